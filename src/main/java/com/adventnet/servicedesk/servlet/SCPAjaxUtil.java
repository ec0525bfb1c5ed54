/*
 * Serves AJAX GET requests for service desk forms. doGet checks a series of request parameters in
 * a fixed order and, for each one present, runs one lookup or insert and writes a small HTML or
 * XML-like fragment back. The branches handle presence status, queue emails, grouped product
 * lists, new contacts, accounts, time entry types, domains, support plan details and an email
 * lookup. The account, time entry and domain branches add a row through a helper, then list all
 * rows from a matching read helper as LIST divs after a SELECT div carrying the new ID. Any
 * exception ends the request with only a printed stack trace.
 */
package com.adventnet.servicedesk.servlet;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.AlphabeticSortImpl;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SCPAjaxUtil extends HttpServlet 
{
	Logger logger= Logger.getLogger(SCPAjaxUtil.class.getName());
	private  PersistenceRemote persistenceRemote=null;
	
	/**
	 * No branch returns early, so a request carrying several trigger parameters runs each matching
	 * branch in turn, and every reply is followed by closing the writer.
	 */
	public void doGet( HttpServletRequest request,HttpServletResponse response)throws ServletException,IOException
	{
	  try
	  {
  		String State_Change  =request.getParameter("ChangeStateTo");
	  // ChangeStateTo sets the presence flag of the user given by ch_Id; without ch_Id the writer
	  // is fetched but nothing is stored or printed.
	  if( State_Change !=null) 
	  {
	  	PrintWriter Pr_W     =response.getWriter();
	  	String Ch_Id          =request.getParameter("ch_Id");
		if(Ch_Id !=null) 
	  	{
			// Only the exact, case-sensitive value 'in' stores true; 'out', 'IN' or any other
			// value stores false.
			boolean stat =false;
			if( State_Change !=null)
				if(State_Change.equals("in"))
				stat  =true;
			
	  		// ch_Id must parse as a long; a non-numeric value throws NumberFormatException, which
	  		// lands in the catch at the end of doGet with no reply.
	  		Criteria ch_crit =new Criteria(new Column("Presence","USER_ID"),new Long(Ch_Id),0);
	  		DataObject ch_DO =ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",ch_crit); 
			// Updates the user's existing Presence row, or, when the fetch found none, adds a new
			// row with the same flag.
			if(ch_DO.containsTable("Presence"))
			{
				ch_DO.set("Presence","STATUS",stat);
	    		ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
			}
			else
			{
				Row ch_row= new Row("Presence");
				ch_row.set("USER_ID",Ch_Id);
				ch_row.set("STATUS",stat);
				ch_DO.addRow(ch_row);
				ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);	
			}
			// The reply names the opposite state for the client's next toggle: ChangeStateTo=in
			// stores true and prints 'out', and any other value prints 'in'.
			String HtmlStr=null;
			if(stat)
			HtmlStr="out";
			else
			HtmlStr="in";
			response.setContentType("text/html");
			Pr_W.print(HtmlStr);
			Pr_W.close();
		}
	}
	 String groupID=request.getParameter("GroupID");
	 String mail =null;
	 String email =null;
	 int i=0;	

	  // GroupID returns every EMAIL of the queue's Queue_Email rows as one string.
	  if(groupID!=null)
		{
			logger.log(Level.INFO,"Getting emails for the given groupID");
			Criteria c_gp=new Criteria(new Column("Queue_Email","QUEUEID"),groupID,0);
			logger.log(Level.INFO,"Criteria is ,{0}",c_gp);
			if(c_gp!=null)
			{
				DataObject changeDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Queue_Email",c_gp);
				logger.log(Level.INFO,"DataObject is ,{0}",changeDO);
				Iterator it_change =changeDO.getRows("Queue_Email");
				logger.log(Level.INFO,"Iterator is ,{0}",it_change);
				// Joins the addresses with ' , ' in row order, so rows a@x and b@y give 'a@x ,
				// b@y'; with no rows email stays null.
				while(it_change.hasNext())
				{	
							Row r_change =(Row)it_change.next();
							mail = (String)r_change.get("EMAIL");
							if(email==null)
								email=mail;
							else
								email=email+" , "+mail;
						}
			}
			// The placeholder text is returned only when the queue has no stored address; either
			// way a reply is written whenever GroupID is present.
			if(email==null)
				email="Enter Email Address";
				response.setContentType("text/html");
				String value= email;         
				PrintWriter out = response.getWriter();
				logger.log(Level.INFO,"Vaule to return is "+value);
				out.print(value);
				out.close();
		}

		String setProductList=request.getParameter("setProductList");
		// setProductList returns products grouped by component type as div elements.
		if(setProductList!=null)
		{
			SelectQueryImpl sqImpl = SelectQueryUtil.getInstance().getBasicProductSelectQuery();			
			String str=request.getParameter("requesterName");
			logger.log(Level.INFO, "Outside product selection if loop   :::::::::::"+str+":::::::");
			// A non-empty requesterName narrows the products through Customer_Requester to ACTIVE
			// users whose first name matches the pattern; the two joins are added only in this
			// case.
			if(str!=null && !str.equals("")) {
				logger.log(Level.INFO, "Inside product selection");
				Criteria c1= new Criteria(new Column("SDUser","STATUS"), "ACTIVE",0);
			String pattern="";
		    // A trailing '*' is appended after trimming, so ' Jo ' becomes the pattern 'Jo*'
		    // passed with comparator 2.
		    str = str.trim()+"*";
			pattern  = str;

			Criteria c =  new Criteria(new Column("AaaUser","FIRST_NAME"),pattern,2,false); 
			c1 = c1.and(c);
			Join j3= new Join("Customer_Requester","AaaUser",new String[]{"REQUESTER_ID"},new String[]{"USER_ID"},2);
			sqImpl.addJoin(j3);
			Join j4= new Join("AaaUser","SDUser",new String[]{"USER_ID"},new String[]{"USERID"},2);
			sqImpl.addJoin(j4);
			sqImpl.setCriteria(c1);
			}
		
		// The range (1, 500) and the sort by component name are set on the base query, which
		// getProductList clones for each type, so every per-type query carries them.
		Range range = new Range(1,500);
	 	sqImpl.setRange(range);


		SortColumn sc = new SortColumn(new Column("ComponentDefinition","COMPONENTNAME"),true);
		sqImpl.addSortColumn(sc);
			TreeMap pList=getProductList(sqImpl);
			String options="";
			logger.log(Level.INFO, "Data Object of Product list is "+pList);
			Set set = pList.entrySet();
			Iterator it = set.iterator();
			// Each type emits one Group div followed by one Item div per product with the product
			// ID in pid; e.g. type 'Printer' holding 'P1' with ID 5 gives a Group div 'Printer'
			// then an Item div with pid='5' and text 'P1'.
			while(it.hasNext())
			{
				Map.Entry entry = (Map.Entry) it.next();
				String eachProdType = (String)entry.getKey();
				TreeMap eachProdList = (TreeMap)entry.getValue();
					options+="<div ptype='Group'>"+escapeHtml(eachProdType)+"</div>";
				Set set1= eachProdList.entrySet();
				Iterator it1 = set1.iterator();
				while(it1.hasNext())
				{
					Map.Entry entry1 = (Map.Entry) it1.next();
					String name = (String)entry1.getKey();
					String id =(String) entry1.getValue();
					options+="<div ptype='Item' pid='"+escapeHtml(id)+"'>"+escapeHtml(name)+"</div>";
				}
			}
			
			response.setContentType("text/html");
		String value= options;
				PrintWriter out = response.getWriter();
				logger.log(Level.INFO,"Vaule to return is "+value);
				out.print(value);
				out.close();
		}
		
		String addNewContact = request.getParameter("addNewContact");
		// addNewContact creates a user from name, phone and email and replies with the stored
		// first name, which addNewUser sets to the lowercased email when no name is given.
		if(addNewContact!=null)	{
			System.out.println("inside add new contact");
			String newContactName=request.getParameter("newConName");
			String newContactNo =request.getParameter("newConNo");
			String newContactEmail = request.getParameter("newConEmail");
			
			DataObject userDO = addNewUser(newContactEmail,newContactName,newContactNo);
			String uName = (String) userDO.getFirstValue("AaaUser","FIRST_NAME");
			
			PrintWriter out = response.getWriter();
			logger.log(Level.INFO,"User Name to return is "+uName);
			// escapeHtml returns null for a null name, and PrintWriter.print then writes the text
			// 'null'.
			out.print(escapeHtml(uName));
			out.close();
		}
		


		String addNewAcc = request.getParameter("addNewAccount");
		// addNewAccount inserts an organization and replies with the full account list, preceded
		// by a SELECT div holding the new ORG_ID when one was added.
		if(addNewAcc!=null)
		{
			logger.log(Level.INFO,"Inside account addition");
			String accountName=null;
				// The name is taken from the raw query string and decoded as UTF-8
				String[] accName=request.getQueryString().split("&");
				// Any parameter whose name starts with newAccountName matches, and the last match
				// wins. Splitting on '=' keeps only the text between the first and second '=', so
				// 'newAccountName=a=b' yields 'a'. An empty value such as 'newAccountName=' leaves
				// no element at index 1, so the exception goes to the catch at the end of doGet.
				for(int co=0;co<accName.length;co++)
				{
					if(accName[co].startsWith("newAccountName")) {
						accountName=URLDecoder.decode(accName[co].split("=")[1],"UTF-8");
					}
				}

			DataObject dob=null;
				if(accountName!=null) 
				{
					logger.log(Level.INFO,"Inside account add method call");
					dob = addNewAccount(accountName);
				}
				
				Long id=null;
				// The new ID is read only when the add returned a DataObject holding an
				// AaaOrganization row; otherwise no SELECT div is written.
				if(dob!=null && dob.containsTable("AaaOrganization"))
				{
					logger.log(Level.INFO,"Inside account id set for select option");
					id=(Long)dob.getFirstValue("AaaOrganization", "ORG_ID");
				}
			
			// The list holds organizations that have a Customer row, which addNewAccount also
			// creates, so a newly added account appears in it.
			DataObject accDO=getDataObjectForAccount();
			Iterator accRows=accDO.getRows("AaaOrganization");
			String list="";
			if(id!=null) {
				list="<div detail='SELECT'>"+id.toString()+"</div>";
			}
			while(accRows.hasNext())
			{
				Row row=(Row)accRows.next();
				Long longId=(Long)row.get("ORG_ID");
				String name=(String)row.get("NAME");
			list +="<div detail='LIST' accID ='"+longId.toString()+"'>"+escapeHtml(name)+"</div>";
			}
			
		response.setContentType("text/html");
			// The encoding is set before getWriter is called, so the writer encodes the decoded
			// non-ASCII names as UTF-8.
			response.setCharacterEncoding("UTF-8");
			PrintWriter out = response.getWriter();
		logger.log(Level.INFO,"Account list to return is "+list);
				out.print(list);
				out.close();
		}
		
		String action = request.getParameter("action");
		// getSupportType returns the details of plan supPlanId as XML-like tags; supPlanId must
		// parse as a long or the request ends in the catch.
		if( "getSupportType".equals(action) )
		{
			//SupportPlanId		
			String supPlanId = request.getParameter("supPlanId");
			// The plan's type ID selects the type name, and the type name picks which counts and
			// costs are read.
			Long supPlanTypeId = (Long)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),new Long(supPlanId),0), "SUPPORTPLANTYPEID");		
			String supPlanTypeName = (String)DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition", new Criteria(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPEID"),supPlanTypeId,0), "SUPPORTPLANTYPENAME");		
			// Fields not used by the plan's type keep these defaults, so an Hour Based plan
			// reports noofIncidents 0 and costPerIncident 0.00.
			String noofHours = "0";
			String costPerHour = "0.00";
			String noofIncidents = "0";
			String costPerIncident = "0.00";
			String totalCost = "0.00";

			if( "Hour Based".equals(supPlanTypeName) )
			{
				noofHours =((Long) DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),new Long(supPlanId),0), "NOOFHOURS")).toString();
				Double costPerHourDo = (Double)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),new Long(supPlanId),0), "COSTPERHOUR");
				// A missing cost keeps the 0.00 default; otherwise getDouble2DecStr turns it into
				// the string sent back.
				if( costPerHourDo != null )
					costPerHour = ServiceDeskUtil.getDouble2DecStr(costPerHourDo);
				
			}
			else if( "Incident Based".equals(supPlanTypeName) )
			{
				noofIncidents = ((Long) DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),new Long(supPlanId),0), "NOOFINCIDENTS")).toString();
				Double  costPerIncidentDo = (Double)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),new Long(supPlanId),0), "COSTPERINCIDENT");
				if( costPerIncidentDo != null )
					costPerIncident = ServiceDeskUtil.getDouble2DecStr(costPerIncidentDo);
				
			}
			// Total cost is read for every plan, whatever its type name.
			Double totalCostDo = (Double)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),new Long(supPlanId),0), "TOTALCOST");
			if( totalCostDo != null )
				totalCost = ServiceDeskUtil.getDouble2DecStr(totalCostDo);

			// A type name other than 'Hour Based' or 'Incident Based' still appears here, with all
			// counts and unit costs at their defaults.
			String responseText = "<supDate>"	
								+ "<supPlanTypeName>"+supPlanTypeName+"</supPlanTypeName>"	
								+ "<noofHours>"+noofHours+"</noofHours>"	
								+ "<costPerHour>"+costPerHour+"</costPerHour>"	
								+ "<noofIncidents>"+noofIncidents+"</noofIncidents>"	
								+ "<costPerIncident>"+costPerIncident+"</costPerIncident>"	
								+ "<totalCost>"+totalCost+"</totalCost>"	
								+ "</supDate>";
			PrintWriter out = response.getWriter();
			logger.log(Level.INFO,"The responseText returning is "+responseText);
			out.print(responseText);
			out.close();
		}
		String addTimeEntry = request.getParameter("addNewTimeEntry");
		// addNewTimeEntry follows the account pattern for RequestChargeType rows: parse
		// newTimeEntryType from the raw query string, add it, then list every type.
		if(addTimeEntry!=null)
		{
			logger.log(Level.INFO,"Inside Time Entry Type addition");
			String typeName=null;
				// Same parsing rules as the account branch: prefix match on the name, last match
				// wins, value cut at the next '='.
				String[] typeNameEN=request.getQueryString().split("&");
				for(int cou=0;cou<typeNameEN.length;cou++)
				{
					if(typeNameEN[cou].startsWith("newTimeEntryType")) {
						typeName=URLDecoder.decode(typeNameEN[cou].split("=")[1],"UTF-8");
					}
				}

			DataObject dob=null;
				if(typeName!=null) 
				{
					logger.log(Level.INFO,"Inside Time Entry Type add method call");
					dob = addTimeEntryType(typeName);
				}
				
				Long tid=null;
				if(dob!=null && dob.containsTable("RequestChargeType"))
				{
					logger.log(Level.INFO,"Inside Time Entry  id set for select option");
					tid=(Long)dob.getFirstValue("RequestChargeType", "REQUESTCHARGETYPEID");
				}
			
			DataObject typeDO=getDataObjectForTimeEntry();
			Iterator typeRows=typeDO.getRows("RequestChargeType");
			String typelist="";
			if(tid!=null) {			
				logger.log(Level.INFO,"Inside Time Entry Type id set on String response");
			 	typelist="<div detail='SELECT'>"+tid.toString()+"</div>";
			}
			while(typeRows.hasNext())
			{
				logger.log(Level.INFO,"Inside Time Entry Type list loop");
				Row typerow=(Row)typeRows.next();
				Long typeId=(Long)typerow.get("REQUESTCHARGETYPEID");
				String timeName=(String)typerow.get("REQUESTCHARGETYPENAME");
				
				// The type ID goes in the accID attribute, the same attribute the account list
				// uses.
				typelist +="<div detail='LIST' accID ='"+typeId.toString()+"'>"+escapeHtml(timeName)+"</div>";
			}
			
			response.setContentType("text/html");
				response.setCharacterEncoding("UTF-8");
				PrintWriter out = response.getWriter();
		logger.log(Level.INFO,"Time Entry Type list to return is "+typelist);
				
				out.print(typelist);
				out.close();
				
		}
		
		String addNewDomain = request.getParameter("addNewDomain");
		
		// addNewDomain repeats the pattern for DomainInfo rows, reading the name from
		// newDomainName.
		if(addNewDomain!=null)
		{
			logger.log(Level.INFO,"Inside add New Domain addition");
			String domName=null;
				String[] domNameEN=request.getQueryString().split("&");
			for(int cou=0;cou<domNameEN.length;cou++)
				{
					if(domNameEN[cou].startsWith("newDomainName")) {
						domName=URLDecoder.decode(domNameEN[cou].split("=")[1],"UTF-8");
					}
				}

			DataObject dob=null;
				if(domName!=null) 
				{
					logger.log(Level.INFO,"Inside Domain Name add method call");
					dob = addDomainName(domName);
				}
				
				Long domainId=null;
				if(dob!=null && dob.containsTable("DomainInfo"))
				{
					logger.log(Level.INFO,"Inside Domain  id set for select option");
					domainId=(Long)dob.getFirstValue("DomainInfo", "DOMAINID");
				}
			
			DataObject domDO=getDataObjectForDomainName();
			Iterator domRows=domDO.getRows("DomainInfo");
			String domianlist="";
			if(domainId!=null) {			
				logger.log(Level.INFO,"Inside Domain  id set on String response");
			 	domianlist="<div detail='SELECT'>"+domainId.toString()+"</div>";
			}
			while(domRows.hasNext())
			{
				logger.log(Level.INFO,"Inside Domain Name list loop");
				Row domainRow=(Row)domRows.next();
				
				Long domId=(Long)domainRow.get("DOMAINID");
				String domainName=(String)domainRow.get("DOMAINNAME");
				
				// Domains are listed in whatever order getDataObjectForDomainName returns them, as
				// that query has no sort column.
				domianlist +="<div detail='LIST' accID ='"+domId.toString()+"'>"+escapeHtml(domainName)+"</div>";
			}
			
			response.setContentType("text/html");
				response.setCharacterEncoding("UTF-8");
				PrintWriter out = response.getWriter();
		logger.log(Level.INFO,"Domain list to return is "+domianlist);
				
				out.print(domianlist);
				out.close();
				
		}
		

		String emailCheck = request.getParameter("checkForEmail");

		System.out.println("For MAIL check ajax"+emailCheck);
		
		// checkForEmail reports which user, if any, has contactEmail as primary or second email.
		if(emailCheck!=null)
		{
String mailID= request.getParameter("contactEmail");
		System.out.println("MailID is"+mailID);
			DataObject doObj= null;
			String mailStr= "";
			// An empty or absent contactEmail skips the lookup, so the reply is the NO CONTACT
			// div.
			if(mailID != null && !mailID.equals(""))
			{
				doObj= mailCheckDO(mailID);
logger.log(Level.FINE,"DataObject is ==========" + doObj);
			}
			if(doObj!= null)
			{
			// Each table present adds its own div; one row per table is read through getRow, so if
			// several users match, one row of each table is reported.
			if(doObj.containsTable("AaaUser"))
			{
			Row aaauserRow= doObj.getRow("AaaUser");
			Long userID= (Long) aaauserRow.get("USER_ID");
			mailStr += "<div type='AAAUSER'>"+userID+"</div>";
			}
			else
			{
				mailStr += "<div type='none'>NO CONTACT</div>";
			}
			if(doObj.containsTable("AaaContactInfo"))
			{
			Row aaaConRow= doObj.getRow("AaaContactInfo");
			String emailID= (String) aaaConRow.get("EMAILID");
			mailStr += "<div type='AAACONTACTINFO'>"+escapeHtml(emailID)+"</div>";
			}
			if(doObj.containsTable("SDUser"))
			{
			Row sduserRow= doObj.getRow("SDUser");
			String status= (String) sduserRow.get("STATUS");
			String secondEmailId=(String) sduserRow.get("SECONDEMAILID");
			
			mailStr += "<div type='SDUSER'>"+escapeHtml(status)+"</div>";
			mailStr += "<div type='SDUSER'>"+escapeHtml(secondEmailId)+"</div>";
			}
			// HelpDeskCrew appears only when a crew row's TECHNICIANID matched the user's USERID
			// in mailCheckDO.
			if(doObj.containsTable("HelpDeskCrew"))
			{
			mailStr += "<div type='HELPDESKCREW'>"+"SUPPORT REP"+"</div>";
			}
			}
			else
			{
			mailStr += "<div type='none'>NO CONTACT</div>";
			}
			response.setContentType("text/html");
				String value= mailStr;         
				PrintWriter out = response.getWriter();
				logger.log(Level.INFO,"Vaule to return is "+value);
				out.print(value);
				out.close();
		}
	  }
	  catch(Exception e)
	  {
		e.printStackTrace();
	  }	
	}
	
	/**
	 * Replaces the five characters that matter in HTML text and attribute values with entities,
	 * e.g. Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;; other characters are copied unchanged and
	 * a null input returns null.
	 */
	private static String escapeHtml(String s)
	{
		if(s==null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for(int k=0;k<s.length();k++)
		{
			char ch = s.charAt(k);
			switch(ch)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Builds a map from component type name to that type's products, ordered by
	 * AlphabeticSortImpl. It reads all types in one SQL call, then for each type runs a copy of
	 * sql1 with COMPONENTNAME and COMPONENTID selected and the type's ID ANDed onto any existing
	 * criteria. doGet reads each inner map as product name to product ID. Types with no products
	 * are left out, and two types sharing a name keep only the one enumerated last.
	 */
	public TreeMap getProductList(SelectQueryImpl sql1) throws Exception
	{
		TreeMap prodTypeVsProdName_ProdList = new TreeMap(new AlphabeticSortImpl());

		// Keys are type IDs and values type names, both cast to String; each key must parse as a
		// long below.
		Hashtable prodTypeHash = DBUtilities.getInstance().getResultAsHashtable("SELECT COMPONENTTYPEID, COMPONENTTYPENAME FROM ComponentType");

		
		Enumeration et = prodTypeHash.keys();
		while( et.hasMoreElements() )
		{	
			// Cloning per type keeps the criterion and select columns added below off sql1; adding
			// them to sql1 itself would AND every earlier type's ID into later queries, leaving
			// them empty.
			SelectQueryImpl sql= (SelectQueryImpl)sql1.clone();
			String compTypeId = (String)et.nextElement();
			System.out.println("compTypeId : "+compTypeId);
			String compTypeName = (String)prodTypeHash.get(compTypeId);
			System.out.println("compTypeName : "+compTypeName);
			
			Column c1 = new Column("ComponentDefinition","COMPONENTNAME");
			Column c2 = new Column("ComponentDefinition","COMPONENTID");
			sql.addSelectColumn(c1);
			sql.addSelectColumn(c2);
			
			Criteria cr1 = sql.getCriteria();
			Column col1 = new Column("ComponentDefinition","COMPONENTTYPEID");
			Criteria cr2 = new Criteria(col1, new Long(compTypeId), 0);
			
			// With no caller criteria the type criterion stands alone; with the requester filter
			// from doGet it is ANDed on.
			if(cr1!=null)
			{
				cr1=cr1.and(cr2);
			}
			else
			{
				cr1=cr2;
			}
			sql.setCriteria(cr1);
			String prodQuery=RelationalAPI.getInstance().getSelectSQL(sql);
			System.out.println("prodQuery from WOUtil is : "+prodQuery);
			TreeMap tm = DBUtilities.getInstance().getResultAsTreeMap(prodQuery);
			System.out.println("TreeMap for "+compTypeName+" : "+tm);
			if(tm.size() != 0)
			{
				prodTypeVsProdName_ProdList.put(compTypeName, tm);
			}
		}
		System.out.println("The final Product list :: "+prodTypeVsProdName_ProdList);
			
		return prodTypeVsProdName_ProdList;
	}
	
	/**
	 * Fetches users whose AaaContactInfo EMAILID or SDUser SECONDEMAILID equals mailID, with their
	 * contact link rows and any HelpDeskCrew row. The contact tables are joined with join type 2
	 * and HelpDeskCrew with type 1. mailID is compared as given, while addNewUser stores emails
	 * lowercased.
	 */
	public DataObject  mailCheckDO(String mailID) throws Exception
	{
	System.out.println(" Inside the mailCheckDO  ");
	SelectQuery sq =  new SelectQueryImpl(new Table("AaaUser"));
	Join j = new Join("AaaUser","SDUser", new String[]{"USER_ID"}, new String[] {"USERID"}, 2);	 
	sq.addJoin(j);
	Join j2 = new Join("AaaUser","AaaUserContactInfo", new String[]{"USER_ID"}, new String[] {"USER_ID"}, 2);	 
	sq.addJoin(j2);
	Join j3 = new Join("AaaUserContactInfo","AaaContactInfo", new String[]{"CONTACTINFO_ID"}, new String[] {"CONTACTINFO_ID"}, 2);	 
			sq.addJoin(j3);
	
	Join join6 = new Join("SDUser","HelpDeskCrew",new String[]{"USERID"},new String[]{"TECHNICIANID"},1);
	sq.addJoin(join6);
	 
	
	Criteria crit = new Criteria(new Column("AaaContactInfo","EMAILID"), mailID, 0);
	Criteria crit1 = new Criteria(new Column("SDUser","SECONDEMAILID"), mailID, 0);
	crit = crit.or(crit1);
	
	System.out.println("The criteria for mail checking is "+crit);
	sq.setCriteria(crit);
	System.out.println("Theselectquery for mail checking is "+sq);
	
	// Columns of all five tables are selected so doGet can test each one with containsTable.
	sq.addSelectColumn(new Column("AaaUser","USER_ID"));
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
	 * Creates a requester in one add call: AaaUser, SDUser marked ACTIVE, AaaContactInfo with
	 * email and landline, the AaaUserContactInfo link, and an ACTIVE AaaUserStatus row, sharing
	 * one timestamp. Returns the DataObject that add gives back, from which doGet reads
	 * FIRST_NAME.
	 */
	public  DataObject addNewUser(String email , String fullName, String contactNo) throws Exception
	{
		
		if(email!=null)
		{
			email = email.toLowerCase();
		}
		DataObject userAdded = null;
		
		DataObject addUserDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
	
		long now = System.currentTimeMillis();
		//Aaauser Table entry
		Row r_aaUser= new Row("AaaUser");
		// The email stands in as first name only when no name is given; if both are null,
		// FIRST_NAME is set to null.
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
			//SDUser Table entry
			Row r_sdUser= new Row("SDUser");
			// USER_ID is read from the unsaved AaaUser row so SDUser, AaaUserContactInfo and
			// AaaUserStatus carry the same value; all of them go in the same add call.
			r_sdUser.set("USERID",r_aaUser.get("USER_ID"));
			
				r_sdUser.set("STATUS","ACTIVE");
			
			addUserDO.addRow(r_sdUser);
			// AAAContactInfo Table entry
			Row r_contact= new Row("AaaContactInfo");
			if(email!=null)	
			{
				r_contact.set("EMAILID",email);
			}
			
			if(contactNo!=null)
			{
				r_contact.set("LANDLINE",contactNo);
			}
			addUserDO.addRow(r_contact);
			//AaaUserContactInfo Table Entry
			Row r_user_contact=new Row("AaaUserContactInfo");
			r_user_contact.set("USER_ID",r_aaUser.get("USER_ID"));
			// CONTACTINFO_ID likewise comes from the unsaved contact row, linking the user to it.
			r_user_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
			addUserDO.addRow(r_user_contact);
	
			Row userStatusRow = new Row("AaaUserStatus");
			userStatusRow.set("USER_ID",r_aaUser.get("USER_ID"));
			userStatusRow.set("STATUS","ACTIVE");
			userStatusRow.set("UPDATEDTIME",new Long(now));
			
			addUserDO.addRow(userStatusRow);
		
		
		userAdded = ResourcesUtil.getInstance().getPersistenceRemote().add(addUserDO);
		return userAdded;
	}
	
	/**
	 * Fetches ORG_ID and NAME of every organization that has a Customer row with the same ID, with
	 * no criteria or sort.
	 */
	public DataObject getDataObjectForAccount() throws Exception
	{
		
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("AaaOrganization"));
		Join join1 = new Join("AaaOrganization","Customer",new String[]{"ORG_ID"},new String[]{"CUSTOMER_ID"},2);
		
				sqImpl.addJoin(join1);	
				sqImpl.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
				sqImpl.addSelectColumn(new Column("AaaOrganization","NAME"));
						DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		
		return custDO;
	}
	
	
		/**
		 * Adds an organization with its name and creation time plus its dependent rows: a postal
		 * address, the org-to-address link, an empty contact info row, the org-to-contact link,
		 * and a Customer row whose CUSTOMER_ID is the ORG_ID, which is what
		 * getDataObjectForAccount joins on.
		 */
		public DataObject addNewAccount(String accName) throws Exception
	{
		DataObject dobj1=ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_org = new Row("AaaOrganization");
		r_org.set("NAME", accName);
		r_org.set("CREATEDTIME", new Long(System.currentTimeMillis()));
		dobj1.addRow(r_org);
		
		Row r_address = new Row("AaaPostalAddress");
		// The postal address reuses the organization's ORG_ID value as its POSTALADDR_ID.
		r_address.set("POSTALADDR_ID", r_org.get("ORG_ID"));
		dobj1.addRow(r_address);
		
		Row r_org_address = new Row("AaaOrgPostalAddr");
		r_org_address.set("ORG_ID", r_org.get("ORG_ID"));
		r_org_address.set("POSTALADDR_ID", r_address.get("POSTALADDR_ID"));
		dobj1.addRow(r_org_address);
		
		Row r_contact = new Row("AaaContactInfo");
		dobj1.addRow(r_contact);
				Row r_org_contact = new Row("AaaOrgContactInfo");
		r_org_contact.set("ORG_ID", r_org.get("ORG_ID"));
		r_org_contact.set("CONTACTINFO_ID", r_contact.get("CONTACTINFO_ID"));
		dobj1.addRow(r_org_contact);
		
		Row r_cust = new Row("Customer");
		r_cust.set("CUSTOMER_ID", r_org.get("ORG_ID"));
		dobj1.addRow(r_cust);
		
		DataObject addOrgDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		
			return addOrgDO;
	}
	
		
	/**
	 * Adds one RequestChargeType row with the given name and returns what add returns; doGet reads
	 * REQUESTCHARGETYPEID from it.
	 */
	public DataObject addTimeEntryType(String typeName) throws Exception
	{
		DataObject addModDO = null;
			DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row r_reqChargeType = new Row("RequestChargeType");
					r_reqChargeType.set("REQUESTCHARGETYPENAME",typeName);
				
				dobj.addRow(r_reqChargeType);
				
				addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj);
				// exiting logs the returned DataObject at FINER under the class and method names
				// passed in.
				logger.exiting("RequestChargeTypeAction", "addReqChargeTypeInfo",addModDO);
				
		return addModDO;
	}
	
	/**
	 * Fetches the ID and name of every RequestChargeType row, unfiltered and unsorted.
	 */
	public DataObject getDataObjectForTimeEntry() throws Exception
	{
		
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("RequestChargeType"));
				sqImpl.addSelectColumn(new Column("RequestChargeType","REQUESTCHARGETYPEID"));
				sqImpl.addSelectColumn(new Column("RequestChargeType","REQUESTCHARGETYPENAME"));
						DataObject typeDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		return typeDO;
	}
	
	
	/**
	 * Adds one DomainInfo row with the given name; doGet reads DOMAINID from the result.
	 */
	public DataObject addDomainName(String domainName) throws Exception
	{
		DataObject addModDO = null;
			DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row r_domain = new Row("DomainInfo");
					r_domain.set("DOMAINNAME",domainName);
				
				dobj.addRow(r_domain);
				
				addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj);
				logger.exiting("SCPAJAX Util", "addDomainName",addModDO);
				
		return addModDO;
	}
	
	/**
	 * Fetches the ID and name of every DomainInfo row, with no filter or sort.
	 */
	public DataObject getDataObjectForDomainName() throws Exception
	{
		
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("DomainInfo"));
				sqImpl.addSelectColumn(new Column("DomainInfo","DOMAINID"));
				sqImpl.addSelectColumn(new Column("DomainInfo","DOMAINNAME"));
						DataObject domainDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
			
		return domainDO;
	}
}
