/*
 * Maintains the single stored list of survey questions for the admin page. When the form's save
 * value is "Save" and ques parameters are submitted, it deletes every stored question and inserts
 * the submitted texts in submission order. On every request it then reloads the questions sorted
 * by QUESORDER and forwards to surveyQuesPage.
 */
package com.adventnet.servicedesk.survey.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.survey.form.SurveyQuesDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SurveyQuesDefAction extends Action {

     private static Logger logger = Logger.getLogger(SurveyQuesDefAction.class.getName());

   public ActionForward execute(ActionMapping mapping, ActionForm form, 
                                HttpServletRequest request, HttpServletResponse response)
                                throws Exception {
	   logger.log(Level.INFO, "Inside SurveyQuesDefAction ......... ");
       request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
	   SurveyQuesDefForm f = (SurveyQuesDefForm)form;
       String save = f.getSave();
      System.out.println(" Save " + save);
       // Saving needs both the exact "Save" value and at least one ques parameter, so a submission
       // without ques deletes nothing.
       if(save != null && save.equals("Save") && request.getParameterValues("ques") != null){
           System.out.println(" Save clicked ");  
           String[] values = request.getParameterValues("ques");
           System.out.println(" getParameterValues " + values);
              try{ 
                 // replace all existing questions with the submitted ones
                 ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("SurveyQuestions", "SURQUESID"), null, 1));
          
                 DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                 for(int i=0; i<values.length; i++){
                    System.out.println(" Value : " + i + " = " + values[i]);
                       Row row = new Row("SurveyQuestions"); 
                       row.set("QUESTION", values[i]);
                       // QUESORDER is the 1-based submission position: ques values "A", "B", "C"
                       // become orders 1, 2 and 3, which the reload sorts on.
                       row.set("QUESORDER", new Integer(i+1));
                       // Every question is stored as mandatory; the form carries no per-question
                       // setting.
                       row.set("ISMANDATORY", new Boolean(true));
                       quesDO.addRow(row);
                }
                  // All new rows go in with one add call after the delete. An exception in either
                  // step is only printed, and the page then shows whatever the reload finds.
                  ResourcesUtil.getInstance().getPersistenceRemote().add(quesDO);   
          }catch( Exception e){
                  e.printStackTrace(); 
                  System.out.println("Exception while trying to update SurveyQuestions");
         }
   }
    System.out.println(" Save not clicked ");	
     // The reload also runs after a save, so the page reflects what was actually stored.
     try{   	  					    
            SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyQuestions"));
            sqi.setCriteria(new Criteria(new Column("SurveyQuestions","SURQUESID"), null, 1));
            SortColumn sc = new SortColumn(new Column("SurveyQuestions","QUESORDER"),true);
            sqi.addSortColumn(sc);	            
            sqi.addSelectColumn(new Column("SurveyQuestions", "*"));	    	    
            DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
            
             // quesDO is set only when questions exist, so the page sees no attribute instead of
             // an empty DataObject.
             if(!quesDO.isEmpty() && quesDO.containsTable("SurveyQuestions")){
                  request.setAttribute("quesDO", quesDO);      
             }
            
        }catch( Exception e){
                   e.printStackTrace();
               System.out.println("Exception while trying to view SurveyQuestions");            
          }  
          
       return mapping.findForward("surveyQuesPage");
      }
   }
