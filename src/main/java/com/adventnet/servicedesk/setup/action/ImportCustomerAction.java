/*
 * Handles a two-step CSV import. With no step on the form, it only shows the upload page and
 * passes the product request parameter along as importe. With a step, it copies the uploaded file
 * to disk, reopens that copy and reads its CSV headers in the encoding chosen on the form. It then
 * puts the file name, encoding, saved path and headers on the request for a field-mapping page,
 * and the arrow parameter picks which mapping page follows. A failure while saving or parsing
 * sends the user back to the upload page with an operation_failed message.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.servicedesk.admin.util.CSVUtil;
import com.adventnet.servicedesk.setup.form.ImportCustomerForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * @description  saves the uploaded CSV file and reads its headers for mapping the import fields
 */

public class ImportCustomerAction extends Action
{
	private static Logger logger = Logger.getLogger(ImportCustomerAction.class.getName());

	@Override
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception 
	{
		System.out.println("Inside ImportCustomerAction");
		ImportCustomerForm iuf = (ImportCustomerForm)form;
		String step = iuf.getStep();
		System.out.println("step is : "+step);
		String fileEncoding = iuf.getFileEncoding();
		
		String importe = request.getParameter("product");
		System.out.println("product is : "+importe);		
		
		
		// A null step means the upload form has not been submitted yet, so nothing is read from
		// the form file.
		if(step == null)
		{
			request.setAttribute("importe",importe);
			return mapping.findForward("GetInputFile");
		}
		
		
		FormFile file = iuf.getTheFile();
		// Keep only the base name so the upload cannot be written outside the working directory
		String fileName = new File(file.getFileName()).getName();
		// The saved copy sits under a unique name relative to the working directory, and the
		// headers are read back from that same path further down.
		String filePath = File.createTempFile("import", "_" + fileName, new File(".")).getName();
		String arrow=request.getParameter("arrow");
		System.out.println("The arrow Value is "+arrow);
		InputStream stream=null;
		FileOutputStream fos =null;
		BufferedInputStream bis=null;
		// The loop writes only the c bytes each read returns, so a short last chunk is not padded;
		// a 2500-byte upload goes out as 1024, 1024 and 452 bytes before read returns -1.
		int BUF_LEN = 1024;
		try
		{
			stream = file.getInputStream();
			fos = new FileOutputStream(filePath);
			bis = new BufferedInputStream(stream,BUF_LEN);
			byte bufr[] = new byte[BUF_LEN];
			int c=0 , br=0;
			while((c=bis.read(bufr,0,BUF_LEN))!=-1)
			{
				System.out.println("iterating... while");
				fos.write(bufr,0,c);
				br += c;
			}
		}
		catch(Exception etn)
		{
			System.out.println("Exception in accessing streams");
			etn.printStackTrace();
			request.setAttribute("operation_failed", "General failure while loading file.  Unable to save the input file.");
			return mapping.findForward("GetInputFile");
		}
		finally
		{
			// Each stream is checked for null because the copy can fail before that stream was
			// opened, and this block runs even after the catch has already chosen its forward.
			if(fos != null)
			{
				fos.close();
			}
			if(bis != null)
			{
				bis.close();
			}
			if(stream != null)
			{
				stream.close();
			}
			
		}
		
		// The headers come from the saved copy, since the upload stream is already closed at this
		// point.
		FileInputStream fis1 = new FileInputStream(new File(filePath));
		Vector headers=null;
		try 
		{
			headers = CSVUtil.getInstance().getHeadersFromCSV(fis1, fileEncoding);
		} 
		catch (Exception etn) 
		{
			fis1.close();
			// The parse failure text comes from the request's resource bundle and is both queued
			// in the session and set on the request.
			String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contacts.importcsv.failurefile");
			ServiceDeskUtil.getInstance().addFailureMessageToSession(request, str, true);
			logger.log(Level.SEVERE, str, etn);
			request.setAttribute("operation_failed", str);
			return mapping.findForward("GetInputFile");
		}
		finally
		{
			if(fis1 != null) 
			{
				fis1.close();
			}
		}
		System.out.println("fileName is : "+fileName);
		System.out.println("headers are : "+headers);
		request.setAttribute("fileName",fileName);
		request.setAttribute("fileEncoding",fileEncoding);
		request.setAttribute("filePath",filePath);
		request.setAttribute("headers",headers);
		// An arrow of 1 leads to MapProductFields; any other number leads to MapFields.
		if(new Integer(arrow).intValue() == 1)
		{
			return mapping.findForward("MapProductFields");
		}
		else
		{
			return mapping.findForward("MapFields");
		}
	}
}
