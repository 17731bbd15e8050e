/*
 * Tests push registration at MyActivity launch: with the services package installed, a first
 * launch obtains an id from GCMRegistrar, an id already held is sent to the app server's register
 * path, a failed send clears it, and without that package nothing registers.
 */
package com.evnora.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	private void installGsf()
	{
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		// The launch registers only when this package is known, as the last test shows by leaving
		// it out.
		shadowOf(context.getPackageManager()).installPackage(gsf);
	}

	private void launchAndWaitForRegistration() throws Exception
	{
		MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
		// Registration runs in mRegisterTask; the test takes its return to null as the end of that
		// work.
		TestSupport.waitFor(() -> main.mRegisterTask == null);
	}

	@Test
	public void firstLaunchRegistersWithGcm() throws Exception
	{
		installGsf();
		launchAndWaitForRegistration();
		assertFalse(GCMRegistrar.getRegistrationId(context).isEmpty());
	}

	@Test
	public void launchWithAnIdRegistersItWithTheAppServer() throws Exception
	{
		installGsf();
		GCMRegistrar.register(context, "sender");
		String regId = GCMRegistrar.getRegistrationId(context);
		List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		// seen records each request, so the assert can check the exact path and query the app
		// sent.
		HttpServer server = TestSupport.serve(Collections.singletonMap("/register", "OK".getBytes()), seen);
		ServerUtilities.SERVER_URL = TestSupport.url(server);
		launchAndWaitForRegistration();
		server.stop(0);
		// Exactly one request, and the stored id is unchanged: an id already held is reported, not
		// replaced.
		assertEquals(Collections.singletonList("/register?regId=" + regId), seen);
		assertEquals(regId, GCMRegistrar.getRegistrationId(context));
	}

	@Test
	public void failedServerRegistrationForgetsTheId() throws Exception
	{
		installGsf();
		GCMRegistrar.register(context, "sender");
		HttpServer server = TestSupport.serve(Collections.<String, byte[]>emptyMap(), new ArrayList<String>());
		ServerUtilities.SERVER_URL = TestSupport.url(server);
		// The server is stopped before the launch, so the register request can't connect and the
		// launch is expected to forget the id.
		server.stop(0);
		launchAndWaitForRegistration();
		assertEquals("", GCMRegistrar.getRegistrationId(context));
	}

	@Test
	public void withoutGsfNothingRegisters() throws Exception
	{
		// No package installed, so the stored id stays the empty default.
		launchAndWaitForRegistration();
		assertEquals("", GCMRegistrar.getRegistrationId(context));
	}
}
