/*
 * Formats cells of the reminders list. A TASKTEXT cell shows the HTML-escaped reminder text,
 * struck through when TASKSTATUS is "Closed", and links to a popup for that reminder. Every other
 * column is rendered as a label and link to the related request, problem or change, chosen by
 * MODULE, or left empty for any other module.
 */
package com.adventnet.servicedesk.home.action;

import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.common.listview.SDDefaultTransformer;

import java.util.HashMap;

public class ShowRemindersListTransformer extends SDDefaultTransformer {

	public void renderCell(TransformerContext tableContext) throws Exception {
		
	HashMap columnProperties = tableContext.getRenderedAttributes();		
	String propName = tableContext.getPropertyName();	
	
	System.out.println("inside the render cell...");
	// The text is escaped before wrapping, so the strike tag is the only markup in the value.
	if(propName != null && "TASKTEXT".equals(propName)) {
		String txt = (String) tableContext.getPropertyValue();		
		System.out.println("in 1st if loop...");
		String status = (String) tableContext.getAssociatedPropertyValue("TASKSTATUS");                                
		if("Closed".equals(status)) {                                    
		String strike = new String("<strike>"+StringUtil.escapeHtml(txt)+"</strike>");                                    
			columnProperties.put("VALUE", strike);                            
		}                            
		else {                                
			columnProperties.put("VALUE", StringUtil.escapeHtml(txt));				
			System.out.println("opened....");
		      }      
			// TASKID is cast to Integer and unboxed, so a null value throws NullPointerException
			// here.
			int remId = (Integer) tableContext.getAssociatedPropertyValue("TASKID");
			System.out.println("remId= "+remId);
			String urlText = "javascript:NewWindow('ReminderDisplay.do?from=AllReminders&remId="+remId+"','RemDisplay','500','200','yes','center')";                                
			columnProperties.put("LINK", urlText);                       
				}			
								
			else {	
			// This branch runs for every property other than TASKTEXT, so each such column shows
			// the module link rather than its own value.
			String mod = (String) tableContext.getAssociatedPropertyValue("MODULE");
			
			if("Request".equals(mod)) {
			Long reqId = (Long) tableContext.getAssociatedPropertyValue("WORKORDERID");
			String url = new String("/WorkOrder.do?woMode=viewWO&woID="+reqId);
			columnProperties.put("VALUE", "Request Id : "+reqId);	                                
			columnProperties.put("LINK", url);							
					
			}
			else if("Problem".equals(mod)) {
			Long probId = (Long) tableContext.getAssociatedPropertyValue("PROBLEMID");
			
			String url = new String("/ProblemDetails.cc?PROBLEMID="+probId);                                
			columnProperties.put("VALUE", "Problem Id : "+probId);
			columnProperties.put("LINK", url);
			}
			else if("Change".equals(mod)) {
			Long chnId = (Long) tableContext.getAssociatedPropertyValue("CHANGEID");
			String url = new String("/ChangeDetails.cc?CHANGEID="+chnId);                                
			columnProperties.put("VALUE", "Change Id : "+chnId);	                                
			columnProperties.put("LINK", url);
			}
			else{
			// An unknown or null module gets an empty value and no LINK entry.
			columnProperties.put("VALUE", "");
				}
			}		

		
	}

}
