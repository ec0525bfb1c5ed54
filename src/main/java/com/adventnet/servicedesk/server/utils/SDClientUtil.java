/*
 * Checks whether the local web server is up by requesting a status servlet and comparing the reply
 * with an exact marker string. The constructor must run first, because it fills the static scheme,
 * bind address, port and base URL from two config files under ../server/default/conf, relative to
 * the working directory. main probes once a second until the server answers or the timeout in
 * seconds runs out, then exits with 0 or -2. For http the probe uses HttpURLConnection and retries
 * a few times on I/O errors; for https it makes one commons HttpClient GET through a custom socket
 * factory.
 */
package com.adventnet.servicedesk.server.utils;

import com.adventnet.start.TrayIconInfoParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;

public class SDClientUtil
{
	private static String urlStr = null;
	private static String ipToBind = null;
	private static String webPortStr = null;
	private static int webPort = -1;
	private static String requestScheme = "http";
	
	public SDClientUtil()
	{
		try
		{
			String trayIconFilePath = ".."+File.separator+"server"+File.separator+"default"+File.separator+"conf"+File.separator+"TrayIconInfo.xml";
			TrayIconInfoParser trayIconInfoParser= new TrayIconInfoParser(trayIconFilePath);
			Properties sysProp = trayIconInfoParser.getSystemInfo();
			if(sysProp != null) {
			
				// Only "http" and "https", in exactly that case, lead to a probe branch; any other
				// value makes every probe return false.
				String scheme = (String)sysProp.get("RequestScheme");
				if(scheme != null)
				{
					requestScheme = scheme;
				}
				ipToBind = (String)sysProp.get("ipToBind");
			}
				String sampleBindingFilePath = ".."+File.separator+"server"+File.separator+"default"+File.separator+"conf"+File.separator+"sample-bindings.xml";
				webPort = SDInstallUtil.getWebServerPort(sampleBindingFilePath);
			if(ipToBind == null)
			{
				ipToBind = "localhost";
			}
			urlStr = requestScheme+"://"+ipToBind+":"+webPort;
		}
		catch(Exception e)
		{
			// Failures are only printed, so urlStr stays null and webPort may stay -1, yet the
			// caller still gets an instance.
			e.printStackTrace();
		}
	}

