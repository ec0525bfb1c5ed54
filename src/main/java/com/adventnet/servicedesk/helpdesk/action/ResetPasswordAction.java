/*
 * Handles the admin reset-password form in two independent steps that can both run in one request.
 * A loginID parameter makes it look up the AaaLogin NAME and put it on the form. A submitted reset
 * button changes the password of the form's login name, optionally mails the new credentials, and
 * records a success or failure message. Every path forwards to showResetPwdForm, and closeWindow
 * is set only when the password change went through.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.authentication.PasswordException;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ResetPasswordAction extends Action {
    private static Logger logger = Logger.getLogger(ResetPasswordAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
    	
    	// tabName carries the localized admin header text for the page.
    	request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));		
		
        ChangePasswordForm roleForm = (ChangePasswordForm) form;

        String loginName = roleForm.getLoginName();
        logger.log(Level.FINEST,"loginName : {0}",loginName);

        String newPwd = roleForm.getNewPwd();

        String resetPwdButton = roleForm.getResetPwdButton();
        logger.log(Level.FINEST,"resetPwdButton : {0}",resetPwdButton);

        String loginID = request.getParameter("loginID");
        logger.log(Level.INFO,"The loginID passed for editing is {0}",loginID);

        if (!(loginID == null))
        {
            // The parameter is parsed outside the try, so a non-numeric loginID throws
            // NumberFormatException out of execute.
            Criteria loginCrit = new Criteria(new Column("AaaLogin", "LOGIN_ID"), new Long(loginID), 0);
            String name = null;
            try
            {
                name = (String) DBUtilities.getInstance().getResultObject("AaaLogin",loginCrit, "NAME");
                logger.log(Level.FINEST,"Login Name is {0}",name);
            }
            catch(Exception e)
            {
                // On a failed lookup name stays null, so the form's login name is cleared below as
                // well.
                AdminUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.nologinname"));
                logger.log(Level.SEVERE,"Exception while fetching the login name :",e);
            }
            roleForm.setLoginName(name);
        }

        if(!(resetPwdButton==null))
        {
            String sendPwdMail = roleForm.getSendPwdMail();
            // LOGIN_ID is looked up by the form's login name before the try, so an exception here
            // leaves execute without any message. The value is only used to address the mail.
            Long logID = (Long) DBUtilities.getInstance().getResultObject("AaaLogin",new Criteria(new Column("AaaLogin", "NAME"), loginName,0),"LOGIN_ID");
            
            logger.log(Level.INFO,"sendPwdMail : {0}",sendPwdMail);

            try
            {
                // The password is changed before any mail is sent, so a later mail failure still
                // leaves the new password in place. A PasswordException shows its own message; any
                // other exception shows the default failure text.
                AuthenticationUtil.changePassword(loginName, "AdventNetSupportCenter", newPwd);

                // Mail is sent only when the EMail_Requester_On_Login_Info notification is
                // enabled; otherwise the success.intimate message is shown.
                if(NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")){
                	boolean mailSent = sendMail(logID,loginName,newPwd);
	                if(mailSent){
	                	AdminUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.success"),loginName));
	                }else{
	                	AdminUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.mailerror"),loginName));
	                }
                }else{
                	AdminUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.success.intimate"),loginName));
                }
                // Reached after either outcome of the mail step, so the window is marked to close
                // even when only the mail failed.
                request.setAttribute("closeWindow", "true");

            }
            catch(PasswordException pe)
            {
                logger.log(Level.SEVERE,"Exception changing the password :",pe);
                AdminUtil.addFailureMessage(request, pe.getMessage());
            }
            catch(Exception e)
            {
                logger.log(Level.SEVERE,"Exception changing the password :",e);
                AdminUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.defaulterror"));
            }

        }

    return mapping.findForward("showResetPwdForm");
    }

    /**
     * Resolves the USER_ID for the login ID, then the user's email and AaaUser FIRST_NAME. It
     * passes these, with the login name and new password, to mailRequesterOnLoginInfo under the
     * keys userID, email, userName, userPwd and fullName, and returns that call's boolean result.
     * Lookup exceptions propagate to execute, which catches them and shows the default failure
     * message.
     */
    private boolean sendMail(Long loginID, String loginName, String newPwd)throws Exception{
    	Long userID = (Long)DBUtilities.getInstance().getResultObject("AaaLogin",new Criteria(new Column("AaaLogin", "LOGIN_ID"), loginID,0),"USER_ID");
	    logger.log(Level.INFO,"userID of the person to whom the pwd reset notification is going to be sent to is {0}",userID);
	    String toAddress="";
        toAddress=ServiceDeskUtil.getInstance().getUserEMailID(userID);
        logger.log(Level.INFO,"emailID of the person to whom the pwd reset notification is going to be sent to is {0}",toAddress);
        String email=ServiceDeskUtil.getInstance().getUserEMailID(userID);
        Criteria c= new Criteria(new Column("AaaUser","USER_ID"),userID,0);
        // fullName carries only the FIRST_NAME column.
        String fullName = (String)DBUtilities.getInstance().getResultObject("AaaUser",c,"FIRST_NAME");
        HashMap ht = new HashMap();
        ht.put("userID",userID);
        ht.put("email",email);
        ht.put("userName",loginName);
        ht.put("userPwd",newPwd);
        ht.put("fullName",fullName);
        return NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
    }
}
