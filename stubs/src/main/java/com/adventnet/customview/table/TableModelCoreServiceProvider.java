// Stand-in for the framework's table-model service: turns a custom-view request into a table
// model holding the query's first range of rows.
package com.adventnet.customview.table;

import com.adventnet.client.view.ViewModel;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;

import java.util.Map;

public class TableModelCoreServiceProvider
{
	public ViewData process(CustomViewRequest request) throws Exception
	{
		SelectQuery query = request.getSelectQuery();
		if(query == null)
		{
			Map values = request.getTemplateValues() == null ? null : request.getTemplateValues().getValues();
			query = ViewModel.getCustomViewQuery(request.getCustomViewName(), values);
		}
		return new ViewData(new CVTableModelImpl(query));
	}
}
