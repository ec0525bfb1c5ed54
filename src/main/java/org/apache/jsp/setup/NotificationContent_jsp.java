/*
 * Renders the admin page for editing the subject and message text of one notification template,
 * inside the shared site header, left navigation and footer. _jspService writes the page from top
 * to bottom in this order: stylesheets and scripts; a header that may first fill the session from
 * the login credential; tabs and a presence toggle; setup links; an optional wizard bar; the
 * Struts form with status messages, subject and message fields and placeholder pickers; a help
 * card read from disk; and the footer. Request parameters (notifType, isSMS, type, task) and
 * session attributes (userID, userType, showWizard, isFirstLogin) decide which branches run. Tag
 * handlers come from pools built in _jspInit, are handed back after each use and are released in
 * _jspDestroy. Each small private method drives one bodiless tag and reports whether the page must
 * stop.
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
import java.io.IOException;
import java.io.InputStreamReader;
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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.OptionTag;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.html.TextareaTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.PresentTag;
import org.apache.taglibs.standard.tag.el.core.IfTag;

/**
 * Servlet for the page. HttpJspBase routes each request to _jspService, and JspSourceDependent
 * lets the JSP container ask which included fragments the page depends on.
 */
public final class NotificationContent_jsp extends HttpJspBase
    implements JspSourceDependent {

	/**
	 * Paths of the eight fragments included into this page. The static block fills the list once,
	 * when the class loads, and all instances share it.
	 */
	private static Vector jspDependants;
	static {
		// The initial capacity of 8 matches the eight paths added below, so the Vector does not
		// have to grow.
		jspDependants=new Vector(8);
		jspDependants.add("/jsp/SDPIncludes.jspf");
		jspDependants.add("/setup/../jsp/Header.jspf");
		jspDependants.add("/setup/../jsp/../jsp/UserCredentials.jspf");
		jspDependants.add("/setup/../setup/LeftNav.jspf");
		jspDependants.add("/setup/../setup/WizardHeader.jspf");
		jspDependants.add("/setup/../admin/OperationStatus.jspf");
		jspDependants.add("/setup/../setup/Helpcard.jspf");
		jspDependants.add("/setup/../jsp/Footer.jspf");
	}

  /**
   * Returns the static Vector itself, not a copy. The container uses this list to watch the
   * included fragments for changes.
   */
  public List getDependants() {
    return jspDependants;
  }

  /**
   * There is one pool for each combination of tag and attribute set. A handler taken with get() is
   * configured, run and handed back with reuse(), so handlers are recycled across requests instead
   * of being created each time. The pools stay null until _jspInit runs.
   */
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_html_form_action;
  private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private TagHandlerPool _jspx_tagPool_html_textarea_styleClass_style_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_select_styleClass_style_size_property_onchange_multiple;
  private TagHandlerPool _jspx_tagPool_logic_iterate_scope_name_id;
  private TagHandlerPool _jspx_tagPool_bean_define_property_name_id_nobody;
  private TagHandlerPool _jspx_tagPool_html_option_value;
  private TagHandlerPool _jspx_tagPool_bean_write_property_name_nobody;
  private TagHandlerPool _jspx_tagPool_html_select_styleClass_style_size_property_onchange;
  private TagHandlerPool _jspx_tagPool_html_hidden_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_submit_titleKey_styleClass_style_property;
  private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

  /**
   * Runs once per servlet instance, before any request is served. Each pool is built from this
   * servlet's configuration, and the pool reads its settings from it.
   */
  public void _jspInit() {
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_textarea_styleClass_style_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_styleClass_style_size_property_onchange_multiple = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_iterate_scope_name_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_define_property_name_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_option_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_write_property_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_styleClass_style_size_property_onchange = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_titleKey_styleClass_style_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pooled handler when the servlet goes out of service. The pools released here
   * must be the same ones created in _jspInit, or a pool is left holding its handlers.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_html_textarea_styleClass_style_property_nobody.release();
    _jspx_tagPool_html_select_styleClass_style_size_property_onchange_multiple.release();
    _jspx_tagPool_logic_iterate_scope_name_id.release();
    _jspx_tagPool_bean_define_property_name_id_nobody.release();
    _jspx_tagPool_html_option_value.release();
    _jspx_tagPool_bean_write_property_name_nobody.release();
    _jspx_tagPool_html_select_styleClass_style_size_property_onchange.release();
    _jspx_tagPool_html_hidden_property_nobody.release();
    _jspx_tagPool_html_submit_titleKey_styleClass_style_property.release();
    _jspx_tagPool_bean_message_key_nobody.release();
  }

  /**
   * Writes the whole page for one request. Every section writes to the same JspWriter in document
   * order, so moving a block changes the HTML structure. Several early returns end the page
   * partway: a missing tabName, a failed authorization check, or a tag answering SKIP_PAGE. The
   * finally block still releases the page context after any of them.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure.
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
      // The content type and its UTF-8 charset are set before the page context and writer exist,
      // so the writer encodes everything as UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // The page context is created with a session (true), an 8192-character buffer and auto-flush
      // on. The buffer is what lets the error path discard partial output, but only while the
      // buffer has not yet filled and flushed.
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

    // Per-request bundle that resolves the sdp.* keys used for most visible labels on the page.
    SDResourceBundle bnd  = new SDResourceBundle(request);

      out.write('\n');

// The build number is added as a query string to each script and stylesheet URL. A new build
// therefore produces new URLs, and browsers fetch fresh copies instead of cached ones.
String buildNum = SDDataManager.getInstance().getBuildNumber();

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// Chinese locales get an extra stylesheet. It is linked after style.css, so its rules override
	// the base ones. Example: a zh_TW locale has the language "zh", so cssLink becomes
	// /style/style_zh.css. An en_US locale keeps cssLink as style.css, which is then linked a
	// second time.
	Locale loc=ResourcesUtil.getInstance().getLocale(request);	
	String cssLink = "/style/style.css";
	if (loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh")) {		
		cssLink="/style/style_zh.css";
	}		
    // Records that the stylesheet has been written. The header section further down checks CSS_SET
    // and skips its own stylesheet link when it is set, so this line must run before that check.
    request.setAttribute("CSS_SET", "true");
	
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

	SDAuthorizationUtil.getInstance();
	// A session that holds userType gets the full script bundle, loaded through includeSDPScripts
	// with the context path, build number and locale string. A session without userType gets only
	// common.js and validation.js.
	if(request.getSession().getAttribute("userType") != null){
		
      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath() );
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum );
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print( request.getContextPath() );
      out.write("', true, '");
      out.print(buildNum );
      out.write("','");
      out.print(loc.toString());
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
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
      out.write("\n\n\n\n\n\n\n<html>\n<head>\n<title>");
      out.print(SDDataManager.getInstance().getProductName(request));
      out.write("</title>\n");

	// Used to set the html mode for notification template which can be sent as html or text
	String notType = request.getParameter("notifType");
	// Read once and used twice: as a JavaScript flag for the placeholder picker and, together with
	// notType, to choose between the HTML editor and the plain message box further down.
	boolean isHtmlEnabled = ServiceDeskUtil.getInstance().isHtmlEnabledForNotification();
	// isSMS counts only when it is exactly "true". Any other value, or no value, leaves the
	// script's sms flag false.
	String isSMS = request.getParameter("isSMS");
	// type decides the form action below. "solution" posts to the solution variant; anything else,
	// including null, posts to the default action.
	String type = request.getParameter("type");

      // Server values are written straight into the script as literals. isHtmlEnabled becomes true
      // or false, and the block below switches sms on.
      out.write("\n<script >\n\nvar isHtmlEnabled = ");
      out.print(isHtmlEnabled);
      out.write(";\nvar sms = false;\n");
 	if(isSMS!=null && isSMS.equals("true")){
      out.write("\n\t\tsms=true;\n\t\t");
}
      // selectEntry appends the chosen placeholder to the message. It goes into the rich editor
      // when HTML mode is on and the template is not SMS; otherwise it goes into the plain
      // textarea after a space, and focus returns there. selectSubjectEntry appends to the subject
      // with no space. An option value of "0" adds nothing. The body onload builds the rich editor
      // on the element with id HTMLDesc, and that id is assigned only when the HTML branch of the
      // message field runs.
      out.write("\n\nfunction selectEntry(form)\n{\n\tif(form.contentOption.value != \"0\")\n\t{\n\t\tif(isHtmlEnabled && !sms)  {\n\t\t\tvar temp = parent[\"editor\"].getHTML();\n\t\t\tparent[\"editor\"].setHTML(temp + form.contentOption.value);\n\t\t}\n\t\telse {\n\t\t\tdocument.NotificationContent.content.value = document.NotificationContent.content.value + \" \" + form.contentOption.value;\n\t\t\tform.content.focus();\n\t\t}\n\t}\n}\n\nfunction selectSubjectEntry(form)\n{\n    if(form.subjectOption.value != \"0\")\n    {\n        temp = form.subject.value;\n        form.subject.value = temp + form.subjectOption.value;\n    }\n    form.subject.focus();\n}\n\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onload=\"loadmeadmin();SDP_CreateHTMLArea('HTMLDesc',' htmlmode insertimage ')\">\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<input type=\"hidden\" id=\"notsupported\" value='");
      // The localized "HTML editor not supported" text is stored in a hidden input so client
      // scripts can read it by its id.
      out.print(bnd.getString("sdp.common.htmleditor.notsupported"));
      out.write("'/>\n<tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  ");
      out.write('\n');
      out.write('\n');

// A second bundle, from the locale utility, used for the header links: about, feedback, license,
// personalize, help and logout.
ResourceBundle bnd2 = ResourcesUtil.getInstance().getResourceBundle(request);

      // SetStateChange sends the new presence state and the user id to ClientUtilServlet.
      // processStateChange then shows the Out-style or In-style bar depending on whether the reply
      // text is exactly "in". swapLayerInOut also sends the browser to the technician home view
      // when the hidden PageType field reads HOME.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
      // isAdvertise asks the server to set the MultiLanguage parameter of the Advertise category
      // to false. On reply it hides the badge and the announcement through hideNew.
      out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
      // showMenuAsDialog opens the menu held in one element just below another element. It
      // subtracts the page scroll offsets so the menu lines up on a scrolled page.
      out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
      // showLayer and hideLayer toggle visibility, so the element keeps its space. hideNew instead
      // sets display to none on the badge, so the badge takes no space at all.
      out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");
 // Fallback stylesheet for when no earlier section set CSS_SET. In this page the flag was set
 // above, so this block is skipped.
 if(request.getAttribute("CSS_SET") == null){
	ResourcesUtil.getInstance().getLocale(request);	
	String cssFile="/style/style.css";
	
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssFile);
      out.write("?6000\"/>\n");
}
      // custom_style.css is linked after the base sheets so its rules take precedence over them.
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");
// When the session has no userID, it is filled from the container's login credential before the
// header reads anything. This stores userName, loginName, roleName (the roles array as a List),
// userID, accountID and userType, and it records the user's presence status.
if(session.getAttribute("userID") == null) {
      out.write('\n');
      out.write('\t');
      out.write('\t');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
 System.out.println("Here in index page.... ???"); 
	request.getSession();
	PersistenceRemote persistenceRemote =ResourcesUtil.getInstance().getPersistenceRemote();
	DBUtilities.getInstance();
	// Needs an authenticated credential on the current call. The login name, user id and account
	// id all come from it.
	Credential cred = AuthenticationUtil.getUserCredential();
	System.out.println("The credential is "+cred);
	String loginName = cred.getLoginName();
	long userID = cred.getUserId();
	String userName = ServiceDeskUtil.getInstance().getUserName(new Long(userID));
	long acctID = cred.getAccountId();
	// A template AaaUser row keyed by USER_ID. It is used to load the SDUser personality, which
	// returns the user's related tables in one DataObject.
	Row row = new Row("AaaUser");
	row.set("USER_ID",new Long(userID));
	DataObject userdetails = persistenceRemote.getForPersonality("SDUser", row);
	String[] roles=cred.getRoles();
	session.setAttribute("userName", userName);
	session.setAttribute("loginName", loginName);
	session.setAttribute("roleName", Arrays.asList(roles));
	session.setAttribute("userID", new Long(userID) );
	session.setAttribute("accountID", new Long(acctID));
	// The HelpDeskCrew table in the loaded personality decides the user type: present means
	// Technician, absent means Requester. Code further down reads this session value without
	// checking it for null.
	if(userdetails.containsTable("HelpDeskCrew")){
		session.setAttribute("userType", "Technician");
	}
	else{
		session.setAttribute("userType", "Requester");
	}
	// The string from showLogin becomes the stored presence flag. "true" gives true; any other
	// value gives false.
	String loginStatus = ServiceDeskUtil.getInstance().showLogin();
	System.out.println("login status is......"+loginStatus);
	boolean stat = true;
	if(loginStatus.equals("true")){
		stat = true;		
	}
	else{
		stat = false;
	}
	// Looks up this user's Presence row. If one exists, its STATUS is overwritten and updated.
	// Otherwise a new row with USER_ID and STATUS is added, so either way the user ends up with a
	// Presence row that carries the current flag.
	Criteria ch_crit = new Criteria(new Column("Presence", "USER_ID"), Long.valueOf(userID), 0);
	DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",ch_crit);
	
	if(ch_DO.containsTable("Presence")){
		ch_DO.set("Presence", "STATUS",  stat);
		ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
	}
	else{
		System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>");
		Row ch_row = new Row("Presence");
		ch_row.set("USER_ID", userID);
		ch_row.set("STATUS", stat);
		ch_DO.addRow(ch_row);
		ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
	}
	
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\t');
      out.write('\t');
 } 

// These values drive the rest of the header. utype is dereferenced below without a null check, so
// the session must already hold userType here; the block above sets it whenever that block runs.
SDAuthorizationUtil sdAuthUtil =SDAuthorizationUtil.getInstance();
String isFirstLogin = (String)session.getAttribute("isFirstLogin");
String tabName = (String)request.getAttribute("tabName");
Long accountID = (Long)session.getAttribute("accountID");
String utype = (String)session.getAttribute("userType");
String View_Tab = ServiceDeskUtil.getInstance().showPeople();

// Requesters and technicians get different template definitions. In the header, the map is only
// tested for emptiness, to decide whether the New Request dropdown arrow appears.
Hashtable RTHash = null;
if(utype.equals("Requester")){
	RTHash = WorkOrderUtil.getInstance().templateDefinitionStr();
}
else{
	RTHash = WorkOrderUtil.getInstance().templateDefinition();
}
// Without a tabName request attribute the page stops with a plain message. The HTML head already
// written stays in the output, and the finally block still releases the page context.
if(tabName==null){

      out.println("This page cannot be displayed as the tabName is not set");
      return;
 }
// A page the user is not authorized for stops here with a message and a back link, before any tab
// or data is written.
if(!sdAuthUtil.checkIfAuthorizedPage(request)){
      out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
      return;
}
// Map of tab name to URL for this user. As a TreeMap it iterates in key order, which fixes the
// left-to-right order of the header tabs and the order of the footer links.
TreeMap tabProperty =sdAuthUtil.showTabsForUser(request) ;
// The custom head image is used only when showLogo returns "UserDefined".
String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");

      // The user id and tab name are written as hidden inputs just before signedIn() is called in
      // the page.
      out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
      out.print( session.getAttribute("userID") );
      out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
      out.print(tabName);
      out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
      out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
      out.write("\n <!-- Alex: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
      out.print(bnd.getString("sdp.inventory.wsRtPanel.userDetails"));
      out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
 // The custom logo is used when configured, otherwise the default image. Both are drawn at 190 by
 // 30 pixels.
 if(logo!= null && logo.equals("UserDefined")){

      out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 } else{

      out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 }

      out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");

// Technicians see About, Feedback and License. Feedback is left out of rebranded builds. License
// needs both a non-demo build and the SDAdmin role. Requesters skip this whole group, including
// its trailing separator.
if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType"))){


      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.about"));
      out.write("</a></td>\n");

	if(SDDataManager.getInstance().isRebranded() == false){ // Skip feedback in Re-branded builds

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.feedback"));
      out.write("</a></td>\n");

	}

	if(SDDataManager.getInstance().isDemoBuild() == false && request.isUserInRole("SDAdmin")){

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.license"));
      out.write("</a></td>\n");
}

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
 // The PARAMVALUE stored in GlobalConfig for the Advertise category decides how Personalize
 // appears. When it is "true", technicians get the link with a "new" badge and an announcement
 // popup, other known user types get the plain link, and a session without userType gets nothing.
 // For any other value, the plain link appears unless this is a demo build.
 Criteria c1 = new Criteria(new Column("GlobalConfig","CATEGORY"),"Advertise",0);
	String multiLanguage = (String) DBUtilities.getInstance().getResultObject("GlobalConfig",c1,"PARAMVALUE");
	if("true".equals(multiLanguage)) {
	if(session.getAttribute("userType") != null){
		if("Technician".equals((String)session.getAttribute("userType"))){

      // The badge's mouse-over shows the multilanguage announcement, and its close image hides it
      // again. The "do not show" button calls isAdvertise, which turns the announcement off on the
      // server.
      out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
      out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.product.example\">www.product.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");

		}

		else {

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

		}
	}
	}
	else {
		// When the announcement setting is off, the plain Personalize link depends only on the
		// build type, not on the user type.
		if(!(SDDataManager.getInstance().isDemoBuild())) {

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

		}
	}

      out.write('\n');
// Technicians get a Help link. It points to the local admin guide when its index.html exists under
// the server home directory, and to an external help page otherwise.
if(session.getAttribute("userType") != null){
	if("Technician".equals((String)session.getAttribute("userType"))){
		
				String homepath = System.getProperty("jboss.home.dir");
				// The path is the server home directory followed by help/adminguide/index.html,
				// joined with the platform separator. exists() decides the link target on each
				// request.
				File helpIndexFile = new File(homepath+""+File.separator+"help"+File.separator+"adminguide"+File.separator+"index.html");
				boolean helpExists = helpIndexFile.exists();
				if(helpExists){

      out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.help"));
      out.write("</a></td>\n");
			} else{

			
      out.write("\n<td align=\"center\" nowrap><a href=\"http://help.vendor.example/products/support-center/help.html\" target=\"new\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.help"));
      out.write("</a></td>\n");
			}			

      // The separator after Help is written for technicians only, matching the Help link itself.
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

	}//End of Technician check
}//End of user type check

      // Logout link, with the login name from the session shown next to it in brackets.
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.logout"));
      out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
      out.print(session.getAttribute("loginName"));
      out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
      out.print(bnd.getString("sdp.home.status.onlinestatus"));
      out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");

// During a first login the tab row is left empty, and the hidden PageType field is not written
// either.
if(isFirstLogin != null && isFirstLogin.equals("true")){
           
}else 
{ 
	// isLastTab is set by checking whether the iterator has another entry after the current one
	// has been taken. Each tab's CSS class combines two facts: whether it is the current tab (the
	// "selected" variants) and its position (start for the first, end for the last, normal in
	// between). Example: tabs A, B and C with tabName B give tabstart, tabnormalselected and
	// tabend. The first-tab check comes first, so a lone tab gets a start class.
	Set tabSet = tabProperty.entrySet();
	Iterator tabIterator = tabSet.iterator();
	boolean isFirstTab = true;
	boolean isLastTab = false;
	// PAGETYPE becomes HOME only when the current tab's URL contains HomePage and the request's
	// viewType is TechSupport. It is written to the hidden PageType field after the loop.
	String PAGETYPE = "OTHER";
	while(tabIterator.hasNext()){
		Map.Entry entry = (Map.Entry) tabIterator.next();
		if(!tabIterator.hasNext()){
			isLastTab = true;
		}
		String tabN = (String) entry.getKey();
                String tabUrl = (String) entry.getValue();
		if(tabN.equals(tabName) && tabUrl!=null && tabUrl.contains("HomePage")){
			String HomeViewType = (String)request.getAttribute("viewType");

			if(HomeViewType!=null && HomeViewType.equals("TechSupport")){
				PAGETYPE = "HOME";
			}	
		}
         	// tabN is compared with tabName by equals, so a tab counts as current only when its
         	// map key matches the request attribute exactly.
         	if(tabN.equals(tabName)){
			if(isFirstTab){
				isFirstTab = false;

           
      out.write("\n<td   class=\"tabstartselected celllink\" ><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

			}else{
				if(isLastTab){

           
      out.write("\n<td  class=\"tabendselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"   >");
      out.print(tabN);
      out.write("</a></td>\n");

				}else{
					// A tab whose URL contains OnLineTechnician is hidden from requesters unless
					// showPeople returned "true". This check applies only to middle tabs; the
					// first and last tabs are drawn without it.
					if(tabUrl !=null && tabUrl.contains("OnLineTechnician") && utype != null && utype.equals("Requester")){
						if(View_Tab!= null && View_Tab.equals("true")){

           
      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

						}
					}
					else{

           
      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

					}					
				}
			}	
		}else{
			if(isFirstTab){
				isFirstTab = false;

           
      out.write("\n<td  class=\"tabstart celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" ");
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

			}else{
				if(isLastTab){

           
      out.write("\n<td   class=\"tabend celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");

				}else{
					// The same OnLineTechnician rule as in the selected case, applied to
					// unselected middle tabs.
					if(tabUrl !=null && tabUrl.contains("OnLineTechnician") && utype != null && utype.equals("Requester")){
						if(View_Tab!= null && View_Tab.equals("true")){

           
      out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");

						}
					}
					else{

           
      out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");

					}					
				}
			}	
		}
	}	//End of while

		
      // The hidden PageType field is read by swapLayerInOut in the header script, to decide
      // whether a presence change reloads the home view.
      out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
      out.print(PAGETYPE);
      out.write("\">");
      out.write('\n');

}	//End of else where isFirstLogin is not true

      out.write("\n</tr>\n</table></td>\n\n\n");
// Technicians get a presence bar. Both the In and Out tables are written, and swapLayer hides one
// of them based on the stored STATUS. Links on the In-style bar send 'out' and links on the
// Out-style bar send 'in', so a click on either bar toggles the state.
if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType"))){

	Criteria Presence_criteria = new Criteria(new Column("Presence", "USER_ID"), session.getAttribute("userID"), 0);
	// The result is a Boolean rather than a boolean, so a user with no Presence row gives null,
	// and the check below treats null as out.
	Boolean Stat = (Boolean) DBUtilities.getInstance().getResultObject("Presence",Presence_criteria,"STATUS");

      out.write("\n\n<td align=\"right\" valign=\"top\" width=\"10%\">\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n<td align=\"left\"  nowrap=\"nowrap\">\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_On\">\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID") );
      out.write("');\" class=\"statusbarin statusbara\" title=\"");
      out.print( bnd.getString("sdp.home.status.onlinestatus") );
      out.write("\"");
      out.write('>');
      out.write('\n');
      out.print( bnd.getString("sdp.home.status.statusin.in") );
      out.write("</a></td>\n<td nowrap=\"nowrap\"  >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID") );
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print( bnd.getString("sdp.home.status.statusout.out") );
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_Off\" >\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID") );
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print( bnd.getString("sdp.home.status.statusin.in") );
      out.write("</a></td>\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID") );
      out.write("');\" class=\"statusred statusbara\" title=\"");
      out.print( bnd.getString("sdp.home.status.onlinestatus") );
      out.write("\"");
      out.write('>');
      out.write('\n');
      out.print( bnd.getString("sdp.home.status.statusout.out") );
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n");

	// Example: STATUS true shows States_On and hides States_Off. false or null shows States_Off.
	if(Stat != null && Stat){

      out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");
 }
	else
	{

      out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");
 } //End of state check
	}

      out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");
// Create-new links for this user, as a map of link name to URL. An empty map hides the Create New
// button but still writes an empty CreateNew menu.
TreeMap newLinkProp =sdAuthUtil.showLinksForUser(request) ;
int linkPropsize = newLinkProp.size();
// A first-login session gets no top strip. The hidden menus further down are still written.
if(isFirstLogin != null && isFirstLogin.equals("true")){
           
}
else{ 

      out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");

System.out.println("create request privilege is "+request.isUserInRole("CreateRequests"));
// The New Request link needs the CreateRequests role. Its dropdown arrow also needs at least one
// request template in RTHash.
if(request.isUserInRole("CreateRequests")){

      out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
      out.print(bnd.getString("sdp.header.newrequest"));
      out.write("</a></div>\n");
 if(RTHash!=null && !RTHash.isEmpty()){

      out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
      out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate"));
      out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");

	}
}
 System.out.println("treemap newLinkProp "+newLinkProp+" "+linkPropsize);
// The Create New button and its arrow both open the CreateNew menu anchored at CreateNew_PH.
if(linkPropsize >0){

      out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
      out.print(bnd.getString("sdp.header.createnew"));
      out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
      out.print(bnd.getString("sdp.header.dropdown.createnew"));
      out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");

}

      out.write('\n');

      // displayClock receives the server's current time in milliseconds, so the page clock starts
      // from server time rather than the browser's.
      out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");
 String ShowTask = ServiceDeskUtil.getInstance().showTask(); 	
	// Reminders appear for technicians (compared ignoring case) and, for other users, only when
	// showTask returns "true".
	if(utype.equalsIgnoreCase("Technician") || (ShowTask!=null && ShowTask.equals("true"))){ // To check the configuration settings

      out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
      out.print(bnd.getString("sdp.home.allReminder.reminders"));
      out.write("</a></div>\n");
}

      out.write("\n<script>parent.displayClock(");
      out.print(System.currentTimeMillis());
      out.write(");</script>\n</div>\n</td>\n</tr>\n");

}

      out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

	// Builds the New Request template menu, using the same requester/technician split as above.
	// getAsArrayList is expected to leave a list of CommonListForm entries in the
	// rtArrayListHeader request attribute, and the loop reads it without a null check.
	WorkOrderUtil woUtil = null;

	woUtil = WorkOrderUtil.getInstance();

	Hashtable templateHash = null;
	


	if(utype.equals("Requester")){
		templateHash = woUtil.templateDefinitionStr();
	}
	else{
		templateHash = woUtil.templateDefinition();
	}
	
	ServiceDeskUtil.getInstance().getAsArrayList(templateHash, request ,"rtArrayListHeader");

	ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");
	for(int h=0; h < rtArrayListHeader.size(); h++){
	
		CommonListForm rtArrayHeader = (CommonListForm) rtArrayListHeader.get(h);

      // Each template becomes a link to WorkOrder.do with reqTemplate set to the template's id,
      // labelled with the template's name.
      out.write("\n\t<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'newhover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'newhover');\">\n\t<td class=\"centerLeft\" >&nbsp;</td>\n\t<td class=\"center\">\t<a href=\"/WorkOrder.do?reqTemplate=");
      out.print(rtArrayHeader.getId());
      out.write("\">");
      out.print(rtArrayHeader.getName());
      out.write("</a></td>\n\t<td class=\"centerRight\">&nbsp;</td>\n\t</tr>\n");


	}
 
      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<div class=hide id=\"CreateNew\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

// Rows of the Create New menu come from newLinkProp in key order, each one a link to its
// configured URL.
Set linkSet = newLinkProp.entrySet();
Iterator linkIterator = linkSet.iterator();
String typeOfUser = (String)request.getSession().getAttribute("userType");
ServiceDeskUtil.getInstance().showTask();
int linkCount =0; 
while(linkIterator.hasNext()){ 
linkCount++;
Map.Entry linkEntry = (Map.Entry) linkIterator.next();
String linkN = (String) linkEntry.getKey();
String linkUrl = (String) linkEntry.getValue();
	

      out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
      out.print(linkUrl);
      out.write("\" class=\"fontBlack\">");
      out.print(linkN);
      out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");

} 

      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");
      out.write("\n\t<!-- Header End -->\n\t</td>\n\t</tr>\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\n<!-- Content Start -->\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"15\">\n        <tr> \n          <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"/images/wizard_lefttopcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_toptile.gif\"><img src=\"/images/wizard_toptile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"/images/wizard_righttop.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr> \n                <td align=\"left\" background=\"/images/wizard_lefttile.gif\"><img src=\"/images/wizard_lefttile.gif\" width=\"9\" height=\"9\"></td>\n\n                <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      out.write("                    <tr align=\"left\" valign=\"top\"> \n                      <td> \n                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr> \n                            <!--Start Left nav-->\n\t\t\t\t\t\t\t");
      out.write('\n');

// task names the setup screen being shown. It picks the highlighted left-navigation entry and the
// help card file.
String task =request.getParameter("task");
int pbSize = 0;
ServiceDeskUtil sdUtil =ServiceDeskUtil.getInstance();
boolean isProductBased = sdUtil.isProductBased();
	

// Each entry is {resource key, kind, forwardTo}. "Header" rows are section titles with no target.
// "Link" rows point to SetUpWizard.do with forwardTo set to the third field. The order of the list
// is the order on screen.
ArrayList confDet = new ArrayList();
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesksettings","Header",""});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.category","Link","category"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.status","Link","status"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.level","Link","level"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.mode","Link","mode"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.priority","Link","priority"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.defaultvalues","Link","reqDefconfig"});
confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.requestcustomfields","Link","reqUDF"});
confDet.add(new String[]{"sdp.admin.requestformcustomizer.header","Link","reqFormCustom"}); // No I18N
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
// Product-based setups get two extra queue entries, which moves every later entry down by two
// positions.
if(isProductBased){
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
// Each label is looked up in the bundle. The Link whose forwardTo equals task is drawn as active
// text followed by an extra pbcell cell, and pbSize records its 1-based position. Other links
// become anchors. Example: task "status" matches index 2, so pbSize is 3 and the cell id is
// pbcell3. With no match, pbSize stays 0.
for(int cnt=0;cnt < confDet.size();cnt++){
	String[] linkDet =(String[]) confDet.get(cnt);
	String text = "";
	text = bnd.getString(linkDet[0]);
          

      out.write("\n<tr align=\"center\"> \n");

	// Header and Link are checked separately. An entry of any other kind would produce an empty
	// row.
	if("Header".equals(linkDet[1])){

      out.write("\n<td class=\"DashboardTableColor wizlinkshead\" title=\"");
      out.print(text);
      out.write('"');
      out.write(' ');
      out.write('>');
      out.print(text);
      out.write("</td>\n");
}
	 //end of header check
	if("Link".equals(linkDet[1])){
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
      out.write('"');
      out.write(' ');
      out.write('>');
      out.print(text);
      out.write("</a></td>\n");
 }// end of highlighted check
	} //end of link check

      out.write("\n</tr>\n");


} //end of for loop

      out.write("\n<tr align=\"center\"> \n<td align=\"right\" title=\"uu\"  ><img src=\"/images/spacer.gif\" width=\"1\" height=\"100\"></td>\n</tr>\n</table>\n</td>\n<td width=\"1\" align=\"left\" valign=\"top\" style=\"border-right: 1px solid #CCCCCC;\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n\n");
 // pbSize from the loop above becomes curNum in the progress script written for wizard mode.
 if(session.getAttribute("showWizard") != null && ((String)session.getAttribute("showWizard")).equals("true")){ 

      out.write("\n<!--\n<script>\nvar curNum = ");
      out.print(pbSize);
      out.write(";\nvar element = document.getElementById(\"pbcell1\");\nif(element != null) {\n\telement.style.background = \"url(/images/wizard_prog_bg.gif) repeat-y\";\n\tif(curNum>0)\n\t{\n\t\telement.rowSpan = curNum - 1;\n\t}\n}\nvar element = document.getElementById(\"pbcell\" + curNum);\nif(element!=null)\n{\n\telement.style.background = \"url(/images/wizard_prog_pointer.gif) no-repeat center right\";\n}\n</script>-->\n");
}
      out.write("  \n\n\n");
      out.write("\n\t\t\t\t\t\t\t<!--End Left nav-->\n\n                            <td align=\"left\" valign=\"top\" class=\"wizbg\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                <tr> \n                                  <td width=\"20\" align=\"left\" valign=\"top\"><img src=\"/images/spacer.gif\" width=\"20\" height=\"1\"></td>\n                                  <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n                              \t\t  <!--Start Wizard Header -->\n\t\t\t\t\t\t\t\t\t  ");
      //  c:if
      IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
      // c:if draws the wizard bar only when the session's showWizard equals "true". Every tag
      // below follows the same cycle: take a handler from its pool, set the page context and
      // parent, set attributes, call doStartTag, repeat the body while doAfterBody returns
      // EVAL_BODY_AGAIN, call doEndTag, then hand the handler back with reuse. A doEndTag result
      // of SKIP_PAGE ends the request at once, and that handler is not returned to its pool.
      _jspx_th_c_if_0.setPageContext(_jspx_page_context);
      _jspx_th_c_if_0.setParent(null);
      _jspx_th_c_if_0.setTest("${ sessionScope.showWizard!=null && sessionScope.showWizard==\"true\"}");
      int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
      if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t\t\t\t\t\t\t  ");
          out.write("\n<tr> \n\t<td width=\"100%\" align=\"left\" valign=\"bottom\" class=\"fontBigBold\">\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t<tr> \n\t\t\t\t<td height=\"35\" align=\"left\" valign=\"bottom\" style=\"font:20px 'Arial black', Arial, Helvetica, Verdana; font-style:italic; font-smoothing:always; font-weight:normal; text-decoration:none; color:#1CA303\"><span style=\"color:#224FAD;\">");
          out.print(bnd.getString("sdp.admin.home.wizard.configuration.label"));
          out.write("</span>");
          out.print(bnd.getString("sdp.admin.home.wizard.label"));
          out.write("</td>\n\t\t\t\t<td align=\"right\">\n\t\t\t\t\t<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t\t\t\t\t<form action=\"/SetUpWizard.do\" method=\"POST\">\t\n");

	// These values are read straight from the session inside the tag body. setUpModule also goes
	// into a hidden input so that the wizard action receives the current step.
	String setUpModule=(String)session.getAttribute("setUpModule");
	String showWizard=(String)session.getAttribute("showWizard");
	String wizardName=(String)session.getAttribute("wizardName");

          out.write("\n<input type='hidden' name=\"setUpModule\" value=\"");
          out.print(setUpModule);
          out.write("\"/>\n<tr> \n\t");
 // Previous is disabled on the first steps (setUpModule "category" or "home") and enabled for any
 // other or missing module. The two conditions are exact opposites, so exactly one Previous button
 // is written.
 if(showWizard != null && showWizard.equals("true")){ 
	if(setUpModule != null && (setUpModule.equals("category") || setUpModule.equals("home"))){

          out.write("\n\t\t\t<td><input type='submit' disabled=\"true\" name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
          out.write("\" value=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.previous"));
          out.write("\"></td>\n\t\t");

	}
	if(setUpModule == null || (!setUpModule.equals("category") && !setUpModule.equals("home"))){

          out.write("\n\t\t\t<td><input type='submit' name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
          out.write("\" value=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.previous"));
          out.write("\"></td>\n\t\t\t");

	}
	// Next is disabled on the last step of each wizard: closerequestfilter for the reqFromCustom
	// wizard and surveyListView for any other wizard. Finish is written whenever the wizard bar is
	// shown.
	if(wizardName != null && wizardName.equals("reqFromCustom")){
		if(wizardName != null || wizardName.equals("reqFromCustom")){
			if(!"closerequestfilter".equals(setUpModule)){

          out.write("\n\t\t\t\t<td><input type='submit' name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
          out.write("\" value=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.next"));
          out.write("\"></td>\n\t\t\t");

			}
			else{ // The last page of this wizard disables the next button

          out.write("\n\t\t\t\t<td><input type='submit' disabled=\"true\" name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
          out.write("\" value=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.next"));
          out.write("\"></td>\n\t\t\t");
 }
		}
	}else if(!"surveyListView".equals(setUpModule)){

          out.write("\n\t\t\t\t<td><input type='submit' name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
          out.write("\" value=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.next"));
          out.write("\"></td>\n\t\t\t");
}else{

          out.write("\n\t\t\t\t<td><input type='submit' disabled=\"true\" name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
          out.write("\" value=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.next"));
          out.write("\"></td>\n\t\t\t\t");
}

          out.write("\n\t\t<td width=\"80\" align=\"right\"><input type=submit name=\"exitButton\" class=\"formStylebutton\" style=\"width:50;height:20\" title=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.finish"));
          out.write("\" value=\"");
          out.print(bnd.getString("sdp.admin.home.wizard.finish"));
          out.write("\"></td>\n\t\t");
}
 // Outside wizard mode, the bar offers a link back to admin home instead of the wizard buttons.
 if(showWizard == null || !showWizard.equals("true")){

          out.write("\n\t\t<td width=\"80\" align=\"right\"> \n\t\t\t<a href=\"AdminHome.do\" class=\"FontBlack\">");
          out.print(bnd.getString("sdp.admin.header.home"));
          out.write("</a>\n\t\t</td>\n\t\t");
}

          out.write("\n</tr>\n\t\t\t\t\t\t</form>\n\t\t\t\t\t</table>\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n<tr> \n\t<td class=\"botborder\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n</tr>\n");
          out.write("\n\t\t\t\t\t\t\t\t\t  ");
          // c:if never asks to repeat its body, so this loop runs once.
          int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      out.write("\n\t\t\t\t\t\t\t\t\t  <!--End Wizard Header -->\n\t\t\t\t\t\t\t\t\t  ");
 // action1 chooses where the form posts: "/NotificationContent" by default, or the solution
 // variant with type=solution. The page scripts address the form as document.NotificationContent,
 // so the rendered form must carry that name.
 String action1 = "/NotificationContent";
	if("solution".equals(type)){
		action1 = "/NotificationContent.do?type=solution";
	} 
      out.write("\n\t\t\t\t\t");
      //  html:form
      FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_action.get(FormTag.class);
      // The form tag wraps everything down to the help card. The nested tags use it as their
      // parent, and that is how the textarea, select and hidden tags reach the form bean whose
      // values they write.
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setAction(action1);
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\">&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td nowrap class=\"fontbigBold\">");
          out.print(bnd.getString("sdp.admin.notification.customize"));
          out.write("</td>\n                                      </tr>\n                                      <tr> \n                                        <td nowrap class=\"fontBlack\">&nbsp;<br>\n                                          <br>\n                                        </td>\n                                      </tr>\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\"> \n\n                                         <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n\t\t\t\t\t\t\t\t\t\t <!--\tShow Operation Status Message Start\t-->\n\t\t\t\t\t\t\t\t\t\t ");
          // When ADDOPERATION is absent, each session-scoped message is removed right after it is
          // shown, so it appears only once. When ADDOPERATION is present, the messages stay in the
          // session for a later page.
          String addOperation = (String) request.getAttribute("ADDOPERATION");
          out.write("\n<!-- For success message - start -->\n");
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          // Eight message boxes follow, one for each kind (success, failed, info, warning) and
          // each scope (session, request). Each box has its own div id so its X link can hide it
          // alone, and each prints the attribute value exactly as stored.
          _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_0.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_0.setScope("session");
          _jspx_th_logic_present_0.setName("operation_success");
          int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
          if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getSession().getAttribute("operation_success"));
              out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message_session');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");
              if (addOperation == null) {
                System.out.println("in opearional status session. removing operation_success");
                request.getSession().removeAttribute("operation_success");
              }
              out.write('\n');
              int evalDoAfterBody1 = _jspx_th_logic_present_0.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
          out.write('\n');
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_1.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_1.setScope("request");
          _jspx_th_logic_present_1.setName("operation_success");
          int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
          if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
            do {
              out.write('\n');
              out.write('\t');
              out.write('\t');
              // When a request-scope success message comes with REFRESH_ENABLED, a script sends
              // the browser to WOListView.do as soon as the browser reaches it.
              if (request.getAttribute("REFRESH_ENABLED") != null) {
                out.write("\n\t\t\t<script> window.location.href=\"/WOListView.do\"; </script>\n\t\t");
              }
              out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getAttribute("operation_success"));
              out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
              int evalDoAfterBody1 = _jspx_th_logic_present_1.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
          out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_2.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_2.setScope("session");
          _jspx_th_logic_present_2.setName("operation_failed");
          int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
          if (_jspx_eval_logic_present_2 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getSession().getAttribute("operation_failed"));
              out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message_session');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");
              // As with success, a session-scoped failure message is cleared after display unless
              // ADDOPERATION is set.
              if (addOperation == null) {
                request.getSession().removeAttribute("operation_failed");
              }
              out.write('\n');
              int evalDoAfterBody1 = _jspx_th_logic_present_2.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_2.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
          out.write('\n');
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_3 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_3.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_3.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_3.setScope("request");
          _jspx_th_logic_present_3.setName("operation_failed");
          int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
          if (_jspx_eval_logic_present_3 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getAttribute("operation_failed"));
              out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
              int evalDoAfterBody1 = _jspx_th_logic_present_3.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_3.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
          out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_4 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_4.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_4.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_4.setScope("session");
          _jspx_th_logic_present_4.setName("operation_info");
          int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
          if (_jspx_eval_logic_present_4 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getSession().getAttribute("operation_info"));
              out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message_session');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");
              if (addOperation == null) {
                request.getSession().removeAttribute("operation_info");
              }
              out.write('\n');
              int evalDoAfterBody1 = _jspx_th_logic_present_4.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_4.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
          out.write('\n');
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_5 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_5.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_5.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_5.setScope("request");
          _jspx_th_logic_present_5.setName("operation_info");
          int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
          if (_jspx_eval_logic_present_5 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getAttribute("operation_info"));
              out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
              int evalDoAfterBody1 = _jspx_th_logic_present_5.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_5.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
          out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_6 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_6.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_6.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_6.setScope("session");
          _jspx_th_logic_present_6.setName("operation_warning");
          int _jspx_eval_logic_present_6 = _jspx_th_logic_present_6.doStartTag();
          if (_jspx_eval_logic_present_6 != Tag.SKIP_BODY) {
            do {
              out.write("\n    <tr>\n        <td>\n            <div id=\"warning_message_session\"> \n                <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                    <tr> \n                    <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                        <tr class =\" rowOdd\"> \n                            <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                            <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getSession().getAttribute("operation_warning"));
              out.write(" </td>\n                        </tr>\n                    </table></td>\n                    <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message_session');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                    </tr>\n                </table>\n            </div>\n        </td>\n    </tr>\n    ");
              if (addOperation == null) {
                request.getSession().removeAttribute("operation_warning");
              }
              out.write('\n');
              int evalDoAfterBody1 = _jspx_th_logic_present_6.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_6.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_6);
          out.write('\n');
          out.write('\n');
          //  logic:present
          PresentTag _jspx_th_logic_present_7 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_7.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_7.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_7.setScope("request");
          _jspx_th_logic_present_7.setName("operation_warning");
          int _jspx_eval_logic_present_7 = _jspx_th_logic_present_7.doStartTag();
          if (_jspx_eval_logic_present_7 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"warning_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
              out.print(request.getAttribute("operation_warning"));
              out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message');\" class=\"fontBlack\" title='");
              out.print(bnd.getString("sdp.home.hide"));
              out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
              int evalDoAfterBody1 = _jspx_th_logic_present_7.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_7.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_7);
          out.write("\n<!-- For warning message - end -->\n\n\n");
          out.write("\n\t\t\t\t\t\t\t\t\t\t <!--\tShow Operation Status Message End\t-->\n\t\t\t\t\t\t\t\t\t\t </table>\n\n\t\t\t\t\t\t\t\t\t\t  <!--Start Layer2 : Form layer-->\n\t\t\t\t\t\t\t\t\t\t  <div id=\"sform\"> \n                                            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n                                              <tr> \n                                                <td align=\"left\" valign=\"middle\" nowrap background=\"/images/filterbg.gif\"> \n                                                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n                                                    <tr> \n                                                      <td width=\"86%\" nowrap class=\"fontBigBold\" style=\"color:#000000\"> \n                                            ");
          // Heading for the template being edited, taken unchanged from the NotificationFor
          // request attribute.
          out.print(request.getAttribute("NotificationFor"));
          out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t  </td>\n                                                    </tr>\n                                                  </table></td>\n                                              </tr>\n\n                                              <tr> \n                                                <td align=\"left\" valign=\"top\" class=\"whitebgBorder\"> \n                                                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n                                                    <tr class=\"rowOdd\"> \n                                                      <td colspan=\"2\" align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(bnd.getString("sdp.admin.notification.customize.description"));
          out.write("</td>\n                                                    </tr>\n\n                                <tr valign=\"middle\" class=\"rowEven\"> \n                                  <td colspan=\"3\" align=\"left\" class=\"fontBlackBold\">\n                                    ");
          out.print(bnd.getString("sdp.common.subject"));
          out.write(" </td>\n                                </tr>\n\n\n                                                  <TR class=rowOdd> \n                                                    <TD width=\"400\" \n                                align=left vAlign=top noWrap class=fontBlack> \n                                                      ");
          // Each helper returns true when its tag answered SKIP_PAGE, and the page then stops
          // without writing the rest.
          if (_jspx_meth_html_textarea_0(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n                                                    </TD>\n                                                    <TD width=\"90%\" align=left vAlign=top noWrap class=fontBlack style=\"padding:7px\"> \n                                                      <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\" class=\"graybgBorder\" >\n \t\t\t\t\t        ");
          //  logic:present
          PresentTag _jspx_th_logic_present_8 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          // The subject placeholder list appears only when columnNames1 is in the request. The
          // select shows five rows, allows a single choice, and appends each choice to the subject
          // through selectSubjectEntry.
          _jspx_th_logic_present_8.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_8.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_8.setName("columnNames1");
          _jspx_th_logic_present_8.setScope("request");
          int _jspx_eval_logic_present_8 = _jspx_th_logic_present_8.doStartTag();
          if (_jspx_eval_logic_present_8 != Tag.SKIP_BODY) {
            do {
              out.write("\n                                                        <tr> \n                                                          <td nowrap>");
              out.print(bnd.getString("sdp.admin.notification.customize.choose"));
              out.write("</td>\n                                                        </tr>\n                                                        <tr> \n                                                          <td align=\"left\" valign=\"top\"> \n                                                ");
              //  html:select
              SelectTag _jspx_th_html_select_0 = (SelectTag) _jspx_tagPool_html_select_styleClass_style_size_property_onchange_multiple.get(SelectTag.class);
              _jspx_th_html_select_0.setPageContext(_jspx_page_context);
              _jspx_th_html_select_0.setParent(_jspx_th_logic_present_8);
              _jspx_th_html_select_0.setProperty("subjectOption");
              _jspx_th_html_select_0.setSize("5");
              _jspx_th_html_select_0.setMultiple("false");
              _jspx_th_html_select_0.setStyleClass("formStyle");
              _jspx_th_html_select_0.setStyle("width:160");
              _jspx_th_html_select_0.setOnchange("selectSubjectEntry(this.form)");
              int _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();
              if (_jspx_eval_html_select_0 != Tag.SKIP_BODY) {
                if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
                  // When the tag buffers its body (any result other than EVAL_BODY_INCLUDE), out
                  // is swapped for a BodyContent so the body goes to the tag instead of the page.
                  // The matching popBody below restores the outer writer. Every push must be
                  // paired with a pop before the tag ends, or later output goes to the wrong
                  // writer.
                  out = _jspx_page_context.pushBody();
                  _jspx_th_html_select_0.setBodyContent((BodyContent) out);
                  _jspx_th_html_select_0.doInitBody();
                }
                do {
                  out.write(" \n                                                ");
                  //  logic:iterate
                  IterateTag _jspx_th_logic_iterate_0 = (IterateTag) _jspx_tagPool_logic_iterate_scope_name_id.get(IterateTag.class);
                  // Walks the columnNames1 collection and exposes the current element as iterate1.
                  _jspx_th_logic_iterate_0.setPageContext(_jspx_page_context);
                  _jspx_th_logic_iterate_0.setParent(_jspx_th_html_select_0);
                  _jspx_th_logic_iterate_0.setId("iterate1");
                  _jspx_th_logic_iterate_0.setName("columnNames1");
                  _jspx_th_logic_iterate_0.setScope("request");
                  int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
                  if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
                    Object iterate1 = null;
                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                      _jspx_th_logic_iterate_0.doInitBody();
                    }
                    // The current element is found through the page context's attribute search. It
                    // is read again after each doAfterBody, because the iterate tag publishes the
                    // next element under the same name on each pass.
                    iterate1 = _jspx_page_context.findAttribute("iterate1");
                    do {
                      out.write(" \n                                                ");
                      //  bean:define
                      DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
                      // Defines order1 as the element's id property. It becomes the option value,
                      // and its toString() needs a non-null id on every element.
                      _jspx_th_bean_define_0.setPageContext(_jspx_page_context);
                      _jspx_th_bean_define_0.setParent(_jspx_th_logic_iterate_0);
                      _jspx_th_bean_define_0.setId("order1");
                      _jspx_th_bean_define_0.setName("iterate1");
                      _jspx_th_bean_define_0.setProperty("id");
                      _jspx_th_bean_define_0.doStartTag();
                      if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_0);
                      Object order1 = null;
                      order1 = _jspx_page_context.findAttribute("order1");
                      out.write(" \n                                                ");
                      //  html:option
                      OptionTag _jspx_th_html_option_0 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                      // One option per element: the value is the element's id, and the label is
                      // the element's name, written by the helper.
                      _jspx_th_html_option_0.setPageContext(_jspx_page_context);
                      _jspx_th_html_option_0.setParent(_jspx_th_logic_iterate_0);
                      _jspx_th_html_option_0.setValue(order1.toString());
                      int _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();
                      if (_jspx_eval_html_option_0 != Tag.SKIP_BODY) {
                        if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_html_option_0.setBodyContent((BodyContent) out);
                          _jspx_th_html_option_0.doInitBody();
                        }
                        do {
                          if (_jspx_meth_bean_write_0(_jspx_th_html_option_0, _jspx_page_context))
                            return;
                          out.write(" \n                                                ");
                          int evalDoAfterBody4 = _jspx_th_html_option_0.doAfterBody();
                          if (evalDoAfterBody4 != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_html_option_0.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_0);
                      out.write(' ');
                      int evalDoAfterBody3 = _jspx_th_logic_iterate_0.doAfterBody();
                      // The element is refreshed before the loop test, so the next pass sees the
                      // new element.
                      iterate1 = _jspx_page_context.findAttribute("iterate1");
                      if (evalDoAfterBody3 != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _jspx_tagPool_logic_iterate_scope_name_id.reuse(_jspx_th_logic_iterate_0);
                  out.write(" \n                                                ");
                  int evalDoAfterBody2 = _jspx_th_html_select_0.doAfterBody();
                  if (evalDoAfterBody2 != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.popBody();
                }
              }
              if (_jspx_th_html_select_0.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _jspx_tagPool_html_select_styleClass_style_size_property_onchange_multiple.reuse(_jspx_th_html_select_0);
              out.write("\n                                                </td>\n                                                        </tr>\n\t\t\t\t\t\t");
              int evalDoAfterBody1 = _jspx_th_logic_present_8.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_8.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_8);
          out.write("\n                                                      </table></TD>\n                                                  </TR>\n\n\n                                <tr valign=\"middle\" class=\"rowEven\"> \n                                  <td colspan=\"3\" align=\"left\" class=\"fontBlackBold\">");
          out.print(bnd.getString("sdp.admin.notification.customize.message"));
          out.write(" </td>\n                                </tr>\n\n                                                  <TR class=rowOdd> \n                                                    <TD width=\"500\" align=left vAlign=top noWrap class=fontBlack> \n");

						// The rich HTML editor is used only when notType is present, does not
						// contain "_SMS", and HTML is enabled globally. Example: notType "X" with
						// HTML on gives the editor, while "X_SMS" or a missing notType gives the
						// plain textarea. Both branches bind the same "content" property.
						if(notType != null && notType.indexOf("_SMS") < 0 && isHtmlEnabled){
					
          out.write("\n    ");
          if (_jspx_meth_html_textarea_1(_jspx_th_html_form_0, _jspx_page_context))
            return;
          // The script gives the textarea the HTMLDesc id that the editor setup in the body onload
          // looks for.
          out.write(" \n    <script>\n    \tdocument.NotificationContent.content.id = \"HTMLDesc\";\n    </script> \n    ");

						}
						else{
					
          out.write('\n');
          out.write('\t');
          out.write('\t');
          if (_jspx_meth_html_textarea_2(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n\t\t");

					}
				
          out.write("\n                                                    </TD>\n                                                    <TD width=\"90%\" align=left vAlign=top noWrap class=fontBlack style=\"padding:7px\"> \n                                                      <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\" class=\"graybgBorder\" >\n                                                        <tr> \n                                                          <td nowrap>");
          out.print(bnd.getString("sdp.admin.notification.customize.message.choose"));
          out.write("</td>\n                                                        </tr>\n                                                        <tr> \n                                                          <td align=\"left\" valign=\"top\"> \n \t\t\t\t\t        ");
          //  logic:present
          PresentTag _jspx_th_logic_present_9 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          // The message placeholder list needs columnNames2 in the request. It shows ten rows and
          // calls selectEntry on each change.
          _jspx_th_logic_present_9.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_9.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_9.setName("columnNames2");
          _jspx_th_logic_present_9.setScope("request");
          int _jspx_eval_logic_present_9 = _jspx_th_logic_present_9.doStartTag();
          if (_jspx_eval_logic_present_9 != Tag.SKIP_BODY) {
            do {
              out.write("\n                                                ");
              //  html:select
              SelectTag _jspx_th_html_select_1 = (SelectTag) _jspx_tagPool_html_select_styleClass_style_size_property_onchange.get(SelectTag.class);
              _jspx_th_html_select_1.setPageContext(_jspx_page_context);
              _jspx_th_html_select_1.setParent(_jspx_th_logic_present_9);
              _jspx_th_html_select_1.setProperty("contentOption");
              _jspx_th_html_select_1.setSize("10");
              _jspx_th_html_select_1.setStyleClass("formStyle");
              _jspx_th_html_select_1.setStyle("width:160");
              _jspx_th_html_select_1.setOnchange("selectEntry(this.form)");
              int _jspx_eval_html_select_1 = _jspx_th_html_select_1.doStartTag();
              if (_jspx_eval_html_select_1 != Tag.SKIP_BODY) {
                if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_html_select_1.setBodyContent((BodyContent) out);
                  _jspx_th_html_select_1.doInitBody();
                }
                do {
                  out.write(" \n                                                ");
                  //  logic:iterate
                  IterateTag _jspx_th_logic_iterate_1 = (IterateTag) _jspx_tagPool_logic_iterate_scope_name_id.get(IterateTag.class);
                  _jspx_th_logic_iterate_1.setPageContext(_jspx_page_context);
                  _jspx_th_logic_iterate_1.setParent(_jspx_th_html_select_1);
                  // The names iterate1 and order1 are reused here. The subject loop has fully
                  // finished before this one starts, so the names do not clash.
                  _jspx_th_logic_iterate_1.setId("iterate1");
                  _jspx_th_logic_iterate_1.setName("columnNames2");
                  _jspx_th_logic_iterate_1.setScope("request");
                  int _jspx_eval_logic_iterate_1 = _jspx_th_logic_iterate_1.doStartTag();
                  if (_jspx_eval_logic_iterate_1 != Tag.SKIP_BODY) {
                    Object iterate1 = null;
                    if (_jspx_eval_logic_iterate_1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_logic_iterate_1.setBodyContent((BodyContent) out);
                      _jspx_th_logic_iterate_1.doInitBody();
                    }
                    iterate1 = _jspx_page_context.findAttribute("iterate1");
                    do {
                      out.write(" \n                                                ");
                      //  bean:define
                      DefineTag _jspx_th_bean_define_1 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
                      _jspx_th_bean_define_1.setPageContext(_jspx_page_context);
                      _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_1);
                      _jspx_th_bean_define_1.setId("order1");
                      _jspx_th_bean_define_1.setName("iterate1");
                      _jspx_th_bean_define_1.setProperty("id");
                      _jspx_th_bean_define_1.doStartTag();
                      if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_1);
                      Object order1 = null;
                      order1 = _jspx_page_context.findAttribute("order1");
                      out.write(" \n                                                ");
                      //  html:option
                      OptionTag _jspx_th_html_option_1 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                      _jspx_th_html_option_1.setPageContext(_jspx_page_context);
                      _jspx_th_html_option_1.setParent(_jspx_th_logic_iterate_1);
                      _jspx_th_html_option_1.setValue(order1.toString());
                      int _jspx_eval_html_option_1 = _jspx_th_html_option_1.doStartTag();
                      if (_jspx_eval_html_option_1 != Tag.SKIP_BODY) {
                        if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_html_option_1.setBodyContent((BodyContent) out);
                          _jspx_th_html_option_1.doInitBody();
                        }
                        do {
                          if (_jspx_meth_bean_write_1(_jspx_th_html_option_1, _jspx_page_context))
                            return;
                          out.write(" \n                                                ");
                          int evalDoAfterBody4 = _jspx_th_html_option_1.doAfterBody();
                          if (evalDoAfterBody4 != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_html_option_1.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_1);
                      out.write(' ');
                      int evalDoAfterBody3 = _jspx_th_logic_iterate_1.doAfterBody();
                      iterate1 = _jspx_page_context.findAttribute("iterate1");
                      if (evalDoAfterBody3 != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_logic_iterate_1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_logic_iterate_1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _jspx_tagPool_logic_iterate_scope_name_id.reuse(_jspx_th_logic_iterate_1);
                  out.write(" \n                                                ");
                  int evalDoAfterBody2 = _jspx_th_html_select_1.doAfterBody();
                  if (evalDoAfterBody2 != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.popBody();
                }
              }
              if (_jspx_th_html_select_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _jspx_tagPool_html_select_styleClass_style_size_property_onchange.reuse(_jspx_th_html_select_1);
              out.write("\n\t\t\t\t\t\t");
              int evalDoAfterBody1 = _jspx_th_logic_present_9.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_9.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_9);
          out.write("\n                                                    </td>\n                                                        </tr>\n                                                      </table></TD>\n                                                  </TR>\n\n ");
          // Hidden notificationType field, so the submitted form says which template it edits.
          if (_jspx_meth_html_hidden_0(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write("\n\n                                                    <tr class=\"rowEven\"> \n                                                      <td nowrap class=\"fontBlack\"><table border=\"0\" cellpadding=\"1\" cellspacing=\"0\">\n                                                          <tr>\n                                                            <td width=\"70\"> \n                                                              ");
          //  html:submit
          SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_titleKey_styleClass_style_property.get(SubmitTag.class);
          // Save and Cancel both submit the form, and each button's property name tells the action
          // which one was pressed. The visible label comes from bnd, while the title comes from
          // the message resources through titleKey.
          _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
          _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
          _jspx_th_html_submit_0.setProperty("save");
          _jspx_th_html_submit_0.setStyleClass("formStylebuttonAct");
          _jspx_th_html_submit_0.setStyle("width:60");
          _jspx_th_html_submit_0.setTitleKey("sdp.common.save");
          int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
          if (_jspx_eval_html_submit_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_submit_0.setBodyContent((BodyContent) out);
              _jspx_th_html_submit_0.doInitBody();
            }
            do {
              out.print(bnd.getString("sdp.common.save"));
              int evalDoAfterBody1 = _jspx_th_html_submit_0.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_submit_0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_html_submit_titleKey_styleClass_style_property.reuse(_jspx_th_html_submit_0);
          out.write("\n                                                            </td>\n                                                            <td width=\"60\" align=\"right\"> \n                                                              ");
          //  html:submit
          SubmitTag _jspx_th_html_submit_1 = (SubmitTag) _jspx_tagPool_html_submit_titleKey_styleClass_style_property.get(SubmitTag.class);
          _jspx_th_html_submit_1.setPageContext(_jspx_page_context);
          _jspx_th_html_submit_1.setParent(_jspx_th_html_form_0);
          _jspx_th_html_submit_1.setProperty("cancel");
          _jspx_th_html_submit_1.setStyleClass("formStylebutton");
          _jspx_th_html_submit_1.setStyle("width:50");
          _jspx_th_html_submit_1.setTitleKey("sdp.common.cancel");
          int _jspx_eval_html_submit_1 = _jspx_th_html_submit_1.doStartTag();
          if (_jspx_eval_html_submit_1 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_submit_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_submit_1.setBodyContent((BodyContent) out);
              _jspx_th_html_submit_1.doInitBody();
            }
            do {
              out.print(bnd.getString("sdp.common.cancel"));
              int evalDoAfterBody1 = _jspx_th_html_submit_1.doAfterBody();
              if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_html_submit_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_submit_1.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_html_submit_titleKey_styleClass_style_property.reuse(_jspx_th_html_submit_1);
          out.write(" \n                                                            </td>\n                                                          </tr>\n                                                        </table></td>\n                                                      <td nowrap class=\"fontBlack\">&nbsp;</td>\n\n                                                    </tr>\n                                                  </table></td>\n                                              </tr>\n                                            </table>\n                                          </div>\n\t\t\t\t\t\t\t\t\t\t  <!--End Layer2 : Form layer-->\n\t\t\t\t\t\t\t\t\t\t  </td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n\t\t\t\t\t\t\t\t\t    ");
          // Collapsed and expanded help card. swap2LayerC switches between helpcoll and helpexp.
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
 /* HelpCard File Loading */
Locale locale=ResourcesUtil.getInstance().getLocale(request);
// Builds the help card file name: admin_helpcard_ plus task, then a language suffix chosen by the
// first matching locale prefix, or plain .html. Example: task "email" with locale fr_FR gives
// admin_helpcard_email_fr.html, and en_US gives admin_helpcard_email.html. A null task gives
// admin_helpcard_null.
String localeStr = null;
if((locale!=null)){
	localeStr=locale.toString();
}

String fileName = "admin_helpcard_"+task;
String baseFile = fileName+".html";

if((localeStr!=null) && localeStr.startsWith("zh")){
	fileName=fileName+"_zh.html";
}
else if((localeStr!=null) && localeStr.startsWith("ja")){
	fileName=fileName+"_ja.html";
}
else if((localeStr!=null) && localeStr.startsWith("fr")){
	fileName=fileName+"_fr.html";
}
else if((localeStr!=null) && localeStr.startsWith("es")){
	fileName=fileName+"_es.html";
}
else if((localeStr!=null) && localeStr.startsWith("pt")){
	fileName=fileName+"_pt.html";
}
else if((localeStr!=null) && localeStr.startsWith("iw")){
	fileName=fileName+"_iw.html";
}
else if((localeStr!=null) && localeStr.startsWith("ru")){
	fileName=fileName+"_ru.html";
}
else if((localeStr!=null) && localeStr.startsWith("da")){
	fileName=fileName+"_da.html";
}
else if((localeStr!=null) && localeStr.startsWith("it")){
	fileName=fileName+"_it.html";
}
else if((localeStr!=null) && localeStr.startsWith("sr")){
	fileName=fileName+"_sr.html";
}
else if((localeStr!=null) && localeStr.startsWith("vi")){
	fileName=fileName+"_vi.html";
}
else if((localeStr!=null) && localeStr.startsWith("no")){
	fileName=fileName+"_no.html";
}
else if((localeStr!=null) && localeStr.startsWith("pl")){
	fileName=fileName+"_pl.html";
}
else{
	fileName=fileName+".html";
}
// Fixed deployment folder under the server home directory. If that system property is unset, the
// path begins with "null".
String filePath = System.getProperty("jboss.home.dir") + File.separator +"applications"+File.separator+"extracted"+File.separator+"AdventNetSupportCenter.eear"+File.separator+"AdventNetServiceDeskWC.ear"+File.separator+"AdventNetServiceDesk.war"+ File.separator+"html"+File.separator;
StringBuffer fileContent = new StringBuffer();
File file = new File(filePath+fileName);
// A missing localized file falls back to the base name without a language suffix.
if(!file.exists()){
	file = new File(filePath+baseFile);
}
// The task parameter is part of the file name, so it must not leave the help directory
boolean isPlainTask = task == null || (task.indexOf('/') < 0 && task.indexOf('\\') < 0 && task.indexOf("..") < 0);
// When the check fails or no file exists, fileContent stays empty and the card body is blank.
// Example: task "../x" contains "..", so nothing is read.
if(isPlainTask && file.exists())
{       
	FileInputStream fis = new FileInputStream(file);
	// The file is read as UTF-8, line by line, with "\n" added after each line. The reader is
	// closed in finally even if reading throws.
	BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
	try {
	String eachLine = null;
	while((eachLine=reader.readLine()) != null)
	{       
		if(fileContent == null)
		{       
			fileContent = new StringBuffer();
		}
		fileContent.append(eachLine+"\n");
	}
	} finally {
		reader.close();
	}
}

          out.write('\n');
          out.write('\t');
          // The file's HTML is inserted into the card unchanged.
          out.print(fileContent.toString() );
          out.write("\n<style>\n.MsoNormal {\n        font:10px verdana,arial;\n}\n</style>\n\t\t\t\t\t\t                                              </td>\n                                              <td background=\"/images/helpcardrighttile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                            </tr>\n                                            <tr valign=\"bottom\"> \n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardlbcorner.gif\" width=\"26\" height=\"14\"></td>\n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                              <td align=\"right\" background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardrbcorner.gif\" width=\"15\" height=\"14\"></td>\n                                            </tr>\n                                          </table></div></td>\n                                      </tr>\n");
          out.write("\n\t\t\t\t\t\t\t\t\t  ");
          int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      // The form handler goes back to its pool only after the whole form body, help card included,
      // has been written.
      _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
      out.write("\n                                    </table></td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\n                  </table></td>\n                <td align=\"right\" background=\"/images/wizard_righttile.gif\"><img src=\"/images/wizard_righttile.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr>\n                <td align=\"left\" valign=\"bottom\"><img src=\"/images/wizard_leftbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_bottomtile.gif\"><img src=\"/images/wizard_bottomtile.gif\" width=\"9\" height=\"9\"></td>\n                <td align=\"right\" valign=\"bottom\"><img src=\"/images/wizard_rightbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n            </table>\n\n            <br>\n          </td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n\n<!-- Content End -->\n\n\t</td>\n  </tr>\n\n  <!--\tFooter Start\t-->\n  ");
// A first-login session gets no footer.
if(isFirstLogin != null && isFirstLogin.equals("true")){
           
}
else{ 

      out.write("\n  <tr>\n    <td align=\"center\" valign=\"top\"> \n      ");
      out.write("\n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"/images/spacer.gif\" width=1 height=1></td></tr>\n\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"/images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<tr align=center valign=middle> \n");
// The footer links repeat the header tabs in the same key order. A tab named "Contract" is shown
// as "Contracts" but keeps its URL.
Set footerTabSet = tabProperty.entrySet();
Iterator footerTabIterator = footerTabSet.iterator();
while(footerTabIterator.hasNext()){
	Map.Entry entry = (Map.Entry) footerTabIterator.next();
	String tabN = (String) entry.getKey();
        String tabUrl = (String) entry.getValue();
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

      out.write("\n  <!--\tFooter End\t-->  \n\n</table>\n</body>\n");
    } catch (Throwable t) {
      // Any failure other than SkipPageException drops whatever is still in the buffer and passes
      // the error to the page context's error handling. SkipPageException ends the page quietly.
      // Output that has already been flushed cannot be taken back.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory on every path, including the early returns above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Subject textarea bound to the form's "subject" property. Returns true if the tag asks to skip
   * the rest of the page.
   */
  private boolean _jspx_meth_html_textarea_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:textarea
    TextareaTag _jspx_th_html_textarea_0 = (TextareaTag) _jspx_tagPool_html_textarea_styleClass_style_property_nobody.get(TextareaTag.class);
    _jspx_th_html_textarea_0.setPageContext(_jspx_page_context);
    _jspx_th_html_textarea_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_textarea_0.setProperty("subject");
    _jspx_th_html_textarea_0.setStyleClass("formStyle");
    _jspx_th_html_textarea_0.setStyle("WIDTH: 100%; height:90");
    int _jspx_eval_html_textarea_0 = _jspx_th_html_textarea_0.doStartTag();
    if (_jspx_th_html_textarea_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_textarea_styleClass_style_property_nobody.reuse(_jspx_th_html_textarea_0);
    return false;
  }

  /**
   * Writes the current iterate1 element's name as the option label for the subject list.
   */
  private boolean _jspx_meth_bean_write_0(JspTag _jspx_th_html_option_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:write
    WriteTag _jspx_th_bean_write_0 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_0.setParent((Tag) _jspx_th_html_option_0);
    _jspx_th_bean_write_0.setName("iterate1");
    _jspx_th_bean_write_0.setProperty("name");
    int _jspx_eval_bean_write_0 = _jspx_th_bean_write_0.doStartTag();
    if (_jspx_th_bean_write_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_0);
    return false;
  }

  /**
   * Message textarea for the HTML branch. It has the same property, class and size as the plain
   * one.
   */
  private boolean _jspx_meth_html_textarea_1(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:textarea
    TextareaTag _jspx_th_html_textarea_1 = (TextareaTag) _jspx_tagPool_html_textarea_styleClass_style_property_nobody.get(TextareaTag.class);
    _jspx_th_html_textarea_1.setPageContext(_jspx_page_context);
    _jspx_th_html_textarea_1.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_textarea_1.setProperty("content");
    _jspx_th_html_textarea_1.setStyleClass("formStyle");
    _jspx_th_html_textarea_1.setStyle("WIDTH: 100%; height:175;");
    int _jspx_eval_html_textarea_1 = _jspx_th_html_textarea_1.doStartTag();
    if (_jspx_th_html_textarea_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_textarea_styleClass_style_property_nobody.reuse(_jspx_th_html_textarea_1);
    return false;
  }

  /**
   * Plain message textarea. Its settings match the HTML branch exactly; only the calling branch
   * differs.
   */
  private boolean _jspx_meth_html_textarea_2(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:textarea
    TextareaTag _jspx_th_html_textarea_2 = (TextareaTag) _jspx_tagPool_html_textarea_styleClass_style_property_nobody.get(TextareaTag.class);
    _jspx_th_html_textarea_2.setPageContext(_jspx_page_context);
    _jspx_th_html_textarea_2.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_textarea_2.setProperty("content");
    _jspx_th_html_textarea_2.setStyleClass("formStyle");
    _jspx_th_html_textarea_2.setStyle("WIDTH: 100%; height:175;");
    int _jspx_eval_html_textarea_2 = _jspx_th_html_textarea_2.doStartTag();
    if (_jspx_th_html_textarea_2.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_textarea_styleClass_style_property_nobody.reuse(_jspx_th_html_textarea_2);
    return false;
  }

  /**
   * Option label for the message placeholder list, taken from the current element's name.
   */
  private boolean _jspx_meth_bean_write_1(JspTag _jspx_th_html_option_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:write
    WriteTag _jspx_th_bean_write_1 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_1.setParent((Tag) _jspx_th_html_option_1);
    _jspx_th_bean_write_1.setName("iterate1");
    _jspx_th_bean_write_1.setProperty("name");
    int _jspx_eval_bean_write_1 = _jspx_th_bean_write_1.doStartTag();
    if (_jspx_th_bean_write_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_1);
    return false;
  }

  /**
   * Writes the notificationType hidden field from the form bean's value.
   */
  private boolean _jspx_meth_html_hidden_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(HiddenTag.class);
    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_hidden_0.setProperty("notificationType");
    int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
    if (_jspx_th_html_hidden_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_0);
    return false;
  }

  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.login.copyright2008");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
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
    MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.login.rights");
    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }
}
