/*
 * Struts action behind the contract list page. execute first fills the status drop-down, then acts
 * on the first flag the ContractViewForm carries: new or edit forwards to newContract, while
 * delete removes the checked contracts and their attachments. It then builds the list model,
 * either as a status view from getDisplayModel or, when forwardedFrom is present, as a keyword
 * search. The model and its page range go into the request, and any failure becomes a failure
 * message while the page still forwards to contractListView.
 */
package com.adventnet.servicedesk.contract.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.contract.form.ContractViewForm;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action that lists maintenance contracts and handles the new, edit and delete requests.
 */
public final class ContractViewAction extends Action {
    private static Logger logger = Logger.getLogger(ContractViewAction.class.getName());
    
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
	
    	// The whole body sits in one try block, so any exception thrown while building or paging
    	// the model ends in the generic failure message and the list forward.
    	try
	{
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contracts"));
        request.setAttribute("searchModule", "Contract");
	
        ContractViewForm f = (ContractViewForm) form;
        // The TreeMap maps status keys to localized labels, ordered by CompareImpl, and is exposed
        // as statusArrayList for the drop-down.
        TreeMap hash = getAllContractStatus(request);
        ServiceDeskUtil.getAsArrayListTM(hash, request, "statusArrayList");
        String status = f.getStatus();
        // With no status chosen, the open-contracts view is the default, and it is written back so
        // the form shows it as selected.
        if(status == null)
        {
		status = "Open_Contract";
		f.setStatus(status);
		f.setStatus(status);
        }
        logger.log(Level.FINE, " status {0}", status);
        String newContract = f.getNewContract();
        logger.log(Level.FINE, " newContract {0}", newContract);
        // The flags are checked in the order new, edit, delete. New and edit return at once
        // without building the list; delete falls through to the listing.
        if(newContract != null)
        {
		// Clears contractID so the newContract forward receives none; the edit branch below passes
		// the form's ID instead.
		request.setAttribute("contractID",null);
		return mapping.findForward("newContract");
        }
        String editContract = f.getEditContract();
        logger.log(Level.FINE, " editContract {0}", editContract);
        if(editContract != null)
        {
		String contractID = f.getContractID();
		request.setAttribute("contractID",contractID);
		return mapping.findForward("newContract");
        }
        String deleteContract = f.getDeleteContract();
        logger.log(Level.FINE, " deleteContract {0}", deleteContract);
        if(deleteContract != null)
        {
		// The checked IDs are read and then the form's array is emptied, so the redisplayed list
		// starts with no selection.
		String[] checkbox = f.getCheckbox(); 
		String[] temp = new String[0];
		f.setCheckbox(temp);
		if(checkbox != null)
		{
			try{
					// Contracts are deleted one at a time. A failure partway leaves the earlier
					// ones deleted and skips the rest, and the success message is added only after
					// every one succeeds.
					for(int i=0;i<checkbox.length;i++)
					{
						logger.log(Level.FINE, "The selected request id is {0}", checkbox[i]);
						// new Long throws NumberFormatException for a non-numeric ID, which lands
						// in the generic catch below.
						Criteria criteria  = new Criteria(new Column("MaintenanceContract", "CONTRACTID"),new Long(checkbox[i]), 0);
						// Attachment IDs are read before the contract row goes, while the join from the
						// contract to them can still be queried; the attachments go once the row is deleted.
						ArrayList attachIDs = getContractAttachmentIDs(new Long(checkbox[i]));
						ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
						for(int k=0;k<attachIDs.size();k++)
						{
							AttachmentUtil.getInstance().deleteAttachments((Long)attachIDs.get(k));
						}
					}
					String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.delSuccess");
					ServiceDeskUtil.addSuccessMessage(request, message);
			   }
			   catch(DataAccessException dae)
			   {
			   	logger.log(Level.SEVERE, "Exception occurred while deleting contract.", dae);
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", "Contract does not exist. Probably it could have been deleted."); 
					ht.put("ER_ROW_IS_REFERENCED", "Contract is being used by a module. Hence cannot delete it.");
					ht.put("Default_Message", "Error occurred while deleting contract.");
					// Messages keyed by error name are handed, together with the
					// DataAccessException's error code, to AssetUtil.handleException to report the
					// failure.
					AssetUtil.handleException(dae.getErrorCode(), request, ht);
			
			   }
			   catch(Exception e){
					logger.log(Level.SEVERE, "Exception occurred while deleting contract.", e);
			   		String fmessage = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.delFailure");
					ServiceDeskUtil.addFailureMessage(request, fmessage, true);
				}
		}
		f.setDeleteContract(null);
        }
        // The search term comes from a request attribute set earlier in the request, or else from
        // the request parameter. It is re-exported as an attribute for the page.
        String forwardedFrom = (String)request.getAttribute("forwardedFrom");
	if(forwardedFrom == null)
	{
		forwardedFrom = request.getParameter("forwardedFrom");
	}
        logger.log(Level.FINE, " forwardedFrom {0}", forwardedFrom);
		
        logger.log(Level.FINE,"IS_FIRST ------- {0}", request.getAttribute("IS_FIRST"));
        logger.log(Level.FINE,"FROM_INDEX ------- {0}", request.getAttribute("FROM_INDEX"));
        logger.log(Level.FINE,"TO_INDEX ------- {0}", request.getAttribute("TO_INDEX"));
        
	Criteria criteria = null;
	SelectQueryUtil sqUtil = SelectQueryUtil.getInstance();
	CVTableModelImpl model = null;
	// Without a search term the list is the status view. With one, the keyword search replaces it
	// and the status filter plays no part.
	if(forwardedFrom == null)
	{   
		model = getDisplayModel(status);
	}
	else
	{
	    // A numeric term is also matched against the contract ID. For a non-numeric term new Long
	    // throws here, the exception is swallowed, and criteria stays null.
	    try
		{
			Long contractId = new Long(forwardedFrom);
			criteria = new Criteria(new Column("MaintenanceContract","CONTRACTID"), contractId, 0);
		}
		catch(Exception nume){  }
		
		// The term is wrapped in asterisks and compared, with code 2 and the false flag, against
		// contract name, status name, organization name, user first name and asset name, all ORed.
		// For input 42, the ID criterion comes first and the five keyword criteria are ORed onto
		// it.
		String keyword = "*"+forwardedFrom+"*";
		Criteria c1 = new Criteria(new Column("MaintenanceContract","CONTRACTNAME"), keyword, 2,false);
		if(criteria == null)
		{
			criteria = c1;
		}
		else
		{
			criteria = criteria.or(c1);
		}
		c1 = new Criteria(new Column("ContractStatus","STATUSNAME"), keyword, 2,false);
		criteria = criteria.or(c1);
		c1 = new Criteria(new Column("AaaOrganization","NAME"), keyword, 2,false);
		criteria = criteria.or(c1);
		c1 = new Criteria(new Column("AaaUser","FIRST_NAME"), keyword, 2,false);
		criteria = criteria.or(c1);
		c1 = new Criteria(new Column("AssetDetails","ASSETNAME"), keyword, 2,false);
		criteria = criteria.or(c1);
		
	
		request.setAttribute("forwardedFrom", forwardedFrom);
		logger.log(Level.FINE, " criteria {0}", criteria);
		model = (CVTableModelImpl)sqUtil.getContractCVModel(criteria);
	}
		logger.log(Level.FINE,"modeeeeel : {0}", model);
		if(model != null)
		{
			request.setAttribute("listContract", model);

		}
	
		
		// FROM_INDEX and TO_INDEX, when set earlier in the request, choose the page shown;
		// otherwise the model's own start and end indices are applied again. A FROM_INDEX without
		// a TO_INDEX makes new Long throw, which lands in the outer catch.
		String startIndex = (String)request.getAttribute("FROM_INDEX");
		String endIndex = (String)request.getAttribute("TO_INDEX");
		if(startIndex != null)
		{
			logger.log(Level.FINE, "Setting range startIndex {0} <--> endIndex {1}", new Object[]{startIndex, endIndex});		
		    model.showRange(new Long(startIndex), new Long(endIndex));
		}
		else
		{
			logger.log(Level.FINE, "startIndex - {0}",(new Long(model.getStartIndex())));
			logger.log(Level.FINE, "endIndex - {0}", (new Long(model.getEndIndex())));	            
			model.showRange(model.getStartIndex(), model.getEndIndex());
		}
	// The only page-size option offered to the view is 25.
	ArrayList ar = new ArrayList();
	ar.add("25");
	request.setAttribute("optionsList", ar);
}
catch(Exception e)
{
	String Fmessage1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.opFailure");
	logger.log(Level.SEVERE, Fmessage1, e);
	ServiceDeskUtil.addFailureMessage(request, Fmessage1, true);
}
return mapping.findForward("contractListView");
}

