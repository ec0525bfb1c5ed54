package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import javax.servlet.http.HttpServletRequest;

/*
 * Report column lookups, criteria parsing from request parameters,
 * date text handling, and the routines that keep the stored report column
 * definitions in step with the column alias table.
 */
public class ReportUtil {

	public HashMap getFilterColumns(boolean filterDateColumn, String[] colids) throws Exception
	{
		HashMap hash = new LinkedHashMap();
		SelectQueryImpl sql = new SelectQueryImpl(new Table("QueryFilterColumn"));
		Join joinType=new Join("QueryFilterColumn","RDTDefinition",new String[]{"TYPE_ID"},new String[]{"TYPE_ID"},1);
		sql.addJoin(joinType);
		Criteria cri = null;
		if( filterDateColumn )
		{
			Column column = new Column("RDTDefinition","TYPE_NAME");
			cri = new Criteria(column, "java.util.Date" , 0);
		}
		if( colids != null )
		{
			Column column = new Column("QueryFilterColumn","COLUMN_ID");
			if( cri == null )
			{
				cri = new Criteria(column, colids , 8);
			}
			else
			{
				cri = cri.and(column, colids , 8);
			}
		}
		if(cri!=null)
		{
			sql.setCriteria(cri);
		}
		sql.addSelectColumn(new Column("QueryFilterColumn","COLUMN_ID"));
		sql.addSelectColumn(new Column("QueryFilterColumn","ALIAS"));
		RelationalAPI.getInstance().getSelectSQL(sql);
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("QueryFilterColumn")) {
			Iterator it = dObject.getRows("QueryFilterColumn");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				hash.put(userRow.get("COLUMN_ID"), userRow.get("ALIAS"));
			}
		}
		return hash;
	}
	public HashMap getQuerySummaryReports() throws Exception
	{
		HashMap hash = new LinkedHashMap();
		SelectQueryImpl sql = new SelectQueryImpl(new Table("QueryReport"));
		sql.addSelectColumn(new Column("QueryReport","QUERYID"));
		sql.addSelectColumn(new Column("QueryReport","TITLE"));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("QueryReport")) {
			Iterator it = dObject.getRows("QueryReport");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				hash.put(userRow.get("QUERYID"), userRow.get("TITLE"));
			}
		}
		return hash;
	}
	public ArrayList getCriteriaColumns(HttpServletRequest req) throws Exception
	{
		String param = null;
		CriteriaDetails cds = null;
		HashMap criIds = new LinkedHashMap(); // to maintain Insertion order
		ArrayList criterias = new ArrayList();
		ArrayList indexs = new ArrayList();
		ArrayList tmp = new ArrayList();
		for(Enumeration e = req.getParameterNames();e.hasMoreElements();)
		{
			param = (String)e.nextElement();
			if( param != null && param.indexOf("filterColumn_") >=0 )
			{
				// Names are split on "_" and the name must hold at least three parts, as in
				// "3_filterColumn_7": part 0 is the ordering index and part 2 is the key for the
				// other parameters. A name with fewer parts throws ArrayIndexOutOfBoundsException.
				String[] tmpparams = param.split("_");
				criIds.put(tmpparams[0],tmpparams[2]); // mapping indecies
				tmp.add(tmpparams[0]);
			}
		}
		int colSize = criIds.size();
		if( colSize > 0 )
		{
			Long[] indexs1 = new Long[colSize];
			for( int i = 0 ; i<colSize ; i++) //sort indecies
			{
				// Every index has to parse as a number; a name such as "x_filterColumn_1" makes
				// the Long constructor throw NumberFormatException.
				indexs1[i] = new Long((String)tmp.get(i));
			}
			// Indices are sorted numerically, not as strings, so "10" comes after "9". The map is
			// then read back through each Long's toString, so an index written with a leading
			// zero, such as "03", will not match its key.
			Arrays.sort(indexs1);
			for( int i = 0 ; i<colSize ; i++) // get filters from request object
			{
				String theStr=indexs1[i] + "_filterColumn_"+criIds.get(indexs1[i].toString());
				String filterColumn = req.getParameter(theStr);
				cds = new CriteriaDetails();
				// A missing filter column parameter becomes -1 and the criterion is still added to
				// the list.
				cds.columnID = new Long( (filterColumn==null?new Long(-1):new Long(filterColumn)).longValue() );
				cds.criteriaID = req.getParameter("selectCriteria_"+criIds.get(indexs1[i].toString()));
				cds.value = req.getParameter("criteriaValue_"+criIds.get(indexs1[i].toString()));
				// The match type joins a criterion to the next one, so the last criterion has
				// nothing after it and is fixed to "and". With a single criterion, the request's
				// match type is never read.
				if( i !=  colSize-1)
				{
						cds.matchType = req.getParameter("matchType_"+criIds.get(indexs1[i].toString()));
				}
				else
				{
					cds.matchType = "and";
				}
				criterias.add(cds);
			}
		}
		return criterias;
	}

	public String replaceDate(String query,ReportUtil rutil,Long userId) throws Exception
	{
		if( query == null )
		{
			return "";
		}
		// The brace and dollar characters become underscores before any substitution, so a
		// placeholder written as "${P_fromdate}" turns into "__P_fromdate_" and the "_P_fromdate_"
		// pattern below matches it.
		query =query.replace('{','_');
		query =query.replace('}','_');
		query =query.replace('$','_');
		String preDateFilterType =(String)rutil.getUserReportProperties(userId+"_preDateFilterType");
		if(preDateFilterType != null)
		{
			if("predefined".equals(preDateFilterType))
			{
				String filterId =(String)rutil.getUserReportProperties(userId+"_dateFilterType");
				// Only ids "1" to "8" are mapped to named ranges. Any other id, or none at all,
				// leaves the placeholders as they are.
				if("1".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_today>");
					query=query.replaceAll("_P_todate_", "<to_today>");
				}
				else if("2".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_thisweek>");
					query=query.replaceAll("_P_todate_", "<to_thisweek>");
				}
				else if("3".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_lastweek>");
					query=query.replaceAll("_P_todate_", "<to_lastweek>");
				}
				else if("4".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_thismonth>");
					query=query.replaceAll("_P_todate_", "<to_thismonth>");
				}
				else if("5".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_lastmonth>");
					query=query.replaceAll("_P_todate_", "<to_lastmonth>");
				}
				else if("6".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_thisquarter>");
					query=query.replaceAll("_P_todate_", "<to_thisquarter>");
				}
				else if("7".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_lastquarter>");
					query=query.replaceAll("_P_todate_", "<to_lastquarter>");
				}
				else if("8".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_yesterday>");
					query=query.replaceAll("_P_todate_", "<to_yesterday>");
				}
			}
			else
			{
				// This looks for the day-start millisecond value, preceded by a space, and puts
				// datetolong('<text date>' in its place; no closing parenthesis is added here. The
				// to-date is also converted with DayStart, not DayEnd. The value goes into
				// replaceAll as a regular expression, so a date text that cannot be parsed is
				// matched as a pattern. If the stored property is null, the toString call throws a
				// NullPointerException.
				query=query.replaceAll(" "+getDateLongValue(rutil.getUserReportProperties(userId+"_preFromDate").toString()), " datetolong('"+rutil.getUserReportProperties(userId+"_preFromDate")+"'");
				query=query.replaceAll(" "+getDateLongValue(rutil.getUserReportProperties(userId+"_preToDate").toString()), " datetolong('"+rutil.getUserReportProperties(userId+"_preToDate")+"'");
			}
		}
		return query;
	}
	public String getDateLongValue(String textDate) throws Exception
	{
		return getDateLongValue(textDate,"DayStart");
	}
	/**
	 * Returns the date's epoch milliseconds as text. For example, "2020-01-15" at DayStart gives
	 * local midnight of that day. If the text cannot be parsed, the original text is returned
	 * unchanged and no error is raised.
	 */
	public String getDateLongValue(String textDate,String type) throws Exception
	{
		String longValue=textDate;
		try
		{
		  SimpleDateFormat dObj=new SimpleDateFormat("yyyy-MM-dd");
		  GregorianCalendar cal = new GregorianCalendar();
		  cal.setTime(dObj.parse(textDate));
		  if(type.equals("DayEnd"))
		  {
			  // HOUR is the 12-hour field, so setting 23 is carried over into the next half of the
			  // day rather than meaning 11 pm. The MILLISECOND field is never set, but parsing a
			  // date-only text leaves it at 0.
			  cal.set(GregorianCalendar.HOUR, 23); 
		      cal.set(GregorianCalendar.MINUTE,59);
			  cal.set(GregorianCalendar.SECOND,59);
		  }
		  else
		  {
			  cal.set(GregorianCalendar.HOUR, 0); 
		      cal.set(GregorianCalendar.MINUTE,0);
			  cal.set(GregorianCalendar.SECOND,0); 
		  }
		  longValue=(new Long(cal.getTime().getTime())).toString();
		}
		catch(Exception e){}
		return longValue;
	}
	public Long[] getDisplayColumnsFrom(Long reportId) throws Exception
	{
		Long[] dispColumns = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DisplayCols"));
		Column column = new Column("CustomReport_DisplayCols","REPORTID");
		Criteria cri = new Criteria(column, reportId , 0);
		sql.setCriteria(cri);
		sql.addSelectColumn(new Column("CustomReport_DisplayCols","*"));
		sql.addSortColumn(new SortColumn("CustomReport_DisplayCols","COLUMN_ORDER",true));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("CustomReport_DisplayCols")) {
			// The array is sized from the row count, then filled in COLUMN_ORDER order. The result
			// is null, not an empty array, when the report has no display columns.
			dispColumns = new Long[dObject.size("CustomReport_DisplayCols")];
			int i=0;
			Iterator it = dObject.getRows("CustomReport_DisplayCols");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				dispColumns[i++] = (Long)userRow.get("COLUMN_ID");
			}
		}
		return dispColumns;
	}
	public Long getGroupColumnFrom(Long reportId) throws Exception
	{
		Long columnId = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Grouping"));
		Column column = new Column("CustomReport_Grouping","REPORTID");
		Criteria cri = new Criteria(column, reportId , 0);
		sql.setCriteria(cri);
		sql.addSelectColumn(new Column("CustomReport_Grouping","*"));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("CustomReport_Grouping")) {
			Iterator it = dObject.getRows("CustomReport_Grouping");
			Row userRow;
			// Only the first grouping row is read, so a report that has several grouping rows
			// yields just one of them. The result is null when there is none.
			if(it.hasNext()) {
				userRow = (Row) it.next();
				columnId = (Long)userRow.get("COLUMN_ID");
			}
		}
		return columnId;
	}

	public DataObject getAvailableModuleDisplayColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = null;
		List tableName = new ArrayList(2);
		tableName.add("ReportColumnDetails");
		tableName.add("ColumnAliases");
		// The cache entry is per module and is tied to both tables. On a miss, the column details
		// are synced from ColumnAliases first, and only after that are they read and cached.
		dObj = (DataObject)CacheManager.getCacheRepository().getFromCache("REPORT_COLUMNS_"+moduleId, tableName, true);
		if( dObj == null ) {
			updateAdditionalFields();
			dObj = getColumnDetails(moduleId, null, locale);
			CacheManager.getCacheRepository().addToCache("REPORT_COLUMNS_"+moduleId, dObj, tableName);
		}
		return dObj;
	}

	private void updateAdditionalFields() throws Exception
	{
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
		sql.addSelectColumn(new Column("ColumnAliases", "*"));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("ColumnAliases")) {
			Iterator it = dObject.getRows("ColumnAliases");
			Row userRow=null;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				// Each alias row either updates the display name or inserts a detail row under
				// every submodule that maps its table.
				addORUpdate((String)userRow.get("TABLENAME"),(String)userRow.get("COLUMNNAME"),(String)userRow.get("ALIASNAME"),(String)userRow.get("ADMINLABEL"),(String)userRow.get("FIELD_TYPE"));
			}
		}
		// Removal runs after the adds, so the columns that were just inserted are checked against
		// the same alias rows and kept.
		updateRemovedAdditionalFields();
	}
	private void updateRemovedAdditionalFields() throws Exception
	{
// Delete columns from ReportColumnDetails which are deleted in ColumnAliases
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
		sql.addSelectColumn(new Column("ColumnAliases", "COLUMNALIASESID"));
		sql.addSelectColumn(new Column("ColumnAliases", "TABLENAME"));
		sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
		DataObject dObject = DataAccess.get(sql);
		ArrayList tables = new ArrayList();
		String tableName;
		if (dObject.containsTable("ColumnAliases")) {
			Iterator it = dObject.getRows("ColumnAliases");
			Row userRow=null;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				tableName = userRow.get("TABLENAME").toString();
				// Table names are gathered once each, so every submodule table is scanned only one
				// time.
				if(!tables.contains(tableName)) {
					tables.add(tableName);	
				}
			}
		}
		int size = tables.size();
		if(size > 0)
		{
			for(int i=0; i<size;i++)
			{
				tableName = (String)tables.get(i);
				sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
				sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
				sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_NAME"));
				Join join1 = new Join("ReportColumnDetails","ReportSubModules",new String[]{"SUBMODULE_ID"},new String[]{"SUBMODULE_ID"},2);
				sql.addJoin(join1);
				Criteria cri = new Criteria( new Column("ReportSubModules", "TABLE_NAME") , tableName , 0);
				sql.setCriteria(cri);
				dObject = DataAccess.get(sql);
				if (dObject.containsTable("ReportColumnDetails")) {
					Iterator it = dObject.getRows("ReportColumnDetails");
					Row userRow=null;
					while (it.hasNext()) {
						userRow = (Row) it.next();
						// Every detail column of this table that has no alias row is deleted, and
						// that includes built-in columns of the table.
						if(isColumnRemoved(tableName,(String)userRow.get("COLUMN_NAME"))) {
							com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().delete(userRow);
						}
					}
				}
			}
		}
	}
	private boolean isColumnRemoved(String tableName,String columnName) throws Exception
	{
		Criteria cri = new Criteria( new Column("ColumnAliases", "TABLENAME") , tableName , 0);
		cri = cri.and(new Column("ColumnAliases","COLUMNNAME") , columnName, 0);
		DataObject dObj = DataAccess.get("ColumnAliases", cri);
		// A column is kept whenever at least one alias row matches its table and column name.
		if( dObj.size("ColumnAliases") > 0 )
		{
			return false;
		}
		return true;
	}
	private void addORUpdate(String tableName,String columnName,String displayName, String dType, String fieldType) throws Exception
	{
		SelectQuery sql = new SelectQueryImpl(new Table("ReportSubModules"));
		sql.addSelectColumn(new Column("ReportSubModules", "SUBMODULE_ID"));
		sql.addSelectColumn(new Column("ReportSubModules", "TABLE_NAME"));
		Criteria cri = new Criteria( new Column("ReportSubModules", "TABLE_NAME") , tableName , 0);
		sql.setCriteria(cri);
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("ReportSubModules")) {
			Iterator it = dObject.getRows("ReportSubModules");
			Row row=null;
			while (it.hasNext()) {
				row = (Row) it.next();
				Criteria criteria = new Criteria( new Column("ReportColumnDetails", "SUBMODULE_ID") , row.get("SUBMODULE_ID") , 0);
				criteria = criteria.and(new Column("ReportColumnDetails","COLUMN_NAME") , columnName, 0);
				DataObject dObj=DataAccess.get("ReportColumnDetails", criteria);
				// When a detail row already exists, only its display name is refreshed. Its data
				// type stays as first stored, even if the alias field type has changed since.
				if((dObj.containsTable("ReportColumnDetails"))&&(dObj.size("ReportColumnDetails") > 0))
				{
					Row row1 = dObj.getFirstRow("ReportColumnDetails");
					row1.set("DISPLAY_NAME", displayName);
					dObj.updateRow(row1);
					ResourcesUtil.getInstance().getPersistenceRemote().update(dObj);
				} 
				else 
				{
					DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					Row row1 = new Row("ReportColumnDetails");
					row1.set("SUBMODULE_ID", row.get("SUBMODULE_ID"));
					row1.set("COLUMN_NAME",columnName);
					row1.set("DISPLAY_NAME",displayName);
					row1.set("DISPLAY_STATUS",new Boolean(true));
					row1.set("MAP2SUBMODULE",new Long(-1));
					// Data type codes set here are Text Field 4, Numeric and Cost 3, and Date 6.
					// Date columns are what getDateColumns picks out. A type matching none of
					// these gets no DATA_TYPE. The checks use indexOf, so a null dType or
					// fieldType throws a NullPointerException.
					if(dType.indexOf("Text Field")>=0) {
						row1.set("DATA_TYPE",new Long(4));
						if ((fieldType.indexOf("Single Line")>=0) || (fieldType.indexOf("Pick List")>=0)) {
							row1.set("PICKSTATUS",new Boolean(true));
						}
					} else if(dType.indexOf("Numeric Field")>=0) {
						row1.set("DATA_TYPE",new Long(3));
					} else if(dType.indexOf("Date")>=0) {
						row1.set("DATA_TYPE",new Long(6));
					} else if(dType.indexOf("Cost Field")>=0) {
						row1.set("DATA_TYPE",new Long(3));
					}
					DO.addRow(row1);
					ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
				}
			}
		}
	}
	public HashMap getLongColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		HashMap cols = new LinkedHashMap(dObj.size("ReportColumnDetails"));
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"), new Long(2), 0);
		Iterator it = dObj.getRows("ReportColumnDetails", cri);
		Row row=null;
		while(it.hasNext()) {
			row=(Row)it.next();
			cols.put(row.get("COLUMN_ID"), row.get("DISPLAY_NAME"));
		}
		return cols;
	}

	public HashMap getDateColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		HashMap cols = new LinkedHashMap(dObj.size("ReportColumnDetails"));
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"), new Long(6), 0);
		Iterator it = dObj.getRows("ReportColumnDetails", cri);
		Row row=null;
		while(it.hasNext()) {
			row=(Row)it.next();
			cols.put(row.get("COLUMN_ID"), row.get("DISPLAY_NAME"));
		}
		return cols;
	}

	public HashMap getGroupingColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		HashMap cols = new LinkedHashMap(dObj.size("ReportColumnDetails"));
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"),new Long(4), 0);
		// Grouping offers columns whose type code is 4, 5, 6 or 10.
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(5), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(6), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(10), 0);
		Iterator it = dObj.getRows("ReportColumnDetails", cri);
		Row row=null;
		while(it.hasNext()) {
			row=(Row)it.next();
			cols.put(row.get("COLUMN_ID"), row.get("DISPLAY_NAME"));
		}
		return cols;
	}

	public Iterator getSummaryColumns(String[] dispCols, Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		Criteria cri1 = null;
		if( dispCols != null )
		{
			// The first id starts the OR chain, so an empty array throws
			// ArrayIndexOutOfBoundsException and an id that is not a number throws
			// NumberFormatException.
			cri1 = new Criteria(new Column("ReportColumnDetails", "COLUMN_ID"),new Long(dispCols[0]), 0);
			if( dispCols != null )
			{
				int size = dispCols.length;
				for( int i = 1; i<size; i++)
				{
					cri1 = cri1.or(new Column("ReportColumnDetails", "COLUMN_ID") , new Long(dispCols[i]), 0);
				}
			}
		}
		// Summary columns are restricted to type codes 1, 2, 3, 7 and 9. When ids are given, a
		// column must be in the id list and also have one of these types.
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"),new Long(1), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(2), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(3), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(7), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(9), 0);
		if(cri1 != null )
		{
			cri1 = cri1.and(cri);
		}
		else 
		{
			cri1 = cri;
		}
		return dObj.getRows("ReportColumnDetails", cri1);
	}

}
