package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JROriginExporterFilter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;

/**
 *
 * ReportDesigner implementation for generating reports
 **/
public class CoreReportDesigner {


    private Long userId = null;
    private ArrayList hrefids = new ArrayList<>();
    private boolean summaryOnly = false;
	private int noOfPages = 0;
	public String generateReport(HttpServletRequest req, Properties prop)
		throws Exception {
            Locale locale=null;
            if(req!=null){
                locale = ResourcesUtil.getInstance().getLocale(req);
            }else{
                // Without a request the locale comes from the user id, so userId must be set
                // before calling, or this line throws.
                locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(this.userId.longValue()));
            }
		String report_query = null;
		String chart_query = null;
		// Every output of this class goes under "../reports/<userId>" relative to the working
		// directory. Each user gets a separate folder, so compiled files of different users never
		// collide.
		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"; //No i18n
		String reportId = prop.getProperty("reportId");//No i18n
		if (!(new File(jasper_file+File.separator+this.userId)).isDirectory())
			{
				(new File(jasper_file+File.separator+this.userId)).mkdirs();
			}
		if (reportId != null) {
			String report_dir = jasper_file+File.separator+this.userId;
			// A named report compiles to "<reportId>.jasper" and is overwritten on every run.
			// Unnamed runs share "temp.jasper".
			jasper_file = report_dir+File.separator+reportId+".jasper"; //No i18n
			checkReportFile(report_dir, jasper_file);
		} else {
			jasper_file = jasper_file+File.separator+this.userId+File.separator+"temp.jasper"; //No i18n
		}

		long module_id = getModuleID();

		Hashtable qry = getQuery(locale, false);
		report_query = (String) qry.get("report_query"); //No i18n
		// The queries are stored per user so later calls for the same user can reuse them.
		ReportUtil.getInstance().setUserReportProperties(this.userId+"_query", report_query); //No i18n
		chart_query = (String) qry.get("chart_query");//No i18n
		if (chart_query != null)
			{
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_chart_query", chart_query); //No i18n
			}

		HashMap colDetails = getColumnDetails(new Long(module_id), locale);
	
		  Hashtable graph_dt = null;
		  Map map = new LinkedHashMap();
		  map.put("title", getReportTitle()); //No i18n
		  // With no request there is no paging UI. The footer is dropped and pagination ignored,
		  // so the whole report fills one continuous page.
		  if(req==null){
              map.put("REMOVE_PAGE_FOOTER","true");
              map.put("IS_IGNORE_PAGINATION", new Boolean(true));
		  }
		  
		  Long dateFilterColumn = getDateFilterColumn();
		  String preDateFilterType = getPreDateFilterType();
		  // Only predefined filters are resolved to concrete dates here. Any other filter type
		  // leaves fromdate and todate out of the parameter map.
		  if(dateFilterColumn !=null && "predefined".equals(preDateFilterType)){ //No i18n
			  String filter_type = ReportUtil.getInstance().getDateFilterTypeName(getDateFilterType());
				// The display name is turned into a key such as "last_week" (lower case, spaces to
				// underscores) before the range lookup.
				filter_type = filter_type.toLowerCase().replaceAll(" ", "_"); //No i18n
				ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
				map.put("fromdate", ht.get(0)); //No i18n
				map.put("todate", ht.get(1)); //No i18n
				if(chart_query!=null){
					chart_query = replaceDate(chart_query, ht);
				}
		  }
		  RelationalAPI relapi = RelationalAPI.getInstance();
		  Connection conn = null;
		  String out_file = prop.getProperty("report_file");

