// Stand-in for the framework's custom-view manager bean, bound in JNDI as "TableViewManager";
// it is its own home and hands each request to the table-model service.
package com.adventnet.customview.ejb;

import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.customview.table.TableModelCoreServiceProvider;

public class CustomViewManagerHomeImpl implements EJBRemoteCustomViewManagerHome, EJBRemoteCustomViewManager
{
	private final TableModelCoreServiceProvider provider = new TableModelCoreServiceProvider();

	public EJBRemoteCustomViewManager create()
	{
		return this;
	}

	public ViewData getData(CustomViewRequest request) throws Exception
	{
		return provider.process(request);
	}
}
