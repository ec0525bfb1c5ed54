/*
 * Stand-in for the RSS library's channel: a titled list of items.
 */
package com.adventnet.rss.impl;

import java.util.ArrayList;
import java.util.Collection;

public class Channel
{
	private String title = null;
	private Collection items = new ArrayList();

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setItems(Collection items)
	{
		this.items = items;
	}

	public Collection getItems()
	{
		return items;
	}
}
