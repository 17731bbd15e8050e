package com.evnora.photo;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPackage 
{
	/**
	 * True when the package manager knows the named package.
	 */
	public boolean isInstall(String packageName, Context context)
	{
		try 
		{
			// Flags 0: only whether the package is known matters. An unknown name throws
			// NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) 
		{
			return false;
		}
	}
}
