/*
 * Renders one table view as HTML for a single request. It reads the ViewContext stored under
 * request attribute "VIEW_CTX" and takes the TableViewModel, its iterator and its transformer
 * context from it. It then writes a hidden paging bar, a header row that TableUtil builds inside
 * column and header-cell tag loops, and a body whose rows and cells come from nested row, column
 * and cell tag loops. The four tag-handler pools are created in _jspInit and released in
 * _jspDestroy. Closing scripts move the action buttons and the paging bar into the surrounding
 * document.
 */
package org.apache.jsp.mickeyclient;

import com.adventnet.client.components.rangenavigator.web.NavigationConfig;
import com.adventnet.client.components.table.web.TableIterator;
import com.adventnet.client.components.table.web.TableTransformerContext;
import com.adventnet.client.components.table.web.TableUtil;
import com.adventnet.client.components.table.web.TableViewModel;
import com.adventnet.client.themes.web.ThemesAPI;
import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.idioms.tablenavigator.TableNavigatorModel;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.swing.table.TableModel;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;

public final class SDTable_jsp extends HttpJspBase implements JspSourceDependent {

	/**
	 * Paths of the included fragments this page is assembled from; getDependants hands out this
	 * same shared vector rather than a copy.
	 */
	private static java.util.Vector<String> _jspx_dependants;

	static {
		// The initial capacity of 6 matches the six fragment paths added below.
		_jspx_dependants = new java.util.Vector<String>(6);
		_jspx_dependants.add("/components/jsp/CommonIncludes.jspf");
		_jspx_dependants.add("/components/jsp/table/InitTableVariables.jspf");
		_jspx_dependants.add("/mickeyclient/NavigatorSelectType.jspf");
		_jspx_dependants.add("/mickeyclient/DisplayTableHeaders.jspf");
		_jspx_dependants.add("/mickeyclient/DisplayTableCells.jspf");
		_jspx_dependants.add("/mickeyclient/CellRenderer.jspf");
	}

	public java.util.List<String> getDependants() {
		return _jspx_dependants;
	}

	/* ----- TAG-POOL-DECLARATIONS ----- */
	private TagHandlerPool _jspx_columnTagPool;
	/**
	 * Serves only the header cell tag, which is given type "Header"; body cells take handlers from
	 * _jspx_cellTagPool, so handlers configured in the two different ways are never mixed.
	 */
	private TagHandlerPool _jspx_cellTypeTagPool_filter;
	private TagHandlerPool _jspx_rowTagPool;
	private TagHandlerPool _jspx_cellTagPool;

	/**
	 * Must run before any request is served, because _jspService takes handlers from all four
	 * pools without checking them for null.
	 */
	public void _jspInit() {
		/* TAG-HANDLER-POOL-INIT */
		_jspx_columnTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		_jspx_cellTypeTagPool_filter = TagHandlerPool.getTagHandlerPool(getServletConfig());
		_jspx_rowTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		_jspx_cellTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
	}

	/**
	 * Hands every pooled handler back to the pool for release; no request may use the pools after
	 * this.
	 */
	public void _jspDestroy() {
		/* TAG-HANDLER-POOL-DESTROY */
		_jspx_columnTagPool.release();
		_jspx_cellTypeTagPool_filter.release();
		_jspx_rowTagPool.release();
		_jspx_cellTagPool.release();
	}

