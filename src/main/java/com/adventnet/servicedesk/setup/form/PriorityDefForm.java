/*
 * Adds one string property, priorOrder, to the fields inherited from SetUpCommonForm.
 */
package com.adventnet.servicedesk.setup.form;

public class PriorityDefForm extends SetUpCommonForm {
	
	private String priorOrder;

	public String getPriorOrder() {
		return priorOrder;
	}

	public void setPriorOrder(String priorOrder) {
		this.priorOrder = priorOrder;
	}
	
}
