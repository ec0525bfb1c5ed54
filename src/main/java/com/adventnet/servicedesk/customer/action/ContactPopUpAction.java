/*
 * Struts action for a contact pop-up that can save a requester's edited details and then shows
 * that requester's details. When the form carries both an update button value and a user ID, the
 * save runs inside one user transaction, and any failure rolls it back and adds an error message
 * to the request. After that, on every request, it loads the company list, picks which user to
 * show, and loads that user's requester user-defined fields and details into the request and the
 * form. The work order ID is kept across the round trip, and every path forwards to "success".
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.customer.form.ContactPopUpForm;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.customer.util.UserUtil;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ContactPopUpAction extends Action {

    /**
     * Helper obtained once for each action instance and used both to read the user before the save
     * and to save the form.
     */
    UserAdminUtil userUtil=UserAdminUtil.getInstance();
    //logger
    private static Logger logger = Logger.getLogger(ContactPopUpAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception
    {
        ContactPopUpForm f=(ContactPopUpForm)form;

        String userID=f.getUserID();
        logger.log(Level.FINEST,"userID : {0}",userID);

        String updateButton = f.getUpdateButton();
        logger.log(Level.FINEST,"updateButton : {0}",updateButton);

        String cancel=f.getCancel();
        logger.log(Level.FINEST,"cancel : {0}",cancel);

        String FromAccountID = null;
        String divToShow = "contact_view";
        // The request parameter takes precedence over the form's value. The chosen ID is written
        // back to both the request and the form so the page carries it forward.
        String WOid = request.getParameter("WOid");
        if(WOid == null)
        {
            WOid = f.getWorkOrderID();
        }
        request.setAttribute("From_WorkOrderId",WOid);
        f.setWorkOrderID(WOid);
        // Saving happens only when the update button was submitted and a user ID is present;
        // otherwise the action only displays data.
        if(updateButton != null && userID != null)
        {
            DataObject updtDO = null;
            try
            {
                String userName = null;
                // The commit below is reached only if every step succeeds. Each catch block calls
                // rollback, so a partial save is not left behind.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                // The first name is read before saving, so "requesterName" holds the name as it
                // was before this update. A non-numeric user ID makes new Long throw, and the
                // generic catch below handles it.
                DataObject userDO = userUtil.getUserDO(new Long(userID));
                request.setAttribute("UpdatedData","TRUE");
                request.setAttribute("WorkOrderID",WOid);
                if(!userDO.isEmpty() && userDO.containsTable("AaaUser"))
                {
                    request.setAttribute("requesterName",(String)userDO.getFirstValue("AaaUser","FIRST_NAME"));
                }
                // Saves the submitted form fields under the "SDUser" type and returns the stored
                // data.
                updtDO = userUtil.saveUserDetails(f,"SDUser");
                if(!updtDO.isEmpty() && updtDO.containsTable("AaaUser"))
                {
                    userName = (String)updtDO.getFirstValue("AaaUser","FIRST_NAME");
                }

                ResourcesUtil.getInstance().getUserTransaction().commit();

                ServiceDeskUtil.addSuccessMessage(request,  ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.RequesterDefAction.success.update"));

            }
            catch(ServiceDeskException sde)
            {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Contact.");

                // Maps error codes to the messages handed to AdminUtil.handleException, together
                // with a "Default_Message" entry.
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS","The Contact does not exists in the system.  Probably it could have been deleted. Click on Save, if you wish to add the contact again.");
                ht.put("Default_Message","Error while saving the Contact Details.");
                AdminUtil.handleException(sde.getErrorCode(),request,ht);
                logger.log(Level.SEVERE,"Exception while saving the contact details.",sde);
                // Keeps the submitted ID in the request so the page can show the same contact
                // again after the failure.
                request.setAttribute("userID",userID);
                divToShow = "detView";
            }
            catch(DataAccessException dae)
            {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Contact.");

                // Error codes raised by the data layer for duplicate logins, missing referenced
                // rows and null mandatory values.
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY","Login with same name already exists. Please provide different value for Login Name.");
                ht.put("ER_NO_REFERENCED_ROW","One of the value with which the Contact is modified depends on another Object which does not exist. Hence cannot modify this Contact Details.");
                ht.put("ER_BAD_NULL_ERROR","One of the value for the Contact which is mandatory is set as NULL.  Hence cannot update this Contact.");
                ht.put("Default_Message","Error while saving the Contact Details");

                AdminUtil.handleException(dae.getErrorCode(),request,ht);
                logger.log(Level.SEVERE, "Exception while saving the contact details ",dae );

                request.setAttribute("userID",userID);
                divToShow = "detView";
            }
            catch(Exception e)
            {
                // Any other failure also rolls back and gets a generic localized failure message.
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Contact.");
                ServiceDeskUtil.addFailureMessage(request, ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.RequesterDefAction.failure.savingRequesterDetail"), true);
                logger.log(Level.SEVERE," Exception while saving the contact details : ",e);

                request.setAttribute("userID",userID);
                divToShow = "detView";
            }
        }
        // Runs on every request, whatever the outcome of the save. A failure here only adds a
        // message and does not stop the user details from loading.
        try
        {
            CustomersUtil custUtil = CustomersUtil.getInstance();
            Hashtable customer = custUtil.getCompanyList();
            ServiceDeskUtil.getInstance();
            ServiceDeskUtil.getAsArrayList(customer,request,"customerArrayList");
        }
        catch(DataAccessException dae)
        {
            Hashtable ht = new Hashtable();
            ht.put("Default_Message","Error while fetching customer list");
            AdminUtil.handleException(dae.getErrorCode(),request,ht);
            logger.log(Level.SEVERE, "Exception while fetching customer list :"+dae);
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE, "Exception while fetching customer list :"+e);
            ServiceDeskUtil.addFailureMessage(request, "Error while fetching customer list", true);

        }

        // The "id" parameter wins over the form's user ID. For example, after an update sent
        // without "id", the user that was just updated is shown.
        String uID=request.getParameter("id");
        if(uID == null)
        {
            uID = userID;
        }

        try
        {
            Vector udfFields = null;
            // Starts as an empty map ordered by CompareImpl and is replaced only when user-defined
            // fields exist.
            TreeMap UDFtreemap = new TreeMap(new CompareImpl());
            if(uID != null)
            {
                udfFields = ServiceDeskUtil.getInstance().getUDFWithValues("Requester_Fields", uID);
            }
            // Both UDF attributes are set only when the user has at least one requester field, so
            // the page must cope with them being absent.
            if((uID != null) && (udfFields!=null) && (udfFields.size() > 0))
            {
                UDFtreemap = ServiceDeskUtil.getInstance().getUDFColumValues("Requester_Fields", udfFields, new Long(uID));
                request.setAttribute("UDFViewProp",UDFtreemap);
                request.setAttribute("userUDFProps",udfFields);
            }
            // If no user ID was found, new Long(null) throws, and the catch adds the fetchUDF
            // failure message instead of setting the user attributes.
            Hashtable viewUserForm=UserUtil.getInstance().setUserDetailsInForm(new Long(uID),form);

            request.setAttribute("userID",uID);
            request.setAttribute("userDetails",viewUserForm);
        }
        catch (Exception e)
        {
            ServiceDeskUtil.addFailureMessage(request, ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.RequesterDefAction.failure.fetchUDF"), true);
            logger.log(Level.SEVERE,"Error while fetching the Contact's User Defined fields : ",e);
        }
        // Forwards to "success" on every path; failures reach the page only through the messages
        // stored in the request.
        return mapping.findForward("success");
    }
}
