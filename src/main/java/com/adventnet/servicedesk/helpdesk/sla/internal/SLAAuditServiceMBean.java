/*
 * Empty management interface that SLAAuditService implements; it adds nothing to ServiceMBean.
 */
package com.adventnet.servicedesk.helpdesk.sla.internal;

import com.adventnet.service.ServiceMBean;

public interface SLAAuditServiceMBean extends ServiceMBean {
}
