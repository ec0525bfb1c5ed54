/*
 * Struts action for the global asset view. It takes the component type from the request parameter
 * or the form, builds the table model for it, and applies the row range from the FROM_INDEX and
 * TO_INDEX request attributes. It also publishes the component type list for the filter. Any
 * failure becomes a localized failure message, and the request always forwards to
 * assetglobalListView with optionsList set.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.asset.form.AssetGlobalViewForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @description This class is for displaying the global view of the assets
 */
public class AssetGlobalViewAction extends Action
{
	private Logger logger = Logger.getLogger(AssetGlobalViewAction.class.getName());

	public ActionForward execute(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception 
	{
            request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
            AssetGlobalViewForm f = (AssetGlobalViewForm)form;
            logger.log(Level.INFO, "Form passed is : {0}", f);
            request.setAttribute("searchModule","Asset");
            logger.log(Level.FINE, "IS_FIRST ------- {0}", request.getAttribute("IS_FIRST"));
            logger.log(Level.FINE, "FROM_INDEX ------- {0}", request.getAttribute("FROM_INDEX"));
            logger.log(Level.FINE, "TO_INDEX ------- {0}", request.getAttribute("TO_INDEX"));
            try
            {
                    // The request parameter wins over the form and is written back into the form.
                    // A later request without the parameter keeps the same selection.
                    String componentType = request.getParameter("componentTypeId");
                    if(componentType == null){
                        componentType = f.getComponentType();
                    } else {
                        f.setComponentType(componentType);
                    }

                    Integer componentId = null;
                    // Null, empty and "0" all mean no component filter, and "0" is the id of the
                    // "all components" entry added in addComponentTypes. For example, "0" gives
                    // componentId null and "5" gives 5. A non-numeric value throws here and is
                    // reported through the catch below.
                    if(componentType != null && !componentType.equals("") && !componentType.equals("0"))
                    {
                        componentId = new Integer(componentType);
                    }

                    CVTableModelImpl model = (CVTableModelImpl)AssetSelectQueryUtil.getInstance().getAssetGlobalCVModel(componentId);
                    if(model != null)
                    {
                        request.setAttribute("AssetGlobalListView", model);
                    }

                    logger.log(Level.FINE, "CV model : {0}", model);
                    String startIndex = (String)request.getAttribute("FROM_INDEX");
                    String endIndex = (String)request.getAttribute("TO_INDEX");

                    // When FROM_INDEX is set, both indices are parsed as Long, and a missing
                    // TO_INDEX then throws into the catch. Otherwise the model's own current range
                    // is applied again.
                    if(startIndex != null)
                    {
                            logger.log(Level.FINE, "Setting range {0} ---> {1}", new Object[]{startIndex, endIndex});
                            model.showRange(new Long(startIndex), new Long(endIndex));
                    }
                    else
                    {
                            logger.log(Level.FINE, "StartIndex - {0} --> EndIndex - {1}", new Object[]{model.getStartIndex()+"", model.getEndIndex()+""});
                            model.showRange(model.getStartIndex(), model.getEndIndex());
                    }
                    addComponentTypes(request);
            }
            catch(Exception e)
            {
                    logger.log(Level.SEVERE,"Problem while fetching asset view details.",e);
                    e.printStackTrace();
                    String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetGlobalAction.probelemFetching");
                    ServiceDeskUtil.addFailureMessage(request,msg,true);
            }
            // Set after the try block, so the view gets optionsList on success and on failure
            // alike.
            request.setAttribute("optionsList", ServiceDeskUtil.getArrayListForView());
            return mapping.findForward("assetglobalListView");
	}
	/**
	 * Turns the component type table into a list and inserts a "all components" entry with id "0"
	 * at the head. execute treats that id as no filter.
	 */
	private void addComponentTypes(HttpServletRequest request) throws Exception
	{
		Hashtable ht = AssetUtil.getInstance().getAllComponentType();
		logger.log(Level.FINE, "Enumerating Component type : ");
		@SuppressWarnings("unchecked")
                ArrayList list = ServiceDeskUtil.getInstance().getAsArrayList(ht);
		CommonListForm clf = new CommonListForm();
		clf.setName(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assets.allcomponents"));
		clf.setId("0");
		list.add(0,clf);
		request.setAttribute("ComponentType", list);
	}
}
