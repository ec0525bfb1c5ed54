/*
 * Takes a Java-serialized Properties of account and contact fields from the request body, then
 * creates or updates the organization and the requester contact tied to it. doGet reads the
 * stream, looks up the organization's ORG_ID by account name to choose CustomersUtil add or save,
 * and then looks it up again so that the contact can be linked to it. The contact is matched by
 * email in AaaContactInfo. A match leads to an update, which needs a USER_ID reached through
 * getcontactID and AaaUserContactInfo; no match leads to an add through UserAdminUtil. The four
 * status strings go back to the caller as a serialized Hashtable, and doPost sends POST requests
 * down the same path.
 */
package com.adventnet.servicedesk.customer.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.customer.form.CustomersForm;
import com.adventnet.servicedesk.setup.form.RequesterDefForm;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads a serialized Properties of account and contact details from the request,
 * adds or updates the account and its contact, and writes back a Hashtable of status messages.
 */
public class AccountContactEntryServlet extends HttpServlet {
	/**
	 * Successful steps are logged at INFO with the literal key, such as "STATUS1", as the message
	 * and the status text as the record's parameter; contact failures are logged at WARNING with
	 * the status as the message and the exception attached.
	 */
	private static Logger logger = Logger.getLogger(AccountContactEntryServlet.class.getName());

          public void init(ServletConfig config) throws ServletException {
              super.init(config);
          }

      	/**
      	 * Both verbs run the same code, because the data is read from the raw request body and not
      	 * from request parameters.
      	 */
      	public void doPost(HttpServletRequest request, HttpServletResponse response)
                            throws javax.servlet.ServletException, IOException{
                    doGet(request,response);
                }

