/*
 * Builds the select query behind the requester list view. The search inputs "forwardedFrom" and
 * "startsWith" and the display flags "fromModule" and "pop" are read from the request (pop as a
 * parameter, the others as attributes), with the view's state parameters as the fallback. Each
 * value found is written back into state, so it is still found there when a later request no
 * longer carries it. The chosen search criteria and fromModule then go to getSelectQuery, which
 * picks an all-users query or a requester query according to a GlobalConfig setting.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RequesterListViewController extends TableRetrieverAction {

    private static Logger logger = Logger.getLogger(RequesterListViewController.class.getName());

    public com.adventnet.ds.query.SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception {
        logger.log(Level.INFO,"Fetching select query for requester called.");
        Criteria c = null;
        boolean search = false;

        String forwardedFrom = (String) viewCtx.getRequest().getAttribute("forwardedFrom");
        if (forwardedFrom == null) {
            forwardedFrom = (String) viewCtx.getStateParameter("forwardedFrom");
        }
        if (forwardedFrom != null) {
            forwardedFrom = forwardedFrom.trim();
            viewCtx.setStateParameter("forwardedFrom", forwardedFrom);
            // The forwardedFrom value is trimmed before it is stored, and its criteria come from
            // AdminSelectQueryUtil.
            c = getSearchCriteria(forwardedFrom);
            search = true;
        }

        logger.log(Level.INFO,"forwarded from : {0}", forwardedFrom);

        String contextSearch = (String) viewCtx.getRequest().getAttribute("startsWith");
        if (contextSearch == null) {
            contextSearch = (String) viewCtx.getStateParameter("startsWith");
        }

        if (contextSearch != null) {
            contextSearch = contextSearch.trim();
            viewCtx.setStateParameter("startsWith", contextSearch);
            // A startsWith value replaces any forwardedFrom criteria instead of combining with it,
            // so when both are present only the first-name prefix search applies.
            c = getStartSearchCriteria(contextSearch);
            search = true;
        }

        logger.log(Level.INFO,"startsWith from : {0}" , contextSearch);

        String fromModule = (String) viewCtx.getRequest().getAttribute("fromModule");
        if (fromModule == null) {
            fromModule = (String) viewCtx.getStateParameter("fromModule");
        }

        if (fromModule != null) {
            viewCtx.setStateParameter("fromModule", fromModule);
        }

        String popup = viewCtx.getRequest().getParameter("pop");
        if (popup == null) {
            popup = (String) viewCtx.getStateParameter("pop");
        }

        if (popup != null) {
            viewCtx.setStateParameter("pop", popup);
        }
        logger.log(Level.INFO,"Pop up {0}", popup);

        logger.log(Level.INFO,"From module : {0}, select query criteria {1}", new Object[] {fromModule, c});

        return getSelectQuery(c, fromModule);
    }

    private Criteria getStartSearchCriteria(String startsWith) throws Exception {
        // The input gets a trailing '*' and is matched against AaaUser.FIRST_NAME; for example,
        // "Jo" becomes "Jo*".
        String keyword = startsWith + "*";
        Criteria c1 = new Criteria(new Column("AaaUser", "FIRST_NAME"), keyword, 2, false);

        return c1;
    }

    private Criteria getSearchCriteria(String forwardedFrom) throws Exception {
        return AdminSelectQueryUtil.getInstance().getUserSearchCriteria(forwardedFrom);
    }

    private SelectQuery getSelectQuery(Criteria c, String fromModule) throws Exception {
        logger.log(Level.INFO,"Before getting SelectQuery");
        SelectQuery sq = null;

        // Reads PARAMVALUE of the GlobalConfig row with CATEGORY RequesterFeatures and PARAMETER
        // RequesterSearch; a null value is treated the same as any value other than
        // "RequesterOnly".
        Criteria criteria = new Criteria(new Column("GlobalConfig", "CATEGORY"), "RequesterFeatures", 0);
        criteria = criteria.and(new Criteria(new Column("GlobalConfig", "PARAMETER"), "RequesterSearch", 0));
        String userSearchFltr = (String) DBUtilities.getInstance().getResultObject("GlobalConfig", criteria, "PARAMVALUE");
        logger.log(Level.INFO," userSearchFltr >>>>>>>>>>>>>>>>>>> "+userSearchFltr);
        // All users are queried only when fromModule is set and the setting is not
        // "RequesterOnly"; every other case, including any request without fromModule, uses the
        // requester query, so sq is always assigned. For example, fromModule "request" with
        // setting "RequesterOnly" leads to getUserSelectQuery.
        if(fromModule != null && (userSearchFltr == null || !userSearchFltr.equals("RequesterOnly"))){
            if(userSearchFltr == null || !userSearchFltr.equals("RequesterOnly")){
                sq = AdminSelectQueryUtil.getInstance().getAllUserSelectQuery(c);
            }
        }else{
            sq = AdminSelectQueryUtil.getInstance().getUserSelectQuery(c);
        }
        // Every column of Requester_Fields is added to whichever query was chosen.
        sq.addSelectColumn(new Column("Requester_Fields","*"));
        logger.log(Level.FINE, "SelectQuery framed for fetching workorder view : {0}", sq);

        // The method returns the query as modified by RelationalAPI, not the original sq, and the
        // result of getSelectSQL is discarded.
        SelectQuery qry = (SelectQuery) RelationalAPI.getInstance().getModifiedQuery(sq);

        RelationalAPI.getInstance().getSelectSQL(qry);

        return qry;
    }

    public String getTitle(ViewContext vc) {
        return SDDataManager.getInstance().getProductName();
    }
}