	public String getServerURL()
	{
		return urlStr;
	}
	public static void main(String []args)
	{
		if(args.length < 2)
		{
			System.out.println("Usage : java com.adventnet.servicedesk.server.utils.SDClientUtil <sample-bindings.xml path> <timeout in second> ");
			
			System.exit(1);
		}
		long timeout = 0;
		try
		{
			// Only args[1] is read here; both config paths come from the constructor.
			timeout = Long.parseLong(args[1]);
		}
		catch(NumberFormatException ne)
		{
			System.out.println("Timeout should be in integer value");
			System.exit(1);
		}
		
		SDClientUtil statusChecker=new SDClientUtil();
		long startTime = System.currentTimeMillis();
		// For example 30 becomes 30000; a zero or negative timeout leaves just the first probe
		// below.
		timeout = timeout*1000; //converting timeout from secs to miliseconds

		boolean status = statusChecker.isServerAlreadyRunning();
		System.out.println("isServerAlreadyRunning "+status+" while testing "+urlStr);
   
		// Each pass sleeps 1 s and then probes, and a probe can add its own 500 ms retry sleeps,
		// so the total wait can run past the timeout.
		while(!status && (System.currentTimeMillis() - startTime) < timeout)
		{
			try
			{
				Thread.sleep(1000); 
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			status = statusChecker.isServerAlreadyRunning();
			System.out.println("isServerAlreadyRunning "+status+" while testing "+urlStr);
		}
		if(status)
		{
			System.exit(0);
		}
		else
		{
			System.exit(-2); 
		}		
		System.exit(0);
	}
	
	private String servlet = "/servlets/SDServerStatusServlet";
	private static final int MAX_COUNT = 3;
	
	static int currentCount=0;
	public boolean isServerAlreadyRunning()
	{
		// Reset here so that each public call gets its own retry budget in checkServerStatus.
		currentCount = 0;
		return checkServerStatus();
	}

	// Retries on I/O errors up to MAX_COUNT times without resetting the retry counter
	private boolean checkServerStatus()
	{
		
		BufferedInputStream is = null;
		HttpURLConnection connection = null;
		ByteArrayOutputStream bos =null;
		boolean toReturn = false;
		try
		{
			if(requestScheme.equals("http"))
			{
			System.out.println(" requestScheme is http ");
			connection = openConnection(urlStr+servlet);
			if(connection == null)
			{
				return false;
			}
			connection.setRequestMethod("GET");
			// HttpURLConnection throws an IOException here for error status codes, which sends the
			// probe into the retry path below.
			is= new BufferedInputStream(connection.getInputStream());
			bos = new ByteArrayOutputStream();


			byte[] buffer = new byte[4096];
			int length = -1;
			if(is != null)
			{
				while ((length = is.read(buffer, 0, buffer.length)) != -1) 
				{
					bos.write(buffer, 0, length);
				}
				byte[] result = bos.toByteArray();          
				
				if(result.length > 0)
				{
					// The reply is decoded with the platform default charset and compared exactly,
					// so a trailing newline or space in it reads as not running.
					String resultString = new String(result);
					if(resultString.equals("ServiceDeskServerRunning"))
					{
						toReturn= true;
					}
				}
			}
			}else if(requestScheme.equals("https"))
			{
			System.out.println(" requestScheme is https ");
			GetMethod httpget = null;
			try
			{
				Protocol myhttps  = new Protocol("https", new EasySSLProtocolSocketFactory(), webPort);
				HttpClient httpclient = new HttpClient();
				httpclient.getHostConfiguration().setHost(ipToBind, webPort, myhttps);
				httpget = new GetMethod(servlet);
				httpget.setFollowRedirects(false);
				httpclient.executeMethod(httpget);
				String response = httpget.getResponseBodyAsString();
				System.out.println(" response "+response);
				if(response.equals("ServiceDeskServerRunning"))
				{
						toReturn= true;
				}
			}catch(Exception ex)
			{
				// This catches everything thrown in the https branch, so the outer
				// ConnectException and IOException handlers, and their retries, apply only to
				// http.
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			}finally
			{
				if(httpget != null)
				{
					httpget.releaseConnection();
				}
					
			}
			
			}
		}
		catch (ConnectException ce)
		{
			return false;

		}
		catch (IOException ie) 
		{
			// Trace: failures raise the count to 1, 2 and then 3; the first two each allow a
			// recursive retry after 500 ms and the third stops, so there are at most three
			// attempts per public call.
			currentCount += 1;		
			if(canCheckAgain())
			{
				try
				{
					Thread.sleep(500);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				toReturn = checkServerStatus();
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Errors while closing are ignored so they cannot replace the result already held in
			// toReturn.
			try 
			{
				if(is != null) 
				{
					is.close();
				}
				closeConnection(connection);
				if(bos != null)
				{
					bos.close();
				}
			}
			catch(Exception exp) 
			{						
			}
		}
		return toReturn;
	}
	private String getReqURL(String serverAddress, int serverPortNo,String path) {
		StringBuffer sb = new StringBuffer(30);
		sb.append(requestScheme+"://");
		sb.append(serverAddress);
		sb.append(":");
		sb.append(serverPortNo);
		sb.append(path);
		return sb.toString();
	}
	
	
	private HttpURLConnection openConnection(String urlStr) throws Exception 
	{
		URL urlObj= new URL(urlStr);
		HttpURLConnection connection= (HttpURLConnection)urlObj.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);

		return connection;
	}

	private void closeConnection(HttpURLConnection connection)
	{
		if(connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
	/**
	 * True while currentCount is below MAX_COUNT (3).
	 */
	private boolean canCheckAgain()
	{
		if (currentCount < MAX_COUNT)
		{
			return true;
		}
		else {
			return false;
		}
	}
}
