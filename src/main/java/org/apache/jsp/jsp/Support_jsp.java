/*
 * Builds the Support page for the signed-in user inside a shared header: stylesheet and script
 * links, a header bar with account links and tabs, presence controls, Create New menus, and then a
 * grid of support links. The first request of a session that lacks userID fills the session with
 * the user's identity, roles and userType, and records a Presence row; later parts of the same
 * request and later requests read those attributes. All output comes from _jspService, which
 * writes top to bottom into one buffered writer and stops early when tabName is missing or the
 * page is not authorized. The tag handler pool is created in _jspInit, used per request, and
 * released in _jspDestroy, so requests are only valid between those two calls.
 */
package org.apache.jsp.jsp;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * General Operatons and tasks regarding Support
 */
public final class Support_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Paths of the fragments this page includes, handed to the Jasper runtime through getDependants
   * so it can track them as dependencies of this page.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // The initial capacity of 3 matches the three paths added below, so the vector does not grow.
    _jspx_dependants = new java.util.Vector(3);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/jsp/Header.jspf");
    _jspx_dependants.add("/jsp/../jsp/UserCredentials.jspf");
  }

  /**
   * Pool of Struts logic:present handlers shared by all requests; _jspService borrows one with get
   * and hands it back with reuse, and _jspDestroy releases the whole pool.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_present_scope_name;

  /**
   * Returns the shared static vector itself, so every caller sees the same three entries.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five characters that can end an HTML attribute or start markup, so the value can
   * be placed both in element text and inside quoted attributes. A null value becomes the four
   * characters "null" through String.valueOf rather than throwing. Example: a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;.
   */
  private static String escapeHtml(Object value) {
    String text = String.valueOf(value);
    // The capacity is sized for input with nothing to escape; each escaped character adds four to
    // five more, and the builder grows past this size as needed.
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote becomes a numeric character reference, so the value can also sit inside
        // a single-quoted attribute.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspInit() {
    // The pool is built from this servlet's config and must exist before the first request,
    // because _jspService calls get on it without a null check.
    _jspx_tagPool_logic_present_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    // After release the pool must not be used again; the container calls this only once the page
    // is taken out of service.
    _jspx_tagPool_logic_present_scope_name.release();
  }

  /**
   * Per-request entry point that sets up the page context and writer, bootstraps the session if
   * needed, renders the header, tabs and menus, then the support grid, and in every case releases
   * the page context in the finally block.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // The content type is set before the page context is built, so the writer obtained from it
      // encodes the page as UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments ask for no error page URL, a session (created if the request has none, so
      // session is never null below), an 8192-character buffer, and autoflush when the buffer
      // fills.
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
      com.adventnet.servicedesk.utils.SDResourceBundle bundle = null;
      // Localized message source for this request; almost all visible labels below are looked up
      // through it by key.
      bundle = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
      out.write('\n');


			// The build number is appended as a query string to each static asset URL, so every
			// build uses distinct URLs and browsers do not reuse cached stylesheets or scripts
			// from another build.
			String buildNum = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getBuildNumber();
		
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	    java.util.Locale  loc = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getLocale(request);
	    String cssLink = "/style/style.css";
	    // Only the language part of the locale is compared, case-insensitively and after trimming;
	    // for example zh_CN and zh_TW both give zh and select style_zh.css, while en_US keeps
	    // style.css.
	    if (loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh"))
	    {
		cssLink = "/style/style_zh.css";
	    }
            // This flag is read further down; when it is present, the fallback stylesheet link is
            // not written a second time.
            request.setAttribute("CSS_SET","true");
	
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

	com.adventnet.servicedesk.utils.SDAuthorizationUtil.getInstance();
	
// A session with userType set receives the full script bundle through includeSDPScripts; any other
// session gets only common.js and validation.js.
if(request.getSession().getAttribute("userType")!=null){


      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      // The script loader gets the context path, the literal true, the build number and the locale
      // string, for example en_US from Locale.toString.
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
String sdUserType = (String) session.getAttribute("userType");

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write("\n\n<html>\n<head>\n\t<title>");
      // The window title is the product name looked up for this request rather than a fixed
      // string.
      out.print(com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getProductName(request));
      out.write("</title>\n</head>\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"loadme()\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t<tr>\n  \t\t");
      // The localized Support label becomes the current tab name; it is read back as tabName below
      // and compared with each tab key, so only a tab whose key equals this exact label is drawn
      // as selected.
      request.setAttribute("tabName",bundle.getString("sdp.header.support")); 
      out.write("\n    \t\t<td align=\"left\" valign=\"top\">");
      out.write('\n');
      out.write('\n');
      // A second bundle taken from the request's resources, used for the header link labels
      // (about, feedback, license, personalize, help, logout).
      java.util.ResourceBundle resourceBundle = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getResourceBundle(request);
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n\n\n");
      // SetStateChange sends an asynchronous GET to ClientUtilServlet with the new state and the
      // user id, using XMLHttpRequest where it exists and the ActiveX objects otherwise;
      // swapLayerInOut toggles the two status tables and, when the hidden PageType input holds
      // HOME, reloads the home page with viewType=TechSupport.
      out.write("\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
      // processStateChange acts only once readyState is 4; with status 200 a response body of
      // exactly in shows States_Off and hides States_On, any other body does the reverse, and any
      // other status raises an alert with the status text.
      out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
      // isAdvertise posts ParamValue=false for GlobalConfigParameter MultiLanguage in category
      // Advertise, and on response hideNew hides both the newbtn badge and the multilanguage
      // popup; showMenuAsDialog places a dialog just under the holder element, corrected for page
      // scroll.
      out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
      out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");

// Fallback stylesheet link, written only when nothing earlier in this request set CSS_SET; it uses
// a fixed version suffix instead of the build number.
if (request.getAttribute("CSS_SET")==null)
{
	com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getLocale(request);
	String csslink = "/style/style.css";
	
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(csslink);
      out.write("?6000\"/>\n");

}

      // The custom stylesheet is linked after the base ones, so under the CSS cascade its rules
      // win over base rules of equal specificity.
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");

	// Session bootstrap: when userID is absent, the current credential supplies login name, user
	// id, account id and roles, the user's SDUser personality decides userType, and a Presence row
	// for the user is inserted or updated with the login status flag.
	if(session.getAttribute("userID")==null)//So that the accountid and the userid can be set into sessions
	{
      out.write('\n');
      out.write('\t');
      out.write('\t');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
System.out.println("Here in index page.... ???");
		request.getSession();

		com.adventnet.persistence.ejb.PersistenceRemote persistenceRemote = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote();
		com.adventnet.servicedesk.utils.DBUtilities.getInstance();
		// Every value stored in the session below comes from this credential, so the block assumes
		// an authenticated user when it runs.
		Credential cred = AuthenticationUtil.getUserCredential();
System.out.println("The credential is "+cred);
		String loginName = cred.getLoginName();
		long userID = cred.getUserId();
		String userName = com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().getUserName(new Long(userID));
		long acctID = cred.getAccountId();
		// An AaaUser row with only USER_ID set serves as the key for loading the user's SDUser
		// personality; the returned DataObject is then inspected table by table.
		Row row = new Row("AaaUser");
        	row.set("USER_ID",new Long(userID));
	        DataObject userdetails = persistenceRemote.getForPersonality("SDUser",row);
		String[] roles = cred.getRoles();
		session.setAttribute("userName",userName);
		session.setAttribute("loginName",loginName);
		// Roles are stored as a fixed-size list view over the credential's array, not as the array
		// itself.
		session.setAttribute("roleName", Arrays.asList(roles));
		session.setAttribute("userID",new Long(userID));
		session.setAttribute("accountID",new Long(acctID));
		// A user whose personality includes the HelpDeskCrew table is a Technician, everyone else
		// a Requester; this one value later chooses the script set, header links, tab filtering
		// and which template list is loaded.
		if(userdetails.containsTable("HelpDeskCrew")){
			session.setAttribute("userType","Technician");
		}else{
                        session.setAttribute("userType","Requester");
                }

		// The login flag is a string; only the exact value "true" gives stat true, so "TRUE" or
		// "yes" both give false.
		String loginStatus = com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().showLogin();
		System.out.println("login status is......" +loginStatus);
		boolean stat = true;
		if(loginStatus.equals("true")) {
			stat = true;
		}else{
			stat = false;
		}
		
                // Looks up any existing Presence row for this user by USER_ID so the block can
                // choose between update and insert.
                Criteria presenceCrit = new Criteria(new Column("Presence","USER_ID"),new Long(userID),0);
                DataObject presenceData=com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",presenceCrit);
		 // Upsert: when a Presence row exists its STATUS is overwritten and the DataObject
		 // updated; otherwise a new row with USER_ID and STATUS is added to the empty result and
		 // persisted with add, giving one Presence row per user either way.
		 if(presenceData.containsTable("Presence")){
                        presenceData.set("Presence","STATUS",stat);
                        com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().update(presenceData);
                }else{

			System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>" );
                	Row presenceRow = new Row("Presence");
	                presenceRow.set("USER_ID",userID);
   			presenceRow.set("STATUS",stat);
                	presenceData.addRow(presenceRow);
               		com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().add(presenceData);
		}
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\t');
      out.write('\t');
	}
		
	  	// From here on every request, bootstrapped or not, reads its header inputs from the
	  	// session and request attributes.
	  	com.adventnet.servicedesk.utils.SDAuthorizationUtil sdAuthUtil = com.adventnet.servicedesk.utils.SDAuthorizationUtil.getInstance();
		String isFirstLogin = (String)session.getAttribute("isFirstLogin");
	  	String tabName=(String)request.getAttribute("tabName"); 
	  	Long accountID=(Long)session.getAttribute("accountID");
		String utype = (String) session.getAttribute("userType");
		String viewTab = com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().showPeople();
		Hashtable rtHash=null;
		// Requesters get templates from templateDefinitionStr and all other user types from
		// templateDefinition; here the result only decides whether the New Request dropdown arrow
		// is drawn.
		if(utype.equals("Requester")){
			rtHash=WorkOrderUtil.getInstance().templateDefinitionStr();
		}
		else{
			rtHash=WorkOrderUtil.getInstance().templateDefinition();
		}

	  	// Without a tab name the page prints a plain message and returns; the output already
	  	// written stays in the buffer, and the finally block still releases the page context.
	  	if(tabName==null)
	  	{
	    		out.println("This page cannot be displayed as the tabName is not set");
	    		return;
	  	}
	
	  	// Unauthorized users get a short message with a back link and the rest of the page is
	  	// skipped; the stylesheet and script links written earlier are still sent.
	  	if(!sdAuthUtil.checkIfAuthorizedPage(request))
	  	{
out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
	    		return;
	  	}
		
		// Tab label to URL pairs allowed for this user; as a TreeMap it iterates in key order,
		// which fixes the left-to-right order of the tabs.
		TreeMap tabProperty = sdAuthUtil.showTabsForUser(request);
		// Only the exact value UserDefined switches to the uploaded custom logo; null or any other
		// value keeps the default logo.
		String logo = com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");
	
      // Hidden inputs expose the logged-in user id and the current tab name to client scripts on
      // the page.
      out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
      out.print(session.getAttribute("userID"));
      out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
      out.print(tabName);
      out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
      out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
      out.write("\n <!-- Jordan: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
      out.print(bundle.getString("sdp.inventory.wsRtPanel.userDetails"));
      out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");

			// The custom logo is always drawn from the fixed path
			// /custom/customimages/Custom_HeadLogo.gif at 190 by 30 pixels, whatever image was
			// uploaded.
			if(logo != null && logo.equals("UserDefined")){
		
      out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 }else{ 
      out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 }
      out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");
// Technicians get About, then Feedback unless the product is rebranded, then License only on
// non-demo builds for users in the SDAdmin role, each followed by a separator cell.
if (session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))){
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.about"));
      out.write("</a></td>\n");
if(!com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().isRebranded()){
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.feedback"));
      out.write("</a></td>\n");
}
if(!com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().isDemoBuild()) {
	if (request.isUserInRole("SDAdmin")){

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.license"));
      out.write("</a></td>\n");
}
}
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
// Reads the PARAMVALUE of the GlobalConfig entry in category Advertise as a string; null or
// anything but "true" counts as not set.
Criteria advertiseCriteria = new Criteria(new Column("GlobalConfig","CATEGORY"),"Advertise",0);
Object oo = com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("GlobalConfig",advertiseCriteria,"PARAMVALUE");
String multiLanguage=(String)oo;
// When the flag is "true", technicians get the Personalize link with the new badge and the
// multilingual popup, other known user types get a plain Personalize link, and sessions with no
// userType get none; when it is not "true", everyone gets the plain link except on demo builds.
if("true".equals(multiLanguage)){
	if(session.getAttribute("userType")!=null){
		if("Technician".equals((String)session.getAttribute("userType"))){
	
      // Hovering the badge image shows the multilanguage popup; its "Do not show this again" link
      // calls isAdvertise to clear the flag on the server and hide both elements.
      out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.personalize"));
      out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
      out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.product.example\">www.product.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");
}else{
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}}
}else{
	// The empty branch means demo builds show no Personalize link when the advert flag is off.
	if(com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().isDemoBuild()){
}else{
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}}
      out.write('\n');
// Technicians get a Help link that points to the local admin guide when its index.html exists
// under the jboss.home.dir system property, and to the vendor's online help otherwise.
if (session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))){
		String homepath = System.getProperty("jboss.home.dir");
     		// When the property is not set, string concatenation turns null into the text null,
     		// giving a relative path such as null/help/adminguide/index.html that is checked
     		// against the working directory.
     		File adminGuideFile = new File( (homepath + ""+ File.separator + "help" + File.separator + "adminguide"+ File.separator + "index.html"));
     		boolean adminGuideExists =adminGuideFile.exists();
     		if(adminGuideExists){
      out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.help"));
      out.write("</a></td>\n");
}else{
      out.write("\n<td align=\"center\" nowrap><a href=\"http://www.vendor.example/products/support-center/help.html\" target=\"new\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.help"));
      out.write("</a></td>\n");
}
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.logout"));
      out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
      // The login name comes from the session and passes through escapeHtml before it is written
      // into the logout cell.
      out.print(escapeHtml(session.getAttribute("loginName")));
      out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
      out.print(bundle.getString("sdp.home.status.onlinestatus"));
      out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");

// Tabs and the hidden PageType input are only written when the session does not flag a first
// login; any value other than the exact string "true" counts as not first.
if(isFirstLogin == null || !isFirstLogin.equals("true")) {
Set set = tabProperty.entrySet(); // To generate Tab Properties
Iterator it = set.iterator();
// Position flags pick the CSS class: the first entry gets tabstart, the final entry tabend and the
// rest tabnormal, each with a selected variant; isLastTab is set once the iterator has nothing
// after the current entry.
boolean isFirstTab = true;
boolean isLastTab = false;
// Stays OTHER unless the selected tab's URL contains HomePage and the request's viewType is
// TechSupport; the value goes into the hidden PageType input that swapLayerInOut reads after a
// status change.
String pageType = "OTHER";
while(it.hasNext())
  {
	Map.Entry entry = (Map.Entry)it.next();
	if(!it.hasNext())
	{
		isLastTab = true;
	}
	String tabN =(String) entry.getKey();
	String tabUrl = (String) entry.getValue();
	
	if(tabN.equals(tabName) && (tabUrl != null && tabUrl.contains("HomePage")))
	{
		String HomeViewType = (String)request.getAttribute("viewType");
		if(HomeViewType != null && HomeViewType.equals("TechSupport"))
		{
			pageType = "HOME";
		}
		
	}
	// Example with tabs A, B and C where B equals tabName: A is drawn as tabstart, B as
	// tabnormalselected and C as tabend; with a single tab the first-tab check wins, so it gets a
	// start class.
	if(tabN.equals(tabName))
	{
			// Both branches clear isFirstTab on the first entry, so only one tab ever receives a
			// start class.
			if(isFirstTab)
			{
				
      out.write("\n<td   class=\"tabstartselected celllink\" ><a href=\"");
      out.print(tabUrl);
      out.write("\" >");
      out.print(tabN);
      out.write("</a></td>\n");
				isFirstTab = false;
			}
			else if(isLastTab)
			{
				
      out.write("\n<td  class=\"tabendselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"   >");
      out.print(tabN);
      out.write("</a></td>\n");
			}
			else if(tabUrl != null && (tabUrl.contains("OnLineTechnician")))
			{
			 if(utype != null && utype.equals("Requester"))
			 {
				if(viewTab != null && viewTab.equals("true"))
				{	
				
      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" >");
      out.print(tabN);
      out.write("</a></td>\n");
				}
			 }else{
				
      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" >");
      out.print(tabN);
      out.write("</a></td>\n");

			 }
			}
			else
			{
				
      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" >");
      out.print(tabN);
      out.write("</a></td>\n");

			}
	}
	else
	{
			if(isFirstTab)
			{
				
      out.write("\n<td  class=\"tabstart celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\" >");
      out.print(tabN);
      out.write("</a></td>\n");

				isFirstTab = false;
			}
			else if(isLastTab)
			{
				
      out.write("\n<td   class=\"tabend celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");

			}
			else if(tabUrl != null && (tabUrl.contains("OnLineTechnician")))
			{
			 // Same Requester filter as in the selected branch, here for tabs that are not the
			 // current one.
			 if(utype != null && utype.equals("Requester"))
			 {
				if(viewTab != null && viewTab.equals("true"))
				{	
				
      out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
      out.print(tabUrl);
      out.write("\"  >");
      out.print(tabN);
      out.write("</a></td>\n");
				}
			 }else{
				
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
 

      // PageType is written once after the loop, holding HOME or OTHER as worked out from the
      // selected tab.
      out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
      out.print(pageType);
      out.write("\">\n");

} //end of isFirstLogin

      out.write("\n</tr>\n</table></td>\n\n\n");
// Technicians get the presence switch: two tables, States_On and States_Off, are both written, and
// a script picks which one shows from the stored STATUS.
if (session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))){
	// The user id object is taken straight from the session and used as the lookup value for the
	// Presence row written during bootstrap or by the state servlet.
	Criteria Presence_criteria = new Criteria(new Column("Presence","USER_ID"),session.getAttribute("userID"),0);
	Object oo1 = com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("Presence",Presence_criteria,"STATUS");
	Boolean presenceStatus = (Boolean)oo1;


      // Each link in States_On sends state out and each in States_Off sends state in, so clicking
      // either link of the visible table switches to the other state.
      out.write("\n\n<td align=\"right\" valign=\"top\" width=\"10%\">\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n<td align=\"left\"  nowrap=\"nowrap\">\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_On\">\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusbarin statusbara\" title=\"");
      out.print(bundle.getString("sdp.home.status.onlinestatus"));
      out.write("\">\n");
      out.print(bundle.getString("sdp.home.status.statusin.in"));
      out.write("</a></td>\n<td nowrap=\"nowrap\"  >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print(bundle.getString("sdp.home.status.statusout.out"));
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_Off\" >\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print(bundle.getString("sdp.home.status.statusin.in"));
      out.write("</a></td>\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusred statusbara\" title=\"");
      out.print(bundle.getString("sdp.home.status.onlinestatus"));
      out.write("\">\n");
      out.print(bundle.getString("sdp.home.status.statusout.out"));
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n");
// A null status, for example when no Presence row exists, is handled like false and shows the
// States_Off table.
if(presenceStatus!=null && presenceStatus){

      out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");
}else{

      out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");
}}

      out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

// Label to URL pairs for the Create New menu in key order; an empty map hides the Create New entry
// but the hidden menu div below is still written.
TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request); // To generate the Create New links
int linkPropsize = newLinkProp.size();
// The top strip with New Request, Create New, the clock and reminders is written only when the
// session does not flag a first login, as with the tabs.
if(isFirstLogin == null || !isFirstLogin.equals("true")) {

      out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");

System.out.println("create request privilege is "+ request.isUserInRole("CreateRequests"));
	// The New Request link needs the CreateRequests role, and its template dropdown arrow appears
	// only when the template table loaded earlier holds at least one entry.
	if(request.isUserInRole("CreateRequests")){
		
      out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
      out.print(bundle.getString("sdp.header.newrequest"));
      out.write("</a></div>\n");
		
		if(rtHash!=null && !rtHash.isEmpty()){
			
      out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
      out.print(bundle.getString("sdp.header.newrequest.dropdown.viewtemplate"));
      out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");
			}
	}
System.out.println("treemap newLinkProp "+newLinkProp +" "+linkPropsize);
if(linkPropsize > 0){

      out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
      out.print(bundle.getString("sdp.header.createnew"));
      out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
      out.print(bundle.getString("sdp.header.dropdown.createnew"));
      out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");
 }

      out.write('\n');
      out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");

String ShowTask = com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().showTask();
// Reminders show for technicians, matched ignoring case, or for any user when showTask returns
// exactly "true".
if(utype.equalsIgnoreCase("Technician") || (ShowTask != null && ShowTask.equals("true"))){ 

      out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
      out.print(bundle.getString("sdp.home.allReminder.reminders"));
      out.write("</a></div>\n");
 }

      out.write("\n<script>parent.displayClock(");
      // The server's current time in milliseconds is passed to the parent frame's displayClock, so
      // the clock starts from server time rather than the browser's.
      out.print(System.currentTimeMillis());
      out.write(");</script>\n</div>\n</td>\n</tr>\n");
}

      // Hidden menu of request templates that showMenuInDialog copies into a dialog under the New
      // Request link; it is written even when the strip above was skipped.
      out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

// The same Requester versus other choice as above is made again, this time to build the template
// menu rows.
WorkOrderUtil woUtil=null;
woUtil = WorkOrderUtil.getInstance();
Hashtable templateHash = null;
if(utype.equals("Requester")){
	templateHash=woUtil.templateDefinitionStr();
}
else{
	templateHash=woUtil.templateDefinition();
}

ServiceDeskUtil.getInstance();
// The template list is handed back through the request attribute
ServiceDeskUtil.getAsArrayList(templateHash,request,"rtArrayListHeader");
// Each entry is a CommonListForm; its id goes into the reqTemplate parameter and its name into the
// link text, both through escapeHtml, and an empty list leaves only the top and bottom frame rows
// of the menu.
ArrayList rtArrayListHeader=(ArrayList)request.getAttribute("rtArrayListHeader");
int size=rtArrayListHeader.size();
for(int i=0;i<size;i++){
	CommonListForm rtArrayHeader=(CommonListForm)rtArrayListHeader.get(i);
	
      out.write("\n\t<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'newhover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'newhover');\">\n\t<td class=\"centerLeft\" >&nbsp;</td>\n\t<td class=\"center\">\t<a href=\"/WorkOrder.do?reqTemplate=");
      out.print(escapeHtml(rtArrayHeader.getId()));
      out.write('"');
      out.write('>');
      out.print(escapeHtml(rtArrayHeader.getName()));
      out.write("</a></td>\n\t<td class=\"centerRight\">&nbsp;</td>\n\t</tr>\n");

}

      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<div class=hide id=\"CreateNew\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

	// One row is written per Create New entry with the key as link text and the value as target,
	// in TreeMap key order.
	Set linkSet = newLinkProp.entrySet(); //To generate the Create New menu items
	Iterator linkIterator = linkSet.iterator();
	String typeOfUser = (String)request.getSession().getAttribute("userType");
	com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().showTask();
	int linkCount=0;
	while(linkIterator.hasNext()) {
	linkCount++;
		Map.Entry linkEntry = (Map.Entry)linkIterator.next();
		String linkN =(String) linkEntry.getKey();
		String linkUrl = (String) linkEntry.getValue();
		
			
      out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
      out.print(linkUrl);
      out.write("\" class=\"fontBlack\">");
      out.print(linkN);
      out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");
		
	}

	

      // A hidden iframe named SDPHeaderFrame is written at the end of the header, so scripts and
      // links can address it by name as a target.
      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");


      out.write("</td>\n  \t</tr>\n  \t<tr>\n    \t\t<td align=\"left\" valign=\"top\" style=\"padding:10px\">\n\t       \t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t        \t<tr> \n\t\t          \t\t<td align=\"left\" valign=\"top\"> \n\t\t           \t\t\t");
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_0 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      // A pooled logic:present handler checks for a request-scope attribute named message;
      // doStartTag returns SKIP_BODY when it is absent, so nothing is printed.
      _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_0.setParent(null);
      _jspx_th_logic_present_0.setName("message");
      _jspx_th_logic_present_0.setScope("request");
      int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
      if (_jspx_eval_logic_present_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t\t\t\t\t");
          // The message attribute is printed with String.valueOf semantics and no escaping.
          out.print(request.getAttribute("message"));
          out.write("\n\t\t\t\t\t\t");
          // The body repeats only while doAfterBody returns EVAL_BODY_AGAIN; any other value ends
          // the loop after one pass.
          int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // When doEndTag asks to skip the page, the method returns at once, before the reuse call and
      // before the support grid is written.
      if (_jspx_th_logic_present_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Returns the handler to the pool so a later request can borrow it; it must not be used
      // after this.
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
      out.write("\n\t\t\t\t\t\t<br>\n\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"whitebgBorder\">\n\t\t              \t\t\t\t<tr> \n\t\t                \t\t\t\t<td align=\"left\" valign=\"middle\" class=\"FontBigbold\" style=\"padding:5px\"  background=\"/images/filterbg.gif\" >");
      // The Support heading and the grid below are the page's own content; everything before them
      // is shared header output.
      out.print(bundle.getString("sdp.support") );
      out.write("</td>\n              \t\t\t\t\t\t</tr>\n\t\t              \t\t\t\t<tr> \n\t\t                \t\t\t\t<td align=\"left\" valign=\"top\" class=\"headingShadow\">&nbsp;</td>\n\t\t              \t\t\t\t</tr>\n\t\t              \t\t\t\t<tr> \n\t\t\t\t\t\t                <td align=\"left\" valign=\"top\">\n\t\t\t\t\t\t\t\t\t<TABLE cellSpacing=0 cellPadding=7 width=\"100%\" border=0>\n");

// The first grid row, with request support, telephone, user forums and testimonials, appears only
// when the product is not rebranded.
if(!com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().isRebranded()){

      out.write("\n\t<TR vAlign=top>\n        \t<TD width=\"33%\" class=bgwhite>\n\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n\t\t\t\t<TR>\n\t\t\t\t\t<TD vAlign=top>\n\t\t\t\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                                \t\t\t<TR>\n                                    \t\t\t\t<TD colSpan=2><IMG height=14 src=\"/images/support-topstrip.gif\" width=175></TD>\n                                  \t\t\t</TR>\n                                  \t\t\t<TR>\n                                    \t\t\t\t<TD width=70><A href=\"http://www.vendor.example/products/support-center/request-support.html\" target=\"_blank\"><IMG src=\"/images/support-form.gif\" alt=\"");
      out.print(bundle.getString("sdp.support.requestsupport"));
      out.write("\" name=Request_Support width=70 height=46 hspace=\"6\" border=0 title=\"");
      out.print(bundle.getString("sdp.support.requestsupport"));
      out.write("\"></A></TD>\n                       \t\t\t\t\t\t<TD width=\"95%\" vAlign=top><B><A href=\"http://www.vendor.example/products/support-center/request-support.html\" target=\"_blank\" class=\"fontBigBold\">");
      out.print(bundle.getString("sdp.support.requestsupport"));
      out.write("</A></B><br>");
      out.print(bundle.getString("sdp.support.requestsupport.description"));
      out.write("</TD>\n\t              \t\t\t\t\t</TR>\n        \t\t\t\t\t</TABLE>\n\t\t\t\t\t</TD>\n                          \t</TR>\n                        </TABLE>\n\t\t</TD>\n                <TD width=\"33%\" class=bgwhite>\n\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n\t\t\t\t<TR>\n\t\t\t\t\t<TD vAlign=top>\n\t\t\t\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                                                \t<TR>\n                                    \t\t\t\t<TD colSpan=2><IMG height=14 src=\"/images/support-topstrip.gif\" width=175></TD>\n\t\t\t\t\t\t\t</TR>\n                                  \t\t\t<TR>\n                       \t\t\t\t\t\t<TD width=70><IMG src=\"/images/support-telephone.gif\" alt=\"");
      out.print(bundle.getString("sdp.support.telephone"));
      out.write("\" name=Telephone_Numbers width=70 height=46 hspace=\"6\" title=\"");
      out.print(bundle.getString("sdp.support.telephone"));
      out.write(" \"></TD>\n\t\t\t\t\t\t\t\t<TD vAlign=top width=\"95%\"  class=\"fontBigBold\" style=\"color:#000000\">");
      out.print(bundle.getString("sdp.support.telephone"));
      out.write("<br>");
      out.print(bundle.getString("sdp.support.telephone.description"));
      out.write("</TD>\n\t\t\t\t\t\t\t</TR>\n\t\t\t\t\t\t</TABLE>\n\t\t\t    \t\t</TD>\n                          \t</TR>\n\t\t\t</TABLE>\n\t\t</TD>\n                    \t\t\t\t<TD width=\"34%\" class=bgwhite><TABLE cellSpacing=0 cellPadding=0 width=\"100%\" \nborder=0>\n                          \t\t\t\t<TR>\n\t\t\t                            \t\t<TD vAlign=top><TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                                                         \t\t<TR>\n                                    \t\t\t\t\t\t<TD colSpan=2><IMG height=14 src=\"/images/support-topstrip.gif\" width=175>\n\t\t\t\t\t\t\t\t\t\t</TD>\n                                  \t\t\t\t\t</TR>\n                                  \t\t\t\t\t<TR>\n                                    \t\t\t\t\t\t<TD width=70><A href=\"http://forums.vendor.example/viewforum.php?f=90\" target=\"_blank\"><IMG src=\"/images/support-forums.gif\" alt=\"");
      out.print(bundle.getString("sdp.support.forums"));
      out.write("\" name=User_Forums width=70 height=46 hspace=\"6\" border=0 title=\"");
      out.print(bundle.getString("sdp.support.forums"));
      out.write("\"></A></TD>\n                                    \t\t\t\t\t\t<TD vAlign=top width=\"95%\"><B><A href=\"http://forums.vendor.example/viewforum.php?f=90\" target=\"_blank\" class=\"fontBigBold\">");
      out.print(bundle.getString("sdp.support.forums"));
      out.write("</A></B><br>\n \t\t                                                                ");
      out.print(bundle.getString("sdp.support.forums.description"));
      out.write("\n\t\t\t\t\t\t\t\t\t\t</TD>\n                                  \t\t\t\t\t</TR>\n                                \n                            \t\t\t\t\t</TABLE></TD>\n                         \t\t\t\t</TR>\n                                            \t\t</TABLE></TD>\n                    \t\t\t\t<TD width=\"34%\" class=bgwhite><TABLE cellSpacing=0 cellPadding=0 width=\"100%\" \nborder=0>\n                        \t\t\t\t<TR>\n                          \t\t\t\t\t<TD vAlign=top><TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                               \t \t\t\t\t<TR>\n                                  \t\t\t\t\t<TD colSpan=2><IMG height=14 src=\"/images/support-topstrip.gif\" width=175>\n\t\t\t\t\t\t\t\t\t</TD>\n                                \t\t\t\t</TR>\n                                \t\t\t\t<TR>\n                                  \t\t\t\t\t<TD width=70><A href=\"http://www.vendor.example/products/support-center/testimonials.html\"  target=\"_blank\"><IMG src=\"/images/support-testimonial.gif\" alt=\"");
      out.print(bundle.getString("sdp.support.testimonials"));
      out.write("\" name=Testimonials width=70 height=46 hspace=\"6\" border=0 title=\"");
      out.print(bundle.getString("sdp.support.testimonials"));
      out.write("\"></A>\n\t\t\t\t\t\t\t\t\t</TD>\n\t\t\t\t\t                                <TD vAlign=top width=\"95%\"><B><A href=\"http://www.vendor.example/products/support-center/testimonials.html\" class=\"fontBigBold\" target=\"_blank\">");
      out.print(bundle.getString("sdp.support.testimonials"));
      out.write("</A></B><br>\n                                      \t\t\t\t\t");
      out.print(bundle.getString("sdp.support.testimonials.description"));
      out.write("\n\t\t\t\t\t\t\t\t\t</TD>\n                                \t\t\t\t</TR>\n                          \t\t   \t\t\t</TABLE></TD>\n                        \t\t\t\t</TR>\n                      \n                    \t\t\t\t\t\t</TABLE>\n\t\t\t\t\t\t\t</TD>\n\t</TR>\n");

}

      // The second row always opens; its first cell, the feature request link, again depends on
      // the product not being rebranded.
      out.write("\n\t\t\t\t\t\t\t\t\t<TR vAlign=top>\n");

if(!com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().isRebranded()){

      out.write("\n\t<TD class=bgwhite><TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                              \t\t\t\t<TR>\n                                \t\t\t\t<TD vAlign=top><TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                                                                <TR>\n                                        \t\t\t\t<TD colSpan=2><IMG height=14 src=\"/images/support-topstrip.gif\" width=175>\n\t\t\t\t\t\t\t\t\t</TD>\n                                      \t\t\t\t</TR>\n                                      \t\t\t\t<TR>\n                                        \t\t\t\t<TD width=70><A href=\"http://www.vendor.example/products/support-center/need-features.html\" target=\"_blank\"><IMG src=\"/images/support-need-features.gif\" alt=\"");
      out.print(bundle.getString("sdp.support.features"));
      out.write("\" name=Need_Features width=70 height=46 hspace=\"6\" border=0 title=\"");
      out.print(bundle.getString("sdp.support.features"));
      out.write("\"></A>\n\t\t\t\t\t\t\t\t\t</TD>\n                                        \t\t\t\t<TD vAlign=top width=\"95%\"><B><A href=\"http://www.vendor.example/products/support-center/need-features.html\" target=\"_blank\" class=\"fontBigBold\">");
      out.print(bundle.getString("sdp.support.features"));
      out.write("</A></B><br>\n                                                            \t\t");
      out.print(bundle.getString("sdp.support.features.description"));
      out.write("\n\t\t\t\t\t\t\t\t\t</TD>\n                                      \t\t\t\t</TR>\n                             \t\t\t\t\t</TABLE></TD>\n                              \t\t\t\t</TR>\n                        \t\t\t\t</TABLE></TD>\n\t\t\t\t\t\t");
}

      // The error log viewer and the support information file cells are written in every
      // configuration, rebranded or not.
      out.write("\n\t\t\t\t\t\t\t\t\t\t<TD class=bgwhite>\n\t\t\t\t\t\t\t\t\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n\t\t\t\t\t\t\t\t\t\t\t\t<TR>\n\t\t\t\t\t\t\t\t\t\t\t\t\t<TD vAlign=top>\n<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n\t<TR><TD colSpan=2><IMG height=14 src=\"/images/support-topstrip.gif\" width=175></TD></TR>\n\t<TR>\n\t\t<TD width=70><A href=\"ErrorLogListView.do\"><IMG src=\"/images/support-errorlog-viewer.gif\" alt=\"");
      out.print(bundle.getString("sdp.support.errorlog"));
      out.write("\" name=ErrorLogListView width=70 height=46 hspace=\"6\" border=0 title=\"");
      out.print(bundle.getString("sdp.support.errorlog"));
      out.write("\"></A></TD>\n\t\t<TD vAlign=top width=\"95%\"><B><A href=\"ErrorLogListView.do\" class=\"fontBigBold\">");
      out.print(bundle.getString("sdp.support.errorlog"));
      out.write("</A></B><br>");
      out.print(bundle.getString("sdp.support.errorlog.description"));
      // The support file link opens SupportLoading.jsp in a 500 by 270 popup window through
      // NewWindow rather than navigating away.
      out.write("</TD>\n\t</TR>\n</TABLE>\n\t\t\t\t\t\t\t\t\t\t\t\t\t</TD>\n                            \t\t\t\t\t\t\t\t\t</TR>\n                                                  \t\t\t\t\t</TABLE>\n\t\t\t\t\t\t\t\t\t\t</td>\n                        \t\t\t\t\t\t\t<TD class=bgwhite width=\"34%\"> \n\t\t\t\t\t\t\t\t\t\t\t<TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                                                        \t\t\t\t\t<TR> \n                                \t\t\t\t\t<TD vAlign=top> <TABLE cellSpacing=0 cellPadding=0 width=\"100%\" border=0>\n                                                                   \t<TR>\n                                      \t\t\t\t\t\t<TD colSpan=2><IMG height=14 src=\"/images/support-topstrip.gif\" width=175>\n\t\t\t\t\t\t\t\t\t\t</TD>\n                                    \t\t\t\t\t</TR>\n                                    \t\t\t\t\t<TR>\n                                      \t\t\t\t\t\t<TD width=70><A href=\"javascript:NewWindow('/jsp/SupportLoading.jsp','Support','500','270','No','center')\"><IMG src=\"/images/support_senderror.gif\" alt=\"");
      out.print(bundle.getString("sdp.support.supportfile"));
      out.write("\" name=Support Info File width=70 height=46 hspace=\"6\" border=0 title=\"");
      out.print(bundle.getString("sdp.support.supportfile"));
      out.write("\"></A>\n\t\t\t\t\t\t\t\t\t\t</TD>\n\t\t\t\t\t\t\t\t                <TD vAlign=top width=\"95%\"><B><A href=\"javascript:NewWindow('/jsp/SupportLoading.jsp','Support','500','270','No','center')\" class=\"fontBigBold\">");
      out.print(bundle.getString("sdp.support.supportfile"));
      out.write("</A></B><br>\n\t\t\t\t\t                                        ");
      out.print(bundle.getString("sdp.support.supportfile.description"));
      out.write("\n\t\t\t\t\t\t\t\t\t\t</TD>\n                                    \t\t\t\t\t</TR>\n                                                        \t\t</TABLE></TD>\n                              \t\t\t\t\t</TR>\n                                                      \t</TABLE></TD>\n                        \t\t\t\t<TD class=bgwhite width=\"34%\">&nbsp;</TD>\n                      \t\t\t\t</TR>\n            \t\t\t\t\t</table></td>\n        \t\t\t\t</tr>\n      \t\t\t\t</table>\n\t\t\t\t");
// The forum posts box, which loads the five latest topics from the forum through an external
// script, is shown only when the product is not rebranded.
if(!com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().isRebranded()){

      out.write("\n      \t\t\t\t<br>\n      \t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"whitebgBorder\">\n      \t\t\t\t\t<tr>\n              \t\t\t\t\t<td align=\"left\" valign=\"middle\" class=\"FontBigbold\" style=\"padding:5px\"  background=\"/images/filterbg.gif\" ><a class=\"FontBigbold\"  href=\"http://forums.vendor.example/viewforum.php?f=90\">");
      out.print(bundle.getString("sdp.support.forumsposts"));
      out.write("</a>\n\t\t\t\t\t\t</td>\n\t            \t\t\t</tr>\n        \t    \t\t\t<tr>\n              \t\t\t\t\t<td align=\"left\" valign=\"top\" class=\"headingShadow\">&nbsp;</td>\n\t            \t\t\t</tr>\n        \t    \t\t\t<tr>\n              \t\t\t\t\t<td align=\"left\" valign=\"top\"><script language=\"JavaScript\" type=\"text/javascript\" src=\"http://forums.vendor.example/opmanager1_topicsanywhere.php?mode=show&f=90&n=5&jlp=y&r=y&a=y&s=y&m=y&h='a\\'s\\'m\\'p\\'l\\&so=d&b=non&lpb=0&lpd=0\"></script>\t\n\t\t\t\t\t\t</td>\n\t            \t\t\t</tr>\n        \t\t\t\t</table>\n\t\t\t\t\t");
}

      out.write("\n\t\t\t\t</td>\n  \t\t\t</tr>\n\t\t</table>\n</body>\n</html>\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException signals a deliberate stop and is ignored; any other throwable clears the
      // unflushed part of the buffer and goes to the page context's exception handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // With the 8192-character buffer, clearBuffer drops only output not yet flushed; anything
        // autoflush has already sent stays with the client.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns for a missing tab name, a failed
      // authorization check and SKIP_PAGE, so the page context is always handed back to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
