/*
 * Sends one Java-serialized object over HTTP to the local test server. It answers either the
 * deserialized reply or, for any response other than 200, the status code as an Integer.
 */
package com.adventnet.servicedesk.customer.util;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import host.RunningServer;

/** Posts one serialized object, as the outside account and licence programs do, and reads the answered object. */
class ObjectPost
{
	static Object post(String path, Object body, String headerName, String headerValue) throws Exception
	{
		RunningServer.start();
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + RunningServer.PORT + path).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/octet-stream");
		// A null header name sends no extra header, which lets a caller check the answer without
		// credentials.
		if (headerName != null)
		{
			con.setRequestProperty(headerName, headerValue);
		}
		ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
		out.writeObject(body);
		out.close();
		// The response code is checked before any body is read, so an error status never reaches
		// ObjectInputStream.
		if (con.getResponseCode() != 200)
		{
			return Integer.valueOf(con.getResponseCode());
		}
		ObjectInputStream in = new ObjectInputStream(con.getInputStream());
		try
		{
			return in.readObject();
		}
		finally
		{
			in.close();
		}
	}
}
