/*
 * Posts an edit of a notification definition built just for the test, then checks the description,
 * STATUS switch and field order NotifyType.do stored. The definition and its two fields are
 * deleted in finally, fields first, whether or not the assertions pass.
 */
package com.adventnet.servicedesk.notification.action;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** NotifyType.do saves a notification definition's description, its switch and the order of its fields. */
public class NotifyTypeActionTest
{
	@Test
	public void savesTheDefinition() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		Long id = Db.update("insert into NotifyDefinition (MODULE, NOTIFYTYPEID, DESCRIPTION, STATUS) values (?, 1, 'Before', 1)", Db.unique("Module"));
		Long first = Db.update("insert into NotifyContentDef (NOTIFYID, COLUMNALIAS, COLUMNORDER) values (?, 'Title', 1)", id);
		Long second = Db.update("insert into NotifyContentDef (NOTIFYID, COLUMNALIAS, COLUMNORDER) values (?, 'Status', 2)", id);
		try
		{
			// No status field is posted, and STATUS, inserted as 1, must read false afterwards;
			// colList "second,0" must leave first at order 0 and second at order 1.
			c.post("/NotifyType.do", "edit", "true", "notifyID", id.toString(), "comments", "After", "colList", second + ",0");
			assertEquals("After", Db.one("select DESCRIPTION from NotifyDefinition where NOTIFYID = ?", id));
			assertEquals(Boolean.FALSE, Db.one("select STATUS from NotifyDefinition where NOTIFYID = ?", id));
			assertEquals(0, ((Number) Db.one("select COLUMNORDER from NotifyContentDef where FIELDID = ?", first)).intValue());
			assertEquals(1, ((Number) Db.one("select COLUMNORDER from NotifyContentDef where FIELDID = ?", second)).intValue());
		}
		finally
		{
			Db.update("delete from NotifyContentDef where NOTIFYID = ?", id);
			Db.update("delete from NotifyDefinition where NOTIFYID = ?", id);
		}
	}
}
