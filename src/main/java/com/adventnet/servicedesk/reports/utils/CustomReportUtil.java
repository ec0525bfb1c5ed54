/*
 * Report helper built on ReportUtil that reads report metadata and business tables through the
 * persistence layer. getColumnData resolves a report column id to its table and column name, then
 * lists that column's distinct values or, for some ids, first names of active users.
 * getAvailableModuleDisplayColumns serves a module's column list from a cache; on a miss it first
 * syncs ReportColumnDetails with ColumnAliases (add or update each alias, then delete columns
 * whose alias is gone) and only then loads and caches. The rest turns date text into epoch
 * milliseconds, writes an error page or a raw stack trace to a servlet response, and reads the
 * first organization's NAME.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class CustomReportUtil extends ReportUtil {
	/**
	 * Returns the values a report filter can offer for one column. An unknown id, or a column with
	 * no submodule row, gives an empty list. A query failure is printed and returns whatever
	 * values were read before it.
	 */
	public ArrayList getColumnData(String colId) throws Exception{
		System.out.println(" Calling from ReportUtil... "+colId);
		ArrayList col_data = new ArrayList();
		// Metadata lookup: the inner join keeps only a column whose submodule exists, so both
		// table and column_name come from the same matched row.
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
		String[] srcCols1 = new String[] { "SUBMODULE_ID"};
		String[] refCols1 = new String[] { "SUBMODULE_ID" };
		Join subModuleJoin = new Join("ReportColumnDetails","ReportSubModules",srcCols1,refCols1, Join.INNER_JOIN);
		sql.addJoin(subModuleJoin);
		sql.addSelectColumn(new Column("ReportColumnDetails","COLUMN_ID"));
		sql.addSelectColumn(new Column("ReportColumnDetails","COLUMN_NAME"));
		sql.addSelectColumn(new Column("ReportSubModules","TABLE_NAME"));
		sql.addSelectColumn(new Column("ReportSubModules","SUBMODULE_ID"));
		Column column1 = new Column("ReportColumnDetails","COLUMN_ID");
		// colId is compared as a String against COLUMN_ID.
		Criteria cri = new Criteria(column1,colId,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject dObject = DataAccess.get(sql);
		String table= null;
		String column_name = null;
		// Only the first row of each table is read; COLUMN_ID is expected to match at most one
		// column.
		if(dObject.containsTable("ReportSubModules"))
		{   
		Iterator it = dObject.getRows("ReportSubModules");
		Row userRow = null;
		if(it.hasNext())
		{ 
			userRow = (Row)it.next();
			table=userRow.get("TABLE_NAME").toString();
			}
		}
		if(dObject.containsTable("ReportColumnDetails"))
		{   
		Iterator it = dObject.getRows("ReportColumnDetails");
		Row userRow = null;
		if(it.hasNext())
		{ 
			userRow = (Row)it.next();
			column_name=userRow.get("COLUMN_NAME").toString();
			}
		}
		// Without both names no value query can be built, so the method stops here and never opens
		// a connection.
		if(table == null || column_name == null){
			return col_data;
		}
		Connection conn = null;
		Statement stmt = null; 
		try {
			// These column ids hold user names: list the first names of active users instead of the raw column values
			if ("254".equals(colId) || "367".equals(colId) || "4083".equals(colId)) {
				System.out.println("FIRST....");
				sql = new SelectQueryImpl(new Table("SDUser"));
				Column col = new Column("SDUser", "STATUS");
				cri = new Criteria(col, new String("ACTIVE"), QueryConstants.EQUAL);
				sql.setCriteria(cri);
				String[] srcCols2 = new String[] { "USERID" };
				String[] refCols2 = new String[] { "USER_ID" };
				Join sdUserUserJoin = new Join("SDUser", "AaaUser", srcCols2, refCols2, Join.INNER_JOIN);
				sql.addJoin(sdUserUserJoin);
				sql.addSortColumn(new SortColumn("AaaUser","FIRST_NAME",true));
				// FIRST_NAME is aliased to the metadata column name, and distinct with the
				// ascending sort gives each active user's first name once, in alphabetical order.
				sql.addSelectColumn(new Column("AaaUser", "FIRST_NAME", column_name).distinct());
			}else if ("32".equals(colId) || "517".equals(colId) || "4049".equals(colId)) {
				// Technician columns: only active users that belong to the help desk crew
				System.out.println("SECOND....");
				sql = new SelectQueryImpl(new Table("SDUser"));
				Column col = new Column("SDUser", "STATUS");
				cri = new Criteria(col, new String("ACTIVE"), QueryConstants.EQUAL);
				sql.setCriteria(cri);
				String[] srcCols2 = new String[] { "USERID" };
				String[] refCols2 = new String[] { "TECHNICIANID" };
				// The two inner joins keep only active users that have a HelpDeskCrew row, so they
				// narrow the first branch's user list to crew members.
				Join sdUserCrewJoin = new Join("SDUser", "HelpDeskCrew", srcCols2, refCols2, Join.INNER_JOIN);
				sql.addJoin(sdUserCrewJoin);
				String[] srcCols3 = new String[] { "TECHNICIANID" };
				String[] refCols3 = new String[] { "USER_ID" };
				Join crewUserJoin = new Join("HelpDeskCrew", "AaaUser", srcCols3, refCols3, Join.INNER_JOIN);
				sql.addJoin(crewUserJoin);
				sql.addSortColumn(new SortColumn("AaaUser","FIRST_NAME",true));
				sql.addSelectColumn(new Column("AaaUser", "FIRST_NAME", column_name).distinct());
			}else{
				System.out.println("THIRD....");
				sql = new SelectQueryImpl(new Table(table));
				// Generic case: distinct values of the named column in its own table, sorted
				// ascending.
				sql.addSelectColumn(new Column(table,column_name,column_name).distinct());
				sql.addSortColumn(new SortColumn(table, column_name ,true));
			}
			// The query object is rendered to SQL text and run on a plain JDBC statement rather
			// than through DataAccess.
			String query = RelationalAPI.getInstance().getSelectSQL(sql);
			RelationalAPI relapi = RelationalAPI.getInstance();
			conn = relapi.getConnection(); 
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			String tmp = null;
			while(rs.next())
			{
				// Only the first select column is read; null values are skipped, so the list never
				// holds null.
				tmp = rs.getString(1);
				if(tmp!=null){
					col_data.add(tmp);
				}
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return col_data;
	}
	/**
	 * The cache key is the module id appended to REPORT_COLUMNS_, for example module 5 uses
	 * REPORT_COLUMNS_5. The entry is stored against ReportColumnDetails and ColumnAliases.
	 */
	public DataObject getAvailableModuleDisplayColumns(Long moduleId , java.util.Locale loc)throws Exception{
		List tableName = new ArrayList(2);
		tableName.add("ReportColumnDetails");
		tableName.add("ColumnAliases");
		DataObject dObj = (DataObject)CacheManager.getCacheRepository().getFromCache("REPORT_COLUMNS_"+moduleId,tableName,true);
		if(dObj == null)
	    {   
			// The alias sync must run before getColumnDetails so the cached list already holds
			// columns added or removed through aliases. It runs only on a cache miss.
			updateAdditionalFields();
			dObj =  getColumnDetails(moduleId , null , loc);
			CacheManager.getCacheRepository().addToCache("REPORT_COLUMNS_"+moduleId,dObj,tableName);
	    }
		return dObj;
		
	}
	/**
	 * Applies every ColumnAliases row to ReportColumnDetails, then prunes. Pruning comes second so
	 * a column just added for an alias is seen as present.
	 */
	private void updateAdditionalFields() throws Exception{
		
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
		sql.addSelectColumn(new Column("ColumnAliases","*"));
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("ColumnAliases"))
		{   
		Iterator it = dObject.getRows("ColumnAliases");
		Row userRow = null;
		while(it.hasNext())
		{ 
			userRow = (Row)it.next();
			// TABLENAME and COLUMNNAME locate the column, ALIASNAME becomes its display name, and
			// ADMINLABEL and FIELD_TYPE choose the data type for a new row.
			addORUpdate((String)userRow.get("TABLENAME"),(String)userRow.get("COLUMNNAME"),(String)userRow.get("ALIASNAME"),(String)userRow.get("ADMINLABEL"),(String)userRow.get("FIELD_TYPE"));
			}
		}
		
		updateRemovedAdditionalFields();
	}
/**
 * Deletes report columns that no longer have an alias. Only tables named in at least one
 * ColumnAliases row are examined; other tables are never touched.
 */
private void updateRemovedAdditionalFields() throws Exception{
		
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
		sql.addSelectColumn(new Column("ColumnAliases","TABLENAME"));
		sql.addSelectColumn(new Column("ColumnAliases","COLUMNNAME"));
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		ArrayList tables = new ArrayList();
		if(dObject.containsTable("ColumnAliases"))
		{   
		Iterator it = dObject.getRows("ColumnAliases");
		Row userRow = null;
		String tableName = null;
		while(it.hasNext())
		{ 
			userRow = (Row)it.next();
			tableName = userRow.get("TABLENAME").toString();
			// Table names are collected once each, so a table with many aliases is scanned only
			// once.
			if(!tables.contains(tableName)){
				tables.add(tableName);
			}
			}
		}
		int size = tables.size();
		if(size >0){
			String tableName = null;
			for(int i=0;i<size;i++){
				tableName = (String)tables.get(i);
				sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
				sql.addSelectColumn(new Column("ReportColumnDetails","COLUMN_ID"));
				sql.addSelectColumn(new Column("ReportColumnDetails","COLUMN_NAME"));
				String[] srcCols1 = new String[] { "SUBMODULE_ID"};
				String[] refCols1 = new String[] { "SUBMODULE_ID" };
				Join subModuleJoin = new Join("ReportColumnDetails","ReportSubModules",srcCols1,refCols1, Join.INNER_JOIN);
				sql.addJoin(subModuleJoin);
				// Loads every report column of every submodule mapped to this table.
				Criteria cri = new Criteria(new Column("ReportSubModules", "TABLE_NAME"), tableName, QueryConstants.EQUAL);
				sql.setCriteria(cri);
				dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
				if(dObject.containsTable("ReportColumnDetails"))
				{   
				Iterator it = dObject.getRows("ReportColumnDetails");
				Row userRow = null;
				while(it.hasNext())
				{ 
					userRow = (Row)it.next();
					// Any report column of this table with no matching ColumnAliases row is
					// deleted, whether or not it was first added from an alias.
					if(isColumnRemoved(tableName,(String)userRow.get("COLUMN_NAME"))){
						ResourcesUtil.getInstance().getPersistenceRemote().delete(userRow);
					}
					}
				}
				
			}
		}
	}
	/**
	 * Returns true when no ColumnAliases row has this table and column name, and false when one or
	 * more exist.
	 */
	private boolean isColumnRemoved(String tableName, String columnName)throws Exception{
		Criteria cri = new Criteria(new Column("ColumnAliases", "TABLENAME"), tableName, QueryConstants.EQUAL);
		cri = cri.and(new Column("ColumnAliases", "COLUMNNAME"), columnName, QueryConstants.EQUAL);
		DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().get("ColumnAliases",cri);
		if(dObj.size("ColumnAliases")>0){
		return false;
		}
		return true;
	}
	/**
	 * Makes sure each submodule mapped to tableName has a ReportColumnDetails row for columnName.
	 * dType carries the admin label and fieldType the field type. A table with no submodule gives
	 * no change.
	 */
	private void addORUpdate(String tableName,String columnName,String displayName,String dType,String fieldType)throws Exception{
		SelectQuery sql = new SelectQueryImpl(new Table("ReportSubModules"));
		sql.addSelectColumn(new Column("ReportSubModules","SUBMODULE_ID"));
		sql.addSelectColumn(new Column("ReportSubModules","TABLE_NAME"));
		Criteria cri = new Criteria(new Column("ReportSubModules", "TABLE_NAME"), tableName, QueryConstants.EQUAL) ;
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("ReportSubModules"))
		{   
		Iterator it = dObject.getRows("ReportSubModules");
		Row row = null;
		while(it.hasNext())
		{ 
			row = (Row)it.next();
			Criteria criteria = new Criteria(new Column("ReportColumnDetails","SUBMODULE_ID"), row.get("SUBMODULE_ID"), QueryConstants.EQUAL);
			criteria = criteria.and(new Column("ReportColumnDetails", "COLUMN_NAME"), columnName, QueryConstants.EQUAL);
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().get("ReportColumnDetails",criteria);
			// Existing column: only DISPLAY_NAME is changed; its data type and pick status are
			// left as they are.
			if(dObj.containsTable("ReportColumnDetails") && dObj.size("ReportColumnDetails") > 0){
				Row row1 = dObj.getFirstRow("ReportColumnDetails");
				row1.set("DISPLAY_NAME", displayName);
				dObj.updateRow(row1);
				ResourcesUtil.getInstance().getPersistenceRemote().update(dObj);
			}else{
				// New column: it is added visible, with MAP2SUBMODULE set to -1, and its data type
				// is chosen from the label below.
				DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row row1 =  new Row("ReportColumnDetails");
				row1.set("SUBMODULE_ID", row.get("SUBMODULE_ID"));
				row1.set("COLUMN_NAME", columnName);
				row1.set("DISPLAY_NAME", displayName);
				row1.set("DISPLAY_STATUS", new Boolean(true));
				row1.set("MAP2SUBMODULE", new Long(-1));
				// Labels are matched by substring in order, so "Text Field" wins over the later
				// checks. A label matching none leaves DATA_TYPE unset.
				if(dType.indexOf("Text Field") >= 0 ){
					row1.set("DATA_TYPE", new Long(4));
					// PICKSTATUS is set only for text fields whose field type contains Single Line
					// or Pick List; otherwise it stays unset.
					if(fieldType.indexOf("Single Line") >= 0 || fieldType.indexOf("Pick List") >=0){
					row1.set("PICKSTATUS", new Boolean(true));}
				}else if(dType.indexOf("Numeric Field") >= 0){
					row1.set("DATA_TYPE", new Long(3));
				}else if(dType.indexOf("Date") >= 0){
					row1.set("DATA_TYPE", new Long(6));
				}
				DO.addRow(row1);
				ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
				
			}
			}
		}
	}
	public String getDateLongValue(String textDate)
			throws Exception
		{
			// Defaults to the start of the day.
			return getDateLongValue(textDate , "DayStart");
		}

		/**
		 * Parses yyyy-MM-dd text and returns the epoch milliseconds as a decimal string. Any
		 * failure, such as unparsable text or a null type, is swallowed and the input text is
		 * returned unchanged.
		 */
		public String getDateLongValue(String textDate, String type)
			throws Exception
		{
			String longValue = textDate;
			try
			{
				SimpleDateFormat dObj = new SimpleDateFormat("yyyy-MM-dd");
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(dObj.parse(textDate));
				// Only the exact string DayEnd selects the end-of-day values; any other type,
				// DayStart included, sets the time fields to zero.
				if(type.equals("DayEnd"))
				{
					cal.set(10, 23);
					cal.set(12, 59);
					cal.set(13, 59);
				} else
				{
					cal.set(10, 0);
					cal.set(12, 0);
					cal.set(13, 0);
				}
				// Date.getTime gives milliseconds since the epoch, so the result is a long in text
				// form.
				longValue = (new Long(cal.getTime().getTime())).toString();
			}
			catch(Exception e) { }
			return longValue;
		}
		 /**
		  * Writes the exception's stack trace to the response. With showErrorWindow it sends an
		  * HTML page that wraps the escaped trace; without it, the raw trace text is sent as is.
		  */
		 public void showErrorMessage(HttpServletResponse res, Exception e , boolean showErrorWindow)
		    throws Exception
		  {
		    // The trace is printed into an in-memory buffer so it can be sent as a string.
		    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		     PrintStream print = new PrintStream(bytes);
		    e.printStackTrace(print);
		   System.out.println("Inside the CustomReportUtil");
		    String msg = bytes.toString();
		    // The trace is escaped so angle brackets and ampersands in exception text show as text
		    // instead of breaking the table markup.
		    if(showErrorWindow)
		       msg="<html><body><table style=\"border-width : 1px; border-spacing:2px;border-style:outset;border-color:red;border-collapse=collapse;background-color:#FAF0E6; padding:2px;\" width=\"100%\" border=\"1px\"><tr width=\"100%\"><td width=\"20%\">Message</td>"+
		         "<td>Dear user,<br><ol>Unable to generate the report, So please contact "+
		        "supportcenter support for further assistance to resolve the issue and forward this mail and support file(s) to <font color=\"#0000FF\">help@helpdesk.example<br></font></ol></td></tr> "+
		        "<tr width=\"100%\"><td>Error Trace</td><td><ol>"+escapeHtml(bytes.toString())+"</ol></td></tr> "+
		        "<tr width=\"100%\"><td>Trouble shooting tips</td><td><ul><li><b>Error Trace constaining 'Image Failed to load'</b></li>"+
		        "<br>Unsupported company logo image [BMP Format] present under Admin tab<br> "+
		        "<b><font color=\"#0000FF\">Select the Admin->Organaization Details uncheck the company logo and remove the 'reports' folder <br>"+
		        "presented under ServiceDesk Home [ eg : C:\\AdventNet\\ME\\SupportCenter]<br>"+
		        "<br>[OR]<br><br>Please import the valid logo image [ File format should be &lt;GIF | JPEG&gt;&nbsp;]</font></b><br><br></ul></td></tr></table></body></html>";
		    // Status and body are set on the response in this order, and the writer is closed once
		    // the message is printed.
		    res.setStatus(201);
		    
		    PrintWriter pout = res.getWriter();
		    pout.print(msg);
		    pout.close();
		  }
		 /**
		  * Escapes the five HTML-special characters. For example, "a<b" becomes "a&lt;b".
		  */
		 private static String escapeHtml(String text)
		  {
		    StringBuffer out = new StringBuffer(text.length());
		    for(int i = 0; i < text.length(); i++)
		    {
		      char c = text.charAt(i);
		      switch(c)
		      {
		        case '<': out.append("&lt;"); break;
		        case '>': out.append("&gt;"); break;
		        case '&': out.append("&amp;"); break;
		        case '"': out.append("&quot;"); break;
		        case '\'': out.append("&#39;"); break;
		        // Every other character is copied as is, so the output length grows only by the
		        // entity expansions.
		        default: out.append(c);
		      }
		    }
		    return out.toString();
		  }
		 /**
		  * Despite the method name, the value returned is the organization's NAME column, or NA if
		  * no organization row comes back.
		  */
		 public String getOrganizationAddress() throws Exception{
			String address = "NA";
			SelectQueryImpl sql = new SelectQueryImpl(new Table("AaaOrganization"));
			String[] orgOrgCols = new String[]{"ORG_ID"};
			String[] orgPostalOrgCols = new String[]{"ORG_ID"};
			Join orgPostalJoin = new Join("AaaOrganization" , "AaaOrgPostalAddr" , orgOrgCols , orgPostalOrgCols, Join.INNER_JOIN);
			sql.addJoin(orgPostalJoin);
			String[] postalCols = new String[]{"POSTALADDR_ID"};
			String[] postalRefCols = new String[]{"POSTALADDR_ID"};
			Join postalJoin = new Join("AaaOrgPostalAddr" , "AaaPostalAddress" , postalCols , postalRefCols, Join.INNER_JOIN);
			sql.addJoin(postalJoin);
			String[] orgContactCols = new String[]{"ORG_ID"};
			String[] orgContactRefCols = new String[]{"ORG_ID"};
			// All four joins are inner joins, so an organization is returned only if it has both
			// postal and contact records.
			Join orgContactJoin = new Join("AaaOrganization" , "AaaOrgContactInfo" , orgContactCols , orgContactRefCols, Join.INNER_JOIN);
			sql.addJoin(orgContactJoin);
			String[] contactCols = new String[]{"CONTACTINFO_ID"};
			String[] contactRefCols = new String[]{"CONTACTINFO_ID"};
			Join contactJoin = new Join("AaaOrgContactInfo" , "AaaContactInfo" , contactCols , contactRefCols, Join.INNER_JOIN);
			sql.addJoin(contactJoin);
			sql.addSelectColumn(new Column("AaaOrganization","*"));
			sql.addSelectColumn(new Column("AaaPostalAddress","*"));
			sql.addSelectColumn(new Column("AaaContactInfo","*"));
			// Sorting by ORG_ID ascending makes the first row read below the organization with the
			// lowest id.
			sql.addSortColumn(new SortColumn("AaaOrganization", "ORG_ID" ,true));
			
			
			DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			if(dObject.containsTable("AaaOrganization"))
			{   
			Iterator it = dObject.getRows("AaaOrganization");
			Row userRow = null;
			if(it.hasNext())
			{ 
				userRow = (Row)it.next();
				address=(String)userRow.get("NAME");
				}
			}
			return address;
		}
}
