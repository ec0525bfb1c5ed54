package com.adventnet.servicedesk.setup.form;

import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Form bean for the product import page.
 *<p>
 * The fields are
 *		<li> step 
 *		<li> fileencoding
 *
 *
 */
public class ImportPdtForm extends ActionForm {
    
    // logger for this class
    private static Logger logger = Logger.getLogger(ImportPdtForm.class.getName());
    
    public ImportPdtForm() {
        super();
    }
    
    // Represents a file loaded from a multipart request
    private FormFile theFile;  
	String step = null;
	/**
	 * The arrow field has no accessors here, so Struts cannot fill it from the request.
	 */
	String arrow = null;
	/**
	 * The encoding name is stored unchecked, just as it was submitted.
	 */
	String fileEncoding = null;
    
    public void setStep(String step) {
		this.step = step;
	}
		
	public String getStep() {
		return this.step;
	}
	
	public FormFile getTheFile()  {
		return this.theFile;
	}

	public void  setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}

	public void setFileEncoding (String fileEncoding) {
		this.fileEncoding = fileEncoding;
	}

	public String getFileEncoding() {
		return this.fileEncoding;
	}
    
}
