/*
 * Controls how each column of the work-order list is shown. checkIfColumnRendererable decides
 * whether a column appears, based on the session's user type, the ModifyRequests permission, the
 * UDF alias map and the set of work-order form fields loaded from Form_Customizer. renderHeader
 * localises header text, and renderCell adds icon classes, notes links, bold text for unread
 * requests and a tooltip for the title. udfAliases and fcView are filled only by init(), which
 * checkIfColumnRendererable calls. Header and cell rendering therefore rely on that check having
 * run first.
 */
package com.adventnet.servicedesk.helpdesk.workorder.action;

import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class WorkOrderColumnTransformer extends com.adventnet.client.components.table.web.DefaultTransformer //No I18N
{
	private static Logger logger = Logger.getLogger(WorkOrderColumnTransformer.class.getName()); //No I18N
	/**
	 * Written by nothing in this class.
	 */
	private DataObject daob = null;
	private DataObject form_customizerDO;
	private HashMap udfAliases;
	/**
	 * Maps a standard column alias to the form-customizer field name checked for requesters, for
	 * example "Group" to "queue".
	 */
	private HashMap propFields;
	/**
	 * Keys are the names of work-order fields that the Form_Customizer query returned. A key's
	 * presence hides the matching column from requesters.
	 */
	private HashMap fcView;
	private PersistenceRemote pr;
	public WorkOrderColumnTransformer() {
		logger.log(Level.FINE,"WorkOrderColumnTransformer constructor called"); //No I18N

		propFields = new HashMap();
		propFields.put("Requester","name");  //No I18N
		propFields.put("Title","title"); //No I18N
		propFields.put("Owner","owner"); //No I18N
		propFields.put("Status","status"); //No I18N
		propFields.put("Category","category"); //No I18N
		propFields.put("Priority","priority"); //No I18N
		propFields.put("Level","level"); //No I18N
		propFields.put("Mode","mode"); //No I18N
		propFields.put("Group","queue"); //No I18N
	}

	public void setThemeDir(  com.adventnet.client.components.web.TransformerContext  context)throws Exception{
		// Always uses the same theme directory, whatever the context.
		themeDir="/themes/sd";
	}
	/**
	 * Reuses the field map cached under "WorkOrder_Form_Customizer", tied to the Form_Customizer
	 * table, and rebuilds and caches it only when the cache has nothing. The UDF alias map is
	 * fetched again on every call. If that fetch fails, udfAliases keeps its earlier value, which
	 * is null before any success.
	 */
	private synchronized void init(){
		List tableNames = new ArrayList();
		tableNames.add("Form_Customizer");
		fcView = (HashMap) CacheManager.getCacheRepository().getFromCache("WorkOrder_Form_Customizer",tableNames,true);
		if(fcView == null)
		{
			initFC();
			logger.log(Level.INFO,"Going to add the form customizer into cache : {0}",fcView);
			CacheManager.getCacheRepository().addToCache("WorkOrder_Form_Customizer",fcView,tableNames);
		}
		try{
			udfAliases = WorkOrderUtil.getInstance().getUDFAliasesMap(false);
		}
		catch(Exception udfexp){
			logger.log(Level.INFO,"Exception occured while getting an instance of workorderutil"+udfexp);
		}
	}	
	private void initFC(){
		try{
			fcView = new HashMap();
			logger.log(Level.INFO,"In method WorkOrderColumnTransformer.initFC() ");
			SelectQueryImpl sql = new SelectQueryImpl(new Table("Form_Customizer"));
			sql.addSelectColumn(new Column("Form_Customizer","CUSTOMIZER_ID"));
			sql.addSelectColumn(new Column("Form_Customizer","FIELD_NAME"));
			sql.addSelectColumn(new Column("Form_Customizer","VIEWABLE"));
			// Limits the query by FORM_NAME against "WorkOrder" and by VIEWABLE against false.
			// Only the returned FIELD_NAMEs become keys of fcView.
			Criteria viewWOCriteria=new Criteria(new Column("Form_Customizer","FORM_NAME"),"WorkOrder",0);
			viewWOCriteria = viewWOCriteria.and(new Column("Form_Customizer","VIEWABLE"),Boolean.valueOf(false),0);
			sql.setCriteria(viewWOCriteria);
			form_customizerDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			java.util.Iterator fc = form_customizerDO.getRows("Form_Customizer");
			while(fc.hasNext()){
				Row fcRow = (Row) fc.next();
				fcView.put(fcRow.get("FIELD_NAME"),fcRow.get("VIEWABLE"));
			}
		}
		catch(Exception initfcexp){
			// fcView is already a new map at this point, so after a failure an empty or partly
			// filled map is still cached by init().
			logger.log(Level.SEVERE,"Exception in WorkOrderColumnTransformer.initFC() {0}",initfcexp);
		}
	}
	public void initCellRendering(  TransformerContext context)throws Exception{
		super.initCellRendering(context);
	}

	public void renderHeader(  TransformerContext  tableContext)throws Exception{
		super.renderHeader(tableContext);
		String propName = tableContext.getPropertyName();
		if(propName == null) {
			// A column with no property name is identified by its COLUMNALIAS from the column
			// configuration. renderCell and QueryLinkTransformer resolve it the same way.
			propName =   (String)(((com.adventnet.persistence.DataObject)tableContext.getColumnConfiguration()).getFirstValue( "ACColumnConfiguration","COLUMNALIAS"));

		}

		HttpServletRequest request = tableContext.getViewContext().getRequest();


		String dispName = tableContext.getDisplayName();
		// Any alias containing "UDF" takes its header from the UDF alias map. If the map has no
		// entry, the framework's display name is kept.
		if(propName.indexOf("UDF") >= 0)
		{
			dispName = (String)udfAliases.get(propName);
			if(dispName != null)
				((DefaultTransformerContext)tableContext).setDisplayName(dispName);
		}
		else
		{
			try{
				
				((DefaultTransformerContext)tableContext).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
				
			}
			catch(Exception ex)
			{
				logger.log(Level.SEVERE,"Error !!!. Table header value not found for key - "+dispName);
			}
		}
		tableContext.getRenderedAttributes().put("VALUE",tableContext.getDisplayName());
		// The three icon columns get a 16-pixel spacer image instead of header text.
		if("SHOWNOTESTOTECH".equals(propName) || "NOTIFICATIONSTATUS".equals(propName) || "EditWorkOrder".equals(propName)) {
			tableContext.getRenderedAttributes().put("VALUE","<img src=\"/images/spacer.gif\" width=\"16\" height=\"1\">");
		}
	}

	public void  renderCell( TransformerContext tableContext) throws Exception{
		HttpServletRequest request = tableContext.getViewContext().getRequest();
		HashMap columnProperties = tableContext.getRenderedAttributes();
		String propName = tableContext.getPropertyName();
		
		if(propName == null) {
			propName =   (String)(((com.adventnet.persistence.DataObject)tableContext.getColumnConfiguration()).getFirstValue( "ACColumnConfiguration","COLUMNALIAS"));

		}
		// Both notes branches call the parent renderer and open the same notes dialog for the
		// row's WOID. They differ only in the icon class, which shows whether notes exist.
		if("SHOWNOTESTOTECH".equals(propName)) {
			
			Boolean hasNotes = (Boolean)tableContext.getAssociatedPropertyValue("SHOWNOTESTOTECH");
			if(hasNotes) { 
				super.renderCell(tableContext);
				columnProperties.put("CSSCLASS","notesicon");
				columnProperties.put("VALUE","");
				columnProperties.put("LINK","javascript:showURLInDialog('/common/ViewNotesFromList.jsp?Module=Request&ID="+tableContext.getAssociatedPropertyValue("WOID").toString()+"','width=350px')");
			}
			else
			{
				super.renderCell(tableContext);
				columnProperties.put("CSSCLASS","nonotesicon");
				columnProperties.put("VALUE","");
				columnProperties.put("LINK","javascript:showURLInDialog('/common/ViewNotesFromList.jsp?Module=Request&ID="+tableContext.getAssociatedPropertyValue("WOID").toString()+"','width=350px')");
			}
		}
		else if("NOTIFICATIONSTATUS".equals(propName)) {
			String hasReply = (String)tableContext.getAssociatedPropertyValue("NOTIFICATIONSTATUS");
			// A technician reply and a requester reply each get their own icon. Any other value,
			// including null, skips the parent renderer and sets NOLINK, which
			// QueryLinkTransformer checks before adding a link.
			if(hasReply!=null && hasReply.equals("TECH_REPLY")) {
				super.renderCell(tableContext);
				columnProperties.put("CSSCLASS","replyicon");
				columnProperties.put("VALUE","");
			}
			else if(hasReply!=null && hasReply.equals("REQ_REPLY")) {
				super.renderCell(tableContext);
				columnProperties.put("CSSCLASS","reqreplyicon");
				columnProperties.put("VALUE","");
			}
			else
			{
				columnProperties.put("CSSCLASS","noreplyicon");
				columnProperties.put("NOLINK","true");
			}
		}
		else if(!"SHOWNOTESTOTECH".equals(propName) && !"NOTIFICATIONSTATUS".equals(propName))
		{
			super.renderCell(tableContext);

			Boolean isRead = (Boolean)tableContext.getAssociatedPropertyValue("ISREAD");
			if(!isRead)
			{	
				Long ownerId =(Long)tableContext.getAssociatedPropertyValue("OWNERID");
				HttpSession session = tableContext.getViewContext().getRequest().getSession();
				Long currentUserId =(Long) session.getAttribute("userID");
				// An unread request is bolded only when it belongs to the logged-in user or has no
				// owner. The class is appended to any existing one, so "abc" becomes "abc
				// fontBlackBold".
				if((currentUserId != null && currentUserId.equals(ownerId)) || ownerId == null) {

					String cssClass = (String)columnProperties.get("CSSCLASS");
					if(cssClass!=null && !cssClass.trim().equals("")) {

						cssClass = cssClass+"  fontBlackBold";
					}
					else
						cssClass = "fontBlackBold";

					columnProperties.put("CSSCLASS",cssClass);
				}
			}
			if(propName.equals("EditWorkOrder")) {
				// Replaces the whole class, so the edit icon never carries the unread bold.
				columnProperties.put("CSSCLASS","editicon");
			}
			else if(propName.equals("Title"))
			{
				String desc = (String)tableContext.getAssociatedPropertyValue("DESCRIPTION");
				if(desc == null) {
					desc = "";
				}

				// The description is trimmed to 240 characters and escaped for use inside the
				// tooltip attribute.
				desc = StringUtil.getInstance().getUnHTMLTrimmedString(desc, 240);
				desc= WebClientUtil.getEscapedStringForForm(desc);
				
				String cat = (String)tableContext.getAssociatedPropertyValue("Category");
				if(cat == null)
					cat = "-";
				cat = WebClientUtil.getEscapedStringForForm(cat);
				String origTitle = (String)tableContext.getAssociatedPropertyValue("Title");
				origTitle = WebClientUtil.getEscapedStringForForm(origTitle);
				String title = null;
				
				
				// The tooltip is assembled from already escaped markup (&lt;b&gt;, &lt;br&gt;)
				// with labels from the resource bundle.
				String dispTitle = "&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.requestid")+" :&lt;/b&gt; ";
				dispTitle = dispTitle + tableContext.getAssociatedPropertyValue("WOID").toString()+" &lt;br&gt;";
				dispTitle = dispTitle+"&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.category")+" :&lt;/b&gt; "+cat+" &lt;br&gt;";
				dispTitle = dispTitle+"&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.title")+" :&lt;/b&gt; ";
				title = origTitle;
				int max = 30;
				// The cell text is cut to 30 characters. If characters 23 to 30 of the escaped
				// title contain "&#", the limit rises to 33, so an entity such as "&#39;" in that
				// range gets three extra characters.
				if(origTitle.length() > 32)
				{
					String temp = origTitle.substring(23, 31);
					if(temp.indexOf("&#") != -1){
						max = 33;
					}
				}
				title = StringUtil.getInstance().getUnHTMLTrimmedString(origTitle, max);
				
				
				columnProperties.put("VALUE",title);
				int max1 = 130;
				// The tooltip copy of the title uses the same rule with a limit of 130, or 133
				// when "&#" appears in characters 123 to 130.
				if(origTitle.length() > 132)
				{
					String temp1 = origTitle.substring(123, 131);
					if(temp1.indexOf("&#") != -1){
						max1 = 133;
					}
				}
				title = StringUtil.getInstance().getUnHTMLTrimmedString(origTitle, max1);
				
				
				dispTitle = dispTitle + title;
				dispTitle = dispTitle + " &lt;br&gt;";
				dispTitle = dispTitle+"&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.desc")+" :&lt;/b&gt; ";
				dispTitle = dispTitle + desc;
				dispTitle = dispTitle +" &lt;br&gt;";
				// Quotes are escaped because the tooltip is placed inside a single-quoted title
				// attribute in COMPMSGINV.
				dispTitle = dispTitle.replaceAll("\"", "&quot;");
				dispTitle = dispTitle.replaceAll("'", "&#39;");
				columnProperties.put("COMPMSGINV","id='tooltip' title='"+dispTitle+"'");
			}
		}
	}
	protected boolean checkIfColumnRendererable(TransformerContext tableContext)
	{
		// Runs on every call, and this is where udfAliases and fcView get filled for the
		// renderers.
		init();
		// Column 3 of the column configuration row holds the alias being checked.
		String propName = (String)tableContext.getColumnConfigRow().get(3);
		HttpSession session = tableContext.getViewContext().getRequest().getSession();
		String userType = (String)session.getAttribute("userType");
			if(userType.equalsIgnoreCase("technician"))
			{
				if("EditWorkOrder".equalsIgnoreCase(propName))
				{
					try {
						//checking for permission and returning
						if(SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(),"ModifyRequests")) {
							return true;
						}
						return false;
					} catch (Exception e1) {
						logger.log(Level.SEVERE,"Exception while fetching permission for the user.",e1); //No I18N
					}
				}
				else if(propName.indexOf("UDF") >=0)
				{
					if(udfAliases.containsKey(propName))
						return true;
					return false;
				}		
			}
			else if(userType.equalsIgnoreCase("Requester"))
			{
				// Requesters never see the icon columns or the edit column. A UDF column is shown
				// only when it has an alias and that alias is not a key of fcView.
				if("NOTIFICATIONSTATUS".equalsIgnoreCase(propName) || "SHOWNOTESTOTECH".equalsIgnoreCase(propName) || "EditWorkOrder".equalsIgnoreCase(propName)) {
					return false;
				}
				else if(propName.indexOf("UDF") >=0)
				{
					if(udfAliases.containsKey(propName))
					{
						String field = (String)udfAliases.get(propName);
						if(!fcView.containsKey(field))
							return true;
						logger.log(Level.INFO,"Returning false for UDF: {0} to requester",field); //No I18N
						return false;
					}
					return false;
				}
				else if(propFields.containsKey(propName))
				{
					String field = (String)propFields.get(propName);
				 	logger.log(Level.FINE,"checking field "+field+"::"+propName); //No I18N
					// The "Owner" column is checked against the "technician" field name, not
					// "owner".
					if(field.equals("owner"))
					{
						field="technician";
					}
					if(!fcView.containsKey(field))
						return true;
					logger.log(Level.INFO,"Returning false for default field {0} to requester",propName); //No I18N
					return false;
				}
			}
			try{
				// For every user type, the Site column is shown only when ITIL is enabled. If that
				// check throws, the column is shown.
				if(propName.equalsIgnoreCase("Site")) {
					if(ServiceDeskUtil.getInstance().isITILEnabled()) {
						return true;
					}
					else {
						return false;
					}
				}
			}
			catch(Exception e) {
				logger.log(Level.SEVERE, "Exception while trying to check whether isITILEnabled/isMSPBuild {0}",e); //NO I18N
			}
		return true;
	}
}
