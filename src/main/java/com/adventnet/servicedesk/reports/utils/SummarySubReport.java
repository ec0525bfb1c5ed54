/*
 * Builds a JasperReports design for a tabular summary sub-report from column metadata held in a
 * map of ColumnData keyed by column id. The constructor sets the page geometry and registers the
 * styles. Callers then set the header text, null placeholder, date format, icon and optional group
 * column, add the parameters and the query, and finish with addDetails. addDetails declares the
 * fields, adds the group, builds the page header and lays out the detail band. Column widths are
 * per-type base sizes plus an even share of spare width, which addPageHeader computes into
 * excess_width and the detail band reuses, so header labels and detail cells line up because they
 * are built in that order.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRAlignment;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRImage;
import net.sf.jasperreports.engine.JRTextField;
import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

public class SummarySubReport{

	private JasperDesign jd=null;
	/**
	 * All five styles are created and registered by addStyle, but only normalStyle (detail cells)
	 * and boldStyle (header labels, title, group header) are applied to elements here.
	 */
	private JRDesignStyle normalStyle=null,boldStyle=null,italicStyle=null,titleBoldStyle=null,bigBoldStyle=null;
	/**
	 * default_null_value is spliced into generated expression text as a string literal for group
	 * headers and detail cells; summaryHeaderIcon starts as a bare file name that addPageHeader
	 * turns into a full path.
	 */
	private String default_null_value="Not Assigned",summaryHeaderIcon="sample_icon.gif";
	private HashMap col_details=null;

	/**
	 * Base column widths per data type; max_width comes from addFields, column_width is max_width
	 * minus 40, and excess_width is computed in addPageHeader and read again by addDetails.
	 */
	private int textfield_size=100,datefield_size=100,timefield_size=100,numberfield_size=100,max_width=0,column_width=0,excess_width=0;
	private String locale="en",header_text=" ";
	private ColumnData group_column=null;
	/**
	 * SimpleDateFormat pattern inserted literally into the detail expression of each date column.
	 */
	private String dformat = "MM-dd-yyyy HH:mm";

	/**
	 * col_details must hold a ColumnData for every column id later passed in; a missing id yields
	 * null and a NullPointerException when DATA_TYPE is read. Page and column width are not set
	 * here but by setMaxWidth through addFields.
	 */
	public SummarySubReport(String locale,HashMap col_details)throws Exception{
		this.col_details=col_details;
		this.locale=locale;
		jd=new JasperDesign();
		jd.setName("SummarySubReport");
		jd.setPageHeight(842);
		jd.setColumnSpacing(0);
		jd.setLeftMargin(4);
		jd.setRightMargin(4);
		jd.setTopMargin(5);
		jd.setBottomMargin(0);
		// Runs last because the styles depend on locale and are registered on jd.
		addStyle();
	}

	public JasperDesign getDesign()throws Exception{
		return jd;
	}

	public void replaceNullValueAs(String default_null_value){
		this.default_null_value=default_null_value;
	}

	public void setHeaderText(String header_text){
		this.header_text=header_text;
	}

	/**
	 * Sums base widths only, without excess_width; for String, Text and Date columns this gives
	 * 100 + 200 + 100 = 400.
	 */
	private int getSubReportWidth(ArrayList ch) throws Exception{
		int total_width=0,width=0;
		ColumnData c=null;
		for(int i=0;i<ch.size();i++){
			c=(ColumnData)col_details.get(ch.get(i));
			if("java.lang.String".equals(c.DATA_TYPE)){
				width=textfield_size;
			}else if("javax.lang.Text".equals(c.DATA_TYPE)){
				width=textfield_size;	// to make the field appear little broader than other string fields;
				width=width*2;
			}else if("java.util.Date".equals(c.DATA_TYPE)){
				width=datefield_size;
			}else if("java.sql.Time".equals(c.DATA_TYPE)){
				width=timefield_size;
			}else{
				width=numberfield_size;
			}
			total_width +=width;
		}
		return total_width;
	}

	public void setDateFormat(String dformat){
		// Null or blank patterns are ignored, so the previous pattern stays in force.
		if(dformat != null && !dformat.trim().equals("")){
			this.dformat = dformat;
		}
	}

	/**
	 * Needs column_width already set by setMaxWidth (via addFields); it lowers column_width by 10
	 * for the width calculation and adds the 10 back before returning.
	 */
	public void addPageHeader(ArrayList ch)throws Exception{
		JRDesignBand band=new JRDesignBand();
		// With a title the band is 25 high so the labels at y=23 sit below the 20-high title box;
		// without one the band is 2 high and the labels sit at y=1.
		if(!header_text.trim().equals("")){
			band.setHeight(25);
		}else{
			band.setHeight(2);
		}
		JRDesignTextField textField=null;
		JRDesignExpression expression=null;
		ColumnData c=null;
		int width=0;
		int startX=0;
		int subreport_width=getSubReportWidth(ch);

		// to adjust the extra column width;
		excess_width=0;

		// Default padding space decrimented from the column width
		column_width=column_width-10;

		// Spare width is shared evenly with integer division. Example: max_width 600 gives
		// column_width 560, then 550; with base total 400 over 3 columns, (550-400+36)/3 = 62, so
		// widths become 162, 262 and 162. When columns already fill the width, excess_width stays
		// 0. An empty list with positive column_width reaches this division with size zero and
		// throws ArithmeticException.
		if(column_width > subreport_width){
			excess_width=((column_width-subreport_width)+36)/ch.size();
		}
		byte border=1;
		int size = ch.size();
		for(int i=0;i< size;i++){
			c=(ColumnData)col_details.get(ch.get(i));
			if("java.lang.String".equals(c.DATA_TYPE)){
				width=textfield_size+excess_width;
			}else if("javax.lang.Text".equals(c.DATA_TYPE)){
				width=textfield_size;	// to make the field appear little broader than other string fields;
				width=width*2;
				width=width+excess_width;
			}else if("java.util.Date".equals(c.DATA_TYPE)){
				width=datefield_size+excess_width;
			}else if("java.sql.Time".equals(c.DATA_TYPE)){
				width=timefield_size+excess_width;
			}else{
				width=numberfield_size+excess_width;
			}
			textField=new JRDesignTextField();
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte)1);	// Float
			textField.setStretchType((byte)0);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setLeftPadding(new Integer(2));
			textField.setRightPadding(new Integer(2));
			// Each label after the first gets a white left border; the first label gets a white
			// right border only when it is not also the last.
			if( i!= 0){
				textField.setLeftBorder(new Byte(border));
				textField.setLeftBorderColor(new Color(255,255,255));
			}else if( i!=size-1){
				textField.setRightBorder(new Byte(border));
				textField.setRightBorderColor(new Color(255,255,255));
			}

			textField.setBlankWhenNull(true);
			textField.setX(startX);
			if(!header_text.trim().equals("")){
				textField.setY(23);
			}else{
				textField.setY(1);
			}
			textField.setWidth(width);
			// Height 0 together with stretch-with-overflow lets the label grow to fit its text.
			textField.setHeight(0);
			textField.setStyle(boldStyle);
			textField.setMode(JRElement.MODE_OPAQUE);
			textField.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
			textField.setBackcolor(new Color(210,229,246));
			textField.setForecolor(new Color(0,0,0));
			expression=new JRDesignExpression();
			expression.setValueClassName("java.lang.String");
			// The display name is wrapped in quotes, so the label prints it as fixed text.
			expression.setText("\""+c.DISPLAY_NAME+"\"");
			textField.setExpression(expression);
			band.addElement(textField);
			startX=startX+width;
		}

		// Adding the icon at the left top corner;
		summaryHeaderIcon = System.getProperty("user.dir")+File.separator+".."+ File.separator +"custom"+ File.separator + "customimages" + File.separator + summaryHeaderIcon;
		// The image is added only when the full path built just above names an existing regular
		// file; otherwise the header has no icon.
		if( summaryHeaderIcon!= null && new File(summaryHeaderIcon).isFile()){
			try{
				JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
				jimage.setX(0);
				jimage.setY(0);
				jimage.setWidth(25);
				jimage.setHeight(20);
				jimage.setMode(JRElement.MODE_OPAQUE);
				jimage.setPositionType((byte)1);
				jimage.setBackcolor(new Color(255, 255, 191));
				jimage.setLeftBorder(new Byte(border));
				jimage.setTopBorder(new Byte(border));
				jimage.setBottomBorder(new Byte(border));
				jimage.setLeftBorderColor(new Color(252,199,153));
				jimage.setTopBorderColor(new Color(252,199,153));
				jimage.setBottomBorderColor(new Color(252,199,153));
				jimage.setLeftPadding(new Integer(5));
				jimage.setRightPadding(new Integer(5));
				jimage.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
				jimage.setScaleImage(JRImage.SCALE_IMAGE_RETAIN_SHAPE);
				expression = new JRDesignExpression();
				expression.setValueClass(String.class);
				expression.setText("\""+ ReportUtil.escapeBackslash(summaryHeaderIcon) +"\"");
				jimage.setExpression(expression);
				band.addElement(jimage);
			}catch(Exception e){e.printStackTrace();}
			startX=25;
		}else{
			startX=1;
		}
		if(!header_text.trim().equals("")){
			textField=new JRDesignTextField();
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte)1);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setBlankWhenNull(true);
			textField.setX(0);
			textField.setY(0);
			textField.setWidth(170);
			textField.setHeight(20);
			textField.setStyle(boldStyle);
			textField.setMode(JRElement.MODE_OPAQUE);
			textField.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);
			textField.setBackcolor(new Color(255, 255, 191));
			textField.setForecolor(new Color(49, 101, 172));
			textField.setRightBorder(new Byte(border));
			textField.setTopBorder(new Byte(border));
			textField.setBottomBorder(new Byte(border));
			textField.setLeftBorder(new Byte(border));
			textField.setRightBorderColor(new Color(252,199,153));
			textField.setTopBorderColor(new Color(252,199,153));
			textField.setLeftBorderColor(new Color(252,199,153));
			textField.setBottomBorderColor(new Color(252,199,153));
			expression=new JRDesignExpression();
			expression.setValueClassName("java.lang.String");
			// header_text is placed inside a quoted literal and prefixed with two spaces.
			expression.setText("\"  \" + \""+header_text+"\"");
			textField.setExpression(expression);
			band.addElement(textField);
		}
		// Adding spacing to the column width;
		column_width += 10;

		// Adding the header band
		jd.setPageHeader(band);
	}

	/**
	 * Example: tmpMaxWidth 600 sets page width 600 and column width 560.
	 */
	private void setMaxWidth(int tmpMaxWidth) throws Exception{
		// Setting the max-width to the sub-report and deducting the margin width from the column-width to avoid overlap;
		max_width=tmpMaxWidth;
		column_width=max_width-40;
		jd.setColumnWidth(column_width);
		jd.setPageWidth(max_width);
	}

	/**
	 * Only stores the column; addDetails builds the group from it and removes its id from the
	 * column list.
	 */
	public void addGroupColumn(ColumnData cd) throws Exception{
		this.group_column=cd;
	}

	/**
	 * The group expression refers to $F{display name}, so the field must already be declared.
	 * addDetails ensures this by calling addFields with the full list first.
	 */
	private void addGroup(ColumnData cd) throws Exception{
		JRDesignGroup group= new JRDesignGroup();
		group.setName("By"+cd.DISPLAY_NAME);
		group.setMinHeightToStartNewPage(-1);
		JRDesignExpression expression= new JRDesignExpression();
		if("java.util.Date".equals(cd.DATA_TYPE)){	// To groupBy every day when it is a date field;
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+cd.DISPLAY_NAME+"})");
		}else{
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{"+cd.DISPLAY_NAME+"}");
		}
		group.setExpression( expression );
		// Group Header
		JRDesignBand band = new JRDesignBand();
		band.setHeight( 18 );
		// Group Header Text-Field
		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX( 0 );
		textField.setY( 0 );
		// Depends on max_width from addFields, so the group header spans the page less 14.
		textField.setWidth( max_width-14 );
		textField.setHeight( 17 );
		textField.setMode(JRTextField.MODE_OPAQUE);
		textField.setBackcolor(new Color(218,215,215));
		textField.setForecolor(new Color(45, 87, 147));
		textField.setHorizontalAlignment( JRAlignment.HORIZONTAL_ALIGN_LEFT );
		textField.setStyle(boldStyle);
		byte border=1;
		textField.setLeftBorder(new Byte(border));
		textField.setLeftBorderColor(new Color(172,213,238));
		textField.setRightBorder(new Byte(border));
		textField.setRightBorderColor(new Color(172,213,238));
		expression = new JRDesignExpression();
		if("java.util.Date".equals(cd.DATA_TYPE)){
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+cd.DISPLAY_NAME+"})");
			// Prints the day value that the group expression produces.
			textField.setPattern("yyyy-MM-dd");
		}else if("java.lang.String".equals(cd.DATA_TYPE)){
			expression.setValueClassName(cd.DATA_TYPE);
			// A null value shows the placeholder after one space; a non-null value is also
			// prefixed with one space.
			expression.setText("$F{"+cd.DISPLAY_NAME+"} == null ? \" "+default_null_value+"\" : \" \" + $F{"+cd.DISPLAY_NAME+"}");
		}else if("javax.lang.Text".equals(cd.DATA_TYPE)){
			expression.setValueClassName("java.lang.String");
			expression.setText("$F{"+cd.DISPLAY_NAME+"} == null ? \" "+default_null_value+"\" : \" \" + $F{"+cd.DISPLAY_NAME+"}");
		}else{
			expression.setValueClassName(cd.DATA_TYPE);
			expression.setText("$F{"+cd.DISPLAY_NAME+"}");
		}
		textField.setExpression( expression );
		band.addElement( textField );
		group.setGroupHeader( band );

		// Adding the group to the sub-report
		jd.addGroup(group);
	}

	/**
	 * Declares one report field per column, named by its display name, so the query's result
	 * columns must carry those names. Date, memory and time columns are read as Long, text columns
	 * as String, and others as their own type.
	 */
	public void addFields(ArrayList columnIds, int tmpMaxWidth) throws Exception{
		int startX=0,startY=20,width=0,height=15;
		startX += width;
		width=35; // Space for ColNo field.
		// A null or empty list declares nothing and skips setMaxWidth, so page and column width
		// stay unset.
		if(columnIds != null && columnIds.size() > 0){
			JRDesignField field = null;
			ColumnData c=null;

			int size = columnIds.size();
			max_width= tmpMaxWidth;	// This is used to determine the whole subreport width on parent report;

			setMaxWidth(max_width);

			for(int i=0;i<size;i++){
				field=new JRDesignField();
				c=(ColumnData)col_details.get(columnIds.get(i));
				// Dates arrive as epoch milliseconds; the detail expression turns them into a
				// java.util.Date before formatting.
				if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE)){ // To display Long value instead of starting date of the day to the field
					field.setValueClassName("java.lang.Long");
				}else{
					if("javax.lang.Text".equals(c.DATA_TYPE)){ // BLOB TYPE STRING
						field.setValueClassName("java.lang.String");
					}
					else if("java.sql.Time".equals(c.DATA_TYPE)){ // To display elapsed time in milliseconds instead of time format
						field.setValueClassName("java.lang.Long");
					}
					else if("java.lang.String".equals(c.DATA_TYPE)){
						field.setValueClassName("java.lang.String");
					}
					else{
						field.setValueClassName(c.DATA_TYPE);
					}
				}
				field.setName(c.DISPLAY_NAME);
				jd.addField(field);
			}
		}
	}

	/**
	 * Returns the width given to the last addFields call with a non-empty list, or 0 before then.
	 */
	public int getMaxWidth(){
		return max_width;
	}

	private void addStyle()throws Exception{

		normalStyle=new JRDesignStyle();
		boldStyle=new JRDesignStyle();
		italicStyle=new JRDesignStyle();
		titleBoldStyle=new JRDesignStyle();
		bigBoldStyle=new JRDesignStyle();


		// "ja" and "zh" get embedded CJK PDF fonts with matching encodings; any other locale uses
		// a non-embedded standard PDF font.
		if("ja".equals(locale)){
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

			bigBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
			bigBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
			bigBoldStyle.setPdfEmbedded(true);
		}else if("zh".equals(locale)){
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

			bigBoldStyle.setPdfFontName("STSong-Light");
			bigBoldStyle.setPdfEncoding("UniGB-UCS2-H");
			bigBoldStyle.setPdfEmbedded(true);
		}else{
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

			bigBoldStyle.setPdfFontName("Helvetica-Oblique");
			bigBoldStyle.setPdfEncoding("Cp1252");
			bigBoldStyle.setPdfEmbedded(false);
		}

		// As the default style, normalStyle applies to elements that name no style.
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

		bigBoldStyle.setName("Arial_bigBold");
		bigBoldStyle.setFontName("Arial, Helvetica, sans-serif");
		bigBoldStyle.setFontSize(20);
		bigBoldStyle.setBold(true);
		jd.addStyle(bigBoldStyle);
	}

	/**
	 * Always declares fromdate and todate (Long) and title (String), then the caller's parameter.
	 * Because JasperDesign rejects duplicate parameter names, a second call, or a param_name equal
	 * to one of the three, throws.
	 */
	public void addParameter(String param_name,String param_type) throws Exception{
		// Reference to fromdate in main report(expression)
		JRDesignParameter parameter=new JRDesignParameter();
		parameter.setName("fromdate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		// Reference to todate in main report(expression)
		parameter=new JRDesignParameter();
		parameter.setName("todate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		// Reference to title in main report
		parameter=new JRDesignParameter();
		parameter.setName("title");
		parameter.setValueClass(String.class);
		jd.addParameter(parameter);
		parameter=new JRDesignParameter();
		parameter.setName(param_name);
		parameter.setValueClassName(param_type);
		jd.addParameter(parameter);
	}

	/**
	 * Replaces any earlier query; its column names must match the field names declared by
	 * addFields.
	 */
	public void addQuery(String qry)throws Exception{
		JRDesignQuery query =new JRDesignQuery();
		query.setText(qry);
		jd.setQuery(query);
	}

	/**
	 * addPageHeader prefixes a directory path, so this should be a bare file name.
	 */
	public void setSummaryHeaderIcon(String summaryHeaderIcon){
		this.summaryHeaderIcon=summaryHeaderIcon;
	}

	/**
	 * The entry point that assembles fields, group, header and detail band in the required order.
	 * A null list returns without changing the design. The caller's list is modified when a group
	 * column is set.
	 */
	public void addDetails(ArrayList cd, int tmpMaxWidth) throws Exception{
		if(cd==null){
			return;
		}

		addFields(cd,tmpMaxWidth);

		if(group_column != null){
			addGroup(group_column);
			// Removed after addFields so the group's field still exists, and before addPageHeader
			// so the grouped column gets no header label or detail cell. remove(Object) matches by
			// equals, so the id must be stored in the list with the same type.
			cd.remove(group_column.COLUMN_ID);
		}

		addPageHeader(cd);

		// JRBand details
		JRDesignBand band=new JRDesignBand();
		// The cells are 0 high and stretch, so a row takes its text height plus this band height.
		band.setHeight(3); // Space bw 2 rows.

		// Adding fields
		int size=cd.size();
		JRDesignTextField textField=null;
		ColumnData c=null;
		int startX=0,startY=0,width=0;
		String type=null,element=null;
		JRDesignExpression expression=null;
		byte alignment = JRAlignment.HORIZONTAL_ALIGN_RIGHT;
		byte border=1;

		for(int i=0;i< size;i++){
			// Reset for each column because only the string types switch to left alignment.
			alignment = JRAlignment.HORIZONTAL_ALIGN_RIGHT;
			c=(ColumnData)col_details.get(cd.get(i));
			element="$F{"+c.DISPLAY_NAME+"}";
			type=c.DATA_TYPE;
			expression=new JRDesignExpression();

			if("java.lang.Integer".equals(type)){
				width=numberfield_size+excess_width;
				// A null number prints as 0.
				expression.setText(element+" == null ? new Integer(0) : "+element);
			}else if("java.lang.Long".equals(type)){
				width=numberfield_size+excess_width;
				expression.setText(element+" == null ? new Long(0) : "+element);
			}else if("javax.lang.Memory".equals(type)){
				type="java.lang.String";
				width=numberfield_size+excess_width;
				// A null value prints as the text "0 b  "; otherwise ReportUtil.convert formats
				// the long value, so the value class becomes String.
				expression.setText(element+" == null ? new Long(0) + \" b  \": com.adventnet.servicedesk.reports.utils.ReportUtil.convert("+element+".longValue())");
			}else if("java.lang.String".equals(type)){
				alignment = JRAlignment.HORIZONTAL_ALIGN_LEFT;
				width=textfield_size+excess_width;
				// A null or blank value shows the placeholder; otherwise two spaces are prefixed
				// and anything between angle brackets is stripped with a non-greedy regex, so
				// "<b>Open</b>" prints as "  Open".
				expression.setText(element+" == null || "+element+".trim().equals(\"\") ? \"  \" + \""+default_null_value+"\" : \"  \" + "+element+".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
			}else if("javax.lang.Text".equals(type)){
				alignment = JRAlignment.HORIZONTAL_ALIGN_LEFT;
				width=textfield_size;	// to make the field appear little broader than other string fields;
				width=width*2;
				type="java.lang.String";
				expression.setText(element+" == null || "+element+".trim().equals(\"\") ? \"  \" + \""+default_null_value+"\" : \"  \" + "+element+".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
				width=width+excess_width;
			}else if("java.lang.Double".equals(type)){
				width=numberfield_size+excess_width;
				expression.setText(element+" == null ? new Double(0.0) : "+element);
			}else if("java.sql.Time".equals(type)){
				width=timefield_size+excess_width;
				// The field holds a Long (see addFields), and TimeFormat.format produces the
				// printed text, so the value class becomes String.
				expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format("+element+")");
				type="java.lang.String";
			}else if("java.util.Date".equals(type)){
				width=datefield_size+excess_width;
				// A null value or 0 prints the placeholder; any other value is formatted with
				// dformat in the US locale, so the value class becomes String.
				expression.setText(element +" != null ? " + "( "+element+".longValue() == 0 ? \""+default_null_value+"\" : "+ "new SimpleDateFormat(\""+dformat+"\", Locale.US).format(new java.util.Date("+element+".longValue())) ) : \"" + default_null_value + "\"");
				type="java.lang.String";
			}else if("java.lang.Boolean".equals(type)){
				width=numberfield_size+excess_width;
				// This compares by value, so only false shows false; null and true show true.
				expression.setText("java.lang.Boolean.FALSE.equals("+element+") ? new Boolean(false):new Boolean(true)");
			}
			textField=new JRDesignTextField();
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte)1);	// Float
			// Stretching to the band height keeps every cell in a row the same height when one
			// cell overflows.
			textField.setStretchType(JRElement.STRETCH_TYPE_RELATIVE_TO_BAND_HEIGHT);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			// Only the first cell draws a left border, while every cell draws right and bottom
			// borders, so neighbouring cells share one vertical line.
			if(i == 0){
				textField.setLeftBorder(new Byte(border));
				textField.setLeftBorderColor(new Color(172,213,238));
			}
			textField.setBottomBorder(new Byte(border));
			textField.setBottomBorderColor(new Color(172,213,238));
			textField.setRightBorder(new Byte(border));
			textField.setRightBorderColor(new Color(172,213,238));
			textField.setPositionType(JRElement.POSITION_TYPE_FLOAT);
			textField.setBlankWhenNull(true);
			textField.setMode(JRElement.MODE_OPAQUE);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(0);
			textField.setHorizontalAlignment(alignment);
			textField.setStyle(normalStyle);
			textField.setForecolor(new Color(0,0,0));
			textField.setBackcolor(new Color(255,255,255));
			// type may have been rewritten to String above so that the value class matches what
			// the expression returns.
			expression.setValueClassName(type);
			textField.setExpression(expression);
			band.addElement(textField);
			// Cells advance by the same widths as the header labels, which keeps each cell under
			// its label.
			startX=startX+width;
		}
		jd.setDetail(band);
	}
}
