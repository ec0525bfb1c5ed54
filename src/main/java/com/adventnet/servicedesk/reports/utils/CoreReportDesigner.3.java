package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds and persists a report definition from its stored settings, and holds the
 * getters and setters for those settings.
 */
public class CoreReportDesigner
{
	private Long userId = null;
	private boolean pageSummary = false;
	private boolean summaryOnly = false;

    /**
     * Turns the stored settings into one DataObject and persists it in a single add. Editing an
     * existing report deletes it first and rebuilds it, so every child row is recreated and no
     * partial update is ever made.
     */
    private DataObject addNew(HttpServletRequest req) throws Exception{
		String reportType = getReportType();
		System.out.println(" reportType = "+reportType);
		// The type id decides which branch below persists the report. Any type name that is not
		// recognised falls through to the matrix check, so it ends up as 3 or 4, never -1.
		int reportTypeId = -1;
		if("Tabular Reports".equals(reportType)){
			reportTypeId = 1;
		}else if("Summary Reports".equals(reportType)){
			reportTypeId = 5;
		}else if("QTabular Reports".equals(reportType)){
			reportTypeId = 2;
		}else if("simple".equals(getMatrixReportType())){
			reportTypeId = 3;
		}else{
			reportTypeId = 4;
		}
		// A non-null id means an existing report is being edited. Its schedule row is read before
		// the delete so that it can be re-attached to the new report.
		Long reportId = (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_reportId");
		System.out.println("Getting report ID = "+reportId);
		Row schedule = null;
		Long reportOwnerId = userId;
		if(reportId != null){
			schedule = ReportUtil.getInstance().getScheduleRow(reportId, userId);
			// When canDeleteReport answers "-1", the rebuilt report is stored with owner -1
			// instead of the current user.
			if("-1".equals(ReportUtil.getInstance().canDeleteReport(reportId, userId))){
				reportOwnerId = new Long(-1);
			}
			ReportUtil.getInstance().deleteReport(userId, reportId, false);
		}

		DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row row1 = new Row("CustomReport_Details");
		row1.set("REPORT_NAME", getReportName());
		row1.set("REPORT_DESC", getReportDesc());
		row1.set("MODULE_ID",getModuleID());
		row1.set("FOLDER_ID", getFolderId());
		row1.set("REPORT_TITLE",getReportTitle());
		row1.set("REPORTTYPE_ID",reportTypeId);
		if("public".equals(getReportVisibility())){
			row1.set("IS_PUBLIC", new Boolean(true));
		}else{
			row1.set("IS_PUBLIC", new Boolean(false));
		}
		row1.set("OWNERID", reportOwnerId);
		if(schedule != null){
			// The schedule takes the REPORTID of the new row, which replaces the id of the report
			// that was deleted above.
			schedule.set("REPORTID", row1.get("REPORTID"));
			DO.addRow(schedule);
		}

		// query report
		if(reportTypeId == 2){
			DO.addRow(row1);
			Row row2 = null;
			row2 = new Row("CustomReportQuery");
			row2.set("REPORTID", row1.get("REPORTID"));
			row2.set("REPORT_QUERY", ReportUtil.getInstance().getUserReportProperties(userId+"_qreport_query"));
			DO.addRow(row2);
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}

		ArrayList criteriaDetails = getCriteriaDetails();
		if(criteriaDetails != null && criteriaDetails.size() > 0){
			CriteriaDetails cd = null;
			Row row5 = null;
			Long dateFilterColumn = getDateFilterColumn();
			for(int i=0; i < criteriaDetails.size(); i++){
				cd = (CriteriaDetails)criteriaDetails.get(i);
				if(cd !=null){
					// A column id of -1 marks an unused criterion. The date filter column is left
					// out here because it is stored on its own in CustomReport_DateFilter below.
					if(cd.columnID.longValue() != -1 && !cd.columnID.equals(dateFilterColumn)){
						row5 = new Row("CustomReportFilterColumns");
						row5.set("REPORTID",row1.get("REPORTID"));
						row5.set("COLUMN_ID",cd.columnID);
						row5.set("CRITERIA_ID",cd.criteriaID);
						row5.set("MATCH_TYPE",cd.matchType);
							String colType = ReportUtil.getInstance().getColumnType(cd.columnID.toString());
							if("java.util.Date".equals(colType)){
								try{
									cd.value = ReportUtil.getInstance().getDateLongValue(cd.value);
								}catch(Exception e){
									// If conversion fails, the raw string is kept as the value
									// instead of aborting the save.
									cd.value = cd.value;
								}
							}else if("java.sql.Time".equals(colType)){
								try{
									cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
								}catch(Exception e){
									cd.value = cd.value;
								}
							}
						// date and time criteria values are converted before storing; unparsable ones are kept as given
						row5.set("VALUE",cd.value);						
						DO.addRow(row5);
					}
				}
			}
			// The date filter row is written only inside this block, so it is lost if the criteria
			// list is null or empty, even when a date filter column is set.
			if(dateFilterColumn != null){
				String preDateFilterType = getPreDateFilterType();
				Row row5a = new Row("CustomReport_DateFilter");
				row5a.set("REPORTID",row1.get("REPORTID"));
				row5a.set("COLUMN_ID",dateFilterColumn);
				row5a.set("DATEFILTERTYPE",preDateFilterType);
				// A predefined filter stores only the time choice. Any other type stores explicit
				// bounds, and the upper bound is taken at "DayEnd" so that the last day is
				// included.
				if("predefined".equals(preDateFilterType)){
					row5a.set("TIME_CHOICE",getDateFilterType());
				}else{
					row5a.set("FROM_DATE",ReportUtil.getInstance().getDateLongValue(getPreFromDate()));
					row5a.set("TO_DATE",ReportUtil.getInstance().getDateLongValue(getPreToDate(), "DayEnd"));
				}
				DO.addRow(row5a);
			}
		}
		// simple Matrix report
		if(reportTypeId == 3){
			DO.addRow(row1);
			Row row2 = new Row("MatrixReportDetails");
			row2.set("REPORTID",row1.get("REPORTID"));
			row2.set("GROUP_LEFT_COLUMN",getSimpleLeftColumn());
			row2.set("GROUP_TOP_COLUMN",getSimpleTopColumn());
			row2.set("SUMMARY_COLUMN",getSimpleMatrixCountColumn());
			row2.set("SUMMARY_TYPE",getSimpleMatrixSummaryType());
			DO.addRow(row2);
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}

		// advanced Matrix report
		if(reportTypeId == 4){
			DO.addRow(row1);
			Row row2 = new Row("AdvMatrixReportDetails");
			row2.set("REPORTID",row1.get("REPORTID"));
			row2.set("ROW_GROUP1",getMatrixGroup1());
			row2.set("ROW_GROUP2",getMatrixGroup2());
			row2.set("ROW_GROUP3",getMatrixGroup3());
			row2.set("COLUMN_GROUP",getMatrixDateColumn());
			row2.set("COLUMN_GROUP_BY",getMatrixColumnGroupBy());
			row2.set("SUMMARY_COLUMN",getMatrixCountColumn());
			row2.set("SUMMARY_TYPE",getMatrixSummaryType());
			DO.addRow(row2);
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}
		// summary report
		if(reportTypeId == 5){
			DO.addRow(row1);
			Long[] display_cols = getSubReportIds();
			Row row2 = null;
			// A null sub-report list is treated as empty, which leaves just the details row and
			// the criteria.
			int len = (display_cols==null)?0:(display_cols.length);
			for(int i=0 ; i<len; i++){
				if(display_cols[i].longValue() != -1){
					row2 = new Row("SubReportDisplayItems");
					row2.set("REPORTID", row1.get("REPORTID"));
					row2.set("SUBREPORT_ID",display_cols[i]);
					// DISPLAY_ORDER is the 1-based position in the input, and skipped -1 slots
					// still count. For example, ids {7, -1, 9} give orders "1" and "3".
					row2.set("DISPLAY_ORDER",String.valueOf(i+1));
					DO.addRow(row2);
				}
			}
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}
		long chartId = 0;
		HashMap chartProperties = getChartProperties();
		// CHART_ID is set only when a chartType is present, and it must be set before row1 is
		// added. It also selects the chart property table further down.
		if(chartProperties != null && chartProperties.get("chartType") != null){
			chartId = Long.parseLong(chartProperties.get("chartType").toString());
			row1.set("CHART_ID", new Long(chartId));
		}
		DO.addRow(row1);

		HashMap summary = null;

		Long[] display_cols = getDisplayColumnList();
		if(display_cols != null){
			int len = display_cols.length;
			Row row2 = null;
			for(int i=0; i<len; i++){
				if(display_cols[i].longValue() != -1){
					row2 = new Row("CustomReport_DisplayCols");
					row2.set("REPORTID",row1.get("REPORTID"));
					row2.set("COLUMN_ID",display_cols[i]);
					// COLUMN_ORDER keeps gaps where slots were -1, in the same way as
					// DISPLAY_ORDER above.
					row2.set("COLUMN_ORDER",String.valueOf(i+1));
					DO.addRow(row2);
				}
			}
			String[] data_type = {"java.lang.Integer","java.lang.Double","java.lang.Long","java.sql.Time"};

			ResourcesUtil.getInstance().getLocale(req);
		}
		// Aggregate column rows are written only when at least one display column was chosen. Each
		// null aggregate array counts as empty.
		if(display_cols != null && display_cols.length > 0){

			Long[] count = getCountColumns();
			Long[] sum = getSumColumns();
			Long[] avg = getAvgColumns();
			Long[] min = getMinColumns();
			Long[] max = getMaxColumns();
			int length = count==null?0:count.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_COUNT", count[i], DO, row1.get("REPORTID"));
			}
			length = sum==null?0:sum.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_SUM", sum[i], DO, row1.get("REPORTID"));
			}
			length = avg==null?0:avg.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_AVG", avg[i], DO, row1.get("REPORTID"));
			}
			length = min==null?0:min.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_SMALL", min[i], DO, row1.get("REPORTID"));
			}
			length = max==null?0:max.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_LARGE", max[i], DO, row1.get("REPORTID"));
			}
		}

		Long tabular_group_column = getTabularGroupColumn();
		if(tabular_group_column != null && tabular_group_column.longValue() != -1){
			Row row4 = new Row("CustomReport_Grouping");
			row4.set("REPORTID",row1.get("REPORTID"));
			row4.set("COLUMN_ID",tabular_group_column);
			DO.addRow(row4);
		}

		Row row9 = null;
		ArrayList sortCols = getTabularOrder();
		int size = 0;
		if(sortCols != null){
			size = sortCols.size();
		}
		if(size > 0){
			for(int i=0;i < size ; i++){
				// Unused sort slots hold -1, as padded by getTabularOrder. SORT_ORDER is the
				// 1-based slot position, so gaps are possible.
				if(!sortCols.get(i).equals(new Long(-1))){
					row9 = new Row("CustomReport_Sorting");
					row9.set("REPORTID",row1.get("REPORTID"));
					row9.set("COLUMN_ID",sortCols.get(i));
					row9.set("SORT_ORDER",new Long(i+1));
					DO.addRow(row9);
				}
			}
		}

		boolean group_summary = getGroupSummary();
		boolean report_summary = getReportSummary();
		// A summary row is written only when at least one flag is set. All four flags are written
		// out explicitly.
		if(group_summary || pageSummary || report_summary || summaryOnly){
			Row row6 = new Row("CustomReport_Summary");
			row6.set("REPORTID",row1.get("REPORTID"));
			if(group_summary){
				row6.set("GROUP_SUMMARY", new Boolean(true));
			}else{
				row6.set("GROUP_SUMMARY", new Boolean(false));
			}
			if(pageSummary){
				row6.set("PAGE_SUMMARY", new Boolean(true));
			}else{
				row6.set("PAGE_SUMMARY", new Boolean(false));
			}
			if(report_summary){
				row6.set("REPORT_SUMMARY", new Boolean(true));
			}else{
				row6.set("REPORT_SUMMARY", new Boolean(false));
			}
			if(summaryOnly){
				row6.set("SUMMARY_ONLY", new Boolean(true));
			}else{
				row6.set("SUMMARY_ONLY", new Boolean(false));
			}
			DO.addRow(row6);
		}

		if(chartId > 0){

			Row row7 = null;

			//pie chart
			if(chartId <= 3 && chartId >= 1 || chartId == 14){
				row7 = new Row("PieChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("FIRST_GROUP_COLUMNID",chartProperties.get("group_column"));
				row7.set("SECOND_GROUP_COLUMNID",chartProperties.get("data_column"));
				row7.set("FORMAT_ID",chartProperties.get("display_format"));
				row7.set("SUMMARY_TYPE",chartProperties.get("summary_by"));
			//bar chart
			}else if(chartId >= 4 && chartId <= 9){
				row7 = new Row("BarChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("BARXGROUP1",chartProperties.get("barXGroup1"));
				row7.set("BARXGROUP2",chartProperties.get("barXGroup2"));
				row7.set("BARYCOUNTCOULMN",chartProperties.get("barYCountColumn"));
				row7.set("BARYTARGETFROM",chartProperties.get("barYtargetFrom"));
				row7.set("BARYTARGETTO",chartProperties.get("barYtargetTo"));
				row7.set("BARCHARTBY",chartProperties.get("barChartBy"));
			//line chart
			}else if(chartId == 10){
				row7 = new Row("LineChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("LINEXDATE",chartProperties.get("lineXDate"));
				row7.set("LINEXGROUP",chartProperties.get("lineXGroup"));
				row7.set("LINEYCOUNTCOULMN",chartProperties.get("lineXGroup"));
				row7.set("DATEFORMAT",chartProperties.get("lineDateFormat"));
			//time chart
			}else if(chartId == 11){
				row7 = new Row("TimeChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("TIMEXDATE",chartProperties.get("timeXDate"));
				row7.set("TIMEXGROUP",chartProperties.get("timeXGroup"));
				row7.set("TIMEYCOUNTCOULMN",chartProperties.get("timeYCountColumn"));
				row7.set("DATEFORMAT",chartProperties.get("timeDateFormat"));
			//area chart
			}else if(chartId == 12){
				row7 = new Row("AreaChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("AREAXDATE",chartProperties.get("areaXDate"));
				row7.set("AREAXGROUP",chartProperties.get("areaXGroup"));
				row7.set("AREAYCOUNTCOULMN",chartProperties.get("areaXGroup"));
				row7.set("DATEFORMAT",chartProperties.get("areaDateFormat"));
			//step chart
			}else if(chartId == 13){
				row7 = new Row("StepChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("STEPXGROUP1",chartProperties.get("stepXGroup1"));
				row7.set("STEPXGROUP2",chartProperties.get("stepXGroup2"));
				row7.set("STEPYCOUNTCOULMN",chartProperties.get("stepYCountColumn"));
			}

			if(row7 != null){
				DO.addRow(row7);
			}

		}
		// A stored chart query is saved as a separate CustomReportQuery row alongside the report.
		String chart_query = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_chart_query");
		if(chart_query != null){
			Row row8 = null;
			row8 = new Row("CustomReportQuery");
			row8.set("REPORTID",row1.get("REPORTID"));
			row8.set("CHART_QUERY",chart_query);
			DO.addRow(row8);
		}
		DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
		ReportUtil.getInstance().renameJasper(dObj,userId);
		return dObj;
	}
    /**
     * Returns the CHART_NAME for the id, or null when the result holds no ReportChartTypes table.
     * It throws if the table is present but has no rows.
     */
    private String getChartTypeName(String chartId) throws Exception{
		String cname = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportChartTypes"));
		sql.addSelectColumn(new Column("ReportChartTypes","CHART_ID"));
		sql.addSelectColumn(new Column("ReportChartTypes","CHART_NAME"));
		Column column1 = new Column("ReportChartTypes","CHART_ID");
		Criteria cri = new Criteria(column1,chartId,0);
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("ReportChartTypes")){
			Iterator it = dObject.getRows("ReportChartTypes");
			if(!it.hasNext()){
				throw new Exception("Selected Chart not found !!!");
			}else{
				Row userRow = (Row)it.next();
				cname = (String)userRow.get("CHART_NAME");
			}
		}
		return cname;
	}

	/**
	 * Looks up FORMAT_NAME in the same way as getChartTypeName, with the same null and exception
	 * cases.
	 */
	private String getFormatName(String formatId) throws Exception{
		String fname = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportDisplayFormat"));
		sql.addSelectColumn(new Column("ReportDisplayFormat","FORMAT_ID"));
		sql.addSelectColumn(new Column("ReportDisplayFormat","FORMAT_NAME"));
		Column column1 = new Column("ReportDisplayFormat","FORMAT_ID");
		Criteria cri = new Criteria(column1,formatId,0);
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("ReportDisplayFormat")){
			Iterator it = dObject.getRows("ReportDisplayFormat");
			if(!it.hasNext()){
				throw new Exception("Selected Display format in chart not found !!!");
			}else{
				Row userRow = (Row)it.next();
				fname = (String)userRow.get("FORMAT_NAME");
			}
		}
		return fname;
	}

	/**
	 * Every setting is kept through ReportUtil under a key prefixed with userId, so each user has
	 * separate settings. While userId is null, the key prefix is "null".
	 */
	public void setReportType(String reportType) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportType",reportType);
	}

	/**
	 * Defaults to "Tabular Reports" when nothing is stored, which makes addNew build a tabular
	 * report (id 1).
	 */
	public String getReportType(){
		String reportType = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportType");
		if(reportType == null){
			reportType = "Tabular Reports";
		}
		return reportType;
	}
	public void setModuleID(Long mid) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_moduleID", mid);
	}
	public Long getModuleID(){
		return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID");
	}

	public void setDisplayColumnList(Long[] displayCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_displayColumn",displayCols);
	}

	public Long[] getDisplayColumnList(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_displayColumn");
	}

	public void setCriteriaDetails(ArrayList criteriaDetails) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_criteriaDetails",criteriaDetails);
	}

	public ArrayList getCriteriaDetails(){
		return (ArrayList) ReportUtil.getInstance().getUserReportProperties(userId+"_criteriaDetails");
	}

	public void setTabularGroupColumn(Long tabularGroupColumn) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_tabular_group_column",tabularGroupColumn);
	}

	public Long getTabularGroupColumn(){
		return (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_tabular_group_column");
	}

	public void setSubReportIds(Long[] subreportIds) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_subreportIds",subreportIds);
	}

	public Long[] getSubReportIds(){
		return (Long[]) ReportUtil.getInstance().getUserReportProperties(userId+"_subreportIds");
	}

	public void setTabularOrder(ArrayList orderBy) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_orderBy",orderBy);
	}

	/**
	 * Always returns at least three entries, with missing slots filled by -1. For example, a
	 * stored [5] becomes [5, -1, -1] and null becomes [-1, -1, -1]. A stored list is padded in
	 * place, so the padding stays in the stored object.
	 */
	public ArrayList getTabularOrder(){
		ArrayList order = (ArrayList) ReportUtil.getInstance().getUserReportProperties(userId+"_orderBy");
		int size = order == null?0:order.size();
		// pad to three sort slots, unused ones marked with -1
		if(order == null || size < 3){
			if(order == null){
				order = new ArrayList(size);
			}
			for(int i = size + 1; i <= 3;i++){
				order.add(new Long(-1));
			}
		}
		return order;
	}

	public void setReportTitle(String reportTitle) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportTitle",reportTitle);
	}

	/**
	 * Defaults to "Untitled" when no title is stored.
	 */
	public String getReportTitle(){
		String title = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportTitle");
		if(title == null){
			title = "Untitled";
		}
		return title;
	}

	public void setGroupSummary(boolean groupSummary) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_group_summary",new Boolean(groupSummary));
	}

	/**
	 * Returns false when no value is stored.
	 */
	public boolean getGroupSummary(){
		Boolean group_summary = (Boolean) ReportUtil.getInstance().getUserReportProperties(userId+"_group_summary");
		if(group_summary != null){
			return group_summary.booleanValue();
		}else{
			return false;
		}
	}

	/**
	 * Unlike the other settings, this is kept only on this instance and is not stored through
	 * ReportUtil.
	 */
	public void setPageSummary(boolean pageSummary){
		this.pageSummary = pageSummary;
	}

	public void setReportSummary(boolean reportSummary) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_report_summary",new Boolean(reportSummary));
	}

	/**
	 * Returns false when no value is stored.
	 */
	public boolean getReportSummary(){
		Boolean report_summary = (Boolean) ReportUtil.getInstance().getUserReportProperties(userId+"_report_summary");
		if(report_summary != null){
			return report_summary.booleanValue();
		}else{
			return false;
		}
	}

	public void setCountColumns(Long[] cntCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_countCols",cntCols);
	}

	public Long[] getCountColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_countCols");
	}

	public void setSumColumns(Long[] sumCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_sumCols",sumCols);
	}

	public Long[] getSumColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_sumCols");
	}

	public void setAvgColumns(Long[] avgCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_avgCols",avgCols);
	}

	public Long[] getAvgColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_avgCols");
	}

	public void setMaxColumns(Long[] maxCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_maxCols",maxCols);
	}

	public Long[] getMaxColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_maxCols");
	}
}
