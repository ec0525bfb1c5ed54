/*
 * Stand-in for the context a work engine task runs with: its object store, which holds the task
 * input DataObject under "TaskInput" for scheduled runs.
 */
package com.adventnet.workengine.task.internal;

import com.adventnet.workengine.message.ObjectStore;

public class TaskContext
{
	private ObjectStore objectStore;

	public TaskContext(ObjectStore objectStore)
	{
		this.objectStore = objectStore;
	}

	public ObjectStore getObjectStore()
	{
		return objectStore;
	}
}
