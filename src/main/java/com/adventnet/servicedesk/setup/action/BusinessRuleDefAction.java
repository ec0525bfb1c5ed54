/*
 * Handles the admin screens that add, edit, delete and reorder business rules, where each rule is
 * a WorkOrder select query plus a set of action values to apply. execute checks which button or
 * request parameter is present and picks one path. Saving turns the twenty condition rows of the
 * form into a Criteria tree (getRuleSelectQuery, getRuleCriteria, getNewCriteria) and the twenty
 * action rows into Rule_WOStates and Rule_WO rows (getRuleWOS, getRuleWO), then writes them inside
 * a user transaction. Editing runs the other way: setBusinessRuleDefFormValues loads the stored
 * query, getCriteriaContents walks its criteria into the instance fields, and
 * getCriteriaDisplayValues and setRowValues write them back into numbered form rows. Both
 * directions share one set of numeric property codes, such as 9 for priority and 10 for category,
 * and one set of condition codes from 1 to 6.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.setup.form.BusinessRuleDefForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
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
 * Struts normally keeps one Action instance for all requests, so the parse-state fields below are
 * shared between requests; the method that fills and reads them is synchronized.
 */
public class BusinessRuleDefAction extends Action
{
	private static Logger logger = Logger.getLogger(BusinessRuleDefAction.class.getName());
	/**
	 * Persistence handle from ResourcesUtil, used for every read, add, update and delete in this
	 * class; it is set once in the constructor.
	 */
	private PersistenceRemote persistenceRemote = null;
	private ServiceDeskUtil sdUtil = null;
	/**
	 * Splits comma-separated form strings into Vectors (makeVector) and joins Vectors back into
	 * strings (makeString, makeSeparatedString).
	 */
	private StringUtil strUtil = new StringUtil();
	/**
	 * Per-property buckets filled by getCriteriaContents while it walks a stored criteria tree:
	 * each leaf's value is appended to the Vector for its column, and setBusinessRuleDefFormValues
	 * shows one form row for each non-empty Vector. intializeValues replaces them with empty
	 * Vectors before each load.
	 */
	private Vector userVec = null;
	private Vector deptVec = null;
	private Vector wsVec = null;
	private Vector priorityVec = null;
	private Vector levelVec = null;
	private Vector categoryVec = null;
	private Vector subcategoryVec = null;
	private Vector itemcategoryVec = null;
	private Vector modeVec = null;
	private Vector prodVec = null;
	private Vector accountVec = null;
	private Vector productVec = null;
	private Vector queueVec = null;
	/**
	 * Sender, TO, CC, title and description criteria are kept as comma-joined strings rather than
	 * Vectors, because they are rendered through getAsRemoved and getAsOrVal, which split on
	 * commas; null means the column did not occur in the loaded rule.
	 */
	private String emailValue = null;
	private String toValue = null;
	private String ccValue = null;
	private String titleValue = null;
	private String descValue = null;
	/**
	 * Leaf values for UDF_CHAR1 to UDF_CHAR12 and UDF_LONG1 to UDF_LONG4, shown under property
	 * codes 16 to 27 and 28 to 31.
	 */
	private Vector char1Value = null;
	private Vector char2Value = null;
	private Vector char3Value = null;
	private Vector char4Value = null;
	private Vector char5Value = null;
	private Vector char6Value = null;
	private Vector char7Value = null;
	private Vector char8Value = null;
	private Vector char9Value = null;
	private Vector char10Value = null;
	private Vector char11Value = null;
	private Vector char12Value = null;
	private Vector long1Value = null;
	private Vector long2Value = null;
	private Vector long3Value = null;
	private Vector long4Value = null;
	/**
	 * Becomes true once getCriteriaContents finds an AND that joins two condition rows rather than
	 * the values inside one row; it is turned into the andor request attribute.
	 */
	private boolean logicalOper = false;
	/**
	 * Comparator of the leaf last seen for each column, or -1 when the column did not occur;
	 * setRowValues combines it with the star placement of the values to get a condition code.
	 */
	private int userOper = -1;
	private int accountOper = -1;
	private int deptOper = -1;
	private int wsOper = -1;
	private int priorityOper = -1;
	private int levelOper = -1;
	private int categoryOper = -1;
	private int subcategoryOper = -1;
	private int itemcategoryOper = -1;
	private int queueOper = -1;
	private int modeOper = -1;
	private int prodOper = -1;
	private int productOper = -1;
	private int emailOper = -1;
	private int toOper = -1;
	private int ccOper = -1;
	private int titleOper = -1;
	private int descOper = -1;
	private int char1Oper = -1;
	private int char2Oper = -1;
	private int char3Oper = -1;
	private int char4Oper = -1;
	private int char5Oper = -1;
	private int char6Oper = -1;
	private int char7Oper = -1;
	private int char8Oper = -1;
	private int char9Oper = -1;
	private int char10Oper = -1;
	private int char11Oper = -1;
	private int char12Oper = -1;
	private int long1Oper = -1;
	private int long2Oper = -1;
	private int long3Oper = -1;
	private int long4Oper = -1;
	
	/**
	 * User-defined WorkOrder field metadata, reloaded on every execute; getCriteriaDisplayValues
	 * reads element 1 as the alias list and element 8 as the matching property codes.
	 */
	Vector udfVec = new Vector();
	
	/**
	 * Fetches the shared ServiceDeskUtil and the persistence handle; a failure to get either stops
	 * construction with an exception.
	 */
	public BusinessRuleDefAction()
	throws Exception
	{
		this.sdUtil =  ServiceDeskUtil.getInstance();
		this.persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
	}
	
