// Stand-in for the framework's table iterator: the shown columns of a table view, each with its
// transformer, and the column being rendered.
package com.adventnet.client.components.table.web;

import com.adventnet.client.view.ViewModel;
import com.adventnet.persistence.Row;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TableIterator
{
	private static Logger logger = Logger.getLogger(TableIterator.class.getName());

	private final TableTransformerContext context;
	private final List configIndexes = new ArrayList();
	private final List transformers = new ArrayList();
	private int position = -1;

	/**
	 * Makes each configured column's transformer; a column configured invisible, or that its
	 * transformer declines, is left out.
	 */
	TableIterator(TableTransformerContext context) throws Exception
	{
		this.context = context;
		ViewModel model = context.getViewContext().getModel();
		List rows = model.getColumnRows();
		for(int i = 0; i < rows.size(); i++)
		{
			Row row = (Row) rows.get(i);
			if(Boolean.FALSE.equals(row.get("VISIBLE")))
			{
				continue;
			}
			String className = (String) row.get("TRANSFORMER");
			DefaultTransformer transformer = className == null ? new DefaultTransformer() : (DefaultTransformer) Class.forName(className).newInstance();
			context.setConfigIndex(i);
			if(!transformer.checkIfColumnRendererable(context))
			{
				continue;
			}
			transformer.setThemeDir(context);
			transformer.initCellRendering(context);
			configIndexes.add(Integer.valueOf(i));
			transformers.add(transformer);
		}
	}

	int getColumnCount()
	{
		return transformers.size();
	}

	/** Moves to the shown column at this position. */
	void setPosition(int position)
	{
		this.position = position;
		context.setColumnIndex(position);
		context.setConfigIndex(((Integer) configIndexes.get(position)).intValue());
	}

	int getPosition()
	{
		return position;
	}

	public boolean isLastColumn()
	{
		return position == transformers.size() - 1;
	}

	/** Renders the current column's header (header true) or cell into the context's attributes. */
	void render(boolean header)
	{
		DefaultTransformer transformer = (DefaultTransformer) transformers.get(position);
		context.setConfigIndex(((Integer) configIndexes.get(position)).intValue());
		context.resetRenderedAttributes();
		try
		{
			if(header)
			{
				transformer.renderHeader(context);
			}
			else
			{
				transformer.renderCell(context);
			}
		}
		catch(Exception ex)
		{
			logger.log(Level.WARNING, "Transformer " + transformer.getClass().getName() + " failed on column " + context.getPropertyName() + " of view " + context.getViewContext().getUniqueId(), ex);
			if(!context.getRenderedAttributes().containsKey("VALUE"))
			{
				Object value = header ? context.getDisplayName() : context.getPropertyValue();
				context.getRenderedAttributes().put("VALUE", value == null ? "" : DefaultTransformer.escape(value.toString()));
			}
		}
	}
}
