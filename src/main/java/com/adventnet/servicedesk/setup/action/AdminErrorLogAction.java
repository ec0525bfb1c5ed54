/*
 * Serves the error log list view in the support section. An optional delete runs first, removing
 * either the selected entries or every entry, and then the ErrorLog rows are loaded into a table
 * model for the page. A successful delete falls through to the listing, so the page shows the rows
 * that remain. A failed delete returns at once with a message and no model. The listing is
 * filtered only when a forwardedFrom value is present, taken from a request attribute first and
 * from a request parameter second.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.setup.form.ErrorLogForm;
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

public class AdminErrorLogAction extends Action {

  private Logger logger = Logger.getLogger(AdminErrorLogAction.class.getName());

  public ActionForward execute(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response)
      throws Exception {
    request.setAttribute(
        "tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.support"));
    ErrorLogForm ef = (ErrorLogForm) form;
    String task = "errorlog";
    logger.log(Level.INFO, "execute method called");
    // Delete takes precedence over deleteAll when the form carries both, because only the first
    // matching branch runs.
    if (ef.getDelete() != null) {
      try {
        logger.log(Level.INFO, "Going to delete error records.");
        handleDelete(ef);
        ServiceDeskUtil.addSuccessMessage(
            request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.success"));
      } catch (DataAccessException dae) {
        // DataAccessException has to be caught before the general Exception clause. Its error code
        // is handed to AdminUtil.handleException together with message texts keyed by error name,
        // plus a Default_Message entry.
        logger.log(Level.SEVERE, "Exception occurred.", dae);
        Hashtable ht = new Hashtable();
        ht.put(
            "ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.failure.noreference"));
        ht.put(
            "Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.failure.defaulterror"));
        AdminUtil.handleException(dae.getErrorCode(), request, ht);
        return mapping.findForward("showListView");
      } catch (Exception e) {
        // Any other failure gets the generic delete failure message, including a selected id that
        // is not a number.
        logger.log(Level.SEVERE, "Exception occurred.", e);
        ServiceDeskUtil.addFailureMessage(
            request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.failure.defaulterror"), true);
        return mapping.findForward("showListView");
      }
    } else if (ef.getDeleteAll() != null) {
      try {
        logger.log(Level.INFO, "Going to delete all error records.");
        handleDeleteAll(ef);
        ServiceDeskUtil.addSuccessMessage(
            request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.success"));
      } catch (DataAccessException dae) {
        logger.log(Level.SEVERE, "Exception occurred.", dae);
        Hashtable ht = new Hashtable();
        ht.put(
            "ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.failure.noreference"));
        ht.put(
            "Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.failure.defaulterror"));
        AdminUtil.handleException(dae.getErrorCode(), request, ht);
        return mapping.findForward("showListView");
      } catch (Exception e) {
        logger.log(Level.SEVERE, "Exception occurred.", e);
        ServiceDeskUtil.addFailureMessage(
            request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.failure.defaulterror"), true);
        return mapping.findForward("showListView");
      }
    }

    // The attribute is read first, so a value set by a forwarding action wins over one in the
    // query string.
    String forwardedFrom = (String) request.getAttribute("forwardedFrom");
    logger.log(Level.INFO, "forwardedFrom : getAttribute : {0}", forwardedFrom);
    if (forwardedFrom == null) {
      forwardedFrom = request.getParameter("forwardedFrom");
      logger.log(Level.INFO, "forwardedFrom : getParameter : {0}", forwardedFrom);
    }
    logger.log(Level.INFO, "forwardedFrom : {0}", forwardedFrom);
    if (forwardedFrom == null) {
      try {
        // With no filter a null criteria is passed, and the model is stored under
        // configurationList_errorlog, since task is fixed to errorlog.
        CVTableModelImpl model = (CVTableModelImpl) SelectQueryUtil.getInstance().getErrorLogCVModel(null);
        logger.log(Level.FINE, "Model : {0} ", model);
        request.setAttribute("configurationList_" + task, model);
        AdminUtil.setListViewRange(request, model);
      } catch (Exception e) {
        logger.log(Level.SEVERE, "Exception while fetching Error log records.", e);
        ServiceDeskUtil.addFailureMessage(
            request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.failure.defaulterror"), true);
      }
    } else {
      // 2 = LIKE match on message, module or probable cause
      String keyword = "*" + forwardedFrom + "*";
      // For a forwardedFrom of "disk" the pattern is "*disk*". The three criteria are joined with
      // or, so a row is listed when any one of MESSAGE, ERRORMODULE or PROBABLECAUSE matches.
      Criteria c1 = new Criteria(new Column("ErrorLog", "MESSAGE"), keyword, 2, false);
      Criteria criteria = c1;
      Criteria c2 = new Criteria(new Column("ErrorLog", "ERRORMODULE"), keyword, 2, false);
      criteria = criteria.or(c2);
      Criteria c3 = new Criteria(new Column("ErrorLog", "PROBABLECAUSE"), keyword, 2, false);
      criteria = criteria.or(c3);
      CVTableModelImpl model = null;
      try {
        model = (CVTableModelImpl) SelectQueryUtil.getInstance().getErrorLogCVModel(criteria);
      } catch (Exception e) {
        logger.log(Level.SEVERE, "Exception while listing error logs : ", e);
        ServiceDeskUtil.addFailureMessage(
            request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.failure.defaulterror"), true);
      }
      logger.log(Level.FINE, "Model : {0} ", model);
      request.setAttribute("configurationList_" + task, model);
      // The filter value is stored back on the request alongside the filtered model.
      request.setAttribute("forwardedFrom", forwardedFrom);
      AdminUtil.setListViewRange(request, model);
    }

    return mapping.findForward("showListView");
  }

  /**
   * Method to delete, Error Log records
   *
   * @param ef
   * @throws Exception
   */
  private void handleDelete(ErrorLogForm ef) throws Exception {
    logger.log(Level.INFO, "Going to delete selected error log records : {0}");
    String[] list = ef.getSelectedList();
    // A null or empty selection returns without deleting anything, and execute still reports
    // success for it.
    if (list == null || list.length == 0) {
      return;
    }
    Criteria c = null;

    // Builds one ERRORLOGID criterion per selected id and joins them with or, so ids "5" and "9"
    // give ID 5 or ID 9, removed by a single delete call. new Long throws NumberFormatException on
    // a non-numeric id before anything is deleted.
    for (int i = 0; i < list.length; i++) {
      String idStr = list[i];
      Criteria c1 = new Criteria(new Column("ErrorLog", "ERRORLOGID"), new Long(idStr), 0);
      if (c == null) {
        c = c1;
      } else {
        c = c.or(c1);
      }
    }
    logger.log(Level.FINE, "Going to delete log entries : {0}", c);
    ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
  }

  /**
   * Method to delete, all the Error Log records
   *
   * @param ef
   * @throws Exception
   */
  private void handleDeleteAll(ErrorLogForm ef) throws Exception {
    logger.log(Level.INFO, "Going to delete all error log records : {0}");
    // The wildcard pattern "*" on MESSAGE serves as the match-everything condition for the bulk
    // delete.
    Criteria c = new Criteria(new Column("ErrorLog", "MESSAGE"), "*", 2);
    ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
  }
}
