/*
 * Serves the requester (contact) screens as a Struts action: listing and searching, showing,
 * editing, adding and deleting requesters, and removing a requester's login. Each request first
 * loads shared page data into request attributes: the tab caption for the session's user type, the
 * GlobalConfig RequesterDetail setting, the company list, and the requester UDF definitions or
 * values. It then picks one branch, either by the id and mode parameters or by whichever submit
 * field of the RequesterDefForm is non-null. Add and update branches run inside a user transaction
 * from ResourcesUtil, roll back and rethrow on failure, send the login-info mail when that
 * notification is on, clear the form and redirect to a view URL. Requests that no branch returns
 * for fall through to the list path, where setUserDetailsInForm and the search parameters feed the
 * requesterPage forward.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.setup.form.RequesterDefForm;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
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
 * Struts keeps one Action instance for many requests, so per-request state lives in locals, the
 * form and request attributes, not in fields.
 */
public class RequesterDefAction extends Action {

    /**
     * Shared helper that does the user reads, saves, adds, deletes and form clearing for every
     * branch below; it holds no per-request data here.
     */
    UserAdminUtil userUtil = UserAdminUtil.getInstance();
    private static Logger logger = Logger.getLogger(RequesterDefAction.class.getName());

    @Override
    public ActionForward execute(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        logger.log(Level.INFO, "Inside RequesterDefAction ......... ");
        final String module = request.getParameter("module");
        // The woID parameter is republished under the different attribute name workID.
        final String woID = request.getParameter("woID");
        if (woID != null) {
            request.setAttribute("workID", woID);
        }
        final String type = request.getParameter("type");
        // Requires a userType attribute in the session; a type other than Requester or Technician
        // leaves tabName unset.
        if (request.getSession().getAttribute("userType").equals("Requester")) {
            // The "my details" caption needs all three: an id parameter, equality with the session
            // userID as text, and showUserDetails; e.g. session userID 42 with
            // id=42&showUserDetails=x picks mydetails, id=43 picks contacts.
            if (request.getParameter("id") != null && request.getParameter("id").equals(((Long) request.getSession().getAttribute("userID")).toString()) && request.getParameter("showUserDetails") != null) {
                request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.mydetails"));
            } else {
                request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contacts"));
            }
        } else if (request.getSession().getAttribute("userType").equals("Technician")) {
            request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contacts"));
        }
        // The mapping must bind a RequesterDefForm, or this cast throws ClassCastException.
        final RequesterDefForm f = (RequesterDefForm) form;
        // The form's userID is the target of the update branches; the update-my-details and
        // account redirects may later replace it with the account id.
        String userID = f.getUserID();
        logger.log(Level.FINEST, "userID : {0}", userID);
        // Each submit field below is non-null only when its button was pressed; the branches test
        // them in this order, so the first non-null one wins.
        final String updateMyDetails = f.getUpdateMyDetails();
        logger.log(Level.FINEST, "updateMyDetails : {0}", updateMyDetails);
        final String updateButton = f.getUpdateButton();
        logger.log(Level.FINEST, "updateButton : {0}", updateButton);
        final String updateAndAddNew = f.getUpdateAndAddNew();
        logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
        final String cancel = f.getCancel();
        logger.log(Level.FINEST, "cancel : {0}", cancel);
        final String addButton = f.getAddButton();
        logger.log(Level.FINEST, "addButton : {0}", addButton);
        final String addAndAddNew = f.getAddAndAddNew();
        logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
        final String addReqButton = f.getAddReqButton();
        logger.log(Level.FINEST, "addReqButton : {0}", addReqButton);
        // Set after a successful save from the form's account id; when present, the redirect goes
        // to the customer page for that account instead of the user view.
        String FromAccountID = null;
        final String frm = request.getParameter("frm");
        // frm=woReq is echoed to the page and, in the edit and update branches, replaces the
        // normal forward with userAdded.
        if (frm != null && frm.equals("woReq")) {
            request.setAttribute("frm", frm);
        }
        try {
            // Reads GlobalConfig rows selected by the PARAMETER column against RequesterDetail and
            // exposes their PARAMVALUE to the page.
            final Column col = new Column("GlobalConfig", "PARAMETER");
            final Criteria c = new Criteria(col, "RequesterDetail", 0);
            final DataObject userDataObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
            String paramvalue = null;
            // With no matching row the page gets ShowAndEdit; on an exception PARAMVALUE is left
            // unset and only a log entry remains.
            if (userDataObject.isEmpty()) {
                paramvalue = "ShowAndEdit";
            } else {
                paramvalue = (String) userDataObject.getFirstValue("GlobalConfig", "PARAMVALUE");
            }
            request.setAttribute("PARAMVALUE", paramvalue);
        } catch (final Exception e) {
            logger.log(Level.SEVERE, " Exception while trying to get the paramvalue.", e);
        }

        // listView unless a later step asks for the detail pane; the value is pushed into the form
        // only on the list path at the end of execute.
        String divToShow = "listView";
        final String toShowView = request.getParameter("toShowView");
        if (toShowView != null && toShowView.equals("addForm")) {
            divToShow = "detView";
        }

        try {
            final CustomersUtil custUtil = CustomersUtil.getInstance();
            // The company Hashtable is turned into a list under customerArrayList; a failure here
            // only adds an error message and processing continues.
            final Hashtable customer = custUtil.getCompanyList();
            ServiceDeskUtil.getInstance().getAsArrayList(customer, request, "customerArrayList");
        } catch (final DataAccessException dae) {
            final Hashtable ht = new Hashtable();
            ht.put("Default_Message", "Error while fetching customer list");
            // AdminUtil maps the persistence error code to one of the messages in ht, using
            // Default_Message for codes it doesn't list.
            AdminUtil.handleException(dae.getErrorCode(), request, ht);
            logger.log(Level.SEVERE, "Exception while fetching customer list :" + dae);
        } catch (final Exception e) {
            logger.log(Level.SEVERE, "Exception while fetching customer list :" + e);
            ServiceDeskUtil.addFailureMessage(request, "Error while fetching customer list", true);
        }
        // id, mode and RemoveLogin drive the view, edit, delete and login-removal handling below.
        final String uID = request.getParameter("id");
        final String mode = request.getParameter("mode");
        final String removeLogin = request.getParameter("RemoveLogin");
        try {
            // Login removal runs before any mode handling, so a request carrying id and
            // RemoveLogin removes the login and then still renders. A non-numeric RemoveLogin
            // value throws from toRemoveLoginDetail and lands in the catch below with the UDF
            // failure message.
            if (uID != null && removeLogin != null) {
                this.toRemoveLoginDetail(request, uID, removeLogin);
            }

            Vector udfFields = null;
            TreeMap UDFtreemap = new TreeMap(new CompareImpl());
            // In edit or view mode with an id, UDF definitions come back with that requester's
            // values; otherwise only the definitions are loaded, as for an empty add form.
            if (uID != null && mode != null && (mode.equals("edit") || mode.equals("view"))) {
                udfFields = ServiceDeskUtil.getInstance().getUDFWithValues("Requester_Fields", uID);
            } else {
                udfFields = ServiceDeskUtil.getInstance().getUserDefinedFields("Requester_Fields");
            }
            // View mode also builds a CompareImpl-ordered map of column values; it reaches the
            // page as UDFViewProp only when non-empty.
            if (uID != null && mode != null && mode.equals("view")) {
                if (udfFields.size() > 0) {
                    UDFtreemap = ServiceDeskUtil.getInstance().getUDFColumValues("Requester_Fields", udfFields, new Long(uID));
                }
            }
            if (mode != null && mode.equals("view") && UDFtreemap.size() > 0) {
                request.setAttribute("UDFViewProp", UDFtreemap);
            }
            logger.log(Level.INFO, "UDFtreemap : {0}", UDFtreemap);
            logger.log(Level.INFO, "udfFields : {0}", udfFields);
            logger.log(Level.INFO, "uID : {0}", uID);
            // userUDFProps is set only when at least one requester UDF is defined, so pages must
            // handle the attribute being absent.
            if (udfFields.size() > 0) {
                request.setAttribute("userUDFProps", udfFields);
            }
        } catch (final Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.fetchUDF"), true);
            logger.log(Level.SEVERE, "Error while fetching the Requester's User Defined fields : ", e);
        }

//checks edit view Priviledges
        Criteria cta1 = new Criteria(new Column("GlobalConfig", "CATEGORY"), "RequesterFeatures", 0);
        // Narrows the lookup to the RequesterFeatures category as well; the PARAMVALUE found goes
        // to EditMyDetails. Unlike the lookup above, this read is outside any try block, so a
        // failure propagates out of execute.
        final Criteria cta2 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "RequesterDetail", 0);
        cta1 = cta1.and(cta2);
        logger.log(Level.FINEST, "Criteria : " + cta1);
        final String editProfile = (String) DBUtilities.getInstance().getResultObject("GlobalConfig", cta1, "PARAMVALUE");
        logger.log(Level.FINEST, "editProfile : " + editProfile);
        request.setAttribute("EditMyDetails", editProfile);

