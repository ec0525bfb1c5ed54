/*
 * Checks that running SLAEscalationSchedule sets ISOVERDUE on an open request whose due time has
 * passed. Each test writes a WorkOrder row with its state and thread rows straight to the
 * database. It then asks the scheduler to fire the schedule soon and polls WorkOrderStates for the
 * change. The second test first creates an SLA through the admin form.
 */
package com.adventnet.servicedesk.helpdesk.sla.task;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;
import com.adventnet.workengine.scheduler.ScheduledRun;

import host.Db;

/** SLAAuditService's SLAEscalationSchedule run by the engine marks an overdue open request. */
public class SLAEscalationTaskTest
{
	@Test
	public void overdueRequestIsMarkedOverdue() throws Exception
	{
		host.RunningServer.start();
		long now = System.currentTimeMillis();
		// Created two hours ago (7200000 ms) and due one hour ago (3600000 ms), so the request is
		// already an hour past its due time; the returned id keys the rows below.
		long wo = ScheduledRun.sql("insert into WorkOrder (TITLE, CREATEDTIME, DUEBYTIME, ISPARENT) values (?, ?, ?, true)",
				"overdue " + now, new Long(now - 7200000), new Long(now - 3600000));
		// Starts in the Open status with ISOVERDUE false, so only the scheduled run can make the
		// final query match.
		ScheduledRun.sql("insert into WorkOrderStates (WORKORDERID, STATUSID, ISOVERDUE) values (?, (select STATUSID from StatusDefinition where STATUSNAME = 'Open'), false)", new Long(wo));
		ScheduledRun.sql("insert into WorkOrder_Threaded (THD_WOID, WORKORDERID) values (?, ?)", new Long(wo), new Long(wo));
		ScheduledRun.fireSoon("SLAEscalationSchedule");
		assertTrue(ScheduledRun.await(20, "select 1 from WorkOrderStates where WORKORDERID = ? and ISOVERDUE = true", new Long(wo)));
	}

	@Test
	public void requestOfAnSlaMadeOnThePageIsMarkedOverdue() throws Exception
	{
		String name = Db.unique("SLA ");
		Long plan = Db.update("insert into SupportPlanDefinition (SUPPORTPLANNAME) values (?)", Db.unique("Plan "));
		// no escalation level and no mail to the request's owner chosen
		String page = Setup.submit(Setup.admin(), "/SLADef.do", "SLADef.do", "addButton", "slaName", name, "supportPlanID", plan.toString(), "dueByHours", "1");
		assertTrue(page, page.contains("SLA added successfully."));
		long now = System.currentTimeMillis();
		// Ties the request to the SLA just made, found by its name.
		long wo = ScheduledRun.sql("insert into WorkOrder (TITLE, CREATEDTIME, DUEBYTIME, ISPARENT, SLAID) values (?, ?, ?, true, (select SLAID from SLADefinition where SLANAME = ?))",
				"overdue " + now, new Long(now - 7200000), new Long(now - 3600000), name);
		ScheduledRun.sql("insert into WorkOrderStates (WORKORDERID, STATUSID, ISOVERDUE) values (?, (select STATUSID from StatusDefinition where STATUSNAME = 'Open'), false)", new Long(wo));
		ScheduledRun.sql("insert into WorkOrder_Threaded (THD_WOID, WORKORDERID) values (?, ?)", new Long(wo), new Long(wo));
		ScheduledRun.fireSoon("SLAEscalationSchedule");
		assertTrue(ScheduledRun.await(20, "select 1 from WorkOrderStates where WORKORDERID = ? and ISOVERDUE = true", new Long(wo)));
	}
}
