/*
 * Runs domain and network actions against a running server signed in as the administrator, and
 * checks each outcome in the returned page and directly in the tables through Db. Domain names are
 * built from Db.unique; network tests first delete any row for their address, so an add is not
 * refused as a duplicate. The scan tests add a network, take its Scan link from the network's
 * page, and start a local inventory agent. They then run the scan on its own thread, so a Stop
 * request can be sent while the scan's page is still being written.
 */
package com.adventnet.servicedesk.asset.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Test;

import host.Db;
import host.InventoryAgent;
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
		// The empty domainController field adds the domain with no controller; the login is then
		// read back by joining DomainLoginInfo on DOMAINID.
		admin().post("/Domain.do", "name", name, "description", "Office", "domainController", "", "loginName", "scanner", "password", "secret", "addButton", "Add");
		assertEquals("scanner", Db.one("select l.DOMAINLOGINNAME from DomainInfo d join DomainLoginInfo l on l.DOMAINID = d.DOMAINID where d.DOMAINNAME = ?", name));
	}

	@Test
	public void addStoresTheNetworkWithItsLogin() throws Exception
	{
		// The second octet is nanoTime % 250; for example, a remainder of 37 gives 10.37.0.0.
		String address = "10." + (System.nanoTime() % 250) + ".0.0";
		// Clears a row left by an earlier run at this address, since a second network of the same
		// address is refused, as the next test shows.
		Db.update("delete from DiscoveryConfiguration where NETWORKADDRESS = ?", address);
		admin().post("/Network.do", "name", address, "description", "Lab", "loginName", "scanner", "password", "secret", "addButton", "Add");
		assertEquals("scanner", Db.one("select l.NETWORKLOGINNAME from DiscoveryConfiguration d join NetworkLoginInfo l on l.NETWORKID = d.NETWORKID where d.NETWORKADDRESS = ?", address));
	}

	@Test
	public void secondNetworkOfTheSameAddressIsRefused() throws Exception
	{
		// The third octet is 1 here, so this address differs from the previous test's even when
		// both remainders match.
		String address = "10." + (System.nanoTime() % 250) + ".1.0";
		Db.update("delete from DiscoveryConfiguration where NETWORKADDRESS = ?", address);
		admin().post("/Network.do", "name", address, "description", "Lab", "loginName", "scanner", "password", "secret", "addButton", "Add");
		String page = admin().post("/Network.do", "name", address, "description", "Lab", "loginName", "scanner", "password", "secret", "addButton", "Add");
		assertTrue(page, page.contains("The network already exists."));
		// The refused second add must leave exactly one row for the address.
		assertEquals(1L, Db.one("select count(*) from DiscoveryConfiguration where NETWORKADDRESS = ?", address));
	}

	@Test
	public void domainScanNeedsWindowsToReadTheDirectory() throws Exception
	{
		String name = Db.unique("dom") + ".example";
		// The id that Db.update returns for the insert is used as the new domain's DOMAINID.
		Long domain = Db.update("insert into DomainInfo (DOMAINNAME) values (?)", name);
		Db.update("insert into DomainLoginInfo (DOMAINID, DOMAINLOGINNAME) values (?, 'scanner')", domain);
		String page = admin().get("/DomainScan.do?scanType=domain&domain=" + domain + "&name=" + name);
		assertTrue(page, page.contains(name) && page.contains("operation_failed") && page.contains("Only Windows workstations can be scanned."));
	}

	/** The Scan link of the network, as the network's page offers it. */
	private static String scanLink(RunningServer c, String address) throws Exception
	{
		// Without this delete, the add below would be refused and the network's id could belong to
		// an older row.
		Db.update("delete from DiscoveryConfiguration where NETWORKADDRESS = ?", address);
		c.post("/Network.do", "name", address, "description", "This machine", "loginName", "scanner", "password", "secret", "addButton", "Add");
		Object network = Db.one("select NETWORKID from DiscoveryConfiguration where NETWORKADDRESS = ?", address);
		// Captures the href value from DomainScan.do?scanType=network up to its closing quote on
		// the network's edit page.
		Matcher scan = Pattern.compile("href=\"(DomainScan.do\\?scanType=network[^\"]*)\"").matcher(c.get("/Network.do?mode=edit&id=" + network));
		assertTrue(scan.find());
		// The page writes & as &amp; inside the attribute, and the href is relative, so it is
		// unescaped and given a leading slash.
		return "/" + scan.group(1).replace("&amp;", "&");
	}

	/** An agent on this machine that answers as the named workstation. */
	private static InventoryAgent agent(String name) throws Exception
	{
		// All agents in these tests listen on port 8001. The name passed in is the value of the
		// first key, so each scan can report a workstation name that is new for this run.
		return new InventoryAgent(8001).put(".1.3.6.1.4.1.2162.11.1.1.1.1.0", name).put(".1.3.6.1.4.1.2162.11.1.1.1.2.0", "Maker")
				.put(".1.3.6.1.4.1.2162.11.1.1.1.3.0", "ModelN").put(".1.3.6.1.4.1.2162.11.1.1.1.4.0", "-").put(".1.3.6.1.4.1.2162.11.1.1.1.5.0", "someone")
				.put(".1.3.6.1.4.1.2162.11.1.1.2.1.0", "Linux").put(".1.3.6.1.4.1.2162.11.1.1.2.2.0", "6.1");
	}

	/** The scan's page, with the page's Stop link clicked once the scan has run the milliseconds given, unless the page has ended. */
	private static String scan(RunningServer c, final String path, long stopAfter) throws Exception
	{
		// A one-element array lets the anonymous thread hand the page back; it is read only after
		// the joins below.
		final String[] page = new String[1];
		Thread scanning = new Thread() {
			public void run()
			{
				try
				{
					// Uses a separate client, so c stays free to send the Stop request while this
					// request is still open.
					page[0] = admin().get(path);
				}
				catch (Exception e)
				{
					// A failed request leaves the exception text as the page, so the caller's
					// assertion message shows it.
					page[0] = e.toString();
				}
			}
		};
		// Extracts the network id; for example, "...&network=12&..." gives "12". A domain path has
		// no network=, so the path is left whole, no row matches, and the loop below waits until
		// the thread ends or 100 rounds pass.
		String network = path.replaceAll(".*network=(\\d+).*", "$1");
		scanning.start();
		// Waits up to 100 rounds of 100 ms for the scan to be marked IN_PROGRESS or for its
		// request to end.
		for (int i = 0; i < 100 && scanning.isAlive() && !"IN_PROGRESS".equals(Db.one("select DISCOVERYSTATUS from DiscoveryConfiguration where NETWORKID = ?", network)); i++)
		{
			Thread.sleep(100);
		}
		scanning.join(stopAfter);
		// Stop is sent even if the page has already ended; the key is NETWORK_ followed by the
		// network id.
		c.get("/DomainScan.do?stopScan=true&KEY=NETWORK_" + network);
		// If the page still has not ended after 60 s, page[0] stays null.
		scanning.join(60000);
		return page[0];
	}

	@Test
	public void scanOfADeletedDomainEnds() throws Exception
	{
		// The insert and delete leave an id that names no domain.
		Long domain = Db.update("insert into DomainInfo (DOMAINNAME) values (?)", Db.unique("dom") + ".example");
		Db.update("delete from DomainInfo where DOMAINID = ?", domain);
		// the whole domain, as the page of the domain's units posts it, once the domain is gone
		String page = scan(admin(), "/DomainScan.do?scanType=domain&subScanType=domain&domain=" + domain, 1000);
		// The null check covers a scan whose page did not end within the waits in scan.
		assertTrue(page, page != null && page.contains("updateCount(1,0,") && page.contains("<script> taskDone(); </script>"));
	}

	@Test
	public void networkScanFromThePageWalksTheNetworkUntilStopped() throws Exception
	{
		RunningServer c = admin();
		String path = scanLink(c, "127.0.0.0");
		// every address of 127.0.0.0/8 reaches this agent
		InventoryAgent agent = agent(Db.unique("net"));
		String page;
		try
		{
			page = scan(c, path, 3000);
		}
		finally
		{
			// Closing in finally frees port 8001 for later tests even if the scan throws.
			agent.close();
		}
		// Only the first 3000 characters go into the failure message.
		String shown = page.substring(0, Math.min(3000, page.length()));
		assertTrue(shown, page.contains("updateCount(1,") && page.contains("'127.0.0.1'") && page.contains("taskStopped()"));
		// Even though the scan was stopped, the network's status ends as DISCOVERED.
		assertEquals("DISCOVERED", Db.one("select DISCOVERYSTATUS from DiscoveryConfiguration where NETWORKADDRESS = '127.0.0.0'"));
		// the scan's threads go on after its page has ended: they write to no other page
		for (int i = 0; i < 30; i++)
		{
			String other = c.get("/AnnouncementView.do");
			assertFalse(other, other.contains("updateCount("));
		}
	}

	@Test
	public void networkScanFromThePageWalksTheHostsOfTheNetworkAndEnds() throws Exception
	{
		// a class C network on this machine: a local route for a documentation network, which root may add
		Assume.assumeTrue(route("replace") == 0);
		RunningServer c = admin();
		String page;
		InventoryAgent agent = null;
		try
		{
			String path = scanLink(c, "198.51.100.0");
			agent = agent(Db.unique("net"));
			// A 60 s wait before Stop gives the 254-host walk time to finish by itself.
			page = scan(c, path, 60000);
		}
		finally
		{
			// The route is removed even when the scan fails, so the machine is not left with it.
			route("del");
			if (agent != null)
			{
				agent.close();
			}
		}
		// The last 3000 characters are kept for the message, since the completion output comes at
		// the end.
		String shown = page.substring(Math.max(0, page.length() - 3000));
		// Hosts .1 through .254 are walked, but .255, the /24 broadcast address, is not.
		assertTrue(shown, page.contains("'198.51.100.1'") && page.contains("'198.51.100.254'") && !page.contains("'198.51.100.255'"));
		assertTrue(shown, page.contains("<script> taskDone(); </script>") && page.contains("Process completed."));
	}

	private static int route(String action) throws Exception
	{
		try
		{
			// Runs ip route with the given action for the /24 on lo and returns the command's exit
			// code; inheritIO sends the command's output to the test's console.
			return new ProcessBuilder("ip", "route", action, "local", "198.51.100.0/24", "dev", "lo").inheritIO().start().waitFor();
		}
		catch (java.io.IOException e)
		{
			// -1 when ip cannot be started, so the Assume above skips the test.
			return -1;
		}
	}

	@Test
	public void wholeDomainScanTriesTheSavedDomainController() throws Exception
	{
		// Collects String.valueOf of each record's throwable, which is "null" for records that
		// carry none.
		final List causes = new ArrayList();
		Handler log = new Handler() {
			public void publish(LogRecord r)
			{
				causes.add(String.valueOf(r.getThrown()));
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		};
		// Attached before the post, so records logged during the scan are captured; removed once
		// the post returns.
		Logger.getLogger("com.adventnet.servicedesk.asset.discovery.DomainDiscovery").addHandler(log);
		String name = Db.unique("dom") + ".example";
		RunningServer c = admin();
		// Saves localhost as the domain controller, which the scan is expected to try.
		c.post("/Domain.do", "name", name, "description", "Office", "domainController", "localhost", "loginName", "scanner", "password", "secret", "addButton", "Add");
		Object domain = Db.one("select DOMAINID from DomainInfo where DOMAINNAME = ?", name);
		// the whole domain, as the page of the domain's units posts it
		String page = c.post("/DomainScan.do", "scanType", "domain", "domain", domain.toString(), "subScanType", "domain");
		Logger.getLogger("com.adventnet.servicedesk.asset.discovery.DomainDiscovery").removeHandler(log);
		assertTrue(page, page.contains("updateCount(1,0,"));
		// no directory server runs here: the saved controller cannot be reached
		assertTrue(causes.toString(), causes.toString().contains("Could not connect to the domain controller localhost"));
	}
}
