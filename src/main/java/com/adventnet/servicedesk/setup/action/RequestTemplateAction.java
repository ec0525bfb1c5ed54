/*
 * Handles the admin screen for request templates. It picks one operation from the
 * RequestTemplateForm buttons and the "mode" parameter: add a template, delete the checked
 * templates, update one (optionally redirecting to the GotoRobo path), or prepare the add/edit
 * form. Before any branch runs, every request fills the dropdown lists through
 * setRequestTemplateFormValues and the template list through getDataForListView. Edit mode reads
 * the template with a joined query, copies each column into the form with fallbacks for nulls, and
 * overlays stored UDF values through getUDFWithValues. The woUtil field is assigned in execute
 * before setRequestTemplateFormValues reads it, so that order must hold.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.RequestTemplateForm;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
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

public class RequestTemplateAction extends Action
{
private static Logger logger = Logger.getLogger(RequestTemplateAction.class.getName());
/**
 * Assigned from WorkOrderUtil.getInstance() on every execute call; setRequestTemplateFormValues
 * reads it, so it must be set before that method runs.
 */
private WorkOrderUtil woUtil = null; 
    /**
     * The branch is chosen by which form value is non-null, tested in this order: save, then
     * deleteRequestTemplate, then update or updateAndGotoRobo, then the mode parameter. Only the
     * first match runs, so a form carrying both save and delete only saves.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response)
        throws Exception {
        	// Given to the form after a successful save or update so the page opens on the list
        	// rather than the editor.
        	String divToShow="listView";
            RequestTemplateForm rtf=(RequestTemplateForm)form;
            request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
            String selectedTemp=rtf.getReqTemplate();
            logger.log(Level.INFO,"selectedTemp......{0}",selectedTemp);
            rtf.getTempName();
        	String save=rtf.getTempSave();
        	String update=rtf.getTempUpdate();
        	String updateAndGotoRobo=rtf.getUpdateTemplateNgotoRobo();
        	String cancel=rtf.getTempCancel();
        	String tmplID = null;
            logger.log(Level.FINE,"OPERATION -->> save:{0} update:{1} updateAndGotoRobo:{2}  cancel:{3}",new Object[]{ save,update,updateAndGotoRobo,cancel});
            
        	String mo=request.getParameter("mode");
        	String id=request.getParameter("id");
        	// Defaults for the page; editmode stays "false" unless the edit branch finds the
        	// template and sets it to "true".
        	request.setAttribute("NewTemplate","NewTemplate");
            request.setAttribute("RequestTemplateFormWOF", rtf);
        	request.setAttribute("editmode","false");
        	woUtil=WorkOrderUtil.getInstance();
        	// Must follow the woUtil assignment above, because it calls woUtil.setFields and the
        	// definition getters.
        	setRequestTemplateFormValues(rtf,request);	
        	// The save and update branches call toString on this value inside their try blocks;
        	// without a userID session attribute the NullPointerException is caught there and the
        	// request goes to the ReqTemp forward.
        	Long userID=(Long)request.getSession().getAttribute("userID");        	
        	String tid=(String)request.getAttribute("tid");
            logger.log(Level.FINE,"MODE:{0}  ID:{1}  TID:{2}",new Object[]{ mo,id,tid});
            // Loads the list for every request. Save and update reload it after changing data so
            // the list shows the new state.
            getDataForListView(request);
            Vector udfVector=null; 
           if(save!=null)
            {
            	try
                {
                	rtf.setCreatedByID(userID.toString());
                	request.setAttribute("operationName", "saveTemplate");
                	// UDFProp is put on the request only when WorkOrder_Fields has user defined
                	// fields, so the page can tell "none" apart from an empty set.
                	udfVector=ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
    				if(udfVector!=null && udfVector.size()>0)
    				{    					
    					request.setAttribute("UDFProp",udfVector);
    				}
                	// A null id from addRequestTemplate is treated as failure and gets the
                	// add.failure message. The form is still reset and the list view returned.
                	Long tempID=WorkOrderUtil.getInstance().addRequestTemplate(rtf);
                	if(tempID!=null)
                    {
                		ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesttemplate.add.success"));
                		request.setAttribute("operationState", "success");
                    }
                    else
                    {
                    	ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesttemplate.add.failure"),false);
                    }
                    rtf.setDivToShow(divToShow);
                    // Clears the form after saving so the next render of the editor starts blank.
                    UserAdminUtil.getInstance().resetFormToNull(rtf);
                    getDataForListView(request);
                }
                catch(Exception e)
                {
                	// Any exception in the save path goes back to the editor (ReqTemp) instead of
                	// the list, and no failure message is added.
                	e.printStackTrace();
                    return (mapping.findForward("ReqTemp"));
                }
                return mapping.findForward("ReqTempListView");                 
         }
        	String deleteRT = rtf.getDeleteRequestTemplate();
      		 logger.log(Level.FINE," deleteRT {0}",deleteRT);
             	if(deleteRT!=null){
        		 String[] checkbox = rtf.getCheckbox();
        		 // The selections are cleared on the form before the delete runs, so the list
        		 // shown afterwards has no boxes ticked.
        		 String[] temp = new String[0];
        		 rtf.setCheckbox(temp);
        		 Criteria criteria = null;
        		 if (checkbox != null){
        			 // Builds one OR'ed TEMPLATEID criterion for all ticked ids. A non-numeric id
        			 // makes getCriteria throw outside the try below, and that exception leaves
        			 // execute.
        			 criteria = getCriteria(checkbox);
        		 
        		 try {
        			  ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
        			 String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesttemplate.deletetemplate.success");
        			 ServiceDeskUtil.addSuccessMessage(request, message);
        		 } catch (DataAccessException dae){
        		 	logger.log(Level.SEVERE,"Exception occurred while deleting request template.",dae);
        		 	 // Messages are keyed by error name, plus a Default_Message entry.
        		 	 // AdminUtil.handleException resolves them against the DataAccessException's
        		 	 // error code.
        		 	 Hashtable ht  = new Hashtable();
        		 	 ht.put("ER_NO_DATA_EXISTS","Request Template does not exist. Probably it could have been deleted.");
        		 	 ht.put("ER_ROW_IS_REFERENCED","Request Template is being used by a module. Hence cannot delete it.");
        		 	 ht.put("Default_Message","Error occurred while deleting reques template.");
        		 	 AdminUtil.handleException(dae.getErrorCode(),request,ht);
        		 } catch (Exception e){
        		 	logger.log(Level.SEVERE,"Exception occurred while deleting request template.",e);
        			String fmessage = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesttemplate.deletetemplate.failure.defaulterror");
        			ServiceDeskUtil.addFailureMessage(request, fmessage,true);        			 
        		 }
        	 	}	
        	 	// Clears the delete flag on the form; the list is then reloaded and the list view
        	 	// returned whether or not anything was selected.
        	 	rtf.setDeleteRequestTemplate(null);
        	 	  getDataForListView(request); 
        	 	return mapping.findForward("ReqTempListView");
            	}
         else if(update!=null || updateAndGotoRobo!=null){
        	 // For updates the template id comes from the tmplId request parameter, not from the
        	 // form, and is written into the form with setTempId.
        	 tmplID=request.getParameter("tmplId");
       		 logger.log(Level.FINE,"Updating Template -->> template ID:"+tmplID);
        	 try
                {
        		 	rtf.setCreatedByID(userID.toString());
        		 	rtf.setTempId(tmplID);
                	request.setAttribute("operationName", "saveTemplate");
                	udfVector=ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
    				if(udfVector!=null && udfVector.size()>0)
    				{    					
    					request.setAttribute("UDFProp",udfVector);
    				}
    				// updateRequestTemplate reports success as a Boolean; false adds the
    				// update.failure message but still resets the form.
    				Boolean result=WorkOrderUtil.getInstance().updateRequestTemplate(rtf);
                	if(result)
                    {
    					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesttemplate.update.success"));
    					request.setAttribute("operationState", "success");
                    }
                    else
                    {
        				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesttemplate.update.failure"),false);
                    }
                    rtf.setDivToShow(divToShow);
                    UserAdminUtil.getInstance().resetFormToNull(rtf);
                    }
                catch(Exception e)
                {
                	e.printStackTrace();
                    return (mapping.findForward("ReqTemp"));
                }	
             	// For "update and go to robo", the result is a new forward built from the GotoRobo
             	// path plus the template id. For example, path "/robo.do" and tmplId "5" give
             	// "/robo.do?currentTaskID=5". The list is not reloaded on this path.
             	if(updateAndGotoRobo!=null){
        		 ActionForward af = mapping.findForward("GotoRobo");
        		 String path = af.getPath();
        		 path = path+ "?currentTaskID="+tmplID;
        		 logger.log(Level.FINE,"path for updateAndGotoRobo is :"+path);
        		 return new ActionForward(path);
             	}
       		 	getDataForListView(request);      		 
      		 return mapping.findForward("ReqTempListView");

         } else {
            	// Mode handling runs only when no button was pressed. It first decides which UDF
            	// data the page gets.
            	if (mo!=null){
	        	udfVector=null;
   				// Edit mode overlays the values stored in RequestTemplate_UDF for the template
   				// named by the id parameter onto the UDF definitions. Other modes get the bare
   				// definitions.
   				if(mo.equals("edit"))
   				{
   					String woID = request.getParameter("id");
   					ServiceDeskUtil sdu = ServiceDeskUtil.getInstance();
   					Vector v = sdu.getUserDefinedFields("WorkOrder_Fields");
   					if(v!=null && v.size()>0)
   	    			{    					
   		    			udfVector = getUDFWithValues("RequestTemplate_UDF",woID,v);
   	    			}
   				} else { 
   			    		udfVector=ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
   				}
         if(udfVector!=null && udfVector.size()>0)
   			{
   				request.setAttribute("UDFProp",udfVector);
   			}  	        	 
        	 	// templatechange and listview forward straight away; add reloads the list before
        	 	// showing the editor.
        	 	if(mo.equals("templatechange")){
        	 		return mapping.findForward("ReqTemplate");
        	 	}
              	else if(mo.equals("listview"))
                {
                    return mapping.findForward("ReqTempListView");
                 }                   
              	else if(mo.equals("add"))
                {
                 	getDataForListView(request);                 	        	                 
                 	return mapping.findForward("ReqTemp");
                 }
                else if(mo.equals("edit"))
                {        	
                	try{
                	Boolean showToRequester=false;
                	String tempName1=null,tempComments=null,tempStr=null;
                	Integer statusID=null,categoryID=null,SubcategoryID=null,ItemID=null;
	                Integer priorityID=null,levelID=null,modeID=null;
	                Long groupID=null,technician=null;  
	                String title=null,description=null,resolution=null;
    					// Reads the template row for the id parameter, joined on TEMPLATEID to its
    					// Fields row and its UDF row. This is the same query getTemplateDetails
    					// builds, without that method's empty check.
    					Criteria c = new Criteria(new Column("RequestTemplate_List","TEMPLATEID"), id, 0);
                        SelectQueryImpl sqi = new SelectQueryImpl(new Table("RequestTemplate_List"));
                        sqi.addSelectColumn(new Column("RequestTemplate_List","*"));
                        sqi.addSelectColumn(new Column("RequestTemplate_Fields","*"));
                        sqi.addSelectColumn(new Column("RequestTemplate_UDF","*"));
                        sqi.addJoin(new Join("RequestTemplate_List", "RequestTemplate_Fields", new String[]{"TEMPLATEID"}, new String[]{"TEMPLATEID"}, 2));
                        sqi.addJoin(new Join("RequestTemplate_List", "RequestTemplate_UDF", new String[]{"TEMPLATEID"}, new String[]{"TEMPLATEID"}, 1));
                        sqi.setCriteria(c);
                        DataObject rtDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
	        	 	// The form is filled only when both the list row and the fields row came back.
	        	 	// Otherwise the editor opens with editmode "false" and nothing loaded.
	        	 	if(rtDO.containsTable("RequestTemplate_List") && rtDO.containsTable("RequestTemplate_Fields"))
	        	 	{
	        	 		Row rtlist1 = rtDO.getFirstRow("RequestTemplate_List");
	        	 			tempName1=(String)rtlist1.get("TEMPLATENAME");
	        	 			tempComments=(String)rtlist1.get("COMMENTS");
	        	 			showToRequester =(Boolean)rtlist1.get("SHOWTOREQUESTER");
	        	 			
	        	 		Row rtfield1=rtDO.getFirstRow("RequestTemplate_Fields");
	        	 		     statusID = (Integer) rtfield1.get("STATUSID");
	        	 		    // Null columns get fallbacks: the "Open" status id for status; 0 for
	        	 		    // category, priority, level, mode, group and technician; -1 for
	        	 		    // subcategory and item. The toString calls below then never see null.
	        	 		    if(statusID==null) statusID=ServiceDeskUtil.getInstance().getStatusID("Open");
	        	 			     categoryID = (Integer) rtfield1.get("CATEGORYID");
	        	 			if(categoryID==null) categoryID=new Integer(0);
	        	 			     SubcategoryID = (Integer) rtfield1.get("SUBCATEGORYID");
	        	 			if(SubcategoryID==null) SubcategoryID=new Integer(-1);
	        	 			     ItemID = (Integer) rtfield1.get("ITEMID");
	        	 			if(ItemID==null) ItemID=new Integer(-1);
		        	 			priorityID = (Integer) rtfield1.get("PRIORITYID");
	        	 			if(priorityID==null) priorityID=new Integer(0);
		        	 			levelID = (Integer) rtfield1.get("LEVELID");
	        	 			if(levelID==null) levelID=new Integer(0);
	        	 				modeID = (Integer) rtfield1.get("MODEID");
	        	 			if(modeID==null) modeID=new Integer(0);
	        	 			
	                	 		groupID = (Long) rtfield1.get("GROUPID");
	                	 		TreeMap techHash=null;
	                	 		// The technician list follows the stored group. With no group it
	                	 		// lists all technicians for the user; with a group it lists that
	                	 		// queue's technicians. A non-empty result replaces the
	                	 		// technicianArrayList set earlier in setRequestTemplateFormValues.
	                	 		if(groupID==null){
	                	 			groupID=new Long(0);
	                	 			techHash=ServiceDeskUtil.getInstance().getAllTechnicianAsTree(userID);
	                	 		}
	                	 		else {
	                	 			techHash=ServiceDeskUtil.getInstance().getQueueTechniciansAsTree(groupID.toString(),userID);
	                	 		}
	                	 		if(!techHash.isEmpty())
            					{
            						ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");
            					}
		        	 			technician = (Long) rtfield1.get("TECHNICIANID");
	        	 			if(technician==null) technician=new Long(0);
	        	 			title = (String) rtfield1.get("TITLE");
		        	 			description = (String) rtfield1.get("DESCRIPTION");
		        	 			resolution = (String) rtfield1.get("RESOLUTION");

		        	 			logger.log(Level.FINE,
	                	 			"tempName:"+tempName1+"tempComments:"+tempComments+"showToRequester:"+showToRequester);
			                	logger.log(Level.FINE,"category:"+categoryID+"priority:"+priorityID
			                		+"level:"+levelID+"status:"+statusID+"modeID:"+modeID+"tech:"+technician+"group:"+
			                		groupID+"title:"+title+"description"+description);
			                // The page reads showToRequester from the "str" attribute rather than
			                // from the form.
			                request.setAttribute("str", showToRequester);
			               	request.setAttribute("editmode","true");
		                	rtf.setTempName(tempName1);
		                	rtf.setTempComments(tempComments);
		                	rtf.setStatus(statusID.toString());
		                	rtf.setCategory(categoryID.toString());
		                	rtf.setSubCategory(SubcategoryID.toString());
		                	rtf.setItem(ItemID.toString());
		                	rtf.setPriority(priorityID.toString());
		                	rtf.setLevel(levelID.toString());
		                	rtf.setModeID(modeID.toString());
		                	rtf.setGroup(groupID.toString());
		                	rtf.setTechnician(technician.toString());
		                	rtf.setTitle(title);
		                	rtf.setDescription(description);
		                	rtf.setResolution(resolution);	                	
		                	rtf.setTempId(id);
		                	// Copies the stored UDF column values into the form only when there
		                	// are UDF definitions. The template id is parsed from the id
		                	// parameter, so a non-numeric id ends in the catch below.
		                	if(udfVector!=null && udfVector.size()>0)
		    				{
		    					ServiceDeskUtil.getInstance().setUDFColumValues("RequestTemplate_UDF",udfVector,new Long(id),rtf);
		    				}
                	 		request.setAttribute("updateTempID", id);
	        	 	}
	        	 	return mapping.findForward("ReqTemp");
               	}
                catch(Exception e)
                {
                	// On any failure while loading, a failure message is added and execution falls
                	// through to the list view at the end of execute.
                	ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.department.editdepartment.failure.defaulterror"), true);
                 	logger.log(Level.SEVERE," Exception while trying to get the department details : ",e);
                }       	 	
                }
            }
}
 // Reached when no button and no mode was given, when the mode is not recognised, or when edit
 // mode failed.
 getDataForListView(request);
 return mapping.findForward("ReqTempListView"); 	
}

    /**
     * Puts each dropdown's options on the request under its own attribute name, converting the
     * WorkOrderUtil definitions with ServiceDeskUtil.getAsArrayList. One exception stops the rest:
     * lists after the failing call are not set and the error is only printed.
     */
    private void setRequestTemplateFormValues(RequestTemplateForm rtf,HttpServletRequest request)
    {
        try{
            woUtil.setFields(request);
            ServiceDeskUtil.getAsArrayList(woUtil.templateDefinition(), request  , "templateArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.levelDefinition(), request  , "levelArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.statusDefinition(), request  , "statusArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.modeDefinition(), request  , "modeArrayList");
            request.setAttribute("categoryArrayList", woUtil.getCategoryAsList());
            ServiceDeskUtil.getAsArrayList(woUtil.priorityDefinition(), request  , "priorityArrayList");
            Hashtable wsHash=ServiceDeskUtil.getInstance().getAllWorkstation();
            // When there are no workstations, noWS is set and a single entry with key 0 and a
            // localized label is added, so wsArrayList is never empty.
            if (wsHash.size() <= 0)
			{
				request.setAttribute("noWS", "true");
				wsHash.put(new Integer(0),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.noworkstation"));
			}
            ServiceDeskUtil.getAsArrayList(wsHash, request  , "wsArrayList");            
            TreeMap techHash=ServiceDeskUtil.getInstance().getAllTechnicianAsTree((Long)request.getSession().getAttribute("userID"));
            ServiceDeskUtil.getAsArrayListTM(techHash,request,"technicianArrayList");
            TreeMap qHash=QueueUtil.getInstance().getAllQueuesAsTree();
            // groupArrayList is set only when at least one queue exists, so the page must cope
            // with the attribute being absent.
            if (!qHash.isEmpty()) 
			{
				ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
			}
        }catch(Exception e){
        	e.printStackTrace();
	}
}
    
    
    /**
	 * Loads the template together with its field and UDF rows.
	 * 
	 * @param TemplateID id of the template
	 * @return the template data
	 * @throws Exception if the template does not exist
	 */
	private DataObject getTemplateDetails(Integer TemplateID) throws Exception {
		logger.entering("RequestTemplateAction", "getTemplateDetails", TemplateID);
		Criteria c = new Criteria(new Column("RequestTemplate_List","TEMPLATEID"), TemplateID, 0);
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("RequestTemplate_List"));
        sqi.addSelectColumn(new Column("RequestTemplate_List","*"));
        sqi.addSelectColumn(new Column("RequestTemplate_Fields","*"));
        sqi.addSelectColumn(new Column("RequestTemplate_UDF","*"));
        sqi.addJoin(new Join("RequestTemplate_List", "RequestTemplate_Fields", new String[]{"TEMPLATEID"}, new String[]{"TEMPLATEID"}, 2));
        sqi.addJoin(new Join("RequestTemplate_List", "RequestTemplate_UDF", new String[]{"TEMPLATEID"}, new String[]{"TEMPLATEID"}, 1));
        sqi.setCriteria(c);
        DataObject depDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
		// An empty result is reported as a ServiceDeskException carrying the error code registered
		// for ER_NO_DATA_EXISTS, so callers can handle it the same way as a data-access error of
		// that name.
		if (depDO.isEmpty()) {
			ServiceDeskException sde = new ServiceDeskException(
					"Template does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		logger.exiting("RequestTemplateAction", "getTemplateDetails", depDO);
		return depDO;
	}
	// Replaces the default UDF values in v with the values stored for the template.
	private Vector getUDFWithValues(String tableName,String woID,Vector v){
		String columnName = "TEMPLATEID";
		String[] columns =  null;
		// Only these twelve character UDF columns are overlaid; other UDF columns in v keep their
		// defaults.
		columns = new String[] {"UDF_CHAR1","UDF_CHAR2", "UDF_CHAR3","UDF_CHAR4","UDF_CHAR5","UDF_CHAR6","UDF_CHAR7","UDF_CHAR8","UDF_CHAR9","UDF_CHAR10", 
				"UDF_CHAR11","UDF_CHAR12"};	
		 
		try	{
			SelectQueryImpl sq = new SelectQueryImpl(new Table(tableName));
        	sq.addSelectColumn(new Column(tableName, "*"));
        	Column criteriaColumn = new Column(tableName,
				columnName);
			// A non-numeric woID throws here. The catch prints it and v is returned unchanged.
			long woId = Long.parseLong(woID);
			Long i = new Long(woId);
			Criteria criteria = new Criteria(criteriaColumn,
				i, 0);
			sq.setCriteria(criteria);
         	DataObject ufdDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
         	// Maps column name to stored value. If several rows match, later rows overwrite
         	// earlier ones. If none match, the map stays empty and every listed column present in
         	// v gets null as its value.
         	Map map = new HashMap();
         	int length  = columns.length;
         	if(ufdDO.containsTable(tableName)) {
         		Iterator it =  ufdDO.getRows(tableName);
         		while(it.hasNext()) {
         			Row row = (Row)it.next();
         			for(int j = 0;j<length;j++) {
         				String colName = columns[j];
         				map.put(colName,row.get(colName));
         			}
         		}
         	}
         	// Element 3 of v is used as the column-name list and element 6 as the default values
         	// at matching positions; the two must stay aligned by index.
         	Vector columnNames = (Vector)v.get(3);
         	Vector defaultValues = (Vector)v.get(6);
         	
         	for(int j = 0;j<length;j++) {
				String colName = columns[j];
				int index = columnNames.indexOf(colName);
				// The value is replaced at the same index, so positions stay aligned. For example,
				// with columnNames [UDF_CHAR2, UDF_CHAR1] and a stored UDF_CHAR1 of "x",
				// defaultValues[1] becomes "x". v is changed in place and also returned.
				if(index!=-1) {
					defaultValues.removeElementAt(index);
					defaultValues.insertElementAt(map.get(colName),index);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			return v;
	}
	/**
	 * Gives one TEMPLATEID equality per id, OR'ed together; for example, ["4","7"] gives
	 * TEMPLATEID 4 OR TEMPLATEID 7. An empty array returns null, and a non-numeric id throws
	 * NumberFormatException from new Long.
	 */
	private Criteria getCriteria(String[] checkbox){
	 	Criteria criteria = null;
	 	for (int i = 0; i < checkbox.length; i++) {
            logger.log(Level.FINE,"The selected request template id is {0}", checkbox[i]);
            Criteria c = new Criteria(new Column("RequestTemplate_List", "TEMPLATEID"), new Long(checkbox[i]), 0);
            if(criteria != null)
		        criteria = criteria.or(c);
			 else
				 criteria = c;
        }
     logger.log(Level.FINE," criteria {0}",criteria);
     return criteria;
    }
	/**
	 * Puts the "template" list view data on the request through AdminUtil. Failures are only
	 * logged, so the page renders without the list instead of failing.
	 */
	private void getDataForListView(HttpServletRequest request){
		 try {
		   AdminUtil.getInstance().setCVToRequest("template",request);
		 } catch (Exception dae){
		 	 logger.log(Level.SEVERE," Exception while trying to get the template List.",dae);
		 }
	}
}
