/*
 * Runs the SLA administration page as a Struts action that creates, edits, soft or hard deletes
 * and reorders SLA definitions. execute picks one branch from the submitted buttons and the id,
 * mode and editOrder parameters. Add and update turn the form's twenty criteria rows into a stored
 * SelectQuery (getSLASelectQuery and getRuleCriteria over createSelectQuery), linked through
 * SLA_SelectQuery. They also write four SLAEscalation levels, each with EscalateToN user rows.
 * Edit goes the other way: setSLADefFormValues walks the stored criteria tree with
 * getCriteriaContents into the instance Vectors and logicalOper, which it must reset first, and
 * rebuilds the form rows from them. Except for the ordering screens, every branch then fills the
 * shared list, escalation and support plan attributes and forwards to slaPage.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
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
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.setup.form.SLADefForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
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

public class SLADefAction extends Action
{
    private static Logger logger = Logger.getLogger(SLADefAction.class.getName());

    /**
     * Handle for every read, add, update and delete of SLA data objects in this action; resolved
     * once in the constructor and reused by every request.
     */
    private PersistenceRemote persistenceRemote = null;

    /**
     * Shared helper used here for rollback, exception mapping and loading the notify users of an
     * escalation.
     */
    private ServiceDeskUtil sdUtil = null;
    
    /**
     * Splits comma-separated form strings into Vectors with makeVector and joins Vectors back into
     * strings with makeString and makeSeparatedString.
     */
    private StringUtil strUtil = new StringUtil();

    /**
     * Criteria values collected by getCriteriaContents while an SLA is loaded for editing, one
     * Vector per criteria column, each holding the raw String values from the stored query. They
     * are instance state, so setSLADefFormValues replaces all of them before every walk; without
     * that, values from an earlier SLA would be added to the next one's rows.
     */
    private Vector userVec = null;
    private Vector deptVec = null;
    private Vector wsVec = null;
    private Vector priorityVec = null;
    private Vector levelVec = null;
    /**
     * Support plan, account and product values are not rendered through getCriteriaDisplayValues;
     * setSLADefFormValues builds their rows itself with the codes 7, 8 and 9.
     */
    private Vector supportPlanVec = null;
    private Vector accountVec = null;
    private Vector siteVec = null;
    private Vector categoryVec = null;
    private Vector subcategoryVec = null;
    private Vector itemcategoryVec = null;
    private Vector productVec = null;
    
    /**
     * Set to true by getCriteriaContents as soon as any AND node appears in the walked criteria
     * tree, and never set back to false during that walk; setSLADefFormValues turns it into the
     * andor request attribute.
     */
    private boolean logicalOper = false;

    /**
     * Resolves the two service singletons; if either lookup throws, the action cannot be created
     * at all.
     */
    public SLADefAction() throws Exception
    {
        sdUtil = ServiceDeskUtil.getInstance();
        persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
    }
    
    /**
     * Handles one request. Branch precedence is fixed: the add buttons are checked first, then the
     * update buttons, then an id with a mode (delete or edit), then saveOrder, editOrder and
     * cancel. The ordering branches return the slaOrder forward at once. A DataAccessException
     * while loading support plans returns customerPage. Every other path ends at slaPage after the
     * common list setup at the bottom.
     */
    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
    {
    	logger.log(Level.INFO,"Inside SLADefAction ......... ");
        // The admin tab label is looked up in the request's resource bundle so the header shows in
        // the user's locale.
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        SLADefForm f = (SLADefForm)form;

        // Each button property is non-null only when that button was part of the submission; for
        // the buttons, the code checks only whether the value is null, never its content.
        String updateButton = f.getUpdateButton();
        logger.log(Level.FINEST, "updateButton : {0}", updateButton);
        String updateAndAddNew = f.getUpdateAndAddNew();
        logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
        String cancel = f.getCancel();
        logger.log(Level.FINEST, "cancel : {0}", cancel);
        String addButton = f.getAddButton();
        logger.log(Level.FINEST, "addButton : {0}", addButton);
        String addAndAddNew = f.getAddAndAddNew();
        logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
        String saveOrder = f.getSaveOrder();
        logger.log(Level.FINEST, "saveOrder : {0}", saveOrder);
        // The login name is only written into audit text; when the session has no loginName, the
        // text contains the word null.
        String uName = (String)request.getSession().getAttribute("loginName");
		// One audit buffer per request; each of the delete, update and add paths appends once and
		// writes it to the error log through populateErrorLog.
		StringBuffer delBuf = new StringBuffer();
        sdUtil.getLoggedInUserID(request);

        // Puts dropdown lists for the time fields in the request: hoursList holds 0 to 23 and
        // minutesList holds 0 to 59, each entry using the number as both id and name.
        getAsArrayList(24,request,"hoursList");
        getAsArrayList(60,request,"minutesList");

        // listView shows the SLA list; detView keeps the detail form open and is chosen for edit,
        // for the add-and-new and update-and-new buttons, and after a failed add or update.
        String divToShow = "listView";

        // These three come from raw request parameters rather than from the form bean, so they
        // reflect only the current request.
        String slaIDStr = request.getParameter("id");
        String mode = request.getParameter("mode");
        String editOrder = request.getParameter("editOrder");
        
        // Neither add button was pressed, so this is an update, a delete, an edit, an ordering
        // action or a cancel.
        if((addButton==null) && (addAndAddNew==null)) //NO I18N
        {
            if((updateButton==null) && (updateAndAddNew==null))
            {
                // Both id and mode must be non-empty; a mode other than delete or edit falls
                // through with nothing done and the list view shown.
                if((slaIDStr!=null) && (!slaIDStr.equals("")) && (mode!=null) && (!mode.equals("")))//NO I18N
                {
                    // A non-numeric id makes new Integer throw NumberFormatException here, outside
                    // any try, so it leaves execute.
                    Integer slaID = new Integer(slaIDStr);
                    f.setSlaID(slaID.toString());

                    if(mode.equals("delete"))//NO I18N
                    {
                        logger.log(Level.FINE," Delete SLA");//NO I18N
                        try
                        {
                            // The SLA is read before deletion only to put its name and comments
                            // into the audit log; a missing SLA skips the audit text but still
                            // runs the delete.
                            SelectQueryImpl sqiSLA = createSLASelectQuery(slaID);
                            DataObject slaDO = persistenceRemote.get(sqiSLA);
                            
                            if(slaDO.containsTable("SLADefinition"))//No I18N
                            {
                                String sname = (String) slaDO.getFirstValue("SLADefinition","SLANAME");//No I18N
                                String comm = (String) slaDO.getFirstValue("SLADefinition","COMMENTS");//No I18N
                                delBuf.append("User:"+uName+" trying to delete Service Level Agreement\n");//No I18N
                                delBuf.append("SLAName:"+sname+"  Description:"+ comm+ "\n");//No I18N
                                ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");//No I18N
                                logger.log(Level.INFO,"Trying to delete Service Level Agreement by "+uName+":::: "+delBuf.toString());//No I18N
                            }

                            // The hard delete runs in its own user transaction and removes the
                            // SLADefinition row chosen by a criteria on its SLAID column.
                            ResourcesUtil.getInstance().getUserTransaction().begin();
                            persistenceRemote.delete(new Criteria(new Column("SLADefinition","SLAID"),slaID,0));//NO I18N
                            ResourcesUtil.getInstance().getUserTransaction().commit();

                            ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                        }
                        catch(DataAccessException dae)
                        {
                            // Rollback comes first so the failed transaction is closed before the
                            // error code decides between a soft delete and an error message.
                            sdUtil.rollback("Exception while rolling back transaction, delete SLA.");//NO I18N

                            // The error code is translated through getErrorRow; only the
                            // ER_ROW_IS_REFERENCED case, where other rows still point at this SLA,
                            // falls back to a soft delete.
                            Row errorRow = (ServiceDeskUtil.getInstance().getErrorRow(dae.getErrorCode()));
                            if((errorRow!= null) && (((String) errorRow.get("ERRORSTRING")).equals("ER_ROW_IS_REFERENCED")))//No I18N
                            {
                                try
                                {
                                    // The SLA is read again because the first DataObject belongs
                                    // to the rolled-back attempt.
                                    SelectQueryImpl sqiSLA = createSLASelectQuery(slaID);
                                    DataObject slaDO = persistenceRemote.get(sqiSLA);
                                    logger.log(Level.FINE,"The sla details : {0}",slaDO);
                                    
                                    if(slaDO.containsTable("SLADefinition"))//No I18N
                                    {
                                        Row row = slaDO.getFirstRow("SLADefinition");//No I18N
                                        // Soft delete: ISDELETED becomes true, so the SLA
                                        // disappears from the ordered view and from
                                        // reOrderSLAOnDelete while its rows stay in the database.
                                        row.set("ISDELETED", new Boolean(true));
                                        slaDO.updateRow(row);
                                        // This update is not wrapped in a user transaction, unlike
                                        // the hard delete above.
                                        ResourcesUtil.getInstance().getPersistenceRemote().update(slaDO);
                                    }

                                    // A warning, not a success message, tells the user the SLA was
                                    // only marked deleted.
                                    ServiceDeskUtil.addWarningMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.warning"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                                }
                                catch(Exception e)
                                {
                                    logger.log(Level.INFO,"Exception occurred while deleting sla.",e);//NO I18N
                                    ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")),true);//No I18N
                                }
                            }
                            else
                            {
                                logger.log(Level.SEVERE," Excpetion while trying to delete SLA.",dae);//NO I18N

                                // Only a Default_Message entry is passed to handleException in
                                // this case, alongside the original error code.
                                Hashtable ht = new Hashtable();
                                ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                                sdUtil.handleException(dae.getErrorCode(),request,ht);
                            }
                        }
                        catch(Exception dae)
                        {
                            // Any other failure, including one before the transaction began, rolls
                            // back and shows the generic delete failure text.
                            sdUtil.rollback("Exception while rolling back transaction, delete SLA.");//NO I18N
                            String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title"));//No I18N

                            logger.log(Level.SEVERE,message,dae);
                            ServiceDeskUtil.addFailureMessage(request,message,true);
                        }

                        // Runs after every delete attempt, whether it succeeded, fell back to a
                        // soft delete or failed. It renumbers live SLAs as 1 to n; for example
                        // live orders 1, 2, 3 with order 2 deleted become 1, 2.
                        reOrderSLAOnDelete();
                    }
                    else if(mode.equals("edit"))//NO I18N
                    {
                        logger.log(Level.FINE," View SLA");//NO I18N
                        // The detail view is shown only when setSLADefFormValues could load the
                        // SLA; otherwise the list stays, with the failure message it added.
                        if(setSLADefFormValues(slaID,f,request))
                            divToShow = "detView";
                    }
                }
                else
                {
                    // saveOrder is set when the ordering page is submitted; the new order arrives
                    // in colList.
                    if((saveOrder!=null))//NO I18N
                    {
                        // Reset on the form object so the saveOrder value is not seen again if
                        // this form instance is reused.
                        f.setSaveOrder(null);

                        // colList holds SLAIDs in the wanted order, and position i gets ORDERID
                        // i+1. For example "7,3,5" gives SLA 7 order 1, SLA 3 order 2 and SLA 5
                        // order 3.
                        String colList = f.getColList();
                        Vector colVector = strUtil.makeVector(colList,",");

                        try
                        {
                            //1. for all rows in SLADefinition table get the slaID and order
                            //2. update the ordering (anything above this should be updated based on the order) so that all the slaID have new order
                            SelectQueryImpl sqiSLA = createSLASelectQuery(null);
                            // With a null id the query has no criteria, so soft-deleted SLAs are
                            // loaded too; any SLA whose id is not in colList keeps its current
                            // ORDERID.
                            DataObject slaDO = persistenceRemote.get(sqiSLA);

                            logger.log(Level.FINE," slaDO "+slaDO );//NO I18N

                            // For each position the whole SLADefinition row set is scanned again.
                            // Matching rows are changed in place with updateRow, so every new
                            // order goes out in the single update below.
                            for(int i=0; i<colVector.size(); i++)
                            {
                                Iterator it1 = slaDO.getRows("SLADefinition");//NO I18N
                                while (it1.hasNext()) 
                                {
                                    Row row = (Row)it1.next();
                                    // SLAID is compared as a String with the colList token, so a
                                    // token must be exactly the decimal id to match.
                                    String slaID = (((Integer)row.get("SLAID")).toString());
                                    if(slaID.equals((String)colVector.get(i)))
                                    {
                                        logger.log(Level.FINE," slaID "+slaID );//NO I18N
                                        logger.log(Level.FINE," existing order "+((Integer)row.get("ORDERID")).toString() );//NO I18N
                                        logger.log(Level.FINE," order "+new Integer(i+1) );//NO I18N
                                        
                                        row.set("ORDERID",new Integer(i+1));//NO I18N
                                        slaDO.updateRow(row);
                                    }
                                }
                            }

                            logger.log(Level.FINE," slaDO "+slaDO );//NO I18N

                            // All new orders are committed in one transaction, so a failure leaves
                            // the old ordering intact after the rollback in the catch.
                            ResourcesUtil.getInstance().getUserTransaction().begin();
                            persistenceRemote.update(slaDO);
                            ResourcesUtil.getInstance().getUserTransaction().commit();
                            ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.organize.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N

                            // aftersave tells the ordering page that a save just happened.
                            request.setAttribute("aftersave","true");//NO I18N
                        }
                        catch(Exception e)
                        {
                            sdUtil.rollback("Exception while rolling back transaction, SLA hierarchy update.");//NO I18N

                            ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.organize.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")),true);//No I18N
                            logger.log(Level.SEVERE,"Exception while trying to update the sla's order.",e);//NO I18N
                        }
                        
                        // On success and on failure alike the ordered list is reloaded and
                        // slaOrder is returned, skipping the list, escalation and support plan
                        // setup at the end of execute.
                        getSLAOrderedView(request);
                        return mapping.findForward("slaOrder");//No I18N
                    }

                    // editOrder=true only opens the ordering page with the current order; nothing
                    // is written.
                    if((editOrder!=null) && (editOrder.equals("true")))//NO I18N
                    {
                        getSLAOrderedView(request);
                        return mapping.findForward("slaOrder");//No I18N
                    }
                    else if((cancel!=null))//NO I18N
                    {
                        // Cancel clears the form and leaves divToShow as listView; the cancel flag
                        // is reset so it is not seen again if the form is reused.
                        setFormValuesNull(f);
                        f.setCancel(null);
                    }
                }
            }
            else // UPDATE SLA after clicked on Update button
            {
                // For update-and-new the detail view stays open; after a successful save the form
                // is cleared below, so it opens empty.
                if(updateAndAddNew != null) // UPDATE SLA after clicked on Update and Add New button
                    divToShow = "detView";

                logger.log(Level.FINE," Edit SLA");//NO I18N

                // These parses run before the try: a missing or non-numeric SLA id or due-by field
                // throws NumberFormatException straight out of execute.
                Integer slaID = new Integer(f.getSlaID());
                String slaName = f.getSlaName();
                Integer dueByDays = new Integer(f.getDueByDays());
                Integer dueByHours = new Integer(f.getDueByHours());
                Integer dueByMinutes = new Integer(f.getDueByMinutes());
                String overrideOperatingHours = f.getOverrideOperatingHours();
                // The checkbox sends "on" when ticked; it is stored as the text true or false and
                // turned into a Boolean when the row is set.
                if((overrideOperatingHours!=null) && (overrideOperatingHours.equals("on")))//NO I18N
                    overrideOperatingHours = "true"; //NO I18N
                else
                    overrideOperatingHours = "false"; //NO I18N

                // Parsed with new Long only when an existing support plan link is updated.
                String supPlanID = f.getSupportPlanID();

                String comments = f.getComments();

                // Every saved SLA gets EXPIRYSTATUS Enabled; the form has no field for it.
                String expiryStatus = "Enabled"; //NO I18N

                // Only the exact text true keeps the SLA deleted; any other value, including null,
                // saves it as live, which is how a soft-deleted SLA is restored.
                String checkIsDeleted = f.getIsDeleted();
                logger.log(Level.FINEST,"checkIsDeleted : {0}",checkIsDeleted);
                Boolean isDeleted = new Boolean(false);
                if((checkIsDeleted!=null) && (checkIsDeleted.equals("true")))
                    isDeleted = new Boolean(checkIsDeleted);

                logger.log(Level.FINE," slaName "+slaName );//NO I18N
                logger.log(Level.FINE," expiryStatus "+expiryStatus );//NO I18N
                logger.log(Level.FINE," dueByDays "+dueByDays );//NO I18N
                logger.log(Level.FINE," dueByHours "+dueByHours );//NO I18N
                logger.log(Level.FINE," dueByMinutes "+dueByMinutes );//NO I18N
                logger.log(Level.FINE," overrideOperatingHours "+overrideOperatingHours );//NO I18N
                logger.log(Level.FINE," comments "+comments );//NO I18N

                try
                {
                    // Loads the SLA together with its support plan, query link, escalation rows,
                    // mediators and EscalateToN rows, so one update can write all of them.
                    SelectQueryImpl sqiSLA = createSLASelectQuery(slaID);
                    DataObject slaDO = persistenceRemote.get(sqiSLA);
                    
                    // If the SLA no longer exists, nothing is written and the else branch reports
                    // the generic failure.
                    if(slaDO.containsTable("SLADefinition"))//No I18N
                    {
                        String sname = (String) slaDO.getFirstValue("SLADefinition","SLANAME");//No I18N
                        String comm = (String) slaDO.getFirstValue("SLADefinition","COMMENTS");//No I18N
                        // Audit text records the name and comments as they were before this
                        // update.
                        delBuf.append("User:"+uName+" trying to Update Service Level Agreement\n");//No I18N
                        delBuf.append("SLAName:"+sname+"  Description:"+ comm+ "\n");//No I18N
                        ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");//No I18N
                        logger.log(Level.INFO,"Trying to Update Service Level Agreement by "+uName+":::: "+delBuf.toString());//No I18N

                        //UPDATE SLA DEFINITION TABLE
                        request.setAttribute("slaName",(String) slaDO.getFirstValue("SLADefinition","SLANAME"));//No I18N
                        
                        Row slaRow = slaDO.getFirstRow("SLADefinition");//NO I18N
                        Row slaRow_old = slaDO.getFirstRow("SLADefinition");
                        boolean isDeleted_old = ((Boolean)slaRow_old.get("ISDELETED")).booleanValue();
                        
                        slaRow.set("SLANAME",slaName);//NO I18N
                        slaRow.set("EXPIRYSTATUS",expiryStatus);//NO I18N
                        slaRow.set("DUEBYDAYS",dueByDays);//NO I18N
                        slaRow.set("DUEBYHOURS",dueByHours);//NO I18N
                        slaRow.set("DUEBYMINUTES",dueByMinutes);//NO I18N
                        slaRow.set("OVERRIDEOH",new Boolean(overrideOperatingHours));//NO I18N
                        slaRow.set("COMMENTS",comments);//NO I18N
                        slaRow.set("ISDELETED",isDeleted);//NO I18N
                        
                        // ISDELETED was read from the row returned by getFirstRow before the
                        // new values were set above. Only when that value is true and the form
                        // asks for a live SLA does the SLA receive a fresh ORDERID at the end of
                        // the live list.
                        // This is the restore case: the SLA was soft deleted and the form now
                        // clears the flag. Other SLAs were renumbered without it when it was
                        // deleted, so its old ORDERID can no longer be trusted.
                        if(isDeleted_old && !isDeleted)
                        {
                            slaRow.set("ORDERID",getNextOrder());//NO I18N
                        }

                        // The changed row is registered back into slaDO; the database is written
                        // only by the update inside the transaction below.
                        slaDO.updateRow(slaRow);

                        logger.log(Level.FINE," slaDO "+slaDO );//NO I18N

                        //UPDATE SLA SUPPORT PLAN TABLE
                        if(slaDO.containsTable("SLADef_SupportPlan"))//NO I18N
                        {
                            Row supPlanRow = slaDO.getFirstRow("SLADef_SupportPlan");//NO I18N
                            supPlanRow.set("SUPPORTPLAN_ID",new Long(supPlanID));//NO I18N
                            slaDO.updateRow(supPlanRow);
                        }

                        //CONSTRUCT SELECT QUERY TO STORE CRITERIA
                        if(slaDO.containsTable("SLA_SelectQuery"))//NO I18N
                            slaDO.deleteRows("SLA_SelectQuery",new Criteria(new Column("SLA_SelectQuery","SLAID"),slaID,0));//NO I18N
                        
                        // The query is rebuilt from the form rows and stored by its own add call,
                        // before and outside the transaction below; QUERYID is then read from the
                        // row that addSelectQueryIntoDO returned.
                        SelectQueryImpl sqi = getSLASelectQuery(f);

                        DataObject dataobject = persistenceRemote.constructDataObject();
                        Row row = QueryUtil.addSelectQueryIntoDO(sqi,dataobject);
                        persistenceRemote.add(dataobject);
                        Long queryID = (Long) row.get("QUERYID");

                        // The new link row is added to slaDO and is written by the same final
                        // update as the other changes.
                        Row slaSQRow = new Row("SLA_SelectQuery");//NO I18N
                        slaSQRow.set("SLAID",slaRow.get("SLAID"));//NO I18N
                        slaSQRow.set("QUERYID",queryID);//NO I18N

                        slaDO.addRow(slaSQRow);


                        //CONSTRUCT ESCALATETO TABLE
                        String radio1 = f.getEscalateBefore1();
                        String radio2 = f.getEscalateBefore2();
                        String radio3 = f.getEscalateBefore3();
                        String radio4 = f.getEscalateBefore4();

                        // There are always four escalation levels, numbered 1 to 4, matching the
                        // LEVEL values written when the SLA was added.
                        for(int i=1; i<=4; i++)
                        {
                            Integer escalateAfterDays = null;
                            Integer escalateAfterHours = null;
                            Integer escalateAfterMinutes = null;
                            String selected = null;
                            String checked = null;
                            String notify = null;
                                          

                            // All four cases give the same result; levels 2 to 4 only go through
                            // temporaries. For example 1 day, 2 hours, 30 minutes with escbefore
                            // become -1, -2 and -30.
                            switch(i)
                            {
                            case 1  :   checked = f.getCheckbox1();
                                selected = f.getSelected1();
                                notify = f.getNotifyList1();
                                // An empty or non-numeric time field makes new Integer throw,
                                // which lands in the Exception catch and shows the save failure
                                // message.
                                escalateAfterDays = new Integer(f.getEscalateAfterDays1());
                                escalateAfterHours = new Integer(f.getEscalateAfterHours1());
                                escalateAfterMinutes = new Integer(f.getEscalateAfterMinutes1());
                                //escalate before is stored as negative days, hours and minutes
                                if(radio1!=null && radio1.equals("escbefore"))//No I18N
                                {
                                   escalateAfterDays = -(escalateAfterDays.intValue());                                 
                                   escalateAfterHours = -(escalateAfterHours.intValue());
                                   escalateAfterMinutes = -(escalateAfterMinutes.intValue());    
                                }
                                
                                break;

                            case 2 :    checked = f.getCheckbox2();
                                selected = f.getSelected2();
                                notify = f.getNotifyList2();
                                Integer escalateAfterDays2 = new Integer(f.getEscalateAfterDays2());
                                Integer escalateAfterHours2 = new Integer(f.getEscalateAfterHours2());
                                Integer escalateAfterMinutes2 = new Integer(f.getEscalateAfterMinutes2());
                                if(radio2!=null && radio2.equals("escbefore"))//No I18N
                                {
                                   escalateAfterDays2 = -(escalateAfterDays2.intValue());                                 
                                   escalateAfterHours2 = -(escalateAfterHours2.intValue());
                                   escalateAfterMinutes2 = -(escalateAfterMinutes2.intValue());
                                }
                                escalateAfterDays = escalateAfterDays2.intValue();
                                escalateAfterHours = escalateAfterHours2.intValue();
                                escalateAfterMinutes = escalateAfterMinutes2.intValue();
                                break;

                            case 3 :    checked = f.getCheckbox3();
                                selected = f.getSelected3();
                                notify = f.getNotifyList3();
                                Integer escalateAfterDays3 = new Integer(f.getEscalateAfterDays3());
                                Integer escalateAfterHours3 = new Integer(f.getEscalateAfterHours3());
                                Integer escalateAfterMinutes3 = new Integer(f.getEscalateAfterMinutes3());
                                if(radio3!=null && radio3.equals("escbefore"))//No I18N
                                {
                                   escalateAfterDays3 = -(escalateAfterDays3.intValue());                                 
                                   escalateAfterHours3 = -(escalateAfterHours3.intValue());
                                   escalateAfterMinutes3 = -(escalateAfterMinutes3.intValue());
                                }
                                escalateAfterDays = escalateAfterDays3.intValue();
                                escalateAfterHours = escalateAfterHours3.intValue();
                                escalateAfterMinutes = escalateAfterMinutes3.intValue();
                                break;

                            case 4 :    checked = f.getCheckbox4();
                                selected = f.getSelected4();
                                notify = f.getNotifyList4();
                                Integer escalateAfterDays4 = new Integer(f.getEscalateAfterDays4());
                                Integer escalateAfterHours4 = new Integer(f.getEscalateAfterHours4());
                                Integer escalateAfterMinutes4 = new Integer(f.getEscalateAfterMinutes4());
                                if(radio4!=null && radio4.equals("escbefore"))//No I18N
                                {
                                   escalateAfterDays4 = -(escalateAfterDays4.intValue());                                 
                                   escalateAfterHours4 = -(escalateAfterHours4.intValue());
                                   escalateAfterMinutes4 = -(escalateAfterMinutes4.intValue());
                                }
                                escalateAfterDays = escalateAfterDays4.intValue();
                                escalateAfterHours = escalateAfterHours4.intValue();
                                escalateAfterMinutes = escalateAfterMinutes4.intValue();
                                break;
                            }

                            logger.log(Level.FINE," selected "+selected );//NO I18N

                            // selected is a comma-separated list of user ids; when it is empty,
                            // the level ends up with no EscalateToN users.
                            Vector notifyList = new Vector();

                            if(selected!=null && !selected.equals(""))//NO I18N
                                notifyList = strUtil.makeVector(selected,",");

                            // The existing escalation row is found by SLAID and LEVEL.
                            Criteria c1 = new Criteria(new Column("SLAEscalation","SLAID"),slaID,0);//NO I18N
                            Criteria c2 = new Criteria(new Column("SLAEscalation","LEVEL"),new Integer(i),0);//NO I18N
                            c1 = c1.and(c2);

                            Iterator it = slaDO.getRows("SLAEscalation",c1);//NO I18N
                            // An escalation row must exist for each of the four levels; if one is
                            // missing, next() throws and the update fails as a whole.
                            Row slaEscRow = (Row) it.next();

                            logger.log(Level.FINE," slaEscRow "+slaEscRow );//NO I18N

                            if(escalateAfterDays!=null && !escalateAfterDays.equals(""))//NO I18N
                                slaEscRow.set("ESCAFTERDAYS",escalateAfterDays);//NO I18N

                            if(escalateAfterHours!=null && !escalateAfterHours.equals(""))//NO I18N
                                slaEscRow.set("ESCAFTERHOURS",escalateAfterHours);//NO I18N

                            if(escalateAfterMinutes!=null && !escalateAfterMinutes.equals(""))//NO I18N
                                slaEscRow.set("ESCAFTERMINUTES",escalateAfterMinutes);//NO I18N

                            // ticket owner in the notify list
                            String[] notifyarr = notify.split(" and ");            
                            // notify is the display text of recipients, split on " and ".
                            // ESCTOTICKETOWNER becomes true, and the loop stops, when a piece
                            // equals $Ticket Owner with or without quotes or the whole text starts
                            // with it. For example "$Ticket Owner and X" matches on the first
                            // piece; otherwise each piece sets it to false. A null notify throws
                            // at split and is reported as a save failure.
                            if(notifyarr != null && notifyarr.length > 0)
                            {
                                for (int in = 0, len = notifyarr.length; in < len; in++) 
                                {
                                    if( "\"$Ticket Owner\"".equals(notifyarr[in]) || "$Ticket Owner".equals(notifyarr[in]) || notify.startsWith("$Ticket Owner"))//NO I18N
                                    {
                                        slaEscRow.set("ESCTOTICKETOWNER",new Boolean(true));//NO I18N
                                        break;
                                    }
                                    else
                                    {
                                    		slaEscRow.set("ESCTOTICKETOWNER",new Boolean(false));//NO I18N
                                    }
                                }
                            }
                            logger.log(Level.FINE," checked "+checked );//NO I18N

                            // STATUS records the level's enable checkbox; anything other than "on"
                            // disables the level.
                            if((checked!=null) && (checked.equals("on")))//NO I18N
                                slaEscRow.set("STATUS",new Boolean(true));//NO I18N
                            else
                                slaEscRow.set("STATUS",new Boolean(false));//NO I18N

                            slaDO.updateRow(slaEscRow);

                            logger.log(Level.FINE," slaEscRow ---> slaDO "+ slaDO);//NO I18N

                            //DELETE THE ESCALATETON ROWS FOR THE CORRESPONDING ESCALATETOID.
                            slaDO.deleteRows("EscalateToN",new Criteria(new Column("EscalateToN","ESCALATETOID"),slaEscRow.get("ESCALATETOID"),0));//NO I18N

                            // The level's previous EscalateToN rows were deleted just before, so
                            // the recipients are rebuilt from selected alone. Each id is parsed
                            // with new Long, so a non-numeric id fails the whole save.
                            if(notifyList.size()>0)
                            {
                                for(int j=0; j<notifyList.size(); j++)
                                {
                                    logger.log(Level.FINE," USER_ID "+(String)notifyList.get(j) );//NO I18N
                                    
                                    Row escalateToNRow = new Row("EscalateToN");//NO I18N
                                    escalateToNRow.set("ESCALATETOID",slaEscRow.get("ESCALATETOID"));//NO I18N
                                    escalateToNRow.set("USERID",new Long((String)notifyList.get(j)));//NO I18N

                                    slaDO.addRow(escalateToNRow);
                                }

                                logger.log(Level.FINE," escalateToNRow ---> slaDO" + slaDO);//NO I18N
                            }
                        }
            
                        // Every change collected in slaDO (definition, support plan, query link,
                        // escalations and recipients) is committed in one transaction.
                        ResourcesUtil.getInstance().getUserTransaction().begin();
                        persistenceRemote.update(slaDO);
                        ResourcesUtil.getInstance().getUserTransaction().commit();

                        // Clearing the form sets the numeric fields back to "0", so an
                        // update-and-new detail view starts blank.
                        setFormValuesNull(f);
        
                        ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                    }
                    else
                    {
                        // Reached when the SLA has disappeared; no write is attempted.
                        String msg = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title"));//No I18N
                        logger.log(Level.SEVERE,msg);
                        ServiceDeskUtil.addFailureMessage(request,msg,false);
                    }
                }
                catch(DataAccessException dae)
                {
                    // Database errors are mapped by code to specific messages: no data, duplicate
                    // name, missing reference and null value, with a default for the rest.
                    sdUtil.rollback("Exception while rolling back transaction, update SLA.");//NO I18N
                    logger.log(Level.SEVERE," Excpetion while trying to update SLA.",dae);//NO I18N

                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                    ht.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                    ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                    ht.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                    ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                    sdUtil.handleException(dae.getErrorCode(),request,ht);

                    // The SLA id is put back into the request and the detail view kept, so the
                    // user stays on the form that failed.
                    request.setAttribute("slaID",slaID);//NO I18N
                    divToShow = "detView";
                }
                catch(Exception dae)
                {
                    // Any other failure, such as a bad number or a missing escalation row, gets
                    // the generic save failure text and also keeps the detail form open.
                    sdUtil.rollback("Exception while rolling back transaction, update SLA.");//NO I18N
                    String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title"));//No I18N

                    logger.log(Level.SEVERE,message,dae);
                    ServiceDeskUtil.addFailureMessage(request,message,true);

                    request.setAttribute("slaID",slaID);//NO I18N
                    divToShow = "detView";
                }
            }
        }
        else // ADD NEW SLA after clicked on Add button
        {
            // Add-and-new keeps the detail view open; after success the form is cleared, so a
            // blank form is shown.
            if(addAndAddNew != null) // ADD NEW SLA after clicked on Add and Add New button
                divToShow = "detView";
            
            logger.log(Level.FINE," Add SLA");//NO I18N
            
            String slaName = f.getSlaName();
            // Parsed before the try, so a missing or non-numeric due-by value throws out of
            // execute instead of showing a message.
            Integer dueByDays = new Integer(f.getDueByDays());
            Integer dueByHours = new Integer(f.getDueByHours());
            Integer dueByMinutes = new Integer(f.getDueByMinutes());
            String overrideOperatingHours = f.getOverrideOperatingHours();
            if((overrideOperatingHours!=null) && (overrideOperatingHours.equals("on")))//NO I18N
                overrideOperatingHours = "true"; //NO I18N
            else
                overrideOperatingHours = "false"; //NO I18N
            
            String comments = f.getComments();
            // Parsed with new Long inside the try, so an empty support plan id is reported as an
            // add failure.
            String supportPlanId = f.getSupportPlanID();

            String expiryStatus = "Enabled";

            logger.log(Level.FINE," slaName "+slaName );//NO I18N
            logger.log(Level.FINE," expiryStatus "+expiryStatus );//NO I18N
            logger.log(Level.FINE," dueByDays "+dueByDays );//NO I18N
            logger.log(Level.FINE," dueByHours "+dueByHours );//NO I18N
            logger.log(Level.FINE," dueByMinutes "+dueByMinutes );//NO I18N
            logger.log(Level.FINE," overrideOperatingHours "+overrideOperatingHours );//NO I18N
            logger.log(Level.FINE," comments "+comments );//NO I18N

            // The audit text is logged before any write, so it appears even when the add then
            // fails.
            delBuf.append("User:"+uName+" trying to add new Service Level Agreement\n");//No I18N
            delBuf.append("SLAName:"+slaName+"  Description:"+ comments+ "\n");//No I18N
            ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");//No I18N
            logger.log(Level.INFO,"Trying to add new Service Level Agreement by "+uName+":::: "+delBuf.toString());//No I18N


            try
            {
                //CONSTRUCT SELECT QUERY TO STORE CRITERIA
                SelectQueryImpl sqi = getSLASelectQuery(f);

                DataObject dataobject = persistenceRemote.constructDataObject();
                Row row = QueryUtil.addSelectQueryIntoDO(sqi,dataobject);
                persistenceRemote.add(dataobject);
                Long queryID = (Long) row.get("QUERYID");

                //INSERT SLA DEFINITION TABLE
                DataObject slaDO = persistenceRemote.constructDataObject();
                
                // The new definition row takes its ORDERID from getOrderID; ISDELETED is not set
                // here.
                Row slaRow = new Row("SLADefinition");//NO I18N
                slaRow.set("SLANAME",slaName);//NO I18N
                slaRow.set("EXPIRYSTATUS",expiryStatus);//NO I18N
                slaRow.set("DUEBYDAYS",dueByDays);//NO I18N
                slaRow.set("DUEBYHOURS",dueByHours);//NO I18N
                slaRow.set("DUEBYMINUTES",dueByMinutes);//NO I18N
                slaRow.set("OVERRIDEOH",new Boolean(overrideOperatingHours));//NO I18N
                slaRow.set("COMMENTS",comments);//NO I18N
                slaRow.set("ORDERID",getOrderID());//NO I18N

                slaDO.addRow(slaRow);
                
                //INSERT VALUES TO SLA SUPPORTPLAN TABLE
                Row supPlanRow = new Row("SLADef_SupportPlan");//NO I18N
                // The link rows copy SLAID from slaRow while all rows are still in slaDO, and all
                // of them are written by the single add below.
                supPlanRow.set("SLAID",slaRow.get("SLAID"));//NO I18N
                supPlanRow.set("SUPPORTPLAN_ID",new Long(supportPlanId));//NO I18N
                
                slaDO.addRow(supPlanRow);
                
                //INSERT VALUES TO SLA SELECT QUERY TABLE
                Row slaSQRow = new Row("SLA_SelectQuery");//NO I18N
                slaSQRow.set("SLAID",slaRow.get("SLAID"));//NO I18N
                slaSQRow.set("QUERYID",queryID);//NO I18N

                slaDO.addRow(slaSQRow);
                
                //CONSTRUCT ESCALATETO TABLE
                String radio1 = f.getEscalateBefore1();
                String radio2 = f.getEscalateBefore2();
                String radio3 = f.getEscalateBefore3();
                String radio4 = f.getEscalateBefore4();

                // All four levels are created even when unchecked, because the update branch
                // expects one SLAEscalation row for each LEVEL from 1 to 4.
                for(int i=1; i<=4; i++)
                {
                    Integer escalateAfterDays = null;
                    Integer escalateAfterHours = null;
                    Integer escalateAfterMinutes = null;
                    String selected = null;
                    String checked = null;
                    String notify = null;

                    switch(i)
                    {
                    case 1  :   checked = f.getCheckbox1();
                        selected = f.getSelected1();
                        notify = f.getNotifyList1();
                        escalateAfterDays = new Integer(f.getEscalateAfterDays1());
                        escalateAfterHours = new Integer(f.getEscalateAfterHours1());
                        escalateAfterMinutes = new Integer(f.getEscalateAfterMinutes1());
                        
						if(radio1!=null && radio1.equals("escbefore"))//No I18N
                        {
                           escalateAfterDays = -(escalateAfterDays.intValue());                                 
                           escalateAfterHours = -(escalateAfterHours.intValue());
                           escalateAfterMinutes = -(escalateAfterMinutes.intValue());    
                        }

                        break;
                    
                    case 2 :    checked = f.getCheckbox2();
                        selected = f.getSelected2();
                        notify = f.getNotifyList2();
                        Integer escalateAfterDays2 = new Integer(f.getEscalateAfterDays2());
                        Integer escalateAfterHours2 = new Integer(f.getEscalateAfterHours2());
                        Integer escalateAfterMinutes2 = new Integer(f.getEscalateAfterMinutes2());
                                                         
                        if(radio2!=null && radio2.equals("escbefore"))//No I18N
                        {
                           escalateAfterDays2 = -(escalateAfterDays2.intValue());                                 
                           escalateAfterHours2 = -(escalateAfterHours2.intValue());
                           escalateAfterMinutes2 = -(escalateAfterMinutes2.intValue());
                        }
                        
                        escalateAfterDays = escalateAfterDays2.intValue();
                        escalateAfterHours = escalateAfterHours2.intValue();
                        escalateAfterMinutes = escalateAfterMinutes2.intValue();
                        
                        break;

                    case 3 :    checked = f.getCheckbox3();
                        selected = f.getSelected3();
                        notify = f.getNotifyList3();
                        
                        Integer escalateAfterDays3 = new Integer(f.getEscalateAfterDays3());
                        Integer escalateAfterHours3 = new Integer(f.getEscalateAfterHours3());
                        Integer escalateAfterMinutes3 = new Integer(f.getEscalateAfterMinutes3());
                                                         
                        if(radio3!=null && radio3.equals("escbefore"))//No I18N
                        {
                           escalateAfterDays3 = -(escalateAfterDays3.intValue());                                 
                           escalateAfterHours3 = -(escalateAfterHours3.intValue());
                           escalateAfterMinutes3 = -(escalateAfterMinutes3.intValue());
                        }
                        
                        escalateAfterDays = escalateAfterDays3.intValue();
                        escalateAfterHours = escalateAfterHours3.intValue();
                        escalateAfterMinutes = escalateAfterMinutes3.intValue();
                        break;

                    case 4 :    checked = f.getCheckbox4();
                        selected = f.getSelected4();
                        notify = f.getNotifyList4();

                        Integer escalateAfterDays4 = new Integer(f.getEscalateAfterDays4());
                        Integer escalateAfterHours4 = new Integer(f.getEscalateAfterHours4());
                        Integer escalateAfterMinutes4 = new Integer(f.getEscalateAfterMinutes4());
                                                         
                        if(radio4!=null && radio4.equals("escbefore"))//No I18N
                        {
                           escalateAfterDays4 = -(escalateAfterDays4.intValue());                                 
                           escalateAfterHours4 = -(escalateAfterHours4.intValue());
                           escalateAfterMinutes4 = -(escalateAfterMinutes4.intValue());
                        }
                        
                        escalateAfterDays = escalateAfterDays4.intValue();
                        escalateAfterHours = escalateAfterHours4.intValue();
                        escalateAfterMinutes = escalateAfterMinutes4.intValue();
                        
                        break;
                    }


                    logger.log(Level.FINE," escalateAfterDays "+escalateAfterDays );//NO I18N
                    logger.log(Level.FINE," escalateAfterHours "+escalateAfterHours );//NO I18N
                    logger.log(Level.FINE," escalateAfterMinutes "+escalateAfterMinutes );//NO I18N
                    logger.log(Level.FINE," selected "+selected );//NO I18N

                    Vector notifyList = new Vector();

                    if(selected!=null && !selected.equals(""))//NO I18N
                        notifyList = strUtil.makeVector(selected,",");

                    // Each level gets its own EscalateToMediator row; its ESCALATETOID ties the
                    // SLAEscalation row to that level's EscalateToN recipient rows.
                    Row escMediatorRow = new Row("EscalateToMediator");//NO I18N
                    slaDO.addRow(escMediatorRow);

                    logger.log(Level.FINE," escMediatorRow ---> slaDO "+ slaDO);//NO I18N

                    Row slaEscRow = new Row("SLAEscalation");//NO I18N
                    slaEscRow.set("SLAID",slaRow.get("SLAID"));//NO I18N

                    slaEscRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));//NO I18N

                    if(escalateAfterDays!=null && !escalateAfterDays.equals(""))//NO I18N
                        slaEscRow.set("ESCAFTERDAYS",escalateAfterDays);//NO I18N

                    if(escalateAfterHours!=null && !escalateAfterHours.equals(""))//NO I18N
                        slaEscRow.set("ESCAFTERHOURS",escalateAfterHours);//NO I18N

                    if(escalateAfterMinutes!=null && !escalateAfterMinutes.equals(""))//NO I18N
                        slaEscRow.set("ESCAFTERMINUTES",escalateAfterMinutes);//NO I18N

                    // ticket owner in the notify list
                    String[] notifyarr = notify.split(" and ");                    
                    // When adding, only a piece equal to the quoted form "$Ticket Owner" sets
                    // ESCTOTICKETOWNER to true; otherwise the field is not set here. A null notify
                    // throws at split and is reported as an add failure.
                    if(notifyarr != null && notifyarr.length > 0)
                    {
                      for (int in = 0, len = notifyarr.length; in < len; in++) 
                      {
                          if( "\"$Ticket Owner\"".equals(notifyarr[in]))//NO I18N
                          {
                              slaEscRow.set("ESCTOTICKETOWNER",new Boolean(true));//NO I18N
                          }
                      }
                   }

                    // LEVEL is the key that the update branch and setSLADefFormValues use to find
                    // each level again.
                    slaEscRow.set("LEVEL",new Integer(i));//NO I18N

                    logger.log(Level.FINE," checked "+checked );//NO I18N

                    // STATUS is set only for a ticked level; an unticked level is added without a
                    // STATUS value from this code.
                    if((checked!=null) && (checked.equals("on")))//NO I18N
                        slaEscRow.set("STATUS",new Boolean(true));//NO I18N

                    if(notifyList.size()>0)
                    {
                        for(int j=0; j<notifyList.size(); j++)
                        {
                            logger.log(Level.FINE," USER_ID "+(String)notifyList.get(j));//NO I18N
                            
                            Row escalateToNRow = new Row("EscalateToN");//NO I18N
                            escalateToNRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));//NO I18N
                            // Each recipient id is parsed with new Long, so a non-numeric id in
                            // selected fails the whole add.
                            escalateToNRow.set("USERID",new Long((String)notifyList.get(j)));//NO I18N
                            slaDO.addRow(escalateToNRow);
                        }

                        logger.log(Level.FINE," escalateToNRow ---> slaDO " + slaDO);//NO I18N
                    }
                    // The escalation row is added after its mediator and recipient rows, and the
                    // add below writes all of them together.
                    slaDO.addRow(slaEscRow);

                    logger.log(Level.FINE," slaEscRow ---> slaDO "+ slaDO);//NO I18N
                }

                // The definition, support plan link, query link and all four levels are added in
                // one transaction.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                persistenceRemote.add(slaDO);
                ResourcesUtil.getInstance().getUserTransaction().commit();

                ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N

                Integer slaID = (Integer) slaRow.get("SLAID");

                // The form is cleared only after the commit; on failure its values stay for
                // correction.
                setFormValuesNull(f);
            }
            catch(DataAccessException dae)
            {
                // Database errors are mapped by code to duplicate, missing reference and null
                // value messages, with a default for the rest, and the detail form stays open.
                sdUtil.rollback("Exception while rolling back transaction, add new SLA.");//NO I18N
                logger.log(Level.SEVERE," Excpetion while trying to add new SLA.",dae);//NO I18N

                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                ht.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")));//No I18N
                sdUtil.handleException(dae.getErrorCode(),request,ht);

                divToShow = "detView";
            }
            catch(Exception dae)
            {
                // Any other failure, such as a bad support plan id, shows the generic add failure
                // and keeps the detail form.
                sdUtil.rollback("Exception while rolling back transaction, add new SLA.");//NO I18N
                String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title"));//No I18N

                logger.log(Level.SEVERE,message,dae);
                ServiceDeskUtil.addFailureMessage(request,message,true);
                divToShow = "detView";
            }
        }

        // The JSP reads divToShow from the form to decide between the list and the detail panel.
        f.setDivToShow(divToShow);

        //GET SLA LIST
        try
        {
            // Puts the SLA list view data in the request; a failure only adds a message, and the
            // page is still shown.
            AdminUtil.getInstance().setCVToRequest("sla",request);//NO I18N
        }
        catch(Exception dae)
        {
            ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title")),true);//No I18N
            logger.log(Level.SEVERE," Exception while trying to get the sla's List.",dae);//NO I18N
        }
        try
        {
            // With a null criteria every DefaultConfigValue row is read; only the first row's
            // ENABLESLAESC decides slaEsc. When the table is empty, the attribute is not set.
            Criteria criteria = null;
            DataObject dcvDO = ResourcesUtil.getInstance().getPersistenceRemote().get("DefaultConfigValue",criteria);//NO I18N
            if(dcvDO.containsTable("DefaultConfigValue"))
            {
                Row row = dcvDO.getFirstRow("DefaultConfigValue");//No I18N
                boolean enableSLAEsc = ((Boolean)(row.get("ENABLESLAESC"))).booleanValue();//No I18N
                if(enableSLAEsc)
                    request.setAttribute("slaEsc","ENABLED");//No I18N
                else
                    request.setAttribute("slaEsc","DISABLED");//No I18N
            }
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE,"Exception while trying to get values from Default Configuration table",e);//No I18N
            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.enablesla.error"),true);//No I18N
        }
        try
        {
            // Support plans are read as SUPPORTPLAN_ID to SUPPORTPLANNAME pairs and put into the
            // request as supportPlanArrayList for the plan dropdown.
            Hashtable supportPlan = DBUtilities.getInstance().getKeyValueListAsHashtable("SupportPlanDefinition",null,null,"SUPPORTPLAN_ID","SUPPORTPLANNAME");//No I18N
            logger.log(Level.INFO,"Printing SupportPlan :: "+supportPlan);//No I18N
            ServiceDeskUtil.getInstance().getAsArrayList(supportPlan,request,"supportPlanArrayList");//No I18N
        }
        catch(DataAccessException dae)
        {
            // A database error here ends the request at customerPage instead of slaPage.
            Hashtable ht = new Hashtable();
            ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error")); //No I18N
            AdminUtil.handleException(dae.getErrorCode(), request, ht);
            logger.log(Level.SEVERE,"Exception while fetching customer type :"+dae);//No I18N
            return mapping.findForward("customerPage");//No I18N
        }

        return mapping.findForward("slaPage");//No I18N
    }

    /**
     * Fills slaArrayList for the ordering page with live SLAs only. Rows are read sorted by
     * ORDERID, but the TreeMap orders them by CompareImpl on the SLAID string keys, so the map
     * decides the final order. When there are no live SLAs, no attribute is set. Errors only add a
     * failure message.
     */
    private void getSLAOrderedView(HttpServletRequest request) throws Exception
    {
        try
        {
            SelectQueryImpl sqiSLA = createSLASelectQuery(null);
            // true gives ascending order here, the opposite of the false used in getNextOrder.
            SortColumn sc = new SortColumn(new Column("SLADefinition","ORDERID"),true);//No I18N
            sqiSLA.addSortColumn(sc);
            
            sqiSLA.setCriteria(new Criteria(new Column("SLADefinition","ISDELETED"),new Boolean(false),0));//No I18N
            
            DataObject slaDO = persistenceRemote.get(sqiSLA);

            logger.log(Level.FINE," slaDO "+slaDO );//NO I18N

            Iterator it1 = slaDO.getRows("SLADefinition");//NO I18N
            TreeMap hash = new TreeMap(new CompareImpl());
            while (it1.hasNext()) 
            {
                Row row = (Row)it1.next();
                
                String slaID = (((Integer)row.get("SLAID")).toString());
                String slaName = (String)row.get("SLANAME");

                hash.put(slaID,slaName);
            }

            logger.log(Level.FINE," hash "+hash );//NO I18N        
            
            if(hash.size()>0)
                ServiceDeskUtil.getAsArrayListTM(hash,request,"slaArrayList");//NO I18N
        }
        catch(Exception e)
        {
            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.fetch.slaorder"),true);//No I18N
            logger.log(Level.SEVERE,"Exception while trying to change the sla's order.",e);//NO I18N
        }
    }

    /**
     * Returns null for a null or empty string, otherwise the parsed Integer; a non-numeric string
     * throws NumberFormatException.
     */
    private Integer setValue(String str)
    {
        if((str!=null) && (!str.equals("")))
            return new Integer(str);
        else
            return null;
    }

    /**
     * Long counterpart of setValue: null or empty gives null, and non-numeric text throws.
     */
    private Long setLongValue(String str)
    {
        if((str!=null) && (!str.equals("")))
            return new Long(str);
        else
            return null;     
    }

    /**
     * Builds count CommonListForm entries whose name and id are both the text of 0 to count-1, so
     * a count of 24 gives 0 to 23. A count of 0 leaves the attribute unset.
     */
    private void getAsArrayList(int count,HttpServletRequest request,String arrayName)
    {
        ArrayList arrayList = new ArrayList();

        for(int i=0; i<count; i++)
        {
            String str = new Integer(i).toString();

            CommonListForm f = new CommonListForm();
            f.setName(str);
            f.setId(str);

            arrayList.add(f);
        }

        logger.log(Level.FINE," arrayList "+arrayList);//NO I18N

        if(arrayList.size()>0)
            request.setAttribute(arrayName,arrayList);
    }

    /**
     * Loads one SLA into the form and request for the detail view. It returns true only when the
     * SLA row was found and every step finished; a missing SLA or any exception adds a failure
     * message and returns false. The stored criteria are turned back into numbered form rows, and
     * the four escalation levels into the per-level fields.
     */
    private boolean setSLADefFormValues(Integer slaID,SLADefForm f,HttpServletRequest request) throws Exception
    {        
        // Set before loading, so the id is in the request even when loading fails.
        request.setAttribute("slaID", slaID);

        logger.log(Level.FINE," Inside setSLADefFormValues ");//NO I18N

        // Every criteria Vector and the AND flag are replaced before getCriteriaContents, because
        // they are instance fields and would otherwise keep values from the SLA loaded before.
        userVec = new Vector();
        deptVec = new Vector();
        wsVec = new Vector();
        priorityVec = new Vector();
        categoryVec = new Vector();
        subcategoryVec = new Vector();
        itemcategoryVec = new Vector();
        levelVec = new Vector();
        supportPlanVec = new Vector();
        accountVec = new Vector();
        siteVec = new Vector();
        productVec = new Vector();
        logicalOper = false;

        try
        {
            SelectQueryImpl sqiSLA = createSLASelectQuery(slaID);
            DataObject slaDO = persistenceRemote.get(sqiSLA);

            if(slaDO.containsTable("SLADefinition"))//NO I18N
            {
                Row slaRow = slaDO.getFirstRow("SLADefinition");//No I18N
                String slaName = (String)slaRow.get("SLANAME");
                f.setSlaName(slaName);
                f.setSlaID(slaID.toString());

                request.setAttribute("slaName",slaName);//NO I18N

                Boolean isDeleted = (Boolean)slaRow.get("ISDELETED");
                f.setIsDeleted(isDeleted.toString());
                // Unboxes isDeleted; the isDeleted attribute lets the page show that the SLA is
                // soft deleted.
                if(isDeleted==true)
                {
                    request.setAttribute("isDeleted","true");//No I18N
                }

                // The support plan id is read as a Long and put on the form as text, which the
                // update branch parses back with new Long.
                if(slaDO.containsTable("SLADef_SupportPlan"))//NO I18N
                {
                    Row r_supPlan = slaDO.getFirstRow("SLADef_SupportPlan");
                    String supPlanId = (((Long)r_supPlan.get("SUPPORTPLAN_ID")).toString());
                    f.setSupportPlanID(supPlanId);
                }

                if(slaDO.containsTable("SLA_SelectQuery"))//NO I18N
                {
                    Long queryID = (Long) slaDO.getFirstValue("SLA_SelectQuery","QUERYID");//NO I18N
                    logger.log(Level.FINE," queryID "+queryID );//NO I18N

                    // The stored query is loaded by its id, and only its criteria are used; an SLA
                    // without criteria leaves every row empty.
                    SelectQuery sq = QueryUtil.getSelectQuery(queryID);
                    Criteria queryCriteria = sq.getCriteria();
                    
                    logger.log(Level.FINE," queryCriteria "+queryCriteria );//NO I18N
                    
                    if(queryCriteria!=null)
                    {                        
                        getCriteriaContents(queryCriteria);
                        // andor becomes on when any AND joined the stored criteria, otherwise off.
                        if( logicalOper )
                        {
                            request.setAttribute("andor","on");//NO I18N
                        }
                        else
                        {
                            request.setAttribute("andor","off");//NO I18N
                        }
                        
                        // rowCount is the next free form row. Categories that have values take
                        // rows in a fixed order: requester, department, workstation, priority,
                        // category, level, subcategory, item, support plan, account, product. For
                        // example only requester and priority give row 1 with code 1 and row 2
                        // with code 4.
                        int rowCount = 1;
                        if( userVec.size()>0 )
                        {
                            getCriteriaDisplayValues( userVec,"1",rowCount++, request, f );
                        }
                        
                        if( deptVec.size()>0 )
                        {
                            getCriteriaDisplayValues( deptVec,"2",rowCount++, request, f );
                        }
                        if( wsVec.size()>0 )
                        {
                            getCriteriaDisplayValues( wsVec,"3",rowCount++, request, f );
                        }
                        if( priorityVec.size()>0 )
                        {
                            getCriteriaDisplayValues( priorityVec,"4",rowCount++, request, f );
                        }
                        if( categoryVec.size()>0 )
                        {
                            getCriteriaDisplayValues( categoryVec,"5",rowCount++, request, f );
                        }
                        if( levelVec.size()>0 )
                        {
                            getCriteriaDisplayValues( levelVec,"6",rowCount++, request, f );
                        } 
                        if( subcategoryVec.size()>0 )
                        {
                            getCriteriaDisplayValues( subcategoryVec,"10",rowCount++, request, f );
                        }
                        if( itemcategoryVec.size()>0 )
                        {
                            getCriteriaDisplayValues( itemcategoryVec,"11",rowCount++, request, f );
                        }
                        
                        String supportPlanStr = null;
                        if( supportPlanVec.size()>0 )
                        {
                            // The support plan row value is "7," followed by the ids; its names
                            // come from CustomerType_Definition and are joined with a quoted or
                            // word from the bundle.
                            supportPlanStr = strUtil.makeString(supportPlanVec);
                            supportPlanStr = "7,"+supportPlanStr;
                            Vector supportPlanName = DBUtilities.getInstance().getResultVector("CustomerType_Definition",null,"CUSTOMERTYPE_ID","CUSTOMERTYPE_NAME",supportPlanVec);
                            String supportPlanNameStr = strUtil.makeSeparatedString( supportPlanName,"\""+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.reports.or")+"\"");
                            logger.log(Level.INFO," supportPlanNameStr 111 "+supportPlanNameStr);
                            // Unlike the other categories, this label is fixed English text and
                            // not a bundle entry.
                            supportPlanNameStr = "Support Plan is \""+supportPlanNameStr+"\"";
                            logger.log(Level.INFO," supportPlanNameStr 222 "+supportPlanNameStr);
                            setRowValues( rowCount++, supportPlanStr, supportPlanNameStr, f);
                        }
                        
                        String accountStr = null;
                        if( accountVec.size()>0 )
                        {
                            // Account rows use code 8 with names from AaaOrganization; the code
                            // matches Customer.CUSTOMER_ID in getRuleCriteria.
                            accountStr = strUtil.makeString(accountVec);
                            accountStr = "8,"+accountStr;
                            Vector accountName = DBUtilities.getInstance().getResultVector("AaaOrganization",null,"ORG_ID","NAME",accountVec);
                            String accountNameStr = strUtil.makeSeparatedString( accountName,"\""+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.reports.or")+"\"");
                            logger.log(Level.FINE," accountNameStr 111 "+accountNameStr);
                            accountNameStr = "Account is \""+accountNameStr+"\"";
                            logger.log(Level.FINE," accountNameStr 222 "+accountNameStr);
                            setRowValues( rowCount++, accountStr, accountNameStr, f);
                        }
                        
                        String productStr = null;
                        if( productVec.size()>0 )
                        {
                            // Product rows use code 9 with names from ComponentDefinition; the
                            // code matches WorkOrder_Product.PRODUCT_ID in getRuleCriteria.
                            productStr = strUtil.makeString(productVec);
                            productStr = "9,"+productStr;
                            Vector productName = DBUtilities.getInstance().getResultVector("ComponentDefinition",null,"COMPONENTID","COMPONENTNAME",productVec);
                            String productNameStr = strUtil.makeSeparatedString( productName,"\""+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.reports.or")+"\"");
                            logger.log(Level.FINE," productNameStr 111 "+productNameStr);
                            productNameStr = "Product is \""+productNameStr+"\"";
                            logger.log(Level.FINE," productNameStr 222 "+productNameStr);
                            setRowValues( rowCount++, productStr, productNameStr, f);
                        }
                    }
                }

                // A null due-by column leaves that form field as it was.
                Integer dueByDays = (Integer) slaRow.get("DUEBYDAYS");
                if(dueByDays!=null)
                    f.setDueByDays(dueByDays.toString());

                Integer dueByHours = (Integer) slaRow.get("DUEBYHOURS");
                if(dueByHours!=null)
                    f.setDueByHours(dueByHours.toString());

                Integer dueByMinutes = (Integer) slaRow.get("DUEBYMINUTES");
                if(dueByMinutes!=null)
                    f.setDueByMinutes(dueByMinutes.toString());

                // OVERRIDEOH is shown as the checkbox value "on" or as unticked, the same form the
                // add and update branches read back.
                boolean overrideOperatingHours = ((Boolean)slaRow.get("OVERRIDEOH")).booleanValue();
                if(overrideOperatingHours)
                    f.setOverrideOperatingHours("on"); //NO I18N
                else
                    f.setOverrideOperatingHours(null);
                
                String comments = (String) slaRow.get("COMMENTS");
                if(comments!=null)
                    f.setComments(comments);

                // Escalation rows are read in a separate query sorted by LEVEL, holding only this
                // SLA's levels.
                SelectQueryImpl sqi = new SelectQueryImpl(new Table("SLAEscalation"));//NO I18N
                SortColumn sc = new SortColumn(new Column("SLAEscalation","LEVEL"),true);//No I18N
                sqi.addSortColumn(sc);
                
                Criteria criteria = new Criteria(new Column("SLAEscalation","SLAID"),slaID,0);//NO I18N

                sqi.addSelectColumn(new Column("SLAEscalation","ESCALATIONID"));//NO I18N
                sqi.addSelectColumn(new Column("SLAEscalation","ESCALATETOID"));//NO I18N
                sqi.addSelectColumn(new Column("SLAEscalation","ESCAFTERDAYS"));//NO I18N
                sqi.addSelectColumn(new Column("SLAEscalation","ESCAFTERHOURS"));//NO I18N
                sqi.addSelectColumn(new Column("SLAEscalation","ESCAFTERMINUTES"));//NO I18N
                sqi.addSelectColumn(new Column("SLAEscalation","ESCTOTICKETOWNER"));//NO I18N
                sqi.addSelectColumn(new Column("SLAEscalation","LEVEL"));//NO I18N
                sqi.addSelectColumn(new Column("SLAEscalation","STATUS"));//NO I18N

                sqi.setCriteria(criteria);

                DataObject escalateToNDO = persistenceRemote.get(sqi);

                logger.log(Level.FINE," escalateToNDO "+ escalateToNDO);//NO I18N
                
                Iterator it = escalateToNDO.getRows("SLAEscalation");//NO I18N
                int actualLevel = 1;
                while(it.hasNext())
                {
                    Row row = (Row) it.next();
                    
                    Boolean ticOwner =  (Boolean)row.get("ESCTOTICKETOWNER");//NO I18N
                
                    int level = (((Integer)row.get("LEVEL")).intValue());//NO I18N
                    boolean status = ((Boolean)row.get("STATUS")).booleanValue();//NO I18N
                    
                    // Returns the user ids stored for this level's ESCALATETOID.
                    Vector hash = sdUtil.getNotifyUsers((Long)row.get("ESCALATETOID"));//NO I18N

                    logger.log(Level.FINE," level " + level);//NO I18N
                    logger.log(Level.FINE," getNotifyUsers " + hash);//NO I18N

                    actualLevel++;

                    String escUser = null;
                    String userNameStr = null;

                    // escUser holds the ids joined for the hidden field and userNameStr the first
                    // names for display. When ESCTOTICKETOWNER is true, "$Ticket Owner" is put
                    // first in the name list.
                    if(hash.size()>0)
                    {
                        escUser = strUtil.makeString(hash);
                        logger.log(Level.FINE," escUser " + escUser);//NO I18N
                        
                        Vector userName = DBUtilities.getInstance().getResultVector("AaaUser",null,"USER_ID","FIRST_NAME",hash);
                        if(ticOwner)
                        {
                            userName.add(new Integer(0), "$Ticket Owner");
                        }
                        userNameStr = strUtil.makeSeparatedString(userName,"\", \"");
                    }
                    else if(ticOwner)
                    {
                        Vector userName = new Vector();
                        userName.add(new Integer(0), "$Ticket Owner");
                        userNameStr = strUtil.makeSeparatedString(userName,"\", \"");
                    }
                    
                    Integer escalateAfterDays = new Integer(((Integer)row.get("ESCAFTERDAYS")).intValue());//NO I18N
                    Integer escalateAfterHours = new Integer(((Integer)row.get("ESCAFTERHOURS")).intValue());//NO I18N
                    Integer escalateAfterMinutes = new Integer(((Integer)row.get("ESCAFTERMINUTES")).intValue());//NO I18N
                    
                    //negative values (escalate before) are shown as positive values
                    int escalateAfterDay = escalateAfterDays.intValue();   //No I18N                    
                    int escalateAfterHour = escalateAfterHours.intValue();    //No I18N               
                    int escalateAfterMinute = escalateAfterMinutes.intValue();   //No I18N                            
                            
                    // The sign is kept only in the radio choice. For example stored -1, -2, -30
                    // become escbefore with 1, 2 and 30 shown; a single negative field is enough
                    // for escbefore.
                    if(escalateAfterDay < 0 || escalateAfterHour < 0 || escalateAfterMinute < 0)//No I18N
                        {
                            if(escalateAfterDay < 0)//No I18N
                                {
                                    escalateAfterDays = -escalateAfterDays.intValue();
                                }

                                if(escalateAfterHour < 0)//No I18N
                                {
                                    escalateAfterHours = -escalateAfterHours.intValue();
                                }

                                if(escalateAfterMinute < 0)//No I18N
                                {
                                    escalateAfterMinutes = -escalateAfterMinutes.intValue();
                                }
                        }                    
                    
                    switch(level)
                    {
                    // Checkbox, recipient ids and names are filled only for enabled levels; times
                    // and the before or after choice are filled for every level.
                    case 1  :   if(status)
                        {
                            f.setCheckbox1("on"); //NO I18N
                            request.setAttribute("checkbox1","on"); //NO I18N
                            f.setSelected1(escUser);
                            f.setNotifyList1(userNameStr);
                        }

                        if(escalateAfterDay >=0 && escalateAfterHour >=0 && escalateAfterMinute >=0)//No I18N
                        {
                            f.setEscalateBefore1("escafter");//No I18N
                        }
                        else
                        {
                            f.setEscalateBefore1("escbefore");//No I18N
                        }
                        
                        f.setEscalateAfterDays1(escalateAfterDays.toString());
                        f.setEscalateAfterHours1(escalateAfterHours.toString());
                        f.setEscalateAfterMinutes1(escalateAfterMinutes.toString());

                        break;

                    case 2 :    if(status)
                        {
                            f.setCheckbox2("on"); //NO I18N
                            request.setAttribute("checkbox2","on"); //NO I18N
                            f.setSelected2(escUser);
                            f.setNotifyList2(userNameStr);
                        }

                        if(escalateAfterDay >=0 && escalateAfterHour >=0 && escalateAfterMinute >=0)                            
                        {
                            f.setEscalateBefore2("escafter");//No I18N
                        }
                        else
                        {
                            f.setEscalateBefore2("escbefore");//No I18N
                        }
                        f.setEscalateAfterDays2(escalateAfterDays.toString());
                        f.setEscalateAfterHours2(escalateAfterHours.toString());
                        f.setEscalateAfterMinutes2(escalateAfterMinutes.toString());

                        break;

                    case 3 :    if(status)
                        {
                            f.setCheckbox3("on"); //NO I18N
                            request.setAttribute("checkbox3","on"); //NO I18N
                            f.setSelected3(escUser);
                            f.setNotifyList3(userNameStr);
                        }

                        if(escalateAfterDay >=0 && escalateAfterHour >=0 && escalateAfterMinute >=0)                            
                        {
                            f.setEscalateBefore3("escafter");//No I18N
                        }
                        else
                        {
                            f.setEscalateBefore3("escbefore");//No I18N
                        }
                        
                        f.setEscalateAfterDays3(escalateAfterDays.toString());
                        f.setEscalateAfterHours3(escalateAfterHours.toString());
                        f.setEscalateAfterMinutes3(escalateAfterMinutes.toString());

                        break;

                    case 4 :    if(status)
                        {
                            f.setCheckbox4("on"); //NO I18N
                            request.setAttribute("checkbox4","on"); //NO I18N
                            f.setSelected4(escUser);
                            f.setNotifyList4(userNameStr);
                        }

                        if(escalateAfterDay >=0 && escalateAfterHour >=0 && escalateAfterMinute >=0)
                        {
                            f.setEscalateBefore4("escafter");//No I18N
                        }
                        else
                        {
                            f.setEscalateBefore4("escbefore");//No I18N
                        }
                        
                        f.setEscalateAfterDays4(escalateAfterDays.toString());
                        f.setEscalateAfterHours4(escalateAfterHours.toString());
                        f.setEscalateAfterMinutes4(escalateAfterMinutes.toString());

                        break;
                    }
                }
                // Reached only when the SLA row was found and all escalation rows were copied.
                return true;
            }
            else
            {
                // SLA not found: a message is added and false is returned below, so execute keeps
                // the list view.
                String msg = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title"));//No I18N
                logger.log(Level.SEVERE,msg);
                ServiceDeskUtil.addFailureMessage(request,msg,false);
            }
        }
        catch(Exception e)
        {
            String message = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.title"));//No I18N

            logger.log(Level.SEVERE,message,e);
            ServiceDeskUtil.addFailureMessage(request,message,true);
        }
        return false;
    }

    /**
     * Resets the form to an empty SLA. Due-by and escalation times become "0" rather than null, so
     * the next add or update can parse them with new Integer. Criteria rows 1 to 20 are cleared.
     */
    private void setFormValuesNull(SLADefForm f)
    {
        f.setSlaID(null);
        f.setSlaName(null);
        f.setFromDate(null);
        f.setToDate(null);
        f.setUserID(null);
        f.setDepartmentID(null);
        f.setWorkstationID(null);
        f.setPriorityID(null);
        f.setCategoryID(null);
        f.setLevelID(null);
        f.setSupportPlanID(null);
        f.setAccountID(null);
        f.setProductID(null);
        f.setOverrideOperatingHours(null);
        f.setDueByDays("0");
        f.setDueByHours("0");
        f.setDueByMinutes("0");
        f.setComments(null);
        f.setEscalateAfterDays1("0");
        f.setEscalateAfterHours1("0");
        f.setEscalateAfterMinutes1("0");
        f.setNotifyList1(null);
        f.setSelected1(null);
        f.setCheckbox1(null);
        f.setEscalateAfterDays2("0");
        f.setEscalateAfterHours2("0");
        f.setEscalateAfterMinutes2("0");
        f.setNotifyList2(null);
        f.setSelected2(null);
        f.setCheckbox2(null);
        f.setEscalateAfterDays3("0");
        f.setEscalateAfterHours3("0");
        f.setEscalateAfterMinutes3("0");
        f.setNotifyList3(null);
        f.setSelected3(null);
        f.setCheckbox3(null);
        f.setEscalateAfterDays4("0");
        f.setEscalateAfterHours4("0");
        f.setEscalateAfterMinutes4("0");
        f.setNotifyList4(null);
        f.setSelected4(null);
        f.setCheckbox4(null);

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

    }
    
    /**
     * Walks a stored criteria tree depth-first and files each leaf's value into the Vector for its
     * column name. Leaves with other column names are ignored. Leaf values are cast to String. A
     * node with both children walks left, then right, and the first AND operator met sets
     * logicalOper. For example (priority or category) and requester sets the flag while the right
     * side is walked.
     */
    private void getCriteriaContents( Criteria custom_view_criteria ) throws Exception
        {

        Criteria right_criteria = custom_view_criteria.getRightCriteria();
        Criteria left_criteria  = custom_view_criteria.getLeftCriteria();
        // A node counts as a leaf only when it has no children at all; a node with just a right
        // child skips the leaf step and walks only the right side.
        if( left_criteria == null && right_criteria == null )
        {
            String name = custom_view_criteria.getColumn().getColumnName();
            String value = (String)custom_view_criteria.getValue();
                    
            // The column names match the ones getRuleCriteria writes, so each category comes back
            // into the Vector that fills its form row.
            if( name.equals("REQUESTERID"))
            {
            userVec.add(value);
            }
            else if( name.equals("DEPTID"))
            {
            deptVec.add(value);
            }
            else if( name.equals("WORKSTATIONID"))
            {
            wsVec.add(value);
            }
            else if( name.equals("PRIORITYID"))
            {
            priorityVec.add(value);
            }
            else if( name.equals("LEVELID"))
            {
            levelVec.add(value);
            }
            else if( name.equals("CATEGORYID"))
            {
            categoryVec.add(value);
            }
            else if( name.equals("SUBCATEGORYID"))
            {
            subcategoryVec.add(value);
            }
            else if( name.equals("ITEMID"))
            {
            itemcategoryVec.add(value);
            }
            else if( name.equals("CUSTOMERTYPE_ID"))
            {
            supportPlanVec.add(value);
            }
            else if( name.equals("CUSTOMER_ID"))
            {
            accountVec.add(value);
            } 
            else if( name.equals("PRODUCT_ID"))
            {
            productVec.add(value);
            } 
        }
        else if( left_criteria != null )
        {
            getCriteriaContents( left_criteria );
        }
        if( right_criteria != null )
        {
            // Once an AND has been seen, the flag stays true for the rest of the walk, so any
            // single AND makes the whole tree show as AND.
            if( !logicalOper )
            {
                String logical_operator = custom_view_criteria.getOperator();
                // The operator text is trimmed before it is compared, so padding around AND still
                // counts.
                if(logical_operator.trim().equals("AND")) //No I18N
                {            
                    logicalOper = true;
                }
            }
            getCriteriaContents( right_criteria );
        }
    }
    
    /**
     * Builds the WorkOrder query that SLA criteria are applied to. It joins every table holding a
     * column getRuleCriteria can filter on: WorkOrderStates for priority, category, level,
     * subcategory and item, Customer for support plan and account, and WorkOrder_Product for
     * product. It also joins the SLA and escalation tables. Each join starts from a table already
     * in the query.
     */
    private SelectQueryImpl createSelectQuery() throws Exception
        {
        //to join 'WorkOrder' with 'SDUser' on 'WorkOrder.RequesterID = SDUser.UserID'
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("WorkOrder"));//No I18N
        String[] baseTableColumns1 = {"REQUESTERID"};//No I18N
        String[] referencedTableColumns1 = {"USERID"};//No I18N
        Join j1 = new Join("WorkOrder", "SDUser", baseTableColumns1, referencedTableColumns1, 1 );//No I18N
        sqi.addJoin(j1);

        String[] baseTableColumns1_p = {"WORKORDERID"};//No I18N
        String[] referencedTableColumns1_p = { "WORKORDERID" };//No I18N
        Join j1_p = new Join("WorkOrder", "WorkOrder_Product", baseTableColumns1_p, referencedTableColumns1_p, 1 );//No I18N
        sqi.addJoin(j1_p);
                
        // to join 'SDUser' with 'Customer_Requester' on 'SDUser.UserId = Customer_Requester.Requester_id'
        String[] baseTableColumns2 = {"USERID"};//No I18N
        String[] referencedTableColumns2 = {"REQUESTER_ID"};//No I18N
        Join j2 = new Join("SDUser", "Customer_Requester", baseTableColumns2, referencedTableColumns2, 1 );//No I18N
        sqi.addJoin(j2);
                
        // to join 'Customer_Requester' with 'Customer' on 'Customer_Requester.Customer_id = Customer.Customer_id'
        String[] baseTableColumns3 = {"CUSTOMER_ID"};//No I18N
        String[] referencedTableColumns3 = {"CUSTOMER_ID"};//No I18N
        Join j3 = new Join("Customer_Requester", "Customer", baseTableColumns3, referencedTableColumns3, 2 );//No I18N
        sqi.addJoin(j3);
                        
        // to join "Customer" with "AaaOrganization" on "Customer.Customer_id = AaaOrganization.Org_id"
        String[] baseTableColumns4 = {"CUSTOMER_ID"};//No I18N
        String[] referencedTableColumns4 = {"ORG_ID"};//No I18N
        Join j4 = new Join("Customer", "AaaOrganization", baseTableColumns4, referencedTableColumns4, 2 );//No I18N
        sqi.addJoin(j4);

        // to join 'WorkOrder' with 'WorkOrderStates' on 'WorkOrder.WorkOrderID = WorkOrderStates.WorkOrderID' 
        String[] joinCol11 = {"WORKORDERID"};//No I18N
        String[] joinCol12 = {"WORKORDERID"};//No I18N
        Join join1 = new Join("WorkOrder","WorkOrderStates", joinCol11, joinCol12,2 );//No I18N
        sqi.addJoin(join1);

        // to join 'WorkOrder' with 'SLADefinition' on 'WorkOrder.SLAID = SLADefinition.SLAID'    
        String[] joinCol21 = {"SLAID"};//No I18N
        String[] joinCol22 = {"SLAID"};//No I18N
        Join join2 = new Join("WorkOrder","SLADefinition", joinCol21, joinCol22,1 );//No I18N
        sqi.addJoin(join2);

        // to join 'SLADefinition' with 'SLAEscalation' on 'SLADefinition.SLAID = SLAEscalation.SLAID'    
        String[] joinCol31 = {"SLAID"};//No I18N
        String[] joinCol32 = {"SLAID"};//No I18N
        Join join3 = new Join("SLADefinition","SLAEscalation", joinCol31, joinCol32,2 );//No I18N
        sqi.addJoin(join3);

        // to join 'SLADefinition' with 'SLA_SelectQuery' on 'SLADefinition.SLAID = SLA_SelectQuery.SLAID'    
        String[] joinCol41 = {"SLAID"};//No I18N
        String[] joinCol42 = {"SLAID"};//No I18N
        Join join4 = new Join("SLADefinition","SLA_SelectQuery", joinCol41, joinCol42,2 );//No I18N
        sqi.addJoin(join4);

        // to join 'SLAEscalation' with 'EscalateToMediator' on 'SLAEscalation.EscalateToID = EscalateToMediator.EscalateToID'    
        String[] joinCol51 = {"ESCALATETOID"};//No I18N
        String[] joinCol52 = {"ESCALATETOID"};//No I18N
        Join join5 = new Join("SLAEscalation","EscalateToMediator", joinCol51, joinCol52,2 );//No I18N
        sqi.addJoin(join5);

        // to join 'EscalateToMediator' with 'EscalateToN' on 'EscalateToMediator.EscalateToID = EscalateToN.EscalateToID'    
        String[] joinCol61 = {"ESCALATETOID"};//No I18N
        String[] joinCol62 = {"ESCALATETOID"};//No I18N
        Join join6 = new Join("EscalateToMediator","EscalateToN", joinCol61, joinCol62,1 );//No I18N
        sqi.addJoin(join6);

        // add required columns to the query
        sqi.addSelectColumn(new Column("WorkOrder","*"));//No I18N
        sqi.addSelectColumn(new Column("WorkOrderStates","*"));//No I18N
        sqi.addSelectColumn(new Column("SLADefinition","*"));//No I18N
        sqi.addSelectColumn(new Column("SLAEscalation","*"));//No I18N
        sqi.addSelectColumn(new Column("SLA_SelectQuery","*"));//No I18N
        sqi.addSelectColumn(new Column("EscalateToMediator","*"));//No I18N
        sqi.addSelectColumn(new Column("EscalateToN","*"));//No I18N
        
                
        return sqi;
    }

    /**
     * Builds the query that loads SLADefinition with its escalation chain, query link and support
     * plan link. With a null id no criteria is set, so every SLA, soft deleted or not, is
     * returned; the callers that need only live rows set an ISDELETED criteria on the result.
     */
    private SelectQueryImpl createSLASelectQuery(Integer slaID)
    {
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("SLADefinition"));//No I18N
        Criteria criteria = new Criteria(new Column("SLADefinition","SLAID"),slaID,0);//NO I18N

        // to join "SLADefinition" with "SLAEscalation" on "SLADefinition.SLAID = SLAEscalation.SLAID"    
        String[] joinCol11 = {"SLAID"};//No I18N
        String[] joinCol12 = {"SLAID"};//No I18N
        Join join1 = new Join("SLADefinition","SLAEscalation", joinCol11, joinCol12,2 );//No I18N
        sqi.addJoin(join1);

        // to join "SLADefinition" with "SLA_SelectQuery" on "SLADefinition.SLAID = SLA_SelectQuery.SLAID"    
        String[] joinCol41 = {"SLAID"};//No I18N
        String[] joinCol42 = {"SLAID"};//No I18N
        Join join4 = new Join("SLADefinition","SLA_SelectQuery", joinCol41, joinCol42,2 );//No I18N
        sqi.addJoin(join4);

        // to join "SLAEscalation" with "EscalateToMediator" on "SLAEscalation.EscalateToID = EscalateToMediator.EscalateToID"    
        String[] joinCol51 = {"ESCALATETOID"};//No I18N
        String[] joinCol52 = {"ESCALATETOID"};//No I18N
        Join join5 = new Join("SLAEscalation","EscalateToMediator", joinCol51, joinCol52,2 );//No I18N
        sqi.addJoin(join5);

        // to join "EscalateToMediator" with "EscalateToN" on "EscalateToMediator.EscalateToID = EscalateToN.EscalateToID"    
        String[] joinCol61 = {"ESCALATETOID"};//No I18N
        String[] joinCol62 = {"ESCALATETOID"};//No I18N
        Join join6 = new Join("EscalateToMediator","EscalateToN", joinCol61, joinCol62,1 );//No I18N
        sqi.addJoin(join6);

        // to join "SLADefinition" with "SLADef_SupportPlan" on "SLADefinition.SLAID = SLADef_SupportPlan.SLAID"        
        String[] joinCol71 = {"SLAID"};//No I18N
        String[] joinCol72 = {"SLAID"};//No I18N
        Join join7 = new Join("SLADefinition","SLADef_SupportPlan", joinCol71, joinCol72,1 );//No I18N
        sqi.addJoin(join7);
          
        sqi.addSelectColumn(new Column("SLADefinition","*"));//No I18N
        sqi.addSelectColumn(new Column("SLADef_SupportPlan","*"));//No I18N
        sqi.addSelectColumn(new Column("SLAEscalation","*"));//No I18N
        sqi.addSelectColumn(new Column("SLA_SelectQuery","*"));//No I18N
        sqi.addSelectColumn(new Column("EscalateToMediator","*"));//No I18N
        sqi.addSelectColumn(new Column("EscalateToN","*"));//No I18N
        
        // The criteria object is always created, but it is applied only when an id was given.
        if((slaID!=null) && (criteria!=null))
            sqi.setCriteria(criteria);

        return sqi;
    }

    /**
     * Turns the form's twenty criteria rows into a stored query. Each non-empty row adds a
     * criteria that ORs its own values. Rows are combined left to right with AND when andor is
     * "and", otherwise with OR. For example rows "4,1,2" and "5,3" with and give (priority 1 or 2)
     * AND (category 3). When every row is empty the criteria stays null.
     */
    private SelectQueryImpl getSLASelectQuery(  SLADefForm f ) throws Exception
        {
        Criteria queryCriteria = null;
        String comp = f.getAndor(); // AND or OR
        boolean isAnd = false;
        
        if( comp != null && comp.equals("and") )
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
        
        queryCriteria = getRuleCriteria( val1, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val2, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val3, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val4, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val5, queryCriteria,isAnd);
        
        queryCriteria = getRuleCriteria( val6, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val7, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val8, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val9, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val10, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val11, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val12, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val13, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val14, queryCriteria,isAnd);
        
        queryCriteria = getRuleCriteria( val15, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val16, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val17, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val18, queryCriteria,isAnd);
        
        queryCriteria = getRuleCriteria( val19, queryCriteria,isAnd);
        queryCriteria = getRuleCriteria( val20, queryCriteria,isAnd);
        
        logger.log(Level.FINE, " queryCriteria {0}", queryCriteria);
        
        // The base WorkOrder query is built fresh for every save, and the combined criteria
        // replaces any it had.
        SelectQueryImpl sqi = createSelectQuery();	//NO OUTPUTENCODING
        System.out.println("QRY XXX = "+RelationalAPI.getInstance().getSelectSQL(sqi));
        sqi.setCriteria(queryCriteria);
        
        logger.log(Level.FINE, "constructed query = {0}", RelationalAPI.getInstance().getSelectSQL(sqi));//NO I18N//NO OUTPUTENCODING
        
        return sqi;
    }
    
    /**
     * Parses one form row "code,id,id,..." and merges its criteria into the running one. Null,
     * empty or the text null leave the input unchanged. The first token is the category code, and
     * the rest are values ORed together on that code's column. Codes 1 to 3 take Long values and 4
     * to 11 Integer values. An unknown code or a row with only one token adds nothing, and
     * non-numeric tokens throw NumberFormatException.
     */
    private Criteria getRuleCriteria( String str, Criteria criteria, boolean isAnd ) throws Exception
        {
        logger.log(Level.FINE, " inside getRuleCriteria ");//NO I18N
        logger.log(Level.FINE, " str {0}", str);//NO I18N
        logger.log(Level.FINE, " criteria {0}", criteria);//NO I18N
        logger.log(Level.FINE, " isAnd {0}", new Boolean(isAnd));//NO I18N
        
        Vector vec = new Vector();
        int prop = -1;
        Criteria locCriteria = null;
        Column column = null;
        
        if( str != null && !str.equals("") && !str.equals("null"))//No I18N
        {
            logger.log(Level.FINE, " inside if ");//NO I18N
            vec = strUtil.makeVector(str, ",");//No I18N

            logger.log(Level.FINE, " vec {0}", vec);//NO I18N
            
            // With a single token, prop stays -1 and nothing is added; for example "4,1,2" gives
            // prop 4 and the values 1 and 2.
            if(vec.size() > 1 )
            {
            prop = new Integer( (String)vec.get(0) ).intValue();
            vec.remove(0);
            }
            
            System.out.println("prop = "+prop);
            System.out.println("prop = "+vec.size());
            
            if(prop>0 && vec.size()>0)
            {
                    boolean isLong = true;
                    switch(prop)
                    {
                        case 1  :   column = new Column("WorkOrder","REQUESTERID");//No I18N
                                                break;
                        case 2  :   column = new Column("WorkOrder","DEPTID");//No I18N
                                                break;
                        case 3  :   column = new Column("WorkOrder","WORKSTATIONID");//No I18N
                                                break;
                        case 4  :   column = new Column("WorkOrderStates","PRIORITYID");//No I18N
                                                isLong = false;
                                                break;
                        case 5  :   column = new Column("WorkOrderStates","CATEGORYID");//No I18N
                                                isLong = false;
                                                break;
                        case 6  :   column = new Column("WorkOrderStates","LEVELID");//No I18N
                                                isLong = false;
                                                break;
                        case 7  :   column = new Column("Customer","CUSTOMERTYPE_ID");//No I18N
                                                isLong = false;
                                                break;
                        case 8  :   column = new Column("Customer","CUSTOMER_ID");//No I18N
                                                isLong = false;
                                                break;
                        case 9  :   column = new Column("WorkOrder_Product","PRODUCT_ID");//No I18N
                                                isLong = false;
                                                break;
                                        case 10  :   column = new Column("WorkOrderStates","SUBCATEGORYID");//No I18N
                                                isLong = false;
                                                break;
                        case 11  :   column = new Column("WorkOrderStates","ITEMID");//No I18N
                                                isLong = false;
                                                break;
                        default :   break;
                    }
                        logger.log(Level.FINE, " isLong {0}", new Boolean(isLong));//NO I18N
                        logger.log(Level.FINE, " prop {0}", new Integer(prop));//NO I18N
                        logger.log(Level.FINE, " column {0}", column);//NO I18N
                        logger.log(Level.FINE, " vec {0}", vec);//NO I18N
                        
                        if( column != null )
                        {
                            for(int i=0;i<vec.size();i++)
                            {
                                Criteria c = null;
                                
                                if( isLong )
                                        {
                                        c = new Criteria(column,new Long( (String)vec.get(i)),0);
                        }
                        else
                        {
                                        c = new Criteria(column,new Integer( (String)vec.get(i)),0);
                        }
                                        
                                if( locCriteria == null )
                                {
                                    locCriteria = c;
                                }
                                else
                                {
                                    locCriteria = locCriteria.or( c );
                                }
                                
                                logger.log(Level.FINE, " c {0}", c);//NO I18N
                                logger.log(Level.FINE, " locCriteria {0}", locCriteria);//NO I18N

                            }
                        }
                }
                
                // The first non-empty row starts the criteria; each later one joins with AND or OR
                // as chosen on the form.
                if( locCriteria != null )
                {
                    if( criteria != null )
                    {
                        if( isAnd )
                        {
                        criteria    = criteria.and( locCriteria );
                        }
                        else
                        {
                        criteria    = criteria.or( locCriteria );
                        }
                    }
                    else
                    {
                    criteria    = locCriteria;
                    }
                }
        }

        logger.log(Level.FINE, " criteria {0}", criteria);//NO I18N
        return criteria;
    }
    
    /**
     * Returns the count of SLADefinition rows plus one, counting soft-deleted rows as well. For
     * example three rows give 4; two live SLAs numbered 1 and 2 plus one deleted row also give 4.
     * With no rows the result is 1.
     */
    private Integer getOrderID() throws Exception
        {
            Vector orderVec = new Vector();
            
            SelectQueryImpl sqiSLA = createSLASelectQuery(null);
            
            SortColumn sc = new SortColumn(new Column("SLADefinition","ORDERID"),true);//No I18N
            sqiSLA.addSortColumn(sc);
            
            DataObject slaDO = persistenceRemote.get(sqiSLA);
            
            logger.log(Level.FINE," slaDO "+slaDO );//NO I18N
            
            if(slaDO.containsTable("SLADefinition"))//NO I18N
            {
                Iterator it1 = slaDO.getRows("SLADefinition");//NO I18N
                while (it1.hasNext()) 
                {
                    Row row = (Row)it1.next();
                    
                    orderVec.add((Integer)row.get("ORDERID"));
                }
            }
            
            logger.log(Level.FINE," orderVec "+orderVec );//NO I18N
            
            int size = orderVec.size();
            Integer order = null;
            if(size>0)
            	order = new Integer(size+1);
            else
                order = new Integer(1);
                
            logger.log(Level.FINE," order "+order );//NO I18N
            return order;
    }
    
    /**
     * Writes a criteria row's value and display name into numbered form slot 1 to 20; any other
     * row number is ignored, so nothing is written for it.
     */
    private void setRowValues( int row, String values, String names, SLADefForm f)
        {
        switch(row)
        {
            case 1  : f.setRowVal1(values);
                      f.setRowName1(names);
                      break;
            case 2  : f.setRowVal2(values);
                      f.setRowName2(names);
                      break;
            case 3  : f.setRowVal3(values);
                      f.setRowName3(names);
                      break;
            case 4  : f.setRowVal4(values);
                      f.setRowName4(names);
                      break;
            case 5  : f.setRowVal5(values);
                      f.setRowName5(names);
                      break;
            case 6  : f.setRowVal6(values);
                      f.setRowName6(names);
                      break;
            case 7  : f.setRowVal7(values);
                      f.setRowName7(names);
                      break;
            case 8  : f.setRowVal8(values);
                      f.setRowName8(names);
                      break;
            case 9  : f.setRowVal9(values);
                      f.setRowName9(names);
                      break;
            case 10 : f.setRowVal10(values);
                      f.setRowName10(names);
                      break;
            case 11 : f.setRowVal11(values);
                      f.setRowName11(names);
                      break;
            case 12 : f.setRowVal12(values);
                      f.setRowName12(names);
                      break;
            case 13 : f.setRowVal13(values);
                      f.setRowName13(names);
                      break;
            case 14 : f.setRowVal14(values);
                      f.setRowName14(names);
                      break;
            case 15 : f.setRowVal15(values);
                      f.setRowName15(names);
                      break;
            case 16 : f.setRowVal16(values);
                      f.setRowName16(names);
                      break;
            case 17 : f.setRowVal17(values);
                      f.setRowName17(names);
                      break;
                case 18  : f.setRowVal18(values);
                      f.setRowName18(names);
                      break;
                case 19  : f.setRowVal19(values);
                      f.setRowName19(names);
                      break;
                case 20  : f.setRowVal20(values);
                          f.setRowName20(names);
                          break;
            default : break;
            }
    }
    
    /**
     * Renumbers the live SLAs 1, 2, 3 and so on in their current ORDERID order and writes them
     * with one update, without a user transaction. For example live orders 2, 5, 9 become 1, 2, 3.
     * Failures are only logged after a rollback; the user gets no message from here.
     */
    private void reOrderSLAOnDelete()
    {
        try
        {
            SelectQueryImpl sqiSLA = createSLASelectQuery(null);
            
            sqiSLA.setCriteria(new Criteria(new Column("SLADefinition","ISDELETED"),new Boolean(false),0));//No I18N
            
            SortColumn sc = new SortColumn(new Column("SLADefinition","ORDERID"),true);//No I18N
            sqiSLA.addSortColumn(sc);
            
            DataObject slaDO = persistenceRemote.get(sqiSLA);

            logger.log(Level.FINE," slaDO "+slaDO );//NO I18N

            Iterator it1 = slaDO.getRows("SLADefinition");//NO I18N
            int i=1;
            while (it1.hasNext()) 
            {
                Row row = (Row)it1.next();
                
                String slaID = (((Integer)row.get("SLAID")).toString());

                logger.log(Level.FINE," order "+new Integer(i) );//NO I18N
                        
                row.set("ORDERID",new Integer(i));//NO I18N
                slaDO.updateRow(row);
                i++;
            }
            logger.log(Level.FINE," slaDO "+slaDO );//NO I18N
            persistenceRemote.update(slaDO);
        }
        catch(Exception e)
        {
            ServiceDeskUtil.rollback("Exception while rolling back transaction, SLA hierarchy update.");//NO I18N
            logger.log(Level.SEVERE,"Exception while trying to update the sla's order.",e);//NO I18N
        }        
    }
    
    /**
     * Gives a restored SLA the order after the current highest live ORDERID, for example 6 when
     * the highest is 5. Returns 1 when no live SLA exists or the lookup throws.
     */
    private Integer getNextOrder()
    {
    	Integer order = new Integer(1);
        try
        {
            SelectQueryImpl sqiSLA = createSLASelectQuery(null);
            
            sqiSLA.setCriteria(new Criteria(new Column("SLADefinition","ISDELETED"),new Boolean(false),0));//No I18N
            
            // highest order first, so the restored SLA is placed after it
            SortColumn sc = new SortColumn(new Column("SLADefinition","ORDERID"),false);//No I18N
            sqiSLA.addSortColumn(sc);
            
            DataObject slaDO = persistenceRemote.get(sqiSLA);
            
            if(slaDO.containsTable("SLADefinition"))//NO I18N
            {
                Integer curOrd = (Integer)slaDO.getFirstValue("SLADefinition","ORDERID");
                order = curOrd.intValue()+1;
            }

        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE,"Exception while trying to update the sla's order.",e);//NO I18N
        }        
        return order;
    }
    
    /**
     * Builds one criteria row for the detail view. The code picks a bundle label and the table and
     * name column used to turn the ids into names. The display text is the label, the bundle word
     * for is, and the names in quotes joined by a quoted or. The value is the code, a comma and
     * the ids joined by makeString. Only codes 1 to 6, 10 and 11 are handled here; for any other
     * code the label stays null and no names are looked up.
     */
    private void getCriteriaDisplayValues( Vector vec, String critCode, int rowCount, HttpServletRequest request, SLADefForm f ) throws Exception
        {
        Vector valueVec = new Vector();
        String critName = null;
        if( critCode != null )
        {
            if( critCode.equals("1"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.reqname");
                valueVec = DBUtilities.getInstance().getResultVector("AaaUser",null,"USER_ID","FIRST_NAME",vec);
                }
                else if( critCode.equals("2"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.addsla.criteria.department");
                valueVec = DBUtilities.getInstance().getResultVector("DepartmentDefinition",null,"DEPTID","DEPTNAME",vec);
                }
                else if( critCode.equals("3"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.addsla.criteria.workstation");
                valueVec = DBUtilities.getInstance().getResultVector("SystemInfo",null,"WORKSTATIONID","WORKSTATIONNAME",vec);
                }
                else if( critCode.equals("4"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.addsla.criteria.priority");
                valueVec = DBUtilities.getInstance().getResultVector("PriorityDefinition",null,"PRIORITYID","PRIORITYNAME",vec);
                }
                else if( critCode.equals("5"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.addsla.criteria.category");
                valueVec = DBUtilities.getInstance().getResultVector("CategoryDefinition",null,"CATEGORYID","CATEGORYNAME",vec);
                }
                else if( critCode.equals("10"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.subcategory");
                valueVec = DBUtilities.getInstance().getResultVector("SubCategoryDefinition",null,"SUBCATEGORYID","NAME",vec);
                }
                else if( critCode.equals("11"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.item");
                valueVec = DBUtilities.getInstance().getResultVector("ItemDefinition",null,"ITEMID","NAME",vec);
                }
                else if( critCode.equals("6"))
                {
                critName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.addsla.criteria.level");
                valueVec = DBUtilities.getInstance().getResultVector("LevelDefinition",null,"LEVELID","LEVELNAME",vec);
                }
        }

        logger.log(Level.FINE," vec "+vec);//NO I18N
        logger.log(Level.FINE," valueVec "+valueVec);//NO I18N
                        
        String nameStr = strUtil.makeSeparatedString(valueVec,"\" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.reports.or")+" \"");
        logger.log(Level.FINE," nameStr 111 "+nameStr);
        nameStr = critName+" "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.sla.addsla.is")+" \""+nameStr+"\"";
        logger.log(Level.FINE," nameStr 222 "+nameStr);
        
        // The value starts with the category code, the shape getRuleCriteria reads when the form
        // is saved again.
        String str = critCode+","+strUtil.makeString(vec);
        
        setRowValues( rowCount, str, nameStr, f);
    }
}
