/*
 * Runs a scheduled report job: it waits until the shared "schedule report running" flag in
 * ReportUtil is clear, sets the flag, and reads the schedule instance id from the task input. It
 * then loads that instance's ReportScheduleTask rows and, for each row, generates the report and
 * mails it to the row's address. generateReport builds the Properties for the report designer
 * (user, report, format, task id, logo path and output paths under a temp folder) and picks a
 * designer method by the report's type id. When generation fails, the recipient gets an HTML
 * failure mail carrying the stack trace instead. The flag is cleared in finally on every exit
 * path.
 */
package com.adventnet.servicedesk.report.task;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

public class ScheduledReportTask implements Task {

	/**
	 * Title of the report most recently looked up by generateReport, used in the failure mail; if
	 * generation fails before the lookup, it still holds "NA" or the previous row's title.
	 */
	private String reportTitle = "NA";
	public ScheduledReportTask() {}
	
	public void executeTask(TaskContext taskContext) {
		try {
			// Polls once per second while another run holds the flag; the flag lives in the
			// ReportUtil singleton, so it is shared by all task runs in this process.
			while (ReportUtil.getInstance().getScheduleReportRunningStatus()) {
				System.out.println("Schedule report waiting...");
				Thread.sleep(1000);
			}
			ReportUtil.getInstance().setScheduleReportRunningStatus(true);
			
	    	ObjectStore objectStore = taskContext.getObjectStore();
	    	DataObject taskDO = (DataObject) objectStore.getObject("TaskInput");
	    	Long taskID = null;	    	
	    	// Without a Task_Input table there is no instance id, so the job ends here; finally
	    	// clears the flag again as well.
	    	if (taskDO.containsTable("Task_Input")) {
	    		taskID = (Long) taskDO.getFirstValue("Task_Input", "INSTANCE_ID");
	    	}else {
	    		ReportUtil.getInstance().setScheduleReportRunningStatus(false);
	    		return; // EXIT HERE
	    	}
	    	
	    	Long reportId = null;
	    	Long userId = null;
	    	String mailId = null;
	    	String reportFormat = null;
	    	String reportFile = null;
	    	String subject = null;
	    	String message = null;
	    	Long taskId = null;
	    	
	    	String productName = ServiceDeskUtil.getInstance().getProductName();
	    	// Default support address, shown only in the failure mail; some exact product names
	    	// select a different address below.
	    	String supportMailId = "support@product-one.example";
	    	DataObject dObject = this.getReportTaskDetails(taskID);
	    	if (dObject.containsTable("ReportScheduleTask")) {
	    		if (productName.equals("AdventNet ManageEngine AssetExplorer")) {
	    			supportMailId = "support@product-two.example";
	    		}
	    		else if (productName.equals("AdventNet ManageEngine FacilitiesDesk Plus")) {
	    			supportMailId = "support@product-three.example";
				}
	    		else if (productName.equals("AdventNet ManageEngine SupportCenter Plus")) {
	    			supportMailId = "support@product-four.example";
				}
	    		
	    		// Keeps only the text after the vendor prefix, if the name has it.
	    		productName = productName.replaceFirst("^AdventNet ManageEngine ", "");
	    		
	    		System.out.println(" productName = "+productName);
	    		System.out.println(" supportMailId = "+supportMailId);
	    		
	    		// Each row is one scheduled delivery; reportFile is reset first so that a failed
	    		// row is not mailed the previous row's file.
	    		Iterator it = dObject.getRows("ReportScheduleTask");
	    		while (it.hasNext()) {
	    			Row userRow = (Row) it.next();
	    			reportFile = null;
    				reportId = (Long) userRow.get("REPORTID");
    				mailId = userRow.get("MAILID").toString();
    				userId = (Long) userRow.get("OWNERID");
    				reportFormat = userRow.get("REPORT_TYPE").toString();
    				subject = userRow.get("SUBJECT").toString();
    				message = userRow.get("MESSAGE").toString();
    				// Collects the printed stack trace of a generation failure so it can be
    				// embedded in the failure mail.
    				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    				taskId =(Long) userRow.get("TASKID");
    				// Generation errors are caught per row so that one broken report still lets
    				// the remaining rows be processed.
    				try {
    					reportFile = this.generateReport(reportId, userId, reportFormat,taskId);	
    				}
    				catch (Exception ex) {
    					ex.printStackTrace();
    					PrintStream print = new PrintStream(bytes);
    					ex.printStackTrace(print);
    				}
    				
    				System.out.println ("report_ = " +reportFile);
    				NotificationFactory nf = NotificationFactory.getInstance();
    				if (reportFile != null) {
    					// For INLINEHTML the generated file is read line by line and joined
    					// without line breaks, then appended after the message and a <br>, with no
    					// attachment; other formats send the file as an attachment.
    					if ("INLINEHTML".equals(reportFormat)) {
    						StringWriter sw = new StringWriter();
    						BufferedReader br = new BufferedReader(new FileReader(reportFile));
    						String line = br.readLine();
    						while (line != null) {
    							sw.write(line);
    							line = br.readLine();
    						}
    						nf.sendMailNotification(mailId, subject, message+"<br>"+sw.toString(), null,"text/html");
    						sw.flush();
    					}
    					else {
    						nf.sendMailNotification(mailId, subject, message, null,"text/html", new String[] {reportFile});
    					}
    				}
    				else {
    					// Failure mail combining the support address, report title, the user's
    					// message and the captured trace (bytes.toString()) with fixed
    					// troubleshooting text.
    					String msg = "<html><title></title>"+
								 	 "<style type=\"text/css\">table { border-width : 1px; border-spacing:2px;border-style:outset;border-color:red;border-collapse=collapse;background-color:#FAF0E6; padding:2px; }</style>"+
								 	 "<body><table width=\"100%\" border=\"1px\">"+
								 	 "<tr width=\"100%\"><td width=\"20%\">Message</td><td>Dear user,<br><ol>" +
								 	 "Unable to generate the report you have scheduled, So please contact your Administrator [OR] <br>" +
								 	 "servicedesk support for further assistance to resolve the issue and forward this mail and support file(s) to " +
								 	 "<font color=\"#0000FF\">"+supportMailId+"<br><br>Report Title : "+this.reportTitle+"<br>" +
								 	 		"Your Message : "+message+"<br></font></ol></td></tr>" +
								 	 " <tr width=\"100%\"><td>Error Trace</td><td><ol>"+bytes+"</ol></td></tr>"+
								 	 " <tr width=\"100%\"><td>Trouble shooting tips</td><td><ul><li><b>Error Trace containing 'Image Failed to load'</b></li>" +
								 	 "<br>Not supported company logo image [BMP Format] present under Admin tab<br>" +
								 	 " <b><font color=\"#0000FF\">Select the Admin->Organaization Details uncheck the company logo and remove the 'reports' folder <br>" +
								 	 "presented under ServiceDesk Home [ eg : C:\\AdventNet\\ME\\ServiceDesk]" +
								 	 "<br><br>[OR]<br><br>Please import the valid logo image [ File format should be &lt;GIF | JPEG&gt;&nbsp;]</font></b>" +
								 	 "<br><br></ul></td></tr></table></body></html>";
    					nf.sendMailNotification(mailId, "Critical : Unable to generate scheduled report", msg, null,"text/html", null);
    				}
    			}
	    	}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Clears the flag on every exit so the next waiting run can proceed.
			ReportUtil.getInstance().setScheduleReportRunningStatus(false);
		}
    }