	/**
	 * Dispatches on the submitted buttons in a fixed priority: an add button wins over an update
	 * button, which wins over the id and mode parameters, then saveOrder, then editOrder=true,
	 * then cancel. The ordering paths forward to ruleOrder; every other path ends by storing
	 * divToShow on the form, loading the rule list view and forwarding to rulePage. divToShow
	 * stays listView unless an edit loads, a save-and-add-new button was used, or a save fails, in
	 * which cases detView keeps the detail form open.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
		logger.log(Level.INFO,"Inside BusinessRuleDefAction ......... ");
		
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		BusinessRuleDefForm f = (BusinessRuleDefForm) form;
		String updateButton = f.getUpdateButton();
		logger.log(Level.FINEST,"updateButton : {0}",updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();
		logger.log(Level.FINEST,"updateAndAddNew : {0}",updateAndAddNew);
		String cancel = f.getCancel();
		logger.log(Level.FINEST,"cancel : {0}",cancel);
		String addButton = f.getAddButton();
		logger.log(Level.FINEST,"addButton : {0}",addButton);
		String addAndAddNew = f.getAddAndAddNew();
		logger.log(Level.FINEST,"addAndAddNew : {0}",addAndAddNew);
		String saveOrder = f.getSaveOrder();
		logger.log(Level.FINEST,"saveOrder : {0}",saveOrder);
		// The login name from the session is used only in the audit text built in delBuf.
		final String userName = (String)request.getSession().getAttribute("loginName");
		// Audit text, written with populateErrorLog under the Admin module before a delete, update
		// or add is attempted.
		StringBuffer delBuf = new StringBuffer();
		
		try
		{
			// Loaded before any branch because getCriteriaDisplayValues needs the UDF aliases when
			// an edit is rendered; the same Vector is exposed to the page as UDFVector. A failure
			// is only logged, so udfVec keeps its earlier value and the attribute is not set.
			this.udfVec = ServiceDeskUtil.getInstance().getUserDefinedFields4BR("WorkOrder_Fields");
			request.setAttribute("UDFVector",this.udfVec);
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE," Excpetion while trying to show the Business Rule Page.",e);
		}
		
		sdUtil.getLoggedInUserID(request);
		String divToShow = "listView";
		String ruleIDStr = request.getParameter("id");
		String mode = request.getParameter("mode");
		String editOrder = request.getParameter("editOrder");
		
		if (addButton == null && addAndAddNew == null)
		{
			if (updateButton == null && updateAndAddNew == null)
			{
				// Both id and mode must be present and non-empty; a non-numeric id makes new Long
				// throw, and nothing in execute catches that.
				if (ruleIDStr != null && !ruleIDStr.equals("") && mode != null && !mode.equals(""))
				{
					Long ruleID = new Long(ruleIDStr);
					// Echoed into the form so that a later update submission carries the rule id.
					f.setRuleID(ruleID.toString());
						
					if (mode.equals("delete"))
					{
						logger.log(Level.INFO," Delete Business Rule");
						
						try
						{
							// The rule is read first only to put its name and comments in the
							// audit log; if no RuleDefinition row comes back, the delete still
							// runs.
							SelectQueryImpl sqiRule = createRuleSelectQuery(ruleID);
							DataObject ruleDO = persistenceRemote.get(sqiRule);
							logger.log(Level.FINE,"  ruleDO {0}",ruleDO);
							if(ruleDO.containsTable("RuleDefinition"))
							{
								String rname = (String)ruleDO.getFirstValue("RuleDefinition","RULENAME");
								String comm = (String)ruleDO.getFirstValue("RuleDefinition","COMMENTS");
								delBuf.append("User:"+userName+" trying to delete Business Rule\n");
								delBuf.append("RuleName:"+rname+"  Description:"+comm+"\n");
								ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
								logger.log(Level.INFO,"Trying to delete Business Rule by "+userName+":::: "+delBuf.toString());
							}
							ResourcesUtil.getInstance().getUserTransaction().begin();
							// Deletes the RuleDefinition row whose RULEID matches, comparator 0,
							// inside its own transaction.
							persistenceRemote.delete(new Criteria(new Column("RuleDefinition","RULEID"),ruleID,0));
							ResourcesUtil.getInstance().getUserTransaction().commit();
							ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
						}
						catch (DataAccessException dae)
						{
							// Rolls back first so the failed transaction is not left open, then
							// maps the database error code to a user message.
							ServiceDeskUtil.rollback("Exception while rolling back transaction, delete Rule.");
							logger.log(Level.SEVERE," Excpetion while trying to delete Rule.",dae);
							
							// Messages are keyed by error name, plus a Default_Message entry;
							// handleException chooses among them using the exception's error code.
							Hashtable ht = new Hashtable();
							ht.put("ER_ROW_IS_REFERENCED", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
							ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
							this.sdUtil.handleException(dae.getErrorCode(),request,ht);
						}
						catch (Exception dae)
						{
							ServiceDeskUtil.rollback("Exception while rolling back transaction, delete Rule.");
							String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule"));
							logger.log(Level.SEVERE,message,dae);
							ServiceDeskUtil.addFailureMessage(request, message, true);
						}
					}
					else if (mode.equals("edit"))
					{
						logger.log(Level.INFO," Edit Business Rule");
						
						// Fills the form from the stored rule; only a successful load switches the
						// page to the detail view, otherwise the list view stays and shows the
						// failure message already added.
						boolean result = setBusinessRuleDefFormValues(ruleID,f,request);
						if (result)
						{
							divToShow = "detView";
						}
					}
				}
				else if (saveOrder != null)
				{
					logger.log(Level.INFO," Save Rule Order");
					
					// Cleared so the same form bean does not take this branch again on a later
					// request.
					f.setSaveOrder(null);
					// colList carries rule ids in the new display order, separated by commas.
					String colList = f.getColList();
					Vector colVector = strUtil.makeVector(colList,",");
					
					try
					{
						// A null id loads every rule, so each id in the list can be matched
						// against a loaded row.
						SelectQueryImpl sqiRule = createRuleSelectQuery(null);
						DataObject ruleDO = persistenceRemote.get(sqiRule);
						logger.log(Level.FINE," ruleDO "+ruleDO);
						
						// Position i in the list becomes ORDERID i+1. For colList "7,3,9", rule 7
						// gets 1, rule 3 gets 2 and rule 9 gets 3; rules missing from the list
						// keep their old ORDERID. The row iterator is fetched again for each
						// position because one pass uses it up.
						for (int i = 0; i < colVector.size(); i++ )
						{
							Iterator it1 = ruleDO.getRows("RuleDefinition");
							while(it1.hasNext())
							{
								Row row = (Row)it1.next();
								String ruleID = ((Long)row.get("RULEID")).toString();
								if (ruleID.equals((String)colVector.get(i)))
								{
									logger.log(Level.INFO," ruleID "+ruleID);
									logger.log(Level.INFO," existing order "+((Integer)row.get("ORDERID")).toString());
									logger.log(Level.INFO," order "+new Integer((i+1)));
									row.set("ORDERID",new Integer((i+1)));
									ruleDO.updateRow(row);
								}
							}
						}
							
						logger.log(Level.FINE," ruleDO "+ruleDO);
						
						// The whole DataObject is written in one transaction, so all the new
						// orders are stored together; on failure the catch below rolls them back.
						ResourcesUtil.getInstance().getUserTransaction().begin();
						persistenceRemote.update(ruleDO);
						ResourcesUtil.getInstance().getUserTransaction().commit();
						
						ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.organize.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
					}
					catch (Exception e)
					{
						ServiceDeskUtil.rollback("Exception while rolling back transaction, Business Rule hierarchy update.");
						ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.organize.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")), true);
						logger.log(Level.SEVERE,"Exception while trying to update the rule's order.",e);
					}
					
					// The ordered list is reloaded whether or not the save worked, so the order
					// page shows what is stored.
					getRuleOrderedView(request);
					return (mapping.findForward("ruleOrder"));
				}
				else if (editOrder != null && editOrder.equals("true"))
				{
					logger.log(Level.INFO," Edit Rule Order ");
					getRuleOrderedView(request);
					return (mapping.findForward("ruleOrder"));
				}
				else if (cancel != null )
				{
					// Cancel wipes the rule fields from the form and clears its own flag, so the
					// next request starts clean.
					setFormValuesNull(f);
					f.setCancel(null);
				}
			}
			else
			{
				logger.log(Level.INFO," Update Rule Definition "); 
				
				// Save-and-add-new keeps the detail form open; the fields are cleared after a
				// successful save, so the form opens empty.
				if (updateAndAddNew != null)
				{
					divToShow = "detView";
				}
				
				logger.log(Level.INFO," Edit Business Rule");
				// The id comes from the form, where it was set when the rule was loaded for
				// editing; a null or non-numeric value throws here, before the try block.
				Long ruleID = new Long(f.getRuleID());
				String ruleName = f.getRuleName();
				String comments = f.getDescription();
				
				logger.log(Level.INFO," ruleName "+ruleName);
				logger.log(Level.INFO," comments "+comments);
					
				try
				{
					SelectQueryImpl sqiRule = createRuleSelectQuery(ruleID);
					DataObject ruleDO = persistenceRemote.get(sqiRule);
					logger.log(Level.FINE,"  ruleDO {0}",ruleDO);
					// A missing RuleDefinition row means the rule no longer exists; the else
					// branch reports that without touching the database.
					if(ruleDO.containsTable("RuleDefinition"))
					{
						String rname = (String)ruleDO.getFirstValue("RuleDefinition","RULENAME");
						String comm = (String)ruleDO.getFirstValue("RuleDefinition","COMMENTS");
						delBuf.append("User:"+userName+" trying to Update Business Rule\n");
						delBuf.append("RuleName:"+rname+"  Description:"+comm+"\n");
						ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
						logger.log(Level.INFO,"Trying to Update Business Rule by "+userName+":::: "+delBuf.toString());
						// The rule name as stored before the edit, used for the page heading.
						request.setAttribute("ruleName",(String)ruleDO.getFirstValue("RuleDefinition","RULENAME"));
						
						
						try
						{
							// The transaction begins before the deletes below, so removing the old
							// child rows and inserting the new ones commit together.
							ResourcesUtil.getInstance().getUserTransaction().begin();
							Row ruleRow = ruleDO.getFirstRow("RuleDefinition");
							ruleRow.set("RULENAME",ruleName);
							ruleRow.set("COMMENTS",comments);
							ruleDO.updateRow(ruleRow);
							logger.log(Level.FINE," ruleDO "+ruleDO);
							// Each child table is replaced whole: the old rows for this RULEID are
							// deleted and a fresh row is built from the form, the same way as in
							// the add path.
							if (ruleDO.containsTable("Rule_SelectQuery"))
							{
								persistenceRemote.delete(new Criteria(new Column("Rule_SelectQuery","RULEID"),ruleID,0));
							}
							// The rule's condition is stored as a separate select query; QueryUtil
							// adds it to a new DataObject, and the generated QUERYID is read from
							// the returned row after the add.
							SelectQueryImpl sqi = getRuleSelectQuery(f);
							DataObject dataobject = persistenceRemote.constructDataObject();
							Row row = QueryUtil.addSelectQueryIntoDO(sqi, dataobject);
							persistenceRemote.add(dataobject);
							logger.log(Level.FINE,"  sqi {0}",sqi);
							logger.log(Level.FINE,"  dataobject {0}",dataobject);
							Long queryID = (Long)row.get("QUERYID");
							
							// Links the rule to the newly stored query.
							Row ruleSQRow = new Row("Rule_SelectQuery");
							ruleSQRow.set("RULEID",ruleRow.get("RULEID"));
							ruleSQRow.set("QUERYID",queryID);
							ruleDO.addRow(ruleSQRow);
							
							if (ruleDO.containsTable("Rule_WOStates"))
							{
								persistenceRemote.delete(new Criteria(new Column("Rule_WOStates","RULEID"),ruleID,0));
							}
							// getRuleWOS throws when the chosen category, subcategory and item do
							// not form a valid chain; that exception rolls the whole update back.
							Row ruleWOS = new Row("Rule_WOStates");
							ruleWOS.set("RULEID",ruleRow.get("RULEID"));
							ruleWOS=getRuleWOS(ruleWOS,f);
							logger.log(Level.FINE,"  ruleWOS {0}",ruleWOS);
							ruleDO.addRow(ruleWOS);
						
							if (ruleDO.containsTable("Rule_WO"))
							{
								persistenceRemote.delete(new Criteria(new Column("Rule_WO","RULEID"),ruleID,0));
							}
							// Rule_WO is rebuilt the same way and gets the product action, if
							// there is one.
							Row ruleWO = new Row("Rule_WO");
							ruleWO.set("RULEID",ruleRow.get("RULEID"));
							ruleWO=getRuleWO(ruleWO,f);
							ruleDO.addRow(ruleWO);
						
							if (ruleDO.containsTable("Rule_WOFields"))
							{
								persistenceRemote.delete(new Criteria(new Column("Rule_WOFields","RULEID"),ruleID,0));
							}
							// Rule_WOFields gets only RULEID; no form value is copied into it.
							Row ruleWOF = new Row("Rule_WOFields");
							ruleWOF.set("RULEID",ruleRow.get("RULEID"));
							ruleDO.addRow(ruleWOF);
							
							logger.log(Level.FINE,"  ruleDO {0}",ruleDO);
							persistenceRemote.update(ruleDO);
							ResourcesUtil.getInstance().getUserTransaction().commit();
						}
						catch(Exception e)
						{
							// Rolls back and rethrows, so the outer handlers add the user message
							// and keep the detail view.
							ServiceDeskUtil.rollback("Exception while rolling back transaction, update Rule.");
							throw e;
						}
						
						// The form is cleared only after the commit succeeds, so a failed save
						// keeps the user's input.
						setFormValuesNull(f);
						ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
					}
					else
					{
						String msg = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule"));
						logger.log(Level.SEVERE,msg);
						ServiceDeskUtil.addFailureMessage(request, msg, false);
					}
				}
				catch (DataAccessException dae)
				{
					// Database errors: the table below maps known error names to messages for
					// handleException, and ruleID is put back on the request so the detail view
					// can show the rule again.
					dae.printStackTrace();
					logger.log(Level.SEVERE," Excpetion while trying to update Rule.",dae);
					
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
					ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
					ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
					ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
					ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
					this.sdUtil.handleException(dae.getErrorCode(),request,ht);
					request.setAttribute("ruleID",ruleID);
					divToShow = "detView";
				}
				catch (Exception dae)
				{
					// Any other failure, including the parent-category check and rethrown
					// transaction errors, gets the default save-failure message.
					String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule"));
					logger.log(Level.SEVERE,message,dae);
					ServiceDeskUtil.addFailureMessage(request, message, true);
					request.setAttribute("ruleID",ruleID);
					divToShow = "detView";
				}
			}
		}
		else
		{
			logger.log(Level.INFO," Add Rule Definition ");
			
			// addAndAddNew keeps the detail view open for another entry.
			if (addAndAddNew != null)
			{
				divToShow = "detView";
			}
			
			logger.log(Level.INFO," Add Business Rule");
			
			String ruleName = f.getRuleName();
			String comments = f.getDescription();
			
			logger.log(Level.INFO," ruleName "+ruleName);
			logger.log(Level.INFO," comments "+comments);
			
			// The audit entry is written before the insert is tried, so failed adds are logged as
			// well.
			delBuf.append("User:"+userName+" trying to add new Business Rule\n");
			delBuf.append("RuleName:"+ruleName+"  Description:"+comments+"\n");
			ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
			logger.log(Level.INFO,"Trying to add new Business Rule by "+userName+":::: "+delBuf.toString());
			
			
			
			try
			{
				logger.log(Level.FINE,"INSIDE - 1");
				// The condition query is built and stored first, because its generated QUERYID is
				// needed for the Rule_SelectQuery link.
				SelectQueryImpl sqi = getRuleSelectQuery(f);
				logger.log(Level.FINE,"INSIDE - 4");
				DataObject dataobject = persistenceRemote.constructDataObject();
				Row row = QueryUtil.addSelectQueryIntoDO(sqi, dataobject);
				persistenceRemote.add(dataobject);
				logger.log(Level.FINE,"FINAL - 2");
				logger.log(Level.FINE,"  sqi {0}",sqi);
				logger.log(Level.FINE,"  dataobject {0}",dataobject);
				Long queryID = (Long)row.get("QUERYID");
				
				DataObject ruleDO = persistenceRemote.constructDataObject();
				Row ruleRow = new Row("RuleDefinition");
				ruleRow.set("RULENAME",ruleName);
				ruleRow.set("COMMENTS",comments);
				// New rules go to the end of the order: getOrderID returns the count of existing
				// rules plus one.
				ruleRow.set("ORDERID",getOrderID());
				ruleDO.addRow(ruleRow);
				
				Row ruleSQRow = new Row("Rule_SelectQuery");
				// Child rows take RULEID from the new RuleDefinition row, which ties them to it
				// before the single add below.
				ruleSQRow.set("RULEID",ruleRow.get("RULEID"));
				ruleSQRow.set("QUERYID",queryID);
				ruleDO.addRow(ruleSQRow);
				
				Row ruleWOS = new Row("Rule_WOStates");
				ruleWOS.set("RULEID",ruleRow.get("RULEID"));
				ruleWOS=getRuleWOS(ruleWOS,f);
				ruleDO.addRow(ruleWOS);
				
				Row ruleWO = new Row("Rule_WO");
				ruleWO.set("RULEID",ruleRow.get("RULEID"));
				ruleWO=getRuleWO(ruleWO,f);
				ruleDO.addRow(ruleWO);
				
				Row ruleWOF = new Row("Rule_WOFields");
				ruleWOF.set("RULEID",ruleRow.get("RULEID"));
				ruleDO.addRow(ruleWOF);
				
				try
				{
					ResourcesUtil.getInstance().getUserTransaction().begin();
					// One add writes RuleDefinition and its four child rows together.
					persistenceRemote.add(ruleDO);
					ResourcesUtil.getInstance().getUserTransaction().commit();
				}
				catch(Exception e)
				{
					ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Rule.");
					throw e;
				}
				ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
				
				Long ruleID = (Long)ruleRow.get("RULEID");
				
				// The form is cleared so that save-and-add-new opens blank.
				setFormValuesNull(f);
			}
			catch (DataAccessException dae)
			{
				// For an add, the duplicate, missing-reference and null-value cases have their own
				// messages; the no-data case used by the update path is not mapped here.
				logger.log(Level.SEVERE," Excpetion while trying to add new Rule.",dae);
				
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
				ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
				ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
				ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")));
				this.sdUtil.handleException(dae.getErrorCode(),request,ht);
				divToShow = "detView";
			}
			catch (Exception dae)
			{
				String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule"));
				logger.log(Level.SEVERE,message,dae);
				ServiceDeskUtil.addFailureMessage(request, message, true);
				divToShow = "detView";
			}
		}
		
		// The page reads this to choose between the list view and the detail view.
		f.setDivToShow(divToShow);
		
		try
		{
			// Loads the rule list view data onto the request; a failure here only adds a message,
			// and the page is still forwarded.
			AdminUtil.getInstance().setCVToRequest("rule",request);
		}
		catch (Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")), true);
			logger.log(Level.SEVERE," Exception while trying to get the rule's List.",dae);
		}
		return mapping.findForward("rulePage");
	}
	
	/**
	 * Folds the twenty action strings into one Rule_WOStates row, in order 1 to 20; when two
	 * actions set the same column, the later one wins. The parent-category check then runs on the
	 * finished row, so an invalid combination stops the save with an exception.
	 */
	private Row getRuleWOS(Row row,BusinessRuleDefForm f) throws Exception
	{
		logger.log(Level.INFO,"  getRuleWOS ::::: {0}",row);
		String action1 = f.getRowActionVal1();
		String action2 = f.getRowActionVal2();
		String action3 = f.getRowActionVal3();
		String action4 = f.getRowActionVal4();
		String action5 = f.getRowActionVal5();
		String action6 = f.getRowActionVal6();
		String action7 = f.getRowActionVal7();
		String action8 = f.getRowActionVal8();
		String action9 = f.getRowActionVal9();
		String action10 = f.getRowActionVal10();
		String action11 = f.getRowActionVal11();
		String action12 = f.getRowActionVal12();
		String action13 = f.getRowActionVal13();
		String action14 = f.getRowActionVal14();
		String action15 = f.getRowActionVal15();
		String action16 = f.getRowActionVal16();
		String action17 = f.getRowActionVal17();
		String action18 = f.getRowActionVal18();
		String action19 = f.getRowActionVal19();
		String action20 = f.getRowActionVal20();
		
		row = setRuleWOSValues(row,action1);
		row = setRuleWOSValues(row,action2);
		row = setRuleWOSValues(row,action3);
		row = setRuleWOSValues(row,action4);
		row = setRuleWOSValues(row,action5);
		row = setRuleWOSValues(row,action6);
		row = setRuleWOSValues(row,action7);
		row = setRuleWOSValues(row,action8);
		row = setRuleWOSValues(row,action9);
		row = setRuleWOSValues(row,action10);
		row = setRuleWOSValues(row,action11);
		row = setRuleWOSValues(row,action12);
		row = setRuleWOSValues(row,action13);
		row = setRuleWOSValues(row,action14);
		row = setRuleWOSValues(row,action15);
		row = setRuleWOSValues(row,action16);
		row = setRuleWOSValues(row,action17);
		row = setRuleWOSValues(row,action18);
		row = setRuleWOSValues(row,action19);
		row = setRuleWOSValues(row,action20);
		
		this.checkParentCategory(row);
		
		logger.log(Level.FINE,"  getRuleWOS ::::: {0}",row);
		return row;
	}
	
	/**
	 * Accepts the row only if its category, subcategory and item form a chain that exists. A
	 * subcategory or item without a category fails, and an item without a subcategory fails.
	 * Otherwise the query below must find the category with the given subcategory and item joined
	 * under it.
	 */
	private void checkParentCategory(Row row) throws Exception
	
