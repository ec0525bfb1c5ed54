/*
 * Builds a JasperReports design in memory for a matrix report. The title band holds rules, an
 * address, a title, a creator line, an optional date range and an optional logo, and the detail
 * band holds one crosstab fed by a subdataset. Callers set labels, formats, cell width, logo,
 * organization text and the date filter column through the setters. They then call
 * getJasperDesign, which runs page setup, styles, parameters, subdataset fields, main query, title
 * and crosstab in that order on the one JasperDesign made by the constructor. A Hashtable carries
 * the layout under the keys group-1 to group-3, date_column, count_column, summary_type and
 * column_groupby, and the subdataset field names must match the $F{} references the crosstab
 * builds from the same DISPLAY_NAME values.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.io.File;
import java.util.Hashtable;

import net.sf.jasperreports.crosstabs.design.JRDesignCellContents;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstab;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabBucket;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabCell;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabColumnGroup;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabDataset;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabMeasure;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabParameter;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabRowGroup;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.base.JRBaseBox;
import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignDataset;
import net.sf.jasperreports.engine.design.JRDesignDatasetRun;
import net.sf.jasperreports.engine.design.JRDesignElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

/**
 * Each getJasperDesign call adds its styles, parameters, dataset and bands to the same design
 * again, so a second call works on a design that already holds them.
 */
public class SetupAdvancedMatrixReportPage{

	// Fonts styles
	private JRDesignStyle normalStyle = null;
	/**
	 * These stay null until addStyle runs inside getJasperDesign, and addTitle and addDetails
	 * attach them to text fields, so the styles must be built first.
	 */
	private JRDesignStyle boldStyle = null;
	private JRDesignStyle italicStyle = null;
	private JRDesignStyle titleBoldStyle = null;

	/**
	 * This is the single design that every builder method adds to and that getJasperDesign
	 * returns.
	 */
	private JasperDesign jd = null;

	/**
	 * addTitle adds this image only when the path names an existing regular file, so a missing
	 * file or null leaves the logo out.
	 */
	private String logo = "report.gif";
	/**
	 * Sets the width of row group columns and data cells, and the text fields inside use one less;
	 * the default 90 gives 89-wide fields at x 1.
	 */
	private int matrix_cell_width = 90;
	private int matrix_cell_height = 30;
	/**
	 * A null String row-group field is bucketed under this label, so all null rows gather in one
	 * row such as NA.
	 */
	private String default_null_value="NA";
	/**
	 * Leads the creation timestamp in the title, followed by " : ".
	 */
	private String created_oni18n = "Created on";
	/**
	 * Shown in row and column total headers only when summary_type is Sum; other summary types
	 * show their own name.
	 */
	private String totali18n = "Total";
	/**
	 * Printed right-aligned at the top of the title band as a quoted literal.
	 */
	private String address = "";
	/**
	 * Kept as given, so a null value prints as the word null at the start of the creation line.
	 */
	private String creator_info = "";
	/**
	 * When non-null, addTitle adds a date range line and moves the lower rule from y 98 to y 120
	 * to make room for it.
	 */
	private ColumnData date_column = null;
	
	/**
	 * Used for the creation timestamp and for both dates in the date range text.
	 */
	private String dformat = "MM-dd-yyyy HH:mm";
	/**
	 * Used for Date row-group headers and for the Day and Time headers of a single-entry column
	 * grouping.
	 */
	private String groupDateFormat = "MM-dd-yyyy";


	public SetupAdvancedMatrixReportPage(){
		jd = new JasperDesign();
	}
	/**
	 * A null message keeps the current label, but an empty string is accepted.
	 */
	public void setCreatedOni18nMessage(String msg){
		if(msg != null)	created_oni18n = msg;
	}
	/**
	 * Null or blank patterns are ignored and the current pattern stays.
	 */
	public void setGroupDateFormat(String groupDateFormat){
		if(groupDateFormat != null && !groupDateFormat.trim().equals("")){
			this.groupDateFormat = groupDateFormat;
		}
	}
	/**
	 * A null message keeps the current total label.
	 */
	public void setTotali18nMessage(String msg){
		if(msg != null)	totali18n = msg;
	}
	/**
	 * There is no null check here; a null value reaches toStringLiteral, which writes it as the
	 * text null, so null groups would then read null.
	 */
	public void replaceNullValueAs(String default_null_value){
		this.default_null_value = default_null_value;
	}
	/**
	 * addDetails reads this width, so set it before getJasperDesign.
	 */
	public void setCellWidth(int matrix_cell_width){
		this.matrix_cell_width = matrix_cell_width;
	}
	public void setCellHeight(int matrix_cell_height){
		this.matrix_cell_height = matrix_cell_height;
	}

	// Basic page setup
	private void pageSetup() throws Exception{

		jd.setName("NoXmlDesignReport");
		jd.setColumnSpacing(0); //no I18N
		jd.setLeftMargin(5); //no I18N
		jd.setRightMargin(5); //no I18N
		jd.setTopMargin(0); //no I18N
		jd.setBottomMargin(0); //no I18N

	}

	/**
	 * Same rule as setGroupDateFormat: null or blank keeps the current pattern.
	 */
	public void setDateFormat(String dformat){
		if(dformat != null && !dformat.trim().equals("")){
			this.dformat = dformat;
		}
	}
	/**
	 * Null is allowed and means no logo.
	 */
	public void setLogo(String logo){
		this.logo = logo;
	}

