package com.adventnet.servicedesk.asset.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The domains and networks that the inventory discovers workstations in. */
public class DomainActionsTest
{
	private static RunningServer admin() throws Exception
	{
		return RunningServer.signedIn("administrator", "administrator");
	}

	@Test
	public void addStoresTheDomainWithItsLogin() throws Exception
	{
		String name = Db.unique("dom") + ".example";
		admin().post("/Domain.do", "name", name, "description", "Office", "domainController", "", "loginName", "scanner", "password", "secret", "addButton", "Add");
		assertEquals("scanner", Db.one("select l.DOMAINLOGINNAME from DomainInfo d join DomainLoginInfo l on l.DOMAINID = d.DOMAINID where d.DOMAINNAME = ?", name));
	}

	@Test
	public void addStoresTheNetworkWithItsLogin() throws Exception
	{
		String address = "10." + (System.nanoTime() % 250) + ".0.0";
		Db.update("delete from DiscoveryConfiguration where NETWORKADDRESS = ?", address);
		admin().post("/Network.do", "name", address, "description", "Lab", "loginName", "scanner", "password", "secret", "addButton", "Add");
		assertEquals("scanner", Db.one("select l.NETWORKLOGINNAME from DiscoveryConfiguration d join NetworkLoginInfo l on l.NETWORKID = d.NETWORKID where d.NETWORKADDRESS = ?", address));
	}

	@Test
	public void secondNetworkOfTheSameAddressIsRefused() throws Exception
	{
		String address = "10." + (System.nanoTime() % 250) + ".1.0";
		Db.update("delete from DiscoveryConfiguration where NETWORKADDRESS = ?", address);
		admin().post("/Network.do", "name", address, "description", "Lab", "loginName", "scanner", "password", "secret", "addButton", "Add");
		String page = admin().post("/Network.do", "name", address, "description", "Lab", "loginName", "scanner", "password", "secret", "addButton", "Add");
		assertTrue(page, page.contains("The network already exists."));
		assertEquals(1L, Db.one("select count(*) from DiscoveryConfiguration where NETWORKADDRESS = ?", address));
	}

	@Test
	public void domainScanNeedsWindowsToReadTheDirectory() throws Exception
	{
		String name = Db.unique("dom") + ".example";
		Long domain = Db.update("insert into DomainInfo (DOMAINNAME) values (?)", name);
		Db.update("insert into DomainLoginInfo (DOMAINID, DOMAINLOGINNAME) values (?, 'scanner')", domain);
		String page = admin().get("/DomainScan.do?scanType=domain&domain=" + domain + "&name=" + name);
		assertTrue(page, page.contains(name) && page.contains("operation_failed"));
	}
}
