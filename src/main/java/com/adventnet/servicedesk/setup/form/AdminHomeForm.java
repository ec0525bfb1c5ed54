/*
 * Struts form bean that adds no properties to ActionForm.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class AdminHomeForm extends ActionForm {
}
