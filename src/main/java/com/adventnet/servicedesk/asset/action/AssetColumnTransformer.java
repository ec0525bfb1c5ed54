/*
 * Renders the asset list table's headers and cells. initCellRendering loads the ColumnAliases rows
 * for Asset_Fields into daob. renderHeader uses those rows to show an alias as the header of UDF
 * columns. checkIfColumnRendererable uses them to hide UDF columns that have no alias, and it
 * loads them itself if daob is still null. renderCell lets the superclass fill the default
 * attributes first, then overrides VALUE for the lease flag, product name, allocation, owner and
 * date columns.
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
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class AssetColumnTransformer extends DefaultTransformer{
    private static Logger logger = Logger.getLogger(AssetColumnTransformer.class.getName());
    /**
     * Cached ColumnAliases rows for Asset_Fields, shared by every method here. initCellRendering
     * sets it on each rendering pass, and checkIfColumnRendererable sets it when it is still null.
     */
    private DataObject daob;
    @Override
    public void initCellRendering(TransformerContext context) throws Exception {
        super.initCellRendering(context);
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
        Column col = new Column("ColumnAliases", "TABLENAME");
        sql.addSelectColumn(col);
        sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
        sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
        sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));
        // Filters ColumnAliases on TABLENAME against Asset_Fields, so daob holds only the asset
        // field aliases.
        sql.setCriteria(new Criteria(col, "Asset_Fields", 0 ));
        daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
    }
    
    @Override
    public void renderHeader(TransformerContext tableContext) throws Exception {
        super.renderHeader(tableContext);
        String propName =  tableContext.getPropertyName();
        // Falls back to the COLUMNALIAS of the column configuration when the context carries no
        // property name.
        if(propName == null)
        {
            propName =  (String)((DataObject)tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration","COLUMNALIAS");
        }
        logger.log(Level.INFO, " Inside render header {0} ", propName);
        HttpServletRequest request = tableContext.getViewContext().getRequest();
        String dispName = tableContext.getDisplayName();
        // The display name is used as a resource bundle key. If the key is missing, the message is
        // printed and the header keeps the unlocalized key.
        try
         {
            ((DefaultTransformerContext)tableContext).setDisplayName( ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
         }
        catch(Exception ex)
        {
            System.out.println("Error !!!. Table header value not found for key - "+dispName);
        }
        // For UDF columns the header becomes the alias from daob. If no alias row matches, the
        // header is reset to dispName, the raw key read before localization.
        if(propName.indexOf("UDF")>=0)
        {
            Row row = new Row("ColumnAliases");
            row.set("TABLENAME", "Asset_Fields");
            row.set("COLUMNNAME", propName);
            Row reqRow = null;
            // Looks up the cached row whose TABLENAME and COLUMNNAME equal the values set on the
            // template row.
            reqRow = daob.findRow(row);
            if(reqRow != null)
            {
                dispName = (String)reqRow.get("ALIASNAME");
            }
            ((DefaultTransformerContext)tableContext).setDisplayName(dispName);
        }

        // VALUE carries the final header text, whether it is localized, an alias or the raw key.
        tableContext.getRenderedAttributes().put("VALUE", tableContext.getDisplayName());
    }
    
    @Override
    public void renderCell(TransformerContext tableContext) throws Exception {
        HttpServletRequest request = tableContext.getViewContext().getRequest();
        String propName = tableContext.getPropertyName();
        logger.log(Level.FINE,"Rendering cell : {0}",propName);
        
        if(propName == null)
        {
            propName =  (String)((DataObject)tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration","COLUMNALIAS");
        }
        // Execute this method to populate the rendered attributes with defaults
        super.renderCell(tableContext); 

        // A Boolean true shows the localized yes and false shows no. A null value leaves the
        // superclass default in place.
        if("IsLeased".equals(propName))
        {
        	if(tableContext.getAssociatedPropertyValue("IsLeased") != null){
                    Boolean value = (Boolean)tableContext.getAssociatedPropertyValue("IsLeased");
                    String key = "sdp.admin.settings.no";
                    if(value)
                            key = "sdp.admin.settings.yes";
                    tableContext.getRenderedAttributes().put("VALUE", ResourcesUtil.getInstance().getResourceBundle(request).getString(key));
        	}
        }
        else if(!("LeaseEnd".equals(propName)) && !("AcquisitionDate".equals(propName)) && !("ExpiryDate".equals(propName)) && !("WarrantyExpiry".equals(propName)) && !("LeaseStart".equals(propName)))	
        {
            // Reached for every column except IsLeased and the five date columns. ProductName
            // overrides VALUE only when a value is present.
            if("ProductName".equals(propName))
            {
                String value = (String)tableContext.getAssociatedPropertyValue("ProductName");
                if(value != null)
                {
                    tableContext.getRenderedAttributes().put("VALUE", value);
                }
            }
            
            // Shows which kind of holder the asset has, checked in the order Workstation, then
            // Owner, then DepartmentName. The three labels are fixed English strings, and the
            // localized "not allocated" text is used when none is set.
            if("AllocatedTo".equals(propName))
            {
                Long value = (Long)tableContext.getAssociatedPropertyValue("AllocatedTo");
                String allocatedTo = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assets.owner.notallocated");
                if(tableContext.getAssociatedPropertyValue("Workstation") != null )
                {
                    allocatedTo = "Workstation";
                }
                else if(tableContext.getAssociatedPropertyValue("Owner") != null )
                {
                    allocatedTo = "User";
                }
                else if(tableContext.getAssociatedPropertyValue("DepartmentName") != null )
                {
                    allocatedTo = "Department";
                }
                tableContext.getRenderedAttributes().put("VALUE", allocatedTo);
            }
            else if("Owner".equals(propName))
            {
                // Uses the same precedence as AllocatedTo but shows the holder's name. For
                // example, Workstation and Owner null with DepartmentName "Finance" shows
                // "Finance". With all three null, the localized "none" is shown.
                String owner = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.none");
                if(tableContext.getAssociatedPropertyValue("Workstation") != null )
                {
                    owner = (String)tableContext.getAssociatedPropertyValue("Workstation");
                }
                else if(tableContext.getAssociatedPropertyValue("Owner") != null )
                {
                    owner = (String)tableContext.getAssociatedPropertyValue("Owner");
                }
                else if(tableContext.getAssociatedPropertyValue("DepartmentName") != null )
                {
                    owner = (String)tableContext.getAssociatedPropertyValue("DepartmentName");
                }
                tableContext.getRenderedAttributes().put("VALUE", owner);
            }
        }
        else
        {
            // The date columns hold a long timestamp, shown as yyyy-MM-dd. A null value keeps the
            // superclass default.
            if( tableContext.getAssociatedPropertyValue(propName) != null)
            {   
                String leaseExpiryStr = DateTime.longdateToString((Long)tableContext.getAssociatedPropertyValue(propName), "yyyy-MM-dd");
                tableContext.getRenderedAttributes().put("VALUE", leaseExpiryStr);
            }
        }
    }
    /**
     * Decides whether a column is shown: false hides it, true shows it.
     */
    protected boolean checkIfColumnRendererable(TransformerContext tableContext) {
        try
       {
           // Loads the aliases with the same query as initCellRendering when daob has not been set
           // yet. A failure is only printed and leaves daob null.
           if(daob == null)
           { 
                SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
                Column col = new Column("ColumnAliases", "TABLENAME");
                sql.addSelectColumn(col);
                sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
                sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
                sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));
                sql.setCriteria(new Criteria(col, "Asset_Fields", 0 ));
                daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
           }
           } catch (Exception ex) {
                ex.printStackTrace();
            }

        String propName = (String)tableContext.getColumnConfigRow().get(3);
        try {
         // As in the render methods, COLUMNALIAS is used when the configuration row gives no
         // property name.
         if(propName == null)
         {
           propName =  (String)((DataObject)tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration","COLUMNALIAS");
         }
         // The Assign column is hidden from users who lack the ModifyInventoryWS permission.
         if("Assign".equals(propName))
         {
                boolean modifyAllowed = SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(),  "ModifyInventoryWS");
                logger.log(Level.FINE, "Modify permission for requester : {0}", modifyAllowed+"");
                if(!SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(),  "ModifyInventoryWS"))
                {
                    return false;
                }
         }
         // Any non-UDF column that gets past the Assign check is shown.
         if(propName.indexOf("UDF")<0)
         {
             return true;
         }
         else
         {
             // A UDF column is shown only when an alias row exists for it. A lookup failure hides
             // it, including the exception thrown when daob is still null.
             Row row = new Row("ColumnAliases");
             row.set("TABLENAME", "Asset_Fields");
             row.set("COLUMNNAME", propName);
             Row reqRow = null;
            try
            {
                reqRow = daob.findRow(row);
                if(reqRow != null)
                {
                    return true;
                }
                return false;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                return false;
            }
         }
        } catch(Exception e) 
        {
            // Any other failure, such as the permission check throwing, leaves the column shown.
            logger.log(Level.SEVERE,"Exception while fetching permission for the user.",e);
            return true;
        }
    }
}
