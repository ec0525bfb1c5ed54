/*
 * Decides which columns of a workstation list table are shown and what their headers and cells
 * display. The ColumnAliases rows for Workstation_Fields are loaded into daob, in
 * initCellRendering or lazily in checkIfColumnRendererable. Those rows then gate the UDF columns
 * and supply their header text. The "Assign" column is shown only to users with the
 * ModifyInventoryWS permission; its header is a spacer image and each cell gets a CSS class from
 * the row's association. In the "Owner" column, a row tied to a department shows the department
 * name in brackets.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class WorkstationColumnTransformer extends DefaultTransformer {

    private static Logger logger = Logger.getLogger(WorkstationColumnTransformer.class.getName());
    /**
     * Alias rows whose TABLENAME is Workstation_Fields, shared by renderHeader and
     * checkIfColumnRendererable; findRow matches a pattern row against them by TABLENAME and
     * COLUMNNAME.
     */
    private DataObject daob;

    @Override
    public void initCellRendering(TransformerContext context) throws Exception {

        super.initCellRendering(context);

        // Load the workstation UDF column aliases
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
        Column col = new Column("ColumnAliases", "TABLENAME");
        sql.addSelectColumn(col);
        sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
        sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
        sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));
        sql.setCriteria(new Criteria(col, "Workstation_Fields", 0));
        // The same query is repeated in checkIfColumnRendererable, so daob is filled whichever of
        // the two methods runs first.
        daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
    }

    @Override
    public void renderHeader(TransformerContext tableContext) throws Exception {

        super.renderHeader(tableContext);
        // When the property name is null, the COLUMNALIAS value from the column configuration is
        // used, so the "Assign", "Owner" and UDF checks still have a name to compare.
        String propName = tableContext.getPropertyName();
        if (propName == null) {
            DataObject dataObj = (DataObject) tableContext.getColumnConfiguration();
            propName = (String) dataObj.getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
        }

        logger.log(Level.INFO, " Inside render header {0} ", propName);
        HttpServletRequest request = tableContext.getViewContext().getRequest();
        // dispName keeps the raw display name, which is used as the resource key; if the lookup
        // throws, the raw name stays as the header.
        String dispName = tableContext.getDisplayName();
        try {
            ((DefaultTransformerContext) tableContext).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
        } catch (Exception ex) {
            System.out.println("Error !!!. Table header value not found for key - " + dispName);
        }

        // A UDF column's header is its alias from daob, e.g. a row with COLUMNNAME equal to
        // propName and ALIASNAME "Tag" gives the header "Tag". With no alias row, the raw display
        // name is set back, replacing any localized text.
        if (propName.indexOf("UDF") >= 0) {
            Row row = new Row("ColumnAliases");
            row.set("TABLENAME", "Workstation_Fields");
            row.set("COLUMNNAME", propName);
            Row reqRow = null;
            reqRow = daob.findRow(row);
            if (reqRow != null) {
                dispName = (String) reqRow.get("ALIASNAME");
            }
            ((DefaultTransformerContext) tableContext).setDisplayName(dispName);
        }
        // VALUE carries the header text to the renderer; the "Assign" column then overwrites it
        // with a 20 by 1 spacer image so the header shows no text.
        tableContext.getRenderedAttributes().put("VALUE", tableContext.getDisplayName());
        if ("Assign".equals(propName)) {
            tableContext.getRenderedAttributes().put("VALUE", "<img src=\"/images/spacer.gif\" width=\"20\" height=\"1\">");
        }
    }

    @Override
    public void renderCell(TransformerContext tableContext) throws Exception {
        String propName = tableContext.getPropertyName();
        logger.log(Level.FINE, "Rendering cell : {0}", propName);
        if (propName == null) {
            DataObject dataObj = (DataObject) tableContext.getColumnConfiguration();
            propName = (String) dataObj.getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
        }
        // propName is resolved before the superclass renders the cell, and the branches below only
        // adjust the attributes it produced.
        super.renderCell(tableContext);
        if ("Assign".equals(propName)) {

            // The owner ID is tested first, so a row with both an owner and a department gets
            // "associateicon"; only a row with neither gets "noassociateicon".
            if (tableContext.getAssociatedPropertyValue("ASSOCIATEDOWNERID") != null) {
                tableContext.getRenderedAttributes().put("CSSCLASS", "associateicon");
            } else if (tableContext.getAssociatedPropertyValue("DEPTID") != null) {
                tableContext.getRenderedAttributes().put("CSSCLASS", "associateDepticon");
            } else {
                tableContext.getRenderedAttributes().put("CSSCLASS", "noassociateicon");
            }

        } else if ("Owner".equals(propName)) {
            String value = "";
            String dispValue = "&nbsp;";
            // Only a row with a department and no owner ID has its rendered attributes changed; in
            // the other cases the cell keeps what the superclass rendered.
            if (tableContext.getAssociatedPropertyValue("ASSOCIATEDOWNERID") != null) {
                value = (String) tableContext.getAssociatedPropertyValue("Owner");

            } else if (tableContext.getAssociatedPropertyValue("DEPTID") != null) {
                value = (String) tableContext.getAssociatedPropertyValue("DEPTNAME");
                // E.g. DEPTNAME "Finance" becomes "[ Finance ]".
                value = "[ " + value + " ]";
                dispValue = "[ " + dispValue + " ]";

                tableContext.getRenderedAttributes().put("VALUE", value);
                // ACTUAL_VALUE is removed so that only the bracketed department text in VALUE is
                // left for the cell.
                tableContext.getRenderedAttributes().remove("ACTUAL_VALUE");
            }
        }

    }

    /**
     * Returns true to render the column. Non-UDF columns other than "Assign" are always rendered.
     * A UDF column is rendered only when daob has an alias row for it, and any exception in the
     * checks below makes the column render.
     */
    @Override
    protected boolean checkIfColumnRendererable(TransformerContext tableContext) {
        try {
            
            // A failure while loading the aliases is only printed, so daob can still be null when
            // the UDF lookup runs.
            if (daob == null) {
                SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
                Column col = new Column("ColumnAliases", "TABLENAME");
                sql.addSelectColumn(col);
                sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
                sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
                sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));
                sql.setCriteria(new Criteria(col, "Workstation_Fields", 0));
                daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reads the fourth value of the column configuration row, falling back to COLUMNALIAS when
        // it is null.
        String propName = (String) tableContext.getColumnConfigRow().get(3);
        try {
            if (propName == null) {
                DataObject dataObj = (DataObject) tableContext.getColumnConfiguration();
                propName = (String) dataObj.getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
            }

            if ("Assign".equals(propName)) {


                boolean modifyAllowed = SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(), "ModifyInventoryWS");
                logger.log(Level.FINE, "Modify permission for requester : {0}", modifyAllowed + "");
                if (!SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(), "ModifyInventoryWS")) {
                    // Without the ModifyInventoryWS permission the "Assign" column is hidden.
                    return false;
                }

            }


            // UDF columns are shown only when an alias is defined for them
            if (propName.indexOf("UDF") >= 0) {
                Row row = new Row("ColumnAliases");
                row.set("TABLENAME", "Workstation_Fields");
                row.set("COLUMNNAME", propName);
                Row reqRow = null;
                try {
                    reqRow = daob.findRow(row);
                    if (reqRow != null) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failed alias lookup hides the UDF column, unlike the outer catch, which
                    // shows it.
                    return false;
                }

            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while fetching permission for the user.", e);
            return true;

        }
        return true;
    }

}
