/*
 * Handles the admin page for domain records, and only users permitted for "SDAdmin" get past its
 * first check. execute reads the request's id and mode parameters and the form's button fields,
 * and from them picks one branch: load a domain into the form for editing, delete a domain, add
 * one, cancel, or save changes. The domain data spans the DomainInfo, SDActiveDirectoryInfo,
 * DomainLoginInfo and PasswordInfo tables, held in one DataObject per domain; handleAdd and
 * handleSave write these inside a user transaction. Unless a popup branch returns early, every
 * branch then sets the view div, loads the "domain" list model for the given range and forwards to
 * domainPage. checkIfPublicDomainRemovable stops a change that would leave no other public domain,
 * and deleteOUInfoForDomain clears the AD and organizational-unit rows before a domain is deleted.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.DomainForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.setup.util.ADUtil;
import com.adventnet.servicedesk.utils.ADAuthenticationUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * DomainAction
 * Fetches details from the domain table.
 */
public class DomainAction extends Action {

    /**
     * One logger shared by all instances; most steps log form values and branch choices at FINE or
     * FINEST.
     */
    private static Logger logger = Logger.getLogger(DomainAction.class.getName());

    /**
     * The branch order sets precedence. If the request has both id and mode, the edit or delete
     * path runs and the form buttons are ignored. Otherwise, when neither update field is set,
     * add, cancel or a blank form is handled. Any update field sends the request to save. For
     * example, id=5&mode=edit loads domain 5 even if addButton was also submitted.
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
        // Unauthorized users are sent to AuthError before the form is read or anything is changed.
        if(!SDAuthorizationUtil.getInstance().isUserPermitted(request,"SDAdmin")) {
            return mapping.findForward("AuthError");
        }
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        
        logger.log(Level.INFO, "Form passed is : {0}", form);
        // The cast assumes the mapping is configured with a DomainForm. Any other form type throws
        // ClassCastException here.
        DomainForm userForm = (DomainForm) form;

        String updateButton = userForm.getUpdateButton();
        logger.log(Level.FINEST, "updateButton : {0}", updateButton);
        String updateAndAddNew = ((DomainForm) form).getUpdateAndAddNew();
        logger.log(Level.FINEST,"updateAndAddNew : {0}",updateAndAddNew);
        String cancel = userForm.getCancel();
        logger.log(Level.FINEST, "cancel : {0}", cancel);
        String addButton = userForm.getAddButton();
        logger.log(Level.FINEST, "addButton : {0}", addButton);
        String addAndAddNew = ((DomainForm) form).getAddAndAddNew();
        logger.log(Level.INFO,"addAndAddNew : {0}",addAndAddNew);
        String addNew = userForm.getAddNew();
        logger.log(Level.FINEST, " addNew : {0}", addNew);
        
        // List view is the default. Only a successfully loaded edit, or a failed add or save,
        // switches the page to the detail view.
        String divToShow = "listView";
        String domain = request.getParameter("id");
        String mode = request.getParameter("mode");
        String popup = request.getParameter("popup");
        logger.log(Level.FINEST, "popup : {0}", popup);
       // If the action is invoked using the url, then domain parameter will contains the domain id.

        if (domain != null && mode != null) {
            if (mode.equals("edit")) {
                try {
                    // new Long(domain) throws NumberFormatException on a non-numeric id. The catch
                    // below turns that into the "Exception while fetching domain details."
                    // message.
                    DataObject dObject = ADUtil.getInstance().getDomainInfo(new Long(domain));
                    if (!dObject.isEmpty()) {
                        // The detail view is chosen only when the lookup returns data. An empty
                        // result keeps the list view and adds a failure message.
                        divToShow = "detView";
                        if (dObject.containsTable("DomainInfo")) {
                            Row row = dObject.getFirstRow("DomainInfo");
                            userForm.setId(row.get("DOMAINID").toString());
                            userForm.setName((String) row.get("DOMAINNAME"));
                            userForm.setDescription((String) row.get("COMMENTS"));
                            // A null ISPUBLIC is treated as public, so a null column gives the
                            // form "true". A stored false gives "false".
                            boolean isPublicDomain = true;
                            if(row.get("ISPUBLIC") != null) {
                                isPublicDomain = (Boolean) row.get("ISPUBLIC");
                            }
                            userForm.setIsPublicDomain(isPublicDomain+"");
                            request.setAttribute("domainID",(Long)row.get("DOMAINID"));
                            request.setAttribute("domainName",(String)row.get("DOMAINNAME"));
                        }
                        if (dObject.containsTable("SDActiveDirectoryInfo")) {
                            Row row = dObject.getFirstRow("SDActiveDirectoryInfo");
                            userForm.setDomainController((String) row.get("SERVER_NAME"));
                        }
                        if (dObject.containsTable("DomainLoginInfo")) {
                            Row row = dObject.getFirstRow("DomainLoginInfo");
                            userForm.setLoginName((String) row.get("DOMAINLOGINNAME"));

                        }
                        if (dObject.containsTable("PasswordInfo")) {
                            Row row = dObject.getFirstRow("PasswordInfo");
                           // The stored password passes through Encoder.convertFromBase before it
                           // is put into the form. The save and add paths store it through
                           // Encoder.convertToNewBase.
                           userForm.setPassword(Encoder.convertFromBase((String) row.get("DOMAINPASSWORD")));
                        }
                        // Fetching domain list from domain table.
                        try {
                            // Each DomainInfo row in the result becomes a CommonListForm with a
                            // name and an id. The list is stored as domainArrayList only when rows
                            // came back.
                            DataObject dObject1 = ADUtil.getInstance().getOtherDomains(new Long(domain));
                            if (!dObject1.isEmpty()) {
                                logger.log(Level.FINE, "Domain entries obtained from Domain table : {0}", dObject1);
                                Iterator iterator = dObject1.getRows("DomainInfo");
                                ArrayList arrayList = new ArrayList();
                                while (iterator.hasNext()) {
                                    Row row = ((Row) iterator.next());
                                    String domainName = (String) row.get("DOMAINNAME");
                                    Long domainId = (Long) row.get("DOMAINID");
                                    CommonListForm userListForm = new CommonListForm();
                                    userListForm.setName(domainName);
                                    userListForm.setId(domainId.toString());
                                    arrayList.add(userListForm);
                                }
                                request.setAttribute("domainArrayList", arrayList);
                            }
                        } catch (Exception ee) {
                            logger.log(Level.SEVERE, "Exception while fetching other domain details. {0}", ee);
                            // If this secondary lookup fails, the page falls back to the list view
                            // even though the domain fields were already copied into the form.
                            divToShow = "listView";
                        }                    
                    } else {
                        ServiceDeskUtil.addFailureMessage(request, "Domain details is not available in the server."+"  Probabaly could be deleted.", false);
                    }
                } 
                catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception occurred : ", e);
                    ServiceDeskUtil.addFailureMessage(request, "Exception while fetching domain details.", true);
                }
            } else if (mode.equals("delete")) {
                try {
                    Long domainID = new Long(domain);
                    // The public-domain check runs first, so a refused delete throws before any
                    // AD, OU or domain rows are removed. OU data is cleared before the domain rows
                    // it refers to.
                    checkIfPublicDomainRemovable(domainID);
                    deleteOUInfoForDomain(domainID);
                    ArrayList list = new ArrayList();
                    list.add(domainID);
                    // deleteDomains takes a list; here it holds just the one id.
                    ADUtil.getInstance().deleteDomains(list);
                    ServiceDeskUtil.addSuccessMessage(request, "Domain deleted successfully.");
                } 
                 catch (Exception e) {
                    String message = "Issue while deleting the domains.";
                    logger.log(Level.SEVERE, message, e);
                    ServiceDeskUtil.addFailureMessage(request, message, true);
                }
            }
        } else if ((updateButton == null && updateAndAddNew==null)) {
            // handle add.
            if (addButton != null || addAndAddNew != null) {
                // Reached when no update field is set and either add button is present.
                logger.log(Level.FINE, "Add domain is invoked.");
                try {
                    // handleAdd returns the DataObject after it has been persisted, and DOMAINID
                    // and DOMAINNAME are read from that returned object.
                    DataObject dObject = handleAdd(userForm);
                    ServiceDeskUtil.addSuccessMessage(request, "Domain details successfully added.");
                    Long domID = (Long)dObject.getFirstValue("DomainInfo", "DOMAINID");
                    String name = (String)dObject.getFirstValue("DomainInfo", "DOMAINNAME");
                    // An addNew of "true" marks an add made from the popup. The id is kept in the
                    // form and closeWindow is set, and the method returns before the form is reset
                    // and before the list model is loaded.
                    if (addNew != null && addNew.equals("true")) {
                        userForm.setId(domID.toString());
                        request.setAttribute("closeWindow", "true");
                        return mapping.findForward("domainPopUpPage");
                    }
                    else if(addAndAddNew != null)
                    {
                         // Add-and-add-new passes the new domain's name and id, with ScanNow, to
                         // the page as request attributes.
                         request.setAttribute("ScanNow", "true");
                         request.setAttribute("mode", "domain"); 
                         request.setAttribute("name",name);
                         request.setAttribute("ID", domID +"");

                    }
                     // The form is cleared only after a successful add. The error paths below keep
                     // the entered values for redisplay.
                     setFormValuesNull(userForm);
                } catch (DataAccessException dae){                    
                    logger.log(Level.SEVERE, "Exception : ", dae);
                      // Messages are keyed by error-code names, with a Default_Message entry. They
                      // are handed to AssetUtil.handleException together with the exception's
                      // error code.
                      Hashtable ht = new Hashtable();
                      ht.put("ER_DUP_ENTRY", "Already a domain exists with the same name."+"  Please provide a different name.");
                      ht.put("ER_BAD_NULL_ERROR", "One of the Domain attribute which is mandatory is set as NULL."+"  Hence cannot add domain.");
                      ht.put("Default_Message", "Database exception while adding domain.");
                      AssetUtil.handleException(dae.getErrorCode(), request, ht);                    
                      logger.log(Level.SEVERE, "Going to set operation as add on DB exception");
                      // Operation "Add" and the detail view redisplay the add form. In popup mode,
                      // addNew is set again and the popup page is returned instead.
                      request.setAttribute("Operation", "Add");
                      divToShow="detView";
                      if (addNew != null && addNew.equals("true")) {
                            userForm.setAddNew("true");
                            return mapping.findForward("domainPopUpPage");
                      }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception : ", e);
                    ServiceDeskUtil.addFailureMessage(request, "Issue while adding Domain details.", true);
                    logger.log(Level.SEVERE, "Going to set operation as add on exception");
                    request.setAttribute("Operation", "Add");
                    divToShow="detView";
                }
                // Both update fields are cleared after every add attempt, whether it succeeded or
                // failed.
                userForm.setUpdateButton(null);
                userForm.setUpdateAndAddNew(null);
            }
            else if (cancel != null) {
                // Cancel clears the form and leaves the list view.
                userForm.setCancel(null);
                setFormValuesNull(userForm);
              } 
            else {
                // popup=true opens the add form in the popup with addNew set, so the later add
                // submission takes the popup return path above.
                if (popup != null && popup.equals("true")) {
                    userForm.setAddNew("true");
                    return mapping.findForward("domainPopUpPage");
                }
              // A fresh add form starts with the public flag set to "true".
              userForm.setIsPublicDomain("true");
            }
        } else {
            // Reached when updateButton or updateAndAddNew is non-null and the id/mode pair is
            // absent.
            logger.log(Level.FINE, "Save domain is invoked.");
            try {
                handleSave(userForm, request);
                setFormValuesNull(userForm);
                ServiceDeskUtil.addSuccessMessage(request, "Domain details successfully updated.");
            } 
            catch (ServiceDeskException se) {
                    // handleSave throws a ServiceDeskException with ER_NO_DATA_EXISTS when the
                    // primary domain is missing. This catch maps that code to its own message.
                    logger.log(Level.SEVERE, "Exception occured .", se);
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", "The Domain currently does not exist in the system."+"  Probably it could have been deleted.");
                    ht.put("Default_Message", "Exception while updating the Domain.");
                    AssetUtil.handleException(se.getErrorCode(), request, ht);
                    divToShow="detView";
            }                   
             catch (DataAccessException dae){
                // The duplicate-entry message mentions the controller as well as the domain, since
                // the save can also write SDActiveDirectoryInfo rows.
                logger.log(Level.SEVERE, "Exception : ", dae);
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", "Already a domain or Controller exists with the same name."+"  Please provide a different Domain and or Controller .");
                ht.put("ER_NO_REFERENCED_ROW", "One of the referred value does not exist. Hence cannot update the domain");
                ht.put("ER_BAD_NULL_ERROR", "One of the Domain attribute which is mandatory is set as NULL."+"  Hence cannot update domain.");
                ht.put("Default_Message", "Database exception while updating domain.");
                AssetUtil.handleException(dae.getErrorCode(), request, ht);
                divToShow="detView";
            } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception occured .", e);
                    ServiceDeskUtil.addFailureMessage(request, "Issue while updating the Domain details.", true);
                    divToShow="detView";
            }
            userForm.setUpdateButton(null);
            userForm.setUpdateAndAddNew(null);
        }
        // Every branch that did not return early reaches this point, so the chosen view is always
        // applied before forwarding.
        userForm.setDivToShow(divToShow);
        try{
            // The domain list model is loaded after every branch, so the list stays current after
            // an add, save or delete.
            CVTableModelImpl model = (CVTableModelImpl) AdminSelectQueryUtil.getInstance().getCVModel("domain");                           
            logger.log(Level.FINE, "Model : {0} ", model);
            request.setAttribute("domainModel", model);
            // The range comes from request attributes, not parameters. When FROM_INDEX is set,
            // TO_INDEX is parsed as well; a missing end index makes new Long throw, and the catch
            // below reports it.
            String startIndex = (String)request.getAttribute("FROM_INDEX");
            String endIndex = (String)request.getAttribute("TO_INDEX");
            if(startIndex != null) {
                model.showRange(new Long(startIndex), new Long(endIndex));
            } else {
                // Without explicit indexes, the model's own current range is shown again.
                model.showRange(model.getStartIndex(), model.getEndIndex());
            }
        } catch(Exception e) {
            logger.log(Level.SEVERE,"Exception occurred while fetching domain list. ",e);
            ServiceDeskUtil.addFailureMessage(request,"Problem while fetching domains list from system.",true);
        } 
        return mapping.findForward("domainPage");
    }

    /**
     * Handles the 'save' action
     * @param df present form which is to be saved.
     * @throws java.lang.Exception
     */
    private void handleSave(DomainForm df, HttpServletRequest request) throws Exception {
        // The id must be set; a null id goes straight to the exception at the end of the method.
        // List position 0 is the form's own domain, and any ids in selectedList are appended after
        // it. For example, id "5" with selectedList ["7","9"] gives [5,7,9].
        String id=df.getId();
        logger.log(Level.INFO, "Domain Id to be saved : {0}", id);
        if (id != null) {
            logger.log(Level.INFO, "Domain Id to be saved : {0}", id);
            String tableName = "DomainInfo";
            String tableName1 = "DomainLoginInfo";
            String tableName2 = "PasswordInfo";
            String tableName3 = "SDActiveDirectoryInfo";
            ArrayList list = new ArrayList();
            list.add(new Long(id));
            String[] selectedList = df.getSelectedList();
            if (selectedList != null && selectedList.length != 0) {
                for (int i = 0; i < selectedList.length; i++) {
                    list.add(new Long(selectedList[i]));
                }
            }
            for (int i = 0; i < list.size(); i++) {
                Long domainID = (Long) list.get(i);
                DataObject dObject = ADUtil.getInstance().getDomainInfo(domainID);
                logger.log(Level.FINE, "Domain existing details : {0}", dObject);
                if (!dObject.isEmpty()) {
                    Row row = dObject.getFirstRow(tableName);
                    // Only the first domain gets the name, description and public flag. Selected
                    // domains receive just the login, password and controller values.
                    if (i == 0) {
                        row.set("DOMAINNAME", df.getName());
                        row.set("COMMENTS", df.getDescription());
                        // Any non-null checkbox value counts as public. A null value means the box
                        // was unchecked, so the removability check runs first and can throw before
                        // anything is persisted.
                        String publicDomain=null;
                        if(df.getIsPublicDomain() !=null) {
                            publicDomain="true";
                        }
                        else{
                            publicDomain="false";
                            checkIfPublicDomainRemovable(domainID);
                        }
                        Boolean isPublic = new Boolean(publicDomain);
                        row.set("ISPUBLIC", isPublic);
                    }
                    if (df.getLoginName() != null && !df.getLoginName().equals("")) {
                        ADUtil.getInstance().removeDomainPrefix(df.getLoginName());
                        Row row2 = null;
                        // The password row is updated or created only when a password was
                        // submitted. Otherwise row2 stays null.
                        if (df.getPassword() != null) {
                            if (dObject.containsTable(tableName2)) {
                                row2 = dObject.getFirstRow(tableName2);
                                // The trimmed password is stored in the form returned by
                                // Encoder.convertToNewBase.
                                row2.set("DOMAINPASSWORD", Encoder.convertToNewBase(df.getPassword().trim()));
                                dObject.updateRow(row2);
                            } else {
                                row2 = new Row("PasswordInfo");
                                row2.set("DOMAINPASSWORD", Encoder.convertToNewBase(df.getPassword().trim()));
                                dObject.addRow(row2);
                            }
                        }
                        if (dObject.containsTable(tableName1)) {
                            Row row1 = dObject.getFirstRow(tableName1);
                            // An existing login row gets the submitted login name as it is.
                            row1.set("DOMAINLOGINNAME", df.getLoginName());
                            dObject.updateRow(row1);
                        } else {
                            // A new login row links to the password row through PASSWORDID and to
                            // the domain through DOMAINID. This path relies on the password branch
                            // above having set row2.
                            Row row1 = new Row(tableName1);
                            row1.set("DOMAINLOGINNAME", df.getLoginName());
                            row1.set("PASSWORDID", row2.get("PASSWORDID"));
                            row1.set("DOMAINID", row.get("DOMAINID"));
                            dObject.addRow(row1);
                        }
                    }

                     // An empty controller with an existing controller row means the controller is
                     // being removed. The removability check runs before the row is deleted, and
                     // the test expects a non-null controller value.
                     if (dObject.containsTable(tableName3) && df.getDomainController().equals("")) {
                        checkIfPublicDomainRemovable(domainID);
                        Row row3 = dObject.getFirstRow(tableName3);   			             
                        dObject.deleteRow(row3);
                     }
                    // A non-empty controller either updates the existing row or adds a new one
                    // linked by DOMAIN_ID.
                    if(df.getDomainController() != null && !df.getDomainController().equals("")){
                        if (dObject.containsTable(tableName3)) {
                            Row row3 = dObject.getFirstRow(tableName3);
                            row3.set("SERVER_NAME", df.getDomainController());
                            dObject.updateRow(row3);
                         }
                       else{
                            Row row3 = new Row(tableName3);
                            row3.set("SERVER_NAME", df.getDomainController());
                            row3.set("DOMAIN_ID", row.get("DOMAINID"));
                            dObject.addRow(row3);
                        }
                   }

                    
                    // The DomainInfo row is marked for update for every domain in the list,
                    // including selected domains whose DomainInfo fields were not changed.
                    dObject.updateRow(row);
                    logger.log(Level.FINE, "Domain data to be updated : {0}", dObject);
                    // Each domain is persisted in its own transaction. On failure the transaction
                    // is rolled back. For the primary domain (i == 0) the exception is rethrown to
                    // execute's handlers; for selected domains it is dropped and the loop moves on
                    // to the next id.
                    try {
                        ResourcesUtil.getInstance().getUserTransaction().begin();
                        dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                        ResourcesUtil.getInstance().getUserTransaction().commit();
                    } catch (Exception e) {
                        AssetUtil.rollback();
                        if (i == 0) {
                            throw e;
                        }
                    }
                     // With updateAndAddNew, the scan attributes are set for each domain
                     // processed, so the last domain in the list supplies the final values.
                     String updateAndAddNew = df.getUpdateAndAddNew();
                     logger.log(Level.FINEST,"updateAndAddNew : {0}",updateAndAddNew);
                     if(updateAndAddNew != null) {
                           Long domId = (Long)dObject.getFirstValue("DomainInfo", "DOMAINID");
                           String name = (String)dObject.getFirstValue("DomainInfo", "DOMAINNAME");
                           request.setAttribute("ScanNow", "true");
                           request.setAttribute("mode", "domain"); 
                           request.setAttribute("name",name);
                           request.setAttribute("ID", domId +"");
                     }
                } else {
                    // A missing primary domain aborts with ER_NO_DATA_EXISTS. A missing selected
                    // domain is only logged, and the loop continues.
                    if (i == 0) {
                        ServiceDeskException sde = new ServiceDeskException("Data does not exist.");
                        sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
                        throw sde;
                    }
                    logger.log(Level.SEVERE, "Domain details does not exist for the domain with id : {0}", list.get(i));
                }

            }
        } else {
            // The generic exception raised here is shown by execute as "Issue while updating the
            // Domain details."
            throw new Exception("Domain id not available in the request.");
        }
    }

