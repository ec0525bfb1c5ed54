/*
 * Turns a request form submitted without logging in into a work order. AddNew mode only clears the
 * form and shows the add page. A save finds the sender's email among contacts that are linked to a
 * user, and first creates the user when the ticket-creation setting allows it. It then builds the
 * WorkOrder, description, state and field rows in one data object, runs business rules and the SLA
 * lookup on it, saves it, attaches a matching service contract, applies the SLA again, and records
 * a CREATE history entry and a thread row. Failures are logged and the user goes back to the add
 * page.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.servicedesk.workorder.form.ByPassRequestForm;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action whose only field is the shared logger, so all data for a request lives in the form
 * and in local variables.
 */
public class ByPassRequestAction extends Action
{
        
     private static Logger logger=Logger.getLogger(ByPassRequestAction.class.getName());
        
     /**
      * Every return forwards to RequestAdd. The mode parameter is checked before the form's save
      * field, so AddNew wins even when save is also set.
      */
     public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	 {
                        ByPassRequestForm f =(ByPassRequestForm)form;
                        String mode=request.getParameter("mode");
                        if(mode!=null && mode.equals("AddNew"))
                        {
                            logger.log(Level.INFO,"Now return the new add page");
                            request.setAttribute("Process","AddNew");
                            // Clearing the form here makes the add page open empty instead of
                            // showing values from an earlier submit.
                            setFormNull(f);
                            return (mapping.findForward("RequestAdd"));
                        }
                        // save is non-null only on a submit. When it is null, control skips to the
                        // final clear-and-forward, which shows an empty form.
                        String save=f.getSave();
                        if(save!=null)
                        {
                            String name=f.getUserName();
                            String title=f.getTitle();
                            String fromAddress=f.getEmailID();
                            String desc=f.getDescription();
                            
                            Column col1 = new Column("AaaContactInfo","EMAILID");
                            logger.log(Level.FINE,"FFF col1 : "+col1);
                            // This criteria object is built once and reused for the second contact
                            // lookup after a new user is created.
                            Criteria crit1 = new Criteria(col1,fromAddress,0);
                            Long contactId = null;
                           
                            logger.log(Level.FINE,"FFF Getting the contactId");
                            try
                            {
                                logger.log(Level.FINE,"FFF Before first try for contactid");
                                // A failed lookup is only logged. contactId stays null and is then
                                // handled below like an unknown sender.
                                contactId = getContactIdForEmail(crit1);
                            }
                            catch (Exception eetnn)
                            {
                                logger.log(Level.INFO,"FFF Error in getting contactId");
                                eetnn.printStackTrace(); 
			}
                            try
                            {
                                 String mailTicketCreation = ServiceDeskUtil.getInstance().getTicketCreateDetails();
                                 logger.log(Level.INFO, "FFF contact_id : "+contactId);
                                 // Only these three settings let a submission go on. Any other
                                 // value, or null, takes the else branch, which adds a failure
                                 // message and returns the add page.
                                 if(mailTicketCreation != null && (mailTicketCreation.equals("RestrictUserAddition") || mailTicketCreation.equals("RestrictLogin") || mailTicketCreation.equals("EnableLogin")))
                                 {
                                    if(contactId == null)
                                    {
                                        // Creates the requester for an unknown sender and passes
                                        // the setting along. The contact is then looked up again
                                        // with the same email criteria.
                                        SelectQueryUtil.getInstance().addNewUser(fromAddress,name,mailTicketCreation);
                                        // The name is worked out after addNewUser, so it only
                                        // shows up in the log and in the error text. The part of
                                        // the address before the first @ becomes the name, and an
                                        // address without @ leaves the name as submitted.
                                        if(name == null || name.equals(""))
                                        {
                                            int index = fromAddress.indexOf("@");
                                            if(index != -1)
                                                name = fromAddress.substring(0,index);
                                        }
                                        logger.log(Level.INFO,"name  :::::::::::{0}",name); 
                                        logger.log(Level.FINE,"name  :::::::::::{0}:::::::::::::",name); 
                                        try
                                        {
                                            logger.log(Level.FINE,"FFF Before second try for contactid");
                                            contactId = getContactIdForEmail(crit1);
                                        }
                                        catch (Exception ettn)
                                        {
                                            logger.log(Level.INFO,"FFF Error in getting contactId the second time");
                                            ettn.printStackTrace(); 
                        }
			// There is still no linked contact after creation, so a MAIL_FETCHING error is
			// recorded and the user goes back to the add page. A failure while recording that
			// error is only logged.
			if(contactId == null)
			{
                                            logger.log(Level.INFO,"CONTACTID IS NULL.  SO RETURNING");
                                            try
                                            {
                                                ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","Unable to create a contact","Unable to create a contact using the emailid : "+fromAddress+" and sendersName : "+name+".  SO STOPPING THE THREAD");
                            }catch(Exception e){
                                                logger.log(Level.INFO,"CONTACTID IS NULL.in catch  SO RETURNING");
                                            }
                                            request.setAttribute("Message","Some Error occure try Again?");
                                            return (mapping.findForward("RequestAdd"));
			}
		    }
                                    //Contact ID Exists
                                    Column col2 = new Column("AaaUserContactInfo","CONTACTINFO_ID");
                                    logger.log(Level.FINE,"FFF col2 : "+col2);
                                    Criteria crit2 = new Criteria(col2,contactId,0);
                                    Long userID = null;
                                    logger.log(Level.FINE,"FFF Getting the UserID");
                                    try
                                    {
                                        // Maps the contact to its user, and that user becomes the
                                        // REQUESTERID of the new work order. A failed lookup
                                        // leaves userID null, which is handled just below.
                                        userID = (Long)DBUtilities.getInstance().getResultObject("AaaUserContactInfo",crit2,"USER_ID");
                    }
                                    catch (Exception eetnn)
                                    {
                                        logger.log(Level.INFO,"FFF Error in getting UserID");
                                        eetnn.printStackTrace(); 
                                    }
                                    logger.log(Level.INFO,"FFF userID : "+userID);
                                    if(userID == null)
                                    {
                                        logger.log(Level.INFO,"FFF on without login User Does not exist. SO RETURNING");
                                        try
                                        {
                                            ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","UserID is null","When trying to fetch the userid for the user : "+fromAddress+", it returns null.  SO STOPPING THE THREAD");
                                        }
                                        catch(Exception e)
                                        {
				logger.log(Level.INFO,"CONTACTID IS NULL.in catch  SO RETURNING");
			}
			request.setAttribute("Message","Some Error occure on processing try again??");
                                        return (mapping.findForward("RequestAdd"));
		    }
                                    try
                                    {
                                        // All rows of the new work order go into this one data
                                        // object, so the business rules, the SLA lookup and the
                                        // save all see them together.
                                        DataObject dataObj =	ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                                        logger.log(Level.FINE,"FFF Getting the dataObj through persistenceRemote");
                                        logger.log(Level.FINE,"FFF creating a new row");
		    
                                        Row woRow=new Row("WorkOrder");
				
                                        Row woDesc=new Row("WorkOrderToDescription");
                                        logger.log(Level.INFO,"FFF Before putting the userID : "+userID);
                                        woRow.set("REQUESTERID",userID);
		    
                                        logger.log(Level.FINE,"FFF Getting the dateInLong---");
                                        // CREATEDTIME and LASTUPDATED share one timestamp, which
                                        // is reused later as the OPERATIONTIME of the history
                                        // entry. COMPLETEDTIME starts at zero.
                                        Long crTimeLong = new Long(System.currentTimeMillis());
				logger.log(Level.INFO,"FFF crTimeLongVV : "+crTimeLong);
				
                                        woRow.set("CREATEDTIME",crTimeLong);
                                        woRow.set("LASTUPDATED",crTimeLong);
		    
                                        logger.log(Level.FINE,"FFF Setting the COMPLETEDTIME");
                                        woRow.set("COMPLETEDTIME",new Long("0"));
				
                                        logger.log(Level.INFO,"FFF Setting the TITLE"+title);
                                        woRow.set("TITLE",title);
				
                                        logger.log(Level.INFO,"FFF Setting the DESC"+desc);
                                        woDesc.set("FULLDESCRIPTION",desc);
		    
                                        String woDescription = desc;
                                        if(woDescription != null)
                                        {
                                            // The short DESCRIPTION column gets the text after
                                            // getUnHTMLTrimmedString with a limit of 245, while
                                            // WorkOrderToDescription keeps the full text. A null
                                            // description stays null in both.
                                            woDescription = StringUtil.getInstance().getUnHTMLTrimmedString(woDescription,245);
                                        }
				woRow.set("DESCRIPTION",woDescription);
				// Copies whatever WORKORDERID the WorkOrder row holds, so the description row
				// points to the same work order.
				woDesc.set("WORKORDERID",woRow.get("WORKORDERID"));
				dataObj.addRow(woDesc);
		    
				logger.log(Level.FINE,"FFF Setting the MODE");
                        Integer deptID = null;
				Integer emailModeID = DBUtilities.getInstance().getEmailModeID();
				woRow.set("MODEID",emailModeID);
		    
				logger.log(Level.FINE,"Getting the department id");
                                 // The department is taken from the requester, not from the form.
                                 deptID = DBUtilities.getInstance().getDepartmentOfRequester(userID);
				logger.log(Level.INFO,"after getting department id DEPTID is : "+deptID);
				logger.log(Level.FINE,"FFF Setting the DEPTID");
				woRow.set("DEPTID",deptID);    
		    
				// The Customer row carries the requester's support plan and, when known, the
				// account. These are inputs for the business rules and SLA lookup, and the row is
				// taken out of the data object before it is saved.
				Row custRow=new Row("Customer");
		    
				Long supPlanIdForRequester = CustomersUtil.getInstance().getSupportPlanIDForContact(new Long(userID.longValue()));
				custRow.set("CUSTOMERTYPE_ID",supPlanIdForRequester); 
				
                        Hashtable accountHash = CustomersUtil.getInstance().getCustomerNameForRequester(new Long(userID.longValue()));
				// A null or empty hash leaves CUSTOMER_ID unset on the Customer row.
				if(accountHash != null && accountHash.size() != 0)
				{
					Long accountOfRequester = (Long) accountHash.get("CustomerID") ; 
					custRow.set("CUSTOMER_ID",accountOfRequester);	
				}		    
				dataObj.addRow(custRow);    
				
				dataObj.addRow(woRow); 
				// Business rules run before the state and field rows are added. getSLAID returns a
				// data object that replaces dataObj, so every row added later goes into the
				// returned one.
				WorkOrderUtil.getInstance().applyBusinessRule(dataObj);
                        dataObj=WorkOrderUtil.getInstance().getSLAID(dataObj);
                        Integer SlaID=(Integer)dataObj.getFirstValue("WorkOrder","SLAID");
			logger.log(Level.INFO,"SLA ID DDD{0}",SlaID);
				logger.log(Level.FINE,"FFF WorkOrderStates table..."); 
		    
				Row woStatesRow=new Row("WorkOrderStates");
				woStatesRow.set("WORKORDERID",woRow.get("WORKORDERID"));
		    
				logger.log(Level.FINE,"FFF isoverdue"); 
				woStatesRow.set("ISOVERDUE", new Boolean(false));
		    
				logger.log(Level.FINE,"FFF isEscalated."); 
				woStatesRow.set("ISESCALATED", new Boolean(false));
		    
				woStatesRow.set("STATUSID", WorkOrderUtil.getInstance().getDefaultStatus());

                        woStatesRow.set("LEVELID", WorkOrderUtil.getInstance().getDefaultLevel());
                        logger.log(Level.FINE,"FFF dataObj(row) 2");
				logger.log(Level.FINE,"FFF Pr.add 2");
		    
				logger.log(Level.FINE,"FFF WorkOrderStates table..."); 
				Row wofieldsRow=new Row("WorkOrder_Fields");
				wofieldsRow.set("WORKORDERID",woRow.get("WORKORDERID"));
				dataObj.addRow(wofieldsRow);
				dataObj.addRow(woStatesRow);
				// Takes out the Customer row so that it is not part of the data object handed to
				// add below.
				dataObj.deleteRow(custRow);
				 
				ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj); 
		    
                        Long uID = null;
                        try
                        {
                            // Finds the user whose FIRST_NAME equals getMandatoryUser(). Its id
                            // becomes the owner of the CREATE history entry, and it stays null if
                            // the lookup fails.
                            uID = (Long)DBUtilities.getInstance().getResultObject("AaaUser",new Criteria(new Column("AaaUser","FIRST_NAME"),ServiceDeskUtil.getMandatoryUser(),0),"USER_ID");
                        }
                        catch (Exception eetnn)
                        {
                            System.out.println("FFF Error in getting UserID");
                            eetnn.printStackTrace(); 
                        }

                        Long woID = (Long)woRow.get("WORKORDERID");
                        Long reqID = (Long)woRow.get("REQUESTERID");
                        Criteria custcrit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),reqID,0);
                        // The customer for the contract search is looked up from the requester on
                        // the saved WorkOrder row.
                        Long customerID = (Long)DBUtilities.getInstance().getResultObject("Customer_Requester",custcrit,"CUSTOMER_ID");

                        SelectQueryImpl sqll = new SelectQueryImpl(new Table("WorkOrder_Product"));
                        sqll.addSelectColumn(new Column("WorkOrder_Product","*"));
                        // Reads every WorkOrder_Product row and then picks the one for this work
                        // order in memory with the prgood criteria.
                        DataObject dObjectt = ResourcesUtil.getInstance().getPersistenceRemote().get(sqll);
                        Long contractIDD = null ;
                        Criteria prgood = new Criteria(new Column("WorkOrder_Product","WORKORDERID"),woID,0);
                        Row productRow = dObjectt.getRow("WorkOrder_Product",prgood);
                        System.out.println("userRow:"+productRow);

                        // With a product row, the contract must match both the customer and the
                        // product, which is stored as COMPONENTID. PRODUCT_ID is read through its
                        // string form as an int, so a non-numeric value throws.
                        if(productRow!=null)
                        {
                            Object productIdObj =  productRow.get("PRODUCT_ID");
                            String productIdStr = productIdObj.toString();
                            int productId = Integer.parseInt(productIdStr);
			
                            Criteria prodcrit1 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);
                            Criteria critt = new Criteria(new Column("ServiceContract","COMPONENTID"),Integer.valueOf(productId),0);
			Criteria prodcrit4 = prodcrit1.and(critt);
                            contractIDD = (Long)DBUtilities.getInstance().getResultObject("ServiceContract",prodcrit4,"CONTRACTID");
    	      } 
                        else
                        {
                            // prId is always null here, so without a product row the contract
                            // search uses the customer together with a null COMPONENTID value.
                            String prId = null ;
                            if(prId == null)
                            {
                                Criteria prodcrit2 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);
				Criteria prcrit2 = new Criteria(new Column("ServiceContract","COMPONENTID"),prId,0);
				Criteria prodcrit3 = prodcrit2.and(prcrit2);
                                contractIDD = (Long)DBUtilities.getInstance().getResultObject("ServiceContract",prodcrit3,"CONTRACTID");
    	      }
    	    }
    	      // A WorkOrder_Contract row is added only when a contract was found. Otherwise the
    	      // work order has no contract.
    	      if(contractIDD != null)
    	      {
                            logger.log(Level.INFO,"Current contractID : {0}",contractIDD);
		Row contractrow =  new Row("WorkOrder_Contract");
    	      contractrow.set("WORKORDERID",woRow.get("WORKORDERID"));
    	      contractrow.set("CONTRACTID",contractIDD);
                            dataObj.addRow(contractrow);
			System.out.println("dataObj.addRow:"+dataObj);
		}
		    
