/*
 * Exercises the knowledge base actions as the administrator: adding, renaming, moving and deleting
 * topics, grouping them, saving, editing and listing solutions, and searching. Tests build
 * fixtures with the topic and solution helpers, which write the rows the pages read directly. They
 * then post the pages' forms and check either the stored rows or the returned HTML. Each call to
 * technician signs in anew, so one test may use several sessions.
 */
package com.adventnet.servicedesk.kbase.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The knowledge base pages: topics, topic groups, solutions and their search. */
public class KbaseActionsTest
{
	/**
	 * Signs in as the administrator and requests /Common.do before the session is handed to a
	 * test.
	 */
	private static RunningServer technician() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		c.get("/Common.do");
		return c;
	}

	/** A top topic (one without a parent in TopicHierarchy), its own root. */
	private static Long topic(String name) throws Exception
	{
		Long id = Db.update("insert into KB_Topics (TOPICNAME) values (?)", name);
		// Records the topic as its own root; topicIsDeleted checks that this row is removed too.
		Db.update("insert into Topic_Root (TOPICID, ROOT) values (?, ?)", id, id);
		return id;
	}

	/** An approved, public solution of the topic with the keyword, created by the administrator. */
	private static Long solution(String title, Long topic, String keyword) throws Exception
	{
		// Looks up the Approved status id by name instead of assuming its number.
		Object approved = Db.one("select STATUSID from Sol_StatusDefinition where STATUSNAME = 'Approved'");
		Long id = Db.update("insert into Solution (TITLE, DESCRIPTION, TOPICID, STATUSID) values (?, 'Steps', ?, ?)", title, topic, approved);
		// ISPUBLIC 1 with LASTUPDATEDTIME -1, the unset update time that topicShowsItsSolutions
		// expects never to appear as raw text.
		Db.update("insert into SolutionInfo (SOLUTIONID, NOOFHITS, ISPUBLIC, CREATEDTIME, LASTUPDATEDTIME) values (?, 0, 1, ?, -1)", id, Long.valueOf(System.currentTimeMillis()));
		Db.update("insert into SolutionCreationInfo (SOLUTIONID, CREATEDBY) values (?, ?)", id, Db.userId("administrator"));
		Db.update("insert into Solution_Keywords (SOLUTIONID, KEYWORD) values (?, ?)", id, keyword);
		return id;
	}

	@Test
	public void topicIsAdded() throws Exception
	{
		String name = Db.unique("Scanners");
		// parentTopicID -1 posts the topic without a parent; the count must be exactly 1.
		technician().post("/AddTopic.do", "topicName", name, "parentTopicID", "-1", "addTopicButton", "Save");
		assertEquals(Long.valueOf(1), Db.one("select count(*) from KB_Topics where TOPICNAME = ?", name));
	}

	@Test
	public void secondTopicOfTheSameNameIsRefused() throws Exception
	{
		String name = Db.unique("Twice");
		technician().post("/AddTopic.do", "topicName", name, "parentTopicID", "-1", "addTopicButton", "Save");
		// The same name posted a second time, in a fresh session, must be refused with the page's
		// message and leave the count at 1.
		String page = technician().post("/AddTopic.do", "topicName", name, "parentTopicID", "-1", "addTopicButton", "Save");
		assertTrue(page, page.contains("A topic with the same name already exists."));
		assertEquals(Long.valueOf(1), Db.one("select count(*) from KB_Topics where TOPICNAME = ?", name));
	}

	@Test
	public void topicIsRenamed() throws Exception
	{
		Long id = topic(Db.unique("Old"));
		String name = Db.unique("Renamed");
		technician().post("/RenameTopic.do", "topicID", id.toString(), "topicName", name, "changeTopicNameButton", "Save");
		assertEquals(name, Db.one("select TOPICNAME from KB_Topics where TOPICID = ?", id));
	}

	@Test
	public void topicMovesUnderAnotherParent() throws Exception
	{
		// Both start as top topics; after the move, TopicHierarchy records the parent.
		Long parent = topic(Db.unique("Parent")), child = topic(Db.unique("Child"));
		technician().post("/ChangeParentTopic.do", "topicID", child.toString(), "parentTopicID", parent.toString(), "changeParentTopicButton", "Save");
		assertEquals(parent, Db.one("select PARENTID from TopicHierarchy where TOPICID = ?", child));
	}

	@Test
	public void topicIsDeleted() throws Exception
	{
		Long id = topic(Db.unique("Gone"));
		technician().post("/DeleteTopic.do", "topicID", id.toString(), "deleteButton", "Delete");
		assertNull(Db.one("select TOPICID from KB_Topics where TOPICID = ?", id));
		// Deletion removes the Topic_Root row written by topic as well as the topic.
		assertNull(Db.one("select TOPICID from Topic_Root where TOPICID = ?", id));
	}

	@Test
	public void topicListShowsTheTopics() throws Exception
	{
		String name = Db.unique("Listed");
		topic(name);
		assertTrue(technician().get("/TopicListView.do").contains(name));
	}

	@Test
	public void topicGroupIsAdded() throws Exception
	{
		String name = Db.unique("Group");
		Long t = topic(Db.unique("Topic"));
		technician().post("/TopicGroup.do", "name", name, "description", "For partners", "topicID", t.toString(), "addButton", "Save");
		// The topic posted with the group is found through the join from the group's name.
		assertEquals(t, Db.one("select tt.TOPICID from TopicGroup_Topics tt join TopicGroupDefinition g on g.TOPICGROUPID = tt.TOPICGROUPID where g.TOPICGROUPNAME = ?", name));
	}

	@Test
	public void solutionSavedAndApprovedShowsItsDetails() throws Exception
	{
		String title = Db.unique("Toner smear");
		Long t = topic(Db.unique("Printers"));
		// its author has no mail address: the approval notice to the author needs no mail server
		Long author = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Author"));
		String page = technician().post("/AddSolution.do", "title", title, "resolution", "Replace the drum", "topicID", t.toString(), "keywords", "drum",
			"ownerID", author.toString(), "isPublic", "true", "status", "Approve", "comments", "ok", "addKBButton", "Save");
		// Posting status Approve stores the same status id as the Approved definition.
		assertEquals(Db.one("select STATUSID from Sol_StatusDefinition where STATUSNAME = 'Approved'"), Db.one("select STATUSID from Solution where TITLE = ?", title));
		assertTrue(page, page.contains("Approved") && page.contains("drum"));
	}

	@Test
	public void privateSolutionIsEditedTwice() throws Exception
	{
		Long t = topic(Db.unique("Edits"));
		Object unapproved = Db.one("select STATUSID from Sol_StatusDefinition where STATUSNAME = 'UnApproved'");
		Long id = Db.update("insert into Solution (TITLE, DESCRIPTION, TOPICID, STATUSID) values (?, 'Steps', ?, ?)", Db.unique("Private"), t, unapproved);
		Db.update("insert into SolutionInfo (SOLUTIONID, NOOFHITS, ISPUBLIC, CREATEDTIME, LASTUPDATEDTIME) values (?, 0, 0, ?, -1)", id, Long.valueOf(System.currentTimeMillis()));
		Db.update("insert into Solution_Keywords (SOLUTIONID, KEYWORD) values (?, 'first')", id);
		RunningServer c = technician();
		// The edit form for the private, unapproved solution must offer the editKBButton that the
		// posts below use.
		assertTrue(c.get("/AddSolution.do?showEditForm=true&solID=" + id).contains("name=\"editKBButton\""));
		String admin = Db.userId("administrator").toString();
		// Edits twice in one session; the second save must act on the result of the first.
		for (int i = 1; i <= 2; i++)
		{
			c.post("/AddSolution.do", "solutionID", id.toString(), "ownerID", admin, "lastModifiedBy", admin, "title", "Edited " + i, "topicID", t.toString(),
				"resolution", "Steps " + i, "keywords", "kw" + i, "comments", "", "editKBButton", "Save");
		}
		assertEquals("Edited 2", Db.one("select TITLE from Solution where SOLUTIONID = ?", id));
		// group_concat gives kw2 only if the first edit's kw1 row was replaced rather than kept
		// beside it.
		assertEquals("kw2", Db.one("select group_concat(KEYWORD) from Solution_Keywords where SOLUTIONID = ?", id));
	}

	@Test
	public void privateSolutionIsAddedAndShown() throws Exception
	{
		String title = Db.unique("Private fix");
		Long author = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Author"));
		// "public" not ticked
		String page = technician().post("/AddSolution.do", "title", title, "resolution", "Reboot", "topicID", topic(Db.unique("Hosts")).toString(), "keywords", "boot",
			"ownerID", author.toString(), "status", "Approve", "comments", "ok", "addKBButton", "Save");
		assertTrue(page, page.contains("<h2>" + title + "</h2>"));
		// With the isPublic field left out, the stored ISPUBLIC is false while the page still
		// shows the title as its heading.
		assertEquals(Boolean.FALSE, Db.one("select i.ISPUBLIC from Solution s join SolutionInfo i on i.SOLUTIONID = s.SOLUTIONID where s.TITLE = ?", title));
	}

	@Test
	public void topicShowsItsSolutions() throws Exception
	{
		Long t = topic(Db.unique("Browse"));
		String title = Db.unique("Browsed solution");
		Long id = solution(title, t, Db.unique("kw"));
		Long created = (Long) Db.one("select CREATEDTIME from SolutionInfo where SOLUTIONID = ?", id);
		String page = technician().get("/showTopicDetails.do?id=" + t);
		// the dates as the request list shows them, an unset update time as "-"
		String shown = new java.text.SimpleDateFormat("MMM d, yyyy hh:mm a").format(new java.util.Date(created.longValue()));
		// The page must show the creation time formatted, not its millisecond value, and must not
		// show the -1 update time as a cell.
		assertTrue(page, page.contains(title) && page.contains(shown) && !page.contains(created.toString()) && !page.contains(">-1<"));
	}

	@Test
	public void deleteWithNoSolutionTickedShowsTheListAgain() throws Exception
	{
		RunningServer c = technician();
		// the list's Delete button with no row ticked
		String page = c.post("/showTopicDetails.do", "deleteSolution", "true", "ListView", "true");
		// With no solution selected the request must still succeed, show the list's delete form
		// again and report no deletion.
		assertTrue(c.status + page, c.status == 200 && page.contains("name=\"deleteSolution\"") && !page.contains("Solution deleted successfully."));
	}

	@Test
	public void searchFindsTheSolutionByKeyword() throws Exception
	{
		String title = Db.unique("Found solution");
		String keyword = Db.unique("jam");
		solution(title, topic(Db.unique("Search")), keyword);
		RunningServer c = technician();
		// forwardedFrom carries the keyword as the search text; the solution written with that
		// keyword must be listed.
		String page = c.get("/showTopicDetails.do?forwardedFrom=" + keyword);
		assertEquals(200, c.status);
		assertTrue(page.contains(title));
	}

	@Test
	public void viewChosenAfterASearchListsAllItsSolutions() throws Exception
	{
		String keyword = Db.unique("fan");
		solution(Db.unique("Noisy fan"), topic(Db.unique("Fans")), keyword);
		solution(Db.unique("Loose cable"), topic(Db.unique("Cables")), Db.unique("kw"));
		RunningServer c = technician();
		// Splitting on the checkbox markup gives 2 pieces for one checkbox, so the search lists
		// exactly one solution, the fan one.
		assertTrue(c.get("/showTopicDetails.do?forwardedFrom=" + keyword).split("name='checkbox'").length == 2);
		// Takes the AllSolutions view link from the topic details page reached after the search.
		String view = Setup.find(c.get("/showTopicDetails.do"), "href=\"(showTopicDetails.do\\?viewName=AllSolutions)\"");
		String page = c.get("/" + view);
		// More than 2 pieces means at least two checkboxes, so the chosen view lists more than the
		// one search hit.
		assertTrue(page, page.split("name='checkbox'").length > 2);
	}

	@Test
	public void selfServiceHomeOpensWithoutSignIn() throws Exception
	{
		RunningServer.start();
		// A new client that never signs in, against the server started above.
		RunningServer visitor = new RunningServer();
		String page = visitor.get("/sd/SolutionsHome.sd");
		assertEquals(200, visitor.status);
		// Status 200 and the search form's name show the self-service page rendered for a visitor
		// who never signed in.
		assertTrue(page.contains("SearchNForm"));
	}
}
