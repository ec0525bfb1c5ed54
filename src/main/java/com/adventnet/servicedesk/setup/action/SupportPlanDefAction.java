/*
 * Serves the admin screen for support plans: it lists, edits, deletes, adds and updates plan
 * definitions along with the services linked to each plan, and it can also insert a new service
 * definition. execute picks exactly one branch from the request parameters "action", "id" and
 * "mode" and from the button fields of SupportPlanDefForm. Add and update run inside a user
 * transaction that is begun and committed around the helper call and rolled back on any failure.
 * The helpers build persistence DataObjects holding one SupportPlanDefinition row plus one
 * SupportPlan_Services row per id taken from a comma-separated services string. Every path except
 * "addservice" then loads the list model, plan types and services into request attributes and
 * forwards to "supportPlanPage".
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.setup.form.SupportPlanDefForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action with no instance fields; all per-request state lives in the form bean and in
 * request attributes.
 */
public class SupportPlanDefAction extends Action
{
	private static Logger logger = Logger.getLogger(SupportPlanDefAction.class.getName());

	/**
	 * Dispatch order matters: action "addservice" is handled first and returns early to
	 * "supportServicePage". Next come edit and delete, which need both "id" and "mode". Otherwise
	 * the form buttons decide, with the update pair checked before the add pair and cancel checked
	 * last.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		logger.log(Level.INFO, "Inside SupportPlanDefAction ......... ");
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		SupportPlanDefForm f = (SupportPlanDefForm) form;

		String supportPlanID = f.getItemID();
		logger.log(Level.FINEST, "supportPlanID : {0}", supportPlanID);
		String updateButton = f.getUpdateButton();
		logger.log(Level.FINEST, "updateButton : {0}", updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();
		logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
		String cancel = f.getCancel();
		logger.log(Level.FINEST, "cancel : {0}", cancel);
		String addButton = f.getAddButton();
		logger.log(Level.FINEST, "addButton : {0}", addButton);
		String addAndAddNew = f.getAddAndAddNew();
		logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);

		// Starts as "listView" and switches to "detView" on edit, on either "and add new" button,
		// and on most failures, so the detail form stays open for correction.
		String divToShow = "listView";
		String action = request.getParameter("action");
		System.out.println("action is" + action);

		// The edit and delete paths take the plan id from the "id" request parameter, while the
		// update path further down takes it from the form's itemID. The two sources are separate
		// values.
		String supPlanID = request.getParameter("id");
		String mode = request.getParameter("mode");

		if("addservice".equals(action))
		{
			String supCheckedList = request.getParameter("checkedService");
			String serviceName = null;
			String description = null;
			// Reads the raw query string instead of calling getParameter. Each pair whose text
			// starts with "name" or "desc" is split on "=" and URL-decoded, and a later match
			// overwrites an earlier one. Example: "name=Mail%20Relay&desc=" gives serviceName
			// "Mail Relay". The pair "desc=" splits to a one-element array, so index 1 throws, the
			// catch below absorbs it, and description stays null.
			String[] serviceNameEN = request.getQueryString().split("&");
			for(int count = 0; count < serviceNameEN.length; count++)
			{
				if(serviceNameEN[count].startsWith("name"))
				{
					serviceName = serviceNameEN[count].split("=")[1];
					serviceName = URLDecoder.decode(serviceName,"UTF-8");	
				}
				else if(serviceNameEN[count].startsWith("desc"))
				{
					try
					{
						description = serviceNameEN[count].split("=")[1];
						description = URLDecoder.decode(description,"UTF-8");
					}
					catch(Exception e)
					{
						logger.log(Level.INFO," The ServiceDescription is null : ");
					}
				}				
			}

			System.out.println("the supServiceList "+supCheckedList);

			boolean isFirst = true;
			String serviceList = "";

			// Splits checkedService on commas, absorbing any whitespace before each comma, and
			// joins the tokens back with "," and no separator before the first token. The joined
			// string is exposed as the "checkedService" attribute so the page can re-tick the
			// chosen services.
			Scanner s = new Scanner(supCheckedList).useDelimiter("\\s*,");
			while(s.hasNext())
			{
				String serviceId = s.next();						
				System.out.println("The service Ids are: "+serviceId);					
				if( !isFirst)
				{
					serviceList += ",";
				}				
				isFirst = false;
				serviceList+=serviceId;
			}
			System.out.println("the serviceList "+serviceList);
			request.setAttribute("checkedService", serviceList);

			DataObject addService=null;
			try
			{				
				System.out.println("Before adding");			
				// A service row is inserted only when a "name…" pair was present. If the insert
				// fails, a failure message is added, but the service list below is still reloaded.
				if(serviceName!=null){
					addService = addSupportPlanService(serviceName,description);
				}
			}
			catch (Exception e) {
				ServiceDeskUtil.addFailureMessage(request,
						ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.editsupportplan.failure.defaulterror"),true);
				logger.log(Level.SEVERE, " Exception while trying to add support plan service : ", e);
			}

			try
			{
				// Reloaded after the insert so that the id-to-name map shown on the service page
				// includes the new service.
				java.util.Hashtable supportPlanServices = DBUtilities.getInstance().getKeyValueListAsHashtable("ServiceDefinition", null, null, "SERVICEID", "SERVICENAME");		
				request.setAttribute("supportServices", supportPlanServices);			
			} 
			catch (Exception e)
			{
				logger.log(Level.SEVERE, "Exception while fetching Support Plan Services :" + e);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString( "sdp.accounts.accounttype.error"), true);
			}
			return mapping.findForward("supportServicePage");

		}

		// Any mode other than "edit" or "delete" does nothing here and falls through to the shared
		// list loading at the end.
		if (supPlanID != null && mode != null)
		{
			if (mode.equals("edit"))
			{
				try{
					// Fills the form from the stored plan. "detView" is set only if this succeeds,
					// so a failure leaves the list view showing along with the error message.
					setSupportPlanInfoInForm(new Long(supPlanID), form, request); // setting form values						
					request.setAttribute("supportPlanID", supPlanID);
					divToShow = "detView";
				}
				catch(ServiceDeskException sde){
					// Maps error-code names to resource messages, with "Default_Message" as the
					// extra key. The map and the caught exception's error code are passed to
					// AdminUtil.handleException.
					Hashtable ht=new Hashtable();
					ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.editsupportplan.failure.nodata"));
					ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.editsupportplan.failure.defaulterror"));
					AdminUtil.handleException(sde.getErrorCode(),request, ht);
					logger.log(Level.SEVERE, "Exception while fetching the support plan details ", sde);
				}
				catch (DataAccessException dae)
				{
					Hashtable ht=new Hashtable();
					ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.editsupportplan.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(),request, ht);
					logger.log(Level.SEVERE, "Exception while fetching the support plan details ", dae);
				}
				catch (Exception e)
				{
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.editsupportplan.failure.defaulterror"),true);
					logger.log(Level.SEVERE, " Exception while trying to get the support plan details : ", e);
				}
				// Loads the SLA list model for the plan whether or not the form load above
				// succeeded.
				setCVToRequestforSla(new Long(supPlanID), request);	
			}
			else if (mode.equals("delete"))
			{
				try
				{
					// Deletes SupportPlanDefinition rows selected by a criteria on SUPPORTPLAN_ID
					// built from the "id" parameter.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"), new Long(supPlanID), 0));
					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.deletesupportplan.success"));
				}
				catch (DataAccessException dae)
				{
					logger.log(Level.SEVERE, "Exception occurred while deleting support plan.", dae);
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.deletesupportplan.failure.nodata"));

					// Gives a separate message when the database reports that the plan row is
					// still referenced elsewhere.
					ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.deletesupportplan.failure.referenced"));

					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.deletesupportplan.failure.defaulterror"));

					AdminUtil.handleException(dae.getErrorCode(), request, ht);
				}
				catch (Exception e)
				{
					logger.log(Level.SEVERE, "Exception occurred while deleting support plan.", e);
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.deletesupportplan.failure.defaulterror"), true);
				}
			}
		}
		else
		{
			// Both update buttons null and both add buttons null means only cancel can apply.
			// Cancel clears its own field and the basic form values, and nothing is written to the
			// database.
			if (updateButton == null && updateAndAddNew == null)
			{
				if (addButton == null && addAndAddNew == null)
				{
					if (cancel != null)
					{
						f.setCancel(null);
						setFormValuesNull(f);
					}
				}
				else
				{
					if (addAndAddNew != null)
					{
						divToShow = "detView";
					}
					DataObject addedMod = null;
					try
					{
						// begin/commit wrap only the insert. Each catch rolls back, records a
						// message and forces "detView" so the entered values can be corrected.
						ResourcesUtil.getInstance().getUserTransaction().begin();
						addedMod = addSupportPlanInfo(form);
						ResourcesUtil.getInstance().getUserTransaction().commit();
					}
					catch (DataAccessException dae)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Support Plan.");
						Hashtable ht = new Hashtable();
						ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.addsupportplan.failure.duplicate"));
						ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.addsupportplan.failure.noreference"));
						ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.addsupportplan.failure.nullvalue"));
						ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.addsupportplan.failure.defaulterror"));
						AdminUtil.handleException(dae.getErrorCode(), request, ht);
						logger.log(Level.SEVERE, "Exception while adding the support plan details ", dae);
						divToShow = "detView";
					}
					catch (Exception e)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Support Plan.");
						ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.addsupportplan.failure.defaulterror"), true);
						logger.log(Level.SEVERE, " Exception while adding the support plan details : ", e);
						divToShow = "detView";
					}
					// addedMod stays null when add threw, because the assignment never happens.
					// Only a successful insert shows the success message and clears the form.
					if (addedMod != null)
					{
						ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.addsupportplan.success"));
						setFormValuesNull(f);
					}
					// Both add buttons are cleared whether the insert succeeded or failed, so
					// later processing of this form instance does not see a stale button value.
					f.setAddButton(null);
					f.setAddAndAddNew(null);
				}
			}
			else
			{
				if (updateAndAddNew != null)
				{
					divToShow = "detView";
				}
				try
				{
					ResourcesUtil.getInstance().getUserTransaction().begin();
					// Re-reads the plan before saving. If the plan is missing,
					// getSupportPlanDetails throws ServiceDeskException, which is caught below
					// with the "nodata" message. It also supplies supportPlanName for the page
					// heading. saveSupportPlanInfo then reads the plan again itself.
					DataObject supPlanDO = getSupportPlanDetails(new Long(supportPlanID));
					if (supPlanDO.containsTable("SupportPlanDefinition"))
					{
						request.setAttribute("supportPlanName", (String) supPlanDO.getFirstValue("SupportPlanDefinition", "SUPPORTPLANNAME"));
					}
					saveSupportPlanInfo(new Long(supportPlanID), form);
					ResourcesUtil.getInstance().getUserTransaction().commit();
					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.success"));
					setFormValuesNull(f);
				}
				catch(ServiceDeskException sde){
					ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Support Plan: " + supportPlanID);
					Hashtable ht=new Hashtable();
					ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.failure.nodata"));
					ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.failure.defaulterror"));
					AdminUtil.handleException(sde.getErrorCode(), request, ht);
					logger.log(Level.SEVERE, "Exception while saving the support plan.", sde);
					divToShow = "detView";
				}
				catch (DataAccessException dae)
				{
					ServiceDeskUtil.rollback("Exception while rolling back transaction, update of SupportPlan : " + supportPlanID);
					Hashtable ht = new Hashtable();
					ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.failure.duplicate"));
					ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.failure.noreference"));
					ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.failure.nullvalue"));
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
					logger.log(Level.SEVERE, "Exception while saving the support plan details ", dae);
					// On these two failure paths the plan id is put back on the request so the
					// detail view still knows which plan was being edited. The
					// ServiceDeskException path does not do this.
					request.setAttribute("supportPlanID", supportPlanID);
					divToShow = "detView";
				}
				catch (Exception e)
				{
					ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Support Plan : " + supportPlanID);

					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.failure.defaulterror"), true);
					logger.log(Level.SEVERE, " Exception while saving the support plan details : ", e);
					request.setAttribute("supportPlanID", supportPlanID);
					divToShow = "detView";
				}
				// Both update buttons are cleared after success or failure, in the same way as the
				// add buttons.
				f.setUpdateButton(null);
				f.setUpdateAndAddNew(null);
			}
		}

		// The JSP uses this value to choose between the list and the detail section.
		f.setDivToShow(divToShow);

		try
		{
			// Loads the "supportPlan" list view. A failure here adds a message but does not stop
			// the plan types and services from loading.
			AdminUtil.getInstance().setCVToRequest("supportPlan", request);
		}
		catch (Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.listview.failure"), true);
			logger.log(Level.SEVERE, " Exception while trying to get the support plan List.", dae);
		}
		try{

			// The plan-type id-to-name map is converted into an ArrayList attribute for the type
			// selector. Either catch below forwards immediately, which skips the services map
			// load.
			java.util.Hashtable supportPlanType =  DBUtilities.getInstance().getKeyValueListAsHashtable("SupportPlanTypeDefinition", null, null, "SUPPORTPLANTYPEID", "SUPPORTPLANTYPENAME");					
			logger.log(Level.INFO,"Printing supportPlanType :: "+supportPlanType);
			ServiceDeskUtil.getInstance().getAsArrayList(supportPlanType, request, "supportPlanTypeArrayList");

		}
		catch (DataAccessException dae) {
			Hashtable ht = new Hashtable();
			ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error"));
			AdminUtil.handleException(dae.getErrorCode(), request, ht);
			logger.log(Level.SEVERE, "Exception while fetching Support Plan type :" + dae);
			return mapping.findForward("supportPlanPage");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while fetching Support Plan type :" + e);
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString( "sdp.accounts.accounttype.error"), true);
			return mapping.findForward("supportPlanPage");
		}

		try
		{
			// Loads the same ServiceDefinition id-to-name map that the addservice branch loads,
			// this time for the plan form's service checkboxes.
			java.util.Hashtable supportServices = DBUtilities.getInstance().getKeyValueListAsHashtable("ServiceDefinition", null, null, "SERVICEID", "SERVICENAME");		
			request.setAttribute("supportServices", supportServices);			
		} 
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Exception while fetching Support Plan Services :" + e);
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString( "sdp.accounts.accounttype.error"), true);
		}

		return mapping.findForward("supportPlanPage");
	}

	/**
	 * Builds one SupportPlanDefinition row from the form, plus one SupportPlan_Services row per
	 * numeric id in the services field, and inserts them together in a single add call.
	 * supportType must parse as a long. The four cost and count fields are compared with ""
	 * directly, so they are expected to be non-null. An empty value leaves its column unset.
	 */
	private DataObject addSupportPlanInfo(ActionForm form) throws Exception
	{
		logger.entering("SupportPlanDefAction", "addSupportPlanInfo", new Object[]{form});
		SupportPlanDefForm f = (SupportPlanDefForm) form;

		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);

