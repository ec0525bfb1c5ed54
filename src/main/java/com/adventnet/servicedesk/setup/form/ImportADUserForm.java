/*
 * Holds the strings posted by the import pages this form serves: server, domain, user name and
 * password, a step marker, values for the submit, cancel, selectOUs and importUser buttons, the
 * selectedOUs array and six contact fields. Every accessor is a plain get or set of one field,
 * with no logging, trimming or checks. Fields start as null, so any value the request did not
 * carry reads back as null.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class ImportADUserForm extends ActionForm {
    
    /**
     * Kept as text; this class does not check it, so how a step value is read is left to whoever
     * uses the form.
     */
    private String step =  null;
    private String serverName = null;
    private String domainName = null;
    private String userName = null;
    /**
     * Held as a plain String for the life of the form object; no accessor masks or clears it.
     */
    private String userPassword = null;
    private String submit = null;
    private String cancel = null;
	/**
	 * A single string value, distinct from selectedOUs, which holds the multi-valued selection.
	 */
	private String selectOUs = null; 
	private String importUser = null; 
	/**
	 * Has no initializer, so it is null until its setter runs; the setter keeps the caller's array
	 * itself, so later changes to that array show through getSelectedOUs.
	 */
	private String[] selectedOUs; 
	/**
	 * These six contact fields (mobile, department, phone, office, email, job) are independent
	 * strings, each with a matching get and set pair.
	 */
	private String mobile =  null;
	private String department = null; 
	private String phone = null; 
	private String office = null ; 
	private String email = null; 	
	private String job = null;
    
    public void setStep(String value) {
        this.step = value;
    }
    
    public String getStep() {
        return this.step;
    }
    
    
    
    public void setServerName(String value) {
        this.serverName = value;
    }
    
    public String getServerName() {
        return this.serverName;
    }
    
    public void setDomainName(String value) {
        this.domainName = value;
    }
    
    public String getDomainName() {
        return this.domainName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }
    
    public String getUserName() {
        return this.userName;
    }

    public void setUserPassword(String value) {
        this.userPassword = value;
    }
    
    public String getUserPassword() {
        return this.userPassword;
    }
    
    public void setSubmit(String value) {
        this.submit = value;
    }
    
    public String getSubmit() {
        return this.submit;
    }
    public void setImportUser(String value) {
        this.importUser = value;
    }
    
    public String getImportUser() {
        return this.importUser;
    }
    
	/**
	 * The space before the parameter list does not change the method name, so the bean property is
	 * still selectOUs.
	 */
	public void setSelectOUs (String value) {
		this.selectOUs = value;
	}
	
	public String getSelectOUs() {
		return this.selectOUs;
	}
    
    public void setCancel(String value) {
        this.cancel = value;
    }
    
    public String getCancel() {
        return this.cancel;
    }
	
	public void setSelectedOUs(String[] selectedOUsArg) {
		this.selectedOUs = selectedOUsArg;
	}
	public String[] getSelectedOUs() {
		return this.selectedOUs;
	}

	public void setPhone ( String value ) {
		this.phone = value;
	}
        
    public String getPhone () {
		return this.phone;
    }

	public void setOffice ( String value) {
		this.office = value;
  	}

	public String getOffice () {
  		return this.office;
	}  

	public void setDepartment( String value) {
		this.department = value;
	}

	public String getDepartment() {
		return this.department;
	}

	public void setEmail( String value) {
		this.email = value;
	}

	public String getEmail() {
		return this.email;
	}
	public void setMobile( String value) {
		this.mobile = value;
	}

	public String getMobile() {
		return this.mobile;
	}
	public void   setJob ( String value) {
		this.job = value;
	}
	public String getJob() {
		return this.job;
	}

}
