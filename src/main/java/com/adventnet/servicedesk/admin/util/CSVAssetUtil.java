/*
 * Imports assets from a UTF-8 CSV stream into the persistence tables, after reading the header
 * line. Each data line becomes ComponentType, ComponentDefinition, AssetDetails, owner and
 * Asset_Fields rows. The form holds CSV column indexes as strings, and null or "-1" means a field
 * is not mapped. An asset whose name already exists is updated only when override is "on";
 * otherwise a new asset is added in its own transaction. Lines that fail are written to an error
 * file, and the counts are put on the request once the reader throws EOFException.
 */
package com.adventnet.servicedesk.admin.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.ConfirmAssetImportForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.util.CSVReader;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no per-import state, so one shared instance can serve every caller, and each call works
 * only on its own locals.
 */
public class CSVAssetUtil {
	private static Logger logger = Logger.getLogger(CSVAssetUtil.class.getName());
	/**
	 * Created lazily by getInstance and never reset.
	 */
	private static CSVAssetUtil csvUtil = null;
	
	/**
	 * Synchronized so that concurrent first calls cannot each create and hand out a different
	 * instance.
	 */
	public static synchronized CSVAssetUtil getInstance()throws Exception {
		if(csvUtil == null) {
			csvUtil = new CSVAssetUtil();
		}
		return csvUtil;
	}
	
	/**
	 * Reads only the first CSV line as the column headers, so a form can offer them for mapping;
	 * the reader is closed before returning.
	 */
	public Vector getHeadersFromCSV(InputStream stream)throws Exception {
		CSVReader reader = new CSVReader(new InputStreamReader(stream,"UTF-8"));
		Vector headers = new Vector();
		headers.addAll(reader.getAllFieldsInLine());
		reader.close();
		return headers;
	}
	
