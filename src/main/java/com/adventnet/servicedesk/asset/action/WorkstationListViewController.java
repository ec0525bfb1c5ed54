/*
 * Builds the select query for the workstation list view from one of three sources: a search
 * forwarded from elsewhere, a context filter, or the workstation-type and domain-type drop-downs.
 * Each value is read from the request first and then from the view's state parameters, and is
 * written back to state so later requests on the same view rebuild the same query. setCriteria
 * applies the list's column search and handles an "Owner" search itself, matching it against user
 * first names or department names. getSelectQuery adds all Workstation_Fields columns to the base
 * asset query.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class WorkstationListViewController extends TableRetrieverAction {

	private static Logger logger = Logger.getLogger(WorkstationListViewController.class.getName());

	public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception {

		// Stays null when no source yields criteria; getSelectQuery is then called with null.
		Criteria c = null;
		logger.log(Level.INFO, "Fetching select query called.");

		String forwardedFrom = (String) viewCtx.getRequest().getAttribute("forwardedFrom");

		boolean search = false;
		if (forwardedFrom == null) {
			forwardedFrom = (String) viewCtx.getStateParameter("forwardedFrom");
		}

		if (forwardedFrom != null) {

			// Stored so that requests that no longer carry the attribute keep the forwarded
			// search.
			viewCtx.setStateParameter("forwardedFrom", forwardedFrom);
			c = AssetUtil.getSearchCriteria(forwardedFrom);
			search = true;

		}

		logger.log(Level.INFO, "forwarded from : {0}", forwardedFrom);

		String contextSearch = (String) viewCtx.getRequest().getAttribute("contextSearch");
		String filterColumn = null;
		String filterOperator = null;
		String filterValue = null;

		// All four filter values come from the same source, the request or the saved state, never
		// a mix of the two.
		if (contextSearch != null) {
			filterColumn = (String) viewCtx.getRequest().getAttribute("FilterColumn");
			filterValue = (String) viewCtx.getRequest().getAttribute("FilterValue");
			filterOperator = (String) viewCtx.getRequest().getAttribute("FilterOperator");
		} else {
			contextSearch = (String) viewCtx.getStateParameter("contextSearch");
			if (contextSearch != null) {
				filterColumn = (String) viewCtx.getStateParameter("FilterColumn");
				filterOperator = (String) viewCtx.getStateParameter("FilterOperator");
				filterValue = (String) viewCtx.getStateParameter("FilterValue");
			}
		}

		if (contextSearch != null) {
			viewCtx.setStateParameter("contextSearch", contextSearch);
			viewCtx.setStateParameter("FilterColumn", filterColumn);
			viewCtx.setStateParameter("FilterOperator", filterOperator);
			viewCtx.setStateParameter("FilterValue", filterValue);
			// Runs after the forwarded-search check, so when both are present the context filter's
			// criteria replace the forwarded ones.
			c = getCriteria(viewCtx.getRequest(), filterColumn, filterOperator, filterValue);
			search = true;
		}

		logger.log(Level.INFO, "Context search {0}, Filter column : {1}, Operator : {2}, Value : {3}", new Object[] { contextSearch, filterColumn, filterOperator, filterValue });

		// handling drop down view
		if (!search) {
			String wsType = (String) viewCtx.getRequest().getAttribute("SelectedWsType");
			String domainType = (String) viewCtx.getRequest().getAttribute("SelectedDomainType");

			if (wsType == null) {
				wsType = (String) viewCtx.getStateParameter("SelectedWsType");
			}

			if (domainType == null) {
				domainType = (String) viewCtx.getStateParameter("SelectedDomainType");
			}

			if (wsType != null) {
				viewCtx.setStateParameter("SelectedWsType", wsType);
			}

			if (domainType != null) {
				viewCtx.setStateParameter("SelectedDomainType", domainType);
			}
			c = AssetUtil.getCriteriaForWsType(wsType,domainType);
		}

		logger.log(Level.INFO, "select query criteria : {0}", c);
		return getSelectQuery(c);
	}

	@Override
	public void setCriteria(SelectQuery query, ViewContext viewCtx) {

		// SEARCH_COLUMN holds comma-separated column names and SEARCH_VALUE the matching values
		// separated by "#$#". Values are taken by the column's position, so both lists must have
		// the same count and order.
		String searchColumns = (String) viewCtx.getStateParameter("SEARCH_COLUMN");
		String searchValues = (String) viewCtx.getStateParameter("SEARCH_VALUE");
		Criteria clookUp = query.getCriteria();

		if (searchColumns != null) {
			String ownerStr = "Owner";

			if (searchColumns.indexOf(ownerStr) == -1) {
				super.setCriteria(query, viewCtx);
			} else {
				
				// Owner is searched separately on user and department names
				StringBuffer sbColumn = new StringBuffer();
				StringBuffer sbValue = new StringBuffer();
				String ownerSearchValue = null;

				// E.g. columns "Name,Owner" with values "pc1#$#john" become column "Name" and
				// value "pc1", and ownerSearchValue becomes "*john*".
				String[] columnNames = searchColumns.split(",");
				String[] columnValues = searchValues.split("#\\$#");
				int colSize = columnNames.length;

				for (int count = 0; count < colSize; count++) {
					String col = columnNames[count];
					if (!ownerStr.equals(col)) {
						if (sbColumn.length() != 0) {
							sbColumn.append(",");
							sbValue.append("#$#");
						}
						sbColumn.append(col);
						String val = columnValues[count];
						sbValue.append(val);
					} else {
						ownerSearchValue = "*" + columnValues[count] + "*";
					}
				}

				String searchColumnsMod = sbColumn.toString();
				String searchValuesMod = sbValue.toString();
				// The state is narrowed to the non-Owner columns only for the super.setCriteria
				// call, so the superclass never builds criteria for "Owner".
				viewCtx.updateStateParameter("SEARCH_COLUMN", searchColumnsMod);
				viewCtx.updateStateParameter("SEARCH_VALUE", searchValuesMod);

				logger.log(Level.INFO, "Original Search Column : {0}, Original search value : {1}, Modified Search columns : {2}, Modified search values : {3}", new Object[] { searchColumns, searchValues, searchColumnsMod, searchValuesMod });

				super.setCriteria(query, viewCtx);
				Criteria c = query.getCriteria();

				// A row matches when the owner value matches either the user's first name or the
				// department name. This condition is ANDed with the superclass criteria, or used
				// alone when there are none.
				Criteria ownerC = new Criteria(new Column("AaaUser", "FIRST_NAME"), ownerSearchValue, 2, false);
                                ownerC = ownerC.or(new Criteria(new Column("DepartmentDefinition", "DEPTNAME"), ownerSearchValue, 2, false));
				if (c != null) {
					c = c.and(ownerC);
				} else {
					c = ownerC;
				}
				query.setCriteria(c);
				// The original lists are restored so the view state still holds the search as
				// entered, including "Owner".
				viewCtx.updateStateParameter("SEARCH_COLUMN", searchColumns);
				viewCtx.updateStateParameter("SEARCH_VALUE", searchValues);
				logger.log(Level.FINE, "Select query : {0}", query);
			}

		} else {
			super.setCriteria(query, viewCtx);
		}
	}

	/**
	 * Returns null when AssetUtil.getCriteria throws, after logging and adding a failure message
	 * to the request, so the list loads without the filter. A bad number and any other error are
	 * reported with different final flags.
	 */
	private Criteria getCriteria(HttpServletRequest request, String column, String operator, String value) {
		Criteria c = null;
		try {
			c = AssetUtil.getCriteria(column, operator, value);
		} catch (NumberFormatException nume) {
			String message = "Improper numeric value provided to filter column.";
			logger.log(Level.SEVERE, message, nume);
			ServiceDeskUtil.addFailureMessage(request, message, false);
		} catch (Exception e) {
			String message = "A runtime error occurred while filtering data.";
			logger.log(Level.SEVERE, message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
		return c;
	}

	/**
	 * The base query comes from AssetSelectQueryUtil, and the Workstation_Fields columns are added
	 * before RelationalAPI rewrites the query.
	 */
	private SelectQuery getSelectQuery(Criteria c) throws Exception {
		logger.log(Level.INFO, "Before getting SelectQuery");
		SelectQuery sq = AssetSelectQueryUtil.getInstance().getSelectQuery(c);

		sq.addSelectColumn(new Column("Workstation_Fields", "*"));

		logger.log(Level.FINE, "SelectQuery framed for fetching workorder view : {0}", sq);
		SelectQuery qry = (SelectQuery) RelationalAPI.getInstance().getModifiedQuery(sq);
		System.out.println("WS QUERY2 = "+RelationalAPI.getInstance().getSelectSQL(qry));

		String selectSql = RelationalAPI.getInstance().getSelectSQL(qry);
		// Drop the duplicate WORKSTATIONID column brought in by Workstation_Fields.*
		Column colToBeRemoved = null;
		List columns = qry.getSelectColumns();
		// The table alias and column name are compared case-insensitively; if several columns
		// match, only the last one found is removed.
		for (int i = 0; i < columns.size(); i++) {
			Column col = (Column) columns.get(i);

			if (col.getTableAlias() != null && col.getTableAlias().equalsIgnoreCase("WORKSTATION_FIELDS") && col.getColumnName() != null && col.getColumnName().equalsIgnoreCase("WORKSTATIONID")) {
				colToBeRemoved = col;

			}
		}
		if (colToBeRemoved != null) {
			qry.removeSelectColumn(colToBeRemoved);
		}
		return qry;
	}
        
        public String getTitle(ViewContext vc){
            return SDDataManager.getInstance().getProductName();
        }


}
