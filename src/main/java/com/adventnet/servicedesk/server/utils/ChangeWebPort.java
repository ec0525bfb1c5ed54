/*
 * Command-line tool that sets the web server port and the HTTP or HTTPS scheme in the server's
 * configuration files. main loads the bindings file into the shared PortCheckerUtil and checks the
 * requested port. If the port is busy, it asks the user for another one. The chosen port goes into
 * a Properties object under the web service key and is passed to changePort. Only if that succeeds
 * does it update TrayIconInfo.xml and rebuild server.xml from the http or https template. Every
 * path starts at "..", so the tool must be run from a directory that sits beside "server".
 */
package com.adventnet.servicedesk.server.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Verifies if a given port is available.
 * In case, the port is not available, it asks the user for a free port.
 *
 */
public class ChangeWebPort
{
	/**
	 * Key for the port in the Properties passed to changePort, and the name used to read the port
	 * back with getPort.
	 */
	private static final String 	WEB_SERVICE_NAME = "jboss.web:service=WebServer";
	/**
	 * Shared with getUserInputPort, which uses it without a null check, so main must assign it
	 * before any prompt.
	 */
	private static 		 PortCheckerUtil pcUtil			  = null;
	
    public static void main (String[] args)
    {
      // Expects the bindings path, then the port, then an optional protocol; fewer than two
      // arguments exits with status 1.
      if (args.length < 2)
      {
        System.out.println("USAGE: com.adventnet.servicedesk.server.utils.SDInstallUtil <samplebindingshome> WEBSERVER=<portno> PROTOCOL=<http or https>");
        System.exit(1);
      }
      pcUtil = new PortCheckerUtil();
      try {
        pcUtil.parseXml(args[0]);
        // parseInt needs bare digits such as "8080"; any other text goes to the
        // NumberFormatException handler, which prints a message and still exits with status 0.
        int webport = Integer.parseInt(args[1]);
        boolean isSSL = false;
        boolean result = false;
        // Only "https", in any letter case, turns on SSL; a missing or different third argument
        // keeps HTTP.
        if( args.length >= 3 )
        {
        	String protocol = args[2];
        	if( protocol != null && protocol.equalsIgnoreCase("https") )
        	{
        		isSSL = true ;
        	}
        }

        Properties p = new Properties();
        String msg = "";
        // getUserInputPort ends the JVM rather than return null in its failure paths, so p
        // normally holds exactly one entry after this branch.
        if (!pcUtil.checkPortAvailability (webport))
        {
          String newWebPort = getUserInputPort("Web Server");
          if (newWebPort != null)
          {
            p.setProperty (WEB_SERVICE_NAME, newWebPort);
          }
        }
        else
        {
          p.setProperty (WEB_SERVICE_NAME, new Integer(webport).toString());
        }
        if (p.size() > 0)
        {
          result = pcUtil.changePort(p);
          // The tray file is updated before server.xml, and the final result comes from sslSupport
          // alone.
          if( result ){
          	changePortAndScheme(p.getProperty(WEB_SERVICE_NAME), isSSL);
          	result = sslSupport( isSSL, p.getProperty( WEB_SERVICE_NAME ) );
          }
          else 
          	System.out.println ("Problem occured while trying to change web server port. Web server port is " + pcUtil.getPort (WEB_SERVICE_NAME));
        }
        // When result is false, nothing is printed here beyond any message the earlier steps
        // already wrote.
        if( result && isSSL ){
         System.out.println("\n Web Server Port set as "+pcUtil.getPort(WEB_SERVICE_NAME) + ", Web Server configured to support HTTPS protocol.\n");
        }
        else if ( result && !isSSL ){
         System.out.println("\n Web Server Port set as "+pcUtil.getPort(WEB_SERVICE_NAME) + ", Web Server configured to support HTTP protocol.\n");
        }
      }
      catch (NumberFormatException nfe)
      {
        System.out.println ("Non integer port was provided.Quitting.");
      }
      System.exit(0);
    }
    
