/*
 * Renders the columns of solution list tables. renderHeader looks up localised header text and
 * swaps the ApprovedStatus and Attachments headers for a spacer image. renderCell links titles to
 * AddSolution.do and, after the default rendering, replaces status, attachment and public values
 * with icons or Yes/No. checkIfColumnRendererable hides the creator and last-updater columns from
 * requesters. When the property name is null, each method falls back to the COLUMNALIAS from the
 * column configuration.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SolutionsColumnTransformer extends DefaultTransformer {

    private static Logger logger = Logger.getLogger(SolutionsColumnTransformer.class.getName());

    /**
     * The display name is treated as a resource key, and when the lookup fails the unchanged name
     * is kept. VALUE is written after super.renderHeader, so it overrides whatever the default put
     * there.
     */
    public void renderHeader(TransformerContext tableContext) throws Exception {
        super.renderHeader(tableContext);
        String propName = tableContext.getPropertyName();
        tableContext.getDisplayName();
        if (propName == null) {
            propName = (String) ((DataObject) tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
        }
        logger.log(Level.FINE, " Inside render header {0} ", propName);
        HttpServletRequest request = tableContext.getViewContext().getRequest();
        String dispName = tableContext.getDisplayName();
        try {
            ((DefaultTransformerContext) tableContext).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
        } catch (Exception ex) {
            logger.log(Level.FINE, "Error !!!. Table header value not found for key - ");
        }
        tableContext.getRenderedAttributes().put("VALUE", tableContext.getDisplayName());
        // The two icon columns get a blank spacer 16 pixels wide as the header instead of text.
        if ("ApprovedStatus".equals(propName) || "Attachments".equals(propName)) {
            tableContext.getRenderedAttributes().put("VALUE", "<img src=\"/images/spacer.gif\" width=\"16\" height=\"1\">");
        }
    }

    public void renderCell(TransformerContext tableContext) throws Exception {

        String propName = tableContext.getPropertyName();
        HashMap columnProperties = tableContext.getRenderedAttributes();
        if (propName == null) {
            propName = (String) ((DataObject) tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
        }
        // A title links to AddSolution.do with the solution id. When the request has a requestID
        // parameter, the link opens the details in a NewWindow popup with popSolutionDetails=true
        // instead. Titles longer than 15 characters put the link under ACTION_LINK, while shorter
        // or null titles put it under LINK.
        if (propName.equals("Title")) {
            Long solutionId = (Long) tableContext.getAssociatedPropertyValue("SolutionId");
            String link = "AddSolution.do?solID=" + solutionId;
            if (tableContext.getRequest().getParameter("requestID") != null) {
                link = "javascript:NewWindow(\"AddSolution.do?solID=" + solutionId + "&popSolutionDetails=true\",\"solutiondetails\",\"700\",\"600\",\"yes\",\"center\")";
            }
            if (tableContext.getPropertyValue() != null && tableContext.getPropertyValue().toString().length() > 15) {
                tableContext.getRenderedAttributes().put("ACTION_LINK", link);
            } else {
                tableContext.getRenderedAttributes().put("LINK", link);
            }
            super.renderCell(tableContext);
        } else if (propName.equals("ApprovedStatus")) {
            HttpServletRequest request = tableContext.getViewContext().getRequest();
            String propValue = (String) tableContext.getPropertyValue();
            // super.renderCell runs first and VALUE is replaced afterwards, so the icon with its
            // localised tooltip takes the place of the default text. Status values other than
            // these four are not rendered by this branch.
            if (propValue.equals("Approved")) {
                super.renderCell(tableContext);
                String tooltip = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.status.approved");
                columnProperties.put("VALUE", "<img src='/images/spacer.gif' title='" + tooltip + "'class='listapprove'>");
            } else if (propValue.equals("UnApproved")) {
                super.renderCell(tableContext);
                String tooltip = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solution.status.unapproved");
                columnProperties.put("VALUE", "<img src='/images/spacer.gif' title='" + tooltip + "'class='listunapprove'>");
            } else if (propValue.equals("Approval Pending")) {
                super.renderCell(tableContext);
                String tooltip = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solution.status.approvalpending");
                columnProperties.put("VALUE", "<img src='/images/spacer.gif' title='" + tooltip + "'class='listapp_pending'>");
            } else if (propValue.equals("Rejected")) {
                super.renderCell(tableContext);
                String tooltip = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.status.rejected");
                columnProperties.put("VALUE", "<img src='/images/spacer.gif' title='" + tooltip + "'class='listreject'>");
            }
        } else if (propName.equals("Attachments")) {
            // The same render-then-replace order applies here: true shows the attachment icon and
            // any other value shows the noattachment icon.
            Boolean propValue = (Boolean) tableContext.getPropertyValue();
            if (propValue.equals(new Boolean(true))) {
                super.renderCell(tableContext);
                columnProperties.put("VALUE", "<img src='/images/spacer.gif' class='attachment'>");
            } else {
                super.renderCell(tableContext);
                columnProperties.put("VALUE", "<img src='/images/spacer.gif' class='noattachment'>");
            }
        } else if (propName.equals("Is_Public")) {
            // A public solution shows "Yes" and any other value shows "No", replacing the default
            // rendering of the boolean.
            Boolean isPublic = (Boolean) tableContext.getPropertyValue();
            if (isPublic.equals(new Boolean(true))) {
                super.renderCell(tableContext);
                columnProperties.put("VALUE", "Yes");
            } else {
                super.renderCell(tableContext);
                columnProperties.put("VALUE", "No");
            }
        } else {
            super.renderCell(tableContext);
        }
    }

    /**
     * The property name is read from position 3 of the column configuration row. The method
     * returns false only for CreatedBy or LastUpdatedBy when userType equals "Requester", ignoring
     * case. A session with no userType throws inside the try, which is logged, and the column is
     * shown.
     */
    protected boolean checkIfColumnRendererable(TransformerContext tableContext) {
        String propName = (String) tableContext.getColumnConfigRow().get(3);
        String displayName = (String) tableContext.getColumnConfigRow().get(4);
        HttpSession session = tableContext.getViewContext().getRequest().getSession();
        String userType = (String) session.getAttribute("userType");
        try {
            if (propName == null) {
                propName = (String) ((DataObject) tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
            }
            if (userType.equalsIgnoreCase("Requester")) {
                if (propName.equals("CreatedBy")) {
                    return false;
                } else if (propName.equals("LastUpdatedBy")) {
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while fetching permission for the user.", e);
            return true;
        }
    }
}
