/*
 * Renders the directory-user settings admin page in one pass of _jspService. The page is written
 * in this order: header and scripts, then a first-visit step that copies the caller's credential
 * into the session and records presence, then tabs and quick-create menus built from the user's
 * authorized maps. After those come setup-wizard navigation, status messages, a form posting to
 * ActiveDirectory.do, a help card read from disk, and a footer. The first-visit step writes
 * userType, userID, loginName and accountID to the session, and every later section reads them.
 * Struts tags borrow handlers from pools that _jspInit creates and _jspDestroy releases.
 */
package org.apache.jsp.setup;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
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
import javax.servlet.jsp.tagext.JspTag;

/**
 * Servlet for the page. The container calls _jspInit once before the first request, _jspService
 * for every request, and _jspDestroy at unload. getDependants reports the included fragments the
 * page was built from, so the JSP runtime can detect when any of them changes.
 */
public final class ADSettings_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Paths of the eight fragments included into this page. The static block fills the list once and
   * getDependants hands it out unchanged. The field is static, so every instance shares the same
   * list.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * Each pool holds reusable handlers for one tag with one fixed set of attributes, so a handler
   * taken from a pool is always configured the same way. A handler is taken with get, configured,
   * run, and returned with reuse only when its end tag did not ask to skip the rest of the page.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_notPresent_scope_name;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_action;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_property_nobody;
  /**
   * The two checkbox pools differ by attribute set. This one serves the enabled sync checkbox that
   * carries an element id. The disabled-variant pool below serves the greyed-out checkbox shown
   * when no users have been imported.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_checkbox_value_styleId_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_styleId_property_nobody;
  /**
   * The text-field pools split the same way. This one serves the editable sync-interval field with
   * id syncDay, and the disabled-variant pool serves its disabled copy, which has no id.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_text_styleId_styleClass_style_size_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_checkbox_value_property_disabled_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_text_styleClass_style_size_property_disabled_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_value_styleClass_style_property_onclick_nobody;
  /**
   * Serves the two message tags written in the demo-build footer.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

  static {
    // The initial capacity matches the eight paths added below, so the vector never has to grow.
    _jspx_dependants = new java.util.Vector(8);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/setup/../jsp/Header.jspf");
    _jspx_dependants.add("/setup/../jsp/../jsp/UserCredentials.jspf");
    _jspx_dependants.add("/setup/../setup/LeftNav.jspf");
    _jspx_dependants.add("/setup/../setup/WizardHeader.jspf");
    _jspx_dependants.add("/setup/../admin/OperationStatus.jspf");
    _jspx_dependants.add("/setup/../setup/Helpcard.jspf");
    _jspx_dependants.add("/setup/../jsp/Footer.jspf");
  }

  /**
   * Returns the static list itself, not a copy, so a caller that changed it would change what
   * every instance reports.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates all twelve pools from the servlet config before the first request. _jspService and the
   * helper methods call get on them without null checks, so none of these assignments may be
   * skipped.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_present_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_notPresent_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_checkbox_value_styleId_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_styleId_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleId_styleClass_style_size_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_checkbox_value_property_disabled_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleClass_style_size_property_disabled_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_value_styleClass_style_property_onclick_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases each pool's cached handlers when the servlet is taken out of service. The pools are
   * not recreated afterwards, so they must not be used after this call.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_logic_notPresent_scope_name.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_hidden_property_nobody.release();
    _jspx_tagPool_html_checkbox_value_styleId_property_nobody.release();
    _jspx_tagPool_html_hidden_value_property_nobody.release();
    _jspx_tagPool_html_hidden_styleId_property_nobody.release();
    _jspx_tagPool_html_text_styleId_styleClass_style_size_property_nobody.release();
    _jspx_tagPool_html_checkbox_value_property_disabled_nobody.release();
    _jspx_tagPool_html_text_styleClass_style_size_property_disabled_nobody.release();
    _jspx_tagPool_html_submit_value_styleClass_style_property_onclick_nobody.release();
    _jspx_tagPool_bean_message_key_nobody.release();
  }

  /**
   * Writes the whole page for one request. Sections run strictly in order because later ones read
   * session attributes that earlier ones set. A missing tabName, a failed page authorization, or
   * any tag asking to skip the page returns at once, and the finally block still releases the page
   * context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Locals start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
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
      // The content type and UTF-8 charset are set before the page context exists, so the writer
      // obtained below encodes in UTF-8. The help card reader near the end assumes the same
      // charset.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments ask for no error page, a session, an 8192-byte buffer and automatic
      // flushing. The buffer size matters for the catch block, which can only discard output that
      // has not been flushed yet. An error after the first 8 KB therefore leaves the already-sent
      // part in the browser.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      // All output goes through out. _jspx_out keeps the same writer so the catch block can clear
      // its buffer.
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
 // One bundle built from this request serves every label lookup on the page, so every label uses
 // the locale resolved for this request.
 SDResourceBundle bnd = new SDResourceBundle(request); 
out.write('\n');
 // The build number is appended as a query string to stylesheet and script URLs. Each new build
 // therefore yields new URLs, and browsers fetch fresh copies instead of reusing cached ones.
 String buildNum = SDDataManager.getInstance().getBuildNumber();
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// The same locale object feeds the stylesheet choice below and, for sessions with a user type,
	// the script bundle call.
	Locale loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink ="/style/style.css";
	// Only the language part is tested, after trimming and ignoring case. A locale of zh_TW picks
	// style_zh.css, while en_US, a null locale, or any other language keeps the default sheet.
	if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh")){
		cssLink ="/style/style_zh.css";
	}

	// Marks that a stylesheet link was written for this request. The header section below writes
	// its own default stylesheet only when this attribute is absent.
	request.setAttribute("CSS_SET", "true");

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink );
out.write('?');
out.print( buildNum);
out.write("\"/>\n");

SDAuthorizationUtil sdpUtil1 = SDAuthorizationUtil.getInstance();
// A session with userType set gets the full script bundle, which receives the context path, the
// build number and the locale string. A session without it, such as one that has not yet passed
// the first-visit step below, gets only the common and validation scripts.
if(request.getSession().getAttribute("userType") != null)
{

out.write("\n<script type=\"text/javascript\" src=\"");
out.print( request.getContextPath() );
out.write("/scripts/IncludeSDPScripts.js?");
out.print(buildNum);
out.write("\"></script>\n<script>includeSDPScripts('");
out.print( request.getContextPath() );
out.write("', true, '");
out.print(buildNum );
out.write("','");
out.print(loc.toString());
out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

}
else
{

out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print( request.getContextPath() );
out.write("/scripts/common.js?");
out.print(buildNum);
out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print( request.getContextPath() );
out.write("/scripts/validation.js?");
out.print(buildNum);
out.write("\"></script>");
}
 String sdUserType = (String) session.getAttribute("userType");
out.write("\n\n\n\n\n\n\n\n\n<html>\n<head>\n<title>");
// The page title is the product name resolved for this request.
out.print( SDDataManager.getInstance().getProductName(request) );
// Inline page scripts. validate runs from the save button's onclick. When the sync box with id
// adsync is checked, it sets the hidden saveADSync field to Save Schedule, and it returns false,
// cancelling the post, if syncDay is not an integer: 3 passes while 3x stops the post.
// validateUserImport refuses to enable single sign-on until the hidden userimported field holds
// true.
out.write("</title>\n<script language='JavaScript' src='/scripts/common.js' type='text/javascript'></script>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\nfunction loadMe()\n{\n\tloadmeadmin();\n\tvar obj = document.getElementById('adauth');\n\t/*var sso = document.getElementById('ssostatus');\n\tif( !obj.checked )\n\t{\n\t\tsso.disabled = true;\n\t}\n\telse\n\t{\n\t\tsso.disabled = false;\n\t}*/\n}\n\n\n\nfunction enableNotify()\n{\n\tvar id = document.getElementById('notify');\n\tif(document.NotificationForm.checkbox.checked)\n\t{\n\t\teval(\"id.style.display = 'block';\");\n\t}\n\telse\n\t{\n\t\teval(\"id.style.display = 'none';\");\n\t}\n}\n\n\n\nfunction checkStatus(obj)\n{\n\tvar sso = document.getElementById('ssostatus');\n\tif( obj.checked )\n\t{\n\t\tsso.disabled = false;\n\t}\n\telse\n\t{\n\t\tsso.disabled = true;\n\t}\n}\nfunction validate()\n{\n    var field = document.getElementById(\"syncDay\");\n    var checkADS = document.getElementById(\"adsync\");\n\n    if(checkADS.checked==true)\n    {\n\n\tdocument.getElementById(\"saveADSync\").value =\"Save Schedule\";\t\n\n    }\n\n    if(checkADS.checked==true && checkinteger(field)==false)\n    {\n        alert(\"Please enter a valid number\");\n        field.focus();\n        return false;\n    }\n}\nfunction validateUserImport()\n{\n    if(document.getElementById(\"ssostatus\").checked)\n    {\n\tvar userimported = false;\n\tif(document.getElementById(\"userimported\").value!=null && document.getElementById(\"userimported\").value=='true' )\n\t{\n\t\tuserimported = true;\n\t\t\n\t}\n\tif(!userimported)\n\t{\n\t\talert(\"Import Users before enabling sso\");\n\t\treturn false;\n\t}\n\t\n\treturn true;\n    }\n  \n}\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"loadMe()\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  ");
out.write('\n');
out.write('\n');


// The top links (about, feedback, license, personalize, help, logout) take their labels from this
// bundle instead of from bnd.
ResourceBundle headerBundle = ResourcesUtil.getInstance().getResourceBundle(request);

// Header scripts. SetStateChange sends an asynchronous GET to ClientUtilServlet with the requested
// state and user id, and processStateChange swaps the States_On and States_Off tables according to
// the reply. isAdvertise sends a request that sets the Advertise setting's value to false, and its
// callback hideNew then hides the promotion.
out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");

// Writes a default stylesheet only when nothing earlier in this request set CSS_SET, so a page
// that already linked its sheet does not get a second one.
if(request.getAttribute("CSS_SET") == null)
{
	ResourcesUtil.getInstance().getLocale(request);
	String cssFile ="/style/style.css";

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssFile);
out.write("?6000\"/>\n");

}

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");

	// A session without userID has not been set up yet, so this block builds it from the caller's
	// credential. It stores name, login, roles, user id and account id, and sets userType to
	// Technician or Requester. It also records the user's presence. Every later section reads
	// these attributes, so this block must run before them.
	if(session.getAttribute("userID")==null)
	{
out.write("\n\t\t");
out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

		System.out.println("Here in index page.... ???");
	
		// Refers to the same session as the page's implicit session variable; the attributes below
		// are set through that variable.
		HttpSession httpSession=request.getSession();
        // Handle to the persistence service used for the personality lookup below. The presence
        // lookup and update further down each fetch the handle again.
        PersistenceRemote persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
		
		DBUtilities dbutil=DBUtilities.getInstance();	
		
		
		// The credential is used without a null check, so this block requires the request to come
		// from an authenticated user. The same credential supplies the login name, user id,
		// account id and roles.
		Credential cred = AuthenticationUtil.getUserCredential() ;
		System.out.println("The credential is "+cred);
	    String loginName = cred.getLoginName();
		long userID = cred.getUserId();

		// The display name is looked up by user id. The login name from the credential is stored
		// separately and is the value shown beside the logout link.
		String userName = ServiceDeskUtil.getInstance().getUserName(new Long(userID));

		long acctID = cred.getAccountId();

		// An AaaUser row keyed only by USER_ID selects the user's SDUser personality. Whether the
		// result includes a HelpDeskCrew table is what decides the user type below.
		Row row=new Row("AaaUser");
		row.set("USER_ID",new Long(userID));
		DataObject userdetails = persistenceRemote.getForPersonality("SDUser",row);
		

		String[] roles = cred.getRoles();
		session.setAttribute("userName",userName);
		session.setAttribute("loginName",loginName);
	    // Roles are stored as a fixed-size List over the credential's array, so code reading
	    // roleName can test membership but cannot add or remove entries.
	    session.setAttribute("roleName",Arrays.asList(roles));
		session.setAttribute("userID",new Long(userID));
		session.setAttribute("accountID",new Long(acctID));
		// containsTable tests only whether the personality result holds a HelpDeskCrew table. The
		// presence of that table alone makes the user a Technician; every other user becomes a
		// Requester.
		if ( userdetails.containsTable("HelpDeskCrew") )
        	session.setAttribute("userType","Technician");
		else
			session.setAttribute("userType","Requester");

	
		// showLogin returns a string. Only the exact text true makes stat true; any other value,
		// such as TRUE or false, stores false as the presence status.
		String loginStatus= ServiceDeskUtil.getInstance().showLogin();
		System.out.println("login status is......"+loginStatus);
	
		boolean stat=true;

		if(loginStatus.equals("true")){
			stat=true;
		}
		else
		{
			stat=false;
		}
		


		// Upserts the user's presence. If a Presence row for this USER_ID exists, its STATUS is
		// overwritten with stat and updated. Otherwise a new row with USER_ID and STATUS is added
		// to the returned data object and inserted. Looking up first avoids inserting a second row
		// for a user who already has one, for example on a new session.
		Criteria ch_crit = new Criteria(new Column("Presence", "USER_ID"), new Long(userID), 0);
		DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",ch_crit);
		if(ch_DO.containsTable("Presence")){
			ch_DO.set("Presence","STATUS",stat);
			ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
		} 
		else
		{
			System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>");
			Row ch_row=new Row("Presence");
			ch_row.set("USER_ID",userID);
			ch_row.set("STATUS",stat);
			ch_DO.addRow(ch_row);
			ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);	

		}
			
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\t');
out.write('\t');

	}

	// utype is dereferenced directly below, so userType must already be in the session, either
	// from an earlier request or from the block above.
	SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();
	// isFirstLogin is read once here and reused by the tab bar, the quick-create strip and the
	// footer.
	String isFirstLogin=(String) session.getAttribute("isFirstLogin");
	String tabName = (String) request.getAttribute("tabName");
	Long accountID = (Long)session.getAttribute("accountID");
	String utype= (String)session.getAttribute("userType");
	// showPeople's answer decides whether Requesters see tabs whose URL contains OnLineTechnician.
	String View_Tab = ServiceDeskUtil.getInstance().showPeople();
	Hashtable RTHash = null;
	
	// Requesters get the template set from templateDefinitionStr and everyone else the set from
	// templateDefinition. RTHash is only checked later for emptiness, to decide whether the New
	// Request dropdown arrow appears.
	if(utype.equals("Requester"))
		RTHash = WorkOrderUtil.getInstance().templateDefinitionStr();
	else
		RTHash = WorkOrderUtil.getInstance().templateDefinition();

		if(tabName == null)
		{
			// tabName is a request attribute set by whatever forwarded here. Without it the page
			// stops after the header scripts: the return ends _jspService, so nothing below,
			// including the form, is written.
			out.println("This page cannot be displayed as the tabName is not set");
			return;
		}
		
		// get the privileges for the user
		if( !sdAuthUtil.checkIfAuthorizedPage(request) )
		{
			// An unauthorized page gets only this message and a back link. Returning here skips
			// the tabs, form and footer, while the finally block still releases the page context.
			out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
			return;
		}
	
		// User is authorized -> get his privileges and render the aunthorized tab and links
		//get the accessible tabs for the user
		TreeMap tabProperty = sdAuthUtil.showTabsForUser(request);
		// showLogo returns UserDefined when a custom header logo is configured. Any other value,
		// including null, keeps the stock logo.
		String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");

// The logged-in user id and the current tab go into hidden inputs for the header scripts, and
// signedIn then runs in the browser as the header loads.
out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
out.print( session.getAttribute("userID") );
out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
out.print( tabName );
out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
out.write("\n <!-- Jordan: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
out.print(bnd.getString("sdp.inventory.wsRtPanel.userDetails"));
out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
 if(logo!= null && logo.equals("UserDefined")){ 
out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 } 
 else
 { 
out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 } 
out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");
// Technician-only links. About is always shown, Feedback unless the build is rebranded, and
// License only when the build is not a demo and the user has the SDAdmin role. A separator cell
// closes the group.
if(session.getAttribute("userType") != null && "Technician".equals(((String)session.getAttribute("userType"))) )
		{
out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.about") );
out.write("</a></td>\n");
 if(!SDDataManager.getInstance().isRebranded()){ 
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.feedback") );
out.write("</a></td>\n");
 } if( !SDDataManager.getInstance().isDemoBuild() && request.isUserInRole("SDAdmin")){
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.license") );
out.write("</a></td>\n");
}
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
 }
// The Advertise row's PARAMVALUE decides the personalize link. With true, technicians get the link
// plus a promotion popup whose Do not show this again button calls isAdvertise, and other user
// types get a plain link. With any other value, non-demo builds get a plain link and demo builds
// get none.
Criteria c1 = new Criteria(new Column("GlobalConfig","CATEGORY"),"Advertise",0);
String multiLanguage = (String) DBUtilities.getInstance().getResultObject("GlobalConfig",c1,"PARAMVALUE");
// Calling equals on the constant means a missing PARAMVALUE counts as not true and takes the
// demo-build branch below. When the value is true but userType is missing, no personalize link is
// written at all.
if("true".equals(multiLanguage)){
	if(session.getAttribute("userType") != null)
	{
		
		if( "Technician".equals(((String)session.getAttribute("userType"))) )
		{
out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.personalize") );
out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.product.example\">www.product.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");
	  					}
		else
		{
out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.personalize") );
out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
}
}
else if( !SDDataManager.getInstance().isDemoBuild() ){
out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.personalize") );
out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
out.write('\n');
// The help link uses the same Technician test as the top links, so requesters get no help link.
if(session.getAttribute("userType") != null && "Technician".equals(((String)session.getAttribute("userType"))) )
		{
		
		// The help link points at a local admin guide when index.html exists under help/adminguide
		// in the server home directory, and at the online documentation otherwise. The file check
		// runs on every technician page view.
		String homepath = System.getProperty("jboss.home.dir");
		File helpFile = new File(homepath + "" + File.separator + "help" + File.separator + "adminguide" + File.separator + "index.html");
		boolean helpExists = helpFile.exists();
		if(helpExists)  {
out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.help") );
out.write("</a></td>\n");
} else {
out.write("\n<td align=\"center\" nowrap><a href=\"http://docs.vendor.example/products/support-center/help.html\" target=\"new\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.help") );
out.write("</a></td>\n");
}
out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.logout") );
out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
// The login name comes from the session attribute written by the first-visit step.
out.print((session.getAttribute("loginName")));
out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
out.print(bnd.getString("sdp.home.status.onlinestatus"));
out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");


// Tabs are written only when isFirstLogin is absent or not true. A first login shows no tab bar,
// no quick-create strip and no footer.
if(isFirstLogin == null || !(isFirstLogin.equals("true")))
{

	// Walks the authorized tabs in the map's iteration order. The first tab gets a start style,
	// the last an end style and the rest a normal style. Each style has a selected variant used
	// for the tab whose key equals tabName. For tabs A, B and C with tabName B, the classes are
	// tabstart, tabnormalselected and tabend.
	Set set = tabProperty.entrySet();
	Iterator it = set.iterator();
	// PAGETYPE starts as OTHER and changes only through the home-tab match inside the loop.
	boolean isFirstTab = true;
	boolean isLastTab = false;
	String PAGETYPE = "OTHER";
	while(it.hasNext()){
		Map.Entry entry = (Map.Entry)it.next();
		// isLastTab turns true on the final entry, because hasNext is checked right after that
		// entry is taken.
		if(!it.hasNext())isLastTab = true;
		String tabN = (String) entry.getKey();
		String tabUrl = (String) entry.getValue();

		// PAGETYPE becomes HOME only when the current tab's URL contains HomePage and the
		// request's viewType attribute is TechSupport. It is written to the hidden PageType field
		// after the loop, where swapLayerInOut reads it to reload the home page after a presence
		// change.
		if(tabN.equals(tabName) && tabUrl != null && tabUrl.contains("HomePage"))
		{
			String HomeViewType = (String)request.getAttribute("viewType");
			if(HomeViewType != null && HomeViewType.equals("TechSupport"))
			{
				PAGETYPE = "HOME";
			}
		}
		if(tabN.equals(tabName))
		{ 
			// The first-tab test comes before the last-tab test, so a map with a single tab gives
			// it the start style, never the end style.
			if(isFirstTab) {
out.write("\n<td   class=\"tabstartselected celllink\" ><a href=\"");
out.print( tabUrl );
out.write('"');
out.write(' ');
out.write('>');
out.print( tabN );
out.write("</a></td>\n");
 isFirstTab = false;
			}
			else if(isLastTab) {
out.write("\n<td  class=\"tabendselected celllink\"><a href=\"");
out.print( tabUrl );
out.write("\"   >");
out.print( tabN );
out.write("</a></td>\n");
}
			else if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype != null && utype.equals("Requester")) {
				if(View_Tab != null && View_Tab.equals("true") ) {
out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
out.print( tabUrl );
out.write('"');
out.write(' ');
out.write('>');
out.print( tabN );
out.write("</a></td>\n");
}
				else
				{
				//	disabled
				}

			}
			else {
out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
out.print( tabUrl );
out.write('"');
out.write(' ');
out.write('>');
out.print( tabN );
out.write("</a></td>\n");
}
		}
		else
		{
			if(isFirstTab) {
out.write("\n<td  class=\"tabstart celllink\"><a href=\"");
out.print( tabUrl );
out.write('"');
out.write(' ');
out.write('>');
out.print( tabN );
out.write("</a></td>\n");
isFirstTab = false;
			}
			else if(isLastTab) {
out.write("\n<td   class=\"tabend celllink\"><a href=\"");
out.print( tabUrl );
out.write("\"  >");
out.print( tabN );
out.write("</a></td>\n");
}
			else if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype != null && utype.equals("Requester")) {
				if(View_Tab != null && View_Tab.equals("true")) {
out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
out.print( tabUrl );
out.write("\"  >");
out.print( tabN );
out.write("</a></td>\n");
}
				else
				{
				//	disabled
				}
			}
			else {
out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
out.print( tabUrl );
out.write("\"  >");
out.print( tabN );
out.write("</a></td>\n");
}

		}			
	}

// Hidden PageType field read by swapLayerInOut. It holds OTHER unless the home rule in the loop
// matched.
out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
out.print( PAGETYPE );
out.write("\">\n");
}
out.write("\n</tr>\n</table></td>\n\n\n");



		
		// Technicians get a presence toggle. Both the States_On and States_Off tables are written,
		// and a script then shows one of them. Each link calls SetStateChange with the opposite of
		// the state its table stands for, together with the session's user id.
		if(session.getAttribute("userType") != null && "Technician".equals(((String)session.getAttribute("userType"))) )
		{	
			// Check if the user is online or offline and render the buttons accordingly
			Criteria Presence_criteria = new Criteria(new Column("Presence", "USER_ID"), session.getAttribute("userID"), 0);		
			Boolean Stat=(Boolean)DBUtilities.getInstance().getResultObject("Presence",Presence_criteria,"STATUS");
			

out.write("\n\n<td align=\"right\" valign=\"top\" width=\"10%\">\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n<td align=\"left\"  nowrap=\"nowrap\">\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_On\">\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('out','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusbarin statusbara\" title=\"");
out.print(bnd.getString("sdp.home.status.onlinestatus"));
out.write("\">\n");
out.print(bnd.getString("sdp.home.status.statusin.in"));
out.write("</a></td>\n<td nowrap=\"nowrap\"  >\n<a href=\"javascript:SetStateChange('out','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusoff statusbara\">\n");
out.print(bnd.getString("sdp.home.status.statusout.out"));
out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_Off\" >\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusoff statusbara\">\n");
out.print(bnd.getString("sdp.home.status.statusin.in"));
out.write("</a></td>\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusred statusbara\" title=\"");
out.print(bnd.getString("sdp.home.status.onlinestatus"));
out.write("\">\n");
out.print(bnd.getString("sdp.home.status.statusout.out"));
out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n");

			// A stored STATUS of true shows States_On. False, or a null result when nothing was
			// found, shows States_Off.
			if(Stat!=null && Stat)
			{
out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");

			}
			else
			{
out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");

			}	
	}
