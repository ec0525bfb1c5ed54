/*
 * Rebuilds, on each Struts reset, the list of field filters for the WorkOrder form: fifteen fixed
 * names, then each ALIASNAME from ColumnAliases rows for WorkOrder_Fields. For each name,
 * isFiltered first looks for a Form_Customizer row. If it finds one, it appends a Filter with the
 * stored MANDATORY, EDIT and VIEWABLE values; otherwise the caller appends a default one. Only
 * reset sets logger, pr and fresh lists, so the other methods need it to have run first. The
 * finished fs is wrapped in a FormFilter named WorkOrder.
 */
package com.adventnet.servicedesk.setup.form;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.helpdesk.WorkOrderForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class SaveFilterForm extends WorkOrderForm{
	private static final long serialVersionUID = 1L;
	/**
	 * These names are walked in this order, so fs lists them first and in this sequence, ahead of
	 * any alias names.
	 */
	private ArrayList default_fields;
	private ArrayList fs; 
	private FormFilter filterForm;	  
	private PersistenceRemote pr;
	private ResourceBundle bundle;
	private String saveButton;
	private String savePreviewButton;
	private Logger logger;
	
	@SuppressWarnings("unchecked")
	public void reset(ActionMapping mapping,HttpServletRequest request) {
		
		// New lists on every reset, so filters built for an earlier request are dropped rather
		// than appended to.
		fs = new ArrayList();
		default_fields = new ArrayList();
		logger = Logger.getLogger(SaveFilterForm.class.getName());
		try {
			pr = ResourcesUtil.getInstance().getPersistenceRemote();
			bundle = ResourcesUtil.getInstance().getResourceBundle(request);
		}catch(Exception per){
			// On failure pr keeps its earlier value, which is null on a first reset. Each later
			// pr.get then throws inside its own try, so every default field gets its default
			// Filter and setAdditionalFields adds nothing.
			logger.log(Level.SEVERE,"SaveFilterForm: persistence remote could not be created #####################################");	
		}
		
		default_fields.add(new String("status"));
		default_fields.add(new String("mode"));
		default_fields.add(new String("level"));
		default_fields.add(new String("technician"));
		default_fields.add(new String("group"));
		default_fields.add(new String("name"));
		default_fields.add(new String("prodId"));
		default_fields.add(new String("contactno"));
		default_fields.add(new String("department"));
		default_fields.add(new String("category"));
		default_fields.add(new String("priority"));
		default_fields.add(new String("title"));
		default_fields.add(new String("description"));
		default_fields.add(new String("subcategory"));
		default_fields.add(new String("item"));
		// default fields added...			      
	
		try{					
			setDefaultFields();
			setAdditionalFields();
		}catch(Exception e){
			logger.log(Level.SEVERE ,"SaveFilterForm: n Exception handler ######\n" + e); 
		}
		finally{
			// Runs even when an exception escapes, so filterForm always reflects whatever fs holds
			// at that point.
			filterForm = new FormFilter ("WorkOrder",fs);
			logger.log(Level.INFO,"SaveFilterForm: in finally block #################################################\n");
		}
	}
	
	public FormFilter getFilterForm() {
		return filterForm;
	}
	public void setFilterForm(FormFilter filterForm) {
		this.filterForm = filterForm;
	}
	public String getSavePreviewButton() {
		return savePreviewButton;
	}
	public void setSavePreviewButton(String savePreviewButton) {
		this.savePreviewButton = savePreviewButton;
	}
	public String getSaveButton() {
		return saveButton;
	}
	public void setSaveButton(String saveButton) {
		this.saveButton = saveButton;
	}

	public void setAdditionalFields(){
		try{
			String s = new String("WorkOrder_Fields");
			// Each ALIASNAME from the ColumnAliases rows for WorkOrder_Fields becomes an extra
			// filter name.
			Criteria cr = new Criteria(new Column("ColumnAliases","TABLENAME"),s,0);                
			DataObject dobj = pr.get("ColumnAliases",cr);
		
			Iterator list = dobj.getRows("ColumnAliases");
			while(list.hasNext()){
				Row r = ( Row )list.next();
				String fname = (String)r.get("ALIASNAME");
				if(isFiltered(fname))
					continue;
				// Default flags in the argument order isFiltered uses for MANDATORY, EDIT and
				// VIEWABLE: false, true, true.
				fs.add(new Filter(fname,Boolean.valueOf(false),Boolean.valueOf(true),Boolean.valueOf(true))); 
			}				
		}catch(Exception i){
			logger.log(Level.SEVERE,"SaveFilterForm: in setAddiional Exception handler ##\n" + i); 
		}
	}
	
	public void setDefaultFields(){
		logger.log(Level.INFO,"SaveFilterForm: in setdefaultFields ######################################################\n");
		try{

			int arraysize = default_fields.size();                   
				for (int i=0;i<arraysize;i++){	
					String fn = (default_fields.get(i)).toString();       
					if(isFiltered(fn))
						continue;
					fs.add(new Filter(fn,Boolean.valueOf(false),Boolean.valueOf(true),Boolean.valueOf(true)));
				}
		}catch(Exception def){
			logger.log(Level.SEVERE,"SaveFilterForm: in setdefault Exception handler \n" + def);
		}
	}
	/**
	 * Returns false when no row exists or any lookup step throws. For example, a priority row with
	 * MANDATORY true yields Filter(priority, true, EDIT, VIEWABLE) and returns true, so no default
	 * entry is added for priority.
	 */
	public Boolean isFiltered(String fieldname){
		Criteria cr2 = new Criteria(new Column("Form_Customizer","FORM_NAME"),"WorkOrder",0);
		Criteria fieldPresent = cr2.and(new Column("Form_Customizer", "FIELD_NAME"),fieldname,0);
		try{		
			DataObject dobj2 = pr.get("Form_Customizer",fieldPresent);
			Row fieldRow = dobj2.getRow("Form_Customizer");
			if(fieldRow == null)
			return false;
			// A stored value that is not a Boolean throws ClassCastException before fs.add, so
			// nothing is appended and the name falls back to the default Filter.
			Boolean man = (Boolean)fieldRow.get("MANDATORY");
			Boolean edit = (Boolean)fieldRow.get("EDIT");
			Boolean view = (Boolean)fieldRow.get("VIEWABLE");
			fs.add(new Filter(fieldname,man,edit,view));	
		}catch(Exception ex){
			logger.log(Level.SEVERE,"SaveFilterForm: in isFiltered Exception handler ##\n" + ex);
			return false;
		}
		return true;
	}
}
