package com.adventnet.servicedesk.kbase.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper methods related to file attachments in the Service Desk application.
 */
public class AttachmentUtil {

    /**
     * Instance of the Attachment Util. 
     */
    private static AttachmentUtil aUtil = null;
    
    /**
     * This class default logger 
     */
    private static Logger logger = Logger.getLogger(AttachmentUtil.class.getName());

    private StringUtil strUtil = new StringUtil();
    
    /**
     * Name of the table holding the attachments details.
     */
    private static String tableName = "SDeskAttachment";
    
    /**
     * Attachment Name.
     */
    private static String attName = "ATTACHMENTNAME";

    /**
     * Attachment Size.
     */
    private static String attSize = "ATTACHMENTSIZE";
    
    /**
     * Attachment Path.
     */
    private static String attPath = "ATTACHMENTPATH";

    /**
     * Attachment Id.
     */
    private static String attId = "ATTACHMENTID";

    /**
     * Private default constructor.
     */
    private AttachmentUtil() {
    }

    /**
     * Singleton pattern is used to create/get the Attachment Util instance.
     * @return AttachmentUtil The Instance of the class.
     */
    public static synchronized AttachmentUtil getInstance() {
        if (aUtil == null) {
            aUtil = new AttachmentUtil();
        }
        return aUtil;
    }

