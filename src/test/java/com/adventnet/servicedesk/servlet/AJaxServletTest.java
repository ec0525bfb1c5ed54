/*
 * Creates two accounts, each an AaaOrganization row plus a Customer row with the same id, and
 * posts a name prefix to AJaxServlet. The answer must list the matching account as an li item and
 * leave out the other.
 */
package com.adventnet.servicedesk.servlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The account box of the quick-create form completes a typed account name (action searchAllCustomer). */
public class AJaxServletTest
{
	@Test
	public void completesAnAccountName() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		String prefix = Db.unique("Acme");
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", prefix + " Ltd");
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		Long other = Db.update("insert into AaaOrganization (NAME) values (?)", Db.unique("Other"));
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", other);

		String list = client.post("/servlet/AJaxServlet?action=searchAllCustomer&customerName=" + prefix);
		assertTrue(list, list.contains("<li>" + prefix + " Ltd</li>"));
		// The second account's name starts with Other, so its absence shows the list was filtered
		// by customerName.
		assertFalse(list, list.contains("Other"));
	}
}
