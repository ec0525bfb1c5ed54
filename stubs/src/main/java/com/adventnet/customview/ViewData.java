// Stand-in for the framework's custom-view data: the table model a request produced.
package com.adventnet.customview;

public class ViewData
{
	private final Object model;

	public ViewData(Object model)
	{
		this.model = model;
	}

	public Object getModel()
	{
		return model;
	}
}
