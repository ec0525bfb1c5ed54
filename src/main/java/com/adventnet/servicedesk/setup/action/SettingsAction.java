/*
 * Handles the admin settings page as a Struts action. Each request can disable the free-answers
 * link, save uploaded login or header logo images to fixed files, and then do one of two things.
 * With the save flag it writes every form field into configuration rows; without it, it loads the
 * stored values back into the form for display. Most private setters share one pattern: fetch the
 * GlobalConfig rows matching a CATEGORY and PARAMETER pair, then, when the new value is not null,
 * either add a row or overwrite PARAMVALUE. Every path ends by loading topic-group templates into
 * the request and forwarding to "showSettingsPage".
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.setup.form.SettingsForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Struts action with no instance state besides the static logger, so one instance can serve
 * concurrent requests as long as the methods keep using only locals.
 */
public class SettingsAction extends Action {

 	public SettingsAction() {
		super();
	}

	/**
	 * Shared by all requests; every save step logs its failure here in addition to adding a page
	 * message.
	 */
	private static Logger logger =Logger.getLogger(SettingsAction.class.getName());
	/**
	 * Runs the upload blocks first, then either the save or the edit branch, and finally the
	 * template lookup. The form fields save, logSubmit and headSubmit act as independent flags, so
	 * one submit can upload a logo and save the settings in a single pass. Every step catches its
	 * own exceptions and turns them into a failure message, so one step's error does not stop the
	 * later steps or the final forward.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
	    logger.log(Level.FINE," Inside SettingsAction .......... ");
	    // The header tab label comes from the request's resource bundle, so it follows the user's
	    // language rather than a fixed string.
	    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
	    // Assumes the mapping binds a SettingsForm; any other form type would fail this cast
	    // before any setting is touched.
	    SettingsForm settings=(SettingsForm)form;
	    String save=settings.getSave();
	    String logSubmit=settings.getLogSubmit();
	    String headSubmit=settings.getHeadSubmit();	    
	    // Read from the raw request rather than the form, so the parameter's mere presence
	    // triggers it, even with an empty value.
	    String disableFA=request.getParameter("disableFA");
	    // The language list is placed in the request as "languageArrayList" on every path, because
	    // both the save and the edit branch render the same page.
	    ServiceDeskUtil.getAsArrayList(ResourcesUtil.getInstance().setLanguages(request), request,"languageArrayList");
	    
	    // Runs before the save branch, so when both are present the later setShowFreeAnswers call
	    // with the form value (around 543) overwrites this "false", unless the form value is null.
	    if(disableFA!=null)
	   	{
	   		try
	   		{
	   			setShowFreeAnswers("false");
	   		}
	   		catch(Exception ex)
	   		{
	   			ex.printStackTrace();
	   			logger.log(Level.INFO,"Exception while saving the settings ",ex);
	   			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
	   		}
	   		
	   	}
	    // Login logo upload: copies the uploaded bytes over a fixed file, whatever the uploaded
	    // file's own name.
	    if(logSubmit!=null){
	    	FileOutputStream logFos=null;
	    	BufferedInputStream logBis=null;
	    	InputStream logInputStream=null;
	        try{
	            logger.log(Level.FINE," Inside Log Submit .......... ");
	       	    // If no file was bound, getInputStream below throws, and the catch reports the
	       	    // loginLogo failure message.
	       	    FormFile logFile = settings.getLogBrowse();
	    	    System.out.println("File:"+logFile);                
	            // Relative to the server process's working directory. On a Unix separator this
	            // resolves to ../custom/customimages/Custom_LoginLogo.gif, and each upload
	            // replaces the previous image.
	            String path =".."+File.separator+"custom"+File.separator+"customimages"+File.separator+"Custom_LoginLogo.gif";                                  
	            System.out.println("Path.................:"+path);
	            logInputStream=logFile.getInputStream();
	            System.out.println("Stream.................:"+logInputStream);
	            // Opening a FileOutputStream truncates any existing file, so a copy that fails
	            // midway leaves a partial image.
	            logFos=new FileOutputStream(path);
	            logBis= new BufferedInputStream(logInputStream,BUF_LEN);
	            byte b[]=new byte[BUF_LEN];
	            int c=0,br=0;            
	            // Copies in chunks of at most BUF_LEN bytes and writes exactly the count read. For
	            // example, a 2500-byte upload is typically read as 1024, 1024 and 452 bytes, then
	            // -1 ends the loop, with br ending at 2500.
	            while((c=logBis.read(b,0,BUF_LEN))!=-1){
	            logFos.write(b,0,c);
	            br+=c;
	            }            
	            logFos.flush();            
	            // Cleared only after a successful copy. On failure the flag stays set on the form.
	            settings.setLogSubmit(null);
	        }	    	
	        catch(Exception ex){
	            ex.printStackTrace();
	            logger.log(Level.INFO,"Exception while LOG LOGO settings ",ex);
	            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.loginLogo"),true);
	        }	
	        finally{
	        	try{
		            if(logFos!=null)
		                logFos.close();
		        }catch(Exception exc){
		            exc.printStackTrace();
		            logger.log(Level.INFO,"Exception while LOG LOGO settings ",exc);
		        }
		        try{
		            if(logBis!=null)
		                logBis.close();
		        }catch(Exception exc){
		            exc.printStackTrace();
		            logger.log(Level.INFO,"Exception while LOG LOGO settings ",exc);
		        }
		        try{
		            if(logInputStream!=null)
		            	logInputStream.close();
		        }catch(Exception exc){
		            exc.printStackTrace();
		            logger.log(Level.INFO,"Exception while LOG LOGO settings ",exc);
		        }
	        }
	    }	    
	    // Same copy as the login logo, but targets Custom_HeadLogo.gif. Here a failing close also
	    // adds a distinct failure message for each stream.
	    if(headSubmit!=null){ 
	    	FileOutputStream headFos=null;
		    BufferedInputStream headBis=null;
		    InputStream headInputStream=null;	    	
	        try{
	            logger.log(Level.FINE," Inside HeadSubmit .......... ");
	       	    FormFile headFile = settings.getHeadBrowse();
	    	    System.out.println("headfile..................:"+headFile);                
	            // Resolves next to the login logo, in the same customimages folder under the
	            // working directory's parent.
	            String headPath =".."+File.separator+"custom"+File.separator+"customimages"+File.separator+"Custom_HeadLogo.gif";                                  
	            System.out.println("headPath..............:"+headPath);
	            headInputStream=headFile.getInputStream();
	            headFos=new FileOutputStream(headPath);
	            headBis= new BufferedInputStream(headInputStream,BUF_LEN);
	            byte d[]=new byte[BUF_LEN];
	            int c=0,bd=0;            
	            // Same chunked copy as the login logo loop, with bd keeping the running byte
	            // total.
	            while((c=headBis.read(d,0,BUF_LEN))!=-1){
	            headFos.write(d,0,c);
	            bd+=c;
	            }                   
	            // Cleared only when the whole copy succeeded.
	            settings.setHeadSubmit(null);
	        }
	        catch(Exception ex){
	            ex.printStackTrace();
	            logger.log(Level.INFO,"Exception while HEAD LOGO  settings ",ex);
	            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.headLogo"),true);
	        }
	        finally{
	        	// The three closes are independent, so an output-stream failure does not leave the
	        	// input streams open.
	        	try{
		            if(headFos!=null)
		            	headFos.close();
		            }catch(Exception exc){
		                exc.printStackTrace();
		                logger.log(Level.INFO,"Exception while LOG LOGO settings ",exc);
		                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.outputStream"),true);
		            }
		            try{
		                if(headBis!=null)
		                	headBis.close();
		            }catch(Exception exc){
		                exc.printStackTrace();
		                logger.log(Level.INFO,"Exception while LOG LOGO settings ",exc);
		                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.bufferedStream"),true);
		            }
		            try{
		                if(headInputStream!=null)
		                	headInputStream.close();
		            }catch(Exception exc){
		                exc.printStackTrace();
		                logger.log(Level.INFO,"Exception while LOG LOGO settings ",exc);
		                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.inputStream"),true);
		            }
	        }
	    }
	    
	    // Save branch: persists every form field in a fixed order and reports each step's failure
	    // separately.
	    if(save!=null){
	    	// Cleared first, so a form that is reused later does not trigger another save.
	    	settings.setSave(null);
	    	// The main URL and two external links are handled together below under one try, so an
	    	// error in the first skips the other two.
	    	String dnsName=settings.getDnsName();
	    	
	    	String dnsName1=settings.getDnsName1();
	    	String dnsName2=settings.getDnsName2();
	    	logger.log(Level.INFO,"dnsName : {0}",dnsName);
	       	try
	       	{
	       		//for Service Desk Web URL
	       		DataObject serverDO;
	    	    // This row is both the lookup key (CATEGORY SDDnsName, PARAMETER WEB_URL) and, in
	    	    // the blank case, the row passed to deleteRow.
	    	    Row r1 = new Row("GlobalConfig");
	    	    r1.set("CATEGORY","SDDnsName");
	    	    r1.set("PARAMETER","WEB_URL");
	    	    // Returns a DataObject holding the matching GlobalConfig rows; isEmpty below tells
	    	    // whether the setting was ever stored.
	    	    serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
	    	    logger.log(Level.FINE,"serverDO : {0}",serverDO);
	    	    
	    	    // "http" or "https" as the request arrived; the page uses it with sdDnsName to
	    	    // build the shown URL.
	    	    String scheme=request.getScheme();
	    		
	    		System.out.println("scheme1:"+scheme);
	    		
	    		// Only a non-null value made of whitespace counts as a reset. A null dnsName is
	    		// not treated as blank and takes the else branch.
	    		if(dnsName!=null && dnsName.trim().equals(""))
	    		{
	    			if(!serverDO.isEmpty())
	    			{
	    				// Deleting from the DataObject alone does nothing in storage; the update
	    				// call persists the removal.
	    				serverDO.deleteRow(r1);
	    				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
	    			}
	    			
				// Once the stored value is gone, the page shows whatever getSDWebUrl reports as
				// the URL.
				String webUrl = ServiceDeskUtil.getInstance().getSDWebUrl();
	    			
				request.setAttribute("scheme",scheme);
	    			request.setAttribute("sdDnsName",webUrl);
	    		}
	    		else
	    		{
	    			// Upsert: adds a new row when none exists, otherwise overwrites PARAMVALUE, so
	    			// the pair keeps at most the one row this code creates.
	    			if(serverDO.isEmpty()) 
	    			{
	    				Row nameRow = new Row("GlobalConfig");
	    				nameRow.set("CATEGORY","SDDnsName");
	    				nameRow.set("PARAMETER","WEB_URL");
	    				nameRow.set("PARAMVALUE",dnsName);
	    				serverDO.addRow(nameRow);
	    				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
	    				
					request.setAttribute("scheme",scheme);
	    				request.setAttribute("sdDnsName",dnsName);
	    			} 
	    			else 
	    			{
	    				// Changes PARAMVALUE in the fetched GlobalConfig data and then writes it
	    				// back with update.
	    				serverDO.set("GlobalConfig","PARAMVALUE",dnsName);
	    				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
	    				
					request.setAttribute("scheme",scheme);
	    				request.setAttribute("sdDnsName",dnsName);
	    			}
	    		}
	    		
	    		
	    		//for external link1
	    		
	    		
	    		DataObject serverDO1;
	    	    // External link 1 follows the main URL's logic, keyed SDDnsName1 and WEB_URL1, but
	    	    // sets no scheme attribute.
	    	    Row r2 = new Row("GlobalConfig");
	    	    r2.set("CATEGORY","SDDnsName1");
	    	    r2.set("PARAMETER","WEB_URL1");
	    	    serverDO1=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r2);
	    	    
	    		
	    		// A whitespace-only entry removes the stored link; the page then shows the
	    		// fallback value below.
	    		if(dnsName1!=null && dnsName1.trim().equals(""))
	    		{
	    			if(!serverDO1.isEmpty())
	    			{
	    				serverDO1.deleteRow(r2);
	    				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO1);
	    			}
	    			
				String webUrl = ServiceDeskUtil.getInstance().getSDWebUrl();
				// Overwrites the getSDWebUrl result from the line above, so the request-based
				// getSDWebUrl1 value is the one shown.
				webUrl = ServiceDeskUtil.getInstance().getSDWebUrl1(request);
	    			
				System.out.println("webUrl1:"+webUrl);
	    		
				request.setAttribute("sdDnsName1",webUrl);
	    		}
	    		else
	    		{
	    			// Adds the row on first use, otherwise updates it, and echoes the entered text
	    			// back to the page.
	    			if(serverDO1.isEmpty()) 
	    			{
	    				Row nameRow = new Row("GlobalConfig");
	    				nameRow.set("CATEGORY","SDDnsName1");
	    				nameRow.set("PARAMETER","WEB_URL1");
	    				nameRow.set("PARAMVALUE",dnsName1);
	    				serverDO1.addRow(nameRow);
	    				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO1);
	    				
					request.setAttribute("sdDnsName1",dnsName1);
	    			} 
	    			else 
	    			{
	    				serverDO1.set("GlobalConfig","PARAMVALUE",dnsName1);
	    				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO1);
	    				
					request.setAttribute("sdDnsName1",dnsName1);
	    			}
	    		}
	    		
	    		// for external link2
	    		
	    		DataObject serverDO3;
	    	    // External link 2 follows the same pattern, keyed SDDnsName2 and WEB_URL2.
	    	    Row r3 = new Row("GlobalConfig");
	    	    r3.set("CATEGORY","SDDnsName2");
	    	    r3.set("PARAMETER","WEB_URL2");
	    	    serverDO3=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r3);
	    	    
	    		
	    		if(dnsName2!=null && dnsName2.trim().equals(""))
	    		{
	    			if(!serverDO3.isEmpty())
	    			{
	    				serverDO3.deleteRow(r3);
	    				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO3);
	    			}
	    			
				String webUrl = ServiceDeskUtil.getInstance().getSDWebUrl();
				// As with link 1, only the getSDWebUrl2 result reaches the page.
				webUrl = ServiceDeskUtil.getInstance().getSDWebUrl2(request);
	    			
				System.out.println("webUrl2:"+webUrl);
	    		
				request.setAttribute("sdDnsName2",webUrl);
	    		}
	    		else
	    		{
	    			// Same upsert as link 1, with the entered text shown back as sdDnsName2.
	    			if(serverDO3.isEmpty()) 
	    			{
	    				Row nameRow = new Row("GlobalConfig");
	    				nameRow.set("CATEGORY","SDDnsName2");
	    				nameRow.set("PARAMETER","WEB_URL2");
	    				nameRow.set("PARAMVALUE",dnsName2);
	    				serverDO3.addRow(nameRow);
	    				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO3);
	    				
					request.setAttribute("sdDnsName2",dnsName2);
	    			} 
	    			else 
	    			{
	    				serverDO3.set("GlobalConfig","PARAMVALUE",dnsName2);
	    				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO3);
	    				
					request.setAttribute("sdDnsName2",dnsName2);
	    			}
	    		}
	    		}
	    		catch(Exception ex)
	       		{
	       			ex.printStackTrace();
	       			logger.log(Level.SEVERE,"Exception while saving the settings ",ex);
	       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
	       		}
	    		
	    		//Saving the task config
	    		
	    		String TaskShow=settings.getTaskShow();
	       		// From here each setting has its own try/catch. A failure adds the generic
	       		// save-failure message and moves on to the next setting.
	       		logger.log(Level.INFO,"Task Show : {0}",TaskShow);
	       		try{
	       				// Stored under RequesterFeatures and RequesterTask; a null form value
	       				// leaves the stored setting unchanged.
	       				setTaskDetails(TaskShow);	       			
	       		    }
	       		catch(Exception ex)
	       		{
	       			ex.printStackTrace();
	       			logger.log(Level.INFO,"Exception while saving the settings of Task ",ex);
	       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
	       		}
	    		
	       		//Saving the people Configuration
	       		
	       		String PeopleShow=settings.getPeopleShow();
	       		logger.log(Level.INFO,"People Show : {0}",PeopleShow);
	       		try{
	       				// Stored under RequesterFeatures and RequesterPeople, with the same null
	       				// rule.
	       				setPeopleShowDetails(PeopleShow);
			      }
			      catch(Exception ex)
			      {
			  	      ex.printStackTrace();
			  	      logger.log(Level.INFO,"Exception while saving the settings of PeopleShow ",ex);
			  	      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);				  	      
			      } 
	       		
			      
			      //Saveing the people configuration for technician
			      
			    	  String PeopleShowForTech=settings.getPeopleShowForTech();
			          logger.log(Level.INFO,"People Show Tech: {0}",PeopleShowForTech);
			          try{
				    	  // Stored under TechnicianFeatures and TechPeople, separate from the
				    	  // requester-side people setting above.
				    	  setPeopleShowDetailsTech(PeopleShowForTech);
					      }
					      catch(Exception ex)
					      {
					  	      ex.printStackTrace();
					  	      logger.log(Level.INFO,"Exception while saving the settings of PeopleShow ",ex);
					  	      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);				  	      
					      }		    	 
	       		
	       		//For Login Show
			      String loginShow=settings.getLoginShow();
		       	  logger.log(Level.INFO,"loginShow.......{0}",loginShow);
		       		try{
		       				// Stored under LoginStatus and SupportRepLogin.
		       				setLoginShowDetails(loginShow);	       			
		       		    }
		       		    
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of LoginShow ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       	
		       		//Solution view for non logeedIn User
		       	
		       		String nonLogSolution=settings.getNonLogSolution();
		       		// When the radio value is "template", the selected template id replaces it.
		       		// Stored values are therefore "alltopics", "notopics" or an id, which the edit
		       		// branch splits apart again. For example, nonLogSolution "template" with
		       		// nLTemplate "7" stores "7". With a null template the literal "template" is
		       		// stored.
		       		String nLTemplate=settings.getNonLTemplate();
		       		if(nonLogSolution!=null && nonLogSolution.equals("template"))
		       		{
		       			if(nLTemplate!=null)
		       			{
		       				nonLogSolution=nLTemplate;
		       			}
		       		}
		       		
		       		logger.log(Level.FINE,"finally nonLogSolution.......{0}",nonLogSolution);
		       		try{
		       			// Stored under SolutionsView and NonLoggedinUser through the shared
		       			// solution setter.
		       			setSolutionDetails("NonLoggedinUser", nonLogSolution);	       			
		       		    }
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of Solution View ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       		
		       		//Solution view without ccount
		       		
		       		String withoutAccSol=settings.getWithoutAccSol();
		       		String woaccTemplate=settings.getWoaccTemplate();
		       		// Same template substitution as for non-logged-in users, applied to users
		       		// without an account.
		       		if(withoutAccSol!=null && withoutAccSol.equals("template"))
		       		{
		       			if(woaccTemplate!=null)
		       			{
		       				withoutAccSol=woaccTemplate;
		       			}
		       		}
		       		
		       		
		       		logger.log(Level.FINE,"finally withoutAccSol.......{0}",withoutAccSol);
		       		try{
		       			// Stored under SolutionsView and UserWithoutAccount.
		       			setSolutionDetails("UserWithoutAccount", withoutAccSol);	       			
		       		    }
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of Solution View ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       		
		       	//For Cost Show
		    	
			      String costShow=settings.getCostShow();
		       	  logger.log(Level.INFO,"People Show : {0}",costShow);
		       		try{
		       			// Stored under RequesterFeatures and RequesterCostDetails.
		       			setCostShowDetails(costShow);	       			
		       		    }
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of costShow ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       		
		    		String autoTicketDet=settings.getAutoTicketConfigure();
		    		
		    		String autoLoginDet = settings.getLoginAccount();
		    		
		    		// Folds two controls into one stored value. "NONE" combined with the login
		    		// checkbox becomes "EnableLogin", or "RestrictLogin" if unchecked, while any
		    		// other option is stored as is. For example, "NONE" with loginAccount null
		    		// stores "RestrictLogin". The edit branch reverses this mapping.
		    		if("NONE".equals(autoTicketDet)) {
		    			if(autoLoginDet != null && "EnableLogin".equals(autoLoginDet)) {
		    				autoTicketDet = "EnableLogin";
		    			}
		    			else {
		    				autoTicketDet = "RestrictLogin";
		    			}
		    		}
		       		
		       		logger.log(Level.INFO,"autoTicketDet : {0}", autoTicketDet);
		       		
		       		try{
		       			// A null selection skips the write, leaving the stored value as it was.
		       			if(autoTicketDet!=null){
		       				setTicketCreationDetails(autoTicketDet);	       			
		       			}
		       		}catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of autoTicketDet ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       			
		       		}

		       
		       		
		       		
		       		
		       		
		       		//Updating the lock contact in customer portal
		       		
		       		
		       		String lockContact=settings.getLogContact();
		       		System.out.println("lockContact:"+lockContact);
		       		logger.log(Level.INFO,"lockContact: {0}",lockContact);
		       		try{
		       			// Stored under RestrictLink and UnknownContact.
		       			setLogCustomerPortal(lockContact);
		       		}catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of Contact authrization ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       			
		       		}
		       		
		       		
		       		
		       		
		       		
		       		
		       		
		       		
		       		//Requester search
		       		String reqSearch=settings.getReqSearch();
		       		logger.log(Level.INFO,"ReqSearch : {0}",reqSearch);
		       		try{
		       				// The form sends "true" or another value; the setter turns it into
		       				// "All" or "RequesterOnly" before storing.
		       				setReqSearchDetails(reqSearch);	       			
		       		    }
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of Requester List ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       		
		       		//Requester detail
		       		String reqdetail=settings.getReqDetail();
		       		try{
		       			// The setter maps "show" to "ShowTab" and anything else non-null to
		       			// "ShowAndEdit". This handler logs without printing a stack trace.
		       			setRequesterDetails(reqdetail);	       			
		       		    }
		       		catch(Exception ex)
		       		{
		       			logger.log(Level.SEVERE,"Exception while saving the settings of Requester Detail ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       		
		       		//Updating the system language
		       		String chooseLanguage=settings.getChooseLanguage();
		       		logger.log(Level.INFO,"chooseLanguage : {0}",chooseLanguage);
		       		try{
		       			// Stored under System and LANGUAGE; the edit branch shows "default" when
		       			// nothing is stored.
		       			setSystemLanguage(chooseLanguage);
		       		}catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.SEVERE,"Exception while saving the system language ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       		
		       		String showFreeAnswers=settings.getShowFreeAnswers();
		       		logger.log(Level.INFO,"showFreeAnswers : {0}",showFreeAnswers);
		       		try{
		       			// Runs after the disableFA block, so a non-null form value here decides
		       			// the final FREEANSWERS_LINK value.
		       			setShowFreeAnswers(showFreeAnswers);
		       		}catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.SEVERE,"Exception while saving the settings ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
			    	String currency=settings.getCurrency();
			   	   	logger.log(Level.INFO,"Currency : {0}",currency);
			   	   	try
		      		{		       			
			   	   		// Written to the DefaultConfigValue table rather than GlobalConfig. The
			   	   		// failure message here is looked up with ResourceBundle.getBundle and the
			   	   		// request locale instead of through ResourcesUtil.
			   	   		setDefaultCurrency(currency);
		      		}	
		      		catch(Exception e){
		      		    e.printStackTrace();
		      		    logger.log(Level.SEVERE,"Exception while saving the settings ",e);
		      		    ServiceDeskUtil.addFailureMessage(request,java.util.ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.SettingsAction.failure.save"),true);
		      		}
		       		
		       		String iaz = settings.getIncomingAttSize();
		       		String oaz = settings.getOutgoingAttSize();
		       		logger.log(Level.INFO,"Incoming Max Size : {0}",iaz);
		       		logger.log(Level.INFO,"Outgoing Max Size : {0}",oaz);
		       		// Both sizes share one try, so a failure saving the incoming size also skips
		       		// the outgoing size.
		       		try{
		       			// Each size is a separate FileAttachment parameter, "AttachmentSize" or
		       			// "OutgoingAttachmentSize"; a null size leaves that parameter unchanged.
		       			setAttachmentSize(iaz,"AttachmentSize");	       		
		       			setAttachmentSize(oaz,"OutgoingAttachmentSize");
		       		}catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.SEVERE,"Exception while saving the settings ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,java.util.ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		       		
		       		try{
		       			String showLogLogo = settings.getLogCheck();
		       			String showHeadLogo = settings.getHeadCheck();
		       			// The category and parameter pairs must match the ones showLogo reads in
		       			// the edit branch, or the checkboxes would not reflect what was saved.
		       			setLogo("SetLoglogo",showLogLogo,"LogLogo");
		       			setLogo("SetHeadLogo",showHeadLogo,"HeadLogo");
		       			
		       		}catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.SEVERE,"Exception while saving the settings ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		     
		    		String pdm = settings.getProductDisplayMode();
		    		logger.log(Level.INFO,"PrdDispMode : {0}",pdm);
		    		try
		    		{
		    			// Stored under ProductList_Display and For_Request.
		    			setProductDisplayMode(pdm);
		    		}
		    		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.SEVERE,"Exception while saving the settings ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,java.util.ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale()).getString("sdp.admin.SettingsAction.failure.save"),true);
		       		}
		    		
		    		// for login option in outLook Configuration
		    		
		    		String outLook = settings.getLoginAuto();
		    		logger.log(Level.INFO,"outLook : {0}", outLook);
		    		// Normalises to exactly "EnableLogin" or "RestrictLogin"; null or any other
		    		// text becomes "RestrictLogin". The value is therefore never null afterwards,
		    		// so the null check below always passes.
		    		if(outLook != null && outLook.equals("EnableLogin")) {
		    			outLook = "EnableLogin";
		    		}else {
		    			outLook = "RestrictLogin";
		    		}
		    		
		    		try
		       		{

		    			if(outLook!=null){
		    				
		       				// Stored under OutLookConfiguration and AutoLogin.
		       				setOutLookDetails(outLook);	    			
		    			}
		    			
		       		}
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of OutLook Configuation ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);		       			
		       		}
		    		
		    		//conversation Feature Settings
		    
		    		String convFeature = settings.getConvFeatureSettings();
		    		logger.log(Level.INFO,"convFeature : {0}", convFeature);
		    		// Same normalisation: anything other than "EnableConvFeature", including null,
		    		// is stored as "DisableConvFeature".
		    		if(convFeature != null && convFeature.equals("EnableConvFeature")) {
		    			convFeature = "EnableConvFeature";
		    		}else {
		    			convFeature = "DisableConvFeature";
		    		}
		    		try
		       		{

		    			if(convFeature!=null){
		    				
		       				// Stored under NewFeatureConfiguration and ConversationFeature.
		       				setConvFeatureDetails(convFeature);	    			
		    			}
		    			
		       		}
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of Conversation public/private Feature ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);		       			
		       		}	    		
		    		
		    		//forum Configuration
		    		String forum = settings.getForumEmail();
		    		logger.log(Level.INFO,"forum : {0}", forum);
		    		try
		       		{

		    			// Unlike the two settings above, a null forum value is not normalised; the
		    			// write is simply skipped.
		    			if(forum!=null){
		    				
		    				setForumDetails(forum);	    			
		    			}
		    			
		       		}
		       		catch(Exception ex)
		       		{
		       			ex.printStackTrace();
		       			logger.log(Level.INFO,"Exception while saving the settings of Forum configuration ",ex);
		       			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);		       			
		       		}
		    		
		       		// Added once the steps above have run, even if some of them also added failure
		       		// messages.
		       		ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.success.save"));
	    }
	    else
	    {
	    	// Edit branch: loads each stored setting into the form so the page opens with the
	    	// current values.
	    	System.out.println("IN THE Settings EDIT section");
	    	try
			   {
			    	logger.log(Level.FINE," Inside Default Settings.......... ");
			    	String webUrl = ServiceDeskUtil.getInstance().getSDWebUrl();
					System.out.println("webUrl 2:"+webUrl);
		    		
		    		String scheme=request.getScheme();
		    		System.out.println("scheme 2:"+scheme);
		    		
					String dnsName= scheme + ":" +"//"+webUrl;
		    		
					String curr = ServiceDeskUtil.getInstance().getDefaultCurrency();
		    		settings.setCurrency(curr);	
		    		
		    		boolean showFreeAnswers = ServiceDeskUtil.getInstance().showFreeAnswers();					
		    		// The boolean becomes "true" or "false", matching the strings the save branch
		    		// writes back.
		    		settings.setShowFreeAnswers(Boolean.valueOf(showFreeAnswers).toString());
					
		    		// Same category and parameter pairs as the save branch's setLogo calls.
		    		String logcheck = ServiceDeskUtil.getInstance().showLogo("SetLoglogo","LogLogo");
		    		settings.setLogCheck(logcheck);
		    		
		    		String headcheck = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");
		    		settings.setHeadCheck(headcheck);
		    		
		    		String showTask = ServiceDeskUtil.getInstance().showTask();
		    		settings.setTaskShow(showTask);
		    		
		    		String showPeople = ServiceDeskUtil.getInstance().showPeople();
		    		settings.setPeopleShow(showPeople);

		    		String showPeopleForTech = ServiceDeskUtil.getInstance().showPeopleForTech();
		    		settings.setPeopleShowForTech(showPeopleForTech);
		    		
		    		String showLogin = ServiceDeskUtil.getInstance().showLogin();
		    		settings.setLoginShow(showLogin);
		    		
		    		String showContact = ServiceDeskUtil.getInstance().showContact();
		    		settings.setLogContact(showContact);
		    		
		    		String showReqCost = ServiceDeskUtil.getInstance().getCostView();
		    		settings.setCostShow(showReqCost);
		    		
		    		// The sizes are shown as they are stored, as strings, with no unit conversion
		    		// here.
		    		String iaz = ServiceDeskUtil.getInstance().getFileAttachmentSize();
		    		System.out.println("incoming size : " + iaz);
		    		String oaz = ServiceDeskUtil.getInstance().getOutgoingFileAttachmentSize();
		    		System.out.println("outgoing size : " + oaz);
		    		settings.setIncomingAttSize(iaz);
		    		settings.setOutgoingAttSize(oaz);
		    		
		    		String productDisplay = ServiceDeskUtil.getInstance().getProductDisplayMode();
		    		System.out.println("productDisplay is : " + productDisplay);
		    		settings.setProductDisplayMode(productDisplay);
		    	
		    		// for outLook Configuration
		    		String outLook = ServiceDeskUtil.getInstance().getOutLookDetails();
		    		settings.setLoginAuto(outLook);
		    		
		    		//for conversation public/private feature setting
		    		String convFeature = ServiceDeskUtil.getInstance().getConvFeatureDetails();
		    		settings.setConvFeatureSettings(convFeature);
		    		
		    		//forum details
		    		String forum = ServiceDeskUtil.getInstance().getForumDetails();
		    		settings.setForumEmail(forum);
		    		 
		    		//external link 1 
		    		String externalLink1 = ServiceDeskUtil.getInstance().getExternalLink1(request);
		    		settings.setDnsName1(externalLink1);
		    		
		    		//external link 2 
		    		String externalLink2 = ServiceDeskUtil.getInstance().getExternalLink2(request);
		    		settings.setDnsName2(externalLink2);
		    		
		    		// Reverses the save-side folding. "RestrictLogin" shows NONE with login
		    		// unchecked, "EnableLogin" shows NONE with login checked, and other values
		    		// select that option. Nothing stored shows NONE with login checked.
		    		String ticketCreate = ServiceDeskUtil.getInstance().getTicketCreateDetails();
		    		if(ticketCreate!=null){
		    			if(ticketCreate.equals("RestrictLogin")) 
		    			{
		    				// If login not enabled (this option is kept under Auto Ticket Creation
		    				settings.setAutoTicketConfigure("NONE");
		    				settings.setLoginAccount(null); //No I18N
		    			}
		    			else if(ticketCreate.equals("EnableLogin")) 
		    			{
		    				// If login enabled, but auto ticket creation is restricted
		    				settings.setAutoTicketConfigure("NONE");
		    				settings.setLoginAccount("EnableLogin"); //No I18N
		    			}
		    			else 
		    			{
		    				// If login enabled, and auto ticket creation is allowed for a specific option
		    				settings.setAutoTicketConfigure(ticketCreate);
		    			}
		    		}
		    		else
		    		{
		    			settings.setAutoTicketConfigure("NONE");
		    			settings.setLoginAccount("EnableLogin");	
		    		}
		    		//solution view for non logged in users
		    		String nlsol = ServiceDeskUtil.getInstance().getSolutionViewDetails("NonLoggedinUser");
		    		if(nlsol.equals("alltopics")|| nlsol.equals("notopics"))
		    		{
		    			settings.setNonLogSolution(nlsol);
		    			settings.setNonLTemplate("0");
		    			System.out.println("setting notiopics or alltopcis ");
		    		}		    	
		    		else { 
		    			settings.setNonLogSolution("template");
		    			settings.setNonLTemplate(nlsol);
		    		}
		    		System.out.println("non login template issssssss "+nlsol);
		    		//solution view for users without account
		    		String woaccsol = ServiceDeskUtil.getInstance().getSolutionViewDetails("UserWithoutAccount");
		    		if(woaccsol.equals("alltopics")|| woaccsol.equals("notopics"))
		    		{
		    			settings.setWithoutAccSol(woaccsol);
		    			settings.setWoaccTemplate("0");
		    			System.out.println("setting notiopics or alltopcis ");
		    		}		    	
		    		else { 
		    			settings.setWithoutAccSol("template");
		    			settings.setWoaccTemplate(woaccsol);
		    		}
		    		System.out.println("with out template template issssssss "+woaccsol);
		    		
		    		
		    		String reqSearch = ServiceDeskUtil.getInstance().getReqSearchOption();
		    		// Only "RequesterOnly" maps to "false". Any other value, or null, shows
		    		// "true", mirroring setReqSearchDetails.
		    		if( reqSearch!=null && reqSearch.equals("RequesterOnly"))
		    		{
		    			settings.setReqSearch("false");
		    		}
		    		else
		    		{
		    			settings.setReqSearch("true");
		    		}
		    		String language = ServiceDeskUtil.getInstance().getSystemLanguage();
		    		// A null language shows the "default" choice in the language combo.
		    		if(language == null)
		    		{
		    			language = "default"; // No I18N
		    		}
		    		settings.setChooseLanguage(language);
		    		
					// Same attributes the save branch sets after a reset, so the page shows the
					// URL the same way in both branches.
					request.setAttribute("scheme",scheme);
					request.setAttribute("sdDnsName",webUrl);
		    		
		    		
		    		String reqdetail = ServiceDeskUtil.getInstance().getReqDetailOption();
		    		// Reverses setRequesterDetails: only "ShowTab" maps to "show", and anything
		    		// else, including null, shows "showandedit".
		    		if( reqdetail!=null && reqdetail.equals("ShowTab")  )
		    			settings.setReqDetail("show");
		    		else
		    			settings.setReqDetail("showandedit");
			   }
			   catch(Exception e)
			   {
				 	e.printStackTrace();
				 	logger.log(Level.SEVERE,"Exception while saving the settings ",e);
				 	ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
			   }
	    }
	    
	    //For getting the template as a combo box
	    LinkedHashMap templates = new LinkedHashMap();
	    // Runs on every path. If the lookup fails, the page still gets the empty map created
	    // above.
	    try
	   	{
	    	templates = getTemplates();
	   	}
	   	catch(Exception ex)
	   	{
	   		ex.printStackTrace();
	   		logger.log(Level.SEVERE,"Exception while getting TopicsTemplate ",ex);
	   		ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.save"),true);
	   	}
	    
	    // The page builds the template combo from this map, keyed by template id.
	    request.setAttribute("templates",templates);
	    return mapping.findForward("showSettingsPage");
	  }
	
	
	/**
	 * Chunk size for both logo copy loops and their buffered streams.
	 */
	private static final int BUF_LEN = 1024;

