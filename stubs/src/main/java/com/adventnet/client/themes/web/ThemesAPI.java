// Stand-in for the framework's themes API: the web app's one theme directory.
package com.adventnet.client.themes.web;

import javax.servlet.http.HttpServletRequest;

public class ThemesAPI
{
	public static String getThemeDirForRequest(HttpServletRequest request)
	{
		return request.getContextPath() + "/themes/common";
	}

	/** A path relative to the theme directory made absolute; absolute paths and null stay. */
	public static String handlePath(String path, HttpServletRequest request, String themeDir)
	{
		if(path == null || path.startsWith("/") || path.indexOf("://") > 0)
		{
			return path;
		}
		return (themeDir == null ? getThemeDirForRequest(request) : themeDir) + "/" + path;
	}
}
