/*
 * Records when the license reminder should next appear for the logged-in user. On submit, it turns
 * the chosen number of days into a timestamp that many days from now and stores it in the user's
 * LicenseReminder row only if that timestamp falls before the evaluation expiry date. An existing
 * row is updated, otherwise a new row is added. All errors are printed and swallowed, and control
 * always forwards to "viewPage".
 */
package com.adventnet.servicedesk.home.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.home.form.LicenseReminderForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.tools.prevalent.Vendee;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LicenseReminderAction extends Action {

	private static Logger logger = Logger.getLogger(LicenseReminderAction.class.getName());
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse res) throws Exception { 
		
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.home"));
		LicenseReminderForm lrf=(LicenseReminderForm)form;
		Long userID=(Long)request.getSession().getAttribute("userID");		
		String submit = lrf.getSubmit();
		
		try{
		if(submit != null)
		{
		
		String selectDate =lrf.getSelectDate();
		// The expiry date is placed on the request as "Date" for the page, whether or not a
		// reminder is then stored.
		Date d = Vendee.getInstance().getEvaluationExpiryDate();
		request.setAttribute("Date",d);
			
		Date date = new Date();//Saving the server Time
		Long today = date.getTime(); 
	
		// selectDate is a day count turned into milliseconds: "3" gives today + 3 × 86,400,000 =
		// today + 259,200,000 ms. A non-numeric value throws and is caught below.
		Long diff = new Long(selectDate);
		Long nextDate = today + (diff * 60 * 60 * 24 * 1000);      
		       
		// The expiry is parsed back to milliseconds using the pattern that Date.toString produces.
		long ldate = DateTime.dateInLong(d.toString(),"EEE MMM dd HH:mm:ss z yyyy");		
		String dateString = DateTime.longdateToString(ldate,"EEE, dd MMM yyyy");			
		
		// A reminder date on or after the expiry is not stored, so nothing changes for that
		// choice.
		if (nextDate < ldate)
		{
		Criteria criteria = new Criteria(new Column("LicenseReminder","TECHNICIANID"),userID,0);
		DataObject before_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("LicenseReminder", criteria); 		
		// Each technician keeps one reminder row, found by TECHNICIANID; when it exists, only
		// NEXTSHOWDATE is changed.
		if(before_DO.containsTable("LicenseReminder")){
		before_DO.set("LicenseReminder", "NEXTSHOWDATE", nextDate);
		ResourcesUtil.getInstance().getPersistenceRemote().update(before_DO);
		}
		else	{
		DataObject dobj =  ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r = new Row("LicenseReminder");
		r.set("TECHNICIANID", userID);
		r.set("NEXTSHOWDATE", nextDate);
		dobj.addRow(r);	
		logger.log(Level.INFO, "Data Object: {0}",dobj);	
		ResourcesUtil.getInstance().getPersistenceRemote().add(dobj);	
		}	
	}
		}	
	}catch(Exception e){System.out.println("Exception" +e);}
	
		
	
		return mapping.findForward("viewPage");
	}
}
