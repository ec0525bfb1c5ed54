/*
 * Finishes a CSV asset import as a Struts action. When the form carries import data, the action
 * rebuilds the path to the session user's csv folder under Attachments and opens the named file
 * there. It passes that stream, the form and the request to CSVAssetUtil, then deletes the file.
 * Any failure puts a localized message in the request and returns to ImportConfirmation, which is
 * also where requests without import data go.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.servicedesk.admin.util.CSVAssetUtil;
import com.adventnet.servicedesk.asset.form.ConfirmAssetImportForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ConfirmAssetImportAction extends Action
{
	private static Logger logger = Logger.getLogger( ConfirmAssetImportAction.class.getName()) ;

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
		{		
		
		logger.log(Level.INFO,"Inside confirm import...");
		ConfirmAssetImportForm cif = (ConfirmAssetImportForm) form;
		String importData = cif.getImportData();
		String fileName = cif.getFileName();
		String filePath = cif.getFilePath();
		logger.log(Level.INFO,"filePath ::: {0}, fileName {1}",new Object[]{filePath,fileName});
		
		if(importData!=null)
		{
			cif.setImportData(null);
			logger.log(Level.INFO,"Inside import now...");
			FileInputStream fis1 = null;
			Vector headers =null;
			try{
					// Only the file that ImportAssetAction saved in the user's csv folder is read.
					filePath = "." + File.separator + "Attachments" + File.separator + request.getSession().getAttribute("userID").toString() + File.separator + "csv" + File.separator;
					// Only the last name part is kept, so "../x.csv" becomes "x.csv" and the read
					// stays inside the csv folder.
					fileName = new File(fileName).getName();
					// The rebuilt path replaces whatever path the form carried, and the form is
					// then passed to the import.
					cif.setFilePath(filePath);
					fis1 = new FileInputStream(new File(filePath,fileName) );
					CSVAssetUtil.getInstance().importDataFromCSV( fis1 , cif , request);
					// Deletion is reached only when the import returns normally; if it throws, the
					// file is left in place.
					File deleteFile = new File(filePath,fileName);
					boolean fileDeleted = deleteFile.delete();
					logger.log(Level.INFO,"The file got deleted : {0}",""+fileDeleted);
			}
			catch( Exception etn )
			{
				String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.importAssetAction.genFailure");
				request.setAttribute("operation_failed", str );
				logger.log(Level.SEVERE, str , etn);
				return mapping.findForward("ImportConfirmation");
			}
			finally
			{
				if (fis1 != null)
				{
					// Runs on both success and failure, after any deletion above.
					fis1.close();
				}
			}
			return mapping.findForward("Success");
		}
		else
		{
			return mapping.findForward("ImportConfirmation");
		}
	}
}
