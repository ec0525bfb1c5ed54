/*
 * Prepares the request list page in three steps: it settles which view to show, runs at most one
 * bulk action on the checked work orders, then forwards to the list view. execute takes the view
 * from the form, or from the account's stored REQUEST_VIEWNAME preference, and saves it back when
 * the view was changed. It builds the role-specific view menu through getDefaultViews, which for
 * technicians appends saved custom filters through getFiltersAsTree. If the menu is non-empty and
 * lacks the chosen view, the view is cleared so a role default is used. Results reach the page as
 * request attributes, and the refresh interval is kept in the session across requests.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.servicedesk.workorder.form.WorkOrderListForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action behind the request list; every outcome is exposed through request attributes, form
 * fields and the returned "success" forward.
 */
public class WorkOrderListAction extends CommonAction {

	private Logger logger = Logger
			.getLogger(WorkOrderListAction.class.getName());
	/**
	 * Reassigned on each execute call; as an instance field it is shared by every request this
	 * action instance handles.
	 */
	private WorkOrderUtil woUtil = null;

	public WorkOrderListAction() {
	}

	/**
	 * Control order matters here: view resolution and the menu check run before the bulk action,
	 * and the role default is applied after it, so the final viewName reflects all three.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SDResourceBundle bnd = new SDResourceBundle(request);
		// A failure in the common action setup is printed and processing continues with the rest
		// of the page.
		try {
			super.execute(mapping, form, request, response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		woUtil = WorkOrderUtil.getInstance();
		request.setAttribute("tabName", ResourcesUtil.getInstance()
				.getResourceBundle(request).getString("sdp.header.requests"));
		request.setAttribute("showNavigator", "yes");

		WorkOrderListForm woListForm = (WorkOrderListForm) form;
		String viewName = woListForm.getViewName();
		Long accountID = (Long) request.getSession().getAttribute("accountID");
		String requestViewChanged = request
				.getParameter("requestViewChanged");
		// Only a form without a view consults the stored preference; if the account has no
		// ACUserPreference row, viewName stays null and is later replaced by a role default.
		if(viewName == null)
		{
			Criteria reqViewCri = new Criteria(new Column("ACUserPreference",
					"ACCOUNT_ID"), accountID, 0);
			reqViewCri = reqViewCri.and(new Criteria(new Column(
					"ACUserPreference", "PREFNAME"), "REQUEST_VIEWNAME",
					0));
			DataObject reqViewPrefDO = ResourcesUtil.getInstance()
					.getPersistenceRemote().get("ACUserPreference",
							reqViewCri);
			if (reqViewPrefDO.containsTable("ACUserPreference")) {
				String reqViewName = (String) reqViewPrefDO.getFirstValue(
						"ACUserPreference", "VALUE");
				viewName = reqViewName;
			}
		}
		// Persists the current view as the account preference, updating the existing row or
		// inserting a new one. When the form had no view, viewName here is the value just read, so
		// the same value is written back.
		if(requestViewChanged != null && "true".equals(requestViewChanged))
		{
			Criteria reqViewCri = new Criteria(new Column("ACUserPreference",
					"ACCOUNT_ID"), accountID, 0);
			reqViewCri = reqViewCri.and(new Criteria(new Column(
					"ACUserPreference", "PREFNAME"), "REQUEST_VIEWNAME",
					0));
			DataObject reqViewPrefDO = ResourcesUtil.getInstance()
					.getPersistenceRemote().get("ACUserPreference",
							reqViewCri);
			Row reqViewPrefRow;
			if (reqViewPrefDO.containsTable("ACUserPreference")) {
				reqViewPrefRow = reqViewPrefDO.getRow("ACUserPreference");
				reqViewPrefRow.set("VALUE", viewName);
				reqViewPrefDO.updateRow(reqViewPrefRow);
				ResourcesUtil.getInstance().getPurePersistenceRemote()
				.update(reqViewPrefDO);
			} else {
				reqViewPrefDO = new WritableDataObject();
				reqViewPrefRow = new Row("ACUserPreference");
				reqViewPrefRow.set("ACCOUNT_ID", accountID);
				reqViewPrefRow.set("PREFNAME", "REQUEST_VIEWNAME");
				reqViewPrefRow.set("VALUE", viewName);
				reqViewPrefDO.addRow(reqViewPrefRow);
				ResourcesUtil.getInstance().getPurePersistenceRemote()
						.add(reqViewPrefDO);
			}
		}
		
		// The form's refresh time reaches the session only when the "test" parameter is "change".
		// The session value, or "0" when none was ever set, is then copied back into the form so
		// the interval survives later requests.
		String testForRefresh = request.getParameter("test");
		String refreshTime = null;
		logger.log(Level.FINE,
				"The refresh time & test values that are before loop: {0},{1} ",
				new Object[] { refreshTime, testForRefresh });
		if (testForRefresh != null && testForRefresh.equals("change")) {
			refreshTime = woListForm.getRefreshTime();
			request.getSession().setAttribute("refresh", refreshTime);
			logger.log(Level.FINE,
					"The refresh time & test values are : {0},{1} ",
					new Object[] { refreshTime, testForRefresh });

		}

		String rfsTime = (String) request.getSession()
				.getAttribute("refresh");
		if (rfsTime != null)
			woListForm.setRefreshTime(rfsTime);
		else
			woListForm.setRefreshTime("0");

		request.setAttribute("searchModule", "Request");
		Long userID = (Long) request.getSession().getAttribute("userID");

		// Failures in loading technicians or building the menu are caught below; they leave
		// viewName unchanged and no defaultViews attribute is set.
		try {
			ServiceDeskUtil.getAsArrayList(ServiceDeskUtil.getInstance()
					.getAllTechnician(), request, "technicianArrayList");
			TreeMap queues = getDefaultViews(request);
			if (!queues.isEmpty()) {
				request.setAttribute("defaultViews", queues);
				System.out.println("queues " + queues + "\n viewName " + viewName);
				// Searches the menu for the entry whose key, compared through toString, equals
				// viewName, so non-String keys such as queue IDs can still match.
				TreeMap viewList = (TreeMap) queues.clone();
				Set set = viewList.entrySet();
				// Get an iterator
				Iterator it = set.iterator();
				// Find the entry for the current view
				String trStr = null;
				Map.Entry entry = null;

				while (it.hasNext()) {
					entry = (Map.Entry) it.next();
					Object eVn = entry.getKey();
					if (eVn != null && eVn.toString().equals(viewName)) {

						trStr = (String) entry.getValue();
						// Account views get a wrapped header: key "ALL_ACCOUNT" with label L
						// becomes the myaccount text, a space, L, a space, then the request text.
						if (eVn.toString().endsWith("_ACCOUNT")) {
							trStr = bnd
									.getString("sdp.requests.viewrequest.myaccount")
									+ " "
									+ trStr
									+ " "
									+ bnd
											.getString("sdp.requests.viewrequest.request");
						}
						request.setAttribute("viewHeader", trStr);
						break;

					}
				}
				// A view absent from a non-empty menu is dropped so the role default below takes
				// over; with an empty menu this check is skipped and any view is kept.
				if (trStr == null) {
					System.out.println("does not contain key");
					viewName  = null;
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE,
					"Excepiton while fetching technicians. {0}", e);
		}

		String forwardedFrom = (String) request
				.getAttribute("forwardedFrom");
		logger.log(Level.INFO , "forwardedFrom :: " + forwardedFrom );
		// A null forwardedFrom means the list was requested directly and bulk actions may run;
		// otherwise the page shows the search view and no action runs.
		if (forwardedFrom == null) {
			String techID = woListForm.getTechnician();
			/**
			 * Delete the selected Request. Take the WO Idlist and update the
			 * DB
			 */
			if (woListForm.getDeleteRequest() != null) {
				logger.log(Level.INFO, " Inside DeleteRequest ....");
				String[] checkbox = woListForm.getCheckbox();
				// The selection is cleared before processing so the re-rendered list shows no
				// ticked rows, whatever the outcome.
				String[] temp = new String[0];
				woListForm.setCheckbox(temp);
				if (checkbox != null && checkbox.length > 0) {
					Long[] woIDList = new Long[checkbox.length];
					for (int m = 0; m < checkbox.length; m++) {
						// IDs are parsed before the try block, so a non-numeric checkbox value
						// propagates out of execute instead of setting operationState.
						woIDList[m] = new Long(checkbox[m]);
					}
					try {
						WorkOrderUtil.getInstance().logDelete(woIDList,
								(String) request.getSession().getAttribute(
										"loginName"));
						request.setAttribute("operationName", "deleteRequest");
						// For each ID, in order: remove it from its queue, delete the WorkOrder by
						// WORKORDERID, then delete its attachments. No transaction wraps the loop,
						// so an exception stops it after earlier IDs are already deleted and marks
						// the state "failed".
						for (int i = 0; i < woIDList.length; i++) {
							Long woID = woIDList[i];

							QueueUtil
									.getInstance()
									.deleteRequestFromQueue(
											woID,
											(Long) request
													.getSession()
													.getAttribute(
															"userID"),
											true,
											"Request assigned to technician."
													+ " Hence removed from queue");

							Criteria criteria = new Criteria(new Column(
									"WorkOrder", "WORKORDERID"), woID,
									0);
							ResourcesUtil
									.getInstance()
									.getPersistenceRemote()
									.delete(criteria);

							WorkOrderUtil.getInstance().deleteWOAttachments(
									woID);
						}
						request.setAttribute("operationState", "success");
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE,
								"Exception while deleting Request ");
						request.setAttribute("operationState", "failed");
					}
				}
				// Resetting the trigger keeps the next submission of this form from repeating the
				// delete.
				woListForm.setDeleteRequest(null);
			} else if (woListForm.getCloseRequest() != null) {
				logger.log(Level.INFO, " Inside CloseRequest ....");
				String[] checkbox = woListForm.getCheckbox();
				String[] temp = new String[0];
				woListForm.setCheckbox(temp);
				if (checkbox != null && checkbox.length > 0) {

					try {
						// A request counts as not closed if checkClosability rejects it or
						// closeRequest returns false. The loop keeps going past such IDs and
						// reports them all together afterwards.
						ArrayList notClosedWO = new ArrayList();
						for (int i = 0; i < checkbox.length; i++) {
							String woID = checkbox[i];
							ArrayList notFilled = new ArrayList();
							Boolean canClose = WorkOrderUtil
									.getInstance().checkClosability(woID,
											notFilled);

							if (canClose) {

								Long loggedUserID = ServiceDeskUtil
										.getInstance()
										.getLoggedInUserID(request);
								String protocol = request.getScheme();
								Boolean closeSuccess = WorkOrderUtil
										.getInstance().closeRequest(woID,
												loggedUserID, protocol);

								if (!closeSuccess) {
									notClosedWO.add(woID);
								}
							} else {
								notClosedWO.add(woID);
							}
						}

						logger.log(Level.FINE, "WO not closed :"
								+ notClosedWO);
						// The success message appears only when every selected request closed.
						if (notClosedWO.size() == 0) {
							ServiceDeskUtil
									.getInstance()
									.addSuccessMessage(
											request,
											ResourcesUtil
													.getInstance()
													.getResourceBundle(
															request)
													.getString(
															"sdp.requests.viewrequest.closesuccessmsg"));

						} else {
							// IDs are joined with ", " and the trailing separator is cut: "12" and
							// "15" give "12, 15". The mandatory field names below are joined the
							// same way.
							String wolist = "";
							for (int i = 0; i < notClosedWO.size(); i++) {

								wolist = wolist
										+ ((String) notClosedWO.get(i));
								wolist = wolist + ", ";

							}
							wolist = wolist.substring(0, wolist.length() - 2);

							ArrayList mcFields = WorkOrderUtil
									.getInstance().getMandatoryCloseFields();
							logger.log(Level.FINE,
									"mandatory close field list:"
											+ mcFields);
							String fieldList = "";
							for (int j = 0; j < mcFields.size(); j++) {

								fieldList = fieldList
										+ ((String) mcFields.get(j));
								fieldList = fieldList + ", ";
							}
							fieldList = fieldList.substring(0, fieldList
									.length() - 2);
							logger.log(Level.FINE,
									"mandatory close field list:"
											+ fieldList);
							// Failure text is failuremsg1, the ID list, failuremsg2, a newline,
							// then failuremsg3 followed directly by the mandatory close fields.
							String message = ResourcesUtil.getInstance()
									.getResourceBundle(request).getString(
											"sdp.request.close.failuremsg1")
									+ " ";
							message = message
									+ wolist
									+ " "
									+ ResourcesUtil
											.getInstance()
											.getResourceBundle(request)
											.getString(
													"sdp.request.close.failuremsg2")
									+ "\n";
							message = message
									+ ResourcesUtil
											.getInstance()
											.getResourceBundle(request)
											.getString(
													"sdp.request.close.failuremsg3")
									+ fieldList;

							ServiceDeskUtil.getInstance()
									.addFailureMessage(request, message,
											false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE,
								"Exception while close Request ");
						request.setAttribute("operationState", "failed");
					}
				}
				woListForm.setCloseRequest(null);
			} else if (woListForm.getMergeRequest() != null) {
				logger.log(Level.INFO, " Inside MergeRequest ....");
				woListForm.setMergeRequest(null);
				String[] checkbox = woListForm.getCheckbox();
				String[] temp = new String[0];
				woListForm.setCheckbox(temp);
				if (checkbox != null && checkbox.length > 0) {
					// The smallest selected ID becomes the original request and the rest are
					// merged into it. For example, {"30","12","25"} gives tempID 12 and woIDList
					// [30, 25]. Only one occurrence of the minimum is removed, so woIDList always
					// has checkbox.length-1 slots filled.
					Long[] woIDList = new Long[checkbox.length - 1];
					Long[] woIDList1 = new Long[checkbox.length];
					Long tempID = new Long(checkbox[0]);
					ArrayList woIDAL = new ArrayList();
					for (int m = 0; m < checkbox.length; m++) {
						woIDList1[m] = new Long(checkbox[m]);
						woIDAL.add(m, woIDList1[m]);
						if (tempID != null && tempID > woIDList1[m]) {
							tempID = woIDList1[m];
						}
					}

					for (int n = 0; n < checkbox.length; n++) {
						if (tempID.equals(woIDList1[n])) {
							// n is an int, so this is ArrayList.remove by position; it works
							// because woIDAL was filled in the same order as woIDList1.
							woIDAL.remove(n);
							break;
						}
					}

					Object[] woIDList2 = { woIDAL.toArray() };

					for (int j = 0; j < woIDAL.size(); j++) {
						woIDList[j] = new Long(((Long) woIDAL.get(j))
								.longValue());
					}

					Long orgReqID = tempID;
					// Trying to merge data; a failure while handling the
					// merged sub data is logged and does not stop the merge.
					try {
						// Sub-data is handled only when checkForDataMerge approves. An error
						// inside handleDataOnMerge is just logged, while an error from the check
						// itself adds the merge error message for the user.
						if (WorkOrderUtil.getInstance()
								.checkForDataMerge(orgReqID, woIDList)) {

							logger
									.log(Level.FINE,
											"Going to handle sub data on merging request");
							try {
								WorkOrderUtil.getInstance()
										.handleDataOnMerge(orgReqID,
												woIDList, userID);
							} catch (Exception mergeE) {
								String errorStr = "Exception while trying to handle sub data on merging requests with : "
										+ orgReqID;
								logger.log(Level.SEVERE, errorStr,
										mergeE);
							}
						}
					} catch (Exception e) {
						logger
								.log(
										Level.SEVERE,
										" Exception while trying to merging as threaded request "
												+ woIDList.toString(), e);
						ServiceDeskUtil
								.addFailureMessage(
										request,
										ResourcesUtil
												.getInstance()
												.getResourceBundle(request)
												.getString(
														"sdp.requests.viewrequest.mergeerrormsg"),
										true);
					}
				}
			} else if (techID != null && !techID.equals("null")
					&& !techID.equals("0")
					&& woListForm.getGo() != null) {
				logger.log(Level.INFO, " Inside AssignTechnician ....");
				Long ownerID = new Long(techID);
				String[] checkbox = woListForm.getCheckbox();
				String[] temp = new String[0];
				woListForm.setCheckbox(temp);
				// The technician choice is reset to "0" so the dropdown returns to its empty
				// choice on the next render.
				woListForm.setTechnician("0");
				try {
					// Ownership changes for all selected IDs share one user transaction. Any
					// exception rolls back the whole batch and marks the state "failed".
					ResourcesUtil.getInstance().getUserTransaction()
							.begin();
					WorkOrderUtil.getInstance().setOwnerForRequest(ownerID,
							checkbox, request, "assignTech");
					ResourcesUtil.getInstance().getUserTransaction()
							.commit();
				} catch (Exception e) {
					ServiceDeskUtil
							.rollback("Exception while rolling back transaction, assigning a technician  : ");
					e.printStackTrace();
					logger.log(Level.SEVERE,
							"Exception while assigning Request ");
					request.setAttribute("operationState", "failed");
				}
				woListForm.setGo(null);
			} else if (woListForm.getPickUpRequest() != null) {
				// Same flow as assignment, except the new owner is the session's own userID and
				// the mode is "pickUp".
				logger.log(Level.INFO, " Inside PickUpRequest ....");
				String[] checkbox = woListForm.getCheckbox();
				String[] temp = new String[0];
				woListForm.setCheckbox(temp);
				try {
					ResourcesUtil.getInstance().getUserTransaction()
							.begin();
					WorkOrderUtil.getInstance().setOwnerForRequest(userID,
							checkbox, request, "pickUp");
					ResourcesUtil.getInstance().getUserTransaction()
							.commit();
				} catch (Exception e) {
					ServiceDeskUtil
							.rollback("Exception while rolling back transaction, picking a request by a technician  : ");
					e.printStackTrace();
					logger.log(Level.SEVERE, "Exception while picking Request ");
					request.setAttribute("operationState", "failed");
				}
				woListForm.setPickUpRequest(null);
			}

			// Fall back to the default view if the view name is the search view.
			if (viewName != null
					&& viewName
							.equalsIgnoreCase("SearchNWorkOrder")) {
				viewName = null;
				woListForm.setViewName(null);
			}

			// Defaults are applied in sequence, so a later match overwrites an earlier one. A
			// session holding the SCPSalesRep role ends on Open_SCPSalesRep whatever its userType,
			// and a session matching none keeps viewName null.
			if (viewName == null) {
				String userType = (String) request.getSession()
						.getAttribute("userType");
				List roleName = (List) request.getSession()
						.getAttribute("roleName");
				if (userType != null && userType.equals("Technician")) {
					viewName = "Open_System";
					request
							.setAttribute(
									"viewHeader",
									bnd
											.getString("sdp.requests.viewrequest.openrequests"));

				}
				if (userType != null && userType.equals("Requester")) {
					viewName = "Open_Requester";
					request
							.setAttribute(
									"viewHeader",
									bnd
											.getString("sdp.requests.viewrequest.requester.myopenrequests"));
				}
				if (roleName != null && roleName.contains("SCPSalesRep")) {
					viewName = "Open_SCPSalesRep";
					request
							.setAttribute(
									"viewHeader",
									bnd
											.getString("sdp.requests.viewrequest.requester.myopenrequests"));
				}

			}
			logger.log(Level.INFO, "--->>> viewName : " + viewName);
			request.setAttribute("viewName", viewName);

			woListForm.setReqOperation(null);

		} else {
			// On the search path the page attribute is always SearchNWorkOrder, but the form still
			// gets the viewName resolved above.
			request.setAttribute("forwardedFrom", forwardedFrom);
			request.setAttribute("viewName", "SearchNWorkOrder");
			logger.log(Level.INFO, "--->>> search viewName : " + viewName);
			woListForm.setReqOperation(null);
		}

		// Writes the resolved view back into the form so the next submission starts from it, and
		// resets the technician choice on every path.
		woListForm.setTechnician("0");
		woListForm.setViewName(viewName);
		Criteria crDept = new Criteria(new Column("UserManager", "USERID"),
				userID, 0);
		DataObject deptDO = ResourcesUtil.getInstance()
				.getPersistenceRemote().get("UserManager", crDept);

		// The department flag is set only when a UserManager row exists for the user and its
		// MANAGERROLE value is true.
		if (!deptDO.isEmpty()
				&& (Boolean) deptDO.getFirstValue("UserManager",
						"MANAGERROLE")) {

			request.setAttribute("CanSeeDepartmentRequests", "true");

			logger.log(Level.INFO,
					"setting CanSeeDepartmentRequests to true");

		}

		logger.log(Level.FINE, "Find forward to WOListView");
		// The page is reached by the "success" forward; forwardTo names the list view for whatever
		// handles that forward.
		request.setAttribute("forwardTo", "/WOListView.do");

		return mapping.findForward("success");
	}

	/**
	 * Resolves viewName into a query with WorkOrderUtil using the user and extra parameters in
	 * hash, runs it, and returns the resulting table model cast to CVTableModelImpl.
	 */
	public CVTableModelImpl getDisplayModel(String viewName, Long userID,
			HashMap hash) throws Exception {

		SelectQuery sq = WorkOrderUtil.getInstance().getSelectQuery(
				viewName, userID, hash);

		return (CVTableModelImpl) SelectQueryUtil.getInstance().getTableModel(
				sq);

	}

	/**
	 * Builds the view menu as a map from view key to localized label, ordered by CompareImpl.
	 * Technicians get queue entries only when they belong to queues, then fixed system views, then
	 * custom filters. A session with the SCPSalesRep role gets sales views; otherwise requesters
	 * get their own views plus account views chosen by USERSTATUS. Sessions matching no branch get
	 * an empty map.
	 */
	private TreeMap getDefaultViews(HttpServletRequest request)
	throws Exception {
		SDResourceBundle bnd = new SDResourceBundle(request);
		TreeMap viewList = new TreeMap(new CompareImpl());
		String userType = (String) request.getSession().getAttribute(
				"userType");
		List roleName = (List) request.getSession()
				.getAttribute("roleName");
		Long userID = (Long) request.getSession().getAttribute("userID");
		if (userType != null && userType.equals("Technician")) {

			DataObject dObject = QueueUtil.getInstance()
					.getTechnicianQueueDO(userID);
			if (!dObject.isEmpty()) {
				viewList.put("GROUPOPT_MYGROUPS", bnd
						.getString("sdp.requests.listview.myqueues"));
				// Each queue is added under its QUEUEID with QUEUENAME as the label, between the
				// GROUPOPT_MYGROUPS and ALL_QUEUE entries.
				viewList.putAll(ServiceDeskUtil.getInstance()
						.getAsTreeMap(dObject, "QueueDefinition",
								"QUEUEID", "QUEUENAME"));
				viewList.put("ALL_QUEUE", bnd
						.getString("sdp.requests.listview.allmyqueues"));
				System.out.println("viewList after getAsTreeMap " + viewList);
			}

			viewList.put("GROUPOPT1", bnd
					.getString("sdp.header.requests"));
			viewList.put("MyOpen_Or_Unassigned", bnd
					.getString("sdp.requests.viewrequest.myopenorunassigned"));
			viewList.put("Unassigned_System", bnd
					.getString("sdp.requests.viewrequest.unassignedrequests"));
			viewList.put("Open_User", bnd
					.getString("sdp.requests.viewrequest.myopenrequests"));
			viewList.put("Onhold_User", bnd
					.getString("sdp.requests.viewrequest.myrequestsonhold"));
			viewList.put("Overdue_User", bnd
					.getString("sdp.requests.viewrequest.myoverduerequests"));
			viewList.put("All_Pending_User", bnd
					.getString("sdp.requests.viewrequest.allmypendingrequests"));
			viewList.put("Due_Today_User", bnd
					.getString("sdp.requests.viewrequest.myrequestsduetoday"));
			viewList.put(
					"All_Completed_User",
					bnd
							.getString("sdp.requests.viewrequest.allmycompletedrequests"));
			viewList.put("Open_System", bnd
					.getString("sdp.requests.viewrequest.openrequests"));
			viewList.put("Onhold_System", bnd
					.getString("sdp.requests.viewrequest.requestsonhold"));
			viewList.put("Overdue_System", bnd
					.getString("sdp.requests.viewrequest.overduerequests"));
			viewList.put("Overdue_System_Today", bnd
					.getString("sdp.requests.viewrequest.requestsduetoday"));
			viewList.put("All_Pending", bnd
					.getString("sdp.requests.viewrequest.allpendingrequests"));
			viewList.put("All_Completed", bnd
					.getString("sdp.requests.viewrequest.allcompletedrequests"));
			viewList.put("All_Requests", bnd
					.getString("sdp.requests.viewrequest.allrequests"));
			System.out.println("viewList before getFiltersAsTree " + viewList);
			// getFiltersAsTree adds to the map it is given and returns that same map, so this
			// reassignment leaves the contents built so far in place.
			viewList = getFiltersAsTree(request, viewList);
			System.out.println("return from getFiltersAsTree " + viewList);
		}
		// The else-if makes the role check take precedence: a requester holding SCPSalesRep gets
		// only the sales views, not requester or account views.
		if (roleName != null && roleName.contains("SCPSalesRep")) {
			viewList.put("GROUPOPT2", bnd
					.getString("sdp.requests.viewrequest.myaccountsrequests"));
			viewList.put("Open_SCPSalesRep", bnd
					.getString("sdp.requests.viewrequest.openrequests"));
			viewList.put("Onhold_SCPSalesRep", bnd
					.getString("sdp.requests.viewrequest.requestsonhold"));
			viewList.put("All_Pending_SCPSalesRep", bnd
					.getString("sdp.requests.viewrequest.allpendingrequests"));
			viewList
					.put("All_Completed_SCPSalesRep",
							bnd
									.getString("sdp.requests.viewrequest.allcompletedrequests"));
			viewList.put("Closed_SCPSalesRep", bnd
					.getString("sdp.requests.viewrequest.closedrequests"));
			viewList.put("All_SCPSalesRep", bnd
					.getString("sdp.requests.viewrequest.allrequests"));

		} else if (userType != null && userType.equals("Requester")) {
			viewList
					.put("GROUPOPT2", bnd
							.getString("sdp.requests.viewrequest.myrequests"));
			viewList.put("Open_Requester", bnd
					.getString("sdp.requests.viewrequest.requester.myopenrequests"));
			viewList.put("Onhold_Requester", bnd
					.getString("sdp.requests.viewrequest.requester.myrequestsonhold"));
			viewList.put("All_Pending_Requester", bnd
					.getString("sdp.requests.viewrequest.mypendingrequests"));
			viewList
					.put("All_Completed_Requester",
							bnd
									.getString("sdp.requests.viewrequest.mycompletedrequests"));
			viewList
					.put("Closed_Requester",
							bnd
									.getString("sdp.requests.viewrequest.requester.myclosedrequests"));
			viewList.put("All_Requester", bnd
					.getString("sdp.requests.viewrequest.requester.myallrequests"));

			Criteria Account_criteria = new Criteria(new Column("Requester",
					"USERID"), request.getSession().getAttribute("userID"),
					0);

			// USERSTATUS for the session user is read from the Requester table. "Manager" adds the
			// _SUBACCOUNT views, "Admin" adds the _ACCOUNT views, and any other value adds
			// neither.
			String Stat = (String) DBUtilities.getInstance().getResultObject(
					"Requester", Account_criteria, "USERSTATUS");

			if (Stat != null && Stat.equals("Manager")) {
				viewList
						.put("GROUPOPT3", bnd
								.getString("sdp.requests.viewrequest.myaccountrequests"));
				viewList
						.put("ALL_ACCOUNT", bnd
								.getString("sdp.requests.viewrequest.myaccountallrequests"));
				viewList
						.put("Open_SUBACCOUNT", bnd
								.getString("sdp.reports.reportHome.open"));
				viewList
						.put("Onhold_SUBACCOUNT", bnd
								.getString("sdp.reports.reportHome.onhold"));
				viewList
						.put("Pending_SUBACCOUNT", bnd
								.getString("sdp.requests.common.Pending"));
				viewList
						.put("Completed_SUBACCOUNT", bnd
								.getString("sdp.requests.common.completed"));
				viewList
						.put("Close_SUBACCOUNT", bnd
								.getString("sdp.purchase.status.closed"));
				viewList
						.put("Overdue_SUBACCOUNT", bnd
								.getString("sdp.reports.ReportWOList.overDue"));

			} else if (Stat != null && Stat.equals("Admin")) {

				viewList
						.put("GROUPOPT3", bnd
								.getString("sdp.requests.viewrequest.myaccountsrequests"));
				viewList
						.put("ALL_ACCOUNT", bnd
								.getString("sdp.requests.viewrequest.myaccountallrequests"));
				viewList
						.put("Open_ACCOUNT", bnd
								.getString("sdp.reports.reportHome.open"));
				viewList
						.put("Onhold_ACCOUNT", bnd
								.getString("sdp.reports.reportHome.onhold"));
				viewList
						.put("Pending_ACCOUNT", bnd
								.getString("sdp.requests.common.Pending"));
				viewList
						.put("Completed_ACCOUNT", bnd
								.getString("sdp.requests.common.completed"));
				viewList
						.put("Close_ACCOUNT", bnd
								.getString("sdp.purchase.status.closed"));
				viewList
						.put("Overdue_ACCOUNT", bnd
								.getString("sdp.reports.ReportWOList.overDue"));

			}
		}
		return viewList;
	}

	/**
	 * Loads custom filters the user may use: rows the user owns or public rows, restricted to
	 * MODULE_ID 1, joined to CustomFilter_SQL on FILTERID and sorted by FILTER_NAME. The result is
	 * split in memory into public filters and the user's private ones. Each filter is added under
	 * key QUERYID + "_MyView", so QUERYID 7 gives "7_MyView" labelled with FILTER_NAME.
	 */
	private TreeMap getFiltersAsTree(HttpServletRequest request,
			TreeMap viewList) throws Exception {

		SDResourceBundle bnd = new SDResourceBundle(request);

		SelectQueryImpl sql1 = new SelectQueryImpl(new Table(
				"CustomFilter_Details"));
		Join join = new Join(new Table("CustomFilter_Details"), new Table(
				"CustomFilter_SQL"), new String[] { "FILTERID" },
				new String[] { "FILTERID" }, 1);
		sql1.addJoin(join);

		sql1.addSelectColumn(new Column("CustomFilter_Details", "FILTERID"));
		sql1.addSelectColumn(new Column("CustomFilter_Details", "FILTER_NAME"));
		sql1.addSelectColumn(new Column("CustomFilter_Details", "IS_PUBLIC"));
		sql1.addSelectColumn(new Column("CustomFilter_Details", "OWNERID"));

		sql1.addSelectColumn(new Column("CustomFilter_SQL", "FILTERID"));
		sql1.addSelectColumn(new Column("CustomFilter_SQL", "QUERYID"));

		SortColumn sc = new SortColumn(new Column("CustomFilter_Details",
				"FILTER_NAME"), true);
		sql1.addSortColumn(sc);

		Criteria c = new Criteria(new Column("CustomFilter_Details",
				"OWNERID"), (Long) request.getSession().getAttribute("userID"),
				0);
		Criteria c2 = new Criteria(
				new Column("CustomFilter_Details", "IS_PUBLIC"), Boolean
						.valueOf("true"), // NO I18N
				0);
		
		Criteria c1 = new Criteria(new Column("CustomFilter_Details",
				"MODULE_ID"), new Integer(1), 0);

		c = c.or(c2);
		Criteria crit = c.and(c1);
		sql1.setCriteria(crit);

		DataObject dObj = ResourcesUtil.getInstance()
				.getPersistenceRemote().get(sql1);
		if (!dObj.isEmpty()) {
			//PUBLIC FILTERS
			Criteria cri1 = new Criteria(new Column("CustomFilter_Details",
					"IS_PUBLIC"), new Boolean(true), 0);
			// Public filters are included whoever owns them.
			Iterator it = dObj.getRows("CustomFilter_Details", cri1);
			while (it.hasNext()) {

				Row r = (Row) it.next();
				Long id = (Long) r.get("FILTERID");
				if (id != null) {

					Row queryRow = dObj.getRow("CustomFilter_SQL",
							new Criteria(new Column("CustomFilter_SQL",
									"FILTERID"), id, 0));
					// A filter without a matching CustomFilter_SQL row is skipped. Two filters
					// sharing a QUERYID map to one key, so the later one replaces the earlier.
					if (queryRow != null) {

						Long queryID = (Long) queryRow.get("QUERYID");
						String str = (String) r.get("FILTER_NAME");
						viewList.put(queryID+"_MyView", str);
					}
				}
			}
			
			//PERSONAL VIEWS
			viewList.put("GROUPOPT_MYVIEWS", bnd
					.getString("sdp.home.dashboard"));
			
			// Private filters must be both non-public and owned by the session user. The
			// GROUPOPT_MYVIEWS entry is added only when the query returned at least one row.
			Criteria cri11 = new Criteria(new Column("CustomFilter_Details",
			"IS_PUBLIC"), new Boolean(false), 0);
			
			Criteria cri12 = new Criteria(new Column("CustomFilter_Details",
					"OWNERID"), (Long) request.getSession().getAttribute("userID"),
							0);
			cri11 = cri11.and(cri12);
			Iterator it1 = dObj.getRows("CustomFilter_Details", cri11);
			while (it1.hasNext()) {

				Row r = (Row) it1.next();
				Long id = (Long) r.get("FILTERID");
				if (id != null) {

					Row queryRow = dObj.getRow("CustomFilter_SQL",
							new Criteria(new Column("CustomFilter_SQL",
									"FILTERID"), id, 0));
					if (queryRow != null) {

						Long queryID = (Long) queryRow.get("QUERYID");
						String str = (String) r.get("FILTER_NAME");
						viewList.put(queryID+"_MyView", str);
					}
				}
			}
			
		}

		System.out.println("return from getFiltersAsTree " + viewList);
		// Returns the map passed in, now extended; an empty query result leaves it as it was.
		return viewList;
	}

}
