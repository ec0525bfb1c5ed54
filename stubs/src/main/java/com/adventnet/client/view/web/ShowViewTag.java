// Stand-in for the framework's show-view tag: renders a configured view (controller and page)
// inside the page that uses the tag; viewParams ("&NAME=value...") are request parameters for
// the view.
package com.adventnet.client.view.web;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ShowViewTag extends TagSupport
{
	private String viewName;
	private String viewParams;

	public void setViewName(String viewName)
	{
		this.viewName = viewName;
	}

	public void setViewParams(String viewParams)
	{
		this.viewParams = viewParams;
	}

	public int doEndTag() throws JspException
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		if(viewParams != null && viewParams.length() > 0)
		{
			final Map params = new HashMap(request.getParameterMap());
			String[] pairs = viewParams.split("&");
			for(int i = 0; i < pairs.length; i++)
			{
				int eq = pairs[i].indexOf('=');
				if(eq > 0)
				{
					params.put(pairs[i].substring(0, eq), new String[] {pairs[i].substring(eq + 1)});
				}
			}
			request = new HttpServletRequestWrapper(request)
			{
				public String getParameter(String name)
				{
					String[] values = (String[]) params.get(name);
					return values == null ? null : values[0];
				}

				public Map getParameterMap()
				{
					return Collections.unmodifiableMap(params);
				}

				public String[] getParameterValues(String name)
				{
					return (String[]) params.get(name);
				}

				public java.util.Enumeration getParameterNames()
				{
					return Collections.enumeration(params.keySet());
				}
			};
		}
		try
		{
			ViewContext viewCtx = ViewControllerServlet.openView(viewName, request);
			if(viewCtx == null)
			{
				throw new JspException("No view named " + viewName);
			}
			pageContext.getOut().print(ViewControllerServlet.getViewPrefix(viewCtx));
			pageContext.getOut().flush();
			request.getRequestDispatcher(ViewControllerServlet.getViewPage(viewCtx)).include(request, (HttpServletResponse) pageContext.getResponse());
		}
		catch(JspException ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			throw new JspException("View " + viewName + " could not be shown", ex);
		}
		return EVAL_PAGE;
	}
}
