/*
 * Serves the admin page for Active Directory login, the periodic AD synchronization schedule and
 * single sign-on. On a demo build execute returns straight away; otherwise it first applies a save
 * of the AD authentication toggle, then a save of the sync schedule. It then reloads the page
 * state: whether users were imported, whether the schedule is on, and its interval in days.
 * Finally it reconciles the SSO flag kept in the GlobalConfig table with the AD state and request
 * parameters through getSSOStatus and updateSSO, and forwards to the ActiveDirectory mapping. The
 * schedule lookup query is built once by createSQLforPeriodicSchedule and kept in an instance
 * field for later calls on the same instance.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.setup.form.ActiveDirectoryForm;
import com.adventnet.servicedesk.utils.ADAuthenticationUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActiveDirectoryAction extends Action {

	private static Logger logger = Logger.getLogger(ActiveDirectoryAction.class.getName());
	/**
	 * Schedule lookup query, null until the first request that needs the sync interval builds it.
	 */
	private SelectQueryImpl sql = null; 
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
		
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		ADAuthenticationUtil authUtil = null;
		// Stays false if the AD utility cannot be obtained, and in that case the SSO section later
		// disables SSO.
		boolean isADAuthentication = false;
		String userName = (String) request.getSession().getAttribute("loginName");
		StringBuffer delBuf = new StringBuffer();
		// On a demo build nothing is saved or loaded: the page shows the failure message and
		// operation_not_supported.
		if(SDDataManager.getInstance().isDemoBuild()){
			logger.log(Level.INFO, "Disabling the feature for Demo Build... ");
			String errorMessage = "Active Directory Authentication is disabled for Online Demo version of Acme Helpdesk.";
			ServiceDeskUtil.addFailureMessage(request, errorMessage,false);
			request.setAttribute("operation_not_supported",errorMessage);
			return mapping.findForward("ActiveDirectory");
		}
		try {
			authUtil  = ADAuthenticationUtil.getInstance();
			isADAuthentication = authUtil.isADAuthenticationEnabled();
			
		}
		catch(Exception ex){
			logger.log(Level.INFO, "Exception in AD Util instance {0}", ex.getMessage());
			ex.printStackTrace();
		}
		ActiveDirectoryForm adForm = (ActiveDirectoryForm) form;
		String save = adForm.getSave();
		if(save != null){
			try{
				String enableADAuth = request.getParameter("adauth");
				// A missing adauth parameter is read as the checkbox being unchecked, which
				// switches back to default authentication.
				if(enableADAuth == null){					
					// The attempt is recorded with the user's login name through populateErrorLog
					// under the Admin category before the change is made.
					delBuf.append("User:"+userName + " trying to disable Active Directory Authentication\n");
					ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(),"");
					logger.log(Level.INFO, "Trying to disable Active Directory Authentication by "+userName+":::: "+ delBuf.toString());
					ADAuthenticationUtil.getInstance().enableDefaultAuthentication();					
					adForm.setStatus("Disabled");
					isADAuthentication = false;
					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.activedirectory.disable.success"));
				}
				else{	
					// Enabling requires at least one public domain joined to an AD server record
					// (DOMAINID equal to DOMAIN_ID); if none exists a failure message is shown and
					// the status is left unchanged.
					String tableName = "DomainInfo";
					String tableName1 = "SDActiveDirectoryInfo";
					SelectQuery sq = new SelectQueryImpl(new Table(tableName));
					sq.addSelectColumn(new Column(tableName,"DOMAINID"));
					sq.addSelectColumn(new Column(tableName,"ISPUBLIC"));
					sq.addSelectColumn(new Column(tableName1,"AD_ID"));
					sq.addSelectColumn(new Column(tableName1,"DOMAIN_ID"));
					sq.addSelectColumn(new Column(tableName1,"SERVER_NAME"));
					String[] baseColumns = {"DOMAINID"};
					String[] referenceColumns = {"DOMAIN_ID"};
					Join j1 = new Join(tableName, tableName1, baseColumns, referenceColumns,Join.INNER_JOIN);
					sq.addJoin(j1);
					Boolean isPublic = new Boolean("true");
					Criteria c = new Criteria( new Column("DomainInfo","ISPUBLIC"), isPublic ,QueryConstants.EQUAL);
					sq.setCriteria(c);
					System.out.println("The plain SQL Query before getting DataObjec" + RelationalAPI.getInstance().getSelectSQL(sq));
					DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
					System.out.println("The dataObjetc fetched is" + dObject);
					if(dObject.isEmpty()){
						ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.activedirectory.enable.failure.incorrectdomaincontroller"),false);	
					}
					else{
						delBuf.append("User:"+userName + " trying to enable Active Directory Authentication\n");
						ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(),"");
						logger.log(Level.INFO, "Trying to enable Active Directory Authentication by "+userName+":::: "+ delBuf.toString());
						ADAuthenticationUtil.getInstance().enableADAuthentication();	
						adForm.setStatus("Enabled");
						isADAuthentication = true;
						ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.activedirectory.enable.success"));
					}
				}
			}
			catch(Exception e){
				// Any exception in either the enable or the disable path ends in the same default
				// failure message.
				logger.log(Level.SEVERE, "Exception orrured while setting the AD Authentication status ", e);
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.activedirectory.enable.failure.defaulterror"),true);
			}
		}
		/*AD Syncronization schedule*/		
		String saveADSync = adForm.getSaveADSync();

		if (saveADSync != null){
			// Only a submit that includes saveADSync changes the schedule.
			String isADSync = adForm.getIsADSync();
			String syncInterval = adForm.getSynchronizeInDays();
			String taskTemplateName = "ADSyncronizationTemplate";
			try{
				if(isADSync.equalsIgnoreCase("true")){
					// The interval is entered in days and stored in hours: "7" becomes 7 * 24 =
					// 168 Hours. A null isADSync or non-numeric text throws, which the catch below
					// reports as a schedule failure.
					Long time_period = new Long(syncInterval);
					time_period = time_period*24;
					String timeUnit = "Hours";
					//Changing the schedule's time interval
					AdminUtil.getInstance().resumeTask(taskTemplateName,time_period,timeUnit);
					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.activedirectory.schedulescan.success"));
				}
				else
					AdminUtil.getInstance().suspendTask(taskTemplateName);

			}catch(Exception adSyncExp){
				logger.log(Level.SEVERE, "Exception occured while updating ADSyncronizationSchedule ", adSyncExp);
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.activedirectory.schedulescan.failure"),true);
			}
		}
		/* Checking whether users have been imported yet */
		try{
			// isADImported is set only when at least one organizational unit row is marked as
			// imported; otherwise the attribute is left unset.
			Criteria ouCriteria = new Criteria(new Column("ADOrganizationalUnits","ISUSERSIMPORTED"),new Boolean(true),QueryConstants.EQUAL);
			DataObject adouDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ADOrganizationalUnits",ouCriteria);
			if(adouDO.containsTable("ADOrganizationalUnits")){
				request.setAttribute("isADImported",true);
			}else{
				logger.log(Level.INFO,"Users have not been imported yet. So automatic AD syncronization will be disabled");
			}
		}catch(Exception adImpExp){
			logger.log(Level.SEVERE, "Exception occured while setting the isADImported parameter", adImpExp);
		}
		// The form's isADSync is overwritten with the stored schedule state, so the page shows
		// what is saved, not what was submitted.
		if(AdminUtil.getInstance().isScheduleEnabled("ADSyncronizationTemplate")){			
			adForm.setIsADSync("true");
			logger.log(Level.INFO,"ADSyncronizationSchedule is Enabled");
		}
		else{			
			adForm.setIsADSync("false");
			logger.log(Level.INFO,"ADSyncronizationSchedule is Disabled");
		}

		logger.log(Level.FINE, "isADSync : "+adForm.getIsADSync());
		if(adForm.getIsADSync().equalsIgnoreCase("true")){
			if(sql == null)
				createSQLforPeriodicSchedule();
			DataObject formDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			Row periodicRow = formDO.getRow("Periodic");
			if(periodicRow != null){
				Long timePeriod = (Long)periodicRow.get("TIME_PERIOD");
				// Stored hours are converted back to days by integer division, for example 168
				// becomes 7 while 36 becomes 1.
				timePeriod = timePeriod/24;
				logger.log(Level.INFO, "Time period is "+timePeriod);
				adForm.setSynchronizeInDays(timePeriod.toString());
			}
			else{
				logger.log(Level.FINE, "no period specified. Setting to null");
				adForm.setSynchronizeInDays(""); 
			}
		}
		else{
			logger.log(Level.FINE, "IsADSync is false. Setting period to null");
			adForm.setSynchronizeInDays("");
		}
