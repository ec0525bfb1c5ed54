/*
 * Holds the customer list's delete, search and view type values, search text, the customers picked
 * for deletion and a sub-account target. Struts sets each field through its matching setter, and
 * toString builds a short text summary of part of that state.
 */
package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

/**
 * CustomerListViewForm returns form for all the tasks in the Customer screen
 */
public class CustomerListViewForm extends ActionForm {
    private String delete;
    private String search;
    private String viewType;
	private String searchCustText;
    /**
     * An array property, so each repeated parameter value becomes one element; it is null when the
     * parameter is absent.
     */
    private String[] delCustomerList;
    private String subaccToId;
	private String subaccToAccount;

    /**
     * Only delete, search, viewType and delCustomerList go into the summary, and the array is
     * appended as an object reference, so its elements are not listed. With delete null and search
     * "go", the result starts "delete null, search:go".
     */
    public String toString()
    {
        StringBuffer sb=new StringBuffer();
        sb.append("delete ").append(delete).append(", search:").append(search)
                .append(", viewType:").append(viewType).append(", delCustomerList:").append(delCustomerList);
        return sb.toString();
    }

    public String getDelete()
    {
        return delete;
    }

    public void setDelete(String delete)
    {
        this.delete = delete;
    }

    public String getSearch()
    {
        return search;
    }

    public void setSearch(String search)
    {
        this.search = search;
    }

    public String getViewType()
    {
        return viewType;
    }

    public void setViewType(String viewType)
    {
        this.viewType = viewType;
    }

    public String[] getDelCustomerList()
    {
        return delCustomerList;
    }

    public void setDelCustomerList(String[] delCustomerList)
    {
        this.delCustomerList = delCustomerList;
    }
	
	public String getSubaccToAccount()
	{
		return subaccToAccount;
	}

	public void setSubaccToAccount(String subaccToAccount)
	{
		this.subaccToAccount = subaccToAccount;
	}
	
	public String getSearchCustText()
	{
		return  searchCustText;
	}

	public void setSearchCustText(String searchCustText)
	{
		 this.searchCustText = searchCustText;
	}
}
