/*
 * Drives the level screens through LevelDef.do: add, the list's edit link, the edit form, rename,
 * delete, refusal of a duplicate name, and the hiding of a level that a request still uses. Each
 * test finds the level's key by its new name through the level helper and checks the table after
 * each step.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The levels as LevelDef.jsp shows and posts them: add, list, edit, delete, and the rules of each. */
public class LevelDefActionTest
{
	private static Long level(String name) throws Exception
	{
		// The Number cast accepts whatever numeric type the driver returns; if no row matches,
		// unboxing null throws, so a missing level fails the test.
		return Long.valueOf(((Number) Db.one("select LEVELID from LevelDefinition where LEVELNAME = ?", name)).longValue());
	}

	@Test
	public void addsListsEditsAndDeletesLevel() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Tier ");
		String page = Setup.submit(admin, "/LevelDef.do", "LevelDef.do", "addButton", "name", name, "description", "first line");
		assertTrue(page, page.contains("Level added successfully.") && page.contains(name));
		Long id = level(name);
		// The edit link in the list is written with &amp; because it sits in HTML.
		assertTrue(page, page.contains("LevelDef.do?mode=edit&amp;id=" + id));
		String form = admin.get("/LevelDef.do?mode=edit&id=" + id);
		assertTrue(form, form.contains("value=\"" + name + "\"") && form.contains("first line") && form.contains("name=\"updateButton\""));
		String renamed = Db.unique("Tier 2 ");
		page = Setup.submit(admin, "/LevelDef.do?mode=edit&id=" + id, "LevelDef.do", "updateButton", "name", renamed);
		assertTrue(page, page.contains("Level saved successfully."));
		assertEquals(renamed, Db.one("select LEVELNAME from LevelDefinition where LEVELID = ?", id));
		page = admin.get("/LevelDef.do?mode=delete&id=" + id);
		// After the delete the renamed level must also be gone from the list on the page.
		assertTrue(page, page.contains("Level deleted successfully.") && !page.contains(renamed));
		assertEquals(0L, Setup.count("select count(*) from LevelDefinition where LEVELID = ?", id));
	}

	@Test
	public void secondAddOfSameNameGetsDuplicateMessage() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Same level ");
		Setup.submit(admin, "/LevelDef.do", "LevelDef.do", "addButton", "name", name);
		// The same name is added twice, and the count of one shows the second add stored nothing.
		String page = Setup.submit(admin, "/LevelDef.do", "LevelDef.do", "addButton", "name", name);
		assertTrue(page, page.contains("A Level with the same name already exists."));
		assertEquals(1L, Setup.count("select count(*) from LevelDefinition where LEVELNAME = ?", name));
	}

	@Test
	public void levelOfARequestIsHiddenNotDeleted() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Used level ");
		Setup.submit(admin, "/LevelDef.do", "LevelDef.do", "addButton", "name", name);
		Long id = level(name);
		// A request is created and its state pointed at the level, so the level is in use when the
		// delete is asked for.
		Long request = Db.request(Db.userId("administrator"), Db.unique("Leveled "), 1);
		Db.update("update WorkOrderStates set LEVELID = ? where WORKORDERID = ?", id, request);
		String page = admin.get("/LevelDef.do?mode=delete&id=" + id);
		assertTrue(page, page.contains("The Level is in use, so it was hidden from the lists instead of deleted"));
		// The level is flagged ISDELETED, and the request must still carry the same LEVELID,
		// compared as ints.
		assertEquals(Boolean.TRUE, Db.one("select ISDELETED from LevelDefinition where LEVELID = ?", id));
		assertEquals(Long.valueOf(id.intValue()).intValue(), ((Number) Db.one("select LEVELID from WorkOrderStates where WORKORDERID = ?", request)).intValue());
	}
}
