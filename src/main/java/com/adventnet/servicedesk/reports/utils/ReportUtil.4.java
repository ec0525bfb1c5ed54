package com.adventnet.servicedesk.reports.utils;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

public class ReportUtil
{
   //Load Custom Report Schedule.
   public CVTableModel getScheduleCVModel(Long ownerId ) throws Exception
	{
        CVTableModel model = null;
        try
        {
             Table tbl = new Table("ReportScheduleTask");
             SelectQueryImpl sqi =  new SelectQueryImpl(tbl);
             Criteria cri = new Criteria(new Column("ReportScheduleTask","OWNERID"),ownerId,0);
             sqi.setCriteria(cri);
             Column col = new Column("ReportScheduleTask","TASKID");
             SortColumn sc = new SortColumn(col,true);
             sqi.addSortColumn(sc);
             Range range = new Range(1,0);
             sqi.setRange(range);
             
             String[] baseTblCol1 = {"REPORTID"};
             String[] refTblCol1 = {"REPORTID"};
             Join join1 = new Join("ReportScheduleTask","CustomReport_Details",baseTblCol1, refTblCol1, 1);
             String[] baseTblCol2 = {"OWNERID"};
             String[] refTblCol2 = {"USERID"};
             Join join2 = new Join("ReportScheduleTask","SDUser",baseTblCol2, refTblCol2, 1);
             String[] baseTblCol3 = {"USERID"};
             String[] refTblCol3 = {"USER_ID"};
             Join join3 = new Join("SDUser","AaaUser",baseTblCol3, refTblCol3, 1);
             String[] tblCol4 = {"INSTANCE_ID"};
             Join join4 = new Join("ReportScheduleTask","Task_Input",tblCol4, tblCol4, 1);
             sqi.addJoin(join1);
             sqi.addJoin(join2);
             sqi.addJoin(join3);
             sqi.addJoin(join4);
             sqi.addSelectColumn(new Column("ReportScheduleTask","SCHEDULENAME","Name"));
             sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_NAME","Report Name"));
             sqi.addSelectColumn(new Column("CustomReport_Details","REPORTTYPE_ID","Report Type ID"));
             sqi.addSelectColumn(new Column("AaaUser","FIRST_NAME","Owner"));
			 sqi.addSelectColumn(new Column("ReportScheduleTask","REPORT_TYPE","Report Type"));
             sqi.addSelectColumn(new Column("ReportScheduleTask","REPORTID"));
             sqi.addSelectColumn(new Column("Task_Input", "INSTANCE_ID","Ins ID"));
             sqi.addSelectColumn(new Column("Task_Input","SCHEDULE_TIME","Start Time"));
             sqi.addSelectColumn(new Column("Task_Input","EXECUTION_FINISH_TIME","End Time"));
			 sqi.addSelectColumn(new Column("ReportScheduleTask","MAILID","Send To"));
             sqi.addSelectColumn(new Column("ReportScheduleTask","INSTANCE_ID","Instance ID"));
             sqi.addSelectColumn(new Column("ReportScheduleTask","TASKID","Task ID"));
             
             model =  getTableModel(sqi);
             
        }
        catch(Exception e)
        {   
             e.printStackTrace();
             throw e;
        }
        return model;
	}
   
