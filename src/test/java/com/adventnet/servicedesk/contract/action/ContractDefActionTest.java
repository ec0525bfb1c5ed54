/*
 * Posts the contract form to ContractDef.do as a signed-in user and checks both the reply page and
 * the rows written. Those rows are the MaintenanceContract itself, its EscalateToN technician,
 * ContractDetails assets, the attachment file on disk, Contract_Fields values and the ContractRef
 * renewal link. The post helper fills every form field with a default and lets each test override
 * fields by name. ContractRows supplies the client, vendors, date strings, status ids and
 * contracts built directly in the database.
 */
package com.adventnet.servicedesk.contract.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** Maintenance contracts as ContractDef.jsp posts them to ContractDef.do: add, update, renew, and the rules of each. */
public class ContractDefActionTest
{
	/** Posts the contract form as the page does; name, value pairs in more replace the form's own. */
	static String post(RunningServer client, String submit, String name, Long vendor, String toDate, String... more) throws Exception
	{
		// The button name given as submit (addContract or updateContract in these tests) is sent
		// with the value Save. The other pairs are the defaults that the more arguments replace.
		return client.post("/ContractDef.do", ContractRows.form(new String[] {submit, "Save", "contractName", name, "vendorID", vendor.toString(),
			"fromDate", ContractRows.day(-10), "toDate", toDate, "totalPrice", "150.5", "supportDetails", "phone", "comments", "", "beforeDays", "2",
			"selected", "", "selectedAsset", "", "attachments", "", "attSize", "", "contractMode", "", "contractID", ""}, more));
	}

	@Test
	public void addsContractWithNotifiedTechnicianAndAsset() throws Exception
	{
		// ContractRows.user returns a client whose lastPage is the requested form, which later
		// tests inspect.
		RunningServer client = ContractRows.user("/ContractDef.do");
		Long admin = Db.userId("administrator");
		Long asset = Db.update("insert into AssetDetails (ASSETNAME) values (?)", Db.unique("Asset "));
		String name = Db.unique("Contract ");
		// selected carries the technician ids to notify, and selectedAsset carries the asset ids
		// covered by the contract.
		String page = post(client, "addContract", name, ContractRows.vendor(), ContractRows.day(300), "selected", admin.toString(), "selectedAsset", asset.toString());
		assertTrue(page, page.contains("Contract added successfully.") && page.contains(name));
		Long id = (Long) Db.one("select CONTRACTID from MaintenanceContract where CONTRACTNAME = ?", name);
		assertEquals(ContractRows.status("ContractStatus", "Active").intValue(), ((Number) Db.one("select STATUSID from MaintenanceContract where CONTRACTID = ?", id)).intValue());
		assertEquals(150.5, ((Number) Db.one("select TOTALPRICE from MaintenanceContract where CONTRACTID = ?", id)).doubleValue(), 0.001);
		// The posted beforeDays of 2 is stored in seconds: 2 * 86400 = 172800.
		assertEquals(2 * 86400L, ((Number) Db.one("select ESCALATEBEFORE from MaintenanceContract where CONTRACTID = ?", id)).longValue());
		// The notified technician is reached through the contract's ESCALATETOID.
		assertEquals(admin, Db.one("select n.USERID from MaintenanceContract m join EscalateToN n on n.ESCALATETOID = m.ESCALATETOID where m.CONTRACTID = ?", id));
		assertEquals(asset, Db.one("select ASSETID from ContractDetails where CONTRACTID = ?", id));
		// The creator must be recorded as the administrator account.
		assertEquals(admin, Db.one("select CREATEDBY from MaintenanceContract where CONTRACTID = ?", id));
	}

