// Stand-in for the web client's XML tree node: a tree node whose user object is a DOM element.
package com.adventnet.webclient.util;

import javax.swing.tree.DefaultMutableTreeNode;

public class XmlTreeNode extends DefaultMutableTreeNode
{
	public XmlTreeNode(Object element)
	{
		super(element);
	}
}
