/*
 * Copies an existing request a chosen number of times when the form is submitted with submitCopy.
 * The source request is loaded once with its related tables. Each pass builds a new WorkOrder row
 * plus its state, description, thread, optional hold, queue and field rows in one data object and
 * adds it. It then copies the source's attachments onto the new id and records a COPY history
 * entry. The outcome is reported through request attributes, and the success forward is used in
 * every case.
 */
package com.adventnet.servicedesk.helpdesk;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class CopyWorkOrderAction extends Action
{
	
	/**
	 * Without submitCopy in the request nothing is copied and the method only forwards.
	 */
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request , HttpServletResponse response)
	{
		CopyWorkOrderForm f=(CopyWorkOrderForm)form;
		String workOrderID=f.getWorkOrderID();
		if(request.getParameter("submitCopy")!=null)
		{
	
		    	String noOfCopies=f.getNoOfCopies();
		    	Integer noc=null;
		    	Integer slaID=null;
		    	Long reqID=null; 
			try
			{
				// A non-numeric copy count throws here and lands in the catch, which sets
				// operationRes to Failed. A count of zero or less skips the loop but still reports
				// Success.
				noc=new Integer(noOfCopies);
				Criteria c=new Criteria(new Column("WorkOrder","WORKORDERID"),new Long(workOrderID),0);
				DataObject woDO=ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
				// If either table is missing from the loaded object, no copy is made and neither
				// operation attribute is set.
				if(woDO.containsTable("WorkOrder") && woDO.containsTable("WorkOrderStates"))			
				{
					reqID=(Long)woDO.getFirstValue("WorkOrder","REQUESTERID");
					slaID=(Integer)woDO.getFirstValue("WorkOrder","SLAID");
					for(int i=0;i<noc.intValue();i++)
					{
						// Each copy gets its own timestamp, reused for the created, last-updated,
						// due-by base, attachment and history times.
						long createdTime=System.currentTimeMillis();
						long dueByTime=0;
						// Without an SLA the due-by time stays 0.
						if(slaID != null)
							dueByTime=WorkOrderUtil.getInstance().getDueByTime(slaID, new Long(createdTime));
						DataObject woDONew=ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						Row woRow = new Row ("WorkOrder");
						woRow.set("REQUESTERID",reqID);
						woRow.set("CREATEDTIME",new Long(createdTime));
						woRow.set("LASTUPDATED",new Long(createdTime));	
						woRow.set("DUEBYTIME",new Long(dueByTime));
						woRow.set("COMPLETEDTIME",new Long(0));
						woRow.set("TIMESPENTONREQ",new Long(0));
						woRow.set("TITLE",woDO.getFirstValue("WorkOrder","TITLE"));
						woRow.set("DESCRIPTION",woDO.getFirstValue("WorkOrder","DESCRIPTION"));					
						woRow.set("MODEID",woDO.getFirstValue("WorkOrder","MODEID"));
						woRow.set("SLAID",slaID);
						woRow.set("WORKSTATIONID",woDO.getFirstValue("WorkOrder","WORKSTATIONID"));
						woRow.set("DEPTID",woDO.getFirstValue("WorkOrder","DEPTID"));
						woRow.set("SITEID",woDO.getFirstValue("WorkOrder","SITEID"));
						Long createdById = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
						if(createdById != null)
						{
							woRow.set("CREATEDBYID", createdById);    
						}
						else
						{
							woRow.set("CREATEDBYID", ServiceDeskUtil.getInstance().getSystemUser());
						}
						woDONew.addRow(woRow);
						
						// The state row is taken from the loaded source object and overwritten on
						// each pass. Columns not reset here, such as STATUSID, carry over from the
						// source.
						Row wosRow=woDO.getFirstRow("WorkOrderStates");
						wosRow.set("WORKORDERID",woRow.get("WORKORDERID"));
						wosRow.set("ISOVERDUE",new Boolean(false));	
						wosRow.set("ISESCALATED",new Boolean(false));
						wosRow.set("ISREAD",new Boolean(false));
						wosRow.set("NOTIFICATIONSTATUS","NO_REPLY");
						wosRow.set("SHOWNOTESTOTECH",new Boolean(false));	
						wosRow.set("APPR_STATUSID",null);
						woDONew.addRow(wosRow);
						
						Row woDesRow=woDO.getFirstRow("WorkOrderToDescription");
						woDesRow.set("WORKORDERID",woRow.get("WORKORDERID"));
						woDesRow.set("FULLDESCRIPTION",woDO.getFirstValue("WorkOrderToDescription","FULLDESCRIPTION"));					
						woDONew.addRow(woDesRow);

						Row woThdRow=new Row("WorkOrder_Threaded");
						woThdRow.set("THD_WOID",woRow.get("WORKORDERID"));
						woThdRow.set("WORKORDERID",woRow.get("WORKORDERID"));					
						woDONew.addRow(woThdRow);

						// When the carried-over status stops the clock, the copy starts with an
						// on-hold record beginning now.
						if(ServiceDeskUtil.getInstance().getStatusStopClock((Integer)wosRow.get("STATUSID")))
						{
							Row reqHoldRow = new Row("RequestOnHold");
							reqHoldRow.set("WORKORDERID", woRow.get("WORKORDERID"));
							reqHoldRow.set("STARTTIME", new Long(System.currentTimeMillis()));
							woDONew.addRow(reqHoldRow);
						}

						// Queue and field rows are copied only when the source has them.
						if(woDO.containsTable("WorkOrder_Queue"))
						{
							Long copiedQVal=(Long)woDO.getFirstValue("WorkOrder_Queue","QUEUEID");
							Row woQRow=new Row("WorkOrder_Queue");
							woQRow.set("WORKORDERID",woRow.get("WORKORDERID"));
							woQRow.set("QUEUEID",copiedQVal);
							woQRow.set("ISESCALATED",new Boolean(false));
							woQRow.set("CREATEDTIME",new Long(System.currentTimeMillis()));
							woDONew.addRow(woQRow);
						}
                                                if(woDO.containsTable("WorkOrder_Fields"))
                                                {
                                                        Row wofRow=woDO.getFirstRow("WorkOrder_Fields");
                                                        wofRow.set("WORKORDERID",woRow.get("WORKORDERID"));
                                                        woDONew.addRow(wofRow);
                                                }

						// add returns the stored object, and the new WORKORDERID is read from it.
						woDONew = ResourcesUtil.getInstance().getPersistenceRemote().add(woDONew);
						Long woIDNew = (Long)woDONew.getFirstValue("WorkOrder","WORKORDERID");						
		
						Vector attVec = new Vector();
						Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Request",new Long(workOrderID));
						Enumeration attKeys = attDetails.keys();
						String attachments = "";
						String attSize = "";
						// Builds comma-prefixed lists from each attachment's name and size, in the
						// Hashtable's key order. For attachments a.txt (10) and b.png (20) the
						// strings become ",a.txt,b.png" and ",10,20".
						for(int j=0; j<attDetails.size(); j++)
						{
							Long attID = (Long)attKeys.nextElement();
							ArrayList list = (ArrayList)attDetails.get(attID);
							String attachName = (String)list.get(0);
							attachments = attachments+","+attachName;
							attVec.add(attachName);					
							Integer attachSize = (Integer)list.get(1);	
							attSize = attSize+","+attachSize.toString();													
						}
						
						Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
						// Called even when the source has no attachments, with empty strings. The
						// file copy below runs only when there is at least one name.
						AttachmentUtil.getInstance().addAttachments(attachments, attSize, "Request", userID, woIDNew, new Long(createdTime));
						if(attVec.size()>0)
						{
							ServiceDeskUtil.getInstance().copyAttachments(attVec, createdTime, "Request", woIDNew, new Long(workOrderID));
						}
						
						
						
						// The history entry is stored in a separate add, after the copy itself has
						// already been stored.
						Row historyRow = new Row("WorkOrderHistory");
						historyRow.set("WORKORDERID",woRow.get("WORKORDERID"));
						historyRow.set("OPERATIONOWNERID",userID);
						historyRow.set("OPERATION", "COPY");
						historyRow.set("OPERATIONTIME", new Long(createdTime));
						DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						historyDO.addRow(historyRow);
						ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO); 
					}
			
				// Success is reported only after every requested copy has been added.
				request.setAttribute("operationName","CopyWO");
				request.setAttribute("operationRes","Success");				
				}
			}
			catch(Exception e)
			{
				// Only operationRes is set on failure. Copies added before the exception stay
				// stored.
				request.setAttribute("operationRes","Failed");
				e.printStackTrace();
				System.out.println(" Exception while trying to copy WorkOrder"+workOrderID);
			}
		}   
	
		return mapping.findForward("success");
	}
}
