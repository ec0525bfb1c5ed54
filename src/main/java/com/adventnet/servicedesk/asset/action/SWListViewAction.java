/*
 * Dispatches the buttons on the software list page. Each request acts on the ids ticked in the
 * checkbox array. The buttons are checked in a fixed order: add, delete, list workstations, start
 * metering, list metering data, move to another type. Only the first one found acts, and its flag
 * is cleared so it is not seen as pressed again if the form object is reused. Add, list
 * workstations and list metering (when it succeeds) forward to their own views. Every other path,
 * including a request with no button, forwards to "showListsoftware" with a success or failure
 * message added.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.asset.form.SWListViewForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SWListViewAction extends Action {
	private static Logger logger = Logger.getLogger(SWListViewAction.class.getName());
	public ActionForward execute (ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException,Exception
	{
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO,"Form passed is : "+form);
		SWListViewForm userForm = (SWListViewForm) form;		
		// The forward name at the end is built from this value, so it resolves to
		// "showListsoftware".
		String attribute = "software";
		if(userForm.getAdd()!= null)
		{
			logger.log(Level.INFO,"Add of software is invoked.");
			userForm.setAdd(null);
			return mapping.findForward("show_sw_add_form");
		}
		else
			if(userForm.getDelete() != null) {
				logger.log(Level.INFO,"Delete of software is invoked.");
				userForm.setDelete(null);
				handleDelete(userForm,request);
			}
			else
				if(userForm.getListws()!=null)
				{
					logger.log(Level.INFO,"To show WS matching the SW selected.");
					userForm.setListws(null);
					// The raw checkbox id strings are passed on as the "swcriteria" attribute, and
					// the workstation view uses them to filter its list.
					String[] selectedList = userForm.getCheckbox();
					try {
						request.setAttribute("swcriteria", selectedList);
						return mapping.findForward("showListviewWS");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if(userForm.getMetersw()!= null) {
						logger.log(Level.INFO,"Action invoked to SW meter softwares.");
						userForm.setMetersw(null);
						try {
							// Metering is set up first, then the list is updated with start set to
							// true. An exception from either call gives the single monitor-problem
							// message, even if the first call has already taken effect.
							handleSWMeter(userForm);
							updateSWList(userForm);
							String msg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.softwareAction.monitoringSuccessMsg");
							ServiceDeskUtil.addSuccessMessage(request, msg);
						} catch (Exception e) {
							logger.log(Level.SEVERE, "Exception : ", e);
							String msg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.softwareAction.monitorProblemMsg");
							ServiceDeskUtil.addFailureMessage(request, msg,true);
						}	

					} else {
						if(userForm.getListswmeter() != null) {
							logger.log(Level.INFO,"Action to list the SW meter data");
							userForm.setListswmeter(null);
							try {
								// The metering data is fetched with a null argument before
								// forwarding. If that throws, the stack trace is printed and the
								// request falls through to the normal software list.
								AssetUtil.getInstance().getSWMeter(null);
								return mapping.findForward("showListviewSWMeter");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							if(userForm.getMoveSwTypeButton()!= null) {
								logger.log(Level.INFO,"Action to move the SW to specific SW type");
								userForm.setMoveSwTypeButton(null);
								try {
									handleSWTypeChange(userForm);
									String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.softwareAction.moveSuccessMsg");
									ServiceDeskUtil.addSuccessMessage(request, msg);
								} catch (DataAccessException dae) {
									logger.log(Level.SEVERE, "Exception : ", dae);
									Hashtable ht=new Hashtable();
									ht.put("ER_NO_REFERENCED_ROW", "SoftwareType does not exist in the system.  Hence cannot complete this operation.");
									ht.put("Default_Message","Database exception while updating software type.");
									AssetUtil.handleException(dae.getErrorCode(), request,ht);
								} catch (Exception e) {
									e.printStackTrace();
									logger.log(Level.SEVERE, "Problem while moving softwares from one type to another.",e);
									String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.softwareAction.moveFailMsg");
									ServiceDeskUtil.addFailureMessage(request, msg,true);
								}
							}	
						}
					}
				}
		return mapping.findForward("showList"+attribute);
	}

	// Sets up software metering for the selected software ids
	private void handleSWMeter(SWListViewForm form) throws Exception {
		String[] swArg = form.getCheckbox();
		AssetUtil.getInstance().handleSWMeter(swArg);
	}

	private DataObject updateSWList(SWListViewForm form) throws Exception {
		String[] selectedList = form.getCheckbox();
		// Passes start as true, which marks this as the start of metering for the selected
		// software.
		boolean start = true;
		DataObject dObj = AssetUtil.getInstance().updateSWList(selectedList, start);
		return dObj;
	}

	private void handleSWTypeChange(SWListViewForm userForm) throws Exception {
		String[] selectedList = userForm.getCheckbox();
		String swTypeIdStr = userForm.getMoveSwType();
		// Returns quietly when nothing is ticked. execute still adds the move success message in
		// that case, because no exception was thrown.
		if(selectedList == null || selectedList.length == 0) {
			return;
		}
		Integer[] swList = new Integer[selectedList.length];
		// Converts each id to an Integer. For example, checkbox {"4","7"} and moveSwType "2" lead
		// to handleSWTypeChange(2, [4, 7]). A missing or non-numeric value throws
		// NumberFormatException, which execute reports with the move-failure message.
		for(int i=0;i<selectedList.length;i++){
			Integer tempInt = new Integer(selectedList[i]);
			swList[i] = tempInt;
		}
		AssetUtil.getInstance().handleSWTypeChange(new Integer(swTypeIdStr),swList);
		// Clears the selection only after the move succeeds, so the redisplayed list shows no
		// boxes ticked.
		userForm.setCheckbox(null);
	}

	private void handleDelete(SWListViewForm userForm, HttpServletRequest request) throws Exception {
		String[] swIdArr = userForm.getCheckbox();
		if(swIdArr == null || swIdArr.length == 0) {
			return;
		}
		ArrayList list = new ArrayList();
		// The ids are parsed before the try block. A non-numeric id therefore propagates out of
		// execute instead of producing a failure message.
		for(int i=0;i < swIdArr.length;i++) {
			Long swId = new Long(swIdArr[i]);
			list.add(swId);
		}
		try {
			AssetUtil.getInstance().deleteSoftware(list);
		} catch (DataAccessException dae) {
			logger.log(Level.SEVERE,"Exception occurred.",dae);
			Hashtable ht=new Hashtable();
			// ER_ROW_IS_REFERENCED means a workstation still refers to one of the selected
			// software items. Any other error code falls back to the default message in the table.
			ht.put("ER_ROW_IS_REFERENCED", "Some of the software is been referred by workstations.  Hence cannot delete software further.");
			ht.put("Default_Message","Database exception while deleting software.");
			AssetUtil.handleException(dae.getErrorCode(), request,ht);
			// Each failure path returns early, so the deleted message below is added only when
			// deleteSoftware completes without throwing.
			return;
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.softwareAction.deleteExceptionMsg");
			logger.log(Level.SEVERE,message,e);
			ServiceDeskUtil.addFailureMessage(request, message,true);
			return;
		}
		String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.softwareAction.deletedMsg");
		ServiceDeskUtil.addSuccessMessage(request, msg);

	}
}
