package com.evnora.photo;

import android.content.Context;
import android.net.Uri;

/**
 * Talks to the app's server: the photo list and push registration live under SERVER_URL.
 */
public class ServerUtilities 
{
	/**
	 * The tests reassign this to their own local server.
	 */
	public static String SERVER_URL = "http://127.0.0.1:8000/";

	/**
	 * Registers the GCM id with the app server. Returns true when the server answered.
	 */
	public static boolean register(Context context, String regId)
	{
		// Uri.encode keeps reserved characters in an id from breaking the query.
		return new MyHttpGet(SERVER_URL + "register?regId=" + Uri.encode(regId)).httpSGet() != null;
	}
}
