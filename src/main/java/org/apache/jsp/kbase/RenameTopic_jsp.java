/*
 * Renders the solutions rename-topic page as one HTML response: a header that fills missing
 * session data from the login credential and draws top links, tabs and a create strip; a left
 * panel with solution links, quick request creation, search and recent items; pending operation
 * messages; the rename form; and a footer of tab links. _jspService writes everything in one pass,
 * borrowing Struts tag handlers from pools that _jspInit creates and _jspDestroy releases. Steps
 * share state through session attributes such as userID, userType and roleName, and through
 * request attributes such as tabName, CSS_SET and the operation_* messages.
 */
package org.apache.jsp.kbase;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.logic.EqualTag;
import org.apache.struts.taglib.logic.PresentTag;

/**
 * Runs as a servlet through HttpJspBase, which sends each request to _jspService and calls
 * _jspInit and _jspDestroy around the instance's life. JspSourceDependent adds getDependants, so
 * the container can see which fragment files feed this page.
 */
public final class RenameTopic_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Paths of the nine fragments this page is built from, filled once in the static block and
   * shared by every instance of the class.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // An initial capacity of nine matches the nine adds below, so the vector never has to grow.
    _jspx_dependants = new java.util.Vector(9);
    // Paths containing "/kbase/../" resolve relative to this page's folder, so
    // "/kbase/../jsp/Header.jspf" names the same file as "/jsp/Header.jspf".
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/kbase/../jsp/Header.jspf");
    _jspx_dependants.add("/kbase/../jsp/../jsp/UserCredentials.jspf");
    _jspx_dependants.add("/kbase/../kbase/SolutionLeftPanel.jspf");
    _jspx_dependants.add("/kbase/../workorder/ReqQuickCreate.jspf");
    _jspx_dependants.add("/kbase/../jsp/Search.jspf");
    _jspx_dependants.add("/kbase/../jsp/../jsp/RecentItems.jspf");
    _jspx_dependants.add("/kbase/../admin/OperationStatus.jspf");
    _jspx_dependants.add("/kbase/../jsp/Footer.jspf");
  }

  /**
   * Each pool holds reusable handlers for one tag with one fixed set of attributes, which is why
   * the same tag has several pools: three for html:submit, two for html:hidden and two for
   * html:form. A handler taken with get is handed back with reuse to the pool it came from,
   * because only that pool's attribute combination is ever set on it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_equal_value_scope_name;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_bean_message_key_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_onsubmit_action;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_text_styleClass_style_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_titleKey_styleClass_style_property;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_action;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property_onclick;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property;

  /**
   * Returns the shared static vector itself, so a caller that changes the list changes it for
   * every instance.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five characters &, <, >, " and ' with entities and copies every other character
   * unchanged; a null input gives null. Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. In
   * this class only the recent-items list calls it, for the icon title, the link href, the link
   * title and the link text.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // Sixteen extra characters of capacity cover a few expansions without regrowing; longer
    // results still fit because StringBuilder grows on demand.
    StringBuilder sb = new StringBuilder(s.length() + 16);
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

  /**
   * Creates one pool per tag combination from the servlet config. It has to run before the first
   * _jspService call, because the service code calls get on these fields and they are null until
   * this method fills them.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_present_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_equal_value_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_onsubmit_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleClass_style_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_titleKey_styleClass_style_property = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property_onclick = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases each pool's handlers at the end of the instance's life. The fields keep pointing at
   * the released pools afterwards, so no request should be served once this has run.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_logic_equal_value_scope_name.release();
    _jspx_tagPool_bean_message_key_nobody.release();
    _jspx_tagPool_html_form_onsubmit_action.release();
    _jspx_tagPool_html_hidden_property_nobody.release();
    _jspx_tagPool_html_hidden_value_property_nobody.release();
    _jspx_tagPool_html_text_styleClass_style_property_nobody.release();
    _jspx_tagPool_html_submit_titleKey_styleClass_style_property.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property_onclick.release();
    _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property.release();
  }

  /**
   * Writes the whole page for one request, and the order of steps matters. The session bootstrap
   * must run before anything reads userType or userID. tabName and authorization are checked
   * before the tab strip is built. Every pooled handler goes back with reuse once its end tag has
   * run. An early return skips the rest of the markup but still passes through the finally block,
   * which releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // The standard page objects. _jspx_out keeps the original writer so the catch block can
    // restore it when a tag body has swapped out for a BodyContent.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the page context creates its writer, so the
      // writer encodes the page as UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments are no error page URL, a required session, a buffer of 8192 and auto-flush
      // on. Once more than the buffer has been written it flushes, and a later error can no longer
      // clear the flushed part.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');

 // Resource bundle for this request, used for most labels in the header, the left-panel solution
 // links, the status bar and the rename form. bnd2, rbnd and sbnd below are separate bundles taken
 // from ResourcesUtil for their own sections.
 SDResourceBundle bnd = new SDResourceBundle(request);

out.write('\n');

 	// The build number is appended as a query string to the stylesheet and script URLs. Each URL
 	// therefore changes when the build number changes, and browsers do not reuse copies cached
 	// under another build.
 	String buildNum = SDDataManager.getInstance().getBuildNumber();
 
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// To set language specific CSS
	Locale loc = ResourcesUtil.getInstance().getLocale(request);

	// Chooses the stylesheet by language. A locale whose trimmed language code equals "zh" in any
	// case gets style_zh.css; anything else, a null locale included, keeps style.css. Example:
	// zh_TW has language "zh" and gets style_zh.css, while en_US keeps style.css.
	String cssLink="/style/style.css";
	if(loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh"))
	{
		cssLink = "/style/style_zh.css";
	}
	// Marks that a stylesheet link has been written. The later CSS_SET check reads this flag, and
	// nothing removes it in between.
	request.setAttribute("CSS_SET", "true");
 
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");

// The instance is fetched here and the result dropped. The authorization object the page actually
// uses is fetched again into sdAuthUtil after the session bootstrap.
SDAuthorizationUtil.getInstance();
// Picks the script set by whether userType is already in the session. A session with userType gets
// IncludeSDPScripts.js plus a call that passes the context path, the build number and the locale
// string; a session without it gets only common.js and validation.js. On a first request the
// bootstrap below sets userType later in this same pass, so that request still gets the second
// set.
if(request.getSession().getAttribute("userType")!= null)
{
 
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
}else{
 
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
String sdUserType = (String)session.getAttribute("userType");

out.write('\n');
out.write('\n');
out.write("\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>");
// The window title is the product name that SDDataManager gives for this request.
out.print(SDDataManager.getInstance().getProductName(request));
// checkTopicName runs from the Save button. When isEmpty reports the name empty, it shows the
// message held in the hidden entertopicname input, clears and focuses the field, and returns false
// to stop the submit. Otherwise it trims the value in place and lets the form post. loadForm runs
// on body load, calls loadme and puts the cursor in the topic name field.
out.write("</title>\n<SCRIPT language=JavaScript src=\"/scripts/validation.js\"></SCRIPT>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n<!--\nfunction checkTopicName(thisForm)\n{\n\tif(isEmpty(thisForm.topicName.value))\n\t{\n\t\talert(document.getElementById(\"entertopicname\").value);\n\t\tthisForm.topicName.value = '';\n\t\tthisForm.topicName.focus();\n\t\treturn false;\n\t}\n\tname = trimAll(thisForm.topicName.value);\n\tthisForm.topicName.value = name;\n\treturn true;\t\n}\n\nfunction loadForm()\n{\n\tloadme();\n\tdocument.renameTopicForm.topicName.focus();\n}\n-->\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"loadForm()\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\t ");
out.write('\n');
out.write('\n');

// Second bundle, used for the top-right links: About, Feedback, License, Personalize, Help and
// Logout.
ResourceBundle bnd2 = ResourcesUtil.getInstance().getResourceBundle(request);

// SetStateChange sends an asynchronous GET to ClientUtilServlet with the wanted state and the user
// ID, using XMLHttpRequest or, where that is missing, an ActiveX request object.
// processStateChange handles the answer: "in" calls swapLayerInOut('States_Off','States_On') and
// anything else the reverse, so the two status tables written further down switch without a
// reload. A non-200 status shows an alert.
out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
// swapLayerInOut also sends the browser to the home page when the hidden PageType input holds
// HOME. The tab loop sets HOME only for the selected home tab in the TechSupport view. isAdvertise
// sends ParamValue=false with category Advertise to ClientUtilServlet and calls hideNew on every
// state change of that request. The header shows the multilanguage popup only while the
// GlobalConfig PARAMVALUE for category Advertise reads "true".
out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
// showMenuAsDialog places a dialog below the holder element. It takes the holder's page position,
// subtracts the scroll offsets, and adds the holder's offsetHeight to the top.
out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
// The show and hide helpers change CSS visibility, which keeps the element's space in the layout.
// hideNew instead sets display to none on the button, which removes it from the flow.
out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");

	// Writes a fallback stylesheet only when no earlier step set CSS_SET. This page sets the flag
	// unconditionally earlier in the same request, so the fallback link is not written here.
	if(request.getAttribute("CSS_SET") == null)
	{
		Locale locale = ResourcesUtil.getInstance().getLocale(request);
		String cssFile = "/style/style.css";
 
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssFile);
out.write("?6000\"/>\n");

	}

// The custom stylesheet comes after the base ones, so its rules win over base rules of equal
// specificity.
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");

		// Session bootstrap. When userID is absent, the user's details are read from the
		// credential and stored in the session, and then the user's Presence row is created or
		// updated. Everything after this block reads userType, userID and loginName from the
		// session, so it has to run before the tab, presence and quick-create code.
		if ( session.getAttribute("userID") == null )
		{
 
out.write('\n');
out.write('\t');
out.write('\t');
out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");


		System.out.println("Here in index page.... ???");
		request.getSession();
		// Persistence handle used to load the user's SDUser data. The Presence read and write
		// further down fetch their handle again from ResourcesUtil.
		PersistenceRemote persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
		DBUtilities dbu=DBUtilities.getInstance();
		// Credential returned by AuthenticationUtil. The login name, user ID, account ID and roles
		// stored below all come from it.
		Credential cred=AuthenticationUtil.getUserCredential();
		
		
		System.out.println("The credential is "+(cred != null ? cred.getLoginName() : null));
			String loginName =cred.getLoginName();
			long userID = cred.getUserId();
			// Display name looked up by user ID. It is stored as userName, and the quick-create
			// form shows it read-only to requesters.
			String userName = ServiceDeskUtil.getInstance().getUserName(new Long(userID));
			long acctID = cred.getAccountId();
			
			// A row holding only USER_ID on the AaaUser table serves as the key for loading the
			// SDUser personality. The returned DataObject then decides the user type below.
			Row row=new Row("AaaUser");
			row.set("USER_ID",new Long(userID));
			DataObject userdetails = persistenceRemote.getForPersonality("SDUser",row);
			
			// The roles array is stored through Arrays.asList, a fixed-size List view over the
			// same array. The search box later reads roleName as a List and calls contains on it.
			String[] roles= cred.getRoles() ;
			
			session.setAttribute("userName",userName);
			session.setAttribute("loginName",loginName);
			session.setAttribute("roleName",Arrays.asList(roles));
			session.setAttribute("userID",new Long(userID));
			// accountID is stored as a Long; the header reads it back with a Long cast.
			session.setAttribute("accountID", new Long(acctID));
			
			// A user whose SDUser data contains a HelpDeskCrew table becomes Technician, and
			// anyone else becomes Requester. Most later branches compare against exactly these two
			// strings.
			if(userdetails.containsTable("HelpDeskCrew")){
				session.setAttribute("userType" ,"Technician");
			}else{
				session.setAttribute("userType" ,"Requester");	
			}
			
			// showLogin returns a string flag. "true" sets an initial presence status of true and
			// any other value sets false, so the default of true just below is replaced in both
			// branches.
			String loginStatus=ServiceDeskUtil.getInstance().showLogin();	
			
			System.out.println("login status is......"+loginStatus);
			
			boolean stat = true;
			
			// The initial presence status follows the login setting
			if(loginStatus.equals("true"))
			{
				
				stat = true;
			}
			else
			{
				
				stat = false;
			}
			
		     // Looks up this user's Presence row and writes the status in one of two ways. When a
		     // row exists, its STATUS is set and the DataObject is updated. When none exists, a
		     // new row with USER_ID and STATUS is added to the same DataObject and inserted.
		     // Example: a first login with showLogin "false" inserts (userID, false), and the
		     // header later calls swapLayer with States_Off first.
		     Criteria ch_crit = new Criteria(new Column("Presence","USER_ID"),new Long (userID),0);
		     DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",ch_crit);
		     
		     if(ch_DO.containsTable("Presence"))
		     {
			 ch_DO.set("Presence","STATUS",stat);
			 ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
		     }
		     else
		     {
			 System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>");
			 Row ch_row = new Row("Presence");
			 ch_row.set("USER_ID",userID);
			 ch_row.set("STATUS",stat);
			 ch_DO.addRow(ch_row);
			 ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
		     }
	
out.write("\n\n\n\t\t");


		}
// From here on the code expects the session to hold userType, either from an earlier request or
// from the bootstrap above; utype.equals relies on it.
SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();
String isFirstLogin = (String) request.getSession().getAttribute("isFirstLogin");
String tabName = (String) request.getAttribute("tabName");

Long accountID=(Long)session.getAttribute("accountID");	
String utype = (String)session.getAttribute("userType");
// showPeople's string result decides whether requesters see a middle tab that links to
// OnLineTechnician.
String View_Tab =ServiceDeskUtil.getInstance().showPeople();
Hashtable RTHash=null;			
// Requesters get the template table from templateDefinitionStr and everyone else from
// templateDefinition. A non-empty result adds the drop-down arrow next to the New Request link.
if(utype.equals("Requester"))
{
	RTHash=WorkOrderUtil.getInstance().templateDefinitionStr(); 
}
else
{ 	
	RTHash=WorkOrderUtil.getInstance().templateDefinition(); 
}
// Without a tabName request attribute the page stops after writing a message. The return still
// runs the finally block, so the page context is released, and the head, stylesheets and scripts
// already written stay in the response.
if(tabName == null) {
	out.println("This page cannot be displayed as the tabName is not set");
	return;
} 

// Same early exit when SDAuthorizationUtil rejects the page for this request.
if (!sdAuthUtil.checkIfAuthorizedPage(request)) {
	out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
	return;
}
// tabProperty maps each tab label to its URL. It is walked twice, once for the header tabs and
// again for the footer links, in the map's key order both times.
TreeMap tabProperty = sdAuthUtil.showTabsForUser(request); 
// Only the value "UserDefined" selects the custom header logo. Any other value, null included,
// uses the default logo.
String logo=ServiceDeskUtil.getInstance().showLogo ("SetHeadLogo", "HeadLogo");

/************************************************* HTML FOR TABS ************************************************/
 
