/*
 * Serves the page for one software item, listing the workstations that hold it under a license and
 * those that run it without one, and can export the same data as a PDF report. execute takes the
 * software id from the request or the form and may first assign free licenses to selected
 * workstations. It then loads the license counts and the two table models into request attributes.
 * For a PDF, handlePdfStorage builds the file from those models and from the SW_PROPERTIES
 * attribute, which execute must set first, using createDataTable for the grids and
 * addDummyPdfTable for spacing.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.SWWorkstationForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** This  class defines details of  Workstations  who owns this software.
 */

public class SWWorkstationAction extends Action {

    private static Logger logger= Logger.getLogger(SWWorkstationAction.class.getName());
 /**
  * Runs one request. Criteria holds the software id as text, so a non-numeric value makes the Long
  * conversion throw; the catch below turns that into a failure message and forwards to showListws.
  * A PDF request returns the storeAsPdf forward instead, with filePath and fileName set on the
  * request.
  */
 @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException,Exception{
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        logger.log(Level.INFO,"Form passed is : "+form);
        SWWorkstationForm userForm =  (SWWorkstationForm)form;
        try{
            
            String criteria = request.getParameter("criteria");
            // A criteria parameter on the request wins and is remembered on the form. Without it,
            // the form's saved value is used and put back on the request so the page can carry it
            // on; if both are missing, swId stays null for every lookup below.
            if (criteria != null){
                userForm.setCriteria(criteria);
            }
            if (criteria == null){
                criteria = userForm.getCriteria();
                request.setAttribute("criteria",criteria);
            }
            Long swId = null;
            if(criteria != null){
                swId = new Long(criteria);
            }
            
            // The ShowWS flag marks a submit that asks for licenses to be assigned, and it is
            // cleared so the form no longer carries it. Assignment runs before the counts are read
            // so the counts include the new licenses.
            if(userForm.getShowWS() != null){
                userForm.setShowWS(null);
                logger.log(Level.INFO,"Form details : {0}",userForm);
                handleAutoAssignLicense(userForm,request);
            }
            
            // handlePdfStorage later reads SWNAME, SWTYPE and PURCHASED from these properties
            // through this request attribute.
            Properties prop = AssetUtil.getInstance().getSoftwareCount(swId);
            request.setAttribute("SW_PROPERTIES",prop);
            
            boolean notToSetRange = false;
            if(request.getParameter("PDF") != null){
                notToSetRange = true;
            }
            
            CVTableModelImpl model = (CVTableModelImpl)AssetSelectQueryUtil.getInstance().get_CV_Model_For_SW(swId,notToSetRange);
            logger.log(Level.INFO,"Licensed installation model : {0}",model);
            setModelRange(request, model);
            request.setAttribute("listviewwssw", model);
            
            // The unlicensed model built from this may be null, and then the page gets no
            // unlicensed list attribute and the PDF shows its empty-table text.
            DataObject dObject = AssetUtil.getInstance().getIllegalSWInstallations(swId);
            logger.log(Level.INFO,"Unlicensed sw installations for the software {0} : {1}",new Object[]{swId,dObject});
            
            CVTableModelImpl model1 = (CVTableModelImpl)AssetSelectQueryUtil.getInstance().get_CV_Model_For_Unlicensed_SW(dObject,true);
            if(model1 != null) {
                request.setAttribute("listview_ws_unlicensed_sw",model1);
            }
            
            if(request.getParameter("PDF") != null){
                handlePdfStorage(request,model,model1);
                return mapping.findForward("storeAsPdf");
            }
            
        }
        catch(Exception e){
            // Any exception from the steps above ends here, including parse errors and PDF writing
            // errors, so the user sees the list page with a failure message.
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsAction.swDetails.problemFetchingMsg");
            logger.log(Level.SEVERE,message, e);
            ServiceDeskUtil.addFailureMessage(request,message, true);
        }
        return mapping.findForward("showListws");
    }

