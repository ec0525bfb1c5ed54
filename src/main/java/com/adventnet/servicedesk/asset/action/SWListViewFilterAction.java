/*
 * Builds the software list view. It chooses between showing software of one type and showing
 * search results, fills the two type dropdowns, then loads a table model and sets the visible row
 * range from paging indexes. A swId request parameter skips all of this and forwards to the
 * workstations that have that software. Search text is taken from the "forwardedFrom" request
 * attribute, or from the request parameter of the same name if the attribute is absent. Having
 * search text switches the type selector to "-1" and adds a search entry to the dropdown.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.SWListViewFilterForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SWListViewFilterAction extends Action {
	private static Logger logger = Logger.getLogger(SWListViewFilterAction.class.getName());
	public ActionForward execute (ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException,Exception
	{
		ResourceBundle bundle = ResourcesUtil.getInstance().getResourceBundle(request);
		request.setAttribute("tabName", bundle.getString("sdp.header.inventory"));
		logger.log(Level.FINE,"Form passed is : "+form);
		SWListViewFilterForm userForm = (SWListViewFilterForm) form;		
		String attribute = "software";
		String swIdStr = request.getParameter("swId");
		// Here swcriteria is a single id string, whereas the list action passes an array of ids.
		// If the forward throws, the normal list is built instead.
		if(swIdStr != null){
			try {
				request.setAttribute("swcriteria", swIdStr);
				return mapping.findForward("showListviewWS");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			CVTableModelImpl listSWModel = null;
			String searchText = (String)request.getAttribute("forwardedFrom");
			logger.log(Level.INFO,"Search text as attribute : {0}", searchText);
			if(searchText == null){
				searchText = request.getParameter("forwardedFrom");
				logger.log(Level.INFO,"Search text as param : {0}", searchText);
			}
			// Stored on the form before the null check, so a later post from the page can send the
			// same search text back.
			userForm.setForwardedFrom(searchText);
			Integer swTypeId = null;
			if(searchText == null) {
				logger.log(Level.INFO,"Search text is null.");
				String swType = userForm.getSwType();
				// "0" stands for all types, "-1" for search results
				if(swType == null || swType.equals("0") || swType.equals("-1")) {
					swType = null;
				} else {
					swTypeId = new Integer(swType);
				}
				if(swTypeId != null) {
					userForm.setSwType(swTypeId.toString());
				}
				addSoftwareTypes(request, null, false);
				// The selected type id is passed as excludeType for the second dropdown, while the
				// main dropdown is always built with a null exclude.
				addOtherSoftwareTypes(request,swTypeId);
				request.setAttribute("SwType",swType);
			} else {
				logger.log(Level.INFO,"Search text is : {0}", searchText);
				// Selecting "-1" makes the main dropdown show the search entry, which exists only
				// because addSearch is true on the next line.
				userForm.setSwType("-1");
				addSoftwareTypes(request, null, true);
				addOtherSoftwareTypes(request,null);
				request.setAttribute("forwardedFrom", searchText);
			}
			logger.log(Level.INFO,"Going to fetch sw for the params : attribute : {0}, sw type : {1}, search : {2}", new Object[]{attribute,swTypeId,searchText});
			// The model is filtered by type id and/or search text. Both are null when all types
			// are shown without a search.
			listSWModel = (CVTableModelImpl)AssetSelectQueryUtil.getInstance().getCVModel(attribute,swTypeId,searchText);
			setModelRange(request, listSWModel);
			request.setAttribute(attribute, listSWModel);
		} catch (Exception e) {
			String message = bundle.getString("sdp.inventory.softwareAction.listProblemMsg");
			logger.log(Level.SEVERE, message, e);
			ServiceDeskUtil.addFailureMessage(request, message,true);
		}
		return mapping.findForward("showList"+attribute);
	}

	private void setModelRange(HttpServletRequest request, CVTableModelImpl model) throws Exception{
		logger.log(Level.FINER,"IS_FIRST ------- "+request.getAttribute("IS_FIRST"));
		logger.log(Level.FINER,"FROM_INDEX ------- "+request.getAttribute("FROM_INDEX"));
		logger.log(Level.FINER,"TO_INDEX ------- "+request.getAttribute("TO_INDEX"));
		logger.log(Level.FINER,"Model : "+model);
		// Paging indexes set as request attributes take priority. The fromIndex/toIndex parameters
		// are read only when the FROM_INDEX attribute is absent.
		String startIndex = (String) request.getAttribute("FROM_INDEX");
		String endIndex = (String) request.getAttribute("TO_INDEX");
		if(startIndex==null)
		{
			startIndex = request.getParameter("fromIndex");
			endIndex = request.getParameter("toIndex");
		}
		// For example, fromIndex "26" and toIndex "50" show rows 26 to 50. A null or empty start
		// re-applies the model's own current range instead.
		if((startIndex != null) && (!startIndex.equals("")))
		{
			model.showRange(new Long(startIndex).longValue(),new Long(endIndex).longValue());
		}
		else
		{
			logger.log(Level.FINER,"startIndex - "+model.getStartIndex());
			logger.log(Level.FINER,"endIndex - "+model.getEndIndex());
			model.showRange(model.getStartIndex(),model.getEndIndex());
		}
	}

	private void addSoftwareTypes(HttpServletRequest request, Integer excludeType, boolean addSearch) throws Exception {
		ResourceBundle bundle = ResourcesUtil.getInstance().getResourceBundle(request);
		ArrayList list = getSoftwareType(request,excludeType);
		CommonListForm clf = new CommonListForm();
		// The "All" entry with id "0" is inserted at index 0 so it is listed first, ahead of the
		// types from the database.
		clf.setName(bundle.getString("sdp.inventory.software.type.all"));
		clf.setId("0");
		list.add(0, clf);
		if(addSearch){
			clf = new CommonListForm();
			clf.setName(bundle.getString("sdp.inventory.software.type.search"));
			// The search entry with id "-1" is appended last, and only in search mode, matching
			// the value the form is given when searching.
			clf.setId("-1");
			list.add(clf);
		}
		request.setAttribute("SoftwareType",list);
	}

	private void addOtherSoftwareTypes(HttpServletRequest request, Integer excludeType) throws Exception{
		ArrayList list = getSoftwareType(request,excludeType);
		request.setAttribute("OtherSoftwareType",list);
	}

	private ArrayList getSoftwareType(HttpServletRequest request, Integer excludeType) throws Exception{
		ArrayList list = new ArrayList();
		DataObject dObject = AssetUtil.getInstance().getSoftwareTypes(excludeType);
		// Each SoftwareType row becomes a list entry from its id and name, localized through
		// AssetUtil, in the order the rows are returned.
		Iterator iterator = dObject.getRows("SoftwareType");
		logger.log(Level.FINE,"Enumerating Software type : ");
		while(iterator.hasNext()){
			Row row = (Row)iterator.next();
			Integer key = (Integer)row.get("SOFTWARETYPEID");
			String value = (String)row.get("SOFTWARETYPE");
			CommonListForm clf = AssetUtil.getInstance().getI18NSoftwareTypes(request, key, value);
			list.add(clf);
		}
		return list;
	}
}