    /**
     * Handles the 'add' action.
     * @param df Form to be added in the system.
     * @return The data object which is added into the system.
     * @throws java.lang.Exception
     */
    private DataObject handleAdd(DomainForm df) throws Exception {
        // All rows for the new domain are built in one new DataObject and persisted in a single
        // add, so they are committed together or rolled back together.
        logger.log(Level.FINE, "Domain to be added. {0}", df);
        String tableName = "DomainInfo";
        String tableName1 = "DomainLoginInfo";
        String tableName2 = "PasswordInfo";
        String tableName3 = "SDActiveDirectoryInfo"; 

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row row = new Row(tableName);
        row.set("DOMAINNAME", df.getName());
        row.set("COMMENTS", df.getDescription());
        dObject.addRow(row);
        // Any non-null checkbox value makes the domain public. For example, an unchecked box
        // (null) stores false.
        String publicDomain=(df.getIsPublicDomain() != null)?"true":"false";
        Boolean isPublic = new Boolean(publicDomain);
        row.set("ISPUBLIC", isPublic);
         // A controller row is added only when a non-empty controller name was given. It links to
         // the domain through DOMAIN_ID taken from the new DomainInfo row.
         if (df.getDomainController() != null && !df.getDomainController().equals("")) {
                Row row3 = new Row(tableName3);
                row3.set("SERVER_NAME", df.getDomainController());
                row3.set("DOMAIN_ID", row.get("DOMAINID"));
                dObject.addRow(row3);
         }
        // Login and password rows are added only when a non-empty login name and a non-null
        // password are both given. For example, a login with no password adds neither row.
        if (df.getLoginName() != null && !df.getLoginName().equals("")) {            
            Row row2 = null;
            if (df.getPassword() != null) {                
                row2 = new Row("PasswordInfo");
                row2.set("DOMAINPASSWORD",Encoder.convertToNewBase(df.getPassword().trim()));
                dObject.addRow(row2);
                Row row1 = new Row(tableName1);
                // Unlike the save path, the add stores the login name returned by
                // ADUtil.removeDomainPrefix rather than the raw input.
                String loginName = ADUtil.getInstance().removeDomainPrefix(df.getLoginName()); 
                row1.set("DOMAINLOGINNAME", loginName);
                row1.set("PASSWORDID", row2.get("PASSWORDID"));
                row1.set("DOMAINID", row.get("DOMAINID"));
                dObject.addRow(row1);
            }
        }  
        logger.log(Level.FINE, "Domain data to be added : {0}", dObject);
        // On any failure the transaction is rolled back and the exception is rethrown. This lets
        // execute map a DataAccessException to its duplicate or null-value messages.
        try {
            ResourcesUtil.getInstance().getUserTransaction().begin();
            dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
            ResourcesUtil.getInstance().getUserTransaction().commit();
        } catch (Exception e) {
            ResourcesUtil.getInstance().getUserTransaction().rollback();
            throw e;
        }
        // The object returned by add is passed back, and execute reads the domain's DOMAINID and
        // DOMAINNAME from it.
        return dObject;
    }

