/*
 * Exercises the mail-server, mail-filter and general-settings pages through an admin session,
 * checking both the returned HTML and the stored rows. Each test gets a RunningServer from
 * Setup.admin, posts a form with Setup.submit, and reads the result back with Db.one. In a finally
 * block, each test deletes, re-saves or re-inserts what it wrote. The private fields helper
 * reduces a settings page to its name/value inputs and selected options, so two renderings of the
 * page can be compared.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The settings pages of the help desk as a whole: mail servers, the mail filter, the general settings. */
public class MailAndSettingsTest
{
	@Test
	public void incomingMailServerIsSavedWithItsProtocolsPort() throws Exception
	{
		RunningServer admin = Setup.admin();
		try
		{
			// Posts an IMAP incoming server with a numeric fetch interval; the returned page must
			// echo the host in its input and show imap as the selected option.
			String page = Setup.submit(admin, "/EMailDef.do", "EMailDef.do", "addEmailSetting", "incomingEmailType", "imap", "incomingHost", "mail.invalid",
				"userName", "helpdesk", "userPwd", "pw", "toEmail", "help@mail.invalid", "fetchInterval", "5");
			assertTrue(page, page.contains("name=\"incomingHost\" value=\"mail.invalid\"") && page.contains("<option selected>imap</option>"));
			// The protocol is not a column of the server row; it is reached through the PORTID
			// join to MailPortDetails, so this checks which port entry the saved server points at.
			assertEquals("imap", Db.one("select p.EMAILTYPE from IncomingMailServer s join MailPortDetails p on p.PORTID = s.PORTID where s.HOSTNAME = 'mail.invalid'"));
			assertEquals("help@mail.invalid", Db.one("select EMAILID from IncomingMailAliases"));
			// Db.one's value is cast to Number and widened with longValue, so 5L compares equal
			// whether the column comes back as Integer or Long.
			assertEquals(5L, ((Number) Db.one("select MAILFETCHINTERVAL from IncomingMailServer")).longValue());
		}
		finally
		{
			// Aliases go first, then servers; both tables are emptied outright, not only the row
			// this test added.
			Db.update("delete from IncomingMailAliases");
			Db.update("delete from IncomingMailServer");
		}
	}

	@Test
	public void incomingMailFetchSwitchedOnIsSavedWithTheDefaultInterval() throws Exception
	{
		RunningServer admin = Setup.admin();
		try
		{
			// The fetch interval is posted as "on", a checkbox value rather than a number.
			Setup.submit(admin, "/EMailDef.do", "EMailDef.do", "addEmailSetting", "incomingHost", "mail.invalid", "userName", "helpdesk", "toEmail", "help@mail.invalid",
				"fetchInterval", "on");
			// A fetch interval of "on" is stored as 1.
			assertEquals(1L, ((Number) Db.one("select MAILFETCHINTERVAL from IncomingMailServer")).longValue());
			// The interval is set to 5 directly, so the edit below has something to change.
			Db.update("update IncomingMailServer set MAILFETCHINTERVAL = 5");
			Setup.submit(admin, "/EMailDef.do", "EMailDef.do", "editEmailSetting", "fetchInterval", "on");
			// The edit with "on" must also bring the stored value back from 5 to 1.
			assertEquals(1L, ((Number) Db.one("select MAILFETCHINTERVAL from IncomingMailServer")).longValue());
		}
		finally
		{
			Db.update("delete from IncomingMailAliases");
			Db.update("delete from IncomingMailServer");
		}
	}

	@Test
	public void outgoingMailServerIsAddedWithSender() throws Exception
	{
		RunningServer admin = Setup.admin();
		try
		{
			// The mailType=outgoing query picks the outgoing form; no port is posted, only
			// protocol, host and sender.
			String page = Setup.submit(admin, "/EMailDef.do?mailType=outgoing", "EMailDef.do", "addEmailSetting", "outgoingEmailType", "smtp", "outgoingHost", "127.0.0.1",
				"senderName", "Help Desk", "fromEmail", "help@localhost");
			assertTrue(page, page.contains("Mail server settings added successfully."));
			// Port 25 comes back through the MailPortDetails join although none was sent, so the
			// smtp port is chosen by the save itself. Integer.valueOf matches the Integer that
			// Db.one returns here.
			assertEquals(Integer.valueOf(25), Db.one("select p.PORT from OutgoingMailServer s join MailPortDetails p on p.PORTID = s.PORTID where s.HOSTNAME = '127.0.0.1'"));
			assertEquals("Help Desk", Db.one("select SENDERNAME from OutgoingMailAliases where FROMEMAILID = 'help@localhost'"));
		}
		finally
		{
			Db.update("delete from OutgoingMailAliases");
			Db.update("delete from OutgoingMailServer");
		}
	}

