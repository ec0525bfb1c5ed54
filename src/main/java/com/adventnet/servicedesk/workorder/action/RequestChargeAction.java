/*
 * A Struts action that picks its work from the rcMode parameter. The modes new_cost and edit_cost
 * pass the bound RequestChargeForm to WorkOrderUtil. The mode delete_cost removes the charge here
 * and then adjusts the usage figures of the service contract linked to the work order. Any other
 * mode fills the form and request attributes through setData, using getDataObjectForRC and
 * getAllTechniciansCost. Except after a delete, every path then loads the time-entry user-defined
 * fields and forwards to showRequestCostPage.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.servicedesk.workorder.form.RequestChargeForm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This Action handles the request charge (time entry) requests like add,
 * edit, update and delete.
 */
public final class RequestChargeAction extends Action
{
	/**
	 * Shared by all requests, since Struts reuses one action instance; it only records progress
	 * and failures.
	 */
	private static Logger logger =  Logger.getLogger(RequestChargeAction.class.getName());
	
	/**
	 * Each mode catches its own exceptions and reports them through the operationFaild attribute
	 * and a localized failure message instead of throwing. Only delete_cost returns early, to
	 * showWOListPage. All other modes fall through to the shared user-defined-field block below.
	 */
	public ActionForward execute(ActionMapping map,ActionForm form,HttpServletRequest req,HttpServletResponse res) throws Exception
	{
		// rcMode selects the branch. RCID, when present, is the time entry whose user-defined
		// field values are loaded at the end.
		String mode = req.getParameter("rcMode");		
		String reqtimeEntryId = req.getParameter("RCID");
		RequestChargeForm f = (RequestChargeForm)form;
		// The charge ID is read from the bound form, not from RCID; the delete branch uses this
		// value to find the row.
		String timeEntryId = f.getRequestCostID();
		logger.log(Level.INFO, "The timeEntry Id iss"+timeEntryId);
		
		if("new_cost".equals(mode))
		{
			try
			{
				WorkOrderUtil.getInstance().addRequestCharges(req,f);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				req.setAttribute("operationFaild","Unable to add request charges");
				logger.log(Level.SEVERE,"problem in adding new request cost entry",e);
				ServiceDeskUtil.addFailureMessage(req,ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.requests.viewrequest.requesterrmsg"),true);
			}
		}
		else if("edit_cost".equals(mode))
		{
			try
			{
				WorkOrderUtil.getInstance().updateRequestCharges(req, f);
				// Lets the result page tell an update apart from an add.
				req.setAttribute("action","edit");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				req.setAttribute("operationFaild","Unable to update request charge");
				logger.log(Level.SEVERE,"problem in updating request charge entry",e);
				ServiceDeskUtil.addFailureMessage(req,ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.requests.viewrequest.requesterrmsg"),true);
			}
		}
		else if ("delete_cost".equals(mode))
		{
			try
			{
				// The work order ID and the stored work time must be read before the row is
				// deleted below, because after that this criteria matches nothing.
				Criteria critwork = new Criteria(new Column("RequestCharges","REQUESTCHARGEID"), f.getRequestCostID() , 0);
				Long workID = (Long) DBUtilities.getInstance().getResultObject("RequestCharges",critwork,"WORKORDERID");
				logger.log(Level.INFO," workID "+workID);
				
				// The work time stored on the charge, held in milliseconds as setData's hour and
				// minute split shows; the hour-based contract deduction uses it.
				Long prevhrs = (Long) DBUtilities.getInstance().getResultObject("RequestCharges",critwork,"MM2COMPLETEREQUEST");
				logger.log(Level.INFO," prevhrs "+prevhrs);
				
				// Set to "true" only when the query below returns no row; it controls both the
				// extra delete and the incident counter decrement.
				String isdelete = null;
					
								// Joins each charge to its technician rows and filters by the same
								// work order ID, by this charge's ID and by a technician value of
								// "0". The charge and technician filters use comparison code 1,
								// the work order filter code 0.
								SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("RequestCharges"));
								Join join1 = new Join("RequestCharges","RCTechnicianIDs",new String[] { "REQUESTCHARGEID" }, new String[] {"REQUESTCHARGEID"}, 1);
								logger.log(Level.INFO," join1 "+join1);
									
								sqImpl.addJoin(join1);
									
								sqImpl.addSelectColumn(new Column("RequestCharges", "REQUESTCHARGEID"));
								sqImpl.addSelectColumn(new Column("RequestCharges", "WORKORDERID"));
								sqImpl.addSelectColumn(new Column("RCTechnicianIDs", "TECHNICIANID"));		

								Criteria contractcriteria1 = new Criteria(new Column("RequestCharges", "WORKORDERID"), workID,0);
								Criteria contractcriteria2 = new Criteria(new Column("RequestCharges", "REQUESTCHARGEID"), f.getRequestCostID(), 1);
								Criteria contractcriteria3 = new Criteria(new Column("RCTechnicianIDs", "TECHNICIANID"), "0", 1);
								Criteria contractcriteria4 = contractcriteria1.and(contractcriteria2);
								Criteria contractcriteria5 = contractcriteria3.and(contractcriteria4);
									
								logger.log(Level.INFO," contractcriteria5 "+contractcriteria5);
								
								sqImpl.setCriteria(contractcriteria5);
								logger.log(Level.INFO," sqImpl "+sqImpl);
								DataObject reqchrgDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
								logger.log(Level.INFO," reqchrgDO "+reqchrgDO);
								
								// Only the last row's ID is kept; what matters is whether any row
								// came back at all.
								Iterator reqchrgRows = reqchrgDO.getRows("RequestCharges");
								Long reqchrgID = null;
								while (reqchrgRows.hasNext())
								{
									logger.log(Level.INFO,"Inside reqchrgDO list loop");
									Row row = (Row)reqchrgRows.next();
									reqchrgID = (Long) row.get("REQUESTCHARGEID");
								}
								logger.log(Level.INFO," reqchrgID "+reqchrgID);
								
								if(reqchrgID != null && !reqchrgID.equals(""))
								{
									isdelete = "false";
								}
								else
								{
									isdelete = "true";
								}
								
								// Reached only when the first query found nothing. The second
								// query then looks on the same work order for charge rows whose
								// technician value is "0", but with comparison code 0 where the
								// first query used 1.
								if(isdelete != null && !isdelete.equals("") && isdelete.equals("true"))
								{
													SelectQueryImpl sqImpl1 = new SelectQueryImpl(new Table("RequestCharges"));
													Join join2 = new Join("RequestCharges","RCTechnicianIDs",new String[] { "REQUESTCHARGEID" }, new String[] {"REQUESTCHARGEID"}, 1);
													logger.log(Level.INFO," join2 "+join2);
														
													sqImpl1.addJoin(join2);
														
													sqImpl1.addSelectColumn(new Column("RequestCharges", "REQUESTCHARGEID"));

													Criteria contractcriteria11 = new Criteria(new Column("RequestCharges", "WORKORDERID"), workID,0);
													Criteria contractcriteria21 = new Criteria(new Column("RCTechnicianIDs", "TECHNICIANID"), "0", 0);
													Criteria contractcriteria31 = contractcriteria11.and(contractcriteria21);
														
													logger.log(Level.INFO," contractcriteria31 "+contractcriteria31);
													
													sqImpl1.setCriteria(contractcriteria31);
													logger.log(Level.INFO," sqImpl1 "+sqImpl1);
													DataObject reqchrgDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl1);
													logger.log(Level.INFO," reqchrgDO1 "+reqchrgDO1);
													
													// Like the first loop, this keeps only the last
													// matching charge ID, so at most one extra charge
													// row is deleted below.
													Iterator reqchrgRows1 = reqchrgDO1.getRows("RequestCharges");
													Long reqchrgID1 = null;
													while (reqchrgRows1.hasNext())
													{
														logger.log(Level.INFO,"Inside reqchrgDO1 list loop");
														Row row1 = (Row)reqchrgRows1.next();
														reqchrgID1 = (Long) row1.get("REQUESTCHARGEID");
													}
													logger.log(Level.INFO," reqchrgID1 "+reqchrgID1);
													
													if(reqchrgID1 != null && !reqchrgID1.equals(""))
													{
														Criteria crt1 = new Criteria(new Column("RequestCharges","REQUESTCHARGEID"), reqchrgID1 , 0);
														ResourcesUtil.getInstance().getPersistenceRemote().delete(crt1);	
													}
								}
				
				// Deletes the requested charge itself, whichever way the isdelete check went.
				ResourcesUtil.getInstance().getPersistenceRemote().delete(critwork);
					
					Long contractID = null;
					Long supportPlanTypeID = null; 
					// Walks from work order to contract to support plan to plan type, one
					// getResultObject lookup per step; each ID feeds the next criteria.
					if(workID != null && !workID.equals(""))
					{
							Criteria contractcrit = new Criteria(new Column("WorkOrder_Contract", "WORKORDERID"), workID, 0);
							contractID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Contract",contractcrit, "CONTRACTID");
							logger.log(Level.INFO," contractID "+contractID);
							
							Criteria contractcrit1 = new Criteria(new Column("ServiceContract", "CONTRACTID"), contractID, 0);
							Long supportPlanID = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1, "SUPPORTPLAN_ID");
							logger.log(Level.INFO," supportPlanID "+supportPlanID);
							
							Criteria contractcrit2 = new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"), supportPlanID, 0);
							supportPlanTypeID = (Long) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2, "SUPPORTPLANTYPEID");
							logger.log(Level.INFO," supportPlanTypeID "+supportPlanTypeID);
							
					}		
								
					
					// Contract usage is adjusted only when the work order has a contract and its
					// plan type is 1 (hour based) or 2 (incident based). Type 3 and plans without
					// a type leave the cost row untouched.
					if(contractID != null && !contractID.equals(""))
					{
						logger.log(Level.INFO," If ContractId is not null ");
						if(supportPlanTypeID != null && !supportPlanTypeID.equals("") && (supportPlanTypeID == 1L || supportPlanTypeID == 2L))
						{
							logger.log(Level.INFO," If supportPlanTypeID is not null ");
							
									// HOURS_USED and INCIDENT_USED are read as single values;
									// editCostDO holds the full ServiceContractCost row that will
									// be written back.
									Criteria contractcrit4 = new Criteria(new Column("ServiceContractCost", "CONTRACTID"), contractID, 0);
									Long hoursUsed = (Long) DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4, "HOURS_USED");
									Long incidentUsed  = (Long) DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4, "INCIDENT_USED");
									
									logger.log(Level.INFO," hoursUsed "+hoursUsed);
									logger.log(Level.INFO," incidentUsed "+incidentUsed);
									
									DataObject editCostDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ServiceContractCost", contractcrit4);
									logger.log(Level.INFO," editServiceContractCost editCostDO "+ editCostDO);
									
									if(supportPlanTypeID == 1L)
									{
											logger.log(Level.INFO," If supportPlanType is Hour Based ");
											// The deleted entry's time is subtracted only when
											// both values are present and hoursUsed is non-zero.
											// Example: hoursUsed 7200000 and prevhrs 1800000 leave
											// 5400000.
											if(hoursUsed != null && !hoursUsed.equals("") && hoursUsed != 0L && prevhrs != null && !prevhrs.equals(""))
											{
													// Clamping keeps the result at zero or above. For
													// example, hoursUsed 3600000 and prevhrs 5400000
													// give prevhrs 3600000 and a result of 0.
													if(prevhrs > hoursUsed)
													{
														logger.log(Level.INFO," If prevhrs is greater than hoursUsed");
														prevhrs =hoursUsed;
													}
												
													logger.log(Level.INFO," If hoursUsed and prevhrs is not null");
													 hoursUsed = hoursUsed - prevhrs;	
											}
											logger.log(Level.INFO," hoursUsed final "+hoursUsed);
											editCostDO.set("ServiceContractCost", "HOURS_USED", hoursUsed);
									}
									else if(supportPlanTypeID == 2L)
									{
										logger.log(Level.INFO," If supportPlanType is Incident Based ");
										// One incident is given back only when the first query
										// found no matching row. A null or zero counter is written
										// back as it is.
										if(isdelete != null && !isdelete.equals("") && isdelete.equals("true"))
										{
											if(incidentUsed != null && !incidentUsed.equals("") && incidentUsed != 0L)
											{
												logger.log(Level.INFO," If incidentUsed is not null");
													Long incidentUsedBefore = incidentUsed;
													incidentUsed = incidentUsed -1;
											}
											
											logger.log(Level.INFO," incidentUsed  final"+incidentUsed);
											editCostDO.set("ServiceContractCost", "INCIDENT_USED", incidentUsed);
										}
										else
										{
											// Without the decrement, the unchanged counter is
											// written back so the update below still carries the
											// same row.
											editCostDO.set("ServiceContractCost", "INCIDENT_USED", incidentUsed);
										}
									}
									// A single update writes whichever counter the branch above
									// changed.
									ResourcesUtil.getInstance().getPersistenceRemote().update(editCostDO);
							
						}				
					}
					
					
			}
			catch(Exception e)
			{
				e.printStackTrace();
				req.setAttribute("operationFaild","Unable to delete this request charge");
				logger.log(Level.SEVERE,"problem in deleting request charge entry",e);
				ServiceDeskUtil.addFailureMessage(req,ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.requests.viewrequest.requesterrmsg"),true);
			}
			// Delete always returns to the work order list, even after a caught failure, so the
			// charge form is not shown.
			return map.findForward("showWOListPage");		
		}
		else
		{
			// Only modes other than the three cost operations prepare the form; after an add or
			// update the page relies on the form as submitted.
			setData(f,req,form);	
		}
		
		try
		{
			//Get the Time Entry User Defined fields, with their values when a time entry ID is given
			Vector udfFields = null;
			System.out.println("The reqtimeEntryId  is "+reqtimeEntryId);
			// With an RCID the fields come with that entry's saved values; without one only the
			// field definitions are loaded, as for a new entry.
			if(reqtimeEntryId !=null){
				System.out.println("Inside getUDFWithVCalues");
				udfFields	= ServiceDeskUtil.getInstance().getUDFWithValues("TimeEntry_Fields",reqtimeEntryId);
			}
			else{
			udfFields	= ServiceDeskUtil.getInstance().getUserDefinedFields("TimeEntry_Fields");
			}
			// The attribute is set only when at least one field is defined, so an empty list
			// leaves it absent.
			if(udfFields.size()>0){
					req.setAttribute("timeEntryUDFProps",udfFields);
			}
		}catch(Exception e){
			ServiceDeskUtil.addFailureMessage(req,ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.admin.product.addproduct.failure.udf"),true);
			logger.log(Level.SEVERE,"Error while fetching the Time Entry User Defined fields : ",e);
		}
		
		return map.findForward("showRequestCostPage");
	}

    
    /**
     * Turns an hour and minute pair into milliseconds, treating either null part as zero. Example:
     * 2 hours and 30 minutes give 150 minutes and then 9000000.
     */
    private Long getMilliSeconds(Long hrs,Long mins){ 
		long tmins = 0;
		if ( hrs!= null )
			tmins = hrs * 60L ;
		if ( mins != null)
			tmins += mins;
		return new Long((tmins * 60L * 1000L));
	}
    
    
    /**
     * Fills the form and request attributes for the charge page. With rcMode editRC it loads the
     * stored charge through getDataObjectForRC; otherwise it starts a new entry from the
     * technicianID and workOrderID parameters. It then adds defaults, technician and charge type
     * lists, and contract details. Any exception is only printed, so the attributes set up to that
     * point are all the page gets.
     */
    private void setData(RequestChargeForm f, HttpServletRequest req, ActionForm form)
	{
		try
		{
			String mode = req.getParameter("rcMode");
			String createdBy = null;
			String workOrderID = req.getParameter("workOrderID");
			String requestCostID = null;
			// "0" and "-1" mark created and executed times that no stored row has supplied; later
			// code replaces them with the current time.
			String createdTime = "0";
			String costperhour = null;
			String cost = null;
			String addCost = null;
			String name = null;
			String executedTime = "-1";
			String time = null;
			String title=null;
			String workHours = null;
			
			Long contractID = null;
			String contractName =null;
			String supportPlanName =null;
		    Double contractcostperhour =null;
		    Double costperincident =null;
		    String supportPlanTypeName=null;
		    Long supportPlanTypeID=null;
			if (mode != null && mode.equals("editRC"))
			{
				requestCostID = req.getParameter("RCID");
				if(requestCostID != null)
				{
					// A non-numeric RCID makes new Long throw, which ends setData in the catch at
					// the bottom.
					DataObject dob = getDataObjectForRC(new Long (requestCostID));
					if(dob != null && dob.containsTable("RequestCharges"))
					{
						// getFirstValue reads the first joined row. A charge with several
						// technicians yields several rows, and only the first technician reaches
						// the form.
						Long rc_id = (Long)dob.getFirstValue("RequestCharges","REQUESTCHARGEID");
						f.setRequestCostID(rc_id.toString());
						Long cre_date =(Long)dob.getFirstValue("RequestCharges","DATETIME");
						createdTime = cre_date.toString();
						f.setCreatedTime(createdTime);
						Long cre_by =(Long)dob.getFirstValue("RequestCharges","OWNERID");
						f.setCreatedBy(cre_by.toString());
						
						Long req_Type =(Long)dob.getFirstValue("RequestCharges","REQUESTCHARGETYPEID");
						System.out.println("request Charge Type I do view is "+req_Type);
						if ( req_Type != null ) {
							f.setRequestType(req_Type.toString());
                    }
						// User-defined values are copied onto the form, which must also be a
						// UDFForm for the cast to succeed.
						Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("TimeEntry_Fields");
                    		if(udfVector.size()>0){
                    			ServiceDeskUtil.getInstance().setUDFColumValues("TimeEntry_Fields", udfVector,new Long (requestCostID),(UDFForm) form);
                    }
                    	    Double addCharge =(Double)dob.getFirstValue("RequestCharges","ADDCOST");
						f.setAddCost( addCharge.toString());
                    	    Double amount =(Double)dob.getFirstValue("RequestCharges","AMOUNT");
						f.setCost(amount.toString());
						
						Long exe_time =(Long)dob.getFirstValue("RequestCharges","EXECUTEDTIME");
						if ( exe_time != null ) {
							executedTime = exe_time.toString();
                    }
						
						Long w_id =(Long)dob.getFirstValue("WorkOrder","WORKORDERID");
						f.setWorkOrderID(w_id.toString());
						
						title =(String)dob.getFirstValue("WorkOrder","TITLE");
						f.setTitle(title);
						String desc =(String)dob.getFirstValue("RequestCharges","DESCRIPTION");
						if ( desc != null ){
                            // Stored descriptions keep line breaks as <BR>, so they are turned
                            // back into newlines for the text area.
                            desc=desc.replaceAll("<BR>", "\n");
                            f.setDescription(desc);
                    }
						
						// Splits the stored milliseconds into whole hours and the leftover
						// minutes, dropping seconds. Example: 5400000 ms gives 5400 s, 90 min, 1
						// hour and 30 minutes.
						Long workTime =(Long)dob.getFirstValue("RequestCharges","MM2COMPLETEREQUEST");
						long sec = workTime/1000l;
						long min = sec/60;
						long hours = min/60;
						min = min%60;
						
						f.setWorkMinutes(new Long(min).toString());
						f.setWorkHours(new Long(hours).toString());
						f.setEditWorkTime(workTime.toString());
					
						Long tech_id =(Long)dob.getFirstValue("AaaUser","USER_ID");
						f.setTechnicianID(tech_id.toString());
					
						String tech_name =(String)dob.getFirstValue("AaaUser","FIRST_NAME");
						f.setTechnicianName(tech_name);
					}					
				}
			}
			else
			{
				
				// For a new entry the technician is taken from the request only when supplied, so
				// a value already on the form is kept otherwise.
				String technicianID1 = req.getParameter("technicianID");
				if (technicianID1 != null)
				f.setTechnicianID(technicianID1);
				
				String woid = req.getParameter("workOrderID");
				f.setWorkOrderID(woid);
				
				// A missing or non-numeric workOrderID throws here and skips the rest of setData.
				Criteria crit_wo = new Criteria(new Column("WorkOrder","WORKORDERID"),new Long(woid),0);
				
				title = (String) DBUtilities.getInstance().getResultObject("WorkOrder",crit_wo,"TITLE");
				
				f.setTitle(title);
			}
			
			// Still "0" means no stored row set a creation time, so the current time is used.
			if("0".equals(createdTime))
				{
					java.util.Date dt = Calendar.getInstance(Locale.US).getTime();
					f.setCreatedTime(String.valueOf(dt.getTime()));
                }			
			
				req.setAttribute("createdTime",new Date(new Long(f.getCreatedTime()).longValue()));
                
				// A stored execution time is shown in dd MMM yyyy, HH:mm:ss form; otherwise the
				// current moment is shown in the same format.
				if(!"".equals(executedTime) && !"-1".equals(executedTime))
                {
                    f.setExecutedTime((new SimpleDateFormat("dd MMM yyyy, HH:mm:ss",Locale.US)).format(new Date(Long.parseLong(executedTime))));
                }
                else
                {
                    f.setExecutedTime((new SimpleDateFormat("dd MMM yyyy, HH:mm:ss",Locale.US)).format(new Date()));
                }
				
				// A new entry, or one whose owner is stored as -1, is credited to the logged-in
				// user taken from the session.
				if((f.getCreatedBy() == null) || (f.getCreatedBy().equals("-1")))
				{
					f.setCreatedBy(req.getSession().getAttribute("userID").toString());
                }
				String userName = ServiceDeskUtil.getInstance().getUserName(new Long(f.getCreatedBy()));
				req.setAttribute("createdBy",userName);
                
				req.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.header.requests"));
				Hashtable tech_name = ServiceDeskUtil.getInstance().getAllTechnician();
				ServiceDeskUtil.getInstance().getAsArrayList(tech_name,req,"techniciansName");
				
				// Maps each technician ID to an hourly cost so the page can price the chosen
				// technician.
				Hashtable tech_cost = getAllTechniciansCost();
				Hashtable reqType = DBUtilities.getInstance().getKeyValueListAsHashtable("RequestChargeType", null, "REQUESTCHARGETYPEID", "REQUESTCHARGETYPENAME");
				System.out.println("The Hahstable reqType is "+reqType);
				ServiceDeskUtil.getInstance().getAsArrayList(reqType,req,"reqTypeArrayList");
		
		String woIDch = f.getWorkOrderID();
				if(woIDch != null)
			{
				// The same chain of lookups as in the delete branch, reading names and both
				// contract rates in addition to the IDs.
				Criteria contractcrit = new Criteria(new Column("WorkOrder_Contract", "WORKORDERID"), woIDch, 0);
				contractID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Contract",contractcrit, "CONTRACTID");
				logger.log(Level.INFO," contractID "+contractID);
	
				Criteria contractcrit1 = new Criteria(new Column("ServiceContract", "CONTRACTID"), contractID, 0);
				contractName = (String) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1, "CONTRACTNAME");
				logger.log(Level.INFO," contractName "+contractName);
				
				Long supportPlanID = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1, "SUPPORTPLAN_ID");
				logger.log(Level.INFO," supportPlanID "+supportPlanID);
				
				Criteria contractcrit2 = new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"), supportPlanID, 0);
				supportPlanName = (String) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2, "SUPPORTPLANNAME");
				logger.log(Level.INFO," supportPlanName "+supportPlanName);
				
				supportPlanTypeID = (Long) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2, "SUPPORTPLANTYPEID");
				logger.log(Level.INFO," supportPlanTypeID "+supportPlanTypeID);
				
				Criteria contractcrit3 = new Criteria(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"), supportPlanTypeID, 0);
				supportPlanTypeName = (String) DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition",contractcrit3, "SUPPORTPLANTYPENAME");
				logger.log(Level.INFO," supportPlanTypeName "+supportPlanTypeName);
				
				Criteria contractcrit4 = new Criteria(new Column("ServiceContractCost", "CONTRACTID"), contractID, 0);
				contractcostperhour = (Double) DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4, "COSTPERHOUR");
				logger.log(Level.INFO," contractcostperhour "+contractcostperhour);
				
				 costperincident = (Double) DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4, "COSTPERINCIDENT");
				logger.log(Level.INFO," costperincident "+costperincident);
			}					
			
			// With a contract, costperhour depends on the plan type. Type 1 gives the hourly rate,
			// type 2 gives the per-incident rate under the same attribute name, and type 3 gives a
			// fixed "0.00". A marker attribute named after the type is also set.
			if(contractID != null)
			{
				String contractcostperhourst = contractcostperhour != null ? contractcostperhour.toString() : null;
				String costperincidentst = costperincident != null ? costperincident.toString() : null;
				
				String hourbased = "1";
				String incidentbased = "2";
				String fixed = "3";
				
				req.setAttribute("presentContract",contractID.toString());
				req.setAttribute("ContractName",contractName);
				req.setAttribute("supportPlanName",supportPlanName);
				req.setAttribute("supportPlanTypeName",supportPlanTypeName);
				req.setAttribute("supportPlanTypeID",supportPlanTypeID != null ? supportPlanTypeID.toString() : null);
				
				if(supportPlanTypeID != null && !supportPlanTypeID.equals("") && supportPlanTypeID == 1L)
				{
					logger.log(Level.INFO,"inside hourbased "+hourbased);
					req.setAttribute("hourbased",hourbased);
					req.setAttribute("costperhour",contractcostperhourst);
				}
				
				if(supportPlanTypeID != null && !supportPlanTypeID.equals("") && supportPlanTypeID == 2L)
				{
					logger.log(Level.INFO," inside incidentbased "+incidentbased);
					req.setAttribute("incidentbased",incidentbased);
					req.setAttribute("costperhour",costperincidentst);
				}
				if(supportPlanTypeID != null && !supportPlanTypeID.equals("") && supportPlanTypeID == 3L)
				{
					logger.log(Level.INFO," inside fixed "+fixed);
					req.setAttribute("fixed",fixed);
					req.setAttribute("costperhour","0.00");
				}
			}
			else
			{
				// Without a contract, the rate already on the form is passed through.
				req.setAttribute("costperhour",f.getCostperhour());
			}
			
			req.setAttribute("techniciansCost",tech_cost);
			req.setAttribute("requestCostID",f.getRequestCostID());
			req.setAttribute("workOrderID",f.getWorkOrderID());
			req.setAttribute("technicianID",f.getTechnicianID());
			req.setAttribute("requestCostID",f.getRequestCostID());
			req.setAttribute("description",f.getDescription());
			req.setAttribute("technicianName",f.getTechnicianName());
			req.setAttribute("workHours",f.getWorkHours());
			req.setAttribute("workMinutes",f.getWorkMinutes());
			req.setAttribute("addCost",f.getAddCost());
			req.setAttribute("cost",f.getCost());
			req.setAttribute("title",f.getTitle());
			req.setAttribute("editWorkTime",f.getEditWorkTime());
		}
		catch(Exception e)
		{   
			e.printStackTrace();
			System.out.println("Excepiton while fetching technicians. {0}");    
		}
	}

	/**
	 * Get all the technicians and their hourly cost 
	 * @return Hashtable - technicians with their cost..format -> technician id     cost per hour
	 * @throws Exception
	 */
	
	private Hashtable getAllTechniciansCost() throws Exception
	{
		// Builds the map from every HelpDeskCrew row, with IDs and costs both turned into strings.
		// A null cost becomes the text "null", and a repeated ID keeps its last cost. Failures are
		// printed and rethrown, so setData's catch ends the page setup.
		Hashtable tech_cost = new Hashtable();
		try
		{
			SelectQueryImpl sqi = new SelectQueryImpl(new Table("HelpDeskCrew"));
			sqi.addSelectColumn(new Column("HelpDeskCrew","*"));
			DataObject hdc = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
			if(!hdc.isEmpty() && hdc.containsTable("HelpDeskCrew"))
			{
				Iterator it = hdc.getRows("HelpDeskCrew");
				while(it.hasNext())
				{
					Row row = (Row)it.next();
					String id = String.valueOf(row.get("TECHNICIANID"));
					String cost = String.valueOf(row.get("COSTPERHOUR"));
					tech_cost.put(id,cost);
				}
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
			throw e;
		}
		return tech_cost;
	}
	
	/**
	 * Returns DataObject for the given request charge ID
	 * @param rcID
	 */
	public DataObject getDataObjectForRC(Long rcID) throws Exception
	{
		// Selects one charge with its work order title and its technicians' user IDs and first
		// names. RequestCharges is joined to WorkOrder, then to RCTechnicianIDs, then to AaaUser,
		// and the result is filtered by the given charge ID. setData reads the returned object
		// with getFirstValue.
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("RequestCharges"));
		Column col = new Column("RequestCharges","REQUESTCHARGEID");
	
		Join j1 = new Join("RequestCharges","WorkOrder", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 1);
		sqi.addJoin(j1);
		
		Range range = new Range(1, 0);
		sqi.setRange(range);
		
		sqi.addSelectColumn(new Column("RequestCharges","WORKORDERID","Woid"));
		sqi.addSelectColumn(new Column("RequestCharges","REQUESTCHARGEID","Rcid"));
		sqi.addSelectColumn(new Column("AaaUser","USER_ID","TechnicianID"));
		sqi.addSelectColumn(new Column("AaaUser","FIRST_NAME","TechnicianName"));
		sqi.addSelectColumn(new Column("RequestCharges","DESCRIPTION","Desc"));
		sqi.addSelectColumn(new Column("RequestCharges","MM2COMPLETEREQUEST","HHMM"));
		sqi.addSelectColumn(new Column("RequestCharges","AMOUNT","AMT"));
		sqi.addSelectColumn(new Column("RequestCharges","OWNERID","RequesterID"));
		sqi.addSelectColumn(new Column("RequestCharges","DATETIME","DateTime"));
		sqi.addSelectColumn(new Column("RequestCharges","EXECUTEDTIME"));
		sqi.addSelectColumn(new Column("RequestCharges","ADDCOST","ADDCOST"));
		sqi.addSelectColumn(new Column("RequestCharges","REQUESTCHARGETYPEID"));
		sqi.addSelectColumn(new Column("WorkOrder","WORKORDERID"));
		sqi.addSelectColumn(new Column("WorkOrder","TITLE"));
		
		String[]  baseTblCol2= {"REQUESTCHARGEID"};
		String[]  refTblCol2= {"REQUESTCHARGEID"};
		
		Join join2 = new Join("RequestCharges","RCTechnicianIDs", baseTblCol2, refTblCol2, 1);
		sqi.addJoin(join2);
		
		String[]  baseTblCol1= {"TECHNICIANID"};
		String[]  refTblCol1= {"USER_ID"};
		
		Join join1 = new Join("RCTechnicianIDs","AaaUser", baseTblCol1, refTblCol1, 1);
		sqi.addJoin(join1);

		col = new Column("RequestCharges","REQUESTCHARGEID");
		Criteria criteria = new Criteria(col,rcID,0);
		sqi.setCriteria(criteria);	

		DataObject dob = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
		return dob;
	}
	
}
