/*
 * Stand-in for the work engine's object store: named values handed to a task and back.
 */
package com.adventnet.workengine.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObjectStore implements Serializable
{
	private Map objects = new HashMap();

	public synchronized void addObject(String name, Object value)
	{
		objects.put(name, value);
	}

	public synchronized Object getObject(String name)
	{
		return objects.get(name);
	}

	synchronized void copyTo(ObjectStore other)
	{
		other.objects.putAll(objects);
	}
}
