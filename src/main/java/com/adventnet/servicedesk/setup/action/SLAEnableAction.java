/*
 * Handles the SLA escalation setting on the admin page. When the form carries a value, it sets the
 * ENABLESLAESC flag on the first DefaultConfigValue row to match and saves it. It then loads the
 * SLA list onto the request and forwards to slaPage. Failures in either step are logged and shown
 * as failure messages instead of being thrown.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.SLAEnableForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SLAEnableAction extends Action{

	private static Logger logger = Logger.getLogger(SLAEnableAction.class.getName());
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
	  logger.log(Level.INFO,"Inside SLAEnableAction ......... ");

		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
	  SLAEnableForm f = (SLAEnableForm) form;
		String slaEsc = f.getSlaEsc();

		logger.log(Level.FINEST,"slaEsc : {0}", slaEsc);

		System.out.println(" ************************************************* ");
		System.out.println(" ************************************************* ");
		System.out.println(" slaEsc "+slaEsc);
		System.out.println(" ************************************************* ");
		System.out.println(" ************************************************* ");
		// With no value submitted, only the SLA list is loaded.
		if(slaEsc != null){
			try{
	      // Reads all DefaultConfigValue rows; only the first is changed.
	      DataObject dcvDO = DBUtilities.getInstance().getRows("DefaultConfigValue",null);
				if(dcvDO.containsTable("DefaultConfigValue")){
					Row row = dcvDO.getFirstRow("DefaultConfigValue");
					// The submitted value is compared with the enable and disable labels in the
					// requester's locale. A value matching neither still reaches the update below,
					// with the row unchanged and no slaEsc attribute set.
					if( slaEsc.equals(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.escalation.enable"))){
	          row.set("ENABLESLAESC",new Boolean(true));
	          request.setAttribute("slaEsc","ENABLED");
					}
					else if( slaEsc.equals(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.escalation.disable"))){ 
						row.set("ENABLESLAESC",new Boolean(false));
						request.setAttribute("slaEsc","DISABLED");
					}
          dcvDO.updateRow(row);
          // The changed data object is written back through the persistence service.
          ResourcesUtil.getInstance().getPersistenceRemote().update(dcvDO);
				}
			}
			catch(Exception e){
				logger.log(Level.SEVERE,"Exception while trying to Enabling/Disabling SLA Escalations.",e);
		    ServiceDeskUtil.addFailureMessage(request,"Error occured while trying to Enabling/Disabling SLA Escalations.",true); 
			}
      // Cleared after the attempt, whether or not it succeeded.
      f.setSlaEsc(null);
		}
						
		try{
	    // Runs whether or not an update was attempted or succeeded.
	    AdminUtil.getInstance().setCVToRequest("sla",request);
		}
		catch(Exception dae){
	    ServiceDeskUtil.addFailureMessage(request,"Error while list the available sla's.",true);

			logger.log(Level.SEVERE," Exception while trying to get the sla's List.",dae);
		}
		
		return(mapping.findForward("slaPage"));
	}
}
