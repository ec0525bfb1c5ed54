/*
 * Turns off the display of login information on the login screen by setting PARAMVALUE to "false"
 * on the GlobalConfig entry with category LoginInfo and parameter Show_LoginInfo_In_LoginScreen.
 * It then forwards to showLogin.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HideLoginAction extends Action {

    private static Logger logger = Logger.getLogger(VendorDefAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String gconCategory = "LoginInfo";
        String gconParameter = "Show_LoginInfo_In_LoginScreen";
        String data = "false";
        String table = "GlobalConfig";

        // Selects all columns of the GlobalConfig rows that match both the category and the
        // parameter.
        SelectQuery sq = new SelectQueryImpl(new Table(table));
        sq.addSelectColumn(new Column(table, "*"));
        Criteria ct1 = new Criteria(new Column("GlobalConfig", "CATEGORY"), gconCategory, 0);
        Criteria ct2 = new Criteria(new Column("GlobalConfig", "PARAMETER"), gconParameter, 0);
        ct1 = ct1.and(ct2);
        sq.setCriteria(ct1);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

        // When no matching row exists, nothing is written: the setting is only updated here and
        // never created.
        if (!dObject.isEmpty()) {
            logger.log(Level.INFO, "DO for show Login Info in Login Screen : {0}", dObject);

            // Only the first matching row is changed; any further matches keep their value.
            Row row = dObject.getFirstRow(table);
            row.set("PARAMVALUE", data);
            dObject.updateRow(row);

            ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
        }
        return mapping.findForward("showLogin");
    }
}
