/*
 * Builds a JasperReports design in memory for a tabular report, column by column, from either JDBC
 * result-set metadata or a map of column descriptions keyed by column id. Setters first record
 * widths, labels, date formats, null text and link options in fields. addFields then registers the
 * report fields, works out page and column widths, and creates the shared styles and parameters
 * that the band methods read. Band methods add the title, page header, detail row, group headers
 * and footers and the report summary, each laying cells left to right with the same per-type
 * widths so columns line up. Cell contents are Java expression strings built by concatenation,
 * with literal text passed through escapeLiteral, and getDesign adds the no-data band last and
 * returns the design.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.io.File;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import net.sf.jasperreports.engine.JRSimpleTemplate;
import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JRDesignVariable;
import net.sf.jasperreports.engine.design.JasperDesign;

/**
 * Call order matters here. The width, date-index, summary-column and link setters must run before
 * addFields, because it fixes the widths and creates the style objects. addFields must come before
 * every band method, since they attach those styles and read those widths. addOrganization must
 * come before getDesign, whose no-data band starts as a copy of the title band. Each group method
 * builds its group and that group's variables in the same call, so the variables reset on the
 * right group.
 */
public class SetupReportPage {

	/**
	 * The single design object that every add method writes into; getDesign returns this same
	 * instance, so any call made after getDesign still changes what the caller holds.
	 */
	private JasperDesign jd = null;

	/**
	 * The four text styles stay null until addFields runs addStyle, so a band method called
	 * earlier would attach null styles. Each is registered with the design under its own name, and
	 * the normal one is marked as the default.
	 */
	private JRDesignStyle normalStyle = null;

	private JRDesignStyle boldStyle = null;

	private JRDesignStyle italicStyle = null;

	private JRDesignStyle titleBoldStyle = null;

	/**
	 * The group built by the latest addGroupColumn or addGroupDetails call. setGroupVariables uses
	 * it as the reset group of the group_ variables it declares, so each group's totals restart at
	 * that group's breaks.
	 */
	private JRDesignGroup group = null;

	/**
	 * Column descriptions keyed by column id. The id lists passed to the list-based methods, the
	 * dateColumn id and the ids inside link templates are looked up here, and getURLString looks
	 * ids up as Long.
	 */
	private HashMap col_details = null;

	/**
	 * 1-based result-set column indexes, boxed as Integer, whose values are epoch milliseconds to
	 * be shown as dates. Read by the ResultSetMetaData-based methods and by addGroupColumn, which
	 * give those columns date width and date formatting.
	 */
	private Vector dateColIndex = null;

	/**
	 * Per-column date patterns keyed by the same Integer index; addDetails(rsm) uses an entry when
	 * one is present and otherwise the current pattern.
	 */
	private Hashtable dateColformats = null;

	/**
	 * Label texts written into static texts and expressions when a band is built, so their setters
	 * must run before the band methods. Each setter ignores null.
	 */
	private String created_oni18n = "Created on";

	private String total_record_i18n = "Total records";

	/**
	 * Page width: the summed column widths plus 25, raised to at least 735 by setMaxWidth.
	 */
	private int max_width = 0;

	/**
	 * Width of the content column and of full-width lines and texts: 710 for narrow reports,
	 * otherwise exactly the summed column widths.
	 */
	private int column_width = 0;
	
	/**
	 * Summed column widths without the 735 floor; group header bars use it so the bar ends where
	 * the last cell ends, not at the padded page edge.
	 */
	private int details_column_width = 0;
	
	/**
	 * Left edge of the chart image, moved onto a column boundary by setMaxWidth; graph_endx is its
	 * right edge.
	 */
	private int graph_startx = 0;

	private int graph_endx = 0;
	
	/**
	 * Cell widths by kind: short text (also used for timestamps), long text, date, time and
	 * number. setFieldSize replaces all five at once.
	 */
	private int stextfield_size = 130;

	private int textfield_size = 190;

	private int datefield_size = 100;

	private int timefield_size = 100;

	private int numberfield_size = 60;

	/**
	 * Text shown for null or blank values in detail cells and group headers; it is inserted into
	 * expressions through escapeLiteral.
	 */
	private String defaultNullValue = "NA";

	/**
	 * Logo image path; addOrganization draws the logo only when a file exists at this path while
	 * the design is built.
	 */
	private String logo = "CompanyLogo.gif";

	private String counti18n = "Count";

	private String sumi18n = "Sum";

	private String avgi18n = "Avg";

	private String mini18n = "Min";

	private String maxi18n = "Max";

	private String report_summary_i18n = "Report Summary";
	
	/**
	 * Prefix put in front of every hyperlink built by getURLString; null adds nothing.
	 */
	private String serverUrl = null;

	/**
	 * Column id whose display name heads the date-range line in the title. With the default -1
	 * that line appears only if col_details holds an entry under -1.
	 */
	private Long dateColumn = new Long(-1);

	/**
	 * Pattern for the creation time in the title, for the date range and for date cells; a setter
	 * call replaces it only with a non-blank value.
	 */
	private String dformat = "MM-dd-yyyy HH:mm";
	
	/**
	 * Pattern for dates shown in group header bars; replaced only by a non-blank value.
	 */
	private String groupDateFormat = "MM-dd-yyyy";

	private String noDataMessage = null;

	private boolean isGroupEnebled = false;

	/**
	 * When false, header and detail rows gain a blank 40-unit first cell and every other cell
	 * shifts right by 40. It is true by default, so that cell is absent unless
	 * removeEmptyColumn(false) is called.
	 */
	private boolean summary_disabled = true;
	
	/**
	 * When true, addDetails adds no hyperlinks, even for columns that carry a URL template.
	 */
	private boolean disableLink = false;

	/**
	 * Title layout figures worked out in setMaxWidth: logox is the logo's x, logo_width is raised
	 * to at least 120, and org_width sizes the organisation name box at the right edge.
	 */
	private int logox = 0;
	
	private int logo_width = 0;
	
	private int org_width = 0;
	
	/**
	 * Column ids used as link sources; mergeWithHrefColumns adds them to the list of fields so
	 * link expressions can read their values.
	 */
	private ArrayList hrefids = null; 

	/**
	 * Starts with an empty design and no column map; the methods that look up column ids need the
	 * map from the other constructor.
	 */
	public SetupReportPage() {
		this.jd = new JasperDesign();
	}

	/**
	 * The map is kept by reference, not copied.
	 */
	public SetupReportPage(HashMap col_details) {
		this.jd = new JasperDesign();
		this.col_details = col_details;
	}

	/**
	 * Blank or null input keeps the current pattern. Call before the group methods, which copy the
	 * pattern into the header text field.
	 */
	public void setGroupDateFormat(String groupDateFormat) {
		if (groupDateFormat == null || groupDateFormat.trim().equals("")) {
			return;
		}
		this.groupDateFormat = groupDateFormat;
	}

	/**
	 * Passing false turns on the 40-unit leading cell. Call before addFields, which fixes every
	 * width from this flag.
	 */
	public void removeEmptyColumn(boolean summary_disabled) {
		this.summary_disabled = summary_disabled;
	}
	
	/**
	 * Passing true turns hyperlinks off; addDetails reads the flag as it builds each cell.
	 */
	public void displayHyperLink(boolean disableLink) {
		this.disableLink = disableLink;
	}
	
	/**
	 * The list is kept, not copied, and is read by the list-based addFields.
	 */
	public void setHREFColumns(ArrayList hrefids) {
		this.hrefids = hrefids;
	}

	/**
	 * Read by getURLString while addDetails runs, so it must be set before addDetails.
	 */
	public void setServerURL(String url) { 
		this.serverUrl = url;
	}
	
	/**
	 * Null keeps the current label; the label setters below follow the same rule.
	 */
	public void setCreatedOni18nMessage(String msg) {
		if (msg != null) {
			this.created_oni18n = msg;
		}
	}

	public void setCounti18nMessage(String msg) {
		if (msg != null) {
			this.counti18n = msg;
		}
	}

	public void setSumi18nMessage(String msg) {
		if (msg != null) {
			this.sumi18n = msg;
		}
	}

	public void setAvgi18nMessage(String msg) {
		if (msg != null) {
			this.avgi18n = msg;
		}
	}

	public void setMini18nMessage(String msg) {
		if (msg != null) {
			this.mini18n = msg;
		}
	}

	public void setMaxi18nMessage(String msg) {
		if (msg != null) {
			this.maxi18n = msg;
		}
	}

	public void setReportSummaryi18nMessage(String msg) {
		if (msg != null) {
			this.report_summary_i18n = msg;
		}
	}
	
	public void setTotalRecordsi18nMessage(String msg) {
		if (msg != null) {
			this.total_record_i18n = msg;
		}
	}

	/**
	 * A null value here makes getDesign fall back to its built-in sentence.
	 */
	public void addNoDataMessage(String noDataMessage) {
		this.noDataMessage = noDataMessage;
	}
	
	/**
	 * Builds the band shown when the data source has no rows: a copy of the title band plus a bold
	 * message at y 145, just under the title's closing rule at 124 or 144. It needs
	 * addOrganization to have set the title and addFields to have set column_width.
	 */
	private void addNoDataBand() {
		JRDesignBand band = (JRDesignBand) jd.getTitle().clone();

		JRDesignTextField textField = new JRDesignTextField();
		textField.setX(1);
		textField.setY(145);
		textField.setWidth(column_width - 2);
		textField.setHeight(20);
		textField.setHorizontalAlignment((byte) 2);
		textField.setStyle(boldStyle);
		textField.setForecolor(new Color(0, 0, 0));

		JRDesignExpression expression = new JRDesignExpression();
		expression.setValueClass(java.lang.String.class);
		if (this.noDataMessage == null) {
			this.noDataMessage = "No data available to generate the report...";
		}
		// The message goes through escapeLiteral so quotes or backslashes in it cannot break the
		// Java string literal of the expression.
		expression.setText("\"" + escapeLiteral(noDataMessage) + "\"");
		textField.setExpression(expression);
		band.addElement(textField);

		JRDesignExpression exp = new JRDesignExpression();
		exp.setValueClass(Boolean.class);
		// REPORT_COUNT is the built-in row counter, so the band prints only when no row was read.
		exp.setText("$V{REPORT_COUNT}.intValue() == 0 ? Boolean.TRUE : Boolean.FALSE");
		band.setPrintWhenExpression(exp);

		jd.setNoData(band);
	}

	/**
	 * Adds the no-data band and returns the design. Each call clones the current title again, so
	 * this belongs after every other band method.
	 */
	public JasperDesign getDesign() throws Exception {
		addNoDataBand();
		jd.setWhenNoDataType((byte) 4);
		return jd;
	}

	/**
	 * Unlike the label setters this accepts null, which escapeLiteral later writes into
	 * expressions as the text null.
	 */
	public void replaceNullValueAs(String defaultNullValue) {
		this.defaultNullValue = defaultNullValue;
	}
	
	public void setDateFormat(String dformat) {
		// Blank or null keeps the current pattern; the pattern is baked into title and detail
		// expressions when those bands are built.
		if (dformat == null || dformat.trim().equals("")) {
			return;
		}
		this.dformat = dformat;
	}

