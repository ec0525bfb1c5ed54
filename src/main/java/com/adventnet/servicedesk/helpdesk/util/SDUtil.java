/*
 * Turns ids from the service desk definition tables into display names and serves them to pages,
 * both as Java maps and as JavaScript object literals. Most lookups query a table on first use and
 * store the resulting map in the CacheManager repository under a fixed key, registered with the
 * list of source table names; the name getters fall back to a caller-supplied default for unknown
 * ids. getItemJS and getSubCategoryJS query directly and order entries by name through
 * sortedIndexes, while getCategoryJS reads the cached category map, and all three quote names
 * through escapeForScript. updateImageURLInData copies uploaded inline images from a per-user
 * temporary folder into a per-record folder and rewrites their URLs, checking the source, target
 * and temporary paths with isWithin. The remaining methods read non-working days and holidays, and
 * read or write global and per-user date and time formats, with formatting falling back from user
 * preference to global default.
 */
package com.adventnet.servicedesk.helpdesk.util;

import com.adventnet.client.util.LookUpUtil;
import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.client.view.UserPersonalizationAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static methods and no fields, so every cached value lives in the CacheManager
 * repository, not in this class.
 */
public class SDUtil {
	/**
	 * Only categories whose ISDELETED matches false are loaded, and the LinkedHashMap keeps the
	 * query's ascending CATEGORYNAME order, so iterating the result lists categories
	 * alphabetically.
	 */
	public static LinkedHashMap getCategoryMap() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("CategoryDefinition");
		
		// A null result means nothing is cached under CAT_NAMES_ALL yet, which triggers the query
		// below; the same table name list is passed when reading and when storing.
		LinkedHashMap catMap = (LinkedHashMap) CacheManager.getCacheRepository().getFromCache("CAT_NAMES_ALL",tableNames,true);
		
