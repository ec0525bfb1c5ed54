/*
 * Renders one admin setup-wizard page that lets an administrator mark which request fields are
 * mandatory when a request is closed. A single pass of _jspService writes, in order, the
 * stylesheets and scripts, a header with top links, tab strip, presence toggle and "create new"
 * menus, a left navigation of configuration links, the wizard button bar, the operation status
 * messages, a Struts form over closeFilter.filters, and a help card read from an html file.
 * _jspInit creates the tag handler pools that the render pass and the helpers writeFieldName and
 * hiddenMandatory draw from, and _jspDestroy releases them. Session attributes such as userType,
 * userID, loginName and accountID are shared state: the header fills them from the user credential
 * when userID is missing, and later sections branch on them. Any early return or exception still
 * reaches the finally block that releases the page context.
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
import java.util.HashMap;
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
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.logic.PresentTag;
import org.apache.struts.taglib.nested.NestedPropertyTag;
import org.apache.struts.taglib.nested.bean.NestedDefineTag;
import org.apache.struts.taglib.nested.bean.NestedWriteTag;
import org.apache.struts.taglib.nested.html.NestedCheckboxTag;
import org.apache.struts.taglib.nested.html.NestedHiddenTag;
import org.apache.struts.taglib.nested.logic.NestedIterateTag;

/**
 * Servlet for the page, driven by the container through _jspInit, then _jspService once per
 * request, then _jspDestroy. The TagHandlerPool fields are instance state shared by concurrent
 * requests. Each handler is taken with get, configured, run through doStartTag and doEndTag, and
 * handed back with reuse, so one request never holds a handler after it has finished with it.
 */
