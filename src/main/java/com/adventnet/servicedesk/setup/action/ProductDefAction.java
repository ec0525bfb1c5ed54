/*
 * Runs the admin page for product definitions: it lists, edits, deletes, adds and updates rows of
 * ComponentDefinition together with their user-defined Product_Fields values. execute reads
 * request parameters and the form's button fields and takes one branch. An id plus a mode means
 * edit or delete, an add button means insert, and cancel or popup are handled next; if neither
 * update button is null, the product is saved. Inserts and updates go through addProductInfo and
 * saveProductInfo inside a user transaction that execute begins and commits, and rolls back in its
 * catch blocks; getProductDetails supplies the current row and setProductInfoInForm copies it into
 * the form. Unless a popup path returns early, every request ends by storing the chosen view, the
 * list-view data and the user-defined fields, then forwarding to productPage.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.product.util.ProductUtil;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.setup.form.ProductDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action with no per-request fields; everything a request needs travels through the
 * ProductDefForm and request or session attributes.
 */
public class ProductDefAction extends Action{
    
    private static Logger logger = Logger.getLogger(ProductDefAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.log(Level.INFO, "Inside ProductDefAction ......... ");
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        HttpSession session = request.getSession();
        // Compared with the string "true" further down; on a first login, saves and adds show the
        // generic success message and a saved product is not reloaded into the list view.
        String isFirstLogin = (String) session.getAttribute("isFirstLogin");
        ProductDefForm f = (ProductDefForm)form;
        try{
            // A failed currency lookup does not stop the request; the page falls back to "$".
            request.setAttribute("currency", ServiceDeskUtil.getInstance().getDefaultCurrency());
        }
        catch(Exception e){ 
            request.setAttribute("currency", "$");
            String msg = "Exception while trying to get default currency. Hence using \"$\" as default currency.";
            logger.log(Level.SEVERE, msg, e);
        }
      
        // The form's item id is the product id used by the update branch; it is parsed with new
        // Integer, so a blank or non-numeric value raises NumberFormatException, which the update
        // branch's generic catch reports as a save failure.
        String productID = f.getItemID();
        logger.log(Level.FINEST, "productID : {0}", productID);
        // Each button field is non-null only when that button was submitted, and execute branches
        // on null tests alone, not on the values.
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
        String addNew = f.getAddNew();
        logger.log(Level.FINEST, " addNew : {0}", addNew);
        String popup = request.getParameter("popup");
        logger.log(Level.FINEST, "popup : {0}", popup);
        // The list view is the default; a toShowView of addForm opens the detail form instead, and
        // later branches may still overwrite divToShow.
        String divToShow="listView";
        String toShowView= request.getParameter("toShowView");
        if(toShowView != null && toShowView.equals("addForm"))
        	divToShow = "detView"; 

        try{
            // Failing to load the component types only adds a failure message, so the rest of the
            // page still renders.
            ServiceDeskUtil.getAsArrayList(ProductUtil.getInstance().getAllComponentType(), request, "componentTypeArrayList");
        }
        catch(Exception e){
            String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.listproducttype.defaulterror");
            logger.log(Level.SEVERE, message, e);
            ServiceDeskUtil.addFailureMessage(request, message, true);
        }
        f.setToShow(null);
        String prodID = request.getParameter ("id");
        String mode = request.getParameter("mode");
        // A request carrying both id and mode takes the edit or delete path and ignores every
        // button field; an unknown mode does nothing here.
        if(prodID!=null && mode!=null)
        {
        	if(mode.equals ("edit"))
        	{
            	 try{
                    	// Fills the form from the stored product; new Integer throws
                    	// NumberFormatException for a non-numeric id, which lands in the generic
                    	// catch below.
                    	setProductInfoInForm(new Integer(prodID), form, request);
                        String toShow = request.getParameter("toShow");
                        // The literal string "null" is treated like an absent toShow parameter.
                        if(toShow != null && !toShow.equals("") && !toShow.equals("null"))
                            f.setToShow(toShow);
                        else
                            f.setToShow(null);
                    	divToShow = "detView";
            	}
            	catch(ServiceDeskException sde){
            		Hashtable ht = new Hashtable();
            		ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
            		AdminUtil.handleException(sde.getErrorCode(), request , ht);
            		logger.log(Level.SEVERE, "Exception while fetching the product details ", sde);
            	}
            	catch(DataAccessException dae){
                    Hashtable ht = new Hashtable();
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                    AdminUtil.handleException(dae.getErrorCode(), request , ht);
            		logger.log(Level.SEVERE, "Exception while fetching the product details ", dae);
            	}
            	catch(Exception e){
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")), true);
            		logger.log(Level.SEVERE, " Exception while trying to get the product details : ", e);
            	}
        	}
        	else if(mode.equals ("delete"))
        	{
                 	try
                        {
                            // Deletes the ComponentDefinition rows selected by a criteria on
                            // COMPONENTID and the requested id; no user transaction is begun
                            // around this delete.
                            ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("ComponentDefinition","COMPONENTID"), new Integer(prodID),0));
                            ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                        }
                        catch(DataAccessException dae)
                        {
                            logger.log(Level.SEVERE, "Exception occurred while deleting product.", dae);
                            Hashtable ht = new Hashtable();
                            ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                            // Maps the referenced-row error name to its own message, used when
                            // other rows still point at this product.
                            ht.put("ER_ROW_IS_REFERENCED", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                            ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                            AdminUtil.handleException(dae.getErrorCode(),request,ht);
                       }
                        catch(Exception e){
                            logger.log(Level.SEVERE, "Exception occurred while deleting product.", e);
                            ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")), true);
        	  	}
        	}
        }
        else if(updateButton == null && updateAndAddNew == null){
            if(addButton != null || addAndAddNew != null)
            {
                DataObject addedCatg = null;
                try
                {
                    // Begin, insert, commit; the form is cleared only after the commit returns, so
                    // on failure the catch blocks redisplay the values the user typed.
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    addedCatg = addProductInfo(form);
                    ResourcesUtil.getInstance().getUserTransaction().commit(); 
                    setFormValuesNull(f);
                    // Id of the new product, read from the DataObject that add returned.
                    Integer itID = (Integer)addedCatg.getFirstValue("ComponentDefinition", "COMPONENTID");
                    if(addAndAddNew != null)
                        divToShow = "detView";
                    // An addNew value of "true" marks an add made from the popup: it can link the
                    // chosen vendor and then closes the popup instead of showing the admin page.
                    if(addNew != null && addNew.equals("true"))
                    {
                        String vendorStr = f.getVendorID();
                        System.out.println(" vendorStr "+ vendorStr );
                        if( vendorStr != null && !vendorStr.equals(""))
                        {
                            // The product row is already committed before this second transaction
                            // begins, so the vendor link is written on its own.
                            DataObject compVendorDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                            Row compVendorRow  = new Row("ComponentVendor");
                            compVendorRow.set("COMPONENTID", itID);
                            // A non-numeric vendor id throws NumberFormatException here, which the
                            // generic catch below turns into an add failure message.
                            compVendorRow.set("VENDORID", new Long(vendorStr));
                            String price = f.getPrice();
                            System.out.println(" price "+ price );
                            if(price!=null && !price.equals(""))
                                compVendorRow.set("COMPONENTPRICE", ServiceDeskUtil.getDouble2Dec(new Double(price)));
                            compVendorDO.addRow(compVendorRow);
                            ResourcesUtil.getInstance().getUserTransaction().begin();
                            ResourcesUtil.getInstance().getPersistenceRemote().add(compVendorDO);
                            ResourcesUtil.getInstance().getUserTransaction().commit();
                        }
                        // setFormValuesNull cleared the item id above, so the new id is put back
                        // for the popup page to read.
                        f.setItemID(itID.toString());
                        request.setAttribute("closeWindow","true");
                        return mapping.findForward("productPopUpPage");
                    }
                }
                catch(DataAccessException dae){
                	  // Rolls back the open transaction, then maps the duplicate,
                	  // missing-reference and null-value error names to add-failure messages with
                	  // Default_Message as fallback.
                	  ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Product.");
                    Hashtable ht = new Hashtable();
                    ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                    ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                    ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                    AdminUtil.handleException(dae.getErrorCode(),request,ht);
                    logger.log(Level.SEVERE, "Exception while adding the product details ", dae);
                    
                    // After a failed add the detail form stays open with the entered values; the
                    // popup path instead returns to the popup with addNew kept as "true".
                    divToShow = "detView";
                    if(addNew != null && addNew.equals("true"))
                    {
                        f.setAddNew("true");
                        return mapping.findForward("productPopUpPage");
                    }
                }
                 catch(Exception e){
                 	ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Product.");
                     ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")), true);
                	logger.log(Level.SEVERE, " Exception while adding the product details : ", e);                  
                    divToShow = "detView";
                    if(addNew != null && addNew.equals("true"))
                    {
                        f.setAddNew("true");
                        return mapping.findForward("productPopUpPage");
                    }
                }
                // addedCatg is set as soon as addProductInfo returns; on a first login or with
                // add-and-add-new the generic success message is shown, otherwise a message about
                // associating vendors.
                if(addedCatg != null){
                	if((isFirstLogin !=null && isFirstLogin.equals("true")) || addAndAddNew != null){
                		if((isFirstLogin != null && isFirstLogin.equals("true")) || addAndAddNew != null){
                                    ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                                }
                    }
                    else{
                    	ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.addproduct.associatevendor") );
                    	
                    }
                }
                // Clears both add buttons on the form so they don't read as pressed the next time
                // this form is used.
                f.setAddButton(null);
                f.setAddAndAddNew(null);
            }
            else if(cancel != null)
            {
            	// Cancel empties the product fields and leaves divToShow at its earlier value.
            	f.setCancel(null);
                setFormValuesNull(f);
            }
            else if(popup != null && popup.equals("true"))
            {
                // Opens an empty popup form with addNew set to "true", so the add submitted from
                // it takes the popup path above.
                f.setAddNew("true");
                return mapping.findForward("productPopUpPage");
            }
        } 
        else{
            try{
        	// Update: the transaction covers fetching the product (which throws
        	// ServiceDeskException if it no longer exists) and saving it; productName is set for
        	// the page before the save.
        	ResourcesUtil.getInstance().getUserTransaction().begin();
                DataObject componentDO = getProductDetails(new Integer(productID));
                if(componentDO.containsTable("ComponentDefinition"))
                    request.setAttribute("productName",(String)componentDO.getFirstValue("ComponentDefinition", "COMPONENTNAME"));
               
        	saveProductInfo(new Integer(productID),form);
        	ResourcesUtil.getInstance().getUserTransaction().commit();
        	// Same message rule as for adds: first login or update-and-add-new get the generic
        	// save message, otherwise a message about associating vendors.
        	if((isFirstLogin!=null && isFirstLogin.equals("true")) || updateAndAddNew != null){
        		if((isFirstLogin != null && isFirstLogin.equals("true")) || updateAndAddNew != null){
                            ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
                        }    	
        	} 
        	
        	else{
        		ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.saveproduct.associatevendor"));
        	}
        	
        	setFormValuesNull(f);
        	// Update-and-add-new opens an empty detail form; otherwise, unless on a first login,
        	// the saved product is reloaded so the vendor list and product attributes reach the
        	// request, and the form is then cleared again for the list view.
        	if(updateAndAddNew != null)
        		divToShow = "detView";
        	else
        	if(isFirstLogin == null || !isFirstLogin.equals("true"))
        	{
        		setProductInfoInForm(new Integer(productID), form, request);
        		divToShow = "listView";
        		f.setToShow(null);
        		setFormValuesNull(f);
        	}
        }
        catch(ServiceDeskException sde){
        	// Rolls back and maps the no-data error name, raised when the product vanished before
        	// the save, to a save-failure message.
        	ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Product : "+productID);
        	Hashtable ht= new Hashtable();
            ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
            ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
        	AdminUtil.handleException(sde.getErrorCode(),request,ht);
        	logger.log(Level.SEVERE, "Exception while saving the product.", sde);
        	divToShow = "detView";
        }
        catch(DataAccessException dae){
        	ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Product : "+productID);
            Hashtable ht = new Hashtable();
            ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
            ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
            ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
            ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")));
            AdminUtil.handleException(dae.getErrorCode(),request,ht);
        	logger.log(Level.SEVERE, "Exception while saving the product details ", dae);
          // Keeps the product id on the request so the failed form can be shown again for the same
          // product.
          request.setAttribute("productID",productID);
            divToShow = "detView";
            
        }
        catch(Exception e){
        	ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Product : "+productID);
            ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")), true);
        	logger.log(Level.SEVERE, " Exception while saving the product details : ", e);
          request.setAttribute("productID",productID);
            divToShow = "detView";
        }
        // Clears both update buttons so they don't read as pressed the next time this form is
        // used.
        f.setUpdateButton(null);
        f.setUpdateAndAddNew(null);
    }
    // Reached by every branch that did not return early; the page uses it to choose between the
    // list and the detail view.
    f.setDivToShow(divToShow);
      try {
     // Loads the product list-view data; a failure here only adds a message.
     AdminUtil.getInstance().setCVToRequest("product", request);
} catch (Exception dae) {
    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.product")), true);
            logger.log(Level.SEVERE, " Exception while trying to get the products List.", dae);
}
    try{
        Vector udfFields = null ;
        // In edit mode the user-defined fields are loaded with this product's values; otherwise
        // only the field definitions are loaded.
        if(prodID != null && mode != null && mode.equals("edit")){
            udfFields = ServiceDeskUtil.getInstance().getUDFWithProduct("Product_Fields",prodID);
        }
        else{
            udfFields = ServiceDeskUtil.getInstance().getUserDefinedFields("Product_Fields");
        }
        System.out.println("The product fields are "+udfFields);
        // The attribute is set only when at least one user-defined product field exists.
        if(udfFields.size() >0){
            request.setAttribute("productUDFProps",udfFields);
        }
     }
    catch(Exception e){
         ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.addproduct.failure.udf"), true);
         logger.log(Level.SEVERE,"Error while fetching the Products User Defined fields : ",e); 
    }
    return mapping.findForward("productPage");
  } 
    
    /**
     * Builds one new ComponentDefinition row from the form, adds the user-defined field rows when
     * any are defined, and persists them with a single add; it begins no transaction itself, so
     * execute must begin one before calling and commit after. Blank or non-numeric warranty years,
     * warranty months or component type throw NumberFormatException before anything is written.
     */
    private DataObject addProductInfo(ActionForm form) throws Exception{
        logger.entering("ProductDefAction", "addProductInfo", new Object[]{form});
        ProductDefForm f = (ProductDefForm) form;
        String componentName = f.getName();
        logger.log(Level.FINEST, "componentName : {0}", componentName);
        String description = f.getDescription();
        logger.log(Level.FINEST, "description : {0}", description);
        String componentType = f.getComponentType();
        String partNo = f.getPartNo();
        String wy = f.getWarrantyYears();
        String wm = f.getWarrantyMonths();

	Integer warrantyPeriod = null;

	// warranty period is stored in months
	warrantyPeriod = new Integer(12*Integer.parseInt(wy) + Integer.parseInt(wm));
	
	String prodCode = f.getProductCode();
	String unitPrice = f.getUnitPrice();
        DataObject addProdDO = null;
        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row componentRow = new Row("ComponentDefinition");
        componentRow.set("COMPONENTNAME", componentName); 
        componentRow.set("COMPONENTTYPEID",new Integer(componentType));
	componentRow.set("PARTNO", partNo);
        componentRow.set("COMMENTS", description);
	componentRow.set("WARRANTY_PERIOD", warrantyPeriod);
        componentRow.set("PRODUCT_CODE", prodCode);
	System.out.println("Unit Price is :: -"+unitPrice+"-");
        // A null or empty unit price leaves UNIT_PRICE unset on the new row.
        if(unitPrice!=null && !unitPrice.equals(""))
            componentRow.set("UNIT_PRICE", new Double(unitPrice));
        dobj1.addRow(componentRow);
        System.out.println("This is the dataobject before service desk"+dobj1);
        Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Product_Fields");
        System.out.println("This is the vector udfVector"+udfVector);
        if(udfVector.size() >0){
            // The row's COMPONENTID value is passed so the user-defined field rows can refer to
            // the new product; the last argument is true here and false in saveProductInfo.
            dobj1 = ServiceDeskUtil.getInstance().insertUDFProps(f,dobj1,componentRow.get("COMPONENTID"),udfVector,"Product_Fields",true);
        }
        System.out.println("This is the dataobject after service desk"+dobj1);
        // add returns the persisted DataObject, from which execute reads the new COMPONENTID.
        addProdDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
        logger.exiting("ProductDefAction", "addProductInfo", addProdDO);
        return addProdDO;
    }
    /**
     * Copies a stored product into the form: name, manufacturer, type, part number, description,
     * warranty split into years and months, product code and unit price, then sets up the vendor
     * list and loads the user-defined field values. getProductDetails throws ServiceDeskException
     * when the product is missing, so callers catch that to report no data.
     */
    private void setProductInfoInForm(Integer productID, ActionForm form, HttpServletRequest request) throws Exception{
    	logger.entering("ProductDefAction", "setProductInfoInForm", new Object[]{productID, form, request});
        ProductDefForm f = (ProductDefForm) form;
        DataObject componentDO = getProductDetails(productID);
        if(!componentDO.isEmpty() && componentDO.containsTable("ComponentDefinition")){
            Row componentRow = componentDO.getFirstRow("ComponentDefinition");
            f.setItemID(productID.toString());
            String compName = (String)componentRow.get("COMPONENTNAME");
            f.setName(compName);
            f.setManufacturer((String)componentRow.get("MANUFACTURERNAME"));
            // COMPONENTTYPEID is cast to Integer; getProductDetails adds that column to the query
            // explicitly so it is present.
            f.setComponentType(((Integer)componentRow.get("COMPONENTTYPEID")).toString());	
            f.setPartNo((String)componentRow.get("PARTNO"));
            f.setDescription((String)componentRow.get("COMMENTS"));

	    Integer wp = (Integer)componentRow.get("WARRANTY_PERIOD");
	    String warrantyYears = null, warrantyMonths = null;
	    // Splits the stored month count back into two fields, e.g. 27 gives 27/12 = 2 years and
	    // 27%12 = 3 months; a null period leaves both fields null.
	    if(wp != null) {
		int y = wp.intValue()/12;
		int m = wp.intValue()%12;
		warrantyYears = y+"";
		warrantyMonths = m+"";
	    }

	    f.setWarrantyYears(warrantyYears);
	    f.setWarrantyMonths(warrantyMonths);

	    String prodCode=(String)componentRow.get("PRODUCT_CODE");
	    f.setProductCode(prodCode);
	    Double unitPrice = (Double)componentRow.get("UNIT_PRICE");
	    if(unitPrice != null) {
                // The price goes back as the double's string form, e.g. 12.5 becomes "12.5".
                f.setUnitPrice(unitPrice.doubleValue()+"");
            }
            setCompVendorDetails(request, productID, compName);
        }
        // Set even when no row was copied, so the page always knows which product was requested.
        request.setAttribute("productID",productID);

       Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Product_Fields");
       if(udfVector.size() > 0){
           ServiceDeskUtil.getInstance().setUDFColumProduct("Product_Fields",udfVector,productID,(UDFForm)form);
       }
       logger.exiting("ProductDefAction", "setProductInfoInForm");
	}

    /**
     * Puts the product name, id and module on the request and builds the component-vendor table
     * model for this product, showing either the range from the FROM_INDEX and TO_INDEX request
     * attributes or the model's own start and end. Errors are logged and shown as a failure
     * message but not rethrown, so the edit form still loads without the vendor list.
     */
    private void setCompVendorDetails(HttpServletRequest request, Integer id, String compName) throws Exception {
        request.setAttribute("productName",compName);
        request.setAttribute("productID",id);
        request.setAttribute("module","product");
        try {
            logger.log(Level.FINE, "IS_FIRST ------- "+request.getAttribute("IS_FIRST"));
            logger.log(Level.FINE, "FROM_INDEX ------- "+request.getAttribute("FROM_INDEX"));
            logger.log(Level.FINE, "TO_INDEX ------- "+request.getAttribute("TO_INDEX"));
            SelectQueryUtil cv = SelectQueryUtil.getInstance();
            CVTableModelImpl model = ( CVTableModelImpl)(Object)cv.getComponentVendorCVModel(id,null);
            logger.log(Level.FINE, "modeeeeel : "+model);

            if(model != null)
            {
                request.setAttribute("compVendorList",model);
            }

            // Both indices are read as strings and parsed with new Long; only FROM_INDEX decides
            // which branch runs.
            String startIndex = (String)request.getAttribute("FROM_INDEX");
            String endIndex = (String)request.getAttribute("TO_INDEX");
            if(startIndex!=null)
            {
                logger.log(Level.FINE, "Setting range "+startIndex+"<-->"+endIndex);
                model.showRange(new Long(startIndex),new Long(endIndex));
            }
            else
            {
                logger.log(Level.FINE, "startIndex - "+model.getStartIndex());
                logger.log(Level.FINE, "endIndex - "+model.getEndIndex());
                model.showRange(model.getStartIndex(),model.getEndIndex());
            }
        }
        catch(Exception e) {
            String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.productvendor.retrieve.failure.defaulterror");
            logger.log(Level.SEVERE, msg, e);
            ServiceDeskUtil.addFailureMessage(request, msg, true);
          }
    }
    /**
     * Applies the form's values to the product's current DataObject and writes it with update;
     * like addProductInfo it relies on execute's transaction. Warranty years and months must parse
     * as integers, and the product must exist, else getProductDetails throws ServiceDeskException.
     */
    private DataObject saveProductInfo(Integer productID, ActionForm form) throws Exception{
        logger.entering("ProductDefAction", "saveProductInfo", new Object[]{productID, form});
        ProductDefForm f= (ProductDefForm)form;
        String componentName=f.getName();
        logger.log(Level.FINEST, "componentName : {0}", componentName);
        String description=f.getDescription();
        logger.log(Level.FINEST, "description : {0}", description);
	f.getManufacturer();
	String componentType=f.getComponentType();
        String partNo=f.getPartNo();

	String warrantyYears =f.getWarrantyYears(), warrantyMonths =f.getWarrantyMonths();
	// Same conversion as on add: years times 12 plus months, e.g. "1" and "6" give 18.
	int y = Integer.parseInt(warrantyYears)*12, m=Integer.parseInt(warrantyMonths);
        Integer warrantyPeriod = new Integer(y + m);

	String unitPrice = f.getUnitPrice();
	String prodCode = f.getProductCode();

        // Loading the current DataObject means update receives rows that already exist rather than
        // new rows.
        DataObject prodDO_before = getProductDetails(productID);
        logger.log(Level.FINEST, "The product details before updation is {0}", prodDO_before);
        if(prodDO_before.containsTable("ComponentDefinition")){
            prodDO_before.set("ComponentDefinition", "COMPONENTNAME", componentName);
            prodDO_before.set("ComponentDefinition", "WARRANTY_PERIOD", warrantyPeriod);
            prodDO_before.set("ComponentDefinition", "PRODUCT_CODE", prodCode);
            // A blank unit price leaves the stored price as it was instead of clearing it.
            if(unitPrice!=null && !unitPrice.equals(""))
                prodDO_before.set("ComponentDefinition", "UNIT_PRICE", new Double(unitPrice));
            prodDO_before.set("ComponentDefinition", "COMPONENTTYPEID", new Integer(componentType));
            prodDO_before.set("ComponentDefinition", "PARTNO", partNo);
            prodDO_before.set("ComponentDefinition", "COMMENTS", description);
        }
        System.out.println("The product details after component table"+prodDO_before);
        
        Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Product_Fields");
        if(udfVector.size() >0){
            // Passes the existing product id; false tells insertUDFProps this is an update, as
            // opposed to the true used on add.
            prodDO_before = ServiceDeskUtil.getInstance().insertUDFProps(f,prodDO_before,productID,udfVector,"Product_Fields",false);
        }
        System.out.println("The product details after Service desk utils"+prodDO_before);
        DataObject prodDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(prodDO_before);
        logger.exiting("ProductDefAction", "saveProductInfo", prodDO_after);
        return prodDO_after;
    }
    
    /**
     * Starts from the shared component select query, narrows it to one COMPONENTID, adds the type
     * and Product_Fields.PRODUCTID columns, and fetches. An empty result throws
     * ServiceDeskException carrying the ER_NO_DATA_EXISTS error code, which the catch blocks in
     * execute map to a no-data message.
     */
    private DataObject getProductDetails(Integer productID) throws Exception{
        logger.entering("ProductDefAction", "getProductDetails", productID);
        Criteria criteria=null;
        Criteria criteria1=null;
        criteria1 = new Criteria(new Column("ComponentDefinition","COMPONENTID"),productID,0);
        SelectQuery prodata  = AdminSelectQueryUtil.getInstance().getComponentSelectQuery(); 
        criteria = prodata.getCriteria();
        // Criteria.and is called only when the base query already has a criteria, so any filter it
        // carries is kept.
        if(criteria == null)
            criteria = criteria1;
        else
            criteria = criteria.and(criteria1);
        prodata.setCriteria(criteria);
        prodata.addSelectColumn(new Column("ComponentDefinition","COMPONENTTYPEID"));
        // Selecting Product_Fields.PRODUCTID brings the user-defined field row into the same
        // DataObject that saveProductInfo later updates.
        prodata.addSelectColumn(new Column("Product_Fields","PRODUCTID"));
        DataObject prodDO = ResourcesUtil.getInstance().getPersistenceRemote().get(prodata);
        if(!prodDO.isEmpty() && prodDO.containsTable("ComponentDefinition")){
            logger.exiting("ProductDefAction", "getProductDetails", prodDO);
            return prodDO;
        }
        ServiceDeskException sde = new ServiceDeskException("Product does not exist.");
        sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
        throw sde;
    }

    /**
     * Clears the product's data fields, item id included; button fields, addNew, toShow, vendorID,
     * price and the user-defined field values are left as they were.
     */
    private void setFormValuesNull(ProductDefForm f){
            f.setName(null);
            f.setManufacturer(null);
            f.setComponentType(null);
            f.setPartNo(null);
            f.setItemID(null);
            f.setDescription(null);
	    f.setWarrantyYears(null);
	    f.setWarrantyMonths(null);
	    f.setProductCode(null);
	    f.setUnitPrice(null);
	}
	
}
