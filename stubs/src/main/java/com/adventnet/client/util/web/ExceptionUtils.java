// Stand-in for the framework's exception helpers used by the error page.
package com.adventnet.client.util.web;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils
{
	public static Throwable getCause(Throwable t)
	{
		return t == null ? null : t.getCause();
	}

	public static String getStackTrace(Throwable t)
	{
		StringWriter w = new StringWriter();
		if(t != null)
		{
			t.printStackTrace(new PrintWriter(w));
		}
		return w.toString();
	}
}
