/*
 * Runs the app's main list screen. onCreate loads three favorite files into static lists, fills
 * the list adapter from the static list, listName and listHttp entries, wires the two buttons to
 * the gallery and favorites screens, and starts the ad SDKs, a background service and push
 * registration. Tapping a row hands its link to TwoActivity through static fields. onPause writes
 * the favorite lists back, so each read helper and its write helper share one file path across the
 * screen's life. The back key either closes the screen or, when the static key is "1", shows ads
 * and keeps it open.
 */
package com.evnora.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobUserGender;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.video.VideoListener;
import com.xt2.ads.XTAD2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class MyActivity extends Activity 
{
	/**
	 * Replaced on every session start, including each retry made from the session listener.
	 */
	RevMob revmob;
	/**
	 * Created by loadVideo; onKeyDown shows it only after revmob reports that it has loaded.
	 */
	RevMobFullscreen video;
	Activity currentActivity;

	XTAD2 xtad;
	
	// 启用GCM
	public void addGCM()
	{
		// Registration runs only when the check reports the com.google.android.gsf package as
		// installed; otherwise the method does nothing.
		CheckPackage check = new CheckPackage();
		if(check.isInstall("com.google.android.gsf", this))
		{
			final String regId = GCMRegistrar.getRegistrationId(this);
			// An empty ID means this device has no registration yet, so only that case registers,
			// and the other case only syncs the app server.
			if (regId.equals(""))
			{
				// Not registered yet, register with GCM.
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			}
			else
			{
				// Already registered on GCM, register with the app server off the UI thread.
				final Context activity = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>()
				{
					@Override
					protected Void doInBackground(Void... params)
					{
						boolean registered = ServerUtilities.register(activity, regId);
						// Registration with the app server failed, so unregister from GCM.
						if (!registered)
						{
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result)
					{
						// Clearing the field marks that no server registration is in flight.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}

	}
	
	/**
	 * Holds the server-registration task only while it runs; onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	BookItemOneAdapter adapter;   
    private ListView listView = null;
	public static String type;
	public static int num;
	
	private Button rate;
	private Button add;
	
	/**
	 * Two separate instances: in this class, startAppAd only receives the pause and resume calls,
	 * while rewardedVideo is loaded in onCreate and shown from onKeyDown.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);	
	final StartAppAd rewardedVideo = new StartAppAd(this);
    /**
     * Chooses which video onKeyDown shows; false, its starting value, picks the RevMob video.
     */
    boolean useRewardedVideo = false;
    
	public void startRevMobSession ( ) {
		
		// Kept in a field so that loadVideo creates the video for the same activity.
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
				// Retries by starting a new session, which also reloads the video and the profile;
				// the number of retries has no limit.
				startRevMobSession();
			}
		});
		
		// Runs as soon as startWithListener returns, without waiting for onRevMobSessionStarted.
		loadStartingAds ( );
		
	}
	
	public void loadStartingAds ( ) {
		loadVideo ( );
		fillUserInfo();
	}
	
	void fillUserInfo ( ) {
		
		// Sends a fixed targeting profile. GregorianCalendar months start at 0, so the 11 below
		// means the twelfth month.
		revmob.setUserGender(RevMobUserGender.FEMALE);
	    revmob.setUserAgeRangeMin(18);
	    revmob.setUserAgeRangeMax(25);
	    revmob.setUserBirthday(new GregorianCalendar(1990, 11, 12));
	    revmob.setUserPage("facebook.com/user");
	    ArrayList<String> interests = new ArrayList<String>();
	    interests.add("mobile"); interests.add("Android"); interests.add("apps");
	    revmob.setUserInterests(interests);
		
	}
	
	public void loadVideo ( ) {
		
		// All the listener's callbacks are empty, so onKeyDown learns the load state by asking
		// revmob.isVideoLoaded.
		video = revmob.createVideo(currentActivity, new RevMobAdsListener() {
			
			public void onRevMobVideoLoaded  () {
			}
			
			public void onRevMobVideoNotCompletelyLoaded  () {
			}
			
			public void onRevMobVideoStarted () {				
			}
			
			public void onRevMobVideoFinished  () {
			}
			
			public void onRevMobAdNotReceived (String message) {
			}
			
			public void onRevMobAdDismissed  () {
			}
			
			public void onRevMobAdClicked  () {
			}

		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key is always consumed here, so the default back handling never runs.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// key is a static flag set outside this method and must be non-null by the first back
			// press; any value other than "1" closes the screen.
			if(key.equals("1"))
			{
				// The StartApp rewarded video is shown when useRewardedVideo is true. Otherwise the
				// RevMob video is shown, but only if it has finished loading.
				if(useRewardedVideo)
				{
					rewardedVideo.showAd();
				}else{
					// showVideo is skipped while the video is still loading, so an early back
					// press shows nothing from this branch.
					if ( revmob.isVideoLoaded() ) 
					{
						video.showVideo();
					}
				}
				// Runs after either video branch, and the activity stays open; windowManager was
				// stored in onCreate.
				xtad.showDialog(windowManager);
			}else{
				finish();
			}

			return true; 
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        
		setContentView(R.layout.listapp);
		
		// Fills the three favorite lists before anything reads them; a missing file leaves its
		// list empty.
		readFavo(FAVOPATH);
		readFavoName(FAVONAMEPATH);
		readFavoHttp(FAVOHTTPPATH);
		
		Intent intent = new Intent();
        intent.setAction("com.evnora.photo.service");
        // Setting the package makes the action-only intent explicit to this app, which
        // startService requires on newer Android releases.
        intent.setPackage(getPackageName());
        startService(intent);
        
		listView = (ListView)this.findViewById(R.id.you_list);  
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The row position indexes listHttp directly, which works because reload adds rows
				// in list order.
				TwoActivity.URL = listHttp.get(position);
				// The static index records the tapped row for other screens.
				index = position;
				Intent i = new Intent(MyActivity.this, TwoActivity.class);
				startActivity(i);
			}
		});
		
	       rate=(Button )findViewById(R.id.rate);    //获取图库按钮
	        rate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	Intent i = new Intent(MyActivity.this, MyGallery.class);
    				startActivity(i);
                }
            });
	        
	        add=(Button)findViewById(R.id.favo);   //获取收藏按钮
	        add.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	Intent i = new Intent(MyActivity.this, FavoActivity.class);
    				startActivity(i);
                	
                }
            });

	    	adapter = new BookItemOneAdapter(this, listView);
	    	// 将适配器和控件绑定
	    	listView.setAdapter(adapter);    
	    	// Rebuilds the rows from the static lists, so the screen shows whatever they already
	    	// hold when onCreate runs.
	    	reload();
	    	adapter.notifyDataSetChanged();
	    	
	        rewardedVideo.setVideoListener(new VideoListener() {
	            
	            @Override
	            public void onVideoCompleted() {
	            }
	        });     
	        // A failed load is only logged; onKeyDown can still call showAd later.
	        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
	        
	            @Override
	            public void onReceiveAd(Ad ad) 
	            {
	            }
	            
	            @Override
	            public void onFailedToReceiveAd(Ad ad) {
	                Log.e("MainActivity", "Failed to load rewarded video with reason: "+ad.getErrorMessage());
	            }
	        });
	        // Built with the two ad wall URLs and the store link; setDownAllAtStart(false) is set
	        // before start is called.
	        xtad=new XTAD2(this,adWallNewUrl,adWallAllUrl,APP_MARKET);
			xtad.setDownAllAtStart(false);
			xtad.start();
			// Stored for the dialog that the back key opens.
			windowManager=getWindowManager();
	    	// Started after the StartApp and XTAD2 setup; addGCM runs last.
	    	startRevMobSession();
	    	addGCM();
	}
	
	private void reload()
	{
		adapter.clean();
		// Rows follow the length of list, so listName and listHttp need at least as many entries
		// or get throws. With three entries, rows 0 to 2 each pair list[i] with listName[i] and
		// listHttp[i].
		int len = list.size();
		for(int i=0; i<len; i++)
		{	
			adapter.addBook(listName.get(i), listHttp.get(i), list.get(i), 1);
		}
	}
		
	@Override
	public void onPause()
	{
	    super.onPause();
	    // Each pause overwrites the three files with the current contents of the static favorite
	    // lists.
	    writeFavo(FAVOPATH);
	    writeFavoName(FAVONAMEPATH);
	    writeFavoHttp(FAVOHTTPPATH);
	    
        startAppAd.onPause();
	}
	
	private void readFavoName(String filePath)
	{
		// Creates the folder if needed so that a later write can succeed; mkdir creates only the
		// last level of the path.
		File file = new File(MyActivity.PATH);
		if(!file.exists())
		{
		  file.mkdir();    
		}
		// Clearing first makes repeated calls replace the entries instead of appending to them.
		if(!favo_listName.isEmpty())
		{
			favo_listName.clear();
		}
		try 
		{
		    // On a first run the file does not exist yet; the caught exception then leaves the
		    // list empty.
		    FileInputStream fin = new FileInputStream(filePath);  
		    BufferedReader in = new BufferedReader(new InputStreamReader(fin)); 
		    String str = null; 
		    while ((str = in.readLine()) != null)
		    {
		    	// writeFavoName stores each entry with Uri.encode, so decoding restores names that
		    	// contained line breaks or other escaped characters.
		    	favo_listName.add(Uri.decode(str));
		    	
		    }	    
		    in.close();
		}catch (FileNotFoundException e) {
		    e.printStackTrace();  
		}catch (Exception e) {
		    e.printStackTrace();        
		}  
	}
	
