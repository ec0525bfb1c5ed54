<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ProductDefAction with popup=true: a new product for a vendor (addNew, vendorID, the vendor's price);
     after the add ("closeWindow") the result and a link to close the window. --%>
<% if (request.getAttribute("closeWindow") != null) { com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><body><jsp:include page="/jsp/Messages.jsp"/><p><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.product") %>: <%= request.getAttribute("ProductDefForm") == null ? "" : ((com.adventnet.servicedesk.setup.form.ProductDefForm) request.getAttribute("ProductDefForm")).getItemID() %></p>
<p><a href="javascript:window.close()"><%= bnd.getString("sdp.common.close") %></a></p></body></html>
<% } else { %>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.assetmgmt.product"/><jsp:param name="action" value="ProductDef.do?popup=true"/><jsp:param name="form" value="ProductDefForm"/><jsp:param name="text" value="productCode:sdp.setup.view.product.code,manufacturer:sdp.setup.view.product.manufacturer,partNo:sdp.setup.view.product.partno,unitPrice:sdp.setup.view.product.unitprice,price:sdp.setup.view.product.vendorprice,warrantyYears:sdp.setup.view.product.warrantyyears,warrantyMonths:sdp.setup.view.product.warrantymonths"/><jsp:param name="select" value="componentType:componentTypeArrayList:sdp.admin.leftpanel.assetmgmt.producttype"/><jsp:param name="hidden" value="addNew,vendorID"/><jsp:param name="zero" value="warrantyYears,warrantyMonths"/></jsp:include>
<% } %>