   public static String parseDateCriteriaColumns(String sqlQuery, String dbVendor) throws Exception {
    	
    	//looks for the where clause
    	int index = sqlQuery.toLowerCase().indexOf("where");
    	if (index < 0) { return sqlQuery; }
    	String beforeWhile = sqlQuery.substring(0,index);//queries select, from, join, etc
    	String afterWhile = sqlQuery.substring(index,sqlQuery.length());//queries after where clause
    	StringBuffer sql = new StringBuffer(afterWhile);
    	
    	//check for datetolong
    	String to_date_pattern = "datetolong";
    	index = sql.toString().toLowerCase().indexOf(to_date_pattern.toLowerCase());

    	while(index > 0){
    		//parentheses of the function found at index
    		int sindex = sql.indexOf("(", index);
    		int eindex = sql.indexOf(")", index);
    		
    		if(sindex >= 0 || eindex >= 0) {
    			//Verify function syntax
    			if((sindex > index) && (index < eindex)) {
    				StringBuffer dateString = new StringBuffer(sql.substring(sindex, eindex + 1));
    				
    				String date = null;
    				try{
    					//skip first quotes and get string which occurs before last quotes
    					date = dateString.substring(dateString.indexOf("'")+1, dateString.lastIndexOf("'")).trim();
    				}catch(Exception e){
    					throw new Exception("Syntax error : near "+dateString);
    				}
    				if(date != null){
    					//check for different date formats
    					String[] formats = new String[]{"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm","yyyy-MM-dd HH","yyyy-MM-dd"};
    					for(int i=0;i<4;i++){
	    					try {
		    					SimpleDateFormat dObj = new SimpleDateFormat(formats[i]);
		    			    	long longDate = dObj.parse(date).getTime();
		    			    	if(longDate < 0){
		    			    		throw new Exception("Invalid Date Format : date criteria format should be 'yyyy-MM-dd HH:mm:ss'");
		    			    	}	
		    			    	sql.replace(index, eindex+1, new Long(longDate).toString());
		    			    	break;
		    			    } catch (ParseException pe) {
		    			    	if(i==3){
		    			    		throw new Exception(pe.getMessage() + " and date criteria format should be \n"
		    			    					    		+"'yyyy-MM-dd HH:mm:ss'"+" [OR] \n"
		    			    					    		+"'yyyy-MM-dd HH:mm'"+" [OR] \n" 
		    			    					    		+"'yyyy-MM-dd HH'"+" [OR] \n"
		    			    					    		+"'yyyy-MM-dd'");
		    			    	}
		    			    } catch (Exception e) {
		    			        throw new Exception("Date format error : " + e.getMessage() + " and date criteria format should be 'yyyy-MM-dd HH:mm:ss'");
		    			    }
    					}
    		    	}
    				
    			}
    			else {
    				throw new Exception("Syntax error : function LONGTODATE not closed properly!");	
    			}
    		}
    		else {
    			break;
    		}
    		index = sql.toString().toLowerCase().indexOf(to_date_pattern.toLowerCase());
    	}
		return beforeWhile + sql.toString();
    }
   
   /**
	 * Merging the column names split by , when function LONGTODATE(x,y ,z) is there as the 
	 * columns were parsed before the function was removed.
	 * @param columns
	 * @return String[]
	 */
	private static String[] mergeDateColumns(String[] columns) throws Exception {

		Vector cols = new Vector();
		int size = columns.length;
		for (int i = 0; i < size; i++) {
			if (columns[i].trim().indexOf("LONGTODATE") < 0 || columns[i].trim().lastIndexOf(")") != -1) {
				cols.add(columns[i]);
			} else if (++i < size) {
				// If the date function is not closed in this column, merges the next
				// column
				cols.add(columns[i - 1] + "," + columns[i]);
			}
		}
		size = cols.size();
		String[] tmpCols = new String[size];
		for (int i = 0; i < size; i++) {
			tmpCols[i] = (String) cols.get(i);
		}
		return (tmpCols);
	}
   