    /**
     * Writes the report to tmpFiles/<userID>/ServiceDeskSWReport.pdf, relative to the server's
     * working directory, so a new export by the same user replaces the previous one. The folder is
     * created when it is missing.
     */
    private void handlePdfStorage(HttpServletRequest request,CVTableModelImpl model, CVTableModelImpl model1) throws Exception {
        String fileName = "ServiceDeskSWReport.pdf";
        String dirPath = "tmpFiles" + java.io.File.separator + request.getSession().getAttribute("userID");
        File filDir = new File(dirPath);
        logger.log(Level.INFO,"PDF file absolute path : {0}",filDir.getAbsolutePath());
        filDir.mkdirs();
        String storePath = dirPath + java.io.File.separator + fileName;
        // Maps model column names to PDF header labels. createDataTable keeps only the columns
        // found in this map and sizes the table by its entry count, which is four here.
        Properties ht = new Properties();
        ht.put("WORKSTATIONNAME","Workstation");
        ht.put("FIRST_NAME","Owner");
        ht.put("EMAILID","Email");
        ht.put("ASSETNAME","License");
        PdfPTable dataTable = createDataTable(model,ht);
        Document document = new Document();
        PdfWriter.getInstance(document,new FileOutputStream(storePath));
        document.open();
        // Lays out label and value cells in two columns, with white borders that hide the grid.
        // The title plus five empty cells fill three rows, leaving two blank rows under the title.
        PdfPTable headerTable = new PdfPTable(2);
        headerTable.getDefaultCell().setBorderColor(new Color(255,255,255));
        headerTable.addCell("Software Installation Report : ");
        headerTable.addCell("");
        headerTable.addCell("");
        headerTable.addCell("");
        headerTable.addCell("");
        headerTable.addCell("");
        // Relies on execute having stored SW_PROPERTIES on this same request; a null attribute
        // here ends in an exception.
        Properties prop = (Properties)request.getAttribute("SW_PROPERTIES");
        headerTable.addCell("Software Name : ");
        headerTable.addCell((String)prop.get("SWNAME"));
        headerTable.addCell("Software Type : ");
        headerTable.addCell((String)prop.get("SWTYPE"));
        headerTable.addCell("Purchased Licenses : ");
        headerTable.addCell((String)prop.get("PURCHASED"));
        headerTable.addCell("Licensed Users : ");
        headerTable.addCell(""+model.getTotalRecordsCount());
        
        // Available is purchased minus licensed: with PURCHASED "10" and 7 licensed records, the
        // cell shows 3. Without a PURCHASED value the count stays 0, and a non-numeric value makes
        // parseInt throw.
        int availableCount = 0;
        String purchased = (String)prop.get("PURCHASED");
        if(purchased != null){
            int purchasedCount = Integer.parseInt(purchased);
            availableCount = (int)(purchasedCount-model.getTotalRecordsCount());
        }
        
        headerTable.addCell("Available Licenses : ");
        headerTable.addCell(""+availableCount);
        headerTable.addCell("Unlicensed Users : ");
        headerTable.addCell(""+(model1 != null ? model1.getTotalRecordsCount() : 0));
        
        document.add(headerTable);
        addDummyPdfTable(document);
        PdfPTable dummyTable = new PdfPTable(1);
        dummyTable.getDefaultCell().setBorderColor(new Color(255,255,255));
        dummyTable.addCell("Licensed Installations : ");
        document.add(dummyTable);
        logger.log(Level.INFO,"Licensed info data : {0}",dataTable);
        // createDataTable returns null for a model with no rows, and then the empty-table message
        // is shown.
        if(dataTable != null){
            logger.log(Level.INFO,"Going to add licensed installations :");
            document.add(dataTable);
        }
        else {
            PdfPTable emptyTable = new PdfPTable(1);
            emptyTable.getDefaultCell().setBorderColor(new Color(255,255,255));
            emptyTable.addCell("No licensed installations are available for the software.");
            document.add(emptyTable);
        }
        addDummyPdfTable(document);
        dummyTable = new PdfPTable(1);
        dummyTable.getDefaultCell().setBorderColor(new Color(255,255,255));
        dummyTable.addCell("Unlicensed Installations : ");
        document.add(dummyTable);
        // The unlicensed table uses the same labels without ASSETNAME, so it has three columns.
        ht = new Properties();
        ht.put("WORKSTATIONNAME","Workstation");
        ht.put("FIRST_NAME","Owner");
        ht.put("EMAILID","Email");
        PdfPTable dataTable1 = (model1 != null) ? createDataTable(model1,ht) : null;
        if(dataTable1 != null) {
            logger.log(Level.INFO,"Going to add unlicensed installations :");
            document.add(dataTable1);
        }
        else {
            PdfPTable emptyTable = new PdfPTable(1);
            emptyTable.getDefaultCell().setBorderColor(new Color(255,255,255));
            emptyTable.addCell("No unlicensed installations are available for the software.");
            document.add(emptyTable);
        }
        document.close();
        request.setAttribute("filePath", storePath);
        request.setAttribute("fileName", fileName);
    }

