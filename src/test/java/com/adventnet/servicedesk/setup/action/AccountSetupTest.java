/*
 * Drives admin pages as the administrator through Setup's helpers and checks the rows each page
 * leaves behind. The cases are an account manager with its user and login, a support plan linked
 * to a service, that plan's deletion, and a portal link added by upload and then deleted.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** Account managers, support plans and the web portal's links, as their admin pages add them. */
public class AccountSetupTest
{
	@Test
	public void accountManagerIsAddedWithALogin() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Manager ");
		String login = Db.unique("am");
		String form = admin.get("/AccountManagerDef.do");
		// The form must offer both password fields, since the submission fills userPwd and
		// confirmUserPwd with the same value.
		assertTrue(form, form.contains("<input type=\"password\" name=\"userPwd\"") && form.contains("<input type=\"password\" name=\"confirmUserPwd\""));
		String page = Setup.submitForm(admin, form, "AccountManagerDef.do", "addButton", "fullName", name, "email", "am@localhost",
			"userName", login, "userPwd", "pw1", "confirmUserPwd", "pw1");
		assertTrue(page, page.contains("added successfully.") && page.contains(name));
		// The manager is found by its unique full name; that user id must appear once in
		// Account_Manager and must also own the login name submitted.
		Object user = Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
		assertEquals(1L, Setup.count("select count(*) from Account_Manager where ACCMANAGERID = ?", user));
		assertEquals(user.toString(), String.valueOf(Db.one("select USER_ID from AaaLogin where NAME = ?", login)));
	}

	@Test
	public void supportPlanIsAddedWithItsServices() throws Exception
	{
		RunningServer admin = Setup.admin();
		Long service = Db.update("insert into ServiceDefinition (SERVICENAME) values (?)", Db.unique("Service "));
		Long type = Db.update("insert into SupportPlanTypeDefinition (SUPPORTPLANTYPENAME) values (?)", Db.unique("Type "));
		String name = Db.unique("Plan ");
		// The type and service are sent as the ids of the rows inserted just above, so the stored
		// plan can be compared with them.
		String page = Setup.submit(admin, "/SupportPlanDef.do", "SupportPlanDef.do", "addButton", "name", name, "supportPlanType", type.toString(),
			"services", service.toString(), "noofHours", "10", "costperHour", "5");
		assertTrue(page, page.contains("Support plan added successfully.") && page.contains(name));
		Object plan = Db.one("select SUPPORTPLAN_ID from SupportPlanDefinition where SUPPORTPLANNAME = ?", name);
		assertEquals(type.toString(), String.valueOf(Db.one("select SUPPORTPLANTYPEID from SupportPlanDefinition where SUPPORTPLAN_ID = ?", plan)));
		// noofHours was sent as 10; reading through Number keeps the check independent of the
		// numeric type the driver returns.
		assertEquals(10L, ((Number) Db.one("select NOOFHOURS from SupportPlanDefinition where SUPPORTPLAN_ID = ?", plan)).longValue());
		assertEquals(1L, Setup.count("select count(*) from SupportPlan_Services where SUPPORTPLAN_ID = ? and SERVICEID = ?", plan, service));
	}

	@Test
	public void supportPlanIsDeletedWithItsServices() throws Exception
	{
		// The plan and its service link are inserted directly, so only the delete path of
		// SupportPlanDef.do is exercised.
		Long plan = Db.update("insert into SupportPlanDefinition (SUPPORTPLANNAME) values (?)", Db.unique("Plan "));
		Db.update("insert into SupportPlan_Services (SUPPORTPLAN_ID, SERVICEID) values (?, ?)", plan, Db.update("insert into ServiceDefinition (SERVICENAME) values (?)", Db.unique("Service ")));
		String page = Setup.admin().get("/SupportPlanDef.do?mode=delete&id=" + plan);
		assertTrue(page, page.contains("Support plan deleted successfully."));
		// Deleting the plan must also remove its SupportPlan_Services rows, not just the
		// definition.
		assertEquals(0L, Setup.count("select count(*) from SupportPlan_Services where SUPPORTPLAN_ID = ?", plan));
	}

	@Test
	public void portalLinkIsAddedAndDeleted() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Link ");
		// The upload sends a file named link.gif whose content is the GIF header text, with the
		// link's fields and the addLink button alongside.
		admin.upload("/WebPortalSettings.do", "iconBrowse", "link.gif", "GIF89a", "linkName", name, "url", "http://localhost/help", "description", "Help pages", "addLink", "Save");
		Object id = Db.one("select LINKID from PortalLinkConfiguration where LINKNAME = ?", name);
		try
		{
			assertEquals("http://localhost/help", Db.one("select URL from PortalLinkConfiguration where LINKID = ?", id));
			String page = admin.get("/WebPortalSettings.do");
			// The list page must show the new link's name and its delete link carrying the stored
			// LINKID.
			assertTrue(page, page.contains(name) && page.contains("linkId=" + id));
			admin.get("/WebPortalSettings.do?mode=delete&linkId=" + id);
			assertEquals(0L, Setup.count("select count(*) from PortalLinkConfiguration where LINKID = ?", id));
		}
		finally
		{
			// Removes the link even if an assertion failed; after a successful delete this affects
			// no rows.
			Db.update("delete from PortalLinkConfiguration where LINKID = ?", id);
		}
	}
}
