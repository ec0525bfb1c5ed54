package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Implementation of the Struts ActionForm class for the 
 * web-portal set up.
 */

public class WebPortalSettingsForm extends ActionForm{
	
	//Property to store the mode in which the form is invoked
	private String mode = null;
	
	//User id of the user who saved/updated the form settings.
	private String userId = null;
	
	//Name of the link
	private String name = null;
	
	//Name of the link to be displayed in the web-portal
	private String linkName = null;
	
	//Brief description about the link
	private String description = null;
	
	//URL of the link
	private String url = null;
	
	/*
	 * Properties to display the checkboxes and
	 * to store the user selected option for
	 * the display
	 */
	
	private String showLogin = null;
	
	private String showSearch = null;
		
	private String showLink = null;
	
	private String showPopSol = null;
	
	private String showRecSol = null;
		
	//Properties to display the values from database for colours.
	private String topColour = null;
	
	private String sectionColour = null;	
	
	//Properties to navigate between pages and links.
	private String preview = null;
	
	private String save = null;
	
	private String addLink = null;
	
	private String linkId = null;
	
	private String buttonType = null;
	/*
	 * Property to remember the navigation between pages.
	 */
	private String isFromPreview = null;
	
	
	//To browse the icon file from computer
	private FormFile iconBrowse;
	
	/**
	 * Accessors for every field. Each one stores or returns the raw request value as it is.
	 */
	public String getMode(){
		return mode;
	}
	public void setMode(String mode){
		this.mode = mode;
	}
	public String getUserId(){
		return userId;
	}
	public void setUserId(String userId){
		this.userId = userId;
	}
	public FormFile getIconBrowse(){
		return iconBrowse;
	}
	public void setIconBrowse(FormFile iconBrowse){
		this.iconBrowse = iconBrowse;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getLinkName(){
		return linkName;
	}
	public void setLinkName(String linkName){
		this.linkName = linkName;
	}
	public String getDescription(){
		return description;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public String getUrl(){
		return url;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public String getShowLogin(){
		return showLogin;
	}
	public void setShowLogin(String showLogin) {
		this.showLogin = showLogin;
	}
	public String getShowSearch() {
		return showSearch;
	}
	public void setShowSearch(String showSearch) {
		this.showSearch = showSearch;
	}
	public String getShowLink() {
		return showLink;
	}
	public void setShowLink(String showLink) {
		this.showLink = showLink;
	}
	
	public String getShowPopSol() {
		return showPopSol;
	}
	public void setShowPopSol(String showPopSol) {
		this.showPopSol = showPopSol;
	}
	
	public String getShowRecSol() {
		return showRecSol;
	}
	public void setShowRecSol(String showRecSol) {
		this.showRecSol = showRecSol;
	}
	
	public String getTopColour() {
		return topColour;
	}
	public void setTopColour(String topColour) {
		// This setter prints the colour value to standard output every time it is called.
		System.out.println("the Top colour inside form is"+topColour);
		this.topColour = topColour;
	}
	public String getSectionColour() {
		return sectionColour;
	}
	public void setSectionColour(String sectionColour) {
		// This setter also prints to standard output on every call.
		System.out.println("the Section colour inside form is"+sectionColour);
		this.sectionColour = sectionColour;
	}
	public String getSave(){
		return save;
	}
	public void setSave(String save){		
		this.save = save;
	}
	public String getAddLink(){
		return addLink;
	}
	public void setAddLink(String addLink){
		this.addLink = addLink;
	}
	public String getLinkId(){
		return linkId;
	}
	public void setLinkId(String linkId){
		this.linkId = linkId;
	}
	public String getButtonType(){
		return buttonType;
	}
	public void setButtonType(String buttonType){
		this.buttonType = buttonType;
	}
	public String getPreview(){
		return preview;
	}
	public void setPreview(String preview){
		this.preview = preview;
	}
	public String getIsFromPreview(){
		return isFromPreview;
	}
	public void setIsFromPreview(String isFromPreview){
		this.isFromPreview = isFromPreview;
	}
	
}
