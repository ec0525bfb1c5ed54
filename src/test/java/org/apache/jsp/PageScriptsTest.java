package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** The script files the pages include are served, and define the functions that the pages call from their links, buttons and inline scripts. */
public class PageScriptsTest
{
	/** Functions of modules this version has not (problems, a demo mode): no script defines them; and the list views' search
	    title, an on-load script that the client framework's stand-in does not run (addToOnLoadScripts). */
	private static final String NOT_WRITTEN = " detachFromProblem showAssociatedProblem showProblemTechDetails disableForDemo invokeProgressIndicator setSearchTitle ";

	/** The language's keywords and the browser's own functions. */
	private static final String BUILT_IN = " if for while switch catch function return typeof with void alert confirm open close eval escape unescape parseInt parseFloat isNaN"
		+ " setTimeout setInterval encodeURIComponent decodeURIComponent Array Date Option Image String Number ";

	@Test
	public void pagesCallOnlyDefinedFunctions() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Scripts "));
		// A real request id is used so the pages that show one render.
		String[] pages = {"/HomePage.do", "/WOListView.do", "/WorkOrder.do?woMode=viewWO&woID=" + id, "/WorkOrder.do", "/ViewTasks.do?WORKORDERID=" + id, "/tasks/TaskListGlobleView.jsp",
			"/WorkOrder.do?woMode=editWO&module=quickEdit&woID=" + id + "&WORKORDERID=" + id, "/RequestCharges.do?workOrderID=" + id,
			"/common/WoFetchDropDownValues.jsp?FIELDNAME=CATEGORYID&MODULE=WO&VALUE=&ITEMID=" + id, "/AllReminders.do", "/Support.do", "/AdminHome.do",
			"/CommonDef.do?forwardTo=stage", "/SetUpWizard.do?forwardTo=closerequestfilter", "/CustomReportHandler.do", "/AssetGlobalView.do"};
		for (String page : pages)
		{
			assertCallsDefined(client, page, client.get(page));
		}
		// the quick create's requester auto-complete: each name picks its requester by id
		String name = Db.unique("Requester ");
		Long requester = Db.update("insert into AaaUser (FIRST_NAME) values (?)", name);
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", requester);
		String names = client.post("/servlet/AJaxServlet?action=quickCreateUser", "reqName", name);
		// The exact call text is checked: name, then the requester's id, both as quoted strings.
		assertTrue(names, names.contains("setQuickReqID(\"" + name + "\",\"" + requester + "\")"));
		assertCallsDefined(client, "quickCreateUser", names);
		// the quick create's requester search window: each name picks its requester
		String search = client.get("/SearchRequester.do?fromModule=QuickReq&woReqName=document.QuickCreateForm.reqName&startsWith=" + name.replace(' ', '+'));
		assertTrue(search, search.contains("selectUser(document.SearchUserForm," + requester + ")"));
		assertCallsDefined(client, "SearchRequester.do", search);
		assertCallsDefined(client, "SearchRequester.do", client.post("/SearchRequester.do", "fromModule", "QuickReq", "woReqName", "document.QuickCreateForm.reqName", "userList", requester.toString()));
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

	/** Each script the page includes answers, and each function that its handlers, links and inline scripts call is defined by them or by the page. */
	private static void assertCallsDefined(RunningServer client, String path, String page) throws Exception
	{
		StringBuilder scripts = new StringBuilder(page);
		// Only src values ending in .js before any query string; "a.js?v=2" yields "a.js".
		Matcher src = Pattern.compile("src=[\"']([^\"'?]+\\.js)").matcher(page);
		while (src.find())
		{
			// Leading "../" runs, or a missing leading slash, become "/": "../../scripts/a.js" and
			// "scripts/a.js" both give "/scripts/a.js".
			String file = src.group(1).replaceFirst("^(\\.\\./)+|^(?!/)", "/");
			scripts.append(client.get(file));
			assertEquals(file, 200, client.status);
		}
		// what includeSDPScripts writes into the page
		Matcher written = Pattern.compile("'(/scripts/\\w+\\.js)'").matcher(client.get("/scripts/IncludeSDPScripts.js"));
		while (written.find())
		{
			scripts.append(client.get(written.group(1)));
		}
		StringBuilder code = new StringBuilder();
		// Five groups: inline script bodies without src, on* handler attributes in either quote,
		// and javascript: links in either quote.
		Matcher part = Pattern.compile("(?is)<script(?![^>]*\\bsrc=)[^>]*>(.*?)</script>|\\bon\\w+=\"([^\"]*)\"|\\bon\\w+='([^']*)'|\"javascript:([^\"]*)\"|'javascript:([^']*)'").matcher(page);
		while (part.find())
		{
			for (int i = 1; i <= 5; i++)
			{
				code.append(part.group(i) == null ? "" : part.group(i).replaceAll("(?s)/\\*.*?\\*/|(?<![:'\"\\\\])//[^\\n]*", "")).append('\n');
			}
		}
		// bare calls, calls on parent, top or window, and on the pages' script objects (Calendar.setup)
		Matcher call = Pattern.compile("(?<![\\w.$])(?:(?:parent|top|window)\\.)?(?<!new )(?<!new parent\\.)(?:(Calendar|Effect|Ajax)\\.)?(\\w+)\\s*\\(").matcher(code);
		while (call.find())
		{
			String name = call.group(2);
			// Names are padded with spaces to match whole words only; digit-led matches are
			// skipped.
			if (NOT_WRITTEN.indexOf(" " + name + " ") < 0 && !BUILT_IN.contains(" " + name + " ") && !name.matches("\\d.*"))
			{
				// Defined means "function name(" or "name = function" / "name: function"; a call
				// like Calendar.setup also needs "var Calendar =" in the scripts.
				assertTrue(path + ": " + (call.group(1) == null ? "" : call.group(1) + ".") + name + " is defined", Pattern.compile("function\\s+" + name + "\\s*\\(|\\b" + name + "\\s*[=:]\\s*function").matcher(scripts).find()
					&& (call.group(1) == null || Pattern.compile("var\\s+" + call.group(1) + "\\s*=").matcher(scripts).find()));
			}
		}
	}
}
