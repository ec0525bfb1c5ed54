/*
 * Checks the contract print preview end to end. It signs in a user and makes sure an 'Hour Based'
 * plan type exists. It adds a plan of that type and an active contract on a new account, and sets
 * the hours used. It then fetches ServiceContractDef.do in printCO mode and looks for the
 * contract, plan and account names and the spent and remaining times.
 */
package org.apache.jsp.contract;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.contract.action.ContractRows;

import host.Db;
import host.RunningServer;

/**
 * The compiled /contract/ViewServiceContract.jsp as ServiceContractDef.do's print preview shows a
 * contract: its account and plan, and for an hour based plan the time spent and left.
 */
public class ViewServiceContractTest
{
	@Test
	public void printPreviewShowsAccountPlanAndHoursSpentAndLeft() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractView.do");
		// The plan type row is added only when absent, so repeated runs don't duplicate it; the
		// plan insert then selects its id by name.
		if (Db.one("select 1 from SupportPlanTypeDefinition where SUPPORTPLANTYPENAME = 'Hour Based'") == null)
		{
			Db.update("insert into SupportPlanTypeDefinition (SUPPORTPLANTYPENAME) values ('Hour Based')");
		}
		String plan = Db.unique("Hours plan ");
		Long planId = Db.update("insert into SupportPlanDefinition (SUPPORTPLANNAME, SUPPORTPLANTYPEID) select ?, SUPPORTPLANTYPEID from SupportPlanTypeDefinition where SUPPORTPLANTYPENAME = 'Hour Based'", plan);
		Long account = ContractRows.account();
		String name = Db.unique("Hours contract ");
		Long id = ContractRows.serviceContract(name, account, planId, System.currentTimeMillis(), null, "Active");
		// 2 h 30 min used of the 10 hours bought
		Db.update("update ServiceContractCost set HOURS_USED = ? where CONTRACTID = ?", Long.valueOf(150 * 60000L), id);
		String page = client.get("/ServiceContractDef.do?mode=printCO&contractID=" + id);
		// The status leads the failure message, so a non-200 answer shows its code beside the
		// body.
		assertTrue(client.status + page, client.status == 200 && page.contains(name) && page.contains(plan)
			&& page.contains((String) Db.one("select NAME from AaaOrganization where ORG_ID = ?", account)));
		// HOURS_USED is in milliseconds: 150 × 60000 is 2 hrs 30 minutes, and the expected 7 hrs
		// 30 minutes left implies a 10 hour total; spaces come out as &nbsp;.
		assertTrue(page, page.contains("Hours Spent") && page.contains("2&nbsp;hrs&nbsp;30&nbsp;minutes"));
		assertTrue(page, page.contains("Hours Remaining") && page.contains("7&nbsp;hrs&nbsp;30&nbsp;minutes"));
	}
}