	@Test
	public void uploadedFileIsKeptWithTheContract() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractDef.do");
		// The form must link to the attachment page for the Contract component.
		assertTrue(client.lastPage, client.lastPage.contains("workorder/Attachment.jsp?formName=ContractDefForm&firstTime=yes&component=Contract"));
		String file = ContractRows.uploaded("Contract", "hello");
		String name = Db.unique("With file ");
		// attSize is 5, the length of the uploaded content "hello".
		String page = post(client, "addContract", name, ContractRows.vendor(), ContractRows.day(30), "attachments", file, "attSize", "5");
		assertTrue(page, page.contains(file));
		Long id = (Long) Db.one("select CONTRACTID from MaintenanceContract where CONTRACTNAME = ?", name);
		// The file must exist on disk under the attachment path for the new contract's id.
		assertTrue(new java.io.File(ContractRows.attachmentPath("ContractAttachment", id, file)).isFile());
	}

	@Test
	public void userDefinedFieldIsStoredWithTheContract() throws Exception
	{
		RunningServer.start();
		// One where clause serves both the existence check and the cleanup delete.
		String where = " from ColumnAliases where TABLENAME = 'Contract_Fields' and COLUMNNAME = 'UDF_CHAR1'";
		// added records whether this test created the alias, so the finally block removes only an
		// alias it created itself.
		boolean added = Db.one("select 1" + where) == null;
		if (added)
		{
			Db.update("insert into ColumnAliases (TABLENAME, COLUMNNAME, ALIASNAME, COLUMNDESC, ADMINLABEL, FIELD_TYPE) values ('Contract_Fields', 'UDF_CHAR1', 'Site', 'Site', 'Text Field 1', 'Single-line')");
		}
		try
		{
			RunningServer client = ContractRows.user("/ContractDef.do");
			// The form must render the UDF_CHAR1 input once its alias exists.
			assertTrue(client.lastPage, client.lastPage.contains("name=\"UDF_CHAR1\""));
			String name = Db.unique("Site contract ");
			post(client, "addContract", name, ContractRows.vendor(), ContractRows.day(30), "UDF_CHAR1", "Block B");
			assertEquals("Block B", Db.one("select f.UDF_CHAR1 from Contract_Fields f join MaintenanceContract m on m.CONTRACTID = f.CONTRACTID where m.CONTRACTNAME = ?", name));
		}
		finally
		{
			if (added)
			{
				Db.update("delete" + where);
			}
		}
	}

	@Test
	public void endDateBeforeTodayMakesContractExpired() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractDef.do");
		String name = Db.unique("Old contract ");
		// With day(-1) as the end date, the stored status must be Expired rather than Active.
		post(client, "addContract", name, ContractRows.vendor(), ContractRows.day(-1));
		assertEquals(ContractRows.status("ContractStatus", "Expired").intValue(),
			((Number) Db.one("select STATUSID from MaintenanceContract where CONTRACTNAME = ?", name)).intValue());
	}

	@Test
	public void duplicateNameGivesMappedMessageAndNoSecondRow() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractDef.do");
		String name = Db.unique("Twice ");
		Long vendor = ContractRows.vendor();
		post(client, "addContract", name, vendor, ContractRows.day(30));
		// The second add with the same name must be refused, and the count check confirms no
		// second row was written.
		String page = post(client, "addContract", name, vendor, ContractRows.day(30));
		assertTrue(page, page.contains("A Contract with the same name already exists."));
		assertEquals(1L, ((Number) Db.one("select count(*) from MaintenanceContract where CONTRACTNAME = ?", name)).longValue());
	}

	@Test
	public void updateChangesContractAndReplacesAssets() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractDef.do");
		Long vendor = ContractRows.vendor();
		// The contract is built directly as Active with an end date 30 days ahead, and the next
		// line gives it one asset.
		Long id = ContractRows.maintenanceContract(Db.unique("Before "), vendor, System.currentTimeMillis(), System.currentTimeMillis() + 86400000L * 30, "Active");
		Db.update("insert into ContractDetails (CONTRACTID, ASSETID) values (?, ?)", id, Db.update("insert into AssetDetails (ASSETNAME) values (?)", Db.unique("Gone ")));
		String name = Db.unique("After ");
		// The update posts an empty selectedAsset and day(-2) as the end date, so the contract's
		// assets must be removed and its status must become Expired.
		String page = post(client, "updateContract", name, vendor, ContractRows.day(-2), "contractID", id.toString());
		assertTrue(page, page.contains("Contract saved successfully."));
		assertEquals(name, Db.one("select CONTRACTNAME from MaintenanceContract where CONTRACTID = ?", id));
		assertEquals(ContractRows.status("ContractStatus", "Expired").intValue(), ((Number) Db.one("select STATUSID from MaintenanceContract where CONTRACTID = ?", id)).intValue());
		assertEquals(0L, ((Number) Db.one("select count(*) from ContractDetails where CONTRACTID = ?", id)).longValue());
	}

	@Test
	public void renewalRefersToOldContractAndStopsItsEscalation() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractDef.do");
		Long vendor = ContractRows.vendor();
		Long old = ContractRows.maintenanceContract(Db.unique("Expiring "), vendor, System.currentTimeMillis() - 86400000L * 300, System.currentTimeMillis() + 86400000L, "Active");
		// Opening the form in renewCO mode must put that mode into the hidden contractMode field.
		String form = client.get("/ContractDef.do?coMode=renewCO&cID=" + old);
		assertTrue(form, form.contains("name=\"contractMode\" value=\"renewCO\""));
		String name = Db.unique("Renewed ");
		// contractID carries the old contract's id, and disableEsc asks for the old contract's
		// escalation to stop.
		String page = post(client, "addContract", name, vendor, ContractRows.day(365), "contractMode", "renewCO", "contractID", old.toString(), "disableEsc", "on");
		assertTrue(page, page.contains("Contract renewed successfully."));
		Long id = (Long) Db.one("select CONTRACTID from MaintenanceContract where CONTRACTNAME = ?", name);
		assertEquals(old, Db.one("select REFCONTRACTID from ContractRef where CONTRACTID = ?", id));
		// Stopping escalation is recorded by setting ISESCALATED to true on the old contract.
		assertEquals(Boolean.TRUE, Db.one("select ISESCALATED from MaintenanceContract where CONTRACTID = ?", old));
	}
}
