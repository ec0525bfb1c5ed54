/*
 * Holds the request values of a contract list screen as a Struts ActionForm: the chosen contract
 * and status, three action strings, and the ticked checkboxes. Getters and setters only store and
 * return the values, with nothing validated.
 */
package com.adventnet.servicedesk.contract.form;

import org.apache.struts.action.ActionForm;

public final class ContractViewForm extends ActionForm {	

	private String contractID = null;
	public String getContractID(){
		return contractID;
	}
	public void setContractID(String contractID){
		this.contractID = contractID;
	}
	
	private String status = null;
	public String getStatus(){
		return status;
	}
	public void setStatus(String status){
		this.status = status;
	}

	private String newContract = null;
	public String getNewContract(){
		return newContract;
	}
	public void setNewContract(String newContract){
		this.newContract = newContract;
	}
	
	private String editContract = null;
	public String getEditContract(){
		return editContract;
	}
	public void setEditContract(String editContract){
		this.editContract = editContract;
	}
	
	private String deleteContract = null;
	public String getDeleteContract(){
		return deleteContract;
	}
	public void setDeleteContract(String deleteContract){
		this.deleteContract = deleteContract;
	}
	
	/**
	 * Exposed as the checkbox property even though the field is named check, so binding and
	 * callers go through getCheckbox and setCheckbox. The array is stored and returned as given.
	 */
	private String[] check = null;
	public void setCheckbox(String[] chk){	
		check = chk;
	}
	public String[] getCheckbox(){	
		return check;
	}
}
