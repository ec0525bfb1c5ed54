/*
 * Loads one recorded change to a work order's resolution so a page can show it. It reads the diff
 * row by its id, then the history row it belongs to for the owner and time, and resolves the owner
 * id to a display name. Everything is handed to the page in a single table.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.Hashtable;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ResolutionDiffAction extends Action {
	private static Logger logger = Logger.getLogger(ResolutionDiffAction.class.getName());
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request, HttpServletResponse response)throws Exception {
				SDResourceBundle bundle = new SDResourceBundle(request);
				String diffID = request.getParameter("diffID");
				Row row;
				DataObject diffDO;
				// Without diffID, nothing is loaded and the page gets neither attribute.
				if(diffID != null) {
					row = new Row("WorkOrderHistoryDiff");
					row.set("HISTORYDIFFID",new Long(diffID));
					diffDO = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderHistoryDiff",row);
					String currValue = (String) diffDO.getFirstValue("WorkOrderHistoryDiff","CURRENT_VALUE");
					String prevValue = (String) diffDO.getFirstValue("WorkOrderHistoryDiff","PREV_VALUE");
					Long historyID = (Long) diffDO.getFirstValue("WorkOrderHistoryDiff","HISTORYID");
					Hashtable hash = new Hashtable();
					Row histRow = new Row("WorkOrderHistory");
					histRow.set("HISTORYID",historyID);
					DataObject histDO = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderHistory",histRow);
					Long ownerID = (Long)histDO.getFirstValue("WorkOrderHistory","OPERATIONOWNERID");
					Long operationTime = (Long)histDO.getFirstValue("WorkOrderHistory","OPERATIONTIME");
					// The owner id is turned into a display name through the same column
					// resolution used for the OWNERID column.
					String ownerName = WorkOrderUtil.getInstance().resolveColumnValue(bundle,"OWNERID",ownerID);
					hash.put("OPERATIONOWNER",ownerName);
						hash.put("OPERATIONTIME",operationTime);
					// A null previous value marks the resolution as newly added. Only then is
					// isAdded "true" and the table holds no PREV_VALUE entry; otherwise both old
					// and new values are included for comparison.
					if(prevValue == null) {
						request.setAttribute("isAdded","true");
						hash.put("CURRENT_VALUE",currValue);
					} else {
					request.setAttribute("isAdded","false");
						hash.put("CURRENT_VALUE",currValue);
						hash.put("PREV_VALUE", prevValue);	
					}
				request.setAttribute("resolutionDiffDetails",hash);

			}
			return mapping.findForward("success");
	}
}
