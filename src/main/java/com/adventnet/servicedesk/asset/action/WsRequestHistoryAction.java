/*
 * Struts action that shows the request history of one workstation. It takes the workstation ID
 * from the "wsId" parameter or the form and checks that the workstation still has a name. It then
 * puts a paged table model of that workstation's requests in the request. A missing ID, a
 * workstation without a name, or a failure while building the model adds a failure message and
 * forwards to the workstation list.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.asset.form.ViewWSDetailsForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WsRequestHistoryAction extends Action {

	private Logger logger=Logger.getLogger(WsRequestHistoryAction.class.getName());

	public ActionForward  execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
	{

		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		ViewWSDetailsForm f=(ViewWSDetailsForm)form;
		logger.log(Level.INFO,"Form passed : {0}",f);
		String wsIdStr=request.getParameter("wsId");

		if(wsIdStr == null){
			wsIdStr=f.getWsId();
		}

		logger.log(Level.INFO,"Value of workstation id as parameter : {0}",wsIdStr);

		if (wsIdStr == null){
			String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsAction.reqHistroy.idMissingMsg");
			logger.log(Level.SEVERE,message);
			ServiceDeskUtil.addFailureMessage(request,message,false);
			return mapping.findForward("show_ws_list_view");
		}

		// The ID is parsed outside the try block, so a non-numeric ID makes execute throw
		// NumberFormatException instead of forwarding.
		Long wsId = new Long(wsIdStr);

		if(!(checkIfWorkstationExists(wsId,request))){
			return mapping.findForward("show_ws_list_view");
		}

		try {

			request.setAttribute("wsId",wsIdStr);
			CVTableModelImpl model=(CVTableModelImpl)(Object)AssetSelectQueryUtil.getInstance().get_CV_Model_For_WS_Requests(wsId);
			// When FROM_INDEX is set, TO_INDEX must be numeric too; otherwise parsing it throws
			// inside the try and the user is sent back to the list with the fetch-failure message.
			String startIndex=(String)request.getAttribute("FROM_INDEX");
			String endIndex=(String)request.getAttribute("TO_INDEX");
			if(startIndex != null){
				logger.log(Level.INFO,"Setting range {0}  <--> {1}",new Object[] {startIndex,endIndex});
				model.showRange(new Long(startIndex),new Long(endIndex));
			}
			else{
				logger.log(Level.INFO,"startIndex - {0}",""+model.getStartIndex());
				logger.log(Level.INFO,"endIndex - {0}",""+model.getEndIndex());
				// Without request indexes, the model's own current start and end indexes are
				// applied again.
				model.showRange(model.getStartIndex(),model.getEndIndex());
			}
			request.setAttribute("ws_requests",model);
			return mapping.findForward("show_request_form");
		}
		catch(Exception e){
			String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsAction.reqHistroy.fetchExceptionMsg");
			logger.log(Level.SEVERE,message,e);
			ServiceDeskUtil.addFailureMessage(request,message,true);
		}

		return mapping.findForward("show_ws_list_view");
	}
	/**
	 * True only when AssetUtil finds a name for the ID. A null name adds the "deleted" message,
	 * and an exception adds a different message; both return false.
	 */
	private boolean checkIfWorkstationExists(Long wsId,HttpServletRequest request) throws Exception {
		try{
			String wsName=AssetUtil.getInstance().getWorkstationName(wsId);
			if(wsName != null){
				return true;
			}

			String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsAction.reqHistroy.wsDeletedMsg");
			logger.log(Level.SEVERE,message);
			ServiceDeskUtil.addFailureMessage(request,message,false);
		}
		catch(Exception e){
			String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsAction.reqHistroy.availExceptionMsg");
			logger.log(Level.SEVERE,message,e);
			ServiceDeskUtil.addFailureMessage(request,message,true);
		}
		return false;
	}

}
