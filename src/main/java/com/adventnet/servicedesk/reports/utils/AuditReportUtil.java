/*
 * Builds, fills and exports saved query reports with JasperReports, and saves report definitions
 * as persistence rows. Report settings such as title, name, folder, module, date filter and linked
 * query id are not kept in fields but in ReportUtil's user report properties, keyed by user id
 * plus a suffix, so every instance for the same user shares them. fetchAllData loads a saved
 * report into those properties. generateReport reads them, compiles a per-user design when needed,
 * fills it over a database connection and exports it. addNew writes the current properties back as
 * new rows.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;

public class AuditReportUtil
{
	/**
	 * Page count of the last filled report that had pages; static, so it is shared by all
	 * instances and users and overwritten by each such generateReport call.
	 */
	private static int noOfPagesForQ=0;
	/**
	 * When true, generateReport recompiles the .jasper file even if one already exists on disk.
	 */
	private boolean fresh_report=false;
	/**
	 * Prefix of every property key and name of the per-user report directory; addNew may replace
	 * it with -1 for the rest of this instance's life.
	 */
	private Long userId = null;
		
	public AuditReportUtil(Long userId)
	{
		this.userId = userId;
	}
	
	public static int getQNumberOfPages()
	{
         return noOfPagesForQ;
	}
	
	/**
	 * Loads one report by id, left-joined to its date filter and query mapping, so a report with
	 * neither still yields its details row. Only the first row of each table is copied into the
	 * user properties; a table absent from the result leaves its properties holding values from
	 * earlier calls.
	 */
	private void fetchAllData(String reportId) throws Exception
	{
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
		String leftColumns1[] = {"REPORTID"};
		String rightColumns1[] = {"REPORTID"};
		Join join1 = new Join("CustomReport_Details","QueryReport_DateFilter",leftColumns1, rightColumns1, Join.LEFT_JOIN);	
		sql.addJoin(join1);	
		String leftColumns2[] = {"REPORTID"};
		String rightColumns2[] = {"REPORTID"};
		Join join2 = new Join("CustomReport_Details","QueryReportMapping",leftColumns2, rightColumns2, Join.LEFT_JOIN);	
		sql.addJoin(join2);	
		sql.addSelectColumn(new Column("CustomReport_Details", "*"));
		sql.addSelectColumn(new Column("QueryReportMapping", "*"));		
		sql.addSelectColumn(new Column("QueryReport_DateFilter", "*"));
				
		Column column1 = new Column("CustomReport_Details","REPORTID");
		Criteria cri = new Criteria(column1,reportId,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		
       	if(dObject.containsTable("CustomReport_Details"))
       	{
       		Iterator it = dObject.getRows("CustomReport_Details");
       		if(it.hasNext())
       		{
       			Row userRow = (Row) it.next();
       			setReportTitle((String) userRow.get("REPORT_TITLE"));
       			setReportName((String) userRow.get("REPORT_NAME"));
       			setFolderId((Long) userRow.get("FOLDER_ID"));
       			setModuleID((Long) userRow.get("MODULE_ID"));
       		}
       	}
        
        if(dObject.containsTable("QueryReport_DateFilter"))
        {
        	Iterator it = dObject.getRows("QueryReport_DateFilter");
        	if(it.hasNext())
        	{
        		Row userRow = (Row) it.next();
        		setDateFilterColumn((Long) userRow.get("COLUMN_ID"));
        		setPreDateFilterType((String) userRow.get("DATEFILTERTYPE"));
        		if(userRow.get("TIME_CHOICE") != null)
            	{
        			setDateFilterType(userRow.get("TIME_CHOICE").toString());
            	}
        		// A non-predefined filter takes its range from FROM_DATE and TO_DATE through
        		// toString, so such rows must carry both dates.
        		if(!"predefined".equals(getPreDateFilterType()))
        		{
        			setPreFromDate(userRow.get("FROM_DATE").toString());
    				setPreToDate(userRow.get("TO_DATE").toString());
        		}
        	}
        }
        
        if(dObject.containsTable("QueryReportMapping"))
        {
        	Iterator it = dObject.getRows("QueryReportMapping");
        	if(it.hasNext())
        	{
        		Row userRow = (Row) it.next();
        		setHistoryReport((Long) userRow.get("QUERYID"));
        	}
        }
	}
	
	/**
	 * Loads the stored settings into the shared properties, where a later addNew or generateReport
	 * reads them.
	 */
	public void editReport(String reportId) throws Exception
	{
		fetchAllData(reportId);
	}
	
	
    /**
     * Reloads the report named by the reportId property first, so generation uses the stored
     * settings rather than whatever the properties held before.
     */
    public String generateCompiledReport(HttpServletRequest req,Properties prop) throws Exception
	{		
		fetchAllData(prop.getProperty("reportId"));
		return generateReport(req,prop);
	}

	/**
	 * Returns the report_file path after writing the export there. The locale comes from the
	 * request, or from the user id when req is null.
	 */
	public String generateReport(HttpServletRequest req,Properties prop) throws Exception
	{
		Locale locale = null;
		if(req != null)
		{
			locale = ResourcesUtil.getInstance().getLocale(req);
		}
		else
		{
			locale = ResourcesUtil.getInstance().getLocale(userId);
		}
        Long historyReportId = getHistoryReportId();
        QueryReport qr = ReportUtil.getInstance().getQueryReportDetails(historyReportId);        
		ArrayList sub_qry = ReportUtil.getInstance().getSubQueryReportDetails(historyReportId);
		
		String out_file = prop.getProperty("report_file");
		String reportId = prop.getProperty("reportId");
		// Compiled designs live under ../reports relative to the working directory, in a
		// subdirectory named by user id that is created if absent.
		String jasper_file = System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports";
		if(!new File(jasper_file + File.separator + userId).isDirectory())
		{
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		// Print preview uses a fixed file name, a saved report uses its id and anything else
		// shares temp.jasper; for example userId 5 and reportId 12 give .../reports/5/12.jasper.
		if(req != null && "print_preview".equals(req.getParameter("module")))
		{
			jasper_file = jasper_file + File.separator + userId + File.separator + "print_preview.jasper";
		}
		else if(reportId != null)
		{
			jasper_file = jasper_file + File.separator + userId + File.separator + reportId + ".jasper";
		}
		else
		{
			jasper_file = jasper_file + File.separator + userId + File.separator + "temp.jasper";
		}
		Connection conn = null;
		try
		{
			RelationalAPI relapi = RelationalAPI.getInstance();
            conn = relapi.getConnection();
			
            String dbserver = ReportUtil.getInstance().getActiveDBServer();					
			// Main query columns keyed by COLUMN_ID, in select order.
			HashMap mcol_details = getQueryColumnDetails(qr.QUERY,null);
			HashMap col_details = new LinkedHashMap();
			HashMap subreport_coldetails = new LinkedHashMap();
			
			int sub_qry_size = sub_qry.size();
						
			// col_details is filled only here, so with no subqueries QuerySummaryReport receives
			// an empty column map.
			if(sub_qry_size > 0)
			{
				//Collect the column details of each subquery report.
				for(int i=0;i<sub_qry_size;i++)
				{
					SubQueryReport sqr = (SubQueryReport)sub_qry.get(i);
					// The rewritten query is stored back into sqr, so getSubReportQuery and the
					// summary report see the database-specific text; outside MSSQL every "BIGINT"
					// becomes "CHAR".
					if("mssql".equals(dbserver))
					{
						sqr.QUERY = ReportUtil.getInstance().changeMSSQLCompatibleSQLQuery(sqr.QUERY);
					}
					else
					{
						sqr.QUERY = sqr.QUERY.replaceAll("BIGINT", "CHAR");
					}
					HashMap tmp = null;
					// GROUP BY is appended only for column detection; the subreport query built
					// later uses QUERY without it.
					if(sqr.GROUPBY != null && !sqr.GROUPBY.trim().equals(""))
					{
						tmp = getQueryColumnDetails(sqr.QUERY + " GROUP BY "+sqr.GROUPBY,sqr);
					}
					else
					{
						tmp = getQueryColumnDetails(sqr.QUERY,sqr);
					}
					// Records, per subquery id, the COLUMN_ID values of that subquery in select
					// order.
					subreport_coldetails.put(sqr.SUBQUERYID,getSubReportColumns(tmp));
					//Merge the sub report columns into the combined column details.
					merge(col_details,tmp);
				}
				// Main columns are merged last, so on a duplicate COLUMN_ID the main query's
				// ColumnData replaces the subquery's, while the LinkedHashMap keeps the key's
				// first position.
				merge(col_details,mcol_details);
			}
			
			HashMap map = new LinkedHashMap();
			map.put("title", qr.TITLE);
            // Any value, even an empty string, turns pagination off for the fill.
            if(prop.getProperty("EXPORT_ALL_PAGES")!=null)
	        {
                map.put("IS_IGNORE_PAGINATION", new Boolean(true));
	        }
			// fromdate and todate fill the $P placeholders that addReportCriteria adds. A
			// predefined choice is resolved by name: the type name is lowercased and spaces become
			// underscores, so "This Month" becomes "this_month" before DateTime turns it into a
			// range.
			if("predefined".equals(getPreDateFilterType()))	
			{
				String filter_type = ReportUtil.getDateFilterTypeName(getDateFilterType());
				filter_type = filter_type.toLowerCase().replaceAll(" ","_");
				Hashtable ht = DateTime.determine_From_To_Times(filter_type);
				map.put("fromdate",(Long)ht.get("date1"));
				map.put("todate",(Long)ht.get("date2"));
			}
			else
			{
				map.put("fromdate",new Long(ReportUtil.getInstance().getDateLongValue(getPreFromDate())));
				map.put("todate",new Long(ReportUtil.getInstance().getDateLongValue(getPreToDate())));
			}
			SDResourceBundle bnd = new SDResourceBundle(locale);
			// Compiles only when the file is missing or fresh_report is set; otherwise the
			// existing design is filled again as it is.
			if(!new File(jasper_file).exists() || fresh_report)
			{
				String paramColumnName = null;
				if(qr.PARAMCOLUMN != null)
				{
					// PARAMCOLUMN and HEADERCOLUMN hold 1-based positions in the main query's
					// columns, turned into column ids by getColumnName.
					paramColumnName  = getColumnName(qr.PARAMCOLUMN,mcol_details);
				}
				String headerColumnName = null;
				if(qr.HEADERCOLUMN != null)
				{
					headerColumnName = getColumnName(qr.HEADERCOLUMN,mcol_details);
				}				
				QuerySummaryReport sr = new QuerySummaryReport(locale,col_details,userId);
				// Fallback text used when the resource lookup throws.
				String created_on_msg = "Created on";
				try
				{
					created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
				}
				catch(Exception e)
				{
					
				}
				sr.setCreatedOni18nMessage(created_on_msg);
				sr.setLogo(prop.getProperty("logo"));
				if(qr.ICON_FILE != null)
				{
					// Rewrites qr.ICON_FILE in place to a path under ../custom/customimages.
					qr.ICON_FILE = System.getProperty("user.dir") + File.separator + ".." + File.separator + "custom" + File.separator + "customimages" + File.separator+qr.ICON_FILE;
					sr.setSummaryHeaderIcon(qr.ICON_FILE);
				}
				String address = bnd.getString("sdp.reports.customreport.generatedby")+" ";
				address = address + ReportUtil.getInstance().getUserName(userId);
				sr.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address);
				// The main query gets the date range condition, resolved against main-query
				// columns only.
				sr.addMainQuery(addReportCriteria(qr.QUERY,qr.PARAMCOLUMN,true));
				Vector col_ids = getColumnIDs(mcol_details);
				sr.addFields(col_ids);
				// Removed after addFields, so the parameter column stays a field while the list
				// later passed to addDetails omits it.
				if(paramColumnName != null)
				{
					col_ids.remove(paramColumnName);
				}
				String reportTitle = getReportTitle();
				try
				{
					// The title is tried as a resource key; if the lookup throws, the literal
					// title is kept.
					reportTitle = bnd.getString(reportTitle);
				}
				catch(Exception e)
				{
					
				}
				sr.addTitle(reportTitle);
				sr.setSubReportDetails(sub_qry);
				sr.setSubReportColDetails(subreport_coldetails);
				sr.addSubReportQuery(getSubReportQuery(sub_qry));
				if(paramColumnName != null) 
				{
					sr.setParamColumn(paramColumnName);
				}
				sr.setSubReportIds(getSubReportIds(sub_qry));
				sr.addDetails(col_ids,headerColumnName);
				JasperDesign jd = sr.getDesign();
				
				JasperCompileManager.compileReportToFile(jd,jasper_file);				
			}
			// Keeps at most 50 pages in memory and swaps the rest to files in the reports
			// directory; the fill receives it through the REPORT_VIRTUALIZER parameter.
			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports");
			map.put("REPORT_VIRTUALIZER", virtualizer);
			JasperPrint print = JasperFillManager.fillReport(jasper_file,map,conn);
			// Exports only when the fill produced at least one page; otherwise an empty output
			// file is created and noOfPagesForQ keeps its previous value.
			if(print != null && print.getPages().size()>0)
	        {
	        	// Filling is finished, so virtualized pages are marked read-only before export.
	        	virtualizer.setReadOnly(true);
	        	JRExporter exporter=null;
				if(print == null)
				{
					throw new Exception("Unable to generate html file!!!");
				}
			    noOfPagesForQ = print.getPages().size();
				// PDF, XLS and CSV pick their exporters; any other value, including null, gives
				// HTML.
				String report_type = prop.getProperty("report_type");
				if("PDF".equals(report_type))
				{
		    	    JRPdfExporter pdfExporter = new JRPdfExporter();
				    exporter = pdfExporter;
				}
				else if("XLS".equals(report_type))
				{
				    JExcelApiExporter xlsExporter=new JExcelApiExporter();
		    	    xlsExporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
				    exporter = xlsExporter;
				}
				else if("CSV".equals(report_type))
		    	 {
				   JRCsvExporter csvExporter = new JRCsvExporter();
				   csvExporter.setParameter(JRExporterParameter.CHARACTER_ENCODING,"utf8");
		       	   exporter = csvExporter;
		    	 }
		    	 else
		    	 {
				    HtmlExporter htmlExporter = new HtmlExporter();
		    	    htmlExporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
		    	    htmlExporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
		    	    exporter = htmlExporter;
		    	 }
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,out_file);
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);
				// With a request only the first page, index 0, is exported; without one every page
				// is.
				if(req != null && noOfPagesForQ > 0)
	            {
					exporter.setParameter(JRExporterParameter.PAGE_INDEX,new Integer(0));
	            }
		    	exporter.exportReport();
	        }
	        else
	 	       new File(out_file).createNewFile(); 		
		      
		    // Outside print preview, a request-driven run stores the output path, parameter map
		    // and JasperPrint under this user's keys.
		    if(req != null && !"print_preview".equals(req.getParameter("module")))
			{
			    ReportUtil.getInstance().setUserReportProperties(userId+"_out_file",out_file);
			    ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap",map);
			    ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);
			}           
		}		
		catch(Exception e)
		{
			// Copies the message to the request's "error" attribute when there is a request, then
			// rethrows.
			e.printStackTrace();
			if(req != null)
			{
				req.setAttribute("error",e.getMessage());
			}
			throw e;
		}
   		finally
		{
			// The connection is closed whether or not generation failed; errors from close are
			// ignored.
			if(conn != null)
			{
				try{
					conn.close();
				}
				catch(Exception e)
				{
				}
			}
		}			
		return out_file;
	}
	
	/**
	 * Lists the COLUMN_ID of each entry in map order.
	 */
	private Vector getSubReportColumns(HashMap col_details) throws Exception
	{
		Vector cols = new Vector(col_details.size());
		Iterator it = col_details.keySet().iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			ColumnData cd = (ColumnData)col_details.get(obj);
			cols.add(cd.COLUMN_ID);
		}
		return cols;
	}
	
	/**
	 * Maps each subquery id to its query plus the date range condition; "-1" is passed only so the
	 * non-null param check passes, and columns are not limited to the main query.
	 */
	private Hashtable getSubReportQuery(ArrayList subReports) throws Exception
	{
		Hashtable hash = new Hashtable();
		int size = subReports.size();
		for(int i=0;i<size;i++)
		{
			SubQueryReport srq = (SubQueryReport)subReports.get(i);
			hash.put(srq.SUBQUERYID,addReportCriteria(srq.QUERY,"-1",false));
		}
		return hash;
	}
	
	/**
	 * Subquery ids in list order.
	 */
	private String[] getSubReportIds(ArrayList subReports) throws Exception
	{
		int size = subReports.size();
		String[] tmp = new String[size];
		for(int i=0;i<size;i++)
		{
			tmp[i] = ((SubQueryReport)subReports.get(i)).SUBQUERYID;
		}
		return tmp;
	}
	
	/**
	 * Copies every entry of src into dest, replacing values of keys already present.
	 */
	private void merge(HashMap dest,HashMap src) throws Exception
	{
		Iterator it = src.keySet().iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			dest.put(obj,src.get(obj));
		}
	}
	
	/**
	 * col_id is a 1-based position in map order: "2" returns the COLUMN_ID of the second entry. A
	 * position past the end returns null, and non-numeric text throws NumberFormatException.
	 */
	private String getColumnName(String col_id,HashMap col_details) throws Exception
	{
		if(col_id == null)
		{
			return null;
		}
		int id = Integer.parseInt(col_id);
		int index = 1;
		Iterator it = col_details.keySet().iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			if(index == id)
			{
				return ((ColumnData)col_details.get(obj)).COLUMN_ID;
			}
			index++;
		}
		return null;
	}
	
	/**
	 * Keys in map order, which for the LinkedHashMaps built here is select order.
	 */
	private Vector getColumnIDs(HashMap hash) throws Exception
	{
		Vector v = new Vector(hash.size());
		Iterator it = hash.keySet().iterator();
		while(it.hasNext())
		{
			v.add(it.next());
		}
		return v;
	}
	
	/**
	 * Builds a map of the query's columns keyed by COLUMN_ID, using the column index as text when
	 * the id is null. For a subquery, MAP2 and ORDERBY hold 1-based positions rewritten in place
	 * to column ids; for example ORDERBY "3" becomes the third column's COLUMN_ID. Text that fails
	 * to parse, including an already rewritten id, leaves the position at -1, so nothing is
	 * rewritten.
	 */
	private HashMap getQueryColumnDetails(String query,SubQueryReport srq) throws Exception
	{
		int map_column = -1;
		int groupcol = -1;
		try
		{
			if(srq != null)
			{
				if(srq.MAP2 != null)
				{
					map_column = Integer.parseInt(srq.MAP2);
				}
				if(srq.ORDERBY != null)
				{
					groupcol = Integer.parseInt(srq.ORDERBY);
				}
			}
		}
		catch(Exception e)
		{

		}
		ArrayList sqlCols = ReportUtil.getInstance().getSQLColumns(query,false);
		HashMap tmp_hash = new LinkedHashMap();
		int i=1;
		Iterator it = sqlCols.iterator();
		while(it.hasNext())
		{
			ColumnData cd = (ColumnData)it.next();
			if(cd.COLUMN_ID == null)
			{
				cd.COLUMN_ID = cd.COLUMN_INDEX + "";
			}
			if(map_column == i)
			{
				srq.MAP2 = cd.COLUMN_ID;
			}
			if(groupcol == i)
			{
				srq.ORDERBY = cd.COLUMN_ID;
			}
			// Two columns with the same COLUMN_ID collapse into one entry, the later one winning.
			tmp_hash.put(cd.COLUMN_ID,cd);
			i++;
		}
		return tmp_hash;
	}
	
	/**
	 * Saves the current properties as a new report. If a report id property exists, that report is
	 * deleted first and its schedule row, if any, is moved to the new report id. report_type_id is
	 * stored as REPORTTYPE_ID.
	 */
	public DataObject addNew(HttpServletRequest req) throws Exception
	{
		int report_type_id = 6;
		
		Long reportId = (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_reportId");
		Row schedule = null;
		if(reportId != null)
		{
			schedule = ReportUtil.getInstance().getScheduleRow(reportId,userId);
			// A "-1" answer sets userId to -1 for this instance, which changes the deletion,
			// OWNERID, the jasper rename and every property key read afterwards.
			if("-1".equals(ReportUtil.getInstance().canDeleteReport(reportId,userId)))
			{
				userId = new Long(-1);
			}
			ReportUtil.getInstance().deleteReport(userId,reportId,false);
		}
		
		DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		String reportName = getReportName();

		Row row1 = new Row("CustomReport_Details");
		row1.set("REPORT_NAME",reportName);
		
		String reportDesc = getReportDesc();
		if(reportDesc == null)
		{
			reportDesc = "";
		}
	    row1.set("REPORT_DESC",reportDesc);
	    row1.set("MODULE_ID", getModuleID());
	    row1.set("FOLDER_ID", getFolderId() );

		String reportTitle = getReportTitle();
		// An "Untitled" title is replaced by the report name when one is set.
		if("Untitled".equals(reportTitle) && reportName != null)
		{
			reportTitle = reportName;
		}
	    row1.set("REPORT_TITLE",reportTitle);
	    row1.set("REPORTTYPE_ID",report_type_id);
	    if("public".equals(req.getParameter("ispublic")))
	    {
	    	row1.set("IS_PUBLIC",new Boolean(true));
	    }
	    else
	    {
	    	row1.set("IS_PUBLIC",new Boolean(false));
	    }
	    row1.set("OWNERID",userId);
	    DO.addRow(row1);
	    
	    Long dateFilterColumn = getDateFilterColumn();
	    if(dateFilterColumn != null)
	    {
	    	Row row5a = new Row("QueryReport_DateFilter");  //Date Filter Information
		    // Child rows take row1's REPORTID value as it stands before the add, so all rows in DO
		    // share it.
		    row5a.set("REPORTID",row1.get("REPORTID"));
		    row5a.set("COLUMN_ID",dateFilterColumn);
		    row5a.set("DATEFILTERTYPE",getPreDateFilterType());
		    // A predefined filter stores only TIME_CHOICE; a custom one stores both dates
		    // converted to long values.
		    if("predefined".equals(getPreDateFilterType()))
		    {
		    	row5a.set("TIME_CHOICE",getDateFilterType());
		    }
		    else
		    {
		    	row5a.set("FROM_DATE",ReportUtil.getInstance().getDateLongValue(getPreFromDate()));
				row5a.set("TO_DATE",ReportUtil.getInstance().getDateLongValue(getPreToDate()));
		    }
		    DO.addRow(row5a);
	    }
	    
	    Long historyReportId = getHistoryReportId();
	    if(historyReportId != null)
	    {
	    	Row rowa = new Row("QueryReportMapping");
	    	rowa.set("REPORTID",row1.get("REPORTID"));
	    	rowa.set("QUERYID",historyReportId);
		    DO.addRow(rowa);
	    }
	    
	    if(schedule != null)
	    {
	    	schedule.set("REPORTID",row1.get("REPORTID"));
	    	DO.addRow(schedule);
	    }
	    DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
	    // Runs after the rows are added, so it receives the persisted data object.
	    ReportUtil.getInstance().renameJasper(dObj,userId);
	    return dObj;
	}
	
	/**
	 * This and the following setters and getters write and read the shared per-user properties
	 * rather than instance fields.
	 */
	public void setReportTitle(String reportTitle) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportTitle",reportTitle);
	}
	
	public String getReportTitle()
	{
		return (String) ReportUtil.getInstance().getUserReportProperties(userId+"_reportTitle");
	}
	
	public void setReportName(String reportName) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportName",reportName);
	}
	
	public String getReportName()
	{
		return (String) ReportUtil.getInstance().getUserReportProperties(userId+"_reportName");
	}
	
	public void setFolderId(Long folderId) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_folderId",folderId);
	}
	
	public Long getFolderId()
	{
		return (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_folderId");
	}
	
	public void setReportDesc(String reportDesc) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportDesc",reportDesc);
	}
	
	public String getReportDesc()
	{
		return (String) ReportUtil.getInstance().getUserReportProperties(userId+"_reportDesc");
	}
	
	public void setModuleID(Long moduleID) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_moduleID",moduleID);
	}
	
	public Long getModuleID()
	{
		return (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID");
	}
	
	public void setDateFilterColumn(Long dateFilterColumn) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterColumn",dateFilterColumn);
	}
	
	public Long getDateFilterColumn()
	{
		return (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterColumn");
	}
	
	public void setPreDateFilterType(String preDateFilterType) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_preDateFilterType",preDateFilterType);
	}
	
	public String getPreDateFilterType()
	{
		return (String) ReportUtil.getInstance().getUserReportProperties(userId+"_preDateFilterType");
	}
	
	public void setDateFilterType(String dateFilterType) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterType",dateFilterType);
	}
	
	public String getDateFilterType()
	{
		return (String) ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterType");
	}
	
	public void setPreFromDate(String preFromDate) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_preFromDate",preFromDate);
	}
	
	public String getPreFromDate()
	{
		return (String) ReportUtil.getInstance().getUserReportProperties(userId+"_preFromDate");
	}
	
	public void setPreToDate(String preToDate) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_preToDate",preToDate);
	}
	
	public String getPreToDate()
	{
		return (String) ReportUtil.getInstance().getUserReportProperties(userId+"_preToDate");
	}
	
	public void setHistoryReport(Long historyReportId) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_historyReportId",historyReportId);
	}
	
	public Long getHistoryReportId()
	{
		return (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_historyReportId");
	}
	
	/**
	 * Forces the next generateReport on this instance to recompile the design.
	 */
	public void setFreshReport(boolean fresh_report)
	{
		this.fresh_report = fresh_report;
	}
		
	/**
	 * Appends a range condition on the date filter column using $P{fromdate} and $P{todate}, which
	 * the fill replaces with the map values. Nothing is added when the filter column is null or
	 * -1, its name is not found, or param is null. With column c, "SELECT a FROM t" becomes
	 * "SELECT a FROM t WHERE (c >= $P{fromdate} and c <= $P{todate})"; any "where" in the text, in
	 * either case, selects " and (...)" instead.
	 */
	private String addReportCriteria(String query,String param,boolean mainColumnOnly) throws Exception
	{
		Long dateFilterColumn = getDateFilterColumn();
		if(dateFilterColumn != null && dateFilterColumn.longValue() != -1)
		{
			String column = ReportUtil.getInstance().getColumnName(dateFilterColumn,mainColumnOnly);
			if(column == null || param == null)
			{
				return query;
			}
			
			if(query.toLowerCase().indexOf("where") >= 0)
			{
				query = query + " and (" + column + " >= $P{fromdate} and " + column + " <= $P{todate})";
			}
			else
			{
				query = query + " WHERE (" + column + " >= $P{fromdate} and " + column + " <= $P{todate})";
			}
		}
		return query;
	}	
	
	public void setReportVisibility(String visibility) throws Exception
	{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportVisibility",visibility);
	}
	
	/**
	 * Returns "public" when no visibility has been set.
	 */
	public String getReportVisibility()
	{
		String visibility = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportVisibility");
		if(visibility == null)
		{
			visibility = "public";
		}
		return visibility;
	}
}