		String supportType = f.getSupportPlanType();
		System.out.println("supportType" + supportType);
		String noofHours = f.getNoofHours();
		System.out.println("noofHours" + noofHours);
		String costperHour = f.getCostperHour();
		System.out.println("costperHour" + costperHour);
		String noofIncidents = f.getNoofIncidents();
		System.out.println("noofIncidents" + noofIncidents);
		String costperIncident = f.getCostperIncident();
		System.out.println("costperIncident" + costperIncident);
		String totalHrsCost = f.getTotalHrsCost();
		System.out.println("totalHrsCost" + totalHrsCost);
		String totalIncidentsCost = f.getTotalIncidentsCost();
		System.out.println("totalIncidentsCost" + totalIncidentsCost);
		String services = f.getServices();
		System.out.println("services" + services);

		String totalCost = null;
		// The hours total takes precedence over the incidents total, and at most one of them is
		// stored as TOTALCOST. Example: totalHrsCost "" and totalIncidentsCost "250" give
		// TOTALCOST 250.0. If both are empty, TOTALCOST is left unset.
		if (totalHrsCost != null && !totalHrsCost.equals("")) {
			totalCost = totalHrsCost;
		}
		else if (totalIncidentsCost != null && !totalIncidentsCost.equals("")) {
			totalCost = totalIncidentsCost;
		}

