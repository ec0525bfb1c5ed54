/*
 * Counts requests created in a chosen time window, split into up to seven day or week buckets, and
 * renders the counts as a Cewolf line chart. The chart sits inside an HTML block that a closing
 * script copies into the parent page. _jspService resolves the window type from the "type"
 * parameter or the account's saved preference. It builds one count column per bucket, with
 * getColumnName supplying the aliases, runs a single query and folds the result into an ordered
 * label-to-count map stored as the RESULT_MAP request attribute. The chart section reads that
 * attribute back and picks a chart name, tooltip generator and producer bean from chartType. It
 * then drives the chart, post-processor, data, image and image-URL tags, taking each handler from
 * a pool created in _jspInit and released in _jspDestroy.
 */
package org.apache.jsp.reports;

import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.client.view.UserPersonalizationAPI;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.helpdesk.reports.utils.LineChartData;
import com.adventnet.servicedesk.helpdesk.reports.utils.PageViewCountData;
import com.adventnet.servicedesk.helpdesk.reports.utils.PieChartData;
import com.adventnet.servicedesk.helpdesk.reports.utils.ReportPostProcessor;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import de.laures.cewolf.taglib.tags.ChartImgTag;
import de.laures.cewolf.taglib.tags.ChartImgURLTag;
import de.laures.cewolf.taglib.tags.ChartMapTag;
import de.laures.cewolf.taglib.tags.ChartPostProcessorTag;
import de.laures.cewolf.taglib.tags.ColorTag;
import de.laures.cewolf.taglib.tags.DataTag;
import de.laures.cewolf.taglib.tags.ParamTag;
import de.laures.cewolf.taglib.tags.ProducerTag;
import de.laures.cewolf.taglib.tags.SimpleChartTag;
import de.laures.cewolf.tooltips.CategoryToolTipGenerator;
import de.laures.cewolf.tooltips.PieToolTipGenerator;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.AbstractMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;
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
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;

