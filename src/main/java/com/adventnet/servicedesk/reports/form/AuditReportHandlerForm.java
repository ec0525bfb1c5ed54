/*
 * Holds the settings of an audit history report as a Struts ActionForm: each private field is
 * paired with a public getter and setter, so Struts can fill it from request parameters and pages
 * can read it back. No validation or reset logic is defined here, so each field keeps whichever
 * value was last set, starting from the defaults below.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

public class AuditReportHandlerForm extends ActionForm{
	/**
	 * Exposed under the bean property name historyReport, not historyReportId, because the
	 * accessors carry that name; starts at 1 until the form sets it.
	 */
	private Long historyReportId =  new Long(1);//default value
	private String preDateFilterType = null;
	private String dateFilterType = "2"; //default value given
	/**
	 * Both date bounds default to empty strings rather than null and are stored exactly as given,
	 * with no date parsing.
	 */
	private String preFromDate = "";
	private String preToDate = "";
	/**
	 * Defaults to -1 rather than null, unlike folderId and moduleID, which stay null until set.
	 */
	private Long dateFilterColumn = new Long(-1);
	/**
	 * reportTitle and reportName are separate fields, each defaulting to Untitled; setting one
	 * does not change the other.
	 */
	private String reportTitle = "Untitled";
        private String reportName = "Untitled";
        private String ispublic = "public";
        private Long folderId = null; 
        private String reportDesc = "";
        private Long moduleID = null;


	public AuditReportHandlerForm(){}

	public void setHistoryReport(Long historyReportId){
		this.historyReportId = historyReportId;
	}
	public Long getHistoryReport(){
		return this.historyReportId;	
	}

        public void setPreDateFilterType(String preDateFilterType){
                this.preDateFilterType = preDateFilterType;
        }
        public String getPreDateFilterType(){
                return this.preDateFilterType;
        }

	public void setDateFilterType(String dateFilterType){
		this.dateFilterType = dateFilterType;
	}
	public String getDateFilterType(){
		return this.dateFilterType;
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

	public void setDateFilterColumn(Long dateFilterColumn){
		this.dateFilterColumn = dateFilterColumn;
	}
	public Long getDateFilterColumn(){
		return this.dateFilterColumn;
	}

	public void setReportTitle(String reportTitle){
		this.reportTitle = reportTitle;
	}
	public String getReportTitle(){
		return this.reportTitle;
	}

        public void setReportName(String reportName){
                this.reportName = reportName;
        }
        public String getReportName(){
                return this.reportName;
        }
        public void setIspublic(String ispublic){
                this.ispublic = ispublic;
        }
        public String getIspublic(){
                return this.ispublic;
        }
        public void setFolderId(Long folderId){
                this.folderId = folderId;
        }
        public Long getFolderId(){
                return this.folderId;
        }
        public void setReportDesc(String reportDesc){
                this.reportDesc = reportDesc;
        }
        public String getReportDesc(){
                return this.reportDesc;
        }
        public void setModuleID(Long moduleID){
                this.moduleID = moduleID;
        }
        public Long getModuleID(){
                return this.moduleID;
        }
  
}