		DataObject addModDO = null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

		Row r_supportPlan = new Row("SupportPlanDefinition");
		r_supportPlan.set("SUPPORTPLANNAME", name);
		r_supportPlan.set("SUPPORTPLANDESC", description);
		r_supportPlan.set("SUPPORTPLANTYPEID", new Long(supportType));
		if (!costperHour.equals(""))
			r_supportPlan.set("COSTPERHOUR", new Double(costperHour));
		if (!noofHours.equals(""))
			r_supportPlan.set("NOOFHOURS", new Long(noofHours));

		if (!costperIncident.equals(""))
			r_supportPlan.set("COSTPERINCIDENT", new Double(costperIncident));
		if (!noofIncidents.equals(""))
			r_supportPlan.set("NOOFINCIDENTS", new Long(noofIncidents));
		if (totalCost != null) {
			r_supportPlan.set("TOTALCOST", new Double(totalCost));
		}
		dobj1.addRow(r_supportPlan);

		// Reads ids separated by commas. The loop stops at the first token that is not a long, so
		// for "4,x,6" only service 4 is linked.
		Scanner s = new Scanner(services).useDelimiter("\\s*,");
		while (s.hasNextLong()) {
			long aLong = s.nextLong();
			System.out.println("The service Ids are: " + aLong);
			Long serviceId = new Long(aLong);

			Row r_services = new Row("SupportPlan_Services");

			// Links each service row to the parent through the SUPPORTPLAN_ID value held by the
			// new parent row, which this method never sets itself. Both rows are then handed to
			// add in the same DataObject.
			r_services.set("SUPPORTPLAN_ID", r_supportPlan.get("SUPPORTPLAN_ID"));
			r_services.set("SERVICEID", serviceId);

			dobj1.addRow(r_services);
		}

		addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("SupportPlanDefAction", "addSupportPlanInfo", addModDO);
		return addModDO;
	}

	/**
	 * Copies the stored plan into the form's string fields for the edit view. It also sets itemID,
	 * which the update branch later reads back as the plan id. The checked services are loaded
	 * even when the definition table is absent from the result.
	 */
	private void setSupportPlanInfoInForm(Long supportPlanID, ActionForm form, HttpServletRequest request) throws Exception
	{

		logger.entering("SupportPlanDefAction", "setSupportPlanInfoInForm", new Object[]{supportPlanID,form,request});
		SupportPlanDefForm f = (SupportPlanDefForm) form;
		DataObject supPlanDO = getSupportPlanDetails(supportPlanID);
		logger.log(Level.FINEST, "The support plan details : {0}", supPlanDO);
		if (supPlanDO.containsTable("SupportPlanDefinition"))
		{
			f.setItemID(supportPlanID.toString());
			f.setName((String) supPlanDO.getFirstValue("SupportPlanDefinition", "SUPPORTPLANNAME"));
			f.setDescription((String) supPlanDO.getFirstValue("SupportPlanDefinition", "SUPPORTPLANDESC"));
			// The type id is converted to a string so that it can be matched against the values of
			// the plan-type selector.
			f.setSupportPlanType(((Long) supPlanDO.getFirstValue("SupportPlanDefinition", "SUPPORTPLANTYPEID")).toString());
			// Numeric columns go through toFormValue, so a null column becomes "" in the form
			// instead of "null".
			f.setNoofHours(toFormValue(supPlanDO.getFirstValue("SupportPlanDefinition", "NOOFHOURS")));
			f.setCostperHour(toFormValue(supPlanDO.getFirstValue("SupportPlanDefinition", "COSTPERHOUR")));
			f.setNoofIncidents(toFormValue(supPlanDO.getFirstValue("SupportPlanDefinition", "NOOFINCIDENTS")));
			f.setCostperIncident(toFormValue(supPlanDO.getFirstValue("SupportPlanDefinition", "COSTPERINCIDENT")));
			// Only one total column is stored, so the same TOTALCOST value is copied into both
			// total fields, whichever total it came from.
			f.setTotalHrsCost(toFormValue(supPlanDO.getFirstValue("SupportPlanDefinition", "TOTALCOST")));
			f.setTotalIncidentsCost(toFormValue(supPlanDO.getFirstValue("SupportPlanDefinition", "TOTALCOST")));
			request.setAttribute("supportPlanName", (String) supPlanDO.getFirstValue("SupportPlanDefinition", "SUPPORTPLANNAME"));
		}

		String serviceList = getCheckedContractServices(supportPlanID);				
		f.setCheckedService(serviceList);

		logger.exiting("SupportPlanDefAction", "setSupportPlanInfoInForm");

	}

	/**
	 * Applies the form to the stored plan and replaces its service links, then writes everything
	 * with one update call. The parsing matches addSupportPlanInfo. The difference is that a null
	 * or empty cost or count here sets the column to null, clearing any earlier value, whereas add
	 * simply leaves the column unset.
	 */
	private DataObject saveSupportPlanInfo(Long supportPlanID, ActionForm form) throws Exception
	{
		logger.entering("SupportPlanDefAction", "saveSupportPlanInfo", new Object[]{supportPlanID,form});
		SupportPlanDefForm f = (SupportPlanDefForm) form;

		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);

		String supportType = f.getSupportPlanType();
		System.out.println("supportType" + supportType);
		String noofHours = f.getNoofHours();
		System.out.println("noofHours" + noofHours);
		String costperHour = f.getCostperHour();
		System.out.println("costperHour" + costperHour);
		String noofIncidents = f.getNoofIncidents();
		System.out.println("noofIncidents" + noofIncidents);
		String costperIncident = f.getCostperIncident();
		System.out.println("costperIncident" + costperIncident);
		String totalHrsCost = f.getTotalHrsCost();
		System.out.println("totalHrsCost" + totalHrsCost);
		String totalIncidentsCost = f.getTotalIncidentsCost();
		System.out.println("totalIncidentsCost" + totalIncidentsCost);
		String services = f.getServices();
		System.out.println("services" + services);

		String totalCost = null;
		if (totalHrsCost != null && !totalHrsCost.equals("")) {
			totalCost = totalHrsCost;
		}
		else if (totalIncidentsCost != null && !totalIncidentsCost.equals("")) {
			totalCost = totalIncidentsCost;
		}

		// Loads the existing DataObject so that update receives the modified rows rather than new
		// ones. A missing plan throws before any change is made.
		DataObject supPlanDO_before = getSupportPlanDetails(supportPlanID);
		logger.log(Level.FINEST, "The support plan details before update is {0}", supPlanDO_before);
		if (supPlanDO_before.containsTable("SupportPlanDefinition"))
		{
			supPlanDO_before.set("SupportPlanDefinition", "SUPPORTPLANNAME", name);
			supPlanDO_before.set("SupportPlanDefinition", "SUPPORTPLANDESC", description);
			supPlanDO_before.set("SupportPlanDefinition", "SUPPORTPLANTYPEID", new Long(supportType));

			supPlanDO_before.set("SupportPlanDefinition", "COSTPERHOUR", (costperHour == null || costperHour.equals("")) ? null : new Double(costperHour));
			supPlanDO_before.set("SupportPlanDefinition", "NOOFHOURS", (noofHours == null || noofHours.equals("")) ? null : new Long(noofHours));

			supPlanDO_before.set("SupportPlanDefinition", "COSTPERINCIDENT", (costperIncident == null || costperIncident.equals("")) ? null : new Double(costperIncident));
			supPlanDO_before.set("SupportPlanDefinition", "NOOFINCIDENTS", (noofIncidents == null || noofIncidents.equals("")) ? null : new Long(noofIncidents));

			supPlanDO_before.set("SupportPlanDefinition", "TOTALCOST", totalCost == null ? null : new Double(totalCost));
		}

		// Removes every current link row from the in-memory DataObject before the links are
		// rebuilt. Example: stored links 1 and 2 with a form value of "2,3" gives rows 1 and 2
		// deleted and rows 2 and 3 added, which update at the end then persists.
		supPlanDO_before.deleteRows("SupportPlan_Services", new Criteria(new Column("SupportPlan_Services", "SUPPORTPLAN_ID"), supportPlanID, 0));

		Scanner s = new Scanner(services).useDelimiter("\\s*,");
		while (s.hasNextLong()) {
			long aLong = s.nextLong();
			System.out.println("The service Ids are: " + aLong);
			Long serviceId = new Long(aLong);

			Row r_services = new Row("SupportPlan_Services");

			// Unlike the add path, the plan id is known here and is set directly on each link row.
			r_services.set("SUPPORTPLAN_ID", supportPlanID);
			r_services.set("SERVICEID", serviceId);

			supPlanDO_before.addRow(r_services);
		}

		DataObject supPlanDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(supPlanDO_before);
		logger.exiting("SupportPlanDefAction", "saveSupportPlanInfo", supPlanDO_after);
		return supPlanDO_after;
	}

	/**
	 * Shared by edit, update and save. It adds the SUPPORTPLAN_ID and SUPPORTPLANTYPEID columns to
	 * the prepared query and fetches the result. An empty result becomes a ServiceDeskException
	 * carrying the ER_NO_DATA_EXISTS error code, which the callers' catch blocks map to the
	 * "nodata" messages.
	 */
	private DataObject getSupportPlanDetails(Long supportPlanID) throws Exception
	{
		logger.entering("SupportPlanDefAction", "getSupportPlanDetails", supportPlanID);
		SelectQuery selquery = AdminSelectQueryUtil.getInstance().getSupportPlanSelectQuery(supportPlanID);
		selquery.addSelectColumn(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"));
		selquery.addSelectColumn(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"));
		selquery.addSelectColumn(new Column("SupportPlan_Services", "SUPPORTPLAN_ID"));
		DataObject supPlanDO = ResourcesUtil.getInstance().getPersistenceRemote().get(selquery);
		System.out.println("SupportPlan DataObject is " + supPlanDO);
		if (supPlanDO.isEmpty())
		{
			ServiceDeskException sde = new ServiceDeskException("SupportPlan does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		logger.exiting("SupportPlanDefAction", "getSupportPlanDetails", supPlanDO);
		return supPlanDO;
	}

	/**
	 * Inserts a single ServiceDefinition row. description may be null when the query string had no
	 * usable "desc" value.
	 */
	private DataObject addSupportPlanService(String name, String description) throws Exception
	{
		logger.entering("SupportPlanDefAction", "addSupportPlanService", name);

		DataObject addService = null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

		Row r_service = new Row("ServiceDefinition");
		r_service.set("SERVICENAME", name);
		r_service.set("DESCRIPTION", description);

		dobj1.addRow(r_service);

		addService = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("SupportPlanDefAction", "addSupportPlanService", addService);
		return addService;
	}

	/**
	 * Returns the linked service ids as a comma-joined string, such as "4,9" for rows with
	 * SERVICEID 4 and 9. It returns null when the plan has no links. Any exception is printed and
	 * swallowed, and the method returns whatever string had been built so far, which is at least
	 * "".
	 */
	public String getCheckedContractServices(Long supPlanId) throws Exception {

		logger.entering("SupportPlanDefAction", "getCheckedContractServices", supPlanId);
		String serviceList="";
		try {		
			Criteria crit=new Criteria(new Column("SupportPlan_Services","SUPPORTPLAN_ID"),supPlanId,0);
			DataObject servicetDO=ResourcesUtil.getInstance().getPersistenceRemote().get("SupportPlan_Services", crit);		 
			logger.log(Level.FINE,"servicetDO : {0}",servicetDO);		 
			if(servicetDO.isEmpty()){		  
				logger.log(Level.FINE,"No SupportPlan Services, hence returning null");
				return null;		  
			}
			if(servicetDO.containsTable("SupportPlan_Services")){			
				Iterator it= servicetDO.getRows("SupportPlan_Services");
				boolean isFirst = true;
				String serviceName = null;
				while(it.hasNext()){			 
					Row serviceRow = (Row)it.next();
					Long serviceId = (Long)serviceRow.get("SERVICEID");
					logger.log(Level.FINE," serviceId : {0} ",serviceId);
					if( !isFirst ){
						serviceList += ",";
					}				

					isFirst = false;
					serviceList+=serviceId;
				}			
			}	

			logger.log(Level.FINE," serviceList : {0}", serviceList);
			return serviceList;			
		}
		catch(Exception e){
			e.printStackTrace();
			return serviceList;
		}
	}
	/**
	 * Stores the SLA table model for one plan under the attribute "supportPlanSlaModel". The list
	 * range is set only when a model was returned, but the view options list is always set.
	 */
	public void setCVToRequestforSla(Long supPlanID, HttpServletRequest request) throws Exception{

		String modelName = "supportPlanSla";
		logger.log(Level.FINEST,"Inside setCVToRequestforSla ... modelName : {0}",modelName);
		CVTableModelImpl model = null;
		model = (CVTableModelImpl) AdminSelectQueryUtil.getInstance().getCVModelSupportPlanSla(supPlanID);

		modelName = modelName+"Model"; 
		logger.log(Level.INFO," modelName : {0}",modelName);
		logger.log(Level.INFO," model is : {0}",model);
		if (model != null)
		{		  
			request.setAttribute(modelName, model);
			AdminUtil.getInstance().setListViewRange(request, model);
		}
		AdminUtil.getInstance().setViewOptionsList(request);

	}

	/**
	 * Clears only the name, id and description. The cost, count, type and services fields keep
	 * their values.
	 */
	private void setFormValuesNull(SupportPlanDefForm f)
	{
		f.setName(null);
		f.setItemID(null);
		f.setDescription(null);
	}

	/**
	 * Turns a possibly null column value into form text: null becomes "", and anything else uses
	 * toString, so Double 100 is shown as "100.0".
	 */
	private static String toFormValue(Object value)
	{
		return value == null ? "" : value.toString();
	}
}