/**
 * Same steps as readFavoName, applied to favo_list and its file.
 */
private void readFavo(String filePath)
{
	
	File file = new File(MyActivity.PATH);
	if(!file.exists())
	{
	  file.mkdir();    
	}
	if(!favo_list.isEmpty())
	{
		favo_list.clear();
	}
	try {
	    FileInputStream fin = new FileInputStream(filePath);  
	    BufferedReader in = new BufferedReader(new InputStreamReader(fin)); 
	    String str = null; 
	    while ((str = in.readLine()) != null)
	    {
	    	favo_list.add(Uri.decode(str));
	    	
	    }	    
	    in.close();
	}catch (FileNotFoundException e) {
	    e.printStackTrace();  
	}catch (Exception e) {
	    e.printStackTrace();        
	}  
}

/**
 * Same steps as readFavoName, applied to favo_listHttp and its file.
 */
private void readFavoHttp(String filePath)
{
	File file = new File(MyActivity.PATH);
	if(!file.exists())
	{
	  file.mkdir();    
	}
	if(!favo_listHttp.isEmpty())
	{
		favo_listHttp.clear();
	}
	try {
	    FileInputStream fin = new FileInputStream(filePath);  
	    BufferedReader in = new BufferedReader(new InputStreamReader(fin)); 
	    String str = null; 
	    while ((str = in.readLine()) != null)
	    {
	    	favo_listHttp.add(Uri.decode(str));
	    	
	    }	    
	    in.close();
	}catch (FileNotFoundException e) {
	    e.printStackTrace();  
	}catch (Exception e) {
	    e.printStackTrace();        
	}  
}
    
    /**
     * Overwrites the whole file with one encoded entry per line in list order, which readFavoName
     * reads back in the same order; an empty list leaves an empty file.
     */
    private void writeFavoName(String filePath)
    {
    	File file = new File(MyActivity.PATH);
    	if(!file.exists())
    	{
    	  file.mkdir();    
    	}
    	int len = favo_listName.size();
    	File f = new File(filePath);    	
    	try 
    	{
			BufferedWriter out = new BufferedWriter(new FileWriter(f));
			for(int i=0; i<len; i++)
			{
				// Uri.encode escapes CR and LF, so the appended "\r\n" is the only line break, and
				// BufferedReader.readLine accepts it as one.
				out.write(Uri.encode(favo_listName.get(i)) + "\r\n");
			}
			
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
    	   
    }
    
    /**
     * Same steps as writeFavoName, applied to favo_list.
     */
    private void writeFavo(String filePath)
    {
    	File file = new File(MyActivity.PATH);
    	if(!file.exists())
    	{
    	  file.mkdir();    
    	}
    	int len = favo_list.size();
    	File f = new File(filePath);    	
    	try 
    	{
			BufferedWriter out = new BufferedWriter(new FileWriter(f));
			for(int i=0; i<len; i++)
			{
				out.write(Uri.encode(favo_list.get(i)) + "\r\n");
			}
			
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
    	   
    }
    
    /**
     * Same steps as writeFavoName, applied to favo_listHttp.
     */
    private void writeFavoHttp(String filePath)
    {
    	File file = new File(MyActivity.PATH);
    	if(!file.exists())
    	{
    	  file.mkdir();    
    	}
    	int len = favo_listHttp.size();
    	File f = new File(filePath);    	
    	try 
    	{
			BufferedWriter out = new BufferedWriter(new FileWriter(f));
			for(int i=0; i<len; i++)
			{
				out.write(Uri.encode(favo_listHttp.get(i)) + "\r\n");
			}
			
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
    	   
    }
    
	//列表数据
	public static List<String> mainlist		=	new ArrayList<String>();
	public static List<String> mainlistName = new ArrayList<String>();
	public static List<String> mainlistHttp	= 	new ArrayList<String>();
    /**
     * Parallel lists that reload reads: entry i of list, listName and listHttp together make up
     * row i.
     */
    public static List<String> list			=  	new ArrayList<String>();
    public static List<String> listName  	= 	new ArrayList<String>();
    public static List<String> listHttp		=  	new ArrayList<String>();
    /**
     * Favorites, loaded in onCreate and saved in onPause, each list to its own file.
     */
    public static List<String> favo_list	=  	new ArrayList<String>();
    public static List<String> favo_listName  =  new ArrayList<String>();
    public static List<String> favo_listHttp =  new ArrayList<String>();
    public static String URL_MARKET			=	"market://search?q=pub:";
    public static String img_src;
    /**
     * Back-key flag tested in onKeyDown.
     */
    public static String key;
    public static int index;
    /**
     * Absolute path of the app's files folder, created on demand by each read and write helper.
     */
    private static final String PATH 		= "/data/data/com.evnora.photo/files/";
 	private static final String FAVOPATH 	= "/data/data/com.evnora.photo/files/favo.xml";
 	private static final String FAVONAMEPATH = "/data/data/com.evnora.photo/files/favoname.xml";
 	private static final String FAVOHTTPPATH = "/data/data/com.evnora.photo/files/favohttp.xml";
 	private static String APP_MARKET	="market://details?id=com.evnora.photo";
 	String adWallNewUrl="http://adwall.example/api/a.php?cid=YOUR_CHANNEL_ID";
 	String adWallAllUrl="http://adwall.example/api/a.php?cid=YOUR_CHANNEL_ID";
 	WindowManager windowManager;
 	
    @Override
    public void onResume()
    {
        super.onResume();
        // Forwards the resume to startAppAd, matching the onPause call.
        startAppAd.onResume();
        

    }
}
