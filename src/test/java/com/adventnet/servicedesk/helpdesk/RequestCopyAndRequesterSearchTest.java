package com.adventnet.servicedesk.helpdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** CopyWorkOrder.do and SearchRequester.do (SearchUserAction), as the request pages reach them. */
public class RequestCopyAndRequesterSearchTest
{
	@Test
	public void copiesAreNewRequestsOfTheSameTitleAndDescription() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Copy me ");
		Long id = Requests.add(client, title, "description", "Toner low on floor 3");
		String page = client.get("/CopyWorkOrder.do?woID=" + id);
		assertTrue(page, page.contains("name=\"submitCopy\""));
		client.post("/CopyWorkOrder.do", "workOrderID", id.toString(), "noOfCopies", "2", "submitCopy", "Copy");
		assertEquals(3L, ((Number) Db.one("select count(*) from WorkOrder where TITLE = ?", title)).longValue());
		assertEquals(2L, ((Number) Db.one("select count(*) from WorkOrder w join WorkOrderToDescription d on d.WORKORDERID = w.WORKORDERID "
			+ "where w.TITLE = ? and w.WORKORDERID <> ? and d.FULLDESCRIPTION = 'Toner low on floor 3'", title, id)).longValue());
	}

	@Test
	public void requesterSearchFindsByNameAndShowsTheChosenOnesDetails() throws Exception
	{
		String name = Db.unique("Zed");
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", name, "userName", "", "userPwd", "", "email", name + "@example.com");
		String other = Db.unique("Yan");
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", other, "userName", "", "userPwd", "");
		RunningServer client = Requests.admin();
		String page = client.get("/SearchRequester.do?fromModule=WorkOrder&startsWith=" + name);
		assertTrue(page, page.contains(name));
		assertFalse(page, page.contains(other));
		Long userID = (Long) Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
		page = client.post("/SearchRequester.do", "fromModule", "WorkOrder", "userList", userID.toString());
		assertTrue(page, page.contains(name + "@example.com") && page.contains("WorkOrder.do?reqID=" + userID));
	}
}
