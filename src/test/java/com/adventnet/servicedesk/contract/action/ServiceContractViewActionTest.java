/*
 * Exercises ServiceContractView.do, the action behind the service contract list, for a signed-in
 * administrator. Each test inserts its own contracts with ContractRows, drives the action by post
 * or query parameters, and then checks the HTML and the remaining rows.
 */
package com.adventnet.servicedesk.contract.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The service contract list page's own action, ServiceContractView.do: delete, starts-with, search and new. */
public class ServiceContractViewActionTest
{
	@Test
	public void deleteRemovesTheTickedContracts() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractView.do");
		Long account = ContractRows.account();
		Long plan = ContractRows.supportPlan();
		Long one = ContractRows.serviceContract(Db.unique("Del "), account, plan, System.currentTimeMillis(), null, "Active");
		Long two = ContractRows.serviceContract(Db.unique("Del "), account, plan, System.currentTimeMillis(), null, "Active");
		Long kept = ContractRows.serviceContract(Db.unique("Kept "), account, plan, System.currentTimeMillis(), null, "Active");
		// Two checkbox values are posted under the same name, one per ticked row, and the third
		// contract must survive.
		String page = client.post("/ServiceContractView.do", "deleteContract", "Delete", "checkbox", one.toString(), "checkbox", two.toString());
		assertTrue(page, page.contains("Contract deleted successfully."));
		assertEquals(0L, ((Number) Db.one("select count(*) from ServiceContract where CONTRACTID in (?, ?)", one, two)).longValue());
		assertEquals(1L, ((Number) Db.one("select count(*) from ServiceContract where CONTRACTID = ?", kept)).longValue());
	}

	@Test
	public void startsWithAndSearchListOnlyMatchingContracts() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractView.do");
		Long account = ContractRows.account();
		Long plan = ContractRows.supportPlan();
		// Db.unique gives the prefix a distinct value, so StartsWith can match only this test's
		// contract; the other name is made from Other.
		String prefix = Db.unique("Pfx");
		String match = prefix + " gold";
		String other = Db.unique("Other ");
		ContractRows.serviceContract(match, account, plan, System.currentTimeMillis(), null, "Active");
		ContractRows.serviceContract(other, account, plan, System.currentTimeMillis(), null, "Active");
		String page = client.get("/ServiceContractView.do?StartsWith=" + prefix);
		assertTrue(page, page.contains(match));
		assertFalse(page, page.contains(other));
		// Search gets the prefix without its first three characters, so a match here does not rest
		// on the name's leading text.
		page = client.get("/ServiceContractView.do?forwardedFrom=" + prefix.substring(3));
		assertTrue(page, page.contains(match));
		assertFalse(page, page.contains(other));
	}

	@Test
	public void newContractOpensTheEmptyForm() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractView.do");
		// Posting newContract must answer the empty definition form, one that posts to
		// ServiceContractDef.do with the addContract button.
		String page = client.post("/ServiceContractView.do", "newContract", "New");
		assertTrue(page, page.contains("action=\"ServiceContractDef.do\"") && page.contains("name=\"addContract\""));
	}
}
