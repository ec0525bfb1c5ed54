/*
 * Saves and then shows the help desk's daily start and end times and its working weekdays. When
 * the form carries an add button value, it overwrites the STARTTIME and ENDTIME rows of
 * OperatingHours and each weekday's ISWORKING flag in DaysOfOperation, with every row update in
 * its own user transaction, and then calls WorkOrderUtil.initHelpdeskTimings. On every request it
 * then reads both tables back and fills the form through setOperatingHours and setWorkingDays. It
 * also sets the is24X7 and editOperatingHours request attributes and forwards to operHoursPage.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.OperHoursForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OperHoursDefAction extends Action{
	private static Logger logger = Logger.getLogger(OperHoursDefAction.class.getName());

	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		logger.log(Level.INFO,"Inside OperHoursDefAction ......... ");
		// Puts the localized sdp.header.admin text into the request as tabName for the view.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		OperHoursForm operHoursForm =(OperHoursForm)form;
	
		String addButton=operHoursForm.getAddButton();
		
		// A non-null add button value marks a save submission; without it only the load step below
		// runs.
		if(addButton != null) {
			// Cleared before saving, so the form handed to the view no longer carries the save
			// trigger.
			operHoursForm.setAddButton(null);						
			// c1 and c3 each pick the one OperatingHours row whose TIMING is STARTTIME or ENDTIME;
			// getFirstRow below takes the first match.
			Criteria c1 =new Criteria(new Column("OperatingHours","TIMING"),"STARTTIME",0);
			Criteria c3 =new Criteria(new Column("OperatingHours","TIMING"),"ENDTIME",0);
			Integer startHours = null, startMinutes = null, endHours = null, endMinutes = null;
			String is24X7 = operHoursForm.getIs24X7();
			// For round-the-clock operation both times are stored as 0:00; setOperatingHours later
			// reads identical start and end times back as 24x7.
			if(is24X7 != null && is24X7.equals("on")) {
				startHours = new Integer(0);
				startMinutes = new Integer(0);
				endHours = new Integer(0);
				endMinutes = new Integer(0);
			} else {
				// The form holds the times as strings, which are parsed into Integers here, so
				// "09" becomes 9.
				startHours = new Integer(operHoursForm.getStartHours());
				startMinutes = new Integer(operHoursForm.getStartMinutes());
				endHours = new Integer(operHoursForm.getEndHours());
				endMinutes = new Integer(operHoursForm.getEndMinutes());
			}
			 try	
			 {
				// The row is changed and then marked with updateRow so that the persistence update
				// below writes it.
				DataObject ohDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get("OperatingHours",c1);
				Row ohRow1 = ohDO1.getFirstRow("OperatingHours");
				ohRow1.set("TIMING","STARTTIME");
				ohRow1.set("HOURS",startHours);
				ohRow1.set("MINUTES",startMinutes);
				ohDO1.updateRow(ohRow1);
				
				// Each row update is committed separately, so a failure in a later step leaves the
				// rows already committed in place; the rollback in the catch blocks only concerns
				// the transaction still open.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				ResourcesUtil.getInstance().getPersistenceRemote().update(ohDO1);
				ResourcesUtil.getInstance().getUserTransaction().commit();		
				
				DataObject ohDO2 = ResourcesUtil.getInstance().getPersistenceRemote().get("OperatingHours",c3);
				Row ohRow2 = ohDO2.getFirstRow("OperatingHours");
				ohRow2.set("TIMING","ENDTIME");
				ohRow2.set("HOURS",endHours);
				ohRow2.set("MINUTES",endMinutes);
				ohDO2.updateRow(ohRow2);
				ResourcesUtil.getInstance().getUserTransaction().begin();
				ResourcesUtil.getInstance().getPersistenceRemote().update(ohDO2);
				ResourcesUtil.getInstance().getUserTransaction().commit();		
				
				// The array order matches the switch indexes, from 0 for Sunday to 6 for Saturday,
				// which ties each WEEKDAY value to its form getter.
				String[] days = {"SUNDAY","MONDAY","TUESDAY","WEDNESDAY","THURSDAY","FRIDAY","SATURDAY"};
				for(int i=0;i<7;i++){
					String state=null;
					switch(i){
						case 0: state=operHoursForm.getSunday();break;
						case 1: state=operHoursForm.getMonday();break;
						case 2: state=operHoursForm.getTuesday();break;
						case 3: state=operHoursForm.getWednesday();break;
						case 4: state=operHoursForm.getThursday();break;
						case 5: state=operHoursForm.getFriday();break;
						case 6: state=operHoursForm.getSaturday();break;
					}
					// A checked box submits "on", which is stored as true; any other value,
					// including null for an unchecked box, is stored as false.
					if(state!=null && state.equals("on")){
						state="true";
					}
					else{
						state="false";
					}
					
					Criteria w=new Criteria(new Column("DaysOfOperation","WEEKDAY"),days[i],0);
					DataObject doDO = ResourcesUtil.getInstance().getPersistenceRemote().get("DaysOfOperation",w);
					Row row = doDO.getFirstRow("DaysOfOperation");
					row.set("ISWORKING",new Boolean(state));
					doDO.updateRow(row);
					ResourcesUtil.getInstance().getUserTransaction().begin();
					ResourcesUtil.getInstance().getPersistenceRemote().update(doDO);
					ResourcesUtil.getInstance().getUserTransaction().commit();		
				}
				// Reached only after all nine row updates have committed; any exception jumps to a
				// catch block and skips this call and the success message.
				WorkOrderUtil.initHelpdeskTimings();
				ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.operatinghours.save.success"));												
			}			
			catch(ServiceDeskException sde){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Operational Hours");
				Hashtable ht = new Hashtable();
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.operatinghours.save.failure.defaulterror"));
				AdminUtil.handleException(sde.getErrorCode(), request, ht);
				logger.log(Level.SEVERE,"Exception while saving the Operational Hours.",sde);
			}
			catch(DataAccessException dae){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Operational Hours");
				Hashtable ht = new Hashtable();
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.operatinghours.save.failure.defaulterror"));
				AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE,"Exception while saving the operational hours ",dae);
			}
			catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Operational Hours");
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.operatinghours.save.failure.defaulterror"),true);
				logger.log(Level.SEVERE," Exception while saving the operational hours : ",e);
			}	
		}
			// Runs after a successful save, a failed one or none at all, so the page always shows
			// what is currently stored.
			try{
				// Both tables are read with a null Criteria, and the helper methods then pick rows
				// in memory by TIMING and WEEKDAY.
				Criteria criteria=null;
				DataObject workingHoursDO=null;
				workingHoursDO=ResourcesUtil.getInstance().getPersistenceRemote().get("OperatingHours",criteria);
	
				Criteria criteria1=null;
				DataObject workingDaysDO=null;
				workingDaysDO=ResourcesUtil.getInstance().getPersistenceRemote().get("DaysOfOperation",criteria1);
			
				// The form is filled and editOperatingHours set when either table has rows; when
				// both are empty neither helper runs.
				if(!workingHoursDO.isEmpty() || !workingDaysDO.isEmpty()){
							logger.log(Level.FINEST,"Either workingDays or workingHours is not empty. The workingHours DO is {0} and the workingDays DO  is {1}",new Object[]{workingHoursDO,workingDaysDO});
				setOperatingHours(operHoursForm,workingHoursDO,request);
				setWorkingDays(operHoursForm,workingDaysDO);									
				request.setAttribute("editOperatingHours","true");						
				}
			}
			catch(Exception e){
				// A read failure adds its own fetch failure message, and the forward below still
				// happens.
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.operatinghours.fetch.failure.defaulterror"),true);
				logger.log(Level.SEVERE,"Exception while fetching the Working Days and Operating Hours :",e);
			}
	 
		
		
		
		return mapping.findForward("operHoursPage");
	}
	
	/**
	 * Finds the index of each DaysOfOperation row's WEEKDAY in days and sets the matching form
	 * field to "on" when ISWORKING is true, or to null otherwise, which is the unchecked value the
	 * save path turns into false. Rows whose WEEKDAY is not one of the seven names change nothing.
	 */
	void setWorkingDays(OperHoursForm operHoursForm,DataObject workingDaysDO) throws Exception{
		logger.entering("HDOperationalDetailsAction","setWorkingDays",new Object[]{operHoursForm,workingDaysDO});
		String[] days = {"SUNDAY","MONDAY","TUESDAY","WEDNESDAY","THURSDAY","FRIDAY","SATURDAY"};
		if(workingDaysDO.containsTable("DaysOfOperation")){
			Iterator it=workingDaysDO.getRows("DaysOfOperation");
			while(it.hasNext()){
				Row daysRow=(Row)it.next();
				logger.log(Level.FINEST,"workingDaysDO's Row is {0} ",daysRow);
				String weekday=(String)daysRow.get("WEEKDAY");
				for(int i=0;i<days.length;i++){
					logger.log(Level.FINEST,"days being enumerated is {0} ",days[i]);
					if(days[i].equals(weekday)){
						boolean temp=((Boolean)daysRow.get("ISWORKING")).booleanValue();
						logger.log(Level.FINEST,"{0} is a working day {1}",new Object[]{weekday,new Boolean(temp)});
						String state=null;
						// state stays null for a non-working day, so for example a row with
						// WEEKDAY SUNDAY and ISWORKING false sets the Sunday field to null.
						if(temp==true){
							state = "on";
						}
						switch(i){
						case 0: operHoursForm.setSunday(state);break;
						case 1: operHoursForm.setMonday(state);break;
						case 2: operHoursForm.setTuesday(state);break;
						case 3: operHoursForm.setWednesday(state);break;
						case 4: operHoursForm.setThursday(state);break;
						case 5: operHoursForm.setFriday(state);break;
						case 6: operHoursForm.setSaturday(state);break;
						}
					}
				}				
			}
		}
		logger.exiting("HDOperationalDetailsAction","setWorkingDays");
	}
	/**
	 * Copies the HOURS and MINUTES of the STARTTIME and ENDTIME rows into the form as strings; if
	 * several rows share a TIMING, the last one iterated wins. The is24X7 attribute is set only
	 * when the OperatingHours table is present in the DataObject.
	 */
	void setOperatingHours(OperHoursForm operHoursForm,DataObject workingHoursDO,HttpServletRequest request) throws Exception{
		logger.entering("HDOperationalDetailsAction","setOperatingHours",new Object[]{operHoursForm,workingHoursDO});
		Integer startHours = null, startMinutes = null, endHours = null, endMinutes = null;
		if(workingHoursDO.containsTable("OperatingHours")){
			Criteria startTimeCrit=new Criteria(new Column("OperatingHours","TIMING"),"STARTTIME",0);
			// Unlike execute, this filter runs on rows already loaded into workingHoursDO, not on
			// a new database read.
			Iterator startIt=workingHoursDO.getRows("OperatingHours",startTimeCrit);
			while(startIt.hasNext()){
				Row timeRow=(Row)startIt.next();
				startHours=(Integer)timeRow.get("HOURS");
				startMinutes=(Integer)timeRow.get("MINUTES");
				operHoursForm.setStartMinutes(startMinutes.toString());
				operHoursForm.setStartHours(startHours.toString());
			}
			Criteria endTimeCrit=new Criteria(new Column("OperatingHours","TIMING"),"ENDTIME",0);
			Iterator endIt=workingHoursDO.getRows("OperatingHours",endTimeCrit);
			while(endIt.hasNext()){
				Row timeRow=(Row)endIt.next();
				endHours=(Integer)timeRow.get("HOURS");
				endMinutes=(Integer)timeRow.get("MINUTES");
				operHoursForm.setEndMinutes(endMinutes.toString());
				operHoursForm.setEndHours(endHours.toString());
			}
			// identical start and end time means round-the-clock operation
			if(startHours != null && startMinutes != null && endHours != null && endMinutes != null && startHours.equals(endHours) && startMinutes.equals(endMinutes)){
				request.setAttribute("is24X7", "on");
			} else {
				request.setAttribute("is24X7", "off");
			}
		}
		logger.exiting("HDOperationalDetailsAction","setOperatingHours");
	}
		
}
