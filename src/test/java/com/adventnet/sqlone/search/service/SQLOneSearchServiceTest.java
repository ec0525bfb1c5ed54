package com.adventnet.sqlone.search.service;

import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;

import org.junit.Test;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.OperationInfo;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.scheduler.ScheduledRun;
import com.adventnet.workengine.scheduler.Scheduler;

/**
 * SQLOneSearchService, started with the server, schedules an application's crawling when a
 * notice of a written AppIndexingInfo row (STATUS 0) arrives on topic/DataModelTopic: the
 * crawler itself without dynamic indexing (ScheduleCrawler), the table weights with it
 * (ScheduleTableWeight), on the application's schedule (AppScheduleInfo). Nothing in the
 * program publishes that notice (the maker's persistence did); the test publishes it as that
 * would, then lets the engine run the tasks.
 */
public class SQLOneSearchServiceTest
{
	@Test
	public void crawlerIsScheduledAndRun() throws Exception
	{
		List messages = ScheduledRun.watch("com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerHomeImpl");
		String schedule = publish(false);
		try
		{
			ScheduledRun.fireSoon(schedule);
			assertTrue(messages.toString(), ScheduledRun.await(20, messages, "Crawled"));
		}
		finally
		{
			remove(schedule);
		}
	}

	@Test
	public void tableWeightsAreScheduledAndRun() throws Exception
	{
		List messages = ScheduledRun.watch("com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerHomeImpl");
		String schedule = publish(true);
		try
		{
			ScheduledRun.fireSoon(schedule);
			assertTrue(messages.toString(), ScheduledRun.await(20, messages, "Weight of"));
		}
		finally
		{
			remove(schedule);
		}
	}

	private static void remove(String schedule) throws Exception
	{
		Scheduler.getInstance().removeSchedule(new Long(((Number) ScheduledRun.value("select SCHEDULE_ID from Schedule where SCHEDULE_NAME = ?", schedule)).longValue()));
	}

	/** Publishes the notice of an indexing row of the ServiceDesk application on a schedule of its own; answers the schedule's name. */
	private static String publish(boolean dynamic) throws Exception
	{
		host.RunningServer.start();
		String name = "SearchSchedule" + System.nanoTime();
		long scheduleId = ScheduledRun.sql("insert into Schedule (SCHEDULE_NAME, ADMIN_STATUS) values (?, 'Enabled')", name);
		ScheduledRun.sql("insert into Periodic (SCHEDULE_ID, TIME_PERIOD, UNIT_OF_TIME) values (?, 24, 'Hours')", new Long(scheduleId));
		DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row app = new Row("AppIndexingInfo");
		app.set("APPLICATIONID", new Long(scheduleId));
		app.set("APPLICATIONNAME", "ServiceDesk");
		app.set("APPDSNAME", "DefaultDS");
		app.set("STATUS", new Integer(0));
		app.set("ENABLEDYNAMICINDEXING", Boolean.valueOf(dynamic));
		dObj.addRow(app);
		Row appSchedule = new Row("AppScheduleInfo");
		appSchedule.set("APPLICATIONID", new Long(scheduleId));
		appSchedule.set("SCHEDULERID", new Long(scheduleId));
		dObj.addRow(appSchedule);
		InitialContext ctx = new InitialContext();
		TopicSession session = ((TopicConnectionFactory) ctx.lookup("NotificationConnectionFactory")).createTopicConnection().createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
		TopicPublisher publisher = session.createPublisher((Topic) ctx.lookup("topic/DataModelTopic"));
		ObjectMessage message = session.createObjectMessage(new OperationInfo(dObj));
		publisher.publish(message);
		assertTrue(ScheduledRun.await(20, "select 1 from Task_Input t join CrawlerTaskInput c on t.INSTANCE_ID = c.INSTANCEID where t.SCHEDULE_ID = ? and c.APPLICATIONNAME = 'ServiceDesk'", new Long(scheduleId)));
		return name;
	}
}