out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

// Links the user may create, keyed by label with the target URL as value. An empty map hides the
// Create New button, but the hidden CreateNew menu below is still written, with no rows.
TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request);
int linkPropsize = newLinkProp.size();

if(isFirstLogin == null || !(isFirstLogin.equals("true")))
{

out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");


// The New Request link needs the CreateRequests role.
boolean canCreate = request.isUserInRole("CreateRequests");
System.out.println("create request privilege is "+canCreate);
if(canCreate) {

out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
out.print(bnd.getString("sdp.header.newrequest"));
out.write("</a></div>\n");

	// Both a null and an empty template set hide the dropdown arrow, which opens the CreateNew_Rt
	// menu built below.
	if(RTHash!=null&&!RTHash.isEmpty()) {
out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate"));
out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");
}
	}

System.out.println("treemap newLinkProp "+newLinkProp+" "+linkPropsize );
// A linkPropsize of zero hides the Create New button and its arrow.
if(linkPropsize > 0)
{

out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
out.print(bnd.getString("sdp.header.createnew") );
out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
out.print(bnd.getString("sdp.header.dropdown.createnew"));
out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");
}
out.write('\n');

	// The Timer span is filled by the browser clock started at the end of this strip.
	out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");

        String ShowTask= ServiceDeskUtil.getInstance().showTask();
	// Because && binds tighter than ||, reminders show for any Technician, matched ignoring case,
	// and for other users only when showTask returned exactly true.
	if(utype.equalsIgnoreCase("Technician") || ShowTask!=null && ShowTask.equals("true"))
	{
	
out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
out.print(bnd.getString("sdp.home.allReminder.reminders"));
out.write("</a></div>\n");

	}

// The browser clock function receives the server's current time in milliseconds at the moment the
// page was rendered.
out.write("\n<script>parent.displayClock(");
out.print(System.currentTimeMillis());
out.write(");</script>\n</div>\n</td>\n</tr>\n");
}
out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

