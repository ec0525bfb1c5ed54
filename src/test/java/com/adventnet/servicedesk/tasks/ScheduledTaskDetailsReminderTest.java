/*
 * Builds a user with an e-mail contact and a task owned by that user, starting two hours from now
 * with a 15 minute reminder. The reminder is scheduled through TaskUtils.taskReminder, and the
 * task's rows are then stored. The test then fires that schedule at once and waits for a mail to
 * the owner's address.
 */
package com.adventnet.servicedesk.tasks;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.scheduler.ScheduledRun;

import host.SentMail;

/**
 * A task's reminder as TaskUtils.addTask schedules it (taskReminder, then the task's rows
 * stored): the engine's run mails the task's owner.
 */
public class ScheduledTaskDetailsReminderTest
{
	@Test
	public void taskReminderMailsTheOwner() throws Exception
	{
		host.RunningServer.start();
		long now = System.currentTimeMillis();
		// The AaaUser, SDUser and contact rows together give the owner the address the mail is
		// later checked against.
		long owner = ScheduledRun.sql("insert into AaaUser (FIRST_NAME, CREATEDTIME) values (?, ?)", "task owner " + now, new Long(now));
		ScheduledRun.sql("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", new Long(owner));
		long contact = ScheduledRun.sql("insert into AaaContactInfo (EMAILID) values (?)", "taskowner" + now + "@localhost");
		ScheduledRun.sql("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", new Long(owner), new Long(contact));
		// Start is now + 7,200,000 ms (2 h), end now + 10,800,000 ms (3 h), REMINDBEFORE 900,000
		// ms (15 min).
		long task = ScheduledRun.sql("insert into TaskDetails (CREATEDBY, OWNERID, CREATEDDATE, SCHEDULEDSTARTTIME, SCHEDULEDENDTIME, TITLE, DESCRIPTION, MODULE, STATUSID, REMINDBEFORE) values (?, ?, ?, ?, ?, ?, 'to do', 'General', 1, 900000)",
				new Long(owner), new Long(owner), new Long(now), new Long(now + 7200000L), new Long(now + 10800000L), "task " + now);
		DataObject taskDO = ResourcesUtil.getInstance().getPersistenceRemote().get("TaskDetails", new Criteria(new Column("TaskDetails", "TASKID"), new Long(task), QueryConstants.EQUAL));
		Calendar cal = Calendar.getInstance();
		// Reminder time is start minus remind-before: now + 7,200,000 − 900,000 = now + 6,300,000
		// ms, i.e. 1 h 45 min from now.
		cal.setTimeInMillis(now + 7200000L - 900000);
		TaskUtils.taskReminder(taskDO, String.valueOf(owner), cal, new Integer(cal.get(Calendar.HOUR_OF_DAY)), new Integer(cal.get(Calendar.MINUTE)));
		// Stores taskDO only after taskReminder has worked on it.
		ResourcesUtil.getInstance().getPersistenceRemote().update(taskDO);
		// The mail watch starts before the schedule fires, so the mail cannot be sent unseen.
		SentMail sent = SentMail.watch();
		// The schedule is named taskId_ownerId; fireSoon brings it to a second from now instead of
		// 1 h 45 min.
		ScheduledRun.fireSoon(task + "_" + owner);
		assertTrue(sent.toString(), sent.await(20, "taskowner" + now + "@localhost"));
	}
}
