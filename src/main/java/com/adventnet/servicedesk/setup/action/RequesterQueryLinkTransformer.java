/*
 * Turns requester table cells into links built from a configured web menu action.
 * initLinkForActionName loads the action's menu data into actionDataObj, which renderCell needs.
 * renderCell first runs the inherited column rendering, then builds two URLs from the action's
 * parameter rows: the configured link, and an edit link to the requester page or, for rows with a
 * TechID, to the technician definition page. The column's property name then decides what the cell
 * shows: an icon image with the edit link, a selectUser script call, the configured link, or a
 * popup window for other columns.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class RequesterQueryLinkTransformer extends RequesterColumnTransformer {

    /**
     * Menu data for the column's action, holding the WebMenuItem ACTIONLINK and its
     * WebMenuParamDetails rows; it is set only when the column configuration names an action.
     */
    DataObject actionDataObj;
    private static Logger logger = Logger.getLogger(RequesterQueryLinkTransformer.class.getName());

    public void renderCell(TransformerContext tableContext) throws Exception {
        HttpServletRequest request = tableContext.getRequest();
        HttpSession session = request.getSession();

        // The session's role list sets sdAdmin, which later lets an admin edit technician rows.
        List UserRoles = (List) session.getAttribute("roleName");
        boolean sdAdmin = false;

        if (UserRoles.contains("SDAdmin")) {
            sdAdmin = true;
        }

        super.renderCell(tableContext);

        String configuredLink = (String) actionDataObj.getFirstValue("WebMenuItem", "ACTIONLINK");

        String configuredLinkEdit = "RequesterDef.do?mode=edit&frm=woReq&";
        Object techID = tableContext.getAssociatedPropertyValue("TechID");
        if (techID != null) {
            configuredLinkEdit = "TechnicianDef.do?mode=edit&frm=woReq&";
        }

        StringBuilder linkBufEdit = new StringBuilder(configuredLinkEdit);

        StringBuilder linkBuf = new StringBuilder(configuredLink);

        // Prepares the link for appended parameters: "list.do" becomes "list.do?", "list.do?a=1"
        // becomes "list.do?a=1&", and a link that already ends in '?' or '&' is left as it is.
        if (configuredLink.indexOf('?') == -1) {
            linkBuf.append('?');
        }
        int lastChar = linkBuf.charAt(linkBuf.length()-1);

        if ((lastChar != '?') && (lastChar != '&')) {
            linkBuf.append('&');
        }
        // Each parameter row adds name=value& to both links, taking the name from index 2 and the
        // value from the row property named at index 3; for example, name "userId" with property
        // USER_ID equal to 5 appends "userId=5&".
        Iterator ite = actionDataObj.getRows("WebMenuParamDetails");
        while (ite.hasNext()) {
            Row webMenuParamDetails = (Row) ite.next();
            linkBuf.append(webMenuParamDetails.get(2)).append('=').append(tableContext.getAssociatedPropertyValue((String) webMenuParamDetails.get(3))).append('&');
            linkBufEdit.append(webMenuParamDetails.get(2));
            linkBufEdit.append('=').append(tableContext.getAssociatedPropertyValue((String) webMenuParamDetails.get(3))).append('&');
        }

        logger.log(Level.FINE, "Link is : {0}", linkBuf);

        // A NOLINK attribute set during the earlier rendering suppresses all linking for the cell.
        if (tableContext.getRenderedAttributes().get("NOLINK") == null) {
            String propName = tableContext.getPropertyName();
            if (propName == null) {
                propName = (String) ((com.adventnet.persistence.DataObject) tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
            }
            logger.log(Level.FINE, "Prop Name to render link : {0}", propName);

            if (("FullName".equals(propName))||("Radio".equals(propName))||("Edit".equals(propName))||(propName.equals("EditContact"))) {
                // Here fromModule is read only from the request parameters, not from attributes or
                // state.
                String fromModule = tableContext.getViewContext().getRequest().getParameter("fromModule");
                if (fromModule != null) {
                    if ("FullName".equals(propName)) {
                        // For a FullName cell in module mode, the buffer is replaced by a
                        // selectUser script call carrying the row's USER_ID, so clicking the name
                        // selects the user instead of navigating.
                        lastChar = linkBuf.charAt(linkBuf.length()-1);

                        if ((lastChar != '?') && (lastChar != '&')) {
                            linkBuf.append('&');
                        }
                        linkBuf.append("fromModule=").append(fromModule).append('&');
                        StringBuilder linkBufAction = new StringBuilder();
                        linkBufAction.append("javascript:selectUser(document.SearchUserForm,").append(tableContext.getAssociatedPropertyValue("USER_ID")).append(")");
                        linkBuf = linkBufAction;
                    }
                }

                if ("Radio".equals(propName)) {
                    String viewContact = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.action.help.requesterdet");
                    tableContext.getRenderedAttributes().put("VALUE", "<img src='/images/viewreqstrdet.gif' width='16' height='16' title=\""+viewContact+"\" >");
                }

                String editContact = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesterDef.editReq");

                // Edit cells link to the edit page for requesters, and for technicians only when
                // the user is SDAdmin; both inner branches set ACTION_LINK and LINK to the same
                // edit URL.
                if (("Edit".equals(propName)) && ((techID==null)||(techID!=null && sdAdmin))) {
                    tableContext.getRenderedAttributes().put("VALUE", "<img src='/images/editreqstrdet.gif' width='16' height='16' title=\""+editContact+"\" >");
                    if (tableContext.getRenderedAttributes().containsKey("ACTUAL_VALUE")) {
                        if (tableContext.getRenderedAttributes().containsKey("LINK")) {
                            tableContext.getRenderedAttributes().remove("LINK");
                        }
                        tableContext.getRenderedAttributes().put("ACTION_LINK", linkBufEdit.toString());
                        tableContext.getRenderedAttributes().put("LINK", linkBufEdit.toString());
                    } else {
                        tableContext.getRenderedAttributes().put("ACTION_LINK", linkBufEdit.toString());
                        tableContext.getRenderedAttributes().put("LINK", linkBufEdit.toString());
                    }
                } else if(("Edit".equals(propName)) && (techID!=null && !sdAdmin)) {
                    tableContext.getRenderedAttributes().put("VALUE", "<img src='/images/noneditreqstrdet.gif' width='16' height='16' title=\""+editContact+"\" >");

                } else {
                    // For FullName, Radio and EditContact cells, the link goes into ACTION_LINK
                    // (and any LINK is removed) when ACTUAL_VALUE is present; otherwise it goes
                    // into LINK.
                    if (tableContext.getRenderedAttributes().containsKey("ACTUAL_VALUE")) {
                        if (tableContext.getRenderedAttributes().containsKey("LINK")) {
                            tableContext.getRenderedAttributes().remove("LINK");
                        }
                        tableContext.getRenderedAttributes().put("ACTION_LINK", linkBuf.toString());
                    } else {
                        tableContext.getRenderedAttributes().put("LINK", linkBuf.toString());
                    }
                    logger.log(Level.FINE, "Link to be configured for column : {0} is : {1}", new Object[] {propName, linkBuf});
                }
            }else{
                // Any other column opens the configured link in a 450 by 235 window through
                // NewWindow.
                String href = "javascript:NewWindow('" + linkBuf.toString() + "','selectowner','450','235','yes','center')";
                tableContext.getRenderedAttributes().put("LINK", href);
            }
        }
    }

    protected void initLinkForActionName(TransformerContext tableContext, Row columnConfigRow) throws Exception {

        // Index 8 of the column configuration row holds the action name; when it is null,
        // actionDataObj keeps its previous value.
        if (columnConfigRow.get(8) != null) {
            String actionName = (String) columnConfigRow.get(8);
            actionDataObj = MenuVariablesGenerator.getCompleteMenuItemData(actionName);
        }
    }
}
