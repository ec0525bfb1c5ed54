package com.adventnet.webclient.components.menu.di;

import com.adventnet.webclient.components.menu.MenuRenderer;
import com.adventnet.webclient.util.XmlTreeNode;

import java.net.URLEncoder;
import java.util.Properties;

import javax.swing.tree.TreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DefaultMenuRenderer : The reference implementation of Menu Renderer.
 * Constructs menu properties out of any given object and returns them as a 
 * java.util.Properties instance
 */

public class DefaultMenuRenderer extends MenuRenderer
{

	private boolean isPlaceHolder = false;
	private boolean isSeparator = false;
	private String placeHolderType = "APPEND";
	private String placeHolderIdForMenu = null;
	private String menuDisplayType = "MENU";
	private String id = null;
	private Properties menuProperties = null;

	private XmlTreeNode treeNode = null;
	private String parentName = null;


	/**
	 * This method is called by the BaseMenuTag whenever a menu needs to be constructed
	 * The implementation of this method may choose to construct the menu using the 
	 * the object passed and the ID.
     	 *
	 * @param menuObject This is the object that contains information for a menu tag.
	 * @param parentName The ID of the parent menu.
	 */
	public void setTreeNode(TreeNode menuObject,String parentName)
	{
		// Only XmlTreeNode nodes whose user object is a DOM Element are supported; anything else
		// fails on the cast.
		this.treeNode = (XmlTreeNode)menuObject;
		this.parentName = parentName;
		// get the object out of the TreeNode and identify the tag name

		Element nodeElement = (Element)treeNode.getUserObject();

		String tagName = nodeElement.getTagName();

		menuProperties = new Properties();
		this.id = nodeElement.getAttribute("id");
		// addValue skips null and empty values, so the root (null parent) carries no parentId
		// property.
		addValue("parentId",parentName);  
		addValue("id",nodeElement.getAttribute("id"));
		addValue("tagName",tagName);

		if(tagName.equals("MENU"))
		{
			// The type attribute is read as it stands; if it is absent, getAttribute returns an
			// empty string, which matches neither MENU nor TRANSPOSE_MENU.
			this.menuDisplayType = nodeElement.getAttribute("type");
			setMenuProperties(nodeElement);			
		}
		else if(tagName.equals("PH_IN_MENUBAR") || tagName.equals("PH_IN_MENU"))
		{
			this.isPlaceHolder = true;
			this.id = nodeElement.getAttribute("id");
			this.placeHolderType = nodeElement.getAttribute("type");

		}
		else if(tagName.equals("PH_ID"))
		{
		       // Removing the id stops PH_ID marker nodes from being emitted as menu entries.
		       menuProperties.remove("id");		
		}
		else if(tagName.equals("MENUITEM"))
		{
			setMenuItemProperties(nodeElement);
		}
		else if(tagName.equals("SEPARATOR"))
		{			
			isSeparator = true;
		}
		      
	}

	/**
	 * This method is called by the BaseMenuTag to check if the currently set tree node
	 * is a place holder or not.
	 * @return boolean Value that determines if the current tree node is a placeholder.
	 */ 
	public boolean isPlaceHolder()
	{
		return this.isPlaceHolder;
	}

	
	/**
	 * This method is called by the BaseMenuTag to check if the currently set tree node
	 * is a seperator
	 * @return boolean Value that determines if the current tree node is a seperator.
	 */ 
	public boolean isSeparator()
	{
		return this.isSeparator;
	}

	/**
	 * This method is called by the BaseMenuTag to check the type of replacement that 
	 * needs to be performed for a place holder. The value REPLACE / APPEND have to b 
	 * returned.
	 * @return String Returns "REPLACE" or "APPEND".
	 */ 
	public String getPlaceHolderType()
	{
		return this.placeHolderType;

	}

	/**
	 * This method is called by the BaseMenuTag to get the place holder id which exists 
	 * as the first child of the tree node.
	 * @return String The id set for the placeholder.
	 */ 
	public String getPlaceHolderIdForMenu()
	{
		return this.placeHolderIdForMenu;
	}

	/**
	 * This method is called by the BaseMenuTag to check how the menu created for a placeholder
	 * is to be inserted. The value MENU or TRANSPOSE_MENU have to be returned.
	 * @return String Returns "MENU" or "TRANSPOSE_MENU".
	 */ 
	public String getMenuDisplayType()
	{
	       return menuDisplayType;
	}

	/**
	 * This method is called by BaseMenuTag to get the unique ID of the created menu. 
	 * The implementation can look at the parent Name to uniquely identify the Menu. 
	 * In case of the BaseMenuTag using this value would be the case of generating 
	 * only a path to the root node from the subnode in  the document.
     	 *
	 * @return String The unique id for the menu.
	 */
	public String getID()
	{
		return this.id;
	}

	/**
	 * This method is called by the BaseMenuTag to get the menu properties in the 
	 * form of a java.util.Properties instance. Important Note : This method simply 
	 * exposes the Object constructed for a Menu. The calling method is responsible
	 * for modifying the object.
	 * @return Properties java.util.Properties instance representing a menu.
	 */
	public Properties getMenuProperties()
	{
		return this.menuProperties;
	}
	
