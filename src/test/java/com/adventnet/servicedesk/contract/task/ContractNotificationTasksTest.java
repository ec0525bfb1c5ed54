/*
 * Runs the real contract notification schedules against contracts inserted straight into the
 * database and waits for the expiry. Each test makes sure the Active and Expired status rows
 * exist. It then inserts a contract that ended a minute ago and asks ScheduledRun to fire the
 * schedule soon. Last, it polls with a limit of 20 until the contract shows Expired.
 */
package com.adventnet.servicedesk.contract.task;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

/** The contract services' schedules, run by the engine, mark contracts past their end date Expired. */
public class ContractNotificationTasksTest
{
	@Test
	public void maintenanceContractPastEndIsExpired() throws Exception
	{
		host.RunningServer.start();
		status("ContractStatus", "Active", "no");
		status("ContractStatus", "Expired", "yes");
		long now = System.currentTimeMillis();
		// The contract runs from 30 days ago to one minute ago and starts Active, with the status
		// picked by subquery. ScheduledRun.sql answers the generated id, which the await query
		// uses.
		long id = ScheduledRun.sql("insert into MaintenanceContract (CONTRACTNAME, FROMDATE, TODATE, ESCALATEBEFORE, ISESCALATED, STATUSID) values (?, ?, ?, 0, false, (select STATUSID from ContractStatus where STATUSNAME = 'Active' limit 1))",
				"mc " + now, new Long(now - 86400000L * 30), new Long(now - 60000));
		ScheduledRun.fireSoon("ContractNotificationSchedule");
		// The maintenance case also expects ISESCALATED to become true, while the inserted row had
		// it false.
		assertTrue(ScheduledRun.await(20, "select 1 from MaintenanceContract m join ContractStatus s on m.STATUSID = s.STATUSID where m.CONTRACTID = ? and s.STATUSNAME = 'Expired' and m.ISESCALATED = true", new Long(id)));
	}

	@Test
	public void serviceContractPastEndIsExpired() throws Exception
	{
		host.RunningServer.start();
		status("ServiceContractStatus", "Active", "no");
		status("ServiceContractStatus", "Expired", "yes");
		long now = System.currentTimeMillis();
		// Here both escalation flags start true, so the assertion checks only the status change.
		long id = ScheduledRun.sql("insert into ServiceContract (CONTRACTNAME, FROM_DATE, TO_DATE, ESCALATEBEFORE, BEFOREEND, ISESCALATED, ISESCALATED2, STATUSID) values (?, ?, ?, 0, 0, true, true, (select STATUSID from ServiceContractStatus where STATUSNAME = 'Active' limit 1))",
				"sc " + now, new Long(now - 86400000L * 30), new Long(now - 60000));
		ScheduledRun.fireSoon("ServiceContractNotificationSchedule");
		assertTrue(ScheduledRun.await(20, "select 1 from ServiceContract c join ServiceContractStatus s on c.STATUSID = s.STATUSID where c.CONTRACTID = ? and s.STATUSNAME = 'Expired'", new Long(id)));
	}

	/** A contract status reference row, added when the reference rows lack it. */
	static void status(String table, String name, String pending) throws Exception
	{
		// The row is added only when missing, so existing reference data or an earlier test does
		// not get a duplicate status name.
		if (!ScheduledRun.exists("select 1 from " + table + " where STATUSNAME = ?", name))
		{
			ScheduledRun.sql("insert into " + table + " (STATUSNAME, ISPENDING) values (?, ?)", name, pending);
		}
	}
}