	/**
	 * Processes lines until the reader throws EOFException, which is the only normal exit after
	 * the header. A line that throws any other exception is counted as failed and the loop goes on
	 * with the next line. Results go to the request attribute "ImportCount" as a map of string
	 * values.
	 */
	public void importDataFromCSV(InputStream stream,ConfirmAssetImportForm cif,HttpServletRequest request)throws Exception {
		int totalCount = 0;
		int successInsert = 0;
		int failedInsert = 0;
		int updatedCount = 0;
		CSVReader reader = new CSVReader(new InputStreamReader(stream,"UTF-8"));
		Vector headers = new Vector();
		logger.log(Level.INFO,"Before headers...");
		HashMap hm1 = new HashMap();
		// If even the header cannot be read, "Total" carries an error message instead of a count,
		// and the method returns before the error file is created.
		try {
			headers.addAll(reader.getAllFieldsInLine());
		}
		catch(Exception ettn) {
			logger.log(Level.SEVERE,"Exception thrown : ",ettn);
			reader.close();
			String str = "Unknown error..  Unable to process file.";
			hm1.put("Total",str);
			request.setAttribute("ImportCount",hm1);
			return;
		}
		logger.log(Level.INFO,"iterating...");
		String dateFormat = cif.getDateFormat();
		logger.log(Level.INFO,"Date format : {0}", dateFormat);
		String errorFileName = "AssetImportFailed.txt";
		// The error file has a fixed name in the form's path, and FileOutputStream overwrites it
		// on each import. The writer uses the platform default charset.
		File errorFile = new File(cif.getFilePath(), errorFileName);
		FileOutputStream fos = new FileOutputStream(errorFile);
		OutputStreamWriter osr = new OutputStreamWriter(fos);

		while(true) {
			Vector data = null;
			// A fresh DataObject for every line keeps the rows of a failed line out of the next
			// insert.
			DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			try {
				data = reader.getAllFieldsInLine();
				// Counted before any processing, so the final EOF read is not counted. An existing
				// asset without override adds to Total but to no other count.
				totalCount++;
				logger.log(Level.INFO,"data vector is :: {0}",data);
				String tempStr = cif.getProductType();
				Integer productTypeId = null;
				// An index string such as "3" selects the fourth field of the line. A non-numeric
				// index or one past the line's length throws, and the whole line is recorded as
				// failed.
				if(tempStr != null && !tempStr.equals("-1")) {
					String strData =(String) data.get(Integer.parseInt(tempStr));
					logger.log(Level.INFO,"Product Type value : {0}, {1}",new Object[]{tempStr,strData});
					// An unknown product type is added at once, before and apart from the asset
					// transaction begun later, so it stays even if the line fails afterwards.
					productTypeId = (Integer)DBUtilities.getInstance().getResultObject("ComponentType", new Criteria(new Column("ComponentType", "COMPONENTTYPENAME"), strData , 2,false), "COMPONENTTYPEID");
					if(productTypeId == null) {
						DataObject dObject1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						Row tempRow = new Row("ComponentType");
						tempRow.set("COMPONENTTYPENAME", strData);
						dObject1.addRow(tempRow);
						dObject1 = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject1);
						tempRow = dObject1.getFirstRow("ComponentType");
						productTypeId =(Integer) tempRow.get("COMPONENTTYPEID");
					}
				}
				/**
				 * Creation of product
				 */
				Row row = new Row("AssetDetails");
				tempStr = cif.getProductName();
				if(tempStr != null && !tempStr.equals("-1")) {
					String strData = (String)data.get(Integer.parseInt(tempStr));
					logger.log(Level.INFO,"Product Name value : {0}, {1}",new Object[]{tempStr,strData});
					// A product not found by name is created under the product type; without a
					// mapped type the line fails here.
					Integer productId = AssetUtil.getInstance().getComponentID(strData);
					if(productId != null) {
						row.set("COMPONENTID",productId);
					}
					else {
						if(productTypeId == null) {
							throw new Exception("Product Type is not set.  Cannot add a Product without ProductType.");
						}
						DataObject dObject1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						Row tempRow = new Row("ComponentDefinition");
						tempRow.set("COMPONENTNAME", strData);
						tempRow.set("COMPONENTTYPEID", productTypeId);
						dObject1.addRow(tempRow);
						dObject1 = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject1);
						tempRow = dObject1.getFirstRow("ComponentDefinition");
						row.set("COMPONENTID",tempRow.get("COMPONENTID"));
					}
				} 
				/**
				 * Creation of asset
				 */
				tempStr = cif.getAssetName();
				if(tempStr != null && !tempStr.equals("-1")){
					String strData = (String)data.get(Integer.parseInt(tempStr));
					// The asset name decides between update and insert, so it is mandatory. An
					// unmapped asset name makes every line fail.
					Long assetId = (Long)DBUtilities.getInstance().getResultObject("AssetDetails", new Criteria(new Column("AssetDetails", "ASSETNAME"), strData, 2,false),"ASSETID");
					if(assetId != null) {
						logger.log(Level.INFO,"Asset details already exists : {0}",assetId );
						//Asset details already exists.   Check if need to update. 
						String str = cif.getOverrideEntry();
						logger.log(Level.INFO,"Need to override : {0}",str);
						// Only the exact value "on" enables overriding.
						if(str != null && str.equals("on")) {
							Row existingRow = new Row("AssetDetails");	
							existingRow.set("ASSETID",assetId);
							DataObject existingData = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("AssetDetails",existingRow);
							logger.log(Level.INFO,"Existing data : {0}", existingData);
							updateExistingData(existingData,cif,data,dateFormat);
							logger.log(Level.INFO,"Going to update data : {0}", existingData);
							try {
								// On failure the transaction is rolled back and the exception is
								// rethrown, so the outer catch records the line as failed.
								ResourcesUtil.getInstance().getUserTransaction().begin();
								existingData = ResourcesUtil.getInstance().getPersistenceRemote().update(existingData);
								ResourcesUtil.getInstance().getUserTransaction().commit();
								updatedCount++;
							}
							catch(Exception eee) {
								AssetUtil.getInstance().rollback();
								throw eee;
							}
						}
					}
					else {
						logger.log(Level.INFO,"Asset details does not exist.");
						row.set("ASSETNAME",strData);
						tempStr = cif.getAssetTag();
						addIfNeeded(tempStr,data,row,"ASSETTAG");
						tempStr = cif.getAssetSerialNo();
						addIfNeeded(tempStr,data,row,"SERIALNO");
						tempStr = cif.getBarCode();
						addIfNeeded(tempStr,data,row,"BARCODE");
						tempStr = cif.getVendorName();
						if(tempStr != null && !tempStr.equals("-1")) {
							String strData1 = (String)data.get(Integer.parseInt(tempStr));
							// An unknown vendor name leaves VENDORID unset rather than failing the
							// line.
							Long vendorId = (Long)DBUtilities.getInstance().getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization", "NAME"), strData1, 2,false), "ORG_ID");
							if(vendorId != null) {
								row.set("VENDORID", vendorId);
							}
						}
						tempStr = cif.getAssetCost();
						// Bad numbers or dates are only logged, and the column is left unset, so
						// the line can still count as inserted.
						addDoubleIfNeeded(tempStr,data,row,"PRICE");
						tempStr = cif.getAcquisitionDate();
						
						addDateIfNeeded(tempStr,data,row,"ACQUISITIONDATE",dateFormat);
						tempStr = cif.getExpiryDate();
						addDateIfNeeded(tempStr,data,row,"EXPIRYDATE",dateFormat);
						tempStr = cif.getWarrantyDate();
						addDateIfNeeded(tempStr,data,row,"WARRANTYEXPIRY",dateFormat);
						// Must be added before handleUserProps, which reads ASSETID from the first
						// AssetDetails row of dObject.
						dObject.addRow(row);
						tempStr = cif.getOwnerName();
						
						if(tempStr != null && !tempStr.equals("-1")) {
							String strData1 = (String)data.get(Integer.parseInt(tempStr));
							DataObject tempObject = AssetUtil.getInstance().getRequesterId(strData1);
							// An owner name that matches no requester is skipped silently.
							if(!tempObject.isEmpty()) {
								Row userRow = tempObject.getFirstRow("AaaUser");
								Long userId = (Long)userRow.get("USER_ID");
								addNewOwnerRow(userId, row.get("ASSETID"), dObject);
							}
						}
						handleUserProps(cif,dObject,data,dateFormat,false);
						logger.log(Level.INFO,"Data fetched : {0}",dObject);
						if(!dObject.isEmpty()) {
							try {
								ResourcesUtil.getInstance().getUserTransaction().begin();
								dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
								ResourcesUtil.getInstance().getUserTransaction().commit();
								successInsert++;
							}
							catch(Exception eee) {
								AssetUtil.getInstance().rollback();
								throw eee;
							}														
						}
					}
				}
				else {
					throw new Exception("Asset Name is mandatory field.  Cannot add assets without asset name.");
				}
			}
			catch(EOFException eof) {
				logger.log(Level.INFO,"Inside eof exception");
				if(osr != null) {
					osr.close();
				}
				if(fos != null) {
					fos.close();
				}
				reader.close();
				hm1.put("Total",""+totalCount);
				hm1.put("Insert",""+successInsert);
				hm1.put("Updated",""+updatedCount);
				hm1.put("Failed",""+failedInsert);
				logger.log(Level.INFO,"Total : {0}, Insert {1}, Updated {2}, Failed {3}, FailedPath {4}, FailedFile {5}", new Object[]{""+totalCount,""+successInsert,""+updatedCount,""+failedInsert,cif.getFilePath(),errorFileName});
				if(failedInsert>0){
					hm1.put("FailedPath",cif.getFilePath());
					hm1.put("FailedFile", errorFileName);
				}
				// Clears the override choice on the form, so a later import with the same form
				// does not inherit it.
				cif.setOverrideEntry(null);
				request.setAttribute("ImportCount",hm1);
				return;
			}
			catch(Exception ettn) {
				logger.log(Level.SEVERE,"Inside general exception..",ettn);
				failedInsert++;
				// Writes the failed fields, then the exception text, one line per failure. If the
				// read itself failed, data is null and only the exception text is written.
				osr.write(getStringData(data));
				osr.write(" - " + ettn.toString());
				osr.write("\n");
			}
		}
	}
	
	/**
	 * Joins the fields with commas as they are, without quoting; null input gives an empty string.
	 */
	private String getStringData(Vector v) throws Exception{
        StringBuffer sb = new StringBuffer();
        if (v == null) {
            return "";
        }
        int size = v.size();
        for (int i = 0; i < size; i++) {
            String data = (String) v.get(i);
            if (i != 0) {
                sb.append(",");
            }
            sb.append(data);
        }
        return sb.toString();
    }
	
	/**
	 * Copies every mapped column from the CSV line onto the fetched AssetDetails row. The row is
	 * marked for update only if some helper set a value. String columns count as changed whenever
	 * they are mapped, while the vendor counts only when its id differs from the stored one.
	 */
	private void updateExistingData(DataObject dObject,ConfirmAssetImportForm cif,Vector data,String dateFormat) throws Exception{
		Row row = dObject.getFirstRow("AssetDetails");
		String tempStr = cif.getAssetTag();
		boolean toUpdate = false;
		toUpdate = (addIfNeeded(tempStr,data,row,"ASSETTAG"))?true:toUpdate;
		tempStr = cif.getAssetSerialNo();
		toUpdate = (addIfNeeded(tempStr,data,row,"SERIALNO"))?true:toUpdate;
		tempStr = cif.getBarCode();
		toUpdate = (addIfNeeded(tempStr,data,row,"BARCODE"))?true:toUpdate;
		tempStr = cif.getAssetCost();
		toUpdate = (addDoubleIfNeeded(tempStr,data,row,"PRICE"))?true:toUpdate;
		tempStr = cif.getAcquisitionDate();
		toUpdate = (addDateIfNeeded(tempStr,data,row,"ACQUISITIONDATE",dateFormat))?true:toUpdate;
		tempStr = cif.getExpiryDate();
		toUpdate = (addDateIfNeeded(tempStr,data,row,"EXPIRYDATE",dateFormat))?true:toUpdate;
		tempStr = cif.getWarrantyDate();
		toUpdate = (addDateIfNeeded(tempStr,data,row,"WARRANTYEXPIRY",dateFormat))?true:toUpdate;
		tempStr = cif.getVendorName();
		if(tempStr != null && !tempStr.equals("-1")) {
			String strData = (String)data.get(Integer.parseInt(tempStr));
			Long vendorId = (Long)DBUtilities.getInstance().getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization", "NAME"), strData, 2,false), "ORG_ID");
			// Equality is checked with the looked-up id as receiver, so a null VENDORID in the row
			// simply counts as a change.
			if(vendorId != null && !vendorId.equals((Long)row.get("VENDORID"))) {
				row.set("VENDORID",vendorId);
				toUpdate = true;
			}
		}
		if(toUpdate){
			dObject.updateRow(row);
		}
		tempStr = cif.getOwnerName();
		if(tempStr != null && !tempStr.equals("-1")) {
			String strData = (String)data.get(Integer.parseInt(tempStr));
			DataObject tempObject = AssetUtil.getInstance().getRequesterId(strData);
			if(!tempObject.isEmpty()) {
				Row userRow = tempObject.getFirstRow("AaaUser");
				Long userId = (Long)userRow.get("USER_ID");
				// Deletes only the first AssetOwner row found, then adds the new owner linked to
				// this asset.
				if(dObject.containsTable("AssetOwner")) {
					Row ownerRow = dObject.getFirstRow("AssetOwner");
					dObject.deleteRow(ownerRow);
					addNewOwnerRow(userId, row.get("ASSETID"), dObject);
				}
				else {
					addNewOwnerRow(userId, row.get("ASSETID"), dObject);
				}
			}
		}
		// Decides update versus insert of the UDF row from whether the fetched DataObject came
		// back with an Asset_Fields row.
		if(dObject.containsTable("Asset_Fields")) {
			//Asset_Fields exists.
			handleUserProps(cif,dObject,data,dateFormat,true);
		}
		else {
			handleUserProps(cif, dObject, data, dateFormat, false);
		}
	}
	
	/**
	 * Maps the form's UDF selections to Asset_Fields columns. For example, udfName1 goes to
	 * UDF_LONG1, udfName9 to UDF_DATE1 and udfName13 to UDF_CHAR7. The row is added or updated
	 * only if at least one value was set, so an asset with no UDF mapping gets no Asset_Fields
	 * row.
	 */
	private void handleUserProps(ConfirmAssetImportForm cif,DataObject dObject,Vector data,String dateFormat,boolean isUpdate) throws Exception{
		Row row1 = null;
		if(isUpdate) {
			row1 = dObject.getFirstRow("Asset_Fields");
		}
		else {
			row1 = new Row("Asset_Fields");
			// For a new row, dObject must already hold the AssetDetails row, since its ASSETID is
			// copied from there.
			row1.set("ASSETID", dObject.getFirstRow("AssetDetails").get("ASSETID"));
		}
		String tempStr;
		boolean addRow = false;
		tempStr = cif.getUdfName3();
		addRow = (addIfNeeded(tempStr,data,row1,"UDF_CHAR1"))?true:addRow;
		tempStr = cif.getUdfName4();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR2"))?true:addRow;
		tempStr = cif.getUdfName5();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR3"))?true:addRow;
		tempStr = cif.getUdfName6();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR4"))?true:addRow;
		tempStr = cif.getUdfName7();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR5"))?true:addRow;
		tempStr = cif.getUdfName8();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR6"))?true:addRow;
		tempStr = cif.getUdfName1();
		addRow = (addLongIfNeeded(tempStr, data, row1, "UDF_LONG1"))?true:addRow;
		tempStr = cif.getUdfName2();
		addRow = (addLongIfNeeded(tempStr, data, row1, "UDF_LONG2"))?true:addRow;
		tempStr = cif.getUdfName9();
		addRow = (addDateIfNeeded(tempStr, data, row1, "UDF_DATE1",dateFormat))?true:addRow;
		tempStr = cif.getUdfName10();
		addRow = (addDateIfNeeded(tempStr, data, row1, "UDF_DATE2",dateFormat))?true:addRow;
		tempStr = cif.getUdfName13();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR7"))?true:addRow;
		tempStr = cif.getUdfName14();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR8"))?true:addRow;
		tempStr = cif.getUdfName15();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR9"))?true:addRow;
		tempStr = cif.getUdfName16();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR10"))?true:addRow;
		tempStr = cif.getUdfName17();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR11"))?true:addRow;
		tempStr = cif.getUdfName18();
		addRow = (addIfNeeded(tempStr, data, row1, "UDF_CHAR12"))?true:addRow;
		tempStr = cif.getUdfName11();
		addRow = (addLongIfNeeded(tempStr, data, row1, "UDF_LONG3"))?true:addRow;
		tempStr = cif.getUdfName12();
		addRow = (addLongIfNeeded(tempStr, data, row1, "UDF_LONG4"))?true:addRow;
		tempStr = cif.getUdfName19();
		addRow = (addDateIfNeeded(tempStr, data, row1, "UDF_DATE3",dateFormat))?true:addRow;
		tempStr = cif.getUdfName20();
		addRow = (addDateIfNeeded(tempStr, data, row1, "UDF_DATE4",dateFormat))?true:addRow;
		if(addRow) {
			if(isUpdate) {
				dObject.updateRow(row1);
			}
			else {
				dObject.addRow(row1);
			}
		}
	}
	/**
	 * Builds an AssetOwner row and an AssetRequester row. The requester's ASSETOWNERID is copied
	 * from the owner row before either row is added, which ties the two together within the same
	 * DataObject.
	 */
	private void addNewOwnerRow(Long userId,Object assetId,DataObject dObject) throws Exception{
		Row row1 = new Row("AssetOwner");
		row1.set("ASSETID", assetId);
		Row row2 = new Row("AssetRequester");
		row2.set("ASSETOWNERID", row1.get("ASSETOWNERID"));
		row2.set("USERID", userId);
		dObject.addRow(row1);
		dObject.addRow(row2);
	}
	/**
	 * Sets the raw field text, empty strings included, and returns true whenever the column is
	 * mapped. An invalid index is not caught here, so it fails the whole line.
	 */
	private boolean addIfNeeded(String tempStr,Vector data,Row row,String colName) {
		logger.log(Level.INFO,"String : {0}, Row : {1}, ColName {2}",new Object[]{tempStr,row,colName});
		if(tempStr != null && !tempStr.equals("-1")) {
			String strData = (String)data.get(Integer.parseInt(tempStr));
			row.set(colName,strData);
			return true;
		}
		return false;
	}
	/**
	 * Parses the field as a Double, so "12.50" becomes 12.5. A non-numeric value is logged and
	 * returns false with the column untouched, while an invalid index still throws.
	 */
	private boolean addDoubleIfNeeded(String tempStr,Vector data,Row row,String colName) {
		if(tempStr != null && !tempStr.equals("-1")) {
			String strData = (String)data.get(Integer.parseInt(tempStr));
			try {
				row.set(colName,new Double(strData));
				return true;
			}
			catch(NumberFormatException nume) {
				logger.log(Level.SEVERE,"Invalid numeric format for numeric field {0} : {1}",new Object[]{colName,strData});
				return false;
			}
		}
		return false;
	}
	/**
	 * Same rules as the Double helper, but "1.5" or an empty field fails Long parsing and returns
	 * false.
	 */
	private boolean addLongIfNeeded(String tempStr,Vector data,Row row,String colName) {
		if(tempStr != null && !tempStr.equals("-1")) {
			String strData = (String)data.get(Integer.parseInt(tempStr));
			try {
				row.set(colName,new Long(strData));
				return true;
			}
			catch(NumberFormatException nume) {
				logger.log(Level.SEVERE,"Invalid numeric format for numeric field {0} : {1}",new Object[]{colName,strData});
				return false;
			}
		}
		return false;
	}
	/**
	 * Parses the field with the form's pattern in Locale.US and stores epoch milliseconds as a
	 * Long, using the JVM's default time zone. SimpleDateFormat is lenient by default, so day 31
	 * in month 02 rolls over into March instead of failing. Any exception, including a null or bad
	 * pattern, returns false.
	 */
	private boolean addDateIfNeeded(String tempStr,Vector data,Row row,String colName,String dateFormat) {
		if(tempStr != null && !tempStr.equals("-1")) {
			String strData = (String)data.get(Integer.parseInt(tempStr));
			try {
				// The value is parsed once here just for the log message and again below to be
				// stored.
				logger.log(Level.INFO,"Date is : {0}, {1}",new Object[]{strData,new SimpleDateFormat(dateFormat,Locale.US).parse(strData)});
				long date = new SimpleDateFormat(dateFormat,Locale.US).parse(strData).getTime();
				row.set(colName,new Long(date));
				return true;
			}
			catch(Exception e) {
				logger.log(Level.SEVERE,"Exception while parsing date field for column {0} : {1} :  {2}.",new Object[]{colName,strData,e.toString()});
				return false;
			}
		}
		return false;
	}
}