out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
// Hidden inputs carry the user ID and the tab name into the page, and signedIn() runs right after
// they are written.
out.print( session.getAttribute("userID") );
out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
out.print( tabName );
out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
 
out.write("\n <!-- Alex: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
out.print(bnd.getString("sdp.inventory.wsRtPanel.userDetails"));
out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
if (logo !=null && logo.equals ("UserDefined")) {
 
out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 } else {
 
out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 }
out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");
 
	// Technician-only links. About always shows, Feedback shows unless the product is rebranded,
	// and License shows only outside demo builds for users in the SDAdmin role.
	if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType")))
	{
 
out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.about"));
out.write("</a></td>\n");
if(!SDDataManager.getInstance().isRebranded()) {
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.feedback"));
out.write("</a></td>\n");
}if(	!SDDataManager.getInstance().isDemoBuild()	&& request.isUserInRole("SDAdmin"))
								{
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.license"));
out.write("</a></td>\n");
}
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

	}

	// Reads PARAMVALUE of the GlobalConfig row whose CATEGORY is Advertise. When it is "true",
	// technicians get the Personalize link with the new-feature button and popup, other user types
	// get a plain Personalize link, and a session without userType gets none. Any other value,
	// null included, gives the plain link unless this is a demo build. Example: "false" on a
	// non-demo build shows only the plain link.
	Criteria c1 = new Criteria(new Column("GlobalConfig","CATEGORY"),"Advertise",0);
	String multiLanguage = (String)DBUtilities.getInstance().getResultObject("GlobalConfig",c1,"PARAMVALUE");

				if("true".equals(multiLanguage))
				{
					if(session.getAttribute("userType") != null)
					{
						if("Technician".equals((String)session.getAttribute("userType")))
						{
		
out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.personalize"));
out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.product.example\">www.product.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");
						}
						else
						{
		
out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.personalize"));
out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

						}
					}
				}
				else
				{
				if(!SDDataManager.getInstance().isDemoBuild()){
		
out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.personalize"));
out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
				}
out.write('\n');

	if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType")))
	{
	// Help points to the local admin guide when index.html exists under help/adminguide in the
	// folder named by the jboss.home.dir system property, and to the external help page otherwise.
	// If the property is unset, concatenation yields the relative path
	// null/help/adminguide/index.html, which is resolved against the working directory.
	String homepath = System.getProperty("jboss.home.dir");
		File helpFile=new File(homepath+""+File.separator+"help"+File.separator+"adminguide"+File.separator+"index.html");
		boolean helpExists=helpFile.exists();
		if(helpExists){	
		
out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.help"));
out.write("</a></td>\n");
}else{
		
out.write("\n<td align=\"center\" nowrap><a href=\"http://help.vendor.example/help.html\" target=\"new\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.help"));
out.write("</a></td>\n");
}		
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

	}
	
// Logout runs preLogout in the browser, and the session's login name is shown beside it in
// brackets.
out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
out.print(bnd2.getString("sdp.header.logout"));
out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
out.print( session.getAttribute("loginName") );
out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
out.print(bnd.getString("sdp.home.status.onlinestatus"));
out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");
 
// The tab strip is skipped entirely while the session's isFirstLogin is "true"; a missing
// attribute or any other value shows it.
if ( isFirstLogin == null || (!isFirstLogin.equals("true"))) {
	// Each map entry becomes one cell. The first cell gets a start class, the entry after which
	// the iterator is empty gets an end class, and the rest get a normal class; the entry whose
	// label equals tabName gets the selected variant. Example: tabs A, B, C with tabName B give
	// tabstart, tabnormalselected, tabend. With a single tab, isFirstTab is tested first, so that
	// tab gets the start class although it is also last.
	Set set = tabProperty.entrySet();
	Iterator it = set.iterator();
	boolean isFirstTab = true;
	boolean isLastTab = false;
	String PAGETYPE = "OTHER";
	while(it.hasNext()) {
		Map.Entry entry = (Map.Entry)it.next();
		if(!it.hasNext()) {
			isLastTab = true;
		}
		String tabN = (String) entry.getKey();
		String tabUrl = (String)entry.getValue();
		
		// PAGETYPE becomes HOME only when the selected tab's URL contains HomePage and the
		// request's viewType is TechSupport. The value goes into the hidden PageType input after
		// the loop, where swapLayerInOut reads it to decide whether to reload the home page.
		if(tabN.equals(tabName) && (tabUrl != null) && tabUrl.contains("HomePage"))
		{
			String HomeViewType = (String)request.getAttribute("viewType");
			if(HomeViewType != null && HomeViewType.equals("TechSupport"))
			{
				PAGETYPE = "HOME";
			}
		}
		if(tabN.equals(tabName)) { 
			if(isFirstTab) {
				isFirstTab = false;
			
out.write("\n<td   class=\"tabstartselected celllink\" ><a href=\"");
out.print(tabUrl );
out.write("\" ");
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

			} else if(isLastTab) {
			
out.write("\n<td  class=\"tabendselected celllink\"><a href=\"");
out.print(tabUrl );
out.write("\"   >");
out.print(tabN);
out.write("</a></td>\n");
 
				} else { 
						// Middle tabs whose URL contains OnLineTechnician are hidden from
						// requesters unless showPeople returned "true". The first and last
						// positions skip this check, so such a tab in either of those positions is
						// shown whatever the user type.
						if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype!= null && utype.equals("Requester"))
						{
							if(View_Tab != null && View_Tab.equals("true"))
							{
							
out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
out.print(tabUrl );
out.write("\" ");
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

							}
						}
						else
						{
						
out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
out.print(tabUrl );
out.write("\" ");
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

						}
				}
} else { 
			// Same placement rules as the selected branch above, using the unselected class names.
			if(isFirstTab) {
				isFirstTab = false;
			
out.write("\n<td  class=\"tabstart celllink\"><a href=\"");
out.print(tabUrl );
out.write("\" ");
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

			} else if(isLastTab) {
			
out.write("\n<td   class=\"tabend celllink\"><a href=\"");
out.print(tabUrl );
out.write("\"  >");
out.print(tabN);
out.write("</a></td>\n");
 
				} else { 
						if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype!= null && utype.equals("Requester"))
						{
							if(View_Tab != null && View_Tab.equals("true"))
							{
							
out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
out.print(tabUrl );
out.write("\"  >");
out.print(tabN);
out.write("</a></td>\n");

							}
						}
						else
						{
						
out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
out.print(tabUrl );
out.write("\"  >");
out.print(tabN);
out.write("</a></td>\n");

						}
				}
}
}
	
// Written only together with the tab strip, so on a first login the PageType input does not exist.
out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
out.print(PAGETYPE);
out.write("\">\n");
 } 