        // An id with a mode takes precedence over every submit button on the form.
        if (uID != null && mode != null) {
            // Edit loads the requester into the form and into a Hashtable for the page, adds
            // viewReqUDF when UDFs exist, and opens the detail pane.
            if (mode.equals("edit")) {
                // Starts as an empty table, so the forwards below still get a userDetails value
                // when loading fails.
                Hashtable viewUserForm = new Hashtable();
                try {
                    viewUserForm = this.setUserDetailsInForm(request, new Long(uID), form);
                    final Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Requester_Fields");
                    if (udfVector.size() > 0) {
                        final TreeMap map = ServiceDeskUtil.getInstance().getUDFColumValues("Requester_Fields", udfVector, new Long(uID));
                        logger.log(Level.FINEST, "Going to set the requester UDF in attribute : {0}", map);
                        request.setAttribute("viewReqUDF", map);
                    }

                    request.setAttribute("userID", uID);
                    request.setAttribute("userDetails", viewUserForm);
                    divToShow = "detView";
                } catch (final ServiceDeskException sde) {
                    final Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", "The User does not exists in the system.  Probably it could have been deleted.");
                    ht.put("Default_Message", "Error while fetching the Requester Details.");
                    AdminUtil.handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the Requester details ", sde);
                } catch (final DataAccessException dae) {
                    final Hashtable ht = new Hashtable();
                    ht.put("Default_Message", "Error while fetching the Requester Details");
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the Requester details ", dae);
                } catch (final Exception e) {
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.fetchRequesterDetail"), true);
                    logger.log(Level.SEVERE, " Exception while trying to get the Requester details : ", e);
                }

                // After edit loading the forwards are tried in order: woReq, then popUserDetails,
                // then showUserDetails; if none applies, control goes on to the quickEdit check
                // and then the list path with detView.
                if (frm != null && frm.equals("woReq")) {
                    return mapping.findForward("userAdded");
                }
                if (request.getParameter("popUserDetails") != null) {
                    request.setAttribute("userDetails", viewUserForm);
                    return mapping.findForward("viewUserDetailsPage");
                }
                if (request.getParameter("showUserDetails") != null) {
                    request.setAttribute("userID", uID);
                    request.setAttribute("userDetails", viewUserForm);
                    return mapping.findForward("showUserDetailsPage");
                }
            } else if (mode.equals("view")) {
                try {
                    final Hashtable ht = this.setUserDetailsInForm(request, new Long(uID), form);
                    ServiceDeskUtil.getInstance().updateRecentItemsList(new Long(uID), "Contact", (Long) request.getSession().getAttribute("userID"));
                    request.setAttribute("ViewHashtable", ht);
                } catch (final Exception e) {
                    logger.log(Level.INFO, "Exception occurred while fetching data for view User Details.{0}", e);
                    ServiceDeskUtil.addFailureMessage(request, "Exception occured while fetching data for view Userdetails", true);
                    // On failure the attribute holds the string NoData instead of a Hashtable, so
                    // the view page must check its type.
                    request.setAttribute("ViewHashtable", "NoData");
                }
                return mapping.findForward("UserViewPage");
            } else if (mode.equals("delete")) {
                try {
                    this.userUtil.deleteUserDetails(new Long(uID), "SDUser");
                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.success.delete"));
                } catch (final Exception e) {
                    logger.log(Level.INFO, "Exception occurred while deleting User Details.{0}", e);
                    ServiceDeskUtil.addFailureMessage(request, "Exception occured while deleting the Userdetails", true);
                }
                return mapping.findForward("UserListViewPage");
            }

            // Reached for an edit that did not return above or for an unrecognised mode value.
            if (module != null && module.equals("quickEdit")) {
                return mapping.findForward("quickEdit");
            }

        } else if (updateButton != null || updateAndAddNew != null) {
            // "Update and add new" reopens the detail pane; the plain update button leaves
            // divToShow alone.
            if (updateAndAddNew != null) {
                divToShow = "detView";
            }
            DataObject updtDO = null;
            try {
                String userName = null;
                try {
                    // Everything up to the commit runs in one user transaction; any exception
                    // rolls back, is rethrown, and is mapped by the outer catches below.
                    ResourcesUtil.getInstance().getUserTransaction().begin();

                    // The form's userID must parse as a Long; a parse failure ends in the generic
                    // catch with the saving failure message.
                    final DataObject userDO = this.userUtil.getUserDO(new Long(userID));
                    if (!userDO.isEmpty() && userDO.containsTable("AaaUser")) {
                        request.setAttribute("requesterName", (String) userDO.getFirstValue("AaaUser", "FIRST_NAME"));

                    }
                    if (!userDO.isEmpty() && userDO.containsTable("AaaUser")) {
                        request.setAttribute("requesterName", (String) userDO.getFirstValue("AaaUser", "FIRST_NAME"));

                    }

                    // quickUpdate edits only the full name, the email, landline and mobile, and
                    // the department, writing them directly. The other path sends the whole form
                    // through saveUserDetails.
                    if (type != null && type.equals("quickUpdate")) {
                        final String requestID = request.getParameter("workID");
                        if (requestID != null) {
                            request.setAttribute("requestID ", requestID);
                            request.setAttribute("updateRequester", "true");
                        }
                        final String fullName = f.getFullName();
                        final String email = f.getEmail();
                        final String phone = f.getPhone();
                        final String mobile = f.getMobile();
                        final String deptName = f.getDeptName();
                        final Row editUserRow = new Row("AaaUser");
                        editUserRow.set("USER_ID", new Long(userID));
                        // Fetches the user with its related SDUser-personality tables, keyed by a
                        // row carrying only USER_ID.
                        final DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser", editUserRow);
                        if (editUserDO.containsTable("AaaUser")) {
                            editUserDO.set("AaaUser", "FIRST_NAME", fullName);
                        }
                        // Contact details sit in a separate AaaContactInfo row reached through the
                        // CONTACTINFO_ID held in the link table, so they need their own read and
                        // update.
                        final boolean contInfoExists = editUserDO.containsTable("AaaUserContactInfo");
                        if (contInfoExists) {
                            final Long editContID = (Long) editUserDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
                            if (editContID != null) {
                                final Row editContRow = new Row("AaaContactInfo");
                                editContRow.set("CONTACTINFO_ID", editContID);
                                final DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", editContRow);
                                logger.log(Level.FINEST, "The contact DO before updation is {0}", editContactDO);
                                final Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");
                                // Null, empty or "-" clears the column; e.g. phone "-" stores
                                // LANDLINE as null, while "555 0100" is stored as given.
                                if (email != null && !email.equals("") && !email.equals("-")) {
                                    editContactInfoRow.set("EMAILID", email);
                                } else {
                                    editContactInfoRow.set("EMAILID", null);
                                }
                                if (phone != null && !phone.equals("") && !phone.equals("-")) {
                                    editContactInfoRow.set("LANDLINE", phone);
                                } else {
                                    editContactInfoRow.set("LANDLINE", null);
                                }
                                if (mobile != null && !mobile.equals("") && !mobile.equals("-")) {
                                    editContactInfoRow.set("MOBILE", mobile);
                                } else {
                                    editContactInfoRow.set("MOBILE", null);
                                }
                                // updateRow marks the edited row in the DataObject so the
                                // following update call writes it.
                                editContactDO.updateRow(editContactInfoRow);
                                final DataObject updatedContactInfo = ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
                                logger.log(Level.FINEST, "The contact DO after updation is {0}", updatedContactInfo);
                            }
                        }
                        final boolean userDept = editUserDO.containsTable("UserDepartment");
                        // The department changes only for a non-empty value other than None or
                        // "-", and only when a UserDepartment row already exists. The value is
                        // parsed as an Integer, so non-numeric text throws and rolls the
                        // transaction back.
                        if (deptName != null && !deptName.equals("None") && !deptName.equals("") && !deptName.equals("-") && userDept) {
                            editUserDO.set("UserDepartment", "DEPTID", new Integer(deptName));
                        }
                        logger.log(Level.FINEST, "The user DO after setting page values is {0}", editUserDO);
                        updtDO = ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
                    } else {
                        // The full-form save path; its returned DataObject supplies the name and
                        // ids used below.
                        updtDO = this.userUtil.saveUserDetails(f, "SDUser");
                    }
                    // For woReq, the saved user's id, name, landline and department name are put
                    // on the request for the calling page; each extra value needs its own lookup.
                    if (frm != null && frm.equals("woReq")) {
                        final Long id = (Long) updtDO.getFirstValue("AaaUser", "USER_ID");
                        request.setAttribute("userID", id);
                        request.setAttribute("userAdded", "userAdded");
                        final String name = (String) updtDO.getFirstValue("AaaUser", "FIRST_NAME");
                        request.setAttribute("userName", name);
                        if (updtDO.containsTable("AaaUserContactInfo")) {
                            final Long contactnoID = (Long) updtDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
                            final Criteria c1 = new Criteria(new Column("AaaContactInfo", "CONTACTINFO_ID"), contactnoID, 0);
                            final DataObject userDataObject1 = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", c1);
                            final String contactno = (String) userDataObject1.getFirstValue("AaaContactInfo", "LANDLINE");
                            request.setAttribute("contactno", contactno);
                        }
                        // The department id from UserDepartment is resolved to its DEPTNAME
                        // through DepartmentDefinition and published as location.
                        if (!updtDO.isEmpty() && updtDO.containsTable("UserDepartment")) {
                            final Object deptid = updtDO.getFirstValue("UserDepartment", "DEPTID");
                            final Column col = new Column("DepartmentDefinition", "DEPTID");
                            final Criteria c = new Criteria(col, deptid, 0);
                            final DataObject userDataObject = ResourcesUtil.getInstance().getPersistenceRemote().get("DepartmentDefinition", c);
                            final String deptName = (String) userDataObject.getFirstValue("DepartmentDefinition", "DEPTNAME");
                            request.setAttribute("location", deptName);
                        }
                    }
                    // The new name is captured inside the transaction so the session can be
                    // refreshed after commit.
                    if (!updtDO.isEmpty() && updtDO.containsTable("AaaUser")) {
                        userName = (String) updtDO.getFirstValue("AaaUser", "FIRST_NAME");
                    }
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                } catch (final Exception e) {
                    // Rolls back and rethrows so the outer catches choose the message and reopen
                    // the detail pane.
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Requester.");
                    throw e;
                }
                // This and everything after it runs only after a successful commit. An exception
                // from here on, such as from sendMail, still reaches the catches below even though
                // the save is committed.
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.success.update"));
                if (NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
                    // sendMail reads the form, so it must run before setFormValuesNull clears it.
                    this.sendMail(new Long(userID), request, f);
                }
                this.userUtil.setFormValuesNull(f);
                final Long loggedUID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                // When users edit themselves, the session userName is refreshed so later pages
                // show the new name.
                if (userID.equals(loggedUID.toString()) && userName != null) {
                    final HttpSession session = request.getSession();
                    session.setAttribute("userName", userName);
                }
                // The redirect is the ToView path plus query text; e.g. path P and userID 42 give
                // P?id=42&mode=view&from=Update, or with account id 7 the CustomerPage path with
                // id=7.
                ActionForward forward = mapping.findForward("ToView");
                FromAccountID = f.getFromAccID();
                if (FromAccountID != null) {
                    forward = mapping.findForward("CustomerPage");
                    userID = FromAccountID;
                    logger.log(Level.INFO, " Account id  is: {0}", FromAccountID);
                }
                String path = forward.getPath();
                logger.log(Level.INFO, " Action forward path : {0}", path);
                path += "?id=" + userID + "&mode=view&from=Update";
                forward = new ActionForward(path);
                path = forward.getPath();
                logger.log(Level.INFO, " Action forward path : {0}", path);
                // Resets the update flags on the form after a successful update.
                f.setUpdateButton(null);
                f.setUpdateAndAddNew(null);
                // woReq overrides the redirect built above.
                if (frm != null && frm.equals("woReq")) {
                    return mapping.findForward("userAdded");
                }
                return forward;
            } catch (final ServiceDeskException sde) {
                final Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS", "The Requester does not exists in the system.  Probably it could have been deleted. Click on Save, if you wish to add the requester again.");
                ht.put("Default_Message", "Error while saving the Requester Details.");
                AdminUtil.handleException(sde.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the requester details.", sde);
                request.setAttribute("userID", userID);
                divToShow = "detView";
            } catch (final DataAccessException dae) {
                final Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
                ht.put("ER_NO_REFERENCED_ROW", "One of the value with which the Requester is modified depends on another Object which does not exist. Hence cannot modify this Requester Details.");
                ht.put("ER_BAD_NULL_ERROR", "One of the value for the Requester which is mandatory is set as NULL.  Hence cannot update this Requester.");
                ht.put("Default_Message", "Error while saving the Requester Details");
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the requester details ", dae);
                request.setAttribute("userID", userID);
                divToShow = "detView";
            } catch (final Exception e) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.savingRequesterDetail"), true);
                logger.log(Level.SEVERE, " Exception while saving the requester details : ", e);
                request.setAttribute("userID", userID);
                divToShow = "detView";
            }
            // Reached only after a failure: quickUpdate goes to viewReq, woReq to userAdded,
            // anything else to the list page.
            if (type != null && type.equals("quickUpdate")) {
                return mapping.findForward("viewReq");
            } else if (frm != null && frm.equals("woReq")) {
                return mapping.findForward("userAdded");
            } else {
                return mapping.findForward("UserListViewPage");
            }
        } else if (addButton != null || addAndAddNew != null) {
            // "Add and add new" reopens the detail pane; a plain add leaves divToShow as it was.
            if (addAndAddNew != null) {
                divToShow = "detView";
            }
            DataObject addUserDO = null;
            try {
                try {
                    System.out.println("inside addButon");
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    // The add runs in its own transaction; the returned DataObject holds the new
                    // AaaUser row whose USER_ID drives the mail and the redirect.
                    addUserDO = this.userUtil.addUserDetails(f, "SDUser");
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                } catch (final Exception e) {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Requester.");
                    throw e;
                }
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.success.add"));
                // Read after commit; e.g. a new USER_ID 105 redirects to the ToView path with
                // ?id=105&mode=view&from=Add.
                Long id = (Long) addUserDO.getFirstValue("AaaUser", "USER_ID");
                if (NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
                    this.sendMail(id, request, f);
                }

                this.userUtil.setFormValuesNull(f);

                ActionForward forward = mapping.findForward("ToView");
                FromAccountID = f.getFromAccID();

                if (FromAccountID != null) {
                    forward = mapping.findForward("CustomerPage");

                    // An account id replaces the new user's id in the redirect and must parse as a
                    // Long.
                    id = new Long(FromAccountID);
                    logger.log(Level.INFO, " Account id  is: {0}", FromAccountID);

                }
                String path = forward.getPath();

                logger.log(Level.FINEST, " Action forward path : {0}", path);
                path += "?id=" + id + "&mode=view&from=Add";
                forward = new ActionForward(path);
                path = forward.getPath();
                logger.log(Level.INFO, " Action forward path : {0}", path);
                // Resets the add flags on the form once the redirect is ready.
                f.setAddButton(null);
                f.setAddAndAddNew(null);
                return forward;

            } catch (final DataAccessException dae) {
                final Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
                ht.put("ER_NO_REFERENCED_ROW", "One of the value with which the Requester is added depends on another Object which does not exist. Hence cannot add this Requester.");
                ht.put("ER_BAD_NULL_ERROR", "One of the value for the Requester which is mandatory is set as NULL.  Hence cannot add this Requester.");
                ht.put("Default_Message", "Error while adding the Requester Details");
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while adding the requester details ", dae);
                divToShow = "detView";
            } catch (final Exception e) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.addRequesterDetail"), true);
                logger.log(Level.SEVERE, " Exception while adding the requester details : ", e);
                divToShow = "detView";
            }

