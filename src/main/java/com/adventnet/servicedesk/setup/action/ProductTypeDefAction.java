/*
 * Handles the admin page for product types, kept as rows of the ComponentType table with a name
 * and a description. The execute method routes each request: an id and mode in the query string
 * either load a row into the form for editing or delete it; otherwise the form's update, add and
 * cancel button values choose a branch. Updates and adds run inside a user transaction that is
 * rolled back when anything fails, and each failure becomes a localized message on the request.
 * Whatever branch runs, execute records on the form which view to show, puts the product type list
 * on the request and forwards to productTypePage.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProductTypeDefAction extends Action
{
	private static Logger logger = Logger.getLogger(ProductTypeDefAction.class.getName());

	/**
	 * Each branch catches its own exceptions, so failures in them still end at the productTypePage
	 * forward; only errors outside those try blocks, such as the form cast or a resource lookup,
	 * escape as the declared Exception.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception
    {    
		logger.log(Level.INFO,"Inside ProductTypeDefAction ......... ");
	    // Labels the page with the admin header text from the request's resource bundle.
	    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));		
		// Starts on the list view; branches switch to detView when the detail form must stay open,
		// either for the add-new variants or to redisplay input after a failure.
		String divToShow="listView";
    	SetUpCommonForm f = (SetUpCommonForm) form;
    	// The form's item id names the row an update targets; the edit branch fills it in, so the
    	// following update post carries it back.
    	String productTypeID=f.getItemID();
    	logger.log(Level.FINEST,"productTypeID : {0}",productTypeID);
    	String updateButton=f.getUpdateButton();
    	logger.log(Level.FINEST,"updateButton : {0}",updateButton);
    	String updateAndAddNew=f.getUpdateAndAddNew();
    	logger.log(Level.FINEST,"updateAndAddNew : {0}",updateAndAddNew);
		String cancel=f.getCancel();
    	logger.log(Level.FINEST,"cancel : {0}",cancel);
		String addButton=f.getAddButton();
    	logger.log(Level.FINEST,"addButton : {0}",addButton);		
		String addAndAddNew=f.getAddAndAddNew();
    	logger.log(Level.FINEST,"addAndAddNew : {0}",addAndAddNew);			
		String prodTypeID=request.getParameter("id");
		String mode=request.getParameter("mode");
		// Query-string id and mode take priority over any submitted button. A mode other than edit
		// or delete does nothing and leaves the list view.
		if(prodTypeID!=null && mode!=null)
		{
				if(mode.equals("edit"))
				{	
					try
					{
						// A non-numeric id makes the Integer constructor throw
						// NumberFormatException, which lands in the generic catch below rather
						// than the two specific ones.
						setProductTypeInfoInForm(new Integer(prodTypeID),form,request);
						request.setAttribute("productTypeID",prodTypeID);
						divToShow="detView"; 
					}
					catch(ServiceDeskException sde)
	                {
						// A missing row arrives here with the ER_NO_DATA_EXISTS code set by
						// getProductTypeDetails; the table maps error names to messages, with
						// Default_Message given for any other code, and is handed to
						// AdminUtil.handleException with the exception's code.
						Hashtable ht=new Hashtable();
			             ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.editproducttype.failure.nodata"));
			             ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.editproducttype.failure.defaulterror"));
			             AdminUtil.handleException(sde.getErrorCode(), request, ht);
						 logger.log(Level.SEVERE,"Exception while fetching the product type details ",sde);						
	                }
					catch(DataAccessException dae)
	                {
						Hashtable ht=new Hashtable();
			             ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.editproducttype.failure.defaulterror"));
			             AdminUtil.handleException(dae.getErrorCode(), request, ht);
						 logger.log(Level.SEVERE,"Exception while fetching the product type details ",dae);
	                }
					catch(Exception e)
	                {
						ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.editproducttype.failure.defaulterror"),true);
						logger.log(Level.SEVERE," Exception while trying to get the product type details : ",e);
	                }					
				}//End if(mode.equals("edit"))
				else if(mode.equals("delete"))
	            {		
					try
					{
						// Deletes the ComponentType rows whose COMPONENTTYPEID matches the parsed
						// id; database failures, including the no-data and referenced-row cases,
						// are mapped to messages in the catch below.
						ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("ComponentType", "COMPONENTTYPEID"), new Integer(prodTypeID), 0));
						 ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.deleteproducttype.success"));
					 }	
	                catch(DataAccessException dae)
	                {
						logger.log(Level.SEVERE,"Exception occurred while deleting product type.",dae);						
	                    Hashtable ht = new Hashtable();          
	                    ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.deleteproducttype.failure.nodata"));
	                    ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.deleteproducttype.failure.referenced"));
	                    ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.deleteproducttype.failure.defaulterror"));
	                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
	                } 
	                catch(Exception e)
	                {
						logger.log(Level.SEVERE,"Exception occurred while deleting product type.",e);	
						ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.deleteproducttype.failure.defaulterror"),true);
	                }
				}//End else if(mode.equals("delete"))
		} //End if(prodTypeID!=null && mode!=null)
		else if(updateButton!=null || updateAndAddNew!=null)
		{        	
			// Both update buttons save the same way and differ only in the view afterwards: Update
			// returns to the list, while the add-new variant keeps the detail form open.
			if(updateAndAddNew!=null)        		
			{
				//This is saveAndAddNew.
				divToShow="detView"; 
			}
			try
	        {  
				// The transaction begins before the item id is parsed, so a null or non-numeric id
				// fails inside it and is rolled back by the generic catch.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				// This fetch runs before the save, so productTypeName on the request holds the
				// name as stored before this update, not the new name from the form.
				DataObject prodTypeDO=getProductTypeDetails(new Integer(productTypeID));
				if(prodTypeDO.containsTable("ComponentType"))
				request.setAttribute("productTypeName",(String)prodTypeDO.getFirstValue("ComponentType", "COMPONENTTYPENAME"));
				saveProductTypeInfo(new Integer(productTypeID),form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.success"));
				// Form fields are cleared only after a successful commit; on failure they keep the
				// user's input so the detail view shows it again.
				setFormValuesNull(f);					
			}
			catch(ServiceDeskException sde)
			{
				// Every catch in this branch rolls back first, so that no part of a failed save is
				// left in the open transaction.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of ProductType : "+productTypeID);
				Hashtable ht=new Hashtable();
	             ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.failure.nodata"));
	             ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.failure.defaulterror"));
	             AdminUtil.handleException(sde.getErrorCode(), request, ht);
				logger.log(Level.SEVERE,"Exception while saving the product type.",sde);					
				divToShow="detView"; 
			}
			catch(DataAccessException dae)
	        {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of ProductType : "+productTypeID);
				Hashtable ht=new Hashtable();
	             ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.failure.duplicate"));
	             ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.failure.noreference"));
	             ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.failure.nullvalue"));
	             ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.failure.defaulterror"));
	             AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE,"Exception while saving the product type details ",dae);
				// Putting the id back on the request lets the redisplayed detail form keep
				// pointing at the row being edited.
				request.setAttribute("productTypeID",productTypeID);
				divToShow="detView"; 
	        } 
	        catch(Exception e)
	        {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of ProductType : "+productTypeID);
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.saveproducttype.failure.defaulterror"),true);
				logger.log(Level.SEVERE," Exception while saving the product type details : ",e);
				request.setAttribute("productTypeID",productTypeID);
				divToShow="detView"; 
	        }
	        // Button values are cleared whatever the outcome, so if this form instance is used
	        // again it will not take the update branch a second time.
	        f.setUpdateButton(null);
        	f.setUpdateAndAddNew(null);
		}
		else if(addButton!=null || addAndAddNew!=null)
		{        	
			// As with update, the add-new variant keeps the detail form open for entering another
			// product type.
			if(addAndAddNew!=null)        		
			{
				//This is saveAndAddNew.
				divToShow="detView"; 
			}
		    // Stays null when addProductTypeInfo throws, which is what the success check after the
		    // try block relies on.
		    DataObject addedMod=null;
		    try
	        {
				ResourcesUtil.getInstance().getUserTransaction().begin();
				addedMod=addProductTypeInfo(form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
			}
		    catch(DataAccessException dae)
	        {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
				Hashtable ht=new Hashtable();
	             ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.addproducttype.failure.duplicate"));
	             ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.addproducttype.failure.noreference"));
	             ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.addproducttype.failure.nullvalue"));
	             ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.addproducttype.failure.defaulterror"));
	             AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE,"Exception while adding the product type details ",dae);
				divToShow="detView"; 
			}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.addproducttype.failure.defaulterror"),true);
				logger.log(Level.SEVERE," Exception while adding the product type details : ",e);
				divToShow="detView"; 
			}
			// The success message and form clearing happen only when addProductTypeInfo returned a
			// data object.
			if(addedMod!=null)
			{
				ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.addproducttype.success"));				
				setFormValuesNull(f);					
			}  		
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		}//End else if(addButton!=null || addAndAddNew!=null)
		else
		{
			// With no id and mode and no add or update button, only cancel changes anything; a
			// plain request just shows the list.
			if(cancel!=null)
			{
				divToShow="listView";				
				f.setCancel(null);	
				setFormValuesNull(f);
			}
		}
		// The view chosen above is stored on the form for the page to decide between the list and
		// the detail form.
		f.setDivToShow(divToShow);
		try
		{
			// Runs on every request so the product type list is present whichever view is shown;
			// its failure only adds a message and does not stop the forward.
			AdminUtil.getInstance().setCVToRequest("productType", request);
		}
		catch(Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.producttype.listview.failure"),true);
			logger.log(Level.SEVERE," Exception while trying to get the product types List.",dae);
		}
		return mapping.findForward("productTypePage");
	}
	/**
	 * Builds a new ComponentType row from the form's name and description, with no id set here,
	 * and passes it to persistence add; execute treats the returned data object as the sign of
	 * success.
	 */
	private DataObject addProductTypeInfo(ActionForm form) throws Exception
	{
		logger.entering("ProductTypeDefAction","addProductTypeInfo", new Object[] {form });
		SetUpCommonForm f = (SetUpCommonForm) form;
		String name=f.getName();
    	logger.log(Level.FINEST,"name : {0}",name);
		String description=f.getDescription();
    	logger.log(Level.FINEST,"description : {0}",description);
		DataObject addModDO=null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_productType = new Row("ComponentType");
		r_productType.set("COMPONENTTYPENAME",name);
		r_productType.set("DESCRIPTION",description);
		dobj1.addRow(r_productType);
		addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
	    logger.exiting("ProductTypeDefAction","addProductTypeInfo",addModDO);			
		return addModDO;
	}
	/**
	 * Copies the stored name and description, plus the id, into the form so a later update post
	 * refers to the same row. When the row is missing, getProductTypeDetails throws before any
	 * field is set, leaving the form untouched.
	 */
	private void setProductTypeInfoInForm(Integer productTypeID,ActionForm form,HttpServletRequest request) throws Exception
  	{
		logger.entering("ProductTypeDefAction","setProductTypeInfoInForm",new Object[]{productTypeID,form,request});
		SetUpCommonForm f = (SetUpCommonForm) form;
		DataObject prodTypeDO=getProductTypeDetails(productTypeID);			
		logger.log(Level.FINEST,"The product type details : {0}",prodTypeDO);
		if(prodTypeDO.containsTable("ComponentType"))
		{
			f.setItemID(productTypeID.toString());
			f.setName((String)prodTypeDO.getFirstValue("ComponentType", "COMPONENTTYPENAME"));
			f.setDescription((String)prodTypeDO.getFirstValue("ComponentType","DESCRIPTION"));				
			request.setAttribute("productTypeName",(String)prodTypeDO.getFirstValue("ComponentType", "COMPONENTTYPENAME"));				
		}
		logger.exiting("ProductTypeDefAction","setProductTypeInfoInForm");
	}
	/**
	 * Fetches the row again and rewrites only its name and description before passing it to
	 * persistence update, so the id and any other columns keep their stored values. Execute
	 * ignores the returned object.
	 */
	private DataObject saveProductTypeInfo(Integer productTypeID,ActionForm form) throws Exception
	{
		logger.entering("ProductTypeDefAction","saveProductTypeInfo",new Object[]{productTypeID,form});
		SetUpCommonForm f = (SetUpCommonForm) form;
		String name=f.getName();
    	logger.log(Level.FINEST,"name : {0}",name);
		String description=f.getDescription();
    	logger.log(Level.FINEST,"description : {0}",description);
		DataObject prodTypeDO_before=getProductTypeDetails(productTypeID);			
		logger.log(Level.FINEST,"The product type details before updation is {0}",prodTypeDO_before);
		if(prodTypeDO_before.containsTable("ComponentType"))
		{
			prodTypeDO_before.set("ComponentType", "COMPONENTTYPENAME",name);
			prodTypeDO_before.set("ComponentType","DESCRIPTION",description);			
		}				
		DataObject prodTypeDO_after= ResourcesUtil.getInstance().getPersistenceRemote().update(prodTypeDO_before);
		logger.exiting("ProductTypeDefAction","saveProductTypeInfo",prodTypeDO_after);
		return prodTypeDO_after;
	}
	/**
	 * Fetches the ComponentType rows matching the id. An empty result becomes a
	 * ServiceDeskException carrying the ER_NO_DATA_EXISTS code, so callers never receive an empty
	 * data object and can map that code to a no-data message.
	 */
	private DataObject getProductTypeDetails(Integer productTypeID) throws Exception
    {
		logger.entering("ProductTypeDefAction","getProductTypeDetails",productTypeID);
    	Criteria criteria = new Criteria(new Column("ComponentType","COMPONENTTYPEID"), productTypeID, 0);
    	DataObject prodTypeDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ComponentType", criteria);
    	if(prodTypeDO.isEmpty())
		{
            ServiceDeskException sde = new ServiceDeskException("ProductType does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
		}
		logger.exiting("ProductTypeDefAction","getProductTypeDetails",prodTypeDO);
    	return prodTypeDO;
    }
	/**
	 * Clears the fields that carry a product type between requests so the next add starts blank;
	 * the button values are reset separately by each branch.
	 */
	private void setFormValuesNull(SetUpCommonForm f)
	{
		f.setName(null);
		f.setItemID(null);
		f.setDescription(null);
	}
}
