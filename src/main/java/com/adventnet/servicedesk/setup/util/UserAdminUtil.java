/*
 * Creates, updates and retires help desk users (requesters with userType "SDUser" and technicians
 * with "SDCrew") through the persistence layer, and builds a few lists and counts for the user
 * admin screens. addUserDetails and saveUserDetails read a RequesterDefForm (cast to
 * TechnicianDefForm for technicians), build or edit a DataObject, and fold in login, account,
 * password and role rows from setAccountInfo when a login is needed. Settings in the
 * ImportADFields table decide which contact fields may be written for users imported from AD. The
 * delete methods remove dependent rows but keep the AaaUser row and mark the SDUser row RESIGNED,
 * which getTechnicianCount then leaves out. Callers reach the methods through the lazily created
 * instance from getInstance.
 */
package com.adventnet.servicedesk.setup.util;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.AlphabeticSortImpl;
import com.adventnet.servicedesk.common.LocaleUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.setup.form.RequesterDefForm;
import com.adventnet.servicedesk.setup.form.TechnicianDefForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserAdminUtil
{
	private static Logger logger = Logger.getLogger(UserAdminUtil.class.getName());
	
	/**
	 * Holds the shared instance. It stays null until the first getInstance call.
	 */
	private static UserAdminUtil  util  = null;
	
	/**
	 * One generator shared by every setAccountInfo call, used to make a fresh password salt for
	 * each new account.
	 */
	private static final SecureRandom SALT_RANDOM = new SecureRandom();
	
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static UserAdminUtil getInstance()
	{
		  if( util== null )
			  util = new UserAdminUtil();
		
		 return  util;
	}
	
	/**
	 * Retires one user. The SDUser row is kept with STATUS set to RESIGNED, and the rows that tie
	 * the user to logins, contacts, tasks, requests and assets are deleted. userType "SDCrew" also
	 * clears the technician's HelpDeskCrew row and queue assignments.
	 */
	public void deleteUserDetails(Object userID,String userType)throws Exception
	{
		logger.entering("UserAdminUtil", "deleteUserDetails",new Object[]{userID,userType});
		
		Row delUserRow = new Row("AaaUser");
		delUserRow.set("USER_ID",userID);
		
		// Loads every row of the "SDUser" personality for this user. The containsTable checks
		// below use it to skip tables that have no row for the user.
		DataObject delDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",delUserRow);
		logger.log(Level.FINEST,"The delete user DO is {0}",delDO);
		// An unknown user ID stops here with ER_NO_DATA_EXISTS, before anything is deleted.
		if( delDO.isEmpty() )
		{
			ServiceDeskException	sde = new ServiceDeskException("User does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		
		if(delDO != null)
		{
			if( delDO.containsTable("TaskTable") )
			{
				// Deletes all task rows whose USERID matches, not only the ones loaded in delDO.
				Criteria taskCrit = new Criteria(new Column("TaskTable","USERID"),userID,0);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(taskCrit);
			}
			
			if( delDO.containsTable("AaaUserContactInfo") )
			{
				// Only the first linked contact ID is used. The AaaContactInfo row itself is
				// deleted, and the link row is left for the persistence layer to handle.
				Long contactInfoID = ( Long ) delDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
				
				Row delUserContactRow = new Row("AaaContactInfo");
				delUserContactRow.set("CONTACTINFO_ID",contactInfoID);
				
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delUserContactRow);
			}
			
			if( delDO.containsTable("AaaLogin") )
			{
				Criteria  delLoginRow = new Criteria(new Column("AaaLogin","USER_ID"),userID,0);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delLoginRow);
			}
			  
		   
			  // Presence and Requester rows are deleted by key whether or not delDO holds them, so
			  // a user who never had a login or customer still reaches these calls.
			  Row presenceRow = new Row("Presence");
			  Row requesterRow = new Row("Requester"); 
			  if(userID!=null)
			  {
			  presenceRow.set("USER_ID",userID);
			  ResourcesUtil.getInstance().getPersistenceRemote().delete(presenceRow);
				
			  requesterRow.set("USERID",userID);
			  ResourcesUtil.getInstance().getPersistenceRemote().delete(requesterRow);
			  }
		  
			  Row contactRi = new Row("ContactRI");
			  if(userID!=null)
			  {	
				  contactRi.set("CONTACTID",userID); 
				  ResourcesUtil.getInstance().getPersistenceRemote().delete(contactRi);
			  }
			// The status is set on a fresh read of the SDUser row and saved with a separate update
			// call. Other code can tell a retired user from an active one by this value.
			if( delDO.containsTable("SDUser") )
			{
			       Row updtSDUserRow = new Row("SDUser");
		           updtSDUserRow.set("USERID",userID);
			  	    DataObject updtUserState = ResourcesUtil.getInstance().getPersistenceRemote().get("SDUser",updtSDUserRow);
					    
					    updtUserState.set("SDUser","STATUS","RESIGNED");
					    ResourcesUtil.getInstance().getPersistenceRemote().update(updtUserState);
					    logger.log(Level.INFO,"The user {0} has been updated successfully with status as RESIGNED",userID);
					
			}
			
			// Only technicians lose their HelpDeskCrew row. A requester with the same ID keeps it.
			if( userType.equals("SDCrew") && delDO.containsTable("HelpDeskCrew") )
			{
				Row delTechRow = new Row("HelpDeskCrew");
				delTechRow.set("TECHNICIANID",userID);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delTechRow);
			}
		}
		if( userType.equals("SDCrew") )
		{
			// remove the technician's queue assignments
			ResourcesUtil.getInstance().getPersistenceRemote().delete(
					new Criteria(new Column("Queue_Technician","TECHNICIANID"),userID,0)
					);
		}
		
		// Asset ownership links and system-info owner links are removed for every user type, after
		// the user checks above.
		ResourcesUtil.getInstance().getPersistenceRemote().delete(
				new Criteria(new Column("AssetRequester","USERID"),userID,0)
				);
		ResourcesUtil.getInstance().getPersistenceRemote().delete(
				new Criteria(new Column("SystemInfoRequester","ASSOCIATEDOWNERID"),userID,0)
				);
		
		logger.exiting("UserAdminUtil", "deleteUserDetails");
	}
	
	/**
	 * Batch form of deleteUserDetails for an array of user IDs. Each criterion passes the whole
	 * array with comparator code 8, so one call per table covers every ID. userType is used only
	 * in the entry log. Compared with the single-user method, this one also deletes UserDepartment
	 * rows. It does not touch Presence, Requester, ContactRI, HelpDeskCrew or Queue_Technician.
	 */
	public void deleteUserDetails1(Long[] userID,String userType)throws Exception
	{
		logger.entering("UserAdminUtil", "deleteUserDetails",new Object[]{userID,userType});
		
		Row delUserRow = new Row("AaaUser");
		delUserRow.set("USER_ID",userID);
		Criteria c = new Criteria(new Column("AaaUser","USER_ID"), userID, 8);
		// One personality read covers all IDs. It throws only when none of them exist, so a mix of
		// known and unknown IDs goes ahead.
		DataObject delDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",c);
		logger.log(Level.FINEST,"The delete user DO is {0}",delDO);
		if( delDO.isEmpty() )
		{
			ServiceDeskException	sde = new ServiceDeskException("User does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		
		if(delDO != null)
		{
			if( delDO.containsTable("TaskTable") )
			{
				Criteria taskCrit = new Criteria(new Column("TaskTable","USERID"),userID,8);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(taskCrit);
			}
			
			if( delDO.containsTable("AaaUserContactInfo") )
			{
				// Only the AaaUserContactInfo link rows are removed here. The single-user method
				// deletes the AaaContactInfo rows instead.
				Criteria delUserContactCrit = new Criteria(new Column("AaaUserContactInfo","USER_ID"),userID,8);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delUserContactCrit);
			}
			
			if(delDO.containsTable("UserDepartment"))
			{
				Criteria delUserDeptRow = new Criteria(new Column("UserDepartment","USERID"),userID,8);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delUserDeptRow);
			}
			
			if( delDO.containsTable("AaaLogin") )
			{
				Criteria  delLoginRow = new Criteria(new Column("AaaLogin","USER_ID"),userID,8);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delLoginRow);
			}
		   
			if( delDO.containsTable("SDUser") )
			{
				Criteria c1 = new Criteria(new Column("SDUser","USERID"),userID,8);
		  	    DataObject updtUserState = ResourcesUtil.getInstance().getPersistenceRemote().get("SDUser",c1);
				    
				    // Every loaded SDUser row is marked RESIGNED, one per user in the array, and
				    // all of them are saved with one update.
				    Iterator sdUserRows = updtUserState.getRows("SDUser");
				    while( sdUserRows.hasNext() )
				    {
				    	Row sdUserRow = (Row) sdUserRows.next();
				    	sdUserRow.set("STATUS","RESIGNED");
				    	updtUserState.updateRow(sdUserRow);
				    }
				    ResourcesUtil.getInstance().getPersistenceRemote().update(updtUserState);
					
			}
			
			
		}
		
		// Asset and system-info owner links for all listed IDs are removed last, whatever the
		// outcome of the checks inside the block above.
		ResourcesUtil.getInstance().getPersistenceRemote().delete(
				new Criteria(new Column("AssetRequester","USERID"),userID,8)
				);
		ResourcesUtil.getInstance().getPersistenceRemote().delete(
				new Criteria(new Column("SystemInfoRequester","ASSOCIATEDOWNERID"),userID,8)
				);
		logger.exiting("UserAdminUtil", "deleteUserDetails");
	}

	/**
	 * Same as the three-argument form with isAssetExplorer false, so technician custom fields go
	 * through insertUDFProps.
	 */
	public DataObject addUserDetails(
			RequesterDefForm form,
			String userType ) throws Exception
	{
		return addUserDetails( form, userType, false );
	}
	/**
	 * Builds all rows for a new user in one DataObject and stores them with a single add call. The
	 * ID is read from the new AaaUser row, so every child row is built from that row and added
	 * along with it. isAssetExplorer affects only how technician custom fields are written.
	 */
	public DataObject addUserDetails(
			RequesterDefForm form,
			String userType,
			boolean isAssetExplorer) throws Exception
	{
		logger.entering("UserAdminUtil", "addUserDetails", new Object[]{form,userType});		   

		String employeeID = form.getEmployeeID();
		logger.log(Level.FINEST, "employeeID : {0}", employeeID);
		
		String title = form.getTitle();
		logger.log(Level.FINEST, "title : {0}", title);
		String fullName = form.getFullName();
		logger.log(Level.FINEST, "fullName : {0}", fullName);
		String description = form.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);
		String email = form.getEmail();
		logger.log(Level.FINEST, "email : {0}", email);
		String secondEmail = form.getSecondEmail();
		logger.log(Level.FINEST, "email : {0}", secondEmail);
		String phone = form.getPhone();
		logger.log(Level.FINEST, "phone : {0}", phone);
		String mobile = form.getMobile();
		logger.log(Level.FINEST, "mobile : {0}", mobile);
		String jobTitle = form.getJobTitle();
		logger.log(Level.FINEST, "jobTitle : {0}", jobTitle);
		String smsID = form.getSmsID();
		logger.log(Level.FINEST, "smsID : {0}", smsID);
		String userName = form.getUserName();
		logger.log(Level.FINEST, "userName : {0}", userName);
		String userPwd = form.getUserPwd();
		String customerID = form.getCustomerID();
		logger.log(Level.FINEST, "Add customerID : {0}", customerID);
		Boolean isDeptManager = form.getCanSeeDeptRequests();
		logger.log(Level.FINE, "isDeptManager : " + isDeptManager);
		Boolean fromAD = form.getImportFromAD();
		logger.log(Level.INFO, "fromAD : " + fromAD);
		String userDomain = form.getUserDomain();
		logger.log(Level.FINE, "userDomain is " + userDomain);
		
		
		Boolean phfromAD = Boolean.FALSE;
		Boolean mobfromAD = Boolean.FALSE;
		Boolean emfromAD = Boolean.FALSE;
		Boolean jofromAD = Boolean.FALSE;
		Boolean deptfromAD = Boolean.FALSE;
		
		// The AD field flags stay FALSE unless the form says the user came from AD and
		// ImportADFields has a row. Each flag then decides whether the matching form value may be
		// stored.
		if(fromAD!=null)
		{
			if(fromAD==true)
			{
				//To get the details of the checkbox "import from AD" selected
				Criteria cfromAD = null;	
				// The criteria is null, so the whole ImportADFields table is read. getFirstValue
				// takes the flags from its first row.
				DataObject dataObjectfromAD = ResourcesUtil.getInstance().getPersistenceRemote().get("ImportADFields", cfromAD);
				if (!dataObjectfromAD.isEmpty())
				{	
					phfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","PHONE");
					mobfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","MOBILE");
					emfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","EMAIL");
					jofromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","JOB");
					deptfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","DEPARTMENT");
				}
			}
		}
		
		// When the form gives no contact status, the Requester row gets "User".
		String isAdminContact ="User";
		if(form.getIsAdminContact() != null)
		{
			isAdminContact =form.getIsAdminContact();
		}
		logger.log(Level.INFO, "Contact Status : {0}", isAdminContact);
		
		DataObject addUserDO = null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		
		// USER_ID is never set on this row. The same value is read back from it for every child
		// row below, which links them all before the add.
		Row r_aaUser = new Row("AaaUser");
		r_aaUser.set("FIRST_NAME",fullName);
		r_aaUser.set("CREATEDTIME",new Long(System.currentTimeMillis()));
		if(description != null && !description.equals("") )
			r_aaUser.set("DESCRIPTION", description);
		else
			r_aaUser.set("DESCRIPTION", "");
		dobj1.addRow(r_aaUser);
		
		//adding in AaaUserStatus table
		Row r_user_status = new Row("AaaUserStatus");
		r_user_status.set("USER_ID",r_aaUser.get("USER_ID"));
		r_user_status.set("UPDATEDTIME",new Long(System.currentTimeMillis()));
		dobj1.addRow(r_user_status);
		
		Row r_sdUser = new Row("SDUser");
		r_sdUser.set("USERID",r_aaUser.get("USER_ID"));
		r_sdUser.set("EMPLOYEEID",employeeID);
		// Job title rule. For a non-AD user (fromAD null or false) it is always stored. For an AD
		// user it is stored only when the JOB flag is TRUE. For example, fromAD TRUE with JOB
		// FALSE leaves JOBTITLE unset.
		if(fromAD != null)
		{
			if(fromAD == true)
			{
				if(fromAD != null&& fromAD==true)
				{
					// The AD domain is looked up by name. DOMAIN_ID is set only when a DomainInfo
					// row matches, so an unknown domain name leaves the column empty.
					Long domainID=(Long)DBUtilities.getInstance().getResultObject("DomainInfo",new Criteria(new Column("DomainInfo","DOMAINNAME"),(Object)userDomain, 0),"DOMAINID");
					logger.log(Level.FINE, "DomainID:{0}  DomainName:{1} ",new Object [] {domainID, userDomain});
					if(domainID!=null)
					{
						r_sdUser.set("DOMAIN_ID",domainID);
					}
					
					
					if(jofromAD)
					{
						r_sdUser.set("JOBTITLE",jobTitle);
					}
					
				}
			}
			else
			{
				r_sdUser.set("JOBTITLE",jobTitle);
			}
		}
		else
		{
			r_sdUser.set("JOBTITLE",jobTitle);
		}
		r_sdUser.set("STATUS","ACTIVE");
		r_sdUser.set("SMSMAILID",smsID);
		r_sdUser.set("SECONDEMAILID",secondEmail);
		dobj1.addRow(r_sdUser);
		
		// A null customer ID or "0" means no customer, and no Customer_Requester or Requester row
		// is made. Any other value must parse as an Integer, or the Integer constructor throws
		// NumberFormatException before anything is stored.
		if(customerID != null && !customerID.equals("0"))
		{
			Row r_custUser = new Row("Customer_Requester");
			r_custUser.set("CUSTOMER_ID",new Integer(customerID));
			r_custUser.set("REQUESTER_ID",r_aaUser.get("USER_ID"));
			dobj1.addRow(r_custUser);
			
			Row r_Requester = new Row("Requester");
			r_Requester.set("USERID", r_aaUser.get("USER_ID"));
			r_Requester.set("USERSTATUS",isAdminContact);
			dobj1.addRow(r_Requester);
		}
		
		// Requester custom fields are added only when at least one "Requester_Fields" field is
		// defined. insertUDFProps returns the DataObject to keep using.
		if( userType.equals("SDUser") )
		{
			//for UDF for requester
			Vector udfVector= ServiceDeskUtil.getInstance().getUserDefinedFields("Requester_Fields");
			
			if( udfVector.size()>0 )
			{
				dobj1=ServiceDeskUtil.getInstance().insertUDFProps(form,dobj1,r_aaUser.get("USER_ID"),udfVector,"Requester_Fields",true);
			}
			//for UDF for requester-end
		}
		
		if( userType.equals("SDCrew") ) // add into helpdesk crew table
		{
			Row r_tech = new Row("HelpDeskCrew");
			r_tech.set("TECHNICIANID",r_aaUser.get("USER_ID"));
			
			String stc = form.getCost();
			// The cost text from the form is passed through LocaleUtil before it is stored as the
			// hourly cost.
			String cost = LocaleUtil.getInstance().getLocaleValue(stc);
			r_tech.set("COSTPERHOUR",cost);
			
			dobj1.addRow(r_tech);
			
			//for UDF for technician
			Vector udfVector= ServiceDeskUtil.getInstance().getUserDefinedFields("Technician_Fields");
			
			if( udfVector.size()>0 )
			{
				// With isAssetExplorer, technician custom fields go through updateUDFInformation
				// instead of insertUDFProps. Both are given the new user's ID.
				if( !isAssetExplorer )
					dobj1=ServiceDeskUtil.getInstance().insertUDFProps(form,dobj1,r_aaUser.get("USER_ID"),udfVector,"Technician_Fields",true);
				else
					dobj1 =ServiceDeskUtil.getInstance().updateUDFInformation(form, dobj1, r_aaUser.get( "USER_ID" ), "Technician_Fields", true );
			}
			//for UDF-end for technician
			
		}
		
		logger.log(Level.INFO, "isDeptManager : "+isDeptManager);
		// A UserManager row is made only when the department-requests box is TRUE. Null or FALSE
		// adds nothing.
		if(isDeptManager!=null && isDeptManager==true)
		{
			Row umRow = new Row("UserManager");
			umRow.set("USERID", r_aaUser.get("USER_ID"));
			umRow.set("MANAGERROLE", true);
			dobj1.addRow(umRow);

		}
		
		
		// EMAILID is stored only when the email is not blank after trimming, and then only under
		// the same AD rule as the job title. For example, fromAD TRUE with EMAIL FALSE and PHONE
		// TRUE gives a contact row with LANDLINE but no EMAILID.
		Row r_contact = new Row("AaaContactInfo");
		if(email != null &&!email.trim().equals(""))
		{
			if(fromAD != null)
			{
				if(fromAD == true)
				{
					if(fromAD != null&& fromAD==true&& emfromAD)
					{
						r_contact.set("EMAILID", email);
					}
				}
				else
				{
					r_contact.set("EMAILID", email);
				}
			}
			else
				{
					r_contact.set("EMAILID", email);
				}
		}
				
		// Phone and mobile follow the AD rule but have no blank check, so a null from the form is
		// stored as null.
		if(fromAD != null)
		{
			if(fromAD == true)
			{
				if(fromAD != null&& fromAD==true&& phfromAD)
				{
					r_contact.set("LANDLINE", phone);
				}
			}
			else
			{
				r_contact.set("LANDLINE", phone);
			}
		}
		else
		{
			r_contact.set("LANDLINE", phone);
		}
		if(fromAD != null)
		{
			if(fromAD == true)
			{
				if(fromAD != null&& fromAD==true&& mobfromAD)
				{
					r_contact.set("MOBILE", mobile);
				}
			}
			else
			{
				r_contact.set("MOBILE", mobile);
			}
		}
		else
		{
			r_contact.set("MOBILE", mobile);
		}
		
		
		dobj1.addRow(r_contact);
		
		// Links the contact row to the user through the CONTACTINFO_ID read back from the unsaved
		// contact row, just as USER_ID is read from the user row.
		Row r_user_contact = new Row("AaaUserContactInfo");
		r_user_contact.set("USER_ID",r_aaUser.get("USER_ID"));
		r_user_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
		dobj1.addRow(r_user_contact);

		String provideLogin = null;
		String isAdmin = null;
		
		if( userType.equals("SDCrew") )
		{
			// The cast assumes technicians are always submitted with a TechnicianDefForm. Any
			// other form type throws ClassCastException here.
			TechnicianDefForm tForm = (TechnicianDefForm) form;
			provideLogin = tForm.getProvideLogin();
			logger.log(Level.FINEST, "provideLogin : {0}", provideLogin);
			isAdmin = tForm.getIsAdmin();
			logger.log(Level.FINEST, "isAdmin : {0}", isAdmin);
		}

		// A requester gets a login only when a non-blank user name is given. A technician gets one
		// only when provideLogin is "on", in any letter case. Otherwise no AaaLogin, account or
		// password rows are created.
		if(( userType.equals("SDUser") && userName != null &&!userName.trim().equals("")) || (userType.equals("SDCrew") && provideLogin!=null && provideLogin.equalsIgnoreCase("on")))
		{
			logger.log(Level.FINEST, "User DO available so far {0}", dobj1);
			DataObject acctDO = setAccountInfo(userType,form, r_aaUser.get("USER_ID"));
			logger.log(Level.FINEST, "User account DO available {0}", acctDO);
			// The account rows are merged in rather than saved on their own, so the single add
			// below stores the user and the login together.
			dobj1.merge(acctDO);
			logger.log(Level.FINEST, "Merged User DO {0}", dobj1);
		}
		
		// Returns the DataObject handed back by the persistence layer for the added rows.
		addUserDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("UserAdminUtil", "addUserDetails", addUserDO);
		return addUserDO;
	}

	
	/**
	 * Builds, without saving, the login, presence, account, password and role rows for one user
	 * and returns them for the caller to merge. The generated keys are read back from earlier
	 * rows: LOGIN_ID from the login row, ACCOUNT_ID from the account row, PASSWORD_ID from the
	 * password row. The rows must be built in this order and stored together.
	 */
	private DataObject setAccountInfo(String userType,RequesterDefForm form, Object userID) throws Exception
	{
		logger.entering("UserAdminUtil", "setAccountInfo", new Object[]{userType,form, userID});
		
		String userName = form.getUserName();
		logger.log(Level.FINEST, "userName : {0}", userName);
		String userPwd = form.getUserPwd();

		DataObject acctInfoDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		// save login info in AaaLogin table
		Row r_login = new Row("AaaLogin");
		r_login.set("USER_ID",userID);
		r_login.set("NAME",userName);
		acctInfoDO.addRow(r_login);
		
		// save presence info in Presence table
		Row r_presence = new Row("Presence");
		r_presence.set("USER_ID",userID);
		acctInfoDO.addRow(r_presence);
		
		Row r_acc  = new Row("AaaAccount");
		r_acc.set("LOGIN_ID",r_login.get("LOGIN_ID"));
		// Account and password profiles are both looked up by the name "Profile 2", and the
		// service by "System". These lookups run on every call.
		Long accProfID = AuthenticationUtil.getAccountProfileId("Profile 2");
		r_acc.set("ACCOUNTPROFILE_ID",accProfID);
		r_acc.set("CREATEDTIME",new Long(System.currentTimeMillis()));
		r_acc.set("SERVICE_ID",AuthenticationUtil.getServiceId("System"));
		acctInfoDO.addRow(r_acc);
		
		Row r_act_status = new Row("AaaAccountStatus");
		r_act_status.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
		r_act_status.set("EXPIREAT",  new Long(-1));
		r_act_status.set("UPDATEDTIME",new Long(System.currentTimeMillis()));
		acctInfoDO.addRow(r_act_status);
		
		Row r_pwd  = new Row("AaaPassword");
		long pwdCreatedTime = System.currentTimeMillis();
		// Clearing the sign bit keeps the salt non-negative. For example, nextLong() returning -5
		// gives 9223372036854775803, stored as that decimal text.
		String salt = String.valueOf( SALT_RANDOM.nextLong() & Long.MAX_VALUE );
		// The plain password from the form is only passed here with its salt. Only the result and
		// the salt are put in the row.
		String password = AuthenticationUtil.getEncryptedPassword(userPwd, salt);
		
		r_pwd.set("PASSWORD",password);
		r_pwd.set("SALT",salt);
		
		// The password rule ID is looked up by the rule name "Normal" on each call.
		Criteria pwdRuleCrit = new Criteria(new Column("AaaPasswordRule","NAME"),"Normal",0);

		Long pwdRuleID = (Long)DBUtilities.getInstance().getResultObject("AaaPasswordRule",pwdRuleCrit,"PASSWDRULE_ID");
		r_pwd.set("PASSWDRULE_ID",pwdRuleID);
		Long pwdProfID = AuthenticationUtil.getPasswordProfileId("Profile 2");
		r_pwd.set("PASSWDPROFILE_ID",pwdProfID);
		r_pwd.set("CREATEDTIME",new Long(pwdCreatedTime));
		acctInfoDO.addRow(r_pwd);
		
		Row r_acc_pwd  = new Row("AaaAccPassword");
		r_acc_pwd.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
		r_acc_pwd.set("PASSWORD_ID",r_pwd.get("PASSWORD_ID"));
		acctInfoDO.addRow(r_acc_pwd);
		
		Row r_pwd_status = new Row("AaaPasswordStatus");
		r_pwd_status.set("PASSWORD_ID",r_pwd.get("PASSWORD_ID"));
		r_pwd_status.set("UPDATEDTIME",new Long(System.currentTimeMillis()));
		acctInfoDO.addRow(r_pwd_status);
		
		// A requester account always gets two roles, SDGuest and ReadAllTables, each looked up by
		// name to find its ROLE_ID.
		if( userType.equals("SDUser") )
		{
			Row r_auth_role = new Row("AaaAuthorizedRole");
			r_auth_role.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
			Criteria roleCrit = new Criteria(new Column("AaaRole","NAME"),"SDGuest",0);
			Long roleID = (Long)DBUtilities.getInstance().getResultObject("AaaRole",roleCrit,"ROLE_ID");
			r_auth_role.set("ROLE_ID",roleID);
			acctInfoDO.addRow(r_auth_role);
			 // read access to tables by default
			Row r_auth_role1 = new Row("AaaAuthorizedRole");
			r_auth_role1.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
			Criteria roleCrit1 = new Criteria(new Column("AaaRole","NAME"),"ReadAllTables",0);
			Long roleID1 = (Long)DBUtilities.getInstance().getResultObject("AaaRole",roleCrit1,"ROLE_ID");
			r_auth_role1.set("ROLE_ID",roleID1);
			acctInfoDO.addRow(r_auth_role1);
		}
		else if( userType.equals("SDCrew") )
		{
			String isAdmin = null;
			
			TechnicianDefForm tForm = (TechnicianDefForm) form;
			isAdmin = tForm.getIsAdmin();
			logger.log(Level.FINEST, "isAdmin : {0}", isAdmin);
			
			// A technician gets roles only when isAdmin is "on", in any letter case: SDAdmin,
			// ReadAllTables and ServerContainerAdmin. A technician without it gets no
			// AaaAuthorizedRole row from this method.
			if( isAdmin != null && isAdmin.equalsIgnoreCase("on") )
			{
				Row r_auth_role = new Row("AaaAuthorizedRole");
				r_auth_role.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
				Criteria roleCrit = new Criteria(new Column("AaaRole","NAME"),"SDAdmin",0);
				Long roleID = (Long)DBUtilities.getInstance().getResultObject("AaaRole",roleCrit,"ROLE_ID");
				r_auth_role.set("ROLE_ID",roleID);
				acctInfoDO.addRow(r_auth_role);
				 // read access to tables by default
				Row r_auth_role1 = new Row("AaaAuthorizedRole");
				r_auth_role1.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
				Criteria roleCrit1 = new Criteria(new Column("AaaRole","NAME"),"ReadAllTables",0);
				Long roleID1 = (Long)DBUtilities.getInstance().getResultObject("AaaRole",roleCrit1,"ROLE_ID");
				r_auth_role1.set("ROLE_ID",roleID1);
				acctInfoDO.addRow(r_auth_role1);
				// providing permission for showing the container menu by default
				Row r_auth_role2 = new Row("AaaAuthorizedRole");
				r_auth_role2.set("ACCOUNT_ID",r_acc.get("ACCOUNT_ID"));
				Criteria roleCrit2 = new Criteria(new Column("AaaRole","NAME"),"ServerContainerAdmin",0);
				Long roleID2 = (Long)DBUtilities.getInstance().getResultObject("AaaRole",roleCrit2,"ROLE_ID");
				r_auth_role2.set("ROLE_ID",roleID2);
				acctInfoDO.addRow(r_auth_role2);
			}
		}
		
		logger.exiting("UserAdminUtil", "setAccountInfo", acctInfoDO);
		return acctInfoDO;
	}
	
	/**
	 * Updates an existing user from the form. Customer links and the contact row are written to
	 * the store as they are handled. The edited user DataObject, with any merged login rows, is
	 * saved by one update at the end.
	 */
	public DataObject saveUserDetails( RequesterDefForm form, String userType) throws Exception
	{
		logger.entering("UserAdminUtil", "saveUserDetails", new Object[]{form, userType});		   

		String employeeID = form.getEmployeeID();
		logger.log(Level.FINEST, "employeeID : {0}", employeeID);
		String title = form.getTitle();
		logger.log(Level.FINEST, "title : {0}", title);
		String fullName = form.getFullName();
		logger.log(Level.FINEST, "fullName : {0}", fullName);
		String description = form.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);
		String email = form.getEmail();
		logger.log(Level.FINEST, "email : {0}", email);
		String secondEmail = form.getSecondEmail();
		logger.log(Level.FINEST, "secondEmail : {0}", secondEmail);
		String phone = form.getPhone();
		logger.log(Level.FINEST, "phone : {0}", phone);
		String mobile = form.getMobile();
		logger.log(Level.FINEST, "mobile : {0}", mobile);
		String jobTitle = form.getJobTitle();
		logger.log(Level.FINEST, "jobTitle : {0}", jobTitle);
		String smsID = form.getSmsID();
		logger.log(Level.FINEST, "smsID : {0}", smsID);
		String userName = form.getUserName();
		logger.log(Level.FINEST, "userName : {0}", userName);
		String userPwd = form.getUserPwd();
		String userID = form.getUserID();
		logger.log(Level.FINEST, "userID : {0}", userID);

		String stc = form.getCost();
		// Cost is localized for every user type, but only a technician's HelpDeskCrew row uses it.
		String cost = LocaleUtil.getInstance().getLocaleValue(stc);
		logger.log(Level.FINEST, "cost : {0}", cost);
		
		String customerID = form.getCustomerID();
		logger.log(Level.INFO, "save customerID : {0}", customerID);
		
		Boolean isDeptManager = form.getCanSeeDeptRequests();
		logger.log(Level.INFO,"isDeptManager : "+isDeptManager);
		
		Boolean fromAD = form.getImportFromAD();
		logger.log(Level.INFO, "fromAD : "+fromAD);
		
		Boolean phfromAD = Boolean.FALSE;
		Boolean mobfromAD = Boolean.FALSE;
		Boolean emfromAD = Boolean.FALSE;
		Boolean jofromAD = Boolean.FALSE;
		Boolean deptfromAD = Boolean.FALSE;
		
		if(fromAD!=null)
		{
			if(fromAD==true)
			{
				//To get the details of the checkbox "import from AD" selected
				Criteria cfromAD = null;				
				
				DataObject dataObjectfromAD = ResourcesUtil.getInstance().getPersistenceRemote().get("ImportADFields", cfromAD);
				if (!dataObjectfromAD.isEmpty())
				{	
					phfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","PHONE");
					mobfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","MOBILE");
					emfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","EMAIL");
					jofromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","JOB");
					deptfromAD = (Boolean) dataObjectfromAD.getFirstValue("ImportADFields","DEPARTMENT");
					
				}
			}
		}
			
		String isAdminContact ="User";
		
		if(form.getIsAdminContact() != null)
		{
			isAdminContact =form.getIsAdminContact();
		}
		
		logger.log(Level.INFO, "Contact Status : {0}", isAdminContact);		   
		Row editUserRow = new Row("AaaUser");
		// The form's user ID string is turned into a Long here and again below. A null or
		// non-numeric value throws NumberFormatException before any change is made.
		editUserRow.set("USER_ID",new Long(userID));
		
		DataObject updtDO = null;
		DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",editUserRow);
		logger.log(Level.FINEST,  "The user DO before updation is {0}", editUserDO);
		// An unknown user stops here with ER_NO_DATA_EXISTS, before any customer or contact write.
		if( editUserDO.isEmpty() )
		{
			ServiceDeskException	sde = new ServiceDeskException("User does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		
		if( editUserDO.containsTable("AaaUser") )
		{
			editUserDO.set("AaaUser","FIRST_NAME",fullName);
			if(description != null && !description.equals("") )
				editUserDO.set("AaaUser", "DESCRIPTION", description);
			else
				editUserDO.set("AaaUser", "DESCRIPTION", "");
		}
		
		// The stored customer of the requester, if any, is compared with the form value. Three
		// cases follow: change, removal and new link. If both are absent, nothing happens.
		Hashtable customerDetails = CustomersUtil.getInstance().getCustomerNameForRequester(new Long(userID));
		Long dbCustID = (Long) customerDetails.get("CustomerID");
		
		// Stored customer present and new non-"0" customer: the link is repointed. For example,
		// stored 3 and form "5" updates CUSTOMER_ID to 5 and refreshes USERSTATUS.
		if( dbCustID != null && customerID != null && !customerID.equals("0") )
		{
			Criteria crit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),new Long(userID),0);
			DBUtilities.getInstance().updateColumnStatus("Customer_Requester","CUSTOMER_ID",new Long(customerID),crit);
			Criteria crit23 = new Criteria(new Column("Requester","USERID"),new Long(userID), 0 );
			DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Requester",crit23);
			if( ch_DO.containsTable("Requester") )
			{
				DBUtilities.getInstance().updateColumnStatus("Requester","USERSTATUS",isAdminContact ,crit23);
			}
			else
			{
				// A customer link without a Requester row gets one here, so the contact status is
				// always recorded.
				Row Req_Row = new Row("Requester");
				Req_Row.set("USERID",new Long(userID));
				Req_Row.set("USERSTATUS",isAdminContact);
				ch_DO.addRow(Req_Row);
				ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
			}
			
		}
		else if( dbCustID != null  && ( customerID == null || customerID.equals("0") ) ){
			Criteria delCustUserRow = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),userID,0);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(delCustUserRow);
			Criteria delFromRequester = new Criteria(new Column("Requester","USERID"),new Long(userID),0);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(delFromRequester);
		}
		else if( customerID != null && !customerID.equals("0"))
		{
			DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			Row r_custUser = new Row("Customer_Requester");
			r_custUser.set("CUSTOMER_ID",new Long(customerID));
			r_custUser.set("REQUESTER_ID",new Long(userID));
			dobj1.addRow(r_custUser);
			
			Row r_Requester = new Row("Requester");
			r_Requester.set("USERID",new Long(userID));
			r_Requester.set("USERSTATUS",isAdminContact);
			dobj1.addRow(r_Requester);
			
			ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		}
		
		if( editUserDO.containsTable("SDUser") )
		{
			// For SDUser fields, an empty string or "-" counts as "no value". Employee ID and job
			// title keep their stored values then, but the SMS address below is cleared.
			if( employeeID != null && !employeeID.equals("") && !employeeID.equals("-") )
				editUserDO.set("SDUser","EMPLOYEEID",employeeID);
			if( jobTitle != null && !jobTitle.equals("") && !jobTitle.equals("-") )
			  {
					if(fromAD != null)
					{
						if(fromAD == true)
						{
							if(fromAD != null&& fromAD==true&& jofromAD)
							{
								editUserDO.set("SDUser","JOBTITLE",jobTitle);
							}
						}
						else
						{
							editUserDO.set("SDUser","JOBTITLE",jobTitle);
						}
					}
					else
					{
						editUserDO.set("SDUser","JOBTITLE",jobTitle);
					}
			  }
			if( smsID != null && !smsID.equals("") && !smsID.equals("-") ){
				editUserDO.set("SDUser","SMSMAILID",smsID);
			}else{
				editUserDO.set("SDUser","SMSMAILID",null);
			}
			// The second email is written whenever it is not null, so an empty string from the
			// form replaces the stored address.
			if( secondEmail != null ){
				editUserDO.set("SDUser","SECONDEMAILID",secondEmail);
			}
		}
		
		// Cost changes only for a technician with a HelpDeskCrew row and a real cost value. "" and
		// "-" keep the old cost.
		if( userType.equals("SDCrew") && editUserDO.containsTable("HelpDeskCrew") && ( cost != null && !cost.equals("") && !cost.equals("-") ) )
		{
			editUserDO.set("HelpDeskCrew","COSTPERHOUR",cost);
		}
			
		logger.log(Level.INFO,"isDeptManager : "+isDeptManager+"\t\teditUserDO has UserManager : "+editUserDO.containsTable("UserManager"));
		// A TRUE manager flag sets MANAGERROLE on the existing row, or adds a row when none
		// exists. Null or FALSE removes any existing UserManager row instead.
		if(isDeptManager!=null && isDeptManager==true) //while assigning manager role,
		
		{
			if(editUserDO.containsTable("UserManager"))
			{
				editUserDO.set("UserManager", "MANAGERROLE", isDeptManager);
			}
			else 
			{
				Row umRow = new Row("UserManager");
				umRow.set("USERID", userID);
				umRow.set("MANAGERROLE", true);
				editUserDO.addRow(umRow);
				
			}
		}
		else  if(editUserDO.containsTable("UserManager")) //removing the managerrole entry
		{
				Row umRow = editUserDO.getRow("UserManager");
				editUserDO.deleteRow(umRow);
				logger.log(Level.INFO,"deleting the row from UserManager");
	    }
			
		
		boolean contInfoExists = editUserDO.containsTable("AaaUserContactInfo");
		if( contInfoExists )
		{

			// The linked contact row is loaded separately and updated apart from editUserDO.
			Long editContID = (Long) editUserDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
			if(editContID!=null)
			{
				Row editContRow = new Row("AaaContactInfo");
				editContRow.set("CONTACTINFO_ID",editContID);
				DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",editContRow);
				logger.log(Level.FINEST, "The contact DO before updation is {0}", editContactDO);
				
				Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");
				// Blank or "-" clears the stored value to null. For an AD user whose flag is
				// FALSE, a given value is ignored and the stored one kept. For example, fromAD
				// TRUE, EMAIL FALSE and email "a@b" leave EMAILID unchanged.
				if( email != null && !email.equals("") && !email.equals("-") )
				{
					if(fromAD != null)
					{
						if(fromAD == true)
						{
							if(fromAD != null&& fromAD==true&& emfromAD)
							{
								editContactInfoRow.set("EMAILID", email);
							}
						}
						else
						{
							editContactInfoRow.set("EMAILID", email);
						}
					}
					else
					{
						editContactInfoRow.set("EMAILID", email);
					}
				}
					
				else
				{
					editContactInfoRow.set("EMAILID",null);
				}
				if( phone != null  && !phone.equals("") && !phone.equals("-") )
				{
					if(fromAD != null)
					{
						if(fromAD == true)
						{
							if(fromAD != null&& fromAD==true&& phfromAD)
							{
								editContactInfoRow.set("LANDLINE", phone);
							}
						}
						else
						{
							editContactInfoRow.set("LANDLINE", phone);
						}
					}
					else
					{
						editContactInfoRow.set("LANDLINE", phone);
					}
				}
				else
				{
					editContactInfoRow.set("LANDLINE",null);
				}
				if( mobile != null && !mobile.equals("") && ! mobile.equals("-") )
				{
					if(fromAD != null)
					{
						if(fromAD == true)
						{
							if(fromAD != null&& fromAD==true&& mobfromAD)
							{
								editContactInfoRow.set("MOBILE", mobile);
							}
						}
						else
						{
						editContactInfoRow.set("MOBILE", mobile);
						}
					}
					else
					{
						editContactInfoRow.set("MOBILE", mobile);
					}
				}else
				{
					editContactInfoRow.set("MOBILE",null);
				}
				editContactDO.updateRow(editContactInfoRow);
				
				// The contact update is saved at once, before the user update at the end.
				DataObject updatedContactInfo  = ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
				logger.log(Level.FINEST, "The contact DO after updation is {0}", updatedContactInfo);
			}
		}
		else
		{
			// A user with no contact link gets a new contact row and link inside editUserDO. These
			// are stored by the final update, and blank values are simply left unset.
			Row r_ed_contact = new Row("AaaContactInfo");
			if( email != null && !email.trim().equals("") && !email.trim().equals("-") )
			{
				if(fromAD != null)
				{
					if(fromAD == true)
					{
						if(fromAD != null&& fromAD==true&& emfromAD)
						{
							r_ed_contact.set("EMAILID", email);
						}
					}
					else
					{
						r_ed_contact.set("EMAILID", email);
					}
				}
				else
				{
					r_ed_contact.set("EMAILID", email);
				}
			}
			if( phone != null && !phone.equals("") && !phone.equals("-") )
			{
				if(fromAD != null)
				{
					if(fromAD == true)
					{
						if(fromAD != null&& fromAD==true&& phfromAD)
						{
							r_ed_contact.set("LANDLINE", phone);
						}
					}
					else
					{
						r_ed_contact.set("LANDLINE", phone);
					}
				}
				else
				{
					r_ed_contact.set("LANDLINE", phone);
				}
			}
			if( mobile != null && !mobile.equals("") && !mobile.equals("-") )
			{
				if(fromAD != null)
				{
					if(fromAD == true)
					{
						if(fromAD != null&& fromAD==true&& mobfromAD)
						{
							r_ed_contact.set("MOBILE", mobile);
						}
					}
					else
					{
						r_ed_contact.set("MOBILE", mobile);
					}
				}
				else
				{
					r_ed_contact.set("MOBILE", mobile);
				}
			}
			
			editUserDO.addRow(r_ed_contact);
			Row r_ed_user_contact = new Row("AaaUserContactInfo");
			r_ed_user_contact.set("USER_ID",new Long(userID));
			r_ed_user_contact.set("CONTACTINFO_ID",r_ed_contact.get("CONTACTINFO_ID"));
			editUserDO.addRow(r_ed_user_contact);
		}
		
		String provideLogin = null;
		String isAdmin = null;
		
		if( userType.equals("SDCrew") )
		{
			TechnicianDefForm tForm = (TechnicianDefForm) form;
			provideLogin = tForm.getProvideLogin();
			logger.log(Level.FINEST, "provideLogin : {0}", provideLogin);
			
			//for UDF for technician being inserted
			Vector udfVector= ServiceDeskUtil.getInstance().getUserDefinedFields("Technician_Fields");
			
			if( udfVector.size() > 0 )
			{
				// Technician custom fields are written with the last argument false, where
				// addUserDetails passes true.
				editUserDO =ServiceDeskUtil.getInstance().insertUDFProps(form,editUserDO,userID,udfVector,"Technician_Fields",false);
			}
			//for UDF-end for technician
			
			isAdmin = tForm.getIsAdmin();
			logger.log(Level.FINEST, "isAdmin : {0}", isAdmin);
			
			// A login is created only if the technician has none yet. isAdmin therefore affects
			// roles only when setAccountInfo runs here. An existing login keeps its roles.
			if( provideLogin!=null &&provideLogin.equalsIgnoreCase("on") && !editUserDO.containsTable("AaaLogin") ) // now create login.
			{
				logger.log(Level.FINEST, "User DO available so far {0}", editUserDO);
				DataObject acctDO = setAccountInfo(userType,form, new Long(userID));
				logger.log(Level.FINEST, "User account DO available {0}", acctDO);
				editUserDO.merge(acctDO);
				logger.log(Level.FINEST, "Merged User DO {0}", editUserDO);
			}
		}

		if( userType.equals("SDUser") ){
			// The login is renamed first with its own update. When the user has no AaaLogin row,
			// resetLoginName finds nothing and the next block creates the login with the given
			// name.
			if( userName != null && !userName.trim().equals("") )
				 resetLoginName(form);
			if(!editUserDO.containsTable("AaaLogin")){
				if( userName != null && !userName.trim().equals("") )
				{
					logger.log(Level.FINEST,"User DO available so far {0}", editUserDO);
					DataObject acctDO = setAccountInfo(userType,form, new Long(userID));
					logger.log(Level.FINEST,"User account DO available {0}", acctDO);
					editUserDO.merge(acctDO);
					logger.log(Level.FINEST,"Merged User DO {0}", editUserDO);
				}
			}
			//for UDF for requester
			Vector udfVector= ServiceDeskUtil.getInstance().getUserDefinedFields("Requester_Fields");
			
			if( udfVector.size()>0 )
			{
				editUserDO=ServiceDeskUtil.getInstance().insertUDFProps(form,editUserDO,userID,udfVector,"Requester_Fields",false);
			}
			//for UDF-end for requester
			
		}
		logger.log(Level.FINEST,"The user DO after setting page values is {0}", editUserDO);
		// One update saves every change made to editUserDO, including merged account rows and new
		// contact rows.
		updtDO = ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
		logger.exiting("UserAdminUtil", "saveUserDetails", updtDO);
		return updtDO;
	}

	/**
	 * Returns a list entry for each non-deleted department name, sorted by AlphabeticSortImpl.
	 * Each entry holds the department ID and a display name that adds the location name when the
	 * department has one.
	 */
	public ArrayList populateDepartment() throws Exception
	{
		logger.entering("UserAction", "populateDepartment");
		Criteria c1 = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("DepartmentDefinition"));
		sql.addSelectColumn(new Column("DepartmentDefinition", "*"));
		sql.addSortColumn(new SortColumn(new Column("DepartmentDefinition", "DEPTNAME"), true));
		Criteria c = new Criteria(new Column("DepartmentDefinition", "ISDELETED"), new Boolean(false), 0);
		sql.setCriteria(c);
		DataObject dO1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		Iterator deptNames = dO1.getRows("DepartmentDefinition");
		
		logger.log(Level.INFO,  "Departments are {0} ", deptNames);
		// Rows are keyed by name, so of two departments sharing a name only the last one read is
		// kept.
		Hashtable deptRows = new Hashtable();
		while(deptNames.hasNext()){
			Row row = (Row) deptNames.next();
			String deptName = (String) row.get("DEPTNAME");
			deptRows.put(deptName, row);
		}
		
		// The TreeMap reorders the names with AlphabeticSortImpl, whatever order the query sort
		// and the Hashtable left them in.
		TreeMap tm = new TreeMap(new AlphabeticSortImpl());
		Enumeration depEnum = deptRows.keys();
		while(depEnum.hasMoreElements()){
			String key = (String) depEnum.nextElement();
			tm.put(key, deptRows.get(key));
		}
		Collection rowCol = tm.values();
		Iterator it = rowCol.iterator();
		Row row = null;
		Integer deptID = null;
		String deptName = null;
		Integer deptLoc = null;
		CommonListForm f = null;
		ArrayList arrList = new ArrayList();
		while(it.hasNext())
		{
			row = (Row) it.next();
			deptID = (Integer) row.get("DEPTID");
			deptName = (String) row.get("DEPTNAME");
			deptLoc = (Integer) row.get("LOCATIONID");
			f = new CommonListForm();
			f.setId((deptID).toString());
			// With a LOCATIONID, the name becomes "dept, location". For example, "Sales" at a
			// location named "HQ" becomes "Sales, HQ". There is one lookup per department, and a
			// missing name gives "Sales, null" through string concatenation.
			if(deptLoc != null)
			{

				Criteria locCrit = new Criteria(new Column("LocationDefinition","LOCATIONID"),deptLoc, 0 );
				String locName = (String)DBUtilities.getInstance().getResultObject("LocationDefinition",locCrit,"LOCATIONNAME");
				f.setName(deptName+", "+locName);	
			}else
				f.setName(deptName);
			arrList.add(f);
		}
		logger.exiting("UserAction", "populateDepartment", arrList);
		return arrList;
	}
	
	/**
	 * Counts users by the number of AaaUser rows returned when AaaUser is joined to SDUser,
	 * HelpDeskCrew and AaaLogin and filtered to SDUser status ACTIVE.
	 */
	public int getTechnicianCount() throws Exception
	{
		logger.entering("UserAdminUtil", "getTechnicianCount");
		
		Table tb = new Table("AaaUser");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		// aaaUser, sdUser join
		String[] baseTableColumns1 = {"USER_ID"};
		String[] referencedTableColumns1 = {"USERID"};
		Join join1	= new Join("AaaUser","SDUser",baseTableColumns1,referencedTableColumns1,2);
		sqImpl.addJoin(join1);

		// sdUser, sdCrew join
		String[] baseTableColumns2 = {"USERID"};
		String[] referencedTableColumns2 = {"TECHNICIANID"};
		Join join2	= new Join("SDUser","HelpDeskCrew",baseTableColumns2,referencedTableColumns2,2);
		sqImpl.addJoin(join2);
		
		// AaaUser, AaaLogin join
		String[] baseTableColumns3 = {"USER_ID"};
		String[] referencedTableColumns3 = {"USER_ID"};
		Join join3	= new Join("AaaUser","AaaLogin",baseTableColumns3,referencedTableColumns3,2);
		sqImpl.addJoin(join3);

		Column col = new Column("AaaUser","USER_ID", "USER_ID");
		sqImpl.addSelectColumn(col);
		
		// Users retired by deleteUserDetails have STATUS RESIGNED and so drop out of the count.
		Criteria crit2 = new Criteria(new Column("SDUser","STATUS"),"ACTIVE",0);
		sqImpl.setCriteria(crit2);
		
		DataObject techDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		int techCount = techDO.size("AaaUser");
		logger.log(Level.INFO, "UserAdminUtil : getTechnicianCount : {0}", new Integer(techCount));
		logger.exiting("UserAdminUtil", "getTechnicianCount", new Integer(techCount));
		return techCount;
	}

	
	/**
	 * Clears a form by reflection. getMethods covers every public method, inherited ones included.
	 * Each one-argument setter taking String is called with null, and each taking the Boolean
	 * wrapper is called with FALSE. Setters taking other types, including primitive boolean, keep
	 * their values.
	 */
	public void resetFormToNull( Object f )
	{
		Method[] m = f.getClass().getMethods();
		for(int i = 0; i < m.length; i++)
		{
			Method c = m[i];
			String methodName = c.getName();
			try
			{
				if( methodName.startsWith("set") )
				{
					Class[] paramTypes = c.getParameterTypes();
					if( paramTypes.length == 1 && paramTypes[0].getName().equals("java.lang.String") )
					{
						logger.log(Level.INFO, "setting "+methodName+" to null");
						// The argument array holding one null passes null as the String parameter
						// instead of being read as "no arguments".
						c.invoke(f, new Object[]{null});
					}
					else if( paramTypes.length == 1 && paramTypes[0].getName().equals("java.lang.Boolean") )
					{
						logger.log(Level.INFO, "setting "+methodName+" to false");
						c.invoke(f, Boolean.FALSE);
					}
				}
				else
				{
					logger.log(Level.FINE, "MethodName : "+methodName);
				}
			}
			catch(Exception iae)
			{
				// A failing setter is logged and the loop goes on with the next method, so one
				// failure does not stop the reset.
				logger.log(Level.SEVERE, "Exception occured while calling "+f.getClass().getName()+" method "+methodName,iae);
			}
		}
	}
	
	/**
	 * Explicitly resets the requester form fields listed here. Fields not named, such as the
	 * customer ID, keep their values. Cost goes back to "0" rather than null.
	 */
	public void setFormValuesNull(RequesterDefForm f)
	{  
		f.setFullName(null);
		f.setEmployeeID(null);
		f.setDescription(null);
		f.setTitle(null);
		f.setEmail(null);
		f.setSecondEmail(null);
		f.setPhone(null);
		f.setMobile(null);
		f.setJobTitle(null);
		f.setSmsID(null);
		f.setTimeZone(null);
		f.setLanguage(null);
		f.setUserName(null);
		f.setUserPwd(null);
		f.setConfirmUserPwd(null);

		f.setUserID(null);
		f.setMailAccessDetails(null);
		f.setDivToShow(null);
		f.setCost("0");
		f.setCanSeeDeptRequests(false);
		// user-defined fields
		f.setUdfName1(null);
		f.setUdfName2(null);
		f.setUdfName3(null);
		f.setUdfName4(null);
		f.setUdfName5(null);
		
		f.setUdfName6(null);
		f.setUdfName7(null);
		f.setUdfName8(null);
		f.setUdfName9(null);
		f.setUdfName10(null);
	}
	
	/**
	 * Loads the user's "SDUser" personality rows. For a user with a customer it adds
	 * AaaOrganization, Customer_Requester and Requester rows built in memory. Nothing here is
	 * written back to the store.
	 */
	public DataObject getUserDO(Long userID) throws Exception
	{
		Row userRow = new Row("AaaUser");
		userRow.set("USER_ID",userID);

		DataObject userDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",userRow);
		
		Hashtable customerDetails = CustomersUtil.getInstance().getCustomerNameForRequester(new Long(userID.longValue()));
		
		Long customerID = (Long) customerDetails.get("CustomerID");
		String customerName = (String) customerDetails.get("CustomerName");
		
		if( customerID != null )
		{
			// The organization row reuses the customer ID as ORG_ID and stamps the current time.
			// It exists only in the returned object.
			Row aaaRow = new Row("AaaOrganization");
			aaaRow.set("ORG_ID",new Long(customerID.longValue()));
			aaaRow.set("NAME",customerName);
			aaaRow.set("CREATEDTIME",new Long(System.currentTimeMillis()));
			userDO.addRow(aaaRow);

			Row custReqRow = new Row("Customer_Requester");
			custReqRow.set("REQUESTER_ID",new Long(userID.longValue()));
			custReqRow.set("CUSTOMER_ID",new Long(customerID.longValue()));
			userDO.addRow(custReqRow);

			Criteria c1 = new Criteria( new Column("Requester","USERID"),userID,0 );
			// The contact status is read from the stored Requester row. If none matches, the added
			// row holds whatever the lookup returns.
			String UserStatus =(String) DBUtilities.getInstance().getResultObject("Requester",c1,"USERSTATUS");
			Row req_Row = new Row("Requester");
			req_Row.set("USERID",userID);
			req_Row.set("USERSTATUS",UserStatus);
			userDO.addRow(req_Row);
		}
		
		return userDO;
	}
	

	/**
	 * Renames the login of the form's user when its stored name differs from the form's user name.
	 */
	public void resetLoginName(RequesterDefForm form) throws Exception
	{	

		String userName = form.getUserName();
		String userID = form.getUserID();


		Row r_login = new Row("AaaLogin");
		r_login.set("USER_ID",userID);
	
		// Matches the login row of this user, compared with code 1 against the form's user name.
		// The user ID is passed as the form's string.
		Criteria cc1 = new Criteria( new Column("AaaLogin","USER_ID"), userID , 0 );
		Criteria cc2 = new Criteria( new Column("AaaLogin","NAME"), userName , 1 );	
		Criteria criteria = cc1.and( cc2 );
		
		DataObject loginState = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaLogin",criteria);
	
		// An empty result, as for a user with no login row, leaves everything unchanged.
		if(!loginState.isEmpty())
		{
			Row reset = loginState.getRow("AaaLogin") ;
			reset.set("NAME",userName);
			loginState.updateRow(reset);

			// The new name is saved with its own update call, apart from any later update by the
			// caller.
			DataObject dofind = ResourcesUtil.getInstance().getPersistenceRemote().update(loginState);
			Row testRow = dofind.getRow("AaaLogin");
			String test = (String) testRow.getOriginalValue("NAME");
			logger.log(Level.INFO,"The username {0} has been updated successfully updated in the login page",userName);
		}
		
	}

}
