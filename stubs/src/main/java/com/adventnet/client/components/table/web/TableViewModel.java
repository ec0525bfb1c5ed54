// Stand-in for the framework's table view model: what the table page renders for one view (the
// page of rows, the columns with their transformers, and the page navigation).
package com.adventnet.client.components.table.web;

import com.adventnet.client.components.rangenavigator.web.NavigationConfig;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.Row;

public class TableViewModel
{
	private final ViewContext viewCtx;
	private final CVTableModelImpl tableModel;
	private final TableTransformerContext transformerContext;
	private final TableIterator iterator;
	private final NavigationConfig navigationConfig;

	TableViewModel(ViewContext viewCtx, CVTableModelImpl tableModel, int pageLength) throws Exception
	{
		this.viewCtx = viewCtx;
		this.tableModel = tableModel;
		this.transformerContext = new TableTransformerContext(viewCtx, tableModel);
		this.iterator = new TableIterator(transformerContext);
		this.navigationConfig = new NavigationConfig(tableModel.getStartIndex(), pageLength, tableModel.getTotalRecordsCount());
	}

	public Object getTableModel()
	{
		return tableModel;
	}

	public TableTransformerContext getTableTransformerContext()
	{
		return transformerContext;
	}

	public TableIterator getTableIterator()
	{
		return iterator;
	}

	public NavigationConfig getNavigationConfig()
	{
		return navigationConfig;
	}

	public Row getTableViewConfigRow()
	{
		return viewCtx.getModel().getTableViewConfigRow();
	}
}
