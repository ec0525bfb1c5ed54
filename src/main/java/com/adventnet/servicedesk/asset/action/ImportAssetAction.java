/*
 * Receives an uploaded CSV file for asset import, saves it under a per-user folder and reads its
 * column headers so the next page can map them to asset fields. The first call, with no step set
 * on the form, only shows the upload page. A call with a step saves the file, reopens it to read
 * the headers and forwards to MapFields with the file name, path and headers as request
 * attributes. Any failure while saving or parsing stores a localized message in operation_failed
 * and returns to the upload page.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.servicedesk.admin.util.CSVAssetUtil;
import com.adventnet.servicedesk.asset.form.ImportAssetForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

public class ImportAssetAction extends Action {

    private static Logger logger = Logger.getLogger(ImportAssetAction.class.getName());
    /**
     * Size in bytes of both the stream buffer and each read chunk.
     */
    private static final int BUFLEN = 1024;
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        logger.log(Level.INFO, "Inside ImportAssetAction . Form passed : {0}", form);
        ImportAssetForm iuf = (ImportAssetForm) form;
        if (iuf.getStep() == null) { // if getStep null
            return mapping.findForward("GetInputFile");
        } else {
            // Cleared before processing, so the form holds no step after this request.
            iuf.setStep(null);
        }

        FormFile file = iuf.getTheFile();
        // keep only the last path element so the upload stays inside the csv folder
        String fileName = new File(file.getFileName()).getName();
        
        // The path is relative to the server's working directory, for example
        // ./Attachments/42/csv/ for user 42 on Unix. It requires a userID attribute in the
        // session.
        String filePath = new StringBuffer().append(".").append(File.separator).
                append("Attachments").append(File.separator).append(request.getSession().getAttribute("userID").toString()).
                append(File.separator).append("csv").append(File.separator).toString(); 
        
        InputStream stream = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            stream = file.getInputStream();
            File path = null;
            File theFile = null;
            path = new File(filePath);
            theFile = new File(path, fileName);
            // Creates any missing folders before opening the output. If they still cannot be made,
            // FileOutputStream throws FileNotFoundException and the no-file message is shown.
            path.mkdirs();
            fos = new FileOutputStream(theFile);
            
            bis = new BufferedInputStream(stream, BUFLEN);
            byte bufr[] = new byte[BUFLEN];
            int br = 0, c = 0;
            // Copies in chunks of up to 1024 bytes; read returns -1 at the end of the upload.
            while (((c = bis.read(bufr, 0, BUFLEN)) != -1)) {
                fos.write(bufr, 0, c);
                br += c;
            }
        } catch (FileNotFoundException fnfe) {
            String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.importAssetAction.noFileMsg");
            logger.log(Level.SEVERE, str, fnfe);
            request.setAttribute("operation_failed", str);
            return mapping.findForward("GetInputFile");
        }
        catch (Exception e) {
            String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.importAssetAction.saveFailure");
            logger.log(Level.SEVERE, str, e);
            request.setAttribute("operation_failed", str);
            return mapping.findForward("GetInputFile");
        } finally {
            if(fos != null)
                fos.close();
            if(bis != null)
                bis.close();
            if(stream != null)
                stream.close();        
        }
     
        FileInputStream fis = null;
        try {
      // The saved copy is reopened rather than the upload, so the headers come from exactly what
      // was written to disk.
      fis = new FileInputStream(new File(filePath, fileName));
      
      // Errors from the header reader are caught below and reported with the parse-failure
      // message.
      Vector headers = CSVAssetUtil.getInstance().getHeadersFromCSV(fis);     
      
      logger.log(Level.INFO, "fileName is : {0}, file path : {1}",
                  new Object[]{fileName, filePath});
      logger.log(Level.INFO, "headers are : {0}", headers);
      
      request.setAttribute("fileName", fileName);
      request.setAttribute("filePath", filePath);
      request.setAttribute("headers", headers);
        } catch (Exception e) {
            String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.importAssetAction.parseFailure");
            logger.log(Level.SEVERE, str, e);
            request.setAttribute("operation_failed", str);
            return mapping.findForward("GetInputFile");
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    
        return mapping.findForward("MapFields");
  }
}
