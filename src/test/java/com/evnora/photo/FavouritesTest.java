/*
 * Tests the favourites flow against a loopback server: TwoActivity showing a photo and adding it
 * once, its error toast, FavoActivity listing favourites and opening one, and MyActivity keeping
 * favourites across a destroy and relaunch. The static lists on MyActivity outlive each activity,
 * so each test starts by emptying them.
 */
package com.evnora.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest
{
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private HttpServer server;
	private String url;

	@Before
	public void start() throws Exception
	{
		// A fresh server on a free port per test; each test fills files before the app asks for a
		// path, and unknown paths answer 404.
		server = TestSupport.serve(files, new ArrayList<String>());
		url = TestSupport.url(server);
		// All six static lists are emptied, or rows added by an earlier test would show up in the
		// next one's asserts.
		for (List<String> each : Arrays.asList(MyActivity.list, MyActivity.listName, MyActivity.listHttp,
				MyActivity.favo_list, MyActivity.favo_listName, MyActivity.favo_listHttp)) {
			each.clear();
		}
	}

	@After
	public void stop()
	{
		server.stop(0);
	}

	@Test
	public void photoScreenShowsThePhotoAndAddsItOnce() throws Exception
	{
		// Only the full-size photo is served; the thumbnail links in list are not fetched here,
		// since only TwoActivity is started.
		files.put("/hill.png", TestSupport.png(7, 4));
		MyActivity.list.addAll(Arrays.asList(url + "sea_s.png", url + "hill_s.png"));
		MyActivity.listName.addAll(Arrays.asList("Sea", "Hill"));
		MyActivity.listHttp.addAll(Arrays.asList(url + "sea.png", url + "hill.png"));
		// index 1 picks Hill, so the added favourite must come from the second entry of each list,
		// not the first.
		MyActivity.index = 1;
		TwoActivity.URL = url + "hill.png";
		TwoActivity two = Robolectric.buildActivity(TwoActivity.class).setup().get();
		ImageView photo = (ImageView) two.findViewById(R.id.photo);
		TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		// Width 7 matches the served 7x4 image, so the bitmap came from this server and not from a
		// placeholder.
		assertEquals(7, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		two.findViewById(R.id.favo_add).performClick();
		// The second click finds url + hill.png already in favo_listHttp, so each list still holds
		// one entry.
		two.findViewById(R.id.favo_add).performClick();
		assertEquals(Collections.singletonList(url + "hill_s.png"), MyActivity.favo_list);
		assertEquals(Collections.singletonList("Hill"), MyActivity.favo_listName);
		assertEquals(Collections.singletonList(url + "hill.png"), MyActivity.favo_listHttp);
	}

	@Test
	public void photoScreenSaysErrorWhenThePhotoCantBeHad() throws Exception
	{
		// gone.png is not in files, so the server answers 404 and the screen must show the Error
		// toast.
		TwoActivity.URL = url + "gone.png";
		Robolectric.buildActivity(TwoActivity.class).setup();
		TestSupport.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void favouritesListThemAndATapOpensThatPhoto() throws Exception
	{
		MyActivity.favo_list.addAll(Arrays.asList(url + "sea_s.png", url + "hill_s.png"));
		MyActivity.favo_listName.addAll(Arrays.asList("Sea", "Hill"));
		MyActivity.favo_listHttp.addAll(Arrays.asList(url + "sea.png", url + "hill.png"));
		FavoActivity favo = Robolectric.buildActivity(FavoActivity.class).setup().get();
		ListView rows = (ListView) favo.findViewById(R.id.favo_you_list);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Hill", TestSupport.name(rows, 1));
		// Position 1 is Hill, so TwoActivity.URL must be its photo link before the next screen
		// starts.
		rows.performItemClick(null, 1, 1);
		assertEquals(url + "hill.png", TwoActivity.URL);
		Intent next = shadowOf(favo).getNextStartedActivity();
		assertEquals(TwoActivity.class.getName(), next.getComponent().getClassName());
		// The favourite is not added again from its own photo screen.
		Robolectric.buildActivity(TwoActivity.class, next).setup().get().findViewById(R.id.favo_add).performClick();
		// Still two, since the opened photo's link is already among the favourites.
		assertEquals(2, MyActivity.favo_listHttp.size());
	}

	@Test
	public void favouritesOutliveTheApp() throws Exception
	{
		// An install makes the app's folder; the favourite files start empty.
		new File("/data/data/com.evnora.photo/files").mkdirs();
		// Deleting the three files makes the first launch start with no saved favourites.
		for (String name : new String[] { "favo.xml", "favoname.xml", "favohttp.xml" }) {
			new File("/data/data/com.evnora.photo/files", name).delete();
		}
		MyActivity.key = "";
		ActivityController<MyActivity> first = Robolectric.buildActivity(MyActivity.class).setup();
		// The name with a line break and the link with '&' and '=' check that saving and loading
		// keep such characters as they are.
		List<String> names = Arrays.asList("Sea", "Two\r\nlines");
		List<String> links = Arrays.asList(url + "sea.png", url + "two.png?a=1&b=2");
		List<String> thumbs = Arrays.asList(url + "sea_s.png", url + "two_s.png");
		MyActivity.favo_listName.addAll(names);
		MyActivity.favo_listHttp.addAll(links);
		MyActivity.favo_list.addAll(thumbs);
		// Destroying the first activity is the step expected to save the lists; clearing them
		// after means only loading them back can make the asserts pass.
		first.pause().stop().destroy();
		MyActivity.favo_listName.clear();
		MyActivity.favo_listHttp.clear();
		MyActivity.favo_list.clear();
		// A second launch must read the three lists back in the same order.
		Robolectric.buildActivity(MyActivity.class).setup();
		assertEquals(names, MyActivity.favo_listName);
		assertEquals(links, MyActivity.favo_listHttp);
		assertEquals(thumbs, MyActivity.favo_list);
	}
}
