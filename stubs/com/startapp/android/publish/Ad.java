// Stand-in for the StartApp ad service's loaded ad.
package com.startapp.android.publish;

public abstract class Ad 
{
	public abstract String getErrorMessage();
}
