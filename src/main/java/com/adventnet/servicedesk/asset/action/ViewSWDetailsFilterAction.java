/*
 * Lists the software installed on one workstation, either filtered by software type or matched by
 * a search term, and forwards to "showdetails". The first branch of execute picks the mode and
 * prepares the type drop-down through addSoftwareTypes. The workstation id is then resolved, and
 * the table model from AssetSelectQueryUtil is stored as "wsswdetails" with its visible row range
 * set. Any failure is logged and shown as a failure message, and the forward still happens.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.ViewSWDetailsFilterForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewSWDetailsFilterAction extends Action {
    private static Logger         logger                      = Logger.getLogger(ViewSWDetailsFilterAction.class.getName());

    public ActionForward execute(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
    throws IOException, ServletException, Exception {
    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        ActionForward af = null;
        logger.log(Level.INFO, "Form passed is : "+form);
        ViewSWDetailsFilterForm userForm = (ViewSWDetailsFilterForm) form;
        String attribute = "wsswdetails";
        try{

            String searchStr = null;
            Integer swTypeInt = null;
            // Type-filter mode applies when no search was submitted and no forwardedFrom parameter
            // arrived. The search text is cleared and searchStr stays null, so the query filters
            // by type only.
            if(userForm.getSearch()==null && request.getParameter("forwardedFrom")==null){
                userForm.setSearchText("");
                String swType= userForm.getSwType();
                // "0" (All) and "-1" (Search) are the sentinel ids from addSoftwareTypes and mean
                // no type filter. Any other value must be numeric: "05" becomes 5 and is written
                // back as "5", while a non-numeric value throws into the catch below.
                if(swType!=null && !swType.equals("0") && !swType.equals("-1"))
                {
                    swTypeInt = new Integer(swType);
                }
                else{
                    userForm.setSwType("0");
                }
                
                if(swTypeInt!=null){
                    userForm.setSwType(swTypeInt.toString());
                }
                addSoftwareTypes(request,false);
            }
            else{
				// Search mode: a forwardedFrom parameter takes priority over the form's search
				// text. The drop-down gets the extra Search entry and the selection is forced to
				// "-1", while swTypeInt stays null so only the search term applies.
				searchStr = request.getParameter("forwardedFrom");
				if(searchStr == null) {
					searchStr = userForm.getSearchText();
				}
                addSoftwareTypes(request,true);
                userForm.setSwType("-1");
                request.setAttribute("forwardedFrom", searchStr);
                userForm.setSearchText(searchStr);
            }

            String wsIdStr = userForm.getWsId();
            logger.log(Level.INFO, "Workstation identifier on sw in ws as field : {0} " , wsIdStr);
            // The form value wins and the request parameter is only a fallback; if both are
            // absent, the Long parse below throws into the catch.
            if(wsIdStr==null || wsIdStr.equals("")){
                wsIdStr = request.getParameter("wsId");
            }
            request.setAttribute("wsId",wsIdStr);
            logger.log(Level.INFO, "Workstation identifier on sw in ws : {0}" , wsIdStr);
            Long wsId = new Long(wsIdStr);
            CVTableModelImpl model = (CVTableModelImpl) AssetSelectQueryUtil.getInstance().getSWCVModel(wsId,swTypeInt,searchStr);
            logger.log(Level.FINE,"Model : "+model);
            request.setAttribute(attribute,model);

            String startIndex = (String)request.getAttribute("FROM_INDEX");
            String endIndex = (String)request.getAttribute("TO_INDEX");
            // Explicit FROM_INDEX and TO_INDEX request attributes override the model's own range.
            // When FROM_INDEX is set, both must be numeric strings.
            if(startIndex!=null){
                model.showRange(new Long(startIndex).longValue(),new Long(endIndex).longValue());
            }else{
                model.showRange(model.getStartIndex(),model.getEndIndex());
            }

        }catch(Exception e){
        	String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.swAction.problemMsg");
            logger.log(Level.SEVERE, message, e);
            ServiceDeskUtil.addFailureMessage(request, message, true);
        }
        af = mapping.findForward("showdetails");
        return af;
    }

     /**
      * Builds the type drop-down as CommonListForm entries: "All" with id "0", then "Search" with
      * id "-1" only when addSearch is true, then one localized entry per SoftwareType row keyed by
      * SOFTWARETYPEID. The list is stored as the "SoftwareType" request attribute.
      */
     private void addSoftwareTypes(HttpServletRequest request,boolean addSearch)
        throws Exception{

        ArrayList list = new ArrayList();
        CommonListForm clf = new CommonListForm();
        clf.setName(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.type.all"));
        clf.setId("0");
        list.add(clf);
        if(addSearch){
            clf = new CommonListForm();
            clf.setName(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.type.search"));
            clf.setId("-1");
            list.add(clf);
        }
        DataObject dObject = AssetUtil.getInstance().getSoftwareTypes(null);
        Iterator iterator = dObject.getRows("SoftwareType");
        logger.log(Level.FINE,"Enumerating Software type : ");
        while(iterator.hasNext()){
            Row row = (Row)iterator.next();
            Integer key = (Integer)row.get("SOFTWARETYPEID");
            String value =(String) row.get("SOFTWARETYPE");
            clf = AssetUtil.getInstance().getI18NSoftwareTypes(request,key,value);
            list.add(clf);
        }
        request.setAttribute("SoftwareType",list);
    }
}
