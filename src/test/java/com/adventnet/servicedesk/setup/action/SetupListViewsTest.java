/*
 * Checks which rows the admin list views (*.cc) show, through an administrator's session from
 * Setup.admin. Rows come either from direct SQL or from posting the real admin forms with
 * Setup.submit. A view is then opened and its html searched for the row's text. Steps on one
 * client depend on each other, because a page opened earlier can set what a later view on the same
 * session lists.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The admin list views (*.cc) and the rows each one lists. */
public class SetupListViewsTest
{
	@Test
	public void stageListShowsTheTableItsForwardToNames() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Stage ");
		Long id = Db.update("insert into StageDefinition (NAME, DESCRIPTION) values (?, 'from the test')", name);
		try
		{
			String stages = admin.get("/StageList.cc?forwardTo=stage");
			// Status and content are checked in one assertion whose message is the page, so a
			// failure prints what was served.
			assertTrue(stages, admin.status == 200 && stages.contains(name) && stages.contains("from the test"));
			String impacts = admin.get("/StageList.cc?forwardTo=impact");
			// The same view with forwardTo=impact must not list the stage, so forwardTo is what
			// picks the table listed.
			assertTrue(impacts, admin.status == 200 && !impacts.contains(name));
		}
		finally
		{
			// The row is removed by the id the insert returned, in finally, so a failed assertion
			// leaves no stage behind.
			Db.update("delete from StageDefinition where STAGEID = ?", id);
		}
	}

	@Test
	public void requesterViewKeepsTheSearchOfTheRequesterPage() throws Exception
	{
		RunningServer admin = Setup.admin();
		String found = Db.unique("Requester ");
		String other = Db.unique("Requester ");
		// Each add posts the real form, with fullName and email put in place of the page's own
		// values and addButton as the pressed button.
		Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", found, "email", "found@localhost");
		Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", other, "email", "other@localhost");
		// This must come before the view: the view is opened with no parameters, so its filter can
		// only come from this earlier request on the same client.
		admin.get("/RequesterDef.do?forwardedFrom=" + java.net.URLEncoder.encode(found, "UTF-8"));
		String view = admin.get("/RequesterView.cc");
		assertTrue(view, view.contains(found) && view.contains("found@localhost"));
		assertFalse(view, view.contains(other));
	}

	@Test
	public void technicianViewListsANewSupportRep() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Rep ");
		Setup.submit(admin, "/TechnicianDef.do", "TechnicianDef.do", "addButton", "fullName", name, "email", "rep@localhost");
		String view = admin.get("/TechnicianView.cc?TechnicianView_PL=1000");
		assertTrue(view, view.contains(name) && view.contains("rep@localhost"));
		String requesters = admin.get("/RequesterView.cc?RequesterView_PL=1000");
		// A rep added on the technician form must not show up among requesters.
		assertFalse(requesters, requesters.contains(name));
	}

	/** The link of the list's cell that shows the text. */
	private static String link(String view, String text)
	{
		// Pattern.quote makes a name match literally even if it holds regex characters; e.g.
		// href="/TechnicianDef.do?a=1&amp;b=2"> administrator < yields
		// "/TechnicianDef.do?a=1&b=2".
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]*)\"[^>]*>\\s*" + java.util.regex.Pattern.quote(text) + "\\s*<").matcher(view);
		assertTrue(view, m.find());
		// Any leading slash is dropped and one is added, so relative and absolute hrefs both end
		// up as one path from the root.
		return "/" + m.group(1).replace("&amp;", "&").replaceFirst("^/", "");
	}

	@Test
	public void namesInTheUserListsOpenTheUserForEditing() throws Exception
	{
		RunningServer admin = Setup.admin();
		// the seeded support rep
		String page = admin.get(link(admin.get("/TechnicianView.cc?TechnicianView_PL=1000"), "administrator"));
		assertTrue(page, page.contains("name=\"updateButton\"") && page.contains("name=\"fullName\" value=\"administrator\""));
		String requester = Db.unique("Requester ");
		Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", requester, "email", "found@localhost");
		// Narrows the requester list to this name first, so the link is found on the page the view
		// serves.
		admin.get("/RequesterDef.do?forwardedFrom=" + java.net.URLEncoder.encode(requester, "UTF-8"));
		page = admin.get(link(admin.get("/RequesterView.cc"), requester));
		assertTrue(page, page.contains("name=\"updateButton\"") && page.contains("value=\"" + requester + "\""));
	}
}
