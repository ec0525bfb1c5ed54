package com.adventnet.webclient.components.menu;

import com.adventnet.webclient.util.ValueRetriever;

import java.util.Properties;

import javax.swing.tree.TreeNode;

/**
 *  This abstract class provides the interface that needs to be implemented to define a Menu Renderer
 *
 */

public abstract class MenuRenderer
{
	/**
	 * The Value Retriever instance is populated here
	 */
	public ValueRetriever retriever = null;
	
	/**
	 * Final so that every renderer receives the retriever by the same route, set by BaseMenuTag
	 * before rendering.
	 */
	public final void setValueRetriever(ValueRetriever valueRetriever){
		retriever = valueRetriever;
	}
	
	
	
	/**
	 * This method is called by the BaseMenuTag whenever a menu needs to be constructed
	 * The implementation of this method may choose to construct the menu using the 
	 * the object passed and the ID.
     	 *
	 * @param menuObject This is the object that contains information for a menu tag.
	 * @param id This gives the ID that can be used to track the corresponding menu item.
	 */
	public abstract void setTreeNode(TreeNode menuObject,String id);

	
	/**
	 * This method is called by the BaseMenuTag to check if the currently set tree node
	 * is a place holder or not.
	 * @return boolean Value that determines if the current tree node is a placeholder.
	 */ 
	public abstract boolean isPlaceHolder();

	
	/**
	 * This method is called by the BaseMenuTag to check if the currently set tree node
	 * is a seperator
	 * @return boolean Value that determines if the current tree node is a seperator.
	 */ 
	public abstract boolean isSeparator();

	
	/**
	 * This method is called by the BaseMenuTag to check the type of replacement that 
	 * needs to be performed for a place holder. The value REPLACE / APPEND have to b 
	 * returned.
	 * @return String Returns "REPLACE" or "APPEND".
	 */ 
	public abstract String getPlaceHolderType();

	/**
	 * This method is called by the BaseMenuTag to check how the menu created for a placeholder
	 * is to be inserted. The value MENU or TRANSPOSE_MENU have to be returned.
	 * @return String Returns "MENU" or "TRANSPOSE_MENU".
	 */ 
	public abstract String getMenuDisplayType();
	
	
	/**
	 * This method is called by the BaseMenuTag to get the place holder id which exists 
	 * as the first child of the tree node.
	 * @return String The id set for the placeholder.
	 */ 
	public abstract String getPlaceHolderIdForMenu();


	/**
	 * This method is called by BaseMenuTag to get the unique ID of the created menu. 
	 * The implementation can look at the parent Name to uniquely identify the Menu. 
	 * In case of the BaseMenuTag using this value would be the case of generating 
	 * only a path to the root node from the subnode in  the document.
     	 *
	 * @return String The unique id for the menu.	 
	 */
	public abstract String getID();

	/**
	 * This method is called by the BaseMenuTag to get the menu properties in the 
	 * form of a java.util.Properties instance. Important Note : This method simply 
	 * exposes the Object constructed for a Menu. The calling method is responsible
	 * for modifying the object.
	 * @return Properties java.util.Properties instance representing a menu.
	 */
	public abstract Properties getMenuProperties();
		
	
	/**
	 * This method is called by the BaseMenuTag to perform a reset on the Menu Renderer since its
	 * implementations may maintain state.
	 */
	public abstract void reset();


}
