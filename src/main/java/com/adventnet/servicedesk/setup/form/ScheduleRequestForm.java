/*
 * Carries the fields of a scheduling form as a Struts form bean built on WorkOrderForm: a schedule
 * type, hour, minute and date values for once, daily, weekly and monthly choices, day and month
 * selections, and several enable/interval pairs. Each property is a plain getter/setter pair that
 * stores exactly what it is given, with no parsing or validation. The getAll* methods supply fixed
 * option lists for hours, minutes, weekdays and month dates, and toString renders the schedule and
 * interval fields as one line of text.
 */
package com.adventnet.servicedesk.setup.form;

import com.adventnet.servicedesk.helpdesk.WorkOrderForm;

public class ScheduleRequestForm extends  WorkOrderForm{	
	
	/**
	 * divToShow, cancel, save and sreqID are set to null explicitly, which matches the Java
	 * default for object fields.
	 */
	private String divToShow = null;
	public String getDivToShow() {
		return divToShow;
	}
	public void setDivToShow(String divToShow) {
		this.divToShow = divToShow;
	}
	
	private String cancel = null;	
	public String getCancel() {
		return cancel;
	}
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
	
	private String save = null;
	public String getSave() {
		return save;
	}
	public void setSave(String save) {
		this.save = save;
	}
	
	private String sreqID = null;
	
	public String getSreqID() {
		return sreqID;
	}
	public void setSreqID(String sreqID) {
		this.sreqID = sreqID;
	}

	/**
	 * Hour and minute values are Integer, so an unset value stays null instead of reading as 0;
	 * dates and day choices stay as raw Strings.
	 */
	private String scheduleType;
	private Integer onceMinutes;
	private Integer onceHours;
	private String onceDate;
	private Integer dailyHours;
	private Integer dailyMinutes;
	private String dailyDate;	
	private Integer weeklyHours;
	private Integer weeklyMinutes;	
	/**
	 * The array-valued properties keep the caller's array reference, so later changes to that
	 * array show through the getter.
	 */
	private String[] selectedDays;
	private Integer monthlyHours; 
	private Integer monthlyMinutes;
	private String[] selectedMonths;	
	private String weekOrDay;            
	private String[] monthlyDayLists;
	private String[] monthlyDayListValues;	
	private String dayOfWeek;            
	private String dayOfMonth;
	private String[] monthlyDateList;
			
	/**
	 * The enable/interval pairs are kept as Strings exactly as submitted; nothing in this class
	 * converts or checks them.
	 */
	private String enableSchedule;
	private String scheduleInterval;
	private String enableAuditCleanup;
	private String auditCleanupInterval;
	private String enableRediscovery;
	private String rediscoveryInterval;
	
	public void setScheduleType(String scheduleTypeArg){
		scheduleType = scheduleTypeArg;
	}
	
	public String getScheduleType(){
		return scheduleType;
	}
	
	public void setOnceMinutes(Integer onceMinutesArg){
		onceMinutes = onceMinutesArg;
	}
	
	public Integer getOnceMinutes(){
		return onceMinutes;
	}
	
	public void setOnceHours(Integer onceHoursArg){
		onceHours = onceHoursArg;
	}
	
	public Integer getOnceHours(){
		return onceHours;
	}
	
	public void setOnceDate(String onceDateArg){
		onceDate = onceDateArg;
	}
	
	public String getOnceDate(){
		return onceDate;
	}
	
	public void setDailyHours(Integer dailyHoursArg){
		dailyHours = dailyHoursArg;
	}
	
	public Integer getDailyHours(){
		return dailyHours;
	}
	
	public void setDailyMinutes(Integer dailyMinutesArg){
		dailyMinutes = dailyMinutesArg;
	}
	
	public Integer getDailyMinutes(){
		return dailyMinutes;
	}
	
	public void setDailyDate(String dailyDateArg){
		dailyDate = dailyDateArg;
	}
	
	public String getDailyDate(){
		return dailyDate;
	}
	
