/*
 * Struts action that copies the current user's login details into the HTTP session so later pages
 * can read them: the login name, the roles as a List, and the user and account ids as Long
 * objects. It then sets userType to Technician when the user id is a key of the table returned by
 * getAllTechnician, and to Requester otherwise.
 */
package com.adventnet.servicedesk.action;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Arrays;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommonAction extends Action 
{

        public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception 
        {
                Credential cred=AuthenticationUtil.getUserCredential();
                System.out.println("The credential is "+cred);
                String loginName=cred.getLoginName();
                long userID=cred.getUserId();
                long acctID=cred.getAccountId();
                HttpSession session=request.getSession();
                String roles[]=cred.getRoles();
                session.setAttribute("loginName",loginName);
                session.setAttribute("roleName",Arrays.asList(roles));
                session.setAttribute("userID",new Long(userID));
                session.setAttribute("accountID",new Long(acctID));
                
                Hashtable ht=ServiceDeskUtil.getInstance().getAllTechnician();
                // The id is boxed as a Long because Hashtable keys match by equals, so a key of
                // another type would never match; an id with no entry in the table falls to
                // Requester.
                if(ht.containsKey(new Long(userID)))
                {
                	session.setAttribute("userType","Technician");
                }
                else
                {
                	session.setAttribute("userType","Requester");
                }

                // Returning null tells Struts that no forward follows, so this action only fills
                // the session.
                return null;
        }

}
