/*
 * Saves per-field settings from a submitted filter list into the Form_Customizer table, then
 * prepares the request-entry page that previews them. For the WorkOrder form, each filter's
 * mandatory, edit and viewable flags either update the stored row for that field or become a new
 * row. A mandatory field also gets a mandatory CloseRequest row. New rows collect in one data
 * object that is added, while changed rows are written back through the two fetched data objects.
 * After saving, the action fills request attributes with select-box lists, workstations,
 * user-defined fields and form defaults, then forwards to the preview or the customization view.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.helpdesk.WorkOrderForm;
import com.adventnet.servicedesk.setup.form.Filter;
import com.adventnet.servicedesk.setup.form.SaveFilterForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveFilterAction extends Action {

    /**
     * The same form object is cast to both SaveFilterForm and WorkOrderForm, so the mapped form
     * must be usable as both. Any exception in the save block is logged and returns reqFormCustom,
     * skipping all the list setup below.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		Logger logger = Logger.getLogger(SaveFilterAction.class.getName());

		 try {
			 SaveFilterForm aform   = (SaveFilterForm) form;
			 WorkOrderForm wform   = (WorkOrderForm) form;
			 
			 PersistenceRemote pr = ResourcesUtil.getInstance().getPersistenceRemote();
			 Iterator iter = aform.getFilterForm().getFilters().iterator();
			 aform.getFilterForm().getFormName();
			 String workorderFormName =   "WorkOrder";
			 // Every WorkOrder row is fetched once, so the loop can look up each field in memory
			 // instead of querying per field.
			 Criteria woCrit = new Criteria(new Column("Form_Customizer", "FORM_NAME"), workorderFormName, 0);

			 logger.log(Level.INFO,"Criteria : "+woCrit);

			 DataObject woDO = pr.get("Form_Customizer", woCrit);
			 String closeRequestFormName =   "CloseRequest";

			 Criteria closeReqCrit = new Criteria(new Column("Form_Customizer", "FORM_NAME"), closeRequestFormName, 0);
			 DataObject crDO = pr.get("Form_Customizer", closeReqCrit);
			 
			 // Starts empty and collects only brand-new rows for both forms. Existing rows are
			 // changed inside woDO or crDO instead, so they are saved with update rather than add.
			 DataObject dobj = pr.constructDataObject();

			 while (iter.hasNext()) {
				 Filter fl = (Filter) iter.next();
				 Criteria searchCriteria = null;
				 String fName = fl.getFieldName();
				 searchCriteria = new Criteria(new Column("Form_Customizer", "FIELD_NAME"), fName, 0);
				 logger.log(Level.FINE,"checking for field "+fName);
				 Row wrow = woDO.getRow("Form_Customizer", searchCriteria);
				 logger.log(Level.FINE,"result row : {0}", wrow);
				 // No stored row for this field means it is new, so a row carrying the form name
				 // and field name is built and added to dobj.
				 if (wrow == null) {
					 wrow = new Row("Form_Customizer");
					 wrow.set("FORM_NAME", workorderFormName);
					 wrow.set("FIELD_NAME", fName);
					 // booleanValue() throws NullPointerException if the Filter leaves a flag
					 // unset, which sends control to the catch before anything is written.
					 wrow.set("MANDATORY",fl.getMandatory().booleanValue());
					 wrow.set("EDIT", fl.getEdit().booleanValue());
					 wrow.set("VIEWABLE", fl.getView().booleanValue());
					 logger.log(Level.FINE,"Adding new row");
					 dobj.addRow(wrow);
				 }
				 else {
					 wrow.set("MANDATORY",fl.getMandatory().booleanValue());
					 wrow.set("EDIT", fl.getEdit().booleanValue());
					 wrow.set("VIEWABLE", fl.getView().booleanValue());
					 logger.log(Level.FINE,"Updating existing row");
					 woDO.updateRow(wrow);
				 }
				 Row crow = null;

				 // Only mandatory fields are copied to CloseRequest. A field submitted as not
				 // mandatory keeps whatever CloseRequest row it already has, since nothing here
				 // clears MANDATORY there.
				 if (fl.getMandatory()) {
					 searchCriteria = new Criteria(new Column("Form_Customizer", "FIELD_NAME"), fName, 0);
					 logger.log(Level.FINE,"checking for field "+fName);
					 crow = crDO.getRow("Form_Customizer", searchCriteria);
					 logger.log(Level.FINE,"result row : {0}", crow);
					 if (crow == null) {
						 crow = new Row("Form_Customizer");
						 crow.set("FORM_NAME", closeRequestFormName);
						 crow.set("FIELD_NAME", fName);
						 crow.set("MANDATORY", true);
						 // A new CloseRequest row is mandatory but neither editable nor viewable.
						 // An existing row only has MANDATORY forced to true and keeps its other
						 // flags.
						 crow.set("EDIT", false);
						 crow.set("VIEWABLE", false);
						 logger.log(Level.FINE,"Adding new row for closeRequest");
						 dobj.addRow(crow);
					 }
					 else {
						 crow.set("MANDATORY",true);
						 logger.log(Level.FINE,"Updating existing row for closeRequest");
						 crDO.updateRow(crow);
					 }
				 } // if mandatory
			 } // while
			 // New rows are persisted with add and changed rows with update, so no row is inserted
			 // twice. All three writes come after the loop, so a failure inside the loop writes
			 // nothing.
			 dobj = pr.add(dobj);
			 pr.update(crDO);
			 pr.update(woDO);
			 logger.log(Level.FINE,"updating DO : "+dobj+crDO+woDO);

			 WorkOrderUtil.getInstance().setFields(request);	 //Get all the fields of the WorkOrderForm

				ServiceDeskUtil.getInstance();
				ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.request.formcustom.success"));
         request.setAttribute("success","true");

				 // The submitted form is exposed as WorkOrderForm, and the SavedFilter and
				 // reqPreview flags mark this page as the preview shown after a save.
				 request.setAttribute("WorkOrderForm",aform);
				 request.setAttribute("SavedFilter","true");
				 request.setAttribute("reqPreview","true");
		 } // try

		 catch (Exception e){
		 	logger.log(Level.SEVERE, "SaveFilterAction: in exception block #######\n"+e);
		 	return(mapping.findForward("reqFormCustom" ));
		 }

		   WorkOrderForm f     = (WorkOrderForm) form;

       Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);

       logger.log(Level.INFO," LoggedInUserID "+userID);

      //Get all the worlList for the select box -- Levels, Status, Modes, Priorities
			//Levels    
      ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().levelDefinition(), request,"levelArrayList");

      //Status   
      ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().statusDefinition(), request,"statusArrayList");

      //Modes       
      ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().modeDefinition(), request,"modeArrayList");

      //Categories
      request.setAttribute("categoryArrayList",WorkOrderUtil.getInstance().getCategoryAsList());

      //Priorities        
      ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().priorityDefinition(), request,"priorityArrayList");

      Hashtable wsHash = new Hashtable();

      // For requesters, the SHOWWSOFREQINSS default decides the workstation list. True limits it
      // to workstations whose SystemInfoRequester owner is the logged-in user, and false shows
      // all. Without a DefaultConfigValue table the map stays empty.
      if(request.getSession().getAttribute("userType").equals("Requester")){
             Criteria associatedAssetsCrit = null;
             DataObject defaultConfigDO = ResourcesUtil.getInstance().getPersistenceRemote().get("DefaultConfigValue", associatedAssetsCrit);
             if(defaultConfigDO.containsTable("DefaultConfigValue")){
                     boolean showWSAssocToRq = ((Boolean)defaultConfigDO.getFirstValue("DefaultConfigValue","SHOWWSOFREQINSS")).booleanValue();
                     if(showWSAssocToRq){
                             associatedAssetsCrit = new Criteria(new Column("SystemInfoRequester","ASSOCIATEDOWNERID"),userID,0,false);
                             Iterator wsRows = ResourcesUtil.getInstance().getPersistenceRemote().get(java.util.Arrays.asList(new String[]{"SystemInfo","SystemInfoOwner","SystemInfoRequester"}), associatedAssetsCrit).getRows("SystemInfo");
                             while(wsRows.hasNext()){
                                     Row wsRow = (Row)wsRows.next();
                                     // Keys are WORKSTATIONID and values are WORKSTATIONNAME; a
                                     // repeated ID keeps the last name read.
                                     wsHash.put(wsRow.get("WORKSTATIONID"), wsRow.get("WORKSTATIONNAME"));
                             }
                     }			     
                     else{
                             wsHash = ServiceDeskUtil.getInstance().getAllWorkstation();
                     }
             }
      }
      if(request.getSession().getAttribute("userType").equals("Technician")){
             wsHash = ServiceDeskUtil.getInstance().getAllWorkstation();
      }
      // An empty map gets one placeholder entry keyed 0 holding the localized no-workstation text,
      // and noWS tells the page there is none. This key matches setWorkstationID("0") below.
      if(wsHash.size() <= 0){
              request.setAttribute("noWS","true");
              wsHash.put(new Integer(0),ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.viewrequest.noworkstation"));
      }
      ServiceDeskUtil.getAsArrayList(wsHash, request,"wsArrayList");
      Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
            
      if(udfVector != null && udfVector.size() > 0){
         request.setAttribute("UDFProp",udfVector);
      }

      //Get the default status
      Integer statusID = WorkOrderUtil.getInstance().getDefaultStatus();

      // Each default is copied into the form as a string only when one exists, so a null default
      // leaves the submitted value in place.
      if(statusID != null){
               f.setStatus(statusID.toString());
      }
      //Get the default priority
      Integer priorityID = WorkOrderUtil.getInstance().getDefaultPriority();

      if(priorityID != null){
               f.setPriority(priorityID.toString());
      }
      //Get the default category
      Integer categoryID = WorkOrderUtil.getInstance().getDefaultCategory();

      if(categoryID != null){
               f.setCategory(categoryID.toString());
      }
       //Get the default level
      Integer levelID = WorkOrderUtil.getInstance().getDefaultLevel();

      if(levelID != null){
               f.setLevel(levelID.toString());
      }
      //Get the default mode
      Integer modeID = WorkOrderUtil.getInstance().getDefaultMode();

      if(modeID != null){
               f.setModeID(modeID.toString());
      }

      // The requester shown is the reqID already in the form when it is non-empty, otherwise the
      // logged-in user. new Long throws NumberFormatException for non-numeric text, and this line
      // is outside the try.
      Long locUserID = null;
      if(f.getReqID() != null && !f.getReqID().equals("")){
               locUserID = new Long(f.getReqID());
      }
      else{
               locUserID = userID;
      }

      //If the logged in user is requester then display the requester details in the jsp
      if(request.getSession().getAttribute("userType").equals("Requester")){

               // Requesters always see themselves. Their reqID, name, department and contact
               // number come from the logged-in user and override any submitted reqID, while
               // technicians get locUserID.
               f.setReqID(userID.toString());

               String userName = ServiceDeskUtil.getInstance().getUserName(userID);

               f.setReqName(userName);
               f.setLocation(ServiceDeskUtil.getInstance().getUserDeptName(userID));
               f.setContactNumber(ServiceDeskUtil.getInstance().getUserContactNumber(userID));
      }
      else if(request.getSession().getAttribute("userType").equals("Technician")){
              f.setReqID(locUserID.toString());
      }

			// Preselects the workstation entry keyed 0.
			f.setWorkstationID("0");
			request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));

		// The saveButton check only logs; the choice of forward depends solely on
		// savePreviewButton.
		if(request.getParameter("saveButton")!=null){
			logger.log(Level.INFO,"---->>>>> SAVE parameter = {0}", request.getParameter("saveButton"));
		}else{
			logger.log(Level.INFO,"---->>>>> SAVE not found");
		}
		
		if(request.getParameter("savePreviewButton")!=null){
			logger.log(Level.INFO,"---->>>>> SAVEPREVIEW parameter = {0}", request.getParameter("savePreviewButton")); 
			logger.log(Level.INFO,"---->>>>> forwarding to saveNPreview");
			 
			// When savePreviewButton is present the action forwards to saveNPreview. Otherwise it
			// falls through to reqFormCustom, the same forward used when saving fails.
			return(mapping.findForward("saveNPreview" ));
			
		}else{
			logger.log(Level.INFO,"---->>>>> SAVEPREVIEW not found");
		}
		
		
       return(mapping.findForward("reqFormCustom" ));
    }

}
