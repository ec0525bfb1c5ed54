package com.adventnet.servicedesk.reports.utils;

import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeriesCollection;

public class CoreReportDesigner {

	/**
	 * Generates the chart
	 * @param rs The result set
	 * @param colDetails The table columns
	 * @param prop The properties required - graph path
	 * @param tooltip whether the chart gets tooltips
	 * @param locale The locale used for labels and date formats
	 * @return The generated chart details, or null if no chart type is set
	 * @throws java.lang.Exception If the chart was not generated
	 */
	private Hashtable generateChart(ResultSet rs,HashMap colDetails,Properties prop,boolean tooltip, Locale locale) throws Exception {
		Hashtable graph_dt = null;		
		SDResourceBundle bnd = new SDResourceBundle(locale);
		String graph = prop.getProperty("graph_path");
		HashMap chartProperties = this.getChartProperties();
		if(chartProperties != null && chartProperties.get("chartType") != null) {
			// The graph path from the caller is handed to the generator inside the same map that
			// carries the chart settings.
			chartProperties.put("graph", graph);
			// chartType may be stored in any form whose toString parses as a long. A non-numeric
			// value throws NumberFormatException.
			long chartType = Long.parseLong(chartProperties.get("chartType").toString());
			// Types 1 to 3 and 14 share the pie dataset. 1 is a 2D pie, 14 a ring, and 2 or 3 a 3D
			// pie, as chosen below.
			if((chartType >= 1L) && (chartType <= 3L) || (chartType == 14L)) {		
				// Every pie variant expects column 1 to hold the value and column 2 the group key.
				// Both group_column and data_column must resolve to entries in colDetails.
				ColumnData grp = (ColumnData)colDetails.get((Long)chartProperties.get("group_column"));
				ColumnData cnt = (ColumnData)colDetails.get((Long)chartProperties.get("data_column"));

				String data_type = null;
				DefaultPieDataset dataset = new DefaultPieDataset();
				// A date group column is the only pie case that adds up repeated keys. In the
				// branches below, setValue replaces, so a repeated group key keeps only its last
				// row's value.
				if("java.util.Date".equals(grp.DATA_TYPE)) {	// group column is a date
					String date = null;
					Long data_set = null;
					Long l = null;
					while(rs.next())
					{
						// Column 2 holds the date as epoch milliseconds. Formatting to day
						// precision makes every row from the same calendar day share one pie key.
						date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
						try {
							l = rs.getLong(1);
							// The lookup fails when this day has no slice yet (unknown key, or
							// null on unboxing), so the catch stores the row's value as the day's
							// first total. Two rows of 5 and 3 on the same day give one slice of
							// 8.
							data_set = (Long)dataset.getValue(date);
							dataset.setValue(date, new Long(l.longValue()+data_set.longValue()));
						}catch(Exception e){
							dataset.setValue(date, l);
						}
					}
					data_type = "java.lang.Long";
				}
				else if("java.lang.Long".equals(cnt.DATA_TYPE)) {
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getLong(1));
					}
					data_type = "java.lang.Long";
				}
				else if("java.lang.Double".equals(cnt.DATA_TYPE)) {
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getDouble(1));
					}
					data_type = "java.lang.Double";
				}
				else if("java.lang.Integer".equals(cnt.DATA_TYPE)) {
					// The Integer values are read as long, but the type passed on stays
					// java.lang.Integer.
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getLong(1));
					}
					data_type = "java.lang.Integer";
				}
				else if("java.lang.String".equals(cnt.DATA_TYPE)) {
					// A String data column is plotted as the row count held in column 1, so the
					// value type reported is Long.
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getLong(1));
					}
					data_type = "java.lang.Long";
				}
				else if("java.lang.Boolean".equals(cnt.DATA_TYPE)) {
					String bool = null;
					while(rs.next()) {
						bool = rs.getString(2);
						// Only the exact string "0" counts as false. Any other value, including
						// null, is labelled true.
						if("0".equals(bool)) {
							bool = cnt.COLUMN_NAME+" (false)";
						}
						else {
							bool = cnt.COLUMN_NAME+" (true)";
						}
						dataset.setValue(bool, rs.getLong(1));
					}
					data_type = "java.lang.Long";
				}
				String graph_title = grp.DISPLAY_NAME;
				// summary_by must be present, or toString throws. Any value other than "count"
				// gets the "Sum" title.
				if("count".equals(chartProperties.get("summary_by").toString())) {
					graph_title = graph_title + " Vs Count";
				}else {
					graph_title = graph_title + " Vs Sum";
				}
				chartProperties.put("title", graph_title);
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				if(chartType == 1L) {
					graph_dt = ChartGenerator.generate2DPieChart(chartProperties, tooltip);
				}
				else if(chartType == 14L) {
					graph_dt = ChartGenerator.generateRingChart(chartProperties, tooltip);
				}
				else {
					graph_dt = ChartGenerator.generate3DPieChart(chartProperties, tooltip);
				}
			}
			else if((chartType >= 4L) && (chartType <= 9L)) {
		
				ColumnData xbarg1 = (ColumnData)colDetails.get((Long)chartProperties.get("barXGroup1"));
				ColumnData xbarg2 = (ColumnData)colDetails.get((Long)chartProperties.get("barXGroup2"));
				ColumnData ybar = (ColumnData)colDetails.get((Long)chartProperties.get("barYCountColumn"));
				String data_type = null;
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				// Both groups present gives one series per value of column 3. With only the first
				// group, a single series keyed by that column's display name is used.
				if(xbarg1 != null && xbarg2 != null && ybar != null) {
					if("java.lang.Long".equals(ybar.DATA_TYPE)) {
						data_type = ybar.DATA_TYPE;
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									// DefaultCategoryDataset throws for an unknown row or column
									// key, so the first row for a series and day lands in the
									// catch and seeds the sum.
									n = dataset.getValue(grp2, date);
									// Summing is needed because several rows collapse onto the
									// same day label once time of day is dropped.
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								// When the second group is the date, the formatted day becomes the
								// series and column 2's text becomes the category, the reverse of
								// the branch above.
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							// With no date column, keys are taken as returned. A repeated
							// series/category pair overwrites rather than adds.
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Double".equals(ybar.DATA_TYPE)) {
						data_type = ybar.DATA_TYPE;
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Integer".equals(ybar.DATA_TYPE)) {
						data_type = ybar.DATA_TYPE;
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									// Integer sums use int arithmetic and wrap past
									// Integer.MAX_VALUE.
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.String".equals(ybar.DATA_TYPE)) {
						// A String y column is plotted as the count in column 1, so values are
						// read as long.
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Boolean".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								// The series here is the boolean of column 3, giving at most the
								// two series "true" and "false".
								grp2 = new Boolean(rs.getBoolean(3)).toString();
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = new Boolean(rs.getBoolean(3)).toString();
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), new Boolean(rs.getBoolean(3)).toString(), rs.getString(2));
							}
						}
					}
				}
				else if(xbarg1 != null && ybar != null) {
					if("java.lang.Long".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									// In the single-group case, the day label is the series and
									// the column's display name the only category, so each day
									// becomes its own bar.
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.util.Date".equals(ybar.DATA_TYPE)) {
						// A Date y column is plotted from the long in column 1, and java.util.Date
						// is still passed on as the data type.
						data_type = "java.util.Date";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.Double".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Double";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.Integer".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Integer";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.String".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.Boolean".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								// The category key here is a Boolean object rather than a String,
								// so it compares only with other Boolean keys.
								dataset.setValue(rs.getLong(1), new Boolean(rs.getBoolean(2)), xbarg1.DISPLAY_NAME);
							}
						}
					}
				}
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				// Bar charts take the report title, not a group-versus-count title as the pies do.
				chartProperties.put("title", getReportTitle());
				chartProperties.put("x-axis-name", xbarg1.DISPLAY_NAME);
				// The y axis is always labelled with the localised count text, whatever the
				// summary mode.
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				// Types 4 and 5 are plain 2D and 3D bars, 6 and 7 stacked 2D and 3D, 8 layered and
				// 9 overlaid.
				if(chartType == 4L) {
					graph_dt = ChartGenerator.generateBarChart(chartProperties, tooltip);
				}
				else if(chartType == 6L) {
					graph_dt = ChartGenerator.generateBarChartStacked(chartProperties, tooltip);
				}
				else if(chartType == 5L) {
					graph_dt = ChartGenerator.generateBarChart3D(chartProperties, tooltip);
				}
				else if(chartType == 7L) {
					graph_dt = ChartGenerator.generateBarChartStacked3D(chartProperties, tooltip);
				}
				else if(chartType == 8L) {
					graph_dt = ChartGenerator.generateLayeredBarChart(chartProperties, tooltip);
				}
				else if(chartType == 9L) {
					graph_dt = ChartGenerator.generateOverLaidBarChart(chartProperties, tooltip);
				}
			}
			else if(chartType == 10L) {
				ColumnData ldate = (ColumnData)colDetails.get((Long)chartProperties.get("lineXDate"));
				ColumnData lgroup = (ColumnData)colDetails.get((Long)chartProperties.get("lineXGroup"));
				// The count column is the group column itself, so the null check below depends
				// only on the date and group columns.
				ColumnData lcount = lgroup;
				// lineDateFormat must be present and be a valid SimpleDateFormat pattern. It sets
				// how coarse each x category is. For example, a month-only pattern puts a whole
				// month into one column.
				String dformat = chartProperties.get("lineDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat, locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				// The data type is fixed to Long because the values are row counts, not column
				// values.
				chartProperties.put("data_type", "java.lang.Long");
				if(ldate != null && lgroup != null && lcount != null) {
					Calendar cal = Calendar.getInstance(locale);
					Number tmpl = null;
					String row = null;
					String col = null;
					long val = 0;
					if("java.util.Date".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							// Column 2 is the x date in epoch milliseconds, formatted with the
							// locale-aware pattern above.
							cal.setTimeInMillis(rs.getLong(2));
							row = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
							col = sdf.format(cal.getTime());
							try {
								// Line charts count rows per group and period and ignore column 1.
								// The first hit is stored as 1, and later hits add 1.
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							// Only the exact string "1" maps to "yes". Everything else, including
							// null, is "no".
							if("1".equals(row)) {
								row = "yes";
							}
							else {
								row = "no";
							}
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					chartProperties.put("x-axis-name", lgroup.DISPLAY_NAME);
					chartProperties.put("dataset", dataset);
					chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
					// The chart is only generated when both columns resolve. Otherwise graph_dt
					// stays null.
					graph_dt = ChartGenerator.generateLineChart(chartProperties, tooltip);
				}
			}
			else if(chartType == 11L) {
				ColumnData tdate = (ColumnData)colDetails.get((Long)chartProperties.get("timeXDate"));
				ColumnData tgroup = (ColumnData)colDetails.get((Long)chartProperties.get("timeXGroup"));
				ColumnData tcount = (ColumnData)colDetails.get((Long)chartProperties.get("timeYCountColumn"));
				String dformat = chartProperties.get("timeDateFormat").toString().trim();
				// Time series grouping and date handling are done by getTimeSeriesData, using the
				// timeDateFormat pattern and the group column.
				TimeSeriesCollection tsd = getTimeSeriesData(dformat, rs, tgroup);
				chartProperties.put("title", getReportTitle());
				// timeXGroup must resolve to a column, since its display name labels the x axis.
				chartProperties.put("x-axis-name", tgroup.DISPLAY_NAME);
				chartProperties.put("dataset", tsd);
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateTimeSeriesChart(chartProperties, tooltip);
			}
			else if(chartType == 12L) {
				ColumnData ldate = (ColumnData)colDetails.get((Long)chartProperties.get("areaXDate"));
				ColumnData lgroup = (ColumnData)colDetails.get((Long)chartProperties.get("areaXGroup"));
				ColumnData lcount = lgroup;
				// The area chart repeats the line chart's counting: rows are counted per group and
				// period, and column 1 is not read.
				String dformat = chartProperties.get("areaDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat, locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				chartProperties.put("data_type", "java.lang.Long");
				if(ldate != null && lgroup != null && lcount != null) {
					Calendar cal = Calendar.getInstance(locale);
					Number tmpl = null;
					String row = null;
					String col = null;
					long val = 0;
					if("java.util.Date".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							if("1".equals(row)) {
								row = "yes";
							}
							else {
								row = "no";
							}
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){ 
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					chartProperties.put("x-axis-name", lgroup.DISPLAY_NAME);
					chartProperties.put("dataset", dataset);
					chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
					// The area chart is only generated when the date and group columns both
					// resolve.
					graph_dt = ChartGenerator.generateAreaChart(chartProperties, tooltip);
				}
			}
			else if(chartType == 13L) {
				ColumnData xstepg1 = (ColumnData)colDetails.get((Long)chartProperties.get("stepXGroup1"));
				ColumnData xstepg2 = (ColumnData)colDetails.get((Long)chartProperties.get("stepXGroup2"));
				ColumnData ystep = (ColumnData)colDetails.get((Long)chartProperties.get("stepYCountColumn"));
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				// Step charts follow the bar layout: column 1 is the value, column 2 the first
				// group and column 3 the second group as series. Boolean y columns are not
				// handled, so no data is added for them.
				if(xstepg1 != null && xstepg2 != null && ystep != null) {
					if("java.lang.Long".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Double".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Integer".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.String".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
				}
				else if(xstepg1 != null && ystep != null) {
					if("java.lang.Long".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									// With a single group, every value goes into one series keyed
									// by the empty string.
									n = dataset.getValue("", date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), "", date);
								}
							}
						}
						else {
							// Without a date, category keys come straight from column 2, and a
							// repeated key keeps its last value.
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), "", rs.getString(2));
							}
						}
					}
					else if("java.lang.Double".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue("", date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), "", date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), "", rs.getString(2));
							}
						}
					}
					else if("java.lang.Integer".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue("", date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), "", date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), "", rs.getString(2));
							}
						}
					}
					else if("java.lang.String".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue("", date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), "", date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), "", rs.getString(2));
							}
						}
					}
				}
				chartProperties.put("dataset", dataset);
				chartProperties.put("title", getReportTitle());
				chartProperties.put("x-axis-name", xstepg1.DISPLAY_NAME);
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				// The step chart gets no data_type entry of its own, so one from chartProperties
				// is used if present.
				graph_dt = ChartGenerator.generateStepChart(chartProperties, tooltip);				
			}
		}
		else {
			// Without a chart type, no result set rows are read and the caller gets null.
			return null;
		}		
		// This stays null for chart types outside 1 to 14, and when a required column for a line
		// or area chart is missing.
		return graph_dt;
	}
}
