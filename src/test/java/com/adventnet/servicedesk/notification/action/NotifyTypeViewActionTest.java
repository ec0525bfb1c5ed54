/*
 * Inserts a notification definition under a module name of its own, fetches the list for that
 * module and deletes the definition in finally.
 */
package com.adventnet.servicedesk.notification.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** NotifyTypeView.do lists the notification definitions of the module chosen. */
public class NotifyTypeViewActionTest
{
	@Test
	public void listsTheModulesDefinitions() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		String module = Db.unique("Module");
		String description = Db.unique("Reminder ");
		Long id = Db.update("insert into NotifyDefinition (MODULE, NOTIFYTYPEID, DESCRIPTION, STATUS) values (?, 1, ?, 1)", module, description);
		try
		{
			String page = c.get("/NotifyTypeView.do?module=" + module);
			// The closing quote after the id keeps id 12 from matching a link to 123; the
			// requested module's option must be the selected one.
			assertTrue(page, page.contains("NotifyType.do?notifyID=" + id + "\"") && page.contains(description) && page.contains("<option value=\"" + module + "\" selected>"));
		}
		finally
		{
			Db.update("delete from NotifyDefinition where NOTIFYID = ?", id);
		}
	}
}