            // Any add failure lands on the list page with the detail pane set.
            return mapping.findForward("UserListViewPage");
        } else if (addReqButton != null) {
            DataObject addUserDO = null;
            Long id =null;

            try {
                try {
                	System.out.println("Inside addReqButton 2");
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    addUserDO = this.userUtil.addUserDetails(f, "SDUser");
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                } catch (final Exception e) {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Requester.");
                    throw e;
                }
               // The new user's id is published before the mail is sent, so it stays on the
               // request even if later steps fail.
               id = (Long) addUserDO.getFirstValue("AaaUser", "USER_ID");
                request.setAttribute("userID", id);
                request.setAttribute("userAdded", "userAdded");
                if (NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
                    this.sendMail(id, request, f);
                }
                final String name = (String) addUserDO.getFirstValue("AaaUser", "FIRST_NAME");
                request.setAttribute("userName", name);
                // The landline is read straight from the returned DataObject when it carries
                // AaaContactInfo; the update branch reads it back from the database instead.
                if (addUserDO.containsTable("AaaContactInfo")) {
                    final String contactno = (String) addUserDO.getFirstValue("AaaContactInfo", "LANDLINE");
                    request.setAttribute("contactno", contactno);
                }
                if (addUserDO.containsTable("UserDepartment")) {
                    final Object deptid = addUserDO.getFirstValue("UserDepartment", "DEPTID");
                    final Column col = new Column("DepartmentDefinition", "DEPTID");
                    final Criteria c = new Criteria(col, deptid, 0);
                    final DataObject userDataObject = ResourcesUtil.getInstance().getPersistenceRemote().get("DepartmentDefinition", c);
                    final String deptName = (String) userDataObject.getFirstValue("DepartmentDefinition", "DEPTNAME");
                    request.setAttribute("location", deptName);
                }
            } catch (DataAccessException dae) {
                final Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
                ht.put("ER_NO_REFERENCED_ROW", "One of the value with which the Requester is added depends on another Object which does not exist. Hence cannot add this Requester.");
                ht.put("ER_BAD_NULL_ERROR", "One of the value for the Requester which is mandatory is set as NULL.  Hence cannot add this Requester.");
                ht.put("Default_Message", "Error while adding the Requester Details");
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while adding the requester details ", dae);
            } catch (final Exception e) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.addRequesterDetail"), true);
                logger.log(Level.SEVERE, " Exception while adding the requester details : ", e);
            }
            // userAdded is returned in both outcomes; after a failure only the attributes set
            // before it are present.
            ActionForward af = mapping.findForward("userAdded");
            return af;
        } else if (cancel != null) {
            // Cancel clears the button and all form values, then falls through to the list path.
            f.setCancel(null);
            this.userUtil.setFormValuesNull(f);
        } else if (updateMyDetails != null) {
            DataObject updtDO = null;
            try {
                String userName = null;
                try {
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    updtDO = this.userUtil.saveUserDetails(f, "SDUser");

                    if (!updtDO.isEmpty() && updtDO.containsTable("AaaUser")) {
                        userName = (String) updtDO.getFirstValue("AaaUser", "FIRST_NAME");
                    }
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                } catch (final Exception e) {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Requester.");
                    throw e;
                }
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.success.update"));
                this.userUtil.setFormValuesNull(f);
                final Long loggedUID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                // Refreshes the session's userName when the saved id is the logged-in user's.
                if (userID.equals(loggedUID.toString()) && userName != null) {
                    final HttpSession session = request.getSession();
                    session.setAttribute("userName", userName);
                }

                ActionForward forward = mapping.findForward("ToView");
                FromAccountID = f.getFromAccID();
                if (FromAccountID != null) {
                    forward = mapping.findForward("CustomerPage");
                    userID = FromAccountID;
                    logger.log(Level.INFO, " Account id  is: {0}", FromAccountID);
                }
                String path = forward.getPath();
                logger.log(Level.FINEST, " Action forward path : {0}", path);
                // showUserDetails=true together with the user's own id makes the next request pick
                // the "my details" tab caption.
                path += "?id=" + userID + "&mode=view&from=Mydetails&showUserDetails=true";
                forward = new ActionForward(path);
                path = forward.getPath();
                logger.log(Level.INFO, " Action forward path : {0}", path);
                request.setAttribute("userID", userID);
                f.setUpdateMyDetails(null);
                return forward;
            } catch (final ServiceDeskException sde) {
                final Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS", "The Requester does not exists in the system.  Probably it could have been deleted.");
                ht.put("Default_Message", "Error while saving the Requester Details.");
                AdminUtil.handleException(sde.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the requester details.", sde);
                request.setAttribute("userID", userID);
                divToShow = "detView";
            } catch (final DataAccessException dae) {
                final Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
                ht.put("ER_NO_REFERENCED_ROW", "One of the value with which the Requester is modified depends on another Object which does not exist. Hence cannot modify this Requester Details.");
                ht.put("ER_BAD_NULL_ERROR", "One of the value for the Requester which is mandatory is set as NULL.  Hence cannot update this Requester.");
                ht.put("Default_Message", "Error while saving the Requester Details");
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the requester details ", dae);
                request.setAttribute("userID", userID);
                divToShow = "detView";
            } catch (final Exception e) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.savingRequesterDetail"), true);
                logger.log(Level.SEVERE, " Exception while saving the requester details : ", e);
                request.setAttribute("userID", userID);
                divToShow = "detView";
            }
            // After a failed save the view page gets NoData, like a failed view load.
            request.setAttribute("ViewHashtable", "NoData");
            return mapping.findForward("UserViewPage");
        }
        // List path: reached by cancel, by an edit or unrecognised mode that did not return, or by
        // no button at all.
        f.setDivToShow(divToShow);
        // The free-text search comes from the forwardedFrom parameter, or from a request attribute
        // of that name when forwarded internally.
        String searchString = request.getParameter("forwardedFrom");
        if (searchString == null) {
            searchString = (String) request.getAttribute("forwardedFrom");
        }
        if (searchString != null) {
            request.setAttribute("forwardedFrom", searchString);
        }
        String startsWith = null;
        // startsWith is parsed from the raw query string and URL-decoded as UTF-8; e.g.
        // startsWith=A%20B&x=1 yields "A B". When the name appears more than once, the last match
        // wins.
        final String param = request.getQueryString();
        if (param != null) {
            final String[] params = param.split("&");
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (params[i].startsWith("startsWith")) {
                        startsWith = URLDecoder.decode(params[i].split("=")[1], "UTF-8");
                    }
                }
            }
        }
        logger.log(Level.INFO, "Starts with as param : {0}", startsWith);
        if (startsWith != null) {
            request.setAttribute("startsWith", startsWith);
        }
        // Stays null when there is neither search text nor a starting letter.
        Criteria criteria = null;
        if (searchString == null && startsWith == null) {
            // The pop parameter sends each of the three search cases to searchRequester before the
            // account handling below.
            if (request.getParameter("pop") != null) {
                return mapping.findForward("searchRequester");
            }
        } else if (searchString != null) {
// Search by name, e-mail addresses, phone, mobile, job title, employee ID or the requester's text UDFs
            final String keyword = "*" + searchString + "*";
            final Criteria c1 = new Criteria(new Column("AaaUser", "FIRST_NAME"), keyword, 2, false);
            final Criteria c2 = new Criteria(new Column("AaaContactInfo", "EMAILID"), keyword, 2, false);
            final Criteria c3 = new Criteria(new Column("SDUser", "SECONDEMAILID"), keyword, 2, false);
            final Criteria c4 = new Criteria(new Column("AaaContactInfo", "LANDLINE"), keyword, 2, false);
            final Criteria c5 = new Criteria(new Column("AaaContactInfo", "MOBILE"), keyword, 2, false);
            final Criteria c6 = new Criteria(new Column("SDUser", "JOBTITLE"), keyword, 2, false);
            final Criteria c7 = new Criteria(new Column("SDUser", "EMPLOYEEID"), keyword, 2, false);
            final Criteria c8 = new Criteria(new Column("Requester_Fields", "UDF_CHAR1"), keyword, 2, false);
            final Criteria c9 = new Criteria(new Column("Requester_Fields", "UDF_CHAR2"), keyword, 2, false);
            final Criteria c10 = new Criteria(new Column("Requester_Fields", "UDF_CHAR3"), keyword, 2, false);
            final Criteria c11 = new Criteria(new Column("Requester_Fields", "UDF_CHAR4"), keyword, 2, false);
            final Criteria c12 = new Criteria(new Column("Requester_Fields", "UDF_CHAR5"), keyword, 2, false);
            final Criteria c13 = new Criteria(new Column("Requester_Fields", "UDF_CHAR6"), keyword, 2, false);
            criteria = c1;
            criteria = criteria.or(c2);
            criteria = criteria.or(c3);
            criteria = criteria.or(c4);
            criteria = criteria.or(c5);
            criteria = criteria.or(c6);
            criteria = criteria.or(c7);
            criteria = criteria.or(c8);
            criteria = criteria.or(c9);
            criteria = criteria.or(c10);
            criteria = criteria.or(c11);
            criteria = criteria.or(c12);
            criteria = criteria.or(c13);
            if (request.getParameter("pop") != null) {
                return mapping.findForward("searchRequester");
            }
        } else if (startsWith != null) {
// Search by matching starting alphabet
            final String keyword = startsWith + "*";
            final Criteria c1 = new Criteria(new Column("AaaUser", "FIRST_NAME"), keyword, 2, false);
            criteria = c1;
            if (request.getParameter("pop") != null) {
                return mapping.findForward("searchRequester");
            }
        }

        // In account context the page is flagged with FromAccount, given the AccID, and the form
        // is pre-set to that customer.
        final String From_Acc = request.getParameter("From_Account");
        if (From_Acc != null) {
            final String AID = request.getParameter("AccID");
            request.setAttribute("FromAccount", "FromAccount");
            request.setAttribute("Account_ID", AID);
            f.setCustomerID(AID);

        }
        return mapping.findForward("requesterPage");
    }

    /**
     * Loads a requester and copies its values both into the form, nulls included, and into the
     * returned Hashtable, non-null values only. Hashtable.put rejects null values, hence the null
     * checks. It also sets requesterName and loginID attributes and the UDF values on the form. An
     * empty user record raises ServiceDeskException with the ER_NO_DATA_EXISTS code.
     */
    private Hashtable setUserDetailsInForm(final HttpServletRequest request, final Long userID, final ActionForm form) throws Exception {
        final RequesterDefForm logForm = (RequesterDefForm) form;
        final Hashtable viewUserForm = new Hashtable();
        DataObject userDO = this.userUtil.getUserDO(userID);
        logger.log(Level.FINEST, "The edit user DO is {0}", userDO);
        // An empty DataObject means no such user; callers map the error code to the "does not
        // exist" message.
        if (userDO.isEmpty()) {
            final ServiceDeskException sde = new ServiceDeskException("User does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
        if (userDO.containsTable("AaaUser")) {
            viewUserForm.put("USERID", userID);
            final String fName = (String) userDO.getFirstValue("AaaUser", "FIRST_NAME");
            final String description = (String) userDO.getFirstValue("AaaUser", "DESCRIPTION");
            logForm.setFullName(fName);
            logForm.setDescription(description);
            if (fName != null) {
                viewUserForm.put("FIRST_NAME", fName);
            }
            if (description != null) {
                viewUserForm.put("DESCRIPTION", description);
            }
            // The form's userID is taken from the stored row; the update branches later read it
            // back through getUserID.
            logForm.setUserID(((Long) userDO.getFirstValue("AaaUser", "USER_ID")).toString());
            request.setAttribute("requesterName", fName);
        }
        if (userDO.containsTable("SDUser")) {
            // Employee id, job title and second email live in the SDUser row; the second email is
            // stored in the table under the key SECONDEMAIL.
            final Row sdRow = userDO.getFirstRow("SDUser");
            final String empID = (String) sdRow.get("EMPLOYEEID");
            final String job = (String) sdRow.get("JOBTITLE");
            final String secondEmail = (String) sdRow.get("SECONDEMAILID");
            logForm.setEmployeeID(empID);
            logForm.setJobTitle(job);
            logForm.setSecondEmail(secondEmail);
            if (empID != null) {
                viewUserForm.put("EMPLOYEEID", empID);
            }
            if (job != null) {
                viewUserForm.put("JOBTITLE", job);
            }
            if (secondEmail != null) {
                viewUserForm.put("SECONDEMAIL", secondEmail);
            }
        }
        if (userDO.containsTable("AaaUserContactInfo")) {
            // The link table holds only the CONTACTINFO_ID; email, landline and mobile need a
            // second read of AaaContactInfo.
            final Long contID = (Long) userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
            if (contID != null) {
                final Row contRow = new Row("AaaContactInfo");
                contRow.set("CONTACTINFO_ID", contID);
                final DataObject contactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", contRow);
                logger.log(Level.FINEST, "The user contact DO is {0}", contactDO);
                final Row contactInfoRow = contactDO.getFirstRow("AaaContactInfo");
                final String emailID = (String) contactInfoRow.get("EMAILID");
                final String ph = (String) contactInfoRow.get("LANDLINE");
                final String mob = (String) contactInfoRow.get("MOBILE");
                logForm.setEmail(emailID);
                logForm.setPhone(ph);
                logForm.setMobile(mob);
                if (emailID != null) {
                    viewUserForm.put("EMAILID", emailID);
                }
                if (ph != null) {
                    viewUserForm.put("LANDLINE", ph);
                }
                if (mob != null) {
                    viewUserForm.put("MOBILE", mob);
                }
            }
        }
        if (userDO.containsTable("AaaOrganization")) {
            // Organization data is present for requesters tied to a customer; this block also
            // reads the Requester row for the admin-contact status.
            final Row custRow = userDO.getFirstRow("AaaOrganization");
            final Long custID = (Long) custRow.get("ORG_ID");
            final String Customer = (String) custRow.get("NAME");
            logForm.setCustomerID(custID.toString());
            if (custID != null) {
                viewUserForm.put("CUSTOMERID", custID);
            }
            if (Customer != null) {
                viewUserForm.put("CUSTOMERNAME", Customer);
            }
            final Row Requester_Row = userDO.getFirstRow("Requester");
            String userStatus = (String) Requester_Row.get("USERSTATUS");
            // A missing USERSTATUS is treated as "User", so USERADMINSTATUS is set whenever this
            // block runs.
            if (userStatus == null) {
                userStatus = "User";
            }
            logForm.setIsAdminContact(userStatus);
            if (userStatus != null) {
                viewUserForm.put("USERADMINSTATUS", userStatus);
            }
        }
        if (userDO.containsTable("AaaLogin")) {
            // Only users with a login row get a login name on the form and a loginID attribute.
            final Long loginID = (Long) userDO.getFirstValue("AaaLogin", "LOGIN_ID");
            logger.log(Level.FINEST, "User loginID is {0}", loginID);
            final String loginName = (String) userDO.getFirstValue("AaaLogin", "NAME");
            logForm.setUserName(loginName);
            request.setAttribute("loginID", loginID);
        }
        // Without a UserManager row the requester cannot see department requests; otherwise
        // MANAGERROLE decides.
        if (userDO.containsTable("UserManager")) {
            final Boolean isDeptManager = (Boolean) userDO.getFirstValue("UserManager", "MANAGERROLE");
            logForm.setCanSeeDeptRequests(isDeptManager);
        } else {
            logForm.setCanSeeDeptRequests(false);
        }
        final Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Requester_Fields");
        if (udfVector.size() > 0) {
            // UDF values are written into the form, so the form must also be a UDFForm.
            ServiceDeskUtil.getInstance().setUDFColumValues("Requester_Fields", udfVector, userID, (UDFForm) form);
        }
        return viewUserForm;
    }

    /**
     * Builds the login-info mail from the form's name, email, login name and password plus the
     * given user id, and returns the notification parser's result. It returns false when the
     * notification is off. It reads the form, so callers must call it before the form is cleared.
     * The password is logged only as asterisks.
     */
    private boolean sendMail(final Long userID, final HttpServletRequest request, final ActionForm f) throws Exception {

        if (NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
            final RequesterDefForm form = (RequesterDefForm) f;
            final String fullName = form.getFullName();
            logger.log(Level.FINEST, "fullName : {0}", fullName);
            final String email = form.getEmail();
            logger.log(Level.FINEST, "email : {0}", email);
            final String userName = form.getUserName();
            logger.log(Level.FINEST, "userName : {0}", userName);
            final String userPwd = form.getUserPwd();
            logger.log(Level.FINEST, "userPwd : {0}", userPwd != null ? "******" : null);

            // Keys here are the names the notification parser receives: userID, email, userName,
            // userPwd and fullName.
            final HashMap ht = new HashMap();
            ht.put("userID", userID);
            ht.put("email", email);
            ht.put("userName", userName);
            ht.put("userPwd", userPwd);
            ht.put("fullName", fullName);

            return NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
        } else {
            return false;
        }
    }

    /**
     * Deletes the AaaLogin row named by disableID and, when conID is given, that user's Presence
     * row, reporting the outcome as a page message. The Long parse of disableID runs before the
     * try block, so bad input is thrown to the caller.
     */
    private void toRemoveLoginDetail(final HttpServletRequest request, final String conID, final String disableID) throws Exception {
        final Row loginRow = new Row("AaaLogin");
        loginRow.set("LOGIN_ID", new Long(disableID));
        final Row presenceRow = new Row("Presence");
        logger.log(Level.FINE, "ContactID ::::::::{0}", conID);
        // Without a contact id, no Presence row is keyed or deleted.
        if (conID != null) {
            presenceRow.set("USER_ID", new Long(conID));
        }
        try {
            // The login row is deleted first; the Presence delete runs only if it succeeds.
            ResourcesUtil.getInstance().getPersistenceRemote().delete(loginRow);

            if (conID != null) {
                ResourcesUtil.getInstance().getPersistenceRemote().delete(presenceRow);
            }
            ServiceDeskUtil.addSuccessMessage(request, "Login permission for the Contact has been removed successfully.");
        } catch (final DataAccessException dae) {
            final Hashtable ht = new Hashtable();
            // A login still referenced elsewhere fails with ER_ROW_IS_REFERENCED, which maps to
            // the "being referenced" text.
            ht.put("ER_ROW_IS_REFERENCED", "The Contact's Login information is being referenced by a module. Hence it cannot be deleted.");
            ht.put("Default_Message", "Error while deleting the Contact's Login.");
            AdminUtil.handleException(dae.getErrorCode(), request, ht);
            logger.log(Level.SEVERE, "Exception while deleting the contact Login details ", dae);
        } catch (final Exception e) {
            logger.log(Level.SEVERE, "Exception while deleting the Contact's Login details ", e);
            ServiceDeskUtil.addFailureMessage(request, "Error while deleting the Contact's Login.", true);
        }
    }
}
