/*
 * Stand-in for the work engine's workflow message: the workflow (template) to run and the object
 * store its task reads. A new message has no object store until one is set.
 */
package com.adventnet.workengine.message;

import java.io.Serializable;

public class WorkFlowMessage implements Serializable
{
	private ObjectStore objectStore;
	private String workFlowName;

	public ObjectStore getObjectStore()
	{
		return objectStore;
	}

	public void setObjectStore(ObjectStore objectStore)
	{
		this.objectStore = objectStore;
	}

	public String getWorkFlowName()
	{
		return workFlowName;
	}

	public void setWorkFlowName(String workFlowName)
	{
		this.workFlowName = workFlowName;
	}

	/** A new object store holding this message's values, for one run of its task. */
	public ObjectStore copyObjectStore()
	{
		ObjectStore copy = new ObjectStore();
		if (objectStore != null)
		{
			objectStore.copyTo(copy);
		}
		return copy;
	}
}
