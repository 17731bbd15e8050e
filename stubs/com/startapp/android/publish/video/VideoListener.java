// Stand-in for the StartApp ad service's video listener.
package com.startapp.android.publish.video;

public interface VideoListener 
{
	void onVideoCompleted();
}
