/*
 * Renders the survey preview step of the admin setup wizard as one HTML response, built in a
 * single pass by _jspService. It writes, in order, the stylesheet and script links, a header with
 * tabs and create-new menus, the wizard's left navigation and buttons, and the survey question
 * block. It then writes a help card read from disk and a footer. The request attributes woDO,
 * quesDO and surDO and the session attributes userType, userID, setUpModule, showWizard and
 * wizardName decide what appears. Tag handler pools are built in _jspInit, borrowed and returned
 * during each request, and released in _jspDestroy. Each private helper renders one tag and
 * returns true when that tag asks to skip the rest of the page, and the caller then returns at
 * once.
 */
package org.apache.jsp.setup;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Extends HttpJspBase, so the container routes each request to _jspService. JspSourceDependent
 * exposes the included fragments through getDependants.
 */
public final class SurveyPreview_jsp extends HttpJspBase implements JspSourceDependent {

  /**
   * Static and shared by every instance of this page: the eight fragment paths it includes, in
   * include order.
   */
  private static java.util.Vector dependants = new java.util.Vector(8);
  /**
   * Each pool hands out and takes back reusable handlers for one tag used with one exact attribute
   * set. A handler must be returned only to the pool it was taken from.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction;
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey;
  /**
   * One pool serves both c:if tags, the one inline in _jspService and the one in
   * _jspx_meth_c_005fif_005f1, because both set only the test attribute.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fc_005fif_0026_005ftest;
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fproperty;
  /**
   * Shared by the three logic:present tags, two for surDO and one for quesDO, since each sets name
   * and scope.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope;
  /**
   * Serves only the read-only comments textarea. It is kept apart from the editable textarea pool
   * below because the two handlers differ by the readonly attribute.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005freadonly_005fproperty_005fnobody;
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fnotpresent_0026_005fname_005fscope;
  /**
   * Serves the editable comments textarea, which is shown when no surDO is present.
   */
  private org.apache.jasper.runtime.TagHandlerPool _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005fproperty_005fnobody;

  static {
    // Paths are relative to the page's folder, so the "../" segments point into sibling folders of
    // the web application.
    dependants.add("/jsp/SDPIncludes.jspf");
    dependants.add("/setup/../jsp/Header.jspf");
    dependants.add("/setup/../jsp/../jsp/UserCredentials.jspf");
    dependants.add("/setup/../setup/LeftNav.jspf");
    dependants.add("/setup/../setup/WizardHeader.jspf");
    dependants.add("/setup/../survey/SurveyDetailsInclude.jspf");
    dependants.add("/setup/../setup/Helpcard.jspf");
    dependants.add("/setup/../jsp/Footer.jspf");
  }

  /**
   * Returns the shared static vector itself rather than a copy, so callers see the same list for
   * every instance.
   */
  public java.util.List getDependants() {
    return dependants;
  }

  /**
   * Runs once before the first request. Every pool must exist before _jspService borrows handlers,
   * and all eight are built from the same servlet config.
   */
  public void _jspInit() {
    _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fproperty = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005freadonly_005fproperty_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fnotpresent_0026_005fname_005fscope = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005fproperty_005fnobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Runs when the page is taken out of service. Each pool releases the handlers it still holds, so
   * no request may run after this.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.release();
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.release();
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.release();
    _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fproperty.release();
    _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope.release();
    _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005freadonly_005fproperty_005fnobody.release();
    _005fjspx_005ftagPool_005fnotpresent_0026_005fname_005fscope.release();
    _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005fproperty_005fnobody.release();
  }

