package com.adventnet.servicedesk.presence.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** ImportUserImage.do stores the photo posted for a user as ../custom/users/<user id>.gif. */
public class ImportUserImageActionTest
{
	@Test
	public void storesThePhoto() throws Exception
	{
		RunningServer.start();
		String cookie = signIn();
		String user = Db.userId("administrator").toString();
		byte[] gif = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000;".getBytes("ISO-8859-1");
		String b = "----" + Db.unique("b");
		HttpURLConnection con = open("/ImportUserImage.do", cookie);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		OutputStream out = con.getOutputStream();
		out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"userId\"\r\n\r\n" + user + "\r\n--" + b
			+ "\r\nContent-Disposition: form-data; name=\"save\"\r\n\r\nSave\r\n--" + b
			+ "\r\nContent-Disposition: form-data; name=\"browse\"; filename=\"me.gif\"\r\nContent-Type: image/gif\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(gif);
		out.write(("\r\n--" + b + "--\r\n").getBytes("ISO-8859-1"));
		out.close();
		assertEquals(200, con.getResponseCode());
		File photo = new File("../custom/users/" + user + ".gif");
		try
		{
			assertArrayEquals(gif, Files.readAllBytes(photo.toPath()));
		}
		finally
		{
			photo.delete();
		}
	}

	/** The session cookie of a sign-in as administrator (the upload is posted as a browser posts it). */
	private static String signIn() throws Exception
	{
		HttpURLConnection con = open("/HomePage.do", null);
		con.getResponseCode();
		String cookie = con.getHeaderField("Set-Cookie").split(";")[0];
		con = open("/j_security_check", cookie);
		con.setDoOutput(true);
		con.getOutputStream().write("j_username=administrator&j_password=administrator".getBytes("UTF-8"));
		con.getResponseCode();
		return cookie;
	}

	private static HttpURLConnection open(String path, String cookie) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + RunningServer.PORT + path).openConnection();
		con.setInstanceFollowRedirects(false);
		if (cookie != null)
		{
			con.setRequestProperty("Cookie", cookie);
		}
		return con;
	}
}