    private static boolean sslSupport( boolean isSSL, String newWebPort )
    {
    	try
    	{
	    	// Picks server_http.xml or server_https.xml from the deploy directory as the template
	    	// that will overwrite server.xml.
	    	String fileName = ".."+File.separator+"server"+File.separator+"default"+File.separator+"deploy"+File.separator+"jbossweb-tomcat50.sar"+File.separator+"server_http.xml";
	    	if( isSSL )
	    	{
	    		fileName = ".."+File.separator+"server"+File.separator+"default"+File.separator+"deploy"+File.separator+"jbossweb-tomcat50.sar"+File.separator+"server_https.xml";
	    	}	
	    	String filePath = ".."+File.separator+"server"+File.separator+"default"+File.separator+"deploy"+File.separator+"jbossweb-tomcat50.sar"+File.separator+"server.xml";
	    	
	    	File f = new File(filePath);
	    	File file = new File(fileName);
				URL url = file.toURL();
				BufferedReader reader = new BufferedReader( new InputStreamReader( url.openStream() ) );
			
				String line = null;
	  	    BufferedWriter writer = new BufferedWriter( new FileWriter( f ) );
	  	    // Copies the template line by line, so server.xml ends up with the platform's line
	  	    // separator after every line.
	  	    while( (line = reader.readLine()) != null )
	  	    {
	  	        writer.write(line, 0, line.length());
	  	        writer.newLine();
	  	    }
	  	    writer.flush();
	  	    writer.close();
					
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();	    
		    File portFile = new File(filePath);
		    Document document = factory.newDocumentBuilder().parse (portFile);
		    Element rootElement = document.getDocumentElement ();
		    // Only the first Connector element gets the new port. If the template has none, the
		    // resulting NullPointerException is caught below and false is returned.
		    NodeList nlist = rootElement.getElementsByTagName ("Connector");
		    Element portElement = (Element) nlist.item (0);
		    portElement.getAttribute("port");
		    portElement.setAttribute("port",newWebPort);
		    // writeToFile reports its own errors without throwing, so true is returned once the
		    // DOM edit succeeds.
		    writeToFile( rootElement, filePath );
		    return true;
    	}
		  catch (Exception e)
	    {
			  e.printStackTrace ();
	  	  System.out.println ("Exception while trying to write server file "+isSSL);
	  	  return false;
	    }
    }
    
    private static void writeToFile (Element rootElement, String fileName)
    {
      try
      {
        TransformerFactory fac = TransformerFactory.newInstance ();
        Transformer trans = fac.newTransformer ();
        trans.setOutputProperty (OutputKeys.INDENT, "yes");
        // Serialises from the root element, so any nodes outside it in the parsed document are not
        // written back.
        DOMSource domSource = new DOMSource (rootElement);
        FileWriter writer = new FileWriter (new File (fileName));
        StreamResult streamResult = new StreamResult (writer);
        trans.transform (domSource, streamResult);
        
        if (writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch (Exception ex)
      {
        System.err.println ("Exception while writing file "+ex);
        ex.printStackTrace ();
      }
    }
    
    /**
     * Loops until a usable port is found. "n" or end of input exits with status 1, "y" asks for a
     * port, and any other answer repeats the question.
     */
    private static String getUserInputPort (String serverName)
    {
      String input = null;
      String portVal = null;
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      try
      {
        while (true)
        {
          System.out.print ("Do you want to change the "+ serverName +" port ? Enter y/n ");
          input = in.readLine ();
          if (input == null || "n".equals (input))
          {
            System.exit(1);
            break;
          }
          else if("y".equals (input))
          {
            System.out.println ("Enter the "+ serverName +" port");
            portVal = in.readLine ();
            if (portVal != null )
            {
              int port = -1;
              try
              {
                port = Integer.parseInt (portVal);
                // Only the upper bound is checked: 70000 prints the range message and asks again,
                // while any value up to 65535 goes on to the availability check.
                if (port > 65535)
                {
                  System.out.println ("Given port number is out of range. Please enter a port number between 0 and 65535.");
                  continue;
                }
              }
              catch (NumberFormatException nfe)
              {
                System.out.println ("A non integer port was given.");
                // port is still -1 and is checked below. If that check passes, the loop ends with
                // portVal null and the exit further down fires; otherwise the question repeats.
                portVal = null;
              }
              // A busy port falls through to the next loop pass, which asks the y/n question
              // again.
              if (pcUtil.checkPortAvailability (port))
              {
                break;
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        System.out.println (" Error reading input");
        System.exit (1);
      }
      if (portVal == null)
      {
        System.exit (1);
      }
      return portVal;
    }
    /**
     * Sets WebPort and RequestScheme ("https" when isSSL, otherwise "http") on the first
     * SDP-PROPERTIES element and saves the file. It returns false after printing the trace if
     * parsing or lookup fails.
     */
    public static boolean changePortAndScheme (String newWebPort,boolean isSSL)
    {
      try
      {
        String fileName = ".."+File.separator+"server"+File.separator+"default"+File.separator+"conf"+File.separator+"TrayIconInfo.xml";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
        File portFile = new File (fileName);
        Document document = factory.newDocumentBuilder().parse (portFile);
        Element rootElement = document.getDocumentElement ();
        NodeList nlist = rootElement.getElementsByTagName ("SDP-PROPERTIES");
        Element portElement = (Element) nlist.item (0);
        portElement.getAttribute ("WebPort");
        portElement.setAttribute ("WebPort",newWebPort);
        String newSchemeValue = "http";
        if(isSSL)
        {
        	newSchemeValue = "https";
        }
        portElement.getAttribute("RequestScheme");
        portElement.setAttribute("RequestScheme",newSchemeValue);
        writeToFile (rootElement, fileName);
        return true;
      }
      catch (Exception e)
      {
        e.printStackTrace ();
        System.out.println ("Exception while trying to write server file "+isSSL);
        return false;
      }
    }	    
}