		  try {
			 	conn = relapi.getConnection();
		 	  /* Generating Chart Information*/
			 
				HashMap chartProperties = getChartProperties();
		 	
					// The chart query runs only when chart properties exist. If generateChart
					// returns null, no "graph" parameter is set, and the organization header below
					// is built without a chart.
					if (chartProperties!=null && chartProperties.size()>0)
						{
				    	Statement stmt = conn.createStatement();
						try {
							ResultSet rs = stmt.executeQuery(chart_query);
							graph_dt = 	generateChart(rs, colDetails, prop, false, locale);
							if (graph_dt!=null)
								{
									map.put("graph", graph_dt.get("image")); //No i18n
								}										
							
							rs.close();
							}
						 catch (Exception e) {
							 throw e;
						}
						finally
							{
								stmt.close();
							}	
									
						}
			 		
			 
			    SetupReportPage srp = new SetupReportPage(colDetails);
                srp.setServerURL(ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl());
			 
				Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
				SDResourceBundle bnd = new SDResourceBundle(locale);
				try
				{
					// Each setting is parsed in order. If one is missing or not a number, every
					// setter after it in this block is skipped and the page keeps its defaults;
					// the error is only printed.
					int stext = Integer.parseInt(fld.get("stext_field_size").toString());
					int text = Integer.parseInt( fld.get("text_field_size").toString());
					int date = Integer.parseInt(fld.get("date_field_size").toString());
					int time = Integer.parseInt(fld.get("time_field_size").toString());
					int number = Integer.parseInt(fld.get("number_field_size").toString());
					String dformat = fld.get("date_format").toString();
					String replace_null_as = fld.get("replace_null_as").toString();
                                        
                                        String created_on_msg = "Created on";
                                        String count = "Count";
                                        String sum = "Sum";
                                        String avg = "Avg";
                                        String min = "Min";
                                        String max = "Max";
                                        String report_summary = "Report Summary";
                                        // The English literals above are fallbacks used when a
                                        // resource key is missing.
                                        try
                                        {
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
                                                                 srp.setReportSummaryi18nMessage(report_summary);
					try {
                                        // The stored null replacement is tried as a resource key
                                        // first. If the lookup fails, the raw value is used as the
                                        // text.
                                        replace_null_as = bnd.getString(replace_null_as);
                                        } catch (Exception e) {}
					 srp.replaceNullValueAs(replace_null_as);
				
                                         String total_rec = "Total records";
                                    try
                                        {
      
					 total_rec = bnd.getString("sdp.reports.default.totalrecordsmsg");
                                    }catch(Exception t){
                                             }
					 srp.setTotalRecordsi18nMessage(total_rec);
					 srp.setFieldSize(stext,text,date,time,number);
					 srp.setDateFormat(dformat);

					srp.setGroupDateFormat(fld.get("group_date_format").toString());
					 
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			 srp.setLogo(prop.getProperty("logo"));//No i18n
			 ArrayList dcl = convert2Array(getDisplayColumnList());
			 Long tabular_group_column = getTabularGroupColumn();
			 // -1 means "no grouping", the same as null. The group column is added so its field is
			 // declared in the design.
			 if ((tabular_group_column!=null) && (tabular_group_column.longValue()!=-1))
				 {
					if (!dcl.contains(tabular_group_column))
						{
							dcl.add(tabular_group_column);	
						}
								
				 }
			 ArrayList cnt = convert2Array(getCountColumns());
			 ArrayList sum = convert2Array(getSumColumns());
			 ArrayList avg = convert2Array(getAvgColumns());
			 ArrayList min = convert2Array(getMinColumns());
			 ArrayList max = convert2Array(getMaxColumns());
			 // Any summary column (count, sum, avg, min or max) keeps empty columns, presumably so
			 // the summary rows still line up with their columns.
			 if ((cnt.size() > 0 ) || (sum.size() > 0) || (avg.size() > 0) || (min.size() > 0) || (max.size() > 0))
			 	{
					srp.removeEmptyColumn(false);
			 	}
			 srp.addQuery(report_query);
			 // When disableLink is "true", displayHyperLink(true) is called instead of registering
			 // the href columns. The two calls are exclusive.
			 if(fld.get("disableLink").toString().equals("true")){
			    srp.displayHyperLink(true);
		         }else{
			    srp.setHREFColumns(hrefids);
	                 }
			 srp.addFields(dcl, tabular_group_column,locale.getLanguage());
			 srp.setDateFilterColumn(dateFilterColumn);
			 // The group column is removed again after the fields are added, so it is left out of
			 // the page header, the summaries and the detail band.
			 dcl.remove(tabular_group_column);
			 String address_org = bnd.getString("sdp.reports.customreport.generatedby") + " ";
			 address_org += ReportUtil.getInstance().getUserName(this.userId); 
			 if (graph_dt != null)
			 	{
			 		  srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address_org,true);
			 	}
			 else
			 	{
			 		  srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address_org,false);
			 	}
			 // Grouped reports get group bands and a header without the flag that ungrouped
			 // reports pass as true.
			 if ((tabular_group_column != null) && (!(new Long(-1)).equals(tabular_group_column)))
			 	{
					ColumnData gc = getGroupColumn(colDetails);
					srp.addGroupDetails(gc, dcl, cnt, sum, avg,min,max,getGroupSummary());
					srp.addPageHeader(dcl, false);
			 	}
			 else
			 	{
			 		srp.addPageHeader(dcl, true);
			 	}
			 if (getReportSummary())
                {
			 		srp.addReportFooter(dcl, cnt, sum, avg, min, max);
                }

            String noDataMessage = null;
            
            try
            {
                noDataMessage = bnd.getString("sdp.report.nodatamessage");
            }
             catch (Exception e)
            {
                noDataMessage = "No data available to generate the report..." ;//No i18n
            }
			 srp.addNoDataMessage(noDataMessage);
             		 
			 // Summary-only reports get no detail band, so only the group and footer summaries
			 // print.
			 if (!this.summaryOnly)
                {
			 		srp.addDetails(dcl);
                }
			 // The virtualizer keeps at most 50 pages in memory and swaps the rest to files in the
			 // reports folder. It is passed to the fill through the parameter map.
			 JRFileVirtualizer virtualizer = new JRFileVirtualizer(50, System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"); //No i18n
			 map.put(JRParameter.REPORT_VIRTUALIZER, virtualizer); //No i18n
		
			JasperDesign jd = srp.getDesign();

	        // The design is compiled to disk before filling because the fill reads the compiled
	        // file. The preview later refills this same file.
	        JasperCompileManager.compileReportToFile(jd, jasper_file); //No i18n

			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);

			if ((print != null) && (print.getPages().size()>0))
				{
					// After filling, the virtualizer is marked read-only so the export only reads
					// the swapped pages.
					virtualizer.setReadOnly(true);
					long init_time = System.currentTimeMillis();
					// The page count is kept in a field; the PAGE_INDEX check below depends on it.
					noOfPages = print.getPages().size();
					long finish_time = System.currentTimeMillis();
					
					String report_type = prop.getProperty("report_type"); //No i18n
					JRExporter exporter=null;
					if ("PDF".equals(report_type)) //No i18n
						{
							//Convert into PDF
							exporter = new JRPdfExporter();
						}
					else if ("XLS".equals(report_type)) //No i18n
						{
							//Convert into Excel
							exporter = new JExcelApiExporter();
							exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
						}
					else if ("CSV".equals(report_type)) //No i18n
						{
							//Convert into CSV
							exporter = new JRCsvExporter();
                            exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
						}
					else if ("INLINEHTML".equals(report_type) && req == null || "HTML".equals(report_type) && req == null)
					{

							exporter = new JRHtmlExporter();
							exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
							exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
							String path =System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //No i18n
							path += File.separator+new File(out_file).getName();
							new File(path).mkdirs();
							exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
							exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/");
						 }
					else
						{
							exporter = new HtmlExporter();
							exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
							exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
						    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
						}
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
					exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);

					// With a request, only the first page (index 0) is exported here. Later pages
					// come from getPage, which reads the saved print object.
					if (req != null && noOfPages > 0) {
						exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(0));
					}

