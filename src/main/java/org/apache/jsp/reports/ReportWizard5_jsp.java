/*
 * Renders one step of a custom report wizard as an HTML fragment: a chart type drop-down, then six
 * panels (chart1 to chart6) holding the column and format choices for pie, bar, line, time, area
 * and step charts. All input comes from request attributes. chartTypes is an Iterator of Rows.
 * columns, date_columns and long_columns are HashMaps from column id to label. An optional
 * chartProperties map holds a saved chart's settings. Each select marks the option equal to the
 * saved setting, so an existing chart reopens with its choices filled in, and one shared display
 * string is recomputed before each panel to decide whether that panel starts visible.
 */
package org.apache.jsp.reports;

import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Page servlet whose _jspService is called once per request; every value it computes lives in
 * locals, so concurrent requests share nothing but the static dependants list.
 */
public final class ReportWizard5_jsp extends HttpJspBase implements JspSourceDependent {
	/**
	 * Static list handed out by getDependants; nothing in this class assigns it, so callers
	 * receive null.
	 */
	private static java.util.Vector _jspx_dependants;

	public java.util.List getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Builds the fragment strictly in document order: each value read from chartProperties is
	 * resolved just before the tag that uses it is written. Throwables raised while rendering are
	 * caught below and passed to the page context rather than thrown straight out of this method.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

	    JspFactory _jspxFactory = null;
	    javax.servlet.jsp.PageContext pageContext = null;
	    HttpSession session = null;
	    ServletContext application = null;
	    ServletConfig config = null;
	    JspWriter out = null;
	    Object page = this;
	    JspWriter _jspx_out = null;
	    javax.servlet.jsp.PageContext _jspx_page_context = null;


	    try {
	      _jspxFactory = JspFactory.getDefaultFactory();
	      // The content type is set before the page context and its writer are obtained, so the
	      // writer encodes output as UTF-8.
	      response.setContentType("text/html; charset=UTF-8");
	      // The arguments give no error page URL, join or create a session, use an 8192-character
	      // buffer and turn auto-flush on, so only output not yet flushed can later be discarded
	      // in the catch block.
	      pageContext = _jspxFactory.getPageContext(this, request, response,
	      			null, true, 8192, true);
	      _jspx_page_context = pageContext;
	      application = pageContext.getServletContext();
	      config = pageContext.getServletConfig();
	      session = pageContext.getSession();
	      out = pageContext.getOut();
	      // A second reference to the page writer, kept so the catch block can restore out to it
	      // before clearing.
	      _jspx_out = out;

	out.write("\t\n\t\n\t\n\t");


// Localized text source built from the request; every bnd.getString key in the markup below is
// resolved through it.
SDResourceBundle bnd = new SDResourceBundle(request);
ServiceDeskUtil.getInstance().getLoggedInUserID(request);
// Saved settings of the chart being edited, or null when none are supplied. Keys read below
// include chartType, group_column, display_format and the bar, line, time, area and step field
// names.
HashMap chartProperties = (HashMap)request.getAttribute("chartProperties");
Long savedChartId = null;
// Panels start hidden; when chartProperties is null this value is never changed, so all six panels
// render with display:none.
String display = "display:none";
// Because of the size check, an empty map leaves savedChartId null and no chart type is marked.
// Later sections test only for null, so an empty map still reaches them, and each get returns
// null, which hides every panel.
if(chartProperties != null && chartProperties.size()>0){
	savedChartId = (Long)chartProperties.get("chartType");
}
 
                            
                            
// Outer layout table: the option panels go in the left content cell and the preview image, written
// at the very end, in the right cell.
out.write("\n                                <table border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" class=\"graybgBorder\">\n                          <tr> \n                            <td align=\"center\" valign=\"top\" >&nbsp;</td>\n                            <td align=\"left\" valign=\"top\" style=\"padding:10px\" > \n                              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" style=\"border-bottom:2px solid #CCC\">\n                                <tr> \n                                  <td width=\"100\">");
out.print( bnd.getString("sdp.reports.customreport.charttype") );
// Changing this select calls changeChartType with the select element; the -1 option stands for no
// chart type chosen.
out.write("</td>\n                                  <td><select name=\"chartType\" class=\"formStyle\"  style=\"width:auto\" onchange=\"changeChartType(this);\" id=\"chartTypeId\"> \n                                    <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customreport.selectcharttype") );
out.write("</option> \n\t\t\t\t");


