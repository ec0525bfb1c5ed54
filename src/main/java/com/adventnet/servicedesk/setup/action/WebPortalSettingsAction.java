/*
 * Serves the admin screen for configuring a web portal: which sections are shown, the name, the
 * two band colours and a list of custom links. `execute` dispatches on the `mode` request
 * parameter first (rename, preview, add-link form, edit, delete), then on flags carried by the
 * `WebPortalSettingsForm` bean (update, add, save). Unless a branch returns early, it ends by
 * reloading the form from the stored section and colour rows and listing every link row. The form
 * bean is the shared state between steps: branches fill it for the page, and `setDataInForm` and
 * `makeItNull` overwrite its flags. The data lives in three tables: PortalLinkConfiguration,
 * PortalSectionConfiguration and PortalColourConfiguration.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.setup.form.WebPortalSettingsForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.ResponseUtils;

public class WebPortalSettingsAction extends Action 
{

	private static Logger logger = Logger.getLogger(WebPortalSettingsAction.class.getName());
	/**
	 * The order of checks matters. The `mode` branches for update_name, preview, addLink and edit
	 * return at once. Delete does not return, so it falls through to the buttonType, addLink and
	 * save checks and then to the listing at the end. The buttonType update and addLink branches
	 * return their own forward. Save falls through to the listing.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception
	{	 
		logger.log(Level.FINE, " Inside webPortalSettingsAction .......... ");	
		logger.log(Level.INFO, " Inside webPortalSettingsAction .......... ");
		// Puts the localized admin header text in the request under "tabName" for the page header.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		String mode = request.getParameter("mode");
		System.out.println("The mode is "+mode);
		String sectionID = null;	
		// The cast assumes the mapping is configured with a `WebPortalSettingsForm`; any other
		// form class throws `ClassCastException` here.
		WebPortalSettingsForm wpf= (WebPortalSettingsForm) form;
		String addLink = wpf.getAddLink();
		System.out.println("The add link is "+addLink);
		String save = wpf.getSave();
		String buttonType = wpf.getButtonType();
		String preview = wpf.getPreview();
		System.out.println("The save "+save);
		System.out.println("The Previeww isss "+preview);
		
		//Update config_name to advanced configuration
		if(mode != null && mode.equals("update_name"))
		{
			// Takes the value of the third &-separated pair in the raw query string, whatever its
			// key, and decodes it as UTF-8. For example,
			// "mode=update_name&portal_id=2&t=My%20Portal" gives "My Portal". Fewer than three
			// pairs, or a pair with no '=', throws `ArrayIndexOutOfBoundsException`.
			String querystr = request.getQueryString().split("&")[2].split("=")[1];
			String title = URLDecoder.decode(querystr, "UTF-8");
			PrintWriter pout = response.getWriter();
			response.setCharacterEncoding("UTF-8");
			updateName(request.getParameter("portal_id"),title);
			// The reply body is the `portalName` request parameter, passed through the Struts
			// `ResponseUtils.filter` HTML escaping, not the decoded title that was stored.
			pout.print(ResponseUtils.filter(request.getParameter("portalName")));
			pout.close();
			// Returning null tells Struts the response is already written, so no forward is
			// followed.
			return null;
		}
		
		if(mode != null && mode.equals("preview"))
		{
			//preview will be displayed here
			System.out.println("Inside the preview in action");
			String [] portalNameStr = request.getQueryString().split("&");
			String portalName = null;
			for(int i=0;i<portalNameStr.length;i++)
			{
				// Any pair whose key begins with "name" matches, and a later match overwrites an
				// earlier one. For example, "name=A&nameX=B" leaves "B".
				if(portalNameStr[i].startsWith("name"))
				{
					portalName = URLDecoder.decode(portalNameStr[i].split("=")[1], "UTF-8");
				}
			}
			
			String showLogin = request.getParameter("login");
			String showSearch = request.getParameter("search");
			String showLinks = request.getParameter("links");
			String showPopSol = request.getParameter("popular");
			String showRecSol = request.getParameter("recent");
			String topColour = request.getParameter("top");
			String sectionColour = request.getParameter("section");			
			
			System.out.println("The ShowLogin is "+showLogin);
			System.out.println("The showSearch is "+showSearch);
			System.out.println("The showLinks is "+showLinks);
			System.out.println("The showPopSol is "+showPopSol);
			System.out.println("The showRecSol is "+showRecSol);
			System.out.println("The top is "+topColour);
			System.out.println("The Section Colour  is "+sectionColour);
			
			Hashtable newht = new Hashtable();
			if(portalName!=null)
			{
				newht.put("portalName",portalName);
			}
			// A section flag goes into the preview table only when its parameter is exactly
			// "true". The stored value is a marker string, except showLinks, which stores "true".
			if(showLogin!=null && showLogin.equals("true"))
			{
				newht.put("showLogin","showLogin");
			}
			if(showSearch!=null && showSearch.equals("true"))
			{
				newht.put("showSearch","showSearch");
			}
			if(showLinks!=null && showLinks.equals("true"))
			{
				newht.put("showLinks",showLinks);
				
				Criteria pviewCri = null;
				// A null criteria object is passed to fetch the link rows for the preview list.
				DataObject pviewDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalLinkConfiguration", pviewCri);
				System.out.println("The dataobject 2 preview is "+pviewDO);
				Iterator pit = pviewDO.getRows("PortalLinkConfiguration");
				LinkedHashMap preMaster = new LinkedHashMap();
				while(pit.hasNext())
				{
					Row pr = (Row)pit.next();
					Long plinkId = (Long)pr.get("LINKID");
					String plinkName = (String)pr.get("LINKNAME");
					Long psecId = (Long)pr.get("SECTIONID");
					String picon = (String)pr.get("ICON");
					String purl = (String)pr.get("URL");
					String pdesc = (String)pr.get("DESCRIPTION");
					System.out.println("The linkName is "+plinkName);
					Hashtable pht = new Hashtable();
					if(plinkId!=null)
					{
						pht.put("linkId",plinkId);
					}
					if(plinkName!=null)
					{
						pht.put("linkName",plinkName);
					}
					if(psecId!=null)
					{
						pht.put("secId",psecId);
					}
					if(picon!=null)
					{
						pht.put("icon",picon);
					}
					if(purl!=null)
					{
						pht.put("url",purl);
					}
					if(pdesc!=null)
					{
						pht.put("desc",pdesc);
					}
					if(pht!=null)
					{
						// Rows are keyed by LINKID in a `LinkedHashMap`, so the fetch order is
						// kept. A second row with the same id would replace the first.
						preMaster.put(plinkId,pht);
					}
					if(preMaster!=null)
					{
						// The "Master" attribute (capital M) is set from inside the loop. It is
						// therefore only present when at least one link row exists.
						request.setAttribute("Master",preMaster);
					}
					else
					{
						request.setAttribute("Master","NoData");
					}
					
				}
			}
			if(showPopSol!=null && showPopSol.equals("true"))
			{
				newht.put("showPopSol","showPopSol");
			}
			if(showRecSol!=null && showRecSol.equals("true"))
			{
				newht.put("showRecSol","showRecSol");
			}
			if(topColour!=null)
			{
				// The colour arrives without a leading hash and one is added here. For example,
				// top=ff0000 becomes "#ff0000".
				String topBand="#"+topColour;
				logger.log(Level.INFO, " topBand Colour is.... "+topBand);
				newht.put("topColour",topBand);
			}
			if(sectionColour!=null)
			{
				String secBand ="#"+sectionColour;
				logger.log(Level.INFO, " Section Band  Colour is.... "+secBand);
				newht.put("secColour",secBand);
			}

			if(newht!=null)
			{
				request.setAttribute("preview",newht);
			}
			else
			{
				request.setAttribute("preview","NoData");
			}
			
			// Clears the show-flags and colours held by the form bean before the preview page is
			// shown.
			makeItNull(form);
			return mapping.findForward("previewPage");			
			
		}
		else if(mode != null && mode.equals("addLink"))
		{
			String httpurl = "http://";
			wpf.setUrl(httpurl);
			return mapping.findForward("addLinkPage");
		}
		else if(mode != null && mode.equals("edit"))
		{
			String linkId = request.getParameter("linkId");
			// Loads the single link row selected on LINKID. `new Long(linkId)` throws
			// `NumberFormatException` if the parameter is missing or not numeric.
			Criteria criteria = new Criteria(new Column("PortalLinkConfiguration","LINKID"),new Long(linkId),0);
			DataObject editDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalLinkConfiguration", criteria);			
			System.out.println("The dataobject 2 edit is "+editDO);
			// `getRow` takes the first matching row. If no row matched, `r` or `elinkId` being
			// null ends in a `NullPointerException`.
			Row r = editDO.getRow("PortalLinkConfiguration");
			Long elinkId = (Long)r.get("LINKID");
			String elinkName = (String)r.get("LINKNAME");
			String eicon = (String)r.get("ICON");
			String eurl = (String)r.get("URL");
			String edesc = (String)r.get("DESCRIPTION");
			
			wpf.setLinkName(elinkName);
			wpf.setLinkId(elinkId.toString());
			wpf.setDescription(edesc);
			wpf.setUrl(eurl);
			request.setAttribute("linkId",linkId);
			// The page is told to act as an update. The form's `linkId` holds the id that the
			// buttonType "update" branch later reads.
			request.setAttribute("buttontype","update");
			return mapping.findForward("addLinkPage");
			
		}
		else if(mode != null && mode.equals("delete"))
		{
			String delId = request.getParameter("linkId");
			// Delete failures are logged and swallowed. Execution then continues to the checks
			// below and, unless a form flag diverts it, to the link listing.
			try
			{
				ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("PortalLinkConfiguration","LINKID"),new Long(delId),0));
			}
			catch(DataAccessException dae)
			{						
				logger.log(Level.SEVERE, "Exception occurred while deleting Link.", dae);				
			}
			catch(Exception e)
			{						
				logger.log(Level.SEVERE, "Exception occurred while deleting Link.", e);				
			}
			
		}
		
		if(buttonType != null && buttonType.equals("update"))
		{
			String linkNo = wpf.getLinkId();			
			DataObject updateDo=null;
			try
			{
				// `operationRes` is set only if the update succeeded, while `operationName` is
				// always set. The page can tell failure from success by the missing result.
				updateDo = updateLinks(new Long(linkNo),form,request);
				request.setAttribute("operationRes","Success");
			}
			catch(Exception e)
			{						
				logger.log(Level.SEVERE, "Exception occurred while updating Links.", e);				
			}
			request.setAttribute("operationName","update Links");
			return mapping.findForward("addLinkPage");
		}
		if(addLink != null)
		{
			DataObject add = null;
			try
			{
				// Same success/failure reporting as the update branch above, for a newly inserted
				// link.
				add = addNewLinks(form,request);
				request.setAttribute("operationRes","Success");
			}
			catch(Exception e)
			{						
				logger.log(Level.SEVERE, "Exception occurred while Adding Links.", e);				
			}
			request.setAttribute("operationName","Add Links");
			return mapping.findForward("addLinkPage");
		}
		
		if(save != null)
		{
			System.out.println("Inside save..... ");
			// `saveWebConfiguration` returns true or throws, so on a normal return one of the two
			// success attributes is always set. `isFromPreview` chooses which one.
			boolean saveWeb = saveWebConfiguration(form);
			String isFromPreview = wpf.getIsFromPreview();
			System.out.println("isFromPreview is..... "+isFromPreview);
			if(saveWeb){
				if(isFromPreview != null && isFromPreview.equals("true")){
					request.setAttribute("preview_show", "success");
				}
				else{
					request.setAttribute("webConf_saved", "success");
				}
			}
			// Resets the preview marker so the next save is not reported as coming from preview.
			wpf.setIsFromPreview(null);
		}
		
		// Refills the form from the stored sections and colours before the page renders. This runs
		// after a save, so the page shows what was persisted.
		setDataInForm(form,request);
		Criteria viewCri = null;
		DataObject viewDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalLinkConfiguration", viewCri);			
		System.out.println("The dataobject 2 view is "+viewDO);
		Iterator it = viewDO.getRows("PortalLinkConfiguration");
		LinkedHashMap master = new LinkedHashMap();
		// Builds the same id-keyed link map as the preview, without the icon, under the lowercase
		// "master" attribute. That attribute is again present only when rows exist.
		while(it.hasNext())
		{
			Row r = (Row)it.next();
			Long linkId = (Long)r.get("LINKID");
			String linkName = (String)r.get("LINKNAME");
			Long secId = (Long)r.get("SECTIONID");
			String url = (String)r.get("URL");
			String desc = (String)r.get("DESCRIPTION");
			System.out.println("The linkName is "+linkName);
			Hashtable ht = new Hashtable();
			if(linkId!=null)
			{
				ht.put("linkId",linkId);
			}
			if(linkName!=null)
			{
				ht.put("linkName",linkName);
			}
			if(secId!=null)
			{
				ht.put("secId",secId);
			}
			if(url!=null)
			{
				ht.put("url",url);
			}
			if(desc!=null)
			{
				ht.put("desc",desc);
			}
			if(ht!=null)
			{
				master.put(linkId,ht);
			}
			if(master!=null)
			{
				request.setAttribute("master",master);
			}
			else
			{
				request.setAttribute("master","NoData");
			}
			
		}
		
		return mapping.findForward("webPortalPage");	
	}
	
	/**
	 * Resolves the upload's string form plus ".gif" under ../custom/customimages, relative to the
	 * process working directory. Both paths are made canonical, and the target must start with the
	 * base path plus a separator. For example, "logo" resolves inside the folder, while "../x"
	 * resolves one level up and throws `IOException`.
	 */
	private static File getIconFile(FormFile file) throws IOException
	{
		File baseDir = new File(".." + File.separator + "custom" + File.separator + "customimages");
		File target = new File(baseDir, file + ".gif");
		String basePath = baseDir.getCanonicalPath();
		if(!target.getCanonicalPath().startsWith(basePath + File.separator))
		{
			throw new IOException("Invalid icon file name: " + file);
		}
		return target;
	}

	/**
	 * Saves the uploaded icon, if any, and then inserts a link row. A failure while writing the
	 * icon is logged and reported through `addFailureMessage` but does not stop the insert.
	 */
	private DataObject addNewLinks(ActionForm form,HttpServletRequest request) throws Exception
	{
		WebPortalSettingsForm wpf= (WebPortalSettingsForm) form;
		System.out.println("Inside AddNewLinks");
		int BUF_LEN=1024;
		String name = wpf.getLinkName();
		FormFile file = wpf.getIconBrowse();
		// The ICON column stores the same string that names the file on disk, without the ".gif"
		// suffix.
		String iconName = (file != null) ? file.toString() : null;
		System.out.println("The iconName  element is "+iconName);
		System.out.println("The Form File element is "+file);
		String desc = wpf.getDescription();
		String url = wpf.getUrl();
		
		if(file!=null)
		{
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			InputStream stream = null;
			try 
			{
				logger.log(Level.FINE, " Inside Icon Submit .......... ");
				System.out.println("File:" + file);
				String fileName="";
				fileName=".." + File.separator + "custom" + File.separator + "customimages" + File.separator+file+".gif";
				System.out.println("Path.................:" + fileName);
				// The file actually written is the checked path from `getIconFile`. A rejected
				// name throws here and is handled by the catch below.
				File iconFile = getIconFile(file);
				stream = file.getInputStream();
				System.out.println("Stream.................:" + stream);
				fos = new FileOutputStream(iconFile);
				bis = new BufferedInputStream(stream,BUF_LEN);
				byte[] bufr  = new byte[BUF_LEN];
				int c=0,br=0;
				// Copies the upload in 1024-byte chunks until `read` returns -1, writing only the
				// `c` bytes actually read each time.
				while((c=bis.read(bufr,0,BUF_LEN)) != -1)
				{
					fos.write(bufr,0,c);
					br=br+c;
				}
				fos.flush();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				logger.log(Level.INFO, "Exception while Import AddLink Icon ", e);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.loginLogo"), true);	
			}
			finally
			{
				// Each stream is closed in its own try block, so a failure closing one does not
				// skip closing the others.
				try
				{
					if(fos!=null)
					{
						fos.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					logger.log(Level.INFO, "Exception while LOG LOGO settings ", e);
				}
				try
				{
					if(bis!=null)
					{
						bis.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					logger.log(Level.INFO, "Exception while LOG LOGO settings ", e);
				}
				try
				{
					if(stream!=null)
					{
						stream.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					logger.log(Level.INFO, "Exception while LOG LOGO settings ", e);
				}
			}
		}
		
	
		DataObject addLinkDO = null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row portalComp = new Row("PortalLinkConfiguration");
		portalComp.set("LINKNAME",name);
		portalComp.set("URL",url);
		// New links get fixed values: SECTIONID 3, PRESENCE true, SEQUENCE 1 and TYPE "Trial".
		// `saveLinks` later rewrites TYPE to "CURRENT".
		portalComp.set("SECTIONID",3);
		portalComp.set("ICON",iconName);
		portalComp.set("DESCRIPTION",desc);
		portalComp.set("PRESENCE",true);		
		portalComp.set("SEQUENCE",1);	
		portalComp.set("TYPE","Trial");	
		dobj1.addRow(portalComp);
		addLinkDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		return addLinkDO;
	}
	
	/**
	 * Writes a new icon the same way `addNewLinks` does, then reloads the row by LINKID and
	 * overwrites its name, URL and description. SECTIONID, SEQUENCE and TYPE are left unchanged.
	 */
	private DataObject updateLinks(Long linkId,ActionForm form,HttpServletRequest request) throws Exception
	{
		WebPortalSettingsForm wpf= (WebPortalSettingsForm) form;
		int BUF_LEN=1024;
		String name = wpf.getLinkName();
		FormFile file = wpf.getIconBrowse();
		String iconName = (file != null) ? file.toString() : null;
		String desc = wpf.getDescription();
		String url = wpf.getUrl();
				
		if(file!=null && !file.equals(""))
		{
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			InputStream stream = null;
			try 
			{
				logger.log(Level.FINE, " Inside Icon Submit .......... ");
				System.out.println("File:" + file);
				String fileName="";
				fileName=".." + File.separator + "custom" + File.separator + "customimages" + File.separator+file+".gif";
				System.out.println("Path.................:" + fileName);
				File iconFile = getIconFile(file);
				stream = file.getInputStream();
				System.out.println("Stream.................:" + stream);
				fos = new FileOutputStream(iconFile);
				bis = new BufferedInputStream(stream,BUF_LEN);
				byte[] bufr  = new byte[BUF_LEN];
				int c=0,br=0;
				while((c=bis.read(bufr,0,BUF_LEN)) != -1)
				{
					fos.write(bufr,0,c);
					br=br+c;
				}
				fos.flush();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				logger.log(Level.INFO, "Exception while Import AddLink Icon ", e);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SettingsAction.failure.loginLogo"), true);	
			}
			finally
			{
				try
				{
					if(fos!=null)
					{
						fos.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					logger.log(Level.INFO, "Exception while LOG LOGO settings ", e);
				}
				try
				{
					if(bis!=null)
					{
						bis.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					logger.log(Level.INFO, "Exception while LOG LOGO settings ", e);
				}
				try
				{
					if(stream!=null)
					{
						stream.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					logger.log(Level.INFO, "Exception while LOG LOGO settings ", e);
				}
			}
		}
		
	
		DataObject updtDO = null;
		Criteria criteria = new Criteria(new Column("PortalLinkConfiguration","LINKID"),linkId,0);
		DataObject prodDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalLinkConfiguration",criteria);
		// If no row has this id, the table is absent, nothing is set, and the unchanged data
		// object is still passed to `update`.
		if(prodDO.containsTable("PortalLinkConfiguration"))
		{
			
			prodDO.set("PortalLinkConfiguration","LINKNAME",name);
			prodDO.set("PortalLinkConfiguration","URL",url);
			// The ICON column is replaced only when a non-empty icon name came with the form;
			// otherwise the existing icon is kept.
			if(iconName!=null && !iconName.equals(""))
			{
				prodDO.set("PortalLinkConfiguration","ICON",iconName);
			}
			prodDO.set("PortalLinkConfiguration","DESCRIPTION",desc);
			
		}
		updtDO = ResourcesUtil.getInstance().getPersistenceRemote().update(prodDO);
		return updtDO;
	}
	
	/**
	 * Sets TYPE to "CURRENT" on every link row and commits them in one update. It is called from
	 * `saveWebConfiguration` only when the Links section is enabled.
	 */
	private DataObject saveLinks() throws Exception
	{
		DataObject upDO = null;
		Criteria viewCri = null;
		DataObject viewDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalLinkConfiguration", viewCri);			
		System.out.println("The dataobject 2 view In SaveLinks "+viewDO);
		Iterator it = viewDO.getRows("PortalLinkConfiguration");
		
		while(it.hasNext())
		{
			Row r = (Row)it.next();
			r.set("TYPE","CURRENT");
			viewDO.updateRow(r);
		}
		upDO = ResourcesUtil.getInstance().getPersistenceRemote().update(viewDO);
		return upDO;
	}
	
	/**
	 * Applies the form to the section rows and then to the colour rows, as two separate update
	 * calls. A failure in the second leaves the first already committed. It returns true whenever
	 * no exception is thrown.
	 */
	private boolean saveWebConfiguration(ActionForm form) throws Exception
	{
		System.out.println("Inside the saveWebConfiguration.... ");
		WebPortalSettingsForm wpf= (WebPortalSettingsForm) form;
		String name = wpf.getName();
			
		String showLogin = wpf.getShowLogin();
		String showSearch = wpf.getShowSearch();
		String showLinks = wpf.getShowLink();
		String showPopSol = wpf.getShowPopSol();
		String showRecSol = wpf.getShowRecSol();
		String topColour = wpf.getTopColour();
		String secColour = wpf.getSectionColour();
		
		System.out.println("showLogin"+showLogin);
		System.out.println("showSearch"+showSearch);
		System.out.println("showLinks"+showLinks);
		System.out.println("showPopSol"+showPopSol);
		System.out.println("showRecSol"+showRecSol);
		System.out.println("topColour"+topColour);
		System.out.println("secColour"+secColour);		
		DataObject upDO = null;
		Criteria saveCri = null;
		DataObject saveDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalSectionConfiguration", saveCri);			
		System.out.println("The data Object for saving section "+saveDO);
		Iterator it = saveDO.getRows("PortalSectionConfiguration");
		while(it.hasNext())
		{
			Row r = (Row)it.next();
			String secName = (String)r.get("SECTIONNAME");
			System.out.println("the section name is "+secName);
			Long secId = (Long)r.get("SECTIONID");
			System.out.println("the section name is "+secId);
			// The row with SECTIONID 1 holds the portal name. A null form name stores
			// "WebPortalConfiguration" instead.
			if(secId == 1)
			{
				if(name!=null)
				{
					r.set("SECTIONNAME",name);
				}
				else
				{
					r.set("SECTIONNAME","WebPortalConfiguration");
				}
				saveDO.updateRow(r);
			}
			if(secName.equals("Login"))
			{
				System.out.println("inside login ");
				// A section is enabled only when its form value equals the same marker string that
				// `setDataInForm` writes, here "showLogin". Any other value, including null,
				// stores PRESENCE false.
				if((showLogin) != null && showLogin.equals("showLogin"))
				{
					System.out.println("inside login true");
					r.set("PRESENCE",true);		
				}
				else
				{
					System.out.println("inside login false");
					r.set("PRESENCE",false);	
				}
				saveDO.updateRow(r);
			}
			else if(secName.equals("Search"))
			{
				if(showSearch != null && showSearch.equals("showSearch"))
				{
					r.set("PRESENCE",true);		
				}
				else
				{
					r.set("PRESENCE",false);	
				}
				saveDO.updateRow(r);
			}
			else if(secName.equals("Links"))
			{
				if(showLinks != null && showLinks.equals("showLink"))
				{
					// `saveLinks` commits the link rows right away, before the section rows are
					// updated below.
					saveLinks();
					r.set("PRESENCE",true);		
				}
				else
				{
					r.set("PRESENCE",false);	
				}
				saveDO.updateRow(r);
			}
			else if(secName.equals("Popular"))
			{
				if(showPopSol!= null && showPopSol.equals("showPopSol"))
				{
					r.set("PRESENCE",true);		
				}
				else
				{
					r.set("PRESENCE",false);	
				}
				saveDO.updateRow(r);
			}
			else if(secName.equals("Recent"))
			{
				if(showRecSol!= null && showRecSol.equals("showRecSol"))
				{
					r.set("PRESENCE",true);		
				}
				else
				{
					r.set("PRESENCE",false);	
				}
				saveDO.updateRow(r);
			}
			
		}
		upDO = ResourcesUtil.getInstance().getPersistenceRemote().update(saveDO);
		System.out.println("The data Object after updation is " +upDO);
		
		
		
			// Writes the TopBand and SectionBand colours exactly as the form holds them; a null
			// form value is stored as null. Rows for other panels are left as they are.
			Criteria colourCri = null;
			DataObject upColDO = null;
			DataObject colourDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalColourConfiguration", colourCri);			
			System.out.println("The data Object for saving section "+colourDO);
			Iterator itc = colourDO.getRows("PortalColourConfiguration");
			while(itc.hasNext())
			{
				Row rc = (Row)itc.next();
				String panName = (String)rc.get("PANELNAME");
				if(panName.equals("TopBand"))
				{
					System.out.println("The top colour inside itc is "+topColour);
					rc.set("COLOUR",topColour);
					colourDO.updateRow(rc);
				}
				else if(panName.equals("SectionBand"))
				{
					System.out.println("The section  colour inside itc is "+secColour);
					rc.set("COLOUR",secColour);
					colourDO.updateRow(rc);				
				}
				
			}
			System.out.println("The data Object before saving the colour"+colourDO);
			upColDO = ResourcesUtil.getInstance().getPersistenceRemote().update(colourDO);
			System.out.println("The data Object after saving the colour"+colourDO);
	
		return true;
	}
	
	private void setDataInForm(ActionForm form, HttpServletRequest request) throws Exception
	{
		WebPortalSettingsForm wpf= (WebPortalSettingsForm) form;
		// Only sections whose PRESENCE is true are read. Flags for sections that are off are
		// therefore not cleared here, and the portal name is loaded only if the SECTIONID 1 row is
		// present.
		Criteria presence = new Criteria(new Column("PortalSectionConfiguration","PRESENCE"),new Boolean(true),0);
		DataObject presenceDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalSectionConfiguration",presence);							
		Iterator pr = presenceDO.getRows("PortalSectionConfiguration");
		while(pr.hasNext())
		{
			Row status = (Row)pr.next();
			Long secId = (Long)status.get("SECTIONID");
			String secName = (String)status.get("SECTIONNAME");
			
			Long sectId = (Long)status.get("SECTIONID");			
			if(sectId == 1)
			{
				System.out.println("the secName for Id one is "+secName);
				wpf.setName(secName);
			}
			if(secName!=null && secName.equals("Login"))
			{
				// The value written is the marker string that `saveWebConfiguration` later
				// compares against.
				wpf.setShowLogin("showLogin");
			}
			if(secName!=null && secName.equals("Search"))
			{
				wpf.setShowSearch("showSearch");;
			}	
			if(secName!=null && secName.equals("Links"))
			{				
				wpf.setShowLink("showLink");
			}
			if(secName!=null && secName.equals("Popular"))
			{
				wpf.setShowPopSol("showPopSol");
			}
			if(secName!=null && secName.equals("Recent"))
			{
				wpf.setShowRecSol("showRecSol");
			}
		}
			Criteria colourCri = null;
			DataObject colourDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalColourConfiguration", colourCri);	
			System.out.println("The data Object for saving section "+colourDO);
			String topColour = null;
			String sectionColour = null;
			Iterator itc = colourDO.getRows("PortalColourConfiguration");
			while(itc.hasNext())
			{
				Row rc = (Row)itc.next();
				String panName = (String)rc.get("PANELNAME");
				// If several rows share a panel name, the last one read wins.
				if(panName.equals("TopBand"))
				{
					topColour = (String)rc.get("COLOUR");
				}
				if(panName.equals("SectionBand"))
				{
					sectionColour = (String)rc.get("COLOUR");				
				}			
			}
			System.out.println("The topcolour is "+ topColour);
			System.out.println("The sectionColour is "+ sectionColour);
			
			// Colours are copied to both the form and the request only when a stored value exists.
			// Otherwise the form keeps whatever it already had.
			if(topColour!=null)
			{
				wpf.setTopColour(topColour);
				request.setAttribute("topColour", topColour);
			}
			if(sectionColour!=null)
			{
				wpf.setSectionColour(sectionColour);
				request.setAttribute("secColour", sectionColour);
			}
	}
	
	/**
	 * Resets the display flags and both colours on the form bean. The name and the link fields are
	 * left untouched.
	 */
	private void makeItNull(ActionForm form) throws Exception
	{
		WebPortalSettingsForm wpf= (WebPortalSettingsForm) form;
		System.out.println("Inside make it null");
		wpf.setShowLogin(null);
		wpf.setShowSearch(null);
		wpf.setShowLink(null);
		wpf.setShowPopSol(null);
		wpf.setShowRecSol(null);
		wpf.setTopColour(null);
		wpf.setSectionColour(null);	
	}

	//update advanced portal config name
	public static void updateName(String portal_id,String portalName) throws Exception
	{
		// Selects PortalSectionConfiguration rows matched on SECTIONID against `portal_id`, which
		// is passed as a String. Only the first row found has its SECTIONNAME replaced and saved;
		// no match means nothing is written.
		SelectQueryImpl sql =new SelectQueryImpl(new Table("PortalSectionConfiguration"));
		sql.addSelectColumn(new Column("PortalSectionConfiguration", "*"));
		Column column1 = new Column("PortalSectionConfiguration", "SECTIONID");
		Criteria cri = new Criteria(column1,portal_id,0);
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

		if (dObject.containsTable("PortalSectionConfiguration")) 
		{
			Iterator it = dObject.getRows("PortalSectionConfiguration");
			if (it.hasNext()) 
			{
				Row userRow = (Row) it.next();
				userRow.set("SECTIONNAME", portalName);
				dObject.updateRow(userRow);
				ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
			}
		}
	}
	
}