/**
 * Keys are the status values that getDisplayModel checks. Values are labels from the request's
 * resource bundle, so the drop-down is localized.
 */
private TreeMap getAllContractStatus(HttpServletRequest request) throws Exception
{
	TreeMap viewList = new TreeMap(new CompareImpl());
	String sel0 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel0");
	String sel1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel1");
	String sel2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel2");							
	String sel3 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel3");
	String sel4 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel4");
	viewList.put("Open_Contract", sel0);
	viewList.put("All_Expired_Contract", sel1);
	viewList.put("Recent_Expired_Contract", sel2);
	viewList.put("Contract_Expiring_In_7days", sel3);
	viewList.put("Contract_Expiring_In_30days", sel4);
	logger.log(Level.FINE, " getAllContractStatus {0}", viewList);
	return viewList;
}

private Criteria getCriteria(String[] checkbox)
{
	Criteria criteria = null;
	for(int i=0;i<checkbox.length;i++)
	{
		logger.log(Level.FINE, "The selected request id is {0}", checkbox[i]);
		Criteria c = new Criteria(new Column("MaintenanceContract", "CONTRACTID"), new Long(checkbox[i]), 0);
		if(criteria != null)
		{
			criteria = criteria.or(c);
		}
		else
		{
			criteria = c;
		}
	}
	logger.log(Level.FINE, " criteria {0}", criteria);
	return criteria;
}
/**
 * Builds a criteria on MaintenanceContract.STATUSID, looking the ID up by status name (Active or
 * Expired). For the recent and expiring views it is narrowed by TODATE against a date offset from
 * now. A null status returns null, and an unknown key passes null criteria to getContractCVModel.
 */