	/**
	 * This method is called by the BaseMenuTag to perform a reset on the Menu Renderer since its
	 * implementations may maintain state.
	 */
	public void reset()
	{
		isPlaceHolder = false;
		isSeparator = false;
		placeHolderType = "APPEND";
		placeHolderIdForMenu = null;
		menuDisplayType = "MENU";
		id = null;
		// This declares a local variable, so the field keeps its old value until setTreeNode
		// replaces it with a new instance.
		Properties menuProperties = null;
		parentName = null;
	}	

	private void setMenuProperties(Element nodeElement)
	{
	    // Set Display name
	    addValue("display_name",nodeElement.getAttribute("display_name"));
	   //set description
	    addValue("description",nodeElement.getAttribute("description"));
	    // set the place holder
	    NodeList list = nodeElement.getElementsByTagName("PH_ID");

	    if(list != null && list.getLength() > 0)
	    {
		
		// Only the first PH_ID found anywhere beneath this MENU is used, including ones that are
		// not direct children.
		Element elem = (Element)list.item(0);

		this.placeHolderIdForMenu = elem.getAttribute("id");

	    }
	    
	}

	private void setMenuItemProperties(Element nodeElement)
	{
	    // Set Display name
	    String text = nodeElement.getAttribute("display_name");
	    String image = nodeElement.getAttribute("image");

	    addValue("display_name",text);
	    // Set description
	    addValue("description",nodeElement.getAttribute("description"));
	    // Set image
	    addValue("image",image);
	   
	    // Worked example: 100 characters gives (100/45+1)*18 = 54. The value is computed but never
	    // stored in the properties.
	    int height = 18;
	    int length = text.length();

	    if(length > 45)
	    {
		height = (length / 45 + 1) * height;	
	    }

	    // Set Extended Attributes like target
		NodeList menuProps = nodeElement.getElementsByTagName("HTML_MENUITEM_PROPS");

		if(menuProps != null && menuProps.getLength() > 0)
	        {
			Element menuPropsElement = (Element)menuProps.item(0);
	    
			addValue("target",menuPropsElement.getAttribute("target"));

		    // Set action link
			String link = getNodeValue(nodeElement,"ACTION_LINK");
			StringBuffer linkDetails = new StringBuffer();
			linkDetails.append(link);

			NodeList paramDetails = nodeElement.getElementsByTagName("HTML_PARAM_DETAILS");

			// getElementsByTagName returns an empty list rather than null, so a separator is
			// always appended; with no params the link simply ends in "?" or "&".
			if(paramDetails != null)
			{
				String params = constructLink(paramDetails);			
							
				if(link.indexOf("?") < 0)
				{
				    linkDetails.append("?");
				}
				else
				{
				    linkDetails.append("&");
				}
				
				linkDetails.append(params);
			}

		
		    String url = linkDetails.toString();     

		    addValue("action_link",url);
	        }
	}

	private void addValue(String key,String value)
	{
	    if(value != null && !value.equals(""))
	    {
		menuProperties.setProperty(key,value);
	    }
	}

	private String getNodeValue(Element element,String nodeName)
	{

		NodeList value = element.getElementsByTagName(nodeName);

	    int valLength = value.getLength();

	    String nodeValue = null;

	    for(int j=0; j < valLength; j++)
	    {

		Node val = value.item(j);
		Node child = val.getFirstChild();

		// Only the first matching element that has a text first child is used. An element with no
		// children is skipped.
		if(child != null && child.getNodeType() == Node.TEXT_NODE)
		{
		    nodeValue = child.getNodeValue();
		    break;
		}
	    }

	    return nodeValue;

	}

	private String constructLink(NodeList list)
	{
		int length = list.getLength();
		StringBuffer buffer = new StringBuffer();
		Properties props = new Properties();

		for(int i = 0; i < length; i++)
		{
			Element element = (Element)(list.item(i));

			String name = getNodeValue(element,"NAME");			
			String value = getNodeValue(element,"VALUE");

			String scope = element.getAttribute("scope");

			// Parameters with datamodel scope are not put in the URL; they are collected into the
			// dynamic_values property instead.
			if(scope.equals("datamodel"))
			{
				props.setProperty(name,value);
			}
			else
			{
			buffer.append(name);
			buffer.append("=");
			
			String replaceStr = element.getAttribute("replace");

			if(replaceStr.equals("true"))
			{
				String replacedValue = (String)retriever.getValue(value,scope);
				
				if(replacedValue != null)
				{
					buffer.append(URLEncoder.encode(replacedValue));
				}
				else
				{
					// A value that cannot be resolved is appended as the text "null".
					buffer.append(replacedValue);
				}
			}
		        else
			{
		         buffer.append(URLEncoder.encode(value));
			}
			
			// Every parameter is followed by "&", so a non-empty parameter string always ends with
			// "&".
			buffer.append("&");
		    }
		}		

		menuProperties.put("dynamic_values",props);

		return buffer.toString();

	}
}
