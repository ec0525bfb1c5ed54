package com.adventnet.webclient.components.menu.di;

import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.webclient.components.menu.MenuCreator;

import java.util.Properties;

/**
 *  This Class provides the generation of JavaScript for creating a menu
 *  using the DHTML menu
 *
 */

public class DefaultMenuCreator implements MenuCreator
{

	/**
	 * This boolean variable would be used to track if the last seen
	 * menu was a seperator or not
	 */
	private boolean isPreviousSeparator = false;

	/**
	 * This method is being called by BaseMenuTag at the time when creation of menu is about to 
	 * start. Can be used for passing in client side scripts which may has to be included at top
	 */
	public void preConstruction(StringBuffer menuBuffer)
	{
		menuBuffer.append("<SCRIPT>");
	}

    	/**
         * This method is called by BaseMenuTag when a menu item is created.
         * It creates and appends the JavaScript desired for creating a 
         * menu item in the specified buffer.
         *
         * @param menuProps Menu item properties
	 * @param menuBuffer
         */
	public void constructMenu(Properties menuProps,StringBuffer menuBuffer)
	{

		// Any emitted menu breaks a run of separators, so the next separator is written again.
		isPreviousSeparator = false;

		String isRoot = menuProps.getProperty("isRoot");

		// Nodes without an id, such as PH_ID, and the root produce no JavaScript.
		if(!menuProps.containsKey("id"))
		{
			return;
		}
		
		if(isRoot != null)
		{
			return;
		}
		
		// Create the menu item
		
		menuBuffer.append("oCMenu");
		menuBuffer.append(".");
		menuBuffer.append("makeMenu");
		menuBuffer.append("(");			

		addEntry(menuBuffer,menuProps.getProperty("id"),false);					
					
		//Set the parentId for this menu

		addEntry(menuBuffer,menuProps.getProperty("parentId"),true);

		// Set the display name
		String image = menuProps.getProperty("image");
		StringBuffer textBuffer = new StringBuffer();

		if(image != null)
		{
			textBuffer.append("<img src = ");
			textBuffer.append(image);
			textBuffer.append(" width=12 height=12 border=0>");
		}

		textBuffer.append(menuProps.getProperty("display_name"));
			
		addEntry(menuBuffer,textBuffer.toString(),true);

		// twelve empty entries before the action link
		addEntry(menuBuffer,null,true);			addEntry(menuBuffer,null,true);  addEntry(menuBuffer,null,true);  
		addEntry(menuBuffer,null,true);		    addEntry(menuBuffer,null,true);  addEntry(menuBuffer,null,true);    
		addEntry(menuBuffer,null,true);			addEntry(menuBuffer,null,true); addEntry(menuBuffer,null,true);  
		addEntry(menuBuffer,null,true);			addEntry(menuBuffer,null,true); addEntry(menuBuffer,null,true);  

		StringBuffer link = new StringBuffer();
		String target = menuProps.getProperty("target");

		// A missing action_link is written as the text null inside openURL.
		link.append("openURL(\"");
		link.append(menuProps.getProperty("action_link"));
		link.append("\",\"");

		if(target != null)
		{
			link.append(target);
		}
		link.append("\")");
		
		addEntry(menuBuffer,link.toString(),true);    //action_link
		
		menuBuffer.append(")");
		menuBuffer.append("\r\n");
			
	}

    	/**
         * This method is called by BaseMenuTag when a separator is created.
         * It creates and appends the JavaScript desired for creating a 
         * separator in the specified buffer, unless the previous entry was a separator.
         *
         * @param separatorProps Separator tag properties
	 * @param menuBuffer
         */
	public void constructSeparator(Properties separatorProps,StringBuffer menuBuffer)
	{
		// Collapses consecutive separators into one; the flag is cleared only by constructMenu.
		if(!isPreviousSeparator)
		{
			isPreviousSeparator = true;
			
			// Create the menu item
			
			menuBuffer.append("oCMenu");
			menuBuffer.append(".");
			menuBuffer.append("makeMenu");
			menuBuffer.append("(");			

			addEntry(menuBuffer,separatorProps.getProperty("id"),false);					
						
			//Set the parentId for this menu
	
			addEntry(menuBuffer,separatorProps.getProperty("parentId"),true);
	
			
			addEntry(menuBuffer,null,true);			addEntry(menuBuffer,null,true);  addEntry(menuBuffer,null,true);  
			addEntry(menuBuffer,null,true);		    addEntry(menuBuffer,"1",true);  addEntry(menuBuffer,null,true);    
	
			addEntry(menuBuffer,null,true); addEntry(menuBuffer,"separatorClass",true);  
			addEntry(menuBuffer,"separatorClass",true);
			
			menuBuffer.append(")");
			menuBuffer.append("\r\n");
		}

	}

	
	/**
	 * This method is being called by BaseMenuTag at the time when creation of menu ends.
	 * Appends the JavaScript for calling the construct() method of the menu 
	 *
	 */
	public void postConstruction(StringBuffer menuBuffer)
	{
		menuBuffer.append("oCMenu");
		menuBuffer.append(".");
		menuBuffer.append("construct()");
		menuBuffer.append("</SCRIPT>");
	}

	/**
	 * Each value is wrapped in single quotes and escaped for JavaScript, so a quote or backslash
	 * inside a value keeps the string intact.
	 */
	private void addEntry(StringBuffer buffer,String entry,boolean comma)
	{
		if(comma)
		{
			buffer.append(",");
		}

		buffer.append("'");

		if(entry != null)
		{
			buffer.append(StringUtil.escapeJs(entry));
		}
		else
		{
			buffer.append("");
		}

		buffer.append("'");
	}

}
