package com.evnora.photo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid cells of the gallery: one scaled-down picture a cell, from the "file://" paths it is given.
 */
public class GridViewAdapter extends BaseAdapter 
{
	private Context context;
	private ArrayList<String> paths;

	public GridViewAdapter(Context context, ArrayList<String> paths)
	{
		this.context = context;
		// The list is kept, not copied, so entries the caller removes from it drop out of the grid
		// once the grid is redrawn.
		this.paths = paths;
	}

	@Override
	public int getCount()
	{
		return paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return paths.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new GridView.LayoutParams(240, 240));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 keeps every fourth pixel in each direction, so a 400x400 file decodes
		// to a 100x100 bitmap, a sixteenth of the memory.
		options.inSampleSize = 4;
		image.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(paths.get(position)).getPath(), options));
		return image;
	}
}
