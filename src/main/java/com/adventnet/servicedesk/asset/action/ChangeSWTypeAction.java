/*
 * Lets a user move one software entry to a different software type, and renders the form for doing
 * so. A submit with the save field set calls AssetUtil to reassign the type and adds a localized
 * success or failure message; on success it forwards straight back to the same view. Without a
 * save, or after a failed save, the request's swId parameter drives a lookup of the software's
 * name and current type. It also builds a list of every software type, and these are placed on the
 * form and request for the page to render.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.ChangeSWTypeForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is responsible for moving a software
 * to another software type.
 *
 */
public class ChangeSWTypeAction extends Action 
{

	private static Logger logger = Logger.getLogger(ChangeSWTypeAction.class.getName());
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception
	{	
		// Set on every request before any branch, so the inventory tab header is present whichever
		// path is taken.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO,"Form passed is : "+form);
		ChangeSWTypeForm userForm =  (ChangeSWTypeForm) form;
        // A non-null save value marks a form submission; on success the method returns inside this
        // block and never rebuilds the type list.
        if(userForm.getSave() != null){
        	logger.log(Level.FINE,"Action to move the SW to specific SW type");
        	try{
        		this.handleSWTypeChange(userForm);
        		String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.changeSWAction.swMovedMsg");
        		ServiceDeskUtil.addSuccessMessage(request, msg);
        		return mapping.findForward("sw_type_change");
        	}catch(DataAccessException dae){
        		logger.log(Level.SEVERE,"Exception : ",dae);
                // Maps database error keys to localized texts so AssetUtil.handleException can
                // report a message matching the exception's error code.
                Hashtable ht = new Hashtable();
                String errMsg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.changeSWAction.noSwMsg");
                ht.put("ER_NO_REFERENCED_ROW",errMsg_1);
                String errMsg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.changeSWAction.dbException");
                ht.put("Default_Message",errMsg_2);
        		AssetUtil.handleException(dae.getErrorCode(), request, ht);
        	}catch(Exception e){
        		logger.log(Level.SEVERE,"Problem while moving software from one type to another.",e);
        		String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.changeSWAction.problemMovingSw");
        		ServiceDeskUtil.addFailureMessage(request,errMsg,true);
        	}
        }
    	// Reached on a plain load and also after a failed save, so the page is redisplayed with
    	// its type list. A swId that is not a number throws here and is reported through the
    	// listing failure message below.
    	try{
    		String swId = request.getParameter("swId");
    		if(swId != null){
    			Long swIdLong = new Long(swId);
    			Long[] swIdArray = {swIdLong};
    			DataObject dObject = AssetUtil.getInstance().getSWName(swIdArray);
    			String swName = null;
    			Integer swTypeId = null;
    			// If no software row matches, swName and swTypeId stay null, so the form shows no
    			// name and no type is preselected.
    			if(!dObject.isEmpty()){
    				Row row = dObject.getFirstRow( "SoftwareList" );
        			swName = (String)row.get("SOFTWARENAME");
        			swTypeId = (Integer) row.get("SOFTWARETYPEID");
    			}
        		userForm.setSwId(swId);
        		userForm.setSwName(swName);
        		request.setAttribute("swName", swName);
        		
        		Criteria c = null;
        		// No criteria is given, so the SoftwareType table is requested without a filter.
        		dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("SoftwareType", c);
        		Iterator iterator = dObject.getRows("SoftwareType");
        		ArrayList list = new ArrayList();
        		while (iterator.hasNext()){
    				Row row = (Row)iterator.next();
    				CommonListForm clf = new CommonListForm();
    				Integer tempSwId = (Integer)row.get("SOFTWARETYPEID");
    				clf.setId(tempSwId.toString());
    				String tempSwType = (String) row.get("SOFTWARETYPE");
    				// The four built-in type names are stored as fixed English strings and are
    				// swapped for localized labels; any other type name is shown as stored.
    				if("UnIdentified".equals(tempSwType)){
    					tempSwType = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.type.unidentified");
    				}else if("Managed".equals(tempSwType)){
    					tempSwType = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.type.managed");
    				}else if("Excluded".equals(tempSwType)){
    					tempSwType = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.type.excluded");
    				}else if("Prohibited".equals(tempSwType)){
    					tempSwType = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.type.prohibited");
    				}
    				clf.setName(tempSwType);
    				// Preselects the software's current type. For example, if SoftwareList gives
    				// type 2, the option whose SOFTWARETYPEID is 2 becomes the form's swType.
    				if(swTypeId != null && tempSwId.intValue() == swTypeId.intValue()){
    					userForm.setSwType(tempSwId.toString());
    				}
    				list.add(clf);
        		}
        		request.setAttribute("softwareTypeList", list);
    		}
    	}catch(Exception e){
    		logger.log(Level.SEVERE,"Problem while listing software types from database.",e);
    		String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.changeSWAction.problemListing");
    		ServiceDeskUtil.addFailureMessage(request,errMsg,true);
    	}
        return mapping.findForward("sw_type_change");
    }
	
	/**
	 * Moves the software in the form to the software type selected in the form.
	 * @param userForm
	 * @throws Exception
	 */
	private void handleSWTypeChange(ChangeSWTypeForm userForm) throws Exception{
		// Both ids arrive from the form as strings and are parsed here. A non-numeric value throws
		// NumberFormatException, which execute reports through its general catch with the
		// moving-failure message.
		String swId = userForm.getSwId();
		String swTypeIdStr = userForm.getSwType();
		// A one-element array, because AssetUtil.handleSWTypeChange takes a list of software ids
		// to move to the given type.
		Integer[] swList = new Integer[1];
		swList[0] = new Integer(swId);
		AssetUtil.getInstance().handleSWTypeChange(new Integer(swTypeIdStr),swList);
	}
}
