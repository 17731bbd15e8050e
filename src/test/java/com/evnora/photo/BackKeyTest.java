/*
 * Checks the back key: on MyActivity the outcome depends on the static key from the server list,
 * "1" keeping the screen open and another value finishing it, while on MyGallery back finishes the
 * screen.
 */
package com.evnora.photo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest
{
	private static boolean back(Activity activity)
	{
		// Calls onKeyDown directly with a key-down back event; every test here expects it to
		// report the event as handled.
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backOnMainWithKeyOneShowsAdsAndKeepsTheScreen()
	{
		MyActivity.key = "1";
		MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertTrue(back(main));
		assertFalse(main.isFinishing());
	}

	@Test
	public void backOnMainWithAnotherKeyClosesIt()
	{
		MyActivity.key = "0";
		MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertTrue(back(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnTheGalleryClosesIt()
	{
		MyGallery gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
		assertTrue(back(gallery));
		assertTrue(gallery.isFinishing());
	}
}