	/**
	 * Replaces all five widths. Call before addFields, since setMaxWidth and every band method
	 * read them; setFieldSize(130, 190, 100, 100, 60) restores the defaults.
	 */
	public void setFieldSize(int stextfield_size, int textfield_size,
			int datefield_size, int timefield_size, int numberfield_size) {
		this.stextfield_size = stextfield_size;
		this.textfield_size = textfield_size;
		this.datefield_size = datefield_size;
		this.timefield_size = timefield_size;
		this.numberfield_size = numberfield_size;
	}

	/**
	 * Indexes are 1-based result-set positions boxed as Integer, because every lookup uses
	 * contains(new Integer(i)).
	 */
	public void setDateColumnIndexes(Vector dateColIndex) {
		this.dateColIndex = dateColIndex;
	}

	public void setDateColumnFormat(Hashtable dateColformats) {
		this.dateColformats = dateColformats;
	}

	/**
	 * Registers one report field per distinct result-set column name, then sizes the page, creates
	 * the styles and declares the parameters. groupColumn, when not null, is left out of the width
	 * total by its COLUMN_INDEX, but it still gets a field so the group expression can read it.
	 */
	public void addFields(ResultSetMetaData rsm, ColumnData groupColumn,
			String locale) throws Exception {
		int count = rsm.getColumnCount();

		Vector v = new Vector(count);
		JRDesignField field = null;
		for (int i = 1; i <= count; i++) {
			// A repeated column name is skipped, since a design holds one field per name; the
			// width and detail passes still walk every index.
			if (!v.contains(rsm.getColumnName(i))) {
				field = new JRDesignField();
				// CLOB columns, and columns whose database type name is BLOB, are read as String.
				if ("java.sql.Clob".equals(rsm.getColumnClassName(i))
						|| "BLOB".equals(rsm.getColumnTypeName(i))) {
					field.setValueClassName("java.lang.String");
				}
				else if (!"java.sql.Timestamp".equals(rsm.getColumnClassName(i))) {
					field.setValueClassName(rsm.getColumnClassName(i));
				}
				else {
					// Timestamps are registered as String; the detail band prints them as text.
					field.setValueClassName("java.lang.String");
				}
				field.setName(rsm.getColumnName(i));
				jd.addField(field);
				v.add(rsm.getColumnName(i));
			}
		}
		// Widths come first because pageSetup copies max_width and column_width into the design,
		// and styles must exist before any band method attaches them.
		setMaxWidth(rsm, groupColumn);
		pageSetup();
		addStyle(locale);
		addParameter();
	}

	/**
	 * Appends any hyperlink column ids that are not already present to a copy of the caller's
	 * list, so the caller's list keeps only the visible columns. Duplicates are skipped, because
	 * each id can define only one report field.
	 */
	private ArrayList mergeWithHrefColumns(ArrayList cd) {
		if (this.hrefids != null) {	
			cd = new ArrayList(cd);
			int size = this.hrefids.size();
			for (int i = 0; i < size; i++) {
				if (!cd.contains(this.hrefids.get(i))) {
					cd.add(this.hrefids.get(i));
				}
			}
		}
		return cd;
	}
	
	/* This method should be used for adding field where the data type is mentioned*/
	public void addFields(ArrayList cd, Long groupColumnId, String locale)
			throws Exception {
		// Fields are made for the visible columns plus any link-source ids, so link templates can
		// read values the report does not show as cells.
		ArrayList mcolids = mergeWithHrefColumns(cd);
		// Null only when cd itself is null and no link ids were set; nothing is then registered,
		// not even page size or styles.
		if (mcolids == null) {
			return;
		}

		int count = mcolids.size();
		// An empty list registers nothing and leaves page size, styles and parameters unset.
		if (count > 0) {
			JRDesignField field = null;
			ColumnData c = null;
			String type = null;
			for (int i = 0; i < count; i++) {
				field = new JRDesignField();

				// Every id in the merged list must have an entry in col_details.
				c = (ColumnData) col_details.get(mcolids.get(i));
				type = c.DATA_TYPE;

				// Dates and memory values arrive as long numbers and become Long fields, while
				// text-like types become String. These classes must agree with the expressions
				// addDetails writes, which call longValue() on dates and memory values and trim()
				// on text.
				if ("java.util.Date".equals(type) || "javax.lang.Memory".equals(type)) {
					field.setValueClassName("java.lang.Long");
				} 
				else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type)) {
					field.setValueClassName("java.lang.String");
				} 
				else if ("java.sql.Time".equals(type)) {
					field.setValueClassName("java.lang.Long");
				}
				else if ("java.sql.Timestamp".equals(type)) {
					field.setValueClassName("java.lang.String");
				}
				else {
					field.setValueClassName(type);
				}
				field.setName(c.DISPLAY_NAME);
				// A failure to add one field, such as a second field with the same display name,
				// is printed and skipped so the remaining fields are still added.
				try {
					jd.addField(field);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Widths use cd, not the merged list, so link-source columns take no room on the page.
			setMaxWidth(cd, groupColumnId);
			pageSetup();
			addStyle(locale);
			addParameter();
		}
	}

