package com.adventnet.servicedesk.server.utils;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads and changes the ports of the service bindings file
 * (&lt;service-config name="jboss.web:service=WebServer"&gt;&lt;binding port="8080"/&gt;) and
 * tells whether a TCP port is free on this machine.
 */
public class PortCheckerUtil
{
	/**
	 * There is one shared instance with one document, so a parseXml call replaces the file for
	 * every caller.
	 */
	private static PortCheckerUtil pcUtil = null;

	private File bindingFile = null;
	private Document document = null;

	public static synchronized PortCheckerUtil getInstance()
	{
		if(pcUtil == null)
		{
			pcUtil = new PortCheckerUtil();
		}
		return pcUtil;
	}

	/**
	 * Loads the bindings file; on failure the file is left unread and getPort answers -1.
	 */
	public void parseXml(String bindingFilePath)
	{
		try
		{
			bindingFile = new File(bindingFilePath);
			// bindingFile is set before parsing, so after a failed parse it names the file that
			// failed while document is null.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bindingFile);
		}
		catch(Exception e)
		{
			document = null;
			System.out.println("Unable to read the bindings file " + bindingFilePath + " : " + e.getMessage());
		}
	}

	private Element getBinding(String serviceName)
	{
		if(document == null)
		{
			return null;
		}
		NodeList configs = document.getElementsByTagName("service-config");
		for(int i = 0; i < configs.getLength(); i++)
		{
			Element config = (Element) configs.item(i);
			// Only the first service-config of that name counts, and within it only the first
			// binding.
			if(serviceName.equals(config.getAttribute("name")))
			{
				NodeList bindings = config.getElementsByTagName("binding");
				return bindings.getLength() > 0 ? (Element) bindings.item(0) : null;
			}
		}
		return null;
	}

	/**
	 * The port bound to the service, or -1 when the file does not name it.
	 */
	public int getPort(String serviceName)
	{
		Element binding = getBinding(serviceName);
		if(binding == null)
		{
			return -1;
		}
		try
		{
			// A missing port attribute reads as an empty text, which fails to parse and so also
			// answers -1.
			return Integer.parseInt(binding.getAttribute("port").trim());
		}
		catch(NumberFormatException nfe)
		{
			return -1;
		}
	}

	/**
	 * True when nothing listens on the port, i.e. a server socket can be bound to it.
	 */
	public boolean checkPortAvailability(int port)
	{
		// Port 0 would bind any free port, so it answers false along with values outside the TCP
		// range, without any bind being tried.
		if(port < 1 || port > 65535)
		{
			return false;
		}
		ServerSocket socket = null;
		try
		{
			socket = new ServerSocket();
			// With reuse off, a port still held by a closing connection counts as taken.
			socket.setReuseAddress(false);
			socket.bind(new InetSocketAddress(port));
			// The finally closes the socket before the caller sees true, so another process can
			// take the port before the caller binds it.
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			if(socket != null)
			{
				try
				{
					socket.close();
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	/**
	 * Sets the port of each service named in the properties (service name = port) and writes the
	 * bindings file back; false when a service is not in the file or the file cannot be written.
	 */
	public boolean changePort(Properties ports)
	{
		if(document == null)
		{
			return false;
		}
		// Changes go into the document one service at a time. If a later service is missing, the
		// earlier changes stay in memory unwritten, and the next successful call writes them too.
		for(Enumeration names = ports.propertyNames(); names.hasMoreElements();)
		{
			String serviceName = (String) names.nextElement();
			Element binding = getBinding(serviceName);
			if(binding == null)
			{
				System.out.println("Service " + serviceName + " is not in the bindings file.");
				return false;
			}
			// The value is written as given. It is not checked to be a number or within range.
			binding.setAttribute("port", ports.getProperty(serviceName));
		}
		try
		{
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(bindingFile));
			return true;
		}
		catch(Exception e)
		{
			System.out.println("Unable to write the bindings file : " + e.getMessage());
			return false;
		}
	}
}
