/*
 * Struts action for the asset list page buttons. The New button forwards to the new asset form.
 * The Delete button deletes the checked assets and adds a success or failure message. Every path
 * except New ends at assetListView.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.AssetListViewForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class AssetListViewAction extends Action 
{
	/**
	 * Initializes the logging facility.
	 */
	private Logger logger = Logger.getLogger(AssetListViewAction.class.getName());

	public ActionForward execute(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		AssetListViewForm f = (AssetListViewForm)form;
		logger.log(Level.INFO, "Form passed is : {0}", f);
		request.setAttribute("searchModule","Asset");
		// The button flag is reset before forwarding, so the form no longer reports the New
		// button.
		if(f.getNewAsset() != null)
		{
			f.setNewAsset(null);
			return mapping.findForward("newAssetForm");
		}

		if(f.getDelete()!= null)
		{
			try
			{
				// The flag is cleared before the delete runs, so it is cleared even when the
				// delete fails.
				f.setDelete(null);
				handleDelete(f);
				String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListAction.assetsDeleted");
				AssetUtil.addSuccessMessage(request,msg);
			}
			catch(DataAccessException dae)
			{
				logger.log(Level.SEVERE,"Error code : {0}",dae.getErrorCode()+"");
				try
				{
					// Maps the error code to a stored error row and appends its ERRORMESSAGE to
					// the localized prefix. With no row, or if the lookup itself fails, only the
					// prefix is shown.
					Row errorRow = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(dae.getErrorCode()));
					logger.log(Level.SEVERE,"Error row : {0}",errorRow);
					if(errorRow != null)
					{
						String errorStr = (String)errorRow.get("ERRORSTRING");
						String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListAction.deletException")+" "+ errorRow.get("ERRORMESSAGE");
						logger.log(Level.SEVERE,message,dae);
						AssetUtil.addFailureMessage(request,message);
					}	
					else 
					{
						String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListAction.deletException");
						logger.log(Level.SEVERE,message,dae);
						AssetUtil.addFailureMessage(request,message);
					}
				}catch(Exception innerE)
				{
					String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListAction.deletException");
					logger.log(Level.SEVERE,message,innerE);
					AssetUtil.addFailureMessage(request,message);
				}	
			}catch(Exception e)
			{
				// Any other failure only points the user to the log.
				logger.log(Level.SEVERE,"Exception while deleting assets.",e);
				String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListAction.referLogMsg");
				AssetUtil.addFailureMessage(request,msg);
			}
		}
		return mapping.findForward("assetListView");
	}

	/**
	 * Converts the checkbox values to Long ids and deletes them in one call. A null or empty
	 * selection returns without deleting, and execute still shows the success message. A
	 * non-numeric value throws before deleteAssets is called, so nothing is deleted.
	 */
	private void handleDelete(AssetListViewForm f) throws Exception{
		String[] selectedList = f.getCheckbox();
		if(selectedList == null || selectedList.length == 0)
		{
			logger.log(Level.FINE, "The selected list for asset is empty or null.");
			return ;
		}
		ArrayList idList = new ArrayList();
		for(int i = 0; i < selectedList.length ; i++)
		{
			idList.add(new Long(selectedList[i]));
		}
		AssetUtil.getInstance().deleteAssets(idList);
	}
}
