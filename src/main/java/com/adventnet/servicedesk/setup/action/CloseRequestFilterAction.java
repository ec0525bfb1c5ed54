/*
 * Saves which fields must be filled before a request can be closed, from the filter list submitted
 * on the close-request rules admin page. Work is done only when the form's save button value is
 * non-null. In that case one query loads every Form_Customizer row for the form name
 * "CloseRequest". Each submitted filter then either updates MANDATORY on its matching row or
 * builds a new row. New rows are inserted and changed rows updated, and the page is forwarded to
 * "closerequestfilter" with a success or failure message.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.setup.form.CloseRequestFilterForm;
import com.adventnet.servicedesk.setup.form.Filter;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CloseRequestFilterAction extends Action
{

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        Logger logger = Logger.getLogger(CloseRequestFilterAction.class.getName());
        // Set before the try block so the admin tab label is present even when nothing is saved or
        // saving fails.
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        try {
            {
                CloseRequestFilterForm aform = (CloseRequestFilterForm) form;
                String saved = aform.getSaveButton();
                logger.log(Level.FINE, "saved :" + saved);
                // A null save button means the page is only being shown, so nothing is read or
                // written.
                if (saved != null) {
                    PersistenceRemote pr = ResourcesUtil.getInstance().getPersistenceRemote();
                    // Starts empty and collects only rows that do not exist yet, so pr.add inserts
                    // just those while crDO carries the updates.
                    DataObject dobj = pr.constructDataObject();
                    Iterator iter = aform.getCloseFilter().getFilters().iterator();
                    aform.getCloseFilter().getFormName();
                    String formName = "CloseRequest";
                    // criteria comparison type 0 is "equal"
                    Criteria closeReqCrit = new Criteria(new Column("Form_Customizer", "FORM_NAME"),formName,0);
                    // All CloseRequest rows are fetched once and searched in memory inside the
                    // loop, rather than querying the store per field.
                    DataObject crDO = pr.get("Form_Customizer", closeReqCrit);
                    while (iter.hasNext()) {
                         Filter fl = (Filter)iter.next();
                        String fName = fl.getFieldName();
                        // A null mandatory value throws here, which ends in the failure message
                        // and saves nothing.
                        Boolean mandatoryForClose = fl.getMandatory().booleanValue();
                        logger.log(Level.FINE, "field name : {0}  mandatoryForClose : {1}", new Object[]{
                            fName, mandatoryForClose
                        });
                        Criteria searchCriteria = new Criteria(new Column("Form_Customizer", "FIELD_NAME"),fName,0);
                        // Matches on FIELD_NAME only, which is enough because crDO already holds
                        // only CloseRequest rows.
                        Row searchRow = crDO.getRow("Form_Customizer", searchCriteria);
                        logger.log(Level.FINE, "result row : {0}", searchRow);
                        // A field without a row gets a new one carrying the chosen MANDATORY flag,
                        // with EDIT and VIEWABLE both false.
                        if (searchRow == null) {
                            searchRow = new Row("Form_Customizer");
                            searchRow.set("FORM_NAME", formName);
                            searchRow.set("FIELD_NAME", fName);
                            searchRow.set("MANDATORY", mandatoryForClose);
                            searchRow.set("EDIT", Boolean.valueOf(false));
                            searchRow.set("VIEWABLE", Boolean.valueOf(false));
                            logger.log(Level.FINE, "Adding new row");
                            dobj.addRow(searchRow);
                            // Skips the update branch, since the new row belongs to dobj and not
                            // to crDO.
                            continue;
                        }
                        searchRow.set("MANDATORY", mandatoryForClose);
                        logger.log(Level.FINE, "Updating existing row");
                        crDO.updateRow(searchRow);
                    }
                    // Inserts run before updates, so if the insert throws, the updates are not
                    // applied and the catch block reports failure.
                    dobj = pr.add(dobj);
                    pr.update(crDO);
                    logger.log(Level.FINE, "updating DO : " +dobj+crDO);
                    ServiceDeskUtil.getInstance().addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.request.closing.rules.success"));
                    request.setAttribute("success","true");
                    request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
                }
            }
        }
        catch(Exception e) {
            logger.log(Level.SEVERE, "CloseRequestFilterAction: in exception block #######\n"+e);
            ServiceDeskUtil.getInstance().addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.request.closing.rules.failure"),false);
            // Failure returns the same forward as success, so the rules page is shown again with
            // the failure message.
            return mapping.findForward("closerequestfilter");
        }
        return mapping.findForward("closerequestfilter");
        
    }
}
