// Stand-in for Google's push service (GCM), which can't be had here: register() takes a new id as
// the service would hand one back, and the id is kept in the app's SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GCMRegistrar 
{
	private static SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context context)
	{
		return preferences(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds)
	{
		// The stub stores the id at once; the real GCMRegistrar's id arrives asynchronously.
		preferences(context).edit().putString("regId", UUID.randomUUID().toString()).commit();
	}

	public static void unregister(Context context)
	{
		preferences(context).edit().remove("regId").commit();
	}
}
