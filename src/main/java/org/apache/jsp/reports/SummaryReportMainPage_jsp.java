/*
 * Renders the summary-report "select a module" page inside the full application frame: the head
 * with styles and scripts, a header with tabs, a presence switch and create menus, a left column
 * with quick create, search and recent items, the module radio form, and a footer. _jspService
 * writes everything in document order to one buffered JspWriter. It reads session attributes
 * (userID, userType, loginName, roleName, accountID) that the header block first fills in from the
 * login credential when userID is missing. Struts tag handlers are borrowed from pools set up in
 * _jspInit, driven through their start, body and end calls, and handed back with reuse. The small
 * _jspx_meth_ helpers do the same for tags without a body and return true to stop the page.
 */
package org.apache.jsp.reports;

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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.taglib.logic.EqualTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.PresentTag;

/**
 * One instance serves every request, so all request data lives in locals of _jspService. The
 * fields hold only the shared dependants list and the tag pools, which _jspInit and _jspDestroy
 * create and release.
 */
public final class SummaryReportMainPage_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Paths of the seven included fragments in include order: shared includes, header, user
     * credentials, quick create, search, recent items and footer. Filled once at class load and
     * never changed afterwards.
     */
    private static Vector _jspx_dependants;

    static {
        // The initial capacity of 7 matches the seven add calls that follow.
        _jspx_dependants = new Vector(7);
        _jspx_dependants.add("/jsp/SDPIncludes.jspf");
        _jspx_dependants.add("/reports/../jsp/Header.jspf");
        _jspx_dependants.add("/reports/../jsp/../jsp/UserCredentials.jspf");
        _jspx_dependants.add("/reports/../workorder/ReqQuickCreate.jspf");
        _jspx_dependants.add("/reports/../jsp/Search.jspf");
        _jspx_dependants.add("/reports/../jsp/../jsp/RecentItems.jspf");
        _jspx_dependants.add("/reports/../jsp/Footer.jspf");
    }

    /**
     * Returns the shared static list itself, not a copy, so the container can tell which included
     * fragments this page depends on.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * There is one pool per distinct combination of tag class and set attributes, as the field
     * names show. A handler taken from a pool keeps the attributes of its last use, so each pool
     * is shared only by call sites that set the same attributes.
     */
    private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;
    private TagHandlerPool _jspx_tagPool_html_form_onsubmit_action;
    private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
    private TagHandlerPool _jspx_tagPool_logic_equal_value_scope_name;
    private TagHandlerPool _jspx_tagPool_html_hidden_property_nobody;
    private TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
    private TagHandlerPool _jspx_tagPool_html_text_styleClass_style_property_nobody;
    private TagHandlerPool _jspx_tagPool_html_submit_titleKey_styleClass_style_property;
    private TagHandlerPool _jspx_tagPool_html_form_action;
    private TagHandlerPool _jspx_tagPool_logic_iterate_name_id;
    private TagHandlerPool _jspx_tagPool_bean_define_property_name_id_nobody;
    private TagHandlerPool _jspx_tagPool_html_radio_value_styleId_property_nobody;
    private TagHandlerPool _jspx_tagPool_html_text_styleClass_style_property_onblur_nobody;

    /**
     * Runs once before the first request. Every pool must exist by then, because _jspService and
     * the helper methods call get on these fields without any null check.
     */
    public void _jspInit() {
        _jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_form_onsubmit_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_logic_equal_value_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_hidden_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_hidden_value_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_text_styleClass_style_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_submit_titleKey_styleClass_style_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_logic_iterate_name_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bean_define_property_name_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_radio_value_styleId_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_text_styleClass_style_property_onblur_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Runs when the servlet is taken out of service. release lets each pool dispose of the
     * handlers it still holds.
     */
    public void _jspDestroy() {
        _jspx_tagPool_bean_message_key_nobody.release();
        _jspx_tagPool_html_form_onsubmit_action.release();
        _jspx_tagPool_logic_present_scope_name.release();
        _jspx_tagPool_logic_equal_value_scope_name.release();
        _jspx_tagPool_html_hidden_property_nobody.release();
        _jspx_tagPool_html_hidden_value_property_nobody.release();
        _jspx_tagPool_html_text_styleClass_style_property_nobody.release();
        _jspx_tagPool_html_submit_titleKey_styleClass_style_property.release();
        _jspx_tagPool_html_form_action.release();
        _jspx_tagPool_logic_iterate_name_id.release();
        _jspx_tagPool_bean_define_property_name_id_nobody.release();
        _jspx_tagPool_html_radio_value_styleId_property_nobody.release();
        _jspx_tagPool_html_text_styleClass_style_property_onblur_nobody.release();
    }

    /**
     * Writes the whole page in one pass. Early returns stop output where it stands: a missing
     * tabName, a refused page authorization, or any tag asking to skip the page. The finally block
     * still releases the page context in each of these cases.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
            // The content type is set before getPageContext creates the writer, so the UTF-8
            // charset applies to everything written afterwards.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments are: no error page, session required, an 8192-byte buffer and
            // auto-flush on. The buffer is what lets the catch block discard partial output that
            // has not yet been sent.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

// Output starts here. Writes collect in the page buffer and go to the client only when it fills
// and auto-flushes, or when the page ends.
out.write("\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
out.write("<html>\n<head>\n<title>");
// The product name from SDDataManager, chosen per request, becomes the browser window title.
out.print(SDDataManager.getInstance().getProductName(request));
out.write("</title>\n");
out.write("\n\n\n\n\n\n\n\n\n\n");

// Localised strings for this request. bnd serves the page body, the status bar text and the module
// labels further down.
SDResourceBundle bnd = new SDResourceBundle(request);

out.write('\n');

	// The build number is appended as a query string to each stylesheet and script URL written in
	// the head. A new build therefore yields new URLs and makes browsers fetch fresh copies.
	String buildNum = SDDataManager.getInstance().getBuildNumber();
	
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// Chinese locales use a separate stylesheet. A locale whose language is zh, for example zh_CN,
	// gets /style/style_zh.css. Any other locale, or a null one, keeps /style/style.css.
	Locale loc = null;
	loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink = "/style/style.css";
	if(loc!=null)
	{
		if(loc.getLanguage().trim().equalsIgnoreCase("zh"))
		{
			cssLink = "/style/style_zh.css";
		}
	}
	// Marks the stylesheet as already linked. The header section further down tests CSS_SET and
	// writes its own stylesheet link only when the attribute is missing.
	request.setAttribute("CSS_SET","true");
	
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");


	SDAuthorizationUtil.getInstance();
	// A session that carries a userType gets the full script bundle through includeSDPScripts,
	// called with the context path, build number and locale. Any other session gets only common.js
	// and validation.js.
	if(request.getSession().getAttribute("userType") != null){

out.write("\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/IncludeSDPScripts.js?");
out.print(buildNum);
out.write("\"></script>\n<script>includeSDPScripts('");
out.print(request.getContextPath());
out.write("', true, '");
out.print(buildNum);
out.write("','");
// The locale's toString form, such as en_US, is the last argument passed to includeSDPScripts.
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

out.write("\n\n");
// step1 runs in the browser. It refuses to go on until one moduleID radio is checked and then
// shows the localised selectmodule text. Otherwise it rewrites the hidden module field to
// show_filter_page and submits SummaryReportHandlerForm.
out.write("\n<script type=\"text/javascript\">\n\tvar oPrevElement;\t\n\tvar req;\n\tfunction step1()\n\t{\n\t\tvar module_selected = false;\n\t\tfor(i=0;i<document.SummaryReportHandlerForm.moduleID.length;i++)\n\t\t{\n\t\t\tif(document.SummaryReportHandlerForm.moduleID[i].checked == true)\n\t\t\t{\n\t\t\t\tmodule_selected = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\n\t\tif( !module_selected )\n\t\t{\n\t\t\talert(\"");
out.print(bnd.getString("sdp.reports.customReport.selectmodule"));
out.write("\");\n\t\t\treturn;\n\t\t}\n\t\tdocument.SummaryReportHandlerForm.module.value = \"show_filter_page\";\n\t\tdocument.SummaryReportHandlerForm.submit();\n\t}\n\tfunction preLoad()\n\t{\n\t\tdocument.SummaryReportHandlerForm.reportTitle.focus();\n\t}\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"javascript:preLoad();\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <!-- the header row -->\n  <tr>\n    <td align=\"left\" valign=\"top\">\n\t<!--Start Header-->\n\t\t");
out.write('\n');
out.write('\n');

	// The header links take their texts from this bundle, obtained from ResourcesUtil, while the
	// rest of the page uses the SDResourceBundle bnd.
	ResourceBundle headerBundle = ResourcesUtil.getInstance().getResourceBundle(request);

// SetStateChange sends an asynchronous GET to ClientUtilServlet carrying the wanted state and the
// user id. processStateChange then swaps the States_On and States_Off tables depending on whether
// the reply text is in. swapLayerInOut also reloads the technician home view when the hidden
// PageType field holds HOME.
out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
// Any reply status other than 200 is reported to the user in an alert that shows the status text.
out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
// isAdvertise asks ClientUtilServlet to store false for the MultiLanguage parameter in the
// Advertise category. Its callback hideNew hides the new badge image and the multilanguage popup.
out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");


	// Links the default stylesheet only when nothing earlier in this request set CSS_SET.
	if( request.getAttribute("CSS_SET") == null )
	{
		loc = ResourcesUtil.getInstance().getLocale(request);
		String cssFile = "/style/style.css";

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssFile);
out.write("?6000\"/>\n");
	} 

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");
// Sets up the session when it has no userID yet. The login credential supplies the user id, login
// name, roles and account id, and the SDUser personality decides the user type. The reads of
// accountID and userType below expect this to have run.
if(session.getAttribute("userID") == null){

out.write("\n\t\t");
out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

	System.out.println("Here in index page.... ???");
	request.getSession();
	PersistenceRemote persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
	DBUtilities.getInstance();
	// The credential of the logged-in user comes from AuthenticationUtil. Every session value
	// stored in this block is taken from it or looked up by its user id.
	Credential cred=AuthenticationUtil.getUserCredential();
	System.out.println("The credential is "+cred);

	String loginName = cred.getLoginName();

	// userID is the key for the user name lookup, the SDUser personality fetch and the Presence
	// row below.
	long userID = cred.getUserId();
	String userName = ServiceDeskUtil.getInstance().getUserName(new java.lang.Long(userID));
	long acctID = cred.getAccountId();
        // A template row holding only USER_ID. getForPersonality loads the SDUser personality for
        // that user, and the tables present in the result decide the user type.
        Row row = new Row("AaaUser");
        row.set("USER_ID",new Long(userID));
        DataObject userdetails = persistenceRemote.getForPersonality("SDUser",row); 
	String[] roles =  cred.getRoles();

	// roleName is stored as a List view of the role array, so the search panel can test membership
	// with contains.
	session.setAttribute("userName",userName);
	session.setAttribute("loginName",loginName);
	session.setAttribute("roleName",Arrays.asList(roles));
	session.setAttribute("userID",new Long (userID));
        session.setAttribute("accountID",new Long (acctID));

	// A user whose SDUser data contains the HelpDeskCrew table counts as a Technician, and anyone
	// else as a Requester. The header, tab, quick create and search branches all test this
	// userType value.
	if(userdetails.containsTable("HelpDeskCrew")){
                session.setAttribute("userType","Technician");
        }
	else
        	session.setAttribute("userType","Requester");
	
	// showLogin returns text, and only the exact string true makes the stored presence status
	// true. Any other text, including TRUE, stores false.
	String loginStatus = ServiceDeskUtil.getInstance().showLogin();
	System.out.println("login status is......"+loginStatus);
	boolean stat = true;
	if(loginStatus.equals("true")){
	stat = true;
	}else{
	stat = false;	
	}

	// Builds a criteria on Presence.USER_ID with this user id. A Presence row already in the
	// fetched data object is updated in place with the new status. Otherwise a new row with that
	// status is added to the data object and saved with add.
	Criteria ch_crit = new Criteria(new Column("Presence", "USER_ID"),userID,0);
	DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence", ch_crit); //To Find the existence of the row

	if(ch_DO.containsTable("Presence"))
	{
		ch_DO.set("Presence", "STATUS",stat);
		ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
	}
	else
	{
	System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>");
		Row ch_row = new Row("Presence");
		ch_row.set("USER_ID", userID);				
		ch_row.set("STATUS", stat);
		ch_DO.addRow(ch_row);
		ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
				
	}	

out.write("\n\n\n\t\t");
}
	// From here on everything runs on every request, whether or not the session setup above ran.
	SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();

	
	String isFirstLogin = (String) session.getAttribute("isFirstLogin");
	String tabName = (String) request.getAttribute("tabName");
	Long accountID = (Long) session.getAttribute("accountID");
	
	String utype = (String) session.getAttribute("userType");
	// showPeople returns text. Only the exact value true lets requesters see a tab whose URL
	// contains OnLineTechnician.
	String View_Tab = ServiceDeskUtil.getInstance().showPeople();
	Hashtable RTHash = null;
	//if the login user is requester we want the logger user(requester) values only
	if(utype.equals("Requester"))
	{
		// Requesters take the template table from templateDefinitionStr, everyone else from
		// templateDefinition. Below, RTHash only decides whether the template arrow is drawn next
		// to New Request.
		RTHash = WorkOrderUtil.getInstance().templateDefinitionStr();	
	}else{
			RTHash = WorkOrderUtil.getInstance().templateDefinition();	
	}

	
	// tabName must already be on the request. Without it the page prints a plain message and
	// stops, after the head has been written.
	if(tabName == null)
    {
        out.println("This page cannot be displayed as the tabName is not set");
        return;
    }
        // checkIfAuthorizedPage decides from the request whether this user may see the page. A
        // refusal prints a message with a back link and ends the response there.
        if(!sdAuthUtil.checkIfAuthorizedPage(request))
        {//if the user is not permitted to view this page, throw the error.
            out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> "); 
            return;
        }
	// Maps tab name to URL for the tabs this user may see. As a TreeMap it iterates in sorted key
	// order, which sets the tab order in both the header and the footer.
	TreeMap tabProperty = sdAuthUtil.showTabsForUser(request);

	// Only the value UserDefined selects the custom head logo. A null or any other value keeps the
	// default image.
	String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");


// These hidden fields expose the logged-in user id and the current tab name to the page scripts.
// The signedIn script function runs right after them.
out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
out.print( session.getAttribute("userID"));
out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
out.print(tabName);
out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
out.write("\n <!-- Jordan: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
out.print( bnd.getString("sdp.inventory.wsRtPanel.userDetails") );
out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
if(logo != null && logo.equals("UserDefined")){

out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
}
else{

out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");

}

out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");
 // Technicians get About, then Feedback unless the build is rebranded, then License only on
 // non-demo builds for users in the SDAdmin role, then a separator. Requesters get none of these
 // links.
 if(session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))) { 

out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.about") );
out.write("</a></td>\n");

	 if(!SDDataManager.getInstance().isRebranded()) {

out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.feedback") );
out.write("</a></td>\n");
}
	 if(!SDDataManager.getInstance().isDemoBuild() && request.isUserInRole("SDAdmin")) { 

out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.license") );
out.write("</a></td>\n");
 } 

out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
 } 

	// Multi-language link in the header, shown unless disabled in the global config
	Criteria c1 = new Criteria(new Column("GlobalConfig", "CATEGORY"),"Advertise",0);	
	// Reads PARAMVALUE as a String from the GlobalConfig row of the Advertise category.
	String multiLanguage = (String)DBUtilities.getInstance().getResultObject("GlobalConfig",c1,"PARAMVALUE");
	// With the value true, a technician sees the new badge and the popup next to the personalise
	// link, while a requester sees a plain personalise link. With any other value, non-demo builds
	// show the plain personalise link to every user.
	if("true".equals(multiLanguage)) { 
		if(session.getAttribute("userType")!=null)
		{
			if("Technician".equals((String)session.getAttribute("userType"))) {

out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print(headerBundle.getString("sdp.header.personalize"));
out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");

out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.product.example\">www.product.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");
}else{

out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.personalize") );
out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
 
			}
		}
	} 
	else{
	if(!SDDataManager.getInstance().isDemoBuild()) { 

out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.personalize") );
out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

	}

	} 

out.write('\n');
 if(session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))) { 

	 // Help points to the locally installed admin guide when its index.html exists under the
	 // server home directory. For example, with jboss.home.dir set to /srv/app the file checked is
	 // /srv/app/help/adminguide/index.html. Otherwise the link goes to the online help.
	 String homepath = System.getProperty("jboss.home.dir");
	 File adminGuideFile = new File(homepath+""+File.separator+"help"+File.separator+"adminguide"+File.separator+"index.html"); 
	 boolean adminGuideExists = adminGuideFile.exists();
	 if(adminGuideExists){

out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.help") );
out.write("</a></td>\n");
	 } else{

out.write("\n<td align=\"center\" nowrap><a href=\"http://help.vendor.example/help.html\" target=\"new\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.help") );
out.write("</a></td>\n");
}

out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}

out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
out.print( headerBundle.getString("sdp.header.logout") );
out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
out.print( escapeHtml(session.getAttribute("loginName")) );
out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
out.print( bnd.getString("sdp.home.status.onlinestatus") );
out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");
 // Tabs are hidden while the session marks a first login. They are drawn only when isFirstLogin is
 // missing or holds anything other than true.
 if(isFirstLogin== null || !isFirstLogin.equals("true") )
	{
	
	Set set = tabProperty.entrySet();
	
	Iterator it = set.iterator();
	
	// isFirstTab and isLastTab choose the CSS class. The first entry gets tabstart, the last
	// tabend and the rest tabnormal, each with a selected form for the current tab. Example with
	// tabs Home, Reports and Requests and tabName Reports: Home gets tabstart, Reports
	// tabnormalselected and Requests tabend.
	boolean isFirstTab = true;
	boolean isLastTab= false;
	// PAGETYPE becomes HOME only when three things hold: the current tab's URL contains HomePage,
	// the request attribute viewType exists, and viewType is TechSupport. It is written to the
	// hidden PageType field after the loop.
	String PAGETYPE="OTHER";
	while(it.hasNext())
	{
		
		Map.Entry entry = (Map.Entry)it.next();
		// Tested right after next, so isLastTab turns true on the final entry. A map with one tab
		// sets both flags, and the first-tab branch wins, giving tabstart.
		if(!it.hasNext())
			isLastTab=true;
		String tabN = (String)entry.getKey();
		String tabUrl = (String)entry.getValue();
		if(tabN.equals(tabName) && tabUrl!=null && tabUrl.contains("HomePage"))
		{
			String HomeViewType = (String)request.getAttribute("viewType"); 
			if(HomeViewType != null && HomeViewType.equals("TechSupport"))
			{
				PAGETYPE="HOME";
			}
		}
		
		if(tabN.equals(tabName))
		{
			// Renders the selected tab. The continue at the end keeps the unselected branch below
			// from also drawing the current tab.
			if(isFirstTab)
			{

out.write("\n<td   class=\"tabstartselected celllink\" ><a href=\"");
out.print(tabUrl);
out.write('"');
out.write(' ');
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

				isFirstTab=false;
			}
			else if(isLastTab)
			
			{

out.write("\n<td  class=\"tabendselected celllink\"><a href=\"");
out.print(tabUrl);
out.write("\"   >");
out.print(tabN);
out.write("</a></td>\n");

				
			}
			else{
				// A middle tab whose URL contains OnLineTechnician is shown to requesters only
				// when showPeople returned true. Otherwise no cell is written for it at all.
				if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype!= null && (utype.equals("Requester")))
				{
					 if(View_Tab != null && View_Tab.equals("true"))

					 {

out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
out.print(tabUrl);
out.write('"');
out.write(' ');
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

					}
			 		continue;	
				}
				else{ 

out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
out.print(tabUrl);
out.write('"');
out.write(' ');
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

				}
			}
			continue;
		}
		
		// Makes the same first, last or middle choice for tabs other than the current one, using
		// the plain classes.
		if(isFirstTab)
			{

out.write("\n<td  class=\"tabstart celllink\"><a href=\"");
out.print(tabUrl);
out.write('"');
out.write(' ');
out.write('>');
out.print(tabN);
out.write("</a></td>\n");

				isFirstTab=false;
			}
			else if(isLastTab)
			{

out.write("\n<td   class=\"tabend celllink\"><a href=\"");
out.print(tabUrl);
out.write("\"  >");
out.print(tabN);
out.write("</a></td>\n");

			}
			else{
				if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype!= null && (utype.equals("Requester")))
				{
					 if(View_Tab != null && View_Tab.equals("true"))
					{

out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
out.print(tabUrl);
out.write("\"  >");
out.print(tabN);
out.write("</a></td>\n");

					}
			 		continue;	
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

// Written after the loop, so it carries the final PAGETYPE for swapLayerInOut to read.
out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
out.print(PAGETYPE);
out.write("\">\n");

	}

out.write("\n</tr>\n</table></td>\n\n\n");
 // Technicians get the presence switch. Both state tables are written, and a script then shows one
 // of them according to the stored Presence STATUS. A missing row or a null status is treated like
 // false.
 if(session.getAttribute("userType")!=null && "Technician".equals((String)session.getAttribute("userType"))) { 


Criteria Presence_criteria = new Criteria(new Column("Presence", "USER_ID"),session.getAttribute("userID"),0);
// STATUS is read back as a Boolean. It may have been written moments earlier by the session setup
// block.
Boolean Stat = (Boolean)DBUtilities.getInstance().getResultObject("Presence",Presence_criteria,"STATUS");

// The session user id is embedded in each SetStateChange call, so the request sent to
// ClientUtilServlet names this user.
out.write("\n\n<td align=\"right\" valign=\"top\" width=\"10%\">\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n<td align=\"left\"  nowrap=\"nowrap\">\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_On\">\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('out','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusbarin statusbara\" title=\"");
out.print( bnd.getString("sdp.home.status.onlinestatus") );
out.write("\">\n");
out.print( bnd.getString("sdp.home.status.statusin.in"));
out.write("</a></td>\n<td nowrap=\"nowrap\"  >\n<a href=\"javascript:SetStateChange('out','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusoff statusbara\">\n");
out.print( bnd.getString("sdp.home.status.statusout.out"));
out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\" id=\"States_Off\" >\n<tr class=\"statusbar\">\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusoff statusbara\">\n");
out.print( bnd.getString("sdp.home.status.statusin.in"));
out.write("</a></td>\n<td nowrap=\"nowrap\" >\n<a href=\"javascript:SetStateChange('in','");
out.print( session.getAttribute("userID"));
out.write("');\" class=\"statusred statusbara\" title=\"");
out.print( bnd.getString("sdp.home.status.onlinestatus") );
out.write("\">\n");
out.print(bnd.getString("sdp.home.status.statusout.out"));
out.write("</a></td>\n\n</tr>\n</table>\n\n\n\n\n");


if(Stat != null && Stat.booleanValue())
{

out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");
}
else
{

out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");

}
 }

out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

	// Maps create-new link names to URLs for this user, in sorted key order. The entries fill the
	// hidden CreateNew menu, and an empty map leaves out the Create New button.
	TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request);
	int linkPropsize = newLinkProp.size();
	if(isFirstLogin== null || !isFirstLogin.equals("true") ) 
	{

out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");
		// New Request appears only for the CreateRequests role. Its template arrow also needs a
		// non-empty RTHash.
		System.out.println("create request privilege is "+request.isUserInRole("CreateRequests"));
if(request.isUserInRole("CreateRequests")) { 

out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
out.print(bnd.getString("sdp.header.newrequest"));
out.write("</a></div>\n");
if((RTHash!=null) && (!RTHash.isEmpty())) { 

out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate"));
out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");
} }


	System.out.println("treemap newLinkProp "+newLinkProp+" "+linkPropsize);
	// Create New and its drop arrow need at least one link, and both open the CreateNew menu
	// through showMenuInDialog.
	if(linkPropsize > 0) 
	{

out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
out.print(bnd.getString("sdp.header.createnew"));
out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
out.print(bnd.getString("sdp.header.dropdown.createnew"));
out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");
}

out.write('\n');
out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");

String ShowTask = ServiceDeskUtil.getInstance().showTask();
	// Reminders appear for technicians, and for other users only when showTask returned true.
	if(utype.equalsIgnoreCase("Technician") ||(ShowTask != null && ShowTask.equals("true"))) { 

out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
out.print(bnd.getString("sdp.home.allReminder.reminders"));
out.write("</a></div>\n");
 } 

// The server's current time in milliseconds starts the clock that the client draws in the Timer
// span.
out.write("\n<script>parent.displayClock(");
out.print(System.currentTimeMillis());
out.write(");</script>\n</div>\n</td>\n</tr>\n");
 } 

out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

			// Fills the hidden template menu opened from the New Request arrow. The source table
			// is chosen per user type, the same way as for RTHash.
			WorkOrderUtil woUtil = null;
			woUtil = WorkOrderUtil.getInstance();
			Hashtable ht_1 = null;
			if(utype.equals("Requester"))
			{
				ht_1 = woUtil.templateDefinitionStr();	
			}else{
				ht_1 = woUtil.templateDefinition();	
			}

			// getAsArrayList stores its result as a request attribute instead of returning it. The
			// list is then read back under the same name, rtArrayListHeader.
			ServiceDeskUtil.getInstance().getAsArrayList(ht_1,request, "rtArrayListHeader");
			ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");

			for (int h=0; h< rtArrayListHeader.size(); h++) {
				
				CommonListForm rtArrayHeader = (CommonListForm) rtArrayListHeader.get(h);

out.write("\n\t<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'newhover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'newhover');\">\n\t<td class=\"centerLeft\" >&nbsp;</td>\n\t<td class=\"center\">\t<a href=\"/WorkOrder.do?reqTemplate=");
// The template id and name come from stored data and are escaped before they go into the link URL
// and the link text.
out.print(escapeHtml(rtArrayHeader.getId()));
out.write('"');
out.write('>');
out.print(escapeHtml(rtArrayHeader.getName()));
out.write("</a></td>\n\t<td class=\"centerRight\">&nbsp;</td>\n\t</tr>\n");
}

out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<div class=hide id=\"CreateNew\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");


// Each newLinkProp entry becomes one row of the hidden CreateNew menu, in key order. The URL and
// name are written exactly as stored.
Set linkSet = newLinkProp.entrySet();
						Iterator linkIterator = linkSet.iterator();
						String typeOfUser = (String) request.getSession().getAttribute("userType");
						ServiceDeskUtil.getInstance().showTask();
						int linkCount=0;
						
						while(linkIterator.hasNext())
						{
							linkCount += 1;
							Map.Entry linkEntry = (Map.Entry)linkIterator.next();
							String linkN = (String)linkEntry.getKey();
							String linkUrl = (String)linkEntry.getValue();
							

out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
out.print(linkUrl);
out.write("\" class=\"fontBlack\">");
out.print(linkN);
out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");
}

out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");
out.write("\n\t<!--End header-->\n\t</td>\n  </tr>\n  <tr>\n    <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n         \t<td align=\"center\" valign=\"top\" class=\"Lefttd\"><!--%@ include file=\"../jsp/Leftnav.jspf\"%-->\n\n\n\t\t\t");
// The quick create panel is drawn only when the user holds the CreateRequests permission.
if(sdAuthUtil.isUserPermitted(request,"CreateRequests")){

out.write("\n\t\t<br>\n\t\t");
out.write('\n');
out.write('\n');

ResourceBundle rbnd = ResourcesUtil.getInstance().getResourceBundle(request);

// changeReqTemplate loads the request form for the chosen template id. beforeQuickReq clears the
// hidden quickReq field and then submits QuickCreateForm directly.
out.write("\n\n<script src=\"/scripts/prototype.js\" type=\"text/javascript\"></script>\n<script src=\"/scripts/dragdrop.js\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" src=\"/scripts/scriptaculous.js\"></script>\n<script src=\"/scripts/controls.js\" type=\"text/javascript\"></script>\n<script type=\"text/JavaScript\" language=\"JavaScript\">\nfunction changeReqTemplate(obj)\n{\n\t document.location=\"/WorkOrder.do?reqTemplate=\" + obj.value;\n}\nfunction beforeQuickReq()\n{\n\tdocument.getElementById('quickReq').value = null;\n\tdocument.QuickCreateForm.submit();\n}\n\nfunction loadScript(url)\n{\n  if (document.layers)\n    window.location.href = url;\n  else if (document.getElementById)\n  {\n    var script = document.createElement('script');\n    script.defer = true;\n    script.src = url;\n    document.getElementsByTagName('head')[0].appendChild(script);\n  }\n}\n\n</script>\n\n");

		if(session.getAttribute("userType")!=null && SDAuthorizationUtil.getInstance().isUserPermitted(request,"CreateRequests")) {   

String user = (String)request.getSession().getAttribute("userType");
String Vtype = (String)request.getAttribute("tabName");
// Technicians, and requesters on any tab other than Home, get a 200-pixel panel that can be
// collapsed. A requester on Home gets a full-width panel with a fixed heading and no toggle. The
// same three-way test repeats for the heading row and the body cell.
if(user!= null && user.equals("Technician")) {

out.write("\n            <table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t");
} else if(Vtype!= null && (!Vtype.equals("Home"))) {

out.write("\n\t\t<table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t");
}else{

out.write("\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t");
}

out.write("\n              <tr> \n                <td> \n                \n\t\t      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t      <tr>\n                <td colspan=\"2\">\n                \t<b class=\"ptop\">\n\t\t\t\t<b class=\"cb1 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb2 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb3 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb4 DashboardTableColor\"> </b>\n\t\t\t\t</b>\n                </td>\n                \n                </tr>\n                     <tr class=\"DashboardTableColor portlettr\"> \n\t\t\t  ");
if(user!= null && user.equals("Technician")) {

out.write("\n                            <td height=\"5\"><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" class=\"leftnavheading\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.title"));
out.write("</a></td>\n                            <td width=\"15\" align=\"right\" valign=\"top\"><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" ><img src=\"/images/actionitems_expand.gif\" hspace=\"1\" vspace=\"0\" border=\"0\" id=\"bulletnewreq\"></a></td>\n\t\t\t  ");
}else if(Vtype!= null && (!Vtype.equals("Home"))){

out.write("\n\t\t\t\t<td><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" class=\"leftnavheading\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.title"));
out.write("</a></td>\n\t\t\t\t<td width=\"15\" align=\"right\" valign=\"middle\"><a href=\"javascript:void(0)\" onclick=\"javascript:toggleSwipe('newreq');\" ><img src=\"/images/actionitems_expand.gif\" width=\"15\" height=\"15\" hspace=\"3\" vspace=\"3\" border=\"0\" id=\"bulletnewreq\"></a></td>\n");
} else{

out.write("\n\t\t\t  <td class=\"leftnavheading\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.title"));
out.write("</td>\n\t\t\t  ");
}

out.write("\n                          </tr>\n                        </table></td>\n              </tr>\n              <tr> \n\t      \t\t  ");
if(user!= null && user.equals("Technician")) {

out.write("\n                <td align=\"center\" valign=\"top\" class=\"RightItemBorder\"> <div id=\"newreq\"> \n\t\t\t");
} else if(Vtype!= null && (!Vtype.equals("Home"))){

out.write("\n\t\t\t\t<td align=\"center\" valign=\"top\" class=\"RightItemBorder\"><div id=\"newreq\">\n");
} else{

out.write("\n\t\t<td align=\"center\" valign=\"top\" class=\"RightItemBorder\">\n\t\t\t");
}

out.write("\n\t\t\t<table width=\"95%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"3\" style=\"margin-top:5px;\">\n\t\t\t");

			String utypeQuick = (String) session.getAttribute("userType");
			Hashtable RTHashQuick = new Hashtable();

out.write("\n            ");
if(!RTHashQuick.isEmpty()) {

out.write("\n\t\t\t<tr> \n\t\t\t<td>\n\t\t\t");
out.print(rbnd.getString("sdp.license.upgrade"));
out.write("&nbsp;");
out.print(rbnd.getString("sdp.admin.requesttemplate.template"));
out.write(" :\n\t\t\t</td>\n\t\t\t</tr>\n\t\t\t<tr>\n              <td valign=\"top\" class=\"fontBlack\">\n              <select name=\"quickReqTemplate\"  class=\"formStyle\" style=\"width:180\" onChange=\"changeReqTemplate(this)\">\n              <option value=\"0\">");
out.print(rbnd.getString("sdp.admin.requesttemplate.selecttemplate"));
out.write("</option>\n              ");
 
				// Again the list is stored under a request attribute, rtArrayListQuick, and read
				// straight back.
				ServiceDeskUtil.getInstance().getAsArrayList(RTHashQuick,request, "rtArrayListQuick");
				ArrayList rtArrayListQuick = (ArrayList)request.getAttribute("rtArrayListQuick");
							
				for (int c=0; c< rtArrayListQuick.size(); c++) {
					CommonListForm rtArrayQuick = (CommonListForm) rtArrayListQuick.get(c);
				
out.write("\n\t\t\t\t      <option value = '");
out.print(escapeHtml(rtArrayQuick.getId()));
out.write('\'');
out.write('>');
out.print(escapeHtml(rtArrayQuick.getName()));
out.write("</option>\n\t\t\t\t   ");
}

out.write("\n      <option value=\"0\">");
out.print(rbnd.getString("sdp.admin.requesttemplate.choose.others"));
out.write("</option>  \n    </select>\n              </select>\n              </td></tr>\n              ");
}

// userID must be a Long in the session at this point. It becomes the default requester id, reqID,
// posted with the form.
out.write("\n\t\t\t\t\t<form name=\"QuickCreateForm\" action=\"/WorkOrder.do\" method=\"post\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\" class=\"fontBlack\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n\t\t\t\t\t\t    <input type=\"hidden\" id=\"requesterID\" name=\"reqID\" value=\"");
out.print(((Long)session.getAttribute("userID")).toString() );
// These hidden inputs carry localised messages, so the client-side validation can show them
// without another request.
out.write("\"/>\n<input type=\"hidden\" value='");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.askreqvalidaccount"));
out.write("' id=\"enterreqvalidaccount\">\n<input type=\"hidden\" value='");
out.print(rbnd.getString("sdp.accountsview.contacts.contactexist"));
out.write("' id=\"existingemail\">\n<input type=\"hidden\" value=\"");
// Writes the localised invalid e-mail text directly into the value attribute. A true result means
// a tag asked to skip the page, so output stops here.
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
  // user cannot be null here, because the enclosing test required a userType. A requester's own
  // name sits in a read-only field. A technician types a requester name with autocomplete from
  // AJaxServlet, or picks one in the SearchRequester window, which writes back into reqName,
  // contactNumber, customerName and reqID.
  if(user.equals("Requester")) {  

out.write("\n<input type=\"hidden\" name=\"usertypename\" value=\"Requester\"/>\n\t\t\t\t\t\t\t  <input type=\"text\" readonly=\"true\" name=\"reqName\" class=\"tfdisabled\" style=\"width:100%\" value=\"");
out.print(escapeHtml((String)session.getAttribute("userName")));
out.write("\"/>\n");

 }else if(user.equals("Technician")) { 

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
// The hidden quickReq field and the submit button share the name quickReq. quickReqValidate runs
// on click and cancels the submit when it returns false.
out.write(" </td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\"><textarea name=\"description\" rows=\"4\" class=\"formStyle\" style=\"width:100%\"></textarea></td>\n                            </tr>\n                            <tr> \n                              <td nowrap class=\"fontBlack\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                  <tr> \n                                    <td width=\"70\"> <input type=\"hidden\" name=\"quickReq\" value=\"quickReq\" id=\"quickReq\"><input type=\"submit\" name=\"quickReq\" class=\"formStylebutton\" style=\"width:60;height:18\" titleKey=\"sdp.common.save\" onclick=\"return quickReqValidate(this.form)\" value=\"");
out.print(rbnd.getString("sdp.common.save"));
out.write("\"></td>\n\n                                    <td align=\"right\"><a href=\"#\" onClick=\"javascript:beforeQuickReq();\" class=\"fontblack\">");
out.print(rbnd.getString("sdp.leftpanel.quickcreate.addmore"));
// The document click handler walks up from the clicked element through its parents. If the click
// lands outside showacDropdownquickreq, it hides that account drop-down and resets the arrow's
// class.
out.write("</a></td>\n                                  </tr>\n                                </table></td>\n                            </tr>\n                          </table></td>\n                      </tr>\n\t\t\t\t\t</form>\n<script>\ndocument.QuickCreateForm.reqName.setAttribute(\"autocomplete\",\"off\");\n</script>\n<script>\n\n\tdocument.onclick = function (e) \n\t{\n\t\te = e || event\n\t\tvar target = e.target || e.srcElement\n\t\tvar box = document.getElementById(\"showacDropdownquickreq\");\n\t\tdo \n\t\t{\n\t\t\tif (box == target) \n\t\t\t{\n\t\t\t\t// Click occured inside the box, do nothing.\n\t\t\t\treturn\n\t\t\t}\n\t\t\ttarget = target.parentNode\n\t\t} \n\t\twhile (target)\n\t\tvar elementarrow = document.getElementById(\"custarrowpull\");\n\t\tif(box.style.visibility == 'visible')\n\t\t{\t\t\n\t\t\teval(\"box.style.visibility = 'hidden';\");\n\t\t\telementarrow.className= \"combo_arrow\";\t\t\n\t\t}\n\t\t// Click was outside the box, hide it.\n\t}\n</script>\n                    </table>\n                  </div></td>\n              </tr>\n            </table>\n");
}
out.write("\n\n\t\t");
}
out.write("\n\t\t<br>\n\t\t\n\t\t");
out.write('\n');
out.write('\n');

// roleName is the role list stored in the session. Users with the SCPSalesRep role get no search
// panel, while a missing list still shows it.
List roleNameSearch = (List) session.getAttribute("roleName");

	if(roleNameSearch==null || (!(roleNameSearch.contains("SCPSalesRep")))){
	

out.write('\n');
out.write('\n');

	ResourceBundle sbnd = ResourcesUtil.getInstance().getResourceBundle(request);

// setSelectedValue blocks an empty search with a localised alert and puts the focus back in the
// field. When the module select exists, it copies the text of the chosen option into the hidden
// selectName field before the form submits.
out.write("\n<SCRIPT language=JavaScript src=\"/scripts/validation.js\"></SCRIPT>\n<script language=\"javascript\">\nfunction setSelectedValue()\n{\n\tif(isEmpty(document.SearchNForm.searchText.value))\n\t{\n\t\talert(\"");
out.print(sbnd.getString("sdp.solutions.header.search.jserror"));
out.write("\");\n\t\tdocument.SearchNForm.searchText.focus();\n\t\treturn false;\n\t}\n\tvar x=document.getElementById(\"selectedID\");\n\tif(x != null)\n\t{\n\t\tdocument.SearchNForm.selectName.value = x.options[x.selectedIndex].text;\n\t\tvar y=document.getElementById(\"requesterKey\").value;\n\t\t/*if(document.SearchNForm.selectName.value == y)\n\t\t{\n\t\t\tNewWindow('RequesterDef.do?pop=true&forwardedFrom='+encodeURIComponent(document.SearchNForm.searchText.value),'searchuser','700','500','yes','center');\n\t\t\treturn false;\n\t\t}*/\n\t}\n\treturn true;\t\n}\n</script>\n");

	//  html:form (search)
	FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_onsubmit_action.get(FormTag.class);
	// Every tag follows the same steps. Take a handler from its pool and give it the page context
	// and parent. Set its attributes and call doStartTag. Repeat the body while doAfterBody
	// returns EVAL_BODY_AGAIN, then call doEndTag. SKIP_PAGE from doEndTag ends the page;
	// otherwise reuse returns the handler to the pool.
	_jspx_th_html_form_0.setPageContext(_jspx_page_context);
	_jspx_th_html_form_0.setParent(null);
	// The Struts form tag renders a form posting to SearchN.do. The nested field tags below take
	// their values from its form bean properties searchText and selectName.
	_jspx_th_html_form_0.setAction("SearchN.do");
	_jspx_th_html_form_0.setOnsubmit("return setSelectedValue()");
	int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
	if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
	    do {
out.write("\n <table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n  <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n  <td colspan=\"2\">\n  <b class=\"ptop\">\n  <b class=\"cb1 DashboardTableColor\"> </b>\n  <b class=\"cb2 DashboardTableColor\"> </b>\n  <b class=\"cb3 DashboardTableColor\"> </b>\n  <b class=\"cb4 DashboardTableColor\"> </b>\n  </b>\n  </td>\n  </tr>\n  <tr class=\"DashboardTableColor portlettr\"> \n  <td><a href=\"javascript:toggleSwipe('search');\" class=\"leftnavheading\">");
out.print(sbnd.getString("sdp.leftpanel.search.title"));
out.write("</a></td>\n  <td width=\"15\" align=\"right\" valign=\"top\"><a href=\"javascript:toggleSwipe('search');\" ><img src=\"/images/actionitems_expand.gif\" hspace=\"1\" vspace=\"0\" border=\"0\" id=\"bulletsearch\"></a></td>\n  </tr>\n  </table></td>\n  </tr>\n  <tr> \n  <td align=\"center\" class=\"RightItemBorder\"><div id=\"search\"> \n  <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n  ");
	        //  logic:present
	        PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
	        _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
	        _jspx_th_logic_present_0.setParent(_jspx_th_html_form_0);
	        // The body runs only when a userType attribute exists in the session.
	        _jspx_th_logic_present_0.setName("userType");
	        _jspx_th_logic_present_0.setScope("session");
	        int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
	        if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
	            do {
out.write('\n');
out.write(' ');
out.write(' ');
	                //  logic:equal
	                EqualTag _jspx_th_logic_equal_0 = (EqualTag) _jspx_tagPool_logic_equal_value_scope_name.get(EqualTag.class);
	                _jspx_th_logic_equal_0.setPageContext(_jspx_page_context);
	                _jspx_th_logic_equal_0.setParent(_jspx_th_logic_present_0);
	                _jspx_th_logic_equal_0.setName("userType");
	                _jspx_th_logic_equal_0.setScope("session");
	                // This nested equality test draws the module select only for sessions whose
	                // userType is Technician.
	                _jspx_th_logic_equal_0.setValue("Technician");
	                int _jspx_eval_logic_equal_0 = _jspx_th_logic_equal_0.doStartTag();
	                if (_jspx_eval_logic_equal_0 != Tag.SKIP_BODY) {
	                    do {
out.write("\n  <tr> \n\t  <td class=\"fontBlack\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t      <tr>\n<td nowrap class=\"fontBlack\">");
out.print(sbnd.getString("sdp.leftpanel.search.searchmodule"));
out.write(" : &nbsp;</td>\t\t\t\t\n                            <td align=\"right\"> \n\t\t\t\t\t\t\t  ");

	// The current tab name decides which search module is preselected. It is compared with
	// localised header labels, so a match needs tabName to hold those same localised texts.
	String temp = (String) request.getAttribute("tabName");
	System.out.println(" searchModule " + temp);
	System.out.println(" locale &&&&& " + request.getLocale());

out.write("\n\t\t\t\t\t\t\t  ");
// Writes the hidden selectName field, which setSelectedValue fills with the chosen option text on
// submit.
if (_jspx_meth_html_hidden_0(_jspx_th_logic_equal_0, _jspx_page_context))
        return;
out.write("\n\t\t\t\t\t\t\t  <select id=\"selectedID\" name=\"selectedName\" class=\"formStyle\" style=\"width:120\" >\n\t\t\t\t\t\t\t  ");

	SDAuthorizationUtil searchUtil = SDAuthorizationUtil.getInstance();
	// Options follow permissions. Requests needs ViewRequests and is preselected on the requests
	// or reports tab. Accounts and Requester need a technician with ViewAccounts. Solutions needs
	// ViewSolutions. System Log is for technicians and is preselected on the support tab. When no
	// tab matches, the browser selects the first option.
	if (searchUtil.isUserPermitted(request, "ViewRequests")) {
		if (temp != null && (temp.equals(sbnd.getString("sdp.header.requests"))
				|| temp.equals(sbnd.getString("sdp.header.reports")))) {
out.write("\n                                 <option selected>");
out.print(sbnd.getString("sdp.header.requests"));
out.write("</option>\n\t\t\t\t\t\t\t\t");
		} else {
out.write("\n                                 <option>");
out.print(sbnd.getString("sdp.header.requests"));
out.write("</option>\n\t\t\t\t\t\t\t\t");
		}
	}
	// userType cannot be null here, because the enclosing present tag runs its body only when the
	// attribute exists.
	if (session.getAttribute("userType").equals("Technician")
			&& searchUtil.isUserPermitted(request, "ViewAccounts")) {
		if (temp != null && temp.equals(sbnd.getString("sdp.header.accounts"))) {
out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option selected>");
out.print(sbnd.getString("sdp.header.accounts"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");
		} else {
out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option>");
out.print(sbnd.getString("sdp.header.accounts"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");
		}
		if (temp != null && temp.equals(sbnd.getString("sdp.header.requester"))) {
out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option selected>");
out.print(sbnd.getString("sdp.header.requester"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");
		} else {
out.write("\n\t\t\t\t\t\t\t\t\t\t\t<option>");
out.print(sbnd.getString("sdp.header.requester"));
out.write("</option>\n\t\t\t\t\t\t\t\t\t\t\t");
		}
	}
	if (searchUtil.isUserPermitted(request, "ViewSolutions")) {
		if (temp != null && temp.equals(sbnd.getString("sdp.header.solutions"))) {
out.write("\n                                 <option selected>");
out.print(sbnd.getString("sdp.header.solutions"));
out.write("</option>\n\t\t\t\t\t\t\t\t");
		} else {
out.write("\n                                 <option>");
out.print(sbnd.getString("sdp.header.solutions"));
out.write("</option>\n\t\t\t\t\t\t\t\t");
		}
	}
	if (session.getAttribute("userType").equals("Technician")) {
		if (temp != null && temp.equals(sbnd.getString("sdp.header.support"))) {
out.write("\n                                 <option selected>");
out.print(sbnd.getString("sdp.header.systemlog"));
out.write("</option>\n\t\t\t\t\t\t\t\t");
		} else {
out.write("\n                                 <option>");
out.print(sbnd.getString("sdp.header.systemlog"));
out.write("</option>\n\t\t\t\t\t\t\t\t");
		}
	}
out.write("\n                              </select>\n\t\t\t\t\t\t\t</td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\t\t");
	                    } while (_jspx_th_logic_equal_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	                }
	                // doEndTag is called even when the body was skipped, and the handler goes back
	                // to its pool only after doEndTag returns.
	                if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
	                    return;
	                _jspx_tagPool_logic_equal_value_scope_name.reuse(_jspx_th_logic_equal_0);
out.write('\n');
out.write('\t');
out.write('\t');
	            } while (_jspx_th_logic_present_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	        }
	        if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
	            return;
	        // The pool gets the handler back only after its end tag has run, so the next call site
	        // that takes it starts from a finished tag.
	        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
out.write("\n                    <tr> \n                      <td class=\"fontBlack\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t");
	        //  logic:present
	        PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
	        _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
	        _jspx_th_logic_present_1.setParent(_jspx_th_html_form_0);
	        _jspx_th_logic_present_1.setName("userType");
	        _jspx_th_logic_present_1.setScope("session");
	        int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
	        if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
	            do {
out.write("\n\t\t\t");
	                //  logic:equal
	                EqualTag _jspx_th_logic_equal_1 = (EqualTag) _jspx_tagPool_logic_equal_value_scope_name.get(EqualTag.class);
	                _jspx_th_logic_equal_1.setPageContext(_jspx_page_context);
	                _jspx_th_logic_equal_1.setParent(_jspx_th_logic_present_1);
	                _jspx_th_logic_equal_1.setName("userType");
	                _jspx_th_logic_equal_1.setScope("session");
	                _jspx_th_logic_equal_1.setValue("Technician");
	                int _jspx_eval_logic_equal_1 = _jspx_th_logic_equal_1.doStartTag();
	                if (_jspx_eval_logic_equal_1 != Tag.SKIP_BODY) {
	                    do {
out.write("\n                          <tr> \n                             <td colspan=\"2\" class=\"fontBlack\">");
out.print(sbnd.getString("sdp.leftpanel.search.keyword"));
out.write("</td>\n                          </tr>\n\t\t\t");
	                    } while (_jspx_th_logic_equal_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	                }
	                if (_jspx_th_logic_equal_1.doEndTag() == Tag.SKIP_PAGE)
	                    return;
	                _jspx_tagPool_logic_equal_value_scope_name.reuse(_jspx_th_logic_equal_1);
out.write("\n\t\t\t");
	                //  logic:equal
	                EqualTag _jspx_th_logic_equal_2 = (EqualTag) _jspx_tagPool_logic_equal_value_scope_name.get(EqualTag.class);
	                _jspx_th_logic_equal_2.setPageContext(_jspx_page_context);
	                _jspx_th_logic_equal_2.setParent(_jspx_th_logic_present_1);
	                _jspx_th_logic_equal_2.setName("userType");
	                _jspx_th_logic_equal_2.setScope("session");
	                // Requesters have no module select, so their search scope is fixed by a hidden
	                // selectName holding the localised Solutions label.
	                _jspx_th_logic_equal_2.setValue("Requester");
	                int _jspx_eval_logic_equal_2 = _jspx_th_logic_equal_2.doStartTag();
	                if (_jspx_eval_logic_equal_2 != Tag.SKIP_BODY) {
	                    do {
out.write("\n                          <tr> \n                             <td colspan=\"2\" class=\"fontBlack\">");
out.print(sbnd.getString("sdp.selfservice.search.description"));
out.write("\n\t\t\t\t");
	                        //  html:hidden
	                        HiddenTag _jspx_th_html_hidden_1 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
	                        _jspx_th_html_hidden_1.setPageContext(_jspx_page_context);
	                        _jspx_th_html_hidden_1.setParent(_jspx_th_logic_equal_2);
	                        _jspx_th_html_hidden_1.setProperty("selectName");
	                        _jspx_th_html_hidden_1.setValue(sbnd.getString("sdp.header.solutions"));
	                        _jspx_th_html_hidden_1.doStartTag();
	                        if (_jspx_th_html_hidden_1.doEndTag() == Tag.SKIP_PAGE)
	                            return;
	                        _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_1);
out.write("\n\t\t\t    </td>\n                          </tr>\n\t\t\t");
	                    } while (_jspx_th_logic_equal_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	                }
	                if (_jspx_th_logic_equal_2.doEndTag() == Tag.SKIP_PAGE)
	                    return;
	                _jspx_tagPool_logic_equal_value_scope_name.reuse(_jspx_th_logic_equal_2);
out.write("\n\t\t\t");
	            } while (_jspx_th_logic_present_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	        }
	        if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE)
	            return;
	        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
// requesterKey holds the localised Requester label, and setSelectedValue reads it by this id.
out.write("\n                          <tr> \n                            <td class=\"fontBlack\">\n \t\t\t\t\t\t<input type=\"hidden\" value=\"");
out.print(sbnd.getString("sdp.header.requester"));
out.write("\" id=\"requesterKey\">\n\t\t\t\t\t\t\t");
// Writes the searchText box. A true result means a tag asked to skip the page, so output stops
// here.
if (_jspx_meth_html_text_0(_jspx_th_html_form_0, _jspx_page_context))
        return;
out.write(" \n                            </td>\n                            <td align=\"right\" class=\"fontBlack\">\n \t\t\t\t\t\t\t");
	        //  html:submit
	        SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_titleKey_styleClass_style_property.get(SubmitTag.class);
	        _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
	        _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
	        _jspx_th_html_submit_0.setProperty("submitbutton");
	        _jspx_th_html_submit_0.setStyle("width:30");
	        _jspx_th_html_submit_0.setStyleClass("formStylebutton");
	        _jspx_th_html_submit_0.setTitleKey("sdp.leftpanel.search.go");
	        // The submit tag buffers its body. Unless doStartTag asks to include the body
	        // directly, out is switched to a BodyContent so the printed label becomes the button
	        // text. popBody must restore the page writer before anything else is written.
	        int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
	        if (_jspx_eval_html_submit_0 != Tag.SKIP_BODY) {
	            if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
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
	// Ending the form tag closes the search form. A SKIP_PAGE result stops the page before the
	// handler is pooled.
	if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE)
	    return;
	_jspx_tagPool_html_form_onsubmit_action.reuse(_jspx_th_html_form_0);

out.write("\n<br>\n");
}

out.write('\n');
out.write("\n\n\n\n\n\n\n\n\t\t\t<table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr> \n                <td> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr>\n\t\t    <td colspan=\"2\">\n\t\t    <b class=\"ptop\">\n\t\t\t\t<b class=\"cb1 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb2 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb3 DashboardTableColor\"> </b>\n\t\t\t\t<b class=\"cb4 DashboardTableColor\"> </b>\n\t\t\t\t</b>\n                </td>\n                \n                </tr>\n                     <tr class=\"DashboardTableColor portlettr\"> \n                            <td><a href=\"javascript:toggleSwipe('recentitems');\" class=\"leftnavheading\">");
// Writes the localised heading of the recent items panel, with the same stop rule as the other
// helper calls.
if (_jspx_meth_bean_message_2(_jspx_page_context))
        return;
out.write(" </a></td>\n                            <td width=\"15\" align=\"right\" valign=\"top\"><a href=\"javascript:toggleSwipe('recentitems');\" ><img src=\"/images/actionitems_expand.gif\" hspace=\"1\" vspace=\"0\" border=\"0\" id=\"bulletrecentitems\"></a></td>\n                          </tr>\n                        </td>\n                    </tr>\n                  </table></td>\n              </tr>\n              <tr> \n                <td align=\"center\" valign=\"top\" class=\"RightItemBorder\"><div id=\"recentitems\"> \n                    <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n\t\t\t\t\t");


		// Recent items for the session user come back as a data object. A null or empty result
		// shows the placeholder message instead of rows.
		DataObject riDO = ServiceDeskUtil.getInstance().getAllRecentItems((Long)session.getAttribute("userID"),request);
		new StringUtil();
		if(riDO != null && !riDO.isEmpty())
		{
		    Iterator itRecI = riDO.getRows("RecentItems");      		

			// count starts at 1 and goes up after each row, so at most ten rows are written. Rows
			// 1 to 10 pass count <= 10, and the loop ends once count reaches 11 or the rows run
			// out.
			int count = 1;
		    while(itRecI.hasNext() && count <= 10)
		    {
		        Row rowRecI = (Row) itRecI.next();
		        String itemUrl =  (String) rowRecI.get("URL");
		        String itemStrh =  (String) rowRecI.get("DISPLAYSTR");
		        // Makes two trimmed forms of the display text: up to 500 characters for the icon
		        // tooltip, and up to 25 for the link text and its title.
		        String itemStr = StringUtil.getInstance().getUnHTMLTrimmedString(itemStrh,500);
		        String itemDisStr = StringUtil.getInstance().getUnHTMLTrimmedString(itemStr,25);
		        // A display text containing PurchaseOrder loses its first 14 characters, and the
		        // localised purchase-order heading plus a space goes in front. For example,
		        // PurchaseOrder 17 becomes that heading, a space and 17.
		        if(itemDisStr != null && itemDisStr.indexOf("PurchaseOrder") != -1)
		        {
					int i=itemDisStr.indexOf("PurchaseOrder");
					if(i > -1){
						itemDisStr = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.addNew.view.topHead")+" "+itemDisStr.substring(14, itemDisStr.length());
					}
				}
		        // The module name picks the icon. Request, Account and SubAccount are tested in
		        // separate ifs, then Contact and the rest in one else-if chain. The names are all
		        // different, so at most one test matches.
		        String moduleNRec =  (String) rowRecI.get("MODULENAME");
		        String imageName = null;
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
		        count += 1;

out.write("\n                    <tr> \n\t\t\t\t\t  <td width=\"8\" nowrap class=\"fontBlack\"><img src=\"");
out.print(imageName);
out.write("\" title=\"");
// The URL, tooltip and link text come from stored rows and are escaped before they go into
// attributes and markup.
out.print(escapeHtml(itemStr));
out.write("\" width=\"16\" height=\"16\" hspace=\"0\" vspace=\"0\"></td>\n\t\t\t\t\t  <td><a href=\"");
out.print(escapeHtml(itemUrl));
out.write("\" class=\"FontBlackLink\" title=\"");
out.print(escapeHtml(itemDisStr));
out.write("\" style=\"width:100%\" >");
out.print(escapeHtml(itemDisStr));
out.write("</a></td>\n                    </tr>\n\t\t\t\t\t");

		    }
		}
		else	{

out.write("\n                    <tr> \n                      <td nowrap class=\"fontBlack\">&gt;</td>\n                      <td width=\"164\" nowrap class=\"FontBlack\">");
if (_jspx_meth_bean_message_3(_jspx_page_context))
        return;
out.write("</td>\n                    </tr>\n\t\t\t\t\t");
}

out.write("\n                    </table>\n                  </div></td>\n              </tr>\n            </table>\n");
out.write('\n');
out.write("\n\n\n\n\n\n\t\t</td>\n\t\t<td align=\"left\" valign=\"top\">\n\t\t\t<!--Start Content below tracerbar-->\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"Right-Section\">\n\t\t\t<tr><td>&nbsp;</td></tr>\n                    <tr> \n                      <td align=\"left\" valign=\"top\"> \n                        <!--Start message -->\n                          <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"whitebgBorder\">\n\t\t\t\t");

	//  html:form (module selection)
	FormTag _jspx_th_html_form_1 = (FormTag) _jspx_tagPool_html_form_action.get(FormTag.class);
	_jspx_th_html_form_1.setPageContext(_jspx_page_context);
	_jspx_th_html_form_1.setParent(null);
	_jspx_th_html_form_1.setAction("/SummaryReportHandler.do");
	int _jspx_eval_html_form_1 = _jspx_th_html_form_1.doStartTag();
	if (_jspx_eval_html_form_1 != Tag.SKIP_BODY) {
	    do {
out.write("\n\t\t\t\t<!--input type=hidden name=\"module\" value=\"show_filter_page\"-->\n\t\t\t\t<input type=hidden name=\"module\" value=\"show_field_page\">\n                            <tr> \n                              <td align=\"left\" valign=\"middle\" class=\"listViewTableHeader tableHead\">");
out.print(bnd.getString("sdp.reports.reportHome.topHead"));
out.write("</td>\n\n                            </tr>\n                            <tr> \n                              <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n                                  <tr> \n                                    <td align=\"left\" valign=\"top\" class=\"wizbg\" style=\"padding-top:15px\"> \n                                      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                        <tr> \n                                          <td class=\"fontBigBold\" >Select a Module </td>\n                                          <td align=\"right\" > \n                                            <!--Start wizard controls -->\n                                            <table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\n                                              <tr> \n                                                <td> <input name=\"addnew22322\" type=\"submit\" class=\"formStylebuttonact\" id=\"addnew2232\" style=\"width:190;height:18\" title=\"");
out.print(bnd.getString("sdp.reports.selectModule.addSubmitTitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.reports.selectModule.addSubmit"));
out.write("\"  onClick=\"javascript:step1();return false;\"> \n                                                </td>\n                                                <td width=\"80\" align=\"right\"> \n                                                  <input name=\"addnew22322\" type=\"submit\" class=\"formStylebutton\" id=\"addnew2232\" style=\"width:60;height:18\" title=\"");
out.print(bnd.getString("sdp.inventory.assetImport.previousButtonTitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.reports.selectModule.exit"));
out.write("\"  onClick=\"javascript:window.open('/ReportHome.do', '_parent');return false;\" ></td>\n                                              </tr>\n                                            </table></td>\n                                        </tr>\n                                      </table></td>\n                                  </tr>\n                                  <tr class=\"rowOdd\"> \n                                    <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\"> \n                                      <br>\n                                      <br> <br> <table width=\"100%\" border=0 cellpadding=5 cellspacing=0>\n\n                                        <tbody>\n                                          <tr> \n                                            <td colspan=\"2\" align=\"left\" valign=\"middle\" nowrap bgcolor=\"#ECF3F8\" class=fontBlackBold><span class=\"mandatory\">*</span>&nbsp;Modules</td>\n                                          </tr>\n\t\t\t\t\t");
	        //  logic:present
	        PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
	        _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
	        _jspx_th_logic_present_2.setParent(_jspx_th_html_form_1);
	        // The module list is read from the request attribute module_names. Without it, the
	        // form shows only its heading and buttons, with no radios.
	        _jspx_th_logic_present_2.setName("module_names");
	        _jspx_th_logic_present_2.setScope("request");
	        int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
	        if (_jspx_eval_logic_present_2 != Tag.SKIP_BODY) {
	            do {
out.write("\n\t\t\t\t\t");
	                //  logic:iterate
	                IterateTag _jspx_th_logic_iterate_0 = (IterateTag) _jspx_tagPool_logic_iterate_name_id.get(IterateTag.class);
	                // The iterate tag walks module_names and publishes each element as the page
	                // attribute obj.
	                _jspx_th_logic_iterate_0.setPageContext(_jspx_page_context);
	                _jspx_th_logic_iterate_0.setParent(_jspx_th_logic_present_2);
	                _jspx_th_logic_iterate_0.setName("module_names");
	                _jspx_th_logic_iterate_0.setId("obj");
	                int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
	                if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
	                    Object obj = null;
	                    // The iterate body is buffered unless doStartTag returns
	                    // EVAL_BODY_INCLUDE. out must be popped back after the loop so later
	                    // output reaches the page.
	                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
	                        out = _jspx_page_context.pushBody();
	                        _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
	                        _jspx_th_logic_iterate_0.doInitBody();
	                    }
	                    // The local obj is read from the page context, because the tag stores the
	                    // current element there.
	                    obj = _jspx_page_context.findAttribute("obj");
	                    int evalDoAfterBody;
	                    do {
out.write("\n                                          <tr> \n                                            <td align=\"left\" valign=\"middle\" nowrap class=fontBlack> \n\t\t\t\t\t");
	                        //  bean:define
	                        DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
	                        _jspx_th_bean_define_0.setPageContext(_jspx_page_context);
	                        _jspx_th_bean_define_0.setParent(_jspx_th_logic_iterate_0);
	                        // bean:define copies obj's key property into the page attribute mid.
	                        // mid is then used as the radio value and as the radio's element id,
	                        // so the label's for attribute points at the right radio.
	                        _jspx_th_bean_define_0.setName("obj");
	                        _jspx_th_bean_define_0.setProperty("key");
	                        _jspx_th_bean_define_0.setId("mid");
	                        _jspx_th_bean_define_0.doStartTag();
	                        if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
	                            return;
	                        _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_0);
	                        Object mid = null;
	                        mid = _jspx_page_context.findAttribute("mid");
out.write("\n\t\t\t\t");
	                        //  html:radio
	                        RadioTag _jspx_th_html_radio_0 = (RadioTag) _jspx_tagPool_html_radio_value_styleId_property_nobody.get(RadioTag.class);
	                        _jspx_th_html_radio_0.setPageContext(_jspx_page_context);
	                        _jspx_th_html_radio_0.setParent(_jspx_th_logic_iterate_0);
	                        // All radios share the property moduleID. The browser lets only one be
	                        // checked, and its key posts as moduleID.
	                        _jspx_th_html_radio_0.setProperty("moduleID");
	                        _jspx_th_html_radio_0.setValue(mid.toString());
	                        _jspx_th_html_radio_0.setStyleId(mid.toString());
	                        _jspx_th_html_radio_0.doStartTag();
	                        if (_jspx_th_html_radio_0.doEndTag() == Tag.SKIP_PAGE)
	                            return;
	                        _jspx_tagPool_html_radio_value_styleId_property_nobody.reuse(_jspx_th_html_radio_0);
out.write("\n\t\t\t\t</td>\n                                            <td width=\"99%\" align=\"left\" valign=\"middle\" nowrap> \n                                              <label for=\"");
out.print(mid.toString());
out.write("\" id=\"lRequests\">\n\t\t\t\t\t\t");
	                        //  bean:define
	                        DefineTag _jspx_th_bean_define_1 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
	                        _jspx_th_bean_define_1.setPageContext(_jspx_page_context);
	                        _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
	                        _jspx_th_bean_define_1.setName("obj");
	                        // obj's value property is copied into module_name. It is shown in the
	                        // label, translated when it is a bundle key.
	                        _jspx_th_bean_define_1.setProperty("value");
	                        _jspx_th_bean_define_1.setId("module_name");
	                        _jspx_th_bean_define_1.doStartTag();
	                        if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
	                            return;
	                        _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_1);
	                        Object module_name = null;
	                        module_name = _jspx_page_context.findAttribute("module_name");
out.write("\n\t\t\t\t\t\t");

	String mname = module_name.toString();
	try {
		// The module name is first tried as a resource key, so a module whose name is a bundle key
		// shows its translated label.
		out.println(bnd.getString(mname));
	} catch (Exception e) {
		// no bundle entry: show the raw module name
		out.println(mname);
	}

out.write("\n\t\t\t\t\t\t</label></td>\n                                          </tr>\n\t\t\t\t\t");
	                        // doAfterBody moves the tag to the next element, and obj is then
	                        // refreshed from the page context. Each pass therefore sees the
	                        // element the tag currently exposes.
	                        evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
	                        obj = _jspx_page_context.findAttribute("obj");
	                    } while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
	                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
	                        out = _jspx_page_context.popBody();
	                    }
	                }
	                if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
	                    return;
	                _jspx_tagPool_logic_iterate_name_id.reuse(_jspx_th_logic_iterate_0);
out.write("\n\t\t\t\t\t");
	            } while (_jspx_th_logic_present_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	        }
	        if (_jspx_th_logic_present_2.doEndTag() == Tag.SKIP_PAGE)
	            return;
	        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
out.write("\n\t\t\t\t\t<!--tr><td colspan=\"2\" align=\"left\" valign=\"middle\" nowrap bgcolor=\"#ECF3F8\" class=fontBlackBold><span class=\"mandatory\">*</span>&nbsp; Report Name</td></tr>\n\t\t\t\t\t<tr><td colspan=\"2\">&nbsp;");
// Writes the reportName field, with the same rule that a true result stops the page.
if (_jspx_meth_html_text_1(_jspx_th_html_form_1, _jspx_page_context))
        return;
out.write("</td></tr-->\n                                        </tbody>\n                                        </tbody>\n                                      </table>\n                                      <br> <br> <br>\n                                      <br> </td>\n                                  </tr>\n                                </table></td>\n\n                            </tr>\n                            <tr> \n                              <td align=\"left\" valign=\"top\" class=\"headligreenBg\"> \n                                <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                  <tr> \n                                    <td>&nbsp;</td>\n                                    <td align=\"right\"><table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                                        <tr> \n                                          <td> <input name=\"addnew223222\" type=\"button\" class=\"formStylebuttonact\" id=\"addnew223225\" style=\"width:190;height:18\" title=\"");
out.print(bnd.getString("sdp.reports.selectModule.addSubmitTitle"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.reports.selectModule.addSubmit"));
out.write("\" onClick=\"javascript:step1();return false\"> \n                                          </td>\n                                          <td width=\"80\" align=\"right\"> <input name=\"addnew223222\" type=\"button\" class=\"formStylebutton\" id=\"addnew223225\" style=\"width:60;height:18\" title=\"");
out.print(bnd.getString("sdp.reports.selectModule.cancel"));
out.write("\" value=\"");
out.print(bnd.getString("sdp.reports.selectModule.exit"));
out.write("\"  onClick=\"javascript:window.open('/ReportHome.do', '_parent');return false;\" ></td>\n\n                                        </tr>\n                                      </table></td>\n                                  </tr>\n\t\t\t\t");
	    } while (_jspx_th_html_form_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	}
	// Ending the module form tag closes the form. A SKIP_PAGE result stops the page before the
	// handler is pooled.
	if (_jspx_th_html_form_1.doEndTag() == Tag.SKIP_PAGE)
	    return;
	_jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_1);

out.write("\n                                </table></td>\n                            </tr>\n                          </table>\n                          <!--End Tabular View -->\n                        </td>\n                    </tr>\n\n                  </table>\n\t\t</td>\n                    </tr>\n\t\n                  </table></td>\n              </tr>\n            </table></td>\n        </tr>\n      </table>\n      \n    </td>\n  </tr>\n</table>\n</td>\n</tr>\n\n</table>\n");
out.write("\n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"/images/spacer.gif\" width=1 height=1></td></tr>\n\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"/images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<tr align=center valign=middle> \n");


	// The footer repeats the tab links in the same sorted order as the header, with the tab named
	// Contract shown as Contracts.
	Set setF = tabProperty.entrySet();
	Iterator itF = setF.iterator();
	while(itF.hasNext())
	{
		Map.Entry entry = (Map.Entry)itF.next();
		String tabN = (String)entry.getKey();
		String tabUrl = (String)entry.getValue();
		
		if(tabN.equals("Contract")){
			tabN="Contracts";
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
// The two message helpers write their texts side by side, separated by a space. Either one
// returning true stops the page.
if (_jspx_meth_bean_message_4(_jspx_page_context))
        return;
out.write(' ');
if (_jspx_meth_bean_message_5(_jspx_page_context))
        return;
out.write("</td></tr>\n\t");
} 

out.write("\n</table>\n<br>\n");
out.write("\n</body>\n</html>\n");
        } catch( Throwable t ) {
	    // SkipPageException is a normal way to stop, so nothing is done for it. For anything else,
	    // out is set back to the page writer, since it may still point at a pushed body buffer.
	    // Unsent buffered output is dropped, and the page context forwards the error.
	    if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
		if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs after normal completion, after any early return and after an exception, so the
            // page context always goes back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

	/**
	 * Escapes the five HTML-special characters. null becomes the text "null". Example: <a&'>
	 * becomes &lt;a&amp;&#39;&gt;.
	 */
	private static String escapeHtml(Object value) {
	    String s = String.valueOf(value);
	    // The capacity equals the input length, and each escaped character grows the builder past
	    // it as needed.
	    StringBuilder sb = new StringBuilder(s.length());
	    for (int i = 0; i < s.length(); i++) {
	        char ch = s.charAt(i);
	        switch (ch) {
	            case '<': sb.append("&lt;"); break;
	            case '>': sb.append("&gt;"); break;
	            case '&': sb.append("&amp;"); break;
	            case '"': sb.append("&quot;"); break;
	            case '\'': sb.append("&#39;"); break;
	            default: sb.append(ch);
	        }
	    }
	    return sb.toString();
	}

	/**
	 * Writes the localised invalid e-mail message at the current writer position; it serves as the
	 * value of the invalidemail hidden field. Returns true when the tag asks to skip the rest of
	 * the page, so the caller returns at once. Otherwise the handler goes back to its pool and the
	 * result is false.
	 */
	private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  bean:message
	    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
	    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
	    _jspx_th_bean_message_0.setParent(null);
	    _jspx_th_bean_message_0.setKey("sdp.emailcheck.invalidmailjserror");
	    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
	    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
	    return false;
	}

	/**
	 * Writes the localised quick create info text as the value of the hidden info field. The
	 * return value follows the same skip-page rule as the other message helpers.
	 */
	private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  bean:message
	    MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
	    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
	    _jspx_th_bean_message_1.setParent(null);
	    _jspx_th_bean_message_1.setKey("sdp.leftpanel.quickcreate.info");
	    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
	    if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
	    return false;
	}

	/**
	 * Writes the hidden selectName field of the search form. The technician equality tag is passed
	 * in and becomes its parent. Returns true only when the tag asks to skip the rest of the page.
	 */
	private boolean _jspx_meth_html_hidden_0(JspTag _jspx_th_logic_equal_0, PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  html:hidden
	    HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(HiddenTag.class);
	    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
	    _jspx_th_html_hidden_0.setParent((Tag) _jspx_th_logic_equal_0);
	    _jspx_th_html_hidden_0.setProperty("selectName");
	    int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
	    if (_jspx_th_html_hidden_0.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_0);
	    return false;
	}

	/**
	 * Writes the searchText box of the search form, styled formStyle and 140 wide. The form tag
	 * passed in becomes its parent, which lets the field find its form and bean. Returns true only
	 * when the tag asks to skip the rest of the page.
	 */
	private boolean _jspx_meth_html_text_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  html:text
	    TextTag _jspx_th_html_text_0 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(TextTag.class);
	    _jspx_th_html_text_0.setPageContext(_jspx_page_context);
	    _jspx_th_html_text_0.setParent((Tag) _jspx_th_html_form_0);
	    _jspx_th_html_text_0.setProperty("searchText");
	    _jspx_th_html_text_0.setStyleClass("formStyle");
	    _jspx_th_html_text_0.setStyle("width:140");
	    int _jspx_eval_html_text_0 = _jspx_th_html_text_0.doStartTag();
	    if (_jspx_th_html_text_0.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_0);
	    return false;
	}

	/**
	 * Writes the localised recent items heading at the current writer position. Returns true only
	 * when the tag asks to skip the rest of the page.
	 */
	private boolean _jspx_meth_bean_message_2(PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  bean:message
	    MessageTag _jspx_th_bean_message_2 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
	    _jspx_th_bean_message_2.setPageContext(_jspx_page_context);
	    _jspx_th_bean_message_2.setParent(null);
	    _jspx_th_bean_message_2.setKey("sdp.leftpanel.recentitems.title");
	    int _jspx_eval_bean_message_2 = _jspx_th_bean_message_2.doStartTag();
	    if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_2);
	    return false;
	}

	/**
	 * Writes the localised placeholder shown when the user has no recent items. Returns true only
	 * when the tag asks to skip the rest of the page.
	 */
	private boolean _jspx_meth_bean_message_3(PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  bean:message
	    MessageTag _jspx_th_bean_message_3 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
	    _jspx_th_bean_message_3.setPageContext(_jspx_page_context);
	    _jspx_th_bean_message_3.setParent(null);
	    _jspx_th_bean_message_3.setKey("sdp.leftpanel.recentitems.message");
	    int _jspx_eval_bean_message_3 = _jspx_th_bean_message_3.doStartTag();
	    if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_3);
	    return false;
	}

	/**
	 * Writes the reportName text field of the module form, with checkAvailability set as its
	 * onblur script. The module form tag passed in becomes its parent. Returns true only when the
	 * tag asks to skip the rest of the page.
	 */
	private boolean _jspx_meth_html_text_1(JspTag _jspx_th_html_form_1, PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  html:text
	    TextTag _jspx_th_html_text_1 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_onblur_nobody.get(TextTag.class);
	    _jspx_th_html_text_1.setPageContext(_jspx_page_context);
	    _jspx_th_html_text_1.setParent((Tag) _jspx_th_html_form_1);
	    _jspx_th_html_text_1.setProperty("reportName");
	    _jspx_th_html_text_1.setStyleClass("formStyleTextarea");
	    _jspx_th_html_text_1.setStyle("width:200");
	    _jspx_th_html_text_1.setOnblur("javascript:checkAvailability();return false;");
	    int _jspx_eval_html_text_1 = _jspx_th_html_text_1.doStartTag();
	    if (_jspx_th_html_text_1.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_html_text_styleClass_style_property_onblur_nobody.reuse(_jspx_th_html_text_1);
	    return false;
	}

	private boolean _jspx_meth_bean_message_4(PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  bean:message
	    MessageTag _jspx_th_bean_message_4 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
	    _jspx_th_bean_message_4.setPageContext(_jspx_page_context);
	    _jspx_th_bean_message_4.setParent(null);
	    _jspx_th_bean_message_4.setKey("sdp.login.copyright2008");
	    int _jspx_eval_bean_message_4 = _jspx_th_bean_message_4.doStartTag();
	    if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_4);
	    return false;
	}

	private boolean _jspx_meth_bean_message_5(PageContext _jspx_page_context)
	        throws Throwable {
	    PageContext pageContext = _jspx_page_context;
	    JspWriter out = _jspx_page_context.getOut();
	    //  bean:message
	    MessageTag _jspx_th_bean_message_5 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
	    _jspx_th_bean_message_5.setPageContext(_jspx_page_context);
	    _jspx_th_bean_message_5.setParent(null);
	    _jspx_th_bean_message_5.setKey("sdp.login.rights");
	    int _jspx_eval_bean_message_5 = _jspx_th_bean_message_5.doStartTag();
	    if (_jspx_th_bean_message_5.doEndTag() == Tag.SKIP_PAGE)
	        return true;
	    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_5);
	    return false;
	}
}
