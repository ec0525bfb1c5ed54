/*
 * Serves a Struts action that creates, updates, renews, views and prints service contracts, and
 * also adds services to the shared service list and reports which services a support plan already
 * has. execute chooses one path by checking, in this order: the action parameter, the form's
 * updateContract and addContract values, the mode parameter, and then the contractID parameter.
 * Update, edit, renew and view all read a contract through the same multi-table query from
 * getSCSelectQuery. Successful saves and plain views end in setContractFormValues, which fills the
 * display map for the page. Renewal takes two requests: edit in renewCO mode stores "renewCO" on
 * the form, and the next add submission reads it back to link the new contract to the old one.
 */
package com.adventnet.servicedesk.contract.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.contract.form.ServiceContractDefForm;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.TreeMap;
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
 * Besides the logger, the instance fields hold lookup helpers and the caller's organisation id.
 * execute assigns these fields again on every call, so each request replaces the values the
 * previous one left.
 */
public final class ServiceContractDefAction extends Action {
	private static Logger logger = Logger.getLogger(ServiceContractDefAction.class.getName());

	/**
	 * The persistence handle, DB utilities and service desk utilities are fetched here in the
	 * constructor and fetched again at the top of execute. The private helper methods below use
	 * these fields directly and never fetch their own.
	 */
	private PersistenceRemote persistenceRemote = null;
	private DBUtilities dbUtil = null;
	private AssetUtil assetUtil = null;
	private ServiceDeskUtil sdUtil = null;
	private StringUtil strUtil = new StringUtil();
	
	/**
	 * Set in execute from the logged-in user's organisation, through sdUtil.getUserOrgID.
	 */
	private Long orgID = null;
	DataObject selectDOO = null;

	/**
	 * Fetches the shared persistence and utility singletons. Any failure propagates as an
	 * Exception, so the action instance is never built.
	 */
	public ServiceContractDefAction() throws Exception {
		persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
		dbUtil = DBUtilities.getInstance();
		sdUtil = ServiceDeskUtil.getInstance();
	}

