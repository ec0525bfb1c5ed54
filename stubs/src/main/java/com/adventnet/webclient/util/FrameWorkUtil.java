// Stand-in for the web client's framework helper: makes instances of named classes.
package com.adventnet.webclient.util;

import com.adventnet.webclient.ClientException;

public class FrameWorkUtil
{
	private static final FrameWorkUtil INSTANCE = new FrameWorkUtil();

	public static FrameWorkUtil getInstance()
	{
		return INSTANCE;
	}

	public Object createInstance(String className) throws ClientException
	{
		try
		{
			return Class.forName(className).newInstance();
		}
		catch(Exception ex)
		{
			throw new ClientException("Cannot create an instance of " + className, ex);
		}
	}
}