	public void setWeeklyHours(Integer weeklyHoursArg){
		weeklyHours = weeklyHoursArg;
	}
	
	public Integer getWeeklyHours(){
		return weeklyHours;
	}
	
	public void setWeeklyMinutes(Integer weeklyMinutesArg){
		weeklyMinutes = weeklyMinutesArg;
	}
	
	public Integer getWeeklyMinutes(){
		return weeklyMinutes;
	}
	
	public void setSelectedDays(String[] selectedDaysArg){
		selectedDays = selectedDaysArg;
	}
	
	public String[] getSelectedDays(){
		return selectedDays;
	}
	
	public void setMonthlyHours(Integer monthlyHoursArg){
		monthlyHours = monthlyHoursArg;
	}
	
	public Integer getMonthlyHours(){
		return monthlyHours;
	}
	
	public void setMonthlyMinutes(Integer monthlyMinutesArg){
		monthlyMinutes = monthlyMinutesArg;
	}
	
	public Integer getMonthlyMinutes(){
		return monthlyMinutes;
	}
	
	public void setSelectedMonths(String[] selectedMonthsArg){
		selectedMonths = selectedMonthsArg;
	}
	
	public String[] getSelectedMonths(){
		return selectedMonths;
	}
	
	public void setWeekOrDay(String weekOrDayArg){
		weekOrDay = weekOrDayArg;
	}
	
	public String getWeekOrDay(){
		return weekOrDay;
	}
	
	public void setMonthlyDayLists(String[] monthlyDayListsArg){
		monthlyDayLists = monthlyDayListsArg;
	}
	
	public String[] getMonthlyDayLists(){
		return monthlyDayLists;
	}
	
	public void setMonthlyDayListValues(String[] monthlyDayListValuesArg){
		monthlyDayListValues = monthlyDayListValuesArg;
	}
	
	public String[] getMonthlyDayListValues(){
		return monthlyDayListValues;
	}
	
	public void setDayOfWeek(String dayOfWeekArg){
		dayOfWeek = dayOfWeekArg;
	}
	
	public String getDayOfWeek(){
		return dayOfWeek;
	}
	
	public void setDayOfMonth(String dayOfMonthArg){
		dayOfMonth = dayOfMonthArg;
	}
	
	public String getDayOfMonth(){
		return dayOfMonth;
	}	
	
	public void setMonthlyDateList(String[] monthlyDateListArg){
		monthlyDateList = monthlyDateListArg;
	}
	
	public String[] getMonthlyDateList() {
		return monthlyDateList;
	}
	
	public void setEnableSchedule(String enableScheduleArg){
		enableSchedule = enableScheduleArg;
	}	
	public String getEnableSchedule(){
		return enableSchedule;
	}	
	public void setScheduleInterval(String scheduleIntervalArg){
		scheduleInterval = scheduleIntervalArg;
	}	
	public String getScheduleInterval(){
		return scheduleInterval;
	}	
	
	public void setEnableAuditCleanup(String enableAuditCleanupArg){
		enableAuditCleanup = enableAuditCleanupArg;
	}	
	public String getEnableAuditCleanup(){
		return enableAuditCleanup;
	}	
	public void setAuditCleanupInterval(String auditCleanupIntervalArg){
		auditCleanupInterval = auditCleanupIntervalArg;
	}	
	public String getAuditCleanupInterval(){
		return auditCleanupInterval;
	}
	
	public void setEnableRediscovery(String enableRediscoveryArg){
		enableRediscovery = enableRediscoveryArg;
	}	
	public String getEnableRediscovery(){
		return enableRediscovery;
	}	
	public void setRediscoveryInterval(String rediscoveryIntervalArg){
		rediscoveryInterval = rediscoveryIntervalArg;
	}	
	public String getRediscoveryInterval(){
		return rediscoveryInterval;
	}
	
