// Stand-in for the framework's table view controller. A view's controller (a subclass) gives
// the query and title; this runs the query through the persistence layer one page at a time
// and builds the model the table page and tags render.
package com.adventnet.client.components.table.web;

import com.adventnet.client.view.ViewModel;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class TableRetrieverAction
{
	/** The view's query; by default the custom view its configuration names. */
	public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception
	{
		return getSelectQuery(viewCtx.getModel().getTableViewConfigRow().get("CVNAME"), viewCtx);
	}

	/** A new query for the custom view of the given name from the view-configuration file. */
	public SelectQuery getSelectQuery(Object customViewId, ViewContext viewCtx) throws Exception
	{
		return ViewModel.getCustomViewQuery(String.valueOf(customViewId), null);
	}

	public String getTitle(ViewContext vc)
	{
		return vc.getModel().getName();
	}

	/**
	 * Adds the view's search to the query: state SEARCH_COLUMN holds comma-separated column
	 * aliases and SEARCH_VALUE the values, separated by "#$#"; each column must contain its value.
	 */
	public void setCriteria(SelectQuery query, ViewContext viewCtx)
	{
		String columns = (String) viewCtx.getStateParameter("SEARCH_COLUMN");
		String values = (String) viewCtx.getStateParameter("SEARCH_VALUE");
		if(columns == null || values == null)
		{
			return;
		}
		String[] names = columns.split(",");
		String[] vals = values.split("#\\$#");
		Criteria criteria = query.getCriteria();
		List selectColumns = query.getSelectColumns();
		for(int i = 0; i < names.length && i < vals.length; i++)
		{
			for(int j = 0; j < selectColumns.size(); j++)
			{
				Column col = (Column) selectColumns.get(j);
				String alias = col.getColumnAlias() != null ? col.getColumnAlias() : col.getColumnName();
				if(names[i].trim().equalsIgnoreCase(alias))
				{
					Criteria c = new Criteria(new Column(col.getTableAlias(), col.getColumnName()), "*" + vals[i].trim() + "*", QueryConstants.LIKE, false);
					criteria = criteria == null ? c : criteria.and(c);
					break;
				}
			}
		}
		query.setCriteria(criteria);
	}

	/**
	 * Runs the controller for the view: takes the search and page asked in the request into the
	 * view's state, gets the query and title, and loads the page of rows.
	 */
	public void retrieve(ViewContext viewCtx) throws Exception
	{
		HttpServletRequest request = viewCtx.getRequest();
		String id = viewCtx.getUniqueId();
		if(request.getParameter("SEARCH_COLUMN") != null)
		{
			viewCtx.setStateParameter("SEARCH_COLUMN", request.getParameter("SEARCH_COLUMN"));
			viewCtx.setStateParameter("SEARCH_VALUE", request.getParameter("SEARCH_VALUE"));
		}
		if(request.getParameter(id + "_PL") != null)
		{
			viewCtx.setStateParameter("_PL", Integer.valueOf(request.getParameter(id + "_PL")));
			viewCtx.setStateParameter("_FI", Integer.valueOf(1));
		}
		if(request.getParameter(id + "_FI") != null)
		{
			viewCtx.setStateParameter("_FI", Integer.valueOf(request.getParameter(id + "_FI")));
		}
		Integer pageLength = (Integer) viewCtx.getStateParameter("_PL");
		if(pageLength == null)
		{
			pageLength = (Integer) viewCtx.getModel().getTableViewConfigRow().get("PAGELENGTH");
		}
		Integer fromIndex = (Integer) viewCtx.getStateParameter("_FI");
		SelectQuery query = fetchAndCacheSelectQuery(viewCtx);
		setCriteria(query, viewCtx);
		request.setAttribute("TITLE", getTitle(viewCtx));
		CVTableModelImpl model = new CVTableModelImpl(query);
		long from = fromIndex == null ? 1 : fromIndex.longValue();
		if(from > model.getTotalRecordsCount())
		{
			from = 1;
		}
		model.showRange(from, from + pageLength.intValue() - 1);
		viewCtx.setViewModel(new TableViewModel(viewCtx, model, pageLength.intValue()));
	}
}
