/*
 * Handles the software list of one workstation. With the delete button set, it removes the
 * selected software from the workstation named by wsId. With the add button set, it forwards to
 * the add form; otherwise it simply redisplays. Delete and redisplay both end at the "showdetails"
 * forward with wsId appended, and delete results reach the user as success or failure messages.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.servicedesk.asset.form.ViewSWDetailsForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewSWDetailsAction extends Action {
    private static Logger         logger                      = Logger.getLogger(ViewSWDetailsAction.class.getName());

    public ActionForward execute(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
    throws IOException, ServletException, Exception {
    	request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        ActionForward af = null;
        logger.log(Level.INFO, "Form passed is : "+form);
        ViewSWDetailsForm userForm = (ViewSWDetailsForm) form;

        String wsIdStr = request.getParameter("wsId");
        // Copied into the form so that handleDelete and the redirect path below read the same
        // workstation id.
        userForm.setWsId(wsIdStr);

        if(userForm.getDelete()!=null){
            logger.log(Level.INFO,"Delete action invoked.");
            try{
                handleDelete(request, userForm);
                //Added the Success Message
                String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.swAction.deleteMsg");
                ServiceDeskUtil.addSuccessMessage(request, msg);
            }catch(DataAccessException dae){
                logger.log(Level.SEVERE,"Exception : ",dae);
                Hashtable ht = new Hashtable();
                ht.put("Default_Message","Database exception while deleting software from the workstation.");
                // Database errors are reported through AssetUtil.handleException using the error
                // code, with the table supplying a fallback message. Any other failure, including
                // a non-numeric id, gets the generic delete-problem message.
                AssetUtil.handleException(dae.getErrorCode(),request,ht);
            }catch(Exception e){
                String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.swAction.deleteProblemMsg");
                logger.log(Level.SEVERE, message, e);
                ServiceDeskUtil.addFailureMessage(request, message, true);
            }
        }
        else if(userForm.getAdd()!=null){
            logger.log(Level.INFO,"To associate Software with WS.");
            return mapping.findForward("showaddform");
        }
        af = mapping.findForward("showdetails");
        String path = af.getPath();
        // Builds a fresh forward to the details view carrying the workstation id; for example,
        // path "/x.do" with wsId "12" becomes "/x.do?wsId=12".
        path = path + "?wsId="+userForm.getWsId();
        af = new ActionForward(path);
        return af;
    }

    private void handleDelete(HttpServletRequest request,
        ViewSWDetailsForm form)
    throws Exception{
        // An empty or absent selection deletes nothing and returns quietly. A missing wsId adds a
        // failure message and returns without throwing.
        String[] selectedList = form.getSelectedList();
        if(selectedList==null || selectedList.length==0){
            return;
        }
        String wsIdStr = form.getWsId();
        if(wsIdStr==null || wsIdStr.equals("")){
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.swAction.idMissingMsg");
            ServiceDeskUtil.addFailureMessage(request, message, false);
            return;
        }
        ArrayList swIdList = new ArrayList(selectedList.length);
        for(int i=0;i<selectedList.length;i++){
            // Each selected value must parse as a Long. One bad entry throws before anything is
            // deleted, because deleteSoftwareForWs is called only after the whole list is built.
            swIdList.add(new Long(selectedList[i]));
        }
        Long wsId = new Long(wsIdStr);
        AssetUtil.getInstance().deleteSoftwareForWs(wsId,swIdList);
    }
}
