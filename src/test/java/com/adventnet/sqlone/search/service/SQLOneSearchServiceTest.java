package com.adventnet.sqlone.search.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.scheduler.ScheduledRun;

import host.Db;
import host.RunningServer;

/**
 * SQLOneSearchService, started with the server, hears of every committed write on
 * topic/DataModelTopic (the persistence publishes it). A solution added in the knowledge base is
 * indexed at once, as the seeded ServiceDesk application has dynamic indexing; a written indexing
 * row of the application (STATUS 0) schedules its crawling on the application's seeded schedule:
 * the crawler itself without dynamic indexing (ScheduleCrawler), the table weights with it
 * (ScheduleTableWeight); the engine then runs the task.
 */
public class SQLOneSearchServiceTest
{
	private static final String CRAWLER = "com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerHomeImpl";

	@Test
	public void addedSolutionIsIndexed() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		c.get("/Common.do");
		Long topic = Db.update("insert into KB_Topics (TOPICNAME) values (?)", Db.unique("Indexed"));
		// The handler collects only what is logged after this call, so it is added before the post
		// that triggers indexing.
		List messages = ScheduledRun.watch(CRAWLER);
		String title = Db.unique("Indexed solution");
		c.post("/AddSolution.do", "title", title, "resolution", "Reseat the cable", "topicID", topic.toString(), "keywords", "cable",
			"ownerID", Db.userId("administrator").toString(), "isPublic", "true", "addKBButton", "Save");
		assertTrue(Db.one("select SOLUTIONID from Solution where TITLE = ?", title) != null);
		assertTrue(messages.toString(), ScheduledRun.await(20, messages, "Crawled"));
	}

	@Test
	public void writtenIndexingRowSchedulesCrawlerAndTableWeights() throws Exception
	{
		RunningServer.start();
		Object schedule = Db.one("select SCHEDULERID from AppScheduleInfo where APPLICATIONID = 1");
		// Only task inputs with a higher INSTANCE_ID count as made by this test, and only those
		// are deleted afterwards. coalesce gives 0 on an empty Task_Input.
		Object before = Db.one("select coalesce(max(INSTANCE_ID), 0) from Task_Input");
		List messages = ScheduledRun.watch(CRAWLER);
		try
		{
			write(false);
			crawledOnSchedule(schedule, before, "ScheduleCrawler", messages, "Crawled");
			// before is unchanged, so the ScheduleCrawler input from the first write still
			// matches. The query in crawledOnSchedule tells the two apart by workflow name.
			write(true);
			crawledOnSchedule(schedule, before, "ScheduleTableWeight", messages, "Weight of");
		}
		finally
		{
			// This runs even after a failure and leaves the row with dynamic indexing, as the
			// seeded application has it.
			write(true);
			// CrawlerTaskInput goes first because its subquery reads the Task_Input rows deleted
			// next.
			Db.update("delete from CrawlerTaskInput where INSTANCEID in (select INSTANCE_ID from Task_Input where SCHEDULE_ID = ? and INSTANCE_ID > ?)", schedule, before);
			Db.update("delete from Task_Input where SCHEDULE_ID = ? and INSTANCE_ID > ?", schedule, before);
		}
	}

	@Test
	public void indexingRowLoadedWithoutNoticeIsScheduledAtStart() throws Exception
	{
		RunningServer.start();
		Object schedule = Db.one("select SCHEDULERID from AppScheduleInfo where APPLICATIONID = 1");
		Object before = Db.one("select coalesce(max(INSTANCE_ID), 0) from Task_Input");
		List messages = ScheduledRun.watch(CRAWLER);
		// as data.sql loads it: plain SQL, no notice to the service
		Db.update("update AppIndexingInfo set STATUS = 0, ENABLEDYNAMICINDEXING = TRUE where APPLICATIONID = 1");
		SQLOneSearchService service = new SQLOneSearchService();
		try
		{
			service.create();
			service.start();
			assertTrue(messages.toString(), ScheduledRun.await(20, messages, "Crawled"));
			// A finished crawl moves STATUS from 0 to 1.
			assertEquals(Integer.valueOf(1), Db.one("select STATUS from AppIndexingInfo where APPLICATIONID = 1"));
			crawledOnSchedule(schedule, before, "ScheduleTableWeight", messages, "Weight of");
			assertTrue(ScheduledRun.exists("select 1 from TableWeight where APPLICATIONNAME = 'ServiceDesk' and TABLENAME = 'Solution'"));
		}
		finally
		{
			service.stop();
			Db.update("delete from CrawlerTaskInput where INSTANCEID in (select INSTANCE_ID from Task_Input where SCHEDULE_ID = ? and INSTANCE_ID > ?)", schedule, before);
			Db.update("delete from Task_Input where SCHEDULE_ID = ? and INSTANCE_ID > ?", schedule, before);
		}
	}

	/** Writes the seeded application's indexing row, with its schedule row, as to be indexed, with or without dynamic indexing. */
	private static void write(boolean dynamic) throws Exception
	{
		PersistenceRemote p = ResourcesUtil.getInstance().getPersistenceRemote();
		// A null criteria reads every row of both tables. The first AppIndexingInfo row is taken
		// as the seeded application's.
		DataObject app = p.get(Arrays.asList(new String[] { "AppIndexingInfo", "AppScheduleInfo" }), (Criteria) null);
		Row row = app.getFirstRow("AppIndexingInfo");
		row.set("STATUS", new Integer(0));
		row.set("ENABLEDYNAMICINDEXING", Boolean.valueOf(dynamic));
		app.updateRow(row);
		p.update(app);
	}

	/** Waits for the workflow's task input on the schedule, runs the schedule now and waits for the crawler's message. */
	private static void crawledOnSchedule(Object schedule, Object before, String workflow, List messages, String text) throws Exception
	{
		assertTrue(workflow, ScheduledRun.await(20, "select 1 from Task_Input t join Templates w on w.TEMPLATE_ID = t.WORKFLOW_TEMPLATE_ID"
			+ " join CrawlerTaskInput c on c.INSTANCEID = t.INSTANCE_ID where t.SCHEDULE_ID = ? and t.INSTANCE_ID > ? and w.NAME = ? and c.APPLICATIONNAME = 'ServiceDesk'",
			schedule, before, workflow));
		// Clearing ensures the awaited message comes from this run, not from one logged before it.
		messages.clear();
		ScheduledRun.fireSoon((String) Db.one("select SCHEDULE_NAME from Schedule where SCHEDULE_ID = ?", schedule));
		assertTrue(messages.toString(), ScheduledRun.await(20, messages, text));
	}
}
