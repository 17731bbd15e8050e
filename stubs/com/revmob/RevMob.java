// Stand-in for the RevMob ad service, which can't be had here: it reports a started session and
// never loads or shows an ad.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.interstitial.RevMobFullscreen;

import java.util.GregorianCalendar;
import java.util.List;

public class RevMob 
{
	public static RevMob startWithListener(Activity activity, RevMobAdsListener listener)
	{
		// Calls back before returning; RevMob reports the session later.
		listener.onRevMobSessionStarted();
		return new RevMob();
	}

	public RevMobFullscreen createVideo(Activity activity, RevMobAdsListener listener)
	{
		return new RevMobFullscreen();
	}

	public void setUserGender(RevMobUserGender gender) {}

	public void setUserAgeRangeMin(int age) {}

	public void setUserAgeRangeMax(int age) {}

	public void setUserBirthday(GregorianCalendar birthday) {}

	public void setUserPage(String page) {}

	public void setUserInterests(List<String> interests) {}

	public boolean isVideoLoaded()
	{
		return false;
	}

	public void showFullscreen(Activity activity) {}
}
