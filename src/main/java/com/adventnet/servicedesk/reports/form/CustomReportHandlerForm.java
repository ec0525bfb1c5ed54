/*
 * Carries every option of a custom report form, covering tabular, matrix and chart layouts, as a
 * Struts ActionForm whose getters and setters Struts binds to request parameters. Most accessors
 * store and return their value unchanged. The one with logic is setGroupTabularColumn, which seeds
 * the group column of five chart types from the tabular grouping column while those are still
 * unset. The outcome therefore depends on setter order: a chart group set before it keeps its
 * value, and one set after overwrites the seeded one. Arrays are kept by reference, and this class
 * defines no reset or validate override to clear state.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

public class CustomReportHandlerForm extends ActionForm{
	/**
	 * Starts as Tabular Reports, so a form that is never given a reportType reads as that type.
	 */
	private String reportType = "Tabular Reports"; //default value given
	private String reportTitle = "Untitled";  //default value given
	private Long moduleID = null;
	private String reportName = "Untitled";//default value given
	private Long folderId = null;
	/**
	 * The fields from reportDesc through preToDate start null, unlike AuditReportHandlerForm's
	 * empty-string date defaults, so their getters return null until a value is bound.
	 */
	private String reportDesc = null;
	private String summaryOnly = null;
	private Long dateFilterColumn = null;
	private String dateFilterType = null;
	private String preFromDate = null;
	private String preToDate = null;
        /**
         * Defaults to the string predefined, while dateFilterType stays null until set.
         */
        private String preDateFilterType = "predefined";
	/**
	 * Holds column ids by reference: the setter stores the caller's array without copying, so
	 * later changes to that array show through the getter.
	 */
	private Long[] displayColumnList = null; 
        /**
         * Also read by setGroupTabularColumn as the seed value for the chart group fields below.
         */
        private Long groupTabularColumn  = null;
        /**
         * The default is the single comma-joined string Year,Month, which is kept as given; this
         * class never splits it.
         */
        private String matrixColumnGroupBy  = "Year,Month";
        /**
         * Defaults to Count and is stored as a plain string, with no check against a set of
         * allowed values.
         */
        private String matrixSummaryType  = "Count";
	/**
	 * Exposed as the property sortTabularColumnBy, not sortTabular, because the accessors carry
	 * that name.
	 */
	private String sortTabular = "Asc";
	/**
	 * The five summary arrays are exposed as the properties count, sum, average, max and min. Each
	 * array is stored by reference and is null until set.
	 */
	private Long[] countCols = null;
	private Long[] sumCols = null;
	private Long[] averageCols = null;
	private Long[] maxCols = null;
	private Long[] minCols = null;
	private String pageSummary = null;
	private String groupSummary = null;
	private String reportSummary = null;
	/**
	 * pieChartGroupColumn, barXGroup1, lineXGroup, timeXGroup and areaXGroup may be filled by
	 * setGroupTabularColumn if they are still null when it runs.
	 */
	private Long pieChartGroupColumn = null;
	private Long pieChartDataColumn = null;
	private String pieChartDataColumnSummary = null;
	private Long pieChartDisplayFormat = null;
	/**
	 * Of the two bar grouping fields, only barXGroup1 is seeded from the tabular group; barXGroup2
	 * stays null until it is set directly.
	 */
	private Long barXGroup1 = null;
	private Long barXGroup2 = null;
	private Long barYCountColumn = null;
	private Long lineXDate = null;
        private String lineXDateFormat = null;
        private Long lineXGroup = null;
        private Long lineYCountColumn = null;
        /**
         * Neither step chart group is seeded by setGroupTabularColumn, so both stay null until
         * they are set directly.
         */
        private Long stepXGroup1 = null;
        private Long stepXGroup2 = null;
        private Long stepYCountColumn = null;
        private Long timeXDate = null;
        private String timeXDateFormat = null;
	private Long timeXGroup = null;
        private Long timeYCountColumn = null;
        private Long areaXDate = null;
        private String areaXDateFormat = null;
        private Long areaXGroup = null;
        private Long areaYCountColumn = null;
	private String chartType = null;
        private String ispublic = "public";
        /**
         * Three matrix grouping columns plus a count column and a date column, all null until
         * bound; nothing here ties them to matrixReportType.
         */
        private Long matrixGroup1 = null;
        private Long matrixGroup2  = null;
	private Long matrixGroup3 = null;
        private Long matrixCountColumn = null;
        private Long matrixDateColumn = null;
        /**
         * Starts as simple; the setter accepts any string in its place.
         */
        private String matrixReportType = "simple"; //default
        /**
         * simpleLeftColumn and simpleTopColumn start at -1 rather than null, the same value that
         * setGroupTabularColumn treats like null for its own argument.
         */
        private Long simpleLeftColumn = new Long(-1);
	private Long simpleTopColumn = new Long(-1);
	private Long simpleMatrixCountColumn = null;
	private String simpleMatrixSummaryType = null;
	/**
	 * Defaults to V and is returned unchanged; this class gives no value of it a special role.
	 */
	private String barChartBy = "V";
	/**
	 * These six query strings start empty rather than null. queryGroupBy is reached through the
	 * accessors setqueryGroupBy and getqueryGroupBy, which JavaBeans naming still maps to the
	 * property queryGroupBy.
	 */
	private String queryGroupBy = "";
	private String qcnt = "";
	private String qsum = "";
	private String qavg = "";
	private String qmin = "";
	private String qmax = "";
        private String folderName = "-1"; // default
	public CustomReportHandlerForm(){}

	/**
	 * Stores into qcnt, but the bean property name comes from this method, so the bound name is
	 * qcount.
	 */
	public void setQcount(String qcnt){
		this.qcnt = qcnt;
	}
	public String getQcount(){
		return this.qcnt;
	}

	public void setQsum(String qsum){
		this.qsum = qsum;
	}
	public String getQsum(){
		return this.qsum;
	}

	public void setQmax(String qmax){
		this.qmax = qmax;
	}
	public String getQmax(){
		return this.qmax;
	}
	public void setQmin(String qmin){
		this.qmin = qmin;
	}
	public String getQmin(){
		return this.qmin;
	}

	public void setQavg(String qavg){
		this.qavg = qavg;
	}
	public String getQavg(){
		return this.qavg;
	}

	public void setqueryGroupBy(String queryGroupBy){
		this.queryGroupBy = queryGroupBy;
	}
	public String getqueryGroupBy(){
		return this.queryGroupBy;
	}

	public void setBarChartBy(String barChartBy){
		this.barChartBy = barChartBy;
	}
	public String getBarChartBy(){
		return this.barChartBy;
	}

	public void setSimpleMatrixCountColumn(Long simpleMatrixCountColumn){
		this.simpleMatrixCountColumn = simpleMatrixCountColumn;
	}
	public Long getSimpleMatrixCountColumn(){
		return this.simpleMatrixCountColumn;
	}
	public void setSimpleMatrixSummaryType(String simpleMatrixSummaryType){
		this.simpleMatrixSummaryType = simpleMatrixSummaryType;
	}
	public String getSimpleMatrixSummaryType(){
		return this.simpleMatrixSummaryType;
	}

	public void setSimpleLeftColumn(Long simpleLeftColumn){
		this.simpleLeftColumn = simpleLeftColumn;
	}
	public Long getSimpleLeftColumn(){
		return this.simpleLeftColumn;
	}
	public void setSimpleTopColumn(Long simpleTopColumn){
		this.simpleTopColumn= simpleTopColumn;
	}
	public Long getSimpleTopColumn(){
		return this.simpleTopColumn;
	}
	public void setMatrixReportType(String matrixReportType){
		this.matrixReportType = matrixReportType;
	}
	public String getMatrixReportType(){
		return this.matrixReportType;
	}
	public void setReportType(String reportType){
		this.reportType = reportType;
	}
	public String getReportType(){
		return this.reportType;
	}

	public void setReportTitle(String reportTitle){
		this.reportTitle = reportTitle;
	}
	public String getReportTitle(){
		return this.reportTitle;
	}
      
        public void setModuleID(Long moduleID){
                this.moduleID = moduleID;
        }
        public Long getModuleID(){
                return this.moduleID;
        }
  
	/**
	 * Keeps the given array itself; a null or empty array is stored as is.
	 */
	public void setDisplayColumnList(Long[] displayColumnList){
		this.displayColumnList = displayColumnList;
	}
	public Long[] getDisplayColumnList(){
		return this.displayColumnList;
	}

	
	
	/**
	 * Stores the tabular group column, then copies it into each of the five chart group fields
	 * that is still null, but only when the argument is neither null nor -1. Example: with
	 * pieChartGroupColumn at 3 and the rest null, passing 7 leaves the pie group at 3 and sets
	 * timeXGroup, areaXGroup, lineXGroup and barXGroup1 to 7. Passing null or -1 only sets
	 * groupTabularColumn and clears none of the earlier copies.
	 */
	public void setGroupTabularColumn(Long groupTabularColumn){
          this.groupTabularColumn = groupTabularColumn;
          // longValue is reached only after the null check has passed, so a null argument cannot
          // throw here.
          if( groupTabularColumn != null && groupTabularColumn.longValue() != -1 ){
            // Each copy runs only when its target is null, so a value set earlier is kept; a
            // second call with 9 after the 7 above changes none of the five fields.
            if(this.pieChartGroupColumn == null) this.pieChartGroupColumn = groupTabularColumn;
            if(this.timeXGroup == null) this.timeXGroup = groupTabularColumn;
            if(this.areaXGroup == null) this.areaXGroup = groupTabularColumn; 
            if(this.lineXGroup == null) this.lineXGroup = groupTabularColumn;
            if(this.barXGroup1 == null) this.barXGroup1 = groupTabularColumn; 
          }
        }
        public Long getGroupTabularColumn(){
                return this.groupTabularColumn;
        }
		

        public void setMatrixColumnGroupBy(String matrixColumnGroupBy){
                this.matrixColumnGroupBy = matrixColumnGroupBy;
        }
        public String getMatrixColumnGroupBy(){
                return this.matrixColumnGroupBy;
        }

	public void setMatrixSummaryType(String matrixSummaryType){
		this.matrixSummaryType = matrixSummaryType;
	}
	public String getMatrixSummaryType(){
		return this.matrixSummaryType;
	}
	
        public void setSortTabularColumnBy(String sortTabular){
                this.sortTabular = sortTabular;
        }
        public String getSortTabularColumnBy(){
                return this.sortTabular;
        }

	public void setCount(Long[] countCols){
		this.countCols = countCols;
	}
	public Long[] getCount(){
		return this.countCols;
	}
	
	public void setSum(Long[] sumCols){
		this.sumCols = sumCols;
	}
	public Long[] getSum(){
		return this.sumCols;
	}
	
	public void setAverage(Long[] averageCols){
		this.averageCols = averageCols;
	}
	public Long[] getAverage(){
		return this.averageCols;
	}

	public void setMax(Long[] maxCols){
		this.maxCols = maxCols;
	}
	public Long[] getMax(){
		return this.maxCols;
	}
	
	public void setMin(Long[] minCols){
		this.minCols = minCols;
	}
	public Long[] getMin(){
		return this.minCols;
	}

	public void setGroupSummary(String groupSummary){
		this.groupSummary = groupSummary;
	}
	public String getGroupSummary(){
		return this.groupSummary;
	}
	
        public void setPageSummary(String pageSummary){
                this.pageSummary = pageSummary;
        }
        public String getPageSummary(){
                return this.pageSummary;
        }

	public void setReportSummary(String reportSummary){
		this.reportSummary = reportSummary;
	}
	public String getReportSummary(){
		return this.reportSummary;
	}

	/**
	 * Calling this after setGroupTabularColumn replaces the seeded value, while calling it before
	 * keeps this value, since seeding only fills nulls. The same holds for setTimeXGroup,
	 * setLineXGroup, setAreaXGroup and setBarXGroup1.
	 */
	public void setPieChartGroupColumn(Long pieChartGroupColumn){
		this.pieChartGroupColumn = pieChartGroupColumn;
	}
	public Long getPieChartGroupColumn(){
		return this.pieChartGroupColumn;
	}

	public void setPieChartDataColumn(Long pieChartDataColumn){
		this.pieChartDataColumn = pieChartDataColumn;
	}
	public Long getPieChartDataColumn(){
		return this.pieChartDataColumn;
	}

	
        public void setPieChartDataColumnSummary(String pieChartDataColumnSummary){
                this.pieChartDataColumnSummary = pieChartDataColumnSummary;
        }
        public String getPieChartDataColumnSummary(){
                return this.pieChartDataColumnSummary;
        }
        public void setPieChartDisplayFormat(Long pieChartDisplayFormat){
                this.pieChartDisplayFormat = pieChartDisplayFormat;
        }
        public Long getPieChartDisplayFormat(){
                return this.pieChartDisplayFormat;
        }
	
        public void setTimeYCountColumn(Long timeYCountColumn){
                this.timeYCountColumn = timeYCountColumn;
        }
        public Long getTimeYCountColumn(){
                return this.timeYCountColumn;
        }

        public void setTimeXGroup(Long timeXGroup){
                this.timeXGroup = timeXGroup;
        }
        public Long getTimeXGroup(){
                return this.timeXGroup;
        }

        public void setTimeXDate(Long timeXDate){
                this.timeXDate = timeXDate;
        }
        public Long getTimeXDate(){
                return this.timeXDate;
        }


        /**
         * Date format strings are stored as given; no pattern is parsed or checked here.
         */
        public void setTimeXDateFormat(String timeXDateFormat){
                this.timeXDateFormat = timeXDateFormat;
        }
        public String getTimeXDateFormat(){
                return this.timeXDateFormat;
        }
        public void setLineYCountColumn(Long lineYCountColumn){
                 this.lineYCountColumn = lineYCountColumn;
        }
         public Long getLineYCountColumn(){
                return this.lineYCountColumn;
        }

        public void setLineXGroup(Long lineXGroup){
                 this.lineXGroup = lineXGroup;
        }
        public Long getLineXGroup(){
                return this.lineXGroup;
        }

        public void setLineXDate(Long lineXDate){
                 this.lineXDate = lineXDate;
        }
        public Long getLineXDate(){
                return this.lineXDate;
        }

        public void setLineXDateFormat(String lineXDateFormat){
                this.lineXDateFormat = lineXDateFormat;
        }
        public String getLineXDateFormat(){
                return this.lineXDateFormat;
        }

        public void setAreaYCountColumn(Long areaYCountColumn){
                 this.areaYCountColumn = areaYCountColumn;
        }
         public Long getAreaYCountColumn(){
                return this.areaYCountColumn;
        }

        public void setAreaXGroup(Long areaXGroup){
                 this.areaXGroup = areaXGroup;
        }
        public Long getAreaXGroup(){
                return this.areaXGroup;
        }

        public void setAreaXDate(Long areaXDate){
                 this.areaXDate = areaXDate;
        }
        public Long getAreaXDate(){
                return this.areaXDate;
        }

        public void setAreaXDateFormat(String areaXDateFormat){
                this.areaXDateFormat = areaXDateFormat;
        }
        public String getAreaXDateFormat(){
                return this.areaXDateFormat;
        }

        public void setStepXGroup1(Long stepXGroup1){
                 this.stepXGroup1 = stepXGroup1;
        }
        public Long getStepXGroup1(){
                return this.stepXGroup1;
        }
        public void setStepXGroup2(Long stepXGroup2){
                 this.stepXGroup2 = stepXGroup2;
        }
        public Long getStepXGroup2(){
                return this.stepXGroup2;
        }
        public void setStepYCountColumn(Long stepYCountColumn){
                 this.stepYCountColumn = stepYCountColumn;
        }
        public Long getStepYCountColumn(){
                return this.stepYCountColumn;
        }

	public void setBarXGroup1(Long barXGroup1){
                 this.barXGroup1 = barXGroup1;
        }
        public Long getBarXGroup1(){
                return this.barXGroup1;
        }
        public void setBarXGroup2(Long barXGroup2){
                 this.barXGroup2 = barXGroup2;
        }
        public Long getBarXGroup2(){
                return this.barXGroup2;
        }
        public void setBarYCountColumn(Long barYCountColumn){
                 this.barYCountColumn = barYCountColumn;
        }
        public Long getBarYCountColumn(){
                return this.barYCountColumn;
        }


	
	/**
	 * chartType is a free string; nothing here checks it against the chart field groups.
	 */
	public void setChartType(String chartType){
		this.chartType = chartType;
	}
	public String getChartType(){
		return this.chartType;
	}

        public void setReportName(String reportName){
                this.reportName = reportName;
        }
        public String getReportName(){
                return this.reportName;
        }
        public void setFolderId(Long folderId){
                this.folderId = folderId;
        }
        public Long getFolderId(){
                return this.folderId;
        }
        public void setMatrixDateColumn(Long matrixDateColumn){
                 this.matrixDateColumn = matrixDateColumn;
        }
        public Long getMatrixDateColumn(){
                return this.matrixDateColumn;
        }

	public void setReportDesc(String reportDesc){
		this.reportDesc = reportDesc;
	}
	public String getReportDesc(){
		return this.reportDesc;
	}

	 /**
	  * summaryOnly is held as a String, not a boolean, and is null until set.
	  */
	 public void setSummaryOnly(String summaryOnly){
		this.summaryOnly = summaryOnly;
	}
	public String getSummaryOnly(){
		return this.summaryOnly;
	}
        /**
         * Unlike in the audit form, dateFilterColumn starts null here, not -1.
         */
        public void setDateFilterColumn(Long dateFilterColumn){
        	this.dateFilterColumn = dateFilterColumn;
	}
        public Long getDateFilterColumn(){
        	return this.dateFilterColumn;
	}
	
        public void setDateFilterType(String dateFilterType){
        	this.dateFilterType = dateFilterType;
	}
        public String getDateFilterType(){
        	return this.dateFilterType;
	}
        public void setPreDateFilterType(String preDateFilterType){
                this.preDateFilterType = preDateFilterType;
        }
        public String getPreDateFilterType(){
                return this.preDateFilterType;
        }


	 public void setPreFromDate(String preFromDate){
                this.preFromDate = preFromDate;
        }
        public String getPreFromDate(){
                return this.preFromDate;
        }
        public void setPreToDate(String preToDate){
                this.preToDate = preToDate;
        }
        public String getPreToDate(){
                return this.preToDate;
        }
        public void setIspublic(String ispublic){
                this.ispublic = ispublic;
        }
        public String getIspublic(){
                return this.ispublic;
        }

        public void setMatrixGroup1(Long matrixGroup1){
                this.matrixGroup1 = matrixGroup1;
        }
        public Long getMatrixGroup1(){
                return matrixGroup1;
        }
        public void setMatrixGroup2(Long matrixGroup2){
                this.matrixGroup2 = matrixGroup2;
        }
        public Long getMatrixGroup2(){
                return matrixGroup2;
        }
	public void setMatrixGroup3(Long matrixGroup3){
                this.matrixGroup3 = matrixGroup3;
        }
        public Long getMatrixGroup3(){
                return matrixGroup3;
        }
	 
        public void setMatrixCountColumn(Long matrixCountColumn){
                this.matrixCountColumn = matrixCountColumn;
        }
        public Long getMatrixCountColumn(){
               return this.matrixCountColumn;
        }
        
        /**
         * folderName and folderId are set independently; neither setter updates the other.
         */
        public void setFolderName(String folderName){this.folderName = folderName;}
        public String getFolderName(){return this.folderName;}
  
        /**
         * orderBy1 to orderBy3 are declared next to their accessors with package access and start
         * null. Each is exposed through public getters and setters like the other fields.
         */
        Long orderBy1 = null;	
	public void setOrderBy1(Long orderBy1){
                this.orderBy1 = orderBy1;
        }
        public Long getOrderBy1(){
                return this.orderBy1;
        }

        Long orderBy2 = null;	
	public void setOrderBy2(Long orderBy2){
                this.orderBy2 = orderBy2;
        }
        public Long getOrderBy2(){
                return this.orderBy2;
        }

        Long orderBy3 = null;	
	public void setOrderBy3(Long orderBy3){
                this.orderBy3 = orderBy3;
        }
        public Long getOrderBy3(){
                return this.orderBy3;
        }

}