	/**
	 * Upsert under Other_Solutions and FREEANSWERS_LINK. It first fetches the matching rows; with
	 * a null value nothing is written. Otherwise it adds a new row carrying the full key and value
	 * when nothing matched, or sets PARAMVALUE on the fetched data and writes it back with update.
	 * Most setters below repeat this shape with their own key.
	 */
	private void setShowFreeAnswers(String showFreeAnswers) throws Exception{
	DataObject serverDO;
	Row r1 = new Row("GlobalConfig");
	r1.set("CATEGORY","Other_Solutions");
	r1.set("PARAMETER","FREEANSWERS_LINK");
	serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
	
	logger.log(Level.FINE,"serverDO : {0}",serverDO);
	if(showFreeAnswers!=null)
	{
		if(serverDO.isEmpty()) 
		{
			// The new row must carry CATEGORY and PARAMETER as well as PARAMVALUE, or the next
			// lookup with the same key would not find it.
			Row nameRow = new Row("GlobalConfig");
			nameRow.set("CATEGORY","Other_Solutions");
			nameRow.set("PARAMETER","FREEANSWERS_LINK");
			nameRow.set("PARAMVALUE",showFreeAnswers);
			serverDO.addRow(nameRow);
			ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
		} 
		else 
		{
			serverDO.set("GlobalConfig","PARAMVALUE",showFreeAnswers);
			ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
		}
	}
	}
	/**
	 * Reads all of DefaultConfigValue with no criteria, selecting only CURRENCY and CONFIGID. The
	 * first save adds a row holding only CURRENCY; later saves set CURRENCY in the fetched data
	 * and update it. A null currency writes nothing.
	 */
	private void setDefaultCurrency(String dfCur) throws Exception{
		DataObject currDO;
		System.out.println("Writing to DB the currency value");
		System.out.println("dfCur : "+dfCur);
		SelectQueryImpl sq = new SelectQueryImpl(new Table("DefaultConfigValue"));
		sq.addSelectColumn(new Column("DefaultConfigValue","CURRENCY"));
		sq.addSelectColumn(new Column("DefaultConfigValue","CONFIGID"));
		currDO=ResourcesUtil.getInstance().getPersistenceRemote().get(sq) ;
		System.out.println("currDO : "+currDO);
		logger.log(Level.FINE,"currDO : {0}",currDO);
		if(dfCur!=null){
			System.out.println("df is not null");
			if(currDO.isEmpty()) {
				System.out.println("Trying to add ...");
				Row nameRow = new Row("DefaultConfigValue");
				// Only CURRENCY is set here; any other column of the new row gets whatever the
				// persistence layer supplies.
				nameRow.set("CURRENCY",dfCur);
				
				currDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(currDO);
			} else {
				System.out.println("Trying to update ...");
				currDO.set("DefaultConfigValue","CURRENCY",dfCur);
				ResourcesUtil.getInstance().getPersistenceRemote().update(currDO);
			}
		}
		
	}