                        // The first update saves the contract row. getSLAID then runs again on the
                        // updated data object, and the second update saves its result.
                        ResourcesUtil.getInstance().getPersistenceRemote().update(dataObj);
                        
                        dataObj = WorkOrderUtil.getInstance().getSLAID(dataObj);
    		ResourcesUtil.getInstance().getPersistenceRemote().update(dataObj);
    		
                        System.out.println("the admin user id for logging history is : "+uID);
    	      // The thread row points the work order at itself, because WORKORDERID and THD_WOID
    	      // both take its own id.
    	      Row woThRow = new Row("WorkOrder_Threaded");
                        woThRow.set("WORKORDERID", dataObj.getFirstRow("WorkOrder").get("WORKORDERID"));
                        woThRow.set("THD_WOID", dataObj.getFirstRow("WorkOrder").get("WORKORDERID")); 

                        //HistoryUpdate starts here
                        Row historyRow = new Row("WorkOrderHistory");
                        
                        // The CREATE history entry uses the id from the first WorkOrder row of the
                        // data object, the looked-up owner and the same creation timestamp.
                        historyRow.set("WORKORDERID", dataObj.getFirstRow("WorkOrder").get("WORKORDERID"));
                        historyRow.set("OPERATIONOWNERID", uID);
                        historyRow.set("OPERATION", "CREATE");
                        historyRow.set("OPERATIONTIME", crTimeLong);
                        DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                        historyDO.addRow(historyRow);
                        historyDO.addRow(woThRow);
                        // History and thread rows go into a separate data object that is added
                        // only after the work order has been saved.
                        ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
                        
