// Stand-in for the StartApp ad service, which can't be had here.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK 
{
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {}
}
