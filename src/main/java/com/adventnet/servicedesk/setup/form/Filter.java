package com.adventnet.servicedesk.setup.form;

/**
 * One field of a customizable form (a Form_Customizer row): whether it must be filled, whether it
 * can be edited and whether it is shown. The form customization pages post these flags back
 * through FormFilter's filters list.
 */
public class Filter {

	private String fieldName;
	/**
	 * The flags are Boolean objects, so one never set stays null rather than false. Readers must
	 * treat null on its own terms.
	 */
	private Boolean mandatory;
	private Boolean edit;
	private Boolean view;

	public Filter() {
	}

	public Filter(String fieldName, Boolean mandatory, Boolean edit, Boolean view) {
		this.fieldName = fieldName;
		this.mandatory = mandatory;
		this.edit = edit;
		this.view = view;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	public Boolean getEdit() {
		return edit;
	}

	public void setEdit(Boolean edit) {
		this.edit = edit;
	}

	public Boolean getView() {
		return view;
	}

	public void setView(Boolean view) {
		this.view = view;
	}
}