public CVTableModelImpl getDisplayModel(String status) throws Exception
{

					Criteria criteria = null;
					if(status == null){
						return null;
					}
					if(status.equals("Open_Contract"))
					{
						Integer statusID = (Integer)DBUtilities.getInstance().getResultObject("ContractStatus",new Criteria(new Column("ContractStatus","STATUSNAME"),"Active",0),"STATUSID");
			    	
						criteria = new Criteria(new Column("MaintenanceContract","STATUSID"),statusID,0);
					}
					if(status.equals("All_Expired_Contract"))
					{
						Integer statusID = (Integer)DBUtilities.getInstance().getResultObject("ContractStatus",new Criteria(new Column("ContractStatus","STATUSNAME"),"Expired",0),"STATUSID");
			    	
						criteria = new Criteria(new Column("MaintenanceContract","STATUSID"),statusID,0);

					}
					if(status.equals("Recent_Expired_Contract"))
					{
						// Subtracting 7 from DAY_OF_MONTH relies on Calendar's default lenient
						// mode. On the 3rd the field becomes -4, which rolls back into the
						// previous month, so the cutoff is seven days earlier at the current time
						// of day.
						Calendar cal = Calendar.getInstance( Locale.US );	
						logger.log(Level.FINE,"DAY_OF_MONTH "+cal.get(Calendar.DAY_OF_MONTH));
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 7);
						long time = cal.getTimeInMillis();
						logger.log(Level.FINE,"Date : " + cal.getTime());	
						Integer statusID = (Integer)DBUtilities.getInstance().getResultObject("ContractStatus",new Criteria(new Column("ContractStatus","STATUSNAME"),"Expired",0),"STATUSID");
						criteria = new Criteria(new Column("MaintenanceContract","STATUSID"),statusID,0);
						// ANDed with the status criteria, so a row must match both Expired and the
						// TODATE condition against the cutoff.
						Criteria criteria1 = new Criteria(new Column("MaintenanceContract","TODATE"),new Long(time),5);
						criteria = criteria.and(criteria1);
					}
					if(status.equals("Contract_Expiring_In_7days"))
					{
						Calendar cal = Calendar.getInstance( Locale.US );	
						logger.log(Level.FINE,"DAY_OF_MONTH "+cal.get(Calendar.DAY_OF_MONTH));
						// The same lenient rollover moves the date forward: adding 7 on the 28th
						// of a 30-day month gives 35, which lands on the 5th of the next month.
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 7);
						long time = cal.getTimeInMillis();
						logger.log(Level.FINE,"Date : " + cal.getTime());	
						
						Integer statusID = (Integer)DBUtilities.getInstance().getResultObject("ContractStatus",new Criteria(new Column("ContractStatus","STATUSNAME"),"Active",0),"STATUSID");
						criteria = new Criteria(new Column("MaintenanceContract","STATUSID"),statusID,0);
						Criteria criteria1 = new Criteria(new Column("MaintenanceContract","TODATE"),new Long(time),7);
						criteria = criteria.and(criteria1);

					}
					if(status.equals("Contract_Expiring_In_30days"))
					{
						Calendar cal = Calendar.getInstance( Locale.US );	
						logger.log(Level.FINE,"DAY_OF_MONTH "+cal.get(Calendar.DAY_OF_MONTH));
						// Same shape as the seven-day view; only the cutoff is thirty days ahead.
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 30);
						long day = cal.getTimeInMillis();
						logger.log(Level.FINE,"Date : " + cal.getTime());	
			    	
						Integer statusID = (Integer)DBUtilities.getInstance().getResultObject("ContractStatus",new Criteria(new Column("ContractStatus","STATUSNAME"),"Active",0),"STATUSID");
						criteria = new Criteria(new Column("MaintenanceContract","STATUSID"),statusID,0);
						Criteria criteria1 = new Criteria(new Column("MaintenanceContract","TODATE"),new Long(day),7);
						criteria = criteria.and(criteria1);

					}
					// Every status view goes through the same getContractCVModel call that the
					// keyword search uses.
					CVTableModelImpl model = (CVTableModelImpl)SelectQueryUtil.getInstance().getContractCVModel(criteria);
			return model;
}