	/**
	 * Upsert under RequesterFeatures and RequesterTask; a null value leaves storage untouched.
	 */
	private void setTaskDetails(String showTask) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		
		r1.set("CATEGORY","RequesterFeatures");
		r1.set("PARAMETER","RequesterTask");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		
		logger.log(Level.FINE,"serverDO  of task details : {0}",serverDO);
		if(showTask!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","RequesterFeatures");
				nameRow.set("PARAMETER","RequesterTask");
				nameRow.set("PARAMVALUE",showTask);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",showTask);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
	
	/**
	 * Upsert under RequesterFeatures and RequesterPeople.
	 */
	private void setPeopleShowDetails(String PeopleShow) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","RequesterFeatures");
		r1.set("PARAMETER","RequesterPeople");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of PeopleShow details : {0}",serverDO);
		if(PeopleShow!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","RequesterFeatures");
				nameRow.set("PARAMETER","RequesterPeople");
				nameRow.set("PARAMVALUE",PeopleShow);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",PeopleShow);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}

	/**
	 * Upsert under LoginStatus and SupportRepLogin.
	 */
	private void setLoginShowDetails(String loginShow) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","LoginStatus");
		r1.set("PARAMETER","SupportRepLogin");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO of LoginShow details : {0}",serverDO);
		if(loginShow!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","LoginStatus");
				nameRow.set("PARAMETER","SupportRepLogin");
				nameRow.set("PARAMVALUE",loginShow);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",loginShow);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
	
	/**
	 * Upsert under MailTicketCreation and UnknownRequester. It stores the already-folded value
	 * from execute, such as "EnableLogin", "RestrictLogin" or a specific option.
	 */
	private void setTicketCreationDetails(String ticketDetail) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","MailTicketCreation");
		r1.set("PARAMETER","UnknownRequester");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of Auto ticket creation details : {0}",serverDO);
		if(ticketDetail!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","MailTicketCreation");
				nameRow.set("PARAMETER","UnknownRequester");
				nameRow.set("PARAMVALUE",ticketDetail);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",ticketDetail);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
	
	
	/**
	 * Upsert under RequesterFeatures and RequesterCostDetails.
	 */
	private void setCostShowDetails(String costShow) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","RequesterFeatures");
		r1.set("PARAMETER","RequesterCostDetails");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of costShow details : {0}",serverDO);
		if(costShow!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","RequesterFeatures");
				nameRow.set("PARAMETER","RequesterCostDetails");
				nameRow.set("PARAMVALUE",costShow);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",costShow);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
		
	/**
	 * Generic upsert whose category and parameter come from the caller. For example,
	 * ("SetHeadLogo", "true", "HeadLogo") stores "true" under SetHeadLogo and HeadLogo. Note the
	 * argument order: the value comes second and the parameter name third.
	 */
	private void setLogo(String category,String showLogo,String Logo) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY",category);
		r1.set("PARAMETER",Logo);
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		
		logger.log(Level.FINE,"serverDO : {0}",serverDO);
		if(showLogo!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY",category);
				nameRow.set("PARAMETER",Logo);
				nameRow.set("PARAMVALUE",showLogo);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} 
			else 
			{
				serverDO.set("GlobalConfig","PARAMVALUE",showLogo);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
	
	/**
	 * Converts before storing: "true" becomes "All" and any other non-null text becomes
	 * "RequesterOnly". A null value skips both the conversion and the write.
	 */
	private void setReqSearchDetails(String reqSearch) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		
		r1.set("CATEGORY","RequesterFeatures");
		r1.set("PARAMETER","RequesterSearch");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		
		logger.log(Level.FINE,"serverDO  of task details : {0}",serverDO);
		if(reqSearch !=null)
		{
			if(reqSearch.equals("true")) {
				reqSearch = "All";
			}
			else {
				reqSearch="RequesterOnly";
			}
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","RequesterFeatures");
				nameRow.set("PARAMETER","RequesterSearch");
				nameRow.set("PARAMVALUE",reqSearch);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",reqSearch);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
	/**
	 * Converts "show" to "ShowTab" and any other non-null text to "ShowAndEdit", then upserts
	 * under RequesterFeatures and RequesterDetail.
	 */
	private void setRequesterDetails(String reqdetail) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		
		r1.set("CATEGORY","RequesterFeatures");
		r1.set("PARAMETER","RequesterDetail");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		
		logger.log(Level.FINE,"serverDO  of task details : {0}",serverDO);
		if(reqdetail != null)
		{
			if(reqdetail.equals("show")) {
				reqdetail = "ShowTab";
			}
			else {
				reqdetail="ShowAndEdit";
			}
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","RequesterFeatures");
				nameRow.set("PARAMETER","RequesterDetail");
				nameRow.set("PARAMVALUE",reqdetail);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",reqdetail);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
	/**
	 * Upsert under System and LANGUAGE. The value is stored exactly as chosen, including
	 * "default".
	 */
	private void setSystemLanguage(String language) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","System");
		r1.set("PARAMETER","LANGUAGE");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO : {0}",serverDO);
		if(language!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","System");
				nameRow.set("PARAMETER","LANGUAGE");
				nameRow.set("PARAMVALUE",language);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} 
			else
			{
				serverDO.set("GlobalConfig","PARAMVALUE",language);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
	
	/**
	 * Public upsert under FileAttachment, with the parameter name from the caller; execute passes
	 * "AttachmentSize" and "OutgoingAttachmentSize". The size string is stored unparsed, so no
	 * range or number check happens here.
	 */
	public void setAttachmentSize(String az,String param) throws Exception
	{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		
		r1.set("CATEGORY","FileAttachment");
		r1.set("PARAMETER",param);
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		
		logger.log(Level.FINE,"serverDO  of incoming att details : {0}",serverDO);
		if(az !=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","FileAttachment");
				nameRow.set("PARAMETER",param);
				nameRow.set("PARAMVALUE",az);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",az);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
		
	}
	
	/**
	 * Public upsert under ProductList_Display and For_Request, storing the display mode text as
	 * given.
	 */
	public void setProductDisplayMode(String prDispMode) throws Exception
	{
		System.out.println("For inserting/updating product details" );
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		
		r1.set("CATEGORY","ProductList_Display");
		r1.set("PARAMETER","For_Request");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		
		logger.log(Level.FINE,"serverDO  of product display details : {0}",serverDO);
		if(prDispMode !=null)
		{
			if(serverDO.isEmpty()) 
			{
				System.out.println("Inserting the product entry");
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","ProductList_Display");
				nameRow.set("PARAMETER","For_Request");
				nameRow.set("PARAMVALUE",prDispMode);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				System.out.println("Updating the product entry");
				serverDO.set("GlobalConfig","PARAMVALUE",prDispMode);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
		
	}
	
    /**
     * Upsert under OutLookConfiguration and AutoLogin. Callers in this class pass only
     * "EnableLogin" or "RestrictLogin".
     */
    private void setOutLookDetails(String outLook) throws Exception{
		
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","OutLookConfiguration");
		r1.set("PARAMETER","AutoLogin");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of OutLookConfiguration details : {0}",serverDO);
		if(outLook!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","OutLookConfiguration");
				nameRow.set("PARAMETER","AutoLogin");
				nameRow.set("PARAMVALUE",outLook);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",outLook);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	
	
	}
  
  /**
   * Upsert under NewFeatureConfiguration and ConversationFeature, receiving "EnableConvFeature" or
   * "DisableConvFeature" from execute.
   */
  private void setConvFeatureDetails(String convFeature) throws Exception{
	DataObject serverDO;
	Row r1 = new Row("GlobalConfig");
	r1.set("CATEGORY","NewFeatureConfiguration");
	r1.set("PARAMETER","ConversationFeature");
	serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
	logger.log(Level.FINE,"serverDO  of Conversation pubilc/private feature details : {0}",serverDO);
	if(convFeature!=null)
	{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","NewFeatureConfiguration");
				nameRow.set("PARAMETER","ConversationFeature");
				nameRow.set("PARAMVALUE",convFeature);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",convFeature);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
	}
 }
  
  /**
   * Upsert under ForumConfiguration and Email. The text is stored without any format check.
   */
  private void setForumDetails(String forum) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","ForumConfiguration");
		r1.set("PARAMETER","Email");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of ForumConfiguration details : {0}",serverDO);
		if(forum!=null)
		{
				if(serverDO.isEmpty()) 
				{
					Row nameRow = new Row("GlobalConfig");
					nameRow.set("CATEGORY","ForumConfiguration");
					nameRow.set("PARAMETER","Email");
					nameRow.set("PARAMVALUE",forum);
					serverDO.addRow(nameRow);
					ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
				} else {
					serverDO.set("GlobalConfig","PARAMVALUE",forum);
					ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
				}
		}
	 }
  /**
   * Upsert under RestrictLink and UnknownContact, holding the form's logContact value.
   */
  private void setLogCustomerPortal(String lockContact) throws Exception{
		DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","RestrictLink");
		r1.set("PARAMETER","UnknownContact");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of Auto ticket creation details : {0}",serverDO);
		if(lockContact!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","RestrictLink");
				nameRow.set("PARAMETER","UnknownContact");
				nameRow.set("PARAMVALUE",lockContact);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",lockContact);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	}
  
  /**
   * Upsert under TechnicianFeatures and TechPeople, kept apart from the requester people setting.
   */
  private void setPeopleShowDetailsTech(String peopleShowForTech1) throws Exception
  {
	  DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","TechnicianFeatures");
		r1.set("PARAMETER","TechPeople");
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of PeopleShowFor Tech details : {0}",serverDO);
		if(peopleShowForTech1!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","TechnicianFeatures");
				nameRow.set("PARAMETER","TechPeople");
				nameRow.set("PARAMVALUE",peopleShowForTech1);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",peopleShowForTech1);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	  
  }
  
  /*
   This method is for add or edit the row values
   based on the parametres having in Global COnfig tabe
   */
  
  private void setSolutionDetails(String parameter,String value) throws Exception
  {
	  // The category is always SolutionsView, while the caller picks the parameter:
	  // "NonLoggedinUser" or "UserWithoutAccount". The value is "alltopics", "notopics" or a
	  // template id, and a null value writes nothing.
	  DataObject serverDO;
		Row r1 = new Row("GlobalConfig");
		r1.set("CATEGORY","SolutionsView");
		r1.set("PARAMETER",parameter);
		serverDO=ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1) ;
		logger.log(Level.FINE,"serverDO  of Auto ticket creation details : {0}",serverDO);
		if(value!=null)
		{
			if(serverDO.isEmpty()) 
			{
				Row nameRow = new Row("GlobalConfig");
				nameRow.set("CATEGORY","SolutionsView");
				nameRow.set("PARAMETER",parameter);
				nameRow.set("PARAMVALUE",value);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(serverDO);
			} else {
				serverDO.set("GlobalConfig","PARAMVALUE",value);
				ResourcesUtil.getInstance().getPersistenceRemote().update(serverDO);
			}
		}
	  
  }
  
  /**
   * Loads every topic group as an id-to-name map for the template combo box.
   */
  private LinkedHashMap getTemplates() throws Exception
  {
	  SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("TopicGroupDefinition"));
	  Criteria criteria = null;
	  // A null criteria applies no filter, so every TopicGroupDefinition row is returned.
	  sqImpl.setCriteria(criteria);
	  // The rows are sorted on TOPICGROUPNAME, and the LinkedHashMap below keeps that order when
	  // the page lists them.
	  SortColumn sortCol = new SortColumn(new Column("TopicGroupDefinition","TOPICGROUPNAME"),true);
	  sqImpl.addSortColumn(sortCol);
	  sqImpl.addSelectColumn(new Column("TopicGroupDefinition","TOPICGROUPID"));
	  sqImpl.addSelectColumn(new Column("TopicGroupDefinition","TOPICGROUPNAME"));

	  LinkedHashMap hash = new LinkedHashMap();
  
	  DataObject topicgDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
	  // An empty table yields no rows, and the method returns an empty map.
	  Iterator it = topicgDO.getRows("TopicGroupDefinition");

	  while (it.hasNext()) 
	  {
		  Row row = (Row) it.next();
	     	if (row != null) 
	     	{
	     		// Keyed by TOPICGROUPID; if two rows shared an id, the later row's name would
	     		// replace the earlier one.
	     		hash.put(row.get("TOPICGROUPID"),row.get("TOPICGROUPNAME"));		         
	      	}
	  }
	  return hash;
  }
}
