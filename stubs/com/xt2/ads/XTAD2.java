// Stand-in for the XTAD2 ad wall, which can't be had here: it fetches nothing and shows no dialog.
package com.xt2.ads;

import android.app.Activity;
import android.view.WindowManager;

public class XTAD2 
{
	public XTAD2(Activity activity, String newUrl, String allUrl, String market) {}

	public void setDownAllAtStart(boolean downAll) {}

	public void start() {}

	public void showDialog(WindowManager windowManager) {}
}
