/*
 * Drives the request copy page and the requester search window as a signed-in administrator,
 * checking each result both in the returned HTML and in the database. Each test first builds its
 * own data: a request through Requests.add, or requesters through the RequesterDef.do form. It
 * then follows the pages as a browser would, pulling form actions, field names and links out of
 * the HTML with regular expressions before requesting them. The last test chains search,
 * selection, the AJAX detail lookup and a quick-create post. The request it makes therefore
 * depends on every earlier step yielding the field names and values it expects.
 */
package com.adventnet.servicedesk.helpdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** CopyWorkOrder.do and SearchRequester.do (SearchUserAction), as the request pages reach them. */
public class RequestCopyAndRequesterSearchTest
{
	@Test
	public void copiesAreNewRequestsOfTheSameTitleAndDescription() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Copy me ");
		Long id = Requests.add(client, title, "description", "Toner low on floor 3");
		// Asserting that the copy page offers the submitCopy button comes first, so a page that
		// fails to render is told apart from a copy that fails to save.
		String page = client.get("/CopyWorkOrder.do?woID=" + id);
		assertTrue(page, page.contains("name=\"submitCopy\""));
		// Two copies are asked for; with the original that gives 1 + 2 = 3 rows of this title,
		// which the next count expects.
		client.post("/CopyWorkOrder.do", "workOrderID", id.toString(), "noOfCopies", "2", "submitCopy", "Copy");
		assertEquals(3L, ((Number) Db.one("select count(*) from WorkOrder where TITLE = ?", title)).longValue());
		// Leaving out the original's id counts only the copies, and the join checks that each
		// carries the full description passed to Requests.add rather than the form's default text.
		assertEquals(2L, ((Number) Db.one("select count(*) from WorkOrder w join WorkOrderToDescription d on d.WORKORDERID = w.WORKORDERID "
			+ "where w.TITLE = ? and w.WORKORDERID <> ? and d.FULLDESCRIPTION = 'Toner low on floor 3'", title, id)).longValue());
	}

	@Test
	public void blankNumberOfCopiesIsReportedAndCopiesNothing() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Copy none ");
		Long id = Requests.add(client, title);
		// An empty noOfCopies must come back with the generic failure message.
		String page = client.post("/CopyWorkOrder.do", "workOrderID", id.toString(), "noOfCopies", "", "submitCopy", "Copy");
		assertTrue(page, page.contains("Could not complete the operation on the request."));
		// A count of 1 means only the original exists, so nothing was inserted before the error
		// was reported.
		assertEquals(1L, ((Number) Db.one("select count(*) from WorkOrder where TITLE = ?", title)).longValue());
	}

	@Test
	public void requesterSearchFindsByNameAndShowsTheChosenOnesDetails() throws Exception
	{
		String name = Db.unique("Zed");
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", name, "userName", "", "userPwd", "", "email", name + "@example.com");
		String other = Db.unique("Yan");
		// A second requester of another name is what lets the search result be checked for what it
		// leaves out.
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", other, "userName", "", "userPwd", "");
		RunningServer client = Requests.admin();
		// the search box as the page has it: a form sent by GET, the action reading the query string
		String page = client.get("/SearchRequester.do?fromModule=WorkOrder");
		// The three groups capture the form's action, its hidden fromModule value and the text
		// box's name, so the search request is rebuilt from the page; find() fails if that markup
		// changes.
		Matcher box = Pattern.compile("<form action=\"(SearchRequester.do)\" method=\"get\">\\s*<input type=\"hidden\" name=\"fromModule\" value=\"(\\w+)\">\\s*<input type=\"text\" name=\"(\\w+)\"").matcher(page);
		assertTrue(page, box.find());
		// Group 1 is the action, group 2 the module and group 3 the query parameter, whose value
		// is the URL-encoded name.
		page = client.get("/" + box.group(1) + "?fromModule=" + box.group(2) + "&" + box.group(3) + "=" + URLEncoder.encode(name, "UTF-8"));
		assertTrue(page, page.contains(name));
		// The other requester being absent shows the search filters by the typed name instead of
		// listing everyone.
		assertFalse(page, page.contains(other));
		Long userID = (Long) Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
		// Posting userList with the chosen id is the selection; the answer must show that
		// requester's e-mail and a link to a new request for them.
		page = client.post("/SearchRequester.do", "fromModule", "WorkOrder", "userList", userID.toString());
		// The id is spliced into the pattern so that only a link for this requester matches, and
		// [^"]* takes the rest of its query up to the closing quote.
		Matcher link = Pattern.compile("href=\"(WorkOrder.do\\?reqID=" + userID + "[^\"]*)\"").matcher(page);
		assertTrue(page, page.contains(name + "@example.com") && link.find());
		// The href is HTML-escaped, so &amp; is turned back into & before the link is followed.
		page = client.get("/" + link.group(1).replace("&amp;", "&"));
		assertTrue(page, page.contains("name=\"reqName\" value=\"" + name + "\""));
	}

	@Test
	public void aNamePickedInTheQuickCreatesSearchWindowFillsTheQuickCreateForThatRequester() throws Exception
	{
		String name = Db.unique("Xia");
		// Phone, e-mail and mobile are all given here because the end of the test checks that the
		// request keeps all three.
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", name, "userName", "", "userPwd", "", "phone", "555-0101", "email", name + "@example.com", "mobile", "555-0202");
		Long userID = (Long) Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
		RunningServer client = Requests.admin();
		// the header's search icon opens the window with the quick create's field names
		String header = client.get("/AllReminders.do");
		// The captured URL ends in startsWith=, so the encoded name is appended straight after it
		// as that parameter's value.
		Matcher icon = Pattern.compile("NewWindow\\('(SearchRequester.do\\?[^']*startsWith=)'").matcher(header);
		assertTrue(header, icon.find());
		String page = client.get("/" + icon.group(1) + URLEncoder.encode(name, "UTF-8"));
		// the name's link (selectUser) posts the form SearchUserForm with its row's userList
		assertTrue(page, page.contains("javascript:selectUser(document.SearchUserForm," + userID + ")"));
		// The page from the SearchUserForm onward is handed to Setup.submitForm together with
		// userList set to the chosen id, the same pair that selectUser sends.
		page = Setup.submitForm(client, page.substring(page.indexOf("<form name=\"SearchUserForm\"")), "SearchRequester.do", null, "userList", userID.toString());
		// the answer names the quick create's fields (fillOpenerFields), which then make the request
		List<String> fields = new ArrayList<String>();
		// Each match gives a QuickCreateForm field name and its value; they are stored alternately
		// as name, value, the flat pair layout the final submitForm call takes.
		Matcher field = Pattern.compile("name=\"document.QuickCreateForm.(\\w+)\" value=\"([^\"]*)\"").matcher(page);
		while (field.find())
		{
			fields.add(field.group(1));
			fields.add(field.group(2));
		}
		assertTrue(page, page.contains("fillOpenerFields(document.SearchUserForm)") && fields.contains(name) && fields.contains("555-0101"));
		// fillOpenerFields then leaves the fields it filled (their onblur): the name field's fillContactDetails fills the e-mail and mobile from getUserDetails
		String script = client.get("/scripts/common.js");
		// Cutting at the function and then at the first newline followed by a closing brace keeps
		// only its body, so the onblur check does not match some later function.
		script = script.substring(script.indexOf("function fillOpenerFields"));
		assertTrue(script.substring(0, script.indexOf("\n}")).contains(".onblur()") && header.contains("id=\"reqSearch\" onblur=\"javascript:fillContactDetails();\""));
		// The reqID to send is read as the element that follows the name reqID in the pair list.
		String details = client.get("/servlet/AJaxServlet?action=getUserDetails&search=" + URLEncoder.encode(name, "UTF-8") + "&reqID=" + fields.get(fields.indexOf("reqID") + 1));
		for (String[] detail : new String[][] {{"email", "USER_EMAIL"}, {"mobile", "USER_MOBILE"}})
		{
			// The lookup answer is scanned as text; the lazy group takes whatever follows the key
			// up to the next USER_ or the end of the input.
			Matcher value = Pattern.compile(detail[1] + "(.*?)(USER_|$)").matcher(details);
			// The header must have an input of that name and id, or the detail would have nowhere
			// to go on the quick create form.
			assertTrue(details, value.find() && header.contains("name=\"" + detail[0] + "\" id=\"" + detail[0] + "\""));
			fields.add(detail[0]);
			fields.add(value.group(1));
		}
		String title = Db.unique("Picked ");
		fields.add("title");
		fields.add(title);
		// The collected pairs plus a title are posted as the header's quickReq form, which is how
		// the opener would send them.
		Setup.submitForm(client, header, "/WorkOrder.do", "quickReq", fields.toArray(new String[0]));
		// The request must belong to the requester picked in the window, not to the signed-in
		// administrator.
		assertEquals(userID, Db.one("select REQUESTERID from WorkOrder where TITLE = ?", title));
		// the opener's contactNumber, email and mobile are the details that the request keeps for the requester
		assertEquals(name + "@example.com 555-0101 555-0202", Db.one("select concat_ws(' ', EMAILID, LANDLINE, MOBILE) from AaaContactInfo c "
			+ "join AaaUserContactInfo u on u.CONTACTINFO_ID = c.CONTACTINFO_ID where u.USER_ID = ?", userID));
	}
}
