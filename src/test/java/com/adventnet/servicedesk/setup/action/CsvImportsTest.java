/*
 * Exercises the CSV import pages as the administrator. Three tests upload a file and check the
 * mapping page, finding the server's saved copy through savedCopy. The other tests write a CSV
 * with saved, build the column mapping with mapping, post it straight to a confirm page, and
 * submit that page's form to import. Each then checks the imported rows in the database, and every
 * file a test creates is deleted in a finally.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The CSV imports of the admin pages: the file is uploaded, its columns mapped, the mapping confirmed, the rows imported. */
public class CsvImportsTest
{
	/** The file as the upload step leaves it in the working directory. */
	private static File saved(String name, String text) throws Exception
	{
		// The path is relative, so the file lands in the working directory; mapping later hands
		// the confirm page only the file's name.
		File file = new File(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/** The saved copy of the uploaded file that the mapping page names: a name of its own, ending in the upload's name. */
	private static File savedCopy(String page, String name)
	{
		// Setup.find returns the regex group. The dot in the name is escaped so it matches only a
		// literal dot, and import\d+_ matches the numbered prefix of the saved copy. For example,
		// accounts1.csv matches import42_accounts1.csv.
		return new File(Setup.find(page, "name=\"filePath\" value=\"(import\\d+_" + name.replace(".", "\\.") + ")\""));
	}

	@Test
	public void accountFileIsUploadedAndItsColumnsOfferedForMapping() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("accounts") + ".csv";
		String page = admin.upload("/ImportCustomers.do", "theFile", name, "Company,firstName,Mail\nAcme,Joe,joe@localhost\n",
			"step", "Next", "arrow", "0", "fileEncoding", "UTF-8");
		File saved = savedCopy(page, name);
		try
		{
			assertTrue(page, page.contains("action=\"ConfirmCustomerImport.do\"") && page.contains("name=\"fileName\" value=\"" + name + "\""));
			// Column options are numbered from 0: firstName, the second header, is offered as
			// option 1 and preselected, and Mail as option 2.
			assertTrue(page, page.contains("<option value=\"1\" selected>firstName</option>") && page.contains("<option value=\"2\">Mail</option>"));
			// The saved copy must hold the uploaded text unchanged, both lines and the final
			// newline.
			assertEquals("Company,firstName,Mail\nAcme,Joe,joe@localhost\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		}
		finally
		{
			saved.delete();
		}
	}

	@Test
	public void confirmedMappingImportsTheRequesters() throws Exception
	{
		RunningServer admin = Setup.admin();
		String contact = Db.unique("Joe ");
		String mail = Db.unique("joe") + "@localhost";
		// The empty first field leaves the account blank. The contact is quoted because its name
		// contains a space.
		File file = saved(Db.unique("contacts") + ".csv", "Account,Contact,Email\n,\"" + contact + "\"," + mail + "\n");
		try
		{
			// Only firstName, mapped to column 1, and cemailId, mapped to column 2, point at
			// columns; every other listed property is sent as -1.
			String page = admin.post("/ConfirmCustomerImport.do", mapping(file, "custName,address,city,state,country,zipCode,emailId,phone,fax,url,supportPlan,industry,income,timeZone,desc,firstName,lastName,cemailId,cphone,mobile,jobTitle,cdesc,userName,password",
				"firstName", "1", "cemailId", "2"));
			// The confirm page must echo the mapping and offer the importData button before it is
			// submitted.
			assertTrue(page, page.contains("name=\"importData\"") && page.contains("name=\"firstName\" value=\"1\""));
			page = Setup.submitForm(admin, page, "ConfirmCustomerImport.do", "importData=Import");
			Object user = Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", contact);
			assertTrue(page, user != null);
			// The address is read through the user's contact-info link, so it must be stored as
			// the new requester's own e-mail.
			assertEquals(mail, Db.one("select c.EMAILID from AaaUserContactInfo u join AaaContactInfo c on c.CONTACTINFO_ID = u.CONTACTINFO_ID where u.USER_ID = ?", user));
		}
		finally
		{
			file.delete();
		}
	}

	@Test
	public void productFileIsUploadedForMapping() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("products") + ".csv";
		String page = admin.upload("/ImportPdt.do", "theFile", name, "Name,productType\nDesk,Furniture\n", "step", "Next", "fileEncoding", "UTF-8");
		File saved = savedCopy(page, name);
		try
		{
			assertTrue(page, page.contains("action=\"ConfirmPdtImport.do\"") && page.contains("<option value=\"1\" selected>productType</option>"));
			assertTrue(page, saved.isFile());
		}
		finally
		{
			saved.delete();
		}
	}

	@Test
	public void productsAreImportedWithTheirType() throws Exception
	{
		RunningServer admin = Setup.admin();
		String product = Db.unique("Scanner ");
		String type = Db.unique("Type ");
		File file = saved(Db.unique("products") + ".csv", "product,productType,partNo\n" + product + "," + type + ",P-7\n");
		try
		{
			String page = admin.post("/ConfirmPdtImport.do", mapping(file, "product,productType,partNo,warYrs,warMts,unitPrice,comments", "product", "0", "productType", "1", "partNo", "2"));
			page = Setup.submitForm(admin, page, "ConfirmPdtImport.do", "importData=Import");
			// Joining on the type name checks that the product was stored under the type given in
			// the file, with part number P-7.
			assertEquals("P-7", Db.one("select d.PARTNO from ComponentDefinition d join ComponentType t on t.COMPONENTTYPEID = d.COMPONENTTYPEID where d.COMPONENTNAME = ? and t.COMPONENTTYPENAME = ?", product, type));
		}
		finally
		{
			file.delete();
		}
	}

	@Test
	public void rowsEndingInASeparatorAreImported() throws Exception
	{
		RunningServer admin = Setup.admin();
		String product = Db.unique("Lamp ");
		// as spreadsheets save them: each row ends with an empty field that has no header
		File file = saved(Db.unique("products") + ".csv", "product,productType,partNo\n" + product + ",Furniture,P-9,\n");
		try
		{
			String page = admin.post("/ConfirmPdtImport.do", mapping(file, "product,productType,partNo,warYrs,warMts,unitPrice,comments", "product", "0", "productType", "1", "partNo", "2"));
			Setup.submitForm(admin, page, "ConfirmPdtImport.do", "importData=Import");
			// The trailing empty field must not stop the row from importing; the part number P-9
			// proves the row was stored.
			assertEquals("P-9", Db.one("select PARTNO from ComponentDefinition where COMPONENTNAME = ?", product));
		}
		finally
		{
			file.delete();
		}
	}

	@Test
	public void unnamedProductsOfALaterImportKeepTheEarlierOnes() throws Exception
	{
		RunningServer admin = Setup.admin();
		String first = Db.unique("P-");
		String second = Db.unique("P-");
		// Both files leave the product name empty, so each import must create its own row named
		// with the Not Provided prefix.
		File file = saved(Db.unique("products") + ".csv", "product,productType,partNo\n,Furniture," + first + "\n");
		File later = saved(Db.unique("products") + ".csv", "product,productType,partNo\n,Furniture," + second + "\n");
		try
		{
			for (File f : new File[] { file, later })
			{
				String page = admin.post("/ConfirmPdtImport.do", mapping(f, "product,productType,partNo,warYrs,warMts,unitPrice,comments", "product", "0", "productType", "1", "partNo", "2"));
				Setup.submitForm(admin, page, "ConfirmPdtImport.do", "importData=Import");
			}
			// One row per part number shows that the second import added a row rather than
			// replacing the first.
			assertEquals(1L, Setup.count("select count(*) from ComponentDefinition where PARTNO = ? and COMPONENTNAME like 'Not Provided%'", first));
			assertEquals(1L, Setup.count("select count(*) from ComponentDefinition where PARTNO = ? and COMPONENTNAME like 'Not Provided%'", second));
		}
		finally
		{
			file.delete();
			later.delete();
		}
	}

	@Test
	public void salesOfAnAccountAreImported() throws Exception
	{
		RunningServer admin = Setup.admin();
		String account = Db.unique("Account ");
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", account);
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		String product = Db.unique("Router ");
		// The account exists before the import, so the sale attaches to it by name; 3 units at a
		// price of 20 are mapped from columns 3 and 4.
		File file = saved(Db.unique("sales") + ".csv", "custName,product,productType,unitNum,unitPrice\n" + account + "," + product + ",Network,3,20\n");
		try
		{
			String page = admin.post("/ConfirmProductImport.do", mapping(file, "custName,product,productType,saleDate,dateForm,warrantyYears,warrantyMonths,unitNum,unitPrice,discount,taxRate,netPrice,desc,cdesc",
				"custName", "0", "product", "1", "productType", "2", "unitNum", "3", "unitPrice", "4"));
			// The confirm page must carry custName back as column 0.
			assertTrue(page, page.contains("name=\"custName\" value=\"0\""));
			page = Setup.submitForm(admin, page, "ConfirmProductImport.do", "importData=Import");
			// NO_OF_UNITS is read as a double and compared with tolerance 0 against the file's 3.
			assertEquals(3.0, ((Number) Db.one("select p.NO_OF_UNITS from Customer_Product p join ComponentDefinition d on d.COMPONENTID = p.PRODUCT_ID where p.CUSTOMER_ID = ? and d.COMPONENTNAME = ?", org, product)).doubleValue(), 0);
		}
		finally
		{
			file.delete();
		}
	}

	@Test
	public void secondProductSoldToAnAccountKeepsTheFirstSale() throws Exception
	{
		RunningServer admin = Setup.admin();
		String account = Db.unique("Account ");
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", account);
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		String router = Db.unique("Router ");
		String modem = Db.unique("Modem ");
		// Two rows sell different products to the same account, with 3 and 5 units; each must keep
		// its own Customer_Product row.
		File file = saved(Db.unique("sales") + ".csv", "custName,product,productType,unitNum\n" + account + "," + router + ",Network,3\n" + account + "," + modem + ",Network,5\n");
		try
		{
			String page = admin.post("/ConfirmProductImport.do", mapping(file, "custName,product,productType,saleDate,dateForm,warrantyYears,warrantyMonths,unitNum,unitPrice,discount,taxRate,netPrice,desc,cdesc",
				"custName", "0", "product", "1", "productType", "2", "unitNum", "3"));
			Setup.submitForm(admin, page, "ConfirmProductImport.do", "importData=Import");
			String units = "select p.NO_OF_UNITS from Customer_Product p join ComponentDefinition d on d.COMPONENTID = p.PRODUCT_ID where p.CUSTOMER_ID = ? and d.COMPONENTNAME = ?";
			assertEquals(3.0, ((Number) Db.one(units, org, router)).doubleValue(), 0);
			assertEquals(5.0, ((Number) Db.one(units, org, modem)).doubleValue(), 0);
		}
		finally
		{
			file.delete();
		}
	}


	@Test
	public void saleImportedAgainUpdatesTheAccountsProduct() throws Exception
	{
		RunningServer admin = Setup.admin();
		String account = Db.unique("Account ");
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", account);
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		String product = Db.unique("Modem ");
		// The same sale is imported twice, with 3 and then 5 units, each time from a fresh file
		// that is deleted after its import.
		for (String units : new String[] {"3", "5"})
		{
			File file = saved(Db.unique("sales") + ".csv", "custName,product,productType,unitNum\n" + account + "," + product + ",Network," + units + "\n");
			try
			{
				String page = admin.post("/ConfirmProductImport.do", mapping(file, "custName,product,productType,saleDate,dateForm,warrantyYears,warrantyMonths,unitNum,unitPrice,discount,taxRate,netPrice,desc,cdesc",
					"custName", "0", "product", "1", "productType", "2", "unitNum", "3"));
				Setup.submitForm(admin, page, "ConfirmProductImport.do", "importData=Import");
			}
			finally
			{
				file.delete();
			}
		}
		String sold = " from Customer_Product p join ComponentDefinition d on d.COMPONENTID = p.PRODUCT_ID where p.CUSTOMER_ID = ? and d.COMPONENTNAME = ?";
		// Exactly one Customer_Product row must remain for the account and product, and it must
		// hold the later 5 units.
		assertEquals(1L, ((Number) Db.one("select count(*)" + sold, org, product)).longValue());
		assertEquals(5.0, ((Number) Db.one("select p.NO_OF_UNITS" + sold, org, product)).doubleValue(), 0);
	}

	@Test
	public void salesFileIsMappedWithItsDateFormatAndTheResultShown() throws Exception
	{
		RunningServer admin = Setup.admin();
		String account = Db.unique("Account ");
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", account);
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		String product = Db.unique("Switch ");
		String name = Db.unique("sales") + ".csv";
		// With arrow 1 the same upload action must answer with a page that has a dateForm text
		// field; that form is then submitted to ConfirmProductImport.do.
		String page = admin.upload("/ImportCustomers.do", "theFile", name, "custName,product,productType,saleDate,unitNum\n" + account + "," + product + ",Network,25.03.2026,2\n",
			"step", "Next", "arrow", "1", "fileEncoding", "UTF-8");
		File saved = savedCopy(page, name);
		try
		{
			assertTrue(page, page.contains("<input type=\"text\" name=\"dateForm\""));
			// The pattern dd.MM.yyyy matches the 25.03.2026 written in the file.
			page = Setup.submitForm(admin, page, "ConfirmProductImport.do", null, "dateForm", "dd.MM.yyyy");
			page = Setup.submitForm(admin, page, "ConfirmProductImport.do", "importData=Import");
			// The result page must report the import and must not contain the text null anywhere.
			assertTrue(page, page.contains("Import Result") && page.contains("Data imported") && !page.contains("null"));
			Long sold = (Long) Db.one("select p.SOLD_DATE from Customer_Product p join ComponentDefinition d on d.COMPONENTID = p.PRODUCT_ID where p.CUSTOMER_ID = ? and d.COMPONENTNAME = ?", org, product);
			// The stored value is milliseconds. Formatting it with the same pattern in the test's
			// default time zone must give back the file's date.
			assertEquals("25.03.2026", new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date(sold.longValue())));
		}
		finally
		{
			saved.delete();
		}
	}

	/** The mapping form's fields: the file, every property at -1 (no column), the pairs given in their place. */
	static String[] mapping(File file, String props, String... columns)
	{
		// The file is passed by name only, as both fileName and filePath, so it is found relative
		// to the working directory where saved wrote it.
		java.util.List<String> pairs = new java.util.ArrayList<String>(java.util.Arrays.asList("fileName", file.getName(), "filePath", file.getName(), "fileEncoding", "UTF-8"));
		for (String p : props.split(","))
		{
			String v = "-1";
			// For each property the last matching pair wins, and unmatched properties stay -1.
			// Example: props product,productType,partNo with pairs product 0 and partNo 2 give
			// product 0, productType -1, partNo 2.
			for (int i = 0; i < columns.length; i += 2)
			{
				v = columns[i].equals(p) ? columns[i + 1] : v;
			}
			pairs.add(p);
			pairs.add(v);
		}
		// The result alternates names and values in property order, after the three file fields.
		return pairs.toArray(new String[0]);
	}
}
