/*
 * Struts form bean for a settings page, built on LanguageForm. It holds DNS names, many display
 * and login options, currency, attachment size limits and two uploaded files, all as raw Strings
 * apart from the FormFile uploads. The class only stores what the request populates and parses,
 * checks or converts nothing. Request parameters reach the fields through JavaBeans property names
 * taken from the accessor names, which in several places differ in case from the field names.
 */
package com.adventnet.servicedesk.setup.form;

import com.adventnet.servicedesk.helpdesk.form.LanguageForm;

import org.apache.struts.upload.FormFile;

public class SettingsForm extends LanguageForm{
	private String chooseLanguage;
	/**
	 * Three independent DNS name slots, each with its own accessor pair and no link between them.
	 */
	private String dnsName;
	private String dnsName1;
	private String dnsName2;
	private String showFreeAnswers;
	private String save;
	/**
	 * logcheck and headcheck are reached through getLogCheck/setLogCheck and
	 * getHeadCheck/setHeadCheck, so the bean properties are logCheck and headCheck, with a capital
	 * C.
	 */
	private String logcheck;
	private String headcheck;
	private String logSubmit;
	private String headSubmit;
	/**
	 * Uploaded files are exposed as Struts FormFile objects under the properties logBrowse and
	 * headBrowse, derived from the accessor names rather than the lowercase field names.
	 */
	private FormFile logbrowse;
    	private FormFile headbrowse;
	/**
	 * taskShow, peopleShow, peopleShowForTech, costShow and loginShow are Strings rather than
	 * booleans, so each holds whatever text the request sent, or null when the parameter was
	 * absent.
	 */
	private String taskShow;
	private String peopleShow;
	private String peopleShowForTech;
	private String currency;
	private String reqSearch;
	private String autoTicketConfigure;
	private String loginAccount;
	private String costShow;
	/**
	 * Attachment sizes are kept as submitted Strings; no unit or numeric range is applied in this
	 * class.
	 */
	private String incomingAttSize;
	private String outgoingAttSize;
	private String productDisplayMode;
	private String loginAuto;
	private String forumEmail;
	/**
	 * Exposed as the bean property reqDetail through getReqDetail and setReqDetail.
	 */
	private String reqdetail;
	private String logContact;
	private String loginShow;
	private String nonLogSolution;
	private String nonLTemplate;
	private String withoutAccSol;
	private String woaccTemplate;
	private String convFeatureSettings; 
	
	public String getDnsName() {
		return dnsName;
	}
	
	public void setDnsName(String dnsName) {
		this.dnsName = dnsName;
	}
	
	public String getDnsName1() {
		return dnsName1;
	}
	
	public void setDnsName1(String dnsName1) {
		this.dnsName1 = dnsName1;
	}
	
	public String getDnsName2() {
		return dnsName2;
	}
	
	public void setDnsName2(String dnsName2) {
		this.dnsName2 = dnsName2;
	}
	
	public String getPeopleShow() {
		return peopleShow;
	}
	
	public void setPeopleShow(String peopleShow) {
		this.peopleShow = peopleShow;
	}
	
	/**
	 * Accessor pairs appear in mixed setter-first and getter-first order; bean introspection does
	 * not depend on that order.
	 */
	public void setCostShow(String costShow){
		this.costShow = costShow;
	}		
	public String getCostShow(){
		return costShow;
	}
	public String getCurrency() {
		return currency;
	}		
	public void setCurrency(String cy)  {
		currency = cy;
	}
	public String getShowFreeAnswers() {
		return showFreeAnswers;
	}
	public void setShowFreeAnswers(String showFreeAnswers) {
		this.showFreeAnswers = showFreeAnswers;
	}

	public String getTaskShow() {
		return taskShow;
	}
	public void setTaskShow(String taskShow) {
		this.taskShow = taskShow;
	}
	
	public String getReqSearch() {
		return reqSearch;
	}
	
	public void setReqSearch(String reqSearch) {
		this.reqSearch = reqSearch;
	}
	
