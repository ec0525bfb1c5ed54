/*
 * Pairs a form name with a raw Collection of filters; both can be set through the constructor or
 * the setters, and the collection reference is stored and returned as given.
 */
package com.adventnet.servicedesk.setup.form;

import java.util.Collection;

/**
 * A form name together with its collection of filters.
 *
 */
public class FormFilter {

	private String formName;
	private Collection filters;

	public FormFilter(){}

	public FormFilter(String formName,Collection filters){
		this.formName=formName;
		this.filters=filters;
	}

	public Collection getFilters(){
		return this.filters;
	}

	public void setFilters(Collection filters){
		this.filters= filters;
	}

	public String getFormName(){
		return this.formName;
	}

	public void setFormName(String formName){
		this.formName= formName;
	}

}
