/*
 * Shows one announcement and works out previous/next navigation within the list chosen by the
 * "select" filter. It fetches the filtered ids in DATE_FROM order and walks them once to find the
 * requested id's neighbours and the list's first and last ids. It then loads either the requested
 * announcement or, when the "previous" or "next" parameter is present, that neighbour, into a
 * Hashtable stored as "set". The "hasprevious" and "hasnext" attributes tell the page whether more
 * navigation is possible, and when nothing was loaded a failure message is added. Control always
 * forwards to "viewPage".
 */
package com.adventnet.servicedesk.home.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.home.form.AnnouncementViewForm;
import com.adventnet.servicedesk.home.util.AnnounceCriteria;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Date;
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

public class AnnouncementViewAction extends Action
{
    private static Logger logger = Logger.getLogger(AnnouncementViewAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse res) throws Exception
    {
	Long user = (Long)request.getSession().getAttribute("userID");
	request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.home"));

	AnnouncementViewForm avf=(AnnouncementViewForm)form;
	String viewID = request.getParameter("id");
	// "id" must be a number; a missing or bad value throws here, before the try block, and
	// propagates out of execute.
	Long viewid = new Long(viewID);
	String previous = request.getParameter("previous");
	String next = request.getParameter("next");
	String select = request.getParameter("select");
	String froms = request.getParameter("from");
	String Oper = (String)request.getAttribute("process");
	        	
	if(Oper != null)
	request.setAttribute("process",Oper);	
	
	try{
			
		DataObject prenext= getAnnounceItemsSelectQuery(select, request);
		Iterator iterator = prenext.getRows("Announcement");
		Long firstValue = null;
		Long lastValue = null;
		Long preOne = null;
		Long previousValue = null;
		Long nextValue = null;
		Row taken1 = null;
		Row nextValue1 = null;
		Hashtable ht = null;
		boolean firstTime = true;
		boolean idTest = false;		
			
		 // Single pass over the ordered ids. For ids [7,4,9,2] and view id 4: firstValue=7; at 4,
		 // previousValue=7 and 9 is consumed as nextValue; the loop then sees 2 with no rows left,
		 // so lastValue=2.
		 while (iterator.hasNext()){	
		
		     taken1 = (Row)iterator.next();
		     Long taken = (Long)taken1.get("ANNOUNCEID");
		     if(firstTime)
		     {
			 firstValue = taken ;		
			 firstTime = false;	
		     }
		
		     // pre is the id of the row before the current one, captured before preOne is moved on
		     // at the end of the iteration.
		     Long pre = preOne;
		    
		     logger.log(Level.FINEST, "Taken id : {0}", taken);
		     logger.log(Level.FINEST, "View id : {0}", viewid);
		     if(taken.equals(viewid)){	
			 idTest = true;	
			 previousValue = pre;					 
			 logger.log(Level.FINEST, "previousValue id : {0}", previousValue);
			 // The following row is consumed here, so the loop never tests it; if it was the final
			 // row, lastValue has to be set now because no later iteration will.
			 if(iterator.hasNext()){
					 		 
			     nextValue1 = (Row)iterator.next();
			     nextValue = (Long)nextValue1.get("ANNOUNCEID");
			     
			     logger.log(Level.FINEST, "Taken nextValue : {0}", nextValue);
			     if(!iterator.hasNext()){				 
				
				 lastValue = nextValue;
				 logger.log(Level.FINEST, "Taken lastValue : {0}", lastValue);
			     }
			     
	
			 }
			 else if(!iterator.hasNext()){
									 	
			     lastValue = taken;
			     logger.log(Level.FINEST, "Taken lastValue : {0}", lastValue);				
			 }
			 
		     }
		     else if(Oper != null && ((Oper.equals("add")) || (Oper.equals("edit")))){
		     
			     idTest = true;
		     }		     
		     else if(!iterator.hasNext()){
		     
			 lastValue = taken;
			 logger.log(Level.FINEST, "Taken lastValue : {0}", lastValue);			
		     }

		     preOne = taken;
	
		
		 }
		 // Moving back loads the previous id. "hasprevious" is set only when that id is not the
		 // first in the list. When the current id was the last one, "hasnext" is set here;
		 // otherwise the flag comes from the nextValue check below.
		 if (previous != null && previousValue != null)
		 {
			
			 ht = getAnnounceViewSelectQuery(previousValue);
			 request.setAttribute("process","previous");
			 if(!previousValue.equals(firstValue))
			 {
				 request.setAttribute("hasprevious", "yes");			 		     		
				 logger.log(Level.FINEST, "It is first value : {0}", previousValue);
			 }
			 if(viewid.equals((lastValue))){
				 request.setAttribute("hasnext", "yes");
				 logger.log(Level.FINEST, "It is lastValue : {0}", nextValue);	
			 }
				      
			 logger.log(Level.FINEST, "It is hasprevious value , : {0} ", previousValue);	
	
		 }
		 else if(next != null && nextValue != null)
		 { 
			 ht = getAnnounceViewSelectQuery(nextValue);
			 request.setAttribute("process","next");
			 if (!nextValue.equals(lastValue))
			 {
				 request.setAttribute("hasnext", "yes");
				 logger.log(Level.FINEST, "It is lastValue : {0}", nextValue);	
			 }
			 if(viewid.equals((firstValue))){
				 request.setAttribute("hasprevious", "yes");
				logger.log(Level.FINEST, "It is first value : {0}", previousValue);	
			 }
		
			 logger.log(Level.FINEST, "It is hasnext value , : {0} ", previousValue);
			      
		 }
				
		 // Without navigation, the flags only report whether neighbours exist. If "previous" is
		 // present but the id had no predecessor, nothing is loaded.
		 if(previous == null && previousValue != null){			
					  		    		
			 request.setAttribute("hasprevious", "yes");
			 logger.log(Level.FINEST, "Taken previousValue : {0}", previousValue);
		    		 
		 }
		 if(next == null && nextValue != null){
		 
			 request.setAttribute("hasnext", "yes"); 
			 logger.log(Level.FINEST, "Taken nextValue : {0}", nextValue);
		    		 
		 }		 	
			 	
		 // A plain view loads the requested id only when the walk found it, or after add/edit.
		 // Otherwise ht stays null and the failure message below is used.
		 if(previous == null && next == null && idTest){
			   
					
			 ht = getAnnounceViewSelectQuery(viewid);
			 logger.log(Level.FINEST, "It is previous value , : {0} ", previousValue);
					     
		 }
		 request.setAttribute("from", froms);
		 request.setAttribute("select", select);
	        
		 if (ht == null)
		 {
			 String Emessage=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceViewAction.noDataErr");
			 logger.log(Level.SEVERE,Emessage);
			
			 ServiceDeskUtil.addFailureMessage(request,Emessage,false);
		 }
		 else if(ht != null) 
		 request.setAttribute("set",ht);
		
				
	}catch (Exception e) {
	    // Errors such as a null "select" (which fails at select.equals) are only logged; the page
	    // is still forwarded, without "set".
	    logger.log(Level.INFO,"Exception in View: {0}",e);}
	
	return mapping.findForward("viewPage");	
    }
 
