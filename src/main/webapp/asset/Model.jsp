<%@ page import="java.util.*,javax.swing.table.TableModel,com.adventnet.persistence.DataObject,com.adventnet.persistence.Row,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- Shared by the asset pages: shows the request (else session) attribute named by the "attr"
     parameter: a table model or a data object as tables, a map as name/value rows, a list one
     entry a row. With "link" (a URL ending in "=") and "linkcol" (a column), the cells of the
     first column link to the URL with that column's value; with "check" (a column) and
     "checkname" each row starts with a check box of that name valued from the column. --%>
<%
	Object o = request.getAttribute(request.getParameter("attr"));
	if (o == null) {
		o = session.getAttribute(request.getParameter("attr"));
	}
	String link = request.getParameter("link");
	String linkCol = request.getParameter("linkcol");
	String checkCol = request.getParameter("check");
	List heads = new ArrayList();
	List rows = new ArrayList();
	if (o instanceof TableModel) {
		TableModel m = (TableModel) o;
		for (int c = 0; c < m.getColumnCount(); c++) {
			heads.add(m.getColumnName(c));
		}
		for (int r = 0; r < m.getRowCount(); r++) {
			Object[] vals = new Object[m.getColumnCount()];
			for (int c = 0; c < vals.length; c++) {
				vals[c] = m.getValueAt(r, c);
			}
			rows.add(vals);
		}
	}
	else if (o instanceof Map) {
		heads.add("");
		heads.add("");
		for (Iterator it = ((Map) o).entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			rows.add(new Object[] {e.getKey(), e.getValue()});
		}
	}
	else if (o instanceof Collection || o instanceof Object[]) {
		heads.add("");
		for (Iterator it = (o instanceof Collection ? (Collection) o : Arrays.asList((Object[]) o)).iterator(); it.hasNext();) {
			Object e = it.next();
			rows.add(new Object[] {e instanceof CommonListForm ? ((CommonListForm) e).getName() : e});
		}
	}
	else if (o != null && !(o instanceof DataObject)) {
		heads.add("");
		rows.add(new Object[] {o});
	}
	List tables = new ArrayList();
	if (o instanceof DataObject) {
		for (Iterator t = ((DataObject) o).getTableNames().iterator(); t.hasNext();) {
			String table = (String) t.next();
			List th = null, tr = new ArrayList();
			for (Iterator it = ((DataObject) o).getRows(table); it.hasNext();) {
				Row row = (Row) it.next();
				if (th == null) {
					th = row.getColumns();
				}
				Object[] vals = new Object[th.size()];
				for (int c = 0; c < vals.length; c++) {
					vals[c] = row.get((String) th.get(c));
				}
				tr.add(vals);
			}
			if (th != null) {
				tables.add(new Object[] {table, th, tr});
			}
		}
	}
	else if (o != null) {
		tables.add(new Object[] {null, heads, rows});
	}
	for (int t = 0; t < tables.size(); t++) {
		Object[] tab = (Object[]) tables.get(t);
		List th = (List) tab[1], tr = (List) tab[2];
		int lc = -1, cc = -1;
		for (int c = th.size() - 1; c >= 0; c--) {
			String h = String.valueOf(th.get(c));
			lc = h.equals(linkCol) || lc < 0 && linkCol != null && h.indexOf(linkCol) >= 0 ? c : lc;
			cc = h.equals(checkCol) || cc < 0 && checkCol != null && h.indexOf(checkCol) >= 0 ? c : cc;
		}
		if (tab[0] != null) {
%><h4><%= tab[0] %></h4>
<%		} %><table border="1" cellspacing="0" cellpadding="2">
<%		if (!(th.size() <= 2 && "".equals(th.get(0)))) { %><tr><% if (cc >= 0) { %><th></th><% } for (int c = 0; c < th.size(); c++) { %><th><%= th.get(c) %></th><% } %></tr>
<%		}
		for (int r = 0; r < tr.size(); r++) {
			Object[] vals = (Object[]) tr.get(r);
%><tr><% if (cc >= 0) { %><td><input type="checkbox" name="<%= request.getParameter("checkname") %>" value="<%= vals[cc] %>"></td><% }
			for (int c = 0; c < vals.length; c++) {
				String v = vals[c] == null ? "" : String.valueOf(vals[c]).replace("&", "&amp;").replace("<", "&lt;");
				if (c == 0 && link != null && lc >= 0) {
					v = "<a href=\"" + link + vals[lc] + "\">" + v + "</a>";
				}
%><td><%= v %></td><%
			}
%></tr>
<%		} %></table>
<%	} %>
