/*
 * Serves the account list page: it settles which view to show, runs at most one action chosen from
 * the request, then forwards to customerListViewPage. A technician gets a map of built-in views
 * and saved custom-filter views, and the requested view type is kept only if it is a key of that
 * map; otherwise it falls back to All_Accounts. The actions are tried in a fixed order: a
 * name-prefix search, deleting accounts, assigning sub accounts to a primary account (creating
 * that primary account when no id is found for its name), and removing accounts from topic groups.
 * Models, headers and success or failure messages reach the page as request attributes.
 */
package com.adventnet.servicedesk.customer.action;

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
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.customer.form.CustomerListViewForm;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CustomerListViewAction extends Action {

	private static Logger logger = Logger
			.getLogger(CustomerListViewAction.class.getName());

	/**
	 * Choices come from both the form and raw request parameters. For delete and asign the form
	 * value wins, and the parameter is only a fallback.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		request
				.setAttribute("tabName", ResourcesUtil.getInstance()
						.getResourceBundle(request).getString(
								"sdp.accounts.viewaccount.accounts"));

		CustomerListViewForm clvf = (CustomerListViewForm) form;
		String viewType = clvf.getViewType();

		CustomersUtil util = CustomersUtil.getInstance();

		logger.log(Level.INFO, "Form class called ======================{0}",
				clvf);

		// The map is empty unless the session user type is Technician, so only then is the
		// requested view checked against it.
		TreeMap views = getDefaultViews(request);
		if (!views.isEmpty()) {
			request.setAttribute("defaultViews", views);
			System.out.println("queues  " + views + "\n viewName "
					+ viewType);
			// The loop finds the key whose string form equals viewType and uses its label as the
			// page header. For example, viewType 305_MyView with entry 305_MyView mapped to My
			// Accounts sets viewHeader to My Accounts.
			TreeMap viewList = (TreeMap) views.clone();
			Set set = viewList.entrySet();
			Iterator it = set.iterator();
			Object eVn;
			String trStr = null;
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				eVn = entry.getKey();
				if (eVn != null && eVn.toString().equals(viewType)) {
					trStr = (String) entry.getValue();
					request.setAttribute("viewHeader", trStr);
					break;
				}
			}
			// An unknown view type is dropped here so the default below replaces it. When views is
			// empty this check is skipped, and any non-null view type is kept as sent.
			if (trStr == null) {
				System.out.println("does not contain key");
				viewType = null;
			}
		}
		// A missing view type and one rejected above both end up as All_Accounts with the matching
		// header.
		if (viewType == null) {
			viewType = "All_Accounts";
			request.setAttribute("viewHeader", "All Accounts");
		}
		request.setAttribute("viewType", viewType);
		// The form is given the same resolved value as the viewType attribute.
		clvf.setViewType(viewType);

		String unAssign = request.getParameter("unassign");
		String startsWith = request.getParameter("StartsWith");
		String from = request.getParameter("from");
		String delete = clvf.getDelete();
		if (delete == null) {
			delete = request.getParameter("delete");
		}
		String asign = clvf.getSubaccToAccount();
		logger.log(Level.INFO, "asign .. {0}", asign);
		if (asign == null) {
			asign = request.getParameter("asign");
		}
		logger.log(Level.INFO, "asign1 .. {0}", asign);
		String search = clvf.getSearch();
		// The branches exclude each other and are checked in this order. A StartsWith parameter
		// wins over delete, asign and unassign in the same request.
		if (startsWith != null) {
			request.setAttribute("startsWith", startsWith);
			logger.log(Level.INFO, "Entered startsWith != null");
			Criteria criteria = null;

			// The prefix gets a trailing asterisk; for example, StartsWith A gives the keyword A*,
			// compared against the NAME column of org.
			String keyword = startsWith + "*";
			Criteria c1 = new Criteria(new Column("org", "NAME"), keyword,
					2, false);

			criteria = c1;

			try {
				SelectQuery custSqlImpl = AdminSelectQueryUtil.getInstance()
						.getCustomerSelectQuery(criteria);
				CVTableModelImpl model = (CVTableModelImpl) SelectQueryUtil.getInstance()
						.getTableModel(custSqlImpl);
				request.setAttribute("customerModel", model);

				AdminUtil.getInstance();
				AdminUtil.setListViewRange(request, model);

				logger.log(Level.INFO, " The model of customer view is.", model);
			} catch (Exception dae) {
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil
						.getInstance().getResourceBundle(request).getString(
								"sdp.customer.listcustomererror"), true);
				logger.log(Level.INFO,
						" Exception while trying to get the customers List.",
						dae);
			}
		} else if (delete != null) {
			// To delete the Customer when submitted the query 
			logger.log(Level.INFO, " From value is with in delete {0} ", from);
			Criteria criteria = null;
			String[] id = null;
			// From the preview page a single account id arrives in the id parameter. From the
			// list, the checked ids come as delCustomerList values, and the form's selection is
			// emptied.
			if (from != null && from.equals("preview")) {
				id = new String[1];
				String strId = request.getParameter("id");
				id[0] = strId;
				logger
						.log(Level.INFO,
								" It is now in delete page form preview id is {0} ",
								id);
			} else {
				id = request.getParameterValues("delCustomerList");
				logger.log(Level.INFO, " The Selected ids to delete is." + id);
				String[] temp = new String[0];
				clvf.setDelCustomerList(temp);
			}
			try {
				util.deleteCustomer(id, request);
			} catch (Exception e) {
				logger
						.log(Level.INFO,
								" Exception while deleting Customer details ",
								e);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil
						.getInstance().getResourceBundle(request).getString(
								"sdp.customer.details.deleteerror"), true);
			}
			// The flag is cleared after every attempt, whether the delete succeeded or failed.
			clvf.setDelete(null);
			
		} else if (asign != null) { // Asign Sub Account to Primary Account
			logger.log(Level.INFO, " inside Asign Sub Account ");
			String email = null;
			String[] id = null; // Selected subAccount IDs to asign
			// A missing selection becomes an empty array, so the loops below still work and the
			// empty case reaches its own failure message.
			id = request.getParameterValues("delCustomerList");
			if (id == null) {
				id = new String[0];
			}
			logger.log(Level.INFO, " The Selected ids to asign is." + id);

			String[] temp = new String[0];
			clvf.setDelCustomerList(temp);

			// The primary account name is parsed from the raw query string rather than read as a
			// request parameter; see getFromParam.
			String param = request.getQueryString();
			String primaryCust = getFromParam(param, "primaryCust");
			logger.log(Level.INFO, "primaryCust .. {0}", primaryCust);

			// A null id sends the code to the branch that creates a new primary account under this
			// name.
			Long primaryCustID = ServiceDeskUtil.getInstance()
					.getOrganizationID(primaryCust);
			logger.log(Level.INFO, "primaryCustID .. {0}", primaryCustID);

			// Selected Sub Account IDs into long
			long[] selectedCustID = new long[id.length];
			// Ids are parsed outside any try block, so a non-numeric id throws out of execute
			// before any message is set.
			for (int i = 0; i < id.length; i++) {
				selectedCustID[i] = Long.parseLong(id[i]);
				logger.log(Level.INFO, " selectedCust long id {0} ",
						selectedCustID[i]);
			}

			// Nothing is written when no sub accounts were selected.
			if (id.length == 0) {
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil
						.getInstance().getResourceBundle(request).getString(
								"sdp.subaccount.asign.errormsg"), true);
			} else if (primaryCustID != null) {
				try {
					DataObject addOrgDO = null;
					DataObject dobj1 = ResourcesUtil.getInstance()
							.getPersistenceRemote().constructDataObject();

					// Each selected id becomes one SubAccount row pointing at the existing primary
					// account. All rows are stored by the single add call below.
					for (int j = 0; j < selectedCustID.length; j++) {
						Row r_sa = new Row("SubAccount");
						r_sa.set("SUBACCOUNTID", selectedCustID[j]);
						r_sa.set("PARENTACCOUNTID", primaryCustID);
						dobj1.addRow(r_sa);
					}
					addOrgDO = ResourcesUtil.getInstance()
							.getPersistenceRemote().add(dobj1);
					ServiceDeskUtil
							.addSuccessMessage(request, ResourcesUtil
									.getInstance().getResourceBundle(request)
									.getString(
											"sdp.subaccount.asign.successmsg"));
				} catch (Exception e) {
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil
							.getInstance().getResourceBundle(request).getString(
									"sdp.subaccount.asign.errormsg"), true);
							logger.log(Level.SEVERE,
									" Error while asigning the Sub Account(s) to the Primary Account. : ",
									e);
				}
			} else {
				try {
					DataObject addOrgDO = null;
					DataObject dobj1 = ResourcesUtil.getInstance()
							.getPersistenceRemote().constructDataObject();

					// The new primary account is built as one data object: organization, postal
					// address, contact info and customer rows. The linking rows take their ids
					// from r_org and the other rows, one SubAccount row is added per selected id,
					// and everything is stored by one add call.
					Row r_org = new Row("AaaOrganization");
					r_org.set("NAME", primaryCust);
					r_org.set("CREATEDTIME", new Long(System
							.currentTimeMillis()));
					dobj1.addRow(r_org);

					Row r_address = new Row("AaaPostalAddress");
					r_address.set("POSTALADDR_ID", r_org.get("ORG_ID"));
					dobj1.addRow(r_address);

					Row r_org_address = new Row("AaaOrgPostalAddr");
					r_org_address.set("ORG_ID", r_org.get("ORG_ID"));
					r_org_address.set("POSTALADDR_ID", r_address
							.get("POSTALADDR_ID"));
					dobj1.addRow(r_org_address);

					Row r_contact = new Row("AaaContactInfo");
					r_contact.set("EMAILID", email);
					dobj1.addRow(r_contact);

					Row r_org_contact = new Row("AaaOrgContactInfo");
					r_org_contact.set("ORG_ID", r_org.get("ORG_ID"));
					r_org_contact.set("CONTACTINFO_ID", r_contact
							.get("CONTACTINFO_ID"));
					dobj1.addRow(r_org_contact);

					Row r_cust = new Row("Customer");
					r_cust.set("CUSTOMER_ID", r_org.get("ORG_ID"));
					dobj1.addRow(r_cust);

					for (int k = 0; k < selectedCustID.length; k++) {
						Row r_sa = new Row("SubAccount");
						r_sa.set("SUBACCOUNTID", selectedCustID[k]);
						r_sa.set("PARENTACCOUNTID", r_org.get("ORG_ID"));
						dobj1.addRow(r_sa);
					}
					addOrgDO = ResourcesUtil.getInstance()
							.getPersistenceRemote().add(dobj1);
					ServiceDeskUtil
							.addSuccessMessage(request, ResourcesUtil
									.getInstance().getResourceBundle(request)
									.getString(
											"sdp.subaccount.asign.successmsg"));
				} catch (Exception e) {
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil
							.getInstance().getResourceBundle(request).getString(
									"sdp.subaccount.asign.errormsg"), true);
							logger.log(Level.SEVERE,
									" Error while asigning the Sub Account(s) to the Primary Account. : ",
									e);
				}
			}
			// Both fields are reset after every outcome of this branch, including the
			// empty-selection case.
			clvf.setSearchCustText(null);
			clvf.setSubaccToAccount(null);
		} else if ((search == null) && (unAssign != null)) {
			// The selection is read before the form's copy is cleared.
			String[] selectCus = clvf.getDelCustomerList();
			String[] temp = new String[0];  //To clear the selected customer id's in the form
			clvf.setDelCustomerList(temp);
			try {
				UnAssignTopicTemplate(selectCus);
				ServiceDeskUtil
						.addSuccessMessage(request, ResourcesUtil.getInstance()
								.getResourceBundle(request)
								.getString(
										"sdp.solutions.topicgroup.unassign.success"));
			} catch (Exception e) {
				// On failure the transaction is rolled back before the failure message is added.
				ServiceDeskUtil
						.rollback("Exception while rolling back transaction, unassigning Topic Group.");
				ServiceDeskUtil
						.addFailureMessage(
								request,
								ResourcesUtil
										.getInstance()
										.getResourceBundle(request)
										.getString(
												"sdp.solutions.topicgroup.unassigntopicgroup.failure.defaulterror"),
								true);
				logger
						.log(Level.SEVERE,
								" Exception while unassigning the Topic Group details : ",
								e);
				e.printStackTrace();
			}
		} 

		return mapping.findForward("customerListViewPage");
	}

	/**
	 * One ORG_ID criterion is built per selected id, and the criteria are joined with or. For
	 * example, ids 5 and 9 give ORG_ID 5 or ORG_ID 9. An empty array returns null.
	 */
	private Criteria getCriteria(String[] selectCus) {
		Criteria criteria = null;
		for (int i = 0; i < selectCus.length; i++) {
			System.out.println("The selected request id is " + selectCus[i]);
			Criteria c = new Criteria(new Column("AaaOrganization",
					"ORG_ID"), new Long(selectCus[i]), 0);
			if (criteria != null) {
				criteria = criteria.or(c);
			} else {
				criteria = c;
			}
		}
		System.out.println(" criteria " + criteria);
		logger.log(Level.INFO, " Criteria to delete ", criteria);
		return criteria;
	}

	/**
	 * Entry order in the returned map is decided by CompareImpl, not by insertion order. Module id
	 * 8 picks which saved filters are added after the two built-in entries.
	 */
	private TreeMap getDefaultViews(HttpServletRequest request)
			throws Exception {
		SDResourceBundle bnd = new SDResourceBundle(request);

		TreeMap viewList = new TreeMap(new CompareImpl());
		String userType = (String) request.getSession().getAttribute(
				"userType");
		if (userType != null && userType.equals("Technician")) {
			viewList.put("GROUPOPT1", "Account Views");
			viewList.put("All_Accounts", "All Accounts");
			System.out.println("viewList before getFiltersAsTree " + viewList);
			viewList = getFiltersAsTree(new Integer(8), request, viewList);
			System.out.println("return from getFiltersAsTree " + viewList);
		}
		return viewList;
	}

	// Adds the public custom filters and the user's own filters to the views
	private TreeMap getFiltersAsTree(Integer mid, HttpServletRequest request,
			TreeMap viewList) throws Exception {
		// One query loads the candidate filters, joined to their stored SQL rows by FILTERID and
		// sorted by filter name.
		SelectQueryImpl sql1 = null;
		sql1 = new SelectQueryImpl(new Table("CustomFilter_Details"));
		Join join = new Join(new Table("CustomFilter_Details"), new Table(
				"CustomFilter_SQL"), new String[] { "FILTERID" },
				new String[] { "FILTERID" }, 1);
		sql1.addJoin(join);
		sql1.addSelectColumn(new Column("CustomFilter_Details",
				"FILTERID"));
		sql1.addSelectColumn(new Column("CustomFilter_Details",
				"FILTER_NAME"));
		sql1.addSelectColumn(new Column("CustomFilter_Details",
				"IS_PUBLIC"));
		sql1.addSelectColumn(new Column("CustomFilter_Details",
				"OWNERID"));
		sql1.addSelectColumn(new Column("CustomFilter_SQL", "FILTERID"));
		sql1.addSelectColumn(new Column("CustomFilter_SQL", "QUERYID"));
		SortColumn sc = new SortColumn(new Column("CustomFilter_Details",
				"FILTER_NAME"), true);
		sql1.addSortColumn(sc);

		Criteria c = new Criteria(new Column("CustomFilter_Details",
				"OWNERID"), (Long) request.getSession().getAttribute("userID"),
				0);
		Criteria c2 = new Criteria(new Column("CustomFilter_Details",
				"IS_PUBLIC"), Boolean.valueOf("true"), 0);
		Criteria c1 = new Criteria(new Column("CustomFilter_Details",
				"MODULE_ID"), mid, 0);

		// The grouping is (owner or public) and module, so the module condition applies to both
		// kinds of filter.
		c = c.or(c2);
		Criteria crit = c.and(c1);

		sql1.setCriteria(crit);
		DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(sql1);
		// The loaded rows are then split in memory into two passes over the same data object.
		if (!dObj.isEmpty()) {
			// First pass: public filters. Each is added under its query id plus _MyView; for
			// example, query id 305 gives key 305_MyView with the filter name as label. A filter
			// with no CustomFilter_SQL row is skipped.
			Criteria cri1 = new Criteria(new Column(
					"CustomFilter_Details", "IS_PUBLIC"), new Boolean(true),
					0);
			Iterator it = dObj.getRows("CustomFilter_Details", cri1);
			while (it.hasNext()) {
				Row r = (Row) it.next();
				Long id = (Long) r.get("FILTERID");
				if (id != null) {
					Row queryRow = dObj.getRow("CustomFilter_SQL",
							new Criteria(new Column("CustomFilter_SQL",
									"FILTERID"), id, 0));
					if (queryRow != null) {
						Long queryID = (Long) queryRow.get("QUERYID");
						String str = (String) r.get("FILTER_NAME");
						viewList.put(queryID + "_MyView", str);
					}
				}
			}

			// Second pass: the session user's private filters. A public filter owned by the user
			// was already added in the first pass and does not match here.
			Criteria cri11 = new Criteria(new Column(
					"CustomFilter_Details", "IS_PUBLIC"), new Boolean(false),
					0);
			Criteria cri12 = new Criteria(new Column(
					"CustomFilter_Details", "OWNERID"), (Long) request
					.getSession().getAttribute("userID"),
					0);
			cri11 = cri11.and(cri12);
			Iterator it1 = dObj.getRows("CustomFilter_Details", cri11);
			boolean isFirst = true;
			while (it1.hasNext()) {
				// The My Views group entry is added once, just before the first private filter,
				// and only if one exists.
				if (isFirst) {
					viewList.put("GROUPOPT_MYVIEWS", "My Views");
				}
				Row r = (Row) it1.next();
				Long id = (Long) r.get("FILTERID");
				if (id != null) {
					Row queryRow = dObj.getRow("CustomFilter_SQL",
							new Criteria(new Column("CustomFilter_SQL",
									"FILTERID"), id, 0));
					if (queryRow != null) {
						Long queryID = (Long) queryRow.get("QUERYID");
						String str = (String) r.get("FILTER_NAME");
						viewList.put(queryID + "_MyView", str);
					}
				}
				isFirst = false;
			}
		}

		System.out.println("return from getFiltersAsTree " + viewList);
		return viewList;
	}

	// To get the parameter value from query
	private String getFromParam(String param, String value) {
		// Scans the raw query string one pair at a time. A pair matches when it merely starts with
		// the name, and the last match wins. Only the text between the first and second equals
		// sign is kept, and a pair without a value leaves the result unchanged. For example,
		// primaryCust=Acme%20Ltd&x=1 gives Acme Ltd after UTF-8 decoding. On an exception the
		// value found so far is returned.
		String retValue = null;
		try {
			if (param != null) {
				String[] params = param.split("&");
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						if (params[i].startsWith(value)) {
							String[] split = params[i].split("=");
							if (split.length >= 2) {
								retValue = URLDecoder.decode(split[1], "UTF-8");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger
					.log(Level.SEVERE,
							"Exception while trying to parse parameter values");
		}
		return retValue;
	}

	/**
	 * To Unassign - Remove the customers of a Topic Group
	 * @param id - Selected Customer ID's
	 */
	public void UnAssignTopicTemplate(String[] id) throws Exception {
		// Account_TopicGroup rows are deleted one account id at a time. An exception, such as from
		// a non-numeric id, stops the loop and propagates to the caller, which rolls back.
		for (int i = 0; i < id.length; i++) {
			ResourcesUtil.getInstance().getPersistenceRemote().delete(
					new Criteria(new Column("Account_TopicGroup", "ACCOUNTID"),
							new Long(id[i]), 0));
		}
	}
}
