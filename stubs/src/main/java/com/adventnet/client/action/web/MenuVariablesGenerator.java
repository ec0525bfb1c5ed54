// Stand-in for the framework's menu item data: a menu item (link) of conf/views.xml as the
// WebMenuItem row and its WebMenuParamDetails rows.
package com.adventnet.client.action.web;

import com.adventnet.client.view.ViewModel;
import com.adventnet.persistence.DataObject;

public class MenuVariablesGenerator
{
	public static DataObject getCompleteMenuItemData(String menuItemName) throws Exception
	{
		DataObject data = ViewModel.getMenuItemData(menuItemName);
		if(data == null)
		{
			throw new IllegalArgumentException("No menu item named " + menuItemName + " in the view configuration");
		}
		return data;
	}
}