	/**
	 * These option fields are written by their setters, but the matching getters below build their
	 * own arrays, so a stored value does not change what a getter returns.
	 */
	private String[] allMinutes;
	private String[] allHours;
	private String[] allDays;
	private String[] allDDays;
	private String[] allDates;
	
	public void setAllMinutes(String [] allMinutesArg){
		allMinutes = allMinutesArg;
	}
	
	public String[] getAllMinutes(){
		// Builds a new array on every call, so callers may modify it freely. Minutes come in
		// quarter-hour steps and are zero-padded to two digits, for example 00 and 15.
		String [] minutesArr = {"00","15","30","45"};
		return minutesArr;
	}
	
	public void setAllHours(String [] allHoursArg){
		allHours = allHoursArg;
	}
		
	public String[] getAllHours(){
		// Twenty-four entries from 0 to 23, not zero-padded, so hour 7 appears as 7 while minute 0
		// appears as 00.
		String [] hoursArr = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23"};
		return hoursArr;
	}	
	
	public void setAllDays(String [] allDaysArg){
		allDays = allDaysArg;
	}
		
	public String[] getAllDays(){
		// Seven entries numbered 1 to 7, the same length as the weekday names in getAllDDays, so
		// position 0 holds 1 here and Sunday there.
		String [] daysArr = {"1","2","3","4","5","6","7"};
		return daysArr;
	}	
	
	public void setAllDDays(String [] allDDaysArg){
		allDDays = allDDaysArg;
	}
		
	public String[] getAllDDays(){
		// The week starts on Sunday in this list, and a new array is returned on each call.
		String [] ddaysArr = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
		return ddaysArr;
	}	
	
	public void setAllDates(String [] allDatesArg){
		allDates = allDatesArg;
	}
	
	public String[] getAllDates() {
		// Thirty-one day-of-month entries, 1 to 31, the same for every month since the list is
		// fixed.
		String [] datesArr = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
		return datesArr;		
	}
	
	@Override
	public String  toString (){		
		// Every entry is appended with a leading comma and space, so the result itself begins with
		// ", ". With only scheduleType set to daily, it starts ", scheduleType : daily,
		// onceMinutes : null".
		StringBuffer sb = new StringBuffer();
		sb.append(", scheduleType : "+scheduleType);
		sb.append(", onceMinutes : "+onceMinutes);
		sb.append(", onceHours : "+onceHours);
		sb.append(", onceDate : "+onceDate);
		sb.append(", dailyHours : "+dailyHours);
		sb.append(", dailyMinutes : "+dailyMinutes);
		sb.append(", dailyDate : "+dailyDate);
		sb.append(", weeklyHours : "+weeklyHours);
		sb.append(", weeklyMinutes : "+weeklyMinutes);
		// Concatenating an array field yields the array's class name and hash code rather than the
		// selected elements; the same holds for the other array fields below.
		sb.append(", selectedDays : "+selectedDays);
		sb.append(", monthlyHours : "+monthlyHours);
		sb.append(", monthlyMinutes : "+monthlyMinutes);
		sb.append(", selectedMonths : "+selectedMonths);
		sb.append(", weekOrDay : "+weekOrDay);
		sb.append(", monthlyDayLists : "+monthlyDayLists);
		sb.append(", monthlyDayListValues : "+monthlyDayListValues);
		sb.append(", dayOfWeek : "+dayOfWeek);
		sb.append(", dayOfMonth : "+dayOfMonth);
		sb.append(", monthlyDateList : "+monthlyDateList);	
		
		// The interval settings follow the schedule fields; divToShow, cancel, save, sreqID and
		// the option arrays are not printed.
		sb.append(", enableSchedule : "+enableSchedule);
		sb.append(", scheduleInterval : "+scheduleInterval);
		sb.append(", enableAuditCleanup : "+enableAuditCleanup);
		sb.append(", auditCleanupInterval : "+auditCleanupInterval);
		sb.append(", enableRediscovery : "+enableRediscovery);
		sb.append(", rediscoveryInterval : "+rediscoveryInterval);
		return sb.toString();		
	}
}
