<%@ page import="java.util.*,org.apache.commons.beanutils.PropertyUtils,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- Shared by the asset forms: one table row a field of the form bean named by "form" (request,
     else session), each labelled with the bundle key sdp.asset.field.<property>. "fields" lists
     the properties, comma-separated: "p" a text field, "p:attr" a choice from the list (or map)
     in the request attribute attr, "#p" hidden, "!p" a check box, "~p" a text area, "*p" a
     password. With udf=true the user-defined fields of the "UDFProp" attribute follow. --%>
<%
	com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object form = request.getAttribute(request.getParameter("form"));
	if (form == null) {
		form = session.getAttribute(request.getParameter("form"));
	}
	List fields = new ArrayList(Arrays.asList(request.getParameter("fields").split(",")));
	List labels = new ArrayList();
	for (int i = 0; i < fields.size(); i++) {
		String p = ((String) fields.get(i)).trim();
		labels.add(p.startsWith("#") ? "" : bnd.getString("sdp.asset.field." + p.replaceAll("^[!~*]", "").replaceAll(":.*", "")));
	}
	Vector udf = (Vector) request.getAttribute("UDFProp");
	if ("true".equals(request.getParameter("udf")) && udf != null && udf.size() > 4) {
		fields.addAll((Vector) udf.get(4));
		labels.addAll((Vector) udf.get(1));
	}
	for (int i = 0; i < fields.size(); i++) {
		String f = ((String) fields.get(i)).trim();
		char kind = "#!~*".indexOf(f.charAt(0)) >= 0 ? f.charAt(0) : ' ';
		String p = f.replaceAll("^[#!~*]", "").replaceAll(":.*", "");
		Object val = form != null && PropertyUtils.isReadable(form, p) ? PropertyUtils.getProperty(form, p) : null;
		String v = val == null ? "" : String.valueOf(val).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
		if (kind == '#') {
%><input type="hidden" name="<%= p %>" value="<%= v %>">
<%			continue;
		}
%><tr><td><%= labels.get(i) %></td><td><%
		if (f.indexOf(':') > 0) {
			Object list = request.getAttribute(f.substring(f.indexOf(':') + 1));
			Iterator it = list instanceof Map ? ((Map) list).entrySet().iterator() : list instanceof Collection ? ((Collection) list).iterator() : Collections.EMPTY_LIST.iterator();
%><select name="<%= p %>"><%
			while (it.hasNext()) {
				Object e = it.next();
				String id, name;
				if (e instanceof CommonListForm) { id = ((CommonListForm) e).getId(); name = ((CommonListForm) e).getName(); }
				else if (e instanceof Map.Entry) { id = String.valueOf(((Map.Entry) e).getKey()); name = String.valueOf(((Map.Entry) e).getValue()); }
				else { id = String.valueOf(e); name = id; }
%><option value="<%= id %>"<%= id.equals(v) ? " selected" : "" %>><%= name %></option><%
			}
%></select><%
		}
		else if (kind == '!') {
%><input type="checkbox" name="<%= p %>"<%= "on".equals(v) || "true".equals(v) ? " checked" : "" %>><%
		}
		else if (kind == '~') {
%><textarea name="<%= p %>" rows="4" cols="50"><%= v %></textarea><%
		}
		else {
%><input type="<%= kind == '*' ? "password" : "text" %>" name="<%= p %>" value="<%= v %>"><%
		}
%></td></tr>
<%	} %>
