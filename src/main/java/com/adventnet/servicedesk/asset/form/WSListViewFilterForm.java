package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for filtering the workstation list. The fields are protected, so subclasses may
 * read them directly and skip the getters.
 */
public class WSListViewFilterForm extends ActionForm {
	//--------------------------------------------------------------------------------------
    // Instance variables
    //--------------------------------------------------------------------------------------
    protected String wsType;
    protected String domainType;
    protected String column;
    /**
     * column, operator and searchWS together make one search condition. They are raw request
     * Strings with no check here against allowed columns or operators.
     */
    protected String operator;
    protected String searchWS;
    protected String search;
    /**
     * The paging bounds stay Strings, so the reader must parse them. A null value means the
     * parameter was not sent.
     */
    protected String fromIndex;
    protected String toIndex;
    
    //--------------------------------------------------------------------------------------
    // Method implementations
    //--------------------------------------------------------------------------------------
    
    /** 
     * Setter for wsType.
     * @param wsTypeArg the wsType to set.
     */
    public void setWsType(String wsTypeArg) {
        this.wsType = wsTypeArg;
    }

    /** 
     * Getter for wsType.
     * @return the wsType.
     */
    public String getWsType() {
        return this.wsType;
    }

    /** 
     * Setter for domainType.
     * @param domainTypeArg the domainType to set.
     */
    public void setDomainType(String domainTypeArg) {
        this.domainType = domainTypeArg;
    }

    /** 
     * Getter for domainType.
     * @return the domainType.
     */
    public String getDomainType() {
        return this.domainType;
    }

    /** 
     * Setter for column.
     * @param columnArg the column to set.
     */
    public void setColumn(String columnArg) {
        this.column = columnArg;
    }

    /** 
     * Getter for column.
     * @return the column.
     */
    public String getColumn() {
        return this.column;
    }
    
    /** 
     * Setter for operator.
     * @param operatorArg the operator to set.
     */
    public void setOperator(String operatorArg) {
        this.operator = operatorArg;
    }

    /** 
     * Getter for operator.
     * @return the operator.
     */
    public String getOperator() {
        return this.operator;
    }
    
    /** 
     * Setter for searchWS.
     * @param valueArg the searchWS to set.
     */
    public void setSearchWS(String valueArg) {
        this.searchWS = valueArg;
    }

    /** 
     * Getter for searchWS.
     * @return the searchWS.
     */
    public String getSearchWS() {
        return this.searchWS;
    }
    
    /** 
     * Setter for search.
     * @param searchArg the search to set.
     */
    public void setSearch(String searchArg) {
        this.search = searchArg;
    }

    /** 
     * Getter for search.
     * @return the search.
     */
    public String getSearch() {
        return this.search;
    }
    
    /** 
     * Setter for fromIndex.
     * @param fromIndexArg the fromIndex to set.
     */
    public void setFromIndex(String fromIndexArg) {
        this.fromIndex = fromIndexArg;
    }

    /** 
     * Getter for fromIndex.
     * @return the fromIndex.
     */
    public String getFromIndex() {
        return this.fromIndex;
    }

    /** 
     * Setter for toIndex.
     * @param toIndexArg the toIndex to set.
     */
    public void setToIndex(String toIndexArg) {
        this.toIndex = toIndexArg;
    }

    /** 
     * Getter for toIndex.
     * @return the toIndex.
     */
    public String getToIndex() {
        return this.toIndex;
    }
    
    /**
     * This is a debug summary that starts with ", ". wsType and domainType are left out, so they
     * do not appear in log lines built from it.
     */
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	sb.append(", Column : ").append(this.column).append(", Operator : ").append(this.operator).append(", Value : ").append(searchWS);
        sb.append(", Search : ").append(search).append(", From Index :").append(this.fromIndex).append(", toIndex : ").append(this.toIndex);
        return sb.toString();
    }
    
    
}
