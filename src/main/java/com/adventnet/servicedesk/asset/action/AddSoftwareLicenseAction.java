/*
 * Shows a form for adding license copies of one software entry, and stores them when the form is
 * saved. execute first runs handleSave if the save field is set, then reloads the software by id
 * and its matching component definition into the form. The component id and product type found
 * here go back with the next save, so an existing definition is reused. When none exists,
 * addComponentTypes lists types so the user can pick one for a new definition. handleSave creates
 * one AssetDetails row per license, writes them all in one add call, and reports the generated
 * asset names.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.AddSoftwareLicenseForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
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
 * Action class for adding software license.
 */
public class AddSoftwareLicenseAction extends Action {
    
    private Logger logger = Logger.getLogger(AddSoftwareLicenseAction.class.getName()) ;
    
    /**
     * Process the specified HTTP request, and create the corresponding HTTP response (or forward to another web component that will create it). Return an ActionForward instance describing where and how control should be forwarded, or null if the response has already been completed.
     *
     * @param mapping The ActionMapping used to select this instance
     * @param form The ActionForm bean for this request (if any)
     * @param request The HTTP request we are processing
     * @param response The HTTP response we are creating
     * @return returns ActionForward.
     * @throws java.lang.Exception generic exception.
     */    
    public ActionForward execute(  ActionMapping mapping,  ActionForm form,  HttpServletRequest request,  HttpServletResponse response) throws Exception  
    {
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        AddSoftwareLicenseForm f = (AddSoftwareLicenseForm ) form ;
        logger.log(Level.INFO, "Form passed : {0}", f);
        // After a successful save, execute forwards at once. If the save fails, a failure message
        // is added and the method falls through to reload the form for the same software.
        if (f.getSave() !=null) {
            logger.log(Level.INFO, "Save button invoked.");
            try {
                String forwardStr = handleSave(f, request);
                return mapping.findForward(forwardStr);
            }
            catch(NumberFormatException nume) {
                String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.addSwLicAction.improperCount");
                logger.log(Level.SEVERE, message, nume);
                ServiceDeskUtil.addFailureMessage(request, message, false);
            }
            catch(Exception e) {
                String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.addSwLicAction.licAddException");
                logger.log(Level.SEVERE, message, e);
                ServiceDeskUtil.addFailureMessage(request, message, true);
            }            
        }
        String swIdStr = request.getParameter("softwareId");
        logger.log(Level.INFO, "Value of software id as parameter : {0}", swIdStr);
        // The request parameter takes precedence; the form's stored id is used only when no
        // parameter is sent, for example on a save round trip.
        if(swIdStr ==null) {
            swIdStr = f.getSwId();
        }
        logger.log(Level.INFO, "Value of software id in form object : {0}", swIdStr);
        if(swIdStr ==null) {
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.addSwLicAction.noSwId");
            logger.log(Level.SEVERE, message);
            ServiceDeskUtil.addFailureMessage(request, message, false);
            return mapping.findForward("show_sw_form");
        }
        try {
            Long swId = new Long(swIdStr);
            // The id is stored back on the form only after it parses as a Long, so a bad id never
            // reaches the form.
            f.setSwId(swIdStr);
            DataObject dObject = getSoftwareDetails(swId);
            
            if(dObject.isEmpty()) {
                String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.addSwLicAction.noSwMsg");
                logger.log(Level.SEVERE, message);
                ServiceDeskUtil.addFailureMessage(request, message, false);
                return mapping.findForward("show_sw_form");
            }
            String swName = (String)dObject.getFirstRow("SoftwareList").get("SOFTWARENAME");
            f.setSwName(swName);
            
            request.setAttribute("Software_Name", swName);
            
            // The component definition is matched by component name equal to the software name.
            DataObject dAsset = getAssetDetails(swName);
            // With no matching definition, the type list is put on the request so the user can
            // choose the type of a new definition on save.
            if( dAsset.isEmpty() ) {
                addComponentTypes(request);
            }
            else {
                // When more than one definition matches, only the first row is used.
                Row row = dAsset.getFirstRow("ComponentDefinition");
                Integer product = (Integer)row.get("COMPONENTTYPEID");
                Row compRow = new Row("ComponentType");
                compRow.set("COMPONENTTYPEID", product);
                DataObject tempDo = ResourcesUtil.getInstance().getPersistenceRemote().get("ComponentType", compRow);
                if(! tempDo.isEmpty() ) {
                    compRow = tempDo.getFirstRow("ComponentType");
                    String componentTypeName = (String)compRow.get("COMPONENTTYPENAME");
                    request.setAttribute("ComponentTypeName", componentTypeName);
                }
                else {
                    // If the definition's type row is missing, the user is offered the type list
                    // instead of a type name.
                    addComponentTypes(request);
                }
                // These form values make handleSave reuse this definition instead of adding a new
                // one.
                f.setProductType(product.toString());
                f.setComponentId(((Integer)row.get("COMPONENTID")).toString());
            }            
        }
        catch(Exception e) {
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.addSwLicAction.fetchException");
            logger.log(Level.SEVERE, message, e);
            ServiceDeskUtil.addFailureMessage(request, message, true);
        }
        return mapping.findForward("show_sw_form");
    }
    