		if(catMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table ("CategoryDefinition"));
			sql.addSelectColumn(new Column ("CategoryDefinition","CATEGORYNAME"));
			sql.addSelectColumn(new Column ("CategoryDefinition","CATEGORYID"));
			sql.addSortColumn(new SortColumn(new Column("CategoryDefinition","CATEGORYNAME"), true));
			sql.setCriteria(new Criteria(new Column("CategoryDefinition","ISDELETED"),new Boolean(false),0));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("CategoryDefinition");
			catMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				catMap.put(row.get("CATEGORYID"), row.get("CATEGORYNAME"));
			}
			CacheManager.getCacheRepository().addToCache("CAT_NAMES_ALL",catMap,tableNames);
		}
		return catMap;
	}
	/**
	 * containsKey is checked rather than testing get for null, so an id present with a null name
	 * returns null, not the default; a deleted category is not in the map and yields the default.
	 */
	public static String getCategoryName(Integer categoryId, String defaultValue) throws Exception{
		LinkedHashMap catMap = SDUtil.getCategoryMap();
		if(catMap.containsKey(categoryId)){
			return (String)catMap.get(categoryId);
		}else{
			return defaultValue;
		}
	}
	
	/**
	 * Unlike getCategoryMap there is no ISDELETED criteria here, so every mode row is loaded,
	 * still sorted by MODENAME.
	 */
	public static LinkedHashMap getModeMap() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("ModeDefinition");
		
		LinkedHashMap modeMap = (LinkedHashMap) CacheManager.getCacheRepository().getFromCache("MODE_NAMES_ALL",tableNames,true);
		
		if(modeMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ModeDefinition"));
			sql.addSelectColumn(new Column ("ModeDefinition","MODENAME"));
			sql.addSelectColumn(new Column ("ModeDefinition","MODEID"));
			sql.addSortColumn(new SortColumn(new Column("ModeDefinition","MODENAME"), true));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("ModeDefinition");
			modeMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				modeMap.put(row.get("MODEID"), row.get("MODENAME"));
			}
			CacheManager.getCacheRepository().addToCache("MODE_NAMES_ALL",modeMap,tableNames);
		}
		return modeMap;
	}
	public static String getModeName(Integer modeId, String defaultValue) throws Exception{
		LinkedHashMap modeMap = SDUtil.getModeMap();
		if(modeMap.containsKey(modeId)){
			return (String)modeMap.get(modeId);
		}else{
			return defaultValue;
		}
	}
	/**
	 * Builds an unsorted HashMap under LEVEL_NAMES_ALL inline instead of exposing a map getter;
	 * the map is only used for this lookup.
	 */
	public static String getLevelName(Integer levelId, String defaultValue) throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("LevelDefinition");
		
		HashMap modeMap = (HashMap) CacheManager.getCacheRepository().getFromCache("LEVEL_NAMES_ALL",tableNames,true);
		
		if(modeMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("LevelDefinition"));
			sql.addSelectColumn(new Column ("LevelDefinition","LEVELNAME"));
			sql.addSelectColumn(new Column ("LevelDefinition","LEVELID"));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("LevelDefinition");
			modeMap = new HashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				modeMap.put(row.get("LEVELID"), row.get("LEVELNAME"));
			}
			CacheManager.getCacheRepository().addToCache("LEVEL_NAMES_ALL",modeMap,tableNames);
		}
		// Map lookups use equals, so the argument's boxed type must match what row.get returned
		// for LEVELID: an Integer 5 and a Long 5 are not equal and would give the default.
		if(modeMap.containsKey(levelId)){
			return (String)modeMap.get(levelId);
		}else{
			return defaultValue;
		}
	}
	public static String getStatusName(Integer statusId, String defaultValue) throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("StatusDefinition");
		
		// Whatever is stored under STATUS_NAMES_ALL must be a Hashtable, or this cast throws
		// ClassCastException.
		Hashtable statusMap = (Hashtable) CacheManager.getCacheRepository().getFromCache("STATUS_NAMES_ALL",tableNames,true);
		
		if(statusMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("StatusDefinition"));
			sql.addSelectColumn(new Column ("StatusDefinition","STATUSNAME"));
			sql.addSelectColumn(new Column ("StatusDefinition","STATUSID"));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("StatusDefinition");
			statusMap = new Hashtable();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				statusMap.put(row.get("STATUSID"), row.get("STATUSNAME"));
			}
			// Rewrites any stored name of exactly "Onhold" to "On Hold" before caching, so the
			// cached map and every later lookup return the spaced label; other names are kept as
			// read.
			if(statusMap != null && statusMap.size() > 0){
				Enumeration statusEnum = statusMap.keys();
				Object key;
				String val;
				while(statusEnum.hasMoreElements()){
					key = statusEnum.nextElement();
					val = (String)statusMap.get(key);
					if(val != null && val.equals("Onhold")){
						statusMap.remove(key);
						statusMap.put(key,"On Hold");
					}
				}
			}
			CacheManager.getCacheRepository().addToCache("STATUS_NAMES_ALL",statusMap,tableNames);
		}
		if(statusMap.containsKey(statusId)){
			return (String)statusMap.get(statusId);
		}else{
			return defaultValue;
		}
	}
	/**
	 * Same cache-or-query pattern as getLevelName, using PRIORITY_NAMES_ALL and an unsorted
	 * HashMap.
	 */
	public static String getPriorityName(Integer priorityId, String defaultValue) throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("PriorityDefinition");
		
		HashMap priorityMap = (HashMap) CacheManager.getCacheRepository().getFromCache("PRIORITY_NAMES_ALL",tableNames,true);
		
		if(priorityMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("PriorityDefinition"));
			sql.addSelectColumn(new Column ("PriorityDefinition","PRIORITYNAME"));
			sql.addSelectColumn(new Column ("PriorityDefinition","PRIORITYID"));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("PriorityDefinition");
			priorityMap = new HashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				priorityMap.put(row.get("PRIORITYID"), row.get("PRIORITYNAME"));
			}
			CacheManager.getCacheRepository().addToCache("PRIORITY_NAMES_ALL",priorityMap,tableNames);
		}
		if(priorityMap.containsKey(priorityId)){
			return (String)priorityMap.get(priorityId);
		}else{
			return defaultValue;
		}
	}
	/**
	 * Caches USER_ID to FIRST_NAME for every AaaUser row under USER_NAMES, separate from the
	 * TECH_NAMES map of getTechMap even though both read AaaUser.
	 */
	public static String getUserName(Long userId, String defaultValue) throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("AaaUser");
		
		HashMap userMap = (HashMap) CacheManager.getCacheRepository().getFromCache("USER_NAMES",tableNames,true);
		
		if(userMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("AaaUser"));
			sql.addSelectColumn(new Column ("AaaUser","USER_ID"));
			sql.addSelectColumn(new Column ("AaaUser","FIRST_NAME"));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("AaaUser");
			userMap = new HashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				userMap.put(row.get("USER_ID"), row.get("FIRST_NAME"));
			}
			CacheManager.getCacheRepository().addToCache("USER_NAMES",userMap,tableNames);
		}
		if(userMap.containsKey(userId)){
			return (String)userMap.get(userId);
		}else{
			return defaultValue;
		}
	}
	/**
	 * Returns true on every call; no setting or table is read.
	 */
	public static boolean isProblemManagementEnabled() {
	return true;
	}
	
	/**
	 * Loads every non-deleted subcategory across all categories, sorted by NAME, unlike
	 * getSubCategoryJS, which filters by one category id.
	 */
	public static LinkedHashMap getSubCategoryMap() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("SubCategoryDefinition");
		
		LinkedHashMap catMap = (LinkedHashMap) CacheManager.getCacheRepository().getFromCache("SUB_CAT_NAMES",tableNames,true);
		
		if(catMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table ("SubCategoryDefinition"));
			sql.addSelectColumn(new Column ("SubCategoryDefinition","NAME"));
			sql.addSelectColumn(new Column ("SubCategoryDefinition","SUBCATEGORYID"));
			sql.addSortColumn(new SortColumn(new Column("SubCategoryDefinition","NAME"), true));
			sql.setCriteria(new Criteria(new Column("SubCategoryDefinition","ISDELETED"),new Boolean(false),0));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("SubCategoryDefinition");
			catMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				catMap.put(row.get("SUBCATEGORYID"), row.get("NAME"));
			}
			CacheManager.getCacheRepository().addToCache("SUB_CAT_NAMES",catMap,tableNames);
		}
		return catMap;
	}
	public static String getSubCategoryName(Integer subCategoryId, String defaultValue) throws Exception{
		LinkedHashMap catMap = SDUtil.getSubCategoryMap();
		if(catMap.containsKey(subCategoryId)){
			return (String)catMap.get(subCategoryId);
		}else{
			return defaultValue;
		}
	}
	
	/**
	 * Loads every non-deleted item across all subcategories, sorted by NAME, and caches it under
	 * ITEM_NAMES.
	 */
	public static LinkedHashMap getItemMap() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("ItemDefinition");
		
		LinkedHashMap catMap = (LinkedHashMap) CacheManager.getCacheRepository().getFromCache("ITEM_NAMES",tableNames,true);
		
		if(catMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table ("ItemDefinition"));
			sql.addSelectColumn(new Column ("ItemDefinition","NAME"));
			sql.addSelectColumn(new Column ("ItemDefinition","ITEMID"));
			sql.addSortColumn(new SortColumn(new Column("ItemDefinition","NAME"), true));
			sql.setCriteria(new Criteria(new Column("ItemDefinition","ISDELETED"),new Boolean(false),0));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("ItemDefinition");
			catMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				catMap.put(row.get("ITEMID"), row.get("NAME"));
			}
			CacheManager.getCacheRepository().addToCache("ITEM_NAMES",catMap,tableNames);
		}
		return catMap;
	}
	public static String getItemName(Integer itemId, String defaultValue) throws Exception{
		LinkedHashMap catMap = SDUtil.getItemMap();
		if(catMap.containsKey(itemId)){
			return (String)catMap.get(itemId);
		}else{
			return defaultValue;
		}
	}
	
	/**
	 * Cached under IMPACT_NAMES_ORD as a name-sorted LinkedHashMap, a separate entry from the
	 * unordered Hashtable that impactDefinition keeps under IMPACT_NAMES for the same table.
	 */
	public static LinkedHashMap getImpactMap() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("ImpactDefinition");
		
		LinkedHashMap catMap = (LinkedHashMap) CacheManager.getCacheRepository().getFromCache("IMPACT_NAMES_ORD",tableNames,true);
		
		if(catMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table ("ImpactDefinition"));
			sql.addSelectColumn(new Column ("ImpactDefinition","NAME"));
			sql.addSelectColumn(new Column ("ImpactDefinition","IMPACTID"));
			sql.addSortColumn(new SortColumn(new Column("ImpactDefinition","NAME"), true));
			DataObject dataObject = LookUpUtil.getPersistence().get(sql);
			Iterator iter = dataObject.getRows("ImpactDefinition");
			catMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				catMap.put(row.get("IMPACTID"), row.get("NAME"));
			}
			CacheManager.getCacheRepository().addToCache("IMPACT_NAMES_ORD",catMap,tableNames);
		}
		return catMap;
	}
	
	public static String getImpactName(Integer impactId, String defaultValue) throws Exception{
		LinkedHashMap catMap = SDUtil.getImpactMap();
		if(catMap.containsKey(impactId)){
			return (String)catMap.get(impactId);
		}else{
			return defaultValue;
		}
	}
	
	/**
	 * Returns a JavaScript statement assigning an object of ITEMID to quoted NAME pairs to
	 * parent['SUBCAT_<catId>']; a null or blank catId still produces a statement with an empty
	 * object, such as parent['SUBCAT_null'] = new Object({});.
	 */
	public static String getItemJS(String catId) throws Exception {
		StringBuilder builder = new StringBuilder("parent['SUBCAT_"+catId+"'] = new Object({");
		
		if(catId != null && !catId.trim().equals("")){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ItemDefinition"));
			sql.addSelectColumn(new Column("ItemDefinition","*"));
			// new Integer(catId) throws NumberFormatException when catId is not an integer string,
			// so non-numeric input fails the call.
			Criteria crit = new Criteria(
					new Column("ItemDefinition","SUBCATEGORYID"),
					new Integer (catId), 0
					);
			sql.setCriteria(crit);
			// Queries on every call through the remote persistence; nothing here is cached.
			DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			Iterator iter = dataObj.getRows("ItemDefinition");
			LinkedHashMap itemMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row curRow = (Row) iter.next();
				Integer key = (Integer)curRow.get("ITEMID");
				String value = (String) curRow.get("NAME");
				itemMap.put(key,value);
			}
			// Splits the pairs into parallel key and value lists so sortedIndexes can order
			// positions by name; for rows (7,"Mouse") and (3,"Keyboard"), values are [Mouse,
			// Keyboard], the sorted indexes are [1, 0], and the output body is
			// 3:'Keyboard',7:'Mouse'.
			List keys = new ArrayList(itemMap.keySet());
			List values = new ArrayList(itemMap.values());
			itemMap.clear();
			java.lang.Object[] sortedArray = sortedIndexes(values);
			String newValue;
			for (int i=0;i<sortedArray.length;i++){
				int idx = ((Integer)sortedArray[i]).intValue();
				itemMap.put(keys.get(idx), values.get(idx));
				builder.append(keys.get(idx));
				builder.append(":'");
				newValue = (String)values.get(idx);
				newValue = escapeForScript(newValue);
				builder.append(newValue);
				builder.append("'");
				
				// A comma goes only between entries, so the last pair is followed directly by the
				// closing brace.
				if(i < sortedArray.length-1){
					builder.append(",");
				}
			}
			
		}
		
		builder.append("});");
		return builder.toString();
	}
	
	/**
	 * Uses the cached category map, so entries come out in that map's name order without
	 * re-sorting; the statement assigns parent['CAT_LIST'].
	 */
	public static String getCategoryJS() throws Exception {
		LinkedHashMap catList = getCategoryMap();
		Iterator catIter = catList.keySet().iterator();
		Integer key;
		String value;
		StringBuilder builder = new StringBuilder("parent['CAT_LIST'] = new Object({");
		while(catIter.hasNext()) {
			// Category ids must be Integer here, or the cast throws ClassCastException.
			key = (Integer)catIter.next();
			value = (String)catList.get(key);
			value = escapeForScript(value);
			builder.append(key);
			builder.append(":'");
			builder.append(value);
			builder.append("'");
			
			// Checking hasNext after consuming an entry places commas only between pairs.
			if(catIter.hasNext()){
				builder.append(",");
			}
		}
		builder.append("});");
		
		return builder.toString();
	}
	
	/**
	 * Same output shape as getItemJS, but selects subcategories by CATEGORYID and assigns
	 * parent['CAT_<catId>']; no ISDELETED criteria is applied here.
	 */
	public static String getSubCategoryJS(String catId) throws Exception {
		
		StringBuilder builder = new StringBuilder("parent['CAT_"+catId+"'] = new Object({");
		
		if(catId != null && !catId.trim().equals("")){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("SubCategoryDefinition"));
			sql.addSelectColumn(new Column("SubCategoryDefinition","*"));
			Criteria crit = new Criteria(
					new Column("SubCategoryDefinition","CATEGORYID"),
					new Integer(catId), 0
			);
			sql.setCriteria(crit);
			DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			Iterator iter = dataObj.getRows("SubCategoryDefinition");
			LinkedHashMap scMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row curRow = (Row) iter.next();
				Integer key = (Integer)curRow.get("SUBCATEGORYID");
				String value = (String) curRow.get("NAME");
				scMap.put(key,value);
			}
			List keys = new ArrayList(scMap.keySet());
			List values = new ArrayList(scMap.values());
			scMap.clear();
			java.lang.Object[] sortedArray = sortedIndexes(values);
			String newValue;
			for (int i=0;i<sortedArray.length;i++){
				int idx = ((Integer)sortedArray[i]).intValue();
				scMap.put(keys.get(idx), values.get(idx));
				builder.append(keys.get(idx));
				builder.append(":'");
				newValue = (String)values.get(idx);
				newValue = escapeForScript(newValue);
				builder.append(newValue);
				builder.append("'");
				
				if(i < sortedArray.length-1){
					builder.append(",");
				}
			}
			
		}
		
		builder.append("});");
		return builder.toString();
	}
	/**
	 * Caches USER_ID to FIRST_NAME only for AaaUser rows joined to HelpDeskCrew through
	 * TECHNICIANID, sorted by first name, and reads through ResourcesUtil's remote persistence
	 * rather than LookUpUtil.
	 */
	public static LinkedHashMap getTechMap() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("AaaUser");
		
		LinkedHashMap userMap = (LinkedHashMap) CacheManager.getCacheRepository().getFromCache("TECH_NAMES",tableNames,true);
		
		if(userMap==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("AaaUser"));
			sql.addSelectColumn(new Column ("AaaUser","USER_ID"));
			sql.addSelectColumn(new Column ("AaaUser","FIRST_NAME"));
			sql.addSortColumn(new SortColumn(new Column("AaaUser","FIRST_NAME"), true));
			Join sdUser=new Join("AaaUser","HelpDeskCrew",new String[]{"USER_ID"},new String[]{"TECHNICIANID"},2);
				sql.addJoin(sdUser);
			DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			Iterator iter = dataObject.getRows("AaaUser");
			userMap = new LinkedHashMap();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				userMap.put(row.get("USER_ID"), row.get("FIRST_NAME"));
			}
			CacheManager.getCacheRepository().addToCache("TECH_NAMES",userMap,tableNames);
		}
		return userMap;
	}
	
	/**
	 * Falls back to the default for any user id that is not in the technician map, including users
	 * that exist only in AaaUser.
	 */
	public static String getTechName(Long userId, String defaultValue) throws Exception{
		LinkedHashMap userMap = getTechMap();
		if(userMap.containsKey(userId)){
			return (String)userMap.get(userId);
		}else{
			return defaultValue;
		}
	}
	
	/**
	 * Copies the inline images used in the description / resolution field from the user's temporary
	 * upload folder into a folder bound to the given id, and rewrites the image URLs in the data.
	 * 
	 * 
	 * @param request Used for accessing the image name details from the request object
	 * @param data Description and resolution which holds the image path
	 * @param id Request/Problem ID
	 * 
	 * @return Description /Resolution updated with new image path
	 * */
	
	public static String updateImageURLInData( HttpServletRequest request, String data, Object id) throws Exception{
		
		// MOD_IND and the session userID both become path segments below; when INLINEIMAGES is
		// present, a missing userID makes userId.toString() throw NullPointerException.
		String module  = request.getParameter("MOD_IND");
		String[] images = request.getParameterValues("INLINEIMAGES");
		Long userId = (Long)request.getSession().getAttribute("userID");
		// Without any INLINEIMAGES parameter the data is returned unchanged and no file is
		// touched.
		if(images == null){
			return data;
		}
		String fileSep  = File.separator;
		File inlineBase = new File(request.getRealPath("/") +"inline");
		// The target root is reached by climbing five directories above the web root; both roots
		// are fixed here so every per-image path can be checked against them.
		File inlineImagesBase = new File(request.getRealPath("/") +".."+fileSep+".."+fileSep+".."+fileSep+".."+fileSep+".."+fileSep+"inlineimages");
		int cnt = 0;
		String imageName;
		for(cnt = 0; cnt < images.length; cnt++){
			// keep only the file name so a request value cannot leave the image folders
			imageName = new File(images[cnt]).getName();
			String localFilePath = request.getRealPath("/") +"inline"+fileSep+module+fileSep+userId.toString()+fileSep+imageName;
			String finalPath = request.getRealPath("/") +".."+fileSep+".."+fileSep+".."+fileSep+".."+fileSep+".."+fileSep+"inlineimages"+fileSep+module+fileSep+id.toString()+fileSep;
			File localFile = new File(localFilePath);
			File newFilePath = new File(finalPath);
			File newFile = new File(finalPath+imageName);
			// Any path outside its root aborts the whole call with IOException; images copied in
			// earlier passes of the loop stay in place, and the data returned so far is lost to
			// the caller.
			if(!isWithin(inlineBase, localFile) || !isWithin(inlineImagesBase, newFilePath) || !isWithin(inlineImagesBase, newFile)){
				throw new IOException("Invalid inline image path");
			}
			// mkdirs creates the per-record folder before the output stream opens, since
			// FileOutputStream cannot create missing parent directories.
			newFilePath.mkdirs();
			// Opened outside the try, so a missing temporary file makes FileNotFoundException
			// leave the method instead of being printed.
			FileInputStream inputStream = new FileInputStream(localFile);
			FileOutputStream outputStream = new FileOutputStream(newFile);
			try{
				
				int br = 0;
				int count = 0;
				byte [] bufr = new byte[1024];
				// Copies in 1024-byte chunks, writing only the count returned by read, so the
				// final partial chunk is not padded.
				while ((count = inputStream.read(bufr, 0, 1024)) != -1) {
					outputStream.write(bufr, 0, count);
					br += count;
					
				}
				// The old and new URLs differ in their root folder and in using the user id versus
				// the record id, mirroring the two file paths above.
				String oldUrl = "/inline/"+module+"/"+userId.toString()+"/"+imageName;
				String newUrl = "/inlineimages/"+module+"/"+id.toString()+"/"+imageName;
				
				// replaceAll reads its arguments as a regular expression and a replacement
				// pattern; both URLs pass through getEscapedString before use, and every
				// occurrence of the old URL is replaced.
				data = data.replaceAll(WebClientUtil.getEscapedString(oldUrl),WebClientUtil.getEscapedString( newUrl) );
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				inputStream.close();
				outputStream.close();
				
			}
		}
		String tempFilePath = request.getRealPath("/") +"inline"+fileSep+module+fileSep+userId.toString()+fileSep;
		File dirPath = new File(tempFilePath);
		// File.delete removes a directory only when it is empty and its boolean result is ignored
		// here, so the temporary folder stays when it still holds files.
		if(isWithin(inlineBase, dirPath)){
			dirPath.delete();
		}
		return data;
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links; appending the separator
	 * keeps a sibling such as /web/inlineX/a.png from matching base /web/inline, and the base
	 * itself does not count as within.
	 */
	private static boolean isWithin(File base, File file) throws IOException{
		String basePath = base.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Prefixes each backslash and single quote with a backslash so the value can sit inside single
	 * quotes in the generated script, turning O'Brien into O\'Brien; null becomes an empty string
	 * and all other characters pass unchanged.
	 */
	private static String escapeForScript(String value){
		if(value == null){
			return "";
		}
		StringBuilder out = new StringBuilder();
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if(c == '\\' || c == '\''){
				out.append('\\');
			}
			out.append(c);
		}
		return out.toString();
	}

	/**
	 * Returns the positions of names in ascending name order, leaving the list untouched; for [b,
	 * null, a] it returns [1, 2, 0].
	 */
	private static java.lang.Object[] sortedIndexes(final List names){
		List idx = new ArrayList();
		for(int i = 0; i < names.size(); i++){
			idx.add(Integer.valueOf(i));
		}
		// Collections.sort is stable, so positions with equal names keep their original relative
		// order.
		Collections.sort(idx, new Comparator(){
			public int compare(Object a, Object b){
				String x = (String)names.get(((Integer)a).intValue());
				String y = (String)names.get(((Integer)b).intValue());
				// Null names sort before any non-null name, and two nulls compare as equal, so
				// missing names do not throw.
				if(x == null){
					return y == null ? 0 : -1;
				}
				if(y == null){
					return 1;
				}
				return x.compareTo(y);
			}
		});
		return idx.toArray();
	}
	/**
	 * Returns the WEEKDAY strings of every DaysOfOperation row whose ISWORKING matches false,
	 * querying on each call without caching.
	 */
	public static ArrayList getNonWorkingDays() throws Exception{
		
		SelectQueryImpl weekEndSql = new SelectQueryImpl(new Table("DaysOfOperation"));
		weekEndSql.addSelectColumn(new Column("DaysOfOperation","*"));
		Criteria weekEndCrit = new Criteria(new Column("DaysOfOperation", "ISWORKING"), new Boolean(false), 0);
		weekEndSql.setCriteria(weekEndCrit);
		DataObject weekEndDO = ResourcesUtil.getInstance().getPersistenceRemote().get(weekEndSql);  
		ArrayList weekEndList = new ArrayList();
		Iterator iter  = weekEndDO.getRows("DaysOfOperation");
		Row weenEnd = null;
		while(iter.hasNext()){
			weenEnd = (Row)iter.next();
			weekEndList.add((String)weenEnd.get("WEEKDAY"));
		}
		
		return weekEndList;
	}
	
	/**
	 * Parses each HDDATE with the pattern dd MMM yyyy into a GregorianCalendar; the formatter uses
	 * the default locale for month names, and a value that does not parse throws ParseException
	 * and ends the whole call.
	 */
	public static ArrayList getHolidays() throws Exception{
		
		SelectQueryImpl holidaySql = new SelectQueryImpl(new Table("HolidayDefinition"));
		holidaySql.addSelectColumn(new Column("HolidayDefinition","*"));
		DataObject holidayDO = ResourcesUtil.getInstance().getPersistenceRemote().get(holidaySql);
		ArrayList holidayList = new ArrayList();
		Iterator holIter = holidayDO.getRows("HolidayDefinition");
		Row holRow = null;
		GregorianCalendar gcal;
		 SimpleDateFormat sdf;
		 Date dateObj;
		while(holIter.hasNext()){
			holRow = (Row)holIter.next();
			String format = (String)holRow.get("HDDATE");
			sdf = new SimpleDateFormat("dd MMM yyyy");
			dateObj = sdf.parse( format );
			gcal = new GregorianCalendar();
		    gcal.setTime( dateObj );
		    holidayList.add(gcal);
		}
		return holidayList;
	}
	/**
	 * Caches SERVICEID to NAME for all services under SERVICE_NAMES; Hashtable.put throws
	 * NullPointerException for a null id or name.
	 */
	public static Hashtable serviceDefinition() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("ServiceDefinition");
		
		Hashtable hash = (Hashtable) CacheManager.getCacheRepository().getFromCache("SERVICE_NAMES",tableNames,true);
		
		if(hash==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ServiceDefinition"));
			sql.addSelectColumn(new Column ("ServiceDefinition","NAME"));
			sql.addSelectColumn(new Column ("ServiceDefinition","SERVICEID"));
			DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			Iterator iter = dataObject.getRows("ServiceDefinition");
			hash = new Hashtable();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				hash.put(row.get("SERVICEID"), row.get("NAME"));		
			}
			CacheManager.getCacheRepository().addToCache("SERVICE_NAMES",hash,tableNames);
		}
		return hash;
	}
	/**
	 * Only stages whose ISDELETED matches false are cached, under STAGE_NAMES.
	 */
	public static Hashtable stageDefinition() throws Exception{
		List tableNames = new ArrayList();
		tableNames.add("StageDefinition");
		
		Hashtable hash = (Hashtable) CacheManager.getCacheRepository().getFromCache("STAGE_NAMES",tableNames,true);
		
		if(hash==null){
			SelectQueryImpl sql = new SelectQueryImpl(new Table("StageDefinition"));
			sql.addSelectColumn(new Column ("StageDefinition","NAME"));
			sql.addSelectColumn(new Column ("StageDefinition","STAGEID"));
			sql.setCriteria(new Criteria(new Column ("StageDefinition","ISDELETED"),new Boolean(false),0));
			DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			Iterator iter = dataObject.getRows("StageDefinition");
			hash = new Hashtable();
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				hash.put(row.get("STAGEID"), row.get("NAME"));		
			}
			CacheManager.getCacheRepository().addToCache("STAGE_NAMES",hash,tableNames);
		}
		return hash;
	}

