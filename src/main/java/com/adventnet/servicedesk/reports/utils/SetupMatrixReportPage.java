package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.io.File;
import java.util.Map;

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
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

public class SetupMatrixReportPage {

    private JRDesignStyle normalStyle = null;
    private JRDesignStyle boldStyle = null;
    private JRDesignStyle italicStyle = null;
    private JRDesignStyle titleBoldStyle = null;
    private JasperDesign jd = null;
    private String logo = "report.gif";
    private int matrix_cell_width = 90;
    private int matrix_cell_height = 30;
    private String default_null_value = "NA";
    private String created_oni18n = "Created on";
    private String totali18n = "Total";
    private String noDataMessage = null;
    private String address = "";
    private ColumnData date_column = null;
    private String creator_info = "";
    private String groupDateFormat = "MM-dd-yyyy";//No I18N
    private String dformat = "MM-dd-yyyy HH:mm";//No I18N

    /**
     * Creates an empty instance of SetupMatrixReportPage
     */
    public SetupMatrixReportPage() {
        jd = new JasperDesign();
    }

    /**
     * Sets the message for created_on
     * @param msg The I18N String of the message
     */
    public void setCreatedOni18nMessage(String msg) {
        // Null is ignored so the English default stays in force.
        if (msg != null) {
            this.created_oni18n = msg;
        }
    }

    public void setGroupDateFormat(String groupDateFormat)
    {
        // Null or blank formats are ignored. This pattern formats Date values in the row and
        // column headers.
        if (groupDateFormat != null && !groupDateFormat.trim().equals("")) {
			this.groupDateFormat = groupDateFormat;
		}
    }

    /**
     * Sets the message for Total
     * @param msg The I18N String of the message
     */
    public void setTotali18nMessage(String msg) {
        // Null is ignored. The text labels the total headers only when the summary type is Sum.
        if (msg != null) {
            this.totali18n = msg;
        }
    }

    /**
     * Replaces null values as the given string
     * @param default_null_value The String default_null_value can be set. Default null replacement is NA
     */
    public void replaceNullValueAs(String default_null_value) {
        // Null is not checked here. It is escaped into the expression text of String group buckets
        // as the label for null values.
        this.default_null_value = default_null_value;
    }

    /**
     * sets the cell width of the matrix report for the given Integer value
     * @param matrix_cell_width The integer value of the matrix cell width. Default value is 90
     */
    public void setCellWidth(int matrix_cell_width) {
        // The same width is used for the row header, every column and the data cells. Text fields
        // take this width minus 1, so the value should be at least 2.
        this.matrix_cell_width = matrix_cell_width;
    }

    /**
     * sets the cell height of the matrix report for the given Integer value
     * @param matrix_cell_height The integer value of the matrix cell height. Default value is 30
     */
    public void setCellHeight(int matrix_cell_height) {
        this.matrix_cell_height = matrix_cell_height;
    }

    /**
     * setups the page format with Landscape Orientation
     * @throws Exception if Certain Errors in Jasper report setup Page
     */
    private void pageSetup() throws Exception {
        this.jd.setName("NoXmlDesignReport");
        this.jd.setColumnSpacing(0);
        this.jd.setLeftMargin(5);
        this.jd.setRightMargin(5);
        this.jd.setTopMargin(0);
        this.jd.setBottomMargin(0);
        this.jd.setOrientation((byte) 2);
    }

