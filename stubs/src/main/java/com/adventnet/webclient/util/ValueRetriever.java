// Stand-in for the web client's value retriever: an attribute of a page's scope.
package com.adventnet.webclient.util;

import javax.servlet.jsp.PageContext;

public class ValueRetriever
{
	private final PageContext pageContext;

	public ValueRetriever(PageContext pageContext)
	{
		this.pageContext = pageContext;
	}

	/** The attribute in the named scope (page, request, session, application), or in any scope. */
	public Object getValue(String name, String scope)
	{
		if("page".equalsIgnoreCase(scope))
		{
			return pageContext.getAttribute(name, PageContext.PAGE_SCOPE);
		}
		if("request".equalsIgnoreCase(scope))
		{
			return pageContext.getAttribute(name, PageContext.REQUEST_SCOPE);
		}
		if("session".equalsIgnoreCase(scope))
		{
			return pageContext.getAttribute(name, PageContext.SESSION_SCOPE);
		}
		if("application".equalsIgnoreCase(scope))
		{
			return pageContext.getAttribute(name, PageContext.APPLICATION_SCOPE);
		}
		return pageContext.findAttribute(name);
	}
}
