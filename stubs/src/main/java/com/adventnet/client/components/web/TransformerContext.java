// Stand-in for the framework's transformer context: what a cell or header transformer sees of
// the column and row it renders, and the attributes it renders into.
package com.adventnet.client.components.web;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.persistence.Row;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public interface TransformerContext
{
	ViewContext getViewContext();

	HttpServletRequest getRequest();

	/** The attributes rendered for the current cell or header (VALUE, LINK, CSSCLASS, ...). */
	HashMap getRenderedAttributes();

	/** The column's configured renderer properties, or null. */
	HashMap getRendererConfigProps();

	/** A DataObject holding the column's ACColumnConfiguration row. */
	Object getColumnConfiguration();

	Row getColumnConfigRow();

	String getDisplayName();

	String getPropertyName();

	Object getPropertyValue();

	Object getPropertyIndex(String propertyName);

	Object getAssociatedPropertyValue(String propertyName);

	Object getAssociatedIndexedValue(Object index);
}