	{
		Integer category = (Integer) row.get("CATEGORYID");
		Integer subcategory = (Integer) row.get("SUBCATEGORYID");
		Integer item = (Integer) row.get("ITEMID");
		
		if(category != null)
		{
			SelectQueryImpl sqi = new SelectQueryImpl(new Table("CategoryDefinition"));
			
			String[] joinCol31 = {"CATEGORYID"};
			String[] joinCol32 = {"CATEGORYID"};
			// The joins link subcategories to categories and items to subcategories, so filtering
			// on all three ids checks that they belong together.
			Join join3 = new Join("CategoryDefinition","SubCategoryDefinition",joinCol31,joinCol32,1);
			sqi.addJoin(join3);
			
			String[] joinCol71 = {"SUBCATEGORYID"};
			String[] joinCol72 = {"SUBCATEGORYID"};
			Join join7= new Join("SubCategoryDefinition","ItemDefinition",joinCol71,joinCol72,1);
			sqi.addJoin(join7);
			
			sqi.addSelectColumn(new Column("CategoryDefinition","*"));
			sqi.addSelectColumn(new Column("SubCategoryDefinition","*"));
			sqi.addSelectColumn(new Column("ItemDefinition","*"));
			
			
			Criteria criteria = new Criteria(new Column("CategoryDefinition","CATEGORYID"),category,0);
			
			// Example: category 4 with subcategory 12 matches only if subcategory 12 belongs to
			// category 4; adding item 30 also requires item 30 to sit under subcategory 12.
			if(subcategory != null)
			{
				criteria = criteria.and(new Column("SubCategoryDefinition","SUBCATEGORYID"),subcategory,0);
				
				if(item != null)
				{
					criteria = criteria.and(new Column("ItemDefinition","ITEMID"),item,0);
				}
			}
			else
			{
				// An item chosen with a category but no subcategory is refused.
				if(item != null)
				{
					throw new Exception("Parent category cannot be NULL");
				}
			
			}
			
			sqi.setCriteria(criteria);
			
			logger.log(Level.FINE,"BQUERY = "+RelationalAPI.getInstance().getSelectSQL(sqi));
			DataObject DO = persistenceRemote.get(sqi);
			
			// No matching row means the ids do not belong together or do not exist; both cases
			// raise the same exception.
			if(!DO.containsTable("CategoryDefinition"))
			{
				throw new Exception("Parent category cannot be NULL");
			}
			else
			{
				Iterator it1 = DO.getRows("CategoryDefinition");
				if(!it1.hasNext())
					throw new Exception("Parent category cannot be NULL");
			}
		}
		else
		{
			// With no category, any subcategory or item is refused; a row with none of the three
			// passes without a query.
			if(subcategory != null || item != null)
				throw new Exception("Parent category cannot be NULL");
		}
	}
	
