// Stand-in for the StartApp ad service's load listener.
package com.startapp.android.publish;

public interface AdEventListener 
{
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
