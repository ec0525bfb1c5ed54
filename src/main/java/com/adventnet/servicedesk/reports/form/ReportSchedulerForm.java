/*
 * Holds the inputs of a report-scheduling form as a Struts ActionForm: the report, schedule name
 * and type, output format, mail recipient, subject and message, and separate time settings for
 * once, daily, weekly and monthly runs. Each property is a plain getter and setter over a private
 * field, with no validation and no link between the time groups and scheduleType. Struts fills
 * properties by their getter and setter names, so the "to" property lands in mailID. Fields with
 * an initializer keep that default until set, the rest start null, and toString joins the
 * scheduling fields into one string.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

public class ReportSchedulerForm extends ActionForm {

  /**
   * Defaults to "Once", so a form that never receives a scheduleType still reports a type; the
   * Once time fields themselves still start null.
   */
  private String scheduleType = "Once";

  public  void setScheduleType(String scheduleType) {
      this.scheduleType = scheduleType;
  }

  public  String getScheduleType() {
      return this.scheduleType;
  }

  private String scheduleName = null;

  public  void setScheduleName(String scheduleName) {
      this.scheduleName = scheduleName;
  }

  public   String getScheduleName() {
      return this.scheduleName;
  }

  private String format = "PDF";

  public  void setFormat(String format) {
      this.format = format;
  }

  public  String getFormat() {
      return this.format;
  }
    
  /**
   * Reached only through the "to" property (setTo and getTo); no accessor uses the field's own
   * name, so a request parameter named mailID would not set it.
   */
  private String mailID = "";

  public  void setTo(String mailID) {
      this.mailID = mailID;
  }

  public  String getTo() {
      return this.mailID;
  }  

  private String subject = "";

  public  void setSubject(String subject) {
      this.subject = subject;
  }

  public  String getSubject() {
      return this.subject;
  }

  private String message = "";

  public  void setMessage(String message) {
      this.message = message;
  }

  public  String getMessage() {
      return this.message;
  }

  /**
   * Starts as "-1" rather than null, so a form never bound to a report still returns a non-null
   * name.
   */
  private String reportName = "-1";


 

  public void setReportName(String reportName){
    this.reportName = reportName;
  }

  public String getReportName(){
    return this.reportName;
  }


  //Report Scheduler Fields

    
  private Integer onceMinutes;

  /**
   * The hour and minute fields of every group are Integer rather than int, so each stays null
   * until a value is set instead of reading as 0.
   */
  private Integer onceHours;

  private String onceDate;

  private Integer dailyHours;
 
  private Integer dailyMinutes;
 
  private String dailyDate;
 
  private Integer weeklyHours;

  private Integer weeklyMinutes;

  /**
   * Holds the multi-valued day selection as the array passed to the setter, with no copy;
   * selectedMonths, monthlyDayLists, monthlyDayListValues and monthlyDateList are stored the same
   * way.
   */
  private String[] selectedDays;

  private Integer monthlyHours;

  private Integer monthlyMinutes;

  private String[] selectedMonths;

  /**
   * "Day" is the only scheduler-group field with a default; all other scheduler fields start null.
   */
  private String weekOrDay = "Day";

  private String[] monthlyDayLists;

  private String[] monthlyDayListValues;
  
  private String dayOfWeek;

  private String dayOfMonth;

  private String[] monthlyDateList;
  
  private String scheduleInterval;

  public void setOnceMinutes(Integer onceMinutes){
      this.onceMinutes = onceMinutes;
  }

  public Integer getOnceMinutes(){
      return this.onceMinutes;
  }

  public void setOnceHours(Integer onceHours){
      this.onceHours = onceHours;
  }

  public Integer getOnceHours(){
     return this.onceHours;
  }

  public void setOnceDate(String onceDate){
      this.onceDate = onceDate;
  }

  public String getOnceDate(){
      return this.onceDate;   
  }


  public void setDailyHours(Integer dailyHours){
      this.dailyHours = dailyHours;
  }

  public Integer getDailyHours(){
     return this.dailyHours;
  }

  public void setDailyMinutes(Integer dailyMinutes){
      this.dailyMinutes = dailyMinutes;
  }

  public Integer getDailyMinutes(){
     return this.dailyMinutes;
  }

  public void setDailyDate(String dailyDate){
      this.dailyDate = dailyDate;
  }

  public String getDailyDate(){
      return this.dailyDate;   
  }


  public void setWeeklyHours(Integer weeklyHours){
      this.weeklyHours = weeklyHours;
  }

  public Integer getWeeklyHours(){
     return this.weeklyHours;
  }

  public void setWeeklyMinutes(Integer weeklyMinutes){
      this.weeklyMinutes = weeklyMinutes;
  }

  public Integer getWeeklyMinutes(){
     return this.weeklyMinutes;
  }

  public void setSelectedDays(String[] selectedDays){
      this.selectedDays = selectedDays;
  }

  public String[] getSelectedDays(){
      return this.selectedDays;   
  }


  public void setMonthlyHours(Integer monthlyHours){
      this.monthlyHours = monthlyHours;
  }

  public Integer getMonthlyHours(){
     return this.monthlyHours;
  }

  public void setMonthlyMinutes(Integer monthlyMinutes){
      this.monthlyMinutes = monthlyMinutes;
  }

  public Integer getMonthlyMinutes(){
     return this.monthlyMinutes;
  }

  public void setSelectedMonths(String[] selectedMonths){
      this.selectedMonths = selectedMonths;
  }

  public String[] getSelectedMonths(){
      return this.selectedMonths;   
  }

  /**
   * Accepts null, which replaces the "Day" default, so getWeekOrDay then returns null.
   */
  public void setWeekOrDay(String weekOrDay){
      this.weekOrDay = weekOrDay;
  }

  /**
   * Returns the value stored by setWeekOrDay, or "Day" until one is stored.
   */
  public String getWeekOrDay(){
      return this.weekOrDay;   
  }

  public void setMonthlyDayLists(String[] monthlyDayLists){
      this.monthlyDayLists = monthlyDayLists;
  }

  public String[] getMonthlyDayLists(){
      return this.monthlyDayLists;   
  }

  public void setMonthlyDayListValues(String[] monthlyDayListValues){
      this.monthlyDayListValues = monthlyDayListValues;
  }

  public String[] getMonthlyDayListValues(){
      return this.monthlyDayListValues;   
  }

  public void setDayOfWeek(String dayOfWeek){
      this.dayOfWeek = dayOfWeek;
  }

  public String getDayOfWeek(){
      return this.dayOfWeek;   
  }

  public void setDayOfMonth(String dayOfMonth){
      this.dayOfMonth = dayOfMonth;
  }

  public String getDayOfMonth(){
      return this.dayOfMonth;   
  }

  public void setMonthlyDateList(String[] monthlyDateList){
      this.monthlyDateList = monthlyDateList;
  }

  public String[] getMonthlyDateList(){
      return this.monthlyDateList;   
  }

  public void setScheduleInterval(String scheduleInterval){
      this.scheduleInterval = scheduleInterval;
  }

  public String getScheduleInterval(){
      return this.scheduleInterval;   
  }


  @Override
  public String toString(){
      // Only scheduleType and the scheduler fields are appended; scheduleName, format, the mail
      // fields and reportName are left out.
      StringBuffer sb = new StringBuffer();

      // Every entry, the first included, is prefixed with ", ", so a fresh form yields a string
      // beginning ", scheduleType : Once, onceMinutes : null".
      sb.append(", scheduleType : "+this.scheduleType);
      sb.append(", onceMinutes : "+this.onceMinutes);
      sb.append(", onceHours : "+this.onceHours);
      sb.append(", onceDate : "+this.onceDate);

      sb.append(", dailyHours : "+this.dailyHours);
      sb.append(", dailyMinutes : "+this.dailyMinutes);
      sb.append(", dailyDate : "+this.dailyDate);

      sb.append(", weeklyHours : "+this.weeklyHours);
      sb.append(", weeklyMinutes : "+this.weeklyMinutes);
      // Arrays are concatenated directly, so they print as the array type and identity hash, such
      // as "[Ljava.lang.String;@" followed by hex digits, not their elements.
      sb.append(", selectedDays : "+this.selectedDays);

      sb.append(", monthlyHours : "+this.monthlyHours);
      sb.append(", monthlyMinutes : "+this.monthlyMinutes);
      sb.append(", selectedMonths : "+this.selectedMonths);
      
      sb.append(", weekOrDay : "+this.weekOrDay);
      sb.append(", monthlyDayLists : "+this.monthlyDayLists);
      sb.append(", monthlyDayListValues : "+this.monthlyDayListValues);
      sb.append(", dayOfWeek : "+this.dayOfWeek);
      
      sb.append(", dayOfMonth : "+this.dayOfMonth);      
      sb.append(", monthlyDateList : "+this.monthlyDateList);
      
      sb.append(", scheduleInterval : "+this.scheduleInterval);

      return sb.toString();
  }


}
