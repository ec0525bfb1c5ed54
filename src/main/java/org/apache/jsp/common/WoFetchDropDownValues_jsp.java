/*
 * Renders an inline edit widget for one field of a record and hands it to the parent page.
 * Stylesheets and scripts are emitted first, and output stops there unless the user has the
 * ModifyRequests permission. FIELDNAME then picks one of three layouts: a single list for most
 * fields, a group and technician pair for QUEUEID or OWNERID, or three cascading category selects.
 * Each layout's form posts to /common/WoUpdateField.jsp in the frame named MODULE plus "Frame",
 * and an inline script copies the rendered block into placeholder elements of the parent document.
 * Request values written into markup pass through escapeHtml, and those placed inside script
 * string literals pass through escapeJs.
 */
package org.apache.jsp.common;

import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class WoFetchDropDownValues_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the one included fragment this page depends on; getDependants returns this same static
   * vector, not a copy.
   */
  private static Vector jspx_dependants;

  static {
    jspx_dependants = new Vector(1);
    jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }

  public List getDependants() {
    return jspx_dependants;
  }

  /**
   * Replaces the five HTML-special characters with entities and copies every other character as
   * is, so "a<b" becomes "a&lt;b". A null input gives null back. It is used for attribute values
   * and option text.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String escapeJs(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole response in one pass, with an 8192-char buffer, session support and
   * auto-flush. Early exits and exceptions both end in the finally block that releases the page
   * context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are obtained, so the UTF-8
      // charset applies to all output.
      response.setContentType("text/html; charset=UTF-8");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\n');
out.write("\n\n\n\n\n\n\n\n\n\n");
 // Per-request bundle that supplies the localized labels, such as the "none" and "select" option
 // text used further down.
 SDResourceBundle bnd = new SDResourceBundle(request);
out.write("\n");
 // The build number is appended as a query string to stylesheet and script URLs, so each new build
 // yields new URLs.
 String buildNum = SDDataManager.getInstance().getBuildNumber();
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
// A locale whose language is "zh" swaps in the alternate stylesheet; every other locale, or no
// locale, keeps the default.
Locale loc = ResourcesUtil.getInstance().getLocale(request);	//No I18N
	String cssLink = "/style/style.css";
	if(loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")){	//No I18N
		cssLink = "/style/style_zh.css";
	}
	// Marks the request to show that stylesheets have already been written for it.
	request.setAttribute("CSS_SET", "true");	//No I18N
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print( cssLink );
out.write("?");
out.print( buildNum );
out.write("\"/>\n");
 SDAuthorizationUtil sdpAuthUtil = SDAuthorizationUtil.getInstance();
	// A session with a userType gets the full script loader, called with context path, build
	// number and locale. Without one, only common.js and validation.js are included.
	if(request.getSession().getAttribute("userType") != null){	//No I18N
out.write("\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/IncludeSDPScripts.js?");
out.print(buildNum);
out.write("\"></script>\n<script>includeSDPScripts('");
out.print(request.getContextPath());
out.write("', true, '");
out.print(buildNum);
out.write("','");
out.print(loc.toString());
out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
} else{
out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/common.js?");
out.print(buildNum);
out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/validation.js?");
out.print(buildNum);
out.write("\"></script>");
}
	String sdUserType = (String)session.getAttribute("userType");	//No I18N
out.write("\n\n");
out.write("\n\n\n<script src='/scripts/ITILCommon.js' type='text/javascript'></script>\n<script type=\"text/javascript\" src=\"../scripts/ajax.js\"></script>\n\n<script src='");
out.print(request.getContextPath());
out.write("/components/javascript/viewcreation/DO.js' type='text/javascript'></script>\n<script src='");
out.print(request.getContextPath());
out.write("/components/javascript/FormUtils.js' type='text/javascript'></script>\n<script src=\"");
out.print(request.getContextPath());
out.write("/scripts/prototype.js\" type=\"text/javascript\"></script>\n<html>\n\n\n");

	// Without the permission the method returns after the head output. The finally block still
	// runs, so the page context is released.
	if(!sdpAuthUtil.isUserPermitted(request,"ModifyRequests"))
	{	
		return;
	}

	// ITEMID is also stored as a request attribute, so it can be read later in the same request.
	String itemId = request.getParameter("ITEMID");	//No I18N
	request.setAttribute("ITEMID", itemId);
	String fieldName = request.getParameter("FIELDNAME");	//No I18N
	String module = request.getParameter("MODULE");	//No I18N
	String value = request.getParameter("VALUE");	//No I18N
	ArrayList optsList;
	CommonListForm listForm = null;
	
	// Picks the layout. For example, PRIORITYID takes this first branch, while CATEGORYID,
	// SUBCATEGORYID or ITEMID take the category branch at the end.
	if(!fieldName.equals("CATEGORYID") && !fieldName.equals("SUBCATEGORYID") && !fieldName.equals("ITEMID")){	//No I18N
		// Gets the option list for the field as CommonListForm entries; each entry supplies the
		// option value through getId and the label through getName.
		optsList=WorkOrderUtil.getInstance().getDropDownFor(fieldName,module,request,value);
	
out.write("\n\t\t");
		// QUEUEID and OWNERID share the combined group and technician editor in the else branch.
		if(!fieldName.equals("QUEUEID") && !fieldName.equals("OWNERID")){
out.write("\n\t\t\n\t\t\t<div id=\"ProDetInFrame\">\n\t\t\t<table cellspacing=0 cellpadding=0 width='100%'>\n\t\t\t\t<tr>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t<form name=\"ProblemForm\" action=\"/common/WoUpdateField.jsp\" method=\"POST\" target=\"");
out.print(escapeHtml(module));
out.write("Frame\"> \n\t\t\t\t\t\t\t<input name=\"ITEMID\" type=\"hidden\" value=\"");
out.print(escapeHtml(itemId));
out.write("\">\n\t\t\t\t\t\t\t<input name=\"MODULE\" type=\"hidden\" value=\"");
out.print(escapeHtml(module));
out.write("\">\n\t\t\t\t\t\t\t<input name=\"FIELDNAME\" type=\"hidden\" value=\"");
out.print(escapeHtml(fieldName));
// The select submits its form as soon as the choice changes, so this layout has no save button.
out.write("\">\n\t\t\t<table cellspacing=0 cellpadding=0 width='100%'>\n\t\t\t\t<tr>\n\t\t\t\t\t<td width='80%'>\n\t\t\t\t\t\t<select name=\"VALUE\" class=\"formStyle\" style='width:100%;'onChange='this.form.submit();'>\n\t\t\t\t\t\t");
// Chooses the leading "none" option. STATUSID gets none, WORKSTATIONID gets one with value -1, and
// any name containing UDF_CHAR (for example "UDF_CHAR3") gets none. All other fields get one with
// value 0.
if(!fieldName.equals("STATUSID")){
	if(fieldName.equals("WORKSTATIONID")){
out.write("\n\t\t\t\t\t\t\t<option value='-1'>----");
out.print(bnd.getString("sdp.common.none"));
out.write("----</option>\n\t\t\t\t\t\t\t");
	}else if(fieldName.indexOf("UDF_CHAR") < 0){
out.write("\n\t\t\t\t\t\t\t <option value='0'>----");
out.print(bnd.getString("sdp.common.none"));
out.write("----</option>\n\t\t\t\t\t\t\t");
}

 }
out.write("\n\t\t\t\t\t\t\t");

						// PRODUCTID builds its options from the PRODUCT_LIST request attribute
						// instead of optsList. Every other field lists optsList in order.
						if(!fieldName.equals("PRODUCTID")){
							if(optsList!=null){
								for(int opts=0;opts<optsList.size();opts++){
									listForm = (CommonListForm)optsList.get(opts);
									// An entry is marked selected when its id string equals VALUE
									// exactly.
									if(listForm.getId().equals(value.toString())){
			
out.write("<option value=\"");
out.print(listForm.getId());
out.write("\" selected>");
out.print(escapeHtml(listForm.getName()));
out.write("</option>");

									}else{
			
out.write("<option value=\"");
out.print(listForm.getId());
out.write("\">");
out.print(escapeHtml(listForm.getName()));
out.write("</option>");

									}
								}	
							}
						}else{
							// PRODUCT_LIST maps each product type to a TreeMap of product name to
							// product id. TreeMap iteration follows key order, so both groups and
							// products come out sorted by name.
							TreeMap pList = (TreeMap)request.getAttribute("PRODUCT_LIST");
							Set set = pList.entrySet();
							Iterator it = set.iterator();
							String eachProdType,eachProd,eachProdId;
							String optGroupId;
							TreeMap eachProdList;
							Map.Entry entry,entry1;
							Set set1;
							Iterator it1;
							// Numbers the optgroup ids from 1, so the second product type gets id
							// "ProdType2".
							int forOptG = 1;
							while(it.hasNext()){
								entry = (Map.Entry)it.next();
								eachProdType = (String) entry.getKey();
								eachProdList = (TreeMap) entry.getValue();
								optGroupId = "ProdType"+forOptG;
			
out.write("\t \n\t\t\t\t\t\t\t\t\t<optgroup id=\"");
out.print(optGroupId);
out.write("\" label=\"");
out.print(escapeHtml(eachProdType));
out.write("\">\t \n\t\t\t\t\t\t\t\t\t");

									forOptG++;
									set1 = eachProdList.entrySet();
									it1 = set1.iterator();
									while(it1.hasNext()){
										entry1 = (Map.Entry)it1.next();
										eachProd = (String) entry1.getKey();
										eachProdId = (String) entry1.getValue();
										// A product is marked selected when its id equals VALUE,
										// the same rule used for the plain list above.
										if(eachProdId.equals(value.toString())){
			
out.write("\n\t\t\t\t\t\t\t\t\t\t<option value=\"");
out.print(eachProdId);
out.write("\" selected>");
out.print(escapeHtml(eachProd));
out.write("</option>\t\n\t\t\t\t\t\t\t\t\t\t");

										}else{
			
out.write("\n\t\t\t\t\t\t\t\t\t\t<option value=\"");
out.print(eachProdId);
out.write("\">");
out.print(escapeHtml(eachProd));
out.write("</option>\t\n\t\t\t\t\t\t\t\t\t\t");

										}
										
									}
								
							}
						}
						

out.write("\n\t\t\t\t\t\t</select>\n\t\t\t\t\t</td>\n\t\t\t\t\t<td>\n\t\t\t\t\t");
// The WO module uses replaceOldValuesForField on the delete icon; any other module uses
// replaceOldValuesForReqField. escapeJs keeps the field name inside the quoted argument.
if(module.equals("WO")){
out.write("\n\t\t\t\t\t\t&nbsp<img src='/images/deleteiconse.gif' onmouseover=\"src='/images/deleteicon_h.gif'\" onmouseout=\"src='/images/deleteiconse.gif'\" onclick=\"replaceOldValuesForField('");
out.print(escapeJs(fieldName));
out.write("')\">\n\t\t\t\t\t");
}else{
out.write("\n\t\t\t\t\t\t&nbsp;<img src='/images/deleteiconse.gif' onmouseover=\"src='/images/deleteicon_h.gif'\" onmouseout=\"src='/images/deleteiconse.gif'\" onclick=\"replaceOldValuesForReqField('");
out.print(escapeJs(fieldName));
out.write("')\">\n\t\t\t\t\t");
}
out.write("\n\t\t\t\t\t\t");
// TYPE tells the update page how to read VALUE: String for UDF_CHAR fields, Long for everything
// else.
if(fieldName.indexOf("UDF_CHAR") >= 0){
out.write("<input name=\"TYPE\" type=\"hidden\" value=\"String\">");
}else{
out.write("<input name=\"TYPE\" type=\"hidden\" value=\"Long\">");
}
out.write("\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\t\n\t\t\t</table>\t\n\t\t\t\t\t\t</form>\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t\t</div>\n\t\t\t\n<script>\n\t\t");
// Copies the rendered block into the parent element whose id is the field name plus "_PH" for WO,
// or plus "_RPH" otherwise, and then shows that element. For example, PRIORITYID in WO fills
// "PRIORITYID_PH".
if(module.equals("WO")){
out.write("\n\t\tparent.document.getElementById(\"");
out.print(escapeJs(fieldName));
out.write("_PH\").innerHTML = document.getElementById(\"ProDetInFrame\").innerHTML;\n\t\tparent.document.getElementById(\"");
out.print(escapeJs(fieldName));
out.write("_PH\").className = \"show\";\n\t\t");
}else{
out.write("\n\t\tparent.document.getElementById(\"");
out.print(escapeJs(fieldName));
out.write("_RPH\").innerHTML = document.getElementById(\"ProDetInFrame\").innerHTML;\n\t\tparent.document.getElementById(\"");
out.print(escapeJs(fieldName));
out.write("_RPH\").className = \"show\";\n\t\t");
}
out.write("\n</script>\n\t\t");
				}else{
					// gID is the currently chosen group and tID the currently chosen technician;
					// both are used only to mark selected options.
					String gID = request.getParameter("gID");	//No I18N
					String tID = request.getParameter("tID");	//No I18N
					ArrayList optsListOwn;
					Hashtable queueTech = null;
					// The group list is always fetched as QUEUEID, whether the field being edited
					// is QUEUEID or OWNERID.
					optsList = WorkOrderUtil.getInstance().getDropDownFor("QUEUEID",module,request,value);
					// A gID of "0" lists every technician. Any other gID lists only that group's
					// technicians.
					if(gID != null && gID.equals("0")){
						queueTech=ServiceDeskUtil.getInstance().getAllTechnician();
					}else{
						queueTech=ServiceDeskUtil.getInstance().getQueueTechnicians(gID);	
					}
					// the technician list is handed back as the "techForQueue" request attribute
					ServiceDeskUtil.getInstance().getAsArrayList(queueTech,request,"techForQueue");	
					// Reads the list back from the attribute that the previous call filled.
					optsListOwn = (ArrayList)request.getAttribute("techForQueue");
				
// The group form has no action and is never submitted directly; its select only calls
// switchValues. The hidden selectGroup input carries a localized label for the client script.
out.write("\n\t\t\n\t\t\t</script>\n\t\t\t\t<div id=\"QUEUE_DIV\">\n\t\t\t\t<table width='100%'  cellspacing=0 cellpadding=0><tr><td>\n\t\t\t\t\t<form name=\"QUEUEForm\" method=\"POST\"> \n\t\t\t\t\t<input type='hidden' value='");
out.print(bnd.getString("sdp.edit.request.justGroup"));
out.write("' id='selectGroup'>\n\t\t\t\t\t\t<select name=\"VALUE\" class=\"formStyle\" style='width:80%;' id='group' onchange=\"switchValues(this)\">\n\t\t\t\t\t\t <option value='0'>----");
out.print(bnd.getString("sdp.common.none"));
out.write("----</option>\n\t\t\t\t\t\t\t");

							if(optsList!=null){
								for(int opts=0;opts<optsList.size();opts++){
									listForm = (CommonListForm)optsList.get(opts);
									// The group whose id equals gID is preselected; a null gID
									// matches no entry, so only "none" is shown as chosen.
									if(listForm.getId().equals(gID)){
			
out.write("<option value=\"");
out.print(listForm.getId());
out.write("\" selected>");
out.print(escapeHtml(listForm.getName()));
out.write("</option>");

									}else{
										
out.write("\n\t\t\t\t\t\t\t\t\t<option value=\"");
out.print(listForm.getId());
out.write("\">");
out.print(escapeHtml(listForm.getName()));
out.write("</option>\n\t\t\t\t\t\t\t\t\t");

									}
								}
							}
						

// The owner form is the one that posts. Its hidden QUEUEID, OWNERID, technicians and group inputs
// start empty and are filled client-side by saveGroupnTech before submit.
out.write("\n\t\t\t\t\t\t</select>\n\t\t\t\t\t</form>\n\t\t\t\t</td></tr></table>\n\t\t\t</div>\t\n\t\t\t<div id=\"OWNER_DIV\">\n\t\t\t\t<table width='100%'  cellspacing=0 cellpadding=0><tr><td>\n\t\t\t\t\t<form name=\"OWNERForm\" method=\"POST\" action=\"/common/WoUpdateField.jsp\" target=\"");
out.print(escapeHtml(module));
out.write("Frame\"> \n\t\t\t\t\t\t<input name=\"ITEMID\" type=\"hidden\" value=\"");
out.print(escapeHtml(itemId));
out.write("\">\n\t\t\t\t\t\t<input name=\"MODULE\" type=\"hidden\" value=\"");
out.print(escapeHtml(module));
out.write("\">\n\t\t\t\t\t\t<input name=\"FIELDNAME\" type=\"hidden\" value=\"");
out.print(escapeHtml(fieldName));
out.write("\">\n\t\t\t\t\t\t<input name=\"QUEUEID\" type=\"hidden\">\n\t\t\t\t\t\t<input name=\"OWNERID\" type=\"hidden\">\n\t\t\t\t\t\t<input name=\"technicians\" type=\"hidden\">\n\t\t\t\t\t\t<input name=\"group\" type=\"hidden\">\n\t\t\t\t\t\t<select class='formStyle' name='OWNER_ID' id='technician' style=\"width:80%;\">\n\t\t\t\t\t\t <option value='0'>----");
out.print(bnd.getString("sdp.common.none"));
out.write("----</option>\n\t\t\t\t\t\t\t");

							if(optsListOwn!=null){
								for(int opts=0;opts<optsListOwn.size();opts++){
									listForm = (CommonListForm)optsListOwn.get(opts);
									// The technician whose id equals tID is preselected.
									if(listForm.getId().equals(tID)){
			
out.write("<option value=\"");
out.print(listForm.getId());
out.write("\" selected>");
out.print(escapeHtml(listForm.getName()));
out.write("</option>");

									}else{
										
out.write("\n\t\t\t\t\t\t\t\t\t<option value=\"");
out.print(listForm.getId());
out.write("\">");
out.print(escapeHtml(listForm.getName()));
out.write("</option>\n\t\t\t\t\t\t\t\t\t");

									}
								}
							}
						

// Both blocks are copied into QUEUEID_PH and OWNERID_PH whatever the module is, unlike the
// single-field layout, which picks the placeholder suffix by module.
out.write("\n\t\t\t\t\t\t</select>\n\t\t\t\t\t\t<input name=\"TYPE\" type=\"hidden\" value=\"Long\">\n\t\t\t\t\t\t<input type='image' name='VALUE'  value='Save' src='/images/saveicon.gif' onmouseover=\"src='/images/saveicon_h.gif'\" onmouseout=\"src='/images/saveicon.gif'\"  onClick=\"return saveGroupnTech(this.form);\">\n\t\t\t\t\t\t<img src='/images/deleteiconse.gif' onmouseover=\"src='/images/deleteicon_h.gif'\" onmouseout=\"src='/images/deleteiconse.gif'\" onclick=\"replaceOldValuesForGTField()\">\n\t\t\t\t\t</form>\n\t\t\t\t</td></tr></table>\n\t\t\t</div>\n\t\t\t<script>\n\t\t\t\tparent.document.getElementById(\"QUEUEID_PH\").innerHTML = document.getElementById(\"QUEUE_DIV\").innerHTML;\n\t\t\tparent.document.getElementById(\"QUEUEID_PH\").className = \"show\";\n\t\t\tparent.document.getElementById(\"OWNERID_PH\").innerHTML = document.getElementById(\"OWNER_DIV\").innerHTML;\n\t\t\tparent.document.getElementById(\"OWNERID_PH\").className = \"show\";\n\t\t\t</script>\n\t\t");
}

out.write('\n');

	}else{

// The category branch inlines the category data script, then renders three selects that each hold
// only a placeholder option. populateSubCategory and populateItem fill each select from the one
// before it on the client.
out.write("\n\t<script>");
out.print(SDUtil.getCategoryJS());
out.write("</script>\n\t<div id=\"CAT_DIV\">\n\t\t<table width='100%' cellspacing=0 cellpadding=0><tr><td>\n\t\t\t<form name=\"CATForm\" method=\"POST\"> \n\t\t\t\t<select class='formStyle' name='CATEGORYID' style=\"width:80%;\" onChange=\"populateSubCategory(document.CATForm.CATEGORYID, document.SUBCATForm.SUBCATEGORYID, document.CSIForm.CS_ITEMID)\">\n\t\t\t\t\t<option value=\"0\"> ");
out.print(bnd.getString("sdp.common.selectcategory"));
out.write(" </option>\n\t\t\t\t</select>\n\t\t\t</form>\n\t\t</td></tr></table>\n\t</div>\t\n\t<div id=\"SUBCAT_DIV\">\n\t\t<table width='100%'  cellspacing=0 cellpadding=0><tr><td>\n\t\t\t<form name=\"SUBCATForm\" method=\"POST\"> \n\t\t\t\t<select class='formStyle' name='SUBCATEGORYID' style=\"width:80%;\" onChange=\"populateItem(document.CATForm.CATEGORYID, document.SUBCATForm.SUBCATEGORYID, document.CSIForm.CS_ITEMID)\">\n\t\t\t\t\t<option value=\"0\"> ");
out.print(bnd.getString("sdp.common.selectsubcategory"));
// Only CSIForm posts. Its hidden CATEGORYID and SUBCATEGORYID inputs are filled by fillCSIValues
// from the two other forms before submit.
out.write(" </option>\n\t\t\t\t</select>\n\t\t\t</form>\n\t\t</td></tr></table>\n\t</div>\t\n\t<div id=\"ITEM_DIV\">\n\t\t<table width='100%'  cellspacing=0 cellpadding=0><tr><td>\n\t\t\t<form name=\"CSIForm\" method=\"POST\" action=\"/common/WoUpdateField.jsp\" target=\"");
out.print(escapeHtml(module));
out.write("Frame\"> \n\t\t\t\t<input name=\"ITEMID\" type=\"hidden\" value=\"");
out.print(escapeHtml(itemId));
out.write("\">\n\t\t\t\t<input name=\"MODULE\" type=\"hidden\" value=\"");
out.print(escapeHtml(module));
out.write("\">\n\t\t\t\t<input name=\"FIELDNAME\" type=\"hidden\" value=\"");
out.print(escapeHtml(fieldName));
out.write("\">\n\t\t\t\t<input name=\"CATEGORYID\" type=\"hidden\">\n\t\t\t\t<input name=\"SUBCATEGORYID\" type=\"hidden\">\n\t\t\t\t<select class='formStyle' name='CS_ITEMID' style=\"width:80%;\">\n\t\t\t\t\t<option value=\"0\"> ");
out.print(bnd.getString("sdp.common.selectitem"));
out.write(" </option>\n\t\t\t\t</select>\n\t\t\t\t<input name=\"TYPE\" type=\"hidden\" value=\"Long\">\n\t\t\t\t<input type='image' name='VALUE'  value='Save' src='/images/saveicon.gif' onmouseover=\"src='/images/saveicon_h.gif'\" onmouseout=\"src='/images/saveicon.gif'\" onclick=\"return fillCSIValues(this.form);\">\n\t\t\t\t<img src='/images/deleteiconse.gif' onmouseover=\"src='/images/deleteicon_h.gif'\" onmouseout=\"src='/images/deleteiconse.gif'\" onclick=\"replaceOldValuesForCSIField()\">\n\t\t\t</form>\n\t\t</td></tr></table>\n\t</div>\t\n\t<script>\n\t");

	// Only for WO are the blocks copied into the parent placeholders. The current category,
	// subcategory and item are then read from the "val" attribute of the *_CUR elements and passed
	// to parent.populateCategory; other modules get an empty script block.
	if(module.equals("WO")){

out.write("\n\tparent.document.getElementById(\"CATEGORYID_PH\").innerHTML = document.getElementById(\"CAT_DIV\").innerHTML;\n\tparent.document.getElementById(\"CATEGORYID_PH\").className = \"show\";\n\tparent.document.getElementById(\"SUBCATEGORYID_PH\").innerHTML = document.getElementById(\"SUBCAT_DIV\").innerHTML;\n\tparent.document.getElementById(\"SUBCATEGORYID_PH\").className = \"show\";\n\tparent.document.getElementById(\"ITEMID_PH\").innerHTML = document.getElementById(\"ITEM_DIV\").innerHTML;\n\tparent.document.getElementById(\"ITEMID_PH\").className = \"show\";\n\tvar catId = parent.document.getElementById(\"CATEGORYID_CUR\").getAttribute(\"val\");\n\tvar subCatId = parent.document.getElementById(\"SUBCATEGORYID_CUR\").getAttribute(\"val\");\n\tvar itemId = parent.document.getElementById(\"ITEMID_CUR\").getAttribute(\"val\");\n\tparent.populateCategory(parent.document.CATForm.CATEGORYID, parent.document.SUBCATForm.SUBCATEGORYID, parent.document.CSIForm.CS_ITEMID, catId, subCatId, itemId);\n\t");
}

out.write("\n\t</script>\n");
}

out.write("\n\n");
	}catch(Throwable t){
        // SkipPageException ends the page without error handling. Any other throwable clears the
        // buffered output first and is then passed to handlePageException.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
          	out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
    	// Runs on normal completion, on the early permission return and after exceptions alike.
    	if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
	      
  }
}
