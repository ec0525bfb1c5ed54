package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** Requesters and support reps as RequesterDef.jsp and TechnicianDef.jsp add them, with their additional fields. */
public class UserDefActionsTest
{
	/** Runs the job with a text additional field of the table defined (and removed after, if it was not there). */
	static void withField(String table, String label, Job job) throws Exception
	{
		RunningServer.start();
		// The same clause serves the existence check and the cleanup delete, so only the alias row
		// this method inserts is ever removed. The table name goes into the SQL text as it is, so
		// callers pass fixed names.
		String where = " from ColumnAliases where TABLENAME = '" + table + "' and COLUMNNAME = 'UDF_CHAR1'";
		// True only when no alias row exists for the table's UDF_CHAR1; an installation that
		// already defines the field keeps its own label.
		boolean added = Db.one("select 1" + where) == null;
		if (added)
		{
			Db.update("insert into ColumnAliases (TABLENAME, COLUMNNAME, ALIASNAME, COLUMNDESC, ADMINLABEL, FIELD_TYPE) values (?, 'UDF_CHAR1', ?, ?, 'Text Field 1', 'Single-line')", table, label, label);
		}
		try
		{
			job.run();
		}
		finally
		{
			// Runs even when the job fails, and deletes only a row this call added, so a field the
			// installation defined before survives the test.
			if (added)
			{
				Db.update("delete" + where);
			}
		}
	}

	/**
	 * Its run may throw checked exceptions, which Runnable does not allow.
	 */
	interface Job
	{
		void run() throws Exception;
	}

	@Test
	public void requesterIsAddedWithAdditionalFieldAndShownForEditing() throws Exception
	{
		withField("Requester_Fields", "Floor", new Job()
		{
			public void run() throws Exception
			{
				RunningServer admin = Setup.admin();
				String name = Db.unique("Requester ");
				// The additional field is posted under its column name, UDF_CHAR1, next to the
				// standard fields.
				String page = Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", name, "email", "r@localhost", "UDF_CHAR1", "Third");
				assertTrue(page, page.contains("Requester added successfully."));
				Object id = Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
				assertEquals("Third", Db.one("select UDF_CHAR1 from Requester_Fields where USERID = ?", id));
				String form = admin.get("/RequesterDef.do?mode=edit&id=" + id);
				// The edit form must carry both the stored field value and the requester's name,
				// so a page that lost either fails.
				assertTrue(form, form.contains("name=\"UDF_CHAR1\" value=\"Third\"") && form.contains("value=\"" + name + "\""));
			}
		});
	}

	@Test
	public void secondLoginOfTheSameNameIsRefused() throws Exception
	{
		RunningServer admin = Setup.admin();
		String login = Db.unique("login");
		Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", Db.unique("Requester "), "userName", login, "userPwd", "secret1");
		String name = Db.unique("Requester ");
		String page = Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", name, "userName", login, "userPwd", "secret2");
		assertTrue(page, page.contains("The login name is already in use."));
		// The refused add must store nothing: one login of that name stays, and no user row exists
		// for the second full name.
		assertEquals(1L, Setup.count("select count(*) from AaaLogin where NAME = ?", login));
		assertEquals(0L, Setup.count("select count(*) from AaaUser where FIRST_NAME = ?", name));
	}

	@Test
	public void supportRepIsAddedWithRoleAndAdditionalField() throws Exception
	{
		withField("Technician_Fields", "Desk", new Job()
		{
			public void run() throws Exception
			{
				RunningServer admin = Setup.admin();
				String name = Db.unique("Rep ");
				Object role = Db.one("select ROLE_ID from AaaRole where NAME = 'ViewRequests'");
				String page = Setup.submit(admin, "/TechnicianDef.do", "TechnicianDef.do", "addButton", "fullName", name, "UDF_CHAR1", "D12", "assignedRoles", role.toString());
				assertTrue(page, page.contains("Support Rep added successfully."));
				Object id = Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
				assertEquals("D12", Db.one("select UDF_CHAR1 from Technician_Fields where TECHNICIANID = ?", id));
				assertEquals(1L, Setup.count("select count(*) from HelpDeskCrew where TECHNICIANID = ?", id));
			}
		});
	}

	/** A login for a support rep is licensed (TechnicianDefAction.setUserAsTechnician); behind that check the page's box gives the rep a login, kept when he is saved again. */
	@Test
	public void supportRepLoginBoxGivesALogin() throws Exception
	{
		String form = Setup.admin().get("/TechnicianDef.do");
		// The box's value is read from the page rather than fixed, so the form carries whatever
		// value the page gives when it is ticked.
		java.util.regex.Matcher check = java.util.regex.Pattern.compile("name=\"provideLogin\" value=\"([^\"]*)\"").matcher(form);
		assertTrue(form, check.find());
		com.adventnet.servicedesk.setup.form.TechnicianDefForm f = new com.adventnet.servicedesk.setup.form.TechnicianDefForm();
		String login = Db.unique("rep");
		f.setFullName(Db.unique("Rep "));
		f.setUserName(login);
		f.setUserPwd("rep7pw");
		f.setProvideLogin(check.group(1));
		// Called straight on the util, past the action's licence check, with the same "SDCrew"
		// argument as the save below.
		com.adventnet.servicedesk.setup.util.UserAdminUtil.getInstance().addUserDetails(f, "SDCrew");
		assertEquals(1L, Setup.count("select count(*) from AaaLogin where NAME = ?", login));
		// saved again, the box still ticked as the edit page shows it: the one login is kept
		Object user = Db.one("select USER_ID from AaaLogin where NAME = ?", login);
		f.setUserID(user.toString());
		com.adventnet.servicedesk.setup.util.UserAdminUtil.getInstance().saveUserDetails(f, "SDCrew");
		// Counted by USER_ID, so a save that added a second login for the same user would fail
		// here.
		assertEquals(1L, Setup.count("select count(*) from AaaLogin where USER_ID = ?", user));
	}
}
