/*
 * Handles the survey answer admin page. When the form's save value is "Save", it deletes the
 * stored SurveyAnswers rows and inserts the submitted answer texts and ratings inside a user
 * transaction. In every case it then queries SurveyAnswers with the same criteria used by the
 * delete, sorted on ANSORDER, and puts the result on the request before forwarding to
 * "surveyAnsPage".
 */
package com.adventnet.servicedesk.survey.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.survey.form.SurveyAnsDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SurveyAnsDefAction extends Action {
	private static Logger logger = Logger.getLogger(SurveyAnsDefAction.class.getName());

	/**
	 * Saving runs before loading so the forwarded page shows the list just written; after a failed
	 * save, the page still loads whatever rows remain.
	 */
	public ActionForward execute(ActionMapping mapping, 
	                             ActionForm form, 
	                             HttpServletRequest request, 
	                             HttpServletResponse response) throws Exception {
		logger.log(Level.INFO,"Inside SurveyAnsDefAction ......... ");
		//Reset the tabname to "admin"
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));

		SurveyAnsDefForm surveyForm=(SurveyAnsDefForm)form;

		String save = surveyForm.getSave();
		System.out.println(" Save "+save);
		// Only the exact string "Save" triggers a write; null or any other value goes straight to
		// loading.
		if(save != null && save.equals("Save")){
			System.out.println(" Save clicked ");

			// The two arrays are paired by index, so disString[i] gets rating ratingVal[i]. A
			// missing disString, a shorter ratingVal or a non-numeric rating throws into the catch
			// below, which rolls back and leaves the old answers in place.
			String[] disString = request.getParameterValues("disString");
			System.out.println(" disString :: "+disString);

			String[] ratingVal = request.getParameterValues("ratingVal");
			System.out.println(" ratingVal :: "+ratingVal);

			try{
				// all existing answers are replaced by the submitted ones, in one transaction
				ResourcesUtil.getInstance().getUserTransaction().begin();
				ResourcesUtil.getInstance().getPersistenceRemote().delete(
									new Criteria(new Column("SurveyAnswers","SURANSID"),null,1));
				DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				for(int i=0; i<disString.length; i++){
					System.out.println(" Value of i : "+i+" disString : "+disString[i]+" ratingVal "+ratingVal);
					Row row = new Row("SurveyAnswers");
					row.set("ANSVALUES",disString[i]);
					row.set("RATING",new Double(ratingVal[i]));
					// ANSORDER is 1-based in submission order, e.g. the third answer (i=2) gets 3.
					row.set("ANSORDER",new Integer(i+1));

					ansDO.addRow(row);
				}
				ResourcesUtil.getInstance().getPersistenceRemote().add(ansDO);
				ResourcesUtil.getInstance().getUserTransaction().commit();
			}
			catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back the survey answers.");
				e.printStackTrace();
				System.out.println("Exception while trying to update SurveyAnswers");
			}
		}
		System.out.println(" Save not clicked ");

		try{
			SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyAnswers"));
			sqi.setCriteria(new Criteria(new Column("SurveyAnswers","SURANSID"),null,1));

			// The sort uses ANSORDER, the position written during save.
			SortColumn sc = new SortColumn(new Column("SurveyAnswers","ANSORDER"),true);
			sqi.addSortColumn(sc);

			sqi.addSelectColumn(new Column("SurveyAnswers","*"));
			DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
			// The request gets no ansDO attribute when no answer rows are found.
			if(!ansDO.isEmpty() && ansDO.containsTable("SurveyAnswers")){
				request.setAttribute("ansDO",ansDO);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("Exception while trying to view SurveyAnswers");
		}	
		return mapping.findForward("surveyAnsPage");
	}
}
