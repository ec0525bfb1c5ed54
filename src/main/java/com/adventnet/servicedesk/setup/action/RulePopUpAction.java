/*
 * Builds the value-picker popup for a rule criterion. The numeric selVal from the form picks the
 * criterion, and the matching branch either fills a Hashtable of choices or reads a user-defined
 * field's pick list. The choices go onto the request as itemArrayList. When choices exist the
 * selectBox forward is used, otherwise textBox. That forward's path then gets the criterion label
 * and the caller's element1, element2, from and mode parameters as a query string, and a new
 * ActionForward with that path is returned.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.product.util.ProductUtil;
import com.adventnet.servicedesk.setup.form.RulePopUpForm;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.Hashtable;
import java.util.Map;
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

public class RulePopUpAction extends Action{

	private static Logger logger = Logger.getLogger(RulePopUpAction.class.getName());
	
	/**
	 * Fetched once in the constructor; used for the user, department and technician lists.
	 */
	private ServiceDeskUtil sdUtil = null; 
	
  public RulePopUpAction() throws Exception{
  	sdUtil = ServiceDeskUtil.getInstance();
  }
  	 
	 public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		logger.log(Level.INFO,"Inside RulePopUpAction ......... ");
		RulePopUpForm f = (RulePopUpForm) form;
		String selVal = f.getSelVal();
		logger.log(Level.INFO," selVal : {0}", selVal);
		String criteria = null;
		// Stays textBox unless a branch below finds a non-empty list of choices.
		String popup = "textBox";
		
		String element1 = request.getParameter("element1");
		String element2 = request.getParameter("element2");
		String from = request.getParameter("from");
		String mode = request.getParameter("mode");
		
		// Passed through unchanged onto the returned path; a missing parameter becomes the text
		// null by string concatenation.
		String urlStr = "&element1="+element1+"&element2="+element2+"&from="+from+"&mode="+mode;
		System.out.println(" urlStr "+urlStr);
		try{
			
			if(selVal != null && !selVal.equals("")){
				
				// A non-numeric selVal throws here, and the catch below logs it. The textBox
				// forward is then returned with no query string, since criteria is still null.
				int selValInt = (new Integer(selVal)).intValue();
				logger.log(Level.INFO," selValInt : {0}", new Integer(selValInt));
						
				Hashtable hash = new Hashtable();
        // Read on every request with a selVal, though only the 16 to 31 branch below uses it.
        Vector udfVec = ServiceDeskUtil.getInstance().getUserDefinedFields4BR("WorkOrder_Fields");
				
				// Covers 1 to 15 and 33 upward; the second test already includes 35 to 37. Values
				// with no branch below, such as 8 or 38, leave hash empty and criteria null, so
				// the plain textBox path is returned.
				if((selValInt > 0 && selValInt < 16) || selValInt >=33 || (selValInt >= 35 && selValInt <= 37)){
   
					if(selValInt==1){
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.addrule.criteria.sender");
					}
					else if(selValInt==2){
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.addrule.criteria.recipient");
					}
					else if(selValInt==3){
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.addrule.criteria.cc");
					}
					else if(selValInt==4){
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.title");
					}
					else if(selValInt==5){
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.desc");
					}
					else if(selValInt==6){
	  				hash = sdUtil.getAllUser();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.reqname");
					}
					else if(selValInt==7){
	  				hash = sdUtil.getOrgDepartments();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.dept");
					}
					else if(selValInt==9){
						hash = WorkOrderUtil.getInstance().priorityDefinition();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.priority");
					}
					else if(selValInt==10){
						hash = WorkOrderUtil.getInstance().categoryDefinition();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.category");
					}
					else if(selValInt==11){
						hash = WorkOrderUtil.getInstance().levelDefinition();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.level");
					}
					else if(selValInt==12){
						hash = WorkOrderUtil.getInstance().modeDefinition();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.requests.common.mode");
					}
					else if(selValInt==13){
						hash = WorkOrderUtil.getInstance().statusDefinition();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.ruleaction.status");
					}
					else if(selValInt==14){
						hash = QueueUtil.getInstance().getAllQueues();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.ruleaction.queue");
					}
					else if(selValInt==15){
						hash = sdUtil.getAllTechnician();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.ruleaction.technician");
					}
					else if(selValInt==33){
						hash = WorkOrderUtil.getInstance().popupSubCategoryDefinition();
	          criteria = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.subcategory");
					}
					else if(selValInt==34){
	          criteria = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.item");
						hash = WorkOrderUtil.getInstance().popupItemDefinition();
					}
					else if(selValInt==36){
						hash = CustomersUtil.getInstance().getCompanyList();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.ruleaction.technician");
					}
					else if(selValInt==37){
						hash = ProductUtil.getInstance().getProductList();
	          criteria = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.rule.ruleaction.technician");
					}
					else if(selValInt==35){
						// 35 builds its list straight from a query on ComponentDefinition and uses
						// the fixed label product rather than a resource string.
						hash = DBUtilities.getInstance().getResultAsHashtable("SELECT COMPONENTID, COMPONENTNAME FROM ComponentDefinition");
						criteria = "product";
						logger.log(Level.INFO,"Criteria ..........{0} .......",criteria);
						logger.log(Level.INFO,"Products ..........{0} .......",hash);
					}
				}
				else if( selValInt > 15 && selValInt < 32 ){
					System.out.println(" udfVec "+udfVec);
          // The field description vector is read by position: 1 supplies the label used as
          // criteria, 3 the column names, 5 the field types, 7 a map from column name to pick-list
          // values, and 8 each field's selector number as a string.
          Vector aliasVec = (Vector)udfVec.get(1);
          Vector columnVec = (Vector)udfVec.get(3);
          Vector fieldTypeVec = (Vector)udfVec.get(5);
          Map colNameVsPickListValues = (Map)udfVec.get(7);
          Vector selValueVec = (Vector)udfVec.get(8);
					
					System.out.println(" selValInt "+selValInt);
          for(int i=0;i<aliasVec.size();i++){
						// Each field's selector string is parsed and compared with selValInt; the
						// first match ends the loop through one of the two breaks.
						int tempInt = (new Integer((String)selValueVec.get(i))).intValue() ;
						System.out.println(" tempInt "+tempInt);
						String fieldType = (String)fieldTypeVec.get(i);
						System.out.println(" fieldType "+fieldType);
						if(tempInt == selValInt){
                criteria = (String)aliasVec.get(i);
								System.out.println(" criteria "+criteria);
								
								if(fieldType.equals("Pick List")){
									String colName = (String)columnVec.get(i);
									// A column missing from the map leaves pickListVec null, so
									// the popup stays textBox.
									Vector pickListVec = (Vector)colNameVsPickListValues.get(colName);
									
									// Drop the leading "-" placeholder entry
                  if(pickListVec != null && pickListVec.size() > 0){
                    String temp = (String)pickListVec.get(0);
                    if(temp != null && temp.equals("-")){
                      // For example, a list of -, Low, High becomes Low, High; a list that held
                      // only - becomes empty and leaves the popup as textBox.
                      pickListVec.remove(0);
                    }
									}
									
									if(pickListVec != null && pickListVec.size() > 0){
                    popup = "selectBox";
										ServiceDeskUtil.getAsArrayList(pickListVec, request, "itemArrayList");
									}
									break;
								}
								else if(fieldType.equals("Numeric Field")){
									
									// Numeric fields keep textBox and add propType=long to the
									// query string built at the end.
									urlStr = urlStr+"&propType=long";
									
									System.out.println(" urlStr "+urlStr);
								}
              break;
						}
					}
				}
				

				// hash is still the empty table after the user-defined branch, so this never
				// undoes a selectBox chosen from a pick list.
				if (hash.size() > 0) {
          popup = "selectBox";
          ServiceDeskUtil.getAsArrayList(hash, request, "itemArrayList");
				}
				
				logger.log(Level.INFO," criteria : {0}", criteria);
			}
		}
		catch(Exception e){
			// If the failure came before a label was set, criteria is null and is concatenated as
			// null.
			String message = "Error occured while trying to get "+criteria+"list.";
			logger.log(Level.SEVERE,message,e);
		}
		
		// popup names a forward in the mapping, either textBox or selectBox.
		ActionForward af = mapping.findForward(popup);
		String path = af.getPath();
		if(criteria != null) {
			// Example: selVal 9 with priorities defined gives the selectBox path plus ?criteria=,
			// then the localized priority label, then urlStr. Without a label only the bare path
			// is returned.
			path += "?criteria="+criteria+urlStr;
		}
		ActionForward newAF = new ActionForward(path);
		return(newAF);
	 }
}
