/*
 * Serves the admin survey results page. With an id and a mode of "view", it loads one survey
 * response into request attributes, along with its questions and chosen answers, the full answer
 * scale, the linked request and the current user's name. With a mode of "delete", it removes that
 * response; with no id or mode, it can clear the form after a cancel. Every path then sets which
 * div the page shows, loads the survey list view's data through AdminUtil and forwards to
 * surveyListViewPage. The helpers only build queries or set request attributes, so the page
 * depends on the attribute names they use.
 */
package com.adventnet.servicedesk.survey.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.survey.form.SurveyListViewForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SurveyListViewAction extends Action {

     private static Logger logger = Logger.getLogger(SurveyListViewAction.class.getName());

   public ActionForward execute(ActionMapping mapping, ActionForm form, 
                                HttpServletRequest request, HttpServletResponse response)
                                throws Exception {
	   logger.log(Level.INFO, "Inside SurveyListViewAction ......... ");
       request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
       SurveyListViewForm f = (SurveyListViewForm)form;
       String cancel = f.getCancel();
      logger.log(Level.FINEST, "cancel : {0}", cancel);
       // This default covers delete, cancel and unknown modes, so after a delete the updated list
       // is shown; only the view branch switches it to detView.
       String divToShow = "listView";
       String surveyID = request.getParameter("id");
       String mode = request.getParameter("mode");
       
       // A mode other than view or delete, or an id without a mode, changes nothing here and goes
       // straight to the common tail.
       if((surveyID != null)&&(mode != null)){	    
                if(mode.equals("view")){
                        divToShow = "detView";
                       logger.log(Level.INFO, " Inside viewSurvey ");
                        request.setAttribute("surveyID", surveyID);	    
                       logger.log(Level.FINE, " surveyID " + surveyID);
                        Long surID = null;	   
	    
	  	    // An empty id skips all loading but still shows detView. The Long parse sits outside
	  	    // the try, so a non-numeric id throws NumberFormatException out of execute instead of
	  	    // being logged.
	  	    if((surveyID != null) && (!surveyID.equals(""))) {	 
                                     surID = new Long(surveyID);
	             try{
	        	   	 // Both queries filter on the same SURVEYID. This one pulls questions and
	        	   	 // answers for display; the second reads only the response and its extension
	        	   	 // row, so the comments and work order are still read when this one returns
	        	   	 // nothing.
	        	   	 SelectQueryImpl sqi = getServeyDetailsQuery(surID);
	                  DataObject surDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
	                  logger.log(Level.FINE, " surDO 111 " + surDO);
	                  // setAnsString runs only when the response was found, so ansDisStr, ansVal
	                  // and ansHash are absent for a missing survey.
	                  if(!surDO.isEmpty()){
	                  	logger.log(Level.FINE, " surDO 222 " + surDO);
	                        request.setAttribute("surDO", surDO);
	                        setAnsString(request);
             		  }   					    
	             
	                SelectQueryImpl sqiM = new SelectQueryImpl(new Table("SurveyPerRequest"));
	                sqiM.setCriteria(new Criteria(new Column("SurveyPerRequest","SURVEYID"), surID, 0));
	                String[] c11 = new String[] {"SURVEYID"};
	                String[] c12 = new String[] {"SURVEYID"};
	                Join j1 = new Join("SurveyPerRequest", "SurveyPerRequestExt", c11, c12, 2);
	                sqiM.addJoin(j1);   
	    
	                sqiM.addSelectColumn(new Column("SurveyPerRequest", "*"));	    
	                sqiM.addSelectColumn(new Column("SurveyPerRequestExt", "*"));   
	    
	                  DataObject surMDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqiM);
	  
	                   // The comment text comes from the first SurveyPerRequestExt row and goes on
	                   // the form, not on the request.
	                   String comments = (String)surMDO.getFirstValue("SurveyPerRequestExt","COMMENTS");	
	                   f.setComments(comments);
	  	    
	                   // userName is the logged-in viewer's name, not the respondent's.
	                   Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request); 
	                   String userName = ServiceDeskUtil.getInstance().getUserName(userID);
	                   request.setAttribute("userName", userName);      	  
	  	    
	                   Long woID = (Long)surMDO.getFirstValue("SurveyPerRequest","WORKORDERID"); 	   
	                   getWorkOrderDetails(woID, request);
	       					    
	              }catch( Exception e){
	                             e.printStackTrace();
	                  logger.log(Level.SEVERE, "Exception while trying to get survey details ");
	    }					    
      }
			    
                } else if(mode.equals("delete")){
                        try{
                               // Deletes every SurveyPerRequest row with this SURVEYID; a
                               // non-numeric id throws inside the try and is reported through the
                               // failure message.
                               ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("SurveyPerRequest", "SURVEYID"), new Long(surveyID), 0));
                              ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.surveyresults")));
                           }catch(Exception e){
                                      logger.log(Level.SEVERE,"Exception occurred while deleting survey.",e);
                                      ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.surveyresults")),true);
                                                   }
          		     }
	  		 
                              } else {
                        // Resetting cancel to null keeps the next request through this form from
                        // clearing the fields again.
                        if( cancel != null){
                               f.setCancel(null);
                               setFormValuesNull(f);             		 
                                         }
	 
               } 
       
       
       
       f.setDivToShow(divToShow);
       try{
       // This runs on every path, so the list data is present whether the page shows the list or
       // the detail div; a failure here only adds a message.
       AdminUtil.getInstance().setCVToRequest("survey", request);
        }catch(Exception dae){
             ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.surveyresults")),true);
           logger.log(Level.SEVERE, " Exception while trying to get the Survey List.",  dae);   
        }
						  
       return mapping.findForward("surveyListViewPage");
      }
   
  private void setFormValuesNull(SurveyListViewForm f){
        f.setName(null);
	    f.setItemID(null);
	    f.setDescription(null);	 
                           }

  /**
   * Chains SurveyPerRequest to its extension and SurveyDetails rows, then each detail row to its
   * question and its answer. Sorting by QUESORDER lets the page walk the questions in display
   * order, and selecting all five tables' columns puts the whole response in one DataObject.
   */
  private SelectQueryImpl getServeyDetailsQuery(Long surID){
          SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyPerRequest"));
          sqi.setCriteria(new Criteria(new Column("SurveyPerRequest","SURVEYID"), surID, 0));
          String[] c11 = new String[] {"SURVEYID"};
          String[] c12 = new String[] {"SURVEYID"};
          Join j1 = new Join("SurveyPerRequest", "SurveyPerRequestExt", c11, c12, 2);
          sqi.addJoin(j1);
          
          String[] c21 = new String[] {"SURVEYID"};
          String[] c22 = new String[] {"SURVEYID"};
          Join j2 = new Join("SurveyPerRequest", "SurveyDetails", c21, c22, 2);
          sqi.addJoin(j2);
          
          String[] c31 = new String[] {"SURQUESID"};
          String[] c32 = new String[] {"SURQUESID"};
          Join j3 = new Join("SurveyDetails", "SurveyQuestions", c31, c32, 2);
          sqi.addJoin(j3);
          
          String[] c41 = new String[] {"SURANSID"};
          String[] c42 = new String[] {"SURANSID"};
          Join j4 = new Join("SurveyDetails", "SurveyAnswers", c41, c42, 2);
          sqi.addJoin(j4);
          
          SortColumn sc = new SortColumn(new Column("SurveyQuestions","QUESORDER"),true);
          sqi.addSortColumn(sc);
            		
	   sqi.addSelectColumn(new Column("SurveyPerRequest", "*"));	    
          sqi.addSelectColumn(new Column("SurveyPerRequestExt", "*"));
          sqi.addSelectColumn(new Column("SurveyDetails", "*"));	
          sqi.addSelectColumn(new Column("SurveyQuestions", "*"));	
          sqi.addSelectColumn(new Column("SurveyAnswers", "*"));	
          return sqi;
}

