/*
 * Carries an uploaded file together with step, arrow and file-encoding strings for the customer
 * import page. The file arrives as a Struts FormFile from a multipart request and is held exactly
 * as given. The three string fields have package access, so code in this package can read them
 * without the getters.
 */
package com.adventnet.servicedesk.setup.form;

import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 
 * <p> Form bean for the customer import page.
 *
 */

public class ImportCustomerForm extends ActionForm {
    
    // logger for this class
    private static Logger logger = Logger.getLogger(ImportCustomerForm.class.getName());
    
    public ImportCustomerForm() {
        super();
    }
    
    // Represents a file loaded from a multipart request
    private FormFile theFile;  
	/**
	 * Default package access, unlike theFile, which is private.
	 */
	String step = null;
	String arrow = null ; 
	String fileEncoding = null;
    
    public void setStep(String step) {
		this.step = step;
	}
		
	public String getStep() {
		return this.step;
	}
	
	public void setArrow(String arrow)  {
		this.arrow = arrow;
	}

	public String  getArrow() {
		return this.arrow;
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
