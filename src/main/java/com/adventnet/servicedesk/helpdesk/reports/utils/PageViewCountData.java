/*
 * Builds a bar-chart category dataset from the sorted map under "finalResult". It makes one bar
 * per key, or stacked bars from a nested map when "repType" is "stackedHorizontalBar".
 * produceDataset reads the parameters, chooses the layout and hands the nested case to
 * getStackedBarData. Because the map is a TreeMap, the bars follow the sorted order of its keys.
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

import org.jfree.data.category.DefaultCategoryDataset;

public class PageViewCountData implements DatasetProducer, Serializable {
	
    public Object produceDataset(Map params) throws DatasetProduceException {
        
    	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    	
    	System.out.println("params : "+ params);
    	TreeMap resMap = (TreeMap) params.get("finalResult");
    	System.out.println("resMap is : "+ resMap);
    	// When there is no result, the caller gets null instead of a dataset.
    	if(resMap ==  null) {
    		return null;
    	}
    	
    	String repType = (String) params.get("repType");
    	System.out.println("repType : "+ repType);
		
    	// Checking for null first lets a missing "repType" fall through to the flat layout.
    	if(repType != null && repType.equals("stackedHorizontalBar")) {
    		return getStackedBarData(resMap);
    	}

    	Set set = resMap.entrySet();
    	Iterator it = set.iterator();
    	while(it.hasNext()) {
    		Map.Entry  entry=(Map.Entry)it.next();
    		String categoryName = (String) entry.getKey();
System.out.println(" aaaaaaaaa : " + entry.getValue());

    		Object obj = entry.getValue();
    		if(obj instanceof Integer) {
    			Integer categoryCount = (Integer) entry.getValue();
    			System.out.println("categoryName : "+ categoryName);
    			System.out.println("categoryCount : "+ categoryCount);
    			
    			// Each key is both series and category, so every bar is its own series. For
    			// example, {"A"=3, "B"=2} gives series A in column A with 3 and series B in column
    			// B with 2.
    			dataset.addValue(categoryCount, categoryName, categoryName);
    		} else if(obj instanceof Double) {
    			Double categoryCount = (Double) entry.getValue();
    			System.out.println("categoryName : "+ categoryName);
    			System.out.println("categoryCount : "+ categoryCount);
    			
    			dataset.addValue(categoryCount.doubleValue(), categoryName, categoryName);
    		}
    	}
        
        return dataset;
    }
    
    /**
     * Each value must be a TreeMap from section name to Integer. Each section becomes a series
     * stacked inside its outer key's category, so {"Jan"={"Closed"=5, "Open"=2}} gives one Jan bar
     * split into Closed 5 and Open 2.
     */
    public DefaultCategoryDataset getStackedBarData(TreeMap tm) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        Set set = tm.entrySet();
    	Iterator it = set.iterator();
    	while(it.hasNext()) {
    		Map.Entry  entry=(Map.Entry)it.next();
    		String category = (String) entry.getKey();
    		System.out.println("category :: " + category);
    		
    		TreeMap atm = (TreeMap) entry.getValue();
    		System.out.println("atm is :: " + atm);
    		
    		Set set1 = atm.entrySet();
	    	Iterator it1 = set1.iterator();
	    	while(it1.hasNext()) {
	    		Map.Entry  entry1=(Map.Entry)it1.next();
	    		
	    		String sectionName = (String) entry1.getKey();
	    		System.out.println("sectionName :: " + sectionName);
	    		
	    		Integer sectionValue = (Integer) entry1.getValue();
	    		System.out.println("sectionValue :: " + sectionValue);
	    		
	    		dataset.addValue(sectionValue, sectionName, category);
	    	}
	    		
    	}
        
        return dataset;
    }

    public boolean hasExpired(Map params, Date since) {
        return false;
    }
    
    public String getProducerId() {
        return "PageViewCountData DatasetProducer";
    }

}
