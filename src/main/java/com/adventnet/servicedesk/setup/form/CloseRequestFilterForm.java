/*
 * On each reset, builds a FormFilter named "CloseRequest" that lists field names, each with
 * mandatory, edit and viewable flags. reset first fetches the persistence handle and resource
 * bundle, then seeds eleven default field names. setDefaultFields adds entries for those names,
 * setAdditionalFields adds entries for the aliases read from ColumnAliases, and the finally block
 * wraps the accumulated fs list in closeFilter. isFiltered looks each name up in Form_Customizer
 * and, when a row exists, adds that row's flags to fs itself, so callers skip adding their
 * all-false default. The order matters: pr must be fetched and fs renewed before either helper
 * runs.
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


public class CloseRequestFilterForm extends WorkOrderForm {

	 private static final long serialVersionUID = 1L;
	 /**
	  * Both lists are replaced on every reset, so entries from an earlier request never carry into
	  * the new filter.
	  */
	 private ArrayList  default_fields;
	 private ArrayList fs;
	 private FormFilter closeFilter;
	 private PersistenceRemote pr;
	 private  ResourceBundle bundle;
	 private String saveButton;
	 private Logger logger;
	 
	 /**
	  * Field order in the result is the eleven defaults first, in the order listed, then each
	  * ColumnAliases alias in the order the rows come back.
	  */
	 public void reset(ActionMapping mapping, HttpServletRequest request)
	  {
		 fs = new ArrayList();
		    	
		 default_fields = new ArrayList(); 
		 
		 logger = Logger.getLogger(CloseRequestFilterForm.class.getName());
		 // If this lookup throws, pr keeps its previous value, which is null on a fresh form. In
		 // that case each isFiltered call fails inside its own catch and returns false, and
		 // setAdditionalFields logs and adds nothing, so the filter ends up with the eleven
		 // defaults, all flags false.
		 try {
			 pr = ResourcesUtil.getInstance().getPersistenceRemote();
			 bundle=  ResourcesUtil.getInstance().getResourceBundle(request);
		 }
		 catch (Exception per ) {
			 logger.log(Level.SEVERE,"CloseRequestFilterForm: persistence remote could not be created #####################################" );
		 }
		 
		 default_fields.add("mode");
		 default_fields.add("level");
		 default_fields.add("group"); 
		 default_fields.add("technician");
		 default_fields.add("category");
		 default_fields.add("priority");
		 default_fields.add("subcategory");
	     default_fields.add("description");
	     default_fields.add("item");
		  default_fields.add("resolution");
		  default_fields.add("timespent");
		 
		 // Both helpers catch their own exceptions, so this handler seldom runs. The finally block
		 // still runs after its return, so closeFilter is rebuilt from whatever fs holds at that
		 // point.
		 try
		 {
		 
			 setDefaultFields();
			 setAdditionalFields();
		 }
		  catch(Exception e)
		 {
			  logger.log(Level.SEVERE,"CloseRequestFilterForm: n Exception handler ######\n" + e );  
			  return;
		 } 
		 finally
		   {
			  closeFilter = new FormFilter("CloseRequest",fs);
			  logger.log(Level.INFO,"CloseRequestFilterForm: in finally block #################################################\n");
		   }	 
	  }
		
	public FormFilter getCloseFilter() {
		return closeFilter;
	}

	public void setCloseFilter(FormFilter closeFilter) {
		this.closeFilter = closeFilter;
	}

	public String getSaveButton() {
		return saveButton;
	}

	public void setSaveButton(String saveButton) {
		this.saveButton = saveButton;
	}
	
	
	/**
	 * Reads the ColumnAliases rows whose TABLENAME matches "WorkOrder_Fields" and adds one Filter
	 * per ALIASNAME. If an exception occurs partway through the loop, the remaining rows are
	 * skipped, but entries already added stay in fs.
	 */
	public void setAdditionalFields()
	{  
	 
	      try
		  {   
		      String s = new String("WorkOrder_Fields");
		      Criteria cr = new Criteria(new Column("ColumnAliases","TABLENAME"),s,0);   
		  
		      DataObject dobj = pr.get("ColumnAliases",cr);
		      Iterator list = dobj.getRows("ColumnAliases");
		      while(list.hasNext()){
		   
		      Row r = (Row)list.next();
		      String fname = (String)r.get("ALIASNAME");
		   
		      if(isFiltered(fname)) 
		    	  continue;
		   
		      // The three false values follow the argument order isFiltered uses (MANDATORY, EDIT,
		      // VIEWABLE), so an uncustomised field is not mandatory, not editable and not
		      // viewable.
		      fs.add (new Filter(fname,Boolean.valueOf(false),Boolean.valueOf(false),Boolean.valueOf(false)));
		      }
		  
		  }
	      
	      catch(Exception i)
		  {
	    	  logger.log(Level.SEVERE,"CloseRequestFilterForm: in setAddiional Exception handler ##\n" + i );
		  }	  
	   }  
	   
	   /**
	    * If Form_Customizer has a "CloseRequest" row for "priority" with MANDATORY true,
	    * priority's entry carries that row's flags, while the other ten defaults without rows get
	    * all-false entries.
	    */
	   public void setDefaultFields()
	   {
	        logger.log(Level.INFO,"CloseRequestFilterForm: in setdefaultFields ######################################################\n");  
	        try
	        { 	    	 
	             int arraysize = default_fields.size();
  	             for (int i=0 ; i< arraysize ; i++){
	               String fn = default_fields.get(i).toString();
	        	 
	               if(isFiltered(fn))
	        		 continue;
	              
	               fs.add (new Filter(fn,Boolean.valueOf(false),Boolean.valueOf(false),Boolean.valueOf(false)));
	           }
	           }
	        
	        catch(Exception def)
	        {
	        	 logger.log(Level.SEVERE,"CloseRequestFilterForm: in setdefault Exception handler \n" + def );
	        }
	
	   }
	   /**
	    * Returns true only after adding the customised Filter to fs itself. It returns false both
	    * when no row exists and on any error, and in either case the caller adds the default
	    * all-false entry.
	    */
	   public Boolean isFiltered(String fieldname)
	   { 
		  Criteria cr2 = new Criteria(new Column("Form_Customizer","FORM_NAME"),"CloseRequest",0);
	      Criteria fieldPresent = cr2.and(new Column("Form_Customizer","FIELD_NAME"),fieldname,0);
	      logger.log(Level.FINE,"isFiltered criteria :" + fieldPresent);
	      
	      
	      try
	      { 
	    	  DataObject dobj2 = pr.get("Form_Customizer",fieldPresent);
	          // getRow gives back a single row, so if duplicate rows match, only that one row's
	          // flags are used.
	          Row fieldRow = dobj2.getRow("Form_Customizer");
	    	  if(fieldRow == null)
	    		  return(false);
	    	  else
	    	  { 
	    		  
	             // All three casts are evaluated before add is called. If a column holds a
	             // non-Boolean, the ClassCastException is caught before anything is added, false
	             // is returned, and the caller adds the default entry instead.
	             fs.add (new Filter(fieldname,(Boolean)(fieldRow.get("MANDATORY")),(Boolean)(fieldRow.get("EDIT")),(Boolean)(fieldRow.get("VIEWABLE"))));

	    		  return(true);
	    	  }
	      }
	      
	      catch(Exception ex)
          {
	    	  logger.log(Level.SEVERE,"CloseRequestFilterForm: in isFiltered Exception handler ##\n" + ex); 
	    	  return (false);
        }    
	   
	   
	   }
	   
	   
	   
}
