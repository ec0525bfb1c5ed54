package com.adventnet.servicedesk.helpdesk;

import com.adventnet.servicedesk.contract.action.ContractRows;

import host.Db;
import host.RunningServer;

/** The requests the request tests stand on, made as a technician makes them: through the new request form (WorkOrder.do). */
public class Requests
{
	/** The administrator signed in, having opened the request list (its view fills the session, e.g. userID). */
	public static RunningServer admin() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		// Opening the list view before anything else is what fills the session; the request pages
		// are reached only after it.
		client.lastPage = client.get("/WOListView.do");
		return client;
	}

	/** A new request of the title, saved as the new request form posts it, with the pairs in more in place of the form's own; answers its id. */
	public static Long add(RunningServer client, String title, String... more) throws Exception
	{
		// Names and values alternate in this array, so one missing entry shifts every later pair.
		String[] form = {"reqID", Db.userId("administrator").toString(), "usertypename", "Technician", "editAccountName", "false", "workstationID", "0",
			"reqName", "administrator", "email", "", "contactNumber", "", "mobile", "", "status", status("Open").toString(), "modeID", "0", "level", "0",
			"group", "0", "technician", "0", "priority", "0", "category", "0", "title", title, "description", "Printer on floor 2 is down", "resolution", "",
			"addWO", "Save"};
		client.lastPage = client.post("/WorkOrder.do", ContractRows.form(form, more));
		// max() yields a row even when no request has the title, with a null value, so a failed
		// save reaches the check below and fails with the page shown.
		Object id = Db.one("select max(WORKORDERID) from WorkOrder where TITLE = ?", title);
		if (id == null)
		{
			throw new AssertionError("request not added: " + client.lastPage);
		}
		return (Long) id;
	}

	/** The new request form (WorkOrder.do) as the page shows it, without the template chooser before it. */
	public static String form(RunningServer client) throws Exception
	{
		String page = client.get("/WorkOrder.do");
		// If the page lacks this form, indexOf gives -1 and substring throws.
		return page.substring(page.indexOf("<form name=\"WorkOrderForm\""));
	}

	/** The id of the request status of the name. */
	public static Integer status(String name) throws Exception
	{
		// Going through Number accepts whatever numeric type the column comes back as.
		return Integer.valueOf(((Number) Db.one("select STATUSID from StatusDefinition where STATUSNAME = ?", name)).intValue());
	}

	/** The request's status name. */
	public static String statusOf(Long woID) throws Exception
	{
		return (String) Db.one("select s.STATUSNAME from WorkOrderStates w join StatusDefinition s on s.STATUSID = w.STATUSID where w.WORKORDERID = ?", woID);
	}

	/** How many history rows of the operation the request has. */
	public static long history(Long woID, String operation) throws Exception
	{
		return ((Number) Db.one("select count(*) from WorkOrderHistory where WORKORDERID = ? and OPERATION = ?", woID, operation)).longValue();
	}
}
