/*
 * Carries the values of a contract list view as a Struts ActionForm: a contract id, a status,
 * three action strings, a view name and an array of checked entries, all stored with no
 * validation.
 */
package com.adventnet.servicedesk.contract.form;

import org.apache.struts.action.ActionForm;

public final class ServiceContractViewForm extends ActionForm{
	private String contractID=null;
	public String getContractID(){
		return contractID;
	}
	public void setContractID(String id){
		contractID=id;
	}

	private String status=null;
	public String getStatus(){
		return status;
	}
	public void setStatus(String status){
		this.status=status;
	}

	private String newContract=null;
	public String getNewContract(){
		return newContract;
	}
	public void setNewContract(String contract){
		newContract=contract;
	}
	private String editContract=null;
	public String getEditContract(){
		return editContract;
	}
	public void setEditContract(String contract){
		editContract=contract;
	}
	private String deleteContract=null;
	public String getDeleteContract(){
		return deleteContract;
	}
	public void setDeleteContract(String contract){
		deleteContract=contract;
	}
	private String viewName=null;
	public String getViewName(){
		return viewName;
	}
	public void setViewName(String view){
		viewName=view;
	}

	/**
	 * The bean property is named checkbox through its getter and setter while the field is check,
	 * so Struts binds the parameter named checkbox; the array is stored and returned without
	 * copying.
	 */
	private String[] check=null;
	public void setCheckbox(String[] chk){
		check=chk;
	}
	public String[] getCheckbox(){
		return check;
	}
}
