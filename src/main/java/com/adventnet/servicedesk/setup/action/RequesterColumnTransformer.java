/*
 * Renders requester table columns and replaces the header labels of user-defined ("UDF") fields
 * with the aliases stored in ColumnAliases rows for the Requester_Fields table. initCellRendering
 * loads those alias rows into the daob field. checkIfColumnRendererable also loads them when daob
 * is still null, so the lookup works whichever method runs first. The same rows decide visibility:
 * a UDF column is shown only when an alias row exists for it. The EditContact column is hidden
 * from users who lack the DeleteAccounts permission, and its cells get an icon style.
 */
package com.adventnet.servicedesk.setup.action;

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

public class RequesterColumnTransformer extends DefaultTransformer {

    private static Logger logger = Logger.getLogger(RequesterColumnTransformer.class.getName());

    /**
     * Cached ColumnAliases rows (TABLENAME, COLUMNNAME, ALIASNAME, DEFAULT_VALUE) for
     * Requester_Fields, reused by the findRow lookups in renderHeader and
     * checkIfColumnRendererable.
     */
    private DataObject daob;

    @Override
    public void initCellRendering(TransformerContext context) throws Exception {
        // The inherited initialization runs before the query, so it has already happened even if
        // the fetch below throws.
        super.initCellRendering(context);

        SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
        Column col = new Column("ColumnAliases", "TABLENAME");
        sql.addSelectColumn(col);
        sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
        sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
        sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));

        sql.setCriteria(new Criteria(col, "Requester_Fields", 0));

        daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
    }

    @Override
    public void renderHeader(TransformerContext tableContext) throws Exception {
        super.renderHeader(tableContext);
        String propName = tableContext.getPropertyName();
        // When the context has no property name, the column alias from the ACColumnConfiguration
        // data is used instead.
        if (propName == null) {
            propName = (String) ((com.adventnet.persistence.DataObject) tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
        }

        // English to be localized
        HttpServletRequest request = tableContext.getViewContext().getRequest();

        String dispName = tableContext.getDisplayName();
        try{
            ((DefaultTransformerContext) tableContext).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
        }catch(Exception ex){
            System.out.println("Error !!!. Table header value not found for key - "+dispName);
        }

        // Any property name containing "UDF" takes its header from the alias table, and the
        // template row carries TABLENAME and COLUMNNAME so that findRow matches on that pair. For
        // example, propName "UDF_CHAR1" picks the row whose COLUMNNAME is UDF_CHAR1 and shows its
        // ALIASNAME. When no row matches, the display name is set back to the value read before
        // localization.
        if (propName.indexOf("UDF") >= 0) {
            Row row = new Row("ColumnAliases");
            row.set("TABLENAME", "Requester_Fields");
            row.set("COLUMNNAME", propName);
            Row reqRow = null;

            reqRow = daob.findRow(row);

            if (reqRow != null) {
                dispName = (String) reqRow.get("ALIASNAME");
            }
            ((DefaultTransformerContext) tableContext).setDisplayName(dispName);
        }

        // VALUE is written after all renaming, so it carries the final header text.
        tableContext.getRenderedAttributes().put("VALUE", tableContext.getDisplayName());
        logger.log(Level.FINE, " Inside render header {0} ", propName);
    }

    @Override
    public void renderCell(TransformerContext tableContext) throws Exception {

        String popup = tableContext.getViewContext().getRequest().getParameter("pop");
        if (popup == null) {
            popup = (String) tableContext.getViewContext().getStateParameter("pop");
        }
        String fromModule = (String) tableContext.getRequest().getAttribute("fromModule");
        if (fromModule == null) {
            fromModule = (String) tableContext.getViewContext().getStateParameter("fromModule");
        }

        // popup and fromModule are read here only for this log line; they do not change the cell.
        logger.log(Level.FINE, "Pop up : {0}, fromModule : {1}", new Object[] {popup, fromModule});

        String propName = tableContext.getPropertyName();
        if (propName == null) {
            propName = (String) ((com.adventnet.persistence.DataObject) tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
        }

        // Only the EditContact column gets the editicon class; every other column goes straight to
        // the base rendering.
        if (propName.equals("EditContact")) {
            tableContext.getRenderedAttributes().put("CSSCLASS", "editicon");
        }

        super.renderCell(tableContext);

    }

    protected boolean checkIfColumnRendererable(TransformerContext tableContext) {
        try{
            // This lazy load covers a visibility check made before initCellRendering; a failed
            // load is only printed and leaves daob null.
            if(daob == null) {
                SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
                Column col = new Column("ColumnAliases", "TABLENAME");
                sql.addSelectColumn(col);
                sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
                sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
                sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));

                sql.setCriteria(new Criteria(col, "Requester_Fields", 0));

                daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            }
	}catch(Exception ex){
            ex.printStackTrace();
        }
        String propName = (String)tableContext.getColumnConfigRow().get(3);
        // Index 3 of the column configuration row holds the property name; for EditContact, a
        // denied permission or an exception in the check hides the column.
        if(propName != null && propName.equals("EditContact")) {
            try{
                if(!SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(), "DeleteAccounts")){
                    return false;
                }
            }catch(Exception e) {
                logger.log(Level.INFO, "Exception while geting the role for Contact details modification : {0}", e);
                return false;
            }
        }
        
        // If daob is still null, the lookup throws and the exception is caught, which hides the
        // UDF column; columns that are neither EditContact nor UDF are always shown.
        if (propName != null && propName.indexOf("UDF") >= 0) {
            Row row = new Row("ColumnAliases");
            row.set("TABLENAME", "Requester_Fields");
            row.set("COLUMNNAME", propName);
            Row reqRow = null;
            try {
                reqRow = daob.findRow(row);
                if(reqRow != null){
                    return true;
                }else{
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            
        }
        return true;
    }    

}