    /**
     * Builds a PDF table with one column per entry in ht, taking only the model columns whose
     * names are keys of ht. The first row also produces the blue header cells, labelled with the
     * ht value, or with the column's text when that value is null. Each row then adds black text
     * cells in its map's iteration order. With no rows the loop never runs and null is returned,
     * which the caller treats as an empty list.
     */
    public PdfPTable createDataTable(CVTableModelImpl rModel,Properties ht) throws Exception {
        logger.log(Level.INFO,"Model is :  {0}",rModel);
        int no_of_cols = ht.size();
        int no_of_rows = rModel.getRowCount();
        logger.log(Level.INFO," Row count is : {0}",""+no_of_rows);
        String colType = null;
        PdfPTable pt = null;
        HashMap hm = null;
        Set set = null;
        Iterator it = null;
        Column theCol = null;
        Map.Entry entry = null;
        String colName;
        boolean isFirst = true;
        Object theObj;
        for (int p=0 ; p<no_of_rows ; p++) {             //Loop repeated for each row
            hm = (HashMap)rModel.getRow(p);
            if(isFirst){
                pt = new PdfPTable(no_of_cols);
                Set set1 = hm.entrySet();
                Iterator it1 = set1.iterator();
                while (it1.hasNext()) {
                    Map.Entry entry1 = (Map.Entry) it1.next();
                    Column theCol1 = (Column) entry1.getKey();
                    colName = theCol1.getColumnName();
                    logger.log(Level.INFO,"Column name : {0}",colName);
                    if(ht.containsKey(colName)){
                        logger.log(Level.INFO,"Going to add column : {0}",colName);
                        String al = (String)ht.get(colName);
                        if(al == null){
                            al = theCol1.toString();
                        }
                        Phrase phrase = new Phrase(10,new Chunk(al,FontFactory.getFont("Helvetica",10,Font.NORMAL,new Color(0,0,255))));
                        PdfPCell pcell = new PdfPCell(phrase);
                        pcell.setNoWrap(false);
                        pt.addCell(pcell);
                    }
                }
                isFirst = false;
            }
            set = hm.entrySet();
            it = set.iterator();
            while (it.hasNext()) {
                entry = (Map.Entry) it.next();
                theCol = (Column) entry.getKey();
                logger.log(Level.INFO,"Column is : {0}",theCol);
                colName = theCol.getColumnName();
                logger.log(Level.INFO,"Column name : {0}",colName);
                if(ht.containsKey(colName)){
                    logger.log(Level.INFO,"Going to add Column : {0}",colName);
                    theObj = entry.getValue();
                    logger.log(Level.INFO,"Object is : {0}",theObj);

                    String str = "";
                    // A null value still adds a cell with empty text, so each row keeps the full
                    // column count.
                    if (theObj == null){
                        logger.log(Level.INFO,"value is null.");
                    }
                    else{
                        logger.log(Level.INFO,"Display column as is...");
                        str = theObj.toString();
                    }
                    Phrase phrase = new Phrase(10,new Chunk(str,FontFactory.getFont("Helvetica",10,Font.NORMAL,new Color(0,0,0))));
                    pt.addCell(phrase);
                    colType = null;
                }
                
            }
        }
        return pt;
    }

    /**
     * Applies paging to the model. When FROM_INDEX is present, FROM_INDEX and TO_INDEX (request
     * attributes held as strings) set the shown range; otherwise the model's own start and end
     * indexes are applied again.
     */
    private void setModelRange(HttpServletRequest request, CVTableModelImpl model) throws Exception {
        logger.log(Level.FINER, "IS_FIRST page "+request.getAttribute("IS_FIRST"));
        logger.log(Level.FINER, "FROM_INDEX  "+request.getAttribute("FROM_INDEX"));
        logger.log(Level.FINER, "TO_INDEX  "+request.getAttribute("TO_INDEX"));
        logger.log(Level.FINER,"Model : "+model);
        String startIndex = (String)request.getAttribute("FROM_INDEX");
        String endIndex = (String)request.getAttribute("TO_INDEX");
        if(startIndex != null) {
            logger.log(Level.FINER,"Setting range "+startIndex+"<-->"+endIndex);
            model.showRange(new Long(startIndex),new Long(endIndex));
        }
        else {
            logger.log(Level.FINER,"startIndex - "+model.getStartIndex());
            logger.log(Level.FINER,"endIndex - "+model.getEndIndex());
            model.showRange(model.getStartIndex(),model.getEndIndex());
        }
    }

