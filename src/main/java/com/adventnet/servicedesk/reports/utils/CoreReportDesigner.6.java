package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JROrigin;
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
import net.sf.jasperreports.engine.export.JROriginExporterFilter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;

public class CoreReportDesigner {
    private Long userId = null;

	/**
	 * Expects columns in a fixed order: 1 is a long (read but not used for the plotted value), 2
	 * is the timestamp in millis that picks the period, 3 is the group value that names the
	 * series. An empty result set gives an empty collection.
	 */
	private TimeSeriesCollection getTimeSeriesData(String dformat, ResultSet rs, ColumnData tgroup) throws Exception {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		// Create Hashmap to group the TimeSeriesData
		HashMap map = new LinkedHashMap();
		// Now time to create Regular Time Period object for x-axis
		Class c = null;
		if ("Year".equals(dformat)) {
			c = Year.class;
		} else if ("Month".equals(dformat)) {
			c = Month.class;
		} else if ("Day".equals(dformat)) {
			c = Day.class;
		} else if ("Week".equals(dformat)) {
			c = Week.class;
		} else if ("Quarter".equals(dformat)) {
			c = Quarter.class;
		}

		String grp_col = null; // Hold the grouping column
		Vector v = null;
		Locale locale = ReportUtil.getInstance().getLocale(null);
		Calendar cal = Calendar.getInstance(locale);
		TimeSeriesData tsd = null;
		if ("java.util.Date".equals(tgroup.DATA_TYPE)) {
			while (rs.next()) {
				// Date groups are keyed by calendar day, so rows with different times on the same
				// day fall into one series.
				grp_col = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
				cal.setTimeInMillis(rs.getLong(2));
				if (map.get(grp_col) != null) {
					v = (Vector) map.get(grp_col);
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				} else {
					v = new Vector();
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				}
				// The put repeats for an existing key; it is only needed the first time, when v is
				// a new Vector.
				map.put(grp_col, v);
			}
		} else if ("java.lang.Boolean".equals(tgroup.DATA_TYPE)) {
			while (rs.next()) {
				// Boolean groups are keyed by their text, giving at most two series, "true" and
				// "false".
				grp_col = new Boolean(rs.getBoolean(3)).toString();
				cal.setTimeInMillis(rs.getLong(2));
				if (map.get(grp_col) != null) {
					v = (Vector) map.get(grp_col);
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				} else {
					v = new Vector();
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				}
				map.put(grp_col, v);
			}
		} else {
			while (rs.next()) {
				// A null group value becomes a null key here, and the cast at line 128 still
				// accepts it as a series name.
				grp_col = rs.getString(3);
				cal.setTimeInMillis(rs.getLong(2));
				if (map.get(grp_col) != null) {
					v = (Vector) map.get(grp_col);
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				} else {
					v = new Vector();
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				}
				map.put(grp_col, v);
			}
		}
		if (map != null && map.size() > 0) {
			String group_data = null;
			TimeSeries ts = null;
			for (Iterator it = map.keySet().iterator(); it.hasNext();) {
				group_data = (String) it.next();
				// Series are built in the order their group keys first appeared in the result set,
				// because the map is a LinkedHashMap.
				ts = new TimeSeries(group_data, c);
				v = (Vector) map.get(group_data);
				int size = v.size();
				for (int i = 0; i < size; i++) {
					tsd = (TimeSeriesData) (v.get(i));
					try {
						// Every row counts as 1.0 in its period; a second row landing in the same
						// period makes add throw, and the catch turns that into an increment of
						// the existing count, so each series holds row counts per
						// Year/Month/Day/Week/Quarter bucket.
						ts.add(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE),
								1.0d);
					} catch (Exception e) {
						// Rows whose period is already in the series end up here; the value read
						// back is the running count for that period, and the update adds one to
						// it.
						Number l = ts.getValue(RegularTimePeriod.createInstance(c, tsd.date,
								RegularTimePeriod.DEFAULT_TIME_ZONE));
						ts.update(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE),
								l.longValue() + 1);
					}
				}
				dataset.addSeries(ts);
			}
			// Points are treated as instants, not spans, when the chart draws them.
			dataset.setDomainIsPointsInTime(true);
		}
		return dataset;
	}

	/**
	 * Re-exports a matrix report from a filled design and the parameter map that
	 * generateMatrixReport saved under userId + "_previewmap". The report's own .jasper is
	 * preferred, then temp.jasper; if neither exists or no map was saved, the preview fails.
	 */
	public String generateMatrixReportPreview(Properties prop) throws Exception {
		String jasper_file = System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports";
		String reportId = prop.getProperty("reportId");
		if (!(new File(jasper_file + File.separator + this.userId).isDirectory())) {
			new File(jasper_file + File.separator + this.userId).mkdirs();
		}
		jasper_file = getUserJasperFile(jasper_file + File.separator + this.userId, reportId);
		boolean jasper_avail = new File(jasper_file).exists();
	   	 if(!jasper_avail) {
       	 	jasper_file = System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports";
       		 jasper_file = jasper_file + File.separator + this.userId + File.separator + "temp.jasper";
           	 jasper_avail = new File(jasper_file).exists();
            	if(!jasper_avail) {	
	       			throw new Exception("Unable to generate preview");
	   			}
		}
		HashMap map = (HashMap)ReportUtil.getInstance().getUserReportProperties(this.userId+"_previewmap");
		if(map==null) {	
	       		throw new Exception("Unable to generate preview");
		}
		// One unpaginated page is forced so that the width fixes below can assume every element
		// sits on page 0.
		map.put("IS_IGNORE_PAGINATION", new Boolean(true));
		
		// Pages are swapped out to files in the reports folder, keeping up to 50 in memory; the
		// map is shared with the saved preview state, so this entry replaces the earlier
		// virtualizer.
		JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports");
        map.put("REPORT_VIRTUALIZER",virtualizer);
        
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		try {
			conn = relapi.getConnection();
			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
			// Once filling is done the virtualizer only reads pages back, which the exporters
			// need.
			virtualizer.setReadOnly(true);
			// Marker widths (100000-100004) are resized to fit the rightmost element
			List list1 = print.getPages();
			JRPrintPage jpp = (JRPrintPage)list1.get(0);
			List list2 = jpp.getElements();
			JRPrintElement jpe = null;
			int max = 0;
			int index = 0;
			// max is the largest left x of any element, not its right edge; the page then gets 100
			// units past it. For example, max 900 gives a page width of 1000.
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				if(jpe.getX()>max) {
					max = jpe.getX();
				}
			}
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				// The design uses widths 100000 to 100004 as placeholder markers. 100000 and
				// 100001 span the full width. 100002 is a 265-wide box placed at max-165, so it
				// ends at max+100. 100003 and 100004 split the page into a left half and a right
				// half.
				if(jpe.getWidth() == 100000) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100001) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100002) {
					jpe.setWidth(265);
					jpe.setX(max-165);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100003) {
					jpe.setWidth(max/2);
					jpe.setX(5);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100004) {
					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);				
					list2.set(j, jpe);
				}
			}
			print.setPageWidth(max+100);
			
			// print was already used above, so this check cannot stop a null print before those
			// calls would fail.
			if (print == null) {
				throw new Exception("Unable to generate html file!!!");
			}
			String report_type = prop.getProperty("report_type");
			JRExporter exporter = null;
			if ("PDF".equals(report_type)) {
				exporter = new JRPdfExporter();
			} else if ("XLS".equals(report_type)) {
				exporter = new JExcelApiExporter();
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			} else if ("CSV".equals(report_type)) {
				exporter = new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			} else {
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}
			// The title band is filtered out only when the "removeTitle" setting is "true" and no
			// module was given. JROrigin band type 2 is the title band.
			if(ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true") && prop.getProperty("module") == null)
			{
				// Filter out the title band
				JROriginExporterFilter ex = new JROriginExporterFilter();
				ex.addOrigin(new JROrigin((byte) 2));
				exporter.setParameter(JRExporterParameter.FILTER, ex);
			}
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.exportReport();
		} catch (Exception e) {
			// Rethrowing here still lets finally close the connection on any failure.
			throw e;
		} finally {
			if (conn != null) {
				if (!conn.isClosed()) {
					conn.close();
				}
			}
		}
		return out_file;
	}

	/**
	 * Builds the Jasper design from the current report settings, compiles it into the user's
	 * folder, fills it and exports it to report_file. A named report goes to <reportId>.jasper,
	 * and an unnamed one to temp.jasper, which the preview method falls back on.
	 */
	public String generateMatrixReport(HttpServletRequest req, Properties prop) throws Exception {
		String jasper_file = System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports";
		if (!(new File(jasper_file + File.separator + this.userId).isDirectory())) {
			(new File(jasper_file + File.separator + this.userId)).mkdirs();
		}
		String reportId = prop.getProperty("reportId");
		if (reportId != null) {
			jasper_file = getUserJasperFile(jasper_file + File.separator + this.userId, reportId);
		} else {
			jasper_file = jasper_file + File.separator + this.userId + File.separator + "temp.jasper";
		}
		long module_id = getModuleID();
		Locale locale = null;
		if (req != null) {
			locale = ResourcesUtil.getInstance().getLocale(req);
		} else {
			// Without a request, the locale comes from the stored user id, so userId must be set
			// here or the unboxing throws.
			locale = ResourcesUtil.getInstance().getLocale(userId.longValue());
		}
		SDResourceBundle bnd = new SDResourceBundle(locale);
		String report_query = (String)getQuery(locale,false).get("report_query");
		
		// The query is saved for the user before the design is built, so later requests can reuse
		// it.
		ReportUtil.getInstance().setUserReportProperties(this.userId+"_query", report_query);
		Map map = new LinkedHashMap();
		map.put("IS_IGNORE_PAGINATION", new Boolean(true));
		map.put("title", getReportTitle());
		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();
		//To add the date filter parameters for matrix report.
		if (dateFilterColumn != null) {
			// Only predefined ranges are turned into concrete from/to dates here. The type name is
			// lowercased and spaces become underscores, so "This Week" becomes "this_week".
			if ("predefined".equals(preDateFilterType)) {
				String filter_type = ReportUtil.getInstance().getDateFilterTypeName(getDateFilterType());
				filter_type = filter_type.toLowerCase();
				filter_type = filter_type.replaceAll(" ", "_");
				ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
				map.put("fromdate1", ht.get(0));
				map.put("todate1", ht.get(1));
			}
		}
		HashMap colDetails = getColumnDetails(new Long(module_id), locale);
		if ("simple".equals(getMatrixReportType())) {
			SetupMatrixReportPage smrp = new SetupMatrixReportPage();
			Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
			String dformat = fld.get("date_format").toString();
			// If a setting is missing or not a number, the rest of this block is skipped and
			// printed, leaving the builder with its defaults for every setter not yet reached.
			try {
				int width = Integer.parseInt(fld.get("cell_width").toString());
				int height = Integer.parseInt(fld.get("cell_height").toString());
				String created_on_msg = "Created on";
				String total_msg = "Total";
				try{
					created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
					total_msg = bnd.getString("sdp.reports.default.totalmsg");
				} catch(Exception ee) {
				}
				smrp.setCreatedOni18nMessage(created_on_msg);
				smrp.setTotali18nMessage(total_msg);
				String replace_null_as = fld.get("replace_null_as").toString();
				try{
					// The setting is tried as a bundle key first; if that lookup fails, the raw
					// setting text is used as the replacement.
					replace_null_as = bnd.getString(replace_null_as);
				} catch(Exception ee) {
				} 
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(dformat);
				smrp.setGroupDateFormat(fld.get("group_date_format").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			smrp.setLogo(prop.getProperty("logo"));
			smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
			String address = bnd.getString("sdp.reports.customreport.generatedby") + " ";
			address = address + ReportUtil.getInstance().getUserName(this.userId);
			smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address);
			ColumnData top = (ColumnData)colDetails.get(getSimpleTopColumn());
			ColumnData left = (ColumnData)colDetails.get(getSimpleLeftColumn());
			ColumnData summary_col = (ColumnData)colDetails.get(getSimpleMatrixCountColumn());
			if (summary_col == null) {
				// When no count column is set, the left column is counted.
				summary_col = left;
			}
			JasperDesign jd = smrp.getJasperDesign(top, left, summary_col, getSimpleMatrixSummaryType(), report_query,
					locale.getLanguage());
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		} else // advanced matrix report
		{
			SetupAdvancedMatrixReportPage smrp = new SetupAdvancedMatrixReportPage();
			Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
			String dformat = fld.get("date_format").toString();
			try {
				int width = Integer.parseInt(fld.get("cell_width").toString());
				int height = Integer.parseInt(fld.get("cell_height").toString());
				String created_on_msg = "Created on";
				String total_msg = "Total";
				try{
					created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
					total_msg = bnd.getString("sdp.reports.default.totalmsg");
				} catch(Exception ee) {
				}
				smrp.setCreatedOni18nMessage(created_on_msg);
				smrp.setTotali18nMessage(total_msg);
				String replace_null_as = fld.get("replace_null_as").toString();
				try{
					replace_null_as = bnd.getString(replace_null_as);
				} catch(Exception ee) {
				}
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(dformat);
				smrp.setGroupDateFormat(fld.get("group_date_format").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			smrp.setLogo(prop.getProperty("logo"));
			smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
			String address_org = bnd.getString("sdp.reports.customreport.generatedby") + " ";
			address_org = address_org + ReportUtil.getInstance().getUserName(this.userId);
			smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address_org);
			// prepare a Hashtable to pass required columns
			Hashtable hash = new Hashtable();
			hash.put("group-1", colDetails.get(getMatrixGroup1()));
			if (colDetails.get(getMatrixGroup2()) != null) {
				hash.put("group-2", colDetails.get(getMatrixGroup2()));
			}
			if (colDetails.get(getMatrixGroup3()) != null) {
				hash.put("group-3", colDetails.get(getMatrixGroup3()));
			}
			// The count column falls back to the deepest group that is present: group-3, then
			// group-2, then group-1.
			if (colDetails.get(getMatrixCountColumn()) != null) {
				hash.put("count_column", colDetails.get(getMatrixCountColumn()));
			} else {
				if (colDetails.get(getMatrixGroup3()) != null) {
					hash.put("count_column", colDetails.get(getMatrixGroup3()));
				} else {
					if (colDetails.get(getMatrixGroup2()) != null) {
						hash.put("count_column", colDetails.get(getMatrixGroup2()));
					} else {
						hash.put("count_column", colDetails.get(getMatrixGroup1()));
					}
				}
			}
			hash.put("date_column", colDetails.get(getMatrixDateColumn()));
			hash.put("summary_type", getMatrixSummaryType());
			hash.put("column_groupby", getMatrixColumnGroupBy());
			JasperDesign jd = smrp.getJasperDesign(hash, report_query, locale.getLanguage());
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		}
		LinkedHashMap map1 = new LinkedHashMap();
		map.put("Details", map1);
		map.put("query", report_query);
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		try {
			conn = relapi.getConnection();
			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports");
            map.put("REPORT_VIRTUALIZER",virtualizer);
			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
			virtualizer.setReadOnly(true);
			// The fill result is checked before its pages are read, unlike in the preview method.
			if (print == null) {
				throw new Exception("Unable to generate html file!!!");
			}
			// Marker widths (100000-100004) are resized to fit the rightmost element
			List list1 = print.getPages();
			JRPrintPage jpp = (JRPrintPage)list1.get(0);
			List list2 = jpp.getElements();
			JRPrintElement jpe = null;
			int max = 0;
			int index = 0;
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				if(jpe.getX()>max) {
					max = jpe.getX();
				}
			}
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				if(jpe.getWidth() == 100000) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100001) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100002) {
					jpe.setWidth(265);
					jpe.setX(max-165);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100003) {
					jpe.setWidth(max/2);
					jpe.setX(5);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100004) {
					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);				
					list2.set(j, jpe);
				}
			}
			print.setPageWidth(max+100);
			
			String report_type = prop.getProperty("report_type");
			JRExporter exporter = null;
			if ("PDF".equals(report_type)) {
				exporter = new JRPdfExporter();
			} else if ("XLS".equals(report_type)) {
				exporter = new JExcelApiExporter();
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			} else if ("CSV".equals(report_type)) {
				exporter = new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			} else {
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.exportReport();
			// Preview state is saved only for interactive requests. The saved map still holds the
			// virtualizer and query used here, and the preview method reuses it.
			if(req != null) {
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_out_file", out_file);
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_previewmap", map);
				ReportUtil.getInstance().writeJasperPrintIntoFile(print,this.userId);	
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (conn != null) {
				if (!conn.isClosed()) {
					conn.close();
				}
			}
		}
		return out_file;
	}

	private ColumnData getGroupColumn(HashMap colDetails) throws Exception {
		ColumnData cd = (ColumnData) colDetails.get(getTabularGroupColumn());
		return cd;
	}

	/**
	 * Gives the path of the report's compiled file inside userDir.
	 */
	private String getUserJasperFile(String userDir, String reportId) throws Exception {
		File dir = new File(userDir);
		File file = new File(dir, reportId + ".jasper");
		// Canonical paths resolve ".." and links, so a reportId that points outside the user's
		// directory is rejected rather than read or written; the trailing separator also stops a
		// sibling directory sharing the prefix from passing.
		if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
			throw new Exception("Invalid report id");
		}
		return userDir + File.separator + reportId + ".jasper";
	}
}
