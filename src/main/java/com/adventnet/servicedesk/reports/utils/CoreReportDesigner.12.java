package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Table;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;

public class CoreReportDesigner 
{  
	private Long userId = null;
	private int noOfPagesForQ = 0;

	private String getLongValue(String dateString) throws Exception
	{
		String longValue = "-1";
		try
		{
			if(dateString ==null || dateString.trim().equals(""))
			{
				return longValue;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");		
			java.util.Date dt = format.parse(dateString);
			longValue = new Long(dt.getTime()).toString();
		}
		catch(Exception e)
		{
			longValue = dateString;
			System.out.println("Error : "+e.getMessage());
		}
		return longValue;
	}
	
	private Long[] parseDate(String baseDate) throws Exception
	{
		baseDate = getLongValue(baseDate);
		
		long millis = Long.parseLong(baseDate);
		
		Calendar base = Calendar.getInstance(Locale.US);
		base.setTimeInMillis(millis);
		
		Calendar from = Calendar.getInstance(Locale.US);
		from.clear();
		from.set(Calendar.YEAR, base.get(Calendar.YEAR));
		from.set(Calendar.MONTH, base.get(Calendar.MONTH));
		from.set(Calendar.DATE, base.get(Calendar.DATE));
		
		Calendar to = Calendar.getInstance(Locale.US);
		to.clear();
		to.set(Calendar.YEAR, base.get(Calendar.YEAR));
		to.set(Calendar.MONTH, base.get(Calendar.MONTH));
		to.set(Calendar.DATE, base.get(Calendar.DATE));
		to.set(Calendar.HOUR, 23);
		to.set(Calendar.MINUTE, 59);
		to.set(Calendar.SECOND, 59);
		
		Long l[] = new Long[2];
		l[0] = new Long(from.getTime().getTime());
		l[1] = new Long(to.getTime().getTime());
		
		return l;
	}
	
	private Join getJoin(Vector joinTables, int index) throws Exception
	{
		TableData td = (TableData)joinTables.get(index);

		String tmp_cri[] = td.CRITERIA.split("=");		
		Table ref = new Table(td.TABLENAME, td.ALIAS);
		String refcols[] = {tmp_cri[1].substring(tmp_cri[1].indexOf('.')+1)};
		String joinType = td.JOIN_TYPE;
		
		//find the table whose alias is on the left side of the criteria
		String base_alias = tmp_cri[0].substring(0, tmp_cri[0].indexOf('.')).trim();
		for(int i=0,len=joinTables.size();i < len; i++)
		{
			td = (TableData)joinTables.get(i);
			if(td.ALIAS.trim().equals(base_alias))
			{
				break;
			}
		}
		
		Table base = new Table(td.TABLENAME, td.ALIAS);
		String basecols[] = {tmp_cri[0].substring(tmp_cri[0].indexOf('.')+1)};
		
		return new Join(base, ref, basecols, refcols, getJoinType(joinType));
	}
	
	private ArrayList getSummaryColumn(HttpServletRequest req, String summaryName, ResultSetMetaData rsm) throws Exception
	{
		ArrayList cols = null;
		String col = req.getParameter(summaryName);
		if(col != null && !col.equals("-1"))
		{
			int column_index = Integer.parseInt(col);
			cols = new ArrayList(1);
			
			ColumnData cd = new ColumnData();
			cd.COLUMN_INDEX   = column_index;
			cd.COLUMN_NAME    = rsm.getColumnName(column_index);	
			cd.DISPLAY_NAME   = rsm.getColumnLabel(column_index);
			cd.DATA_TYPE      = rsm.getColumnClassName(column_index);
			cols.add(cd);
		}
		return cols;
	}

	public String generateSQLReport(HttpServletRequest req, String reportTitle, boolean recreate, Properties prop) throws Exception
	{
		setReportName(reportTitle);
		setReportTitle(reportTitle);
		
		Long reportId = null;
		if(prop.getProperty("reportId") != null)
		{
			reportId = new Long(prop.getProperty("reportId"));
		}
		
		String out_file = prop.getProperty("report_file");
		String renamejasper = "";
		if(prop.getProperty("EXPORT_ALL_PAGES") != null)
		{
			renamejasper = "query_";
		}
		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";
		if(!new File(jasper_file + File.separator + userId).isDirectory())
		{
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		
		if( (req != null && "print_preview".equals(req.getParameter("module"))) )
		{
			jasper_file += File.separator + userId + File.separator + renamejasper + "temp.jasper";			
		}
		else
		{
			if( (recreate && !(new File(jasper_file + File.separator + userId + File.separator +reportId + renamejasper + ".jasper")).exists()) || reportId == null )
			{
				jasper_file += File.separator + userId + File.separator + renamejasper + "temp.jasper";
			}
			else if(reportId == null)
			{
				jasper_file += File.separator + userId + File.separator + renamejasper + "temp.jasper";
			}
			else			
			{
				jasper_file += File.separator + userId + File.separator + reportId + renamejasper + ".jasper";
			}				
		}	
		
		Connection conn = null;
		Statement stmt = null;
		String query = null;
		try
		{
			if(req != null)
			{
				query = req.getParameter("query");
				if(query == null)
				{
					query = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_qreport_query");
				}
				if(query == null)
				{
					query = ReportUtil.getInstance().getReportQuery(reportId);
				}
			}
			else
			{
				query = ReportUtil.getInstance().getReportQuery(reportId);
			}
			query = query.trim();
			if(query.endsWith(";"))
			{
				query = query.substring(0, query.length() - 1);
			}
			
			if( (query == null || query.trim().equals("")) && reportId == null)
			{
				if(req != null)
					req.setAttribute("error", "Invalid query");
				return null;
			}
			String query_test = query.toLowerCase();
			if( (!query_test.startsWith("select ")) || (query_test.indexOf("insert ") >= 0) || (query_test.indexOf("update ") >= 0) || (query_test.indexOf("delete ") >= 0))
			{
				throw new Exception("Only select queries can be executed - '"+query+"'");
			}
			ReportUtil.getInstance().setUserReportProperties(userId+"_qreport_query", query);
			
			RelationalAPI relapi = RelationalAPI.getInstance();
			conn = relapi.getConnection();

			/////////////////////////////
			//Handle the date columns
			/////////////////////////////
			query = ReportUtil.parseDateCriteriaColumns(query, null);
			Properties sprop = ReportUtil.parseDateColumns(query);
			query = (String)sprop.get("SQL");
			///////////////////////////////////////////////////////////////////////////
			
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(ReportUtil.getInstance().fillDate(query));

			if (rs.next())
			{
			    rs.beforeFirst();
			}

			HashMap map = new LinkedHashMap();
			map.put("title", reportTitle);
			String report_type = prop.getProperty("report_type");
			if(prop.getProperty("EXPORT_ALL_PAGES") != null && !"PDF".equals(report_type))
			{
				map.put("IS_IGNORE_PAGINATION",new Boolean(true));
			}
			
			//if report file doesnt exists or recreation is asked then build it again
 			if(!(new File(jasper_file).exists()) || recreate)
			{
				SetupReportPage srp = new SetupReportPage();
				srp.setServerURL(ServiceDeskUtil.getInstance().getScheme()+"://"+(ServiceDeskUtil.getInstance().getSDWebUrl()));			
				Locale loc = null;
				if(req != null)
				{
					loc = ResourcesUtil.getInstance().getLocale(req);
				}
				else
				{
					loc = ResourcesUtil.getInstance().getLocale(userId);
				}
				SDResourceBundle bnd = new SDResourceBundle(loc);
				//sets the size of the text fields across the document
				Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
				try
				{			
					int stext = Integer.parseInt(fld.get("stext_field_size").toString()),
					text = Integer.parseInt(fld.get("text_field_size").toString()),
					date = Integer.parseInt(fld.get("date_field_size").toString()),
					time = Integer.parseInt(fld.get("time_field_size").toString()),
					number = Integer.parseInt(fld.get("number_field_size").toString());
					String dformat = fld.get("date_format").toString();
					String replace_null_as = fld.get("replace_null_as").toString();
					
					String created_on_msg = "Created on";
					String count = "Count";
					String sum = "Sum";
					String avg = "Avg";
					String min = "Min";
					String max = "Max";
					String report_summary = "Report Summary";
					try{
						created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
						count = bnd.getString("sdp.reports.default.summary_count");
						sum = bnd.getString("sdp.reports.default.summary_sum");
						avg = bnd.getString("sdp.reports.default.summary_avg");
						min = bnd.getString("sdp.reports.default.summary_min");
						max = bnd.getString("sdp.reports.default.summary_max");
						report_summary = bnd.getString("sdp.reports.default.summary_rs");
					}catch(Exception e){}
					srp.setCreatedOni18nMessage(created_on_msg);
					srp.setCounti18nMessage(count);	
					srp.setAvgi18nMessage(avg);
					srp.setSumi18nMessage(sum);
					srp.setMini18nMessage(min);
					srp.setMaxi18nMessage(max);
					try{
						replace_null_as = bnd.getString(replace_null_as);
					}catch(Exception e){     }
					srp.replaceNullValueAs(replace_null_as);					
					

					String total_rec = "Total records";
					try{
						total_rec = bnd.getString("sdp.reports.default.totalrecordsmsg");
					}catch(Exception e){}
					srp.setTotalRecordsi18nMessage(total_rec);
					
					srp.setFieldSize(stext, text, date, time, number);//set field size as per configuration
					srp.setDateFormat(dformat);
					srp.setGroupDateFormat(fld.get("group_date_format").toString());
				}
				catch(Exception e){ e.printStackTrace();}
				///////////////////////////////////
				
				srp.setLogo(prop.getProperty("logo"));

				ResultSetMetaData rsm = rs.getMetaData();	

				/////////////////////////////
				//Handle the date columns
				/////////////////////////////
				Locale locale = null;
				if(req == null)
				{
					locale = ReportUtil.getInstance().getLocale(userId);
				}
				else
				{
					locale = ResourcesUtil.getInstance().getLocale(req);
				}
				srp.setDateColumnIndexes((Vector)sprop.get("DATE_FUNCTION_CI"));
				Hashtable date_formats = (Hashtable)sprop.get("DATE_FORMAT");
				if(date_formats != null)
				{
					srp.setDateColumnFormat(date_formats);

				}
				ColumnData group_column = null;				
				ArrayList cnt = null, sum=null, avg=null, min=null, max=null;
				if(req != null)
				{					
					//---------------------------
					//Handle the group by columns
					//---------------------------					
					group_column = ReportUtil.getGroupColumn(req.getParameter("QGroupBy"), rsm);
					//single column
					cnt = getSummaryColumn(req, "qcount", rsm);
					sum = getSummaryColumn(req, "qsum", rsm);
					avg = getSummaryColumn(req, "qavg", rsm);
					min = getSummaryColumn(req, "qmin", rsm);
					max = getSummaryColumn(req, "qmax", rsm);
				}
				
				//with a summary function the empty columns are kept
				if(cnt != null || sum != null || avg != null || min != null || max != null)
				{
					srp.removeEmptyColumn(false);
				}
				
				//add the columns to the report
				srp.addFields(rsm, group_column, locale.getLanguage());
 
				String address = bnd.getString("sdp.reports.customreport.generatedby")+" ";
				address += ReportUtil.getInstance().getUserName(userId);				
				srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address, false);
				
				if(group_column != null)
				{
					//add the group columns
					srp.addGroupColumn(group_column, ReportUtil.getInstance().getSQLColumnDetails(rsm, group_column), cnt, sum, avg, min, max);
					srp.addPageHeader(rsm, group_column, false);//add page header					
				}
				else
				{
					srp.addPageHeader(rsm, null, true);//add page header
				}

				srp.addDetails(rsm, group_column);

				JasperDesign jd = srp.getDesign();				
				JasperCompileManager.compileReportToFile(jd, jasper_file);
			}

			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50, System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");
			map.put("REPORT_VIRTUALIZER", virtualizer);

 			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, new CustomDataSource(rs));
			virtualizer.setReadOnly(true);
			noOfPagesForQ = print.getPages().size();
 			ReportUtil.getInstance().setUserReportProperties(userId+"_noOfPagesForQ", new Long(noOfPagesForQ));
			if(print == null)
			{
				throw new Exception("Unable to generate html file!!!");
			}

			JRExporter exporter = null;
			Object exporterObject;
			if ("PDF".equals(report_type))
			{
				exporterObject = new JRPdfExporter();
			} else if ("CSV".equals(report_type))
			{
				exporterObject = new JRCsvExporter();
				((JRExporter)exporterObject).setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			} else if ("XLS".equals(report_type))
			{
				exporterObject = new JExcelApiExporter();
                ((JRExporter)exporterObject).setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			} else 
			{
				if(req == null && ("INLINEHTML".equals(report_type) || "HTML".equals(report_type))){
					exporterObject = new JRHtmlExporter();
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
					String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom";
					path +=  File.separator + new File(out_file).getName();
					new File(path).mkdirs();
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+(ServiceDeskUtil.getInstance().getSDWebUrl()) + "/custom/"+new File(out_file).getName()+"/");
				}else{
					exporterObject = new JRHtmlExporter();
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				}
			}
			((JRExporter)exporterObject).setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			((JRExporter)exporterObject).setParameter(JRExporterParameter.JASPER_PRINT, print);
			if(prop.getProperty("EXPORT_ALL_PAGES") == null && req != null && noOfPagesForQ > 0)
			{
	 			((JRExporter)exporterObject).setParameter(JRExporterParameter.PAGE_INDEX, new Integer(0));
			}
			((JRExporter)exporterObject).exportReport();

			if(req != null)
			{
				if(prop.getProperty("EXPORT_ALL_PAGES") == null && !"print_preview".equals(req.getParameter("module")))
				{
					ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);
					ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);
					ReportUtil.getInstance().writeJasperPrintIntoFile(print, userId);
				}
			}

			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(req != null)
				req.setAttribute("error", e.getMessage());
			throw e;
		}
		finally {
			if (conn != null) {
				try {
					if (stmt != null) {
						stmt.close();
					}
					conn.close();
				} catch (Exception e1) {
				}
			}
		}	
		return out_file;
	}

	private int getJoinType(String joinType) throws Exception
	{
		int type = 2;
		if(joinType != null && "LEFT".equals(joinType.trim()))
		{
			type = 1;
		}
		else if(joinType != null && "INNER".equals(joinType.trim()))
		{
			type = 2;
		}
		else
		{
			throw new Exception("Specified join not applicable !!!");
		}
		return type;
	}

	private ArrayList convert2Array(Long[] values)
	{
		ArrayList v = new ArrayList();
		if(values != null)
		{
			int len = values.length;
			v = new ArrayList(len);
			for(int i=0;i<len;i++)
			{
				v.add(values[i]);
			}
		}
		return v;
	}

	private ArrayList getCriteriaColumnIds()
	{
		ArrayList v = new ArrayList();
		CriteriaDetails cd = null;
		ArrayList criteriaDetails = getCriteriaDetails();
		for(int i=0;i<criteriaDetails.size();i++)
		{
			cd = (CriteriaDetails)criteriaDetails.get(i);
			v.add(cd.columnID);
		}
		return v;
	}

	private ArrayList append(ArrayList v, ArrayList it)
	{
		for(int i=0; i<it.size(); i++)
		{
			v.add(it.get(i));
		}
		return v;
	}

	private String[] convert2String(HashMap hm)
	{
		String tmp [] = new String[hm.size()];
		Iterator it = hm.keySet().iterator();
		int i=0;
		while(it.hasNext())
		{
			tmp[i++] = it.next().toString();
		}
		return tmp;
	}

}
