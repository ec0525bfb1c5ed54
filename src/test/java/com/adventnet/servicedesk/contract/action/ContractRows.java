package com.adventnet.servicedesk.contract.action;

import java.text.SimpleDateFormat;

import host.Db;
import host.RunningServer;

/** The rows the contract and purchase tests stand on: vendors, accounts, plans, contracts (each name new). */
public class ContractRows
{
	/** The administrator signed in, having opened the page as a user does (its view fills the session, e.g. userID). */
	public static RunningServer user(String page) throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		// lastPage keeps the first page for tests that check the form it shows.
		client.lastPage = client.get(page);
		return client;
	}

	/** A file as the upload page (/workorder/Attachment.jsp) leaves it for the user's next save of the module; answers its name. */
	public static String uploaded(String module, String text) throws Exception
	{
		// Files go in a folder per module and user: Attachments/<module>/<administrator's id>.
		// mkdirs leaves an existing folder as it is.
		java.io.File dir = new java.io.File("Attachments/" + module + "/" + Db.userId("administrator"));
		dir.mkdirs();
		// A unique name keeps runs from overwriting each other's files.
		String name = Db.unique("note") + ".txt";
		java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name));
		out.write(text.getBytes("UTF-8"));
		out.close();
		return name;
	}

	/** The stored path of the attachment of the name kept for the item (table: ContractAttachment, ServiceContractAttachment). */
	public static String attachmentPath(String table, Long id, String name) throws Exception
	{
		return (String) Db.one("select a.ATTACHMENTPATH from SDeskAttachment a join " + table + " c on c.ATTACHMENTID = a.ATTACHMENTID where c.CONTRACTID = ? and a.ATTACHMENTNAME = ?", id, name);
	}

	/** The day n days from today as the forms take it (yyyy-MM-dd). */
	public static String day(int n)
	{
		// The long literal makes the product long, so larger n cannot overflow int: 365 days is
		// 31,536,000,000 ms. Formatting uses the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + n * 86400000L));
	}

	/** The form's name, value pairs with those in more put in place of (or after) the form's own. */
	public static String[] form(String[] form, String... more)
	{
		// Copying into a list leaves the caller's array unchanged and lets pairs be added.
		java.util.List<String> all = new java.util.ArrayList<String>(java.util.Arrays.asList(form));
		for (int i = 0; i < more.length; i += 2)
		{
			int at = 0;
			// The index steps by two so only names are compared, never values. more must have an
			// even length, or more[i + 1] throws.
			while (at < all.size() && !all.get(at).equals(more[i]))
			{
				at += 2;
			}
			// A name already present has its value replaced in place. For example, {"a","1"} with
			// more {"a","2","b","3"} gives {"a","2","b","3"}.
			if (at < all.size())
			{
				all.set(at + 1, more[i + 1]);
			}
			else
			{
				all.add(more[i]);
				all.add(more[i + 1]);
			}
		}
		return all.toArray(new String[all.size()]);
	}

	/** A vendor (an organization with a VendorDefinition row); answers its id. */
	public static Long vendor() throws Exception
	{
		Long id = Db.update("insert into AaaOrganization (NAME) values (?)", Db.unique("Vendor "));
		Db.update("insert into VendorDefinition (VENDORID) values (?)", id);
		return id;
	}

	/** An account (an organization with a Customer row); answers its id. */
	public static Long account() throws Exception
	{
		Long id = Db.update("insert into AaaOrganization (NAME) values (?)", Db.unique("Account "));
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", id);
		return id;
	}

	/** A support plan of a plan type of its own; answers its id. */
	public static Long supportPlan() throws Exception
	{
		Long type = Db.update("insert into SupportPlanTypeDefinition (SUPPORTPLANTYPENAME) values (?)", Db.unique("Type "));
		return Db.update("insert into SupportPlanDefinition (SUPPORTPLANNAME, SUPPORTPLANTYPEID) values (?, ?)", Db.unique("Plan "), type);
	}

	/** The id of a status row (ContractStatus, ServiceContractStatus, POStatus) by name. */
	public static Number status(String table, String name) throws Exception
	{
		return (Number) Db.one("select STATUSID from " + table + " where STATUSNAME = ?", name);
	}

	/** A maintenance contract of the vendor from..to (milliseconds) in the status; answers its id. */
	public static Long maintenanceContract(String name, Long vendor, long from, long to, String status) throws Exception
	{
		// Each contract gets its own empty escalation mediator row for ESCALATETOID.
		Long esc = Db.update("insert into EscalateToMediator () values ()");
		// CREATEDDATE takes from, the same value as FROMDATE. ESCALATEBEFORE and TOTALPRICE are 0
		// and ISESCALATED is false.
		return Db.update("insert into MaintenanceContract (CONTRACTNAME, MAINTENANCEVENDOR, ESCALATEBEFORE, ESCALATETOID, CREATEDBY, CREATEDDATE, FROMDATE, TODATE, TOTALPRICE, STATUSID, ISESCALATED)"
			+ " values (?, ?, 0, ?, ?, ?, ?, ?, 0, ?, false)", name, vendor, esc, Db.userId("administrator"), Long.valueOf(from), Long.valueOf(from), Long.valueOf(to),
			status("ContractStatus", status));
	}

	/** A service contract of the account on the plan from..to (to may be null) in the status, with its cost row. */
	public static Long serviceContract(String name, Long account, Long plan, long from, Long to, String status) throws Exception
	{
		Long esc = Db.update("insert into EscalateToMediator () values ()");
		// to is bound as a Long, so null leaves TO_DATE empty for a contract with no end. Both
		// escalation flags start false.
		Long id = Db.update("insert into ServiceContract (CONTRACTNUMBER, CONTRACTNAME, CUSTOMER_ID, SUPPORTPLAN_ID, ESCALATEBEFORE, BEFOREEND, ESCALATETOID, CREATEDBY, CREATEDDATE, FROM_DATE, TO_DATE, STATUSID, ISESCALATED, ISESCALATED2)"
			+ " values ('', ?, ?, ?, 0, 0, ?, ?, ?, ?, ?, ?, false, false)", name, account, plan, esc, Db.userId("administrator"), Long.valueOf(from), Long.valueOf(from), to,
			status("ServiceContractStatus", status));
		// The cost row matches the form defaults: 10 hours at 5 plus 4 incidents at 20 = 130.
		Db.update("insert into ServiceContractCost (CONTRACTID, HOURS_PURCHASED, COSTPERHOUR, INCIDENT_PURCHASED, COSTPERINCIDENT, TOTALCOST, HOURS_USED, INCIDENT_USED) values (?, 10, 5, 4, 20, 130, 0, 0)", id);
		return id;
	}
}