	public void stopTask() {}
	
	/**
	 * Builds the designer Properties and returns the file path the designer produces; it also sets
	 * reportTitle as a side effect, which the failure mail relies on.
	 */
	private String generateReport(Long reportId, Long userId, String reportFormat, Long taskID) throws Exception {
		
		// The owner's locale selects the resource bundle used to translate the report title.
		Locale locale = ResourcesUtil.getInstance().getLocale(userId);
		
		Properties prop = new Properties();
		prop.setProperty("user_id", userId+"");
		prop.setProperty("reportId", reportId+"");
		prop.setProperty("report_type",reportFormat);
		prop.setProperty("task_id",taskID+"");
		
		// Logo path is <user.dir>/../custom/customimages/CompanyLogo.gif, relative to the process
		// working directory.
		String icon = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom";
		icon = icon + File.separator + "customimages" + File.separator + "CompanyLogo.gif";
		prop.setProperty("logo", icon);
		
		String fpath = System.getProperty("user.dir")+File.separator+".."+File.separator+"temp";
		
		// mkdir creates only the last folder level, so <user.dir>/.. must already exist.
		if (!new File(fpath).isDirectory()) {
			new File(fpath).mkdir();
		}
		
		HashMap reportInfo = ReportUtil.getInstance().getReportInformation(reportId);
		this.reportTitle = (String) reportInfo.get("REPORT_TITLE");
		
		// The graph file uses the untranslated title with every non-alphanumeric character
		// replaced by "_", for example "Open Requests" becomes
		// "Open_Requests_<yyyy_MM_dd_HH_mm_ss_S>.png".
		prop.setProperty("graph_path",
				fpath+File.separator+this.reportTitle.replaceAll("[^a-zA-Z0-9]", "_")+"_"+
				new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_S").format(new Date())+".png");
		
		SDResourceBundle bnd = new SDResourceBundle(locale);
		
		// The title is tried as a resource key; if the lookup throws, the raw title is kept.
		try {
			this.reportTitle = bnd.getString(this.reportTitle);
		}
		catch(Exception e) {
			
		}
		
		// INLINEHTML is rendered as an html file and then inlined by executeTask; any other format
		// string, lowercased, becomes the file extension.
		if ("INLINEHTML".equals(reportFormat)) {
			reportFormat = "html";
		}
		
		// The report file name uses the translated title and a fresh timestamp, so it can differ
		// from the graph file's base name.
		prop.setProperty("report_file",
				fpath+File.separator+this.reportTitle.replaceAll("[^a-zA-Z0-9]", "_")+"_"+
				new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_S").format(new Date())+"."+reportFormat.toLowerCase());
			
		// REPORTTYPE_ID is held as a String and parsed here; a non-numeric value throws, which
		// executeTask treats as a generation failure.
		Long reportType = new Long((String) reportInfo.get("REPORTTYPE_ID"));
		System.out.println("REPORT_TYPE = "+reportType);
		
		// User properties are cleared before and after generation, so the designer starts with
		// none stored for this user and leaves none behind on success.
		ReportUtil.getInstance().clearUserProperties(userId);
		
		CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
		String reportFile = null;
		// Type ids 3 and 4 use the matrix method, 1 the standard compiled report and 5 the summary
		// report; any other id falls through to the SQL report, which exports all pages and also
		// receives the title.
		if (reportType.equals(new Long(3)) || reportType.equals(new Long(4))) {
			reportFile = crd.generateMatrixReportCompiledJasper(null, prop);
		}
		else if (reportType.equals(new Long(1))) {
			reportFile = crd.generateReportCompiledJasper(null, prop);
		}
		else if (reportType.equals(new Long(5))) {
			reportFile = crd.generateCompiledSummaryReport(null, prop);
		}
		else {
			prop.setProperty("EXPORT_ALL_PAGES", "true");
			reportFile = DesignerObject.getDesignerObject(userId).generateSQLReport(null, this.reportTitle, false, prop);
		}
		ReportUtil.getInstance().clearUserProperties(userId);
		return reportFile;
	}
	/**
	 * Fetches all columns of the ReportScheduleTask rows for the given schedule instance.
	 * @param instanceId schedule instance id
	 * @return the matching rows
	 * @throws Exception
	 */
	private DataObject getReportTaskDetails(Long instanceId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportScheduleTask"));
		sql.addSelectColumn(new Column("ReportScheduleTask","*"));
		Column column = new Column("ReportScheduleTask","INSTANCE_ID");
		Criteria cri = new Criteria(column,instanceId,0);
		sql.setCriteria(cri);
		// When no row matches, the returned DataObject lacks the ReportScheduleTask table, which
		// executeTask checks before iterating.
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		return dObject;
	}
}
