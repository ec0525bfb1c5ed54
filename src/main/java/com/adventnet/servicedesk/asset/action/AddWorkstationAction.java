/*
 * Handles the add, edit, save and cancel actions of a workstation inventory form, moving field
 * values between an AddWorkstationForm and a set of per-workstation tables: SystemInfo, plus the
 * processor, OS, network, DNS, memory, peripheral, user-info and domain tables. execute first
 * loads the Workstation_Fields user-defined field list, then dispatches on which form button is
 * non-null. addNode builds a fresh DataObject for a new workstation, saveData updates or extends
 * the rows of an existing one inside a user transaction, and fillWSDetails copies stored rows back
 * into the form for editing. Failures become localized request messages keyed by persistence error
 * names, and most paths end by forwarding to the add form. Memory is kept in KB in storage and
 * shown in MB on the form, so convertIntoKB and convertIntoMB must stay paired.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.AddWorkstationForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddWorkstationAction extends Action {

	/**
	 * Class-level logger; INFO lines trace which button path ran, and SEVERE lines carry the
	 * caught exception.
	 */
	private static Logger logger = Logger
			.getLogger(AddWorkstationAction.class.getName());

	/**
	 * Branch order matters here. The add, cancel and save buttons are checked first, and apart
	 * from a generic save failure they return before the domain list is built. The add-another and
	 * plain view paths run after addDomains, so the form they forward to has domainList set.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException, Exception {
		// tabName is set before any branch, so every forward, including the error forwards,
		// carries the inventory header label.
		request.setAttribute(
				"tabName",
				ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.header.inventory"));
		logger.log(Level.INFO, "AddWorkstationForm passed is : {0}", form);
		AddWorkstationForm userForm = (AddWorkstationForm) form;
			
		// Starts empty so that if the lookup below throws, udfVector.size() is 0. The user-defined
		// field steps in addNode, saveData and fillWSDetails are then skipped rather than failing.
		Vector udfVector = new Vector();
		
		try {
			// A wsId request parameter means an existing workstation is being shown, so its stored
			// user-defined values are fetched; without it only the field definitions are loaded
			// for a blank form.
			String idStr = request.getParameter("wsId");
			if(idStr!=null)
			{
			  udfVector = ServiceDeskUtil.getInstance().getUDFWithValues(
					"Workstation_Fields", idStr);
			}
			else
			{
			  udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields(
					"Workstation_Fields");
			}

			
		} catch (Exception e) {
			String message = "Exception while fetching user defined fields.";
			logger.log(Level.SEVERE, message, e);
		}

		if (udfVector.size() > 0) // if udf variables are available only then
									// add them
			request.setAttribute("UDFProp", udfVector);


		// Add button: create a new workstation. On success the user lands on the workstation list;
		// on any failure they go back to the add form with a message.
		if (userForm.getAddButton() != null) {
			logger.log(Level.INFO, "Workstation addition is invoked.");
			try {
				addNode(userForm, udfVector);
				String msg = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(
						"sdp.inventory.addWSAction.wsAddSuccess");
				AssetUtil.addSuccessMessage(request, msg);
			} catch (ServiceDeskException sde) {
				logger.log(Level.SEVERE, "Exception occurred.", sde);
				// The table maps persistence error names to localized text, plus a Default_Message
				// entry, and handleException receives it together with the exception's error code.
				// Here a licence workstation-count violation gets its own message.
				Hashtable ht = new Hashtable();
				String msg = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(
						"sdp.inventory.addWSAction.licViolationMsg");
				ht.put("ER_LICENSE_WSCOUNT_VIOLATION", msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString(
								"sdp.inventory.addWSAction.appExceptionMsg");
				ht.put("Default_Message", msg);
				AssetUtil.handleException(sde.getErrorCode(), request, ht);
				return mapping.findForward("showAddForm");
			} catch (DataAccessException dae) {
				logger.log(Level.SEVERE, "Exception occurred.", dae);
				// DataAccessException codes for a missing referenced row or a null mandatory
				// column each get their own add-specific message.
				Hashtable ht = new Hashtable();
				String msg = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(
						"sdp.inventory.addWSAction.noRefObjAddMsg");
				ht.put("ER_NO_REFERENCED_ROW", msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString(
								"sdp.inventory.addWSAction.nullMandatoryAddMsg");
				ht.put("ER_BAD_NULL_ERROR", msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString(
								"sdp.inventory.addWSAction.dbAddException");
				ht.put("Default_Message", msg);
				AssetUtil.handleException(dae.getErrorCode(), request, ht);
				return mapping.findForward("showAddForm");
			} catch (Exception e) {
				String message = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(
						"sdp.inventory.addWSAction.dbAddException");
				AssetUtil.addFailureMessage(request, message);
				logger.log(Level.SEVERE, message, e);
				return mapping.findForward("showAddForm");
			}
			return mapping.findForward("showListviewws");
		} else if (userForm.getCancelButton() != null) {
			return mapping.findForward("showListviewws");
		} else if (userForm.getSaveButton() != null) {
			try {
				saveData(userForm, udfVector);
				// The id comes from the form, where fillWSDetails set it when the workstation was
				// loaded for editing.
				String wsId = userForm.getWorkstationId();
				ActionForward af = mapping.findForward("showWsDetails");
				String path = af.getPath();
				// The id is appended to the forward's configured path, so a path P with id 42
				// becomes P?wsId=42. A new ActionForward is built rather than changing the one
				// returned by the mapping, which belongs to the shared mapping configuration.
				path += "?wsId=" + wsId; // NO I18N
				af = new ActionForward(path);						
				return af;
			} catch (ServiceDeskException sde) {
				logger.log(Level.SEVERE, "Exception : ", sde);
				Hashtable ht = new Hashtable();
				String msg = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(
						"sdp.inventory.addWSAction.noWSMsg");
				ht.put("ER_NO_DATA_EXISTS", msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString(
								"sdp.inventory.addWSAction.dbUpdateMsg");
				ht.put("Default_Message", msg);
				AssetUtil.handleException(sde.getErrorCode(), request, ht);
				return mapping.findForward("showAddForm");
			} catch (DataAccessException dae) {
				Hashtable ht = new Hashtable();
				String msg = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(
						"sdp.inventory.addWSAction.noRefObjUpdateMsg");
				ht.put("ER_NO_REFERENCED_ROW", msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString(
								"sdp.inventory.addWSAction.nullMandatoryUpdateMsg");
				ht.put("ER_BAD_NULL_ERROR", msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString(
								"sdp.inventory.addWSAction.dbUpdateMsg");
				ht.put("Default_Message", msg);
				AssetUtil.handleException(dae.getErrorCode(), request, ht);
				return mapping.findForward("showAddForm");
			} catch (Exception e) {
				logger.log(Level.INFO, "Exception while saving workstation details.", e);
				String msg = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(
						"sdp.inventory.addWSAction.saveProblemMsg");
				ServiceDeskUtil.addFailureMessage(request, msg, true);
			}
		} 
		// Fills domainList for the form's domain drop-down; a failure only adds a message, so the
		// form can still be shown.
		try{
			addDomains(request);
		}
		catch(Exception e)
		{
			logger.log(Level.INFO, "Exception while fetching domain list.", e);
			String msg = ResourcesUtil.getInstance().getResourceBundle(
					request).getString(
					"sdp.inventory.addWSAction.fetchDomainProblem");
			ServiceDeskUtil.addFailureMessage(request, msg, false);
		}

		// Add-another button: store the current entry and return a form with no id for the next
		// one. A non-empty workstation id in the form means the user was editing, so the entry is
		// saved rather than added.
		if (userForm.getAddAnotherButton() != null) {
			String wsIdStr = userForm.getWorkstationId();
			if (wsIdStr != null && !wsIdStr.equals("")) {
				// while updating the workstation and clicking add and new button
				// we save the details
				try {
					logger.log(Level.INFO, "wsid as parameter during update : {0}", request.getParameter("wsId"));
					logger.log(Level.INFO, "Workstation save and new button is called." );					
					saveData(userForm, udfVector);
					// Clearing the id after a successful save makes the next submit from the
					// redisplayed form go through addNode instead of updating the same workstation
					// again.
					userForm.setWorkstationId(null);
				} catch (ServiceDeskException sde) {
					logger.log(Level.SEVERE, "Exception : ", sde);
					Hashtable ht = new Hashtable();
					String msg = ResourcesUtil.getInstance().getResourceBundle(
							request).getString(
							"sdp.inventory.addWSAction.noWSMsg");
					ht.put("ER_NO_DATA_EXISTS", msg);
					msg = ResourcesUtil.getInstance().getResourceBundle(request)
							.getString(
									"sdp.inventory.addWSAction.dbUpdateMsg");
					ht.put("Default_Message", msg);
					AssetUtil.handleException(sde.getErrorCode(), request, ht);
				} catch (DataAccessException dae) {
					Hashtable ht = new Hashtable();
					String msg = ResourcesUtil.getInstance().getResourceBundle(
							request).getString(
							"sdp.inventory.addWSAction.noRefObjUpdateMsg");
					ht.put("ER_NO_REFERENCED_ROW", msg);
					msg = ResourcesUtil.getInstance().getResourceBundle(request)
							.getString(
									"sdp.inventory.addWSAction.nullMandatoryUpdateMsg");
					ht.put("ER_BAD_NULL_ERROR", msg);
					msg = ResourcesUtil.getInstance().getResourceBundle(request)
							.getString(
									"sdp.inventory.addWSAction.dbUpdateMsg");
					ht.put("Default_Message", msg);
					AssetUtil.handleException(dae.getErrorCode(), request, ht);
				} catch (Exception e) {
					logger.log(Level.INFO, "Exception while saving workstation details.", e);
					String msg = ResourcesUtil.getInstance().getResourceBundle(
							request).getString(
							"sdp.inventory.addWSAction.saveProblemMsg");
					ServiceDeskUtil.addFailureMessage(request, msg, true);
				}
			} else {
				logger.log(Level.INFO, "Workstation addition and new is invoked." );
				try {
					addNode(userForm, udfVector);
					String msg = ResourcesUtil.getInstance().getResourceBundle(
							request).getString(
							"sdp.inventory.addWSAction.wsAddSuccess");
					AssetUtil.addSuccessMessage(request, msg);
					userForm.setWorkstationId(null);
				} catch (ServiceDeskException sde) {
					logger.log(Level.SEVERE, "Exception occurred.", sde);
					Hashtable ht = new Hashtable();
					String msg = ResourcesUtil.getInstance()
							.getResourceBundle(request)
							.getString(
									"sdp.inventory.addWSAction.licViolationMsg");
					ht.put("ER_LICENSE_WSCOUNT_VIOLATION", msg);
					msg = ResourcesUtil.getInstance().getResourceBundle(request)
							.getString(
									"sdp.inventory.addWSAction.appExceptionMsg");
					ht.put("Default_Message", msg);
					AssetUtil.handleException(sde.getErrorCode(), request, ht);
				} catch (DataAccessException dae) {
					logger.log(Level.SEVERE, "Exception occurred.", dae);
					Hashtable ht = new Hashtable();
					String msg = ResourcesUtil.getInstance().getResourceBundle(
							request).getString(
							"sdp.inventory.addWSAction.noRefObjAddMsg");
					ht.put("ER_NO_REFERENCED_ROW", msg);
					msg = ResourcesUtil.getInstance().getResourceBundle(request)
							.getString(
									
									"sdp.inventory.addWSAction.nullMandatoryAddMsg");
					ht.put("ER_BAD_NULL_ERROR", msg);
					msg = ResourcesUtil.getInstance().getResourceBundle(request)
							.getString(
									
									"sdp.inventory.addWSAction.dbAddException");
					ht.put("Default_Message", msg);
					AssetUtil.handleException(dae.getErrorCode(), request, ht);
				} catch (Exception e) {
					String message = ResourcesUtil.getInstance()
							.getResourceBundle(request)
							.getString(
									
									"sdp.inventory.addWSAction.addExceptionMsg");
					AssetUtil.addFailureMessage(request, message);
					logger.log(Level.SEVERE, message, e);
				}
			}
			// Every add-another outcome, success or failure, returns to the add form.
			return mapping.findForward("showAddForm");

		} else {

			// Plain request with no button. With a wsId parameter the form is pre-filled for
			// editing and the id is carried on the forward path; without one an empty add form is
			// shown.
			String wsId = request.getParameter("wsId");

			if (wsId != null) {
				try {
					fillWSDetails((AddWorkstationForm) form, wsId, udfVector);
					ActionForward af = mapping.findForward("showAddForm");
					String path = af.getPath();
					path += "?wsId=" + wsId; // NO I18N
					af = new ActionForward(path);						
					return af;
				} catch (ServiceDeskException sde) {
					Hashtable ht = new Hashtable();
					String msg = ResourcesUtil.getInstance().getResourceBundle(
							request).getString(
							"sdp.inventory.addWSAction.noWSMsg");
					ht.put("ER_NO_DATA_EXISTS", msg);
					msg = ResourcesUtil.getInstance().getResourceBundle(request)
							.getString(
									
									"sdp.inventory.addWSAction.fetchDeptProblem");
					ht.put("Default_Message", msg);
					AssetUtil.handleException(sde.getErrorCode(), request, ht);
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Exception while fetching workstation details.", e);
					String msg = ResourcesUtil.getInstance().getResourceBundle(
							request).getString(
							"sdp.inventory.addWSAction.fetchDeptProblem");
					ServiceDeskUtil.addFailureMessage(request, msg, true);
				}
			}
			return mapping.findForward("showAddForm");
		}
	}

	/**
	 * Copies the first row of each workstation table into the form. Every table is optional, and a
	 * missing one leaves those form fields as they were. Throws ServiceDeskException with the
	 * ER_NO_DATA_EXISTS code when neither lookup returned any rows, which execute maps to its
	 * no-workstation message; a non-numeric wsId throws NumberFormatException from new Long.
	 */
	private void fillWSDetails(AddWorkstationForm form, String wsId,
			Vector udfVector) throws Exception {
		if (wsId != null) {
			DataObject dObject = AssetUtil.getInstance().getWorkstationInfo(
					new Long(wsId));
			// SystemUserInfo is fetched separately and merged, so location and comments arrive in
			// the same DataObject as the other tables.
			String[] tableNames = new String[] { "SystemUserInfo" };
			DataObject sysUserDO = AssetUtil.getInstance().getDataForTables(
					new Long(wsId), tableNames);
			dObject.merge(sysUserDO);
			if (dObject.isEmpty()) {
				ServiceDeskException sde = new ServiceDeskException("Data does not exist");
				sde.setErrorCode(ServiceDeskUtil.getInstance()
						.getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
				throw sde;
			}
			// Only the first row of each table is read; one row per table is assumed for a
			// workstation.
			Row tempRow = null;
			if (dObject.containsTable("SystemInfo")) {
				tempRow = dObject.getFirstRow("SystemInfo");
				form.setWsName((String) tempRow.get("WORKSTATIONNAME"));
				form.setWorkstationId(((Long) tempRow.get("WORKSTATIONID"))
						.toString());
				form.setWsModel((String) tempRow.get("MODEL"));
				form.setServiceTag((String) tempRow.get("SERVICETAG"));
				form.setWsManufacturer((String) tempRow.get("MANUFACTURER"));
			}
			if (dObject.containsTable("ProcessorInfo")) {
				tempRow = dObject.getFirstRow("ProcessorInfo");
				// Numeric columns are null-checked before toString, so an absent count or speed
				// leaves the form field unset instead of throwing.
				Integer tempInt = (Integer) tempRow.get("PROCESSORCOUNT");
				if (tempInt != null)
					form.setProcessorCount(tempInt.toString());
				form.setProcessorType((String) tempRow.get("CPUNAME"));
				form.setProcessorModel((String) tempRow.get("CPUMODEL"));
				Double tempDouble = (Double) tempRow.get("SPEED");
				if (tempDouble != null)
					form.setProcessorSpeed(tempDouble.toString());
				form.setProcessorManufacturer((String) tempRow
						.get("CPUVENDORINFO"));
			}
			if (dObject.containsTable("MemoryInfo")) {
				tempRow = dObject.getFirstRow("MemoryInfo");
				// Memory is stored in KB and shown in MB. For example, a stored 2097152 becomes
				// 2048, and 1536 becomes 1 because integer division drops the remainder.
				Long tempLong = (Long) tempRow.get("TOTALMEMORY");
				if (tempLong != null) {
					tempLong = new Long(convertIntoMB(tempLong.longValue()));
					form.setMemoryCapacity(tempLong.toString());
				}
				tempLong = (Long) tempRow.get("VIRTUALMEMORY");
				if (tempLong != null) {
					tempLong = new Long(convertIntoMB(tempLong.longValue()));
					form.setVirtualCapacity(tempLong.toString());
				}

			}

			if (dObject.containsTable("OsInfo")) {
				tempRow = dObject.getFirstRow("OsInfo");
				form.setOsName((String) tempRow.get("OSNAME"));
				form.setOsServicePack((String) tempRow.get("SERVICEPACK"));
			}
			if (dObject.containsTable("NetworkInfo")) {
				tempRow = dObject.getFirstRow("NetworkInfo");
				form.setIpAddress((String) tempRow.get("IPADDRESS"));
				form.setMacAddress((String) tempRow.get("MACADDRESS"));
				form.setNicInfo((String) tempRow.get("NICNAME"));
				form.setGateway((String) tempRow.get("GATEWAY"));
				form.setNetAddress((String) tempRow.get("NETWORK"));
				form.setDhcpEnabled((String) tempRow.get("ISDHCP"));
				form.setDhcpServer((String) tempRow.get("DHCPSERVER"));
			}
			if (dObject.containsTable("NetworkDnsInfo")) {
				tempRow = dObject.getFirstRow("NetworkDnsInfo");
				form.setDnsServer((String) tempRow.get("DNSSERVERNAME"));
			}

			if (dObject.containsTable("MonitorInfo")) {
				tempRow = dObject.getFirstRow("MonitorInfo");
				form.setMonitorType((String) tempRow.get("MONITORTYPE"));
				form.setMonitorManufacturer((String) tempRow
						.get("MANUFACTURER"));
			}
			if (dObject.containsTable("KeyboardInfo")) {
				tempRow = dObject.getFirstRow("KeyboardInfo");
				form.setKeyboardType((String) tempRow.get("KEYBOARDTYPE"));
				form.setKeyboardManufacturer((String) tempRow
						.get("MANUFACTURER"));
			}
			if (dObject.containsTable("MouseInfo")) {
				tempRow = dObject.getFirstRow("MouseInfo");
				form.setMouseType((String) tempRow.get("MOUSETYPE"));
				form
						.setMouseManufacturer((String) tempRow
								.get("MOUSEMANUFACTURER"));
			}
			if (dObject.containsTable("SystemUserInfo")) {
				tempRow = dObject.getFirstRow("SystemUserInfo");
				form.setLocation((String) tempRow.get("LOCATION"));
				form.setComments((String) tempRow.get("COMMENTS"));
			}
			if (dObject.containsTable("SystemInfoDomain")) {
				tempRow = dObject.getFirstRow("SystemInfoDomain");
				// The domain id string is what the domain drop-down matches against; the id 0
				// entry from addDomains stands for no domain.
				form.setDomain(((Long) tempRow.get("DOMAINID")).toString());
			}
			// User-defined values are only filled when execute managed to load field definitions.
			if (udfVector.size() > 0) {
				ServiceDeskUtil.getInstance().setUDFColumValues(
						"Workstation_Fields", udfVector, new Long(wsId), form);
			}
		}
	}

	/**
	 * Builds one DataObject holding a new SystemInfo row and its dependent rows from the form,
	 * then stores it through AssetUtil in a single call. A blank or missing workstation name
	 * returns null and writes nothing. Optional tables get a row only when at least one of their
	 * fields is non-empty, which toAdd tracks per table.
	 */
	private DataObject addNode(AddWorkstationForm form, Vector udfVector)
			throws Exception {
		PersistenceRemote persistenceRemote = ResourcesUtil.getInstance()
				.getPersistenceRemote();
		String nodeName = form.getWsName();
		if (nodeName != null && !nodeName.trim().equals("")) {
			// Check whether the same node is already added
			AssetUtil.getInstance().isNodeAlreadyDiscovered(nodeName);
			Row wsRow = new Row("SystemInfo");
			wsRow.set("WORKSTATIONNAME", form.getWsName());
			wsRow.set("MANUFACTURER", form.getWsManufacturer());
			wsRow.set("MODEL", form.getWsModel());
			wsRow.set("SERVICETAG", form.getServiceTag());
			DataObject dObject = persistenceRemote.constructDataObject();
			dObject.addRow(wsRow);
			boolean toAdd = false;
			Row nwRow = new Row("NetworkInfo");
			// Every child row copies WORKSTATIONID from wsRow, so all rows in this DataObject
			// point at the same new SystemInfo row.
			nwRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			String tempStr = null;
			// The setter call sits on the left of the || so it always runs. Written the other way
			// round, short-circuiting would skip setting later columns once toAdd was already
			// true.
			toAdd = setStringColumn(nwRow, "MACADDRESS", form.getMacAddress())
					|| toAdd;
			toAdd = setStringColumn(nwRow, "IPADDRESS", form.getIpAddress())
					|| toAdd;
			tempStr = form.getDhcpEnabled();
			logger.log(Level.INFO, "Is DHCP  : {0}", tempStr);
			// ISDHCP stores the raw form text, while the Boolean only decides whether DHCPSERVER
			// is written; new Boolean is true only for "true" in any letter case. Any non-empty
			// value, even "false", makes the NetworkInfo row worth adding.
			if (tempStr != null && !tempStr.equals("")) {
				Boolean dhcp = new Boolean(tempStr);
				nwRow.set("ISDHCP", tempStr);
				if (dhcp)
					setStringColumn(nwRow, "DHCPSERVER", form.getDhcpServer());
				toAdd = true;
			}
			toAdd = setStringColumn(nwRow, "NICNAME", form.getNicInfo())
					|| toAdd;
			toAdd = setStringColumn(nwRow, "NETWORK", form.getNetAddress())
					|| toAdd;
			toAdd = setStringColumn(nwRow, "GATEWAY", form.getGateway())
					|| toAdd;
			addIfNeeded(dObject, nwRow, toAdd);

			// DNS has its own table and gets a row only when a server name was given.
			tempStr = form.getDnsServer();
			Row dnsRow = null;
			if (tempStr != null && !tempStr.equals("")) {
				dnsRow = new Row("NetworkDnsInfo");
				dnsRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
				dnsRow.set("DNSSERVERNAME", tempStr);
				dObject.addRow(dnsRow);
			}

			// toAdd is reset before each table, so one table's filled fields never cause another
			// table's row to be added.
			toAdd = false;
			Row osRow = new Row("OsInfo");
			osRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			toAdd = setStringColumn(osRow, "OSNAME", form.getOsName()) || toAdd;
			toAdd = setStringColumn(osRow, "SERVICEPACK", form
					.getOsServicePack())
					|| toAdd;
			addIfNeeded(dObject, osRow, toAdd);
			Row prRow = new Row("ProcessorInfo");
			prRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			toAdd = false;
			toAdd = setIntegerColumn(prRow, "PROCESSORCOUNT", form
					.getProcessorCount())
					|| toAdd;
			toAdd = setStringColumn(prRow, "CPUNAME", form.getProcessorType())
					|| toAdd;
			toAdd = setDoubleColumn(prRow, "SPEED", form.getProcessorSpeed())
					|| toAdd;
			toAdd = setStringColumn(prRow, "CPUVENDORINFO", form
					.getProcessorManufacturer())
					|| toAdd;
			addIfNeeded(dObject, prRow, toAdd);

			Row kbRow = new Row("KeyboardInfo");
			kbRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			toAdd = false;
			toAdd = setStringColumn(kbRow, "KEYBOARDTYPE", form
					.getKeyboardType())
					|| toAdd;
			toAdd = setStringColumn(kbRow, "MANUFACTURER", form
					.getKeyboardManufacturer())
					|| toAdd;
			addIfNeeded(dObject, kbRow, toAdd);

			Row mouseRow = new Row("MouseInfo");
			mouseRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			toAdd = false;
			toAdd = setStringColumn(mouseRow, "MOUSETYPE", form.getMouseType())
					|| toAdd;
			toAdd = setStringColumn(mouseRow, "MOUSEMANUFACTURER", form
					.getMouseManufacturer())
					|| toAdd;
			addIfNeeded(dObject, mouseRow, toAdd);

			Row monitorRow = new Row("MonitorInfo");
			monitorRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			toAdd = false;
			toAdd = setStringColumn(monitorRow, "MONITORTYPE", form
					.getMonitorType())
					|| toAdd;
			toAdd = setStringColumn(monitorRow, "MANUFACTURER", form
					.getMonitorManufacturer())
					|| toAdd;
			addIfNeeded(dObject, monitorRow, toAdd);

			Row memoryRow = new Row("MemoryInfo");
			memoryRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			toAdd = false;
			tempStr = form.getMemoryCapacity();
			if (tempStr != null && !tempStr.equals("")) {
				// The form holds MB and storage holds KB, so an entry of 512 is stored as 524288.
				// A non-numeric entry throws NumberFormatException from new Long before any row is
				// stored.
				memoryRow.set("TOTALMEMORY", new Long(convertIntoKB(new Long(
						tempStr).longValue())));
				toAdd = true;
			}
			tempStr = form.getVirtualCapacity();
			if (tempStr != null && !tempStr.equals("")) {
				memoryRow.set("VIRTUALMEMORY", new Long(convertIntoKB(new Long(
						tempStr).longValue())));
				toAdd = true;
			}
			addIfNeeded(dObject, memoryRow, toAdd);
			// The last argument is true here and false in saveData, which is the only difference
			// between the new and existing workstation calls for user-defined values.
			if (udfVector.size() > 0) {
				ServiceDeskUtil.getInstance().insertUDFProps(form, dObject,
						wsRow.get("WORKSTATIONID"), udfVector,
						"Workstation_Fields", true);
			}

			// SystemUserInfo is always added, even when location and comments are empty, unlike
			// the optional tables above.
			Row systemUserRow = new Row("SystemUserInfo");
			systemUserRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
			systemUserRow.set("LOCATION", form.getLocation());
			systemUserRow.set("COMMENTS", form.getComments());
			dObject.addRow(systemUserRow);

			// "0" is the id of the placeholder entry that addDomains puts first in the domain
			// list. It means no domain, so no SystemInfoDomain row is written.
			if (form.getDomain() != null && !form.getDomain().equals("0")) {
				Row domainRow = new Row("SystemInfoDomain");
				domainRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
				domainRow.set("DOMAINID", new Integer(form.getDomain()));
				dObject.addRow(domainRow);
			}
                        
			// The assembled rows are handed to AssetUtil in one call, and the DataObject it
			// returns is passed back to the caller.
			dObject = AssetUtil.getInstance().addWorkstationInTransaction(dObject);
			return dObject;
		}
		return null;
	}

	private void addDepartment(HttpServletRequest request) throws Exception {
		String deptTableName = "DepartmentDefinition"; // NO I18N
		SelectQuery sq = new SelectQueryImpl(new Table(deptTableName));
		sq.addSelectColumn(new Column(deptTableName, "DEPTID")); // NO I18N
		sq.addSelectColumn(new Column(deptTableName, "DEPTNAME")); // NO I18N
		logger.log(Level.INFO, "Query for department : {0}", sq);

		DataObject deptDO = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(sq);
		if (!deptDO.isEmpty()) {
			logger.log(Level.INFO, "Department information : {0}", deptDO);
			Iterator rows = deptDO.getRows(deptTableName);
			ArrayList list = new ArrayList();
			String deptName;
			Integer deptId;
			Row row;
			while (rows.hasNext()) {
				row = (Row) rows.next();
				deptName = (String) row.get("DEPTNAME");
				deptId = (Integer) row.get("DEPTID");
				CommonListForm clf = new CommonListForm();
				clf.setName(deptName);
				clf.setId(deptId.toString());
				list.add(clf);
			}

			request.setAttribute("departmentList", list);
		}
	}

	private void addRequester(HttpServletRequest request) throws Exception {
		String reqTableName = "SDUser"; // NO I18N
		SelectQuery sq = new SelectQueryImpl(new Table(reqTableName));
		sq.addSelectColumn(new Column(reqTableName, "USERID")); // NO I18N
		sq.addSelectColumn(new Column("AaaUser", "USER_ID")); // NO I18N
		sq.addSelectColumn(new Column("AaaUser", "FIRST_NAME")); // NO I18N
		Criteria c = new Criteria(new Column(reqTableName, "STATUS"), "ACTIVE",
				2); // NO I18N
		sq.setCriteria(c);
		String[] baseColumns = { "USERID" };
		String[] derivedColumns = { "USER_ID" };

		Join j1 = new Join(reqTableName, "AaaUser", baseColumns, derivedColumns,
				2);
		sq.addJoin(j1);
		logger.log(Level.INFO, "Query for Requester : {0}", sq);

		DataObject reqDO = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(sq);
		if (!reqDO.isEmpty()) {
			logger.log(Level.INFO, "Requester information : {0}", reqDO);
			Iterator rows = reqDO.getRows("AaaUser");
			ArrayList list = new ArrayList();
			String userName;
			Long userId;
			Row row;
			while (rows.hasNext()) {
				row = (Row) rows.next();
				userName = (String) row.get("FIRST_NAME");
				userId = (Long) row.get("USER_ID");
				CommonListForm clf = new CommonListForm();
				clf.setName(userName);
				clf.setId(userId.toString());
				list.add(clf);
			}

			request.setAttribute("requesterList", list);
		}
	}

	/**
	 * Builds domainList for the form. The first entry has id 0 and the localized select-domain
	 * text, followed by one entry per DomainInfo row with its DOMAINID and DOMAINNAME. The
	 * placeholder is present even when no domains are stored, and addNode and saveData read a
	 * selected 0 as no domain.
	 */
	private void addDomains(HttpServletRequest request) throws Exception {
		Criteria c = null;
		DataObject dObject = ResourcesUtil.getInstance()
				.getPersistenceRemote().get("DomainInfo", c);
		CommonListForm clf = new CommonListForm();
		clf.setId("0");
		String selectMsg = ResourcesUtil.getInstance().getResourceBundle(
				request).getString(
				"sdp.inventory.addWSAction.selectDomainMsg");
		clf.setName(selectMsg);

		ArrayList list = new ArrayList();
		list.add(clf);
		if (!dObject.isEmpty()) {
			Iterator iterator = dObject.getRows("DomainInfo");
			Row row = null;
			while (iterator.hasNext()) {
				row = (Row) iterator.next();
				clf = new CommonListForm();
				clf.setId(((Long) row.get("DOMAINID")).toString());
				clf.setName((String) row.get("DOMAINNAME"));
				list.add(clf);
			}
		}
		request.setAttribute("domainList", list);
	}

	/**
	 * Updates an existing workstation whose id is in the form. Stored rows are overwritten with
	 * the form values, and tables with no row yet get one only when some field is filled in. All
	 * changes are collected in one DataObject and written by a single update inside a user
	 * transaction. An id with no stored rows throws ServiceDeskException with ER_NO_DATA_EXISTS;
	 * an empty id logs and returns null without writing.
	 */
	private DataObject saveData(AddWorkstationForm form, Vector udfVector)
			throws Exception {
		String wsIdStr = form.getWorkstationId();
		if (wsIdStr != null && !wsIdStr.equals("")) {
			DataObject dObject = AssetUtil.getInstance().getWorkstationInfo(
					new Long(wsIdStr));
			// Workstation_Fields is loaded alongside SystemUserInfo so that the user-defined
			// values are in the DataObject that insertUDFProps works on.
			String[] tableNames = new String[] { "SystemUserInfo",
					"Workstation_Fields" };
			DataObject sysUserDO = AssetUtil.getInstance().getDataForTables(
					new Long(wsIdStr), tableNames);
			dObject.merge(sysUserDO);
			if (!dObject.isEmpty()) {
				Row wsRow = null, prRow, osRow, nwRow, dnsRow, kbRow, mouseRow, monitorRow, memoryRow, systemUserRow, domainRow;
				if (dObject.containsTable("SystemInfo")) {
					wsRow = dObject.getFirstRow("SystemInfo");
					wsRow.set("WORKSTATIONNAME", form.getWsName());
					wsRow.set("MANUFACTURER", form.getWsManufacturer());
					wsRow.set("MODEL", form.getWsModel());
					wsRow.set("SERVICETAG", form.getServiceTag());
					dObject.updateRow(wsRow);
				}

				if (dObject.containsTable("ProcessorInfo")) {
					prRow = dObject.getFirstRow("ProcessorInfo");
					setIntegerColumn(prRow, "PROCESSORCOUNT", form
							.getProcessorCount());
					// Existing rows take form values as given, so an empty field overwrites what
					// was stored, whereas the setX helpers in the else branches skip empty fields.
					// PROCESSORCOUNT and SPEED still go through the helpers, because an empty
					// string cannot be parsed into a number.
					prRow.set("CPUNAME", form.getProcessorType());
					setDoubleColumn(prRow, "SPEED", form.getProcessorSpeed());
					prRow.set("CPUVENDORINFO", form.getProcessorManufacturer());
					dObject.updateRow(prRow);
				} else {
					prRow = new Row("ProcessorInfo");
					prRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
					boolean toAdd = false;
					toAdd = setIntegerColumn(prRow, "PROCESSORCOUNT", form
							.getProcessorCount())
							|| toAdd;
					toAdd = setStringColumn(prRow, "CPUNAME", form
							.getProcessorType())
							|| toAdd;
					toAdd = setDoubleColumn(prRow, "SPEED", form
							.getProcessorSpeed())
							|| toAdd;
					toAdd = setStringColumn(prRow, "CPUVENDORINFO", form
							.getProcessorManufacturer())
							|| toAdd;
					addIfNeeded(dObject, prRow, toAdd);

				}
				if (dObject.containsTable("OsInfo")) {
					osRow = dObject.getFirstRow("OsInfo");
					osRow.set("OSNAME", form.getOsName());
					osRow.set("SERVICEPACK", form.getOsServicePack());
					dObject.updateRow(osRow);
				} else {
					osRow = new Row("OsInfo");
					osRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
					boolean toAdd = false;
					toAdd = setStringColumn(osRow, "OSNAME", form.getOsName())
							|| toAdd;
					toAdd = setStringColumn(osRow, "SERVICEPACK", form
							.getOsServicePack())
							|| toAdd;
					addIfNeeded(dObject, osRow, toAdd);
				}

				if (dObject.containsTable("NetworkInfo")) {
					nwRow = dObject.getFirstRow("NetworkInfo");
					nwRow.set("MACADDRESS", form.getMacAddress());
					nwRow.set("IPADDRESS", form.getIpAddress());
					// An empty DHCP choice is stored as "false" in both the update and the new-row
					// case; in the new-row case this alone does not set toAdd.
					String tempStr = form.getDhcpEnabled();
					logger.log(Level.INFO, "Is DHCP for saving : {0}", tempStr);
					if (tempStr != null && !tempStr.equals("")) {
						Boolean dhcp = new Boolean(tempStr);
						nwRow.set("ISDHCP", tempStr);
						// DHCPSERVER is only changed when DHCP is on and a server was given;
						// otherwise the stored server stays as it was.
						if (dhcp) {
							tempStr = form.getDhcpServer();
							if (tempStr != null && !tempStr.equals(""))
								nwRow.set("DHCPSERVER", tempStr);
						}
					} else
						nwRow.set("ISDHCP", "false");
					nwRow.set("NICNAME", form.getNicInfo());
					nwRow.set("NETWORK", form.getNetAddress());
					nwRow.set("GATEWAY", form.getGateway());
					dObject.updateRow(nwRow);
				} else {
					nwRow = new Row("NetworkInfo");

					nwRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
					boolean toAdd = false;
					toAdd = setStringColumn(nwRow, "MACADDRESS", form
							.getMacAddress())
							|| toAdd;
					toAdd = setStringColumn(nwRow, "IPADDRESS", form
							.getIpAddress())
							|| toAdd;
					String tempStr = form.getDhcpEnabled();
					logger.log(Level.INFO, "Is DHCP for saving : {0}", tempStr);
					if (tempStr != null && !tempStr.equals("")) {
						Boolean dhcp = new Boolean(tempStr);
						nwRow.set("ISDHCP", tempStr);
						if (dhcp)
							setStringColumn(nwRow, "DHCPSERVER", form
									.getDhcpServer());
						toAdd = true;
					} else
						nwRow.set("ISDHCP", "false");
					toAdd = setStringColumn(nwRow, "NICNAME", form.getNicInfo())
							|| toAdd;
					toAdd = setStringColumn(nwRow, "NETWORK", form
							.getNetAddress())
							|| toAdd;
					toAdd = setStringColumn(nwRow, "GATEWAY", form.getGateway())
							|| toAdd;
					addIfNeeded(dObject, nwRow, toAdd);
				}

				// An existing DNS row is always updated, even to an empty name, while a new one is
				// only added for a non-empty name.
				if (dObject.containsTable("NetworkDnsInfo")) {
					dnsRow = dObject.getFirstRow("NetworkDnsInfo");
					dnsRow.set("DNSSERVERNAME", form.getDnsServer());
					dObject.updateRow(dnsRow);
				} else {
					String tempStr = form.getDnsServer();
					if (tempStr != null && !tempStr.equals("")) {
						dnsRow = new Row("NetworkDnsInfo");
						dnsRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
						dnsRow.set("DNSSERVERNAME", form.getDnsServer());
						dObject.addRow(dnsRow);
					}
				}
				if (dObject.containsTable("MonitorInfo")) {
					monitorRow = dObject.getFirstRow("MonitorInfo");
					monitorRow.set("MONITORTYPE", form.getMonitorType());
					monitorRow.set("MANUFACTURER", form
							.getMonitorManufacturer());
					dObject.updateRow(monitorRow);
				} else {
					monitorRow = new Row("MonitorInfo");
					monitorRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
					boolean toAdd = false;
					toAdd = setStringColumn(monitorRow, "MONITORTYPE", form
							.getMonitorType())
							|| toAdd;
					toAdd = setStringColumn(monitorRow, "MANUFACTURER", form
							.getMonitorManufacturer())
							|| toAdd;
					addIfNeeded(dObject, monitorRow, toAdd);
				}

				if (dObject.containsTable("KeyboardInfo")) {
					kbRow = dObject.getFirstRow("KeyboardInfo");
					kbRow.set("KEYBOARDTYPE", form.getKeyboardType());
					kbRow.set("MANUFACTURER", form.getKeyboardManufacturer());
					dObject.updateRow(kbRow);
				} else {
					kbRow = new Row("KeyboardInfo");
					kbRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
					boolean toAdd = false;
					toAdd = setStringColumn(kbRow, "KEYBOARDTYPE", form
							.getKeyboardType())
							|| toAdd;
					toAdd = setStringColumn(kbRow, "MANUFACTURER", form
							.getKeyboardManufacturer())
							|| toAdd;
					addIfNeeded(dObject, kbRow, toAdd);
				}
				if (dObject.containsTable("MouseInfo")) {
					mouseRow = dObject.getFirstRow("MouseInfo");
					mouseRow.set("MOUSETYPE", form.getMouseType());
					mouseRow.set("MOUSEMANUFACTURER", form
							.getMouseManufacturer());
					dObject.updateRow(mouseRow);
				} else {
					mouseRow = new Row("MouseInfo");
					mouseRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
					boolean toAdd = false;
					toAdd = setStringColumn(mouseRow, "MOUSETYPE", form
							.getMouseType())
							|| toAdd;
					toAdd = setStringColumn(mouseRow, "MOUSEMANUFACTURER",
							form.getMouseManufacturer())
							|| toAdd;
					addIfNeeded(dObject, mouseRow, toAdd);
				}
				if (dObject.containsTable("MemoryInfo")) {
					memoryRow = dObject.getFirstRow("MemoryInfo");
					// An empty memory field on an existing row stores 0 rather than keeping the
					// old value; otherwise MB is converted to KB, so 4096 becomes 4194304.
					String tempStr = form.getMemoryCapacity();
					if (tempStr != null && !tempStr.equals("")) {
						Long tempLong = new Long(tempStr);
						memoryRow.set("TOTALMEMORY", new Long(
								convertIntoKB(tempLong.longValue())));

					} else
						memoryRow.set("TOTALMEMORY", new Long(0));
					tempStr = form.getVirtualCapacity();
					if (tempStr != null && !tempStr.equals("")) {
						Long tempLong = new Long(tempStr);
						memoryRow.set("VIRTUALMEMORY", new Long(
								convertIntoKB(tempLong.longValue())));
					} else
						memoryRow.set("VIRTUALMEMORY", new Long(0));
					dObject.updateRow(memoryRow);
				} else {
					memoryRow = new Row("MemoryInfo");
					memoryRow.set("WORKSTATIONID", wsRow.get("WORKSTATIONID"));
					boolean toAdd = false;
					String tempStr = form.getMemoryCapacity();
					if (tempStr != null && !tempStr.equals("")) {
						Long tempLong = new Long(tempStr);
						memoryRow.set("TOTALMEMORY", new Long(
								convertIntoKB(tempLong.longValue())));
						toAdd = true;
					}
					tempStr = form.getVirtualCapacity();
					if (tempStr != null && !tempStr.equals("")) {
						Long tempLong = new Long(tempStr);
						memoryRow.set("VIRTUALMEMORY", new Long(
								convertIntoKB(tempLong.longValue())));
						toAdd = true;
					}
					addIfNeeded(dObject, memoryRow, toAdd);
				}
				if (dObject.containsTable("SystemUserInfo")) {
					systemUserRow = dObject.getFirstRow("SystemUserInfo");
					systemUserRow.set("LOCATION", form.getLocation());
					systemUserRow.set("COMMENTS", form.getComments());
					dObject.updateRow(systemUserRow);
				} else {
					systemUserRow = new Row("SystemUserInfo");
					systemUserRow.set("WORKSTATIONID", wsRow
							.get("WORKSTATIONID"));
					boolean toAdd = false;
					toAdd = setStringColumn(systemUserRow, "COMMENTS", form
							.getComments())
							|| toAdd;
					toAdd = setStringColumn(systemUserRow, "LOCATION", form
							.getLocation())
							|| toAdd;
					addIfNeeded(dObject, systemUserRow, toAdd);

				}
				// Choosing the id 0 placeholder deletes an existing domain link, and any other id
				// updates or creates the SystemInfoDomain row. new Integer throws
				// NumberFormatException for a non-numeric id.
				if (dObject.containsTable("SystemInfoDomain")) {
					domainRow = dObject.getFirstRow("SystemInfoDomain");
					if (form.getDomain().equals("0")) {
						dObject.deleteRow(domainRow);
					} else {
						domainRow.set("DOMAINID", new Integer(form.getDomain()));
						dObject.updateRow(domainRow);
					}
				} else {
					if (!form.getDomain().equals("0")) {
						domainRow = new Row("SystemInfoDomain");
						domainRow.set("WORKSTATIONID", wsRow
								.get("WORKSTATIONID"));
						domainRow.set("DOMAINID", new Integer(form.getDomain()));
						dObject.addRow(domainRow);
					}
				}

				if (udfVector.size() > 0) {
					ServiceDeskUtil.getInstance().insertUDFProps(form,
							dObject, wsRow.get("WORKSTATIONID"), udfVector,
							"Workstation_Fields", false);
				}
				// begin, update and commit run in order on the user transaction. On any failure
				// AssetUtil.rollback is called and the exception is rethrown, so execute can pick
				// the matching message.
				try {
					ResourcesUtil.getInstance().getUserTransaction().begin();
					dObject = ResourcesUtil.getInstance().getPersistenceRemote()
							.update(dObject);
					ResourcesUtil.getInstance().getUserTransaction().commit();
					return dObject;
				} catch (Exception e) {
					AssetUtil.rollback();
					throw e;
				}
			} else {
				ServiceDeskException sde = new ServiceDeskException("Data does not exist");
				sde.setErrorCode(ServiceDeskUtil.getInstance()
						.getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
				throw sde;
			}
		}
		// Reached only when the form carries no workstation id; the caller gets null and nothing
		// is written.
		logger.log(Level.INFO, "Workstation id is not available in the request.");
		return null;
	}

	/**
	 * Writes the value only when it is non-null and non-empty, and reports whether it did so that
	 * callers can OR the result into toAdd. A string of spaces counts as a value.
	 */
	private boolean setStringColumn(Row row, String columnName, String tempStr) {
		if (tempStr != null && !tempStr.equals("")) {
			row.set(columnName, tempStr);
			return true;
		}
		return false;
	}

	/**
	 * Same contract as setStringColumn, but the text is parsed first: "4" stores Integer 4, and
	 * "four" throws NumberFormatException before the row is touched.
	 */
	private boolean setIntegerColumn(Row row, String columnName, String tempStr) {
		if (tempStr != null && !tempStr.equals("")) {
			row.set(columnName, new Integer(tempStr));
			return true;
		}
		return false;
	}

	private boolean setLongColumn(Row row, String columnName, String tempStr) {
		if (tempStr != null && !tempStr.equals("")) {
			row.set(columnName, new Long(tempStr));
			return true;
		}
		return false;
	}

	/**
	 * Parses with new Double, so "2.4" stores 2.4; unparsable text throws NumberFormatException
	 * and leaves the column unchanged.
	 */
	private boolean setDoubleColumn(Row row, String columnName, String tempStr) {
		if (tempStr != null && !tempStr.equals("")) {
			row.set(columnName, new Double(tempStr));
			return true;
		}
		return false;
	}

	/**
	 * Adds the row only if some column was filled, so a table with nothing entered gets no empty
	 * row.
	 */
	private void addIfNeeded(DataObject dObject, Row row, boolean toAdd)
			throws Exception {
		if (toAdd)
			dObject.addRow(row);
	}

	/**
	 * Integer division: 1536 KB gives 1 MB, and anything under 1024 gives 0.
	 */
	private long convertIntoMB(long kb) {
		return kb / 1024L;
	}

	/**
	 * Scales whole MB from the form back to KB for storage, so 2 becomes 2048.
	 */
	private long convertIntoKB(long mb) {
		return mb * 1024L;
	}

}
