/*
 * Tests the asset screens by driving a running server, signed in as administrator, through its
 * HTTP pages, and then checking either the database or the returned HTML. Each test first seeds
 * its own rows through Db: products, assets, owners, workstations and contracts. It then posts or
 * fetches the page under test. The filter tests assert that some names are absent from a page, so
 * they rely on each Db.unique call giving a distinct name. The database is shared across tests, so
 * the form-field test removes its alias rows in a finally block. The import tests must upload
 * first and then confirm on the page that the upload returns.
 */
package com.adventnet.servicedesk.asset.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The inventory's asset actions: assets of a product (component), their owners and workstations. */
public class AssetActionsTest
{
	/** A new product of the seeded product type 1; answers its id. */
	private static Long product(String name) throws Exception
	{
		return Db.update("insert into ComponentDefinition (COMPONENTNAME, COMPONENTTYPEID) values (?, 1)", name);
	}

	/**
	 * Inserts an AssetDetails row that points at the given product and returns Db.update's result,
	 * which the callers then use as the ASSETID in later queries and posts.
	 */
	private static Long asset(String name, Long product) throws Exception
	{
		return Db.update("insert into AssetDetails (ASSETNAME, COMPONENTID) values (?, ?)", name, product);
	}

	/**
	 * Each call signs in a fresh session, so a test that needs several requests on one session
	 * keeps the returned server in a local.
	 */
	private static RunningServer admin() throws Exception
	{
		return RunningServer.signedIn("administrator", "administrator");
	}

	@Test
	public void addStoresTheAsset() throws Exception
	{
		String name = Db.unique("asset");
		Long product = product(Db.unique("pc"));
		// Only COMPONENTID is checked afterwards, so the tag, serial and zero owner fields just
		// have to be accepted by the form.
		admin().post("/AssetDef.do", "assetName", name, "componentID", product.toString(), "assetTag", "T-1", "assetSerialNo", "S-1", "allocatedTo", "0", "ownerID", "0", "addAsset", "Save");
		// The driver may return the column as Integer or Long, so both sides are compared as int.
		assertEquals(product.intValue(), ((Number) Db.one("select COMPONENTID from AssetDetails where ASSETNAME = ?", name)).intValue());
	}

	/** A field defined for assets (UDF.do, module assets) is on the asset form, and the value given there is kept. */
	@Test
	public void additionalFieldIsOnTheAssetFormAndKept() throws Exception
	{
		String label = Db.unique("Room ");
		RunningServer admin = admin();
		try
		{
			Setup.submit(admin, "/UDF.do?module=assets", "UDF.do", "submit", "udf_char1", label);
			String page = admin.get("/AssetDef.do");
			// The assertion matches exact markup, so any change to how the form lays out a label
			// and its input cell fails this test.
			assertTrue(page, page.contains("<tr><td>" + label + "</td><td><input type=\"text\" name=\"UDF_CHAR1\""));
			String name = Db.unique("asset");
			// The form is submitted from the page just fetched, so the post carries the form that
			// already includes the new field.
			Setup.submitForm(admin, page, "AssetDef.do", "addAsset", "assetName", name, "componentID", product(Db.unique("pc")).toString(), "UDF_CHAR1", "Second floor");
			Object asset = Db.one("select ASSETID from AssetDetails where ASSETNAME = ?", name);
			assertEquals("Second floor", Db.one("select UDF_CHAR1 from Asset_Fields where ASSETID = ?", asset));
			assertTrue(admin.get("/AssetDef.do?assetID=" + asset).contains("name=\"UDF_CHAR1\" value=\"Second floor\""));
		}
		finally
		{
			// Runs even when an assertion fails, so the field does not appear on the asset form in
			// later tests.
			Db.update("delete from ColumnAliases where TABLENAME = 'Asset_Fields'");
		}
	}

	@Test
	public void listDeletesTheCheckedAsset() throws Exception
	{
		Long asset = asset(Db.unique("asset"), product(Db.unique("pc")));
		// A dependent owner row is seeded so that the second assertion shows the delete also
		// removes AssetOwner rows, not just the AssetDetails row.
		Db.update("insert into AssetOwner (ASSETID) values (?)", asset);
		admin().post("/AssetListView.do", "checkbox", asset.toString(), "delete", "Delete");
		assertNull(Db.one("select ASSETID from AssetDetails where ASSETID = ?", asset));
		assertNull(Db.one("select ASSETID from AssetOwner where ASSETID = ?", asset));
	}

