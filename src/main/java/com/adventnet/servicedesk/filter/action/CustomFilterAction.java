/*
 * Handles the Struts request for the custom-filter screen of a module, with tab names set for
 * modules 1 and 8. It can load a saved filter for editing, delete checked filters, save new or
 * edited filters, and list the filters a user may see. A saved filter is a CustomFilter_Details
 * row, one CustomFilter_CritCols row per criterion, and a CustomFilter_SQL row linking it to a
 * stored SelectQuery. Saving runs createCVSQL, which reads up to 15 numbered criterion slots from
 * the form by reflection, builds a query with CoreReportDesigner, writes the filter through
 * saveFilter and then stores and links the query. Editing goes the other way: getCriteriaFrom
 * turns stored criteria back into numbered form fields, and canAccessFilter guards edit, delete
 * and update.
 */
package com.adventnet.servicedesk.filter.action;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.CriteriaDetails;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.workorder.form.CustomFilterForm;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action for the filter page; the only field is the static logger used by getCVModel, and
 * every designer, query and DataObject is created inside each call.
 */
public class CustomFilterAction extends CommonAction{
   
    private static Logger logger = Logger.getLogger(CustomFilterAction.class.getName());
	
	/**
	 * Dispatches in a fixed order. A request with an id parameter returns early to the filter
	 * form. Otherwise delete, add, update and cancel are each tried from the form's button fields,
	 * and anything that does not return early falls through to the filter listing. If one
	 * submission carries several buttons, each runs in that order. Every return forwards to
	 * showCustomFilter with filter_columns and moduleID set.
	 */
	public ActionForward execute (ActionMapping mapping, ActionForm aForm, HttpServletRequest request, HttpServletResponse response) throws Exception{
        Locale locale = ResourcesUtil.getInstance().getLocale(request);
        Long ownerId = (Long) request.getSession().getAttribute("userID");
        CustomFilterForm cf = (CustomFilterForm) aForm;
        new CoreReportDesigner(ownerId);
        String midParam = request.getParameter("mid");
        // A mid parameter overrides the module held on the form; without one the form must already
        // hold a module ID, since the next lines call toString on it.
        Long moduleID = (midParam != null) ? new Long(midParam) : null;
        if(moduleID!=null){
        cf.setModuleID(moduleID);
        }
        else{
        	System.out.println("moduleID has not been set still");
        }
        // mid is the text form of the module ID, such as "1". It is compared as text below and
        // parsed again with new Long(mid) for the column lists.
        String mid = cf.getModuleID().toString();
        System.out.println("moduleID in custom filter is "+mid);
        if(mid !=null && mid.equals("1")){
          request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
        }else if(mid !=null && mid.equals("8")){
          request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.accounts"));
        }
        // Any request carrying an id parameter ends inside this block, so delete, add, update and
        // listing never run for it. When mode is not edit, or the user fails canAccessFilter, the
        // page is shown without loading the filter.
        String filterID = request.getParameter("id");
        if(filterID !=null){
		 String mode = request.getParameter("mode");
		 if(mode !=null && mode.equals("edit") && canAccessFilter(request, ownerId, filterID)){
            cf.setFilterID(filterID);
			// getEditDO returns the filter joined with its criteria and SQL rows. If no
			// CustomFilter_Details row comes back, the form keeps its current values.
			DataObject do1 = getEditDO(filterID);
			if(do1.containsTable("CustomFilter_Details")){
			   Row r = do1.getRow("CustomFilter_Details");
			   cf.setFilterName(r.get("FILTER_NAME").toString());
			   // IS_PUBLIC is mapped onto the form's two text states, "public" and "private";
			   // saveFilter maps them back.
			   Boolean ispublic = (Boolean) r.get("IS_PUBLIC");
			   boolean ip = ispublic.booleanValue();
			   if(ip){
                    cf.setIsPublic("public");
                 }
			   else{
			   cf.setIsPublic("private");
			   }
            // Criteria are taken in the order the persistence layer returns them, and the j-th one
            // fills slot j+1 of the form.
            Vector v = getCriteriaFrom(ownerId,filterID,locale);
            String col_id = null;
            CriteriaDetails cd = null;
            // Every numbered setter takes a single String, so one parameter-type array and one
            // argument array are reused for all calls. getDeclaredMethod finds only methods
            // declared on the form class itself.
            Class[] param_types = {Class.forName("java.lang.String") };
            Object [] param_values = new Object[1];
            Class c = cf.getClass();
            // i is the 1-based form slot. With three stored criteria the setters called run from
            // setMatchType1 to setValues3. A slot number with no declared setter makes
            // getDeclaredMethod throw NoSuchMethodException.
            int i = 1;
            // Copy each stored criterion into the numbered form fields via reflection
            for(int j=0;j<v.size();j++){
                cd = (CriteriaDetails)v.get(j);
                String MMatch = cd.matchType;
                // The attribute is overwritten on each pass, so only the last criterion's match
                // type remains on the request.
                request.setAttribute("cdmatchType", MMatch);
               param_values[0] = cd.matchType;
               c.getDeclaredMethod("setMatchType"+i,param_types).invoke(cf, param_values);
                System.out.println("criteriaName "+cd.criteriaName);
                param_values[0] = cd.criteriaName;
               c.getDeclaredMethod("setCriteriaName"+i,param_types).invoke(cf, param_values);
                System.out.println("criteriaID "+cd.criteriaID);
                param_values[0] = cd.criteriaID;
               c.getDeclaredMethod("setCriteriaID"+i,param_types).invoke(cf, param_values);
                System.out.println("columnName "+cd.columnName);
                param_values[0] = cd.columnName;
               c.getDeclaredMethod("setColumnName"+i,param_types).invoke(cf, param_values);
                System.out.println("columnID "+cd.columnID);
                // columnID is a Long in CriteriaDetails and is turned into text to fit the
                // setter's String parameter.
                param_values[0] = cd.columnID.toString();
               c.getDeclaredMethod("setColumnID"+i,param_types).invoke(cf, param_values);
                System.out.println("value "+cd.value);
                // Criterion IDs 20 to 25 hold epoch milliseconds in VALUE, so they are formatted
                // back into yyyy-MM-dd text for the form, reversing what getLongValue did when
                // saving.
                if(new Long(cd.criteriaID).longValue() >=20 &&  new Long(cd.criteriaID).longValue() <=25 ){
                     param_values[0] = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(new Long(cd.value).longValue())); 
                }
                else{
               param_values[0] = cd.value;
                }
               c.getDeclaredMethod("setValues"+i,param_types).invoke(cf, param_values);
               i++;
             }
         }
	   	 // The page receives this module's ReportColumnDetails rows as filter_columns; every
	   	 // return in this method sets them together with moduleID.
	   	 request.setAttribute("filter_columns",ReportUtil.getInstance().getColumnDetails(new Long(mid),null,locale).getRows("ReportColumnDetails"));
		 request.setAttribute("moduleID",mid);
		 return mapping.findForward("showCustomFilter");
	}
	}
		 
		 
	    // Delete needs no filter ID on the form; it works from the filterIds array of checked
	    // rows.
	    String deleteButton = cf.getDeleteButton();
	 	if(deleteButton!=null){
            String[] ids = cf.getFilterIds();
            System.out.println("Going to delete filters "+Arrays.toString(ids));
            if(ids !=null){
               Criteria c = null;            
               // Accessible IDs are ORed into one criteria on FILTERID. For ids {"5","7"} where
               // only 5 passes canAccessFilter, c becomes FILTERID = 5 alone. If none pass, c
               // stays null and nothing is deleted.
               for(int i=0;i<ids.length;i++){
                    if(!canAccessFilter(request, ownerId, ids[i])) continue;
                    Criteria crit = null;
                    if(c !=null){
                    crit = new Criteria(new Column("CustomFilter_Details","FILTERID"),ids[i],0); 
                    c = c.or(crit);		
                    }
                    else{
                    crit = new Criteria(new Column("CustomFilter_Details","FILTERID"),ids[i],0); 
                    c = crit;
                    }
                }
                  // A single delete call removes every matched filter at once, after all access
                  // checks have run.
                  if(c != null) ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
             }
          }
          
