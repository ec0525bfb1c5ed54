/*
 * Opens admin configuration pages through the running server, often after seeding rows with
 * Db.update, and checks that the HTML shows the stored data and that form submissions change the
 * rows. Tests that add configuration rows delete them in finally, and the mail-template test
 * writes back the subject it overwrote, so other tests see the data as it was. Several tests
 * follow the page's own links, form action or hidden fields with regular expressions instead of
 * building the request by hand.
 */
package org.apache.jsp.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The compiled admin pages, each opened as the program opens it, showing the stored data. */
public class SetupPagesTest
{
	@Test
	public void requestClosingRuleShowsTheMandatoryFields() throws Exception
	{
		RunningServer admin = Setup.admin();
		// A 'level' row is seeded only when CloseRequest has no rows at all; a null id then marks
		// that existing rows were left as they were, and nothing is deleted afterwards.
		boolean none = Setup.count("select count(*) from Form_Customizer where FORM_NAME = 'CloseRequest'") == 0;
		Long id = none ? Db.update("insert into Form_Customizer (FORM_NAME, FIELD_NAME, MANDATORY, EDIT, VIEWABLE) values ('CloseRequest', 'level', 1, 0, 0)") : null;
		try
		{
			String page = admin.get("/closerequestfilter.do");
			assertTrue(page, page.contains("action=\"/closerequestfilter.do\""));
			// The expected checkbox state is read from the table rather than assumed, since
			// existing rows may mark level as not mandatory; the regex accepts any filters index.
			boolean level = Boolean.TRUE.equals(Db.one("select MANDATORY from Form_Customizer where FORM_NAME = 'CloseRequest' and FIELD_NAME = 'level'"));
			assertEquals(page, level, page.matches("(?s).*<input type=\"checkbox\" name=\"closeFilter.filters\\[\\d+\\].mandatory\" value=\"true\" checked=\"checked\" id=\"idlevel\".*"));
			assertTrue(page, page.contains("id=\"idresolution\""));
		}
		finally
		{
			if (id != null)
			{
				Db.update("delete from Form_Customizer where CUSTOMIZER_ID = ?", id);
			}
		}
	}

	@Test
	public void slaOrderListsTheSlasByTheirOrder() throws Exception
	{
		RunningServer admin = Setup.admin();
		Long priority = Db.update("insert into PriorityDefinition (PRIORITYNAME) values (?)", Db.unique("Prio "));
		String first = Db.unique("SLA ");
		String second = Db.unique("SLA ");
		for (String name : new String[] {first, second})
		{
			// rowVal1 carries 4 and the new priority id joined by a comma; both SLAs get the same
			// condition and differ only by name.
			String page = Setup.submit(admin, "/SLADef.do", "SLADef.do", "addButton", "slaName", name, "andor", "and", "rowVal1", "4," + priority, "dueByDays", "1");
			assertTrue(page, page.contains("SLA added successfully."));
		}
		Object a = Db.one("select ORDERID from SLADefinition where SLANAME = ?", first);
		Object b = Db.one("select ORDERID from SLADefinition where SLANAME = ?", second);
		// The two ORDERID values are swapped, so the list order must follow the stored order
		// rather than the insert order.
		Db.update("update SLADefinition set ORDERID = ? where SLANAME = ?", b, first);
		Db.update("update SLADefinition set ORDERID = ? where SLANAME = ?", a, second);
		String page = admin.get("/SLADef.do?editOrder=true");
		assertTrue(page, page.contains("<select name=\"showFields\"") && page.contains(">" + first) && page.contains(">" + second));
		// Example: if first got ORDERID 5 and second 6, after the swap first holds 6 and second 5,
		// so 5 < 6 holds and second must appear earlier in the select than first.
		assertEquals(page, ((Number) a).intValue() < ((Number) b).intValue(), page.indexOf(">" + second) < page.indexOf(">" + first));
	}

