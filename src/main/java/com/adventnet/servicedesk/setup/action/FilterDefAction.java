/*
 * Struts action that saves and reloads mail and notify filter rules as stored select queries. On
 * save, getRuleSelectQuery folds up to five form rows through getRuleCriteria and getNewCriteria
 * into one criteria tree over the query built by createSelectQuery. It persists that query and
 * records its QUERYID in a GlobalConfig row keyed by category Helpdesk_Filter and the filter name.
 * To show a filter, setFilterDefFormValues loads the stored query back, and getCriteriaContents
 * walks its criteria into the instance's value and operator fields. setRowValues and getAsOrVal
 * then turn those fields back into form rows. The fields must be reset by intializeValues before
 * each walk, so that work runs under the instance lock.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.setup.form.FilterDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Besides the persistence handle, the instance keeps scratch fields that are reset and filled
 * while one filter is read back, so concurrent requests on one instance share them.
 */
public class FilterDefAction extends Action {            

  /**
   * Fetched once in the constructor; every read and write in this action goes through it.
   */
  private PersistenceRemote persistenceRemote=null;
  private StringUtil strUtil=new StringUtil();  
  private static Logger logger = Logger.getLogger(FilterDefAction.class.getName());
  /**
   * Set to true by getCriteriaContents when an AND operator joins criteria other than a
   * recipient/TO-CC pairing; it becomes the "andor" request attribute.
   */
  private boolean logicalOper = false;
  
  /**
   * Comma-joined values found per field while walking the criteria; two EMAILID criteria "a@x" and
   * "b@x" yield "a@x,b@x". Null means the field has no criterion.
   */
  private String emailValue = null;
  private String emailToValue = null;
  private String emailCcValue = null;
  private String titleValue = null;
  private String descValue = null;
  
  /**
   * Comparator of the last criterion seen for each field, or -1 when none was seen.
   */
  private int emailOper = -1;
  private int emailToOper = -1;
  private int emailCcOper = -1;
  private int titleOper = -1;
  private int descOper = -1;
  
  public FilterDefAction()
    throws Exception
  {
  	persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
  }
  
  /**
   * Three cases: a save with a filter name persists the rule; "edit" mode with a name reloads it
   * into the form; otherwise a cancel clears the form and forwards to filterCancel. In every other
   * outcome, "NotifyFilter" forwards to filterPage and everything else, including a null name,
   * forwards to emailPage.
   */
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {  
  	logger.log(java.util.logging.Level.INFO, "Inside FilterDefAction ......... ");
  	request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
    FilterDefForm f = (FilterDefForm) form;
    String filterName = f.getFilterName();
    logger.log(java.util.logging.Level.INFO, "filterName : {0}", filterName);

    String cancel = f.getCancel();
    logger.log(java.util.logging.Level.FINEST, "cancel : {0}", cancel);

    String save = f.getSave();
    logger.log(java.util.logging.Level.FINEST, "save : {0}", save);
    
    String mode = request.getParameter("mode");
    
    String userName = (String)request.getSession().getAttribute("loginName");
    StringBuffer delBuf = new StringBuffer();
    
    // A save without a filter name is not persisted and falls through to the edit and cancel
    // checks.
    if (save != null && filterName != null) {
    	logger.log(Level.INFO, " Add/Update Mail/Notify Filter ");

	        // The audit entry is written before the attempt, so attempts that fail are logged too.
	        delBuf.append("User:" + userName + " trying to Add/Update "+ filterName +"\n");
	        ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(),"");
	        logger.log(java.util.logging.Level.INFO, "Trying to Add/Update "+ filterName +"by " + userName + ":::: "+ delBuf.toString());  
        try {
            
            // The query is added as a new stored query, and sqRow is its row in the data object;
            // QUERYID is read only after persistenceRemote.add has run.
            SelectQueryImpl sqi = getRuleSelectQuery(f);
            DataObject dataobject = persistenceRemote.constructDataObject();            
            Row sqRow = QueryUtil.addSelectQueryIntoDO(sqi, dataobject);
            persistenceRemote.add(dataobject);                        
            logger.log(Level.FINE, "  sqi {0}", sqi);
            logger.log(Level.FINE, "  dataobject {0}", dataobject);
            
            Long queryID = (Long) sqRow.get("QUERYID");
            
            // Each filter name has at most one GlobalConfig row. If one exists, its PARAMVALUE is
            // pointed at the new query id; otherwise a row is added. Either way, update writes it.
            Criteria criteria = new Criteria(new Column("GlobalConfig", "CATEGORY"), "Helpdesk_Filter", QueryConstants.EQUAL);
            criteria = criteria.and(new Criteria(new Column("GlobalConfig", "PARAMETER"), filterName, QueryConstants.EQUAL));
            DataObject gDO = persistenceRemote.get("GlobalConfig", criteria);
            if(gDO.containsTable("GlobalConfig"))
            {
            	Row row = gDO.getFirstRow("GlobalConfig");
            	row.set("PARAMVALUE", queryID.toString());
            	gDO.updateRow(row);
            }
            else
            {
            	Row row = new Row("GlobalConfig");
            	row.set("CATEGORY", "Helpdesk_Filter");
            	row.set("PARAMETER", filterName);
            	row.set("PARAMVALUE", queryID.toString());
            	gDO.addRow(row);
            }
            persistenceRemote.update(gDO);
            // The form is refilled from what was stored, so the page shows the rule as read back
            // from the saved query.
            setFilterDefFormValues(filterName,f,request);
            String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.filter.rule"));
            ServiceDeskUtil.addSuccessMessage(request,message);
          }
          catch(Exception dae){
            // Any failure in the save path rolls back and shows a failure message. Forwarding
            // below still happens.
            ServiceDeskUtil.rollback("Exception while rolling back transaction, add/update Rule.");
	     	String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.filter.rule"));
	    	logger.log(java.util.logging.Level.SEVERE, message,  dae);
	    	ServiceDeskUtil.addFailureMessage(request,message,true);
          }                                      
    }
    else if (mode != null && mode.equals("edit") && filterName != null) {
    	logger.log(Level.INFO, " Edit Mail/Notify Filter ");
        setFilterDefFormValues(filterName,f,request);
    }
    else
    {
      // Reached only when neither the save nor the edit case matched. The cancel flag is cleared
      // so it does not repeat on the next request.
      if(cancel != null){
        setFormValuesNull(f);
        f.setCancel(null);        
        return mapping.findForward("filterCancel");
      }
    }
    
