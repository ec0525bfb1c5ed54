// Stand-in for the framework's view context: one view opened in one request, with the view's
// configuration, its model once the controller has run, and its state kept in the session
// between requests (filters, page); a search belongs to the request that sets it.
package com.adventnet.client.view.web;

import com.adventnet.client.view.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ViewContext
{
	private final ViewModel model;
	private final HttpServletRequest request;
	private Object viewModel;

	public ViewContext(ViewModel model, HttpServletRequest request)
	{
		this.model = model;
		this.request = request;
	}

	/**
	 * A context of the configured view for this request, to read or set the view's state before
	 * the view is opened.
	 */
	public static ViewContext getViewContext(String uniqueId, String viewName, HttpServletRequest request)
	{
		ViewModel model;
		try
		{
			model = ViewModel.getViewModel(viewName);
		}
		catch(Exception ex)
		{
			throw new IllegalStateException("The view configuration could not be read", ex);
		}
		if(model == null)
		{
			throw new IllegalArgumentException("No view named " + viewName);
		}
		return new ViewContext(model, request);
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public ViewModel getModel()
	{
		return model;
	}

	/** The model the view's page renders (a TableViewModel for list views). */
	public Object getViewModel()
	{
		return viewModel;
	}

	public void setViewModel(Object viewModel)
	{
		this.viewModel = viewModel;
	}

	public String getUniqueId()
	{
		return model.getName();
	}

	public String getReferenceId()
	{
		return model.getName();
	}

	private Map getState()
	{
		HttpSession session = request.getSession();
		String key = "VIEW_STATE_" + model.getName();
		Map state = (Map) session.getAttribute(key);
		if(state == null)
		{
			state = new HashMap();
			session.setAttribute(key, state);
		}
		return state;
	}

	/** The search (SEARCH_COLUMN, SEARCH_VALUE) of the view in this request: it filters only the request that sets it. */
	private Map getState(String name)
	{
		if(!name.startsWith("SEARCH_"))
		{
			return getState();
		}
		String key = "VIEW_SEARCH_" + model.getName();
		Map state = (Map) request.getAttribute(key);
		if(state == null)
		{
			state = new HashMap();
			request.setAttribute(key, state);
		}
		return state;
	}

	public Object getStateParameter(String name)
	{
		return getState(name).get(name);
	}

	/** Keeps a value for later requests of this view in the session (a search for this request); null removes it. */
	public void setStateParameter(String name, Object value)
	{
		if(value == null)
		{
			getState(name).remove(name);
		}
		else
		{
			getState(name).put(name, value);
		}
	}

	public void updateStateParameter(String name, Object value)
	{
		setStateParameter(name, value);
	}

	public String toString()
	{
		return "ViewContext[" + model.getName() + ", state " + getState() + "]";
	}
}
