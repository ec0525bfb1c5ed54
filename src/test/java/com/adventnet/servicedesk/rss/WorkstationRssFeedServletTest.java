package com.adventnet.servicedesk.rss;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** A network monitor asks for the workstation of an address and gets the link to its details. */
public class WorkstationRssFeedServletTest
{
	@Test
	public void linksTheWorkstationOfAnAddress() throws Exception
	{
		RunningServer.start();
		long n = System.nanoTime();
		// Each part runs from 0 to 249, and 62500 is 250 squared; for n = 1000000 the address is
		// 10.0.0.16.
		String ip = "10." + (n % 250) + "." + (n / 250 % 250) + "." + (n / 62500 % 250);
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		Db.update("insert into NetworkInfo (WORKSTATIONID, IPADDRESS) values (?, ?)", ws, ip);
		String feed = new RunningServer().get("/servlet/WorkstationRssFeedServlet?ip=" + ip);
		assertTrue(feed, feed.contains("/ViewWSDetails.do?wsId=" + ws + "</link>"));
	}
}