	/**
	 * Builds the Rule_WO row from the same twenty action strings; only product actions (code 35)
	 * affect it, and getRuleWOS handles the other codes.
	 */
	private Row getRuleWO(Row row,BusinessRuleDefForm f)
	{
		logger.log(Level.INFO,"  getRuleWO ::::: {0}",row);
		String action1 = f.getRowActionVal1();
		String action2 = f.getRowActionVal2();
		String action3 = f.getRowActionVal3();
		String action4 = f.getRowActionVal4();
		String action5 = f.getRowActionVal5();
		String action6 = f.getRowActionVal6();
		String action7 = f.getRowActionVal7();
		String action8 = f.getRowActionVal8();
		String action9 = f.getRowActionVal9();
		String action10 = f.getRowActionVal10();
		String action11 = f.getRowActionVal11();
		String action12 = f.getRowActionVal12();
		String action13 = f.getRowActionVal13();
		String action14 = f.getRowActionVal14();
		String action15 = f.getRowActionVal15();
		String action16 = f.getRowActionVal16();
		String action17 = f.getRowActionVal17();
		String action18 = f.getRowActionVal18();
		String action19 = f.getRowActionVal19();
		String action20 = f.getRowActionVal20();
		
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action1);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action2);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action3);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action4);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action5);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action6);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action7);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action8);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action9);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action10);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action11);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action12);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action13);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action14);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action15);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action16);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action17);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action18);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action19);
		logger.log(Level.INFO,"  getRowAction1 ::::: {0}",action20);
		
		row = setRuleWOValues(row,action1);
		row = setRuleWOValues(row,action2);
		row = setRuleWOValues(row,action3);
		row = setRuleWOValues(row,action4);
		row = setRuleWOValues(row,action5);
		row = setRuleWOValues(row,action6);
		row = setRuleWOValues(row,action7);
		row = setRuleWOValues(row,action8);
		row = setRuleWOValues(row,action9);
		row = setRuleWOValues(row,action10);
		row = setRuleWOValues(row,action11);
		row = setRuleWOValues(row,action12);
		row = setRuleWOValues(row,action13);
		row = setRuleWOValues(row,action14);
		row = setRuleWOValues(row,action15);
		row = setRuleWOValues(row,action16);
		row = setRuleWOValues(row,action17);
		row = setRuleWOValues(row,action18);
		row = setRuleWOValues(row,action19);
		row = setRuleWOValues(row,action20);
		
		logger.log(Level.INFO,"  getRuleWO ::::: {0}",row);
		return row;
	}
	
	/**
	 * Parses a "code,value" string; for "35,8" it sets PRODUCTID to 8 as a Long. A string with
	 * only one token has no code and changes nothing, and values after the first are ignored.
	 */
	private Row setRuleWOValues(Row row, String actionVal)
	{
		logger.log(Level.INFO,"  setRuleWO ::::: {0}",row);
		Vector vec = new Vector();
		int prop = -1;
		
		// Empty strings and the literal text null, which come from unused form rows, are skipped.
		if (actionVal != null && !actionVal.equals("") && !actionVal.equals("null"))
		{
			logger.log(Level.INFO," inside if ");
			vec = strUtil.makeVector(actionVal,",");
			logger.log(Level.INFO," vec {0}",vec);
			
			if (vec.size() > 1)
			{
				prop = new Integer((String)vec.get(0)).intValue();
				vec.remove(0);
			}
			
			if (prop == 35 && vec.size() > 0)
			{
				row.set("PRODUCTID",new Long((String)vec.get(0)));
			}
		}
		
		logger.log(Level.INFO,"  setRuleWO ::::: {0}",row);
		return row;
	}
		
	/**
	 * Parses one action string of the form "code,value" and sets the matching Rule_WOStates column
	 * from the first value. Example: "9,3" sets PRIORITYID to 3, and "15,205" sets TECHNICIANID to
	 * 205 as a Long. Codes not listed, and strings with a single token, leave the row as it was.
	 */
	private Row setRuleWOSValues(Row row, String actionVal)
	{
		logger.log(Level.FINE,"  setRuleWOSValues ::::: {0}",row);
		Vector vec = new Vector();
		int prop = -1;
		
		if (actionVal != null && !actionVal.equals("") && !actionVal.equals("null"))
		{
			logger.log(Level.INFO," inside if ");
			vec = strUtil.makeVector(actionVal,",");
			logger.log(Level.INFO," vec {0}",vec);
			
			// The first token is taken as the property code only when there are at least two
			// tokens; otherwise prop stays -1 and nothing is set. A non-numeric code or value
			// throws NumberFormatException.
			if (vec.size() > 1)
			{
				prop = new Integer((String)vec.get(0)).intValue();
				vec.remove(0);
			}
			
			if (prop > 0 && vec.size() > 0)
			{
				switch(prop)
				{
					case 9 :  
							  row.set("PRIORITYID",new Integer((String)vec.get(0))); 
							  break;
					case 10 : 
							  row.set("CATEGORYID",new Integer((String)vec.get(0))); 
							  break;
					case 11 : 
							  row.set("LEVELID",new Integer((String)vec.get(0))); 
							  break;
					case 13 : 
							  row.set("STATUSID",new Integer((String)vec.get(0))); 
							  break;
					case 14 : 
							  row.set("QUEUEID",new Long((String)vec.get(0))); 
							  break;
					case 15 : 
							  row.set("TECHNICIANID",new Long((String)vec.get(0))); 
							  break;	
					case 33 : 
							  row.set("SUBCATEGORYID",new Integer((String)vec.get(0))); 
							  break;
					case 34 : 
							  row.set("ITEMID",new Integer((String)vec.get(0))); 
							  break;		
				}
			}
		}
		
		logger.log(Level.FINE,"  setRuleWOSValues ::::: {0}",row);
		return row;
	}
	
	/**
	 * Loads up to 100 rules sorted on ORDERID and hands an id-to-name TreeMap, ordered by
	 * CompareImpl, to ServiceDeskUtil under the name ruleArrayList for the order page. With no
	 * rules nothing is set, and any failure becomes a list-view failure message rather than an
	 * exception.
	 */
	private void getRuleOrderedView(HttpServletRequest request)
	throws Exception
	{
		try
		{
			SelectQueryImpl sqiRule = createRuleSelectQuery(null);
			SortColumn sc = new SortColumn(new Column("RuleDefinition","ORDERID"),true);
			sqiRule.addSortColumn(sc);
			// The range 1 to 100 caps how many rules the ordering page receives.
			Range range = new Range(1,100);
			sqiRule.setRange(range);
			DataObject ruleDO = persistenceRemote.get(sqiRule);
			logger.log(Level.FINE," ruleDO "+ruleDO);
			Iterator it1 = ruleDO.getRows("RuleDefinition");
			TreeMap hash = new TreeMap(new CompareImpl());
			while(it1.hasNext())
			{
				Row row = (Row)it1.next();
				String ruleID = ((Long)row.get("RULEID")).toString();
				String ruleName = (String)row.get("RULENAME");
				hash.put(ruleID,ruleName);
			}
			
			logger.log(Level.INFO," hash "+hash);
			
			if(hash.size() > 0)
			{
				ServiceDeskUtil.getAsArrayListTM(hash,request,"ruleArrayList");
			}
		}
		catch (Exception e)
		{
			ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")), true);
			logger.log(Level.SEVERE,"Exception while trying to change the rule's order.",e);
		}
			
	}
	
	/**
	 * Resets the parse state that getCriteriaContents fills, so criteria from a rule loaded
	 * earlier do not carry over into the next one. It must run before each walk of a criteria
	 * tree; setBusinessRuleDefFormValues calls it first.
	 */
	private void intializeValues()
	{
		userVec = new Vector();
		deptVec = new Vector();
		wsVec = new Vector();
		priorityVec = new Vector();
		categoryVec = new Vector();
		subcategoryVec = new Vector();
		itemcategoryVec = new Vector();
		levelVec = new Vector();
		queueVec = new Vector();
		modeVec = new Vector();
		accountVec = new Vector();
		prodVec = new Vector();
		productVec = new Vector();
		emailValue = null;
		toValue = null;
		ccValue = null;
		titleValue = null;
		descValue = null;
		logicalOper = false;
		char1Value = new Vector();
		char2Value = new Vector();
		char3Value = new Vector();
		char4Value = new Vector();
		char5Value = new Vector();
		char6Value = new Vector();
		char7Value = new Vector();
		char8Value = new Vector();
		char9Value = new Vector();
		char10Value = new Vector();
		char11Value = new Vector();
		char12Value = new Vector();
		long1Value = new Vector();
		long2Value = new Vector();
		long3Value = new Vector();
		long4Value = new Vector();		
		userOper = -1;
		accountOper = -1;
		deptOper = -1;
		wsOper = -1;
		priorityOper = -1;
		levelOper = -1;
		categoryOper = -1;
		modeOper = -1;
		prodOper = -1;
		accountOper = -1;
		productOper = -1;
		queueOper = -1;
		emailOper = -1;
		toOper = -1;
		ccOper = -1;
		titleOper = -1;
		descOper = -1;
		char1Oper = -1;
		char2Oper = -1;
		char3Oper = -1;
		char4Oper = -1;
		char5Oper = -1;
		char6Oper = -1;
		char7Oper = -1;
		char8Oper = -1;
		char9Oper = -1;
		char10Oper = -1;
		char11Oper = -1;
		char12Oper = -1;
		long1Oper = -1;
		long2Oper = -1;
		long3Oper = -1;
		long4Oper = -1;
	}
	
	/**
	 * Loads one rule and fills the edit form: the stored condition query is parsed into the
	 * instance fields and rendered into numbered condition rows, and the Rule_WOStates and Rule_WO
	 * values become numbered action rows. It is synchronized because the parse state lives in
	 * fields of this action, and every method that fills or reads those fields runs inside this
	 * call. It returns true only when the rule exists and loading finished; otherwise it adds a
	 * failure message and returns false.
	 */
	private synchronized boolean setBusinessRuleDefFormValues(Long ruleID, BusinessRuleDefForm f, HttpServletRequest request)
	throws Exception
	{
		// Set before the lookup so the page has the id even when loading fails.
		request.setAttribute("ruleID",ruleID);
		logger.log(Level.INFO," Inside setBusinessRuleDefFormValues ");
		intializeValues();
		
		try
		{
			SelectQueryImpl sqiRule = createRuleSelectQuery(ruleID);
			logger.log(Level.FINE,"QUERY = "+RelationalAPI.getInstance().getSelectSQL(sqiRule));
			DataObject ruleDO = persistenceRemote.get(sqiRule);
			logger.log(Level.FINE,"  ruleDO {0}",ruleDO);
			
			if(ruleDO.containsTable("RuleDefinition"))
			{
				Row ruleRow = ruleDO.getFirstRow("RuleDefinition");
				String ruleName = (String)ruleRow.get("RULENAME");
				f.setRuleName(ruleName);
				f.setRuleID(ruleID.toString());
				request.setAttribute("ruleName",ruleName);
				
				if (ruleDO.containsTable("Rule_SelectQuery"))
				{
					// QUERYID points to the select query that getRuleSelectQuery built when the
					// rule was saved; its Criteria tree is what gets parsed back.
					Long queryID = (Long)ruleDO.getFirstValue("Rule_SelectQuery","QUERYID");
					logger.log(Level.INFO," queryID "+queryID);
					SelectQuery sq = QueryUtil.getSelectQuery(queryID);
					logger.log(Level.INFO,"mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
					logger.log(Level.INFO," sq : "+sq);
					logger.log(Level.INFO,"mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
					Criteria queryCriteria = sq.getCriteria();
					logger.log(Level.INFO," queryCriteria "+queryCriteria);
					
					if (queryCriteria != null)
					{
						// Fills the buckets and logicalOper; the order of the checks below then
						// decides which form row each criterion lands in.
						getCriteriaContents(queryCriteria);
						
						if (this.logicalOper)
						{
							request.setAttribute("andor","on");
						}
						else
						{
							request.setAttribute("andor","off");
						}
						
						// Rows are numbered from 1 in the fixed order below, not in the order the
						// user entered them. Example: a rule with priority and title criteria
						// shows priority in row 1 and title in row 2.
						int rowCount = 1;
						
						if(userVec.size()>0)
						{
							getCriteriaDisplayValues(userVec,6,rowCount++,f,request);
						}
						if(deptVec.size()>0)
						{
							getCriteriaDisplayValues(deptVec,7,rowCount++,f,request);
						}
						if(wsVec.size()>0)
						{
							getCriteriaDisplayValues(wsVec,8,rowCount++,f,request);
						}
						if(priorityVec.size()>0)
						{
							getCriteriaDisplayValues(priorityVec,9,rowCount++,f,request);
						}
						if(categoryVec.size()>0)
						{
							getCriteriaDisplayValues(categoryVec,10,rowCount++,f,request);
						}
						if(subcategoryVec.size()>0)
						{
							getCriteriaDisplayValues(subcategoryVec,33,rowCount++,f,request);
						}
						if(itemcategoryVec.size()>0)
						{
							getCriteriaDisplayValues(itemcategoryVec,34,rowCount++,f,request);
						}
						if(levelVec.size()>0)
						{
							getCriteriaDisplayValues(levelVec,11,rowCount++,f,request);
						}
						if(modeVec.size()>0)
						{
							getCriteriaDisplayValues(modeVec,12,rowCount++,f,request);
						}
						if(queueVec.size()>0)
						{
							getCriteriaDisplayValues(queueVec,14,rowCount++,f,request);
						}
						if(prodVec.size()>0)
						{
							getCriteriaDisplayValues(prodVec,35,rowCount++,f,request);
						}
						if(accountVec.size()>0)
						{
							getCriteriaDisplayValues(accountVec,36,rowCount++,f,request);
						}
						if(productVec.size()>0)
						{
							getCriteriaDisplayValues(productVec,37,rowCount++,f,request);
						}
						// Text criteria get their code added by hand: 1 sender, 2 TO, 3 CC, 4
						// title and 5 description, the same codes getRuleCriteria reads. Example:
						// emailValue "*abc*,*def*" gives the value "1,abc,def" and the names
						// *"abc" or "def"*, which setRowValues, given comparator 2 as saved for
						// condition 1, shows as contains "abc" or "def".
						if(emailValue != null)
						{
							setRowValues(rowCount++,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.criteria.sender"),"1,"+getAsRemoved(emailValue),getAsOrVal(emailValue),emailOper,f,request);
						}
						if(toValue != null)
						{
							setRowValues(rowCount++,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.criteria.recipient"),"2,"+getAsRemoved(toValue),getAsOrVal(toValue),toOper,f,request);
						}
						logger.log(Level.INFO,"  toOper {0}",new Integer(toOper));
						logger.log(Level.INFO,"  toValue {0}",toValue);
						logger.log(Level.INFO,"  ccOper {0}",new Integer(ccOper));
						logger.log(Level.INFO,"  ccValue {0}",ccValue);
						if(ccValue != null)
						{
							setRowValues(rowCount++,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.criteria.cc"),"3,"+getAsRemoved(ccValue),getAsOrVal(ccValue),ccOper,f,request);
						}
						if(titleValue != null)
						{
							setRowValues(rowCount++,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.title"),"4,"+getAsRemoved(titleValue),getAsOrVal(titleValue),titleOper,f,request);
						}
						if(descValue!= null)
						{
							setRowValues(rowCount++,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.desc"),"5,"+getAsRemoved(descValue),getAsOrVal(descValue),descOper,f,request);
						}
						// UDF codes 16 to 31 come next; their labels are taken from the UDF alias
						// list rather than from a fixed resource key.
						if(char1Value.size() > 0)
						{
							getCriteriaDisplayValues(char1Value, 16,rowCount++,f,request);
						}
						if(char2Value.size() > 0)
						{
							getCriteriaDisplayValues(char2Value, 17,rowCount++,f,request);
						}
						if(char3Value.size() > 0)
						{
							getCriteriaDisplayValues(char3Value, 18,rowCount++,f,request);
						}
						if(char4Value.size() > 0)
						{
							getCriteriaDisplayValues(char4Value, 19,rowCount++,f,request);
						}
						if(char5Value.size() > 0)
						{
							getCriteriaDisplayValues(char5Value, 20,rowCount++,f,request);
						}
						if(char6Value.size() > 0)
						{
							getCriteriaDisplayValues(char6Value, 21,rowCount++,f,request);
						}
						if(char7Value.size() > 0)
						{
							getCriteriaDisplayValues(char7Value, 22,rowCount++,f,request);
						}
						if(char8Value.size() > 0)
						{
							getCriteriaDisplayValues(char8Value, 23,rowCount++,f,request);
						}
						if(char9Value.size() > 0)
						{
							getCriteriaDisplayValues(char9Value, 24,rowCount++,f,request);
						}
						if(char10Value.size() > 0)
						{
							getCriteriaDisplayValues(char10Value, 25,rowCount++,f,request);
						}
						if(char11Value.size() > 0)
						{
							getCriteriaDisplayValues(char11Value, 26,rowCount++,f,request);
						}
						if(char12Value.size() > 0)
						{
							getCriteriaDisplayValues(char12Value, 27,rowCount++,f,request);
						}
						if(long1Value.size() > 0)
						{
							getCriteriaDisplayValues(long1Value, 28,rowCount++,f,request);
						}
						if(long2Value.size() > 0)
						{
							getCriteriaDisplayValues(long2Value, 29,rowCount++,f,request);
						}
						if(long3Value.size() > 0)
						{
							getCriteriaDisplayValues(long3Value, 30,rowCount++,f,request);
						}
						if(long4Value.size() > 0)
						{
							getCriteriaDisplayValues(long4Value, 31,rowCount++,f,request);
						}
					}
				}
				
				// Action rows are also numbered from 1 in a fixed order: status, category,
				// subcategory, item, priority, level, queue, technician, then product.
				int rowActionCount = 1;
				
				if (ruleDO.containsTable("Rule_WOStates"))
				{
					Row ruleWOS = ruleDO.getFirstRow("Rule_WOStates");
					
					Integer statusID = (Integer)ruleWOS.get("STATUSID");
					if (statusID != null)
					{
						// Names come from the lookup tables joined in createRuleSelectQuery, so no
						// extra query is needed; the value string reuses the action codes that
						// setRuleWOSValues parses.
						String statusName = (String)ruleDO.getFirstValue("StatusDefinition","STATUSNAME");
						setRowActionValues(rowActionCount++,"13,"+statusID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.status")+" \""+statusName+"\"",f,request);
					}
					Integer categoryID = (Integer)ruleWOS.get("CATEGORYID");
					if (categoryID != null)
					{
						String categoryName = (String)ruleDO.getFirstValue("CategoryDefinition","CATEGORYNAME");
						setRowActionValues(rowActionCount++,"10,"+categoryID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.category")+" \""+categoryName+"\"",f,request);
					}
					Integer subcategoryID = (Integer)ruleWOS.get("SUBCATEGORYID");
					if (subcategoryID != null)
					{
						String categoryName = (String)ruleDO.getFirstValue("SubCategoryDefinition","NAME");
						setRowActionValues(rowActionCount++,"33,"+subcategoryID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.subcategory")+" \""+categoryName+"\"",f,request);
					}
					Integer itemcategoryID = (Integer)ruleWOS.get("ITEMID");
					if (itemcategoryID != null)
					{
						String categoryName = (String)ruleDO.getFirstValue("ItemDefinition","NAME");
						setRowActionValues(rowActionCount++,"34,"+itemcategoryID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.item")+" \""+categoryName+"\"",f,request);
					}		
					Integer priorityID = (Integer)ruleWOS.get("PRIORITYID");
					if (priorityID != null)
					{
						String priorityName = (String)ruleDO.getFirstValue("PriorityDefinition","PRIORITYNAME");
						setRowActionValues(rowActionCount++,"9,"+priorityID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.priority")+" \""+priorityName+"\"",f,request);
					}
					Integer levelID = (Integer)ruleWOS.get("LEVELID");
					if (levelID != null)
					{
						String levelName = (String)ruleDO.getFirstValue("LevelDefinition","LEVELNAME");
						setRowActionValues(rowActionCount++,"11,"+levelID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.level")+" \""+levelName+"\"",f,request);
					}
					Long queueID = (Long)ruleWOS.get("QUEUEID");
					if (queueID != null)
					{
						String queueName = (String)ruleDO.getFirstValue("QueueDefinition","QUEUENAME");
						setRowActionValues(rowActionCount++,"14,"+queueID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.queue")+" \""+queueName+"\"",f,request);
					}
					Long techID = (Long)ruleWOS.get("TECHNICIANID");
					if (techID != null)
					{
						// The technician name is the AaaUser FIRST_NAME, reached through
						// HelpDeskCrew.
						String techName = (String)ruleDO.getFirstValue("AaaUser","FIRST_NAME");
						setRowActionValues(rowActionCount++,"15,"+techID.toString(),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.ruleaction.technician")+" \""+techName+"\"",f,request);
					}
				}
				
				if (ruleDO.containsTable("Rule_WOFields"))
				{
					ruleDO.getFirstRow("Rule_WOFields");
				}
				
				if (ruleDO.containsTable("Rule_WO"))
				{
					// The product action is the only one stored in Rule_WO; its label text is
					// built here without a resource key.
					Row ruleWO = ruleDO.getFirstRow("Rule_WO");
					Integer prodID = (Integer)ruleWO.get("PRODUCTID");
					if (prodID != null)
					{
						String prodName = (String)ruleDO.getFirstValue("ComponentDefinition","COMPONENTNAME");
						setRowActionValues(rowActionCount++,"35,"+prodID.toString(),"Set Product as \""+prodName+"\"",f,request);
					}
					
				}
				
				String comments = (String)ruleRow.get("COMMENTS");
				f.setDescription(comments);
				
				return true;
			}
			else
			{
				// No RuleDefinition row exists for this id, so the default failure is reported and
				// the method falls through to return false.
				String msg = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule"));
				logger.log(Level.SEVERE,msg);
				ServiceDeskUtil.addFailureMessage(request, msg, false);
				// No Rule ID available
			}
			
		}
		catch (Exception e)
		{
			String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule"));
			logger.log(Level.SEVERE,message,e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
		return false;
	}
	
	/**
	 * Clears the rule id, name, type and description, and the value, name, action value and action
	 * name of all 20 rows, so the next rendering of the form shows an empty rule.
	 */
	private void setFormValuesNull(BusinessRuleDefForm f)
	{
		f.setRuleID(null);
		f.setRuleName(null);
		f.setRuleType(null);
		f.setDescription(null);
		f.setRowVal1(null);
		f.setRowVal2(null);
		f.setRowVal3(null);
		f.setRowVal4(null);
		f.setRowVal5(null);
		f.setRowVal6(null);
		f.setRowVal7(null);
		f.setRowVal8(null);
		f.setRowVal9(null);
		f.setRowVal10(null);
		f.setRowVal11(null);
		f.setRowVal12(null);
		f.setRowVal13(null);
		f.setRowVal14(null);
		f.setRowVal15(null);
		f.setRowVal16(null);
		f.setRowVal17(null);
		f.setRowVal18(null);
		f.setRowVal19(null);
		f.setRowVal20(null);
		f.setRowName1(null);
		f.setRowName2(null);
		f.setRowName3(null);
		f.setRowName4(null);
		f.setRowName5(null);
		f.setRowName6(null);
		f.setRowName7(null);
		f.setRowName8(null);
		f.setRowName9(null);
		f.setRowName10(null);
		f.setRowName11(null);
		f.setRowName12(null);
		f.setRowName13(null);
		f.setRowName14(null);
		f.setRowName15(null);
		f.setRowName16(null);
		f.setRowName17(null);
		f.setRowName18(null);
		f.setRowName19(null);
		f.setRowName20(null);
		f.setRowActionVal1(null);
		f.setRowActionVal2(null);
		f.setRowActionVal3(null);
		f.setRowActionVal4(null);
		f.setRowActionVal5(null);
		f.setRowActionVal6(null);
		f.setRowActionVal7(null);
		f.setRowActionVal8(null);
		f.setRowActionVal9(null);
		f.setRowActionVal10(null);
		f.setRowActionVal11(null);
		f.setRowActionVal12(null);
		f.setRowActionVal13(null);
		f.setRowActionVal14(null);
		f.setRowActionVal15(null);
		f.setRowActionVal16(null);
		f.setRowActionVal17(null);
		f.setRowActionVal18(null);
		f.setRowActionVal19(null);
		f.setRowActionVal20(null);
		f.setRowActionName1(null);
		f.setRowActionName2(null);
		f.setRowActionName3(null);
		f.setRowActionName4(null);
		f.setRowActionName5(null);
		f.setRowActionName6(null);
		f.setRowActionName7(null);
		f.setRowActionName8(null);
		f.setRowActionName9(null);
		f.setRowActionName10(null);
		f.setRowActionName11(null);
		f.setRowActionName12(null);
		f.setRowActionName13(null);
		f.setRowActionName14(null);
		f.setRowActionName15(null);
		f.setRowActionName16(null);
		f.setRowActionName17(null);
		f.setRowActionName18(null);
		f.setRowActionName19(null);
		f.setRowActionName20(null);
	}
	
	/**
	 * Walks a criteria tree depth-first, left before right. A leaf with no children is sorted by
	 * column name into the matching bucket and its comparator is saved; leaves on columns not
	 * listed, such as RECIPIENT_EMAIL and TO_CC_BCC, are ignored. A node whose two children are a
	 * RECIPIENT_EMAIL leaf and a TO_CC_BCC leaf equal to TO or CC is the pair that getRuleCriteria
	 * builds for codes 2 and 3, and its email goes to toValue or ccValue.
	 */
	private void getCriteriaContents(Criteria custom_view_criteria) throws Exception
	{
		Criteria right_criteria = custom_view_criteria.getRightCriteria();
		Criteria left_criteria = custom_view_criteria.getLeftCriteria();
		
		int comparator = -1;
		if (left_criteria == null && right_criteria == null)
		{
			String name = custom_view_criteria.getColumn().getColumnName();
			String value = (String) custom_view_criteria.getValue();
			if (name.equals("REQUESTERID"))
			{
				userOper = custom_view_criteria.getComparator();
				userVec.add(value);
			}
			else if (name.equals("DEPTID"))
			{
				deptOper = custom_view_criteria.getComparator();
				deptVec.add(value);
			}
			else if (name.equals("WORKSTATIONID"))
			{
				wsOper = custom_view_criteria.getComparator();
				wsVec.add(value);
			}
			else if (name.equals("PRIORITYID"))
			{
				priorityOper = custom_view_criteria.getComparator();
				priorityVec.add(value);
			}
			else if (name.equals("LEVELID"))
			{
				levelOper = custom_view_criteria.getComparator();
				levelVec.add(value);
			}
			else if (name.equals("CATEGORYID"))
			{
				categoryOper = custom_view_criteria.getComparator();
				categoryVec.add(value);
			}
			else if (name.equals("SUBCATEGORYID"))
			{
				subcategoryOper = custom_view_criteria.getComparator();
				subcategoryVec.add(value);
			}
			else if (name.equals("ITEMID"))
			{
				itemcategoryOper = custom_view_criteria.getComparator();
				itemcategoryVec.add(value);
			}
			else if (name.equals("QUEUEID"))
			{
				queueOper = custom_view_criteria.getComparator();
				queueVec.add(value);
			}
			else if (name.equals("MODEID"))
			{
				modeOper = custom_view_criteria.getComparator();
				modeVec.add(value);
			}
			else if (name.equals("COMPONENTID"))
			{
				prodOper = custom_view_criteria.getComparator();
				prodVec.add(value);
			}
			else if (name.equals("CUSTOMER_ID"))
			{
				accountOper = custom_view_criteria.getComparator();
				accountVec.add(value);
			}
			else if (name.equals("PRODUCT_ID"))
			{
				productOper = custom_view_criteria.getComparator();
				productVec.add(value);
			}
			else if (name.equals("EMAILID"))
			{
				emailOper = custom_view_criteria.getComparator();
				// Repeated sender leaves, from several values in one row, are comma-joined, so a
				// and b give "a,b"; the comparator of the last one is the one kept.
				if(emailValue == null)
				{
					emailValue = value;
				}
				else
				{
					emailValue = emailValue+","+value;
				}
			}
			else if (name.equals("TITLE"))
			{
				titleOper = custom_view_criteria.getComparator();
				if(titleValue == null)
				{
					titleValue = value;
				}
				else
				{
					titleValue = titleValue+","+value;
				}
			}
			else if (name.equals("DESCRIPTION"))
			{
				descOper = custom_view_criteria.getComparator();
				if(descValue == null)
				{
					descValue = value;
				}
				else
				{
					descValue = descValue+","+value;
				}
			}
			else if (name.equals("UDF_CHAR1"))
			{
				char1Oper = custom_view_criteria.getComparator();
				char1Value.add(value);
			}
			else if (name.equals("UDF_CHAR2"))
			{
				char2Oper = custom_view_criteria.getComparator();
				char2Value.add(value);
			}
			else if (name.equals("UDF_CHAR3"))
			{
				char3Oper = custom_view_criteria.getComparator();
				char3Value.add(value);
			}
			else if (name.equals("UDF_CHAR4"))
			{
				char4Oper = custom_view_criteria.getComparator();
				char4Value.add(value);
			}
			else if (name.equals("UDF_CHAR5"))
			{
				char5Oper = custom_view_criteria.getComparator();
				char5Value.add(value);
			}
			else if (name.equals("UDF_CHAR6"))
			{
				char6Oper = custom_view_criteria.getComparator();
				char6Value.add(value);
			}
			else if (name.equals("UDF_CHAR7"))
			{
				char7Oper = custom_view_criteria.getComparator();
				char7Value.add(value);
			}
			else if (name.equals("UDF_CHAR8"))
			{
				char8Oper = custom_view_criteria.getComparator();
				char8Value.add(value);
			}
			else if (name.equals("UDF_CHAR9"))
			{
				char9Oper = custom_view_criteria.getComparator();
				char9Value.add(value);
			}
			else if (name.equals("UDF_CHAR10"))
			{
				char10Oper = custom_view_criteria.getComparator();
				char10Value.add(value);
			}
			else if (name.equals("UDF_CHAR11"))
			{
				char11Oper = custom_view_criteria.getComparator();
				char11Value.add(value);
			}
			else if (name.equals("UDF_CHAR12"))
			{
				char12Oper = custom_view_criteria.getComparator();
				char12Value.add(value);
			}
			else if (name.equals("UDF_LONG1"))
			{
				long1Oper = custom_view_criteria.getComparator();
				long1Value.add(value);
			}
			else if (name.equals("UDF_LONG2"))
			{
				long2Oper = custom_view_criteria.getComparator();
				long2Value.add(value);
			}
			else if (name.equals("UDF_LONG3"))
			{
				long3Oper = custom_view_criteria.getComparator();
				long3Value.add(value);
			}
			else if (name.equals("UDF_LONG4"))
			{
				long4Oper = custom_view_criteria.getComparator();
				long4Value.add(value);
			}
			// Kept for the logicalOper test further down.
			comparator = custom_view_criteria.getComparator();
		}
		else
		{
			if (left_criteria != null)
				getCriteriaContents(left_criteria);
		}
		if ((left_criteria != null) && (right_criteria != null))
		{
			Column left_column = left_criteria.getColumn();
			Column right_column = right_criteria.getColumn();
			
			logger.log(Level.INFO,"  left_criteria {0}",left_criteria);
			logger.log(Level.INFO,"  right_criteria {0}",right_criteria);
			logger.log(Level.INFO,"  left_column {0}",left_column);
			logger.log(Level.INFO,"  right_column {0}",right_column);
			
			// The TO and CC test runs only when both children report a column.
			if ((left_column != null) && (right_column != null))
			{
				String left_name = left_column.getColumnName();
				String left_value = (String) left_criteria.getValue();
				String right_name = right_column.getColumnName();
				String right_value = (String) right_criteria.getValue();
				
				logger.log(Level.INFO,"  left_name {0}",left_name);
				logger.log(Level.INFO,"  left_value {0}",left_value);
				logger.log(Level.INFO,"  right_name {0}",right_name);
				logger.log(Level.INFO,"  right_value {0}",right_value);
				
				// Matches the pair built for code 2 (TO) or code 3 (CC): the email leaf on the
				// left and the TO_CC_BCC filter on the right.
				if (left_name.equals("RECIPIENT_EMAIL") && right_name.equals("TO_CC_BCC") && right_value.equals("TO"))
				{
					toOper = left_criteria.getComparator();
					if(toValue == null)
					{
						toValue = left_value;
					}
					else
					{
						toValue = toValue+","+left_value;
					}
					logger.log(Level.FINE,"  toOper ::: {0}",new Integer(toOper));
					logger.log(Level.FINE,"  toValue ::: {0}",toValue);
				}
				else if (left_name.equals("RECIPIENT_EMAIL") && right_name.equals("TO_CC_BCC") && right_value.equals("CC"))
				{
					ccOper = left_criteria.getComparator();
					if(ccValue == null)
					{
						ccValue = left_value;
					}
					else
					{
						ccValue = ccValue+","+left_value;
					}
					logger.log(Level.FINE,"  ccOper ::: {0}",new Integer(ccOper));
					logger.log(Level.FINE,"  ccValue ::: {0}",ccValue);
				}
				
			}
			// For a node with two children, the left child's comparator is the one used in the
			// logicalOper test.
			comparator = left_criteria.getComparator();
		}
		// logicalOper is decided once: it becomes true at the first AND node that is not a TO or
		// CC pair and whose comparator is neither 1 nor 3. getRuleCriteria joins the values inside
		// one row with AND only for conditions 2 and 4, which use comparators 3 and 1, so skipping
		// those keeps a row's own AND from being read as the AND between rows.
		if (right_criteria != null)
		{
			if (!logicalOper)
			{
				if ((right_criteria.getColumn() == null) || (!right_criteria.getColumn().getColumnName().equals("TO_CC_BCC")))
				{
					if (comparator != 3 && comparator != 1)
					{
						String logical_operator = custom_view_criteria.getOperator();
						if ((logical_operator.trim()).equals("AND"))
						{
							logicalOper = true;
						}
					}
				}
			}
			// The right subtree is walked after the test, so its leaves are collected too.
			getCriteriaContents(right_criteria);
		}
	}
	
	/**
	 * Base WorkOrder query that rule conditions are applied to. It joins the requester, account,
	 * product, states, queue, UDF fields, recipients and requester contact tables, so every column
	 * getRuleCriteria can name, such as AaaContactInfo.EMAILID or WorkOrder_Recipients.TO_CC_BCC,
	 * belongs to a joined table. The caller sets the criteria.
	 */
	private SelectQueryImpl createSelectQuery() throws Exception
	{
		logger.log(Level.FINE,"INSIDE - 3");
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("WorkOrder"));
		String[] baseTableColumns1 = {"REQUESTERID"};
		String[] referencedTableColumns1 = {"USERID"};
		Join j1_1 = new Join("WorkOrder", "SDUser",baseTableColumns1, referencedTableColumns1,1);
		sqi.addJoin(j1_1);
		String[] baseTableColumns1_p = {"WORKORDERID"};
		String[] referencedTableColumns1_p = {"WORKORDERID"};
		Join j1_p = new Join("WorkOrder", "WorkOrder_Product",baseTableColumns1_p, referencedTableColumns1_p,1);
		sqi.addJoin(j1_p);
		String[] baseTableColumns1_c = {"PRODUCT_ID"};
		String[] referencedTableColumns1_c = {"COMPONENTID"};
		Join j1_c = new Join("WorkOrder_Product", "ComponentDefinition",baseTableColumns1_c, referencedTableColumns1_c,1);
		sqi.addJoin(j1_c);
		String[] baseTableColumns2 = {"USERID"};
		String[] referencedTableColumns2 = {"REQUESTER_ID"};
		Join j2_2 = new Join("SDUser","Customer_Requester", baseTableColumns2, referencedTableColumns2,1);
		sqi.addJoin(j2_2);
		String[] baseTableColumns3 = {"CUSTOMER_ID"};
		String[] referencedTableColumns3 = {"CUSTOMER_ID"};
		Join j3_3 = new Join("Customer_Requester","Customer", baseTableColumns3, referencedTableColumns3,2);
		sqi.addJoin(j3_3);
		String[] baseTableColumns4 = {"CUSTOMER_ID"};
		String[] referencedTableColumns4 = {"ORG_ID"};
		Join j4_4 = new Join("Customer","AaaOrganization", baseTableColumns4, referencedTableColumns4,2);
		sqi.addJoin(j4_4);
		String[] joinCol31 = {"WORKORDERID"};
		String[] joinCol32 = {"WORKORDERID"};
		Join join3 = new Join("WorkOrder","WorkOrderStates",joinCol31,joinCol32,2);
		sqi.addJoin(join3);
		String[] joinCol91 = {"WORKORDERID"};
		String[] joinCol92 = {"WORKORDERID"};
		Join join9 = new Join("WorkOrder","WorkOrder_Queue",joinCol91,joinCol92,2);
		sqi.addJoin(join9);
		String[] joinCol71 = {"WORKORDERID"};
		String[] joinCol72 = {"WORKORDERID"};
		Join join7 = new Join("WorkOrder","WorkOrder_Fields",joinCol71,joinCol72,1);
		sqi.addJoin(join7);
		String[] joinCol11 = {"WORKORDERID"};
		String[] joinCol12 = {"WORKORDERID"};
		Join join1 = new Join("WorkOrder","WorkOrder_Recipients",joinCol11,joinCol12,1);
		sqi.addJoin(join1);
		String[] joinCol41 = {"USERID"};
		String[] joinCol42 = {"USER_ID"};
		Join join4 = new Join("SDUser","AaaUser",joinCol41,joinCol42,2);
		sqi.addJoin(join4);
		String[] joinCol51 = {"USER_ID"};
		String[] joinCol52 = {"USER_ID"};
		Join join5 = new Join("AaaUser","AaaUserContactInfo",joinCol51,joinCol52,1);
		sqi.addJoin(join5);
		String[] joinCol61 = {"CONTACTINFO_ID"};
		String[] joinCol62 = {"CONTACTINFO_ID"};
		Join join6 = new Join("AaaUserContactInfo","AaaContactInfo",joinCol61,joinCol62,2);
		sqi.addJoin(join6);
		sqi.addSelectColumn(new Column("WorkOrder","*"));
		sqi.addSelectColumn(new Column("WorkOrderStates","*"));
		sqi.addSelectColumn(new Column("WorkOrder_Queue","*"));
		sqi.addSelectColumn(new Column("WorkOrder_Recipients","*"));
		sqi.addSelectColumn(new Column("SDUser","*"));
		sqi.addSelectColumn(new Column("AaaUser","*"));
		sqi.addSelectColumn(new Column("AaaUserContactInfo","*"));
		sqi.addSelectColumn(new Column("AaaContactInfo","*"));
		
		logger.log(Level.FINE, "SURANDAI - " + sqi);
		return sqi;
	}
	
	/**
	 * Query for rules with all their child rows plus the lookup tables that supply names: status,
	 * priority, category, subcategory, item, level, queue, technician through HelpDeskCrew and
	 * AaaUser, and product through Rule_WO. A null ruleID leaves the criteria off and returns
	 * every rule, which the ordering, save-order and getOrderID paths rely on.
	 */
	private SelectQueryImpl createRuleSelectQuery(Long ruleID)
	{
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("RuleDefinition"));
		Criteria criteria = new Criteria(new Column("RuleDefinition","RULEID"),ruleID,0);
		String[] joinCol11 = {"RULEID"};
		String[] joinCol12 = {"RULEID"};
		Join join1 = new Join("RuleDefinition","Rule_WOStates",joinCol11,joinCol12,2);
		sqi.addJoin(join1);
		String[] joinCol21 = {"RULEID"};
		String[] joinCol22 = {"RULEID"};
		Join join2 = new Join("RuleDefinition","Rule_WOFields",joinCol21,joinCol22,2);
		sqi.addJoin(join2);
		String[] joinCol41 = {"RULEID"};
		String[] joinCol42 = {"RULEID"};
		Join join4 = new Join("RuleDefinition","Rule_SelectQuery",joinCol41,joinCol42,2);
		sqi.addJoin(join4);
		String[] joinCol51 = {"STATUSID"};
		String[] joinCol52 = {"STATUSID"};
		Join join5 = new Join("Rule_WOStates","StatusDefinition",joinCol51,joinCol52,1);
		sqi.addJoin(join5);
		String[] joinCol61 = {"PRIORITYID"};
		String[] joinCol62 = {"PRIORITYID"};
		Join join6 = new Join("Rule_WOStates","PriorityDefinition",joinCol61,joinCol62,1);
		sqi.addJoin(join6);
		String[] joinCol71 = {"CATEGORYID"};
		String[] joinCol72 = {"CATEGORYID"};
		Join join7 = new Join("Rule_WOStates","CategoryDefinition",joinCol71,joinCol72,1);
		sqi.addJoin(join7);
		
		String[] joinCol71a = {"SUBCATEGORYID"};
		String[] joinCol72b = {"SUBCATEGORYID"};
		Join join7a = new Join("Rule_WOStates","SubCategoryDefinition",joinCol71a,joinCol72b,1);
		sqi.addJoin(join7a);
		
		String[] joinCol71c = {"ITEMID"};
		String[] joinCol72d = {"ITEMID"};
		Join join7b = new Join("Rule_WOStates","ItemDefinition",joinCol71c,joinCol72d,1);
		sqi.addJoin(join7b);
		
		String[] joinCol81 = {"LEVELID"};
		String[] joinCol82 = {"LEVELID"};
		Join join8 = new Join("Rule_WOStates","LevelDefinition",joinCol81,joinCol82,1);
		sqi.addJoin(join8);
		String[] joinCol91 = {"QUEUEID"};
		String[] joinCol92 = {"QUEUEID"};
		Join join9 = new Join("Rule_WOStates","QueueDefinition",joinCol91,joinCol92,1);
		sqi.addJoin(join9);
		String[] joinCol101 = {"TECHNICIANID"};
		String[] joinCol102 = {"TECHNICIANID"};
		Join join10 = new Join("Rule_WOStates","HelpDeskCrew",joinCol101,joinCol102,1);
		sqi.addJoin(join10);
		String[] joinCol111 = {"TECHNICIANID"};
		String[] joinCol112 = {"USER_ID"};
		Join join11 = new Join("HelpDeskCrew","AaaUser",joinCol111,joinCol112,1);
		sqi.addJoin(join11);
		
		String[] joinCol121 = {"RULEID"};
		String[] joinCol122 = {"RULEID"};
		Join join12 = new Join("RuleDefinition","Rule_WO",joinCol121,joinCol122,1);
		sqi.addJoin(join12);
		String[] joinCol131 = {"PRODUCTID"};
		String[] joinCol132 = {"COMPONENTID"};
		Join join13 = new Join("Rule_WO","ComponentDefinition",joinCol131,joinCol132,1);
		sqi.addJoin(join13);
		
		sqi.addSelectColumn(new Column("RuleDefinition","*"));
		sqi.addSelectColumn(new Column("Rule_SelectQuery","*"));
		sqi.addSelectColumn(new Column("Rule_WOFields","*"));
		sqi.addSelectColumn(new Column("Rule_WOStates","*"));
		sqi.addSelectColumn(new Column("StatusDefinition","*"));
		sqi.addSelectColumn(new Column("PriorityDefinition","*"));
		sqi.addSelectColumn(new Column("CategoryDefinition","*"));
		sqi.addSelectColumn(new Column("SubCategoryDefinition","*"));
		sqi.addSelectColumn(new Column("ItemDefinition","*"));
		sqi.addSelectColumn(new Column("LevelDefinition","*"));
		sqi.addSelectColumn(new Column("QueueDefinition","*"));
		sqi.addSelectColumn(new Column("HelpDeskCrew","*"));
		sqi.addSelectColumn(new Column("AaaUser","*"));
		sqi.addSelectColumn(new Column("Rule_WO","*"));
		sqi.addSelectColumn(new Column("ComponentDefinition","*"));
		
		if (ruleID != null && criteria != null)
		{
			sqi.setCriteria(criteria);
		}
		return sqi;
	}
	
	/**
	 * Turns the twenty condition rows of the form into one Criteria on the base WorkOrder query.
	 * Rows are folded in order 1 to 20, and each is joined to what came before with AND when the
	 * form's andor value is "and", otherwise with OR. Example: row 1 priority 2 and row 2 title
	 * contains x, with andor "and", give (PRIORITYID, 2, comparator 0) AND (TITLE, *x*, comparator
	 * 2). With no usable rows the criteria stays null.
	 */
	private SelectQueryImpl getRuleSelectQuery(BusinessRuleDefForm f) throws Exception
	{
		logger.log(Level.FINE,"INSIDE - 2");
		Criteria queryCriteria = null;
		String comp = f.getAndor();
		
		boolean isAnd = false;
		
		if (comp != null && comp.equals("and"))
		{
			isAnd = true;
		}
		
		String val1 = f.getRowVal1();
		String val2 = f.getRowVal2();
		String val3 = f.getRowVal3();
		String val4 = f.getRowVal4();
		String val5 = f.getRowVal5();
		String val6 = f.getRowVal6();
		String val7 = f.getRowVal7();
		String val8 = f.getRowVal8();
		String val9 = f.getRowVal9();
		String val10 = f.getRowVal10();
		String val11 = f.getRowVal11();
		String val12 = f.getRowVal12();
		String val13 = f.getRowVal13();
		String val14 = f.getRowVal14();
		String val15 = f.getRowVal15();
		String val16 = f.getRowVal16();
		String val17 = f.getRowVal17();
		String val18 = f.getRowVal18();
		String val19 = f.getRowVal19();
		String val20 = f.getRowVal20();
		
		String condVal1 = f.getRowCondVal1();
		String condVal2 = f.getRowCondVal2();
		String condVal3 = f.getRowCondVal3();
		String condVal4 = f.getRowCondVal4();
		String condVal5 = f.getRowCondVal5();
		String condVal6 = f.getRowCondVal6();
		String condVal7 = f.getRowCondVal7();
		String condVal8 = f.getRowCondVal8();
		String condVal9 = f.getRowCondVal9();
		String condVal10 = f.getRowCondVal10();
		String condVal11 = f.getRowCondVal11();
		String condVal12 = f.getRowCondVal12();
		String condVal13 = f.getRowCondVal13();
		String condVal14 = f.getRowCondVal14();
		String condVal15 = f.getRowCondVal15();
		String condVal16 = f.getRowCondVal16();
		String condVal17 = f.getRowCondVal17();
		String condVal18 = f.getRowCondVal18();
		String condVal19 = f.getRowCondVal19();
		String condVal20 = f.getRowCondVal20();
		
		queryCriteria = getRuleCriteria(val1,queryCriteria,isAnd,condVal1);
		queryCriteria = getRuleCriteria(val2,queryCriteria,isAnd,condVal2);
		queryCriteria = getRuleCriteria(val3,queryCriteria,isAnd,condVal3);
		queryCriteria = getRuleCriteria(val4,queryCriteria,isAnd,condVal4);
		queryCriteria = getRuleCriteria(val5,queryCriteria,isAnd,condVal5);
		logger.log(Level.FINE,"Error begins here");
		queryCriteria = getRuleCriteria(val6,queryCriteria,isAnd,condVal6);
		logger.log(Level.FINE,"Error ends here");
		queryCriteria = getRuleCriteria(val7,queryCriteria,isAnd,condVal7);
		queryCriteria = getRuleCriteria(val8,queryCriteria,isAnd,condVal8);
		queryCriteria = getRuleCriteria(val9,queryCriteria,isAnd,condVal9);
		queryCriteria = getRuleCriteria(val10,queryCriteria,isAnd,condVal10);
		queryCriteria = getRuleCriteria(val11,queryCriteria,isAnd,condVal11);
		queryCriteria = getRuleCriteria(val12,queryCriteria,isAnd,condVal12);
		queryCriteria = getRuleCriteria(val13,queryCriteria,isAnd,condVal13);
		queryCriteria = getRuleCriteria(val14,queryCriteria,isAnd,condVal14);
		queryCriteria = getRuleCriteria(val15,queryCriteria,isAnd,condVal15);
		queryCriteria = getRuleCriteria(val16,queryCriteria,isAnd,condVal16);
		queryCriteria = getRuleCriteria(val17,queryCriteria,isAnd,condVal17);
		queryCriteria = getRuleCriteria(val18,queryCriteria,isAnd,condVal18);
		queryCriteria = getRuleCriteria(val19,queryCriteria,isAnd,condVal19);
		queryCriteria = getRuleCriteria(val20,queryCriteria,isAnd,condVal20);
		
		logger.log(Level.INFO," queryCriteria {0}",queryCriteria);
		
		SelectQueryImpl sqi = createSelectQuery();
		
		sqi.setCriteria(queryCriteria);
		logger.log(Level.INFO, "constructed query = {0}", RelationalAPI.getInstance().getSelectSQL(sqi));

		logger.log(Level.INFO,"  sqi getRuleSelectQuery ::::: {0}",sqi);
		return sqi;
	}
	
	/**
	 * Builds the criteria for one form row and joins it onto the running criteria. rowVal is
	 * "code,value,value...": the code picks a column and a value type (long unless set to int or
	 * str), and each value becomes one Criteria according to condVal. The values in a row are
	 * OR-ed, except under conditions 2 and 4, where they are AND-ed. Example: "9,2,3" with condVal
	 * "1" gives PRIORITYID comparator 0 on 2 OR on 3. Codes with no case here, such as 13 or 15,
	 * leave column null, and the row adds nothing.
	 */
	private Criteria getRuleCriteria(String rowVal,Criteria criteria,boolean isAnd,String condVal) throws Exception
	{
		logger.log(Level.INFO," inside getRuleCriteria ");
		logger.log(Level.INFO," str {0}",rowVal);
		logger.log(Level.INFO," criteria {0}",criteria);
		logger.log(Level.INFO," isAnd {0}",new Boolean(isAnd));
		logger.log(Level.INFO," condVal {0}",condVal);
		
		Vector vec = new Vector();
		int prop = -1;
		Criteria locCriteria = null;
		Criteria addCriteria = null;
		Column column = null;
		
		if (rowVal != null && !rowVal.equals("") && !rowVal.equals("null"))
		{
			logger.log(Level.INFO," inside if ");
			vec = strUtil.makeVector(rowVal,",");
			logger.log(Level.INFO," vec {0}",vec);
			
			// A single token carries no code, so prop stays -1 and the row is skipped.
			if (vec.size() > 1)
			{
				prop = new Integer((String)vec.get(0)).intValue();
				vec.remove(0);
			}
			
			if (prop > 0 && vec.size() > 0)
			{
				String type = "long";
				
				switch(prop)
				{
					case 1 : 
							 					  column = new Column("AaaContactInfo","EMAILID"); 
							 					  type = "str"; 
							 					  break;
					case 2 :
											      column = new Column("WorkOrder_Recipients","RECIPIENT_EMAIL");
											      type = "str"; 
											      // TO and CC recipients share RECIPIENT_EMAIL, so
											      // each value is AND-ed with this TO_CC_BCC filter
											      // once its own Criteria is built.
											      addCriteria = new Criteria(new Column("WorkOrder_Recipients","TO_CC_BCC"),"TO",0);
											      break; 
					case 3 :
											      column = new Column("WorkOrder_Recipients","RECIPIENT_EMAIL");
											      type = "str"; 
											      addCriteria = new Criteria(new Column("WorkOrder_Recipients","TO_CC_BCC"),"CC",0);
											      break;					          
					case 4 : 
								                   column = new Column("WorkOrder","TITLE"); 
								                   type = "str"; 
								                   break;
					case 5 :
												   column = new Column("WorkOrder","DESCRIPTION");
												   type = "str";
												   break;		                   
					case 6 : 
										                column = new Column("WorkOrder","REQUESTERID"); 
										                break;
					case 7 : 
								              column = new Column("WorkOrder","DEPTID"); 
								              type = "int"; 
								              break;
					case 8 : 
							                          column = new Column("WorkOrder","WORKSTATIONID"); 
							                          break;
					case 9 : 
							                          column = new Column("WorkOrderStates","PRIORITYID"); 
							                          type = "int"; 
							                          break;
					case 10 : 
						                               column = new Column("WorkOrderStates","CATEGORYID"); 
						                               type = "int"; 
						                               break;
					case 11 :
							                       column = new Column("WorkOrderStates","LEVELID");
							                       type = "int";
							                       break;
					case 12 : 
							                   column = new Column("WorkOrder","MODEID");
							                   type = "int"; 
							                   break;
					case 14 :
								                column = new Column("WorkOrder_Queue","QUEUEID");
								                break;
					case 16 : 
									            column = new Column("WorkOrder_Fields","UDF_CHAR1");
									            type = "str";
									            break;
					case 17 : 
									            column = new Column("WorkOrder_Fields","UDF_CHAR2");
									            type = "str";
									            break;
					case 18 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR3");
									            type = "str";
									            break;
					case 19 : 
									            column = new Column("WorkOrder_Fields","UDF_CHAR4");
									            type = "str";
									            break;					                   
					case 20 : 
									            column = new Column("WorkOrder_Fields","UDF_CHAR5");
									            type = "str";
									            break;
					case 21 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR6");
									            type = "str";
									            break;
					case 22 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR7");
									            type = "str";
									            break;
					case 23 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR8");
									            type = "str";
									            break;
					case 24 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR9");
									            type = "str";
									            break;
					case 25 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR10");
									            type = "str";
									            break;
					case 26 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR11");
									            type = "str";
									            break;
					case 27 :
									            column = new Column("WorkOrder_Fields","UDF_CHAR12");
									            type = "str";
									            break;
					case 28 : 
									            column = new Column("WorkOrder_Fields","UDF_LONG1");
									            break;
					case 29 :
									            column = new Column("WorkOrder_Fields","UDF_LONG2");
									            break;
					case 30 :
									            column = new Column("WorkOrder_Fields","UDF_LONG3");
									            break;
					case 31 :
									            column = new Column("WorkOrder_Fields","UDF_LONG4");
									            break;
					case 33 : 
							                           column = new Column("WorkOrderStates","SUBCATEGORYID"); 
							                           type = "int"; 
							                           break;
					case 34 :
						                               column = new Column("WorkOrderStates","ITEMID"); 
						                               type = "int"; 
						                               break;
					case 35 :
				                                      column = new Column("ComponentDefinition","COMPONENTID");						                               
				                                      break;
					case 36 :
			                                      column = new Column("Customer","CUSTOMER_ID");						                               
			                                      break;            
					case 37 :
                                                  column = new Column("WorkOrder_Product","PRODUCT_ID");						                               
                                                  break;            
				}
				
				logger.log(Level.INFO," type {0}",type);
				logger.log(Level.INFO," prop {0}",new Integer(prop));
				logger.log(Level.INFO," column {0}",column);
				logger.log(Level.INFO," vec {0}",vec);
				
				if (column != null)
				{
					for (int i = 0; i < vec.size(); i++)
					{
						Criteria c = null;
						
						if (type.equals("long"))
						{
							// For numbers, conditions 1, 3, 5 and 6 all become comparator 0, and
							// conditions 2 and 4 become comparator 1; the wildcard forms apply
							// only to strings. A non-numeric value throws NumberFormatException,
							// which reaches the catch blocks in execute.
							if (condVal != null && (condVal.equals("1") || condVal.equals("3") || condVal.equals("5") || condVal.equals("6")) )
							{
								c = new Criteria(column,(new Long((String)vec.get(i))),0);
							}
							else if (condVal != null && (condVal.equals("2") || condVal.equals("4")) )
							{
								c = new Criteria(column,(new Long((String)vec.get(i))),1);
							}
						}
						else if (type.equals("int"))
						{
							if (condVal != null && (condVal.equals("1") || condVal.equals("3") || condVal.equals("5") || condVal.equals("6")))
							{
								c = new Criteria(column,(new Integer((String)vec.get(i))),0);
							}
							else if (condVal != null && (condVal.equals("2") || condVal.equals("4")))
							{
								c = new Criteria(column,(new Integer((String)vec.get(i))),1);
							}
						}
						else if (type.equals("str"))
						{
							// String conditions go through getNewCriteria; an unknown or empty
							// condVal yields null, and that value is dropped.
							c = getNewCriteria(column,((String)vec.get(i)),condVal);
						}
						
						logger.log(Level.INFO,"  CCCCCCCCCCCCCCCCCCCCCCCCCCCCC {0}",c);
						logger.log(Level.INFO,"  locCriteria {0}",locCriteria);
						
						if (c != null)
						{
							logger.log(Level.FINE,"  addCriteria {0}",addCriteria);
							if (addCriteria != null)
							{
								c = c.and(addCriteria);
							}
							logger.log(Level.INFO," c {0}",c);
							if (locCriteria == null)
							{
								locCriteria = c;
							}
							else if (condVal != null && (condVal.equals("2") || condVal.equals("4")))
							{
								locCriteria = locCriteria.and(c);
							}
							else
							{
								locCriteria = locCriteria.or(c);
							}
						}
						logger.log(Level.INFO," locCriteria {0}",locCriteria);
					}
				}
			}
			
			// Joining to the running criteria uses the form-level andor flag, not the per-row
			// condition; each call nests the earlier rows on the left.
			if (locCriteria != null)
			{
				if (criteria != null)
				{
					if (isAnd)
					{
						criteria = criteria.and(locCriteria);
					}
					else
					{
						criteria = criteria.or(locCriteria);
					}
				}
				else
				{
					criteria = locCriteria;
				}
			}
		}
		
		logger.log(Level.INFO," criteria {0}",criteria);
		return criteria;
	}
	
	/**
	 * Maps a string condition code to a Criteria. Code 1 wraps the value in stars with comparator
	 * 2, and code 2 wraps it with comparator 3. Codes 3 and 4 use the plain value with comparators
	 * 0 and 1. Code 5 appends a star and code 6 prepends one, both with comparator 2. Example:
	 * "abc" with code 5 gives "abc*". setRowValues reverses this mapping from the comparator and
	 * the star placement when a rule is edited.
	 */
	private Criteria getNewCriteria(Column column,String val, String cond)
	{
		if (cond != null && !cond.equals(""))
		{
			if (cond.equals("1"))
			{
				return new Criteria(column,"*"+val+"*",2,false);
			}
			else if (cond.equals("2"))
			{
				return new Criteria(column,"*"+val+"*",3,false); 
			}
			else if (cond.equals("3"))
			{
				return new Criteria(column,val,0,false);
			}
			else if (cond.equals("4"))
			{
				return new Criteria(column,val,1,false); 
			}
			else if (cond.equals("5"))
			{
				return new Criteria(column,val+"*",2,false);
			}
			else if (cond.equals("6"))
			{
				return new Criteria(column,"*"+val,2,false);
			}
		}
		return (Criteria)null;
	}
	
	/**
	 * Gives the next ORDERID for a new rule: the number of RuleDefinition rows read plus one, or 1
	 * when there are none. Example: three rules give 4. The result comes from the row count, and
	 * the range means at most 100 rows are read.
	 */
	private Integer getOrderID() throws Exception
	{
		Vector orderVec = new Vector();
		SelectQueryImpl sqiRule = createRuleSelectQuery(null);
		SortColumn sc = new SortColumn(new Column("RuleDefinition","ORDERID"),true);
		sqiRule.addSortColumn(sc);
		Range range = new Range(1,100);
		sqiRule.setRange(range);
		DataObject ruleDO = persistenceRemote.get(sqiRule);
		logger.log(Level.FINE," ruleDO "+ruleDO);
		
		if(ruleDO.containsTable("RuleDefinition"))
		{
			Iterator it1 = ruleDO.getRows("RuleDefinition");
			
			while(it1.hasNext())
			{
				Row row = (Row)it1.next();
				orderVec.add((Integer)row.get("ORDERID"));
			}
		}
		
		logger.log(Level.INFO," orderVec "+orderVec);
		
		int size = orderVec.size();
		Integer order = null;
		
		if (size > 0)
		{
			order = new Integer((size+1));
		}
		else
		{
			order = new Integer(1);
		}
		
		logger.log(Level.INFO," order "+order);
		return order;
	}
	
	/**
	 * Writes one action row's label and its "code,value" string into form slot 1 to 20; any other
	 * number matches no case, and nothing is stored.
	 */
	private void setRowActionValues(int rowActionCount, String val, String text,BusinessRuleDefForm f, HttpServletRequest request)
	{
		switch (rowActionCount)
		{
			case 1 : 
					f.setRowActionName1(text);
					f.setRowActionVal1(val);	
					break;
			case 2 : 
					f.setRowActionName2(text);
					f.setRowActionVal2(val);
					break;
			case 3 : 
					f.setRowActionName3(text);
					f.setRowActionVal3(val);
					break;
			case 4 : 
					f.setRowActionName4(text);
					f.setRowActionVal4(val);
					break;
			case 5 : 
					f.setRowActionName5(text);
					f.setRowActionVal5(val);
					break;
			case 6 : 
					f.setRowActionName6(text);
					f.setRowActionVal6(val);
					break;
			case 7 : 
					f.setRowActionName7(text);
					f.setRowActionVal7(val);
					break;
			case 8 : 
					f.setRowActionName8(text);
					f.setRowActionVal8(val);
					break;
			case 9 : 
					f.setRowActionName9(text);
					f.setRowActionVal9(val);
					break;
			case 10 : 
					f.setRowActionName10(text);
					f.setRowActionVal10(val);
					break;
			case 11 : 
					f.setRowActionName11(text);
					f.setRowActionVal11(val);
					break;
			case 12 : 
					f.setRowActionName12(text);
					f.setRowActionVal12(val);
					break;
			case 13 : 
					f.setRowActionName13(text);
					f.setRowActionVal13(val);
					break;
			case 14 : 
					f.setRowActionName14(text);
					f.setRowActionVal14(val);
					break;
			case 15 : 
					f.setRowActionName15(text);
					f.setRowActionVal15(val);
					break;
			case 16 : 
					f.setRowActionName16(text);
					f.setRowActionVal16(val);
					break;
			case 17 : 
					f.setRowActionName17(text);
					f.setRowActionVal17(val);
					break;
			case 18 : 
					f.setRowActionName18(text);
					f.setRowActionVal18(val);
					break;
			case 19 : 
					f.setRowActionName19(text);
					f.setRowActionVal19(val);
					break;
			case 20 : 
					f.setRowActionName20(text);
					f.setRowActionVal20(val);
					break;
		}
	}
	
	/**
	 * Works out the condition code and label for a condition row from the comparator and where the
	 * stars sit in the display names, strips the stars, and stores values, names, label and code
	 * in form slot row. Stars at both ends give 1 (contains) with comparator 2 and 2 (does not
	 * contain) with comparator 3. No stars give 3 (is) with 0 and 4 (is not) with 1. One trailing
	 * star with 2 gives 5 (begins), and one leading star with 2 gives 6 (ends).
	 */
	private void setRowValues(int row, String criteriaName, String values,String names,int oper,BusinessRuleDefForm f, HttpServletRequest request)
	throws Exception
	{
		String condVal = null;
		String condName = null;
		int firstPerInd = names.indexOf("*");
		int lastPerInd = names.lastIndexOf("*");
		int valLength = names.length();
		
		logger.log(Level.FINE,"  firstPerInd {0}",new Integer(firstPerInd));
		logger.log(Level.FINE,"  lastPerInd {0}",new Integer(lastPerInd));
		logger.log(Level.FINE,"  valLength {0}",new Integer(valLength));
		logger.log(Level.FINE,"  names {0}",names);
		logger.log(Level.FINE,"  values {0}",values);
		
		if (firstPerInd != -1 && lastPerInd != -1 && firstPerInd != lastPerInd)
		{
			if (oper == 2)
			{
				condVal = "1";
				condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.contains");
			}
			else if (oper == 3)
			{
				condVal = "2";
				condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.dncontain");
			}
			// Keeps what lies between the outer stars; for example *"abc" or "def"* becomes "abc"
			// or "def".
			names = names.substring(firstPerInd+1,lastPerInd);
		}
			else if (firstPerInd == -1 && lastPerInd == -1)
			{
				if (oper == 0)
				{
					condVal = "3";
					condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.is");
				}
				else if (oper == 1)
				{
					condVal = "4";
					condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.isnot");
				}
		}
		else if (firstPerInd == valLength-1 && oper == 2 && firstPerInd == lastPerInd)
		{
			condVal = "5";
			condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.begins");
			// Drops the trailing star; for example "abc"* becomes "abc".
			names = names.substring(0,firstPerInd);
		}
		else if (firstPerInd == 0 && oper == 2 && firstPerInd == lastPerInd)
		{
			condVal = "6";
			condName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.condition.ends");
			names = names.substring(1,valLength);
		}
		
		logger.log(Level.FINE,"  values {0}",values);
		logger.log(Level.FINE,"  *********************************************************************************** ");
		logger.log(Level.FINE,"  *********************************************************************************** ");
		logger.log(Level.FINE,"  firstPerInd {0}",new Integer(firstPerInd));
		logger.log(Level.FINE,"  lastPerInd {0}",new Integer(lastPerInd));
		logger.log(Level.FINE,"  valLength {0}",new Integer(valLength));
		logger.log(Level.FINE,"  condVal {0}",condVal);
		logger.log(Level.FINE,"  condName {0}",condName);
		logger.log(Level.FINE,"  criteriaName {0}",criteriaName);
		logger.log(Level.FINE,"  criteriaName {0}",criteriaName);
		// The label reads as the criterion name followed by the condition text.
		condName = criteriaName+" "+condName;
		logger.log(Level.FINE,"  condName {0}",condName);
		logger.log(Level.FINE,"  values {0}",values);
		logger.log(Level.FINE,"  names {0}",names);
		logger.log(Level.FINE,"  oper {0}",new Integer(oper));
		logger.log(Level.FINE,"  *********************************************************************************** ");
		logger.log(Level.FINE,"  *********************************************************************************** ");
		
		// Row numbers outside 1 to 20 match no case, and nothing is stored.
		switch (row)
		{
			case 1 : 
					f.setRowVal1(values);
					f.setRowName1(names);
					f.setRowCond1(condName);
					f.setRowCondVal1(condVal);
					break;
			case 2 : 
					f.setRowVal2(values);
					f.setRowName2(names);
					f.setRowCond2(condName);
					f.setRowCondVal2(condVal);
					break;
			case 3 :
					f.setRowVal3(values);
					f.setRowName3(names);
					f.setRowCond3(condName);
					f.setRowCondVal3(condVal);
					break;
			case 4 :
					f.setRowVal4(values);
					f.setRowName4(names);
					f.setRowCond4(condName);
					f.setRowCondVal4(condVal);
					break;
			case 5 : 
					f.setRowVal5(values);
					f.setRowName5(names);
					f.setRowCond5(condName);
					f.setRowCondVal5(condVal);
					break;
			case 6 :
					f.setRowVal6(values);
					f.setRowName6(names);
					f.setRowCond6(condName);
					f.setRowCondVal6(condVal);
					break;
			case 7 :
					f.setRowVal7(values);
					f.setRowName7(names);
					f.setRowCond7(condName);
					f.setRowCondVal7(condVal);
					break;
			case 8 :
					f.setRowVal8(values);
					f.setRowName8(names);
					f.setRowCond8(condName);
					f.setRowCondVal8(condVal);
					break;
			case 9 :
					f.setRowVal9(values);
					f.setRowName9(names);
					f.setRowCond9(condName);
					f.setRowCondVal9(condVal);
					break;
			case 10 :
					f.setRowVal10(values);
					f.setRowName10(names);
					f.setRowCond10(condName);
					f.setRowCondVal10(condVal);
					break;
			case 11 :
					f.setRowVal11(values);
					f.setRowName11(names);
					f.setRowCond11(condName);
					f.setRowCondVal11(condVal);
					break;
			case 12 :
					f.setRowVal12(values);
					f.setRowName12(names);
					f.setRowCond12(condName);
					f.setRowCondVal12(condVal);
					break;
			case 13 :
					f.setRowVal13(values);
					f.setRowName13(names);
					f.setRowCond13(condName);
					f.setRowCondVal13(condVal);
					break;
			case 14 : 
					f.setRowVal14(values);
					f.setRowName14(names);
					f.setRowCond14(condName);
					f.setRowCondVal14(condVal);
					break;
			case 15 : 
					f.setRowVal15(values);
					f.setRowName15(names);
					f.setRowCond15(condName);
					f.setRowCondVal15(condVal);
					break;
			case 16 : 
					f.setRowVal16(values);
					f.setRowName16(names);
					f.setRowCond16(condName);
					f.setRowCondVal16(condVal);
					break;
			case 17 : 
					f.setRowVal17(values);
					f.setRowName17(names);
					f.setRowCond17(condName);
					f.setRowCondVal17(condVal);
					break;
			case 18 : 
					f.setRowVal18(values);
					f.setRowName18(names);
					f.setRowCond18(condName);
					f.setRowCondVal18(condVal);
					break;
			case 19 : 
					f.setRowVal19(values);
					f.setRowName19(names);
					f.setRowCond19(condName);
					f.setRowCondVal19(condVal);
					break;
			case 20 : 
					f.setRowVal20(values);
					f.setRowName20(names);
					f.setRowCond20(condName);
					f.setRowCondVal20(condVal);
					break;
		}
	}
	
	/**
	 * Builds the display text for a comma-joined text criterion. Each part loses its outer stars
	 * and is quoted, the parts are joined with or, and the star pattern of the first part is put
	 * back around the whole. Example: "abc*,def*" becomes "abc" or "def"*, which setRowValues
	 * reads as begins with.
	 */
	private String getAsOrVal(String values)
	{
		logger.log(Level.FINE," str "+values);
		String val = null;
		String valStr = null;
		
		if(values != null)
		{
			Vector vec = strUtil.makeVector(values,",");
			// Only the first part's stars decide the wrapping, since all parts of one row share
			// one condition.
			valStr = (String)vec.get(0);
			vec=replaceLocalVec(vec,"*","");
			
			for (int i = 0; i < vec.size(); i++)
			{
				if (val == null)
				{
					val = "\""+(String)vec.get(i);
				}
				else
				{
					val = val+"\" or \""+(String)vec.get(i);
				}
			}
			val = val+"\"";
		}
		
		int firstPerInd = valStr.indexOf("*");
		int lastPerInd = valStr.lastIndexOf("*");
		int valLength = valStr.length();
		
		if (firstPerInd != -1 && lastPerInd != -1 && firstPerInd != lastPerInd)
		{
			val = "*"+val+"*";
		}
		else if (firstPerInd == valLength-1 && firstPerInd == lastPerInd)
		{
			val = val+"*";
		}
		else if (firstPerInd == 0 && firstPerInd == lastPerInd)
		{
			val = "*"+val;
		}
		
		logger.log(Level.FINE," val "+val);
		logger.log(Level.FINE," valStr "+valStr);
		return val;
	}
	
	/**
	 * Strips the outer stars from each comma part and rejoins the parts with commas to give the
	 * value list for the form; "*a*,*b*" becomes "a,b". Returns null for null input.
	 */
	private String getAsRemoved(String values)
	{
		logger.log(Level.FINE," str "+values);
		String val = null;
		
		if(values != null)
		{
			Vector vec = strUtil.makeVector(values,",");
			vec=replaceLocalVec(vec,"*","");
			
			for (int i = 0; i < vec.size(); i++)
			{
				if (val == null)
				{
					val = (String)vec.get(i);
				}
				else
				{
					val = val+","+(String)vec.get(i);
				}
			}
		}
		logger.log(Level.FINE," val "+val);
		return val;
	}
	
	/**
	 * Removes a star at the start and then one at the end, putting newV in their place. Every
	 * caller here passes an empty newV, so "*abc*" and "abc*" both become "abc". Stars inside the
	 * text are kept, so "a*b" is unchanged.
	 */
	private String replaceLocal(String values,String old,String newV)
	{
		int valLength = values.length();
		logger.log(Level.FINE," values "+values);
		
		if(values.indexOf("*") == 0)
		{
			String temp1 = values.substring(values.indexOf("*")+1,valLength);
			values = newV+temp1;
			valLength = values.length();
		}
		if(values.indexOf("*") == valLength-1)
		{
			String temp1 = values.substring(0,valLength-1);
			values = newV+temp1;
			valLength = values.length();
		}
		else if (values.indexOf("*") != valLength-1 && values.lastIndexOf("*") == valLength-1)
		{
			String temp1 = values.substring(0,values.lastIndexOf("*"));
			values = temp1+newV;
			valLength = values.length();
		}
		logger.log(Level.FINE," values "+values);
		return values;
	}
	
	/**
	 * Applies replaceLocal to each element and collects the results in a new Vector, leaving the
	 * input Vector unchanged.
	 */
	private Vector replaceLocalVec(Vector vec,String old,String newV)
	{
		Vector newVec = new Vector();
		
		for (int i=0; i < vec.size(); i++)
		{
			newVec.add(replaceLocal((String)vec.get(i),old,newV));
		}
		return newVec;
	}
	
	/**
	 * Renders one id-based or UDF criterion into form row rowCount. For lookup codes, DBUtilities
	 * turns the stored ids into names from the matching definition table, and the label comes from
	 * a resource key; the comparator saved by getCriteriaContents is used as oper. The value
	 * string is the code followed by the raw values, and the names are quoted and joined with the
	 * localized or.
	 */
	private void getCriteriaDisplayValues(Vector vec,int criteria,int rowCount,BusinessRuleDefForm f, HttpServletRequest request)
	throws Exception
	{
		Vector valueVec = new Vector();
		String criteriaName = null;
		int oper = -1;
		
		switch(criteria)
		{
			case 6 :
												criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.reqname");
												valueVec = DBUtilities.getInstance().getResultVector("AaaUser", null, "USER_ID", "FIRST_NAME", vec);
												oper = userOper;
												break;
			case 7 :  
										criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.dept");
										valueVec = DBUtilities.getInstance().getResultVector("DepartmentDefinition", null, "DEPTID", "DEPTNAME", vec);
										oper = deptOper;
										break;
			case 8 :
											criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.rule.addrule.criteria.workstation");
											valueVec = DBUtilities.getInstance().getResultVector("SystemInfo", null, "WORKSTATIONID", "WORKSTATIONNAME", vec);
											oper = wsOper;
											break;
			case 9 :
											criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.priority");
											valueVec = DBUtilities.getInstance().getResultVector("PriorityDefinition", null, "PRIORITYID", "PRIORITYNAME", vec);
											oper = priorityOper;
											break;
			case 10 :
											criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.category");
											valueVec = DBUtilities.getInstance().getResultVector("CategoryDefinition", null, "CATEGORYID", "CATEGORYNAME", vec);
											oper = categoryOper;
											break;
			case 11 :
								            criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level");
								            valueVec = DBUtilities.getInstance().getResultVector("LevelDefinition", null, "LEVELID", "LEVELNAME", vec);
								            oper = levelOper;
								            break;	
			case 12 :
									        criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.mode");
									        valueVec = DBUtilities.getInstance().getResultVector("ModeDefinition", null, "MODEID", "MODENAME", vec);
				                            oper = modeOper;
				                            break;
			case 14 : 
								        criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue");
								        valueVec = DBUtilities.getInstance().getResultVector("QueueDefinition", null, "QUEUEID", "QUEUENAME", vec);
								        oper = queueOper;
								        break;	   			  
			case 16 : 
						                oper = char1Oper;
						                break;
			case 17 : 
						                oper = char2Oper;
                                        break;
			case 18 :
						                oper = char3Oper;
						                break;
			case 19 :
						                oper = char4Oper;
						                break;
			case 20 : 
						                oper = char5Oper;
						                break;
			case 21 :
						                oper = char6Oper;
						                break;
			case 22 :
						                oper = char7Oper;
						                break;
			case 23 :
						                oper = char8Oper;
						                break;
			case 24 :
						                oper = char9Oper;
						                break;
			case 25 :
						                 oper = char10Oper;
						                 break;
			case 26 :
						                 oper = char11Oper;
						                 break;
			case 27 :
						                 oper = char12Oper;
						                 break;
			case 28 : 
						                oper = long1Oper;
						                break;
			case 29 : 
						                oper = long2Oper;
						                break;
			case 30 :
						                oper = long3Oper;
						                break;
			case 31 :
						                oper = long4Oper;
						                break;
			case 33 : 
							                   criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.subcategory");
							                   valueVec = DBUtilities.getInstance().getResultVector("SubCategoryDefinition", null, "SUBCATEGORYID", "NAME", vec);
							                   oper = subcategoryOper;
							                   break;
			case 34 : 
						                criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.item");
						                valueVec = DBUtilities.getInstance().getResultVector("ItemDefinition", null, "ITEMID", "NAME", vec);
						                oper = itemcategoryOper;
						                break;					            
			case 35 : 
						                criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.prod");
						                valueVec = DBUtilities.getInstance().getResultVector("ComponentDefinition", null, "COMPONENTID", "COMPONENTNAME", vec);
						                oper = prodOper;
						                break;	
			case 36 : 
						                criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.account");
						                valueVec = DBUtilities.getInstance().getResultVector("AaaOrganization", null, "ORG_ID", "NAME", vec);
						                oper = accountOper;
						                break;					            
			case 37 : 
						                criteriaName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.product");
						                valueVec = DBUtilities.getInstance().getResultVector("ComponentDefinition", null, "COMPONENTID", "COMPONENTNAME", vec);
						                oper = productOper;
						                break;				          
			
		}
		
		// user defined fields take their display name from the UDF alias list
		if (criteria > 15 && criteria < 32)
		{
			// UDF values are shown as stored, with no lookup.
			valueVec = vec;
			logger.log(Level.FINE," criteria "+criteria);
			// Element 1 holds the UDF aliases and element 8 their property codes, at matching
			// positions; the alias whose code equals criteria becomes the label. If none matches,
			// criteriaName stays null.
			Vector aliasVec = (Vector)this.udfVec.get(1);
			Vector selValueVec = (Vector)this.udfVec.get(8);
			
			for (int l = 0; l < aliasVec.size(); l++)
			{
				int tempInt = new Integer((String)selValueVec.get(l)).intValue();
				logger.log(Level.FINE," tempInt "+tempInt);
				
				if (tempInt == criteria)
				{
					criteriaName = (String)aliasVec.get(l);
				}
			}
		}
		
		logger.log(Level.FINE," criteria "+criteria);
		logger.log(Level.FINE," vec "+vec);
		logger.log(Level.FINE," valueVec "+valueVec);
		// Example: names Network and Email become "Network" or "Email" once quotes are added
		// around the joined text, with a leading space. With no stars, setRowValues then reads
		// comparator 0 as is and comparator 1 as is not.
		String nameStr = strUtil.makeSeparatedString(valueVec,"\" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.or")+" \"");
		logger.log(Level.FINE," nameStr 111 "+nameStr);
		nameStr = " \""+nameStr+"\"";
		logger.log(Level.FINE," nameStr 222 "+nameStr);
		// The value string starts with the code, so a resubmitted row parses back through
		// getRuleCriteria.
		String criteriaValues = criteria+","+strUtil.makeString(vec);
		setRowValues(rowCount,criteriaName,criteriaValues,nameStr,oper,f,request);
	}
}
