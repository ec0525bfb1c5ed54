/*
 * Renders the setup wizard's landing page as one HTML response: stylesheets and scripts, a header
 * with top links, tabs, a status bar and a create-new strip, a left list of configuration tasks,
 * the wizard button bar, a description with a start link, and a footer. _jspService writes all of
 * it in order through one JspWriter, steered by session attributes such as userType, userID,
 * isFirstLogin, showWizard and setUpModule. When the session has no userID, the session is first
 * filled from the login credential and a Presence row is written, which the status bar later reads
 * back. Message tags are borrowed from two handler pools that _jspInit opens and _jspDestroy
 * releases.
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

import java.io.File;
import java.io.IOException;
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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.MessageTag;

/**
 * Servlet for the page. getDependants hands the container the list of included fragments the page
 * is built from, and the lifecycle methods below share the two tag handler pools held as fields.
 */
public final class SetUpWizard_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the six fragment paths filled by the static block; the initial capacity of six matches
   * the six adds, and getDependants returns this same shared list rather than a copy.
   */
  private static Vector _jspx_dependants = new Vector(6);

  static {
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/setup/../jsp/Header.jspf");
    _jspx_dependants.add("/setup/../jsp/../jsp/UserCredentials.jspf");
    _jspx_dependants.add("/setup/../setup/LeftNav.jspf");
    _jspx_dependants.add("/setup/../setup/WizardHeader.jspf");
    _jspx_dependants.add("/setup/../jsp/Footer.jspf");
  }

  /**
   * Pool for message tags that carry both a key and an arg0 argument, used for the three wizard
   * description lines that insert the product name.
   */
  private TagHandlerPool _jspx_tagPool_bean_message_key_arg0_nobody;
  private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates both pools from the servlet config; this must run before _jspService borrows from
   * them, since the fields start out null.
   */
  public void _jspInit() {
    _jspx_tagPool_bean_message_key_arg0_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the handlers held by both pools when the servlet is taken out of service; the pools
   * must not be used after this.
   */
  public void _jspDestroy() {
    _jspx_tagPool_bean_message_key_arg0_nobody.release();
    _jspx_tagPool_bean_message_key_nobody.release();
  }

  /**
   * Writes the whole page for one request. It can stop early, leaving only what was written so
   * far, when tabName is missing, when the authorization check fails, or when a message tag asks
   * to skip the page; on every exit the finally block gives the page context back to the factory.
   */
  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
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
      // The content type is set before the writer is obtained, so the page output is encoded as
      // UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // Obtains the page context with no error page URL, a session required, an 8192-byte output
      // buffer and autoflush on; the buffer matters in the catch block, which can only clear
      // output not yet flushed to the client.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n");

      // bnd is built from the request and supplies most labels on the page, including the status
      // bar, the create strip and the wizard texts; the header's top links read bnd2 instead.
      SDResourceBundle bnd = new SDResourceBundle (request);

      out.write('\n');

	// The build number is appended as a query string to each stylesheet and script URL written in
	// this block, so those URLs change whenever the build number does.
	String buildNum = SDDataManager.getInstance().getBuildNumber(); 

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print( buildNum );
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
	
      // The language code decides the extra stylesheet: a locale such as zh_CN has language zh and
      // gets style_zh.css, linked after style.css so its rules come later; any other language, or
      // a null locale, links style.css a second time.
      Locale loc =  ResourcesUtil.getInstance().getLocale(request);
      String cssLink = "/style/style.css";
  	if(loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")) {
		cssLink = "/style/style_zh.css";
	}
	// Marks that stylesheets were linked; the check further down reads this request attribute and
	// links a stylesheet of its own only when the attribute is absent.
	request.setAttribute("CSS_SET", "true");   

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print( cssLink );
      out.write('?');
      out.print( buildNum);
      out.write("\"/>\n");

	    SDAuthorizationUtil.getInstance();
	    // A session that already has userType gets the full script bundle, called with the context
	    // path, build number and locale; otherwise only common.js and validation.js are linked. On
	    // a first request userType is set only later in this page, so that request gets the short
	    // list.
	    if(request.getSession().getAttribute("userType")!=null){

      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print( buildNum);
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print( request.getContextPath() );
      out.write("', true, '");
      out.print( buildNum);
      out.write('\'');
      out.write(',');
      out.write('\'');
      out.print( loc.toString() );
      // The locale's toString form, such as en_US, is passed to includeSDPScripts as its last
      // argument.
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

	    }else{

      out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/scripts/common.js?");
      out.print( buildNum);
      out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print( request.getContextPath() );
      out.write("/scripts/validation.js?");
      out.print( buildNum);
      out.write("\"></script>");
}     

	String sdUserType=(String)session.getAttribute("userType");

      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n<html>\n<head>\n<title>");

        	// The product name from SDDataManager becomes the browser window title.
        	String winTitle = SDDataManager.getInstance().getProductName(request);

      out.print(winTitle );
      out.write("</title>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  ");
      out.write('\n');
      out.write('\n');

	// bnd2 is a plain ResourceBundle, so getString throws MissingResourceException for any header
	// key it lacks.
	ResourceBundle bnd2 = ResourcesUtil.getInstance().getResourceBundle(request);

      // Client script for the header. SetStateChange sends an asynchronous GET to
      // ClientUtilServlet with the new state and user id, and processStateChange swaps the two
      // status tables written below depending on whether the reply text is in. When the hidden
      // PageType field holds HOME, the browser then loads the tech support home view. isAdvertise
      // sends the request that sets the Advertise setting to false, then hideNew hides the new
      // badge and the multilanguage panel.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
      out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
      out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
      out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");

	if(request.getAttribute("CSS_SET") == null){
		ResourcesUtil.getInstance().getLocale(request);
		String cssFile = "/style/style.css";

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print( cssFile );
      out.write("?6000\"/>\n");

	}

      // The custom stylesheet is linked after the built-in ones on every request, so its rules
      // come later in the document.
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");

  // Fills the session on a request that has no userID. Login name, user id, account id and roles
  // come from the current credential, the display name from ServiceDeskUtil, and the user type
  // from the user's SDUser data. Code below calls equals on the session's userType, so this block
  // must have run once in the session before that point.
  if(session.getAttribute("userID") ==null){

      out.write('\n');
      out.write('\t');
      out.write('\t');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

		System.out.println("Here in index page.... ???");
    	request.getSession();
    	
    	// persistenceRemote serves the SDUser lookup; the Presence read and write below fetch the
    	// remote again through ResourcesUtil.
    	PersistenceRemote persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
    	
    	DBUtilities.getInstance();

 Credential cred = AuthenticationUtil.getUserCredential();
 System.out.println("The credential is "+ cred);
	String loginName = cred.getLoginName();
	// userID is used three ways below: as the key for the SDUser lookup, as the Presence USER_ID,
	// and as a Long in the session that the later status links print.
	long userID = cred.getUserId();
	String userName = ServiceDeskUtil.getInstance().getUserName(new Long(userID));
	long acctID = cred.getAccountId();


	// The SDUser personality is looked up through an AaaUser row keyed on USER_ID; the returned
	// data object holds whichever tables belong to that user.
	Row row = new Row("AaaUser");
	row.set("USER_ID", new Long(userID));
	DataObject userdetails = persistenceRemote.getForPersonality("SDUser",row);
	
	String[] roles = cred.getRoles();
	
	session.setAttribute("userName",userName);
	session.setAttribute("loginName",loginName);
	// Roles are stored as a fixed-size list view over the credential's array.
	session.setAttribute("roleName",Arrays.asList(roles));
	session.setAttribute("userID",new Long(userID));
	session.setAttribute("accountID",new Long(acctID));

	// A user with HelpDeskCrew data is a Technician and every other user is a Requester; the rest
	// of the page compares against exactly these two strings.
	if(userdetails.containsTable("HelpDeskCrew")){
		session.setAttribute("userType","Technician");
	}else{
		session.setAttribute("userType","Requester");
	}
	// showLogin returns a string, and only exactly true gives a true status, so TRUE and false
	// both store false. The result becomes the Presence status that the status bar shows
	// technicians.
	String loginStatus = ServiceDeskUtil.getInstance().showLogin();
	System.out.println("login status is......"+loginStatus);
	boolean stat = true;
	if(loginStatus.equals("true")){
	stat = true;
	}else{
	stat = false;
	}
	
	// Selects the Presence rows whose USER_ID is this user's id.
	Criteria ch_crit = new Criteria(new Column("Presence", "USER_ID"), new Long(userID), 0);
 
	DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence", ch_crit);
	
	// When a Presence row exists, its STATUS is overwritten and the object updated; otherwise a
	// new row with USER_ID and STATUS is added. Either way the status bar below can read a STATUS
	// for this user.
	if(ch_DO.containsTable("Presence")){
	ch_DO.set("Presence","STATUS", stat);
	ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
	}else {
	System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>");
	Row ch_row = new Row("Presence");
	ch_row.set("USER_ID", userID);
	ch_row.set("STATUS", stat);
	ch_DO.addRow(ch_row);
	ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
	}

      out.write("\n\n\n\t\t");

	}
		// State for the rest of the header. isFirstLogin equal to true hides the tab bar, the
		// create strip and the footer; tabName comes from a request attribute and names the
		// selected tab; View_Tab decides whether requesters see the OnLineTechnician tab.
		SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();
		String isFirstLogin = (String)session.getAttribute("isFirstLogin") ;
		String tabName=(String)request.getAttribute("tabName");
		Long accountID=(Long )session.getAttribute("accountID");
		String utype=(String)session.getAttribute("userType") ;
		String View_Tab=ServiceDeskUtil.getInstance().showPeople();

        // Requesters get templates from templateDefinitionStr and everyone else from
        // templateDefinition. RTHash only decides whether the dropdown arrow next to New Request
        // is shown, while the menu rows are built again further down with the same choice.
        Hashtable RTHash = null;
        if(utype.equals("Requester")) {
        RTHash = WorkOrderUtil.getInstance().templateDefinitionStr();
        }
        else {
        RTHash = WorkOrderUtil.getInstance().templateDefinition();
        	}
        
		// Without tabName the page cannot mark a selected tab, so it writes a message and stops;
		// the header output written so far stays in the response above the message.
		if(tabName==null){
			out.println("This page cannot be displayed as the tabName is not set");
			return;
		}
		
		// Authorization is checked against the request; on failure a message and a back link are
		// written and the rest of the page is skipped.
		if(!sdAuthUtil.checkIfAuthorizedPage(request)){
			out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
			return;
		}

		// Map from tab name to tab URL for this user, iterated in the map's key order; the tab bar
		// and the footer both walk it.
		TreeMap tabProperty = sdAuthUtil.showTabsForUser(request);
		
		// A logo setting of UserDefined shows the custom head logo; any other value, or null,
		// shows the default image.
		String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");

      // tabName is HTML-encoded here while the user id is printed as is; signedIn is a client
      // function from the scripts linked above.
      out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
      out.print(session.getAttribute("userID"));
      out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
      out.print(htmlEncode(tabName));
      out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
      out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
      out.write("\n <!-- Alex: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
      out.print(bnd.getString("sdp.inventory.wsRtPanel.userDetails") );
      out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
if((logo!=null)&&(logo.equals("UserDefined"))){

      out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 }else{
		
      out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
}

      out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");
 
			// Technicians get About, then Feedback unless the build is rebranded, then License
			// only outside demo builds and only for users in the SDAdmin role; a separator
			// follows.
			if( session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))){	

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.about"));
      out.write("</a></td>\n");

				if(!SDDataManager.getInstance().isRebranded()){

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

	 		// The Advertise PARAMVALUE in GlobalConfig picks the personalize link. When it is
	 		// true, technicians get the link with the multilanguage banner, requesters get a plain
	 		// link, and a session without userType gets none. Any other value gives the plain link
	 		// except in demo builds. The banner's button calls isAdvertise, which turns this
	 		// setting off.
	 		Criteria c1 = new Criteria(new Column("GlobalConfig", "CATEGORY"), "Advertise", 0);
	 		String multiLanguage = (String) DBUtilities.getInstance().getResultObject("GlobalConfig", c1, "PARAMVALUE");
	 		if ("true".equals(multiLanguage)){
	 			if(session.getAttribute("userType")!=null){
			 		if ("Technician".equals((String) session.getAttribute("userType"))) {

      out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
      out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.product.example\">www.product.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");
}else {

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

				}
				}
		}else{
			if(!SDDataManager.getInstance().isDemoBuild()){

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

			}
		}

      out.write('\n');

      		if((session.getAttribute("userType")!=null)&&("Technician".equals((String)session.getAttribute("userType")))){
                        String homepath = System.getProperty("jboss.home.dir");
                        File helpIndex=new File(homepath + "" + File.separator + "help" + File.separator + "adminguide" + File.separator +"index.html");

                        boolean helpExists = helpIndex.exists();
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

      // The logout link shows the login name, encoded because it is placed inside markup.
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
      out.print(bnd2.getString("sdp.header.logout"));
      out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
      out.print(htmlEncode(session.getAttribute("loginName")) );
      out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
      out.print(bnd.getString("sdp.home.status.onlinestatus") );
      out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");
 // Tab bar, drawn only when this is not a first login. Each cell class depends on position and
 // selection: the first tab gets tabstart, the last tabend, others tabnormal, each with a selected
 // suffix when the name equals tabName. For tabs A, B, C with tabName B the classes are tabstart,
 // tabnormalselected and tabend; a single tab counts as first and gets tabstart.
 if (isFirstLogin==null || !isFirstLogin.equals("true")){
		 Set set = tabProperty.entrySet();
		 Iterator it = set.iterator();
		 boolean isFirstTab=true;
		 boolean isLastTab=false;
		 String PAGETYPE = "OTHER";
		 while(it.hasNext()){
		 	
			 Map.Entry entry = (Map.Entry) it.next();
			 // isLastTab is decided before the entry is drawn, by asking whether the iterator has
			 // anything after the entry just taken.
			 if (!it.hasNext()) isLastTab=true;
			 String tabN = (String)entry.getKey();
			 String tabUrl = (String)entry.getValue();
			 // PAGETYPE becomes HOME only when the selected tab's URL contains HomePage and the
			 // request's viewType is TechSupport; the hidden PageType field written after the loop
			 // carries it to swapLayerInOut.
			 if((tabN.equals(tabName)) && (tabUrl != null) && (tabUrl.contains("HomePage"))){
				 String HomeViewType =(String)request.getAttribute("viewType");
				 if(HomeViewType != null && HomeViewType.equals("TechSupport")){
					 PAGETYPE = "HOME";
				 }
			 }
			 if(tabN.equals(tabName)){
			 	
				 if (isFirstTab){

      out.write("\n<td   class=\"tabstartselected celllink\" ><a href=\"");
      out.print( tabUrl);
      out.write("\" ");
      out.write(">");
      out.print( tabN);
      out.write("</a></td>\n");

					 // Only the first entry passes through a first-position branch, so clearing
					 // the flag there sends every later entry to the last or normal branches.
					 isFirstTab=false;
				 }else{
					 
				 	if(isLastTab){

      out.write("\n<td  class=\"tabendselected celllink\"><a href=\"");
      out.print( tabUrl);
      out.write("\"   >");
      out.print( tabN);
      out.write("</a></td>\n");

					 }
					 else{
						 
					 	// A requester sees an OnLineTechnician tab only when View_Tab is true;
					 	// this check is made only for tabs that are neither first nor last.
					 	if ((tabUrl != null) && (tabUrl.contains("OnLineTechnician")) && (utype != null) && (utype.equals("Requester"))) {
						 if (View_Tab != null && View_Tab.equals("true")) {

      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print( tabUrl);
      out.write("\" ");
      out.write(">");
      out.print( tabN);
      out.write("</a></td>\n");

						}
							 }else{

      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print( tabUrl);
      out.write("\" ");
      out.write(">");
      out.print( tabN);
      out.write("</a></td>\n");

					}
				}
			}
			}
			else{

			 		if (isFirstTab){

      out.write("\n<td  class=\"tabstart celllink\"><a href=\"");
      out.print( tabUrl);
      out.write("\" ");
      out.write(">");
      out.print( tabN);
      out.write("</a></td>\n");

					 isFirstTab=false;
					}else{
						if(isLastTab){

      out.write("\n<td   class=\"tabend celllink\"><a href=\"");
      out.print( tabUrl);
      out.write("\"  >");
      out.print( tabN);
      out.write("</a></td>\n");

						}
						else{
						if ((tabUrl != null) && (tabUrl.contains("OnLineTechnician")) && (utype != null) && (utype.equals("Requester"))) {
						 if (View_Tab != null && View_Tab.equals("true")) {

      out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
      out.print( tabUrl);
      out.write("\"  >");
      out.print( tabN);
      out.write("</a></td>\n");

					}
						}else{

      out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
      out.print( tabUrl);
      out.write("\"  >");
      out.print( tabN);
      out.write("</a></td>\n");

				}
				}
				}

			}
		}

      out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
      out.print(PAGETYPE);
      out.write("\">\n");

}

      out.write("\n</tr>\n</table></td>\n\n\n");
 	// Technicians get a status bar. Both the in and the out tables are written, and a script
 	// chooses between them from the Presence STATUS read back here: true calls swapLayer with
 	// States_On first, while false, or null when no row exists, calls it with States_Off first.
 	if( session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))){
    	
    	Criteria Presence_criteria = new Criteria(new Column("Presence", "USER_ID"),session.getAttribute("userID") , 0);

   	Boolean Stat = (Boolean) DBUtilities.getInstance().getResultObject("Presence", Presence_criteria, "STATUS");

      // Every link passes the session user id to SetStateChange; the States_On table's links ask
      // for out and the States_Off table's links ask for in.
      out.write("\n\n<td align=\"right\" valign=\"top\" width=\"10%\">\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n<td align=\"left\"  nowrap=\"nowrap\">\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_On\">\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusbarin statusbara\" title=\"");
      out.print(bnd.getString("sdp.home.status.onlinestatus") );
      out.write("\">\n");
      out.print(bnd.getString("sdp.home.status.statusin.in") );
      out.write("</a></td>\n<td nowrap=\"nowrap\"  >\n<a href=\"javascript:SetStateChange('out','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print(bnd.getString("sdp.home.status.statusout.out") );
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_Off\" >\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusoff statusbara\">\n");
      out.print(bnd.getString("sdp.home.status.statusin.in") );
      out.write("</a></td>\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
      out.print(session.getAttribute("userID"));
      out.write("');\" class=\"statusred statusbara\" title=\"");
      out.print(bnd.getString("sdp.home.status.onlinestatus") );
      out.write("\">\n");
      out.print(bnd.getString("sdp.home.status.statusout.out") );
      out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n");
 if(Stat != null && Stat){

      out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");
}else{

      out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");
} 

}

      out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

// Links for the Create New menu, as name to URL. A non-empty map shows the Create New element, and
// the same entries fill the hidden CreateNew menu further down.
TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request);
int linkPropsize=newLinkProp.size();
// Top strip with New Request, Create New, clock and reminders, drawn only when this is not a first
// login.
if (isFirstLogin==null || !isFirstLogin.equals("true")){

      out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");

	System.out.println("create request privilege is "+request.isUserInRole("CreateRequests"));
		// Users in the CreateRequests role get the New Request link.
		if (request.isUserInRole("CreateRequests")) {

      out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
      out.print(bnd.getString("sdp.header.newrequest") );
      out.write("</a></div>\n");


			// A null or empty RTHash hides only the arrow; the New Request link itself still
			// shows.
			if(RTHash != null && !RTHash.isEmpty()){

      out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
      out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate") );
      out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");
}


		}
		
		System.out.println("treemap newLinkProp "+newLinkProp+" "+linkPropsize);
		// A linkPropsize of zero leaves out both the Create New element and its dropdown image.
		if (linkPropsize>0){

      out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
      out.print(bnd.getString("sdp.header.createnew") );
      out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
      out.print(bnd.getString("sdp.header.dropdown.createnew") );
      out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");
}

      out.write('\n');
      out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");

// Reminders show for technicians, compared ignoring case, and for requesters only when showTask
// returns exactly true.
String ShowTask =ServiceDeskUtil.getInstance().showTask();
if(utype.equalsIgnoreCase("Technician") || ((ShowTask != null) && (ShowTask.equals("true")))){

      out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
      out.print(bnd.getString("sdp.home.allReminder.reminders") );
      out.write("</a></div>\n");
  }

      // The clock script receives the server's current time in milliseconds, so the timer starts
      // from server time rather than client time.
      out.write("\n<script>parent.displayClock(");
      out.print(System.currentTimeMillis());
      out.write(");</script>\n</div>\n</td>\n</tr>\n");
}

      // The template menu's hidden div is written on every request, even on a first login when the
      // strip that opens it is absent.
      out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");