/**
 * Loads every impact row without sorting, so iteration order follows the Hashtable, not the names.
 */
public static Hashtable impactDefinition() throws Exception{
	List tableNames = new ArrayList();
	tableNames.add("ImpactDefinition");
	
	Hashtable hash = (Hashtable) CacheManager.getCacheRepository().getFromCache("IMPACT_NAMES",tableNames,true);
	
	if(hash==null){
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ImpactDefinition"));
		sql.addSelectColumn(new Column ("ImpactDefinition","NAME"));
		sql.addSelectColumn(new Column ("ImpactDefinition","IMPACTID"));
		DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		Iterator iter = dataObject.getRows("ImpactDefinition");
		
		hash = new Hashtable();
		while(iter.hasNext()){
			Row row = (Row)iter.next();
			hash.put(row.get("IMPACTID"), row.get("NAME"));
		}
		CacheManager.getCacheRepository().addToCache("IMPACT_NAMES",hash,tableNames);
	}
	return hash;
}
    /**
     * Writes the new value into the existing TIME_FORMAT row of GlobalConfig, then stores it in
     * the cache, so getDefaultTimeFormat returns it without a query.
     */
    public static void setDefaultTimeFormat(String format) throws Exception {
    	Criteria crit = new Criteria(new Column("GlobalConfig","PARAMETER"),"TIME_FORMAT", 0);
    	DataObject formatDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",crit);
    	Row globalRow = formatDO.getRow("GlobalConfig");
    	globalRow.set("CATEGORY", "DATE_TIME_FORMAT");
    	globalRow.set("PARAMETER", "TIME_FORMAT");
    	globalRow.set("PARAMVALUE",format);
    	formatDO.updateRow(globalRow);
    	// The database update runs before the cache write, so a failed update throws before the
    	// cached value changes.
    	ResourcesUtil.getInstance().getPersistenceRemote().update(formatDO);
    	ArrayList tableNames = new ArrayList();
    	tableNames.add("GlobalConfig");
    	CacheManager.getCacheRepository().addToCache("TIME_FORMAT",format,tableNames);
    }
	/**
	 * Uses the single-argument cache lookup, then queries GlobalConfig on a miss and caches the
	 * PARAMVALUE under TIME_FORMAT with GlobalConfig as its table.
	 */
	public static String getDefaultTimeFormat() throws Exception {
		String timeFormat = (String)CacheManager.getCacheRepository().getFromCache("TIME_FORMAT");
		if(timeFormat == null){
	    	Criteria crit = new Criteria(new Column("GlobalConfig","PARAMETER"),"TIME_FORMAT", 0);
	    	DataObject formatDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",crit);
	    	Row formatRow = formatDO.getRow("GlobalConfig");
	    	timeFormat = (String)formatRow.get("PARAMVALUE");
	    	ArrayList tableNames = new ArrayList();
	    	tableNames.add("GlobalConfig");
	    	CacheManager.getCacheRepository().addToCache("TIME_FORMAT",timeFormat,tableNames);
		}
    	return timeFormat;
	}
    
    /**
     * Same steps as setDefaultTimeFormat, applied to the DATE_FORMAT row and cache key.
     */
    public static void setDefaultDateFormat(String format) throws Exception {
    	Criteria crit = new Criteria(new Column("GlobalConfig","PARAMETER"),"DATE_FORMAT", 0);
    	DataObject formatDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",crit);
    	Row globalRow = formatDO.getRow("GlobalConfig");
    	globalRow.set("CATEGORY", "DATE_TIME_FORMAT");
    	globalRow.set("PARAMETER", "DATE_FORMAT");
    	globalRow.set("PARAMVALUE",format);
    	formatDO.updateRow(globalRow);
    	ResourcesUtil.getInstance().getPersistenceRemote().update(formatDO);
    	ArrayList tableNames = new ArrayList();
    	tableNames.add("GlobalConfig");
    	CacheManager.getCacheRepository().addToCache("DATE_FORMAT",format,tableNames);
    }
	/**
	 * Same cache-or-query steps as getDefaultTimeFormat, for the DATE_FORMAT parameter.
	 */
	public static String getDefaultDateFormat() throws Exception {
		String dateFormat = (String)CacheManager.getCacheRepository().getFromCache("DATE_FORMAT");
		if(dateFormat == null){
	    	Criteria crit = new Criteria(new Column("GlobalConfig","PARAMETER"),"DATE_FORMAT", 0);
	    	DataObject formatDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",crit);
	    	Row formatRow = formatDO.getRow("GlobalConfig");
	    	dateFormat = (String)formatRow.get("PARAMVALUE");
	    	ArrayList tableNames = new ArrayList();
	    	tableNames.add("GlobalConfig");
	    	CacheManager.getCacheRepository().addToCache("DATE_FORMAT",dateFormat,tableNames);
		}
    	return dateFormat;
	}
    /**
     * Stores a per-account TIME_FORMAT preference, which getTimeFormatForUser prefers over the
     * global default.
     */
    public static void setTimeFormatForUser(Long accountId, String format) throws Exception {
    	UserPersonalizationAPI.setUserPreference("TIME_FORMAT", accountId, format);
    }

    /**
     * A null preference falls back to the global default, and the chosen pattern is printed to
     * standard output on every call.
     */
    public static String getTimeFormatForUser(Long accountId) throws Exception {
    	 String format = UserPersonalizationAPI.getUserPreference("TIME_FORMAT", accountId);
    	 if(format == null){
    		 format = getDefaultTimeFormat();
    	 }
    	 System.out.println("TIME_FORMAT ........................ "+format);
    	 return format;
    }
    public static void setDateFormatForUser(Long accountId, String format) throws Exception {
    	UserPersonalizationAPI.setUserPreference("DATE_FORMAT", accountId, format);
    }

    /**
     * Resolves the date pattern like getTimeFormatForUser: account preference first, global
     * DATE_FORMAT otherwise.
     */
    public static String getDateFormatForUser(Long accountId) throws Exception {
    	 String format = UserPersonalizationAPI.getUserPreference("DATE_FORMAT", accountId);
    	 if(format == null){
    		 format = getDefaultDateFormat();
    	 }
    	 System.out.println("DATE_FORMAT ........................ "+format);
    	 return format;
    }
    
    /**
     * A null or zero time returns the default; any other value is formatted with a fixed pattern
     * in the US locale and the JVM default time zone.
     */
    public static String getTimeAsString(Long time, String defaultValue) {
    	if(time != null && time != 0){
    		SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy, HH:mm:ss",Locale.US);
    		return format.format(new Date(time));
    	}else{
    		return defaultValue;
    	}
    }
    
    /**
     * Formats with the account's resolved time pattern; a pattern SimpleDateFormat cannot parse
     * throws IllegalArgumentException.
     */
    public static String getTimeAsString(Long accountId, Long time, String defaultValue) throws Exception{
    	if(time != null && time != 0){
    		SimpleDateFormat format = new SimpleDateFormat(SDUtil.getTimeFormatForUser(accountId),Locale.US);
    		return format.format(new Date(time));
    	}else{
    		return defaultValue;
    	}
    	
    }
    /**
     * Same as the account-based getTimeAsString but with the date pattern, so null or zero time
     * still yields the default before any pattern is looked up.
     */
    public static String getDateAsString(Long accountId, Long time, String defaultValue) throws Exception{
    	if(time != null && time != 0){
    		SimpleDateFormat format = new SimpleDateFormat(SDUtil.getDateFormatForUser(accountId),Locale.US);
    		return format.format(new Date(time));
    	}else{
    		return defaultValue;
    	}
    	
    }
    
}