	@Test
	public void filterShowsTheAssetsOfTheProduct() throws Exception
	{
		String inside = Db.unique("asset");
		Long product = product(Db.unique("pc"));
		asset(inside, product);
		String outside = Db.unique("asset");
		// The second asset gets its own product, so it must not show when filtering on the first
		// product.
		asset(outside, product(Db.unique("pc")));
		String page = admin().get("/AssetListViewFilter.do?componentId=" + product);
		assertTrue(page, page.contains(inside));
		assertFalse(page.contains(outside));
	}

	@Test
	public void filterShowsTheAssetsNotInAnyContract() throws Exception
	{
		Long product = product(Db.unique("pc"));
		String outside = Db.unique("asset");
		asset(outside, product);
		String inside = Db.unique("asset");
		Long contract = Db.update("insert into MaintenanceContract (CONTRACTNAME) values (?)", Db.unique("contract"));
		// Only the second asset is linked to a contract, so filter type 2 must list the first
		// asset and hide this one.
		Db.update("insert into ContractDetails (CONTRACTID, ASSETID) values (?, ?)", contract, asset(inside, product));
		String page = admin().post("/AssetListViewFilter.do", "assetType", "2", "componentType", product.toString());
		assertTrue(page, page.contains(outside));
		assertFalse(page.contains(inside));
	}

	@Test
	public void filterOnAllShowsTheOtherAssetsAgain() throws Exception
	{
		Long product = product(Db.unique("pc"));
		Long inside = asset(Db.unique("asset"), product);
		asset(Db.unique("asset"), product(Db.unique("pc")));
		RunningServer admin = admin();
		String page = admin.post("/AssetListViewFilter.do", "assetType", "0", "componentType", product.toString());
		// One link splits the page into exactly two pieces; for example, "x assetID=5& y" gives
		// two pieces. So filtering on the product shows this asset alone. The trailing & stops id
		// 12 from matching inside 123.
		assertTrue(page, page.contains("assetID=" + inside + "&") && page.split("assetID=").length == 2);
		page = admin.post("/AssetListViewFilter.do", "assetType", "0", "componentType", "0");
		// Filtering on component type 0 also brings back the other product's asset, which makes
		// more than two pieces.
		assertTrue(page, page.split("assetID=").length > 2);
	}

	@Test
	public void assetViewLinksEachAssetToItsForm() throws Exception
	{
		// the first page of the view, in name order
		Long asset = asset(Db.unique("0asset"), product(Db.unique("pc")));
		String page = admin().get("/AssetView.cc");
		// The trailing & keeps the match from landing on a longer id that starts with the same
		// digits.
		assertTrue(page, page.contains("assetID=" + asset + "&"));
	}

	@Test
	public void globalViewCountsTheAssetsOfEachProductOfTheType() throws Exception
	{
		// the first page of the view, in name order
		String product = Db.unique("0pc");
		Long id = product(product);
		asset(Db.unique("asset"), id);
		asset(Db.unique("asset"), id);
		String page = admin().get("/AssetGlobalView.do?componentTypeId=1");
		// Tags become spaces, so a row like "<td>0pcX</td><td>2</td>" reads " 0pcX   2 ". (?s)
		// lets .* span line breaks, and the count must directly follow the product name.
		assertTrue(page, page.replaceAll("<[^>]*>", " ").matches("(?s).*" + product + "\\s+2\\s.*"));
	}

	@Test
	public void assetsOfTheWorkstationAreListed() throws Exception
	{
		String name = Db.unique("asset");
		Long asset = asset(name, product(Db.unique("pc")));
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		Long owner = Db.update("insert into AssetOwner (ASSETID) values (?)", asset);
		// Links asset to workstation through the owner row, the same chain the assign and
		// associate tests query back.
		Db.update("insert into AssetWorkstation (ASSETOWNERID, WORKSTATIONID) values (?, ?)", owner, ws);
		String page = admin().get("/AssetListViewForWS.do?wsId=" + ws);
		assertTrue(page, page.contains(name));
	}

	@Test
	public void assignPutsTheAssetOnTheWorkstation() throws Exception
	{
		Long asset = asset(Db.unique("asset"), product(Db.unique("pc")));
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		admin().post("/AssignAssetToWS.do", "assetId", asset.toString(), "owner", ws.toString(), "setOwner", "Assign");
		// The workstation is found through the owner row the action created, not through a row
		// seeded here.
		assertEquals(ws, Db.one("select w.WORKSTATIONID from AssetOwner o join AssetWorkstation w on w.ASSETOWNERID = o.ASSETOWNERID where o.ASSETID = ?", asset));
	}