out.write("\n</tr>\n</table></td>\n\n\n");

	// For technicians, reads STATUS from the user's Presence row and writes two status tables.
	// Both links in States_On call SetStateChange with out, and both links in States_Off call it
	// with in. A script after them decides which table is passed first to swapLayer.
	if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType")))
	{
		
		Criteria Presence_criteria = new Criteria(new Column("Presence","USER_ID"),session.getAttribute("userID"),0);
		// The cast expects STATUS to come back as a Boolean. The null check below covers a user
		// without a Presence row.
		Boolean Stat = (Boolean)DBUtilities.getInstance().getResultObject("Presence",Presence_criteria,"STATUS");
	
out.write("\n\n<td align=\"right\" valign=\"top\" width=\"10%\">\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n<td align=\"left\"  nowrap=\"nowrap\">\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_On\">\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('out','");
out.print( session.getAttribute("userID") );
out.write("');\" class=\"statusbarin statusbara\" title=\"");
out.print(bnd.getString("sdp.home.status.onlinestatus"));
out.write("\">\n");
out.print( bnd.getString("sdp.home.status.statusin.in") );
out.write("</a></td>\n<td nowrap=\"nowrap\"  >\n<a href=\"javascript:SetStateChange('out','");
out.print( session.getAttribute("userID") );
out.write("');\" class=\"statusoff statusbara\">\n");
out.print( bnd.getString("sdp.home.status.statusout.out") );
out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_Off\" >\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
out.print( session.getAttribute("userID") );
out.write("');\" class=\"statusoff statusbara\">\n");
out.print( bnd.getString("sdp.home.status.statusin.in") );
out.write("</a></td>\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
out.print( session.getAttribute("userID") );
out.write("');\" class=\"statusred statusbara\" title=\"");
out.print(bnd.getString("sdp.home.status.onlinestatus"));
out.write("\">\n");
out.print( bnd.getString("sdp.home.status.statusout.out") );
out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n");

		if(Stat != null && Stat)
		{
		
// STATUS true passes States_On first to swapLayer; false or a missing row passes States_Off first.
out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");

		}
		else
		{
		
out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");
		
		}
	}

out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

// newLinkProp maps each link label to its URL for the Create New menu. An empty map drops the
// Create New button, although the hidden menu container is still written.
TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request);

int linkPropsize=newLinkProp.size();
if ( isFirstLogin == null || (!isFirstLogin.equals("true")))
{

out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");
// The New Request link depends on the CreateRequests container role, checked with isUserInRole.
// The left-panel quick create further down checks the same name through
// SDAuthorizationUtil.isUserPermitted.
System.out.println("create request privilege is "+request.isUserInRole("CreateRequests")); if(request.isUserInRole("CreateRequests")) {
out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
out.print(bnd.getString("sdp.header.newrequest"));
out.write("</a></div>\n");
// A null or empty template table hides only the arrow; the New Request link itself still shows.
if(RTHash!=null && !RTHash.isEmpty()){
out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate"));
out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");
}}
System.out.println("treemap newLinkProp "+newLinkProp+" "+linkPropsize); if(linkPropsize>0){
out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
out.print(bnd.getString("sdp.header.createnew"));
out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
out.print(bnd.getString("sdp.header.dropdown.createnew"));
out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");
}
out.write('\n');
out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");
// Reminders show for a userType equal to Technician in any case, or for anyone when showTask
// returns "true".
String ShowTask = ServiceDeskUtil.getInstance().showTask();
if(utype.equalsIgnoreCase("Technician") || (ShowTask!= null && ShowTask.equals("true"))){
out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
out.print(bnd.getString("sdp.home.allReminder.reminders"));
out.write("</a></div>\n");
}
// The server's current time in milliseconds is passed to parent.displayClock, so the clock script
// starts from the server's time, not the browser's.
out.write("\n<script>parent.displayClock(");
out.print(System.currentTimeMillis());
out.write(");</script>\n</div>\n</td>\n</tr>\n");
}
out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");
		//for Request Template starts here
					WorkOrderUtil woUtil = null;
					// Builds the hidden template menu that the New Request arrow opens. The
					// template table is read again the same way as RTHash, getAsArrayList turns it
					// into a list stored under the request attribute rtArrayListHeader, and the
					// list is read back from there. Each entry becomes a link to WorkOrder.do with
					// its ID as reqTemplate. Example: an entry with ID 5 links to
					// /WorkOrder.do?reqTemplate=5.
					woUtil = WorkOrderUtil.getInstance();
					Hashtable ht_1 = null;
					if(utype.equals("Requester"))
					{
						ht_1 = woUtil.templateDefinitionStr();
					}
					else
					{ 	
						ht_1 = woUtil.templateDefinition();
					}
					CommonListForm rtArrayHeader;
					ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
					sdUtil.getAsArrayList(ht_1,request,"rtArrayListHeader");
					ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");
					for( int h=0; h< rtArrayListHeader.size(); h++)
					{ 
						rtArrayHeader = (CommonListForm)rtArrayListHeader.get(h);   
					
out.write("\n\t<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'newhover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'newhover');\">\n\t<td class=\"centerLeft\" >&nbsp;</td>\n\t<td class=\"center\">\t<a href=\"/WorkOrder.do?reqTemplate=");
out.print(rtArrayHeader.getId());
out.write('"');
out.write('>');
out.print(rtArrayHeader.getName());
out.write("</a></td>\n\t<td class=\"centerRight\">&nbsp;</td>\n\t</tr>\n");

					}//end of for
					
