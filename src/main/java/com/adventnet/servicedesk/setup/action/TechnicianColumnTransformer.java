/*
 * Renders the columns of the technician list table. initCellRendering loads the ColumnAliases rows
 * for Technician_Fields into the daob field. renderHeader localizes each header, shows the alias
 * for any column whose property name contains UDF, and blanks the EditTech and DeleteTech headers.
 * checkIfColumnRendererable reloads the aliases and hides UDF columns that have no alias row, and
 * renderCell adds icon CSS classes to the EditTech and DeleteTech cells.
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

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class TechnicianColumnTransformer extends DefaultTransformer
{
        private static Logger logger = Logger.getLogger(TechnicianColumnTransformer.class.getName());
        /**
         * Alias rows for Technician_Fields, written by both initCellRendering and
         * checkIfColumnRendererable and read by renderHeader; null until one of them has run.
         */
        private DataObject daob;
        public void initCellRendering(TransformerContext context) throws Exception{
                super.initCellRendering(context);
            SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases")); 
	 	 	Column col = new Column("ColumnAliases", "TABLENAME");
	 	 	sql.addSelectColumn(col);
	 	 	sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
	 	 	sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
	 	 	sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));
	 	 	sql.setCriteria(new Criteria(col, "Technician_Fields" , 0));
	 	 	 daob=ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        }
        public void renderHeader(TransformerContext tableContext)throws Exception{
                super.renderHeader(tableContext);
                // When the context has no property name, the column alias from the column
                // configuration is used instead.
                String propName = tableContext.getPropertyName();
                // To display the alias name added
                if(propName == null)
               	 propName = (String) ((DataObject)tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
                HttpServletRequest request = tableContext.getViewContext().getRequest();
                String dispName = tableContext.getDisplayName();
                // The display name is used as a resource-bundle key; if the lookup throws, only a
                // console line is printed and the header keeps its original text.
                try
                {
                        ((DefaultTransformerContext) tableContext).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
                } catch(Exception ex) { System.out.println("Error !!!. Table header value not found for key - " + dispName); }
                // Any property name containing UDF is treated as a custom field; for such columns
                // the header is set to dispName even when no alias is found, which replaces the
                // localized text set just above with the raw display name.
                if(propName.indexOf("UDF") >= 0) {
                	Row row = new Row("ColumnAliases");
        	 	 	row.set("TABLENAME","Technician_Fields");
        	 	 	row.set("COLUMNNAME",propName);
        	 	 	Row reqRow = null;
        	 	 	// Looks up the alias row whose TABLENAME and COLUMNNAME match the values set
        	 	 	// on the probe row.
        	 	 	reqRow = daob.findRow(row);
        	 	 	if(reqRow != null)
        	 	 	{
        	 	 		dispName = (String)reqRow.get("ALIASNAME");
        	 		}
            		((DefaultTransformerContext) tableContext).setDisplayName(dispName);
                }
                // VALUE is the rendered header text; for the edit and delete columns it is
                // overwritten next with a 16-pixel spacer image.
                tableContext.getRenderedAttributes().put("VALUE",tableContext.getDisplayName());
                if ("EditTech".equals(propName) || "DeleteTech".equals(propName))
                {
                        tableContext.getRenderedAttributes().put("VALUE", "<img src=\"/images/spacer.gif\" width=\"16\" height=\"1\">");
                }
                logger.log(Level.FINE, " Inside render header {0} ", (Object) (propName));
        }

        /**
         * Runs the ColumnAliases query again on every call and overwrites daob; if the query
         * fails, the stack trace is printed and the earlier daob, possibly null, is used. Non-UDF
         * columns always return true. A UDF column returns true only when an alias row exists, and
         * any exception during the lookup, including a null daob, returns false.
         */
        protected boolean checkIfColumnRendererable(com.adventnet.client.components.web.TransformerContext tableContext)
    	{
    		// To display the alias name added
    		try {
	    		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases")); 
	    	 	Column col = new Column("ColumnAliases", "TABLENAME");
	    	 	sql.addSelectColumn(col);
	    	 	sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
	    	 	sql.addSelectColumn(new Column("ColumnAliases", "ALIASNAME"));
	    	 	sql.addSelectColumn(new Column("ColumnAliases", "DEFAULT_VALUE"));
	    		sql.setCriteria(new Criteria(col, "Technician_Fields" , 0));
	    	 	daob=ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
    		}
    		catch(Exception ex) { ex.printStackTrace();}
    		
    		// The property name is taken by position from the column configuration row.
    		String propName = (String)tableContext.getColumnConfigRow().get(3);
			if(propName.indexOf("UDF") >= 0){
        	 	Row row = new Row("ColumnAliases");
	 	 		row.set("TABLENAME","Technician_Fields");
	 	 		row.set("COLUMNNAME",propName);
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
			return true;
    	}

        /**
         * The superclass renders the cell first, and then only the EditTech and DeleteTech columns
         * get their icon CSS class; a null property name falls back to the configured column
         * alias, as in renderHeader.
         */
        public void renderCell(TransformerContext tableContext)
        throws Exception
        {
        	String propName = tableContext.getPropertyName();
        	if(propName == null){
               	propName = (String) ((DataObject)tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration", "COLUMNALIAS");
        	}
        	
        	super.renderCell(tableContext);
        	if(propName.equals("EditTech"))
        	{
        		tableContext.getRenderedAttributes().put("CSSCLASS", "editicon");
        	}
        	else if(propName.equals("DeleteTech"))
        	{
        		tableContext.getRenderedAttributes().put("CSSCLASS", "deleteicon");
        	}
        }

}
