/*
 * Handles the confirmation step of a product CSV import. A null importData on the form forwards to
 * "ImportProductConfirmation". Otherwise the file at the form's filePath is handed with the form
 * and its encoding to CSVProductUtil. The returned Hashtable goes into request attribute
 * IMPORT_RESULT_HASH, and the action forwards to "ProductSuccess". Its forward names differ from
 * those of the other import confirmation actions.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.servicedesk.admin.util.CSVProductUtil;
import com.adventnet.servicedesk.setup.form.ConfirmProductImportForm;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ConfirmProductImportAction extends Action {
	
	public ConfirmProductImportAction() {
		super();
	}
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		System.out.println("Inside confirm import...");
		System.out.println("the form class : "+form.getClass());
		ConfirmProductImportForm cif = (ConfirmProductImportForm) form;
		String importData = cif.getImportData();
		String filePath = cif.getFilePath();
		String fileEncoding = cif.getFileEncoding();
		System.out.println("filePath ::: "+filePath);
		System.out.println("The form inside the action class is"+cif);
		if(importData != null){
		// Cleared before the import starts, so this form object no longer carries the flag even
		// when the import fails.
		cif.setImportData(null);
		System.out.println("Inside import now...");
		// Opening happens outside the try block, so a missing file throws straight out of execute.
		FileInputStream fis1 = new FileInputStream(new File(filePath));
		Vector headers = null;
        try {
        	Hashtable htt = CSVProductUtil.getInstance().importCSVData(fis1, cif, fileEncoding);
			request.setAttribute("IMPORT_RESULT_HASH", htt);
} 
		catch (Exception etn)
				{
					fis1.close();
					// The import exception is rethrown after closing the stream, so the caller
					// receives it and no success forward is returned.
					throw etn;
				} 
		finally {
			if (fis1 != null) {
				fis1.close();
			}
		}
		return mapping.findForward("ProductSuccess");
		}
		else{
		return mapping.findForward("ImportProductConfirmation");
		}
	}
}
