/*
 * Loads the change history of one request for display. All WorkOrderHistory rows whose WORKORDERID
 * comes from the thdReqID parameter, together with their WorkOrderHistoryDiff rows, go into the
 * requestHistory request attribute before the forward to showhistoryview. It also sets tabName to
 * the localized requests header.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.helpdesk.form.GenericForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RequestHistoryAction extends Action {

	private Logger logger = Logger.getLogger(RequestHistoryAction.class.getName());
	
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		logger.log(Level.INFO, "Form passed is {0}", form);
		
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));	

		GenericForm f = (GenericForm) form;
		
		String reqId = request.getParameter("thdReqID");
		// Parsed outside the try, so a missing or non-numeric thdReqID throws out of execute
		// instead of showing an empty page.
		Long woId = new Long(reqId);
		
		String tableName = "WorkOrderHistory";
		String idColumn = "HISTORYID";
		
		String diffTableName = "WorkOrderHistoryDiff";
		
		// Get the individual WorkOrderHistory for the RequestId
		
		try
		{
			SelectQuery sqImpl = new SelectQueryImpl(new Table(tableName));
			sqImpl.addSelectColumn(new Column(tableName, "*"));
			sqImpl.addSelectColumn(new Column(diffTableName, "*"));			
			Criteria c = new Criteria(new Column(tableName, "WORKORDERID"), woId, 0);
			sqImpl.setCriteria(c);
			String[] baseColumns = new String[]{idColumn};
			// Each history row is joined to its diff rows on HISTORYID, which has the same column
			// name in both tables.
			Join j =  new Join(tableName, diffTableName, baseColumns, baseColumns, 1);
			sqImpl.addJoin(j);
			
			DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
			
			logger.log(Level.INFO, "History Data obtained for the Request Id {0} is : {1}", new Object[]{woId, woDO});
			
			request.setAttribute("requestHistory", woDO);		
		}
		catch(Exception e)
		{
			// A failed query is only printed; the forward still happens, without the
			// requestHistory attribute.
			e.printStackTrace();		
		}

		return mapping.findForward("showhistoryview");

	}
}