       public void doGet(HttpServletRequest request, HttpServletResponse response)
                    throws javax.servlet.ServletException, IOException
            {
               
             // Both streams are declared outside the try so the finally block can close whichever
             // of them was opened before a failure.
             ObjectInputStream inn = null;
             ObjectOutputStream out1 = null;
             Properties pr ;
             pr = new Properties();
              // The statuses start empty, and each one is only reassigned by string concatenation,
              // so none is ever null. A branch that is not taken leaves its entry as an empty
              // string, which is how the caller can see which of add or update happened.
              String status1="";
              String status2="";
              String status3="";
              String status4="";
            
        try
             {
                // Only three class names are resolved from the stream. Any other class in the
                // serialized data raises InvalidClassException, which reaches the outer catch, so
                // nothing is written back to the caller.
                inn = new ObjectInputStream(request.getInputStream()) {
                    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        String className = desc.getName();
                        if (!"java.util.Properties".equals(className)
                                && !"java.util.Hashtable".equals(className)
                                && !"java.lang.String".equals(className)) {
                            throw new InvalidClassException(className, "Unexpected class in account and contact details");
                        }
                        return super.resolveClass(desc);
                    }
                };
        	// The top-level object must be a Properties. A Hashtable or a String passes
        	// resolveClass but fails this cast, and the exception goes to the outer catch. A key
        	// that is missing from the Properties leaves its variable null, and that null is
        	// handed to the form setters.
        	pr = (Properties) inn.readObject();
		        	/*** Account Part ***/
		           	String AccountName=(String)pr.get("AccountName");
		           	String Phone=(String)pr.get("Phone");
		           	String Fax=(String)pr.get("Fax");
		           	String WebSite=(String)pr.get("WebSite");
		           	String AnnualRevenue=(String)pr.get("AnnualRevenue");
		           	String DoorNo=(String)pr.get("DoorNo");
		           	String Street=(String)pr.get("Street");
		           	String LandMark=(String)pr.get("LandMark");
		           	String City=(String)pr.get("City");
		           	String StateProvince=(String)pr.get("StateProvince");
		           	String Country=(String)pr.get("Country");
		           	String ZipPostalCode=(String)pr.get("ZipPostalCode");
		           	String account_Email=(String)pr.get("account_Email");
		           	String Description=(String)pr.get("Description");
		           	/*** Account part User Define Attributes ***/
		           	String account_udflong1=(String)pr.get("account_udflong1");
		           	String account_udflong2=(String)pr.get("account_udflong2");
		           	String account_udflong3=(String)pr.get("account_udflong3");
		           	String account_udflong4=(String)pr.get("account_udflong4");
		           	String account_udfdate1=(String)pr.get("account_udfdate1");
		           	String account_udfdate2=(String)pr.get("account_udfdate2");
		           	String account_udfdate3=(String)pr.get("account_udfdate3");
		           	String account_udfdate4=(String)pr.get("account_udfdate4");
		           	String account_udfchar1=(String)pr.get("account_udfchar1");
		           	String account_udfchar2=(String)pr.get("account_udfchar2");
		           	String account_udfchar3=(String)pr.get("account_udfchar3");
		           	String account_udfchar4=(String)pr.get("account_udfchar4");
		           	String account_udfchar5=(String)pr.get("account_udfchar5");
		           	String account_udfchar6=(String)pr.get("account_udfchar6");
		           	String account_udfchar7=(String)pr.get("account_udfchar7");
		           	String account_udfchar8=(String)pr.get("account_udfchar8");
		           	String account_udfchar9=(String)pr.get("account_udfchar9");
		           	String account_udfchar10=(String)pr.get("account_udfchar10");
		           	String account_udfchar11=(String)pr.get("account_udfchar11");
		           	String account_udfchar12=(String)pr.get("account_udfchar12");
		           	/*** Contact Part ***/
		           	String Name=(String)pr.get("Name");
		         	String contact_Email=(String)pr.get("contact_Email");
		           	String AlternateEmail=(String)pr.get("AlternateEmail");
		           	String Phone_contact=(String)pr.get("Phone_contact");
		           	String Mobile=(String)pr.get("Mobile");
		           	String Jobtitle=(String)pr.get("Jobtitle");
		           	String AccountName_Contact=(String)pr.get("AccountName_Contact");
		           	String Description_contact=(String)pr.get("Description_contact");
		           	/*** Contact part User Define Attributes ***/
		           	String contact_udflong1=(String)pr.get("contact_udflong1");
		           	String contact_udflong2=(String)pr.get("contact_udflong2");
		           	String contact_udflong3=(String)pr.get("contact_udflong3");
		           	String contact_udflong4=(String)pr.get("contact_udflong4");
		           	String contact_udfdate1=(String)pr.get("contact_udfdate1");
		           	String contact_udfdate2=(String)pr.get("contact_udfdate2");
		           	String contact_udfdate3=(String)pr.get("contact_udfdate3");
		           	String contact_udfdate4=(String)pr.get("contact_udfdate4");
		           	String contact_udfchar1=(String)pr.get("contact_udfchar1");
		           	String contact_udfchar2=(String)pr.get("contact_udfchar2");
		           	String contact_udfchar3=(String)pr.get("contact_udfchar3");
		           	String contact_udfchar4=(String)pr.get("contact_udfchar4");
		           	String contact_udfchar5=(String)pr.get("contact_udfchar5");
		           	String contact_udfchar6=(String)pr.get("contact_udfchar6");
		           	String contact_udfchar7=(String)pr.get("contact_udfchar7");
		           	String contact_udfchar8=(String)pr.get("contact_udfchar8");
		           	String contact_udfchar9=(String)pr.get("contact_udfchar9");
		           	String contact_udfchar10=(String)pr.get("contact_udfchar10");
		           	String contact_udfchar11=(String)pr.get("contact_udfchar11");
		           	String contact_udfchar12=(String)pr.get("contact_udfchar12");
		           	// The login name, password and confirmation are copied into the requester form
		           	// in both contact branches, add and update alike.
		           	String LoginName=(String)pr.get("LoginName");
		           	String Password=(String)pr.get("Password");
		           	String ConfirmPassword=(String)pr.get("ConfirmPassword");
    
			// The organization is looked up by its NAME column using the account name. The code
			// reads a null ORG_ID as meaning no account of that name exists yet, and that result
			// decides between the add block and the update block below.
			Column col11 = new Column("AaaOrganization","NAME");
			Criteria ct11 = new Criteria(col11,AccountName,0,false);
    		        Object customID = DBUtilities.getInstance().getResultObject("AaaOrganization", ct11, "ORG_ID");   
            			ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();	
				Long contactID = null;
		        	// The account is new, so a form is filled and handed to addCustomerDetails.
		        	// The new ORG_ID is not known at this point and is fetched again before the
		        	// contact part.
		        	if(customID==null)
		             	{
		           		CustomersForm f = new CustomersForm();
		           		f.setCustomerName(AccountName);
		           		f.setDoorNumber(DoorNo);
		           		f.setStreet(Street);
		           		f.setLandmark(LandMark);
		          		f.setCity(City);
		           		f.setPostalCode(ZipPostalCode);
		           		f.setState(StateProvince);
		           		f.setCountry(Country);
		           		f.setCustomerEmail(account_Email);
		          		f.setCustomerPhone(Phone);
		           		f.setCustomerFax(Fax);
		           		f.setCustomerUrl(WebSite);
		           		f.setCustomerAnnualRevenue(AnnualRevenue);
		           		f.setDescription(Description);
		           		/*** Account part User Define Attributes Setting***/
		           		f.setUdfName1(account_udflong1);
		           		f.setUdfName2(account_udflong2);
		           		f.setUdfName3(account_udfchar1);
		           		f.setUdfName4(account_udfchar2);
		           		f.setUdfName5(account_udfchar3);
		           		f.setUdfName6(account_udfchar4);
		           		f.setUdfName7(account_udfchar5);
		           		f.setUdfName8(account_udfchar6);
		           		f.setUdfName9(account_udfdate1);
		           		f.setUdfName10(account_udfdate2);
		           		f.setUdfName11(account_udflong3);
		           		f.setUdfName12(account_udflong4);
		           		f.setUdfName13(account_udfchar7);
		           		f.setUdfName14(account_udfchar8);
		           		f.setUdfName15(account_udfchar9);
		           		f.setUdfName16(account_udfchar10);
		           		f.setUdfName17(account_udfchar11);
		           		f.setUdfName18(account_udfchar12);
		           		f.setUdfName19(account_udfdate3);
		           		f.setUdfName20(account_udfdate4);
		         		CustomersUtil.getInstance().addCustomerDetails(f);
		           		status1="AccountName:  "+AccountName+"Added";
                                    	logger.log(Level.INFO,"STATUS1",status1);
			}
		
            		// This is a second if and not an else, but customID is not reassigned in
            		// between, so only one of the two account blocks runs per request.
            		if(customID!=null)
		        {      
				// The ORG_ID found above, as a string, is passed to saveCustomerDetails to
				// identify the organization row being updated.
				String customid=customID.toString();  
		            	CustomersForm f1 = new CustomersForm();
		            	f1.setCustomerName(AccountName);
		            	f1.setDoorNumber(DoorNo);
		            	f1.setStreet(Street);
		           	f1.setLandmark(LandMark);
		            	f1.setCity(City);
		            	f1.setPostalCode(ZipPostalCode);
		            	f1.setState(StateProvince);
		            	f1.setCountry(Country);
		            	f1.setCustomerEmail(account_Email);
		            	f1.setCustomerPhone(Phone);
		            	f1.setCustomerFax(Fax);
		            	f1.setCustomerUrl(WebSite);
		            	f1.setCustomerAnnualRevenue(AnnualRevenue);
		           	f1.setDescription(Description);
		            	/*** Account part User Define Attributes Setting***/
		           	f1.setUdfName1(account_udflong1);
		           	f1.setUdfName2(account_udflong2);
		           	f1.setUdfName3(account_udfchar1);
		           	f1.setUdfName4(account_udfchar2);
		            	f1.setUdfName5(account_udfchar3);
		           	f1.setUdfName6(account_udfchar4);
		            	f1.setUdfName7(account_udfchar5);
		            	f1.setUdfName8(account_udfchar6);
		            	f1.setUdfName9(account_udfdate1);
		           	f1.setUdfName10(account_udfdate2);
		            	f1.setUdfName11(account_udflong3);
		            	f1.setUdfName12(account_udflong4);
		            	f1.setUdfName13(account_udfchar7);
		           	f1.setUdfName14(account_udfchar8);
		            	f1.setUdfName15(account_udfchar9);
		            	f1.setUdfName16(account_udfchar10);
		            	f1.setUdfName17(account_udfchar11);
		            	f1.setUdfName18(account_udfchar12);
		            	f1.setUdfName19(account_udfdate3);
		           	f1.setUdfName20(account_udfdate4);
		        	CustomersUtil.getInstance().saveCustomerDetails(f1, customid);
		        	status2="AccountName:"+AccountName+"Updated";
                            	logger.log(Level.INFO,"STATUS2",status2);
		            }
                   
            		/*** Contact Part  ***/         
	
           		Column col111 = new Column("AaaOrganization","NAME");
	   		Criteria ct111 = new Criteria(col111,AccountName,0,false);
		   	Object customID111 = DBUtilities.getInstance().getResultObject("AaaOrganization", ct111, "ORG_ID");
           		String customIDD = customID111.toString();
           		// The contact is matched on its email. A non-null CONTACTINFO_ID sends the request
           		// to the update path; a null one sends it to the add path.
           		Column col3 = new Column("AaaContactInfo", "EMAILID");
	   		Criteria ct3 = new Criteria(col3,contact_Email,0,false);
           		Object contactinfoID = DBUtilities.getInstance().getResultObject("AaaContactInfo", ct3, "CONTACTINFO_ID");
           		if(contactinfoID!=null)
            		{    
		       		// This inner try keeps a contact failure from reaching the outer catch. The
		       		// account status is therefore still returned, and status3 carries the
		       		// exception message.
		       		try
	               		{    
					RequesterDefForm m1 = new RequesterDefForm();
		    			m1.setFullName(Name);
		    			m1.setEmail(contact_Email);   
             		    	   	m1.setSecondEmail(AlternateEmail);
		       			m1.setPhone(Phone_contact);
		       			m1.setMobile(Mobile);
		       			m1.setDescription(Description_contact);
		       			m1.setJobTitle(Jobtitle);
		       			m1.setUserName(LoginName);
		       			m1.setUserPwd(Password);
		       			m1.setConfirmUserPwd(ConfirmPassword);
		       			m1.setCustomerID(customIDD);
                       			m1.setUdfName1(contact_udflong1);
                       			m1.setUdfName2(contact_udflong2);
                       			m1.setUdfName3(contact_udfchar1);
                       			m1.setUdfName4(contact_udfchar2);
                       			m1.setUdfName5(contact_udfchar3);
                       			m1.setUdfName6(contact_udfchar4);
                       			m1.setUdfName7(contact_udfchar5);
                       			m1.setUdfName8(contact_udfchar6);
                       			m1.setUdfName9(contact_udfdate1);
                       			m1.setUdfName10(contact_udfdate2);
                       			m1.setUdfName11(contact_udflong3);
                       			m1.setUdfName12(contact_udflong4);
                       			m1.setUdfName13(contact_udfchar7);
                       			m1.setUdfName14(contact_udfchar8);
                       			m1.setUdfName15(contact_udfchar9);
                       			m1.setUdfName16(contact_udfchar10);
                       			m1.setUdfName17(contact_udfchar11);
                       			m1.setUdfName18(contact_udfchar12);
                       			m1.setUdfName19(contact_udfdate3);
                       			m1.setUdfName20(contact_udfdate4);
               	               		// The existing user is found in two steps: getcontactID
               	               		// resolves the email to a CONTACTINFO_ID, and
               	               		// AaaUserContactInfo maps that ID to a USER_ID. The USER_ID is
               	               		// set on the form so that saveUserDetails updates that user
               	               		// rather than a new one.
               	               		contactID = getcontactID(contact_Email);
		        		Column col4 = new Column("AaaUserContactInfo","CONTACTINFO_ID");
		        		Criteria ct4 = new Criteria(col4,contactID,0);
		                	Object userid = DBUtilities.getInstance().getResultObject("AaaUserContactInfo", ct4, "USER_ID");
		          		String userID = userid.toString();
		                	m1.setUserID(userID);
               	                 	// The add path passes the same "SDUser" string to
               	                 	// addUserDetails.
               	                 	UserAdminUtil.getInstance().saveUserDetails(m1,"SDUser");
		        		status3="ContactName:"+Name+"Updated";
                            		logger.log(Level.INFO,"STATUS3",status3);
               	        } 
		         	catch(Exception c)
                    	 	{
                      			status3="ContactName:"+Name+"Update Failed: "+c.getMessage();
                      	   		logger.log(Level.WARNING,status3,c);
				}
	       		}
		       	// This is again an independent if. contactinfoID does not change between the two
		       	// tests, so only one contact branch runs.
		       	if(contactinfoID==null)
		       	{   
				try
		    		{ 
		        		RequesterDefForm m = new RequesterDefForm();
		        		m.setFullName(Name);
		        		m.setEmail(contact_Email);   
                        		m.setSecondEmail(AlternateEmail);
		        		m.setPhone(Phone_contact);
		        		m.setMobile(Mobile);
		        		m.setDescription(Description_contact);
		        		m.setJobTitle(Jobtitle);
		        		m.setUserName(LoginName);
		        		m.setUserPwd(Password);
		       			m.setConfirmUserPwd(ConfirmPassword);
		       			m.setCustomerID(customIDD);
                       			m.setUdfName1(contact_udflong1);
                       			m.setUdfName2(contact_udflong2);
                       			m.setUdfName3(contact_udfchar1);
                       			m.setUdfName4(contact_udfchar2);
                       			m.setUdfName5(contact_udfchar3);
                       			m.setUdfName6(contact_udfchar4);
                       			m.setUdfName7(contact_udfchar5);
                       			m.setUdfName8(contact_udfchar6);
                       			m.setUdfName9(contact_udfdate1);
                       			m.setUdfName10(contact_udfdate2);
		        			m.setUdfName11(contact_udflong3);
                       			m.setUdfName12(contact_udflong4);
                       			m.setUdfName13(contact_udfchar7);
                       			m.setUdfName14(contact_udfchar8);
                       			m.setUdfName15(contact_udfchar9);
                       			m.setUdfName16(contact_udfchar10);
                       			m.setUdfName17(contact_udfchar11);
                       			m.setUdfName18(contact_udfchar12);
                       			m.setUdfName19(contact_udfdate3);
                       			m.setUdfName20(contact_udfdate4);
		        		UserAdminUtil.getInstance().addUserDetails(m,"SDUser");
		        		status4="ContactName:"+Name+"Added";
		        		// The contact ID is read back only after the add and after status4 has
		        		// been set.
		        		contactID = getcontactID(contact_Email);
                            		logger.log(Level.INFO,"STATUS4",status4);
		        	}
		        	catch(Exception c)
                   			{
                       			// The status is only overwritten while it is still empty. Example:
                       			// if addUserDetails succeeds and getcontactID then throws, status4
                       			// stays "ContactName:…Added", and the failure appears only in the
                       			// WARNING log.
                       			if(status4.length()==0){
                       				status4="ContactName:"+Name+"Add Failed: "+c.getMessage();
                       			}
                            		logger.log(Level.WARNING,status4,c);
					}
         		}
                
			// The keys "one" to "four" carry status1 to status4, that is account added, account
			// updated, contact updated and contact added. Hashtable would reject a null value, and
			// none of these strings can be null.
			Hashtable h= new Hashtable();
          		h.put("one",status1);
          		h.put("two", status2);
          		h.put("three",status3);
          		h.put("four", status4);
          		// The response stream is opened only after all database work is done. If anything
          		// fails earlier and reaches the outer catch, the caller gets an empty body and no
          		// Hashtable.
          		out1 = new ObjectOutputStream(response.getOutputStream());	
          		out1.writeObject(h);
          		out1.flush();
             }
             catch(Exception e)
             {
                   // Failures that reach here go to standard error through printStackTrace, not to
                   // the logger.
                   e.printStackTrace();
             }
             finally
             {
               		// An IOException thrown by either close escapes doGet, as its throws clause
               		// allows.
               		if(inn != null){
               			inn.close();
               		}
               		if(out1 != null){
               			out1.close();
               		}
             }
        }
            /**
             * Resolves an email to the CONTACTINFO_ID of a contact that has an AaaUserContactInfo
             * row, using a direct JDBC query. The update path uses it to find the user, and the
             * add path uses it to read back the ID of the contact just created.
             */
            public long getcontactID(String contact_Email)throws Exception
            {
            	Long contactid = null;
            	// the email is bound as a parameter of the query
            	String contactidQuery =  "select AaaContactInfo.CONTACTINFO_ID FROM AaaUserContactInfo LEFT JOIN AaaContactInfo ON AaaUserContactInfo.CONTACTINFO_ID = AaaContactInfo.CONTACTINFO_ID "+
        	                                "WHERE "+
        	                                "EMAILID = ?";
                   String cid = null;
                   // The connection comes from RelationalAPI and is closed in the finally block
                   // even if the query fails. Closing the statement also closes its ResultSet
                   // under JDBC rules.
                   Connection conn = RelationalAPI.getInstance().getConnection();
                   PreparedStatement stmt = null;
                   try
                   {
                   	stmt = conn.prepareStatement(contactidQuery);
                   	stmt.setString(1, contact_Email);
                   	ResultSet rs = stmt.executeQuery();
                   	// The loop overwrites cid on each row, so when several rows share the email,
                   	// the last row returned is the one used.
                   	while (rs.next()) {
                   		cid = rs.getString(1);
                   	}
                   }
                   finally
                   {
                   	if(stmt != null){
                   		stmt.close();
                   	}
                   	conn.close();
                   }
               	// The column is read as a String and parsed into a Long only when a row was found.
               	if(cid != null){
                   		contactid =  new Long(cid);
               		}
            	return contactid;
            }
    		
}
