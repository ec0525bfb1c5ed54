/*
 * Handles the satisfaction survey pages of a Struts action: previewing the question set, showing a
 * survey to answer, saving submitted answers, viewing a saved survey with a satisfaction
 * percentage, and creating a survey for a request. execute picks one branch from the isSetUp flag,
 * then the form's save value, then the surveyMode parameter, and each branch fills request
 * attributes that the forwarded page reads. Helper methods build persistence queries over the
 * survey tables. checkUserAndSurvey guards both showing and saving: only the work order's
 * requester may proceed, and only before any answer is stored. Questions are matched to submitted
 * radio buttons by their position in QUESORDER order, so the page and the save step must list
 * questions in the same order.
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
import com.adventnet.servicedesk.survey.form.SurveyDetailsForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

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

public class SurveyDetailsAction extends Action {
    private static Logger logger = Logger.getLogger(SurveyDetailsAction.class.getName()); 
    /**
     * Returns the forward for the chosen branch. Most paths end at surveyDetailsPage, while
     * preview, view and a successful create return their own forwards. Failures inside the try
     * blocks are logged and swallowed, so a failed load or save still renders a page with whatever
     * attributes were set before the failure.
     */
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception
    {
		logger.log(Level.INFO, "Inside SurveyDetailsAction ......... ");
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));

        SurveyDetailsForm f = (SurveyDetailsForm) form;
        String mode = request.getParameter("surveyMode");
        logger.log(Level.INFO," mode "+mode);
        
        String save = f.getSave();
        logger.log(Level.FINE," Save "+save);
        try{
            // Organization details are loaded for every branch, and a failure here is only logged.
            DataObject orgDO = getOrganizationDO();
            request.setAttribute("orgDO",orgDO);
        }catch(Exception e){
            e.printStackTrace();
            logger.log(Level.SEVERE,"Exception while trying to get organization details.");    
        }
        
        // Preview takes precedence over save and surveyMode, needs no survey or user id, and only
        // shows the question set.
        String isSetUp = request.getParameter("isSetUp");
        if(isSetUp!=null && isSetUp.equals("true")){
            request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
            request.setAttribute("surveyPreview","true");
            showNewSurvey(request);
            return mapping.findForward("surveyPreview");
        }
        // A non-null save value from the form marks a submitted survey. This branch then falls
        // through to surveyDetailsPage whether the save succeeded or not.
        if(save!=null){
            logger.log(Level.FINE," Save clicked ");
            String surveyID = f.getSurveyID();
            logger.log(Level.FINE," surveyID "+surveyID);
            String userID = f.getUserID();
            logger.log(Level.FINE," userID "+userID);
            String comments = f.getComments();
            logger.log(Level.FINE," comments "+comments);
            try{
                DataObject quesDO = getQuestionDO();
                DataObject ansDO = getAnswerDO();
                
               
                // checkSurveyReplied's result is only logged. The real guard against a second
                // answer is checkUserAndSurvey on the next line, which also rejects anyone but the
                // work order's requester.
                logger.log(Level.FINE," checkSurveyReplied "+checkSurveyReplied(new Long(surveyID)));
                if(!checkUserAndSurvey(new Long(userID),new Long(surveyID),request)){
                    return mapping.findForward("surveyDetailsPage");
                }
                double totalRating = 0.0;
				DataObject surDetDO =  ResourcesUtil.getInstance().getPurePersistenceRemote().constructDataObject();
                // Each question, in QUESORDER order, reads the radio parameter numbered by its
                // 1-based position, so with three questions the page must post radio1, radio2 and
                // radio3. Example: picks rated 4.0 and 2.0 with an unanswered third question give
                // totalRating 6.0 and three SurveyDetails rows, the third with a null SURANSID.
                if(!quesDO.isEmpty()) {
                    Iterator it = quesDO.getRows("SurveyQuestions");
                    int quesCount = 1;
                    while(it.hasNext()){
                        Row row = (Row) it.next();
                        Long surQuesID = (Long)row.get("SURQUESID");
                        String ansID = request.getParameter("radio"+quesCount);
                        Row surDetRow = new Row("SurveyDetails");
                        surDetRow.set("SURVEYID",new Long(surveyID));
                        surDetRow.set("SURQUESID",surQuesID);
                        if(ansID!=null && !ansID.equals("")){
                            Row tmp = new Row("SurveyAnswers");
                            tmp.set("SURANSID",new Long(ansID));
                            // The chosen answer's rating is looked up by SURANSID in the answer
                            // set loaded above.
                            Row r = ansDO.getFirstRow("SurveyAnswers",tmp);
                            double rating = (Double)r.get("RATING");
                            totalRating += rating;
                            surDetRow.set("SURANSID",new Long(ansID));
                        }
                        else{
                            // Unanswered questions still get a row, so every question of the
                            // survey is recorded.
                            surDetRow.set("SURANSID",null);
                        }
						surDetDO.addRow(surDetRow);
                        quesCount++;
                    }
                    
                }
				// One SurveyPerRequestExt row holds the comments, the submission time in
				// milliseconds and the sum of the chosen ratings. Its presence marks the survey as
				// answered for later checks.
				Row surExt = new Row("SurveyPerRequestExt");
				surExt.set("SURVEYID",new Long(surveyID));
				surExt.set("COMMENTS",comments);
				surExt.set("CREATEDTIME",new Long(System.currentTimeMillis()));
				surExt.set("ISESCALATED",new Boolean(false));
				surExt.set("OVERALLRATING",new Double(totalRating));
				surDetDO.addRow(surExt);
                // The detail rows and the summary row go in a single add call on the same data
                // object.
                ResourcesUtil.getInstance().getPurePersistenceRemote().add(surDetDO);
                // The success text is read from SurveyConfigValue and passed both as a framework
                // message and as a plain request attribute.
                String succMessage = (String)DBUtilities.getInstance().getResultObjectPP("SurveyConfigValue",new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),"SUCCESSMESSAGE");
				ServiceDeskUtil.addSuccessMessage(request, succMessage);
                request.setAttribute("succMessage",succMessage);
            }
            catch(Exception e) {
                e.printStackTrace();
                logger.log(Level.SEVERE,"Exception while trying to updating SurveyDetails");    
	    	}
        }
        else if(mode!=null && mode.equals("viewSurvey")){
            logger.log(Level.INFO," Inside viewSurvey ");
            String surveyID = request.getParameter("surveyID");
            logger.log(Level.FINE," surveyID "+surveyID);
            Long surID = null;
            // An empty or missing surveyID skips all loading but still forwards to
            // viewSurveyDetails.
            if(surveyID!=null && !surveyID.equals("")) {
                surID = new Long(surveyID);
                try{
                    SelectQueryImpl sqi = getServeyDetailsQuery(surID);
                    // Loaded through getPersistenceRemote, unlike the pure persistence calls used
                    // elsewhere here.
                    DataObject surDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
                    logger.log(Level.FINE," surDO 111 "+surDO);
                    if(!surDO.isEmpty()){
                        if(surDO.containsTable("SurveyDetails")){
                        	// Counts the SurveyDetails rows that pass the SURANSID criterion. This
                        	// count times the number of answer choices forms the denominator.
                        	Criteria criteria = new Criteria(new Column("SurveyDetails","SURANSID"),null,1);
                            Iterator it = surDO.getRows("SurveyDetails",criteria);
                            int count =0;
                            while(it.hasNext()){
                                it.next();
                                count++;    
                            }
                            int answersSize = getAnswerDO().size("SurveyAnswers");
                            double denominator = count*answersSize ;
           					// The stored overall rating is truncated to a whole number before
           					// division. Example: 4 counted rows and 5 answer choices give 20, and
           					// an overall rating of 13.5 becomes 13, so the level is 65.0. With no
           					// rows or no answer choices the level stays 0.
           					double numerator = ((Double)surDO.getFirstValue("SurveyPerRequestExt","OVERALLRATING")).intValue();
            				double satisfaction_level = 0;
            				if(denominator != 0){
            					satisfaction_level = (numerator / denominator) *100;
            					String levelStr = WorkOrderUtil.formatDigit(new Double(satisfaction_level).toString(),2);
                                // Commas become dots so new Double can parse the formatted text
                                // when formatting uses a comma decimal separator.
                                levelStr = levelStr.replace(',', '.');
            					satisfaction_level = new Double(levelStr);
            				}
                            request.setAttribute("satisfaction_level",new Double(satisfaction_level));
                        }
                        logger.log(Level.FINE," surDO 222 "+surDO);
                        request.setAttribute("surDO",surDO);
                        setAnsString(request);
                        // The survey's work order is attached only when its states load too (see
                        // getWorkOrderDetails).
                        Long woID = (Long)surDO.getFirstValue("SurveyPerRequest","WORKORDERID");
                        getWorkOrderDetails(woID,request);
                    }
                    // The name comes from the logged-in user, not from the survey's requester, and
                    // is set even when the survey was not found.
                    Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                    String userName = ServiceDeskUtil.getInstance().getUserName(userID);
                    request.setAttribute("userName",userName);
                }
                catch(Exception e){
                    e.printStackTrace();
                    logger.log(Level.SEVERE,"Exception while trying to get survey details ");    
                }
            }
            return mapping.findForward("viewSurveyDetails");
        }
        else if(mode!=null && mode.equals("newSurvey")){
            logger.log(Level.INFO," Inside newSurvey ");
            try{
                String surveyID = request.getParameter("surveyID");
                f.setSurveyID(surveyID);
                logger.log(Level.FINE," surveyID "+surveyID);
                String userID = request.getParameter("userID");
                logger.log(Level.FINE," userID "+userID);
                // A missing or non-numeric surveyID or userID makes new Long throw. The catch logs
                // it and the page shows no questions. When the check fails, only the failure
                // message is set.
                if(checkUserAndSurvey(new Long(userID),new Long(surveyID),request)){
                    DataObject quesDO = getQuestionDO();
                    request.setAttribute("quesDO",quesDO);
                    setAnsString(request);
                    // Greets the user by the first name of the passed userID, which the check
                    // above has matched to the requester.
                    String userName = (String)DBUtilities.getInstance().getResultObjectPP("AaaUser",new Criteria(new Column("AaaUser","USER_ID"),new Long(userID),0),"FIRST_NAME");
                    request.setAttribute("userName",userName);
                    Long woID = (Long)DBUtilities.getInstance().getResultObjectPP("SurveyPerRequest",new Criteria(new Column("SurveyPerRequest","SURVEYID"),new Long(surveyID),0),"WORKORDERID");
                    getWorkOrderDetails(woID,request);
					String thankMessage=(String)DBUtilities.getInstance().getResultObjectPP("SurveyConfigValue",new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),"THANKYOUMESSAGE");
					// The sender is read with a literal SQL string rather than a criteria lookup.
					String surQuery = "select SENDER from SurveyConfigValue where CONFIGID='1'";
					String senderName=DBUtilities.getInstance().getResultAsString(surQuery);
					request.setAttribute("senderName",senderName);
					request.setAttribute("thankMessage",thankMessage);
                }
            }
            catch(Exception e){
               e.printStackTrace();
               logger.log(Level.SEVERE,"Exception while trying new survey");
            }
        }
        else if(mode!=null && mode.equals("createSurvey")){
            logger.log(Level.INFO," Inside createSurvey ");
            String requestID = request.getParameter("requestID");
            logger.log(Level.FINE," requestID "+requestID);
            Long surveyID = null;
            Long userID = null;
            try{
                if(requestID!=null && !requestID.equals("")){
                    surveyID = ServiceDeskUtil.getInstance().createSurveyForRequest(new Long(requestID));
                    logger.log(Level.FINE," surveyID "+surveyID);
                    // The work order's requester becomes the user allowed to answer the new
                    // survey.
                    userID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),requestID,0),"REQUESTERID");
                    logger.log(Level.FINE," userID "+userID);
                    DataObject quesDO = getQuestionDO();
                    request.setAttribute("quesDO",quesDO);
                    setAnsString(request);
                    request.setAttribute("closeWindow","true");
                }
            }catch(Exception e){
                e.printStackTrace();
                logger.log(Level.SEVERE,"Exception while trying create Survey");
            }
            // Both ids are needed. If creation or the requester lookup fails, the flow drops to
            // surveyDetailsPage.
            if(surveyID != null && userID != null){
                // the page's form (AnswerSurveyQues) reads its hidden fields from this bean
                f.setSurveyID(surveyID.toString());
                f.setUserID(userID.toString());
                request.setAttribute("AnswerSurveyQuesForm",f);
                ActionForward af = mapping.findForward("ansSurveyPage");
                String path = af.getPath();
                // Appends the ids to the configured path. Example: with surveyID 5 and userID 7, a
                // path P becomes P?surveyID=5&userID=7&surveyMode=viewSurvey.
                path = path+"?surveyID="+surveyID.toString()+"&userID="+userID+"&surveyMode=viewSurvey";
                logger.log(Level.FINE," path "+path);
                ActionForward newAF = new ActionForward(path);
                return newAF;
            }
        }
        return mapping.findForward("surveyDetailsPage");
    }
    /**
     * True when at least one SurveyPerRequestExt row exists for the survey, that is, after a save.
     */
    private boolean checkSurveyReplied(Long surveyID)throws Exception{
        DataObject surDO = ResourcesUtil.getInstance().getPurePersistenceRemote().get("SurveyPerRequestExt",new Criteria(new Column("SurveyPerRequestExt","SURVEYID"),surveyID,0));
        if(!surDO.isEmpty()){
            if(surDO.containsTable("SurveyPerRequestExt"))
                return true;
        }
        return false;
    }
    /**
     * Builds one query for a whole survey: the SurveyPerRequest row for surID joined with its
     * summary, its detail rows, and each detail's question and chosen answer. It is sorted by
     * QUESORDER so details come in question order.
     */
    private SelectQueryImpl getServeyDetailsQuery(Long surID){
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyPerRequest"));
        sqi.setCriteria(new Criteria(new Column("SurveyPerRequest","SURVEYID"),surID,0));
        String[] c11 = {"SURVEYID"};
        String[] c12 = {"SURVEYID"};
        Join j1 = new Join("SurveyPerRequest","SurveyPerRequestExt",c11,c12,2);
        sqi.addJoin(j1);        
        String[] c21 = {"SURVEYID"};
        String[] c22 = {"SURVEYID"};
        Join j2 = new Join("SurveyPerRequest","SurveyDetails",c21,c22,1);
        sqi.addJoin(j2);
        String[] c31 = {"SURQUESID"};
        String[] c32 = {"SURQUESID"};
        Join j3 = new Join("SurveyDetails","SurveyQuestions",c31,c32,1);
        sqi.addJoin(j3);
        String[] c41 = {"SURANSID"};
        String[] c42 = {"SURANSID"};
        Join j4 = new Join("SurveyDetails","SurveyAnswers",c41,c42,1);
        sqi.addJoin(j4);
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
     * Loads every answer choice sorted by ANSORDER. The save branch uses it to find ratings, and
     * setAnsString uses it to build the page's option lists.
     */
    private DataObject getAnswerDO()throws Exception{
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyAnswers"));
        sqi.setCriteria(new Criteria(new Column("SurveyAnswers","SURANSID"),null,1));
        SortColumn sc = new SortColumn(new Column("SurveyAnswers","ANSORDER"),true);
        sqi.addSortColumn(sc);
        sqi.addSelectColumn(new Column("SurveyAnswers","*"));
        DataObject ansDO = ResourcesUtil.getInstance().getPurePersistenceRemote().get(sqi);
        return ansDO;
    }
    /**
     * Walks the answer choices in ANSORDER order and sets three attributes: ansVal with their ids
     * joined by commas, ansDisStr with their texts joined the same way, and ansHash mapping each
     * rating, as text, to its answer text. Example: choices (11, Good, 4.0) and (12, Poor, 1.0)
     * give ansVal 11,12, ansDisStr Good,Poor and ansHash keys 4.0 and 1.0. With no choices, none
     * of the attributes is set.
     */
    private void setAnsString(HttpServletRequest request) throws Exception{

        DataObject ansDO = getAnswerDO();
        TreeMap hash = new TreeMap(new CompareImpl());
        String ansDisStr = null;
        String ansVal = null;
        String ansRat = null;
        String str = null;
        Double rating = null;
        Long ansID = null;
        if(!ansDO.isEmpty()){
            if(ansDO.containsTable("SurveyAnswers")){
                Iterator it = ansDO.getRows("SurveyAnswers");
                while(it.hasNext()){
                    Row row = (Row) it.next();
                    ansID = (Long)row.get("SURANSID");
                    str = (String)row.get("ANSVALUES");
                    rating = (Double)row.get("RATING");
                    logger.log(Level.FINE," rating "+rating+" ::::: str "+str);
                    // The map is ordered by CompareImpl. If that comparator treats two rating
                    // strings as equal, the later answer's text replaces the earlier one.
                    hash.put(rating.toString(),str);
                    if(ansRat != null){
                        ansRat = ansRat+","+rating.toString();
                    }
                    else{
                        ansRat = rating.toString();
                    }
                    if(ansVal != null){
                        ansVal = ansVal+","+ansID.toString();
                    }
                    else{
                        ansVal = ansID.toString();
                    }
                    if(ansDisStr != null){
                        ansDisStr = ansDisStr+","+str;
                    }
                    else{
                        ansDisStr = str;    
                    }
                }
                logger.log(Level.FINE," ansDisStr "+ansDisStr);
                logger.log(Level.FINE," ansVal "+ansVal);
                logger.log(Level.FINE," hash "+hash);
                request.setAttribute("ansDisStr",ansDisStr);
                request.setAttribute("ansVal",ansVal);
                request.setAttribute("ansHash",hash);
            }
        }
	}
    /**
     * Loads every question sorted by QUESORDER. This order fixes which radio parameter belongs to
     * which question on save.
     */
    private DataObject getQuestionDO()throws Exception{
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyQuestions"));
        sqi.setCriteria(new Criteria(new Column("SurveyQuestions","SURQUESID"),null,1));
        SortColumn sc = new SortColumn(new Column("SurveyQuestions","QUESORDER"),true);
        sqi.addSortColumn(sc);
        sqi.addSelectColumn(new Column("SurveyQuestions","*"));
        DataObject quesDO = ResourcesUtil.getInstance().getPurePersistenceRemote().get(sqi);
        logger.log(Level.FINE," quesDO "+quesDO);
        return quesDO;
    }
    /**
     * Returns true only when the survey has no stored summary or detail rows and userID equals the
     * requester of the survey's work order. In both failing cases the configured failure message
     * is added to the request and set as failMessage.
     */
    private boolean checkUserAndSurvey(Long userID,Long surID,HttpServletRequest request)throws Exception{
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyPerRequest"));
        String[] c11 = {"WORKORDERID"};
        String[] c12 = {"WORKORDERID"};
        Join j1 = new Join("SurveyPerRequest","WorkOrder",c11,c12,2);
        sqi.addJoin(j1);        
		String[] c21 = {"SURVEYID"};
        String[] c22 = {"SURVEYID"};
        Join j2 = new Join("SurveyPerRequest","SurveyPerRequestExt",c21,c22,1);
        sqi.addJoin(j2);
        String[] c31 = {"SURVEYID"};
        String[] c32 = {"SURVEYID"};
        Join j3 = new Join("SurveyPerRequest","SurveyDetails",c31,c32,1);
        sqi.addJoin(j3);
		sqi.setCriteria(new Criteria(new Column("SurveyPerRequest","SURVEYID"),surID,0));
        sqi.addSelectColumn(new Column("SurveyPerRequest","*"));
        sqi.addSelectColumn(new Column("WorkOrder","*"));
        sqi.addSelectColumn(new Column("SurveyDetails","*"));
		sqi.addSelectColumn(new Column("SurveyPerRequestExt","*"));
        DataObject surDO = ResourcesUtil.getInstance().getPurePersistenceRemote().get(sqi);
		// The requester is taken from the first WorkOrder row of the joined result.
		Long actualUserID = (Long)surDO.getFirstValue("WorkOrder","REQUESTERID");
        String failMessage = (String)DBUtilities.getInstance().getResultObjectPP("SurveyConfigValue",new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),"FAILUREMESSAGE");
        // Any detail or summary row means the survey was already submitted, whichever user is
        // asking.
        if(surDO.containsTable("SurveyPerRequestExt") || surDO.containsTable("SurveyDetails")){
            logger.log(Level.FINE," Survey already answered ");
			ServiceDeskUtil.addFailureMessage(request, failMessage,false);
            request.setAttribute("failMessage",failMessage);
            return false;
        }
            logger.log(Level.FINE," Survey for this request not yet answered ");
			if(userID.longValue()==actualUserID.longValue()){
                logger.log(Level.FINE," Valid User ID ");
                return true;
            }
			logger.log(Level.FINE," Invalid User ID ");
			ServiceDeskUtil.addFailureMessage(request, failMessage,false);
            request.setAttribute("failMessage",failMessage);
			return false;
    }
    /**
     * Sets woDO only when the loaded personality contains both the WorkOrder and WorkOrderStates
     * tables. Otherwise the page gets no work order data.
     */
    private void getWorkOrderDetails(Long woID,HttpServletRequest request)throws Exception{
        DataObject woDO = ResourcesUtil.getInstance().getPurePersistenceRemote().getForPersonality("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),woID,0));
        if(!woDO.isEmpty()){
            if(woDO.containsTable("WorkOrder") && woDO.containsTable("WorkOrderStates")){
                request.setAttribute("woDO",woDO);
            }
        }
    }
     /**
      * Loads the organization chosen by getAvailableOrganization, together with its contact info
      * and postal address rows reached through the two link tables.
      */
     private DataObject getOrganizationDO() throws Exception{
        logger.entering(
            "ServiceDeskUtil",
            "getOrganizationDO");
		Long orgID = getAvailableOrganization();
        Criteria criteria = new Criteria(new Column("AaaOrganization", "ORG_ID"), orgID , 0);
        SelectQueryImpl sq = new SelectQueryImpl(new Table("AaaOrganization"));
        Join j1 = new Join("AaaOrganization", "AaaOrgContactInfo", new String[] {"ORG_ID"}, new String[] {"ORG_ID"},1);
        sq.addJoin(j1);
        Join j2 = new Join("AaaOrgContactInfo", "AaaContactInfo", new String[] {"CONTACTINFO_ID"}, new String[] {"CONTACTINFO_ID"},1);
        sq.addJoin(j2);
        Join j3 = new Join("AaaOrganization", "AaaOrgPostalAddr", new String[] {"ORG_ID"}, new String[] {"ORG_ID"},1);
        sq.addJoin(j3);
        Join j4 = new Join("AaaOrgPostalAddr", "AaaPostalAddress", new String[] {"POSTALADDR_ID"}, new String[] {"POSTALADDR_ID"},1);
        sq.addJoin(j4);
        sq.setCriteria(criteria);
        sq.addSelectColumn(new Column("AaaOrganization", "*"));
        sq.addSelectColumn(new Column("AaaOrgContactInfo", "*"));
        sq.addSelectColumn(new Column("AaaContactInfo", "*"));
        sq.addSelectColumn(new Column("AaaOrgPostalAddr", "*"));
        sq.addSelectColumn(new Column("AaaPostalAddress", "*"));

        DataObject orgDO = ResourcesUtil.getInstance().getPurePersistenceRemote().get(sq);
        logger.log(Level.FINE,"organization details obtained is {0} :",orgDO);
        return orgDO;
    }

    /**
     * Returns the ORG_ID of the first AaaOrganization row that passes the VendorDefinition join
     * and criterion. That id drives getOrganizationDO.
     */
    private Long getAvailableOrganization()throws Exception{
        logger.entering("SurveyDetailsAction", "getAvailableOrganization");
        SelectQueryImpl sq = new SelectQueryImpl(new Table("AaaOrganization"));
        Join j = new Join("AaaOrganization", "VendorDefinition", new String[] {"ORG_ID"}, new String[] {"VENDORID"},1);
        Criteria crit = new Criteria(new Column("VendorDefinition","VENDORID"),null,0);
        sq.addJoin(j);
        sq.setCriteria(crit);
        sq.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));
        DataObject orgDO = ResourcesUtil.getInstance().getPurePersistenceRemote().get(sq);
        logger.log(Level.FINE,"organization details obtained is {0} :",orgDO);
        Long orgID = (Long) orgDO.getFirstValue("AaaOrganization","ORG_ID");
        logger.exiting("SurveyDetailsAction", "getAvailableOrganization",orgID);
        return orgID;
    }
    
    /**
     * Fills the same question and answer attributes as the newSurvey branch, but without any user
     * or survey check. Errors are logged and the preview page is still shown.
     */
    private void showNewSurvey(HttpServletRequest request){
        try{
                DataObject quesDO = getQuestionDO();
                request.setAttribute("quesDO",quesDO);
                setAnsString(request);
            }
            catch(Exception e){
               e.printStackTrace();
               logger.log(Level.SEVERE,"Exception while trying preview survey");
            }
    }
}
