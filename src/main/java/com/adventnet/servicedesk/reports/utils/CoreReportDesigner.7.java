package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.server.utils.SDClientUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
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

public class CoreReportDesigner {


    /**
     * userId names the per-user report directory and keys the stored report properties. It also
     * supplies the locale when there is no request.
     */
    private Long userId = null;


    /**
     * Page count of the last fill. It is set only when the fill produced pages, so it may hold a
     * value from an earlier call.
     */
    private int noOfPages = 0;



    public String generateMatrixReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception
    {
    	String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";

    	Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			// Without a request, the locale comes from the stored userId, so userId must be set
			// before a scheduled or background call.
			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}
        Long reportId = new Long(prop.getProperty("reportId"));

        // Compiled reports are kept per user under reports/<userId>/<reportId>.jasper, so the
        // user's directory must exist before a file is looked up or written there.
        if(!new File(jasper_file+File.separator+userId).isDirectory()){

        	new File(jasper_file+File.separator+userId).mkdirs();
        }

		jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";

		boolean jasper_avail = new File(jasper_file).exists();

		System.out.println(" jasper_avail = " + jasper_avail);

        // Report metadata is loaded before the branch so that both the compiled-file path and the
        // fallback see the same report settings.
        fetchAllData(reportId,locale);

        // With no compiled .jasper for this user and report, the designer route builds and
        // compiles the report instead.
        if(!jasper_avail){

			System.out.println(" Going = " + jasper_avail);

			return generateMatrixReport(req,prop);
		}

		System.out.println(" Not Going = " + jasper_avail);


        Hashtable graph_dt = null;

		Map map = new LinkedHashMap();

		// Pagination is off, so the whole matrix fills one page. The element scan below reads only
		// the first page.
		map.put("IS_IGNORE_PAGINATION",new Boolean(true));

		map.put("title",getReportTitle());




		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();


		if (dateFilterColumn != null && ("predefined".equals(preDateFilterType))) {

			ReportUtil repUtil = ReportUtil.getInstance();
			String filter_type = ReportUtil.getDateFilterTypeName(getDateFilterType());

			// Filter type names are normalised to lower case with underscores, for example "Last
			// Week" becomes "last_week", before the from/to lookup.
			filter_type = filter_type.toLowerCase().replaceAll(" ","_");

			ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);

