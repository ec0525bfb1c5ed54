package com.adventnet.servicedesk.presence.form;

import org.apache.struts.action.ActionForm;

/**
 * OnLineTechnicianForm for the online technicians screen; the screen takes its values from request parameters
 */
public class OnLineTechnicianForm extends ActionForm
{
}