    private DataObject getAssetDetails(String swName) throws Exception {
       Criteria c = new Criteria(new Column("ComponentDefinition", "COMPONENTNAME"), swName, 2,false);
       return ResourcesUtil.getInstance().getPersistenceRemote().get("ComponentDefinition", c);
    }
    
    private DataObject getSoftwareDetails(Long swId) throws Exception {
        Row row = new Row("SoftwareList");
        row.set("SOFTWAREID", swId);
        // The lookup matches on SOFTWAREID, the single value set on the template row.
        return ResourcesUtil.getInstance().getPersistenceRemote().get("SoftwareList", row);
    }
    
    private String handleSave(AddSoftwareLicenseForm form, HttpServletRequest request)  throws Exception {
        logger.log(Level.INFO, "To include software license count.");
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Object componentId = null;
        // An empty or missing component id means a new ComponentDefinition row is added to the
        // same data object as the assets. Its COMPONENTID value is read before storing and set on
        // each asset row.
        if( form.getComponentId()!=null && !form.getComponentId().equals("") ) {
            componentId = new Integer(form.getComponentId());
        }
        else {
            Row row = new Row("ComponentDefinition");
            row.set("COMPONENTNAME", form.getSwName());
            row.set("COMPONENTTYPEID", new Integer(form.getProductType()));
            dObject.addRow(row);
            
            componentId = row.get("COMPONENTID");
        }
        String countStr = form.getLicenseCount();
        // The count is parsed here, so text like "abc" raises the NumberFormatException that
        // execute handles.
        int count = new Integer(countStr).intValue();
        Row startRow = null;
        Row endRow = null;
        Row row = null;
        
        String swIdStr = form.getSwId();
        logger.log(Level.INFO, "Software Id obtained from form : {0}", swIdStr);
        DataObject tempSwDO = getSoftwareDetails(new Long(swIdStr));
        String swName = "";
        // If the software row is gone, names are built with an empty prefix, such as "-101".
        if(! tempSwDO.isEmpty() ) {
            swName = (String)tempSwDO.getFirstRow("SoftwareList").get("SOFTWARENAME");
        }
        
        for(int i=0;i<count;i++) {
            row = new Row("AssetDetails");
            row.get("ASSETID");
            
            if(i==0) {
                startRow = row;
            }
            endRow = row;
            
            // Generated values are filled through a separate data object per row, so ASSETNAME can
            // include the asset id before the single add below.
            DataObject tempDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            logger.log(Level.INFO, "DO before fetching generated values : {0}", tempDO);
            tempDO.addRow(row);
            tempDO =  DataAccess.fillGeneratedValues(tempDO);
            logger.log(Level.INFO, "DO after fetching generated values : {0}", tempDO);
            // ASSETID is read back from the same row object after generated values are filled.
            row.set("ASSETNAME", swName+"-"+row.get("ASSETID"));
            row.set("COMPONENTID", componentId);
            dObject.addRow(row);
        }
        logger.log(Level.INFO, "Data object for adding software asset : {0}", dObject);
        
        // The definition row, if any, and all asset rows are stored in this one call.
        dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
        logger.log(Level.INFO, "Start Row : {0}, End Row : {1}", new Object[] {startRow, endRow});
        long startId = (Long)startRow.get("ASSETID");
        long endId  = (Long)endRow.get("ASSETID");
        String assetIdRange = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.license.add.details");
        // Five ids or fewer are listed one by one. For example, start 10 and end 13 gives
        // Word-10,Word-11,Word-12,Word-13. Start 10 and end 15 fails the test (15 > 15 is false)
        // and gives from Word-10 to Word-15.
        if((startId+5) > endId) {
            for(long l=startId;l<=endId;l++) {
                assetIdRange+= swName+"-"+l;
                if(l!=endId) {
                    assetIdRange += ",";
                }
            }
        }
        else {
            assetIdRange += "from "+swName+"-"+startId+" to "+ swName+"-"+ endId;
        }
        // The range text is placed into the success message pattern by MessageFormat.
        String message =  MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.software.license.add.success"), assetIdRange);
        ServiceDeskUtil.addSuccessMessage(request, message);
        return "show_sw_form";
    }
    
    /**
     * The list starts with an "all components" entry whose id is "0", followed by one entry per
     * component type from AssetUtil. The order of the type entries follows the Hashtable's
     * enumeration order.
     */
    private void addComponentTypes(HttpServletRequest request) throws Exception{
        ArrayList list = new ArrayList(3);
        CommonListForm clf = new CommonListForm();
        clf.setName( ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assets.allcomponents") );
        clf.setId("0");
        list.add(clf);
        
        Hashtable ht = AssetUtil.getInstance().getAllComponentType();
        logger.log(Level.FINE, "Enumerating Component type : ");
        if( ht != null ) {
            Enumeration keys = ht.keys();
            while(keys.hasMoreElements()) {
                Integer key = (Integer)keys.nextElement();
                String value = (String)ht.get(key);
                clf = new CommonListForm();
                clf.setName(value);
                clf.setId(key.toString());
                logger.log(Level.FINE, "Component type : {0} / {1} ", new Object[] {key,value});
                list.add(clf);
            }
        }        
        request.setAttribute("ComponentType", list);
    }
}
