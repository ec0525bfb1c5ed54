/*
 * Handles create, view, edit and delete of an account's advisory. The account id comes from the
 * AccountID parameter or, failing that, the form. With an AdvID parameter, delete removes that
 * advisory and redirects to the account view, while edit and view load it. Otherwise the form's
 * save or update value decides whether a row is inserted or changed, and with neither the form is
 * reset for the add page. setValuesInForm is the shared step that copies one AccountAdvisory row
 * into both the form and the AdvisoryHashtable attribute.
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.customer.form.AdvisoryForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *
 * To handle the advisory details in account (CRUD)
 */
public class AdvisoryAction extends Action {

    private static Logger logger = Logger.getLogger(AdvisoryAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        AdvisoryForm af = (AdvisoryForm) form;
        String accID = request.getParameter("AccountID");
        if (accID == null) {
            accID = af.getAccountID();
        }
        if (accID != null) {
            request.setAttribute("AccountID", accID);
            af.setAccountID(accID);
        }
        String mode = request.getParameter("mode");
        String advID = request.getParameter("AdvID");       
        // If AdvID is present but mode is not delete, edit or view, or if loading throws, control
        // falls through to the save, update and add checks below.
        if(advID !=null){
        	try{        		
				if(mode != null && mode.equals("delete")){
					try {
						deleteAdvisory(new Long(advID));
						ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.advisory.deleted.sucess"));
						
					} catch (Exception e) {						
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().
								getResourceBundle(request).
								getString("sdp.accounts.viewaccounts.advisory.deleted.failure"), true);
						logger.log(Level.SEVERE," Exception while deleting the advisory details : ",e);
					}                	
                	// The redirect reads the differently cased AccountId parameter and falls back
                	// to accID. It runs whether or not the delete succeeded, so the account page
                	// shows either message.
                	String accId = request.getParameter("AccountId");
					if (accId == null) {
						accId = accID;
					}
					String path = "/CustomerDef.do?mode=view&id="+accId;
					logger.log(Level.INFO, "PATH = "+path);
					ActionForward newAF = new ActionForward(path);
					return newAF;
		
				}else{
					Hashtable ht = setAdvisoryFormValues(new Long(advID), af);
					request.setAttribute("AdvisoryHashtable", ht);
					logger.log(Level.INFO, "Hashtable for edit/view is"+ht);
					request.setAttribute("AdvisoryID", advID);
					af.setAdvisoryID(advID);
					if(mode != null && mode.equals("edit")){
						logger.log(Level.INFO, "INSIDE EDIT ADVISORY TAG");
						request.setAttribute("OPERATIONHAPPEND", "Edit");
						return mapping.findForward("AddPage");
					}else if(mode != null && mode.equals("view")){
						logger.log(Level.INFO, "INSIDE VIEW ADVISORY TAG");
						request.setAttribute("OPERATIONHAPPEND", "Edit");
						return mapping.findForward("ViewPage");
					}
				}
			}catch (Exception e) {
				logger.log(Level.INFO, "Exception occured while set values in form"+e);
			}
        }
        String update = af.getUpdate();
        String save = af.getSave();
        Hashtable ht1 = null;
        // Save is checked before update, so a form carrying both only inserts. A failing save or
        // update returns to the add page with the submitted values still in the form.
        if (save != null) {
            try {               
            	Long userID = (Long)request.getSession().getAttribute("userID");
            	ht1 = saveAdvisoryDetails(af, userID);
            	logger.log(Level.INFO, "Hashtable after save is"+ht1);
            	request.setAttribute("AdvisoryHashtable", ht1);
            	request.setAttribute("OPERATIONHAPPEND", "ADDITION");
            	af.setSave(null);
			} catch (Exception e) {
				logger.log(Level.INFO, "Exception occured while save advisory form"+e);
				return mapping.findForward("AddPage");
			}
            return mapping.findForward("ViewPage");
        } else if(update != null) {
        	try{        		 
        		ht1 = updateAdvisoryDetails(af);
        		logger.log(Level.INFO, "Hashtable after update is"+ht1);
                request.setAttribute("AdvisoryHashtable", ht1);
                request.setAttribute("OPERATIONHAPPEND", "UPDATION");
                af.setUpdate(null);
        	}catch (Exception e) {
				logger.log(Level.INFO, "Exception occured while update advisory details"+e);
				return mapping.findForward("AddPage");
			}
        	return mapping.findForward("ViewPage");
        } else {
        	setAdvisoryFormNull(af);
        	return mapping.findForward("AddPage");
        }

    }
    /**
     * To populate the form with the values from Database
     */
    private Hashtable setAdvisoryFormValues(Long advID, AdvisoryForm af) throws Exception{
    	DataObject dob = null;
    	Hashtable ht = new Hashtable();    	
    	Criteria crit = new Criteria(new Column("AccountAdvisory", "ACCADVISEID"), advID, 0);
    	dob = ResourcesUtil.getInstance().getPersistenceRemote().get("AccountAdvisory", crit);
    	// When no advisory has this id, an empty Hashtable is returned and the form is left as it
    	// was.
    	if(!dob.isEmpty() && dob.containsTable("AccountAdvisory")){
    		ht = setValuesInForm(dob, af);
    	}
    	return ht;
    }
    /**
     * To save the advisory details to the account
     */
    private Hashtable saveAdvisoryDetails(AdvisoryForm af, Long userID) throws Exception{
    	DataObject dob = null;
    	Row row = null;
    	Hashtable ht = null;
    	dob = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    	row = new Row("AccountAdvisory");
    	String advisory = af.getAdvisory();
    	String accID = af.getAccountID();
    	// Boolean.valueOf gives true only for "true" in any letter case. Null or any other text
    	// stores false.
    	Boolean isEnabled = Boolean.valueOf(af.getIsEnabled());
    	// CREATEDDATE holds milliseconds since the epoch at save time.
    	Long date = new Long(System.currentTimeMillis());
    	logger.log(Level.INFO, "SAVE parameters advisory :::::::::"+advisory);
    	logger.log(Level.INFO, "SAVE parameters accID ::::::::::::"+accID);
    	logger.log(Level.INFO, "SAVE parameters isEnabled:::::::::"+isEnabled);
    	row.set("ADVISORY", advisory);
	row.set("ISENABLED", isEnabled);
	row.set("CREATEDDATE", date);
	// A null or non-numeric account id throws here before anything is added. execute catches this
	// and returns to the add page.
	row.set("ACCOUNTID", new Long(accID));
	row.set("USERID", userID);    				
	dob.addRow(row);
	dob = ResourcesUtil.getInstance().getPersistenceRemote().add(dob);
	// The row built here never sets ACCADVISEID, so the id shown afterwards is read from the
	// DataObject that add returns.
	ht = setValuesInForm(dob,af);
	return ht;
    }
    /**
     * To update the advisory details
     */
    private Hashtable updateAdvisoryDetails(AdvisoryForm af) throws Exception{
    	DataObject dob = null;
    	Row row = null;
    	Hashtable ht = null;
    	String advisoryID = af.getAdvisoryID();
    	Criteria crit = new Criteria(new Column("AccountAdvisory", "ACCADVISEID"), new Long(advisoryID), 0);
    	dob = ResourcesUtil.getInstance().getPersistenceRemote().get("AccountAdvisory", crit);
    	// When no row matches, nothing is written and setValuesInForm returns an empty Hashtable,
    	// yet execute still forwards to the view page. Only ADVISORY and ISENABLED change, and the
    	// account, owner and creation date keep their stored values.
    	if(!dob.isEmpty() && dob.containsTable("AccountAdvisory")){
    		row = dob.getRow("AccountAdvisory");    		    		
    		String advisory = af.getAdvisory();
    		Boolean isEnabled = Boolean.valueOf(af.getIsEnabled());    		
    		row.set("ACCADVISEID", new Long(advisoryID));
    		row.set("ADVISORY", advisory);
    		row.set("ISENABLED", isEnabled);    				
    		dob.updateRow(row);
    		dob = ResourcesUtil.getInstance().getPersistenceRemote().update(dob);    		
    	}
    	ht = setValuesInForm(dob,af);
    	return ht;
    }
    
    /**
     * To set the advisory details to hastable which can be used in jsp
     */
    private Hashtable setValuesInForm(DataObject dob, AdvisoryForm af) throws Exception{
    	Hashtable ht = new Hashtable();
    	Row row = null;
    	// Values go into the form for redisplay and into the Hashtable for the page. The owner
    	// name, account name and creation date go only into the Hashtable. The account name is the
    	// NAME of the AaaOrganization row whose ORG_ID equals the advisory's ACCOUNTID.
    	if(!dob.isEmpty() && dob.containsTable("AccountAdvisory")){
    		row = dob.getRow("AccountAdvisory");    		    		
    		Long advisoryID = (Long)row.get("ACCADVISEID");
    		String advisory = (String)row.get("ADVISORY");
    		Boolean isEnabled = (Boolean)row.get("ISENABLED");
    		Long accID = (Long)row.get("ACCOUNTID");
    		Long userID = (Long)row.get("USERID"); 
    		Long date = (Long)row.get("CREATEDDATE");
    		String ownerName = ServiceDeskUtil.getInstance().getUserName(userID);
    		String accountName = (String)DBUtilities.getInstance().getResultObject("AaaOrganization", 
    				new Criteria(new Column("AaaOrganization","ORG_ID"),accID,0),
    				"NAME");
    		
    		af.setAdvisoryID(advisoryID.toString());
    		ht.put("ADVISORYID", advisoryID.toString());
    		af.setAdvisory(advisory);
    		ht.put("ADVISORY", advisory);    		
    		af.setIsEnabled(isEnabled.toString());
    		ht.put("ISENABLED", isEnabled.toString());    		
    		af.setAccountID(accID.toString());
    		ht.put("ACCOUNTID", accID.toString());
    		ht.put("CREATEDDATE", date);
    		ht.put("ADVOWNERID", userID.toString());
    		ht.put("ACCOUNTNAME", accountName);
    		ht.put("OWNERNAME", ownerName);
    	}	
		return ht;    	
    }
    /**
     * To delete the advisory from the account
     */
    private void deleteAdvisory(Long id) throws Exception{
		// A row with only ACCADVISEID set identifies the advisory to remove.
		Row r = new Row("AccountAdvisory");
		r.set("ACCADVISEID",id);
		DBUtilities.getInstance().delete(r);
    }
    /**
     * To set all the form values to null while coming to add page
     */
    private void setAdvisoryFormNull(AdvisoryForm af){
    	af.setSave(null);
    	af.setUpdate(null);
    	af.setAdvisoryID(null);
    	af.setAdvisory(null);
    	// The add page starts with the advisory enabled.
    	af.setIsEnabled("true");
    }
}