  /**
   * Builds the whole page for one request. An early return, such as a missing tabName or a failed
   * page authorization check, cuts the output short. The finally block still releases the page
   * context in that case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      // The content type and charset are set before the page context and its writer are obtained,
      // so the UTF-8 charset applies to everything written afterwards.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments ask for session participation, an 8192-character output buffer and
      // auto-flush. The buffer size matters in the catch block, which can clear only output that
      // has not been flushed yet.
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
      // Resource bundle built from the request. Most labels on this page, from the wizard texts to
      // the survey headings and help card titles, come from its getString.
      com.adventnet.servicedesk.utils.SDResourceBundle bnd=new com.adventnet.servicedesk.utils.SDResourceBundle(request);
      out.write('\n');
      // The build number is appended as a query string to every stylesheet and script URL below. A
      // new build therefore changes each URL, and browsers fetch fresh copies instead of cached
      // ones.
      String buildNum = SDDataManager.getInstance().getBuildNumber();
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print( buildNum );
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

// A locale whose language trims and compares case-insensitively to "zh" switches to the Chinese
// stylesheet. Every other locale, and a null one, keeps the default stylesheet.
java.util.Locale loc = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getLocale(request);
	String cssLink ="/style/style.css";
	if ( loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")) {
		cssLink = "/style/style_zh.css";
	}
	// Marks the stylesheet as already linked for this request. The header section further down
	// checks this attribute before linking a stylesheet of its own.
	request.setAttribute("CSS_SET","true");

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print( cssLink );
      out.write('?');
      out.print( buildNum );
      out.write("\"/>\n");

	SDAuthorizationUtil.getInstance();
	// A session that already has a userType gets the full script bundle, loaded through
	// includeSDPScripts with the context path, build number and locale string. A session without
	// one gets only the two basic script files.
	if(request.getSession().getAttribute("userType")!=null){

	
      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print( buildNum );
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print( buildNum );
      out.write("','");
      out.print( loc.toString() );
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \uFFFD Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

}else{
	
      out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/scripts/common.js?");
      out.print( buildNum );
      out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/scripts/validation.js?");
      out.print( buildNum );
      out.write("\"></script>");
}
String sdUserType = (String)session.getAttribute("userType");

      out.write('\n');
      out.write('\n');
      // The window title is the product name looked up for this request.
      out.write("\n\n\n\n\n\n<html>\n<head>\n<title>");
      out.print( SDDataManager.getInstance().getProductName(request) );
      out.write("</title>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onload=\"loadmeadmin()\">\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  ");
      out.write('\n');
      out.write('\n');

// A second bundle for the same request. It is read as a plain ResourceBundle and used for the
// top-right header links: about, feedback, license, personalize, help and logout.
java.util.ResourceBundle bnd2=com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getResourceBundle(request);

      // The client-side functions written here drive the presence toggle. SetStateChange sends a
      // GET to ClientUtilServlet with the new state and user ID. processStateChange swaps the On
      // and Off layers based on whether the reply text is "in", and swapLayerInOut reloads the
      // home page when the hidden PageType field says HOME.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
      out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
      // isAdvertise sends the GlobalConfig Advertise setting with value "false" to the same
      // servlet and then hides the new-feature badge and popup. This is the "Do not show this
      // again" action in the header.
      out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
      out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");

	if( request.getAttribute("CSS_SET")==null){
		ResourcesUtil.getInstance().getLocale(request);
		String cssFile ="/style/style.css";


      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print( cssFile );
      out.write("?6000\"/>\n");
}

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");
 // No userID in the session means the session has not been set up yet. The block below fills
 // userName, loginName, roleName, userID, accountID and userType from the current login
 // credential.
 if(session.getAttribute("userID")==null) {

      out.write("\n\t\t");
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

System.out.println("Here in index page.... ???");
request.getSession();
com.adventnet.persistence.ejb.PersistenceRemote persistenceRemote = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote();
DBUtilities.getInstance();
// The credential gives the login name, user ID, account ID and roles. Everything stored in the
// session below comes from it or from lookups keyed by its user ID.
com.adventnet.authentication.Credential cred = com.adventnet.authentication.util.AuthenticationUtil.getUserCredential();
System.out.println("The credential is "+ (cred != null ? cred.getLoginName() : null));
String loginName = cred.getLoginName();
long userID = cred.getUserId();
String userName = ServiceDeskUtil.getInstance().getUserName(new Long(userID));
long acctID = cred.getAccountId();
// A row keyed on the AaaUser USER_ID is used to fetch the user's SDUser data object. If the result
// holds a HelpDeskCrew table, the user is stored as Technician; otherwise as Requester.
com.adventnet.persistence.Row row = new com.adventnet.persistence.Row("AaaUser");
row.set("USER_ID",new Long(userID));
com.adventnet.persistence.DataObject userdetails = persistenceRemote.getForPersonality("SDUser",row);
String[] roles = cred.getRoles();
session.setAttribute("userName",userName);
session.setAttribute("loginName",loginName);
// The role array is stored as a List view of the same array, not as the raw array.
session.setAttribute("roleName",java.util.Arrays.asList(roles));
session.setAttribute("userID",new Long(userID));
session.setAttribute("accountID",new Long(acctID));
if(userdetails.containsTable("HelpDeskCrew")){
	session.setAttribute("userType","Technician");
}
else {
	session.setAttribute("userType","Requester");
}

// set presence table entry for this user
String loginStatus = ServiceDeskUtil.getInstance().showLogin();
System.out.println("login status is......"+loginStatus);

boolean stat = true;
if(loginStatus.equals("true")){
		stat= true;
}
else{
		stat = false;
}
// Selects the Presence rows whose USER_ID equals this user's ID, so the status can be written onto
// the existing row when there is one.
com.adventnet.ds.query.Criteria ch_crit = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("Presence","USER_ID"),Long.valueOf(userID),0);
com.adventnet.persistence.DataObject ch_DO = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",ch_crit);

// When a Presence row already exists, its STATUS is updated in place. Otherwise a new row with
// USER_ID and STATUS is added to the same data object and stored with add. The user therefore gets
// one row rather than a new one on each visit.
if(ch_DO.containsTable("Presence")){
    ch_DO.set("Presence","STATUS",new Boolean(stat));
    com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
}
else{
	System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>");
	com.adventnet.persistence.Row ch_row = new com.adventnet.persistence.Row("Presence");
	ch_row.set("USER_ID",userID);
	ch_row.set("STATUS",new Boolean(stat));
		ch_DO.addRow(ch_row);
		com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
	}

      out.write("\n\n\n\t\t");

}

// From here on, the header reads its state back from the session, whether it was just filled above
// or set by an earlier request.
SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();
String isFirstLogin = (String)session.getAttribute("isFirstLogin");
String tabName = (String)request.getAttribute("tabName");
Long accountID = (Long)session.getAttribute("accountID");
String utype= (String)session.getAttribute("userType");
// This string controls whether the OnLineTechnician tab is shown to requesters. The tab loop below
// shows it to them only when the value is "true".
String View_Tab=ServiceDeskUtil.getInstance().showPeople();
// Requesters get the string form of the request template definitions and other users the plain
// form. The header uses this table only to decide whether the template drop-down arrow appears.
Hashtable RTHash = null;
if(utype.equals("Requester")){
	RTHash = WorkOrderUtil.getInstance().templateDefinitionStr();
}
else {
	RTHash = WorkOrderUtil.getInstance().templateDefinition();
}
// The forwarding action must set tabName as a request attribute. Without it the page writes a
// one-line message and stops, leaving everything after the stylesheet and script links unwritten.
if(tabName == null) 
{
	out.println("This page cannot be displayed as the tabName is not set");
	return;
}
// Page-level authorization check. On failure a message and a back link are written and the rest of
// the page is skipped.
if(!sdAuthUtil.checkIfAuthorizedPage(request) )
{
	out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
	return;
}
// Maps tab names to tab URLs and is iterated in the map's key order. It is read twice: once for
// the tab strip in the header and once for the footer links.
TreeMap tabProperty = sdAuthUtil.showTabsForUser(request);
// The value "UserDefined" selects the uploaded custom logo image. Any other value, including null,
// falls back to the stock logo.
String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo", "HeadLogo");

      out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
      out.print( session.getAttribute("userID") );
      out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
      out.print( tabName );
      out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
      out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
      out.write("\n <!-- Alex: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
      out.print(bnd.getString("sdp.inventory.wsRtPanel.userDetails"));
      out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
if(logo != null && logo.equals("UserDefined")){
      out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
}
else{
      out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
}
      out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");
// Only technicians see About and the separators that follow. Feedback is added unless the build is
// rebranded, and License only outside demo builds and when the request user holds the SDAdmin
// role.
if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType")))
{
			

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.about"));
      out.write("</a></td>\n");
if(!SDDataManager.getInstance().isRebranded())    {
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.feedback"));
      out.write("</a></td>\n");
}

if(!SDDataManager.getInstance().isDemoBuild() && request.isUserInRole("SDAdmin")){
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.license"));
      out.write("</a></td>\n");

}

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

}
// Reads PARAMVALUE of the GlobalConfig row in the Advertise category. The isAdvertise script sets
// this value to "false", which switches the popup off for later requests.
Criteria c1=new Criteria(new Column("GlobalConfig","CATEGORY"),"Advertise",0);
String multiLanguage = (String)(com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("GlobalConfig",c1,"PARAMVALUE"));
// When the value is "true", technicians get the personalize link with the new-feature badge and
// popup, other known users get a plain personalize link, and a session with no userType gets
// nothing. When it is not "true", the plain link appears for everyone except on demo builds.
if("true".equals(multiLanguage)){
		
if(session.getAttribute("userType") != null)
{
	if("Technician".equals((String)session.getAttribute("userType")))
	{
			

      out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
      out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.vendor.example\">www.vendor.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");

	}
	else
	{
			

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

	}
}
}
else   {
	if(!SDDataManager.getInstance().isDemoBuild()){


      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
}

      out.write('\n');

// Technicians get a help link. It points to the local admin guide when index.html exists under the
// server home's help/adminguide folder, and to the online help site otherwise.
if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType"))){
				String homepath = System.getProperty("jboss.home.dir");
				java.io.File adminGuide=new java.io.File(homepath+""+java.io.File.separator+"help"+java.io.File.separator+"adminguide"+java.io.File.separator+"index.html");
				boolean re=adminGuide.exists();
				if(re){			

      out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.help"));
      out.write("</a></td>\n");

				}else{
				

      out.write("\n<td align=\"center\" nowrap><a href=\"http://help.vendor.example/products/support-center/help.html\" target=\"new\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.help"));
      out.write("</a></td>\n");

				}

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

}

      // The logout link is followed by the session's login name in brackets.
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.logout"));
      out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
      out.print(session.getAttribute("loginName"));
      out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
      out.print(bnd.getString("sdp.home.status.onlinestatus"));
      out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");
// Tabs are drawn only when isFirstLogin is absent or anything other than "true". The same test
// also gates the create-new strip and the footer.
if(isFirstLogin == null || !isFirstLogin.equals("true") )
{
	Set set = tabProperty.entrySet();
	Iterator it=set.iterator();
	boolean isFirstTab = true;
	boolean isLastTab = false;
	String PAGETYPE="OTHER";
	// isLastTab is set right after next() by checking whether another entry remains, so it is true
	// only for the final entry. The first entry gets a start style, the last an end style and the
	// rest a normal style, each with a "selected" variant when the key equals tabName. For tabs A,
	// B, C with tabName B the classes are tabstart, tabnormalselected and tabend. A lone tab takes
	// the start style because isFirstTab is tested first.
	while(it.hasNext()){
	Map.Entry entry=(Map.Entry)it.next();
	if(!it.hasNext())
	{
		isLastTab = true;
	}
	String tabN=(String)entry.getKey();
	String tabUrl=(String)entry.getValue();
	// PAGETYPE becomes HOME only when the selected tab's URL contains "HomePage" and the request's
	// viewType is TechSupport. swapLayerInOut reads it from the hidden PageType field and, when it
	// is HOME, reloads the home page after a presence change.
	if(tabN.equals(tabName) && tabUrl !=null && tabUrl.contains("HomePage"))	
	{       
		String HomeViewType=(String) request.getAttribute("viewType");
		if(HomeViewType != null && HomeViewType.equals("TechSupport"))
		{	
		 PAGETYPE="HOME";
		}
	}
	if(tabN.equals(tabName)){
		if(isFirstTab){

      out.write("\n<td   class=\"tabstartselected celllink\" ><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

			isFirstTab = false;
		}
		else if(isLastTab) {

      out.write("\n<td  class=\"tabendselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"   >");
      out.print(tabN);
      out.write("</a></td>\n");

		 }
		else{
		 // A middle tab whose URL contains OnLineTechnician is hidden from requesters unless
		 // View_Tab is "true". First and last tabs skip this test and are always drawn.
		 if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype != null && utype.equals("Requester"))
				{
		 			if(View_Tab != null && View_Tab.equals("true"))
		 			{

      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

		 			}

	 			}
	 			else
	 			{

      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

			}
		}
	}
	else{
	if(isFirstTab){

      out.write("\n<td  class=\"tabstart celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

		isFirstTab = false;
	}
	else if(isLastTab) {

      out.write("\n<td   class=\"tabend celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");

	 }
	else{
	  if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype != null && utype.equals("Requester"))
	{
	  		if(View_Tab != null && View_Tab.equals("true"))
	 			{

      out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");

		}
	 	}
	 	else
	 	{

      out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");

	 	}	
	}
}
}

      out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
      out.print(PAGETYPE);
      out.write("\">\n");

}

      out.write("\n</tr>\n</table></td>\n\n\n");
// Technicians get the in/out presence toggle. Both tables are written, and a script then shows one
// of them based on the stored STATUS.
if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType"))){

    // The lookup is keyed on the session's userID, the same key used when the Presence row was
    // written during session setup.
    com.adventnet.ds.query.Criteria Presence_criteria=new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("Presence","USER_ID"),session.getAttribute("userID"),0);
    Boolean Stat=(Boolean)(com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("Presence",Presence_criteria,"STATUS"));


      // Both links in States_On request "out" and both in States_Off request "in". A click on the
      // visible table therefore always asks for the opposite state.
      out.write("\n\n<td align=\"right\" valign=\"top\" width=\"10%\">\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n<td align=\"left\"  nowrap=\"nowrap\">\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_On\">\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusbarin statusbara\" title=\"");
      out.print(bnd.getString("sdp.home.status.onlinestatus"));
      out.write("\">\n");
      out.print(bnd.getString("sdp.home.status.statusin.in"));
      out.write("</a></td>\n<td nowrap=\"nowrap\"  >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print(bnd.getString("sdp.home.status.statusout.out"));
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_Off\" >\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print(bnd.getString("sdp.home.status.statusin.in"));
      out.write("</a></td>\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusred statusbara\" title=\"");
      out.print(bnd.getString("sdp.home.status.onlinestatus"));
      out.write("\">\n");
      out.print(bnd.getString("sdp.home.status.statusout.out"));
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n");
// A stored true passes States_On first to swapLayer. A stored false, or no Presence row (Stat is
// null), passes States_Off first.
if(Stat != null && Stat.booleanValue()){

      out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");
}
else{

      out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");
 }
}

      out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

// Maps link names to URLs for the Create New menu. Its size decides whether the menu button is
// drawn, and its entries fill the hidden CreateNew div further down.
TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request);
Set set22	= newLinkProp.entrySet();
int linkPropsize = newLinkProp.size();
if(isFirstLogin == null || !isFirstLogin.equals("true") ){

      out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");


System.out.println("create request privilege is "+request.isUserInRole("CreateRequests"));
// The New Request link needs the CreateRequests role. The template drop-down arrow next to it also
// needs a non-empty template table.
if(request.isUserInRole("CreateRequests")){

      out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
      out.print(bnd.getString("sdp.header.newrequest"));
      out.write("</a></div>\n");

if(RTHash != null && !RTHash.isEmpty()){		

      out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
      out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate"));
      out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");

}}
System.out.println("treemap newLinkProp "+newLinkProp+" "+linkPropsize);
if(linkPropsize >0 ){

      out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
      out.print(bnd.getString("sdp.header.createnew"));
      out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
      out.print(bnd.getString("sdp.header.dropdown.createnew"));
      out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");

}

      out.write('\n');
      out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");

// Reminders show for technicians, compared case-insensitively, and for other users only when
// showTask returns "true".
String ShowTask = ServiceDeskUtil.getInstance().showTask();		

if (utype.equalsIgnoreCase("Technician") || (ShowTask != null && ShowTask.equals("true"))){

      out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
      out.print(bnd.getString("sdp.home.allReminder.reminders"));
      out.write("</a></div>\n");

}

      // The server's current time in milliseconds is handed to the parent frame's displayClock, so
      // the clock starts from server time rather than the browser's.
      out.write("\n<script>parent.displayClock(");
      out.print(new java.util.Date().getTime());
      out.write(");</script>\n</div>\n</td>\n</tr>\n");

}

      // The hidden CreateNew_Rt div holds the template menu, which showMenuInDialog copies into a
      // dialog. It is written even when the strip above was not drawn.
      out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

WorkOrderUtil woUtil =null;
woUtil = WorkOrderUtil.getInstance();
Hashtable ht_1 = null;
// Fetches the same kind of template table as the header did, split the same way between requesters
// and others.
if(utype.equals("Requester")){
	ht_1 = woUtil.templateDefinitionStr();
}
else {
	ht_1 = woUtil.templateDefinition();
}

ServiceDeskUtil sdUtil=ServiceDeskUtil.getInstance();
// getAsArrayList stores its result as the request attribute rtArrayListHeader, which is read back
// on the next line. Each entry becomes a link to WorkOrder.do with that template's id as
// reqTemplate.
sdUtil.getAsArrayList(ht_1,request,"rtArrayListHeader");		
ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");
for(int h=0;h<rtArrayListHeader.size();h++)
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

// Each create-new link becomes one row of the hidden CreateNew menu, in the map's key order.
Iterator it22 = set22.iterator();
String typeOfUser = (String)request.getSession().getAttribute("userType");
ServiceDeskUtil.getInstance().showTask();	
int linkCount=0;
while(it22.hasNext()){
	linkCount++;
	Map.Entry entry2=(Map.Entry)it22.next();
	String linkN=(String)entry2.getKey();
	String linkUrl=(String)entry2.getValue();
	

      out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
      out.print(linkUrl);
      out.write("\" class=\"fontBlack\">");
      out.print(linkN);
      out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");
}

      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");
out.write("\n\t<!-- Header End -->\n\t</td>\n\t</tr>\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\n<!-- Content Start -->\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"15\">\n        <tr> \n          <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"/images/wizard_lefttopcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_toptile.gif\"><img src=\"/images/wizard_toptile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"/images/wizard_righttop.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr> \n                <td align=\"left\" background=\"/images/wizard_lefttile.gif\"><img src=\"/images/wizard_lefttile.gif\" width=\"9\" height=\"9\"></td>\n\n                <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
out.write("                    <tr align=\"left\" valign=\"top\"> \n                      <td> \n                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr> \n                            <!--Start Left nav-->\n\t\t\t\t\t\t\t");
out.write('\n');
// The task parameter names the wizard step being shown. It picks the highlighted left-navigation
// entry and the help card file.
String task = request.getParameter("task");
int pbSize = 0;
boolean isProductBased=ServiceDeskUtil.getInstance().isProductBased();	
// Each entry is {bundle key, "Header" or "Link", forward target}. The list order is the order
// shown, and an entry's index decides its progress cell number below. Product-based installs get
// two extra queue entries inside the first section, which shifts every later index by two.
ArrayList confDet=new ArrayList();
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
		if(isProductBased){
		confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.queueemail","Link","gpemail"});
		 confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.queuereply","Link", "gpreply"});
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
		confDet.add(new String[]{"sdp.admin.leftpanel.survey.preview","Link", "surveyPreview"});
		confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.surveyresults","Link","surveyListView"});

		confDet.add(new String[]{"sdp.admin.leftpanel.generalsettings","Header",""});	
		
		confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.organization","Link","orgdetails"});
		confDet.add(new String[]{"sdp.admin.leftpanel.general.settings","Link","settings"});
		

out.write("\n<td width=\"10%\" align=\"left\" valign=\"top\">\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");

// Header entries become bold section rows. Link entries become either the active row, when task
// equals the target, or a link to SetUpWizard.do with forwardTo set to the target.
for(int cnt=0;cnt<confDet.size();cnt++){
		String[] linkDet =  (String[])confDet.get(cnt);
		String text = bnd.getString(linkDet[0]);

      out.write("\n<tr align=\"center\"> \n");

		if("Header".equals(linkDet[1])){

      out.write("\n<td class=\"DashboardTableColor wizlinkshead\" title=\"");
      out.print(text);
      out.write("\" >");
      out.print(text);
      out.write("</td>\n");

		}
		if("Link".equals(linkDet[1])){

			// pbSize stores the active entry's index plus one, and the same number names its cell.
			// With task "category", found at index 1, the cell is pbcell2 and pbSize is 2. When no
			// entry matches, pbSize stays 0.
			if(task != null && task.equals(linkDet[2])){
				pbSize = cnt+1;

      out.write("\n<td class=wizlinksactive title=\"");
      out.print(text);
      out.write("\">");
      out.print(text);
      out.write("</td>\n<td id='pbcell");
      out.print(cnt+1);
      out.write("' width='9px'>&nbsp;</td>\n");

			}
			else{

      out.write("\n<td class=wizlinkson title=\"");
      out.print(text);
      out.write("\"><a href=\"SetUpWizard.do?forwardTo=");
      out.print(linkDet[2]);
      out.write("\" ");
      out.write('>');
      out.print(text);
      out.write("</a></td>\n");

			}
		}

      out.write("\n</tr>\n");

}

      out.write("\n<tr align=\"center\"> \n<td align=\"right\" title=\"uu\"  ><img src=\"/images/spacer.gif\" width=\"1\" height=\"100\"></td>\n</tr>\n</table>\n</td>\n<td width=\"1\" align=\"left\" valign=\"top\" style=\"border-right: 1px solid #CCCCCC;\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n\n");
if(session.getAttribute("showWizard") !=null && ((String)session.getAttribute("showWizard")).equals("true")){

      out.write("\n<!--\n<script>\nvar curNum = ");
      out.print(pbSize);
      out.write(";\nvar element = document.getElementById(\"pbcell1\");\nif(element != null) {\n\telement.style.background = \"url(/images/wizard_prog_bg.gif) repeat-y\";\n\tif(curNum>0)\n\t{\n\t\telement.rowSpan = curNum - 1;\n\t}\n}\nvar element = document.getElementById(\"pbcell\" + curNum);\nif(element!=null)\n{\n\telement.style.background = \"url(/images/wizard_prog_pointer.gif) no-repeat center right\";\n}\n</script>-->\n");
}
      out.write("  \n\n\n");
      out.write("\n\t\t\t\t\t\t\t<!--End Left nav-->\n\n                            <td align=\"left\" valign=\"top\" class=\"wizbg\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                <tr> \n                                  <td width=\"20\" align=\"left\" valign=\"top\"><img src=\"/images/spacer.gif\" width=\"20\" height=\"1\"></td>\n                                  <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n                              \t\t  <!--Start Header -->\n\t\t\t\t\t\t\t\t\t  ");

      out.write("\n<tr> \n\t<td width=\"100%\" align=\"left\" valign=\"bottom\" class=\"fontBigBold\">\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t<tr> \n\t\t\t\t<td height=\"35\" align=\"left\" valign=\"bottom\" style=\"font:20px 'Arial black', Arial, Helvetica, Verdana; font-style:italic; font-smoothing:always; font-weight:normal; text-decoration:none; color:#1CA303\"><span style=\"color:#224FAD;\">");
      out.print(bnd.getString("sdp.admin.home.wizard.configuration.label"));
      out.write("</span>");
      out.print(bnd.getString("sdp.admin.home.wizard.label"));
      out.write("</td>\n\t\t\t\t<td align=\"right\">\n\t\t\t\t\t<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t\t\t\t\t<form action=\"/SetUpWizard.do\" method=\"POST\">\t\n");

	// These three session values drive the wizard buttons. setUpModule is also echoed back in a
	// hidden field, so the SetUpWizard action knows which step the buttons were pressed on.
	String setUpModule = (String) session.getAttribute("setUpModule");
	String showWizard  = (String) session.getAttribute("showWizard");
	String wizardName  = (String) session.getAttribute("wizardName");

      out.write("\n<input type='hidden' name=\"setUpModule\" value=\"");
      out.print( setUpModule );
      out.write("\"/>\n<tr> \n\t");
// In wizard mode the two Previous tests are complementary, so exactly one Previous button appears.
// It is disabled on the category and home steps and enabled everywhere else, including when
// setUpModule is null.
if(showWizard !=null && showWizard.equals("true")){
	if(setUpModule !=null && (setUpModule.equals("category") || setUpModule.equals("home") )){

      out.write("\n\t\t\t<td><input type='submit' disabled=\"true\" name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previous"));
      out.write("\"></td>\n\t\t");
}
	if(setUpModule ==null || (!setUpModule.equals("category") && !setUpModule.equals("home") )){

      out.write("\n\t\t\t<td><input type='submit' name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previous"));
      out.write("\"></td>\n\t\t\t");
}
// For the reqFromCustom wizard, Next is disabled on the closerequestfilter step.
if(wizardName !=null && wizardName.equals("reqFromCustom")){
	if(wizardName !=null || wizardName.equals("reqFromCustom")){
	if(!setUpModule.equals("closerequestfilter")){

      out.write("\n\t\t\t\t<td><input type='submit' name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.next"));
      out.write("\"></td>\n\t\t\t");
}
	else{

      out.write("\n\t\t\t\t<td><input type='submit' disabled=\"true\" name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.next"));
      out.write("\"></td>\n\t\t\t");
}
	}
}
	else {
	if(!setUpModule.equals("surveyListView")){

      out.write("\n\t\t\t\t<td><input type='submit' name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.next"));
      out.write("\"></td>\n\t\t\t");
}
	else{

      out.write("\n\t\t\t\t<td><input type='submit' disabled=\"true\" name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.next"));
      out.write("\"></td>\n\t\t\t\t");
}
}

      out.write("\n\t\t<td width=\"80\" align=\"right\"><input type=submit name=\"exitButton\" class=\"formStylebutton\" style=\"width:50;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.finish"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.finish"));
      out.write("\"></td>\n\t\t");
}
// Outside wizard mode there are no Previous, Next or Finish buttons, only a link back to the admin
// home.
if(showWizard ==null || !showWizard.equals("true")){

      out.write("\n\t\t<td width=\"80\" align=\"right\"> \n\t\t\t<a href=\"AdminHome.do\" class=\"FontBlack\">");
      out.print(bnd.getString("sdp.admin.header.home"));
      out.write("</a>\n\t\t</td>\n\t\t");
}

      out.write("\n</tr>\n\t\t\t\t\t\t</form>\n\t\t\t\t\t</table>\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n<tr> \n\t<td class=\"botborder\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n</tr>\n");

      out.write("\n\t\t\t\t\t\t\t\t\t  <!--End Header -->\n\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\">&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td nowrap class=\"fontbigBold\">");
      out.print(bnd.getString("sdp.admin.surveyPreview.heading"));
      out.write("</td>\n                                      </tr>\n                                      <tr> \n                                        <td nowrap class=\"fontBlack\">&nbsp;<br>\n                                        </td>\n                                      </tr>\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\">\n\t\t\t\t\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n\t\t\t\t\t\t\t\t\t\t  <tr> \n                                                <td align=\"left\" valign=\"middle\" nowrap background=\"/images/filterbg.gif\"> \n                                                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n                                                    <tr> \n                                                      <td width=\"86%\" nowrap class=\"fontBigBold\" style=\"color:#000000\"> \n                                                        ");
      out.print(bnd.getString("sdp.admin.surveyPreview.preview"));
      out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t  </td>\n                                                      <td width=\"200\" align=\"right\" nowrap class=\"fontBlackBold\">&nbsp;</td>\n                                                    </tr>\n                                                  </table></td>\n                                          </tr>\n\t\t\t\t\t\t\t\t\t\t  <tr>\n\t\t\t\t\t\t\t\t\t\t    <td align=\"left\" valign=\"top\" class=\"whitebgBorder\">\n\n\t\t\t\t\t\t\t\t\t\t  ");
      //  html:form
      org.apache.struts.taglib.html.FormTag _jspx_th_html_005fform_005f0 = (org.apache.struts.taglib.html.FormTag) _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.get(org.apache.struts.taglib.html.FormTag.class);
      // The Struts form handler comes from its pool, is bound to this page context with no parent
      // and posts to the SurveyDetails action. Its body repeats while doAfterBody returns
      // EVAL_BODY_AGAIN. After doEndTag it goes back to the same pool with reuse.
      _jspx_th_html_005fform_005f0.setPageContext(_jspx_page_context);
      _jspx_th_html_005fform_005f0.setParent(null);
      _jspx_th_html_005fform_005f0.setAction("SurveyDetails");
      int _jspx_eval_html_005fform_005f0 = _jspx_th_html_005fform_005f0.doStartTag();
      if (_jspx_eval_html_005fform_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t\t\t\t\t\t\t\t  \t  ");
      // addSurDetailsRow appends one numbered question block to the filtertable div and alternates
      // rowEven and rowOdd. It walks the comma lists ans (labels) and rat (values) in step and
      // adds one radio per pair, checked when the value equals sel. With ans "Good,Bad", rat "1,2"
      // and sel "2" it draws Good (1) and Bad (2), with Bad checked. A list with an empty item
      // stops the walk there, because a comma at position 0 fails the > 0 test.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n<script>\nvar count=0;\nvar rowClass = \"rowEven\";\nfunction addSurDetailsRow(ques,ans,rat,sel)\n{\n\tcount = count+1;\n\tvar rowId = count;\n\n   var quesStatStart = \"<table width='100%' border='0' cellpadding='4' cellspacing='0' class='\"+rowClass+\"'><tr> <td width='30' rowspan='2' align='right' valign='top' class='fontBigBold' style='font-size:20px'>\"+count+\"</td><td align='left' valign='top' class='fontBigBold'>\"+ques+\"</td></tr>\"\n\n   var quesStatEnd = \"</table>\"\n   \n   if(rowClass==\"rowOdd\")\n\t{\n\t\trowClass = \"rowEven\";\n\t}\n\telse\n\t{\n\t\trowClass=\"rowOdd\";\n\t}\n   \n    var ansStatStart = \"<tr><td><table border='0' cellspacing='0' cellpadding='0'><tr align='left' valign='middle' class='fontBlack'>\";\n\n\tvar ansStatMid = \"\";\n\ttempRat = rat + \",\";\n\ttempAns = ans + \",\";\n\twhile(tempRat.indexOf(\",\")>0 && tempAns.indexOf(\",\")>0)\n\t{\n\t\ttemp1 = tempRat.substring(0,tempRat.indexOf(\",\"));\n\t\ttempRat = tempRat.substring(tempRat.indexOf(\",\")+1,tempRat.length);\n\n\t\tif(sel!=null && temp1==sel)\n\t\t{\n\t\t\tcheck = \"checked='true'\";\n");
      out.write("\t\t}\n\t\telse\n\t\t{\n\t\t\tcheck = \"\";\n\t\t}\n\n\t\ttemp2 = tempAns.substring(0,tempAns.indexOf(\",\"));\n\t\ttempAns = tempAns.substring(tempAns.indexOf(\",\")+1,tempAns.length);\n\n   \t\tansStatMid = ansStatMid + \"<td nowrap style='padding-right:20px'> <input type='radio' name='radio\"+count+\"' class='formcheckbox' id='radio\"+count+\"' value='\"+temp1+\"' style='cursor:hand' \"+check+\">\"+temp2+\"</td>\"; \n\t}\n\n    var ansStatEnd = \"</tr></table></td></tr>\";\n\n\tvar statement = quesStatStart + ansStatStart + ansStatMid + ansStatEnd + quesStatEnd;\n\t\n\tdocument.getElementById(\"filtertable\").innerHTML=document.getElementById(\"filtertable\").innerHTML+statement;\n}\n\n</script>\n\n\n<!--\tStart of Survey Ques & Ans Details\t-->\n\t\t\t\t\t\t      ");

// The request summary appears only when woDO holds both the WorkOrder and WorkOrderStates tables.
// Both times are formatted as "dd MMM yyyy, HH:mm:ss".
DataObject woDO = (DataObject)request.getAttribute("woDO");
if(woDO != null && woDO.containsTable("WorkOrder") && woDO.containsTable("WorkOrderStates")) {
	long createdTime = (Long)woDO.getFirstValue("WorkOrder", "CREATEDTIME");
	String createdTimeStr = DateTime.longdateToString(createdTime, "dd MMM yyyy, HH:mm:ss");
	long completedTime = (Long)woDO.getFirstValue("WorkOrder", "COMPLETEDTIME");
	String completedTimeStr = DateTime.longdateToString(completedTime, "dd MMM yyyy, HH:mm:ss");


      out.write("\n\n\t\t    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t<tr>\n          <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\n\n              <tr> \n\t\t\t\t  <td height=\"20\" colspan=\"2\" nowrap ><span class=\"fontBlackBold\"><br>");
      // Each label helper writes one bean:message. A true result means the tag asked to skip the
      // rest of the page, so rendering stops here.
      if (_jspx_meth_bean_005fmessage_005f0(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write("</span></td>\n              </tr>\n              <tr> \n                <td class=\"fontBlack\">");
      if (_jspx_meth_bean_005fmessage_005f1(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write("</td>\n                <td class=\"fontBlack\">");
      // The request title is HTML-escaped before output, so markup in a title shows as text.
      out.print(StringUtil.escapeHtml((String)woDO.getFirstValue("WorkOrder", "TITLE")));
      out.write("</td>\n              </tr>\n              <tr> \n                <td width=\"20%\" class=\"fontBlack\">");
      if (_jspx_meth_bean_005fmessage_005f2(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write("</td>\n                <td width=\"80%\" class=\"fontBlack\">");
      out.print((Long)woDO.getFirstValue("WorkOrder", "WORKORDERID"));
      out.write("</td>\n\t\t\t  </tr>\n              <tr> \n                <td class=\"fontBlack\">");
      if (_jspx_meth_bean_005fmessage_005f3(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write("</td>\n                <td class=\"fontBlack\">");
      out.print(createdTimeStr);
      out.write("</td>\n              </tr>\n              <tr> \n                <td class=\"fontBlack\">");
      if (_jspx_meth_bean_005fmessage_005f4(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write("</td>\n                <td class=\"fontBlack\">");
      out.print(completedTimeStr);
      out.write("</td>\n              </tr>\n");

// The "surveyed by" value is the FIRST_NAME of the AaaUser row whose USER_ID is the work order's
// REQUESTERID.
Long surveyerID = (Long)woDO.getFirstValue("WorkOrder", "REQUESTERID");
String surveyedBy = (String)com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("AaaUser",new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("AaaUser","USER_ID"),surveyerID,0),"FIRST_NAME");

      out.write("\n              <tr> \n                <td class=\"fontBlack\">");
      if (_jspx_meth_bean_005fmessage_005f5(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write("</td>\n                <td class=\"fontBlack\">");
      out.print(surveyedBy);
      out.write("</td>\n              </tr>\n");

	// The survey creation row appears only when surDO holds a SurveyPerRequestExt table. A null or
	// zero CREATEDTIME prints "-" instead of a date.
	DataObject surDO1 = (DataObject)request.getAttribute("surDO");
	if(surDO1 != null && surDO1.containsTable("SurveyPerRequestExt")){
		Long surCreateTime = (Long)surDO1.getFirstValue("SurveyPerRequestExt", "CREATEDTIME");
		String surCreatedTimeStr ="-";
		if(surCreateTime != null && surCreateTime.longValue()!=0)
		 	  surCreatedTimeStr = DateTime.longdateToString(surCreateTime, "dd MMM yyyy, HH:mm:ss");

      out.write("\n              <tr> \n                <td class=\"fontBlack\">");
      if (_jspx_meth_bean_005fmessage_005f6(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write("</td>\n                <td class=\"fontBlack\">");
      out.print(surCreatedTimeStr);
      out.write("</td>\n              </tr>\n");

	}

      out.write("\n            </table></td>\n        </tr>\n            </table>\n\t\t\t");
 } 
      out.write("\n<!--\tEnd of Survey Ques & Ans Details\t-->\n\n\n\t\t\t");
      //  c:if
      org.apache.taglibs.standard.tag.el.core.IfTag _jspx_th_c_005fif_005f0 = (org.apache.taglibs.standard.tag.el.core.IfTag) _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.get(org.apache.taglibs.standard.tag.el.core.IfTag.class);
      // Parented to the form tag. The body is written only when neither succMessage nor
      // failMessage is set in request scope, so a result message replaces the question list.
      _jspx_th_c_005fif_005f0.setPageContext(_jspx_page_context);
      _jspx_th_c_005fif_005f0.setParent(_jspx_th_html_005fform_005f0);
      _jspx_th_c_005fif_005f0.setTest("${ requestScope.succMessage==null && requestScope.failMessage==null }");
      int _jspx_eval_c_005fif_005f0 = _jspx_th_c_005fif_005f0.doStartTag();
      if (_jspx_eval_c_005fif_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          // The filtertable div is written before the script calls below. The browser runs each
          // addSurDetailsRow call as it parses, so the div must already exist for getElementById
          // to find it.
          out.write("\n            <br> \n             <div id='filtertable'></div>\n            <br> \n\t\t\t");
          // Hidden fields for the userID and surveyID form properties go inside the form, so they
          // are posted with it.
          if (_jspx_meth_html_005fhidden_005f0(_jspx_th_c_005fif_005f0, _jspx_page_context))
            return;
          out.write("\n\t\t\t");
          if (_jspx_meth_html_005fhidden_005f1(_jspx_th_c_005fif_005f0, _jspx_page_context))
            return;
          out.write('\n');
          //  logic:present
          org.apache.struts.taglib.logic.PresentTag _jspx_th_present_005fpresent_005f0 = (org.apache.struts.taglib.logic.PresentTag) _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope.get(org.apache.struts.taglib.logic.PresentTag.class);
          // The quesDO branch lists the defined questions for a blank preview.
          _jspx_th_present_005fpresent_005f0.setPageContext(_jspx_page_context);
          _jspx_th_present_005fpresent_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fif_005f0);
          _jspx_th_present_005fpresent_005f0.setName("quesDO");
          _jspx_th_present_005fpresent_005f0.setScope("request");
          int _jspx_eval_present_005fpresent_005f0 = _jspx_th_present_005fpresent_005f0.doStartTag();
          if (_jspx_eval_present_005fpresent_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
              out.write('\n');

String ansDisStr= (String)request.getAttribute("ansDisStr");
System.out.println(" ansDisStr "+ansDisStr);
String ansVal= (String)request.getAttribute("ansVal");
System.out.println(" ansVal "+ansVal);
DataObject quesDO = (DataObject)request.getAttribute("quesDO");
System.out.println(" quesDO "+quesDO);
// Every question gets the same ansDisStr labels and ansVal values, and null as the selected value,
// so no radio starts checked. Text is HTML-escaped and then JS-escaped because it sits in a script
// string literal whose value is later inserted as HTML.
Iterator it = quesDO.getRows("SurveyQuestions");
while(it.hasNext()){
	Row row = (Row)it.next();
	String ques = (String)row.get("QUESTION");
	System.out.println(" ques "+ques);

      out.write("\n\t<script>addSurDetailsRow('");
      out.print(StringUtil.escapeJs(StringUtil.escapeHtml(ques)));
      out.write("','");
      out.print(ansDisStr);
      out.write("','");
      out.print(ansVal);
      out.write("',null);</script>\n\t");

}

              out.write('\n');
              int evalDoAfterBody2 = _jspx_th_present_005fpresent_005f0.doAfterBody();
              if (evalDoAfterBody2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          // SKIP_PAGE from doEndTag ends the whole page at once. Otherwise the handler is handed
          // back to its pool, which must happen after doEndTag.
          if (_jspx_th_present_005fpresent_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
          _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope.reuse(_jspx_th_present_005fpresent_005f0);
          out.write('\n');
          out.write('\n');
          //  logic:present
          org.apache.struts.taglib.logic.PresentTag _jspx_th_present_005fpresent_005f1 = (org.apache.struts.taglib.logic.PresentTag) _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope.get(org.apache.struts.taglib.logic.PresentTag.class);
          // The surDO branch shows a submitted survey with its answers already checked.
          _jspx_th_present_005fpresent_005f1.setPageContext(_jspx_page_context);
          _jspx_th_present_005fpresent_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fif_005f0);
          _jspx_th_present_005fpresent_005f1.setName("surDO");
          _jspx_th_present_005fpresent_005f1.setScope("request");
          int _jspx_eval_present_005fpresent_005f1 = _jspx_th_present_005fpresent_005f1.doStartTag();
          if (_jspx_eval_present_005fpresent_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
              out.write('\n');

String ansDisStr1= (String)request.getAttribute("ansDisStr");
System.out.println(" ansDisStr "+ansDisStr1);
String ansVal1= (String)request.getAttribute("ansVal");
System.out.println(" ansVal "+ansVal1);
DataObject surDO1 = (DataObject)request.getAttribute("surDO");
System.out.println(" surDO "+surDO1);
Iterator it1 = surDO1.getRows("SurveyDetails");
String comments = (String)surDO1.getFirstValue("SurveyPerRequestExt", "COMMENTS");

// For each SurveyDetails row, the question text is found by matching SURQUESID in the
// SurveyQuestions table of the same data object. SURANSID is passed as the selected value, so the
// radio whose ansVal entry equals it is checked. With ansVal "11,12" and SURANSID 12, the second
// radio is checked.
while(it1.hasNext()){
	Row row = (Row)it1.next();
	Long surQID = (Long)row.get("SURQUESID");
	Long surAID  = (Long)row.get("SURANSID");

	Row r1 = new Row("SurveyQuestions");
	r1.set("SURQUESID", surQID);
	Row rowQ = surDO1.getFirstRow("SurveyQuestions", r1);
	String surQ = (String)rowQ.get("QUESTION");

      // When both quesDO and surDO are present, both lists are drawn one after the other. The
      // numbering continues across them because the script's count is shared by the whole page.
      out.write("\n\t<script>addSurDetailsRow('");
      out.print(StringUtil.escapeJs(StringUtil.escapeHtml(surQ)));
      out.write("','");
      out.print(ansDisStr1);
      out.write("','");
      out.print(ansVal1);
      out.write("','");
      out.print(surAID.toString());
      out.write("');</script>\n\t");

}

              out.write('\n');
              int evalDoAfterBody2 = _jspx_th_present_005fpresent_005f1.doAfterBody();
              if (evalDoAfterBody2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_present_005fpresent_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
          _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope.reuse(_jspx_th_present_005fpresent_005f1);
          out.write("\n           \n\t\t\t");
          int evalDoAfterBody1 = _jspx_th_c_005fif_005f0.doAfterBody();
          if (evalDoAfterBody1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_005fif_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f0);
      out.write("\n\n\t\t\t  ");
      // A second c:if with the same test adds the suggestion heading and the comments textarea
      // below the questions.
      if (_jspx_meth_c_005fif_005f1(_jspx_th_html_005fform_005f0, _jspx_page_context))
        return;
      out.write('\n');
      out.write('\n');
      out.write("\n\t\t\t\t\t\t\t\t\t\t  ");
      int evalDoAfterBody = _jspx_th_html_005fform_005f0.doAfterBody();
      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
        break;
    } while (true);
  }
  // SKIP_PAGE from the form's doEndTag ends the page before the help card and footer. Otherwise
  // the form handler goes back to its pool.
  if (_jspx_th_html_005fform_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
  }
  _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.reuse(_jspx_th_html_005fform_005f0);
  out.write("\n\t\t\t\t\t\t\t\t\t\t    </td>\n\t\t\t\t\t\t\t\t\t\t  </tr>\n\t\t\t\t\t\t\t\t\t\t</table>\n\t\t\t\t\t\t\t\t\t\t</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n\t\t\t\t\t\t\t\t\t    ");
      // The help card is written twice: a collapsed bar (helpcoll, hidden at first) and an
      // expanded card (helpexp). swap2LayerC switches which of the two is visible.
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

	// The help file name is built from task and the locale prefix. Task "surveyPreview" with
	// locale fr_FR gives admin_helpcard_surveyPreview_fr.html, and an unlisted locale gives
	// admin_helpcard_surveyPreview.html. A null task becomes the text "null" in the name.
	java.util.Locale  loc1 = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getLocale(request);
	String locale = null;
	if(loc1 != null)
		locale = loc1.toString();
	
	String filename = "admin_helpcard_"+task;
	String filename1 =filename+".html";
	if(locale != null && locale.startsWith("zh")) 
		filename = filename+"_zh.html";
	else if(locale != null && locale.startsWith("ja")) 
			filename = filename+"_ja.html";
	else if(locale != null && locale.startsWith("fr")) 
			filename = filename+"_fr.html";
	else if(locale != null && locale.startsWith("es")) 
			filename = filename+"_es.html";
	else if(locale != null && locale.startsWith("pt")) 
			filename = filename+"_pt.html";
	else if(locale != null && locale.startsWith("iw")) 
			filename = filename+"_iw.html";
	else if(locale != null && locale.startsWith("ru")) 
			filename = filename+"_ru.html";
	else if(locale != null && locale.startsWith("da")) 
			filename = filename+"_da.html";
	else if(locale != null && locale.startsWith("it")) 
			filename = filename+"_it.html";
	else if(locale != null && locale.startsWith("sr")) 
			filename = filename+"_sr.html";
	else if(locale != null && locale.startsWith("vi")) 
			filename = filename+"_vi.html";
	else if(locale != null && locale.startsWith("no")) 
			filename = filename+"_no.html";
	else if(locale != null && locale.startsWith("pl")) 
			filename = filename+"_pl.html";
	else
		filename = filename+".html";
	
	// The help folder lies under the server home directory, inside the extracted web application's
	// html folder.
	String filePath = System.getProperty("jboss.home.dir")+java.io.File.separator+"applications"+java.io.File.separator+"extracted"+java.io.File.separator+"AdventNetSupportCenter.eear"+java.io.File.separator+"AdventNetServiceDeskWC.ear"+java.io.File.separator+"AdventNetServiceDesk.war"+java.io.File.separator+"html"+java.io.File.separator;
				StringBuffer sbf=new StringBuffer();
				String eachLine;
			    File helpFile = new File(filePath+filename);
			    // If the localized file is missing, the page falls back to the file without a
			    // language suffix.
			    if(!helpFile.exists()){
			    	helpFile = new File(filePath+filename1);
			    }
			   // Both paths are made canonical before comparison. A task value whose segments,
			   // such as "../", resolve outside the html folder fails the prefix test, and no file
			   // is read.
			   String helpBase = new File(filePath).getCanonicalPath()+File.separator;
			   if(helpFile.exists() && helpFile.getCanonicalPath().startsWith(helpBase)){
			   
				   FileInputStream fis = new FileInputStream(helpFile);

				   BufferedReader  reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));

				  eachLine = null;
				  // The file is decoded as UTF-8 and rebuilt line by line, each line followed by
				  // "\n".
				  while((eachLine=reader.readLine()) != null)
				  {
				    if(sbf == null)
				    {
				      sbf=new StringBuffer();
				    }
				    sbf.append(eachLine+"\n");
				   }
				}

      out.write('\n');
      out.write('\t');
      // The help file's text is written as-is, markup included. When no file was read, the buffer
      // is empty and the card body is blank.
      out.print(sbf.toString());
      out.write("\n<style>\n.MsoNormal {\n        font:10px verdana,arial;\n}\n</style>\n\t\t\t\t\t\t                                              </td>\n                                              <td background=\"/images/helpcardrighttile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                            </tr>\n                                            <tr valign=\"bottom\"> \n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardlbcorner.gif\" width=\"26\" height=\"14\"></td>\n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                              <td align=\"right\" background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardrbcorner.gif\" width=\"15\" height=\"14\"></td>\n                                            </tr>\n                                          </table></div></td>\n                                      </tr>\n");
      out.write("\n                                    </table></td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\n                  </table></td>\n                <td align=\"right\" background=\"/images/wizard_righttile.gif\"><img src=\"/images/wizard_righttile.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr>\n                <td align=\"left\" valign=\"bottom\"><img src=\"/images/wizard_leftbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_bottomtile.gif\"><img src=\"/images/wizard_bottomtile.gif\" width=\"9\" height=\"9\"></td>\n                <td align=\"right\" valign=\"bottom\"><img src=\"/images/wizard_rightbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n            </table>\n\n            <br>\n          </td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n\n<!-- Content End -->\n\n\t</td>\n  </tr>\n\n  <!--\tFooter Start\t-->\n  ");
if(isFirstLogin == null || !isFirstLogin.equals("true") ){
      out.write("\n  <tr>\n    <td align=\"center\" valign=\"top\"> \n      ");
      out.write("\n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"/images/spacer.gif\" width=1 height=1></td></tr>\n\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"/images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<tr align=center valign=middle> \n");
 // The footer reuses the header's tab map, so it shows the same tabs in the same order as plain
 // links. Only the name "Contract" is shown as "Contracts".
 Set setF = tabProperty.entrySet();
	Iterator itF=setF.iterator();
	while(itF.hasNext()){
	Map.Entry entry=(Map.Entry)itF.next();
	String tabN=(String)entry.getKey();
	String tabUrl=(String)entry.getValue();
	if(tabN.equals("Contract"))
	{
		tabN = "Contracts";
	}

      out.write(" \n\t\t<td width=100><a href=");
      out.print(tabUrl);
      out.write(" class=fontBlack>");
      out.print(tabN);
      out.write("</a></td>\n");
 }
      out.write("\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n\t<tr><td align=center valign=top>&nbsp;</td></tr>\n\t");
if(SDDataManager.getInstance().isDemoBuild()) {

      out.write("\n\t<tr><td align=center>&nbsp;</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">Customer Support Software</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">");
if (_jspx_meth_bean_005fmessage_005f8(_jspx_page_context))
        return;
      out.write(' ');
      if (_jspx_meth_bean_005fmessage_005f9(_jspx_page_context))
        return;
      out.write("</td></tr>\n\t");
}
     

      out.write("\n</table>\n<br>\n");
      out.write("\n\t</td>\n  </tr>\n  ");
} 
      out.write("\n  <!--\tFooter End\t-->  \n\n</table>\n\n</body>\n");
  } catch (Throwable t) {
    // A SkipPageException only ends the page and is not reported. Any other error first clears
    // output still in the buffer and is then handed to the page context's error handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every path, including the early returns, so the page context goes back to the
    // factory once per request.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}

  /**
   * Writes the "survey for" heading label inside the form. It returns true when the tag asks to
   * skip the page, and in that case the handler is not handed back to the pool.
   */
  private boolean _jspx_meth_bean_005fmessage_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f0 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f0.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f0.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f0.setKey("sdp.reports.surveyDetails.surveyFor");
    int _jspx_eval_bean_005fmessage_005f0 = _jspx_th_bean_005fmessage_005f0.doStartTag();
    if (_jspx_th_bean_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f0);
    return false;
  }

  /**
   * Writes the request title label in the summary table.
   */
  private boolean _jspx_meth_bean_005fmessage_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f1 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f1.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f1.setKey("sdp.reports.surveyDetails.requestTitle");
    int _jspx_eval_bean_005fmessage_005f1 = _jspx_th_bean_005fmessage_005f1.doStartTag();
    if (_jspx_th_bean_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f1);
    return false;
  }

  /**
   * Writes the request id label, shown beside the work order's WORKORDERID.
   */
  private boolean _jspx_meth_bean_005fmessage_005f2(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f2 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f2.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f2.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f2.setKey("sdp.reports.surveyDetails.requestId");
    int _jspx_eval_bean_005fmessage_005f2 = _jspx_th_bean_005fmessage_005f2.doStartTag();
    if (_jspx_th_bean_005fmessage_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f2);
    return false;
  }

  /**
   * Writes the label for the request's creation time.
   */
  private boolean _jspx_meth_bean_005fmessage_005f3(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f3 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f3.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f3.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f3.setKey("sdp.reports.surveyDetails.createOn");
    int _jspx_eval_bean_005fmessage_005f3 = _jspx_th_bean_005fmessage_005f3.doStartTag();
    if (_jspx_th_bean_005fmessage_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f3);
    return false;
  }

  /**
   * Writes the label for the request's completion time, the COMPLETEDTIME value.
   */
  private boolean _jspx_meth_bean_005fmessage_005f4(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f4 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f4.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f4.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f4.setKey("sdp.reports.surveyDetails.closedOn");
    int _jspx_eval_bean_005fmessage_005f4 = _jspx_th_bean_005fmessage_005f4.doStartTag();
    if (_jspx_th_bean_005fmessage_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f4);
    return false;
  }

  /**
   * Writes the "surveyed by" label shown beside the requester's first name.
   */
  private boolean _jspx_meth_bean_005fmessage_005f5(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f5 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f5.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f5.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f5.setKey("sdp.reports.surveyDetails.surveyedBy");
    int _jspx_eval_bean_005fmessage_005f5 = _jspx_th_bean_005fmessage_005f5.doStartTag();
    if (_jspx_th_bean_005fmessage_005f5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f5);
    return false;
  }

  /**
   * Writes the label for the survey creation time. It is called only when surDO holds
   * SurveyPerRequestExt.
   */
  private boolean _jspx_meth_bean_005fmessage_005f6(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f6 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f6.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f6.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f6.setKey("sdp.reports.surveyDetails.surCreateOn");
    int _jspx_eval_bean_005fmessage_005f6 = _jspx_th_bean_005fmessage_005f6.doStartTag();
    if (_jspx_th_bean_005fmessage_005f6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f6);
    return false;
  }

  /**
   * Writes a hidden input for the form's userID property, inside the c:if body so it is omitted
   * when a result message is shown.
   */
  private boolean _jspx_meth_html_005fhidden_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_c_005fif_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_005fhidden_005f0 = (org.apache.struts.taglib.html.HiddenTag) _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fproperty.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_005fhidden_005f0.setPageContext(_jspx_page_context);
    _jspx_th_html_005fhidden_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fif_005f0);
    _jspx_th_html_005fhidden_005f0.setProperty("userID");
    int _jspx_eval_html_005fhidden_005f0 = _jspx_th_html_005fhidden_005f0.doStartTag();
    if (_jspx_th_html_005fhidden_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fproperty.reuse(_jspx_th_html_005fhidden_005f0);
    return false;
  }

  /**
   * Writes a hidden input for the form's surveyID property, next to the userID field.
   */
  private boolean _jspx_meth_html_005fhidden_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_c_005fif_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_005fhidden_005f1 = (org.apache.struts.taglib.html.HiddenTag) _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fproperty.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_005fhidden_005f1.setPageContext(_jspx_page_context);
    _jspx_th_html_005fhidden_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fif_005f0);
    _jspx_th_html_005fhidden_005f1.setProperty("surveyID");
    int _jspx_eval_html_005fhidden_005f1 = _jspx_th_html_005fhidden_005f1.doStartTag();
    if (_jspx_th_html_005fhidden_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fproperty.reuse(_jspx_th_html_005fhidden_005f1);
    return false;
  }

  /**
   * Draws the suggestion section under the same no-message test as the question list. It writes
   * the heading and then exactly one comments textarea, because the surDO present and not-present
   * tags below are mutually exclusive.
   */
  private boolean _jspx_meth_c_005fif_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.el.core.IfTag _jspx_th_c_005fif_005f1 = (org.apache.taglibs.standard.tag.el.core.IfTag) _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.get(org.apache.taglibs.standard.tag.el.core.IfTag.class);
    _jspx_th_c_005fif_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fif_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_c_005fif_005f1.setTest("${ requestScope.succMessage==null && requestScope.failMessage==null }");
    int _jspx_eval_c_005fif_005f1 = _jspx_th_c_005fif_005f1.doStartTag();
    if (_jspx_eval_c_005fif_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            \t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n              <tr> \n                <td class=\"fontBigBold\">");
        if (_jspx_meth_bean_005fmessage_005f7(_jspx_th_c_005fif_005f1, _jspx_page_context))
          return true;
        out.write("</td>\n              </tr>\n              <tr> \n                <td width=\"96%\">\n\t\t\t\t");
        if (_jspx_meth_present_005fpresent_005f2(_jspx_th_c_005fif_005f1, _jspx_page_context))
          return true;
        out.write("\n\t\t\t\t");
        if (_jspx_meth_notpresent_005fnotPresent_005f0(_jspx_th_c_005fif_005f1, _jspx_page_context))
          return true;
        out.write("\n\t\t\t\t</td>\n              </tr>\n              <tr> \n                <td>&nbsp;</td>\n              </tr>\n\t\t\t  </table>\n\t\t\t  ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fif_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f1);
    return false;
  }

  /**
   * Writes the suggestion heading, parented to the second c:if.
   */
  private boolean _jspx_meth_bean_005fmessage_005f7(javax.servlet.jsp.tagext.JspTag _jspx_th_c_005fif_005f1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f7 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f7.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f7.setParent((Tag) _jspx_th_c_005fif_005f1);
    _jspx_th_bean_005fmessage_005f7.setKey("sdp.admin.surveyDetailsI.suggestion");
    int _jspx_eval_bean_005fmessage_005f7 = _jspx_th_bean_005fmessage_005f7.doStartTag();
    if (_jspx_th_bean_005fmessage_005f7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f7);
    return false;
  }

  /**
   * The read-only textarea is shown when surDO is in request scope, so a submitted survey's
   * comments can be viewed but not edited.
   */
  private boolean _jspx_meth_present_005fpresent_005f2(javax.servlet.jsp.tagext.JspTag _jspx_th_c_005fif_005f1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  logic:present
    org.apache.struts.taglib.logic.PresentTag _jspx_th_present_005fpresent_005f2 = (org.apache.struts.taglib.logic.PresentTag) _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope.get(org.apache.struts.taglib.logic.PresentTag.class);
    _jspx_th_present_005fpresent_005f2.setPageContext(_jspx_page_context);
    _jspx_th_present_005fpresent_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fif_005f1);
    _jspx_th_present_005fpresent_005f2.setName("surDO");
    _jspx_th_present_005fpresent_005f2.setScope("request");
    int _jspx_eval_present_005fpresent_005f2 = _jspx_th_present_005fpresent_005f2.doStartTag();
    if (_jspx_eval_present_005fpresent_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n\t\t\t\t");
        if (_jspx_meth_html_005ftextarea_005f0(_jspx_th_present_005fpresent_005f2, _jspx_page_context))
          return true;
        out.write("\n\t\t\t\t");
        int evalDoAfterBody = _jspx_th_present_005fpresent_005f2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_present_005fpresent_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fpresent_0026_005fname_005fscope.reuse(_jspx_th_present_005fpresent_005f2);
    return false;
  }

  /**
   * Read-only comments box, seven rows high and 60% wide, taken from the read-only textarea pool.
   */
  private boolean _jspx_meth_html_005ftextarea_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_present_005fpresent_005f2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:textarea
    org.apache.struts.taglib.html.TextareaTag _jspx_th_html_005ftextarea_005f0 = (org.apache.struts.taglib.html.TextareaTag) _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005freadonly_005fproperty_005fnobody.get(org.apache.struts.taglib.html.TextareaTag.class);
    _jspx_th_html_005ftextarea_005f0.setPageContext(_jspx_page_context);
    _jspx_th_html_005ftextarea_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_present_005fpresent_005f2);
    _jspx_th_html_005ftextarea_005f0.setProperty("comments");
    _jspx_th_html_005ftextarea_005f0.setRows("7");
    _jspx_th_html_005ftextarea_005f0.setStyleClass("formStyle");
    _jspx_th_html_005ftextarea_005f0.setReadonly(true);
    _jspx_th_html_005ftextarea_005f0.setStyle("WIDTH: 60%");
    int _jspx_eval_html_005ftextarea_005f0 = _jspx_th_html_005ftextarea_005f0.doStartTag();
    if (_jspx_th_html_005ftextarea_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005freadonly_005fproperty_005fnobody.reuse(_jspx_th_html_005ftextarea_005f0);
    return false;
  }

  /**
   * The editable comments box is shown when surDO is absent, which is the case for a blank
   * preview.
   */
  private boolean _jspx_meth_notpresent_005fnotPresent_005f0(javax.servlet.jsp.tagext.JspTag _jspx_th_c_005fif_005f1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  logic:notPresent
    org.apache.struts.taglib.logic.NotPresentTag _jspx_th_notpresent_005fnotPresent_005f0 = (org.apache.struts.taglib.logic.NotPresentTag) _005fjspx_005ftagPool_005fnotpresent_0026_005fname_005fscope.get(org.apache.struts.taglib.logic.NotPresentTag.class);
    _jspx_th_notpresent_005fnotPresent_005f0.setPageContext(_jspx_page_context);
    _jspx_th_notpresent_005fnotPresent_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fif_005f1);
    _jspx_th_notpresent_005fnotPresent_005f0.setName("surDO");
    _jspx_th_notpresent_005fnotPresent_005f0.setScope("request");
    int _jspx_eval_notpresent_005fnotPresent_005f0 = _jspx_th_notpresent_005fnotPresent_005f0.doStartTag();
    if (_jspx_eval_notpresent_005fnotPresent_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n\t\t\t\t");
        if (_jspx_meth_html_005ftextarea_005f1(_jspx_th_notpresent_005fnotPresent_005f0, _jspx_page_context))
          return true;
        out.write("\n\t\t\t\t");
        int evalDoAfterBody = _jspx_th_notpresent_005fnotPresent_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_notpresent_005fnotPresent_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fnotpresent_0026_005fname_005fscope.reuse(_jspx_th_notpresent_005fnotPresent_005f0);
    return false;
  }

  /**
   * Editable comments box with the same size and style as the read-only one but without the
   * readonly attribute, taken from its own pool.
   */
  private boolean _jspx_meth_html_005ftextarea_005f1(javax.servlet.jsp.tagext.JspTag _jspx_th_notpresent_005fnotPresent_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:textarea
    org.apache.struts.taglib.html.TextareaTag _jspx_th_html_005ftextarea_005f1 = (org.apache.struts.taglib.html.TextareaTag) _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005fproperty_005fnobody.get(org.apache.struts.taglib.html.TextareaTag.class);
    _jspx_th_html_005ftextarea_005f1.setPageContext(_jspx_page_context);
    _jspx_th_html_005ftextarea_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_notpresent_005fnotPresent_005f0);
    _jspx_th_html_005ftextarea_005f1.setProperty("comments");
    _jspx_th_html_005ftextarea_005f1.setRows("7");
    _jspx_th_html_005ftextarea_005f1.setStyleClass("formStyle");
    _jspx_th_html_005ftextarea_005f1.setStyle("WIDTH: 60%");
    int _jspx_eval_html_005ftextarea_005f1 = _jspx_th_html_005ftextarea_005f1.doStartTag();
    if (_jspx_th_html_005ftextarea_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fhtml_005ftextarea_0026_005fstyle_005fstyleClass_005frows_005fproperty_005fnobody.reuse(_jspx_th_html_005ftextarea_005f1);
    return false;
  }

  private boolean _jspx_meth_bean_005fmessage_005f8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f8 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f8.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f8.setParent(null);
    _jspx_th_bean_005fmessage_005f8.setKey("sdp.login.copyright2008");
    int _jspx_eval_bean_005fmessage_005f8 = _jspx_th_bean_005fmessage_005f8.doStartTag();
    if (_jspx_th_bean_005fmessage_005f8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f8);
    return false;
  }

  private boolean _jspx_meth_bean_005fmessage_005f9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_005fmessage_005f9 = (org.apache.struts.taglib.bean.MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_005fmessage_005f9.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f9.setParent(null);
    _jspx_th_bean_005fmessage_005f9.setKey("sdp.login.rights");
    int _jspx_eval_bean_005fmessage_005f9 = _jspx_th_bean_005fmessage_005f9.doStartTag();
    if (_jspx_th_bean_005fmessage_005f9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey.reuse(_jspx_th_bean_005fmessage_005f9);
    return false;
  }
}
