// Stand-in for the RevMob ad service's fullscreen ad: no video ever loads, so none shows.
package com.revmob.ads.interstitial;

public class RevMobFullscreen 
{
	public void showVideo() {}
}