public final class RequestClosingRule_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Paths of the seven fragments folded into this page, returned by getDependants so the container
   * can check them for changes; the initial capacity of 7 matches the seven adds below.
   */
  private static Vector _jspx_includes = new Vector(7);

  static {
    _jspx_includes.add("/jsp/SDPIncludes.jspf");
    _jspx_includes.add("/setup/../jsp/Header.jspf");
    _jspx_includes.add("/setup/../jsp/../jsp/UserCredentials.jspf");
    _jspx_includes.add("/setup/../setup/LeftNav.jspf");
    _jspx_includes.add("/setup/../setup/WizardHeader.jspf");
    _jspx_includes.add("/setup/../admin/OperationStatus.jspf");
    _jspx_includes.add("/setup/../setup/Helpcard.jspf");
  }

  /**
   * One pool per distinct tag class and attribute combination used on the page; for example, all
   * eight logic:present blocks for success, failure, info and warning messages share this single
   * pool.
   */
  private TagHandlerPool _jspx_tagPool_logic_present_name_scope;
  private TagHandlerPool _jspx_tagPool_html_form_action;
  private TagHandlerPool _jspx_tagPool_nested_property_property;
  private TagHandlerPool _jspx_tagPool_nested_iterate_property_indexId;
  private TagHandlerPool _jspx_tagPool_nested_define_property_id_nobody;
  private TagHandlerPool _jspx_tagPool_nested_write_property_nobody;
  private TagHandlerPool _jspx_tagPool_nested_checkbox_value_styleId_style_property_nobody;
  private TagHandlerPool _jspx_tagPool_nested_hidden_value_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property;

  /**
   * Hands out the static Vector itself, so every caller sees the same list object.
   */
  public List getDependants() {
    return _jspx_includes;
  }

  /**
   * Must run before any request is served, because every tag use in _jspService and in the two
   * helper methods calls get on one of these pools, and a pool left null would throw at the first
   * tag.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_present_name_scope = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_nested_property_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_nested_iterate_property_indexId = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_nested_define_property_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_nested_write_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_nested_checkbox_value_styleId_style_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_nested_hidden_value_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the pooled handlers of all nine pools when the servlet is taken out of service; after
   * this call no request may run, since the pools are not rebuilt.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_present_name_scope.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_nested_property_property.release();
    _jspx_tagPool_nested_iterate_property_indexId.release();
    _jspx_tagPool_nested_define_property_id_nobody.release();
    _jspx_tagPool_nested_write_property_nobody.release();
    _jspx_tagPool_nested_checkbox_value_styleId_style_property_nobody.release();
    _jspx_tagPool_nested_hidden_value_property_nobody.release();
    _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property.release();
  }

  /**
   * Renders the whole page for one request, top to bottom, into the JspWriter. Output is buffered,
   * so an exception before the first flush can still be turned into an error page by the catch
   * block at the end of the method.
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
      // The content type is set before the page context is created, so the writer obtained from it
      // encodes the page as UTF-8.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page URL, a session is required, an 8192-byte output buffer and
      // auto-flush on; the session argument is why session is non-null below.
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
      // Localized string lookup built from this request; every bnd.getString call on the page
      // resolves a resource key through it, for example "sdp.home.hide" for the close-link
      // tooltips.
      SDResourceBundle bnd = new SDResourceBundle(request);
      out.write('\n');
      
	// The build number is appended as a query string to stylesheet and script URLs, so the URLs
	// change whenever the build number changes.
	String buildNum = SDDataManager.getInstance().getBuildNumber();

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
   	// Locale chosen for this request; it selects the stylesheet below and is passed to the script
   	// loader as a string.
   	Locale loc	=  ResourcesUtil.getInstance().getLocale(request);      
      
      String cssLink = "/style/style.css";
	// Only the language part decides: for a zh_CN or zh_TW locale getLanguage gives "zh" and the
	// page links style_zh.css, while en_US or a null locale keeps style.css.
	if(loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh") ) {
	cssLink = "/style/style_zh.css";
	}
	
	// Marks that a stylesheet link was already written in this request; the header block later
	// tests this attribute, and because it is set here first, that block's second style.css link
	// is not written.
	request.setAttribute("CSS_SET","true");
		
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");
 
	SDAuthorizationUtil.getInstance();	
	// A session with userType gets the full script loader, called with the context path, true, the
	// build number and the locale string; a session without userType gets only common.js and
	// validation.js.
	if( request.getSession().getAttribute("userType") != null)
	{	
 
      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print(buildNum);
      out.write('\'');
      out.write(',');
      out.write('\'');
      out.print(loc.toString());
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
 
	}
	else
	{ 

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
      out.write("\n\n\n\n\n\n\n\n\n\n<script type=\"text/JavaScript\" language=\"JavaScript\">\n\n</script>\n\n");

// Maps a filter's fieldName to the resource key of its label, for example "group" to
// "sdp.requests.common.queue". A fieldName with no entry yields a null key, and the checkbox loop
// then prints the raw fieldName through writeFieldName instead of a localized label.
HashMap displayMap = new HashMap();
displayMap.put("mode","sdp.requests.common.mode");
displayMap.put("level","sdp.requests.common.level");
displayMap.put("technician","sdp.requests.common.technician");
displayMap.put("group","sdp.requests.common.queue");
displayMap.put("category","sdp.requests.common.category");
displayMap.put("subcategory","sdp.common.subcategory");
displayMap.put("item","sdp.common.item");
displayMap.put("priority","sdp.requests.common.priority");
displayMap.put("description","sdp.requests.common.desc");
displayMap.put("resolution","sdp.requests.viewrequest.resolution");
displayMap.put("timespent","sdp.requests.requestcost.costdetails");

      out.write("\n<html>\n<head>\n<title>");
      out.print(SDDataManager.getInstance().getProductName(request));
      out.write("</title>\n<link href=\"/style/style.css\" rel=\"stylesheet\" type=\"text/css\">\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" ");
      out.write(" > <!--onload=\"loadmeadmin()\"-->\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  ");

// Source of request templates for the "new request" drop-down; the header asks it twice, once to
// decide whether to show the arrow and once to list the templates.
WorkOrderUtil woUtil=null;
woUtil = WorkOrderUtil.getInstance();
// Resource bundle used for the header's top-link labels (about, feedback, license, personalize,
// help, logout), separate from bnd, which serves the rest of the page.
ResourceBundle resourceBundle = ResourcesUtil.getInstance().getResourceBundle(request);

      out.write("\n\n");
      // Client script for the header. SetStateChange sends an asynchronous GET to
      // ClientUtilServlet with the target state and user id, and processStateChange acts only when
      // readyState is 4 and status is 200. A reply text of "in" shows States_Off and hides
      // States_On, and any other reply does the reverse. swapLayerInOut then sends the browser to
      // the TechSupport home view when the hidden PageType input holds "HOME". isAdvertise sends a
      // request with ParamValue false for the Advertise category and hides the "new" button and
      // the announcement box.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
      out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
      out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
      out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");
 
    		// CSS_SET was already set earlier in this request, so this condition is false here and
    		// the fallback link is not written; the custom stylesheet after it is always linked.
    		if(request.getAttribute("CSS_SET") == null)
		{
		ResourcesUtil.getInstance().getLocale(request);
		String cssFile = "/style/style.css";
		

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssFile);
      out.write("?6000\"/>\n");
 	}

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");

	// Runs only when the session has no userID yet. It fills the session from the logged-in user's
	// credential and records a presence status for that user. Everything below reads userType,
	// userID, accountID and loginName from the session, so this block must come before them.
	if(session.getAttribute("userID")==null){
      out.write('\n');
      out.write('\t');
      out.write('\t');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
System.out.println("Here in index page.... ???");
	// The same session object the page context already holds; attributes set through sess are
	// visible through session below.
	HttpSession sess=request.getSession();
	PersistenceRemote remote= ResourcesUtil.getInstance().getPersistenceRemote();
	
	
	DBUtilities.getInstance();
	
	// User identity for this request; login name, user id, account id and roles all come from this
	// one credential object.
	Credential cred=AuthenticationUtil.getUserCredential();
            System.out.println("The credential is "+cred);
            
	String loginName=cred.getLoginName();
	long userID=cred.getUserId();
	String userName=ServiceDeskUtil.getInstance().getUserName(new Long(userID));
	long acctID=cred.getAccountId();
	// Row on AaaUser keyed by USER_ID; getForPersonality loads the SDUser view of that user, and
	// the tables present in the result decide the user type below.
	Row row=new Row("AaaUser");
	row.set("USER_ID", new Long(userID));
	DataObject userdetails=remote.getForPersonality("SDUser",row);
        String roles[]=cred.getRoles();
	
        // Roles are stored as a List built from the credential's array, so later readers of
        // roleName get a List, not a String array.
        sess.setAttribute("userName", userName);
        sess.setAttribute("loginName",loginName);
        sess.setAttribute("roleName",Arrays.asList(roles));
        sess.setAttribute("userID",new Long(userID));
        sess.setAttribute("accountID", new Long(acctID));
        // A user whose SDUser data contains a HelpDeskCrew table is stored as "Technician", and
        // every other user as "Requester"; the tab strip, presence bar, top links and template
        // source all branch on this value.
        if(userdetails.containsTable("HelpDeskCrew"))
        	sess.setAttribute("userType", "Technician");
        else 	
        	sess.setAttribute("userType", "Requester");
   
    // Only the exact string "true" sets stat to true; "TRUE", "yes" or any other value sets it to
    // false.
    String loginStatus = ServiceDeskUtil.getInstance().showLogin();
    System.out.println("login status is......"+loginStatus);
    boolean stat = true;
    
    if(loginStatus.equals("true")){
    	stat =true;
    
    }else{
    stat =false;
    }
          
	// Criteria on Presence.USER_ID for this user, used to look up the user's presence row.
	Criteria ch_crit = new Criteria(new Column("Presence","USER_ID"),new Long(userID),0);
	DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",ch_crit);
	// An existing Presence row gets its STATUS overwritten with stat and is updated; with no row,
	// a new one with USER_ID and STATUS is added to the same DataObject and stored, so each user
	// ends with one row read back by the presence bar.
	if(ch_DO.containsTable("Presence")){
		ch_DO.set("Presence","STATUS",stat);
		ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
	}else{
		System.out.println("STATUS in presence table is>>>>>>>>>>>>>>>>>>>>>>>");
		Row ch_row= new Row("Presence");
		ch_row.set("USER_ID",userID);
		ch_row.set("STATUS",stat);
		ch_DO.addRow(ch_row);
		ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
	}
	
	
 
      out.write("\n\n\n\t\t");

	}
	
		// Values the header reads for every request, whether or not the session block above ran.
		SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();
		// isFirstLogin equal to "true" hides both the tab strip and the top strip of create and
		// reminder links; null or any other value shows them.
		String isFirstLogin = (String) session.getAttribute("isFirstLogin"); 
		String tabName = (String)request.getAttribute("tabName");
    	Long accountID = (Long)session.getAttribute("accountID");
        String	utype  = (String) session.getAttribute("userType");
        String View_Tab = ServiceDeskUtil.getInstance().showPeople();
	Hashtable RTHash =null;
            // Requesters get templates from templateDefinitionStr and all other user types from
            // templateDefinition; the same rule picks the table again before the drop-down is
            // filled.
            if (utype.equals("Requester"))
               	{
            RTHash = woUtil.templateDefinitionStr();
               	}
            else
        	{
       		RTHash = woUtil.templateDefinition();
        	}
    	// tabName is a request attribute, not a parameter. When it is absent, the message is
    	// printed and the method returns at once; the HTML already written stays in the response,
    	// and the finally block still releases the page context.
    	if(tabName == null)
    	{
    		out.println("This page cannot be displayed as the tabName is not set");
    		return;
    	}
    	// When checkIfAuthorizedPage returns false, the rest of the page is not rendered; like the
    	// tabName check, this returns out of the try block after writing a message and a back
    	// link.
    	if(!sdAuthUtil.checkIfAuthorizedPage(request))
    	{
    		out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
    		return;
    	}
    	// Tab name to URL map for this user; the tab strip below is written in the map's iteration
    	// order.
    	TreeMap tabProperty = sdAuthUtil.showTabsForUser(request);
       	// Only the exact value "UserDefined" switches to the custom header image; null or any
       	// other value keeps the default logo.
       	String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");
    	
                                                    
      // Hidden inputs carry the logged-in user id and the current tab name to client scripts, and
      // the inline signedIn() call runs as soon as the browser reaches it.
      out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
      out.print( session.getAttribute("userID"));
      out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
      out.print( tabName);
      out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
      out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
      out.write("\n <!-- Sam: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
      out.print( bnd.getString("sdp.inventory.wsRtPanel.userDetails") );
      out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
if (logo != null && logo.equals("UserDefined")) 
	  {

      out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 
	  }
	else 
	  {

      out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
 

	  }

      out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");

	// Technicians get the About link, the Feedback link unless the build is rebranded, and the
	// License link only in a non-demo build for users in the SDAdmin role; each link is followed
	// by a separator cell.
	if( (session.getAttribute("userType") != null) && ("Technician".equals((String)session.getAttribute("userType")))){

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.about"));
      out.write("</a></td>\n");
 if( ! SDDataManager.getInstance().isRebranded()){
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.feedback"));
      out.write("</a></td>\n");
 } 
 if(! SDDataManager.getInstance().isDemoBuild() && (request.isUserInRole("SDAdmin"))){
      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.license"));
      out.write("</a></td>\n");
}

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}
	// Reads PARAMVALUE of the GlobalConfig row in the Advertise category. Only the string "true"
	// turns on the announcement branch; isAdvertise in the header script sends a request meant to
	// turn it off.
	Criteria c1=new Criteria(new Column("GlobalConfig","CATEGORY"),"Advertise",0);
	String multiLanguage	= (String)DBUtilities.getInstance().getResultObject("GlobalConfig",c1,"PARAMVALUE") ;
	if("true".equals(multiLanguage))
	{
	// With the flag on, technicians get the personalize link plus the "new" image and the
	// announcement box, other user types get the plain personalize link, and a session without
	// userType gets neither.
	if( (session.getAttribute("userType") != null))
	{ 
	if( "Technician".equals((String)session.getAttribute("userType")))
	{

      // The image with id newbtn and the div with id multilanguage are the elements that hideNew
      // and hidemultilanguage in the header script look up by id, so these ids must stay in step
      // with that script.
      out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.personalize"));
      out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
      out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.vendor.example\">www.vendor.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");
      
	}
	else
	{

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

	}
	}
	}
	
	else

	{
	// With the announcement flag off, every user gets the personalize link, except in a demo
	// build, where it is left out.
	if(!SDDataManager.getInstance().isDemoBuild())
	{

      out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.personalize"));
      out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
 
	}
	}

      out.write('\n');

	// For technicians, the Help link points at the local admin guide when
	// help/adminguide/index.html exists under the jboss.home.dir directory, and at the online help
	// page otherwise.
	if( (session.getAttribute("userType") != null )  && ("Technician".equals((String)session.getAttribute("userType")))  )
	{
		String homepath = System.getProperty("jboss.home.dir");
		boolean helpExists = false;
		File helpIndexFile = new File(homepath + "" + File.separator + "help" + File.separator + "adminguide" + File.separator + "index.html" );
		helpExists = helpIndexFile.exists();	
          
		if(helpExists)
		{

      out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.help"));
      out.write("</a></td>\n");

		}
		else
		{

      out.write("\n<td align=\"center\" nowrap><a href=\"http://help.vendor.example/products/support-center/help.html\" target=\"new\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.help"));
      out.write("</a></td>\n");

		}

      out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
}

      // The logout link is written for every user type and shows the session's loginName in
      // brackets.
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
      out.print(resourceBundle.getString("sdp.header.logout"));
      out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
      out.print( session.getAttribute("loginName") );
      out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
      out.print(bnd.getString("sdp.home.status.onlinestatus"));
      out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");


	// The tab strip and the PageType hidden input are written only outside a first login, so on a
	// first login swapLayerInOut finds no PageType element.
	if( (isFirstLogin == null) || (!(isFirstLogin.equals("true"))))
	{
	 	Set set = tabProperty.entrySet();
     	Iterator it= set.iterator();
		boolean isFirstTab=true;
		boolean isLastTab=false;	
		String PAGETYPE="OTHER";
		// Each entry is one tab. isLastTab becomes true once the iterator has nothing after the
		// current entry. With tabs A, B and C, A gets the tabstart class, B the tabnormal class
		// and C the tabend class. With a single tab, the isFirstTab branch wins, so that tab gets
		// the start class and never the end class.
		while(it.hasNext()){
			Map.Entry entry =(Map.Entry) it.next();
			if(!(it.hasNext()))
			isLastTab=true;
		  	String tabN = (String)entry.getKey();
			String tabUrl = (String)entry.getValue();
        		
        		// The tab whose name equals tabName gets the "selected" variant of its class; all
        		// other tabs take the plain variants in the else branch.
        		if(tabN.equals(tabName)) 
			{
				// PAGETYPE becomes "HOME" only when the selected tab's URL contains "HomePage" and
				// the request attribute viewType is "TechSupport"; otherwise it stays "OTHER", and
				// the browser is then not redirected after a presence change.
				if((tabUrl!=null)  && (tabUrl.contains("HomePage")))
				{
					String HomeViewType = (String)request.getAttribute("viewType");
					
					if((HomeViewType!=null) && (HomeViewType.equals("TechSupport")))
					{
						PAGETYPE="HOME";
					}
				}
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
				else if((tabUrl!=null)  && (tabUrl.contains("OnLineTechnician")) &&  ((utype!=null) && utype.equals("Requester")) )
	 			{
					if((View_Tab!=null)  && (View_Tab.equals("true")))
					{

      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write('"');
      out.write(' ');
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

					}
				}
				else
				{

      out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
      out.print(tabUrl);
      out.write('"');
      out.write(' ');
      out.write('>');
      out.print(tabN);
      out.write("</a></td>\n");

				}
			}
			else
			{
				// The unselected tabs follow the same first, last, OnLineTechnician and normal
				// order as the selected branch, using the classes without the "selected" suffix.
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
				else if((tabUrl!=null)  && (tabUrl.contains("OnLineTechnician")) &&  ((utype!=null) && utype.equals("Requester")) )
	 			{
					if((View_Tab!=null)  && (View_Tab.equals("true")))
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

      // PageType is read by swapLayerInOut in the header script to decide whether to reload the
      // home view after a presence change.
      out.write("\n<input type=\"hidden\" id=\"PageType\" value=\"");
      out.print(PAGETYPE);
      out.write("\">\n");

	}

      out.write("\n</tr>\n</table></td>\n\n\n");

	// Presence toggle for technicians only. Both tables are always written: States_On, whose links
	// call SetStateChange('out', ...), and States_Off, whose links call SetStateChange('in', ...).
	// The script after them shows one table and hides the other, based on the stored status.
	if( (session.getAttribute("userType") != null )  && ("Technician".equals((String)session.getAttribute("userType")))  )
	{

	
	// Reads the STATUS column of this user's Presence row, the same row the session block writes.
	Criteria Presence_criteria = new Criteria(new Column("Presence", "USER_ID"), session.getAttribute("userID"), 0);
	Boolean Stat = (Boolean )DBUtilities.getInstance().getResultObject("Presence",Presence_criteria,"STATUS");	
                
    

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

	// A stored TRUE shows States_On; FALSE or no row (Stat null) shows States_Off.
	if(Stat != null && Stat)
	{

      out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");

	}else
	{

      out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");

	}
}

      out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

	// Link name to URL map for the "create new" menu; its size decides whether the Create New
	// button and its drop arrow are written.
	TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request);
	int linkPropsize = newLinkProp.size();
	if( (isFirstLogin == null) || (!(isFirstLogin.equals("true"))))
	{

      out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");

		System.out.println("create request privilege is " + request.isUserInRole("CreateRequests"));
		// The New Request button needs the CreateRequests role, and its template drop arrow also
		// needs a non-empty RTHash; a user with the role but no templates gets the button without
		// the arrow.
		if(request.isUserInRole("CreateRequests"))
		{

      out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
      out.print(bnd.getString("sdp.header.newrequest"));
      out.write("</a></div>\n");

			if(RTHash != null && !RTHash.isEmpty())
			{

      out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
      out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate"));
      out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");

			}
		}
		System.out.println("treemap newLinkProp " + newLinkProp + " " + linkPropsize);
		// With zero links the Create New button is left out, but the hidden CreateNew menu further
		// down is still written, just with no link rows.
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
		// Reminders are shown to technicians, and to other users only when showTask returns
		// "true".
		if(utype.equalsIgnoreCase("Technician") || (ShowTask != null && ShowTask.equals("true")))
		{

      out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
      out.print(bnd.getString("sdp.home.allReminder.reminders"));
      out.write("</a></div>\n");

		}

      // displayClock receives the server time in milliseconds at render time, so the clock in the
      // Timer span starts from the server's time.
      out.write("\n<script>parent.displayClock(");
      out.print(System.currentTimeMillis());
      out.write(");</script>\n</div>\n</td>\n</tr>\n");

	}

      out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");
    	
    	// The template table is fetched again with the same Requester rule as RTHash, so the
    	// CreateNew_Rt menu lists the same templates whose presence decided the drop arrow.
    	Hashtable templateTable =null;
            if (utype.equals("Requester"))
            {
                templateTable = woUtil.templateDefinitionStr();
            }
            else
            {
                templateTable = woUtil.templateDefinition();
            }

// getAsArrayList stores its list in the request attribute named by the third argument, and the
// next line reads it back from there; the two names must match.
ServiceDeskUtil.getInstance().getAsArrayList(templateTable,request,"rtArrayListHeader");
ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");
            // Each CommonListForm becomes one menu row linking to WorkOrder.do with reqTemplate
            // set to its id and showing its name.
            for (int h = 0; h < rtArrayListHeader.size(); h++)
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
      Set linkEntries = newLinkProp.entrySet();
                    Iterator linkIterator = linkEntries.iterator();
	     	   String typeOfUser = (String)request.getSession().getAttribute("userType");
	      	   ServiceDeskUtil.getInstance().showTask();
	
   			int linkCount = 0 ;
                    // One menu row per entry of newLinkProp, in the map's iteration order, showing
                    // the key as text and the value as link target.
                    while(linkIterator.hasNext()){
                    linkCount++;
                    Map.Entry linkEntry =(Map.Entry) linkIterator.next();
		    String linkN = (String)linkEntry.getKey();
	  	    String linkUrl = (String)linkEntry.getValue();
      out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
      out.print( linkUrl);
      out.write("\" class=\"fontBlack\">");
      out.print( linkN);
      out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");
      }

      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");
out.write("\n\t<!-- Header End -->");
      out.write("\n\t</td>\n  </tr>\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\n    <!-- Content Start -->\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"15\">\n        <tr> \n          <td align=\"left\" valign=\"top\">\n          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"/images/wizard_lefttopcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_toptile.gif\"><img src=\"/images/wizard_toptile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"/images/wizard_righttop.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr> \n                <td align=\"left\" background=\"/images/wizard_lefttile.gif\"><img src=\"/images/wizard_lefttile.gif\" width=\"9\" height=\"9\"></td>\n\n                <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      out.write("                    <tr align=\"left\" valign=\"top\"> \n                      <td> \n                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                            \n                          <tr> \n                            <!--Start Left nav-->\n\t\t\t\t\t\t\t");
      out.write('\n');

// The task parameter does two jobs: it marks the matching left navigation link as active, and it
// forms the help card file name at the end of the page.
String task = request.getParameter("task");
int pbSize = 0;
boolean isProductBased = ServiceDeskUtil.getInstance().isProductBased();

// Each entry is {resource key, kind, target}. "Header" rows are section titles with an empty
// target. "Link" rows lead to SetUpWizard.do with forwardTo set to the target. The order of adds
// is the order shown on screen.
ArrayList confDet = new ArrayList();
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesksettings","Header",""});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.category","Link","category"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.status","Link","status"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.level","Link","level"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.mode","Link","mode"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.priority","Link","priority"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.defaultvalues","Link","reqDefconfig"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.requestcustomfields","Link","reqUDF"});
confDet.add( new String[]{"sdp.admin.requestformcustomizer.header","Link","reqFormCustom"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.requestpreview","Link","reqPreview"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.closerequestrule","Link","closerequestfilter"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.mailsettings","Link","email"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.notificationrules","Link","notDefconfig"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.rule","Link","rule"});
confDet.add( new String[]{"sdp.admin.leftpanel.general.reqChargeType","Link","requestChargeType"});
confDet.add( new String[]{"sdp.admin.leftpanel.general.timeEntrycustomefields","Link","timeEntryUDF"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesksettings.group","Link","queues"});
confDet.add( new String[]{"sdp.admin.requesttemplate1","Link","RequestTemplate"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.srequest","Link","scheduleReq"});

// Product-based installs get the two queue mail rows inside the help desk section, placed just
// before the account settings header, which shifts the index of every later row by two.
if(isProductBased)
{
	confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.queueemail","Link","gpemail"});
	confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.queuereply","Link","gpreply"});
}

confDet.add( new String[]{"sdp.admin.leftpanel.accountsettings","Header",""});
confDet.add( new String[]{"sdp.admin.leftpanel.general.industry","Link","industry"});
confDet.add( new String[]{"sdp.admin.leftpanel.assetmgmt.producttype","Link","productType"});
confDet.add( new String[]{"sdp.admin.leftpanel.assetmgmt.product","Link","product"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.productcustomfields","Link","productUDF"});
confDet.add( new String[]{"sdp.admin.leftpanel.users.customercustomfields","Link","customerUDF"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.salescustomfields","Link","salesUDF"});
confDet.add( new String[]{"sdp.admin.leftpanel.general.schedulecsvimport","Link","csvType"});
confDet.add( new String[]{"sdp.admin.leftpanel.general.webportal","Link","webPortal"});

confDet.add( new String[]{"sdp.admin.leftpanel.contractsettings","Header",""});
confDet.add( new String[]{"sdp.admin.leftpanel.general.supportplan","Link","supportPlan"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.contractservices","Link","contractService"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.sla","Link","sla"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.operatinghours","Link","ophours"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.holidays","Link","holidays"});

confDet.add( new String[]{"sdp.admin.leftpanel.userandrelatedsettings","Header",""});
confDet.add( new String[]{"sdp.admin.leftpanel.users.role","Link","role"});
confDet.add( new String[]{"sdp.admin.leftpanel.users.requestercustomfields","Link","requesterUDF"});
confDet.add( new String[]{"sdp.admin.leftpanel.users.technician","Link","technician"});
confDet.add( new String[]{"sdp.admin.leftpanel.users.techniciancustomfields","Link","techUDF"});
confDet.add( new String[]{"sdp.admin.leftpanel.users.accountManager","Link","accountManager"});
confDet.add( new String[]{"sdp.admin.leftpanel.users.activedirectory","Link","activeDirectory"});
confDet.add( new String[]{"sdp.admin.leftpanel.supportcenter.windows","Link","domain"});

confDet.add( new String[]{"sdp.admin.leftpanel.usersurveysettings","Header",""});
confDet.add( new String[]{"sdp.admin.leftpanel.survey.settings","Link","surveyconfig"});
confDet.add( new String[]{"sdp.admin.leftpanel.survey.definesurvey","Link","surveyques"});
confDet.add( new String[]{"sdp.admin.leftpanel.survey.preview","Link","surveyPreview"});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.surveyresults","Link","surveyListView"});


confDet.add( new String[]{"sdp.admin.leftpanel.generalsettings","Header",""});
confDet.add( new String[]{"sdp.admin.leftpanel.helpdesk.organization","Link","orgdetails"});
confDet.add( new String[]{"sdp.admin.leftpanel.general.settings","Link","settings"});

      out.write("\n<td width=\"10%\" align=\"left\" valign=\"top\">\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");

// Walks confDet in order, writing one table row per entry with text from bnd.getString on the
// entry's key.
for(int cnt=0;cnt<confDet.size();cnt++)
{

String[] linkDet = (String[])confDet.get(cnt);
String text = bnd.getString(linkDet[0]);

      out.write("\n<tr align=\"center\"> \n");
 // A row is either a header or a link, never both, so header rows are never compared with task.
 if("Header".equals(linkDet[1])){ 
      out.write("\n<td class=\"DashboardTableColor wizlinkshead\" title=\"");
      out.print(text);
      out.write('"');
      out.write(' ');
      out.write('>');
      out.print(text);
      out.write("</td>\n");
 } 
 if("Link".equals(linkDet[1])){ 
	// The link whose target equals task is written as active text without an anchor, and pbSize
	// records its one-based position. For task "category", the entry at index 1 gives pbSize 2 and
	// a cell id of pbcell2. With no match, pbSize stays 0.
	if((task != null) && (task.equals(linkDet[2]))) {
	pbSize=cnt+1;

      out.write("\n<td class=wizlinksactive title=\"");
      out.print(text);
      out.write("\">");
      out.print(text);
      out.write("</td>\n<td id='pbcell");
      out.print(cnt+1);
      out.write("' width='9px'>&nbsp;</td>\n");
 } else { 

      // Any other link row is an anchor to SetUpWizard.do with forwardTo set to the row's target,
      // for example forwardTo=status.
      out.write("\n<td class=wizlinkson title=\"");
      out.print(text);
      out.write("\"><a href=\"SetUpWizard.do?forwardTo=");
      out.print(linkDet[2]);
      out.write('"');
      out.write(' ');
      out.write('>');
      out.print(text);
      out.write("</a></td>\n");
 } 
} 

      out.write("\n</tr>\n");
 
}

      out.write("\n<tr align=\"center\"> \n<td align=\"right\" title=\"uu\"  ><img src=\"/images/spacer.gif\" width=\"1\" height=\"100\"></td>\n</tr>\n</table>\n</td>\n<td width=\"1\" align=\"left\" valign=\"top\" style=\"border-right: 1px solid #CCCCCC;\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n\n");
 if( session.getAttribute("showWizard") != null && ((String)session.getAttribute("showWizard")).equals("true") ){

      out.write("\n<!--\n<script>\nvar curNum = ");
      out.print(pbSize);
      out.write(";\nvar element = document.getElementById(\"pbcell1\");\nif(element != null) {\n\telement.style.background = \"url(/images/wizard_prog_bg.gif) repeat-y\";\n\tif(curNum>0)\n\t{\n\t\telement.rowSpan = curNum - 1;\n\t}\n}\nvar element = document.getElementById(\"pbcell\" + curNum);\nif(element!=null)\n{\n\telement.style.background = \"url(/images/wizard_prog_pointer.gif) no-repeat center right\";\n}\n</script>-->\n");

}

      out.write("  \n\n\n");
out.write("\n\t\t\t\t\t\t\t<!--End Left nav-->\n\n                            <td align=\"left\" valign=\"top\" class=\"wizbg\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                <tr> \n                                  <td width=\"20\" align=\"left\" valign=\"top\"><img src=\"/images/spacer.gif\" width=\"20\" height=\"1\"></td>\n                                  <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n                              \t\t  <!--Start Header -->\n\t\t\t\t\t\t\t\t\t");
out.write("\n<tr> \n\t<td width=\"100%\" align=\"left\" valign=\"bottom\" class=\"fontBigBold\">\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t<tr> \n\t\t\t\t<td height=\"35\" align=\"left\" valign=\"bottom\" style=\"font:20px 'Arial black', Arial, Helvetica, Verdana; font-style:italic; font-smoothing:always; font-weight:normal; text-decoration:none; color:#1CA303\"><span style=\"color:#224FAD;\">");
      out.print(bnd.getString("sdp.admin.home.wizard.configuration.label"));
      out.write("</span>");
      out.print(bnd.getString("sdp.admin.home.wizard.label"));
      out.write("</td>\n\t\t\t\t<td align=\"right\">\n\t\t\t\t\t<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t\t\t\t\t<form action=\"/SetUpWizard.do\" method=\"POST\">\t\n");

	// Wizard state comes from the session: setUpModule is posted back in a hidden field,
	// showWizard decides between wizard buttons and a plain home link, and wizardName picks the
	// rule for the Next button.
	String setUpModule = (String)session.getAttribute("setUpModule");
	String showWizard = (String)session.getAttribute("showWizard");
	String wizardName = (String)session.getAttribute("wizardName");

      out.write("\n<input type='hidden' name=\"setUpModule\" value=\"");
      out.print(setUpModule);
      out.write("\"/>\n<tr> \n\t");
 // In wizard mode, Previous is disabled when setUpModule is "category" or "home" and enabled
 // otherwise, including when setUpModule is null; the two conditions are exact complements.
 if(showWizard != null && showWizard.equals("true")) { 
	if((setUpModule != null) && ((setUpModule.equals("category")) || setUpModule.equals("home"))) { 

      out.write("\n\t\t\t<td><input type='submit' disabled=\"true\" name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previous"));
      out.write("\"></td>\n\t\t");
 } 
	if((setUpModule == null) || ((!setUpModule.equals("category")) && (!setUpModule.equals("home")))) { 

      out.write("\n\t\t\t<td><input type='submit' name=\"previousButton\" class=\"formStylebutton\" style=\"width:80;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previoustitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.previous"));
      out.write("\"></td>\n\t\t\t");
 } 
	// For the "reqFromCustom" wizard, Next is disabled only on the closerequestfilter step; for
	// any other wizard name, Next is disabled only on surveyListView.
	if(wizardName != null && wizardName.equals("reqFromCustom")){
		if(wizardName != null || wizardName.equals("reqFromCustom")){ 
			if (!setUpModule.equals("closerequestfilter")){
      		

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
		}else{
	 	if (!"surveyListView".equals(setUpModule) ) { 

      out.write("\n\t\t\t\t<td><input type='submit' name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.next"));
      out.write("\"></td>\n\t\t\t");
 } else { 

      out.write("\n\t\t\t\t<td><input type='submit' disabled=\"true\" name=\"nextButton\" class=\"formStylebutton\" style=\"width:60;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.nexttitle"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.next"));
      out.write("\"></td>\n\t\t\t\t");
 } 
		}

      // The finish button is written in every wizard-mode case and is named exitButton, so the
      // form posts it under that name.
      out.write("\n\t\t<td width=\"80\" align=\"right\"><input type=submit name=\"exitButton\" class=\"formStylebutton\" style=\"width:50;height:20\" title=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.finish"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.admin.home.wizard.finish"));
      out.write("\"></td>\n\t\t");
 } 
	// Outside wizard mode, the button bar is replaced by a single link back to AdminHome.do.
	if(showWizard == null || (!showWizard.equals("true"))) { 

      out.write("\n\t\t<td width=\"80\" align=\"right\"> \n\t\t\t<a href=\"AdminHome.do\" class=\"FontBlack\">");
      out.print(bnd.getString("sdp.admin.header.home"));
      out.write("</a>\n\t\t</td>\n\t\t");
 } 

      out.write("\n</tr>\n\t\t\t\t\t\t</form>\n\t\t\t\t\t</table>\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n<tr> \n\t<td class=\"botborder\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n</tr>\n");
out.write("\n\t\t\t\t\t\t\t\t\t  <!--End Header -->\n\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\">&nbsp;</td>\n                                      </tr>\n                                      <tr>\n                                            <td nowrap class=\"fontbigBold\">  \n                                                ");
      // Page heading from bnd, followed by one space.
      out.print( bnd.getString("sdp.admin.requestcloserule.heading")+ " ");
      out.write(" \n                                            </td>\n                                      </tr>\n                                      \n                                      <tr> \n                                        <td nowrap class=\"fontBlack\">&nbsp;<br>\n                                        ");
      out.write("\n                                        </td>\n                                      </tr>\n                                      <tr> \n                                        <td align=\"left\" valign=\"top\">\n                                        \n                             <!-- operation messsage -->\n                               <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n                                <!--\tShow Operation Status Message Start\t-->\n                                ");

                                            // When the ADDOPERATION request attribute is set,
                                            // session-scoped messages stay in the session after
                                            // being shown; when it is absent, each session message
                                            // is removed right after it is written, so it appears
                                            // only once.
                                            String addOperation = (String) request.getAttribute("ADDOPERATION");
                                            
      out.write("\n<!-- For success message - start -->\n");
      out.write('\n');
    // logic:present over the session attribute operation_success. When the attribute is absent,
    // doStartTag returns SKIP_BODY and nothing is written. When present, the body runs once, and
    // doAfterBody would have to return EVAL_BODY_AGAIN to repeat it.
    PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_0.setParent(null);
    _jspx_th_logic_present_0.setScope("session");
    _jspx_th_logic_present_0.setName("operation_success");
    int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
    if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
        // The message text is printed as stored, with no escaping on this side.
        out.print(request.getSession().getAttribute("operation_success"));
        out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message_session');\" class=\"fontBlack\" title='");
        out.print(bnd.getString("sdp.home.hide"));
        out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

                                                if (addOperation == null) {
                                                    System.out.println("in opearional status session. removing operation_success");
                                                    request.getSession().removeAttribute("operation_success");
                                                }
                                         
        out.write('\n');
        int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // A SKIP_PAGE result from doEndTag ends the page here; the handler is then not returned to the
    // pool, and the finally block still releases the page context.
    if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
      return;
    // Returns the handler to its pool; the next logic:present block takes it again with get and
    // sets all its attributes afresh.
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_0);
    out.write('\n');
    out.write('\n');
    // Same check for operation_success in request scope; request attributes end with the request,
    // so this block never removes anything.
    PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_1.setParent(null);
    _jspx_th_logic_present_1.setScope("request");
    _jspx_th_logic_present_1.setName("operation_success");
    int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
    if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n\t\t");
 // When REFRESH_ENABLED is also set, the success box is preceded by a script that sends the
 // browser to WOListView.do.
 if (request.getAttribute("REFRESH_ENABLED") != null) {
        out.write("\n\t\t\t<script> window.location.href=\"/WOListView.do\"; </script>\n\t\t");
}
        out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
        out.print(request.getAttribute("operation_success"));
        out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message');\" class=\"fontBlack\" title='");
        out.print(bnd.getString("sdp.home.hide"));
        out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
        int evalDoAfterBody = _jspx_th_logic_present_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_1);
    out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
    out.write('\n');
    // Failure messages follow the same pattern, session scope then request scope, with the
    // invalid-operation icon.
    PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_2.setParent(null);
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
 // Cleared under the same ADDOPERATION rule as the success message.
 if (addOperation == null) {
                                                    request.getSession().removeAttribute("operation_failed");
                                                }
                                       
        out.write('\n');
        int evalDoAfterBody = _jspx_th_logic_present_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_2.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_2);
    out.write('\n');
    out.write('\n');
    PresentTag _jspx_th_logic_present_3 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_3.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_3.setParent(null);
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
        int evalDoAfterBody = _jspx_th_logic_present_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_3.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_3);
    out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
    out.write('\n');
    // Info messages follow the same session-then-request pattern with the info icon.
    PresentTag _jspx_th_logic_present_4 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_4.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_4.setParent(null);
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
        int evalDoAfterBody = _jspx_th_logic_present_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_4.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_4);
    out.write('\n');
    out.write('\n');
    PresentTag _jspx_th_logic_present_5 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_5.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_5.setParent(null);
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
        int evalDoAfterBody = _jspx_th_logic_present_5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_5.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_5);
    out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
    out.write('\n');
    // Warning messages follow the same session-then-request pattern with the warning icon; the
    // warning block is the last of the four kinds.
    PresentTag _jspx_th_logic_present_6 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_6.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_6.setParent(null);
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
        int evalDoAfterBody = _jspx_th_logic_present_6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_6.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_6);
    out.write('\n');
    out.write('\n');
    PresentTag _jspx_th_logic_present_7 = (PresentTag) _jspx_tagPool_logic_present_name_scope.get(PresentTag.class);
    _jspx_th_logic_present_7.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_7.setParent(null);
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
        int evalDoAfterBody = _jspx_th_logic_present_7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_7.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name_scope.reuse(_jspx_th_logic_present_7);
    out.write("\n<!-- For warning message - end -->\n\n\n");
      out.write("\n                                <!--\tShow Operation Status Message End\t-->                                \n                                 </table>\n                                \n                                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\" colspan=\"3\">\n                                      <tr> ");
      out.write("\n                                            <td align=\"left\" valign=\"middle\" nowrap background=\"/images/filterbg.gif\"> \n                                              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n                                                <tr> \n                                                  <td width=\"86%\" nowrap class=\"fontBigBold\" style=\"color:#000000\"> \n                                                        ");
      out.write("\n                                                        ");
      out.print( bnd.getString("sdp.admin.requestcloserule.text") );
      out.write("\n                                                  </td>\n                                                  <td width=\"200\" align=\"right\" nowrap class=\"fontBlackBold\">&nbsp;</td>\n                                                </tr>\n                                              </table>\n                                           </td>\n                                      </tr>\n                                    </table>\n                                      \n                                      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n                                      <tr>\n                                      <td width=\"100%\" align=\"left\" valign=\"top\" class=\"whitebgBorder\">\n                                \n                                        ");
    // Struts html:form for the closerequestfilter action; the nested tags inside resolve their
    // properties against the form bean this tag makes available.
    FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_action.get(FormTag.class);
    _jspx_th_html_form_0.setPageContext(_jspx_page_context);
    _jspx_th_html_form_0.setParent(null);
    _jspx_th_html_form_0.setAction("closerequestfilter");
    int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
    if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n                                        <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" class=\"imgalign \">");
        out.write("\n                                            ");
        out.write("\n                                            ");
 // nos counts the fields written and rowNo counts table rows; together they lay the fields out two
 // per row.
 int nos = 0;
                    int rowNo = 1;
                    
        out.write("\n                                              <tr width=\"30%\" align=\"left\" valign=\"middle\" class=\"rowOdd \" > ");
        out.write("\n                                                    ");
        // nested:property sets closeFilter as the nesting level, so "filters" and the per-field
        // properties below resolve relative to the bean's closeFilter.
        NestedPropertyTag _jspx_th_nested_property_0 = (NestedPropertyTag) _jspx_tagPool_nested_property_property.get(NestedPropertyTag.class);
        _jspx_th_nested_property_0.setPageContext(_jspx_page_context);
        _jspx_th_nested_property_0.setParent(_jspx_th_html_form_0);
        _jspx_th_nested_property_0.setProperty("closeFilter");
        int _jspx_eval_nested_property_0 = _jspx_th_nested_property_0.doStartTag();
        if (_jspx_eval_nested_property_0 != Tag.SKIP_BODY) {
          // When the tag asks for buffered body content, out is swapped for a BodyContent; the
          // matching popBody after the loop must run to restore the writer the rest of the page
          // writes to.
          if (_jspx_eval_nested_property_0 != Tag.EVAL_BODY_INCLUDE) {
            out = _jspx_page_context.pushBody();
            _jspx_th_nested_property_0.setBodyContent((BodyContent) out);
            _jspx_th_nested_property_0.doInitBody();
          }
          do {
            out.write("\n                                                        ");
            // Iterates closeFilter.filters, writing one cell per element; the indX page attribute
            // holds the current index.
            NestedIterateTag _jspx_th_nested_iterate_0 = (NestedIterateTag) _jspx_tagPool_nested_iterate_property_indexId.get(NestedIterateTag.class);
            _jspx_th_nested_iterate_0.setPageContext(_jspx_page_context);
            _jspx_th_nested_iterate_0.setParent(_jspx_th_nested_property_0);
            _jspx_th_nested_iterate_0.setProperty("filters");
            _jspx_th_nested_iterate_0.setIndexId("indX");
            int _jspx_eval_nested_iterate_0 = _jspx_th_nested_iterate_0.doStartTag();
            if (_jspx_eval_nested_iterate_0 != Tag.SKIP_BODY) {
              Integer indX = null;
              if (_jspx_eval_nested_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_nested_iterate_0.setBodyContent((BodyContent) out);
                _jspx_th_nested_iterate_0.doInitBody();
              }
              // indX is read again after each doAfterBody, since the iterate tag updates the
              // attribute for the next element.
              indX = (Integer) _jspx_page_context.findAttribute("indX");
              do {
                out.write("\n                                                            <td class=\"fontBlackBold\" height=\"30px\" valign=\"top\" width=\"50%\" nowrap>\n                                                                ");
                out.write("\n                                                                ");
                // nested:define stores the current element's fieldName under "fieldID", and the
                // next define stores its mandatory value under "fieldValue"; findAttribute then
                // copies both into local variables.
                NestedDefineTag _jspx_th_nested_define_0 = (NestedDefineTag) _jspx_tagPool_nested_define_property_id_nobody.get(NestedDefineTag.class);
                _jspx_th_nested_define_0.setPageContext(_jspx_page_context);
                _jspx_th_nested_define_0.setParent(_jspx_th_nested_iterate_0);
                _jspx_th_nested_define_0.setProperty("fieldName");
                _jspx_th_nested_define_0.setId("fieldID");
                _jspx_th_nested_define_0.doStartTag();
                if (_jspx_th_nested_define_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_nested_define_property_id_nobody.reuse(_jspx_th_nested_define_0);
                Object fieldID = null;
                fieldID = _jspx_page_context.findAttribute("fieldID");
                out.write("\n                                                                ");
                NestedDefineTag _jspx_th_nested_define_1 = (NestedDefineTag) _jspx_tagPool_nested_define_property_id_nobody.get(NestedDefineTag.class);
                _jspx_th_nested_define_1.setPageContext(_jspx_page_context);
                _jspx_th_nested_define_1.setParent(_jspx_th_nested_iterate_0);
                _jspx_th_nested_define_1.setProperty("mandatory");
                _jspx_th_nested_define_1.setId("fieldValue");
                _jspx_th_nested_define_1.doStartTag();
                if (_jspx_th_nested_define_1.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_nested_define_property_id_nobody.reuse(_jspx_th_nested_define_1);
                Object fieldValue = null;
                fieldValue = _jspx_page_context.findAttribute("fieldValue");
                out.write("\n                                                                ");
                out.write("\n                                                                ");
 // DOM ids are derived from the field name: fieldName "category" gives fieldStyleID "idcategory"
 // and imgID "idcategory_IMG". The key is the label resource for that field from displayMap.
 String fieldStyleID = "id"+fieldID.toString();
                                                                String imgID = fieldStyleID.toString()+"_IMG";
                                                                String key = (String)displayMap.get(fieldID);
                                                                System.out.println("key -> "+key+" fieldStyleID:"+fieldStyleID+" fieldID:"+fieldID+" fieldValue:"+fieldValue);
                                                            
 // The three linked fields pass two id lists to changeNotificationSelection: category passes []
 // and ['idsubcategory','iditem'], subcategory passes ['idcategory'] and ['iditem'], and item
 // passes ['idcategory','idsubcategory'] and []. Those ids only match when the fields are named
 // exactly category, subcategory and item.
 if(fieldID.toString().equals("category")){
                out.write("\n                                                                    <img style=\"cursor: pointer;\" id=\"");
                out.print(imgID);
                out.write("\" src=\"/images/checked_no.gif\" onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("', [], ['idsubcategory', 'iditem'])\">\n                                                                    <label onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("', [], ['idsubcategory', 'iditem'])\">\n                                                                        ");
                out.print(bnd.getString(key));
                out.write(' ');
                out.write("\n                                                                    </label>\n                                                              ");
 }else if(fieldID.toString().equals("subcategory")){ 
                out.write("\n                                                                    <img style=\"cursor: pointer;\" id=\"");
                out.print(imgID);
                out.write("\" src=\"/images/checked_no.gif\" onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("', ['idcategory'], ['iditem'])\">\n                                                                    <label onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("', ['idcategory'], ['iditem'])\">\n                                                                        ");
                out.print(bnd.getString(key));
                out.write(' ');
                out.write("\n                                                                    </label>\n                                                              ");
 }else if(fieldID.toString().equals("item")){ 
                out.write("\n                                                                    <img style=\"cursor: pointer;\" id=\"");
                out.print(imgID);
                out.write("\" src=\"/images/checked_no.gif\" onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("', ['idcategory', 'idsubcategory'], [])\">\n                                                                    <label onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("', ['idcategory', 'idsubcategory'], [])\">\n                                                                        ");
                out.print(bnd.getString(key));
                out.write(' ');
                out.write("\n                                                                    </label>\n                                                              ");
 }else{ 
                out.write("\n                                                                    <img style=\"cursor: pointer;\" id=\"");
                out.print(imgID);
                out.write("\" src=\"/images/checked_no.gif\" onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("')\">\n                                                                    <label onclick=\"changeNotificationSelection('");
                out.print(fieldStyleID);
                out.write("')\">\n                                                                        ");

                                                                            // With no displayMap entry, the label is the raw
                                                                            // fieldName written by the nested:write helper; a
                                                                            // true result from the helper means SKIP_PAGE and
                                                                            // ends the page here.
                                                                            if(key == null){
                                                                           
                out.write("\n                                                                            ");
                if (writeFieldName(_jspx_th_nested_iterate_0, _jspx_page_context))
                  return;
                out.write("\n                                                                      ");
 }else{ 
                out.write("\n                                                                            ");
                out.print(bnd.getString(key));
                out.write("\n                                                                      ");
}
                out.write("\n                                                                    </label>\n                                                              ");
}
                out.write("\n                                                              \n                                                                ");
                // Checkbox bound to the element's mandatory property with value "true". It is
                // hidden with display:none and carries fieldStyleID as its DOM id, so the
                // clickable image and label above stand in for it.
                NestedCheckboxTag _jspx_th_nested_checkbox_0 = (NestedCheckboxTag) _jspx_tagPool_nested_checkbox_value_styleId_style_property_nobody.get(NestedCheckboxTag.class);
                _jspx_th_nested_checkbox_0.setPageContext(_jspx_page_context);
                _jspx_th_nested_checkbox_0.setParent(_jspx_th_nested_iterate_0);
                _jspx_th_nested_checkbox_0.setProperty("mandatory");
                _jspx_th_nested_checkbox_0.setValue("true");
                _jspx_th_nested_checkbox_0.setStyle("display: none;");
                _jspx_th_nested_checkbox_0.setStyleId(fieldStyleID);
                _jspx_th_nested_checkbox_0.doStartTag();
                if (_jspx_th_nested_checkbox_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_nested_checkbox_value_styleId_style_property_nobody.reuse(_jspx_th_nested_checkbox_0);
                out.write("\n                                                                ");
                // Writes a hidden "mandatory" input with value "false" after the checkbox.
                // Browsers do not submit unchecked checkboxes, so the hidden field still sends a
                // value for that property; as with the helper above, true means the page must
                // stop.
                if (hiddenMandatory(_jspx_th_nested_iterate_0, _jspx_page_context))
                  return;
                out.write("\n                                                                \n                                                              ");
 // When the bean's mandatory value is "true" in any case, a script marks the hidden checkbox as
 // checked and swaps the image to checked_yes.gif, so the page opens showing the saved state.
 if( fieldValue.toString().equalsIgnoreCase("true") ){ 
                out.write("\n                                                                    <script>\n                                                                        document.getElementById(\"");
                out.print(fieldStyleID);
                out.write("\").checked = true;\n                                                                        document.getElementById(\"");
                out.print(imgID);
                out.write("\").src=\"/images/checked_yes.gif\"\n                                                                    </script>\n                                                              ");
}
                out.write(" \n                                                        </td>\n                                                        ");
 // After every second field the row is closed and a new one opened with an alternating class. With
 // five fields: after field 2, rowNo is 2 and a rowEven row opens; after field 4, rowNo is 3 and a
 // rowOdd row opens; field 5 sits alone in that row.
 nos++; 
                        if(nos%2 == 0){
                            rowNo++;
                        
                out.write("\n                                                            </tr>\n                                                            ");

                                                            if(rowNo%2 == 0)
                                                            {
                                                          
                out.write("\n                                                                <tr class=\"rowEven\">\n                                                          ");
}
                                                          else{
                                                          
                out.write("\n                                                                <tr class=\"rowOdd\">\n                                                          ");
}
 }
                out.write(" \n                                                        \n                                                    ");
                // The body repeats while doAfterBody returns EVAL_BODY_AGAIN, once per remaining
                // element of filters.
                int evalDoAfterBody2 = _jspx_th_nested_iterate_0.doAfterBody();
                indX = (Integer) _jspx_page_context.findAttribute("indX");
                if (evalDoAfterBody2 != BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
              // Restores the page writer that pushBody replaced for the iterate tag; the outer
              // property tag restores its own after its loop.
              if (_jspx_eval_nested_iterate_0 != Tag.EVAL_BODY_INCLUDE)
                out = _jspx_page_context.popBody();
            }
            if (_jspx_th_nested_iterate_0.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_nested_iterate_property_indexId.reuse(_jspx_th_nested_iterate_0);
            out.write("\n                                                ");
            int evalDoAfterBody1 = _jspx_th_nested_property_0.doAfterBody();
            if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
          if (_jspx_eval_nested_property_0 != Tag.EVAL_BODY_INCLUDE)
            out = _jspx_page_context.popBody();
        }
        // Returning on SKIP_PAGE leaves the property handler out of its pool; the normal path
        // hands it back just below.
        if (_jspx_th_nested_property_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_nested_property_property.reuse(_jspx_th_nested_property_0);
        out.write("\n                                            ");
 // An odd field count leaves one cell in the last row, so an empty cell evens it out. With zero
 // fields, nos is 0, no cell is added, and the opening rowOdd row closes empty.
 if(nos%2 != 0) { 
                out.write("\n                                                <td></td>\n                                            ");
 } 
                out.write("\n                                            </tr>\n                                        <tr><td height=\"30px\">&nbsp;</td></tr>\n\t\t\t\t\t\t\t\t\t\t\t  <tr class=\"rowEven\" >\n\t\t\t\t\t\t\t\t\t\t\t    <td width=\"100%\" height=\"30px\" style=\"padding: 2px 15px\" colspan=\"2\">\t\t\t\t\t\t\t\t\t\t\t  \n\t\t\t\t\t\t\t\t\t\t\t        ");
        // Save button posted under the name saveButton; its value and title both come from the
        // same resource string.
        SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property.get(SubmitTag.class);
        _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
        _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
        _jspx_th_html_submit_0.setProperty("saveButton");
        _jspx_th_html_submit_0.setTitleKey(bnd.getString("sdp.admin.request.formcustom.save"));
        _jspx_th_html_submit_0.setStyle("width: auto;");
        _jspx_th_html_submit_0.setValue(bnd.getString("sdp.admin.request.formcustom.save"));
        _jspx_th_html_submit_0.setStyleClass("formStylebuttonAct");
        int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
        if (_jspx_eval_html_submit_0 != Tag.SKIP_BODY) {
          if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
            out = _jspx_page_context.pushBody();
            _jspx_th_html_submit_0.setBodyContent((BodyContent) out);
            _jspx_th_html_submit_0.doInitBody();
          }
          do {
            out.write("\n                                                    ");
            int evalDoAfterBody1 = _jspx_th_html_submit_0.doAfterBody();
            if (evalDoAfterBody1 != BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
          if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE)
            out = _jspx_page_context.popBody();
        }
        if (_jspx_th_html_submit_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property.reuse(_jspx_th_html_submit_0);
        out.write("\n                                                </td> \n\t\t\t\t\t\t\t\t\t\t\t  </tr>\n\t\t\t\t\t\t\t\t\t\t  </table>\n                                          ");
        // The form body runs once unless doAfterBody asks to repeat it.
        int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
      out.write("\n                                        </td>\n                                        \n\t\t\t\t\t\t\t\t\t\t  </tr>\n                                          \n\t\t\t\t\t\t\t\t\t\t</table>\n\t\t\t\t\t\t\t\t\t\t</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n                                      <tr> \n                                        <td>&nbsp;</td>\n                                      </tr>\n\t\t\t\t\t\t\t\t\t     ");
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

// Help card lookup. The base name is "admin_helpcard_" plus task, and a locale string that starts
// with one of the listed language codes adds that suffix. For task "closerequestfilter" and locale
// fr_FR, the name is admin_helpcard_closerequestfilter_fr.html; for en_US or a null locale, it is
// admin_helpcard_closerequestfilter.html.
Locale locale = ResourcesUtil.getInstance().getLocale(request);
String localeStr = null;
if (locale != null)
{
 localeStr = locale.toString();
}

String fileName = "admin_helpcard_"+task;
String baseFile = fileName+".html";

// The tests are prefix checks on the whole locale string, so "pt_BR" and "pt_PT" both map to the
// _pt file; the first matching branch wins.
if(localeStr != null && (localeStr.startsWith("zh")))
{
	fileName=fileName + "_zh.html";	
}
else if(localeStr != null && (localeStr.startsWith("ja")))
{
	fileName=fileName + "_ja.html";
}
else if(localeStr != null && (localeStr.startsWith("fr")))
{
	fileName=fileName + "_fr.html";
}
else if(localeStr != null && (localeStr.startsWith("es")))
{
	fileName=fileName + "_es.html";
}
else if(localeStr != null && (localeStr.startsWith("pt")))
{
	fileName=fileName + "_pt.html";
}
else if(localeStr != null && (localeStr.startsWith("iw")))
{
	fileName=fileName + "_iw.html";
}
else if(localeStr != null && (localeStr.startsWith("ru")))
{
	fileName=fileName + "_ru.html";
}
else if(localeStr != null && (localeStr.startsWith("da")))
{
	fileName=fileName + "_da.html";
}
else if(localeStr != null && (localeStr.startsWith("it")))
{
	fileName=fileName + "_it.html";
}
else if(localeStr != null && (localeStr.startsWith("sr")))
{
	fileName=fileName + "_sr.html";
}
else if(localeStr != null && (localeStr.startsWith("vi")))
{
	fileName=fileName + "_vi.html";
}
else if(localeStr != null && (localeStr.startsWith("no")))
{
	fileName=fileName + "_no.html";
}
else if(localeStr != null && (localeStr.startsWith("pl")))
{
	fileName=fileName + "_pl.html";
}
else	
{
	fileName=fileName+".html";
}

// Directory of the html files: the jboss.home.dir system property followed by fixed directory
// names, ending in the html directory and a trailing separator, so a bare file name can be
// appended.
String filePath = System.getProperty("jboss.home.dir") + File.separator +
		"applications" + File.separator + "extracted" + File.separator +
		"AdventNetSupportCenter.eear" + File.separator + "AdventNetServiceDeskWC.ear" +
		File.separator + "AdventNetServiceDesk.war" + File.separator + "html" +
		File.separator;
// task comes from the request; it must not lead outside the html directory
boolean safeTask = task == null || (task.indexOf("..") < 0 && task.indexOf('/') < 0 && task.indexOf('\\') < 0);
FileInputStream  fis = null;
BufferedReader reader = null;
StringBuffer fileContent = new StringBuffer();
// When the localized file does not exist, the file name without a language suffix is tried
// instead; for a locale with no suffix, both names are the same.
File file = new File(filePath+fileName);
if(!file.exists()){
file = new File(filePath+baseFile);
}
// The file is read only when safeTask holds and a file exists; otherwise fileContent stays empty
// and the help card body is blank.
if(safeTask && file!=null && file.exists() ){
// The file is read as UTF-8, the charset the page is sent in.
fis = new FileInputStream(file);
reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
String eachLine = null;
// readLine strips line terminators, so "\n" is added back to keep each line of the file on its own
// line in the output.
while((eachLine = reader.readLine())!=null){
if(fileContent==null){
fileContent = new StringBuffer();
}
fileContent.append(eachLine+"\n");
}
// The reader is closed after the last line, which also closes the underlying FileInputStream.
reader.close();
}

      out.write('\n');
      out.write('\t');
      // The file's HTML is written into the help card as it is, not escaped, so its markup renders
      // as part of the page.
      out.print( fileContent.toString());
      out.write("\n<style>\n.MsoNormal {\n        font:10px verdana,arial;\n}\n</style>\n\t\t\t\t\t\t                                              </td>\n                                              <td background=\"/images/helpcardrighttile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                            </tr>\n                                            <tr valign=\"bottom\"> \n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardlbcorner.gif\" width=\"26\" height=\"14\"></td>\n                                              <td background=\"/images/helpcardbottile.gif\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"1\"></td>\n                                              <td align=\"right\" background=\"/images/helpcardbottile.gif\"><img src=\"/images/helpcardrbcorner.gif\" width=\"15\" height=\"14\"></td>\n                                            </tr>\n                                          </table></div></td>\n                                      </tr>\n");
      out.write(" \n                                    </table></td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\n                  </table></td>\n                <td align=\"right\" background=\"/images/wizard_righttile.gif\"><img src=\"/images/wizard_righttile.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr>\n                <td align=\"left\" valign=\"bottom\"><img src=\"/images/wizard_leftbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"/images/wizard_bottomtile.gif\"><img src=\"/images/wizard_bottomtile.gif\" width=\"9\" height=\"9\"></td>\n                <td align=\"right\" valign=\"bottom\"><img src=\"/images/wizard_rightbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n            </table>\n\n            <br>\n          </td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n\n<!-- Content End -->\n\n\t</td>\n  </tr>\n\n  <!--\tFooter Start\t-->\n ");
      out.write("\n  <!--\tFooter End\t-->  \n\n</table>\n");
out.write('\n');
out.write("\n</body>\n\n\n\n");
}
 catch( Throwable t) {
// SkipPageException ends the page silently. Any other throwable clears whatever is still buffered,
// when the writer has a buffer, and goes to the page context's exception handling. out is reset to
// the page writer first, because a pushed BodyContent may still be current.
if (!(t instanceof SkipPageException)){
out = _jspx_out;
if (out != null && out.getBufferSize() != 0)
out.clearBuffer();
if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
}
} finally {
// Runs for a normal end, an early return and an exception alike, handing the page context back to
// the factory.
if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
}

}

/**
 * Writes the current filter element's fieldName through nested:write, with the iterate tag as
 * parent so the property resolves against that element. It returns true when doEndTag asks to skip
 * the rest of the page, and the caller then returns at once; the handler goes back to its pool
 * only on the false path.
 */
