<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.AssociateCustProductForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- AssociateCustProductAction: a product sold to the account ("ACCOUNTID", "CUSTOMER_NAME"): the
     product ("PRODUCT_LIST" name to id), the sale's details, its additional fields ("salesUDFProps");
     saved with "save", or with "update" when an existing one is edited (action=editPage, custProdId);
     the results prod_associated / prod_updated / prod_deleted. The warranty years and months are
     read as numbers, so they start at 0. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	AssociateCustProductForm f = (AssociateCustProductForm) request.getAttribute("AssociateCustProductForm");
	boolean update = request.getAttribute("update_prod_info") != null;
	Map products = (Map) request.getAttribute("PRODUCT_LIST");
	String[][] fields = {{"soldDate", "sdp.setup.view.sale.date"}, {"warrantyYears", "sdp.setup.view.product.warrantyyears"}, {"warrantyMonths", "sdp.setup.view.product.warrantymonths"},
		{"noOfUnits", "sdp.setup.view.sale.units"}, {"unitPrice", "sdp.setup.view.product.unitprice"}, {"taxRate", "sdp.setup.view.defconfig.property6"},
		{"discount", "sdp.setup.view.sale.discount"}, {"netPrice", "sdp.setup.view.sale.netprice"}, {"comments", "sdp.admin.common.description"}};
	String[] results = {"prod_associated", "prod_updated", "prod_deleted"}; %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.product") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.product") %>: <%= request.getAttribute("CUSTOMER_NAME") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% for (int i = 0; i < results.length; i++) { if (request.getAttribute(results[i]) != null) { %><p><%= bnd.getString("sdp.setup.view.sale." + results[i]) %></p><% } } %>
<form action="AssociateCustProduct.do" method="post">
<input type="hidden" name="custId" value="<%= request.getAttribute("ACCOUNTID") %>">
<% if (update) { %><input type="hidden" name="custProdId" value="<%= request.getAttribute("custProdId") %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.product") %></td><td><select name="prodId">
<% for (Iterator it = products == null ? Collections.EMPTY_MAP.entrySet().iterator() : products.entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<option value="<%= e.getValue() %>"<%= String.valueOf(e.getValue()).equals(f.getProdId()) ? " selected" : "" %>><%= e.getKey() %></option><% } %></select></td></tr>
<% for (int i = 0; i < fields.length; i++) { Object v = PropertyUtils.getProperty(f, fields[i][0]); %>
<tr><td><%= bnd.getString(fields[i][1]) %></td><td><input type="text" name="<%= fields[i][0] %>" value="<%= v != null ? v : fields[i][0].startsWith("warranty") ? "0" : "" %>"></td></tr><% } %>
<jsp:include page="/setup/UDFFields.jsp"><jsp:param name="attr" value="salesUDFProps"/></jsp:include>
</table>
<input type="submit" name="<%= update ? "update" : "save" %>" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