out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<div class=hide id=\"CreateNew\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

	// Writes every Create New entry as a menu row in key order; the counter and flags set in this
	// block do not change which rows appear.
	Set set2 = newLinkProp.entrySet();
	Iterator it2 = set2.iterator();
	String typeOfUser=(String)request.getSession().getAttribute("userType");	
	
	String ShowTask1 = ServiceDeskUtil.getInstance().showTask();	
	
	int linkCount=0;
	while(it2.hasNext()) {
		linkCount++;
		Map.Entry entry2 = (Map.Entry)it2.next();
		String linkN = (String) entry2.getKey();
		String  linkUrl= (String)entry2.getValue();
		
out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
out.print(linkUrl );
out.write("\" class=\"fontBlack\">");
out.print(linkN);
out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");
}
out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");
out.write("\n    </td>\n  </tr>\n  <tr> \n    <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n        <tr>\n          <td align=\"center\" valign=\"top\" bgcolor=\"#ECF3F8\" class=\"fontBlack\"> \n            <!-- Start Left navigation boxes-->\n            <br> \n            <!--Start Related Links-->\n\t     ");
out.write('\n');
out.write('\n');
out.write('\n');

      //  logic:present name="userType" scope="session"
      PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      // logic:present and logic:equal gate the Manage Topics panel, and the same handler pattern
      // repeats through the page. doStartTag returns SKIP_BODY when the test fails. The body is
      // written once and repeated only while doAfterBody returns EVAL_BODY_AGAIN. A SKIP_PAGE from
      // doEndTag ends the page through return, and reuse hands the handler back to its pool only
      // when the page goes on.
      _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_0.setParent(null);
      _jspx_th_logic_present_0.setName("userType");
      _jspx_th_logic_present_0.setScope("session");
      int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
      if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
        do {
          out.write('\n');
          //  logic:equal name="userType" scope="session" value="Technician"
          EqualTag _jspx_th_logic_equal_0 = (EqualTag) _jspx_tagPool_logic_equal_value_scope_name.get(EqualTag.class);
          _jspx_th_logic_equal_0.setPageContext(_jspx_page_context);
          // The inner tag gets the outer tag as its parent, so it nests inside the presence test.
          _jspx_th_logic_equal_0.setParent(_jspx_th_logic_present_0);
          _jspx_th_logic_equal_0.setName("userType");
          _jspx_th_logic_equal_0.setScope("session");
          _jspx_th_logic_equal_0.setValue("Technician");
          int _jspx_eval_logic_equal_0 = _jspx_th_logic_equal_0.doStartTag();
          if (_jspx_eval_logic_equal_0 != Tag.SKIP_BODY) {
            do {
              out.write('\n');
// The Manage Topics link needs ViewSolutions together with at least one of CreateSolutions,
// ModifySolutions or DeleteSolutions.
if(SDAuthorizationUtil.getInstance().isUserPermitted(request, "ViewSolutions")
	&& (SDAuthorizationUtil.getInstance().isUserPermitted(request, "CreateSolutions")
	|| SDAuthorizationUtil.getInstance().isUserPermitted(request, "ModifySolutions")
	|| SDAuthorizationUtil.getInstance().isUserPermitted(request, "DeleteSolutions")))
{
out.write("\n\n            <table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr>\n                <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr>\n                <td colspan=\"2\">\n                \t<b class=\"ptop\">\n\t\t\t\t<b class=\"cb1 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb2 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb3 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb4 DashboardTableColor\"> </b>\n\t\t\t\t</b>\n                </td>\n                \n                </tr>\n                     <tr class=\"DashboardTableColor portlettr\"> \n                            <td><a href=\"javascript:toggleSwipe('solActions');\" class=\"leftnavheading\">");
out.print(bnd.getString("sdp.solutions.leftpanel.title"));
out.write("</a></td>\n                            <td width=\"15\" align=\"right\" valign=\"top\"><a href=\"javascript:toggleSwipe('solActions');\" ><img src=\"/images/actionitems_expand.gif\" hspace=\"1\" vspace=\"0\" border=\"0\" id=\"bulletsolActions\"></a></td>\n                          </tr>\n                        \n                    </tr>\n                  </table></td>\n              </tr>\n              <tr>\n                <td align=\"center\" valign=\"top\" class=\"RightItemBorder\"><div id=\"solActions\">\n                    <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n                      <tr>\n                        <td width=\"8\" height=\"17\" nowrap class=\"fontBlack\">&gt;</td>\n                        <td width=\"164\" nowrap><a href=\"TopicListView.do\" class=\"fontBlack\">");
out.print(bnd.getString("sdp.solutions.leftpanel.managetopics"));
out.write("</a></td>\n                      </tr>\n                    </table>\n                  </div></td>\n              </tr>\n            </table>\n");
}
              out.write('\n');
            } while (_jspx_th_logic_equal_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          }
          if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_logic_equal_value_scope_name.reuse(_jspx_th_logic_equal_0);
          out.write('\n');
        } while (_jspx_th_logic_present_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
out.write('\n');
out.write("\n            <!--End Related Links-->\n\t\t\t");
// The quick-create panel is written only for users permitted CreateRequests. The block inside
// checks userType and the permission again.
if (sdAuthUtil.isUserPermitted(request, "CreateRequests")) {
out.write("\n            <br> \n            <!--Start quick create-->\n\t    ");
out.write('\n');
out.write('\n');

	ResourceBundle rbnd = ResourcesUtil.getInstance().getResourceBundle(request);

out.write("\n\n<script src=\"/scripts/prototype.js\" type=\"text/javascript\"></script>\n<script src=\"/scripts/dragdrop.js\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" src=\"/scripts/scriptaculous.js\"></script>\n<script src=\"/scripts/controls.js\" type=\"text/javascript\"></script>\n<script type=\"text/JavaScript\" language=\"JavaScript\">\nfunction changeReqTemplate(obj)\n{\n\t document.location=\"/WorkOrder.do?reqTemplate=\" + obj.value;\n}\nfunction beforeQuickReq()\n{\n\tdocument.getElementById('quickReq').value = null;\n\tdocument.QuickCreateForm.submit();\n}\n\nfunction loadScript(url)\n{\n  if (document.layers)\n    window.location.href = url;\n  else if (document.getElementById)\n  {\n    var script = document.createElement('script');\n    script.defer = true;\n    script.src = url;\n    document.getElementsByTagName('head')[0].appendChild(script);\n  }\n}\n\n</script>\n\n");

// Width and collapsing depend on the viewer. Technicians, and any tab other than Home, get a
// 200-wide collapsible box with a toggle. Requesters whose tabName is Home or missing get a
// full-width box with a plain heading and no newreq div.
if(session.getAttribute("userType") != null && SDAuthorizationUtil.getInstance().isUserPermitted(request, "CreateRequests"))
{
	String user = (String)request.getSession().getAttribute("userType");
	String Vtype = (String)request.getAttribute("tabName");
	if(user != null && user.equals("Technician")){
 
out.write("\n            <table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t");
 } 
 else if(Vtype != null && !Vtype.equals("Home")){
 
out.write("\n\t\t<table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t");
 } 
else {
 
out.write("\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t");
 } 
out.write("\n              <tr> \n                <td> \n                \n\t\t      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t      <tr>\n                <td colspan=\"2\">\n                \t<b class=\"ptop\">\n\t\t\t\t<b class=\"cb1 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb2 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb3 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb4 DashboardTableColor\"> </b>\n\t\t\t\t</b>\n                </td>\n                \n                </tr>\n                     <tr class=\"DashboardTableColor portlettr\"> \n\t\t\t  ");
 if(user != null && user.equals("Technician")){	
out.write("\n                            <td height=\"5\"><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" class=\"leftnavheading\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.title"));
out.write("</a></td>\n                            <td width=\"15\" align=\"right\" valign=\"top\"><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" ><img src=\"/images/actionitems_expand.gif\" hspace=\"1\" vspace=\"0\" border=\"0\" id=\"bulletnewreq\"></a></td>\n\t\t\t  ");
 }
else if(Vtype != null && !Vtype.equals("Home")) { 
out.write("\n\t\t\t\t<td><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" class=\"leftnavheading\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.title"));
out.write("</a></td>\n\t\t\t\t<td width=\"15\" align=\"right\" valign=\"middle\"><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" ><img src=\"/images/actionitems_expand.gif\" width=\"15\" height=\"15\" hspace=\"3\" vspace=\"3\" border=\"0\" id=\"bulletnewreq\"></a></td>\n");
 } else { 
out.write("\n\t\t\t  <td class=\"leftnavheading\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.title"));
out.write("</td>\n\t\t\t  ");
 }
out.write("\n                          </tr>\n                        </table></td>\n              </tr>\n              <tr> \n\t      \t\t  ");
if(user != null && user.equals("Technician"))
		{ 
out.write("\n                <td align=\"center\" valign=\"top\" class=\"RightItemBorder\"> <div id=\"newreq\"> \n\t\t\t");
} else if(Vtype != null && !Vtype.equals("Home")){
out.write("\n\t\t\t\t<td align=\"center\" valign=\"top\" class=\"RightItemBorder\"><div id=\"newreq\">\n");
}else { 
out.write("\n\t\t<td align=\"center\" valign=\"top\" class=\"RightItemBorder\">\n\t\t\t");
 } 
out.write("\n\t\t\t<table width=\"95%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"3\" style=\"margin-top:5px;\">\n\t\t\t");

		String utypeQuick = (String)session.getAttribute("userType");
		// RTHashQuick starts as a new empty table and nothing adds to it, so the template selector
		// guarded below is not written on this page.
		Hashtable RTHashQuick = new Hashtable();
		
out.write("\n            ");
 if(!RTHashQuick.isEmpty()){ 
out.write("\n\t\t\t<tr> \n\t\t\t<td>\n\t\t\t");
out.print(rbnd.getString("sdp.license.upgrade"));
out.write("&nbsp;");
out.print(rbnd.getString("sdp.admin.requesttemplate.template"));
out.write(" :\n\t\t\t</td>\n\t\t\t</tr>\n\t\t\t<tr>\n              <td valign=\"top\" class=\"fontBlack\">\n              <select name=\"quickReqTemplate\"  class=\"formStyle\" style=\"width:180\" onChange=\"changeReqTemplate(this)\">\n              <option value=\"0\">");
out.print(rbnd.getString("sdp.admin.requesttemplate.selecttemplate"));
out.write("</option>\n              ");
 
				ServiceDeskUtil.getInstance();
				ServiceDeskUtil.getAsArrayList(RTHashQuick,request,"rtArrayListQuick");
				ArrayList rtArrayListQuick = (ArrayList)request.getAttribute("rtArrayListQuick");
				CommonListForm rtArrayQuick;
                for( int c =0; c< rtArrayListQuick.size(); c++)
				{
					rtArrayQuick = (CommonListForm)rtArrayListQuick.get(c) ;
		
out.write("\n\t\t\t\t      <option value = '");
out.print(rtArrayQuick.getId());
out.write('\'');
out.write('>');
out.print(rtArrayQuick.getName());
out.write("</option>\n\t\t\t\t   ");

		 		} 
	 		
out.write("\n      <option value=\"0\">");
out.print(rbnd.getString("sdp.admin.requesttemplate.choose.others"));
out.write("</option>  \n    </select>\n              </select>\n              </td></tr>\n              ");
 } 
out.write("\n\t\t\t\t\t<form name=\"QuickCreateForm\" action=\"/WorkOrder.do\" method=\"post\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\" class=\"fontBlack\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n\t\t\t\t\t\t    <input type=\"hidden\" id=\"requesterID\" name=\"reqID\" value=\"");
// The signed-in user's ID goes into the hidden reqID field; the cast expects userID to be a Long
// in the session.
out.print(((Long)session.getAttribute("userID")).toString());
out.write("\"/>\n<input type=\"hidden\" value='");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.askreqvalidaccount"));
out.write("' id=\"enterreqvalidaccount\">\n<input type=\"hidden\" value='");
out.print(rbnd.getString("sdp.accountsview.contacts.contactexist"));
out.write("' id=\"existingemail\">\n<input type=\"hidden\" value=\"");
// Each hidden input carries a localized message for client-side validation. A true result from the
// helper means the tag asked to skip the page, so the service method returns at once.
if (_jspx_meth_bean_message_0(_jspx_page_context))
				return;
out.write("\" id=\"invalidemail\">\n<input type=\"hidden\" value='");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.validuserandaccount"));
out.write("' id=\"entervaliduserandaccount\">\n<input type=\"hidden\" value=\"");
if (_jspx_meth_bean_message_1(_jspx_page_context))
				return;
out.write("\" id=\"info\">\n\t\t\t\t\t\t    <tr> \n                              <td nowrap class=\"fontBlack\">\n\t\t\t\t\t\n");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.requestername"));
out.write(" <span class=\"mandatory\">*</span> \n\n</td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\">\n");

// Requesters see their own name read-only from the session. Technicians get an autocomplete
// requester field, a search popup, and account, email, phone and mobile fields. Any other userType
// gets neither, leaving only the hidden fields, the title and the description.
if(user.equals("Requester"))
	{

out.write("\n<input type=\"hidden\" name=\"usertypename\" value=\"Requester\"/>\n\t\t\t\t\t\t\t  <input type=\"text\" readonly=\"true\" name=\"reqName\" class=\"tfdisabled\" style=\"width:100%\" value=\"");
out.print((String)session.getAttribute("userName"));
out.write("\"/>\n");

	}
	else if(user.equals("Technician"))
	{

out.write("\n<input type=\"hidden\" name=\"usertypename\" value=\"Technician\"/>\n<input type=\"hidden\" name=\"editAccountName\" id=\"editAccountName\" value=\"false\"/>\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n<tr><td >\n\t\t\t\t\t\t\t  <input type=\"text\" name=\"reqName\" class=\"formStyle\" style=\"width:145px\" id=\"reqSearch\" onblur=\"javascript:fillContactDetails();\"/><div id=\"search_requester\" class=\"autocomplete\"></div><script type=\"text/javascript\">new Ajax.Autocompleter('reqSearch', 'search_requester', '/servlet/AJaxServlet?action=quickCreateUser', {paramName : 'reqName'});</script></td>\n\t\t\t\t\t\t\t\t<td nowrap class=\"fontBlack\"><a href=\"javascript:void(0)\" title=\"");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.search"));
out.write("\" onclick=\"javascript:NewWindow('SearchRequester.do?fromModule=QuickReq&woReqName=document.QuickCreateForm.reqName&reqMobile=document.QuickCreateForm.contactNumber&reqCust=document.QuickCreateForm.customerName&woReqID=document.QuickCreateForm.reqID&startsWith='+encodeURIComponent(document.QuickCreateForm.reqName.value),'selectuser','700','500','yes','center')\"><img src=\"images/userssrch.gif\" width=\"21\" height=\"15\" hspace=\"0\" vspace=\"0\" border=\"0\"></a></td>\n<td align=\"left\"><div id=\"quickCreateReqInfo\" style=\"display:block\"><a href=\"javascript:void(0)\" title=\"");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.info"));
out.write("\" ><img src='images/contact_info_na.gif' width=\"23\" height=\"16\" hspace=\"0\" vspace=\"0\" border=\"0\"></a></div></td></tr></table></td></tr>\n\n\t\t\t\t\t<tr> \n                              <td nowrap class=\"fontBlack\" style=\"padding-top:7px;\">");
out.print(rbnd.getString("sdp.admin.common.account"));
out.write(" </td>\n\t\t\t\t</tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\" >\n<div id=\"editaccountrow\" style=\"display:block;\"> \n\t\t\t\t<table cellpadding=\"0\" cellspacing=\"0\" class=\"formStyle\" style=\"width:100%; height:14px;\">\n\t\t<tr>\n\t\t\t<td> <input type=\"text\" name=\"customerName\" class=\"formStyle\" id=\"customerName\" style=\"width:170px; height:14px; border:none; background:none; padding-left:0px;\" /><div id=\"accdropdown\" class=\"autocomplete\"></div><script type=\"text/javascript\">new Ajax.Autocompleter('customerName', 'accdropdown', '/servlet/AJaxServlet?action=searchAllCustomer', {paramName : 'customerName'});</script></td>\n\t\t\t<td style=\"padding-left:0px;  background:none; border:none;\"><a id=\"custarrowpull\" href=\"javascript:void(0)\" class=\"combo_arrow\" onclick=\"customerSelectQuickCreate()\">&nbsp;</a><div id=\"showacDropdownquickreq\" style=\"visibility:hidden;\"></div></td></tr>\n\t\t\t</table>\n</div>\n<div id=\"accountrow\" style=\"display:none;\">\n<input type=\"text\" name=\"accountName\" class=\"tfdisabled\" style=\"width:100%;\" id=\"accountName\"  readonly=\"true\" />\n");
out.write("</div>\n</td>\n</tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\">");
out.print(rbnd.getString("sdp.common.email"));
out.write(" </td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\"> <input type=\"text\" name=\"email\" id=\"email\" class=\"formStyle\" style=\"width:100%;\" /></td></tr>\n\t\t\t\t<tr> \n                              <td>\n\n\n\t\t\t\t<table cellpadding=\"1\" cellspacing=\"0\" width=\"100%\">\n<tr><td nowrap class=\"fontBlack\" style=\"width:50%;\">\n");
out.print(rbnd.getString("sdp.admin.requesterDef.phone"));
out.write(" </td><td nowrap class=\"fontBlack\" >");
out.print(rbnd.getString("sdp.admin.requesterDef.mobile"));
out.write(" </td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\"> <input type=\"text\" name=\"contactNumber\" id=\"contactNoField\" class=\"formStyle\" style=\"width:100%;\"/></td><td nowrap class=\"fontBlack\"> <input type=\"text\" name=\"mobile\" id=\"mobile\" class=\"formStyle\" style=\"width:100%;\" /></td></tr>\n                              \n                            </table>\n                              \n\t\t\t\t\n");

	}

out.write("\n\t\t\t\t\t\t\t  </td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.requesttitle"));
out.write(" <span class=\"mandatory\">*</span> </td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\"> <input type=\"text\" name=\"title\" class=\"formStyle\" style=\"width:100%\" />\n<input type=\"hidden\" name=\"contactNumber\" />\n<input type=\"hidden\" name=\"customerName\" />\n<input type=\"hidden\" id=\"askreqname\" value=\"");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.askreqname"));
out.write("\">\n<input type=\"hidden\" value='");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.askreqvalidname"));
out.write("' id=\"enterreqvalidname\">\n<input type=\"hidden\" id=\"askreqtitle\" value=\"");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.askreqtitle"));
out.write("\">\n\t\t\t       </td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\">");
out.print(rbnd.getString("sdp.common.description"));
// Save runs quickReqValidate and submits only when it returns true. The Add More link instead sets
// the hidden quickReq input to null and submits the form directly, without that validation.
out.write(" </td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\"><textarea name=\"description\" rows=\"4\" class=\"formStyle\" style=\"width:100%\"></textarea></td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                  <tr> \n                                    <td width=\"70\"> <input type=\"hidden\" name=\"quickReq\" value=\"quickReq\" id=\"quickReq\"><input type=\"submit\" name=\"quickReq\" class=\"formStylebutton\" style=\"width:60;height:18\" titleKey=\"sdp.common.save\" onclick=\"return quickReqValidate(this.form)\" value=\"");
out.print(rbnd.getString("sdp.common.save"));
out.write("\"></td>\n\n                                    <td align=\"right\"><a href=\"#\" onClick=\"javascript:beforeQuickReq();\" class=\"fontblack\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.addmore"));
// The document click handler walks up from the clicked element. When it reaches the account
// drop-down container it does nothing; otherwise it hides a visible drop-down and resets the
// arrow's class. Assigning document.onclick replaces any handler set earlier through that
// property.
out.write("</a></td>\n                                  </tr>\n                                </table></td>\n                            </tr>\n                          </table></td>\n                      </tr>\n\t\t\t\t\t</form>\n<script>\ndocument.QuickCreateForm.reqName.setAttribute(\"autocomplete\",\"off\");\n</script>\n<script>\n\n\tdocument.onclick = function (e) \n\t{\n\t\te = e || event\n\t\tvar target = e.target || e.srcElement\n\t\tvar box = document.getElementById(\"showacDropdownquickreq\");\n\t\tdo \n\t\t{\n\t\t\tif (box == target) \n\t\t\t{\n\t\t\t\t// Click occured inside the box, do nothing.\n\t\t\t\treturn\n\t\t\t}\n\t\t\ttarget = target.parentNode\n\t\t} \n\t\twhile (target)\n\t\tvar elementarrow = document.getElementById(\"custarrowpull\");\n\t\tif(box.style.visibility == 'visible')\n\t\t{\t\t\n\t\t\teval(\"box.style.visibility = 'hidden';\");\n\t\t\telementarrow.className= \"combo_arrow\";\t\t\n\t\t}\n\t\t// Click was outside the box, hide it.\n\t}\n</script>\n                    </table>\n                  </div></td>\n              </tr>\n            </table>\n");
} 
out.write('\n');
out.write("\n\t    \t<!--End quick create-->\n\t\t\t");
}
out.write("\n            <br> \n            <!--Start Search Box -->\n\t \t");
out.write('\n');
out.write('\n');

	// The search box is left out for sessions whose roleName list contains SCPSalesRep; a missing
	// list shows it.
	List roleNameSearch = (List)session.getAttribute("roleName");
	if(roleNameSearch == null || ! roleNameSearch.contains("SCPSalesRep"))
	{

out.write('\n');
out.write('\n');

	ResourceBundle sbnd = ResourcesUtil.getInstance().getResourceBundle(request);

// setSelectedValue blocks an empty search with an alert. When the module selector exists, it
// copies the visible text of the chosen option into the hidden selectName field before the submit
// goes ahead.
out.write("\n<SCRIPT language=JavaScript src=\"/scripts/validation.js\"></SCRIPT>\n<script language=\"javascript\">\nfunction setSelectedValue()\n{\n\tif(isEmpty(document.SearchNForm.searchText.value))\n\t{\n\t\talert(\"");
out.print(sbnd.getString("sdp.solutions.header.search.jserror"));
out.write("\");\n\t\tdocument.SearchNForm.searchText.focus();\n\t\treturn false;\n\t}\n\tvar x=document.getElementById(\"selectedID\");\n\tif(x != null)\n\t{\n\t\tdocument.SearchNForm.selectName.value = x.options[x.selectedIndex].text;\n\t\tvar y=document.getElementById(\"requesterKey\").value;\n\t\t/*if(document.SearchNForm.selectName.value == y)\n\t\t{\n\t\t\tNewWindow('RequesterDef.do?pop=true&forwardedFrom='+encodeURIComponent(document.SearchNForm.searchText.value),'searchuser','700','500','yes','center');\n\t\t\treturn false;\n\t\t}*/\n\t}\n\treturn true;\t\n}\n</script>\n");

      //  html:form action="SearchN.do" onsubmit="return setSelectedValue()"
      FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_onsubmit_action.get(FormTag.class);
      // The search form posts to SearchN.do, and the result of its onsubmit handler decides
      // whether the browser submits.
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setAction("SearchN.do");
      _jspx_th_html_form_0.setOnsubmit("return setSelectedValue()");
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
        do {
out.write("\n <table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n  <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n  <td colspan=\"2\">\n  <b class=\"ptop\">\n  <b class=\"cb1 DashboardTableColor\"> </b>\n  <b class=\"cb2 DashboardTableColor\"> </b>\n  <b class=\"cb3 DashboardTableColor\"> </b>\n  <b class=\"cb4 DashboardTableColor\"> </b>\n  </b>\n  </td>\n  </tr>\n  <tr class=\"DashboardTableColor portlettr\"> \n  <td><a href=\"javascript:toggleSwipe('search');\" class=\"leftnavheading\">");
out.print(sbnd.getString("sdp.leftpanel.search.title"));
out.write("</a></td>\n  <td width=\"15\" align=\"right\" valign=\"top\"><a href=\"javascript:toggleSwipe('search');\" ><img src=\"/images/actionitems_expand.gif\" hspace=\"1\" vspace=\"0\" border=\"0\" id=\"bulletsearch\"></a></td>\n  </tr>\n  </table></td>\n  </tr>\n  <tr> \n  <td align=\"center\" class=\"RightItemBorder\"><div id=\"search\"> \n  <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n  ");
          //  logic:present name="userType" scope="session"
          PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_1.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_1.setName("userType");
          _jspx_th_logic_present_1.setScope("session");
          int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
          if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
            do {
              out.write('\n');
              out.write(' ');
              out.write(' ');
              //  logic:equal name="userType" scope="session" value="Technician"
              EqualTag _jspx_th_logic_equal_1 = (EqualTag) _jspx_tagPool_logic_equal_value_scope_name.get(EqualTag.class);
              _jspx_th_logic_equal_1.setPageContext(_jspx_page_context);
              _jspx_th_logic_equal_1.setParent(_jspx_th_logic_present_1);
              _jspx_th_logic_equal_1.setName("userType");
              _jspx_th_logic_equal_1.setScope("session");
              _jspx_th_logic_equal_1.setValue("Technician");
              int _jspx_eval_logic_equal_1 = _jspx_th_logic_equal_1.doStartTag();
              if (_jspx_eval_logic_equal_1 != Tag.SKIP_BODY) {
                do {
out.write("\n  <tr> \n\t  <td class=\"fontBlack\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t      <tr>\n<td nowrap class=\"fontBlack\">");
out.print(sbnd.getString("sdp.leftpanel.search.searchmodule"));
out.write(" : &nbsp;</td>\t\t\t\t\n                            <td align=\"right\"> \n\t\t\t\t\t\t\t  ");

	// temp holds the tab name, which is compared below with localized labels to preselect the
	// matching module.
	String temp = (String)request.getAttribute("tabName");
	System.out.println(" searchModule " + temp);
	System.out.println(" locale &&&&& " + request.getLocale());

out.write("\n\t\t\t\t\t\t\t  ");
if (_jspx_meth_html_hidden_0(_jspx_th_logic_equal_1, _jspx_page_context))
				return;
out.write("\n\t\t\t\t\t\t\t  <select id=\"selectedID\" name=\"selectedName\" class=\"formStyle\" style=\"width:120\" >\n\t\t\t\t\t\t\t  ");

	SDAuthorizationUtil searchUtil = SDAuthorizationUtil.getInstance();
	// Module options depend on permissions and on the tab. Requests needs ViewRequests and is
	// preselected on the Requests or Reports tab. Accounts and Requester need a technician with
	// ViewAccounts. Solutions needs ViewSolutions, and the system log option is for technicians.
	// Matching compares against sbnd strings, so a tabName in another language preselects nothing.
	// Example: a tabName equal to the reports label preselects Requests.
	if(searchUtil.isUserPermitted(request, "ViewRequests"))
	{
		if(temp != null && (temp.equals(sbnd.getString("sdp.header.requests")) || temp.equals(sbnd.getString("sdp.header.reports"))))
		{

out.write("\n                                 <option selected>");
out.print(sbnd.getString("sdp.header.requests"));
out.write("</option>\n\t\t\t\t\t\t\t\t");

		}
		else
		{

out.write("\n                                 <option>");
out.print(sbnd.getString("sdp.header.requests"));
out.write("</option>\n\t\t\t\t\t\t\t\t");

		}
	}
	// The enclosing logic tags already required userType to be present and equal to Technician, so
	// this equals call does not meet null here.
	if(session.getAttribute("userType").equals("Technician") && searchUtil.isUserPermitted(request, "ViewAccounts"))
	{
		if(temp != null && temp.equals(sbnd.getString("sdp.header.accounts")))
		{

out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option selected>");
out.print(sbnd.getString("sdp.header.accounts"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");

		}
		else
		{

out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option>");
out.print(sbnd.getString("sdp.header.accounts"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");

		}
		// The Requester option is preselected when tabName equals the requester label; the hidden
		// requesterKey input below carries the same label for setSelectedValue.
		if(temp != null && temp.equals(sbnd.getString("sdp.header.requester")))
		{

out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option selected>");
out.print(sbnd.getString("sdp.header.requester"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");

		}
		else
		{

out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option>");
out.print(sbnd.getString("sdp.header.requester"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");

		}
	}
	if(searchUtil.isUserPermitted(request, "ViewSolutions"))
	{
		if(temp != null && temp.equals(sbnd.getString("sdp.header.solutions")))
		{

out.write("\n                                 <option selected>");
out.print(sbnd.getString("sdp.header.solutions"));
out.write("</option>\n\t\t\t\t\t\t\t\t");

		}
		else
		{

out.write("\n                                 <option>");
out.print(sbnd.getString("sdp.header.solutions"));
out.write("</option>\n\t\t\t\t\t\t\t\t");

		}
	}
	// The option text comes from sdp.header.systemlog, but preselection compares tabName with
	// sdp.header.support.
	if(session.getAttribute("userType").equals("Technician"))
	{
		if(temp != null && temp.equals(sbnd.getString("sdp.header.support")))
		{

out.write("\n                                 <option selected>");
out.print(sbnd.getString("sdp.header.systemlog"));
out.write("</option>\n\t\t\t\t\t\t\t\t");

		}
		else
		{

out.write("\n                                 <option>");
out.print(sbnd.getString("sdp.header.systemlog"));
out.write("</option>\n\t\t\t\t\t\t\t\t");

		}
	}

out.write("\n                              </select>\n\t\t\t\t\t\t\t</td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\t\t");
                } while (_jspx_th_logic_equal_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
              }
              if (_jspx_th_logic_equal_1.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_logic_equal_value_scope_name.reuse(_jspx_th_logic_equal_1);
              out.write('\n');
              out.write('\t');
              out.write('\t');
            } while (_jspx_th_logic_present_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          }
          if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
out.write("\n                    <tr> \n                      <td class=\"fontBlack\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t");
          //  logic:present name="userType" scope="session"
          PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_2.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_2.setName("userType");
          _jspx_th_logic_present_2.setScope("session");
          int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
          if (_jspx_eval_logic_present_2 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t\t");
              //  logic:equal name="userType" scope="session" value="Technician"
              EqualTag _jspx_th_logic_equal_2 = (EqualTag) _jspx_tagPool_logic_equal_value_scope_name.get(EqualTag.class);
              _jspx_th_logic_equal_2.setPageContext(_jspx_page_context);
              _jspx_th_logic_equal_2.setParent(_jspx_th_logic_present_2);
              _jspx_th_logic_equal_2.setName("userType");
              _jspx_th_logic_equal_2.setScope("session");
              _jspx_th_logic_equal_2.setValue("Technician");
              int _jspx_eval_logic_equal_2 = _jspx_th_logic_equal_2.doStartTag();
              if (_jspx_eval_logic_equal_2 != Tag.SKIP_BODY) {
                do {
out.write("\n                          <tr> \n                             <td colspan=\"2\" class=\"fontBlack\">");
out.print(sbnd.getString("sdp.leftpanel.search.keyword"));
out.write("</td>\n                          </tr>\n\t\t\t");
                } while (_jspx_th_logic_equal_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
              }
              if (_jspx_th_logic_equal_2.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_logic_equal_value_scope_name.reuse(_jspx_th_logic_equal_2);
              out.write("\n\t\t\t");
              //  logic:equal name="userType" scope="session" value="Requester"
              EqualTag _jspx_th_logic_equal_3 = (EqualTag) _jspx_tagPool_logic_equal_value_scope_name.get(EqualTag.class);
              _jspx_th_logic_equal_3.setPageContext(_jspx_page_context);
              _jspx_th_logic_equal_3.setParent(_jspx_th_logic_present_2);
              _jspx_th_logic_equal_3.setName("userType");
              _jspx_th_logic_equal_3.setScope("session");
              _jspx_th_logic_equal_3.setValue("Requester");
              int _jspx_eval_logic_equal_3 = _jspx_th_logic_equal_3.doStartTag();
              if (_jspx_eval_logic_equal_3 != Tag.SKIP_BODY) {
                do {
// Requesters see a description instead of the module selector.
out.write("\n                          <tr> \n                             <td colspan=\"2\" class=\"fontBlack\">");
out.print(sbnd.getString("sdp.selfservice.search.description"));
out.write("\n\t\t\t\t");
                  //  html:hidden property="selectName"
                  HiddenTag _jspx_th_html_hidden_1 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
                  _jspx_th_html_hidden_1.setPageContext(_jspx_page_context);
                  _jspx_th_html_hidden_1.setParent(_jspx_th_logic_equal_3);
                  _jspx_th_html_hidden_1.setProperty("selectName");
                  // The hidden selectName for requesters is fixed to the localized solutions
                  // label, the same text the technician selector shows for Solutions.
                  _jspx_th_html_hidden_1.setValue(sbnd.getString("sdp.header.solutions"));
                  _jspx_th_html_hidden_1.doStartTag();
                  if (_jspx_th_html_hidden_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_1);
out.write("\n\t\t\t    </td>\n                          </tr>\n\t\t\t");
                } while (_jspx_th_logic_equal_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
              }
              if (_jspx_th_logic_equal_3.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_logic_equal_value_scope_name.reuse(_jspx_th_logic_equal_3);
              out.write("\n\t\t\t");
            } while (_jspx_th_logic_present_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          }
          if (_jspx_th_logic_present_2.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
out.write("\n                          <tr> \n                            <td class=\"fontBlack\">\n \t\t\t\t\t\t<input type=\"hidden\" value=\"");
out.print(sbnd.getString("sdp.header.requester"));
out.write("\" id=\"requesterKey\">\n\t\t\t\t\t\t\t");
if (_jspx_meth_html_text_0(_jspx_th_html_form_0, _jspx_page_context))
				return;
out.write(" \n                            </td>\n                            <td align=\"right\" class=\"fontBlack\">\n \t\t\t\t\t\t\t");
          //  html:submit property="submitbutton"
          SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_titleKey_styleClass_style_property.get(SubmitTag.class);
          // The Go button's label comes from its body. When doStartTag asks for a buffered body,
          // pushBody swaps out for a BodyContent that collects the printed label, and popBody must
          // restore the page writer before anything else is written. With EVAL_BODY_INCLUDE the
          // label goes straight to the page.
          _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
          _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
          _jspx_th_html_submit_0.setProperty("submitbutton");
          _jspx_th_html_submit_0.setStyle("width:30");
          _jspx_th_html_submit_0.setStyleClass("formStylebutton");
          _jspx_th_html_submit_0.setTitleKey("sdp.leftpanel.search.go");
          int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
          if (_jspx_eval_html_submit_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
              // Until popBody runs, out is the BodyContent, so any write in between ends up in the
              // button body and not in the page.
              out = _jspx_page_context.pushBody();
              _jspx_th_html_submit_0.setBodyContent((BodyContent) out);
              _jspx_th_html_submit_0.doInitBody();
            }
            do {
              out.print(sbnd.getString("sdp.leftpanel.search.go"));
            } while (_jspx_th_html_submit_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_submit_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_html_submit_titleKey_styleClass_style_property.reuse(_jspx_th_html_submit_0);
out.write("\n\t\t\t\t\t\t\t</td>\n                          </tr>\n                        </table></td>\n                    </tr>\n                  </table>\n\t\t</div></td>\n              </tr>\n            </table>\n\t\t\t");
        } while (_jspx_th_html_form_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_html_form_onsubmit_action.reuse(_jspx_th_html_form_0);
out.write("\n<br>\n");
	}
out.write('\n');
out.write("\n\n\n\n\n\n\n\n\t\t\t<table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr> \n                <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr>\n\t\t    <td colspan=\"2\">\n\t\t    <b class=\"ptop\">\n\t\t\t\t<b class=\"cb1 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb2 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb3 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb4 DashboardTableColor\"> </b>\n\t\t\t\t</b>\n                </td>\n                \n                </tr>\n                     <tr class=\"DashboardTableColor portlettr\"> \n                            <td><a href=\"javascript:toggleSwipe('recentitems');\" class=\"leftnavheading\">");
if (_jspx_meth_bean_message_2(_jspx_page_context))
				return;
out.write(" </a></td>\n                            <td width=\"15\" align=\"right\" valign=\"top\"><a href=\"javascript:toggleSwipe('recentitems');\" ><img src=\"/images/actionitems_expand.gif\" hspace=\"1\" vspace=\"0\" border=\"0\" id=\"bulletrecentitems\"></a></td>\n                          </tr>\n                        </td>\n                    </tr>\n                  </table></td>\n              </tr>\n              <tr> \n                <td align=\"center\" valign=\"top\" class=\"RightItemBorder\"><div id=\"recentitems\"> \n                    <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n\t\t\t\t\t");


// Recent items for the user are read as one DataObject; null or empty shows the no-items message
// instead.
DataObject riDO = ServiceDeskUtil.getInstance().getAllRecentItems((Long)session.getAttribute("userID"),request);
new StringUtil();

if(riDO != null && !riDO.isEmpty())
{
	Iterator itRecI = riDO.getRows("RecentItems");
	// count starts at 1 and rises once per row written, so at most ten rows appear. Example:
	// fifteen stored rows give ten entries, and three rows give three.
	for(int count =1;itRecI.hasNext() && (count  <= 10) ; )
	{
		Row rowRecI = (Row)itRecI.next();
		String itemUrl = (String)rowRecI.get("URL");
		String itemStrh = (String)rowRecI.get("DISPLAYSTR");
		// DISPLAYSTR goes through getUnHTMLTrimmedString with a limit of 500 for the icon title,
		// and that result goes through it again with 25 for the link text.
		String itemStr = StringUtil.getInstance().getUnHTMLTrimmedString(itemStrh,500) ;
		String itemDisStr = StringUtil.getInstance().getUnHTMLTrimmedString(itemStr,25) ;
		// A display string containing PurchaseOrder is replaced by the localized purchase heading,
		// a space, and everything from index 14 on. Example: "PurchaseOrder #42" gives the heading
		// followed by "#42", because "PurchaseOrder " is 14 characters.
		if(itemDisStr!=null&&itemDisStr.indexOf("PurchaseOrder")!=-1){
			int i = itemDisStr.indexOf("PurchaseOrder");
			if(i>-1){
				itemDisStr = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.addNew.view.topHead")+" "+itemDisStr.substring(14,itemDisStr.length());   
			}
		}
		String moduleNRec = (String)rowRecI.get("MODULENAME");
		
		String imageName = null;
		
		// The first three checks stand alone, and the checks from Contact onward form one if-else
		// chain. A module name that matches none leaves imageName null, which out.print writes as
		// the text null.
		if(moduleNRec.equals("Request"))
			imageName = "/images/ri_request_icon.gif";
		if(moduleNRec.equals("Account"))
			imageName = "/images/ri_account_icon.gif";
		if(moduleNRec.equals("SubAccount"))
			imageName = "/images/ri_subaccount_icon.gif";
		if(moduleNRec.equals("Contact"))
			imageName = "/images/ri_requester_icon.gif";
		else if(moduleNRec.equals("PurchaseOrder"))
			imageName = "/images/ri_purchase_icon.gif";
		else if(moduleNRec.equals("Contract"))
			imageName = "/images/ri_contracts_icon.gif";
		else if(moduleNRec.equals("ServiceContract"))
			imageName = "/images/contracticon_ri.gif";
		else if(moduleNRec.equals("Asset"))
			imageName = "/images/ri_asset_icon.gif";
		else if(moduleNRec.equals("Workstation"))
			imageName = "/images/ri_workstation_icon.gif";
		else if(moduleNRec.equals("Report"))
			imageName = "/images/ri_reports_icon.gif";
		else if(moduleNRec.equals("Solution"))
			imageName = "/images/ri_solution_icon.gif";

		
		count++;
		
out.write("\n                    <tr> \n\t\t\t\t\t  <td width=\"8\" nowrap class=\"fontBlack\"><img src=\"");
out.print(imageName);
out.write("\" title=\"");
// The four values taken from the stored row go through escapeHtml before they enter attribute and
// element text; imageName comes from the fixed list above.
out.print(escapeHtml(itemStr));
out.write("\" width=\"16\" height=\"16\" hspace=\"0\" vspace=\"0\"></td>\n\t\t\t\t\t  <td><a href=\"");
out.print(escapeHtml(itemUrl));
out.write("\" class=\"FontBlackLink\" title=\"");
out.print(escapeHtml(itemDisStr));
out.write("\" style=\"width:100%\" >");
out.print(escapeHtml(itemDisStr));
out.write("</a></td>\n                    </tr>\n\t\t\t\t\t");


	}
}else{

out.write("\n                    <tr> \n                      <td nowrap class=\"fontBlack\">&gt;</td>\n                      <td width=\"164\" nowrap class=\"FontBlack\">");
if (_jspx_meth_bean_message_3(_jspx_page_context))
				return;
out.write("</td>\n                    </tr>\n\t\t\t\t\t");

}


out.write("\n                    </table>\n                  </div></td>\n              </tr>\n            </table>\n");
out.write('\n');
out.write("\n            <!--End Search Box-->\n            <br> \n            <!-- End Left navigation boxes-->\n          </td>\n          <td align=\"left\" valign=\"top\"><img src=\"/images/centreshadow.gif\" width=\"8\" height=\"362\"></td>\n          <td width=\"86%\" align=\"left\" valign=\"top\" class=\"padding4\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr> \n                <td align=\"left\" valign=\"top\"> \n                  <!--Start Tracebar-->\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr> \n                      <td height=\"30\" class=\"fontBlack\"><a href=\"SolutionsHome.do\" class=\"fontBlack\">");
out.print(bnd.getString("sdp.header.solutions"));
out.write("</a>&nbsp;&gt;&nbsp;<a href=\"TopicListView.do\" class=\"fontBlack\">");
out.print(bnd.getString("sdp.solutions.header.managetopics"));
out.write("</a>&nbsp;&gt;&nbsp;<span class=\"fontBlackBold\">");
out.print(bnd.getString("sdp.solutions.header.managetopics.renametopic"));
out.write("</span> </td>\n                      <td align=\"right\" valign=\"middle\" class=\"fontBlack\">&lt;&lt; \n                        <a href=\"javascript:history.go(-1)\" class=\"fontBlack\"> \n                        ");
out.print(bnd.getString("sdp.common.back"));
out.write("</a>&nbsp;&nbsp;</td>\n                    </tr>\n                  </table>\n                  <!--End Tracebar-->\n                </td>\n              </tr>\n\t\t\t");
 // ADDOPERATION decides whether session messages outlive this page. When it is null, each
 // session-scope message is removed after being written, so it shows once. When it is set, the
 // message stays in the session for the next page.
 String addOperation = (String)request.getAttribute("ADDOPERATION"); 
out.write("\n<!-- For success message - start -->\n");
out.write('\n');

      //  logic:present scope="session" name="operation_success"
      PresentTag _jspx_th_logic_present_3 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      // Each message kind (success, failed, info, warning) is checked twice, once in the session
      // and once in the request, and both can show on the same page. Request-scope messages last
      // only for this request and are not removed here.
      _jspx_th_logic_present_3.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_3.setParent(null);
      _jspx_th_logic_present_3.setScope("session");
      _jspx_th_logic_present_3.setName("operation_success");
      int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
      if (_jspx_eval_logic_present_3 != Tag.SKIP_BODY) {
        do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getSession().getAttribute("operation_success") );
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

		if(addOperation == null)
		{
			System.out.println("in opearional status session. removing operation_success");
			// The removal happens after the value was printed, so the text still appears on this
			// page.
			request.getSession().removeAttribute("operation_success");
		}
		
out.write('\n');
        } while (_jspx_th_logic_present_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_3.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
out.write('\n');
out.write('\n');

      //  logic:present scope="request" name="operation_success"
      PresentTag _jspx_th_logic_present_4 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_4.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_4.setParent(null);
      _jspx_th_logic_present_4.setScope("request");
      _jspx_th_logic_present_4.setName("operation_success");
      int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
      if (_jspx_eval_logic_present_4 != Tag.SKIP_BODY) {
        do {
out.write('\n');
out.write('\t');
out.write('\t');
// A request-scope success with REFRESH_ENABLED also writes a script that sends the browser to
// /WOListView.do, so the message is visible only until that navigation.
if(request.getAttribute("REFRESH_ENABLED") != null)
		{
out.write("\n\t\t\t<script> window.location.href=\"/WOListView.do\"; </script>\n\t\t");
}
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getAttribute("operation_success") );
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
        } while (_jspx_th_logic_present_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_4.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
out.write('\n');

      //  logic:present scope="session" name="operation_failed"
      PresentTag _jspx_th_logic_present_5 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_5.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_5.setParent(null);
      _jspx_th_logic_present_5.setScope("session");
      _jspx_th_logic_present_5.setName("operation_failed");
      int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
      if (_jspx_eval_logic_present_5 != Tag.SKIP_BODY) {
        do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getSession().getAttribute("operation_failed") );
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

		if(addOperation == null)
		{
			request.getSession().removeAttribute("operation_failed");
		}
		
out.write('\n');
        } while (_jspx_th_logic_present_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_5.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
out.write('\n');
out.write('\n');

      //  logic:present scope="request" name="operation_failed"
      PresentTag _jspx_th_logic_present_6 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_6.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_6.setParent(null);
      _jspx_th_logic_present_6.setScope("request");
      _jspx_th_logic_present_6.setName("operation_failed");
      int _jspx_eval_logic_present_6 = _jspx_th_logic_present_6.doStartTag();
      if (_jspx_eval_logic_present_6 != Tag.SKIP_BODY) {
        do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getAttribute("operation_failed") );
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
        } while (_jspx_th_logic_present_6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_6.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_6);
out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
out.write('\n');

      //  logic:present scope="session" name="operation_info"
      PresentTag _jspx_th_logic_present_7 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_7.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_7.setParent(null);
      _jspx_th_logic_present_7.setScope("session");
      _jspx_th_logic_present_7.setName("operation_info");
      int _jspx_eval_logic_present_7 = _jspx_th_logic_present_7.doStartTag();
      if (_jspx_eval_logic_present_7 != Tag.SKIP_BODY) {
        do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getSession().getAttribute("operation_info") );
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

		if(addOperation == null)
		{
			request.getSession().removeAttribute("operation_info");
		}
		
out.write('\n');
        } while (_jspx_th_logic_present_7.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_7.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_7);
out.write('\n');
out.write('\n');

      //  logic:present scope="request" name="operation_info"
      PresentTag _jspx_th_logic_present_8 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_8.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_8.setParent(null);
      _jspx_th_logic_present_8.setScope("request");
      _jspx_th_logic_present_8.setName("operation_info");
      int _jspx_eval_logic_present_8 = _jspx_th_logic_present_8.doStartTag();
      if (_jspx_eval_logic_present_8 != Tag.SKIP_BODY) {
        do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getAttribute("operation_info") );
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
        } while (_jspx_th_logic_present_8.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_8.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_8);
out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
out.write('\n');

      //  logic:present scope="session" name="operation_warning"
      PresentTag _jspx_th_logic_present_9 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_9.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_9.setParent(null);
      _jspx_th_logic_present_9.setScope("session");
      _jspx_th_logic_present_9.setName("operation_warning");
      int _jspx_eval_logic_present_9 = _jspx_th_logic_present_9.doStartTag();
      if (_jspx_eval_logic_present_9 != Tag.SKIP_BODY) {
        do {
out.write("\n    <tr>\n        <td>\n            <div id=\"warning_message_session\"> \n                <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                    <tr> \n                    <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                        <tr class =\" rowOdd\"> \n                            <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                            <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getSession().getAttribute("operation_warning") );
out.write(" </td>\n                        </tr>\n                    </table></td>\n                    <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                    </tr>\n                </table>\n            </div>\n        </td>\n    </tr>\n    ");

		if(addOperation == null)
		{
			request.getSession().removeAttribute("operation_warning");
		}
		
out.write('\n');
        } while (_jspx_th_logic_present_9.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_9.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_9);
out.write('\n');
out.write('\n');

      //  logic:present scope="request" name="operation_warning"
      PresentTag _jspx_th_logic_present_10 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_10.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_10.setParent(null);
      _jspx_th_logic_present_10.setScope("request");
      _jspx_th_logic_present_10.setName("operation_warning");
      int _jspx_eval_logic_present_10 = _jspx_th_logic_present_10.doStartTag();
      if (_jspx_eval_logic_present_10 != Tag.SKIP_BODY) {
        do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"warning_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print( request.getAttribute("operation_warning") );
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
        } while (_jspx_th_logic_present_10.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_logic_present_10.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_10);
out.write("\n<!-- For warning message - end -->\n\n\n");
out.write("\n              <tr> \n                <td align=\"left\" valign=\"top\" class=\"fontBlack\"> \n                  <!--Start Content below tracerbar-->\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr> \n                      <td> \n                        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"whitebgBorder\">\n                          <tr> \n                            <td align=\"left\" valign=\"middle\" class=\"listViewTableHeader tableHead\">");
out.print(bnd.getString("sdp.solutions.header.managetopics.renametopic"));
out.write(" </td>\n                          </tr>\n                          <tr> \n                            <td align=\"left\" valign=\"top\"> \n                              <table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\">\n                                <tr> \n                                  <td align=\"left\" valign=\"top\"> \n\t\t\t\t");

      //  html:form action="/RenameTopic"
      FormTag _jspx_th_html_form_1 = (FormTag) _jspx_tagPool_html_form_action.get(FormTag.class);
      // The rename form posts to /RenameTopic. The Struts form tag finds that action's form bean,
      // whose topicName and topicID properties fill the text field and the hidden field written
      // inside it.
      _jspx_th_html_form_1.setPageContext(_jspx_page_context);
      _jspx_th_html_form_1.setParent(null);
      _jspx_th_html_form_1.setAction("/RenameTopic");
      int _jspx_eval_html_form_1 = _jspx_th_html_form_1.doStartTag();
      if (_jspx_eval_html_form_1 != Tag.SKIP_BODY) {
        do {
out.write("\n                                    <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\">\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\"> \n                                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                                            <tr> \n                                              <td colspan=\"2\" nowrap class=\"fontBigBold\">&nbsp;</td>\n                                            </tr>\n                                            <tr class=\"roweven\"> \n                                              <td colspan=\"2\" nowrap class=\"botborder\"> \n                                                <span class=\"fontBlackBold\">");
out.print(bnd.getString("sdp.solutions.header.managetopics.renametopic"));
out.write("</span></td>\n                                            </tr>\n                                            <tr align=\"left\" valign=\"middle\"> \n                                              <td height=\"30\" nowrap class=\"fontBlack\">");
out.print(bnd.getString("sdp.solutions.newtopic.name"));
out.write(" </td>\n                                              <td nowrap class=\"fontBlack\"><span class=\"fontBlack\"> \n                                                ");
if (_jspx_meth_html_text_1(_jspx_th_html_form_1, _jspx_page_context))
				return;
out.write("\n                                                ");
if (_jspx_meth_html_hidden_2(_jspx_th_html_form_1, _jspx_page_context))
				return;
// The hidden entertopicname input holds the empty-name message that checkTopicName shows.
out.write("\n\n                                                </span></td>\n                                            </tr>\n                                            <tr> \n                                              <td width=\"9%\" nowrap class=\"fontBlack\">&nbsp;</td>\n                                              <td width=\"91%\" align=\"left\" valign=\"top\" nowrap class=\"fontBlack\">&nbsp;</td>\n                                            </tr>\n                                          </table></td>\n                                      </tr>\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"botborder\">&nbsp;</td>\n                                      </tr>\n                                      <tr class=\"rowEven\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\"><table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n                                            <tr> \n \t\t<input type=\"hidden\" value='");
out.print(bnd.getString("sdp.solutions.newtopic.namejserror"));
out.write("' id=\"entertopicname\"> \n                                              <td width=\"70\"> ");
          //  html:submit property="changeTopicNameButton"
          SubmitTag _jspx_th_html_submit_1 = (SubmitTag) _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property_onclick.get(SubmitTag.class);
          // Save returns the result of checkTopicName from onclick, so a false result cancels the
          // submit; its label is the localized save text written through the body.
          _jspx_th_html_submit_1.setPageContext(_jspx_page_context);
          _jspx_th_html_submit_1.setParent(_jspx_th_html_form_1);
          _jspx_th_html_submit_1.setProperty("changeTopicNameButton");
          _jspx_th_html_submit_1.setStyleClass("formStylebuttonAct");
          _jspx_th_html_submit_1.setStyleId("addnew2232");
          _jspx_th_html_submit_1.setStyle("width:50");
          _jspx_th_html_submit_1.setTitleKey("sdp.solutions.header.managetopics.renametopic");
          _jspx_th_html_submit_1.setOnclick("return checkTopicName(this.form)");
          int _jspx_eval_html_submit_1 = _jspx_th_html_submit_1.doStartTag();
          if (_jspx_eval_html_submit_1 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_submit_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_submit_1.setBodyContent((BodyContent) out);
              _jspx_th_html_submit_1.doInitBody();
            }
            do {
              out.print(bnd.getString("sdp.common.save"));
            } while (_jspx_th_html_submit_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            if (_jspx_eval_html_submit_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_submit_1.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property_onclick.reuse(_jspx_th_html_submit_1);
out.write("</td>\n                                              <td align=\"right\"> ");
          //  html:submit property="cancelButton"
          SubmitTag _jspx_th_html_submit_2 = (SubmitTag) _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property.get(SubmitTag.class);
          // Cancel submits the same form without any client check; cancelButton is the property
          // name sent with that submit.
          _jspx_th_html_submit_2.setPageContext(_jspx_page_context);
          _jspx_th_html_submit_2.setParent(_jspx_th_html_form_1);
          _jspx_th_html_submit_2.setProperty("cancelButton");
          _jspx_th_html_submit_2.setStyleClass("formStylebutton");
          _jspx_th_html_submit_2.setStyleId("addnew22322");
          _jspx_th_html_submit_2.setStyle("width:60");
          _jspx_th_html_submit_2.setTitleKey("sdp.common.cancel");
          int _jspx_eval_html_submit_2 = _jspx_th_html_submit_2.doStartTag();
          if (_jspx_eval_html_submit_2 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_submit_2 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_submit_2.setBodyContent((BodyContent) out);
              _jspx_th_html_submit_2.doInitBody();
            }
            do {
              out.print(bnd.getString("sdp.common.cancel"));
            } while (_jspx_th_html_submit_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            if (_jspx_eval_html_submit_2 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_submit_2.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_html_submit_titleKey_styleId_styleClass_style_property.reuse(_jspx_th_html_submit_2);
out.write("</td>\n                                            </tr>\n                                          </table></td>\n                                      </tr>\n                                    </table>\n\t\t\t\t    ");
        } while (_jspx_th_html_form_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      if (_jspx_th_html_form_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_1);
out.write("\t\n\t\t\t\t   </td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                          <tr class=\"fontBlack\"> \n                            <td align=\"left\" valign=\"top\" class=\"headligreenBg\">&nbsp; \n                            </td>\n                          </tr>\n                        </table></td>\n                    </tr>\n                  </table>\n                  <!--End content bolow tracebar-->\n                </td>\n              </tr>\n            </table></td>\n        </tr>\n        <tr> \n          <td bgcolor=\"#ECF3F8\" ><img src=\"/images/spacer.gif\" width=\"220\" height=\"1\"></td>\n          <td align=\"left\" valign=\"top\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"40\"></td>\n          <td align=\"left\" valign=\"top\">&nbsp;</td>\n        </tr>\n      </table> </td>\n  </tr>\n  <tr>\n    <td align=\"center\" valign=\"top\"> \n\t");
out.write("\n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"/images/spacer.gif\" width=1 height=1></td></tr>\n\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"/images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<tr align=center valign=middle> \n");


	// The footer repeats the tab links in key order. Only the label Contract is changed, to
	// Contracts; every other label is shown unchanged.
	Set setF = tabProperty.entrySet();
	Iterator itF = setF.iterator();
	while(itF.hasNext()) {
		Map.Entry entry = (Map.Entry)itF.next();
		String tabN = (String) entry.getKey();
		String tabUrl = (String)entry.getValue();
		if(tabN.equals("Contract"))
		{
			tabN = "Contracts";
		}
		
out.write(" \n\t\t<td width=100><a href=");
out.print(tabUrl );
out.write(" class=fontBlack>");
out.print(tabN);
out.write("</a></td>\n");

	}

out.write("\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n\t<tr><td align=center valign=top>&nbsp;</td></tr>\n\t");
if(SDDataManager.getInstance().isDemoBuild())
	{

out.write("\n\t<tr><td align=center>&nbsp;</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">Customer Support Software</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">");
if (_jspx_meth_bean_message_4(_jspx_page_context))
				return;
out.write(' ');
if (_jspx_meth_bean_message_5(_jspx_page_context))
				return;
out.write("</td></tr>\n\t");
}
out.write("\n</table>\n<br>\n");
out.write("\n    </td>\n  </tr>\n</table>\n</body>\n</html>\n");
} catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other error first points out back at the
      // original writer, since it may still be a pushed BodyContent, clears whatever is still
      // unflushed, and then passes the throwable to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after a normal end, an early return or an error alike, and returns the page context
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the message for sdp.emailcheck.invalidmailjserror at the current writer position,
   * inside the invalidemail hidden input's value. It returns true when the end tag asks to skip
   * the rest of the page, and in that case the handler is not put back into the pool; false tells
   * the caller to continue.
   */
  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.emailcheck.invalidmailjserror");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  /**
   * Same pattern for the quick-create info message that fills the hidden info input.
   */
  private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.leftpanel.quickcreate.info");
    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }

  /**
   * Writes a hidden input for the search form bean's selectName property, without a fixed value,
   * inside the technician module selector; its parent is the logic:equal tag passed in.
   */
  private boolean _jspx_meth_html_hidden_0(JspTag _jspx_th_logic_equal_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_0 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_equal_1);
    _jspx_th_html_hidden_0.setProperty("selectName");
    int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
    if (_jspx_th_html_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_0);
    return false;
  }

  /**
   * Search text field bound to the searchText property of the enclosing search form's bean, styled
   * 140 wide.
   */
  private boolean _jspx_meth_html_text_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_0.setPageContext(_jspx_page_context);
    _jspx_th_html_text_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_0.setProperty("searchText");
    _jspx_th_html_text_0.setStyleClass("formStyle");
    _jspx_th_html_text_0.setStyle("width:140");
    int _jspx_eval_html_text_0 = _jspx_th_html_text_0.doStartTag();
    if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_0);
    return false;
  }

  /**
   * Heading text of the Recent Items box, written inside its toggle link.
   */
  private boolean _jspx_meth_bean_message_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_2 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_2.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_2.setParent(null);
    _jspx_th_bean_message_2.setKey("sdp.leftpanel.recentitems.title");
    int _jspx_eval_bean_message_2 = _jspx_th_bean_message_2.doStartTag();
    if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_2);
    return false;
  }

  /**
   * Message shown in place of the list when the user has no recent items.
   */
  private boolean _jspx_meth_bean_message_3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_3 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_3.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_3.setParent(null);
    _jspx_th_bean_message_3.setKey("sdp.leftpanel.recentitems.message");
    int _jspx_eval_bean_message_3 = _jspx_th_bean_message_3.doStartTag();
    if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_3);
    return false;
  }

  /**
   * Topic name field bound to topicName on the /RenameTopic form bean, so the bean's current value
   * appears in it. This is the field that checkTopicName checks and loadForm focuses.
   */
  private boolean _jspx_meth_html_text_1(JspTag _jspx_th_html_form_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_1 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_1.setPageContext(_jspx_page_context);
    _jspx_th_html_text_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_1);
    _jspx_th_html_text_1.setProperty("topicName");
    _jspx_th_html_text_1.setStyleClass("formStyle");
    _jspx_th_html_text_1.setStyle("width:200");
    int _jspx_eval_html_text_1 = _jspx_th_html_text_1.doStartTag();
    if (_jspx_th_html_text_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_1);
    return false;
  }

  /**
   * Hidden topicID taken from the same form bean, so the topic's ID travels back with the post.
   */
  private boolean _jspx_meth_html_hidden_2(JspTag _jspx_th_html_form_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_2 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_2.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_1);
    _jspx_th_html_hidden_2.setProperty("topicID");
    int _jspx_eval_html_hidden_2 = _jspx_th_html_hidden_2.doStartTag();
    if (_jspx_th_html_hidden_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_2);
    return false;
  }

  private boolean _jspx_meth_bean_message_4(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_4 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_4.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_4.setParent(null);
    _jspx_th_bean_message_4.setKey("sdp.login.copyright2008");
    int _jspx_eval_bean_message_4 = _jspx_th_bean_message_4.doStartTag();
    if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_4);
    return false;
  }

  private boolean _jspx_meth_bean_message_5(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_5 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_5.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_5.setParent(null);
    _jspx_th_bean_message_5.setKey("sdp.login.rights");
    int _jspx_eval_bean_message_5 = _jspx_th_bean_message_5.doStartTag();
    if (_jspx_th_bean_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_5);
    return false;
  }
}
