package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.AssociateAssetToWsForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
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

public class AssociateAssetToWsAction extends Action {

	private Logger logger = Logger.getLogger(AssociateAssetToWsAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		request.setAttribute("tabName",
				ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));

		AssociateAssetToWsForm assocForm = (AssociateAssetToWsForm) form;

		logger.log(Level.INFO, "Form passed : {0}", assocForm);

		// retrieve the workstation ID from the request.
		String wsIdStr = request.getParameter("workstationId");
		logger.log(Level.FINE, "Value of workstation id as parameter : {0}", wsIdStr);

		// fall back to the workstation ID stored in the form.

		if (wsIdStr == null) {

			wsIdStr = assocForm.getWsId();
		}

		// if no workstation could be found or passed along with http request -
		// show error message.
		if ((wsIdStr == null) && (checkIfWorkstationExists(null, request) == false)) {
			return mapping.findForward("show_association_form");
		}

		// Reached with a null id only if the null-id existence check passed, which never happens;
		// a non-numeric id throws NumberFormatException here and escapes execute.
		Long wsId = new Long(wsIdStr);

		// Every branch below depends on an existing workstation, so a missing one stops here with
		// the failure message already added by the check.
		if (checkIfWorkstationExists(wsId, request) == false) {
			return mapping.findForward("show_association_form");
		}

		// if save button is clicked - handle save.
		if (assocForm.getSave() != null) {

			String forward = handleSave(assocForm, request);
			return mapping.findForward(forward);
		}

		else if (assocForm.getDisassociateAll() != null) {

			String forward = handleDisassociateAll(assocForm, request);

			return mapping.findForward(forward);
		}

		// else if the workstationId comes from the http request, this request
		// has just come in.

		else if (request.getParameter("workstationId") != null) {

			try {

				assocForm.setWsId(wsIdStr);

				// get all assets assigned to the workstation and display in
				// adds box.
				getAssetsForWorkstation(wsId, request);

				// get all components and add to component list.
				addComponents(request);

				/*
				 * check if a SW name is passed into request - if so - get
				 * component id for the software name and set as product type
				 * and show assets of that type.
				 */
				String swName = request.getParameter("swName");
				String swIdStr = null;

				Integer swId = null;
				if (swName != null) {
					logger.log(Level.INFO, "Asset association invoked from SW details page : {0}", swName);

					swId = AssetUtil.getInstance().getComponentID(swName);
					logger.log(Level.INFO, "Asset Id equal to software : {0} : {1}", new Object[] { swName, swId });

					// if asset exists for the particular software - show that
					// type as
					// default. if not - show all assets.

					if (swId != null) {

						// Preselects the product type matching the software name so the drop-down
						// opens filtered to that component.
						assocForm.setProductType(swId.toString());
						swIdStr = swId.toString();
					} else {

						logger.log(Level.INFO, "No asset exists for the software : {0}.", swName);

						// "0" is the "all components" id added by addComponents, so the view shows
						// every asset.
						assocForm.setProductType("0");
					}
				} else {
					logger.log(Level.INFO, "Asset association not invoked from SW details page.");
					assocForm.setProductType("0");
				}

				// get all assets and display in the drop-down.
				getAllAssets(request, swIdStr, true);

				// add asset types - for displaying in views dorp-down.
				addAssetTypes(request);

				// "0" selects the "unassigned" view, consistent with the true passed to
				// getAllAssets above.
				assocForm.setDisplayType("0");
			} catch (Exception e) {

				String message = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.inventory.assocAssetAction.ownerException");
				logger.log(Level.SEVERE, message, e);
				ServiceDeskUtil.addFailureMessage(request, message, true);
			}
		} else {

			try {

				String assetType = assocForm.getDisplayType();
				boolean showUnAssigned = false;

				// A null display type throws here and is reported through the catch below as a
				// generic failure.
				if (assetType.equals("0")) {
					showUnAssigned = true;
				}

				String productType = assocForm.getProductType();

				// get all assets and display all assets in drop-down.
				getAllAssets(request, productType, showUnAssigned);

				// for the assets selected by user - get the corresponding
				// AssetId and display in the add box.
				retainSelectedAssets(assocForm, request);

				// add all components - display in component dropdown.
				addComponents(request);

				// add asset views - all/unassigned - to the request to display
				// in drop-down.
				addAssetTypes(request);

				logger.log(Level.FINE, "Value of the form before returning : {0}", assocForm);

			} catch (Exception e) {
				String message = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.inventory.assocAssetAction.ownerException");
				logger.log(Level.SEVERE, message, e);

				ServiceDeskUtil.addFailureMessage(request, message, true);
			}
		}

