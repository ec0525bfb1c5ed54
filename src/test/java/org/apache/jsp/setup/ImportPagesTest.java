/*
 * Drives the running admin server through the account import pages and the account details form,
 * then checks the HTML returned and, for the import and the update, the counts or rows that
 * result. The import test writes a temporary CSV next to the working directory and deletes it in
 * finally, whatever the outcome. The details test inserts an organisation and its Customer row
 * directly, then renames the account through the form.
 */
package org.apache.jsp.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The compiled pages of the account imports and of the account details. */
public class ImportPagesTest
{
	@Test
	public void inputFilePageCarriesTheKindOfImport() throws Exception
	{
		RunningServer admin = Setup.admin();
		String accounts = admin.get("/ImportCustomers.do");
		assertTrue(accounts, accounts.contains("enctype=\"multipart/form-data\"") && accounts.contains("name=\"theFile\""));
		assertTrue(accounts, accounts.contains("<input type=\"hidden\" name=\"arrow\" value=\"0\">"));
		String sales = admin.get("/ImportCustomers.do?product=1");
		assertTrue(sales, sales.contains("<input type=\"hidden\" name=\"arrow\" value=\"1\">"));
		// Beyond the hidden arrow value, the product=1 page must differ in its text from the plain
		// page: swapping value 0 for 1 in the accounts text must not reproduce the sales text.
		assertFalse(sales, Setup.text(sales).equals(Setup.text(accounts).replace("value=\"0\"", "value=\"1\"")));
	}

	@Test
	public void importResultCountsTheRecords() throws Exception
	{
		RunningServer admin = Setup.admin();
		File file = new File(Db.unique("contacts") + ".csv");
		// A header and two data rows: the first has a name and an email, the second a name and an
		// empty email, which is why the page must report 2 records.
		Files.write(file.toPath(), ("Contact,Email\n" + Db.unique("Ann ") + "," + Db.unique("ann") + "@localhost\n" + Db.unique("Bob ") + ",\n").getBytes("UTF-8"));
		try
		{
			// The file name and path are both the bare name of the file just written in the
			// current working directory.
			java.util.List<String> pairs = new java.util.ArrayList<String>(java.util.Arrays.asList("fileName", file.getName(), "filePath", file.getName(), "fileEncoding", "UTF-8", "importData", "Import"));
			// Each of these account and contact fields is sent with -1, so none of them points at
			// a CSV column index, unlike firstName and cemailId below.
			for (String p : "custName,address,city,state,country,zipCode,emailId,phone,fax,url,supportPlan,industry,income,timeZone,desc,lastName,cphone,mobile,jobTitle,cdesc,userName,password".split(","))
			{
				pairs.add(p);
				pairs.add("-1");
			}
			// Column indexes follow the header: 0 is Contact and 1 is Email.
			pairs.addAll(java.util.Arrays.asList("firstName", "0", "cemailId", "1"));
			String page = Setup.text(admin.post("/ConfirmCustomerImport.do", pairs.toArray(new String[0])));
			assertTrue(page, page.contains("Import Result") && page.contains("contains 2 records"));
			// accounts, then requesters: both contacts added, neither row names an account (the mandatory field)
			assertTrue(page, page.contains("Requesters &#8226; Records added 0 2 &#8226; Records overwritten 0 0 &#8226; Records failed 0 0 &#8226; Records failed (Mandatory fields) 2 0"));
		}
		finally
		{
			// Runs even when an assertion fails, so the CSV never stays behind.
			file.delete();
		}
	}

	@Test
	public void customerDetailsShowAfterTheAccountIsUpdated() throws Exception
	{
		RunningServer admin = Setup.admin();
		// Db.update returns the generated ORG_ID, which the next insert reuses as the Customer
		// row's id.
		Long org = Db.update("insert into AaaOrganization (NAME, CREATEDTIME) values (?, ?)", Db.unique("Account "), Long.valueOf(System.currentTimeMillis()));
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		String renamed = Db.unique("Account ");
		String page = admin.post("/CustomerDef.do", "updateCustomerDetails", "Save", "id", org.toString(), "customerName", renamed);
		// The rename is checked in the table, not only in the page, so a page that merely echoes
		// the input would fail here.
		assertEquals(renamed, Db.one("select NAME from AaaOrganization where ORG_ID = ?", org));
		assertTrue(page, page.contains("Account updated successfully.") && page.contains("name=\"updateCustomerDetails\""));
		assertTrue(page, page.contains("<input type=\"hidden\" name=\"id\" value=\"" + org + "\">"));
	}
}
