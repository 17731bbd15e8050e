// Stand-in for AdMob's interstitial ad, which can't be had here: every load fails, so none shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd 
{
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// The stub fails at once; the real InterstitialAd loads asynchronously.
		if (listener != null)
		{
			// 3: no ad to fill the request.
			listener.onAdFailedToLoad(3);
		}
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show() {}
}
