/*
 * Renders list-view table columns with localized headers, alias names for user-defined (UDF)
 * columns, CSS status cells and action links built from a menu item. The ColumnAliases rows for
 * the view's UDF_FIELDS_TABLE feature are fetched once and kept on the instance, then shared by
 * renderHeader and checkIfColumnRendererable to label UDF columns and to hide those without an
 * alias. initLinkForActionName loads the menu item data that renderCell needs to append a link,
 * and renderCell then applies the CSS renderer properties.
 */
package com.adventnet.servicedesk.common.listview;

import com.adventnet.client.action.web.MenuVariablesGenerator;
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
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class SDDefaultTransformer extends DefaultTransformer
{
	/**
	 * Set by initLinkForActionName; while it is null, renderCell adds no action link.
	 */
	private DataObject actionDataObj = null;
	/**
	 * Cached alias rows; they stay null when the view has no UDF_FIELDS_TABLE feature, so the
	 * fetch is tried again on each later call.
	 */
	private DataObject columnAliasDataObj = null;
	/**
	 * Written as a side effect of fetchColumnAliasDO and used as the TABLENAME of the lookup rows
	 * in renderHeader and checkIfColumnRendererable.
	 */
	private String udfTableName = null;
	
	/**
	 * Returns the TABLENAME, COLUMNNAME, ALIASNAME and DEFAULT_VALUE rows for the view's UDF
	 * table, or null when the view defines no such feature.
	 */
	private DataObject fetchColumnAliasDO(TransformerContext transCtx) throws Exception
	{
		udfTableName = transCtx.getViewContext().getModel().getFeatureValue("UDF_FIELDS_TABLE");
		if(udfTableName != null)
		{
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
			Column col = new Column("ColumnAliases","TABLENAME");
			sql.addSelectColumn(col);
			sql.addSelectColumn(new Column("ColumnAliases","COLUMNNAME"));
			sql.addSelectColumn(new Column("ColumnAliases","ALIASNAME"));
			sql.addSelectColumn(new Column("ColumnAliases","DEFAULT_VALUE"));
			sql.setCriteria(new Criteria(col,udfTableName,0));

			return ((ResourcesUtil.getInstance()).getPersistenceRemote()).get(sql);
		}
		return null;
	}

	public void initCellRendering(TransformerContext transCtx) throws Exception
	{
		super.initCellRendering(transCtx);
		// Fetches the aliases only on the first call, so later renderings reuse the same result.
		if(columnAliasDataObj == null)
		{
			columnAliasDataObj = this.fetchColumnAliasDO(transCtx);
		}
	}

	public void renderHeader( TransformerContext transCtx ) throws Exception
	{
		super.renderHeader( transCtx );
		HashMap renAttr = transCtx.getRenderedAttributes();
		DataObject colDO = (DataObject) transCtx.getColumnConfiguration();
		String propName = transCtx.getPropertyName();
		// Without a property name, the COLUMNALIAS from the column configuration identifies the
		// column.
		if( propName == null )
		{
			propName = (String) colDO.getFirstValue( "ACColumnConfiguration" , "COLUMNALIAS");
		}
		HttpServletRequest req = transCtx.getViewContext().getRequest();
		String dispName = transCtx.getDisplayName();
		// The configured display name is used as a resource key; if the lookup throws, the header
		// keeps the key text and a message is printed.
		try
		{
			((DefaultTransformerContext)transCtx).setDisplayName((new SDResourceBundle(req)).getString(dispName));
		}
		catch(Exception ex)
		{
			System.out.println("Error !!!. Table header value not found for key - "+dispName);
		}
		// For UDF columns the alias replaces the header; when no alias row matches, the header is
		// set back to the unlocalized configured name.
		if( propName.indexOf("UDF") >= 0 )
		{
			Row row = new Row("ColumnAliases");
			row.set("TABLENAME",udfTableName);
			row.set("COLUMNNAME", propName);
			// Matches on the TABLENAME and COLUMNNAME values set in the template row.
			Row reqRow = columnAliasDataObj.findRow(row);
			if(reqRow != null)
			{
				dispName =(String) reqRow.get("ALIASNAME");
			}
			((DefaultTransformerContext)transCtx).setDisplayName(dispName);
		}
		renAttr.put( "VALUE" , transCtx.getDisplayName() );
		// A hidden header still gets a 16-pixel spacer image, so the column keeps a width without
		// showing text.
		boolean isHeaderVisible = ((Boolean) colDO.getFirstValue( "ACColumnConfiguration" , "ISHEADERVISIBLE")).booleanValue();
		if(!isHeaderVisible)
		{
			renAttr.put( "VALUE" , "<img src=\"/images/spacer.gif\" width=\"16\" height=\"1\">" );
		}
		
		
	}

	public void renderCell( TransformerContext transCtx ) throws Exception
	{
		super.renderCell( transCtx );
		if(actionDataObj != null)
		{
			this.constructActionLink(transCtx);
		}
		processRendererProps(transCtx);
	}
	/**
	 * For TYPE "CSS", the cell text is cleared and only a class is set: with no COLNAME it always
	 * gets SUCCESS_CLASS; otherwise a null, empty or "false" value in COLNAME (for example
	 * Boolean.FALSE) gives FAILURE_CLASS plus NOLINK, and any other value gives SUCCESS_CLASS.
	 */
	public void processRendererProps(TransformerContext transCtx) {
		
		HashMap map  = transCtx.getRendererConfigProps();
		HashMap renAttr = transCtx.getRenderedAttributes();
		if(map != null ){
			String type = (String)map.get("TYPE");
			if(type!= null ){
				if(type.equals("CSS")){
					
					String colName =(String)map.get("COLNAME");
					String successClass = (String)map.get("SUCCESS_CLASS");
					String failureClass = (String)map.get("FAILURE_CLASS");
					
					if(colName == null){
						renAttr.put( "CSSCLASS", successClass );
						renAttr.put( "VALUE" , "" );
						
					}else{
						Object obj = transCtx.getAssociatedPropertyValue(colName);
						if(obj==null || obj.toString().equals("") || obj.toString().equals("false")){
							renAttr.put( "CSSCLASS", failureClass );
							renAttr.put( "NOLINK","true");
							renAttr.put( "VALUE" , "" );
						}else{
							renAttr.put( "CSSCLASS", successClass );
							renAttr.put( "VALUE" , "" );
						}
					}
					
				}
			}
		}
	}
	/**
	 * Column 8 of the column configuration row holds the action name; the loaded menu data then
	 * applies to every later cell this instance renders.
	 */
	protected void initLinkForActionName( TransformerContext transCtx , Row columnRow ) throws Exception
	{
		if( columnRow.get( 8 ) != null )
		{
			String actionName = (String) columnRow.get( 8 );
			actionDataObj = MenuVariablesGenerator.getCompleteMenuItemData(actionName);
		}
	}

	public void constructActionLink(TransformerContext transCtx) throws Exception
	{
		HashMap renAttr = transCtx.getRenderedAttributes();
			DataObject colDO = (DataObject)transCtx.getColumnConfiguration();
			String propName = transCtx.getPropertyName();
			if(propName == null)
			{
				propName = (String) colDO.getFirstValue( "ACColumnConfiguration" , "COLUMNALIAS");
			}
			String configuredLink = (String)actionDataObj.getFirstValue("WebMenuItem","ACTIONLINK");
			String target = (String)actionDataObj.getFirstValue("WebMenuItem","TARGET");
			StringBuilder linkBuf = new StringBuilder(configuredLink);
			// Normalizes the link so parameters can be appended: "view.do" becomes "view.do?",
			// while "view.do?a=1" becomes "view.do?a=1&".
			if(configuredLink.indexOf('?')==-1)
			{
				linkBuf.append('?');
			}
			int lastChar = linkBuf.charAt(linkBuf.length()-1);
			if((lastChar != '?') && (lastChar != '&'))
			{
				linkBuf.append('&');
			}
			// Each parameter row contributes name=value&, where column 2 is the parameter name and
			// column 3 the property read from the current row; a missing value is appended as the
			// text null.
			Iterator ite = actionDataObj.getRows("WebMenuParamDetails");
			while(ite.hasNext())
			{
				Row paramDet = (Row)ite.next();
				linkBuf.append( paramDet.get(2) );
				linkBuf.append('=');
				linkBuf.append( transCtx.getAssociatedPropertyValue( (String)paramDet.get(3) ) );
				linkBuf.append('&');
			}
			if(target == null)
			{
				renAttr.put("TARGET","_self");
			}
			else
			{
				renAttr.put("TARGET",target);
			}
			// Existing NOLINK leaves the cell unlinked; when ACTUAL_VALUE is present the link is
			// stored as ACTION_LINK and any LINK is dropped, otherwise it becomes LINK.
			if(renAttr.get("NOLINK") == null)
			{
						if( renAttr.containsKey( "ACTUAL_VALUE" ) )
						{
							if(renAttr.containsKey("LINK"))
							{
								renAttr.remove("LINK");
							}
							renAttr.put( "ACTION_LINK", linkBuf.toString() );
						}
						else
						{
							renAttr.put( "LINK", linkBuf.toString() );
						}
					
			}
	}

	/**
	 * Decides visibility: non-UDF columns are always shown, while UDF columns are shown only if an
	 * alias row exists. A failed alias fetch is only printed, and a failing lookup hides the
	 * column.
	 */
	protected boolean checkIfColumnRendererable( TransformerContext transCtx )
	{
		try
		{
			if(columnAliasDataObj == null)
			{
				columnAliasDataObj = this.fetchColumnAliasDO(transCtx);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Column 3 of the column configuration row is the column name checked for "UDF".
		String propName = (String) ( transCtx.getColumnConfigRow()).get( 3 );
		if( propName.indexOf("UDF") >= 0 )
		{
			Row row = new Row("ColumnAliases");
			row.set("TABLENAME",udfTableName);
			row.set("COLUMNNAME", propName);
			Row reqRow = null;
			try
			{
				reqRow = columnAliasDataObj.findRow(row);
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
		return true;
	}
}
