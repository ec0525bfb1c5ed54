/*
 * Holds the definition of a summary report entered through a Struts form: type, title, module,
 * name, the sub-reports to display, a date filter with from and to dates, visibility, description
 * and folder. Every getter returns its field unchanged except getPreDateFilterType, which turns a
 * null into "predefined" and stores it. Fields with an initializer keep that default until set;
 * the rest start null.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

public class SummaryReportHandlerForm extends ActionForm {

  private String reportType = "Summary Reports";
  private String reportTitle = "Summary Detailed Report";
  private Long moduleID = null;
  private String reportName = "Untitled";
  /**
   * Null until set; the setter stores the caller's array by reference.
   */
  private Long[] displaySubReportList = null;
  private Long dateFilterColumn = null;
  private String dateFilterType = null;
  private String preFromDate = null;
  private String preToDate = null;
  /**
   * The getter restores this "predefined" default whenever the field has been set to null.
   */
  private String preDateFilterType = "predefined";

  /**
   * Visibility is kept as text and defaults to "public".
   */
  private String ispublic = "public";
  private String reportDesc = null;
  private String folderId = null; 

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
      // For example, setPreDateFilterType(null) followed by a get returns "predefined" and writes
      // it back to the field, so a read can change the form's state.
      if(this.preDateFilterType == null) {
          preDateFilterType = "predefined";
      }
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

  public void setFolderId(String folderId){
      this.folderId = folderId;
  }  

  public String getFolderId(){
      return this.folderId;
  }

  public void setReportDesc(String reportDesc){
      this.reportDesc = reportDesc;
  }  

  public String getReportDesc(){
      return this.reportDesc;
  }

  public void setIspublic(String ispublic){
      this.ispublic = ispublic;
  }  

  public String getIspublic(){
      return this.ispublic;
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
    
    public void setReportName(String reportName){
        this.reportName = reportName;
    }
    
    public String getReportName(){
        return this.reportName;
    }

  public void setDisplaySubReportList(Long[] displaySubReportList){
        this.displaySubReportList = displaySubReportList;
    }
    
    public Long[] getDisplaySubReportList(){
        return this.displaySubReportList;
    }

  /**
   * Takes no arguments and changes no field, so calling it leaves every value as it was.
   */
  public void reset(){
    }


}
