/*
 * Serves every purchase-order screen of a Struts web application. It drives a multi-step wizard
 * (general, items, address, review) that builds a new or edited order across requests, and
 * single-shot modes that view, print, change the status of, receive items for, or delete a stored
 * order. execute first honours the ok and cancel flags on the form. It then dispatches on the
 * "mode" request parameter when a poID is given, then on whichever form button field is set, and
 * finally forwards to the page named by the "page" parameter or the form. Wizard state lives in
 * the session attributes "poDetails" (a Hashtable of header values, mostly strings), "itemsVec" (a
 * Vector of per-item Hashtables) and, when editing, "poDO" (the loaded DataObject);
 * resetFormParameters clears all three. setPODetails fills these from the database, setCosts
 * recomputes the money fields from itemsVec, and the addPurchaseOrder branch writes them back as
 * PurchaseOrder and PurchaseOrderExt rows.
 */
package com.adventnet.servicedesk.purchase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.purchase.form.PurchaseOrderForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * One Struts action instance can serve many requests at once, so per-user wizard data is held in
 * the session and the form bean; the only mutable field shared by all requests is the static
 * linkLevel.
 */
public final class PurchaseOrderAction extends CommonAction
{
	private static Logger logger = Logger.getLogger(PurchaseOrderAction.class.getName());
	/**
	 * Set once in the constructor to the ServiceDeskUtil singleton; used for two-decimal rounding
	 * helpers and for mapping database error codes to messages.
	 */
	private ServiceDeskUtil sdUtil = null;
	/**
	 * Used to turn newlines into "<br>" when text is prepared for HTML display rather than for
	 * editing in a textarea.
	 */
	private StringUtil strUtil = new StringUtil();
	/**
	 * Wizard step number handed to every view as the "linkLevel" attribute: the branches below set
	 * 1 for a fresh general page, 2 for items, 3 for address and 4 for review or edit. Because the
	 * field is static, the value set by one request is what later requests forward until some
	 * branch assigns it again.
	 */
	private static Integer linkLevel = 1;//to represent which hyperlink is selected

