/*
 * Empty Struts form bean that declares no properties of its own.
 */
package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

public class WebSupportForm extends ActionForm {
}
