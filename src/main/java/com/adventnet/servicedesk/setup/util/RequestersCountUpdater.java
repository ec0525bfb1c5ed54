package com.adventnet.servicedesk.setup.util;

import javax.servlet.http.HttpSession;

/**
 * Reports the progress of an Active Directory user import to the import page: each step is
 * queued in the session attribute ADI_PROGRESS as a call of the page's updateCount(code, count,
 * user, error), which the page fetches by polling (AJaxServlet, action showADImportProgress).
 * Codes: 0 connecting, 1 total known, 2 added, 3 overwritten, 4 failed, 5 import failed.
 */
public class RequestersCountUpdater
{
	private HttpSession session;
	/**
	 * These are running totals per outcome. Each post carries the new total, not the increment.
	 */
	private int added = 0;
	private int overWritten = 0;
	private int failed = 0;

	public RequestersCountUpdater(HttpSession session)
	{
		this.session = session;
	}

	private void post(int code, int count, String user, String error)
	{
		String call = "updateCount(" + code + "," + count + ",'" + escape(user) + "','" + escape(error) + "');";
		// The lock is on the session so that two appends cannot lose each other's call.
		synchronized(session)
		{
			String queued = (String) session.getAttribute("ADI_PROGRESS");
			session.setAttribute("ADI_PROGRESS", queued == null ? call : queued + call);
		}
	}

	private static String escape(String s)
	{
		if(s == null)
		{
			return "";
		}
		// The texts go inside single-quoted script strings. Backslashes are escaped first so that
		// later escapes are not doubled, '<' becomes \x3c so the text cannot close a script block,
		// and line breaks become spaces. For example, O'Neil becomes O\'Neil.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c").replace("\r", " ").replace("\n", " ");
	}

	public void connecting()
	{
		post(0, 0, null, null);
	}

	public void setTotalRequestersCount(int total)
	{
		post(1, total, null, null);
	}

	public void upDateAddedRequestersCount(String user)
	{
		post(2, ++added, user, null);
	}

	public void upDateOverWrittenRequestersCount(String user)
	{
		post(3, ++overWritten, user, null);
	}

	public void upDateFailedRequestersCount(String user)
	{
		post(4, ++failed, user, null);
	}

	public void importFailed(String error)
	{
		post(5, 0, null, error);
	}
}
