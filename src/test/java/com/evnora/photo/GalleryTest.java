/*
 * Tests MyGallery on a Pictures folder under external storage holding two pictures and two other
 * files, checking which files it lists, the grid, a tap that shows one picture, and the long-press
 * menu's share and delete.
 */
package com.evnora.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
	private File jpg;
	private File png;
	private MyGallery gallery;
	private GridView grid;

	@Before
	public void start() throws Exception
	{
		File pictures = new File(Environment.getExternalStorageDirectory() + "/Pictures/");
		pictures.mkdirs();
		jpg = new File(pictures, "a.jpg");
		png = new File(pictures, "IMG_2.PNG");
		// a.jpg holds PNG bytes; the 6x6 and 9x9 sizes let the test tell which file a screen
		// decoded.
		Files.write(jpg.toPath(), TestSupport.png(6, 6));
		Files.write(png.toPath(), TestSupport.png(9, 9));
		// The test expects these two files left out while a.jpg and the upper-case IMG_2.PNG are
		// listed.
		Files.write(new File(pictures, "notes.jpg.txt").toPath(), TestSupport.png(1, 1));
		Files.write(new File(pictures, "c.gif").toPath(), TestSupport.png(1, 1));
		gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
		grid = (GridView) gallery.findViewById(R.id.gallery);
	}

	private int cellOf(File picture)
	{
		return MyGallery.imagePaths.indexOf("file://" + picture.getPath());
	}

	private void longPressAndChoose(File picture, int item)
	{
		// Calls the long-click listener directly and expects it to consume the press, then clicks
		// the dialog it opened by item index.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, cellOf(picture), 0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void gridShowsThePicturesAndATapShowsOne() throws Exception
	{
		// Compared as sets because the order in which the directory lists its files isn't fixed.
		assertEquals(new HashSet<String>(Arrays.asList("file://" + png.getPath(), "file://" + jpg.getPath())),
				new HashSet<String>(MyGallery.imagePaths));
		assertEquals(2, grid.getAdapter().getCount());
		// Cell 0 must decode to a non-null bitmap, whichever of the two files comes first.
		assertNotNull(((BitmapDrawable) ((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable()).getBitmap());
		// The tap passes the cell position, which ViewOnePhoto looks up in imagePaths again
		// through its "position" extra.
		grid.performItemClick(null, cellOf(jpg), 0);
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ViewOnePhoto.class.getName(), next.getComponent().getClassName());
		ViewOnePhoto one = Robolectric.buildActivity(ViewOnePhoto.class, next).setup().get();
		ImageView shown = (ImageView) ((ViewGroup) one.findViewById(android.R.id.content)).getChildAt(0);
		// Width 6 is a.jpg's, so the picture shown is the one tapped, decoded at full size.
		assertEquals(6, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void deleteRemovesTheFileAndItsCell()
	{
		// Item 1 of the menu is delete: the file, its path in imagePaths and its grid cell must
		// all go.
		longPressAndChoose(png, 1);
		assertFalse(png.exists());
		assertEquals(Arrays.asList("file://" + jpg.getPath()), MyGallery.imagePaths);
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void shareSendsTheFile()
	{
		// Item 0 is share: the app starts a chooser wrapping a send intent whose stream is the
		// file's URI.
		longPressAndChoose(png, 0);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