    /**
     * sets the location of the logo, it replaces the report.gif images
     * @param logo The path of the Choosen logo for the pdf
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Escapes the given text for use inside a Java string literal of a report expression
     * @param value The text to be placed within the literal
     * @return the escaped text, or null if the value is null
     */
    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n"); //No I18N
    }

    /**
     * <p>
     * <b>This method returns the JasperDesign object of the report. It internally
     * refer to other methods for report construction</b>
     * </p>
     *
     * @param top The column name for the report, which act as the
     * column group of the matrix.
     *
     * @param left The column name for the report which act as the group.
     * The value in this column act as the group name. Group using the
     * value in this column and those are represented in various rows.
     *
     * @param measure_col The column name for the report, which has
     * the values table. This act as the value of this table.
     *
     * @param summary_type The summary_type type parameter.
     * like Sum,Count,Avg,Max,Min. Default type is Count.
     *
     * @param report_query The query submitted with the JasperDesign
     *
     * @param locale The Client Locale to be set in report
     *
     * @return JasperDesign instance
     *
     * @throws Exception if Certain Errors in Jasper report
     *
     */
    public JasperDesign getJasperDesign(ColumnData top, ColumnData left, ColumnData measure_col, String summary_type, String report_query, String locale) throws Exception {

        // Each instance builds one design: the styles, parameters and datasets are added to the
        // same JasperDesign, so calling this twice adds the same names again. All setters must run
        // before this call, because their values are copied into expression text here.
        this.pageSetup();
        // Styles must exist before the title, no-data band and crosstab, which all refer to these
        // style fields.
        this.addStyle(locale);
        this.addParameter();
        // This registers the dataset named "subDatasetName", which the crosstab's dataset run in
        // addDetails refers to by that name. It is added only when both top and left are non-null.
        this.addDatasetFields(top, left, measure_col, report_query);
        this.addDatasetQuery();
        // The title must be built before addNoDataBand, which starts from a clone of the title
        // band.
        this.addTitle();
        this.addDetails(top, left, measure_col, summary_type);
        this.addNoDataBand();
        // 4 is the JasperReports code for printing the no-data section when the main query returns
        // no rows.
        this.jd.setWhenNoDataType((byte) 4);
        return this.jd;
    }

    /**
     * Adds No Data Band when the result is empty
     */
    private void addNoDataBand() {
        // Cloning keeps the logo, address, title and lines, so an empty report still shows the
        // same header. The band is made taller (122 to 145) to fit the message at y 121.
        JRDesignBand band = (JRDesignBand) jd.getTitle().clone();
        band.setHeight(145);

        JRDesignTextField textField = new JRDesignTextField();
        textField.setX(1);
        textField.setY(121);
        textField.setWidth(100001);
        textField.setHeight(20);
        textField.setHorizontalAlignment((byte) 2);
        textField.setStyle(boldStyle);
        textField.setForecolor(new Color(0x000000));

        JRDesignExpression expression = new JRDesignExpression();
        expression.setValueClass(java.lang.String.class);
        // When no message was set, a default is stored in the field, so later builds on this
        // instance reuse it.
        if (noDataMessage == null) {
            noDataMessage = "No data available to generate the report...";
        } //No I18N
        // The message is compiled as a Java string literal. Escaping keeps quotes or newlines in
        // it from ending the literal early.
        expression.setText("\"" + escapeLiteral(noDataMessage) + "\"");
        textField.setExpression(expression);

        band.addElement(textField);

        JRDesignExpression exp = new JRDesignExpression();
        exp.setValueClass(java.lang.Boolean.class);
        // The band prints only when the report counted no rows.
        exp.setText("$V{REPORT_COUNT}.intValue() == 0 ? Boolean.TRUE : Boolean.FALSE");
        band.setPrintWhenExpression(exp);

        jd.setNoData(band);
    }

    /**
     * Adds the given message at the bottom of the report to notify no data
     *
     * @param noDataMessage The String noDataMessage to notify the user that the report
     * has not data
     */
    public void addNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
    }

    /**
     * Sets the JRDesignDataset Fields of the Report in this method
     * A1. Creates an instance of the JRDesignDataset
     * A2. Sets the Parameters to the JRDesignDataset Instance
     * A3. Sets the JRDesignQuery to the JRDesignDataset Instance
     * A4. Sets the Fields to the JRDesignDataset Instance
     * A5. Add JRDesignDataset instance to the JasperDesign
     *
     * @param top The column name for the report, which act as the
     * column group of the matrix.
     *
     * @param left The column name for the report which act as the group.
     * The value in this column act as the group name. Group using the
     * value in this column and those are represented in various rows.
     *
     * @param measure_col The column name for the report, which has
     * the values table. This act as the value of this table.
     *
     * @param report_query The query submitted with the JasperDesign
     *
     * @throws Exception if Certain Errors in adding the JRDesignDataset Fields
     */
    private void addDatasetFields(ColumnData top, ColumnData left, ColumnData measure_col, String report_query) throws Exception {

        /* A1. Creates an instance of the JRDesignDataset */
        JRDesignDataset dsr = new JRDesignDataset(false);
        // The crosstab's dataset run looks this dataset up by name, so both places must use the
        // same string.
        dsr.setName("subDatasetName");

        /* A2. Sets the Parameters to the JRDesignDataset Instance */
        JRDesignCrosstabParameter jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("ParamName");
        jdctp.setValueClassName("java.lang.String"); //No I18N
        dsr.addParameter(jdctp);

        jdctp = new JRDesignCrosstabParameter();
        // fromdate and todate are filled from the main report's fromdate1 and todate1 by the
        // dataset run in addDetails. They are declared Long to match those values.
        jdctp.setName("fromdate");
        jdctp.setValueClassName("java.lang.Long"); //No I18N
        dsr.addParameter(jdctp);


        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("todate");
        jdctp.setValueClassName("java.lang.Long"); //No I18N
        dsr.addParameter(jdctp);

        /* A3. Sets the JRDesignQuery to the JRDesignDataset Instance */
        JRDesignQuery jrdq = new JRDesignQuery();
        // The caller's query is run as given. Its columns must use the DISPLAY_NAME values below
        // as field names.
        jrdq.setText(report_query);
        dsr.setQuery(jrdq);

        /* A4. Sets the Fields to the JRDesignDataset Instance */
        if (top != null && left != null) {
            JRDesignField field = new JRDesignField();
            // Date and "javax.lang.Memory" columns are read as Long values. Date row and column
            // buckets convert them through TimeFormat.getYearMonthDay.
            if ("java.util.Date".equals(left.DATA_TYPE) || "javax.lang.Memory".equals(left.DATA_TYPE)) {
                field.setValueClassName("java.lang.Long"); //No I18N
            } else {
                field.setValueClassName(left.DATA_TYPE);
            }
            field.setName(left.DISPLAY_NAME);
            dsr.addField(field);

            field = new JRDesignField();
            if ("java.util.Date".equals(top.DATA_TYPE) || "javax.lang.Memory".equals(top.DATA_TYPE)) {
                field.setValueClassName("java.lang.Long"); //No I18N
            } else {
                field.setValueClassName(top.DATA_TYPE);
            }
            field.setName(top.DISPLAY_NAME);
            dsr.addField(field);

            // The measure field is declared only when its name differs from both group fields. A
            // dataset cannot hold two fields with the same name, and a shared column is already
            // declared above.
            if (!top.DISPLAY_NAME.equals(measure_col.DISPLAY_NAME) && !left.DISPLAY_NAME.equals(measure_col.DISPLAY_NAME)) {
                field = new JRDesignField();
                // Unlike the group fields, a java.sql.Time measure is also read as a Long, which
                // the millisecond arithmetic in addDetails relies on.
                if ("java.util.Date".equals(measure_col.DATA_TYPE) || "java.sql.Time".equals(measure_col.DATA_TYPE) || "javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
                    field.setValueClassName("java.lang.Long"); //No I18N
                } else {
                    field.setValueClassName(measure_col.DATA_TYPE);
                }
                field.setName(measure_col.DISPLAY_NAME);
                dsr.addField(field);
            }

            /* A5. Add JRDesignDataset instance to the JasperDesign */
            jd.addDataset(dsr);
        }
    }

    /**
     * Sets the JRDesignStyle of the Report in this method to the JasperDesign
     * A1. Creates an instance of the JRDesignStyle
     * A2. Adds the Style to the JasperDesign
     *
     * @param locale The parameter specified by the calling parameter,
     * the Client end Locale
     *
     * @throws Exception if Certain Errors in adding the JRDesignStyle Style
     */
    private void addStyle(String locale) throws Exception {

        normalStyle = new JRDesignStyle();
        boldStyle = new JRDesignStyle();
        italicStyle = new JRDesignStyle();
        titleBoldStyle = new JRDesignStyle();
        // The locale is matched exactly, so "ja_JP" or "zh_CN" falls through to the Cp1252 branch.
        // Japanese and Chinese text need the CJK PDF fonts, which are embedded. The Latin font is
        // not embedded.
        if ("ja".equals(locale)) { //No I18N

            normalStyle.setPdfFontName("HeiseiKakuGo-W5");
            normalStyle.setPdfEncoding("UniJIS-UCS2-H"); //No I18N
            normalStyle.setPdfEmbedded(true);

            boldStyle.setPdfFontName("HeiseiKakuGo-W5");
            boldStyle.setPdfEncoding("UniJIS-UCS2-H"); //No I18N
            boldStyle.setPdfEmbedded(true);

            italicStyle.setPdfFontName("HeiseiKakuGo-W5");
            italicStyle.setPdfEncoding("UniJIS-UCS2-H"); //No I18N
            italicStyle.setPdfEmbedded(true);

            titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
            titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H"); //No I18N
            titleBoldStyle.setPdfEmbedded(true);

        } else if ("zh".equals(locale)) { //No I18N

            normalStyle.setPdfFontName("STSong-Light");
            normalStyle.setPdfEncoding("UniGB-UCS2-H"); //No I18N
            normalStyle.setPdfEmbedded(true);

            boldStyle.setPdfFontName("STSong-Light");
            boldStyle.setPdfEncoding("UniGB-UCS2-H"); //No I18N
            boldStyle.setPdfEmbedded(true);

            italicStyle.setPdfFontName("STSong-Light");
            italicStyle.setPdfEncoding("UniGB-UCS2-H"); //No I18N
            italicStyle.setPdfEmbedded(true);

            titleBoldStyle.setPdfFontName("STSong-Light");
            titleBoldStyle.setPdfEncoding("UniGB-UCS2-H"); //No I18N
            titleBoldStyle.setPdfEmbedded(true);

        } else {
            normalStyle.setPdfFontName("Helvetica-Oblique");
            normalStyle.setPdfEncoding("Cp1252"); //No I18N
            normalStyle.setPdfEmbedded(false);

            boldStyle.setPdfFontName("Helvetica-Oblique");
            boldStyle.setPdfEncoding("Cp1252"); //No I18N
            boldStyle.setPdfEmbedded(false);

            italicStyle.setPdfFontName("Helvetica-Oblique");
            italicStyle.setPdfEncoding("Cp1252"); //No I18N
            italicStyle.setPdfEmbedded(false);

            titleBoldStyle.setPdfFontName("Helvetica-Oblique");
            titleBoldStyle.setPdfEncoding("Cp1252"); //No I18N
            titleBoldStyle.setPdfEmbedded(false);
        }

        /* A1. Creates an instance of the JRDesignStyle */
        normalStyle.setName("Arial_Normal"); //No I18N
        // This is the only default style. Elements given no style use it.
        normalStyle.setDefault(true);
        normalStyle.setFontName("Verdana, Arial, Helvetica, sans-serif"); //No I18N
        normalStyle.setFontSize(10);
        jd.addStyle(normalStyle);

        boldStyle.setName("Arial_Bold"); //No I18N
        boldStyle.setFontName("Verdana, Arial, Helvetica, sans-serif"); //No I18N
        boldStyle.setFontSize(11);
        boldStyle.setBold(true);
        jd.addStyle(boldStyle);

        italicStyle.setName("Arial_Italic"); //No I18N
        italicStyle.setFontName("Verdana, Arial, Helvetica, sans-serif"); //No I18N
        italicStyle.setFontSize(10);
        italicStyle.setItalic(true);
        jd.addStyle(italicStyle);

        titleBoldStyle.setName("Arial_Bold_title"); //No I18N
        titleBoldStyle.setFontName("Arial, Helvetica, sans-serif"); //No I18N
        titleBoldStyle.setFontSize(14);
        titleBoldStyle.setBold(true);
        jd.addStyle(titleBoldStyle);
    }

    /**
     * Adds the JRDesignParameter to the JasperDesign in this method
     * A1. Creates an instance of the JRDesignParameter
     * A2. Adds the Parameter to the JasperDesign
     *
     * @throws Exception if Certain Errors in adding the JRDesignParameter parameter
     */
    private void addParameter() throws Exception {

        /* A1. Creates an instance of the JRDesignParameter */
        JRDesignParameter parameter = new JRDesignParameter();
        parameter.setName("Details");
        parameter.setValueClass(java.util.Map.class);
        jd.addParameter(parameter);

        parameter = new JRDesignParameter();
        parameter.setName("query");
        parameter.setValueClass(java.lang.String.class);
        jd.addParameter(parameter);

        parameter = new JRDesignParameter();
        parameter.setName("fromdate1");
        parameter.setValueClass(Long.class);
        jd.addParameter(parameter);

        parameter = new JRDesignParameter();
        parameter.setName("todate1");
        parameter.setValueClass(Long.class);
        jd.addParameter(parameter);

        parameter = new JRDesignParameter();
        parameter.setName("title");
        parameter.setValueClass(java.lang.String.class);
        jd.addParameter(parameter);
    }

    /**
     * Adds the JRDesignQuery to the JasperDesign in this method
     * A1. Creates an instance of the JRDesignQuery
     * A2. Adds the query to the JasperDesign
     *
     * @throws Exception if Certain Errors in adding the JRDesignQuery query
     */
    private void addDatasetQuery() throws Exception {

        /* A1. Creates an instance of the JRDesignQuery */
        JRDesignQuery query = new JRDesignQuery();
        // The main query returns a single dummy row, so the detail band, and the crosstab in it,
        // prints once. The crosstab reads its data from its own dataset, not from this row.
        query.setText("select 'temp' as time");

        /* A2. Adds the query to the JasperDesign */
        jd.setQuery(query);
    }

    public void setDateFormat(String dformat)
    {
    	// Null or blank formats are ignored, so the default "MM-dd-yyyy HH:mm" stays in force.
    	if (dformat != null && !dformat.trim().equals("")) {
			this.dformat = dformat;
		}
    }
    /**
     * Sets the Date Filter used by the calling module in this method
     * This method gets the DateFilter as ColumnData
     * A1. Sets the Date Filter to the instance variable
     * @param date_column The ColumnData date_column as DateFilter
     */
    public void setDateFilterColumn(ColumnData date_column) {
        /* A1. Sets the Date Filter to the instance variable */
        this.date_column = date_column;
    }

    /**
     * Adds the Organization Name to the JasperDesign in this method
     * This method gets the String address, which is the Organization name
     * A1. Sets the Address to the instance variable
     * @param address The String address as Organization name
     * @param creator_info The String creator_info as the creator info
     */
    public void addOrganization(String address, String creator_info) throws Exception {
        // A null address becomes "" so the title literal shows blank, not the word null. A null
        // creator_info is not replaced and is printed as text.
        if (address == null) {
            address = "";
        }
        /* A1. Sets the Address to the instance variable */
        this.address = address;
        this.creator_info = creator_info;

    }

    /**
     * Adds the JRBaseElement objects to the JasperDesign in this method
     * A1. Creates a JRDesignBand band element for title
     * A2. Adds a JRBaseElement Address element to the given band.
     * A3. Adds a JRBaseElement report title element to the given band.
     * A4. Adds a JRBaseElement creator detail element to the given band.
     * A5. Adds a JRBaseElement date filter element to the given band.
     * A6. Adds a JRBaseElement line separating the details section of the
     *     logo, address, and date element to the given band.
     * A7. Adds a JRBaseElement logo element to the given band.
     * A8. Adds the JRDesignBand element to the JasperDesign
     *
     * @throws Exception if certain error in adding JRBaseElement
     */
    private void addTitle() throws Exception {
        /* A1. Creates a JRDesignBand band element for title */
        JRDesignBand band = new JRDesignBand();
        band.setHeight(122);

        // This line sits at y 52, just under the 50-high logo and address row.
        JRDesignLine line = new JRDesignLine();
        line.setX(0);
        line.setY(52);
        line.setWidth(100001);
        line.setHeight(1);
        line.setMode((byte) 1);
        line.setForecolor(new Color(0x73, 0x9d, 0xd5));
        band.addElement(line);

        /* A2. Adds a JRBaseElement Address element to the given band. */
        JRDesignExpression expression = new JRDesignExpression();

        JRDesignTextField textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        // The address starts at x 645 and is right aligned.
        textField.setX(645);
        textField.setY(0);
        textField.setWidth(100002);
        textField.setHeight(50);
        textField.setHorizontalAlignment((byte) 3);
        textField.setStyle(titleBoldStyle);

        expression.setValueClass(java.lang.String.class);
        // Both the address and the other values placed in literals are escaped for the same reason
        // as the no-data message.
        expression.setText("\"" + escapeLiteral(address) + "\"");
        textField.setExpression(expression);
        band.addElement(textField);

        /* A3. Adds a JRBaseElement report title element to the given band. */
        JRDesignTextField textField1 = new JRDesignTextField();
        textField1.setBlankWhenNull(true);
        textField1.setX(0);
        textField1.setY(54);
        textField1.setWidth(600);
        textField1.setHeight(20);
        textField1.setHorizontalAlignment((byte) 1);
        textField1.setStyle(titleBoldStyle);
        textField1.setMode((byte) 1);
        textField1.setForecolor(new Color(0x29, 0x59, 0x94));
        expression = new JRDesignExpression();
        expression.setValueClass(java.lang.String.class);
        expression.setText("$P{title}");
        textField1.setExpression(expression);
        band.addElement(textField1);

        /* A4. Adds a JRBaseElement creator detail element to the given band. */
        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setX(0);
        textField.setY(76);
        textField.setWidth(600);
        textField.setHeight(20);
        textField.setMode((byte) 1);
        textField.setHorizontalAlignment((byte) 1);
        textField.setStyle(normalStyle);
        textField.setForecolor(new Color(0x29, 0x59, 0x94));

        // The creator info goes into a Java string literal of the report expression
        String creator = escapeLiteral(creator_info);
        expression = new JRDesignExpression();
        expression.setValueClass(java.lang.String.class);
        // The timestamp is taken when the report fills, not when this design is built.
        expression.setText("\"" + creator + " \"" + " + \"" + escapeLiteral(created_oni18n) + " : \" + " + "com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(),\""+escapeLiteral(dformat)+"\") "); //No I18N
        textField.setExpression(expression);
        band.addElement(textField);

        /* A5. Adds a JRBaseElement date filter element to the given band. */
        if (date_column != null) {
            textField = new JRDesignTextField();
            textField.setBlankWhenNull(true);
            textField.setX(0);
            textField.setY(98);
            textField.setWidth(600);
            textField.setHeight(20);
            textField.setMode((byte) 1);
            textField.setHorizontalAlignment((byte) 1);
            textField.setStyle(normalStyle);
            textField.setForecolor(new Color(0x29, 0x59, 0x94));

            expression = new JRDesignExpression();
            expression.setValueClass(java.lang.String.class);
            // fromdate1 and todate1 must both be supplied when a date filter column is set. A null
            // value fails inside longValue() during fill. SimpleDateFormat, Locale and Date are
            // written unqualified here, so the report's expression imports must cover them.
            expression.setText("\"" + escapeLiteral(date_column.DISPLAY_NAME) + " : From \" " + " + " + "new SimpleDateFormat(\""+escapeLiteral(dformat)+"\", Locale.US).format(new Date($P{fromdate1}.longValue()))" + " + " + "\" To \"" + " + " + "new SimpleDateFormat(\""+escapeLiteral(dformat)+"\", Locale.US).format(new Date($P{todate1}.longValue()))");  //No I18N
            textField.setExpression(expression);
            band.addElement(textField);
        }

        /* A6. Adds a JRBaseElement line element to the given band. */
        line = new JRDesignLine();
        line.setX(0);
        // The lower separator moves down 22 points when the date-filter row at y 98 is present, so
        // it always sits under the last header row.
        if(date_column == null)
        {
            line.setY(98);
        }
        else
        {
            line.setY(120);
        }
        line.setWidth(100001);
        line.setHeight(1);
        line.setMode((byte) 1);
        line.setForecolor(new Color(0x73, 0x9d, 0xd5));
        band.addElement(line);


        // The logo is added only if the path names an existing file at design time. Otherwise the
        // title is built without an image.
        if (logo != null && (new File(logo)).isFile()) {
            try {
                /* A7. Adds a JRBaseElement logo element to the given band. */
                JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
                jimage.setX(1);
                jimage.setY(1);
                jimage.setWidth(160);
                jimage.setHeight(50);
                expression = new JRDesignExpression();
                expression.setValueClass(java.lang.String.class);
                // The path is placed in a string literal, so its backslashes must be doubled.
                expression.setText("\"" + ReportUtil.escapeBackslash(logo) + "\"");
                jimage.setExpression(expression);
                band.addElement(jimage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* A8. Adds the JRDesignBand element to the JasperDesign */
        jd.setTitle(band);

    }

    /**
     * <p>
     * <b>Adds the JRDesignCrosstab object to the JasperDesign in this method.</b>
     * This method gets the three ColumnData objects and summary_type to perform
     * aggregate function against measure_col.
     * </p>
     * A1. Creates a JRDesignBand band element for  details
     * A2. Creates a JRDesignCrosstab for the given band
     * A3. Creates a JRDesignDatasetRun dst discovering
     *     the matrix from the populated data
     * A4. Build the matrix rowgroup hierarchy
     * A5. Build the matrix colgroup hierarchy
     * A6. Build the matrix measure column
     * A7. Build the Matrix Cells, the table body
     * A8. The JRDesignCrosstab is added to the JRDesignBand
     * A9. The JRDesignBand is added to the JasperDesign
     *
     * @param top The column name for the report, which act as the
     * column group of the matrix.
     *
     * @param left The column name for the report which act as the group.
     * The value in this column act as the group name. Group using the
     * value in this column and those are represented in various rows.
     *
     * @param measure_col The column name for the report, which has
     * the values table. This act as the value of this table.
     *
     * @param summary_type The summary_type type parameter.
     * like Sum,Count,Avg,Max,Min. Default type is Count.
     *
     * @throws JRException if any error occurs in constructing the
     *         JRDesignCrosstab
     */
    private void addDetails(ColumnData top, ColumnData left, ColumnData measure_col, String summary_type) throws JRException {
        /* A1. Creates a JRDesignBand band element for  details */
        JRDesignBand band = new JRDesignBand();
        // The band and the crosstab are kept small on purpose; the crosstab grows with its data
        // when filled.
        band.setHeight(2);

        /* A2. Creates a JRDesignCrosstab for the given band */
        JRDesignCrosstab jdct = new JRDesignCrosstab();
        jdct.setX(0);
        jdct.setY(1);
        jdct.setWidth(100000);
        jdct.setMode((byte) 1);

        /* A3. Creates a JRDesignDatasetRun dst discovering
         *     the matrix from the populated data
         */
        JRDesignCrosstabDataset dst = new JRDesignCrosstabDataset();
        JRDesignDatasetRun jrun = new JRDesignDatasetRun();
        // This name must match the dataset registered in addDatasetFields.
        jrun.setDatasetName("subDatasetName");

        JRDesignCrosstabParameter jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("ParamName");
        jdctp.setValueClassName("java.lang.String"); //No I18N
        jrun.addParameter(jdctp);

        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("fromdate");
        jdctp.setValueClassName("java.lang.Long"); //No I18N
        JRDesignExpression ex = new JRDesignExpression();
        ex.setValueClass(java.lang.Long.class);
        ex.setText("$P{fromdate1}");
        jdctp.setExpression(ex);
        jrun.addParameter(jdctp);

        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("todate");
        jdctp.setValueClassName("java.lang.Long"); //No I18N
        ex = new JRDesignExpression();
        ex.setValueClass(java.lang.Long.class);
        ex.setText("$P{todate1}");
        jdctp.setExpression(ex);
        jrun.addParameter(jdctp);

        JRDesignExpression expression = new JRDesignExpression();
        expression.setValueClass(java.util.Map.class);
        expression.setText("$P{Details}");
        // Entries in the Details map are passed to the sub-dataset as extra parameters, alongside
        // fromdate and todate.
        jrun.setParametersMapExpression(expression);
        dst.setDatasetRun(jrun);
        jdct.setDataset(dst);


        /* A4. Build the matrix rowgroup hierarchy */
        JRDesignCrosstabRowGroup group = new JRDesignCrosstabRowGroup();
        // Both groups use total position 2, so a total row and column are added after the last
        // group value.
        group.setTotalPosition((byte) 2);
        group.setName("leftColumnGroup");
        group.setWidth(matrix_cell_width);

        JRDesignCrosstabBucket bucket = new JRDesignCrosstabBucket();
        expression = new JRDesignExpression();

        // Date rows are bucketed by TimeFormat.getYearMonthDay, so all times on one day share a
        // row. The header then formats that Date with groupDateFormat.
        if ("java.util.Date".equals(left.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date"); //No I18N
            expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + left.DISPLAY_NAME + "})");
        } else {
            expression.setValueClassName(left.DATA_TYPE);
            if ("java.lang.String".equals(left.DATA_TYPE)) {
                // Null String values are grouped under default_null_value, "NA" by default, so
                // they form one labelled row. Other types keep null.
                expression.setText("$F{" + left.DISPLAY_NAME + "} == null ? \"" + escapeLiteral(default_null_value) + "\" : $F{" + left.DISPLAY_NAME + "}"); //No I18N
            } else {
                expression.setText("$F{" + left.DISPLAY_NAME + "}"); //No I18N
            }
        }

        bucket.setExpression(expression);
        group.setBucket(bucket);

        JRDesignCellContents cellhd = new JRDesignCellContents();
        cellhd.setMode((byte) 1);
        cellhd.setBackcolor(new Color(0xb4, 0xca, 0xe6));
        JRBaseBox bbox = new JRBaseBox();
        byte b = 1;
        bbox.setLeftBorder(b);
        bbox.setTopBorder(b);
        bbox.setRightBorder(b);
        bbox.setBottomBorder(b);
        bbox.setLeftBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setTopBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setRightBorderColor(new Color(0x54, 0x65, 0x64));
        bbox.setBottomBorderColor(new Color(0x54, 0x65, 0x64));
        cellhd.setBox(bbox);

        JRDesignTextField textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setStretchWithOverflow(true);
        textField.setPositionType((byte) 1);
        textField.setPrintWhenDetailOverflows(true);
        textField.setTopPadding(new Integer(2));
        textField.setBottomPadding(new Integer(2));
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        // Height 0 with stretch-with-overflow lets the header grow to its text, so long values
        // wrap instead of being cut.
        textField.setHeight(0);
        textField.setHorizontalAlignment((byte) 2);
        textField.setStyle(normalStyle);

        expression = new JRDesignExpression();
        if ("java.util.Date".equals(left.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date"); //No I18N
            textField.setPattern(groupDateFormat);
        } else {
            expression.setValueClassName(left.DATA_TYPE);
        }
        expression.setText("$V{leftColumnGroup}");
        textField.setForecolor(new Color(0x000000));
        textField.setExpression(expression);

        cellhd.addElement(textField);
        group.setHeader(cellhd);

        JRDesignCellContents cellhdt = new JRDesignCellContents();
        cellhdt.setMode((byte) 1);
        cellhdt.setBackcolor(new Color(0xb4, 0xca, 0xe6));
        bbox = new JRBaseBox();
        b = 1;
        bbox.setLeftBorder(b);
        bbox.setTopBorder(b);
        bbox.setRightBorder(b);
        bbox.setBottomBorder(b);
        bbox.setLeftBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setTopBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setRightBorderColor(new Color(0x54, 0x65, 0x64));
        bbox.setBottomBorderColor(new Color(0x54, 0x65, 0x64));
        cellhdt.setBox(bbox);

        textField = new JRDesignTextField();
        textField.setStretchWithOverflow(true);
        textField.setPositionType((byte) 1);
        textField.setPrintWhenDetailOverflows(true);
        textField.setTopPadding(new Integer(2));
        textField.setBottomPadding(new Integer(2));
        textField.setBlankWhenNull(true);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setStyle(boldStyle);
        textField.setMode((byte) 1);
        textField.setHorizontalAlignment((byte) 2);
        textField.setBackcolor(new Color(0xb4, 0xca, 0xe6));
        textField.setForecolor(new Color(0x000000));
        expression = new JRDesignExpression();
        expression.setValueClassName("java.lang.String"); //No I18N
        // The total headers read Total for Sum. For other types they show the summary_type text
        // itself, such as Avg or Max.
        if ("Sum".equals(summary_type)) {
            expression.setText("\"" + escapeLiteral(totali18n) + " \""); //No I18N
        } else {
            expression.setText("\"" + escapeLiteral(summary_type) + " \""); //No I18N
        }
        textField.setExpression(expression);
        cellhdt.addElement(textField);
        group.setTotalHeader(cellhdt);

        jdct.addRowGroup(group);

        /* A5. Build the matrix colgroup hierarchy */
        JRDesignCrosstabColumnGroup cgroup = new JRDesignCrosstabColumnGroup();
        cgroup.setTotalPosition((byte) 2);
        cgroup.setName("topColumnGroup");
        // Height 2 is a minimum; the header text fields stretch the row.
        cgroup.setHeight(2);

        bucket = new JRDesignCrosstabBucket();
        expression = new JRDesignExpression();

        if ("java.util.Date".equals(top.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date"); //No I18N
            expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + top.DISPLAY_NAME + "})");
        } else {
            //primary valueClass
            expression.setValueClassName(top.DATA_TYPE);
            if ("java.lang.String".equals(top.DATA_TYPE)) {
                expression.setText("$F{" + top.DISPLAY_NAME + "} == null ? \"" + escapeLiteral(default_null_value) + "\" : $F{" + top.DISPLAY_NAME + "}"); //No I18N
            } else {
                expression.setText("$F{" + top.DISPLAY_NAME + "}"); //No I18N
            }
        }

        bucket.setExpression(expression);
        cgroup.setBucket(bucket);

        cellhd = new JRDesignCellContents();
        cellhd.setMode((byte) 1);
        cellhd.setBackcolor(new Color(0xb4, 0xca, 0xe6));
        bbox = new JRBaseBox();
        b = 1;
        bbox.setLeftBorder(b);
        bbox.setTopBorder(b);
        bbox.setRightBorder(b);
        bbox.setBottomBorder(b);
        bbox.setLeftBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setTopBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setRightBorderColor(new Color(0x54, 0x65, 0x64));
        bbox.setBottomBorderColor(new Color(0x54, 0x65, 0x64));
        cellhd.setBox(bbox);

        textField = new JRDesignTextField();
        textField.setStretchWithOverflow(true);
        textField.setPositionType((byte) 1);
        textField.setPrintWhenDetailOverflows(true);
        textField.setTopPadding(new Integer(2));
        textField.setBottomPadding(new Integer(2));
        textField.setBlankWhenNull(true);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setStyle(boldStyle);
        textField.setMode((byte) 1);
        textField.setBackcolor(new Color(0xb4, 0xca, 0xe6));
        textField.setHorizontalAlignment((byte) 2);
        textField.setForecolor(new Color(0x000000));
        expression = new JRDesignExpression();
        expression.setValueClassName("java.lang.String"); //No I18N
        if ("Sum".equals(summary_type)) {
            expression.setText("\"" + escapeLiteral(totali18n) + " \""); //No I18N
        } else {
            expression.setText("\"" + escapeLiteral(summary_type) + " \""); //No I18N
        }
        textField.setExpression(expression);
        cellhd.addElement(textField);
        cgroup.setTotalHeader(cellhd);

        cellhd = new JRDesignCellContents();
        cellhd.setMode((byte) 1);
        cellhd.setBackcolor(new Color(0xb4, 0xca, 0xe6));
        bbox = new JRBaseBox();
        b = 1;
        bbox.setLeftBorder(b);
        bbox.setTopBorder(b);
        bbox.setRightBorder(b);
        bbox.setBottomBorder(b);
        bbox.setLeftBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setTopBorderColor(new Color(0xe6, 0xe6, 0xe6));
        bbox.setRightBorderColor(new Color(0x54, 0x65, 0x64));
        bbox.setBottomBorderColor(new Color(0x54, 0x65, 0x64));
        cellhd.setBox(bbox);

        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setStretchWithOverflow(true);
        textField.setPositionType((byte) 1);
        textField.setPrintWhenDetailOverflows(true);
        textField.setTopPadding(new Integer(2));
        textField.setBottomPadding(new Integer(2));
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setHorizontalAlignment((byte) 2);
        textField.setStyle(normalStyle);

        expression = new JRDesignExpression();

        if ("java.util.Date".equals(top.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date"); //No I18N
            textField.setPattern(groupDateFormat);
        } else {
            expression.setValueClassName(top.DATA_TYPE);
        }
        expression.setText("$V{topColumnGroup}");
        textField.setForecolor(new Color(0x000000));
        textField.setExpression(expression);
        cellhd.addElement(textField);
        cgroup.setHeader(cellhd);

        jdct.addColumnGroup(cgroup);

        /* A6. Build the matrix measure column */
        JRDesignCrosstabMeasure mes = new JRDesignCrosstabMeasure();
        mes.setName("summary_column");

        if (("java.sql.Time").equals(measure_col.DATA_TYPE)) {
            mes.setValueClassName("java.lang.Long"); //No I18N
        } else if ("javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
            mes.setValueClassName("java.lang.Long"); //No I18N
        } else if ("java.lang.String".equals(measure_col.DATA_TYPE)
                || "java.util.Date".equals(measure_col.DATA_TYPE)) {
            mes.setValueClassName("java.lang.Long"); //No I18N
            summary_type = "Count";
        } else {
            mes.setValueClassName(measure_col.DATA_TYPE); //No I18N
        }

        // The codes are the JasperReports calculations Sum 2, Average 3, Lowest 4 and Highest 5.
        // Any other or null type falls back to Count, 1.
        if ("Sum".equals(summary_type)) { //No I18N
            mes.setCalculation((byte) 2);
        } else if ("Avg".equals(summary_type)) { //No I18N
            mes.setCalculation((byte) 3);
        } else if ("Min".equals(summary_type)) { //No I18N
            mes.setCalculation((byte) 4);
        } else if ("Max".equals(summary_type)) { //No I18N
            mes.setCalculation((byte) 5);
        } else {
            mes.setCalculation((byte) 1);
        }

        expression = new JRDesignExpression();

        if ("java.sql.Time".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)) {
            expression.setValueClassName("java.lang.Long"); //No I18N
            // The milliseconds are integer-divided by 1000 and multiplied back, so fractions of a
            // second are dropped before aggregating. Example: 12345 becomes 12000. A null field
            // here fails during fill.
            expression.setText("new Long(Math.round($F{" + measure_col.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
        } else if ("javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
            expression.setValueClassName("java.lang.Long"); //No I18N
            // Null values count as 0 so Sum, Avg, Min and Max get a number for every row. With
            // Count, this means null rows are counted too.
            expression.setText("$F{" + measure_col.DISPLAY_NAME + "}" + " == null ? new Long(0) : $F{" + measure_col.DISPLAY_NAME + "}");
        } else {
            expression.setValueClassName(measure_col.DATA_TYPE);
            if ("java.lang.Integer".equals(measure_col.DATA_TYPE)) {
                expression.setText("$F{" + measure_col.DISPLAY_NAME + "} == null ? new Integer(0) : $F{" + measure_col.DISPLAY_NAME + "}");
            } else if ("java.lang.Long".equals(measure_col.DATA_TYPE)) {
                expression.setText("$F{" + measure_col.DISPLAY_NAME + "} == null ? new Long(0) : $F{" + measure_col.DISPLAY_NAME + "}");
            } else if ("java.lang.Double".equals(measure_col.DATA_TYPE)) {
                // Double values are formatted through DoubleFormat.formatD with arguments 2 and 2
                // before aggregation, and again in the cell.
                expression.setText("$F{" + measure_col.DISPLAY_NAME + "} == null ? new Double(0.0) : com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($F{" + measure_col.DISPLAY_NAME + "},2,2)");
            } else {
                expression.setText("$F{" + measure_col.DISPLAY_NAME + "}"); //No I18N
            }
        }

        mes.setValueExpression(expression);
        jdct.addMeasure(mes);

        /* A7. Build the Matrix Cells, the table body */
        JRDesignCrosstabCell cell = new JRDesignCrosstabCell();
        cell.setWidth(matrix_cell_width);
        // Height 2 is a minimum; the cell text stretches it.
        cell.setHeight(2);
        JRDesignCellContents cellcont = new JRDesignCellContents();
        cellcont.setMode((byte) 1);
        cellcont.setBackcolor(new Color(0xff, 0xff, 0xff));

        bbox = new JRBaseBox();
        // b is still 1 from the header boxes above. Only the right and bottom borders are drawn,
        // so neighbouring cells form a single grid line.
        bbox.setBottomBorder(b);
        bbox.setRightBorder(b);
        bbox.setRightBorderColor(new Color(0x4a, 0x75, 0xa4));
        bbox.setBottomBorderColor(new Color(0x4a, 0x75, 0xa4));
        cellcont.setBox(bbox);

        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setStretchWithOverflow(true);
        textField.setPositionType((byte) 1);
        textField.setPrintWhenDetailOverflows(true);
        textField.setTopPadding(new Integer(2));
        textField.setBottomPadding(new Integer(2));
        // Stretch type 2 makes the cell text follow the tallest element in the cell.
        textField.setStretchType((byte) 2);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setHorizontalAlignment((byte) 2);
        textField.setStyle(normalStyle);

        expression = new JRDesignExpression();
        // Time aggregates other than Count are shown through TimeFormat.format after trimming to
        // whole seconds. A Count of Time values stays a plain Long.
        if (("java.sql.Time").equals(measure_col.DATA_TYPE) && !"Count".equals(summary_type)) {
            expression.setValueClassName("java.lang.String"); //No I18N
            expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format(new Long(Math.round($V{summary_column}.longValue()/1000l) * 1000))");
        } else if ("java.sql.Time".equals(measure_col.DATA_TYPE) || "java.lang.String".equals(measure_col.DATA_TYPE)
                || "java.util.Date".equals(measure_col.DATA_TYPE)) {
            expression.setValueClass(java.lang.Long.class);
            expression.setText("$V{summary_column}"); //No I18N
        } else if ("javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
            expression.setValueClass(java.lang.String.class);
            // Memory totals are shown through ReportUtil.convert. A null total shows as "0 b".
            expression.setText("$V{summary_column}" + " == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{summary_column}.longValue())");
        } else if ("java.lang.Double".equals(measure_col.DATA_TYPE)) {
            expression.setValueClassName(measure_col.DATA_TYPE);
            expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($V{summary_column},2,2)");
        } else {
            expression.setValueClassName(measure_col.DATA_TYPE);
            expression.setText("$V{summary_column}"); //No I18N
        }

        textField.setExpression(expression);
        cellcont.addElement(textField);

        cell.setContents(cellcont);
        jdct.addCell(cell);

        /* A8. The JRDesignCrosstab is added to the JRDesignBand */
        band.addElement(jdct);

        /* A9. The JRDesignBand is added to the JasperDesign */
        jd.setDetail(band);
    }
}
