package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

/**
 * ViewAccTopicsForm returns form for all the tasks in the ViewAccTopics screen
 */
public class ViewAccTopicsForm extends ActionForm
{
}
