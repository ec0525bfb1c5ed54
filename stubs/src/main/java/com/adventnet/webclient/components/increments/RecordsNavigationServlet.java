// Stand-in for the web client's records navigation action (NavigateByAdminRecords.do and .sd):
// takes the navigation form of RecordsNavigationTag (first, previous, next or last page, or a
// new page length), and forwards to the list page (fileName) with the new range as the request
// attributes FROM_INDEX and TO_INDEX.
package com.adventnet.webclient.components.increments;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RecordsNavigationServlet extends HttpServlet
{
	/** The page length chosen for a list page in this session, or null. */
	static Integer getPageLength(HttpSession session, String page)
	{
		return session == null ? null : (Integer) session.getAttribute("RANGE_VALUE_" + page);
	}

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		String page = request.getParameter("fileName");
		long total = parse(request.getParameter("totalRecords"), 0);
		long from = Math.max(1, parse(request.getParameter("fromIndex"), 1));
		long to = parse(request.getParameter("toIndex"), from);
		Integer chosen = getPageLength(request.getSession(), page);
		long length = chosen != null ? chosen.intValue() : Math.max(1, to - from + 1);
		if("true".equals(request.getParameter("OnSelect")) && request.getParameter("currentOption") != null)
		{
			length = Math.max(1, parse(request.getParameter("currentOption"), length));
			request.getSession().setAttribute("RANGE_VALUE_" + page, Integer.valueOf((int) length));
			from = 1;
		}
		else if(request.getParameter("first.x") != null || request.getParameter("first") != null)
		{
			from = 1;
		}
		else if(request.getParameter("previous.x") != null || request.getParameter("previous") != null)
		{
			from = Math.max(1, from - length);
		}
		else if(request.getParameter("next.x") != null || request.getParameter("next") != null)
		{
			if(from + length <= total)
			{
				from = from + length;
			}
		}
		else if(request.getParameter("last.x") != null || request.getParameter("last") != null)
		{
			from = total == 0 ? 1 : ((total - 1) / length) * length + 1;
		}
		request.setAttribute("FROM_INDEX", String.valueOf(from));
		request.setAttribute("TO_INDEX", String.valueOf(from + length - 1));
		request.setAttribute("RANGE_VALUE", Integer.valueOf((int) length));
		request.getRequestDispatcher(page.startsWith("/") ? page : "/" + page).forward(request, response);
	}

	private static long parse(String value, long otherwise)
	{
		try
		{
			return Long.parseLong(value.trim());
		}
		catch(Exception ex)
		{
			return otherwise;
		}
	}
}
