/*
 * Struts action behind the technician admin page. Each call to execute checks form buttons and
 * request parameters, then does one of these: add or update a technician, delete one, turn a
 * requester into a technician, remove a login, or enable directory logins for several users in
 * bulk. It then fills request attributes for the page, such as departments, custom fields, roles,
 * the list view and how many technicians the license still allows, and forwards to the page. The
 * helpers load a technician into the form, find the account ID from a user ID, replace role
 * assignments and check the license count. They share state through the TechnicianDefForm and
 * through request attributes ("isrequest", "ispermit", "TechnicianRID"), which must be set before
 * the helper that reads them is called.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.LocaleUtil;
import com.adventnet.servicedesk.setup.form.TechnicianDefForm;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Scanner;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TechnicianDefAction extends Action {
	/**
	 * Shared by all instances; logs the request trail at INFO and the form values at FINEST.
	 */
	private static Logger logger = Logger.getLogger(TechnicianDefAction.class.getName());
	/**
	 * Helper that saves, adds, deletes and counts users. It is used for the "SDCrew" user type
	 * throughout this action.
	 */
	UserAdminUtil userUtil = UserAdminUtil.getInstance();
	
	/**
	 * Branch order matters. The directory-login action returns at once. The two-step move and the
	 * login-provisioning checks run before the page data is loaded. Then only one of edit/delete,
	 * update, add or cancel runs. Every path that does not return early sets divToShow, the
	 * license headroom and the list view before forwarding to "technicianPage".
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		logger.log(Level.INFO, "Inside TechnicianDefAction ......... ");
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		TechnicianDefForm f = (TechnicianDefForm)form;
		String technicianID = f.getUserID();
		logger.log(Level.FINEST, "technicianID : {0}", technicianID);
		String updateButton = f.getUpdateButton();
		logger.log(Level.FINEST, "updateButton : {0}", updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();
		logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
		String cancel = f.getCancel();
		logger.log(Level.FINEST, "cancel : {0}", cancel);
		String addButton = f.getAddButton();
		logger.log(Level.FINEST, "addButton : {0}", addButton);
		String addAndAddNew = f.getAddAndAddNew();
		logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
		String provideLogin = f.getProvideLogin();
		logger.log(Level.FINEST, "provideLogin : {0}", provideLogin);
		String isAdmin = f.getIsAdmin();
		logger.log(Level.FINEST, "isAdmin : {0}", isAdmin);
		String[] assignedRoles = f.getAssignedRoles();
		logger.log(Level.FINEST, "assignedRoles : {0}", assignedRoles);
		String[] availableRoles = f.getAvailableRoles();
		logger.log(Level.FINEST, "availableRoles : {0}", availableRoles);
		
		// Starts as the list; branches switch it to "detView" to reopen the detail panel. It
		// reaches the page only through f.setDivToShow near the end, so an early return leaves the
		// form's previous value unchanged.
		String divToShow = "listView";
		/**
		 *  here retriving ID, mode from request only when any change is done in list view. Means edit or delete link is clicked
		 */
		String techID= request.getParameter("id");
		// "action", "userList" and "adRole" are read only by the bulk directory-login path below.
		String action = request.getParameter("action");
		String userList = request.getParameter("userList");
		String adRole = request.getParameter("adRole");
		String mode = request.getParameter("mode");
		String disableLogin = request.getParameter("disableLogin");
		String frm = request.getParameter("frm");
		// When frm is "woReq" it is copied back to the request. Several branches then return the
		// "userAdded" forward instead of the technician page.
		if( (frm != null) && (frm.equals("woReq")) ) {
			request.setAttribute("frm", frm);
		}
		String tomove = f.getToMove();
		String userID  = null;
		// The handler writes an HTML fragment straight to the response. The forward is looked up
		// with a null name, and none of the page setup below runs.
		if("EnableADLogin".equals(action)){
			enableADLogin(userList,adRole,request,response,f);
			return mapping.findForward(null);
		}
		
		// Second step of a move, skipped when the form was cancelled. isrequest is cleared so that
		// setUserAsTechnician adds no page messages. If the license has no room, the login row
		// keyed by technicianID is deleted. The HelpDeskCrew row is added in both cases.
		if((tomove!=null)&&(cancel==null)) {
		  try {
				System.out.println("inside the change");
			  request.setAttribute("isrequest",null);
		       boolean  isset = setUserAsTechnician(request);
			  if(!isset) {
				  toRemoveLoginDetail(request,technicianID);
			  }
			
			 DataObject dobj =  ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			 // A HelpDeskCrew row keyed by the user ID is what marks the user as a technician. A
			 // null or non-numeric technicianID throws here and ends in the generic failure
			 // message.
			 Row r_tech = new Row("HelpDeskCrew");
			 r_tech.set("TECHNICIANID",new Long(technicianID));
			 dobj.addRow(r_tech);
			 ResourcesUtil.getInstance().getPersistenceRemote().add(dobj);
		  } catch(Exception e) {
			  ServiceDeskUtil.addFailureMessage(request, "Error while adding from user to technician.", true);
			  logger.log(Level.SEVERE, " Exception while adding from user to technician.", e);
		  }
			// Cleared so that a later submit of the same form object does not insert the crew row
			// again.
			f.setToMove(null);
		} 
		// First step of a move. isrequest "change" makes setUserAsTechnician report license
		// failures to the user. If there is no room, ispermit false tells setTechDetailsInForm to
		// leave out the login, roles and cost. The user's details are shown with a "tomove" flag
		// in the detail view.
		String move = request.getParameter("move");
		if(move != null){
			try {
				userID = request.getParameter("userID");
				request.setAttribute("isrequest","change");
				boolean isset = setUserAsTechnician(request);
				String loginPermission = "permit";
				if(!isset){
					loginPermission="notPermit";
					request.setAttribute("ispermit",false);
				}
				setTechDetailsInForm(request,new Long(userID), f);
				request.setAttribute("tomove","yes");
				divToShow = "detView";
			} catch(Exception e) {
				ServiceDeskUtil.addFailureMessage(request, "Error while moving from user to technician.", true);
				logger.log(Level.SEVERE, " Exception while moving from user to technician.", e);
			}
			if( (frm != null) && (frm.equals("woReq")) ) {
				return mapping.findForward("userAdded");
			}
		}
		
		// The department list attribute is set only when at least one department comes back, so
		// the page must handle it being absent.
		try {
			ArrayList arrList = userUtil.populateDepartment();
			if(arrList.size() > 0) {
				request.setAttribute("departmentList", arrList);
			}
		} catch(Exception e) {
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.listdepartment"), true);
			logger.log(Level.SEVERE, " Exception while trying to get the Department List.", e);
		}
		
		try {
			Vector udfFields = null;
			// In edit mode the custom technician fields are loaded with this technician's stored
			// values. Otherwise only the field definitions are loaded, for a blank form.
			if((techID != null) && (mode != null) && mode.equals("edit")) {
				udfFields = ServiceDeskUtil.getInstance().getUDFWithValues("Technician_Fields", techID);
			}
			else {
				udfFields = ServiceDeskUtil.getInstance().getUserDefinedFields("Technician_Fields");
			}
			if(udfFields.size() > 0) {
				request.setAttribute("techUDFProps",udfFields);
			}
		} catch(Exception e) {
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.udf"), true);
			logger.log(Level.SEVERE, "Error while fetching the Technician's User Defined fields : ", e);
		}
		
		try {
			Hashtable roles = new Hashtable();
			roles = getAllRoles();
			if(roles!=null && roles.size()>0){
				// Drops the role named "SCPSalesRep" so it is not offered. A Hashtable key
				// Enumeration is not fail-fast, so removing an entry during the loop does not
				// throw ConcurrentModificationException.
				for (Enumeration e = roles.keys() ; e.hasMoreElements() ;) {
					Long roleId=(Long)e.nextElement();
					String s=roles.get(roleId).toString();
					if(s.equals("SCPSalesRep")){
						roles.remove(roleId);
					}
				}
			}
			// Publishes the filtered ROLE_ID to NAME map as the "roleArrayList" attribute.
			ServiceDeskUtil.getInstance().getAsArrayList(roles, request, "roleArrayList");
		} catch(DataAccessException dae) {
			// AdminUtil.handleException picks the message keyed by the exception's error code and
			// falls back to "Default_Message" when no key matches.
			Hashtable ht = new Hashtable();
			ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.roles.failure"));
			AdminUtil.handleException(dae.getErrorCode(), request, ht);
			logger.log(Level.SEVERE, "Exception while fetching all roles : ", dae);
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Exception while fetching all roles : ", e);
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.roles"), true);
		}
		
		// disableLogin holds the login ID to remove. The technician's ID, when sent, goes into the
		// TechnicianRID attribute so that toRemoveLoginDetail also deletes the Presence row. mode
		// is then forced to "edit", so the edit branch below reloads the technician, but only if
		// techID, now taken from "technicianID", is not null.
		if(disableLogin != null) {
			techID = request.getParameter("technicianID");
			if(techID != null) {
				request.setAttribute("TechnicianRID",techID);
			}
			toRemoveLoginDetail(request, disableLogin);
			// remove only the login details, then show the technician again
			mode = "edit";
		}
		
		// Provide-login checkbox. If the license has no room, provideLogin is cleared so the page
		// shows no login section, and isrequest "change" makes the failure message appear. The
		// woReq forward is skipped when an update is also being submitted, so the update branch
		// can still run.
		if(provideLogin !=null) {
			if((technicianID!=null) && (!technicianID.equals(""))) {
				request.setAttribute("technicianID",new Long(technicianID));
				request.setAttribute("technicianName", f.getFullName());
			}
			request.setAttribute("isrequest","change");
			boolean isset = setUserAsTechnician(request);
			if(!isset){
				f.setProvideLogin(null);
			}
			divToShow ="detView";
			if( (frm != null) && (frm.equals("woReq")) && (updateButton == null)) {
				return mapping.findForward("userAdded");
			}
		}
		
		// techID and mode come from the list view's edit and delete links, or from the
		// disable-login step above.
		if((techID != null) && (mode != null)) {
			if(mode.equals("edit")) {
				try {
					// A technician that does not exist surfaces as a ServiceDeskException carrying
					// ER_NO_DATA_EXISTS, which the first catch turns into the "no data" message.
					setTechDetailsInForm(request,new Long(techID), form);
					request.setAttribute("technicianID",new Long(techID));
					divToShow = "detView";
				} catch (ServiceDeskException sde) {
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
					ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
					AdminUtil.handleException(sde.getErrorCode(), request, ht);
					logger.log(Level.SEVERE, "Exception while fetching the Technician details ", sde);
				} catch (DataAccessException dae) {
					Hashtable ht = new Hashtable();
					ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
					logger.log(Level.SEVERE, "Exception while fetching the Technician details ", dae);
				} catch (Exception e) {
					ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")), true);
					logger.log(Level.SEVERE, " Exception while trying to get the Technician details : ", e);
				}
				if( frm != null && frm.equals("woReq")) {
					return mapping.findForward("userAdded");
				}
			} else if(mode.equals("delete")) {
				// Delete runs in this order: audit entry, user delete, removal of the ADUser row,
				// success message, then release of the technician's work orders. None of it runs
				// inside the user transaction that add and update use.
				try {
					// Taken once, so every history row written in this delete has the same
					// OPERATIONTIME.
					long createdTime = System.currentTimeMillis();
					Long userID1 = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
					String userName = (String)request.getSession().getAttribute("loginName");
					StringBuffer delBuf = new StringBuffer();
					Criteria c = new Criteria(new Column("AaaUser", "USER_ID"),  techID, 0 );
					DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaUser" , c);
					// The name read here goes only into the audit text.
					String techName = (String)dobj.getFirstValue("AaaUser","FIRST_NAME");
					delBuf.append("User:" +  userName + " trying to delete Technician" + "\n");
					delBuf.append("techID:" + techID + "  Name:" + techName + "\n");
					ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
					logger.log(Level.INFO, "Trying to delete Technician by "+userName+":::: "+delBuf.toString());
					userUtil.deleteUserDetails(techID, "SDCrew");
					// Its own try: a user never imported from the directory has no ADUser row, and
					// that failure must not stop the delete.
					try{
						logger.log(Level.INFO, "Before Trying to delete");
						ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("ADUser","USERID" ),techID, 0));
						logger.log(Level.INFO, "AAfter delete");
					}catch(Exception e){
						logger.log(Level.INFO, "Exception occurred while deleting ADUser Table:: This user May not be imported from the AD, So No need to import : ");
					}
					// Added before the work orders are released. If that later step throws, a
					// failure message is added as well.
					ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
					// Selects WorkOrderStates rows owned by the deleted technician, also filtered
					// on STATUSID against 3 with comparator 1.
					Criteria techcrit = new Criteria( new Column( "WorkOrderStates","OWNERID" ),techID,0 );
					Criteria tec = new Criteria(new Column("WorkOrderStates","STATUSID"),new Integer (3),1);
				    techcrit = techcrit.and(tec);
					DataObject wotech = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderStates",techcrit);
					Iterator it = wotech.getRows("WorkOrderStates");
					// This initial Row is only a placeholder; the loop replaces it with each
					// fetched row.
					Row wos = new Row("WorkOrderStates");
					// Each matching work order loses its owner and gets a "DISSOCIATED"
					// WorkOrderHistory row that names the admin who did it. For example, three
					// matching rows give three owner updates and three history rows.
					while(it.hasNext()){
						Row historyRow = new Row("WorkOrderHistory");
						wos = (Row)it.next();
						wos.set("OWNERID",(Long)null);
						historyRow.set("WORKORDERID",wos.get("WORKORDERID"));
						historyRow.set("OPERATIONOWNERID",userID1);
						historyRow.set("OPERATION","DISSOCIATED");
						historyRow.set("OPERATIONTIME",new Long(createdTime));
						wotech.updateRow(wos);
						wotech.addRow(historyRow);
					}
					// One update call writes both the changed state rows and the added history
					// rows.
					wotech = ResourcesUtil.getInstance().getPersistenceRemote().update(wotech);
				} catch(DataAccessException dae) {
					logger.log(Level.SEVERE, "Exception occurred while deleting Technicians : ", dae);
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
					ht.put("ER_ROW_IS_REFERENCED",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
					ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
				} catch(Exception e) {
					logger.log(Level.SEVERE, "Exception occurred while deleting Technicians : ", e);
					ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")), true);
				}
			}
		} else if(updateButton != null || updateAndAddNew != null) {
			// "Update and add new" keeps the detail panel open (the form is cleared below) so
			// another technician can be entered. Plain Update returns to the list.
			if(updateAndAddNew != null) {
				divToShow = "detView";
			} else {
				divToShow = "listView";
			}
			DataObject updtDO = null;
			try {
				String userName = null;
				// Everything through commit runs in one user transaction. Each catch rolls it back
				// and reopens the detail view.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				// The name is read before saving, so the page can still show the stored name if
				// the save fails.
				DataObject techDO = userUtil.getUserDO(new Long(technicianID));
				if(techDO.containsTable("AaaUser")) {
					request.setAttribute("technicianName", (String)techDO.getFirstValue("AaaUser","FIRST_NAME"));
				}
				updtDO = userUtil.saveUserDetails(f, "SDCrew");
				if(updtDO.containsTable("AaaUser")) {
					userName = (String)updtDO.getFirstValue("AaaUser","FIRST_NAME");
				}
				// Returns null when the technician has no login or no account. Roles are then left
				// unchanged, and they are also left unchanged when none are selected.
				Long accountID = getAccountID(new Long(technicianID));
				if((accountID != null) && (assignedRoles != null) && (assignedRoles.length > 0) ) {
					associateRoles(accountID, f);
				}
				// From a work order request, the saved user's ID, name, landline and department
				// name are returned as attributes for the calling page.
				if( (frm != null) && (frm.equals("woReq")) ) {
					Long id= (Long)updtDO.getFirstValue("AaaUser","USER_ID");
					request.setAttribute("userID", id);
					request.setAttribute("userAdded", "userAdded");
					String name = (String)updtDO.getFirstValue("AaaUser","FIRST_NAME");
					request.setAttribute("userName",name);
					if(updtDO.containsTable("AaaUserContactInfo")) {
						Long contactnoID = (Long)updtDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
						Criteria c1 = new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),contactnoID, 0 );
						DataObject userDataObject1 = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo" , c1);
						String  contactno = (String)userDataObject1.getFirstValue("AaaContactInfo","LANDLINE");
						request.setAttribute("contactno", contactno);
					} 
					if(!updtDO.isEmpty() && (updtDO.containsTable("UserDepartment"))) {
						Object deptid = updtDO.getFirstValue("UserDepartment","DEPTID");
						Column col = new Column("DepartmentDefinition","DEPTID" );
						Criteria c = new Criteria(col,deptid, 0 );
						DataObject userDataObject =  ResourcesUtil.getInstance().getPersistenceRemote().get("DepartmentDefinition" , c);
						String deptName = (String) userDataObject.getFirstValue("DepartmentDefinition","DEPTNAME");
						request.setAttribute("location",deptName);
					}
				}
				ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				userUtil.setFormValuesNull(f);
				f.setProvideLogin(null);
				f.setIsAdmin(null);
				Long loggedUID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
				// When admins edit their own record, the session's display name is refreshed so
				// the header shows the new name.
				if(technicianID.equals(loggedUID.toString()) && userName != null) {
					HttpSession session = request.getSession();
					session.setAttribute("userName",userName);
				}
				// The success message and the form clearing above happen before this commit.
				ResourcesUtil.getInstance().getUserTransaction().commit();
			} catch (ServiceDeskException sde) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Technician.");
				Hashtable ht = new Hashtable();
				ht.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				AdminUtil.handleException(sde.getErrorCode(), request, ht);
				logger.log(Level.SEVERE, "Exception while saving the technician details.", sde);
				divToShow = "detView";
			} catch(DataAccessException dae) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Technician.");
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.savetechnician.failure.duplicatelogin"));
				ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				ht.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE, "Exception while saving the technician details ", dae);
				// Puts the ID back on the request so the detail view reopens the record that
				// failed to save.
				request.setAttribute("technicianID",new Long(technicianID));
				divToShow = "detView";
			} catch(Exception e) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Technician.");
				ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")), true);
				logger.log(Level.SEVERE, " Exception while saving the technician details : ", e);
				request.setAttribute("technicianID",new Long(technicianID));
				divToShow = "detView";
			}
			// Button values are cleared so a stale value cannot send the next request into this
			// branch again.
			f.setUpdateButton(null);
			f.setUpdateAndAddNew(null);
			if( (frm != null) && (frm.equals("woReq")) ) {
				return mapping.findForward("userAdded");
			}
		} else if(addButton != null || addAndAddNew != null) {
			if(addAndAddNew != null) {
				divToShow = "detView";
			} else {
				divToShow = "listView";
			}
			Long userAcctID = null;
			DataObject addUserDO = null;
			try {
				// Add runs in one user transaction. Each catch rolls back and reopens the detail
				// view with the entered values kept.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				String userName = (String)request.getSession().getAttribute("loginName");
				StringBuffer delBuf = new StringBuffer();
				String techName = f.getFullName();
				delBuf.append("User:" +  userName + " trying to add new Technician" + "\n");
				delBuf.append("Name:" + techName + "\n");
				// The audit entry is written before the insert, so it also records attempts that
				// fail.
				ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
				logger.log(Level.INFO, "Trying to add new Technician by "+userName+":::: "+delBuf.toString());
				addUserDO = userUtil.addUserDetails(f, "SDCrew");
				// The account is found from the USER_ID that addUserDetails just created. It is
				// null if no login was requested.
				Long accountID = getAccountID((Long)addUserDO.getFirstValue("AaaUser","USER_ID"));
				if( (accountID != null) && (assignedRoles != null) && (assignedRoles.length > 0) ) {
					associateRoles(accountID, f);
				}
				ResourcesUtil.getInstance().getUserTransaction().commit();
				// Here the success message is added only after commit succeeds.
				ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				userUtil.setFormValuesNull(f);
				f.setProvideLogin(null);
				f.setIsAdmin(null);
			} catch(DataAccessException dae) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Technician.");
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
				ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				ht.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")));
				AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE, "Exception while adding the technician details ", dae);
				divToShow = "detView";
			} catch(Exception e) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Technician.");
				ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.technician")), true);
				logger.log(Level.SEVERE, " Exception while adding the technician details : ", e);
				divToShow = "detView";
			}
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		} else if(cancel != null) {
			f.setCancel(null);
			userUtil.setFormValuesNull(f);
			f.setProvideLogin(null);
			f.setIsAdmin(null);
		}
		f.setDivToShow(divToShow);
		
		try {
			// Loads the technician list view into the request for every path that reaches the
			// page.
			AdminUtil.getInstance().setCVToRequest("technician", request);
		} catch(Exception dae) {
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.listview.failure"), true);
			logger.log(Level.SEVERE, " Exception while trying to get the technicians List.", dae);
		}
		// Headroom shown on the page. With NoOfUsers "10" and 7 technicians, techLeft is "3". If
		// the license cannot be read, allowedTechCount stays 0, so 7 technicians give "-7". This
		// check of "unlimited" is case-sensitive, and any other non-numeric value makes parseInt
		// throw out of execute.
		Properties licenseProps = null;
		String allowedTechs=null;
		try {
			licenseProps = ServiceDeskUtil.getInstance().getLicenseProperties();
			allowedTechs =  (String)licenseProps.get("NoOfUsers");
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Exception while getting the license : ", e);
		}
		if("unlimited".equals(allowedTechs)) {
			System.out.println("Unlimited Techs");
			request.setAttribute("techLeft","unlimited");
			f.setTechLeft("unlimited");
		}
		else {
			int allowedTechCount=0;
			if(allowedTechs!=null){
				allowedTechCount = Integer.parseInt(allowedTechs);
			}
			System.out.println("The allowedTechCount is"+allowedTechCount);
			int techCount= UserAdminUtil.getInstance().getTechnicianCount();
			System.out.println("The techCount is"+techCount);
			int techLeft = allowedTechCount-techCount;
			System.out.println("The Technicain Left is"+ techLeft);
			f.setTechLeft(techLeft+"");
			request.setAttribute("techLeft",(techLeft+""));
		}
		return mapping.findForward("technicianPage");
	}
	
	/**
	 * Copies a stored technician into the form and request for the detail view. It throws a
	 * ServiceDeskException with ER_NO_DATA_EXISTS when the user has no data. Each section is
	 * filled only when its table is present in the user DataObject. Contact details need a second
	 * lookup by CONTACTINFO_ID. The login, account roles and cost are skipped when the "ispermit"
	 * attribute is false. The custom field values are always copied last.
	 */
	private void setTechDetailsInForm(HttpServletRequest request, Long technicianID, ActionForm form) throws Exception {
		TechnicianDefForm f = (TechnicianDefForm)form;
		String loginName = null;
		DataObject techDO = userUtil.getUserDO(technicianID);
		logger.log(Level.FINEST, "The edit technician DO is {0}", techDO);
		if(techDO.isEmpty()){
			ServiceDeskException sde = new ServiceDeskException("Technician does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		
		if(techDO.containsTable("AaaUser")) {
			String fName = (String)techDO.getFirstValue("AaaUser","FIRST_NAME");
			f.setFullName(fName);
			f.setUserID(((Long)techDO.getFirstValue("AaaUser","USER_ID")).toString());
			request.setAttribute("technicianName", fName);
		}
		
		if(techDO.containsTable("SDUser")) {
			Row sdRow = techDO.getFirstRow("SDUser");
			f.setEmployeeID((String)sdRow.get("EMPLOYEEID"));
			f.setJobTitle((String)sdRow.get("JOBTITLE"));
			f.setSmsID((String)sdRow.get("SMSMAILID"));
		}
		
		if(techDO.containsTable("AaaUserContactInfo")) {
			Long contID = (Long)techDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
			if(contID != null) {
				Row contRow = new Row("AaaContactInfo");
				contRow.set("CONTACTINFO_ID", contID);
				DataObject contactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",contRow);
				logger.log(Level.FINEST, "The technician contact DO is {0}", contactDO);
				Row contactInfoRow = contactDO.getFirstRow("AaaContactInfo");
				f.setEmail((String)contactInfoRow.get("EMAILID"));
				f.setPhone((String)contactInfoRow.get("LANDLINE"));
				f.setMobile((String)contactInfoRow.get("MOBILE"));
			}
		}
		
		if(techDO.containsTable("UserDepartment")) {
			// The department's numeric ID, not its name, is stored in deptName; the page's
			// department select presumably matches on it.
			Integer deptID = (Integer)techDO.getFirstValue("UserDepartment","DEPTID");
			f.setDeptName(deptID.toString());
			request.setAttribute("deptExists", "true");
		}
		
		// ispermit is set false only by the move branch when the license is full. A null attribute
		// counts as permitted, so normal edits load everything below, cost included.
		if(request.getAttribute("ispermit")==null||((Boolean)request.getAttribute("ispermit")).booleanValue()){
		if(techDO.containsTable("AaaLogin")) {
			Long loginID = (Long)techDO.getFirstValue("AaaLogin","LOGIN_ID");
			loginName = (String)techDO.getFirstValue("AaaLogin","NAME");
			f.setUserName(loginName);
			logger.log(Level.FINEST, "Technician Login ID is {0}", loginID);
			Criteria acctCrit = new Criteria(new Column("AaaAccount", "LOGIN_ID"), loginID,
					0);
			// The account is fetched through the "AccountInfo" personality keyed on LOGIN_ID. A
			// login without an account leaves acctID null, and no user roles are published.
			DataObject acctDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("AccountInfo", acctCrit);
			Long acctID = null;
			if(acctDO.containsTable("AaaAccount")) {
				acctID = (Long)acctDO.getFirstValue("AaaAccount","ACCOUNT_ID");
				logger.log(Level.FINEST, "Acccount ID is {0}", acctID);
				// Only roles that pass getAssociatedRolesForUser's service and category filters
				// are shown as assigned.
				Hashtable userRoles = this.getAssociatedRolesForUser(acctID);
				ServiceDeskUtil.getInstance().getAsArrayList(userRoles, request,"userRoleArrayList");
			}
			logger.log(Level.FINEST, "Technician Acccount ID is {0}", acctID);
			request.setAttribute("loginID", loginID);
			request.setAttribute("accountID", acctID);
		}
		
		if(techDO.containsTable("HelpDeskCrew")){
			// Calls toString on COSTPERHOUR, so it relies on that value being non-null whenever a
			// HelpDeskCrew row exists. The value is then formatted for the locale.
			String costval = techDO.getFirstValue("HelpDeskCrew","COSTPERHOUR").toString();
			f.setCost(LocaleUtil.getInstance().getValueString(costval));
			logger.log(Level.INFO,"value of cost is : {0}" , costval);
		}
		
		}
		
		request.setAttribute("technicianID", technicianID);
		Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Technician_Fields");
		if(udfVector.size() > 0) {
			ServiceDeskUtil.getInstance().setUDFColumValues("Technician_Fields", udfVector, technicianID, (UDFForm)form);
		}
	}
	
	/**
	 * Replaces the account's role set. If any role rows exist, all of them are deleted, whatever
	 * their service or category. Then one AaaAuthorizedRole row is added for each non-empty ID in
	 * the form. For example, {"", "5", "7"} gives two rows. A non-numeric entry throws
	 * NumberFormatException after the delete. If every entry is empty, the account ends up with no
	 * roles.
	 */
	private void associateRoles(Long accountID, TechnicianDefForm f) throws Exception {
		String[] assignedRoles = f.getAssignedRoles();
		logger.log(Level.INFO, "assignedRoles : {0}", assignedRoles);
		String[] availableRoles = f.getAvailableRoles();
		logger.log(Level.FINEST, "availableRoles : {0}", availableRoles);
		Hashtable userRoles = getAllRolesForUser(accountID);
		if (! userRoles.isEmpty()){
			Criteria crit = new Criteria(new Column("AaaAuthorizedRole", "ACCOUNT_ID"),
					accountID, 0);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);
		}
		DataObject associateRole = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		for(int i = 0; i < assignedRoles.length; i++ ) {
			if(!assignedRoles[i].equals("")){
				Row r_auth_role = new Row("AaaAuthorizedRole");
				r_auth_role.set("ACCOUNT_ID", accountID );
				r_auth_role.set("ROLE_ID", new Long(assignedRoles[i]));
				associateRole.addRow(r_auth_role);
			}
		}
		ResourcesUtil.getInstance().getPersistenceRemote().add(associateRole);
	}
	
	/**
	 * Returns ROLE_ID to NAME for this service's roles. It joins AaaRole to AaaRoleToCategory and
	 * keeps rows whose AaaRoleToCategory.ROLE_ID is null.
	 */
	private Hashtable getAllRoles() throws Exception {
		logger.entering("AssociateRoleAction", "getAllRoles");
		Hashtable roles = new Hashtable();
		String[] baseTableColumns1 = {"ROLE_ID"};
		String[] referencedTableColumns1 = {"ROLE_ID"};
		Join join1 = new Join("AaaRole", "AaaRoleToCategory",
				baseTableColumns1, referencedTableColumns1, 1);	
		Long serviceID= ServiceDeskUtil.getInstance().getAaaServiceID();
		Criteria serviceIDCrit = new Criteria(new Column("AaaRole", "SERVICE_ID"), serviceID, 0);
		Criteria criteria = new Criteria(new Column("AaaRoleToCategory", "ROLE_ID"), null, 0);
		criteria = criteria.and(serviceIDCrit);
		roles = com.adventnet.servicedesk.utils.DBUtilities.getInstance().getKeyValueListAsHashtable("AaaRole", join1,criteria, "ROLE_ID", "NAME");
		logger.exiting("AssociateRoleAction", "getAllRoles", roles);
		return roles;
	}
	
	/**
	 * Same service and category filters as getAllRoles, narrowed to the roles authorised for
	 * acctID. The result is a ROLE_ID to NAME Hashtable, which rejects null keys or values.
	 */
	private Hashtable getAssociatedRolesForUser(Long acctID) throws Exception {
		logger.entering("AssociateRoleAction", "getAssociatedRolesForUser", acctID);
		Hashtable roles = new Hashtable();
		SelectQueryImpl sq = new SelectQueryImpl(new Table("AaaRole"));
		Join join = new Join("AaaRole", "AaaAuthorizedRole", 
				new String[] { "ROLE_ID" },new String[] { "ROLE_ID" }, 1);
		sq.addJoin(join);
		String[] baseTableColumns1 = {"ROLE_ID"};
		String[] referencedTableColumns1 = {"ROLE_ID"};
		Join join1 = new Join("AaaRole", "AaaRoleToCategory",
				baseTableColumns1, referencedTableColumns1, 1);	
		sq.addJoin(join1);
		Criteria crit = new Criteria(new Column("AaaAuthorizedRole", "ACCOUNT_ID"),
				acctID, 0);
		Long serviceID= ServiceDeskUtil.getInstance().getAaaServiceID();
		Criteria serviceIDCrit = new Criteria(new Column("AaaRole", "SERVICE_ID"), serviceID, 0);
		crit = crit.and(serviceIDCrit);
		Criteria criteria = new Criteria(new Column("AaaRoleToCategory", "ROLE_ID"), null, 0);
		crit = crit.and(criteria);
		sq.setCriteria(crit);
		sq.addSelectColumn(new Column("AaaRole", "ROLE_ID"));
		sq.addSelectColumn(new Column("AaaRole", "NAME"));
		DataObject userRoles = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		logger.log(Level.FINEST, "SelectQuery return object is {0}", userRoles);
		Iterator it = userRoles.getRows("AaaRole");
		while(it.hasNext()){
			Row row = (Row)it.next();
			roles.put(row.get("ROLE_ID"), row.get("NAME"));
		}
		logger.exiting("AssociateRoleAction", "getAssociatedRolesForUser", roles);
		return roles;
	}
	
	/**
	 * Resolves USER_ID to login, then to account. It throws a ServiceDeskException with
	 * ER_NO_DATA_EXISTS when the SDUser personality returns nothing. It returns null when there is
	 * no AaaLogin row or no matching AaaAccount.
	 */
	private Long getAccountID(Long userID) throws Exception {
		Row userRow = new Row("AaaUser");
		userRow.set("USER_ID", userID);
		Long acctID = null;
		DataObject techDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",userRow);
		logger.log(Level.FINEST, "The edit technician DO is {0}", techDO);
		if(techDO.isEmpty()){
			ServiceDeskException sde = new ServiceDeskException("Technician does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		if(techDO.containsTable("AaaLogin")) {
			Long loginID = (Long)techDO.getFirstValue("AaaLogin","LOGIN_ID");
			logger.log(Level.FINEST, "Technician Login ID is {0}", loginID);
			Criteria acctCrit = new Criteria(new Column("AaaAccount", "LOGIN_ID"), loginID,
					0);
			DataObject acctDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("AccountInfo", acctCrit);
			if(acctDO.containsTable("AaaAccount")) {
				acctID = (Long)acctDO.getFirstValue("AaaAccount","ACCOUNT_ID");
			}
			logger.log(Level.FINEST, "Technician Acccount ID is {0}", acctID);
		}
		return acctID;
	}
	
	/**
	 * Unfiltered list of every role authorised for the account. associateRoles uses it only to
	 * decide whether to delete the existing rows first.
	 */
	private Hashtable getAllRolesForUser(Long acctID) throws Exception {
		logger.entering("AssociateRoleAction", "getAllRolesForUser", acctID);
		Hashtable roles = new Hashtable();
		SelectQueryImpl sq = new SelectQueryImpl(new Table("AaaRole"));
		Join join = new Join("AaaRole", "AaaAuthorizedRole", 
				new String[] { "ROLE_ID" },new String[] { "ROLE_ID" }, 1);
		sq.addJoin(join);
		Criteria crit = new Criteria(new Column("AaaAuthorizedRole", "ACCOUNT_ID"),
				acctID, 0);
		sq.setCriteria(crit);
		sq.addSelectColumn(new Column("AaaRole", "ROLE_ID"));
		sq.addSelectColumn(new Column("AaaRole", "NAME"));
		DataObject userRoles = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		logger.log(Level.FINEST, "SelectQuery return object is {0}", userRoles);
		Iterator it = userRoles.getRows("AaaRole");
		while(it.hasNext()){
			Row row = (Row)it.next();
			roles.put(row.get("ROLE_ID"), row.get("NAME"));
		}
		logger.exiting("AssociateRoleAction", "getAllRolesForUser", roles);
		return roles;
	}
	
	/**
	 * Returns true when NoOfUsers is "unlimited" (any case) or the current technician count is
	 * below it. For example, a limit of "5" with 5 technicians returns false. Messages are added
	 * only when the "isrequest" attribute is set. If the license read fails, licenseProps stays
	 * null and the get below throws.
	 */
	private boolean setUserAsTechnician(HttpServletRequest request) throws Exception{
		Properties licenseProps = null;
		String isRequest=(String)request.getAttribute("isrequest");
		try {
			licenseProps = ServiceDeskUtil.getInstance().getLicenseProperties();
		} catch(Exception e) {
			if (isRequest!=null){
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.checklicense"), true);
			}
				logger.log(Level.SEVERE, "Exception while getting the license : ", e);
		}
			String allowedTechs =  (String)licenseProps.get("NoOfUsers");
			
			if( !allowedTechs.equalsIgnoreCase("unlimited")) {
				int allowedTechCount = Integer.parseInt(allowedTechs);
				int techCount = 0;
				try {
					// If counting fails, techCount stays 0, so the check passes unless the limit
					// itself is 0.
					techCount = userUtil.getTechnicianCount();
				}catch(Exception e){
					if (isRequest!=null){
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.checklicense"), true);
					}
					logger.log(Level.SEVERE, "Exception while getting the technician count : ", e);
				}
				if(allowedTechCount <= techCount) {
					if (isRequest!=null){
						ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.license.failure"), new Integer(allowedTechCount)), false);
					}
					return false;
				}
			}
			return true;
	}
	
	/**
	 * The second argument is parsed as the AaaLogin LOGIN_ID to delete, and a non-numeric value
	 * throws before the try. The Presence row is removed only when a caller has set TechnicianRID
	 * on the request. Delete failures become page messages rather than exceptions.
	 */
	private void toRemoveLoginDetail(HttpServletRequest request,String disableLogin) throws Exception{
		Row loginRow = new Row("AaaLogin");
		loginRow.set("LOGIN_ID",new Long(disableLogin));
		Row presenceRow = new Row("Presence");
		String techID = (String)request.getAttribute("TechnicianRID");
		logger.log(Level.FINE, "TechnicianID ::::::::{0}", techID);
		if(techID != null) {
			presenceRow.set("USER_ID",techID);
		}
		try {
			ResourcesUtil.getInstance().getPersistenceRemote().delete(loginRow);
			if(techID != null) {
				ResourcesUtil.getInstance().getPersistenceRemote().delete(presenceRow);
			}
			ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.deletelogin.success"));
		} catch(DataAccessException dae) {
			Hashtable ht = new Hashtable();
			ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.deletelogin.failure.referenced"));
			ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.deletelogin.failure.defaulterror"));
			AdminUtil.handleException(dae.getErrorCode(), request, ht);
			logger.log(Level.SEVERE, "Exception while deleting the Technician Login details ", dae);
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Exception while deleting the Technician's Login details ", e);
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.deletelogin.failure.defaulterror"), true);
		}
    }
	/**
	 * Bulk-enables directory logins for a comma-separated list of user IDs. A user is skipped with
	 * no AD account name (listed as not imported), with an existing login, or when the lowercased
	 * name is already another login's name (listed as taken). The whole batch stops when the
	 * license is full. Every other user gets that name, a random password, admin and login flags
	 * and the single role adRole. The result goes back as an HTML fragment.
	 */
	private void enableADLogin(String userList, String adRole, HttpServletRequest request, HttpServletResponse response, ActionForm form) throws Exception {
		TechnicianDefForm f = (TechnicianDefForm)form;
		// The comma delimiter also absorbs whitespace before each comma. "12,15,20" yields 12, 15
		// and 20, and the loop ends at the first token that is not a long.
		Scanner s = new Scanner(userList).useDelimiter("\\s*,");
		boolean noAdImport = false,sameLogin=false;
		// A one-element array so that associateRoles can read the single chosen role from the form
		// like a normal selection.
		String[] adAssRoles = new String[1];
		adAssRoles[0] = adRole;
		String succMsg = "",failMsg ="",liceMsg ="",loginMsg="",importMsg="",outMsg="";
		String msg="AD Login enabled Succesfully";
		while (s.hasNextLong()) {
			long aLong = s.nextLong();
			Long technicianID= new Long(aLong);
			boolean login=true;
			Properties licenseProps = null;
			try {
				licenseProps = ServiceDeskUtil.getInstance().getLicenseProperties();
			} catch(Exception e) {
					logger.log(Level.SEVERE, "Exception while getting the license : ", e);
			}
			String allowedTechs =  (String)licenseProps.get("NoOfUsers");
			// The license is checked again for each user, so technicians enabled earlier in the
			// same batch count against the limit.
			if( !allowedTechs.equalsIgnoreCase("unlimited")) {
				int allowedTechCount = Integer.parseInt(allowedTechs);
				int techCount = 0;
				try {
					techCount = UserAdminUtil.getInstance().getTechnicianCount();
				}catch(Exception e){
						logger.log(Level.SEVERE, "Exception while getting the technician count : ", e);
				}
				if(allowedTechCount <= techCount) {
					login=false;
				}
			}
			
			String userName  = (String) DBUtilities.getInstance().getResultObject("ADUser",new Criteria(new Column("ADUser", "USERID"), technicianID, 0),"SAMACCNAME");
			String aaaName  = (String) DBUtilities.getInstance().getResultObject("AaaUser",new Criteria(new Column("AaaUser", "USER_ID"), technicianID, 0),"FIRST_NAME");
			// A user with no SAMACCNAME has not been imported from the directory. The name is
			// added to the comma-joined importMsg, and the user is skipped.
			if(userName==null||"".equals(userName)) {
                		if(noAdImport) {
									importMsg+=",";
								}
								importMsg+=aaaName;
                		noAdImport=true;
                		continue;
			}
            String aaaLoginName  = (String) DBUtilities.getInstance().getResultObject("AaaLogin",new Criteria(new Column("AaaLogin", "USER_ID"), technicianID, 0),"NAME");
            // An existing login means directory login is already enabled; the user is skipped
            // silently.
            if(aaaLoginName!=null&&userName!=null) {
				logger.log(Level.INFO, "ADLogin for the user '"+aaaName+"' is already enabled : ");
                continue;
            }
			String uName = userName.toLowerCase();
			// The lowercased directory name is checked against every existing login name. If
			// another user already has it, the name joins loginMsg and the user is skipped.
			Long aaaLoginId  = (Long) DBUtilities.getInstance().getResultObject("AaaLogin",new Criteria(new Column("AaaLogin", "NAME"), uName, 0),"USER_ID");
			if(aaaLoginId!=null){
					if(sameLogin){
					loginMsg+=",";
				}
				loginMsg+=uName;
				sameLogin=true;
				continue;
			}
			// License exhaustion is checked only after the skip tests, and break leaves every
			// remaining ID in the list unprocessed.
			if(!login) {
				liceMsg= "No more Support Reps left on your license \n";
				break;
			}
			// The form is first filled from the stored record so that the save carries the
			// existing details along with the new login fields.
			setTechDetailsInForm(request, technicianID, f);
			f.setUserName(uName);
			f.setUserPwd(generateLoginPassword());
			f.setProvideLogin("on");
			f.setIsAdmin("on");
			userUtil.saveUserDetails(f, "SDCrew");
			// Set after the save because associateRoles reads the assigned roles from the form.
			f.setAssignedRoles(adAssRoles);
			Long accountID = getAccountID(technicianID);
			if( (accountID != null) && (adAssRoles != null) && (adAssRoles.length > 0) ) {
				associateRoles(accountID, f);
			}

			// Cleared before the next ID so that values from this user cannot carry over into the
			// next save.
			userUtil.setFormValuesNull(f);
			f.setProvideLogin(null);
			f.setIsAdmin(null);
		}
		if(!"".equals(liceMsg)) {
			failMsg += liceMsg;
		}
		if(!"".equals(importMsg)) {
			// The collected names are HTML-escaped before they are placed in the fragment.
			failMsg+="The user[s] '"+StringUtil.escapeHtml(importMsg)+"' is not imported from Active Directory. Please Import first.\n";
		}
		if(!"".equals(loginMsg)) {
			failMsg+="The Login Name[s] '"+StringUtil.escapeHtml(loginMsg)+"' is being used by another person. please change \n ";
		}
		if(!"".equals(failMsg)) {
			// Any failure text replaces the success message completely, even when some users in
			// the batch were enabled.
			outMsg="<div><table border=\"0\" cellpadding=\"1\" cellspacing=\"0\" align=\"center\"><tr><td><span class=\"validFailure\"><image src=\"../images/valid_failure.gif\"></span></td><td><div><strong>"+failMsg+"</strong></div></td></tr></table></div>";
		}
		else{
			logger.log(Level.INFO, "enable AD Login >> MESSAGE : "+msg);
			outMsg="<div><table border=\"0\" cellpadding=\"1\" cellspacing=\"0\" align=\"center\"><tr><td><span class=\"validSuccess\"><image src=\"../images/valid_success.gif\"></span></td><td><div><strong>"+msg+"</strong></div></td></tr></table></div>";
		}
		// The fragment is sent as text/xml in UTF-8, and the writer is closed, which completes the
		// response.
		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		out.print(outMsg);
		out.close();
	}

	/**
	 * 16 bytes from SecureRandom are read as a non-negative 128-bit number (signum 1) and written
	 * in base 36. That gives at most 25 characters of 0-9 and a-z, fewer when the leading digits
	 * are zero.
	 */
	private static String generateLoginPassword() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		return new BigInteger(1, bytes).toString(36);
	}

}
