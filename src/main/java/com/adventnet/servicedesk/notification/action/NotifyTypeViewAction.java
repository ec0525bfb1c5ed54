/*
 * Lists notification definitions for one module. It collects the distinct MODULE values of
 * NotifyDefinition, publishes them as moduleArrayList, and uses the form's module or, when that is
 * null, the first one found. It then fetches a table model for that module from SelectQueryUtil
 * and stores it as listNotifyType with its display range applied. The range comes from the
 * FROM_INDEX and TO_INDEX request attributes when present; otherwise the model's own start and end
 * are reapplied. Errors are logged and added as a failure message, and the request always forwards
 * to listViewNotifyType.
 */
package com.adventnet.servicedesk.notification.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.notification.form.NotifyTypeViewForm;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class NotifyTypeViewAction extends Action{
    /*-----------------------------------Variables------------------------------------------*/
    
    private static Logger logger = 
        Logger.getLogger(NotifyTypeViewAction.class.getName());
    
    /*-----------------------------------Actions------------------------------------------*/
    
    public ActionForward execute(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        
        request.setAttribute("tabName", ResourcesUtil.getInstance()
                .getResourceBundle(request).getString("sdp.header.admin"));
        
        NotifyTypeViewForm f = (NotifyTypeViewForm)form;
        try {
            Vector hash = getAllModuleName();
            ServiceDeskUtil.getAsArrayList(hash, request, "moduleArrayList");
            // Get module name from form first, if not selected any then select
            // first module from hash which is returned above
            String moduleName = f.getModule();
            // Only null triggers the default; an empty string is kept, and with no modules
            // moduleName stays null for the model lookup.
            if(moduleName==null && hash.size()>0) {
                moduleName = (String)hash.get(0);
                f.setModule(moduleName);
            }
            
            logger.log(Level.FINE, " moduleName {0}", moduleName);
            
            logger.log(Level.FINE, "IS_FIRST ------- {0}", 
            		request.getAttribute("IS_FIRST"));
            
            logger.log(Level.FINE, "FROM_INDEX ------- {0}", 
            		request.getAttribute("FROM_INDEX"));
            
            logger.log(Level.FINE, "TO_INDEX ------- {0}", 
            		request.getAttribute("TO_INDEX"));
            
            SelectQueryUtil cv = SelectQueryUtil.getInstance();
            
            CVTableModelImpl model = (CVTableModelImpl) cv.getNotifyTypeCVModel(moduleName);

            logger.log(Level.FINE, "modeeeeel : {0}", model);
            
            // A null model is not stored, and the showRange call below then throws
            // NullPointerException, which the catch turns into a failure message.
            if (model != null)
                request.setAttribute("listNotifyType",model);
           
            String startIndex = (String) request.getAttribute("FROM_INDEX");
            String endIndex = (String) request.getAttribute("TO_INDEX");
            // Both attributes are parsed as Long, so a present FROM_INDEX with a missing or
            // non-numeric TO_INDEX throws NumberFormatException into the catch.
            if (startIndex != null) {
                logger.log(Level.FINE, "Setting range startIndex {0} <--> endIndex {1}", 
                		new Object[] {startIndex, endIndex});
                
                model.showRange(new Long(startIndex), new Long(endIndex));
            }
            else {
            	
            	logger.log(Level.FINE, "startIndex - {0}", new Long(model.getStartIndex()));
            	logger.log(Level.FINE, "endIndex - {0}", new Long(model.getEndIndex()));
            	
                model.showRange(model.getStartIndex(), model.getEndIndex());
            }
            
        } catch (Exception e) {
            String message =
                "Exception while trying to retrieve data for Notification Definition.";
            logger.log(Level.SEVERE, message, e);
            ServiceDeskUtil.addFailureMessage(request, message, true);
        }
        // Set outside the try, so the options list with its single "25" entry is present even
        // after a failure.
        ArrayList ar = new ArrayList();
        ar.add("25");
        request.setAttribute("optionsList",ar);
        return mapping.findForward("listViewNotifyType");
    }
    
    /**
     * Returns MODULE values in the order they first appear in the rows; Vector.contains compares
     * with equals, so repeats are skipped and a null MODULE appears at most once.
     */
    private Vector getAllModuleName() throws Exception {
        Vector hash = new Vector();
        Iterator it = DBUtilities.getInstance().getRows("NotifyDefinition", null).getRows(
                "NotifyDefinition");
        while (it.hasNext()) {
            Row row = (Row) it.next();
            Object key = row.get("MODULE");
            if (!hash.contains(key))
                hash.addElement(key);
        }
        return hash;
    }
}
