/*
 * Renders the popup page where a charge or time entry is added to a work order, or an existing one
 * is edited or viewed. The form posts to /RequestCharges.do. _jspService reads request attributes
 * set before the page runs: technicians and their costs, contract details, time-entry types and
 * custom-field metadata. It writes HTML plus JavaScript that recomputes the price in the browser
 * whenever hours, minutes, technician or additional cost change. Tag handlers come from pools that
 * _jspInit creates and _jspDestroy releases; each helper renders one tag and returns true when the
 * page must stop, which the caller turns into an immediate return.
 */
package org.apache.jsp.workorder;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
import org.apache.struts.taglib.html.CancelTag;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.OptionTag;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.taglib.html.TextareaTag;
import org.apache.struts.taglib.logic.EqualTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotEqualTag;
import org.apache.struts.taglib.logic.NotPresentTag;
import org.apache.struts.taglib.logic.PresentTag;
import org.apache.struts.util.ResponseUtils;

/**
 * Extends the JSP runtime's HttpJspBase, which hands each request to _jspService. Implementing
 * JspSourceDependent lets the runtime ask which fragment files this page depends on, through
 * getDependants.
 */
public final class AddBilling_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the paths of the two fragments this page includes. The capacity of 2 matches the two
   * entries added in the static block. The field is static, so every instance reports the same
   * list.
   */
  private static Vector _jspx_dependants = new Vector(2);

  static {
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    // The path steps out of workorder with .. and straight back in, so it names
    // AddBillingInclude.jspf in the same directory as this page.
    _jspx_dependants.add("/workorder/../workorder/AddBillingInclude.jspf");
  }

  /**
   * Returns the static Vector itself rather than a copy, so anything a caller added to it would be
   * seen by every instance and every later call.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Each pool keeps reusable handler instances for one tag used with one exact attribute set. The
   * field name spells out the library, the tag and its attributes; this one is html:form with
   * onsubmit and action. A handler taken with get must be handed back to the same pool with reuse
   * once its doEndTag has finished.
   */
  private TagHandlerPool _jspx_tagPool_html_form_onsubmit_action;
  private TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
  private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;
  private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private TagHandlerPool _jspx_tagPool_logic_iterate_scope_name_id;
  /**
   * Serves every bean:define on the page. These copy the id or name property of the current list
   * element into a page attribute: techID and techName for technicians, requestType for time-entry
   * types.
   */
  private TagHandlerPool _jspx_tagPool_bean_define_property_name_id_nobody;
  private TagHandlerPool _jspx_tagPool_logic_equal_value_name;
  private TagHandlerPool _jspx_tagPool_bean_write_property_name_nobody;
  private TagHandlerPool _jspx_tagPool_logic_notEqual_value_name;
  /**
   * Used only for the time-entry type drop-down bound to requestType. Pick-list custom fields take
   * handlers from the separate select pool below, because they also set value, title and disabled.
   */
  private TagHandlerPool _jspx_tagPool_html_select_styleClass_style_property_onchange;
  private TagHandlerPool _jspx_tagPool_html_option_value;
  /**
   * The html:text pools differ only in which attributes are set. Single-line custom fields, time
   * custom fields, numeric custom fields, the executed-time box, hours and minutes, the read-only
   * rate and the cost boxes each draw from the pool matching their attribute list.
   */
  private TagHandlerPool _jspx_tagPool_html_text_value_title_styleClass_style_readonly_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_select_value_title_styleClass_style_property_disabled;
  private TagHandlerPool _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_text_title_styleClass_style_readonly_property_maxlength_nobody;
  private TagHandlerPool _jspx_tagPool_html_textarea_value_title_styleClass_style_readonly_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_text_styleId_styleClass_style_readonly_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_text_value_styleClass_style_property_onblur_nobody;
  private TagHandlerPool _jspx_tagPool_logic_notPresent_scope_name;
  private TagHandlerPool _jspx_tagPool_html_text_value_styleClass_style_readonly_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody;
  private TagHandlerPool _jspx_tagPool_html_textarea_styleClass_style_rows_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_submit_value_title_styleClass_onmouseover_onmouseout_nobody;
  private TagHandlerPool _jspx_tagPool_html_cancel_value_title_styleClass_onmouseover_onmouseout_onclick_nobody;
  private TagHandlerPool _jspx_tagPool_bean_write_scope_name_nobody;

  /**
   * Creates all twenty-five pools from this servlet's configuration. It must run before the first
   * _jspService call, because the service code and every helper dereference these fields without a
   * null check.
   */
  public void _jspInit() {
    _jspx_tagPool_html_form_onsubmit_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_iterate_scope_name_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_define_property_name_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_equal_value_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_write_property_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_notEqual_value_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_styleClass_style_property_onchange = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_option_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_value_title_styleClass_style_readonly_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_value_title_styleClass_style_property_disabled = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_title_styleClass_style_readonly_property_maxlength_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_textarea_value_title_styleClass_style_readonly_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleId_styleClass_style_readonly_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_value_styleClass_style_property_onblur_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_notPresent_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_value_styleClass_style_readonly_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_textarea_styleClass_style_rows_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_value_title_styleClass_onmouseover_onmouseout_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_cancel_value_title_styleClass_onmouseover_onmouseout_onclick_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_write_scope_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pool, so the pooled handlers can run their own release logic. After this the
   * fields still point at released pools, so no request may be served once destroy has run.
   */
  public void _jspDestroy() {
    _jspx_tagPool_html_form_onsubmit_action.release();
    _jspx_tagPool_html_hidden_value_property_nobody.release();
    _jspx_tagPool_bean_message_key_nobody.release();
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_logic_iterate_scope_name_id.release();
    _jspx_tagPool_bean_define_property_name_id_nobody.release();
    _jspx_tagPool_logic_equal_value_name.release();
    _jspx_tagPool_bean_write_property_name_nobody.release();
    _jspx_tagPool_logic_notEqual_value_name.release();
    _jspx_tagPool_html_select_styleClass_style_property_onchange.release();
    _jspx_tagPool_html_option_value.release();
    _jspx_tagPool_html_text_value_title_styleClass_style_readonly_property_nobody.release();
    _jspx_tagPool_html_select_value_title_styleClass_style_property_disabled.release();
    _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody.release();
    _jspx_tagPool_html_text_title_styleClass_style_readonly_property_maxlength_nobody.release();
    _jspx_tagPool_html_textarea_value_title_styleClass_style_readonly_property_nobody.release();
    _jspx_tagPool_html_text_styleId_styleClass_style_readonly_property_nobody.release();
    _jspx_tagPool_html_text_value_styleClass_style_property_onblur_nobody.release();
    _jspx_tagPool_logic_notPresent_scope_name.release();
    _jspx_tagPool_html_text_value_styleClass_style_readonly_property_nobody.release();
    _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.release();
    _jspx_tagPool_html_textarea_styleClass_style_rows_property_nobody.release();
    _jspx_tagPool_html_submit_value_title_styleClass_onmouseover_onmouseout_nobody.release();
    _jspx_tagPool_html_cancel_value_title_styleClass_onmouseover_onmouseout_onclick_nobody.release();
    _jspx_tagPool_bean_write_scope_name_nobody.release();
  }

  /**
   * Renders the page in one pass: shared stylesheet and script links, the page's JavaScript with
   * server values spliced into it, the Struts form with all rows, a closing script block, and a
   * final conditional call to calculate() and on_load(). Whenever a tag reports SKIP_PAGE the
   * method returns at once. Any other throwable is passed to the page context.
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
    // _jspx_out keeps the page's own writer. Buffered tags replace out with a body buffer through
    // pushBody, and the catch block needs the outer writer back so it can clear what was buffered.
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context is created, so the writer obtained from it
      // encodes all output as UTF-8.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page URL, a session is required, an 8192-character output buffer, and
      // auto-flush on, so a full buffer is sent to the client instead of raising an overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n");

	// bnd resolves every localized label, button caption and JavaScript alert text on this page
	// for the request's locale. It is built once here and reused everywhere below, including
	// inside the inline script.
	SDResourceBundle bnd = new SDResourceBundle(request);

out.write("\n");

		// The build number is appended as a query string to the stylesheet and script URLs. The
		// URLs therefore change with each build, and browsers cannot keep serving copies from an
		// older one.
		String buildNum = SDDataManager.getInstance().getBuildNumber();

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// Only the language part of the locale is checked, after trimming and ignoring case. zh_CN or
	// zh_TW selects /style/style_zh.css; en_US, or a null locale, keeps /style/style.css. Either
	// way the build number is appended below.
	Locale loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink = "/style/style.css";
	if( loc != null && (loc.getLanguage()).trim().equalsIgnoreCase("zh") )
	{
		cssLink = "/style/style_zh.css";
	}
	// Records in the request that the stylesheet links have already been written for this
	// response.
	request.setAttribute("CSS_SET", "true");

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");

	SDAuthorizationUtil.getInstance();
	// A userType in the session selects the full script set. IncludeSDPScripts.js is linked, and
	// includeSDPScripts is called with the context path, true, the build number and the locale
	// string. Without a userType only common.js and validation.js are linked.
	if(request.getSession().getAttribute("userType") != null){

out.write("\n<script type=\"text/javascript\" src=\"");
out.print( request.getContextPath() );
out.write("/scripts/IncludeSDPScripts.js?");
out.print(buildNum);
out.write("\"></script>\n<script>includeSDPScripts('");
out.print( request.getContextPath() );
out.write("', true, '");
out.print(buildNum);
out.write("','");
// Locale.toString joins language and country with an underscore, so the call receives a value such
// as en_US.
out.print(loc.toString());
out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
}else{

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
	String sdUserType = (String)session.getAttribute("userType");

out.write("\n");
out.write("\n");
// The window title is the product name that SDDataManager gives for this request. The head then
// links the calendar stylesheet and the validation, tooltip, AJAX and user-detail scripts before
// the page's own inline script.
out.write("\n\n<html>\n<head>\n<title>");
out.print(SDDataManager.getInstance().getProductName(request));
// calculate() first chooses the rate. With a contract and incidentbased set, the rate is 0. With a
// contract only, it is the server's costperhour. Without a contract, it is the text before '#' in
// the selected technician option's id. The hourly total is hours × rate plus minutes × rate/60,
// and addCost is then added. Example: rate 40, 2 hours, 30 minutes and addCost 5 give 80 + 20 + 5
// = 105, written to cost as 105.00.
out.write("</title>\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/calendar-win2k-1.css\">\n<link type=\"text/css\" rel=\"stylesheet\" href=\"themes/sd/styles/style.css\">\n<script language=\"Javascript\" src=\"/scripts/validation.js\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/JavaScript\" src=\"/scripts/ubertooltip.js\"></script>\n<script language=\"JavaScript\" src=\"scripts/SCPAjax.js\" type=\"text/javascript\" ></script>\n<script language=\"JavaScript\" src=\"/scripts/ValidateUserDetails.js\"></script>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n\nfunction MM_reloadPage(init) {  //reloads the window if Nav4 resized\n  if (init==true) with (navigator) {if ((appName==\"Netscape\")&&(parseInt(appVersion)==4)) {\n    document.MM_pgW=innerWidth; document.MM_pgH=innerHeight; onresize=MM_reloadPage; }}\n  else if (innerWidth!=document.MM_pgW || innerHeight!=document.MM_pgH) location.reload();\n}\n\nfunction isDouble(str)\n{\n\tvar objRegExp = /^\\d\\d*(\\.\\d\\d*)?$/;\n\treturn objRegExp.test(str);\n}\nfunction validateRequestForm(form)\n{\n\t\n\tif(!checkForUDFNumeric())\n\t{\n\t\talert(document.getElementById(\"reqcostnumber\").value);\n\t\t//alert(\"Please Input Valid Number\");\n\t\treturn false;\n\t}\n\tvalidate();\n\n}\nfunction changeStatus()\n{\n\t//var cust = document.RequesterDefForm.customerID.value;\n\t//if(cust == 0)\n\t//{\n\t//\tdocument.RequesterDefForm.isAdminContact[0].checked = true;\n\t\t//document.RequesterDefForm.isAdminContact.disabled=true;\n\t//\tdocument.getElementById(\"isAdminContactA\").disabled=true;\n\n\t\t\n\t//}\n\t//else\n\t//{\n\t\t//document.RequesterDefForm.isAdminContact.disabled=false;\n\t//\tdocument.getElementById(\"isAdminContactA\").disabled=false;\n\t//}\n    onClickSwapLayer('TypeList','NewType');\n}\n\nfunction calculate()\n{\n\tvar costperhour = 0.00;\n\tvar finalcostperhour = 0.00;\n\tvar finalcost = 0.00;\n\tvar finalacost = 0.00;\n\tvar index = document.RequestChargeForm.technicianID.selectedIndex;\n\tvar presentContract = ");
// The attribute is printed as bare JavaScript source. When it is absent, print writes the word
// null, which becomes a JavaScript null and sends calculate() down the no-contract branch. When
// present, the value must read as a valid script expression, such as a numeric ID.
out.print(request.getAttribute("presentContract"));
out.write("\n\tvar incidentbased = ");
// Printed the same way as presentContract. A missing incidentbased attribute yields null in the
// script, so the hourly arithmetic is used. Any present value switches the script to per-incident
// pricing.
out.print(request.getAttribute("incidentbased"));
out.write("\n\tif(presentContract != null)\n\t{\n\t\tif(incidentbased != null)\n\t\t{\n\t\t\tcostperhour = 0.00;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tcostperhour = ");
// The contract's rate is inserted as a numeric literal. It is only reached when presentContract is
// printed as non-null and incidentbased as null.
out.print(request.getAttribute("costperhour"));
// makeitDouble pads a string to two decimals. With no dot it appends .00 ("12" → "12.00"). With
// one digit after the dot it appends 0 ("12.5" → "12.50"). With exactly two it returns the input
// unchanged. Longer fractions are rounded with Math.round(x*100)/100, so "3.14159" becomes the
// number 3.14. validate() then fills empty hours and minutes with 0 and empty cost with 0.00.
out.write("\n\t\t}\n\t}\n\telse\n\t{\n\t\tcostperhour = document.RequestChargeForm.technicianID.options[index].id;\n\t\tcostperhour = costperhour.split('#')[0];\n\t}\n\tif(costperhour == \"\")\n\t{\n\t\tcostperhour = 0.00;\n\t}\n\t\n\tvar addcost = document.RequestChargeForm.addCost.value;\n\tif(addcost == \"\")\n\t{\n\t\taddcost = 0.00;\n\t}\n\t\n\t//alert(\"addcost is\"+add_cost);\n    \t//console.debug(tech_cost, (tech_cost > 0.0));\n    \tvar total = 0.00;\n\tif(costperhour > 0.0)\n\t{\n\t\tif(incidentbased != null)\n\t\t{\n\t\t\ttotal += costperhour;\n\t\t}\n\t\telse\n\t\t{\n\t\t\t//var total = 0.0;\n\t\t\tvar hour = document.RequestChargeForm.workHours.value;\n\t\t\tvar mins = document.RequestChargeForm.workMinutes.value;\n\t\t\tif( hour > 0 )\n\t\t\t{\n\t\t\t\ttotal += (hour * costperhour);\n\t\t\t}\n\t\t\tif( mins > 0 )\n\t\t\t{\n\t\t\t\tvar costperhour_per_min = (costperhour / 60);\n\t\t\t\ttotal += (mins * costperhour_per_min);\n\t\t\t}\n\t\t}\n\t}\n\telse\n\t{\n\t\tif(incidentbased != null)\n\t\t{\n\t\t\ttotal += costperhour;\n\t\t}\n\t}\n\tif(addcost > 0.00)\n\t{\n\t\ttotal += parseFloat(addcost);\n\t}\n\t//finalcostperhour = costperhour.toFixed(2);\n\tfinalcostperhour = makeitDouble(costperhour);\n\tdocument.RequestChargeForm.costperhour.value=finalcostperhour;\n\tfinalcost = total.toFixed(2);\n\t//finalcost = makeitDouble(total);\n\tdocument.RequestChargeForm.cost.value = finalcost;\n\tfinalacost = makeitDouble(addcost);\n\tdocument.RequestChargeForm.addCost.value = finalacost;\n}\n\nfunction makeitDouble(total)\n{\n\tvar test = \"whole\";\n\tfor(i=0;i<=total.length;i++)\n\t{\n\t\tif (total.charAt(i)==\".\")\n\t\t{\n\t\t\ttest=\"decimal\";\n\t\t\tbreak;\n\t\t}\n\t}\n\tif( test == \"whole\")\n\t{\n\t\ttotal = total+\".00\";\n\t}\n\telse\n\t{\n\t\tif(total.charAt(total.length-2) == \".\")\n\t\t{\n\t\t\ttotal = total+\"0\";\n\t\t}\n\t\telse\n\t\t{\n\t\t\tif(total.charAt(total.length-3) == \".\")\n\t\t\t{\n\t\t\t\treturn total;\n\t\t\t}\n\n\t\t\ttotal=Math.round(total*100)/100;\n\t\t}\n\t}\n   \treturn total; \n}\n\nfunction validate()\n{\n\tif( document.RequestChargeForm.workHours.value == \"\" )\n\t{\n\t\tdocument.RequestChargeForm.workHours.value = \"0\";\n\t}\n\tif( document.RequestChargeForm.workMinutes.value == \"\" )\n\t{\n\t\tdocument.RequestChargeForm.workMinutes.value = \"0\";\n\t}\n\tif( document.RequestChargeForm.cost.value == \"\" )\n\t{\n\t\tdocument.RequestChargeForm.cost.value = \"0.00\";\n\t}\n\n\tif(document.RequestChargeForm.technicianID.value == -1)\n\t{\n\t\talert(\"");
// The first checks reject the placeholder technician option, whose value is -1, and an empty
// executed time. Each failure shows a localized alert taken from bnd and returns false before
// anything is posted.
out.print(bnd.getString("sdp.requests.requestcost.errorTechname"));
out.write("\");\n\t\treturn false;\n\t}\n\tif(document.RequestChargeForm.executedTime.value == \"\")\n\t{\n\t\talert(\"");
out.print(bnd.getString("sdp.common.request.executedtimemissing"));
out.write("\");\n\t\treturn false;\n\t}\n\n\tif(!isPositiveInteger(document.RequestChargeForm.workHours.value))\n\t{\n\t\talert(\"");
// Hours and minutes must pass isPositiveInteger. The blanks were already replaced by 0 above, so
// an empty box passes as zero. On failure the offending box receives focus.
out.print(bnd.getString("sdp.requests.requestcost.errorHH"));
out.write("\");\n\t\tdocument.RequestChargeForm.workHours.focus();\n\t\treturn false;\n\t}\n\telse if(!isPositiveInteger(document.RequestChargeForm.workMinutes.value))\n\t{\n\t\talert(\"");
out.print(bnd.getString("sdp.requests.requestcost.errorMM"));
out.write("\");\n\t\tdocument.RequestChargeForm.workMinutes.focus();\n\t\treturn false;\n\t}\n\telse if(!isDouble(document.RequestChargeForm.cost.value))\n\t{\n\t\talert(\"");
// cost must match isDouble's pattern: digits, then optionally a dot and more digits. "12" and
// "12.50" pass; ".5", "12." and "-3" fail.
out.print(bnd.getString("sdp.requests.requestcost.errorCost"));
// After the custom-field numeric check, validate() posts with form.submit(). That call does not
// fire the form's onsubmit handler again, so validation cannot recurse. change_technician() simply
// recomputes the price. check() begins with the save result inserted below.
out.write("\");\n\t\tdocument.RequestChargeForm.cost.focus();\n\t\treturn false;\n\t}\n\tif(!checkForUDFNumeric())\n\t{\n\t\talert(document.getElementById(\"reqcostnumber\").value);\n\t\t//alert(\"Please Input Valid Number\");\n\t\treturn false;\n\t}\n\tvar minsvalue = document.RequestChargeForm.workMinutes.value;\n\tdocument.RequestChargeForm.submit();\n}\nfunction gotoAdminConsole()\n{\n\tvar url = \"/SetUpWizard.do?forwardTo=technician\";\n\tif(document.RequestChargeForm.technicianID.value != -1)\n\t{\n\t\tvar index = document.RequestChargeForm.technicianID.selectedIndex;\n\t\tvar tech_cost = document.RequestChargeForm.technicianID.options[index].id;\n\t\tvar tech_id = tech_cost.split('#')[1];\n\t\turl = \"/TechnicianDef.do?mode=edit&id=\" + tech_id;\n\t}\n\twindow.open(url,\"viewWO\");\n\tself.close();\n}\nfunction change_technician()\n{\n\tcalculate();\n}\nfunction check()\n{\n\tvar success = '");
// The success attribute is quoted as a JavaScript string. When it is absent the script sees the
// text 'null', which never equals "Success", so the popup stays open.
out.print(request.getAttribute("success"));
out.write("';\n\tif( success == \"Success\" )\n\t{\n\t\t\n\t\tvar url = \"WorkOrder.do?woMode=viewWO&woID=\" + ");
// The work order ID is appended unquoted to the view URL. toString() requires the workOrderID
// attribute to be present, or rendering stops with an exception.
out.print(request.getAttribute("workOrderID").toString());
// showspan and hidespan show and hide the price-formula tooltip while the cost box has focus.
// hideaddcost empties an addCost of exactly "0.00" on focus, so the user types over a blank box.
// MM_reloadPage(true) runs as soon as the script loads.
out.write(";\n\t\twindow.open(url,\"viewWO\");\n\t\tself.close();\n\t}\n}\n\nfunction showspan() \n{ \n      \tdocument.getElementById(\"spanclass\").style.display = \"inline\";\n}\n  \n\nfunction hidespan() \n{\n\tdocument.getElementById(\"spanclass\").style.display = \"none\";\n}\n\nfunction hideaddcost() \n{\n\tvar add_cost = document.RequestChargeForm.addCost.value;\n\tif(add_cost == \"0.00\")\n\t{\n\t\tdocument.RequestChargeForm.addCost.value = \"\";\n\t}\n}\n\nMM_reloadPage(true);\n\n\n</script>\n</head>\n");

	String title1 = null;
	String error1 = null;
	// The title and any failure message are read only before a save succeeds. A null
	// operationFaild becomes an empty string, so the red error area next to the heading prints
	// nothing.
	if(request.getAttribute("success") == null)
	{
		title1 = (String)request.getAttribute("title");
		error1 = (String)request.getAttribute("operationFaild");
		error1 = error1 == null ? "" : error1; 
	}

// check() runs last in onLoad. After a successful save the page therefore opens the work order
// view in the viewWO window and closes this popup, instead of leaving the form visible.
out.write("\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"loadme();loadTip();javascript:check();return false;\">\n\n<table width=\"100%\"  class=\"popupTableBg\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr> \n\t  <td align=\"left\" valign=\"top\" class=\"dbborder\"> \n\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr>\n      <td colspan=\"2\" class=\"dialogHdr\" width=\"140\" nowrap=\"nowrap\"><span class=\"dialogTitle\">");
out.print(bnd.getString("sdp.requests.requestcost.addnew"));
out.write("</span><font color=\"#FF0000\">");
// ResponseUtils.filter escapes HTML special characters, so a failure message containing < or & is
// shown as text instead of being parsed as markup.
out.print(ResponseUtils.filter(error1));
out.write("</font></td> \n    </tr>\n\t\t \n        \n       \n\t\t");
    // The form posts to /RequestCharges.do. The onsubmit handler always returns false, so a
    // browser submit never goes through directly; validate() posts the form itself only after
    // every check passes.
    FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_onsubmit_action.get(FormTag.class);
    _jspx_th_html_form_0.setPageContext(_jspx_page_context);
    _jspx_th_html_form_0.setParent(null);
    _jspx_th_html_form_0.setAction("/RequestCharges.do");
    _jspx_th_html_form_0.setOnsubmit("javascript:validate();return false;");
    int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
    // SKIP_BODY from doStartTag would drop the whole form body. Otherwise the body is written, and
    // repeated only while doAfterBody asks for EVAL_BODY_AGAIN.
    if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
      int evalDoAfterBody;
      do {
        out.write("\n\t\t");
        // Each tag follows the same steps: take a handler from its pool, set the page context and
        // enclosing tag, set attributes, run doStartTag and doEndTag, then return it with reuse.
        // The cast of the request attribute means requestCostID must be a String or null.
        HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
        _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
        _jspx_th_html_hidden_0.setParent(_jspx_th_html_form_0);
        _jspx_th_html_hidden_0.setProperty("requestCostID");
        _jspx_th_html_hidden_0.setValue((String) request.getAttribute("requestCostID"));
        _jspx_th_html_hidden_0.doStartTag();
        // SKIP_PAGE from doEndTag means the rest of the page must not be rendered. The method
        // returns at once without handing the handler back, and the finally block still releases
        // the page context.
        if (_jspx_th_html_hidden_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_0);
        out.write("\n\t\t");
        HiddenTag _jspx_th_html_hidden_1 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
        _jspx_th_html_hidden_1.setPageContext(_jspx_page_context);
        _jspx_th_html_hidden_1.setParent(_jspx_th_html_form_0);
        _jspx_th_html_hidden_1.setProperty("workOrderID");
        _jspx_th_html_hidden_1.setValue((String) request.getAttribute("workOrderID"));
        _jspx_th_html_hidden_1.doStartTag();
        if (_jspx_th_html_hidden_1.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_1);
        out.write("\n\t\t");
        HiddenTag _jspx_th_html_hidden_2 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
        _jspx_th_html_hidden_2.setPageContext(_jspx_page_context);
        _jspx_th_html_hidden_2.setParent(_jspx_th_html_form_0);
        // The form's contractID property is filled from the presentContract attribute, so the
        // contract shown in the summary box is the one that is posted back.
        _jspx_th_html_hidden_2.setProperty("contractID");
        _jspx_th_html_hidden_2.setValue((String) request.getAttribute("presentContract"));
        _jspx_th_html_hidden_2.doStartTag();
        if (_jspx_th_html_hidden_2.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_2);
        out.write("\n\t\t");
        HiddenTag _jspx_th_html_hidden_3 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
        _jspx_th_html_hidden_3.setPageContext(_jspx_page_context);
        _jspx_th_html_hidden_3.setParent(_jspx_th_html_form_0);
        _jspx_th_html_hidden_3.setProperty("supportPlanTypeID");
        _jspx_th_html_hidden_3.setValue((String) request.getAttribute("supportPlanTypeID"));
        _jspx_th_html_hidden_3.doStartTag();
        if (_jspx_th_html_hidden_3.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_3);
        out.write("\n\t\t");
        HiddenTag _jspx_th_html_hidden_4 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
        _jspx_th_html_hidden_4.setPageContext(_jspx_page_context);
        _jspx_th_html_hidden_4.setParent(_jspx_th_html_form_0);
        // editWorkTime is carried through unchanged as a hidden field; nothing on this page reads
        // it.
        _jspx_th_html_hidden_4.setProperty("editWorkTime");
        _jspx_th_html_hidden_4.setValue((String) request.getAttribute("editWorkTime"));
        _jspx_th_html_hidden_4.doStartTag();
        if (_jspx_th_html_hidden_4.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_4);
        out.write("\n\t\t\t\t<tr>\n      <td colspan=\"2\" align=\"left\" valign=\"top\">\n        <table width=\"96%\" height=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" id=\"enterTime\">\n        \n        <tr>\n          <td class=\"teSubHdr\">");
        out.print(bnd.getString("sdp.requests.common.title"));
        out.write("&nbsp;: <span class=\"lightTxt\">");
        out.print(ResponseUtils.filter(title1));
        out.write("</span></td>\n  </tr>\n  \n        \n  <input type=\"hidden\" value=\"");
        // This hidden input carries the localized text for the reqcostnumber key. The script reads
        // it by the id reqcostnumber and alerts it when the custom-field numeric check fails.
        if (_jspx_meth_bean_message_0(_jspx_th_html_form_0, _jspx_page_context))
          return;
        out.write("\" id=\"reqcostnumber\">\n  \n                    \n                    ");
        out.write("\n\n\t\t\t");

	String select_technician = null;
	String rcMode = null;
	String technicianID = null;
	String error = null;
	String requestCostID = null;
	String title_time = null;
	String cost_unit = null;
	String description = null;
	String from = null;
	// action equal to viewPage switches the page to view mode: single-line, numeric and multi-line
	// custom fields become read-only, and pick lists are disabled.
	String action = (String)request.getAttribute("action");
	boolean view = false;
	if(action!=null && action.equals("viewPage"))
	{
		view = true;
	}
	// A non-null from suppresses the executed-time calendar setup further down, so the read-only
	// date box then has no picker attached.
	if(request.getAttribute("from")!=null)
	{
		from = (String)request.getAttribute("from");	
	}
	// These values are loaded only before a save succeeds. On the success path they stay null,
	// because check() closes the window as soon as it loads.
	if(request.getAttribute("success") == null)
	{
		select_technician = "";
		rcMode = "edit_cost";
		// technicianID must be present. toString() lets it be any type, and its string form is
		// what the equal and not-equal tags compare with each technician's id.
		technicianID = request.getAttribute("technicianID").toString();
		error = (String)request.getAttribute("operationFaild");
		error = error == null ? "" : error; 
		requestCostID = request.getAttribute("requestCostID").toString();
		// requestCostID "-1" marks a new charge. For example, -1 gives rcMode new_cost, while 42
		// keeps edit_cost. The mode is posted back in the rcMode hidden field.
		if("-1".equals(requestCostID))
		{
			rcMode = "new_cost";
		}
		// The currency symbol is the CURRENCY value from DefaultConfigValue. If nothing is found
		// it falls back to $, and the symbol appears in every cost label.
		cost_unit = (String)  DBUtilities.getInstance().getResultObject("DefaultConfigValue", null, "CURRENCY");
		if (cost_unit == null) {cost_unit = "$";}
		title_time = request.getParameter("title");
		description = request.getParameter("description");
		if (description == null) {description = "";}
	}
	String presentContract = (String)request.getAttribute("presentContract");
	String ContractName = null;
	String supportPlanName = null;
	String supportPlanTypeName = null;
	String costperhour = null;
	// The contract fields are read only when a contract is present. Missing names become empty
	// strings, so the summary box shows blank values rather than the word null.
	if(presentContract != null)
	{
		ContractName = (String)request.getAttribute("ContractName");
		if(ContractName == null){ContractName = "";}
		supportPlanName = (String)request.getAttribute("supportPlanName");
		if(supportPlanName == null){supportPlanName = "";}
		supportPlanTypeName = (String)request.getAttribute("supportPlanTypeName");
		if(supportPlanTypeName == null){supportPlanTypeName = "";}
		costperhour = (String)request.getAttribute("costperhour"); 
		// A present rate goes through WorkOrderUtil.formatDigit with 2 before it is shown in the
		// summary box. A missing rate is shown as an empty string.
		if(costperhour == null){costperhour = "";}else{costperhour = WorkOrderUtil.formatDigit(costperhour,2);}
	}

        out.write("\n\t\t\t\n\n");
        // The contract summary box is written only when a presentContract attribute exists in
        // request scope. The body runs once, because this tag's doAfterBody does not ask for
        // another pass.
        PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
        _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
        _jspx_th_logic_present_0.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_present_0.setName("presentContract");
        _jspx_th_logic_present_0.setScope("request");
        int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
        if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n<tr>\n          <td style=\"padding:2px; padding-bottom:0px;\"><table class=\"cueHdr\" width=\"100%\" border=\"0\" align=\"left\" cellpadding=\"2\" cellspacing=\"0\" id=\"contractSummary\" style=\"border:1px solid #E4E6E9; height:56px;\">\n            <tr>\n              <td width=\"50\" align=\"center\" valign=\"middle\" nowrap=\"nowrap\"><img src=\"images/timeentry_ic.gif\" width=\"36\" height=\"40\" border=\"0\"/></td>\n              <td align=\"left\"><table border=\"0\" align=\"left\" cellpadding=\"3\" cellspacing=\"0\" id=\"contractSummary\">\n                  <tr>\n                    <td nowrap=\"nowrap\"><strong>");
            out.print(bnd.getString("sdp.request.timeentry.contractcovered"));
            out.write("</strong> : ");
            out.print(ResponseUtils.filter(ContractName));
            out.write("<br /></td>\n                    <td width=\"5\" nowrap=\"nowrap\">&nbsp;</td>\n                    <td><strong>");
            out.print(bnd.getString("sdp.request.timeentry.supporttype"));
            out.write("</strong> : ");
            out.print(ResponseUtils.filter(supportPlanTypeName));
            out.write(" </td>\n                  </tr>\n                  <tr>\n                    <td><strong>");
            out.print(bnd.getString("sdp.request.timeentry.supportplan"));
            out.write("</strong> : ");
            out.print(ResponseUtils.filter(supportPlanName));
            out.write(" </td>\n                    <td>&nbsp;</td>\n\t\t\t");
            // When fixed is present, an empty cell is written where the cost-per-incident or
            // cost-per-hour cell would otherwise go.
            if (_jspx_meth_logic_present_1(_jspx_th_logic_present_0, _jspx_page_context))
              return;
            out.write("\n\t\t\t");
            // incidentbased shows the formatted contract rate labelled as cost per incident.
            // hourbased, next, shows the same costperhour value labelled as cost per hour.
            PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
            _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
            _jspx_th_logic_present_2.setParent(_jspx_th_logic_present_0);
            _jspx_th_logic_present_2.setName("incidentbased");
            _jspx_th_logic_present_2.setScope("request");
            int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
            if (_jspx_eval_logic_present_2 != Tag.SKIP_BODY) {
              int evalDoAfterBody2;
              do {
                out.write("\n                    <td><strong>");
                out.print(bnd.getString("sdp.request.timeentry.costperincident"));
                out.write("</strong> (");
                out.print(cost_unit);
                out.write("</b>) : ");
                out.print(costperhour);
                out.write("</td>\n\t\t\t");
                evalDoAfterBody2 = _jspx_th_logic_present_2.doAfterBody();
              } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_present_2.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
            out.write("\n\t\t\t");
            PresentTag _jspx_th_logic_present_3 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
            _jspx_th_logic_present_3.setPageContext(_jspx_page_context);
            _jspx_th_logic_present_3.setParent(_jspx_th_logic_present_0);
            _jspx_th_logic_present_3.setName("hourbased");
            _jspx_th_logic_present_3.setScope("request");
            int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
            if (_jspx_eval_logic_present_3 != Tag.SKIP_BODY) {
              int evalDoAfterBody2;
              do {
                out.write("\n\t\t\t<td>");
                out.print(bnd.getString("sdp.request.timeentry.costperhour"));
                out.write(" (<b>");
                out.print(cost_unit);
                out.write("</b>) : <strong>");
                out.print(costperhour);
                out.write("</strong></td>\n\t\t\t");
                evalDoAfterBody2 = _jspx_th_logic_present_3.doAfterBody();
              } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_present_3.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
            out.write("\n                  </tr>\n              </table></td>\n            </tr>\n          </table></td>\n        </tr>\n");
            evalDoAfterBody1 = _jspx_th_logic_present_0.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
        out.write("\n\n<tr>\n          <td><div class=\"dottedSpacer\"> </div>\n\t\t  <div id=\"show_timeentry\" style=\"min-height:430px;\"> \t            \n\t\t            <table border=\"0\" align=\"center\" width=\"98%\" cellpadding=\"1\" cellspacing=\"0\" style=\"margin:8px; padding-right:0px;\">\n            <tr>\n              <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
        out.print(bnd.getString("sdp.requests.common.technician"));
        out.write("&nbsp;<span class=\"mandatoryBig\">*</span> </td>\n\n");
        // The technician drop-down is written only when techniciansName exists. It is a plain
        // select named technicianID, so the browser posts the chosen option under that name. The
        // -1 placeholder option is the one validate() rejects.
        PresentTag _jspx_th_logic_present_4 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
        _jspx_th_logic_present_4.setPageContext(_jspx_page_context);
        _jspx_th_logic_present_4.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_present_4.setName("techniciansName");
        _jspx_th_logic_present_4.setScope("request");
        int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
        if (_jspx_eval_logic_present_4 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n                <td align=\"left\" nowrap=\"nowrap\"><span class=\"fontBlack\">\n                    <select name=\"technicianID\" class=\"formStyleTE\" style=\"width:160px\" onchange=\"javascript:change_technician();return false;\">\n                    <option value=\"-1\">--");
            out.print(bnd.getString("sdp.requests.common.select.technician"));
            out.write("--</option>\n                    ");
            // Walks the techniciansName collection and exposes each element as the page attribute
            // technicianList. The bean:define tags inside copy its id and name properties into
            // techID and techName.
            IterateTag _jspx_th_logic_iterate_0 = (IterateTag) _jspx_tagPool_logic_iterate_scope_name_id.get(IterateTag.class);
            _jspx_th_logic_iterate_0.setPageContext(_jspx_page_context);
            _jspx_th_logic_iterate_0.setParent(_jspx_th_logic_present_4);
            _jspx_th_logic_iterate_0.setName("techniciansName");
            _jspx_th_logic_iterate_0.setScope("request");
            _jspx_th_logic_iterate_0.setId("technicianList");
            int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
            if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
              Object technicianList = null;
              // If the iterate tag asks for a buffered body, out is swapped for a body buffer that
              // collects the loop's options. The matching popBody after the loop restores the
              // enclosing writer.
              if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                _jspx_th_logic_iterate_0.doInitBody();
              }
              // technicianList is read again after each doAfterBody, because the iterate tag moves
              // the page attribute to the next element before the loop repeats.
              technicianList = _jspx_page_context.findAttribute("technicianList");
              int evalDoAfterBody2;
              do {
                out.write("\n                        ");
                DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
                _jspx_th_bean_define_0.setPageContext(_jspx_page_context);
                _jspx_th_bean_define_0.setParent(_jspx_th_logic_iterate_0);
                _jspx_th_bean_define_0.setId("techID");
                _jspx_th_bean_define_0.setName("technicianList");
                _jspx_th_bean_define_0.setProperty("id");
                _jspx_th_bean_define_0.doStartTag();
                if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_0);
                Object techID = null;
                techID = _jspx_page_context.findAttribute("techID");
                out.write("\n                        ");
                DefineTag _jspx_th_bean_define_1 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
                _jspx_th_bean_define_1.setPageContext(_jspx_page_context);
                _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                _jspx_th_bean_define_1.setId("techName");
                _jspx_th_bean_define_1.setName("technicianList");
                _jspx_th_bean_define_1.setProperty("name");
                _jspx_th_bean_define_1.doStartTag();
                if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_1);
                Object techName = null;
                techName = _jspx_page_context.findAttribute("techName");
                out.write("\n                        ");
                out.write("\n                        ");
                // techniciansCost must be a Hashtable keyed by the string form of each technician
                // id. The value found is the technician's hourly cost, which is placed in the
                // option id below.
                Object cost = ((Hashtable) request.getAttribute("techniciansCost")).get(techID.toString());
                out.write("\n                        ");
                // Exactly one of the equal and not-equal tags renders for each technician. For
                // example, with technicianID "5" the technician whose id is 5 gets the selected
                // option and all others get plain options, which preselects the stored technician.
                EqualTag _jspx_th_logic_equal_0 = (EqualTag) _jspx_tagPool_logic_equal_value_name.get(EqualTag.class);
                _jspx_th_logic_equal_0.setPageContext(_jspx_page_context);
                _jspx_th_logic_equal_0.setParent(_jspx_th_logic_iterate_0);
                _jspx_th_logic_equal_0.setName("techID");
                _jspx_th_logic_equal_0.setValue(technicianID);
                int _jspx_eval_logic_equal_0 = _jspx_th_logic_equal_0.doStartTag();
                if (_jspx_eval_logic_equal_0 != Tag.SKIP_BODY) {
                  int evalDoAfterBody3;
                  do {
                    out.write("\n                        <option value=\"");
                    if (_jspx_meth_bean_write_0(_jspx_th_logic_equal_0, _jspx_page_context))
                      return;
                    out.write("\" id=\"");
                    // The option id packs the cost and the name joined by '#'. calculate() splits
                    // on '#' and keeps element 0 as the hourly rate; cost 25.00 and name techA
                    // give "25.00#techA", so the rate is 25.00.
                    out.print(ResponseUtils.filter(cost + "#" + techName));
                    out.write("\" selected>\n                            ");
                    if (_jspx_meth_bean_write_1(_jspx_th_logic_equal_0, _jspx_page_context))
                      return;
                    out.write("\n                        </option>\n                        ");
                    evalDoAfterBody3 = _jspx_th_logic_equal_0.doAfterBody();
                  } while (evalDoAfterBody3 == BodyTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_logic_equal_value_name.reuse(_jspx_th_logic_equal_0);
                out.write("\n                        ");
                NotEqualTag _jspx_th_logic_notEqual_0 = (NotEqualTag) _jspx_tagPool_logic_notEqual_value_name.get(NotEqualTag.class);
                _jspx_th_logic_notEqual_0.setPageContext(_jspx_page_context);
                _jspx_th_logic_notEqual_0.setParent(_jspx_th_logic_iterate_0);
                _jspx_th_logic_notEqual_0.setName("techID");
                _jspx_th_logic_notEqual_0.setValue(technicianID);
                int _jspx_eval_logic_notEqual_0 = _jspx_th_logic_notEqual_0.doStartTag();
                if (_jspx_eval_logic_notEqual_0 != Tag.SKIP_BODY) {
                  int evalDoAfterBody3;
                  do {
                    out.write("\n                        <option value=\"");
                    if (_jspx_meth_bean_write_2(_jspx_th_logic_notEqual_0, _jspx_page_context))
                      return;
                    out.write("\" id=\"");
                    out.print(ResponseUtils.filter(cost + "#" + techName));
                    out.write("\" >\n                            ");
                    if (_jspx_meth_bean_write_3(_jspx_th_logic_notEqual_0, _jspx_page_context))
                      return;
                    out.write("\n                        </option>\n                        ");
                    evalDoAfterBody3 = _jspx_th_logic_notEqual_0.doAfterBody();
                  } while (evalDoAfterBody3 == BodyTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_logic_notEqual_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_logic_notEqual_value_name.reuse(_jspx_th_logic_notEqual_0);
                out.write("\n                    ");
                evalDoAfterBody2 = _jspx_th_logic_iterate_0.doAfterBody();
                technicianList = _jspx_page_context.findAttribute("technicianList");
              } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
              if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.popBody();
              }
            }
            if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_logic_iterate_scope_name_id.reuse(_jspx_th_logic_iterate_0);
            out.write("\n                </select></span> </td>\n\t\t\t");
            evalDoAfterBody1 = _jspx_th_logic_present_4.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_present_4.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
        out.write("\n              </tr>\n            \n\n\n\n\n\n<tr>\n              <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
        out.print(bnd.getString("sdp.requests.requestcost.timeentrytype"));
        out.write("</td>\n\t\t<td align=\"left\" nowrap=\"nowrap\"><div id=\"TypeList\" style=\"width:310px; float:left; white-space:nowrap;\">\n\t\t <table border=\"0\" align=\"left\" cellpadding=\"0\" cellspacing=\"0\">\n                               <tr>\n                      <td align=\"left\" nowrap=\"nowrap\" valign=\"top\">\n                    \t");
        // The time-entry type drop-down is bound to the requestType form property. Its onchange
        // calls changeStatus(), which shows the type list layer again in place of the new-type
        // layer.
        SelectTag _jspx_th_html_select_0 = (SelectTag) _jspx_tagPool_html_select_styleClass_style_property_onchange.get(SelectTag.class);
        _jspx_th_html_select_0.setPageContext(_jspx_page_context);
        _jspx_th_html_select_0.setParent(_jspx_th_html_form_0);
        _jspx_th_html_select_0.setProperty("requestType");
        _jspx_th_html_select_0.setStyleClass("formStyleTE");
        _jspx_th_html_select_0.setStyle("width:160px");
        _jspx_th_html_select_0.setOnchange("changeStatus()");
        int _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();
        if (_jspx_eval_html_select_0 != Tag.SKIP_BODY) {
          if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
            out = _jspx_page_context.pushBody();
            _jspx_th_html_select_0.setBodyContent((BodyContent) out);
            _jspx_th_html_select_0.doInitBody();
          }
          int evalDoAfterBody1;
          do {
            out.write("\n\t\t\t\t\t\t\t");
            // The first option has value 0 and a localized placeholder label. It is written before
            // any stored types, so it is the choice shown when nothing else is selected.
            if (_jspx_meth_html_option_0(_jspx_th_html_select_0, _jspx_page_context))
              return;
            out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t");
            // Each element of reqTypeArrayList becomes one option: its id property is the value
            // and its name property, written by bean:write, is the label.
            PresentTag _jspx_th_logic_present_5 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
            _jspx_th_logic_present_5.setPageContext(_jspx_page_context);
            _jspx_th_logic_present_5.setParent(_jspx_th_html_select_0);
            _jspx_th_logic_present_5.setName("reqTypeArrayList");
            _jspx_th_logic_present_5.setScope("request");
            int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
            if (_jspx_eval_logic_present_5 != Tag.SKIP_BODY) {
              int evalDoAfterBody2;
              do {
                out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t");
                IterateTag _jspx_th_logic_iterate_1 = (IterateTag) _jspx_tagPool_logic_iterate_scope_name_id.get(IterateTag.class);
                _jspx_th_logic_iterate_1.setPageContext(_jspx_page_context);
                _jspx_th_logic_iterate_1.setParent(_jspx_th_logic_present_5);
                _jspx_th_logic_iterate_1.setId("reqTypeList");
                _jspx_th_logic_iterate_1.setName("reqTypeArrayList");
                _jspx_th_logic_iterate_1.setScope("request");
                int _jspx_eval_logic_iterate_1 = _jspx_th_logic_iterate_1.doStartTag();
                if (_jspx_eval_logic_iterate_1 != Tag.SKIP_BODY) {
                  Object reqTypeList = null;
                  if (_jspx_eval_logic_iterate_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = _jspx_page_context.pushBody();
                    _jspx_th_logic_iterate_1.setBodyContent((BodyContent) out);
                    _jspx_th_logic_iterate_1.doInitBody();
                  }
                  reqTypeList = _jspx_page_context.findAttribute("reqTypeList");
                  int evalDoAfterBody3;
                  do {
                    out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t");
                    DefineTag _jspx_th_bean_define_2 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
                    _jspx_th_bean_define_2.setPageContext(_jspx_page_context);
                    _jspx_th_bean_define_2.setParent(_jspx_th_logic_iterate_1);
                    _jspx_th_bean_define_2.setId("requestType");
                    _jspx_th_bean_define_2.setName("reqTypeList");
                    _jspx_th_bean_define_2.setProperty("id");
                    _jspx_th_bean_define_2.doStartTag();
                    if (_jspx_th_bean_define_2.doEndTag() == Tag.SKIP_PAGE)
                      return;
                    _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_2);
                    Object requestType = null;
                    requestType = _jspx_page_context.findAttribute("requestType");
                    out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t");
                    OptionTag _jspx_th_html_option_1 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                    _jspx_th_html_option_1.setPageContext(_jspx_page_context);
                    _jspx_th_html_option_1.setParent(_jspx_th_logic_iterate_1);
                    // The id defined just above must be non-null, because toString() is called on
                    // it to build the option value.
                    _jspx_th_html_option_1.setValue(requestType.toString());
                    int _jspx_eval_html_option_1 = _jspx_th_html_option_1.doStartTag();
                    if (_jspx_eval_html_option_1 != Tag.SKIP_BODY) {
                      if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_html_option_1.setBodyContent((BodyContent) out);
                        _jspx_th_html_option_1.doInitBody();
                      }
                      int evalDoAfterBody4;
                      do {
                        if (_jspx_meth_bean_write_4(_jspx_th_html_option_1, _jspx_page_context))
                          return;
                        evalDoAfterBody4 = _jspx_th_html_option_1.doAfterBody();
                      } while (evalDoAfterBody4 == BodyTag.EVAL_BODY_AGAIN);
                      if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.popBody();
                      }
                    }
                    if (_jspx_th_html_option_1.doEndTag() == Tag.SKIP_PAGE)
                      return;
                    _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_1);
                    out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t");
                    evalDoAfterBody3 = _jspx_th_logic_iterate_1.doAfterBody();
                    reqTypeList = _jspx_page_context.findAttribute("reqTypeList");
                  } while (evalDoAfterBody3 == BodyTag.EVAL_BODY_AGAIN);
                  if (_jspx_eval_logic_iterate_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = _jspx_page_context.popBody();
                  }
                }
                if (_jspx_th_logic_iterate_1.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_logic_iterate_scope_name_id.reuse(_jspx_th_logic_iterate_1);
                out.write("\n\t\t\t\t\t\t\t\t");
                evalDoAfterBody2 = _jspx_th_logic_present_5.doAfterBody();
              } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_present_5.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
            out.write("\n\t\t\t\t");
            evalDoAfterBody1 = _jspx_th_html_select_0.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
          if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
            out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_html_select_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_select_styleClass_style_property_onchange.reuse(_jspx_th_html_select_0);
        // The add-new-type link swaps the TypeList layer for the hidden NewType layer. The save
        // icon there calls AddTimeEntryType('timeentry'), and the delete icon swaps the layers
        // back.
        out.write("\n                    \t</td>\n\t\t\t<td nowrap=\"nowrap\" style=\"padding-left:10px;\">\n                                              <a style=\"font:12px Arial, Helvetica, sans-serif;\" href=\"javaScript:void(0)\" onclick=\"onClickSwapLayer('NewType','TypeList');\">");
        out.print(bnd.getString("sdp.requests.viewrequest.timeentry.addnewtype"));
        out.write("</a>\n                            </td>\n                    </tr>\n\t\t</table>\n\t\t</div>\n\t\t<div id=\"NewType\" style=\"display: none; width:310px; float:left; white-space:nowrap;\">\n\t\t\t<table border=\"0\" align=\"left\" cellpadding=\"0\" cellspacing=\"0\">\n\t\t\t\t<tr>\n\t\t\t\t\t\t \n\t\t\t\t\t\t\t<td align=\"left\" nowrap=\"nowrap\" valign=\"top\">\n                                                            <input name=\"typeName\" type=\"text\" class=\"formStyleTE\" id=\"newTypeName\" style=\"width:160px\" />\n                                                         </td>\n                                                         <td nowrap=\"nowrap\" style=\"padding-left:10px;\">\n\t\t\t\t\t\t\t\t<a href=\"javaScript:void(0)\" onclick=\"javaScript:AddTimeEntryType('timeentry');\"><img src=\"images/saveicon_h.gif\" /></a>&nbsp;<a href=\"javaScript:void(0)\"  onclick=\"onClickSwapLayer('TypeList','NewType');\"><img src=\"images/deleteicon_h.gif\" /></a>\n                                                            \n                                                            \n\t\t\t\t\t\t\t</td>\n");
        out.write("                                 </tr>\n\n\t\t\n\t\t\t</table>\n\t\t</div>\n\t  </td>\n\t</tr>\n\n                    <!--\tUser Defined Fields Add/Edit Start\t-->\n\t\t\t\t\t\t\t\t\t");
        // The custom-field rows are written only when timeEntryUDFProps exists. Each field gets a
        // label cell and an input whose form property name comes from the metadata.
        PresentTag _jspx_th_logic_present_6 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
        _jspx_th_logic_present_6.setPageContext(_jspx_page_context);
        _jspx_th_logic_present_6.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_present_6.setName("timeEntryUDFProps");
        _jspx_th_logic_present_6.setScope("request");
        int _jspx_eval_logic_present_6 = _jspx_th_logic_present_6.doStartTag();
        if (_jspx_eval_logic_present_6 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n\t\t\t\t\t\t\t\t\t");
            // udfVec is positional. Entries 0 to 6 are parallel Vectors of type, alias, title,
            // column, property name, field type and default value, aligned by index. Entry 7 maps
            // a column name to its pick-list values. A different layout throws a
            // ClassCastException or an index error here.
            Vector udfVec = (Vector) request.getAttribute("timeEntryUDFProps");
            out.write("\n                                      <tr> \n                                        <!--td height=\"20\" colspan=\"4\" nowrap class=\"botborder\"><span class=\"fontBlackBold\">");
            out.print(bnd.getString("sdp.admin.product.addsales.customfields"));
            out.write("</span></td-->\n\t\t\t\t\t\t\t\t\t");
            Vector typeVec = (Vector) udfVec.get(0);
            Vector aliasVec = (Vector) udfVec.get(1);
            Vector titleVec = (Vector) udfVec.get(2);
            Vector columnVec = (Vector) udfVec.get(3);
            Vector udfPropVec = (Vector) udfVec.get(4);
            Vector fieldTypeVec = (Vector) udfVec.get(5);
            Vector defaultValueVec = (Vector) udfVec.get(6);
            Map colNameVsPickListValues = (Map) udfVec.get(7);
            String type = null;
            String aliasName = null;
            String columnName = null;
            String title = null;
            String propName = null;
            String fieldType = null;
            String defaultValue = null;
            Vector ml_typeVec = new Vector();
            Vector ml_aliasVec = new Vector();
            Vector ml_titleVec = new Vector();
            Vector ml_udfPropVec = new Vector();
            Vector ml_columnVec = new Vector();
            Vector ml_defaultValueVec = new Vector();
            Vector ml_fieldTypeVec = new Vector();
            Vector new_typeVec = new Vector();
            Vector new_aliasVec = new Vector();
            Vector new_titleVec = new Vector();
            Vector new_udfPropVec = new Vector();
            Vector new_columnVec = new Vector();
            Vector new_defaultValueVec = new Vector();
            Vector new_fieldTypeVec = new Vector();
            // Multi line fields are rendered after all other fields
            int siz = fieldTypeVec.size();
            // The loop bound comes from fieldTypeVec, so the other six Vectors must be at least as
            // long. The split keeps relative order within each group: fields A single-line, B
            // multi-line and C numeric give A, C first, then B.
            for (int i = 0; i < siz; i++) {
              fieldType = (String) fieldTypeVec.elementAt(i);
              type = (String) typeVec.elementAt(i);
              aliasName = (String) aliasVec.elementAt(i);
              title = (String) titleVec.elementAt(i);
              propName = (String) udfPropVec.elementAt(i);
              columnName = (String) columnVec.elementAt(i);
              defaultValue = (String) defaultValueVec.elementAt(i);
              if (fieldType != null && fieldType.equals("Multi Line")) {
                ml_typeVec.add(type);
                ml_aliasVec.add(aliasName);
                ml_titleVec.add(title);
                ml_udfPropVec.add(propName);
                ml_columnVec.add(columnName);
                ml_defaultValueVec.add(defaultValue);
                ml_fieldTypeVec.add(fieldType);
              } else {
                new_typeVec.add(type);
                new_aliasVec.add(aliasName);
                new_titleVec.add(title);
                new_udfPropVec.add(propName);
                new_columnVec.add(columnName);
                new_defaultValueVec.add(defaultValue);
                new_fieldTypeVec.add(fieldType);
              }
            }
            for (int i = 0; i < new_aliasVec.size(); i++) {
              type = (String) new_typeVec.get(i);
              aliasName = (String) new_aliasVec.get(i);
              title = (String) new_titleVec.get(i);
              propName = (String) new_udfPropVec.get(i);
              columnName = (String) new_columnVec.get(i);
              fieldType = (String) new_fieldTypeVec.get(i);
              defaultValue = (String) new_defaultValueVec.get(i);
              // A column with no entry in the map gets a null pickList, and its select is then
              // written without options.
              List pickList = (List) colNameVsPickListValues.get(columnName);
              // Every row starts by closing the previous one. The first iteration therefore closes
              // the row opened just before the loop, and the rows stay balanced.
              out.write("\n\n                                      \t\t\t\t\t\t</tr>\n\n\t\t\t\t\t\t\t\t\t");
              // Even positions get the rowOdd class. Index 0 is the first row, so the first, third
              // and fifth fields share that style.
              if (i % 2 == 0) {
                out.write("\n                                      \t\t\t\t\t\t<tr class=\"rowOdd\"> \n\t\t\t\t\t\t\t\t\t");
              } else {
                out.write("\n\t\t\t\t\t\t\t\t\t\t<tr> \n\t\t\t\t\t\t\t\t\t");
              }
              out.write("\n\n                                        <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
              out.print(ResponseUtils.filter(aliasName));
              out.write("</td>\n                                        <td align=\"left\" nowrap=\"nowrap\">\n\t\t\t\t\t\t\t\t\t");
              // The input is chosen by the first matching test. Text with Single Line gives a text
              // box carrying the default value; Text with Pick List gives a select; a type
              // containing Time gives a read-only box with a calendar; Numeric gives a box limited
              // to 20 characters. Any other combination leaves the cell empty.
              if (type.indexOf("Text") != -1 && fieldType.equals("Single Line")) {
                out.write("\n                                          ");
                TextTag _jspx_th_html_text_0 = (TextTag) _jspx_tagPool_html_text_value_title_styleClass_style_readonly_property_nobody.get(TextTag.class);
                _jspx_th_html_text_0.setPageContext(_jspx_page_context);
                _jspx_th_html_text_0.setParent(_jspx_th_logic_present_6);
                _jspx_th_html_text_0.setProperty(propName);
                _jspx_th_html_text_0.setStyleClass("formStyleTE");
                _jspx_th_html_text_0.setStyle("width:160px;");
                _jspx_th_html_text_0.setTitle(title);
                _jspx_th_html_text_0.setValue(defaultValue);
                // In view mode the text box is read-only, so its value is still posted with the
                // form.
                _jspx_th_html_text_0.setReadonly(view);
                _jspx_th_html_text_0.doStartTag();
                if (_jspx_th_html_text_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_text_value_title_styleClass_style_readonly_property_nobody.reuse(_jspx_th_html_text_0);
                out.write("\n\t\t\t\t\t\t\t\t\t");
              } else if (type.indexOf("Text") != -1 && fieldType.equals("Pick List")) {
                out.write('\n');
                SelectTag _jspx_th_html_select_1 = (SelectTag) _jspx_tagPool_html_select_value_title_styleClass_style_property_disabled.get(SelectTag.class);
                _jspx_th_html_select_1.setPageContext(_jspx_page_context);
                _jspx_th_html_select_1.setParent(_jspx_th_logic_present_6);
                _jspx_th_html_select_1.setProperty(propName);
                _jspx_th_html_select_1.setStyleClass("formStyleTE");
                _jspx_th_html_select_1.setStyle("width:160px;");
                _jspx_th_html_select_1.setTitle(title);
                _jspx_th_html_select_1.setValue(defaultValue);
                // Pick lists are disabled in view mode instead of made read-only. A disabled
                // select's value is not included when the form is posted.
                _jspx_th_html_select_1.setDisabled(view);
                int _jspx_eval_html_select_1 = _jspx_th_html_select_1.doStartTag();
                if (_jspx_eval_html_select_1 != Tag.SKIP_BODY) {
                  if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = _jspx_page_context.pushBody();
                    _jspx_th_html_select_1.setBodyContent((BodyContent) out);
                    _jspx_th_html_select_1.doInitBody();
                  }
                  int evalDoAfterBody2;
                  do {
                    if (pickList != null) {
                      int size = pickList.size();
                      for (int z = 0; z < size; z++) {
                        String pickListItem = (String) pickList.get(z);
                        String selected = "";
                        if (defaultValue != null && defaultValue.equals(pickListItem)) {
                          selected = "selected";
                        }
                        out.write('\n');
                        OptionTag _jspx_th_html_option_2 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                        _jspx_th_html_option_2.setPageContext(_jspx_page_context);
                        _jspx_th_html_option_2.setParent(_jspx_th_html_select_1);
                        // Each option's value and visible label are the same pick-list string. The
                        // select's value, which is the default value, decides which option the
                        // select tag marks as selected.
                        _jspx_th_html_option_2.setValue(pickListItem);
                        int _jspx_eval_html_option_2 = _jspx_th_html_option_2.doStartTag();
                        if (_jspx_eval_html_option_2 != Tag.SKIP_BODY) {
                          if (_jspx_eval_html_option_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.pushBody();
                            _jspx_th_html_option_2.setBodyContent((BodyContent) out);
                            _jspx_th_html_option_2.doInitBody();
                          }
                          int evalDoAfterBody3;
                          do {
                            out.print(pickListItem);
                            evalDoAfterBody3 = _jspx_th_html_option_2.doAfterBody();
                          } while (evalDoAfterBody3 == BodyTag.EVAL_BODY_AGAIN);
                          if (_jspx_eval_html_option_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.popBody();
                          }
                        }
                        if (_jspx_th_html_option_2.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_2);
                        out.write('\n');
                      }
                    }
                    out.write('\n');
                    evalDoAfterBody2 = _jspx_th_html_select_1.doAfterBody();
                  } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
                  if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = _jspx_page_context.popBody();
                  }
                }
                if (_jspx_th_html_select_1.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_select_value_title_styleClass_style_property_disabled.reuse(_jspx_th_html_select_1);
                out.write("\n                                    ");
              } else if (type.indexOf("Time") != -1) {
                // The calendar button's id is the property name plus _but; udf1 gives udf1_but.
                // Calendar.setup below links that button to the input whose id is the property
                // name.
                String buttonID = propName + "_but";
                out.write("\n                                           ");
                TextTag _jspx_th_html_text_1 = (TextTag) _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody.get(TextTag.class);
                _jspx_th_html_text_1.setPageContext(_jspx_page_context);
                _jspx_th_html_text_1.setParent(_jspx_th_logic_present_6);
                _jspx_th_html_text_1.setProperty(propName);
                // Time fields are always read-only, even outside view mode, so a value can only
                // come from the calendar picker. The picker's format adds :00 seconds to the
                // chosen time.
                _jspx_th_html_text_1.setReadonly(true);
                _jspx_th_html_text_1.setStyleClass("formStyleTE");
                _jspx_th_html_text_1.setStyle("width:160px; background-color:#f6f6f6;");
                _jspx_th_html_text_1.setTitle(title);
                _jspx_th_html_text_1.setStyleId(propName);
                _jspx_th_html_text_1.doStartTag();
                if (_jspx_th_html_text_1.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_text_title_styleId_styleClass_style_readonly_property_nobody.reuse(_jspx_th_html_text_1);
                out.write("\n\t\t\t\t\t\t\t\t\t\t  <a href=\"#\"><img src=\"/images/date.gif\" id=\"");
                out.print(buttonID);
                out.write("\" width=\"20px\" height=\"15px\" hspace=\"0\" vspace=\"0\" border=\"0\"></a>\n\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\n\t\t\t\t\t\t\tCalendar.setup({\n\t\t\t\t\t\t\t\tinputField     :    \"");
                out.print(propName);
                out.write("\",     // id of the input field\n\t\t\t\t\t\t\t\tifFormat       :    \"%d %b %Y, %H:%M:00\",      // format of the input field\n\t\t\t\t\t\t\t\tshowsTime      :    true,\n\t\t\t\t\t\t\t\tbutton         :    \"");
                out.print(buttonID);
                out.write("\",  // trigger for the calendar (button ID)\n\t\t\t\t\t\t\t\talign          :    \"Mr\",           // alignment (defaults to \"Bl\")\n\t\t\t\t\t\t\t\tsingleClick    :    true\n\t\t\t\t\t\t\t});\n\t\t\t\t\t\t\t</script>\n\t\t\t\t\t\t\t\t\t");
              } else if (type.indexOf("Numeric") != -1) {
                out.write("\n                                          ");
                // The numeric box sets no value, so the tag shows the form bean's current property
                // value instead of the metadata's default value.
                TextTag _jspx_th_html_text_2 = (TextTag) _jspx_tagPool_html_text_title_styleClass_style_readonly_property_maxlength_nobody.get(TextTag.class);
                _jspx_th_html_text_2.setPageContext(_jspx_page_context);
                _jspx_th_html_text_2.setParent(_jspx_th_logic_present_6);
                _jspx_th_html_text_2.setProperty(propName);
                _jspx_th_html_text_2.setMaxlength("20");
                _jspx_th_html_text_2.setStyleClass("formStyleTE");
                _jspx_th_html_text_2.setStyle("width:160px");
                _jspx_th_html_text_2.setTitle(title);
                _jspx_th_html_text_2.setReadonly(view);
                _jspx_th_html_text_2.doStartTag();
                if (_jspx_th_html_text_2.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_text_title_styleClass_style_readonly_property_maxlength_nobody.reuse(_jspx_th_html_text_2);
                out.write("\n\t\t\t\t\t\t\t\t\t");
              }
              out.write("\n                                          </td>\n\t\t\t\t\t\t\t\t\t");
            }
            out.write("\n\n\n                                    ");
            // Multi-line fields each get a row of their own after all other fields. A textarea is
            // written only when the type also contains Text; otherwise the row has a label and an
            // empty cell.
            for (int i = 0; i < ml_aliasVec.size(); i++) {
              type = (String) ml_typeVec.get(i);
              aliasName = (String) ml_aliasVec.get(i);
              title = (String) ml_titleVec.get(i);
              propName = (String) ml_udfPropVec.get(i);
              fieldType = (String) ml_fieldTypeVec.get(i);
              defaultValue = (String) ml_defaultValueVec.get(i);
              out.write("\n                                      </tr>\n                                      <tr> \n                                    ");
              out.write("\n                                <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
              out.print(ResponseUtils.filter(aliasName));
              out.write("</td>\n                                 <td align=\"left\" nowrap=\"nowrap\" >\n                                    ");
              if (type.indexOf("Text") != -1 && fieldType.equals("Multi Line")) {
                out.write("\n                                            ");
                TextareaTag _jspx_th_html_textarea_0 = (TextareaTag) _jspx_tagPool_html_textarea_value_title_styleClass_style_readonly_property_nobody.get(TextareaTag.class);
                _jspx_th_html_textarea_0.setPageContext(_jspx_page_context);
                _jspx_th_html_textarea_0.setParent(_jspx_th_logic_present_6);
                _jspx_th_html_textarea_0.setProperty(propName);
                _jspx_th_html_textarea_0.setStyleClass("formStyleTE");
                _jspx_th_html_textarea_0.setStyle("width:160px;");
                _jspx_th_html_textarea_0.setTitle(title);
                _jspx_th_html_textarea_0.setValue(defaultValue);
                _jspx_th_html_textarea_0.setReadonly(view);
                _jspx_th_html_textarea_0.doStartTag();
                if (_jspx_th_html_textarea_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_textarea_value_title_styleClass_style_readonly_property_nobody.reuse(_jspx_th_html_textarea_0);
                out.write("\n                                    ");
              }
            }
            out.write("\n\t\t\t\t\t\t\t\t\t  ");
            evalDoAfterBody1 = _jspx_th_logic_present_6.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_present_6.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_6);
        out.write("\n\t\t\t\t\t\t\t\t\t  <!--\tUser Defined Fields Add/Edit End\t-->\n<tr>\n              <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
        out.print(bnd.getString("sdp.requests.requestcost.executedtime"));
        out.write("&nbsp;<span class=\"mandatoryBig\">*</span></td>\n\t\t\t<td align=\"left\" nowrap=\"nowrap\">");
        // Executed time is a read-only box with id date1Id. The calendar below fills it, and
        // validate() refuses to post while it is empty.
        if (_jspx_meth_html_text_3(_jspx_th_html_form_0, _jspx_page_context))
          return;
        out.write("\n<a href=\"#\"><img src=\"images/date.gif\" id=\"calTrigger\" width=\"20\" height=\"16\" border=\"0\" align=\"absmiddle\" /></a>\n");
// The calendar is attached only when no from attribute was set. The format gives values such as 05
// Mar 2024, 14:30:00.
if (from == null)
        {

out.write("\n<script type=\"text/javascript\">\nCalendar.setup({\ninputField     :    \"date1Id\",     // id of the input field\nifFormat       :    \"%d %b %Y, %H:%M:00\",      // format of the input field\nshowsTime      :    true,\nbutton         :    \"calTrigger\",  // trigger for the calendar (button ID)\nalign          :    \"Mr\",           // alignment (defaults to \"Bl\")\nsingleClick    :    true\n});\n</script>\n");
}

out.write("\n</td>\n\t\t    </tr>\n\n\n\n");
out.write("\n\n\n\n\n\t\t<tr>\n              <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
        out.print(bnd.getString("sdp.requests.requestcost.addnewtime"));
        out.write("</td>\n                      <td align=\"left\" nowrap=\"nowrap\"><table border=\"0\" align=\"left\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr>\n                  <td>");
        // Hours and minutes start from the workHours and workMinutes request attributes. Leaving
        // either box reruns calculate(), so the rate, cost and addCost boxes are refreshed as soon
        // as time is typed.
        TextTag _jspx_th_html_text_4 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_property_onblur_nobody.get(TextTag.class);
        _jspx_th_html_text_4.setPageContext(_jspx_page_context);
        _jspx_th_html_text_4.setParent(_jspx_th_html_form_0);
        _jspx_th_html_text_4.setProperty("workHours");
        _jspx_th_html_text_4.setStyleClass("formStyleTE");
        _jspx_th_html_text_4.setStyle("width:40px;");
        _jspx_th_html_text_4.setValue((String) request.getAttribute("workHours"));
        _jspx_th_html_text_4.setOnblur("javascript:calculate();return false;");
        _jspx_th_html_text_4.doStartTag();
        if (_jspx_th_html_text_4.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_text_value_styleClass_style_property_onblur_nobody.reuse(_jspx_th_html_text_4);
        out.write("</td> <td width=\"40\" nowrap=\"nowrap\"><span style=\"padding-left:4px; padding-right:4px; font:11px Arial, Helvetica, sans-serif; color:#777777;\"> ");
        out.print(bnd.getString("sdp.requests.requestcost.addnewhour"));
        out.write("</span></td>\n                            <td>");
        TextTag _jspx_th_html_text_5 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_property_onblur_nobody.get(TextTag.class);
        _jspx_th_html_text_5.setPageContext(_jspx_page_context);
        _jspx_th_html_text_5.setParent(_jspx_th_html_form_0);
        _jspx_th_html_text_5.setProperty("workMinutes");
        _jspx_th_html_text_5.setStyleClass("formStyleTE");
        _jspx_th_html_text_5.setStyle("width:40px;");
        _jspx_th_html_text_5.setValue((String) request.getAttribute("workMinutes"));
        _jspx_th_html_text_5.setOnblur("javascript:calculate();return false;");
        _jspx_th_html_text_5.doStartTag();
        if (_jspx_th_html_text_5.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_text_value_styleClass_style_property_onblur_nobody.reuse(_jspx_th_html_text_5);
        out.write(" </td><td width=\"40\" nowrap=\"nowrap\"><span style=\"padding-left:4px; font:11px Arial, Helvetica, sans-serif; color:#777777;\">");
        out.print(bnd.getString("sdp.requests.requestcost.addnewmin"));
        // on_load() finds this row by the id costperhour. It hides the row when fixed or
        // incidentbased is set and shows it otherwise.
        out.write("</span></td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\n\t\t<tr id = costperhour>\n");
        // The label depends on which attributes exist: hourbased gives cost per hour,
        // incidentbased gives cost per incident, and no contract gives the per-hour cost label.
        // Each is a separate check, so an unusual combination can write more than one label cell.
        PresentTag _jspx_th_logic_present_7 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
        _jspx_th_logic_present_7.setPageContext(_jspx_page_context);
        _jspx_th_logic_present_7.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_present_7.setName("hourbased");
        _jspx_th_logic_present_7.setScope("request");
        int _jspx_eval_logic_present_7 = _jspx_th_logic_present_7.doStartTag();
        if (_jspx_eval_logic_present_7 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n<td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
            out.print(bnd.getString("sdp.request.timeentry.costperhour"));
            out.write(" (<b>");
            out.print(cost_unit);
            out.write("</b>)&nbsp;</td>\n");
            evalDoAfterBody1 = _jspx_th_logic_present_7.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_present_7.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_7);
        out.write('\n');
        PresentTag _jspx_th_logic_present_8 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
        _jspx_th_logic_present_8.setPageContext(_jspx_page_context);
        _jspx_th_logic_present_8.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_present_8.setName("incidentbased");
        _jspx_th_logic_present_8.setScope("request");
        int _jspx_eval_logic_present_8 = _jspx_th_logic_present_8.doStartTag();
        if (_jspx_eval_logic_present_8 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n<td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
            out.print(bnd.getString("sdp.request.timeentry.costperincident"));
            out.write(" (<b>");
            out.print(cost_unit);
            out.write("</b>)&nbsp;</td>\n");
            evalDoAfterBody1 = _jspx_th_logic_present_8.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_present_8.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_8);
        out.write('\n');
        NotPresentTag _jspx_th_logic_notPresent_0 = (NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(NotPresentTag.class);
        _jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
        _jspx_th_logic_notPresent_0.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_notPresent_0.setName("presentContract");
        _jspx_th_logic_notPresent_0.setScope("request");
        int _jspx_eval_logic_notPresent_0 = _jspx_th_logic_notPresent_0.doStartTag();
        if (_jspx_eval_logic_notPresent_0 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n              <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
            out.print(bnd.getString("sdp.requests.requestcost.addnewperhourcost"));
            out.write(" (<b>");
            out.print(cost_unit);
            out.write("</b>)&nbsp;</td>\n");
            evalDoAfterBody1 = _jspx_th_logic_notPresent_0.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_notPresent_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_0);
        out.write("\n                      <td align=\"left\" nowrap=\"nowrap\">");
        // The rate box is read-only and starts from the raw costperhour attribute. calculate()
        // overwrites it with the rate it chose, padded to two decimals by makeitDouble.
        TextTag _jspx_th_html_text_6 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_readonly_property_nobody.get(TextTag.class);
        _jspx_th_html_text_6.setPageContext(_jspx_page_context);
        _jspx_th_html_text_6.setParent(_jspx_th_html_form_0);
        _jspx_th_html_text_6.setProperty("costperhour");
        _jspx_th_html_text_6.setStyleClass("formStyleTE");
        _jspx_th_html_text_6.setReadonly(true);
        _jspx_th_html_text_6.setStyle("width:160px; text-align:left; background-color:#f6f6f6;");
        _jspx_th_html_text_6.setValue((String) request.getAttribute("costperhour"));
        _jspx_th_html_text_6.doStartTag();
        if (_jspx_th_html_text_6.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_text_value_styleClass_style_readonly_property_nobody.reuse(_jspx_th_html_text_6);
        out.write("\n\t\t\t</td>\n                    </tr>\n                    \n                    <tr>\n              <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
        out.print(bnd.getString("sdp.requests.requestcost.additioncost"));
        out.write(" (<b>");
        out.print(cost_unit);
        out.write("</b>)&nbsp; </td>\n\n                      <td align=\"left\">\n                        ");
        // Focusing addCost clears a bare 0.00 so the user types into a blank box. Leaving it
        // reruns calculate(), which adds its value to the total and writes it back padded, so 5
        // becomes 5.00.
        TextTag _jspx_th_html_text_7 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.get(TextTag.class);
        _jspx_th_html_text_7.setPageContext(_jspx_page_context);
        _jspx_th_html_text_7.setParent(_jspx_th_html_form_0);
        _jspx_th_html_text_7.setProperty("addCost");
        _jspx_th_html_text_7.setStyleClass("formStyleTE");
        _jspx_th_html_text_7.setStyle("width:160px; text-align:left;");
        _jspx_th_html_text_7.setValue((String) request.getAttribute("addCost"));
        _jspx_th_html_text_7.setOnfocus("javascript:hideaddcost();");
        _jspx_th_html_text_7.setOnblur("javascript:calculate();return false;");
        _jspx_th_html_text_7.doStartTag();
        if (_jspx_th_html_text_7.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.reuse(_jspx_th_html_text_7);
        out.write("</td>\n                    </tr>\n\t\t<tr>\n              <td height=\"30\" align=\"left\" valign=\"middle\" nowrap=\"nowrap\">");
        // The price label carries the currency symbol. The cost box after it comes from exactly
        // one of the variants below, depending on the contract attributes.
        out.print(bnd.getString("sdp.purchase.listViewI.price"));
        out.write(" (<b>");
        out.print(cost_unit);
        out.write("</b>)&nbsp; </td>\n\n                   \n\t\t\t");
        // Under a contract, each of fixed, incidentbased and hourbased writes its own cost box.
        // Every box is bound to the cost property and starts from the cost request attribute. Only
        // the tooltip text inside the spanclass span differs from one variant to the next.
        PresentTag _jspx_th_logic_present_9 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
        _jspx_th_logic_present_9.setPageContext(_jspx_page_context);
        _jspx_th_logic_present_9.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_present_9.setName("presentContract");
        _jspx_th_logic_present_9.setScope("request");
        int _jspx_eval_logic_present_9 = _jspx_th_logic_present_9.doStartTag();
        if (_jspx_eval_logic_present_9 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n\t\t\t");
            PresentTag _jspx_th_logic_present_10 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
            _jspx_th_logic_present_10.setPageContext(_jspx_page_context);
            _jspx_th_logic_present_10.setParent(_jspx_th_logic_present_9);
            _jspx_th_logic_present_10.setName("fixed");
            _jspx_th_logic_present_10.setScope("request");
            int _jspx_eval_logic_present_10 = _jspx_th_logic_present_10.doStartTag();
            if (_jspx_eval_logic_present_10 != Tag.SKIP_BODY) {
              int evalDoAfterBody2;
              do {
                out.write("\n\t\t\t<td align=\"left\"> \n                        ");
                // For fixed and incidentbased the tooltip gives the price as just the additional
                // cost, matching calculate(), whose rate term is zero for incidentbased.
                TextTag _jspx_th_html_text_8 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.get(TextTag.class);
                _jspx_th_html_text_8.setPageContext(_jspx_page_context);
                _jspx_th_html_text_8.setParent(_jspx_th_logic_present_10);
                _jspx_th_html_text_8.setProperty("cost");
                _jspx_th_html_text_8.setStyleClass("formStyleTE");
                _jspx_th_html_text_8.setOnfocus("javascript:showspan();");
                _jspx_th_html_text_8.setOnblur("javascript:hidespan();");
                _jspx_th_html_text_8.setStyle("width:160px; text-align:left; ");
                _jspx_th_html_text_8.setValue((String) request.getAttribute("cost"));
                _jspx_th_html_text_8.doStartTag();
                if (_jspx_th_html_text_8.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.reuse(_jspx_th_html_text_8);
                out.write("<span id=\"spanclass\" style=\"display: none;\" class=\"cshelp\"> <strong>");
                out.print(bnd.getString("sdp.purchase.listViewI.price"));
                out.write(" = </strong>");
                out.print(bnd.getString("sdp.requests.requestcost.additioncost"));
                out.write("<span class=\"cshelp-pointer\">&nbsp;</span></span></td>\n\t\t\t");
                evalDoAfterBody2 = _jspx_th_logic_present_10.doAfterBody();
              } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_present_10.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_10);
            out.write("\n\t\t\t");
            PresentTag _jspx_th_logic_present_11 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
            _jspx_th_logic_present_11.setPageContext(_jspx_page_context);
            _jspx_th_logic_present_11.setParent(_jspx_th_logic_present_9);
            _jspx_th_logic_present_11.setName("incidentbased");
            _jspx_th_logic_present_11.setScope("request");
            int _jspx_eval_logic_present_11 = _jspx_th_logic_present_11.doStartTag();
            if (_jspx_eval_logic_present_11 != Tag.SKIP_BODY) {
              int evalDoAfterBody2;
              do {
                out.write("\n                    <td align=\"left\"> \n                        ");
                TextTag _jspx_th_html_text_9 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.get(TextTag.class);
                _jspx_th_html_text_9.setPageContext(_jspx_page_context);
                _jspx_th_html_text_9.setParent(_jspx_th_logic_present_11);
                _jspx_th_html_text_9.setProperty("cost");
                _jspx_th_html_text_9.setStyleClass("formStyleTE");
                _jspx_th_html_text_9.setOnfocus("javascript:showspan();");
                _jspx_th_html_text_9.setOnblur("javascript:hidespan();");
                _jspx_th_html_text_9.setStyle("width:160px; text-align:left;");
                _jspx_th_html_text_9.setValue((String) request.getAttribute("cost"));
                _jspx_th_html_text_9.doStartTag();
                if (_jspx_th_html_text_9.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.reuse(_jspx_th_html_text_9);
                out.write("<span id=\"spanclass\" style=\"display: none;\" class=\"cshelp\"> <strong>");
                out.print(bnd.getString("sdp.purchase.listViewI.price"));
                out.write(" = </strong>");
                out.print(bnd.getString("sdp.requests.requestcost.additioncost"));
                out.write("<span class=\"cshelp-pointer\">&nbsp;</span></span></td>\n\t\t\t");
                evalDoAfterBody2 = _jspx_th_logic_present_11.doAfterBody();
              } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_present_11.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_11);
            out.write("\n\t\t\t");
            PresentTag _jspx_th_logic_present_12 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
            _jspx_th_logic_present_12.setPageContext(_jspx_page_context);
            _jspx_th_logic_present_12.setParent(_jspx_th_logic_present_9);
            _jspx_th_logic_present_12.setName("hourbased");
            _jspx_th_logic_present_12.setScope("request");
            int _jspx_eval_logic_present_12 = _jspx_th_logic_present_12.doStartTag();
            if (_jspx_eval_logic_present_12 != Tag.SKIP_BODY) {
              int evalDoAfterBody2;
              do {
                out.write("\n\t\t\t<td align=\"left\"> \n                        ");
                // The hourbased tooltip spells out the formula calculate() applies: time taken
                // times cost per hour, plus additional cost.
                TextTag _jspx_th_html_text_10 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.get(TextTag.class);
                _jspx_th_html_text_10.setPageContext(_jspx_page_context);
                _jspx_th_html_text_10.setParent(_jspx_th_logic_present_12);
                _jspx_th_html_text_10.setProperty("cost");
                _jspx_th_html_text_10.setStyleClass("formStyleTE");
                _jspx_th_html_text_10.setOnfocus("javascript:showspan();");
                _jspx_th_html_text_10.setOnblur("javascript:hidespan();");
                _jspx_th_html_text_10.setStyle("width:160px; text-align:left;");
                _jspx_th_html_text_10.setValue((String) request.getAttribute("cost"));
                _jspx_th_html_text_10.doStartTag();
                if (_jspx_th_html_text_10.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.reuse(_jspx_th_html_text_10);
                out.write("<span id=\"spanclass\" style=\"display: none;\" class=\"cshelp\"> <strong>");
                out.print(bnd.getString("sdp.purchase.listViewI.price"));
                out.write(" = </strong>");
                out.print(bnd.getString("sdp.request.timeentry.timetaken"));
                out.write(" <b>X</b> <br />");
                out.print(bnd.getString("sdp.request.timeentry.costperhour"));
                out.write(" <b>+</b> <br />");
                out.print(bnd.getString("sdp.requests.requestcost.additioncost"));
                out.write("<span class=\"cshelp-pointer\">&nbsp;</span></span></td>\n\t\t\t");
                evalDoAfterBody2 = _jspx_th_logic_present_12.doAfterBody();
              } while (evalDoAfterBody2 == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_present_12.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_12);
            out.write("\n\t\t\t");
            evalDoAfterBody1 = _jspx_th_logic_present_9.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_present_9.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_9);
        out.write("\n\t\t\t");
        // Without a contract the same formula is shown using the per-hour cost label, because the
        // rate then comes from the selected technician rather than from a contract.
        NotPresentTag _jspx_th_logic_notPresent_1 = (NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(NotPresentTag.class);
        _jspx_th_logic_notPresent_1.setPageContext(_jspx_page_context);
        _jspx_th_logic_notPresent_1.setParent(_jspx_th_html_form_0);
        _jspx_th_logic_notPresent_1.setName("presentContract");
        _jspx_th_logic_notPresent_1.setScope("request");
        int _jspx_eval_logic_notPresent_1 = _jspx_th_logic_notPresent_1.doStartTag();
        if (_jspx_eval_logic_notPresent_1 != Tag.SKIP_BODY) {
          int evalDoAfterBody1;
          do {
            out.write("\n<td align=\"left\"> \n                        ");
            TextTag _jspx_th_html_text_11 = (TextTag) _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.get(TextTag.class);
            _jspx_th_html_text_11.setPageContext(_jspx_page_context);
            _jspx_th_html_text_11.setParent(_jspx_th_logic_notPresent_1);
            _jspx_th_html_text_11.setProperty("cost");
            _jspx_th_html_text_11.setStyleClass("formStyleTE");
            _jspx_th_html_text_11.setOnfocus("javascript:showspan();");
            _jspx_th_html_text_11.setOnblur("javascript:hidespan();");
            _jspx_th_html_text_11.setStyle("width:160px; text-align:left;");
            _jspx_th_html_text_11.setValue((String) request.getAttribute("cost"));
            _jspx_th_html_text_11.doStartTag();
            if (_jspx_th_html_text_11.doEndTag() == Tag.SKIP_PAGE)
              return;
            _jspx_tagPool_html_text_value_styleClass_style_property_onfocus_onblur_nobody.reuse(_jspx_th_html_text_11);
            out.write("<span id=\"spanclass\" style=\"display: none;\" class=\"cshelp\"> <strong>");
            out.print(bnd.getString("sdp.purchase.listViewI.price"));
            out.write(" = </strong>");
            out.print(bnd.getString("sdp.request.timeentry.timetaken"));
            out.write(" <b>X</b> <br />");
            out.print(bnd.getString("sdp.requests.requestcost.addnewperhourcost"));
            out.write(" <b>+</b> ");
            out.print(bnd.getString("sdp.requests.requestcost.additioncost"));
            out.write("<span class=\"cshelp-pointer\">&nbsp;</span></span></td>\n\t\t\t");
            evalDoAfterBody1 = _jspx_th_logic_notPresent_1.doAfterBody();
          } while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_logic_notPresent_1.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_1);
        out.write("\n                    </tr>\n\t\t<tr> \n                      <td colspan=\"2\" align=\"left\" valign=\"top\" style=\"border-bottom:none; padding-top:10px; padding-bottom:10px;\"><div><div style=\"font:13px Arial, Helvetica, sans-serif; font-weight:bold; color:#000000; white-space:nowrap;\">");
        out.print(bnd.getString("sdp.common.desc"));
        out.write("</div>\n                      ");
        // The description textarea is bound to the description property. In fetch mode the closing
        // script replaces its text with the value the opener window holds for this cost ID.
        if (_jspx_meth_html_textarea_1(_jspx_th_html_form_0, _jspx_page_context))
          return;
        out.write("</div>  </td>\n                  </tr>\n");
// rcMode tells the action whether to create or update: new_cost for ID -1, otherwise edit_cost.
out.write("\n                    <input type=\"hidden\" name=\"rcMode\" value=\"");
out.print(rcMode);
out.write("\">\n                    <tr>\n              <td height=\"30\" align=\"left\" valign=\"top\" style=\"border-bottom:none;\">&nbsp;</td>\n                      <td align=\"left\" style=\"border-bottom:none;\">\n\t\t\t");
        // The Save button submits the form, which fires onsubmit and therefore validate(). The
        // caption and tooltip both use the localized sdp.common.save text.
        SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_value_title_styleClass_onmouseover_onmouseout_nobody.get(SubmitTag.class);
        _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
        _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
        _jspx_th_html_submit_0.setValue(bnd.getString("sdp.common.save"));
        _jspx_th_html_submit_0.setStyleClass("formStylebuttonActTE");
        _jspx_th_html_submit_0.setOnmouseover("this.className='formStylebuttonActTEHover'");
        _jspx_th_html_submit_0.setOnmouseout("this.className='formStylebuttonActTE'");
        _jspx_th_html_submit_0.setTitle(bnd.getString("sdp.common.save"));
        _jspx_th_html_submit_0.doStartTag();
        if (_jspx_th_html_submit_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_submit_value_title_styleClass_onmouseover_onmouseout_nobody.reuse(_jspx_th_html_submit_0);
        out.write(" \n                        &nbsp;&nbsp; ");
        // Cancel's onclick closes the popup and returns false, so the browser never submits the
        // form through the cancel button.
        CancelTag _jspx_th_html_cancel_0 = (CancelTag) _jspx_tagPool_html_cancel_value_title_styleClass_onmouseover_onmouseout_onclick_nobody.get(CancelTag.class);
        _jspx_th_html_cancel_0.setPageContext(_jspx_page_context);
        _jspx_th_html_cancel_0.setParent(_jspx_th_html_form_0);
        _jspx_th_html_cancel_0.setValue(bnd.getString("sdp.common.cancel"));
        _jspx_th_html_cancel_0.setStyleClass("formStylebuttonActTE");
        _jspx_th_html_cancel_0.setOnmouseover("this.className='formStylebuttonActTEHover'");
        _jspx_th_html_cancel_0.setOnmouseout("this.className='formStylebuttonActTE'");
        _jspx_th_html_cancel_0.setOnclick("javascript:self.close();return false;");
        _jspx_th_html_cancel_0.setTitle(bnd.getString("sdp.common.cancel"));
        _jspx_th_html_cancel_0.doStartTag();
        if (_jspx_th_html_cancel_0.doEndTag() == Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_html_cancel_value_title_styleClass_onmouseover_onmouseout_onclick_nobody.reuse(_jspx_th_html_cancel_0);
        out.write("</td>\n                    </tr>\n        \n        ");
// The creator and creation time are shown only for an existing charge, meaning a requestCostID
// that is present and not -1. For a new charge there is nothing to show yet.
String reqCstID = (String)request.getAttribute("requestCostID");
if(reqCstID!=null && !reqCstID.equals("-1"))
{

out.write("\n        ");
out.write("\n            <tr>\n                <td align=\"left\" valign=\"top\" colspan=\"2\">");
out.print(bnd.getString("sdp.requests.requestcost.createdby"));
out.write("&nbsp;");
        if (_jspx_meth_bean_write_5(_jspx_th_html_form_0, _jspx_page_context))
          return;
        out.write(' ');
out.print(bnd.getString("sdp.request.timeentry.on"));
out.write(' ');
        if (_jspx_meth_bean_write_6(_jspx_th_html_form_0, _jspx_page_context))
          return;
        out.write("</td>\n            </tr>\n      ");
}
out.write(' ');
out.write("\n                  </table></td>\n              </tr>\n\t\t \n\t    </table>\n    ");
        evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
      } while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
    }
    // doEndTag on the form writes the closing form element. The handler goes back to its pool only
    // after that step succeeds.
    if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_html_form_onsubmit_action.reuse(_jspx_th_html_form_0);
// on_load() hides the rate row when fixed or incidentbased is non-null and shows it otherwise.
// Both values are printed as bare script, just as in calculate().
out.write("\n      </table></td>\n  </tr>\n</table>\n</body>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\nfunction on_load()\n{\n\tvar fixed = ");
out.print(request.getAttribute("fixed"));
out.write("\n\tvar incidentbased = ");
out.print(request.getAttribute("incidentbased"));
out.write("\n\tif(fixed != null || incidentbased != null)\n\t{\n\t\tdocument.getElementById(\"costperhour\").className = \"hide\";\n\t}\n\telse\n\t{\n\t\tdocument.getElementById(\"costperhour\").className = \"showtemp\";\n\t}\n}\n\n\n");
// With mode=fetch, the description and displayed title are copied from the opener window. This
// assumes the opener defines descToId and requestTitle.
if(request.getParameter("mode") != null && request.getParameter("mode").equals("fetch")){

out.write("\n    document.RequestChargeForm.description.value = window.opener.descToId['");
// The requestCostID parameter is escaped before it is placed inside a single-quoted script string.
// An ID such as 12'x therefore cannot end the string early.
out.print(escapeJavaScript(request.getParameter("requestCostID")));
out.write("'];\n    document.getElementById(\"dispTitle\").innerHTML = window.opener.requestTitle;\n");
}

out.write("\n</script>\n");
// calculate() and on_load() run at the end of the page only when requestCostID is present, because
// the form fields they read must already exist in the document.
if (_jspx_meth_logic_present_13(_jspx_page_context))
        return;
out.write("\n</html>\n\n\n");
} catch (Throwable t) {
      // SkipPageException means a tag asked for rendering to stop, so it is not treated as an
      // error. Any other throwable discards the buffered output and goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is always released, whether the page completed, returned early on
      // SKIP_PAGE, or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal in an HTML page.
  private static String escapeJavaScript(String value) {
    // A null input returns null, and printing a null String through the writer outputs the word
    // null inside the quotes.
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    // Each character is handled on its own, so the order of the cases does not matter. A backslash
    // already in the input is doubled rather than taken as the start of an escape.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // Angle brackets become hex escapes, so a value containing </script> cannot end the
        // enclosing script block. For example, a<b becomes a\x3Cb.
        case '<': sb.append("\\x3C"); break;
        case '>': sb.append("\\x3E"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the localized text for sdp.jserror.reqcostnumber into the value of the hidden
   * reqcostnumber input. It returns true only when the message tag reports SKIP_PAGE.
   */
  private boolean _jspx_meth_bean_message_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_bean_message_0.setKey("sdp.jserror.reqcostnumber");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  /**
   * Renders the empty filler cell inside the contract summary box when fixed is present in request
   * scope. The true or false result follows the same SKIP_PAGE convention as every other helper.
   */
  private boolean _jspx_meth_logic_present_1(JspTag _jspx_th_logic_present_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
    _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_1.setParent((Tag) _jspx_th_logic_present_0);
    _jspx_th_logic_present_1.setName("fixed");
    _jspx_th_logic_present_1.setScope("request");
    int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
    if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
      int evalDoAfterBody;
      do {
        out.write("\n\t\t\t<td>&nbsp;</td>\n\t\t\t");
        evalDoAfterBody = _jspx_th_logic_present_1.doAfterBody();
      } while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
    }
    if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
    return false;
  }

  /**
   * Writes the current technician's id as the value of the preselected option. bean:write
   * HTML-escapes by default, so any special characters in the id are shown as entities.
   */
  private boolean _jspx_meth_bean_write_0(JspTag _jspx_th_logic_equal_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WriteTag _jspx_th_bean_write_0 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_0.setParent((Tag) _jspx_th_logic_equal_0);
    _jspx_th_bean_write_0.setName("technicianList");
    _jspx_th_bean_write_0.setProperty("id");
    _jspx_th_bean_write_0.doStartTag();
    if (_jspx_th_bean_write_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_0);
    return false;
  }

  /**
   * Writes the current technician's name as the visible label of the preselected option.
   */
  private boolean _jspx_meth_bean_write_1(JspTag _jspx_th_logic_equal_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WriteTag _jspx_th_bean_write_1 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_1.setParent((Tag) _jspx_th_logic_equal_0);
    _jspx_th_bean_write_1.setName("technicianList");
    _jspx_th_bean_write_1.setProperty("name");
    _jspx_th_bean_write_1.doStartTag();
    if (_jspx_th_bean_write_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_1);
    return false;
  }

  /**
   * Writes the technician id for the options that are not preselected. The code matches
   * _jspx_meth_bean_write_0 except that its parent is the not-equal tag.
   */
  private boolean _jspx_meth_bean_write_2(JspTag _jspx_th_logic_notEqual_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WriteTag _jspx_th_bean_write_2 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_2.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_2.setParent((Tag) _jspx_th_logic_notEqual_0);
    _jspx_th_bean_write_2.setName("technicianList");
    _jspx_th_bean_write_2.setProperty("id");
    _jspx_th_bean_write_2.doStartTag();
    if (_jspx_th_bean_write_2.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_2);
    return false;
  }

  /**
   * Writes the technician name for the options that are not preselected.
   */
  private boolean _jspx_meth_bean_write_3(JspTag _jspx_th_logic_notEqual_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WriteTag _jspx_th_bean_write_3 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_3.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_3.setParent((Tag) _jspx_th_logic_notEqual_0);
    _jspx_th_bean_write_3.setName("technicianList");
    _jspx_th_bean_write_3.setProperty("name");
    _jspx_th_bean_write_3.doStartTag();
    if (_jspx_th_bean_write_3.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_3);
    return false;
  }

  /**
   * Renders the placeholder option with value 0. Its label is the localized select-type text
   * wrapped in double dashes, buffered when the option tag asks for a body buffer.
   */
  private boolean _jspx_meth_html_option_0(JspTag _jspx_th_html_select_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OptionTag _jspx_th_html_option_0 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
    _jspx_th_html_option_0.setPageContext(_jspx_page_context);
    _jspx_th_html_option_0.setParent((Tag) _jspx_th_html_select_0);
    _jspx_th_html_option_0.setValue("0");
    int _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();
    if (_jspx_eval_html_option_0 != Tag.SKIP_BODY) {
      if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_html_option_0.setBodyContent((BodyContent) out);
        _jspx_th_html_option_0.doInitBody();
      }
      int evalDoAfterBody;
      do {
        out.write("--");
        if (_jspx_meth_bean_message_1(_jspx_th_html_option_0, _jspx_page_context))
          return true;
        out.write("--");
        evalDoAfterBody = _jspx_th_html_option_0.doAfterBody();
      } while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
        // Ending the buffered body restores the page context's writer. The local out variable is
        // not used again after this point.
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_html_option_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_0);
    return false;
  }

  /**
   * Supplies the sdp.admin.customerdetails.selecttype text inside the placeholder option.
   */
  private boolean _jspx_meth_bean_message_1(JspTag _jspx_th_html_option_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent((Tag) _jspx_th_html_option_0);
    _jspx_th_bean_message_1.setKey("sdp.admin.customerdetails.selecttype");
    _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }

  /**
   * Writes the name property of the current time-entry type as the option's label.
   */
  private boolean _jspx_meth_bean_write_4(JspTag _jspx_th_html_option_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WriteTag _jspx_th_bean_write_4 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_4.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_4.setParent((Tag) _jspx_th_html_option_1);
    _jspx_th_bean_write_4.setName("reqTypeList");
    _jspx_th_bean_write_4.setProperty("name");
    _jspx_th_bean_write_4.doStartTag();
    if (_jspx_th_bean_write_4.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_4);
    return false;
  }

  /**
   * Renders the executed-time box with id date1Id. That id must match the inputField passed to
   * Calendar.setup in _jspService, or the picker cannot fill the box.
   */
  private boolean _jspx_meth_html_text_3(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    TextTag _jspx_th_html_text_3 = (TextTag) _jspx_tagPool_html_text_styleId_styleClass_style_readonly_property_nobody.get(TextTag.class);
    _jspx_th_html_text_3.setPageContext(_jspx_page_context);
    _jspx_th_html_text_3.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_3.setReadonly(true);
    _jspx_th_html_text_3.setProperty("executedTime");
    _jspx_th_html_text_3.setStyleClass("formStyleTE");
    _jspx_th_html_text_3.setStyle("width: 160px; background-color:#f6f6f6;");
    _jspx_th_html_text_3.setStyleId("date1Id");
    _jspx_th_html_text_3.doStartTag();
    if (_jspx_th_html_text_3.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleId_styleClass_style_readonly_property_nobody.reuse(_jspx_th_html_text_3);
    return false;
  }

  /**
   * Renders the four-row description textarea bound to the description form property. The page
   * does not set a value, so the tag shows the form bean's current value.
   */
  private boolean _jspx_meth_html_textarea_1(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    TextareaTag _jspx_th_html_textarea_1 = (TextareaTag) _jspx_tagPool_html_textarea_styleClass_style_rows_property_nobody.get(TextareaTag.class);
    _jspx_th_html_textarea_1.setPageContext(_jspx_page_context);
    _jspx_th_html_textarea_1.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_textarea_1.setProperty("description");
    _jspx_th_html_textarea_1.setRows("4");
    _jspx_th_html_textarea_1.setStyleClass("formStyleTA");
    _jspx_th_html_textarea_1.setStyle("width:500px; height:60px;");
    _jspx_th_html_textarea_1.doStartTag();
    if (_jspx_th_html_textarea_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_textarea_styleClass_style_rows_property_nobody.reuse(_jspx_th_html_textarea_1);
    return false;
  }

  /**
   * Writes the createdBy request attribute, HTML-escaped by bean:write. It is only called for an
   * existing charge.
   */
  private boolean _jspx_meth_bean_write_5(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WriteTag _jspx_th_bean_write_5 = (WriteTag) _jspx_tagPool_bean_write_scope_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_5.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_5.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_bean_write_5.setName("createdBy");
    _jspx_th_bean_write_5.setScope("request");
    _jspx_th_bean_write_5.doStartTag();
    if (_jspx_th_bean_write_5.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_scope_name_nobody.reuse(_jspx_th_bean_write_5);
    return false;
  }

  /**
   * Writes the createdTime request attribute after the localized on text in the creator row.
   */
  private boolean _jspx_meth_bean_write_6(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WriteTag _jspx_th_bean_write_6 = (WriteTag) _jspx_tagPool_bean_write_scope_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_6.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_6.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_bean_write_6.setName("createdTime");
    _jspx_th_bean_write_6.setScope("request");
    _jspx_th_bean_write_6.doStartTag();
    if (_jspx_th_bean_write_6.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_scope_name_nobody.reuse(_jspx_th_bean_write_6);
    return false;
  }

  /**
   * Emits a script that calls calculate() and then on_load() when requestCostID is in request
   * scope. It runs after the form, so the price, rate and addCost boxes are filled and the rate
   * row is hidden or shown as soon as the page loads.
   */
  private boolean _jspx_meth_logic_present_13(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    PresentTag _jspx_th_logic_present_13 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
    _jspx_th_logic_present_13.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_13.setParent(null);
    _jspx_th_logic_present_13.setName("requestCostID");
    _jspx_th_logic_present_13.setScope("request");
    int _jspx_eval_logic_present_13 = _jspx_th_logic_present_13.doStartTag();
    if (_jspx_eval_logic_present_13 != Tag.SKIP_BODY) {
      int evalDoAfterBody;
      do {
        out.write("\n");
        out.write("\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n\tcalculate();\n\ton_load();\n</script>\n");
        evalDoAfterBody = _jspx_th_logic_present_13.doAfterBody();
      } while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
    }
    if (_jspx_th_logic_present_13.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_13);
    return false;
  }
}
