/*
 * Answers small browser lookups and updates over HTTP. doPost hands every request to doGet, which
 * tests a long series of request parameters in turn. For each parameter present, it queries or
 * changes rows through the persistence layer and writes a short reply of plain text, XML or HTML
 * list markup. The tests run one after another, so one request can trigger several blocks; only
 * the action values from searchAllPrimaryCust onward form an exclusive else-if chain. Helper
 * methods build the joined queries, turn rows into HTML fragments or marker-delimited strings, and
 * keep a work order's account and contract links in step with its requester. Exceptions from any
 * block end in one catch that only prints the stack trace.
 */
package com.adventnet.servicedesk.servlet;

import com.adventnet.authentication.PasswordException;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.common.AlphabeticSortImpl;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ClientUtilServlet extends HttpServlet
{
	/**
	 * Every message goes to the logger named ClientServlet, not to one named after this class, so
	 * log configuration must target that name.
	 */
	Logger logger = Logger.getLogger("ClientServlet");
	/**
	 * Holds null until a request carrying poCustomId runs that block and stores the remote here.
	 * getTechList reads only this field, so it needs that block to have run first on the same
	 * instance, and the value is shared by all requests the instance serves.
	 */
	private PersistenceRemote persistenceRemote = null;

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// POST requests take the same dispatch as GET; the resetPassword block still tells them
		// apart through request.getMethod().
		doGet(request, response);
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// Covers every block below, so a failure in one block also skips all later blocks, and the
		// client receives only what had been written before the exception.
		try 
		{
			String group = request.getParameter("group");
			
			// A missing or blank group skips the technician XML entirely; the blocks below are
			// still tested.
			if (group != null && !group.trim().equals(""))
			{
					logger.log(Level.INFO,"---->>>>> groupID is {0}",group);
					
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					// The document only serves as a node factory: rootNode is never appended to
					// xmlDoc, and getString serializes the element subtree directly.
					Document xmlDoc = builder.newDocument();
					
					//Create Root Node
					Element rootNode = xmlDoc.createElement("technicians");
					//Create Child Node
					Element objectNode = xmlDoc.createElement("object");
					
					// The object element comes first and carries the fixed text Technician, ahead
					// of one details element per technician.
					rootNode.appendChild(objectNode);
					
					/*To Get the technicians of the group*/
					Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
					TreeMap techHash =new TreeMap(new CompareImpl());
					
					// The value 0 asks for every technician visible to the logged-in user. Any
					// other value is passed on as a group id, with the same user id, to the queue
					// lookup. Both calls replace the empty map built above.
					if(group.equals("0"))
					{
						techHash = ServiceDeskUtil.getInstance().getAllTechnicianAsTree(userID);
					}
					else
					{
						techHash = ServiceDeskUtil.getInstance().getQueueTechniciansAsTree(group,userID);
					}
					
					
					Text objText = xmlDoc.createTextNode("Technician");
					objectNode.appendChild(objText);
					
					logger.log(Level.INFO,"---->>>>> no of technicians : {0} ", techHash.size());
					// For two entries the reply is
					// <technicians><object>Technician</object><details><key>5</key><value>Ann</value></details><details>...</details></technicians>,
					// in the order the returned TreeMap iterates its keys.
					if(techHash.size() > 0)
					{
						Set set = techHash.entrySet();
						
						Iterator itr = set.iterator();
						while(itr.hasNext())
						{
							Map.Entry entry = (Map.Entry)itr.next();
							Object key = entry.getKey();
							String val = (String) entry.getValue();
							
							
							//To Get the details of that particular Group Technician
							Element details = xmlDoc.createElement("details");
							
							rootNode.appendChild(details);
							
							Element keyNode = xmlDoc.createElement("key"); 
							details.appendChild(keyNode);
							
							// Keys are cast to Long, so a map with any other key type raises
							// ClassCastException and falls into the outer catch before anything is
							// written.
							Text keyText = xmlDoc.createTextNode(((Long)key).toString());
							keyNode.appendChild(keyText);
							
							Element valueNode = xmlDoc.createElement("value");
							details.appendChild(valueNode);
							
							Text valueText = xmlDoc.createTextNode(val);
							valueNode.appendChild(valueText);
						}
					}
					response.setContentType("text/xml");
					String value = getString(rootNode);
					PrintWriter out  = response.getWriter();
					out.print(value);
	
	
					out.close(); 
				}
			
			
			String poCustomId = null;
			// Every request must carry a query string: getQueryString returns null otherwise, the
			// split throws, and the outer catch skips all later blocks. The value is decoded here
			// as UTF-8, and split with limit 2 keeps further equals signs, so poCustomId=A%2FB=2
			// gives A/B=2. Any pair whose name starts with poCustomId matches, and the last such
			// pair wins.
			String[] params = request.getQueryString().split("&");
			
			for( int i=0; i<params.length; i++)
			{
				if( params[i].startsWith("poCustomId"))
				{
					// A pair with no equals sign has no element 1, so the index throws and the
					// request ends in the outer catch.
					poCustomId= URLDecoder.decode( params[i].split("=", 2)[1], "UTF-8");
				}
			}
			
			// Replies true when the custom id is taken by another purchase order, and false when
			// it is free or held by the order named in poId. Example: the id belongs to order 42;
			// poId=42 gives false, poId=7 gives true, and no poId gives true.
			if(poCustomId!=null)
			{
				PrintWriter out  = response.getWriter();
				// This is the only assignment of the persistenceRemote field.
				persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
				
				Criteria criteria = new Criteria(new Column("PurchaseOrder", "POCUSTOMID"), poCustomId,QueryConstants.EQUAL);
				DataObject dO = persistenceRemote.get( "PurchaseOrder", criteria);
				
				String value = null;
				
				if(dO.containsTable("PurchaseOrder"))
				{
					value="true";
					String poId=request.getParameter("poId");
					if(poId!=null)
					{
						// Only the first matching row is compared, so when several orders share
						// the custom id the answer depends on which row comes first.
						Long purchaseId = (Long) dO.getFirstValue( "PurchaseOrder", "PURCHASEORDERID");
						if(purchaseId.toString().equals(poId))
						{
							value="false";
						}						
					}
							
				}
				else
				{
					value="false";
				}
				response.setContentType("text/html"); 
				out.print(value);
				out.close(); 
			}
			
			String action = request.getParameter("action");
			// A separate if rather than part of the else-if chain below; since action holds a
			// single value, at most one of these blocks runs.
			if(action != null && action.trim().equals("searchNoCsv")) 
			{
				String value = null;
				logger.log(Level.INFO," Action : searchNoCsv");
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				// getMatchingNoCsv returns null when its query throws, and print then writes the
				// text null.
				value = getMatchingNoCsv();
				logger.log(Level.INFO," Search CSV result :: {0}", value);
				PrintWriter out = response.getWriter();
				out.print(value);
				out.close();
			}
			/* This is for getting all primary customer details */
			if(action!=null && action.trim().equals("searchAllPrimaryCust"))
			{
				String value = null;
				logger.log(Level.INFO," Action : searchAllPrimaryCust ");
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				// The Account mode makes each list entry call setAccountCust in the page.
				value = getMatchingAllCust("Account",request);
				PrintWriter out  = response.getWriter();
				out.print(value);
				out.close(); 
			}
			else
			/* This is for getting all customer details */
			if(action!=null && action.trim().equals("searchAllCust"))
			{
				String value = null;
				logger.log(Level.INFO," Action : searchAllCust ");
				String from = request.getParameter("from");
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				
				// Only from=request or from=newrequest fill value; any other from leaves it null,
				// and the reply is the text null.
				if(from !=null && !from.equals("") && from.equals("request"))
				{
					value = getMatchingAllCust("request",request);
				}
				else if(from !=null && !from.equals("") && from.equals("newrequest"))
				{
					value = getMatchingAllCust("newrequest",request);
				}
				PrintWriter out  = response.getWriter();
				out.print(value);
				out.close(); 
			}
			else
			/*To get all canned replies */
			if(action!=null && action.trim().equals("searchallCannedReplies"))
			{
				String value = null;
				logger.log(Level.INFO," Action : searchallCannedReplies ");
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				// The list holds the logged-in user's own templates plus public ones, or a
				// localized notice when there are none.
				value = getMatchingAllCannedReplies(request);
				PrintWriter out = response.getWriter();
				out.print(value);
				out.close();
			}
			
			/*To get all active contacts */
			else if(action!=null && action.trim().equals("searchAllContact"))
			{
				String value = null;
				logger.log(Level.INFO," Action : searchAllContact ");
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				
				value = getMatchingAllContact();
				logger.log(Level.INFO," Search Result :: {0}", value);
				PrintWriter out  = response.getWriter();
				out.print(value);
				out.close(); 
			}
			
			/*To check whether a sub-account is there or not...*/
			else
			if(action!=null && action.trim().equals("isSubAccount"))
			{
				// custidselected is compared with SUBACCOUNTID, so true means the selected
				// customer is itself a sub-account, not that it has one; checksubaccpresent
				// answers the latter question.
				String cust=request.getParameter("custidselected");
				logger.log(Level.INFO," Action : isSubAccount ");
				String value = "false";
				
				
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"),cust,QueryConstants.EQUAL);
				Long subaccid=(Long) DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");
				logger.log(Level.INFO," Search Result :: {0}", value);
				if(subaccid!=null){
				value="true";
				}
				PrintWriter out  = response.getWriter();
				out.print(value);
				out.close();
			}
			//AccountAdvisory details
			else if(action!=null && action.trim().equals("editAdvisory"))
			{
				String advisoryID = request.getParameter("advisoryID");
				logger.log(Level.INFO," Action : editAdvisory ");
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				String value = null;
				// The reply looks like advisoryID=4&isEnabled=true&advisory=text, with the
				// advisory text inserted as stored. When no row matches, value stays null and the
				// reply is the text null.
				Criteria crit= new Criteria(new Column("AccountAdvisory","ACCADVISEID"),advisoryID , QueryConstants.EQUAL);
				DataObject dob= ResourcesUtil.getInstance().getPersistenceRemote().get("AccountAdvisory",crit);
				if(!dob.isEmpty() && dob.containsTable("AccountAdvisory"))
				{
					Row row= dob.getRow("AccountAdvisory");
					Long longAdvisoryID = (Long) row.get("ACCADVISEID");
					String advisory = (String) row.get("ADVISORY");
					Boolean isEnabled= (Boolean) row.get("ISENABLED");
					value = "advisoryID="+longAdvisoryID+"&isEnabled="+isEnabled+"&advisory="+ advisory;
					logger.log(Level.INFO," editAdvisory Result1 :: {0}", value);
				}
				
				PrintWriter out  = response.getWriter();
				out.print(value);
				out.close();
			}
			
			//Contact details
			else if(action!=null && action.trim().equals("editContact"))
			{
				String userID = request.getParameter("contactID");
				logger.log(Level.INFO," Action : editContact ");
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				String value = null;
				String fName=null;
				String emailID=null;
				String ph=null;
				String userStatus =null;
				Long loginID=null;
				String loginName=null;
				// contactID must be numeric; otherwise parseLong throws and the outer catch ends
				// the request.
				Long contactID = Long.parseLong(userID);
				DataObject userDO= UserAdminUtil.getInstance().getUserDO(contactID);
				
				if(userDO.containsTable("AaaUser"))
				{
					 fName=(String) userDO.getFirstValue("AaaUser","FIRST_NAME");
				}
				if(userDO.containsTable("AaaUserContactInfo"))
				{
					Long contID= (Long) userDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
					if(contID!=null)
					{
						// A Row with only CONTACTINFO_ID set serves as the lookup key for get,
						// fetching the single contact-info row.
						Row contRow = new Row("AaaContactInfo");
						contRow.set("CONTACTINFO_ID", contID);
						DataObject contactDO= ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", contRow);
						Row contactInfoRow = contactDO.getFirstRow("AaaContactInfo");
						 emailID =(String) contactInfoRow.get("EMAILID");
						 ph=(String) contactInfoRow.get("LANDLINE");
					}
				}
				// The AaaOrganization table in the user's data object is taken as the sign that a
				// Requester row exists to read; a null USERSTATUS is reported as User.
				if(userDO.containsTable("AaaOrganization"))
				{
					Row Requester_Row = userDO.getFirstRow("Requester");
					 userStatus =(String) Requester_Row.get("USERSTATUS");
					 if(userStatus==null)
					 {
						 userStatus="User";
					 }
				}
				if(userDO.containsTable("AaaLogin"))
				{
					 loginID=(Long) userDO.getFirstValue("AaaLogin","LOGIN_ID");
					 loginName=(String) userDO.getFirstValue("AaaLogin","NAME");
				}
				// Fields are joined with && and missing ones print as null, for example
				// contactID=12&&name=Ann&&email=null&&phone=null&&userstatus=User&&loginID=3&&loginName=ann.
				value="contactID="+contactID+"&&name="+fName+"&&email="+emailID+"&&phone="+ph+"&&userstatus="+userStatus+"&&loginID="+loginID+"&&loginName="+loginName;
				
				logger.log(Level.INFO, "editcontact result "+value);
				
				PrintWriter out = response.getWriter();
				out.print(value);
				out.close();
			}
			//Reset password
			else if(action!=null && action.trim().equals("resetPassword"))
			{
				logger.log(Level.INFO," Action : resetPassword ");
				String loginName=null;
				String newPassword=request.getParameter("newPassword");	// posted with the form, not in the URL
				// loginName comes from the raw query string, and split("=") keeps only the text
				// between the first and second equals signs of the pair.
				String[] str = request.getQueryString().split("&");
				for (int i=0;i<str.length;i++) 
				{
					if(str[i].startsWith("loginName"))
					{// Decoding to set user name with space...
						loginName=URLDecoder.decode(str[i].split("=")[1], "UTF-8");
					}
				}
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				String value = null;
				// The login id is looked up before the permission check, but it is used only by
				// sendMail, and only after the password has changed.
				Long loginID = (Long)DBUtilities.getInstance().getResultObject("AaaLogin",new Criteria(new Column("AaaLogin", "NAME"), loginName,QueryConstants.EQUAL),"LOGIN_ID");
				try
				{
					// Failing either test throws into the PasswordException handler below, so the
					// reply is the default error text and changePassword never runs.
					if(!request.getMethod().equals("POST") || !SDAuthorizationUtil.getInstance().isUserPermitted(request,"SDAdmin"))
					{	// only an administrator resets a password, as on ResetPassword.do, and only with a posted password
						throw new PasswordException("Not permitted to reset the password of "+loginName);
					}
					// The password changes before any mail is tried, so a mail failure leaves the
					// new password in place and only switches the reply to the mail-error text.
					AuthenticationUtil.changePassword(loginName, "AdventNetSupportCenter", newPassword);	//Change the password.
					if(NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info"))
					{															//Send the mail only if the notification is enabled.
						boolean mailSent = sendMail(loginID,loginName,newPassword);
						if(mailSent	)
						{
							// MessageFormat puts loginName into the {0} slot of the localized
							// message. The three replies cover mail enabled and sent, mail enabled
							// but not sent, and mail disabled.
							value=MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.success"),loginName);
						}
						else
						{
							value=MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.mailerror"),loginName);
						}
					}
					else					//If the mail notification is not enabled.
					{
						value=MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.success.intimate"),loginName);
					}
				}
				catch(PasswordException pe)
				{
					logger.log(Level.SEVERE,"Exception changing the password :",pe);
					value=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.defaulterror");
				}
				catch(Exception e)
				{
					logger.log(Level.SEVERE,"Exception changing the password :",e);
					value=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.defaulterror");
				}
				
				PrintWriter out  = response.getWriter();
				out.print(value);
				out.close();
			}
			
			else if(action!=null && action.trim().equals("checkForEmail"))
			{
				logger.log(Level.INFO," Action : checkForEmail ");
				// Replies true when the email already belongs to a different user. Example: when
				// editing contact 9, a match on user 9 gives false and a match on user 4 gives
				// true. With no contactID any match gives true, and a blank email skips the query
				// and gives false.
				String contactEmail = request.getParameter("contactEmail");
				String contactID = request.getParameter("contactID");
				Long editContactID = null;
				
				if(contactID!=null && !contactID.equals(""))
				{
					 // A non-numeric contactID throws here and ends the request in the outer
					 // catch.
					 editContactID = Long.parseLong(contactID);
				}
			     response.setContentType("text/xml");
			     response.setCharacterEncoding("UTF-8");
				String value = "false";
				DataObject doObj =null;
				if(contactEmail!=null && !contactEmail.equals("")) 
				{
					doObj=mailCheckDO(contactEmail);
				}
		if(doObj!=null && doObj.containsTable("AaaUser") )
		{
		    // getRow yields one AaaUser row, so only that user's id is compared when several users
		    // match the address.
		    Row aaauserRow = doObj.getRow("AaaUser");
			Long userID = (Long)aaauserRow.get("USER_ID");
			
			logger.log(Level.INFO, "Value userID : {0}", userID);
			
			if(editContactID!=null)
			{
				if(userID!=null)
				{
					if(userID.equals(editContactID))
					{
						value = "false";
					}	
					else
					{
					value = "true";
					}
				}
				else
				{
					value="false";
				}
			}
			else
			{
			   if(userID!=null){
				   value = "true";
			   }
			   else{
				   value = "false";
			}
			}
		} 
				 logger.log(Level.INFO, "Value checkForEmail :{0}", value);
                 PrintWriter out  = response.getWriter();
                 out.print(value);
                 out.close(); 
			}
			
			else if(action!=null && action.trim().equals("getContactID"))
			{
				logger.log(Level.INFO," Action : getContactID ");
				String newContactName = null;
				
				// contactName is decoded from the raw query string like loginName above. The reply
				// is the contact id as text, or false when no contact has that name.
				String[] conName = request.getQueryString().split("&");
				
				for (int i=0;i<conName.length;i++) 
				{
					if(conName[i].startsWith("contactName"))
					{
						newContactName = URLDecoder.decode(conName[i].split("=")[1], "UTF-8");
					}
				}
				
				logger.log(Level.INFO, "Value newContactName : {0}",newContactName);
			    response.setContentType("text/xml");
			    response.setCharacterEncoding("UTF-8");
				String value = "false";
				Long contactID = ServiceDeskUtil.getInstance().getContactID(newContactName);
			if(contactID!=null){
				value = contactID.toString();
			}
			logger.log(Level.INFO, "Value getContactID :{0}", value);
            PrintWriter out  = response.getWriter();
            out.print(value);
            out.close(); 
			}
			else if(action!=null && action.trim().equals("checksubaccpresent"))
			{
				logger.log(Level.INFO," Action : checksubaccpresent ");
				// selectedCust is a comma-separated list of customer ids. An empty or missing list
				// makes no queries and replies false, and any non-numeric item throws in
				// parseLong. Example: for 3,8 where only 8 has a sub-account, two lookups run and
				// the reply is true.
				String selectedCust = request.getParameter("selectedCust");
				String value = "false";
				String[] checkCust = new String[0];
				Criteria suba=null;
				Long hassubacc=null;
			if(selectedCust!=null && !selectedCust.equals("")){
				 checkCust=selectedCust.split(",");
			}
			long[] selectedCustID = new long[checkCust.length];
			for (int i = 0; i < checkCust.length; i++)
			{
				selectedCustID[i] = Long.parseLong(checkCust[i]);
			}
			for (int j = 0; j < selectedCustID.length; j++)
			{
				// Each customer is tested as a parent, so true means at least one listed customer
				// has a sub-account; the loop stops at the first hit.
				suba = new Criteria(new Column("SubAccount","PARENTACCOUNTID"),selectedCustID[j],QueryConstants.EQUAL);
				hassubacc=(Long) DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");
				if(hassubacc!=null)
				{
					value="true";
					break;
				}
			} 
            logger.log(Level.INFO, "Value checksubaccpresent :{0}", value);
            PrintWriter out  = response.getWriter();
            out.print(value);
            out.close(); 
			}
	else if(action!=null && action.trim().equals("checkrequestpresent"))
	{
		logger.log(Level.INFO," Action : checkrequestpresent ");
		String selectedCust = request.getParameter("selectedCust");
		String value = "false";
		String[] checkCust = new String[0];
		Criteria woreq=null;
		Criteria woreq1=null;
		Criteria woreq2=null;
		Long hasrequest=null;
	if(selectedCust!=null && !selectedCust.equals("")){
		 checkCust=selectedCust.split(",");
	}
	long[] selectedCustID = new long[checkCust.length];
	for (int i = 0; i < checkCust.length; i++)
	{
		selectedCustID[i] = Long.parseLong(checkCust[i]);
	}
	for (int j = 0; j < selectedCustID.length; j++)
	{
		// A work order counts whether it links the customer as its account or as its sub-account,
		// hence the OR of the two criteria.
		woreq1 = new Criteria(new Column("WorkOrder_Account","ACCOUNTID"),selectedCustID[j],QueryConstants.EQUAL);
		woreq2 = new Criteria(new Column("WorkOrder_Account","SUBACCOUNTID"),selectedCustID[j],QueryConstants.EQUAL);
		woreq =woreq1.or(woreq2);
		hasrequest=(Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",woreq,"WORKORDERID");
		if(hasrequest!=null)
		{
			value="true";
			break;
		}
	} 
    logger.log(Level.INFO, "Value checkrequestpresent :{0}", value);
    PrintWriter out  = response.getWriter();
    out.print(value);
    out.close(); 
	}
	else if(action!=null && action.trim().equals("checkworkorderpresent"))
	{
		logger.log(Level.INFO," Action : checkworkorderpresent ");
		String selectedCust = request.getParameter("selectedCust");
		String value = "false";
		Criteria woreq = null;
		Criteria woreq1 = null;
		Criteria woreq2 = null;
		Long hasrequest = null;
		// Takes a single id rather than a list; a missing or non-numeric selectedCust makes
		// parseLong throw, ending the request in the outer catch.
		Long selectedCustID = Long.parseLong(selectedCust);

		woreq1 = new Criteria(new Column("WorkOrder_Account","ACCOUNTID"),selectedCustID,QueryConstants.EQUAL);
		woreq2 = new Criteria(new Column("WorkOrder_Account","SUBACCOUNTID"),selectedCustID,QueryConstants.EQUAL);
		woreq = woreq1.or(woreq2);
		hasrequest=(Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",woreq,"WORKORDERID");
		if(hasrequest!=null)
		{
			value="true";
		}
		logger.log(Level.INFO, "Value checkworkorderpresent :{0}", value);
		PrintWriter out = response.getWriter();
		out.print(value);
		out.close();
	} 
			else if(action!=null && action.trim().equals("checkForLoginName"))
			{
				logger.log(Level.INFO," Action : checkForLoginName ");
				
				String loginNameCheck = request.getParameter("loginNameCheck");
				String contactID = request.getParameter("contactID");
				Long editContactID = null;
                  if(contactID!=null && !contactID.equals(""))
                  {
                	  editContactID = Long.parseLong(contactID);
                  }
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				String value = "false";
				// Follows the checkForEmail rule for login names: true when the name belongs to a
				// user other than the contact being edited, or to anyone at all when no contactID
				// is given.
				Criteria crit = new Criteria(new Column("AaaLogin", "NAME"),loginNameCheck,QueryConstants.EQUAL);
				Long checkUserID = (Long) DBUtilities.getInstance().getResultObject("AaaLogin",crit,"USER_ID");


				if(editContactID !=null && !editContactID.equals(""))
				{
					if(checkUserID!=null)
					{
						if(checkUserID.equals(editContactID))
						{
							value = "false";
						}	
						else
						{
							value = "true";
						}
					}
					else
					{
						value="false";
					}
				}
				else{
					if(checkUserID!=null)
					{
					    value = "true";
					}
					else
					{
						value = "false";
					}
					
				}
				logger.log(Level.INFO, "Value loginNameCheck : {0}", value);
			   PrintWriter out  = response.getWriter();
			   out.print(value);
			   out.close(); 
			}
			
		 	String State_Change = request.getParameter("ChangeStateTo");
			// ChangeStateTo=in stores STATUS true for the user in ch_Id, and any other value
			// stores false; without ch_Id nothing is stored or written.
			if(State_Change !=null)
			{
				PrintWriter Pr_W = response.getWriter();
				String Ch_Id = request.getParameter("ch_Id");
				if(Ch_Id !=null)
				{
		    	boolean stat = false;
				if((State_Change !=null) && State_Change.equals("in"))
				{
					stat = true;
				}
				Criteria ch_crit = new Criteria(new Column("Presence", "USER_ID"),new Long(Ch_Id),QueryConstants.EQUAL);
				DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence", ch_crit);
				// Updates the user's existing Presence row, or adds one when none exists.
				if(ch_DO.containsTable("Presence")){
				ch_DO.set("Presence", "STATUS", stat);
				ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
				}
				else{
					Row ch_row = new Row("Presence"); 
					ch_row.set("USER_ID",Ch_Id);
					ch_row.set("STATUS",stat);
					ch_DO.addRow(ch_row);
					ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
				}
				String HtmlStr=null;
				// The reply names the opposite state, so after ChangeStateTo=in it writes out,
				// letting the page offer the next toggle.
				if(stat)
				{
					HtmlStr = "out";
				}
				else
				{
					HtmlStr = "in";
				}
				response.setContentType("text/html");
				Pr_W.print(HtmlStr);
				Pr_W.close();
				}
			}
			String checkContractWo = request.getParameter("checkContractWo");
			if(checkContractWo!=null)
			{
				logger.log(Level.INFO,"Inside Contract Check");
				String chWorkOrderID = request.getParameter("chWorkOrderID");
				logger.log(Level.INFO,"WorkOrderID : {0}", chWorkOrderID);
				// The reply is updatecontractdetails's result for the work order: same, deleted,
				// or the marker string with contract details.
				String wovalue = updatecontractdetails(chWorkOrderID);
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				PrintWriter out  = response.getWriter();
				logger.log(Level.INFO,"Action Performed "+wovalue);
				out.print(wovalue);
				out.close();

			}
			String checkAccountWo = request.getParameter("checkAccountWo");
			if(checkAccountWo!=null)
			{
				logger.log(Level.INFO,"Inside Account Check");
				String chWorkOrderID = request.getParameter("chWorkOrderID");
				logger.log(Level.INFO,"WorkOrderID : {0}", chWorkOrderID);
				String chrequesterID = request.getParameter("chrequesterID");
				logger.log(Level.INFO,"RequesterID : {0}", chrequesterID);

				// updateaccountdetails first aligns the work order's account link with the
				// requester's customer and returns same, updatedsubaccountid, updated, deleted or
				// added.
				String woaccvalue = updateaccountdetails(chWorkOrderID,chrequesterID);
				String wocontractvalue=null;
				String woCustName=null;
				String woSubCustName=null;
				Long woCustID=null;
				Long woSubCustID=null;
				// After any change, the stored account and sub-account ids are read back and
				// resolved to organization names for the reply.
				if(woaccvalue!=null && !woaccvalue.equals("same")){
					Criteria wocustcrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),new Long(chWorkOrderID),QueryConstants.EQUAL);
			 		woCustID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"ACCOUNTID");
			 		woSubCustID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"SUBACCOUNTID");
			 		if(woCustID!=null){
			 			Criteria wocustcrit2 = new Criteria(new Column("AaaOrganization","ORG_ID"),woCustID,QueryConstants.EQUAL);
						woCustName =(String) DBUtilities.getInstance().getResultObject("AaaOrganization",wocustcrit2,"NAME"); 
			 		}
			 		if(woSubCustID!=null){
			 			Criteria wocustcrit3 = new Criteria(new Column("AaaOrganization","ORG_ID"),woSubCustID,QueryConstants.EQUAL);
			 			woSubCustName =(String) DBUtilities.getInstance().getResultObject("AaaOrganization",wocustcrit3,"NAME"); 
			 		}
				}
				// A changed main account (updated, added or deleted) can change the matching
				// contract, so the contract link is re-checked; a change to the sub-account alone
				// leaves it untouched.
				if(woaccvalue!=null && !woaccvalue.equals("same") && !woaccvalue.equals("updatedsubaccountid") && !woaccvalue.equals("false")){

					wocontractvalue = updatecontractdetails(chWorkOrderID);
					if(wocontractvalue!=null && !wocontractvalue.equals("same") ){
						if(woCustName!=null && !woCustName.equals("")){
							woaccvalue = wocontractvalue+"ACCOUNT_START"+woCustName+"ACCOUNT_END"+"ACCOUNTID_START"+woCustID+"ACCOUNTID_END";
							if(woSubCustName!=null && !woSubCustName.equals("")){
								woaccvalue = woaccvalue+"SUBACCOUNT_START"+woSubCustName+"SUBACCOUNT_END"+"SUBACCOUNTID_START"+woSubCustID+"SUBACCOUNTID_END";
							}
						}
					}else{
						if(woCustName!=null && !woCustName.equals("")){
							woaccvalue = "ACCOUNT_START"+woCustName+"ACCOUNT_END"+"ACCOUNTID_START"+woCustID+"ACCOUNTID_END";
							if(woSubCustName!=null && !woSubCustName.equals("")){
								woaccvalue = "SUBACCOUNT_START"+woSubCustName+"SUBACCOUNT_END"+"SUBACCOUNTID_START"+woSubCustID+"SUBACCOUNTID_END";
							}
						}
					}
				}
				// Whenever a customer name was found, this block rebuilds the reply from
				// wocontractvalue again, replacing what the block above produced. Example: an
				// account changed to id 12 named North with the contract unchanged gives
				// sameACCOUNT_STARTNorthACCOUNT_ENDACCOUNTID_START12ACCOUNTID_END. For
				// updatedsubaccountid the contract was not re-checked, so the prefix is the text
				// null. When no name was found, as after deleted, the reply is the plain result
				// word.
				if(woaccvalue!=null && !woaccvalue.equals("same")){
				if(woCustName!=null && !woCustName.equals("") ){
 						woaccvalue = wocontractvalue+"ACCOUNT_START"+woCustName+"ACCOUNT_END"+"ACCOUNTID_START"+woCustID+"ACCOUNTID_END";
						if(woSubCustName!=null && !woSubCustName.equals("")){
							woaccvalue = woaccvalue+"SUBACCOUNT_START"+woSubCustName+"SUBACCOUNT_END"+"SUBACCOUNTID_START"+woSubCustID+"SUBACCOUNTID_END";
 					}
 			    }
				}
				
				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				PrintWriter out  = response.getWriter();
				logger.log(Level.INFO,"Action Performed "+woaccvalue);
				out.print(woaccvalue);
				out.close();

			}
			String paramvalue = request.getParameter("ParamValue");
			String globalconfigparameter = request.getParameter("GlobalConfigParameter");
			String category = request.getParameter("Category");
			// Only the Advertise category is accepted. The PARAMVALUE of the GlobalConfig row
			// matching that category and GlobalConfigParameter is set to ParamValue, and the reply
			// is the boolean from updateColumnStatus as text.
			if(category!=null && category.equals("Advertise")){
				logger.log(Level.INFO,"Inside Advertise");
				Criteria c1 = new Criteria(new Column("GlobalConfig","CATEGORY"),category,QueryConstants.EQUAL);
				Criteria c2 = new Criteria(new Column("GlobalConfig","PARAMETER"),globalconfigparameter,QueryConstants.EQUAL);
				Criteria c3 = c1.and(c2);
				boolean value = DBUtilities.getInstance().updateColumnStatus("GlobalConfig","PARAMVALUE" , paramvalue,c3);
				PrintWriter out  = response.getWriter();
				logger.log(Level.INFO,"value to return is "+value);
				out.print(value);
				out.close();
			}
			String setProductList = request.getParameter("setProductList");
			if(setProductList!=null) 
			{
				SelectQueryImpl sqImpl = null;
				TreeMap pList = new TreeMap();
				String param = request.getQueryString();
				// getFromParam reads requesterName from the raw query string; an unknown name or a
				// blank value falls back to showemptyproduct.
				String str = getFromParam(param, "requesterName");
				logger.log(Level.INFO, "Outside product selection if loop   :::::::::::"+str + ":::::::");
				if( str != null && !str.equals("") )
				{
					logger.log(Level.INFO, "Inside product selection");
					Long contactId = null;
					contactId = ServiceDeskUtil.getInstance().getContactID(str);
					if(contactId != null)
					{
						sqImpl = SelectQueryUtil.getInstance().getProductQueryForContact(contactId);
						pList = getProductList(sqImpl);
					}
					else
					{
						sqImpl = showemptyproduct();
						pList = getProductList(sqImpl);
					}
				}
				else
				{
					sqImpl = showemptyproduct();
					pList = getProductList(sqImpl);
				}
				// Each product type becomes a Group div followed by one Item div per product.
				// Example: type Printer holding P1 with id 17 gives <div
				// ptype='Group'>Printer</div><div ptype='Item' pid='17'>P1</div>.
				String options = "";
				logger.log(Level.FINEST, "Data Object of Product list is "+pList);
				Set set = pList.entrySet();
				Iterator it = set.iterator();
				while(it.hasNext())
				{
					Map.Entry entry = (Map.Entry) it.next();
					String eachProdType = (String)entry.getKey();
					TreeMap eachProdList = (TreeMap) entry.getValue();
					options += "<div ptype='Group'>"+eachProdType+"</div>" ;
					Set set1 = eachProdList.entrySet();
					Iterator it1 = set1.iterator();
					while(it1.hasNext())
					{
						Map.Entry entry1 = (Map.Entry) it1.next();
						String name = (String)entry1.getKey();
						String id = (String) entry1.getValue();
						options += "<div ptype='Item' pid='"+id+"'>"+name+"</div>" ;
					}
				}
				response.setContentType("text/html"); 
				String value = options; 
				PrintWriter out  = response.getWriter();
				logger.log(Level.INFO,"Vaule to return is "+value);
				out.print(value);
				out.close(); 
			}
			/*Product selection for an account*/
			String setProductListe = request.getParameter("setProductListe");
			if(setProductListe!=null) 
			{
				SelectQueryImpl sqImpl = null;
				TreeMap pList1 = new TreeMap();
				String param = request.getQueryString();
				// A non-numeric cusID makes new Long throw, ending the request in the outer catch.
				String str = getFromParam(param, "cusID");
				logger.log(Level.INFO, "Outside product sssselection if loop   :::::::::::"+str + ":::::::");
				if( str != null && !str.equals("") )
				{
					logger.log(Level.INFO, "Inside product selection");
					Long accoId = new Long(str);
					if(accoId != null)
					{
						sqImpl = SelectQueryUtil.getInstance().getProductQueryForAccount(accoId);
						pList1 = getProductList(sqImpl);
					}
					else
					{
						sqImpl = showemptyproduct();
						pList1 = getProductList(sqImpl);
					}
				}
				else
				{
					sqImpl = showemptyproduct();
					pList1 = getProductList(sqImpl);
				}
				String options = "";
				logger.log(Level.INFO, "Data Object of Product list is "+pList1);
				Set set = pList1.entrySet();
				Iterator it = set.iterator();
				while(it.hasNext())
				{
					Map.Entry entry = (Map.Entry) it.next();
					String eachProdType = (String)entry.getKey();
					TreeMap eachProdList = (TreeMap) entry.getValue();
					options += "<div ptype='Group'>"+eachProdType+"</div>" ;
					Set set1 = eachProdList.entrySet();
					Iterator it1 = set1.iterator();
					while(it1.hasNext())
					{
						Map.Entry entry1 = (Map.Entry) it1.next();
						String name = (String)entry1.getKey();
						String id = (String) entry1.getValue();
						options += "<div ptype='Item' pid='"+id+"'>"+name+"</div>" ;
					}
				}
				response.setContentType("text/html"); 
				String value = options; 
				PrintWriter out  = response.getWriter();
				logger.log(Level.INFO,"Vaule to return is "+value);
				out.print(value);
				out.close(); 
			}
			
			/*Contacts to be notified for a customer's contract*/
			String setmm = request.getParameter("setContractNotify");
			System.out.println("setmm:"+setmm);
			if(setmm!=null) 
			{
				SelectQueryImpl sqImpl = null;
				Vector contractvector = new Vector();
				TreeMap cList = new TreeMap();
				TreeMap conList = new TreeMap();
				String param = request.getQueryString();
				// Without a customerId the map stays empty and the reply is an empty string.
				String str = getFromParam(param, "customerId");
				logger.log(Level.INFO, "Outside product selection if loop   :::::::::::"+str + ":::::::");
				if( str != null && !str.equals("") )
				{
					logger.log(Level.INFO, "Inside product selection");
					sqImpl = ServiceDeskUtil.getInstance().getNotifyContactList(str);
					cList = getContactList(sqImpl);
				}
				String options = "";
				Set set = cList.entrySet();
				Iterator it = set.iterator();
					while(it.hasNext())
					{
						Map.Entry entry = (Map.Entry)it.next();
						Long eachConId = (Long)entry.getKey();
						// Each contact becomes a div with its user id in cid and its HTML-escaped
						// name as text.
						String eachContactName = StringUtil.escapeHtml((String)entry.getValue());
						options += "<div ptype='Contact' cid='"+eachConId+"'>"+eachContactName+"</div>" ; 
					}
				response.setContentType("text/html"); 
				String value = options; 
				PrintWriter out  = response.getWriter();
				out.print(value);
				out.close(); 
			}
			String addNewContact = request.getParameter("addNewContact");
			if(addNewContact!=null)
			{
				String newContactName = null;
				String customerName = null;

				// Both names come from the raw query string and are matched by prefix, so any
				// parameter beginning with customer sets customerName, and the last one wins.
				String[] conName = request.getQueryString().split("&");

				for (int i=0;i<conName.length;i++) 
				{
					if(conName[i].startsWith("newConName"))
					{
						newContactName = URLDecoder.decode(conName[i].split("=")[1], "UTF-8");
					}
					if(conName[i].startsWith("customer"))
					{
						customerName = URLDecoder.decode(conName[i].split("=")[1], "UTF-8");
					}
				}
				String newContactNo = request.getParameter("newConNo");
				String newContactEmail = request.getParameter("newConEmail");
				// addNewUser creates the user, plus the account when the name is unknown. The
				// reply is the FIRST_NAME it stored, which is the lowercased email when no name
				// was sent.
				DataObject userDO = addNewUser(newContactEmail,newContactName,newContactNo,customerName);
				String uName =(String) userDO.getFirstValue("AaaUser","FIRST_NAME");

				response.setContentType("text/xml");
				response.setCharacterEncoding("UTF-8");
				PrintWriter out  = response.getWriter();
				logger.log(Level.INFO,"User Name to return is "+uName);
				out.print(uName);
				out.close(); 
			}

			// Unlike action=checkForEmail, this parameter describes the owner of the address as
			// divs. The first div is AAAUSER with the user id, or <div type='none'>NO
			// CONTACT</div> when there is no match or the email is blank. It is followed by
			// AAACONTACTINFO with the stored address, SDUSER with the status, and HELPDESKCREW
			// reading SUPPORT REP.
			String emailCheck = request.getParameter("checkForEmail");
			if(emailCheck != null)
			{
				String mailID = request.getParameter("contactEmail");
				DataObject doObj =null;
				String mailStr = "";
				if(mailID!=null && !mailID.equals("")) 
				{
					doObj=mailCheckDO(mailID);
					logger.log(Level.FINEST, "DataObject is =========="+doObj);
				}
				if(doObj!=null)
				{
					if(doObj.containsTable("AaaUser") )
					{
						Row aaauserRow = doObj.getRow("AaaUser");
						Long userID = (Long)aaauserRow.get("USER_ID"); 
						mailStr += "<div type='AAAUSER'>"+userID+"</div>" ;
					}
					else
					{
						mailStr += "<div type='none'>NO CONTACT</div>" ;	
					}
					if(doObj.containsTable("AaaContactInfo") ) 
					{
						Row aaaConRow = doObj.getRow("AaaContactInfo");
						String emailID = (String)aaaConRow.get("EMAILID");
						mailStr += "<div type='AAACONTACTINFO'>"+emailID+"</div>" ;
					}			
					if(doObj.containsTable("SDUser") )
					{
						Row sduserRow = doObj.getRow("SDUser");
						String status = (String)sduserRow.get("STATUS");
						mailStr += "<div type='SDUSER'>"+status+"</div>" ;
					}
					
					// The HelpDeskCrew table is filled through the left join in mailCheckDO when
					// the matched user has a row there, so this entry marks that user as a
					// technician.
					if(doObj.containsTable("HelpDeskCrew") )
					{
						
						mailStr += "<div type='HELPDESKCREW'>SUPPORT REP</div>" ;
					}
				}
				else
				{
					mailStr += "<div type='none'>NO CONTACT</div>" ;	
				}

				response.setContentType("text/html");
				String value = mailStr;
				PrintWriter out  = response.getWriter();
				logger.log(Level.INFO,"Vaule to return is "+value);
				out.print(value);
				out.close(); 
			}

			String convidstr = request.getParameter("convid");
			System.out.println("convidstr isssssssss "+convidstr);
			// from=notification or from=workorder picks a Notification or WorkOrder row by convid,
			// and tostatus 0 or 1 sets its DISPLAYSTATUS to false or true. The reply echoes the
			// new status and stays true when tostatus is neither value.
			if(convidstr!=null){
				System.out.println("Inside conv display status change function");
				Long convid = new Long(convidstr);
			PrintWriter out = response.getWriter();
			String fromtable = request.getParameter("from");
			String  tostatus = request.getParameter("tostatus");
			String table = null;
			String idcolumn = null;
			boolean ispublic = true;
			String value = "true";
			if(fromtable!=null && fromtable.equals("notification")){
				table = "Notification";
				idcolumn = "NOTIFICATIONID";
			}
			if(fromtable!=null && fromtable.equals("workorder")){
				table = "WorkOrder";
				idcolumn = "WORKORDERID";
			}
			if(tostatus!=null && tostatus.equals("0")){
				ispublic = false;
				value = "false";
			}
			if(tostatus!=null && tostatus.equals("1")){
				ispublic = true;
				value = "true";
			}
			
			// With any other from value, table stays null, no row changes, and the reply is still
			// sent.
			if(convid!=null && table!=null){
				SelectQueryImpl sqi = new SelectQueryImpl(new Table(table));
				Criteria cri =  new Criteria(new Column(table,idcolumn),convid,QueryConstants.EQUAL);
				sqi.setCriteria(cri);
				sqi.addSelectColumn(new Column(table,"*"));
				DataObject convDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
				Row convRow = convDO.getFirstRow(table);
				convRow.set("DISPLAYSTATUS", ispublic);
				convDO.updateRow(convRow);
				ResourcesUtil.getInstance().getPersistenceRemote().update(convDO);
				System.out.println("Status changed");
			}
			response.setContentType("text/html");
            out.print(value);
            out.close();
			}
			
			String confirmdelete = request.getParameter("deletetemplate");
			if(confirmdelete!=null && confirmdelete.equals("delete")){
				String value= "false";
				PrintWriter out  = response.getWriter();
				String templateid = request.getParameter("templateid");
				if(templateid!=null){
					// Replies true when templateid equals the id stored under either
					// UserWithoutAccount or NonLoggedinUser, and false otherwise or when no
					// templateid is given.
					String woacctemplate = ServiceDeskUtil.getInstance().getSolutionViewDetails("UserWithoutAccount");
					String nonlogtemplate = ServiceDeskUtil.getInstance().getSolutionViewDetails("NonLoggedinUser");
					if(woacctemplate.equals(templateid) || nonlogtemplate.equals(templateid))
					{
					 value = "true";
					}
				}
				response.setContentType("text/html");
		        out.print(value);
		        out.close();
			}
			
			
		}
		catch(Exception e) 
		{
			// The stack trace goes to standard error only; no error status or body is sent, so the
			// client sees an empty or partial reply.
			e.printStackTrace();
		}
	}

	/**
	 * Serializes the element and its subtree to indented XML text with an ISO-8859-1 encoding
	 * declaration. The 32000-character figure only sizes the StringWriter's initial buffer and
	 * does not cap the output.
	 */
	public static String getString(Element root) throws Exception {
		StringWriter strWriter = new StringWriter(32000);
		BufferedWriter writer = new BufferedWriter(strWriter);
		String encoding = "ISO-8859-1";

		Transformer transformer = TransformerFactory.newInstance()
				.newTransformer();
		DOMSource source = new DOMSource(root);
		StreamResult result = new StreamResult(writer);
		Properties prop = new Properties();
		prop.put(OutputKeys.INDENT, "yes");
		prop.put(OutputKeys.ENCODING, encoding);
		prop.put(OutputKeys.METHOD, "xml");

		transformer.setOutputProperties(prop);
		transformer.transform(source, result);
		return strWriter.toString();
	}

	/**
	 * Starts from the shared base product query, sorts by component name ascending, and limits it
	 * with Range(1,100). It then sets a criteria of CUSTOMER_ID equal to -1, which replaces any
	 * criteria the base query carried; getProductList later ANDs a type filter onto it.
	 */
	public SelectQueryImpl showemptyproduct() throws Exception
	{
		SelectQueryImpl sqImpl = SelectQueryUtil.getInstance().getBasicNewProductSelectQuery();
		SortColumn sc = null;
		sc = new SortColumn(new Column("ComponentDefinition","COMPONENTNAME"),true);
		sqImpl.addSortColumn(sc);
		Range range = new Range(1,100);
		sqImpl.setRange(range);
		Criteria ct1 = new Criteria(new Column("Customer_Product","CUSTOMER_ID"),new Long(-1L),QueryConstants.EQUAL);
		sqImpl.setCriteria(ct1);
		return sqImpl;
	}

	public TreeMap getContactList(SelectQueryImpl sqi)throws Exception{
		// Maps each AaaUser row's USER_ID to its FIRST_NAME; a repeated id keeps the last name
		// read, and a query with no rows gives an empty map.
		TreeMap allNotifyList = new TreeMap( new AlphabeticSortImpl() );
	DataObject doWO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
	if(doWO!=null){
		Iterator it = doWO.getRows("AaaUser");
		while(it.hasNext()){
			Row row = (Row) it.next();
			allNotifyList.put((Long)row.get("USER_ID"),(String)row.get("FIRST_NAME"));
		}
	}
	logger.log(Level.INFO, " allNotifyList CLI" + allNotifyList); 
	return allNotifyList;
	}
	/*To get the product list grouped by product type*/
	
	public TreeMap getProductList(SelectQueryImpl sql1) throws Exception
	{
		// Runs one query per component type. The Hashtable from raw SQL maps type id to type name
		// as strings. For each type the base query is cloned so type filters do not pile up, the
		// type criterion is ANDed onto the clone's criteria, and the query is rendered to SQL and
		// read as a TreeMap that callers treat as product name to id. Types with no products are
		// left out, so with three types and products in only two, the result holds two entries
		// ordered by AlphabeticSortImpl on type name.
		TreeMap prodTypeVsProdName_ProdList = new TreeMap( new AlphabeticSortImpl() );
		Hashtable prodTypeHash =DBUtilities.getInstance().getResultAsHashtable("SELECT COMPONENTTYPEID, COMPONENTTYPENAME FROM ComponentType");
		for(Enumeration et = prodTypeHash.keys() ; et.hasMoreElements() ; ) 
		{
			SelectQueryImpl sql = (SelectQueryImpl)sql1.clone();
			String compTypeId = (String)et.nextElement();
			String compTypeName = (String)prodTypeHash.get(compTypeId);
			Column c1=new Column("ComponentDefinition","COMPONENTNAME");
			Column c2=new Column("ComponentDefinition","COMPONENTID");
			sql.addSelectColumn(c1);
			sql.addSelectColumn(c2);
			Criteria cr1 = sql.getCriteria(); 
			Column col1 = new Column("ComponentDefinition","COMPONENTTYPEID");
			Criteria cr2 = new Criteria(col1,new Long(compTypeId),QueryConstants.EQUAL);
			if(cr1 != null)
			{
				cr1=cr1.and(cr2);
			}
			else
			{
				cr1 = cr2;
			}
			sql.setCriteria(cr1);
			String prodQuery = RelationalAPI.getInstance().getSelectSQL(sql);
			TreeMap tm=DBUtilities.getInstance().getDistinctResultAsTreeMap(prodQuery);	
			if(tm.size()!=0){
			prodTypeVsProdName_ProdList.put(compTypeName,tm);
			}
		}
		return prodTypeVsProdName_ProdList;
	}
	
	/**
	 * Finds users whose contact email or SDUser secondary email equals mailID. Inner joins keep
	 * only users that have an SDUser row and contact info, while the left join to HelpDeskCrew
	 * keeps users with no technician row.
	 */
	public DataObject mailCheckDO(String mailID) throws Exception{
		
		SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
		
		Join j = new Join("AaaUser", "SDUser", new String[] {"USER_ID"},
				new String[] { "USERID" }, Join.INNER_JOIN);
		sq.addJoin(j);
		Join j2 = new Join("AaaUser", "AaaUserContactInfo", new String[] {"USER_ID"},
				new String[] { "USER_ID" }, Join.INNER_JOIN);
		sq.addJoin(j2);
		Join j3 = new Join("AaaUserContactInfo", "AaaContactInfo", new String[] {"CONTACTINFO_ID"},
				new String[] { "CONTACTINFO_ID" }, Join.INNER_JOIN);
		sq.addJoin(j3);
		Join join6 = new Join("SDUser", "HelpDeskCrew", new String[] { "USERID" },
				new String[] { "TECHNICIANID" },Join.LEFT_JOIN);
		sq.addJoin(join6);

		Criteria crit = new Criteria(new Column("AaaContactInfo",
				"EMAILID"), mailID, QueryConstants.EQUAL,false);
		Criteria crit1 = new Criteria(new Column("SDUser",
				"SECONDEMAILID"), mailID, QueryConstants.EQUAL,false);
		// The OR lets either address count, so a user can be found through SECONDEMAILID alone.
		crit = crit.or(crit1);

		sq.setCriteria(crit);

		sq.addSelectColumn(new Column("AaaUser","USER_ID"));
		sq.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
		sq.addSelectColumn(new Column("AaaUserContactInfo","*"));
		sq.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
		sq.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
		sq.addSelectColumn(new Column("SDUser","USERID"));
		sq.addSelectColumn(new Column("SDUser","STATUS"));
		sq.addSelectColumn(new Column("SDUser","SECONDEMAILID"));
		sq.addSelectColumn(new Column("HelpDeskCrew","*"));

		DataObject dobject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

		return dobject;
	}

	/**
	 * Creates a user and ties it to an account named customerName. An unknown name creates the
	 * organization with its address, contact and Customer rows; a blank or null name means no
	 * account. The user rows (AaaUser, SDUser, contact info, their link and status) go in one add.
	 * The customer link is then updated, deleted or added depending on whether the new user
	 * already reports a customer. The returned data object comes from the user add, so it holds
	 * none of the account rows.
	 */
	public DataObject addNewUser(String email,String fullName,String contactNo,String customerName) throws Exception{

		// Make all mails lower case.
		if(email != null)
		{
			email=email.toLowerCase();
		}
		
		Long custID= ServiceDeskUtil.getInstance().getOrganizationID(customerName);
		if(custID ==null && customerName!=null && !customerName.equals(""))
		{
			logger.log(Level.INFO," If ID null add customer");
			DataObject dobj1 =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

			// For creating new account
			Row r_org = new Row("AaaOrganization");
			// Each linked row copies ORG_ID or another row's id before anything is stored, so the
			// rows in dobj1 are tied through the values those rows hold at this point; custID is
			// read from r_org only after the add.
			r_org.set("NAME", customerName);
			r_org.set("CREATEDTIME",new Long(System.currentTimeMillis()));
			dobj1.addRow(r_org);
			Row r_address = new Row("AaaPostalAddress");
			r_address.set("POSTALADDR_ID", r_org.get("ORG_ID"));
			dobj1.addRow(r_address);
			Row r_org_address = new Row("AaaOrgPostalAddr");
			r_org_address.set("ORG_ID", r_org.get("ORG_ID"));
			r_org_address.set("POSTALADDR_ID", r_address.get("POSTALADDR_ID"));
			dobj1.addRow(r_org_address);
			Row r_contact =new Row("AaaContactInfo");
			dobj1.addRow(r_contact);
			Row r_org_contact = new Row("AaaOrgContactInfo");
			r_org_contact.set("ORG_ID", r_org.get("ORG_ID"));
			r_org_contact.set("CONTACTINFO_ID", r_contact.get("CONTACTINFO_ID"));
			dobj1.addRow(r_org_contact);
			Row r_cust = new Row("Customer");
			r_cust.set("CUSTOMER_ID", r_org.get("ORG_ID"));
			dobj1.addRow(r_cust);
			ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);			
			custID =(Long)r_org.get("ORG_ID");
		}
		else if(customerName ==null || customerName.equals("")){
			// A blank or missing customer name clears custID even when getOrganizationID returned
			// an id.
			custID= null;
		}

		DataObject userAdded = null;

		DataObject addUserDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		long now = System.currentTimeMillis();
		// For creating new user in aaauser
		Row r_aaUser = new Row("AaaUser");
		// With no full name, the lowercased email becomes FIRST_NAME; with neither, FIRST_NAME is
		// set to null.
		if(fullName == null && email!=null)
		{
			r_aaUser.set("FIRST_NAME",email);
		}
		else
		{
			r_aaUser.set("FIRST_NAME",fullName);
		}
		r_aaUser.set("CREATEDTIME",new Long(now));
		addUserDO.addRow(r_aaUser);
		// For creating new user in sduser
		Row r_sdUser = new Row("SDUser");
		r_sdUser.set("USERID",r_aaUser.get("USER_ID"));
		r_sdUser.set("STATUS","ACTIVE");
		addUserDO.addRow(r_sdUser);
		// Contact Information
		Row r_contact =new Row("AaaContactInfo");
		if(email!=null)
		{
			r_contact.set("EMAILID",email);
		}
		if(contactNo!=null)
		{
			r_contact.set("LANDLINE",contactNo);
		}
		addUserDO.addRow(r_contact);
		Row r_user_contact =new Row("AaaUserContactInfo");
		r_user_contact.set("USER_ID",r_aaUser.get("USER_ID"));
		r_user_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
		addUserDO.addRow(r_user_contact);
		Row userStatusRow = new Row("AaaUserStatus");
		userStatusRow.set("USER_ID",r_aaUser.get("USER_ID"));
		userStatusRow.set("STATUS","ACTIVE");
		userStatusRow.set("UPDATEDTIME",new Long(now));
		addUserDO.addRow(userStatusRow);
		userAdded = ResourcesUtil.getInstance().getPersistenceRemote().add(addUserDO);

		// To create relation with account
		Long userID =(Long) r_aaUser.get("USER_ID");
		// Every Requester row this method writes or updates uses the status User.
		String isAdminContact="User";

		// getCustomerNameForRequester is asked about the user created just above. A reported
		// CustomerID is either replaced by custID or removed with the Requester row; otherwise a
		// fresh Customer_Requester and Requester pair is added, but only when an account was
		// chosen.
		Hashtable customerDetails = CustomersUtil.getInstance().getCustomerNameForRequester(userID);
		Long dbCustID = (Long)customerDetails.get("CustomerID");
		logger.log(Level.INFO," dbCustID "+dbCustID);
		if(dbCustID !=null && custID !=null){
			Criteria crit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),userID,QueryConstants.EQUAL);
			DBUtilities.getInstance().updateColumnStatus("Customer_Requester","CUSTOMER_ID",custID, crit);

			Criteria crit23 = new Criteria(new Column("Requester", "USERID"),userID,QueryConstants.EQUAL);
			DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Requester", crit23);
			if(ch_DO.containsTable("Requester")){
				DBUtilities.getInstance().updateColumnStatus("Requester","USERSTATUS",isAdminContact,crit23);
			}
			else{
				Row Req_Row = new Row("Requester");
				Req_Row.set("USERID", userID);
				Req_Row.set("USERSTATUS",isAdminContact);
				ch_DO.addRow(Req_Row);
				ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
			}
		}
		else if (dbCustID !=null && custID == null)
		{
			Criteria delCustUserRow = new Criteria(new Column("Customer_Requester", "REQUESTER_ID"),userID,QueryConstants.EQUAL);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(delCustUserRow);
			Criteria delFromRequester = new Criteria(new Column("Requester", "USERID"),userID,QueryConstants.EQUAL);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(delFromRequester);	
		}
		else if(custID!=null){
			DataObject dobj1 =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			Row r_custUser = new Row("Customer_Requester");
			r_custUser.set("CUSTOMER_ID", custID);
			r_custUser.set("REQUESTER_ID", userID);
			dobj1.addRow(r_custUser);
			Row r_Requester =new Row("Requester");
			r_Requester.set("USERID", userID);
			r_Requester.set("USERSTATUS",isAdminContact);
			dobj1.addRow(r_Requester);
			ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		}
		return userAdded;
	}

	/*
	 * THis is get all customer details
	 */
	public String getMatchingAllCust(String from,HttpServletRequest request) throws Exception
	{
		// Lists only primary accounts. The inner join to Customer drops organizations with no
		// Customer row, and the left join to SubAccount on SUBACCOUNTID with a null criteria keeps
		// organizations that no SubAccount row names as a sub-account. Entries are sorted by name,
		// and each calls the page handler chosen by from: Account gives setAccountCust, request
		// gives setQuickCreateCust, newrequest gives setDropDownCust.
		String custDetails = null;
		Table tb = new Table("AaaOrganization");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		/*
		 * Need to get only primary customers without sub account
		 */
		String[] baseTableColumns1 =  {"ORG_ID"};
		String[] referencedTableColumns1 = {"CUSTOMER_ID"};
		String[] referencedTableColumns2 = {"SUBACCOUNTID"};

		Join join1 = new Join("AaaOrganization","Customer",baseTableColumns1,referencedTableColumns1, Join.INNER_JOIN);
		sqImpl.addJoin(join1);

		Join join2 = new Join("AaaOrganization","SubAccount",baseTableColumns1,referencedTableColumns2, Join.LEFT_JOIN);
		sqImpl.addJoin(join2);

		Column col1 = new Column("AaaOrganization","ORG_ID");
		Column col2 = new Column("AaaOrganization","NAME");

		sqImpl.addSelectColumn(col1);
		sqImpl.addSelectColumn(col2);
		
		Criteria crit1 = new Criteria(new Column("SubAccount","SUBACCOUNTID"),null,QueryConstants.EQUAL);
		sqImpl.setCriteria(crit1);
		sqImpl.addSortColumn(new SortColumn(new Column("AaaOrganization","NAME"),true));

		DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);

		Iterator it = custDO.getRows("AaaOrganization");
		int count=1;
		String moreavailable = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.dropdown.moreavailable");
		String nullstr =" ";
		while(it.hasNext()) 
		{
			Row row = (Row)it.next();
			if( row == null ) continue;
			String accName = (String)row.get("NAME");
			// The name appears twice: JS-escaped and then HTML-escaped inside the onclick string,
			// and HTML-escaped alone as link text.
			String accJs = StringUtil.escapeHtml(StringUtil.escapeJs(accName));
			accName = StringUtil.escapeHtml(accName);
			
			if(custDetails!=null)
			{
				if(from !=null && !from.equals("") && from.equals("Account"))
				{
					custDetails += "<li><a href='javascript:void(0);' onclick='setAccountCust("+"\""+accJs+"\")'>"+accName+"</a></li>";
				}
				else
					if(from !=null && !from.equals("") && from.equals("request"))
					{
						custDetails += "<li><a href='javascript:void(0);' onclick='setQuickCreateCust("+"\""+accJs+"\")'>"+accName+"</a></li>";
					}
					else
						if(from !=null && !from.equals("") && from.equals("newrequest"))
						{
							custDetails += "<li><a href='javascript:void(0);' onclick='setDropDownCust("+"\""+accJs+"\")'>"+accName+"</a></li>";
						}
			}
			else
			{
				// The first row opens the <ul>. An unrecognised from never matches, leaving
				// custDetails null, so the empty <ul><li></li></ul> is returned.
				if(from !=null && !from.equals("") && from.equals("Account"))
				{
					custDetails = "<ul><li><a href='javascript:void(0);' onclick='setAccountCust("+"\""+accJs+"\")'>"+accName+"</a></li>";
				}
				else
					if(from !=null && !from.equals("") && from.equals("request"))
					{
						custDetails = "<ul><li><a href='javascript:void(0);' onclick='setQuickCreateCust("+"\""+accJs+"\")'>"+accName+"</a></li>";
					}
					else
						if(from !=null && !from.equals("") && from.equals("newrequest"))
						{
							custDetails = "<ul><li><a href='javascript:void(0);' onclick='setDropDownCust("+"\""+accJs+"\")'>"+accName+"</a></li>";
						}

			}
			// count starts at 1 and rises after each row, so the 1000th row brings it to 1001. The
			// localized more-available entry with a blank argument is then appended and the loop
			// stops; exactly 1000 rows still get that entry.
			if(++count > 1000 ) 
			{
				if(from !=null && !from.equals("") && from.equals("Account"))
				{
					custDetails += "<li><a href='javascript:void(0);' style='background-color:#ECF3F8; text-align:right;' onclick='setAccountCust("+"\""+nullstr+"\")'>"+moreavailable+"</a></li>";
				}
				else
					if(from !=null && !from.equals("") && from.equals("request"))
					{
						custDetails += "<li><a href='javascript:void(0);' style='background-color:#ECF3F8; text-align:right;' onclick='setQuickCreateCust("+"\""+nullstr+"\")'>"+moreavailable+"</a></li>";
					}
					else
						if(from !=null && !from.equals("") && from.equals("newrequest"))
						{
							custDetails += "<li><a href='javascript:void(0);' style='background-color:#ECF3F8; text-align:right;' onclick='setDropDownCust("+"\""+nullstr+"\")'>"+moreavailable+"</a></li>";
						}
				break;
			}
		}
		if(custDetails != null)
		{
			custDetails += "</ul>";
		} 
		else
		{
			custDetails = "<ul><li></li></ul>";
		}
		return custDetails;
	}

	/*
	 * Checks whether any CSV header has been stored
	 */
	public String getMatchingNoCsv()throws Exception
	{
		// Returns true or false as text; when the query throws, the exception is printed and
		// swallowed, and null is returned.
		String csvReturn=null;
		try
		{
			SelectQueryImpl sqi = new SelectQueryImpl(new Table("CSVHeader"));
			sqi.addSelectColumn(new Column("CSVHeader","*"));
			DataObject dObjectHead = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
			if( dObjectHead.containsTable("CSVHeader")){
				System.out.println("INSIDE CSV CLIENT");
				csvReturn="true";
			}
			else{
				System.out.println("INSIDE NOCSV CLIENT");
				csvReturn="false";
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return csvReturn;
	}

	/*
	 * This is for getting CannedReplies.
	 */	
	public String getMatchingAllCannedReplies(HttpServletRequest request) throws Exception
	{
		// Selects templates created by the logged-in user or marked public, with no sort column,
		// so the list follows the order the query returns.
		Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
		String cannedReplyDetails = null;
		String tempName   	= ResourcesUtil.getInstance().getResourceBundle(request).getString( "sdp.Templates.listview.addtemplate" );
		
		Table table1 = new Table("ReplyTemplate");
		Column col1 = new Column("ReplyTemplate", "TEMPLATEID");
		Column col2 = new Column("ReplyTemplate", "TEMPLATENAME");
		SelectQuery sq1 = new SelectQueryImpl(table1);		
		ArrayList colList = new ArrayList();
		colList.add(col1);
		colList.add(col2);
		sq1.addSelectColumns(colList);
		
		// criteria1 and criteria2 are ORed on a single table, so a public template created by the
		// user still yields one row.
		Criteria criteria1 = new Criteria(new Column("ReplyTemplate", "CREATEDBY"), userID, 0);
		Criteria criteria2 = new Criteria(new Column("ReplyTemplate", "ISPUBLIC"), Boolean.TRUE, 0);
		Criteria criteria3 = criteria1.or(criteria2);
		sq1.setCriteria(criteria3);

		DataObject cannedRepliesDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq1);
		
		Iterator it = cannedRepliesDO.getRows("ReplyTemplate");
		while(it.hasNext())
		{
			Row row = (Row)it.next();
			if( row == null ) 
			{
				continue;
			}

			String templateName = (String)row.get("TEMPLATENAME");
			// Apostrophes in the name become &#39; before it is placed as link text; the template
			// id goes inside the onclick call.
			templateName = templateName.replaceAll( "'", "&#39;");
			Long templateId = (Long) row.get("TEMPLATEID");

			if(cannedReplyDetails != null)
			{
				cannedReplyDetails += "<li><a href='javascript:void(0);' onclick='cannedResponseValues("+"\""+templateId+"\")'>"+templateName+"</a></li>";
			}
			else 
			{
				cannedReplyDetails = "<ul><li><a href='javascript:void(0);' onclick='cannedResponseValues("+"\""+templateId+"\")'>"+templateName+"</a></li>";
			}
		}
		if(cannedReplyDetails != null)
		{
			cannedReplyDetails += "</ul>";
		}
	
		else
		{
			// With no templates, the reply is a localized notice instead of a list, so the caller
			// must handle plain text in place of <ul> markup.
			cannedReplyDetails = ResourcesUtil.getInstance().getResourceBundle(request).getString( "sdp.requests.templates.notemplateavailable");
		}
		return cannedReplyDetails;
	}

	/**
	 * Lists active contacts for a dropdown: SDUser STATUS must be ACTIVE, and the left joins to
	 * Account_Manager and HelpDeskCrew with null criteria drop account managers and technicians.
	 * Contact info and the account are left-joined so that contacts without them stay, and the
	 * list is sorted by FIRST_NAME.
	 */
	public String getMatchingAllContact() throws Exception
	{
		logger.log(Level.INFO, " inside getMatchingAllContact ");
		String userDetails = null;
		String baseTable1 = "AaaUser";
		String joinTable1 = "SDUser";
		String joinCol1[] = {"USER_ID"};
		String joinCol2[] = {"USERID"};

		SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
		Join join1 = new Join(baseTable1, joinTable1, joinCol1, joinCol2, Join.INNER_JOIN);			
		sq.addJoin(join1);

		String j2a = "AaaUser";
		String j2b = "AaaUserContactInfo";

		String joinCol21[] = {"USER_ID"};
		String joinCol22[] = {"USER_ID"};

		Join j2 = new Join(j2a, j2b, joinCol21, joinCol22, Join.LEFT_JOIN);
		sq.addJoin(j2);

		String j3a = "AaaUserContactInfo";
		String j3b = "AaaContactInfo";

		String joinCol31[] = {"CONTACTINFO_ID"};
		String joinCol32[] = {"CONTACTINFO_ID"};

		Join j3 = new Join(j3a, j3b, joinCol31, joinCol32, Join.LEFT_JOIN);
		sq.addJoin(j3);

		String joinTable2 = "HelpDeskCrew";
		String joinCol3[] = {"USERID"};
		String joinCol4[] = {"TECHNICIANID"};

		Join join2 = new Join(joinTable1, joinTable2, joinCol3, joinCol4, Join.LEFT_JOIN);			
		sq.addJoin(join2);

		String joinTable3 = "Account_Manager";
		String joinCol5[] = {"USERID"};
		String joinCol6[] = {"ACCMANAGERID"};

		Join join3 = new Join(joinTable1, joinTable3, joinCol5, joinCol6, Join.LEFT_JOIN);			
		sq.addJoin(join3);				

		//Joins for the account of the contact
		Join joinSCP1 = new Join(joinTable1, "Customer_Requester", new String[]{"USERID"}, new String[]{"REQUESTER_ID"},Join.LEFT_JOIN);
		sq.addJoin(joinSCP1);
		Join joinSCP2 = new Join("Customer_Requester", "AaaOrganization", new String[]{"CUSTOMER_ID"}, new String[]{"ORG_ID"},Join.LEFT_JOIN);
		sq.addJoin(joinSCP2); 

		Criteria crit1 = new Criteria(new Column(joinTable1, "STATUS" ), "ACTIVE", QueryConstants.EQUAL);
		Criteria crit2 = new Criteria(new Column(joinTable3, "ACCMANAGERID" ), null, QueryConstants.EQUAL);
		Criteria crit3 = new Criteria(new Column(joinTable2, "TECHNICIANID" ), null, QueryConstants.EQUAL);
		Criteria crit4 = crit1.and(crit2);
		Criteria crit5 = crit4.and(crit3);		

		sq.addSelectColumn(new Column("AaaUser", "USER_ID"));
		sq.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
		sq.addSelectColumn(new Column("AaaUserContactInfo","USER_ID"));
		sq.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
		sq.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
		sq.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
		sq.addSelectColumn(new Column("Customer_Requester","CUST_REQ_ID"));
		sq.addSelectColumn(new Column("Customer_Requester","REQUESTER_ID"));
		sq.addSelectColumn(new Column("Customer_Requester","CUSTOMER_ID"));
		sq.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
		sq.addSelectColumn(new Column("AaaOrganization","NAME"));

		sq.setCriteria(crit5);
		sq.addSortColumn(new SortColumn(new Column("AaaUser", "FIRST_NAME"), true));


		DataObject reqDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		/*Adds the account and email id of each contact to the dropdown*/
		Iterator it = reqDO.getRows("AaaUser");
		while(it.hasNext())
		{
			Row row = (Row)it.next();
			if( row == null )
			{
				continue;
			}
			String usrName = (String)row.get("FIRST_NAME");
			String usrJs = StringUtil.escapeHtml(StringUtil.escapeJs(usrName));
			usrName = StringUtil.escapeHtml(usrName);
			Long usrID = (Long)row.get("USER_ID");
			String mail="";
			String acc ="";
			// Rows are matched back per user inside the fetched data object rather than by new
			// queries; a missing contact-info or account row leaves mail or acc blank.
			Row r1 = reqDO.getRow("AaaUserContactInfo", new Criteria(new Column("AaaUserContactInfo", "USER_ID"),usrID,0));
			if(r1!=null && r1.get("CONTACTINFO_ID") !=null)
			{
				Row r2 = reqDO.getRow("AaaContactInfo",new Criteria(new Column("AaaContactInfo", "CONTACTINFO_ID"),(Long)r1.get("CONTACTINFO_ID"),0 ));
				if(r2!=null)
				{
					mail = StringUtil.escapeHtml((String)r2.get("EMAILID"));

				}
			}
			Row scpr1 = reqDO.getRow("Customer_Requester", new Criteria (new Column("Customer_Requester","REQUESTER_ID"),usrID,0));
			if(scpr1!=null && scpr1.get("CUSTOMER_ID")!=null)
			{
				Row scpr2 = reqDO.getRow("AaaOrganization",new Criteria(new Column("AaaOrganization", "ORG_ID"),(Long)scpr1.get("CUSTOMER_ID"),0));
				if(scpr2!=null)
				{
					acc= StringUtil.escapeHtml((String)scpr2.get("NAME"));
				}
			}
			if(mail==null){
				mail="";
			}
			if(acc==null)
			{
				acc="";
			}

			// Each entry calls setDropDown with the escaped name and the user id and shows name,
			// email and account on separate lines. Example: a user with no contact info in account
			// North gives <li onclick='setDropDown("Ann","5")'><a
			// href='javascript:void(0)'>Ann<br><span><br>North</span></a></li>.
			if(userDetails != null)
			{
				userDetails += "<li onclick='setDropDown("+"\""+usrJs+"\",\""+usrID+"\"" + ")'>" + "<a href='javascript:void(0)'>"+usrName+"<br><span>"+mail+"<br>"+acc+"</span>" + "</a></li>";
			} 
			else
			{
				userDetails = "<ul><li onclick='setDropDown(" + "\""+ usrJs +"\""+ ",\""+usrID +"\"" + ")'>"+ "<a href='javascript:void(0)'>"+usrName+"<br><span>"+mail+"<br>"+acc+"</span>" + "</a></li>";	
			}

		}
		if(userDetails!=null)
		{
			userDetails += "</ul>";
		}
		else
		{
			userDetails = "<ul><li></li></ul>";
		}
		return userDetails;
	}

		/**
		 * Resolves the login's user id, email and first name, then packs them with the login name
		 * and new password under the keys userID, email, userName, userPwd and fullName. It
		 * returns the success flag reported by the login-info notification.
		 */
		private boolean sendMail(Long loginID,String loginName,String newPwd) throws Exception
		{
			Long userID =(Long)DBUtilities.getInstance().getResultObject("AaaLogin",new Criteria(new Column("AaaLogin","LOGIN_ID"),loginID,QueryConstants.EQUAL),"USER_ID");
			logger.log(Level.INFO,"userID of the person to whom the pwd reset notification is going to be sent to is {0}",userID);
			String toAddress = ServiceDeskUtil.getInstance().getUserEMailID(userID);
			logger.log(Level.INFO,"emailID of the person to whom the pwd reset notification is going to be sent to is {0}",toAddress);

			String email=ServiceDeskUtil.getInstance().getUserEMailID(userID);
			Criteria c=new Criteria(new Column("AaaUser","USER_ID"),userID,0);
			String fullName=(String)DBUtilities.getInstance().getResultObject("AaaUser",c,"FIRST_NAME");
			HashMap ht = new HashMap();
			ht.put("userID",userID);
			ht.put("email",email);
			ht.put("userName",loginName);
			ht.put("userPwd",newPwd);
			ht.put("fullName",fullName);
			
			return NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
		}
		
		/**
		 * Returns the URL-decoded value of the last pair in the raw query string whose name starts
		 * with value, or null. Matching is by prefix, so cusID would also match cusIDx. Pairs
		 * without a value are skipped, and split("=") keeps only the text up to a second equals
		 * sign. Example: x=1&requesterName=J%20Doe gives J Doe. A decoding error is logged, and
		 * any value found before it is returned.
		 */
		private String getFromParam(String param, String value)
		{
			String retValue = null;
			try
			{
				if( param != null )
				{
					String[] params = param.split("&");
					if( params != null ) 
					{
						for( int i=0; i<params.length; i++) 
						{
							if( params[i].startsWith(value)) 
							{
								String[] split = params[i].split("=");
								if( split.length >= 2 ) 
								{
									retValue = URLDecoder.decode( split[1], "UTF-8");
								}
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				logger.log(Level.SEVERE,"Exception while trying to parse parameter values");
			}
			return retValue;
		}    
		/**
		 * Brings the work order's contract link in line with the contract current at this moment
		 * for the work order's account, and reports the change. A contract counts when FROM_DATE
		 * is before now and TO_DATE is after now or empty. The link is left (same), repointed
		 * (updated), added (added) or removed (deleted), and a work order with no account loses
		 * any link. When the result is not same and a link remains, the word is replaced by a
		 * marker string with contract details.
		 */
		private String updatecontractdetails(String chWorkOrderID) throws Exception
		{
			String wovalue = "same";
			logger.log(Level.INFO,"Inside updatecontractdetails method Checking if any contract is assosiated to this workorder and updating WorkOrder_Contract");

			Criteria wocustcrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),new Long(chWorkOrderID),QueryConstants.EQUAL);
			Long woCustomerID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"ACCOUNTID");
			if(woCustomerID!=null){
				long wocurrTime  = System.currentTimeMillis();
				Criteria wocontractcrit1 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),woCustomerID,QueryConstants.EQUAL);
				// Both bounds are compared against currentTimeMillis, so FROM_DATE and TO_DATE
				// must hold epoch milliseconds; a contract starting exactly now does not yet
				// count.
				Criteria wocontractcrit2 = new Criteria(new Column("ServiceContract","FROM_DATE"),wocurrTime,QueryConstants.LESS_THAN);
				Criteria contractcrit = wocontractcrit1.and(wocontractcrit2);
				Criteria contractcrit3 = new Criteria(new Column("ServiceContract","TO_DATE"),wocurrTime,QueryConstants.GREATER_THAN);
				Criteria contractcrit4 = new Criteria(new Column("ServiceContract","TO_DATE"),null,QueryConstants.EQUAL);
				contractcrit = contractcrit.and(contractcrit3.or(contractcrit4));
				Long woContractID  = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit,"CONTRACTID");
				Criteria wocontractcrit6 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),QueryConstants.EQUAL);
				Long wochContractID  = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Contract",wocontractcrit6,"CONTRACTID");
				if(woContractID!=null)
				{
					if(wochContractID!=null){
						if(wochContractID.equals(woContractID))
						{
							wovalue = "same";
						}
						else{
							DataObject editWodataObj =ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Contract", wocontractcrit6);
							editWodataObj.set("WorkOrder_Contract", "CONTRACTID", woContractID);
							ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
							wovalue = "updated";
						}
					}else{
						DataObject wodataObj =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						Row wocontractrow = new Row("WorkOrder_Contract");
						wocontractrow.set("WORKORDERID",new Long(chWorkOrderID));
						wocontractrow.set("CONTRACTID", woContractID);
						wodataObj.addRow(wocontractrow);
						ResourcesUtil.getInstance().getPersistenceRemote().add(wodataObj);
						wovalue = "added";
					}
				}else{
					if(wochContractID != null)
					{
						Criteria wocontractdel1 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),QueryConstants.EQUAL);
						ResourcesUtil.getInstance().getPersistenceRemote().delete(wocontractdel1);
						wovalue = "deleted";
					}else{
						wovalue = "same";
					}
				}
			}else{
				Criteria wocontractcrit7 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),QueryConstants.EQUAL);
				Long wochkContractID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Contract",wocontractcrit7,"CONTRACTID");
				if(wochkContractID!= null)
				{	
					ResourcesUtil.getInstance().getPersistenceRemote().delete(wocontractcrit7);
					wovalue = "deleted";
				}
			}
			if(!wovalue.equals("same")){
				String contractName = null;
				String supportPlanName = null;
				Double contractcostperhour = null;
				Double costperincident = null;
				String supportPlanTypeName = null;
				Long supportPlanTypeID = null;
				String supportName = null;
				String contractcostperhourst = null;
				String costperincidentst = null;
				Criteria contractcrit =  new Criteria(new Column("WorkOrder_Contract", "WORKORDERID"),chWorkOrderID, QueryConstants.EQUAL);
				Long contractID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Contract", contractcrit, "CONTRACTID");
				// After a deletion no link remains, so contractID is null and the reply stays
				// deleted.
				if( contractID != null && !contractID.equals("") )
				{
					Criteria contractcrit1 =  new Criteria(new Column("ServiceContract", "CONTRACTID"),contractID, QueryConstants.EQUAL);
					contractName   = (String)DBUtilities.getInstance().getResultObject("ServiceContract", contractcrit1, "CONTRACTNAME");
					Long supportPlanID = (Long)DBUtilities.getInstance().getResultObject("ServiceContract", contractcrit1, "SUPPORTPLAN_ID");
					Criteria contractcrit2 =  new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"),supportPlanID, QueryConstants.EQUAL);
					supportPlanName = (String)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", contractcrit2, "SUPPORTPLANNAME");
					supportPlanTypeID = (Long)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", contractcrit2, "SUPPORTPLANTYPEID");
					Criteria contractcrit3 =  new Criteria(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"),supportPlanTypeID, QueryConstants.EQUAL);
					supportPlanTypeName = (String)DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition", contractcrit3, "SUPPORTPLANTYPENAME");
					Criteria contractcrit4 =  new Criteria(new Column("ServiceContractCost", "CONTRACTID"),contractID, QueryConstants.EQUAL);
					contractcostperhour = (Double)DBUtilities.getInstance().getResultObject("ServiceContractCost", contractcrit4, "COSTPERHOUR");
					costperincident = (Double)DBUtilities.getInstance().getResultObject("ServiceContractCost", contractcrit4, "COSTPERINCIDENT");
					// String.valueOf on a null Double gives the text null, and that text appears
					// in the reply when no cost row exists.
					contractcostperhourst = String.valueOf(contractcostperhour);
					costperincidentst = String.valueOf(costperincident);

					// Plan type 1 maps to hourbased, 2 to incidentbased and 3 to fixed; any other
					// type leaves supportName null, which prints as null.
					if(supportPlanTypeID!=null && !supportPlanTypeID.equals("")&&supportPlanTypeID.longValue()==1L)
					{
						supportName = "hourbased";
					}
					else if(supportPlanTypeID!=null && !supportPlanTypeID.equals("")&&supportPlanTypeID.longValue()==2L)
					{
						supportName = "incidentbased";

					}
					else
						if(supportPlanTypeID!=null && !supportPlanTypeID.equals("")&&supportPlanTypeID.longValue()==3L)
						{
							supportName = "fixed";
						}
					wovalue = "CONTRACTNAME_START" + contractName+"CONTRACTNAME_END"+"SUPPORTPLANNAME_START"+supportPlanName+"SUPPORTPLANNAME_END"+"SUPPORTPLANTYPENAME_START"+supportPlanTypeName+"SUPPORTPLANTYPENAME_END"+"SUPPORTNAME_START"+supportName+"SUPPORTNAME_END";
					// Hourly plans append COSTPERHOUR, incident plans append COSTPERINCIDENT under
					// the same COSTPERHOUR markers, and fixed plans append no cost. Example: type
					// 1 at 25.0 ends in
					// SUPPORTNAME_STARThourbasedSUPPORTNAME_ENDCOSTPERHOUR_START25.0COSTPERHOUR_END.
					if(supportPlanTypeID!=null && !supportPlanTypeID.equals("")&&supportPlanTypeID.longValue()==1L){
						wovalue =wovalue+"COSTPERHOUR_START"+contractcostperhourst+"COSTPERHOUR_END";
					}else if(supportPlanTypeID!=null && !supportPlanTypeID.equals("")&&supportPlanTypeID.longValue()==2L){
						wovalue =wovalue+"COSTPERHOUR_START"+costperincidentst+"COSTPERHOUR_END";
					}
				}
			}

			return wovalue;
		}


		

		/**
		 * Maps each AaaUser row's USER_ID to FIRST_NAME like getContactList does, but through the
		 * persistenceRemote field, which is set only once a poCustomId request has run.
		 */
		public TreeMap getTechList(SelectQueryImpl sq)throws Exception{
			TreeMap allNotifyList = new TreeMap( new AlphabeticSortImpl() );
			DataObject doWO = persistenceRemote.get(sq);
			
			if(doWO!=null){
				Iterator it = doWO.getRows("AaaUser");
				while(it.hasNext()){
					Row row = (Row) it.next();
					allNotifyList.put((Long)row.get("USER_ID"),(String)row.get("FIRST_NAME"));
				}
			}
			logger.log(Level.INFO, " allNotifyList " + allNotifyList);
			return allNotifyList;
		}
		/**
		 * Makes the work order's WorkOrder_Account row match the requester's customer. A requester
		 * customer that is itself a sub-account is replaced by its parent, with the sub-account
		 * kept in subaccID. Example: for a requester in sub-account 30 under parent 10, a work
		 * order on 10 with no sub-account gets SUBACCOUNTID 30 and returns updatedsubaccountid.
		 * One on 11 gets 10 and 30 and returns updated, and one with no row gets a new row and
		 * returns added. A requester without a customer deletes any existing row (deleted) or
		 * returns same.
		 */
		private String updateaccountdetails(String chWorkOrderID,String chrequesterID) throws Exception{
			String wovalue = "false";
			logger.log(Level.INFO,"Inside updateaccountdetails Checking if any Account is assosiated to this workorder and updating WorkOrder_Account");
			// chrequesterID and chWorkOrderID must be numeric; new Long throws otherwise, and the
			// calling request ends in the outer catch.
			Criteria acccrit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),new Long(chrequesterID),QueryConstants.EQUAL);
			Long accID = (Long) DBUtilities.getInstance().getResultObject("Customer_Requester",acccrit,"CUSTOMER_ID");
			Long subaccID = null;
			if(accID!=null){
				Criteria suba1 = new Criteria(new Column("SubAccount","SUBACCOUNTID"),accID,QueryConstants.EQUAL);
				subaccID=  (Long)DBUtilities.getInstance().getResultObject("SubAccount",suba1,"SUBACCOUNTID");
				if(subaccID!=null){
					accID = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba1,"PARENTACCOUNTID");
				}
			}
			Criteria wocustcrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),new Long(chWorkOrderID),QueryConstants.EQUAL);
			Long woCustomerID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"ACCOUNTID");
			Long woSubCustomerID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"SUBACCOUNTID");
		 
			if(woCustomerID!=null){
				if(accID!=null){
					if(woCustomerID.equals(accID)){
						if(subaccID!=null && woSubCustomerID!=null){
							if(woSubCustomerID.equals(subaccID))
							{
								wovalue = "same";
							}
							else{
								DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account", wocustcrit1);
								editWodataObj.set("WorkOrder_Account", "SUBACCOUNTID", subaccID);
								ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
								wovalue = "updatedsubaccountid";
							}
						}else{
							// Reached when at least one sub-account id is null: both null means
							// same; otherwise SUBACCOUNTID is overwritten with subaccID, which may
							// be null.
							if(subaccID ==null && woSubCustomerID ==null){
								wovalue = "same";
							}else if(subaccID==null || woSubCustomerID==null){
								DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account", wocustcrit1);
								editWodataObj.set("WorkOrder_Account", "SUBACCOUNTID", subaccID);
								ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
								wovalue = "updatedsubaccountid";
							}
						}
					}else{
						DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account", wocustcrit1);
						editWodataObj.set("WorkOrder_Account", "ACCOUNTID", accID);
						editWodataObj.set("WorkOrder_Account", "SUBACCOUNTID", subaccID);
						ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
						wovalue = "updated";
					}
				}else{
					ResourcesUtil.getInstance().getPersistenceRemote().delete(wocustcrit1);
					wovalue = "deleted";
				}
			}else{
				if(accID!=null){
					DataObject addwodataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					Row accrow = new Row("WorkOrder_Account");
					accrow.set("WORKORDERID",new Long(chWorkOrderID));
					accrow.set("ACCOUNTID", accID);
					accrow.set("SUBACCOUNTID", subaccID);
					addwodataObj.addRow(accrow);
					ResourcesUtil.getInstance().getPersistenceRemote().add(addwodataObj);
					wovalue = "added";
				}else{
					wovalue = "same";
				}
			}
			return wovalue;
		}
}