    /**
     * Stores the given attachments in the persistence and moves the uploaded files to the server location.
     * @param attachments The list of attachment names, separated by "##scp##".
     * @param attachmentSize The list of attachment sizes, separated by "##scp##".
     * @param moduleName The module name for which attachment is associated.
     * @param userID The user who attaches this particular attachment.
     * @param modId Id of the parent.
     * @param time the timestamp while adding file attachments to move into orginal path.
     * @throws Exception When error occurs.
     */
    public void addAttachments(String attachments, String attachmentSize, String moduleName, Long userID, Long modId, long time) throws Exception {
	      boolean moved = false;
	      Date dt = new Date(time);
	      // Month and year in US English, such as "Mar2024", so the folder name does not change
	      // with the server locale; the same format is used in moveAttachments.
	      SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
	      String date = sd.format(dt);

        if (attachments != null && !attachments.equals("")) {
		    System.out.println("Before : attachments : "+attachments);
		    System.out.println("Before : attachmentSize : "+attachmentSize);
            Vector attVec = strUtil.makeVectorUsingSplit(attachments, "##scp##");
            Vector sizeVec = strUtil.makeVectorUsingSplit(attachmentSize, "##scp##"); 
		    System.out.println("After : attachments : "+attVec);
		    System.out.println("After : attachmentSize : "+sizeVec);
            int size =attVec.size();
            for (int i = 0; i < size; i++) {
                String attachName = (String)attVec.get(i);
                // Sizes are paired with names by position, so both strings must split into the
                // same number of parts, or get throws.
                String attachSize = (String)sizeVec.get(i);
                // This relative folder must match the folder moveAttachments builds under the
                // server home, because the stored path is later used to delete the file.
                String attachDir = ".." +File.separator+"fileAttachments"+File.separator+moduleName+File.separator +date+File.separator+modId.toString();
                // Names that would escape the attachment folder are skipped, and no row is written
                // for them.
                if (attachName == null || !isInsideFolder(attachDir, attachName)) {
                    logger.log(Level.SEVERE, "attachment name does not resolve inside the attachment folder: " + attachName);
                    continue;
                }
                String attachPath= attachDir+File.separator+attachName ;
                
                // The query runs again for every attachment, so rows deleted on earlier passes are
                // already gone.
                DataObject attDO = getAttachmentDO(moduleName,modId);
                if(!attDO.isEmpty()) {
				    System.out.println("Attachments  exists ");
                    // An existing row with the same stored path is deleted first, so uploading a
                    // file again replaces its row instead of adding a second one.
                    Criteria crit = new Criteria(new Column(tableName, attPath), attachPath, 0);
                    Row row = attDO.getRow(tableName, crit);
                    System.out.println("row " + row );
                    if(row !=null){
                      System.out.println("inside  if loop");
                      ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);
                    }
                } 
                addAttachmentDO(moduleName, attachName, attachSize, attachPath,modId);
            }
            //Call only if at least one attachment is attached
            if (attVec.size() > 0) { //Check for size of the vector, 
            	// if its greater than 0, move it to the server location.
	            moved = moveAttachments(attVec, time, moduleName, modId, userID);
            }
            //Log that the attachments are not saved
            if (!moved) {
            	logger.log(Level.SEVERE,"attachments are not saved.");
            }
        }
    }


    /**
     * Move the uploaded Attachment to server location.
     * @param vec The names of the files to be moved.
     * @param time The timestamp used to build the destination folder.
     * @param module The module name for which attachment is associated.
     * @param modId Id of the parent.
     * @param userID The user who uploaded the files.
     * @return boolean Returns true if the last file is moved to the desired location
     *		<br>otherwise false.
    */
    public boolean moveAttachments(Vector vec, long time, String module, Long modId, Long userID) {
    	boolean attachmentsMoved = false;
        try {
		      Date dt = new Date(time);
		      SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
        
        	  String date = sd.format(dt);

              // The destination is the server home, then fileAttachments, module, month and parent
              // id, for example fileAttachments/Request/Mar2024/42.
              String appHome = System.getProperty("jboss.home.dir")+ File.separator+"fileAttachments" +File.separator+module+File.separator +date+File.separator+modId.toString();
		      for(int i=0;i<vec.size();i++) {
				  String fileName=(String) vec.get(i);
				  String uploadDir = System.getProperty("jboss.home.dir")+ File.separator +"bin" + File.separator +"Attachments" +File.separator+module+File.separator +userID.toString();
				  // The name must stay below both the upload folder and the destination folder,
				  // since it is appended to each; a null or escaping name is skipped with a log
				  // entry and no move.
				  if (fileName == null || !isInsideFolder(uploadDir, fileName) || !isInsideFolder(appHome, fileName)) {
					  logger.log(Level.SEVERE, " Attachment name does not resolve inside the attachment folder: " + fileName);
					  continue;
				  }
				  String currentDir = uploadDir+File.separator+fileName;
			      File f1 = new File(appHome);
			      // Creates the dated destination folders on the first move; on later passes it
			      // does nothing.
			      f1.mkdirs();
			      File f2 = new File(currentDir);
			      // The result is overwritten on each pass, so the return value reflects only the
			      // last file processed; an earlier failed rename is not reported.
			      attachmentsMoved = f2.renameTo(new File(appHome + File.separator + fileName));
			      logger.log(Level.FINE, " Attachment file moved ");
		      }	
        } catch (Exception e) {
        	e.printStackTrace();
            logger.log(Level.SEVERE," Exeption while trying to move the attachment to the desired location.");
        }
        return attachmentsMoved;
    }
    
    /**
     * Checks that the given file name resolves to a location below the given folder.
     */
    private static boolean isInsideFolder(String folder, String name) throws IOException {
        // Both paths are made canonical so that ".." segments and symbolic links are resolved
        // before the prefix test.
        File base = new File(folder).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // The trailing separator stops a sibling folder sharing the prefix from matching, so "att"
        // does not accept "att2/x"; a name that resolves to the folder itself is rejected too.
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    /**
     * Gets the Attachments that belongs to the given module. 
     * @param moduleName The module name for which the attachments are requested.
     * @param modID The Id of the parent.
     * @return Hashtable Returns the Attachment Details held in the database 
     * 		 <br>with the attachment ID as the Key.
     * @throws Exception When error occurs.
     */
    public Hashtable getAttachments(String moduleName, Long modID) throws Exception {
        Hashtable attDetails = new Hashtable();
        
        DataObject attDO = getAttachmentDO(moduleName,modID);
        if(attDO.containsTable(tableName)) {  
            Iterator it = attDO.getRows(tableName);
            while(it.hasNext()) {
                Row row = (Row)it.next();
                Long attachId = (Long)row.get(attId);
                String attachName = (String)row.get(attName);
                Integer attachSize = (Integer)row.get(attSize);
                String attachPath = (String)row.get(attPath);
              	logger.log(Level.FINE, " row "+ row);
              	logger.log(Level.FINE, " attName "+ attachName);
              	logger.log(Level.FINE, " attSize "+ attachSize);
                // Fixed order: name, size, path; callers read the list by index.
                ArrayList list = new ArrayList(3);
                list.add(attachName);
                list.add(attachSize);
                list.add(attachPath);
                // Rows with a null name are left out of the result, but their values are still
                // read.
                if (attachName != null) {
                	attDetails.put(attachId, list);
                }
            }
        }
        return attDetails;
    } 
    
    /**
     * Deletes this row from the persistence and removes the attachment file.
     * @param attachId The id of the attachment to be deleted.
     * @throws Exception When error occurs.
     */
    public void deleteAttachments(Long attachId) throws Exception {
        String path = getAttachmentPath(attachId);
        System.out.println("attachPath "+ path);
        Row row = new Row(tableName);
        row.set(attId, attachId);
        // The row is deleted before the file; if the path lookup found nothing, path is empty and
        // the file delete fails without effect.
        ResourcesUtil.getInstance().getPersistenceRemote().delete(row);
        File f = new File(path);
        f.delete();
    }
    
    /**
     * Gets the Attachment Path corresponding to a attachment Id. 
     * @param attachId The id of the attachment.
     * @throws Exception When error occurs.
     * @return String The path in the file system in which the attachment is stored.
     */
    public String getAttachmentPath(Long attachId) throws Exception {
    	System.out.println("getAttachmentPath "+ attachId);
        DataObject attDO = DBUtilities.getInstance().getRows(tableName, new Criteria(new Column(tableName, attId), attachId.toString(), 0));
        // Stays empty when no row matches the id.
        String attachPath = "";
        System.out.println("attDO "+ attDO + " tableName "+ tableName);
        if(attDO.containsTable(tableName)) { 
		    System.out.println("attDO "+ attDO + " tableName "+ tableName);
            Row row = attDO.getFirstRow(tableName);
            attachPath = (String) row.get(attPath);
        }

        System.out.println("attachPath "+ attachPath);
        return attachPath;
    }
    


    /**
     * Method to get the human readable file size by converting bytes to KB.
     * @param request The request used to look up the unit labels.
     * @param fileLength Actual file length in bytes.
     * @return Hashtable Returns the Formatted Attachment size in the Key "size" 
     * 		 <br>and the Attachment size unit in the Key "units".
     * @throws Exception When error occurs.
     */
    public Hashtable getFormattedAttachmentSize(HttpServletRequest request,long fileLength) throws Exception {
        String fileSize = null;
		String sizeUnit = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.attach.unit.byte");
        String sizeInt = new Long(fileLength).toString();
        // Anything below 1024 bytes is shown as a whole number of bytes.
        if(fileLength >= 1024 ) {
            sizeUnit = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.attach.unit.kb");
            Float fSize = new Float(sizeInt);
            fileSize = new Float(fSize.floatValue() / 1024).toString();
            // The decimal part is cut, not rounded, to at most two digits; for example, 1536 bytes
            // gives "1.5" and 2000 bytes gives "1.95".
            int index = fileSize.indexOf(".");
	        if (index > -1) {
	            if (index + 2 < fileSize.length()) {
	                fileSize = fileSize.substring(0, index + 3);
	            }
	            else if (index + 1 < fileSize.length()) {
	                fileSize = fileSize.substring(0, index + 2);
	            }
	            else if(index < fileSize.length()) {
                    fileSize = fileSize.substring(0, index - 1);
                }
	        }
        }
        else {
            fileSize = sizeInt;
        }
        Hashtable has = new Hashtable();
        has.put("size", fileSize);
        has.put("units", sizeUnit);
        return has;
    }
    
    /**
     * Fetches the attachment rows linked to the given parent of the given module.
     */
    public DataObject getAttachmentDO(String moduleName,Long modID) throws Exception {
        SelectQuery sql = new SelectQueryImpl (new Table("SDeskAttachment"));
        Join join = null;
        // An unknown module name leaves join null; it is still passed to addJoin, and no criteria
        // is set.
        if(moduleName.equals("Solutions")) {            
        	join = new Join("SDeskAttachment","SolutionsAttachment",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.setCriteria(new Criteria(new Column("SolutionsAttachment","SOLUTIONID"),modID,0));
        }
        else if(moduleName.equals("Contract")) {
    	    join = new Join("SDeskAttachment","ContractAttachment",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.setCriteria(new Criteria(new Column("ContractAttachment","CONTRACTID"),modID,0));
        }
        else if(moduleName.equals("ServiceContract")) {
    	    join = new Join("SDeskAttachment","ServiceContractAttachment",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.setCriteria(new Criteria(new Column("ServiceContractAttachment","CONTRACTID"),modID,0));
        }
        else if(moduleName.equals("Request")) {
            join = new Join("SDeskAttachment","WorkOrderAttachment",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.setCriteria(new Criteria(new Column("WorkOrderAttachment","WORKORDERID"),modID,0));
        }
        else if(moduleName.equals("Customer")) {
            join = new Join("SDeskAttachment","CustomerAttachment",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.setCriteria(new Criteria(new Column("CustomerAttachment","CUSTOMERID"),modID,0));
        }
        else if(moduleName.equals("SRequest")) {
            join = new Join("SDeskAttachment","SWorkOrderAttachment",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.setCriteria(new Criteria(new Column("SWorkOrderAttachment","WORKORDERID"),modID,0));
        }
        else if(moduleName.equals("Problem")) {
            join = new Join("SDeskAttachment","ProblemFileAttachment",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.setCriteria(new Criteria(new Column("ProblemFileAttachment","PROBLEMID"),modID,0));
        }
        else if(moduleName.equals("Notifications")) {
            // Notifications join through two tables and add both joins here; the null join is
            // still passed to addJoin afterwards.
            Join join11 =  new Join("SDeskAttachment","Notify_Attachments",new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, 2);
            sql.addJoin(join11);
            Join join12 =  new Join("Notify_Attachments","Notification",new String[]{"NOTIFICATIONID"},new String[]{"NOTIFICATIONID"}, 1);
            sql.addJoin(join12);
            sql.setCriteria(new Criteria(new Column("Notification","NOTIFICATIONID"),modID,0));
        }
        sql.addJoin(join);
        sql.addSelectColumn(new Column("SDeskAttachment","ATTACHMENTID"));
        sql.addSelectColumn(new Column("SDeskAttachment","ATTACHMENTNAME"));
        sql.addSelectColumn(new Column("SDeskAttachment","ATTACHMENTPATH"));
        sql.addSelectColumn(new Column("SDeskAttachment","ATTACHMENTSIZE"));
        DataObject attDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        return attDO;
    }

    
    /**
     * Adds an attachment row and its link to the parent of the given module.
     */
    public DataObject addAttachmentDO(String moduleName,String attachName,String attachSize,String attachPath,Long modId) throws Exception  {
        DataObject attDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row attRow1 = new Row(tableName);
        attRow1.set(attName, attachName);
        // The size string must parse as an integer, or the constructor throws before anything is
        // stored.
        attRow1.set(attSize, new Integer(attachSize));
        attRow1.set(attPath, attachPath);
        attDO.addRow(attRow1);
        if(moduleName.equals("Solutions")) {
            Row attRow = new Row("SolutionsAttachment");
            attRow.set("SOLUTIONID", modId);
            // The link row copies the id straight from the attachment row, so both rows must be
            // added in the same data object for the id to carry across.
            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
            attDO.addRow(attRow);
        }
	        else if(moduleName.equals("Contract")) {
	            Row attRow = new Row("ContractAttachment");
	            attRow.set("CONTRACTID", modId);
	            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
	            attDO.addRow(attRow);
        }
	        else if(moduleName.equals("ServiceContract")) {
	            Row attRow = new Row("ServiceContractAttachment");
	            attRow.set("CONTRACTID", modId);
	            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
	            attDO.addRow(attRow);
        }
        else if(moduleName.equals("Request")) {
            Row attRow = new Row("WorkOrderAttachment");
            attRow.set("WORKORDERID", modId);
            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
            attDO.addRow(attRow);
        }
        else if(moduleName.equals("Customer")) {
            Row attRow = new Row("CustomerAttachment");
            attRow.set("CUSTOMERID", modId);
            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
            attDO.addRow(attRow);
        }
        else if(moduleName.equals("SRequest")) {
            Row attRow = new Row("SWorkOrderAttachment");
            attRow.set("WORKORDERID", modId);
            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
            attDO.addRow(attRow);
        }
        else if(moduleName.equals("Problem")) {
            Row attRow = new Row("ProblemFileAttachment");
            attRow.set("PROBLEMID", modId);
            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
            attDO.addRow(attRow);
        }
        else if(moduleName.equals("Notifications")) {
            Row attRow = new Row("Notify_Attachments");
            attRow.set("NOTIFICATIONID", modId);
            attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
            attDO.addRow(attRow);
	    }
        // For an unknown module only the attachment row is added, with no link to a parent.
        attDO = ResourcesUtil.getInstance().getPersistenceRemote().add(attDO);
        return attDO;
    }


}
