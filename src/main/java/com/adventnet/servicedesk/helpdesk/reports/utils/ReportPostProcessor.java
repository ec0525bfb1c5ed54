/*
 * Restyles a chart after Cewolf has built it, using the same parameter map. processChart picks a
 * handler by plot type. Category plots get integer tick units and, for repType 3 or 4, series
 * colours, item labels and a gradient background. Pie plots can lose their labels and outline, and
 * other plot types are left unchanged.
 */
package com.adventnet.servicedesk.helpdesk.reports.utils;

import de.laures.cewolf.ChartPostProcessor;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.geom.Ellipse2D;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.ui.TextAnchor;

public class ReportPostProcessor implements  ChartPostProcessor {

	/**
	 * Declared synchronized, so calls on the same instance run one at a time.
	 */
	public synchronized void processChart(Object chart, Map params) {

          /**
           * process the generated chart using the gives parameters
           */
          System.out.println("here inside process chart...");
				//get access to the chart
				JFreeChart jfc=(JFreeChart)chart;
				Plot plot = jfc.getPlot();
				System.out.println("plot is " + plot.getClass());
				if(plot instanceof CategoryPlot) {
					setCategoryPlotProps(jfc, params);
				} else if(plot instanceof PiePlot) {
					setPiePlotProps(jfc, params);
				} else {
					System.out.println("Does not support any other plot now...");
				}
		}

		private void setCategoryPlotProps(JFreeChart ch, Map ps) {
			System.out.println("inside category plot");
			//get access to the plot object
			CategoryPlot pt=(CategoryPlot)ch.getPlot();
			//change the auto tick unit selection to integer units only...
			System.out.println("before value axis");
			ValueAxis rangeAxis = pt.getRangeAxis();
			// Integer tick units stop the value axis from showing fractional steps such as 2.5 for
			// count data.
			rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
			pt.setRangeAxis(rangeAxis);

			System.out.println("ps in postprocessor is ::-> "+ps);
			Integer ret= new Integer("3");
			// The equals test matches only when "repType" holds the Integer 3; a String "3" does
			// not match. Series 0 and 1 are then coloured from two strings that Color.decode must
			// be able to parse, such as "#FF0000".
			if((ps!=null) && !(ps.get("repType")==null) && ps.get("repType").equals(ret)){
				System.out.println("inside reptype is is 3");
				String colorStr1 = (String) ps.get("color_non_overdue");
				System.out.println("colorStr1 : "+ colorStr1);
				pt.getRenderer().setSeriesPaint(0, Color.decode(colorStr1));
				
				String colorStr2 = (String) ps.get("color_overdue");
				System.out.println("colorStr2 : "+ colorStr2);
				pt.getRenderer().setSeriesPaint(1, Color.decode(colorStr2));

			}

			// For repType 4, "bg_color", "red", "green" and "blue" must all be present, since a
			// missing or unparseable value throws from Color.decode or the Integer constructor.
			if((ps!=null) && !(ps.get("repType")==null) && ps.get("repType").equals(new Integer(4))){
				System.out.println("inside reptype is is 4");

				String colorStr1 = (String) ps.get("bg_color");
				pt.getRenderer().setSeriesPaint(0, Color.decode(colorStr1));

				pt.getRenderer().setItemLabelsVisible(true);
				pt.setDomainGridlinesVisible(true);
				pt.setDomainGridlinePaint(new Color(199,199,199));

				pt.getRenderer().setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
				pt.getRenderer().setPositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER));
				//code to increase axis upperbound a little bit
				double upperVal = pt.getRangeAxis().getUpperBound();
				// Raising the upper bound by 5% leaves room for the labels placed above each item;
				// a bound of 200 becomes 210.
				double incrVal = upperVal * 0.05;
				pt.getRangeAxis().setUpperBound(pt.getRangeAxis().getUpperBound() + incrVal);
				pt.getRenderer().setPaint(Color.decode(colorStr1));
				pt.getRenderer().setBaseShape(new Ellipse2D.Double(5, 5, 16, 16));
				if(pt.getRenderer() instanceof LineAndShapeRenderer) {
					((LineAndShapeRenderer)pt.getRenderer()).setShapesFilled(true);
					((LineAndShapeRenderer)pt.getRenderer()).setShapesVisible(true);
				}
				// Each channel must parse to an integer from 0 to 255, the range the Color
				// constructor accepts.
				int red = new Integer((String) ps.get("red"));
				int green = new Integer((String) ps.get("green"));
				int blue = new Integer((String) ps.get("blue"));

				// The gradient runs vertically, from white at y=125 to the requested colour at
				// y=0.
				pt.setBackgroundPaint(new GradientPaint(200, 125, new Color(255, 255, 255), 200, 0, new Color(red, green, blue)));

			}
		}

		private void setPiePlotProps(JFreeChart ch, Map ps) {
			//get access to the plot object
			PiePlot pp=(PiePlot)ch.getPlot();
			
			// Any non-null value turns these switches on, so even "false" removes the labels and
			// the border.
			if((ps!=null) && !(ps.get("disable_label")==null)){
				pp.setLabelGenerator(null);
				pp.setBackgroundAlpha(0.0f);
			}
			
			if((ps!=null) && !(ps.get("disable_border")==null)){
				pp.setOutlinePaint(null);
			}
		}

}
