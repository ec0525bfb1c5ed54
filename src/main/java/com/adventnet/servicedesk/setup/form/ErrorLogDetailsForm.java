package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * 
 * <p>Form bean for the ErrorLog Details page.
 *
 */

public class ErrorLogDetailsForm extends ActionForm{

	/** holds error id */
	private String errorId;

	/** holds error description */
	private String description;
	/** holds error occurred time */
	private String time;
	/** holds error reason */
	private String probableCause;
	/** holds error occurred module */
	private String module;

	/** holds the name who performed the action */
	private String performedBy;

	// setters and getters

	public void setErrorId(String errorIdArg){
		this.errorId = errorIdArg;
	}
	public String getErrorId(){
		return this.errorId;
	}

	public void setDescription(String descriptionArg){
		this.description = descriptionArg;
	}
	public String getDescription(){
		return this.description;
	}

	public void setTime(String timeArg){
		this.time = timeArg;
	}
	public String getTime(){
		return this.time;
	}

	public void setProbableCause(String probableCauseArg){
		this.probableCause = probableCauseArg;
	}
	public String getProbableCause(){
		return this.probableCause;
	}

	public void setModule(String moduleArg){
		this.module = moduleArg;
	}
	public String getModule(){
		return this.module;
	}

	public void setPerformedBy(String performedByArg){
		this.performedBy = performedByArg;
	}
	public String getPerformedBy(){
		return this.performedBy;
	}


	/**
	 * Fields that were never set print as "null"; concatenation does not fail on them.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("ErrorLog Id : "+errorId+", Error Message : "+description+", Module : "+module+", Occurred At : "+time+", Probable Cause : "+probableCause+", Performed By : "+performedBy);
		return buffer.toString();
	}

}//end of class
