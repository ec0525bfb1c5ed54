/*
 * Shows and saves a notification template, meaning a subject and a content string stored in the
 * NotificationContent table and keyed by notification type. When the request carries notifType,
 * the action loads that type's row into the form, resolves a display name through the resource
 * bundle, and puts two option lists in request scope. Without notifType, a save submission writes
 * the form back: it inserts a row if none exists for the type and otherwise updates the first row,
 * then refreshes the notification cache. Each helper re-queries NotificationContent through
 * getNotificationConfiguration(String) instead of sharing one DataObject.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.helpdesk.util.NotificationUtil;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.setup.form.NotificationConfigurationForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NotificationConfigurationAction extends Action
{
    private Logger logger = Logger.getLogger(NotificationConfigurationAction.class.getName());
    public ActionForward execute(ActionMapping mapping,ActionForm form,
    HttpServletRequest request,HttpServletResponse response) throws Exception
    {
       // The session must hold a userType attribute, because equals is called on it directly; the
       // admin tab label is set only for technicians.
       if(request.getSession().getAttribute("userType").equals("Technician")){
        	request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        }

        NotificationConfigurationForm f = (NotificationConfigurationForm) form;
        logger.log(Level.INFO, "Received Notification Configuration : {0}", f);
        String notifType = request.getParameter("notifType");
        logger.log(Level.INFO, "Notification type : {0}", notifType);
        String type = request.getParameter("type");
        // The type value reaches the view only when it is exactly "solution"; any other value is
        // dropped.
        if("solution".equals(type)){
        	System.out.println("type is "+type);
        	request.setAttribute("type", type);
        } 
        // The presence of notifType selects load mode ahead of save and cancel, so a request
        // carrying both notifType and a save flag only loads.
        if(notifType!=null)
        {
            try {
                // If loading fails, the form keeps whatever it already held and NotificationFor is
                // not set, but the option lists below are still built.
                f = getNotificationConfiguration(notifType,f);
                logger.log(Level.INFO, "Fetched Notification Configuration : {0}", f);
                String notificationFor =this.getDisplayDescription( request,  notifType);	
                request.setAttribute("NotificationFor", notificationFor);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception while fetching notification content.", e);
            }
            
            // This call sits outside any try, so an exception here propagates out of execute. The
            // call in the next block builds a fresh list; if that call fails, columnNames2
            // receives the same list as columnNames1.
            ArrayList list = getOption(request, notifType);
			request.setAttribute("columnNames1", list);
			
            try {
                list = getOption(request, notifType);
            } catch (Exception ee) {
                logger.log(Level.SEVERE, "Exception while fetching notification content of type  : {0}", notifType);
                logger.log(Level.SEVERE, "Exception while fetching notification content of type  : ", ee);
            }
			request.setAttribute("columnNames2", list);
        }
        else if(f.getSave() != null)
        {
            try {
                logger.log(Level.INFO, "To be updated Notification Configuration : {0}", f);
                setNotificationConfiguration(f);
                // After a successful save the action leaves through the cancel forward. On an
                // exception it falls through to the success forward, which shows the page again.
                return mapping.findForward("cancel");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception while fetching notification content.", e);
            }
        }
		else if(f.getCancel() != null)
			return mapping.findForward("cancel");

        return mapping.findForward("success");
    }

    private NotificationConfigurationForm getNotificationConfiguration(String notifType, NotificationConfigurationForm f) throws Exception{
        DataObject dObject = getNotificationConfiguration(notifType);
        // The type is stored on the form even when no row exists, so a later save with this form
        // inserts a new row for that type.
        f.setNotificationType(notifType);
        if(dObject.isEmpty()){
            return f;
        }
        Row r = dObject.getFirstRow("NotificationContent");
        f.setSubject((String) r.get("SUBJECT"));
        f.setContent((String) r.get("CONTENT"));
        return f;
    }
    
    private DataObject getNotificationConfiguration(String notifType) throws Exception{
        Criteria c = new Criteria( new Column("NotificationContent", "NOTIFICATIONTYPE"), notifType, 2);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("NotificationContent",c);
        return dObject;
    }
    
    private void setNotificationConfiguration(NotificationConfigurationForm f) throws Exception{
        String notifType = f.getNotificationType();
        if(notifType==null || notifType.equals("")){
            return ;
        }
        String subject = f.getSubject();
        String content = f.getContent();
        // Content is cleaned by removeJunkInNotification before both the insert and the update
        // paths.
        content = StringUtil.getInstance().removeJunkInNotification(content);
        DataObject dObject = getNotificationConfiguration(notifType);
        // An empty result means there is no template for this type yet, so a new row is built;
        // otherwise only SUBJECT and CONTENT of the first row are overwritten.
        if(dObject.isEmpty()){
            dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            Row r = new Row("NotificationContent");
            r.set("NOTIFICATIONTYPE",notifType);
            r.set("SUBJECT",subject);
            r.set("CONTENT",content);
            dObject.addRow(r);
            ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
        }else{
            Row r = dObject.getFirstRow("NotificationContent");
            r.set("SUBJECT",subject);
            r.set("CONTENT",content);
            dObject.updateRow(r);
            ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);     
        }
        // Runs only after the add or update returns; if persistence throws, the cache is not
        // refreshed.
        NotificationUtil.getInstance().updateNotificationCache();
    }
    
    private ArrayList getOption(HttpServletRequest request, String notifType) throws Exception{
		ArrayList list = NotificationStringParser.getOptionsForType(request,notifType);
		CommonListForm clf = new CommonListForm();
		clf.setId("0");
		clf.setName(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.notificationrules.customize.notify.template.choose"));
		// A placeholder entry with id "0" and the localized choose label is inserted at index 0,
		// in front of the parser's options.
		list.add(0,clf);
		return list;
	}
    
    private String getDisplayDescription(HttpServletRequest request, String notifType) throws Exception{
    	SDResourceBundle bnd=new SDResourceBundle(request);
		DataObject notDO = getNotificationConfiguration(notifType);
		// DISPLAYNAME holds a resource key. If the bundle lookup throws, the method returns the
		// raw key itself instead of failing.
		String i18nKey= (String) notDO.getFirstValue("NotificationContent", "DISPLAYNAME");
		String value= i18nKey;
		try{
			value=bnd.getString(i18nKey);
		}
		catch(Exception ex){
			System.out.println("ERROR!. Value for key "+i18nKey+" not found");
		}
		return value;
   }

}