WorkOrderUtil woUtil = null;
woUtil = WorkOrderUtil.getInstance();

Hashtable ht_1 = null;   
        if(utype.equals("Requester")){
            ht_1 = woUtil.templateDefinitionStr();
		}else{
            ht_1 = woUtil.templateDefinition();
		}
// getAsArrayList stores a list under the request attribute rtArrayListHeader, which the next lines
// read back; each entry is a CommonListForm whose id goes into the WorkOrder link and whose name
// is HTML-encoded.
ServiceDeskUtil.getInstance().getAsArrayList(ht_1,request,"rtArrayListHeader");
CommonListForm rtArrayHeader = null;
ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");//To get the arraylist which has the details of the request template. 
// One menu row per template, linking to WorkOrder.do with the template id; an empty list leaves
// only the menu's top and bottom rows.
for(int h=0;h<rtArrayListHeader.size();h++){
	rtArrayHeader = (CommonListForm)rtArrayListHeader.get(h);


      out.write("\n\t<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'newhover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'newhover');\">\n\t<td class=\"centerLeft\" >&nbsp;</td>\n\t<td class=\"center\">\t<a href=\"/WorkOrder.do?reqTemplate=");
      out.print( rtArrayHeader.getId() );
      out.write("\">");
      out.print( htmlEncode(rtArrayHeader.getName()));
      out.write("</a></td>\n\t<td class=\"centerRight\">&nbsp;</td>\n\t</tr>\n");

}

      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<div class=hide id=\"CreateNew\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