//	    SSO Integration	
		if(isADAuthentication){
			logger.log(Level.INFO, "ssostatus---->"+request.getParameter("ssostatus"));
			if("on".equals(request.getParameter("ssostatus")) && !getSSOStatus()){
				updateSSO("enable",request.getSession());
			}
			else if(getSSOStatus() && "Save".equals(request.getParameter("save")) && !"on".equals(request.getParameter("ssostatus"))){
				updateSSO("disable",request.getSession());
			}
			request.setAttribute("isADAuthentication","true");
		}
			else{
				updateSSO("disable",request.getSession());
			}
		
		// The flag is read again after any update, so the attribute reflects the new state.
		if(getSSOStatus()){
			request.setAttribute("isSSOEnabled","true");
			}		
		return mapping.findForward("ActiveDirectory");
	}
	
	/**
	 * Returns true only when a GlobalConfig row in the SSO category has the string value "true".
	 */
	private boolean getSSOStatus() throws Exception{
		Criteria ouCriteria = new Criteria(new Column("GlobalConfig", "CATEGORY"), "SSO", QueryConstants.EQUAL);
		ouCriteria = ouCriteria.and(new Column("GlobalConfig", "PARAMVALUE"), "true", QueryConstants.EQUAL);
		DataObject ssoDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",ouCriteria);
		if(ssoDO.containsTable("GlobalConfig") && !ssoDO.isEmpty()){
			return true;
		}
		return false;
		
	}
	
	/**
	 * Any operation other than "disable" enables SSO. An existing SSO row is updated in place;
	 * otherwise a new row with PARAMETER STATUS is added inside a user transaction. Disabling also
	 * removes LOGGED_USER and LOGGED_DOMAIN from the session, and the session's SSO_ENABLED value
	 * mirrors the stored value.
	 */
	private void updateSSO(String operation ,HttpSession session) throws Exception{
		Criteria ouCriteria = new Criteria(new Column("GlobalConfig", "CATEGORY"), "SSO", QueryConstants.EQUAL);
		
		DataObject ssoDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",ouCriteria);
		if(ssoDO.containsTable("GlobalConfig") && !ssoDO.isEmpty()){
			// Only the first SSO row is changed if several exist.
			Row ssoRow=ssoDO.getFirstRow("GlobalConfig");
			if("disable".equals(operation)){
				ssoRow.set("PARAMVALUE", "false");
				session.setAttribute("SSO_ENABLED", "false");
				session.removeAttribute("LOGGED_USER");
				session.removeAttribute("LOGGED_DOMAIN");
			}
			else{
				ssoRow.set("PARAMVALUE", "true");
				session.setAttribute("SSO_ENABLED", "true");
			}
			ssoDO.updateRow(ssoRow);
			ResourcesUtil.getInstance().getPersistenceRemote().update(ssoDO);
		}
		else {
			Row globalRow = new Row("GlobalConfig");
			globalRow.set("CATEGORY", "SSO");
			globalRow.set("PARAMETER", "STATUS");
			if("disable".equals(operation)){
				globalRow.set("PARAMVALUE", "false");
				session.setAttribute("SSO_ENABLED", "false");
				session.removeAttribute("LOGGED_USER");
				session.removeAttribute("LOGGED_DOMAIN");
			}
			else{
				globalRow.set("PARAMVALUE", "true");
				session.setAttribute("SSO_ENABLED", "true");
			}
			// The new row is added to the same, empty DataObject that was fetched above and then
			// persisted as a whole.
			ssoDO.addRow(globalRow);
			ResourcesUtil.getInstance().getUserTransaction().begin();
			ResourcesUtil.getInstance().getPersistenceRemote().add(ssoDO);	
			ResourcesUtil.getInstance().getUserTransaction().commit();
		}
	}

	/**
	 * Joins Schedule with Periodic on SCHEDULE_ID and filters on the schedule name, so the result
	 * carries TIME_PERIOD for the sync schedule. Any exception while building the query is only
	 * logged.
	 */
	private void createSQLforPeriodicSchedule(){
		try{
			sql = new SelectQueryImpl(new Table("Schedule"));
			sql.addSelectColumn(new Column("Schedule", "*"));
			sql.addSelectColumn(new Column("Periodic", "*"));
			// join columns
			String[] baseTableColumns = { "SCHEDULE_ID" };
			String[] referencedTableColumns = { "SCHEDULE_ID" };
			// set join
			Join join = new Join("Schedule", "Periodic", baseTableColumns,referencedTableColumns, Join.INNER_JOIN);
			sql.addJoin(join);
			Criteria cr = new Criteria( new Column("Schedule", "SCHEDULE_NAME"),"ADSyncronizationSchedule", QueryConstants.EQUAL);
			// set the Criteria to the SelectQuery object
			sql.setCriteria(cr);
			String sqlStr = RelationalAPI.getInstance().getSelectSQL(sql);				
			logger.logp(Level.INFO, "ActiveDirectoryAction", "createSQLforPeriodicSchedule", "\nSQL query is :"+sqlStr);				
			}			
		catch(Exception e)
			{
			logger.log(Level.INFO, "Exception occurred while preparing SQL statement", e);
			}							
	}

}
