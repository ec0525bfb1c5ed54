/*
 * Saves SLA and business-rule definitions through their forms, then checks that criteria rows,
 * posted as "code,value" pairs, come back into the edit forms. It also checks that a stored rule
 * query can be loaded again. Fixtures are inserted with Db.update, whose return value is used as
 * the new row's id. Ids are looked up with Db.one or the id helper. Definitions are found again by
 * their Db.unique names, and most tests leave their rows in place.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import host.Db;
import host.RunningServer;

/** Definitions whose criteria are stored as queries (SLAs, business rules): saved, then loaded back for editing. */
public class RuleDefinitionsTest
{
	/**
	 * Returns the smallest value of the column as a string. Table and column are concatenated into
	 * the SQL, so only fixed names belong here. On an empty table Db.one gives null, and toString
	 * then throws.
	 */
	private static String id(String table, String column) throws Exception
	{
		return Db.one("select " + column + " from " + table + " order by " + column + " limit 1").toString();
	}

	@Test
	public void slaCriteriaComeBackForEditing() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The id Db.update returns for the new support plan is what the SLA form posts as
		// supportPlanID.
		String plan = Db.update("insert into SupportPlanDefinition (SUPPORTPLANNAME) values (?)", Db.unique("Plan ")).toString();
		String priority = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'High'").toString();
		String category = id("CategoryDefinition", "CATEGORYID");
		String name = Db.unique("SLA ");
		// Two criteria joined by "and" (priority, then category), with a due-by of 1 day and 2
		// hours.
		String page = Setup.submit(admin, "/SLADef.do", "SLADef.do", "addButton", "slaName", name, "supportPlanID", plan, "andor", "and",
			"rowVal1", "4," + priority, "rowVal2", "5," + category, "dueByDays", "1", "dueByHours", "2");
		assertTrue(page, page.contains("SLA added successfully."));
		Object sla = Db.one("select SLAID from SLADefinition where SLANAME = ?", name);
		// DUEBYHOURS must hold 2 on its own, apart from the day count.
		assertEquals(2, ((Number) Db.one("select DUEBYHOURS from SLADefinition where SLAID = ?", sla)).intValue());
		String form = admin.get("/SLADef.do?mode=edit&id=" + sla);
		// The edit form must restore each row's code,value pair, and also render the priority row
		// as readable text.
		assertTrue(form, form.contains("name=\"rowVal1\" value=\"4," + priority + "\"") && form.contains("Priority is \"High\"")
			&& form.contains("name=\"rowVal2\" value=\"5," + category + "\""));
		// The and/or choice must come back as the checked radio.
		assertTrue(form, form.contains("value=\"and\" checked"));
	}

	@Test
	public void slaEscalationIsTurnedOffAndOn() throws Exception
	{
		RunningServer admin = Setup.admin();
		try
		{
			// Posts straight to SLAEnable.do rather than through a page form.
			admin.post("/SLAEnable.do", "slaEsc", "Disable Escalation");
			assertEquals(Boolean.FALSE, Db.one("select ENABLESLAESC from DefaultConfigValue"));
			// With escalation off, the SLA page offers the opposite button.
			assertTrue(admin.get("/SLADef.do").contains("value=\"Enable Escalation\""));
		}
		finally
		{
			// Runs even when the asserts above fail. The SLA page's SLAEnable form is submitted
			// with slaEsc set to enable, and the page must then offer Disable again.
			String page = Setup.submit(admin, "/SLADef.do", "SLAEnable.do", "slaEsc=Enable Escalation");
			assertTrue(page, page.contains("value=\"Disable Escalation\""));
		}
		// Checked after the finally block, so the stored flag must be back to true.
		assertEquals(Boolean.TRUE, Db.one("select ENABLESLAESC from DefaultConfigValue"));
	}

	@Test
	public void businessRuleCriteriaAndActionsComeBackForEditing() throws Exception
	{
		RunningServer admin = Setup.admin();
		String high = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'High'").toString();
		String low = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'Low'").toString();
		String name = Db.unique("Rule ");
		// Two criteria rows, each with its own condition, and one action row that sets the low
		// priority.
		String page = Setup.submit(admin, "/BusinessRuleDef.do", "BusinessRuleDef.do", "addButton", "ruleName", name, "andor", "and",
			"rowVal1", "4,Printer", "rowCondVal1", "1", "rowVal2", "9," + high, "rowCondVal2", "3", "rowActionVal1", "9," + low);
		assertTrue(page, page.contains("Rule added successfully."));
		Object rule = Db.one("select RULEID from RuleDefinition where RULENAME = ?", name);
		// The action is stored in Rule_WOStates as the low priority's id.
		assertEquals(low, Db.one("select PRIORITYID from Rule_WOStates where RULEID = ?", rule).toString());
		String form = admin.get("/BusinessRuleDef.do?mode=edit&id=" + rule);
		// The edit form must return the and/or choice, both criteria values and the action row
		// under its own input name.
		assertTrue(form, form.contains("value=\"and\" checked") && form.contains("value=\"9," + high + "\"") && form.contains("value=\"4,Printer\"")
			&& form.contains("name=\"rowActionVal1\" value=\"9," + low + "\""));
	}

	@Test
	public void businessRuleOnProductStoresAQueryThatRuns() throws Exception
	{
		RunningServer admin = Setup.admin();
		String product = Db.update("insert into ComponentDefinition (COMPONENTNAME) values (?)", Db.unique("Product ")).toString();
		String name = Db.unique("Rule ");
		// A single product criterion, using the product row just inserted.
		String page = Setup.submit(admin, "/BusinessRuleDef.do", "BusinessRuleDef.do", "addButton", "ruleName", name, "rowVal1", "35," + product, "rowCondVal1", "3");
		assertTrue(page, page.contains("Rule added successfully."));
		// Finds the query id stored for this rule through the Rule_SelectQuery join on RULEID.
		Number query = (Number) Db.one("select q.QUERYID from Rule_SelectQuery q join RuleDefinition r on r.RULEID = q.RULEID where r.RULENAME = ?", name);
		// There is no assert: the test passes only if the stored query can be read back and run
		// without throwing.
		ResourcesUtil.getInstance().getPersistenceRemote().get(QueryUtil.getSelectQuery(Long.valueOf(query.longValue())));
	}
}
