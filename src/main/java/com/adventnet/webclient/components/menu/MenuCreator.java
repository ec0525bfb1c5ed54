package com.adventnet.webclient.components.menu;

import java.util.Properties;

/**
 *  Interface to be implemented for creating menu in different Look and Feel. When a new menu 
 *  is defined all the components are made float by constructing in DIVs
 *
 */

public interface MenuCreator
{

	/**
	 * This method is being called by BaseMenuTag at the time when creation of menu is about to 
	 * start. Can be used for passing in client side scripts which may has to be included at top
	 *
	 * @param menuBuffer
	 */
	public void preConstruction(StringBuffer menuBuffer);

	/**
	 * This method is being called by BaseMenuTag when a menu item is created
	 * The implementation of this method can use the default properties passed 
	 * to construct the menu item or can even ignore. 
	 * If the properties provide the information to construct a client side method for the particular
	 * menu item chosen then the properties can be used to construct the menu.
         * @param properties Menu item properties
	 * @param menuBuffer
	 */
	public void constructMenu(Properties properties, StringBuffer menuBuffer);

	/**
	 * This method is being called by BaseMenuTag when a menu item is created
	 * The implementation of this method can use the default properties passed 
	 * to construct the menu. This has to be used when a seperator is created 
	 * which may be seperator within a menu or seperator within menu bar
         * @param properties Separator tag properties
	 * @param menuBuffer
	 */
	public void constructSeparator(Properties properties, StringBuffer menuBuffer);

	/**
	 * This method is being called by BaseMenuTag at the time when creation of menu ends.
	 *
	 * @param menuBuffer
	 */
	public void postConstruction(StringBuffer menuBuffer);

}
