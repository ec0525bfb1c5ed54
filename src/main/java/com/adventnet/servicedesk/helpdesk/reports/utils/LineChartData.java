/*
 * Turns the ordered map under the "finalResult" parameter into a single-series category dataset
 * for a line chart, with one point per map entry in the map's insertion order. Cewolf calls
 * produceDataset to build the data, and hasExpired and getProducerId answer its queries about that
 * dataset.
 */
package com.adventnet.servicedesk.helpdesk.reports.utils;

import de.laures.cewolf.DatasetProduceException;
import de.laures.cewolf.DatasetProducer;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jfree.data.category.DefaultCategoryDataset;

public class LineChartData implements DatasetProducer, Serializable {
	
    public Object produceDataset(Map params) throws DatasetProduceException {
        
    	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    	
    	System.out.println("params : "+ params);
    	// The cast needs a LinkedHashMap, whose insertion order becomes the order of the points
    	// along the x-axis.
    	LinkedHashMap resMap = (LinkedHashMap) params.get("finalResult");
    	System.out.println("resMap is : "+ resMap);
    	
    	Set set = resMap.entrySet();
    	Iterator it = set.iterator();
    	while(it.hasNext()) {
    		Map.Entry  entry=(Map.Entry)it.next();
    		String categoryName = (String) entry.getKey();

    		Object obj = entry.getValue();
    		// Only Integer and Double values are plotted; an entry holding any other type is
    		// skipped without error.
    		if(obj instanceof Integer) {
    			Integer categoryCount = (Integer) entry.getValue();
    			System.out.println("categoryName : "+ categoryName);
    			System.out.println("categoryCount : "+ categoryCount);
    			        
    			// Every point goes into the single row "Count", so {"Mon"=4, "Tue"=7} draws one
    			// line through Mon at 4 and Tue at 7.
    			dataset.setValue(categoryCount, "Count", categoryName);
    		} else if(obj instanceof Double) {
    			Double categoryCount = (Double) entry.getValue();
    			System.out.println("categoryName : "+ categoryName);
    			System.out.println("categoryCount : "+ categoryCount);
    			
    			dataset.setValue(categoryCount, "Count", categoryName);
    		}
    	}
    	
    	return dataset;
    }

    public boolean hasExpired(Map params, Date since) {
        return false;
    }
    
    public String getProducerId() {
        return "LineChartData_Line DatasetProducer";
    }

}
