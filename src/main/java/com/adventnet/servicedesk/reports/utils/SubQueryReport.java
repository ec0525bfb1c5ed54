/*
 * Plain holder of public String fields for one subquery: identifiers, query text, clauses and
 * title.
 */
package com.adventnet.servicedesk.reports.utils;

public class SubQueryReport {
	
	public String SUBQUERYID;
	public String QUERYID;
	public String QUERY;
	public String MAP2;
	public String WHERECLAUSE;
	public String GROUPBY;
	public String ORDERBY;
	public String TITLE;
}
