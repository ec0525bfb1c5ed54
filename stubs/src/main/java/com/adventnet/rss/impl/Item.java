/*
 * Stand-in for the RSS library's feed item.
 */
package com.adventnet.rss.impl;

import java.net.URL;

public class Item
{
	private String title = null;
	private String guid = null;
	private boolean permaLink = true;
	private URL link = null;
	private String description = null;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setPermaLink(boolean permaLink)
	{
		this.permaLink = permaLink;
	}

	public boolean isPermaLink()
	{
		return permaLink;
	}

	public void setLink(URL link)
	{
		this.link = link;
	}

	public URL getLink()
	{
		return link;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}
}
