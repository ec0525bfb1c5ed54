package com.adventnet.servicedesk.helpdesk;

/**
 * One choice of a drop-down list: the value posted (id) and the text shown (name). The actions
 * and pages build lists of these for categories, groups, technicians, software types and the like.
 */
public class CommonListForm {

	private String id = null;
	private String name = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