		return mapping.findForward("show_association_form");
	}

	/*
	 * Invoked when the 'Disassociate All' button is clicked.
	 */

	private String handleDisassociateAll(AssociateAssetToWsForm form, HttpServletRequest request) throws Exception {

		// delete all entries for the particular workstation.
		String wsIdStr = form.getWsId();
		Long wsId = new Long(wsIdStr);
		// Operator 0 is used throughout this class for equality; this matches every association
		// row of the workstation.
		Criteria cc = new Criteria(new Column("AssetWorkstation", "WORKSTATIONID"), wsId, 0);

		try {
			ResourcesUtil.getInstance().getPersistenceRemote().delete(cc);
			String message = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocAssetAction.disassociatedMsg");
			ServiceDeskUtil.addSuccessMessage(request, message);
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocAssetAction.disAssocException");
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
		return "show_association_form";
	}

	/*
	 * Calls necessary actions when clicked on 'Save' button on the page.
	 */

	private String handleSave(AssociateAssetToWsForm form, HttpServletRequest request) throws Exception {

		String wsIdStr = form.getWsId();
		Long wsId = new Long(wsIdStr);
		Criteria cc = new Criteria(new Column("AssetWorkstation", "WORKSTATIONID"), wsId, 0);

		// check if any assets is to be associated - if not - display message.
		String[] passedAssetList = form.getAssociatedAssetList();
		// An empty selection returns before anything is deleted, so Save cannot be used to clear
		// all associations; Disassociate All covers that.
		if (passedAssetList == null || passedAssetList.length == 0) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocAssetAction.noAssetSelected");
			logger.log(Level.SEVERE, message);
			ServiceDeskUtil.addSuccessMessage(request, message);
			return "show_association_form";
		}

		Criteria c = null;

		try {

			DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

			for (int i = 0; i < passedAssetList.length; i++) {

				// A non-numeric id throws NumberFormatException, caught by the generic handler
				// below before any transaction begins.
				Long assetId = new Long(passedAssetList[i]);

				Criteria c1 = new Criteria(new Column("AssetOwner", "ASSETID"), assetId, 0);

				if (c == null) {
					c = c1;
				} else {
					// Criteria are OR-ed so one delete removes the existing owner rows of every
					// selected asset at once.
					c = c.or(c1);
				}

				Row row = new Row("AssetOwner");
				row.set("ASSETID", assetId);

				Row row1 = new Row("AssetWorkstation");
				row1.set("WORKSTATIONID", wsId);
				// Copies the AssetOwner key from the unsaved row, which relies on the persistence
				// layer linking the two rows when the owner key is generated on add.
				row1.set("ASSETOWNERID", row.get("ASSETOWNERID"));

				dObject.addRow(row);
				dObject.addRow(row1);
			}

			// Both deletes and the add share one transaction, so a failure restores the previous
			// associations through AssetUtil.rollback.
			ResourcesUtil.getInstance().getUserTransaction().begin();

			// delete previously associated assets.
			ResourcesUtil.getInstance().getPersistenceRemote().delete(cc);
			// delete previous owners if any.
			ResourcesUtil.getInstance().getPersistenceRemote().delete(c);

			ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
			ResourcesUtil.getInstance().getUserTransaction().commit();

			String message = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocAssetAction.assetsAssociated");
			ServiceDeskUtil.addSuccessMessage(request, message);
		} catch (DataAccessException dae) {

			AssetUtil.rollback();
			logger.log(Level.SEVERE, "Exception occurred.", dae);
			// print error message

			Hashtable ht = new Hashtable();
			ht.put("ER_NO_REFERENCED_ROW",
					"One of the selected asset does not exist.  Hence cannot associate asset[s] with workstation.");
			ht.put("Default_Message", "Database exception while associating asset[s] with workstation.");

			// ER_NO_REFERENCED_ROW maps a foreign-key failure, such as an asset deleted meanwhile,
			// to a specific message; other codes get Default_Message.
			AssetUtil.handleException(dae.getErrorCode(), request, ht);
		} catch (Exception e) {

			AssetUtil.rollback();

			String message = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocAssetAction.assocException");
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}

		return "show_association_form";
	}

	/*
	 * Gets all the asset ids associated with the workstation - and retrieves
	 * their corresponding nmes and displays in the Added boxes.
	 */

	private void getAssetsForWorkstation(Long wsId, HttpServletRequest request) throws Exception {

		Criteria c = new Criteria(new Column("AssetWorkstation", "WORKSTATIONID"), wsId, 0);

		DataObject dObject = AssetUtil.getInstance().getAssets(c);

		ArrayList list = new ArrayList();

		Iterator iterator = null;

		// getRows is only asked of a non-empty result; a null iterator leaves the list empty but
		// still sets the attribute.
		if (!dObject.isEmpty()) {

			iterator = dObject.getRows("AssetDetails");
		}

		while (iterator != null && iterator.hasNext()) {
			Row row = (Row) iterator.next();

			Long assetId = (Long) row.get("ASSETID");
			String assetName = (String) row.get("ASSETNAME");

			CommonListForm clf = new CommonListForm();
			clf.setId(assetId.toString());
			clf.setName(assetName);

			list.add(clf);
		}

		request.setAttribute("ws_asset_list", list);
	}

	/*
	 * Retains only those assets selected by the user and displays in the ADDED
	 * box.
	 */

	private void retainSelectedAssets(AssociateAssetToWsForm form, HttpServletRequest request) throws Exception {

		String[] assetList = form.getAssociatedAssetList();

		if (assetList == null || assetList.length == 0) {
			return;
		}

		try {

			Criteria c = null;

			for (int i = 0; i < assetList.length; i++) {

				// Builds an OR of equality criteria, one per selected id, so the assets come back
				// in a single query.
				Criteria c1 = new Criteria(new Column("AssetDetails", "ASSETID"), new Long(assetList[i]), 0);

				if (c == null) {
					c = c1;
				} else {
					c = c.or(c1);
				}
			}

			DataObject dObject = AssetUtil.getInstance().getAssets(c);

			ArrayList list = new ArrayList();

			Iterator iterator = null;

			if (!dObject.isEmpty()) {

				iterator = dObject.getRows("AssetDetails");
			}

			while (iterator != null && iterator.hasNext()) {

				Row row = (Row) iterator.next();

				Long assetId = (Long) row.get("ASSETID");
				String assetName = (String) row.get("ASSETNAME");

				CommonListForm clf = new CommonListForm();
				clf.setId(assetId.toString());
				clf.setName(assetName);

				list.add(clf);

			}

			// Uses the same attribute as getAssetsForWorkstation, overwriting the stored
			// associations with the current selection.
			request.setAttribute("ws_asset_list", list);
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocAssetAction.fetchException");
			// Failures are only logged, with no message added, so the page renders without the
			// selected list.
			logger.log(Level.SEVERE, message, e);
		}
	}

	/*
	 * Gets all assets for the component id specified. If compoenent id is not
	 * specified - shows all assets. If unassigned is set to true - it show only
	 * unassigned assets.
	 * 
	 * clears all previous entries and enters fresh data in the drop down.
	 */

	private void getAllAssets(HttpServletRequest request, String componentType, boolean unassigned) throws Exception {

		Criteria c = null;

		// A null or "0" component type applies no component filter.
		if (componentType == null || componentType.equals("0") == true) {
			// do nothing.
		} else {

			c = new Criteria(new Column("AssetDetails", "COMPONENTID"), new Integer(componentType), 0);
		}

		if (unassigned == true) {

			// Equality with null selects assets with no AssetOwner row, that is, unassigned
			// assets.
			Criteria c1 = new Criteria(new Column("AssetOwner", "ASSETID"), null, 0);
			if (c != null) {
				c = c.and(c1);
			} else {
				c = c1;
			}
		}

		DataObject dObject = AssetUtil.getInstance().getAssets(c);

		ArrayList list = new ArrayList();

		Iterator iterator = null;

		if (!dObject.isEmpty()) {

			iterator = dObject.getRows("AssetDetails");
		}

		while (iterator != null && iterator.hasNext()) {

			Row row = (Row) iterator.next();

			Long assetId = (Long) row.get("ASSETID");
			String assetName = (String) row.get("ASSETNAME");

			CommonListForm clf = new CommonListForm();
			clf.setId(assetId.toString());
			clf.setName(assetName);

			list.add(clf);
		}

		request.setAttribute("complete_asset_list", list);
	}

	/*
	 * Adds the component list to the page.
	 */

	private void addComponents(HttpServletRequest request) throws Exception {

		ArrayList list = new ArrayList();

		CommonListForm clf = new CommonListForm();

		String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.allcomponents");

		clf.setName("-- " + str + " --");
		// Id "0" is the "all components" entry that getAllAssets treats as no filter.
		clf.setId("0");

		list.add(clf);

		Hashtable ht = AssetUtil.getInstance().getAllComponent();

		logger.log(Level.FINE, "Enumerating Component type : ");

		if (ht != null) {

			for (Enumeration e = ht.keys(); e.hasMoreElements();) {

				Integer key = (Integer) e.nextElement();
				// Hashtable enumeration order is unspecified, so the component order in the
				// drop-down can vary.
				String value = (String) ht.get(key);

				clf = new CommonListForm();

				clf.setName(value);
				clf.setId(key.toString());

				logger.log(Level.FINE, "Component type : {0} / {1} ", new Object[] { key, value });
				list.add(clf);
			}
		}

		request.setAttribute("component_list", list);
	}

	/*
	 * Adds the asset views - unassigned/all - to the request.
	 */
	private void addAssetTypes(HttpServletRequest request) throws Exception {

		ArrayList list = new ArrayList(3);

		CommonListForm clf = new CommonListForm();
		// Ids "0" and "1" must stay in step with the display-type check in execute, where only "0"
		// means unassigned.
		clf.setId("0");

		String str = ResourcesUtil.getInstance().getResourceBundle(request)
				.getString("sdp.inventory.assets.views.unassigned");
		clf.setName(str);

		list.add(clf);

		clf = new CommonListForm();
		clf.setId("1");

		str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assets.all");
		clf.setName(str);

		list.add(clf);

		request.setAttribute("asset_type", list);
	}

	/*
	 * Checks if a workstation exists for the workstation id passed.
	 */

	private boolean checkIfWorkstationExists(Long wsId, HttpServletRequest request) throws Exception {

		try {

			String wsName = null;

			// A null id skips the lookup and is reported as a missing workstation.
			if (wsId != null) {
				wsName = AssetUtil.getInstance().getWorkstationName(wsId);
			}

			if (wsName != null) {
				return true;
			} else {
				String message = ResourcesUtil.getInstance().getResourceBundle(request)
						.getString("sdp.inventory.assocAssetAction.noWsMsg");
				logger.log(Level.SEVERE, message);
				ServiceDeskUtil.addFailureMessage(request, message, false);

				return false;
			}

		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request)
					.getString("sdp.inventory.assocAssetAction.wsAvailabilityEx");
			logger.log(Level.SEVERE, message, e);

			ServiceDeskUtil.addFailureMessage(request, message, true);

			// Lookup errors also return false, so callers treat them as a missing workstation.
			return false;

		}
	}
}
