/*
 * Struts action that shows the change-password form and processes it when it is submitted. On
 * every call it resolves a display name for the account given in the accountID parameter: it reads
 * LOGIN_ID from AaaAccount, then NAME from AaaLogin, and stores the result in the form. When the
 * change button is present, it changes the password for the login name in the current
 * authentication credential, not for the looked-up account. The result is reported through
 * AdminUtil messages, and the call always returns to the form.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.PasswordException;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm;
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

public class ChangePasswordAction extends Action {

    private static Logger logger = Logger.getLogger(ChangePasswordAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        //setting tab name in the request
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        // Language choices for the page go under languageArrayList.
        ServiceDeskUtil.getAsArrayList(ResourcesUtil.getInstance().setLanguages(request), request, "languageArrayList");
        ChangePasswordForm roleForm = (ChangePasswordForm) form;
        // This credential's login name is the one passed to changePassword; the name looked up
        // below only fills the form.
        Credential cred = AuthenticationUtil.getUserCredential();
        String loginName = cred.getLoginName();
        logger.log(Level.FINEST, "loginName : {0}" , loginName);
        String oldPwd = roleForm.getOldPwd();
        String newPwd = roleForm.getNewPwd();
        String changePwdButton = roleForm.getChangePwdButton();
        logger.log(Level.FINEST, "changePwdButton : {0}" , changePwdButton);
        String loginID = null;
        // To fetch LOGIN_NAME
        String accountID = request.getParameter("accountID");
        logger.log(Level.FINEST, "The accountID passed for password change is {0}" , accountID);

        // Finds the AaaAccount row whose ACCOUNT_ID matches the accountID parameter and reads its
        // LOGIN_ID, or null when there is no result.
        Long id = (Long) DBUtilities.getInstance().getResultObject("AaaAccount", new Criteria(new Column("AaaAccount", "ACCOUNT_ID"), accountID, 0), "LOGIN_ID");
        if (id != null) {
            loginID = id.toString();
        }
        // The second lookup runs only when a LOGIN_ID was found; otherwise the form's login name
        // is left as it was.
        if (loginID != null) {
            Criteria loginCrit = new Criteria(new Column("AaaLogin", "LOGIN_ID"), new Long(loginID), 0);
            String name = null;
            try {
                name = (String) DBUtilities.getInstance().getResultObject("AaaLogin", loginCrit, "NAME");
                logger.log(Level.FINEST,"Login Name is {0}",name);
            } catch (Exception e) {
                AdminUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.nologinname"));
                logger.log(Level.SEVERE, "Exception while fetching the login name :", e);
            }
            roleForm.setLoginName(name);
        }


        // A null button value means the form is only being displayed, so no change is attempted.
        if (changePwdButton != null) {
            try {
                AuthenticationUtil.changePassword(loginName, "AdventNetSupportCenter", oldPwd, newPwd);
                AdminUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.success"));
                // closeWindow is set only after a successful change.
                request.setAttribute("closeWindow", "true");
            } catch (PasswordException pe) {
                logger.log(Level.SEVERE, "Exception changing the password :", pe);
                String errorMsg=pe.getMessage();
         // Only this exact exception text, compared without regard to case, is turned into a
         // localized message; any other PasswordException message is shown to the user as is.
         if(errorMsg.equalsIgnoreCase("Old password specified does not match")){
         AdminUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.incorrectoldpwd"));
         }
         else{
          AdminUtil.addFailureMessage(request,errorMsg);
         }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception changing the password :", e);
                // Any exception other than PasswordException gets the generic localized error.
                AdminUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.defaulterror"));
            }
        }
        // Every path, whether success or failure, returns to the change-password form.
        request.setAttribute("showForm", "changepass");
        return mapping.findForward("showChangePwdForm");
    }
}
