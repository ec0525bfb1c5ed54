<%@ page contentType="text/javascript; charset=UTF-8" import="com.adventnet.servicedesk.helpdesk.util.SDUtil" %><%--
	The sub-categories of CATEGORYID, or the items of SUBCATEGORYID, as the script SDUtil writes for
	them (parent['CAT_<id>'] / parent['SUBCAT_<id>']); the category lists of scripts/common.js read it. --%><%
	String category = request.getParameter("CATEGORYID");
	out.print(category != null ? SDUtil.getSubCategoryJS(category) : SDUtil.getItemJS(request.getParameter("SUBCATEGORYID")));
%>
