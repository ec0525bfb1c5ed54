/*
 * Reads and saves the user-defined field setup of one module for an admin page. The module request
 * parameter selects a field table. With a null form submit, execute copies that table's
 * ColumnAliases and UDF_PickListValues rows into UDFForm. Otherwise, inside a user transaction, it
 * deletes those rows, inserts one alias row per non-blank alias and nulls the data columns of
 * blank ones. Both paths then fill form defaults for the typed-field modules through
 * setDefaultValues and getJSCode, re-read the aliases into the request and forward to udfPage with
 * a task parameter. A committed save also calls updateACTableColumns to hide unconfigured view
 * columns and clear cached views.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.cache.web.ClientDataObjectCache;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.setup.form.UDFForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * A Struts action with no instance fields, only a static logger and three constant type labels, so
 * the shared instance keeps no state between requests. Everything that varies per request lives in
 * the form, the request and the database.
 */
public class UDFAction extends Action
{
	private static Logger logger = Logger.getLogger(UDFAction.class.getName());
	/**
	 * FIELD_TYPE labels a text field can carry. They are compared with equals against both stored
	 * rows and the form, so the stored text must match exactly, case and space included; a value
	 * such as "single line" matches none of the three branches.
	 */
	private static final String SINGLE_LINE = "Single Line";
	private static final String MULTI_LINE = "Multi Line";
	private static final String PICK_LIST = "Pick List";
	/**
	 * Entry point for the page. The form's submit property picks the branch: null loads the setup,
	 * anything else saves it. Database failures inside the main try become request messages
	 * instead of exceptions. Every path that reaches the end returns a fresh forward to the
	 * udfPage path with a task parameter.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		logger.log(Level.INFO, "Inside UDFAction ......... ");
		
		// Set first, before the module is checked, so the admin header label is on the request
		// even when no module was sent or the later steps fail.
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
				
		// The cast assumes the mapping pairs this action with a UDFForm; any other form bean
		// throws ClassCastException before anything is read.
		UDFForm f = (UDFForm) form;
		
		// Only null counts as a load. An empty string or any other value takes the save branch, so
		// a page that posts submit with no value still saves.
		String submit = f.getSubmit();
		
		// Rebuilt on each call. Keys are the module names accepted in the request, and values are
		// the tables whose UDF_* columns hold that module's data. The same table name is the
		// TABLENAME key in ColumnAliases and UDF_PickListValues, and the keys are walked again at
		// the end to choose the task.
		Properties modNameVsTables = new Properties();
		modNameVsTables.setProperty("requests", "WorkOrder_Fields");
		modNameVsTables.setProperty("workstation", "Workstation_Fields");
		modNameVsTables.setProperty("assets", "Asset_Fields");
		modNameVsTables.setProperty("purchase", "PurchaseOrder_Fields");
		modNameVsTables.setProperty("contracts", "Contract_Fields");
		modNameVsTables.setProperty("solutions", "Solution_Fields");
		modNameVsTables.setProperty("requester", "Requester_Fields");
		modNameVsTables.setProperty("technician", "Technician_Fields");
		modNameVsTables.setProperty("customer" , "Customer_Fields");
		modNameVsTables.setProperty("timeEntry" , "TimeEntry_Fields");
		modNameVsTables.setProperty("product" , "Product_Fields");
		modNameVsTables.setProperty("sales" , "Sales_Fields");
		
		// Read from the request parameters, not from the form, so a save post must carry module as
		// well or nothing is saved.
		String module = request.getParameter("module");
		// Logged before any check, so a null or unknown module still appears in the log.
		logger.log(Level.INFO, "Module for UDF : {0}", module);
		// A missing or empty module skips both loading and saving and only adds the list-view
		// failure message; the forward at the end is still built, with task left null.
		if((module != null) && !(module.equals("")))
		{
			// A module that is not a key, such as "foo", yields null here. That null is then used
			// as the TABLENAME value in every query and as the table of the clearing update.
			String tableName = modNameVsTables.getProperty(module);
			logger.log(Level.FINEST, "tableName UDF : {0}", tableName);
                        // Set for any non-empty module, known or not, before the try, so it is on
                        // the request even if loading fails.
                        request.setAttribute("module",module);
			// Stays null if a failure happens before the re-read at the end of the try, and the
			// aliasVector attribute is then set to null.
			Vector aliasVect=null;
			try
			{
				// Load branch: only reads the database and copies stored values onto the form;
				// nothing is written here.
				if(submit == null)
				{
					// This first read only feeds the form setters below; the aliasVector attribute
					// comes from the second read, made after setDefaultValues.
					Criteria ct = new Criteria(new Column("ColumnAliases","TABLENAME"), tableName, 0);
					aliasVect = DBUtilities.getInstance().getResultAsVectorOfHashtable("ColumnAliases", ct);

					Column col1 = new Column("UDF_PickListValues", "TABLENAME");
					Criteria cri1 = new Criteria(col1, tableName, 0);
					// Each row is one pick-list value of one column. The values of every column of
					// the table come back together and are grouped by column next.
					Vector pickListData = DBUtilities.getInstance().getResultAsVectorOfHashtable("UDF_PickListValues", cri1);
					// Groups values by column in row order. E.g. rows (UDF_CHAR1, Low),
					// (UDF_CHAR2, Yes), (UDF_CHAR1, High) give UDF_CHAR1 to [Low, High] and
					// UDF_CHAR2 to [Yes].
					Map<String, Vector<String>> colNameVsPickListValues = new HashMap<String, Vector<String>>();
					// A null result leaves the map empty, so every text field gets a null list.
					// setDefaultValues later replaces that with an empty Vector for the nine
					// typed-field modules.
					if(pickListData != null)
					{
						int size = pickListData.size();
						for(int i=0; i < size; i++)
						{
							Hashtable ht = (Hashtable) pickListData.elementAt(i);
							String columnName = (String) ht.get("COLUMNNAME");
							String value = (String) ht.get("VALUE");
							// The first value of a column creates and registers its Vector. Later
							// values of that column are appended to the same instance, and that
							// instance is handed to the form as is.
							Vector<String> pickListValues = colNameVsPickListValues.get(columnName);
							if(pickListValues == null)
							{
								pickListValues = new Vector<String>();
								colNameVsPickListValues.put(columnName, pickListValues);
							}
							pickListValues.add(value);
						}
					}
					// Each alias row fills the form properties of the one column it names; a
					// column with no row leaves the form's current values in place.
					if(aliasVect != null && aliasVect.size() > 0)
					{
						for(int t=0; t < aliasVect.size(); t++)
						{
							// COLUMNNAME is cast and compared before any branch, so a row without
							// it throws NullPointerException, which ends the load in the outer
							// catch.
							Hashtable htb = (Hashtable) aliasVect.elementAt(t);
							// Numeric columns UDF_LONG1 to UDF_LONG4 fill the form's int
							// properties with alias and description only. Their type is written as
							// a constant on save, so none is read here.
							if(((String)htb.get("COLUMNNAME")).equals("UDF_LONG1"))
							{
								f.setUdf_int1((String)(htb.get("ALIASNAME")));
								f.setUdf_int1_desc((String)(htb.get("COLUMNDESC")));
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_LONG2"))
							{
								f.setUdf_int2((String)(htb.get("ALIASNAME")));
								f.setUdf_int2_desc((String)(htb.get("COLUMNDESC")));
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_LONG3"))
							{
								f.setUdf_int3((String)(htb.get("ALIASNAME")));
								f.setUdf_int3_desc((String)(htb.get("COLUMNDESC")));
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_LONG4"))
							{
								f.setUdf_int4((String)(htb.get("ALIASNAME")));
								f.setUdf_int4_desc((String)(htb.get("COLUMNDESC")));
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR1"))
							{
								// Text field 1 always gets alias and description; the typed part
								// below depends on the module.
								f.setUdf_char1((String)(htb.get("ALIASNAME")));
								f.setUdf_char1_desc((String)(htb.get("COLUMNDESC")));
								// Type, pick list and default are read only for these nine
								// modules. For purchase, contracts and solutions a text field gets
								// just alias and description, and its form type stays as the form
								// had it.
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									// FIELD_TYPE may be null in the row. It is copied to the form
									// as is, and setDefaultValues turns a null into Single Line
									// afterwards.
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char1_field_type(fieldType);
									// Null when UDF_CHAR1 has no pick-list rows, whatever its
									// type. The list is copied even for Single Line and Multi Line
									// fields.
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR1");
									f.setUdf_char1_list_values(pickList);
									// The default lands in exactly one of three form properties,
									// chosen by the type. E.g. type Pick List with default High
									// sets the list selection to High and leaves the single-line
									// and multi-line defaults untouched; an unknown or null type
									// sets none of them.
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char1_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char1_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char1_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR2"))
							{
								// Text field 2 repeats the text field 1 steps on the char2
								// properties. Its list is looked up under the exact key UDF_CHAR2,
								// so a mismatched key would show another field's values.
								f.setUdf_char2((String)(htb.get("ALIASNAME")));
								f.setUdf_char2_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char2_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR2");
									f.setUdf_char2_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char2_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char2_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char2_mline_default(defaultValue);
        									}
									}

								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR3"))
							{
								// Text field 3, same steps. A module outside the nine still sets
								// the alias and description but skips the type, list and default.
								f.setUdf_char3((String)(htb.get("ALIASNAME")));
								f.setUdf_char3_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char3_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR3");
									f.setUdf_char3_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char3_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char3_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char3_mline_default(defaultValue);
        									}
									}
								}
							}	
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR4"))
							{
								// Text field 4, same steps. DEFAULT_VALUE is read for every type
								// but reaches the form only when the type is one of the three
								// labels.
								f.setUdf_char4((String)(htb.get("ALIASNAME")));
								f.setUdf_char4_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char4_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR4");
									f.setUdf_char4_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char4_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char4_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char4_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR5"))
							{	
								// Text field 5, same steps. A Pick List type with no pick-list
								// rows still leaves its list null here.
								f.setUdf_char5((String)(htb.get("ALIASNAME")));
								f.setUdf_char5_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char5_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR5");
									f.setUdf_char5_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char5_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char5_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char5_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR6"))
							{
								// Text field 6, same steps, with the UDF_CHAR6 list and the char6
								// default properties.
								f.setUdf_char6((String)(htb.get("ALIASNAME")));
								f.setUdf_char6_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char6_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR6");
									f.setUdf_char6_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char6_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char6_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char6_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR7"))
							{
								// Text field 7, same steps. A second alias row for UDF_CHAR7 would
								// overwrite the values set by the first, since each row simply
								// calls the setters again.
								f.setUdf_char7((String)(htb.get("ALIASNAME")));
								f.setUdf_char7_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char7_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR7");
									f.setUdf_char7_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char7_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char7_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char7_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR8"))
							{
								// Text field 8, same steps, reading the UDF_CHAR8 list.
								f.setUdf_char8((String)(htb.get("ALIASNAME")));
								f.setUdf_char8_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char8_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR8");
									f.setUdf_char8_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char8_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char8_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char8_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR9"))
							{
								// Text field 9, same steps, with the char9 properties.
								f.setUdf_char9((String)(htb.get("ALIASNAME")));
								f.setUdf_char9_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char9_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR9");
									f.setUdf_char9_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char9_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char9_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char9_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR10"))
							{
								// Text field 10. The equals on COLUMNNAME is exact, so UDF_CHAR10
								// is never taken for UDF_CHAR1.
								f.setUdf_char10((String)(htb.get("ALIASNAME")));
								f.setUdf_char10_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char10_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR10");
									f.setUdf_char10_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char10_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char10_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char10_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR11"))
							{
								// Text field 11, same steps, with the UDF_CHAR11 list.
								f.setUdf_char11((String)(htb.get("ALIASNAME")));
								f.setUdf_char11_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char11_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR11");
									f.setUdf_char11_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char11_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char11_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char11_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_CHAR12"))
							{
								// Text field 12, the last text column handled here, same steps.
								f.setUdf_char12((String)(htb.get("ALIASNAME")));
								f.setUdf_char12_desc((String)(htb.get("COLUMNDESC")));
								if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
								{
									String fieldType = (String) htb.get("FIELD_TYPE");
									f.setUdf_char12_field_type(fieldType);
									Vector pickList = (Vector) colNameVsPickListValues.get("UDF_CHAR12");
									f.setUdf_char12_list_values(pickList);
									String defaultValue = (String) htb.get("DEFAULT_VALUE");
									if (fieldType != null) {
        									if (fieldType.equals(PICK_LIST)) {
                									f.setUdf_char12_list_selected(defaultValue);
        									} else if (fieldType.equals(SINGLE_LINE)) {
                									f.setUdf_char12_sline_default(defaultValue);
									} else if (fieldType.equals(MULTI_LINE)) {
                									f.setUdf_char12_mline_default(defaultValue);
        									}
									}
								}
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_DATE1"))
							{
								// Date columns UDF_DATE1 to UDF_DATE4 carry only alias and
								// description, like the numeric ones; their type is a constant
								// written on save.
								f.setUdf_date1((String)(htb.get("ALIASNAME")));
								f.setUdf_date1_desc((String)(htb.get("COLUMNDESC")));
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_DATE2"))
							{
								// Date field 2, alias and description only.
								f.setUdf_date2((String)(htb.get("ALIASNAME")));
								f.setUdf_date2_desc((String)(htb.get("COLUMNDESC")));
							}	
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_DATE3"))
							{
								// Date field 3, alias and description only.
								f.setUdf_date3((String)(htb.get("ALIASNAME")));
								f.setUdf_date3_desc((String)(htb.get("COLUMNDESC")));
							}
							else if (((String)htb.get("COLUMNNAME")).equals("UDF_DATE4"))
							{
								// Date field 4, the last column matched; a COLUMNNAME matching
								// none of the twenty branches is ignored.
								f.setUdf_date4((String)(htb.get("ALIASNAME")));
								f.setUdf_date4_desc((String)(htb.get("COLUMNDESC")));
							}
						}
					}
				}
				else
				{
					// Save branch: the whole setup of the table is rewritten rather than changed
					// field by field. A field that is absent from the post or posted with a blank
					// alias is treated as removed, and its stored data is nulled.
					logger.log(Level.FINEST, "Inside field add");
					try
					{
						// Starts the user transaction that covers the deletes, the inserts and the
						// clearing update; the commit below ends it and the catch rolls it back.
						ResourcesUtil.getInstance().getUserTransaction().begin();
						Column col = new Column("ColumnAliases", "TABLENAME");
						Criteria delCrit = new Criteria(col, tableName, 0);
						// Deletes every alias row of the table before any insert, so the rows
						// written below become the complete set. A field left blank simply gets no
						// row back.
						DBUtilities.getInstance().deleteRecord(delCrit);
						logger.log(Level.FINEST, "After deletion...");
                                                // Collects, on the module's own data table, each UDF
                                                // column whose alias is blank, so that its stored
                                                // values can be set to null by one update after all
                                                // fields are handled.
                                                UpdateQueryImpl updateQuery = new UpdateQueryImpl(tableName);
						// Old pick-list rows are deleted only for these nine modules. For the
						// other modules, pick-list rows inserted below are added next to any
						// already stored.
						if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))
						{
                                                	Column col2 = new Column("UDF_PickListValues", "TABLENAME");
                                                	Criteria delCrit2 = new Criteria(col2, tableName, 0);
                                                	DBUtilities.getInstance().deleteRecord(delCrit2);	
						}
                                                // Blank after trim means removed: an alias of "  "
                                                // counts as blank, while " Cost " is kept and stored
                                                // untrimmed.
                                                if(f.getUdf_int1() != null && !((f.getUdf_int1()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 1");
                                                	Hashtable hash1 = new Hashtable();		
							// TABLENAME ties the alias row to this module's table, the same key
							// used by the load query and the delete above.
							hash1.put("TABLENAME", tableName);
							hash1.put("COLUMNNAME", "UDF_LONG1");
							hash1.put("ALIASNAME", f.getUdf_int1());
							// ADMINLABEL is a fixed English label naming the column slot, unlike
							// ALIASNAME, which is the admin's own text.
							hash1.put("ADMINLABEL", "Numeric Field 1");
                                                	// Put only when non-null because Hashtable rejects
                                                	// null values; an empty description is still stored.
                                                	if(f.getUdf_int1_desc() != null)
                                                		hash1.put("COLUMNDESC", f.getUdf_int1_desc());
							// Numeric fields have no type choice on the form, so the type is
							// written as a constant.
							hash1.put("FIELD_TYPE", "Numeric Field");
                                                	// A false result only adds a failure message. The
                                                	// remaining fields are still processed, and the
                                                	// transaction still commits without this row.
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash1))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash1);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                               		}
                                                }
						else
						{
							// Blank alias: UDF_LONG1 is queued to be set to null in the data
							// table, which erases the values stored in this field.
							updateQuery.setUpdateColumn("UDF_LONG1",null);
						}
                                                // Numeric field 2 follows the numeric field 1 rules,
                                                // with ADMINLABEL Numeric Field 2 and UDF_LONG2
                                                // queued for clearing when blank.
                                                if(f.getUdf_int2() != null && !((f.getUdf_int2()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 2");
                                                	Hashtable hash2 = new Hashtable();		
							hash2.put("TABLENAME", tableName);
							hash2.put("COLUMNNAME", "UDF_LONG2");
							hash2.put("ALIASNAME", f.getUdf_int2());
							hash2.put("ADMINLABEL", "Numeric Field 2");
                                                	if(f.getUdf_int2_desc() != null)
                                                		hash2.put("COLUMNDESC", f.getUdf_int2_desc());
							hash2.put("FIELD_TYPE", "Numeric Field");
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash2))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash2);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_LONG2",null);
						}
                                                // Numeric field 3, same rules, for UDF_LONG3.
                                                if(f.getUdf_int3() != null && !((f.getUdf_int3()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 3");
                                                	Hashtable hash3 = new Hashtable();
							hash3.put("TABLENAME", tableName);
							hash3.put("COLUMNNAME", "UDF_LONG3");
							hash3.put("ALIASNAME", f.getUdf_int3());
							hash3.put("ADMINLABEL", "Numeric Field 3");
                                                	if(f.getUdf_int3_desc() != null)
                                                		hash3.put("COLUMNDESC", f.getUdf_int3_desc());
							hash3.put("FIELD_TYPE", "Numeric Field");
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash3))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash3);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_LONG3",null);
						}
                                                // Numeric field 4, same rules, for UDF_LONG4.
                                                if(f.getUdf_int4() != null && !((f.getUdf_int4()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 4");
                                                	Hashtable hash4 = new Hashtable();
							hash4.put("TABLENAME", tableName);
							hash4.put("COLUMNNAME", "UDF_LONG4");
							hash4.put("ALIASNAME", f.getUdf_int4());
							hash4.put("ADMINLABEL", "Numeric Field 4");
                                                	if(f.getUdf_int4_desc() != null)
                                                		hash4.put("COLUMNDESC", f.getUdf_int4_desc());
							hash4.put("FIELD_TYPE", "Numeric Field");
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash4))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash4);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
                                              }        
						else
						{
							updateQuery.setUpdateColumn("UDF_LONG4",null);
						}
                                                // Text fields add to the alias row a type from the
                                                // form and a default chosen by that type. The type
                                                // also decides whether pick-list rows are written.
                                                if(f.getUdf_char1() != null && !((f.getUdf_char1()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 3");
                                                	Hashtable hash3 = new Hashtable();
							hash3.put("TABLENAME", tableName);
							hash3.put("COLUMNNAME", "UDF_CHAR1");
							hash3.put("ALIASNAME", f.getUdf_char1());
							hash3.put("ADMINLABEL", "Text Field 1");
                                                	if(f.getUdf_char1_desc() != null)
                                                		hash3.put("COLUMNDESC", f.getUdf_char1_desc());
                                                        // The type is taken without a null check. A null
                                                        // type makes equals below throw, and the catch at
                                                        // the end of the save rolls the transaction back,
                                                        // deletes included.
                                                        String fieldType = f.getUdf_char1_field_type();
                                                        hash3.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        // Pick List: the submitted string is parsed and its
                                                        // values are inserted as pick-list rows. The parsed
                                                        // list then replaces the form's list, so the page
                                                        // built after the save shows it, and the default is
                                                        // the selected entry.
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char1_list_values_str();
                                                        	// For example, "Low#$#High" becomes ["Low", "High"].
                                                        	// The delimiter is the whole string "#$#", so a value
                                                        	// may contain '#' or '$' on its own.
                                                        	list = tokenize(str);
								// Written before the alias row, inside the same transaction.
								insertPickListRecord(list, tableName, "UDF_CHAR1", request);
                                                        	f.setUdf_char1_list_values(list);
								// The selection is not checked against the list; a value missing
								// from it is still stored as DEFAULT_VALUE.
								defaultValue = f.getUdf_char1_list_selected();
                                                        }
							else if(fieldType.equals(SINGLE_LINE))
							{
								defaultValue = f.getUdf_char1_sline_default();
							}
							else if(fieldType.equals(MULTI_LINE))
							{
								defaultValue = f.getUdf_char1_mline_default();
							}
							// Only the default matching the type is stored; e.g. a Single Line
							// field does not store a multi-line default the form may also carry.
							// With no default, the key is left out rather than stored as null.
							if(defaultValue != null)
								hash3.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash3))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash3);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							// Blank alias for text field 1: UDF_CHAR1 is queued for clearing; for
							// the nine modules its old pick-list rows were already deleted above.
							updateQuery.setUpdateColumn("UDF_CHAR1",null);
						}
                                                // Text field 2 follows the text field 1 rules, with
                                                // ADMINLABEL Text Field 2 and its pick-list rows
                                                // written under UDF_CHAR2.
                                                if(f.getUdf_char2() != null && !((f.getUdf_char2()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 4");
                                                	Hashtable hash4 = new Hashtable();
							hash4.put("TABLENAME", tableName);
							hash4.put("COLUMNNAME", "UDF_CHAR2");
							hash4.put("ALIASNAME", f.getUdf_char2());
							hash4.put("ADMINLABEL", "Text Field 2");
                                                	if(f.getUdf_char2_desc() != null)
                                                		hash4.put("COLUMNDESC", f.getUdf_char2_desc());
                                                        String fieldType = f.getUdf_char2_field_type();
                                                        hash4.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
							if(fieldType.equals(PICK_LIST))
							{
                                                        	str = f.getUdf_char2_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR2", request);
                                                        	f.setUdf_char2_list_values(list);
								defaultValue = f.getUdf_char2_list_selected();
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char2_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char2_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash4.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash4))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash4);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR2",null);
						}
                                                // Text field 3, same rules; its Pick List values
                                                // come from the char3 list string.
                                                if(f.getUdf_char3() != null && !((f.getUdf_char3()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 5");
                                                	Hashtable hash5 = new Hashtable();
							hash5.put("TABLENAME", tableName);
							hash5.put("COLUMNNAME", "UDF_CHAR3");
							hash5.put("ALIASNAME", f.getUdf_char3());
							hash5.put("ADMINLABEL", "Text Field 3");
                                                	if(f.getUdf_char3_desc() != null)
                                                		hash5.put("COLUMNDESC", f.getUdf_char3_desc());
                                                        String fieldType = f.getUdf_char3_field_type();
                                                        hash5.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
							if(fieldType.equals(PICK_LIST))
							{
                                                        	str = f.getUdf_char3_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR3", request);
                                                        	f.setUdf_char3_list_values(list);
								defaultValue = f.getUdf_char3_list_selected();
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char3_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char3_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash5.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash5))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash5);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR3",null);
						}
						// Text field 4, same rules; a Multi Line field stores its multi-line
						// default as DEFAULT_VALUE.
						if(f.getUdf_char4() != null && !((f.getUdf_char4()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 6");
                                                	Hashtable hash6 = new Hashtable();
							hash6.put("TABLENAME", tableName);
							hash6.put("COLUMNNAME", "UDF_CHAR4");
							hash6.put("ALIASNAME", f.getUdf_char4());
							hash6.put("ADMINLABEL", "Text Field 4");
                                                	if(f.getUdf_char4_desc() != null)
                                                		hash6.put("COLUMNDESC", f.getUdf_char4_desc());
                                                        String fieldType = f.getUdf_char4_field_type();
                                                        hash6.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
							if(fieldType.equals(PICK_LIST))
							{
                                                        	str = f.getUdf_char4_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR4", request);
                                                        	f.setUdf_char4_list_values(list);
								defaultValue = f.getUdf_char4_list_selected();
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char4_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char4_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash6.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash6))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash6);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR4",null);
						}
                                                // Text field 5, same rules; with a blank alias its
                                                // pick-list string is not read at all.
                                                if(f.getUdf_char5() != null && !((f.getUdf_char5()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 7");
                                                	Hashtable hash7 = new Hashtable();		
							hash7.put("TABLENAME", tableName);
							hash7.put("COLUMNNAME", "UDF_CHAR5");
							hash7.put("ALIASNAME", f.getUdf_char5());
							hash7.put("ADMINLABEL", "Text Field 5");
                                                	if(f.getUdf_char5_desc() != null)
                                                		hash7.put("COLUMNDESC", f.getUdf_char5_desc());
                                                        String fieldType = f.getUdf_char5_field_type();
                                                        hash7.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char5_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR5", request);
                                                        	f.setUdf_char5_list_values(list);
								defaultValue = f.getUdf_char5_list_selected();                                                        
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char5_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char5_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash7.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash7))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash7);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR5",null);
						}
                                                // Text field 6, same rules, under UDF_CHAR6.
                                                if(f.getUdf_char6() != null && !((f.getUdf_char6()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 8");
                                                	Hashtable hash8 = new Hashtable();
							hash8.put("TABLENAME", tableName);
							hash8.put("COLUMNNAME", "UDF_CHAR6");
							hash8.put("ALIASNAME", f.getUdf_char6());
							hash8.put("ADMINLABEL", "Text Field 6");
                                                	if(f.getUdf_char6_desc() != null)
                                                		hash8.put("COLUMNDESC", f.getUdf_char6_desc());
                                                        String fieldType = f.getUdf_char6_field_type();
                                                        hash8.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char6_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR6", request);
                                                        	f.setUdf_char6_list_values(list);
								defaultValue = f.getUdf_char6_list_selected();                                                        
                                                        }
                                                       	else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char6_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char6_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash8.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash8))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash8);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						} 
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR6",null);
						}
						// Text field 7, same rules; the alias is stored exactly as typed,
						// untrimmed.
						if(f.getUdf_char7() != null && !((f.getUdf_char7()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 31");
                                                	Hashtable hash31 = new Hashtable();		
							hash31.put("TABLENAME", tableName);
							hash31.put("COLUMNNAME", "UDF_CHAR7");
							hash31.put("ALIASNAME", f.getUdf_char7());
							hash31.put("ADMINLABEL", "Text Field 7");
                                                	if(f.getUdf_char7_desc() != null)
                                                		hash31.put("COLUMNDESC", f.getUdf_char7_desc());
                                                        String fieldType = f.getUdf_char7_field_type();
                                                        hash31.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char7_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR7", request);
                                                        	f.setUdf_char7_list_values(list);
								defaultValue = f.getUdf_char7_list_selected();                                                        
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char7_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char7_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash31.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash31))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash31);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR7",null);
						}
                                                // Text field 8, same rules, under UDF_CHAR8.
                                                if(f.getUdf_char8() != null && !((f.getUdf_char8()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 41");
                                                	Hashtable hash41 = new Hashtable();
							hash41.put("TABLENAME", tableName);
							hash41.put("COLUMNNAME", "UDF_CHAR8");
							hash41.put("ALIASNAME", f.getUdf_char8());
							hash41.put("ADMINLABEL", "Text Field 8");
                                                	if(f.getUdf_char8_desc() != null)
                                                		hash41.put("COLUMNDESC", f.getUdf_char8_desc());
                                                        String fieldType = f.getUdf_char8_field_type();
                                                        hash41.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char8_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR8", request);
                                                        	f.setUdf_char8_list_values(list);
								defaultValue = f.getUdf_char8_list_selected();                                                        
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char8_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char8_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash41.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash41))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash41);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR8",null);
						}
                                                // Text field 9, same rules; a Single Line field
                                                // writes no pick-list rows even if a list string was
                                                // posted.
                                                if(f.getUdf_char9() != null && !((f.getUdf_char9()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 51");
                                                	Hashtable hash51 = new Hashtable();		
							hash51.put("TABLENAME", tableName);
							hash51.put("COLUMNNAME", "UDF_CHAR9");
							hash51.put("ALIASNAME", f.getUdf_char9());
							hash51.put("ADMINLABEL", "Text Field 9");
                                                	if(f.getUdf_char9_desc() != null)
                                                		hash51.put("COLUMNDESC", f.getUdf_char9_desc());
                                                        String fieldType = f.getUdf_char9_field_type();
                                                        hash51.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char9_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR9", request);
                                                        	f.setUdf_char9_list_values(list);
								defaultValue = f.getUdf_char9_list_selected();                                                        
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char9_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char9_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash51.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash51))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash51);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR9",null);
						}
                                                // Text field 10, same rules, under UDF_CHAR10.
                                                if(f.getUdf_char10() != null && !((f.getUdf_char10()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 61");
                                                	Hashtable hash61 = new Hashtable();
							hash61.put("TABLENAME", tableName);
							hash61.put("COLUMNNAME", "UDF_CHAR10");
							hash61.put("ALIASNAME", f.getUdf_char10());
							hash61.put("ADMINLABEL", "Text Field 10");
                                                	if(f.getUdf_char10_desc() != null)
                                                		hash61.put("COLUMNDESC", f.getUdf_char10_desc());
                                                        String fieldType = f.getUdf_char10_field_type();
                                                        hash61.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char10_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR10", request);
                                                        	f.setUdf_char10_list_values(list);
								defaultValue = f.getUdf_char10_list_selected();
                                                        }
                                                      	else if(fieldType.equals(SINGLE_LINE))
							{
								defaultValue = f.getUdf_char10_sline_default();
							}
							else if(fieldType.equals(MULTI_LINE))
							{
								defaultValue = f.getUdf_char10_mline_default();
							}
							if(defaultValue != null)
								hash61.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash61))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash61);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR10",null);
						}
                                                // Text field 11, same rules, under UDF_CHAR11.
                                                if(f.getUdf_char11() != null && !((f.getUdf_char11()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 71");
                                                	Hashtable hash71 = new Hashtable();
							hash71.put("TABLENAME", tableName);
							hash71.put("COLUMNNAME", "UDF_CHAR11");
							hash71.put("ALIASNAME", f.getUdf_char11());
							hash71.put("ADMINLABEL", "Text Field 11");
                                                	if(f.getUdf_char11_desc() != null)
                                                		hash71.put("COLUMNDESC", f.getUdf_char11_desc());
                                                        String fieldType = f.getUdf_char11_field_type();
                                                        hash71.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char11_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR11", request);
                                                        	f.setUdf_char11_list_values(list);
								defaultValue = f.getUdf_char11_list_selected();                                                        
                                                        }
                                                       	else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char11_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char11_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash71.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash71))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash71);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}	
                                                }
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR11",null);
						}
                                                // Text field 12, the last text field, same rules.
                                                if(f.getUdf_char12() != null && !((f.getUdf_char12()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 81");
                                                	Hashtable hash81 = new Hashtable();
							hash81.put("TABLENAME", tableName);
							hash81.put("COLUMNNAME", "UDF_CHAR12");
							hash81.put("ALIASNAME", f.getUdf_char12());
							hash81.put("ADMINLABEL", "Text Field 12");
                                                	if(f.getUdf_char12_desc() != null)
                                                		hash81.put("COLUMNDESC", f.getUdf_char12_desc());
                                                        String fieldType = f.getUdf_char12_field_type();
                                                        hash81.put("FIELD_TYPE", fieldType);
							String str;
							Vector list;
							String defaultValue = null;
                                                        if(fieldType.equals(PICK_LIST))
                                                        {
                                                        	str = f.getUdf_char12_list_values_str();
                                                        	list = tokenize(str);
								insertPickListRecord(list, tableName, "UDF_CHAR12", request);
                                                        	f.setUdf_char12_list_values(list);
								defaultValue = f.getUdf_char12_list_selected();                                                        
                                                        }
                                                        else if(fieldType.equals(SINGLE_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char12_sline_default();
                                                        }
                                                        else if(fieldType.equals(MULTI_LINE))
                                                        {
                                                                defaultValue = f.getUdf_char12_mline_default();
                                                        }
                                                        if(defaultValue != null)
                                                                hash81.put("DEFAULT_VALUE", defaultValue);
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash81))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash81);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_CHAR12",null);
						}
                                                // Date fields mirror the numeric ones: the type is
                                                // the constant Date/Time Field, and a blank alias
                                                // queues the date column for clearing.
                                                if(f.getUdf_date1() != null && !((f.getUdf_date1()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 9");
                                                	Hashtable hash9 = new Hashtable();		
							hash9.put("TABLENAME", tableName);
							hash9.put("COLUMNNAME", "UDF_DATE1");
							hash9.put("ALIASNAME", f.getUdf_date1());
							hash9.put("ADMINLABEL", "Date/Time Field 1");
                                                	if(f.getUdf_date1_desc() != null)
                                                		hash9.put("COLUMNDESC", f.getUdf_date1_desc());
							hash9.put("FIELD_TYPE", "Date/Time Field");
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash9))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash9);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_DATE1",null);
						}
                                                // Date field 2, same rules, for UDF_DATE2.
                                                if(f.getUdf_date2() != null && !((f.getUdf_date2()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 10");
                                                	Hashtable hash10 = new Hashtable();		
							hash10.put("TABLENAME", tableName);
							hash10.put("COLUMNNAME", "UDF_DATE2");
							hash10.put("ALIASNAME", f.getUdf_date2());
							hash10.put("ADMINLABEL", "Date/Time Field 2");
                                                	if(f.getUdf_date2_desc() != null)
                                                		hash10.put("COLUMNDESC", f.getUdf_date2_desc());
							hash10.put("FIELD_TYPE", "Date/Time Field");
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash10))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash10);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_DATE2",null);
						}
                                                // Date field 3, same rules, for UDF_DATE3.
                                                if(f.getUdf_date3() != null && !((f.getUdf_date3()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 19");
                                                	Hashtable hash19 = new Hashtable();		
							hash19.put("TABLENAME", tableName);
							hash19.put("COLUMNNAME", "UDF_DATE3");
							hash19.put("ALIASNAME", f.getUdf_date3());
							hash19.put("ADMINLABEL", "Date/Time Field 3");
                                                	if(f.getUdf_date3_desc() != null)
                                                		hash19.put("COLUMNDESC", f.getUdf_date3_desc());
							hash19.put("FIELD_TYPE", "Date/Time Field");
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash19))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash19);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_DATE3",null);
						}
                                                // Date field 4, same rules, for UDF_DATE4; after it
                                                // every one of the twenty columns has either an
                                                // alias row or a queued clear.
                                                if(f.getUdf_date4() != null && !((f.getUdf_date4()).trim()).equals(""))
                                                {
							logger.log(Level.FINEST, "hash 20");
                                                	Hashtable hash20 = new Hashtable();		
							hash20.put("TABLENAME", tableName);
							hash20.put("COLUMNNAME", "UDF_DATE4");
							hash20.put("ALIASNAME", f.getUdf_date4());
							hash20.put("ADMINLABEL", "Date/Time Field 4");
                                                	if(f.getUdf_date4_desc() != null)
                                                		hash20.put("COLUMNDESC", f.getUdf_date4_desc());
							hash20.put("FIELD_TYPE", "Date/Time Field");
                                                	if(!DBUtilities.getInstance().insertRecord("ColumnAliases", hash20))
                                                	{
                                                		logger.log(Level.FINE, "Error inserting hash : {0}", hash20);
                                                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                                                	}
						}
						else
						{
							updateQuery.setUpdateColumn("UDF_DATE4",null);
						}
                                                // No criteria is set, so the clearing update is not
                                                // limited to particular rows; every queued column is
                                                // set to null in one update call.
                                                updateQuery.setCriteria(null);
						// Holds one entry per blank field; e.g. blank aliases for UDF_LONG2 and
						// UDF_DATE4 give a map of size two. With every alias filled, the map is
						// empty.
						Map map = updateQuery.getUpdateColumns();
						if(map.size()>0)//run the update only if some column is to be cleared
							ResourcesUtil.getInstance().getPersistenceRemote().update(updateQuery);
						// The success message is added before the commit. A later throw from the
						// commit or from updateACTableColumns also adds the failure message
						// through the catch below.
						ServiceDeskUtil.addSuccessMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.success"));
						// Committed before updateACTableColumns runs, so that method reads the
						// aliases just written, and its own update is not part of this
						// transaction.
						ResourcesUtil.getInstance().getUserTransaction().commit();
						// Hides personalized view columns of fields that are now without an alias;
						// for tables the method does not list, it returns without any change.
						updateACTableColumns(tableName);
					}
					catch(Exception e)
					{
						// The exception is logged and a save failure message is added, but it is
						// not rethrown. The method then goes on to rebuild the page from the
						// database.
						logger.log(Level.SEVERE, "Exception while saving user defined fields.", e);
						// Uses the same save-failure message as a failed insert, so the page does
						// not tell the two apart.
						ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
						// Undoes the deletes, inserts and clearing update when the exception came
						// before the commit.
						ServiceDeskUtil.rollback("Exception while rolling back transaction, saving UDF.");
					}
				}
				// Runs after both branches and after a failed save. For the nine typed-field
				// modules, the form then has non-null types and lists, and jsCode is set, before
				// the page is built.
				setDefaultValues(module, f, request);
				// Read again so that after a save the attribute reflects what is stored, not what
				// was posted; on a load it repeats the first query.
				Criteria ct = new Criteria(new Column("ColumnAliases","TABLENAME"), tableName, 0);
				aliasVect = DBUtilities.getInstance().getResultAsVectorOfHashtable("ColumnAliases", ct);
			}
			catch (Exception e)
			{
				// The exception is passed as the {0} parameter, so the record carries it as a
				// message parameter rather than as its thrown value.
				logger.log(Level.SEVERE, "Exception in user defined fields. {0}" , e);
				// Reached for failures outside the save's own catch, such as a failed query in the
				// load branch or in setDefaultValues. The flag here is false, unlike in the save
				// failures.
				ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.listview.failure"), false);
			}
			// Set after the try, so it is set even on failure, to null or to the first read's
			// result.
			request.setAttribute("aliasVector",aliasVect);
			// Success whenever a module was given, even after a caught failure; errors reach the
			// page only through the messages.
			request.setAttribute("result","success");
	
		}
		else
		{
			ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.listview.failure"), false);

		}	
		// Maps the module to the task parameter. Purchase, contracts, solutions and unknown
		// modules match no branch and leave task null, which is appended as the text null.
		String task = null;
		// Walks every key instead of comparing module directly. At most one key equals module, so
		// the key order does not change the result.
		Enumeration en = modNameVsTables.keys();
		while(en.hasMoreElements())
		{	
			String temp=(String)en.nextElement();
			if(temp.equals(module))
			{	
				if(temp.equals("requests"))
				{	
					task = "reqUDF";
					break;
				}
				else if(temp.equals("assets"))
				{	
					task = "assetUDF";
					break;
				}
				else if(temp.equals("workstation"))
				{
					task = "wsUDF";
					break;
				}
				else if(temp.equals("technician"))
				{
					task = "techUDF";
					break;
				}
				else if(temp.equals("requester"))
				{
					task = "requesterUDF";
					break;
				}
				else if(temp.equals("customer"))
				{
					task = "customerUDF";
					break;
				}
				else if(temp.equals("product"))
				{
					// No break here, unlike the branches above, but no later key can equal module,
					// so the loop ends with this value.
					task = "productUDF";
				}
				else if(temp.equals("sales"))
				{
					task = "salesUDF";
				}
				else if(temp.equals("timeEntry"))
				{
					task = "timeEntryUDF";
				}
			}
		}
		logger.log(Level.FINE, "task from UDF : {0}", task);
		// The udfPage path gets the task appended as a query string; e.g. module assets gives the
		// mapped path followed by ?task=assetUDF.
		ActionForward af =mapping.findForward("udfPage");	
		String str=af.getPath();	
		str=str+"?task="+task;
		logger.log(Level.FINE , " str : {0}", str);
		// A new forward is built from the joined path, leaving the mapped one unchanged.
		ActionForward afnew = new ActionForward(str);	
		return afnew;

	}
	/**
	 * Returns the submodule id for a table inside a named report module: the first SUBMODULE_ID of
	 * the matching joined rows, or null when none match. Progress is printed to standard output,
	 * not to the logger. A persistence failure propagates to the caller.
	 */
	private Integer getSubModuleId(String tabName, String modName)throws Exception
        {
        System.out.println("Inside getSubModuleId");
        Table tb = new Table("ReportSubModules");
        SelectQueryImpl sq = new SelectQueryImpl(tb);
        String baseTableColumns [] = {"MODULE_ID"};
        String referencedTableColumns [] = {"MODULE_ID"};
        // Joins ReportSubModules to Report_Modules on MODULE_ID so the filter can use the module's
        // name.
        Join j1 = new Join("ReportSubModules","Report_Modules",baseTableColumns,referencedTableColumns,1);
        sq.addJoin(j1);
        Criteria ct1 = new Criteria(new Column("ReportSubModules","TABLE_NAME"), tabName, 0);
        Criteria ct2 = new Criteria(new Column("Report_Modules","MODULE_NAME"), modName, 0);
        // Both must hold: the submodule's TABLE_NAME is tabName and its module's MODULE_NAME is
        // modName.
        ct1 = ct1.and(ct2);
        sq.setCriteria(ct1);
        sq.addSelectColumn(new Column("ReportSubModules","SUBMODULE_ID"));
        sq.addSelectColumn(new Column("Report_Modules","MODULE_ID"));
        System.out.println("select query for addl fields : "+sq);
        DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        System.out.println("dObject addl fields : "+dObj);   
        Integer subModId = null;
        // An empty result keeps the null; with several rows, the first value returned is used.
        if(!dObj.isEmpty())
        {
        System.out.println("dObject is not empty");
        // The cast assumes the persistence layer returns SUBMODULE_ID as an Integer.
        subModId = (Integer) dObj.getFirstValue("ReportSubModules","SUBMODULE_ID");
        }
        System.out.println("returned submoduleId : "+subModId);
        return subModId; 
        }
	/**
	 * Splits the submitted pick-list string into its values. Empty tokens are skipped, so
	 * "A#$##$#B" gives [A, B]. A null argument throws.
	 */
	private Vector tokenize(String str)
	{
		// Pattern.quote is needed because $ is a regex anchor, so the raw text #$# would not match
		// the literal delimiter. split drops trailing empty strings, and the length check below
		// drops leading and inner ones: #$#A gives an empty first token, then A.
		String[] tokens=str.split(java.util.regex.Pattern.quote("#$#"));
		Vector list=new Vector();
		for(int i=0; i < tokens.length; i++)
		{
			String token=tokens[i];
			if(token.length() > 0)
				list.add(token);
		}

		return list;

	}
	/**
	 * Writes one UDF_PickListValues row per entry, in list order, under the given table and
	 * column. An empty list writes nothing, and duplicate values are sent as separate rows. A
	 * false insert adds a failure message and the rest are still written; an exception propagates
	 * to the save catch in execute, which rolls back.
	 */
	private void insertPickListRecord(Vector list, String tableName, String columnName, HttpServletRequest request) throws Exception
	{
		int size = list.size();
		for(int i=0; i < size; i++)
		{
			String value = (String) list.get(i);
			Hashtable hash = new Hashtable();
			hash.put("TABLENAME", tableName);
                	hash.put("COLUMNNAME", columnName);
                	hash.put("VALUE", value);
                	if(!DBUtilities.getInstance().insertRecord("UDF_PickListValues", hash))
                	{
                		logger.log(Level.FINE, "Error inserting hash : {0}", hash);
                		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.admin.customfields.save.failure"), true);
                	}
		}
	}
	/**
	 * Builds one line of script per text field, twelve in all, in field order. Multi Line and Pick
	 * List fields get a chooseType call whose first id matches the type (mline or selectfield);
	 * Single Line or any other type gets an empty line. E.g. field 1 Pick List and the rest Single
	 * Line gives chooseType('selectfield1','sline1','mline1'); and then twelve newlines in total.
	 * Every type must be non-null, because equals is called on it; setDefaultValues ensures that
	 * first.
	 */
	private String getJSCode(UDFForm form)
	{
		StringBuffer jsCode = new StringBuffer();
		String fieldType = form.getUdf_char1_field_type();
		if(fieldType.equals(MULTI_LINE))
		{
			jsCode.append("chooseType('mline1','sline1','selectfield1');");
		}
		else if(fieldType.equals(PICK_LIST))
		{
			jsCode.append("chooseType('selectfield1','sline1','mline1');");
		}
		// Appended whatever the type, keeping one line per field.
		jsCode.append("\n");
		fieldType = form.getUdf_char2_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline2','sline2','selectfield2');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield2','sline2','mline2');");
                }        
		jsCode.append("\n");
		fieldType = form.getUdf_char3_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline3','sline3','selectfield3');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield3','sline3','mline3');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char4_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline4','sline4','selectfield4');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield4','sline4','mline4');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char5_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline5','sline5','selectfield5');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield5','sline5','mline5');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char6_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline6','sline6','selectfield6');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield6','sline6','mline6');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char7_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline7','sline7','selectfield7');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield7','sline7','mline7');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char8_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline8','sline8','selectfield8');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield8','sline8','mline8');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char9_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline9','sline9','selectfield9');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield9','sline9','mline9');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char10_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline10','sline10','selectfield10');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield10','sline10','mline10');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char11_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline11','sline11','selectfield11');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield11','sline11','mline11');");
                }        
                jsCode.append("\n");
		fieldType = form.getUdf_char12_field_type();
                if(fieldType.equals(MULTI_LINE))
                {       
                        jsCode.append("chooseType('mline12','sline12','selectfield12');");
                }
                else if(fieldType.equals(PICK_LIST))
                {
                        jsCode.append("chooseType('selectfield12','sline12','mline12');");
                }        
                jsCode.append("\n");
		return jsCode.toString();
	}
	/**
	 * For the nine typed-field modules, fills missing pick lists and types on the form and sets
	 * the jsCode request attribute from getJSCode. For any other module it does nothing, so no
	 * jsCode attribute is set. The null fills must come before getJSCode, which calls equals on
	 * each type.
	 */
	private void setDefaultValues(String module, UDFForm f, HttpServletRequest request)
	{
		if(module.equals("requests") || module.equals("assets") || module.equals("workstation") ||  module.equals("requester") || module.equals("technician") || module.equals("customer") || module.equals("product") || module.equals("sales") || module.equals("timeEntry"))				
		{
			// One empty Vector is shared by every field that lacked a list, so a change made to it
			// through one field's property would appear under all of them.
			Vector dummyVector = new Vector();
			if(f.getUdf_char1_list_values() == null)
				f.setUdf_char1_list_values(dummyVector);
			if(f.getUdf_char2_list_values() == null)
                                f.setUdf_char2_list_values(dummyVector);
			if(f.getUdf_char3_list_values() == null)
                                f.setUdf_char3_list_values(dummyVector);
			if(f.getUdf_char4_list_values() == null)
                                f.setUdf_char4_list_values(dummyVector);
			if(f.getUdf_char5_list_values() == null)
                                f.setUdf_char5_list_values(dummyVector);
			if(f.getUdf_char6_list_values() == null)
                                f.setUdf_char6_list_values(dummyVector);
			if(f.getUdf_char7_list_values() == null)
                                f.setUdf_char7_list_values(dummyVector);
			if(f.getUdf_char8_list_values() == null)
                                f.setUdf_char8_list_values(dummyVector);
			if(f.getUdf_char9_list_values() == null)
                                f.setUdf_char9_list_values(dummyVector);
			if(f.getUdf_char10_list_values() == null)
                                f.setUdf_char10_list_values(dummyVector);
			if(f.getUdf_char11_list_values() == null)
                                f.setUdf_char11_list_values(dummyVector);
			if(f.getUdf_char12_list_values() == null)
                                f.setUdf_char12_list_values(dummyVector);
			// A missing type becomes Single Line, for which getJSCode emits no call.
			if(f.getUdf_char1_field_type() == null)
				f.setUdf_char1_field_type(SINGLE_LINE);
			if(f.getUdf_char2_field_type() == null)
                                f.setUdf_char2_field_type(SINGLE_LINE);
			if(f.getUdf_char3_field_type() == null)
                                f.setUdf_char3_field_type(SINGLE_LINE);
			if(f.getUdf_char4_field_type() == null)
                                f.setUdf_char4_field_type(SINGLE_LINE);
			if(f.getUdf_char5_field_type() == null)
                                f.setUdf_char5_field_type(SINGLE_LINE);
			if(f.getUdf_char6_field_type() == null)
                                f.setUdf_char6_field_type(SINGLE_LINE);
			if(f.getUdf_char7_field_type() == null)
                                f.setUdf_char7_field_type(SINGLE_LINE);
			if(f.getUdf_char8_field_type() == null)
                                f.setUdf_char8_field_type(SINGLE_LINE);
			if(f.getUdf_char9_field_type() == null)
                                f.setUdf_char9_field_type(SINGLE_LINE);
			if(f.getUdf_char10_field_type() == null)
                                f.setUdf_char10_field_type(SINGLE_LINE);
			if(f.getUdf_char11_field_type() == null)
                                f.setUdf_char11_field_type(SINGLE_LINE);
			if(f.getUdf_char12_field_type() == null)
                                f.setUdf_char12_field_type(SINGLE_LINE);
			// Computed after the fills above, so every type is non-null here.
			String jsCode = getJSCode(f);
			request.setAttribute("jsCode", jsCode);
		}
	}
        /**
         * Marks the view columns of fields that have no alias as not visible in personalized views
         * of the module, after clearing all cached personalized views. Only seven tables have
         * views listed; Asset_Fields, PurchaseOrder_Fields, Contract_Fields, Solution_Fields and
         * Customer_Fields return at once. It only ever sets VISIBLE to false, so a field that gets
         * an alias again is not made visible here.
         */
        public void updateACTableColumns(String tableName) throws Exception
        {
                String[] viewName = null;
                // WorkOrder_Fields maps to two views and Requester_Fields to three; each listed
                // view name becomes one VIEWNAME alternative below.
                if (tableName.equals("WorkOrder_Fields"))       //No I18N
                {       
                        viewName = new String[]{"RequestsView", "RequesterReqView"};    //No I18N    
                }       
                else if (tableName.equals("Requester_Fields"))       //No I18N
                {       
                        viewName = new String[]{"RequesterView", "RequesterSearchView", "AllUserView"};    //No I18N    
                }       
                else if (tableName.equals("Workstation_Fields"))       //No I18N
                {       
                        viewName = new String[]{"WorkstationView"};    //No I18N    
                }       
                else if (tableName.equals("Technician_Fields"))       //No I18N
                {       
                        viewName = new String[]{"TechnicianView"};    //No I18N    
                }       
                else if (tableName.equals("Product_Fields"))       //No I18N
                {       
                        viewName = new String[]{"ProductView"};    //No I18N    
                }       
                else if (tableName.equals("Sales_Fields"))       //No I18N
                {       
                        viewName = new String[]{"SalesView"};    //No I18N    
                }       
                else if (tableName.equals("TimeEntry_Fields"))       //No I18N
                {       
                        viewName = new String[]{"TimeEntryView"};    //No I18N    
                }
                else
                {
                        return;
                }
                //get rid of any fields that are missing
                Criteria udfCrit = new Criteria(new Column("ColumnAliases","TABLENAME"), tableName, 0);      //No I18N
                // Reads the aliases already committed by execute; every row here names a field
                // whose view columns are left as they are.
                DataObject udfFields = ResourcesUtil.getInstance().getPersistenceRemote().get("ColumnAliases",udfCrit);
                // Starts from all twenty UDF columns; removing each configured one leaves the
                // columns to hide. E.g. if only UDF_CHAR1 and UDF_LONG2 have rows, eighteen names
                // remain.
                java.util.ArrayList fieldNames = new java.util.ArrayList();
                fieldNames.add("UDF_CHAR1");    //No I18N
                fieldNames.add("UDF_CHAR2");    //No I18N
                fieldNames.add("UDF_CHAR3");    //No I18N
                fieldNames.add("UDF_CHAR4");    //No I18N
                fieldNames.add("UDF_CHAR5");    //No I18N
                fieldNames.add("UDF_CHAR6");    //No I18N
                fieldNames.add("UDF_CHAR7");    //No I18N
                fieldNames.add("UDF_CHAR8");    //No I18N
                fieldNames.add("UDF_CHAR9");    //No I18N
                fieldNames.add("UDF_CHAR10");   //No I18N
                fieldNames.add("UDF_CHAR11");   //No I18N
                fieldNames.add("UDF_CHAR12");   //No I18N
                fieldNames.add("UDF_LONG1");    //No I18N
                fieldNames.add("UDF_LONG2");    //No I18N
                fieldNames.add("UDF_LONG3");    //No I18N
                fieldNames.add("UDF_LONG4");    //No I18N
                fieldNames.add("UDF_DATE1");    //No I18N
                fieldNames.add("UDF_DATE2");    //No I18N
                fieldNames.add("UDF_DATE3");    //No I18N
                fieldNames.add("UDF_DATE4");    //No I18N
                Iterator iter = udfFields.getRows("ColumnAliases");     //No I18N
                while (iter.hasNext())
                {
                        Row row = (Row)iter.next();
                        String colName = (String)row.get("COLUMNNAME");
                        // remove(Object) drops the first equal entry; a COLUMNNAME outside the
                        // twenty leaves the list unchanged.
                        fieldNames.remove(colName);
                }
                // Printed to standard output rather than to the logger.
                System.out.println("FIELDNAMES = "+fieldNames);     //No I18N
                //now set the columns to not visible
                UpdateQueryImpl sql = new UpdateQueryImpl("ACTableColumns");            //No I18N
                // VISIBLE is the only column changed, and it is set to false on every matched row.
                sql.setUpdateColumn("VISIBLE",new Boolean(false));      //No I18N

                Criteria viewCrit = null;
                // ORs one VIEWNAME criterion per view, built from the view name plus _PERSVIEW*
                // with comparator 2; Requester_Fields, with three views, gives three alternatives.
                for (int i=0; i<viewName.length; i++)
                {
                        Column col = new Column("ACTableColumns","VIEWNAME");   //No I18N
                        Criteria crit = new Criteria(col, viewName[i]+"_PERSVIEW*", 2);   	//No I18N
                        if (viewCrit==null)
                        {
                                viewCrit=crit;
                        }
                        else
                        {
                                viewCrit=viewCrit.or(crit);
                        }
                }
                Criteria fieldCrit = null;
                // ORs one COLUMNALIAS criterion per remaining field name; with eighteen names left
                // there are eighteen alternatives.
                for (int i=0; i<fieldNames.size(); i++)
                {
                        Column col = new Column("ACTableColumns","COLUMNALIAS");   //No I18N
                        Criteria crit = new Criteria(col, fieldNames.get(i), 0);   	//No I18N
                        if (fieldCrit==null)
                        {
                                fieldCrit=crit;
                        }
                        else
                        {
                                fieldCrit=fieldCrit.or(crit);
                        }
                }
                // A row is updated only when it matches one of the views and also one of the
                // remaining field names.
                Criteria mainCrit = viewCrit.and(fieldCrit);
                System.out.println("CRITERIA = "+mainCrit);    //No I18N
                sql.setCriteria(mainCrit);
		
		// Collects every personalized view name in PersonalizedViewMap, not just those of this
		// table's views, and clears each one from ClientDataObjectCache before the update runs.
		ArrayList cacheNames = new ArrayList();
                SelectQueryImpl perSql = new SelectQueryImpl(new Table("PersonalizedViewMap"));         //No I18N
                perSql.addSelectColumn(new Column("PersonalizedViewMap","*"));  //No I18N
                DataObject perDO = ResourcesUtil.getInstance().getPersistenceRemote().get(perSql);
                Iterator persRows = perDO.getRows("PersonalizedViewMap");       //No I18N
                while (persRows.hasNext())
                {
                        Row curRow = (Row)persRows.next();
                        cacheNames.add((String)curRow.get("PERSVIEWNAME"));     //No I18N
                }
                for (int cnt=0; cnt<cacheNames.size(); cnt++)
                {
                        ClientDataObjectCache.clearCacheForView((String)cacheNames.get(cnt));
                }

                //now that the cache is cleared we can update
                ResourcesUtil.getInstance().getPersistenceRemote().update(sql);
        }

}
