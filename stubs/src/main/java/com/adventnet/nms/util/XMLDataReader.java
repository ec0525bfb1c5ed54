/*
 * Stand-in for the network-management library's XML file reader: parses the document at a URL
 * (e.g. "file:../conf/buildInfo.xml") into a tree of XMLNode elements.
 */
package com.adventnet.nms.util;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDataReader
{
	private XMLNode rootNode;

	public XMLDataReader(String url) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		rootNode = toNode(factory.newDocumentBuilder().parse(url).getDocumentElement());
	}

	public XMLNode getRootNode()
	{
		return rootNode;
	}

	private XMLNode toNode(Element element)
	{
		XMLNode node = new XMLNode(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Node attribute = attributes.item(i);
			node.getAttributeList().put(attribute.getNodeName(), attribute.getNodeValue());
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (children.item(i) instanceof Element)
			{
				node.addChild(toNode((Element) children.item(i)));
			}
		}
		return node;
	}
}
