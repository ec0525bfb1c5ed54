// Stand-in for the framework's view controller servlet, mapped to *.cc: /<ViewName>.cc runs the
// view's controller (from conf/views.xml) and renders the view's page. ShowViewTag opens views
// embedded in other pages the same way.
package com.adventnet.client.view.web;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.themes.web.ThemesAPI;
import com.adventnet.client.view.ViewModel;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewControllerServlet extends HttpServlet
{
	// Page scripts the table page calls on its parent window, defined where the page has none.
	private static final String SCRIPT = "<script>\n"
			+ "if(!window.showRange){\n"
			+ "window.viewUrl=function(p,v){var u=location.href.split('#')[0].replace(new RegExp('([?&])'+p+'=[^&]*&?'),'$1').replace(/[?&]$/,'');return u+(u.indexOf('?')<0?'?':'&')+p+'='+encodeURIComponent(v);};\n"
			+ "window.showRange=function(id,from,page){location.href=viewUrl(id+'_FI',from);};\n"
			+ "window.showRangeForLength=function(id,len){location.href=viewUrl(id+'_PL',len);return false;};\n"
			+ "}\n"
			+ "if(!window.styleSwap){window.styleSwap=function(el,on){el.className=on;};}\n"
			+ "if(!window.addToOnLoadScripts){window.addToOnLoadScripts=function(s,w){};}\n"
			+ "if(!window.hideCustomizationMenu){window.hideCustomizationMenu=function(){};}\n"
			+ "if(!window.selectAll){window.selectAll=function(f,n){var b=f.elements;for(var i=0;i<b.length;i++){if(b[i].name==n){b[i].checked=f.checkbox23.checked;}}};}\n"
			+ "</script>\n";

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// included in a page (<jsp:include page="/X.cc"/>), the view is the included path
		String path = (String) request.getAttribute("javax.servlet.include.servlet_path");
		if(path == null)
		{
			path = request.getServletPath();
		}
		String viewName = path.substring(path.lastIndexOf('/') + 1, path.length() - ".cc".length());
		ViewContext viewCtx = openView(viewName, request);
		if(viewCtx == null)
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "No view named " + viewName);
			return;
		}
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.print(getViewPrefix(viewCtx));
		out.flush();
		request.getRequestDispatcher(getViewPage(viewCtx)).include(request, response);
	}

	/**
	 * Runs the named view's controller for this request and leaves the view context in the request
	 * (VIEW_CTX) for its page; null when no view has this name.
	 */
	static ViewContext openView(String viewName, HttpServletRequest request) throws ServletException
	{
		try
		{
			ViewModel model = ViewModel.getViewModel(viewName);
			if(model == null)
			{
				return null;
			}
			ViewContext viewCtx = new ViewContext(model, request);
			String controller = (String) model.getTableViewConfigRow().get("CONTROLLER");
			TableRetrieverAction action = controller == null ? new TableRetrieverAction() : (TableRetrieverAction) Class.forName(controller).newInstance();
			action.retrieve(viewCtx);
			request.setAttribute("VIEW_CTX", viewCtx);
			request.setAttribute("THEME_DIR", ThemesAPI.getThemeDirForRequest(request));
			return viewCtx;
		}
		catch(ServletException ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			throw new ServletException("View " + viewName + " could not be opened", ex);
		}
	}

	static String getViewPage(ViewContext viewCtx)
	{
		String page = (String) viewCtx.getModel().getTableViewConfigRow().get("PAGE");
		return page == null ? "/mickeyclient/SDTable.jsp" : page;
	}

	/** What goes before the view's page: the page scripts and the places its script fills. */
	static String getViewPrefix(ViewContext viewCtx)
	{
		String id = viewCtx.getUniqueId();
		return SCRIPT + "<div id=\"" + id + "_NAV\" align=\"right\"></div><div id=\"ACT_BTN_" + id + "\" style=\"display:none\"></div>\n";
	}
}
