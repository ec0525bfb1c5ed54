/*
 * Port helpers built on PortCheckerUtil for the web-server binding. main parses the bindings file
 * given first, maps WEBSERVER=<port> arguments onto the web-server key and applies them with
 * changePort, exiting 0 on success and 1 otherwise. isPortUsable returns one of the status codes
 * below, and getWebServerPort reads the configured port from the given file.
 */
package com.adventnet.servicedesk.server.utils;

import java.util.Properties;

public class SDInstallUtil 
{
	private static final String WEB_SERVICE_NAME = "jboss.web:service=WebServer";
	private static PortCheckerUtil pcUtil = null;
	
	public static final int NO_PROBLEM=0;
	public static final int PORT_OCCUPIED_BY_OTHERS=1;
	public static final int PORT_OUT_OF_RANGE=3;
	
	
	
	public static void main(String []args)
	{
		//take user inputs from args
		if(args.length < 2)
		{
			System.out.println("USAGE: com.adventnet.servicedesk.server.utils.SDInstallUtil <samplebindingshome> WEBSERVER=<portno> ");
			System.exit(1);
		}
		
		pcUtil = new PortCheckerUtil();
		pcUtil.parseXml(args[0]);
		Properties p = new Properties();
			
		//validate given port numbers
		
		for(int i=1;i<args.length;i++)
		{
			// For example WEBSERVER=8080 gives key WEBSERVER and value 8080; other keys are
			// checked as numbers but then dropped, and an argument without = makes substring
			// throw.
			int j= args[i].indexOf("=");
			String key=args[i].substring(0,j);
			String value=args[i].substring(j+1);
			try
			{				
				Integer.parseInt(value);
				if(key.equals("WEBSERVER"))
				{
					p.setProperty("jboss.web:service=WebServer",value);
				}
			}
			catch(NumberFormatException nfe)
			{
				System.out.println("Non integer port was provided.Quitting.");
				System.exit(1);
			}
		}
			//Call changePortMethod
		boolean result=pcUtil.changePort(p);
		
		if(result)
		{
			System.exit(0);
			
		}
		else
		{
			System.exit(1);
		}
		
	}
	public static int isPortUsable(String portNumber) 
	{
		try 
		{
			int port = Integer.parseInt(portNumber);
			// Only the upper bound is checked here; text that cannot be parsed lands in the catch
			// and reports code 1.
			if(port > 65535) 
			{
				return PORT_OUT_OF_RANGE;
			}
			pcUtil = PortCheckerUtil.getInstance();
			if(!pcUtil.checkPortAvailability(port)) 
			{
				return PORT_OCCUPIED_BY_OTHERS;
			} 
			else 
			{
				return NO_PROBLEM;
			}
		} 
		catch(Exception e) 
		{
			return PORT_OCCUPIED_BY_OTHERS;
		}
	}
	public static int getWebServerPort(String sampleBindingPath) 
	{
		pcUtil = PortCheckerUtil.getInstance();
		pcUtil.parseXml(sampleBindingPath);
		return pcUtil.getPort("jboss.web:service=WebServer");
	}
}
