/*
 * Converts the sorted map under "finalResult" into a pie dataset for Cewolf to render, with one
 * slice per key sized by its numeric value. The TreeMap's key order sets the order of the slices.
 */
package com.adventnet.servicedesk.helpdesk.reports.utils;

import de.laures.cewolf.DatasetProduceException;
import de.laures.cewolf.DatasetProducer;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.jfree.data.general.DefaultPieDataset;

public class PieChartData implements DatasetProducer, Serializable {

	public Object produceDataset(Map params) throws DatasetProduceException {

		DefaultPieDataset dataset = new DefaultPieDataset();

		System.out.println("params : " + params);
		TreeMap resMap = (TreeMap) params.get("finalResult");
		System.out.println("resMap is : " + resMap);

		Set set = resMap.entrySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String categoryName = (String) entry.getKey();

			Object obj = entry.getValue();
			// Integer and Double values become slices; an entry of any other type gets no slice.
			if(obj instanceof Integer) {
				Integer categoryCount = (Integer) entry.getValue();
				System.out.println("categoryName : " + categoryName);
				System.out.println("categoryCount : " + categoryCount);

				// The key names the slice, and setValue replaces any earlier value for the same
				// key. For example, {"High"=3, "Low"=1} gives slices of 3 and 1.
				dataset.setValue(categoryName, categoryCount);
			} else if(obj instanceof Double) {
				Double categoryCount = (Double) entry.getValue();
				System.out.println("categoryName : " + categoryName);
				System.out.println("categoryCount : " + categoryCount);

				dataset.setValue(categoryName, categoryCount);
			}

		}

		return dataset;
	}

	public boolean hasExpired(Map params, Date since) {
		return false;
	}

	public String getProducerId() {
		return "PageViewCountData_Pie DatasetProducer";
	}

}
