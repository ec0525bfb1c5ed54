// Stand-in for the framework's client cache: drops what was built for a view, so it is built
// again (the column configuration, read anew from the view-configuration file).
package com.adventnet.client.cache.web;

import com.adventnet.client.view.ViewModel;

public class ClientDataObjectCache
{
	public static void clearCacheForView(String viewName)
	{
		ViewModel.clear(viewName);
	}
}
