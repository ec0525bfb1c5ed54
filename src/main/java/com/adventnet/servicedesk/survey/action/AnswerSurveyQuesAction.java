/*
 * Handles the customer survey attached to a request: it creates a survey for a request, shows its
 * questions, saves the chosen answers and shows a survey that has already been submitted. execute
 * first checks the form's save value and then branches on the surveyMode parameter. Saving and the
 * newSurvey display both pass through checkUserAndSurvey before touching questions. getQuestionDO
 * and getAnswerDO load the questions and answers sorted by their order columns, and the save loop
 * depends on that question order to pair each question with its radioN parameter. Results reach
 * the JSPs only as request attributes and form-bean fields.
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
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.survey.form.AnswerSurveyQuesForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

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

/**
 * Holds no state apart from the static logger, so each execute call works only on its request,
 * form and the database.
 */
public class AnswerSurveyQuesAction extends Action {
	private static Logger logger = Logger.getLogger(AnswerSurveyQuesAction.class.getName());

	/**
	 * A Save value on the form takes precedence over surveyMode. A path that does not return
	 * earlier, including an unknown or missing mode, ends at viewSurveyPage.
	 */
	public ActionForward execute(ActionMapping mapping, 
	                             ActionForm form, 
	                             HttpServletRequest request, 
	                             HttpServletResponse response) throws Exception {
		logger.log(Level.INFO,"Inside AnswerSurveyQuesAction ......... ");

		// Set before branching, so every page reached from here gets the tab name.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));

		AnswerSurveyQuesForm answerForm=(AnswerSurveyQuesForm)form;

		String mode = request.getParameter("surveyMode");
		logger.log(Level.FINE," mode "+mode);

		String save = answerForm.getSave();
		logger.log(Level.FINE," Save "+save);
		
		// The comparison is exact and case-sensitive, so "save" would fall through to the mode
		// branches.
		if(save != null && save.equals("Save")){
			logger.log(Level.FINE," Save clicked ");
			String surveyID = answerForm.getSurveyID();
			logger.log(Level.FINE," surveyID "+surveyID);
			String userID   = answerForm.getUserID();
			logger.log(Level.FINE," userID "+userID);
			String comments = answerForm.getComments();
			logger.log(Level.FINE," comments "+comments);

			try{
				// A null or non-numeric userID or surveyID makes new Long throw
				// NumberFormatException, which the catch below turns into the configured failure
				// message. When the check fails, checkUserAndSurvey has already added its own
				// message.
				if(!checkUserAndSurvey(new Long(userID),new Long(surveyID),request)){
					return mapping.findForward("viewSurveyPage");
				}
				// All answers are loaded once so that each question's chosen answer can be looked
				// up in memory rather than queried per question.
				DataObject quesDO = getQuestionDO();
				DataObject ansDO  = getAnswerDO();
				// This result is only logged; refusing an already answered survey is left to
				// checkUserAndSurvey above.
				logger.log(Level.FINE," checkSurveyReplied "+checkSurveyReplied(new Long(surveyID)));

				// With no questions nothing is written, yet the success message below is still
				// added.
				if(!quesDO.isEmpty() && quesDO.containsTable("SurveyQuestions")){
					Iterator it = quesDO.getRows("SurveyQuestions");
					// The detail rows and the closing ext row all go into this one DataObject, so
					// they are persisted together by the single add call after the loop.
					DataObject surDetDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					// Starts at 1 so the first question in QUESORDER reads radio1. For example,
					// three questions read radio1, radio2 and radio3 in that order.
					int quesCount = 1;
					double totalRating = 0.0d;
					while(it.hasNext()){
						Row row = (Row)it.next();
						Long surQuesID = (Long)row.get("SURQUESID");

						// the chosen answer of each question comes as radio1, radio2, ... in question order
						String ansID = request.getParameter("radio"+quesCount);
						
						Row surDetRow = new Row("SurveyDetails");
						surDetRow.set("SURVEYID",new Long(surveyID));
						surDetRow.set("SURQUESID",surQuesID);
						
						Row criteriaRow = new Row("SurveyAnswers");
						// A question with no radio parameter gives new Long(null), which throws
						// before the add call, so none of this submission's rows are stored.
						criteriaRow.set("SURANSID",new Long(ansID));
						Row ansRow = ansDO.getFirstRow("SurveyAnswers",criteriaRow);
						// Ratings are summed, not averaged. For example, answers rated 4.0, 3.0
						// and 5.0 give an OVERALLRATING of 12.0.
						double rating = (Double)ansRow.get("RATING");
						surDetRow.set("SURANSID",new Long(ansID));
						totalRating += rating;

						surDetDO.addRow(surDetRow);
						quesCount++;
					}

					// Once this row exists for the survey, checkUserAndSurvey rejects any later
					// submission or display of the same survey.
					Row surExt = new Row("SurveyPerRequestExt");
					surExt.set("SURVEYID",new Long(surveyID));
					surExt.set("COMMENTS",comments);
					// Stored as epoch milliseconds.
					surExt.set("CREATEDTIME",new Long(System.currentTimeMillis()));
					surExt.set("ISESCALATED",new Boolean(false));
					surExt.set("OVERALLRATING",new Double(totalRating));

					surDetDO.addRow(surExt);
					ResourcesUtil.getInstance().getPersistenceRemote().add(surDetDO);
				}

				// Read from the SUCCESSMESSAGE column of SurveyConfigValue, so the text shown is
				// configurable.
				String succMessage = (String)DBUtilities.getInstance().getResultObject("SurveyConfigValue",
														new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),
														"SUCCESSMESSAGE");
				ServiceDeskUtil.addSuccessMessage(request,succMessage);
			}
			catch(Exception e){
				e.printStackTrace();
				logger.log(Level.SEVERE,"Exception while trying to updating SurveyDetails");
				String failMessage = (String)DBUtilities.getInstance().getResultObject("SurveyConfigValue",
														new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),
														"FAILUREMESSAGE");
				ServiceDeskUtil.addFailureMessage(request,failMessage, false);
			}
		}
		else{
			if(mode != null && mode.equals("viewSurvey")){
				logger.log(Level.INFO," Inside viewSurvey ");
				String surveyID = request.getParameter("surveyID");
				logger.log(Level.FINE," surveyID "+surveyID);

				Long surID = null;				
				// A missing or empty surveyID skips the query, but the request still forwards to
				// surveyDetPage, which then finds no surDO attribute.
				if(surveyID != null && !surveyID.equals("")){
					surID = new Long(surveyID);

					try{					
						SelectQueryImpl sqi = getServeyDetailsQuery(surID);
						DataObject surDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);

						logger.log(Level.FINE," surDO 111 "+surDO);

						// surDO is exposed only when all five joined tables came back. A survey
						// that has not been submitted lacks the detail and ext tables, so the page
						// gets nothing.
						if(!surDO.isEmpty() && surDO.containsTable("SurveyDetails") && surDO.containsTable("SurveyPerRequest")
															&& surDO.containsTable("SurveyPerRequestExt") 
															&& surDO.containsTable("SurveyQuestions")
															&& surDO.containsTable("SurveyAnswers")
																										){
							logger.log(Level.FINE," surDO 222 "+surDO);
							request.setAttribute("surDO",surDO);
						}
					}
					catch(Exception e){
						e.printStackTrace();
						logger.log(Level.SEVERE,"Exception while trying to get survey details ");
					}
				}	
				return mapping.findForward("surveyDetPage");			
			}
			else if(mode != null && mode.equals("newSurvey")){
				logger.log(Level.INFO," Inside newSurvey ");

				try{
					String surveyID = request.getParameter("surveyID");
					// The surveyID goes into the form bean before validation so that the answer
					// page can send it back on Save.
					answerForm.setSurveyID(surveyID);
					logger.log(Level.FINE," surveyID "+surveyID);
					String userID = request.getParameter("userID");
					logger.log(Level.FINE," userID "+userID);

					// When the check fails, no quesDO is set and the flow ends at viewSurveyPage
					// showing the message added by the check.
					if(checkUserAndSurvey(new Long(userID),new Long(surveyID),request)){
						DataObject quesDO = getQuestionDO();

						request.setAttribute("quesDO",quesDO);
						setAnsString(request);

						String thankMessage = (String)DBUtilities.getInstance().getResultObject("SurveyConfigValue",
														new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),
														"THANKYOUMESSAGE");
					}					
				}
				catch(Exception e){
					e.printStackTrace();
					logger.log(Level.SEVERE,"Exception while trying new survey");
				}
			}
			else if(mode != null && mode.equals("createSurvey")){
				logger.log(Level.INFO," Inside createSurvey ");
				String requestID = request.getParameter("requestID");
				logger.log(Level.FINE," requestID "+requestID);
				Long surveyID = null;
				Long userID = null;		
				try{
					if(requestID != null && !requestID.equals("")){
						// The new survey's ID comes from createSurveyForRequest. A non-numeric
						// requestID throws here and is caught below.
						surveyID = ServiceDeskUtil.getInstance().createSurveyForRequest(new Long(requestID));
						logger.log(Level.FINE," surveyID "+surveyID);

						// The work order's requester becomes the userID passed on. This is the
						// same REQUESTERID that checkUserAndSurvey later compares against.
						userID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder",
								                                  new Criteria(new Column("WorkOrder","WORKORDERID"),requestID,0),
								                                  "REQUESTERID");
						logger.log(Level.FINE," userID "+userID);

						DataObject quesDO = getQuestionDO();

						request.setAttribute("quesDO",quesDO);
						setAnsString(request);
					}
				}
				catch(Exception e){
					e.printStackTrace();
					logger.log(Level.SEVERE,"Exception while trying create Survey");
				}
				// Both IDs must have been found. Otherwise, for example after an exception, the
				// flow falls through to viewSurveyPage.
				if(surveyID != null && userID != null){
					// the page's hidden fields are read from the form bean, as the newSurvey branch fills it
					answerForm.setSurveyID(surveyID.toString());
					answerForm.setUserID(userID.toString());
					ActionForward af = mapping.findForward("ansSurveyPage");
					String path = af.getPath();
					// For example, a forward path "/survey.do" with survey 7 and user 3 becomes
					// "/survey.do?surveyID=7&userID=3&surveyMode=viewSurvey".
					path = path +"?surveyID="+surveyID.toString()+"&userID="+userID+"&surveyMode=viewSurvey";
					logger.log(Level.FINE," path "+path);
				
					ActionForward newAF = new ActionForward(path);
					return newAF;
				}
				
			}
		}
		return mapping.findForward("viewSurveyPage");
	}
	
	/**
	 * Returns true when any SurveyPerRequestExt row references the survey, which happens once it
	 * has been submitted.
	 */
	private boolean checkSurveyReplied(Long surveyID) throws Exception{
		DataObject surDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyPerRequestExt"
										,new Criteria(new Column("SurveyPerRequestExt","SURVEYID"),surveyID,0));
		if(!surDO.isEmpty() && surDO.containsTable("SurveyPerRequestExt")){
			return true;
		}
		return false;
	}

	/**
	 * Builds one query that links the survey to its ext row and its detail rows, and links each
	 * detail row to its question and chosen answer. The rows are sorted on QUESORDER so the
	 * details follow question order.
	 */
	private SelectQueryImpl getServeyDetailsQuery(Long surID){
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyPerRequest"));
		sqi.setCriteria(new Criteria(new Column("SurveyPerRequest","SURVEYID"),surID,0));

		String[] joinColumns11 = {"SURVEYID"};
		String[] joinColumns12 = {"SURVEYID"};
		Join join1 = new Join("SurveyPerRequest","SurveyPerRequestExt",joinColumns11,joinColumns12,2);
		sqi.addJoin(join1);

		String[] joinColumns21 = {"SURVEYID"};
		String[] joinColumns22 = {"SURVEYID"};
		Join join2 = new Join("SurveyPerRequest","SurveyDetails",joinColumns21,joinColumns22,2);
		sqi.addJoin(join2);

		String[] joinColumns31 = {"SURQUESID"};
		String[] joinColumns32 = {"SURQUESID"};
		Join join3 = new Join("SurveyDetails","SurveyQuestions",joinColumns31,joinColumns32,2);
		sqi.addJoin(join3);

		String[] joinColumns41 = {"SURANSID"};
		String[] joinColumns42 = {"SURANSID"};
		Join join4 = new Join("SurveyDetails","SurveyAnswers",joinColumns41,joinColumns42,2);
		sqi.addJoin(join4);

		SortColumn sc = new SortColumn(new Column("SurveyQuestions","QUESORDER"),true);
		sqi.addSortColumn(sc);

		sqi.addSelectColumn(new Column("SurveyPerRequest","*"));
		sqi.addSelectColumn(new Column("SurveyPerRequestExt","*"));
		sqi.addSelectColumn(new Column("SurveyDetails","*"));
		sqi.addSelectColumn(new Column("SurveyQuestions","*"));
		sqi.addSelectColumn(new Column("SurveyAnswers","*"));

		return sqi;
	}

	/**
	 * Loads the SurveyAnswers rows matching the criteria, sorted on ANSORDER. The same result
	 * serves both the rating lookup on save and the strings built by setAnsString.
	 */
	private DataObject getAnswerDO() throws Exception{
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyAnswers"));
		sqi.setCriteria(new Criteria(new Column("SurveyAnswers","SURANSID"),null,1));

		SortColumn sc = new SortColumn(new Column("SurveyAnswers","ANSORDER"),true);
		sqi.addSortColumn(sc);

		sqi.addSelectColumn(new Column("SurveyAnswers","*"));
		DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);

		return ansDO;
	}

	/**
	 * Builds parallel comma-joined strings in ANSORDER: the answer texts in ansDisStr and the
	 * answer IDs in ansVal. It also builds a map from rating text to answer text. For example,
	 * answers (11, "Good", 5.0) and (12, "Poor", 1.0) give "Good,Poor", "11,12" and {"5.0"="Good",
	 * "1.0"="Poor"}, ordered by CompareImpl.
	 */
	private void setAnsString(HttpServletRequest request) throws Exception{
		DataObject ansDO = getAnswerDO();
		TreeMap hash = new TreeMap(new CompareImpl());

		String ansDisStr = null;
		String ansVal = null;
		String ansRat = null;
		// With no answers, both strings stay null and the map is empty when they are set as
		// attributes.
		if(!ansDO.isEmpty() && ansDO.containsTable("SurveyAnswers")){
			Iterator it = ansDO.getRows("SurveyAnswers");
			while(it.hasNext()){
				Row row = (Row)it.next();
				Long ansID = (Long)row.get("SURANSID");
				String ansText = (String)row.get("ANSVALUES");
				Double rating = (Double)row.get("RATING");
				logger.log(Level.FINE," rating "+rating+" ::::: str "+ansText);

				// TreeMap keeps only the last answer text for ratings that the comparator treats
				// as the same key.
				hash.put(rating.toString(),ansText);

				if(ansRat != null){
					ansRat = ansRat + "," + rating.toString();
				}
				else{
					ansRat = rating.toString();
				}

				if(ansVal != null){
					ansVal = ansVal + "," + ansID.toString();
				}
				else{
					ansVal = ansID.toString();
				}

				if(ansDisStr != null){
					ansDisStr = ansDisStr + "," + ansText;
				}
				else{
					ansDisStr = ansText;
				}				
			}
		}

		logger.log(Level.FINE," ansDisStr "+ansDisStr);
		logger.log(Level.FINE," ansVal "+ansVal);
		logger.log(Level.FINE," hash "+hash);
		request.setAttribute("ansDisStr",ansDisStr);
		request.setAttribute("ansVal",ansVal);
		request.setAttribute("ansHash",hash);
	}

	/**
	 * Loads the SurveyQuestions rows matching the criteria, sorted on QUESORDER. The save loop's
	 * radioN numbering depends on this order.
	 */
	private DataObject getQuestionDO() throws Exception{
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyQuestions"));
		sqi.setCriteria(new Criteria(new Column("SurveyQuestions","SURQUESID"),null,1));

		SortColumn sc = new SortColumn (new Column("SurveyQuestions","QUESORDER"),true);
		sqi.addSortColumn(sc);

		sqi.addSelectColumn(new Column("SurveyQuestions","*"));
		DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
		logger.log(Level.FINE," quesDO "+quesDO);

		return quesDO;
	}

	/**
	 * Returns true only when the survey has not been answered and the given userID equals the work
	 * order's REQUESTERID. Every false result also adds a failure message to the request.
	 */
	private boolean checkUserAndSurvey(Long userID, Long surID, HttpServletRequest request) throws Exception{
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyPerRequest"));

		String[] joinColumns11 = {"WORKORDERID"};
		String[] joinColumns12 = {"WORKORDERID"};
		Join join1 = new Join("SurveyPerRequest","WorkOrder",joinColumns11,joinColumns12,2);
		sqi.addJoin(join1);

		String[] joinColumns21 = {"SURVEYID"};
		String[] joinColumns22 = {"SURVEYID"};
		Join join2 = new Join("SurveyPerRequest","SurveyPerRequestExt",joinColumns21,joinColumns22,1);
		sqi.addJoin(join2);

		sqi.setCriteria(new Criteria(new Column("SurveyPerRequest","SURVEYID"),surID,0));

		sqi.addSelectColumn(new Column("SurveyPerRequest","*"));
		sqi.addSelectColumn(new Column("WorkOrder","*"));
		sqi.addSelectColumn(new Column("SurveyPerRequestExt","*"));

		DataObject surDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);

		Long actualUserID = (Long)surDO.getFirstValue("WorkOrder","REQUESTERID");

		// The query's result holds the SurveyPerRequestExt table only after the survey has been
		// submitted, so its absence means the survey is still open.
		if(!surDO.containsTable("SurveyPerRequestExt")){
			logger.log(Level.FINE," Survey for this request not yet answered ");
			// Compares the primitive values, because == on two Long objects would compare
			// references.
			if(userID.longValue() == actualUserID.longValue()){
				logger.log(Level.FINE," Valid User ID ");
				return true;
			}
			else{
				logger.log(Level.FINE," Invalid User ID ");
				String failMessage = (String)DBUtilities.getInstance().getResultObject("SurveyConfigValue",
				                                                                       new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),
				                                                                       "FAILUREMESSAGE");
				ServiceDeskUtil.addFailureMessage(request,failMessage, false);
				return false;
			}
		}
		logger.log(Level.FINE," Survey already answered ");
		// An already answered survey gets the resource-bundle message rather than the configured
		// FAILUREMESSAGE.
		ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.AnswerSurveyDefAction.failure"), false);

		return false;
	}

}
