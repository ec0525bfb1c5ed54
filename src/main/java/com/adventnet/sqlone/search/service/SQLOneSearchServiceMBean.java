/*
 * Management interface of the search service; it adds no operations to ServiceMBean.
 */
package com.adventnet.sqlone.search.service;

import com.adventnet.service.ServiceMBean;

public interface  SQLOneSearchServiceMBean extends ServiceMBean 
{
    
}
