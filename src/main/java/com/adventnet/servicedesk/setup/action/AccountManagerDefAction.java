/*
 * Runs the admin screen for account managers as one Struts action. Based on the request's id and
 * mode parameters and on which form button was sent, it loads a manager into the form for editing,
 * deletes one, adds one or saves changes to one. For each write, execute begins a user
 * transaction, calls a helper that builds and persists DataObjects of user, contact, login and
 * account rows, then commits. On failure it rolls back and turns the exception's error code into a
 * localized message. The form is the shared state: execute reads inputs from it, helpers read and
 * refill it, and the divToShow value written back to it selects the list or detail view before the
 * request is forwarded with the manager list.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.setup.form.AccountManagerDefForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccountManagerDefAction extends Action {

      private static Logger logger = Logger.getLogger(AccountManagerDefAction.class.getName());

    /**
     * Checks three cases in order. First, an id and a mode parameter together select edit or
     * delete. Otherwise, with no update button submitted, an add button adds and cancel clears the
     * form. Otherwise the update path saves. Failures inside the edit, delete, add and save steps
     * are caught and shown as messages. Every path then stores divToShow on the form, loads the
     * manager list and forwards to AccountManager.
     */
    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
       logger.log(Level.INFO,"Inside AccountManagerDefAction ......... ");
       // Puts the localized admin header text on the request as the tab name for the rendered
       // page.
       request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
       AccountManagerDefForm f = (AccountManagerDefForm)form;
       String fullName = f.getFullName();
       logger.log(Level.INFO,"fullName : {0}",fullName);
       String employeeID = f.getEmployeeID();
       logger.log(Level.FINEST,"employeeID : {0}",employeeID);
       String email = f.getEmail();
       logger.log(Level.FINEST,"email : {0}",email);
       String phone = f.getPhone();
       logger.log(Level.FINEST,"phone : {0}",phone);
       String mobile = f.getMobile();
       logger.log(Level.FINEST,"mobile : {0}",mobile);
       String userName = f.getUserName();
       logger.log(Level.FINEST,"userName : {0}",userName);
       String userPwd = f.getUserPwd();
       // These two lines log only whether each password field was sent, not its value.
       logger.log(Level.FINEST,"userPwd set : {0}",userPwd != null);
       String confirmUserPwd =  f.getConfirmUserPwd();
       logger.log(Level.FINEST,"confirmUserPwd set : {0}",confirmUserPwd != null);
       
       // The branches below treat a non-null button field as that button having been pressed.
       String updateButton = f.getUpdateButton();
       logger.log(Level.INFO,"updateButton : {0}",updateButton);
       String updateAndAddNew = f.getUpdateAndAddNew();
       logger.log(Level.INFO,"updateAndAddNew : {0}",updateAndAddNew);
       String cancel = f.getCancel();
       logger.log(Level.INFO,"cancel : {0}",cancel);
       String addButton = f.getAddButton();
       logger.log(Level.INFO,"addButton : {0}",addButton);
       String addAndAddNew = f.getAddAndAddNew();
       logger.log(Level.INFO,"addAndAddNew : {0}",addAndAddNew);
       // Default view. It is kept for delete, cancel, a plain reload and a failed edit load, while
       // add, update and their failures may switch it to the detail view.
       String divToShow = "listView";

	   
	   // Both parameters must be present for the edit/delete branch. A mode other than edit or
	   // delete falls through with nothing done except the list reload at the end.
	   String accManagerID = request.getParameter("id");
       String mode = request.getParameter("mode");	
	 
	   if(accManagerID!=null && mode != null){
		   	if(mode.equals("edit")){
			try{		
					// Throws NumberFormatException, caught by the generic handler, when the id is
					// not a number, and ServiceDeskException when no user exists. The view
					// switches to details only on success, so a failed load leaves the list shown
					// with an error.
					setaccManagerDetailsInForm(request, new Long(accManagerID), f);

				    // Keeps the ID on the form so a later update submission without an id
				    // parameter can still find the record in the update branch.
				    f.setAccManagerID(accManagerID);
					divToShow="detView";
			}catch(ServiceDeskException sde){
				   // Maps error-code names to localized messages for AdminUtil.handleException,
				   // which also receives the exception's own code. A missing record has its own
				   // text, and Default_Message holds the general text.
				   Hashtable ht = new Hashtable();
                   ht.put("ER_NO_DATA_EXISTS",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                   ht.put("Default_Message", MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                   AdminUtil.handleException(sde.getErrorCode(),request,ht);
                   logger.log(Level.SEVERE,"Exception while fetching the AccountManager details ",sde);

			}catch(DataAccessException dae){
				  Hashtable ht = new Hashtable();
                  ht.put("Default_Message", MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                  AdminUtil.handleException(dae.getErrorCode(),request,ht);
				  logger.log(Level.SEVERE,"Exception while fetching the AccountManager details ",dae);

			}catch(Exception e){
				  // Any other failure, such as a non-numeric id, gets the general message added
				  // directly.
				  ServiceDeskUtil.addFailureMessage(request,MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")),true);
				  logger.log(Level.SEVERE," Exception while trying to get the AccountManager details : ",e );
		
				}	
		}
      else if(mode.equals("delete")){
		try{
			
			long buf_time = System.currentTimeMillis();
            Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
            // The acting user's login name from the session replaces the form value in userName.
            // Here it is used only in the audit text and the log line.
            userName = (String)request.getSession().getAttribute("loginName");
            StringBuffer delBuf = new StringBuffer();
            // Reads the manager's first name before deleting only so the audit entry and the log
            // can name the record being removed.
            Criteria c = new Criteria(new Column("AaaUser", "USER_ID"),accManagerID,QueryConstants.EQUAL);
			DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaUser", c);
			String accManagerName = (String)dobj.getFirstValue("AaaUser", "FIRST_NAME");
			delBuf.append("User:"+userName+" trying to delete Account Manager"+"\n");
			delBuf.append("accManagerID:"+accManagerID+"  Name:"+accManagerName+"\n");
            // The attempt is logged before the transaction begins, so the entry describes an
            // attempted delete, not a completed one.
            ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
            logger.log(Level.INFO,"Trying to delete Account Manager "+userName+":::: "+delBuf.toString());
			// Begin and commit bracket deleteUserDetails so its several deletes and the status
			// update apply as one unit. Any exception leads to the rollback in the handlers below.
			ResourcesUtil.getInstance().getUserTransaction().begin();
			deleteUserDetails(accManagerID);
			ResourcesUtil.getInstance().getUserTransaction().commit();
			ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
			}catch(DataAccessException dae){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, delete Account Manager.");
				logger.log(Level.SEVERE,"Exception occurred while deleting Account Manager : ",dae);
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                // A separate message is mapped for the referenced-row error code, so a delete
                // refused because other rows still point at the manager is reported distinctly.
                ht.put("ER_ROW_IS_REFERENCED",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                ht.put("Default_Message", MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                AdminUtil.handleException(dae.getErrorCode(),request,ht);
			}catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, delete Account Manager.");
				logger.log(Level.SEVERE,"Exception occurred while deleting Account Manager : ",e);
				ServiceDeskUtil.addFailureMessage(request,MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")),true);		

			}
		}
     }
		else if(updateButton == null && updateAndAddNew == null){
			if(addButton !=null || addAndAddNew !=null){
				// Add-and-add-new stays on the detail view for the next entry; plain add returns
				// to the list.
				if(addAndAddNew != null)
				divToShow = "detView";
				else
				divToShow = "listView";
				try{
                    // addUserDetails writes every new row with a single add call inside this
                    // transaction, so a failure leaves none of them after rollback.
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    userName = (String)request.getSession().getAttribute("loginName");
                    StringBuffer delBuf = new StringBuffer();
                    delBuf.append("User:"+userName+" trying to add new Account Manager"+"\n");
                    delBuf.append("Name:"+fullName+"\n");                    
                    ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
                    logger.log(Level.INFO,"Trying to add new Account Manager");
					addUserDetails(f);
                    ResourcesUtil.getInstance().getUserTransaction().commit();
					ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
		                       // The form is cleared only after a successful commit. On failure
		                       // its values stay, so the detail view shows what the user entered.
		                       setFormValuesNull(f);

				}catch(DataAccessException dae){
					ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Account Manager.");
                    Hashtable ht = new Hashtable();
                    // Duplicate-entry errors get a duplicate-login message taken from the
                    // technician screen's resources.
                    ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
                    ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                    ht.put("ER_BAD_NULL_ERROR",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                    ht.put("Default_Message", MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                    AdminUtil.handleException(dae.getErrorCode(),request,ht);
					logger.log(Level.SEVERE,"Exception while adding the Account Manager details ",dae);
					// Any failed add returns to the detail view, overriding the view chosen above.
					divToShow="detView";
				}catch(Exception e){
					ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Account Manager.");
					ServiceDeskUtil.addFailureMessage(request,MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")),true);
					logger.log(Level.SEVERE," Exception while adding the Account Manager details : ",e);
					divToShow = "detView";
				}
				// The add flags are cleared whether or not the add worked, so the form no longer
				// carries an add request when it is shown again.
				f.setAddButton(null);
				f.setAddAndAddNew(null);
		     }
		  else if(cancel != null){
			// Cancel discards the entered values; divToShow stays at the list view.
			setFormValuesNull(f);
			

		}
		  
		}
     else {
          // Update path, reached when either update button is non-null. Save-and-add-new keeps the
          // detail view; plain save returns to the list.
          if(updateAndAddNew != null)
            divToShow = "detView";
          else
            divToShow = "listView";
			try{
				// Without an id parameter, the ID stored on the form during edit is used instead.
				if(accManagerID == null){
					accManagerID = f.getAccManagerID();
					logger.log(Level.INFO,"accManagerID inside updatebutton: {0}",accManagerID);
				}
			userName = null;
            ResourcesUtil.getInstance().getUserTransaction().begin();
			// getUserDO is called here only to read the stored first name, which goes on the
			// request as accountManagerName. This DataObject is not written back.
			DataObject accDO = getUserDO(new Long(accManagerID));
			if(accDO.containsTable("AaaUser")){
				request.setAttribute("accountManagerName",(String)accDO.getFirstValue("AaaUser","FIRST_NAME"));
			}
			// All of saveUserDetails's separate update calls run within the transaction begun
			// above, so the rollback in the handlers undoes them together.
			saveUserDetails(f,new Long(accManagerID));
		    ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
            setFormValuesNull(f);
            Long loggedUID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
            if(accManagerID.equals(loggedUID.toString()) && userName != null){
            HttpSession session = request.getSession();
			session.setAttribute("userName",userName);
            }
            ResourcesUtil.getInstance().getUserTransaction().commit();

        }catch(ServiceDeskException sde){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Account Manager.");
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                ht.put("Default_Message", MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                AdminUtil.handleException(sde.getErrorCode(),request,ht);
                logger.log(Level.SEVERE,"Exception while saving the Account Manager details.", sde);
                divToShow = "detView";
			}
			catch(DataAccessException dae){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Account Manager.");
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.savetechnician.failure.duplicatelogin"));
                ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                ht.put("ER_BAD_NULL_ERROR",MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                ht.put("Default_Message", MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")));
                AdminUtil.handleException(dae.getErrorCode(),request,ht);
				logger.log(Level.SEVERE,"Exception while saving the Account Manager details ",dae);
          	    // Puts the manager ID back on the request so the re-shown detail view still has
          	    // it.
          	    request.setAttribute("accManagerID",new Long(accManagerID));
				divToShow="detView";
			}
			catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Account Manager.");
				ServiceDeskUtil.addFailureMessage(request,MessageFormat.format((ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror")),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.accountmanager")),true);
				logger.log(Level.SEVERE," Exception while saving the Account Manager details : ",e);
                request.setAttribute("accManagerID",new Long(accManagerID));
				divToShow = "detView";
		
		}
		
    }
	   // Every branch reaches this point, so the chosen view is stored on the form even after a
	   // handled failure.
	   f.setDivToShow(divToShow);
       try{
        // Loads the account manager list into the request on every call. A failure here adds its
        // own message, but the forward still happens.
        AdminUtil.getInstance().setCVToRequest("accountManager", request);
       }catch(Exception dae){
		  ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.accountmanager.listview.failure"),true);
          logger.log(Level.SEVERE," Exception while trying to get the account Manager List.",dae);

       }
	return mapping.findForward("AccountManager");
  }


    /**
     * Fills the form and request attributes for the edit view from getUserDO's result. An empty
     * result raises a ServiceDeskException coded ER_NO_DATA_EXISTS, which execute maps to its
     * no-data message. Each section is filled only if its table is present, so a manager without
     * contact or login rows leaves those form fields as they were. The accManagerID attribute is
     * set last, only when no earlier step threw.
     */
    private void setaccManagerDetailsInForm(HttpServletRequest request, Long accManagerID,AccountManagerDefForm f) throws Exception{
		String loginName = null;
		DataObject accDO = getUserDO(accManagerID);
		logger.log(Level.FINEST,"The edit account manager DO is {0}",accDO);
		if(accDO.isEmpty()){
       				 ServiceDeskException sde = new ServiceDeskException("Account Manager does not exist.");
       				 sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
       				 throw sde;
    				}
				if(accDO.containsTable("AaaUser")){
					String fName =  (String)accDO.getFirstValue("AaaUser","FIRST_NAME");
					f.setFullName(fName);
                    request.setAttribute("fullName",fName);
				}
				if(accDO.containsTable("SDUser")){
					Row sdRow = accDO.getFirstRow("SDUser");
					f.setEmployeeID((String)sdRow.get("EMPLOYEEID"));
				
				}
			
						// The link row gives only the CONTACTINFO_ID. The email, landline and
						// mobile values need a second fetch of the AaaContactInfo row by that key.
						if(accDO.containsTable("AaaUserContactInfo")){

						Long contID = (Long) accDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
				if(contID != null){
					Row contRow = new Row("AaaContactInfo");
					contRow.set("CONTACTINFO_ID",contID);
					DataObject contactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", contRow);
		            logger.log(Level.FINEST,"The Account Manager contact DO is {0}",contactDO);
					Row contactInfoRow = contactDO.getFirstRow("AaaContactInfo");
					f.setEmail((String)contactInfoRow.get("EMAILID"));
					f.setPhone((String)contactInfoRow.get("LANDLINE"));
					f.setMobile((String)contactInfoRow.get("MOBILE"));
				    }
			}
			// LOGIN_ID goes to the request, not the form, while the login name fills the userName
			// field.
			if(accDO.containsTable("AaaLogin")){
					Long loginID = (Long)accDO.getFirstValue("AaaLogin","LOGIN_ID");
                    loginName = (String)accDO.getFirstValue("AaaLogin","NAME");
				    f.setUserName(loginName);	
					logger.log(Level.FINEST,"Account Manager Login ID is {0}",loginID);	
					request.setAttribute("loginID",loginID);
					

			}
		 request.setAttribute("accManagerID",accManagerID);
   }

   /**
    * Removes a manager's role, contact, login and presence data rather than the user record. It
    * deletes the Account_Manager row, the first linked contact row, the login rows, and the
    * Presence and Requester rows for the ID. It then marks the SDUser row RESIGNED; no AaaUser row
    * is deleted here. Each delete and the update are separate persistence calls, so the caller
    * supplies the transaction. If no user exists for the ID, a ServiceDeskException coded
    * ER_NO_DATA_EXISTS is thrown before anything is removed.
    */
   public void deleteUserDetails(Object userID) throws Exception{
		Row delUserRow = new Row("AaaUser");
		delUserRow.set("USER_ID",userID);	
		DataObject delDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser", delUserRow);
        logger.log(Level.FINEST,"The delete user DO is {0}",delDO);	
		if(delDO.isEmpty()){
       				 ServiceDeskException sde = new ServiceDeskException("User does not exist.");
       				 sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
       				 throw sde;
    		}	
		 if(delDO != null){  
			Row delAccManagerRow = new Row("Account_Manager");
			delAccManagerRow.set("ACCMANAGERID",userID);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(delAccManagerRow);		
		 	if(delDO.containsTable("AaaUserContactInfo")){
				/* Deleting the contact information details */
			Long contactInfoID = (Long)delDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
			Row delUserContactRow = new Row("AaaContactInfo");
			delUserContactRow.set("CONTACTINFO_ID",contactInfoID);	
			ResourcesUtil.getInstance().getPersistenceRemote().delete(delUserContactRow);
		   }
			if(delDO.containsTable("AaaLogin")){
               // Logins are removed by a criteria on USER_ID, so every login row matching the user
               // is deleted, not just one.
               Criteria delLoginRow = new Criteria(new Column("AaaLogin","USER_ID"),userID,QueryConstants.EQUAL);
               ResourcesUtil.getInstance().getPersistenceRemote().delete(delLoginRow);
			} 
		// Presence rows are keyed by USER_ID and Requester rows by USERID, so each delete row sets
		// its own column name.
		Row presenceRow = new Row("Presence");
		Row requesterRow = new Row("Requester");
		if(userID != null){
        	presenceRow.set("USER_ID",userID);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(presenceRow);
			requesterRow.set("USERID",userID);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(requesterRow);

		}
		    /* Updating the user status in the user table*/
		    if(delDO.containsTable("SDUser")){
    		    // The status is changed by fetching the SDUser DataObject, setting STATUS and
    		    // updating it, so the user stays on record as RESIGNED instead of being deleted.
    		    Row updtSDUserRow = new Row("SDUser");
                updtSDUserRow.set("USERID",userID);	
                DataObject updtUserState = ResourcesUtil.getInstance().getPersistenceRemote().get("SDUser",updtSDUserRow);
                updtUserState.set("SDUser","STATUS","RESIGNED");
                ResourcesUtil.getInstance().getPersistenceRemote().update(updtUserState);
				logger.log(Level.FINEST,"The user {0} has been updated successfully with status as RESIGNED",userID);
			}			
		}
   }
   /**
    * Writes edited form values onto the stored user and returns the DataObject from the final
    * update. Blank, dash or null inputs are handled per field. The employee ID is left unchanged,
    * while each contact field on an existing contact row is set to null. For example, phone "-"
    * clears LANDLINE, but employee ID "-" keeps the old ID. A user with no contact link gets a new
    * contact row and link. A non-blank user name either renames the existing login or, if none was
    * loaded, creates a full login and account through setAccountInfo.
    */
   public DataObject saveUserDetails(AccountManagerDefForm f,Long accManagerID) throws Exception{
	    String fullName = f.getFullName();
		String employeeID = f.getEmployeeID();
		
		
        String email = f.getEmail();
        logger.log(Level.FINEST,"email : {0}",email);
        String phone = f.getPhone();
        logger.log(Level.FINEST,"phone : {0}",phone);
        String mobile = f.getMobile();
        logger.log(Level.FINEST,"mobile : {0}",mobile);
        String userName = f.getUserName();
        logger.log(Level.FINEST,"userName : {0}",userName);
        
        DataObject updtDO = null;
		Row editUserRow = new Row("AaaUser");
		editUserRow.set("USER_ID",new Long(accManagerID.longValue()));		

		// An empty result for this USER_ID raises a ServiceDeskException coded ER_NO_DATA_EXISTS
		// for execute to map.
		DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser", editUserRow);	
		logger.log(Level.FINEST,"The user DO before updation is {0}",editUserDO);
			if(editUserDO.isEmpty()){
	      				 ServiceDeskException sde = new ServiceDeskException("User does not exist.");
	      				 sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
	      				 throw sde;
	    			}		
			if(editUserDO.containsTable("AaaUser")){
				
				editUserDO.set("AaaUser","FIRST_NAME",fullName);
			}

			if(editUserDO.containsTable("SDUser"))
                if(employeeID!=null && !employeeID.equals("") && !employeeID.equals("-"))
				    editUserDO.set("SDUser","EMPLOYEEID",employeeID);
			 
			 

			 boolean contInfoExists = editUserDO.containsTable("AaaUserContactInfo");
			 if(contInfoExists){
					Long editContID = (Long) editUserDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
					if(editContID != null){
						Row editContRow = new Row("AaaContactInfo");
						editContRow.set("CONTACTINFO_ID",editContID);
						DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", editContRow);
						logger.log(Level.FINEST,"The contact DO before updation is {0}",editContactDO);
						Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");
						
						// These three tests compare the raw value, so an input of a single space
						// counts as present and is stored as given. In the new-contact branch
						// below, email is trimmed before testing.
						if(email!=null && !email.equals("") && !email.equals("-"))
                            editContactInfoRow.set("EMAILID",email);
						else
							editContactInfoRow.set("EMAILID",null);
					
						if(phone!=null && !phone.equals("") && !phone.equals("-"))
                            editContactInfoRow.set("LANDLINE",phone);
						else
							editContactInfoRow.set("LANDLINE",null);
						
						if(mobile!=null && !mobile.equals("") && !mobile.equals("-"))
                            editContactInfoRow.set("MOBILE",mobile);
						else
							editContactInfoRow.set("MOBILE",null);
						// The existing contact row is written by its own update call, separate
						// from the user DataObject update at the end.
						editContactDO.updateRow(editContactInfoRow);
						DataObject updatedContactInfo =	ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
						logger.log(Level.FINEST,"The contact DO after updation is {0}",updatedContactInfo);	
					}
				}else{
					
					// No contact link exists yet, so a contact row is built with only the
					// non-blank values. A link row ties it to the user using the new row's
					// CONTACTINFO_ID as it stands before any write. Both are added to editUserDO
					// and go out with its final update.
					Row r_ed_contact = new Row("AaaContactInfo");
					if(email!=null && ! email.trim().equals("") && ! email.trim().equals("-"))
						r_ed_contact.set("EMAILID",email);
					if(phone!=null && !phone.equals("") && !phone.equals("-"))
						r_ed_contact.set("LANDLINE",phone);
					if(mobile!=null && !mobile.equals("") && !mobile.equals("-"))
						r_ed_contact.set("MOBILE",mobile);

					editUserDO.addRow(r_ed_contact);
					Row r_ed_user_contact = new Row("AaaUserContactInfo");
					r_ed_user_contact.set("USER_ID",new Long(accManagerID.longValue()));
					r_ed_user_contact.set("CONTACTINFO_ID",r_ed_contact.get("CONTACTINFO_ID"));
					editUserDO.addRow(r_ed_user_contact);	

				}
					// resetLoginName runs first and changes only an existing AaaLogin row whose
					// name differs. For a user without a login it finds nothing, and the block
					// below creates one.
					if(userName != null && !userName.trim().equals(""))
						resetLoginName(accManagerID,f);
					/* Adding the Account Information */
				    if(editUserDO.containsTable("AaaLogin")==false && userName != null && !userName.trim().equals("")){
						logger.log(Level.FINEST,"User DO available so far {0}",editUserDO);
						DataObject acctDO = setAccountInfo(new Long(accManagerID.longValue()),f);
                        logger.log(Level.FINEST,"User account DO available {0}",acctDO);
						editUserDO.merge(acctDO);
						logger.log(Level.FINEST,"Merged User DO {0}",editUserDO);

					}
				logger.log(Level.FINEST,"The user DO after setting page values is {0}",editUserDO);
				// This single update writes the name, employee ID and any contact or login rows
				// added to editUserDO.
				updtDO =	ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
		return updtDO;
	}
   /*
     Method to add new User Details and Account Details.
    */
	public DataObject addUserDetails(AccountManagerDefForm f) throws Exception{
		// Builds one DataObject and adds it in a single call. It contains AaaUser, AaaUserStatus
		// and SDUser rows (both statuses ACTIVE), an Account_Manager row, a contact row with its
		// link, and, when a user name is given, the login and account rows from setAccountInfo.
		// Each dependent row copies the USER_ID held by the new AaaUser row before anything is
		// written, so they share that key when the DataObject is added. The three contact inputs
		// are trimmed first, so an entry of only spaces counts as blank and is left unset.
		String fullName = f.getFullName();
		String employeeID = f.getEmployeeID();
		
		
                String email = f.getEmail();
                email = email.trim();
                logger.log(Level.FINEST,"email : {0}",email);
                String phone = f.getPhone();
                phone = phone.trim();
                logger.log(Level.FINEST,"phone : {0}",phone);
                String mobile = f.getMobile();
                mobile = mobile.trim();
                logger.log(Level.FINEST,"mobile : {0}",mobile);
                String userName = f.getUserName();
                logger.log(Level.FINEST,"userName : {0}",userName);
		DataObject addUserDO = null;
		 /* Adding the common user details in the AaaUser, AaaUserStatus and SDUser tables*/
			DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			// CREATEDTIME takes the current clock in milliseconds, as do the other time columns
			// below.
			Row r_aaUser = new Row("AaaUser");
			r_aaUser.set("FIRST_NAME",fullName);
			r_aaUser.set("CREATEDTIME",new Long (System.currentTimeMillis()));
			
			dobj1.addRow(r_aaUser);
            Row r_user_status = new Row("AaaUserStatus");
            r_user_status.set("USER_ID",r_aaUser.get("USER_ID"));
	        r_user_status.set("STATUS","ACTIVE");
			r_user_status.set("UPDATEDTIME",new Long (System.currentTimeMillis()));
            dobj1.addRow(r_user_status);
		
			Row r_sdUser = new Row("SDUser");
			r_sdUser.set("USERID",r_aaUser.get("USER_ID"));
		    r_sdUser.set("EMPLOYEEID",employeeID);
		    r_sdUser.set("STATUS","ACTIVE");
		    dobj1.addRow(r_sdUser);
			
			/*Adding the user as account manager in Account_Manager Table*/
			Row r_accmanager = new Row("Account_Manager");	
			r_accmanager.set("ACCMANAGERID",r_aaUser.get("USER_ID"));
			dobj1.addRow(r_accmanager);

			
			/* Adding the contact information details */
		    Row r_contact = new Row("AaaContactInfo");
			if(email != null && !email.trim().equals(""))
		    r_contact.set("EMAILID",email);
		    if(phone != null && !phone.trim().equals(""))
		    r_contact.set("LANDLINE",phone);
		    if(mobile != null && !mobile.trim().equals(""))
		    r_contact.set("MOBILE",mobile);

		    // The contact row is added even when all three values are blank, so every manager
		    // created here gets a contact row and link.
		    dobj1.addRow(r_contact);

		    /* Adding the user contact information in AaaUserContactInfo Table */
		    Row r_user_contact = new Row("AaaUserContactInfo");
		    r_user_contact.set("USER_ID",r_aaUser.get("USER_ID"));
		    r_user_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
		    dobj1.addRow(r_user_contact);

			/* Adding the Account Information */
		    if(userName != null && !userName.trim().equals("")){
				logger.log(Level.FINEST,"User DO available so far {0}",dobj1);	
				// setAccountInfo reads the user name and password from the form. Its rows are
				// merged in so the single add below writes them with the rest.
				DataObject acctDO = setAccountInfo(r_aaUser.get("USER_ID"),f);
                logger.log(Level.FINEST,"User account DO available {0}",acctDO);	
				dobj1.merge(acctDO);
				logger.log(Level.FINEST,"Merged User DO {0}",dobj1);
			}
			
			
		    addUserDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		    
		return addUserDO;
	} 
/*
	Method to set the Account details 
	*/
	private DataObject setAccountInfo(Object userID,AccountManagerDefForm f) throws Exception{
		// Builds, without writing, the login, account, status, password and role rows for a new
		// login, and returns them in a fresh DataObject for the caller to merge and persist. Rows
		// are chained through keys read from earlier rows before any write. LOGIN_ID flows from
		// AaaLogin into AaaAccount. ACCOUNT_ID flows into the account status, account-password
		// link and role rows. PASSWORD_ID flows into the link and password status. Name lookups
		// choose the account and password profiles named Profile 2, the System service, the Normal
		// password rule and the SCPSalesRep role.
		String userName = f.getUserName();
		String userPwd = f.getUserPwd();
		DataObject acctInfoDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

		/* Adding the user name details in AaaLogin Table*/
		Row r_login = new Row("AaaLogin");
		r_login.set("USER_ID",userID);
		r_login.set("NAME",userName);
		acctInfoDO.addRow(r_login);
		
		/* Adding the user name details in AaaAccount Table*/
		Row r_acc = new Row("AaaAccount");
		r_acc.set("LOGIN_ID",r_login.get("LOGIN_ID"));
		Long accProfID = AuthenticationUtil.getAccountProfileId("Profile 2");
		r_acc.set("ACCOUNTPROFILE_ID",accProfID);
		r_acc.set("CREATEDTIME",new Long(System.currentTimeMillis()));
		r_acc.set("SERVICE_ID",AuthenticationUtil.getServiceId("System"));
		acctInfoDO.addRow(r_acc);

		/* Adding the AaaAccountStatus row*/
		Row r_act_status = new Row("AaaAccountStatus");
		r_act_status.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
		r_act_status.set("EXPIREAT",new Long(-1));
                r_act_status.set("UPDATEDTIME",new Long (System.currentTimeMillis()));
		acctInfoDO.addRow(r_act_status);
		
		/* Adding the AaaPassword row*/
		Row r_pwd  = new Row("AaaPassword");
		// The salt is the current time in milliseconds as text, and the same value becomes
		// CREATEDTIME. For a clock reading of N ms, SALT is the decimal string of N and
		// CREATEDTIME is N as a Long.
		String salt = String.valueOf(System.currentTimeMillis());
		// Only the encrypted result and its salt are set on the row; the plain form value is used
		// only as input to this call.
		String password = AuthenticationUtil.getEncryptedPassword(userPwd,salt);
		r_pwd.set("PASSWORD",password);
		r_pwd.set("SALT",salt);
		
		Criteria pwdRuleCrit = new Criteria(new Column("AaaPasswordRule","NAME"),"Normal",QueryConstants.EQUAL);
		Long pwdRuleID = (Long)DBUtilities.getInstance().getResultObject("AaaPasswordRule",pwdRuleCrit,"PASSWDRULE_ID");
		r_pwd.set("PASSWDRULE_ID",pwdRuleID);
		Long pwdProfID = AuthenticationUtil.getPasswordProfileId("Profile 2");
		r_pwd.set("PASSWDPROFILE_ID",pwdProfID);
		r_pwd.set("CREATEDTIME",new Long(salt));
		acctInfoDO.addRow(r_pwd);
		
		/* Adding the AaaAccPassword row*/
		Row r_acc_pwd = new Row("AaaAccPassword");
		r_acc_pwd.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
		r_acc_pwd.set("PASSWORD_ID",r_pwd.get("PASSWORD_ID"));
		acctInfoDO.addRow(r_acc_pwd);

		/* Adding the AaaPasswordStatus row*/
		Row r_pwd_status = new Row("AaaPasswordStatus");
		r_pwd_status.set("PASSWORD_ID",r_pwd.get("PASSWORD_ID"));
		r_pwd_status.set("UPDATEDTIME",new Long (System.currentTimeMillis()));
		acctInfoDO.addRow(r_pwd_status);

		/* Adding the AaaAuthorizedRole row*/
			
		Row r_auth_role = new Row("AaaAuthorizedRole");
		r_auth_role.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
		// Each account created here gets the SCPSalesRep role, looked up by name on every call.
		Criteria roleCrit = new Criteria(new Column("AaaRole","NAME"),"SCPSalesRep",QueryConstants.EQUAL);
		Long roleID  = (Long)DBUtilities.getInstance().getResultObject("AaaRole",roleCrit,"ROLE_ID");
		r_auth_role.set("ROLE_ID",roleID);
			
		acctInfoDO.addRow(r_auth_role);
		
	return acctInfoDO;
 }

	/**
	 * Method to get the user DataObject for a given User ID
	 * @param userID - given userID
	 * @return DataObject of the User
	 */
	public DataObject getUserDO(Long userID) throws Exception{
		// Loads the user's rows for the SDUser personality. When CustomersUtil reports a customer
		// ID for this user, it also adds in-memory AaaOrganization, Customer_Requester and
		// Requester rows built from that customer and the stored requester status. These added
		// rows are not persisted here, and the callers in this class only read from the result.
		// The DataObject is returned whether or not it is empty, leaving the isEmpty test to
		// callers.
		Row userRow = new Row("AaaUser");
		userRow.set("USER_ID",userID);
		DataObject userDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser", userRow);	
		Hashtable customerDetails = CustomersUtil.getInstance().getCustomerNameForRequester(new Long (userID.longValue()));
		Long customerID = (Long)customerDetails.get("CustomerID");
		String customerName = (String)customerDetails.get("CustomerName");
		if(customerID != null){
			Row aaaRow = new Row("AaaOrganization");
			aaaRow.set("ORG_ID",new Long(customerID.longValue()));
			aaaRow.set("NAME",customerName);
			aaaRow.set("CREATEDTIME",new Long (System.currentTimeMillis()));
			userDO.addRow(aaaRow);

			Row custReqRow = new Row("Customer_Requester");
			custReqRow.set("REQUESTER_ID",new Long (userID.longValue()));
			custReqRow.set("CUSTOMER_ID",new Long (customerID.longValue()));
			userDO.addRow(custReqRow);
			
			Criteria c1 = new Criteria(new Column("Requester","USERID"),userID,QueryConstants.EQUAL);
			// The requester status is read with a separate lookup, so the added Requester row
			// carries the stored value.
			String UserStatus = (String)DBUtilities.getInstance().getResultObject("Requester",c1,"USERSTATUS");
			Row req_Row = new Row("Requester");
			req_Row.set("USERID",userID);
			req_Row.set("USERSTATUS",UserStatus);
			userDO.addRow(req_Row);
			
		}
	return userDO;
	}

             /*
	Method to reset the new account name details in AaaLogin table
	*/ 
 private void resetLoginName(Long userID, AccountManagerDefForm f) throws Exception{
 	// Renames the user's existing login to the form's user name, writing only when the names
 	// differ. The query matches AaaLogin rows with this USER_ID whose NAME is not the new one. For
 	// a stored name abc and form name xyz, one row is found and renamed; for form name abc the
 	// result is empty and nothing is written. A user with no login also yields an empty result.
 	// Only the first matching row is renamed.
 	String userName = f.getUserName();
 	Row r_login = new Row("AaaLogin");
 	r_login.set("USER_ID",userID);

 	Criteria cc1 =new Criteria(new Column("AaaLogin","USER_ID"),userID,QueryConstants.EQUAL);
 	Criteria cc2 =new Criteria(new Column("AaaLogin","NAME"),userName,QueryConstants.NOT_EQUAL);
 	Criteria criteria = cc1.and(cc2);
 	DataObject loginState = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaLogin", criteria);	
 	if(!loginState.isEmpty()){
 	    Row reset = loginState.getRow("AaaLogin");
 	    reset.set("NAME",userName);
 	    loginState.updateRow(reset);
 	    DataObject dofind = ResourcesUtil.getInstance().getPersistenceRemote().update(loginState);
 	    Row testRow = dofind.getRow("AaaLogin");
 	    String test = (String)testRow.getOriginalValue("NAME");
 	    logger.log(Level.INFO,"The username {0} has been updated successfully updated in the login page",userName);
 	}

}
  /**
   * Sets the input fields and each button field that execute reads to null, so the next render
   * starts empty and no button reads as pressed. execute calls it after a successful add or save
   * and on cancel. accManagerID and divToShow are left unchanged.
   */
  public void setFormValuesNull(AccountManagerDefForm f){
       f.setFullName(null);
       f.setEmployeeID(null);
       f.setEmail(null);
       f.setPhone(null);
       f.setMobile(null);
       f.setUserName(null);
       f.setUserPwd(null);
       f.setConfirmUserPwd(null);
       f.setAddButton(null);
       f.setAddAndAddNew(null);
       f.setUpdateButton(null);
       f.setUpdateAndAddNew(null);
       f.setCancel(null);

  }
}