		 String addButton = cf.getAddButton();
		 String addAndAddNew = cf.getAddAndAddNew();
		 // createCVSQL saves as an update when the form already holds a filter ID, otherwise as a
		 // new filter. Plain add then falls through to the listing; add-and-new returns early.
		 if(addButton !=null || addAndAddNew !=null){
		   createCVSQL(request,cf);
           // Add-and-new clears the form and appends mode=add to the forward path, so a path P
           // becomes P?mode=add and the next form starts empty and public.
           if(addAndAddNew !=null){
			 cf.setFormValuesNull();
			 cf.setIsPublic("public");
			 request.setAttribute("filter_columns",ReportUtil.getInstance().getColumnDetails(new Long(mid),null,locale).getRows("ReportColumnDetails"));
		     request.setAttribute("moduleID",mid);
			 ActionForward af = mapping.findForward("showCustomFilter");
			 String path = af.getPath();
			 path += "?mode=add";
			 ActionForward newAf = new ActionForward(path);
			 return newAf;
		    }
		 }
		 
		 String updateButton = cf.getUpdateButton();
		 String updateAndAddNew = cf.getUpdateAndAddNew();
		 // Update runs when the form has no filter ID or the user passes canAccessFilter for it;
		 // otherwise the buttons are ignored and the listing is shown.
		 if((updateButton !=null || updateAndAddNew !=null) && (cf.getFilterID() == null || canAccessFilter(request, ownerId, cf.getFilterID()))){
		   String id = cf.getFilterID();
		   // Old criteria rows and the SQL link are deleted before createCVSQL writes new ones, so
		   // an edit replaces the stored criteria instead of adding to them. The
		   // CustomFilter_Details row is kept and updated in saveFilter.
		   deleteFilterEntries(id);
		   createCVSQL(request,cf);
		   if(updateAndAddNew !=null){            
                cf.setFormValuesNull();
                cf.setIsPublic("public");
                request.setAttribute("filter_columns",ReportUtil.getInstance().getColumnDetails(new Long(mid),null,locale).getRows("ReportColumnDetails"));
                request.setAttribute("moduleID",mid);
			    ActionForward af = mapping.findForward("showCustomFilter");
			    String path = af.getPath();
			    path += "?mode=add";
			    ActionForward newAf = new ActionForward(path);
			    return newAf;
			}
		 }
		 
		 
		 // Cancel only clears the form; the request then continues to the listing.
		 String cancel = cf.getCancel();
		 if(cancel !=null){
            cf.setFormValuesNull();
		 }  
		 SelectQueryImpl sql1 = null;
         CVTableModelImpl model = null;
		 // The listing is limited to the current module. The user ID is read again from the
		 // session and is the same value as ownerId.
		 Criteria c1 = new Criteria(new Column("CustomFilter_Details","MODULE_ID"),mid,0);
		 if(SDAuthorizationUtil.getInstance().isUserPermitted(request, "SDAdmin")){
           // Admins see all public filters plus their own private ones
           Criteria c11 = new Criteria(new Column("CustomFilter_Details","IS_PUBLIC"),new Boolean(true),0);
           Criteria c12 = new Criteria(new Column("CustomFilter_Details","IS_PUBLIC"),new Boolean(false),0);
           Criteria c13 = new Criteria(new Column("CustomFilter_Details","OWNERID"),(Long)request.getSession().getAttribute("userID"),0);
           c12 = c12.and(c13);
           c1 = c1.and (c11.or(c12));
         }
         else{
          // Users without SDAdmin permission see only filters they own, public or private.
          Criteria c13 = new Criteria(new Column("CustomFilter_Details","OWNERID"),(Long)request.getSession().getAttribute("userID"),0);
          c1 = c1.and(c13);
         }
         // getAllFilters adds the joins, sort and Range to the visibility criteria, and getCVModel
         // runs the query through CustomViewManager.
         sql1 = (SelectQueryImpl) getAllFilters(c1);
         model = (CVTableModelImpl) getCVModel(sql1);
         if (model != null) {
            request.setAttribute("CustomFilters",model);
            AdminUtil.setListViewRange(request, model);
        }
        AdminUtil.setViewOptionsList(request);
         // The add form shown under the listing defaults to a public filter.
         cf.setIsPublic("public");
         request.setAttribute("filter_columns",ReportUtil.getInstance().getColumnDetails(new Long(mid),null,locale).getRows("ReportColumnDetails"));
         request.setAttribute("moduleID",mid);
		 return mapping.findForward("showCustomFilter");
    }
	
	/**
	 * Returns true when the filter does not exist, when the caller owns it, or when the caller has
	 * SDAdmin permission and the filter is public. A non-admin is denied any filter owned by
	 * someone else; an admin is denied another user's private filter. A null ownerId never counts
	 * as owner. filterID must parse as a long, since getEditDO calls new Long on it.
	 */
	private boolean canAccessFilter(HttpServletRequest request, Long ownerId, String filterID) throws Exception{
     DataObject dObj = getEditDO(filterID);
     if(!dObj.containsTable("CustomFilter_Details")){
      return true;
     }
     Row r = dObj.getFirstRow("CustomFilter_Details");
     if(ownerId != null && ownerId.equals(r.get("OWNERID"))){
      return true;
     }
     return SDAuthorizationUtil.getInstance().isUserPermitted(request, "SDAdmin") && Boolean.TRUE.equals(r.get("IS_PUBLIC"));
	}

	/**
	 * Scans form slots 1 to 15 through their numbered getters and returns a CriteriaDetails for
	 * each slot whose column ID is non-empty. For example, slots 1 and 3 filled with slot 2 blank
	 * give a list of two in slot order. Criterion ID, value, name and match type are copied as
	 * given, even if empty, and the column ID must parse as a long.
	 */
	private ArrayList getCriteriaColumns(CustomFilterForm crf) throws Exception{
     ArrayList v = new ArrayList();
     Class c = crf.getClass();
     Method m1 = null;
     Method m2 = null;
     Method m3 = null; 
     Method m4 = null;
     Method m5 = null;
     // param_types and param_values stay null, which reflection treats as no parameters for
     // getDeclaredMethod and no arguments for invoke.
     Class[] param_types = null;
     Object [] param_values = null;
     String col_id = null;
     String cri_id = null;
     String cri_name = null;
     String values = null;
     String match_type = null;
     CriteriaDetails cds = null;
     for(int i=1;i<=15;i++){
     	m1 = c.getDeclaredMethod("getColumnID"+i,param_types);
     	col_id = (String)m1.invoke(crf, param_values);
     	m2 = c.getDeclaredMethod("getCriteriaID"+i,param_types);
     	cri_id = (String)m2.invoke(crf, param_values);
         m3 = c.getDeclaredMethod("getValues"+i,param_types);
         values = (String)m3.invoke(crf, param_values);
         m4 = c.getDeclaredMethod("getCriteriaName"+i,param_types);
         cri_name = (String)m4.invoke(crf, param_values);
        m5 = c.getDeclaredMethod("getMatchType"+i,param_types);
        match_type = (String)m5.invoke(crf, param_values);
     	if(col_id != null && !"".equals(col_id)){
     		cds = new CriteriaDetails();
     		cds.columnID = new Long(col_id);
     		cds.criteriaID = cri_id;
            cds.criteriaName = cri_name;
     		cds.value = values;
            cds.matchType = match_type;
     		v.add(cds);
     	}
     }
     return v;		
	}
	
	/**
	 * Returns the report COLUMN_IDs a custom view shows, in the order of that view's
	 * ACColumnConfiguration rows. Module "1" reads RequestsView and module "8" reads CustomerView.
	 * moduleid must parse as a long for the first query.
	 */
	public Long[] matchColumnIds(HttpServletRequest request,String moduleid) throws Exception{
	 String viewName = null;
	 if(moduleid !=null && moduleid.equals("1")){
	  viewName = "RequestsView";
	 }
	 else if(moduleid !=null &&  moduleid.equals("8")){
      viewName = "CustomerView";
	 }
   	 // Loads this module's report columns across all its submodules, keeping only rows whose
   	 // MAP2SUBMODULE is -1 and DISPLAY_STATUS is 1.
   	 SelectQueryImpl sq1 = new SelectQueryImpl(new Table("ReportSubModules"));
     Join join = new Join(new Table("ReportSubModules"),new Table("ReportColumnDetails"),new String[]{"SUBMODULE_ID"},new String[]{"SUBMODULE_ID"},1);
     sq1.addJoin(join);
	 sq1.addSelectColumn(new Column("ReportSubModules","SUBMODULE_ID"));
     sq1.addSelectColumn(new Column("ReportSubModules","SUBMODULE_NAME"));
     sq1.addSelectColumn(new Column("ReportSubModules","TABLE_NAME"));
     sq1.addSelectColumn(new Column("ReportColumnDetails","COLUMN_ID"));
     sq1.addSelectColumn(new Column("ReportColumnDetails","COLUMN_NAME"));
     sq1.addSelectColumn(new Column("ReportColumnDetails","DISPLAY_NAME"));
	 Criteria criteria = new Criteria(new Column("ReportSubModules","MODULE_ID"),new Long(moduleid),0);
     Criteria criteria1 = new Criteria(new Column("ReportColumnDetails","MAP2SUBMODULE"),new Long(-1),0);
     Criteria criteria2 = new Criteria(new Column("ReportColumnDetails","DISPLAY_STATUS"),new Long(1),0);
     criteria = criteria.and(criteria1).and(criteria2);
	 sq1.setCriteria(criteria);
     DataObject ac_do = ResourcesUtil.getInstance().getPersistenceRemote().get(sq1);
     
     // Each entry in mc_cols serves twice: as a key in hm and as a COLUMNALIAS value that may
     // appear in ACColumnConfiguration.
     String[] mc_cols = new String[]{"Category","SubCategory","SubCustomerName","CustomerID","CompletedTime","CreatedDate","CustomerName","DueBy","Email","Group","Level","Mode","Owner","Priority","Requester","Status","Title","UDF_CHAR1","UDF_CHAR10","UDF_CHAR11","UDF_CHAR12","UDF_CHAR2","UDF_CHAR3","UDF_CHAR4","UDF_CHAR5","UDF_CHAR6","UDF_CHAR7","UDF_CHAR8","UDF_CHAR9","UDF_DATE1","UDF_DATE2","UDF_DATE3","UDF_DATE4","UDF_LONG1","UDF_LONG2","UDF_LONG3","UDF_LONG4","WOID","City","CompanyName","Country","Industry","Timezone","Phone","SalesRepName","DoorNo","Street","State","Fax","Url"}; 
     Iterator it = ac_do.getRows("ReportColumnDetails");
     Row r = null;
     HashMap hm = new HashMap();
	 // Builds hm from alias to COLUMN_ID. Request columns are looked up only for module 1 and
	 // account columns only for module 8. Some are found by COLUMN_NAME, some by a DISPLAY_NAME
	 // key, and some by both. These fixed lookups call get on the found row directly, so those
	 // rows are expected in ac_do.
	 for(int j=0;j<mc_cols.length;j++){
	  String mc = mc_cols[j];
	  if(moduleid !=null && moduleid.equals("1")){
       if(mc.equals("Category")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"CATEGORYNAME",0));
        hm.put("Category",r.get("COLUMN_ID"));
	   } 
       else if("SubCategory".equals(mc)){
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.subcategory",0));
        hm.put("SubCategory",r.get("COLUMN_ID"));
	   }
	   else if("CustomerID".equals(mc)){
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.accountname",0));
        hm.put("CustomerID",r.get("COLUMN_ID"));
	   }       
       else if("SubCustomerName".equals(mc)){
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.common.subaccount",0));
        hm.put("SubCustomerName",r.get("COLUMN_ID"));
	   }
	   else if(mc.equals("CompletedTime")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"COMPLETEDTIME",0));
        hm.put("CompletedTime",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("CreatedDate")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"CREATEDTIME",0));
        hm.put("CreatedDate",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("CustomerName")) {
       r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"NAME",0));
       hm.put("CustomerName",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("DueBy")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"DUEBYTIME",0));
       hm.put("DueBy",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Email")){
        Criteria c = new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"EMAILID",0);
        Criteria c1 = new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.contact.email",0);
        Criteria crit = c.and(c1);
        r = ac_do.getRow("ReportColumnDetails",crit);
        hm.put("Email",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Group")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"QUEUENAME",0));
        hm.put("Group",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Level")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"LEVELNAME",0));
        hm.put("Level",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Mode")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"MODENAME",0));
        hm.put("Mode",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Owner")) {
        // Owner and Requester share COLUMN_NAME FIRST_NAME and are told apart only by their
        // DISPLAY_NAME key.
        Criteria c = new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"FIRST_NAME",0);
        Criteria c1 = new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reportcols.mod1.techname",0);
        Criteria crit = c.and(c1);
        r = ac_do.getRow("ReportColumnDetails",crit);
        hm.put("Owner",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Priority")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"PRIORITYNAME",0));
        hm.put("Priority",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Requester")){
        Criteria c = new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"FIRST_NAME",0);
        Criteria c1 = new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reportcols.mod1.requestername",0);
        Criteria crit = c.and(c1);
        r = ac_do.getRow("ReportColumnDetails",crit);
        hm.put("Requester",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Status")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"STATUSNAME",0));
        hm.put("Status",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("Title")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"TITLE",0));
        hm.put("Title",r.get("COLUMN_ID"));
	   } 
       else if(mc.equals("WOID")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"WORKORDERID",0));
        hm.put("WOID",r.get("COLUMN_ID"));
	   }
	  }
       // UDF columns are looked up for every module, and an alias enters hm only when a matching
       // row exists, so unused UDF columns simply have no entry.
       if(mc.equals("UDF_CHAR1")){
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR1",0));
        if(r != null){
        hm.put("UDF_CHAR1",r.get("COLUMN_ID"));
	   }
       } 
       if(mc.equals("UDF_CHAR10")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR10",0));
        if(r != null){
        hm.put("UDF_CHAR10",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR11")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR11",0));
        if(r != null){
        hm.put("UDF_CHAR11",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR12")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR12",0));
        if(r != null){
        hm.put("UDF_CHAR12",r.get("COLUMN_ID"));
	   }
	   }
        if(mc.equals("UDF_CHAR2")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR2",0));
        if(r != null){
        hm.put("UDF_CHAR2",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR3")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR3",0));
        if(r !=null){
        hm.put("UDF_CHAR3",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR4")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR4",0));
        if(r != null){
        hm.put("UDF_CHAR4",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR5")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR5",0));
        if(r != null){
        hm.put("UDF_CHAR5",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR6")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR6",0));
        if(r != null){
        hm.put("UDF_CHAR6",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR7")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR7",0));
        if(r !=null){
        hm.put("UDF_CHAR7",r.get("COLUMN_ID"));
	   }
	   }
       if(mc.equals("UDF_CHAR8")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR8",0));
        if(r != null){
        hm.put("UDF_CHAR8",r.get("COLUMN_ID"));
	   }
	   }        
       if(mc.equals("UDF_CHAR9")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_CHAR9",0));
        if(r != null){
        hm.put("UDF_CHAR9",r.get("COLUMN_ID"));
	   }
	   } 
       if(mc.equals("UDF_DATE1")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_DATE1",0));
        if(r != null){
        hm.put("UDF_DATE1",r.get("COLUMN_ID"));
        }
	   } 
       if(mc.equals("UDF_DATE2")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_DATE2",0));
        if(r != null){
        hm.put("UDF_DATE2",r.get("COLUMN_ID"));
	   }
	   } 
       if(mc.equals("UDF_DATE3")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_DATE3",0));
        if(r !=null){
        hm.put("UDF_DATE3",r.get("COLUMN_ID"));
	   }
	   } 
       if(mc.equals("UDF_DATE4")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_DATE4",0));
        if(r != null){
        hm.put("UDF_DATE4",r.get("COLUMN_ID"));
	   }
	   } 
       if(mc.equals("UDF_LONG1")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_LONG1",0));
        if(r != null){
        hm.put("UDF_LONG1",r.get("COLUMN_ID"));
	   }
	   } 
       if(mc.equals("UDF_LONG2")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_LONG2",0));
        if(r != null){
        hm.put("UDF_LONG2",r.get("COLUMN_ID"));
	   }
	   } 
       if(mc.equals("UDF_LONG3")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_LONG3",0));
        if(r !=null){
        hm.put("UDF_LONG3",r.get("COLUMN_ID"));
	   }
	   } 
       if(mc.equals("UDF_LONG4")) {
        r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"UDF_LONG4",0));
        if(r != null){
        hm.put("UDF_LONG4",r.get("COLUMN_ID"));
	   }
	   } 
       // For module 8, Email is matched on COLUMN_NAME alone, while the module 1 lookup also
       // requires a display key.
       if(moduleid !=null && moduleid.equals("8")){ 
          if(mc.equals("City")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.city",0));
           hm.put("City",r.get("COLUMN_ID"));
	      } 
	      else if(mc.equals("CompanyName")){
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.account",0));
           hm.put("CompanyName",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Country")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.country",0));
           hm.put("Country",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Industry")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.industry",0));
           hm.put("Industry",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Timezone")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.reports.custom.timezone",0));
           hm.put("Timezone",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Phone")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"LANDLINE",0));
           hm.put("Phone",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Email")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","COLUMN_NAME"),"EMAILID",0));
           hm.put("Email",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("SalesRepName")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.accounts.newaccount.accmanager",0));
           hm.put("SalesRepName",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("DoorNo")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.accounts.viewaccount.doorno",0));
           hm.put("DoorNo",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Street")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.accounts.viewaccount.street",0));
           hm.put("Street",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("State")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.accounts.viewaccount.state",0));
           hm.put("State",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Fax")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.accounts.newaccount.fax",0));
           hm.put("Fax",r.get("COLUMN_ID"));
	      } 
          else if(mc.equals("Url")) {
           r = ac_do.getRow("ReportColumnDetails",new Criteria(new Column("ReportColumnDetails","DISPLAY_NAME"),"sdp.accounts.newaccount.website",0));
           hm.put("Url",r.get("COLUMN_ID"));
          } 
         }
        }
       // Reads the column aliases configured for viewName. With no rows an empty array is
       // returned, and createCVSQL then passes the designer no display columns.
       SelectQueryImpl sq = new SelectQueryImpl(new Table("ACColumnConfiguration"));
       sq.addSelectColumn(new Column("ACColumnConfiguration","CONFIGNAME"));
       sq.addSelectColumn(new Column("ACColumnConfiguration","COLUMNALIAS"));
       Criteria crit = new Criteria(new Column("ACColumnConfiguration","CONFIGNAME"),viewName,0);
       sq.setCriteria(crit);
       DataObject DO1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
       if(DO1.isEmpty()){
        return new Long[0];
       }
       Iterator it1 = DO1.getRows("ACColumnConfiguration");
       Vector vec = new Vector();
       // For each configured alias found in mc_cols with an entry in hm, the ID is kept as text.
       // For example, alias Status mapped to 42 adds "42". An alias outside mc_cols or without an
       // hm entry is skipped, and a repeated alias adds its ID again.
       while(it1.hasNext()){          
	   r = (Row)it1.next();
	   String column_id = (String)r.get("COLUMNALIAS");
	   for(int i=0;i<mc_cols.length;i++){
		if(column_id.equals(mc_cols[i])){
		  Long report_col = (Long)hm.get(mc_cols[i]);
		  System.out.println("report_col >>>> "+report_col);
		  if(report_col != null)
		  vec.add(report_col.toString());
		 }
		}
	   }
	   return makeLongArray(vec);	
    }
	   
	   /**
	    * Writes the filter header and criteria rows in one DataObject and returns the stored
	    * FILTERID, or null when the result has no CustomFilter_Details row. With a filterID it
	    * loads the filter through getEditDO and updates name, module and public flag, keeping
	    * OWNERID. Without one it builds a new row owned by ownerId. Criteria come from crd, not
	    * the form, so setCriteriaDetails must be called first, as createCVSQL does.
	    */
	   public Long saveFilter(CoreReportDesigner crd, Long ownerId,CustomFilterForm cf,Long filterID) throws Exception{
	   Long filterID1 = null;
       DataObject saveDO = null;
       Row r = null;
       if(filterID !=null){
          saveDO = getEditDO(filterID.toString());
          if(saveDO.containsTable("CustomFilter_Details")){
            r = saveDO.getFirstRow("CustomFilter_Details");
            r.set("FILTER_NAME",cf.getFilterName());
            System.out.println(" *************mid2 = "+cf.getModuleID());
            r.set("MODULE_ID",cf.getModuleID());
            String ispublic = cf.getIsPublic();
            // Only the exact text "private" makes a filter private; null or any other value saves
            // it as public.
            if(ispublic !=null && ispublic.equals("private") ){
             r.set("IS_PUBLIC",new Boolean(false));
            }
            else{
             r.set("IS_PUBLIC",new Boolean(true));
            }
            saveDO.updateRow(r);
          }
       }
       else{
            saveDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            r = new Row("CustomFilter_Details");
            r.set("FILTER_NAME",cf.getFilterName());
            System.out.println(" *************mid3 = "+cf.getModuleID());
            r.set("MODULE_ID",cf.getModuleID());
            String ispublic = cf.getIsPublic();
            if(ispublic !=null && ispublic.equals("private") ){
            r.set("IS_PUBLIC",new Boolean(false));
            }
            else{
            r.set("IS_PUBLIC",new Boolean(true));
            }
            r.set("OWNERID",ownerId);
            saveDO.addRow(r);
        }
 		
	     // Criteria rows are only added, never matched to existing ones. For an update, the old
	     // CustomFilter_CritCols rows must already be gone, which execute ensures through
	     // deleteFilterEntries.
	     ArrayList criteria_details = crd.getCriteriaDetails();
	     if(criteria_details != null && criteria_details.size() > 0) {
		 CriteriaDetails cd = null;
		 Row row5 = null;
		 Long criteriaID = null;
		 for(int i=0;i<criteria_details.size();i++){
		  cd = (CriteriaDetails)criteria_details.get(i);
		  if(cd !=null){
		   criteriaID = new Long(cd.criteriaID);
		   row5 = new Row("CustomFilter_CritCols");
		   // Each criterion row takes FILTERID from the header row r, linking it to the filter
		   // saved in the same DataObject.
		   row5.set("FILTERID",r.get("FILTERID"));
		   row5.set("COLUMN_ID", cd.columnID);
		   row5.set("CRITERIA_ID",cd.criteriaID);
           // Date criteria are stored as epoch milliseconds
           if(criteriaID.longValue() >= 20 && criteriaID.longValue() <= 25 ){
            row5.set("VALUE",getLongValue(cd.value));
           }
           else{
		    row5.set("VALUE",cd.value);
           }
           row5.set("MATCH_TYPE",cd.matchType);
		   saveDO.addRow(row5);
          }
		 }
	    }
	    DataObject dobj = null;
        // update is used for an existing filter and add for a new one. The returned DataObject is
        // where a new filter's FILTERID is read from.
        if(filterID !=null){
         dobj = ResourcesUtil.getInstance().getPersistenceRemote().update(saveDO);
        }
        else{
		 dobj = ResourcesUtil.getInstance().getPersistenceRemote().add(saveDO);
        }
        if(!dobj.isEmpty() && dobj.containsTable("CustomFilter_Details")){
         filterID1 = (Long) dobj.getFirstValue("CustomFilter_Details","FILTERID");
	    }
	    return filterID1;
	  }
	  
		/**
		 * Converts yyyy-MM-dd text to epoch milliseconds as a string, using the JVM's default time
		 * zone. Null or blank input gives "-1". Text that fails to parse, such as "abc", is
		 * returned unchanged after the error is printed, so VALUE then holds the raw text.
		 */
		private String getLongValue(String dateString) throws Exception{
			  String longValue = "-1";
			  try{
			  	  if(dateString == null || dateString.trim().equals("") ) return longValue ;
		          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			      return new Long(format.parse(dateString).getTime()).toString();
			  }
			  catch(Exception e){
                longValue = dateString;
				System.out.println("Error : "+e.getMessage());
			  }
			  return longValue;
         }
	   
	   /**
	    * Runs the query through the CustomViewManager and returns its table model; the cast
	    * expects the view data's model to be a CVTableModel.
	    */
	   private CVTableModel getCVModel(SelectQuery sqImpl) throws Exception {
        CustomViewManager cvMgr = ResourcesUtil.getInstance().getCustomViewManager();
        ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));
        logger.log(Level.FINEST, "ViewData : {0}", viewData);
        CVTableModel model = (CVTableModel) viewData.getModel();
        logger.log(Level.FINEST, "View Datamodel : {0}", model);
        return model;
    }
	   
	  /**
	   * Fetches one filter by ID, with its CustomFilter_CritCols and CustomFilter_SQL rows, in a
	   * single DataObject. The edit path, canAccessFilter, saveFilter and deleteFilterEntries all
	   * rely on it. filterID must parse as a long, or new Long throws NumberFormatException. A
	   * missing filter gives a DataObject without CustomFilter_Details, which callers test with
	   * containsTable.
	   */
	  public DataObject getEditDO(String filterID) throws Exception{
	  DataObject do1 = null;
	  SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomFilter_Details"));
	  Join j = new Join(new Table("CustomFilter_Details"),new Table("CustomFilter_CritCols"),new String[]{"FILTERID"},new String[]{"FILTERID"},1);
	  sql.addJoin(j);
	  Join j1 = new Join(new Table("CustomFilter_Details"),new Table("CustomFilter_SQL"),new String[]{"FILTERID"},new String[]{"FILTERID"},1);
	  sql.addJoin(j1);
	  sql.addSelectColumn(new Column("CustomFilter_Details","*"));
	  sql.addSelectColumn(new Column("CustomFilter_CritCols","*"));
	  sql.addSelectColumn(new Column("CustomFilter_SQL","*"));
	  Criteria crit = new Criteria(new Column("CustomFilter_Details","FILTERID"),new Long(filterID),0);
	  sql.setCriteria(crit);
	  do1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
	  return do1;
	 }
	 
	/**
	 * Loads one filter's criteria as CriteriaDetails with localised column and criterion names.
	 * Names come from the joined ReportColumnDetails and ReportCriteria rows matched by ID and are
	 * translated through SDResourceBundle. If getString throws, the raw key is kept; if no joined
	 * row matches, the name stays null.
	 */
	public static Vector getCriteriaFrom(Long ownerId,String filterId, Locale loc) throws Exception{
     Vector v  = new Vector();
     SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomFilter_CritCols"));
     String[] bs = new String[]{"CRITERIA_ID"};
	 String[] rf = new String[]{"CRITERIA_ID"}; 
	 Join join1 = new Join("CustomFilter_CritCols","ReportCriteria", bs, rf, 2);
	 sql.addJoin(join1);
	 String[] bs1 = new String[]{"COLUMN_ID"};
	 String[] rf1 = new String[]{"COLUMN_ID"}; 
	 Join join2 = new Join("CustomFilter_CritCols","ReportColumnDetails", bs1, rf1, 2);
	 sql.addJoin(join2);
	 Column column1 = new Column("CustomFilter_CritCols","FILTERID");
     Criteria cri = new Criteria(column1,filterId,0);
     sql.setCriteria(cri);
	 sql.addSelectColumn(new Column("CustomFilter_CritCols","*"));
     sql.addSelectColumn(new Column("ReportColumnDetails","COLUMN_ID"));
     sql.addSelectColumn(new Column("ReportColumnDetails","DISPLAY_NAME"));
     sql.addSelectColumn(new Column("ReportCriteria","CRITERIA_ID"));
     sql.addSelectColumn(new Column("ReportCriteria","CRITERIA_NAME"));
     DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
     if(dObject.containsTable("CustomFilter_CritCols")){
     SDResourceBundle bnd = new SDResourceBundle(loc);
	  for(Iterator it = dObject.getRows("CustomFilter_CritCols");it.hasNext();){
      Row userRow = (Row) it.next();
	  CriteriaDetails cd = new CriteriaDetails();
	  // The IDs are kept as text so they can be matched against the joined tables below; columnID
	  // is also parsed into a Long for the form.
	  String col_id = userRow.get("COLUMN_ID").toString();
	  String cri_id = userRow.get("CRITERIA_ID").toString();
      cd.matchType = userRow.get("MATCH_TYPE").toString();
	  cd.value = userRow.get("VALUE").toString();
	  cd.columnID = new Long(userRow.get("COLUMN_ID").toString());
	  cd.criteriaID = userRow.get("CRITERIA_ID").toString();
	  String col_name = null;
	  String crit_name = null;
	  Column col = new Column("ReportColumnDetails","COLUMN_ID");
	  Criteria c = new Criteria(col, col_id, 0);
	  Row userRow1 = null;
	  Iterator it1 = dObject.getRows("ReportColumnDetails", c);
	  if (it1.hasNext()) {
      userRow1 = (Row)it1.next();
	  col_name = userRow1.get("DISPLAY_NAME").toString();
	  try{
		 cd.columnName = bnd.getString(col_name);
	  }catch(Exception e){
		 cd.columnName = col_name;
	  }
	 }
	 col = new Column("ReportCriteria","CRITERIA_ID");
     c = new Criteria(col, cri_id, 0);
     userRow1 = null;
     Iterator it2 = dObject.getRows("ReportCriteria", c);
     if (it2.hasNext()) {
     userRow1 = (Row)it2.next();
	 crit_name = userRow1.get("CRITERIA_NAME").toString();
       try{
          cd.criteriaName = bnd.getString(crit_name);
       }catch(Exception e){
          cd.criteriaName = crit_name;
       }
	  }
	  v.add(cd);
      }
     }
	 return v;
    }
	 
	 /**
	  * Removes a filter's criteria rows and its CustomFilter_SQL link but keeps
	  * CustomFilter_Details, so createCVSQL can refill the same filter. Each delete runs only if
	  * getEditDO returned rows in that table.
	  */
	 public void deleteFilterEntries(String filterID) throws Exception{
	  DataObject dObj = getEditDO(filterID);
	  if(dObj.containsTable("CustomFilter_CritCols")){
		Criteria crit = new Criteria(new Column("CustomFilter_CritCols","FILTERID"),filterID,0);
		ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);
		System.out.println("CustomFilter_CritCols deleted");
      }
	  if(dObj.containsTable("CustomFilter_SQL")){
		Criteria crit = new Criteria(new Column("CustomFilter_SQL","FILTERID"),filterID,0);
		ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);
		System.out.println("CustomFilter_SQL deleted");
      } 
     }
				
	 /**
	  * Builds the listing query over filter ID, name, public flag and owner. It joins
	  * Report_Modules for the module name and AaaUser for the owner's first name, sorts on
	  * FILTER_NAME, and sets Range(1,100). The caller supplies the visibility criteria.
	  */
	 public SelectQuery getAllFilters(Criteria criteria) throws Exception{
	  SelectQueryImpl sql1 = new SelectQueryImpl(new Table("CustomFilter_Details"));
	  sql1.addSelectColumn(new Column("CustomFilter_Details","FILTERID"));
	  sql1.addSelectColumn(new Column("CustomFilter_Details","FILTER_NAME"));
	  sql1.addSelectColumn(new Column("CustomFilter_Details","IS_PUBLIC"));
      sql1.addSelectColumn(new Column("CustomFilter_Details","OWNERID"));
	  sql1.addSelectColumn(new Column("Report_Modules","MODULE_ID")); 
      sql1.addSelectColumn(new Column("Report_Modules","MODULE_NAME")); 
      sql1.addSelectColumn(new Column("AaaUser","USER_ID"));
      sql1.addSelectColumn(new Column("AaaUser","FIRST_NAME"));  
      Join join = new Join("CustomFilter_Details", "Report_Modules",new String[] { "MODULE_ID" }, new String[] { "MODULE_ID" }, 1);
	  sql1.addJoin(join);
      Join join1 = new Join("CustomFilter_Details", "AaaUser",new String[] { "OWNERID" }, new String[] { "USER_ID" }, 1);
	  sql1.addJoin(join1);
      SortColumn sc = new SortColumn(new Column("CustomFilter_Details","FILTER_NAME"), true);
      sql1.addSortColumn(sc);
      sql1.setRange(new Range(1,100));
      sql1.setCriteria(criteria);
      return sql1;
	 }

	 
	 /**
	  * Turns the form into a stored filter and query. The designer gets the module, the display
	  * columns from matchColumnIds and the form's criteria, and its getQuery map yields the
	  * SelectQuery under select_query_object. saveFilter then writes the filter. Only when it
	  * returns an ID is the query stored with QueryUtil.addSelectQueryIntoDO; its generated
	  * QUERYID is then read back from the SelectQuery row and linked through a new
	  * CustomFilter_SQL row.
	  */
	 private void createCVSQL(HttpServletRequest request,CustomFilterForm cf) throws Exception {
	  Locale locale =  ResourcesUtil.getInstance().getLocale(request);
      Long ownerId = (Long) request.getSession().getAttribute("userID");
      String mid = cf.getModuleID().toString();
      System.out.println(" *************mid = "+mid);
	  // A filter ID on the form makes the save an update of that filter; without one a new filter
	  // is created.
	  String id = cf.getFilterID();
	  CoreReportDesigner crd = new CoreReportDesigner(ownerId);
	  crd.setModuleID(new Long(mid));
	  Long[] column_ids = matchColumnIds(request,mid);
	  crd.setDisplayColumnList(column_ids);
	  ArrayList vv = getCriteriaColumns(cf);
	  crd.setCriteriaDetails(vv);
	  // The query is built before anything is saved, so a failure in the designer leaves this
	  // method having written nothing.
	  SelectQuery sql =(SelectQuery) crd.getQuery(locale,true).get("select_query_object");
	  System.out.println("***********************sql >>>>>>> "+sql);
      Long filterID1 = null;
      if(id !=null){
       filterID1 = saveFilter(crd,ownerId,cf,new Long(id));
      }
      else{
	  filterID1 = saveFilter(crd,ownerId,cf,null);
      }	  
	   if(filterID1 != null){
		DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		QueryUtil.addSelectQueryIntoDO(sql, dataObject);
		DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObject);
		Row aRow = dObj.getRow("SelectQuery");
		Long queryId = (Long) aRow.get("QUERYID");
		DataObject do1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r1 = new Row("CustomFilter_SQL");
		r1.set("FILTERID",filterID1);
        r1.set("QUERYID",queryId);
		do1.addRow(r1);
		do1 = ResourcesUtil.getInstance().getPersistenceRemote().add(do1);
	}
  }
 
 
 /**
  * Parses each element's text form into a Long, keeping order. matchColumnIds passes decimal
  * strings, so ["42", "7"] becomes {42, 7}, and an empty Vector gives an empty array.
  */
 public Long[] makeLongArray(Vector v){
		int size = v.size();
		Long[] Str = new Long[size];
		for(int i=0;i<v.size();i++){
			Str[i]= new Long(v.elementAt(i).toString());
		}		
		return Str;
	}
}