WorkOrderUtil woUtil  = null;
woUtil = WorkOrderUtil.getInstance();
Hashtable woTemplates = null;
// The template set is chosen by user type exactly as RTHash was above, and is fetched again here
// rather than taken from RTHash.
if(utype.equals("Requester"))
	woTemplates = woUtil.templateDefinitionStr();
else
	woTemplates = woUtil.templateDefinition();
// getAsArrayList is given the template set and the name rtArrayListHeader, and the list is then
// read back from the request attribute of that name.
ServiceDeskUtil.getInstance().getAsArrayList(woTemplates,request,"rtArrayListHeader");
ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");
// Each template becomes a link to WorkOrder.do carrying the template id, for example reqTemplate=5
// for id 5. An empty list writes only the menu's frame rows.
for(int h = 0;h < rtArrayListHeader.size();h++)
{
	CommonListForm rtArrayHeader = (CommonListForm)rtArrayListHeader.get(h);

out.write("\n\t<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'newhover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'newhover');\">\n\t<td class=\"centerLeft\" >&nbsp;</td>\n\t<td class=\"center\">\t<a href=\"/WorkOrder.do?reqTemplate=");
out.print(rtArrayHeader.getId());
out.write('"');
out.write('>');
out.print(rtArrayHeader.getName());
out.write("</a></td>\n\t<td class=\"centerRight\">&nbsp;</td>\n\t</tr>\n");

}

out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<div class=hide id=\"CreateNew\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

Set linkSet = newLinkProp.entrySet();
Iterator linkIt = linkSet.iterator();		
String typeOfUser = (String)request.getSession().getAttribute("userType");
String showTask = ServiceDeskUtil.getInstance().showTask();
int linkCount = 0;
// Each authorized link becomes one row of the hidden CreateNew menu, which the Create New button
// shows as a dialog.
while(linkIt.hasNext())
{
		linkCount++;
		
		Map.Entry linkEntry = (Map.Entry)linkIt.next();
		String linkN = (String) linkEntry.getKey();
		String linkUrl = (String) linkEntry.getValue();

out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
out.print( linkUrl );
out.write("\" class=\"fontBlack\">");
out.print( linkN );
out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");

}

