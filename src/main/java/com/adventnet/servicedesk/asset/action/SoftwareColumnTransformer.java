package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class SoftwareColumnTransformer extends DefaultTransformer
{
        private static Logger logger = Logger.getLogger(SoftwareColumnTransformer.class.getName());
	/**
	 * This function renders the column name. 
	 * @param tableContext Object which gives access to the underlying TableModel.
	 */
	public void renderHeader(TransformerContext tableContext) throws Exception
	{
		super.renderHeader(tableContext);
		String propName = tableContext.getPropertyName();
                HttpServletRequest request = tableContext.getViewContext().getRequest();
                String dispName = tableContext.getDisplayName();
                try{
                     ((DefaultTransformerContext)tableContext).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
                }
                catch(Exception ex){
                    System.out.println("Error !!!. Table header value not found for key - "+dispName);
                }
		tableContext.getRenderedAttributes().put("VALUE",tableContext.getDisplayName()); 
		logger.log(Level.FINE," Inside render header {0} ",propName);
	}

	/**
	 *  This function renders each cell of the column. 
	 *  @param tableContext Object which gives access to the underlying TableModel.
	 */
	public void renderCell(TransformerContext tableContext)throws Exception
	{
		// PropName is looked up from COLUMNALIAS when it is null but is never used afterwards.
		// Rendering is left entirely to the superclass.
		String propName = tableContext.getPropertyName();
		if ( propName == null )
		{
			propName = (String)((DataObject)tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration","COLUMNALIAS");
		}
		super.renderCell(tableContext);
	
	}

	
	/**
	* This function  overrides "checkIfColumnRendererable" method from superclass,
	* so that the column is always rendered.
	* @param tableContext Object which gives access to the underlying TableModel.
	* @return true
	*/
	protected boolean checkIfColumnRendererable (TransformerContext tableContext)
	{
		return true;
	}
}
