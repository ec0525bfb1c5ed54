/*
 * Runs an on-demand inventory scan of one workstation, chosen by the wsId request parameter, and
 * reports the outcome as request messages before forwarding to "showlist". execute puts the id on
 * the form, and handleScan reads it back and calls AssetUtil.scanWorkstation, which returns a
 * Vector of ActionInfo changes. Each failure is turned into a user message and a FAILED audit
 * entry through addAudit. After a scan that returns normally, addAuditResult splits the changes
 * into added and removed software names, and getSoftwareType maps those names to types for the
 * request attributes Sw_Added and Sw_Deleted.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.ActionInfo;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.WSForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class WSAction extends Action
{
	/**
	 * One static logger is shared by every request this action serves.
	 */
	private static Logger logger = Logger.getLogger(WSAction.class.getName());
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, Exception
	{
		// tabName is set before any other step, so it is present on every path, including the
		// failure paths, since execute always forwards to the same view.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO, "Form passed is : {0}" , form);
		WSForm userForm = (WSForm)form;

		String wsIdStr = request.getParameter("wsId");
		logger.log(Level.INFO, "Workstation id as parameter : {0}", wsIdStr);
		// The request parameter replaces whatever id the form held; a request without wsId leaves
		// it null, which sends handleScan to its idMissingMsg branch.
		userForm.setWorkstationId(wsIdStr);
		handleScan(request,userForm);
		return mapping.findForward("showlist");
	}

	private void handleScan(HttpServletRequest request, WSForm form) throws Exception
	{
		String wsIdStr = form.getWorkstationId();
		logger.log(Level.INFO, "Workstation Id for scanning : {0}", wsIdStr);
		if (wsIdStr != null) {
			// A non-numeric wsId throws NumberFormatException here, before the try block, so it
			// leaves execute as an exception instead of becoming a failure message.
			Long wsId = new Long(wsIdStr);
			logger.log(Level.INFO,"Going to scan WS.");
			Vector diff = null;
			try {
				diff = AssetUtil.getInstance().scanWorkstation(wsId);
			}
			catch(ServiceDeskException ae)
			{
				logger.log(Level.SEVERE, "Problem while scanning workstation.",	ae);
				String auditStatus = "FAILED";
				try
				{
					// The scan's numeric error code is looked up in the error table; a null row
					// falls through to the generic scanProblemMsg branch.
					Row errorRow = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(ae.getErrorCode()));
					if(errorRow!= null)
					{
						String errorStr = (String) errorRow.get("ERRORSTRING");
						// The error strings listed here show the row's ERRORMESSAGE with the flag
						// false, ER_UNSUPPORTED_OPERATION shows a localized message instead, and
						// every other known code shows ERRORMESSAGE with the flag true.
						if(errorStr.equals("ER_SERVER_NOT_AVAILABLE")||errorStr.equals("ER_WBEM_ACCESS_DENIED")||errorStr.equals("ER_COM_ACCESSDENIED")||errorStr.equals("ER_DISCOVERY_FAILURE")||errorStr.equals("ER_JNI_FAILURE")||errorStr.equals("ER_OUT_OF_MEMORY")||errorStr.equals("ER_NULL_MACHINE")||errorStr.equals("ER_NO_RESPONSE_FOR_PING")||errorStr.equals("ER_NO_DATA_EXISTS")||errorStr.equals("ER_TELNET_LOGIN_FAILURE")||errorStr.equals("ER_TELNET_CONNECTION_FAILURE"))
						{
							logger.log(Level.SEVERE,(String)errorRow.get("ERRORMESSAGE"));
							ServiceDeskUtil.addFailureMessage(request, (String)errorRow.get("ERRORMESSAGE"), false);
						}
						else if(errorStr.equals("ER_UNSUPPORTED_OPERATION"))
						{
							String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.scanWSAction.nonWindowsMsg");
							ServiceDeskUtil.addFailureMessage(request, message, false);
							logger.log(Level.SEVERE,message);
						}
						else
						{
							ServiceDeskUtil.addFailureMessage(request, (String)errorRow.get("ERRORMESSAGE"), true);
							logger.log(Level.SEVERE,"Error message is : {0}",(String)errorRow.get("ERRORMESSAGE"));
						}
						// The audit always records the table's ERRORMESSAGE, even for
						// ER_UNSUPPORTED_OPERATION, where the user sees the localized text
						// instead.
						addAudit(wsId,auditStatus,(String)errorRow.get("ERRORMESSAGE"));
					}
					else
					{
						String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.scanWSAction.scanProblemMsg");
						ServiceDeskUtil.addFailureMessage(request, msg, true);
						logger.log(Level.SEVERE,"Error code is {0} ",ae.getErrorCode()+"");
						addAudit(wsId,auditStatus,"Workstation audit failed on application error.  Could not identify the cause.");
					}
				}
				catch(Exception ee)
				{
					// If the lookup or the message handling itself fails, the user gets the
					// generic message, and a FAILED audit is still written.
					logger.log(Level.SEVERE,"Problem while analysing exception caused during workstation scan.",ee);
					String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.scanWSAction.scanProblemMsg");
					ServiceDeskUtil.addFailureMessage(request, msg, true);
					addAudit(wsId,auditStatus,"Workstation audit failed.  Could not identify the cause.");
				}
				logger.log(Level.SEVERE, "Going to return on exception.");
				return ;
			}
			catch(DataAccessException dae)
			{
				logger.log(Level.SEVERE, "Exception occurred.", dae);
				// Two specific error strings and a Default_Message entry are handed to
				// AssetUtil.handleException, which picks the message for the exception's error
				// code.
				Hashtable ht = new Hashtable();
				ht.put("ER_NO_REFERENCED_ROW", "One of the value with which the Workstation is added depends on another Object which does not exist.  Hence cannot add this Workstation.");
				ht.put("ER_BAD_NULL_ERROR", "One of the Workstation attribute which is mandatory is set as NULL.  Hence cannot add this workstation.");
				ht.put("Default_Message", "Database exception while updating Workstation.");
				AssetUtil.handleException(dae.getErrorCode(), request, ht);
				addAudit(wsId,"FAILED","Workstation audit failed due to database error.  Could not identify the cause.");
				logger.log(Level.SEVERE, "Going to return on exception.");
				return ;
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE,"Problem while scanning workstation.",e);
				String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.scanWSAction.scanProblemMsg");
				ServiceDeskUtil.addFailureMessage(request, msg, true);
				addAudit(wsId,"FAILED","Workstation audit failed on general error.  Could not identify the cause.");
				logger.log(Level.SEVERE, "Going to return on exception.");
				return ;
			}
			// Reached only when scanWorkstation returned normally; a null or empty diff reports no
			// changes, but the changes message is still added.
			try
			{
				addAuditResult(request,diff);
				String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.scanWSAction.changesMsg");
				ServiceDeskUtil.addSuccessMessage(request, msg);
			}
			catch(Exception e)
			{
				// The workstation id is appended straight to the localized text, so the message
				// ends with the numeric id.
				String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.scanWSAction.auditProblemMsg")+wsId;
				ServiceDeskUtil.addFailureMessage(request, message, true);
				logger.log(Level.SEVERE,message,e);
			}
		}
		else {
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.scanWSAction.idMissingMsg");
			ServiceDeskUtil.addFailureMessage(request, message, false);
			logger.log(Level.SEVERE, message);
		}
	}

	/**
	 * Any exception is logged and turned into null, so a failed audit write never replaces the
	 * failure message the caller has already added; no caller uses the return value.
	 */
	private DataObject addAudit(Long wsId, String status, String comments)
	{
		try
		{
			return AssetUtil.getInstance().addAudit(wsId,status,comments);
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE,"Exception while adding workstation audit.",e);
			return null;
		}
	}

	/**
	 * Each ActionInfo in the diff is resolved to a software name through its SOFTWAREID; an entry
	 * that fails is logged and skipped, so the other entries are still reported.
	 */
	private void addAuditResult(HttpServletRequest request, Vector diff) throws Exception
	{
		ArrayList addList = new ArrayList();
		ArrayList deleteList = new ArrayList();
		// An early return leaves both Sw_Added and Sw_Deleted unset, and the view sees no software
		// changes.
		if (diff==null || diff.size() == 0)
			return;
		for(int i=0;i<diff.size();i++)
		{
			try {
				ActionInfo ai = (ActionInfo)diff.elementAt(i);
				Row row = ai.getValue();
				int operation = ai.getOperation();
				Long swId = (Long)row.get("SOFTWAREID");

				// A Row that carries only the primary key works as the lookup template for the
				// persistence get.
				Row swRow = new Row("SoftwareList");swRow.set("SOFTWAREID",swId);
				DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("SoftwareList",swRow);
				if (!dObject.isEmpty()) {
					swRow = dObject.getFirstRow("SoftwareList");
					String swName = (String)swRow.get("SOFTWARENAME");
					// operation 1 marks an added software, 3 a removed one
					if(operation == 1)
						addList.add(swName);
					else if(operation == 3)
						deleteList.add(swName);
				}
				else {
					logger.log(Level.SEVERE,"No sw details available for the softwareid : {0}",swId);
				}
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE,"Exception while fetching sw details after audit.",e);
			}
		}
		try
		{
			// Each attribute is set only when its list has entries; for example, a diff with two
			// operation-1 entries and no operation-3 entries sets only Sw_Added.
			if (addList.size()>0)
				request.setAttribute("Sw_Added", getSoftwareType(addList));
			if (deleteList.size()>0)
				request.setAttribute("Sw_Deleted", getSoftwareType(deleteList));
		}
		catch(Exception e){
			logger.log(Level.SEVERE,"Error occurred while trying to find software types for the softwares",e);
		}
	}

	/**
	 * Builds one select on SoftwareType joined to SoftwareList by SOFTWARETYPEID and filters with
	 * the names ORed together; for example, ["A","B"] gives SOFTWARENAME = A OR SOFTWARENAME = B.
	 * The result maps each name to its type. swList must be non-empty because of get(0);
	 * addAuditResult calls it only after checking the size.
	 */
	public HashMap getSoftwareType(ArrayList swList) throws Exception
	{
		Table table = new Table("SoftwareType");

		SelectQueryImpl selectQuery = new SelectQueryImpl(table);

		Column selectColumn1 = new Column("SoftwareList","SOFTWARENAME");
		Column selectColumn2 = new Column("SoftwareType","SOFTWARETYPE");
		Column selectColumn3 = new Column("SoftwareList","SOFTWAREID");
		Column selectColumn4 = new Column("SoftwareType","SOFTWARETYPEID");
		Column selectColumn5 = new Column("SoftwareList","SOFTWARETYPEID");

		selectQuery.addSelectColumn(selectColumn1);
		selectQuery.addSelectColumn(selectColumn2);
		selectQuery.addSelectColumn(selectColumn3);
		selectQuery.addSelectColumn(selectColumn4);
		selectQuery.addSelectColumn(selectColumn5);

		Join join = new Join("SoftwareType", "SoftwareList", new String[]{"SOFTWARETYPEID"}, new String[]{"SOFTWARETYPEID"}, 2);
		selectQuery.addJoin(join);
		Column column=new Column("SoftwareList","SOFTWARENAME");
		Criteria criteria=new Criteria(column,swList.get(0),0); // To check wheather the field is equal to the value
		for(int i=1;i<=swList.size()-1;i++){
			logger.log(Level.INFO,"The SW Element is  :::{0}",swList.get(i));
			Criteria orCriteria=new Criteria(column,swList.get(i),0);
			logger.log(Level.INFO,"The or criteria object is :::: {0}",orCriteria);
			criteria=criteria.or(orCriteria);
		}
		selectQuery.setCriteria(criteria);
		logger.log(Level.INFO,"The selectquery  object for wsscan is :::: {0}",selectQuery);
		DataObject wsDo=ResourcesUtil.getInstance().getPersistenceRemote().get(selectQuery);

		HashMap hashMap=new HashMap();
		// Each SoftwareList row finds its type row inside the same result by SOFTWARETYPEID; when
		// two rows share a name, the later put overwrites the earlier one, so the map holds one
		// type per name.
		Iterator namesIterator= wsDo.getRows("SoftwareList");
		while(namesIterator.hasNext()){
			Row namesRow=(Row)namesIterator.next();
			Row typePk=new Row("SoftwareType");
			typePk.set("SOFTWARETYPEID",namesRow.get("SOFTWARETYPEID"));
			Row typesRow= wsDo.getFirstRow("SoftwareType",typePk);
			hashMap.put(namesRow.get("SOFTWARENAME"),typesRow.get("SOFTWARETYPE"));
		}

		return hashMap;
	}
}
