/*
 * Handles the vendor administration page of a Struts application: it reads, creates, updates and
 * deletes vendors, and then chooses which view of the page to show. Which branch of execute runs
 * is decided in a fixed order: the id and mode request parameters come first, then the update
 * buttons, then the add buttons, then cancel, and last the popup flag. A vendor is stored as an
 * organization row plus linked user, contact-info, postal-address and VendorDefinition rows;
 * addVendorInfo, saveVendorInfo and setVendorInfoInForm each walk these links. Adds and updates
 * run inside a user transaction that execute begins and commits. On failure it rolls back and
 * turns the error code into a localized message through AdminUtil.handleException. Every path that
 * does not return early ends by loading the vendor list onto the request and forwarding to
 * vendorPage.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.setup.form.VendorDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The static logger is the only field, so all per-request state is held in locals, the form bean
 * and request attributes.
 */
public class VendorDefAction extends Action{
	private static Logger logger = Logger.getLogger(VendorDefAction.class.getName());
	/**
	 * Branch order matters: a request that has both id and mode goes to edit or delete and ignores
	 * any submitted buttons. For example, id=7, mode=edit and addButton=x only loads vendor 7 into
	 * the form. Paths that add a vendor from the popup return vendorPopUpPage early and skip the
	 * list loading at the end.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)  throws Exception {
		logger.log(Level.INFO, "Inside VendorDefAction ......... ");
		// tabName holds the localized admin header text for the page.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		request.getSession();
		VendorDefForm f = (VendorDefForm)form;
		
		// Getting the currency
		try{
			// If the default currency cannot be read, "$" is used instead, so the page still gets
			// a currency attribute and rendering goes on.
			request.setAttribute("currency", ServiceDeskUtil.getInstance().getDefaultCurrency());
		}catch(Exception e){
			request.setAttribute("currency", "$");
			String msg = "Exception while trying to get default currency. Hence using \"$\" as default currency.";
			logger.log(Level.SEVERE, msg, e);
		}
		
		// Which Button IDs
		String vendorID = f.getItemID();
		logger.log(Level.FINEST, "vendorID : {0}", vendorID);
		// Each button getter returns non-null only when that button was submitted. The else-if
		// chain below tests these values.
		String updateButton = f.getUpdateButton();
		logger.log(Level.FINEST, "updateButton : {0}", updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();
		logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
		// Add Buttons
		String cancel = f.getCancel();
		logger.log(Level.FINEST, "cancel : {0}", cancel);
		String addButton = f.getAddButton();
		logger.log(Level.FINEST, "addButton : {0}", addButton);
		String addAndAddNew = f.getAddAndAddNew();
		logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
		String addNew = f.getAddNew();
		logger.log(Level.FINEST, " addNew : {0}", addNew);
		// The page opens on the list unless toShowView is exactly "addForm". For example,
		// toShowView=addForm gives detView, while a missing or any other value keeps listView. The
		// branches below may still switch to detView.
		String divToShow = "listView";
		String toShowView = request.getParameter("toShowView");
		logger.log(Level.FINEST, "toShowView : {0}", toShowView);
		if(toShowView!=null && toShowView.equals("addForm")){
			divToShow = "detView";
		}
		logger.log(Level.FINEST, "divToShow : {0}", divToShow);
		String popup = request.getParameter("popup");
		logger.log(Level.FINEST, "popup : {0}", popup);
		// Clears any toShow value left on the form. Only the edit branch sets it again, from the
		// request.
		f.setToShow(null);
		String orgID = request.getParameter("id");
		String mode = request.getParameter("mode");
		
		// Both parameters must be present. A mode other than "edit" or "delete" does nothing here
		// and still skips every button branch, so the list view is shown.
		if(orgID!=null && mode!=null){
			if(mode.equals("edit")){
				try{
					// A non-numeric id makes new Long throw NumberFormatException, and the generic
					// catch below reports it. divToShow changes to detView only when loading
					// succeeds.
					setVendorInfoInForm(new Long(orgID),form,request);
					String toShow = request.getParameter("toShow");
					// An empty string and the literal text "null" are both treated as no value for
					// toShow.
					if(toShow!=null && !toShow.equals("") && !toShow.equals("null")){
						f.setToShow(toShow);
					}else{
						f.setToShow(null);
					}
					divToShow = "detView";
				}catch(ServiceDeskException sde){
					// getVendorDetails throws ServiceDeskException with the ER_NO_DATA_EXISTS code
					// when the vendor is missing. The table maps error names to messages, with
					// Default_Message as the general entry, and handleException chooses the entry
					// using the exception's error code.
					Hashtable ht = new Hashtable();
	            	ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
	            	ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
	            	AdminUtil.handleException(sde.getErrorCode(), request,ht);
	            	logger.log(Level.SEVERE,"Exception while fetching the vendor details ",sde);
				} catch(DataAccessException dae){
	        		Hashtable ht = new Hashtable();
	            	ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
	            	AdminUtil.handleException(dae.getErrorCode(), request,ht);
	            	logger.log(Level.SEVERE,"Exception while fetching the vendor details ",dae);
	        	}
				catch(Exception e){
					ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")), true);
					logger.log(Level.SEVERE," Exception while trying to get the vendor details : ", e);
				}		
			}else if(mode.equals("delete")){
				try{
					// Deletes the AaaOrganization rows whose ORG_ID matches. No transaction is
					// begun in this branch. A reference error is reported through the
					// ER_ROW_IS_REFERENCED entry below.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("AaaOrganization","ORG_ID"),new Long(orgID),0));
					ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
				}catch(DataAccessException dae){
			        logger.log(Level.SEVERE,"Exception occurred while deleting vendor.",dae);
	            	Hashtable ht = new Hashtable();
	            	ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
					ht.put("ER_ROW_IS_REFERENCED",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
					ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
				}catch(Exception e){
					logger.log(Level.SEVERE,"Exception occurred while deleting vendor.",e);
	            	ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")), true);
				}
			}
		}//End of if id != null and mode != null
		else if(updateButton != null || updateAndAddNew != null){
			try{
				// The transaction starts before the existence check. If the vendor is gone,
				// getVendorDetails throws and the ServiceDeskException handler rolls back.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				DataObject vendorDO = getVendorDetails(new Long(vendorID));
				if(vendorDO.containsTable("AaaOrganization")){
					request.setAttribute("vendorName",(String)vendorDO.getFirstValue("AaaOrganization","NAME"));
				}
				// saveVendorInfo issues several separate updates. They are committed together only
				// after all of them return.
				DataObject vendor_saved = saveVendorInfo(new Long(vendorID),form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				if(vendor_saved !=null){
					if(updateAndAddNew !=null && !updateAndAddNew.equals("")){
						ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
					}else{
						ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.vendor.savevendor.success.addproduct"));
					}
				}
				// The form is cleared after commit. "Update and add new" then shows an empty
				// detail form, while a plain update reloads the saved vendor from the database
				// into the form.
				setFormValueNull((VendorDefForm)form);
				if(updateAndAddNew != null){
					divToShow = "detView";
				}else{
					setVendorInfoInForm(new Long(vendorID),form,request);
					f.setToShow(null);
					divToShow = "detView";
				}
			}//End of first try
			catch(ServiceDeskException sde){
				// Each catch rolls back the transaction begun above before it reports the error.
				// The string passed in describes the rollback.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Vendor : "+vendorID);
				Hashtable ht = new Hashtable();
            	ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
            	ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
            	AdminUtil.handleException(sde.getErrorCode(), request,ht);
            	logger.log(Level.SEVERE,"Exception while saving the vendor.",sde);
            	divToShow = "detView";
            }//End of ServiceDeskException
			catch(DataAccessException dae){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Vendor : "+vendorID);
				Hashtable ht = new Hashtable();
				// Data-layer error codes are mapped here for a duplicate vendor, a missing
				// referenced row and a null in a required column.
				ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
            	ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
            	ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
            	ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
            	AdminUtil.handleException(dae.getErrorCode(), request,ht);
            	logger.log(Level.SEVERE,"Exception while saving the vendor details ",dae);
            	// The vendor ID is put on the request so the detail view keeps the vendor that
            	// failed to save.
            	request.setAttribute("vendorID",vendorID);
            	divToShow = "detView";
			}//End of DataAccessException
			catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Vendor : "+orgID);
	        	ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")), true);
	        	logger.log(Level.SEVERE," Exception while saving the vendor details : ",e); 
	        	request.setAttribute("vendorID",orgID);
	        	divToShow = "detView";
			}
			// The update buttons are cleared so their values do not carry over if the same form
			// object is used again.
			f.setUpdateButton(null);
			f.setUpdateAndAddNew(null);
		}// End of else if updateButton not null
		else if(addButton != null || addAndAddNew != null){
			DataObject addedCatg = null;
			try{
				ResourcesUtil.getInstance().getUserTransaction().begin();
				addedCatg = addVendorInfo(form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				setFormValueNull((VendorDefForm)form);
				// The new vendor's ORG_ID is read from the DataObject that add returned. It is
				// used both to reload the form and as the popup's organizationID.
				Long venID = (Long)addedCatg.getFirstValue("AaaOrganization","ORG_ID");
				if(addAndAddNew!=null){
					divToShow = "detView";
				}else{
					setVendorInfoInForm(venID,form,request);
					f.setToShow(null);
					divToShow = "detView";
				}
				// When adding from the popup (addNew is "true"), the new ID goes on the form and
				// closeWindow is flagged before returning vendorPopUpPage. This skips the success
				// message, the button reset and the list loading.
				if(addNew !=  null && addNew.equals("true")){
					f.setOrganizationID(venID.toString());
					request.setAttribute("closeWindow","true");
						return mapping.findForward("vendorPopUpPage");
				}
			}//End of Try
			catch(DataAccessException dae){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Vendor.");
	            Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
				ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
				ht.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
				ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
				AdminUtil.handleException(dae.getErrorCode(), request,ht);
	            logger.log(Level.SEVERE,"Exception while adding the vendor details ",dae);
	            divToShow = "detView";
	            // A failed add from the popup returns to the popup with addNew still "true", so
	            // the next submit again takes the popup route.
	            if(addNew !=  null && addNew.equals("true")){
					f.setAddNew("true");
					return mapping.findForward("vendorPopUpPage");
				}
			}
			catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Vendor.");
	        	ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")), true);
	        	logger.log(Level.SEVERE," Exception while adding the vendor details : ",e);
	        	divToShow = "detView";
	        	if(addNew !=  null && addNew.equals("true")){
					f.setAddNew("true");
					return mapping.findForward("vendorPopUpPage");
				}
			}
			// "Add and add new" gets the generic add message. A plain add, or an empty
			// addAndAddNew, gets the add-product message.
			if(addedCatg != null){
				if(addAndAddNew != null && !addAndAddNew.equals("")){
					ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.assetmgmt.vendor")));
				}else{
					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.vendor.addvendor.success.addproduct"));
				}
			}
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		}
		else if(cancel!=null){
			f.setCancel(null);
			setFormValueNull((VendorDefForm)form);
		}
		else if(popup!=null && popup.equals("true")){
			f.setAddNew("true");
			return mapping.findForward("vendorPopUpPage");
		}
		// Every path that did not return earlier reaches this point with divToShow set.
		f.setDivToShow(divToShow);
		try{
        	// The vendor list view data is loaded on every such path. A failure here adds an error
        	// message instead of stopping the page.
        	AdminUtil.getInstance().setCVToRequest("vendor",request);
        }catch(Exception dae){
        	ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.vendor.listview.failure"),true);
        	logger.log(Level.SEVERE," Exception while trying to get the vendors List.",dae);
        }
		return mapping.findForward("vendorPage");
	}// End of execute method
	
	/**
	 * Builds one DataObject of eight new rows: the organization, its contact user,
	 * VendorDefinition, the postal address, the contact info, and the link rows. Each link row
	 * copies an ID with get from a row created just before it, before anything is stored, and a
	 * single add call then writes all of them. All eight rows are added even when their form
	 * fields are empty, unlike saveVendorInfo.
	 */
	private DataObject addVendorInfo(ActionForm form)throws Exception{
		logger.entering("VendorDefAction","addVendorInfo",new Object[]{form});
		VendorDefForm f = (VendorDefForm)form;
		
		String organizationName = f.getOrganizationName();
		logger.log(Level.FINEST,"organizationName .. {0}",organizationName);
		
		String organizationDesc = f.getOrganizationDesc();
		logger.log(Level.FINEST,"organizationDesc .. {0}",organizationDesc);
		
		String doorNumber = f.getDoorNumber();
		logger.log(Level.FINEST,"doorNumber .. {0}",doorNumber);
		
		String street = f.getStreet();
		logger.log(Level.FINEST,"street .. {0}",street);
		
		String landmark = f.getLandmark();
		logger.log(Level.FINEST,"landmark .. {0}",landmark);
		
		String city = f.getCity();
		logger.log(Level.FINEST,"city .. {0}",city);

		String postalCode = f.getPostalCode();
		logger.log(Level.FINEST,"postalCode .. {0}",postalCode);

		String state = f.getState();
		logger.log(Level.FINEST,"state .. {0}",state);
		
		String country = f.getCountry();
		logger.log(Level.FINEST,"country .. {0}",country);
		
		String organizationEmail = f.getOrganizationEmail();
		logger.log(Level.FINEST,"organizationEmail .. {0}",organizationEmail);
		
		String organizationPhone = f.getOrganizationPhone();
		logger.log(Level.FINEST,"organizationPhone .. {0}",organizationPhone);
		
		String organizationFax = f.getOrganizationFax();
		logger.log(Level.FINEST,"organizationFax .. {0}",organizationFax);
		
		String organizationUrl = f.getOrganizationUrl();
		logger.log(Level.FINEST,"organizationUrl .. {0}",organizationUrl);
		
		String jobTitle = f.getJobTitle();
		logger.log(Level.FINEST,"jobTitle .. {0}",jobTitle);
		
		String contactPerson = f.getContactPerson();
		logger.log(Level.FINEST,"contactPerson .. {0}",contactPerson);
		
		DataObject addVendorDO = null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_org = new Row("AaaOrganization");
		r_org.set("NAME",organizationName);
		// CREATEDTIME is the current time in milliseconds since the epoch.
		r_org.set("CREATEDTIME",new Long(System.currentTimeMillis()));
		r_org.set("DESCRIPTION", organizationDesc);
		dobj1.addRow(r_org);
		
		Row r_aaUser = new Row("AaaUser");
		r_aaUser.set("FIRST_NAME",contactPerson);
		r_aaUser.set("CREATEDTIME",new Long(System.currentTimeMillis()));
		dobj1.addRow(r_aaUser);
		
		Row r_cntPerson = new Row("AaaOrgContactUser");
		// Links the organization to its contact-person user through the IDs held in the two new
		// rows.
		r_cntPerson.set("ORG_ID", r_org.get("ORG_ID"));
		r_cntPerson.set("USER_ID",r_aaUser.get("USER_ID"));
		dobj1.addRow(r_cntPerson);
		
		Row r_vendor = new Row("VendorDefinition");
		// VendorDefinition is keyed by the organization's own ID. setVendorInfoInForm and
		// saveVendorInfo look it up by VENDORID for this reason.
		r_vendor.set("VENDORID",r_org.get("ORG_ID"));
		r_vendor.set("JOBTITLE",jobTitle);
		dobj1.addRow(r_vendor);
		
		Row r_address = new Row("AaaPostalAddress");
		r_address.set("DOOR_NO",doorNumber);
		r_address.set("STREET", street);
		r_address.set("CITY",city);
		r_address.set("LANDMARK",landmark);
		r_address.set("POSTALCODE",postalCode);
		r_address.set("STATE",state);
		r_address.set("COUNTRY", country);
		dobj1.addRow(r_address);
		
		Row r_org_address = new Row("AaaOrgPostalAddr");
		r_org_address.set("ORG_ID",r_org.get("ORG_ID"));
		r_org_address.set("POSTALADDR_ID",r_address.get("POSTALADDR_ID"));
		dobj1.addRow(r_org_address);
		
		Row r_contact = new Row("AaaContactInfo");
		r_contact.set("EMAILID",organizationEmail);
		r_contact.set("LANDLINE", organizationPhone);
		r_contact.set("FAX",organizationFax);
		r_contact.set("WEB_URL",organizationUrl);
		dobj1.addRow(r_contact);
		
		Row r_org_contact = new Row("AaaOrgContactInfo");
		r_org_contact.set("ORG_ID", r_org.get("ORG_ID"));
		r_org_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
		dobj1.addRow(r_org_contact);
		
		// execute reads the new ORG_ID from this returned DataObject.
		addVendorDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);	
		logger.exiting("VendorDefAction","addVendorInfo",addVendorDO);
		return addVendorDO;		
	}// End of addVendorInfo
	
	/**
	 * First loads the organization through getVendorDetails, which throws if the vendor does not
	 * exist. It then fetches each linked user, contact-info and address row with its own get,
	 * using only the first link row of each kind. If a section has no link row, or a null ID, the
	 * matching form fields keep whatever the form already held.
	 */
	private void setVendorInfoInForm(Long vendorID,ActionForm form,HttpServletRequest request) throws Exception{
		logger.entering("VendorDefAction","setVendorInfoInForm",new Object[]{vendorID,form,request});
		VendorDefForm f = (VendorDefForm)form;
		DataObject vendorDO = getVendorDetails(vendorID);
		logger.log(Level.FINEST, "The vendor details : {0}",vendorDO);
		if(vendorDO.containsTable("AaaOrganization")){
			f.setItemID(vendorID.toString());
			String vendorName = (String)vendorDO.getFirstValue("AaaOrganization","NAME");
			f.setOrganizationName(vendorName);
			f.setOrganizationDesc((String)vendorDO.getFirstValue("AaaOrganization","DESCRIPTION"));
			// Called only when the organization row is present. It publishes the vendor's name, ID
			// and component-vendor list for the detail view.
			setCompVendorDetails(request,vendorID,vendorName);
		}
		Row vendorRow = new Row("VendorDefinition");
		vendorRow.set("VENDORID",vendorID);
		DataObject vendorDefDO = ResourcesUtil.getInstance().getPersistenceRemote().get("VendorDefinition",vendorRow);
		if(vendorDefDO.containsTable("VendorDefinition")){
			f.setJobTitle((String)vendorDefDO.getFirstValue("VendorDefinition","JOBTITLE"));
		}
		// The user row is reached through the AaaOrgContactUser link's USER_ID, and only
		// FIRST_NAME is copied into contactPerson.
		if(vendorDO.containsTable("AaaOrgContactUser")){
			Long userID = (Long)vendorDO.getFirstValue("AaaOrgContactUser","USER_ID");
			if(userID!=null){
				Row userRow = new Row("AaaUser");
				userRow.set("USER_ID",userID);
				DataObject userDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaUser",userRow);
				logger.log(Level.FINEST, "The contact person details for the organization is {0}",userDO);
				Row userInfoRow = userDO.getFirstRow("AaaUser");
				f.setContactPerson((String)userInfoRow.get("FIRST_NAME"));
			}
		}
		if(vendorDO.containsTable("AaaOrgContactInfo")){
			Long contID = (Long)vendorDO.getFirstValue("AaaOrgContactInfo","CONTACTINFO_ID");
			if(contID!=null){
				Row contRow = new Row("AaaContactInfo");
				contRow.set("CONTACTINFO_ID",contID);
				DataObject contactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",contRow);
				logger.log(Level.FINEST, "The contact information for the organization is {0}",contactDO);
				Row contactInfoRow = contactDO.getFirstRow("AaaContactInfo");
				f.setOrganizationEmail((String)contactInfoRow.get("EMAILID"));
				f.setOrganizationPhone((String)contactInfoRow.get("LANDLINE"));
				f.setOrganizationFax((String)contactInfoRow.get("FAX"));
				f.setOrganizationUrl((String)contactInfoRow.get("WEB_URL"));
			}
		}
		// The address is read through the AaaOrgPostalAddr link, and all seven address columns are
		// copied into the form.
		if(vendorDO.containsTable("AaaOrgPostalAddr")){
			Long addID = (Long)vendorDO.getFirstValue("AaaOrgPostalAddr","POSTALADDR_ID");
			if(addID!=null){
				Row adrRow = new Row("AaaPostalAddress");
				adrRow.set("POSTALADDR_ID",addID);
				DataObject adrDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaPostalAddress",adrRow);
				logger.log(Level.FINEST, "The address DO for the organization is {0}",adrDO);
				Row addressRow = adrDO.getFirstRow("AaaPostalAddress");
				f.setDoorNumber((String)addressRow.get("DOOR_NO"));
				f.setStreet((String)addressRow.get("STREET"));
				f.setLandmark((String)addressRow.get("LANDMARK"));
				f.setCity((String)addressRow.get("CITY"));
				f.setPostalCode((String)addressRow.get("POSTALCODE"));
				f.setState((String)addressRow.get("STATE"));
				f.setCountry((String)addressRow.get("COUNTRY"));	
			}
		}
		logger.exiting("VendorDefAction","setVendorInfoInForm");		
	}// End of setVendorInfoInForm

	/**
	 * Any exception is caught and turned into a failure message, so a failed component-vendor
	 * query never stops the vendor details from showing. MessageFormat puts vendorName into
	 * argument 0 of the bundle pattern. For example, with "Acme" the message names Acme.
	 */
	private void setCompVendorDetails(HttpServletRequest request, Long id,String vendorName) throws Exception {
		try{
			request.setAttribute("vendorName",vendorName);
			request.setAttribute("vendorID",id);
			request.setAttribute("module","vendor");
			SelectQueryUtil cv = SelectQueryUtil.getInstance();
			CVTableModelImpl model = (CVTableModelImpl)cv.getComponentVendorCVModel(null, id);
			logger.log(Level.FINEST, "CompVendor model : {0}",model);
	        if(model != null){
	        	request.setAttribute("compVendorList",model);
	        }
	        // The list range is set whether or not the model came back null.
	        AdminUtil.setListViewRange(request, model);
		}catch(Exception e){
			String msg = MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.vendor.showproducts.failure"),vendorName);
            logger.log(Level.SEVERE, msg, e);
        	ServiceDeskUtil.addFailureMessage(request,msg, true);
		}
	}
	
	/**
	 * Runs inside the transaction begun in execute. Existing VendorDefinition, user, contact-info
	 * and address rows are each fetched and updated at once by their own update call. Organization
	 * name and description changes, and any newly created rows, go into vendorDO_before and are
	 * written by the final update. Returns the DataObject from that last update.
	 */
	private DataObject saveVendorInfo(Long vendorID,ActionForm form)throws Exception{
		logger.entering("VendorDefAction","saveVendorInfo",new Object[]{vendorID,form});
		VendorDefForm f = (VendorDefForm)form;
		
		String organizationName = f.getOrganizationName();
		logger.log(Level.FINEST,"organizationName .. {0}",organizationName);
		
		String organizationDesc = f.getOrganizationDesc();
		logger.log(Level.FINEST,"organizationDesc .. {0}",organizationDesc);
		
		String doorNumber = f.getDoorNumber();
		logger.log(Level.FINEST,"doorNumber .. {0}",doorNumber);
		
		String street = f.getStreet();
		logger.log(Level.FINEST,"street .. {0}",street);
		
		String landmark = f.getLandmark();
		logger.log(Level.FINEST,"landmark .. {0}",landmark);
		
		String city = f.getCity();
		logger.log(Level.FINEST,"city .. {0}",city);

		String postalCode = f.getPostalCode();
		logger.log(Level.FINEST,"postalCode .. {0}",postalCode);

		String state = f.getState();
		logger.log(Level.FINEST,"state .. {0}",state);
		
		String country = f.getCountry();
		logger.log(Level.FINEST,"country .. {0}",country);
		
		String organizationEmail = f.getOrganizationEmail();
		logger.log(Level.FINEST,"organizationEmail .. {0}",organizationEmail);
		
		String organizationPhone = f.getOrganizationPhone();
		logger.log(Level.FINEST,"organizationPhone .. {0}",organizationPhone);
		
		String organizationFax = f.getOrganizationFax();
		logger.log(Level.FINEST,"organizationFax .. {0}",organizationFax);
		
		String organizationUrl = f.getOrganizationUrl();
		logger.log(Level.FINEST,"organizationUrl .. {0}",organizationUrl);
		
		String jobTitle = f.getJobTitle();
		logger.log(Level.FINEST,"jobTitle .. {0}",jobTitle);
		
		String contactPerson = f.getContactPerson();
		logger.log(Level.FINEST,"contactPerson .. {0}",contactPerson);
		
		DataObject vendorDO_before = getVendorDetails(vendorID);
		logger.log(Level.FINEST,"The vendor details before updation is {0}",vendorDO_before);
		
		if(vendorDO_before.containsTable("AaaOrganization")){
			vendorDO_before.set("AaaOrganization", "NAME",organizationName);
			vendorDO_before.set("AaaOrganization", "DESCRIPTION",organizationDesc);
		}
		Row vendorRow = new Row("VendorDefinition");
		vendorRow.set("VENDORID",vendorID);
		DataObject vendorDefDO = ResourcesUtil.getInstance().getPersistenceRemote().get("VendorDefinition",vendorRow);
		// The job title is written immediately, and only if a VendorDefinition row exists. Without
		// one, the submitted job title is dropped.
		if(vendorDefDO.containsTable("VendorDefinition")){
			vendorDefDO.set("VendorDefinition", "JOBTITLE",jobTitle);
			ResourcesUtil.getInstance().getPersistenceRemote().update(vendorDefDO);
		}
		if(vendorDO_before.containsTable("AaaOrgContactUser")){
			Long editUserID = (Long)vendorDO_before.getFirstValue("AaaOrgContactUser","USER_ID");
			if(editUserID!=null){
				Row editUserRow = new Row("AaaUser");
				editUserRow.set("USER_ID",editUserID);
				DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaUser",editUserRow);
				logger.log(Level.FINEST,"The existing contact person DO is {0}",editUserDO);
				Row editUserInfoRow = editUserDO.getFirstRow("AaaUser");
				editUserInfoRow.set("FIRST_NAME",contactPerson);
				// The edited row is handed back to its DataObject so the update call that follows
				// writes the new FIRST_NAME.
				editUserDO.updateRow(editUserInfoRow);
				DataObject updatedUserInfo = ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
				logger.log(Level.FINEST,"The updated contact person DO is {0}",updatedUserInfo);
			}
		}
		else if((contactPerson != null && !contactPerson.equals(""))){
			Row r_ed_contact = new Row("AaaUser");
			r_ed_contact.set("FIRST_NAME",contactPerson);
			r_ed_contact.set("CREATEDTIME",new Long(System.currentTimeMillis()));
			vendorDO_before.addRow(r_ed_contact);
			Row r_ed_user_contact = new Row("AaaOrgContactUser");
			r_ed_user_contact.set("ORG_ID",vendorID);
			r_ed_user_contact.set("USER_ID",r_ed_contact.get("USER_ID"));
			vendorDO_before.addRow(r_ed_user_contact);
		}
		if(vendorDO_before.containsTable("AaaOrgContactInfo")){
			Long editContID = (Long)vendorDO_before.getFirstValue("AaaOrgContactInfo","CONTACTINFO_ID");
			if(editContID!=null){
				Row editContRow  = new Row("AaaContactInfo");
				editContRow.set("CONTACTINFO_ID",editContID);
				DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",editContRow);
				logger.log(Level.FINEST,"The existing contact information for the organization is {0}",editContactDO);
				Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");
				editContactInfoRow.set("EMAILID",organizationEmail);
				editContactInfoRow.set("LANDLINE",organizationPhone);
				editContactInfoRow.set("FAX",organizationFax);
				editContactInfoRow.set("WEB_URL",organizationUrl);
				editContactDO.updateRow(editContactInfoRow);
				DataObject updatedContactInfo = ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
				logger.log(Level.FINEST,"The updated contact info is {0}",updatedContactInfo);
			}
		}
		else if((organizationEmail != null && !organizationEmail.equals(""))){
			Row r_ed_contact = new Row("AaaContactInfo");
			r_ed_contact.set("EMAILID",organizationEmail);
			r_ed_contact.set("LANDLINE",organizationPhone);
			r_ed_contact.set("FAX",organizationFax);
			r_ed_contact.set("WEB_URL",organizationUrl);
			vendorDO_before.addRow(r_ed_contact);
			Row r_ed_user_contact = new Row("AaaOrgContactInfo");
			r_ed_user_contact.set("ORG_ID",vendorID);
			// The new contact-info ID comes from the unsaved row, like the link rows in
			// addVendorInfo.
			r_ed_user_contact.set("CONTACTINFO_ID",r_ed_contact.get("CONTACTINFO_ID"));
			vendorDO_before.addRow(r_ed_user_contact);
		}
		// The existing address is rewritten in full. A field left empty on the form overwrites the
		// stored value with that empty value.
		if(vendorDO_before.containsTable("AaaOrgPostalAddr")){
			Long editAdrID = (Long)vendorDO_before.getFirstValue("AaaOrgPostalAddr","POSTALADDR_ID");
			if(editAdrID!=null){
				Row editAdrRow = new Row("AaaPostalAddress");
				editAdrRow.set("POSTALADDR_ID",editAdrID);
				DataObject editAdrDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaPostalAddress",editAdrRow);
				logger.log(Level.FINEST,"The existing postal address DO is {0}",editAdrDO);
				Row editAddressRow = editAdrDO.getFirstRow("AaaPostalAddress");
				editAddressRow.set("DOOR_NO",doorNumber);
				editAddressRow.set("STREET",street);
				editAddressRow.set("LANDMARK",landmark);
				editAddressRow.set("CITY",city);
				editAddressRow.set("POSTALCODE",postalCode);
				editAddressRow.set("STATE",state);
				editAddressRow.set("COUNTRY",country);
				editAdrDO.updateRow(editAddressRow);
				DataObject updatedAddress = ResourcesUtil.getInstance().getPersistenceRemote().update(editAdrDO);
				logger.log(Level.FINEST,"The updated postal address is {0}",updatedAddress);
			}
		}
		else if((doorNumber != null && !doorNumber.equals(""))){
			Row r_ed_contact = new Row("AaaPostalAddress");
			r_ed_contact.set("DOOR_NO",doorNumber);
			r_ed_contact.set("STREET",street);
			r_ed_contact.set("LANDMARK",landmark);
			r_ed_contact.set("CITY",city);
			r_ed_contact.set("POSTALCODE",postalCode);
			r_ed_contact.set("STATE",state);
			r_ed_contact.set("COUNTRY",country);
			vendorDO_before.addRow(r_ed_contact);
			Row r_ed_user_contact = new Row("AaaOrgPostalAddr");
			r_ed_user_contact.set("ORG_ID",vendorID);
			r_ed_user_contact.set("POSTALADDR_ID",r_ed_contact.get("POSTALADDR_ID"));
			vendorDO_before.addRow(r_ed_user_contact);
		}
		logger.log(Level.FINEST,"Organization DataObject being updated is {0}",vendorDO_before);
		// This single update writes the organization edits and every row added to vendorDO_before
		// above.
		DataObject vendorDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(vendorDO_before);
		logger.exiting("VendorDefAction","saveVendorInfo",vendorDO_after);
		return vendorDO_after;		
	}// End of saveVendorInfo
	
	/**
	 * Loads the OrganizationInfo personality for the given ORG_ID. The edit path and the start of
	 * an update use it as an existence check. It throws ServiceDeskException with the
	 * ER_NO_DATA_EXISTS code only when the result is empty and has no AaaOrganization table. For
	 * example, ID 42 with no matching organization throws, and the edit branch shows the no-data
	 * message.
	 */
	private DataObject getVendorDetails(Long vendorID) throws Exception {
		logger.entering("VendorDefAction","getVendorDetails",vendorID);
		Criteria criteria = new Criteria(new Column("AaaOrganization", "ORG_ID"), vendorID, 0);
		DataObject vendorDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("OrganizationInfo",criteria);
		if (vendorDO.isEmpty() && !vendorDO.containsTable("AaaOrganization")) {
			ServiceDeskException sde = new ServiceDeskException("Vendor does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		} 
		logger.exiting("VendorDefAction","getVendorDetails",vendorDO);
		return vendorDO;
	}// End of getVendorDetails
	
	/**
	 * Nulls the vendor data fields and itemID. The button fields, toShow, divToShow, addNew and
	 * organizationID are not touched, so execute resets those itself.
	 */
	private void setFormValueNull(VendorDefForm f)
	{
		f.setOrganizationName(null);
		f.setItemID(null);
		f.setOrganizationDesc(null);
		f.setOrganizationName(null);
		f.setOrganizationDesc(null);
		f.setDoorNumber(null);
		f.setStreet(null);
		f.setLandmark(null);
		f.setCity(null);
		f.setPostalCode(null);
		f.setState(null);
		f.setCountry(null);
		f.setOrganizationEmail(null);
		f.setOrganizationPhone(null);
		f.setOrganizationFax(null);
		f.setOrganizationUrl(null);
		f.setJobTitle(null);
		f.setContactPerson(null);
	}
	
}// End of class
