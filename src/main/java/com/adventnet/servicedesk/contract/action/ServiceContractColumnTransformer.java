/*
 * Customizes the service contract list table: it localizes headers, replaces UDF column headers
 * with aliases stored in ColumnAliases under ServiceContract_Fields, and shows the EditContract
 * column as an icon only to users allowed ModifyServiceContract. Cells get contract names escaped
 * and trimmed, and date columns formatted from long values. initCellRendering loads the alias rows
 * into udfDo, and checkIfColumnRendererable reloads them for each UDF column it checks, so both
 * header rendering and visibility use the same field.
 */
package com.adventnet.servicedesk.contract.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class ServiceContractColumnTransformer extends DefaultTransformer { 
    
    private static Logger logger = Logger.getLogger(ServiceContractColumnTransformer.class.getName());
    /**
     * Alias rows for ServiceContract_Fields; reassigned by initCellRendering and by
     * checkIfColumnRendererable, and read by renderHeader.
     */
    private DataObject udfDo;
    /**
     * Runs the alias query on every call, without reusing an earlier result.
     */
    @Override
    public void initCellRendering(TransformerContext context)throws Exception {
        
        super.initCellRendering(context);
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
		Column col = new Column("ColumnAliases","TABLENAME");
		sql.addSelectColumn(col);
		sql.addSelectColumn(new Column("ColumnAliases","COLUMNNAME"));
		sql.addSelectColumn(new Column("ColumnAliases","ALIASNAME"));
		sql.setCriteria(new Criteria(col,"ServiceContract_Fields",0));
		udfDo = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
    }
    
    /**
     * displayName is read before the localized text is set, so the UDF test below runs against the
     * configured name rather than the translated one.
     */
    @Override
    public void renderHeader( TransformerContext tableContext )throws Exception {
        super.renderHeader( tableContext );
        String propName = tableContext.getPropertyName();
        String displayName = tableContext.getDisplayName();
        if( propName == null )
        {
            propName = (String) ( ( DataObject) tableContext.getColumnConfiguration()).getFirstValue( "ACColumnConfiguration" , "COLUMNALIAS");
        }
        logger.log(Level.INFO," Inside render header {0} ",propName);
        HttpServletRequest request = tableContext.getViewContext().getRequest();
        String dispName = tableContext.getDisplayName();
        // The configured display name serves as a resource key; on failure the header keeps the
        // key and a message is printed.
        try
		{
			((DefaultTransformerContext)tableContext).setDisplayName((ResourcesUtil.getInstance().getResourceBundle(request)).getString(dispName));
		}
		catch(Exception ex)
		{
			System.out.println("Error !!!. Table header value not found for key - "+dispName);
		}
        // Uses the alias when a row matches this column; otherwise the header is set back to the
        // configured, unlocalized name.
        if( displayName.indexOf("UDF") >= 0 )
		{
			Row row = new Row("ColumnAliases");
			row.set("TABLENAME","ServiceContract_Fields");
			row.set("COLUMNNAME", propName);
			Row reqRow = null;
			reqRow = udfDo.findRow(row);
			if(reqRow != null)
			{
				dispName =(String) reqRow.get("ALIASNAME");
			}
			((DefaultTransformerContext)tableContext).setDisplayName(dispName);
		}
        
  
        tableContext.getRenderedAttributes().put( "VALUE" , tableContext.getDisplayName() );        
        
        // The edit column gets a 16-pixel spacer instead of a title, leaving room for the icon set
        // in renderCell.
        if("EditContract".equals(propName))
        {
            tableContext.getRenderedAttributes().put( "VALUE" , "<img src=\"/images/spacer.gif\" width=\"16\" height=\"1\">" );
        }
    }
    /**
     * Resolves the column name before default rendering so the per-column overrides below replace
     * the default VALUE.
     */
    @Override
    public void renderCell( TransformerContext tableContext )throws Exception { 
        
       String propName = tableContext.getPropertyName();
       logger.log(Level.FINE,"Rendering cell : {0}",propName);
       if( propName == null )
        {
            propName = (String) ( ( DataObject) tableContext.getColumnConfiguration()).getFirstValue( "ACColumnConfiguration" , "COLUMNALIAS");
        }
       super.renderCell(tableContext);
        
       // The edit column's look comes entirely from the editicon CSS class.
       if(propName.equals("EditContract"))
       {
           tableContext.getRenderedAttributes().put( "CSSCLASS", "editicon" );
       }
       
       // A null name is rendered as empty; the name is escaped for form output and then passed to
       // getUnHTMLTrimmedString with a limit of 35.
       if(propName.equals("ContractName"))
       {
       String ConName = (String)tableContext.getAssociatedPropertyValue("ContractName");
       if(ConName==null) ConName="";
       ConName = WebClientUtil.getEscapedStringForForm(ConName);
       String TrConName = StringUtil.getInstance().getUnHTMLTrimmedString(ConName,35);
       tableContext.getRenderedAttributes().put( "VALUE", TrConName );
       logger.log(Level.INFO,"Trimmed Account name is : {0}",TrConName);
       }
       // Contract start and end dates are stored as Long values and shown as day, abbreviated
       // month and four-digit year; a null date keeps the default cell value.
       if(propName.equals("FromDate")|| propName.equals("ToDate"))
       {
            System.out.println("Date Converstion--->"+propName);
            Long date = (Long)tableContext.getAssociatedPropertyValue(propName);
            if(date!=null)
            tableContext.getRenderedAttributes().put( "VALUE", DateTime.longdateToString(date,"dd-MMM-yyyy"));
       }
       // The creation time is shown with the date plus a 24-hour time with seconds.
       if(propName.equals("CreatedOn"))
       {
            System.out.println("Date Converstion--->"+propName);
            Long dateTime = (Long) tableContext.getAssociatedPropertyValue(propName);
            if(dateTime!=null)
            tableContext.getRenderedAttributes().put( "VALUE", DateTime.longdateToString(dateTime,"dd MMM yyyy, HH:mm:ss"));
       }
        
    }
    
    /**
     * Hides the EditContract column from users without ModifyServiceContract and hides UDF columns
     * lacking an alias row. Any exception outside the alias lookup is logged and the column stays
     * visible.
     */
    protected boolean checkIfColumnRendererable( TransformerContext tableContext )
	{
		// Columns 3 and 4 of the column configuration row hold the property name and the display
		// name.
		String propName = (String) ( tableContext.getColumnConfigRow()).get( 3 );
		String displayName = (String) ( tableContext.getColumnConfigRow()).get( 4 );
                try 
                {
                    if(propName==null)
                    {
                        propName = (String) ( ( DataObject) tableContext.getColumnConfiguration()).getFirstValue( "ACColumnConfiguration" , "COLUMNALIAS");
                    }
                    if(propName!=null && propName.equals("EditContract"))
                    {
                        if(!SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(), "ModifyServiceContract"))
                        {
                            return false;
                        }
                    }
                    if( displayName.indexOf("UDF") >= 0 )
                    {
                        try
                        {
                            // Reloads the aliases for every UDF column checked; if the query
                            // throws, udfDo keeps whatever it held before.
                            SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
                            Column col = new Column("ColumnAliases","TABLENAME");
                            sql.addSelectColumn(col);
                            sql.addSelectColumn(new Column("ColumnAliases","COLUMNNAME"));
                            sql.addSelectColumn(new Column("ColumnAliases","ALIASNAME"));
                            sql.setCriteria(new Criteria(col,"ServiceContract_Fields",0));
                            udfDo = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
                        }
                        catch(Exception ex)
                        {
                                ex.printStackTrace();
                        }
                        Row row = new Row("ColumnAliases");
                        row.set("TABLENAME","ServiceContract_Fields");
                        row.set("COLUMNNAME", propName);
                        Row reqRow = null;
                        // A matching alias shows the column; no match or a lookup exception hides
                        // it.
                        try
                        {
                                reqRow = udfDo.findRow(row);
                                if(reqRow != null)
                                {
                                        return true;
                                }
                                else
                                {
                                        return false;
                                }
                        }
                        catch(Exception ex)
                        {
                                ex.printStackTrace();
                                return false;
                        }
                    }
                }
                catch (Exception e)
                {
                    logger.log(Level.SEVERE,"Exception while fetching permission for the user.",e);
                }
		return true;
	}
}
