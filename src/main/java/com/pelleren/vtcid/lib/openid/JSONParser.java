/*
 * Fetches a URL with an HTTP GET and returns the response body as text. makeHttpRequest sets
 * 10-second connect and read timeouts, opens the entity stream, and reads it line by line as
 * UTF-8. Any exception while sending the request returns an empty string. An exception while
 * reading also leaves the result empty, because result is assigned only after the whole body has
 * been read.
 */
package com.pelleren.vtcid.lib.openid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class JSONParser {

	public String makeHttpRequest(String url) {

		String result = "";
		InputStream is = null;

		try {
			DefaultHttpClient httpclient;
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Both timeouts are in milliseconds, so the request gives up after 10 seconds waiting
			// to connect, or 10 seconds waiting for data on the socket.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			httpclient = new DefaultHttpClient(httpParameters);

			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		} catch (UnsupportedEncodingException e) {
			return result;
		} catch (ClientProtocolException e) {
			return result;
		} catch (IOException e) {
			return result;
		}
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so each line gets "\n" appended; a non-empty body
				// therefore always comes back ending with a newline, whatever its original line
				// endings were.
				sb.append(line + "\n");
			}

			is.close();
			// result stays "" until this point, so a partial read never reaches the caller.
			result = sb.toString();
		} catch (Exception e) {
		}

		return result;

	}
}