out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");


			
out.write("\n\t<!-- Header End -->\n\t</td>\n\t</tr>\n  <tr>\n    <td align=\"left\" valign=\"top\">\n\n<!-- Content Start -->\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n  <tr>\n    <td align=\"left\" valign=\"top\">\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"15\">\n        <tr>\n          <td align=\"left\" valign=\"top\">\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr>\n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"/images/wizard_lefttopcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_toptile.gif\"><img src=\"/images/wizard_toptile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"/images/wizard_righttop.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr>\n                <td align=\"left\" background=\"/images/wizard_lefttile.gif\"><img src=\"/images/wizard_lefttile.gif\" width=\"9\" height=\"9\"></td>\n\n                <td align=\"left\" valign=\"top\">\n");
out.write("                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr align=\"left\" valign=\"top\">\n                      <td>\n                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr>\n                            <!--Start Left nav-->\n                            ");
out.write('\n');
 
// task names the setup screen being shown. It selects the highlighted left-nav entry and the help
// card file below. When it is absent, no entry is highlighted and the help card name ends in null.
String task = request.getParameter("task");
int pbSize=0;//progress Bar cell number
boolean isProductBased = ServiceDeskUtil.getInstance().isProductBased();
// Left-nav entries in display order. Each holds a resource key, a kind (Header or Link) and, for
// links, the forwardTo value that task is compared with.
ArrayList confDet = new ArrayList();
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesksettings","Header",""});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.category","Link","category"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.status","Link","status"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.level","Link","level"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.mode","Link","mode"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.priority","Link","priority"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.defaultvalues","Link","reqDefconfig"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.requestcustomfields","Link","reqUDF"});
confDet.add(new String[]{"sdp.admin.requestformcustomizer.header","Link","reqFormCustom"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.requestpreview","Link","reqPreview"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.closerequestrule","Link","closerequestfilter"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.mailsettings","Link","email"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.notificationrules","Link","notDefconfig"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.rule","Link","rule"});
confDet.add(new String[]{"sdp.admin.leftpanel.general.reqChargeType","Link","requestChargeType"});
confDet.add(new String[]{"sdp.admin.leftpanel.general.timeEntrycustomefields","Link","timeEntryUDF"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesksettings.group","Link","queues"});
confDet.add(new String[]{"sdp.admin.requesttemplate1","Link","RequestTemplate"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.srequest","Link","scheduleReq"});
// Product-based installs insert two queue entries after scheduled requests. That shifts every
// later index by two, and with it the pbcell numbers those entries get.
if(isProductBased)
{
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.queueemail","Link","gpemail"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.queuereply","Link","gpreply"});
}
confDet.add(new String[]{"sdp.admin.leftpanel.accountsettings","Header",""});
confDet.add(new String[]{"sdp.admin.leftpanel.general.industry","Link","industry"});
confDet.add(new String[]{"sdp.admin.leftpanel.assetmgmt.producttype","Link","productType"});
confDet.add(new String[]{"sdp.admin.leftpanel.assetmgmt.product","Link","product"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.productcustomfields","Link","productUDF"});
confDet.add(new String[]{"sdp.admin.leftpanel.users.customercustomfields","Link","customerUDF"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.salescustomfields","Link","salesUDF"});
confDet.add(new String[]{"sdp.admin.leftpanel.general.schedulecsvimport","Link","csvType"});
confDet.add(new String[]{"sdp.admin.leftpanel.general.webportal","Link","webPortal"});
confDet.add(new String[]{"sdp.admin.leftpanel.contractsettings","Header",""});
confDet.add(new String[]{"sdp.admin.leftpanel.general.supportplan","Link","supportPlan"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.contractservices","Link","contractService"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.sla","Link","sla"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.operatinghours","Link","ophours"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.holidays","Link","holidays"});
confDet.add(new String[]{"sdp.admin.leftpanel.userandrelatedsettings","Header",""});
confDet.add(new String[]{"sdp.admin.leftpanel.users.role","Link","role"});
confDet.add(new String[]{"sdp.admin.leftpanel.users.requestercustomfields","Link","requesterUDF"});
confDet.add(new String[]{"sdp.admin.leftpanel.users.technician","Link","technician"});
confDet.add(new String[]{"sdp.admin.leftpanel.users.techniciancustomfields","Link","techUDF"});
confDet.add(new String[]{"sdp.admin.leftpanel.users.accountManager","Link","accountManager"});
confDet.add(new String[]{"sdp.admin.leftpanel.users.activedirectory","Link","activeDirectory"});
confDet.add(new String[]{"sdp.admin.leftpanel.supportcenter.windows","Link","domain"});
confDet.add(new String[]{"sdp.admin.leftpanel.usersurveysettings","Header",""});
confDet.add(new String[]{"sdp.admin.leftpanel.survey.settings","Link","surveyconfig"});
confDet.add(new String[]{"sdp.admin.leftpanel.survey.definesurvey","Link","surveyques"});
confDet.add(new String[]{"sdp.admin.leftpanel.survey.preview","Link","surveyPreview"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.surveyresults","Link","surveyListView"});
confDet.add(new String[]{"sdp.admin.leftpanel.generalsettings","Header",""});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.organization","Link","orgdetails"});
confDet.add(new String[]{"sdp.admin.leftpanel.general.settings","Link","settings"});

out.write("\n<td width=\"10%\" align=\"left\" valign=\"top\">\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");

// Header entries become caption cells. A Link entry matching task becomes a plain active cell plus
// a marker cell whose id is pbcell followed by its index plus one, and pbSize records that number.
// Every other link points to SetUpWizard.do with its forwardTo value. For task=status the match is
// at index 2, so pbSize is 3 and the cell is pbcell3.
for(int cnt=0 ; cnt<confDet.size() ; cnt++)
{
	String linkDet[] =(String[]) confDet.get(cnt);
        String text = bnd.getString(linkDet[0]);

out.write("\n<tr align=\"center\"> \n");
// Every entry defined above is either Header or Link, so each row gets exactly one cell group.
if("Header".equals(linkDet[1])) { 
out.write("\n<td class=\"DashboardTableColor wizlinkshead\" title=\"");
out.print(text);
out.write("\" >");
out.print(text );
out.write("</td>\n");
}
if("Link".equals(linkDet[1])) {
// A null task matches no entry, so pbSize stays 0.
if(task!=null && task.equals(linkDet[2])){
pbSize=cnt+1;
out.write("\n<td class=wizlinksactive title=\"");
out.print(text );
out.write("\">");
out.print(text );
out.write("</td>\n<td id='pbcell");
out.print(cnt+1 );
out.write("' width='9px'>&nbsp;</td>\n");
} else {
out.write("\n<td class=wizlinkson title=\"");
out.print(text );
out.write("\"><a href=\"SetUpWizard.do?forwardTo=");
out.print(linkDet[2]);
out.write('"');
out.write(' ');
out.write('>');
out.print(text);
out.write("</a></td>\n");
} }

out.write("\n</tr>\n");
}

out.write("\n<tr align=\"center\"> \n<td align=\"right\" title=\"uu\"  ><img src=\"/images/spacer.gif\" width=\"1\" height=\"100\"></td>\n</tr>\n</table>\n</td>\n<td width=\"1\" align=\"left\" valign=\"top\" style=\"border-right: 1px solid #CCCCCC;\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n\n");
// The progress-bar script receives pbSize only while the session's showWizard attribute is true.
if(session.getAttribute("showWizard")!=null && ((String)session.getAttribute("showWizard")).equals("true")){ 
out.write("\n<!--\n<script>\nvar curNum = ");
out.print(pbSize);
out.write(";\nvar element = document.getElementById(\"pbcell1\");\nif(element != null) {\n\telement.style.background = \"url(/images/wizard_prog_bg.gif) repeat-y\";\n\tif(curNum>0)\n\t{\n\t\telement.rowSpan = curNum - 1;\n\t}\n}\nvar element = document.getElementById(\"pbcell\" + curNum);\nif(element!=null)\n{\n\telement.style.background = \"url(/images/wizard_prog_pointer.gif) no-repeat center right\";\n}\n</script>-->\n");
 } 
out.write("  \n\n\n");
out.write("\n                            <!--End Left nav-->\n\n                            <td align=\"left\" valign=\"top\" class=\"wizbg\" width=\"99%\">\n                              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                <tr>\n                                  <td width=\"20\" align=\"left\" valign=\"top\"><img src=\"/images/spacer.gif\" width=\"20\" height=\"1\"></td>\n                                  <td align=\"left\" valign=\"top\">\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                              \t\t    <!--Start Header -->\n                                      ");
out.write("\n<tr> \n\t<td width=\"100%\" align=\"left\" valign=\"bottom\" class=\"fontBigBold\">\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t<tr> \n\t\t\t\t<td height=\"35\" align=\"left\" valign=\"bottom\" style=\"font:20px 'Arial black', Arial, Helvetica, Verdana; font-style:italic; font-smoothing:always; font-weight:normal; text-decoration:none; color:#1CA303\"><span style=\"color:#224FAD;\">");
out.print(bnd.getString("sdp.admin.home.wizard.configuration.label"));
out.write("</span>");
out.print(bnd.getString("sdp.admin.home.wizard.label"));
out.write("</td>\n\t\t\t\t<td align=\"right\">\n\t\t\t\t\t<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t\t\t\t\t<form action=\"/SetUpWizard.do\" method=\"POST\">\t\n");

// Wizard state comes from three session attributes. setUpModule is echoed in a hidden field, so
// the post to SetUpWizard.do carries the current step along with the pressed button.
String setUpModule = (String) session.getAttribute("setUpModule"); 	
String showWizard = (String) session.getAttribute("showWizard"); 
String wizardName = (String) session.getAttribute("wizardName");
out.write("\n<input type='hidden' name=\"setUpModule\" value=\"");
out.print(setUpModule);
out.write("\"/>\n<tr> \n\t");

// In wizard mode, Previous is disabled on the category and home modules and enabled for any other
// module or none. Exactly one of the two Previous buttons is written, because the two conditions
// are complements.
if(showWizard!=null && showWizard.equals("true")){
    if(setUpModule!=null && (setUpModule.equals("category")||setUpModule.equals("home")))
	{
out.write("\n\t\t\t<td><input type='submit' disabled=\"true\" name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.admin.home.wizard.previous"));
out.write("\"></td>\n\t\t");
}
    if(setUpModule==null || (!setUpModule.equals("category")&&!setUpModule.equals("home")))
	{
out.write("\n\t\t\t<td><input type='submit' name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.admin.home.wizard.previous"));
out.write("\"></td>\n\t\t\t"); }
	// For the reqFromCustom wizard, Next is disabled on the closerequestfilter module. For any
	// other wizard name, it is disabled on surveyListView and enabled elsewhere.
	if(wizardName!=null && wizardName.equals("reqFromCustom")){	if(wizardName!=null || wizardName.equals("reqFromCustom")){	if(!setUpModule.equals("closerequestfilter")){
out.write("\n\t\t\t\t<td><input type='submit' name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.admin.home.wizard.next"));
out.write("\"></td>\n\t\t\t"); }else{
out.write("\n\t\t\t\t<td><input type='submit' disabled=\"true\" name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.admin.home.wizard.next"));
out.write("\"></td>\n\t\t\t"); } } }else { if(!setUpModule.equals("surveyListView")) {
out.write("\n\t\t\t\t<td><input type='submit' name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.admin.home.wizard.next"));
out.write("\"></td>\n\t\t\t"); }else{
out.write("\n\t\t\t\t<td><input type='submit' disabled=\"true\" name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.admin.home.wizard.next"));
out.write("\"></td>\n\t\t\t\t"); } }
// The Finish button (exitButton) is written in every wizard-mode case.
out.write("\n\t\t<td width=\"80\" align=\"right\"><input type=submit name=\"exitButton\" class=\"formStylebutton\" style=\"width:50;height:20\" title=\"");
out.print(bnd.getString("sdp.admin.home.wizard.finish"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.admin.home.wizard.finish"));
out.write("\"></td>\n\t\t");
 }
 // Outside wizard mode the buttons are replaced by a link back to AdminHome.do.
 if(showWizard==null || !showWizard.equals("true")){
out.write("\n\t\t<td width=\"80\" align=\"right\"> \n\t\t\t<a href=\"AdminHome.do\" class=\"FontBlack\">");
out.print(bnd.getString("sdp.admin.header.home"));
out.write("</a>\n\t\t</td>\n\t\t");
 }
out.write("\n</tr>\n\t\t\t\t\t\t</form>\n\t\t\t\t\t</table>\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n<tr> \n\t<td class=\"botborder\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n</tr>\n");
out.write("\n                                      <!--End Header -->\n\n                                      <tr>\n                                        <td align=\"left\" valign=\"top\">&nbsp;</td>\n                                      </tr>\n\n                                      <tr>\n                                        <td align=\"center\" valign=\"top\">\n                                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n                                            <!--\tShow Operation Status Message Start\t-->\n                                            ");
// A non-null ADDOPERATION request attribute keeps the session-scoped messages below in the session
// after they are shown, so they reach a later page. Without it, each session message is shown once
// and removed.
String addOperation = (String)request.getAttribute("ADDOPERATION");
out.write("\n<!-- For success message - start -->\n");
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_0 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_0.setPageContext(_jspx_page_context);
_jspx_th_logic_present_0.setParent(null);
_jspx_th_logic_present_0.setScope("session");
_jspx_th_logic_present_0.setName("operation_success");
int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
if (_jspx_eval_logic_present_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getSession().getAttribute("operation_success"));
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

	// The session success message is removed after its text was already written above, so it
	// appears once unless ADDOPERATION is set.
	if(addOperation == null)
	{
		System.out.println("in opearional status session. removing operation_success");
		request.getSession().removeAttribute("operation_success");
	}

out.write('\n');
    // The body loop repeats only while doAfterBody asks for another evaluation.
    int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
// SKIP_PAGE from doEndTag ends the service immediately, and the handler is not returned to the
// pool on that path.
if (_jspx_th_logic_present_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
out.write('\n');
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_1 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_1.setPageContext(_jspx_page_context);
_jspx_th_logic_present_1.setParent(null);
_jspx_th_logic_present_1.setScope("request");
_jspx_th_logic_present_1.setName("operation_success");
int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
// Request-scoped messages last only for this request, so unlike the session ones they are never
// removed here.
if (_jspx_eval_logic_present_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write('\n');
out.write('\t');
out.write('\t');
	// With REFRESH_ENABLED set, a success message also sends the browser on to WOListView.do
	// through a script.
	if(request.getAttribute("REFRESH_ENABLED") != null)
	{
out.write("\n\t\t\t<script> window.location.href=\"/WOListView.do\"; </script>\n\t\t");
	}
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getAttribute("operation_success"));
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
    int evalDoAfterBody = _jspx_th_logic_present_1.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_2 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_2.setPageContext(_jspx_page_context);
_jspx_th_logic_present_2.setParent(null);
_jspx_th_logic_present_2.setScope("session");
_jspx_th_logic_present_2.setName("operation_failed");
int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
if (_jspx_eval_logic_present_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getSession().getAttribute("operation_failed"));
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

	// Same one-time removal rule for session error messages.
	if(addOperation == null)
	{
		request.getSession().removeAttribute("operation_failed");
	}

out.write('\n');
    int evalDoAfterBody = _jspx_th_logic_present_2.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
out.write('\n');
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_3 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_3.setPageContext(_jspx_page_context);
_jspx_th_logic_present_3.setParent(null);
_jspx_th_logic_present_3.setScope("request");
_jspx_th_logic_present_3.setName("operation_failed");
int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
if (_jspx_eval_logic_present_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getAttribute("operation_failed"));
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
    int evalDoAfterBody = _jspx_th_logic_present_3.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_4 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_4.setPageContext(_jspx_page_context);
_jspx_th_logic_present_4.setParent(null);
_jspx_th_logic_present_4.setScope("session");
_jspx_th_logic_present_4.setName("operation_info");
int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
if (_jspx_eval_logic_present_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getSession().getAttribute("operation_info"));
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

	// Same one-time removal rule for session info messages.
	if(addOperation == null)
	{
		request.getSession().removeAttribute("operation_info");
	}

out.write('\n');
    int evalDoAfterBody = _jspx_th_logic_present_4.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
out.write('\n');
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_5 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_5.setPageContext(_jspx_page_context);
_jspx_th_logic_present_5.setParent(null);
_jspx_th_logic_present_5.setScope("request");
_jspx_th_logic_present_5.setName("operation_info");
int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
if (_jspx_eval_logic_present_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getAttribute("operation_info"));
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
    int evalDoAfterBody = _jspx_th_logic_present_5.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_6 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_6.setPageContext(_jspx_page_context);
_jspx_th_logic_present_6.setParent(null);
_jspx_th_logic_present_6.setScope("session");
_jspx_th_logic_present_6.setName("operation_warning");
int _jspx_eval_logic_present_6 = _jspx_th_logic_present_6.doStartTag();
if (_jspx_eval_logic_present_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n    <tr>\n        <td>\n            <div id=\"warning_message_session\"> \n                <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                    <tr> \n                    <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                        <tr class =\" rowOdd\"> \n                            <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                            <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getSession().getAttribute("operation_warning"));
out.write(" </td>\n                        </tr>\n                    </table></td>\n                    <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message_session');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                    </tr>\n                </table>\n            </div>\n        </td>\n    </tr>\n    ");

	// Same one-time removal rule for session warning messages.
	if(addOperation == null)
	{
		request.getSession().removeAttribute("operation_warning");
	}

out.write('\n');
    int evalDoAfterBody = _jspx_th_logic_present_6.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_6);
out.write('\n');
out.write('\n');
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_7 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_7.setPageContext(_jspx_page_context);
_jspx_th_logic_present_7.setParent(null);
_jspx_th_logic_present_7.setScope("request");
_jspx_th_logic_present_7.setName("operation_warning");
int _jspx_eval_logic_present_7 = _jspx_th_logic_present_7.doStartTag();
if (_jspx_eval_logic_present_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"warning_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(request.getAttribute("operation_warning"));
out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message');\" class=\"fontBlack\" title='");
out.print(bnd.getString("sdp.home.hide"));
out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
    int evalDoAfterBody = _jspx_th_logic_present_7.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_7);
out.write("\n<!-- For warning message - end -->\n\n\n");
out.write("\n                                            <!--\tShow Operation Status Message End\t-->\n                                          </table>\n                                        </td>\n                                      </tr>\n\n                                      <tr>\n                                        <td align=\"left\" background=\"/images/filterbg.gif\" nowrap=\"nowrap\" valign=\"middle\" class=\"fontBigBold\" style=\"color:#000000\">\n                                        &nbsp;");
out.print(bnd.getString("sdp.admin.users.adsettings"));
out.write("<br> \n                                        </td>\n                                      </tr>\n\n                                      <tr>\n                                        <td align=\"left\" valign=\"top\">\n                                          <!--Start Layer1 : List view layer-->\n\n                                          ");
//  logic:notPresent
org.apache.struts.taglib.logic.NotPresentTag _jspx_th_logic_notPresent_0 = (org.apache.struts.taglib.logic.NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(org.apache.struts.taglib.logic.NotPresentTag.class);
_jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
_jspx_th_logic_notPresent_0.setParent(null);
_jspx_th_logic_notPresent_0.setScope("request");
_jspx_th_logic_notPresent_0.setName("operation_not_supported");
int _jspx_eval_logic_notPresent_0 = _jspx_th_logic_notPresent_0.doStartTag();
if (_jspx_eval_logic_notPresent_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n\n                                            <!-- Start of Form -->\n                                            ");
    //  html:form
    org.apache.struts.taglib.html.FormTag _jspx_th_html_form_0 = (org.apache.struts.taglib.html.FormTag) _jspx_tagPool_html_form_action.get(org.apache.struts.taglib.html.FormTag.class);
    _jspx_th_html_form_0.setPageContext(_jspx_page_context);
    _jspx_th_html_form_0.setParent(_jspx_th_logic_notPresent_0);
    // The form posts to ActiveDirectory.do. The Struts form tag looks up the form bean for that
    // action, and the html tags inside read their values from it.
    _jspx_th_html_form_0.setAction("ActiveDirectory.do");
    int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
    if (_jspx_eval_html_form_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
out.write("\n                                              ");
// Each helper returns true when its tag asked to skip the rest of the page, and the service then
// returns at once.
if (_jspx_meth_html_hidden_0(_jspx_th_html_form_0, _jspx_page_context))
        return;
out.write("\n\n\n\n\t\t\t\t\t\t<!--   strarting new design ------>\n\n<div id=\"adimportOuter\">\n\n<!--import Users Starts here --->\n<div id=\"importUsers\"><span class=\"importSrep\"></span><span id=\"textOff\">\n\n   <!-- ############ Check for Demo Build #################### -->\n                                                          ");
// In a demo build, any login other than administrator gets a link to disableForDemo instead of the
// window that opens ImportADUsers.do.
if(SDDataManager.getInstance().isDemoBuild() && !session.getAttribute("loginName").equals("administrator"))
{
out.write("\n                                                            <a href=\"javascript:disableForDemo()\">\n                                                              ");
out.print(bnd.getString("sdp.admin.setup.adimport.importmessage"));
out.write("\n                                                            </a>\n                                                            ");
}
else
{
out.write("\n                                                            <a href=\"javascript:NewWindow('ImportADUsers.do','ImportADUsers',600,500,'yes','center')\">\n                                                              ");
out.print(bnd.getString("sdp.admin.setup.adimport.importmessage"));
out.write("\n                                                            </a>\n                                                            ");
}
out.write("\n\n\t\t\t\t\t\t     <!-- ###################################################### -->\n</span></div>\n\n<input type=\"hidden\" id=\"userimported\" value=");
// Passes isADImported to validateUserImport in the browser. When the attribute is absent the
// written value is the text null, which does not equal true and so counts as not imported.
out.print(request.getAttribute("isADImported"));
out.write(" >\n\n<!--import Users Ends here --->\n\n\n<!--Active Directory Settings Starts here --->\n\n<div id=\"adSettingsRow\">\n\n<div class=\"adSettingsCaption\"> ");
out.print(bnd.getString("sdp.admin.setup.adimport.settings"));
out.write("</div>\n<div id=\"enableAuth\">\n\n<input type=\"checkbox\" id=\"adauth\" name=\"adauth\" ");
// A plain input, not a Struts tag. It is checked whenever the isADAuthentication request attribute
// exists, whatever its value, and is not filled from the form bean.
out.print(request.getAttribute("isADAuthentication") == null ? "" : "checked");
out.write(" >\n\n<label class=\"pointerhand\" for=\"enabldAD\">&nbsp; ");
out.print(bnd.getString("sdp.admin.setup.ad.enable.text"));
out.write("</label></div>\n<div id=\"adNote\" style=\"display:none1;\"><span class=\"hiliteMsg\"> ");
out.print(bnd.getString("sdp.admin.setup.ad.enable.textmsg"));
out.write(". &nbsp;</span></div>\n\n\n<div>\n ");
        //  logic:present
        org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_8 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
        _jspx_th_logic_present_8.setPageContext(_jspx_page_context);
        // The parent is the form tag, because the present tag sits inside the form body.
        _jspx_th_logic_present_8.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_present_8.setName("isADImported");
        _jspx_th_logic_present_8.setScope("request");
        int _jspx_eval_logic_present_8 = _jspx_th_logic_present_8.doStartTag();
        if (_jspx_eval_logic_present_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
out.write('\n');
out.write(' ');
if (_jspx_meth_html_checkbox_0(_jspx_th_logic_present_8, _jspx_page_context))
        return;
out.write('\n');
out.write(' ');
out.write(' ');
if (_jspx_meth_html_hidden_1(_jspx_th_logic_present_8, _jspx_page_context))
        return;
out.write('\n');
out.write(' ');
if (_jspx_meth_html_hidden_2(_jspx_th_logic_present_8, _jspx_page_context))
        return;
out.write("\n\n<label class=\"pointerhand\" for=\"adauth\">");
out.print(bnd.getString("sdp.admin.setup.ad.import.schedule"));
out.write("</label>\n\n\n<div id=\"notify\" style=\"display:none1; margin-left:30px;\">\n<table id=\"schAD\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\"><tr><td style=\"font:12px arial,verdana,helvetica; color:#000000;\">");
out.print(bnd.getString("sdp.admin.setup.ad.schedule.every"));
out.write("</td><td>\n");
if (_jspx_meth_html_text_0(_jspx_th_logic_present_8, _jspx_page_context))
        return;
out.write(" \n\n</td><td style=\"font:12px arial,verdana,helvetica; color:#000000;\">");
out.print(bnd.getString("sdp.admin.setup.ad.schedule.days"));
out.write("</td></tr></table>\n</div>\n\n ");
            int evalDoAfterBody = _jspx_th_logic_present_8.doAfterBody();
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        if (_jspx_th_logic_present_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_8);
out.write('\n');
out.write(' ');
        //  logic:notPresent
        org.apache.struts.taglib.logic.NotPresentTag _jspx_th_logic_notPresent_1 = (org.apache.struts.taglib.logic.NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(org.apache.struts.taglib.logic.NotPresentTag.class);
        _jspx_th_logic_notPresent_1.setPageContext(_jspx_page_context);
        _jspx_th_logic_notPresent_1.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_notPresent_1.setName("isADImported");
        _jspx_th_logic_notPresent_1.setScope("request");
        int _jspx_eval_logic_notPresent_1 = _jspx_th_logic_notPresent_1.doStartTag();
        if (_jspx_eval_logic_notPresent_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
out.write("\n\n\n\n ");
if (_jspx_meth_html_checkbox_1(_jspx_th_logic_notPresent_1, _jspx_page_context))
        return;
out.write('\n');
out.write(' ');
out.write(' ');
if (_jspx_meth_html_hidden_3(_jspx_th_logic_notPresent_1, _jspx_page_context))
        return;
out.write("\n\n<label class=\"pointerhand\" for=\"adauth\">");
out.print(bnd.getString("sdp.admin.setup.ad.import.schedule"));
out.write("</label>\n\n\n<div id=\"notify\" style=\"display:none1; margin-left:30px;\">\n<table id=\"schAD\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\"><tr><td style=\"font:12px arial,verdana,helvetica; color:#000000;\">");
out.print(bnd.getString("sdp.admin.setup.ad.schedule.every"));
out.write("</td><td>\n");
if (_jspx_meth_html_text_1(_jspx_th_logic_notPresent_1, _jspx_page_context))
        return;
out.write(" \n\n\n</td><td style=\"font:12px arial,verdana,helvetica; color:#000000;\">");
out.print(bnd.getString("sdp.admin.setup.ad.schedule.days"));
out.write("</td></tr></table>\n</div>\n   ");
            int evalDoAfterBody = _jspx_th_logic_notPresent_1.doAfterBody();
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        if (_jspx_th_logic_notPresent_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_1);
out.write("\n\n\n\n</div>\n</div>\n\n<!--Active Directory Settings Ends here --->\n\n\n<!--Submit Button Row Starts Here -->\n\n<div id=\"btnRow\"><!--input type=\"button\" value=\"Save\" class=\"formStylebuttonact\" /-->\n\n<!--Submit Button Row Ends Here -->\n\n");
        //  html:submit
        org.apache.struts.taglib.html.SubmitTag _jspx_th_html_submit_0 = (org.apache.struts.taglib.html.SubmitTag) _jspx_tagPool_html_submit_value_styleClass_style_property_onclick_nobody.get(org.apache.struts.taglib.html.SubmitTag.class);
        _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
        _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
        _jspx_th_html_submit_0.setProperty("save");
        _jspx_th_html_submit_0.setStyleClass("formStylebuttonact");
        _jspx_th_html_submit_0.setStyle("width:auto;");
        _jspx_th_html_submit_0.setOnclick("javascript:return validate()");
        // The button label comes from the form-customizer save key in bnd.
        _jspx_th_html_submit_0.setValue(bnd.getString("sdp.admin.request.formcustom.save"));
        int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
        if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_submit_value_styleClass_style_property_onclick_nobody.reuse(_jspx_th_html_submit_0);
out.write("\n\n</div>\n\n</div>\n\t\t\t\t\t\t\n\n\n\n\n\n\n\n\n\n\n                                               \n                                              <!--End Layer1 : List view layer-->\n                                            ");
        int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
out.write("\n                                            <!-- End of Form -->\n                                          ");
    int evalDoAfterBody = _jspx_th_logic_notPresent_0.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_notPresent_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_0);
out.write("\n\n                                          <!-- In Operation is not supported -->\n                                          ");
//  logic:present
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_9 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_9.setPageContext(_jspx_page_context);
_jspx_th_logic_present_9.setParent(null);
_jspx_th_logic_present_9.setScope("request");
_jspx_th_logic_present_9.setName("operation_not_supported");
int _jspx_eval_logic_present_9 = _jspx_th_logic_present_9.doStartTag();
if (_jspx_eval_logic_present_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  do {
out.write("\n                                            <table width=\"100%\" border=\"0\" cellspacing=\"0\" bordercolor=\"#000000\">\n                                              <tr class=\"rowEven\">\n                                                <td align=\"left\" valign=\"top\" class=\"whitebgBorder\" style=\"padding:10px\">\n                                                  ");

	String errorMessage = (String)request.getAttribute("operation_not_supported");
	out.println(errorMessage);

out.write("\n                                                  <!-- Active Directory Operation is not supported in the Non-Windows installation of ServiceDesk Plus. -->\n                                                </td>\n                                              </tr>\n                                            </table>\n                                          ");
    int evalDoAfterBody = _jspx_th_logic_present_9.doAfterBody();
    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
      break;
  } while (true);
}
if (_jspx_th_logic_present_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_9);
out.write("\n\n                                        </td>\n                                      </tr>\n\n                                      <tr>\n                                        <td>&nbsp;</td>\n                                      </tr>\n\n                                      <tr>\n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      ");
out.write("\n\n\n\n\n                                      <tr>\n                                        <td style=\"padding:10px\"><div id=\"helpcoll\" style=\"display:none\" > \n                                            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                              <tr> \n                                                <td width=\"3%\" background=\"/images/helpcardtile.gif\"><a href=\"#\"><img src=\"/images/helpcardleftcap.gif\" width=\"30\" height=\"27\" border=\"0\"></a></td>\n                                                <td width=\"85%\" align=\"left\" background=\"/images/helpcardtile.gif\" class=\"fontbigbold\" style=\"padding-left:1px\" ><a href=\"javascript:swap2LayerC('helpexp','helpcoll');\" class=\"fontbigbold\" style=\"display:block;width:100%;text-decoration:none\" >");
out.print(bnd.getString("sdp.admin.helpcard"));
out.write("</a></td>\n                                                <td width=\"8%\" align=\"right\" background=\"/images/helpcardtile.gif\" class=\"fontBlack\" ><a href=\"javascript:swap2LayerC('helpexp','helpcoll');\" class=\"fontBlack\"  style=\"display:block;width:100%\" >");
out.print(bnd.getString("sdp.common.show"));
out.write("</a></td>\n                                                <td width=\"4%\" align=\"right\" background=\"/images/helpcardtile.gif\"><a href=\"javascript:swap2LayerC('helpexp','helpcoll');\" style=\"display:block;width:100%\" ><img src=\"/images/helpcardrightcap.gif\" width=\"23\" height=\"27\" border=\"0\"></a></td>\n                                              </tr>\n                                            </table>\n                                          </div>\n                                          <div id=\"helpexp\">\n                                            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                              <tr> \n                                              <td width=\"26\" background=\"/images/helpcardtoptile.gif\"><img src=\"/images/helpcardltcorner.gif\" width=\"26\" height=\"26\"></td>\n                                              <td align=\"right\" background=\"/images/helpcardtoptile.gif\" class=\"fontBlack\"> \n                                                <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
out.write("                                                    <tr>\n                                                      <td width=\"99%\" class=\"fontBigBold\" style=\"padding-left:5px\">");
out.print(bnd.getString("sdp.admin.helpcard"));
out.write("</td>\n                                                      <td nowrap align=\"right\"><a href=\"javascript:swap2LayerC('helpcoll','helpexp');\" style=\"width:200px\" class=\"fontBlack\">");
out.print(bnd.getString("sdp.common.close"));
out.write("<span style=\"text-decoration:none\">&nbsp;&nbsp;[X]</span></a></td>\n                                                  </tr>\n                                                </table>\n                                              </td>\n                                              <td width=\"15\" align=\"right\" valign=\"top\" background=\"/images/helpcardtoptile.gif\"><img src=\"/images/helpcardrtcorner.gif\" width=\"15\" height=\"26\"></td>\n                                            </tr>\n                                            <tr> \n                                              <td background=\"/images/helpcardlefttile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                              <td align=\"left\" valign=\"top\" class=\"fontBlack\" style=\"padding:5px\"><br>\n");


// Builds the help card name from task and the locale string's prefix. For task=activeDirectory and
// locale fr_FR the name is admin_helpcard_activeDirectory_fr.html. For de_DE no prefix matches, so
// it is admin_helpcard_activeDirectory.html, the same as baseFile. A null locale also falls
// through to the plain name.
Locale locale = ResourcesUtil.getInstance().getLocale(request);
String localeStr = null;
if(locale != null){
	localeStr = locale.toString();
}
// baseFile is fixed before any suffix is added, so it always names the English card.
String fileName = "admin_helpcard_"+task;
String baseFile = fileName+".html";//default - eng
// startsWith on the full locale string means zh, zh_CN and zh_TW all pick _zh. The checks run in
// order and stop at the first match.
if(localeStr != null && localeStr.startsWith("zh")){
	fileName+="_zh.html";
}
else if(localeStr != null && localeStr.startsWith("ja")){
	fileName+="_ja.html";
}
else if(localeStr != null && localeStr.startsWith("fr")){
	fileName+="_fr.html";
}
else if(localeStr != null && localeStr.startsWith("es")){
	fileName+="_es.html";
}
else if(localeStr != null && localeStr.startsWith("pt")){
	fileName+="_pt.html";
}
else if(localeStr != null && localeStr.startsWith("iw")){
	fileName+="_iw.html";
}
else if(localeStr != null && localeStr.startsWith("ru")){
	fileName+="_ru.html";
}
else if(localeStr != null && localeStr.startsWith("da")){
	fileName+="_da.html";
}
else if(localeStr != null && localeStr.startsWith("it")){
	fileName+="_it.html";
}
else if(localeStr != null && localeStr.startsWith("sr")){
	fileName+="_sr.html";
}
else if(localeStr != null && localeStr.startsWith("vi")){
	fileName+="_vi.html";
}
else if(localeStr != null && localeStr.startsWith("no")){
	fileName+="_no.html";
}
else if(localeStr != null && localeStr.startsWith("pl")){
	fileName+="_pl.html";
}
else{
	fileName+=".html";
}

// Folder of html files inside the extracted application under the server home directory. It ends
// in a separator, so the file name is appended directly.
String filePath = System.getProperty("jboss.home.dir")+File.separator+"applications"+File.separator+"extracted"+File.separator+"AdventNetSupportCenter.eear"+File.separator+"AdventNetServiceDeskWC.ear"+File.separator+"AdventNetServiceDesk.war"+File.separator+"html"+File.separator;
StringBuffer fileContent = new StringBuffer();
java.io.File file = new java.io.File(filePath+fileName);
// A missing localized card falls back to the English base file.
if(!file.exists()){
	file = new java.io.File(filePath+baseFile);
}
// The file is read only if it exists and its canonical path lies inside the html folder. A task
// value such as ../../x that resolves elsewhere yields an empty help card instead of another
// file's text.
if(file.exists() && isInsideFolder(new java.io.File(filePath), file)){
	FileInputStream fis = new FileInputStream(file);
	// Read as UTF-8, the charset the page is sent in.
	BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
	String eachLine = null;
	// readLine drops line endings, so each line is appended with a newline. The text is later
	// written into the page as HTML without changes.
	while((eachLine = reader.readLine()) != null){
		if(fileContent == null)fileContent = new StringBuffer();
		fileContent.append(eachLine+"\n");
	}
	reader.close();
}

out.write("\n\t");
// An absent or rejected file leaves the buffer empty, so the help card renders with no body.
out.print(fileContent.toString() );
out.write("\n<style>\n.MsoNormal {\n        font:10px verdana,arial;\n}\n</style>\n\t\t\t\t\t\t                                              </td>\n                                              <td background=\"/images/helpcardrighttile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                            </tr>\n                                            <tr valign=\"bottom\"> \n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardlbcorner.gif\" width=\"26\" height=\"14\"></td>\n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                              <td align=\"right\" background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardrbcorner.gif\" width=\"15\" height=\"14\"></td>\n                                            </tr>\n                                          </table></div></td>\n                                      </tr>\n");
out.write("\n                                    </table>\n                                  </td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\n                  </table></td>\n                <td align=\"right\" background=\"/images/wizard_righttile.gif\"><img src=\"/images/wizard_righttile.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr>\n                <td align=\"left\" valign=\"bottom\"><img src=\"/images/wizard_leftbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_bottomtile.gif\"><img src=\"/images/wizard_bottomtile.gif\" width=\"9\" height=\"9\"></td>\n                <td align=\"right\" valign=\"bottom\"><img src=\"/images/wizard_rightbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n            </table>\n\n            <br>\n          </td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n\n<!-- Content End -->\n\n\t</td>\n  </tr>\n\n  <!--\tFooter Start\t-->\n");
out.write("  ");
// The footer repeats the authorized tabs as plain links, using the same first-login rule as the
// tab bar.
if(isFirstLogin == null || !(isFirstLogin.equals("true")))
{

out.write("\n  <tr>\n    <td align=\"center\" valign=\"top\">\n      ");
out.write("\n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"/images/spacer.gif\" width=1 height=1></td></tr>\n\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"/images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<tr align=center valign=middle> \n");


	Set setF = tabProperty.entrySet();
	Iterator itF = setF.iterator();
	while(itF.hasNext()){
		Map.Entry entry = (Map.Entry)itF.next();
		String tabN = (String) entry.getKey();
		String tabUrl = (String) entry.getValue();
		// Only the footer renames the Contract tab to Contracts; the tab bar keeps the map's key.
		if(tabN.equals("Contract"))tabN="Contracts";
out.write(" \n\t\t<td width=100><a href=");
out.print( tabUrl );
out.write(" class=fontBlack>");
out.print( tabN );
out.write("</a></td>\n");

		
	}	

out.write("\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n\t<tr><td align=center valign=top>&nbsp;</td></tr>\n\t");
 
	if(SDDataManager.getInstance().isDemoBuild()){

out.write("\n\t<tr><td align=center>&nbsp;</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">Customer Support Software</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">");
if (_jspx_meth_bean_message_0(_jspx_page_context))
        return;
out.write(' ');
if (_jspx_meth_bean_message_1(_jspx_page_context))
        return;
out.write("</td></tr>\n\t");
	 }
out.write("\n</table>\n<br>\n");
out.write("\n\t</td>\n  </tr>\n  ");
}
out.write("\n  <!--\tFooter End\t-->\n\n</table>\n</body>\n");
    } catch (Throwable t) {
      // SkipPageException means a tag ended the page on purpose, so it is swallowed. Any other
      // error clears unflushed output and goes to handlePageException. If the failure came before
      // the page context existed, _jspx_out and _jspx_page_context are still null and nothing is
      // done.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns, so the page context is released
      // whenever the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Compares canonical paths, which resolve .. segments and links, and adds a trailing separator
   * so a sibling folder with a longer name does not match. With folder /app/html, /app/html/a.html
   * passes, while /app/htmlx/a.html, /app/html/../x.html and the folder itself fail.
   * getCanonicalPath can throw IOException, which reaches the service's catch block.
   */
  private static boolean isInsideFolder(File folder, File candidate) throws java.io.IOException {
    String base = folder.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return candidate.getCanonicalPath().startsWith(base);
  }

  /**
   * Writes a hidden field for the form bean's status property inside the form. Like every helper
   * here, it returns true only when the tag asked to skip the page, and puts the handler back in
   * its pool otherwise.
   */
  private boolean _jspx_meth_html_hidden_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_0 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_hidden_0.setProperty("status");
    int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
    if (_jspx_th_html_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_0);
    return false;
  }

  /**
   * Enabled sync checkbox bound to isADSync, with submit value true and element id adsync, the id
   * that validate looks up.
   */
  private boolean _jspx_meth_html_checkbox_0(JspTag _jspx_th_logic_present_8, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:checkbox
    org.apache.struts.taglib.html.CheckboxTag _jspx_th_html_checkbox_0 = (org.apache.struts.taglib.html.CheckboxTag) _jspx_tagPool_html_checkbox_value_styleId_property_nobody.get(org.apache.struts.taglib.html.CheckboxTag.class);
    _jspx_th_html_checkbox_0.setPageContext(_jspx_page_context);
    _jspx_th_html_checkbox_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_present_8);
    _jspx_th_html_checkbox_0.setProperty("isADSync");
    _jspx_th_html_checkbox_0.setValue("true");
    _jspx_th_html_checkbox_0.setStyleId("adsync");
    int _jspx_eval_html_checkbox_0 = _jspx_th_html_checkbox_0.doStartTag();
    if (_jspx_th_html_checkbox_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_checkbox_value_styleId_property_nobody.reuse(_jspx_th_html_checkbox_0);
    return false;
  }

  /**
   * Hidden isADSync with the fixed value false, written next to the checkbox so the property is
   * still posted when the box is unchecked. When the box is checked, both values are sent.
   */
  private boolean _jspx_meth_html_hidden_1(JspTag _jspx_th_logic_present_8, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_1 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_1.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_present_8);
    _jspx_th_html_hidden_1.setProperty("isADSync");
    _jspx_th_html_hidden_1.setValue("false");
    int _jspx_eval_html_hidden_1 = _jspx_th_html_hidden_1.doStartTag();
    if (_jspx_th_html_hidden_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_1);
    return false;
  }

  /**
   * Hidden saveADSync field with element id saveADSync. Its value comes from the form bean, and
   * validate overwrites it with Save Schedule when the sync box is checked.
   */
  private boolean _jspx_meth_html_hidden_2(JspTag _jspx_th_logic_present_8, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_2 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_styleId_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_2.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_present_8);
    _jspx_th_html_hidden_2.setProperty("saveADSync");
    _jspx_th_html_hidden_2.setStyleId("saveADSync");
    int _jspx_eval_html_hidden_2 = _jspx_th_html_hidden_2.doStartTag();
    if (_jspx_th_html_hidden_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_styleId_property_nobody.reuse(_jspx_th_html_hidden_2);
    return false;
  }

  /**
   * Sync interval text field bound to synchronizeInDays, two characters wide, with element id
   * syncDay. validate checks it for an integer before submitting.
   */
  private boolean _jspx_meth_html_text_0(JspTag _jspx_th_logic_present_8, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleId_styleClass_style_size_property_nobody.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_0.setPageContext(_jspx_page_context);
    _jspx_th_html_text_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_present_8);
    _jspx_th_html_text_0.setProperty("synchronizeInDays");
    _jspx_th_html_text_0.setSize("2");
    _jspx_th_html_text_0.setStyleClass("formStyle");
    _jspx_th_html_text_0.setStyle("width:40");
    _jspx_th_html_text_0.setStyleId("syncDay");
    int _jspx_eval_html_text_0 = _jspx_th_html_text_0.doStartTag();
    if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleId_styleClass_style_size_property_nobody.reuse(_jspx_th_html_text_0);
    return false;
  }

  /**
   * Disabled copy of the sync checkbox. Browsers do not submit disabled controls, so only the
   * hidden false value reaches the server.
   */
  private boolean _jspx_meth_html_checkbox_1(JspTag _jspx_th_logic_notPresent_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:checkbox
    org.apache.struts.taglib.html.CheckboxTag _jspx_th_html_checkbox_1 = (org.apache.struts.taglib.html.CheckboxTag) _jspx_tagPool_html_checkbox_value_property_disabled_nobody.get(org.apache.struts.taglib.html.CheckboxTag.class);
    _jspx_th_html_checkbox_1.setPageContext(_jspx_page_context);
    _jspx_th_html_checkbox_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_notPresent_1);
    _jspx_th_html_checkbox_1.setProperty("isADSync");
    _jspx_th_html_checkbox_1.setValue("true");
    _jspx_th_html_checkbox_1.setDisabled(true);
    int _jspx_eval_html_checkbox_1 = _jspx_th_html_checkbox_1.doStartTag();
    if (_jspx_th_html_checkbox_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_checkbox_value_property_disabled_nobody.reuse(_jspx_th_html_checkbox_1);
    return false;
  }

  /**
   * The same fixed false value as the enabled branch's hidden field, drawn from the same pool.
   */
  private boolean _jspx_meth_html_hidden_3(JspTag _jspx_th_logic_notPresent_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_3 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_3.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_notPresent_1);
    _jspx_th_html_hidden_3.setProperty("isADSync");
    _jspx_th_html_hidden_3.setValue("false");
    int _jspx_eval_html_hidden_3 = _jspx_th_html_hidden_3.doStartTag();
    if (_jspx_th_html_hidden_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_3);
    return false;
  }

  /**
   * Disabled interval field without an id. Its value is shown but not posted.
   */
  private boolean _jspx_meth_html_text_1(JspTag _jspx_th_logic_notPresent_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_1 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_size_property_disabled_nobody.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_1.setPageContext(_jspx_page_context);
    _jspx_th_html_text_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_notPresent_1);
    _jspx_th_html_text_1.setProperty("synchronizeInDays");
    _jspx_th_html_text_1.setSize("2");
    _jspx_th_html_text_1.setStyleClass("formStyle");
    _jspx_th_html_text_1.setStyle("width:40");
    _jspx_th_html_text_1.setDisabled(true);
    int _jspx_eval_html_text_1 = _jspx_th_html_text_1.doStartTag();
    if (_jspx_th_html_text_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_size_property_disabled_nobody.reuse(_jspx_th_html_text_1);
    return false;
  }

  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.login.copyright2008");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.login.rights");
    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }
}