	/**
	 * <p>checks for date_function LONGTODATE(,)</p>
	 * @param sql - the actual sql of the report query
	 * @return Properties - <p>Properties.SQL - removes date function from sql
	 * Properties.DATE_FUNCTION_CI - Vector of column indexes of date functions </p>
	 * */
	public static Properties parseDateColumns (String sql) throws Exception {
		
		String tmp_sql = sql.substring(0, sql.toLowerCase().indexOf(" from "));
		// getting the select portion of the sql
		tmp_sql = sql.substring(sql.toLowerCase().indexOf("select ") + 7, tmp_sql.length());

		String[] columns = tmp_sql.split(",");

		// In cases, where LONGTODATE function is split due to the columns split by ','
		columns = mergeDateColumns(columns);

		Vector date_columns = new Vector();

		Hashtable date_formats = null;

		if (columns != null) {//inner if-1
			int size = columns.length;
			int date_column_index = -1;
			for (int i = 0; i < size; i++) {//for-1
				date_column_index = columns[i].trim().toLowerCase().indexOf("longtodate");
				if (date_column_index >= 0) {//if-1
					//verify function syntax
					if((columns[i].indexOf("(", 0) > 0) && (columns[i].lastIndexOf(")") > 0)) {//if-2
						String column_name = columns[i].substring(columns[i].indexOf("(", 0) + 1, columns[i].lastIndexOf(")"));
						//checking for Date Format
						if (column_name.indexOf(",") > 0) {//if-3
							//checking the date format is given within single quotes or not
							String pattern = column_name.split(",")[1].trim();
							String format = null;
							if (column_name.indexOf("'") > 0) {//if-4
								if(pattern.startsWith("'") && pattern.endsWith("'")) {
									format = pattern.replaceAll("'", "");
								} else {
									throw new Exception ("Syntax error near "+columns[i]);
								}
							} else if (column_name.indexOf("\"") > 0) {//if-4
								if(pattern.startsWith("\"") && pattern.endsWith("\"")) {
									format = pattern.replaceAll("\"", "");
								} else {
									throw new Exception ("Syntax error near "+columns[i]);
								}
							} else {//if-4
								throw new Exception ("Syntax error near "+columns[i]);
							}//if-4 else
						
							if (format != null) {//if-4
								if (date_formats == null) {
									date_formats = new Hashtable();
								}
								//+1 as the column id's are just integers
								date_formats.put(new Integer((i + 1)), format);
							}//if-4
					
							String rep = columns[i].substring(columns[i].indexOf(column_name), columns[i].indexOf(")"));
							sql = sql.replaceAll(rep, column_name.split(",")[0]);
				
						}//if-3
					}//if-2
					else {//if-2
						throw new Exception ("Syntax error : function LONGTODATE not closed properly!");
					}//if-2 else
					
					//replacing date_function with empty string
					String rep = columns[i].trim().substring(date_column_index, date_column_index + 10);
					date_columns.add(new Integer(i + 1));
					sql = sql.replaceAll(rep, "");
					}//if-1
				}//for-1
		}//inner if-1

		//setting values in properties
		Properties prop = new Properties();
		prop.put("SQL",sql);
		prop.put("DATE_FUNCTION_CI",date_columns);

		if( date_formats != null ) {
			prop.put("DATE_FORMAT",date_formats);
		}
		
		return(prop);
	}//parse
   
   public static ColumnData getGroupColumn( String columnName , ResultSetMetaData rsm ) throws Exception
   {
	   ColumnData cd = null;
	   if( columnName == null)  return null;
	   try
	   {
	    	int group_column = -1;
	        try
		    {
		    	group_column = Integer.parseInt(columnName.trim());
		    }
	        catch(Exception e)
		    {
	        	columnName = columnName.toLowerCase();
	        	
	        	int cnt = rsm.getColumnCount();
	        	for( int i = 1; i <= cnt; i++)
	        	{
	        		if(	rsm.getColumnName(i).toLowerCase().equals(columnName) ||// returns column name without table name
	        			rsm.getColumnLabel(i).toLowerCase().equals(columnName) ||// returns user entered column name
	        			(rsm.getTableName(i)+"."+rsm.getColumnName(i)).toLowerCase().equals(columnName) || 
	        			(rsm.getTableName(i)+"."+rsm.getColumnLabel(i)).toLowerCase().equals(columnName)
	        		)
	        		{
	        			group_column = i;
	        			break;
	        		}
	        	}
	        }
	        
	        if( group_column != -1)
	        {
	        	cd = new ColumnData();
		        cd.COLUMN_INDEX = group_column;
		        cd.COLUMN_NAME = rsm.getColumnName(group_column);
		        cd.DISPLAY_NAME = rsm.getColumnLabel(group_column);
		        cd.DATA_TYPE = rsm.getColumnClassName(group_column);
	        }
	    }
	    catch(Exception e)
	    {
	    	System.out.println("NO Group Column Found");
	    }
	    
	    return cd;
   }
   
