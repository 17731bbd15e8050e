package com.evnora.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Photo screen: shows the photo at URL and adds the shown item to the favourites.
 */
public class TwoActivity extends Activity 
{
	public static String URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two);
		final ImageView photo = (ImageView) findViewById(R.id.photo);
		// URL is copied now, so the fetch and the favourite check use the link this screen opened
		// with, even if URL changes later.
		final String url = URL;
		new AsyncTask<Void, Void, Bitmap>()
		{
			@Override
			protected Bitmap doInBackground(Void... params)
			{
				return BookItemOneAdapter.fetchBitmap(url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap)
			{
				// The bitmap is null when the fetch or the decode failed.
				if (bitmap == null)
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
				else
				{
					photo.setImageBitmap(bitmap);
				}
			}
		}.execute();
		findViewById(R.id.favo_add).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A photo already among the favourites, as one opened from them, is not added again.
				if (!MyActivity.favo_listHttp.contains(url))
				{
					// The entry is copied from the main lists at MyActivity.index. The three
					// favourite lists always grow together.
					MyActivity.favo_list.add(MyActivity.list.get(MyActivity.index));
					MyActivity.favo_listName.add(MyActivity.listName.get(MyActivity.index));
					MyActivity.favo_listHttp.add(MyActivity.listHttp.get(MyActivity.index));
				}
			}
		});
	}
}
