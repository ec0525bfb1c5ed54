/*
 * Shows and saves the requester details of one work order inside an inline frame. A request
 * without a Submit parameter renders an edit form that posts back to this same page and copies its
 * markup into the parent window. A request with Submit first calls updateRequester, which resolves
 * the requester, rewrites the work order, its account link and contact fields, and then calls
 * updateAccount, updateContract and an SLA recalculation in that order. It then reloads the work
 * order values through setRequestFormValues and reads them from the WOProp request attribute.
 * Finally it renders a read-only or inline-editable panel and a script that refreshes the parent
 * page.
 */
package org.apache.jsp.workorder;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.FieldDetail;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.logic.PresentTag;

/**
 * Unchecked warnings are silenced because the page works with raw Vector, Hashtable, HashMap,
 * ArrayList and List values throughout.
 */
@SuppressWarnings("unchecked")
public final class EditWOReqDetails_jsp extends HttpJspBase implements JspSourceDependent
{	
	/**
	 * Saves one submitted form in a fixed order: it resolves the requester, points the work order
	 * at them, syncs the account link and contract, writes contact info and requester UDFs, and
	 * finally recalculates SLA and due-by time. Only a failure in resolving the requester is
	 * rethrown. The later failures are printed and skipped, so earlier writes stay committed.
	 */
	public void updateRequester(String reqID, HttpServletRequest request) throws Exception{
		// The REQUESTERID field carries the requester's display name, not an id. The edit form
		// fills it with the display value, and below it is matched against contact names.
		String reqName = request.getParameter("REQUESTERID");
		String workID = request.getParameter("WORKORDERID");		
		String email = request.getParameter("EMAILID");
		String phone = request.getParameter("CONTACTNUMBER");
		String mobile = request.getParameter("MOBILENO");
		String acc = request.getParameter("CUSTOMERNAME");
		String subacc = request.getParameter("SUBCUSTOMERNAME");
		
		// Raw parameter values are written to standard output on every save.
		System.out.println(" reqID \t:\t"+reqID);
		System.out.println(" reqName \t:\t"+reqName);
		System.out.println(" workID \t:\t"+workID);
		System.out.println(" email \t:\t"+email);
		System.out.println(" phone\t:\t"+phone);
		System.out.println(" mobile \t:\t"+mobile);
		System.out.println(" acc \t:\t"+acc);
		System.out.println(" subacc \t:\t"+subacc);
		
		String userIDStr = null;
		try{
			// The typed name is compared with the stored name of the current requester. If they
			// match, the id is kept. Otherwise an existing contact with that name is used, or a
			// new user is created. Example: REQID 5 is named "A" and the form says "B"; if
			// getContactID("B") returns 12, userIDStr becomes "12".
			String name = ServiceDeskUtil.getInstance().getContactName(new Long(reqID));
			if(name == null || !name.equals(reqName)){
				Long id = ServiceDeskUtil.getInstance().getContactID(reqName);
				if(id == null){
					userIDStr = ServiceDeskUtil.getInstance().addNewUser(reqName).toString();
				}else{
					userIDStr = id.toString();
				}
			}else{
				userIDStr = reqID;
			}
			System.out.println(" Inside EditWOReqDetails User ID "+userIDStr);
		}catch(Exception e){
			System.out.println(" Exception Inside EditWOReqDetails while getting RequesterID"+e);
			throw e;
		}
		try{
			// Loads the work order row by id and switches REQUESTERID to the resolved id. Any
			// failure here is only printed, and the steps below still run.
			Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"),new Long(workID),0);
			DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
			Row woRow = woDO.getFirstRow("WorkOrder");
			woRow.set("REQUESTERID",new Long(userIDStr));
			woDO.updateRow(woRow);
			ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
		}catch(Exception e){
			System.out.println(" Exception Inside EditWOReqDetails while updating RequesterID in WorkOrder Table"+e);
		}
		// Both ids stay null when their fields are empty. updateAccount treats a null account as a
		// request to drop the link.
		Long custID =  null;
		Long subCustID =  null;
		if(acc!=null && !acc.equals("")){
			custID =  ServiceDeskUtil.getInstance().getOrganizationID(acc);
		}
		// A value of "0" is the value of the Choose option emitted in the sub-account select, so
		// it means no sub-account. A numeric value is taken as the id. Any other text falls back
		// to a lookup by name; for example, "17" gives 17, while "East" fails to parse and goes to
		// getOrganizationID("East").
		if(subacc!=null && !subacc.equals("") && !subacc.equals("0")){
			try{
				subCustID = Long.parseLong(subacc);
			}catch(Exception e){
				subCustID =  ServiceDeskUtil.getInstance().getOrganizationID(subacc);
			}
		}
		// Returns a status string that decides which follow-up steps run. Note that the submitted
		// REQID is passed here, not the resolved userIDStr.
		String woaccvalue = updateAccount(workID,reqID,custID,subCustID);
		// The contract is re-derived only when the account itself was added, changed or removed. A
		// sub-account-only change leaves it alone, because updateContract keys only on ACCOUNTID.
		if(woaccvalue != null && !woaccvalue.equals("same") && !woaccvalue.equals("updatedsubaccountid") && !woaccvalue.equals("false")){
			updateContract(workID);
		}
		try{
			System.out.println(" Inside EditWOReqDetails Editing Contact Details ");
			// The user is loaded by the resolved id, so the contact edits go to the newly chosen
			// or newly created requester.
			Row editUserRow = new Row("AaaUser");
			editUserRow.set("USER_ID", (new Long (userIDStr)));
			
			DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",editUserRow);
			// Contact info is only changed when the user already has a linked contact row. No
			// contact row is created here.
			if(editUserDO.containsTable("AaaUserContactInfo") ){
				Long editContID = (Long)editUserDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
				if( editContID != null ){
					Row editContRow = new Row("AaaContactInfo");
					editContRow.set("CONTACTINFO_ID",editContID);
					DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",editContRow);
					Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");
					// An empty value, a missing value or "-" clears the column to null. "-" is
					// what the read-only view shows for an empty value, so leaving it untouched in
					// the form clears the field.
					if(email != null && !email.equals("") && !email.equals("-")){
						editContactInfoRow.set("EMAILID",email);
					}else{
						editContactInfoRow.set("EMAILID",null);
					}
					if(phone != null && !phone.equals("") && !phone.equals("-")){
						editContactInfoRow.set("LANDLINE",phone);
					}else{
						editContactInfoRow.set("LANDLINE",null);
					}
					if(mobile != null && !mobile.equals("") && !mobile.equals("-")){
						editContactInfoRow.set("MOBILE",mobile);
					}else{
						editContactInfoRow.set("MOBILE",null);
					}
					editContactDO.updateRow(editContactInfoRow);
					ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
				}
			}
			// Requester UDFs are written only when the loaded user object includes a
			// Requester_Fields row.
			if(editUserDO.containsTable("Requester_Fields")){
				
				String UDF_CHAR1 = request.getParameter("UDF_CHAR1");
				String UDF_CHAR2 = request.getParameter("UDF_CHAR2");				
				String UDF_CHAR3 = request.getParameter("UDF_CHAR3");
				String UDF_CHAR4 = request.getParameter("UDF_CHAR4");
				String UDF_CHAR5 = request.getParameter("UDF_CHAR5");
				String UDF_CHAR6 = request.getParameter("UDF_CHAR6");
				String UDF_CHAR7 = request.getParameter("UDF_CHAR7");
				String UDF_CHAR8 = request.getParameter("UDF_CHAR8");
				String UDF_CHAR9 = request.getParameter("UDF_CHAR9");
				String UDF_CHAR10 = request.getParameter("UDF_CHAR10");
				String UDF_CHAR11 = request.getParameter("UDF_CHAR11");
				String UDF_CHAR12 = request.getParameter("UDF_CHAR12");
				
				String UDF_LONG1 = request.getParameter("UDF_LONG1");
				String UDF_LONG2 = request.getParameter("UDF_LONG2");				
				String UDF_LONG3 = request.getParameter("UDF_LONG3");
				String UDF_LONG4 = request.getParameter("UDF_LONG4");
				
				String UDF_DATE1 = request.getParameter("UDF_DATE1");
				String UDF_DATE2 = request.getParameter("UDF_DATE2");
				String UDF_DATE3 = request.getParameter("UDF_DATE3");
				String UDF_DATE4 = request.getParameter("UDF_DATE4");
				
				// Each text UDF follows the same rule as the contact fields: a real value is
				// stored, and an empty value or "-" stores null.
				if(UDF_CHAR1 != null && !UDF_CHAR1.equals("") && !UDF_CHAR1.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR1",UDF_CHAR1);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR1",null);
				}
				if(UDF_CHAR2 != null && !UDF_CHAR2.equals("") && !UDF_CHAR2.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR2",UDF_CHAR2);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR2",null);
				}
				if(UDF_CHAR3 != null && !UDF_CHAR3.equals("") && !UDF_CHAR3.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR3",UDF_CHAR3);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR3",null);
				}
				if(UDF_CHAR4 != null && !UDF_CHAR4.equals("") && !UDF_CHAR4.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR4",UDF_CHAR4);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR4",null);
				}
				if(UDF_CHAR5 != null && !UDF_CHAR5.equals("") && !UDF_CHAR5.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR5",UDF_CHAR5);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR5",null);
				}
				if(UDF_CHAR6 != null && !UDF_CHAR6.equals("") && !UDF_CHAR6.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR6",UDF_CHAR6);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR6",null);
				}
				if(UDF_CHAR7 != null && !UDF_CHAR7.equals("") && !UDF_CHAR7.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR7",UDF_CHAR7);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR7",null);
				}
				if(UDF_CHAR8 != null && !UDF_CHAR8.equals("") && !UDF_CHAR8.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR8",UDF_CHAR8);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR8",null);
				}
				if(UDF_CHAR9 != null && !UDF_CHAR9.equals("") && !UDF_CHAR9.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR9",UDF_CHAR9);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR9",null);
				}
				if(UDF_CHAR10 != null && !UDF_CHAR10.equals("") && !UDF_CHAR10.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR10",UDF_CHAR10);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR10",null);
				}
				if(UDF_CHAR11 != null && !UDF_CHAR11.equals("") && !UDF_CHAR11.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR11",UDF_CHAR11);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR11",null);
				}
				if(UDF_CHAR12 != null && !UDF_CHAR12.equals("") && !UDF_CHAR12.equals("-")){
					editUserDO.set("Requester_Fields","UDF_CHAR12",UDF_CHAR12);
				}else{
					editUserDO.set("Requester_Fields","UDF_CHAR12",null);
				}
				
				// Numeric UDFs are parsed with new Long. Text that is not a number throws here,
				// and the catch below then skips the whole Requester_Fields update. The contact
				// info saved above stays saved.
				if(UDF_LONG1 != null && !UDF_LONG1.equals("") && !UDF_LONG1.equals("-")){
					editUserDO.set("Requester_Fields","UDF_LONG1",new Long(UDF_LONG1));
				}else{
					editUserDO.set("Requester_Fields","UDF_LONG1",null);
				}
				if(UDF_LONG2 != null && !UDF_LONG2.equals("") && !UDF_LONG2.equals("-")){
					editUserDO.set("Requester_Fields","UDF_LONG2",new Long(UDF_LONG2));
				}else{
					editUserDO.set("Requester_Fields","UDF_LONG2",null);
				}
				if(UDF_LONG3 != null && !UDF_LONG3.equals("") && !UDF_LONG3.equals("-")){
					editUserDO.set("Requester_Fields","UDF_LONG3",new Long(UDF_LONG3));
				}else{
					editUserDO.set("Requester_Fields","UDF_LONG3",null);
				}
				if(UDF_LONG4 != null && !UDF_LONG4.equals("") && !UDF_LONG4.equals("-")){
					editUserDO.set("Requester_Fields","UDF_LONG4",new Long(UDF_LONG4));
				}else{
					editUserDO.set("Requester_Fields","UDF_LONG4",null);
				}
				// Dates are parsed with the pattern "dd MMM yyyy, HH:mm:ss", which matches the
				// calendar format set up on the form (seconds fixed at 00). Unlike the other
				// fields, a blank date is not cleared; the stored value is kept.
				if(UDF_DATE1 != null && !UDF_DATE1.equals("") && !UDF_DATE1.equals("-")){
					editUserDO.set("Requester_Fields","UDF_DATE1",new Long(DateTime.dateInLong(UDF_DATE1,"dd MMM yyyy, HH:mm:ss")));
				}
				if(UDF_DATE2 != null && !UDF_DATE2.equals("") && !UDF_DATE2.equals("-")){
					editUserDO.set("Requester_Fields","UDF_DATE2",new Long(DateTime.dateInLong(UDF_DATE2,"dd MMM yyyy, HH:mm:ss")));
				}
				if(UDF_DATE3 != null && !UDF_DATE3.equals("") && !UDF_DATE3.equals("-")){
					editUserDO.set("Requester_Fields","UDF_DATE3",new Long(DateTime.dateInLong(UDF_DATE3,"dd MMM yyyy, HH:mm:ss")));
				}
				if(UDF_DATE4 != null && !UDF_DATE4.equals("") && !UDF_DATE4.equals("-")){
					editUserDO.set("Requester_Fields","UDF_DATE4",new Long(DateTime.dateInLong(UDF_DATE4,"dd MMM yyyy, HH:mm:ss")));
				}
			}
			// A single update writes all the UDF changes made on editUserDO.
			ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
		}catch(Exception e){
			System.out.println(" Exception Inside EditWOReqDetails while editing Contact Info details "+e);
		}
		// The SLA is recalculated for every status except "same" and "false". Unlike the contract
		// step, this includes "updatedsubaccountid".
		if(woaccvalue != null && !woaccvalue.equals("same") && !woaccvalue.equals("false")){
			// The work order is fetched again so that the requester change committed above is part
			// of the object whose SLA is evaluated.
			Criteria workcrit = new Criteria(new Column("WorkOrder","WORKORDERID"),new Long(workID),0);
			DataObject workDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",workcrit);
			Row workRow = workDO.getFirstRow("WorkOrder");
			
			// This temporary Customer row carries the requester's support plan and account, so
			// that getSLAID can match rules against them. It is removed again before the update
			// and is never stored.
			Row custRow = new Row("Customer");
			
			System.out.println(" UserID :"+userIDStr);
			if( userIDStr !=null ){
				Long supPlanIdForRequester = CustomersUtil.getInstance().getSupportPlanIDForContact(new Long(userIDStr));
				System.out.println(" supPlanIdForRequester :"+supPlanIdForRequester);
				custRow.set("CUSTOMERTYPE_ID",supPlanIdForRequester);
				// CUSTOMER_ID is set only when the lookup returns a non-empty table with a
				// CustomerID entry. Otherwise only the support plan goes into the row.
				Hashtable accountHash = CustomersUtil.getInstance().getCustomerNameForRequester(new Long(userIDStr));
				System.out.println("Trying to get the account for contact : "+accountHash);
				if( accountHash != null && accountHash.size() != 0 ){
					Long accountOfRequester = (Long)accountHash.get("CustomerID");
					System.out.println("accountOfRequester : "+accountOfRequester);
					custRow.set("CUSTOMER_ID",accountOfRequester);
				}
			}
			workDO.addRow(custRow);
			// The old SLA and due-by time are captured before getSLAID runs, so the new values can
			// be compared against them.
			Integer slaID_Old = (Integer)workRow.get("SLAID");
			Long dueByTime_Old = (Long)workRow.get("DUEBYTIME");
			System.out.println(" SLA_OLD :"+slaID_Old);
			System.out.println(" DUE BY TIME_OLD : "+dueByTime_Old);
		
			// getSLAID works on a clone. Only SLAID and DUEBYTIME are copied back below, and only
			// when they changed.
			DataObject woDOCloned = (DataObject)workDO.clone();			
			woDOCloned = WorkOrderUtil.getInstance().getSLAID(woDOCloned);
			// The Customer row is removed here so that the update at the end does not persist it.
			workDO.deleteRow(custRow);
			Row woCRowNew = woDOCloned.getFirstRow("WorkOrder");
			Long dueByTime_New = (Long)woCRowNew.get("DUEBYTIME");
			Integer slaID_New = (Integer)woCRowNew.get("SLAID");
			System.out.println(" SLA_NEW :"+slaID_New);
			System.out.println(" DUE BY TIME_NEW : "+dueByTime_New);
			Long dueByTime = null;
			// The SLA counts as changed when exactly one side is null, or both are set and differ.
			// Example: old 3, new 5 takes the new due-by time. Old 3, new 3 keeps the old due-by
			// time even if the recalculated one differs.
			if((slaID_Old == null && slaID_New != null) || (slaID_Old != null && slaID_New == null) || 
							((slaID_Old != null && slaID_New != null) && (slaID_Old.intValue() != slaID_New.intValue()))){
				dueByTime = dueByTime_New;
				System.out.println("SLA changed, due by time changed. case 1 [dueByTime] : "+dueByTime );
			}else{
				dueByTime = dueByTime_Old;
				System.out.println("dueByTime remains same. case 3 [dueByTime] : "+dueByTime );
			}

			// DUEBYTIME is written only when it is non-null and differs from the stored value. If
			// the SLA is removed and the new due-by time is null, the old due-by time is kept.
			if((dueByTime != null && (dueByTime_Old == null || dueByTime.longValue() != dueByTime_Old.longValue()))){
				workRow.set("DUEBYTIME",dueByTime);
				workDO.updateRow(workRow);
			}
			// Uses the same change test as above, so SLAID and the due-by time move together
			// whenever the SLA really changed.
			if((slaID_Old == null && slaID_New != null) || (slaID_Old != null && slaID_New == null) || 
							((slaID_Old != null && slaID_New != null) && (slaID_Old.intValue() != slaID_New.intValue()))){
				workRow.set("SLAID",slaID_New);
				workDO.updateRow(workRow);
			}
		
			// A single update persists whichever of the two fields changed. It runs even when
			// neither did.
			ResourcesUtil.getInstance().getPersistenceRemote().update(workDO);
		}
	}
	/**
	 * Brings the work order's WorkOrder_Account row in line with the requested account and
	 * sub-account and returns what it did: "same", "updatedsubaccountid", "updated", "deleted" or
	 * "added". Database errors propagate to the caller.
	 */
	public String updateAccount(String chWorkOrderID,String chrequesterID,Long accID,Long subaccID)throws Exception{
		String wovalue = "false";
		Criteria wocustcrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),new Long(chWorkOrderID),0);
		// ACCOUNTID and SUBACCOUNTID are fetched with two separate lookups using the same work
		// order criteria.
		Long woCustomerID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"ACCOUNTID");
		Long woSubCustomerID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"SUBACCOUNTID");
		if( woCustomerID != null ){
			if( accID != null ){
				// Long.equals compares the values, so equal ids from separate lookups match.
				if( woCustomerID.equals(accID) ){
					if( subaccID!= null && woSubCustomerID!=null ){
						if( woSubCustomerID.equals(subaccID) ){
							wovalue = "same"; //Account and Subaccount is same ; no update needed;
						}else{
							DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account",wocustcrit1);
							editWodataObj.set("WorkOrder_Account","SUBACCOUNTID",subaccID);
							ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
							wovalue = "updatedsubaccountid";//subaccount only updated
						}
					}else if( subaccID == null && woSubCustomerID == null){
						wovalue = "same";
					}else if(subaccID == null || woSubCustomerID == null ){
						DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account",wocustcrit1);
						editWodataObj.set("WorkOrder_Account","SUBACCOUNTID",subaccID);
						ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
						wovalue = "updatedsubaccountid";//subaccount only updated
					}
				}else{
					// A different account overwrites both columns. The sub-account may become
					// null.
					DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account",wocustcrit1);
					editWodataObj.set("WorkOrder_Account","ACCOUNTID",accID);
					editWodataObj.set("WorkOrder_Account","SUBACCOUNTID",subaccID);
					ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
					wovalue = "updated";//Account and Subaccount updated
				}
			}else{
				// With no account requested, the link row is deleted even if a sub-account was
				// supplied. The sub-account is then ignored.
				ResourcesUtil.getInstance().getPersistenceRemote().delete(wocustcrit1);
				wovalue = "deleted";//Account and Subaccount deleted
			}
		}else{
			// A work order with no link gets a new row once an account is chosen, with the
			// sub-account stored as given, possibly null.
			if( accID != null ){
				DataObject addwodataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row accrow = new Row("WorkOrder_Account");
				accrow.set("WORKORDERID",new Long(chWorkOrderID));
				accrow.set("ACCOUNTID",accID);
				accrow.set("SUBACCOUNTID",subaccID);
				addwodataObj.addRow(accrow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(addwodataObj);
				wovalue = "added";//Account and Subaccount added
			}else{
				// If neither the stored link nor the request has an account, there is nothing to
				// write.
				wovalue = "same"; //Both Account and subaccount is NULL
			}

		}
		System.out.println(" value of wovalue is "+wovalue);
		return(wovalue);
	}
	/**
	 * Re-derives the work order's contract from its current account. It looks up a ServiceContract
	 * of that account whose dates match the current time, then updates, inserts or deletes the
	 * WorkOrder_Contract link to match. If there is no account, any existing link is removed.
	 */
	public void updateContract(String chWorkOrderID)throws Exception{
		Criteria wocustcrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),new Long(chWorkOrderID),0);
		Long woCustomerID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"ACCOUNTID");
		if( woCustomerID != null ){
			long wocurrTime = System.currentTimeMillis(); 
			Criteria wocontractcrit1 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),woCustomerID,0);
			// FROM_DATE is compared with the current time. TO_DATE must either compare with the
			// current time or be null, so a contract with no end date also qualifies.
			Criteria wocontractcrit2 = new Criteria(new Column("ServiceContract","FROM_DATE"),Long.valueOf(wocurrTime),7);
			Criteria contractcrit =wocontractcrit1.and(wocontractcrit2);
			Criteria contractcrit3 = new Criteria(new Column("ServiceContract","TO_DATE"),Long.valueOf(wocurrTime),5);
			Criteria contractcrit4 = new Criteria(new Column("ServiceContract","TO_DATE"),(Object)null,0);
			contractcrit = contractcrit.and(contractcrit3.or(contractcrit4));
			Long woContractID = (Long)DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit,"CONTRACTID");
			Criteria wocontractcrit6 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),0);
			Long wochContractID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Contract", wocontractcrit6, "CONTRACTID");
			if( woContractID != null ){
				if( wochContractID != null ){
					// If the link already points at the matching contract, nothing is written.
					if( !wochContractID.equals(woContractID) ){
						DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Contract",wocontractcrit6);
						editWodataObj.set("WorkOrder_Contract","CONTRACTID",woContractID);
						ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
					}
				}else{
					// A work order with no contract link gets a new row for the matching contract.
					DataObject wodataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					Row wocontractrow = new Row("WorkOrder_Contract");
					wocontractrow.set("WORKORDERID",new Long(chWorkOrderID));
					wocontractrow.set("CONTRACTID",woContractID);
					wodataObj.addRow(wocontractrow);
					ResourcesUtil.getInstance().getPersistenceRemote().add(wodataObj);
				}
			}else{
				// If the account has no matching contract, any existing link is dropped.
				if( wochContractID != null ){
					Criteria wocontractdel1 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),0);
					ResourcesUtil.getInstance().getPersistenceRemote().delete(wocontractdel1);
				}
			}
		}else{
			// If the work order has no account, any contract link is removed.
			Criteria wocontractcrit7 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),0);
			Long wochkContractID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Contract",wocontractcrit7,"CONTRACTID");
			if( wochkContractID != null ){
				ResourcesUtil.getInstance().getPersistenceRemote().delete(wocontractcrit7);
			}
		}
	}
	
	/**
	 * Lists the included fragments and exposes them through getDependants, so the JSP container
	 * can tell when those includes change.
	 */
	private static Vector _jspx_dependants;
	static {
		_jspx_dependants = new Vector(2);
		_jspx_dependants.add("/jsp/SDPIncludes.jspf");
		_jspx_dependants.add("/workorder/../workorder/ViewWOReqDetails.jspf");
	}
	
	public List getDependants() {
		return _jspx_dependants;
	}
	
	/**
	 * A pool of logic:present tag handlers shared by requests. It is created in _jspInit, released
	 * in _jspDestroy, and handlers are taken with get and handed back with reuse.
	 */
	private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
	
	public void _jspInit() {
		_jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
	}
	
	public void _jspDestroy() {
		_jspx_tagPool_logic_present_scope_name.release();
	}
	
	/**
	 * Writes the shared header (stylesheets and scripts), then takes one of two paths. If Submit
	 * is present, it saves and renders the refreshed panel, then returns. Otherwise it renders the
	 * edit form. Any throwable is routed to the page's exception handling.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;
		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context is created, so the writer is set up
			// for UTF-8.
			response.setContentType("text/html; charset=UTF-8");
			// No error page, a session is required, an 8 KB buffer and auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			
			out.write('\n');
			out.write("\n\n\n\n\n\n\n\n\n\n");
			
			SDResourceBundle bnd = new SDResourceBundle(request); 
			
			out.write('\n');
			
			String buildNum = SDDataManager.getInstance().getBuildNumber();
			
			// The build number is appended as a query string, so each build gets distinct
			// stylesheet and script URLs.
			out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
			out.print(buildNum);
			out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
			
			Locale loc = ResourcesUtil.getInstance().getLocale(request);
			
			String cssLink = "/style/style.css";
			
			// Chinese locales get their own stylesheet. Every other locale, and a null locale,
			// keeps the default.
			if( (loc != null) && (loc.getLanguage().trim().equalsIgnoreCase("zh")) ){
				cssLink = "/style/style_zh.css";
			}
			
			// Records in the request that the stylesheets have been written.
			request.setAttribute("CSS_SET", "true");
			
			out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
			out.print(cssLink);
			out.write('?');
			out.print(buildNum);
			out.write("\"/>\n");
			
			SDAuthorizationUtil.getInstance();
			
			// A session with a userType gets the full script loader, which also receives the
			// locale. Without one, only the common and validation scripts are included.
			if(request.getSession().getAttribute("userType") != null){
				
				out.write("\n<script type=\"text/javascript\" src=\"");
				out.print(request.getContextPath());
				out.write("/scripts/IncludeSDPScripts.js?");
				out.print(buildNum);
				out.write("\"></script>\n<script>includeSDPScripts('");
				out.print(request.getContextPath());
				out.write("', true, '");
				out.print(buildNum);
				out.write('\'');
				out.write(',');
				out.write('\'');
				out.print(loc.toString());
				out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
				
			}else{
				
				out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
				out.print(request.getContextPath());
				out.write("/scripts/common.js?");
				out.print(buildNum);
				out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
				out.print(request.getContextPath());
				out.write("/scripts/validation.js?");
				out.print(buildNum);
				out.write("\"></script>");
				
			}
			
			String sdUserType = (String)session.getAttribute("userType");
			
			out.write('\n');
			out.write('\n');
			
			out.write("\n\n\n\n\n<script src='/scripts/ITILCommon.js' type='text/javascript'></script>\n<script src=\"/scripts/prototype.js\" type=\"text/javascript\"></script>\n<script src=\"/scripts/controls.js\" type=\"text/javascript\"></script>\n\n<script src='");
			out.print(request.getContextPath());
			out.write("/components/javascript/viewcreation/DO.js' type='text/javascript'></script>\n<script src='");
			out.print(request.getContextPath());
			out.write("/components/javascript/FormUtils.js' type='text/javascript'></script>\n<html>\n\n");
			out.write('\n');
			out.write('\n');
			
		    	// The Update button on the edit form is named Submit, so its presence selects the
		    	// save path. Any other request renders the form.
		    	if((request.getParameter("Submit")!= null)){
		    		String reqID = request.getParameter("REQID");		    	
		    		String woID = request.getParameter("WORKORDERID");
		    		// The save has to run first, so that setRequestFormValues below reloads the
		    		// values that were just written.
		    		updateRequester(reqID,request);	
		    		// After this call the page reads the WOProp request attribute. It must be
		    		// present, because the copy loop dereferences it directly.
		    		WorkOrderUtil.getInstance().setRequestFormValues(new Long(woID),request);
		    		String contractName = null;
		    		String supportPlanName =null;
		    		Double contractcostperhour =null;
		    		Double costperincident=null;
		    		String supportPlanTypeName = null;
		    		Long supportPlanTypeID = null;
		    		String supportName = null;
		    		// The contract details are resolved in a chain: WorkOrder_Contract gives the
		    		// contract, ServiceContract gives its name and plan, SupportPlanDefinition
		    		// gives the plan name and type, SupportPlanTypeDefinition gives the type name,
		    		// and ServiceContractCost gives the rates.
		    		Criteria contractcrit = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),
		    				woID,0);
		    		Long contractID =(Long) DBUtilities.getInstance().getResultObject("WorkOrder_Contract",contractcrit, "CONTRACTID");
		    		if(contractID!=null && !contractID.equals("")){
		    			Criteria contractcrit1 = new Criteria(new Column("ServiceContract","CONTRACTID"),contractID,0);
		    			contractName =(String) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1, "CONTRACTNAME");
		    			Long supportPlanID= (Long) DBUtilities.getInstance().getResultObject("ServiceContract", contractcrit1,"SUPPORTPLAN_ID");
		    			Criteria contractcrit2= new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),supportPlanID,0);
		    			supportPlanName=(String) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2,"SUPPORTPLANNAME");
		    			supportPlanTypeID=(Long) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2,"SUPPORTPLANTYPEID");
		    			Criteria contractcrit3= new Criteria(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPEID"),supportPlanTypeID,0);
		    			supportPlanTypeName=(String) DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition",contractcrit3,"SUPPORTPLANTYPENAME");
		    			Criteria contractcrit4 = new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0);
		    			contractcostperhour=(Double) DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4,"COSTPERHOUR");
		    			costperincident=(Double) DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4,"COSTPERINCIDENT");
		    			// Type 1 maps to "hourbased", 2 to "incidentbased" and 3 to "fixed". Any
		    			// other type leaves supportName null, which makes the parent script blank
		    			// the cost fields.
		    			if((supportPlanTypeID!=null && !supportPlanTypeID.equals("")) && supportPlanTypeID.longValue() == 1){
		    				supportName="hourbased";
		    			}else if((supportPlanTypeID!=null && !supportPlanTypeID.equals("")) && supportPlanTypeID.longValue() == 2){
		    				supportName="incidentbased";
		    			}else if((supportPlanTypeID!=null && !supportPlanTypeID.equals("")) && supportPlanTypeID.longValue() == 3){
		    				supportName="fixed";
		    			}
		    		}
		    		String contractcost_unit = null;
		    		// With no criteria, this reads the CURRENCY value used as the unit label of
		    		// the contract cost.
		    		contractcost_unit=(String) DBUtilities.getInstance().getResultObject("DefaultConfigValue",null,"CURRENCY");
		    		System.out.println("EditWOReqDetails contractcost_unit"+contractcost_unit);
		    		// The work order values are copied from the Hashtable into a HashMap. The loop
		    		// runs once more than the number of keys; the hasMoreElements check makes the
		    		// extra pass do nothing, so each key is copied once.
		    		Hashtable probRow1 = (Hashtable)request.getAttribute("WOProp");
		    		HashMap probRow=new HashMap();
            				Object objKey=null;
            				Enumeration e2=probRow1.keys();
            				for(int i=0;i<=probRow1.size();i++)
            				{
				    		if(e2.hasMoreElements())
						{
							objKey=e2.nextElement();				
			    				probRow.put(objKey,probRow1.get(objKey));
					    	}		    		
				}
		    		// Holds only the requester id that the inline edit links pass to the browser
		    		// functions.
		    		HashMap woProp = new HashMap();
		        	woProp.put("REQUESTERID",reqID);
			   	// The UDF values are fetched for the REQID that was submitted.
			   	ArrayList ReqUdfFields = WorkOrderUtil.getInstance().getUserUDFValues(new Long(reqID));								   	
			   	ArrayList ReqFields = WorkOrderUtil.getInstance().getRequesterFieldDetails(probRow,ReqUdfFields,request);
			   	
			
				List UserRoles = (List)session.getAttribute("roleName");	
				String printmode = (String)request.getAttribute("printMode");
				
				out.write('\n');
				out.write('\n');
				out.write("\n\n<div id=\"ReqField_Old\" class='hide'></div>\n<div id=\"ReqDetails_ph\" style='display:none'></div>\n<div id=\"ReqDetails\">\n");
				
			 	String UserType = (String) session.getAttribute("userType");
				
				out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/calendar-win2k-1.css\">\n<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">\n\t");
				
				// Two fields share a row: a new row opens at every even index, and its class
				// alternates starting with evenRow. Example: with five fields, rows open at 0, 2
				// and 4 with classes evenRow, oddRow and evenRow.
				String cssClassReq = "oddRow";
			
				int blank=ReqFields.size();
				for(int cnt=0;cnt<ReqFields.size();cnt++){
			   		FieldDetail Reqdetail = (FieldDetail)ReqFields.get(cnt);
					
					
					String reqName =  Reqdetail.getName(); 
					String reqType =  Reqdetail.getType(); 
					Object reqValue =  Reqdetail.getValue();
					String reqDisVal = Reqdetail.getDisplayValue();
					// Blank-looking display values become "-". updateRequester treats "-" as empty
					// when it comes back.
					if(reqDisVal == null || reqDisVal.equals("") || reqDisVal.equals(" ") || reqDisVal.equals("N/A") || reqDisVal.equals("NULL")){
						reqDisVal = "-";
					}
					if(cnt % 2 == 0){
						if(cssClassReq.equals("oddRow")){
							cssClassReq = "evenRow";
						}else{
							cssClassReq = "oddRow";
						}
						
						out.write("<tr class='");
						out.print(cssClassReq);
						out.write('\'');
						out.write('>');
					}
					
					out.write('\n');
					out.write('\t');
					out.write('\t');
			
					// Only a Technician holding the ModifyAccounts role, outside print mode, gets
					// inline edit links. Everyone else gets plain text cells.
					if(UserType != null && UserType.equals("Technician") && UserRoles != null && UserRoles.contains("ModifyAccounts") && printmode == null){				
							if(reqName != null && reqName.equals("CUSTOMERNAME")){
				
				out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
				out.print(Reqdetail.getDisplayName());
				out.write("</b></div>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\" width=\"35%\">\n\t\t\t\t\t<div id=\"accountvalue\" style=\"float:left;\">");
				out.print(reqDisVal);
				out.write("</div>\n");
								// The Struts present tag renders its body only when a request
								// attribute named timeEntryAbsent exists. In that case a Check Now
								// link for the requester's account is added.
								PresentTag _jspx_th_logic_present_0 = (PresentTag)_jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
								_jspx_th_logic_present_0.setPageContext(_jspx_page_context);
								_jspx_th_logic_present_0.setParent(null);
								_jspx_th_logic_present_0.setName("timeEntryAbsent");
								_jspx_th_logic_present_0.setScope("request");
								int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
								if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
									// The body repeats while doAfterBody asks to evaluate it
									// again.
									do {
										
										out.write("\n<div style=\"float:left; padding-left:5px;\">[<a class='spotEdit' href='javascript:void(0)' onClick=\"checkAccount(");
										out.print(woProp.get("REQUESTERID"));
										out.write(");\" >");
										out.print(bnd.getString("sdp.request.timeentry.checknow"));
										out.write("</a>]</div>\n");
										int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
										if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
											break;
									} while (true);
								}
								// If the tag asks to skip the rest of the page, the service
								// returns at once and this handler is not handed back to the pool.
								if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
									return;
								_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
								
				out.write("\n\t\t\t\t</td>\n\t\t");
				} else if(reqName != null && reqName.equals("REQUESTERID")){
				
				out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
				out.print(Reqdetail.getDisplayName());
				out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\" width=\"35%\">\n\t\t\t\t\t");
				out.print(reqDisVal);
				out.write("\n</td>\n\t\t");
				}else{
				
				out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
				out.print(Reqdetail.getDisplayName());
				out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\" width=\"35%\">\n\t\t\t\t\t\n\t\t\t\t\t");
				// The sub-account pick list passes the work order id to loadDropDownValues. Every
				// other pick list passes the requester id.
				if(reqType.equals("Pick List")){
										if(reqName != null && reqName.equals("SUBCUSTOMERNAME")){
					
					out.write("\n\t\n<div id=\"subaccountvalue\"><a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadDropDownValues('");
					out.print(reqName);
					out.write("','WorkOrder','");
					out.print(woID);
					out.write("')\" val=\"");
					out.print(reqValue);
					out.write("\" id=\"");
					out.print(reqName);
					out.write("_RCUR\">");
					out.print(reqDisVal);
					out.write("</a><div id=\"");
					out.print(reqName);
					out.write("_RPH\" style='float:left;'></div></div>\n\t\t\t\t\t");
				}else{
										
											
					out.write("\n\t\t\t\t\t\t<a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadDropDownValues('");
					out.print(reqName);
					out.write("','WorkOrder','");
					out.print(woProp.get("REQUESTERID"));
					out.write("')\" val=\"");
					out.print(reqValue);
					out.write("\" id=\"");
					out.print(reqName);
					out.write("_RCUR\">");
					out.print(reqDisVal);
					out.write("</a><div id=\"");
					out.print(reqName);
					out.write("_RPH\" style='float:left;'></div>\n\t\t\t\t\t\t");
		
									}
				}else if(reqType.equals("Date/Time Field") || reqType.equals("Single Line") || reqType.equals("Multi Line") || reqType.equals("Numeric Field")){
					
					out.write("\n\t\t\t\t\t\t<a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadSimpleFields('");
					out.print(reqName);
					out.write("','WorkOrder','");
					out.print(woProp.get("REQUESTERID"));
					out.write('\'');
					out.write(',');
					out.write('\'');
					out.print(reqType);
					out.write("')\" val=\"");
					out.print(reqValue);
					out.write("\" id=\"");
					out.print(reqName);
					out.write("_RCUR\">");
					out.print(reqDisVal);
					out.write("</a><div id=\"");
					out.print(reqName);
					out.write("_RPH\"></div>\n\t\t\t\t\t\t");
				}
				
				
				out.write("\n\t\t\t\t</td>\n\t\t");
			}
					
					}else{
					
			
			out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
			out.print(Reqdetail.getDisplayName());
			out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\" width=\"35%\">\n\t\t\t\t\t");
			out.print(reqDisVal);
			out.write("\n\t\t\t\t</td>\n\t\t");
			
					}
				}
				// An odd field count leaves the last row half full, so it is padded with two empty
				// cells and closed. Example: five fields give three rows, and the last is padded.
				// An even count just closes the final row.
				if(blank%2 == 1){
				out.write("<td width=\"15%\">&nbsp;</td><td width=\"35%\">&nbsp;</td></tr>");
				}else{
				
				out.write("\n\t</tr>\n\t");
				}
				
				out.write("\n</table>\n</div>\n");
			
				
			//For refreshing the parent screen
			
				
				out.write("\n\t\t<script>\n\t\tparent.document.getElementById('requesterhref').innerHTML = '<a href=\"javascript:void(0)\" onclick=\"javascript:NewWindow(\\'RequesterDef.do?id=");
				// This script rebuilds the parent page's requester link from the reloaded values.
				// Names are HTML-escaped and then JS-escaped, because they end up inside a quoted
				// JavaScript string that is assigned to innerHTML.
				out.print(probRow.get("REQUESTERID"));
				out.write("&popUserDetails=true&mode=edit\\',\\'userdetails\\',\\'400\\',\\'250\\',\\'yes\\',\\'center\\')\" class=\"fontBlack\" id=\"requesterName_PH\" title=\"");
				out.print(bnd.getString("sdp.requests.viewrequest.userprofile"));
				out.write("\">");
				out.print(StringUtil.escapeJs(StringUtil.escapeHtml(String.valueOf(probRow.get("REQUESTERNAME")))));
				out.write("</a>';\n\t\tvar acc = ");
				// The id is printed as a bare script expression, so a missing value becomes the
				// literal null. The checks below hide the account link for null, empty or -1.
				out.print(probRow.get("CUSTOMERID"));
				out.write(";\n\t\tif(acc != null && acc != \"\" && acc != \"-1\" && acc != \"null\")\n\t\t{\n\t\t\tparent.document.getElementById(\"maindivshowaccount\").className = \"show\";\n\t\t\tparent.document.getElementById('showaccountnameonly').innerHTML = '(&nbsp;<a href=\"javascript:void(0)\" onclick=\"javascript:NewWindow(\\'CustomerDef.do?id=");
				out.print(probRow.get("CUSTOMERID"));
				out.write("&popAccountDetails=true&mode=view\\',\\'accountdetails\\',\\'400\\',\\'250\\',\\'yes\\',\\'center\\')\" class=\"fontBlack\" id=\"customerName_PH\" title=\"Account Details\">");
				out.print(StringUtil.escapeJs(StringUtil.escapeHtml(String.valueOf(probRow.get("CUSTOMERNAME")))));
				out.write("</a>';\n\t\t}\n\t\telse\n\t\t{\n\t\t\tparent.document.getElementById(\"maindivshowaccount\").className = \"hide\";\n\t\t}\n\t\tvar subacc = ");
				out.print(probRow.get("SUBCUSTOMERID"));
				out.write(";\n\t\tif(subacc != null && subacc != \"\" && subacc != \"-1\" && subacc != \"null\")\n\t\t{\n\t\t\tparent.document.getElementById(\"subaccounthref\").className = \"show\";\n\t\t\tparent.document.getElementById('changesubaccounthref').innerHTML = '<a href=\"javascript:void(0)\" onclick=\"javascript:NewWindow(\\'CustomerDef.do?id=");
				out.print(probRow.get("SUBCUSTOMERID"));
				out.write("&popAccountDetails=true&mode=view\\',\\'accountdetails\\',\\'400\\',\\'250\\',\\'yes\\',\\'center\\')\" class=\"fontBlack\" id=\"subcustomerName_PH\" title=\"Account Details\">");
				out.print(StringUtil.escapeJs(StringUtil.escapeHtml(String.valueOf(probRow.get("SUBCUSTOMERNAME")))));
				out.write("</a>';\n\t\t}\n\t\telse\n\t\t{\n\t\t\tparent.document.getElementById(\"subaccounthref\").className = \"hide\";\n\t\t}\n\t\tvar contID =  ");
				// The contract id is also printed as a bare expression. A work order with no
				// contract yields null and takes the branch that resets the contract fields to
				// "-".
				out.print(contractID);
				out.write(";\n\t\tif(contID != null && contID != \"\")\n\t\t{\n\t\t\tvar supName =  \"");
				out.print(supportName);
				out.write("\";\n\t\t/*\tparent.document.getElementById('ContractName').innerHTML = \"");
				out.print(contractName);
				out.write("\";\n\t\t\tparent.document.getElementById('supportPlanName').innerHTML = \"");
				out.print(supportPlanName);
				out.write("\";\n\t\t\tparent.document.getElementById('supportPlanTypeName').innerHTML = \"");
				out.print(supportPlanTypeName);
				out.write("\";*/\n\n//Edit option not working in contact Details View Request page\n\t\t\tparent.document.getElementById('CONTRACTNAME_PH').innerHTML = \"");
				// The contract name comes from the reloaded values, while the plan names come from
				// the lookups above.
				out.print(StringUtil.escapeJs(StringUtil.escapeHtml(String.valueOf(probRow.get("CONTRACTNAME")))));
				out.write("\";\n\t\t\tparent.document.getElementById('supportPlanName_PH').innerHTML='");
				out.print(StringUtil.escapeJs(StringUtil.escapeHtml(supportPlanName)));
				out.write("';\n\t\t\tparent.document.getElementById('supportPlanTypeName_PH').innerHTML='");
				out.print(StringUtil.escapeJs(StringUtil.escapeHtml(supportPlanTypeName)));
				// The cost label and value follow the plan type: per hour for hourbased, per
				// incident for incidentbased, and blank otherwise.
				out.write("';\n//Edit option not working in contact Details View Request page\n\n\n\n\t\t\tif(supName != null && supName == \"hourbased\") \n\t\t\t{\n\t\t\t\tparent.document.getElementById('labelcostperhour').innerHTML = '<b>");
				out.print(bnd.getString("sdp.request.timeentry.costperhour"));
				out.write("</b> (<b>");
				out.print(contractcost_unit);
				out.write("</b>)';\n\t\t\t\tparent.document.getElementById('costperhour').innerHTML = \"");
				out.print(contractcostperhour);
				out.write("\";\n\t\t\t}\n\t\t\telse if(supName != null && supName ==\"incidentbased\") \n\t\t\t{\n\t\t\t\tparent.document.getElementById('labelcostperhour').innerHTML = '<b>");
				out.print(bnd.getString("sdp.request.timeentry.costperincident"));
				out.write("</b> (<b>");
				out.print(contractcost_unit);
				out.write("</b>)';\n\t\t\t\tparent.document.getElementById('costperhour').innerHTML = \"");
				out.print(costperincident);
				out.write("\";\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tparent.document.getElementById('labelcostperhour').innerHTML = '&nbsp;';\n\t\t\t\tparent.document.getElementById('costperhour').innerHTML = '&nbsp;';\n\t\t\t}\n\t\t}\n\t\telse\n\t\t{\n//Edit option not working in contact Details View Request page\n\n\t\t\t/*parent.document.getElementById('ContractName').innerHTML = \"-\";\n\t\t\tparent.document.getElementById('supportPlanName').innerHTML = \"-\";\n\t\t\tparent.document.getElementById('supportPlanTypeName').innerHTML = \"-\";*/\n\t\n\n\t\t\tparent.document.getElementById('CONTRACTNAME_PH').innerHTML=\"-\";\n                        parent.document.getElementById('supportPlanName_PH').innerHTML='");
				out.print("-");
				out.write("';\n                        parent.document.getElementById('supportPlanTypeName_PH').innerHTML='");
				out.print("-");
				out.write("'\n//Edit option not working in contact Details View Request page\n\n\n\t\t\tparent.document.getElementById('labelcostperhour').innerHTML = '&nbsp;';\n\t\t\tparent.document.getElementById('costperhour').innerHTML = '&nbsp;';\n\t\t}\n\t\tparent.document.getElementById('spanDate_PH').innerHTML = '");
				// The reloaded due-by time is written to both places on the parent page where it
				// appears, so a recalculated SLA shows up right away.
				out.print(probRow.get("DUEBYTIME"));
				out.write("';\n\t\tparent.document.getElementById('DUEBYTIME_CUR').innerHTML = '");
				out.print(probRow.get("DUEBYTIME"));
				// The new panel replaces the parent's ReqDetails, the placeholder is cleared, and
				// the parent's progress indicator is closed.
				out.write("';\n\t\tparent.document.getElementById('ReqDetails').innerHTML = document.getElementById('ReqDetails').innerHTML;\n\t\tparent.document.getElementById('ReqDetails_ph').innerHTML = \"\";\n\t\tparent.closeProgressIndicator('");
				out.print(bnd.getString("sdp.common.processcomp"));
				out.write("', true);\n\t\t</script>\n");
				// Ends the save path without rendering the form. The finally block still releases
				// the page context.
				return;
		}		
			
		String reqID = request.getParameter("REQID");
		
			// The form path relies on REQID being present and numeric; it is used for the UDF
			// lookup below.
			reqID = reqID.trim();
		String woID = request.getParameter("WORKORDERID");
		// Uses the same reload-and-copy sequence as the save path, so the form starts from the
		// stored values.
		WorkOrderUtil.getInstance().setRequestFormValues(new Long(woID),request);
		
   		Hashtable probRow1 = (Hashtable)request.getAttribute("WOProp");
   		
   		HashMap probRow=new HashMap();
   		Object objKey=null;
   		Enumeration e2=probRow1.keys();
   		for(int i=0;i<=probRow1.size();i++)
   		{
   			if(e2.hasMoreElements())
   			{
   				objKey=e2.nextElement();				
   			 probRow.put(objKey,probRow1.get(objKey));
   			}		    		
   		}   		 
   		ArrayList udfFields = WorkOrderUtil.getInstance().getUserUDFValues(new Long(reqID));
		ArrayList fields = WorkOrderUtil.getInstance().getRequesterFieldDetails(probRow,udfFields,request);
	
		// The page checks whether any RequestCharges row exists for the work order. If one does,
		// the requester is read-only and the sub-account becomes a select list. If none does, the
		// requester is editable with autocomplete and the sub-account is read-only.
		Criteria reqchcrit = new Criteria(new Column("RequestCharges","WORKORDERID"),new Long(woID),0);
   		Long reqchcpresent = (Long)DBUtilities.getInstance().getResultObject("RequestCharges",reqchcrit,"REQUESTCHARGEID");   		
   		
			
			out.write("\n<script>");
			out.print(SDUtil.getCategoryJS());
			// The form posts back to this page into the ReqQuickEdit frame. The hidden WORKORDERID
			// and REQID fields carry the ids that the save path reads.
			out.write("</script>\n<div id=\"ReqDetInFrame\">\n<table cellspacing=0 cellpadding=0 border=0 width=100%><tr><td>\n<form name=\"RequesterForm\" action=\"/workorder/EditWOReqDetails.jsp\" method=\"POST\" target=\"ReqQuickEdit\"> \n\t<input type='hidden' name=\"WORKORDERID\" value=\"");
			out.print(woID);
			out.write("\">\n\t<input type='hidden' name=\"REQID\" value=\"");
			out.print(reqID);
			out.write("\">\n\t<input type='hidden' name='FROM' value=\"INLINE\">\n\t<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">\n\t");
	
	
	//For displaying the requester fields
	
	String css = "oddRow";
	// Collects calendar setup calls for date fields. They are emitted only after the form markup
	// has been copied into the parent page, where the inputs then exist.
	StringBuilder calDet = new StringBuilder();
	int blank1=fields.size();
	for(int cnt=0;cnt<fields.size();cnt++)
	{
		FieldDetail detail = (FieldDetail)fields.get(cnt);
		
		String name = detail.getName(); 
		String type = detail.getType(); 
		Object value = detail.getValue();
		// The display value is trimmed, and is empty when there is none, so an empty input posts
		// an empty string that the save treats as blank.
		String DisplayValue = "";
		if(detail.getDisplayValue() != null){
			 DisplayValue = detail.getDisplayValue().trim();
		}
		
		ArrayList optsList =  detail.getAllowedValues(); 
		if(cnt % 2 == 0)
		{ 	
		if(css.equals("oddRow"))
				css = "evenRow";
			else
				css = "oddRow";
			
			out.write("<tr class='");
			out.print(css);
			out.write('\'');
			out.write('>');
		
		}
		// The account name is read-only, but it is still posted as CUSTOMERNAME and resolved back
		// to an id by name on save.
		if(detail.getName()!= null && detail.getName().equals("CUSTOMERNAME")){
			
			out.write("\n<td nowrap valign='middle' width=\"15%\">\n\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
			out.print(detail.getDisplayName());
			out.write("</b>\n\t</td>\n\t\t<td width='35%' nowrap>\n\t\t\t<input type='text' name=\"");
			out.print(name);
			out.write("\" class=\"tfdisabled\" value=\"");
			out.print(DisplayValue);
			out.write("\" readonly=\"true\" style=\"width:75%\" id=\"");
			out.print(name);
			out.write("\"/>\n\t\t</td>\n\t\t");
		}else if(detail.getName()!= null && detail.getName().equals("REQUESTERID")){
				
			out.write("\n\t\t<td nowrap valign='middle' width=\"15%\">\n\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
			out.print(detail.getDisplayName());
			out.write("</b>\n\t</td>\n\t\n\t\t");
			
			if( reqchcpresent != null ){
				
				out.write("\n\t\t<td width='35%' nowrap><input type='text' name=\"REQUESTERID\" class=\"tfdisabled\" value=\"");
				out.print(DisplayValue);
				out.write("\" readonly=\"true\" style=\"width:75%\"/></td>\n\t\t");
			}else{
				
				// When the editable requester field loses focus, it triggers
				// autoFillContactDetails. Its input and suggestion ids are stored on the parent
				// window so the script at the end can attach an autocompleter.
				out.write("\n\t\t<td width='35%' nowrap><input type='text' name=\"REQUESTERID\" onblur=\"javascript:autoFillContactDetails(this.form);\" class=\"formStyle\" value=\"");
				out.print(DisplayValue);
				out.write("\" style=\"width:75%\" id=\"editWOReqSearch\" /><div id=\"search_requester\" class=\"autocomplete\" style=\"border:none;\"></div><script type=\"text/javascript\">\n\t\t\t\t\t\tparent[\"AutoCompleter_Input\"] = 'editWOReqSearch';\n\t\t\t\t\t\tparent[\"AutoCompleter_Div\"] = 'search_requester';\n\t\t\t\t\t</script> </td>\n\t\t");
			}
		}else if(detail.getName()!= null && detail.getName().equals("SUBCUSTOMERNAME")){
				
			out.write("\n\t\t<td nowrap valign='middle' width=\"15%\">\n\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
			out.print(detail.getDisplayName());
			out.write("</b>\n\t</td>\n\t<td width='35%' nowrap>\n\t\t");
			if( reqchcpresent == null ){
				
				out.write("\t\n\t\t<input type='text' name=\"");
				out.print(name);
				out.write("\" class=\"tfdisabled\" value=\"");
				out.print(DisplayValue);
				out.write("\" readonly=\"true\" style=\"width:75%\" id=\"");
				out.print(name);
				out.write("\"/>\n\t\t");
			}else{
				
				out.write("\n\t\t<select name=\"");
				out.print(name);
				out.write("\" class='formStyle' style=\"width:75%\">\n\t\t\t\t");
				// Text UDF pick lists get no Choose option. Other lists get one with value "0",
				// which the save reads as no sub-account.
				if(name.indexOf("UDF_CHAR") < 0){ 
					
					out.write("\n\t\t\t\t\t<option value=\"0\">----- ");
					out.print(bnd.getString("sdp.common.choose"));
					out.write(" -----</option>\n\t\t\t\t\t");
					
				}
					
					if(optsList != null){
					for(int opts=0;opts<optsList.size();opts++){
					CommonListForm listForm = (CommonListForm)optsList.get(opts);
					// The option whose id equals the current value's string form is marked
					// selected. With a null value, none is.
					if(value != null && listForm.getId().equals(value.toString()) ){
								out.write("<option value=\"");
								out.print(listForm.getId());
								out.write("\" selected>");
								out.print(StringUtil.escapeHtml(listForm.getName()));
								out.write("</option>");
							}else{
								out.write("<option value=\"");
								out.print(listForm.getId());
								out.write('"');
								out.write('>');
								out.print(StringUtil.escapeHtml(listForm.getName()));
								out.write("</option>");
							}
					}	
					}
				
				out.write("\n\t\t\t\t</select>\n\t\t");
			}
			out.write("\n\t\t</td>\n\t\t");
		}else{
			
				
			out.write("\n\n\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
			out.print(detail.getDisplayName());
			out.write("</b>\n\t\t</td>\n\t\t<td width='35%' nowrap>\n\t\t\t");
			
			if(type.equals("Pick List"))
			{
				
				out.write("\n\t\t\t\t<select name=\"");
				out.print(name);
				out.write("\" class='formStyle' style=\"width:75%\">\n\t\t\t\t");
				 if(name.indexOf("UDF_CHAR") < 0){
					out.write("\n\t\t\t\t\t<option value=\"0\">----- ");
					out.print(bnd.getString("sdp.common.choose"));
					out.write(" -----</option>\n\t\t\t\t\t");
					}
				
				
				if(optsList != null){
					for(int opts=0;opts<optsList.size();opts++){
					CommonListForm listForm = (CommonListForm)optsList.get(opts);
					
							if(value != null && listForm.getId().equals(value.toString()) ){
					
								out.write("<option value=\"");
								out.print(listForm.getId());
								out.write("\" selected>");
								out.print(StringUtil.escapeHtml(listForm.getName()));
								out.write("</option>");
							}else{
								out.write("<option value=\"");
								out.print(listForm.getId());
								out.write('"');
								out.write('>');
								out.print(StringUtil.escapeHtml(listForm.getName()));
								out.write("</option>");
							}
					}
				}
				out.write("\n\t\t\t\t</select>");	
			}			
			else if(type.equals("Date/Time Field"))
			{
				// The date button id is the field name plus "_but", and the calendar setup below
				// uses the same id.
				String buttonID = name+"_but";
				
				out.write("\n\t\t\t\t<input type=\"text\" value=\"");
				out.print(DisplayValue);
				out.write("\" name=\"");
				out.print(name);
				out.write("\" readonly=\"true\" class=\"formStyle\" style=\"width:75%\" id=\"");
				out.print(name);
				out.write("\"/> <a href=\"#\"><img src=\"/images/date.gif\" id=\"");
				out.print(buttonID);
				out.write("\" align='absmiddle' width=\"20\" height=\"15\" hspace=\"0\" vspace=\"3\" border=\"0\"></a>\n\t\t\t\t");
				// The format fixes seconds at 00, so the submitted text parses with the "dd MMM
				// yyyy, HH:mm:ss" pattern used in updateRequester.
				calDet.append("parent.Calendar.setup({inputField:'"+name+"',ifFormat:'%d %b %Y, %H:%M:00',showsTime:true,button:'"+buttonID+"',align:'Tl',singleClick:true});");
			}
			else if(type.equals("Single Line") || type.equals("Numeric Field")){
					out.write("<input type='text' name=\"");
					out.print(name);
					out.write("\" class=\"formStyle\" value=\"");
					out.print(DisplayValue);
					out.write("\" style=\"width:75%\" id=\"");
					out.print(name);
					out.write("\"/>");
			
			}
			else if(type.equals("Multi Line")){
					out.write("<textarea name=\"");
					out.print(name);
					out.write("\" class=\"formStyle\" style=\"width:75%\">");
					out.print(DisplayValue);
					out.write("</textarea>");
			}
			out.write("\n\t\t</td>\n\t\t");
		}
	}
	// Uses the same odd-count padding as the read-only panel.
	if(blank1%2 == 1){
		
		out.write("<td width=\"15%\">&nbsp;</td><td width=\"35%\">&nbsp;</td></tr>");
		
	}else{
	
		out.write("\n\t</tr>\n\t");
	}
	
	
	// The submit button carries the name Submit that the save path checks for. It submits only
	// when validateUserDet returns true.
	out.write("\n\t<tr class='rowOdd'>\n\t\t<td align='center' colspan=\"4\" valign='middle'>\n\t\t\t<input type='submit' name='Submit' value=\"");
	out.print(bnd.getString("sdp.home.reminderDisplay.update"));
	out.write("\" class='formStylebuttonAct' onClick=\"return validateUserDet(this.form);\">&nbsp;&nbsp;\n\t\t\t<input type='reset' name='Reset' value=\"");
	out.print(bnd.getString("sdp.common.reset"));
	out.write("\" class='formStylebutton'>\n\t\t\t<input type='button' name='Cancel' value=\"");
	out.print(bnd.getString("sdp.common.cancel"));
	// The form is moved into the parent's ReqDetails first, so the calendar setups that follow
	// find their inputs in the parent document.
	out.write("\" class='formStylebutton' onClick=\"replaceReqQuickEdit()\">\n\t\t</td>\n\t</tr>\t\n</table>\n</form>\n</td></tr></table>\n</div>\n<script>\nparent.document.getElementById('ReqDetails').innerHTML = document.getElementById('ReqDetInFrame').innerHTML;\n");
														out.print(calDet);
				// An autocompleter for requester names is attached only when the parent window
				// holds an input id, which is set when the editable requester field is rendered.
				out.write("\nif(parent[\"AutoCompleter_Input\"] != null) {\n\t\t\tnew parent.Ajax.Autocompleter(parent[\"AutoCompleter_Input\"], parent[\"AutoCompleter_Div\"], '/servlet/AJaxServlet?action=editWOReqDetailsUser', {paramName : 'REQUESTERID'});\n\t\t}\n</script>\n");
												
    } catch (Throwable t) {
      // SkipPageException is deliberately ignored. Any other throwable discards the buffered
      // output, if there is any, and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every exit, including the early returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