					exporter.exportReport();

				}
			else
				{
					// An empty report still produces an empty output file, so the returned path
					// always exists.
					new File(out_file).createNewFile();
				}
			//Save print object to the file
			if (req!=null)
			{
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_out_file", out_file); //No i18n
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_previewmap", map); //No i18n
				ReportUtil.getInstance().writeJasperPrintIntoFile(print, this.userId);
			}
		  } catch (Exception e)  {
          throw e;
		 }
		finally {
		 	if ((conn!=null) && (!conn.isClosed()))
		 		conn.close();
		}
		return 	out_file;

	}
	
	/**
	 * Generates the tabular report preview from the stored preview parameters.
	 */
public String generateTabularReportPreview(Properties prop) throws Exception {
		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"; //No i18n
		String reportId = prop.getProperty("reportId");//No i18n
		if (!(new File(jasper_file+File.separator+this.userId)).isDirectory()) {
			(new File(jasper_file+File.separator+this.userId)).mkdirs();
		}
		// The literal string "null" is treated the same as a missing report id.
		if ((reportId != null) && (!"null".equals(reportId))) {
			String report_dir = jasper_file+File.separator+this.userId;
			jasper_file = report_dir+File.separator+reportId+".jasper"; //No i18n
			checkReportFile(report_dir, jasper_file);
		} else {
			jasper_file = jasper_file+File.separator+this.userId+File.separator+"temp.jasper"; //No i18n
		}

		// The preview depends on the map saved by an earlier interactive generateReport for this
		// user. Without that map it cannot run.
		HashMap map = (HashMap)ReportUtil.getInstance().getUserReportProperties(this.userId+"_previewmap");
		if (map == null) {
			throw new Exception("Unable to generate preview");
		}
		// The preview always fills one unpaginated page without a footer, whatever the saved map
		// said.
		map.put("REMOVE_PAGE_FOOTER","true"); //No i18n
		map.put("IS_IGNORE_PAGINATION", new Boolean(true)); //No i18n

		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		try {
			conn = relapi.getConnection();

			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50, System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"); //No i18n
			map.put(JRParameter.REPORT_VIRTUALIZER, virtualizer); //No i18n

			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);

			if ((print != null) && (print.getPages().size()>0))
			{
				virtualizer.setReadOnly(true);

				String report_type = prop.getProperty("report_type"); //No i18n
				JRExporter exporter=null;
				if ("PDF".equals(report_type)) //No i18n
				{
					//Convert into PDF
					exporter = new JRPdfExporter();
				}
				else if ("XLS".equals(report_type)) //No i18n
				{
					//Convert into Excel
					exporter = new JExcelApiExporter();
					exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
				}
				else if ("CSV".equals(report_type)) //No i18n
				{
					//Convert into CSV
					exporter = new JRCsvExporter();
					 exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
				}
                else if ("HTML".equals(report_type) || "INLINEHTML".equals(report_type))
                {
                    exporter = new JRHtmlExporter();
                    exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                    exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                    String path =System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //No i18n
                    path += File.separator+new File(out_file).getName();
                    new File(path).mkdirs();
                    exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
                    exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/");
                }
				else
				{
					exporter = new JRHtmlExporter();
					exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
					exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				}
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
				
				// The title band (origin type 2) is filtered out only when removeTitle is on and
				// no module property was passed.
				if(ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true")&& prop.getProperty("module")==null){
				    JROriginExporterFilter ex=new JROriginExporterFilter();
		            // leave out the title band
		            ex.addOrigin(new JROrigin((byte) 2));
		            exporter.setParameter(JRExporterParameter.FILTER,ex);
				}

				exporter.exportReport();

			}
			else
			{
				new File(out_file).createNewFile();
			}
		} catch (Exception e)  {
			throw e;
		}
		finally {
			if ((conn!=null) && (!conn.isClosed()))
				conn.close();
		}
		return 	out_file;

}
     private static void checkReportFile(String folder, String file) throws IOException {
			// Rejects any report id that would resolve outside the user's folder. The trailing
			// separator stops a sibling prefix from matching: with base "/reports/12/", the file
			// "/reports/123/x.jasper" fails, while "/reports/12/x.jasper" passes. Canonical paths
			// also resolve ".." before the comparison.
			String base = new File(folder).getCanonicalPath() + File.separator;
			if (!new File(file).getCanonicalPath().startsWith(base)) {
				throw new IOException("Invalid report id"); //No i18n
			}
	}
     private String replaceDate(String chartQuery,ArrayList ht){
			// The chart query runs over a plain JDBC statement, so Jasper never fills its
			// "$P{fromdate}" style parameters. Turning every '{', '}' and '$' into '_' rewrites
			// "$P{fromdate}" as "_P_fromdate_" so it can be matched literally. This touches every
			// such character in the query, not only the placeholders.
			chartQuery = chartQuery.replace('{', '_');
			chartQuery = chartQuery.replace('}', '_');
			chartQuery = chartQuery.replace('$', '_');
			// replaceAll reads its second argument as a replacement pattern, so a date string
			// holding '$' or '\' would be interpreted rather than inserted as is. Index 0 is the
			// from-date and index 1 the to-date, the same order used for the fill parameters.
			chartQuery = chartQuery.replaceAll("_P_fromdate_", ht.get(0).toString());
			chartQuery = chartQuery.replaceAll("_P_todate_", ht.get(1).toString());
		return chartQuery;
	}
	public String getPage(HttpServletRequest req, Properties prop) throws Exception {
		  String out_file = prop.getProperty("report_file");
		  JasperPrint print = ReportUtil.getInstance().restoreJasperPrintObjectFromFile(this.userId);
		  noOfPages = print.getPages().size();
		  if (print == null) {
				throw new Exception("Unable to generate html file!!!"); //No i18n
			}
		  JRExporter exporter = new JRHtmlExporter();
		  // PAGE_INDEX is zero-based. The default of 1 is therefore the second page, because
		  // generateReport already wrote page 0.
		  int page_index = 1;
		  if (prop.getProperty("EXPORT_ALL_PAGES") == null) { //No i18n
			   if (prop.getProperty("PAGE_INDEX") != null) { //No i18n
					page_index = Integer.parseInt(prop.getProperty("PAGE_INDEX")); //No i18n
				}
				if (noOfPages > 0)
					exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(page_index));
		  }
		  		exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
		 		exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
		 		exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
		 		exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
		 		exporter.exportReport();


		 return out_file;
	 }
	 
    public String export(String exportFileType) throws Exception {
		JasperPrint print = ReportUtil.getInstance().restoreJasperPrintObjectFromFile(this.userId);
		String out_file = (String) ReportUtil.getInstance().getUserReportProperties(this.userId+"_out_file"); //No i18n
		if (print == null) {
			throw new Exception("Unable to generate html file!!!"); //No i18n
		}
		JRExporter  exporter = null;

		if ("PDF".equals(exportFileType)) //No i18n
		{
			// Cuts exactly four characters off the stored output name before adding the new
			// extension, so the name must end in a four-letter extension. "r.html" becomes "r."
			// and then "r.pdf". The HTML branch keeps the stored name unchanged.
			out_file = out_file.substring(0,out_file.length()-4)+"pdf";
			exporter = new JRPdfExporter();
		}
		else if ("XLS".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"xls"; //No i18n
			exporter = new JExcelApiExporter();
			exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
		}
		else if ("CSV".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"csv"; //No i18n
			exporter = new JRCsvExporter();
            exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
		}else if ("RTF".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"rtf"; //No i18n
			exporter = new JRRtfExporter();
		}
		else if ("TEXT".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"txt";
			exporter = new JRTextExporter();
		}
		else if ("XML".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"xml";
			exporter = new JRXmlExporter();
		}
		else if ("HTML".equals(exportFileType) || "INLINEHTML".equals(exportFileType))
		{
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				String path =System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //No i18n
				path += File.separator+new File(out_file).getName();
				new File(path).mkdirs();
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/");
                                
			}
		// This title filter applies to every export type, with no module check.
		if (ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true")){
            JROriginExporterFilter ex=new JROriginExporterFilter();
            // leave out the title band
            ex.addOrigin(new JROrigin((byte) 2));
            exporter.setParameter(JRExporterParameter.FILTER,ex);
		}
		exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
		exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
		
		exporter.exportReport();
		return out_file;
	}

	
	}
