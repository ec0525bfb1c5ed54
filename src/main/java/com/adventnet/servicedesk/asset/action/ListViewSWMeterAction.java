/*
 * Shows the software usage list view, optionally refreshing usage data first. When the form's
 * update field is set, it calls getSWMeter(null) and adds a success message. It then loads the
 * table model named listviewswmeter, applies the display range and stores the model under the same
 * name, which is also the forward used. Any exception is printed and turned into a failure
 * message, but the page is still forwarded.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.asset.form.ListViewSWMeterForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListViewSWMeterAction extends Action{
  
  private static Logger logger = Logger.getLogger(ListViewSWMeterAction.class.getName());   
  
  public ActionForward execute( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException,Exception{
    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
    
    logger.log(Level.FINE,"Form passed is : "+form);
    ListViewSWMeterForm userForm = (ListViewSWMeterForm) form;
    // One name serves as the view name for the model query, the request attribute and the forward.
    String attribute = "listviewswmeter";
    try{
      // Any non-null update value triggers the refresh, even an empty string.
      if(userForm.getUpdate() != null)
      {
        AssetUtil.getInstance().getSWMeter(null);
        AssetUtil.addSuccessMessage(request, "Software usage details successfully updated.");
      }
      
      // The double cast goes through Object so the returned model can be cast to CVTableModelImpl.
      CVTableModelImpl model = (CVTableModelImpl)(Object)AssetSelectQueryUtil.getInstance().getCVModel(attribute); 
      setModelRange(request, model);
      request.setAttribute(attribute, model);
    }
    catch(Exception e){
    	e.printStackTrace();
      AssetUtil.addFailureMessage(request, "Problem while fetching software usage details. Please refer log files for further details");
    }
     
    return ( mapping.findForward(attribute) );
  }

  
  /**
   * Reads FROM_INDEX and TO_INDEX as String request attributes. When FROM_INDEX is set, both are
   * parsed as longs, so FROM_INDEX "1" with TO_INDEX "25" calls showRange(1, 25). Otherwise the
   * model's own start and end indexes are reapplied.
   */
  private void setModelRange(HttpServletRequest request, CVTableModelImpl model) throws Exception
  {
    logger.log(Level.FINER,"IS_FIRST ------- "+request.getAttribute("IS_FIRST"));
    logger.log(Level.FINER,"FROM_INDEX ------- "+request.getAttribute("FROM_INDEX"));
    logger.log(Level.FINER,"TO_INDEX ------- "+request.getAttribute("TO_INDEX"));
    logger.log(Level.FINER,"Model : "+model);
    String startIndex = (String)request.getAttribute("FROM_INDEX");
    String endIndex = (String)request.getAttribute("TO_INDEX");
    
    // Only FROM_INDEX is checked, so TO_INDEX must also be set whenever it is.
    if(startIndex != null)
    {
      model.showRange(new Long(startIndex),new Long(endIndex));
    }
    else
    {
      logger.log(Level.FINER,"startIndex - "+model.getStartIndex());
      logger.log(Level.FINER,"endIndex - "+model.getEndIndex());
      model.showRange(model.getStartIndex(),model.getEndIndex());
    }
  }

}
