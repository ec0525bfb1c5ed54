/*
 * Stand-in for the network-management library's XML tree node: an element with its name, its
 * attributes and its child elements.
 */
package com.adventnet.nms.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class XMLNode
{
	private String nodeName;
	private Hashtable attributeList = new Hashtable();
	private Vector children = new Vector();

	public XMLNode(String nodeName)
	{
		this.nodeName = nodeName;
	}

	public String getNodeName()
	{
		return nodeName;
	}

	/** Attribute name to value. */
	public Hashtable getAttributeList()
	{
		return attributeList;
	}

	public void addChild(XMLNode child)
	{
		children.add(child);
	}

	public Enumeration children()
	{
		return children.elements();
	}

	public boolean isLeaf()
	{
		return children.isEmpty();
	}

	public String toString()
	{
		return nodeName + attributeList;
	}
}
