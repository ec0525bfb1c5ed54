package com.adventnet.servicedesk.helpdesk.form;

import org.apache.struts.action.ActionForm;

/**
 * Generic Form, All common methods or properties should be declared here.
 *
 */
public class GenericForm extends ActionForm {

}
