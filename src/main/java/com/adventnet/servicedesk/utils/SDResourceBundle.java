/*
 * Wraps the locale bundle from ResourcesUtil, chosen by request or by an explicit locale. The
 * second getString looks up a pattern and fills its {0}, {1} placeholders from params with
 * MessageFormat.
 */
package com.adventnet.servicedesk.utils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

public class SDResourceBundle 
{
	ResourceBundle bundle = null;
	
	public SDResourceBundle (HttpServletRequest request) throws Exception
	{
		this.bundle = ResourcesUtil.getInstance().getResourceBundle(request);
	}
	
	public SDResourceBundle (Locale locale) throws Exception
	{
		this.bundle = ResourcesUtil.getInstance().getResourceBundle(locale);
	}
	
	public String getString(String key)
	{
		return this.bundle.getString(key);
	}
	
	public String getString(String key, Object[] params) 
	{		
			return MessageFormat.format(getString(key), params);		
	}
	
}
