/*
 * Serves the contact list page and, on request, merges contacts that share an email address. A
 * single execute call runs the optional bulk reconcile first, then loads the company list into the
 * request, then takes at most one branch: a name-prefix filter, a search, assigning contacts to an
 * account, or deleting contacts. The prefix and search branches return the list page at once. The
 * other paths load the requester view before forwarding, except a delete that came from an account
 * page, which redirects back to that account. The bulk reconcile builds its queries with
 * getContactSelectQueryForBulkReconcile, and account assignment is done by
 * AssignContactsToAccount.
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.customer.form.ContactListViewForm;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.customer.util.UserUtil;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is used to forward to the Contact List View
 *
 */
public class ContactListViewAction extends Action{
	private static Logger logger = Logger.getLogger(ContactListViewAction.class.getName());
	/**
	 * Each request builds a fresh ContactListViewForm, so form values set here are not carried
	 * between calls. Request parameters alone decide the branch, checked in this order:
	 * StartsWith, then forwardedFrom, then assignToAccount, then delete.
	 */
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// The page header text comes from the sdp.header.contacts key of the resource bundle for
		// this request.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contacts"));
		ContactListViewForm clvf = new ContactListViewForm();
                logger.log(Level.INFO, "Form class called for ContactListView======================{0}", clvf);
		SelectQuery custSqlImpl;
		Criteria criteria  = null;
		String startsWith = request.getParameter("StartsWith");
		// The delete flag is read from the form and falls back to the request parameter when the
		// form gives null.
		String delete = clvf.getDelete();
		if(delete == null)
		{
			delete = request.getParameter("delete");	
		}
		// A search can arrive as a parameter or, when forwarded from another action, as a request
		// attribute.
		String searchString = request.getParameter("forwardedFrom");
		if (searchString == null)
		{
			searchString = (String)request.getAttribute("forwardedFrom");
		}
		String assignToAccount = request.getParameter("assignToAccount");
                String accountId = request.getParameter("assignToId");
                logger.log(Level.INFO, "Assign To Account {0}", assignToAccount);
                logger.log(Level.INFO, "Assign To AccountID {0}", accountId);
                // The form's account id is always reset to "0", whichever branch runs later.
                clvf.setAssignToId("0");
		String bulkReconcile = request.getParameter("BulkReconcile");
		// Only the exact value "true" starts the reconcile; "TRUE" or a missing parameter skips
		// it.
		if (bulkReconcile != null && "true".equals(bulkReconcile))
		{
			logger.log(Level.INFO, "Entering Bulk Reconcile for contacts with same emailid");
			Vector emailVect = new Vector();
			//select query to form the dataobject. We need to get the list of userids which has the same emailids. Take each element from each row of DO and form a vector and then pass the vector as criteria to the select query again to get all records for that email id.
			//Get all the contact Complete Details
			SelectQuery sqImpl = getContactSelectQueryForBulkReconcile();
			// Every reconcile query uses the same filter: the Account_Manager and HelpDeskCrew ids
			// compared with null, and the SDUser status compared with RESIGNED using comparator 1.
			Criteria crit1 = new Criteria(new Column("Account_Manager","ACCMANAGERID"),null,0);
                        Criteria crit2 = new Criteria(new Column("HelpDeskCrew","TECHNICIANID"),null,0);
			Criteria crit3 = new Criteria(new Column("SDUser","STATUS"),"RESIGNED",1);
                        Criteria crit4 = crit1.and(crit2);
			Criteria criteria11 = crit4.and(crit3);
			sqImpl.setCriteria(criteria11);
			// This first pass reads every matching contact in one DataObject, with no row limit,
			// to collect the addresses to reconcile.
			DataObject contactEmailDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
			// For each AaaUser row, the primary email is reached through the user's
			// AaaUserContactInfo link row and then the AaaContactInfo row.
			Iterator it = contactEmailDO.getRows("AaaUser");
			String mail =null;
			while(it.hasNext())
			{
				Row r3 = null;
				Row r1 = null;
				Row r2 = null;
				Row row = (Row)it.next();
				if(row != null)
				{
					Long usrID = (Long)row.get("USER_ID");
					r1 = contactEmailDO.getRow("AaaUserContactInfo",new Criteria(new Column("AaaUserContactInfo","USER_ID"),usrID,0));
					if(r1 != null && r1.get("CONTACTINFO_ID") != null)
					{
						logger.log(Level.INFO, "r1.get(AAAUSERCONTACTINFO.CONTACTINFO_ID)"+r1.get("CONTACTINFO_ID"));
						r2 = contactEmailDO.getRow("AaaContactInfo",new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),(Long)r1.get("CONTACTINFO_ID"),0));
						if(r2 != null)
						{
							mail = (String) r2.get("EMAILID");
							if (mail != null)
							{
								mail = mail.trim();
								// Addresses that are empty after trimming are skipped, so only
								// real addresses become reconcile keys.
								if(!mail.equals("") && !mail.equals(" "))
								{
									emailVect.addElement(mail);
								}
							}
						}
					}
					// The SDUser row adds the secondary address, so each contact adds up to two
					// addresses. An address shared by two contacts is added once per contact and
					// is processed more than once.
					r3 = contactEmailDO.getRow("SDUser",new Criteria(new Column("SDUser","USERID"),usrID,0));
					if(r3 != null )
					{
						mail = (String) r3.get("SECONDEMAILID");
						if (mail != null)
						{
							mail = mail.trim();
							if(!mail.equals("") && !mail.equals(" "))
							{
								emailVect.addElement(mail);
							}
						}
					}	
				}
			}
			logger.log(Level.INFO, "Total EmailIds to process"+emailVect.size());
			Vector userIDVect  = new Vector();	
			String userIDString = "";
			// Each collected address is reconciled on its own. The query is rerun with the base
			// filter ANDed with "primary email or secondary email equals this address".
			for (int i = 0; i < emailVect.size(); i++) 
			{
				String email = null;
				email = (String)emailVect.get(i);
				logger.log(Level.INFO, "Processing Email ID"+email);
				getContactSelectQueryForBulkReconcile();
				crit1 = new Criteria(new Column("Account_Manager","ACCMANAGERID"),null,0);
                        	crit2 = new Criteria(new Column("HelpDeskCrew","TECHNICIANID"),null,0 );
				crit3 = new Criteria(new Column("SDUser","STATUS"),"RESIGNED",1);
				crit4 = crit1.and(crit2);
				Criteria crit5 = crit4.and(crit3);
				Criteria crit6 = new Criteria(new Column("AaaContactInfo","EMAILID"),email,0);
				Criteria crit7 = new Criteria(new Column("SDUser","SECONDEMAILID"),email,0);
				Criteria crit8 = crit6.or(crit7);
				Criteria crit9 = crit5.and(crit8);
				sqImpl.setCriteria(crit9);
				DataObject contactEmailDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
				Iterator it1 = contactEmailDO1.getRows("AaaUser");
				while(it1.hasNext()) 
				{
					Row row = (Row)it1.next();
					if(row != null)
					{
						Long usrID=(Long)row.get("USER_ID");
						userIDVect.addElement(usrID);
						// The matching ids go into a comma-separated string with no spaces, for
						// example "7,9,12" for users 7, 9 and 12.
						if("".equals(userIDString))
						{
							userIDString=usrID.toString();
						}
						else
						{						
							userIDString = userIDString+","+usrID;			
						}
					}
				}
				logger.log(Level.INFO, "Total userids to reconcile"+userIDVect.size());
				logger.log(Level.INFO, "userIDString"+userIDString);
				// A merge happens only when two or more contacts match the address. A single match
				// is left alone.
				if(userIDVect.size()>1)
				{
					// The first user is kept; records of the others are moved to it and the others are deleted.
					Long radioId=(Long)userIDVect.get(0);			
					logger.log(Level.INFO, "The radioId Long "+radioId);
					String newlist=userIDString;
					logger.log(Level.INFO, "The new list is "+newlist);
					// The delimiter splits on commas with any whitespace before them. hasNextLong
					// stops at the first token that is not a number.
					Scanner s = new Scanner(newlist).useDelimiter("\\s*,");
					Criteria c1 = null;
					Criteria c2 = null;
					Criteria c3 = null;
					Criteria c12 = null;
					Criteria c14 = null;
					Long secondID = null;
					long aLong=0;
					while(s.hasNextLong())
					{
						aLong=s.nextLong();
						Long userno = new Long(aLong);
						// The kept user is skipped, so the criteria below cover only the users
						// being merged away. For "7,9,12" these are 9 and 12.
						if(userno.longValue()==radioId.longValue())
						{
							logger.log(Level.INFO, "Inside if loop to avoid ");
							continue;
						}
						secondID=userno;
						Criteria c = null;
						Criteria c4 = null;
						Criteria c5 = null;
						Criteria c11 = null;
						Criteria c13 = null;
						// One equality criterion is built per merged user for each table that
						// refers to it. The kept user then replaces those ids.
						c = new Criteria(new Column("WorkOrder","REQUESTERID"),userno,0);
				    		c5 = new Criteria(new Column("Notes","USERID"),userno,0);
						c11 = new Criteria(new Column("AaaUser","USER_ID"),userno,0);
						c13 = new Criteria(new Column("Notification","RECIPIENTID"),userno,0);
						// Each criterion is ORed into its accumulator. For users 9 and 12, c1
						// becomes REQUESTERID=9 OR REQUESTERID=12.
						if( c1 == null )
						{
							c1 = c;
	                    				}
                    				else
                    				{
                        				c1=c1.or(c);
                    				}
						if( c2 == null)
						{
							c2 = c4;
						}
						else
						{
							c2=c2.or(c4);
						}
						if( c3 == null)
						{
							c3 = c5;
						}
						else
						{
							c3=c3.or(c5);
						}
						if( c12 == null)
						{
							c12 = c11;
						}
						else
						{
							c12=c12.or(c11);
						}
						if( c14 == null)
						{
							c14 = c13;
						}
						else
						{
							c14=c14.or(c13);
						}
					}
					// secondID holds the last merged id read, 12 in the example. It stays null
					// only when every listed id equals the kept id.
					Long secondNo=secondID;
					Criteria crit1nk1 = c1;
					Criteria crit2nk1 = c3;	
					Criteria crit3nk1 = c12;	
					Criteria crit13nk = c14;
              
					if(secondNo!=null)
					{
						try
						{
							// The merged user's primary email is looked up through the user select
							// query, with the contact-info columns added.
							Criteria cr1 = new Criteria(new Column("AaaUser","USER_ID"),secondNo,0);				
							SelectQuery secondq = AdminSelectQueryUtil.getInstance().getUserSelectQuery(cr1);	
							secondq.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));	
							secondq.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
			    				secondq.addSelectColumn(new Column("AaaUserContactInfo","USER_ID"));	
							DataObject querydata = ResourcesUtil.getInstance().getPersistenceRemote().get(secondq);	
											
							Row sr = querydata.getRow("AaaUser");
							Long secondId = (Long)sr.get("USER_ID");
							Criteria cr2 = new Criteria(new Column("AaaUserContactInfo","USER_ID"),secondID,0);	
							Long contacts1 = (Long)querydata.getValue("AaaUserContactInfo","CONTACTINFO_ID",cr2);
							Criteria cr3 = new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),contacts1,0);
							String secondEmail = (String)querydata.getValue("AaaContactInfo","EMAILID",cr3);
							if(secondEmail!=null)
							{
								Criteria criteriase =new Criteria(new Column("SDUser","USERID"),radioId,0 );
			               			// That primary email is stored as the kept user's
			               			// SECONDEMAILID. A failure here is logged and does not stop
			               			// the moves below.
			               			DBUtilities.getInstance().updateColumnStatus("SDUser", "SECONDEMAILID", secondEmail, criteriase);
							}
						}
						catch(Exception se)
						{
							logger.log(Level.INFO, " Exception while trying to update secondemail. {0}", se);
						}
					}
					try
                    			{
           		         		// Requests, notes and notifications are repointed to the kept user
           		         		// before the merged AaaUser rows are deleted. This way referencing
           		         		// rows are moved first. Any exception is logged, and the loop goes
           		         		// on to the next address.
           		         		DBUtilities.getInstance().updateColumnStatus("WorkOrder","REQUESTERID"  , radioId, crit1nk1);
						DBUtilities.getInstance().updateColumnStatus("Notes"    ,"USERID",radioId, crit2nk1);
						DBUtilities.getInstance().updateColumnStatus("Notification"   , "RECIPIENTID", radioId, crit13nk);
				                DBUtilities.getInstance().deleteRecord(crit3nk1);
                    			}
                    			catch(Exception dbe)
                    			{
                          			logger.log (Level.INFO, " Exception while trying to update. {0}", dbe);
                    			}
				}
				// Clearing the id list and string for each address keeps one address's users out
				// of the next address's merge.
				userIDString = "";
				userIDVect.clear();
				logger.log(Level.INFO,"After clearing all the elements in the vector"+userIDVect.size());
				logger.log(Level.INFO, "userIDString"+userIDString);
			}
			logger.log(Level.INFO, "Exiting Bulk Reconcile for contacts with same emailid");
		}//end of bulkreconcile check
		//List the customer details which will be displayed along with the Contacts in ListPage.
		try{
			// The company list is turned into the CustomerArrayList request attribute for the
			// page. On failure an error message is added and the page still renders.
			Hashtable customerHT  = CustomersUtil.getInstance().getCompanyList();
			ServiceDeskUtil.getInstance();
			ServiceDeskUtil.getAsArrayList(customerHT,request,"CustomerArrayList");
		}
		catch(DataAccessException dae){
			Hashtable ht = new Hashtable();
			ht.put("Default_Message","Error while fetching CustomerDetails");
			// Data access errors are routed by their error code, with a default message for codes
			// that have no specific text.
			AdminUtil.handleException(dae.getErrorCode(),request,ht);
			logger.log(Level.SEVERE, "Exception while fetching Customer details :"+dae);
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while fetching customer details :"+e);
			ServiceDeskUtil.addFailureMessage(request,"Error while fetching Accounts details",true);
		}
		// A name-prefix filter returns straight away, so the requester view below is not loaded
		// for this path.
		if(startsWith!= null)
		{
			request.setAttribute("startsWith",startsWith);
			logger.log(Level.INFO, "Entered startsWith != null");
			String keyword = startsWith+"*";
			// The prefix becomes a wildcard pattern on FIRST_NAME using comparator 2. For example,
			// "Jo" becomes "Jo*".
			criteria  = new Criteria(new Column("AaaUser","FIRST_NAME"),keyword,2,false);
			try
			{
				custSqlImpl = AdminSelectQueryUtil.getInstance().getUserSelectQuery(criteria);
				// The table model becomes the requesterModel attribute read by the list page.
				CVTableModelImpl model = (CVTableModelImpl)SelectQueryUtil.getInstance().getTableModel(custSqlImpl);				request.setAttribute("requesterModel",model);
				AdminUtil.getInstance();
				// The paging range for the list view is set from the model just built.
				AdminUtil.setListViewRange(request,model);
				logger.log(Level.INFO, " The model of customer view is.", model);
			}
			catch(Exception dae)
			{
				ServiceDeskUtil.addFailureMessage(request,"Error while listing the Contacts.",true);
				logger.log (Level.INFO, " Exception while trying to get the contacts List. {0}", dae);
			}
			return mapping.findForward("ContactListPage"); 
		}
		else if (searchString != null)
		{
			// In this branch startsWith is always null, so the attribute is set to null.
			request.setAttribute("startsWith",startsWith);
			logger.log(Level.INFO, "Entered searchString for Contact != null" + searchString);
			//get the request list based on the searchString and set the model object.
			try
			{
				// The search text is turned into a user criteria by the query utility, then run
				// through the same user select query as the prefix filter.
				criteria = AdminSelectQueryUtil.getInstance().getUserSearchCriteria(searchString);
				custSqlImpl = AdminSelectQueryUtil.getInstance().getUserSelectQuery(criteria);
				CVTableModelImpl model = (CVTableModelImpl)SelectQueryUtil.getInstance().getTableModel(custSqlImpl);
				request.setAttribute("requesterModel",model);
				//set the range
				AdminUtil.getInstance();
				AdminUtil.setListViewRange(request,model);
				logger.log(Level.INFO, " The model of customer view is.", model);
			}
			catch(Exception dae)
			{
				ServiceDeskUtil.addFailureMessage(request,"Error while listing the Contacts.",true);
				logger.log (Level.INFO, " Exception while trying to get the contacts List. {0}", dae);
			}
			return mapping.findForward("ContactListPage"); 
		}
                else if(assignToAccount != null)
                {
                  try
                  {
                      logger.log(Level.INFO, "Inside Assign to Account");
		      // The selected contact ids come from the delUserList checkboxes, the same parameter
		      // the delete branch uses.
		      String[] contactArray  = request.getParameterValues("delUserList");
                      logger.log(Level.INFO, "Contact Array to Assign to Account :{0}", contactArray);
                      logger.log(Level.INFO, "Contact Array to Assign to Account accountid:{0}", accountId);
		      String temp12[] = new String[0];
		      // The form's selection is cleared to an empty array before the assignment runs.
		      clvf.setDelUserList(temp12);
                      // A missing or non-numeric assignToId throws, as does a null contact list.
                      // The catch turns either into a failure message, and the page still renders.
                      boolean isAssign = AssignContactsToAccount(new Long(accountId), contactArray);
                      if(isAssign)
                      {
                          ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contacts.assign.account"));
                      }
                  }
                  catch(Exception e)
                   {
	                   ServiceDeskUtil.addFailureMessage(request,"Error while assign to Account",true);
                           logger.log(Level.INFO, "Exception while assign to Account ::::::{0}", e);
	           }
                }
		else if(delete!= null )
		{
			String selectCon[] = request.getParameterValues("delUserList");
			logger.log(Level.INFO, " The Selected ids to delete is.", selectCon);
			String temp[] = new String[0];
			clvf.setDelUserList(temp);
			// Users are deleted only when at least one id is selected. The account-page redirect
			// below is still checked either way.
			if ((selectCon != null) && (selectCon.length > 0))
			{
				UserUtil.getInstance().deleteUsers(selectCon,request);
			}
			 // A delete started from an account page goes back to that account instead of the
			 // contact list.
			 String FromAcc = request.getParameter("FromAcc");
			if(FromAcc != null)
			{
				String AccID = request.getParameter("AccId");
				ActionForward forward = mapping.findForward("CustomerPage");
				String path = forward.getPath();
				logger.log(Level.INFO, " Action forward path : {0}", path);
				// The forward is the configured CustomerPage path followed by
				// "?id=<AccId>&mode=view&from=ContactDelete".
				path = path +"?id="+AccID+"&mode=view&from=ContactDelete";
				forward = new ActionForward(path);
				path = forward.getPath();
				logger.log(Level.INFO, " Action forward path : {0}", path);
				return forward;
			}
		 }
		//To get the list of Requesters and set it to request scope.
		try
		{
			// Paths that did not return earlier load the requester custom view into request scope
			// before showing the list page.
			AdminUtil.getInstance().setCVToRequest("requester",request);
		}
		catch(Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request,"Exception while fetching the details of requesters",true);
			logger.log (Level.SEVERE, " Exception while trying to get the Requester List.",dae);
		}
		return mapping.findForward("ContactListPage"); 
	}
	/** 
	* <p> To construction the criteria to be deleted. The criteria is based on the selected request ids that has to be deleted.</p>
	* @param selectCon 
	*	  Selected checkboxes of the request list that has to be deleted.
	*/
	private Criteria getCriteria(String[] selectCon)
	{
		// The selected ids are ORed into one USER_ID equality criterion, for example USER_ID=3 OR
		// USER_ID=8. An empty array returns null, and a non-numeric id throws
		// NumberFormatException.
		Criteria criteria = null;
		for (int i=0;i<selectCon.length;i++)
		{
			System.out.println( "The selected request id is "+selectCon[i] );
			Criteria c = new Criteria(new Column("AaaUser","USER_ID"),new Long(selectCon[i]),0);
			if( criteria != null )
			{
				criteria = criteria.or(c);
			}
			else
			{
				criteria = c;
			}
		}
		System.out.println( " criteria "+criteria );
		logger.log (Level.INFO, " Criteria to delete on CONTACTLISTVIEW", criteria);
		return criteria;
	}
        /**
         * Links each contact id to the account, one contact at a time. It returns true once every
         * id is processed. An exception, such as from a non-numeric id, stops the loop, and the
         * contacts before it stay written.
         */
        public boolean AssignContactsToAccount(Long accID, String[] contactArr) throws Exception{
        logger.log(Level.INFO, "Account ID inside operation {0}", accID);
         for(int i=0;i<contactArr.length;i++)
               {
       		       Long userID = new Long(contactArr[i]);
                       logger.log(Level.INFO, "The userid which is to be changed {0}", userID);
                       Criteria criteria=new Criteria(new Column("Customer_Requester","REQUESTER_ID"),new Long(userID.longValue()),0);
                       // The contact's existing Customer_Requester rows decide whether to update
                       // or insert.
                       DataObject ch_DO=ResourcesUtil.getInstance().getPersistenceRemote().get("Customer_Requester",criteria);
                       // A contact already linked to an account has its CUSTOMER_ID overwritten,
                       // which moves it to the new account.
                       if(ch_DO.containsTable("Customer_Requester"))
			   {
		 	 	  DBUtilities.getInstance().updateColumnStatus("Customer_Requester","CUSTOMER_ID",new Long(accID.longValue()),criteria);
	      		  }
	      		  else
	      		  {		      
		              // A contact with no link gets a new Customer_Requester row pairing the
		              // account id with the requester id.
		              DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();             
		        	  Row r_custUser= new Row("Customer_Requester");
		        	  r_custUser.set("CUSTOMER_ID",accID);
		        	  r_custUser.set("REQUESTER_ID",new Long(userID.longValue()));
		        	  dobj1.addRow(r_custUser);
		        	 ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
	          	}
                
                 }
             return true;
         }

	/**
	 * <p>
	 *                This getContactSelectQueryForBulkReconcile method is used to get the contact details for bulk reconciliation process
	 */
	private SelectQuery getContactSelectQueryForBulkReconcile() throws Exception
	{
		// Builds the reconcile query from AaaUser, sorted by first name. Each call returns a new
		// query object.
		Table tb = new Table("AaaUser");
    		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
    		/**A range of 0 objects sets no limit, so that every contact is scanned*/
		Range range = new Range(1,0);
		sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("AaaUser","FIRST_NAME"),true);   
		sqImpl.addSortColumn(sc);	
    		//Query To display the details related to customer and contact.
		String[] baseTableColumns2 = {"USER_ID"};
		String[] referencedTableColumns2 = {"CONTACTINFO_ID"};
		// This join chain reaches the primary email: AaaUser to AaaUserContactInfo on USER_ID,
		// then on to AaaContactInfo on CONTACTINFO_ID.
		Join join2 = new Join("AaaUser", "AaaUserContactInfo", baseTableColumns2, baseTableColumns2, 1);
		sqImpl.addJoin(join2);
		String[] baseTableColumns3 = {"CONTACTINFO_ID"};
		String[] referencedTableColumns3 = {"CONTACTINFO_ID"};
		Join join3 = new Join("AaaUserContactInfo", "AaaContactInfo", baseTableColumns3, referencedTableColumns3, 1);
		sqImpl.addJoin(join3);
		String[] baseTableColumns5 = {"USER_ID"};
		String[] referencedTableColumns5 = {"USERID"};
                // SDUser is joined on USER_ID to USERID with join type 2, unlike the type 1 used
                // for the other joins. It supplies the secondary email and the status used in the
                // filter.
                Join join5 = new Join("AaaUser", "SDUser", baseTableColumns5, referencedTableColumns5, 2);
      		sqImpl.addJoin(join5);
      		String[] baseTableColumns6 = {"USERID"};
      		String[] referencedTableColumns6 = {"TECHNICIANID"};
      		// HelpDeskCrew and Account_Manager are joined from SDUser so the caller can compare
      		// their ids with null in its criteria.
      		Join join6 = new Join("SDUser", "HelpDeskCrew", baseTableColumns6, referencedTableColumns6, 1);
      		sqImpl.addJoin(join6);
		String[] baseTableColumns12 = {"USERID"};
      		String[] referencedTableColumns12 = {"ACCMANAGERID"};
      		Join join12 = new Join("SDUser", "Account_Manager", baseTableColumns12, referencedTableColumns12, 1);
      		sqImpl.addJoin(join12);
		// The selected columns are the ones the reconcile loop reads: the user id, the link and
		// contact-info ids, both email columns, and first name for the sort.
		sqImpl.addSelectColumn(new Column("AaaUser","USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUserContactInfo","USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
		sqImpl.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
                sqImpl.addSelectColumn(new Column("SDUser","USERID"));
                sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
		sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
		sqImpl.addSelectColumn(new Column("SDUser","SECONDEMAILID"));
		return sqImpl;
	}
}
