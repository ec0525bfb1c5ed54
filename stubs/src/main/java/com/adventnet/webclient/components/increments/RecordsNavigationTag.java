// Stand-in for the web client's records navigation tag: publishes to its body where the shown
// page lies (TOTAL_RECORDS, FROM_INDEX, TO_INDEX, IS_FIRST, IS_LAST), the page lengths offered
// (OPTIONS_LIST, RANGE_VALUE) and the page to come back to (FORWARD_TO); the body's form posts
// them to RecordsNavigationServlet.
package com.adventnet.webclient.components.increments;

import java.util.List;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class RecordsNavigationTag extends BodyTagSupport
{
	private Long totalRecords;
	private Long fromIndex;
	private Long toIndex;
	private String optionsList;
	private String forwardTo;

	public void setTotalRecords(Long totalRecords)
	{
		this.totalRecords = totalRecords;
	}

	public void setFromIndex(Long fromIndex)
	{
		this.fromIndex = fromIndex;
	}

	public void setToIndex(Long toIndex)
	{
		this.toIndex = toIndex;
	}

	public void setOptionsList(String optionsList)
	{
		this.optionsList = optionsList;
	}

	public void setForwardTo(String forwardTo)
	{
		this.forwardTo = forwardTo;
	}

	public int doStartTag()
	{
		long total = totalRecords == null ? 0 : totalRecords.longValue();
		long from = fromIndex == null ? 0 : fromIndex.longValue();
		long to = toIndex == null ? 0 : toIndex.longValue();
		pageContext.setAttribute("TOTAL_RECORDS", String.valueOf(total));
		pageContext.setAttribute("FROM_INDEX", String.valueOf(from));
		pageContext.setAttribute("TO_INDEX", String.valueOf(to));
		pageContext.setAttribute("IS_FIRST", Boolean.valueOf(from <= 1));
		pageContext.setAttribute("IS_LAST", Boolean.valueOf(to >= total));
		pageContext.setAttribute("FORWARD_TO", forwardTo);
		List options = (List) pageContext.findAttribute(optionsList);
		if(options != null)
		{
			pageContext.setAttribute("OPTIONS_LIST", options);
			pageContext.setAttribute("OPTIONS_LIST", options, PageContext.REQUEST_SCOPE);
		}
		if(pageContext.getAttribute("RANGE_VALUE", PageContext.REQUEST_SCOPE) == null)
		{
			Integer range = RecordsNavigationServlet.getPageLength(pageContext.getSession(), forwardTo);
			if(range == null && fromIndex != null && toIndex != null && to >= from && to < total)
			{
				range = Integer.valueOf((int) (to - from + 1));
			}
			pageContext.setAttribute("RANGE_VALUE", range, PageContext.REQUEST_SCOPE);
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		return SKIP_BODY;
	}
}