	@Test
	public void associateAttachesTheSelectedAssets() throws Exception
	{
		Long asset = asset(Db.unique("asset"), product(Db.unique("pc")));
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		admin().post("/AssociateAssetToWs.do", "wsId", ws.toString(), "displayType", "0", "productType", "0", "associatedAssetList", asset.toString(), "save", "Save");
		assertEquals(ws, Db.one("select w.WORKSTATIONID from AssetOwner o join AssetWorkstation w on w.ASSETOWNERID = o.ASSETOWNERID where o.ASSETID = ?", asset));
	}

	@Test
	public void copyMakesTheCopiesWithTheOwner() throws Exception
	{
		String name = Db.unique("asset");
		Long asset = asset(name, product(Db.unique("pc")));
		Long user = Db.userId("administrator");
		// The inner update creates the owner row, and its result becomes the ASSETOWNERID of the
		// requester row.
		Db.update("insert into AssetRequester (ASSETOWNERID, USERID) values (?, ?)", Db.update("insert into AssetOwner (ASSETID) values (?)", asset), user);
		admin().post("/CopyAsset.do", "assetID", asset.toString(), "noOfCopies", "2", "submitCopy", "Copy");
		// Three rows are expected: the original plus two copies. The copies' names must begin with
		// the original's name, and each must carry the same requester user.
		assertEquals(3L, ((Number) Db.one("select count(*) from AssetDetails a join AssetOwner o on o.ASSETID = a.ASSETID"
			+ " join AssetRequester r on r.ASSETOWNERID = o.ASSETOWNERID where a.ASSETNAME like ? and r.USERID = ?", name + "%", user)).longValue());
	}

	@Test
	public void importAsksForTheFile() throws Exception
	{
		String page = admin().get("/ImportAsset.do");
		assertTrue(page, page.contains("type=\"file\""));
	}

	@Test
	public void confirmedImportStoresTheAssets() throws Exception
	{
		String name = Db.unique("asset");
		String product = Db.unique("pc");
		RunningServer admin = admin();
		String page = admin.upload("/ImportAsset.do", "theFile", Db.unique("assets") + ".csv", "Name,Product,Type\n" + name + "," + product + ",Not Provided1\n", "step", "1");
		// The mapping page offers the header columns as options valued by position from 0, plus a
		// -1 option.
		assertTrue(page, page.contains("<option value=\"0\">Name</option>") && page.contains("<option value=\"1\">Product</option>") && page.contains("<option value=\"-1\">"));
		// Maps name, product and type to columns 0, 1 and 2. The product name is new, so the
		// assertion shows the import created the product under it.
		page = Setup.submitForm(admin, page, "ConfirmAssetImport.do", "importData", "assetName", "0", "productName", "1", "productType", "2", "dateFormat", "yyyy-MM-dd");
		assertEquals(product, Db.one("select c.COMPONENTNAME from AssetDetails a join ComponentDefinition c on c.COMPONENTID = a.COMPONENTID where a.ASSETNAME = ?", name));
	}

	/** The import reads the file it saved in the user's folder, whatever folder the confirm step posts. */
	@Test
	public void confirmedImportReadsOnlyTheUploadedFile() throws Exception
	{
		String name = Db.unique("asset");
		String other = Db.unique("asset");
		String file = Db.unique("assets") + ".csv";
		// A file with the same name but different content is placed in a separate temporary
		// folder, outside the upload.
		File folder = Files.createTempDirectory("csv").toFile();
		File elsewhere = new File(folder, file);
		Files.write(elsewhere.toPath(), ("Name,Product,Type\n" + other + "," + Db.unique("pc") + ",Not Provided1\n").getBytes("UTF-8"));
		RunningServer admin = admin();
		String page = admin.upload("/ImportAsset.do", "theFile", file, "Name,Product,Type\n" + name + "," + Db.unique("pc") + ",Not Provided1\n", "step", "1");
		// The confirm step posts that folder as filePath. The assertions that follow show this
		// file is left in place and not imported, while the uploaded asset is stored.
		Setup.submitForm(admin, page, "ConfirmAssetImport.do", "importData", "filePath", folder.getPath(), "assetName", "0", "productName", "1", "productType", "2", "dateFormat", "yyyy-MM-dd");
		assertTrue(elsewhere.exists());
		assertNull(Db.one("select ASSETID from AssetDetails where ASSETNAME = ?", other));
		assertNotNull(Db.one("select ASSETID from AssetDetails where ASSETNAME = ?", name));
	}
}
