package com.adventnet.servicedesk.setup.form;

/**
 * ScheduleScanForm holds the workstation scan schedule, the rediscovery and the audit cleanup
 * settings; the schedule fields are those of ScheduleRequestForm.
 */
public class ScheduleScanForm extends ScheduleRequestForm
{
}