/**
 * Returns the IDs of every attachment linked to the contract through ContractAttachment. An unknown
 * contract ID gives an empty result and only prints a message; nothing is thrown.
 */
private ArrayList getContractAttachmentIDs(Long contractID) throws Exception 
{
	// Only ContractAttachment columns are selected, and the criteria limits the join to the one
	// contract.
	SelectQueryImpl sql = new SelectQueryImpl(new Table("MaintenanceContract"));
	Join j = new Join("MaintenanceContract","ContractAttachment",new String[]{"CONTRACTID"},new String[]{"CONTRACTID"},1);
	sql.addJoin(j);
	sql.addSelectColumn(new Column("ContractAttachment","CONTRACTID"));
	sql.addSelectColumn(new Column("ContractAttachment","ATTACHMENTID"));
	sql.setCriteria(new Criteria(new Column("MaintenanceContract","CONTRACTID"),contractID,0));
	DataObject contractDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
	System.out.println("contractDO "+contractDO);
	ArrayList ids = new ArrayList();
	// A result that holds no ContractAttachment table also leaves the list empty. The caller casts
	// each collected ATTACHMENTID to Long.
	if(contractDO.isEmpty())
	{
		System.out.println("Throw exception here");		
	}
	else if(contractDO.containsTable("ContractAttachment"))
    {
		Iterator it = contractDO.get("ContractAttachment","ATTACHMENTID");
		while(it.hasNext())
        {
			ids.add(it.next());
		}
	}
	return ids;
}
}
