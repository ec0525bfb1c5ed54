// Stand-in for the framework's client state API: the views' state kept in the session, as text
// for the error report.
package com.adventnet.client.view.web;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class StateAPI
{
	public static String getClientRequestStateAsString(HttpServletRequest request)
	{
		StringBuilder buf = new StringBuilder();
		HttpSession session = request.getSession(false);
		if(session != null)
		{
			for(Enumeration e = session.getAttributeNames(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				if(name.startsWith("VIEW_STATE_"))
				{
					buf.append(name.substring("VIEW_STATE_".length())).append('=').append(session.getAttribute(name)).append(';');
				}
			}
		}
		return buf.toString().replace("\"", "'");
	}
}