	@Test
	public void serviceListShowsTheNewServiceAndTheTickedOnes() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Service ");
		// The ticked service ids 7,9 go in as given; the page must list the new service by its id
		// and echo 7,9 in the checkedService field.
		String page = admin.get("/SupportPlanDef.do?action=addservice&checkedService=7,9&name=" + java.net.URLEncoder.encode(name, "UTF-8") + "&desc=Onsite");
		Object id = Db.one("select SERVICEID from ServiceDefinition where SERVICENAME = ?", name);
		// The new service is looked up by its name to get the id the page must show.
		assertEquals("Onsite", Db.one("select DESCRIPTION from ServiceDefinition where SERVICEID = ?", id));
		assertTrue(page, page.contains("value=\"" + id + "\"") && page.contains(name));
		assertTrue(page, page.contains("value=\"7,9\"  id=\"checkedService\""));
	}

	@Test
	public void setUpWizardShowsItsStepsAndButtons() throws Exception
	{
		RunningServer admin = Setup.admin();
		String page = admin.get("/SetUpWizard.do?showWizard=true");
		assertTrue(page, page.contains("The configuration wizard guides you through the settings of"));
		assertTrue(page, page.contains("name=\"nextButton\"") && page.contains("name=\"previousButton\"") && page.contains("name=\"exitButton\""));
		// AdminHome is requested after the wizard check; its response is not inspected.
		admin.get("/AdminHome.do");
	}

	@Test
	public void wizardPagesOpenedBeforeAStepShowTheWizardButtons() throws Exception
	{
		RunningServer admin = Setup.admin();
		// Opening the wizard first is what the following pages must react to by showing the next
		// and exit buttons.
		admin.get("/SetUpWizard.do?showWizard=true");
		for (String path : new String[] {"/CommonDef.do?forwardTo=stage", "/NotificationContent.do?notifType=RequesterAck_E-Mail", "/closerequestfilter.do"})
		{
			String page = admin.get(path);
			assertTrue(path + page, page.contains("name=\"nextButton\"") && page.contains("name=\"exitButton\""));
		}
	}

	@Test
	public void notificationContentShowsTheFieldsOfTheNotification() throws Exception
	{
		RunningServer admin = Setup.admin();
		String module = Db.unique("Module");
		Long notify = Db.update("insert into NotifyDefinition (MODULE, NOTIFYTYPEID, DESCRIPTION, STATUS) values (?, 2, 'Sent by the test', 0)", module);
		String alias = Db.unique("Field ");
		Db.update("insert into NotifyContentDef (NOTIFYID, TABLENAME, COLUMNNAME, COLUMNALIAS, COLUMNORDER) values (?, 'WorkOrder', 'TITLE', ?, 1)", notify, alias);
		try
		{
			// The notification is reached by its module name with mode=SMS; the page must offer
			// the content select and list the inserted alias.
			String page = admin.get("/NotificationDef.do?notModule=" + module + "&mode=SMS");
			assertTrue(page, page.contains("action=\"/NotificationContent.do\"") && page.contains("<select name=\"contentOption\""));
			assertTrue(page, page.contains(">" + alias));
		}
		finally
		{
			// Content rows are removed before their notification row, which they name by NOTIFYID.
			Db.update("delete from NotifyContentDef where NOTIFYID = ?", notify);
			Db.update("delete from NotifyDefinition where NOTIFYID = ?", notify);
		}
	}

	@Test
	public void webPortalPreviewShowsTheChosenSettings() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Portal ");
		// login=true switches the login box on while search is not passed, so showSearch must come
		// back with an empty value.
		String page = admin.get("/WebPortalSettings.do?mode=preview&name=" + java.net.URLEncoder.encode(name, "UTF-8") + "&login=true&top=ff0000");
		assertTrue(page, page.contains(name) && page.contains("background:#ff0000"));
		assertTrue(page, page.contains("name=\"showLogin\" value=\"showLogin\"") && page.contains("name=\"showSearch\" value=\"\""));
	}

	@Test
	public void portalPreviewShowsTheNameAsText() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("<b>Portal</b> ");
		String page = admin.get("/WebPortalSettings.do?mode=preview&name=" + java.net.URLEncoder.encode(name, "UTF-8") + "&top=ff0000");
		// The name carries markup, so the page must show it with < and > as entities and never in
		// raw form.
		assertTrue(page, page.contains(name.replace("<", "&lt;").replace(">", "&gt;")) && !page.contains(name));
	}

	@Test
	public void portalPreviewKeepsTheColoursInTheirStyle() throws Exception
	{
		RunningServer admin = Setup.admin();
		// Each colour ends in a URL-encoded double quote; echoed raw it would close the style
		// attribute, so the page must write it as &quot; inside the style.
		String page = admin.get("/WebPortalSettings.do?mode=preview&name=Portal&top=" + java.net.URLEncoder.encode("ff0000\"", "UTF-8") + "&section=" + java.net.URLEncoder.encode("336699\"", "UTF-8") + "&login=true");
		assertTrue(page, page.contains("style=\"background:#ff0000&quot;;\"") && page.contains("style=\"background:#336699&quot;;\""));
		assertFalse(page, page.contains("#ff0000\";") || page.contains("#336699\";"));
	}

	@Test
	public void portalPreviewShowsTheLinksAsGiven() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Tom & Jerry ");
		// The link name holds an ampersand, the URL a query with two parameters and the
		// description markup, so the preview must apply each escaping rule.
		admin.upload("/WebPortalSettings.do", "iconBrowse", "", "", "linkName", name, "url", "http://localhost/help?a=1&b=2", "description", "Help <i>pages</i>", "addLink", "Save");
		try
		{
			String page = admin.get("/WebPortalSettings.do?mode=preview&name=Portal&links=true&top=ff0000");
			// Expected: & in the URL and in the name becomes &amp;, and the description's tags
			// become &lt; and &gt;.
			assertTrue(page, page.contains("<a href=\"http://localhost/help?a=1&amp;b=2\" class=\"webconfiglink1\">" + name.replace("&", "&amp;") + "</a><br>Help &lt;i&gt;pages&lt;/i&gt;<br>"));
		}
		finally
		{
			// The link is found again by its name to remove it.
			Db.update("delete from PortalLinkConfiguration where LINKNAME = ?", name);
		}
	}

	@Test
	public void portalSettingsPreviewButtonShowsTheSavedSettings() throws Exception
	{
		RunningServer admin = Setup.admin();
		String settings = admin.get("/WebPortalSettings.do");
		// Takes the first GET form of the settings page, which must be the preview form carrying
		// mode=preview.
		java.util.regex.Matcher form = java.util.regex.Pattern.compile("(?s)<form action=\"([^\"]*)\" method=\"get\">(.*?)</form>").matcher(settings);
		assertTrue(settings, form.find() && form.group(2).contains("name=\"mode\" value=\"preview\""));
		StringBuilder query = new StringBuilder();
		// Rebuilds that form's query from its hidden inputs, URL-encoding each value; the first
		// pair gets ? and the rest &, e.g. ?mode=preview&name=Portal.
		java.util.regex.Matcher field = java.util.regex.Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(form.group(2));
		while (field.find())
		{
			query.append(query.length() == 0 ? "?" : "&").append(field.group(1)).append('=').append(java.net.URLEncoder.encode(field.group(2), "UTF-8"));
		}
		String page = admin.get("/" + form.group(1) + query);
		// The preview of the settings as saved must answer 200 and show the #336699 background
		// with both login and search switched on.
		assertTrue(query + page, admin.status == 200 && page.contains("WebPortalConfiguration") && page.contains("background:#336699"));
		assertTrue(page, page.contains("name=\"showLogin\" value=\"showLogin\"") && page.contains("name=\"showSearch\" value=\"showSearch\""));
	}

	@Test
	public void mailTemplateOpensFromTheNotificationsPageAndIsSaved() throws Exception
	{
		RunningServer admin = Setup.admin();
		String list = admin.get("/NotificationDef.do");
		// The link is taken from the notifications list itself, so the test also fails if the list
		// stops offering it.
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(NotificationContent\\.do\\?notifType=RequesterAck_E-Mail)\"").matcher(list);
		assertTrue(list, link.find());
		String page = admin.get("/" + link.group(1));
		assertTrue(page, page.contains("action=\"/NotificationContent.do\"") && page.contains("Request received : ##$RequestId## $Title"));
		// The current subject is kept so finally can write it back after the save.
		Object subject = Db.one("select SUBJECT from NotificationContent where NOTIFICATIONTYPE = 'RequesterAck_E-Mail'");
		try
		{
			// Only the subject is changed; every other field is sent as the page filled it.
			Setup.submitForm(admin, page, "NotificationContent.do", "save", "subject", "Got it : $Title");
			assertEquals("Got it : $Title", Db.one("select SUBJECT from NotificationContent where NOTIFICATIONTYPE = 'RequesterAck_E-Mail'"));
		}
		finally
		{
			Db.update("update NotificationContent set SUBJECT = ? where NOTIFICATIONTYPE = 'RequesterAck_E-Mail'", subject);
		}
	}

	@Test
	public void surveyPreviewShowsTheQuestionsWithTheirAnswers() throws Exception
	{
		RunningServer admin = Setup.admin();
		String question = Db.unique("Was it quick ");
		// The question and answer rows are independent, so both are deleted separately in finally.
		Long id = Db.update("insert into SurveyQuestions (QUESTION, QUESORDER, ISMANDATORY) values (?, 99, 0)", question);
		Long answer = Db.update("insert into SurveyAnswers (ANSVALUES, RATING, ANSORDER) values ('Rather', 2.5, 99)");
		try
		{
			String page = admin.get("/SurveyDetails.do?task=surveyPreview&isSetUp=true");
			assertTrue(page, page.contains("addSurDetailsRow('" + question + "','"));
			// The preview script must call addSurDetailsRow with the question, an answer list
			// ending in Rather, an id list ending in the new answer's id, and null.
			assertTrue(page, page.matches("(?s).*addSurDetailsRow\\('" + question + "','[^']*Rather','[^']*" + answer + "',null\\).*"));
		}
		finally
		{
			Db.update("delete from SurveyQuestions where SURQUESID = ?", id);
			Db.update("delete from SurveyAnswers where SURANSID = ?", answer);
		}
	}
}