    /**
     * Adds three empty borderless rows, used as vertical space between report sections.
     */
    private void addDummyPdfTable(Document document) throws Exception {
        PdfPTable dummyTable = new PdfPTable(1);
        dummyTable.getDefaultCell().setBorderColor(new Color(255,255,255));
        dummyTable.addCell("");
        dummyTable.addCell("");
        dummyTable.addCell("");
        document.add(dummyTable);
        
    }

    /**
     * Pairs each selected workstation id, in list order, with the next available license of the
     * software and stores an AssetOwner row plus an AssetWorkstation row for it. The selection is
     * cleared on the form first. Nothing happens for an empty selection, and an info message is
     * added when the software has no available licenses.
     */
    private void handleAutoAssignLicense(SWWorkstationForm userForm, HttpServletRequest request) throws Exception {
        String[] selectedList = userForm.getSelectedList();
        userForm.setSelectedList(null);
        
        if (selectedList == null  || selectedList.length == 0) {
            return;
        }
        
        String swIdStr = userForm.getCriteria();
        
        DataObject dObject = null;
        if(swIdStr != null && !swIdStr.equals("")){
            dObject = AssetUtil.getInstance().getAvailableSoftwareLicenses(new Long(swIdStr));
            logger.log(Level.INFO,"Available sw licenses : {0}",dObject);
        }
        
        if(dObject == null || dObject.isEmpty()){
            String msg = "No software licenses are available for the software : "+userForm.getAttribute();
            logger.log(Level.SEVERE,msg);
            ServiceDeskUtil.getInstance().addInfoMessage(request,msg);
            return;
        }
        
        // One license row is taken per workstation. The iterator is shared across the loop, so
        // each license is offered only once.
        Iterator licenseIterator = dObject.getRows("AssetDetails");
        String wsIdStr = null;
        Long wsId = null;
        for (int i=0;i < selectedList.length;i++) {
            wsIdStr = selectedList[i];
            // When licenses run out, the remaining workstations are reported and the loop stops.
            // With 5 selected and 3 licenses, i is 3 here and the message counts 2 workstations.
            if (licenseIterator.hasNext()) {
                Row assetDetailsRow = (Row)licenseIterator.next();
                wsId = new Long(wsIdStr);
                // Associate Workstation with AvailableSW license
                logger.log(Level.INFO,"License row : {0}, workstation : {1}",new Object[]{assetDetailsRow,wsIdStr});
                Row assetOwnerRow = new Row("AssetOwner");
                assetOwnerRow.set("ASSETID", assetDetailsRow.get("ASSETID"));
                Row assetWorkstationRow = new Row("AssetWorkstation");
                // The workstation row is linked through the ASSETOWNERID value read from the new
                // owner row, and both rows go into one data object so they are added together.
                assetWorkstationRow.set("ASSETOWNERID", assetOwnerRow.get("ASSETOWNERID"));
                assetWorkstationRow.set("WORKSTATIONID", wsId);
                try {
                    DataObject licenseDo = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                    licenseDo.addRow(assetOwnerRow);
                    licenseDo.addRow(assetWorkstationRow);
                    // Each pair is saved in its own transaction. A failure rolls back only that
                    // pair and is logged, and the loop goes on with the next workstation.
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    ResourcesUtil.getInstance().getPersistenceRemote().add(licenseDo);
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                }
                catch(Exception e){
                    String errorMsg = "Exception while adding sw license "+assetOwnerRow+" to workstation : "+wsId;
                    logger.log(Level.SEVERE,errorMsg,e);
                    AssetUtil.getInstance().rollback();
                }
            }
            else{
                String msg = "Not to able to allocate licenses for "+(selectedList.length-i)+" workstations.";
                logger.log(Level.SEVERE,msg);
                ServiceDeskUtil.getInstance().addInfoMessage(request,msg);
                break;
            } 
        }
    }
}
