package com.adventnet.servicedesk.customer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Base64;
import java.util.Properties;

import org.junit.Test;

import host.Db;

/**
 * The licence server enters a sold licence: the account gets the product and the buyer as contact.
 * A new account needs a licence for the number of accounts (the installation has none), so the
 * account is there already.
 */
public class LicenseEntryServletTest
{
	@Test
	public void recordsASoldLicence() throws Exception
	{
		String product = Db.unique("Product");
		// The product is found by COMPONENTNAME, so it must exist before the post for
		// Customer_Product to point at it.
		Db.update("insert into ComponentDefinition (COMPONENTNAME) values (?)", product);
		String account = Db.unique("Buyer");
		String mail = Db.unique("buyer") + "@example.com";
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", account);
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		Properties p = new Properties();
		p.put("account", account);
		p.put("contact", mail);
		p.put("contactname", "Buyer " + account);
		p.put("productname", product);
		p.put("purchasedate", "2024-03-05 10:00:00");
		p.put("usertype", "Registered");
		p.put("licensetype", "Annual");
		// The credentials travel Base64-encoded as BASIC in a WWW-Authenticate request header.
		String auth = "BASIC " + Base64.getEncoder().encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"));
		assertEquals("updated", ObjectPost.post("/servlet/LicenseEntryServlet", p, "WWW-Authenticate", auth));
		assertEquals("Annual", Db.one("select cp.LICENSETYPE from Customer_Product cp join ComponentDefinition d on d.COMPONENTID = cp.PRODUCT_ID where cp.CUSTOMER_ID = ? and d.COMPONENTNAME = ?", org, product));
		assertNotNull(Db.one("select cr.CUST_REQ_ID from Customer_Requester cr join AaaUserContactInfo uc on uc.USER_ID = cr.REQUESTER_ID join AaaContactInfo c on c.CONTACTINFO_ID = uc.CONTACTINFO_ID where c.EMAILID = ? and cr.CUSTOMER_ID = ?", mail, org));
		// The same post without that header gets a non-200 status, which ObjectPost returns as the
		// Integer 401 instead of an object.
		assertEquals(Integer.valueOf(401), ObjectPost.post("/servlet/LicenseEntryServlet", p, null, null));
	}
}
