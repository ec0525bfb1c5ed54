/*
 * Posts account and contact fields as Properties to AccountContactEntryServlet through ObjectPost,
 * which answers a Hashtable of status strings under keys such as "two", "three" and "four". Both
 * tests first insert the account as an AaaOrganization row plus a Customer row with the same id.
 * The second test posts the same fields twice: the first post adds the contact, and the second,
 * with a job title added, updates it.
 */
package com.adventnet.servicedesk.customer.util;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Properties;

import org.junit.Test;

import host.Db;

/**
 * An outside program enters an account with its contact. A new account needs a licence for the
 * number of accounts (the installation has none), so the account is there already.
 */
public class AccountContactEntryServletTest
{
	@Test
	public void addsTheAccountAndItsContact() throws Exception
	{
		String account = Db.unique("Account");
		String contact = Db.unique("Contact");
		String mail = contact + "@example.com";
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", account);
		// The Customer row reuses the organization's id, which makes the name an existing account.
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		Properties p = new Properties();
		p.put("AccountName", account);
		p.put("Description", "Key customer");
		p.put("Name", contact);
		p.put("contact_Email", mail);
		p.put("LoginName", contact);
		p.put("Password", "secret");
		p.put("ConfirmPassword", "secret");
		// Since the account exists, "two" must read "AccountName:" plus the name plus "Updated";
		// "four" reports the new contact as Added.
		Hashtable status = (Hashtable) ObjectPost.post("/servlet/AccountContactEntryServlet", p, null, null);
		assertEquals("AccountName:" + account + "Updated", status.get("two"));
		assertEquals("ContactName:" + contact + "Added", status.get("four"));
		// The posted description must land on the existing organization row.
		assertEquals("Key customer", Db.one("select DESCRIPTION from AaaOrganization where ORG_ID = ?", org));
		// Walks from the contact info by address, through the user, to Customer_Requester for this
		// organization, and the user found must carry the posted name.
		assertEquals(contact, Db.one("select u.FIRST_NAME from AaaContactInfo c join AaaUserContactInfo uc on uc.CONTACTINFO_ID = c.CONTACTINFO_ID"
			+ " join AaaUser u on u.USER_ID = uc.USER_ID join Customer_Requester cr on cr.REQUESTER_ID = u.USER_ID where c.EMAILID = ? and cr.CUSTOMER_ID = ?", mail, org));
	}

	@Test
	public void updatesTheContactOfAnAddressWithABackslash() throws Exception
	{
		String account = Db.unique("Account");
		String contact = Db.unique("Contact");
		// The Java literal "tom\\" is one backslash, so the address is tom\ followed by the
		// contact name and @example.com.
		String mail = "tom\\" + contact + "@example.com";
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", account);
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		Properties p = new Properties();
		p.put("AccountName", account);
		p.put("Name", contact);
		p.put("contact_Email", mail);
		p.put("LoginName", contact);
		p.put("Password", "secret");
		p.put("ConfirmPassword", "secret");
		Hashtable status = (Hashtable) ObjectPost.post("/servlet/AccountContactEntryServlet", p, null, null);
		assertEquals("ContactName:" + contact + "Added", status.get("four"));
		// The same Properties, now with a job title, make the second post.
		p.put("Jobtitle", "Buyer");
		status = (Hashtable) ObjectPost.post("/servlet/AccountContactEntryServlet", p, null, null);
		// The second post must report the contact as Updated, under "three".
		assertEquals("ContactName:" + contact + "Updated", status.get("three"));
		// Finding the job title by an EMAILID that holds the backslash shows the address was
		// stored and matched with it intact.
		assertEquals("Buyer", Db.one("select s.JOBTITLE from AaaContactInfo c join AaaUserContactInfo uc on uc.CONTACTINFO_ID = c.CONTACTINFO_ID"
			+ " join SDUser s on s.USERID = uc.USER_ID where c.EMAILID = ?", mail));
	}
}
