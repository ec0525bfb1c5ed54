package org.apache.jsp.kbase;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The compiled self-service knowledge base pages, as a visitor who is not signed in opens them:
 * /kbase/NLSolutionHome.jsp (SolutionsHome.sd: the popular solutions, when the portal shows that
 * section) and /kbase/NLViewSolution.jsp (its link AddSolution.sd?solID=: the solution itself).
 */
public class SelfServiceSolutionPagesTest
{
	/** An approved, public solution, viewed more than any other; answers its id. */
	private static Long popularSolution(String title, String topic) throws Exception
	{
		RunningServer.start();
		Long t = Db.update("insert into KB_Topics (TOPICNAME) values (?)", topic);
		Db.update("insert into Topic_Root (TOPICID, ROOT) values (?, ?)", t, t);
		Object approved = Db.one("select STATUSID from Sol_StatusDefinition where STATUSNAME = 'Approved'");
		Long id = Db.update("insert into Solution (TITLE, DESCRIPTION, TOPICID, STATUSID) values (?, 'Hold the power button for ten seconds', ?, ?)", title, t, approved);
		// One more than the highest hit count stored, so this solution is viewed more than any
		// other. With a top of 40 hits it gets 41.
		Object hits = Db.one("select coalesce(max(NOOFHITS), 0) + 1 from SolutionInfo");
		Db.update("insert into SolutionInfo (SOLUTIONID, NOOFHITS, ISPUBLIC, CREATEDTIME, LASTUPDATEDTIME) values (?, ?, 1, ?, -1)", id, hits, Long.valueOf(System.currentTimeMillis()));
		Db.update("insert into SolutionCreationInfo (SOLUTIONID, CREATEDBY) values (?, ?)", id, Db.userId("administrator"));
		return id;
	}

	@Test
	public void homeShowsThePopularSolutions() throws Exception
	{
		String title = Db.unique("Frozen screen ");
		Long id = popularSolution(title, Db.unique("Laptops "));
		// the portal's Popular section, as the web portal settings show it
		boolean added = Db.one("select 1 from PortalSectionConfiguration where SECTIONNAME = 'Popular'") == null;
		if (added)
		{
			// The new section id is one past the highest, but never below 2. An empty table gives
			// 2, and a highest id of 7 gives 8.
			Db.update("insert into PortalSectionConfiguration (SECTIONID, SECTIONNAME, PRESENCE, SEQUENCE) select greatest(coalesce(max(SECTIONID), 0) + 1, 2), 'Popular', 1, 5 from PortalSectionConfiguration");
		}
		Db.update("update PortalSectionConfiguration set PRESENCE = 1 where SECTIONNAME = 'Popular'");
		try
		{
			String page = new RunningServer().get("/sd/SolutionsHome.sd");
			// The page must list both the title and the link to the solution's own page.
			assertTrue(page, page.contains(title) && page.contains("AddSolution.sd?solID=" + id));
		}
		finally
		{
			// Only a section this test inserted is removed; one that was already there keeps its
			// row.
			if (added)
			{
				Db.update("delete from PortalSectionConfiguration where SECTIONNAME = 'Popular'");
			}
		}
	}

	@Test
	public void solutionShowsItsTitleTopicAndSteps() throws Exception
	{
		String title = Db.unique("No sound ");
		String topic = Db.unique("Audio ");
		Long id = popularSolution(title, topic);
		RunningServer visitor = new RunningServer();
		String page = visitor.get("/sd/AddSolution.sd?solID=" + id);
		assertTrue(visitor.status + page, visitor.status == 200 && page.contains(title) && page.contains(topic) && page.contains("Hold the power button for ten seconds"));
	}
}