	/**
	 * The order matters: addStyle must run before addTitle and addDetails attach the styles, and
	 * addDatasetFields registers subDatasetName before addDetails points the dataset run at it.
	 * Setters, addOrganization and setDateFilterColumn must come first, because their values are
	 * copied into expressions here. A null hash passes addDatasetFields, but addDetails reads it
	 * directly, so it must hold count_column, date_column and column_groupby; locale only picks
	 * PDF fonts.
	 */
	public JasperDesign getJasperDesign(Hashtable hash, String report_query, String locale) throws Exception{

		pageSetup();
		addStyle(locale);
		addParameter();
		addDatasetFields(hash, report_query);
		addDatasetQuery();
		addTitle();
		addDetails(hash);

		return jd;
	}
	/**
	 * Declares the crosstab's subdataset: three parameters that the dataset run fills, the
	 * caller's query, and one field per configured column. Each field is named by the column's
	 * DISPLAY_NAME, the same text addDetails puts in $F{} references. java.util.Date columns are
	 * declared as java.lang.Long, the type the crosstab's date expressions pass to TimeFormat.
	 */
	private void addDatasetFields(Hashtable hash, String report_query) throws Exception{

		JRDesignDataset dsr= new JRDesignDataset(false);
		dsr.setName("subDatasetName");

		// ParamName, fromdate and todate must match the parameter names addDetails gives the
		// dataset run.
		JRDesignCrosstabParameter jdctp = new JRDesignCrosstabParameter();
		jdctp.setName("ParamName");
		jdctp.setValueClassName("java.lang.String");
		dsr.addParameter(jdctp);

		jdctp=new JRDesignCrosstabParameter();
		jdctp.setName("fromdate");
		jdctp.setValueClassName("java.lang.Long");
		dsr.addParameter(jdctp);

		jdctp=new JRDesignCrosstabParameter();
		jdctp.setName("todate");
		jdctp.setValueClassName("java.lang.Long");
		dsr.addParameter(jdctp);


		// The caller's SQL is what feeds the crosstab rows; the main report query from
		// addDatasetQuery is only a one-row placeholder.
		JRDesignQuery jrdq =new JRDesignQuery();
		jrdq.setText(report_query);
		dsr.setQuery(jrdq);

		// With a null or empty table, no fields are declared and the dataset itself is never
		// registered.
		if(hash != null && hash.size() > 0){
			// Each present group key adds one field, and a missing key adds none. Example: group-2
			// with DATA_TYPE java.util.Date and DISPLAY_NAME Created gives a Long field named
			// Created.
			JRDesignField field = new JRDesignField();
			ColumnData grp = (ColumnData)hash.get("group-1"); //no i18n
			if(grp != null){
				if("java.util.Date".equals(grp.DATA_TYPE)) //no i18n
					field.setValueClassName("java.lang.Long"); //no i18n
				else 
					field.setValueClassName(grp.DATA_TYPE);
				field.setName(grp.DISPLAY_NAME);
				dsr.addField(field);
			}
			field = new JRDesignField();
			grp = (ColumnData)hash.get("group-2"); //no i18n
			if(grp != null){
				if("java.util.Date".equals(grp.DATA_TYPE)) //no i18n
					field.setValueClassName("java.lang.Long"); //no i18n
				else 
					field.setValueClassName(grp.DATA_TYPE);
				field.setName(grp.DISPLAY_NAME);
				dsr.addField(field);
			}
			field = new JRDesignField();
			grp = (ColumnData)hash.get("group-3"); //no i18n
			if(grp != null){
				if("java.util.Date".equals(grp.DATA_TYPE)) //no i18n
					field.setValueClassName("java.lang.Long"); //no i18n
				else 
					field.setValueClassName(grp.DATA_TYPE);
				field.setName(grp.DISPLAY_NAME);
				dsr.addField(field);
			}
			field = new JRDesignField();
			// The date column feeds the column groups in addDetails; when the key is absent, no
			// field is declared here, yet addDetails still reads the key.
			ColumnData date_col = (ColumnData)hash.get("date_column"); //no i18n
			if(date_col != null){
				if("java.util.Date".equals(date_col.DATA_TYPE)) //no i18n
					field.setValueClassName("java.lang.Long"); //no i18n
				else 
					field.setValueClassName(date_col.DATA_TYPE);
				field.setName(date_col.DISPLAY_NAME);
				dsr.addField(field);
			}
			
			// The measure field is skipped when it shares a DISPLAY_NAME with a group field
			// already declared above. Example: group-1 Status and count_column Status give one
			// Status field that both the row bucket and the measure read.
			if(!isDuplicate(hash)){
				field = new JRDesignField();
				ColumnData measure_col = (ColumnData)hash.get("count_column"); //no i18n
				if(measure_col != null){
					// Time and Memory measures are also stored as Long here, matching the Long
					// measure class set in addDetails.
					if("java.util.Date".equals(measure_col.DATA_TYPE) || "java.sql.Time".equals(measure_col.DATA_TYPE) || "javax.lang.Memory".equals(measure_col.DATA_TYPE)) //no i18n
						field.setValueClassName("java.lang.Long"); //no i18n
					else
						field.setValueClassName(measure_col.DATA_TYPE);
					field.setName(measure_col.DISPLAY_NAME);
					dsr.addField(field);
				}
			}

			jd.addDataset(dsr);
		}
	}
	/**
	 * Checks group-1, group-2 and group-3 in order and returns true at the first DISPLAY_NAME
	 * equal to the measure's; date_column is not compared. b is never changed, so reaching the end
	 * means no match.
	 */
	private boolean isDuplicate(Hashtable hash){
		boolean b = false;
		ColumnData measure_col = (ColumnData)hash.get("count_column"); 
		// count_column must be present, because its DISPLAY_NAME is read as soon as any group key
		// exists.
		if(((ColumnData)hash.get("group-1") != null) && (((ColumnData)hash.get("group-1")).DISPLAY_NAME).equals(measure_col.DISPLAY_NAME)){
			return true;
		}
		else if(((ColumnData)hash.get("group-2") != null) && (((ColumnData)hash.get("group-2")).DISPLAY_NAME).equals(measure_col.DISPLAY_NAME)){
			return true;
		}
		else if(((ColumnData)hash.get("group-3") != null) && (((ColumnData)hash.get("group-3")).DISPLAY_NAME).equals(measure_col.DISPLAY_NAME)){
			return true;
		}
		return b;
	}

