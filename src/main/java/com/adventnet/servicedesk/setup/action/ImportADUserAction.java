/*
 * Drives the multi-step import of users from Active Directory: the first visit shows the
 * connection page, submitting OU selection saves credentials and opens the OU chooser, and
 * submitting the import starts the import on a background thread. The single ImportADFields row
 * holds six boolean flags that choose which user attributes to import. It is created with all
 * flags true on first use, read on every request, and rewritten at the OU step. The OU step stores
 * the connection properties in the session under SERVER_PROPERTY. The import step reads them from
 * there and then removes them, so the import relies on the OU step having run first in the same
 * session.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.OUImporter;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.setup.form.ImportADUserForm;
import com.adventnet.servicedesk.setup.util.ADImporter;
import com.adventnet.servicedesk.setup.util.ADUtil;
import com.adventnet.servicedesk.utils.ADAuthenticationUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImportADUserAction extends Action 
{
	
	
	private static Logger logger = Logger.getLogger(ImportADUserAction.class.getName());
	public ActionForward execute(ActionMapping mapping, ActionForm form, 
	HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		ImportADUserForm adUserForm = (ImportADUserForm)form;
		adUserForm.getSubmit();
		String selectOUs = adUserForm.getSelectOUs();
		String importUser = adUserForm.getImportUser();
		System.out.println("selectOUs" + selectOUs );
		String selectedDomain= adUserForm.getDomainName();
		// A missing parameter gives false, because Boolean.valueOf(null) is false.
		boolean isRefresh = Boolean.valueOf(request.getParameter("isRefresh"));
		
		// Each flag is "true" or null, matching the form's checkbox values. These stored values
		// are also what the form is reset to when saving the domain fails.
		String phone1 =null;
		String email1 = null;
		String mobile1 = null;
		String department1 = null;
		String office1 = null;
		String job1 = null;
		
		Boolean obj=true;
		Boolean obj1=false;
		
		
		try
		{
			
			Criteria c = null;
			// A null Criteria fetches every ImportADFields row; the flags are then read from its
			// first row.
			DataObject userDataObject = ResourcesUtil.getInstance().getPersistenceRemote().get("ImportADFields",c);
			if(!userDataObject.isEmpty())
			{
				Boolean ph= (Boolean)userDataObject.getFirstValue("ImportADFields","PHONE");
				Boolean mob= (Boolean)userDataObject.getFirstValue("ImportADFields","MOBILE");
				Boolean em= (Boolean)userDataObject.getFirstValue("ImportADFields","EMAIL");
				Boolean jo= (Boolean)userDataObject.getFirstValue("ImportADFields","JOB");
				Boolean dept= (Boolean)userDataObject.getFirstValue("ImportADFields","DEPARTMENT");
				Boolean office= (Boolean)userDataObject.getFirstValue("ImportADFields","OFFICE");
				
				if(ph)
				{
					phone1 = "true";
				}
				if(mob)
				{
					mobile1 = "true";
				}
				if(em)
				{
					email1 = "true";
				}
				if(jo)
				{
					job1 = "true";
				}
				if(dept)
				{
					department1 = "true";
				}
				if(office)
				{
					office1 = "true";
				}
			}
			
			else
			{
				// With no stored settings, a row with all six flags true is inserted so later
				// requests read it back, and every attribute is preselected.
				try
				{
					Row r = new Row("ImportADFields");
					r.set("PHONE",obj);
					r.set("MOBILE",obj);
					r.set("EMAIL",obj);
					r.set("JOB",obj);
					r.set("DEPARTMENT",obj);
					r.set("OFFICE",obj);
					userDataObject.addRow(r);
					userDataObject = ResourcesUtil.getInstance().getPersistenceRemote().add(userDataObject);
				
					phone1 = "true";
					mobile1 = "true";
					email1 = "true";
					job1 = "true";
					department1 = "true";
					office1 = "true";
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//Nothing submitted yet: show the initial Active Directory details page
		if(selectedDomain== null && selectOUs == null && importUser == null)
		{
			
			// No domain, OU request or import request: the page is filled with the stored flags
			// and, when AD info names a domain, with that domain's saved server and login.
			System.out.println("everything is null");
			adUserForm.setPhone(phone1);
			adUserForm.setEmail(email1);
			adUserForm.setMobile(mobile1);
			adUserForm.setDepartment(department1);
			adUserForm.setOffice(office1);
			adUserForm.setJob(job1);
			
			Properties adProp = ADAuthenticationUtil.getInstance().getADInfo();
			String domain = adProp.getProperty("Domain");
			if(domain != null)
			{
				setFormData(adUserForm, domain);
			}
			return mapping.findForward("GetActiveDirDetails");
		}
		//Checking the case if the user submits the query regarding which OUs to import 
		else
		{
			System.out.println("user trying to view or import");
			// OU step: the checkbox choices are saved, the domain details are saved, and an
			// OUImporter is prepared for the OU selection page.
			if(selectOUs != null && importUser == null)
			{
					
				String phone = adUserForm.getPhone();
				String email = adUserForm.getEmail();
				String mobile = adUserForm.getMobile();
				String department = adUserForm.getDepartment();
				String office = adUserForm.getOffice();
				String job = adUserForm.getJob();
				
				Criteria c1 = null;
				// An unchecked checkbox arrives as null, so anything other than the exact string
				// "true" stores FALSE; for example, phone="on" would store FALSE.
				DataObject userDataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("ImportADFields",c1);
				
				if(phone != null && phone.equals("true"))
				{
					userDataObj.set("ImportADFields","PHONE",obj);
				}
				else
				{
					userDataObj.set("ImportADFields","PHONE",obj1);
				}
				
				if(email != null && email.equals("true"))
				{
					userDataObj.set("ImportADFields","EMAIL",obj);
				}
				else
				{
					userDataObj.set("ImportADFields","EMAIL",obj1);
				}
				
				
				if(mobile != null && mobile.equals("true"))
				{					
					userDataObj.set("ImportADFields","MOBILE",obj);
				}
				else
				{
					userDataObj.set("ImportADFields","MOBILE",obj1);
				}
				
				if(department != null && department.equals("true"))
				{
					userDataObj.set("ImportADFields","DEPARTMENT",obj);
				}
				else
				{
					userDataObj.set("ImportADFields","DEPARTMENT",obj1);
				}
				
				if(office != null && office.equals("true"))
				{
					userDataObj.set("ImportADFields","OFFICE",obj);
				}
				else
				{
					userDataObj.set("ImportADFields","OFFICE",obj1);
				}
				
				if(job != null && job.equals("true"))
				{
					userDataObj.set("ImportADFields","JOB",obj);
				}
				else
				{
					userDataObj.set("ImportADFields","JOB",obj1);
				}
				
				// This update depends on the ImportADFields row inserted by the first block on an
				// earlier or the same request.
				userDataObj = ResourcesUtil.getInstance().getPersistenceRemote().update(userDataObj);
				
				System.out.println("OU importing...");
				String serverName = adUserForm.getServerName();
				System.out.println("serverName : "+ serverName);
				String domainName = adUserForm.getDomainName();
				System.out.println("domainName : "+ domainName);
				
				String enteredPassword = adUserForm.getUserPassword();
				// A blank or whitespace-only password is replaced by the decoded password stored
				// for this domain, so the user need not retype it. If none is stored, the field
				// stays blank.
				if(enteredPassword == null || enteredPassword.trim().length() == 0)
				{
					String storedPassword = getStoredPassword(domainName);
					if(storedPassword != null)
					{
						adUserForm.setUserPassword(storedPassword);
					}
				}
				
				try
				{
					// Only DataAccessException is handled here: the page is restored with the
					// stored flags and the domain's saved data. Other exceptions propagate out of
					// execute.
					handleSave(adUserForm);
				}
				catch (DataAccessException dae)
				{
					logger.log(Level.SEVERE, "Exception : ",dae);
					Hashtable ht = new Hashtable();		 	
					// Maps the duplicate-entry error code to a message that AssetUtil adds to the
					// request.
					ht.put("ER_DUP_ENTRY", "Provided Domain Controller is already mapped to another Domain.  Please provide a different Domain Controller .");
					
					AssetUtil.handleException(dae.getErrorCode(), request, ht);	
					
					adUserForm.setPhone(phone1);
					adUserForm.setEmail(email1);
					adUserForm.setMobile(mobile1);
					adUserForm.setDepartment(department1);
					adUserForm.setOffice(office1);
					adUserForm.setJob(job1);
					
					
					if(selectedDomain != null)
					{
						setFormData(adUserForm, selectedDomain);
					}
					
					return mapping.findForward("GetActiveDirDetails");
				}
				
				String userName = adUserForm.getUserName();
				String userPassword = adUserForm.getUserPassword();
				// Properties.setProperty rejects null values, so a null password becomes an empty
				// string before it is stored below.
				if(userPassword == null){
					userPassword= "";
				}
				// The password is cleared on the form once captured, so it is not rendered back on
				// the next page.
				adUserForm.setUserPassword("");
				String objectType = "user";
				
				
				// Users are imported ("user" object type); isRefresh comes from the request
				// parameter, and the importer is handed to the SelectOU page through the request.
				OUImporter ouImporter = new OUImporter(domainName,serverName,userName,userPassword,objectType, isRefresh);
				request.setAttribute("OUIMPORTER", ouImporter);
				request.setAttribute("domainName",domainName);
			
				// These connection details carry over to the import step through the session.
				Properties serverProperty = new Properties();
				serverProperty.setProperty("domainName", domainName);
				serverProperty.setProperty("serverName", serverName);
				serverProperty.setProperty("userName",userName);
				serverProperty.setProperty("userPassword",userPassword);
			
				HttpSession session = request.getSession();
				session.setAttribute("SERVER_PROPERTY", serverProperty); 			


				return mapping.findForward("SelectOU");
			}	
			
			else if(importUser != null)
			{
				// selectedOUs may be null (nothing chosen); it is only logged here and passed
				// as-is to ADImporter.
				String[] selectedOUs = adUserForm.getSelectedOUs();
				if(selectedOUs != null)
				{
					System.out.println("selectedOUs.length is "+selectedOUs.length);
					for(int i=0; i<selectedOUs.length; i++)
					{
						System.out.println("elements"+selectedOUs[i]);
					}
				}

				// The session's loginName is written to the admin error log and the logger as an
				// audit of who started the import.
				String userName = (String)request.getSession().getAttribute("loginName");

				StringBuffer delBuf = new StringBuffer();
				delBuf.append("User:" +userName+ " trying to import users from Active Directory\n");
				ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(), "");
        	
				logger.log(Level.INFO,"Trying to import users from Active Directory by "
        			+userName+ ":::: "+delBuf.toString());
		
				HttpSession session = request.getSession();

				Properties serverProperty = (Properties) session.getAttribute("SERVER_PROPERTY"); 
				// Removed right after reading, so a repeated import submission without a new OU
				// step finds no SERVER_PROPERTY and passes null to ADImporter.
				session.removeAttribute("SERVER_PROPERTY");
				final ADImporter adImporter = new ADImporter(serverProperty, selectedOUs);			
				HttpSession httpsession = request.getSession();
				// The import runs on its own thread, so the response returns at once with
				// ImportDetails; the thread receives the HTTP session object.
				Thread adImportThread = new Thread(new Runnable(){
					public void run()
					{
						adImporter.startImport(httpsession);
					}
				}
				);
				adImportThread.start();
				
				return mapping.findForward("ImportDetails");
			}
			else if(selectedDomain != null)
			{				
				// Only the domain selection changed: the page is refilled with that domain's saved
				// server and login.
				setFormData(adUserForm, selectedDomain);
				return mapping.findForward("ShowActiveDirectoryDetails");
			}
		}
		
		return null;
	}
	
	/**
	 * The server, user and password fields are reset to empty first, so a domain without saved
	 * rows, or a lookup that throws, shows blank fields rather than the previous domain's values.
	 */
	private void setFormData(ImportADUserForm adUserForm, String selectedDomain){
		adUserForm.setDomainName(selectedDomain);	
		adUserForm.setServerName("");
		adUserForm.setUserName("");
		adUserForm.setUserPassword("");
		try {		 
			DataObject dObject = ADUtil.getInstance().getDomainInfo(selectedDomain);
			if(!dObject.isEmpty()){
				if(dObject.containsTable("SDActiveDirectoryInfo")){
					Row row1 = dObject.getFirstRow("SDActiveDirectoryInfo");
					adUserForm.setServerName((String)row1.get("SERVER_NAME"));
				}
				if(dObject.containsTable("DomainLoginInfo")){
					Row row2 = dObject.getFirstRow("DomainLoginInfo");
					adUserForm.setUserName((String)row2.get("DOMAINLOGINNAME"));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the decoded DOMAINPASSWORD from the domain's first PasswordInfo row, or null when
	 * there is none or the lookup fails.
	 */
	private String getStoredPassword(String domainName){
		try {
			DataObject dObject = ADUtil.getInstance().getDomainInfo(domainName);
			if(!dObject.isEmpty() && dObject.containsTable("PasswordInfo")){
				Row row = dObject.getFirstRow("PasswordInfo");
				return Encoder.convertFromBase((String)row.get("DOMAINPASSWORD"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Saves or updates the domain's password, login name and server name. This happens only when
	 * the domain already has data whose first DomainInfo row has a DOMAINID; otherwise nothing is
	 * saved and no error is raised.
	 */
	private void handleSave(ImportADUserForm adUserForm) throws Exception
	{
		
		String domainName = adUserForm.getDomainName();
		logger.log(Level.INFO, "Domain to be saved : {0}", domainName);

		String tableName = "DomainInfo";
		String tableName1 = "DomainLoginInfo";
		String tableName2 = "PasswordInfo";
		String tableName3 = "SDActiveDirectoryInfo";

		DataObject dObject = ADUtil.getInstance().getDomainInfo(domainName);
		logger.log(Level.INFO, "Domain existing details fetched for : {0}", domainName);
		if(!dObject.isEmpty())
		{
			Row row = dObject.getFirstRow(tableName);
			if(row.get("DOMAINID") != null)
			{
				Row row2=null;
				if(dObject.containsTable(tableName2))
				{
					row2 = dObject.getFirstRow(tableName2);
					// The password is trimmed before it is encoded and stored, in either branch.
					row2.set("DOMAINPASSWORD", Encoder.convertToNewBase(adUserForm.getUserPassword().trim()));
					dObject.updateRow(row2);
				}
				else{
					row2 = new Row("PasswordInfo"); 
					row2.set("DOMAINPASSWORD", Encoder.convertToNewBase(adUserForm.getUserPassword().trim()));
					dObject.addRow(row2);
				}
					Row row1 = null;
					if(dObject.containsTable(tableName1))
					{
						row1 = dObject.getFirstRow(tableName1);
						row1.set("DOMAINLOGINNAME",adUserForm.getUserName());
						dObject.updateRow( row1 );
					}
					else{
						// A new login row links to the password row's PASSWORDID and the domain's
						// DOMAINID.
						row1 = new Row(tableName1); 
						row1.set("DOMAINLOGINNAME",adUserForm.getUserName());
						row1.set("PASSWORDID",row2.get("PASSWORDID"));
						row1.set("DOMAINID",row.get("DOMAINID"));
						dObject.addRow(row1);
					}
					Row row3 = null;
					if(dObject.containsTable(tableName3))
					{
						row3 = dObject.getFirstRow(tableName3);
						row3.set("SERVER_NAME",adUserForm.getServerName());
						dObject.updateRow(row3);
					}
					else{
						row3 = new Row(tableName3); 
						row3.set("SERVER_NAME", adUserForm.getServerName());
						row3.set("DOMAIN_ID",row.get("DOMAINID"));
						dObject.addRow(row3);
					}
					logger.log(Level.INFO, "Domain data to be updated for : {0}", domainName);
					try
					{
						// The row update and registering the domain for AD authentication are
						// committed together. On failure the transaction is rolled back and the
						// exception is rethrown so execute can report it.
						ResourcesUtil.getInstance().getUserTransaction().begin();
						dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
						ADAuthenticationUtil.getInstance().saveDomainForADAuthentication((Long)row.get("DOMAINID"));
						ResourcesUtil.getInstance().getUserTransaction().commit();
					
					}
					catch(Exception e)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, deleting DomainInfoEntry");
						e.printStackTrace();
						throw e;
					}
			}
		}
	}
}
