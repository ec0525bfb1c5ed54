/*
 * Exercises the request pages through the running server, mostly signed in as the administrator
 * and sometimes as a visitor or a requester: billing entries, quick edits of a request and its
 * requester, attachments, notes, history, merging and the non-login request form. Most tests
 * create a request with Requests.add, submit forms through Setup.submit or Setup.submitForm, and
 * then check both the stored columns via Db.one and the returned HTML. Several tests match the
 * element ids that a hidden-frame answer writes into against the ids of the request view page, so
 * the redraw scripts stay in step with the page they update. Tests that add additional fields
 * delete their ColumnAliases rows in finally.
 */
package org.apache.jsp.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The compiled request pages of /workorder/, opened as the request pages and actions open them. */
public class RequestPagesTest
{
	@Test
	public void addBillingShowsTheTimeEntryToEdit() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Billing "));
		// requestCostID -1 with rcMode new_cost adds a time entry; executedTime uses the page's
		// day month year, time format.
		client.post("/RequestCharges.do", "requestCostID", "-1", "workOrderID", id.toString(), "workHours", "1", "workMinutes", "0", "costperhour", "12",
			"addCost", "0", "cost", "0", "rcMode", "new_cost", "description", "Rewired the switch", "executedTime", "12 Dec 2026, 10:00:00");
		// The request is new, so its only charge row is the one just posted.
		Object rc = Db.one("select REQUESTCHARGEID from RequestCharges where WORKORDERID = ?", id);
		String page = client.get("/RequestCharges.do?rcMode=editRC&RCID=" + rc + "&workOrderID=" + id);
		assertTrue(client.status + page, client.status == 200 && page.contains("Rewired the switch") && page.contains("name=\"requestCostID\" value=\"" + rc + "\""));
	}

	@Test
	public void timeEntryCountsTheAdditionalCostOnce() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Billing twice "));
		String admin = Db.userId("administrator").toString();
		// cost as the page's calculate() leaves it: 1 hour at 10 and 5 additional
		Setup.submit(client, "/RequestCharges.do?workOrderID=" + id, "RequestCharges.do", null, "technicianID", admin, "workHours", "1", "costperhour", "10.00",
			"addCost", "5.00", "cost", "15.00", "description", "Replaced the fan");
		// The request is new, so this row is the entry just submitted.
		Object rc = Db.one("select REQUESTCHARGEID from RequestCharges where WORKORDERID = ?", id);
		// 1 hour at 10.00 plus 5.00 additional gives 15.00.
		assertEquals(15.0, ((Number) Db.one("select AMOUNT from RequestCharges where REQUESTCHARGEID = ?", rc)).doubleValue(), 0.001);
		// Resubmitting the edit form unchanged must keep 15; counting the 5 additional again on a
		// total that already holds it would give 20.
		Setup.submit(client, "/RequestCharges.do?rcMode=editRC&RCID=" + rc + "&workOrderID=" + id, "RequestCharges.do", null);
		assertEquals(15.0, ((Number) Db.one("select AMOUNT from RequestCharges where REQUESTCHARGEID = ?", rc)).doubleValue(), 0.001);
	}

	@Test
	public void editedTimeEntryKeepsItsCreationTime() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Billing later "));
		Setup.submit(client, "/RequestCharges.do?workOrderID=" + id, "RequestCharges.do", null, "workHours", "1", "description", "Reset the router");
		Object rc = Db.one("select REQUESTCHARGEID from RequestCharges where WORKORDERID = ?", id);
		// A fixed creation time far from now, so a save that reset DATETIME would be visible.
		Long created = Long.valueOf(1579082400000L);
		Db.update("update RequestCharges set DATETIME = ? where REQUESTCHARGEID = ?", created, rc);
		String page = client.get("/RequestCharges.do?rcMode=editRC&RCID=" + rc + "&workOrderID=" + id);
		// The expected text is Date.toString of the stored time in this JVM's default zone and
		// locale.
		assertTrue(page, page.contains(" on " + new java.util.Date(created.longValue())));
		// Saving the entry with 2 hours must leave DATETIME at the fixed value set above.
		Setup.submit(client, "/RequestCharges.do?rcMode=editRC&RCID=" + rc + "&workOrderID=" + id, "RequestCharges.do", null, "workHours", "2");
		assertEquals(created, Db.one("select DATETIME from RequestCharges where REQUESTCHARGEID = ?", rc));
	}

	@Test
	public void attachmentPageOffersTheUploadForTheCallingForm() throws Exception
	{
		RunningServer client = Requests.admin();
		// The page must answer 200 and offer a filePath field for the named form and component.
		String page = client.get("/workorder/Attachment.jsp?formName=ContractDefForm&firstTime=yes&component=Contract");
		assertTrue(client.status + page, client.status == 200 && page.contains("filePath"));
	}

	@Test
	public void editDetailsSavesTheFieldAndShowsIt() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Quick edit "));
		// High is looked up by name, so the installation must define that priority.
		Object high = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'High'");
		// Every other field is sent as -1; only PRIORITYID carries a real id.
		String page = client.post("/workorder/EditWODetails.jsp", "WORKORDERID", id.toString(), "STATUSID", "-1", "group", "-1", "MODEID", "-1", "LEVELID", "-1",
			"PRODUCTID", "-1", "PRIORITYID", high.toString(), "CATEGORYID", "-1", "SUBCATEGORYID", "-1", "ITEMID", "-1", "technician", "-1", "Submit", "Update");
		assertEquals(high, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", id));
		// The answer redraws the request page's priority label, which must now read High.
		assertTrue(page, page.contains("priority_PH').innerHTML = ': High'"));
	}

	@Test
	public void quickEditOfAPriorityDeletedMeanwhileIsNotShownAsSaved() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Stale edit "));
		Long gone = Db.update("insert into PriorityDefinition (PRIORITYNAME) values (?)", Db.unique("Gone "));
		// The quick-edit form is fetched while the new priority exists, so it is offered; deleting
		// it afterwards makes the submitted id stale.
		String page = client.get("/WorkOrder.do?woMode=editWO&module=quickEdit&woID=" + id + "&WORKORDERID=" + id);
		Db.update("delete from PriorityDefinition where PRIORITYID = ?", gone);
		page = Setup.submitForm(client, page, "EditWODetails.jsp", "Submit=Update", "PRIORITYID", gone.toString());
		// The save must fail with 500 and must not report Process completed.
		assertTrue(client.status + page, client.status == 500 && !page.contains("Process completed."));
	}

	@Test
	public void quickEditStoresTheAdditionalFieldsAndAFieldEditKeepsThem() throws Exception
	{
		RunningServer admin = Setup.admin();
		String tag = Db.unique("Asset tag ");
		String visit = Db.unique("Visit ");
		try
		{
			// Defines two request additional fields, udf_char9 and udf_date3, labelled with the
			// tag and visit names.
			Setup.submit(admin, "/UDF.do?module=requests", "UDF.do", "submit", "udf_char9", tag, "udf_date3", visit);
			RunningServer client = Requests.admin();
			Long id = Requests.add(client, Db.unique("Additional "));
			String page = client.get("/WorkOrder.do?woMode=editWO&module=quickEdit&woID=" + id + "&WORKORDERID=" + id);
			// Each input name is the first name attribute after its label's closing </b>, so the
			// test follows whatever names the page gives the fields.
			Matcher text = Pattern.compile(Pattern.quote(tag) + "</b>.*?name=\"(\\w+)\"", Pattern.DOTALL).matcher(page);
			Matcher date = Pattern.compile(Pattern.quote(visit) + "</b>.*?name=\"(\\w+)\"", Pattern.DOTALL).matcher(page);
			assertTrue(page, text.find() && date.find());
			// the date as the page's calendar writes it
			Setup.submitForm(client, page, "EditWODetails.jsp", "Submit=Update", text.group(1), "AT-1", date.group(1), "05 Dec 2026, 10:30:00");
			// The stored date is the epoch milliseconds of that text parsed in the default zone,
			// so the row must read AT-1 followed by that number.
			long when = new java.text.SimpleDateFormat("dd MMM yyyy, HH:mm:ss", java.util.Locale.US).parse("05 Dec 2026, 10:30:00").getTime();
			String row = "select concat(UDF_CHAR9, ' ', UDF_DATE3) from WorkOrder_Fields where WORKORDERID = ?";
			assertEquals("AT-1 " + when, Db.one(row, id));
			Object high = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'High'");
			// A single-field priority change through the dropdown popup must leave both additional
			// fields as the quick edit stored them.
			Setup.submitForm(client, client.get("/common/WoFetchDropDownValues.jsp?FIELDNAME=PRIORITYID&MODULE=WO&VALUE=&ITEMID=" + id), "WoUpdateField.jsp", null, "VALUE", high.toString());
			assertEquals(high, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", id));
			assertEquals("AT-1 " + when, Db.one(row, id));
			String view = client.get("/WorkOrder.do?woMode=viewWO&woID=" + id);
			// The view page shows the date back in the calendar's format.
			assertTrue(view, view.contains(">AT-1</a>") && view.contains(">05 Dec 2026, 10:30:00</a>"));
		}
		finally
		{
			Db.update("delete from ColumnAliases where ALIASNAME in (?, ?)", tag, visit);
		}
	}

	@Test
	public void quickEditShowsTheDatesAsItsCalendarWritesThemAndKeepsThemUntouched() throws Exception
	{
		RunningServer admin = Setup.admin();
		String visit = Db.unique("Visit ");
		try
		{
			Setup.submit(admin, "/UDF.do?module=requests", "UDF.do", "submit", "udf_date2", visit);
			RunningServer client = Requests.admin();
			Long id = Requests.add(client, Db.unique("Dates "));
			// stored times carry seconds and milliseconds that the page does not show
			long due = System.currentTimeMillis() + 86400000L + 17123;
			Db.update("update WorkOrder set DUEBYTIME = ? where WORKORDERID = ?", due, id);
			// An upsert, since WorkOrder_Fields may already hold a row for this request.
			Db.update("insert into WorkOrder_Fields (WORKORDERID, UDF_DATE2) values (?, ?) on duplicate key update UDF_DATE2 = values(UDF_DATE2)", id, due + 86400000L);
			String row = "select concat(w.CREATEDTIME, ' ', w.DUEBYTIME, ' ', f.UDF_DATE2) from WorkOrder w join WorkOrder_Fields f on f.WORKORDERID = w.WORKORDERID where w.WORKORDERID = ?";
			// All three times are read as one string so a single comparison after the save covers
			// them.
			Object stored = Db.one(row, id);
			long[] times = {((Long) Db.one("select CREATEDTIME from WorkOrder where WORKORDERID = ?", id)).longValue(), due, due + 86400000L};
			String page = client.get("/WorkOrder.do?woMode=editWO&module=quickEdit&woID=" + id + "&WORKORDERID=" + id);
			// Seconds are a literal 00, matching what the calendar writes.
			java.text.SimpleDateFormat calendar = new java.text.SimpleDateFormat("dd MMM yyyy, HH:mm:00", java.util.Locale.US);
			String[] labels = {"Created Date", "DueBy Date", visit};
			for (int i = 0; i < labels.length; i++)
			{
				// Takes the first text input after each label, in the order of the times array.
				Matcher input = Pattern.compile(Pattern.quote(labels[i]) + "</b>.*?<input type=\"text\" value=\"([^\"]*)\"", Pattern.DOTALL).matcher(page);
				assertTrue(page, input.find());
				assertEquals(calendar.format(new java.util.Date(times[i])), input.group(1));
			}
			// Submitting the form untouched must leave all three stored values exact and write no
			// history diff for CREATEDTIME or DUEBYTIME.
			Setup.submitForm(client, page, "EditWODetails.jsp", "Submit=Update");
			assertEquals(stored, Db.one(row, id));
			assertEquals(0L, Db.one("select count(*) from WorkOrderHistory h join WorkOrderHistoryDiff d on d.HISTORYID = h.HISTORYID where h.WORKORDERID = ? and d.COLUMNNAME in ('CREATEDTIME', 'DUEBYTIME')", id));
		}
		finally
		{
			Db.update("delete from ColumnAliases where ALIASNAME = ?", visit);
		}
	}

	@Test
	public void fieldAndQuickEditsRedrawWhatTheRequestPageHolds() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Redrawn "));
		// The view is fetched before any edit, so it supplies the element ids that the answers
		// below must write into.
		String view = client.get("/WorkOrder.do?woMode=viewWO&woID=" + id);
		Object high = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'High'");
		String field = Setup.submitForm(client, client.get("/common/WoFetchDropDownValues.jsp?FIELDNAME=PRIORITYID&MODULE=WO&VALUE=&ITEMID=" + id),
			"WoUpdateField.jsp", null, "VALUE", high.toString());
		assertEquals(high, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", id));
		String quick = Setup.submitForm(client, client.get("/WorkOrder.do?woMode=editWO&module=quickEdit&woID=" + id + "&WORKORDERID=" + id), "EditWODetails.jsp", "Submit=Update");
		// each element of the request page that the results write into from their hidden frame
		Matcher written = Pattern.compile("parent\\.document\\.getElementById\\(['\"](\\w+)['\"]\\)").matcher(field + quick);
		// find() both requires at least one write and positions the matcher on it, which the
		// do-while checks before moving on.
		assertTrue(field, written.find() && field.contains("priority_PH').innerHTML = ': High'"));
		do
		{
			// Each written id must exist in the view page, quoted with either single or double
			// quotes.
			assertTrue(written.group(1), Pattern.compile("id=['\"]" + written.group(1) + "['\"]").matcher(view).find());
		}
		while (written.find());
	}

	@Test
	public void quickEditListsTheProductsByTypeAndSavesTheChosenOne() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Product edit "));
		String type = Db.unique("Printers ");
		String name = Db.unique("LaserJet ");
		// The inner insert's generated key becomes the product's COMPONENTTYPEID.
		Long product = Db.update("insert into ComponentDefinition (COMPONENTNAME, COMPONENTTYPEID) values (?, ?)", name, Db.update("insert into ComponentType (COMPONENTTYPENAME) values (?)", type));
		String page = client.get("/WorkOrder.do?woMode=editWO&module=quickEdit&woID=" + id + "&WORKORDERID=" + id);
		// The product must appear under a label carrying its type's name.
		assertTrue(client.status + page, page.contains("label=\"" + type + "\"") && page.contains("<option value=\"" + product + "\">" + name));
		Setup.submitForm(client, page, "EditWODetails.jsp", "Submit=Update", "PRODUCTID", product.toString());
		assertEquals(product.intValue(), ((Number) Db.one("select PRODUCT_ID from WorkOrder_Product where WORKORDERID = ?", id)).intValue());
		// The dropdown popup asked with VALUE set to the product must mark that option selected.
		page = client.get("/common/WoFetchDropDownValues.jsp?FIELDNAME=PRODUCTID&MODULE=WorkOrder&VALUE=" + product + "&ITEMID=" + id);
		assertTrue(client.status + page, page.contains("label=\"" + type + "\"") && page.contains("<option value=\"" + product + "\" selected>" + name));
	}

	@Test
	public void editRequesterDetailsKeepsTheRequesterAndSavesThePhone() throws Exception
	{
		RunningServer client = Requests.admin();
		// Defines the requester field udf_date1, which the edit below fills as UDF_DATE1.
		Setup.submit(Setup.admin(), "/UDF.do?module=requester", "UDF.do", "submit", "udf_date1", "Contract end");
		// The apostrophe in the name checks how the redraw script quotes it.
		String name = Db.unique("Jane O'Hara ");
		// Added with an empty login name and password.
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", name, "userName", "", "userPwd", "", "email", name + "@example.com");
		Long user = (Long) Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
		Long id = Requests.add(client, Db.unique("Requester edit "), "reqID", user.toString(), "reqName", name, "email", name + "@example.com");
		// the request page's requester panel opens it (common.js reqQuickEdit)
		String view = client.get("/WorkOrder.do?woMode=viewWO&woID=" + id);
		assertTrue(view, view.contains("reqQuickEdit(" + id + ", " + user + ")") && view.contains("id=\"ReqDetails\""));
		String page = client.get("/RequesterDef.do?module=quickEdit&mode=edit&id=" + user + "&REQID=" + user + "&WORKORDERID=" + id);
		// Only the phone and the date are changed; the other fields go back as the page filled
		// them.
		page = Setup.submitForm(client, page, "EditWOReqDetails.jsp", "Submit=Update", "CONTACTNUMBER", "555-0101", "UDF_DATE1", "04 May 2031, 11:00:00");
		// The request must still name the same requester after the edit.
		assertEquals(user, Db.one("select REQUESTERID from WorkOrder where WORKORDERID = ?", id));
		assertEquals("555-0101", Db.one("select c.LANDLINE from AaaUserContactInfo u join AaaContactInfo c on c.CONTACTINFO_ID = u.CONTACTINFO_ID where u.USER_ID = ?", user));
		assertTrue(page, page.contains(name) && page.contains(name + "@example.com"));
		// the name goes into the redraw script's quoted string as text
		assertTrue(page, page.contains(">" + name.replace("'", "&#39;") + "</a>';"));
		// the answer writes into the request page's elements, and the panel shows the values
		Matcher written = Pattern.compile("parent\\.document\\.getElementById\\(['\"](\\w+)['\"]\\)").matcher(page.replaceAll("(?s)/\\*.*?\\*/", ""));
		// Block comments were stripped first, so only live writes are checked; unlike the
		// quick-edit test, zero matches also pass.
		while (written.find())
		{
			assertTrue(written.group(1), Pattern.compile("id=['\"]" + written.group(1) + "['\"]").matcher(view).find());
		}
		view = client.get("/WorkOrder.do?woMode=viewWO&woID=" + id);
		// A fresh view must show both the saved phone and the date.
		assertTrue(view, view.contains("555-0101") && view.contains("04 May 2031, 11:00:00"));
	}

	@Test
	public void fileDownloadSendsTheFile() throws Exception
	{
		RunningServer client = Requests.admin();
		// Attachments sit under ../fileAttachments/Request relative to the working directory, here
		// in a new subfolder.
		File dir = new File("../fileAttachments/Request/" + Db.unique("t"));
		dir.mkdirs();
		File f = new File(dir, "log.txt");
		FileOutputStream out = new FileOutputStream(f);
		out.write("disk full at 10:02".getBytes("UTF-8"));
		out.close();
		// ID=0 with delete=false only reads the file; the body after trimming must equal its
		// content exactly.
		String page = client.get("/workorder/FileDownload.jsp?FILENAME=log.txt&module=Request&ID=0&path=" + URLEncoder.encode(f.getPath(), "UTF-8") + "&delete=false");
		assertEquals("disk full at 10:02", page.trim());
	}

	@Test
	public void fileDownloadDeletesTheAttachmentOnlyForWhoMayEditTheRequest() throws Exception
	{
		RunningServer admin = Requests.admin();
		File dir = new File("../fileAttachments/Request/" + Db.unique("t"));
		dir.mkdirs();
		File f = new File(dir, "log.txt");
		// An empty file is enough, since only its existence is checked.
		new FileOutputStream(f).close();
		Long wo = Db.request(Db.userId("administrator"), Db.unique("Attached "), 1);
		// The attachment row records the file's path and is then linked to a request of the
		// administrator.
		Long id = Db.update("insert into SDeskAttachment (ATTACHMENTNAME, ATTACHMENTPATH, ATTACHMENTSIZE) values ('log.txt', ?, 0)", f.getPath());
		Db.update("insert into WorkOrderAttachment (ATTACHMENTID, WORKORDERID) values (?, ?)", id, wo);
		String login = Db.unique("reader");
		// Creates a requester who can sign in and has no part in that request.
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", "read7pw");
		String delete = "/workorder/FileDownload.jsp?FILENAME=log.txt&module=Request&ID=" + id + "&path=" + URLEncoder.encode(f.getPath(), "UTF-8") + "&delete=true";
		// The requester asks for the delete first; both the file and the row must survive.
		RunningServer.signedIn(login, "read7pw").get(delete);
		assertTrue(f.exists() && Db.one("select ATTACHMENTID from SDeskAttachment where ATTACHMENTID = ?", id) != null);
		// The administrator's same request must remove both.
		admin.get(delete);
		assertTrue(!f.exists() && Db.one("select ATTACHMENTID from SDeskAttachment where ATTACHMENTID = ?", id) == null);
	}

	@Test
	public void listRequestsShowsTheRequestersOpenRequests() throws Exception
	{
		RunningServer client = Requests.admin();
		String name = Db.unique("Owner ");
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", name);
		String title = Db.unique("Open one ");
		Long id = Db.request(user, title, Requests.status("Open").intValue());
		Db.update("update WorkOrder set DUEBYTIME = -1 where WORKORDERID = ?", id);
		// The requester's list, opened as the user details popup, must show the open request and
		// the owner's name.
		String page = client.get("/ListRequests.do?id=" + user + "&popUserDetails=true&mode=edit");
		assertTrue(page, page.contains(title) && page.contains(name));
	}

	@Test
	public void mergeListShowsMyOtherOpenRequests() throws Exception
	{
		RunningServer client = Requests.admin();
		String admin = Db.userId("administrator").toString();
		String mine = Db.unique("Mine to merge ");
		// Both requests are assigned to the administrator, so the first is one of my other open
		// requests.
		Requests.add(client, mine, "technician", admin);
		String target = Db.unique("Merge target ");
		Long to = Requests.add(client, target, "technician", admin);
		String page = client.get("/MergeRequest.do?woID=" + to);
		// The target itself must not be offered as a request to merge.
		assertTrue(page, page.contains(mine) && !page.contains(target));
	}

	@Test
	public void nonLoginRequestFormNeedsNoSignIn() throws Exception
	{
		RunningServer.start();
		// The fresh client is used without signing in.
		RunningServer visitor = new RunningServer();
		String page = visitor.get("/sd/Request.sd?mode=AddNew");
		assertTrue(page, visitor.status == 200 && page.contains("name=\"userName\"") && page.contains("name=\"emailID\"") && page.contains("action=\"/Request.do"));
	}

	@Test
	public void nonLoginRequestSaysThatTheAddressIsNotValid() throws Exception
	{
		RunningServer.start();
		RunningServer visitor = new RunningServer();
		String page = visitor.get("/sd/Request.sd?mode=AddNew");
		// Save runs Verify(), which checks the form it names with emailCheck; that alerts the page's invalidemail
		assertTrue(page, page.contains("<form name=\"NonLoginRequestForm\"") && page.contains("emailCheck(document.NonLoginRequestForm.emailID)")
			&& page.contains("value=\"" + ResourceBundle.getBundle("resources/ApplicationResources").getString("sdp.emailcheck.invalidmailjserror") + "\" id=\"invalidemail\""));
		String script = visitor.get("/scripts/ValidateUserDetails.js");
		// The script must alert the page's invalidemail value.
		assertTrue(script, script.contains("alert(document.getElementById('invalidemail').value)"));
	}

	@Test
	public void historyShowsTheNoteAdded() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("History notes "));
		// Posts the note directly to the action, then reads the request's history.
		client.post("/AddNotes.do", "workorderID", id.toString(), "notesText", "Spoke to the vendor", "save", "Save");
		String page = client.get("/RequestHistory.do?thdReqID=" + id);
		assertTrue(page, page.contains("Spoke to the vendor"));
	}

	@Test
	public void historyShowsTheResolutionsWithTheirLinks() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("History resolution "));
		Setup.submit(client, "/RequestResolution.do?mode=viewWOResolution&woID=" + id, "RequestResolution.do", "addResolutionButton", "resolution", "Replaced the toner");
		Setup.submit(client, "/RequestResolution.do?mode=viewWOResolution&woID=" + id, "RequestResolution.do", "addResolutionButton", "resolution", "Replaced the drum");
		String page = client.get("/RequestHistory.do?thdReqID=" + id);
		// The first resolution is a diff from null; the second's previous value is the first
		// resolution's text.
		Object first = Db.one("select d.HISTORYDIFFID from WorkOrderHistory h join WorkOrderHistoryDiff d on d.HISTORYID = h.HISTORYID where h.WORKORDERID = ? and d.PREV_VALUE is null and d.CURRENT_VALUE = 'Replaced the toner'", id);
		Object second = Db.one("select d.HISTORYDIFFID from WorkOrderHistory h join WorkOrderHistoryDiff d on d.HISTORYID = h.HISTORYID where h.WORKORDERID = ? and d.PREV_VALUE = 'Replaced the toner'", id);
		// Each diff must have a link to its ViewResolutionDiff page.
		assertTrue(page, first != null && second != null && page.contains("ViewResolutionDiff.do?diffID=" + first + "'") && page.contains("ViewResolutionDiff.do?diffID=" + second + "'"));
	}

	@Test
	public void notesAndHistoryShowTheNoteAsTyped() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Note as typed "));
		// The note is added and then edited, so the history holds both the added and the edited
		// text.
		Setup.submit(client, "/AddNotes.do?workorderID=" + id + "&toAdd=yes", "AddNotes.do", "save", "notesText", "a < b");
		Object note = Db.one("select NOTESID from Notes where WORKORDERID = ?", id);
		Setup.submit(client, "/AddNotes.do?workorderID=" + id + "&NOTESID=" + note + "&type=EDIT", "AddNotes.do", "save", "notesText", "a < b <b>c</b>");
		String notes = client.get("/workorder/ViewWorkOrderNotes.jsp?woID=" + id);
		String history = client.get("/RequestHistory.do?thdReqID=" + id);
		// The notes page must escape both the < and the tags of the edited note.
		assertTrue(notes, notes.contains(">a &lt; b &lt;b&gt;c&lt;/b&gt;</td>"));
		// The history shows the original note, its line-break form and the edited text, each
		// escaped.
		assertTrue(history, history.contains("NOTE  a &lt; b") && history.contains("<BR>a &lt; b<BR>") && history.contains(">a &lt; b &lt;b&gt;c&lt;/b&gt;</span>"));
	}

	@Test
	public void notesPageShowsTheNotesWithTheirEditLinks() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Notes page "));
		// The note is posted as public.
		client.post("/AddNotes.do", "workorderID", id.toString(), "notesText", "Ordered a new fan", "isPublic", "true", "save", "Save");
		Object note = Db.one("select NOTESID from Notes where WORKORDERID = ?", id);
		String page = client.get("/workorder/ViewWorkOrderNotes.jsp?woID=" + id);
		// The page must show the note and link to its edit form by NOTESID.
		assertTrue(page, page.contains("Ordered a new fan") && page.contains("AddNotes.do?workorderID=" + id + "&NOTESID=" + note + "&type=EDIT"));
	}
}
