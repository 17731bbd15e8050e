/*
 * Builds the favourites screen from MyActivity's three parallel static favourite lists and, on a
 * tap, hands that item's photo link to TwoActivity through its static URL before starting it.
 */
package com.evnora.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the favourites; a tap opens the photo screen on that favourite.
 */
public class FavoActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favo);
		ListView listView = (ListView) findViewById(R.id.favo_you_list);
		BookItemOneAdapter adapter = new BookItemOneAdapter(this, listView);
		// The loop runs over favo_list's size, so favo_listName and favo_listHttp must hold at
		// least as many entries, index for index.
		for (int i = 0; i < MyActivity.favo_list.size(); i++)
		{
			adapter.addBook(MyActivity.favo_listName.get(i), MyActivity.favo_listHttp.get(i), MyActivity.favo_list.get(i), 1);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// URL is set before startActivity because TwoActivity reads it in onCreate;
				// position indexes favo_listHttp directly, as rows were added in list order.
				TwoActivity.URL = MyActivity.favo_listHttp.get(position);
				startActivity(new Intent(FavoActivity.this, TwoActivity.class));
			}
		});
	}
}
