/*
 * Struts action that links chosen software entries to a workstation and then reloads the software
 * catalogue for the association page. When the add button was pressed, handleAssociateSW looks up
 * the selected IDs in SoftwareList and inserts one SoftwareInfo row per match inside a user
 * transaction. Failures become request messages, and the request carries on. Whatever the add
 * outcome, a wsId request parameter then updates the form, and the rows of AssetUtil's software
 * list become CommonSWForm entries in swArrayList before forwarding to showAssociateForm.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.AssociateSWToWSForm;
import com.adventnet.servicedesk.asset.form.CommonSWForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action associates a software installed on a workstation.
 * 
 */

public final class AssociateSWToWSAction extends Action {

	private Logger logger = Logger.getLogger(AssociateSWToWSAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setAttribute("tabName",
				ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));

		logger.log(Level.INFO, "Form passed is {0}", form);
		AssociateSWToWSForm swForm = (AssociateSWToWSForm) form;

		// if add SW button is clicked.
		if (swForm.getAdd() != null) {
			// After a successful add the software list is loaded below again for the forwarded page.
			try {

				handleAssociateSW(swForm);
				// The list is rebuilt and set again further down, so this only clears an earlier
				// value before the fresh one replaces it.
				request.removeAttribute("swArrayList");

				String msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.inventory.assocSWAction.swAddedMsg");
				ServiceDeskUtil.addSuccessMessage(request, msg);

			} catch (DataAccessException dae) {
				logger.log(Level.SEVERE, "Exception : ", dae);
				// Pairs the referenced-row database error code with its own message and supplies a
				// Default_Message entry, and AssetUtil.handleException picks from these using the
				// exception's error code.
				Hashtable ht = new Hashtable();
				String msg_1 = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.inventory.assocSWAction.dependentMsg");
				ht.put("ER_NO_REFERENCED_ROW", msg_1);
				String msg_2 = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.inventory.assocSWAction.dbException");
				ht.put("Default_Message", msg_2);
				AssetUtil.handleException(dae.getErrorCode(), request, ht);
			} catch (Exception e) {
				e.printStackTrace();
				String msg = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.inventory.assocSWAction.problemAdding");
				ServiceDeskUtil.addFailureMessage(request, msg, true);
			}

		}

		// The add step above has already used the form's existing wsId, so this parameter only
		// updates the form for the page being rendered next.
		String wsIdParam = request.getParameter("wsId");

		Enumeration paramNames = request.getParameterNames();

		while (paramNames.hasMoreElements()) {
			String key = (String) paramNames.nextElement();
			String value = request.getParameter(key);
			logger.log(Level.FINE, "key : {0} value : {1}", new Object[] { key, value });

		}

		logger.log(Level.FINE, "Workstation Id : {0} ", wsIdParam);
		if (wsIdParam != null) {
			swForm.setWsId(wsIdParam);
		}

		// Getting software id and name and set to req. att
		String tableName = "SoftwareList";

		try {

			DataObject dObject = AssetUtil.getInstance().getSoftwareList();
			logger.log(Level.FINE, "Software entries obtained from SoftwareList table : {0}", dObject);
			Iterator iterator = dObject.getRows(tableName);

			ArrayList arrayList = new ArrayList();
			while (iterator.hasNext()) {
				Row row = (Row) iterator.next();
				String softwareName = (String) row.get("SOFTWARENAME");
				// A null SOFTWAREID would throw on toString; the catch below turns that into the
				// problemFetching message and leaves swArrayList unset.
				Long swId = (Long) row.get("SOFTWAREID");
				CommonSWForm swListForm = new CommonSWForm();
				swListForm.setSoftwareName(softwareName);
				swListForm.setSwId(swId.toString());
				arrayList.add(swListForm);
			}
			request.setAttribute("swArrayList", arrayList);
		} catch (Exception e) {
			e.printStackTrace();
			String msg = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocSWAction.problemFetching");
			ServiceDeskUtil.addFailureMessage(request, msg, true);
		}
		return mapping.findForward("showAssociateForm");

	}

	private void handleAssociateSW(AssociateSWToWSForm form) throws Exception {

		logger.log(Level.FINE, "Handle Associate software called :");
		String wsIdStr = form.getWsId();

		// A missing or non-numeric wsId throws NumberFormatException here; it reaches execute's
		// generic catch and shows problemAdding.
		Long wsId = new Long(wsIdStr);
		String tableName = "SoftwareInfo";

		String[] selectedIds = form.getSelectedList();

		// With nothing selected this returns without touching the database, and execute still
		// shows swAddedMsg.
		if ((selectedIds == null) || (selectedIds.length == 0)) {
			return;
		}

		// Builds one criterion per selected ID joined with or. For example, selecting 3 and 7
		// gives a single query for SOFTWAREID 3 or 7.
		Criteria c = null;
		Column col = new Column("SoftwareList", "SOFTWAREID");
		for (int i = 0; i < selectedIds.length; i++) {

			String swIdStr = selectedIds[i];

			Criteria c1 = new Criteria(col, new Long(swIdStr), 0);

			if (c == null) {
				c = c1;
			} else {
				c = c.or(c1);
			}

		}

		// New rows are built only from what this query returns, so a selected ID absent from
		// SoftwareList is dropped rather than inserted.
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("SoftwareList", c);

		Iterator iterator = dObject.getRows("SoftwareList");

		DataObject addDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

		while (iterator.hasNext()) {
			Row row = (Row) iterator.next();
			Row row1 = new Row(tableName);
			row1.set("WORKSTATIONID", wsId);
			row1.set("SOFTWAREID", row.get("SOFTWAREID"));

			addDO.addRow(row1);
		}

		// Only the insert runs inside the transaction. On failure it is rolled back and the
		// exception is rethrown, so execute's catches choose the message, and a
		// DataAccessException gets the error-code mapping.
		try {
			ResourcesUtil.getInstance().getUserTransaction().begin();
			ResourcesUtil.getInstance().getPersistenceRemote().add(addDO);
			ResourcesUtil.getInstance().getUserTransaction().commit();

		} catch (Exception e) {
			ResourcesUtil.getInstance().getUserTransaction().rollback();
			throw e;
		}
	}
}