public final class RequestsByTimeGraph_jsp extends HttpJspBase
    implements JspSourceDependent {

	/**
	 * Builds the column alias and chart label for bucket number x. For "this_month" and
	 * "last_month" the label is the localized week word with x appended, so x = 3 gives that word
	 * followed by "3". For every other type, x from 1 to 7 picks the bundle keys ending in mon
	 * through sun, and any other x yields a single space. The returned text is concatenated into
	 * the SQL as a column alias, and the name read back through getMetaData().getColumnName
	 * becomes the chart map key.
	 */
	String getColumnName(HttpServletRequest request, String type,int x) throws Exception
	{
		if(type.equals("this_month") || type.equals("last_month"))
		{
			return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.reports.CRGrouping.week")+x;
		}
		else
		{
			if(x == 1)return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.short.mon");
			if(x == 2)return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.short.tue");
			if(x == 3)return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.short.wed");
			if(x == 4)return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.short.thu");
			if(x == 5)return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.short.fri");
			if(x == 6)return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.short.sat");
			if(x == 7)return ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.short.sun");
			return " ";
		}        
	}
	

  /**
   * Paths of the included fragment and the tag library descriptor this page depends on;
   * getDependants hands this list to the container.
   */
  private static Vector vec = new Vector(2);
  static {
    vec.add("/reports/../reports/GraphicalRepresentation.jspf");
    vec.add("/WEB-INF/cewolf.tld");
  }

  /**
   * Returns the same static vector on every call, shared by all instances of the page.
   */
  public List getDependants() {
    return vec;
  }

  /**
   * Closes the JDBC objects in reverse order of creation, result set first and connection last.
   * Each close sits in its own try, so a failure in one still lets the later ones run. Null
   * arguments are skipped, which lets the finally block call this after the success path has
   * already closed and nulled all three.
   */
  private void closeResources(ResultSet rs, Statement st, Connection c) {
    try { if (rs != null) rs.close(); } catch (Exception e) { }
    try { if (st != null) st.close(); } catch (Exception e) { }
    try { if (c != null) c.close(); } catch (Exception e) { }
  }

  /**
   * One handler pool per combination of tag and attributes used on the page; each is filled in
   * _jspInit and released in _jspDestroy, so get and reuse calls are only valid between those two.
   */
  private TagHandlerPool _jspx_tagPool_cewolf_chart_yaxislabel_xaxislabel_type_showlegend_id;
  private TagHandlerPool _jspx_tagPool_cewolf_colorpaint_color_nobody;
  private TagHandlerPool _jspx_tagPool_cewolf_chartpostprocessor_id;
  private TagHandlerPool _jspx_tagPool_cewolf_param_value_name_nobody;
  private TagHandlerPool _jspx_tagPool_cewolf_data;
  private TagHandlerPool _jspx_tagPool_cewolf_producer_usecache_id;
  private TagHandlerPool _jspx_tagPool_cewolf_img_width_renderer_height_chartid;
  private TagHandlerPool _jspx_tagPool_cewolf_map_tooltipgeneratorid_nobody;
  private TagHandlerPool _jspx_tagPool_cewolf_imgurl_width_var_renderer_height_chartid_nobody;

  /**
   * Creates every pool from the servlet config before any request is served; _jspService relies on
   * all nine fields being non-null.
   */
  public void _jspInit() {
    _jspx_tagPool_cewolf_chart_yaxislabel_xaxislabel_type_showlegend_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_colorpaint_color_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_chartpostprocessor_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_param_value_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_data = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_producer_usecache_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_img_width_renderer_height_chartid = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_map_tooltipgeneratorid_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cewolf_imgurl_width_var_renderer_height_chartid_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the pooled tag handlers when the page is taken out of service.
   */
  public void _jspDestroy() {
    _jspx_tagPool_cewolf_chart_yaxislabel_xaxislabel_type_showlegend_id.release();
    _jspx_tagPool_cewolf_colorpaint_color_nobody.release();
    _jspx_tagPool_cewolf_chartpostprocessor_id.release();
    _jspx_tagPool_cewolf_param_value_name_nobody.release();
    _jspx_tagPool_cewolf_data.release();
    _jspx_tagPool_cewolf_producer_usecache_id.release();
    _jspx_tagPool_cewolf_img_width_renderer_height_chartid.release();
    _jspx_tagPool_cewolf_map_tooltipgeneratorid_nobody.release();
    _jspx_tagPool_cewolf_imgurl_width_var_renderer_height_chartid_nobody.release();
  }

  /**
   * Handles one request in two phases: the query and aggregation into RESULT_MAP, then the chart
   * tags that read it back. Both write into one buffered response that ends with the script
   * updating the parent page.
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
    // The JDBC objects are declared outside the try so the finally block can close whichever ones
    // were opened before a failure.
    Connection con = null;
    Statement stmt = null;
    ResultSet resultSet = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context obtains its writer, so the UTF-8 charset
      // applies to all output.
      response.setContentType("text/html; charset=UTF-8");
      // Page context with session enabled, an 8192-character buffer and auto-flush; this buffer is
      // what the catch block clears on error.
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
	
			// This method owns the connection obtained here, and it must reach close on every
			// path.
			con = RelationalAPI.getInstance().getConnection(); 	
			stmt = con.createStatement();
			// "last_week" is the fallback when neither the request nor the saved preference
			// supplies a type.
			String type="last_week";
			// An explicit type parameter wins and is also saved as the account's INBOUND-TYPE
			// preference, so the next request without the parameter reuses it. A null preference
			// leaves the fallback in place.
			if(request.getParameter("type") != null)
			{
				type = request.getParameter("type");
				UserPersonalizationAPI.setUserPreference("INBOUND-TYPE",WebClientUtil.getAccountId(),type);
			}else{
				String fromPref = UserPersonalizationAPI.getUserPreference("INBOUND-TYPE",WebClientUtil.getAccountId());
				if(fromPref != null)type = fromPref;
			}

			// Any type other than this_week, this_month and last_month, including "today" and
			// unknown values, keeps the last-week title.
			ResourceBundle bundle = ResourcesUtil.getInstance().getResourceBundle(request);
			String titleString=bundle.getString("sdp.reports.reportHome.RILastWeek");
			if(type.equals("this_week"))titleString=bundle.getString("sdp.reports.reportHome.RIThisWeek");
			else if(type.equals("this_month"))titleString=bundle.getString("sdp.reports.reportHome.RIThisMonth");
			else if(type.equals("last_month"))titleString=bundle.getString("sdp.reports.reportHome.RILastMonth");

			// Window bounds in milliseconds under the keys date1 and date2. Both are unboxed in
			// the println calls just below, so a missing key throws there and ends up in the catch
			// block.
			Hashtable fromToTimes = DateTime.determine_From_To_Times(type);
			Long fromTime = (Long)fromToTimes.get("date1");
      Long toTime = (Long)fromToTimes.get("date2");

			System.out.println("FROM TIME ---------- > "+fromTime.longValue());
      System.out.println("TO TIME ---------- > "+toTime.longValue());
			String requestDateQry=" ";
			// cnt counts buckets and ends one past the number of columns built, which is why the
			// read loop below runs i from 1 to cnt - 1. dayCount is the bucket width in days.
			int cnt=1;
			int dayCount=1; 
			// Monthly types use week-wide buckets; for example a 31-day window gives buckets of 7,
			// 7, 7, 7 and 3 days, five columns, with cnt ending at 6.
			if(type.equals("this_month") || type.equals("last_month"))dayCount=7;
			requestDateQry="Select ";
			// one count column per day (or per week for monthly reports), at most seven
			for(Long x=fromTime;x < toTime && cnt<=7;cnt++)
			{
				// The width dayCount*24*60*60*1000 is int arithmetic: 86,400,000 for one day and
				// 604,800,000 for seven, both within int range. The last bucket is clipped to
				// toTime, so a window of 3.5 days with daily buckets gives four columns, the
				// fourth covering the final half day.
				Long endTime=x+(dayCount*24*60*60*1000);
				if(endTime > toTime)endTime=toTime;
				// A comma goes before every column after the first, so columns are separated
				// without a leading comma.
				if(cnt > 1)requestDateQry+=",";
				// Each column counts rows with CREATEDTIME in the half-open range [x, endTime),
				// written as >= x and <= endTime - 1. A row exactly on a boundary therefore lands
				// only in the later bucket.
				requestDateQry+= " count(CASE when CREATEDTIME >= "+x+" AND CREATEDTIME <= "+(endTime-1)+" THEN 1 ELSE NULL END) as "+getColumnName(request,type,cnt);
				x=endTime;
			}
			// The WHERE test on WorkOrder_Threaded columns keeps only rows whose THD_WOID equals
			// their WORKORDERID. WorkOrder rows with no match in the LEFT JOIN carry nulls there
			// and fail the comparison.
			requestDateQry+=" from WorkOrder LEFT JOIN WorkOrder_Threaded ON WorkOrder.WORKORDERID = WorkOrder_Threaded.WORKORDERID where WorkOrder_Threaded.THD_WOID = WorkOrder_Threaded.WORKORDERID";
			System.out.println("SQL ---------- > "+requestDateQry);

			// cTime and eTime bracket only executeQuery, so the logged figure excludes the time
			// spent reading the rows.
			long cTime=System.currentTimeMillis();
			System.out.println("startTime:"+cTime);
  		
			resultSet=stmt.executeQuery(requestDateQry);


			long eTime=System.currentTimeMillis();
			System.out.println("Query TIME ---------- > "+(eTime - cTime));

			// LinkedHashMap keeps insertion order, so chart labels follow bucket order. count
			// accumulates the grand total shown in the title.
			LinkedHashMap table = new LinkedHashMap(); 
			Integer count = new Integer(0);
			// For "today" each result row is read as a label in column 1 and a count in column 2.
			// Every other type reads the single aggregate row that a SELECT of counts without
			// GROUP BY returns, column by column.
			if(type.equals("today")){
            while(resultSet.next()){
  	    	table.put(resultSet.getString(1),new Integer(resultSet.getString(2)));
            count=count+ new Integer(resultSet.getString(2)).intValue();

            }

			}
			else{
			
         	while(resultSet.next()){
			 // Reads columns 1 to cnt - 1, one per bucket built above. Each column name becomes a
			 // map key and its getString value is parsed into an Integer, so a seven-bucket week
			 // gives seven entries whose values sum into count.
			 for(int i=1;i<cnt;i++){
			
			 table.put(resultSet.getMetaData().getColumnName(i),new Integer(resultSet.getString(i)));			 
			 count = count + new Integer(resultSet.getString(i)).intValue();
				
				 }        
						}                                        
	    		
			}
		// These closes run on the success path. If an exception is thrown before this point, the
		// finally block closes whatever is still open.
		resultSet.close();
		// Nulling each reference right after closing it leaves closeResources nothing more to do
		// for it in the finally block.
		resultSet = null;
		stmt.close();
		stmt = null;
		con.close();
		con = null;

		String reportid=null ;
		// The chart section below reads its inputs back from these request attributes. RESULT_MAP
		// is the data, chartType "4" selects the line-chart path at every switch, and yLabel is
		// the localized axis label.
		request.setAttribute("RESULT_MAP",table);
		request.setAttribute("chartType","4");
		request.setAttribute("title","Report");
		request.setAttribute("yLabel",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.global.requestgraph.ylabel"));

      out.write('\n');
      // Everything written inside this div, chart image and map included, is what the closing
      // script copies into the parent page.
      out.write("\n<div id=\"reportTable1\" width=\"100%\"> \n");
      out.write("<!-- Removed Graphical represenation for new report module integration -->\n");     
      out.write("\n\n\n\n\n");
      out.write("<!--%@page import=\"org.jfree.data.*\"%-->\n\n\n\n\n\n\n");
      out.write("<script language=\"JavaScript\" type=\"text/JavaScript\" src=\"/scripts/overlib.js\"></script>\n\n\n\n\t\t");

	// Chart settings filled by the chartType switch; showLegend becomes true only for type "3".
	// chartName doubles as the chart id that the image and URL tags refer to.
	String chartName = null;
	String tooltipId = null;
	boolean showLegend = false; //for stacked bar chart graph
	String cvsChange = null;		

	String chartType = (String) request.getAttribute("chartType");
	String title = (String) request.getAttribute("title");

	// Cuts the title at its first hyphen. "Report" has none, so shortReportTitle is the whole
	// title, while a title such as "Open-All" would give "Open".
	int index = title.indexOf("-");
	String shortReportTitle = null;

	if (index != -1) {
		shortReportTitle = title.substring(0, index);
	} 
	else {
		shortReportTitle = title;
	} 

	// Maps chartType to a Cewolf chart type and the attribute name of its tooltip generator. With
	// chartType "4" set above, the result is "line" and "lineToolTipGenerator"; any value outside
	// "1" to "4" leaves both null.
	if (chartType.equals("1")) {
		chartName = "horizontalbar3d";
		tooltipId = "categoryToolTipGenerator";
	} 
	else if (chartType.equals("2")) {
		chartName = "pie3D";
		tooltipId = "pieToolTipGenerator";
	} 
	else if (chartType.equals("3")) {
		chartName = "stackedHorizontalBar";
		tooltipId = "categoryToolTipGenerator";
		showLegend = true;
	} 
	else if (chartType.equals("4")) {
		chartName = "line";
		tooltipId = "lineToolTipGenerator";
	} 

	// This page sets no xLabel attribute, so the axis label is whatever an earlier component of
	// the request stored there, or null.
	String xLabel = (String) request.getAttribute("xLabel");
	String yLabel = (String) request.getAttribute("yLabel");
	// The cast to AbstractMap matches the LinkedHashMap stored as RESULT_MAP above.
	AbstractMap tMap = (AbstractMap) request.getAttribute("RESULT_MAP");

	System.out.println("before finding the size..."+tMap);

	int size = tMap.size();

	// Default image width. With reportid null, the size-based widening is skipped, and the
	// line-chart branch then sets 350.
	int width = 400;
	if(reportid!=null && reportid.equals("500") && size > 0)
	{
		width = size * 100;
	}

	if (chartType.equals("4")) {
		width = 350;
	} 

	System.out.println("before tool tip classes...");

	// Each generator builds text of the form key=value; for example, a key K with value 12 gives
	// "K=12". The pie version keys on the section, while the bar and line versions use the dataset
	// row key rather than the column key.
	PieToolTipGenerator pieTG =	new PieToolTipGenerator() {
	public String generateToolTip(PieDataset dataset, Comparable section,
				int index) {
				System.out.println("Insiide generateToolTip");
				return String.valueOf(section + "=" +
				dataset.getValue(section));
			}
		};
		
		CategoryToolTipGenerator barTG = new CategoryToolTipGenerator() {
			public String generateToolTip(CategoryDataset dataset, int row,
				int column) {
				System.out.println("Insiide generateToolTip");
				return String.valueOf(dataset.getRowKey(row) + "=" +
				dataset.getValue(row, column));
			}
		};	
		
		CategoryToolTipGenerator lineTG = new CategoryToolTipGenerator() {
			public String generateToolTip(CategoryDataset dataset, int row,
				int column) {
				return String.valueOf(dataset.getRowKey(row) + "=" +
					dataset.getValue(row, column));
			}
		};		
				
		// These attribute names must match the tooltipId values chosen above, because the map tag
		// is given tooltipId to find its generator.
		request.setAttribute("pieToolTipGenerator", pieTG);
		request.setAttribute("categoryToolTipGenerator", barTG);
		request.setAttribute("lineToolTipGenerator", lineTG);

      out.write('\n');
      out.write('\t');
      out.write('\t');
      // Each page-scope bean is looked up and created only if absent, under a lock on the page
      // context. The names repProcessor, bc1, bc2 and bc3 are the ids the post-processor and
      // producer tags use below, so these blocks must run before those tags.
      ReportPostProcessor bc =  null;
  		synchronized(_jspx_page_context) {
    		bc = (ReportPostProcessor) _jspx_page_context.getAttribute("repProcessor", PageContext.PAGE_SCOPE);
    		if ((bc == null)){
     			bc = new ReportPostProcessor();
      			_jspx_page_context.setAttribute("repProcessor", bc, PageContext.PAGE_SCOPE);
        	}
        }
      out.write('\n');
      out.write('\t');
      out.write('\t');
      PageViewCountData bc1 =  null;
  		synchronized(_jspx_page_context) {
    		bc1 = (PageViewCountData) _jspx_page_context.getAttribute("bc1", PageContext.PAGE_SCOPE);
    		if ((bc1 == null)){
     			bc1 = new  PageViewCountData();
      			_jspx_page_context.setAttribute("bc1", bc1, PageContext.PAGE_SCOPE);
        	}
        }
      out.write('\n');
      out.write('\t');
      out.write('\t');
      PieChartData bc2 =  null;
  		synchronized(_jspx_page_context) {
    		bc2 = (PieChartData) _jspx_page_context.getAttribute("bc2", PageContext.PAGE_SCOPE);
    		if ((bc2 == null)){
     			bc2 = new  PieChartData();
      			_jspx_page_context.setAttribute("bc2", bc2, PageContext.PAGE_SCOPE);
        	}
        }
      out.write('\n');
      out.write('\t');
      out.write('\t');
      LineChartData bc3 =  null;
  		synchronized(_jspx_page_context) {
    		bc3 = (LineChartData) _jspx_page_context.getAttribute("bc3", PageContext.PAGE_SCOPE);
    		if ((bc3 == null)){
     			bc3 = new  LineChartData();
      			_jspx_page_context.setAttribute("bc3", bc3, PageContext.PAGE_SCOPE);
        	}
        }
      out.write("\n\t\t\t");
      // Takes a pooled chart handler and sets both its id and type to chartName. Its body holds
      // the color, post-processor and data tags, and the handler returns to the pool only after
      // doEndTag completes without SKIP_PAGE.
      SimpleChartTag _jspx_th_cewolf_chart_0 = (SimpleChartTag) _jspx_tagPool_cewolf_chart_yaxislabel_xaxislabel_type_showlegend_id.get(SimpleChartTag.class);
      _jspx_th_cewolf_chart_0.setPageContext(_jspx_page_context);
      _jspx_th_cewolf_chart_0.setParent(null);
      _jspx_th_cewolf_chart_0.setId(chartName);
      _jspx_th_cewolf_chart_0.setType(chartName);
      _jspx_th_cewolf_chart_0.setXaxislabel(xLabel);
      _jspx_th_cewolf_chart_0.setYaxislabel(yLabel);
      _jspx_th_cewolf_chart_0.setShowlegend(showLegend);
      int _jspx_eval_cewolf_chart_0 = _jspx_th_cewolf_chart_0.doStartTag();
      if (_jspx_eval_cewolf_chart_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t\t");
          
				// Line charts get one background color and all other types another. A true result
				// from either helper means doEndTag asked to skip the page, so the service method
				// returns at once.
				if(chartType.equals("4")){
				
      out.write('\n');
      out.write('\t');
      out.write('\t');
      if (_jspx_meth_cw_color_0(_jspx_th_cewolf_chart_0, _jspx_page_context))
        return;
      out.write("\n\t\t\t\t");
      
				}
				else{
				
      out.write('\n');
      out.write('\t');
      out.write('\t');
      if (_jspx_meth_cw_color_1(_jspx_th_cewolf_chart_0, _jspx_page_context))
        return;
      out.write('\n');
      out.write('\t');
      out.write('\t');
      
				}
				
      out.write("\n\t\t\t\t");
      // Post-processor bound to the repProcessor bean. When the body is not included directly it
      // is buffered through pushBody, and the popBody after the loop restores out, so the two
      // calls must stay paired.
      ChartPostProcessorTag _jspx_th_cewolf_postProcessor_0 = (ChartPostProcessorTag) _jspx_tagPool_cewolf_chartpostprocessor_id.get(ChartPostProcessorTag.class);
      _jspx_th_cewolf_postProcessor_0.setPageContext(_jspx_page_context);
      _jspx_th_cewolf_postProcessor_0.setParent(_jspx_th_cewolf_chart_0);
      _jspx_th_cewolf_postProcessor_0.setId("repProcessor");
      int _jspx_eval_cewolf_postProcessor_0 = _jspx_th_cewolf_postProcessor_0.doStartTag();
      if (_jspx_eval_cewolf_postProcessor_0 != Tag.SKIP_BODY) {
        if (_jspx_eval_cewolf_postProcessor_0 != Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.pushBody();
          _jspx_th_cewolf_postProcessor_0.setBodyContent((BodyContent) out);
          _jspx_th_cewolf_postProcessor_0.doInitBody();
        }
        do {
          out.write("\n\t\t\t\t\t");
          
							System.out.println("before param passing in post processor...");
							// Parameters for the post-processor depend on chart type. Type "3"
							// gets repType 3 and two color values; type "4" gets repType 4, a
							// background color and three numeric components named red, green and
							// blue; types "1" and "2" get none.
							if(chartType.equals("3")){
								System.out.println("innn 3");
								Integer ret =new Integer("3");
								
          out.write("\n\t\t\t\t        \t\t");
          ParamTag _jspx_th_cewolf_param_0 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_0.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_0.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_0.setName("repType");
          _jspx_th_cewolf_param_0.setValue(ret);
          _jspx_th_cewolf_param_0.doStartTag();
          // Each param handler goes back to the pool only when doEndTag does not request
          // SKIP_PAGE. Otherwise the method returns and the rest of the page is not written.
          if (_jspx_th_cewolf_param_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_0);
          out.write("\n\t\t\t\t\t\t\t");
          ParamTag _jspx_th_cewolf_param_1 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_1.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_1.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_1.setName("color_non_overdue");
          _jspx_th_cewolf_param_1.setValue("#00FF00");
          _jspx_th_cewolf_param_1.doStartTag();
          if (_jspx_th_cewolf_param_1.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_1);
          out.write("\n\t\t\t\t        \t\t");
          ParamTag _jspx_th_cewolf_param_2 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_2.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_2.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_2.setName("color_overdue");
          _jspx_th_cewolf_param_2.setValue("#FF0000");
          _jspx_th_cewolf_param_2.doStartTag();
          if (_jspx_th_cewolf_param_2.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_2);
          out.write("\n\t\t\t\t\t\t");
          
							}
							else if(chartType.equals("4"))
							{
								System.out.println("innn 4");
								Integer ret =new Integer("4");
								
          out.write("\n\t\t\t\t        \t\t");
          ParamTag _jspx_th_cewolf_param_3 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_3.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_3.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_3.setName("repType");
          _jspx_th_cewolf_param_3.setValue(ret);
          _jspx_th_cewolf_param_3.doStartTag();
          if (_jspx_th_cewolf_param_3.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_3);
          out.write("\n\t\t\t\t\t\t\t");
          ParamTag _jspx_th_cewolf_param_4 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_4.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_4.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_4.setName("bg_color");
          _jspx_th_cewolf_param_4.setValue("#3466A9");
          _jspx_th_cewolf_param_4.doStartTag();
          if (_jspx_th_cewolf_param_4.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_4);
          out.write("\n\t\t\t\t\t\t\t");
          ParamTag _jspx_th_cewolf_param_5 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_5.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_5.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_5.setName("red");
          _jspx_th_cewolf_param_5.setValue("251");
          _jspx_th_cewolf_param_5.doStartTag();
          if (_jspx_th_cewolf_param_5.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_5);
          out.write("\n\t\t\t\t\t\t\t");
          ParamTag _jspx_th_cewolf_param_6 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_6.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_6.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_6.setName("green");
          _jspx_th_cewolf_param_6.setValue("250");
          _jspx_th_cewolf_param_6.doStartTag();
          if (_jspx_th_cewolf_param_6.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_6);
          out.write("\n\t\t\t\t\t\t\t");
          ParamTag _jspx_th_cewolf_param_7 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
          _jspx_th_cewolf_param_7.setPageContext(_jspx_page_context);
          _jspx_th_cewolf_param_7.setParent(_jspx_th_cewolf_postProcessor_0);
          _jspx_th_cewolf_param_7.setName("blue");
          _jspx_th_cewolf_param_7.setValue("252");
          _jspx_th_cewolf_param_7.doStartTag();
          if (_jspx_th_cewolf_param_7.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_7);
          out.write("\n\t\t\t\t\t\t");
          
							}
							else if(chartType.equals("1") || chartType.equals("2")){
								System.out.println("innn 1, 2");
							}
							System.out.println("out of if/else");
							
          out.write("\n\t\t\t\t");
          int evalDoAfterBody = _jspx_th_cewolf_postProcessor_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        if (_jspx_eval_cewolf_postProcessor_0 != Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.popBody();
        }
      }
      if (_jspx_th_cewolf_postProcessor_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_cewolf_chartpostprocessor_id.reuse(_jspx_th_cewolf_postProcessor_0);
      out.write("\n\t\t\t\t");
      // Data tag whose body selects the producer bean by chart type: "1" and "3" use bc1, "2" uses
      // bc2 and "4" uses bc3. Every branch passes RESULT_MAP as finalResult, and "3" and "4" also
      // pass a repType string.
      DataTag _jspx_th_cewolf_data_0 = (DataTag) _jspx_tagPool_cewolf_data.get(DataTag.class);
      _jspx_th_cewolf_data_0.setPageContext(_jspx_page_context);
      _jspx_th_cewolf_data_0.setParent(_jspx_th_cewolf_chart_0);
      int _jspx_eval_cewolf_data_0 = _jspx_th_cewolf_data_0.doStartTag();
      if (_jspx_eval_cewolf_data_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t\t\t");
          
											System.out.println("before chart type...");
											if(chartType.equals("1")){
												System.out.println("inside 1");
										
          out.write("\n\t\t\t\t\t\t");
          ProducerTag _jspx_th_cw_producer_0 = (ProducerTag) _jspx_tagPool_cewolf_producer_usecache_id.get(ProducerTag.class);
          _jspx_th_cw_producer_0.setPageContext(_jspx_page_context);
          _jspx_th_cw_producer_0.setParent(_jspx_th_cewolf_data_0);
          _jspx_th_cw_producer_0.setId("bc1");
          // Caching is turned off on each producer, the same as for bc2 and bc3 below.
          _jspx_th_cw_producer_0.setUsecache(false);
          int _jspx_eval_cw_producer_0 = _jspx_th_cw_producer_0.doStartTag();
          if (_jspx_eval_cw_producer_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_cw_producer_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_cw_producer_0.setBodyContent((BodyContent) out);
              _jspx_th_cw_producer_0.doInitBody();
            }
            do {
              out.write("\n                   \t\t");
              ParamTag _jspx_th_cewolf_param_8 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
              _jspx_th_cewolf_param_8.setPageContext(_jspx_page_context);
              _jspx_th_cewolf_param_8.setParent(_jspx_th_cw_producer_0);
              _jspx_th_cewolf_param_8.setName("finalResult");
              // The cast to Serializable holds because RESULT_MAP is the LinkedHashMap stored
              // earlier in this request.
              _jspx_th_cewolf_param_8.setValue((Serializable) request.getAttribute("RESULT_MAP"));
              _jspx_th_cewolf_param_8.doStartTag();
              if (_jspx_th_cewolf_param_8.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_8);
              out.write("\n\t\t                 ");
              int evalDoAfterBody = _jspx_th_cw_producer_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_cw_producer_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_cw_producer_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_producer_usecache_id.reuse(_jspx_th_cw_producer_0);
          out.write("\n\t\t\t\t\t");
          
											}
											else if(chartType.equals("2")){
												System.out.println("inside 2");
										
          out.write("\n\t\t\t\t\t\t");
          ProducerTag _jspx_th_cw_producer_1 = (ProducerTag) _jspx_tagPool_cewolf_producer_usecache_id.get(ProducerTag.class);
          _jspx_th_cw_producer_1.setPageContext(_jspx_page_context);
          _jspx_th_cw_producer_1.setParent(_jspx_th_cewolf_data_0);
          _jspx_th_cw_producer_1.setId("bc2");
          _jspx_th_cw_producer_1.setUsecache(false);
          int _jspx_eval_cw_producer_1 = _jspx_th_cw_producer_1.doStartTag();
          if (_jspx_eval_cw_producer_1 != Tag.SKIP_BODY) {
            if (_jspx_eval_cw_producer_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_cw_producer_1.setBodyContent((BodyContent) out);
              _jspx_th_cw_producer_1.doInitBody();
            }
            do {
              out.write("\n                   \t\t");
              ParamTag _jspx_th_cewolf_param_9 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
              _jspx_th_cewolf_param_9.setPageContext(_jspx_page_context);
              _jspx_th_cewolf_param_9.setParent(_jspx_th_cw_producer_1);
              _jspx_th_cewolf_param_9.setName("finalResult");
              _jspx_th_cewolf_param_9.setValue((Serializable) request.getAttribute("RESULT_MAP"));
              _jspx_th_cewolf_param_9.doStartTag();
              if (_jspx_th_cewolf_param_9.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_9);
              out.write("\n\t\t                ");
              int evalDoAfterBody = _jspx_th_cw_producer_1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_cw_producer_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_cw_producer_1.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_producer_usecache_id.reuse(_jspx_th_cw_producer_1);
          out.write("\n\t\t\t\t\t");
          
											}
											else if(chartType.equals("3")){
												System.out.println("inside 3");
												String repType ="stackedHorizontalBar";
												System.out.println("RESULT_MAP isis : "+request.getAttribute("RESULT_MAP"));
												System.out.println("repType is : "+repType);
										
          out.write("\n\t\t\t\t\t\t");
          ProducerTag _jspx_th_cw_producer_2 = (ProducerTag) _jspx_tagPool_cewolf_producer_usecache_id.get(ProducerTag.class);
          _jspx_th_cw_producer_2.setPageContext(_jspx_page_context);
          _jspx_th_cw_producer_2.setParent(_jspx_th_cewolf_data_0);
          _jspx_th_cw_producer_2.setId("bc1");
          _jspx_th_cw_producer_2.setUsecache(false);
          int _jspx_eval_cw_producer_2 = _jspx_th_cw_producer_2.doStartTag();
          if (_jspx_eval_cw_producer_2 != Tag.SKIP_BODY) {
            if (_jspx_eval_cw_producer_2 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_cw_producer_2.setBodyContent((BodyContent) out);
              _jspx_th_cw_producer_2.doInitBody();
            }
            do {
              out.write("\n                   \t\t");
              ParamTag _jspx_th_cewolf_param_10 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
              _jspx_th_cewolf_param_10.setPageContext(_jspx_page_context);
              _jspx_th_cewolf_param_10.setParent(_jspx_th_cw_producer_2);
              _jspx_th_cewolf_param_10.setName("finalResult");
              _jspx_th_cewolf_param_10.setValue((Serializable) request.getAttribute("RESULT_MAP"));
              _jspx_th_cewolf_param_10.doStartTag();
              if (_jspx_th_cewolf_param_10.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_10);
              out.write("\n\t\t\t\t\t\t");
              ParamTag _jspx_th_cewolf_param_11 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
              _jspx_th_cewolf_param_11.setPageContext(_jspx_page_context);
              _jspx_th_cewolf_param_11.setParent(_jspx_th_cw_producer_2);
              _jspx_th_cewolf_param_11.setName("repType");
              _jspx_th_cewolf_param_11.setValue(repType);
              _jspx_th_cewolf_param_11.doStartTag();
              if (_jspx_th_cewolf_param_11.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_11);
              out.write("\n\t\t                ");
              int evalDoAfterBody = _jspx_th_cw_producer_2.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_cw_producer_2 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_cw_producer_2.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_producer_usecache_id.reuse(_jspx_th_cw_producer_2);
          out.write("\n\t\t\t\t\t\t");
          
											}
											else if(chartType.equals("4")){
												System.out.println("inside 4");
												String repType ="line";
												System.out.println("RESULT_MAP isis : "+request.getAttribute("RESULT_MAP"));
												System.out.println("repType is : "+repType);
										
          out.write("\n\t\t\t\t\t\t");
          ProducerTag _jspx_th_cw_producer_3 = (ProducerTag) _jspx_tagPool_cewolf_producer_usecache_id.get(ProducerTag.class);
          _jspx_th_cw_producer_3.setPageContext(_jspx_page_context);
          _jspx_th_cw_producer_3.setParent(_jspx_th_cewolf_data_0);
          _jspx_th_cw_producer_3.setId("bc3");
          _jspx_th_cw_producer_3.setUsecache(false);
          int _jspx_eval_cw_producer_3 = _jspx_th_cw_producer_3.doStartTag();
          if (_jspx_eval_cw_producer_3 != Tag.SKIP_BODY) {
            if (_jspx_eval_cw_producer_3 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_cw_producer_3.setBodyContent((BodyContent) out);
              _jspx_th_cw_producer_3.doInitBody();
            }
            do {
              out.write("\n                   \t\t\t\t\t");
              ParamTag _jspx_th_cewolf_param_12 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
              _jspx_th_cewolf_param_12.setPageContext(_jspx_page_context);
              _jspx_th_cewolf_param_12.setParent(_jspx_th_cw_producer_3);
              _jspx_th_cewolf_param_12.setName("finalResult");
              _jspx_th_cewolf_param_12.setValue((Serializable) request.getAttribute("RESULT_MAP"));
              _jspx_th_cewolf_param_12.doStartTag();
              if (_jspx_th_cewolf_param_12.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_12);
              out.write("\n\t\t\t\t\t\t\t");
              ParamTag _jspx_th_cewolf_param_13 = (ParamTag) _jspx_tagPool_cewolf_param_value_name_nobody.get(ParamTag.class);
              _jspx_th_cewolf_param_13.setPageContext(_jspx_page_context);
              _jspx_th_cewolf_param_13.setParent(_jspx_th_cw_producer_3);
              _jspx_th_cewolf_param_13.setName("repType");
              _jspx_th_cewolf_param_13.setValue(repType);
              _jspx_th_cewolf_param_13.doStartTag();
              if (_jspx_th_cewolf_param_13.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_cewolf_param_value_name_nobody.reuse(_jspx_th_cewolf_param_13);
              out.write("\n\t\t                \t\t");
              int evalDoAfterBody = _jspx_th_cw_producer_3.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_cw_producer_3 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_cw_producer_3.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_cewolf_producer_usecache_id.reuse(_jspx_th_cw_producer_3);
          out.write("\n\t\t\t\t\t\t");
          
											}
										
          out.write("\n               ");
          int evalDoAfterBody = _jspx_th_cewolf_data_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_cewolf_data_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_cewolf_data.reuse(_jspx_th_cewolf_data_0);
      out.write("\n\t\t\t");
      // The chart body loop ends as soon as doAfterBody returns anything other than
      // EVAL_BODY_AGAIN.
      int evalDoAfterBody = _jspx_th_cewolf_chart_0.doAfterBody();
      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
        break;
    } while (true);
  }
  if (_jspx_th_cewolf_chart_0.doEndTag() == Tag.SKIP_PAGE) {
    return;
  }
  _jspx_tagPool_cewolf_chart_yaxislabel_xaxislabel_type_showlegend_id.reuse(_jspx_th_cewolf_chart_0);
  out.write("\n                      ");
  // Image tag for the chart whose id is chartName, drawn at the computed width and a fixed height
  // of 200. Its body adds an image map that looks up its tooltip generator by tooltipId.
  ChartImgTag _jspx_th_cewolf_img_0 = (ChartImgTag) _jspx_tagPool_cewolf_img_width_renderer_height_chartid.get(ChartImgTag.class);
  _jspx_th_cewolf_img_0.setPageContext(_jspx_page_context);
  _jspx_th_cewolf_img_0.setParent(null);
  _jspx_th_cewolf_img_0.setChartid(chartName);
  _jspx_th_cewolf_img_0.setRenderer("cewolf");
  _jspx_th_cewolf_img_0.setWidth(width);
  _jspx_th_cewolf_img_0.setHeight(200);
  int _jspx_eval_cewolf_img_0 = _jspx_th_cewolf_img_0.doStartTag();
  if (_jspx_eval_cewolf_img_0 != Tag.SKIP_BODY) {
    if (_jspx_eval_cewolf_img_0 != Tag.EVAL_BODY_INCLUDE) {
      out = _jspx_page_context.pushBody();
      _jspx_th_cewolf_img_0.setBodyContent((BodyContent) out);
      _jspx_th_cewolf_img_0.doInitBody();
    }
    do {
      out.write("\n\t\t\t\t\t\t");
      ChartMapTag _jspx_th_cewolf_map_0 = (ChartMapTag) _jspx_tagPool_cewolf_map_tooltipgeneratorid_nobody.get(ChartMapTag.class);
      _jspx_th_cewolf_map_0.setPageContext(_jspx_page_context);
      _jspx_th_cewolf_map_0.setParent(_jspx_th_cewolf_img_0);
      _jspx_th_cewolf_map_0.setTooltipgeneratorid(tooltipId);
      _jspx_th_cewolf_map_0.doStartTag();
      if (_jspx_th_cewolf_map_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_cewolf_map_tooltipgeneratorid_nobody.reuse(_jspx_th_cewolf_map_0);
      out.write("\n                      ");
      int evalDoAfterBody = _jspx_th_cewolf_img_0.doAfterBody();
      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
        break;
    } while (true);
    if (_jspx_eval_cewolf_img_0 != Tag.EVAL_BODY_INCLUDE) {
      out = _jspx_page_context.popBody();
    }
  }
  if (_jspx_th_cewolf_img_0.doEndTag() == Tag.SKIP_PAGE)
    return;
  _jspx_tagPool_cewolf_img_width_renderer_height_chartid.reuse(_jspx_th_cewolf_img_0);
  out.write("\n\t\t   ");
  // Builds a 300 by 200 URL for the same chart and stores it in the page attribute repUrl. That
  // value is read back with findAttribute and copied into the session, so it outlives this
  // request.
  ChartImgURLTag _jspx_th_cewolf_url_0 = (ChartImgURLTag) _jspx_tagPool_cewolf_imgurl_width_var_renderer_height_chartid_nobody.get(ChartImgURLTag.class);
  _jspx_th_cewolf_url_0.setPageContext(_jspx_page_context);
  _jspx_th_cewolf_url_0.setParent(null);
  _jspx_th_cewolf_url_0.setVar("repUrl");
  _jspx_th_cewolf_url_0.setChartid(chartName);
  _jspx_th_cewolf_url_0.setRenderer("/cewolf");
  _jspx_th_cewolf_url_0.setWidth(300);
  _jspx_th_cewolf_url_0.setHeight(200);
  _jspx_th_cewolf_url_0.doStartTag();
  if (_jspx_th_cewolf_url_0.doEndTag() == Tag.SKIP_PAGE)
    return;
  _jspx_tagPool_cewolf_imgurl_width_var_renderer_height_chartid_nobody.reuse(_jspx_th_cewolf_url_0);
 
		String repUrl = null;
		repUrl = (String)_jspx_page_context.findAttribute("repUrl");
	
      out.write("\n\t\t   ");
 System.out.println("repUrl ssss is "+repUrl); session.setAttribute("repUrl",repUrl); 
      out.write('\n');
			
      // The script copies the rendered reportTable1 markup into the parent document's
      // TimeBasedReports element. It sets the title holder to the title followed by the total in
      // parentheses, so a total of 42 shows as "title (42)", and writes the type back into the
      // parent's timeBasedReport form.
      out.write("\n\n<span style=\"display:none\">br</span>\n</div>\n<Script>\n\tparent.document.getElementById(\"TimeBasedReports\").innerHTML =  document.getElementById(\"reportTable1\").innerHTML;\n\tparent.document.getElementById(\"TimeReportTitleHolder\").innerHTML =  \"");
      out.print(titleString);
      out.write(" (");
      out.print(count);
      out.write(")\";\n\tparent.document.timeBasedReport.type.value = '");
      // type comes from the request, so escape it for the JavaScript string literal
      out.print(type.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c"));
      out.write("';\n</Script>\n");
    } catch (Throwable t) {
      // A SkipPageException is swallowed. Anything else discards buffered output not yet sent and
      // goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after SKIP_PAGE, closing any JDBC object
      // still open and returning the page context to the factory.
      closeResources(resultSet, stmt, con);
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Adds the line-chart background color tag under the given chart tag and reports whether the
   * page must stop. It returns true when doEndTag returns SKIP_PAGE, leaving the handler out of
   * the pool, and false after returning the handler to the pool.
   */
  private boolean _jspx_meth_cw_color_0(JspTag _jspx_th_cewolf_chart_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ColorTag _jspx_th_cw_color_0 = (ColorTag) _jspx_tagPool_cewolf_colorpaint_color_nobody.get(ColorTag.class);
    _jspx_th_cw_color_0.setPageContext(_jspx_page_context);
    _jspx_th_cw_color_0.setParent((Tag) _jspx_th_cewolf_chart_0);
    _jspx_th_cw_color_0.setColor("#ECF3F8");
    _jspx_th_cw_color_0.doStartTag();
    if (_jspx_th_cw_color_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_cewolf_colorpaint_color_nobody.reuse(_jspx_th_cw_color_0);
    return false;
  }

  /**
   * Works like _jspx_meth_cw_color_0 but sets the color used for non-line charts; the caller picks
   * one of the two helpers from chartType.
   */
  private boolean _jspx_meth_cw_color_1(JspTag _jspx_th_cewolf_chart_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ColorTag _jspx_th_cw_color_1 = (ColorTag) _jspx_tagPool_cewolf_colorpaint_color_nobody.get(ColorTag.class);
    _jspx_th_cw_color_1.setPageContext(_jspx_page_context);
    _jspx_th_cw_color_1.setParent((Tag) _jspx_th_cewolf_chart_0);
    _jspx_th_cw_color_1.setColor("#FFFFFF");
    _jspx_th_cw_color_1.doStartTag();
    if (_jspx_th_cw_color_1.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_cewolf_colorpaint_color_nobody.reuse(_jspx_th_cw_color_1);
    return false;
  }
}