	@Test
	public void mailFilterIsSavedAndShownAgain() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The same edit URL serves the save, the reload and the cleanup.
		String edit = "/FilterDef.do?mode=edit&filterName=MailFilter";
		String text = Db.unique("Out of office ");
		try
		{
			// rowVal1 holds a numeric field code, a comma and the operand; rowCondVal1 picks the
			// condition.
			String page = Setup.submit(admin, edit, "FilterDef.do", "save", "rowVal1", "4," + text, "rowCondVal1", "1");
			assertTrue(page, page.contains("Rule saved successfully."));
			page = admin.get(edit);
			// Reloading the edit page must put the same code,value pair back into the rowVal1
			// input.
			assertTrue(page, page.contains("name=\"rowVal1\" value=\"4," + text + "\""));
		}
		finally
		{
			// Saving an empty value and condition clears the filter row again.
			Setup.submit(admin, edit, "FilterDef.do", "save", "rowVal1", "", "rowCondVal1", "");
		}
	}

	@Test
	public void currencyIsSavedAndTheOtherSettingsKept() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The current currency is read first so it can be saved unchanged now and restored
		// afterwards.
		String currency = (String) Db.one("select CURRENCY from DefaultConfigValue");
		// the first save writes every setting that has no row yet
		Setup.submit(admin, "/Settings.do", "Settings.do", "save", "currency", currency);
		// The before snapshot is taken after the priming save, so both snapshots render from the
		// same set of stored rows.
		String before = admin.get("/Settings.do");
		try
		{
			String page = Setup.submit(admin, "/Settings.do", "Settings.do", "save", "currency", "EUR");
			assertTrue(page, page.contains("Settings saved successfully."));
			assertEquals("EUR", Db.one("select CURRENCY from DefaultConfigValue"));
			String after = admin.get("/Settings.do");
			// Both pages pass through fields, and the currency input is cut out of each, leaving
			// its newline behind. Equality of what remains shows that no other input value or
			// selected option moved. For example, one line reading currency value USD in the first
			// snapshot and EUR in the second becomes an empty line in both.
			assertEquals(fields(before).replace("name=\"currency\" value=\"" + currency + "\"", ""), fields(after).replace("name=\"currency\" value=\"EUR\"", ""));
		}
		finally
		{
			Setup.submit(admin, "/Settings.do", "Settings.do", "save", "currency", currency);
		}
	}

	@Test
	public void serverNameIsShownAndKeptByTheNextSave() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The value may be null when no row exists yet; the finally block re-inserts it only when
		// it was there.
		Object before = Db.one("select PARAMVALUE from GlobalConfig where CATEGORY = 'SDDnsName' and PARAMETER = 'WEB_URL'");
		String name = Db.unique("desk") + ".example:8080";
		try
		{
			Setup.submit(admin, "/Settings.do", "Settings.do", "save", "dnsName", name);
			String page = admin.get("/Settings.do");
			assertTrue(page, page.contains("name=\"dnsName\" value=\"" + name + "\""));
			// submitForm posts the page's own form back unchanged, so the following assert shows
			// the displayed server name survives a plain save.
			Setup.submitForm(admin, page, "Settings.do", "save");
			assertEquals(name, Db.one("select PARAMVALUE from GlobalConfig where CATEGORY = 'SDDnsName' and PARAMETER = 'WEB_URL'"));
		}
		finally
		{
			// Delete-then-insert restores both starting cases: a row that existed comes back, and
			// a row that did not exist stays absent.
			Db.update("delete from GlobalConfig where CATEGORY = 'SDDnsName' and PARAMETER = 'WEB_URL'");
			if (before != null)
			{
				Db.update("insert into GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) values ('SDDnsName', 'WEB_URL', ?)", before);
			}
		}
	}

	/**
	 * Collects each match on its own line, in page order. It only catches inputs whose name (word
	 * characters only) comes directly before value, plus option tags ending in selected. A page
	 * with no matches gives an empty string.
	 */
	private static String fields(String page)
	{
		StringBuilder sb = new StringBuilder();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"\\w+\" value=\"[^\"]*\"|<option[^>]* selected>").matcher(page);
		while (m.find())
		{
			sb.append(m.group()).append('\n');
		}
		return sb.toString();
	}
}