	// Iterator of Rows, each carrying a CHART_ID Long and a CHART_NAME; it is consumed once by the
	// loop below and cannot be replayed.
	Iterator it = (Iterator)request.getAttribute("chartTypes");
	Long chartId = null;
	Row row = null;
	
	
	while(it.hasNext()) {
		row = (Row)it.next();
		chartId = (Long)row.get("CHART_ID");

                               
out.write("\n                                    <option value=\"");
out.print( chartId.toString() );
out.write("\" ");
// Marks only the saved chart type. Example: a saved chartType of 4 selects the option whose
// CHART_ID is 4; with savedChartId null no option matches, and the -1 placeholder is shown.
out.print( chartId.equals(savedChartId)?"selected":"");
out.write("> \n                                ");


// fall back to the stored chart name when no localized name exists
try
{
// The key is built from the id, so id 3 looks up sdp.chartname.3. Any exception from the lookup,
// not only a missing key, drops through to the stored CHART_NAME.
out.println( bnd.getString("sdp.chartname."+chartId));
}
catch(Exception e){
	 out.println( row.get("CHART_NAME").toString() );	
}

                                
out.write("\n                                    </option>\n\t\t\t\t");

	}

                                
out.write("\n                                    </select></td>\n                                </tr>\n                              </table>\n\t\t\t\t");

//--------------------------PIE CHART CUSTOM PROP STARTS------------------------------------
Long pieChartGroupColumn = new Long(-1);
// Panel visibility is keyed on the panel's first mandatory field. Example: chartProperties
// {chartType=1, group_column=7} sets display:block here for chart1, and each later section resets
// display to none because its own key is absent.
if(chartProperties != null)
{
	if(chartProperties.get("group_column")!= null){
	pieChartGroupColumn =(Long)chartProperties.get("group_column");
	display = "display:block";
	}
	else{
		display = "display:none";
	}
}

                                
                                
                                
out.write("\n                              <div style=\"");
out.print( display );
out.write("\" id=\"chart1\"> \n                                <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n                                  <tr> \n                                    <td width=\"100\" ><span class=\"mandatory\">*</span> \n                                      ");
out.print( bnd.getString("sdp.reports.customreport.axiscolumn") );
out.write(" </td>\n                                    <td> <select name=\"pieChartGroupColumn\" id=\"pieChartGroupColumn\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					// columnId and rows are declared once and reused by every option loop in the
					// page.
					Long columnId = null;
					// Column id to label map. The same map supplies the option text in every
					// column select, including the date and count selects whose ids come from
					// other maps.
					HashMap data = (HashMap)request.getAttribute("columns");
					
					// Options are listed in HashMap iteration order, not sorted by label.
					Iterator rows = data.keySet().iterator();
					
					while(rows.hasNext()){
						columnId = (Long)rows.next();
        					
						
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
// With no saved group column the -1 default matches no column id, so no option is marked and the
// placeholder stays shown first.
out.print( columnId.equals(pieChartGroupColumn)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  </tr>\n                                  <tr> \n                                    <td>");
out.print( bnd.getString("sdp.reports.customreport.displayformat") );
out.write("</td>\n\t\t\t\t\t");

					// The default 1 (number) applies only when there is no properties map; with a
					// map, the stored display_format replaces it even when that stored value is
					// null.
					Long display_format = new Long(1);
					if(chartProperties != null){
							display_format = (Long)chartProperties.get("display_format");
					}

                                    
out.write("\n                                    <td> <select name=\"pieChartDisplayFormat\" class=\"formStyle\" style=\"width:auto\"> \n                                      <option value=\"1\" ");
// The constant-first equals keeps a null display_format from throwing; in that case neither option
// carries selected.
out.print( new Long(1).equals(display_format)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customReport.number") );
out.write("</option>\n                                      <option value=\"2\" ");
out.print( new Long(2).equals(display_format)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customReport.percentage") );
out.write("</option>\n                                      </select> </td>\n                                  </tr>\n                                </table>\n                              </div>\n\t\t\t\t");

//---------------------PIE CHART CUSTOM PROP ENDS HERE----------------------------------------->
//---------------------BAR CHART CUSTOM PROP STARTS ------------------------------->

Long barXGroup1 = new Long(-1);
// The bar panel chart2 is shown only when barXGroup1 is saved; the optional barXGroup2 below never
// changes display.
if(chartProperties != null)
{
	if(chartProperties.get("barXGroup1") != null){
		barXGroup1 =(Long)chartProperties.get("barXGroup1");
		display = "display:block";
	}
	else
		display = "display:none";
}

                                
out.write("\n                              <div style=\"");
out.print( display );
out.write("\" id=\"chart2\"> \n                                <table border=\"0\" cellpadding=\"5\" cellspacing=\"0\">\n                                  <tr> \n                                    <td width=\"100\"> <span class=\"mandatory\">*</span>");
out.print( bnd.getString("sdp.reports.customReport.groupby1") );
out.write(" </td>\n                                    <td> <select name=\"barXGroup1\" id=\"barXGroup1\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					// Restarts iteration over the same columns map, so the bar grouping select
					// lists the same ids as the pie select.
					rows = data.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
        					
						
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(barXGroup1)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  </tr>\n\t\t\t\t");

// The second bar grouping is restored from chartProperties even though its container chart21 is
// always written with display:none.
Long barXGroup2 = new Long(-1);
if(chartProperties != null)
{
	if(chartProperties.get("barXGroup2") != null)
		barXGroup2 =(Long)chartProperties.get("barXGroup2");
}

                                
out.write("\n                                  <tr> \n                                    <td colspan=\"2\"><div style=\"display:none\" id=\"chart21\">\t\n                                        <table border=\"0\" cellspacing=\"0\">\n                                          <tr> \n                                            <td width=\"105\" nowrap>");
out.print( bnd.getString("sdp.reports.customReport.groupby2") );
out.write("</td>\n                                            <td> <select name=\"barXGroup2\" id=\"barXGroup2\"  class=\"formStyle\" style=\"width:auto\" > \n                                              <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

						rows = data.keySet().iterator();
						while(rows.hasNext()){
							columnId = (Long)rows.next();
        					
						 
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(barXGroup2)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

							}

                                      	
out.write("\n                                              </select> \n                                            </td>\n                                          </tr>\n                                        </table>\n                                      </div></td>\n                                  </tr>\n                                  <tr> \n\t\t\t\t\t");

	// V (vertical) is the default only without a properties map. Otherwise the stored barChartBy
	// string replaces it, and a null stored value leaves both orientation options unmarked through
	// the constant-first equals below.
	String chartOrientation = "V";
	if(chartProperties != null) {
		chartOrientation = (String)chartProperties.get("barChartBy");
	}


                                    
out.write("\n                                    <td>");
out.print( bnd.getString("sdp.requests.common.chart_orient") );
out.write("</td>\n                                    <td>\n\t\t\t\t\t\t<select name=\"barChartBy\" class=\"formStyle\" style=\"width:auto\"> \n\t\t\t\t\t\t\t<option value=\"V\" ");
out.print( "V".equals(chartOrientation)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.requests.common.chart_vert") );
out.write("</option>\n\t\t\t\t\t\t\t<option value=\"H\" ");
out.print( "H".equals(chartOrientation)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.requests.common.chart_hori") );
out.write("</option>\n\t\t\t\t\t\t</select>\n\t\t\t\t\t</td>\n                                  </tr>\n                                </table>\n                              </div>\n\t\t\t\t");

//---------------------BAR CHART CUSTOM PROP ENDS HERE-----------------------------------
//-------------------LINE CHART CUSTOM PROP STARTS HERE-------------------------------------

Long lineXDate = new Long(-1);
// The line panel chart3 is shown only when lineXDate is saved.
if(chartProperties != null)
{
	if(chartProperties.get("lineXDate")!=null){
		lineXDate =(Long)chartProperties.get("lineXDate");
		display = "display:block";
	}
	else{
		display = "display:none";
	}
}

                                
out.write("\n                              <div style=\"");
out.print( display );
out.write("\" id=\"chart3\"> \n                                <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n                                  <tr> \n                                    <td width=\"95\"><span class=\"mandatory\">*</span>");
out.print( bnd.getString("sdp.reports.customreport.datecolumn") );
out.write("</td>\n                                    <td> <select name=\"lineXDate\" id=\"lineXDate\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option> \n\t\t\t\t\t\t");

					// Date-typed columns supply only the ids here. The option text is looked up in
					// the columns map by the same id, so an id missing from that map prints as the
					// text null.
					HashMap date = (HashMap)request.getAttribute("date_columns");
					rows = date.keySet().iterator();
					while(rows.hasNext()) {
						columnId = (Long)rows.next();
					
                                        
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
// Restores the saved date column; the -1 default leaves the placeholder as the first shown option.
out.print( columnId.equals(lineXDate)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  <tr> \n\t\t\t\t\t");

	// The stored value is read as text, so it can match the String patterns of the options below.
	String lineDateFormat = "-1";

	if(chartProperties != null)
	{
		if(chartProperties.get("lineDateFormat") != null)
		lineDateFormat = String.valueOf(chartProperties.get("lineDateFormat"));
	}

                                    
// The select posts under the name lineXDateFormat, while the saved value is read from the
// lineDateFormat key. The -1 default matches none of the three patterns, so the first option, dd
// MMM yyyy, shows.
out.write("\n                                    <td>");
out.print( bnd.getString("sdp.reports.customReport.dateformat") );
out.write("</td>\n                                    <td>\n\t\t\t\t\t<select name=\"lineXDateFormat\" class=\"formStyle\" style=\"width:auto\"> \n                                      \t\t<option value=\"dd MMM yyyy\" ");
// Exact string comparison: a stored value of MMM yyyy marks only the second option, and any other
// text marks none.
out.print( "dd MMM yyyy".equals(lineDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customreport.ddmmmyyyy") );
out.write("</option>\n\t\t\t\t\t\t<option value=\"MMM yyyy\" ");
out.print( "MMM yyyy".equals(lineDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customreport.mmmyyyy") );
out.write("</option>\n\t\t\t\t\t\t<option value=\"yyyy\" ");
out.print( "yyyy".equals(lineDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customreport.yyyy") );
out.write("</option> </select> \n                                    </td>\n                                  </tr>\n                                  <tr>\n\t\t\t\t\t");

	// The row grouping for the line chart is optional to restore and keeps -1 when the key is
	// absent or no properties map exists.
	Long lineXGroup = new Long(-1);
	if(chartProperties != null)
	{
		if(chartProperties.get("lineXGroup") != null)
		lineXGroup =(Long)chartProperties.get("lineXGroup");
	}

                                    
out.write("\n                                    <td><span class=\"mandatory\">*</span>&nbsp;");
out.print( bnd.getString("sdp.reports.customReport.chooserowone") );
out.write("</td>\n                                    <td> <select name=\"lineXGroup\" id=\"lineXGroup\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					rows = data.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(lineXGroup)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  </tr>\n                                </table>\n                              </div>\n\t\t\t\t");

// ---------------------LINE CHART CUSTOM PROP ENDS HERE---------------------------------
// --------------------TIME CHART CUSTOM PROP STARTS HERE----------------------------------

Long timeXDate = new Long(-1);
// The time panel chart4 is shown only when timeXDate is saved.
if(chartProperties != null)
{
	if(chartProperties.get("timeXDate") != null){
	timeXDate =(Long)chartProperties.get("timeXDate");
	display = "display:block";
	}
	else{
		display = "display:none";
	}
}

                                
out.write("\n                              <div style=\"");
out.print( display );
out.write("\" id=\"chart4\"> \n                                <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n                                  <tr> \n                                    <td width=\"100\"><span class=\"mandatory\">*</span> \n                                      ");
out.print( bnd.getString("sdp.reports.customreport.datecolumn") );
out.write("</td>\n                                    <td> <select name=\"timeXDate\" id=\"timeXDate\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					// The time panel's date select also iterates date_columns, with option text
					// again taken from the columns map.
					rows = date.keySet().iterator();
					while(rows.hasNext()) {
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(timeXDate)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  <tr> \n\t\t\t\t\t");

	// Month is the default only without a properties map. Otherwise the cast takes whatever
	// timeDateFormat holds: null marks no option, and a non-String value raises
	// ClassCastException, which the page's catch block handles.
	String timeXDateFormat = "Month";
	if(chartProperties != null) {
		timeXDateFormat = (String)chartProperties.get("timeDateFormat");
	}


                                    
out.write("\n                                    <td>");
out.print( bnd.getString("sdp.reports.customReport.dateformat") );
// Five fixed period values are offered in the order Year, Month, Week, Day, Quarter, and each is
// compared exactly with the stored text.
out.write("</td>\n                                    <td> <select name=\"timeXDateFormat\" id=\"timeXDateFormat\" class=\"formStyle\" style=\"width:auto\"> \n                                      \t<option value=\"Year\" ");
out.print( "Year".equals(timeXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customReport.year") );
out.write("</option>\n\t\t\t\t\t<option value=\"Month\" ");
out.print( "Month".equals(timeXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customReport.month") );
out.write("</option>\n\t\t\t\t\t<option value=\"Week\" ");
out.print( "Week".equals(timeXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customReport.week") );
out.write("</option>\n\t\t\t\t\t<option value=\"Day\" ");
out.print( "Day".equals(timeXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customReport.day") );
out.write("</option>\n\t\t\t\t\t<option value=\"Quarter\" ");
out.print( "Quarter".equals(timeXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customReport.quarter") );
out.write("</option> </select> \n                                    </td>\n                                  </tr>\n                                  <tr> \n\t\t\t\t\t");

	// The grouping column for the time chart, restored when the timeXGroup key holds a value.
	Long timeXGroup = new Long(-1);
	if(chartProperties != null)
	{
		if(chartProperties.get("timeXGroup") != null)
		timeXGroup =(Long)chartProperties.get("timeXGroup");
	}

                                    
out.write("\n                                    <td><span class=\"mandatory\">*</span>&nbsp;");
out.print( bnd.getString("sdp.reports.customReport.groupby1") );
out.write("</td>\n                                    <td> <select name=\"timeXGroup\" id=\"timeXGroup\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					rows = data.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(timeXGroup)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  </tr>\n                                  <tr> \n\t\t\t\t\t");

	// The count column for the time chart, restored when the timeYCountColumn key holds a value.
	Long timeYCountColumn = new Long(-1);
	if(chartProperties != null)
	{
		if(chartProperties.get("timeYCountColumn") != null)
		timeYCountColumn =(Long)chartProperties.get("timeYCountColumn");
	}

                                    
out.write("\n                                    <td><span class=\"mandatory\">*</span>");
out.print( bnd.getString("sdp.reports.customReport.countof") );
out.write("</td>\n                                    <td> <select name=\"timeYCountColumn\" id=\"timeYCountColumn\" class=\"formStyle\" style=\"width:auto\"> \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					// Columns offered for counting. The same map is iterated again for the step
					// chart's count select, and the labels still come from the columns map.
					HashMap longCols = (HashMap)request.getAttribute("long_columns");
					rows = longCols.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(timeYCountColumn)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  </tr>\n                                </table>\n                              </div>\n\t\t\t\t");

//-----------TIME CHART CUSTOM PROP ENDS HERE------------------------------------------
//------------AREA CHART CUSTOM PROP STARTS HERE-----------------------------------------

Long areaXDate = new Long(-1);
// The area panel chart5 is shown only when areaXDate is saved.
if(chartProperties != null)
{
	if(chartProperties.get("areaXDate") != null){
		areaXDate =(Long)chartProperties.get("areaXDate");
		display = "display:block";
	}
	else{
		display = "display:none";
	}
}

                                
out.write("\n                              <div style=\"");
out.print( display );
out.write("\" id=\"chart5\"> \n                                <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n                                  <tr> \n                                    <td width=\"100\"><span class=\"mandatory\">*</span> \n                                      ");
out.print( bnd.getString("sdp.reports.customreport.datecolumn") );
out.write("</td>\n                                    <td> <select id=\"areaXDate\" name=\"areaXDate\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					rows = date.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(areaXDate)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  <tr> \n\t\t\t\t\t");

	String areaXDateFormat = "MMM yyyy";
	if(chartProperties != null)
	{
		// Here the stored value is read as a String, so it can match the option values below.
		areaXDateFormat = (String)chartProperties.get("areaXDateFormat");
	}

                                    
out.write("\n                                    <td>");
out.print( bnd.getString("sdp.reports.customReport.dateformat") );
out.write("</td>\n                                    <td>\n\t\t\t\t\t<select name=\"areaXDateFormat\" class=\"formStyle\" style=\"width:auto\"> \n\t\t\t\t\t\t<option value=\"dd MMM yyyy\" ");
// The constant-first comparison copes with a null stored format, which occurs when the map lacks
// areaXDateFormat; then no option is marked and dd MMM yyyy shows first.
out.print( "dd MMM yyyy".equals(areaXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customreport.ddmmmyyyy") );
out.write("</option>\n\t\t\t\t\t\t<option value=\"MMM yyyy\" ");
out.print( "MMM yyyy".equals(areaXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customreport.mmmyyyy") );
out.write("</option>\n\t\t\t\t\t\t<option value=\"yyyy\" ");
out.print( "yyyy".equals(areaXDateFormat)?"selected":"" );
out.write('>');
out.print( bnd.getString("sdp.reports.customreport.yyyy") );
// The label cell of the area grouping row is written here, before areaXGroup is read, so the
// select that follows lands in the second cell of the same row.
out.write("</option>\n\t\t\t\t\t</select> \n                                    </td>\n                                  </tr>\n                                  <tr> \n                                    <td><span class=\"mandatory\">*</span>");
out.print( bnd.getString("sdp.reports.customReport.chooserowone") );
out.write("</td>\n\t\t\t\t\t");

	// The area grouping column keeps -1 unless the areaXGroup key holds a value.
	Long areaXGroup = new Long(-1);
	if(chartProperties != null)
	{
		if(chartProperties.get("areaXGroup") != null)
		areaXGroup =(Long)chartProperties.get("areaXGroup");
	}

                                    
out.write("\n                                    <td> <select id=\"areaXGroup\" name=\"areaXGroup\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					rows = data.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(areaXGroup)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select> </td>\n                                  </tr>\n                                </table>\n                              </div>\n\t\t\t\t");

//---------------AREA CHART CUSTOM PROP ENDS HERE----------------------------------
//---------------STEP CHART CUSTOM PROP STARTS HERE--------------------------------

Long stepXGroup1 = new Long(-1);
// The step panel chart6 is the last reader of display and is shown only when stepXGroup1 is saved.
if(chartProperties != null)
{
	if(chartProperties.get("stepXGroup1") != null){
		stepXGroup1 =(Long)chartProperties.get("stepXGroup1");
		display = "display:block";
	}
	else{
		display = "display:none";
	}
}

                                
                                   
out.write("\n                              <div style=\"");
out.print( display );
out.write("\" id=\"chart6\"> \n                                <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n                                  <tr> \n                                    <td width=\"100\"><span class=\"mandatory\">*</span> \n                                      ");
out.print( bnd.getString("sdp.reports.customreport.group1column") );
out.write("</td>\n                                    <td><select name=\"stepXGroup1\" id=\"stepXGroup1\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					rows = data.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(stepXGroup1)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select></td>\n                                  </tr>\n                                  <tr> \n                                    <td>");
out.print( bnd.getString("sdp.reports.customreport.group2column") );
out.write("</td>\n\t\t\t\t\t");

	// The second step grouping has no mandatory marker in its label cell and keeps -1 unless the
	// stepXGroup2 key holds a value.
	Long stepXGroup2 = new Long(-1);
	if(chartProperties != null)
	{
		if(chartProperties.get("stepXGroup2") != null)
		stepXGroup2 =(Long)chartProperties.get("stepXGroup2");
	}

                                    
out.write("\n                                    <td><select name=\"stepXGroup2\" id=\"stepXGroup2\" class=\"formStyle\" style=\"width:auto\" > \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					rows = data.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(stepXGroup2)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
out.write("\n                                      </select></td>\n                                  </tr>\n                                  <tr> \n\t\t\t\t\t");

	// The step chart's count column is listed from long_columns under the groupby2 label, and its
	// option text comes from the columns map.
	Long stepYCountColumn = new Long(-1);
	if(chartProperties != null)
	{
		if(chartProperties.get("stepYCountColumn") != null)
		stepYCountColumn =(Long)chartProperties.get("stepYCountColumn");
	}

                                    
out.write("\n                                    <td><span class=\"mandatory\">*</span>");
out.print( bnd.getString("sdp.reports.customReport.groupby2") );
out.write("</td>\n                                    <td><select name=\"stepYCountColumn\" id=\"stepYCountColumn\" class=\"formStyle\" style=\"width:auto\"> \n                                      <option value=\"-1\">");
out.print( bnd.getString("sdp.reports.customReport.selectcolumn") );
out.write("</option>\n\t\t\t\t\t\t");

					rows = longCols.keySet().iterator();
					while(rows.hasNext()){
						columnId = (Long)rows.next();
					
        				
out.write("\n\t\t\t\t\t\t\t\t<option id=\"");
out.print( columnId );
out.write("\" value=\"");
out.print( columnId );
out.write("\" ");
out.print( columnId.equals(stepYCountColumn)?"selected":"" );
out.write('>');
out.print( data.get(columnId) );
out.write("</option>\n\t\t\t\t\t\t");

					}

                                      
// Closes the last panel, the options cell and the outer table. The preview image graph_image
// starts as the chart_none_big image.
out.write("\n                                      </select></td>\n                                  </tr>\n                                </table>\n                              </div>\n                            </td>\n                            <td align=\"center\" valign=\"top\" ><img src=\"images/chart_none_big.gif\" id=\"graph_image\" vspace=\"10\" hspace=\"10\"></td>\n                          </tr>\n                        </table>\n");
      	}catch( Throwable t) {
      		// A SkipPageException ends the page quietly with no further handling. Any other
      		// throwable first discards buffered, unflushed output, so the error response is not
      		// appended to a half-written form, and is then passed to handlePageException.
      		if(   !(t instanceof SkipPageException)){
      			out = _jspx_out;
      			// Only a writer with a buffer has content to clear; output already flushed by
      			// auto-flush beyond the 8192-character buffer stays sent.
      			if( out != null && out.getBufferSize() != 0)
      				out.clearBuffer();
      			if( _jspx_page_context != null) _jspx_page_context.handlePageException(t);
      		}
      	}finally {
      		// Runs after success and failure alike, returning the page context to the factory for
      		// each request; the null check covers a failure to obtain the factory itself.
      		if( _jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      	}
      }
}
