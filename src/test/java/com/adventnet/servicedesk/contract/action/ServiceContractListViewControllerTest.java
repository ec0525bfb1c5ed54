/*
 * Checks the .cc list view of service contracts for one signed-in client. It inserts an open and
 * an expired contract for a fresh account and plan. It then fetches the default view with page
 * length 1000 and the All_Expired_Contract view, and checks that each shows only its matching
 * contract.
 */
package com.adventnet.servicedesk.contract.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The ServiceContractView list view (/ServiceContractView.cc): open contracts by default, expired ones when
 * chosen (pages of 1000 rows, so the test's contracts are on the first).
 */
public class ServiceContractListViewControllerTest
{
	@Test
	public void listsOpenContractsByDefaultAndExpiredOnesWhenChosen() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractView.do");
		Long account = ContractRows.account();
		Long plan = ContractRows.supportPlan();
		long now = System.currentTimeMillis();
		String open = Db.unique("Open sc ");
		String expired = Db.unique("Expired sc ");
		ContractRows.serviceContract(open, account, plan, now, Long.valueOf(now + 86400000L * 100), "Active");
		ContractRows.serviceContract(expired, account, plan, now - 86400000L * 100, Long.valueOf(now - 86400000L), "Expired");
		// ServiceContractView_PL=1000 sets the page length so the new contract lands on the first
		// page even with many earlier rows. The status must also be 200.
		String page = client.get("/ServiceContractView.cc?ServiceContractView_PL=1000");
		assertTrue(page, client.status == 200 && page.contains(open));
		assertFalse(page, page.contains(expired));
		page = client.get("/ServiceContractView.cc?viewName=All_Expired_Contract");
		assertTrue(page, page.contains(expired));
		assertFalse(page, page.contains(open));
	}
}
