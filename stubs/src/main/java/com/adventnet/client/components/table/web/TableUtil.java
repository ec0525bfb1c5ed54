// Stand-in for the framework's table page helpers: the header cells of a table view.
package com.adventnet.client.components.table.web;

import java.util.HashMap;

import javax.servlet.jsp.PageContext;

public class TableUtil
{
	/** Row selection is left to the views' own check-box transformers; adds no column. */
	public static void createRowSelection(TableTransformerContext context, StringBuffer columnRenderer, StringBuffer part1)
	{
	}

	/** Appends the current column's rendered header as a header cell. */
	public static void createHeaderContent(TableTransformerContext context, StringBuffer columnRenderer, StringBuffer part1,
			PageContext pageContext, String uniqueId, String referenceId, boolean isLastColumn)
	{
		HashMap attributes = context.getRenderedAttributes();
		Object value = attributes.get("VALUE");
		columnRenderer.append("<th class=\"tableHeader\" nowrap>");
		if(attributes.get("LINK") != null)
		{
			columnRenderer.append("<a href=\"").append(attributes.get("LINK")).append("\">");
		}
		columnRenderer.append(value == null ? "&nbsp;" : value);
		if(attributes.get("LINK") != null)
		{
			columnRenderer.append("</a>");
		}
		columnRenderer.append("</th>");
	}

	/** Ends the header: the (empty) search row the table page's script looks for. */
	public static void endHeaderContent(StringBuffer columnRenderer, StringBuffer part1, StringBuffer headerSearchBuffer,
			PageContext pageContext, String uniqueId, String referenceId)
	{
		headerSearchBuffer.append("<tr id=\"").append(referenceId).append("_SearchRow\" style=\"display:none\"><th></th></tr>");
	}
}
