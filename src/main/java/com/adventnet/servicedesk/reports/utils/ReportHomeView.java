/*
 * Plain holder of one report's listing data in public fields; candelete starts false and canEdit
 * starts true.
 */
package com.adventnet.servicedesk.reports.utils;

public class ReportHomeView {
	
	public String report_folder = null;
	public Long report_id = null;
	public Integer report_type_id = null;
	public String report_name = null;
	public String report_desc = null;
	public Boolean report_priviledge = null;
	public Long report_schedule_ins_id = null;
	public boolean candelete = false;
	public boolean canEdit = true;;
	public String owner = null;

}
