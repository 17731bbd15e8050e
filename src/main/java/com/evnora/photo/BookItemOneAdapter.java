package com.evnora.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a photo list: the name and the thumbnail that img links to. Thumbnails are fetched off
 * the UI thread once each and put into the row whose image view is tagged with that link.
 */
public class BookItemOneAdapter extends BaseAdapter 
{
	private Context context;
	private ListView listView;
	private List<String> names = new ArrayList<String>();
	private List<String> imgs = new ArrayList<String>();
	/**
	 * A link mapped to null is being fetched or its fetch failed; a link with no entry has not
	 * been asked for yet. A failed fetch stays null, so it is not tried again while this adapter
	 * lives.
	 */
	private Map<String, Bitmap> thumbs = new HashMap<String, Bitmap>();

	public BookItemOneAdapter(Context context, ListView listView)
	{
		this.context = context;
		this.listView = listView;
	}

	public void addBook(String name, String http, String img, int type)
	{
		names.add(name);
		imgs.add(img);
	}

	public void clean()
	{
		names.clear();
		imgs.clear();
	}

	/** Fetches and decodes the picture at url; null when it can't be had. Call it off the UI thread. */
	static Bitmap fetchBitmap(String url)
	{
		byte[] data = new MyHttpGet(url).httpGet();
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Override
	public int getCount()
	{
		return names.size();
	}

	@Override
	public Object getItem(int position)
	{
		return names.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.book_item, parent, false);
		((TextView) row.findViewById(R.id.book_name)).setText(names.get(position));
		final String img = imgs.get(position);
		ImageView image = (ImageView) row.findViewById(R.id.book_img);
		// The tag ties the view to the link it now shows. A recycled row is retagged here, so a
		// late result for its old link can't find it.
		image.setTag(img);
		if (thumbs.get(img) != null)
		{
			image.setImageBitmap(thumbs.get(img));
		}
		else
		{
			image.setImageResource(R.drawable.placeholder);
			// Only the first row to ask for a link starts a fetch. Later rows keep the placeholder
			// until the fetch lands.
			if (!thumbs.containsKey(img))
			{
				thumbs.put(img, null);
				new AsyncTask<Void, Void, Bitmap>()
				{
					@Override
					protected Bitmap doInBackground(Void... params)
					{
						return fetchBitmap(img);
					}

					@Override
					protected void onPostExecute(Bitmap bitmap)
					{
						thumbs.put(img, bitmap);
						// The row is found by its tag, not kept, because by now it may show
						// another link or be off screen. In that case nothing is set.
						ImageView shown = (ImageView) listView.findViewWithTag(img);
						if (shown != null && bitmap != null)
						{
							shown.setImageBitmap(bitmap);
						}
					}
				}.execute();
			}
		}
		return row;
	}
}