    public PurchaseOrderAction()throws Exception {
		super();
		sdUtil = ServiceDeskUtil.getInstance();
	}
 	/**
 	 * Branch order matters. The ok and cancel flags are checked before any mode, and mode branches
 	 * return before the form-button branches run. The item-changed branch does not return, so it
 	 * falls through to the addPurchaseOrder check and then to the page fallback. Any exception
 	 * from the inner logic is caught at the end and leads to the ModifyStatus page.
 	 */
 	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
    {
		boolean hasNotificationError = false;
		try {
            // Failures in the base action are printed and swallowed so that the purchase handling
            // below still runs.
            super.execute(mapping, form, request, response);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
		PurchaseOrderForm f=(PurchaseOrderForm) form;
		HttpSession session=request.getSession();
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.purchase"));
		
		logger.log(Level.FINE," Inside PurchaseOrderAction ");	
		request.setAttribute("searchModule", "Purchase");
		try{
			// Exposed as "currentDate" for the pages, and reused as the CreatedDate of a new order
			// built in the addPOA branch.
			String curTime=DateTime.dateString();
			logger.log(Level.FINE," curTime "+curTime);	
			request.setAttribute("currentDate",curTime);
			
			Long userID=com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().getLoggedInUserID(request);
            if(userID == null){
                userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
            }
			// The requester name is both shown on the page and copied into the form when a new or
			// edited order starts.
			String reqName=com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().getUserName(userID);
			// Organization whose name and address appear as the ordering party in the details
			// built by setPODetails and addPOA.
			Long userOrgID=com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().getAvailableOrganization();
		
			logger.log(Level.FINE," reqName "+reqName);
			request.setAttribute("reqName",reqName);
			
			// Maps vendor id keys to vendor names. It fills the session list "vendorArrayList"
			// only when non-empty, and is reused in the newPO edit path to map a stored vendor
			// name back to its key.
			Hashtable vendorHash=AssetUtil.getInstance().getAllVendor();
			if(vendorHash.size() > 0)
			{
				ServiceDeskUtil.getAsArrayList(vendorHash,session,"vendorArrayList");
			}
			
			request.setAttribute("currency",ServiceDeskUtil.getInstance().getDefaultCurrency());		
			
			// The mode branches below run only when poID is non-empty and is not the literal text
			// "null"; otherwise control passes to the newPO and form-button branches.
			String poID=request.getParameter("poID");
			String mode=request.getParameter("mode");
		
			// The ok flag is cleared before forwarding so that a later submit of the same form
			// bean does not take this branch again.
			if(f.getOk()!=null)//User click ok after the printing the POID ..
			{
				logger.log(Level.FINE," getOk ");
				f.setOk(null);
				return mapping.findForward("purchaseOrderListView");
			}
			else if(f.getCancel()!=null)//cancel the operation
			{
				// Finds the order being edited so the user returns to its view. The POID in the
				// session poDetails is tried first, then the id in the cached poDO; if neither
				// exists, a new order was being built and the list is shown.
				String tempPOID=null;
				Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
				if(poDetails!=null)//get the PO ID to go back to the PO view ...
				{
					tempPOID=(String)poDetails.get("POID");
				}
				if(tempPOID==null)
				{
					DataObject poDO=(DataObject)session.getAttribute("poDO");
					if(poDO!=null)
					{
						Row poRow = poDO.getFirstRow("PurchaseOrder");
						tempPOID=((Long)poRow.get("PURCHASEORDERID")).toString();
					}
				}
				
				// The reset must happen before setPODetails, because it nulls the session poDO and
				// poDetails that setPODetails with isEdit true then repopulates.
				resetFormParameters(f,session);
				f.setCancel(null);
				
				if(tempPOID==null)
				{	
					return mapping.findForward("purchaseOrderListView");					
				}
				else
				{
					setPODetails(new Long(tempPOID),userOrgID,request,true,session);
					request.setAttribute("poID",tempPOID);
					request.setAttribute("page",null);
					request.setAttribute("linkLevel",linkLevel);
					return mapping.findForward("POView");
				}
			}
			
			logger.log(Level.FINE," poID ------------> "+poID);
			if(poID!=null && !poID.equals("") && !poID.equals("null") && mode!=null)// check for the mode, if its view mode add the details using the poID
			{
				logger.log(Level.FINE," poID "+poID);

				// View and print share the same loading. The approver name and date come from the
				// newest status-history row whose current status equals the order's present
				// status; when no such row exists, the two attributes are left unset.
				if(mode.equals("view") || mode.equals("print"))//display the view page
				{
					System.out.println("Inside view");
					logger.log(Level.FINE," View Purchase Order ");
					request.setAttribute("poID",poID);
					
					DataObject poDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrder",new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(poID),0));
					Row poRow=poDO.getFirstRow("PurchaseOrder");
					Integer statusId=(Integer)poRow.get("STATUSID");
					String poCustomId=(String)poRow.get("POCUSTOMID");
					String statusName=getStatusName(statusId);
					String date=null;
					String userName=null;
					Row row=getPOStatusHistoryData(statusId,new Long(poID));
					if(row!=null){
					    Long userId=(Long)row.get("USERID");
						Long dateLong=(Long)row.get("MODIFICATIONDATE");
					    date= DateTime.longdateToString(dateLong,"dd-MMM-yyyy");
						userName=getUserName(userId);
						request.setAttribute("ApproverName", userName);
						request.setAttribute("ApprovedDate", date);
                    }
					
					// Records this order in the user's recent-items list each time it is viewed or
					// printed.
					ServiceDeskUtil.getInstance().updateRecentItemsList(new Long(poID),"PurchaseOrder",userID);

					// setPODetails returns false when the order or its item lines are missing or
					// loading fails, and in two of those cases it has already queued a failure
					// message; the list view is then shown instead.
					if(!setPODetails(new Long(poID),userOrgID,request,false,session))//display the details of the purchase order
					{	
						return mapping.findForward("purchaseOrderListView");
					}
					if(mode.equals("view"))
					{					
						request.setAttribute("linkLevel",linkLevel);
						return mapping.findForward("POView");
					}
					else
					{
						// The print path differs from view only in this PrintView flag and the
						// forward target.
						request.setAttribute("PrintView","true");
						return mapping.findForward("POPrintView");
					}
				}
				else if(mode.equals("reasonForStatusChange"))//will display the reason for the status change based on the purchase order ID
				{
					DataObject poDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrder",new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(poID),0));
					Row poRow=poDO.getFirstRow("PurchaseOrder");
					Integer statusId=(Integer)poRow.get("STATUSID");
					String poCustomId=(String)poRow.get("POCUSTOMID");
					String statusName=getStatusName(statusId);
					String reason=null;
					String date=null;
					String userName=null;
					Row row=getPOStatusHistoryData(statusId,new Long(poID));
					if(row!=null){
                        reason=(String)row.get("REASON");
                        // At save time the StatusModified branch appends two line separators, the
                        // localized notification message, a separator and a link to the reason.
                        // The text is cut at the first occurrence of that message, so "Ok to buy"
                        // comes back as "Ok to buy" followed by the two separators. Text without
                        // the message is kept whole.
                        int index = reason.indexOf(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.mailNotifMessage"));
                        reason = index >= 0 ? reason.substring(0,index) : reason;
                        Long userId=(Long)row.get("USERID");
                        Long dateLong=(Long)row.get("MODIFICATIONDATE");
						date= DateTime.longdateToString(dateLong,"dd-MMM-yyyy");
                        userName=getUserName(userId);
                        // The localized no-comments text replaces the reason only when the cut
                        // leaves an empty string.
                        if(reason.equals("")){
                            reason=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.statuschange.reason.nocomments");
    					}
                        f.setReasonForStatusChange(reason);
                    }
                  
                    // Only Approved and Rejected set title, heading and details; any other status
                    // forwards with none of them. An Approved order with no history row gets the
                    // noReason flag and a three-part HTML explanation instead of approver details.
                    if(statusName.equals("Approved"))
                    {
                        request.setAttribute("title",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title1")+" "+poCustomId );
                        request.setAttribute("heading",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title2")+" "+poCustomId);
                        if (row != null){
                            request.setAttribute("details",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.listViewI.po")+" "+poCustomId+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title3")+" "+userName+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.on")+" "+date);
                        }
                        else {
                            request.setAttribute("noReason","true");
                            request.setAttribute("details","<b>"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.details1")+"</b><br><br>"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.details2")+"<br><br>"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.details3"));
                        }}
					else if(statusName.equals("Rejected"))
					{
						request.setAttribute("title",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title4")+" "+poCustomId );
						request.setAttribute("heading",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title5")+" "+poCustomId);
						request.setAttribute("details",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.listViewI.po")+" "+poCustomId+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title6")+" "+userName+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.on")+" "+date);
					}
					return mapping.findForward("reasonForStatusChange");
				}
				else if(mode.equals("modifyStatus"))//display the modifyStatus page based on the poID
				{
					// The form is cleared first so that fields left over from an earlier wizard
					// session are not posted with the status change.
					resetFormParameters(f,session);
					DataObject poDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrder",new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(poID),0));
					Row poRow=poDO.getFirstRow("PurchaseOrder");
					Integer statusId=(Integer)poRow.get("STATUSID");
					String statusName=getStatusName(statusId);
					String poCustomId=(String)poRow.get("POCUSTOMID");
                    Long ownerId=(Long)poRow.get("REQUESTERID");
                    
					String title = "";
				
					f.setPurchaseOrderCurrentStatus(statusName);
					f.setPurchaseOrderCustomId(poCustomId);
					String status = request.getParameter("status");
				
					// Builds the default mail recipients by joining contact info to users. The
					// logged-in user is always selected, and the order's requester is OR-ed in
					// when the target status is Approved or Rejected.
					SelectQuery sq=new SelectQueryImpl(new Table("AaaContactInfo"));
                    sq.addSelectColumn(new Column("AaaContactInfo","*"));
                    String[] columns= {"CONTACTINFO_ID"};
                    String[] columns1= {"USER_ID"};
                    sq.addJoin(new Join("AaaContactInfo","AaaUserContactInfo",columns,columns,1));
                    sq.addJoin(new Join("AaaUserContactInfo","AaaUser",columns1,columns1,1));
                    Criteria c=new Criteria(new Column("AaaUser","USER_ID"),userID,0);
                    if( status != null && (status.equals("Approved") || status.equals("Rejected")) )
                    {
                        c=c.or(new Criteria(new Column("AaaUser","USER_ID"),ownerId,0));
						
                    }
                    sq.setCriteria(c);
                    DataObject userDO= ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
                    String mailId=null;
                    // Addresses are joined with commas in row order: two contact rows give the
                    // first EMAILID, a comma, then the second.
                    for(Iterator it= userDO.getRows("AaaContactInfo");it.hasNext();)
                    {
						Row userRow=(Row)it.next();
						if(mailId == null)
						{
							mailId = (String)userRow.get("EMAILID");
						}
						else
						{
							mailId = mailId + "," + (String)userRow.get("EMAILID");
						}
					}
					// The form's recipient field is set only when at least one non-empty address
					// was found.
					if( mailId != null && ! mailId.equals("") )
					{
						f.setMailToAddress(mailId);
					}
                    
					// With no status parameter the page offers a select list of statuses without
					// the current one; with a parameter, the chosen status is shown as fixed.
					if(status==null)//if the status is not passed through the select box ..
					{
						TreeMap viewList=getStatusList(request,statusName);
						logger.log(Level.FINE," getAllPurchaseStatus {0}",viewList);
						ServiceDeskUtil.getAsArrayListTM(viewList,request,"poStatus");//add the view name array to be displayed
					}
					else
					{
						request.setAttribute("modifiedStatus",status);
					}
					
					request.setAttribute("poID",poID);
					request.setAttribute("poCustomId",poCustomId);
					request.setAttribute("statusName",statusName);
		           // The flag is set only when an outgoing mail server row exists, so the page can
		           // offer mail notification.
		           if(isOutGoingMailConfigured()){
                        request.setAttribute("MailConfigured","true");
                    }
					
					// Title, heading and mail subject are chosen by target status; a status other
					// than these three leaves them unset.
					if("Approved".equals(status))
					{
						request.setAttribute("title",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title9")+" "+poCustomId );
						request.setAttribute("heading",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title10")+" "+poCustomId);
						f.setMailSubject(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.listViewI.po")+" " +poCustomId+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select3"));
					}
					if("Rejected".equals(status))
					{
						request.setAttribute("title",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title11")+" "+poCustomId);
						request.setAttribute("heading",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title12")+" "+poCustomId);
						f.setMailSubject(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.listViewI.po")+" " +poCustomId+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title13"));

					}
					if("Pending Approval".equals(status))
					{
						request.setAttribute("title",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title14")+" "+poCustomId );
						request.setAttribute("heading",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title15")+" "+poCustomId);
						f.setMailSubject(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title16")+" "+poCustomId+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.title17"));
					}
					return mapping.findForward("ModifyStatus");
				}
				else if(mode.equals("StatusModified"))//update the new status in the database
				{
					DataObject poDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrder",new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(poID),0));
					Row poRow=poDO.getFirstRow("PurchaseOrder");
					Integer statusId=(Integer)poRow.get("STATUSID");
					String statusName=getStatusName(statusId);
					
					String purchaseOrderStatus=f.getPurchaseOrderStatus();
					String reasonForStatusChange=f.getReasonForStatusChange();

					String webUrl = ServiceDeskUtil.getInstance().getSDWebUrl();
					webUrl = request.getScheme()+"://"+webUrl + "/PurchaseOrder.do?poID="+poID+"&mode=view";
					webUrl = System.getProperty("line.separator")+ System.getProperty("line.separator") +
								ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.mailNotifMessage") + System.getProperty("line.separator")+webUrl;
					Long modificationDate = new Long(System.currentTimeMillis());
					// The stored reason and the mail body carry the same text: what the user
					// typed, then the notification message and the link.
					reasonForStatusChange = reasonForStatusChange + webUrl;
						
					// A history row is written even when the status is unchanged; its previous
					// status is the stored one and its current status is looked up from the chosen
					// name.
					Row poStHistoryRow = getPOStatusHistoryRow(new Long(poID),modificationDate,statusId,getStatusID(purchaseOrderStatus),reasonForStatusChange,userID);
						
					boolean enableMailNotify = f.getEnableMailNotify();
					// Mail goes out only when the user ticked notification and an outgoing server
					// is configured; the notification record id is then linked to the history row.
					if( enableMailNotify && isOutGoingMailConfigured() )
					{
						String mailToAddress = f.getMailToAddress();
						String mailSubject = f.getMailSubject();
						
						NotificationFactory notifFactory = NotificationFactory.getInstance();
						String messageId = notifFactory.sendMailNotification(mailToAddress,mailSubject,reasonForStatusChange,null,null,null,userID);
						
						
						Long notificationId = notifFactory.populateNotificationTable(null,userID,mailSubject,reasonForStatusChange,null,messageId,mailToAddress,null,null,null);
						
						poStHistoryRow.set("NOTIFICATIONID",notificationId);
						
						
					}
					
					// STATUSID is rewritten only when the chosen name differs from the stored
					// status name.
					if( !purchaseOrderStatus.equals(statusName) )//update only if the status is modified
					{
						Integer statID = getStatusID(purchaseOrderStatus);
						poRow.set("STATUSID",statID);						
					}
					
					// The order row and the new history row are in the same DataObject, so this
					// single update call writes both.
					poDO.updateRow(poRow);
					poDO.addRow(poStHistoryRow);
					ResourcesUtil.getInstance().getPersistenceRemote().update(poDO);
					 
					return mapping.findForward("UpdatePO");
				}
				else if(mode.equals("receivedItems"))//receive all items in the PO page
				{
					try
					{
						// The receive page posts "QuanOf" plus a component name with the quantity
						// arriving now, and "CheckOf" plus the name only for ticked items; fields
						// are keyed by name, which is why each line's component name is looked up
						// below.
						Map map = request.getParameterMap();
						DataObject poDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrder",new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(poID),0));
						Row poRow=poDO.getFirstRow("PurchaseOrder");
						Integer currentStatusId = (Integer)poRow.get("STATUSID");						

						Long dateReceived=new Long(System.currentTimeMillis());
						Long vendorID = (Long)poRow.get("VENDORID");
						// The order's received date is set to this receipt's time on every
						// receipt, not only the first.
						poRow.set("DATERECEIVED",dateReceived);

						// The transaction wraps the reads and the final update, and is committed
						// only after every lot, asset and inventory row has been merged into poDO.
						ResourcesUtil.getInstance().getUserTransaction().begin();

						DataObject poExtDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrderExt",new Criteria(new Column("PurchaseOrderExt","PURCHASEORDERID"),new Long(poID),0));
						logger.log(Level.FINE," poExtDO "+poExtDO);
						DataObject plDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						// Starts true. Any ticked line whose running received total differs from
						// its ordered quantity clears it, as does any line posted without a tick.
						// Lines absent from the form, such as fully received ones the receive page
						// skipped, leave it unchanged.
						boolean isPOClosed=true;

						for(Iterator it=poExtDO.getRows("PurchaseOrderExt");it.hasNext();)
						{
							logger.log(Level.FINE," before adding into PurchaseLot .............. ");
							Row poExtRow = (Row)it.next();
							Integer quantity = (Integer)poExtRow.get("QUANTITYORDERED");
							Double assetPrice = (Double)poExtRow.get("PRICE");
							
							Long poExtId = (Long)poExtRow.get("PURCHASEORDEREXTID");
							Integer compId = (Integer)poExtRow.get("COMPONENTID");
							int quanOrdered = ((Integer)poExtRow.get("QUANTITYORDERED")).intValue();
							DataObject compDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ComponentDefinition",new Criteria(new Column("ComponentDefinition","COMPONENTID"),compId,0));
							Row compRow = compDO.getFirstRow("ComponentDefinition");
							String compName = (String)compRow.get("COMPONENTNAME");
							String[] quanForItem = (String[]) map.get("QuanOf"+ compName);
							// A line with no quantity field on the form is skipped entirely and
							// does not affect isPOClosed.
							if(quanForItem != null)
							{
								String[] checkValForItem = (String[]) map.get("CheckOf"+ compName);
								if(checkValForItem != null)
								{
									DataObject tempPlDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseLot",new Criteria(new Column("PurchaseLot","PURCHASEORDEREXTID"),poExtId,0));
									Row plRow = null;
									Integer partialReceivedQuan = new Integer(0);
								
								
									int receiveQuantity = 0;
									if(quanForItem != null)
									{
										receiveQuantity = Integer.parseInt(quanForItem[0]);
									}
									
									// A lot row already exists when part of this line arrived
									// earlier. Its total grows by this receipt: ordered 10,
									// earlier 4, now 6 gives 10 and the line counts as complete;
									// now 5 gives 9 and keeps the order partially received.
									if(tempPlDO.containsTable("PurchaseLot"))
									{
										//some of the items belonging to this particular type has been received earlier
										//This is the case when the PO status is Partially Received
										plRow = tempPlDO.getFirstRow("PurchaseLot");
										partialReceivedQuan = (Integer)plRow.get("QUANTITYRECEIVED");
										int totalQuanReceived = receiveQuantity + partialReceivedQuan.intValue();
										if( totalQuanReceived != quanOrdered )
										{
											isPOClosed = false;
										}
										plRow.set("DATERECEIVED",dateReceived);
										plRow.set("QUANTITYRECEIVED",new Integer(totalQuanReceived));
										tempPlDO.updateRow(plRow);
									}
									else
									{
										//none of the items belonging to this particular type has been received earlier
										//This is the case when the PO status is Approved
										plRow = new Row("PurchaseLot");
										plRow.set("PURCHASEORDEREXTID",(Long) poExtRow.get("PURCHASEORDEREXTID"));
										int totalQuanReceived = receiveQuantity;
										if( totalQuanReceived != quanOrdered )
										{
											isPOClosed = false;
										}
										plRow.set("DATERECEIVED",dateReceived);
										plRow.set("QUANTITYRECEIVED",new Integer(totalQuanReceived));
										tempPlDO.addRow(plRow);										
									}

									Integer component = (Integer)poExtRow.get("COMPONENTID");
									//For each purchase lot entry in the purchase lot table, an entry is put 
									//in the purchase lot ext table with the details of the quantity received
									//from the vendor on that day
									Row purchaseLotExtRow = new Row("PurchaseLotExt");
									purchaseLotExtRow.set("PURCHASELOTID",plRow.get("PURCHASELOTID"));
									purchaseLotExtRow.set("PURCHASEORDEREXTID",plRow.get("PURCHASEORDEREXTID"));
									purchaseLotExtRow.set("DATERECEIVED",dateReceived);
									purchaseLotExtRow.set("QUANTITYRECEIVED",new Integer(receiveQuantity));
									tempPlDO.addRow(purchaseLotExtRow);
									

									// Asset numbering continues after units received earlier: 4
									// received before and 3 now gives i = 4, 5 and 6, named with
									// suffixes [5], [6] and [7].
									for(int i=partialReceivedQuan.intValue();i < (receiveQuantity+partialReceivedQuan.intValue());i++)
									{
										logger.log(Level.FINE," adding into AssetDetails "+i);
										DataObject assetDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
										Row assetRow = new Row("AssetDetails");
										assetRow.set("COMPONENTID",component);
										assetRow.set("PURCHASELOTID",plRow.get("PURCHASELOTID"));
										String componentName = AssetUtil.getInstance().getComponentName(component);
										// Name format is the component name, " - PO# ", the
										// order's custom id and the bracketed unit number.
										String assetName = componentName+" - "+"PO# "+poRow.get("POCUSTOMID")+"["+(i+1)+"]";
										logger.log(Level.FINE," assetName "+assetName);
										assetRow.set("ASSETNAME",assetName);    
										assetRow.set("VENDORID",vendorID);
										// Each asset takes the line's unit price rounded to two
										// decimals, the order's vendor and the receipt time as
										// acquisition date.
										assetRow.set("PRICE",ServiceDeskUtil.getDouble2Dec(assetPrice));
										assetRow.set("ACQUISITIONDATE",dateReceived);
										tempPlDO.addRow(assetRow);							
									}
									
									//updates the Asset Inventory maintained in the system
									DataObject assetInventory = ResourcesUtil.getInstance().getPersistenceRemote().get("AssetInventory",new Criteria(new Column("AssetInventory","COMPONENTID"),component,0));
									if(assetInventory.containsTable("AssetInventory"))
									{
										logger.log(Level.FINE," before updating AssetInventory .................. ");
										Row assetRow = assetInventory.getFirstRow("AssetInventory");
										Integer nos = (Integer)assetRow.get("NOOFCOMPS");
										nos = new Integer(nos.intValue() + receiveQuantity);
										assetRow.set("NOOFCOMPS",nos);
										assetInventory.updateRow(assetRow);
										tempPlDO.merge(assetInventory);
									}
									// Everything for this line is merged into plDO, which is
									// merged into poDO below so that one update writes it all.
									plDO.merge(tempPlDO);
								}
								else
								{
									isPOClosed = false;
								}
							}
						}
						// Closed when every checked line now matches its ordered quantity and no
						// listed line was left unticked; otherwise Partially Received.
						Integer statusID = null;
						if( isPOClosed )
						{	
							statusID=getStatusID("Closed");
						}						
						else
						{
							statusID = getStatusID("Partially Received");
						}
						poRow.set("STATUSID",statusID);
						poDO.updateRow(poRow);
						// The receipt history row has an empty reason and records the move from
						// the status held before this receipt.
						Row poStatusHistory = getPOStatusHistoryRow(new Long(poID),dateReceived,currentStatusId,statusID,"",userID);
						poDO.addRow(poStatusHistory);
						poDO.merge(plDO);
						ResourcesUtil.getInstance().getPersistenceRemote().update(poDO);
						ResourcesUtil.getInstance().getUserTransaction().commit();
						String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.updateSuccess");
						ServiceDeskUtil.addSuccessMessage(request,message);//add the success message
					}
					catch(DataAccessException dae)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, receive all items from a PurchaseOrder.");
						logger.log(Level.SEVERE," Exception while trying to receive all items from a PurchaseOrder.",dae);
						Hashtable ht = new Hashtable();
						ht.put("ER_NO_REFERENCED_ROW","One of the value with which the PurchaseOrder generated depends on another Object which does not exist.  Hence cannot receive the items from this PurchaseOrder.");
						ht.put("ER_BAD_NULL_ERROR","One of the value for the receiving items from a PurchaseOrder which is mandatory is set as NULL.  Hence cannot receive the items from this PurchaseOrder.");	
						ht.put("Default_Message","Database exception while trying to receive the items from this PurchaseOrder.");
						sdUtil.handleException(dae.getErrorCode(),request,ht);
					}		
					catch(Exception dae)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, receive all items from a PurchaseOrder.");
						String fmessage  = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.updateFail");
						logger.log(Level.SEVERE,fmessage,dae);
						ServiceDeskUtil.addFailureMessage(request,fmessage,true);//add the failure message
					}				
					return mapping.findForward("UpdatePO");
				}
				else if(mode.equals("receiveAll"))//display the page with all the items in the PO for receiving for partial deliveries
				{
					logger.log(Level.FINE," inside receiveAll ....................");

					try
					{
						// One query joins the order to its lines, their lots and their component
						// definitions, so the loop below reads every row from this single
						// DataObject.
						SelectQuery sq = new SelectQueryImpl(new Table("PurchaseOrder"));
						sq.addSelectColumn(new Column("PurchaseOrder","*"));
						sq.addSelectColumn(new Column("PurchaseOrderExt","*"));
						sq.addSelectColumn(new Column("PurchaseLot","*"));
						sq.addSelectColumn(new Column("ComponentDefinition","*"));
						String[] columns = {"PURCHASEORDERID"};
						String[] columns1 = {"PURCHASEORDEREXTID"};
						String[] columns2 = {"COMPONENTID"};
						sq.addJoin(new Join("PurchaseOrder","PurchaseOrderExt",columns,columns,1));
						sq.addJoin(new Join("PurchaseOrderExt","PurchaseLot",columns1,columns1,1));
						sq.addJoin(new Join("PurchaseOrderExt","ComponentDefinition",columns2,columns2,1));

						sq.setCriteria(new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(poID),0));
						DataObject poDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
						Row poRow = poDO.getFirstRow("PurchaseOrder");
						String poCustomId = (String)poRow.get("POCUSTOMID");

						// Keyed by the line id as a string; each value is a Properties holding
						// purchaseorderextid, ItemName and, usually, quantity.
						Hashtable items = new Hashtable();

						for(Iterator poIt = poDO.getRows("PurchaseOrderExt");poIt.hasNext();)
						{
							Properties prop = new Properties();
							Row poExtRow = (Row)poIt.next();

							Integer quanOrdered = (Integer)poExtRow.get("QUANTITYORDERED");
							int tempQuanOrdered = quanOrdered.intValue();			
							Long poExtId = (Long)poExtRow.get("PURCHASEORDEREXTID");
							Integer compId = (Integer)poExtRow.get("COMPONENTID");
							prop.put("purchaseorderextid",poExtId);

							Row compRow = poDO.getRow("ComponentDefinition",new Criteria(new Column("ComponentDefinition","COMPONENTID"),compId,0));
							String itemName = (String)compRow.get("COMPONENTNAME");
							prop.put("ItemName",itemName);

							Row poLotRow = poDO.getRow("PurchaseLot",new Criteria(new Column("PurchaseLot","PURCHASEORDEREXTID"),poExtId,0));
							if(poLotRow != null)
							{
								Integer quanReceived = (Integer)poLotRow.get("QUANTITYRECEIVED");
								int tempQuanReceived = quanReceived.intValue();
								// Fully received lines are skipped. A partly received line shows
								// the remainder: ordered 10 and received 4 gives 6. A line with no
								// lot shows the full ordered quantity. A line received above its
								// ordered quantity is added with no quantity entry.
								if(tempQuanOrdered == tempQuanReceived)
								{
									continue;
								}
								else if(tempQuanReceived < tempQuanOrdered)
								{
									int diff = tempQuanOrdered - tempQuanReceived;
									prop.put("quantity",diff);
								}
							}
							else
							{
								prop.put("quantity",tempQuanOrdered);
								logger.log(Level.FINE,"quantity "+tempQuanOrdered);
							}
							items.put(""+poExtId,prop);
						}

						request.setAttribute("ITEMS",items);
						request.setAttribute("poCustomId",poCustomId);
					}
					catch(DataAccessException dae)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, receive all items from a PurchaseOrder.");
						logger.log(Level.SEVERE," Exception while trying to receive all items from a PurchaseOrder.",dae);
						Hashtable ht = new Hashtable();
						ht.put("ER_NO_REFERENCED_ROW","One of the value with which the PurchaseOrder generated depends on another Object which does not exist.  Hence cannot receive the items from this PurchaseOrder.");
						ht.put("ER_BAD_NULL_ERROR","One of the value for the receiving items from a PurchaseOrder which is mandatory is set as NULL.  Hence cannot receive the items from this PurchaseOrder.");	
						ht.put("Default_Message","Database exception while trying to receive the items from this PurchaseOrder.");
						sdUtil.handleException(dae.getErrorCode(),request,ht);
					}		
					catch(Exception dae)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, receive all items from a PurchaseOrder.");
						String fmessage  = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.updateFail");
						logger.log(Level.SEVERE,fmessage,dae);
						ServiceDeskUtil.addFailureMessage(request,fmessage,true);//add the failure message
					}				
					return mapping.findForward("ReceiveItems");
				}
				else if(mode.equals("deletePO"))
				{
					try
					{
						ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(poID),0));
						String SuMessage = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.deleteSuccess");
						ServiceDeskUtil.addSuccessMessage(request,SuMessage);
					}
					catch(DataAccessException dae)
					{
						logger.log(Level.SEVERE,"Exception occurred while deleting purchase order.",dae);
						Hashtable ht = new Hashtable();
						// Error codes for a missing order or one still referenced elsewhere get
						// specific messages; any other code gets the default.
						ht.put("ER_NO_DATA_EXISTS","Purchase Order does not exist. Probably it could have been deleted.");
						ht.put("ER_ROW_IS_REFERENCED","Purchase Order is being used by a module. Hence cannot delete it.");
						ht.put("Default_Message","Error occurred while deleting purchase order.");
						AssetUtil.handleException(dae.getErrorCode(),request,ht);
					}
					catch(Exception e)
					{
						logger.log(Level.SEVERE,"Exception occurred while deleting purchase order.",e);
						String failMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.deleteFail");
						ServiceDeskUtil.addFailureMessage(request,failMsg,true);
					}
					return mapping.findForward("purchaseOrderListView");										
				}
			}
			
			// Starts the wizard. With a poID it loads that order for editing into the form and
			// session; without one it begins a blank order with configured defaults.
			if(mode != null && mode.equals("newPO"))//New Purchase Order is getting created
			{
				logger.log(Level.FINE," New Purchase Order ");
				resetFormParameters(f,session);
				if( poID != null)
				{
					// isEdit true gives dates as yyyy-MM-dd and keeps raw newlines for textareas.
					// setPODetails puts poDetails on the request, which is read back on the next
					// line.
					setPODetails(new Long(poID),userOrgID,request,true,session);
					Hashtable hash = (Hashtable)request.getAttribute("poDetails");
										
					f.setReqName(reqName);
					f.setReqID(userID.toString());
					f.setPurchaseOrderID((String)hash.get("POID"));
					f.setPage("POGeneral");					
					f.setPurchaseOrderCustomId((String)hash.get("poCustomId"));
					f.setPurchaseOrderName((String)hash.get("poName"));

					// RequiredDate is only present when the stored order has one.
					Object reqDate = hash.get("RequiredDate");
					if(reqDate != null)
					{
						f.setRequiredDate((String)reqDate);
					}
					f.setComments((String)hash.get("Comments"));
					
					f.setTerms((String)hash.get("terms"));
					f.setSigningAuthority((String)hash.get("signingAuthority"));
					
					// The stored vendor address uses "<br>" between parts; it is turned back into
					// newlines for the textarea.
					request.setAttribute("contactAddress", ((String)hash.get("VendorAddress")).replaceAll("<br>","\n"));
					request.setAttribute("phoneNumber", (String)hash.get("VendorPhone"));
					String vendorName = (String)hash.get("VendorName");
					// Reverse lookup from vendor name to vendor id; if two vendors share a name,
					// the one the enumeration reaches last wins.
					for (Enumeration vendorKeys = vendorHash.keys(); vendorKeys.hasMoreElements();) 
					{
						Object temp = vendorKeys.nextElement();
						String str = (String)vendorHash.get(temp);
						if(str.equals(vendorName))
						{
							f.setVendor((temp.toString()));							
						}
					}
					
					String vendor = (String)hash.get("VendorName");//for display if the vendor value is not set in the form bean
					
					// The tax rate is recovered from stored amounts as salesTax*100 divided by the
					// subtotal, plus shipping when shipping was included. Subtotal 200, included
					// shipping 20 and tax 11 give 11*100/220 = 5.0. A zero base yields Infinity,
					// or NaN when tax is also zero.
					boolean includeShipping = ((Boolean)hash.get("IncludeShipping")).booleanValue();
					double subTotal = Double.valueOf((String)hash.get("SubTotal")).doubleValue();
					double shipping = Double.valueOf((String)hash.get("Shipping")).doubleValue();
					double tempSubTotal = subTotal;
					if(includeShipping){
						tempSubTotal = tempSubTotal + shipping;
					}
					double salesTax = Double.valueOf((String)hash.get("SalesTax")).doubleValue();
					double taxRate = (salesTax * 100)/tempSubTotal;
					
					f.setShippingPrice(String.valueOf(shipping));
					f.setSalesTax(String.valueOf(salesTax));
					f.setPriceAdjustment((String)hash.get("PriceAduj"));
					f.setSubTotal(String.valueOf(subTotal));
					f.setTotal((String)hash.get("Total"));
					f.setTaxRate(String.valueOf(taxRate));
					f.setVendorName(vendor);
					
					Long vendorID = (Long)hash.get("vendorId");
					Hashtable hash1 = AssetUtil.getInstance().getAllComponentsForVendor(vendorID);
					
					if(hash1.size()>0)
					{
						ServiceDeskUtil.getAsArrayList(hash1,session,"itemList");
					}

					// The items and details move from the request to the session; a POID inside
					// poDetails is what makes later wizard steps treat the order as an edit.
					session.setAttribute("itemsVec",request.getAttribute("itemsVec"));
					session.setAttribute("poDetails",hash);
					linkLevel = 4;
				}
				else
				{
					linkLevel = 1;
					f.setReqName(reqName);
					f.setReqID(userID.toString());
					f.setPage("POGeneral");
					f.setVendor("0");
					// The custom id of the most recently ordered purchase order is offered as a
					// hint for choosing the next one.
					String poCustomId = getPreviousCustomId();	
					request.setAttribute("prevPOCustomId",poCustomId);

					// Default terms and signing authority come from the first PurchaseConfigValue
					// row, when one exists and its values are non-null.
					DataObject pcvDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseConfigValue",(Criteria)null);
					if(pcvDO.containsTable("PurchaseConfigValue"))
					{
						Row pcvRow = pcvDO.getFirstRow("PurchaseConfigValue");
						String terms = (String)pcvRow.get("TERMS");
						if(terms != null)
							{
								f.setTerms(terms);
							}
						String signingAuthority = (String)pcvRow.get("SIGNAUTHORITY");
						if(signingAuthority != null)
							{
								f.setSigningAuthority(signingAuthority);
							}
					}

				}
				
				// These session flags drive the logo, the mail option and the settings link on the
				// wizard pages.
				if(getDisplayLogoInPO()){
                    session.setAttribute("displayLogo","true");
                }
                if(isOutGoingMailConfigured())
                {
                    session.setAttribute("MailConfigured","true");
                }
				if(SDAuthorizationUtil.getInstance().isUserPermitted(request,"SDAdmin"))
				 {
				  session.setAttribute("PermittedToConfigureSettings","true");
				 }
				request.setAttribute("linkLevel",linkLevel);
				return mapping.findForward("POGeneral");
			}
			else if(mode != null && mode.equals("deleteItem") && request.getParameter("itemID") != null )//delete the item with the item ID from the items list in the PO.
			{
				Integer itemID = new Integer(request.getParameter("itemID"));
				logger.log(Level.FINE," Delete Item ..... ");
				
				// The entry whose ItemID matches the posted itemID is removed from the session
				// item list.
				Vector itemsVec = (Vector)session.getAttribute("itemsVec");
				logger.log(Level.FINE," getting from session itemsVec "+itemsVec);	
				
				for(int i=0;i<itemsVec.size();i++)
				{
					Hashtable hash = (Hashtable)itemsVec.get(i);
					Integer itemIDTemp = (Integer)hash.get("ItemID");
					if(itemIDTemp.equals(itemID))
					{
						itemsVec.remove(i);
					}
				}

				logger.log(Level.FINE," setting from session itemsVec "+itemsVec);	
				// An empty list is stored as null so that later steps see no items at all.
				if(itemsVec.size() > 0)
				{
					session.setAttribute("itemsVec",itemsVec);
				}
				else
				{
					session.setAttribute("itemsVec",null);
				}
				
				// When editing, setCosts also writes the new totals into the session poDetails.
				Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
				if(poDetails!=null)
				{
					setCosts(f,itemsVec,true,session);
				}
				else
				{
					setCosts(f,itemsVec,false,null);
				}
				// Item entry fields are cleared, and focus returns to the item selector for the
				// next entry.
				f.setAddItem(null);
				f.setItem("0");
				f.setPrice(null);
				f.setQuantity(null);
				f.setFocusField("item");
				f.setPage("POItems");
				request.setAttribute("page","POItems");
				request.setAttribute("linkLevel",linkLevel);
				return mapping.findForward("POItemsAfterDelete");
			}
			else if( (f.getAddPOG()!=null && !f.getAddPOG().equals("")) )
			{
				logger.log(Level.FINE," AddPOG ........... ");
				Long vendorID = new Long(f.getVendor());
				String vendorName = ServiceDeskUtil.getInstance().getOrganizationName(vendorID);
				request.setAttribute("vendorName",vendorName);
				f.setVendorName(vendorName);
				f.setVendor(vendorID.toString());
				Hashtable hash1 = AssetUtil.getInstance().getAllComponentsForVendor(vendorID);

				if(hash1.size()>0)
				{
					ServiceDeskUtil.getAsArrayList(hash1,session,"itemList");
				}
				
				f.setAddPOG(null);
				f.setPage("POItems");
				Object tempPOID=null;
				Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");

				if(poDetails!=null)
				{
					tempPOID=poDetails.get("POID");
				}

				// When editing, the general-page fields are copied into poDetails and the tax rate
				// is recovered the same way as in the newPO branch. For a new order the money
				// fields start at "00.00", the default tax rate is applied, and any stale items
				// and details are cleared.
				if(tempPOID!=null)
				{
					String poCustomId=f.getPurchaseOrderCustomId();
					String terms = f.getTerms();
					String signingAuthority = f.getSigningAuthority();
					String reqDate = f.getRequiredDate();
					String poName = f.getPurchaseOrderName();
					String comments = f.getComments();
					if(comments == null || comments.equals("null"))
					{
						comments = "";
					}
					
					poDetails.put("Comments",comments);
					poDetails.put("poName",poName);
					poDetails.put("poCustomId",poCustomId);
					poDetails.put("RequiredDate",reqDate);
					poDetails.put("terms",terms);
					poDetails.put("signingAuthority",signingAuthority);

					boolean includeShipping = ((Boolean)poDetails.get("IncludeShipping")).booleanValue();
					double subTotal = Double.valueOf((String)poDetails.get("SubTotal")).doubleValue();
					double shipping = Double.valueOf((String)poDetails.get("Shipping")).doubleValue();
					double tempSubTotal = subTotal;
					if(includeShipping){
						tempSubTotal = tempSubTotal + shipping;
					}
					double salesTax = Double.valueOf((String)poDetails.get("SalesTax")).doubleValue();
					double taxRate = (salesTax * 100)/tempSubTotal;
					
					f.setShippingPrice(String.valueOf(shipping));
					f.setSalesTax(String.valueOf(salesTax));
					f.setPriceAdjustment((String)poDetails.get("PriceAduj"));
					f.setSubTotal(String.valueOf(subTotal));
					f.setTotal((String)poDetails.get("Total"));
					f.setTaxRate(String.valueOf(taxRate));
				
					f.setPage("POItems");
					request.setAttribute("page","POItems");
					request.setAttribute("poDetails",poDetails);
					request.setAttribute("isEdit",new Boolean(true));
					session.setAttribute("poDetails",poDetails);
				}
				else
				{
					f.setShippingPrice("00.00");
					f.setTaxRate(sdUtil.getDouble2DecStr(getDefaultTaxRate()));
					f.setPriceAdjustment("00.00");
					session.setAttribute("itemsVec",null);
					session.setAttribute("poDetails",null);
				}

				linkLevel = 2;
				request.setAttribute("linkLevel",linkLevel);
				request.setAttribute("page","POItems");
				return mapping.findForward("POItems");
			}
			else if( (f.getAddItem()!=null && !f.getAddItem().equals("")) )
			{
				try
				{
					Object tempPOID=null;
					Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
					if(poDetails!=null)
					{
						tempPOID=poDetails.get("POID");
					}
					// When editing, quantities the user typed in the item table are saved first,
					// so that they are not lost when the page is redrawn.
					if(tempPOID!=null)//editing the purchase order details. so,check if any of the item qunatities has been changed.
					{
						updateItemsVector(session,request,false);
					}
					logger.log(Level.FINE," AddItem ........... ");
					// A blank or non-numeric item, price or quantity throws here; the catch below
					// only prints, and the items page is shown again unchanged.
					Integer item = new Integer(f.getItem());
					Double price = new Double(f.getPrice());
					Integer quantity = new Integer(f.getQuantity());
					
					Long vendorID = new Long(f.getVendor());
					Hashtable hash1 = AssetUtil.getInstance().getAllComponentsForVendor(vendorID);

					if(hash1.size()>0)
					{
						ServiceDeskUtil.getAsArrayList(hash1,session,"itemList");
					}
					
					Vector itemsVec = (Vector)session.getAttribute("itemsVec");
					logger.log(Level.FINE," getting from session itemsVec "+itemsVec);	
					if(itemsVec==null)
					{
						itemsVec = new Vector();
					}
					
					// A repeated item is merged rather than duplicated: a line with 3 units plus 2
					// added at 50.00 becomes 5 units at 50.00 with extended price 250.00, so the
					// new price replaces the old one.
					boolean itemExists = false;
					int itemAt = -1;
					for(int i=0;i<itemsVec.size();i++)
					{
						Hashtable hash = (Hashtable)itemsVec.get(i);
						Integer itemIDExist = (Integer)hash.get("ItemID");
						if(itemIDExist.equals(item))
						{
							itemExists = true;
							itemAt = i;
							break;
						}
					}

					logger.log(Level.FINE," itemAt "+itemAt+" itemExists "+itemExists);					
					if(itemExists)
					{
						Hashtable hash = (Hashtable)itemsVec.get(itemAt);

						hash.put("ItemID",item);
						hash.put("ItemName",hash.get("ItemName"));
						hash.put("VendorID",hash.get("VendorID"));
						hash.put("VendorName",hash.get("VendorName"));
						
						hash.put("Price",sdUtil.getDouble2Dec(price));
						quantity = new Integer(quantity.intValue() + ((Integer)hash.get("Quantity")).intValue());
						hash.put("Quantity",quantity);

						Double tempDouble = new Double(quantity.toString());
						Double extPrice = new Double(price.doubleValue() * tempDouble.doubleValue());
						hash.put("Extended",sdUtil.getDouble2Dec(extPrice));
						logger.log(Level.FINE," 555555555555555555555 "+hash);	

						// Removing and re-inserting at the same index keeps the line's position in
						// the table.
						itemsVec.remove(itemAt);
						itemsVec.add(itemAt,hash);
					}
					else
					{
						Hashtable hash = new Hashtable();
						hash.put("ItemID",item);
						hash.put("ItemName",AssetUtil.getInstance().getComponentName(item));
						hash.put("VendorID",vendorID);
						hash.put("VendorName",ServiceDeskUtil.getInstance().getOrganizationName(vendorID));
						
						hash.put("Price",sdUtil.getDouble2Dec(price));
						hash.put("Quantity",quantity);

						Double tempDouble = new Double(quantity.toString());
						Double extPrice = new Double(price.doubleValue() * tempDouble.doubleValue());
						hash.put("Extended",sdUtil.getDouble2Dec(extPrice));

						itemsVec.add(hash);
					}
					logger.log(Level.FINE," setting from session itemsVec "+itemsVec);	
					session.setAttribute("itemsVec",itemsVec);
					
					if(poDetails!=null)
					{
						setCosts(f,itemsVec,true,session);
					}
					else
					{
						setCosts(f,itemsVec,false,null);
					}
					
					f.setAddItem(null);
					f.setItem("0");
					f.setPrice(null);
					f.setQuantity(null);
					f.setFocusField("item");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				request.setAttribute("linkLevel",linkLevel);
				request.setAttribute("page","POItems");
				return mapping.findForward("POItems");
			}
			else if( (f.getSaveItems()!=null) )
			{
				logger.log(Level.FINE," getSaveItems ..................... ");
				Object tempPOID=null;
				Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
				if(poDetails!=null)
				{
					tempPOID=poDetails.get("POID");
				}
				
				if(tempPOID!=null)
				{
					updateItemsVector(session,request,false);//editing the purchase order and go to the PO address page
					// Any "<br>" in the stored addresses is replaced with a space before the text
					// is placed in the edit fields.
					f.setShipTo(((String)poDetails.get("ShipTo")).replaceAll("<br>"," "));
					f.setBillTo(((String)poDetails.get("BillTo")).replaceAll("<br>"," "));
				}
				else
				{
					f.setShipTo(getDefaultShipTo());
					f.setBillTo(getDefaultBillTo());
				}
				
				f.setSaveItems(null);
				linkLevel = 3;
				request.setAttribute("linkLevel",linkLevel);
				return mapping.findForward("POAddress");
			}
			else if( (f.getAddPOA()!=null) )
			{
				logger.log(Level.FINE," getAddPOA ..................... ");
				Object tempPOID=null;
				Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
				if(poDetails!=null)
				{
					tempPOID=poDetails.get("POID");
				}
				
				if(tempPOID!=null)
				{
					String shipTo =f.getShipTo();
					String billTo =f.getBillTo();
					poDetails.put("BillTo",billTo);
					poDetails.put("ShipTo",shipTo);
					f.setAddPOA(null);
					session.setAttribute("poDetails",poDetails);
				}
				else
				{
					// The new order's details carry no POID key, so later steps still treat the
					// order as new.
					String ownerName=ServiceDeskUtil.getInstance().getUserName(new Long(f.getReqID()));
					Hashtable orgDetails=ServiceDeskUtil.getInstance().getOrganizationDetails(userOrgID);
					String orgName=(String)orgDetails.get("NAME");
					// The ordering organization's address is joined with ", " for one-line
					// display, while the vendor's is joined with "<br>" for multi-line HTML.
					String orgAddress=getOrgAddress(orgDetails,", ");
					
					Long vendorID = new Long(f.getVendor());
					logger.log(Level.FINE," vendorID "+vendorID);
					Hashtable vendorDetails=ServiceDeskUtil.getInstance().getOrganizationDetails(vendorID);
					
					String vendorName=(String)vendorDetails.get("NAME");
					String vendorAddress=getOrgAddress(vendorDetails,"<br>");
					String vendorPhone=(String)vendorDetails.get("LANDLINE");
					String vendorFax=(String)vendorDetails.get("FAX");
					String vendorContactPer=(String)vendorDetails.get("CONTACT_PERSON");
					String vendorURL=(String)vendorDetails.get("WEB_URL");
					
					String reqDate=f.getRequiredDate();
					String shipTo =f.getShipTo();
					String billTo =f.getBillTo();
					String shipPrice =f.getShippingPrice();
					String salesTax =f.getSalesTax();
					String priceAduj =f.getPriceAdjustment();
					String subTotal =f.getSubTotal();
					String total =f.getTotal();
					String poCustomId =f.getPurchaseOrderCustomId();
					String terms = f.getTerms();
					String signingAuthority = f.getSigningAuthority();
					
					Hashtable hash = new Hashtable();
					hash.put("Owner",ownerName);
					hash.put("OrgName",orgName);

					if(orgAddress != null)
					{
						hash.put("OrgAddress",orgAddress);
                    }
					hash.put("CreatedDate",curTime);
					hash.put("RequiredDate",reqDate);
					hash.put("VendorName",vendorName);
					hash.put("terms",terms);
					hash.put("signingAuthority",signingAuthority);

					if(vendorAddress != null)
					{
						hash.put("VendorAddress",vendorAddress);
                    }
                    if(vendorPhone != null)
					{
						hash.put("VendorPhone",vendorPhone);
                    }
					else
					{
						hash.put("VendorPhone","");
					}
					if(vendorFax != null)
					{
						hash.put("VendorFax",vendorFax);
                    }
					else
					{
						hash.put("VendorFax","");
					}
					if(vendorContactPer != null)
					{
						hash.put("VendorContact",vendorContactPer);
                    }
					else
					{
						hash.put("VendorContact","");
					}

					String comments=f.getComments();
					if(comments==null || comments.equals("null"))
					{
						comments="";
					}
					// Newlines become "<br>" because this hash feeds the review page, not an edit
					// form.
					hash.put("Comments",strUtil.replaceSomeString(comments,"\n","<br>"));
					hash.put("BillTo",strUtil.replaceSomeString(billTo,"\n","<br>"));
					hash.put("ShipTo",strUtil.replaceSomeString(shipTo,"\n","<br>"));
					hash.put("SubTotal",subTotal);
					hash.put("Shipping",shipPrice);
					hash.put("SalesTax",salesTax);
					hash.put("PriceAduj",priceAduj);
					hash.put("Total",total);
					hash.put("poCustomId",poCustomId);
					
					f.setAddPOA(null);
					session.setAttribute("poDetails",hash);
				}			
				linkLevel = 4;
				request.setAttribute("linkLevel",linkLevel);
				return mapping.findForward("POView");
			}		
			else if(f.getItem() != null)//if item is changed
			{
				Object tempPOID=null;
				Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
				if(poDetails!=null)
				{
					tempPOID=poDetails.get("POID");
					updateItemsVector(session,request,false);
				}

				Long vendorID = null;
				if(f.getVendor() != null && !f.getVendor().equals("") && !f.getVendor().equals("null"))
				{
					vendorID = new Long(f.getVendor());						
					String intialItem = f.getItem();
		
					logger.log(Level.FINE," vendorID "+vendorID);				
					logger.log(Level.FINE," intialItem "+intialItem);

					if(intialItem != null && !intialItem.equals("") && !intialItem.equals("null"))
					{
						Double initialPrice = getInitialPrice(intialItem,vendorID);
						if(initialPrice != null)
						{
							f.setPrice(sdUtil.getDouble2DecStr(initialPrice));
						}
					}
				}
			}

			// Saves the order. A poDO in the session, cached by setPODetails during an edit, marks
			// an update; its header values then come from poDetails. Otherwise a new order is
			// built from the form bean.
			if(f.getAddPurchaseOrder()!=null)//add the purchase order into the database
			{
				logger.log(Level.FINE," Add Purchase Order ");	
				Object tempPOID=null;
				Row poRow = null;

				try
				{
					DataObject poDO = (DataObject)session.getAttribute("poDO");				
					Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
					
					if(poDO != null)//PO already present.. so update the PO record
					{
						Row poRowTemp=poDO.getFirstRow("PurchaseOrder");
						tempPOID=(poRowTemp.get("PURCHASEORDERID"));	
					}
				
					// Every saved order is given the category whose name is "General Maintenance".
					Integer category = (Integer)ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseCategory",new Criteria(new Column("PurchaseCategory","CATEGORYNAME"), "General Maintenance", 0)).getFirstValue("PurchaseCategory","CATEGORYID");

					System.out.println(" XXX category = "+category);

					String shipTo =null;
					String billTo =null;
					String comments =null;
					String paymentTerms =null;
					String shippingInfo =null;
					String reqDate =null;
					String shipPrice =null;
					String salesTax =null;
					String priceAduj =null;
					String total =null;
					String poCustomId = null;
					String poName = null;
					String terms = null;
					String signingAuthority = null;

					if(tempPOID != null)//Existing PO - fetch values from session
					{
						shipTo =(String)poDetails.get("ShipTo");
						billTo =(String)poDetails.get("BillTo");
						comments = (String)poDetails.get("Comments");
						paymentTerms=f.getPaymentTerms();
						shippingInfo=f.getShippingInfo();
						reqDate=(String)poDetails.get("RequiredDate");
						shipPrice =(String)poDetails.get("Shipping");
						salesTax =(String)poDetails.get("SalesTax");
						priceAduj =(String)poDetails.get("PriceAduj");
						total =(String)poDetails.get("Total");
						poCustomId = (String)poDetails.get("poCustomId");
						poName = (String)poDetails.get("poName");
						terms = (String)poDetails.get("terms");
						signingAuthority= (String)poDetails.get("signingAuthority");
						
						poRow = poDO.getFirstRow("PurchaseOrder");
					}
					else//new PO - take values from the Purchase Order form bean
					{
						shipTo =f.getShipTo();
						billTo =f.getBillTo();
						comments =f.getComments();
						paymentTerms=f.getPaymentTerms();
						shippingInfo=f.getShippingInfo();
						reqDate=f.getRequiredDate();
						shipPrice =f.getShippingPrice();
						salesTax =f.getSalesTax();
						priceAduj =f.getPriceAdjustment();
						total =f.getTotal();
						poCustomId = f.getPurchaseOrderCustomId();
						poName = f.getPurchaseOrderName();
						terms = f.getTerms();
						signingAuthority= f.getSigningAuthority();
						// An order without a name is named after its custom id.
						if(poName == null || poName.equals(""))
						{
							poName = poCustomId;
						}
						poDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						poRow = new Row("PurchaseOrder");
						// New orders start in Pending Approval, with the order date set to now.
						Integer statusID = getStatusID("Pending Approval");
					    	poRow.set("STATUSID",statusID);
						poRow.set("DATEORDERED",new Long(System.currentTimeMillis()));
					}

					poRow.set("REQUESTERID",new Long(f.getReqID()));
					poRow.set("VENDORID",new Long(f.getVendor()));
					poRow.set("CATEGORYID",category);

					if(reqDate != null && !reqDate.equals(""))
					{
						// The required date is parsed as yyyy-MM-dd, the same format the edit path
						// fills in.
						poRow.set("DATEREQUIRED",new Long(DateTime.dateInLong(reqDate,"yyyy-MM-dd")));
                    }
                    				
					// Amounts arrive as strings; a null or non-numeric value throws here and ends
					// in the generic catch with the add-failure message.
					poRow.set("SHIPPINGPRICE", sdUtil.getDouble2Dec(new Double(shipPrice)));
					poRow.set("SALESTAX", sdUtil.getDouble2Dec(new Double(salesTax)));
					poRow.set("PRICEADJUST", sdUtil.getDouble2Dec(new Double(priceAduj)));	
					poRow.set("TOTALPRICE", sdUtil.getDouble2Dec(new Double(total)));	
					poRow.set("PAYMENTTERMS",paymentTerms);
					poRow.set("SHIPPINGINFO",shippingInfo);
					poRow.set("COMMENTS",comments);
					poRow.set("SHIPTO",shipTo);
					poRow.set("BILLTO",billTo);
					poRow.set("POCUSTOMID",poCustomId);
					poRow.set("PONAME",poName);
					// The current tax-shipping default is stored with the order; later edits use
					// it to decide whether shipping is part of the base when the tax rate is
					// recovered.
					poRow.set("INCLUDESHIPPING",new Boolean(getDefaultTaxShipping()));
					poRow.set("TERMS",terms);
					poRow.set("SIGNAUTHORITY",signingAuthority);
					if(tempPOID != null)
					{
						poDO.updateRow(poRow);
					}
					else
					{
						poDO.addRow(poRow);
					}

					// Every existing line starts in poExtHash keyed by component, and each item
					// still listed is removed from it; whatever remains is deleted. Existing A, B,
					// C edited to A, C, D updates A and C, adds D and deletes B.
					Hashtable poExtHash = new Hashtable();
					if(tempPOID != null)
					{
						Iterator poExtRows = poDO.getRows("PurchaseOrderExt");
						while(poExtRows.hasNext())
						{
							Row poExtRow = (Row)poExtRows.next();
							Integer compID = (Integer)poExtRow.get("COMPONENTID");
							poExtHash.put(compID,poExtRow);
						}
					}
					
					Vector itemsVec = (Vector)session.getAttribute("itemsVec");
					for(int i=0;i<itemsVec.size();i++)
					{						
						Hashtable hash = (Hashtable)itemsVec.get(i);
						Integer itemID = (Integer)hash.get("ItemID");
						Long vendorID = (Long)hash.get("VendorID");

						Row newRow = null;
						boolean add = true;
	
						if(tempPOID != null)
						{
							// Existing lines are found in poDO because setPODetails merged the
							// PurchaseOrderExt rows into it when editing.
							newRow = poDO.getRow("PurchaseOrderExt",new Criteria(new Column("PurchaseOrderExt","COMPONENTID"),itemID,0));
							if(newRow == null)
							{
								newRow = new Row("PurchaseOrderExt");
								newRow.set("PURCHASEORDERID",poRow.get("PURCHASEORDERID"));
								Integer compVendorID = getComponentVendor(vendorID,itemID);
								newRow.set("COMPONENTVENDORID",compVendorID);
							}
							else
							{
								poExtHash.remove(itemID);
								add = false;
							}
						}
						else
						{
							newRow = new Row("PurchaseOrderExt");
							newRow.set("PURCHASEORDERID",poRow.get("PURCHASEORDERID"));
							Integer compVendorID = getComponentVendor(vendorID,itemID);
							newRow.set("COMPONENTVENDORID",compVendorID);
						}
						newRow.set("COMPONENTID",itemID);
						newRow.set("QUANTITYORDERED",(Integer)hash.get("Quantity"));
						newRow.set("PRICE", sdUtil.getDouble2Dec((Double)hash.get("Price")));						
						
						if(add)
						{
							poDO.addRow(newRow);
						}
						else
						{
							poDO.updateRow(newRow);
						}
					}
					
					for (Enumeration poExtKeys = poExtHash.keys(); poExtKeys.hasMoreElements();) 
					{
						Integer compID = (Integer)poExtKeys.nextElement();
						Row poExtRow = (Row)poExtHash.get(compID);
						ResourcesUtil.getInstance().getPersistenceRemote().delete(poExtRow);
					}

					// The header and its lines are written in one add or update call inside the
					// transaction.
					ResourcesUtil.getInstance().getUserTransaction().begin();

					if(tempPOID != null)
					{
						poDO=ResourcesUtil.getInstance().getPersistenceRemote().update(poDO);
                    }
					else
					{	
						poDO=ResourcesUtil.getInstance().getPersistenceRemote().add(poDO);
                    }
                    
					ResourcesUtil.getInstance().getUserTransaction().commit();
					/* Email add in PO Mail Notification for Approval */
					boolean enableMailNotify = f.getEnableMailNotify();
					// After approval-request mail is sent, a Pending Approval history row with no
					// previous status is saved; its reason is the link text. Nothing is sent or
					// recorded when the recipient field is empty.
					if(enableMailNotify)
					{
						Long poid=(Long)poDO.getFirstValue("PurchaseOrder","PURCHASEORDERID");
                        String webUrl = ServiceDeskUtil.getInstance().getSDWebUrl();
                        webUrl=request.getScheme()+"://"+webUrl+"/PurchaseOrder.do?poID="+poid+"&mode=view";
                        webUrl=System.getProperty("line.separator")+System.getProperty("line.separator")+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.mailNotifMessage")+System.getProperty("line.separator")+webUrl;
						
                        Row  poStHistoryRow=getPOStatusHistoryRow(poid,new Long(System.currentTimeMillis()),null,getStatusID("Pending Approval"),webUrl,userID);
                        String mailToAddress = f.getMailToAddress();
                        if(mailToAddress!=null && !mailToAddress.equals(""))
						{
	                        String mailSubject = "PO for approval";
	                        NotificationFactory notifFactory = NotificationFactory.getInstance();
	                        String messageId=notifFactory.sendMailNotification(mailToAddress,mailSubject,webUrl,null,null,null,userID);
	                        Long notificationId=notifFactory.populateNotificationTable(null,userID,mailSubject,webUrl,null,messageId,mailToAddress,null,null,null);
	                        poStHistoryRow.set("NOTIFICATIONID",notificationId);
	                        DataObject poStHistoryDO=ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
	                        poStHistoryDO.addRow(poStHistoryRow);
	                        ResourcesUtil.getInstance().getPersistenceRemote().update(poStHistoryDO);
						}
                     }
					

					String addSuccess = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.addSuccess");
					ServiceDeskUtil.addSuccessMessage(request,addSuccess);//add the success message
					// On success the form and session wizard state are cleared so that the next
					// order starts fresh.
					resetFormParameters(f,session);
				}
				catch(DataAccessException dae)
				{
					ServiceDeskUtil.rollback("Exception while rolling back transaction, add new PurchaseOrder.");
					logger.log(Level.SEVERE," Exception while trying to add new PurchaseOrder.",dae);
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_REFERENCED_ROW","One of the value with which the PurchaseOrder added depends on another Object which does not exist.  Hence cannot add PurchaseOrder.");
					ht.put("ER_BAD_NULL_ERROR","One of the value for adding PurchaseOrder which is mandatory is set as NULL.  Hence cannot add PurchaseOrder.");	
					ht.put("Default_Message","Database exception while trying to add PurchaseOrder.");
					sdUtil.handleException(dae.getErrorCode(),request,ht);
				}		
				catch(Exception dae)
				{
					ServiceDeskUtil.rollback("Exception while rolling back transaction, add new PurchaseOrder.");
					String message1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.addFail");
					logger.log(Level.SEVERE,message1,dae);
					ServiceDeskUtil.addFailureMessage(request,message1,true);//add the failure message
				}
				// The add flag is cleared whether or not saving succeeded. An edited order returns
				// to its reloaded view, and a new one returns to the list.
				f.setAddPurchaseOrder(null);
				
				if(tempPOID != null)
				{	
					request.setAttribute("poID",((Long)tempPOID).toString());
					setPODetails((Long)tempPOID,userOrgID,request,false,session);					
					request.setAttribute("linkLevel",linkLevel);
					return mapping.findForward("POView");
				}
				return mapping.findForward("purchaseOrderListView");
			}
			logger.log(Level.FINE," Yet to Add Purchase Order ");
			logger.log(Level.FINE," vendor "+f.getVendor());

			// None of the branches above returned, so the page to redraw comes from the request
			// parameter, or else from the form.
			String page = request.getParameter("page");
			logger.log(Level.FINE," page 1 "+page);
			if(page == null || page.equals(""))
			{
				page = f.getPage();
			}
			// On the general page a chosen vendor's address is joined with newlines for a textarea
			// and shown along with its phone number.
			if(page != null && page.equals("POGeneral"))
			{
				String vendorStr = f.getVendor();
				if(vendorStr != null && !vendorStr.equals(""))
				{
					Long vendorID = new Long(vendorStr);	
					Hashtable vendorDetails=ServiceDeskUtil.getInstance().getOrganizationDetails(vendorID);
					String contactAddress = getOrgAddress(vendorDetails,"\n");
					String phoneNo=(String)vendorDetails.get("LANDLINE");
					f.setContactAddress(contactAddress);
					request.setAttribute("contactAddress",contactAddress);
					f.setPhoneNumber(phoneNo);
					request.setAttribute("phoneNumber",phoneNo);
				}
			}
			logger.log(Level.FINE," page 2 "+page);
			// With no page named, the wizard opens at the general page.
			if(page == null || page.equals(""))
			{
				page = "POGeneral";
			}			
			else if(page.equals("POItems"))
			{
				Vector itemsVec = (Vector)session.getAttribute("itemsVec");
				if(itemsVec !=null && itemsVec.size()>0)
				{
					Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
					if(poDetails!=null)
					{
						Object tempPOID=poDetails.get("POID");
						if(tempPOID!=null)
						{
							// With updateCosts true, each item's extended price is also recomputed
							// from the typed quantity before the totals are summed.
							updateItemsVector(session,request,true);
							setCosts(f,itemsVec,true,session);
						}
					}				
					else//when adding new PO , get the costs dynamically
					{
						setCosts(f,itemsVec,false,null);
					}
					request.setAttribute("page","POItems");
				}				
			}
			request.setAttribute("linkLevel",linkLevel);
			logger.log(Level.FINE," page 3 "+page);
			// The forward name is the page name itself, such as POGeneral or POItems.
			return mapping.findForward(page);
		}		
		catch(Exception e)
		{
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.OPFail");
			logger.log(Level.SEVERE,message,e);
			ServiceDeskUtil.addFailureMessage(request,message,true);//add the failure message
			// hasNotificationError is set just before it is tested, so every failure reaching here
			// forwards to ModifyStatus with the mail-failure note, keeping the title, heading and
			// custom id that are still in the form.
			hasNotificationError=true;
			if(hasNotificationError)
			{
				String poID= request.getParameter("poID");
				request.setAttribute("operation_failed",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.mail.failNote"));
				request.setAttribute("poID",poID);
				request.setAttribute("title",f.getTitle() );
				request.setAttribute("heading",f.getTableHeading());
				request.setAttribute("poCustomId",f.getPurchaseOrderCustomId());
				 if(isOutGoingMailConfigured()){
                     request.setAttribute("MailConfigured","true");
				}
				return mapping.findForward("ModifyStatus");	
		   }
		resetFormParameters(f,session);
		return mapping.findForward("purchaseOrderListView");	
        }
	}
	
	/**
	 * Recomputes the money fields from the item list. Subtotal is the sum of Extended; shipping
	 * and tax rate come from the form, or fall back to 0 and the default rate. Tax is charged on
	 * the subtotal, plus shipping when the tax-shipping default is on, and the total adds
	 * subtotal, tax, shipping and adjustment. Extended 100 and 50, shipping 10, rate 8 with
	 * shipping taxed, and adjustment -5 give subtotal 150, tax 12.80 and total 167.80. session may
	 * be null only when updateSession is false.
	 */
	private void setCosts(PurchaseOrderForm f,Vector itemsVec,boolean updateSession,HttpSession session)throws Exception
	{
		double stotal = 0.00;
		for(int i=0;i<itemsVec.size();i++)
		{
			Hashtable hash = (Hashtable)itemsVec.get(i);
			// Each item hash must hold Extended as a Double; an empty list gives a subtotal of 0.
			stotal = ((Double)hash.get("Extended")).doubleValue() + stotal;
		}
		Double subTotal = new Double(stotal);
		f.setSubTotal(sdUtil.getDouble2DecStr(subTotal));
		Double shipPrice = new Double(0.00);
		String shippingPriceStr = f.getShippingPrice();
		if(shippingPriceStr != null && !shippingPriceStr.equals(""))
		{
			shipPrice = new Double(shippingPriceStr);
		}
		f.setShippingPrice(sdUtil.getDouble2DecStr(shipPrice));
		
		Double taxRate = getDefaultTaxRate();
		String taxRateStr = f.getTaxRate();
		if(taxRateStr != null && !taxRateStr.equals(""))
		{
			taxRate = new Double(taxRateStr);
		}
		//sales tax is charged on the subtotal, plus shipping when configured
		Double tempTaxable = new Double(0.0) ;
        if(getDefaultTaxShipping())
        {
         tempTaxable = new Double(subTotal.doubleValue() + shipPrice.doubleValue()) ;
         }
        else
         {
          tempTaxable = subTotal ;
          }
		Double salesTax = new Double((tempTaxable.doubleValue() * taxRate.doubleValue())/100.00);
		f.setSalesTax(sdUtil.getDouble2DecStr(salesTax));

		Double priceAdjustment = new Double(0.00);
		String priceAdjustmentStr = f.getPriceAdjustment();
		if(priceAdjustmentStr != null && !priceAdjustmentStr.equals(""))
		{
			priceAdjustment = new Double(priceAdjustmentStr);
		}

		Double total = new Double(subTotal.doubleValue() + salesTax.doubleValue() + shipPrice.doubleValue() + priceAdjustment.doubleValue());
		f.setTotal(sdUtil.getDouble2DecStr(total));
		
		// The session copy stores unrounded Double.toString values, such as "12.8", while the form
		// gets two-decimal strings.
		if(updateSession)
		{
			//put the updated costs for further use
			Hashtable poDetails=(Hashtable)session.getAttribute("poDetails");
			poDetails.put("SubTotal",subTotal.toString());
			poDetails.put("Shipping",shipPrice.toString());
			poDetails.put("SalesTax",salesTax.toString());
			poDetails.put("PriceAduj",priceAdjustment.toString());
			poDetails.put("Total",total.toString());
			session.setAttribute("poDetails",poDetails);
		}

		logger.log(Level.FINE," subTotal "+subTotal);
		logger.log(Level.FINE," shipPrice "+shipPrice);
		logger.log(Level.FINE," taxRate "+taxRate);
		logger.log(Level.FINE," salesTax "+salesTax);
		logger.log(Level.FINE," priceAdjustment "+priceAdjustment);
		logger.log(Level.FINE," total "+total);
	}

	/**
	 * Looks up the ComponentVendor id linking this vendor and component; new order lines record it
	 * as COMPONENTVENDORID.
	 */
	private Integer getComponentVendor(Long vendorID,Integer item)throws Exception
	{
		logger.log(Level.FINE," item "+item+" vendorID "+vendorID);
		Criteria c1 = new Criteria(new Column("ComponentVendor","VENDORID"),vendorID,0);
		Criteria c2 = new Criteria(new Column("ComponentVendor","COMPONENTID"),item,0);
		c1 = c1.and(c2);
		logger.log(Level.FINE," c1 "+c1);
		return (Integer)DBUtilities.getInstance().getResultObject("ComponentVendor",c1,"COMPONENTVENDORID");
	}

	/**
	 * Clears every wizard field of the form and the session attributes that carry wizard state, so
	 * that the next request finds no order in progress.
	 */
	private void resetFormParameters(PurchaseOrderForm f,HttpSession session)
	{
		f.setPurchaseOrderID(null);
		f.setReqID(null);	
		f.setReqName(null);
		f.setVendor(null);
		f.setRequiredDate(null);
		f.setContactAddress(null);
		f.setPhoneNumber(null);
		f.setComments(null);
		f.setAddPOG(null);
		f.setAddPOA(null);
		f.setPage(null);
		
		f.setVendorName(null);		
		f.setItem(null);
		f.setPrice(null);
		f.setQuantity(null);
		f.setTransID(null);
		f.setAddItem(null);
		f.setSubTotal(null);
		f.setShippingPrice(null);
		f.setTaxRate(null);
		f.setSalesTax(null);
		f.setPriceAdjustment(null);
		f.setTotal(null);
		f.setFocusField(null);
		f.setShipTo(null);
		f.setBillTo(null);
		f.setPaymentTerms(null);
		f.setShippingInfo(null);
		f.setAddPurchaseOrder(null);
		f.setPurchaseOrderCustomId(null);
		f.setPurchaseOrderName(null);
		f.setPurchaseOrderStatus(null);
		f.setReasonForStatusChange(null);
		f.setEnableMailNotify(false);
		f.setMailToAddress(null);
		f.setMailSubject(null);
		f.setMailDescription(null);
		f.setTerms(null);
		f.setSigningAuthority(null);
		f.setTitle(null);
		f.setTableHeading(null);
		
		session.setAttribute("poDetails",null);
		session.setAttribute("itemsVec",null);
		session.setAttribute("itemList",null);
		session.setAttribute("poDO",null);
		session.setAttribute("displayLogo",null);
		session.setAttribute("MailConfigured",null);
		session.setAttribute("PermittedToConfigureSettings",null);
		session.setAttribute("mailToAddress",null);
	}
	
	/**
	 * Loads an order and its lines into the request as "poDetails" and "itemsVec", plus display
	 * flags chosen by status. isEdit selects edit-friendly formats and caches the order with its
	 * lines in the session as "poDO". It returns true on success. It returns false with a message
	 * when the order is missing or loading throws, and false with no message when the order has no
	 * lines.
	 */
	private boolean setPODetails(Long poID,Long userOrgID,HttpServletRequest request,boolean isEdit,HttpSession session)throws Exception
	{
		logger.log(Level.FINE," Inside setPODetails ............. ");

		try
		{
			DataObject poDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrder",new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),poID,0));
		
			logger.log(Level.FINE," poDO "+poDO);
			if(!poDO.containsTable("PurchaseOrder"))
			{
				String msg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.retrievFail");
				logger.log(Level.SEVERE,msg);
				ServiceDeskUtil.addFailureMessage(request,msg,false);
				return false;
			}
			Row poRow = poDO.getFirstRow("PurchaseOrder");

			Hashtable orgDetails=ServiceDeskUtil.getInstance().getOrganizationDetails(userOrgID);
			String orgName=(String)orgDetails.get("NAME");
			String orgAddress=getOrgAddress(orgDetails,", ");
		
			Long vendorID = (Long)poRow.get("VENDORID");
			Hashtable vendorDetails=ServiceDeskUtil.getInstance().getOrganizationDetails(vendorID);
			String vendorName=(String)vendorDetails.get("NAME");
			String vendorAddress=getOrgAddress(vendorDetails,"<br>");
			String vendorPhone=(String)vendorDetails.get("LANDLINE");
			String vendorFax=(String)vendorDetails.get("FAX");
			String vendorContactPer=(String)vendorDetails.get("CONTACT_PERSON");
			String vendorURL=(String)vendorDetails.get("WEB_URL");

			Integer statusID = (Integer)poRow.get("STATUSID");
			String poStatus = "Open";
			
			// The "Open" default is always replaced by the looked-up status name.
			poStatus = getStatusName(statusID);
		
			Long ownerID = (Long)poRow.get("REQUESTERID");
			String ownerName=ServiceDeskUtil.getInstance().getUserName(ownerID);
			
			Long createdDate = (Long)poRow.get("DATEORDERED");
			Long reqDate = null;

			Object requiredDate = poRow.get("DATEREQUIRED");
			if(requiredDate != null)
			{
				reqDate = (Long)requiredDate;	
			}
			Long recDate = (Long)poRow.get("DATERECEIVED");

			String shipTo =(String)poRow.get("SHIPTO");
			String billTo =(String)poRow.get("BILLTO");

			String comments = (String)poRow.get("COMMENTS");
			Double shipPrice = (Double)poRow.get("SHIPPINGPRICE");
			Double salesTax = (Double)poRow.get("SALESTAX");
			Double priceAduj = (Double)poRow.get("PRICEADJUST");
			Double total = (Double)poRow.get("TOTALPRICE");
			Boolean includeShipping = (Boolean)poRow.get("INCLUDESHIPPING");
			String poCustomId = (String)poRow.get("POCUSTOMID");
			String poName = (String)poRow.get("PONAME");
			// The subtotal is not stored, so it is derived as total minus shipping, tax and
			// adjustment: total 167.80, shipping 10, tax 12.80 and adjustment -5 give 150.00.
			Double subTotal = new Double(total.doubleValue() - (shipPrice.doubleValue() + salesTax.doubleValue() + priceAduj.doubleValue()));			

			Hashtable hash = new Hashtable();

			hash.put("POID",poID.toString());
			hash.put("Owner",ownerName);
			hash.put("POStatus",poStatus);
			hash.put("OrgName",orgName);
			hash.put("poCustomId",poCustomId);
			hash.put("poName",poName);
			hash.put("IncludeShipping",includeShipping);
			hash.put("vendorId",vendorID);

			if(orgAddress!=null){
				hash.put("OrgAddress",orgAddress);
			}

			hash.put("CreatedDate",DateTime.longdateToString(createdDate,"dd-MMM-yyyy"));
			// The view shows dd-MMM-yyyy, while editing needs yyyy-MM-dd to match the save
			// branch's parser.
			if(reqDate != null)
			{
				if(!isEdit)
				{
					hash.put("RequiredDate",DateTime.longdateToString(reqDate,"dd-MMM-yyyy"));
				}
				else
				{
					hash.put("RequiredDate",DateTime.longdateToString(reqDate,"yyyy-MM-dd"));
				}
			}
			hash.put("ReceivedDate",DateTime.longdateToString(recDate,"dd-MMM-yyyy"));
			hash.put("VendorName",vendorName);
			if(vendorAddress!=null){
				hash.put("VendorAddress",vendorAddress);
			}
			if(vendorPhone!=null){
				hash.put("VendorPhone",vendorPhone);
			}else{
				hash.put("VendorPhone","");
			}
			if(vendorFax!=null){
				hash.put("VendorFax",vendorFax);
			}
			else{
				hash.put("VendorFax","");
			}
			if(vendorContactPer!=null){
				hash.put("VendorContact",vendorContactPer);
			}else{
				hash.put("VendorContact","");				
			}
			// Editing keeps raw newlines for textareas; viewing converts them to "<br>".
			if(isEdit)
			{
				hash.put("BillTo",billTo);
				hash.put("ShipTo",shipTo);
			}
			else
			{
				hash.put("BillTo",strUtil.replaceSomeString(billTo,"\n","<br>"));
				hash.put("ShipTo",strUtil.replaceSomeString(shipTo,"\n","<br>"));
			}
			hash.put("SubTotal", sdUtil.getDouble2DecStr(subTotal));
			hash.put("Shipping", sdUtil.getDouble2DecStr(shipPrice));
			hash.put("SalesTax", sdUtil.getDouble2DecStr(salesTax));
			hash.put("PriceAduj", sdUtil.getDouble2DecStr(priceAduj));
			hash.put("Total", sdUtil.getDouble2DecStr(total));

			String terms = (String)poRow.get("TERMS");
			// A missing value, or the stored text "null", is shown as empty.
			if(terms == null || terms.equals("null"))
			{
				terms = "";
			}
			String signingAuthority = (String)poRow.get("SIGNAUTHORITY");
			if(signingAuthority == null || signingAuthority.equals("null"))
			{
				signingAuthority = "";
			}

			
			if(comments==null || comments.equals("null"))
			{
				comments="";	
			}
			if(isEdit)
			{
				hash.put("Comments",comments);
				hash.put("terms",terms);
			}
			else
			{
				hash.put("Comments",strUtil.replaceSomeString(comments,"\n","<br>"));
				hash.put("terms",terms.replaceAll("\n","<br>"));
			}
			// The signing authority is converted to "<br>" in both modes.
			hash.put("signingAuthority",signingAuthority.replaceAll("\n","<br>"));

			boolean partialReceived = false;		
			DataObject poeDO=ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseOrderExt",new Criteria(new Column("PurchaseOrderExt","PURCHASEORDERID"),poID,0));
			// An order with no lines returns false without adding any failure message.
			if(!poeDO.containsTable("PurchaseOrderExt"))
			{							
				return false;
			}
			Iterator it=poeDO.getRows("PurchaseOrderExt");
			Vector itemsVec=new Vector();
			while(it.hasNext())
			{
				Row poeRow = (Row)it.next();
				Long poExtId = (Long)poeRow.get("PURCHASEORDEREXTID");
				Integer item = (Integer)poeRow.get("COMPONENTID");
				Double price = (Double)poeRow.get("PRICE");
				Integer quantity = (Integer)poeRow.get("QUANTITYORDERED");
				Hashtable hash1 = new Hashtable();

				hash1.put("ItemID",item);
				hash1.put("ItemName",AssetUtil.getInstance().getComponentName(item));
				hash1.put("Price",sdUtil.getDouble2Dec(price));
				hash1.put("Quantity",quantity);

				Double tempDouble = new Double(quantity.toString());
				hash1.put("Extended",sdUtil.getDouble2Dec(new Double(price.doubleValue() * tempDouble.doubleValue())));
				hash1.put("VendorID",vendorID);
				hash1.put("VendorName",vendorName);

				// QuantityReceived is filled only for a partially received order whose line
				// already has a lot row.
				if(poStatus.equals("Partially Received"))
				{
					DataObject plDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PurchaseLot",new Criteria(new Column("PurchaseLot","PURCHASEORDEREXTID"),poExtId,0));
					if(plDO.containsTable("PurchaseLot"))
					{
						Row plRow = plDO.getFirstRow("PurchaseLot");
						Integer quanReceived = (Integer)plRow.get("QUANTITYRECEIVED");
						hash1.put("QuantityReceived",quanReceived);
						partialReceived = true;						
					}
				}
				itemsVec.add(hash1);				
			}

			hash.put("PartiallyReceived",new Boolean(partialReceived));

			logger.log(Level.FINE," itemsVec "+itemsVec);
			request.setAttribute("itemsVec",itemsVec);
			logger.log(Level.FINE," poDetails "+hash);
			request.setAttribute("poDetails",hash);
		
			// The cached poDO with merged line rows is what the save branch uses to detect an edit
			// and to match existing lines.
			if(isEdit)
			{
				poDO.merge(poeDO);
				session.setAttribute("poDO",poDO);
			}

			if(getDisplayLogoInPO())
			{
				request.setAttribute("displayLogo","true");
				session.setAttribute("displayLogo","true");
			}

			// Action links by status: edit for Pending Approval, Approved, Rejected and Partially
			// Received; delete for the first three; receive for Approved and Partially Received;
			// approve or deny for Pending Approval; approval for Rejected and Pending Approval;
			// assets for Partially Received and Closed.
			if(poStatus.equals("Pending Approval") || poStatus.equals("Approved") || poStatus.equals("Rejected") || poStatus.equals("Partially Received"))
			{
				request.setAttribute("displayEdit","true");
			}
			if(poStatus.equals("Pending Approval") || poStatus.equals("Approved") || poStatus.equals("Rejected"))
			{
				request.setAttribute("displayDelete","true");
			}
			if(poStatus.equals("Approved") || poStatus.equals("Partially Received"))
			{
				request.setAttribute("displayReceive","true");
			}
			if(poStatus.equals("Pending Approval"))
			{
				request.setAttribute("displayApproveOrDeny","true");
			}
			if( poStatus.equals("Rejected") || poStatus.equals("Pending Approval") )
			{
				request.setAttribute("displayApproval","true");
			}
			if(poStatus.equals("Partially Received") || poStatus.equals("Closed"))
			{
				request.setAttribute("displayAssets","true");
			}
			
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POAct.fail23");
			message = message + poID.toString(); 
			logger.log(Level.SEVERE,message,e);
			ServiceDeskUtil.addFailureMessage(request,message,true);//add the failure message
		}
		return false;	
	}

	/**
	 * Joins the non-empty address parts in the order door number, street, landmark, city, postal
	 * code, state, country. The separator goes before every part after the door number, so with no
	 * door number, street "Main", city "Town" and ", " the result is ", Main, Town". The result is
	 * never null.
	 */
	private String getOrgAddress(Hashtable hash,String sep)
	{
		String address = "";
		Object doorName = hash.get("DOOR_NO");
		if(doorName != null && !((String)doorName).equals("") ){
			address = (String)doorName;
		}
		Object street = hash.get("STREET");
		if(street != null && !((String)street).equals("")){
			address = address + sep + (String)street;
		}
		Object landmark = hash.get("LANDMARK");
		if(landmark != null && !((String)landmark).equals("")){
			address = address + sep + (String)landmark;
		}
		Object city = hash.get("CITY");
		if(city != null && !((String)city).equals("")){
			address = address + sep + (String)city;
		}
		Object postalCode = hash.get("POSTALCODE");
		if(postalCode != null && !((String)postalCode).equals("")){
			address = address + sep + (String)postalCode;
		}
		Object state = hash.get("STATE");
		if(state != null && !((String)state).equals("")){
			address = address + sep + (String)state;
		}
		Object country = hash.get("COUNTRY");
		if(country != null && !((String)country).equals("")){
			address = address + sep + (String)country;
		}	
		return address;
	}

	/**
	 * Returns the listed COMPONENTPRICE for this vendor and component; a non-numeric item string
	 * throws NumberFormatException.
	 */
	private Double getInitialPrice(String item,Long vendorID)throws Exception
	{
		logger.log(Level.FINE," item "+item+" vendorID "+vendorID);
		Criteria c1 = new Criteria(new Column("ComponentVendor","VENDORID"),vendorID,0);
		Criteria c2 = new Criteria(new Column("ComponentVendor","COMPONENTID"),new Integer(item),0);
		c1 = c1.and(c2);
		logger.log(Level.FINE," c1 "+c1);
		return (Double)DBUtilities.getInstance().getResultObject("ComponentVendor",c1,"COMPONENTPRICE");
	}

	/**
	 * Maps a status name to its POStatus id; the names used in this class must match STATUSNAME
	 * values exactly.
	 */
	private Integer getStatusID(String statusName)throws Exception
	{
		return (Integer)DBUtilities.getInstance().getResultObject("POStatus",new Criteria(new Column("POStatus","STATUSNAME"),statusName,0),"STATUSID");
	}
	
	private String getStatusName(Integer statusId)throws Exception
	{
		return (String)DBUtilities.getInstance().getResultObject("POStatus",new Criteria(new Column("POStatus","STATUSID"),statusId,0),"STATUSNAME");
	}    
	
	/**
	 * The defaults below each read one column of the configuration table with no criteria.
	 */
	public String getDefaultShipTo()throws Exception
	{
		return (String)DBUtilities.getInstance().getResultObject("DefaultConfigValue",null,"SHIPADDRESS");
	}

	public String getDefaultBillTo()throws Exception
	{
		return (String)DBUtilities.getInstance().getResultObject("DefaultConfigValue",null,"BILLADDRESS");
	}

	public Double getDefaultTaxRate()throws Exception
	{
		return (Double)DBUtilities.getInstance().getResultObject("DefaultConfigValue",null,"TAXRATE");
	}

	public boolean getDefaultTaxShipping()throws Exception
	{
		return ((Boolean)DBUtilities.getInstance().getResultObject("DefaultConfigValue",null,"TAXSHIPPING")).booleanValue();
	}

	public boolean getDisplayLogoInPO()throws Exception
	{
		return ((Boolean)DBUtilities.getInstance().getResultObject("PurchaseConfigValue",null,"DISPLAYLOGOINPO")).booleanValue();
	}
    
	/**
	 * Copies quantities typed in the item table, posted as "QuanOf" plus the item name, into the
	 * session items, optionally recomputing extended prices. If any item has no posted field, the
	 * session list is not replaced; entries handled before that one have already been changed in
	 * place, and they are the same Hashtables the session list still holds.
	 */
	private void updateItemsVector(HttpSession session,HttpServletRequest request,boolean updateCosts)
	{
		Map map = request.getParameterMap();
		boolean update = true;				
		Vector itemsVec = (Vector)session.getAttribute("itemsVec");
		Vector tempVector = new Vector();
		for(int i=0;i<itemsVec.size();i++)
		{
			Hashtable hash = (Hashtable)itemsVec.get(i);
			String itemName = (String)hash.get("ItemName");
			Object quanValue = map.get("QuanOf"+ itemName);
			if(quanValue == null)
			{
				update = false;
				break;
			}
			String[] quanVal = (String[])quanValue;

			// A non-numeric quantity throws NumberFormatException to the caller.
			Integer quantity = Integer.parseInt(quanVal[0]);	
			hash.put("Quantity",quantity);
			if(updateCosts)
			{
				Double price = (Double)hash.get("Price");
				Double tempDouble = new Double(quantity.toString());
				Double extPrice = new Double(price.doubleValue() * tempDouble.doubleValue());
				hash.put("Extended",sdUtil.getDouble2Dec(extPrice));							
			}
			tempVector.add(hash);
		}
		if(update)
		{
			session.setAttribute("itemsVec",tempVector);
		}
	}
	
	/**
	 * Builds the status choices for the ModifyStatus page: keys are fixed English codes and values
	 * are localized labels. The TreeMap sorts keys as "0", "Approved", "Denied", "For approval",
	 * "Open", "Placed". The key equal to the current status name is removed, so the current status
	 * is not offered.
	 */
	private TreeMap getStatusList(HttpServletRequest request,String status) throws Exception
	{
		TreeMap viewList=new TreeMap();
		String a0=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select0");
		String a1=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select1");
		String a2=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select2");
		String a3=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select3");
		String a4=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select4");
		String a5=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select5");
		String a6=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select6");
		String a7=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select7");
		String a8=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POStatusChange.select8");
		viewList.put("0",a0);
		viewList.put("Open",a1);
		viewList.put("For approval",a2);
		viewList.put("Approved",a3);
		viewList.put("Denied",a4);
		viewList.put("Placed",a5);
		
		viewList.remove(status);
		
		return viewList;		
	}
	
	/**
	 * Builds an unsaved POStatusHistory row; callers add it to a DataObject and may set
	 * NOTIFICATIONID before storing it.
	 */
	private Row getPOStatusHistoryRow(Long poID,Long modificationDate,Integer statusId,Integer currentStatusId,String reasonForStatusChange,Long userID)
	{
		Row poStHistoryRow=new Row("POStatusHistory");
		poStHistoryRow.set("PURCHASEORDERID",poID);
		poStHistoryRow.set("MODIFICATIONDATE",modificationDate);
		poStHistoryRow.set("PREVIOUSSTATUSID",statusId);
		poStHistoryRow.set("CURRENTSTATUSID",currentStatusId);
        poStHistoryRow.set("REASON",reasonForStatusChange);
		poStHistoryRow.set("USERID",userID);
		
		return poStHistoryRow;
	}
	/**
	 * True when the OutgoingMailServer table has any row at all.
	 */
	private boolean isOutGoingMailConfigured() throws Exception
	{
		DataObject outGoingMailServerDO=ResourcesUtil.getInstance().getPersistenceRemote().get("OutgoingMailServer", (Criteria)null);
		if(outGoingMailServerDO.containsTable("OutgoingMailServer"))
		{
			return true;
		}
		return false;
	}
	/**
	 * Returns the custom id of the order with the latest DATEORDERED by sorting descending and
	 * keeping one row, or null when no orders exist.
	 */
	private String getPreviousCustomId() throws Exception
    {

        String poCustomId = null;
        SelectQuery sq=new SelectQueryImpl(new Table("PurchaseOrder"));
        sq.addSelectColumn(new Column("PurchaseOrder","*"));
        sq.addSortColumn(new SortColumn(new Column("PurchaseOrder","DATEORDERED"),false));
        sq.setRange(new Range(1,1));
        DataObject poDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        if(poDO.containsTable("PurchaseOrder"))
        {
        Row poRow = poDO.getFirstRow("PurchaseOrder");
        poCustomId = (String)poRow.get("POCUSTOMID");
        }
    
       return poCustomId;
    }
    /**
     * Returns the newest history row for this order whose current status is statusId, or null when
     * there is none.
     */
    private Row getPOStatusHistoryData(Integer statusId, Long poId) throws Exception
    {

        Row row = null;
        SelectQuery sq=new SelectQueryImpl(new Table("POStatusHistory"));
        sq.addSelectColumn(new Column("POStatusHistory","*"));
        sq.addSortColumn(new SortColumn(new Column("POStatusHistory","MODIFICATIONDATE"),false));
        sq.setRange(new Range(1,1));
        Criteria criteria = new Criteria(new Column("POStatusHistory","PURCHASEORDERID"),poId,0);
        criteria = criteria.and(new Criteria(new Column("POStatusHistory","CURRENTSTATUSID"),statusId,0));
        sq.setCriteria(criteria);
        DataObject poStHisDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        if(poStHisDO.containsTable("POStatusHistory"))
        {
            row = poStHisDO.getFirstRow("POStatusHistory");
        }
        return row;
    }
    /**
     * Returns only the user's FIRST_NAME, or null when no user has that id.
     */
    private String getUserName(Long userId) throws Exception
    {
        String userName = null;
        Criteria c = new Criteria(new Column("AaaUser","USER_ID"), userId, 0);
        DataObject aaaUserDo = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaUser",c);
        if(aaaUserDo.containsTable("AaaUser"))
        {
            Row aaaUserRow = aaaUserDo.getFirstRow("AaaUser");
            userName =(String) aaaUserRow.get("FIRST_NAME");
        }
        return userName;
    }
}