                        //HistoryUpdate end here
                        ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.nonlogin.request.submit.success"));
    		  
    	      }
                                catch(Exception etp)
                                {
                                    logger.log(Level.INFO,"Exception occured when creating history.....{0}",etp);
                                    etp.printStackTrace();
                                    // Any exception while building or saving the work order ends
                                    // here. The user gets the failure message, and control
                                    // continues to the final clear-and-forward.
                                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.nonlogin.request.submit.failure"),false);
		    
                        }
                                 }
                                else{
                                     // Reached when the ticket-creation setting is none of the
                                     // three allowed values. The form is cleared and the add page
                                     // is returned at once.
                                     ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.nonlogin.request.submit.failure"),false);
                                    logger.log(Level.INFO,"All Adding process completed");
                          request.setAttribute("Message","Your Request is successfully added");
                                    setFormNull(f);
				 return(mapping.findForward("RequestAdd"));
		    }
                    }
                    catch(Exception e)
                    {
                        // Errors that escape the inner handlers are only printed. Control still
                        // goes on to clear the form and return the add page.
                        System.out.println("EEEEE:"+e);
                                }
                        }
                        // Shared exit after a successful save, an error caught above, or a request
                        // that had no save value.
                        setFormNull(f);
                        return(mapping.findForward("RequestAdd")); 
                }
                                
                /**
                 * Returns the CONTACTINFO_ID for the email only if an AaaUserContactInfo row also
                 * has that id. A contact with no linked user is treated the same as no contact and
                 * returns null, and lookup errors are passed on to the caller.
                 */
                private Long getContactIdForEmail(Criteria emailCrit) throws Exception
                {
                    Object cid = DBUtilities.getInstance().getResultObject("AaaContactInfo",emailCrit,"CONTACTINFO_ID");
                    if(cid == null)
                    {
                        return null;
                    }
                    // Goes through toString so any numeric type the lookup returns becomes a Long.
                    Long contactInfoId = new Long(cid.toString());
                    Object linked = DBUtilities.getInstance().getResultObject("AaaUserContactInfo",new Criteria(new Column("AaaUserContactInfo","CONTACTINFO_ID"),contactInfoId,0),"CONTACTINFO_ID");
                    return (linked == null) ? null : contactInfoId;
                }

                /**
                 * Clears the five form fields the action reads, including save, so a redisplayed
                 * form does not carry the last submitted values.
                 */
                private void setFormNull(ByPassRequestForm f)
		{
                    f.setUserName(null);
                    f.setTitle(null);
                    f.setEmailID(null);
                    f.setDescription(null);
                    f.setSave(null);
    }		
}
