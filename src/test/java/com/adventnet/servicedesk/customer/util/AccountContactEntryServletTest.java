package com.adventnet.servicedesk.customer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Hashtable;
import java.util.Properties;

import org.junit.Test;

import host.Db;

/** An outside program enters an account with its contact. */
public class AccountContactEntryServletTest
{
	@Test
	public void addsTheAccountAndItsContact() throws Exception
	{
		String account = Db.unique("Account");
		String contact = Db.unique("Contact");
		String mail = contact + "@example.com";
		Properties p = new Properties();
		p.put("AccountName", account);
		p.put("City", "Springfield");
		p.put("Name", contact);
		p.put("contact_Email", mail);
		p.put("LoginName", contact);
		p.put("Password", "secret");
		p.put("ConfirmPassword", "secret");
		Hashtable status = (Hashtable) ObjectPost.post("/servlet/AccountContactEntryServlet", p, null, null);
		assertEquals("AccountName:  " + account + "Added", status.get("one"));
		assertEquals("ContactName:" + contact + "Added", status.get("four"));
		Object org = Db.one("select ORG_ID from AaaOrganization where NAME = ?", account);
		assertNotNull(org);
		assertEquals(contact, Db.one("select u.FIRST_NAME from AaaContactInfo c join AaaUserContactInfo uc on uc.CONTACTINFO_ID = c.CONTACTINFO_ID"
			+ " join AaaUser u on u.USER_ID = uc.USER_ID join Customer_Requester cr on cr.REQUESTER_ID = u.USER_ID where c.EMAILID = ? and cr.CUSTOMER_ID = ?", mail, org));
	}
}
