// Stand-in for the RevMob ad service's listener: every callback that the app writes, empty.
package com.revmob;

public abstract class RevMobAdsListener 
{
	public void onRevMobSessionStarted() {}

	public void onRevMobSessionNotStarted(String message) {}

	public void onRevMobVideoLoaded() {}

	public void onRevMobVideoNotCompletelyLoaded() {}

	public void onRevMobVideoStarted() {}

	public void onRevMobVideoFinished() {}

	public void onRevMobAdNotReceived(String message) {}

	public void onRevMobAdDismissed() {}

	public void onRevMobAdClicked() {}
}
