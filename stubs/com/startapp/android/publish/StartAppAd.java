// Stand-in for the StartApp ad service's ad: no ad service is here, so every load fails and
// nothing shows.
package com.startapp.android.publish;

import android.content.Context;

import com.startapp.android.publish.video.VideoListener;

public class StartAppAd extends Ad 
{
	public enum AdMode { REWARDED_VIDEO }

	public StartAppAd(Context context) {}

	public void loadAd(AdMode mode, AdEventListener listener)
	{
		// Fails before returning; StartApp loads asynchronously.
		listener.onFailedToReceiveAd(this);
	}

	public String getErrorMessage()
	{
		return "no ad service is here (stand-in)";
	}

	public void showAd() {}

	public void setVideoListener(VideoListener listener) {}

	public void onPause() {}

	public void onResume() {}
}