   public ArrayList getSQLColumnDetails(ResultSetMetaData rsm, ColumnData ignoreColumn) throws Exception
   {
	   
	   ArrayList cols = null;
	   
	   ColumnData cd = null;
	   try
	    {
    	    int cnt = rsm.getColumnCount();
    	    
    	    cols = new ArrayList(cnt);
    	    
	        for( int i = 1; i <= cnt; i++)
	        {
	        	if( ignoreColumn.COLUMN_INDEX != i)
		        {
	        		cd = new ColumnData();
		        	cd.COLUMN_INDEX = i;
			        cd.COLUMN_ID = new Integer(i).toString();
			        cd.COLUMN_NAME = rsm.getColumnName(i);
			        cd.DISPLAY_NAME = rsm.getColumnLabel(i);
			        cd.DATA_TYPE = rsm.getColumnClassName(i);
			        cols.add(cd);
		        }
	        }
	   }
	   catch(Exception e)
	   {
	   	System.out.println("NO Group Column Found");
	   }
	    
	   return cols;
   }
   /**
	 * <p>removes the unwanted spaces in sql query</p>
	 * @param <p>SQL query String to format spaces</p>
	 * @return <p>formated sql query.</p>
	 * */
	private static String removeUnwantedEmptySpaces(String query){
		String splitby = " ";
		String[] sqlWords = query.split(splitby);
		StringBuffer trimmedSQLQuery = new StringBuffer();
		int size = sqlWords.length;
		for(int i=0;i<size;i++){
			if(!sqlWords[i].trim().equals("")){
				trimmedSQLQuery.append(splitby+sqlWords[i].trim());
			}
		}
		return trimmedSQLQuery.toString();
	}
	
   public static ArrayList getSQLColumns( String query ) throws Exception
	{
		return getSQLColumns(query,true);
	}
	
   public static ArrayList getSQLColumns( String query ,boolean parseDateFunction) throws Exception
   {
		//removing unwanted spaces
		query = removeUnwantedEmptySpaces(query);
	    Vector date_columns = null;
	
	    //parsing the date functions out of the query
	    if( parseDateFunction ) {
	    	Properties sprop = parseDateColumns(query);
			query = (String)sprop.get("SQL");
			date_columns = (Vector)sprop.get("DATE_FUNCTION_CI");
	    }
       ArrayList sqlCols =  null;
       //checks for where clause in query
       int whereLastIndex = query.toLowerCase().lastIndexOf("where");
       //checks for order by clause in query
       int orderByIndex = query.toLowerCase().lastIndexOf("order by");
       //checks for group by clause in query
       int groupByIndex = query.toLowerCase().lastIndexOf("group by");
       if(whereLastIndex == -1 && (orderByIndex > 0 || groupByIndex > 0)) {
    	   orderByIndex = (groupByIndex == -1)?orderByIndex:groupByIndex;
           StringBuffer buff = new StringBuffer(query);
    	   buff.insert(orderByIndex, ' ');
    	   buff.insert(orderByIndex+1, "where (1=0) ");
    	   query = buff.toString();
       } else if(whereLastIndex == -1 && query.toLowerCase().indexOf("from") > 0){
    	   query += " where 1 = 0";
       }
       if(whereLastIndex > 0){
    	   StringBuffer buff = new StringBuffer(query);
    	   buff.insert(whereLastIndex+6, ' ');
    	   buff.insert(whereLastIndex+7, '(');
    	   orderByIndex = (groupByIndex == -1)?orderByIndex:groupByIndex;
    	   if(orderByIndex == -1){
    		   buff.append(") and (1 = 0) ");
    	   } else {
    		   buff.insert(orderByIndex, ") and (1 = 0) ");
    	   }
    	   query = buff.toString();
       }
       Connection conn =  null;
       Statement stmt = null;
       try
       {
           RelationalAPI relapi = RelationalAPI.getInstance();
           conn = relapi.getConnection();
           stmt = conn.createStatement();
           ResultSet dst = stmt.executeQuery(query);
           ResultSetMetaData rsm = dst.getMetaData();
           int numberOfColumns = rsm.getColumnCount();
           sqlCols = new ArrayList(numberOfColumns);
           ColumnData cd = null;
           for (int i = 1; i <= numberOfColumns; i++)
    	   {//for
           	   cd = new ColumnData();
               cd.COLUMN_ID = rsm.getTableName(i)+"."+rsm.getColumnName(i);
               cd.COLUMN_INDEX = i;
               cd.COLUMN_NAME = rsm.getColumnName(i);
               cd.DISPLAY_NAME = rsm.getColumnLabel(i);
               
               if(date_columns != null && date_columns.contains(new Integer(i)) ) {
            	   cd.DATA_TYPE = "java.util.Date";
               }else {
            	   cd.DATA_TYPE = rsm.getColumnClassName(i);
               }
               sqlCols.add(cd);
    	   }
       }
       catch(Exception e)
       {
    		   throw e;
       }
       finally{
    	   if( conn != null && !conn.isClosed())
    	   {
    		   stmt.close();
    		   conn.close();
    	   }
       }
       return sqlCols;
   }
   
   

