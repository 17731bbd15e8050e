/*
 * Tests the launch path: StartActivity loads list.json from a loopback server and MyActivity shows
 * its rows with their thumbnails, a failed load still opens an empty main screen with an Error
 * toast, and a tap on a row opens its photo.
 */
package com.evnora.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<String> seen = new ArrayList<String>();
	private HttpServer server;

	@After
	public void stop()
	{
		// Every test creates server, so it can be stopped here after each one.
		server.stop(0);
	}

	/** Starts the app as the launcher does and gives the main screen that it opens. */
	private MyActivity launch() throws Exception
	{
		// SERVER_URL is static and read by StartActivity, so it is pointed at this test's server
		// before the launch.
		ServerUtilities.SERVER_URL = TestSupport.url(server);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// StartActivity finishes itself right after starting MyActivity, so isFinishing marks the
		// load as done.
		TestSupport.waitFor(start::isFinishing);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
		// The recorded intent is used to build the main screen, since Robolectric only records a
		// started activity and doesn't run it.
		return Robolectric.buildActivity(MyActivity.class, next).setup().get();
	}

	private MyActivity launchWithTwoPhotos() throws Exception
	{
		// The server starts before list.json is built because its port is known only once it is
		// listening.
		server = TestSupport.serve(files, seen);
		String url = TestSupport.url(server);
		// key "1" and two items; each item's http is the full photo and img the thumbnail, both on
		// this server.
		files.put("/list.json", ("{\"key\": \"1\", \"list\": ["
				+ "{\"name\": \"Sea\", \"http\": \"" + url + "sea.png\", \"img\": \"" + url + "sea_s.png\"},"
				+ "{\"name\": \"Hill\", \"http\": \"" + url + "hill.png\", \"img\": \"" + url + "hill_s.png\"}]}").getBytes("UTF-8"));
		// Distinct 3x3 and 5x5 thumbnails let the test match each row with its own image.
		files.put("/sea_s.png", TestSupport.png(3, 3));
		files.put("/hill_s.png", TestSupport.png(5, 5));
		return launch();
	}

	@Test
	public void startLoadsTheListAndMainShowsItsRows() throws Exception
	{
		MyActivity main = launchWithTwoPhotos();
		String url = TestSupport.url(server);
		assertEquals("1", MyActivity.key);
		assertEquals(Arrays.asList(url + "sea.png", url + "hill.png"), MyActivity.listHttp);
		ListView rows = (ListView) main.findViewById(R.id.you_list);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Sea", TestSupport.name(rows, 0));
		assertEquals("Hill", TestSupport.name(rows, 1));
		// Each call waits for that row's background fetch, then checks the width of the image it
		// shows.
		assertEquals(3, TestSupport.thumbnail(rows, 0).getWidth());
		assertEquals(5, TestSupport.thumbnail(rows, 1).getWidth());
	}

	@Test
	public void failedLoadLeavesTheListsEmptyAndStillOpensMain() throws Exception
	{
		// No list.json is served, so the request gets a 404 and the load fails.
		server = TestSupport.serve(files, seen);
		// A stale entry checks that the launch clears the lists before loading, even when the load
		// then fails.
		MyActivity.listName.add("stale");
		MyActivity main = launch();
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		assertEquals("", MyActivity.key);
		assertTrue(MyActivity.list.isEmpty() && MyActivity.listName.isEmpty() && MyActivity.listHttp.isEmpty());
		assertEquals(0, ((ListView) main.findViewById(R.id.you_list)).getAdapter().getCount());
	}

	@Test
	public void tapOnARowOpensItsPhoto() throws Exception
	{
		MyActivity main = launchWithTwoPhotos();
		ListView rows = (ListView) main.findViewById(R.id.you_list);
		// Tapping row 1 should store its index on MyActivity, set TwoActivity's URL to its photo
		// link and start TwoActivity.
		rows.performItemClick(null, 1, 1);
		assertEquals(TestSupport.url(server) + "hill.png", TwoActivity.URL);
		assertEquals(1, MyActivity.index);
		assertEquals(TwoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