	// Builds a Java string literal for use inside a report expression
	private static String toStringLiteral(Object value){
		// String.valueOf turns null into the four letters null, so a null value yields the literal
		// "null" instead of failing.
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length() + 2);
		sb.append('"');
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '$': sb.append("\\u0024"); break;
				default: sb.append(c);
			}
		}
		sb.append('"');
		return sb.toString();
	}

	// Font Styles setup
	private void addStyle(String locale) throws Exception{
		normalStyle = new JRDesignStyle();
		boldStyle = new JRDesignStyle();
		italicStyle = new JRDesignStyle();
		titleBoldStyle = new JRDesignStyle();

		// Matching is exact, so only ja and zh pick embedded CJK fonts, and a value such as ja_JP
		// or null falls to the Helvetica branch with Cp1252. Within each branch all four styles
		// get the same PDF font name and encoding.
		if("ja".equals(locale)){//No I18N
			normalStyle.setPdfFontName("HeiseiKakuGo-W5"); //no i18n
			normalStyle.setPdfEncoding("UniJIS-UCS2-H"); //no i18n
			normalStyle.setPdfEmbedded(true);

			boldStyle.setPdfFontName("HeiseiKakuGo-W5"); //no i18n
			boldStyle.setPdfEncoding("UniJIS-UCS2-H"); //no i18n
			boldStyle.setPdfEmbedded(true);

			italicStyle.setPdfFontName("HeiseiKakuGo-W5"); //no i18n
			italicStyle.setPdfEncoding("UniJIS-UCS2-H"); //no i18n
			italicStyle.setPdfEmbedded(true);

			titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5"); //no i18n
			titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H"); //no i18n
			titleBoldStyle.setPdfEmbedded(true);
		}
		else if("zh".equals(locale)){ //No I18N
			normalStyle.setPdfFontName("STSong-Light"); //no i18n
			normalStyle.setPdfEncoding("UniGB-UCS2-H"); //no i18n
			normalStyle.setPdfEmbedded(true);

			boldStyle.setPdfFontName("STSong-Light"); //no i18n
			boldStyle.setPdfEncoding("UniGB-UCS2-H"); //no i18n
			boldStyle.setPdfEmbedded(true);

			italicStyle.setPdfFontName("STSong-Light"); //no i18n
			italicStyle.setPdfEncoding("UniGB-UCS2-H"); //no i18n
			italicStyle.setPdfEmbedded(true);

			titleBoldStyle.setPdfFontName("STSong-Light"); //no i18n
			titleBoldStyle.setPdfEncoding("UniGB-UCS2-H"); //no i18n
			titleBoldStyle.setPdfEmbedded(true);
		}else{
			normalStyle.setPdfFontName("Helvetica-Oblique"); //no i18n
			normalStyle.setPdfEncoding("Cp1252"); //no i18n
			normalStyle.setPdfEmbedded(false);

			boldStyle.setPdfFontName("Helvetica-Oblique"); //no i18n
			boldStyle.setPdfEncoding("Cp1252"); //no i18n
			boldStyle.setPdfEmbedded(false);

			italicStyle.setPdfFontName("Helvetica-Oblique"); //no i18n
			italicStyle.setPdfEncoding("Cp1252"); //no i18n
			italicStyle.setPdfEmbedded(false);

			titleBoldStyle.setPdfFontName("Helvetica-Oblique"); //no i18n
			titleBoldStyle.setPdfEncoding("Cp1252"); //no i18n
			titleBoldStyle.setPdfEmbedded(false);
			
		}

		// Normal Style
		normalStyle.setName("Arial_Normal"); //no i18n
		// Marked as the default style, so elements with no style of their own use Arial_Normal.
		normalStyle.setDefault(true);
		normalStyle.setFontName("Verdana, Arial, Helvetica, sans-serif"); //no i18n
		normalStyle.setFontSize(10);
		jd.addStyle(normalStyle);

		// Bold Style
		boldStyle.setName("Arial_Bold"); //no i18n
		boldStyle.setFontName("Verdana, Arial, Helvetica, sans-serif"); //no i18n
		boldStyle.setFontSize(11);
		boldStyle.setBold(true);
		jd.addStyle(boldStyle);

		// Italic Style
		italicStyle.setName("Arial_Italic"); //no i18n
		italicStyle.setFontName("Verdana, Arial, Helvetica, sans-serif"); //no i18n
		italicStyle.setFontSize(10);
		italicStyle.setItalic(true);
		jd.addStyle(italicStyle);

		// Title Bold Style
		titleBoldStyle.setName("Arial_Title_Bold"); //no i18n
		titleBoldStyle.setFontName("Arial, Helvetica, sans-serif"); //no i18n
		titleBoldStyle.setFontSize(14);
		titleBoldStyle.setBold(true);
		jd.addStyle(titleBoldStyle);
	}

	// Main Report Detail Parameter
	private void addParameter() throws Exception{

		// Details
		JRDesignParameter parameter = new JRDesignParameter ();
		// The whole Details map becomes the crosstab dataset run's parameter map, so subdataset
		// parameters without an expression, ParamName included, can only get values through it.
		parameter.setName("Details"); //no i18n
		parameter.setValueClass (java.util.Map.class);
		jd.addParameter(parameter);

		// Date range
		parameter = new JRDesignParameter ();
		// The dataset run copies fromdate1 and todate1 into the subdataset's fromdate and todate.
		// The date criteria line calls longValue on both, so they must be filled whenever a date
		// filter column is set.
		parameter.setName("fromdate1"); //no i18n
		parameter.setValueClass (java.lang.Long.class);
		jd.addParameter(parameter);

		parameter = new JRDesignParameter ();
		parameter.setName("todate1"); //no i18n
		parameter.setValueClass (java.lang.Long.class);
		jd.addParameter(parameter);

		// Title
		parameter= new JRDesignParameter();
		// The title text field reads this as $P{title}.
		parameter.setName("title"); //no i18n
		parameter.setValueClass (java.lang.String.class);
		jd.addParameter(parameter);
	}

	// Main Report Query

	private void addDatasetQuery() throws Exception{
		JRDesignQuery query = new JRDesignQuery ();
		query.setText("select 'temp' as time"); //no i18n
		jd.setQuery(query);
	}

	/**
	 * Only stores the values; addTitle turns them into literal expressions during getJasperDesign,
	 * so later calls do not change a design already built.
	 */
	public void addOrganization(String address,String creator_info) throws Exception{
		if(address ==  null){
			address = "";
		}
		this.address = address;
		this.creator_info = creator_info;
	}

	/**
	 * Only addTitle reads this; the crosstab's column groups take their date column from the hash
	 * instead.
	 */
	public void setDateFilterColumn(ColumnData date_column){
		this.date_column = date_column;
	}
	
	/**
	 * Lays out a 121-high title band from top to bottom: the logo and address above a rule at y
	 * 52, the title at 54, the creation line at 76, the optional date range at 98, and a closing
	 * rule at 98 or 120.
	 */
	private void addTitle() throws Exception{
		JRDesignBand band = new JRDesignBand();
		band.setHeight(121);

		//Line1 -- Topline
		JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(52);
		line.setWidth(100001);
		line.setHeight(1);
		line.setMode(JRDesignElement.MODE_OPAQUE);
		line.setForecolor(new Color(115,157,213));
		band.addElement(line);

		//Line2 - Bottom Line
		line = new JRDesignLine();
		line.setX(0);
		if(date_column == null){
			line.setY(98);
		}else{
			line.setY(120);
		}
		line.setWidth(100001);
		line.setHeight(1);
		line.setMode(JRDesignElement.MODE_OPAQUE);
		line.setForecolor(new Color(115,157,213));
		band.addElement(line);

		// Account and Address info
		JRDesignTextField textField = new JRDesignTextField ();
		textField.setBlankWhenNull(true);
		// The field starts at x 645 and uses alignment code 3, which is right alignment, so the
		// address sits at the right of the band.
		textField.setX(645);
		textField.setY(0);
		textField.setWidth(100002);
		textField.setHeight(50);
		textField.setHorizontalAlignment((byte) 3);
		textField.setStyle(titleBoldStyle);

		JRDesignExpression expression = new JRDesignExpression();
		expression.setValueClass (java.lang.String.class);
		// The address goes in as a quoted literal, so it prints as given even when it contains
		// quotes or $.
		expression.setText(toStringLiteral(address)); //no i18n
		textField.setExpression(expression);
		band.addElement(textField);

		// Title
		textField = new JRDesignTextField ();
		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(54);
		textField.setWidth(600);
		textField.setHeight(20);
		textField.setForecolor(new Color(41,89,148));
		// Alignment code 1 is left.
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(titleBoldStyle);
		textField.setMode(JRDesignElement.MODE_OPAQUE);

		expression = new JRDesignExpression();
		expression.setValueClass (java.lang.String.class);
		expression.setText("$P{title}"); //no i18n
		textField.setExpression(expression);
		band.addElement(textField);
		// The band is set as the title here and again at the end. The design holds this band
		// object, so elements added to it below still appear.
		jd.setTitle(band);


		// Creater info
		textField = new JRDesignTextField ();
		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(76);
		textField.setWidth(600);
		textField.setForecolor(new Color(41,89,148));
		textField.setHeight(20);
		textField.setMode(JRDesignElement.MODE_OPAQUE);
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(normalStyle);

		expression = new JRDesignExpression();
		expression.setValueClass (java.lang.String.class);
		// For creator_info Admin and default labels, this builds "Admin " + "Created on : " +
		// TimeFormat.getStandardDateFormat(new java.util.Date().getTime(),"MM-dd-yyyy HH:mm"), so
		// the printed time is fill time, not design time.
		expression.setText(toStringLiteral(creator_info+" ")+" + "+ toStringLiteral(created_oni18n +" : ") +" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(),"+toStringLiteral(dformat)+")");
		textField.setExpression(expression);
		band.addElement(textField);

		// Date Criteria
		if(date_column != null){
			textField = new JRDesignTextField ();
			textField.setBlankWhenNull(true);
			textField.setX(0);
			textField.setY(98);
			textField.setWidth(600);
			textField.setForecolor(new Color(41,89,148));
			textField.setHeight(20);
			textField.setMode(JRDesignElement.MODE_OPAQUE);
			textField.setHorizontalAlignment((byte) 1);
			textField.setStyle(normalStyle);

			expression = new JRDesignExpression();
			expression.setValueClass (java.lang.String.class);
			// Only the column name and pattern are literals; the dates come from fromdate1 and
			// todate1 at fill time and are formatted with dformat in Locale.US.
			expression.setText(toStringLiteral(date_column.DISPLAY_NAME+" : From ")+" + new SimpleDateFormat("+toStringLiteral(dformat)+", Locale.US).format(new Date($P{fromdate1}.longValue())) + \" To \" + new SimpleDateFormat("+toStringLiteral(dformat)+", Locale.US).format(new Date($P{todate1}.longValue()))");
			textField.setExpression(expression);
			band.addElement(textField);
		}

		// The file must exist when the design is built. Any exception while adding the image is
		// printed, and the title is kept without the image.
		if(logo != null && new File(logo).isFile()){
			try{
				JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
				jimage.setX(1);
				jimage.setY(1);
				jimage.setWidth(160);
				jimage.setHeight(50);

				expression = new JRDesignExpression();
				expression.setValueClass(java.lang.String.class);
				expression.setText(toStringLiteral(logo));
				jimage.setExpression(expression);
				band.addElement(jimage);

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		jd.setTitle(band);
	}



	/**
	 * Builds the crosstab: a dataset run onto subDatasetName, one row group per group key, one or
	 * more column groups on the date column, a single measure from count_column, and one data
	 * cell. summary_type may be null, in which case totals are labelled null and the measure
	 * counts.
	 */
	private void addDetails(Hashtable hash) throws JRException {
		String summary_type = (String)hash.get("summary_type"); //no i18n
		JRDesignBand band = new JRDesignBand();
		band.setHeight(2);

		JRDesignCrosstab jdct = new JRDesignCrosstab();
		jdct.setX(0);
		jdct.setY(1);
		jdct.setWidth(100000);
		jdct.setMode(JRDesignElement.MODE_OPAQUE);


		JRDesignCrosstabDataset dst=new JRDesignCrosstabDataset();
		JRDesignDatasetRun jrun=new JRDesignDatasetRun();
		jrun.setDatasetName("subDatasetName");
		// ParamName gets no expression here; its value can only come through the Details map set
		// below.
		JRDesignCrosstabParameter jdctp = new JRDesignCrosstabParameter();
		jdctp.setName("ParamName");
		jdctp.setValueClassName("java.lang.String");
		jrun.addParameter(jdctp);

		jdctp=new JRDesignCrosstabParameter();
		jdctp.setName("fromdate");
		jdctp.setValueClassName("java.lang.Long");
		// Passes the main report's fromdate1 into the subdataset's fromdate; todate is wired the
		// same way from todate1.
		JRDesignExpression ex =new JRDesignExpression();
		ex.setValueClass(java.lang.Long.class);
		ex.setText("$P{fromdate1}");
		jdctp.setExpression(ex);

		jrun.addParameter(jdctp);

		jdctp=new JRDesignCrosstabParameter();
		jdctp.setName("todate");
		jdctp.setValueClassName("java.lang.Long");
		ex =new JRDesignExpression();
		ex.setValueClass(java.lang.Long.class);
		ex.setText("$P{todate1}");
		jdctp.setExpression(ex);


		jrun.addParameter(jdctp);

		JRDesignExpression expression = new JRDesignExpression(); 
		expression.setValueClass (java.util.Map.class);
		expression.setText("$P{Details}"); //no i18n
		jrun.setParametersMapExpression(expression);
		dst.setDatasetRun(jrun);
		jdct.setDataset(dst);

		// Colours are indexed by group position: row groups use entries 0 to 2 and column groups
		// use their entry index. column_groupby can therefore list at most four entries before the
		// index runs past the array.
		Color[] bk_color={new Color(180, 202, 230),new Color(213, 226, 238),new Color(213, 230, 213),new Color(180, 202, 230)};
		Color[] fr_color={new Color(0, 0, 0),new Color(0, 0, 0),new Color(0, 0, 0),new Color(0, 0, 0)};

		// Row Group
		for(int i=1; i<=3 ; i++){
			ColumnData grp = (ColumnData)hash.get("group-"+i); //no i18n

			if(grp != null){
				JRDesignCrosstabRowGroup group = new JRDesignCrosstabRowGroup();
				// Total position 2 puts each group's total after its values.
				group.setTotalPosition((byte) 2);
				group.setName("Group"+i); //no i18n
				group.setWidth(matrix_cell_width);

				JRDesignCrosstabBucket bucket = new JRDesignCrosstabBucket();
				expression = new JRDesignExpression();
				// Date groups pass the Long field to TimeFormat.getYearMonthDay and bucket on the
				// java.util.Date it returns. String groups map null to default_null_value, so null
				// categories collect under, for example, NA. Other types bucket on the raw field,
				// nulls included.
				if("java.util.Date".equals(grp.DATA_TYPE)){ //no i18n
					expression.setValueClassName("java.util.Date"); //no i18n
					expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+grp.DISPLAY_NAME+"})");
				}else {
					expression.setValueClassName(grp.DATA_TYPE);
					if("java.lang.String".equals(grp.DATA_TYPE))
						expression.setText("$F{"+grp.DISPLAY_NAME+"} == null ? "+toStringLiteral(default_null_value)+" : "+"$F{"+grp.DISPLAY_NAME+"}");
					else
						expression.setText("$F{"+grp.DISPLAY_NAME+"}");
				}
				bucket.setExpression(expression);
				group.setBucket(bucket);

				JRDesignCellContents cellhd = new JRDesignCellContents();
				cellhd.setMode(JRDesignElement.MODE_OPAQUE);
				cellhd.setBackcolor(bk_color[(i-1)]);

				JRBaseBox bbox = new JRBaseBox();
				byte b = 1;
				bbox.setLeftBorder(b);
				bbox.setTopBorder(b);
				bbox.setRightBorder(b);
				bbox.setBottomBorder(b);
				bbox.setLeftBorderColor(new Color(230, 230, 230));
				bbox.setTopBorderColor(new Color(230, 230, 230));
				bbox.setRightBorderColor(new Color(84,101,100));
				bbox.setBottomBorderColor(new Color(84,101,100));

				cellhd.setBox(bbox);
				JRDesignTextField textField = new JRDesignTextField();
				textField.setBlankWhenNull(true);
				textField.setStretchWithOverflow(true);
				// Position type 1 lets the field float down when content above it stretches, and
				// with height 0 plus stretch-with-overflow the text sets the header height.
				textField.setPositionType((byte) 1); 
		        textField.setPrintWhenDetailOverflows(true);
		        textField.setTopPadding(new Integer(2));
		        textField.setBottomPadding(new Integer(2));
				textField.setX(1);
				textField.setY(1);
				textField.setWidth(matrix_cell_width-1);
				textField.setHeight(0);
				// Alignment code 2 centres the text.
				textField.setHorizontalAlignment((byte) 2);
				textField.setStyle(normalStyle);
				textField.setForecolor(fr_color[(i-1)]);

				expression = new JRDesignExpression();

				if("java.util.Date".equals(grp.DATA_TYPE)){ //no i18n
					expression.setValueClassName("java.util.Date"); //no i18n
					textField.setPattern(groupDateFormat);
				}else
					expression.setValueClassName(grp.DATA_TYPE);
				// $V{GroupN} is the bucket value variable for the group named above, so this text
				// must stay in step with setName.
				expression.setText("$V{Group"+i+"}");
				textField.setExpression(expression);
				cellhd.addElement(textField);
				group.setHeader(cellhd);

				// Total Bucket
				JRDesignCellContents cellhdt = new JRDesignCellContents();
				cellhdt.setMode(JRDesignElement.MODE_OPAQUE);
				cellhdt.setBackcolor(bk_color[(i-1)]);

				bbox = new JRBaseBox();
				b = 1;
				bbox.setLeftBorder(b);
				bbox.setTopBorder(b);
				bbox.setRightBorder(b);
				bbox.setBottomBorder(b);
				bbox.setLeftBorderColor(new Color(230, 230, 230));
				bbox.setTopBorderColor(new Color(230, 230, 230));
				bbox.setRightBorderColor(new Color(84,101,100));
				bbox.setBottomBorderColor(new Color(84,101,100));

				cellhdt.setBox(bbox);

				JRDesignTextField textField1 = new JRDesignTextField();
				textField1.setBlankWhenNull(true);
				textField1.setStretchWithOverflow(true);
				textField1.setPositionType((byte) 1);
		        textField1.setPrintWhenDetailOverflows(true);
		        textField1.setTopPadding(new Integer(2));
		        textField1.setBottomPadding(new Integer(2));
				textField1.setX(1);
				textField1.setY(1);
				textField1.setWidth(matrix_cell_width-1);
				textField1.setHeight(0);
				textField1.setHorizontalAlignment((byte) 2);
				textField1.setStyle(boldStyle);

				expression = new JRDesignExpression();
				expression.setValueClassName("java.lang.String"); //no i18n
				// Sum shows the total label; any other summary_type, such as Avg, shows its own
				// text, and null shows null.
				if("Sum".equals(summary_type))
					expression.setText(toStringLiteral(totali18n));
				else
					expression.setText(toStringLiteral(summary_type));
				textField1.setExpression(expression);
				cellhdt.addElement(textField1);
				group.setTotalHeader(cellhdt);
				jdct.addRowGroup(group);

			}

		}

		// Column groups on the date column
		ColumnData top = (ColumnData)hash.get("date_column"); //no i18n
		// This prefix qualifies the TimeFormat helper calls written into the bucket expressions
		// below.
		String tf = "com.adventnet.servicedesk.reports.utils.TimeFormat.";
		// column_groupby is required. Its comma-separated entries are compared exactly and are not
		// trimmed, so the value Year, Day sends " Day" to the month branch.
		String[] date_fields = hash.get("column_groupby").toString().split(","); //no i18n
		// A single entry buckets on the date cut at one level: Year, Day and Time call getYear,
		// getYearMonthDay and getYearMonthDayTime, and anything else calls getYearMonth. The
		// labels use yyyy, groupDateFormat, groupDateFormat plus HH:mm, or MMM yyyy.
		if(date_fields.length == 1){
			JRDesignCrosstabColumnGroup cgroup = new JRDesignCrosstabColumnGroup();
			cgroup.setTotalPosition((byte) 2);
			// The group name embeds the entry, and the header's $V{topColumnGroup_...} reference
			// is built from the same entry, so both must keep using date_fields[0].
			cgroup.setName("topColumnGroup_"+date_fields[0]); //no i18n
			cgroup.setHeight(2);
			JRDesignCrosstabBucket bucket=new JRDesignCrosstabBucket();
			expression = new JRDesignExpression();
			expression.setValueClass (java.util.Date.class);
			// The header field is created before the branches only so each branch can set its
			// pattern; the rest of its setup follows the total header.
			JRDesignTextField textField = new JRDesignTextField ();
			if("Year".equals(date_fields[0])){ //no i18n
				expression.setText(tf+"getYear($F{"+top.DISPLAY_NAME+"})");
				textField.setPattern("yyyy"); //no i18n
			}else if("Time".equals(date_fields[0])){ //no i18n
				expression.setText(tf+"getYearMonthDayTime($F{"+top.DISPLAY_NAME+"})");
				// Full-date buckets at the Time level show the group date format followed by a
				// 24-hour time.
				textField.setPattern(groupDateFormat+" HH:mm"); //no i18n
			}else if("Day".equals(date_fields[0])){ //no i18n
				expression.setText(tf+"getYearMonthDay($F{"+top.DISPLAY_NAME+"})");
				textField.setPattern(groupDateFormat); //no i18n
			}else{ 
				// Any entry other than Year, Time or Day, Month included, lands here.
				expression.setText(tf+"getYearMonth($F{"+top.DISPLAY_NAME+"})");
				textField.setPattern("MMM yyyy"); //no i18n
			}
			bucket.setExpression(expression);
			cgroup.setBucket(bucket);

			JRDesignCellContents cellhd = new JRDesignCellContents();
			cellhd.setMode(JRDesignElement.MODE_OPAQUE);
			cellhd.setBackcolor(bk_color[0]);
			JRBaseBox bbox = new JRBaseBox();
			byte b = 1;
			bbox.setLeftBorder(b);
			bbox.setTopBorder(b);
			bbox.setRightBorder(b);
			bbox.setBottomBorder(b);
			bbox.setLeftBorderColor(new Color(230, 230, 230));
			bbox.setTopBorderColor(new Color(230, 230, 230));
			bbox.setRightBorderColor(new Color(84,101,100));
			bbox.setBottomBorderColor(new Color(84,101,100));

			cellhd.setBox(bbox);
			JRDesignTextField textField1 = new JRDesignTextField();
			textField1.setBlankWhenNull(true);
			textField1.setStretchWithOverflow(true);
			textField1.setPositionType((byte) 1); 
	        textField1.setPrintWhenDetailOverflows(true);
	        textField1.setTopPadding(new Integer(2));
	        textField1.setBottomPadding(new Integer(2));
			textField1.setX(1);
			textField1.setY(1);
			textField1.setWidth(matrix_cell_width-1);
			textField1.setHeight(0);
			textField1.setHorizontalAlignment((byte) 2);
			textField1.setStyle(boldStyle);
			textField1.setForecolor(fr_color[0]);
			expression = new JRDesignExpression();
			expression.setValueClassName("java.lang.String");

			if("Sum".equals(summary_type))
				expression.setText(toStringLiteral(totali18n)); //no i18n
			else
				expression.setText(toStringLiteral(summary_type)); //no i18n
			textField1.setExpression(expression);
			cellhd.addElement(textField1);
			cgroup.setTotalHeader(cellhd);

			cellhd = new JRDesignCellContents();
			cellhd.setMode(JRDesignElement.MODE_OPAQUE);
			cellhd.setBackcolor(bk_color[0]);
			bbox = new JRBaseBox();
			b = 1;
			bbox.setLeftBorder(b);
			bbox.setTopBorder(b);
			bbox.setRightBorder(b);
			bbox.setBottomBorder(b);
			bbox.setLeftBorderColor(new Color(230, 230, 230));
			bbox.setTopBorderColor(new Color(230, 230, 230));
			bbox.setRightBorderColor(new Color(84,101,100));
			bbox.setBottomBorderColor(new Color(84,101,100));
			cellhd.setBox(bbox);
			textField.setBlankWhenNull(true);
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte) 1); 
	        textField.setPrintWhenDetailOverflows(true);
	        textField.setTopPadding(new Integer(2));
	        textField.setBottomPadding(new Integer(2));
			textField.setX(1);
			textField.setY(1);
			textField.setWidth(matrix_cell_width-1);
			textField.setHeight(0);
			textField.setHorizontalAlignment((byte) 2);
			textField.setStyle(normalStyle);
			textField.setForecolor(fr_color[0]);
			expression = new JRDesignExpression();
			expression.setValueClass(java.util.Date.class);
			expression.setText("$V{topColumnGroup_"+date_fields[0]+"}"); //no i18n
			textField.setExpression(expression);
			cellhd.addElement(textField);
			cgroup.setHeader(cellhd);
			jdct.addColumnGroup(cgroup);
		}else{
			// Each entry becomes its own nested column group in listed order, and each bucket uses
			// only one part of the date. Example: Year,Month gives a yyyy group enclosing an MMM
			// group, each with its own total column after its values.
			for(int j=0;j<date_fields.length;j++){
				JRDesignCrosstabColumnGroup cgroup = new JRDesignCrosstabColumnGroup();
				cgroup.setTotalPosition((byte) 2);
				cgroup.setName("topColumnGroup_"+date_fields[j]); //no i18n
				cgroup.setHeight(2);
				JRDesignCrosstabBucket bucket=new JRDesignCrosstabBucket();
				expression = new JRDesignExpression();
				expression.setValueClass (java.util.Date.class);
				JRDesignTextField textField = new JRDesignTextField ();
				textField.setStretchWithOverflow(true);
				textField.setPositionType((byte) 1); 
		        textField.setPrintWhenDetailOverflows(true);
		        textField.setTopPadding(new Integer(2));
		        textField.setBottomPadding(new Integer(2));

				if("Year".equals(date_fields[j])){ //no i18n
					expression.setText(tf+"getYear($F{"+top.DISPLAY_NAME+"})");
					textField.setPattern("yyyy"); //no i18n
				}else if("Time".equals(date_fields[j])){ //no i18n
					expression.setText(tf+"getTime($F{"+top.DISPLAY_NAME+"})");
					textField.setPattern("HH:mm"); //no i18n
				}else if("Day".equals(date_fields[j])){ //no i18n
					expression.setText(tf+"getDay($F{"+top.DISPLAY_NAME+"})");
					// The dd pattern shows only the day of month, so headers for different months
					// look alike unless an outer Month or Year entry separates them.
					textField.setPattern("dd"); //no i18n
				}else{ 
					expression.setText(tf+"getMonth($F{"+top.DISPLAY_NAME+"})");
					textField.setPattern("MMM"); //no i18n
				}
				bucket.setExpression(expression);
				cgroup.setBucket(bucket);

				JRDesignCellContents cellhd = new JRDesignCellContents();
				cellhd.setMode(JRDesignElement.MODE_OPAQUE);
				cellhd.setBackcolor(bk_color[j]);
				JRBaseBox bbox = new JRBaseBox();
				byte b = 1;
				bbox.setLeftBorder(b);
				bbox.setTopBorder(b);
				bbox.setRightBorder(b);
				bbox.setBottomBorder(b);
				bbox.setLeftBorderColor(new Color(230, 230, 230));
				bbox.setTopBorderColor(new Color(230, 230, 230));
				bbox.setRightBorderColor(new Color(84,101,100));
				bbox.setBottomBorderColor(new Color(84,101,100));
				cellhd.setBox(bbox);
				JRDesignTextField textField1=new JRDesignTextField();
				textField1.setBlankWhenNull(true);
				textField1.setStretchWithOverflow(true);
				textField1.setPositionType((byte) 1); 
		        textField1.setPrintWhenDetailOverflows(true);
		        textField1.setTopPadding(new Integer(2));
		        textField1.setBottomPadding(new Integer(2));
				textField1.setX(1);
				textField1.setY(1);
				textField1.setWidth(matrix_cell_width-1);
				textField1.setHeight(0);
				textField1.setHorizontalAlignment((byte) 2);
				textField1.setStyle(boldStyle);
				textField1.setForecolor(fr_color[j]);
				expression = new JRDesignExpression();
				expression.setValueClassName("java.lang.String");

				if("Sum".equals(summary_type)) //no i18n
					expression.setText(toStringLiteral(totali18n));
				else
					expression.setText(toStringLiteral(summary_type));

				textField1.setExpression(expression);
				cellhd.addElement(textField1);
				cgroup.setTotalHeader(cellhd);

				cellhd = new JRDesignCellContents();
				cellhd.setMode(JRDesignElement.MODE_OPAQUE);
				cellhd.setBackcolor(bk_color[j]);

				bbox = new JRBaseBox();
				b = 1;
				bbox.setLeftBorder(b);
				bbox.setTopBorder(b);
				bbox.setRightBorder(b);
				bbox.setBottomBorder(b);
				bbox.setLeftBorderColor(new Color(230, 230, 230));
				bbox.setTopBorderColor(new Color(230, 230, 230));
				bbox.setRightBorderColor(new Color(84,101,100));
				bbox.setBottomBorderColor(new Color(84,101,100));
				cellhd.setBox(bbox);
				textField.setBlankWhenNull(true);
				textField.setX(1);
				textField.setY(1);
				textField.setWidth(matrix_cell_width-1);
				textField.setHeight(0);
				textField.setHorizontalAlignment((byte) 2);
				textField.setStyle(normalStyle);
				expression = new JRDesignExpression();
				expression.setValueClass(java.util.Date.class);
				expression.setText("$V{topColumnGroup_"+date_fields[j]+"}");//no i18n
				textField.setExpression(expression);
				textField.setForecolor(fr_color[j]);
				cellhd.addElement(textField);
				cgroup.setHeader(cellhd);
				jdct.addColumnGroup(cgroup);
			}
		}

		JRDesignCrosstabMeasure mes=new JRDesignCrosstabMeasure();
		mes.setName("summary_column"); //no i18n
		ColumnData measure_col = (ColumnData)hash.get("count_column"); //no i18n
		// String and Date measures are always counted: summary_type is reset to Count here, after
		// the total headers were labelled. A String measure requested as Sum is therefore counted
		// under the total label.
		if("java.sql.Time".equals(measure_col.DATA_TYPE)){
			mes.setValueClassName("java.lang.Long"); //no i18n
		}else if("javax.lang.Memory".equals(measure_col.DATA_TYPE)){
			mes.setValueClassName("java.lang.Long"); //no i18n
		}else if("java.lang.String".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)){
			mes.setValueClassName("java.lang.Long"); //no i18n
			summary_type = "Count";
		}else{
			mes.setValueClassName(measure_col.DATA_TYPE);
		}
		// Calculation codes: 1 count, 2 sum, 3 average, 4 lowest, 5 highest
		if("Sum".equals(summary_type))//no i18n
			mes.setCalculation((byte) 2);
		else if("Avg".equals(summary_type))//no i18n
			mes.setCalculation((byte) 3);
		else if("Min".equals(summary_type))//no i18n
			mes.setCalculation((byte) 4);
		else if("Max".equals(summary_type))//no i18n
			mes.setCalculation((byte) 5);
		else
			mes.setCalculation((byte) 1);


		expression=new JRDesignExpression();
		// Time and Date values pass through unchanged, nulls included. Integer, Long and Memory
		// nulls become zero, so sums are unaffected, but counts and averages include those rows as
		// zero.
		if("java.sql.Time".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)){ //no i18n
			expression.setValueClassName("java.lang.Long"); //no i18n
			expression.setText("$F{"+measure_col.DISPLAY_NAME+"}");
		}
		else if("javax.lang.Memory".equals(measure_col.DATA_TYPE)){ //no i18n
			expression.setValueClassName("java.lang.Long"); //no i18n
			expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Long(0) : "+"$F{"+measure_col.DISPLAY_NAME+"}"); //no i18n
		}
		else{
			expression.setValueClassName(measure_col.DATA_TYPE);
			if("java.lang.Integer".equals(measure_col.DATA_TYPE)){
				expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Integer(0) : "+"$F{"+measure_col.DISPLAY_NAME+"}");
			}else if("java.lang.Long".equals(measure_col.DATA_TYPE)){
				expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Long(0) : "+"$F{"+measure_col.DISPLAY_NAME+"}");
			}else if("java.lang.Double".equals(measure_col.DATA_TYPE)){
				// Double values go through DoubleFormat.formatD with 2 and 2 before aggregation,
				// and nulls become 0.0.
				expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Double(0.0) : com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($F{"+measure_col.DISPLAY_NAME+"},2,2)");
			}else{
				expression.setText("$F{"+measure_col.DISPLAY_NAME+"}");
			}
		}

		mes.setValueExpression(expression);
		jdct.addMeasure(mes);
		JRDesignCrosstabCell cell=new JRDesignCrosstabCell();
		cell.setWidth(matrix_cell_width);
		cell.setHeight(2);
		JRDesignCellContents cellcont = new JRDesignCellContents();
		cellcont.setMode(JRDesignElement.MODE_OPAQUE);
		cellcont.setBackcolor( new Color(255,255,255) );

		// Only the right and bottom borders are drawn, so adjacent cells meet on a single line.
		byte b = 1;
		JRBaseBox bbox = new JRBaseBox();
		bbox.setBottomBorder(b);
		bbox.setRightBorder(b);
		bbox.setRightBorderColor(new Color(0,0,0));
		bbox.setBottomBorderColor(new Color(0,0,0));
		cellcont.setBox(bbox);
		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setStretchWithOverflow(true);
		textField.setPositionType((byte) 1); 
        textField.setPrintWhenDetailOverflows(true);
        textField.setTopPadding(new Integer(2));
        textField.setBottomPadding(new Integer(2));
        // Stretch type 2 grows the field with the height of its container, so cells in a tall row
        // fill the whole row.
        textField.setStretchType((byte) 2);
		textField.setX(1);
		textField.setY(1);
		textField.setWidth(matrix_cell_width-1);
		textField.setHeight(0);
		textField.setHorizontalAlignment((byte) 2);
		textField.setStyle(normalStyle);

		expression = new JRDesignExpression();
		// What the cell shows depends on the measure type. Time sums, averages and extremes become
		// text through TimeFormat.format, while Time counts and all String and Date measures show
		// the Long count. Memory goes through ReportUtil.convert, with null shown as 0 b; Double
		// is formatted again with formatD; other types show the raw value.
		if("java.sql.Time".equals(measure_col.DATA_TYPE) && !"Count".equals(summary_type)){//no i18n
			expression.setValueClassName("java.lang.String"); //no i18n
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{summary_column})");
		}else if("java.sql.Time".equals(measure_col.DATA_TYPE) || "java.lang.String".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)){//no i18n
			expression.setValueClass (java.lang.Long.class);
			expression.setText("$V{summary_column}");
		}else if("javax.lang.Memory".equals(measure_col.DATA_TYPE)){//no i18n
			expression.setValueClass (java.lang.String.class);
			expression.setText("$V{summary_column} == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{summary_column}.longValue())"); //no i18n
		}
		else if("java.lang.Double".equals(measure_col.DATA_TYPE)){ //no i18n
			expression.setValueClassName(measure_col.DATA_TYPE);
			expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($V{summary_column},2,2)");
		}
		else{//no i18n
			expression.setValueClassName(measure_col.DATA_TYPE);
			expression.setText("$V{summary_column}");
		}
		textField.setExpression(expression);
		cellcont.addElement(textField);
		cell.setContents(cellcont);
		jdct.addCell(cell);
		// The 2-high detail band holds only the crosstab, which prints once for the single
		// placeholder row of the main query.
		band.addElement(jdct);
		jd.setDetail(band);

	}
}
