package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** The script files the pages include are served, and define the functions the pages call from their links and buttons. */
public class PageScriptsTest
{
	/** Functions of modules this version has not (problems, a demo mode): no script defines them. */
	private static final String NOT_WRITTEN = " detachFromProblem showAssociatedProblem showProblemTechDetails disableForDemo invokeProgressIndicator ";

	@Test
	public void requestPageAndRemindersCallOnlyDefinedFunctions() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Scripts "));
		assertCallsDefined(client, client.get("/WorkOrder.do?woMode=viewWO&woID=" + id));
		assertCallsDefined(client, client.get("/AllReminders.do"));
		assertCallsDefined(client, client.get("/common/WoFetchDropDownValues.jsp?FIELDNAME=CATEGORYID&MODULE=WO&VALUE=&ITEMID=" + id));
		assertCallsDefined(client, client.get("/tasks/TaskListGlobleView.jsp"));
		assertCallsDefined(client, client.get("/ViewTasks.do?WORKORDERID=" + id));
		// the quick create's requester auto-complete: each name picks its requester by id
		String name = Db.unique("Requester ");
		Long requester = Db.update("insert into AaaUser (FIRST_NAME) values (?)", name);
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", requester);
		String names = client.post("/servlet/AJaxServlet?action=quickCreateUser", "reqName", name);
		assertTrue(names, names.contains("setQuickReqID(\"" + name + "\",\"" + requester + "\")"));
		assertCallsDefined(client, names);
	}

	@Test
	public void prototypeAndScriptaculousAreServed() throws Exception
	{
		RunningServer client = Requests.admin();
		assertTrue(client.get("/scripts/prototype.js").contains("var Prototype"));
		assertTrue(client.get("/scripts/controls.js").contains("Ajax.Autocompleter = Class.create"));
		assertTrue(client.get("/scripts/scriptaculous.js").contains("Scriptaculous"));
		assertTrue(client.get("/scripts/effects.js").contains("Effect.SwitchOff"));
		assertTrue(client.get("/scripts/dragdrop.js").contains("Draggables"));
	}

	/** Each script the page includes answers, and each function its handlers call is defined by them or by the page. */
	private static void assertCallsDefined(RunningServer client, String page) throws Exception
	{
		StringBuilder scripts = new StringBuilder(page);
		Matcher src = Pattern.compile("src=[\"']([^\"'?]+\\.js)").matcher(page);
		while (src.find())
		{
			String path = src.group(1).replaceFirst("^(\\.\\./)+|^(?!/)", "/");
			scripts.append(client.get(path));
			assertEquals(path, 200, client.status);
		}
		// what includeSDPScripts writes into the page
		Matcher written = Pattern.compile("'(/scripts/\\w+\\.js)'").matcher(client.get("/scripts/IncludeSDPScripts.js"));
		while (written.find())
		{
			scripts.append(client.get(written.group(1)));
		}
		Matcher call = Pattern.compile("(?i)(?:on\\w+=[\"']|javascript:)\\s*(?:javascript:\\s*)?(?:return\\s+)?(?:parent\\.)?(\\w+)\\(").matcher(page);
		while (call.find())
		{
			String name = call.group(1);
			if (NOT_WRITTEN.indexOf(" " + name + " ") < 0 && !name.matches("return|void|confirm|alert|if"))
			{
				assertTrue(name + " is defined", Pattern.compile("function\\s+" + name + "\\s*\\(|" + name + "\\s*=\\s*function").matcher(scripts).find());
			}
		}
	}
}