/**
 * Stores woDO only when the WorkOrder personality load returns both WorkOrder and WorkOrderStates
 * rows; otherwise the page gets no woDO attribute. Errors go to the caller's catch.
 */
private void getWorkOrderDetails(Long woID, HttpServletRequest request) throws Exception{
	        DataObject woDO = ResourcesUtil.getInstance().getPurePersistenceRemote().getForPersonality("WorkOrder", new Criteria(new Column("WorkOrder","WORKORDERID"),woID, 0));
                    if(!woDO.isEmpty() && woDO.containsTable("WorkOrder") && woDO.containsTable("WorkOrderStates")){                   
        		request.setAttribute("woDO", woDO);      
        	          }
                            }

/**
 * Builds three views of the whole answer scale, not just this response's answers. ansDisStr and
 * ansVal are the comma-joined ANSVALUES and SURANSID, and ansHash maps each rating's string to its
 * ANSVALUES text. For answers (id 5, rating 1.0, "Poor") then (id 6, rating 2.0, "Good"), ansVal
 * is "5,6", ansDisStr is "Poor,Good" and ansHash holds "1.0" to "Poor" and "2.0" to "Good". With
 * no answers, ansDisStr and ansVal stay null.
 */
private void setAnsString(HttpServletRequest request) throws Exception{      
      DataObject ansDO = getAnswerDO();	   
      // Keys are rating strings, ordered by CompareImpl.
      TreeMap hash = new TreeMap(new CompareImpl());   
	 String ansDisStr = null;
	 String ansVal = null;
	 String ansRat = null;
        if(!ansDO.isEmpty() && ansDO.containsTable("SurveyAnswers")){
            Iterator it = ansDO.getRows("SurveyAnswers");
            while(it.hasNext()){
                 Row row = (Row)it.next();
		   Long ansID = (Long)row.get("SURANSID");
		   String str = (String)row.get("ANSVALUES");	
		   Double rating = (Double)row.get("RATING");
		
          logger.log(Level.FINE, " rating " + rating + " ::::: str " + str);          
		
                 hash.put(rating.toString(), str);
                // The null checks keep the first value from getting a leading comma.
                if(ansRat != null){
			    ansRat = ansRat + ","+rating.toString();
			  }else{
			    ansRat = rating.toString();
			  }
			  
			if(ansVal != null){
			    ansVal = ansVal + ","+ansID.toString();
			  }else{
			    ansVal = ansID.toString();
			  }
			  
		     if(ansDisStr != null){
			    ansDisStr = ansDisStr + ","+str;
			  }else{
			    ansDisStr = str;
			  }
			         }
         
      }
	logger.log(Level.FINE, " ansDisStr " + ansDisStr);
	logger.log(Level.FINE, " ansVal " + ansVal);
	logger.log(Level.FINE, " hash " + hash);
	
	request.setAttribute("ansDisStr", ansDisStr);
	request.setAttribute("ansVal", ansVal);
	request.setAttribute("ansHash", hash);
                     }

  private DataObject getAnswerDO() throws Exception{
         SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyAnswers"));
	  // SURANSID not null: selects every answer
	  sqi.setCriteria(new Criteria(new Column("SurveyAnswers","SURANSID"), null, 1));
	  // Sorting by ANSORDER fixes the order of the joined strings built in setAnsString.
	  SortColumn sc = new SortColumn(new Column("SurveyAnswers","ANSORDER"),true);
	  sqi.addSortColumn(sc);
            sqi.addSelectColumn(new Column("SurveyAnswers","*"));
       	  DataObject ansDO = ResourcesUtil.getInstance().getPurePersistenceRemote().get(sqi);
       return ansDO;
                                                                           }
}
