/*
 * Fetches a URI with an HTTP GET through the Apache client, returning the body as bytes or as
 * text. Each call builds its own client and timeouts, sets the Referer header to the requested URI
 * itself, and shuts the client's connections down afterwards. Both methods return null for any
 * non-200 status or any exception, which they only log, so callers must check for null. execute
 * blocks until a reply or a timeout, so calls belong off the UI thread.
 */
package com.evnora.photo;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MyHttpGet 
{
	private String uri;
	public MyHttpGet(String uri)
	{
		this.uri = uri;
	}

	public byte[] httpGet()
	{
		byte[] result = null;
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		// 10 s limits for connecting and for each wait between incoming data; a slow but steady
		// body can take longer than that in total.
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, true);
		DefaultHttpClient httpclient = new DefaultHttpClient();		
		HttpGet httpRequest = new HttpGet( uri );	
		httpRequest.setHeader("Referer", uri);
		httpclient.setParams(httpParameters);		
		try 
		{
			HttpResponse httpResponse = httpclient.execute( httpRequest );
			if( httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK )
			{
				result = EntityUtils.toByteArray( httpResponse.getEntity() );
			}
		} catch (ClientProtocolException e) 
		{
			Log.e("updateWebSite", e.getMessage(), e);
		} catch (IOException e) 
		{
			Log.e("updateWebSite", e.getMessage(), e);
		} catch (Exception e) 
		{
			Log.e("updateWebSite", e.getMessage(), e);
		} finally
		{
			// Runs on success and on failure alike, closing the connections because the client is
			// not reused.
			httpclient.getConnectionManager().shutdown();
		}
		return result;		
	}

	public String httpSGet()
	{
		String strResult = null;
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		// Allows 30 s per limit, three times the limits in httpGet.
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, true);
		DefaultHttpClient httpclient = new DefaultHttpClient();		
		HttpGet httpRequest = new HttpGet(uri);	
		httpRequest.setHeader("Referer", uri);
		httpclient.setParams(httpParameters);
		try 
		{
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if( httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK )
			{
				// EntityUtils.toString uses the charset named in the response's Content-Type and
				// falls back to ISO-8859-1 when none is given.
				strResult = EntityUtils.toString( httpResponse.getEntity() );
			}
		} catch (ClientProtocolException e) 
		{
			Log.e("updateWebSite", e.getMessage(), e);
		} catch (IOException e) 
		{
			Log.e("updateWebSite", e.getMessage(), e);
		} catch (Exception e) 
		{
			Log.e("updateWebSite", e.getMessage(), e);
		} finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return strResult;		
	}
}
