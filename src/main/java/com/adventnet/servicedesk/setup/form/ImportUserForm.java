package com.adventnet.servicedesk.setup.form;

import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 *			
* <p> Form bean for the user import page.
 *
 */

public class ImportUserForm extends ActionForm {
    
    // logger for this class
    private static Logger logger = Logger.getLogger(ImportUserForm.class.getName());
    
    public ImportUserForm() {
        super();
    }
    
    // Represents a file loaded from a multipart request
    private FormFile theFile;  
	/**
	 * This field has package access, so code in the same package can reach it without the
	 * accessors.
	 */
	String step = null;
    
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
	
	
}