    /**
     * Set the values of the form to null
     * @param f
     */
    private void setFormValuesNull(DomainForm f) {
        // Clears every entered value so that the next form shown starts empty.
        f.setId(null);
        f.setName(null);
        f.setDomainController(null);
        f.setLoginName(null);
        f.setPassword(null);
        f.setDescription(null);
        f.setSelectedList(null);
        f.setDivToShow(null);
        // The public flag is reset to "true" rather than null, so a new add form defaults to
        // public.
        f.setIsPublicDomain("true");
    }

    /**
     * Checks if the domain is valid or not.
     * @param domain
     * @throws java.lang.Exception
     */
    private void checkDomainValidity(String domain) throws Exception {
        // Throws ER_NO_DATA_EXISTS when no data exists for the id. Throws ER_INVALID_ARGUMENT when
        // either the PasswordInfo or the DomainLoginInfo table is absent from the result. A
        // non-numeric id makes new Long throw first.
        DataObject dObject = ADUtil.getInstance().getDomainInfo(new Long(domain));
        if (dObject.isEmpty()) {
            ServiceDeskException sde = new ServiceDeskException("Data does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        } else if (!dObject.containsTable("PasswordInfo") || !dObject.containsTable("DomainLoginInfo")) {
            ServiceDeskException sde = new ServiceDeskException("Login name, password is not configured for the doamin.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));
            throw sde;
        }
    }

    /**
     * Checks if atleast one public domain is necessary.
     * @param domainID
     * @throws java.lang.Exception
     */
    private void checkIfPublicDomainRemovable(Long domainID) throws Exception{
        // The check applies only when os.name contains "Windows" and AD authentication is enabled.
        // In any other case it returns without querying anything.
        if (System.getProperty("os.name").indexOf("Windows") != -1) {
            ADAuthenticationUtil authUtil = new ADAuthenticationUtil();
            boolean isADAuthentication = authUtil.isADAuthenticationEnabled();
            if(isADAuthentication){
            String tableName="DomainInfo";
            String tableName1="SDActiveDirectoryInfo";
            // Selects DomainInfo joined to SDActiveDirectoryInfo on DOMAINID = DOMAIN_ID, filtered
            // to public domains other than the one passed in. The domain being changed is
            // therefore excluded from the count.
            SelectQuery sq = new SelectQueryImpl(new Table(tableName));
            sq.addSelectColumn(new Column(tableName, "DOMAINID"));
            sq.addSelectColumn(new Column(tableName, "ISPUBLIC"));
            sq.addSelectColumn(new Column(tableName1, "AD_ID"));
            sq.addSelectColumn(new Column(tableName1, "DOMAIN_ID"));
            sq.addSelectColumn(new Column(tableName1, "SERVER_NAME"));
            String[] baseColumns={"DOMAINID"};
            String[] referenceColumns={"DOMAIN_ID"};
            Join j1=new Join(tableName,tableName1,baseColumns,referenceColumns,2);
            sq.addJoin(j1);
            Boolean isPublic = new Boolean("true");
            Criteria c1 = new Criteria(new Column("DomainInfo","ISPUBLIC"),isPublic,QueryConstants.EQUAL);
            Criteria c2 = new Criteria(new Column("DomainInfo","DOMAINID"),domainID,QueryConstants.NOT_EQUAL);
            c1=c1.and(c2);
            sq.setCriteria(c1);
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
            // No other public domain left
            if(dObject.isEmpty()){
                ServiceDeskException sde = new ServiceDeskException("Atleast one Public Domain required.");
                throw sde;
            }
            }
        }
    }
    
    
    /**
     * Deletes the ADAuthenticationInfo rows for the domain first. It then removes the
     * ADOUsRelationInfo rows that reference the domain's organizational units, and finally the
     * ADOrganizationalUnits rows themselves.
     */
    private void deleteOUInfoForDomain(Long domainID) throws Exception{
        Criteria adCrit0 = new Criteria(new Column("ADAuthenticationInfo", "DOMAIN_ID"), domainID, QueryConstants.EQUAL );
        ResourcesUtil.getInstance().getPersistenceRemote().delete(adCrit0);
        
        Criteria adCrit1 = new Criteria(new Column("ADOrganizationalUnits", "DOMAINID"), domainID, QueryConstants.EQUAL );
        DataObject ouDataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("ADOrganizationalUnits",adCrit1);
           if(!ouDataObj.isEmpty()){
                Iterator dataItr = ouDataObj.get("ADOrganizationalUnits", "OUID");
                // The array is sized to the row count, so every OUID from the iterator fits. For
                // example, OUs 11 and 12 give [11, 12], which is used in the IN criteria below.
                int size = ouDataObj.size("ADOrganizationalUnits");
                long[] ouIdArray = new long[size];
                int idx= 0;
                while(dataItr.hasNext()){
                  Long l = (Long) dataItr.next();
                  ouIdArray[idx++] = l;
                }
                // Relation rows are deleted before the OU rows they reference. The OU rows are
                // removed after this block whether or not any were found.
                Criteria ouRelCrit = new Criteria(new Column("ADOUsRelationInfo", "OUID"), ouIdArray, QueryConstants.IN );
                ResourcesUtil.getInstance().getPersistenceRemote().delete(ouRelCrit);
           }
        ResourcesUtil.getInstance().getPersistenceRemote().delete(adCrit1);
    }
}
