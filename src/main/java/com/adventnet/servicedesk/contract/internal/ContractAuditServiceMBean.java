/*
 * Marker MBean interface for the contract audit service; it declares no methods.
 */
package com.adventnet.servicedesk.contract.internal;

import com.adventnet.service.ServiceMBean;

public interface ContractAuditServiceMBean extends ServiceMBean {

}