    /**
     * Queries only ANNOUNCEID, ordered on DATE_FROM with the sort flag false. Filter codes "2" to
     * "5" map to named criteria, and any other code, such as "1", adds none. Sessions whose
     * userType is not "Technician" are further limited to ISPUBLIC true, ANDed onto any filter.
     */
    private DataObject getAnnounceItemsSelectQuery(String select ,HttpServletRequest request ) throws Exception 
    {
	Date date = new Date();//Saving the server Time
	Long serverTime = date.getTime();        	
	String tableName="Announcement";  		
	Table tb = new Table(tableName);
	SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
	Long createdBy = new Long(0);
	Criteria criteria = null;  	
	if(select.equals("2")){
				
	    criteria = AnnounceCriteria.getCriteria("currentlyShowing");

	}
	else if(select.equals("3")){

	    criteria = AnnounceCriteria.getCriteria("toBeShown");
	}
	else if(select.equals("4")){

	    criteria = AnnounceCriteria.getCriteria("alreadyShown");
	}
	else if(select.equals("5")){

	    criteria = AnnounceCriteria.getCriteria("showingToUser");
	}

	if(!("Technician".equals(request.getSession().getAttribute("userType"))))
	{
		Criteria cc=new Criteria(new Column("Announcement","ISPUBLIC"),new Boolean(true),0);
		if(criteria!=null)
			criteria=criteria.and(cc);
		else
			criteria=cc;
	}                   	
	logger.log(Level.FINEST, "criteria ain here  : {0}", criteria);

	sqImpl.addSelectColumn(new Column(tableName, "ANNOUNCEID"));
	sqImpl.setCriteria(criteria);
        	
	SortColumn sc = new SortColumn(new Column("Announcement","DATE_FROM"), false);
	sqImpl.addSortColumn(sc);	
	DataObject idsDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);  
	logger.log(Level.FINEST, "Taken query value : {0}",idsDO);	            	
	return idsDO;
    }	
    /**
     * Loads one announcement with its creator's FIRST_NAME through a join (type 1) from
     * Announcement.USERID to AaaUser.USER_ID. The three dates are formatted as "dd MMM yyyy
     * HH:mm:ss". Hashtable rejects null values, so any column that reads back null makes put throw
     * NullPointerException, which the caller's catch logs.
     */
    private Hashtable getAnnounceViewSelectQuery(Long viewid) throws Exception 
    {
	 
	String tableName="Announcement";  		
	Table tb = new Table(tableName);
	SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
	Criteria criteria = null;
        	

	criteria = new Criteria(new Column(tableName,"ANNOUNCEID"),viewid,0);
       
	logger.log(Level.FINEST, "criteria view : {0}", criteria);
	String[] baseTableColumns = {"USERID"};
	String[] referencedTableColumns = {"USER_ID"};
	Join join1 = new Join(tableName, "AaaUser", baseTableColumns, referencedTableColumns, 1); 
	sqImpl.addJoin(join1);
	sqImpl.addSelectColumn(new Column(tableName, "ANNOUNCEID"));
	sqImpl.addSelectColumn(new Column(tableName, "TITLE"));
	sqImpl.addSelectColumn(new Column(tableName, "MESSAGE"));
	sqImpl.addSelectColumn(new Column(tableName, "ISPUBLIC"));
	sqImpl.addSelectColumn(new Column(tableName, "DATE_FROM"));
	sqImpl.addSelectColumn(new Column(tableName, "DATE_TO"));    
	sqImpl.addSelectColumn(new Column(tableName, "CREATEDDATE"));
	sqImpl.addSelectColumn(new Column(tableName, "USERID"));
	sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
	sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
	sqImpl.setCriteria(criteria);      	
	
	logger.log(Level.FINEST, "sqImpl   view : {0}", sqImpl);
	DataObject viewDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
	logger.log(Level.FINEST, "sqImpl   view after try : {0}", viewDO); 	
	logger.log(Level.FINEST, "view after try the selected id  : {0}",viewid);
	Hashtable ht = new Hashtable();
    	String datef ;
    	String datet ;
    	String create ;
	String format = "dd MMM yyyy HH:mm:ss";         	
	String message= (String)viewDO.getFirstValue("Announcement","MESSAGE");
	String title = (String)viewDO.getFirstValue("Announcement","TITLE");
	String name= (String)viewDO.getFirstValue("AaaUser","FIRST_NAME");        	
	Long createddate= (Long)viewDO.getFirstValue("Announcement","CREATEDDATE");
	create = DateTime.longdateToString(createddate, format);				
	Long datefrom =(Long)viewDO.getFirstValue("Announcement","DATE_FROM");					
	datef =DateTime.longdateToString(datefrom, format);
	Long dateto =(Long)viewDO.getFirstValue("Announcement","DATE_TO");										
	datet =DateTime.longdateToString(dateto, format);
	Long announceid = (Long)viewDO.getFirstValue("Announcement","ANNOUNCEID");
	Long userid = (Long)viewDO.getFirstValue("AaaUser","USER_ID");
															
	ht.put("message",message);		
	ht.put("title",title);
	ht.put("createddate",create);
	ht.put("datefrom",datef);
	ht.put("dateto",datet);		
	ht.put("name",name);
	ht.put("userid",userid);
	ht.put("announceid",announceid);
	
	
	return ht;
    }
        
}