	/**
	 * Overrides the inherited save accessors so the value is kept in this class's own save field.
	 */
	@Override
	public String getSave() {
		return save;
	}
	
	@Override
	public void setSave(String save) {
		this.save = save;
	}
	
	public String getLogCheck(){
		return logcheck;
	}
	
	public void setLogCheck(String logcheck){
		this.logcheck = logcheck;
	}
	
	public String getHeadCheck(){
		return headcheck;
	}
	
	public void setHeadCheck(String headcheck){
		this.headcheck = headcheck;
	}
	
	public String getLogSubmit(){
		return logSubmit;
	}
	
	public void setLogSubmit(String logSubmit){
		this.logSubmit = logSubmit;
	}

	public String getHeadSubmit(){
		return headSubmit;
	}
	
	public void setHeadSubmit(String headSubmit){
		this.headSubmit = headSubmit;
	}
	
	public FormFile getLogBrowse(){
		return logbrowse;
	}
	
	public void setLogBrowse(FormFile browse){
		this.logbrowse = browse;
	}
	
	public FormFile getHeadBrowse(){
		return headbrowse;
	}
	
	public void setHeadBrowse(FormFile browse){
		this.headbrowse = browse;
	}
	public String getAutoTicketConfigure(){
		return autoTicketConfigure;
	}
	public void setAutoTicketConfigure(String autoConfigure){
		this.autoTicketConfigure = autoConfigure;
	}
	public String getLoginAccount(){
		return loginAccount;
	}
	public void setLoginAccount(String loginAccount){
		this.loginAccount = loginAccount;
	}
	
	public void setIncomingAttSize(String iaz){
		incomingAttSize = iaz;
	}		
	public String getIncomingAttSize(){
		return incomingAttSize;
	}

	public void setOutgoingAttSize(String oaz){
		outgoingAttSize = oaz;
	}		
	public String getOutgoingAttSize(){
		return outgoingAttSize;
	}
	public void setProductDisplayMode(String pdm){
		productDisplayMode = pdm;
	}		
	public String getProductDisplayMode(){
		return productDisplayMode;
	}
	public String getLoginAuto(){
		return loginAuto;
	}
	public void setLoginAuto(String loginAuto){
		this.loginAuto = loginAuto;
	}
	public String getForumEmail(){
		return forumEmail;
	}
	public void setForumEmail(String fmail){
		this.forumEmail = fmail;
	}
	public String getReqDetail(){
		return reqdetail;
	}
	public void setReqDetail(String reqdetail){
		this.reqdetail = reqdetail;
	}
	public String getLogContact(){
		return logContact;
	}
	public void setLogContact(String logContact){
		this.logContact = logContact;
	}
	public String getLoginShow(){
		return loginShow;
	}
	public void setLoginShow(String loginShow){
		this.loginShow = loginShow;
	}
	public String getPeopleShowForTech() {
		return peopleShowForTech;
	}
	
	public void setPeopleShowForTech(String peopleShowForTech) {
		this.peopleShowForTech = peopleShowForTech;
	}
	public String getNonLogSolution(){
		return nonLogSolution;
	}
	public void setNonLogSolution(String nlsolution){
		this.nonLogSolution = nlsolution;
	}
	public String getNonLTemplate(){
		return nonLTemplate;
	}
	public void setNonLTemplate(String nltemplate){
		this.nonLTemplate = nltemplate;
	}
	public String getWithoutAccSol(){
		return withoutAccSol;
	}
	public void setWithoutAccSol(String woaccsolution){
		this.withoutAccSol = woaccsolution;
	}
	public String getWoaccTemplate(){
		return woaccTemplate;
	}
	public void setWoaccTemplate(String woacctemplate){
		this.woaccTemplate = woacctemplate;
	}
	public String getConvFeatureSettings(){
		return convFeatureSettings;
	}
	public void setConvFeatureSettings(String convFeatureSettings){
		this.convFeatureSettings = convFeatureSettings;
	}	

}