			// The matrix report uses the fromdate1/todate1 parameter names, while the other
			// reports use fromdate/todate.
			map.put("fromdate1",ht.get(0));
			map.put("todate1",ht.get(1));
		}


		RelationalAPI relapi = RelationalAPI.getInstance();
        Connection conn = null;
        String out_file = prop.getProperty("report_file");

        try
        {
            conn = relapi.getConnection();


			// The virtualizer swaps filled pages to disk under the reports directory, keeping at
			// most 50 in memory. It is passed in the parameter map so the fill uses it.
			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");



			map.put("REPORT_VIRTUALIZER",virtualizer);

			JasperPrint print = JasperFillManager.fillReport(jasper_file,map,conn);

			// Read-only is set once filling ends, so the cached pages stay usable by the exporter
			// and by later previews.
			virtualizer.setReadOnly(true);

			List list1 = print.getPages();

			JRPrintPage jpp = (JRPrintPage)list1.get(0);

			List list2 = jpp.getElements();

			JRPrintElement jpe = null;

			int max = 0;

			int index = 0;

            // This first pass finds the largest x offset on the first page, which drives all the
            // resizing below. Only page 0 is scanned, so the fill must yield at least one page, or
            // get(0) throws.
            for(int j=0;j<list2.size();j++)
            {

            	jpe = (JRPrintElement)list2.get(j);

            	if(jpe.getX() > max){

					max = jpe.getX();
				}
            }

			// elements designed with marker widths are resized to fit the rightmost element
			for(int j=0;j<list2.size();j++)//NO I18N
            {

            	jpe = (JRPrintElement)list2.get(j);

            	// A width of 100000 or 100001 becomes the page content width: with a rightmost x
            	// of 800, the element becomes 900 wide.
            	if(jpe.getWidth() == 100000){

					jpe.setWidth(max + 100);

					list2.set(j,jpe);

				}

				else if(jpe.getWidth() == 100001){

					jpe.setWidth(max + 100);

					list2.set(j,jpe);


				}

				else if(jpe.getWidth() == 100002){

					// A width of 100002 becomes a fixed 265-wide block starting 165 left of the
					// rightmost x. With max 800 it spans x 635 to 900, so it ends on the right
					// page edge set below.
					jpe.setWidth(265);

					jpe.setX(max - 165);

					list2.set(j,jpe);


				}

				else if(jpe.getWidth() == 100003){

					// A width of 100003 fills the left half. With max 800 it starts at x 5 and is
					// 400 wide.
					jpe.setWidth(max/2);

					jpe.setX(5);

					list2.set(j,jpe);


				}
				else if(jpe.getWidth() == 100004){

					// A width of 100004 fills the right half. With max 800 it starts at x 410 and
					// is 490 wide, ending on the 900 page edge.
					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);
					list2.set(j,jpe);


				}
            }

            // The page width follows the same max + 100 as the full-width elements, so the
            // exporters lay out the stretched content without clipping.
            print.setPageWidth(max + 100);



            if(print==null)
                throw new Exception("Unable to generate html file!!!");//NO I18N

            String report_type = prop.getProperty("report_type");

            JRExporter exporter = null;

            if("PDF".equals(report_type)){//NO I18N

                exporter = new JRPdfExporter();
            }

			else if("XLS".equals(report_type)){//NO I18N

				exporter = new JExcelApiExporter();

				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			}

			else if("CSV".equals(report_type)){ //NO I18N

				    exporter = new JRCsvExporter();

                    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");

            }

			else if(req == null && ("INLINEHTML".equals(report_type) || "HTML".equals(report_type))){

            	exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));

				String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //NO I18N
				path = path+File.separator+new File(out_file).getName();

				new File(path).mkdirs();

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR,new File(path));

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI,ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/"); //NO I18N
			}

			else{

				exporter = new JRHtmlExporter();
        		exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}

            exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,out_file);
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);




            exporter.exportReport();

			// For interactive requests, the output path, parameter map and filled print are stored
			// per user, so later preview or paging calls can reuse them without refilling.
			if(req != null){

				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);

				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);

				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);

			}


        }
        catch (Exception e)
        {
            throw e;
        }
        finally{
            // The connection is closed here on every path, including export failures.
            if(conn!=null && (!conn.isClosed()))
                conn.close();
        }
        return out_file;
    }

    
     public String generateCompiledSummaryReport(HttpServletRequest req, Properties prop) throws Exception
    {
    	String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";

    	Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}
        Long reportId = new Long(prop.getProperty("reportId"));

        if(!new File(jasper_file+File.separator+userId).isDirectory()){

        	new File(jasper_file+File.separator+userId).mkdirs();
        }

		jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";

		boolean jasper_avail = new File(jasper_file).exists();

        fetchAllSummaryData(reportId,locale);


        if(!jasper_avail){

			return generateSummaryReport(req,prop);
		}

		// Unlike the detail report, summary reports reuse the compiled file whether or not a
		// request is present.
		return generateJasperReport(req,prop,locale,jasper_file);
	}


     public String generateReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception
    {
        
        String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"; //NO i18N

		Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}
		Long reportId = new Long(prop.getProperty("reportId"));

		if(!new File(jasper_file+File.separator+userId).isDirectory()){

			new File(jasper_file+File.separator+userId).mkdirs();
		}

		jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";

		boolean jasper_avail = new File(jasper_file).exists();

		fetchAllData(reportId,locale);


		// A compiled file is reused only for interactive requests. Calls without a request always
		// rebuild through generateReport.
		if(jasper_avail && req != null){

			return generateJasperReport(req,prop,locale,jasper_file);
		}

		return generateReport(req,prop);
    }


    private String generateJasperReport(HttpServletRequest req, Properties prop, Locale locale,String jasperFile) throws Exception
	{



        Long reportId = new Long(prop.getProperty("reportId"));

		// The chart query is stored per user before date substitution, so the stored copy keeps
		// its original date placeholders.
		String chart_query = getChartQuery(reportId);

		if(chart_query != null){

			ReportUtil.getInstance().setUserReportProperties(userId+"_chart_query",chart_query);
		}

		Hashtable graph_dt = null;

		Map map = new LinkedHashMap();

		map.put("title",getReportTitle());

		Long dateFilterColumn = getDateFilterColumn();

		String preDateFilterType = getPreDateFilterType();

		if(dateFilterColumn != null && ("predefined".equals(preDateFilterType))){

			ReportUtil repUtil = ReportUtil.getInstance();

                        String filter_type = ReportUtil.getDateFilterTypeName(getDateFilterType());

			filter_type = filter_type.toLowerCase().replaceAll(" ","_");

			ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);

			map.put("fromdate",ht.get(0));
			map.put("todate",ht.get(1));
			// For predefined date filters, the chart query gets the same from/to range as the
			// report parameters, so the chart and the table cover one period.
			if (chart_query != null) { chart_query = replaceDate(chart_query,ht); }

		}


		RelationalAPI relapi = RelationalAPI.getInstance();
        Connection conn = null;
		String out_file = prop.getProperty("report_file");

		try
        {
            conn = relapi.getConnection();

            HashMap chartProperties=getChartProperties();
            // A chart is drawn only when chart properties exist. Its image goes into the map as
            // the "graph" parameter before the fill, because the compiled report reads it during
            // filling.
            if(chartProperties!=null && chartProperties.size() > 0)
            {
			long module_id = getModuleID();

                HashMap colDetails = getColumnDetails(new Long(module_id), locale);

				Statement stmt = conn.createStatement();

                try{
					System.out.println(" chart_query = " + chart_query);

					ResultSet rs = stmt.executeQuery(chart_query);

                    graph_dt = generateChart(rs,colDetails,prop,false, locale);

                    if(graph_dt!=null){

						map.put("graph",graph_dt.get("image"));
					}

					rs.close();

                }
                catch(Exception e){

					throw e;
				}
                finally{

					stmt.close();
				}
            }


			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");

			map.put("REPORT_VIRTUALIZER",virtualizer);

			JasperPrint print = JasperFillManager.fillReport(jasperFile,map,conn);

			// An empty fill exports nothing. An empty output file is created instead, so callers
			// still find a file at out_file.
			if(print != null && print.getPages().size() > 0){

				virtualizer.setReadOnly(true);

				noOfPages = print.getPages().size();

            if(print==null)
					throw new Exception("Unable to generate html file!!!"); //NO I18N

				String report_type = prop.getProperty("report_type");

            JRExporter exporter = null;

            if("PDF".equals(report_type)){ //NO I18N

                exporter = new JRPdfExporter();
			}

                        else if("CSV".equals(report_type)){ //NO I18N

				exporter = new JRCsvExporter();

                            exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");

			}

			else if("XLS".equals(report_type)){//NO I18N

				exporter = new JExcelApiExporter();

				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			}

				else if(req == null && ("INLINEHTML".equals(report_type) || "HTML".equals(report_type))){

            		exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));

				String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //NO I18N
				path = path+File.separator+new File(out_file).getName();

				new File(path).mkdirs();

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR,new File(path));

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI,ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/"); //NO I18N

			}

			else{

				exporter = new JRHtmlExporter();

        		exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				
				// In the default HTML branch, a call without a request still needs an image
				// directory. Here the URI comes from the client server URL rather than the scheme
				// and web URL.
				if(req==null){
					String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom";
					path = path+File.separator+new File(out_file).getName();
					
					new File(path).mkdirs();
					
					exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR,new File(path));
					exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI,new SDClientUtil().getServerURL()+"/custom/"+new File(out_file).getName()+"/");
				}
			}

			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,out_file);

			exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);

			// For interactive requests only the first page is exported. Later pages come from the
			// stored print.
			if(req != null && noOfPages > 0){

				exporter.setParameter(JRExporterParameter.PAGE_INDEX ,new Integer(0));
			}

            exporter.exportReport();

		}else{

			new File(out_file).createNewFile();
		}

			if(req != null){

				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);

				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);

				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);

			}


        }
        catch (Exception e)
        {
                throw e;
        }
        finally{
        	if(conn!=null && (!conn.isClosed()))
        	    conn.close();
        }
        return out_file;
  	}


  	public String generateSummaryReport(HttpServletRequest req, Properties prop) throws Exception
	{

		Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}

		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";

		String reportId = prop.getProperty("reportId");

		if(!new File(jasper_file+File.separator+userId).isDirectory()){

        	new File(jasper_file+File.separator+userId).mkdirs();
        }

		// Without a reportId the design compiles to temp.jasper in the user's directory, so
		// successive unsaved reports overwrite one another.
		if(reportId != null){

			jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";

		}else{

			jasper_file = jasper_file+File.separator+userId+File.separator+"temp.jasper";

		}


		SDResourceBundle bnd = new SDResourceBundle(locale);

		Hashtable qry = getSummarySubQuery(locale,false);

		String query = getSummaryMainQuery(locale,false);

		ArrayList columnIds1 = ReportUtil.getInstance().getSubReportColumnIds(getSubReportIds());

		ArrayList columnIds2 = ReportUtil.getInstance().getMainReportColumnIds(getModuleID(),false);

		HashMap hpid = getParamHeaderColumnID();

		String param_id = (String)hpid.get("PARAM_COLUMN");

		String header_id = (String)hpid.get("HEADER_COLUMN");


		ArrayList columnIds = append(columnIds1,columnIds2);

		HashMap colDetails = ReportUtil.getInstance().getSummaryColumnDetails(getModuleID(),columnIds,locale);

		SummaryReport sr = new SummaryReport(locale,colDetails,userId);

		// English fallback, used when the resource bundle lacks the key and getString throws.
		String created_on_msg = "Created on"; //NO I18N

		try{

			created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
		}
		catch(Exception e){}

		Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();

		String dformat = fld.get("date_format").toString();

		sr.setDateFormat(dformat);

		sr.setCreatedOni18nMessage(created_on_msg);

		sr.setLogo(prop.getProperty("logo"));

		String address = bnd.getString("sdp.reports.customreport.generatedby")+" ";

		address+=ReportUtil.getInstance().getUserName(userId);

		sr.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address);

		sr.addMainQuery(query);

		sr.addFields(columnIds2);

		sr.addTitle(getReportTitle());

		String icon = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"+File.separator+"customimages"+File.separator+hpid.get("ICON_FILE"); //NO I18N

		sr.setSummaryHeaderIcon(icon);

		// The parameter column is removed from the main column list only after addFields. It stays
		// a field of the query but is left out of the detail columns.
		columnIds2.remove(new Long(param_id));

		sr.addSubReportQuery(qry);

		sr.setParamColumn(param_id);

		sr.setSubReportIds(getSubReportIds());

		sr.addDetails(columnIds2,header_id);

		JasperDesign jd = sr.getDesign();

		// The design is compiled to disk first, because the fill below loads the report from this
		// file path. A saved reportId then finds it on the next compiled-jasper call.
		JasperCompileManager.compileReportToFile(jd,jasper_file);

		HashMap map = new LinkedHashMap();

		map.put("title",getReportTitle());

		JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");

		map.put("REPORT_VIRTUALIZER",virtualizer);

		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();

		if(dateFilterColumn != null && ("predefined".equals(preDateFilterType))){

			ReportUtil repUtil = ReportUtil.getInstance();

                        String filter_type = ReportUtil.getDateFilterTypeName(getDateFilterType());

			filter_type = filter_type.toLowerCase().replaceAll(" ","_");

			ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);

			map.put("fromdate",ht.get(0));
			map.put("todate",ht.get(1));

		}

		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");

		try
		{
		    conn = relapi.getConnection();

		    JasperPrint print = JasperFillManager.fillReport(jasper_file,map,conn);

			if(print != null && print.getPages().size() > 0){

				virtualizer.setReadOnly(true);

				if(print==null)
					throw new Exception("Unable to generate html file!!!");//NO I18N

				noOfPages = print.getPages().size();

				String report_type = prop.getProperty("report_type");//NO I18N

				JRExporter exporter = null;

				if("PDF".equals(report_type)){//NO i18N

					exporter= new JRPdfExporter();
				}
				else if("XLS".equals(report_type)){//NO i18N

					exporter = new JExcelApiExporter();

					exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
				}

                                else if("CSV".equals(report_type)){ //NO I18N

                                    exporter = new JRCsvExporter();

                                    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
                                
                                }

				else{

					exporter = new JRHtmlExporter();

					exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));

					exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				}


				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,out_file);
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);

				if(req != null && noOfPages > 0){

					exporter.setParameter(JRExporterParameter.PAGE_INDEX ,new Integer(0));
				}

				exporter.exportReport();
			}
			else{

				 new File(out_file).createNewFile();
			}

			if(req != null){

				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);

				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);

				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);

			}

		}
		catch (Exception e)
		{
			throw e;
		}
		finally{
		if(conn!=null&&(!conn.isClosed()))
		    conn.close();
		}
		return out_file;
	}

}