	/**
	 * Sums per-type cell widths across the visible columns to size the page, the group bars, the
	 * chart and the title boxes. It removes groupColumnId from the caller's list, so the same list
	 * handed later to band methods no longer holds the group column.
	 */
	private void setMaxWidth(ArrayList cd, Long groupColumnId)
			throws Exception {
		int startX = 0;
		int startY = 20;
		int width = 0;
		int height = 15;
		logox = 0;
		// The optional leading cell enters as the first previous width, so it is added to startX
		// on the first pass.
		if (!summary_disabled) {
			width = 40;
		} else {
			width = 0;
		}
		
		String type = null;

		ColumnData c = null;
		cd.remove(groupColumnId);
		int noof_columns = cd.size();
		for (int i = 0; i < noof_columns; i++) {
			c = (ColumnData) col_details.get(cd.get(i));
			type = c.DATA_TYPE;
			// startX is the left edge of the current column: it adds the previous column's width
			// before width is replaced, so after the loop startX + width is the full row width.
			startX += width;
			if ("java.lang.String".equals(type)) {
				width = stextfield_size;
			}
			else if ("javax.lang.Text".equals(type)
					|| "java.sql.Clob".equals(type)) {
				width = textfield_size;
			} 
			else if ("java.util.Date".equals(type)) {
				width = datefield_size;
			} 
			else if ("java.sql.Time".equals(type)) {
				width = timefield_size;
			}
			else if ("java.sql.Timestamp".equals(type)) {
				width = stextfield_size;
			}
			else {
				width = numberfield_size;
			}
			// The first two columns give the logo box width and the last two the organisation box
			// width; both are adjusted below.
			if (i < 2) {
				logo_width+=width;
			}
			if (i >= noof_columns-2) {
				org_width+=width;
			}
		}
		// Example: two 60-unit number columns at the end give org_width 120, which is kept; a
		// total under 120 is replaced by 200, while a logo_width under 120 is raised to 120.
		if (org_width < 120) {
			org_width = 200;
		}
		if (logo_width < 120) {
			logo_width = 120;
		}
		// Example with the summary cell off and widths 130, 130, 100, 60, 190, 130: the total is
		// 740 and max_width 765, so column_width becomes 740. With widths 130, 60, 60 the total is
		// 250, so max_width is raised to 735 and column_width set to 710.
		max_width = startX + width + 25;
		int orginal_width = startX + width;
		if (max_width < 735) {
			max_width = 735;
			column_width = 710;
		}
		else {
			column_width = startX + width;
		}
		details_column_width = startX + width;
		// The chart is 600 units wide and this first guess centres it on the row: a 740 total
		// gives (740 - 600) / 2 = 70, and a row under 600 gives 0.
		graph_startx = ((startX + width) - 600) / 2;
		if (graph_startx < 0) {
			graph_startx = 0;
		}
		int graphx = 0;
		boolean graphx_value = false;
		// This pass moves the chart's left edge to the first column boundary at or past the guess
		// and its right edge to the first boundary at or past left + 600. With widths 130, 130,
		// 100, 60, 190, 130 and guess 70, the left edge becomes 130; boundaries 260, 360, 420 and
		// 610 fall short of 730, and 740 sets the right edge, so the chart is 610 wide. If no
		// boundary reaches left + 600, the right edge stays at left + 600.
		for (int i = 0; i < noof_columns; i++) {
			c = (ColumnData) col_details.get(cd.get(i));
			
			type = c.DATA_TYPE;
			if ("java.lang.String".equals(type)) {
				width = stextfield_size;
			}
			else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type)) {
				width = textfield_size;
			} 
			else if ("java.util.Date".equals(type)) {
				width = datefield_size;
			}
			else if ("java.sql.Time".equals(type)) {
				width = timefield_size;
			}
			else if ("java.sql.Timestamp".equals(type)) {
				width = stextfield_size;
			}
			else {
				width = numberfield_size;
			}
			graphx += width;
			if ((graphx >= graph_startx) && (!graphx_value)) {
				graph_startx = graphx;
				graph_endx = graph_startx + 600;
				graphx_value = true;
			}
			if (graph_startx + 600 <= graphx) {
				graph_endx = graphx;
				break;
			}
		}
		// When the row is wider than the content column minus the organisation box, org_width
		// shrinks by the excess, but only if that leaves it positive. Example: row 650, content
		// 710 and org_width 200 give excess 140 and org_width 60; in a wide report the excess
		// equals org_width, which would leave 0, so it is kept.
		int exceed_size = orginal_width-((this.column_width)-org_width);
		if (exceed_size > 0) {
			if (org_width - exceed_size > 0) {
				org_width -= exceed_size;
			}
		}
		System.out.println("SSL exceed_size = "+exceed_size);
	}

	/**
	 * Same sizing as the list version, but types come from result-set metadata, columns whose type
	 * name is BLOB count as long text, and indexes in dateColIndex take date width.
	 */
	private void setMaxWidth(ResultSetMetaData rsm, ColumnData groupColumn)
			throws Exception {
		int startX = 0;
		int startY = 20;
		int width = 0;
		int height = 15;

		if (!summary_disabled) {
			width = 40;
		} else {
			width = 0;
		}
		
		String type = null;

		int count = rsm.getColumnCount();
		for (int i = 1; i <= count; i++) {
			if (groupColumn != null) {
				// The group column adds no width, so the page and the other cells close up around
				// it.
				if (i == groupColumn.COLUMN_INDEX) {
					continue;
				}
			}
			type = rsm.getColumnClassName(i);
			startX += width;
			if ("java.lang.String".equals(type)) {
				width = stextfield_size;
			}
			else if ("BLOB".equals(rsm.getColumnTypeName(i))
					|| "java.sql.Clob".equals(type)) {
				width = textfield_size;
			}
			else if ("java.util.Date".equals(type)) {
				width = datefield_size;
			}
			else if ("java.sql.Time".equals(type)) {
				width = timefield_size;
			}
			else if ("java.sql.Timestamp".equals(type)) {
				width = stextfield_size;
			}
			else {
				// Columns of any other class are sized as numbers unless they are listed as date
				// columns.
				if (dateColIndex != null) {
					if (dateColIndex.contains(new Integer(i))) {
						width = datefield_size;
					}
					else {
						width = numberfield_size;
					}
				}
				else {
					width = numberfield_size;
				}
			}
			// Here i starts at 1, so only column 1 adds to logo_width, and indexes count-2 through
			// count add to org_width.
			if (i < 2) {
				logo_width+=width;
			}
			if (i >= count-2) {
				org_width+=width;
			}
		}
		
		if (org_width < 120) {
			org_width = 200;
		}
		if (logo_width < 120) {
			logo_width = 120;
		}
		max_width = startX + width + 25;
		int orginal_width = startX + width;
		if (max_width < 735) {
			max_width = 735;
			column_width = 710;
		}
		else {
			column_width = startX + width;
		}
		details_column_width = startX + width;
		graph_startx = ((startX + width) - 600) / 2;
		if (graph_startx < 0) {
			graph_startx = 0;
		}
		int graphx = 0;
		boolean graphx_value = false;
		// This pass does not skip the group column, so the chart boundaries include its width.
		for (int i = 1; i <= count; i++) {
			type = rsm.getColumnClassName(i);
			if ("java.lang.String".equals(type)) {
				width = stextfield_size;
			}
			else if ("BLOB".equals(rsm.getColumnTypeName(i)) || "java.sql.Clob".equals(type)) {
				width = textfield_size;
			}
			else if ("java.util.Date".equals(type)) {
				width = datefield_size;
			}
			else if ("java.sql.Time".equals(type)) {
				width = timefield_size;
			}
			else if ("java.sql.Timestamp".equals(type)) {
				width = stextfield_size;
			}
			else {
				if (dateColIndex != null) {
					if (dateColIndex.contains(new Integer(i))) {
						width = datefield_size;
					}
					else {
						width = numberfield_size;
					}
				}
				else {
					width = numberfield_size;
				}
			}
		
			graphx += width;
			if ((graphx >= graph_startx) && (!graphx_value)) {
				graph_startx = graphx;
				graph_endx = graph_startx + 600;
				graphx_value = true;
			}
			if (graph_startx + 600 <= graphx) {
				graph_endx = graphx;
				break;
			}
		}
		int exceed_size = orginal_width-((this.column_width)-org_width);
		if (exceed_size > 0) {
			if (org_width - exceed_size > 0) {
				org_width -= exceed_size;
			}
		}
		System.out.println("SSL exceed_size = "+exceed_size);
	}

	/**
	 * Copies the widths from setMaxWidth into the design; page height and margins are fixed, and
	 * the 25 added to max_width covers the 12 + 12 side margins around column_width.
	 */
	private void pageSetup() throws Exception {
		jd.setName("AdventNetReport");
		jd.setPageHeight(842);
		jd.setColumnSpacing(0);
		jd.setLeftMargin(12);
		jd.setRightMargin(12);
		jd.setTopMargin(2);
		jd.setBottomMargin(2);
		jd.setPageWidth(max_width);
		jd.setColumnWidth(column_width);
	}

	/**
	 * Creates the four styles anew on each call and adds them to the design. For the locale codes
	 * ja and zh the PDF font and encoding are CJK ones and embedded; any other value, null
	 * included, gets a standard non-embedded font with Cp1252 encoding, and a code such as ja_JP
	 * also falls to that default.
	 */
	private void addStyle(String locale) throws Exception {
		normalStyle = new JRDesignStyle();
		boldStyle = new JRDesignStyle();
		italicStyle = new JRDesignStyle();
		titleBoldStyle = new JRDesignStyle();
		if ("ja".equals(locale)) {
			normalStyle.setPdfFontName("HeiseiKakuGo-W5");
			normalStyle.setPdfEncoding("UniJIS-UCS2-H");
			normalStyle.setPdfEmbedded(true);

			boldStyle.setPdfFontName("HeiseiKakuGo-W5");
			boldStyle.setPdfEncoding("UniJIS-UCS2-H");
			boldStyle.setPdfEmbedded(true);
			
			italicStyle.setPdfFontName("HeiseiKakuGo-W5");
			italicStyle.setPdfEncoding("UniJIS-UCS2-H");
			italicStyle.setPdfEmbedded(true);
			
			titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
			titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
			titleBoldStyle.setPdfEmbedded(true);
		}
		else if ("zh".equals(locale)) {
			normalStyle.setPdfFontName("STSong-Light");
			normalStyle.setPdfEncoding("UniGB-UCS2-H");
			normalStyle.setPdfEmbedded(true);

			boldStyle.setPdfFontName("STSong-Light");
			boldStyle.setPdfEncoding("UniGB-UCS2-H");
			boldStyle.setPdfEmbedded(true);
			
			italicStyle.setPdfFontName("STSong-Light");
			italicStyle.setPdfEncoding("UniGB-UCS2-H");
			italicStyle.setPdfEmbedded(true);
			
			titleBoldStyle.setPdfFontName("STSong-Light");
			titleBoldStyle.setPdfEncoding("UniGB-UCS2-H");
			titleBoldStyle.setPdfEmbedded(true);
		}
		else {
			normalStyle.setPdfFontName("Helvetica-Oblique");
			normalStyle.setPdfEncoding("Cp1252");
			normalStyle.setPdfEmbedded(false);

			boldStyle.setPdfFontName("Helvetica-Oblique");
			boldStyle.setPdfEncoding("Cp1252");
			boldStyle.setPdfEmbedded(false);
		
			italicStyle.setPdfFontName("Helvetica-Oblique");
			italicStyle.setPdfEncoding("Cp1252");
			italicStyle.setPdfEmbedded(false);
		
			titleBoldStyle.setPdfFontName("Helvetica-Oblique");
			titleBoldStyle.setPdfEncoding("Cp1252");
			titleBoldStyle.setPdfEmbedded(false);
		}

		// Font family, size and weight are shared by all locales; the normal style is the default
		// for elements that name no style.
		normalStyle.setName("Arial_Normal");
		normalStyle.setDefault(true);
		normalStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
		normalStyle.setFontSize(10);
		jd.addStyle(normalStyle);

		boldStyle.setName("Arial_Bold");
		boldStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
		boldStyle.setFontSize(11);
		boldStyle.setBold(true);
		jd.addStyle(boldStyle);
		
		italicStyle.setName("Arial_Italic");
		italicStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
		italicStyle.setFontSize(10);
		italicStyle.setItalic(true);
		jd.addStyle(italicStyle);

		titleBoldStyle.setName("Arial_Bold_title");
		titleBoldStyle.setFontName("Arial, Helvetica, sans-serif");
		titleBoldStyle.setFontSize(14);
		titleBoldStyle.setBold(true);
		jd.addStyle(titleBoldStyle);
	}

	/**
	 * Declares the parameters the band expressions read, all as String: graph and title are read
	 * by the title band built in addOrganization.
	 */
	private void addParameter() throws Exception {
		JRDesignParameter parameter = new JRDesignParameter();
		parameter.setName("graph");
		parameter.setValueClass(java.lang.String.class);
		jd.addParameter(parameter);

		parameter = new JRDesignParameter();
		parameter.setName("title");
		parameter.setValueClass(java.lang.String.class);
		jd.addParameter(parameter);
		
		parameter = new JRDesignParameter();
		parameter.setName("REMOVE_PAGE_FOOTER");
		parameter.setValueClass(java.lang.String.class);
		jd.addParameter(parameter);

		// Eighteen date-range bounds, each declared Long. addOrganization reads fromdate and
		// todate through longValue(), so a report with a date-range title line needs both set when
		// it is filled.
		String[] qry_report_param = { "fromdate", "todate", "from_today",
				"to_today", "from_thisweek", "to_thisweek", "from_lastweek",
				"to_lastweek", "from_thismonth", "to_thismonth",
				"from_lastmonth", "to_lastmonth", "from_thisquarter",
				"to_thisquarter", "from_lastquarter", "to_lastquarter",
				"from_yesterday", "to_yesterday" };
		int len = qry_report_param.length;

		for (int i = 0; i < len; i++) {
			parameter = new JRDesignParameter();
			parameter.setName(qry_report_param[i]);
			parameter.setValueClass(java.lang.Long.class);
			jd.addParameter(parameter);
		}
	}

	/**
	 * The query text is stored as given; the columns it returns must match the field names
	 * registered by addFields.
	 */
	public void addQuery(String qry) throws Exception {
		JRDesignQuery query = new JRDesignQuery();
		query.setText(qry);
		jd.setQuery(query);
	}

	/**
	 * Builds one group whose items are ColumnData objects rather than ids: sqlCols and the
	 * aggregate lists hold ColumnData, matched by COLUMN_INDEX. The group breaks on the group
	 * column's value, shows it in a full-width coloured header bar, and adds a footer of per-group
	 * totals when any aggregate list is non-empty.
	 */
	public void addGroupColumn(ColumnData cd,
			ArrayList sqlCols, ArrayList cnt, ArrayList sum, ArrayList avg,
			ArrayList min, ArrayList max) throws Exception {
		group = new JRDesignGroup();
		group.setName("By" + cd.DISPLAY_NAME);
		group.setMinHeightToStartNewPage(-1);

		JRDesignExpression expression = new JRDesignExpression();
		// Date values, whether typed as dates or listed in dateColIndex, break on
		// TimeFormat.getYearMonthDay of the field instead of the raw value.
		if ("java.util.Date".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+ cd.DISPLAY_NAME + "})");
		}
		else if (((dateColIndex != null)&&
			(dateColIndex.contains(new Integer(cd.COLUMN_INDEX))))) {
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+ cd.DISPLAY_NAME + "})");
		}
		else {
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}
		group.setExpression(expression);

		JRDesignBand band = new JRDesignBand();
		band.setHeight(21);
		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(2);
		// The bar spans details_column_width, the summed cell widths, so it ends where the last
		// detail cell ends.
		textField.setWidth(details_column_width);
		textField.setHeight(17);
		textField.setMode((byte) 1);
		textField.setBackcolor(new Color(90, 129, 172));
		textField.setForecolor(new Color(255, 255, 255));
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(boldStyle);

		expression = new JRDesignExpression();
		if ("java.util.Date".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"
							+ cd.DISPLAY_NAME + "})");
			// The header prints the reduced date with groupDateFormat.
			textField.setPattern(groupDateFormat);
		}
		else if ("java.lang.String".equals(cd.DATA_TYPE)) {
			expression.setValueClassName(cd.DATA_TYPE);
			// Text values are shown after one leading space, and a null shows a space followed by
			// the null text, for example a space then NA with the default.
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" "+ escapeLiteral(defaultNullValue) + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}");
		}
		else if ("javax.lang.Text".equals(cd.DATA_TYPE)
				|| "java.sql.Clob".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.lang.String");
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" "
					+ escapeLiteral(defaultNullValue) + "\" : \" \" + $F{" + cd.DISPLAY_NAME
					+ "}");
		}
		else if ("java.sql.Timestamp".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.lang.String");
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" "+ escapeLiteral(defaultNullValue) + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}.toString()");
		}
		else if(((dateColIndex != null)&&(dateColIndex.contains(new Integer(cd.COLUMN_INDEX))))) {
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+ cd.DISPLAY_NAME + "})");
			textField.setPattern(groupDateFormat);
		}
		else {
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}
		textField.setExpression(expression);

		band.addElement(textField);
		group.setGroupHeader(band);

		// A footer is tried only when some list is non-null. setGroupFooterData still returns
		// false when every list is empty, and then neither the footer nor its variables are added.
		if (cnt != null || sum != null || avg != null || min != null
				|| max != null) {
			band = new JRDesignBand();
			if (setGroupFooterData(band, sqlCols, cnt, sum, avg, min, max, false)) {
				group.setGroupFooter(band);
				setGroupVariables(cnt, sum, avg, min, max, false);
			}
		}

		// The groupPerPage setting is read at design time, and its text must be exactly true for
		// each group to start on a new page.
		if ((ReportUtil.getInstance().getReportSettingVariables().get(
				"groupPerPage")).toString().equals("true")) {
			this.group.setStartNewPage(true);
		}
		// Groups are added in call order, so the first group added encloses the later ones.
		jd.addGroup(group);
	}

	/**
	 * Tabular counterpart of addGroupColumn: ch and the aggregate lists hold column ids looked up
	 * in col_details, and needFooter can suppress the footer even when totals were asked for.
	 * Columns listed in dateColIndex are not treated as dates here.
	 */
	public void addGroupDetails(ColumnData cd, ArrayList ch,
			ArrayList cnt, ArrayList sum, ArrayList avg, ArrayList min,
			ArrayList max, boolean needFooter) throws Exception {
		group = new JRDesignGroup();
		group.setName("By" + cd.DISPLAY_NAME);
		group.setMinHeightToStartNewPage(-1);

		JRDesignExpression expression = new JRDesignExpression();
		if ("java.util.Date".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+ cd.DISPLAY_NAME + "})");
		}
		else {
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}
		group.setExpression(expression);

		JRDesignBand band = new JRDesignBand();
		band.setHeight(21);
		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(2);
		textField.setWidth(details_column_width);
		textField.setHeight(17);
		textField.setMode((byte) 1);
		textField.setBackcolor(new Color(90, 129, 172));
		textField.setForecolor(new Color(255, 255, 255));
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(boldStyle);

		expression = new JRDesignExpression();
		if ("java.util.Date".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+ cd.DISPLAY_NAME + "})");
			textField.setPattern(groupDateFormat);
		}
		else if ("java.lang.Boolean".equals(cd.DATA_TYPE)) {
			// A null Boolean group value shows false.
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{"+cd.DISPLAY_NAME +"} == null ? new Boolean(false) : $F{"+cd.DISPLAY_NAME+"}");
		}
		else if ("java.lang.String".equals(cd.DATA_TYPE)) {
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{"+cd.DISPLAY_NAME +"} == null ? \" "+escapeLiteral(defaultNullValue)+"\" : \" \" + $F{"+cd.DISPLAY_NAME +"}");
		}	
		else if ("javax.lang.Text".equals(cd.DATA_TYPE)
				|| "java.sql.Clob".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.lang.String");
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" "
					+ escapeLiteral(defaultNullValue) + "\" : \" \" + $F{" + cd.DISPLAY_NAME
					+ "}");
		}
		else if ("java.sql.Timestamp".equals(cd.DATA_TYPE)) {
			expression.setValueClassName("java.lang.String");
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" "+ escapeLiteral(defaultNullValue) + "\" : \" \" + $F{" +cd.DISPLAY_NAME + "}.toString()");
		}
		else {
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}
		
		textField.setExpression(expression);
		band.addElement(textField);
		group.setGroupHeader(band);

		// The footer needs needFooter to be true as well as at least one list being given.
		if (needFooter && (cnt != null || sum != null || avg != null	|| min != null || max != null)) {
			band = new JRDesignBand();
			if (setGroupFooterData(band, ch, cnt, sum, avg, min, max, true)) {
				group.setGroupFooter(band);
				setGroupVariables(cnt, sum, avg, min, max, true);
			}
		}

		if ((ReportUtil.getInstance().getReportSettingVariables().get(
				"groupPerPage")).toString().equals("true")) {
			this.group.setStartNewPage(true);
		}
		jd.addGroup(group);
	}

	/**
	 * Fills band with one row per non-empty aggregate list, in the order count, sum, average,
	 * minimum, maximum, and returns whether any row was due. Each row puts its label at x 0, 40
	 * wide, then walks every column of ch from x 41, advancing by that column's width whether or
	 * not it gets a value, so each total sits under its own column.
	 */
	private boolean setGroupFooterData(JRDesignBand band, ArrayList ch,
			ArrayList cnt, ArrayList sum, ArrayList avg, ArrayList min,
			ArrayList max, boolean fromTabularReport) throws Exception {
		// A list that is non-null but empty adds no row.
		int summary_count = 0;
		if (cnt != null && cnt.size() > 0) {
			summary_count++;
		}
		if (sum != null && sum.size() > 0) {
			summary_count++;
		}
		if (min != null && min.size() > 0) {
			summary_count++;
		}
		if (max != null && max.size() > 0) {
			summary_count++;
		}
		if (avg != null && avg.size() > 0) {
			summary_count++;
		}

		if (summary_count > 0) {
			int startX = 41;
			int startY = 8;
			int width = 0;
			int height = 15;
			boolean reset = false;

			// Example: count and sum asked for give summary_count 2, a band 65 high, and rows at y
			// 8 and 28 when the first row places a value.
			band.setHeight(summary_count * 20 + 25);

			JRDesignStaticText staticText = new JRDesignStaticText();
			if (cnt != null && cnt.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.counti18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				ColumnData c = null;
				String type = null;
				for (int i = 0; i < ch.size(); i++) {
					// In tabular mode ch holds ids to look up; otherwise it already holds
					// ColumnData.
					if (fromTabularReport) {
						c = (ColumnData) col_details.get(ch.get(i));
					} else {
						c = (ColumnData) ch.get(i);
					}
					type = c.DATA_TYPE;

					// Widths repeat the detail band's per-type choices so each total lines up with
					// its column; long text also reports String as its class.
					if ("java.lang.String".equals(type) || "java.sql.Timestamp".equals(type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(type)
							|| "java.sql.Clob".equals(type)) {
						width = textfield_size;
						type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					// A column gets a value when its id is in the list, or, outside tabular mode,
					// when a list entry has the same COLUMN_INDEX.
					if (cnt.contains(new Long(c.COLUMN_ID))
							|| (!fromTabularReport && isColumnExists(cnt,
									c.COLUMN_INDEX))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(normalStyle);

						JRDesignExpression expression = new JRDesignExpression();
						// setGroupVariables declares count variables for time and memory columns
						// as Long, so the text field's class must say Long as well.
						if ("java.sql.Time".equals(type) || "javax.lang.Memory".equals(type)) {
							expression.setValueClassName("java.lang.Long");
						}
						else {
							expression.setValueClassName(type);
						}
						// The name must match the one setGroupVariables builds: group_, the
						// display name, then _cnt.
						expression.setText("$V{group_" + c.DISPLAY_NAME
								+ "_cnt}");

						textField.setExpression(expression);

						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				// The next row moves down 20 units only if this row placed a value; otherwise it
				// is drawn at the same y.
				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			if (sum != null && sum.size() > 0) {
				System.out.println("startX1 = " + startX);
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.sumi18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				ColumnData c = null;
				String type = null;
				for (int i = 0; i < ch.size(); i++) {
					System.out.println("startX2 = " + startX);
					if (fromTabularReport) {
						c = (ColumnData) col_details.get(ch.get(i));
					} else {
						c = (ColumnData) ch.get(i);
					}
					type = c.DATA_TYPE;

					if ("java.lang.String".equals(type) || "java.sql.Timestamp".equals(type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(type)
							|| "java.sql.Clob".equals(type)) {
						width = textfield_size;
						type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (sum.contains(new Long(c.COLUMN_ID))
							|| (!fromTabularReport && isColumnExists(sum,
									c.COLUMN_INDEX))) {
						System.out.println("startX3 = " + startX);
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						// Time totals are turned into text by TimeFormat.format. Memory totals
						// show 0 followed by b when null and otherwise ReportUtil.convert of the
						// long value, and doubles are formatted by DoubleFormat.format(value, 2,
						// 2).
						if ("java.sql.Time".equals(type)) {
							expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_"
											+ c.DISPLAY_NAME + "_sum})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{group_"+c.DISPLAY_NAME+"_sum}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_"+c.DISPLAY_NAME+"_sum}.longValue())");
						}
						else if ("java.lang.Double".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_sum}"+",2,2)");
						}
						else {
							expression.setText("$V{group_" + c.DISPLAY_NAME+ "_sum}");
							expression.setValueClassName(type);
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
					System.out.println("startX4 = " + startX);
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
				System.out.println("startX5 = " + startX);
			}

			// The average, minimum and maximum rows repeat the sum row's layout and formatting,
			// reading the _avg, _min and _max variables.
			if (avg != null && avg.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.avgi18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				ColumnData c = null;
				String type = null;
				for (int i = 0; i < ch.size(); i++) {
					if (fromTabularReport) {
						c = (ColumnData) col_details.get(ch.get(i));
					} else {
						c = (ColumnData) ch.get(i);
					}
					type = c.DATA_TYPE;

					if ("java.lang.String".equals(type) || "java.sql.Timestamp".equals(type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(type)
							|| "java.sql.Clob".equals(type)) {
						width = textfield_size;
						type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (avg.contains(new Long(c.COLUMN_ID))
							|| (!fromTabularReport && isColumnExists(avg,
									c.COLUMN_INDEX))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						if ("java.sql.Time".equals(type)) {
							expression
									.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_"
											+ c.DISPLAY_NAME + "_avg})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{group_"+c.DISPLAY_NAME+"_avg}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_"+c.DISPLAY_NAME+"_avg}.longValue())");
						}
						else if ("java.lang.Double".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_avg}"+",2,2)");
						}
						else {
							expression.setValueClassName(type);
							expression.setText("$V{group_" + c.DISPLAY_NAME+ "_avg}");
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			if (min != null && min.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.mini18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				ColumnData c = null;
				String type = null;
				for (int i = 0; i < ch.size(); i++) {
					if (fromTabularReport) {
						c = (ColumnData) col_details.get(ch.get(i));
					} else {
						c = (ColumnData) ch.get(i);
					}
					type = c.DATA_TYPE;

					if ("java.lang.String".equals(type) || "java.sql.Timestamp".equals(type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(type)
							|| "java.sql.Clob".equals(type)) {
						width = textfield_size;
						type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (min.contains(new Long(c.COLUMN_ID))
							|| (!fromTabularReport && isColumnExists(min,
									c.COLUMN_INDEX))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						if ("java.sql.Time".equals(type)) {
							expression
									.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_"
											+ c.DISPLAY_NAME + "_min})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{group_"+c.DISPLAY_NAME+"_min}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_"+c.DISPLAY_NAME+"_min}.longValue())");
						}
						else if ("java.lang.Double".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_min}"+",2,2)");
						}
						else {
							expression.setText("$V{group_" + c.DISPLAY_NAME+ "_min}");
							expression.setValueClassName(type);
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			if (max != null && max.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.maxi18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				ColumnData c = null;
				String type = null;
				for (int i = 0; i < ch.size(); i++) {
					if (fromTabularReport) {
						c = (ColumnData) col_details.get(ch.get(i));
					} else {
						c = (ColumnData) ch.get(i);
					}
					type = c.DATA_TYPE;

					if ("java.lang.String".equals(type) || "java.sql.Timestamp".equals(type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(type)
							|| "java.sql.Clob".equals(type)) {
						width = textfield_size;
						type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (max.contains(new Long(c.COLUMN_ID))
							|| (!fromTabularReport && isColumnExists(max,
									c.COLUMN_INDEX))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						if ("java.sql.Time".equals(type)) {
							expression
									.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_"
											+ c.DISPLAY_NAME + "_max})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{group_"+c.DISPLAY_NAME+"_max}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_"+c.DISPLAY_NAME+"_max}.longValue())");
						}
						else if ("java.lang.Double".equals(type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_max}"+",2,2)");
						}
						else {
							expression.setValueClassName(type);
							expression.setText("$V{group_" + c.DISPLAY_NAME+ "_max}");
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			// True tells the caller to attach the band and declare the matching variables.
			return true;
		}
		return false;
	}

	/**
	 * Returns true if any ColumnData in cols has the given COLUMN_INDEX; null entries are passed
	 * over and a null list gives false. Every non-null entry must be a ColumnData, or the cast
	 * throws.
	 */
	private boolean isColumnExists(ArrayList cols, int columnIndex)
			throws Exception {
		if (cols != null) {
			ColumnData c = null;
			int size = cols.size();
			for (int i = 0; i < size; i++) {
				c = (ColumnData) cols.get(i);
				if (c != null && c.COLUMN_INDEX == columnIndex) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Declares one variable per listed column for each aggregate, named group_<display name>_<cnt,
	 * sum, avg, min or max> to match the footer expressions, and ties each to the current group.
	 * In tabular mode list entries are ids looked up in col_details; otherwise they are
	 * ColumnData.
	 */
	private void setGroupVariables(ArrayList cnt, ArrayList sum, ArrayList avg,
			ArrayList min, ArrayList max, boolean fromTabularReport)
			throws Exception {
		JRDesignVariable variable = null;
		ColumnData c = null;
		String data_type = null;

		if (cnt != null) {
			for (int i = 0; i < cnt.size(); i++) {
				JRDesignExpression expression = new JRDesignExpression();
				if (fromTabularReport) {
					c = (ColumnData) col_details.get(cnt.get(i));
				} else {
					c = (ColumnData) cnt.get(i);
				}

				data_type = c.DATA_TYPE;
				// Time values are cut to whole seconds before aggregating: 61500 gives 61500 /
				// 1000 = 61, then 61000. Text types aggregate as String and memory as Long, and
				// the expression and variable always get the same class.
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("new Long(Math.round($F{"
							+ c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.Long";
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_cnt");
				variable.setValueClassName(data_type);
				variable.setResetType((byte) 4);
				variable.setResetGroup(this.group);
				variable.setCalculation((byte) 1);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}

		// The sum, average, minimum and maximum variables follow the same type rules and differ
		// only in name suffix and calculation code.
		if (sum != null) {
			for (int i = 0; i < sum.size(); i++) {
				if (fromTabularReport) {
					c = (ColumnData) col_details.get(sum.get(i));
				} else {
					c = (ColumnData) sum.get(i);
				}

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.Long";
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_sum");
				variable.setValueClassName(data_type);
				variable.setResetType((byte) 4);
				variable.setResetGroup(this.group);
				variable.setCalculation((byte) 2);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}

		if (avg != null) {
			for (int i = 0; i < avg.size(); i++) {
				if (fromTabularReport) {
					c = (ColumnData) col_details.get(avg.get(i));
				} else {
					c = (ColumnData) avg.get(i);
				}

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.Long";
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_avg");
				variable.setValueClassName(data_type);
				variable.setResetType((byte) 4);
				variable.setResetGroup(this.group);
				variable.setCalculation((byte) 3);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}

		if (min != null) {
			for (int i = 0; i < min.size(); i++) {
				if (fromTabularReport) {
					c = (ColumnData) col_details.get(min.get(i));
				} else {
					c = (ColumnData) min.get(i);
				}

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.Long";
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_min");
				variable.setValueClassName(data_type);
				variable.setResetType((byte) 4);
				variable.setResetGroup(this.group);
				variable.setCalculation((byte) 4);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}

		if (max != null) {
			for (int i = 0; i < max.size(); i++) {
				if (fromTabularReport) {
					c = (ColumnData) col_details.get(max.get(i));
				} else {
					c = (ColumnData) max.get(i);
				}

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.Long";
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_max");
				variable.setValueClassName(data_type);
				variable.setResetType((byte) 4);
				variable.setResetGroup(this.group);
				variable.setCalculation((byte) 5);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}
	}

	/**
	 * Builds the report summary band: a shaded heading strip with a rule under it, then one row
	 * per non-empty aggregate list laid out like the group footer. The lists and ch hold column
	 * ids found in col_details. Variables named report_<display name>_<suffix> are declared
	 * afterwards with no reset group, so they cover the whole report.
	 */
	public void addReportFooter(ArrayList ch, ArrayList cnt, ArrayList sum,
			ArrayList avg, ArrayList min, ArrayList max) throws Exception {
		int summary_count = 0;
		if (cnt != null && cnt.size() > 0) {
			summary_count++;
		}
		if (sum != null && sum.size() > 0) {
			summary_count++;
		}
		if (min != null && min.size() > 0) {
			summary_count++;
		}
		if (max != null && max.size() > 0) {
			summary_count++;
		}
		if (avg != null && avg.size() > 0) {
			summary_count++;
		}

		if (summary_count > 0) {
			int startX = 41;
			int startY = 28;
			int width = 0;
			int height = 15;
			boolean reset = false;

			ColumnData c = null;

			JRDesignBand band = new JRDesignBand();
			// The heading and rule take 28 units before the first row: with three lists the band
			// is 3 * 20 + 45 = 105 high, with rows at y 28, 48 and 68 when each row places a
			// value.
			band.setHeight(summary_count * 20 + 45);

			// A full-width rule at y 19, just under the heading text that starts at y 3.
			JRDesignLine line = new JRDesignLine();
			line.setX(1);
			line.setY(19);
			line.setWidth(column_width);
			line.setHeight(1);
			band.addElement(line);

			JRDesignStaticText staticText = new JRDesignStaticText();
			staticText.setX(1);
			staticText.setY(3);
			staticText.setWidth(column_width);
			staticText.setHeight(15);
			staticText.setHorizontalAlignment((byte) 1);
			staticText.setStyle(boldStyle);
			staticText.setMode((byte) 1);
			staticText.setText(this.report_summary_i18n);
			staticText.setBackcolor(new Color(222, 226, 246));
			staticText.setForecolor(new Color(0, 0, 0));
			band.addElement(staticText);

			if (cnt != null && cnt.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.counti18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				String data_type = null;
				for (int i = 0; i < ch.size(); i++) {
					c = (ColumnData) col_details.get(ch.get(i));
					data_type = c.DATA_TYPE;

					if ("java.lang.String".equals(data_type) || "java.sql.Timestamp".equals(data_type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(data_type)
							|| "java.sql.Clob".equals(data_type)) {
						width = textfield_size;
						data_type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(data_type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(data_type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(data_type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					// Unlike the group footer, membership here is by column id alone.
					if (cnt.contains(new Long(c.COLUMN_ID))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);

						JRDesignExpression expression = new JRDesignExpression();
						if ("java.sql.Time".equals(data_type)) {
							expression.setValueClassName("java.lang.Long");
						}
						else if ("javax.lang.Memory".equals(data_type)) {
							expression.setValueClassName("java.lang.Long");
						}
						else {
							expression.setValueClassName(data_type);
						}
						expression.setText("$V{report_" + c.DISPLAY_NAME
								+ "_cnt}");
						textField.setExpression(expression);

						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			if (sum != null && sum.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.sumi18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				String data_type = null;
				for (int i = 0; i < ch.size(); i++) {
					c = (ColumnData) col_details.get(ch.get(i));
					data_type = c.DATA_TYPE;

					if ("java.lang.String".equals(data_type) || "java.sql.Timestamp".equals(data_type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(data_type)
							|| "java.sql.Clob".equals(data_type)) {
						width = textfield_size;
						data_type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(data_type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(data_type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(data_type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (sum.contains(new Long(c.COLUMN_ID))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						// Formatting follows the group footer, but the expressions read report_
						// variables instead of group_ ones.
						if ("java.sql.Time".equals(data_type)) {
							expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_"
											+ c.DISPLAY_NAME + "_sum})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{report_"+c.DISPLAY_NAME+"_sum}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_"+c.DISPLAY_NAME+"_sum}.longValue())");
						}
						else if ("java.lang.Double".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_sum}"+",2,2)");
						}
						else {
							expression.setText("$V{report_" + c.DISPLAY_NAME
									+ "_sum}");
							expression.setValueClassName(data_type);
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			if (avg != null && avg.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.avgi18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				String data_type = null;
				for (int i = 0; i < ch.size(); i++) {
					c = (ColumnData) col_details.get(ch.get(i));
					data_type = c.DATA_TYPE;

					if ("java.lang.String".equals(data_type) || "java.sql.Timestamp".equals(data_type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(data_type)
							|| "java.sql.Clob".equals(data_type)) {
						width = textfield_size;
						data_type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(data_type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(data_type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(data_type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (avg.contains(new Long(c.COLUMN_ID))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						if ("java.sql.Time".equals(data_type)) {
							expression
									.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_"
											+ c.DISPLAY_NAME + "_avg})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{report_"+c.DISPLAY_NAME+"_avg}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_"+c.DISPLAY_NAME+"_avg}.longValue())");
						}
						else if ("java.lang.Double".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_avg}"+",2,2)");
						}
						else {
							expression.setText("$V{report_" + c.DISPLAY_NAME
									+ "_avg}");
							expression.setValueClassName(data_type);
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			if (min != null && min.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.mini18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				String data_type = null;
				for (int i = 0; i < ch.size(); i++) {
					c = (ColumnData) col_details.get(ch.get(i));
					data_type = c.DATA_TYPE;

					if ("java.lang.String".equals(data_type) || "java.sql.Timestamp".equals(data_type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(data_type)
							|| "java.sql.Clob".equals(data_type)) {
						width = textfield_size;
						data_type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(data_type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(data_type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(data_type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (min.contains(new Long(c.COLUMN_ID))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						if ("java.sql.Time".equals(data_type)) {
							expression
									.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_"
											+ c.DISPLAY_NAME + "_min})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{report_"+c.DISPLAY_NAME+"_min}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_"+c.DISPLAY_NAME+"_min}.longValue())");
						}
						else if ("java.lang.Double".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_min}"+",2,2)");
						}
						else {
							expression.setText("$V{report_" + c.DISPLAY_NAME
									+ "_min}");
							expression.setValueClassName(data_type);
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			if (max != null && max.size() > 0) {
				staticText = new JRDesignStaticText();
				staticText.setX(0);
				staticText.setY(startY);
				staticText.setWidth(40);
				staticText.setHeight(15);
				staticText.setHorizontalAlignment((byte) 1);
				staticText.setStyle(boldStyle);
				staticText.setText(this.maxi18n);
				band.addElement(staticText);

				JRDesignTextField textField = null;
				String data_type = null;
				for (int i = 0; i < ch.size(); i++) {
					c = (ColumnData) col_details.get(ch.get(i));
					data_type = c.DATA_TYPE;

					if ("java.lang.String".equals(data_type) || "java.sql.Timestamp".equals(data_type)) {
						width = stextfield_size;
					}
					else if ("javax.lang.Text".equals(data_type)
							|| "java.sql.Clob".equals(data_type)) {
						width = textfield_size;
						data_type = "java.lang.String";
					}
					else if ("javax.lang.Memory".equals(data_type)) {
						width = numberfield_size;
					}
					else if ("java.util.Date".equals(data_type)) {
						width = datefield_size;
					}
					else if ("java.sql.Time".equals(data_type)) {
						width = timefield_size;
					}
					else {
						width = numberfield_size;
					}

					if (max.contains(new Long(c.COLUMN_ID))) {
						textField = new JRDesignTextField();
						textField.setBlankWhenNull(true);
						textField.setX(startX);
						textField.setY(startY);
						textField.setWidth(width);
						textField.setHeight(height);
						textField.setHorizontalAlignment((byte) 3);
						textField.setStyle(boldStyle);
						JRDesignExpression expression = new JRDesignExpression();
						if ("java.sql.Time".equals(data_type)) {
							expression
									.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_"
											+ c.DISPLAY_NAME + "_max})");
							expression.setValueClassName("java.lang.String");
						}
						else if ("javax.lang.Memory".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("$V{report_"+c.DISPLAY_NAME+"_max}"+" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_"+c.DISPLAY_NAME+"_max}.longValue())");
						}
						else if ("java.lang.Double".equals(data_type)) {
							expression.setValueClassName("java.lang.String");
							expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_max}"+",2,2)");
						}
						else {
							expression.setValueClassName(data_type);
							expression.setText("$V{report_" + c.DISPLAY_NAME
									+ "_max}");
						}
						textField.setExpression(expression);
						band.addElement(textField);
						reset = true;
					}

					startX += width;
				}

				if (reset) {
					startY += 20;
					startX = 41;
					reset = false;
				}
			}

			// The summary band replaces any earlier one, and report variables are declared only
			// when a band is set.
			jd.setSummary(band);
			setReportVariables(cnt, sum, avg, min, max);
		}
	}
	
	/**
	 * Returns the header unchanged unless it is all capitals.
	 */
	private String parseHeader(String header) {
		try {
			// all-uppercase headers are turned into capitalised words
			String tmp = header.toUpperCase();
			if (header.equals(tmp)) {
				String[] sur_head = tmp.split(" ");
				if (sur_head != null) {
					int len = sur_head.length;
					tmp = "";
					for(int i=0; i<len; i++) {
						// Words are joined back with no space between them: TOTAL COUNT becomes
						// TotalCount.
						tmp += sur_head[i].substring(0,1).toUpperCase()+sur_head[i].substring(1,sur_head[i].length()).toLowerCase();
					}
					header = tmp;
				}
			}
		}
		catch(Exception e) {
			// An empty word, as from two adjacent spaces, makes substring throw; header has not
			// been reassigned yet, so the original text is returned.
			e.printStackTrace();
		}
		return header; 
	}

	/**
	 * Builds the page header from result-set metadata: one bold shaded cell per column, skipping
	 * the group column by COLUMN_INDEX and labelled with parseHeader of the column name. Widths
	 * follow setMaxWidth(rsm) so headers sit over their detail cells.
	 */
	public void addPageHeader(ResultSetMetaData rsm, ColumnData groupColumn,
			boolean needPageHeader) throws Exception {
		byte border = 1;
		int startX = 0;
		int startY = 1;
		int width = 0;
		int height = 0;

		startX += width;
		// When the summary cell is on, a blank 40-unit cell comes first and every header shifts
		// right by 40.
		if (!summary_disabled) {
			width = 40;
		} else {
			width = 0;
		}

		JRDesignBand band = new JRDesignBand();
		band.setHeight(2);
		JRDesignTextField textField = null;
		JRDesignExpression expression = null;
		if (!summary_disabled) {
			textField = new JRDesignTextField();
			// Cells start with height 0 and stretch with overflow, so their height comes from the
			// text they hold.
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setBottomBorder(border);
			textField.setRightBorder(border);
			textField.setStretchType((byte) 2);
			textField.setBlankWhenNull(true);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setStyle(boldStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(255, 255, 255));
			textField.setHorizontalAlignment((byte) 2);
			textField.setBackcolor(new Color(213, 222, 238));
			textField.setForecolor(new Color(0, 0, 0));
			textField.setRightBorderColor(new Color(255, 255, 255));

			expression = new JRDesignExpression();
			expression.setValueClassName("java.lang.String");
			expression.setText("\" \"");
			textField.setExpression(expression);
			
			band.addElement(textField);
		}

		int count = rsm.getColumnCount();
		String type = null;

		for (int i = 1; i <= count; i++) {
			if (groupColumn != null) {
				if (i == groupColumn.COLUMN_INDEX) {
					continue;
				}
			}
			// Text headers keep alignment 1, while date, time and number headers take 3.
			byte alignment = 1;
			type = rsm.getColumnClassName(i);

			startX += width;
			if ("java.lang.String".equals(type)) {
				width = stextfield_size;
			}
			else if ("java.sql.Clob".equals(type) || "BLOB".equals(rsm.getColumnTypeName(i))) {
				width = textfield_size;
			} else if ("java.sql.Timestamp".equals(type)) {
				width = stextfield_size;
			} else if ("java.util.Date".equals(type)) {
				alignment = 3;
				width = datefield_size;
			} else if ("java.sql.Time".equals(type)) {
				width = timefield_size;
				alignment = 3;
			} else {
				if (dateColIndex != null) {
					if (dateColIndex.contains(new Integer(i))) {
						width = datefield_size;
					}
					else {
						width = numberfield_size;
					}
				}
				else {
					width = numberfield_size;
				}
				alignment = 3;
			}

			textField = new JRDesignTextField();
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setBottomBorder(border);
			textField.setRightBorder(border);
			textField.setLeftPadding(new Integer(2));
			textField.setRightPadding(new Integer(2));
			textField.setStretchType((byte) 2);
			textField.setBlankWhenNull(true);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setStyle(boldStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(255, 255, 255));
			textField.setHorizontalAlignment(alignment);
			textField.setBackcolor(new Color(213, 222, 238));
			textField.setForecolor(new Color(0, 0, 0));
			textField.setRightBorderColor(new Color(255, 255, 255));

			expression = new JRDesignExpression();
			expression.setValueClassName("java.lang.String");
			// The header text becomes a string literal in the expression, so it is escaped after
			// parseHeader.
			expression.setText("\""	+ escapeLiteral(parseHeader(rsm.getColumnName(i))) + "\"");
			textField.setExpression(expression);

			band.addElement(textField);
		}

		jd.setPageHeader(band);
	}

	/**
	 * List-based page header: labels are the display names from col_details for each id in ch,
	 * with widths chosen as in setMaxWidth(list). If ch is the list given to addFields, the group
	 * column id has already been removed from it.
	 */
	public void addPageHeader(ArrayList ch, boolean needPageHeader)
			throws Exception {
		byte border = 1;
		int startX = 0;
		int startY = 1;
		int width = 0;
		int height = 0;

		startX += width;
		if (!summary_disabled) {
			width = 40;
		} else {
			width = 0;
		}

		JRDesignBand band = new JRDesignBand();
		band.setHeight(5);
		JRDesignTextField textField = null;
		JRDesignExpression expression = null;
		if (!summary_disabled) {
			textField = new JRDesignTextField();
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setBottomBorder(border);
			textField.setRightBorder(border);
			textField.setStretchType((byte) 2);
			textField.setBlankWhenNull(true);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setStyle(boldStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(255, 255, 255));
			textField.setHorizontalAlignment((byte) 2);
			textField.setBackcolor(new Color(213, 222, 238));
			textField.setForecolor(new Color(0, 0, 0));
			textField.setRightBorderColor(new Color(255, 255, 255));

			expression = new JRDesignExpression();
			expression.setValueClassName("java.lang.String");
			expression.setText("\" \"");
			textField.setExpression(expression);
			
			band.addElement(textField);
		}

		ColumnData c = null;
		for (int i = 0; i < ch.size(); i++) {
			byte alignment = 1;
			c = (ColumnData) col_details.get(ch.get(i));

			startX += width;
			if ("java.lang.String".equals(c.DATA_TYPE)
					|| "java.sql.Timestamp".equals(c.DATA_TYPE)) {
				width = stextfield_size;
			} else if ("javax.lang.Text".equals(c.DATA_TYPE)
					|| "java.sql.Clob".equals(c.DATA_TYPE)) {
				width = textfield_size;
			} else if ("java.util.Date".equals(c.DATA_TYPE)) {
				width = datefield_size;
				alignment = 3;
			} else if ("java.sql.Time".equals(c.DATA_TYPE)) {
				width = timefield_size;
				alignment = 3;
			} else {
				alignment = 3;
				width = numberfield_size;
			}

			textField = new JRDesignTextField();
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setBottomBorder(border);
			textField.setRightBorder(border);
			textField.setLeftPadding(new Integer(2));
			textField.setRightPadding(new Integer(2));
			textField.setStretchType((byte) 2);
			textField.setBlankWhenNull(true);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setStyle(boldStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(255, 255, 255));
			textField.setHorizontalAlignment(alignment);
			textField.setBackcolor(new Color(213, 222, 238));
			textField.setForecolor(new Color(0, 0, 0));
			textField.setRightBorderColor(new Color(255, 255, 255));

			expression = new JRDesignExpression();
			expression.setValueClassName("java.lang.String");
			expression.setText("\"" + escapeLiteral(c.DISPLAY_NAME) + "\"");
			textField.setExpression(expression);

			band.addElement(textField);
		}

		jd.setPageHeader(band);
	}

	/**
	 * Report-wide counterpart of setGroupVariables: each id is looked up in col_details and one
	 * report_<display name>_<suffix> variable is declared per id, with no reset group. In the sum
	 * list an id with no entry is skipped; the other lists expect every id to have one.
	 */
	private void setReportVariables(ArrayList cnt, ArrayList sum, ArrayList avg,
			ArrayList min, ArrayList max) throws Exception {
		JRDesignVariable variable = null;
		ColumnData c = null;
		String data_type = null;
		if (cnt != null) {
			for (int i = 0; i < cnt.size(); i++) {
				c = (ColumnData) col_details.get(cnt.get(i));

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.Long";
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("report_" + c.DISPLAY_NAME + "_cnt");
				variable.setValueClassName(data_type);
				variable.setCalculation((byte) 1);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}

		if (sum != null) {
			for (int i = 0; i < sum.size(); i++) {
				c = (ColumnData) col_details.get(sum.get(i));
				if (c != null) {
					data_type = c.DATA_TYPE;
					JRDesignExpression expression = new JRDesignExpression();
					if ("java.sql.Time".equals(data_type)) {
						data_type = "java.lang.Long";
						expression
								.setText("new Long(Math.round($F{"
										+ c.DISPLAY_NAME
										+ "}.longValue()/1000l) * 1000l)");
					}
					else if ("javax.lang.Text".equals(data_type)
							|| "java.sql.Clob".equals(data_type)) {
						data_type = "java.lang.String";
						expression.setText("$F{" + c.DISPLAY_NAME + "}");
					}
					else if ("javax.lang.Memory".equals(data_type)) {
						data_type = "java.lang.Long";
						expression.setText("$F{" + c.DISPLAY_NAME + "}");
					}
					else {
						expression.setText("$F{" + c.DISPLAY_NAME + "}");
					}

					variable = new JRDesignVariable();
					variable.setName("report_" + c.DISPLAY_NAME + "_sum");
					variable.setValueClassName(data_type);
					variable.setCalculation((byte) 2);

					expression.setValueClassName(data_type);
					variable.setExpression(expression);
					jd.addVariable(variable);
				}
			}
		}

		if (avg != null) {
			for (int i = 0; i < avg.size(); i++) {
				c = (ColumnData) col_details.get(avg.get(i));

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					data_type = "java.lang.String";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("report_" + c.DISPLAY_NAME + "_avg");
				variable.setValueClassName(data_type);
				variable.setCalculation((byte) 3);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}

		if (min != null) {
			for (int i = 0; i < min.size(); i++) {
				c = (ColumnData) col_details.get(min.get(i));

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					data_type = "java.lang.String";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("report_" + c.DISPLAY_NAME + "_min");
				variable.setValueClassName(data_type);
				variable.setCalculation((byte) 4);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}

		if (max != null) {
			for (int i = 0; i < max.size(); i++) {
				c = (ColumnData) col_details.get(max.get(i));

				data_type = c.DATA_TYPE;

				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					expression
							.setText("new Long(Math.round($F{"
									+ c.DISPLAY_NAME
									+ "}.longValue()/1000l) * 1000l)");
				}
				else if ("javax.lang.Text".equals(data_type)
						|| "java.sql.Clob".equals(data_type)) {
					data_type = "java.lang.String";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				else if ("javax.lang.Memory".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}

				variable = new JRDesignVariable();
				variable.setName("report_" + c.DISPLAY_NAME + "_max");
				variable.setValueClassName(data_type);
				variable.setCalculation((byte) 5);

				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				jd.addVariable(variable);
			}
		}
	}

	/**
	 * addOrganization tests the path with File.exists; a relative path resolves against the
	 * working directory.
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * The id is looked up in col_details by addOrganization to label the date-range line.
	 */
	public void setDateFilterColumn(Long dateColumn) {
		this.dateColumn = dateColumn;
	}

	/**
	 * Builds the title band: optional chart, optional logo, organisation name at the right, a
	 * rule, the title parameter, the generation line with the current time, the record count and
	 * an optional date-range line, closed by a second rule. The band is 570 high with a chart and
	 * 175 without.
	 */
	public void addOrganization(String orgname, String generation_info,
			boolean attach_graph) throws Exception {
		JRDesignBand band = new JRDesignBand();

		if (attach_graph) {
			band.setHeight(570);

			// The chart spans graph_startx to graph_endx from setMaxWidth, 400 high at y 153 below
			// the text lines, and prints only when the graph parameter is not null; that
			// parameter's text is the image source.
			JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
			jimage.setX(graph_startx);
			jimage.setY(153);
			jimage.setWidth(graph_endx-graph_startx);
			jimage.setHeight(400);
			jimage.setStretchType((byte) 3);

			JRDesignExpression expression = new JRDesignExpression();
			expression.setValueClass(java.lang.String.class);
			expression.setText("$P{graph}");
			jimage.setExpression(expression);

			JRDesignExpression expression1 = new JRDesignExpression();
			expression1.setValueClass(java.lang.Boolean.class);
			expression1.setText("$P{graph} != null ? Boolean.TRUE : Boolean.FALSE");
			jimage.setPrintWhenExpression(expression1);

			band.addElement(jimage);
		} else {
			band.setHeight(175);
		}

		JRDesignExpression expression = new JRDesignExpression();
		// The file test runs while the design is built, so the logo must exist then; its path is
		// written into the expression as a literal.
		if (logo != null && (new File(logo)).exists()) {
			try {
				JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
				jimage.setX(logox);
				jimage.setY(11);
				jimage.setWidth(logo_width);
				jimage.setHeight(40);
				jimage.setStretchType((byte) 3);

				expression.setValueClass(java.lang.String.class);
				expression.setText("\"" + escapeLiteral(logo) + "\"");
				jimage.setExpression(expression);

				band.addElement(jimage);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		// The box's right edge is column_width: content 710 and org_width 120 put it at x 590.
		textField.setX(column_width-org_width);
		textField.setY(11);
		textField.setWidth(org_width);
		textField.setHeight(50);
		textField.setHorizontalAlignment((byte) 3);
		textField.setStyle(titleBoldStyle);

		expression = new JRDesignExpression();
		expression.setValueClass(java.lang.String.class);
		expression.setText("\"" + escapeLiteral(orgname) + "\"");
		textField.setExpression(expression);

		band.addElement(textField);

		JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(66);
		line.setWidth(column_width);
		line.setHeight(1);
		line.setMode((byte) 1);
		line.setForecolor(new Color(115, 157, 213));
		band.addElement(line);

		int centerx = column_width / 2;

		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(68);
		textField.setWidth(column_width);
		textField.setHeight(20);
		textField.setHorizontalAlignment((byte) 1);
		textField.setMode((byte) 1);
		textField.setForecolor(new Color(41, 89, 148));
		textField.setStyle(titleBoldStyle);

		expression = new JRDesignExpression();
		expression.setValueClass(java.lang.String.class);
		expression.setText("$P{title}");

		textField.setExpression(expression);
		band.addElement(textField);

		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(90);
		textField.setWidth(column_width);
		textField.setHeight(15);
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(normalStyle);

		expression = new JRDesignExpression();
		expression.setValueClass(java.lang.String.class);
		// The generation text and the Created on label are literals; the time is taken when the
		// expression is evaluated and formatted with dformat by TimeFormat.getStandardDateFormat.
		expression.setText("\"" + escapeLiteral(generation_info) + "  \" + " + "\"" + escapeLiteral(this.created_oni18n) + " : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(), \"" + escapeLiteral(this.dformat) + "\")");

		textField.setExpression(expression);
		band.addElement(textField);

		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setEvaluationTime((byte) 2);
		textField.setX(0);
		textField.setY(107);
		textField.setWidth(column_width);
		textField.setHeight(15);
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(normalStyle);
		textField.setForecolor(new Color(0, 0, 0));
		
		expression = new JRDesignExpression();
		expression.setValueClass(java.lang.String.class);
		// The count comes from REPORT_COUNT, the built-in row counter, placed after the escaped
		// label.
		expression.setText("\"" + escapeLiteral(this.total_record_i18n) + " : \" + $V{REPORT_COUNT}");

		textField.setExpression(expression);
		band.addElement(textField);
		
		ColumnData date_col = null;
		if (col_details != null) {
			// With the no-argument constructor col_details is null and no date-range line is
			// drawn.
			date_col = (ColumnData) col_details.get(this.dateColumn);
		}
		if (date_col != null) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);
			textField.setEvaluationTime((byte) 2);
			textField.setX(0);
			textField.setY(124);
			textField.setWidth(column_width);
			textField.setHeight(15);
			textField.setHorizontalAlignment((byte) 1);
			textField.setStyle(normalStyle);
			textField.setForecolor(new Color(0, 0, 0));
		
			expression = new JRDesignExpression();
			expression.setValueClass(java.lang.String.class);
			// The range reads fromdate and todate as Long milliseconds through longValue(), so
			// both must have values when this line is present.
			expression.setText("\"" + escapeLiteral(date_col.DISPLAY_NAME) + " : From \" + new SimpleDateFormat(\"" + escapeLiteral(this.dformat) + "\", Locale.US).format(new Date($P{fromdate}.longValue())) + \" To \" + new SimpleDateFormat(\"" + escapeLiteral(this.dformat) + "\", Locale.US).format(new Date($P{todate}.longValue()))");

			textField.setExpression(expression);
			band.addElement(textField);
		}
		
		line = new JRDesignLine(new JRSimpleTemplate());
		line.setX(0);
		// The closing rule sits 20 units lower, at 144 instead of 124, when the date-range line is
		// present; the no-data message at y 145 falls just below either.
		if (date_col == null) {
			line.setY(124);
		}
		else {
			line.setY(144);
		}
		
		line.setWidth(column_width);
		line.setHeight(1);
		line.setMode((byte) 1);
		line.setForecolor(new Color(115, 157, 213));
		band.addElement(line);

		jd.setTitle(band);
	}

	/**
	 * Builds the detail band from column ids: one cell per id in cd, in list order, with the
	 * width, alignment and expression its DATA_TYPE calls for. Columns with a URL template become
	 * hyperlinks unless disableLink is true.
	 */
	public void addDetails(ArrayList cd) throws Exception {
		byte border = 1;
		//pre-condition
		if (cd == null) {
			return;
		}

		JRDesignBand band = new JRDesignBand();
		band.setHeight(3);

		int startX = 0;
		int startY = 1;
		int width = 0;
		int height = 0;

		startX += width;
		// The leading blank cell matches the page header's, so detail cells sit under their
		// headers.
		if (!summary_disabled) {
			width = 40;
		} else {
			width = 0;
		}

		JRDesignTextField textField = null;
		JRDesignExpression expression = null;
		if (!summary_disabled) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setStretchType((byte) 2);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setRightBorder(border);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment((byte) 2);
			textField.setStyle(normalStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(238, 238, 238));
			textField.setRightBorderColor(new Color(255, 255, 255));

			expression = new JRDesignExpression();
			expression.setValueClass(java.lang.String.class);
			expression.setText("\" \"");
			textField.setExpression(expression);
			
			band.addElement(textField);
		}

		String element = null;
		String type = null;

		ColumnData c = null;
		byte alignment = 3;
		for (int i = 0; i < cd.size(); i++) {
			alignment = 1;
			c = (ColumnData) col_details.get(cd.get(i));
			expression = new JRDesignExpression();

			startX += width;
			// Fields are read by display name, the name addFields gave each field, so the same map
			// must serve both calls.
			element = "$F{" + c.DISPLAY_NAME + "}";
			type = c.DATA_TYPE;
			// Numbers print 0 in place of null.
			if ("java.lang.Integer".equals(type)) {
				width = numberfield_size;
				expression.setText(element + " == null ? new Integer(0) : "
						+ element);
				alignment = 3;
			}
			else if ("java.lang.Long".equals(type)) {
				width = numberfield_size;
				expression
						.setText(element + " == null ? new Long(0) : " + element);
				alignment = 3;
			}
			else if ("javax.lang.Memory".equals(type)) {
				// Memory sizes print through ReportUtil.convert; null shows 0 followed by a space
				// and b.
				type = "java.lang.String";
				width = numberfield_size;
				alignment = 3;
				expression.setText(element + " == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert("+element+".longValue())");
			}
			else if ("java.lang.String".equals(type)) {
				width = stextfield_size;
				// Blank or null text prints the null text. Otherwise, anything between angle
				// brackets is stripped and &quot; is turned back into a double quote.
				expression.setText(element + " == null || "
						+ element + ".trim().equals(\"\") ? \""
						+ escapeLiteral(defaultNullValue) + "\" : " + element
						+ ".replaceAll(\"\\\\<.*?\\\\>\",\"\").replaceAll(\"&quot;\",\"\\\"\")");
			}
			else if ("javax.lang.Text".equals(type)
					|| "java.sql.Clob".equals(type)) {
				width = textfield_size;
				type = "java.lang.String";
				expression.setText(element + " == null || "
						+ element + ".trim().equals(\"\") ? \""
						+ escapeLiteral(defaultNullValue) + "\" : " + element
						+ ".replaceAll(\"\\\\<.*?\\\\>\",\"\").replaceAll(\"&quot;\",\"\\\"\")");
			}
			else if ("java.lang.Double".equals(type)) {
				// Doubles go through DoubleFormat.format(value, 2, 2) and the cell becomes String.
				type = "java.lang.String";
				String df = "com.adventnet.servicedesk.reports.utils.DoubleFormat.format";
				width = numberfield_size;
				expression.setText(df + "(" + element + ",2,2)");
				alignment = 3;
			}
			else if ("java.sql.Time".equals(type)) {
				// Time values arrive as Long, as addFields registered them, and TimeFormat.format
				// turns them into text.
				width = timefield_size;
				expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format("+ element + ")");
				type = "java.lang.String";
				alignment = 3;
			}
			else if ("java.util.Date".equals(type)) {
				width = datefield_size;
				// Dates arrive as Long milliseconds: null or 0 shows the null text, so 0 prints NA
				// with the default, and anything else is formatted with dformat in the US locale.
				expression.setText(element + " != null ? ( " + element
						+ ".longValue() == 0 ? \"" + escapeLiteral(defaultNullValue)
						+ "\" : new SimpleDateFormat(\"" + escapeLiteral(this.dformat)
						+ "\", Locale.US).format(new java.util.Date("
						+ element + ".longValue())) ) : \"" + escapeLiteral(defaultNullValue)
						+ "\"");
				type = "java.lang.String";
				alignment = 3;
			}
			else if ("java.lang.Boolean".equals(type)) {
				width = numberfield_size;
				expression.setText(element);
				
				alignment = 3;
			}
			else if ("java.sql.Timestamp".equals(type)) {
				// Timestamp fields were registered as String, so the value is checked for blank
				// and tag-stripped like text, without the &quot; step.
				width = stextfield_size;
				expression.setText(element + " == null || "
						+ element + ".trim().equals(\"\") ? \""
						+ escapeLiteral(defaultNullValue) + "\" : " + element
						+ ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
				type = "java.lang.String";
			}

			textField = new JRDesignTextField();
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setStretchType((byte) 2);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setLeftPadding(new Integer(2));
			textField.setRightPadding(new Integer(2));
			textField.setBlankWhenNull(true);
			// Every cell gets the same padding, right border and grey background, with a white
			// border colour, so rows read as a grid.
			textField.setRightBorder(border);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment(alignment);
			textField.setStyle(normalStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(238, 238, 238));
			textField.setRightBorderColor(new Color(255, 255, 255));

			// The class is set after the branches because several of them change type to String to
			// match the text their expression returns.
			expression.setValueClassName(type);
			textField.setExpression(expression);
			
			// Linked cells turn blue and take their target from getURLString, which builds the
			// address from the column's URL template.
			if (c.URL != null && !disableLink) {
				textField.setForecolor(new Color(0, 0, 255));
				textField.setHyperlinkType((byte) 2);
				textField.setHyperlinkTarget((byte) 2);
				JRDesignExpression exp = new JRDesignExpression();
				exp.setValueClassName("java.lang.String");
				exp.setText(getURLString(c.URL));
				textField.setHyperlinkReferenceExpression(exp);
			}
			
			band.addElement(textField);
		}

		jd.setDetail(band);
	}

	/**
	 * Escapes backslash, double quote, carriage return and line feed so text can sit between
	 * double quotes inside a report expression; other characters pass through. Example: He said
	 * "hi" becomes He said \"hi\". A null argument becomes the text null through String.valueOf.
	 */
	private String escapeLiteral(String text) {
		String value = String.valueOf(text);
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns a URL template into a report expression that joins string literals and field values.
	 * Text outside placeholders is escaped, and each placeholder id found in col_details becomes
	 * ReportUtil.replaceNullValue of that field. Example: prefix S and template a$F{7}b, with id 7
	 * shown as Name, give "S" + "a" + ReportUtil.replaceNullValue($F{Name}) + "b".
	 */
	private String getURLString(String URL) throws Exception {
		String url = (serverUrl == null ? "" : escapeLiteral(serverUrl));
		int indexs = URL.indexOf("$F{");
		// A template with no placeholder becomes one literal: the prefix followed by the escaped
		// template.
		if (indexs < 0) {
			url = "\""+url+escapeLiteral(URL)+"\"";
		}
		else {
			// each $F{<column id>} placeholder becomes the matching field value
			url = "\""+url+"\"";
			int sindex = 0;
			while (indexs >= 0) {
				int indexe = URL.indexOf("}", indexs);
				url += " + \""+escapeLiteral(URL.substring(sindex, indexs))+"\"";
				// The text between $F{ and the next } must parse as a long; a non-numeric id or a
				// missing closing brace makes this throw.
				Long id = new Long(URL.substring(indexs+3, indexe));
				ColumnData c = (ColumnData) col_details.get(id);
				// An id with no entry in col_details drops the placeholder but keeps the text
				// around it.
				if (c != null) {
					url += " + com.adventnet.servicedesk.reports.utils.ReportUtil.replaceNullValue($F{"+c.DISPLAY_NAME+"})";
				}
				indexs = URL.indexOf("$F{",indexe);
				// sindex moves past the closing brace so the next literal starts after the
				// placeholder; the final literal takes whatever follows the last placeholder.
				sindex = indexe+1;
			}
			url += " + \""+escapeLiteral(URL.substring(sindex, URL.length()))+"\"";
		}
		return url;
	}
	
	/**
	 * Detail band from result-set metadata: one cell per column in result order, skipping the
	 * group column by COLUMN_INDEX and reading fields by column name. Columns listed in
	 * dateColIndex are formatted as dates whatever their class; other types follow the list-based
	 * addDetails, with CLOB and BLOB columns handled as text and other classes printed as they
	 * are.
	 */
	public void addDetails(ResultSetMetaData rsm, ColumnData groupColumn)
			throws Exception {
		JRDesignBand band = new JRDesignBand();
		band.setHeight(2);

		int startX = 0;
		int startY = 1;
		int width = 0;
		int height = 0;
		byte border = 1;

		startX += width;
		if (!summary_disabled) {
			width = 40;
		} else {
			width = 0;
		}

		JRDesignTextField textField = null;
		JRDesignExpression expression = null;
		if (!summary_disabled) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setStretchType((byte) 2);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));

			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment((byte) 2);
			textField.setStyle(normalStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(238, 238, 238));

			expression = new JRDesignExpression();
			expression.setValueClass(java.lang.String.class);
			expression.setText("\" \"");
			textField.setExpression(expression);
			
			band.addElement(textField);
		}

		String element = null;
		String type = null;

		int count = rsm.getColumnCount();
		byte alignment = 3;
		String custom_date_format = this.dformat;
		for (int i = 1; i <= count; i++) {
			if (groupColumn != null) {
				if (i == groupColumn.COLUMN_INDEX) {
					continue;
				}
			}
			alignment = 1;
			expression = new JRDesignExpression();

			startX += width;
			element = "$F{" + rsm.getColumnName(i) + "}";
			type = rsm.getColumnClassName(i);
			if (dateColIndex != null
					&& (dateColIndex.contains(new Integer(i)))) {
				if (dateColformats != null) {
					// A pattern from dateColformats for this index wins over the current one when
					// present.
					custom_date_format = (dateColformats.get(new Integer(i)) == null ? custom_date_format
							: (String) dateColformats.get(new Integer(i)));
				}
				width = datefield_size;
				expression.setText(element + " != null ? ( " + element
						+ ".longValue() == 0 ? \"" + escapeLiteral(defaultNullValue)
						+ "\" : new SimpleDateFormat(\"" + escapeLiteral(custom_date_format)
						+ "\", Locale.US).format(new java.util.Date("
						+ element + ".longValue())) ) : \"" + escapeLiteral(defaultNullValue)
						+ "\"");
				type = "java.lang.String";
				alignment = 3;
			}
			else if ("java.lang.Integer".equals(type)) {
				width = numberfield_size;
				expression.setText(element + " == null ? new Integer(0) : "
						+ element);
				alignment = 3;
			}
			else if ("java.lang.Long".equals(type)) {
				width = numberfield_size;
				expression
						.setText(element + " == null ? new Long(0) : " + element);
				alignment = 3;
			}
			else if ("java.lang.String".equals(type)) {
				width = stextfield_size;
				expression.setText(element + " == null || "
						+ element + ".trim().equals(\"\") ? \""
						+ escapeLiteral(defaultNullValue) + "\" : " + element
						+ ".replaceAll(\"\\\\<.*?\\\\>\",\"\").replaceAll(\"&quot;\",\"\\\"\")");
			}
			else if ("java.lang.Double".equals(type)) {
				type = "java.lang.String";
				String df = "com.adventnet.servicedesk.reports.utils.DoubleFormat.format";
				width = numberfield_size;
				expression.setText(df + "(" + element + ",2,2)");
				alignment = 3;
			}
			else if ("java.sql.Time".equals(type)) {
				width = timefield_size;
				expression
						.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format("
								+ element + ")");
				type = "java.lang.String";
				alignment = 3;
			}
			else if ("java.util.Date".equals(type)) {
				width = datefield_size;
				expression.setText(element + " != null ? ( " + element
						+ ".longValue() == 0 ? \"" + escapeLiteral(defaultNullValue)
						+ "\" : new SimpleDateFormat(\"" + escapeLiteral(this.dformat)
						+ "\", Locale.US).format(new java.util.Date("
						+ element + ".longValue())) ) : \"" + escapeLiteral(defaultNullValue)
						+ "\"");
				type = "java.lang.String";
				alignment = 3;
			}
			else if ("java.lang.Boolean".equals(type)) {
				width = numberfield_size;
				expression.setText(element);
				alignment = 3;
			}
			else if ("java.sql.Clob".equals(type) || "BLOB".equals(rsm.getColumnTypeName(i))) {
				width = textfield_size;
				expression.setText(element + " == null || "
						+ element + ".trim().equals(\"\") ? \""
						+ escapeLiteral(defaultNullValue) + "\" : " + element
						+ ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
				type = "java.lang.String";
			}
			else if ("java.sql.Timestamp".equals(type)) {
				width = stextfield_size;
				// Timestamp columns were registered as String fields and print as they are; a null
				// prints blank because blank-when-null is set.
				expression.setText(element);
				
				type = "java.lang.String";
			}
			else {
				width = numberfield_size;
				expression.setText(element);
				alignment = 3;
			}
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1);
			textField.setStretchType((byte) 2);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setLeftPadding(new Integer(2));
			textField.setRightPadding(new Integer(2));
			textField.setRightBorder(border);
			
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment(alignment);
			textField.setStyle(normalStyle);
			textField.setMode((byte) 1);
			textField.setBackcolor(new Color(238, 238, 238));
			textField.setRightBorderColor(new Color(255, 255, 255));

			expression.setValueClassName(type);
			textField.setExpression(expression);

			band.addElement(textField);
		}

		// Replaces any detail band set earlier, so of the two addDetails versions the last one
		// called wins.
		jd.setDetail(band);
	}

	private void addPageFooter() {
		JRDesignBand band = new JRDesignBand();
		band.setHeight(25);

		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setEvaluationTime((byte) 2);
		textField.setX(1);
		textField.setY(5);
		textField.setWidth(column_width / 2 - 2);
		textField.setHeight(20);
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(normalStyle);
		textField.setForecolor(new Color(0, 0, 0));

		JRDesignExpression expression = new JRDesignExpression();
		expression.setValueClass(java.lang.String.class);
		expression.setText("\"" + escapeLiteral(this.total_record_i18n) + " : \" + $V{REPORT_COUNT}");
		textField.setExpression(expression);
		band.addElement(textField);

		jd.setPageFooter(band);
	}

	private void addSummaryFooter(JasperDesign jasperDesign) throws Exception {
		JRDesignBand band = new JRDesignBand();
		jasperDesign.setSummary(band);
	}

}
