/*
 * Handles the add-software page. A submit with the add button saves a new SoftwareList row and
 * returns to the software list; cancel returns to the list without saving. Any other request loads
 * the software types for the form's drop-down and shows the form. Success and failure of an add
 * are reported as request messages rather than through the forward, so both outcomes land on the
 * same list.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.SoftwareAddForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.text.MessageFormat;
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

public class SoftwareAddAction extends Action {
    private static Logger logger= Logger.getLogger(SoftwareAddAction.class.getName());
      
    /**
     * Add is checked before cancel, so a form carrying both is treated as an add.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException,Exception{
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        logger.log(Level.INFO,"Form passed is : {0}",form);
        SoftwareAddForm userForm = (SoftwareAddForm)form;        
                
        if(userForm.getSwAdd() != null){            
            logger.log(Level.INFO,"Software add invoked.");
            handleAdd(userForm,request);
            return mapping.findForward("show_software_list");            
        }
        else if(userForm.getCancel() !=null){
            return mapping.findForward("show_software_list");
        }
        else{
        	/* to be shown in drop down in asset software */
            getSoftwareType(request);
            return mapping.findForward("software_add_form");
        }    
    }

    /**
     * A null criteria fetches every SoftwareType row, and each row is turned into a translated
     * list entry. With no rows the attribute is an empty list, but if the fetch throws, the
     * attribute is not set and only a log entry remains.
     */
    private void getSoftwareType(HttpServletRequest request) {
        Criteria c = null;
        ArrayList list = new ArrayList();
        try{
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("SoftwareType", c);
            if(!dObject.isEmpty()){
                Iterator iterator = dObject.getRows("SoftwareType");
                while(iterator.hasNext()){
                    Row row = (Row)iterator.next();
                    Integer key = (Integer)row.get("SOFTWARETYPEID");
                    String value = (String)row.get("SOFTWARETYPE");
                    CommonListForm clf = AssetUtil.getInstance().getI18NSoftwareTypes(request, key, value);
                    list.add(clf);
                }
            }
            request.setAttribute("software_type", list);
        }
        catch(Exception e){
            logger.log(Level.SEVERE,"Exception while fetching software type.",e);
        }
    }

    /**
     * The type text must be a numeric id. A non-numeric value makes the Integer conversion throw,
     * which reaches the last catch and shows the generic add-failure message.
     */
    private void handleAdd(SoftwareAddForm form, HttpServletRequest request) throws Exception {
        String swName = form.getSoftwareName();
        String version = form.getVersion();
        String type = form.getType();
        String desc = form.getDesc();
        try{
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            Row row = new Row("SoftwareList");
            row.set("SOFTWARENAME", swName);
            row.set("PRODUCTVERSION", version);
            row.set("SOFTWARETYPEID", new Integer(type));
            row.set("DESCRIPTION", desc);
            dObject.addRow(row);
            ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.addSWAction.successMsg");
            ServiceDeskUtil.addSuccessMessage(request, message);
        }
        catch(DataAccessException dae) {
            logger.log(Level.SEVERE,"Exception occurred.",dae);
            // Database errors are mapped by error code. A missing referenced row and a duplicate
            // entry each get their own message, and any other code falls back to the default
            // add-failure text; the last two messages have the word for software filled in.
            Hashtable ht = new Hashtable();
            ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.add.noreference"));            
            ht.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.software")));            
            ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.software")));            
            AssetUtil.handleException(dae.getErrorCode(),request,ht);    
        }
        catch(Exception e){
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.addSWAction.exceptionMsg");
            logger.log(Level.SEVERE,message, e);
            ServiceDeskUtil.addFailureMessage(request,message, true);
        }
    }
}
