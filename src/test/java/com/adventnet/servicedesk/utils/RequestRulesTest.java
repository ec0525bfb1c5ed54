/*
 * Checks the rules request handling rests on: WorkOrderUtil's due-by time from an SLA, both within
 * operational hours and round the clock. It also checks business rules applied when a request is
 * created, whether the rule's query is stored directly or built by the rule form, and the due-by
 * being moved on by time spent on hold. Fixture rows are written straight with Db.update. The sla
 * helper, also visible to other classes in the package, supplies SLA rows.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The rules the request jobs rest on: due-by times from the SLA in operational hours, business rules on create, hold moving the due-by. */
public class RequestRulesTest
{
	/** An SLA of the time; answers its id. */
	static Integer sla(int hours, boolean roundTheClock) throws Exception
	{
		// Days and minutes are 0, so the hours argument is the whole span. OVERRIDEOH takes
		// roundTheClock, and the returned id is narrowed to an Integer.
		return Integer.valueOf(Db.update("insert into SLADefinition (SLANAME, DUEBYDAYS, DUEBYHOURS, DUEBYMINUTES, OVERRIDEOH, ISDELETED, ORDERID) values (?, 0, ?, 0, ?, 0, 999)",
			Db.unique("SLA "), Integer.valueOf(hours), Boolean.valueOf(roundTheClock)).intValue());
	}

	@Test
	public void requestOfSaturdayIsDueOnMondayWithinWorkingHours() throws Exception
	{
		RunningServer.start();
		// working hours as shipped: 9:00 to 18:00, Monday to Friday
		assertEquals(9L, ((Number) Db.one("select HOURS from OperatingHours where TIMING = 'STARTTIME'")).longValue());
		Integer sla = sla(4, false);
		// GregorianCalendar uses the default time zone and zero-based months, hence
		// Calendar.MARCH; the first value is a Saturday at 10:00.
		long saturday = new GregorianCalendar(2031, Calendar.MARCH, 15, 10, 0).getTimeInMillis();
		// Saturday and Sunday fall outside working hours, so the clock starts on Monday at 9:00: 9
		// + 4 = 13:00.
		long monday = new GregorianCalendar(2031, Calendar.MARCH, 17, 13, 0).getTimeInMillis();
		assertEquals(monday, WorkOrderUtil.getInstance().getDueByTime(sla, Long.valueOf(saturday)));
		// the same SLA round the clock
		Integer allHours = sla(4, true);
		// Round the clock, the weekend counts: 4 × 3,600,000 = 14,400,000 ms after the start.
		assertEquals(saturday + 4 * 3600000L, WorkOrderUtil.getInstance().getDueByTime(allHours, Long.valueOf(saturday)));
	}

	@Test
	public void businessRuleSetsPriorityOfMatchingNewRequest() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Server room flooded ");
		// A select query on WorkOrder matching the test's unique title exactly.
		SelectQueryImpl query = new SelectQueryImpl(new Table("WorkOrder"));
		query.addSelectColumn(new Column("WorkOrder", "WORKORDERID"));
		query.setCriteria(new Criteria(new Column("WorkOrder", "TITLE"), title, QueryConstants.EQUAL));
		DataObject queryDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row queryRow = QueryUtil.addSelectQueryIntoDO(query, queryDO);
		// The query is stored first; the QUERYID read from queryRow after add is what links it to
		// the rule below.
		ResourcesUtil.getInstance().getPersistenceRemote().add(queryDO);
		Long rule = Db.update("insert into RuleDefinition (RULENAME, ORDERID) values (?, 999)", Db.unique("Rule "));
		Db.update("insert into Rule_SelectQuery (RULEID, QUERYID) values (?, ?)", rule, queryRow.get("QUERYID"));
		// The highest priority id is used as the rule's action.
		Integer priority = Integer.valueOf(((Number) Db.one("select max(PRIORITYID) from PriorityDefinition")).intValue());
		Db.update("insert into Rule_WOStates (RULEID, PRIORITYID) values (?, ?)", rule, priority);
		Long id = Requests.add(client, title);
		Long other = Requests.add(client, Db.unique("Server room dry "));
		assertEquals(priority, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", id));
		// A request that does not match gets no priority at all, so the rule fired only for the
		// matching title.
		assertEquals(null, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", other));
	}

	@Test
	public void businessRuleOnProductSetsPriorityOfNewRequestWithThatProduct() throws Exception
	{
		RunningServer client = Requests.admin();
		String product = Db.update("insert into ComponentDefinition (COMPONENTNAME) values (?)", Db.unique("Plotter ")).toString();
		Integer priority = Integer.valueOf(((Number) Db.one("select max(PRIORITYID) from PriorityDefinition")).intValue());
		// The rule is made through the form this time: a product criterion plus an action row
		// setting the priority.
		String page = Setup.submit(client, "/BusinessRuleDef.do", "BusinessRuleDef.do", "addButton", "ruleName", Db.unique("Rule "), "rowVal1", "35," + product,
			"rowCondVal1", "3", "rowActionVal1", "9," + priority);
		assertTrue(page, page.contains("Rule added successfully."));
		// The new request carries the product through the extra prodId field.
		Long id = Requests.add(client, Db.unique("Plotter jammed "), "prodId", product);
		assertEquals(priority, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", id));
	}

	@Test
	public void timeOnHoldMovesTheDueByOn() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Due later "));
		// A due-by 24 hours ahead, with a round-the-clock SLA, so hold time is not cut down by
		// working hours.
		long due = System.currentTimeMillis() + 86400000L;
		Db.update("update WorkOrder set SLAID = ?, DUEBYTIME = ? where WORKORDERID = ?", sla(24, true), Long.valueOf(due), id);
		// Puts the request on hold through the hold form.
		client.post("/HoldRequest.do", "workOrderID", id.toString(), "mode", "hold", "desc", "Waiting", "addDesc", "Save");
		// the request has been on hold for two hours
		Db.update("update RequestOnHold set STARTTIME = STARTTIME - ? where WORKORDERID = ?", Long.valueOf(2 * 3600000L), id);
		client.post("/HoldRequest.do", "workOrderID", id.toString(), "mode", "unhold", "desc", "Going on", "addDesc", "Save");
		// The difference between the new and the old due-by time.
		long moved = ((Number) Db.one("select DUEBYTIME from WorkOrder where WORKORDERID = ?", id)).longValue() - due;
		// Must be at least 7,200,000 ms and under 7,260,000 ms: the extra minute allows for real
		// time passing between the hold and unhold posts.
		assertTrue("moved by " + moved, moved >= 2 * 3600000L && moved < 2 * 3600000L + 60000L);
	}
}
