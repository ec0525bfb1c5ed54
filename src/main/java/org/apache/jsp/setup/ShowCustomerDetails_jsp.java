/*
 * Renders a customer-details page for the logged-in user. A shared header comes first: stylesheets
 * and scripts, a one-time session bootstrap from the login credential, header links, the tab bar,
 * the presence switch and the "create new" menus. Then come session- and request-scoped status
 * banners, a Struts form posting to /CustomerDef with fixed fields, a department select and
 * user-defined fields, and a footer of tab links. _jspInit builds the tag handler pools;
 * _jspService and the private helpers take handlers from them and hand them back with reuse, and
 * _jspDestroy releases them. Each helper returns true when a tag asks to skip the rest of the
 * page, and _jspService then returns at once.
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
import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotPresentTag;
import org.apache.struts.taglib.logic.PresentTag;
import org.apache.struts.util.ResponseUtils;

public final class ShowCustomerDetails_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Paths of the fragments whose content is inlined into this page, handed to the container
   * through getDependants so it can tell when any of them changes and the page is stale.
   */
  private static Vector _jspx_dependants;

  static {
    // The initial capacity of five matches the five fragment paths added right after, so the
    // vector never needs to grow.
    _jspx_dependants = new Vector(5);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/setup/../jsp/Header.jspf");
    _jspx_dependants.add("/setup/../jsp/../jsp/UserCredentials.jspf");
    _jspx_dependants.add("/setup/../admin/OperationStatus.jspf");
    _jspx_dependants.add("/setup/../jsp/Footer.jspf");
  }

  /**
   * Each pool caches handlers for one tag with one fixed set of attributes, which is why the same
   * tag type appears in several pools. A handler taken with get is returned with reuse only after
   * its doEndTag finished without asking to skip the page.
   */
  private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private TagHandlerPool _jspx_tagPool_logic_notPresent_scope_name;
  private TagHandlerPool _jspx_tagPool_html_form_action;
  private TagHandlerPool _jspx_tagPool_html_text_styleClass_style_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_select_styleClass_style_property;
  private TagHandlerPool _jspx_tagPool_html_option_value;
  private TagHandlerPool _jspx_tagPool_logic_present_name;
  private TagHandlerPool _jspx_tagPool_logic_iterate_name_id;
  private TagHandlerPool _jspx_tagPool_bean_define_property_name_id_nobody;
  private TagHandlerPool _jspx_tagPool_bean_write_property_name_nobody;
  private TagHandlerPool _jspx_tagPool_html_text_title_styleClass_style_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_text_title_styleClass_style_property_maxlength_nobody;
  private TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_submit_value_title_styleId_styleClass_style_property_onclick_nobody;
  private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

  /**
   * Returns the shared static vector itself, so callers see the same list for every instance and
   * every request.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request; every pool is created from this servlet's config, and
   * _jspService assumes all sixteen exist before it draws handlers from them.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_notPresent_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleClass_style_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_styleClass_style_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_option_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_iterate_name_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_define_property_name_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_write_property_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_title_styleClass_style_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_title_styleClass_style_property_maxlength_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_value_title_styleId_styleClass_style_property_onclick_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Runs when the page is taken out of service; after these release calls no handler obtained from
   * these pools may be used again.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_logic_notPresent_scope_name.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_text_styleClass_style_property_nobody.release();
    _jspx_tagPool_html_select_styleClass_style_property.release();
    _jspx_tagPool_html_option_value.release();
    _jspx_tagPool_logic_present_name.release();
    _jspx_tagPool_logic_iterate_name_id.release();
    _jspx_tagPool_bean_define_property_name_id_nobody.release();
    _jspx_tagPool_bean_write_property_name_nobody.release();
    _jspx_tagPool_html_text_title_styleClass_style_property_nobody.release();
    _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody.release();
    _jspx_tagPool_html_text_title_styleClass_style_property_maxlength_nobody.release();
    _jspx_tagPool_html_hidden_value_property_nobody.release();
    _jspx_tagPool_html_submit_value_title_styleId_styleClass_style_property_onclick_nobody.release();
    _jspx_tagPool_bean_message_key_nobody.release();
  }

  /**
   * Writes the whole page in document order. It may return early with only part of the page
   * written: when tabName is missing, when the authorization check fails, or when any tag's
   * doEndTag returns SKIP_PAGE. In all of these cases the finally block still releases the page
   * context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals are null before the try so that the catch and finally blocks can test them
    // safely if setup fails partway.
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
      // The content type and charset must be set before the page context creates its writer; only
      // then does the UTF-8 encoding apply to everything written below.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments ask for no error page URL, a session (so session is never null below), an
      // 8192-character buffer and autoflush. The buffer matters to the catch block, which can only
      // discard output that has not been flushed yet.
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
      // Localized labels for the body of the page (status texts, menu captions, hide tooltips) are
      // looked up in this bundle, which is built from the request so it follows the user's locale.
      SDResourceBundle bnd = new SDResourceBundle(request);
      out.write('\n');
      // The build number is appended as a query string to stylesheet and script URLs. Each build
      // therefore yields distinct URLs, and browsers fetch fresh files instead of reusing cached
      // ones.
      String buildNum = SDDataManager.getInstance().getBuildNumber();
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

      // A locale whose language is "zh" switches to the Chinese stylesheet; a null locale or any
      // other language keeps style.css. Example: a zh_CN locale trims to "zh", matches ignoring
      // case, and yields /style/style_zh.css?<build>.
      Locale loc = ResourcesUtil.getInstance().getLocale(request);
      String cssLink = "/style/style.css";
      if((loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh"))) {
        cssLink = "/style/style_zh.css";
      }
      // This request attribute is tested later in the header section. Because it is set here
      // first, the header does not add a second default stylesheet link.
      request.setAttribute( "CSS_SET", "true" );

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum );
      out.write("\"/>\n");

      //############ To include javascript for help tip and menu. ############

      SDAuthorizationUtil.getInstance();
      // A session that already holds a userType gets the full script bundle, initialized with the
      // context path, build number and locale string. Otherwise only common.js and validation.js
      // are included. On a first visit userType is not yet set here, because the bootstrap below
      // fills it later in the same request.
      if(request.getSession().getAttribute("userType") != null) {

        out.write("\n<script type=\"text/javascript\" src=\"");
        out.print(request.getContextPath() );
        out.write("/scripts/IncludeSDPScripts.js?");
        out.print(buildNum );
        out.write("\"></script>\n<script>includeSDPScripts('");
        out.print(request.getContextPath() );
        out.write("', true, '");
        out.print(buildNum );
        out.write("','");
        out.print(loc.toString());
        out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

      } else {

        out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
        out.print(request.getContextPath() );
        out.write("/scripts/common.js?");
        out.print(buildNum );
        out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
        out.print(request.getContextPath() );
        out.write("/scripts/validation.js?");
        out.print(buildNum );
        out.write("\"></script>");

      }
      String sdUserType = (String)session.getAttribute( "userType" );

      out.write('\n');
      out.write('\n');
      out.write("\n<html>\n<head>\n<title>");
      out.print(SDDataManager.getInstance().getProductName());
      // The window title is the product name from SDDataManager; the body's onLoad calls loadme,
      // which the included ValidateUserDetails.js script is expected to supply.
      out.write("</title>\n<link href=\"style/calendar-win2k-1.css\" rel=\"stylesheet\" type=\"text/css\">\n<script language=\"JavaScript\" src=\"scripts/ValidateUserDetails.js\"></script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"loadme()\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n      <!--Start Header  -->\n      ");
      out.write('\n');
      out.write('\n');

      // Header link captions (about, feedback, license, personalize, help, logout) come from this
      // bundle, kept apart from bnd, which serves the page body.
      ResourceBundle headerBnd = ResourcesUtil.getInstance().getResourceBundle(request);

      // SetStateChange sends an asynchronous GET to ClientUtilServlet with the wanted state and
      // user id. processStateChange then shows the States_Off layer when the response text is "in"
      // and the States_On layer for any other 200 response. swapLayerInOut also jumps to the
      // technician home view when the hidden PageType input holds "HOME".
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<script language='JavaScript' src='/framework/javascript/StateHandling.js' type='text/javascript'></script>\n<script language=JavaScript type=\"text/javascript\">\n\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n");
      // isAdvertise sends ParamValue=false for the MultiLanguage parameter of the Advertise
      // category. On completion it calls hideNew, which hides both the new-badge image and the
      // multilanguage panel.
      out.write("\t\n\tif(type != null && type == \"HOME\")\n\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"Problem: \" + req.statusText);\n\t\t}\n\t}\n}\n\nfunction isAdvertise()\n{\n\tvar paramvalue = \"false\";\n\tvar globalconfigparameter = \"MultiLanguage\";\n\tvar category = \"Advertise\";\t\n\turl = \"/servlet/ClientUtilServlet?ParamValue=\"+paramvalue+\"&GlobalConfigParameter=\"+globalconfigparameter+\"&Category=\"+category;\n\talert(\"This link will be Disabled now\");\t\n\tif (window.XMLHttpRequest)\n");
      out.write("\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = hideNew;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\nfunction showMenuAsDialog(holder, source) {\n        var reqX = findPosX(document.getElementById(holder));\n        var reqY = findPosY(document.getElementById(holder));\n        var offsetWidth = document.getElementById(holder).offsetHeight\n                showDialog(document.getElementById(source).innerHTML,'position=absolute,closeButton=no,closeOnBodyClick=yes,srcElement=CreateNew_PH,left=' + (reqX-document.body.scrollLeft) + ',top=' + (reqY+ offsetWidth-document.body.scrollTop));\n");
      out.write("}\n\n\nfunction showLayer(layerName)\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'visible';\n\t}\n}\n\t\nfunction hideLayer(layerName)\n{\n\tif (document.getElementById) \n\t{\n\t\tvar targetElement = document.getElementById(layerName);\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\nfunction hideNew()\n{\n\thidemultilanguage();\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"newbtn\");\n\t\ttargetElement.style.display = 'none';\n\t}\n}\n\nfunction hidemultilanguage()\n{\n\tif (document.getElementById) // Netscape 6 and IE 5+\n\t{\n\t\tvar targetElement = document.getElementById(\"multilanguage\");\n\t\ttargetElement.style.visibility = 'hidden';\n\t}\n}\n\n</script>\n\n");

      // In this page CSS_SET was set a few steps earlier, so the branch is skipped. It only emits
      // a plain stylesheet when the header runs without that earlier block.
      if( request.getAttribute("CSS_SET") == null)
      {
        ResourcesUtil.getInstance().getLocale(request);

        String cssFile = "/style/style.css";

        out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
        out.print(cssFile );
        out.write("?6000\"/>\n");

      }

      // The custom stylesheet is linked after the default ones, so its rules win over equally
      // specific default rules.
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/custom_style.css\">\n\t");

      // Session bootstrap runs only while userID is absent from the session. It copies the login
      // credential into session attributes, decides the user type and records presence. Later
      // requests in the same session skip it because userID is then set.
      if(session.getAttribute("userID") == null)
      {
        out.write('\n');
        out.write('\t');
        out.write('\t');
        out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

        System.out.println("Here in index page.... ???");
        request.getSession();

        // The persistence handle is used once to read the user's personality data; the presence
        // lookups below fetch it again through ResourcesUtil.
        PersistenceRemote persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
        DBUtilities.getInstance();
        Credential cred = AuthenticationUtil.getUserCredential();
        System.out.println("The credential is "+cred);
        String loginName = cred.getLoginName();
        long userID = cred.getUserId();

        // The display name is looked up by user id, while loginName comes straight from the
        // credential; the header later shows loginName next to the logout link.
        String userName = ServiceDeskUtil.getInstance().getUserName(new Long(userID));
        long acctID = cred.getAccountId();

        // A row keyed only by USER_ID selects the user, and getForPersonality returns the related
        // tables of the "SDUser" personality. Their presence decides the user type below.
        Row row = new Row("AaaUser");
        row.set("USER_ID", new Long(userID));
        DataObject userdetails = persistenceRemote.getForPersonality("SDUser", row);
        String[] roles  = cred.getRoles();

        session.setAttribute("userName", userName);
        session.setAttribute("loginName", loginName);

        // Roles are stored as a fixed-size list view over the credential's array rather than as
        // the raw array.
        session.setAttribute("roleName", Arrays.asList(roles));
        session.setAttribute("userID", new Long(userID));
        session.setAttribute("accountID", new Long(acctID));

        // Exactly two values are written: "Technician" when the personality data contains a
        // HelpDeskCrew table, "Requester" otherwise. Every later user-type test compares against
        // these literal strings.
        if(userdetails.containsTable("HelpDeskCrew")){
          session.setAttribute("userType", "Technician");
        }else{
          session.setAttribute("userType", "Requester");
        }

        // Only the exact string "true" from showLogin gives a presence status of true; any other
        // value stores false.
        String loginStatus = ServiceDeskUtil.getInstance().showLogin();
        System.out.println("login status is......"+loginStatus);
        boolean stat = true;

        if(loginStatus.equals("true"))
        {
          stat = true;
        }
        else
        {
          stat = false;
        }

        // The Presence table is queried by this user's id: an existing row gets its STATUS
        // overwritten and is updated, otherwise a new row with USER_ID and STATUS is added to the
        // empty result object and inserted. Either way the user ends up with one presence status
        // matching stat.
        Criteria ch_crit = new Criteria(new Column("Presence","USER_ID"), Long.valueOf(userID), 0);
        DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence", ch_crit );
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

        out.write('\n');
        out.write('\n');
        out.write('\n');
        out.write('\t');
        out.write('\t');
      }

      // From here on, user type, account and tab data are read from session and request attributes
      // that the bootstrap or the forwarding action set.
      WorkOrderUtil woUtil = null;

      SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();
      String isFirstLogin = (String)session.getAttribute("isFirstLogin");
      String tabName = (String)request.getAttribute("tabName");
      Long accountID = (Long)session.getAttribute("accountID");
      String utype = (String)session.getAttribute("userType");
      // The showPeople flag is read once here; it decides below whether requesters see a tab whose
      // URL contains OnLineTechnician.
      String View_Tab = ServiceDeskUtil.getInstance().showPeople();
      woUtil = WorkOrderUtil.getInstance();
      Hashtable RTHash = null;
      // Requesters get the templates from templateDefinitionStr and everyone else those from
      // templateDefinition. RTHash is only used to decide whether the new-request drop-down arrow
      // appears.
      if(utype.equals("Requester")) {
        RTHash = woUtil.templateDefinitionStr();
      }
      else
        RTHash = woUtil.templateDefinition();

      // The page needs a tabName request attribute to mark the current tab. Without it a plain
      // message is printed and the method returns; the finally block still releases the page
      // context.
      if(tabName == null)
      {
        out.println("This page cannot be displayed as the tabName is not set");
        return;
      }
      // Pages not permitted by checkIfAuthorizedPage stop here with a message and a back link,
      // before any tab, menu or form output.
      if(!sdAuthUtil.checkIfAuthorizedPage(request))
      {
        out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
        return;
      }

      // Tab name to URL, iterated in the TreeMap's key order both for the header tab bar and again
      // for the footer links.
      TreeMap tabProperty = sdAuthUtil.showTabsForUser(request);
      // Only the value "UserDefined" selects the custom head logo; null or any other value uses
      // the default image.
      String logo=ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");

      // These hidden inputs expose the logged-in user id and current tab to page scripts, and
      // signedIn runs right after them.
      out.write("\n<input type='hidden' name=\"loggedUserID\" value=\"");
      out.print(session.getAttribute("userID"));
      out.write("\"/>\n<input type='hidden' name=\"tabName\" value=\"");
      out.print(tabName);
      out.write("\"/>\n<script>\nsignedIn();\n</script>\n");
      out.write("\n    <div id=\"SUBCAT_DIV\" style=\"display:none\"> </div>\n\t<div id=\"ITEM_DIV\" style=\"display:none\"> </div>\n    ");
      out.write("\n <!-- Jordan: The following div was not working if added in Viewuserdetails.jsp. May be issue with showUrlInDialog-->\n <div id=\"sdp.inventory.wsRtPanel.userDetails\" class=\"hide\">");
      out.print(bnd.getString("sdp.inventory.wsRtPanel.userDetails"));
      out.write("</div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"customheader\" background=\"/images/spacer.gif\">\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n                <td width=\"190\" align=\"left\" valign=\"bottom\">\n\t\t");
      if((logo != null) && (logo.equals("UserDefined"))){
        out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
      }else{
        out.write("\n<img src=\"/images/sclogo.gif\" width=\"190\" height=\"30\" hspace=\"5\" vspace=\"5\" border=\"0\">\n");
      }
      out.write("\n</td>\n<td width=\"97%\" align=\"left\" valign=\"bottom\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td align=\"right\" colspan=\"4\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n<tr>\n");

      // The About link is shown to technicians only. Feedback is added when the build is not
      // rebranded, and License only on non-demo builds for users in the SDAdmin role.
      if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType"))) {

        out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/About.jsp','About','500','350','yes','center')\" class=\"FontBlack\">");
        out.print(headerBnd.getString("sdp.header.about"));
        out.write("</a></td>\n");
        if(!SDDataManager.getInstance().isRebranded()) {
          out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Feedback.jsp','feedback','500','400','No','center')\" class=\"FontBlack\">");
          out.print(headerBnd.getString("sdp.header.feedback"));
          out.write("</a></td>\n");
        }
        if(!SDDataManager.getInstance().isDemoBuild() && request.isUserInRole("SDAdmin")) {

          out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('jsp/Register.jsp','register','625','450','no','center')\" class=\"FontBlack\">");
          out.print(headerBnd.getString("sdp.header.license"));
          out.write("</a></td>\n");

        }

        out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

      }

      // The PARAMVALUE of the GlobalConfig row in category "Advertise" chooses the personalize
      // link. When it is "true", technicians get the link with the announcement panel and
      // requesters a plain link; a session without userType gets no link. For any other value,
      // non-demo builds show a plain link for everyone.
      Criteria c1 = new Criteria(new Column("GlobalConfig", "CATEGORY"), "Advertise", 0);
      String multiLanguage = (String)DBUtilities.getInstance().getResultObject("GlobalConfig",c1,"PARAMVALUE");
      if(("true").equals(multiLanguage))
      {
        if(session.getAttribute("userType") != null)
        {
          if("Technician".equals((String)session.getAttribute("userType")))
          {

            // The "Do not show this again" button calls isAdvertise. Its request carries
            // ParamValue=false for this setting, and the success handler hides both the badge and
            // the panel.
            out.write("\n\t\t\t\t<td align=\"center\" nowrap=\"nowrap\">\n\t\t\t\t\t<img src=\"/images/newbtn.gif\" style=\"float:left; padding:0px 5px 0px 0px;\" id=\"newbtn\" onMouseOver=\"showLayer('multilanguage')\" > \n\t\t\t\t\t\t<a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
            out.print(headerBnd.getString("sdp.header.personalize"));
            out.write("</a>\n\n<div id=\"multilanguage\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"lineTopBg\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td valign=\"top\" class=\"lineMiddleBg\" align=\"center\"><div style=\"height:25px;\">\n      <table width=\"95%\" border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\">\n         <tr>\n          <td class=\"captionBg\" align=\"center\" valign=\"middle\" style=\"padding-left:5px;\"><img src=\"/images/flags.gif\" width=\"16\" height=\"11\" /></td>\n          <td valign=\"middle\" class=\"captionBg\" style=\"text-align:left;\"><span class=\"captionTxt\">SCP Goes Multilingual !!!</span> <img src=\"/images/closebtn.gif\" style=\" width:12px; height:12px; background-repeat:no-repeat; margin-left:3px; cursor:pointer;\" onclick=\"javascript:hidemultilanguage();\"></td>\n        </tr>\n      </table>\n    </div>\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"adTxt\" style=\" padding:6px; padding-left:0px;\">\n        <tr>\n          <td valign=\"top\" style=\"padding:5px 3px; text-align:left;\">Introducing Multi-Language Support <br />\n");
            out.write("            in SupportCenter Plus.</td>\n        </tr>\n        <tr>\n          <td style=\"text-align:left; padding:5px 3px;\">Contact : <a class=\"addTxtLink\" href=\"mailto://sales@vendor.example\">sales@vendor.example</a><br />\n            Visit     &nbsp;&nbsp; &nbsp;&nbsp;: <a class=\"addTxtLink\" href=\"http://www.product.example\">www.product.example</a></td>\n        </tr>\n\n        <tr>\n          <td style=\"padding-top:10px; padding-bottom:5px; text-align:center;\">\n\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" >\n\t\t  <tr>\n\t\t  <td width=\"4\"><img src=\"images/button-left.gif\" title=\"left\" border=\"0\" width=\"4\"></td>\n\t\t  <td class=\"centerbutton\"><a href=\"javascript:isAdvertise();\" >Do not show this again</a></td>\n\t\t  <td><img src=\"images/button-right.gif\" title=\"Right\" border=\"0\"></td>\n\t\t  </tr>\n\t\t  </table></td>\n        </tr>\n    </table></td></tr>\n\n  <tr>\n    <td class=\"lineBtmBg\">&nbsp;</td>\n  </tr>\n</table>\n\n</div>\n</td>\n");

          }
          else
          {

            out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
            out.print(headerBnd.getString("sdp.header.personalize"));
            out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");

          }
        }
      }
      else
      {
        if(!SDDataManager.getInstance().isDemoBuild())
        {

          out.write("\n<td align=\"center\" nowrap><a href=\"javascript:NewWindow('Language.do','preferences','700','650','yes','center')\" class=\"FontBlack\">");
          out.print(headerBnd.getString("sdp.header.personalize"));
          out.write("</a></td>\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
        }
      }

      out.write('\n');
      // The help link is chosen only for technicians. If help/adminguide/index.html exists under
      // the directory named by the jboss.home.dir system property, a relative link to the local
      // guide is shown, otherwise an external help page. When the property is unset, the path
      // starts with the text "null" and the external link is used.
      if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType")))
      {
        String homepath = System.getProperty("jboss.home.dir");
        File helpIndex = new File(homepath +""+File.separator+"help"+File.separator+"adminguide"+File.separator+"index.html");
        boolean helpExists = helpIndex.exists();
        if (helpExists)
        {

          out.write("\n<td align=\"center\" nowrap><a href=\"../help/adminguide/index.html\" target=\"new\" class=\"FontBlack\">");
          out.print(headerBnd.getString("sdp.header.help"));
          out.write("</a></td>\n");

        }
        else
        {

          out.write("\n<td align=\"center\" nowrap><a href=\"http://help.vendor.example/products/support-center/help.html\" target=\"new\" class=\"FontBlack\">");
          out.print(headerBnd.getString("sdp.header.help"));
          out.write("</a></td>\n");

        }

        out.write("\n<td width=\"10\" align=\"center\" nowrap class=\"fontgray\">|</td>\n");
      }

      // The logout link calls preLogout in the browser and shows the session's login name in
      // brackets.
      out.write("\n<td align=\"center\" nowrap><a href=\"javascript: preLogout()\" class=\"FontBlack\">");
      out.print(headerBnd.getString("sdp.header.logout"));
      out.write("</a><span class=\"fontBlackBold\">&nbsp;[ ");
      out.print(session.getAttribute("loginName"));
      out.write(" ]</span></td>\n<!--<td style=\"padding-left:7px;\">");
      out.print(bnd.getString("sdp.home.status.onlinestatus"));
      out.write("</td> -->\n\n</tr>\n</table><!-- End Top Links -->\n</td>\n</tr>\n<tr> \n<td colspan=\"4\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"8\"></td>\n</tr>\n<tr> \n<td align=\"left\" valign=\"bottom\" colspan=\"3\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n<tr> \n<td nowrap width=\"10\" align=\"center\">&nbsp;</td>\n");

      // Tabs are drawn unless isFirstLogin is exactly "true"; a null attribute also draws them.
      if(isFirstLogin == null || (!isFirstLogin.equals("true") ) )
      {
        Set set = tabProperty.entrySet();
        Iterator it = set.iterator();
        // isLastTab is set when the iterator has nothing after the current entry, so the final tab
        // gets an end style. A single tab is both first and last, but the first-tab branch is
        // tested first and it gets the start style.
        boolean isFirstTab=true;
        boolean isLastTab=false;
        String  PAGETYPE = "OTHER";
        while(it.hasNext())
        {
          Map.Entry entry = (Map.Entry)it.next();
          if(!it.hasNext()) isLastTab =true;
          String tabN = (String)entry.getKey();
          String tabUrl = (String)entry.getValue();
          // PAGETYPE becomes "HOME" only when the current tab's URL contains HomePage and the
          // request's viewType is TechSupport. The value is written into the hidden PageType input
          // after the loop, where swapLayerInOut reads it.
          if(tabN.equals(tabName) && tabUrl != null && tabUrl.contains("HomePage"))
          {
            String HomeViewType = (String) request.getAttribute("viewType");
            if(HomeViewType != null && HomeViewType.equals("TechSupport") )
            {
              PAGETYPE = "HOME";
            }
          }

          // Example with tabs A, B, C and tabName B: A gets tabstart, B gets tabnormalselected and
          // C gets tabend. The selected variants differ from the plain ones only in their CSS
          // class.
          if(tabN.equals(tabName))
          {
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
            else
            {
              // A middle-position tab whose URL contains OnLineTechnician is drawn for a Requester
              // only when showPeople returned "true". Tabs in first or last position take the
              // branches above and are drawn regardless.
              if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype != null  && utype.equals("Requester") ) {
                if(View_Tab != null && View_Tab.equals("true") ) {

                  out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
                  out.print(tabUrl);
                  out.write('"');
                  out.write(' ');
                  out.write('>');
                  out.print(tabN);
                  out.write("</a></td>\n");

                }
              }
              else {

                out.write("\n<td  class=\"tabnormalselected celllink\"><a href=\"");
                out.print(tabUrl);
                out.write('"');
                out.write(' ');
                out.write('>');
                out.print(tabN);
                out.write("</a></td>\n");

              }
            }
          }
          else
          {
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
            else
            {
              if(tabUrl != null && tabUrl.contains("OnLineTechnician") && utype != null  && utype.equals("Requester") ) {
                if(View_Tab != null && View_Tab.equals("true") ) {

                  out.write("\n<td  class=\"tabnormal celllink\"><a href=\"");
                  out.print(tabUrl);
                  out.write("\"  >");
                  out.print(tabN);
                  out.write("</a></td>\n");

                }
              }
              else {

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
      // The presence switch is drawn for technicians only. Both layers are emitted: States_On
      // links send 'out' and States_Off links send 'in', both with the user's id. A script then
      // shows the layer that matches the stored status.
      if(session.getAttribute("userType") != null && "Technician".equals((String)session.getAttribute("userType")))
      {
        Criteria pre_crit = null;
        Boolean Stat = null;
        pre_crit = new Criteria(new Column("Presence","USER_ID"), session.getAttribute("userID"), 0);

        // STATUS is read back from the Presence row for the session's userID, which the bootstrap
        // or an earlier request created.
        Stat = (Boolean)DBUtilities.getInstance().getResultObject("Presence",pre_crit,"STATUS");
        // to get the status details from the presence table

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
        // A null status (no row) is treated like false, so the States_Off layer is shown.
        if(Stat != null && Stat )
        {

          out.write("\n<script>\nswapLayer('States_On','States_Off');\n</script>\n");
        }
        else
        {

          out.write("\n<script>\nswapLayer('States_Off','States_On');\n</script>\n");

        }
      }

      out.write("\n\n</td>\n</tr>\n</table>\n\n\n</td>\n</tr>\n</table></td>\n</tr>\n</table></td>\n<td width=\"1%\" align=\"right\" valign=\"top\" ><img src=\"/images/spacer.gif\" width=\"7\" height=\"46\"></td>\n</tr>\n</table></td>\n</tr>\n<tr>\n<td class=\"tab_base\" background=\"/images/spacer.gif\" width=\"2\" height=\"6\"></td>\n</tr> \n");

      // Link name to URL for the "create new" menu. An empty map hides the Create New button, but
      // the hidden menu container is still written below with no items.
      TreeMap newLinkProp = sdAuthUtil.showLinksForUser(request);
      int linkPropsize = newLinkProp.size();
      // The strip with new request, create new, clock and reminders uses the same first-login test
      // as the tab bar, so both appear or are hidden together.
      if(isFirstLogin == null || (!isFirstLogin.equals("true") ) ) {

        out.write("\n<tr class=\"rowEven\"> \n<td> \n<div id=\"TopStrip\">\n");
        System.out.println("create request privilege is "+request.isUserInRole("CreateRequests"));
        // The New Request link requires the CreateRequests role. Its drop-down arrow appears only
        // when RTHash holds at least one template, since the arrow opens the CreateNew_Rt menu of
        // templates.
        if (request.isUserInRole("CreateRequests")) {
          out.write("\n<div id=\"CreateNew_Rt_img1\" class=\"topStripElementleft elementGeneric\" style=\"width:100px;\"><a class=\"elementStipFont\" href=\"/WorkOrder.do\">");
          out.print(bnd.getString("sdp.header.newrequest"));
          out.write("</a></div>\n");
          if(RTHash!=null && !RTHash.isEmpty()) {
            out.write("\n<div class=\"topStripDrop newIncidentDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/newIncident_drop.png\" alt=\"");
            out.print(bnd.getString("sdp.header.newrequest.dropdown.viewtemplate"));
            out.write("\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_Rt_img1','CreateNew_Rt')\" /></a></div>\n");
          }
        }
        System.out.println("treemap newLinkProp "+newLinkProp + " "+ linkPropsize);
        if(linkPropsize > 0) {
          out.write("\n<div id=\"CreateNew_PH\" class=\"topStripElementleft elementGeneric\" style=\"width:80px\"><a class=\"elementStipFont\" href=\"javascript:void(0)\" onClick=\"showMenuInDialog('CreateNew_PH', 'CreateNew')\"  style='width:100%;'>");
          out.print(bnd.getString("sdp.header.createnew") );
          out.write("</a></div>\n<div class=\"topStripDrop newgenericDrop\"><a href=\"javascript:void(0)\"><img src=\"/images/create_new_drop.png\" alt=\"");
          out.print(bnd.getString("sdp.header.dropdown.createnew") );
          out.write("\" width=\"13\" height=\"17\" border=\"0\" onClick=\"showMenuInDialog('CreateNew_PH','CreateNew')\" /></a></div>\n");
        }
        out.write('\n');
        out.write("\n<div class=\"dateElement elementStipFont\"><span id='Timer'></span></div>\n");
        // Reminders show for technicians (compared ignoring case) or when showTask returns "true".
        String ShowTask = ServiceDeskUtil.getInstance().showTask();

        if(utype.equalsIgnoreCase("Technician") || (ShowTask !=null && ShowTask.equals("true")))
        {

          out.write("\n<div class=\"reminderStrip\" id=\"Reminder\"><a href=\"javascript:void(0)\" onClick=\"displayReminders('Reminder')\" class=\"elementStipFont reminderLink\" >&nbsp;");
          out.print(bnd.getString("sdp.home.allReminder.reminders"));
          out.write("</a></div>\n");
        }

        // The server's current time in milliseconds is passed to displayClock in the parent
        // window, so the strip clock starts from server time rather than the browser's.
        out.write("\n<script>parent.displayClock(");
        out.print(System.currentTimeMillis() );
        out.write(");</script>\n</div>\n</td>\n</tr>\n");
      }

      out.write("\n</table>\n<div class=hide id=\"CreateNew_Rt\">\n<table id=\"dropMenu\" cellpadding=0 cellspacing=0 width=\"150px\" border=0>\n<tr>\n<td width=7 class=topLeft></td>\n<td class=\"topCenter\"></td>\n<td width=\"8\" height=\"5\" class=\"topRight\"></td>\n</tr>\n");

      // The template map is fetched again with the same user-type rule as RTHash. getAsArrayList
      // stores a list under the request attribute rtArrayListHeader, which is read back right
      // after, so that call must come first.
      woUtil = null;
      woUtil = WorkOrderUtil.getInstance();
      Hashtable woTemplates = null;
      if (utype.equals("Requester")){
        woTemplates = woUtil.templateDefinitionStr();
      }
      else
        woTemplates = woUtil.templateDefinition();
      ServiceDeskUtil.getInstance();
      ServiceDeskUtil.getAsArrayList(woTemplates,request,"rtArrayListHeader");
      ArrayList rtArrayListHeader = (ArrayList)request.getAttribute("rtArrayListHeader");
      // Each CommonListForm becomes a menu row linking to /WorkOrder.do with its id as the
      // reqTemplate parameter and its name as the text.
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

      // Each entry of newLinkProp becomes one row of the hidden CreateNew menu, in the map's key
      // order, with the key as the text and the value as the link.
      Set linkSet = newLinkProp.entrySet();
      Iterator linkIt = linkSet.iterator();
      String typeOfUser = (String)request.getSession().getAttribute("userType");
      ServiceDeskUtil.getInstance().showTask();
      int linkCount =0;

      while(linkIt.hasNext())
      {

        linkCount++;
        Map.Entry linkEntry = (Map.Entry)linkIt.next();
        String linkN = (String)linkEntry.getKey();
        String linkUrl = (String)linkEntry.getValue();

        out.write("\n<tr class=normal onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"centerLeft\">&nbsp;</td>\n<td class=\"center\"><a href=\"");
        out.print(linkUrl );
        out.write("\" class=\"fontBlack\">");
        out.print(linkN);
        out.write("</a></td>\n<td class=\"centerRight\">&nbsp;</td>\n</tr>\n");

      }

      out.write("\n<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'hover');\" onMouseOut=\"styleSwap(this, 'normal', 'normal', 'hover');\">\n<td class=\"bottomLeft\" height=\"10\"></td>\n<td class=\"bottomCenter\"></td>\n<td class=\"bottomRight\"></td>\n</tr>\n</table>\n</div>\t\n<iframe name=\"SDPHeaderFrame\" src=\"/framework/html/blank.html\" style=\"display:none;\"></iframe>\n");
      out.write("\n      <!--End Header  -->\n    </td>\n  </tr>\n  <tr> \n<!--Start page below tab -->\t  \n    <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n        <tr> \n\n          <td align=\"left\" valign=\"top\"><img src=\"images/centreshadow.gif\" width=\"8\" height=\"362\"></td>\n          <td width=\"86%\" align=\"left\" valign=\"top\" class=\"padding4\"> \n            <!--Start of content table-->\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <!-- for success / error message -->\n              ");

      // When the request carries no ADDOPERATION attribute, each session-scoped message below is
      // removed after it is shown, so it appears once. When ADDOPERATION is set, the messages stay
      // in the session for a later page.
      String addOperation = (String)request.getAttribute("ADDOPERATION");

      out.write("\n<!-- For success message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_0.setParent(null);
      _jspx_th_logic_present_0.setScope("session");
      _jspx_th_logic_present_0.setName("operation_success");
      int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
      if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          // The session message is printed as stored, before the removal step below runs, so the
          // removal does not affect this request's output.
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
      if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
      out.write('\n');
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_1.setParent(null);
      _jspx_th_logic_present_1.setScope("request");
      _jspx_th_logic_present_1.setName("operation_success");
      int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
      if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
        do {
          out.write('\n');
          out.write('\t');
          out.write('\t');
          // When REFRESH_ENABLED is set, the browser is sent to /WOListView.do by script as soon
          // as this part of the page is parsed, even though the success box is still written.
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
      if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
      out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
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
          if (addOperation == null) {
            request.getSession().removeAttribute("operation_failed");
          }
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
      if (_jspx_th_logic_present_3.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
      out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_4 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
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
      if (_jspx_th_logic_present_4.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
      out.write('\n');
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_5 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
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
      if (_jspx_th_logic_present_5.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
      out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_6 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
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
      if (_jspx_th_logic_present_6.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_6);
      out.write('\n');
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_7 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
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
      if (_jspx_th_logic_present_7.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_7);
      out.write("\n<!-- For warning message - end -->\n\n\n");
      out.write("\n              <tr> \n                <td align=\"left\" valign=\"top\">\n\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"whitebgborder\">\n                    <tr> \n                      <td align=\"left\" valign=\"middle\" class=\"tablehead\"> \n\t\t\t<!-- The below will be shown when a non-customer views the edit page -->\n\t\t\t");
      // Exactly one of these two helpers prints text: "Edit" when the request has an id attribute,
      // "View" when it does not, followed by the fixed "My Details" heading.
      if (_jspx_meth_logic_present_8(_jspx_page_context))
        return;
      out.write("\n\t\t\t");
      if (_jspx_meth_logic_notPresent_0(_jspx_page_context))
        return;
      out.write("\n                        My Details</td>\n                    </tr>\n                    <tr> \n                      <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\">\n                          <tr> \n                            <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                <tr> \n                                  <td align=\"left\" valign=\"top\"> ");
      //  html:form
      FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_action.get(FormTag.class);
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setAction("/CustomerDef");
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
        do {
          out.write(" \n                                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n                                      <tr class=\"rowOdd\"> \n                                        <td colspan=\"2\" align=\"left\" valign=\"top\" class=\"fontBlack\">Enter the Customer\n\t\t\t\t\t information here.\n\t\t\t\t\t<br> <br> <div align=\"right\" > \n                                            <span class=\"mandatory\">* </span>Mandatory \n                                            Field</div></td>\n                                      </tr>\n                                      <tr class=\"rowEven\"> \n                                        <td colspan=\"2\" align=\"left\" valign=\"top\" class=\"fontBlackBold\">Personal \n                                          Details </td>\n                                      </tr>\n                                      <tr class=\"rowOdd\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\"><span class=\"mandatory\">*</span>&nbsp;Name</td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\">");
          if (_jspx_meth_html_text_0(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n                                        </td>\n                                      </tr>\n\t\t\t\t      <tr class=\"rowOdd\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\">Employee \n                                          ID</td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\">");
          if (_jspx_meth_html_text_1(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n                                        </td>\n                                      </tr>\n                                      <tr class=\"rowEven\"> \n                                        <td colspan=\"2\" align=\"left\" valign=\"top\" class=\"fontBlackBold\">Contact Information</td>\n                                      </tr>\n                                      <tr class=\"rowOdd\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\">E-mail </td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\"> \n                                          ");
          if (_jspx_meth_html_text_2(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n                                        </td>\n                                      </tr>\n                                      <tr class=\"rowOdd\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\">Phone \n                                        </td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\">");
          if (_jspx_meth_html_text_3(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n                                        </td>\n                                      </tr>\n                                      <tr class=\"rowOdd\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\">Mobile</td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\">");
          if (_jspx_meth_html_text_4(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n                                        </td>\n                                      </tr>\n                                      <tr class=\"rowEven\"> \n                                        <td colspan=\"2\" align=\"left\" valign=\"top\" class=\"fontBlackBold\">Department \n                                          Details </td>\n                                      </tr>\n                                      </tr>\n                                      <tr class=\"rowOdd\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\">Department Name </td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\"> \n                                          ");
          //  html:select
          SelectTag _jspx_th_html_select_0 = (SelectTag) _jspx_tagPool_html_select_styleClass_style_property.get(SelectTag.class);
          _jspx_th_html_select_0.setPageContext(_jspx_page_context);
          _jspx_th_html_select_0.setParent(_jspx_th_html_form_0);
          _jspx_th_html_select_0.setProperty("deptName");
          _jspx_th_html_select_0.setStyleClass("formStyle");
          _jspx_th_html_select_0.setStyle("width:160");
          int _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();
          if (_jspx_eval_html_select_0 != Tag.SKIP_BODY) {
            // When the tag asks for a buffered body, out is switched to a body-content writer here
            // and switched back with popBody after the loop. The restore must happen before
            // doEndTag, or later output would land in the tag's buffer.
            if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_select_0.setBodyContent((BodyContent) out);
              _jspx_th_html_select_0.doInitBody();
            }
            do {
              out.write("\n\t\t\t\t\t");
              if (_jspx_meth_logic_notPresent_1(_jspx_th_html_select_0, _jspx_page_context))
                return;
              out.write("\n\t\t\t\t\t");
              //  logic:present
              PresentTag _jspx_th_logic_present_9 = (PresentTag) _jspx_tagPool_logic_present_name.get(PresentTag.class);
              _jspx_th_logic_present_9.setPageContext(_jspx_page_context);
              _jspx_th_logic_present_9.setParent(_jspx_th_html_select_0);
              _jspx_th_logic_present_9.setName("departmentList");
              int _jspx_eval_logic_present_9 = _jspx_th_logic_present_9.doStartTag();
              if (_jspx_eval_logic_present_9 != Tag.SKIP_BODY) {
                do {
                  out.write("\n\t\t\t\t\t");
                  //  logic:iterate
                  IterateTag _jspx_th_logic_iterate_0 = (IterateTag) _jspx_tagPool_logic_iterate_name_id.get(IterateTag.class);
                  _jspx_th_logic_iterate_0.setPageContext(_jspx_page_context);
                  _jspx_th_logic_iterate_0.setParent(_jspx_th_logic_present_9);
                  _jspx_th_logic_iterate_0.setId("deptList");
                  _jspx_th_logic_iterate_0.setName("departmentList");
                  int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
                  if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
                    Object deptList = null;
                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                      _jspx_th_logic_iterate_0.doInitBody();
                    }
                    deptList = _jspx_page_context.findAttribute("deptList");
                    do {
                      out.write("\n\t\t\t\t\t");
                      //  bean:define
                      DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
                      _jspx_th_bean_define_0.setPageContext(_jspx_page_context);
                      _jspx_th_bean_define_0.setParent(_jspx_th_logic_iterate_0);
                      _jspx_th_bean_define_0.setId("deptID");
                      _jspx_th_bean_define_0.setName("deptList");
                      _jspx_th_bean_define_0.setProperty("id");
                      _jspx_th_bean_define_0.doStartTag();
                      if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_0);
                      Object deptID = null;
                      deptID = _jspx_page_context.findAttribute("deptID");
                      out.write("\n\t\t\t\t        ");
                      //  html:option
                      OptionTag _jspx_th_html_option_1 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                      _jspx_th_html_option_1.setPageContext(_jspx_page_context);
                      _jspx_th_html_option_1.setParent(_jspx_th_logic_iterate_0);
                      // The option value is the text form of the element's id, and its label is
                      // the element's name property written by the bean:write helper. Example: an
                      // element with id 5 and name Sales gives an option with value "5" labelled
                      // Sales.
                      _jspx_th_html_option_1.setValue(deptID.toString());
                      int _jspx_eval_html_option_1 = _jspx_th_html_option_1.doStartTag();
                      if (_jspx_eval_html_option_1 != Tag.SKIP_BODY) {
                        if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_html_option_1.setBodyContent((BodyContent) out);
                          _jspx_th_html_option_1.doInitBody();
                        }
                        do {
                          if (_jspx_meth_bean_write_0(_jspx_th_html_option_1, _jspx_page_context))
                            return;
                          out.write(' ');
                          int evalDoAfterBody = _jspx_th_html_option_1.doAfterBody();
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
                      out.write("\n\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                      deptList = _jspx_page_context.findAttribute("deptList");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _jspx_tagPool_logic_iterate_name_id.reuse(_jspx_th_logic_iterate_0);
                  out.write("\n\t\t\t\t\t");
                  int evalDoAfterBody = _jspx_th_logic_present_9.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              }
              if (_jspx_th_logic_present_9.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _jspx_tagPool_logic_present_name.reuse(_jspx_th_logic_present_9);
              out.write("\n                                        ");
              int evalDoAfterBody = _jspx_th_html_select_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_select_0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_html_select_styleClass_style_property.reuse(_jspx_th_html_select_0);
          out.write(" </td>\n                                      </tr>\n                                      <tr class=\"rowOdd\"> \n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\">Job \n                                          title </td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\"> \n                                          ");
          if (_jspx_meth_html_text_5(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write(" \n                                        </td>\n                                      </tr>\n\t\t\t\t");
          //  logic:present
          PresentTag _jspx_th_logic_present_10 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_10.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_10.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_10.setName("userUDFProps");
          _jspx_th_logic_present_10.setScope("request");
          int _jspx_eval_logic_present_10 = _jspx_th_logic_present_10.doStartTag();
          if (_jspx_eval_logic_present_10 != Tag.SKIP_BODY) {
            do {
              out.write('\n');
              Vector udfVec = (Vector) request.getAttribute("userUDFProps");
              out.write("\n                                      <tr class=\"rowEven\"> \n                                        <td colspan=\"2\" align=\"left\" valign=\"top\" class=\"fontBlackBold\">Additional Customer \n                                          Details </td>\n                                      </tr>\n");

              Vector typeVec=(Vector)udfVec.get(0);
              Vector aliasVec=(Vector)udfVec.get(1);
              Vector titleVec=(Vector)udfVec.get(2);
              Vector udfPropVec=(Vector)udfVec.get(4);
              String type=null;
              String aliasName=null;
              String title=null;
              String propName=null;
              // The loop runs over the alias count, so the type, title and property vectors need
              // at least as many entries. The alias label is passed through ResponseUtils.filter
              // so HTML characters in it are escaped.
              for(int i=0;i<aliasVec.size();i++)
              {
                type		=(String)typeVec.get(i);
                aliasName	=(String)aliasVec.get(i);
                title		=(String)titleVec.get(i);
                propName	=(String)udfPropVec.get(i);

                out.write(" \n                                      <tr class=\"rowOdd\">\n                                        <td width=\"10%\" align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\">");
                out.print(ResponseUtils.filter(aliasName));
                out.write("</td>\n                                        <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\">\n");

                // Types are matched by substring in a fixed order: Text, then Time, then Numeric.
                // A type containing both "Text" and "Time" becomes a plain text field, and a type
                // matching none leaves the value cell empty.
                if(type.indexOf("Text")!=-1)
                {

                  out.write('\n');
                  out.write('\t');
                  out.write('\t');
                  //  html:text
                  TextTag _jspx_th_html_text_6 = (TextTag) _jspx_tagPool_html_text_title_styleClass_style_property_nobody.get(TextTag.class);
                  _jspx_th_html_text_6.setPageContext(_jspx_page_context);
                  _jspx_th_html_text_6.setParent(_jspx_th_logic_present_10);
                  _jspx_th_html_text_6.setProperty(propName);
                  _jspx_th_html_text_6.setStyleClass("formStyle");
                  _jspx_th_html_text_6.setStyle("width:160");
                  _jspx_th_html_text_6.setTitle(title );
                  _jspx_th_html_text_6.doStartTag();
                  if (_jspx_th_html_text_6.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _jspx_tagPool_html_text_title_styleClass_style_property_nobody.reuse(_jspx_th_html_text_6);
                  out.write('\n');

                }else if(type.indexOf("Time")!=-1)
                {

                  // The date button id is the property name plus "_but". Example: property udf1
                  // gives input id udf1 and button udf1_but, and the Calendar.setup call below
                  // joins the two so clicking the button fills the input.
                  String buttonID = propName+"_but";

                  out.write('\n');
                  out.write('\t');
                  out.write('\t');
                  //  html:text
                  TextTag _jspx_th_html_text_7 = (TextTag) _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody.get(TextTag.class);
                  _jspx_th_html_text_7.setPageContext(_jspx_page_context);
                  _jspx_th_html_text_7.setParent(_jspx_th_logic_present_10);
                  _jspx_th_html_text_7.setProperty(propName);
                  // The date field is read-only, so its value is entered through the calendar
                  // popup in year-month-day form rather than typed.
                  _jspx_th_html_text_7.setReadonly(true);
                  _jspx_th_html_text_7.setStyleClass("formStyle");
                  _jspx_th_html_text_7.setStyle("width:140");
                  _jspx_th_html_text_7.setTitle(title );
                  _jspx_th_html_text_7.setStyleId(propName);
                  _jspx_th_html_text_7.doStartTag();
                  if (_jspx_th_html_text_7.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody.reuse(_jspx_th_html_text_7);
                  out.write("\n\t\t<a href=\"#\"><img src=\"images/date.gif\" id=\"");
                  out.print(buttonID);
                  out.write("\" width=\"20\" height=\"15\" hspace=\"0\" vspace=\"0\" border=\"0\"></a>\n\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\n\t\t\t\t\t\t\tCalendar.setup({\n\t\t\t\t\t\t\t\tinputField     :    \"");
                  out.print(propName);
                  out.write("\",     // id of the input field\n\t\t\t\t\t\t\t\tifFormat       :    \"%Y-%m-%d\",      // format of the input field\n\t\t\t\t\t\t\t\t//showsTime      :    true,\n\t\t\t\t\t\t\t\tbutton         :    \"");
                  out.print(buttonID);
                  out.write("\",  // trigger for the calendar (button ID)\n\t\t\t\t\t\t\t\talign          :    \"Tl\",           // alignment (defaults to \"Bl\")\n\t\t\t\t\t\t\t\tsingleClick    :    true\n\t\t\t\t\t\t\t});\n\t\t\t\t\t\t\t</script>\n\n");

                }else if(type.indexOf("Numeric")!=-1)
                {

                  out.write('\n');
                  out.write('\t');
                  out.write('\t');
                  //  html:text
                  TextTag _jspx_th_html_text_8 = (TextTag) _jspx_tagPool_html_text_title_styleClass_style_property_maxlength_nobody.get(TextTag.class);
                  _jspx_th_html_text_8.setPageContext(_jspx_page_context);
                  _jspx_th_html_text_8.setParent(_jspx_th_logic_present_10);
                  _jspx_th_html_text_8.setProperty(propName);
                  // Numeric fields are limited to 20 characters by the input's maxlength; no other
                  // numeric check is made here.
                  _jspx_th_html_text_8.setMaxlength("20");
                  _jspx_th_html_text_8.setStyleClass("formStyle");
                  _jspx_th_html_text_8.setStyle("width:160");
                  _jspx_th_html_text_8.setTitle(title );
                  _jspx_th_html_text_8.doStartTag();
                  if (_jspx_th_html_text_8.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _jspx_tagPool_html_text_title_styleClass_style_property_maxlength_nobody.reuse(_jspx_th_html_text_8);
                  out.write('\n');

                }

                out.write("\n                                        </td>\n                                      </tr>\n");

              }

              out.write("\n\t\t\t\t");
              int evalDoAfterBody = _jspx_th_logic_present_10.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_10.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_10);
          out.write("\n\n                                      <tr class=\"rowOdd\"> \n                                        <td colspan=\"2\" align=\"left\" valign=\"top\" nowrap class=\"fontBlack\">&nbsp;</td>\n                                      </tr>\n                                      <tr class=\"rowEven\"> \n                                        <td nowrap class=\"fontBlack\">&nbsp;</td>\n                                        <td nowrap class=\"fontBlack\"> \n\t\t\t\t\t<!-- The below will be shown when a non-customer views the add page -->\n\t\t\t\t\t");
          //  logic:present
          PresentTag _jspx_th_logic_present_11 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_11.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_11.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_11.setName("id");
          _jspx_th_logic_present_11.setScope("request");
          int _jspx_eval_logic_present_11 = _jspx_th_logic_present_11.doStartTag();
          if (_jspx_eval_logic_present_11 != Tag.SKIP_BODY) {
            do {
              out.write("\n                                          <table border=\"0\" cellpadding=\"1\" cellspacing=\"0\">\n                                            <tr> \n                                              <td width=\"130\"> ");
              //  html:hidden
              HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
              _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
              _jspx_th_html_hidden_0.setParent(_jspx_th_logic_present_11);
              _jspx_th_html_hidden_0.setProperty("id");
              // The enclosing present tag has already confirmed the id attribute exists, so
              // toString is called on a present value. The hidden field posts that id back under
              // the property name id.
              _jspx_th_html_hidden_0.setValue(request.getAttribute("id").toString());
              _jspx_th_html_hidden_0.doStartTag();
              if (_jspx_th_html_hidden_0.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_0);
              out.write("\t\n                                                ");
              if (_jspx_meth_html_submit_0(_jspx_th_logic_present_11, _jspx_page_context))
                return;
              out.write(" \n                                              </td>\n                                              <td align=\"right\"><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                                                  <tr> \n                                                    <td align=\"right\" valign=\"middle\" nowrap class=\"fontBlack\"> \n                                                      <input type=\"reset\" class=\"formStylebutton\" styleId=\"reset22\" style=\"width:70\" title=\"Reset\" value=\"Reset\" /> \n                                                    </td>\n                                                  </tr>\n                                                </table></td>\n                                            </tr>\n                                          </table>\n\t\t\t\t\t");
              int evalDoAfterBody = _jspx_th_logic_present_11.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_11.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_11);
          out.write("\t\n                                        </td>\n                                      </tr>\n                                    </table>\n                                    ");
          int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
      out.write(" </td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table></td>\n                    </tr>\n                    <tr> \n                      <td align=\"left\" valign=\"top\" class=\"headligreenBg\">&nbsp; </td>\n                    </tr>\n                  </table>\n\t\t<!-- End-->\n\n                <!-- actions block starte here -->\n\t\t</td>\n              </tr>\n            </table>\n            <!--End of content table-->\n          </td>\n        </tr>\n        <tr> \n          <td class=\"leftnavbg\"><img src=\"images/spacer.gif\" width=\"220\" height=\"1\"></td>\n          <td align=\"left\" valign=\"top\"><img src=\"images/spacer.gif\" width=\"1\" height=\"40\"></td>\n          <td align=\"left\" valign=\"top\">&nbsp;</td>\n        </tr>\n      </table> </td>\n  </tr>\n  <tr>\n    <td align=\"center\" valign=\"top\"> \n      ");
      out.write("\n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"/images/spacer.gif\" width=1 height=1></td></tr>\n\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"/images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<tr align=center valign=middle> \n");

      // The footer repeats every tab from tabProperty as a plain link. Only the label "Contract"
      // is changed to "Contracts"; its URL stays as mapped.
      Set setF = tabProperty.entrySet();
      Iterator itF = setF.iterator();
      while(itF.hasNext())
      {
        Map.Entry entry = (Map.Entry)itF.next();
        String tabN = (String)entry.getKey();
        String tabUrl = (String)entry.getValue();
        if(tabN.equals("Contract")) tabN = "Contracts";

        out.write(" \n\t\t<td width=100><a href=");
        out.print(tabUrl);
        out.write(" class=fontBlack>");
        out.print(tabN);
        out.write("</a></td>\n");

      }

      out.write("\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n\t<tr><td align=center valign=top>&nbsp;</td></tr>\n\t");

      if(SDDataManager.getInstance().isDemoBuild())
      {

        out.write("\n\t<tr><td align=center>&nbsp;</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">Customer Support Software</td></tr>\n\t<tr><td align=center class=\"fontBlack\" nowrap=\"nowrap\">");
        if (_jspx_meth_bean_message_0(_jspx_page_context))
          return;
        out.write(' ');
        if (_jspx_meth_bean_message_1(_jspx_page_context))
          return;
        out.write("</td></tr>\n\t");

      }

      out.write("\n</table>\n<br>\n");
      out.write("\n      <br>\n    </td>\n<!--End page below tab -->\t\n  </tr>\n</table>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException means a tag deliberately ended the page, so it is ignored. Any other
      // throwable discards the unflushed buffer and goes to handlePageException, which passes it
      // to the container's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns above, so the page context is handed back
      // to the factory once per request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Prints "Edit" in the heading when the request has an id attribute. It returns true only when
   * doEndTag asks to skip the rest of the page, and the caller then stops.
   */
  private boolean _jspx_meth_logic_present_8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  logic:present
    PresentTag _jspx_th_logic_present_8 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
    _jspx_th_logic_present_8.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_8.setParent(null);
    _jspx_th_logic_present_8.setName("id");
    _jspx_th_logic_present_8.setScope("request");
    int _jspx_eval_logic_present_8 = _jspx_th_logic_present_8.doStartTag();
    if (_jspx_eval_logic_present_8 != Tag.SKIP_BODY) {
      do {
        out.write("\n                        Edit \n\t\t\t");
        int evalDoAfterBody = _jspx_th_logic_present_8.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_8.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_8);
    return false;
  }

  /**
   * Counterpart of the Edit helper: prints "View" when the request lacks an id attribute, and uses
   * the same true-means-stop return convention.
   */
  private boolean _jspx_meth_logic_notPresent_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  logic:notPresent
    NotPresentTag _jspx_th_logic_notPresent_0 = (NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(NotPresentTag.class);
    _jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
    _jspx_th_logic_notPresent_0.setParent(null);
    _jspx_th_logic_notPresent_0.setName("id");
    _jspx_th_logic_notPresent_0.setScope("request");
    int _jspx_eval_logic_notPresent_0 = _jspx_th_logic_notPresent_0.doStartTag();
    if (_jspx_eval_logic_notPresent_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n                        View \n\t\t\t");
        int evalDoAfterBody = _jspx_th_logic_notPresent_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_notPresent_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_0);
    return false;
  }

  /**
   * Writes the fullName input bound to the form bean. This and the other field helpers run the
   * tag's start and end only, since these inputs have no body.
   */
  private boolean _jspx_meth_html_text_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    TextTag _jspx_th_html_text_0 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(TextTag.class);
    _jspx_th_html_text_0.setPageContext(_jspx_page_context);
    _jspx_th_html_text_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_0.setProperty("fullName");
    _jspx_th_html_text_0.setStyleClass("formStyle");
    _jspx_th_html_text_0.setStyle("width:160");
    _jspx_th_html_text_0.doStartTag();
    if (_jspx_th_html_text_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_0);
    return false;
  }

  /**
   * Writes the employeeID input with the same style as the name field; it returns true only if
   * doEndTag asks to skip the page.
   */
  private boolean _jspx_meth_html_text_1(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    TextTag _jspx_th_html_text_1 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(TextTag.class);
    _jspx_th_html_text_1.setPageContext(_jspx_page_context);
    _jspx_th_html_text_1.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_1.setProperty("employeeID");
    _jspx_th_html_text_1.setStyleClass("formStyle");
    _jspx_th_html_text_1.setStyle("width:160");
    _jspx_th_html_text_1.doStartTag();
    if (_jspx_th_html_text_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_1);
    return false;
  }

  /**
   * Writes the email input bound to the email property. No format check is made here; the update
   * button's onclick validation handles that.
   */
  private boolean _jspx_meth_html_text_2(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    TextTag _jspx_th_html_text_2 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(TextTag.class);
    _jspx_th_html_text_2.setPageContext(_jspx_page_context);
    _jspx_th_html_text_2.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_2.setProperty("email");
    _jspx_th_html_text_2.setStyleClass("formStyle");
    _jspx_th_html_text_2.setStyle("width:160");
    _jspx_th_html_text_2.doStartTag();
    if (_jspx_th_html_text_2.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_2);
    return false;
  }

  /**
   * Writes the phone input bound to the phone property, with the shared formStyle class and 160
   * width.
   */
  private boolean _jspx_meth_html_text_3(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    TextTag _jspx_th_html_text_3 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(TextTag.class);
    _jspx_th_html_text_3.setPageContext(_jspx_page_context);
    _jspx_th_html_text_3.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_3.setProperty("phone");
    _jspx_th_html_text_3.setStyleClass("formStyle");
    _jspx_th_html_text_3.setStyle("width:160");
    _jspx_th_html_text_3.doStartTag();
    if (_jspx_th_html_text_3.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_3);
    return false;
  }

  /**
   * Writes the mobile input bound to the mobile property, with the same styling and return
   * convention as the other text fields.
   */
  private boolean _jspx_meth_html_text_4(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    TextTag _jspx_th_html_text_4 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(TextTag.class);
    _jspx_th_html_text_4.setPageContext(_jspx_page_context);
    _jspx_th_html_text_4.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_4.setProperty("mobile");
    _jspx_th_html_text_4.setStyleClass("formStyle");
    _jspx_th_html_text_4.setStyle("width:160");
    _jspx_th_html_text_4.doStartTag();
    if (_jspx_th_html_text_4.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_4);
    return false;
  }

  /**
   * Adds the "None" option to the department select only when the request has no deptExists
   * attribute. A true result from the nested option helper is passed straight up so the page
   * stops.
   */
  private boolean _jspx_meth_logic_notPresent_1(JspTag _jspx_th_html_select_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  logic:notPresent
    NotPresentTag _jspx_th_logic_notPresent_1 = (NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(NotPresentTag.class);
    _jspx_th_logic_notPresent_1.setPageContext(_jspx_page_context);
    _jspx_th_logic_notPresent_1.setParent((Tag) _jspx_th_html_select_0);
    _jspx_th_logic_notPresent_1.setName("deptExists");
    _jspx_th_logic_notPresent_1.setScope("request");
    int _jspx_eval_logic_notPresent_1 = _jspx_th_logic_notPresent_1.doStartTag();
    if (_jspx_eval_logic_notPresent_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n                                          ");
        if (_jspx_meth_html_option_0(_jspx_th_logic_notPresent_1, _jspx_page_context))
          return true;
        out.write(" \n\t\t\t\t\t");
        int evalDoAfterBody = _jspx_th_logic_notPresent_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_notPresent_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_1);
    return false;
  }

  /**
   * Writes an option with value "None" and the same visible text. Its body is buffered through
   * pushBody and popBody when the tag asks for that, mirroring the department options.
   */
  private boolean _jspx_meth_html_option_0(JspTag _jspx_th_logic_notPresent_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:option
    OptionTag _jspx_th_html_option_0 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
    _jspx_th_html_option_0.setPageContext(_jspx_page_context);
    _jspx_th_html_option_0.setParent((Tag) _jspx_th_logic_notPresent_1);
    _jspx_th_html_option_0.setValue("None");
    int _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();
    if (_jspx_eval_html_option_0 != Tag.SKIP_BODY) {
      if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_html_option_0.setBodyContent((BodyContent) out);
        _jspx_th_html_option_0.doInitBody();
      }
      do {
        out.write("None");
        int evalDoAfterBody = _jspx_th_html_option_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_html_option_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_0);
    return false;
  }

  /**
   * Writes the name property of the current deptList element as the option text. Struts bean:write
   * escapes HTML characters by default, and no filter setting is changed here.
   */
  private boolean _jspx_meth_bean_write_0(JspTag _jspx_th_html_option_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  bean:write
    WriteTag _jspx_th_bean_write_0 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_0.setParent((Tag) _jspx_th_html_option_1);
    _jspx_th_bean_write_0.setName("deptList");
    _jspx_th_bean_write_0.setProperty("name");
    _jspx_th_bean_write_0.doStartTag();
    if (_jspx_th_bean_write_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_0);
    return false;
  }

  /**
   * Writes the jobTitle input; it follows the department select in the form layout and uses the
   * shared text-field styling.
   */
  private boolean _jspx_meth_html_text_5(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    TextTag _jspx_th_html_text_5 = (TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(TextTag.class);
    _jspx_th_html_text_5.setPageContext(_jspx_page_context);
    _jspx_th_html_text_5.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_5.setProperty("jobTitle");
    _jspx_th_html_text_5.setStyleClass("formStyle");
    _jspx_th_html_text_5.setStyle("width:160");
    _jspx_th_html_text_5.doStartTag();
    if (_jspx_th_html_text_5.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_5);
    return false;
  }

  /**
   * Writes the update button, whose request parameter name is updateCustomerDetails. Its onclick
   * returns the result of validateEditCustomerForm, so a false result keeps the browser from
   * submitting the form.
   */
  private boolean _jspx_meth_html_submit_0(JspTag _jspx_th_logic_present_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:submit
    SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_value_title_styleId_styleClass_style_property_onclick_nobody.get(SubmitTag.class);
    _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
    _jspx_th_html_submit_0.setParent((Tag) _jspx_th_logic_present_11);
    _jspx_th_html_submit_0.setProperty("updateCustomerDetails");
    _jspx_th_html_submit_0.setValue("Update Details");
    _jspx_th_html_submit_0.setStyleClass("formStylebuttonact");
    _jspx_th_html_submit_0.setStyleId("addnew2");
    _jspx_th_html_submit_0.setStyle("width:110");
    _jspx_th_html_submit_0.setTitle("Update Customer details");
    _jspx_th_html_submit_0.setOnclick("return validateEditCustomerForm(this.form)");
    _jspx_th_html_submit_0.doStartTag();
    if (_jspx_th_html_submit_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_submit_value_title_styleId_styleClass_style_property_onclick_nobody.reuse(_jspx_th_html_submit_0);
    return false;
  }

  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.login.copyright2008");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.login.rights");
    _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }
}
