// Stand-in for the framework's view configuration: each view named in conf/views.xml (shipped
// on the classpath) with its controller, page, custom view, columns and transformers, plus the
// menu items (links) and custom views (base queries) the views refer to. The configuration is
// handed to the project's controllers and transformers as DataObjects of the framework's
// configuration tables (ACTableViewConfig, ACColumnConfiguration, ServiceDeskTableView,
// WebMenuItem, WebMenuParamDetails).
package com.adventnet.client.view;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ViewModel
{
	private static final String FILE = "/conf/views.xml";
	private static Map views;
	private static Map menuItems;
	private static Map customViews;
	private static final Map MODELS = new HashMap();

	private static final String[] TABLE_VIEW_COLUMNS = {"NAME", "CVNAME", "ENABLEROWSELECTION", "EMPTY_TABLE_MESSAGE", "PAGELENGTH", "CONTROLLER", "PAGE"};
	private static final String[] COLUMN_COLUMNS = {"VIEWNAME", "COLUMNINDEX", "COLUMNALIAS", "DISPLAYNAME", "TRANSFORMER", "VISIBLE", "ISHEADERVISIBLE", "ACTIONNAME", "CSSCLASS"};

	private final String name;
	private final DataObject viewConfiguration = new WritableDataObject();
	private final Row tableViewRow;
	private final Map features = new HashMap();
	private final List columnRows = new ArrayList();
	private final List columnConfigurations = new ArrayList();
	private final List rendererProps = new ArrayList();

	private ViewModel(Element view) throws Exception
	{
		name = view.getAttribute("name");
		tableViewRow = new ConfigRow("ACTableViewConfig", TABLE_VIEW_COLUMNS, new Object[] {name, attr(view, "customview"),
				attr(view, "rowselection") == null ? "NONE" : attr(view, "rowselection"), attr(view, "emptymessage"),
				Integer.valueOf(attr(view, "pagelength") == null ? "25" : attr(view, "pagelength")), attr(view, "controller"), attr(view, "page")});
		viewConfiguration.addRow(tableViewRow);
		if(attr(view, "pkcolumn") != null)
		{
			viewConfiguration.addRow(new ConfigRow("ServiceDeskTableView", new String[] {"VIEWNAME", "COLUMNALIAS"}, new Object[] {name, attr(view, "pkcolumn")}));
		}
		NodeList list = view.getElementsByTagName("feature");
		for(int i = 0; i < list.getLength(); i++)
		{
			Element e = (Element) list.item(i);
			features.put(e.getAttribute("name"), e.getAttribute("value"));
		}
		list = view.getElementsByTagName("column");
		for(int i = 0; i < list.getLength(); i++)
		{
			Element e = (Element) list.item(i);
			Row row = new ConfigRow("ACColumnConfiguration", COLUMN_COLUMNS, new Object[] {name, Integer.valueOf(i), attr(e, "alias"),
					attr(e, "header") == null ? attr(e, "alias") : attr(e, "header"), attr(e, "transformer"),
					Boolean.valueOf(!"false".equals(attr(e, "visible"))), Boolean.valueOf(!"false".equals(attr(e, "headervisible"))),
					attr(e, "action"), attr(e, "css")});
			viewConfiguration.addRow(row);
			DataObject columnDO = new WritableDataObject();
			columnDO.addRow(row);
			HashMap props = null;
			NodeList pl = e.getElementsByTagName("property");
			for(int j = 0; j < pl.getLength(); j++)
			{
				if(props == null)
				{
					props = new HashMap();
				}
				props.put(((Element) pl.item(j)).getAttribute("name"), ((Element) pl.item(j)).getAttribute("value"));
			}
			columnRows.add(row);
			columnConfigurations.add(columnDO);
			rendererProps.add(props);
		}
	}

	public DataObject getViewConfiguration()
	{
		return viewConfiguration;
	}

	public String getFeatureValue(String feature)
	{
		return (String) features.get(feature);
	}

	public String getName()
	{
		return name;
	}

	public Row getTableViewConfigRow()
	{
		return tableViewRow;
	}

	/** The ACColumnConfiguration rows, in configured order. */
	public List getColumnRows()
	{
		return columnRows;
	}

	/** A DataObject holding only the given column's ACColumnConfiguration row. */
	public DataObject getColumnConfiguration(int column)
	{
		return (DataObject) columnConfigurations.get(column);
	}

	public HashMap getRendererProps(int column)
	{
		return (HashMap) rendererProps.get(column);
	}

	/** The configured view of this name, or null when the file names no such view. */
	public static synchronized ViewModel getViewModel(String viewName) throws Exception
	{
		load();
		ViewModel model = (ViewModel) MODELS.get(viewName);
		if(model == null && views.containsKey(viewName))
		{
			model = new ViewModel((Element) views.get(viewName));
			MODELS.put(viewName, model);
		}
		return model;
	}

	/** Drops the configuration built for a view, so it is built again from the file. */
	public static synchronized void clear(String viewName)
	{
		MODELS.remove(viewName);
	}

	/** The WebMenuItem row and its WebMenuParamDetails rows of the named menu item, or null. */
	public static synchronized DataObject getMenuItemData(String itemName) throws Exception
	{
		load();
		Element item = (Element) menuItems.get(itemName);
		if(item == null)
		{
			return null;
		}
		DataObject data = new WritableDataObject();
		data.addRow(new ConfigRow("WebMenuItem", new String[] {"MENUITEMID", "ACTIONLINK", "TARGET"}, new Object[] {itemName, attr(item, "link"), attr(item, "target")}));
		NodeList list = item.getElementsByTagName("param");
		for(int i = 0; i < list.getLength(); i++)
		{
			Element e = (Element) list.item(i);
			data.addRow(new ConfigRow("WebMenuParamDetails", new String[] {"MENUITEMID", "PARAMNAME", "COLUMNNAME"}, new Object[] {itemName, e.getAttribute("name"), e.getAttribute("column")}));
		}
		return data;
	}

	/**
	 * A new SelectQuery for the named custom view; a criteria value written as ${NAME} takes the
	 * template value of that name.
	 */
	public static synchronized SelectQuery getCustomViewQuery(String cvName, Map templateValues) throws Exception
	{
		load();
		Element cv = (Element) customViews.get(cvName);
		if(cv == null)
		{
			throw new IllegalArgumentException("No custom view named " + cvName + " in " + FILE);
		}
		SelectQuery query = new SelectQueryImpl(new Table(cv.getAttribute("table")));
		NodeList list = cv.getElementsByTagName("column");
		for(int i = 0; i < list.getLength(); i++)
		{
			Element e = (Element) list.item(i);
			query.addSelectColumn(attr(e, "alias") == null ? new Column(e.getAttribute("table"), e.getAttribute("name"))
					: new Column(e.getAttribute("table"), e.getAttribute("name"), e.getAttribute("alias")));
		}
		list = cv.getElementsByTagName("join");
		for(int i = 0; i < list.getLength(); i++)
		{
			Element e = (Element) list.item(i);
			query.addJoin(new Join(e.getAttribute("base"), e.getAttribute("ref"), e.getAttribute("basecols").split(","),
					e.getAttribute("refcols").split(","), Integer.parseInt(e.getAttribute("type"))));
		}
		Criteria criteria = null;
		list = cv.getElementsByTagName("criteria");
		for(int i = 0; i < list.getLength(); i++)
		{
			Element e = (Element) list.item(i);
			String value = e.getAttribute("value");
			Object v = value;
			if(value.startsWith("${") && value.endsWith("}"))
			{
				v = templateValues == null ? null : templateValues.get(value.substring(2, value.length() - 1));
			}
			else if("Long".equals(attr(e, "type")))
			{
				v = Long.valueOf(value);
			}
			else if("Integer".equals(attr(e, "type")))
			{
				v = Integer.valueOf(value);
			}
			else if("Boolean".equals(attr(e, "type")))
			{
				v = Boolean.valueOf(value);
			}
			Criteria c = new Criteria(new Column(e.getAttribute("table"), e.getAttribute("column")), v, Integer.parseInt(e.getAttribute("operator")));
			criteria = criteria == null ? c : criteria.and(c);
		}
		if(criteria != null)
		{
			query.setCriteria(criteria);
		}
		list = cv.getElementsByTagName("sort");
		for(int i = 0; i < list.getLength(); i++)
		{
			Element e = (Element) list.item(i);
			query.addSortColumn(new SortColumn(new Column(e.getAttribute("table"), e.getAttribute("column")), !"false".equals(attr(e, "ascending"))));
		}
		return query;
	}

	private static void load() throws Exception
	{
		if(views != null)
		{
			return;
		}
		InputStream in = ViewModel.class.getResourceAsStream(FILE);
		if(in == null)
		{
			throw new IllegalStateException(FILE + " is not on the classpath");
		}
		Element root;
		try
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		finally
		{
			in.close();
		}
		Map v = new HashMap();
		Map m = new HashMap();
		Map c = new HashMap();
		NodeList list = root.getChildNodes();
		for(int i = 0; i < list.getLength(); i++)
		{
			if(list.item(i) instanceof Element)
			{
				Element e = (Element) list.item(i);
				Map target = "view".equals(e.getTagName()) ? v : "menuitem".equals(e.getTagName()) ? m : "customview".equals(e.getTagName()) ? c : null;
				if(target != null)
				{
					target.put(e.getAttribute("name"), e);
				}
			}
		}
		menuItems = m;
		customViews = c;
		views = v;
	}

	private static String attr(Element e, String name)
	{
		return e.hasAttribute(name) && e.getAttribute(name).length() > 0 ? e.getAttribute(name) : null;
	}

	/** A configuration row whose columns are numbered (from 1) in the order they are given. */
	static class ConfigRow extends Row
	{
		private final String[] columnNames;

		ConfigRow(String table, String[] columnNames, Object[] values)
		{
			super(table);
			this.columnNames = columnNames;
			for(int i = 0; i < columnNames.length; i++)
			{
				set(columnNames[i], values[i]);
			}
		}

		public Object get(int index)
		{
			return index >= 1 && index <= columnNames.length ? get(columnNames[index - 1]) : null;
		}
	}
}
