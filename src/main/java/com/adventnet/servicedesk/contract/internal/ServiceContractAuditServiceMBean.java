/*
 * Adds nothing to ServiceMBean; ServiceContractAuditService implements it.
 */
package com.adventnet.servicedesk.contract.internal;

import com.adventnet.service.ServiceMBean;

public interface ServiceContractAuditServiceMBean extends ServiceMBean {}
