/*
 * Loads the photo list from the server's list.json on a background thread into MyActivity's static
 * lists and key, then starts MyActivity and finishes itself whether or not the load worked,
 * showing an "Error" toast when it failed.
 */
package com.evnora.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launcher: loads the photo list from the app's server into MyActivity's static lists, then opens
 * MyActivity.
 */
public class StartActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				// The lists and key are reset first, so a relaunch never appends to rows from an
				// earlier load.
				MyActivity.list.clear();
				MyActivity.listName.clear();
				MyActivity.listHttp.clear();
				MyActivity.key = "";
				String text = new MyHttpGet(ServerUtilities.SERVER_URL + "list.json").httpSGet();
				try 
				{
					JSONObject json = new JSONObject(text);
					JSONArray items = json.getJSONArray("list");
					for (int i = 0; i < items.length(); i++)
					{
						JSONObject item = items.getJSONObject(i);
						MyActivity.listName.add(item.getString("name"));
						MyActivity.listHttp.add(item.getString("http"));
						MyActivity.list.add(item.getString("img"));
					}
					// key is read after the items, so a response without "key" fails the whole
					// load and leaves key at the empty value set above.
					MyActivity.key = json.getString("key");
					return true;
				} catch (Exception e) 
				{
					e.printStackTrace();
					MyActivity.list.clear();
					MyActivity.listName.clear();
					MyActivity.listHttp.clear();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean loaded)
			{
				if (!loaded)
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
				startActivity(new Intent(StartActivity.this, MyActivity.class));
				finish();
			}
		}.execute();
	}
}
