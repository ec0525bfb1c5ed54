package com.adventnet.servicedesk.setup.action;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Db;
import host.RunningServer;

/** The administrator's browser on the admin pages: opens a page and posts its form as a user fills it in. */
public class Setup
{
	/**
	 * Group 1 is the action and group 2 the body up to the first closing tag.
	 */
	private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * Text areas and selects are taken whole so their contents can be read.
	 */
	private static final Pattern FIELD = Pattern.compile("<input[^>]*>|<textarea[^>]*>.*?</textarea>|<select[^>]*>.*?</select>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * Only double-quoted attributes are read.
	 */
	private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	/** The administrator signed in, having opened the admin home (its views fill the session, e.g. userID). */
	public static RunningServer admin() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		// Opening the admin home first fills the session that the admin pages read.
		client.lastPage = client.get("/AdminHome.do");
		return client;
	}

	/**
	 * Opens the page and posts its first form whose action contains formAction, with the fields as
	 * the page fills them, the pairs in more put in their place, and the button ("name" or "name=value").
	 */
	public static String submit(RunningServer client, String page, String formAction, String button, String... more) throws Exception
	{
		return submitForm(client, client.get(page), formAction, button, more);
	}

	/** Posts the first form of the page's html whose action contains formAction, as submit does. */
	public static String submitForm(RunningServer client, String html, String formAction, String button, String... more) throws Exception
	{
		Matcher form = FORM.matcher(html);
		boolean found = false;
		// Stops at the first form whose action contains formAction anywhere in it.
		while (!found && form.find())
		{
			found = form.group(1).indexOf(formAction) >= 0;
		}
		if (!found)
		{
			throw new AssertionError("no form " + formAction + " in " + html);
		}
		List<String> pairs = new ArrayList<String>();
		Matcher m = FIELD.matcher(form.group(2));
		while (m.find())
		{
			String tag = m.group();
			String head = tag.substring(0, tag.indexOf('>'));
			String name = attr(head, "name");
			// An input with no type counts as text.
			String type = attr(head, "type") == null ? "text" : attr(head, "type").toLowerCase();
			// Buttons and files are never posted; boxes are posted only when checked, as a browser
			// does.
			if (name == null || type.matches("submit|button|reset|image|file")
				|| type.matches("checkbox|radio") && !head.matches("(?s).*\\schecked.*"))
			{
				continue;
			}
			if (tag.toLowerCase().startsWith("<textarea"))
			{
				add(pairs, name, tag.substring(tag.indexOf('>') + 1, tag.length() - "</textarea>".length()));
			}
			else if (tag.toLowerCase().startsWith("<select"))
			{
				Matcher o = Pattern.compile("<option([^>]*)>([^<]*)").matcher(tag);
				String first = null;
				boolean any = false;
				while (o.find())
				{
					// An option with no value posts its trimmed text.
					String value = attr(o.group(1), "value") == null ? o.group(2).trim() : attr(o.group(1), "value");
					first = first == null ? value : first;
					if (o.group(1).matches("(?s).*\\sselected.*"))
					{
						add(pairs, name, value);
						any = true;
					}
				}
				// A single select with nothing selected posts its first option; a multiple select
				// then posts nothing.
				if (!any && first != null && head.indexOf("multiple") < 0)
				{
					add(pairs, name, first);
				}
			}
			else
			{
				add(pairs, name, attr(head, "value") == null ? "" : attr(head, "value"));
			}
		}
		for (int i = 0; i < more.length; i += 2)
		{
			// Walks backwards by pairs so a removal never shifts the pairs still to be checked;
			// every pair of that name goes, repeats included.
			for (int k = pairs.size() - 2; k >= 0; k -= 2)
			{
				if (pairs.get(k).equals(more[i]))
				{
					pairs.remove(k);
					pairs.remove(k);
				}
			}
		}
		for (int i = 0; i < more.length; i += 2)
		{
			// A null value removes the field without putting one back.
			if (more[i + 1] != null)
			{
				add(pairs, more[i], more[i + 1]);
			}
		}
		if (button != null)
		{
			// A bare "name" posts "x"; "slaEsc=Enable Escalation" posts slaEsc with "Enable
			// Escalation".
			add(pairs, button.split("=")[0], button.indexOf('=') < 0 ? "x" : button.substring(button.indexOf('=') + 1));
		}
		String action = form.group(1);
		// A relative action gets a leading slash.
		return client.post(action.startsWith("/") ? action : "/" + action, pairs.toArray(new String[0]));
	}

	private static void add(List<String> pairs, String name, String value)
	{
		pairs.add(name);
		// "&amp;" is undone last, so "&amp;lt;" becomes "&lt;", not "<".
		pairs.add(value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
	}

	private static String attr(String tag, String name)
	{
		Matcher a = ATTR.matcher(tag);
		while (a.find())
		{
			if (a.group(1).equalsIgnoreCase(name))
			{
				return a.group(2);
			}
		}
		return null;
	}

	/** The first group of the regex's first match in the page, as an address's "&amp;" reads. */
	public static String find(String page, String regex)
	{
		Matcher m = Pattern.compile(regex).matcher(page);
		org.junit.Assert.assertTrue(page, m.find());
		// Fails the test when the regex finds nothing.
		return m.group(1).replace("&amp;", "&");
	}

	/** A count of rows. */
	public static long count(String sql, Object... values) throws Exception
	{
		return ((Number) Db.one(sql, values)).longValue();
	}

	/** The page's text with the tags dropped and the spaces folded. */
	public static String text(String html)
	{
		return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
	}
}