    if(filterName != null)
    {
    	if(filterName.equals("MailFilter"))
    	{
    		return mapping.findForward("emailPage");
    	}
    	else if(filterName.equals("NotifyFilter"))
    	{
    		return mapping.findForward("filterPage");
    	} 
    }
    
    return mapping.findForward("emailPage");
  }
  
  /**
   * Must run before getCriteriaContents. That method appends to any non-null value field, so
   * without a reset the values of a previously loaded filter would be concatenated into this one.
   */
  private void intializeValues()
  {
	  emailValue = null;
	  emailToValue = null;
	  emailCcValue = null;
	  titleValue = null;
	  descValue = null;

	  logicalOper = false;
	  
	  emailOper = -1;
	  emailToOper = -1;
	  emailCcOper = -1;
	  titleOper = -1;
	  descOper = -1;
  }
  
  /**
   * Returns false when no GlobalConfig row exists for the name or when loading fails, and true
   * otherwise, including when the stored query has no criteria and no rows are filled. It is
   * synchronized because the reset, the walk and the reads below all use the shared instance
   * fields.
   */
  private synchronized boolean setFilterDefFormValues(String filterName, FilterDefForm f, HttpServletRequest request) throws Exception
  {
	logger.log(Level.INFO, "filterName : {0}", filterName);  
    logger.log(java.util.logging.Level.FINE, " Inside setFilterDefFormValues ");
    
    f.setFilterName(filterName);
    request.setAttribute("filterName", filterName);
    
    intializeValues();
    
    try {
	    Criteria criteria = new Criteria(new Column("GlobalConfig", "CATEGORY"), "Helpdesk_Filter", QueryConstants.EQUAL);
        criteria = criteria.and(new Criteria(new Column("GlobalConfig", "PARAMETER"), filterName, QueryConstants.EQUAL));
        DataObject gDO = persistenceRemote.get("GlobalConfig", criteria);
        if(!gDO.containsTable("GlobalConfig"))
        {
        	return false;
        }
        Row row = gDO.getFirstRow("GlobalConfig");
		// execute stores PARAMVALUE as the query id's string form, so it is parsed back to a Long
		// here.
		Long queryID =  new Long((String)row.get("PARAMVALUE"));
		
	    logger.log(java.util.logging.Level.FINE, " queryID " + queryID);
	    SelectQuery sq = QueryUtil.getSelectQuery(queryID);
	    Criteria queryCriteria = sq.getCriteria();
        logger.log(Level.INFO, " queryCriteria " + queryCriteria);
        
        if(queryCriteria != null)
        {
        	getCriteriaContents(queryCriteria);
        	
        	if(logicalOper)
	    	{
	    		request.setAttribute("andor", "on");
	    	}
	    	else
	    	{
	    		request.setAttribute("andor", "off");
	    	}
	    	
	    	// Rows are filled densely in the fixed order sender, to, cc, title, description. With
	    	// only title and description present, they land in rows 1 and 2. The values argument
	    	// is prefixed with the field number to match the "prop,v1,v2" format that
	    	// getRuleCriteria parses, for example "4,foo".
	    	int rowCount = 1;
	    	if(emailValue != null)
	    	{
	    		setRowValues(rowCount++,1,"1,"+emailValue,getAsOrVal(emailValue),emailOper,f,request);
	    	}
	    	if(emailToValue != null)
	    	{
	    		setRowValues(rowCount++,2,"2,"+emailToValue,getAsOrVal(emailToValue),emailToOper,f,request);
	    	}
	    	if(emailCcValue != null)
	    	{
	    		setRowValues(rowCount++,3,"3,"+emailCcValue,getAsOrVal(emailCcValue),emailCcOper,f,request);
	    	}
	    	if(titleValue != null)
	    	{
	    		setRowValues(rowCount++,4,"4,"+titleValue,getAsOrVal(titleValue),titleOper,f,request);
	    	}
	    	if(descValue != null)
	    	{
	    		setRowValues(rowCount++,5,"5,"+descValue,getAsOrVal(descValue),descOper,f,request);
	    	}
        }        
    } 
    catch (Exception e) {
    	e.printStackTrace();
    	String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.filter.rule"));
    	logger.log(java.util.logging.Level.SEVERE, message, e);
    	ServiceDeskUtil.addFailureMessage(request,message,true); 
    	return false; 	
    }
      return true;
  }
  
  /**
   * Clears rule fields, row values and row names. The row condition fields are left as they are.
   */
  private void setFormValuesNull(FilterDefForm f){
    f.setRuleID(null);
    f.setRuleName(null);
    f.setRuleType(null);
    f.setDescription(null);    
    
    f.setRowVal1(null);
    f.setRowVal2(null);
    f.setRowVal3(null);
    f.setRowVal4(null);
    f.setRowVal5(null);
    
    f.setRowName1(null);
    f.setRowName2(null);
    f.setRowName3(null);
    f.setRowName4(null);
    f.setRowName5(null);
  }
  
  /**
   * Recursive walk over the criteria tree. A leaf on EMAILID, TITLE or DESCRIPTION appends its
   * value to that field and records its comparator; leaves on other columns are ignored. A node
   * whose two children both expose columns is read as the RECIPIENT_EMAIL plus TO_CC_BCC pairing
   * built for recipient and CC rows. The left side is walked before the right, so values keep
   * their stored order.
   */
  private void getCriteriaContents(Criteria custom_view_criteria)
  {
    String name = null;
    String value = null;
    int comparator = -1;
    Criteria left_criteria = null;
    Criteria right_criteria = null;
    right_criteria = custom_view_criteria.getRightCriteria();
    left_criteria = custom_view_criteria.getLeftCriteria();
    if(left_criteria == null && right_criteria == null)
    {
      // Values are cast to String because getNewCriteria always builds criteria from String
      // values.
      name = custom_view_criteria.getColumn().getColumnName();
      value = (String)custom_view_criteria.getValue();
	  if(name.equals("EMAILID"))
      {
	      emailOper = custom_view_criteria.getComparator();
		  if(emailValue == null)
		  {
		      emailValue = value;
		  }
		  else
		  {
			  emailValue = emailValue + "," + value;
		  }
      }
      else if(name.equals("TITLE"))
      {
	      titleOper = custom_view_criteria.getComparator();
		  if(titleValue == null)
		  {
		      titleValue = value;
		  }
		  else
		  {
			  titleValue = titleValue + "," + value;
		  }		  
      }
      else if(name.equals("DESCRIPTION"))
      {
	      descOper = custom_view_criteria.getComparator();
		  if(descValue == null)
		  {
		      descValue = value;
		  }
		  else
		  {
			  descValue = descValue + "," + value;
		  }
      }
      comparator = custom_view_criteria.getComparator();
    } else if(left_criteria != null){
      getCriteriaContents(left_criteria);
    }
    // This check also runs after the left subtree was walked. A pairing's RECIPIENT_EMAIL leaf is
    // ignored by the leaf branch and is only captured here, with the TO_CC_BCC value choosing
    // between the To and Cc fields.
    if(left_criteria != null && right_criteria != null)
    {
      Column left_column = left_criteria.getColumn();
	  Column right_column = right_criteria.getColumn();
	  logger.log(Level.FINE, "  left_criteria {0}", left_criteria);
	  logger.log(Level.FINE, "  right_criteria {0}", right_criteria);

	  logger.log(Level.FINE, "  left_column {0}", left_column);
	  logger.log(Level.FINE, "  right_column {0}", right_column);
	  
      if(left_column != null && right_column != null)
      {
      	String left_name = left_column.getColumnName();
      	String left_value = (String)left_criteria.getValue();
      	String right_name = right_column.getColumnName();
      	String right_value = (String)right_criteria.getValue();
      	logger.log(Level.FINE, "  left_name {0}", left_name);
      	logger.log(Level.FINE, "  left_value {0}", left_value);
      	logger.log(Level.FINE, "  right_name {0}", right_name);
      	logger.log(Level.FINE, "  right_value {0}", right_value);
      	if(left_name.equals("RECIPIENT_EMAIL") && right_name.equals("TO_CC_BCC") && right_value.equals("TO"))
   	    {
   	    	emailToOper = left_criteria.getComparator();
   		  	if(emailToValue == null)
   		  	{
   		      	emailToValue = left_value;
   		  	}
   		  	else
   		  	{
   			  	emailToValue = emailToValue + "," + left_value;
   		  	}
   		  	logger.log(Level.FINE, "  emailToOper ::: {0}", emailToOper);
   		  	logger.log(Level.FINE, "  emailToValue ::: {0}", emailToValue);
   	    }
   	    else if(left_name.equals("RECIPIENT_EMAIL") && right_name.equals("TO_CC_BCC") && right_value.equals("CC"))
   	    {
   	    	emailCcOper = left_criteria.getComparator();
   		  	if(emailCcValue == null)
   		  	{
   		      	emailCcValue = left_value;
   		  	}
   		  	else
   		  	{
   			  	emailCcValue = emailCcValue + "," + left_value;
   		  	}
   		  	logger.log(Level.FINE, "  emailCcOper ::: {0}", emailCcOper);
   		  	logger.log(Level.FINE, "  emailCcValue ::: {0}", emailCcValue);
   	    }
      }
      // Comparator of the left child, used below to decide whether this node's operator counts
      // toward logicalOper.
      comparator = left_criteria.getComparator();
    }
    // The flag only ever moves from false to true within a walk. It is left alone when the right
    // child is the TO_CC_BCC half of a pairing or when the comparator code is 1 or 3. In all other
    // cases an AND operator sets it.
    if(right_criteria != null)
    {
      	if(!logicalOper)
      	{
      		if((right_criteria.getColumn() == null || !right_criteria.getColumn().getColumnName().equals("TO_CC_BCC")))
      		{
      			if(comparator != 3 && comparator != 1)
  		      	{
  		      		String lg_op = custom_view_criteria.getOperator();
  			  		if(lg_op.trim().equals("AND"))
  			  		{
  			  			logicalOper = true;
  			  		}
  		      	}	
      		}
      	}
      	// The right subtree is walked even after the flag is set, so its values are still
      	// collected.
      	getCriteriaContents(right_criteria);
    }
  }
  
  /**
   * Base query over WorkOrder, with inner joins to its states and to the requester through SDUser,
   * AaaUser and contact info, and left joins to custom fields and recipients. Every column that
   * getRuleCriteria filters on (AaaContactInfo.EMAILID, WorkOrder_Recipients, WorkOrder.TITLE and
   * DESCRIPTION) must come from a table joined here.
   */
  private SelectQueryImpl createSelectQuery()
  {
  	SelectQueryImpl sqi = new SelectQueryImpl(new Table("WorkOrder"));
	String[] joinCol31 = {"WORKORDERID"};
	String[] joinCol32 = {"WORKORDERID"};
	Join join3 = new Join("WorkOrder","WorkOrderStates",joinCol31,joinCol32,Join.INNER_JOIN);
	sqi.addJoin(join3);
	
	String[] joinCol71 = {"WORKORDERID"};
	String[] joinCol72 = {"WORKORDERID"};
	Join join7 = new Join("WorkOrder","WorkOrder_Fields",joinCol71,joinCol72,Join.LEFT_JOIN);
	sqi.addJoin(join7);
	
	String[] joinCol21 = {"REQUESTERID"};
	String[] joinCol22 = {"USERID"};
	Join join2 = new Join("WorkOrder","SDUser",joinCol21,joinCol22,Join.INNER_JOIN);
	sqi.addJoin(join2);
	
	String[] joinCol41 = {"USERID"};
	String[] joinCol42 = {"USER_ID"};
	Join join4 = new Join("SDUser","AaaUser",joinCol41,joinCol42,Join.INNER_JOIN);
	sqi.addJoin(join4);
	
	String[] joinCol51 = {"USER_ID"};
	String[] joinCol52 = {"USER_ID"};
	Join join5 = new Join("AaaUser","AaaUserContactInfo",joinCol51,joinCol52,Join.LEFT_JOIN);
	sqi.addJoin(join5);
	
	String[] joinCol61 = {"CONTACTINFO_ID"};
	String[] joinCol62 = {"CONTACTINFO_ID"};
	Join join6 = new Join("AaaUserContactInfo","AaaContactInfo",joinCol61,joinCol62,Join.INNER_JOIN);
	sqi.addJoin(join6);
	
	String[] joinCol11 = {"WORKORDERID"};
	String[] joinCol12 = {"WORKORDERID"};
	Join join1 = new Join("WorkOrder","WorkOrder_Recipients",joinCol11,joinCol12,Join.LEFT_JOIN);
	sqi.addJoin(join1);
	
	sqi.addSelectColumn(new Column("WorkOrder","*"));
	sqi.addSelectColumn(new Column("WorkOrderStates","*"));
	sqi.addSelectColumn(new Column("SDUser","*"));
	sqi.addSelectColumn(new Column("AaaUser","*"));
	sqi.addSelectColumn(new Column("AaaUserContactInfo","*"));
	sqi.addSelectColumn(new Column("AaaContactInfo","*"));
	sqi.addSelectColumn(new Column("WorkOrder_Recipients","*"));
	return sqi;
  }
  
  /**
   * Only an andor value of exactly "and" combines rows with AND; null or anything else uses OR.
   * Rows 1 to 5 are folded in order, and empty rows leave the running criteria unchanged. If every
   * row is empty, the query is stored with null criteria.
   */
  private SelectQueryImpl getRuleSelectQuery(FilterDefForm f) throws Exception {
    Criteria queryCriteria = null;
    String comp = f.getAndor();
    boolean isAnd = false;
    if(comp != null)
    {
    	if(comp.equals("and"))
	    {
    		isAnd = true;
	    }
    }
    String val1 = f.getRowVal1();
    String val2 = f.getRowVal2();
    String val3 = f.getRowVal3();
    String val4 = f.getRowVal4();
    String val5 = f.getRowVal5();
    
    String condVal1 = f.getRowCondVal1();
    String condVal2 = f.getRowCondVal2();
    String condVal3 = f.getRowCondVal3();
    String condVal4 = f.getRowCondVal4();
    String condVal5 = f.getRowCondVal5();
        
    	queryCriteria = getRuleCriteria(val1,queryCriteria,isAnd,condVal1);
    	queryCriteria = getRuleCriteria(val2,queryCriteria,isAnd,condVal2);
    	queryCriteria = getRuleCriteria(val3,queryCriteria,isAnd,condVal3);
    	queryCriteria = getRuleCriteria(val4,queryCriteria,isAnd,condVal4);
    	queryCriteria = getRuleCriteria(val5,queryCriteria,isAnd,condVal5);
        
        logger.log(Level.FINE, " queryCriteria {0}", queryCriteria);
        
        SelectQueryImpl sqi = createSelectQuery();
        sqi.setCriteria(queryCriteria);
        logger.log(Level.FINE, "constructed query = {0}", RelationalAPI.getInstance().getSelectSQL(sqi));
        logger.log(Level.FINE, "  sqi getRuleSelectQuery ::::: {0}", sqi);
        return sqi;
	  }
	  
	  /**
	   * rowVal has the form "prop,v1,v2,…", split at commas by makeVector. For example,
	   * "2,a@x,b@x" with condVal "1" yields (RECIPIENT_EMAIL like *a@x* AND TO_CC_BCC = TO) OR
	   * (RECIPIENT_EMAIL like *b@x* AND TO_CC_BCC = TO). The result is then joined to the incoming
	   * criteria with AND or OR according to isAnd.
	   */
	  private Criteria getRuleCriteria(String rowVal,Criteria criteria,boolean isAnd,String condVal){
	  	logger.log(Level.INFO, " inside getRuleCriteria ");
	    String str = rowVal;
	    logger.log(Level.INFO, " str {0}", str);
	    logger.log(Level.INFO, " criteria {0}", criteria);
	    logger.log(Level.INFO, " isAnd {0}", new Boolean(isAnd));
	    logger.log(Level.INFO, " condVal {0}", condVal);
	    Vector vec = new Vector();
	    int prop= -1;
	    Criteria locCriteria = null;
	    Criteria addCriteria = null;
	    Column column = null;
	    
	    // An empty string or the literal text "null" counts as an empty row and returns the
	    // incoming criteria unchanged.
	    if(str != null && !str.equals("") && !str.equals("null"))
	    {
	    	logger.log(Level.FINE, " inside if ");
	    	vec = strUtil.makeVector(str,",");
	    	logger.log(Level.FINE, " vec {0}", vec);
	        // At least two elements are needed, a field number and one value; a single element
	        // leaves prop at -1 and adds nothing. A non-numeric first element throws from the
	        // Integer parse, and execute's catch turns that into a failure message.
	        if (vec.size() > 1) {
	          prop = (new Integer((String)vec.get(0))).intValue();
	          vec.remove(0);
	        }
	        if (prop > 0 && vec.size() > 0) {
	          String type ="str";
	          switch(prop)
	          {
	            case 1: //sender
	              column = new Column("AaaContactInfo","EMAILID");
	              break;
	            case 2: //recipient
	              column = new Column("WorkOrder_Recipients","RECIPIENT_EMAIL");
	              addCriteria = new Criteria(new Column("WorkOrder_Recipients","TO_CC_BCC"),"TO",QueryConstants.EQUAL);
	              break;
	            case 3: //cc
	              column = new Column("WorkOrder_Recipients","RECIPIENT_EMAIL");
	              addCriteria = new Criteria(new Column("WorkOrder_Recipients","TO_CC_BCC"),"CC",QueryConstants.EQUAL);
	              break;
	            case 4: //title
	              column = new Column("WorkOrder","TITLE");
	              break;
	            case 5: //description
	              column = new Column("WorkOrder","DESCRIPTION");
	              break;
	          }
	          logger.log(Level.INFO, " type {0}", type);
	          logger.log(Level.INFO, " prop {0}", new Integer(prop));
	          logger.log(Level.INFO, " column {0}", column);
	          logger.log(Level.INFO, " vec {0}", vec);
	          // A field number outside 1 to 5 leaves column null, so the row adds nothing.
	          if (column != null) {
	            for(int i=0;i<vec.size();i++)
	            {
	              Criteria c = getNewCriteria(column, (String) vec.get(i), condVal);
	              logger.log(Level.FINE, "  CCCCCCCCCCCCCCCCCCCCCCCCCCCCC {0}", c);
	              logger.log(Level.FINE, "  locCriteria {0}", locCriteria);
	              if(c != null)
	              {
	              	logger.log(Level.FINE, "  addCriteria {0}", addCriteria);
	              	// The TO or CC qualifier is attached to each value's comparison separately,
	              	// giving the paired shape that getCriteriaContents later recognises.
	              	if(addCriteria != null)
	              	{
	              		c = c.and(addCriteria);	
	              	}
	              	logger.log(Level.INFO, " c {0}", c);
	              	if (locCriteria == null) {
		                locCriteria = c;
		              } 
		              else { 	
		    	          // For the negative conditions 2 and 4, the row's values are joined with
		    	          // AND, so every value must be excluded. The other conditions join with
		    	          // OR, so any one value matches.
		    	          if(condVal != null && (condVal.equals("2") || condVal.equals("4")))
		    	          {
		    	      	     locCriteria = locCriteria.and(c);
		    	          }
		    	          else
		    	          {
		    	          	locCriteria = locCriteria.or(c);
		    	          }
		              }
	              }
	              logger.log(Level.INFO, " locCriteria {0}", locCriteria);
	            }
	          }
	        }
	        // If every value produced a null comparison, for example because of an unknown
	        // condition code, the row contributes nothing.
	        if(locCriteria != null)
	        {
	        	if (criteria != null) 
	        	{ 
		            if(isAnd)
		            {
		        		criteria = criteria.and(locCriteria);
		            }
		            else
		            {
		            	criteria = criteria.or(locCriteria);
		            }
		        } 
		        else { 
		          criteria = locCriteria;
		        } 
	        }
	    }
	    logger.log(Level.FINE, " criteria {0}", criteria);
	    return criteria;
    }
      
  /**
   * Condition codes 1 to 6 map to comparisons with * marking the open ends; val "abc" with cond
   * "5" gives LIKE "abc*". A null, empty or unknown code returns null, and getRuleCriteria skips
   * it.
   */
  private Criteria getNewCriteria(Column column, String val, String cond)
  {
	  if(cond != null && !cond.equals(""))
	  {
    	   if(cond.equals("1")) 					//contains
    	   {
    		   return (new Criteria(column,"*"+val+"*",QueryConstants.LIKE,false));
    	   } 
    	   else if(cond.equals("2")) 				//does not contain
    	   {
    			return (new Criteria(column,"*"+val+"*",QueryConstants.NOT_LIKE,false));
    	   }
    	   else if(cond.equals("3")) 				//equal
    	   {
    			return (new Criteria(column,val,QueryConstants.EQUAL,false));
    	   }
    	   else if(cond.equals("4")) 				//does not equal
    	   {
    			return (new Criteria(column,val,QueryConstants.NOT_EQUAL,false));
    	   }
    	   else if(cond.equals("5")) 				//begins with
    	   {
    			return (new Criteria(column,val+"*",QueryConstants.LIKE,false));
    	   }
    	   else if(cond.equals("6")) 				//ends with
    	   {
    			return (new Criteria(column,"*"+val,QueryConstants.LIKE,false));
    	   }
      }
      return ((Criteria) null);
  }
  
  /**
   * Maps field numbers 1 to 5 to localized labels; any other number leaves the label null.
   */
  private String getCriteriaName(int criteria, HttpServletRequest request) throws Exception
  {
  	String criteriaName = null;
  	switch(criteria)
  	{
  		case 1 : {    
  			criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.criteria.sender");
  			break;
  		}
  		case 2 : {    
  			criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.criteria.recipient");
  			break;
  		}
  		case 3 : {    
  			criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.criteria.cc");
  			break;
  		}
  		case 4 : {    
  			criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.title");
  			break;
  		}case 5 : {    
  			criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.desc");
  			break;
  		}
  	}
  	logger.log(Level.FINE, " criteria " + criteria);
  	return criteriaName;
  }
  
  /**
   * Rebuilds one form row from a field's stored values. The condition is inferred from where the *
   * marks sit in names (the output of getAsOrVal) together with the stored comparator. Example:
   * TITLE LIKE "*foo*" gives names "*\"foo\"*" and values "4,*foo*". Both marks differ and oper is
   * LIKE, so condVal is "1", names becomes "\"foo\"" and values becomes "4,foo". Saving that row
   * again rebuilds "*foo*".
   */
  private void setRowValues(int row, int criteria, String values, String names, int oper, FilterDefForm f, HttpServletRequest request) throws Exception
  {
	  
	  String condVal = null;
	  String condName =null;
	  
	  String criteriaName = getCriteriaName(criteria,request);
	  
	  int firstPerInd = names.indexOf("*");
  	  int lastPerInd = names.lastIndexOf("*");
  	  int valLength = names.length();
  	  
  	  logger.log(Level.FINE, "  firstPerInd {0}", firstPerInd);
  	  logger.log(Level.FINE, "  lastPerInd {0}", lastPerInd);
  	  logger.log(Level.FINE, "  valLength {0}", valLength);
  	  logger.log(Level.FINE, "  names {0}" ,names);
  	  
  	  // The two-mark case is tested first; the single-mark cases below need the first and last
  	  // mark to coincide.
  	  if(firstPerInd != -1 && lastPerInd != -1 && firstPerInd != lastPerInd)
  	  {
  		  if(oper == QueryConstants.LIKE)
	      {
  			  condVal = "1";
	      	  condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.contains");
	      }
	      else if(oper == QueryConstants.NOT_LIKE)
	      {
	    	  condVal = "2";
	    	  condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.dncontain");
	      }
  		  names = names.substring(firstPerInd+1,lastPerInd);
  	  }
  	  else if(firstPerInd == -1 && lastPerInd == -1)
  	  {
  		  if(oper == QueryConstants.EQUAL)
  	      {
  			  condVal = "3";
			  condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.is");
  	      }
  	      else if(oper == QueryConstants.NOT_EQUAL)
  	      {
	    	  condVal = "4";
			  condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.isnot");
  	      }
  	  }
  	  else if(firstPerInd == (valLength - 1) && oper == QueryConstants.LIKE && firstPerInd == lastPerInd)
  	  {
  		  condVal = "5";
	      condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.begins");
	      names = names.substring(0,firstPerInd);
  	  }
  	  else if(firstPerInd == 0 && oper == QueryConstants.LIKE && firstPerInd == lastPerInd)
  	  {
  		  condVal = "6";
	      condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.ends");
	      names = names.substring(1,valLength);
  	  }
  	  // Every * is removed, so values holds plain text again, and getNewCriteria re-adds the marks
  	  // from condVal when the row is saved.
  	  if(values.indexOf("*") != -1)
  	  {
  		  values = values.replace("*","");
  	  }
  	  logger.log(Level.FINE, "  *********************************************************************************** ");
  	  logger.log(Level.FINE, "  *********************************************************************************** ");

  	  logger.log(Level.FINE, "  firstPerInd {0}", firstPerInd);
  	  logger.log(Level.FINE, "  lastPerInd {0}", lastPerInd);
  	  logger.log(Level.FINE, "  valLength {0}", valLength);
  	  logger.log(Level.FINE, "  condVal {0}", condVal);
  	  logger.log(Level.FINE, "  condName {0}", condName);
  	  logger.log(Level.FINE, "  criteria {0}", criteria);
  	  logger.log(Level.FINE, "  criteriaName {0}", criteriaName);
  	  // The row label is the field label followed by the condition label.
  	  condName = criteriaName+" "+condName;
  	  logger.log(Level.FINE, "  condName {0}", condName);
  	  logger.log(Level.FINE, "  values {0}", values);
  	  logger.log(Level.FINE, "  names {0}", names);
  	  logger.log(Level.FINE, "  oper {0}", oper);

  	  logger.log(Level.FINE, "  *********************************************************************************** ");
  	  logger.log(Level.FINE, "  *********************************************************************************** ");

	  // Callers pass rows 1 to 5 only, since setFilterDefFormValues fills at most five rows.
	  switch(row)
	  {
		  	case 1 : 
		  	{
		  		f.setRowVal1(values);
		  		f.setRowName1(names);
				f.setRowCond1(condName);
				f.setRowCondVal1(condVal);
				break;
		  	}
		  	case 2 : 
		  	{
		  		f.setRowVal2(values);
		  		f.setRowName2(names);
				f.setRowCond2(condName);
				f.setRowCondVal2(condVal);
				break;
		  	}
		  	case 3 : 
		  	{
		  		f.setRowVal3(values);
		  		f.setRowName3(names);
				f.setRowCond3(condName);
				f.setRowCondVal3(condVal);
				break;
			}
		  	case 4 : 
		  	{
		  		f.setRowVal4(values);
		  		f.setRowName4(names);
				f.setRowCond4(condName);
				f.setRowCondVal4(condVal);
				break;
			}
		  	case 5 : {
		  		f.setRowVal5(values);
		  		f.setRowName5(names);
				f.setRowCond5(condName);
				f.setRowCondVal5(condVal);
				break;
			}
	  }
  }
      
  // Joins comma-separated values as "a" or "b", keeping the wildcard pattern of the first value
  private String getAsOrVal(String value)
  {
  	String val = null;
  	String valStr = null;
  	int firstPerInd = -1;
  	int lastPerInd = -1;
  	int valLength = -1;
  	if(value != null)
  	{
  		Vector vec = strUtil.makeVector(value,",");
  		for(int i=0;i<vec.size();i++)
  		{
  			if(val == null)
  			{
  				val = "\""+(String)vec.get(i);
  				valStr = (String)vec.get(i);
  			}
  			else
  			{
  				val = val+"\" or \""+(String)vec.get(i);
  			}
  		}
  		val = val+"\"";
  	}
  	
  	// All marks are stripped from every value, then only the first value's mark placement
  	// decorates the whole string. For example, "a*,b*" becomes "\"a\" or \"b\"", and because "a*"
  	// has a single trailing mark the result is "\"a\" or \"b\"*".
  	val = val.replace("*","");
  	firstPerInd = valStr.indexOf("*");
  	lastPerInd = valStr.lastIndexOf("*");
  	valLength = valStr.length();
  	
  	if(firstPerInd != -1 && lastPerInd != -1 && firstPerInd != lastPerInd)
  	{
  		val = "*"+val+"*";
  	}
  	else if(firstPerInd == (valLength - 1) && firstPerInd == lastPerInd)
  	{
  		val = val+"*";
  	}
  	else if(firstPerInd == 0 && firstPerInd == lastPerInd)
  	{
  		val = "*"+val;
  	}
  	
  	return val;
  }
  
}
