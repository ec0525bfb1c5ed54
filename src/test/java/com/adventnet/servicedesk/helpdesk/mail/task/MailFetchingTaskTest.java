package com.adventnet.servicedesk.helpdesk.mail.task;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.RunningServer;

/**
 * Mail fetching started on the admin page (FetchStatus.do) runs on MailFetchingSchedule; with no
 * mail server listening here, the fetch cycle ends at the connect, as the task handles it.
 */
public class MailFetchingTaskTest
{
	@Test
	public void startedFetchingConnectsToTheIncomingServer() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		Long added = null;
		if (!ScheduledRun.exists("select 1 from IncomingMailServer"))
		{
			added = new Long(ScheduledRun.sql("insert into IncomingMailServer (HOSTNAME, USERNAME, USERPWD, MAILFETCHINTERVAL, RETAINMAIL, MAILBOX, PORTID) values ('127.0.0.1', 'help', 'help', 60, false, 'INBOX', (select PORTID from MailPortDetails where EMAILTYPE = 'pop3'))"));
		}
		List messages = ScheduledRun.watch(MailFetchingTask.class.getName());
		try
		{
			admin.post("/FetchStatus.do", "submit", "Start Fetching");
			ScheduledRun.fireSoon("MailFetchingSchedule");
			assertTrue(messages.toString(), ScheduledRun.await(20, messages, "Exception when connecting to store."));
		}
		finally
		{
			admin.post("/FetchStatus.do", "submit", "Stop Fetching");
			if (added != null)
			{
				ScheduledRun.sql("delete from IncomingMailServer where SERVERID = ?", added);
			}
		}
	}
}