Set set22 = newLinkProp.entrySet();
Iterator it22 = set22.iterator();
String typeOfUser = (String)request.getSession().getAttribute("userType");
ServiceDeskUtil.getInstance().showTask();
int linkCount=0;
// Each Create New link becomes one row of the hidden CreateNew menu that showMenuInDialog
// displays; link names and URLs are printed as given.
while(it22.hasNext()){
	linkCount++;
	Map.Entry entry = (Map.Entry) it22.next();
	String linkN = (String)entry.getKey();
	String linkUrl = (String)entry.getValue();

      out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
      out.print( linkUrl);
      out.write("\" class=\"fontBlack\">");
      out.print( linkN);
      out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");

}

      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");
      out.write("\n\t<!-- Header End -->\n\t</td>\n\t</tr>\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\n<!-- Content Start -->\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"15\">\n        <tr> \n          <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"/images/wizard_lefttopcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_toptile.gif\"><img src=\"/images/wizard_toptile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"/images/wizard_righttop.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr> \n                <td align=\"left\" background=\"/images/wizard_lefttile.gif\"><img src=\"/images/wizard_lefttile.gif\" width=\"9\" height=\"9\"></td>\n\n                <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      out.write("                    <tr align=\"left\" valign=\"top\"> \n                      <td> \n                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr> \n                            <!--Start Left nav-->\n\t\t\t\t\t\t\t");
      out.write('\n');

	// Left navigation. The task request parameter marks the active entry, and pbSize becomes that
	// entry's 1-based position in confDet, or stays 0 when nothing matches. For task=status the
	// index is 2, so pbSize is 3 and the active cell gets id pbcell3.
	String task = request.getParameter("task");
	int pbSize = 0;
	boolean isProductBased = ServiceDeskUtil.getInstance().isProductBased();
	// Each entry: resource key, entry kind (Header or Link), forwardTo target
	ArrayList confDet = new ArrayList();
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesksettings", "Header", ""});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.category", "Link", "category"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.status", "Link", "status"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.level", "Link", "level"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.mode", "Link", "mode"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.priority", "Link", "priority"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.defaultvalues", "Link", "reqDefconfig"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.requestcustomfields", "Link", "reqUDF"});
	confDet.add(new String[]{"sdp.admin.requestformcustomizer.header", "Link", "reqFormCustom"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.requestpreview", "Link", "reqPreview"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.closerequestrule", "Link", "closerequestfilter"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.mailsettings", "Link", "email"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.notificationrules", "Link", "notDefconfig"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.rule", "Link", "rule"});
	confDet.add(new String[]{"sdp.admin.leftpanel.general.reqChargeType", "Link", "requestChargeType"});
	confDet.add(new String[]{"sdp.admin.leftpanel.general.timeEntrycustomefields", "Link", "timeEntryUDF"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesksettings.group", "Link", "queues"});
	confDet.add(new String[]{"sdp.admin.requesttemplate1", "Link", "RequestTemplate"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.srequest", "Link", "scheduleReq"});
	// Product-based setups insert two queue entries here, which shifts every later position by
	// two: task=industry gives pbSize 21 normally and 23 when product based.
	if(isProductBased){
		confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.queueemail", "Link", "gpemail"});
		confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.queuereply", "Link", "gpreply"});
	}
	confDet.add(new String[]{"sdp.admin.leftpanel.accountsettings", "Header", ""});
	confDet.add(new String[]{"sdp.admin.leftpanel.general.industry", "Link", "industry"});
	confDet.add(new String[]{"sdp.admin.leftpanel.assetmgmt.producttype", "Link", "productType"});
	confDet.add(new String[]{"sdp.admin.leftpanel.assetmgmt.product", "Link", "product"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.productcustomfields", "Link", "productUDF"});
	confDet.add(new String[]{"sdp.admin.leftpanel.users.customercustomfields", "Link", "customerUDF"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.salescustomfields", "Link", "salesUDF"});
	confDet.add(new String[]{"sdp.admin.leftpanel.general.schedulecsvimport", "Link", "csvType"});
	confDet.add(new String[]{"sdp.admin.leftpanel.general.webportal", "Link", "webPortal"});
	confDet.add(new String[]{"sdp.admin.leftpanel.contractsettings", "Header", ""});
	confDet.add(new String[]{"sdp.admin.leftpanel.general.supportplan", "Link", "supportPlan"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.contractservices", "Link", "contractService"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.sla", "Link", "sla"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.operatinghours", "Link", "ophours"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.holidays", "Link", "holidays"});
	confDet.add(new String[]{"sdp.admin.leftpanel.userandrelatedsettings", "Header", ""});
	confDet.add(new String[]{"sdp.admin.leftpanel.users.role", "Link", "role"});
	confDet.add(new String[]{"sdp.admin.leftpanel.users.requestercustomfields", "Link", "requesterUDF"});
	confDet.add(new String[]{"sdp.admin.leftpanel.users.technician", "Link", "technician"});
	confDet.add(new String[]{"sdp.admin.leftpanel.users.techniciancustomfields", "Link", "techUDF"});
	confDet.add(new String[]{"sdp.admin.leftpanel.users.accountManager", "Link", "accountManager"});
	confDet.add(new String[]{"sdp.admin.leftpanel.users.activedirectory", "Link", "activeDirectory"});
	confDet.add(new String[]{"sdp.admin.leftpanel.supportcenter.windows", "Link", "domain"});
	confDet.add(new String[]{"sdp.admin.leftpanel.usersurveysettings", "Header", ""});
	confDet.add(new String[]{"sdp.admin.leftpanel.survey.settings", "Link", "surveyconfig"});
	confDet.add(new String[]{"sdp.admin.leftpanel.survey.definesurvey", "Link", "surveyques"});
	confDet.add(new String[]{"sdp.admin.leftpanel.survey.preview", "Link", "surveyPreview"});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.surveyresults", "Link", "surveyListView"});
	confDet.add(new String[]{"sdp.admin.leftpanel.generalsettings", "Header", ""});
	confDet.add(new String[]{"sdp.admin.leftpanel.helpdesk.organization", "Link", "orgdetails"});
	confDet.add(new String[]{"sdp.admin.leftpanel.general.settings", "Link", "settings"});

      out.write("\n<td width=\"10%\" align=\"left\" valign=\"top\">\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");

	// Header entries render as a plain heading cell. Link entries render as an active cell plus
	// its pbcell spacer when they match task, or otherwise as a link to SetUpWizard.do with their
	// target as forwardTo. Header entries carry an empty target and are never compared with task.
	for(int cnt=0;cnt<confDet.size();cnt++){
		String[] linkDet = (String[])confDet.get(cnt);
		String text = bnd.getString(linkDet[0]);

      out.write("\n<tr align=\"center\"> \n");

		if("Header".equals(linkDet[1])){

      out.write("\n<td class=\"DashboardTableColor wizlinkshead\" title=\"");
      out.print(text);
      out.write("\" ");
      out.write(">");
      out.print(text);
      out.write("</td>\n");

		}
		if("Link".equals(linkDet[1])){
			// The match is exact and case-sensitive, and a missing task parameter leaves every
			// link inactive.
			if(task != null && task.equals(linkDet[2])){
				pbSize = cnt + 1;

      out.write("\n<td class=wizlinksactive title=\"");
      out.print(text);
      out.write("\">");
      out.print(text);
      out.write("</td>\n<td id='pbcell");
      out.print(cnt + 1);
      out.write("' width='9px'>&nbsp;</td>\n");

			}else{

      out.write("\n<td class=wizlinkson title=\"");
      out.print(text);
      out.write("\"><a href=\"SetUpWizard.do?forwardTo=");
      out.print(linkDet[2]);
      out.write("\" ");
      out.write(">");
      out.print(text);
      out.write("</a></td>\n");

			}
		}

      out.write("\n</tr>\n");

	}

      out.write("\n<tr align=\"center\"> \n<td align=\"right\" title=\"uu\"  ><img src=\"/images/spacer.gif\" width=\"1\" height=\"100\"></td>\n</tr>\n</table>\n</td>\n<td width=\"1\" align=\"left\" valign=\"top\" style=\"border-right: 1px solid #CCCCCC;\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n\n");

	// When showWizard is true, the page emits progress-bar script with curNum set to pbSize:
	// pbcell1 gets the bar background and a rowSpan of curNum minus 1, and the cell pbcell plus
	// curNum gets the pointer. For pbSize 3 that is rowSpan 2 and the pointer on pbcell3.
	if(session.getAttribute("showWizard") != null && ((String)session.getAttribute("showWizard")).equals("true")){

      out.write("\n<!--\n<script>\nvar curNum = ");
      out.print(pbSize);
      out.write(";\nvar element = document.getElementById(\"pbcell1\");\nif(element != null) {\n\telement.style.background = \"url(/images/wizard_prog_bg.gif) repeat-y\";\n\tif(curNum>0)\n\t{\n\t\telement.rowSpan = curNum - 1;\n\t}\n}\nvar element = document.getElementById(\"pbcell\" + curNum);\nif(element!=null)\n{\n\telement.style.background = \"url(/images/wizard_prog_pointer.gif) no-repeat center right\";\n}\n</script>-->\n");

	}

      out.write("  \n\n\n");
      out.write("\n\t\t\t\t\t\t\t<!--End Left nav-->\n\n                            <td align=\"left\" valign=\"top\" class=\"wizbg\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                <tr> \n                                  <td width=\"20\" align=\"left\" valign=\"top\"><img src=\"/images/spacer.gif\" width=\"20\" height=\"1\"></td>\n                                  <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n\n                              \t\t  <!--Start Header -->\n\t\t\t\t\t\t\t\t\t  ");
      out.write("\n<tr> \n\t<td width=\"100%\" align=\"left\" valign=\"bottom\" class=\"fontBigBold\">\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t<tr> \n\t\t\t\t<td height=\"35\" align=\"left\" valign=\"bottom\" style=\"font:20px 'Arial black', Arial, Helvetica, Verdana; font-style:italic; font-smoothing:always; font-weight:normal; text-decoration:none; color:#1CA303\"><span style=\"color:#224FAD;\">");
      out.print(bnd.getString("sdp.admin.home.wizard.configuration.label"));
      out.write("</span>");
      out.print(bnd.getString("sdp.admin.home.wizard.label"));
      out.write("</td>\n\t\t\t\t<td align=\"right\">\n\t\t\t\t\t<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t\t\t\t\t<form action=\"/SetUpWizard.do\" method=\"POST\">\t\n");

	// Button bar driven by three session attributes; setUpModule is echoed into a hidden field,
	// which holds the text null when the attribute is absent.
	String setUpModule = (String)session.getAttribute("setUpModule");
	String showWizard = (String)session.getAttribute("showWizard");
	String wizardName = (String)session.getAttribute("wizardName");

      out.write("\n<input type='hidden' name=\"setUpModule\" value=\"");
      out.print(setUpModule);
      out.write("\"/>\n<tr> \n\t");

	if(showWizard != null && showWizard.equals("true")){
		// Previous is disabled on the category and home modules and enabled on every other module,
		// including none; the two conditions are exact opposites, so exactly one Previous button
		// is written.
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
		// For the reqFromCustom wizard, Next is disabled only on closerequestfilter; for any other
		// wizard, or none, Next is disabled only on surveyListView. For example, wizardName null
		// with setUpModule surveyListView gives a disabled Next.
		if(wizardName != null && wizardName.equals("reqFromCustom")){
			if(wizardName != null || wizardName.equals("reqFromCustom")){
				if(!"closerequestfilter".equals(setUpModule)){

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

      // Finish is written whenever the wizard is shown, after the Previous and Next buttons.
      out.write("\n\t\t<td width=\"80\" align=\"right\"><input type=submit name=\"exitButton\" class=\"formStylebutton\" style=\"width:50;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.finish"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.finish"));
      out.write("\"></td>\n\t\t");

	}
	// This condition is the exact opposite of the showWizard test above, so the bar holds either
	// the wizard buttons or the admin home link, never both.
	if(showWizard == null || !showWizard.equals("true")){

      out.write("\n\t\t<td width=\"80\" align=\"right\"> \n\t\t\t<a href=\"AdminHome.do\" class=\"FontBlack\">");
      out.print(bnd.getString("sdp.admin.header.home"));
      out.write("</a>\n\t\t</td>\n\t\t");

	}

      out.write("\n</tr>\n\t\t\t\t\t\t</form>\n\t\t\t\t\t</table>\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n<tr> \n\t<td class=\"botborder\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n</tr>\n");
      out.write("\n\t\t\t\t\t\t\t\t\t  <!--End Wizard Header -->\n\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\">&nbsp;</td>\n                                      </tr>\n                                      <!--tr> \n                                        <td nowrap class=\"fontbigBold\">");
      out.print(bnd.getString("sdp.admin.home.wizard"));
      out.write(" </td>\n                                      </tr>\n                                      <tr> \n                                        <td nowrap class=\"fontBlack\">");
      out.print(bnd.getString("sdp.admin.home.wizard.title"));
      out.write("<br>\n                                          <br>\n                                        </td>\n                                      </tr-->\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n\t\t\t\t\t\t\t\t\t    <td align=\"left\" valign=\"top\" class=\"fontBlack\" style=\"padding:10px\"><span class=\"fontBigBold\">");

      // Message tag for the description, with the product name as arg0: the handler is borrowed
      // from the pool, given the page context and no parent, run, and returned with reuse. If its
      // end tag returns SKIP_PAGE, the service method returns at once and the handler is not
      // returned to the pool.
      MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_arg0_nobody.get(MessageTag.class);
      _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey("sdp.admin.home.wizard.description");
      _jspx_th_bean_message_0.setArg0(SDDataManager.getInstance().getProductName(request));
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_bean_message_key_arg0_nobody.reuse(_jspx_th_bean_message_0);

      out.write("</span> <span class=\"fontblack\"> \n                                          </span><br> <br>\n                                         ");

      MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_arg0_nobody.get(MessageTag.class);
      _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_1.setParent(null);
      _jspx_th_bean_message_1.setKey("sdp.admin.home.wizard.description.continued1");
      _jspx_th_bean_message_1.setArg0(SDDataManager.getInstance().getProductName(request));
      _jspx_th_bean_message_1.doStartTag();
      if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_bean_message_key_arg0_nobody.reuse(_jspx_th_bean_message_1);

      out.write(" \n                                          <ul>\n                                            <li>");

      // Third description line; the fourth, below, comes straight from bnd with no product name
      // inserted.
      MessageTag _jspx_th_bean_message_2 = (MessageTag) _jspx_tagPool_bean_message_key_arg0_nobody.get(MessageTag.class);
      _jspx_th_bean_message_2.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_2.setParent(null);
      _jspx_th_bean_message_2.setKey("sdp.admin.home.wizard.description.continued2");
      _jspx_th_bean_message_2.setArg0(SDDataManager.getInstance().getProductName(request));
      _jspx_th_bean_message_2.doStartTag();
      if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_bean_message_key_arg0_nobody.reuse(_jspx_th_bean_message_2);

      out.write("\n\t\t\t\t\t\t\t\t\t\t\t</li>\n                                            <li>");
      out.print(bnd.getString("sdp.admin.home.wizard.description.continued3"));
      out.write("                                           </li>\n                                          </ul></td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td align=\"center\"> <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"  class=\"whitebgBorder\">\n                                            <tr> \n                                              <!--td align=\"right\" valign=\"middle\" class=\"fontBlack\" style=\"padding:10px\">");
      out.print(bnd.getString("sdp.admin.home.wizard.start"));
      // The start link enters the wizard with showWizard=true at the category module, one of the
      // two modules where the button bar disables Previous.
      out.write(" &gt;&gt;</td-->\n\t\t\t\t\t      \n\t\t\t\t\t      \n\t\t\t\t\t      \n\t\t\t\t\t      <td><img src=\"/images/wizard_startbuttonleft.gif\" width=\"5\" height=\"23\"></td>\n \t\t\t    <td nowrap background=\"/images/wizard_startbuttonbg.gif\" style=\"color:#039; padding:1px 6px 1px 6px \"><a href=\"SetUpWizard.do?showWizard=true&forwardTo=category\" style=\"font:15px Arial, Helvetica, Verdana; font-smoothing:always; font-weight:bold; text-decoration:none;color:#039;\" title='");
      out.print(bnd.getString("sdp.admin.home.wizard.tooltip"));
      out.write('\'');
      out.write('>');
      out.print(bnd.getString("sdp.admin.home.wizard.start.label"));
      out.write("</a></td>\n \t\t\t    <td><a href=\"#\"><img src=\"/images/wizard_startbuttonright.gif\" width=\"19\" height=\"23\" border=\"0\"></a></td>\n\t\t\t\t\t      \n\t\t\t\t\t      \n\t\t\t\t\t      \n\t\t\t\t\t      \n\t\t\t\t\t      \n\t\t\t\t\t      \n\t\t\t\t\t      <!--td><a href=\"SetUpWizard.do?showWizard=true&forwardTo=category\"><img src=\"/images/wizard_startbutton.gif\" title=\"Start Wizard\" width=\"74\" height=\"23\" hspace=\"10\" vspace=\"6\" border=\"0\"></a></td-->\n                                            </tr>\n                                          </table></td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                    </table></td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table></td>\n");
      out.write("                    </tr>\n\n                  </table></td>\n                <td align=\"right\" background=\"/images/wizard_righttile.gif\"><img src=\"/images/wizard_righttile.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr>\n                <td align=\"left\" valign=\"bottom\"><img src=\"/images/wizard_leftbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_bottomtile.gif\"><img src=\"/images/wizard_bottomtile.gif\" width=\"9\" height=\"9\"></td>\n                <td align=\"right\" valign=\"bottom\"><img src=\"/images/wizard_rightbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n            </table>\n\n            <br>\n          </td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n\n<!-- Content End -->\n\n\t</td>\n  </tr>\n\n  <!--\tFooter Start\t-->\n  ");

// Footer, drawn only when this is not a first login, repeats the tab links from tabProperty.
if (isFirstLogin==null || !isFirstLogin.equals("true")){

      out.write("\n  <tr>\n    <td align=\"center\" valign=\"top\"> \n      ");
      out.write("\n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"/images/spacer.gif\" width=1 height=1></td></tr>\n\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"/images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<tr align=center valign=middle> \n");

	Set setF = tabProperty.entrySet();
	Iterator itF = setF.iterator();
	while(itF.hasNext()){
		Map.Entry entry = (Map.Entry) itF.next();
		String tabN = (String)entry.getKey();
		String tabUrl = (String)entry.getValue();
		// The Contract tab is labelled Contracts in the footer only; its URL stays the same.
		if(tabN.equals("Contract")){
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
      if (copyrightMessage(_jspx_page_context)) {
        return;
      }
      out.write(' ');
      if (rightsMessage(_jspx_page_context)) {
        return;
      }
      out.write("</td></tr>\n\t");

	}

      out.write("\n</table>\n<br>\n");
      out.write("\n\t</td>\n  </tr>\n  ");

}

      out.write("\n  <!--\tFooter End\t-->  \n\n</table>\n\n</body>\n");
	}catch(Throwable t){
		if(!(t instanceof SkipPageException)){
			out = _jspx_out;
			// Clearing is passed over when the buffer size is zero, since an unbuffered writer
			// holds nothing back to discard.
			if(out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
		}
		return;
	}finally{
		// Runs on every exit, including the early returns, so the page context is released
		// whenever the factory was obtained.
		if(_jspxFactory!=null) _jspxFactory.releasePageContext(_jspx_page_context);
	}
  }

  /**
   * Used for tabName, loginName and template names on this page; since both quote characters are
   * replaced, the result can go in element content or in single- or double-quoted attributes.
   */
  private static String htmlEncode(Object value) {
    String str = String.valueOf(value);
    // htmlEncode turns null into the text "null" (String.valueOf), so a missing session value
    // prints as that word rather than as blank. Every other character passes through unchanged,
    // e.g. a<b&"c' becomes a&lt;b&amp;&quot;c&#39;.
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private boolean copyrightMessage(PageContext pageCtx)
    throws Throwable {
    PageContext pageContext = pageCtx;
      pageCtx.getOut();
      MessageTag _jspx_th_bean_message_3 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
      _jspx_th_bean_message_3.setPageContext(pageCtx);
      _jspx_th_bean_message_3.setParent(null);
      _jspx_th_bean_message_3.setKey("sdp.login.copyright2008");
      _jspx_th_bean_message_3.doStartTag();
      if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_3);
      return false;
  }

  private boolean rightsMessage(PageContext pageCtx)
    throws Throwable {
    PageContext pageContext = pageCtx;
      pageCtx.getOut();
      MessageTag _jspx_th_bean_message_4 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
      _jspx_th_bean_message_4.setPageContext(pageCtx);
      _jspx_th_bean_message_4.setParent(null);
      _jspx_th_bean_message_4.setKey("sdp.login.rights");
      _jspx_th_bean_message_4.doStartTag();
      if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_4);
      return false;
  }
}