   /***
    * <p> Returns the DataObject of the chart types available in the DB,
    * filtered by the given chart ids when they are given.
    */
   public static DataObject getChartTypes(Long removeChartIds[]) throws Exception {
		    	SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportChartTypes"));
		    	sql.addSelectColumn(new Column("ReportChartTypes","*"));
		    	if(removeChartIds!=null){
		    		
		    		sql.setCriteria(new Criteria(new Column("ReportChartTypes","CHART_ID"),removeChartIds,9));
		    	}
		    	
		    	
				return DataAccess.get(sql);		
			}

   public static HashMap getDisplayFormats() throws Exception{
   
    	HashMap hash = new LinkedHashMap();			     	

    	  SelectQueryImpl sql = new SelectQueryImpl(
    	     new Table("ReportDisplayFormat"));
    	  sql.addSelectColumn(new Column("ReportDisplayFormat","*"));

    	  DataObject dObject = DataAccess.get(sql);
    	String  table  = "ReportDisplayFormat";
    	if(dObject.containsTable(table))
    	{
	    	Iterator it =  dObject.getRows(table);
		    while(it.hasNext())
		    {
		    	Row userRow =  (Row)it.next();
		    	hash.put(userRow.get("FORMAT_ID"),(userRow.get("FORMAT_NAME")));

		    }
    	}
    	return hash;
     }   
	public HashMap getModuleNames()
	throws Exception
	{
		HashMap hash = new LinkedHashMap();
		
		SelectQueryImpl sql = new SelectQueryImpl(
	     	new Table("Report_Modules"));
	     	sql.addSelectColumn(new Column("Report_Modules","MODULE_ID"));
	     	sql.addSelectColumn(new Column("Report_Modules","MODULE_NAME"));
	     	sql.addSortColumn(new SortColumn("Report_Modules", "MODULE_ID", true));

	     	DataObject dObject = DataAccess.get(sql);
    	String  table  = "Report_Modules";
    	if(dObject.containsTable(table))
    	{
	    	Iterator it =  dObject.getRows(table);
		    Row userRow =null;
		    while(it.hasNext())
		    {
		    	userRow =  (Row)it.next();
		    	hash.put(userRow.get("MODULE_ID").toString(),userRow.get("MODULE_NAME").toString());
		    }
    	}
		return hash;
	}
	
}
