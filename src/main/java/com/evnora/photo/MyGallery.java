package com.evnora.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

import java.io.File;
import java.util.ArrayList;

public class MyGallery extends Activity 
{
	RevMob revmob;
	Activity currentActivity;

	/**
	 * Unlike the main screen, this class does not retry a failed session; revmob is set as soon as
	 * startWithListener returns.
	 */
	public void startRevMobSession ( ) {
	 	
	 	currentActivity = this;			
	 		revmob = RevMob.startWithListener (currentActivity, new RevMobAdsListener() 
	 		{			
	 			@Override
	 			public void onRevMobSessionStarted() 
	 			{
	 			}
	 			
	 			@Override
	 			public void onRevMobSessionNotStarted(String message) 
	 			{
	 			}

	 			});
	 		}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				// finish only marks the activity to close after this handler returns, so
				// displayInterstitial still runs with it.
				finish();
				displayInterstitial();
				return true; 
				
			}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	 
	 public void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);    
		requestWindowFeature(Window.FEATURE_NO_TITLE);		 
		setContentView(R.layout.activity_mygallery);
		
		// Loading starts when the screen opens; displayInterstitial uses this ad only if loading
		// has finished by the time back is pressed.
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        // 为广告设置监听器
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // 创建广告请求
        AdRequest adRequest = new AdRequest.Builder().build();

        // 开始加载插页式广告
        interstitial.loadAd(adRequest);
		try 
		{
			photoDir = Environment.getExternalStorageDirectory() + "/Pictures/";
			// A folder that cannot be listed is handled inside getFiles and simply gives an empty
			// grid; the catch below handles other failures.
			getFiles(photoDir);

		} catch (Exception e) 
		{
			e.printStackTrace();
			showToast("Error");
			// Returning here leaves gallery, adapter and the RevMob session unset.
			return;
		}
		gallery = (GridView) findViewById(R.id.gallery );
		// Built on imagePaths, the list that delete edits before it calls notifyDataSetChanged.
		adapter = new GridViewAdapter(this, imagePaths);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				Intent intent = new Intent();
				// position is an index into imagePaths.
				intent.putExtra("position", position);		
				intent.setClass(MyGallery.this, ViewOnePhoto.class );
				startActivity(intent);
			}
		});
		gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) 
			{
				String[] list = { "Share", "Delete" };
				new AlertDialog.Builder(MyGallery.this)
						.setTitle("Choose a action")
						.setItems(list, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								// which is the index in the list array: 0 for Share, 1 for Delete.
								if (which == 0) 
								{
									share(position);
								} 
								else if (which == 1) 
								{
									delete(position);
								}

							}
						}).setNegativeButton("Cancel", 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								dialog.dismiss();
							}
						}).show();
				// The long click is consumed here, so its release does not also open the picture.
				return true;
			}
		});
		startRevMobSession();
	}
	
public void displayInterstitial() {
    // Falls back to the RevMob fullscreen ad whenever the interstitial has not loaded, whether it
    // is still loading or has failed.
    if (interstitial.isLoaded()) 
    {
        interstitial.show();
    }
    else
    {
    	revmob.showFullscreen(currentActivity);
    }
}	
	private void share(int p) 
	{
		try {
			String path = imagePaths.get(p);
			Uri localUri = Uri.fromFile(new File(cutFileScheme(path)));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, localUri);
			intent.setType("image/jpeg");
			startActivity(Intent.createChooser(intent, "Share"));
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	private void delete(int p) 
	{
		try {
			String path = imagePaths.get(p);
			File f = new File(cutFileScheme(path));
			if (!f.delete()) {
				showToast("Delete failed");
				return;
			}
			// The entry is removed only once the file is gone, so the grid matches the storage.
			imagePaths.remove(p);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	private String cutFileScheme(String url) 
	{
		// Drops "file://" and keeps the path's leading "/".
		return url.substring(7);

	}

	/*
	 * 读取该目录下的所有符合指定文件格式名的图片,将所有图片路径放到imagePaths中
	 */
	private void getFiles(String filePath) 
	{
		// Clearing first makes each call replace the static list's previous contents.
		if (!imagePaths.isEmpty()) {
			imagePaths.clear();
		}
		File file = new File(filePath);
		// listFiles returns null when the path is not a readable folder; the loop then throws, and
		// the catch leaves the list empty.
		File[] files = file.listFiles();
		try {
			for (File f : files)
				if (isImageFile(f.getPath())) {
					// cutFileScheme later removes this prefix.
					imagePaths.add("file://" + f.getPath());
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	private static boolean isImageFile(String filePath) 
	{
		boolean flag = false;
		for (String format : imageFormatSet) {
			// The name's ending decides, in any case: "A.JPG" matches, "a.jpg.txt" does not.
			if (filePath.toLowerCase().endsWith("." + format)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private void showToast(String str) 
	{
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
	}
	public static ArrayList<String> imagePaths = new ArrayList<String>();

	GridView gallery;
	private String photoDir;
	GridViewAdapter adapter;
	private static String[] imageFormatSet = new String[] { "jpg", "png" };
	/**
	 * Static, so every MyGallery instance shares it, and each onCreate replaces it.
	 */
	private static InterstitialAd interstitial;
}
