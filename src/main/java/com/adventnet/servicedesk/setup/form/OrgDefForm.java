/*
 * Holds the organization details entered on a setup form as JavaBean properties: a name and
 * description, a postal address split into door number, street, landmark, city, postal code, state
 * and country, and an email, phone, fax, URL and ID. A logo upload arrives as a Struts FormFile,
 * next to a string for the logo submit control and a boolean flag for image selection. Every
 * accessor stores or returns its field unchanged, with no validation. Any check on format or
 * emptiness therefore falls to the code that reads the form.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.upload.FormFile;

public class OrgDefForm extends SetUpCommonForm {

	private String organizationName = null;
	private String organizationDesc = null;
	private String doorNumber = null;
	private String street = null;
	private String landmark = null;
	private String city = null;
	private String postalCode = null;
	private String state = null;
	private String country = null;
	private String organizationEmail = null;
	private String organizationPhone = null;
	private String organizationFax = null;
	private String organizationUrl = null;
	/**
	 * Kept as a string like every other field here, so an absent ID is null and any numeric
	 * parsing happens outside this class.
	 */
	private String organizationID = null;
	private String olSubmit = null;
	/**
	 * Starts false and stays false unless setImageSelect is called with true. As a primitive it
	 * can never be null, unlike the string fields.
	 */
	private boolean imageSelect = false;

	/**
	 * Null until setOrganizationLogo is called. The uploaded content is reached through the
	 * FormFile object, not through a plain string value.
	 */
	private FormFile organizationLogo = null;

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOrganizationName() {
		return this.organizationName;
	}

	public void setOrganizationDesc(String organizationDesc) {
		this.organizationDesc = organizationDesc;
	}

	public String getOrganizationDesc() {
		return this.organizationDesc;
	}

	public void setDoorNumber(String doorNumber) {
		this.doorNumber = doorNumber;
	}

	public String getDoorNumber() {
		return doorNumber;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreet() {
		return street;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getLandmark() {
		return landmark;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public void setOrganizationEmail(String organizationEmail) {
		this.organizationEmail = organizationEmail;
	}

	public String getOrganizationEmail() {
		return this.organizationEmail;
	}

	public void setOrganizationPhone(String organizationPhone) {
		this.organizationPhone = organizationPhone;
	}

	public String getOrganizationPhone() {
		return this.organizationPhone;
	}

	public void setOrganizationFax(String organizationFax) {
		this.organizationFax = organizationFax;
	}

	public String getOrganizationFax() {
		return this.organizationFax;
	}

	public void setOrganizationUrl(String organizationUrl) {
		this.organizationUrl = organizationUrl;
	}

	public String getOrganizationUrl() {
		return this.organizationUrl;
	}

	public void setOrganizationID(String organizationID) {
		this.organizationID = organizationID;
	}

	public String getOrganizationID() {
		return this.organizationID;
	}

	public void setOrganizationLogo(FormFile organizationLogo) {
		this.organizationLogo = organizationLogo;
	}

	public FormFile getOrganizationLogo() {
		return this.organizationLogo;
	}

	/**
	 * The bean property name comes from this accessor pair, so it is organizationLogoSubmit, not
	 * the field name olSubmit. Any parameter or page reference must use the longer name.
	 */
	public void setOrganizationLogoSubmit(String olSubmit) {
		this.olSubmit = olSubmit;
	}

	public String getOrganizationLogoSubmit() {
		return this.olSubmit;
	}

	public void setImageSelect(boolean imageSelect) {
		this.imageSelect = imageSelect;
	}

	public boolean getImageSelect() {
		return this.imageSelect;
	}

}
