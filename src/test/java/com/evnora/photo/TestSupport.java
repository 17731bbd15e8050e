package com.evnora.photo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** A loopback file server, small PNG images, a wait on the UI thread's queue and a photo list's rows, for the tests. */
final class TestSupport
{
	/** Serves files by path on 127.0.0.1 (404 for others), noting each request's path and query in seen. */
	static HttpServer serve(Map<String, byte[]> files, List<String> seen) throws IOException
	{
		// Port 0 lets the system pick a free port, which url() reads back. A backlog of 0 means
		// the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The raw path and query are used, so each request is recorded exactly as it was
			// encoded and sent.
			seen.add(exchange.getRequestURI().getRawPath() + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
			// Files are looked up by decoded path only, so "/register?regId=x" is served from
			// "/register".
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// A length of -1 means the 404 has no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) out.write(body);
			}
		});
		server.start();
		return server;
	}

	static String url(HttpServer server)
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	static byte[] png(int width, int height) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// This is a black image; the tests tell images apart by width.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/** Runs the UI thread's queue until done holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// idle runs posted work such as onPostExecute. The sleep gives background tasks time
			// to finish.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static String name(ListView rows, int position)
	{
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.book_name)).getText().toString();
	}

	/** Waits for a row of a photo list to show its thumbnail, and gives it. */
	static Bitmap thumbnail(ListView rows, int position) throws InterruptedException
	{
		ImageView[] thumb = new ImageView[1];
		waitFor(() -> {
			// Each try builds a fresh row with no view to reuse. The row shows a bitmap once the
			// adapter has cached the thumbnail.
			thumb[0] = (ImageView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.book_img);
			return thumb[0].getDrawable() instanceof BitmapDrawable;
		});
		return ((BitmapDrawable) thumb[0].getDrawable()).getBitmap();
	}
}