private boolean writeFieldName(JspTag _jspx_th_nested_iterate_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    NestedWriteTag _jspx_th_nested_write_0 = (NestedWriteTag) _jspx_tagPool_nested_write_property_nobody.get(NestedWriteTag.class);
    _jspx_th_nested_write_0.setPageContext(_jspx_page_context);
    _jspx_th_nested_write_0.setParent((Tag) _jspx_th_nested_iterate_0);
    _jspx_th_nested_write_0.setProperty("fieldName");
    int _jspx_eval_nested_write_0 = _jspx_th_nested_write_0.doStartTag();
    if (_jspx_th_nested_write_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_nested_write_property_nobody.reuse(_jspx_th_nested_write_0);
    return false;
  }

/**
 * Writes a hidden input for the current element's mandatory property with the fixed value "false",
 * parented to the iterate tag like the checkbox beside it. A true result means doEndTag returned
 * SKIP_PAGE and the caller must stop rendering.
 */
private boolean hiddenMandatory(JspTag _jspx_th_nested_iterate_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();

    NestedHiddenTag _jspx_th_nested_hidden_0 = (NestedHiddenTag) _jspx_tagPool_nested_hidden_value_property_nobody.get(NestedHiddenTag.class);
    _jspx_th_nested_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_nested_hidden_0.setParent((Tag) _jspx_th_nested_iterate_0);
    _jspx_th_nested_hidden_0.setProperty("mandatory");
    _jspx_th_nested_hidden_0.setValue("false");
    int _jspx_eval_nested_hidden_0 = _jspx_th_nested_hidden_0.doStartTag();
    if (_jspx_th_nested_hidden_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_nested_hidden_value_property_nobody.reuse(_jspx_th_nested_hidden_0);
    return false;
  }
}
