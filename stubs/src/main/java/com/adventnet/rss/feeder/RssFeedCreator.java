/*
 * Stand-in for the RSS library's feed writer: writes a channel and its items as an RSS 2.0
 * document.
 */
package com.adventnet.rss.feeder;

import com.adventnet.rss.impl.Channel;
import com.adventnet.rss.impl.Item;

import java.util.Iterator;

public class RssFeedCreator
{
	public StringBuffer createRssFeed(Channel channel)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
		element(buffer, "title", channel.getTitle() == null ? "" : channel.getTitle());
		element(buffer, "description", channel.getTitle() == null ? "" : channel.getTitle());
		if (channel.getItems() != null)
		{
			for (Iterator it = channel.getItems().iterator(); it.hasNext();)
			{
				Item item = (Item) it.next();
				buffer.append("<item>\n");
				element(buffer, "title", item.getTitle());
				if (item.getLink() != null)
				{
					element(buffer, "link", item.getLink().toString());
				}
				element(buffer, "description", item.getDescription());
				if (item.getGuid() != null)
				{
					buffer.append("<guid isPermaLink=\"").append(item.isPermaLink()).append("\">");
					escape(buffer, item.getGuid());
					buffer.append("</guid>\n");
				}
				buffer.append("</item>\n");
			}
		}
		buffer.append("</channel>\n</rss>");
		return buffer;
	}

	private void element(StringBuffer buffer, String name, String value)
	{
		if (value == null)
		{
			return;
		}
		buffer.append('<').append(name).append('>');
		escape(buffer, value);
		buffer.append("</").append(name).append(">\n");
	}

	private void escape(StringBuffer buffer, String value)
	{
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '<': buffer.append("&lt;"); break;
				case '>': buffer.append("&gt;"); break;
				case '&': buffer.append("&amp;"); break;
				case '"': buffer.append("&quot;"); break;
				default: buffer.append(c);
			}
		}
	}
}
