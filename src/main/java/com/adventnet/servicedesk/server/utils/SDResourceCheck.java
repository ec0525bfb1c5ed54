/*
 * At startup, checks whether the web-server port from the given bindings file is free. If it is
 * taken, the user is asked on the console for another port, which is written back through
 * changePort, and a notice says a server may already be running. A refusal, the end of input or a
 * read error ends the process with status 1.
 */
package com.adventnet.servicedesk.server.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

public class SDResourceCheck
{
	private static final String WEB_SERVICE_NAME = "jboss.web:service=WebServer";
	private static PortCheckerUtil pcUtil = null;
	public static void main(String []args)
	{
		//take user inputs from args
		if(args.length != 1)
		{
			System.out.println(" Sample binding file path not given");
			System.exit(1);
		}
		
		pcUtil = new PortCheckerUtil();
		pcUtil.parseXml(args[0]);
		
		int webport =pcUtil.getPort("jboss.web:service=WebServer");
		boolean webFail = false;
		boolean result = false;
		Properties p = new Properties();
		String msg = "";
		if(!pcUtil.checkPortAvailability(webport))
		{
			webFail = true;
			// This returns only a numeric port that passed the availability check; every other
			// outcome exits inside getUserInputPort.
			String newWebPort = getUserInputPort("Web Server");
			if(newWebPort != null)
			{
				p.setProperty("jboss.web:service=WebServer", newWebPort);
			}
		}
		if(p.size() > 0)
		{
			result = pcUtil.changePort(p);
		}
		if(webFail && result)	
		{
			System.out.println("Web server port was occupied initially. It is possible that another instance of server is already running");
			System.exit(0);
		}
		else
		{
			System.out.println(msg);
		}
		System.exit(0);
	}
	private static String getUserInputPort(String portName)
	{
		String input = null;
		String portVal = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		try
		{
			while(true)
			{
			
				System.out.print("Do you want to enter a different "+portName+" port ? Enter y/n ");
				input  = in.readLine();
			
				// end of input is treated like "n"
				if( input == null || "n".equals(input)) 
				{
					System.exit(1);
					break;
				}
				else if("y".equals(input))
				{
					System.out.println("Enter the "+portName+" port");
					portVal =  in.readLine();
					
					if(portVal != null)
					{
						int port=-1;
						try
						{
							port=Integer.parseInt(portVal);
						}
						catch(NumberFormatException nfe)
						{
							System.out.println("A non integer port was given.");
							portVal=null;
						}
						// After a parse failure port stays -1 and portVal is null, so if the check
						// still passes, the loop ends and the null test below exits with 1;
						// answers other than y or n just repeat the question.
						boolean avail=pcUtil.checkPortAvailability(port);
						
						if(avail)
						break;
					}
				}
			}
		 }
		 catch(Exception e)
		 {
			System.out.println(" Error reading input");
			System.exit(1);
		 }
		 if(portVal == null)
		 {
			System.exit(1);
		 }
		 return portVal;
	}
}
