/*
 * Renders report charts with JFreeChart into PNG files, driven by a property map that the caller
 * supplies. Each public generate method reads the dataset, the output path ("graph") and display
 * options from the HashMap. It then builds a pie, ring, bar, line, area, level, step or time
 * series chart, writes it, and returns a Hashtable whose "image" entry names the file. The tooltip
 * flag picks between two renders. When true, the full data is drawn at a larger size and a
 * URL-encoded HTML image map is added under "htmlToolTip". When false, a 600x400 image is written,
 * and for pie, ring, plain, 3D and stacked bar charts a private helper first caps the slices or
 * cells and folds the excess into an "Others" entry. Each method taking a DefaultCategoryDataset
 * first passes it through fillEmptyRowValue, which zero-fills the caller's dataset in place.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.io.File;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.RingPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.CategoryStepRenderer;
import org.jfree.chart.renderer.category.LayeredBarRenderer;
import org.jfree.chart.renderer.category.LevelRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.chart.urls.StandardXYURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 * Holds only static methods and two nested label generators without fields, so every call gets all
 * of its input through the property map it is given.
 */
public class ChartGenerator {
    /* Labels every item with its series (row) key */
    static class LabelGenerator extends StandardCategoryItemLabelGenerator {
        /**
         * The category index is ignored, so all items of one series carry the same label: in a
         * grouped bar chart with series "Open" and "Closed", every bar of the first series reads
         * "Open" and every stacked segment shows its series name rather than its value.
         */
        public String generateItemLabel(CategoryDataset dataset, int series, int category) {
            return dataset.getRowKey(series).toString();
        }
    }
    /**
     * Declares the same row-key method as LabelGenerator, taking a CategoryDataset plus series and
     * category indices; generateTimeSeriesChart attaches an instance of it to its XY renderer.
     */
    static class XYLabelGenerator extends StandardXYItemLabelGenerator {
        public String generateItemLabel(CategoryDataset dataset, int series, int category) {
            return dataset.getRowKey(series).toString();
        }
    }
    // Keeps the first 21 slices and sums the rest into a single "Others" slice
    private static DefaultPieDataset parseDataset(DefaultPieDataset dataset, String data_type) throws Exception {
        int item_count = dataset.getItemCount();
        // Only datasets with more than 20 items are rebuilt; with 20 or fewer, the same instance
        // is returned unchanged, so no Others slice ever appears for small pies.
        if (item_count > 20) {
            DefaultPieDataset newdt = new DefaultPieDataset();
            int i = 0;
            // The bound is inclusive, so indices 0 through 20 are copied, which is 21 slices. With
            // 25 items, slices 0 to 20 stay as they are and items 21 to 24 feed the Others total,
            // giving 22 slices in the result.
            for (i = 0; i <= 20; i++) {
                newdt.setValue(dataset.getKey(i), dataset.getValue(i));
            }
            Number total = null;
            // data_type chooses the arithmetic by fully qualified wrapper class name. Any string
            // other than the three listed, or null, leaves total as null.
            if ("java.lang.Double".equals(data_type)) {
                double d = 0;
                // Each tail value is unboxed, so a null value anywhere from item 21 onward throws
                // a NullPointerException out of the chart method.
                for (i = 21; i < item_count; i++) {
                    d += dataset.getValue(i).doubleValue();
                }
                total = new Double(d);
            } else if ("java.lang.Long".equals(data_type)) {
                long l = 0;
                for (i = 21; i < item_count; i++) {
                    l += dataset.getValue(i).longValue();
                }
                total = new Long(l);
            } else if ("java.lang.Integer".equals(data_type)) {
                int sum = 0;
                for (i = 21; i < item_count; i++) {
                    // The compound assignment adds a double to an int and narrows the result back
                    // to int on every step, so fractions are cut off each time: tail values 1.5
                    // and 2.5 give 1 after the first step and 3 after the second, not 4.
                    sum += dataset.getValue(i).doubleValue();
                }
                total = new Integer(sum);
            }
            // Prints the tail total to standard output on every reduction, including the literal
            // null for an unrecognised data_type.
            System.out.println(" total = " + total);
            // With an unrecognised data_type no Others slice is added, so every slice after the
            // 21st is silently dropped from the chart.
            if (total != null) {
                // DefaultPieDataset.setValue replaces an existing entry, so a slice already keyed
                // "Others" among the first 21 would take the tail total as its value.
                newdt.setValue("Others", total);
            }
            return newdt;
        }
        return dataset;
    }
    /**
     * Reads "graph" (the output PNG path), "dataset" (a DefaultPieDataset), "data_type" and an
     * optional Long "display_format" from prop. With tooltip false, the dataset is trimmed by
     * parseDataset and drawn at 600x400. With tooltip true, the full dataset is drawn larger, and
     * an encoded image map is returned next to a directory-relative image path.
     */
    public static Hashtable generateRingChart(HashMap prop, boolean tooltip) throws Exception {
        String jpg = (String) prop.get("graph");
        DefaultPieDataset dataset = (DefaultPieDataset) prop.get("dataset");
        // Only thumbnails are trimmed. parseDataset builds a new dataset when it trims, so the
        // dataset stored in prop is not modified here.
        if (!tooltip) {
            dataset = parseDataset((DefaultPieDataset) prop.get("dataset"), (String) prop.get("data_type"));
        }
        Hashtable hash = new Hashtable(2);
        RingPlot plot = new RingPlot(dataset);
        plot.setForegroundAlpha(0.5f);
        // An empty dataset shows this message instead of a pie, and null-valued slices are skipped
        // rather than drawn.
        plot.setNoDataMessage("No data to display");
        plot.setIgnoreNullValues(true);
        // The default tooltip text is the key and raw value ({0} = {1}). The URL generator gives
        // every image-map area an href beginning with "#", so clicking a slice keeps the browser
        // on the same page.
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {1}"));
        plot.setURLGenerator(new StandardPieURLGenerator("#"));
        Long format = (Long) prop.get("display_format");
        // Only a display_format equal to the Long 2 switches labels and tooltips to key plus
        // percentage ({2}), using the default locale's number and percent formats. A missing key
        // or any other value keeps raw values, and a non-Long value throws ClassCastException at
        // the cast above.
        if (format != null && new Long(2L).equals(format)) {
            NumberFormat n = NumberFormat.getNumberInstance();
            NumberFormat p = NumberFormat.getPercentInstance();
            plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}", n, p));
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {2}"));
        }
        GradientPaint gp0 = new GradientPaint(250, 0, Color.white, 100, 300, new Color(222, 218, 222, 220));
        plot.setBackgroundPaint(new Color(255, 255, 255));
        plot.setOutlinePaint(new Color(255, 255, 255));
        // The false argument leaves out the legend; the slice labels drawn by the plot carry the
        // keys instead.
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.setBackgroundPaint(new Color(255, 255, 255));
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Tooltip renders start at 850x550 and grow by 8 px in width and 5 px in height for
            // each slice past 20. For example, 30 slices give 850 + 10*8 = 930 by 550 + 10*5 =
            // 600.
            int width = 850;
            int height = 550;
            if (dataset.getItemCount() > 20) {
                width = 850 + (dataset.getItemCount() - 20) * 8;
                height = 550 + (dataset.getItemCount() - 20) * 5;
            }
            // Passing info makes the save collect an entity for each drawn slice, and the image
            // map below is built from those entities.
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            // Returns only the parent directory name and file name, so a graph path ending in
            // charts/ring.png becomes /charts/ring.png. The path must have a parent component, or
            // getParentFile() returns null and this line throws.
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            // The image map is named "chart" and is URL-encoded as UTF-8, so whatever embeds it
            // has to decode it first.
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            // The thumbnail has a fixed 600x400 size and no rendering info, and the graph path is
            // returned exactly as given.
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Follows the same inputs, trimming, sizing and return keys as generateRingChart, but draws a
     * flat PiePlot instead of a ring.
     */
    public static Hashtable generate2DPieChart(HashMap prop, boolean tooltip) throws Exception {
        String jpg = (String) prop.get("graph");
        DefaultPieDataset dataset = (DefaultPieDataset) prop.get("dataset");
        if (!tooltip) {
            dataset = parseDataset((DefaultPieDataset) prop.get("dataset"), (String) prop.get("data_type"));
        }
        Hashtable hash = new Hashtable(2);
        PiePlot plot = new PiePlot(dataset);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        plot.setIgnoreNullValues(true);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {1}"));
        plot.setURLGenerator(new StandardPieURLGenerator("#"));
        Long format = (Long) prop.get("display_format");
        // As in the ring chart, only the Long value 2 selects percentage labels; anything else
        // keeps key = value.
        if (format != null && new Long(2L).equals(format)) {
            NumberFormat n = NumberFormat.getNumberInstance();
            NumberFormat p = NumberFormat.getPercentInstance();
            plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}", n, p));
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {2}"));
        }
        GradientPaint gp0 = new GradientPaint(250, 0, Color.white, 100, 300, new Color(222, 218, 222, 220));
        plot.setBackgroundPaint(new Color(255, 255, 255));
        plot.setOutlinePaint(new Color(255, 255, 255));
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.setBackgroundPaint(new Color(255, 255, 255));
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            int height = 550;
            // Uses the same growth rule as the ring chart: 25 slices give 890 by 575.
            if (dataset.getItemCount() > 20) {
                width = 850 + (dataset.getItemCount() - 20) * 8;
                height = 550 + (dataset.getItemCount() - 20) * 5;
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Follows the same flow as generateRingChart but draws a PiePlot3D. setDepthFactor(0.05) makes
     * the visible thickness of the pie 5% of the plot height.
     */
    public static Hashtable generate3DPieChart(HashMap prop, boolean tooltip) throws Exception {
        String jpg = (String) prop.get("graph");
        DefaultPieDataset dataset = (DefaultPieDataset) prop.get("dataset");
        if (!tooltip) {
            dataset = parseDataset((DefaultPieDataset) prop.get("dataset"), (String) prop.get("data_type"));
        }
        Hashtable hash = new Hashtable(2);
        PiePlot3D plot = new PiePlot3D(dataset);
        plot.setDepthFactor(0.05f);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        plot.setIgnoreNullValues(true);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {1}"));
        plot.setURLGenerator(new StandardPieURLGenerator("#"));
        Long format = (Long) prop.get("display_format");
        if (format != null && new Long(2L).equals(format)) {
            NumberFormat n = NumberFormat.getNumberInstance();
            NumberFormat p = NumberFormat.getPercentInstance();
            plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}", n, p));
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {2}"));
        }
        GradientPaint gp0 = new GradientPaint(250, 0, Color.white, 100, 300, new Color(222, 218, 222, 220));
        plot.setBackgroundPaint(new Color(255, 255, 255));
        plot.setOutlinePaint(new Color(255, 255, 255));
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.setBackgroundPaint(new Color(255, 255, 255));
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            int height = 550;
            // Tooltip renders show every slice, so a pie with many slices gets a larger canvas: 40
            // slices give 1010 by 650.
            if (dataset.getItemCount() > 20) {
                width = 850 + (dataset.getItemCount() - 20) * 8;
                height = 550 + (dataset.getItemCount() - 20) * 5;
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /*
     * Fills every missing cell with zero so each row has a value for every column
     */
    private static DefaultCategoryDataset fillEmptyRowValue(DefaultCategoryDataset dataset) throws Exception {
        // Columns form the outer loop and rows the inner one. Only cells that read null are
        // written, so existing values, zeros included, are kept.
        int col = dataset.getColumnCount();
        int row = dataset.getRowCount();
        // Prints the row and column counts to standard output on each call.
        System.out.println("ROW COUNT = " + row);
        System.out.println("COL COUNT = " + col);
        int j = 0;
        for (j = 0; j < col; j++) {
            for (int i = 0; i < row; i++) {
                if (dataset.getValue(i, j) == null) {
                    // addValue writes into the dataset passed in, which is the one held in the
                    // caller's prop. Example: with rows A and B and columns X and Y, if B/Y was
                    // never set it now holds 0.0. parseBarChartStacked and
                    // parseDefaultCategoryDataset unbox every cell they sum, so each chart method
                    // runs this fill before trimming.
                    dataset.addValue(0, dataset.getRowKey(i), dataset.getColumnKey(j));
                }
            }
        }
        return dataset;
    }
    // Keeps only the first 18 columns
    private static DefaultCategoryDataset parseLineAreaDataset(DefaultCategoryDataset dataset) throws Exception {
        int splitCol = 0;
        int row = dataset.getRowCount();
        int col = dataset.getColumnCount();
        // At most 18 columns pass through; with 18 or fewer, the same instance is returned.
        // Example: with 25 columns, columns 0 to 17 are kept and the other 7 are dropped, with no
        // Others column added.
        if (col > 18) {
            DefaultCategoryDataset dcd = new DefaultCategoryDataset();
            int i = 0;
            // Because col is above 18 here, the != 18 test ends the loop after column 17.
            for (splitCol = 0; splitCol < col && splitCol != 18; splitCol++) {
                for (i = 0; i < row; i++) {
                    // Copying column by column adds row keys in the order 0, 1, 2 and so on while
                    // filling the first column, so the series order of the copy matches the
                    // source.
                    dcd.setValue(dataset.getValue(i, splitCol), dataset.getRowKey(i), dataset.getColumnKey(splitCol));
                }
            }
            return dcd;
        }
        return dataset;
    }
    // Keeps the first 18 columns and sums the remaining ones into "Others"
    private static DefaultCategoryDataset parseBarChartStacked(DefaultCategoryDataset dataset, String data_type) throws Exception {
        int splitCol = 0;
        int row = dataset.getRowCount();
        int col = dataset.getColumnCount();
        // Columns 0 to 17 are copied for every row, and every cell of the remaining columns across
        // all rows is summed into one cell whose row and column keys are both "Others". Example: 3
        // rows by 20 columns keep 54 cells and sum the 6 cells of columns 18 and 19, giving 4 rows
        // by 19 columns, with the Others column holding only the Others row.
        if (col > 18) {
            DefaultCategoryDataset dcd = new DefaultCategoryDataset();
            int i = 0;
            for (splitCol = 0; splitCol < col && splitCol != 18; splitCol++) {
                for (i = 0; i < row; i++) {
                    dcd.setValue(dataset.getValue(i, splitCol), dataset.getRowKey(i), dataset.getColumnKey(splitCol));
                }
            }
            Number num = null;
            if ("java.lang.Long".equals(data_type)) {
                long l = 0;
                // splitCol is 18 when the copy loop ends, so summing starts at the first dropped
                // column and covers every row of it.
                for (int j = splitCol; j < col; j++) {
                    for (i = 0; i < row; i++) {
                        l += dataset.getValue(i, j).longValue();
                    }
                }
                num = new Long(l);
            } else if ("java.lang.Integer".equals(data_type)) {
                int sum = 0;
                for (int j = splitCol; j < col; j++) {
                    for (i = 0; i < row; i++) {
                        // intValue truncates each cell before adding, so a zero-filled Double or a
                        // 1.9 counts as 0 or 1.
                        sum += dataset.getValue(i, j).intValue();
                    }
                }
                num = new Integer(sum);
            } else if ("java.lang.Double".equals(data_type)) {
                double d = 0;
                for (int j = splitCol; j < col; j++) {
                    for (i = 0; i < row; i++) {
                        d += dataset.getValue(i, j).doubleValue();
                    }
                }
                num = new Double(d);
            }
            // With an unrecognised data_type no Others cell is set, and every column past the 18th
            // disappears from the chart.
            if (num != null) {
                dcd.setValue(num, "Others", "Others");
            }
            return dcd;
        }
        return dataset;
    }
    // Copies cells until (column + 1) * (row + 1) reaches 18 and sums the rest into "Others"
    private static DefaultCategoryDataset parseDefaultCategoryDataset(DefaultCategoryDataset dataset, String data_type) throws Exception {
        int startRow = 0, splitCol = 0;
        int col = dataset.getColumnCount();
        int row = dataset.getRowCount();
        // The entry test counts cells, but the cut-off inside compares the product of 1-based
        // column and row positions with 18. It does not count the cells copied.
        if (col * row > 18) {
            DefaultCategoryDataset dcd = new DefaultCategoryDataset();
            int i = 0;
            for (splitCol = 0; splitCol < col; splitCol++) {
                for (startRow = 0; startRow < row; startRow++) {
                    // Trace for 3 rows by 10 columns: columns 0 to 4 are copied whole, since their
                    // products reach at most 5*3 = 15. Column 5 copies rows 0 and 1 and stops at
                    // row 2, where 6*3 = 18. That keeps 17 cells.
                    if ((splitCol + 1) * (startRow + 1) >= 18) {
                        System.out.println("Breaking....");
                        break;
                    }
                    dcd.setValue(dataset.getValue(startRow, splitCol), dataset.getRowKey(startRow), dataset.getColumnKey(splitCol));
                }
                // A short inner loop means the limit was hit, so the outer loop stops with
                // splitCol and startRow pointing at the first cell not copied. Because col*row
                // exceeds 18, the product at the last cell is at least 19, so the limit is always
                // reached before the data runs out.
                if (startRow != row) {
                    break;
                }
            }
            // These two prints report the column and row where copying stopped, both prefixed with
            // the data type.
            System.out.println("BAR DATA_TYPE = " + data_type + " " + splitCol);
            System.out.println("BAR DATA_TYPE = " + data_type + " " + startRow);
            Number num = null;
            if ("java.lang.Long".equals(data_type)) {
                long l = 0;
                for (int j = splitCol; j < col; j++) {
                    // The first summed column starts at the row where copying stopped, and
                    // resetting startRow to 0 makes each later column sum from its first row. In
                    // the 3 by 10 trace, that is row 2 of column 5 plus all 12 cells of columns 6
                    // to 9, 13 cells in all.
                    for (i = startRow; i < row; i++) {
                        l += dataset.getValue(i, j).longValue();
                    }
                    startRow = 0;
                }
                num = new Long(l);
            } else if ("java.lang.Integer".equals(data_type)) {
                int sum = 0;
                for (int j = splitCol; j < col; j++) {
                    for (i = startRow; i < row; i++) {
                        sum += dataset.getValue(i, j).intValue();
                    }
                    startRow = 0;
                }
                num = new Integer(sum);
            } else if ("java.lang.Double".equals(data_type)) {
                double d = 0;
                for (int j = splitCol; j < col; j++) {
                    for (i = startRow; i < row; i++) {
                        d += dataset.getValue(i, j).doubleValue();
                    }
                    startRow = 0;
                }
                num = new Double(d);
            }
            if (num != null) {
                // "Others" is a new row key and a new column key, so the chart gains one extra
                // category holding a single bar for the summed remainder.
                dcd.setValue(num, "Others", "Others");
            }
            return dcd;
        }
        return dataset;
    }
    /**
     * Reads "dataset" (a DefaultCategoryDataset), "graph", "data_type", "x-axis-name",
     * "y-axis-name", "barChartBy" and an optional "barYtargetFrom"/"barYtargetTo" pair from prop.
     * It zero-fills the data, caps it for thumbnails with parseDefaultCategoryDataset, then
     * builds, styles and writes a vertical or horizontal bar chart.
     */
    public static Hashtable generateBarChart(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        // The fill must run before the trim, because the trim unboxes each cell it sums into
        // Others.
        dataset = fillEmptyRowValue(dataset);
        if (!tooltip) {
            dataset = parseDefaultCategoryDataset(dataset, (String) prop.get("data_type"));
        }
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        String barChartBy = (String) prop.get("barChartBy");
        // barChartBy: "V" for vertical, anything else for horizontal
        Hashtable hash = new Hashtable(2);
        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            // The three true flags turn on the legend, tooltips and URLs, so the image map gets an
            // area per bar.
            chart = ChartFactory.createBarChart("", xCol, yCol, dataset, PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createBarChart("", xCol, yCol, dataset, PlotOrientation.HORIZONTAL, true, true, true);
        }
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.white);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Integer tick units keep the range axis from showing fractional ticks such as 0.5.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setDrawBarOutline(true);
        GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.blue, 0.0f, 0.0f, Color.lightGray);
        GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.green, 0.0f, 0.0f, Color.lightGray);
        GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f, 0.0f, Color.lightGray);
        // Caps each bar at 5% of the axis length, so a chart with few categories still draws
        // narrow bars.
        renderer.setMaximumBarWidth(.05);
        // A target band is drawn only when barYtargetFrom is present and not empty. In that case
        // barYtargetTo must also be present and parse as a double, or a NullPointerException or
        // NumberFormatException propagates. The band sits in the background layer behind the bars,
        // in a translucent pale blue (alpha 128). The range gridlines turn white, which hides them
        // on the white plot.
        if (prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
            double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
            double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
            IntervalMarker target = new IntervalMarker(sx, sy);
            plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
        // Bars are labelled with their series key through LabelGenerator, not with their value.
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = null;
        // Vertical bars use the library's default label position. Horizontal bars anchor labels at
        // OUTSIDE1 with TOP_LEFT text.
        if ("V".equals(barChartBy)) {
            p = new ItemLabelPosition();
        } else {
            p = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE1, TextAnchor.TOP_LEFT);
        }
        renderer.setPositiveItemLabelPosition(p);
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        CategoryAxis domainAxis = plot.getDomainAxis();
        // Category labels are rotated upward by pi/6, which is 30 degrees, and may wrap onto two
        // lines.
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        domainAxis.setMaximumCategoryLabelLines(2);
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            int height = 550;
            // Only tooltip renders resize, and the 34 px per column value replaces the default
            // instead of adding to it. For example, 30 columns give 1020 px, but 19 give 646,
            // which is below the 850 default, so widths only exceed 850 from 26 columns.
            // Horizontal charts apply the same rule to the 550 px height, where 19 columns already
            // give 646.
            if ("V".equals(barChartBy)) {
                if (dataset.getColumnCount() > 18) {
                    width = 34 * dataset.getColumnCount();
                }
            } else {
                if (dataset.getColumnCount() > 18) {
                    height = 34 * dataset.getColumnCount();
                }
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            // Returns the same keys as the pie methods: a directory-relative image path and the
            // encoded image map.
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Uses the same inputs, trimming, target band and sizing as generateBarChart, built with
     * createBarChart3D.
     */
    public static Hashtable generateBarChart3D(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        if (!tooltip) {
            dataset = parseDefaultCategoryDataset(dataset, (String) prop.get("data_type"));
        }
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        String barChartBy = (String) prop.get("barChartBy");
        // barChartBy: "V" for vertical, anything else for horizontal
        Hashtable hash = new Hashtable(2);
        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            chart = ChartFactory.createBarChart3D("", xCol, yCol, dataset, PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createBarChart3D("", xCol, yCol, dataset, PlotOrientation.HORIZONTAL, true, true, true);
        }
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.white);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The 3D bar renderer from the factory extends BarRenderer, so this cast holds and the
        // shared bar settings below apply.
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setDrawBarOutline(true);
        renderer.setMaximumBarWidth(.05);
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        ItemLabelPosition p = null;
        if ("V".equals(barChartBy)) {
            p = new ItemLabelPosition();
        } else {
            p = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE1, TextAnchor.TOP_LEFT);
        }
        renderer.setPositiveItemLabelPosition(p);
        if (prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
            double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
            double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
            IntervalMarker target = new IntervalMarker(sx, sy);
            plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setMaximumCategoryLabelLines(2);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            int height = 550;
            // Uses the same 34 px per column rule as the flat bar chart: 20 columns give 680 px on
            // the growing side.
            if ("V".equals(barChartBy)) {
                if (dataset.getColumnCount() > 18) {
                    width = 34 * dataset.getColumnCount();
                }
            } else {
                if (dataset.getColumnCount() > 18) {
                    height = 34 * dataset.getColumnCount();
                }
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Takes the same inputs as generateBarChart but trims with parseBarChartStacked, which keeps
     * whole columns, so each kept stack still shows all of its series.
     */
    public static Hashtable generateBarChartStacked3D(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        if (!tooltip) {
            dataset = parseBarChartStacked(dataset, (String) prop.get("data_type"));
        }
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        String barChartBy = (String) prop.get("barChartBy");
        // barChartBy: "V" for vertical, anything else for horizontal
        Hashtable hash = new Hashtable(2);
        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            chart = ChartFactory.createStackedBarChart3D("", xCol, yCol, dataset, PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createStackedBarChart3D("", xCol, yCol, dataset, PlotOrientation.HORIZONTAL, true, true, true);
        }
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.white);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setDrawBarOutline(true);
        renderer.setMaximumBarWidth(.05);
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        // Stacked labels sit at OUTSIDE11 with TOP_RIGHT text in both orientations, unlike the
        // plain bar charts, which switch on barChartBy.
        ItemLabelPosition p = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE11, TextAnchor.TOP_RIGHT);
        renderer.setPositiveItemLabelPosition(p);
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        if (prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
            double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
            double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
            IntervalMarker target = new IntervalMarker(sx, sy);
            plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setMaximumCategoryLabelLines(2);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            int height = 550;
            // The tooltip size follows the same column rule, and the Others column is absent here
            // because only thumbnails are trimmed.
            if ("V".equals(barChartBy)) {
                if (dataset.getColumnCount() > 18) {
                    width = 34 * dataset.getColumnCount();
                }
            } else {
                if (dataset.getColumnCount() > 18) {
                    height = 34 * dataset.getColumnCount();
                }
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * A flat stacked bar chart with the same inputs, trimming and sizing as
     * generateBarChartStacked3D.
     */
    public static Hashtable generateBarChartStacked(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        if (!tooltip) {
            dataset = parseBarChartStacked(dataset, (String) prop.get("data_type"));
        }
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        String barChartBy = (String) prop.get("barChartBy");
        // barChartBy: "V" for vertical, anything else for horizontal
        Hashtable hash = new Hashtable(2);
        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            chart = ChartFactory.createStackedBarChart("", xCol, yCol, dataset, PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createStackedBarChart("", xCol, yCol, dataset, PlotOrientation.HORIZONTAL, true, true, true);
        }
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.white);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setDrawBarOutline(true);
        // The "#" URL generator gives each stacked segment an image-map link that stays on the
        // page.
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        renderer.setMaximumBarWidth(.05);
        if (prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
            double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
            double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
            IntervalMarker target = new IntervalMarker(sx, sy);
            plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        // These are the same label anchors as the 3D stacked chart, applied after the target band
        // is set up; the order of these settings does not change the result.
        ItemLabelPosition p = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE11, TextAnchor.TOP_RIGHT);
        renderer.setPositiveItemLabelPosition(p);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        domainAxis.setMaximumCategoryLabelLines(2);
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            int height = 550;
            if ("V".equals(barChartBy)) {
                if (dataset.getColumnCount() > 18) {
                    width = 34 * dataset.getColumnCount();
                }
            } else {
                if (dataset.getColumnCount() > 18) {
                    height = 34 * dataset.getColumnCount();
                }
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Draws every series of a category in one slot, overlapping, in a vertical plot built by hand.
     * The dataset is zero-filled but never trimmed, and the image is a fixed 850x550 for tooltips
     * or 600x400 otherwise.
     */
    public static Hashtable generateLayeredBarChart(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);
        CategoryAxis categoryAxis = new CategoryAxis(xCol);
        ValueAxis valueAxis = new NumberAxis(yCol);
        CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, valueAxis, new LayeredBarRenderer());
        plot.setOrientation(PlotOrientation.VERTICAL);
        plot.setBackgroundPaint(Color.white);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        domainAxis.setMaximumCategoryLabelLines(2);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The true argument shows the legend, and the title is left empty.
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setBackgroundPaint(Color.white);
        LayeredBarRenderer renderer = (LayeredBarRenderer) plot.getRenderer();
        // Series 0 fills the whole category width and each later series is narrower, down to 5%
        // for series 6, so later series stay visible over earlier ones. Series 7 onward keep the
        // renderer's default width.
        renderer.setSeriesBarWidth(0, 1.0);
        renderer.setSeriesBarWidth(1, .75);
        renderer.setSeriesBarWidth(2, .55);
        renderer.setSeriesBarWidth(3, .35);
        renderer.setSeriesBarWidth(4, .15);
        renderer.setSeriesBarWidth(5, .1);
        renderer.setSeriesBarWidth(6, .05);
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);
        if (prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
            double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
            double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
            IntervalMarker target = new IntervalMarker(sx, sy);
            plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 850, 550, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Draws each value as a horizontal level line with LevelRenderer rather than a bar, on a light
     * grey plot with white range gridlines. The data is zero-filled but not trimmed, and sizes are
     * fixed.
     */
    public static Hashtable generateOverLaidBarChart(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);
        CategoryPlot plot = new CategoryPlot();
        plot.setDomainAxis(new CategoryAxis(xCol));
        plot.setRangeAxis(new NumberAxis(yCol));
        plot.setOrientation(PlotOrientation.VERTICAL);
        plot.setRangeGridlinesVisible(true);
        plot.setDomainGridlinesVisible(true);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        domainAxis.setMaximumCategoryLabelLines(2);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setLabelAngle(0.0);
        CategoryItemRenderer renderer = new LevelRenderer();
        // The 2 px strokes apply only to the first two series; later series use the renderer's
        // default stroke.
        renderer.setSeriesStroke(0, new BasicStroke(2.0f));
        renderer.setSeriesStroke(1, new BasicStroke(2.0f));
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);
        // The dataset and renderer are attached after the axes, and this plot holds a single
        // dataset, so FORWARD order has only one layer to place.
        plot.setDataset(dataset);
        plot.setRenderer(renderer);
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        plot.setBackgroundPaint(Color.lightGray);
        plot.setRangeGridlinePaint(Color.white);
        // This constructor shows a legend; the title is then set to empty text.
        JFreeChart chart = new JFreeChart(plot);
        chart.setTitle("");
        chart.setBackgroundPaint(Color.white);
        // This uses the same target band rule as the bar charts; the gridline colour is already
        // white here, so only the band is added.
        if (prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
            double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
            double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
            IntervalMarker target = new IntervalMarker(sx, sy);
            plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 850, 550, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Draws a line chart of the zero-filled dataset. Thumbnails keep only the first 18 columns
     * through parseLineAreaDataset, with no Others entry.
     */
    public static Hashtable generateLineChart(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        if (!tooltip) {
            dataset = parseLineAreaDataset(dataset);
        }
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);
        // The final false leaves URLs off in the factory, but a "#" URL generator is attached to
        // the renderer a few lines below.
        JFreeChart chart = ChartFactory.createLineChart("", xCol, yCol, dataset, PlotOrientation.VERTICAL, true, true, false);
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setRangeGridlinePaint(Color.white);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        domainAxis.setMaximumCategoryLabelLines(2);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The range axis keeps zero in view even when every value is far above it.
        rangeAxis.setAutoRangeIncludesZero(true);
        LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);
        if (prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
            double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
            double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
            IntervalMarker target = new IntervalMarker(sx, sy);
            plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            // Uses the same 34 px per column rule as vertical bars with a fixed 450 px height: 40
            // columns give 1360 by 450.
            if (dataset.getColumnCount() > 18) {
                width = 34 * dataset.getColumnCount();
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, 450, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Draws an area chart with a half-transparent fill, so overlapping series show through.
     * Thumbnails keep the first 18 columns, and no target band is drawn even if barYtargetFrom is
     * set.
     */
    public static Hashtable generateAreaChart(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        if (!tooltip) {
            dataset = parseLineAreaDataset(dataset);
        }
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);
        JFreeChart chart = ChartFactory.createAreaChart("", xCol, yCol, dataset, PlotOrientation.VERTICAL, true, true, false);
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setForegroundAlpha(.5F);
        plot.setBackgroundPaint(Color.white);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        domainAxis.setMaximumCategoryLabelLines(2);
        AreaRenderer renderer = (AreaRenderer) plot.getRenderer();
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);
        // Zero margins put the first and last categories on the plot edges, so the filled area
        // spans the full width.
        domainAxis.setLowerMargin(0.0);
        domainAxis.setUpperMargin(0.0);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setLabelAngle(0.0);
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            int width = 850;
            // The tooltip width follows the 34 px per column rule at a fixed 550 px height.
            if (dataset.getColumnCount() > 18) {
                width = 34 * dataset.getColumnCount();
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, 550, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Builds a time series chart from a TimeSeriesCollection. Nothing is zero-filled or trimmed,
     * so thumbnails show all data at 600x400. "timeDateFormat" selects the date pattern used on
     * the x axis.
     */
    public static Hashtable generateTimeSeriesChart(HashMap prop, boolean tooltip) throws Exception {
        TimeSeriesCollection dataset = (TimeSeriesCollection) prop.get("dataset");
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("timeDateFormat");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);
        JFreeChart chart = ChartFactory.createTimeSeriesChart("", xCol, yCol, dataset, true, true, false);
        chart.setBackgroundPaint(Color.white);
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        XYItemRenderer r = plot.getRenderer();
        // The instanceof check ensures the shape, label and URL settings are applied only when the
        // factory's renderer is an XYLineAndShapeRenderer.
        if (r instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
            // Filled shapes mark every data point on the lines.
            renderer.setBaseShapesVisible(true);
            renderer.setBaseShapesFilled(true);
            renderer.setItemLabelGenerator(new XYLabelGenerator());
            renderer.setItemLabelsVisible(true);
            ItemLabelPosition p = new ItemLabelPosition();
            renderer.setPositiveItemLabelPosition(p);
            renderer.setURLGenerator(new StandardXYURLGenerator("#"));
        }
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setLabelAngle(0.0);
        // The time series factory gives the plot a DateAxis as its domain axis, so this cast
        // holds.
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        SimpleDateFormat sdf = null;
        // Locale.US keeps English month abbreviations whatever the server locale. Month and
        // Quarter share a month-and-year pattern, and Day adds the day of the month. Week shows a
        // two-digit year preceded by a literal apostrophe, written as a doubled quote. Any other
        // value, null included, shows only the year.
        if ("Month".equals(format) || "Quarter".equals(format)) {
            sdf = new SimpleDateFormat("MMM-yyyy", Locale.US);
        } else if ("Day".equals(format)) {
            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else if ("Week".equals(format)) {
            sdf = new SimpleDateFormat("MMM dd ''yy", Locale.US);
        } else {
            sdf = new SimpleDateFormat("yyyy", Locale.US);
        }
        axis.setDateFormatOverride(sdf);
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 850, 550, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
    /**
     * Draws a step chart with shapes at each point, using CategoryStepRenderer(true). Unlike the
     * other methods, it passes prop's "title" to the chart. It has no trimming, target band or URL
     * generator.
     */
    public static Hashtable generateStepChart(HashMap prop, boolean tooltip) throws Exception {
        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);
        CategoryItemRenderer renderer = new CategoryStepRenderer(true);
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);
        CategoryAxis domainAxis = new CategoryAxis(xCol);
        ValueAxis rangeAxis = new NumberAxis(yCol);
        CategoryPlot plot = new CategoryPlot(dataset, domainAxis, rangeAxis, renderer);
        // This constructor shows a legend below the plot along with the given title.
        JFreeChart chart = new JFreeChart(title, plot);
        chart.setBackgroundPaint(Color.white);
        plot.setBackgroundPaint(Color.white);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        // Zero margins make the steps start and end at the plot edges.
        domainAxis.setLowerMargin(0.0);
        domainAxis.setUpperMargin(0.0);
        // The reference is typed as ValueAxis but the object is a NumberAxis, so integer tick
        // units apply as in the other charts.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setLabelAngle(0.0);
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Tooltip renders use a fixed 850x550 whatever the column count, because step charts
            // never grow with the data.
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 850, 550, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, 600, 400);
            hash.put("image", jpg);
        }
        return hash;
    }
}
