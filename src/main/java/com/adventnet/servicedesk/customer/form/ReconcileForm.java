/*
 * Holds the reconcile, delete, search, view type, radio selection and relist values, plus the user
 * IDs chosen for deletion, as posted to a Struts action.
 */
package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

public class ReconcileForm extends ActionForm
{
    private String reconcile;
	private String delete;
    private String search;
    private String viewType;
    private String radioSel; 
    private String []delUserList;
	private String relist;
	
    /**
     * Covers delete, search, viewType and delUserList only; reconcile, radioSel and relist are
     * left out, and the array prints as an object reference rather than as its elements.
     */
    public String toString()
    {
        StringBuffer sb=new StringBuffer();
        sb.append("delete ").append(delete).append(", search:").append(search)
                .append(", viewType:").append(viewType).append(", delUserList:").append(delUserList);
        return sb.toString();
    }

	public String getReconcile()
	{
		return reconcile;
	}

	public void setReconcile(String reconcile)
	{
		this.reconcile = reconcile;
	}
	
	public String getRadioSel()
	{
		return radioSel;
	}

	public void setRelist(String relist)
	{  
	   // Each bind also writes the incoming value to standard output.
	   System.out.println("the relist in form is "+relist);
	   this.relist = relist;
    }

	public String getRelist()
	{
		return relist;
	}
	
	public void setRadioSel(String radioSel)
	{
		this.radioSel = radioSel;
	}

    public String[] getDelUserList()
    {
        return delUserList;
    }

    public void setDelUserList(String []delUserList)
    {
        this.delUserList = delUserList;
    }
}
