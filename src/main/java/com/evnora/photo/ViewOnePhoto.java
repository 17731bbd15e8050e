package com.evnora.photo;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one picture of the gallery whole: MyGallery.imagePaths at the "position" extra.
 */
public class ViewOnePhoto extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Without the extra, the first picture is shown; an index out of range throws.
		String path = MyGallery.imagePaths.get(getIntent().getIntExtra("position", 0));
		ImageView image = new ImageView(this);
		// The picture is decoded at full size, unlike the grid's sampled cells.
		image.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(path).getPath()));
		setContentView(image);
	}
}
