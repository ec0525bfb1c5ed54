package com.adventnet.servicedesk.asset.form;

import com.adventnet.servicedesk.UDFForm;

import org.apache.struts.upload.FormFile;

/**
 * ImportAssetForm class extends UDFForm.
 * 
 * 
 */
public class ImportAssetForm extends UDFForm
{
	/**
	 * Struts puts the uploaded multipart file here. It is null when the request carries no file
	 * part.
	 */
	private FormFile theFile;

	/**
	 * This value is a String as posted and has package access, like step-style fields elsewhere.
	 */
	String step = null;

	/**
	 * setStep method is to set step to execute.
	 * 
	 * @param stepArg
	 *            the step to execute.
	 */
	public void setStep(String stepArg)
	{
		step = stepArg;
	}

	/**
	 * getStep method is to get the step to execute.
	 * 
	 * @return the step to execute.
	 */
	public String getStep()
	{
		return step;
	}

	/**
	 * getTheFile method is to get the uploaded file.
	 * 
	 * @return the uploaded file.
	 */
	public FormFile getTheFile()
	{
		return theFile;
	}

	/**
	 * setTheFile method is to set the uploaded file.
	 * 
	 * @param theFile
	 *            the uploaded file.
	 */
	public void setTheFile(FormFile theFile)
	{
		this.theFile = theFile;
	}
}