	/**
	 * Writes the whole page in one pass: common setup, paging bar, header row, body rows, closing
	 * scripts. Any Throwable is routed to the page's error handling, and the page context is
	 * released in finally.
	 */
	public void _jspService(final javax.servlet.http.HttpServletRequest request,
			final javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
			javax.servlet.ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		JspWriter out = null;
		final java.lang.Object page = this;
		JspWriter _jspx_out = null;
		javax.servlet.jsp.PageContext _jspx_page_context = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// Asks for a session, an 8192-character buffer and autoflush; only output still held
			// in this buffer can be discarded by the error path below.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192,
					true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write('\n');
			out.write('\n');
			// TABLECOMPONENT - INIT commonincludes Begin

			ViewContext viewCtx = (ViewContext) request.getAttribute("VIEW_CTX");

			// A missing "VIEW_CTX" attribute makes viewCtx null, and the NullPointerException
			// raised here is passed to handlePageException.
			String parentUniqueId = viewCtx.getUniqueId();
			String themeDir = (String) request.getAttribute("THEME_DIR");
			String referenceId = viewCtx.getReferenceId();

			// The session flag changes only for the exact, case-sensitive values "TRUE" or
			// "FALSE"; any other value, or no parameter at all, leaves the session unchanged.
			if ((request.getParameter("PERSONALIZE") != null)
					&& (request.getParameter("PERSONALIZE").equals("TRUE"))) {
				session.setAttribute("PERSONALIZE", "TRUE");

			}
			if ((request.getParameter("PERSONALIZE") != null)
					&& (request.getParameter("PERSONALIZE").equals("FALSE"))) {
				session.setAttribute("PERSONALIZE", "FALSE");

			}
			// Calls a function on the parent window, so the page expects to be loaded inside
			// another document.
			out.write("<script>document.onclick = parent.hideCustomizationMenu;</script>\n");
			out.write('\n');
			out.write('\n');
			// end of common include

			// resource file
			java.util.ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(request);
			// TABLECOMPONENT - INIT tags Begin

			out.write('\n');

			// initialise a viewmodel object
			TableViewModel viewModel = (TableViewModel) viewCtx.getViewModel();

			// Used only at the end, to decide whether the empty-table message is shown.
			javax.swing.table.TableModel tableModel = (TableModel) viewModel
					.getTableModel();

			TableTransformerContext transformerContext = viewModel
					.getTableTransformerContext();

			TableIterator tableIter = viewModel.getTableIterator();

			// The transformer context receives the page context before any tag renders, so cell
			// rendering can reach page-scope attributes.
			transformerContext.setPageContext(pageContext);

			// Reassigned for every body cell with that cell's rendered attributes.
			HashMap props = null;
			// TABLECOMPONENT - INIT tags end
			out.write("\n\n<div id=\"");
			// The "_Navig" div is hidden; the final script copies its HTML into the "_NAV"
			// element, which is where the paging bar becomes visible.
			out.print(parentUniqueId);
			out.write("_Navig\" class='hide'>\t\n\t");
			out.write('\n');
			out.write('\n');

			out.write('\n');

			NavigationConfig navigationConfig = viewModel.getNavigationConfig();
			// Without a navigation config the "_Navig" div stays empty, and the final script
			// copies that empty content.
			if (navigationConfig != null) {

				out
						.write("\n<table cellspacing=\"0\" cellpadding=\"0\">\n\t<tr>\n\t\t<td  nowrap align=\"left\" class=\"fontBlack\">");
				out.print(bnd.getString("sdp.common.navigation.showing"));
				out.write(' ');
				out.write(':');
				out.write(' ');
				// With from 11, to 20 and 45 records the text reads "Showing : 11 - 20 of 45",
				// using the localized words.
				out.print(navigationConfig.getFromIndex());
				out.write(' ');
				out.write('-');
				out.write(' ');
				out.print(navigationConfig.getToIndex());
				out.write(' ');
				out.print(bnd.getString("sdp.common.navigation.of"));
				out.write(' ');
				out.print(navigationConfig.getTotalRecords());
				out.write("</td>\n\t\t<td nowrap class=\"fontBlack\"> &nbsp;  \n\t\t\t");

				// First and previous are links only after page 1. On page 3, previous calls
				// showRange with getPreviousPageIndex and page 2; on page 1 both icons are shown
				// in their disabled "_off" form.
				if (navigationConfig.getPageNumber() > 1) {

					out.write("\n\t\t\t\t<a href=\"javascript:showRange('");
					out.print(parentUniqueId);
					out.write('\'');
					out.write(',');
					out.write('\'');
					out.print(navigationConfig.getFirstPageIndex());
					out
							.write("','1')\"><img src='/images/pagenav_first.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.firstpage"));
					out
							.write("' border=\"0\" align = \"ABSMIDDLE\"></a>\n\t\t\t\t<a href=\"javascript:showRange('");
					out.print(parentUniqueId);
					out.write('\'');
					out.write(',');
					out.write('\'');
					out.print(navigationConfig.getPreviousPageIndex());
					out.write('\'');
					out.write(',');
					out.write('\'');
					out.print(navigationConfig.getPageNumber() - 1);
					out
							.write("')\"><img src='/images/pagenav_previous.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.previouspage"));
					out
							.write("' border=\"0\" align = \"ABSMIDDLE\"></a>\n\t\t\t");

				} else {
					out
							.write("\n\t<img src='/images/pagenav_first_off.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.firstpage"));
					out
							.write("' border=\"0\" align = \"ABSMIDDLE\">\n\t<img src='/images/pagenav_previous_off.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.previouspage"));
					out
							.write("' border=\"0\" align = \"ABSMIDDLE\">\n\t");

				}

				// Next and last are links only while pages remain. On page 2 of 5, next passes
				// page 3 and last passes page 5; on the last page, or when there are no pages,
				// both icons are disabled.
				if (navigationConfig.getPageNumber() < navigationConfig
						.getTotalPages()) {
					out.write("\n\t\t\t\t<a href=\"javascript:showRange('");
					out.print(parentUniqueId);
					out.write("', '");
					out.print(navigationConfig.getNextPageIndex());
					out.write('\'');
					out.write(',');
					out.write('\'');
					out.print(navigationConfig.getPageNumber() + 1);
					out.write("')\"><img src='/images/pagenav_next.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.nextpage"));
					out
							.write("' border=\"0\" align = \"ABSMIDDLE\"></a>\n\t\t\t\t<a href=\"javascript:showRange('");
					out.print(parentUniqueId);
					out.write("', '");
					out.print(navigationConfig.getLastPageIndex());
					out.write('\'');
					out.write(',');
					out.write('\'');
					out.print(navigationConfig.getTotalPages());
					out
							.write("')\"><img src='/images/pagenav_lastpage.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.lastpage"));
					out.write("' border=\"0\" align = \"ABSMIDDLE\"></a>\n\t\t\t\t");

				} else {
					out
							.write("\n\t\t\t<img src='/images/pagenav_next_off.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.nextpage"));
					out
							.write("' border=\"0\" align = \"ABSMIDDLE\">\n\t\t\t\t<img src='/images/pagenav_lastpage_off.gif' title='");
					out.print(bnd.getString("sdp.reports.customReport.lastpage"));
					out.write("' border=\"0\" align = \"ABSMIDDLE\">\n\n\t\t");
				}
				out.write("&nbsp;\n\t\t</td>\n\t\t");

				// A null range list leaves out the page-length selector entirely; an empty list
				// writes a select with no options.
				List rangeList = navigationConfig.getRangeList();
				if (rangeList != null) {
					final int length = rangeList.size();
					out.write("\n\t\t\t\t<td nowrap class=\"fontBlack\">\n\t\t\t       ");
					out.print(bnd.getString("sdp.common.navigation.show"));
					out.write(" \t\n\t\t\t\t<select name=\"pageLength\" onchange=\"return showRangeForLength('");
					out.print(parentUniqueId);
					out.write("', this.value)\" class=\"formStyle\" style=\"width:50\">\n\t\t\t\t");

					for (int rangeLen = 0; rangeLen < length; rangeLen++) {

						int prevRangeLen = 0;

						if (rangeLen > 0) {
							prevRangeLen = (Integer) rangeList.get(rangeLen - 1);
						}
						// Each list entry is cast to Integer and unboxed, so the list must hold
						// non-null Integer values or the cast or unboxing throws.
						int currentRangeLen = (Integer) rangeList.get(rangeLen);
						int totalRecCount = navigationConfig.getTotalRecords();

						out.write("\n\t\t\t\t\t\t<option value='");
						out.print(currentRangeLen);
						out.write('\'');
						out.write(' ');

						// Marks the option equal to the current page length; with ranges 10, 25,
						// 50 and page length 25, the 25 option is preselected.
						if (currentRangeLen == navigationConfig.getPageLength()) {
							out.write("selected");

						}

						out.write('>');
						out.write(' ');
						out.print(currentRangeLen);
						out.write("</option>\n\t\t\t\t\t");
					}
					out.write("\n\t\t\t</select> ");
					out.print(bnd.getString("sdp.common.navigation.perpage"));
					out.write("\n\t\t</td>\n\t\t");

				}

				out.write("\n\t</tr>\n</table>\n");
			}

			out.write('\n');
			out.write("\n</div>\t\n\t<table id=\"");
			out.print(parentUniqueId);
			out
					.write("_TABLE\" class=\"tableComponent\" cellspacing=1 align=center cellpadding=\"0\" border='0'>\n\t\t");

			// Any value other than exactly "NONE", including a missing one, adds the row-selection
			// column.
			String enableRowSelection = (String) viewModel.getTableViewConfigRow()
					.get("ENABLEROWSELECTION");

			out.write("\n      \t\t");
			out.write('\n');

			// columnRenderer and part1 collect header markup while the column loop runs, and
			// headerSearchBuffer is filled by endHeaderContent; they are written out only after
			// the loop ends.
			StringBuffer columnRenderer = new StringBuffer("");
			StringBuffer headerSearchBuffer = new StringBuffer();
			StringBuffer part1 = new StringBuffer();
			// Both page-scope flags start as false for this request before any header cell is
			// built.
			pageContext.setAttribute("isSearchPresent", new Boolean(false));
			pageContext.setAttribute("isSearchValPresent", new Boolean(false));

			// row selection checkbox
			if (!"NONE".equals(enableRowSelection)) {
				// Runs before the column loop so the selection column comes ahead of every data
				// column.
				TableUtil.createRowSelection(transformerContext, columnRenderer,
						part1);
			}

			out.write('\n');

			// column headers
			com.adventnet.client.components.table.web.ColumnTag _jspx_th_zoho_column_0 = (com.adventnet.client.components.table.web.ColumnTag) _jspx_columnTagPool
					.get(com.adventnet.client.components.table.web.ColumnTag.class);
			// Follows the standard tag order: page context, parent and attributes first, then
			// doStartTag.
			_jspx_th_zoho_column_0.setPageContext(_jspx_page_context);
			_jspx_th_zoho_column_0.setParent(null);
			_jspx_th_zoho_column_0.setViewContext(viewCtx);
			int _jspx_eval_zoho_column_0 = _jspx_th_zoho_column_0.doStartTag();
			// SKIP_BODY skips the body. EVAL_BODY_INCLUDE writes it straight to the current
			// writer. Any other result buffers it: pushBody swaps out for a BodyContent handed to
			// the tag, and popBody restores the previous writer afterwards.
			if (_jspx_eval_zoho_column_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				if (_jspx_eval_zoho_column_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = _jspx_page_context.pushBody();
					_jspx_th_zoho_column_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
					_jspx_th_zoho_column_0.doInitBody();
				}
				// The body is repeated for as long as the column tag's doAfterBody returns
				// EVAL_BODY_AGAIN.
				do {
					out.write('\n');
					out.write('\t');
					com.adventnet.client.components.table.web.CellTag _jspx_th_zoho_cell_0 = (com.adventnet.client.components.table.web.CellTag) _jspx_cellTypeTagPool_filter
							.get(com.adventnet.client.components.table.web.CellTag.class);
					_jspx_th_zoho_cell_0.setPageContext(_jspx_page_context);
					_jspx_th_zoho_cell_0.setParent(_jspx_th_zoho_column_0);
					_jspx_th_zoho_cell_0.setViewContext(viewCtx);
					// Marks this cell tag as a header cell, unlike the body cell tag further down,
					// which has no type set.
					_jspx_th_zoho_cell_0.setType("Header");
					int _jspx_eval_zoho_cell_0 = _jspx_th_zoho_cell_0.doStartTag();
					if (_jspx_eval_zoho_cell_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						if (_jspx_eval_zoho_cell_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = _jspx_page_context.pushBody();
							_jspx_th_zoho_cell_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
							_jspx_th_zoho_cell_0.doInitBody();
						}
						do {
							out.write('\n');
							out.write('\t');
							out.write('\t');
							// Appends header markup to the buffers instead of writing to out;
							// isLastColumn lets the final column be treated differently, and the
							// reference id is turned into a String by concatenation.
							TableUtil.createHeaderContent(transformerContext, columnRenderer,
									part1, pageContext, parentUniqueId, referenceId + "",
									tableIter.isLastColumn());
							out.write('\n');
							out.write('\t');
							int evalDoAfterBody = _jspx_th_zoho_cell_0.doAfterBody();
							if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
								break;
						} while (true);
						if (_jspx_eval_zoho_cell_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = _jspx_page_context.popBody();
						}
					}
					// When the tag asks to skip the rest of the page the method returns at once
					// and this handler is not put back in its pool; finally still releases the
					// page context.
					if (_jspx_th_zoho_cell_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
						return;
					}
					// A handler goes back to its pool only after doEndTag has completed.
					_jspx_cellTypeTagPool_filter.reuse(_jspx_th_zoho_cell_0);
					out.write('\n');
					int evalDoAfterBody = _jspx_th_zoho_column_0.doAfterBody();
					if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
						break;
				} while (true);
				if (_jspx_eval_zoho_column_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = _jspx_page_context.popBody();
				}
			}
			if (_jspx_th_zoho_column_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
				return;
			}
			_jspx_columnTagPool.reuse(_jspx_th_zoho_column_0);
			out.write('\n');
			// Called once, after all columns are done, to complete the header and search buffers.
			TableUtil.endHeaderContent(columnRenderer, part1, headerSearchBuffer,
					pageContext, parentUniqueId, referenceId + "");

			// The "_MainRow" id is how the closing script finds the last header cell.
			out.write("\n<TR id=\"");
			out.print(referenceId);
			out.write("_MainRow\">\n\t");
			out.print(columnRenderer);
			out.write("\n</TR>\n");
			out.print(headerSearchBuffer);
			out.write("\n<input type=\"submit\" name=\"Submit\" value = \"Hide Me\" class=\"hide\"/>\n");

			out.write('\n');
			out.write('\t');
			out.write('\t');
			out.write('\n');
			com.adventnet.client.components.table.web.RowTag _jspx_th_zoho_row_0 = (com.adventnet.client.components.table.web.RowTag) _jspx_rowTagPool
					.get(com.adventnet.client.components.table.web.RowTag.class);
			_jspx_th_zoho_row_0.setPageContext(_jspx_page_context);
			_jspx_th_zoho_row_0.setParent(null);
			_jspx_th_zoho_row_0.setViewContext(viewCtx);
			// Sets the row tag's JavaScriptRow option to false.
			_jspx_th_zoho_row_0.setJavaScriptRow(false);
			int _jspx_eval_zoho_row_0 = _jspx_th_zoho_row_0.doStartTag();
			if (_jspx_eval_zoho_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				if (_jspx_eval_zoho_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = _jspx_page_context.pushBody();
					_jspx_th_zoho_row_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
					_jspx_th_zoho_row_0.doInitBody();
				}
				// Each pass of this loop writes one table row, and the column loop inside it
				// writes one cell per pass.
				do {
					out
							.write("\n\t<tr class=\"normal\" onMouseOver=\"styleSwap(this, 'hover', 'normal', 'rowHiliten');\" onMouseOut=\"styleSwap(this, 'normal', 'hover', 'rowHiliten');\">\n\t\t");
					com.adventnet.client.components.table.web.ColumnTag _jspx_th_zoho_column_1 = (com.adventnet.client.components.table.web.ColumnTag) _jspx_columnTagPool
							.get(com.adventnet.client.components.table.web.ColumnTag.class);
					_jspx_th_zoho_column_1.setPageContext(_jspx_page_context);
					_jspx_th_zoho_column_1.setParent(_jspx_th_zoho_row_0);
					_jspx_th_zoho_column_1.setViewContext(viewCtx);
					int _jspx_eval_zoho_column_1 = _jspx_th_zoho_column_1.doStartTag();
					if (_jspx_eval_zoho_column_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						if (_jspx_eval_zoho_column_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = _jspx_page_context.pushBody();
							_jspx_th_zoho_column_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
							_jspx_th_zoho_column_1.doInitBody();
						}
						do {
							out.write("\n\t\t\t");
							// Body cells take handlers from their own pool and have no type set,
							// unlike the header cell.
							com.adventnet.client.components.table.web.CellTag _jspx_th_zoho_cell_1 = (com.adventnet.client.components.table.web.CellTag) _jspx_cellTagPool
									.get(com.adventnet.client.components.table.web.CellTag.class);
							_jspx_th_zoho_cell_1.setPageContext(_jspx_page_context);
							_jspx_th_zoho_cell_1.setParent(_jspx_th_zoho_column_1);
							_jspx_th_zoho_cell_1.setViewContext(viewCtx);
							int _jspx_eval_zoho_cell_1 = _jspx_th_zoho_cell_1.doStartTag();
							if (_jspx_eval_zoho_cell_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
								if (_jspx_eval_zoho_cell_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
									out = _jspx_page_context.pushBody();
									_jspx_th_zoho_cell_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
									_jspx_th_zoho_cell_1.doInitBody();
								}
								do {
									out.write("\n\t\t\t\t");

									// Read inside the cell body so each cell uses the attributes
									// the transformer context holds for it; a null map would throw
									// at the first props.get below.
									props = transformerContext.getRenderedAttributes();

									out.write("\n\t\t\t\t<td class=\"");
									out.print(transformerContext.getColumnCSS(true));
									out.write("\">\n\t\t\t\t\t ");

									out.write('\n');

									request.getContextPath();
									// Both icon paths are resolved through ThemesAPI against the
									// theme directory; when the result is null, no image tag is
									// written.
									String iconattr = ThemesAPI.handlePath(
											(String) props.get("ICON"), request,
											themeDir);
									String suffixiconattr = ThemesAPI.handlePath(
											(String) props.get("SUFFIX_ICON"), request,
											themeDir);

									// element id built from reference id, row and column
									String compMessageDivId = "r" + referenceId + "r"
											+ transformerContext.getRowIndex() + "c"
											+ transformerContext.getColumnIndex();

									String target = "";
									// An absent LINK_ATTR becomes an empty string, so printing it
									// adds nothing instead of the text "null".
									String actionAttrs = (String) props
											.get("LINK_ATTR");
									if (actionAttrs == null) {
										actionAttrs = "";
									}
									// TARGET is wrapped as target='...' only when present;
									// otherwise an empty string is printed.
									if (props.get("TARGET") != null) {
										target = "target='"
												+ (String) props.get("TARGET") + "'";
									}

									// The hidden message div uses the cell id plus "_A1"; with
									// reference id 7, row 3 and column 2 the cell id is "r7r3c2"
									// and this div is "r7r3c2_A1".
									if (props.get("COMP_MESSAGE") != null) {
										out.write("\n\t<div id='");
										out.print(compMessageDivId);
										out.write("_A1' class='hide'>");
										out.print(props.get("COMP_MESSAGE"));
										out.write("</div>\n\t");
									}
									// Opens an anchor around the cell content; the same LINK test
									// below closes it after the suffix icon.
									if (props.get("LINK") != null) {
										out.write("<a href=\"");
										out.print(props.get("LINK"));
										out.write("\" ");
										out.print(props.get("COMPMSGINV"));
										out.write(' ');
										out.print(actionAttrs);
										out.write(' ');
										out.print(target);
										out.write(' ');
										out.write('>');
										out.write(' ');
									}
									if (iconattr != null) {

										out.write("<img src=\"");
										out.print(iconattr);
										out.write('\"');
										out.write('>');

									}
									if (props.get("PREFIX_TEXT") != null) {
										out.print(props.get("PREFIX_TEXT"));
									}
									// Writes an empty div with the cell id and a script that calls
									// the parent function named by MESSAGE_DISPLAYER. It passes
									// the trimmed and actual values escaped by WebClientUtil, the
									// div id, and the action link.
									if (props.get("ACTUAL_VALUE") != null) {

										out.write("\n\t<div id='");
										out.print(compMessageDivId);
										out.write("'></div>\n\t<Script>\n\t\tparent.");
										out.print(props.get("MESSAGE_DISPLAYER"));
										out.write('(');
										out.write('\'');
										out
												.print(WebClientUtil
														.getEscapedStringForForm((String) props
																.get("TRIMMED_VALUE")));
										out.write('\'');
										out.write(',');
										out.write('\'');
										out.print(WebClientUtil
												.getEscapedStringForForm(String.valueOf(props
														.get("ACTUAL_VALUE"))));
										out.write('\'');
										out.write(',');
										out.write('\'');
										out.print(compMessageDivId);
										out.write('\'');
										out.write(',');
										out.write('\'');
										out.print(props.get("ACTION_LINK"));
										out.write("',document);\n\t</Script>\n\t");
									}

									Object cellDispVal = props.get("VALUE");
									// empty values are shown as a non-breaking space
									if (cellDispVal == null
											|| (cellDispVal.equals("") && !props
													.containsKey("CSSCLASS"))) {
										if (props.get("ACTUAL_VALUE") == null) {
											cellDispVal = "&nbsp;";
										}
									}

									out.write('\n');
									out.print(cellDispVal);
									out.write('\n');
									if (props.get("ACTUAL_VALUE") != null) {
										out.write("\n\t</a>\n\t");
									}
									if (props.get("SUFFIX_TEXT") != null) {
										out.print(props.get("SUFFIX_TEXT"));
									}

									if (suffixiconattr != null) {

										out.write("<img src=\"");
										out.print(suffixiconattr);
										out.write("\">");
									}
									// Closes the anchor opened when LINK was present.
									if (props.get("LINK") != null) {
										out.write("</a>");
									}

									out.write("\n\n\n\n");
									out.write("\n\t\t\t\t</td>\n\t\t\t");
									// The cell body repeats for as long as the cell tag's
									// doAfterBody returns EVAL_BODY_AGAIN.
									int evalDoAfterBody = _jspx_th_zoho_cell_1
											.doAfterBody();
									if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
										break;
								} while (true);
								if (_jspx_eval_zoho_cell_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
									out = _jspx_page_context.popBody();
								}
							}
							if (_jspx_th_zoho_cell_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
								return;
							}
							_jspx_cellTagPool.reuse(_jspx_th_zoho_cell_1);
							out.write('\n');
							out.write('\t');
							out.write('\t');
							int evalDoAfterBody = _jspx_th_zoho_column_1.doAfterBody();
							if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
								break;
						} while (true);
						if (_jspx_eval_zoho_column_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = _jspx_page_context.popBody();
						}
					}
					if (_jspx_th_zoho_column_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
						return;
					}
					// The column handler is returned after every row, so each row pass takes a
					// handler from the pool again.
					_jspx_columnTagPool.reuse(_jspx_th_zoho_column_1);
					out.write("\n\t</tr>\n");
					int evalDoAfterBody = _jspx_th_zoho_row_0.doAfterBody();
					if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
						break;
				} while (true);
				if (_jspx_eval_zoho_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = _jspx_page_context.popBody();
				}
			}
			if (_jspx_th_zoho_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
				return;
			}
			// The row handler is returned only after all rows have been written.
			_jspx_rowTagPool.reuse(_jspx_th_zoho_row_0);
			out.write('\n');
			out.write("\n\t</table>\n");

			// Printed only if an earlier step of this request put it into page scope; nothing is
			// written otherwise.
			final Object actxTableMenuItems = pageContext
					.getAttribute("ACTABLE_MENUITEMS");
			if (actxTableMenuItems != null) {
				out.write('\t');
				out.write('\n');
				out.print(actxTableMenuItems);
				out.write('\n');
			}

			// Finds the last th in the "_MainRow" and "_SearchRow" rows and the divs inside
			// "ACT_BTN_" plus the unique id. The div with id "Div1" is placed into the last search
			// cell, and every other div becomes a right-aligned cell beside the last header cell.
			// The script expects all three elements to exist.
			out.write("\n<script>\nvar mainRowTr = document.getElementById(\"");
			out.print(referenceId);
			out
					.write("_MainRow\");\nvar mainRowTds = mainRowTr.getElementsByTagName(\"th\");\nvar mainLastCell = mainRowTds[mainRowTds.length - 1];\n\nvar searchRowTr = document.getElementById(\"");
			out.print(referenceId);
			out
					.write("_SearchRow\");\nvar searchRowTds = searchRowTr.getElementsByTagName(\"th\");\nvar searchLastCell = searchRowTds[searchRowTds.length - 1];\n\nvar doc = document.getElementById(\"ACT_BTN_");
			out.print(parentUniqueId);
			out
					.write("\");\nvar elements = doc.getElementsByTagName(\"div\");\nvar mainCellData  = \"<table width='100%' valign='top' cellspacing=0 cellpadding=0><tr><td nowrap>\" + mainLastCell.innerHTML + \"</td>\";\nfor(var i=0; i< elements.length; i++) {\n\tif(elements[i].id == \"Div1\") {\n\t\tsearchLastCell.innerHTML = \"<table width='100%'><tr><td width='90%'>\" + searchLastCell.innerHTML + \"</td><td align='right'>\" + elements[i].innerHTML + \"</td></tr></table>\";\n\t}\n\telse {\n\t\tmainCellData = mainCellData + \"<td align='right' valign='top' width='5px' nowrap>\" + elements[i].innerHTML + \"</td>\";\n\t}\n}\nmainLastCell.innerHTML = mainCellData + \"</tr></table>\"\n</script>\n\n");

			// Shown only for a TableNavigatorModel reporting zero or fewer records. The
			// EMPTY_TABLE_MESSAGE value is used as a resource-bundle key; a missing key makes
			// getString throw, and the outer catch handles it.
			if ((tableModel instanceof TableNavigatorModel)
					&& ((TableNavigatorModel) tableModel).getTotalRecordsCount() <= 0L) {
				String message = (String) viewModel.getTableViewConfigRow().get(
						"EMPTY_TABLE_MESSAGE");
				String localizedStr = ResourcesUtil.getInstance().getResourceBundle(
						request).getString(message);
				out
						.write("\n<table class = \"table\" cellspacing=\"1\" cellpadding = \"0\" align = \"center\"><tr><td>");
				out.print(localizedStr);
				out.write("</td></tr></table> \n");
			}

			// If the parent document has no "_NAV" element, the paging bar is copied into this
			// document's own "_NAV" element; otherwise it goes into the parent's. Then
			// setSearchTitle is registered with the parent's onload scripts, using the localized
			// title and go labels.
			out.write("\n\n<script>\nif(parent.document.getElementById('");
			out.print(parentUniqueId);
			out.write("_NAV') == null){\n\tdocument.getElementById('");
			out.print(parentUniqueId);
			out.write("_NAV').innerHTML = document.getElementById('");
			out.print(parentUniqueId);
			out
					.write("_Navig').innerHTML;\n}\nelse {\n\tparent.document.getElementById('");
			out.print(parentUniqueId);
			out.write("_NAV').innerHTML = document.getElementById('");
			out.print(parentUniqueId);
			out.write("_Navig').innerHTML;\n}\nparent.addToOnLoadScripts(\"setSearchTitle('");
			out.print(bnd.getString("sdp.leftpanel.search.title"));
			out.write('\'');
			out.write(',');
			out.write('\'');
			out.print(bnd.getString("sdp.leftpanel.search.go"));
			out.write("')\",window);\n</script>\n");
		} catch (final java.lang.Throwable t) {
			// A SkipPageException ends the page quietly; any other Throwable goes to the error
			// handling.
			if (!(t instanceof javax.servlet.jsp.SkipPageException)) {
				out = _jspx_out;
				// Discards output still held in the buffer so a partly rendered table is not mixed
				// with the error page.
				if (out != null && out.getBufferSize() != 0) {
					out.clearBuffer();
				}
				if (_jspx_page_context != null) {
					_jspx_page_context.handlePageException(t);
				}
			}
		} finally {
			// Runs on success, on error and on the early SKIP_PAGE returns, whenever the factory
			// was obtained.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