	/**
	 * Runs a fixed order of steps. The service-list actions return early. Every other request
	 * first loads the customer, support plan and service lists. Then exactly one contract branch
	 * runs inside a try whose catch sends any uncaught error to the contract list view.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
			
		// The tab title comes from the request's resource bundle. The same bundle lookup supplies
		// every user-facing message below, except the overlap messages, which are fixed English
		// strings.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contracts"));
		
		persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
		dbUtil = DBUtilities.getInstance();
		sdUtil = ServiceDeskUtil.getInstance();
		System.out.println("Inside ServiceContractDefAction.......... ");
		request.setAttribute("searchModule","Contract");
		String action = request.getParameter("action");
		String searchItem = request.getParameter("StartsWith");
		String from = request.getParameter("from");
		// Both service-list actions decode name and desc the same way, but only addservice uses
		// them. Both end on the supportServicePage forward, so none of the contract handling below
		// runs for them.
		if ("addservice".equals(action) || "getCheckedServices".equals(action)) {
			String serviceName = null;
			String description = null;
			// Parameters are taken from the raw query string, split on '&', and each value is
			// URL-decoded as UTF-8. Any pair whose key starts with "name" or "desc" is matched.
			// When several pairs match, the last one wins. For example,
			// "name=Backup%20Desk&desc=Nightly" gives serviceName "Backup Desk" and description
			// "Nightly".
			String queryString = request.getQueryString();
			String[] serviceNameEN = queryString.split("&");
			for (int count = 0; count < serviceNameEN.length; count++) { 
				if (serviceNameEN[count].startsWith("name")) {
					// A pair such as "name=" with nothing after '=' splits into one element, so
					// index 1 throws. That exception is not caught in this loop.
					serviceName = URLDecoder.decode(serviceNameEN[count].split("=")[1], "UTF-8");
				} else if (serviceNameEN[count].startsWith("desc")) { 
					// An empty description value throws on split("=")[1]. The throw is caught
					// here, so description stays null and the service is still added with no
					// description.
					try{
						description = URLDecoder.decode(serviceNameEN[count].split("=")[1], "UTF-8");
					}catch(Exception e){
						logger.log(Level.INFO," The ServiceDescription is null : ");
					}
				}
			}
			String supPlanId = request.getParameter("supPlanId");

			DataObject addService = null;
			if ("addservice".equals(action)) {
				try {
					// Nothing is inserted when no name pair was present. When an insert fails,
					// addSupportPlanService itself prints the error and returns null, so the
					// failure message below is shown only for exceptions it lets escape.
					if (serviceName != null) {
						addService = addSupportPlanService(serviceName, description);
					}
				} catch (Exception e) {
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.editsupportplan.failure.defaulterror"), true);
					logger.log(Level.SEVERE,
							" Exception while trying to add support plan service : ",
							e);
				}
			} else if ("getCheckedServices".equals(action)) {
				// supPlanId must be a numeric request parameter; when it is missing, new Long
				// throws NumberFormatException. A null result means the plan has no linked
				// services, and in that case the checkedService attribute is not set.
				String checkedList = getCheckedServiceList(new Long(supPlanId));
				System.out.println("The Checked List is " + checkedList);
				if (checkedList != null) {
					request.setAttribute("checkedService", checkedList);
				}
			}
			try {
				// The page receives a map of every ServiceDefinition row, SERVICEID to
				// SERVICENAME. It is reloaded after the insert above, so a newly added service
				// shows up in the same response.
				Hashtable supportPlanServices = DBUtilities.getInstance().getKeyValueListAsHashtable("ServiceDefinition", null, null, "SERVICEID", "SERVICENAME");
				System.out.println("supportPlanServices Inside the Action is " + supportPlanServices);
				request.setAttribute("supportServices", supportPlanServices);
			} catch (Exception e) { 
				logger.log(Level.SEVERE, "Exception while fetching Support Plan Services :" + e);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error"), true);
			}
			System.out.println("before forwarding to supportServices");
			return mapping.findForward("supportServicePage");
		}else if("getSupportType".equals(action)){
			String supPlanId = request.getParameter("supPlanId");
			Long supPlanTypeId = (Long) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"), new Long(supPlanId),0),"SUPPORTPLANTYPEID");
			String supPlanTypeName = (String) DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition",new Criteria(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"), supPlanTypeId,0),"SUPPORTPLANTYPENAME");
			
		}
		// Customer companies are turned into the customerArrayList request attribute. A
		// DataAccessException is reported through AdminUtil with a default message. Any other
		// exception leaves execute.
		try {
			CustomersUtil custUtil = CustomersUtil.getInstance();
			Hashtable customer = custUtil.getPrimaryCompanyList();
			ServiceDeskUtil.getInstance();
			ServiceDeskUtil.getAsArrayList(customer, request,"customerArrayList");
		} catch (DataAccessException dae) {
			Hashtable ht = new Hashtable();
			ht.put("Default_Message", "Error while fetching customer list");
			AdminUtil.handleException(dae.getErrorCode(), request, ht);
			logger.log(Level.SEVERE, "Exception while fetching customer list :" + dae);
		}

		// Support plans are mapped SUPPORTPLAN_ID to SUPPORTPLANNAME for the plan drop-down. If
		// this lookup fails, execute stops here and forwards to customerPage, so no contract
		// branch runs.
		try {
			Hashtable supportPlan = DBUtilities.getInstance().getKeyValueListAsHashtable("SupportPlanDefinition", null, null, "SUPPORTPLAN_ID", "SUPPORTPLANNAME");
			logger.log(Level.INFO,"Printing SupportPlan :: "+supportPlan); //No I18N
			ServiceDeskUtil.getInstance();
			ServiceDeskUtil.getAsArrayList(supportPlan, request,"supportPlanArrayList");
		} catch (DataAccessException dae) {
			Hashtable ht = new Hashtable();
			ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error"));
			AdminUtil.handleException(dae.getErrorCode(), request, ht);
			logger.log(Level.SEVERE,"Exception while fetching customer type :" + dae);
			return mapping.findForward("customerPage");
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception while fetching customer type :" + e);
			ServiceDeskUtil.addFailureMessage(request,
					ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error"),
					true);
			return mapping.findForward("customerPage");
		}
		
		Hashtable contractServices = null;
		try{
			// This is the same ServiceDefinition id-to-name map as in the service-list branch,
			// exposed here as contractServices for the contract form's service checkboxes. A
			// failure here is reported but does not stop the request.
			contractServices = DBUtilities.getInstance().getKeyValueListAsHashtable("ServiceDefinition", null, null, "SERVICEID", "SERVICENAME");
			System.out.println("contractServices"+contractServices);
			request.setAttribute("contractServices",contractServices);
		}catch(Exception e){
			logger.log(Level.SEVERE, "Exception while fetching Support Plan Services :" + e);
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error"), true);
		}
		try {
			logger.log(Level.INFO," contractID is  "+request.getParameter("contractID"));
			System.out.println("Inside ServiceContractDefAction.......... ");
			// User-defined contract fields are read once and reused by every branch: to save
			// values on add and update, to fill them on edit, and to display them on view. The
			// UDFProp attribute is set only when at least one field exists.
			Vector udfVector = sdUtil.getUserDefinedFields("ServiceContract_Fields");
			if (udfVector.size() > 0) {
				request.setAttribute("UDFProp", udfVector);
			}
			request.setAttribute("currency", sdUtil.getDefaultCurrency());
			ServiceContractDefForm f = (ServiceContractDefForm) form;
			Long userID = sdUtil.getLoggedInUserID(request);
			// curTimeStr is shown on the form as the current date. It is also compared as a string
			// with the entered end date to decide between Expired and Active status.
			String curTimeStr = DateTime.dateString();
			logger.log(Level.FINE," curTimeStr "+curTimeStr);
			f.setCurrentDate(curTimeStr);

			orgID = sdUtil.getUserOrgID(userID);

			String mode = request.getParameter("mode");
			logger.log(Level.INFO," mode "+mode);
			String msg = "";
			Hashtable ht = null;
			boolean isSet = true;

			// Update path. It first checks the customer's other contracts with status id 1 for a
			// date overlap. If the dates are accepted, it rewrites the contract, its cost row, its
			// escalation users and its service links in one persistence update.
			if (f.getUpdateContract() != null) {
				logger.log(Level.INFO," Update Contract ");
				Long contractID = new Long(f.getContractID());
				String contractName = f.getContractName();;
				String conNumber = f.getContractNumber();
				String customerId = f.getCustomerID();
				String description = f.getDescription();
				String supPlanID = f.getSupportPlanID();
				String prodId = f.getProdId();
				String noofHours = f.getNoofHours();
				String costperHour= f.getCostperHour();
				String noofIncidents = f.getNoofIncidents();
				String costperIncident = f.getCostperIncident();
				String fromDate = f.getFromDate();
				String toDate = f.getToDate();
				String services = f.getServices();
				String selected = f.getSelected();
				Vector userVector = null;
				// selected holds the comma-separated user ids chosen for escalation. When it is
				// null, userVector stays null.
				if(selected != null)
				userVector = strUtil.makeVector(selected, ",");
				Double totalCost = new Double(f.getTotalCost());
				
				// Dates arrive as yyyy-MM-dd strings and are stored as long values. An empty
				// toDate leaves toLong null, which the rest of the code treats as an open-ended
				// contract.
				Long fromLong = new Long(DateTime.dateInLong(fromDate,"yyyy-MM-dd")); 
				System.out.println("fromLong in E:"+fromLong);
				Long toLong = null;
				if(!"".equals(toDate))
				toLong = new Long(DateTime.dateInLong(toDate,"yyyy-MM-dd"));
				System.out.println("toLong in E:"+toLong);
				Long beforeEnd = new Long(f.getBeforeEnd());
				Long days = new Long(f.getBeforeDays());
				// The form gives the escalation lead time in days, and the stored value is in
				// seconds. For example, 3 days becomes 3*24*60*60 = 259200. The edit path divides
				// by 24*3600 to get days back.
				Long escalateBefore = new Long(days.longValue()*24*60*60);
				Long refContractID = null;
				if((f.getRefContractID() != null) && !(f.getRefContractID().equals("")))
					refContractID = new Long(f.getRefContractID());
				
				Vector vecc = new Vector();
				
				// Selects all ServiceContract rows for this customer with STATUSID 1 and a
				// COMPONENTID matching prodId. prodId is normalised on the lines just before.
				SelectQueryImpl sqm = new SelectQueryImpl(new Table("ServiceContract"));
				Criteria c1 = new Criteria(new Column("ServiceContract", "CUSTOMER_ID"), new Long(customerId), 0);
				System.out.println("c1 in E:"+c1);
				Criteria c2 = new Criteria(new Column("ServiceContract", "STATUSID"), new Long(1), 0);
				System.out.println("c2 in E:"+c2);
				
				// An empty product or "0" means the contract is not tied to a product, so prodId
				// becomes null both for the criteria and for the COMPONENTID column set later.
				if((prodId.equals("")) || (prodId.equals("0"))){
					prodId = null;
				}
				Criteria critp = new Criteria(new Column("ServiceContract", "COMPONENTID"), prodId, 0);
				Criteria crit = c1.and(c2);
				Criteria crite = crit.and(critp);
				sqm.setCriteria(crite);
				
				sqm.addSelectColumn(new Column("ServiceContract", "*"));
				DataObject selectDObj1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sqm);
				Iterator it2 = selectDObj1.getRows("ServiceContract");
				Row roww2=null;
				// vecc collects the ids of every matching contract, which can include the contract
				// being updated. That contract is skipped in the loop below so it is not compared
				// with itself.
				while(it2.hasNext()){
					roww2 = (Row)it2.next();
					Long oldConId =(Long)roww2.get("CONTRACTID");
					vecc.add(oldConId);
				}
				Long oldToDate1 = null;
				Long oldFrmDate1 = null;
				String str1 = null;
					if(!(vecc.isEmpty())){
						for(int l=0; l<(vecc.size()); l++){
							Long oldConIdE =(Long)vecc.get(l);
							if(!(oldConIdE.equals(contractID))){
									// For each other contract, its FROM_DATE and TO_DATE are read
									// again by id. The inner loop then compares the new range
									// against those dates once for each row in the first query's
									// result.
									oldToDate1  = (Long) dbUtil.getResultObject("ServiceContract",
								new Criteria(new Column("ServiceContract", "CONTRACTID"), oldConIdE, 0), "TO_DATE");
					
								oldFrmDate1  = (Long) dbUtil.getResultObject("ServiceContract",
									new Criteria(new Column("ServiceContract", "CONTRACTID"), oldConIdE, 0), "FROM_DATE");
						
									Iterator it3 = selectDObj1.getRows("ServiceContract");
									Row roww3=null;
									while(it3.hasNext()){
										roww3 = (Row)it3.next();
										// str1 keeps the last non-null COMPONENTID seen. A row
										// with a null component leaves the previous value in
										// place.
										if(roww3.get("COMPONENTID") != null)
										str1 = ((roww3.get("COMPONENTID")).toString());
										if((prodId == null) || ((str1.equals(prodId)))){
											// Inclusive overlap test. Take an old range of 100 to
											// 200. A new start of 150 lies inside it, so the first
											// clause is true. A new range of 50 to 120 starts
											// before 100 and ends on or after 100, so the second
											// clause is true. A new range of 250 to 300 fails both
											// clauses. A null old or new end counts as open-ended.
											// Here, touching endpoints such as a new start of 200
											// count as an overlap.
											if (((oldFrmDate1 <= fromLong)&&((oldToDate1 == null)||(fromLong <= oldToDate1))) || (((toLong == null) || (oldFrmDate1 <= toLong)) && (fromLong <= oldFrmDate1)))
											{
												 msg = "Contracts cannot be created with Overlapping time for an Account without a Product";											
												ServiceDeskUtil.addFailureMessage(request,msg, false);
												// Rejection returns to the success forward with a
												// failure message, and nothing is written.
												return mapping.findForward("success");
											}
										}else if((prodId != null) && ((str1.equals(prodId)))){
											if (((oldFrmDate1 <= fromLong)&&((oldToDate1 == null)||(fromLong <= oldToDate1))) || (((toLong == null) || (oldFrmDate1 <= toLong)) && (fromLong <= oldFrmDate1)))
											{
												 msg = "Overlapping Contract for same product to an Account is not Allowed";											
												ServiceDeskUtil.addFailureMessage(request,msg, false);
												return mapping.findForward("success");
											}
										}
									}
							}
						}
						// Runs after the overlap check passes. The else branch further down
						// performs the same update when the customer has no matching contracts at
						// all.
						try {
							Criteria criteria = new Criteria(new Column("ServiceContract", "CONTRACTID"),
									contractID, 0);
							SelectQueryImpl sqi = getSCSelectQuery(criteria);
							DataObject contractDO = persistenceRemote.get(sqi);
							logger.log(Level.FINE," contractDO for update "+contractDO);

							if (contractDO.containsTable("ServiceContract")) {

								Row contractRow = contractDO.getFirstRow("ServiceContract");
								Row conCostRow = contractDO.getFirstRow("ServiceContractCost");
								// The contract keeps its escalation id. Its EscalateToN rows are
								// deleted and then rebuilt from userVector, so the saved user list
								// is exactly what was submitted.
								Long escalateToID = (Long) contractRow.get("ESCALATETOID");
								contractDO.deleteRows(
										"EscalateToN",
										new Criteria(new Column("EscalateToN", "ESCALATETOID"),
												escalateToID, 0));
								logger.log(Level.FINE," contractDO ---> After delete EscalateToN "+ contractDO);
								logger.log(Level.FINE," userVector "+userVector);
								for (int i = 0; i < userVector.size(); i++) {
									logger.log(Level.FINE," USER_ID "+(String) userVector.get(i));
									Row escalateToNRow = new Row("EscalateToN");
									escalateToNRow.set("ESCALATETOID", escalateToID);
									escalateToNRow.set("USERID",new Long((String) userVector.get(i)));
									contractDO.addRow(escalateToNRow);
								}

								contractRow.set("CONTRACTNAME", contractName);
								contractRow.set("CUSTOMER_ID", new Long(customerId));
								contractRow.set("CONTRACTNUMBER", conNumber);
								contractRow.set("DESCRIPTION", description);
								contractRow.set("SUPPORTPLAN_ID", new Long(supPlanID));
								// COMPONENTID is written as an Integer when a product is chosen.
								// It is set to null when there is none, which clears any earlier
								// product link.
								if(prodId != null){
									contractRow.set("COMPONENTID", new Integer(prodId));
								}else{
									contractRow.set("COMPONENTID", null);
								}
								contractRow.set("ESCALATEBEFORE", escalateBefore);
								contractRow.set("ESCALATETOID", escalateToID);
								contractRow.set("FROM_DATE", fromLong);
								contractRow.set("TO_DATE", toLong);
								contractRow.set("BEFOREEND", beforeEnd);
								
								Long status = null;
								// The end date is compared with the current date string lexically.
								// Expired is chosen when the current date string sorts after
								// toDate; otherwise Active. The toLong check that follows forces
								// Active for an open-ended contract.
								if (curTimeStr.compareTo(toDate) > 0){
									status = getStatusID("Expired");
								}
								else{
									status = getStatusID("Active");
								}
								if (toLong == null) {
									status = getStatusID("Active");
								}
								logger.log(Level.FINE," curTimeStr "+curTimeStr);
								logger.log(Level.FINE," fromDate "+fromDate);
								logger.log(Level.FINE," toDate "+toDate);
								logger.log(Level.FINE," status "+status);
								contractRow.set("STATUSID", status);
								contractDO.updateRow(contractRow);

								// Each purchased quantity or unit cost is overwritten only when
								// its field is non-empty, so an empty field keeps the stored
								// value. TOTALCOST is written in every case.
								if (!(noofHours.equals("")))
									conCostRow.set("HOURS_PURCHASED", new Long(noofHours));
								if (!(noofIncidents.equals("")))
									conCostRow.set("INCIDENT_PURCHASED", new Long(noofIncidents));
								if (!(costperHour.equals("")))
									conCostRow.set("COSTPERHOUR", new Double(costperHour));
								if (!(costperIncident.equals("")))
									conCostRow.set("COSTPERINCIDENT", new Double(costperIncident));
								conCostRow.set("TOTALCOST", totalCost);

								contractDO.updateRow(conCostRow);
								
								// Service links are deleted and re-inserted, so the submitted list
								// replaces the old one completely.
								contractDO.deleteRows("Contract_Services", new Criteria(
										new Column("Contract_Services", "CONTRACTID"), contractID,
										0));
								// The delimiter "\\s*," takes a comma together with any whitespace
								// before it. "12 ,15,20" therefore yields rows for 12, 15 and 20.
								// Reading stops at the first token that is not a long, and an
								// empty string adds no rows.
								Scanner s = new Scanner(services).useDelimiter("\\s*,");
								while(s.hasNextLong()){
									long aLong = s.nextLong();
									Long serviceId = new Long(aLong);
									Row r_services = new Row("Contract_Services");
									r_services.set("CONTRACTID", contractRow.get("CONTRACTID"));
									r_services.set("SERVICEID", serviceId);
									contractDO.addRow(r_services);
								}
								

								logger.log(Level.INFO," contractRow ---> contractDO "+contractDO);

								// UDF values from the form are merged into the same DataObject, so
								// they are saved in the same update call as the contract.
								if (udfVector.size() > 0) {
									contractDO = sdUtil.insertUDFProps(f, contractDO,
											contractRow.get("CONTRACTID"), udfVector, "ServiceContract_Fields", true);
								}

								String attachments = f.getAttach();
								String attSize = f.getAttSize();

								logger.log(Level.FINE," contractDO final ---> contractDO "+contractDO);

								// The persistence update and the attachment insert happen between
								// begin and commit. The catch blocks below call
								// ServiceDeskUtil.rollback when either one throws.
								ResourcesUtil.getInstance().getUserTransaction().begin();

								persistenceRemote.update(contractDO);
								logger.log(Level.INFO," contractRow ---> contractDO  1"+contractDO);

								Long createdTime = new Long(System.currentTimeMillis());

								AttachmentUtil.getInstance().addAttachments(attachments, attSize, "ServiceContract",(Long) request.getSession().getAttribute("userID"), contractID,createdTime);
								ResourcesUtil.getInstance().getUserTransaction().commit();

								msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.success");
								ServiceDeskUtil.addSuccessMessage(request, msg);
								// After a successful save, the contract is reloaded for the view
								// page. If the reload fails, control goes to the list view
								// instead.
								isSet = setContractFormValues(contractID, request,udfVector);
								
								if (isSet == false) {
									return mapping.findForward("servicecontractListView");
								}
							} else {
								msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure");
								logger.log(Level.SEVERE, msg);
								ServiceDeskUtil.addFailureMessage(request, msg, false);
							}
						} catch (DataAccessException dae) {
							ServiceDeskUtil.rollback("Exception while rolling back transaction, update contract.");
							logger.log(Level.SEVERE," Excpetion while trying to update contract.", dae);
							Hashtable dummyHash = getEditNotifyUsers(userVector);
							ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
							TreeMap allStatus = getAllContractStatus();
							ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");

							request.setAttribute("cID", contractID);

							ht = new Hashtable();
							SDResourceBundle bnd = new SDResourceBundle(request);
							ht.put("ER_DUP_ENTRY", bnd.getString("sdp.contracts.duplicatecont.message"));
							ht.put("ER_NO_REFERENCED_ROW",bnd.getString("sdp.contracts.dependvalue.message"));
							ht.put("ER_BAD_NULL_ERROR", bnd.getString("sdp.contracts.nullvalue.message"));
							ht.put("Default_Message", bnd .getString("sdp.contracts.databaseexception"));
							sdUtil.handleException(dae.getErrorCode(), request, ht);
							return mapping.findForward("success");
						} catch (Exception e) {
							ServiceDeskUtil.rollback("Exception while rolling back transaction, update contract.");
							msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure1");
							logger.log(Level.SEVERE, msg, e);

							ServiceDeskUtil.addFailureMessage(request, msg, true);
							Hashtable dummyHash = getEditNotifyUsers(userVector);
							ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
							TreeMap allStatus = getAllContractStatus();
							ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");

							request.setAttribute("cID", contractID);
							return mapping.findForward("viewContract");
						}
						return mapping.findForward("viewContract");
					
					}else{
					// Used when the customer has no matching contracts with status id 1. It
					// performs the same delete-and-rebuild update as above, with no overlap check.
					try {
						Criteria criteria = new Criteria(new Column("ServiceContract", "CONTRACTID"),
								contractID, 0);
						SelectQueryImpl sqi = getSCSelectQuery(criteria);
						DataObject contractDO = persistenceRemote.get(sqi);
						logger.log(Level.FINE," contractDO for update "+contractDO);

						if (contractDO.containsTable("ServiceContract")) {

							Row contractRow = contractDO.getFirstRow("ServiceContract");
							Row conCostRow = contractDO.getFirstRow("ServiceContractCost");
							Long escalateToID = (Long) contractRow.get("ESCALATETOID");
							contractDO.deleteRows(
									"EscalateToN",
									new Criteria(new Column("EscalateToN", "ESCALATETOID"),
											escalateToID, 0));
							logger.log(Level.FINE," contractDO ---> After delete EscalateToN "+ contractDO);
							logger.log(Level.FINE," userVector "+userVector);
							for (int i = 0; i < userVector.size(); i++) {
								logger.log(Level.FINE," USER_ID "+(String) userVector.get(i));
								Row escalateToNRow = new Row("EscalateToN");
								escalateToNRow.set("ESCALATETOID", escalateToID);
								escalateToNRow.set("USERID",new Long((String) userVector.get(i)));
								contractDO.addRow(escalateToNRow);
							}

							contractRow.set("CONTRACTNAME", contractName);
							contractRow.set("CUSTOMER_ID", new Long(customerId));
							contractRow.set("CONTRACTNUMBER", conNumber);
							contractRow.set("DESCRIPTION", description);
							contractRow.set("SUPPORTPLAN_ID", new Long(supPlanID));
							if(prodId != null){
								contractRow.set("COMPONENTID", new Integer(prodId));
							}else{
								contractRow.set("COMPONENTID", null);
							}
							contractRow.set("ESCALATEBEFORE", escalateBefore);
							contractRow.set("ESCALATETOID", escalateToID);
							contractRow.set("FROM_DATE", fromLong);
							contractRow.set("TO_DATE", toLong);
							contractRow.set("BEFOREEND", beforeEnd);
							
							Long status = null;
							if (curTimeStr.compareTo(toDate) > 0){
								status = getStatusID("Expired");
							}
							else{
								status = getStatusID("Active");
							}
							if (toLong == null) {
								status = getStatusID("Active");
							}
							logger.log(Level.FINE," curTimeStr "+curTimeStr);
							logger.log(Level.FINE," fromDate "+fromDate);
							logger.log(Level.FINE," toDate "+toDate);
							logger.log(Level.FINE," status "+status);
							contractRow.set("STATUSID", status);
							contractDO.updateRow(contractRow);

							if (!(noofHours.equals("")))
								conCostRow.set("HOURS_PURCHASED", new Long(noofHours));
							if (!(noofIncidents.equals("")))
								conCostRow.set("INCIDENT_PURCHASED", new Long(noofIncidents));
							if (!(costperHour.equals("")))
								conCostRow.set("COSTPERHOUR", new Double(costperHour));
							if (!(costperIncident.equals("")))
								conCostRow.set("COSTPERINCIDENT", new Double(costperIncident));
							conCostRow.set("TOTALCOST", totalCost);

							contractDO.updateRow(conCostRow);
							
							contractDO.deleteRows("Contract_Services", new Criteria(
									new Column("Contract_Services", "CONTRACTID"), contractID,
									0));
							Scanner s = new Scanner(services).useDelimiter("\\s*,");
							while(s.hasNextLong()){
								long aLong = s.nextLong();
								Long serviceId = new Long(aLong);
								Row r_services = new Row("Contract_Services");
								r_services.set("CONTRACTID", contractRow.get("CONTRACTID"));
								r_services.set("SERVICEID", serviceId);
								contractDO.addRow(r_services);
							}

							logger.log(Level.INFO," contractRow ---> contractDO "+contractDO);

							if (udfVector.size() > 0) {
								contractDO = sdUtil.insertUDFProps(f, contractDO,
										contractRow.get("CONTRACTID"), udfVector, "ServiceContract_Fields", true);
							}

							String attachments = f.getAttach();
							String attSize = f.getAttSize();

							logger.log(Level.FINE," contractDO final ---> contractDO "+contractDO);

							ResourcesUtil.getInstance().getUserTransaction().begin();

							persistenceRemote.update(contractDO);
							logger.log(Level.INFO," contractRow ---> contractDO  1"+contractDO);

							Long createdTime = new Long(System.currentTimeMillis());

							AttachmentUtil.getInstance().addAttachments(attachments, attSize, "ServiceContract",(Long) request.getSession().getAttribute("userID"), contractID,createdTime);
							ResourcesUtil.getInstance().getUserTransaction().commit();

							msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.success");
							ServiceDeskUtil.addSuccessMessage(request, msg);
							isSet = setContractFormValues(contractID, request,udfVector);
							
							if (isSet == false) {
								return mapping.findForward("servicecontractListView");
							}
						} else {
							msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure");
							logger.log(Level.SEVERE, msg);
							ServiceDeskUtil.addFailureMessage(request, msg, false);
						}
					} catch (DataAccessException dae) {
						ServiceDeskUtil.rollback("Exception while rolling back transaction, update contract.");
						logger.log(Level.SEVERE," Excpetion while trying to update contract.", dae);
						Hashtable dummyHash = getEditNotifyUsers(userVector);
						ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
						TreeMap allStatus = getAllContractStatus();
						ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");

						request.setAttribute("cID", contractID);

						ht = new Hashtable();
						SDResourceBundle bnd = new SDResourceBundle(request);
						ht.put("ER_DUP_ENTRY", bnd.getString("sdp.contracts.duplicatecont.message"));
						ht.put("ER_NO_REFERENCED_ROW",bnd.getString("sdp.contracts.dependvalue.message"));
						ht.put("ER_BAD_NULL_ERROR", bnd.getString("sdp.contracts.nullvalue.message"));
						ht.put("Default_Message", bnd .getString("sdp.contracts.databaseexception"));
						sdUtil.handleException(dae.getErrorCode(), request, ht);
						return mapping.findForward("success");
					} catch (Exception e) {
						ServiceDeskUtil.rollback("Exception while rolling back transaction, update contract.");
						msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure1");
						logger.log(Level.SEVERE, msg, e);

						ServiceDeskUtil.addFailureMessage(request, msg, true);
						Hashtable dummyHash = getEditNotifyUsers(userVector);
						ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
						TreeMap allStatus = getAllContractStatus();
						ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");

						request.setAttribute("cID", contractID);
					}
					return mapping.findForward("viewContract");
				}
			} 	
			
			else if (f.getAddContract() != null) {
				logger.log(Level.INFO," Add Contract ");
				String contractName = f.getContractName();
				String conNumber = f.getContractNumber();
				String customerId = f.getCustomerID();
				System.out.println("customerId in Add:"+customerId);
				String prodId = f.getProdId();
				logger.log(Level.INFO, "compId",prodId);
				System.out.println("compId in Add:"+prodId);
				String description = f.getDescription();
				String supPlanId = f.getSupportPlanID();
				String noofHours = f.getNoofHours();
				String costperHour= f.getCostperHour();
				String noofIncidents = f.getNoofIncidents();
				String costperIncident = f.getCostperIncident();
				String totaCost = f.getTotalCost();
				String fromDate = f.getFromDate();
				String toDate = f.getToDate();
				String services = f.getServices();
				String poID = null;
				String plID = null;
				String supportDetails = f.getSupportDetails();
				
				String selected = f.getSelected();	
				Vector userVector = strUtil.makeVector(selected, ",");
				// The total price field is parsed as a Double here; a non-numeric value throws and
				// is handled by the outer catch.
				Double totalPrice = new Double(f.getTotalPrice());
				
				Long fromLong = new Long(DateTime.dateInLong(fromDate,"yyyy-MM-dd"));
				System.out.println("fromLong:"+fromLong);
				Long toLong = null;
				if(!"".equals(toDate))
				toLong = new Long(DateTime.dateInLong(toDate,"yyyy-MM-dd"));
				System.out.println("tolong:"+toLong);
				String attachments = f.getAttach();
				f.getComponent();
				String attSize = f.getAttSize();
				Long beforeEnd = new Long(f.getBeforeEnd());
				Long days = new Long(f.getBeforeDays());
				// Same conversion of days to seconds as in the update path.
				Long escalateBefore = new Long(days.longValue()*24*60*60);
				Long refContractID = null;
				if((f.getRefContractID() != null) && !(f.getRefContractID().equals("")))
					refContractID = new Long(f.getRefContractID());
				
				if((prodId.equals("")) || (prodId.equals("0"))){
					prodId = null;
				}
				Long oldToDate = null;
				Long oldFrmDate = null;
				Vector vect = new Vector();
				Vector vec = new Vector();
				// Looks for this customer's existing contracts with status id 1 that have the same
				// COMPONENTID, where prodId null means no product.
				SelectQueryImpl sq = new SelectQueryImpl(new Table("ServiceContract"));
				Criteria c1 = new Criteria(new Column("ServiceContract", "CUSTOMER_ID"), new Long(customerId), 0);
				Criteria c2 = new Criteria(new Column("ServiceContract", "STATUSID"), new Long(1), 0);
				Criteria crite = c1.and(c2);
				Criteria cm = new Criteria(new Column("ServiceContract", "COMPONENTID"), prodId, 0);
				Criteria cmm = crite.and(cm);
				sq.setCriteria(cmm);
				
				sq.addSelectColumn(new Column("ServiceContract", "*"));
				DataObject selectDObj = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
				Iterator it1 = selectDObj.getRows("ServiceContract");
				Row roww1=null;
				while(it1.hasNext()){
					roww1 = (Row)it1.next();
					Long oldConId =(Long)roww1.get("CONTRACTID");
					System.out.println("oldConId:"+oldConId);
					vec.add(oldConId);
				}
				System.out.println("  vec:"+vec);
				System.out.println("vec.size:"+vec.size());
				
				// Every path through this branch returns, so the insert after it runs only when
				// the query found no contracts.
				if(!(vec.isEmpty())){
					for(int l=0; l<(vec.size()); l++){
						Long oldConId =(Long)vec.get(l);
						System.out.println("oldConId after:"+oldConId);
						if(oldConId != null){
							// The old contract's dates are read by id for each id found.
							oldToDate  = (Long) dbUtil.getResultObject("ServiceContract",
							new Criteria(new Column("ServiceContract", "CONTRACTID"), oldConId, 0), "TO_DATE");
							System.out.println("oldToDate:"+oldToDate);
							oldFrmDate  = (Long) dbUtil.getResultObject("ServiceContract",
								new Criteria(new Column("ServiceContract", "CONTRACTID"), oldConId, 0), "FROM_DATE");
							System.out.println("oldFrmDate:"+oldFrmDate);
							// roww1 still holds the last row the collection loop read. vect
							// therefore gains that row's customer id once for each old contract
							// whose customer string equals customerId.
							Long customerId1 = (Long)roww1.get("CUSTOMER_ID");
							System.out.println("customerId1:"+customerId1);
							String cusID = customerId1.toString();
							System.out.println("cusID:"+cusID);
										
							
							if(cusID.equals(customerId)){
								vect.add(customerId1);
								System.out.println(" vect:"+vect);
							}
							if(!(vect.isEmpty())){
							for(int m=0; m<(vect.size()); m++){
								// For each entry in vect, every contract of that customer is
								// reloaded, with no status or product filter. str ends as the last
								// non-null COMPONENTID among them.
								SelectQueryImpl sqm = new SelectQueryImpl(new Table("ServiceContract"));
								Criteria crit = new Criteria(new Column("ServiceContract", "CUSTOMER_ID"), vect.get(m), 0);
								sqm.setCriteria(crit);
								sqm.addSelectColumn(new Column("ServiceContract", "*"));
								DataObject selectDO1 = persistenceRemote.get(sqm);
								int sizee = selectDO1.size("ServiceContract");
								System.out.println("sizee:"+sizee);
								String str = "";
								if(sizee > 0){
									String str1 ="";
									Iterator itt = selectDO1.getRows("ServiceContract");
									while(itt.hasNext()){
										Row roww = (Row)itt.next();
										
										
										if(roww.get("COMPONENTID") != null)
										str = ((roww.get("COMPONENTID")).toString());
										System.out.println("str:"+str);
										System.out.println("compId in:"+prodId);
									}
									if((str.equals(prodId)) && (prodId != null)){
										// Same overlap test as in the update path, except that the
										// old end and the new end are compared strictly. With an
										// old range of 100 to 200, a new contract starting at 200
										// passes here, while the update path rejects it.
										if (((oldFrmDate <= fromLong)&&((oldToDate == null)||(fromLong < oldToDate))) || (((toLong == null) || (toLong > oldFrmDate)) && (fromLong <= oldFrmDate)))
										{
											 msg = "Overlapping Contract for same product to an Account is not Allowed";											
											ServiceDeskUtil.addFailureMessage(request,msg, false);
											return mapping.findForward("success");
										}
									}else if((prodId == null) || ((str.equals(prodId)))){
										if (((oldFrmDate <= fromLong)&&((oldToDate == null)||(fromLong < oldToDate))) || (((toLong == null) || (toLong > oldFrmDate)) && (fromLong <= oldFrmDate)))
										{
											 msg = "Contracts cannot be created with Overlapping time for an Account without a Product";											
											ServiceDeskUtil.addFailureMessage(request,msg, false);
											return mapping.findForward("success");
										}
									}
								}
							}}
						}
					}
					// Builds the whole contract graph in a single DataObject: the escalation
					// mediator, the contract, its cost row, its service links, an optional renewal
					// link, and its escalation users. One add call then persists all of it.
					try{
						DataObject serviceContractDO = persistenceRemote.constructDataObject();
						
						Row escMediatorRow = new Row("EscalateToMediator");
						serviceContractDO.addRow( escMediatorRow);
						logger.log(Level.FINE," escMediatorRow ---> contractDO "+serviceContractDO);

						Long createdTime = new Long(System.currentTimeMillis());

						Row contractRow = new Row("ServiceContract");
						Row conCostRow = new Row("ServiceContractCost");

						contractRow.set("CONTRACTNAME", contractName);
						contractRow.set("CUSTOMER_ID", new Long(customerId));
						contractRow.set("CONTRACTNUMBER", conNumber);
						contractRow.set("DESCRIPTION", description);
						contractRow.set("SUPPORTPLAN_ID", new Long(supPlanId));
						if(prodId != null){
							contractRow.set("COMPONENTID", new Integer(prodId));
						}
						contractRow.set("ESCALATEBEFORE", escalateBefore);
						// The contract and each EscalateToN row copy the ESCALATETOID read from
						// the new mediator row. All rows added together therefore share the key
						// that row holds.
						contractRow.set("ESCALATETOID", escMediatorRow.get("ESCALATETOID"));
						contractRow.set("CREATEDBY", userID);
						contractRow.set("CREATEDDATE", createdTime);
						contractRow.set("FROM_DATE", fromLong);
						contractRow.set("TO_DATE", toLong);	
						contractRow.set("BEFOREEND", beforeEnd);	

					
						Long status = null;
						if (curTimeStr.compareTo(toDate) > 0)
							status = getStatusID("Expired");
						else
							status = getStatusID("Active");
						if (toLong == null) {
							status = getStatusID("Active");
						}
						logger.log(Level.FINE," curTimeStr "+curTimeStr);
						logger.log(Level.FINE," fromDate "+fromDate);
						logger.log(Level.FINE," toDate "+toDate);
						logger.log(Level.FINE," status "+status);
						contractRow.set("STATUSID", status);
						serviceContractDO.addRow(contractRow);
						logger.log(Level.FINE," contractRow ---> contractDO "+serviceContractDO);
						// The cost row, the service links and the renewal reference copy
						// CONTRACTID from the new contract row in the same way.
						conCostRow.set("CONTRACTID", contractRow.get("CONTRACTID"));

						if (!(noofHours.equals("")))
							conCostRow.set("HOURS_PURCHASED", new Long(noofHours));
						if (!(noofIncidents.equals("")))
							conCostRow.set("INCIDENT_PURCHASED", new Long(noofIncidents));
						if (!(costperHour.equals("")) && !(costperHour.equals(null)))
							conCostRow.set("COSTPERHOUR", new Double(costperHour));
						if (!(costperIncident.equals("")) && !(costperIncident.equals(null)))
							conCostRow.set("COSTPERINCIDENT", new Double(costperIncident));
						// TOTALCOST is always parsed, so an empty or non-numeric total throws and
						// ends in the add failure message.
						conCostRow.set("TOTALCOST", new Double(totaCost));

						serviceContractDO.addRow(conCostRow);
						Scanner s = new Scanner(services).useDelimiter("\\s*,");
						while(s.hasNextLong()){
							long aLong = s.nextLong();
							Long serviceId = new Long(aLong);
							Row r_services = new Row("Contract_Services");
							r_services.set("CONTRACTID", contractRow.get("CONTRACTID"));
							r_services.set("SERVICEID", serviceId);
							serviceContractDO.addRow(r_services);
						}
						
						// contractMode "renewCO" is stored on the form by the edit path in renew
						// mode. The mode is cleared here so the next submission counts as a plain
						// add.
						String cMode = f.getContractMode();
						logger.log(Level.FINE," cMode "+cMode);
						if((cMode != null) && (cMode.equals("renewCO"))){
							f.setContractMode(null);
							Long oldContID = new Long(f.getContractID());
							Row contRefRow = new Row("ServiceContractRef");
							contRefRow.set("CONTRACTID",contractRow.get("CONTRACTID"));
							// The new contract keeps the old one's id through a ServiceContractRef
							// row. The edit and view paths use that row to show the previous
							// contract's name.
							contRefRow.set("REFCONTRACTID",oldContID);
							serviceContractDO.addRow(contRefRow);

							String disableEsc = f.getDisableEsc();
							logger.log(Level.FINE," disableEsc "+disableEsc);
							Criteria c = new Criteria(new Column("ServiceContract", "CONTRACTID"),
							 oldContID, 0);
							SelectQueryImpl sqi = getSCSelectQuery(c);
							DataObject oldContractDO = persistenceRemote.get(sqi);
							Row oldContractRow = oldContractDO.getFirstRow("ServiceContract");

							// The old contract always gets ISESCALATED2 set. ISESCALATED is set as
							// well only when the renew form's disable-escalation box was "on".
							oldContractRow.set("ISESCALATED2", new Boolean(true));
							if((disableEsc != null) && (disableEsc.equals("on"))){
								oldContractRow.set("ISESCALATED", new Boolean(true));
								f.setDisableEsc(null);
							}

							oldContractDO.updateRow(oldContractRow);
							// The old contract is updated here, before
							// getUserTransaction().begin() below.
							persistenceRemote.update(oldContractDO);
						}
						logger.log(Level.FINE," userVector "+userVector);
						for(int i=0; i<userVector.size(); i++){
							logger.log(Level.FINE," USER_ID "+(String)userVector.get(i));
							Row escalateToNRow = new Row("EscalateToN");
							escalateToNRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
							escalateToNRow.set("USERID",new Long((String)userVector.get(i)));
							serviceContractDO.addRow(escalateToNRow);                                    
						}
						logger.log(Level.FINE," escalateToNRow ---> contractDO "+serviceContractDO);

						logger.log(Level.FINE," contractDetailsRow ---> contractDO "+serviceContractDO);

						if (udfVector.size() > 0) {
							serviceContractDO = sdUtil.insertUDFProps(f, serviceContractDO,
									contractRow.get("CONTRACTID"), udfVector, "ServiceContract_Fields", true);
						}	
						
						logger.log(Level.FINE," contractDO before adding "+serviceContractDO);

						ResourcesUtil.getInstance().getUserTransaction().begin();

						// The returned DataObject is only used to read back the saved contract row
						// for the recent-items list.
						DataObject addedContractDO = persistenceRemote.add(serviceContractDO);

						AttachmentUtil.getInstance().addAttachments(attachments, attSize, "ServiceContract",(Long) request.getSession().getAttribute("userID"), 
						(Long)contractRow.get("CONTRACTID"),createdTime);
						ResourcesUtil.getInstance().getUserTransaction().commit();

						// Failing to record the contract in the user's recent items is logged but
						// does not undo the committed add.
						try {
							Row conDetRow = addedContractDO.getRow("ServiceContract");
							sdUtil.updateRecentItemsList(conDetRow.get("CONTRACTID"),
									"ServiceContract",ServiceDeskUtil.getInstance().getLoggedInUserID(request));
						}catch (Exception scrilExp) {
							logger.log(Level.SEVERE, "Exception while updated recent item list for contract ", scrilExp);
						}

						if ((cMode != null) && (cMode.equals("renewCO"))) {
							msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.renSuccess");
							ServiceDeskUtil.addSuccessMessage(request, msg);
						} else {
							msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.addSuccess");
							ServiceDeskUtil.addSuccessMessage(request, msg);
						}
						// The id is read from the in-memory contract row to reload the saved
						// contract for display.
						Long contractID = (Long)contractRow.get("CONTRACTID");
						isSet = setContractFormValues(contractID, request,udfVector);
						
						if (isSet == false) {
							return mapping.findForward("servicecontractListView");
						}
					} catch (DataAccessException dae) {
						ServiceDeskUtil.rollback("Exception while rolling back transaction, add contract.");
						logger.log(Level.SEVERE," Excpetion while trying to add contract.", dae);

						Hashtable dummyHash = getEditNotifyUsers(userVector);
						ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
						TreeMap allStatus = getAllContractStatus();
						ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");
						ht = new Hashtable();
						SDResourceBundle bnd = new SDResourceBundle(request);
						ht.put("ER_DUP_ENTRY", bnd.getString("sdp.contracts.duplicatecont.message"));
						ht.put("ER_NO_REFERENCED_ROW",bnd.getString("sdp.contracts.dependvalue.message"));
						ht.put("ER_BAD_NULL_ERROR", bnd.getString("sdp.contracts.nullvalue.message"));
						ht.put("Default_Message", bnd .getString("sdp.contracts.databaseexception"));
						sdUtil.handleException(dae.getErrorCode(), request, ht);

						return mapping.findForward("success");
					} catch (Exception e) {
						ServiceDeskUtil.rollback("Exception while rolling back transaction, add contract.");
						msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.addFailure");
						logger.log(Level.SEVERE, msg, e);

						ServiceDeskUtil.addFailureMessage(request, msg, true);

						Hashtable dummyHash = getEditNotifyUsers(userVector);
						ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
						TreeMap allStatus = getAllContractStatus();
						ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");
					}
					return mapping.findForward("viewContract");
				}
					// vect is filled only inside the branch above, and that branch always returns.
					// So whenever control reaches this point, the test is true and the contract is
					// inserted without an overlap check.
					if(vect.isEmpty()){
						System.out.println("vect is empty");
						try{
									// Same graph construction, renewal linking, transaction and
									// messages as the checked insert above.
									DataObject serviceContractDO = persistenceRemote.constructDataObject();
									
									Row escMediatorRow = new Row("EscalateToMediator");
									serviceContractDO.addRow( escMediatorRow);
									logger.log(Level.FINE," escMediatorRow ---> contractDO "+serviceContractDO);

									Long createdTime = new Long(System.currentTimeMillis());

									Row contractRow = new Row("ServiceContract");
									Row conCostRow = new Row("ServiceContractCost");

									contractRow.set("CONTRACTNAME", contractName);
									contractRow.set("CUSTOMER_ID", new Long(customerId));
									contractRow.set("CONTRACTNUMBER", conNumber);
									contractRow.set("DESCRIPTION", description);
									contractRow.set("SUPPORTPLAN_ID", new Long(supPlanId));
									if(prodId != null){
										contractRow.set("COMPONENTID", new Integer(prodId));
									}
									contractRow.set("ESCALATEBEFORE", escalateBefore);
									contractRow.set("ESCALATETOID", escMediatorRow.get("ESCALATETOID"));
									contractRow.set("CREATEDBY", userID);
									contractRow.set("CREATEDDATE", createdTime);
									contractRow.set("FROM_DATE", fromLong);
									contractRow.set("TO_DATE", toLong);	
									contractRow.set("BEFOREEND", beforeEnd);	

								
									Long status = null;
									if (curTimeStr.compareTo(toDate) > 0)
										status = getStatusID("Expired");
									else
										status = getStatusID("Active");
									if (toLong == null) {
										status = getStatusID("Active");
									}
									logger.log(Level.FINE," curTimeStr "+curTimeStr);
									logger.log(Level.FINE," fromDate "+fromDate);
									logger.log(Level.FINE," toDate "+toDate);
									logger.log(Level.FINE," status "+status);
									contractRow.set("STATUSID", status);
									serviceContractDO.addRow(contractRow);
									logger.log(Level.FINE," contractRow ---> contractDO "+serviceContractDO);
									conCostRow.set("CONTRACTID", contractRow.get("CONTRACTID"));

									if (!(noofHours.equals("")))
										conCostRow.set("HOURS_PURCHASED", new Long(noofHours));
									if (!(noofIncidents.equals("")))
										conCostRow.set("INCIDENT_PURCHASED", new Long(noofIncidents));
									if (!(costperHour.equals("")) && !(costperHour.equals(null)))
										conCostRow.set("COSTPERHOUR", new Double(costperHour));
									if (!(costperIncident.equals("")) && !(costperIncident.equals(null)))
										conCostRow.set("COSTPERINCIDENT", new Double(costperIncident));
									conCostRow.set("TOTALCOST", new Double(totaCost));

									serviceContractDO.addRow(conCostRow);
									Scanner s = new Scanner(services).useDelimiter("\\s*,");
									while(s.hasNextLong()){
										long aLong = s.nextLong();
										Long serviceId = new Long(aLong);
										Row r_services = new Row("Contract_Services");
										r_services.set("CONTRACTID", contractRow.get("CONTRACTID"));
										r_services.set("SERVICEID", serviceId);
										serviceContractDO.addRow(r_services);
									}
									
									String cMode = f.getContractMode();
									logger.log(Level.FINE," cMode "+cMode);
									if((cMode != null) && (cMode.equals("renewCO"))){
										f.setContractMode(null);
										Long oldContID = new Long(f.getContractID());
										Row contRefRow = new Row("ServiceContractRef");
										contRefRow.set("CONTRACTID",contractRow.get("CONTRACTID"));
										contRefRow.set("REFCONTRACTID",oldContID);
										serviceContractDO.addRow(contRefRow);

										String disableEsc = f.getDisableEsc();
										logger.log(Level.FINE," disableEsc "+disableEsc);
										Criteria c = new Criteria(new Column("ServiceContract", "CONTRACTID"),
										 oldContID, 0);
										SelectQueryImpl sqi = getSCSelectQuery(c);
										DataObject oldContractDO = persistenceRemote.get(sqi);
										Row oldContractRow = oldContractDO.getFirstRow("ServiceContract");

										oldContractRow.set("ISESCALATED2", new Boolean(true));
										if((disableEsc != null) && (disableEsc.equals("on"))){
											oldContractRow.set("ISESCALATED", new Boolean(true));
											f.setDisableEsc(null);
										}

										oldContractDO.updateRow(oldContractRow);
										persistenceRemote.update(oldContractDO);
									}
									logger.log(Level.FINE," userVector "+userVector);
									for(int i=0; i<userVector.size(); i++){
										logger.log(Level.FINE," USER_ID "+(String)userVector.get(i));
										Row escalateToNRow = new Row("EscalateToN");
										escalateToNRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
										escalateToNRow.set("USERID",new Long((String)userVector.get(i)));
										serviceContractDO.addRow(escalateToNRow);                                    
									}
									logger.log(Level.FINE," escalateToNRow ---> contractDO "+serviceContractDO);

									logger.log(Level.FINE," contractDetailsRow ---> contractDO "+serviceContractDO);

									if (udfVector.size() > 0) {
										serviceContractDO = sdUtil.insertUDFProps(f, serviceContractDO,
												contractRow.get("CONTRACTID"), udfVector, "ServiceContract_Fields", true);
									}	
									
									logger.log(Level.FINE," contractDO before adding "+serviceContractDO);

									ResourcesUtil.getInstance().getUserTransaction().begin();

									DataObject addedContractDO = persistenceRemote.add(serviceContractDO);

									AttachmentUtil.getInstance().addAttachments(attachments, attSize, "ServiceContract",(Long) request.getSession().getAttribute("userID"), 
									(Long)contractRow.get("CONTRACTID"),createdTime);
									ResourcesUtil.getInstance().getUserTransaction().commit();

									try {
										Row conDetRow = addedContractDO.getRow("ServiceContract");
										sdUtil.updateRecentItemsList(conDetRow.get("CONTRACTID"),
												"ServiceContract",ServiceDeskUtil.getInstance().getLoggedInUserID(request));
									}catch (Exception scrilExp) {
										logger.log(Level.SEVERE, "Exception while updated recent item list for contract ", scrilExp);
									}

									if ((cMode != null) && (cMode.equals("renewCO"))) {
										msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.renSuccess");
										ServiceDeskUtil.addSuccessMessage(request, msg);
									} else {
										msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.addSuccess");
										ServiceDeskUtil.addSuccessMessage(request, msg);
									}
									Long contractID = (Long)contractRow.get("CONTRACTID");
									isSet = setContractFormValues(contractID, request,udfVector);
									
									if (isSet == false) {
										return mapping.findForward("servicecontractListView");
									}
								} catch (DataAccessException dae) {
									ServiceDeskUtil.rollback("Exception while rolling back transaction, add contract.");
									logger.log(Level.SEVERE," Excpetion while trying to add contract.", dae);

									Hashtable dummyHash = getEditNotifyUsers(userVector);
									ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
									TreeMap allStatus = getAllContractStatus();
									ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");
									ht = new Hashtable();
									SDResourceBundle bnd = new SDResourceBundle(request);
									ht.put("ER_DUP_ENTRY", bnd.getString("sdp.contracts.duplicatecont.message"));
									ht.put("ER_NO_REFERENCED_ROW",bnd.getString("sdp.contracts.dependvalue.message"));
									ht.put("ER_BAD_NULL_ERROR", bnd.getString("sdp.contracts.nullvalue.message"));
									ht.put("Default_Message", bnd .getString("sdp.contracts.databaseexception"));
									sdUtil.handleException(dae.getErrorCode(), request, ht);

									return mapping.findForward("success");
								} catch (Exception e) {
									ServiceDeskUtil.rollback("Exception while rolling back transaction, add contract.");
									msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.addFailure");
									logger.log(Level.SEVERE, msg, e);

									ServiceDeskUtil.addFailureMessage(request, msg, true);

									Hashtable dummyHash = getEditNotifyUsers(userVector);
									ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");
									TreeMap allStatus = getAllContractStatus();
									ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");
								}
					}	
					// Reached after the unchecked insert. On success it stays on the contract
					// view, and after a non-database failure it shows the form again, with the
					// customer kept as the selection.
					request.setAttribute("customerID", customerId);
					return mapping.findForward("viewContract");
			} else if ((mode != null) && (mode.equals("editCO") ||(mode.equals("renewCO")))) {
				logger.log(Level.INFO," Edit Contract ");

				Long contractID = new Long(request.getParameter("contractID"));
				System.out.println("contractID in E:"+contractID);
				TreeMap allStatus = getAllContractStatus();
				ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");

				try {

					Criteria c = new Criteria(new Column("ServiceContract", "CONTRACTID"),
							contractID, 0);
					SelectQueryImpl sqi = getSCSelectQuery(c);
					DataObject editContractDO = persistenceRemote.get(sqi);
					Row editContractRow = editContractDO.getFirstRow("ServiceContract");

					// The users linked to the contract's escalation id decide the initial state of
					// the notify checkbox. An empty map turns it off.
					Hashtable dummyHash = getNotifyUsers((Long) editContractRow.get("ESCALATETOID"));

					if(dummyHash.size()<=0){
						f.setCheckbox(null);
					}else{
						request.setAttribute("checkbox","checkbox");
						f.setCheckbox("on");
					}
					ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");

					String contractName = (String) editContractRow.get("CONTRACTNAME");
					String conNumber = (String) editContractRow.get("CONTRACTNUMBER");
					String description = (String) editContractRow.get("DESCRIPTION");
					Long customerID = (Long) editContractRow.get("CUSTOMER_ID");
					Long supPlanId = (Long) editContractRow.get("SUPPORTPLAN_ID");
					// COMPONENTID is read as an Object and parsed from its string form. It stays
					// null, with compId 0, when the contract has no product.
					Object comId = editContractRow.get("COMPONENTID");
					int compId = 0;
					String coId = null;
					if (comId != null){
						 coId = comId.toString();
						 compId = Integer.parseInt(coId);
						 System.out.println("compId in EE:"+compId);
					}
					Long status = (Long) editContractRow.get("STATUSID");
					Long escalateBefore = (Long) editContractRow.get("ESCALATEBEFORE");
					Long creID = (Long) editContractRow.get("CREATEDBY");
					Long createdTime = (Long) editContractRow.get("CREATEDDATE");
					Long fromLong = (Long) editContractRow.get("FROM_DATE");
					Long toLong = (Long) editContractRow.get("TO_DATE");
					Long beforeEnd = (Long) editContractRow.get("BEFOREEND");
					
					Row conCostRow = editContractDO.getFirstRow("ServiceContractCost");
					Long hourPurchased = (Long)conCostRow.get("HOURS_PURCHASED");
					Double costperHour = (Double)conCostRow.get("COSTPERHOUR");
					Long incidentPurchased = (Long)conCostRow.get("INCIDENT_PURCHASED");
					Double costperIncident = (Double)conCostRow.get("COSTPERINCIDENT");
					Double totalCost = (Double)conCostRow.get("TOTALCOST");
		
					String actionName = "EditContract";
					// With the "EditContract" mode, getAddedServices returns comma-separated
					// service ids, such as "4,9", for checking boxes. The view path gets names
					// instead.
					String serviceList = getAddedServices(contractID,actionName);
					String supPlanType = getSupportPlanType(supPlanId);
					request.setAttribute("supportPlanType", supPlanType);

					if (editContractDO.containsTable("ServiceContractRef")) {
						Long oldCID = (Long) editContractDO.getFirstValue("ServiceContractRef", "REFCONTRACTID");
						String oldCName = (String) dbUtil.getResultObject("ServiceContract",
								new Criteria(new Column("ServiceContract", "CONTRACTID"), oldCID, 0),
								"CONTRACTNAME");

						request.setAttribute("oldCID", oldCID.toString());
						request.setAttribute("oldCName", oldCName);
					}
					Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("ServiceContract",
							contractID);
					request.setAttribute("attDetails", attDetails);

					// Converts the stored seconds back to whole days. For example, 259200 / 86400
					// = 3, and integer division drops any part of a day.
					escalateBefore = new Long((escalateBefore.longValue()) / (24 * 3600));
					f.setContractID(contractID.toString());
					f.setContractName(contractName);
					f.setContractNumber(conNumber);
					f.setStatus(status.toString());
					f.setCustomerID(customerID.toString());
					f.setDescription(description);
					f.setSupportPlanID(supPlanId.toString());
					f.setProdId(coId);
					String productName = f.getProdId();
					f.setSupportPlanType(supPlanType);
					// The cost values are converted with toString, so a missing purchased quantity
					// or cost throws and the edit ends in the retrieve failure message.
					f.setNoofHours(hourPurchased.toString());
					f.setCostperHour(costperHour.toString());
					f.setNoofIncidents(incidentPurchased.toString());
					f.setCostperIncident(costperIncident.toString());
					f.setCheckedService(serviceList);
					f.setBeforeDays(escalateBefore.toString());
					f.setBeforeEnd(beforeEnd.toString());
					f.setCreatedBy(creID.toString());
					f.setTotalCost(totalCost.toString());
					f.setCreatedTime(DateTime.longdateToString(createdTime,"yyyy-MM-dd"));
				
					
						// A renewal starts with the old contract's name plus " renewed" and with
						// no dates. The renewCO attribute and form mode tell the page and the
						// later add which flow is running.
						if ((mode.equals("renewCO"))) {
							
							f.setContractName(contractName + " renewed");
							f.setFromDate(null);
							f.setToDate(null);
							f.setContractMode("renewCO");
							request.setAttribute("renewCO", "renewCO");

						} else {
							// An open-ended contract leaves the end date empty on the form.
							// Otherwise both dates are shown as yyyy-MM-dd, the same format the
							// save paths parse.
							if (toLong == null) {
								request.setAttribute("cID", contractID);
								f.setFromDate(DateTime.longdateToString(fromLong,"yyyy-MM-dd"));
								f.setToDate(null);
							} else {
								request.setAttribute("cID", contractID);

								f.setFromDate(DateTime.longdateToString(fromLong,"yyyy-MM-dd"));
								f.setToDate(DateTime.longdateToString(toLong,"yyyy-MM-dd"));
							}
						}
						if (udfVector.size() > 0) {
							sdUtil.setUDFColumValues("ServiceContract_Fields", udfVector, contractID, f);
						}

						// Files in the logged-in user's staging directory for contract attachments
						// are deleted. The directory is built from the server home system
						// property, followed by bin, Attachments, ServiceContract and the user id.
						String deleteDir = System.getProperty("jboss.home.dir")+ File.separator+ "bin"+ File.separator+ "Attachments"+ File.separator+ "ServiceContract"+ File.separator+ userID.toString();
						deleteFiles(deleteDir);

						AttachmentUtil.getInstance().getAttachments("ServiceContract", contractID);
						request.setAttribute("attDetails", attDetails);

						request.setAttribute("ccID", contractID);
						request.setAttribute("EditContract", "EditContract");
						request.setAttribute("customerID", customerID);

					}  catch (Exception e) {
						msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.retriveFailure");
						msg = msg + contractID;
						logger.log(Level.SEVERE, msg, e);
					ServiceDeskUtil.addFailureMessage(request, msg, true);
				}
				return mapping.findForward("success");
			}
			
			else if (((request.getParameter("contractID")) != null) && !(request.getParameter("contractID")).equals("")) {
				logger.log(Level.FINE," View Contract and PrintPreview ");

				Long contractID = new Long(request.getParameter("contractID"));
				isSet = setContractFormValues(contractID, request,udfVector);
				if (isSet == false) {
					System.out.println("Forwarding to contractListView Page");
					return mapping.findForward("servicecontractListView");
				}
				request.setAttribute("viewMode","viewMode");
				if((mode != null) && (mode.equals("printCO"))){
					System.out.println("Forwarding to Print Page");
					request.setAttribute("PrintPrev","true");
					return mapping.findForward("contractPrintView");
				}
				return mapping.findForward("viewContract");
			} else {
				logger.log(Level.FINE," New Contract is ");

				Hashtable dummyHash = new Hashtable();
				ServiceDeskUtil.getAsArrayList(dummyHash, request,"columnNames2");

				TreeMap allStatus = getAllContractStatus();
				ServiceDeskUtil.getAsArrayListTM(allStatus, request,"statusArrayList");

				String currDateStr = DateTime.dateString();
				logger.log(Level.FINE," curTimeStr "+currDateStr);
				f.setFromDate(currDateStr);

				return mapping.findForward("success");
			}
		} catch (Exception e) {
			String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.opFailure");
			logger.log(Level.SEVERE, msg, e);
			ServiceDeskUtil.addFailureMessage(request, msg, true);
			return mapping.findForward("servicecontractListView");
		}
	}

	/**
	 * Reads one contract and puts its display values in the COProp request attribute: names,
	 * dates, costs, time and incidents used and remaining, services, escalation users and UDF
	 * values. It returns true only when both the contract and its cost row were found. Every
	 * failure is reported on the request and returns false, and callers then forward to the list
	 * view.
	 */
	private boolean setContractFormValues(Long contractID, HttpServletRequest request, Vector udfVector)
			throws Exception {
		String msg = "";
		boolean isSet = false;
		Hashtable coHash = new Hashtable();
		try {
			DataObject editContractDO = null;
			Criteria c = new Criteria(new Column("ServiceContract", "CONTRACTID"),
					contractID, 0);
			SelectQueryImpl sqi = getSCSelectQuery(c);
			editContractDO = persistenceRemote.get(sqi);
			logger.log(Level.FINE," contractID "+contractID);
			logger.log(Level.FINE," Criteria "+c);
			logger.log(Level.FINE," editContractDO "+editContractDO);

			// Both the contract row and its cost row must be present. A contract without a cost
			// row is reported as not found.
			if ((editContractDO.containsTable("ServiceContract")) && (editContractDO.containsTable("ServiceContractCost"))) {
				Row editContractRow = editContractDO.getFirstRow("ServiceContract");
				Hashtable dummyHash = getNotifyUsers((Long) editContractRow.get("ESCALATETOID"));

				String fromDate = null;
				String toDate = "";
				String createdDate = null;
				String contractName = (String) editContractRow.get("CONTRACTNAME");
				String conNumber = (String) editContractRow.get("CONTRACTNUMBER");
				String description = (String) editContractRow.get("DESCRIPTION");
				Long customerID = (Long) editContractRow.get("CUSTOMER_ID");
				Long supPlanId = (Long) editContractRow.get("SUPPORTPLAN_ID");
				Object comId = editContractRow.get("COMPONENTID");
				Long status = (Long) editContractRow.get("STATUSID");
				Long escalateBefore = (Long) editContractRow.get("ESCALATEBEFORE");
				Long creID = (Long) editContractRow.get("CREATEDBY");
				Long createdTime = (Long) editContractRow.get("CREATEDDATE");
				Long fromLong = (Long) editContractRow.get("FROM_DATE");
				Long toLong = (Long) editContractRow.get("TO_DATE");
				Long beforeEnd = (Long) editContractRow.get("BEFOREEND");
				
				Row conCostRow = editContractDO.getFirstRow("ServiceContractCost");
				Long hourPurchased = (Long)conCostRow.get("HOURS_PURCHASED");
				Double costperHour = (Double)conCostRow.get("COSTPERHOUR");
				Long incidentPurchased = (Long)conCostRow.get("INCIDENT_PURCHASED");
				Double costperIncident = (Double)conCostRow.get("COSTPERINCIDENT");
				Double totalCost = (Double)conCostRow.get("TOTALCOST");
				Long hourUsed = (Long)conCostRow.get("HOURS_USED");
				Long incidentUsed = (Long)conCostRow.get("INCIDENT_USED");
				
				long hourRemain = 0;
				long incidentRemain = 0;
				
				long remin = 0;
				long rehours = 0;
								
				// The purchased hours go through WorkOrderUtil.getMilliSeconds and are reduced by
				// HOURS_USED, which is treated as milliseconds. A remainder of 9000000 ms is 9000
				// s, or 150 min, and shows as 2 hours 30 minutes.
				if(hourPurchased != null && hourUsed != null){
					hourRemain = WorkOrderUtil.getInstance().getMilliSeconds(hourPurchased,new Long(0l)) - hourUsed;
					long resec = hourRemain / 1000;
					remin = resec / 60;
					rehours = remin / 60;
					remin = remin % 60;
				}
				if(incidentPurchased != null && incidentUsed != null){
					// For example, 10 purchased minus 3 used leaves 7. If either value is missing,
					// the remainder stays 0.
					incidentRemain = incidentPurchased - incidentUsed;
				}
					
				// Used time is split the same way. For example, 5400000 ms is 5400 s, or 90 min,
				// giving hours 1 and min 30.
				long sec = hourUsed / 1000;
				long min = sec / 60;
				long hours = min / 60;
				min = min % 60;
				
				String mode = "ViewContract";
				// Any mode other than "EditContract" makes getAddedServices return service names.
				// null or an empty string shows as "-".
				String serviceList = getAddedServices(contractID,mode);

				Hashtable escHash = getNotifyUsers((Long) editContractRow.get("ESCALATETOID"));
				logger.log(Level.FINE," escHash "+escHash);

				if ((escHash != null) && !(escHash.equals("")))
					coHash.put("ESCTO", escHash);
				else
					coHash.put("ESCTO", "-");

				Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("ServiceContract",
						contractID);
				request.setAttribute("attDetails", attDetails);
				// Same seconds-to-days conversion as the edit path, here for display.
				escalateBefore = new Long((escalateBefore.longValue()) / (24 * 3600));
				coHash.put("CONTRACTID", contractID.toString());
				coHash.put("CONTRACTNAME", contractName);
				coHash.put("CONTRACTNUMBER", conNumber);
				coHash.put("STATUS", getStatusName(status));
				if((description != null) && !(description.equals(""))){
					// The text is escaped before line breaks are replaced. This way the inserted
					// "<br>" tags survive, while any markup typed into the description shows as
					// text.
					coHash.put("DESCRIPTION", strUtil.replaceSomeString(escapeHtml(description),"\n", "<br>"));
				}else{
					coHash.put("DESCRIPTION", "-");
				}
				coHash.put("BEFOREDAYS", escalateBefore.toString());
				coHash.put("BEFOREEND", beforeEnd.toString());
				coHash.put("CUSTOMERNAME", getCustomerName(customerID));
				coHash.put("SUPPORTPLAN", getSupportPlanName(supPlanId));
				String coId = null;
				// The product name appears only for contracts linked to a component.
				if (comId != null){
					 coId = comId.toString();
					 int compId = Integer.parseInt(coId);
					 coHash.put("PRODUCT", getProductName(compId));
				}
				coHash.put("SUPPORTPLANTYPE", getSupportPlanType(supPlanId));
				if((hourPurchased != null)){
				coHash.put("HOURPURCHASED", hourPurchased.toString());
				}
				if((costperHour != null)){
					coHash.put("COSTPERHOUR", ServiceDeskUtil.getDouble2DecStr(costperHour));
				}
				if((incidentPurchased != null)){
					coHash.put("INCIDENTPURCHASED", incidentPurchased.toString());
				}
				if((costperIncident != null)){
					coHash.put("COSTPERINCIDENT", ServiceDeskUtil.getDouble2DecStr(costperIncident));
				}
				
				// The creation time is shown with the time of day, and the contract dates without
				// it. A missing or non-positive end date shows as an empty string.
				if (createdTime > 0)
					createdDate = DateTime.longdateToString(createdTime,"dd MMM yyyy, HH:mm:ss");
				if (fromLong > 0)
					fromDate = DateTime.longdateToString(fromLong,"dd MMM yyyy");
				if ((toLong != null) && (toLong > 0))
					toDate = DateTime.longdateToString(toLong,"dd MMM yyyy");
				else
					toDate = "";
				coHash.put("HOURUSED",new Long(hours).toString());
				coHash.put("MINUTESUSED",new Long(min).toString());
				if(incidentUsed != null){
					coHash.put("INCIDENTUSED", incidentUsed.toString());
				}
				coHash.put("HOURREMAIN",new Long(rehours).toString());
				coHash.put("MINUTESREMAIN",new Long(remin).toString());
				coHash.put("INCIDENTREMAIN", new Long(incidentRemain).toString());
				
				coHash.put("CREATEDBY", getCreatedBy(creID));
				coHash.put("TOTALCOST", ServiceDeskUtil.getDouble2DecStr(totalCost));
				coHash.put("CREATEDDATE", createdDate);
				coHash.put("FROMDATE", fromDate);
				coHash.put("TODATE", toDate);
				if((serviceList != null) && (!(serviceList.equals("")))){
				coHash.put("SERVICELIST", serviceList);
				}else{
					coHash.put("SERVICELIST", "-");
				}
				request.setAttribute("COProp", coHash);
				// The e-mail recipients for the escalation id come from the notification factory
				// and are set as their own request attribute.
				Hashtable notifyEmail = NotificationFactory.getInstance().getUsersToNofity((Long) editContractRow.get("ESCALATETOID"),"E-Mail");
				System.out.println("notifyEmail is "+notifyEmail);
				request.setAttribute("notifyEmail", notifyEmail);
				// A renewal reference makes the view show the id and name of the contract this one
				// replaced.
				if (editContractDO.containsTable("ServiceContractRef")) {
					Long oldCID = (Long) editContractDO.getFirstValue("ServiceContractRef", "REFCONTRACTID");
					String oldCName = (String) dbUtil.getResultObject("ServiceContract",
							new Criteria(new Column("ServiceContract", "CONTRACTID"), oldCID, 0),
							"CONTRACTNAME");

					request.setAttribute("oldCID", oldCID.toString());
					request.setAttribute("oldCName", oldCName);
				}

				if (udfVector.size() > 0) {
					// The map built on this line is replaced by the one returned from
					// getUDFColumValues on the next line.
					TreeMap udfTreeMap = new TreeMap(new CompareImpl());
					udfTreeMap = sdUtil.getUDFColumValues("ServiceContract_Fields", udfVector, contractID);
					logger.log(Level.FINE," UDF TreeMap ------> "+udfTreeMap);
					request.setAttribute("UDFViewProp", udfTreeMap);
				}

				request.setAttribute("cID", contractID);
				isSet = true;
			} else {
				msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.notFindFailure");
				logger.log(Level.SEVERE, msg);
				ServiceDeskUtil.addFailureMessage(request, msg, false);
			}
		} catch (Exception e) {
			msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure23");
			msg = msg + contractID;
			logger.log(Level.SEVERE, msg, e);
			ServiceDeskUtil.addFailureMessage(request, msg, true);
		}
		return isSet;
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies all others. For example,
	 * a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null text throws.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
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
	 * Joins AaaUser to EscalateToN on USER_ID = USERID, keeps rows for the given escalation id,
	 * and maps each Long user id to its first name. It returns an empty map when no users are
	 * linked.
	 */
	private Hashtable getNotifyUsers(Long escalateToID) throws Exception {
		Hashtable hash = new Hashtable();
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("AaaUser"));
		Criteria criteria = new Criteria(new Column("EscalateToN", "ESCALATETOID"), escalateToID, 0);
		String[] joinCol1 = new String[] { "USER_ID" };
		String[] joinCol2 = new String[] { "USERID" };
		Join join = new Join("AaaUser", "EscalateToN", joinCol1, joinCol2, 2);
		sqi.addJoin(join);
		sqi.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
		sqi.addSelectColumn(new Column("AaaUser", "USER_ID"));
		sqi.setCriteria(criteria);
		DataObject escalateToNDO = persistenceRemote.get(sqi);
		Iterator it = escalateToNDO.getRows("AaaUser");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			hash.put((Long) row.get("USER_ID"), (String) row.get("FIRST_NAME"));
		}
		logger.log(Level.FINE," hash "+hash);
		return hash;
	}

	/**
	 * Rebuilds the notify-user map from submitted id strings, with one lookup per id, so an
	 * invalid form can be shown again with the names. Unlike getNotifyUsers, the keys here are the
	 * original Strings, not Longs.
	 */
	private Hashtable getEditNotifyUsers(Vector userVector) throws Exception {
		Hashtable hash = new Hashtable();

		int mapSize = userVector.size();
		for (int i = 0; i < mapSize; i++) {
			String name = (String) dbUtil.getResultObject("AaaUser",
					new Criteria(new Column("AaaUser", "USER_ID"), new Long((String) userVector.get(i)),
							0), "FIRST_NAME");
			hash.put((userVector.get(i)), name);
		}
		return hash;
	}

	/**
	 * With a null criteria, every contract status is loaded, sorted by STATUSID in the query. The
	 * rows are collected into a TreeMap ordered by CompareImpl for the status drop-down.
	 */
	private TreeMap getAllContractStatus() throws Exception {
		TreeMap hash = new TreeMap(new CompareImpl());
		Criteria criteria = null;
		SelectQuery sqi = new SelectQueryImpl(new Table("ServiceContractStatus"));
		SortColumn sc = new SortColumn(new Column("ServiceContractStatus", "STATUSID"), true);
		sqi.addSortColumn(sc);
		sqi.addSelectColumn(new Column("ServiceContractStatus", "STATUSID"));
		sqi.addSelectColumn(new Column("ServiceContractStatus", "STATUSNAME"));
		sqi.setCriteria(criteria);
		DataObject ctDO = persistenceRemote.get(sqi);
		Iterator it = ctDO.getRows("ServiceContractStatus");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			hash.put(row.get("STATUSID"), (String) row.get("STATUSNAME"));
		}
		logger.log(Level.FINE," getAllContractStatus "+hash);
		return hash;
	}

	private String getStatusName(Long statusID) throws Exception {
		String statusName = null;
		statusName = (String) dbUtil.getResultObject("ServiceContractStatus",
				new Criteria(new Column("ServiceContractStatus", "STATUSID"), statusID, 0),
				"STATUSNAME");
		logger.log(Level.FINE," getStatusName "+statusName);
		return statusName;
	}

	/**
	 * Finds a status id by its exact name. The save paths use it with "Active" and "Expired".
	 */
	private Long getStatusID(String statusName) throws Exception {
		Long statusID = null;
		statusID = (Long) dbUtil.getResultObject("ServiceContractStatus",
				new Criteria(new Column("ServiceContractStatus", "STATUSNAME"), statusName, 0),
				"STATUSID");
		logger.log(Level.FINE," getStatusID "+statusID);
		return statusID;
	}

	/**
	 * The contract's CUSTOMER_ID is resolved to a name through the AaaOrganization table's ORG_ID
	 * column.
	 */
	private String getCustomerName(Long customerID) throws Exception {
		String customerName = null;
		customerName = (String) dbUtil.getResultObject("AaaOrganization",
				new Criteria(new Column("AaaOrganization", "ORG_ID"), customerID, 0), "NAME");
		logger.log(Level.FINE," getCustomerName "+customerName);

		return customerName;
	}

	private String getSupportPlanName(Long supPlanId) throws Exception {
		String supPlanName = null;
		supPlanName = (String) dbUtil.getResultObject("SupportPlanDefinition",
				new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"), supPlanId, 0),
				"SUPPORTPLANNAME");
		logger.log(Level.FINE," getSupportPlanName "+supPlanName);
		return supPlanName;
	}

	/**
	 * Takes the component id as an int, parsed earlier from the contract's COMPONENTID.
	 */
	private String getProductName(int compId) throws Exception {
		String proName = null;
		proName = (String) dbUtil.getResultObject("ComponentDefinition",
		new Criteria(new Column("ComponentDefinition", "COMPONENTID"), compId, 0),"COMPONENTNAME");
		logger.log(Level.INFO," getProductName "+proName);
		return proName;
	}

	/**
	 * Two-step lookup: first the plan's SUPPORTPLANTYPEID, then that type's SUPPORTPLANTYPENAME.
	 */
	private String getSupportPlanType(Long supPlanId) throws Exception {
		String supPlanType = null;
		Long typeId  = (Long) dbUtil.getResultObject("SupportPlanDefinition",
		new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"), supPlanId, 0),
		"SUPPORTPLANTYPEID");
		supPlanType = (String) dbUtil.getResultObject("SupportPlanTypeDefinition",
		new Criteria(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"), typeId, 0),
		"SUPPORTPLANTYPENAME");
		logger.log(Level.FINE," getSupportPlanType "+supPlanType);
		return supPlanType;
	}

	private String getCreatedBy(Long userId) throws Exception {
		String userName = null;
		userName = (String) dbUtil.getResultObject("AaaUser",
				new Criteria(new Column("AaaUser", "USER_ID"), userId, 0), "FIRST_NAME");
		logger.log(Level.FINE," getCreatedBy "+userName);
		return userName;
	}

	/**
	 * Builds the single contract query used by update, edit, renew and view. It joins the cost
	 * row, the escalation mediator and its user rows, the UDF row, the renewal reference and the
	 * service links, and selects every column of each. Callers then test containsTable and read
	 * first rows from the result.
	 */
	private SelectQueryImpl getSCSelectQuery(Criteria criteria) {
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("ServiceContract"));

		String[] joinCol11 = new String[] { "CONTRACTID" };
		String[] joinCol12 = new String[] { "CONTRACTID" };
		Join join1 = new Join("ServiceContract", "ServiceContractCost", joinCol11, joinCol12, 1);
		sqi.addJoin(join1);
		
		String[] joinCol21 = new String[] { "ESCALATETOID" };
		String[] joinCol22 = new String[] { "ESCALATETOID" };
		Join join2 = new Join("ServiceContract", "EscalateToMediator", joinCol21, joinCol22, 2);
		sqi.addJoin(join2);
		
		String[] joinCol32 = new String[] { "ESCALATETOID" };
		// This join reuses joinCol22 from the previous join as its own first column list.
		Join join3 = new Join("EscalateToMediator", "EscalateToN", joinCol22, joinCol32, 1);
		sqi.addJoin(join3);
		
		String[] joinCol4 = new String[] { "CONTRACTID" };
		Join join4 = new Join("ServiceContract", "ServiceContract_Fields", joinCol11, joinCol4, 1);
		sqi.addJoin(join4);
		
		String[] joinCol5 = new String[] { "CONTRACTID" };
		Join join5 = new Join("ServiceContract", "ServiceContractRef", joinCol11, joinCol5, 1);
		sqi.addJoin(join5);
		
		String[] joinCol6 = new String[] { "CONTRACTID" };
		Join join6 = new Join("ServiceContract", "Contract_Services", joinCol11, joinCol6, 1);
		sqi.addJoin(join6);

		sqi.addSelectColumn(new Column("ServiceContract", "*"));
		sqi.addSelectColumn(new Column("ServiceContractCost", "*"));
		sqi.addSelectColumn(new Column("ServiceContract_Fields", "*"));
		sqi.addSelectColumn(new Column("ServiceContractRef", "*"));
		sqi.addSelectColumn(new Column("EscalateToN", "*"));
		sqi.addSelectColumn(new Column("EscalateToMediator", "*"));
		sqi.addSelectColumn(new Column("Contract_Services", "*"));
		sqi.setCriteria(criteria);
		System.out.println("The select Query is " + sqi);
		return sqi;
	}

	/**
	 * Maps the whole source file read-only into memory and writes that buffer to dest in one write
	 * call. Both channels are closed in finally, even if mapping or writing throws.
	 */
	public void copy(File source, File dest) throws IOException {
		FileChannel in = null, out = null;
		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(dest).getChannel();

			long size = in.size();
			MappedByteBuffer buf = in.map(FileChannel.MapMode.READ_ONLY, 0, size);

			out.write(buf);

		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Deletes each entry directly inside dirPath. If the path does not exist or is not a
	 * directory, listFiles returns null and the loop throws. That exception, and any other, is
	 * swallowed without a message.
	 */
	public void deleteFiles(String dirPath) {
		try {
			File file = new File(dirPath);
			File[] files = file.listFiles();

			for (int i = 0; i < files.length; i++) {
				File completefile = files[i];
				completefile.delete();
			}

		} catch (Exception e) {
		}
	}

	
	/**
	 * Inserts one ServiceDefinition row with the given name and description and returns the added
	 * DataObject. On any failure, the stack trace is printed and null is returned, so callers see
	 * no exception.
	 */
	public DataObject addSupportPlanService(String name, String description) throws Exception {
		logger.entering("SupportPlanDefAction", "addSupportPlanService", name);
		DataObject addService = null;
		try{
			DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			Row r_service = new Row("ServiceDefinition");
			r_service.set("SERVICENAME", name);
			r_service.set("DESCRIPTION", description);
			dobj1.addRow(r_service);
			addService = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
			System.out.println("addService of addSupportPlanService "+addService);
			logger.exiting("SupportPlanDefAction", "addSupportPlanService", addService);
		}catch(Exception e){
			e.printStackTrace();
		}
		return addService;
	}
	
	/**
	 * Joins the SERVICEID values linked to the plan in SupportPlan_Services with commas, for
	 * example "4,9". It returns null when the plan has no rows. On an exception it returns what
	 * was built so far, which is usually "".
	 */
	public String getCheckedServiceList(Long supPlanId)	throws Exception {
		logger.entering("ServiceContractDefAction",	"getCheckedServiceList", supPlanId);
		String serviceList = "";

		try {
			Criteria crit = new Criteria(new Column("SupportPlan_Services", "SUPPORTPLAN_ID"), supPlanId,0);

			DataObject servicetDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SupportPlan_Services",crit);
			logger.log(Level.FINE,"servicetDO : {0}",servicetDO);

			if (servicetDO.isEmpty()) {
				logger.log(Level.FINE, "No SupportPlan Services, hence returning null");
				return null;
			}
			if (servicetDO.containsTable("SupportPlan_Services")) {
				Iterator it = servicetDO.getRows("SupportPlan_Services");

				boolean isFirst = true;
				while (it.hasNext()) {
					Row serviceRow = (Row) it.next();
					String serviceId = ((Long) serviceRow.get("SERVICEID")).toString();
					logger.log(Level.FINE, " serviceId : {0} ",	serviceId);
					if (!isFirst) {
						serviceList = serviceList + ",";
					}
					isFirst = false;
					serviceList = serviceList + serviceId;
				}
			}
			logger.log(Level.FINE, " serviceList : {0}", serviceList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serviceList;
	}

	/**
	 * Lists a contract's services from Contract_Services, joined with commas. With mode
	 * "EditContract" the ids are listed; any other mode looks up each name, such as
	 * "Backup,Network". It returns null when there are no rows or when any lookup throws.
	 */
	public String getAddedServices(Long contractId,String mode) throws Exception {
		logger.entering("ServiceContractDefAction", "getAddedServices", contractId);
		String serviceList = "";

		try{
			Criteria crit = new Criteria(new Column("Contract_Services", "CONTRACTID"), contractId,0);

			DataObject servicetDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Contract_Services",crit);
			logger.log(Level.FINE,"servicetDO : {0}",servicetDO);

			if (servicetDO.isEmpty()) {
				logger.log(Level.FINE, "No Contract Services, hence returning null");
				return null;
			}
			if (servicetDO.containsTable("Contract_Services")) {
				Iterator it = servicetDO.getRows("Contract_Services");
				boolean isFirst = true;
				String serviceName = null;
				while (it.hasNext()) {
					Row serviceRow = (Row) it.next();
					Long serviceId = (Long) serviceRow.get("SERVICEID");
					logger.log(Level.FINE, " serviceId : {0} ",	serviceId);
					if("EditContract".equals(mode)){
						if (!isFirst) {
							serviceList = serviceList + ",";
						}
						isFirst = false;
						serviceList = serviceList + serviceId;
					}else{
						serviceName = (String) dbUtil.getResultObject("ServiceDefinition",new Criteria(new Column("ServiceDefinition", "SERVICEID"), serviceId,0), "SERVICENAME");
						if (!isFirst) {
							serviceList = serviceList + ",";
						}
						isFirst = false;
						serviceList = serviceList + serviceName;
					
					}
					
				}
			}
			logger.log(Level.INFO, " serviceList : {0}", serviceList);
		}catch(Exception e){
			System.out.println("exception while geting the services List");
			e.printStackTrace();
			return null;
		}
		return serviceList;
	}
}
