/*
 * Helpers over XMLDataReader node trees that either load a config file and return the first node
 * with a given name in a depth-first search, or collect the attribute lists of all descendants
 * into a Hashtable keyed by node name.
 */
package com.adventnet.servicedesk.server.utils;

import com.adventnet.nms.util.XMLDataReader;
import com.adventnet.nms.util.XMLNode;

import java.util.Enumeration;
import java.util.Hashtable;

public class CommonUtil
{
  /**
   * This method reads the given XML config file and returns the given node.
   *
   */
  public static XMLNode getNode(String configFile, String nodeName)
  {
    // Any failure while reading or searching is printed, and null is returned.
    try
    {
      XMLDataReader reader = new XMLDataReader(configFile);

      XMLNode rootNode = reader.getRootNode();
      return getNode(rootNode,nodeName);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Checks parent first, then each child in order, descending into a non-leaf child before its
   * next sibling, and the first match wins. For root a with children b (holding c) and c, a search
   * for "c" returns the c under b.
   */
  public static XMLNode getNode(XMLNode parent, String nodeName)
  {
    Enumeration children = parent.children();
    if(parent.getNodeName().equals(nodeName))
    {
      return parent;
    }
    else
    {
      while(children.hasMoreElements())
      {
        XMLNode node = (XMLNode)children.nextElement();

        if(node.getNodeName().equals(nodeName))
        {
          return node;
        }
        else
        {
          if(!node.isLeaf())
          {
            XMLNode found = getNode(node,nodeName);
            if(found != null)
            {
              return found;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Puts the attribute list of every descendant of the given node into the table,
   * keyed by node name.
   **/
  public static void getNodeAsHash(XMLNode root,Hashtable hash)
  {
    // A null table makes this a no-op. The root itself is never added, and a repeated node name
    // keeps the attribute list of the last one visited.
    if(hash==null){return;}
    Enumeration en=root.children();
    while(en.hasMoreElements())
    {
      XMLNode child=(XMLNode)en.nextElement();
      hash.put(child.getNodeName(),child.getAttributeList());
      if(!child.isLeaf())
      {
        getNodeAsHash(child,hash);
      }
    }
  }
};
