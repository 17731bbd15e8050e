package com.evnora.photo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start: launches the app on Robolectric against the server at SERVER_URL and prints
 * the rows that the main screen shows. Not named like a test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void run() throws Exception
	{
		// What an install makes on a phone.
		new File("/data/data/com.evnora.photo").mkdirs();
		// This uses SERVER_URL as it stands, so a server must be running there.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The launcher finishes once its load ends, whether or not the load worked.
		TestSupport.waitFor(start::isFinishing);
		MyActivity main = Robolectric.buildActivity(MyActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) main.findViewById(R.id.you_list);
		System.out.println("MyActivity shows " + rows.getAdapter().getCount() + " rows (key \"" + MyActivity.key + "\"):");
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Bitmap bitmap = null;
			// thumbnail throws AssertionError after ten seconds without a bitmap. The row is then
			// printed with "none".
			try {
				bitmap = TestSupport.thumbnail(rows, i);
			} catch (AssertionError noThumbnail) {
				// The row shows its placeholder.
			}
			System.out.println("  " + TestSupport.name(rows, i) + "  thumbnail " + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight())
					+ "  photo " + MyActivity.listHttp.get(i));
		}
	}
}
