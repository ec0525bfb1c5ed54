/*
 * Provides the knowledge-base helpers for solutions and their topics, built on the persistence
 * layer's DataObject and SelectQuery APIs. Single-value readers look up a solution's topic, times,
 * authors and hit count by solution id. Topic helpers walk TopicHierarchy upward through
 * getParentTopic, where -1 means no parent, and downward through getSubTopics; getHierarchy,
 * getKBTopics and getCategoriesList build on them and leave maps, lists and breadcrumb strings on
 * the servlet request. addKB and saveKB write a solution with its info, author and keyword rows,
 * rewrite image URLs in the description, store attachments, record a comment-history entry and
 * send status notifications, and getKB reads the same rows back into the form and a Hashtable.
 * Comment and notification history merge into one reverse-ordered TreeMap, and the Topic_Root
 * helpers rewrite ROOT values for a subtree of topics.
 */
package com.adventnet.servicedesk.kbase.util;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.kbase.form.SolutionForm;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class SolutionUtil {

    private static Logger logger = Logger.getLogger(SolutionUtil.class.getName());

    /**
     * Built by the first getInstance() call and reused afterwards; the class keeps no other
     * per-instance state, so every caller shares this object.
     */
    private static SolutionUtil solutionUtil = null;

    /**
     * Returns the shared instance, creating it on the first call; later calls return that same
     * object.
     */
    public static SolutionUtil getInstance() {
        
        if (solutionUtil == null) {
            
            solutionUtil = new SolutionUtil();
            
        }
        
        return solutionUtil;
        
    }

    /**
     * Returns the TOPICID of the solution's row. A missing solution is reported by throwing a
     * ServiceDeskException carrying the ER_NO_DATA_EXISTS error code rather than by returning
     * null; null comes back only when the loaded DataObject lacks the Solution table.
     */
    public Long getTopic(Long solutionID) throws Exception {
        
        // A Row with only SOLUTIONID set serves as the primary-key template for the get call
        // below.
        Row row = new Row("Solution");

        row.set("SOLUTIONID", solutionID);
        
        DataObject solDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Solution", row);
        ServiceDeskException sde = null;
        
        // An empty DataObject means no Solution row has this id, so the caller gets an exception
        // it can map through the error code.
        if (solDO.isEmpty()) {
            
            sde = new ServiceDeskException("Solution does not exist.");

            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            
            throw sde;
            
        }
            
        if (solDO.containsTable("Solution")) {
            
            Long topicID = (Long)solDO.getFirstValue("Solution", "TOPICID");
            
            logger.log(Level.FINEST, "SolutionID : {0} topicID : {1}", new Object[]{solutionID, topicID});
            
            return topicID;
            
        }
        else {
            
            logger.log(Level.INFO, "Could not get the topicID for the SolutionID {0}", solutionID);
            
            return null;
            
        }
        
    }

    /**
     * Returns the PARENTID stored in the topic's TopicHierarchy row, or -1 when the topic has no
     * such row. Example: for topic 7 with hierarchy row (7, parent 3) the result is 3; for a root
     * topic without a row the result is -1.
     */
    public Long getParentTopic(Long topicID) throws Exception {
        
        Row row = new Row("TopicHierarchy");
        
        row.set("TOPICID", topicID);
        
        DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().get("TopicHierarchy", row);
        
        if (topicDO.containsTable("TopicHierarchy")) {
            
            Long parentTopicID = (Long)topicDO.getFirstValue("TopicHierarchy", "PARENTID");
            
            logger.log(Level.FINEST, "topicID : {0} parent topicID : {1}", new Object[]{topicID, parentTopicID});
            
            return parentTopicID;
            
        }
        else {
            
            logger.log(Level.FINEST, "No parent topic for the topicID {0}", topicID);
            
            // The -1 sentinel is what getTopicHierarchy and getHierarchy(request, topicId) test to
            // stop climbing, so returning null here would break their longValue() checks.
            return new Long(-1);
            
        }
        
    }

    /**
     * Reads the DESCRIPTION column through a single-column DBUtilities lookup and hands it to
     * StringUtil with a limit of 100. The text is passed as stored, with any HTML tags, unlike
     * getTrimmedString(String), which strips tags first.
     */
    public String getTrimmedDesc(Long solutionID) throws Exception {
        
        StringUtil strUtil = new StringUtil();
        
        Criteria criteria = new Criteria(new Column("Solution", "SOLUTIONID"), solutionID, 0);
        
        String description = (String)DBUtilities.getInstance().getResultObject("Solution", criteria, "DESCRIPTION");
        
        String trimmedDesc = strUtil.getTrimmedString(description, 100);
        
        return trimmedDesc;
        
    }

    /**
     * Treats a LASTUPDATEDTIME of -1 as "never updated"; saveKB stores the current time there on
     * each save. A missing SolutionInfo row or a null value makes the unboxing in the test throw
     * NullPointerException.
     */
    public boolean isUpdated(Long solutionID) throws Exception {
        
        Criteria updateCrit = new Criteria(new Column("SolutionInfo", "SOLUTIONID"), solutionID, 0);
        
        Long updatedTime = (Long)DBUtilities.getInstance().getResultObject("SolutionInfo", updateCrit, "LASTUPDATEDTIME");
        
        if (updatedTime.longValue() != -1) {
            
            return true;
            
        }
        else {
            
            return false;
            
        }
        
    }

    /**
     * Returns LASTUPDATEDTIME unchanged, including the -1 value that isUpdated reads as "never
     * updated".
     */
    public Long getUpdationTime(Long solutionID) throws Exception {
        
        Criteria updateCrit = new Criteria(new Column("SolutionInfo", "SOLUTIONID"), solutionID, 0);
        
        Long updatedOn = (Long)DBUtilities.getInstance().getResultObject("SolutionInfo", updateCrit, "LASTUPDATEDTIME");
        
        return updatedOn;
        
    }

    /**
     * Returns LASTUPDATEDBY from SolutionUpdationInfo, or null when the solution has no such row;
     * saveKB adds that row on a save when it is missing. sendStatusChangeNotification and
     * getSolutionSelfApprove fall back to getCreationAuthor when this returns null.
     */
    public Long getUpdationAuthor(Long solutionID) throws Exception {
        
        Criteria updateCrit = new Criteria(new Column("SolutionUpdationInfo", "SOLUTIONID"), solutionID, 0);
        
        DataObject updateAuthorDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SolutionUpdationInfo", updateCrit);
        
        if (updateAuthorDO.containsTable("SolutionUpdationInfo")) {
            
            Long updatedBy = (Long)updateAuthorDO.getFirstValue("SolutionUpdationInfo", "LASTUPDATEDBY");
            
            logger.log(Level.FINEST, "updation authorID : {0} solutionID : {1}", new Object[]{updatedBy, solutionID});
            
            return updatedBy;
            
        }
        else {
            
            logger.log(Level.INFO, "No updation author details. Hence returning null");
            
            return null;
            
        }
        
    }

    /**
     * Returns the CREATEDTIME that addKB stamps with System.currentTimeMillis();
     * getCommentHistoryDetails uses it as a lower bound when matching approval notifications.
     */
    public Long getCreationTime(Long solutionID) throws Exception {
        
        Criteria createCrit = new Criteria(new Column("SolutionInfo", "SOLUTIONID"), solutionID, 0);
        
        Long createdOn = (Long)DBUtilities.getInstance().getResultObject("SolutionInfo", createCrit, "CREATEDTIME");
        
        return createdOn;
        
    }

    /**
     * Returns CREATEDBY from the SolutionCreationInfo row that addKB writes with the form's owner
     * id, or null when that row is absent.
     */
    public Long getCreationAuthor(Long solutionID) throws Exception {
        
        Criteria createCrit = new Criteria(new Column("SolutionCreationInfo", "SOLUTIONID"), solutionID, 0);
        
        DataObject createAuthorDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SolutionCreationInfo", createCrit);
        
        if (createAuthorDO.containsTable("SolutionCreationInfo")) {
            
            Long createdBy = (Long)createAuthorDO.getFirstValue("SolutionCreationInfo", "CREATEDBY");
            
            logger.log(Level.FINEST, "creation authorID : {0} solutionID : {1}", new Object[]{createdBy, solutionID});
            
            return createdBy;
            
        }
        else {
            
            logger.log(Level.INFO, "No creation author details. Hence returning null");
            
            return null;
            
        }
        
    }

    /**
     * Returns the NOOFHITS counter that incrementHitCount raises by one per call.
     */
    public Long getHitCount(Long solutionID) throws Exception {
        
        Criteria viewCrit = new Criteria(new Column("SolutionInfo", "SOLUTIONID"), solutionID, 0);
        
        Long hits = (Long)DBUtilities.getInstance().getResultObject("SolutionInfo", viewCrit, "NOOFHITS");
        
        logger.log(Level.FINEST, "solutionID : {0} hits : {1}", new Object[]{solutionID, hits});
        
        return hits;
        
    }

    /**
     * Lists the solution's topic and each of its ancestors, nearest first, each as a one-entry
     * id-to-name map. Example: a solution in topic 9 whose parent is 4, whose parent 1 has no
     * hierarchy row, gives [{9=name9}, {4=name4}, {1=name1}]: the loop adds 4, then 1, then sees
     * -1 for topic 1, skips it and exits.
     */
    public Vector getTopicHierarchy(Long solutionID) throws Exception {
        
        logger.entering("SolutionUtil", "getTopicHierarchy", solutionID);
        
        Vector hierarchyVec = new Vector();
        
        LinkedHashMap topicHash = new LinkedHashMap();
        
        // getTopic throws for an unknown solution, so no hierarchy is built in that case.
        Long topicID = getTopic(solutionID);
        
        Criteria criteria = new Criteria(new Column("KB_Topics", "TOPICID"), topicID, 0);
        
        String topicName = (String)DBUtilities.getInstance().getResultObject("KB_Topics", criteria, "TOPICNAME");
        
        topicHash.put(topicID, topicName);
        
        hierarchyVec.add(topicHash);
        
        // Stops on null, which getTopic returns when the Solution table is absent, or on the -1
        // sentinel from getParentTopic.
        while (topicID != null && topicID.longValue() != -1) {
            
            LinkedHashMap parentTopicHash = new LinkedHashMap();
            
            Long parentID = getParentTopic(topicID);
            
            logger.log(Level.FINEST, "parent topicID for topicID {0} is {1}", new Object[]{topicID, parentID});
            
            // The -1 sentinel is never added to the vector, but it is still assigned to topicID
            // below so that the loop ends.
            if (parentID.longValue() != -1) {
                
                Criteria parentCriteria = new Criteria(new Column("KB_Topics", "TOPICID"), parentID, 0);
                
                String parentTopicName = (String)DBUtilities.getInstance().getResultObject("KB_Topics", parentCriteria, "TOPICNAME");
                
                parentTopicHash.put(parentID, parentTopicName);
                
                hierarchyVec.add(parentTopicHash);
                
            }
            
            topicID = parentID;
            
        }
        
        logger.exiting("SolutionUtil", "getTopicHierarchy", hierarchyVec);
        
        return hierarchyVec;
        
    }

    /**
     * Returns only the FIRST_NAME column of the AaaUser row; that single field serves as the
     * author name.
     */
    public String getAuthorName(Long authorID) throws Exception {
        
        Criteria criteria = new Criteria(new Column("AaaUser", "USER_ID"), authorID, 0);
        
        String authorName = (String)DBUtilities.getInstance().getResultObject("AaaUser", criteria, "FIRST_NAME");
        
        logger.log(Level.FINEST, "authorID : {0} authorName : {1}", new Object[]{authorID, authorName});
        
        return authorName;
        
    }

    /**
     * Returns the top-level topics, as id-to-name in name order, that the session's user may
     * browse. Technicians see all of them. Requesters see what their account's topic group allows,
     * and other sessions see what the "NonLoggedinUser" setting allows. The result is empty when
     * that setting or group resolves to no topics.
     */
    public LinkedHashMap getKBTopics(HttpServletRequest request) throws Exception {
        
        logger.entering("SolutionUtil", "getKBTopics");
        
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("KB_Topics"));
        
        // Matching a null TopicHierarchy.TOPICID picks topics with no hierarchy row, the same
        // topics getParentTopic treats as having no parent, that is, the roots.
        Criteria criteria = new Criteria(new Column("TopicHierarchy", "TOPICID"), null, 0);
        
        Join join = new Join("KB_Topics", "TopicHierarchy", new String[]{"TOPICID"}, new String[]{"TOPICID"}, 1);
        
        sqImpl.addJoin(join);
        
        SortColumn sortCol = new SortColumn(new Column("KB_Topics", "TOPICNAME"), true);
        
        sqImpl.addSortColumn(sortCol);
        
//	Decide which topics are visible based on the user type and the topic group of the account

		boolean isneedJoin = false;
		// Cleared later when the user may see no topics; the query is then skipped and an empty
		// map returned.
		boolean viewsolutions = true;
		HttpSession session = request.getSession();
                String utype = (String)session.getAttribute("userType");
		String templateID = null;
		Long accId = 0L;
		// Technicians keep isneedJoin false and skip the template decision below, so no group
		// filter applies.
		if(utype != null && utype.equals("Technician")){
			isneedJoin = false;
		}
		else if(utype != null && utype.equals("Requester")){
			// A requester is mapped to a customer account through the session's userID. When that
			// account is a sub account, the parent's id replaces it, so a sub account shares its
			// parent's topic group. Example: sub account 12 with PARENTACCOUNTID 5 uses account
			// 5's group.
			Long uID = (Long)session.getAttribute("userID");
			Hashtable uht = CustomersUtil.getInstance().getCustomerNameForRequester(uID);
			accId = (Long)uht.get("CustomerID");
			Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"),accId,0);
			// Returns a non-null value only when accId appears in SubAccount, which is how the
			// code tells sub accounts apart.
			Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");
			if(issubacc != null){
				logger.log(Level.INFO , "Entering if sub acc topic : ");
				accId = (Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"PARENTACCOUNTID");
				logger.log(Level.INFO , "primary accId : {0}", accId);
			}
			if(accId != null){
			// GetAccountTopicCheck returns the account's TOPICGROUPID as a string, or null when
			// the account has none or the lookup fails.
			templateID =  GetAccountTopicCheck(new Long(accId.longValue()));
			}
			else{
			// Requesters whose customer record yields no account id fall back to the
			// "UserWithoutAccount" setting.
			templateID = ServiceDeskUtil.getInstance().getSolutionViewDetails("UserWithoutAccount");
			}
			
		}
		else{
			templateID = ServiceDeskUtil.getInstance().getSolutionViewDetails("NonLoggedinUser");
		}
		System.out.println("Template id " + templateID);
		// For non-technicians, templateID decides visibility: "alltopics" applies no filter, while
		// "notopics" or null yields an empty map. Any other value is parsed as a topic group id at
		// the join below, and a non-numeric value there throws NumberFormatException.
		if(!("Technician".equals(utype))){
			if(templateID != null){
				if(templateID.equals("alltopics")){
					isneedJoin = false;
				}
				else if(templateID.equals("notopics")){
				viewsolutions = false;
				}
				else{
				System.out.println("Inside elseeeeeeeeee");
				isneedJoin = true;
				}
			}
			else{
			viewsolutions = false;
			}
		}
		// Topic_Root maps each topic to its ROOT and TopicGroup_Topics lists the group's topics,
		// so a top-level topic is shown when its root is in the chosen group.
		if(isneedJoin){

			Join join1 = new Join("KB_Topics","Topic_Root",new String[]{"TOPICID"},new String[]{"TOPICID"},2);
			Join join2 = new Join("Topic_Root","TopicGroup_Topics",new String[]{"ROOT"},new String[]{"TOPICID"},2);
			sqImpl.addJoin(join1);
			sqImpl.addJoin(join2);
			Criteria critTemplate = new Criteria(new Column("TopicGroup_Topics","TOPICGROUPID"),new Long(templateID),0);
			criteria = criteria.and(critTemplate);
		}
		// The base null-hierarchy criterion is kept in every case; the group criterion is only
		// ANDed onto it.
		sqImpl.setCriteria(criteria);
		System.out.println("setted criteria isssssss " + criteria);
		LinkedHashMap topicsHash = new LinkedHashMap();
		if(viewsolutions){
        	    topicsHash = getKeyValueMap("KB_Topics", sqImpl, "TOPICID", "TOPICNAME");
		}
        logger.exiting("SolutionUtil", "getKBTopics", topicsHash);
						System.out.println("LinkedHashmap isssssssss"+ topicsHash);
        return topicsHash;
        
    }

    /**
     * Returns the direct children of topicID, those whose TopicHierarchy PARENTID equals it, as
     * id-to-name in name order. A leaf topic gives an empty map, which ends the recursion in
     * getHierarchy and the work loop in getSubTopicIds.
     */
    public LinkedHashMap getSubTopics(Long topicID) throws Exception {
        
        logger.entering("SolutionUtil", "getSubTopics", topicID);
        
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("KB_Topics"));
        
        Criteria topicCrit = new Criteria(new Column("TopicHierarchy", "PARENTID"), topicID, 0);
        
        sqImpl.setCriteria(topicCrit);
        
        Join join = new Join("KB_Topics", "TopicHierarchy", new String[]{"TOPICID"}, new String[]{"TOPICID"}, 2);
        
        sqImpl.addJoin(join);
        
        SortColumn sortCol = new SortColumn(new Column("KB_Topics", "TOPICNAME"), true);
        
        sqImpl.addSortColumn(sortCol);
        
        LinkedHashMap subTopicsHash = getKeyValueMap("KB_Topics", sqImpl, "TOPICID", "TOPICNAME");
        
        logger.exiting("SolutionUtil", "getSubTopics", subTopicsHash);
        
        return subTopicsHash;
        
    }

    /**
     * Runs getHierarchy on every topic in the input map while passing the same topicHier map each
     * time, so all trees pile up in one map in depth-first order with parents before children. The
     * returned map is that shared map after the last call; an empty input returns a fresh empty
     * map.
     */
    public LinkedHashMap getAllTopicsWithHierarchy(LinkedHashMap topicsTreeMap) throws Exception {
        
        logger.entering("SolutionUtil", "getAllTopicsWithHierarchy", topicsTreeMap);
        
        LinkedHashMap subTopics = new LinkedHashMap();
        
        LinkedHashMap topicHier = new LinkedHashMap();
        
        Set topicsSet = topicsTreeMap.entrySet();
        
        Iterator topicsIt = topicsSet.iterator();
        
        while (topicsIt.hasNext()) {
            
            Map.Entry entry = (Map.Entry)topicsIt.next();
            
            Long topicID = (Long)entry.getKey();
            
            logger.log(Level.FINEST, "getAllTopicsWithHierarchy : getKey : {0}", topicID);
            
            subTopics = getHierarchy(topicID, topicHier, 0, true);
            
        }
        
        logger.exiting("SolutionUtil", "getAllTopicsWithHierarchy", subTopics);
        
        return subTopics;
        
    }

    /**
     * Walks the subtree depth-first. It first puts this topic into topicHier, then recurses into
     * each child, sorted by name, with level + 1, so the insertion order of the LinkedHashMap
     * reads as an outline. Example with indentation on: topic 1 "Network" with child 2 "VPN" gives
     * 1 -> bullet + "Network", then 2 -> one indent + bullet + "VPN". A topic id that is already
     * present keeps its first position, and its value is replaced.
     */
    public LinkedHashMap getHierarchy(Long topicID, LinkedHashMap topicHier, int level, boolean isIndented) throws Exception {
        
        logger.entering("SolutionUtil", "getHierarchy", new Object[]{topicID, topicHier, new Integer(level)});
        
        Criteria criteria = new Criteria(new Column("KB_Topics", "TOPICID"), topicID, 0);
        
        String str = (String)DBUtilities.getInstance().getResultObject("KB_Topics", criteria, "TOPICNAME");
        
        if (isIndented) {
            
            // URLEncoder.encode form-encodes the entity text, so the stored value holds the
            // encoded characters and not raw markup.
            topicHier.put(topicID, indentSubTopics(level) + URLEncoder.encode("&#8226;&nbsp;", "UTF-8") + str);
            
        }
        else {
            
            // Without indentation, the plain topic name is stored; getSubTopicsWithHierarchy uses
            // this mode.
            topicHier.put(topicID, str);
            
        }
        
        LinkedHashMap subTopicsHash = getSubTopics(topicID);
        
        logger.log(Level.FINEST, "subTopicsHash for the topicID : {0} is : {1} topicHier : {2} level : {3}", new Object[]{topicID, subTopicsHash, topicHier, new Integer(level)});
        
        Set subtopicsSet = subTopicsHash.entrySet();
        
        Iterator subtopicsIt = subtopicsSet.iterator();
        
        while (subtopicsIt.hasNext()) {
            
            Map.Entry entry = (Map.Entry)subtopicsIt.next();
            
            Long subtopicID = (Long)entry.getKey();
            
            logger.log(Level.FINEST, "subTopics : getKey : {0}", subtopicID);
            
            getHierarchy(subtopicID, topicHier, level + 1, isIndented);
            
        }
        
        logger.exiting("SolutionUtil", "getHierarchy", topicHier);
        
        return topicHier;
        
    }

    /**
     * Returns level copies of the form-encoded three-space entity text; level 0 gives an empty
     * string. Prepending each copy gives the same string as appending, because every piece is
     * identical.
     */
    public String indentSubTopics(int level) throws Exception {
        
        logger.entering("SolutionUtil", "indentSubTopics", new Integer(level));
        
        String indent = new String();
        
        for (int i = 0; i < level; i++) {
            
            indent = URLEncoder.encode("&nbsp;&nbsp;&nbsp;", "UTF-8") + indent;
            
        }
        
        logger.exiting("SolutionUtil", "indentSubTopics", indent);
        
        return indent;
        
    }

    /**
     * Runs the caller's query and maps keyCol to valueCol for every row of tableName, in the order
     * the DataObject returns them. With duplicate keys, the first position is kept and the last
     * value wins.
     */
    public LinkedHashMap getKeyValueMap(String tableName, SelectQuery sqImpl, String keyCol, String valueCol) throws Exception {
        
        logger.entering("SolutionUtil", "getKeyValueMap", new Object[]{tableName, sqImpl, keyCol, valueCol});
        
        LinkedHashMap hash = new LinkedHashMap();
        
        SelectQuery sq = sqImpl;
        
        // sq is the same object the caller passed, so the caller's query gains this select-all
        // column; reusing one query for two calls would add it twice.
        sq.addSelectColumn(new Column(null, "*"));
	 

        DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

        logger.log(Level.FINEST, "Topic DO is {0}", topicDO);
        
        Iterator it = topicDO.getRows(tableName);
        
        int i = 0;
        
        while (it.hasNext()) {
            
            Row row = (Row)it.next();

            // Null rows from the iterator are skipped and not mapped.
            if (row != null) {
                
                hash.put(row.get(keyCol), row.get(valueCol));

            }
            
        }
        
        logger.exiting("SolutionUtil", "getKeyValueMap", hash);
        
        return hash;
        
    }

    /**
     * Converts an id-to-name map into CommonListForm entries, with id set by toString and name
     * cast to String, in map order. The list becomes a request attribute only when it is not
     * empty, so pages see no attribute at all for an empty map. A non-String value throws
     * ClassCastException, and a null key throws NullPointerException.
     */
    public void getAsArrayList(LinkedHashMap treeMap, HttpServletRequest request, String arrayName) {
        
        logger.entering("SolutionUtil", "getAsArrayList", new Object[]{treeMap, request, arrayName});
        
        ArrayList arrayList = new ArrayList();
        
        Set treeSet = treeMap.entrySet();
        
        Iterator treeIt = treeSet.iterator();
        
        while (treeIt.hasNext()) {
            
            Map.Entry entry = (Map.Entry)treeIt.next();
            
            
            Object id = entry.getKey();
            
            String str = (String)entry.getValue();
            
            CommonListForm f = new CommonListForm();
            
            f.setName(str);
            
            f.setId(id.toString());
            
            arrayList.add(f);
            
        }
        
        if (arrayList.size() > 0) {
            
            request.setAttribute(arrayName, arrayList);
            
        }
        
        logger.exiting("SolutionUtil", "getAsArrayList");
        
    }

    /**
     * Single-column lookup of TOPICNAME; used for breadcrumbs in getHierarchy(request, topicId).
     */
    public String getTopicName(Long topicID) throws Exception {
        
        Criteria criteria = new Criteria(new Column("KB_Topics", "TOPICID"), topicID, 0);
        
        String topicName = (String)DBUtilities.getInstance().getResultObject("KB_Topics", criteria, "TOPICNAME");
        
        logger.log(Level.FINEST, "topicID : {0} topicName : {1}", new Object[]{topicID, topicName});
        
        return topicName;
        
    }

    /**
     * Loads all Solution rows filed directly under the topic and counts them; solutions in
     * subtopics are not included. The -1 that size gives when the table is absent is reported as
     * 0.
     */
    public int getSolutionCount(Long topicID) throws Exception {
        
        Criteria topicCrit = new Criteria(new Column("Solution", "TOPICID"), topicID, 0);
        
        DataObject solutionDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Solution", topicCrit);
        
        int count = solutionDO.size("Solution");
        
        if (count == -1) {
            
            count = 0;
            
        }
        
        logger.log(Level.FINEST, "No. of Solutions available under the topicID : {0} is {1}", new Object[]{topicID, new Integer(count)});
        
        return count;
        
    }

    /**
     * Returns topicID and all its descendants, id to plain name, with the topic itself first, then
     * its subtrees depth-first. A fresh map is used, so nothing from earlier calls leaks in.
     */
    public LinkedHashMap getSubTopicsWithHierarchy(Long topicID) throws Exception {
        
        logger.entering("SolutionUtil", "getSubTopicsWithHierarchy", topicID);
        
        LinkedHashMap subTopics = new LinkedHashMap();
        
        LinkedHashMap topicHier = new LinkedHashMap();
        
        subTopics = getHierarchy(topicID, topicHier, 0, false);
        
        logger.exiting("SolutionUtil", "getAllTopicsWithHierarchy", subTopics);
        
        return subTopics;
        
    }

    /**
     * Same as the four-argument form with a null type, which files the entry as SOLUTIONTYPE
     * "Solution".
     */
    public DataObject addKB(ActionForm form,Long userId, HttpServletRequest request) throws Exception{
		return addKB(form,userId,request, null);
	}
    /**
     * Creates a solution from the form in a fixed order. First, one add call writes the Solution,
     * SolutionInfo, SolutionCreationInfo and optional keyword rows. Second, an update stores the
     * description after its image URLs are rewritten with the new solution id. Third, attachments
     * are stored, a "created" history entry is recorded and a notification is sent. Last, the
     * solution is approved when the request asks for it and the user holds SolutionsApprove. Every
     * new solution starts as "UnApproved".
     */
    public DataObject addKB(ActionForm form,Long userId, HttpServletRequest request,String type) throws Exception {
        SDResourceBundle bnd = new SDResourceBundle(request);
        logger.entering("SolutionAction", "addKB", form);
        
        SolutionForm solForm = (SolutionForm)form;
        
        String title = solForm.getTitle();
        logger.log(Level.FINEST, "title : {0}", title);
        
        String resolution = solForm.getResolution();
        logger.log(Level.FINEST, "resolution : {0}", resolution);
        
        Long topicID = solForm.getTopicID();
        logger.log(Level.FINEST, "topicID : {0}", topicID);
        
        Long owner = solForm.getOwnerID();
        logger.log(Level.FINEST, "owner : {0}", owner);
        
        String isPublic = solForm.getIsPublic();
        logger.log(Level.FINEST, "isPublic : {0}", isPublic);
        
        String keywords = solForm.getKeywords();
        logger.log(Level.FINEST, "keywords : {0}", keywords);
        
        DataObject kbDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        
        Row kbRow = new Row("Solution");

        kbRow.set("TITLE", title);
        
        kbRow.set("DESCRIPTION", resolution);
        
        kbRow.set("TOPICID", topicID);
	// The status id is looked up by name through getSolutionStatusId, so the Sol_StatusDefinition
	// table must hold an "UnApproved" row.
	kbRow.set("STATUSID" , getSolutionStatusId("UnApproved"));

	// Only the exact text "WORKAROUND" selects the work-around type; any other value, or null,
	// files a regular solution.
	if(type != null && "WORKAROUND".equals(type) ){
        
        kbRow.set("SOLUTIONTYPE", "WorkAround");
	}
	else{
	 kbRow.set("SOLUTIONTYPE", "Solution");
 	}
	String attachments = solForm.getAttach();
	String attSize = solForm.getAttSize();
	System.out.println("attSize issssssssssssssssss" + attSize );
	// ATTACHMENTS is flagged only when the attach string is not empty; otherwise the column is
	// left unset on this row.
	if(attachments != null && !attachments.equals("") ) {
		System.out.println("Inside if");
                kbRow.set("ATTACHMENTS", new Boolean(true));
		System.out.println("After adding row");
        }
        
        kbDO.addRow(kbRow);
        
        Row kbInfoRow = new Row("SolutionInfo");
        
        // The child rows take SOLUTIONID from the Solution row so that all rows in this DataObject
        // refer to the same solution when added together.
        kbInfoRow.set("SOLUTIONID", kbRow.get("SOLUTIONID"));
        
        kbInfoRow.set("CREATEDTIME", new Long(System.currentTimeMillis()));
        
        // Any non-null value, such as a checked box, marks the solution public; otherwise ISPUBLIC
        // is left unset here, whereas saveKB writes an explicit false.
        if (isPublic != null) {
            
            kbInfoRow.set("ISPUBLIC", new Boolean(true));
            
        }
        
        kbDO.addRow(kbInfoRow);
        
        Row kbCreateRow = new Row("SolutionCreationInfo");
        
        kbCreateRow.set("SOLUTIONID", kbRow.get("SOLUTIONID"));
        
        kbCreateRow.set("CREATEDBY", owner);
        
        kbDO.addRow(kbCreateRow);
        
        // The whole keyword string becomes one trimmed row; getKB later joins several rows with ",
        // ".
        if (keywords != null) {
            
            Row keyRow = new Row("Solution_Keywords");
            
            keyRow.set("SOLUTIONID", kbRow.get("SOLUTIONID"));
            
            keyRow.set("KEYWORD", keywords.trim());
            
            kbDO.addRow(keyRow);
            
        }
        
        // The returned DataObject holds the stored rows, and the steps below read SOLUTIONID from
        // it.
        DataObject kbAdded = ResourcesUtil.getInstance().getPersistenceRemote().add(kbDO);
        
        logger.exiting("SolutionAction", "addKB", kbAdded);
	 // The description is rewritten only after the add, because the image URL rewrite needs the
	 // solution id that the add produced.
	 kbRow = kbAdded.getFirstRow("Solution");
	 String desc = (String)kbRow.get("DESCRIPTION");
		 // Rewrites the image URLs in the description now that the solution id is known
		 desc = SDUtil.updateImageURLInData(request,desc, kbRow.get("SOLUTIONID"));
		 kbRow.set("DESCRIPTION" , desc);
		kbAdded.updateRow(kbRow);
		ResourcesUtil.getInstance().getPersistenceRemote().update(kbAdded);
	
		// Attachments are stored once the solution exists, and are stamped with the current time.
		if (attachments != null && !attachments.equals("") ){
			AttachmentUtil aUtil = AttachmentUtil.getInstance();
			Long solId = (Long)kbRow.get("SOLUTIONID");
			aUtil.addAttachments(attachments,attSize,"Solutions",userId,solId,System.currentTimeMillis());
			
		}
		logger.log(Level.INFO , "inside addKB== " + kbAdded);
        	kbAdded.updateRow(kbRow);
		
	// The user's comment from the request is recorded with the "created" history label;
	// updateSolutionComments returns the status id that then decides which notifications go out.
	String comments = request.getParameter("comments");
        Long statusId = null;
        Long solutionId = (Long)kbRow.get("SOLUTIONID");
	statusId = ServiceDeskUtil.getInstance().updateSolutionComments(solutionId,userId,statusId,comments , bnd.getString("sdp.requests.history.created"));
				sendStatusChangeNotification(solutionId,statusId);
		String status = request.getParameter("status");
		// Approval needs both the "Approve" status parameter and the SolutionsApprove permission.
		// When both hold, a second history entry and a second round of notifications follow the
		// first.
		if("Approve".equals(status) && SDAuthorizationUtil.getInstance().isUserPermitted(request, "SolutionsApprove") ) {
			statusId = getSolutionStatusId("Approved");
			comments = "Solution Approved Through Save And Approve mode";
			statusId = ServiceDeskUtil.getInstance().updateSolutionComments(solutionId,userId,statusId,comments , bnd.getString("sdp.purchase.status.approved"));
			sendStatusChangeNotification(solutionId,statusId);
		}	
	
        return kbAdded;
        
    }
    
    /**
     * Applies form edits to an existing solution loaded through the SolutionInfo personality,
     * which returns the related rows together. It also stamps LASTUPDATEDTIME, writes an explicit
     * ISPUBLIC, records the updater, rewrites image URLs, replaces keywords and stores new
     * attachments. The comment-history and notification calls run before the final update call
     * persists these edits. An unknown id throws ServiceDeskException with ER_NO_DATA_EXISTS.
     */
    public DataObject saveKB(Long solutionID, ActionForm form,Long userId, HttpServletRequest request) throws Exception {
        
		SDResourceBundle bnd = new SDResourceBundle(request);
        logger.entering("SolutionAction", "saveKB", form);
        
        SolutionForm solForm = (SolutionForm)form;
        
        String title = solForm.getTitle();
        logger.log(Level.FINEST, "title : {0}", title);
        
        String resolution = solForm.getResolution();
        logger.log(Level.FINEST, "resolution : {0}", resolution);
        
        Long topicID = solForm.getTopicID();
        logger.log(Level.FINEST, "topicID : {0}", topicID);
        
        Long lastModifiedBy = solForm.getLastModifiedBy();

        logger.log(Level.FINEST, "lastModifiedBy : {0}", lastModifiedBy);
        
        String isPublic = solForm.getIsPublic();
        logger.log(Level.FINEST, "isPublic : {0}", isPublic);
        
        String keywords = solForm.getKeywords();
        logger.log(Level.FINEST, "keywords : {0}", keywords);
        
        Row row = new Row("Solution");

        row.set("SOLUTIONID", solutionID);
        
        DataObject kbDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SolutionInfo", row);
        
        ServiceDeskException sde = null;
        
        if (kbDO.isEmpty()) {
            
            sde = new ServiceDeskException("Solution does not exist.");
            
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            
            throw sde;
            
        }
        
        if (kbDO.containsTable("Solution")) {
            
            kbDO.set("Solution", "TITLE", title);
            
            kbDO.set("Solution", "DESCRIPTION", resolution);
            
            kbDO.set("Solution", "TOPICID", topicID);
                        
        }
		// Stays 0 when no SolutionInfo row was loaded; the value is passed as the attachment time
		// below.
		Long solCreateTime = new Long(0L);
        if (kbDO.containsTable("SolutionInfo")) {
            solCreateTime = (Long) kbDO.getFirstValue("SolutionInfo","CREATEDTIME");
            kbDO.set("SolutionInfo", "LASTUPDATEDTIME", new Long(System.currentTimeMillis()));
     	
            // ISPUBLIC is always written on save, so an unchecked box turns a public solution
            // private.
            if (isPublic != null) {
                
                kbDO.set("SolutionInfo", "ISPUBLIC", new Boolean(true));
                
            }
            else{
                kbDO.set("SolutionInfo", "ISPUBLIC", new Boolean(false));
                
            }
        }
        
        // Updates the existing updater row, or creates one on the first save; getUpdationAuthor
        // reads this row.
        if (kbDO.containsTable("SolutionUpdationInfo")) {
            
            kbDO.set("SolutionUpdationInfo", "LASTUPDATEDBY", lastModifiedBy);
            
        }
        else {
            
            Row updationRow = new Row("SolutionUpdationInfo");
            
            updationRow.set("SOLUTIONID", solutionID);
            
            updationRow.set("LASTUPDATEDBY", lastModifiedBy);
            
            kbDO.addRow(updationRow);
            
        }
		// The description saved above is read back so its image URLs can be rewritten with this
		// solution's id.
		Row kbRow = kbDO.getFirstRow("Solution");
		String desc = (String)kbRow.get("DESCRIPTION");
       			 desc = SDUtil.updateImageURLInData(request,desc, kbRow.get("SOLUTIONID"));
		 		 kbRow.set("DESCRIPTION" , desc);
				kbDO.updateRow(kbRow);

        // A keyword string of only spaces counts as none, so it removes the stored keywords
        // without adding a row.
        if (keywords != null && !keywords.trim().equals("")) {
            
            if (kbDO.containsTable("Solution_Keywords")) {
                
                // Old keyword rows are deleted before the new one is added, so at most one keyword
                // row remains per save.
                Criteria crit = new Criteria(new Column("Solution_Keywords", "SOLUTIONID"), solutionID, 0);
                
                kbDO.deleteRows("Solution_Keywords", crit);
                
            }
            
            Row keyRow = new Row("Solution_Keywords");
            
            keyRow.set("SOLUTIONID", solutionID);
            
            keyRow.set("KEYWORD", keywords.trim());
            
            kbDO.addRow(keyRow);
            
        }
        else {
            
            if (kbDO.containsTable("Solution_Keywords")) {
                
                Criteria crit = new Criteria(new Column("Solution_Keywords", "SOLUTIONID"), solutionID, 0);
                
                kbDO.deleteRows("Solution_Keywords", crit);
                
            }
        }
	String attachments = solForm.getAttach();
	String attSize = solForm.getAttSize();	
		if (attachments != null && !attachments.equals("") )
		 {
	
		        // The ATTACHMENTS flag is only ever set to true here; saving without new
		        // attachments leaves it unchanged.
		        kbDO.set("Solution", "ATTACHMENTS", new Boolean(true));
			AttachmentUtil.getInstance().addAttachments(attachments, attSize,"Solutions",userId,solutionID,solCreateTime);
	        }
			
		String comments = request.getParameter("comments");
        Long statusId = null;
	statusId = ServiceDeskUtil.getInstance().updateSolutionComments(solutionID,userId,statusId,comments , bnd.getString("sdp.solution.commentoperation.edit"));
			sendStatusChangeNotification(solutionID,statusId);
		String status = request.getParameter("status");
		// Same approval rule as addKB: the "Approve" parameter plus the SolutionsApprove
		// permission.
		if("Approve".equals(status) && SDAuthorizationUtil.getInstance().isUserPermitted(request, "SolutionsApprove") ) {
			statusId = getSolutionStatusId("Approved");
			comments = "Solution Approved Through Update And Approve mode";
			statusId = ServiceDeskUtil.getInstance().updateSolutionComments(solutionID,userId,statusId,comments , bnd.getString("sdp.purchase.status.approved"));
			sendStatusChangeNotification(solutionID,statusId);
		}

        DataObject kbUpdated = ResourcesUtil.getInstance().getPersistenceRemote().update(kbDO);
        
        return kbUpdated;
        
    }

    /**
     * Loads the solution with its related tables through getSolutionDataObject and copies the
     * values both into the SolutionForm and into a Hashtable for display. Keys are added only for
     * non-null values, and UPDATEDTIME and VIEWS are also skipped when they hold -1. Owner and
     * updater names come from the Creator and Updater tables. Throws ServiceDeskException when
     * nothing is found.
     */
    public Hashtable getKB(Long solutionID, ActionForm form) throws Exception {
        
        logger.entering("SolutionAction", "getKB", solutionID);
        
        Hashtable kbContents = new Hashtable();
        
        SolutionForm solForm = (SolutionForm)form;
        
        Long updatedTime = null;
        
        DataObject kbDO = ServiceDeskUtil.getInstance().getSolutionDataObject(solutionID);
        
        logger.log(Level.FINEST, "SolutionInfo : {0}", kbDO);
        
        ServiceDeskException sde = null;
        
        if (kbDO.isEmpty()) {
            
            sde = new ServiceDeskException("Solution does not exist.");
            
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            
            throw sde;
            
        }
        
        kbContents.put("SOLUTIONID", solutionID);
        
        if (kbDO.containsTable("Solution")) {
            
            String title = (String)kbDO.getFirstValue("Solution", "TITLE");
            
            solForm.setTitle(title);
            
            // The form gets the title even when it is null, but the Hashtable omits the key,
            // because Hashtable rejects null values.
            if (title != null) {
                
                kbContents.put("TITLE", title);
                
            }
            
            String resolution = (String)kbDO.getFirstValue("Solution", "DESCRIPTION");
            
            solForm.setResolution(resolution);
            
            if (resolution != null) {
                
                kbContents.put("RESOLUTION", resolution);
                
            }
            
			String solType = (String)kbDO.getFirstValue("Solution", "SOLUTIONTYPE");
            
            if (solType != null) {
                
                kbContents.put("SOLUTIONTYPE", solType);
                
            }
        }
        
        if (kbDO.containsTable("KB_Topics")) {
            
            Long topicID = (Long)kbDO.getFirstValue("KB_Topics", "TOPICID");
            
            solForm.setTopicID(topicID);
            
        }
/*	Status information for the solution */		
              
        if (kbDO.containsTable("Sol_StatusDefinition")) {
                        
                        String status = (String)kbDO.getFirstValue("Sol_StatusDefinition", "STATUSNAME");
                        
                        kbContents.put("status", status);
                        
                }
        
        if (kbDO.containsTable("SolutionInfo")) {
            
            Long createdTime = (Long)kbDO.getFirstValue("SolutionInfo", "CREATEDTIME");
            
            if (createdTime != null) {
                
                kbContents.put("CREATEDTIME", createdTime);
                
            }
            
            updatedTime = (Long)kbDO.getFirstValue("SolutionInfo", "LASTUPDATEDTIME");
            
            // -1 marks a solution that was never updated, so it gets no UPDATEDTIME entry; the
            // updater block below checks the same condition.
            if (updatedTime != null && updatedTime.longValue() != -1) {
                
                if (updatedTime != null) {
                    
                    kbContents.put("UPDATEDTIME", updatedTime);
                    
                }
                
            }
            
            // A null ISPUBLIC would throw NullPointerException on unboxing; rows written by saveKB
            // always hold a value here.
            boolean isPublic = ((Boolean)kbDO.getFirstValue("SolutionInfo", "ISPUBLIC")).booleanValue();
            
            if (isPublic) {
                
                kbContents.put("ISPUBLIC", "true");
                
                // "on" mirrors a checked box; addKB and saveKB treat any non-null isPublic as
                // public.
                solForm.setIsPublic("on");
                
            }
            else {
                
                kbContents.put("ISPUBLIC", "false");
                
                solForm.setIsPublic(null);
                
            }
            
            Long views = (Long)kbDO.getFirstValue("SolutionInfo", "NOOFHITS");
            
            if (views != null && views.longValue() != -1) {
                
                if (views != null) {
                    
                    kbContents.put("VIEWS", views);
                    
                }
                
            }
            
        }
        
        if (kbDO.containsTable("SolutionCreationInfo")) {
            
            Long owner = (Long)kbDO.getFirstValue("Creator", "USER_ID");
            
            String userName = (String)kbDO.getFirstValue("Creator", "FIRST_NAME");
            
            kbContents.put("OWNER", userName);
            
            kbContents.put("OWNERID", owner);
            
        }
        
        // The updater is shown only when the solution has a real update time, matching the
        // UPDATEDTIME rule above.
        if (kbDO.containsTable("SolutionUpdationInfo") && updatedTime != null && updatedTime.longValue() != -1) {
            
            Long lastModifiedBy = (Long)kbDO.getFirstValue("Updater", "USER_ID");
            
            String userName = (String)kbDO.getFirstValue("Updater", "FIRST_NAME");
            
            kbContents.put("UPDATEDBY", userName);
            
            kbContents.put("UPDATERID", lastModifiedBy);
            
        }
        
        // Joins every keyword row with ", ". Example: rows "vpn" and "wifi" give "vpn, wifi"; with
        // no rows, keywords stays null and the form is cleared.
        if (kbDO.containsTable("Solution_Keywords")) {
            
            String keywords = null;
            
            boolean isFirst = true;
            
            Iterator it = kbDO.getRows("Solution_Keywords");
            
            while (it.hasNext()) {
                
                Row keyRow = (Row)it.next();
                
                String keyword = (String)keyRow.get("KEYWORD");
                
                if (!isFirst) {
                    keywords = keywords + ", " + keyword;
                    
                }
                else {
                    
                    keywords = keyword;
                    
                }
                
                isFirst = false;
                
            }
            
            if (keywords != null) {
                
                kbContents.put("KEYWORDS", keywords);
                
            }
            
            solForm.setKeywords(keywords);
            
        }
        
        // Always added, using the "Solutions" module name that addKB and saveKB use when storing
        // attachments.
        kbContents.put("attachmentDetails", getAttachmentDetails(solutionID));
        logger.exiting("SolutionAction", "getKB", kbContents);
        
        return kbContents;
        
    }

    /**
     * Adds one to NOOFHITS by reading the stored count and writing count + 1; for example, 41
     * becomes 42. Only the SolutionInfo part of the loaded data is sent back in the update. An
     * unknown id throws ServiceDeskException.
     */
    public void incrementHitCount(Long solutionID) throws Exception {
        
        Row row = new Row("Solution");

        row.set("SOLUTIONID", solutionID);
        
        DataObject kbDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SolutionInfo", row);
        
        ServiceDeskException sde = null;
        
        if (kbDO.isEmpty()) {
            
            sde = new ServiceDeskException("Solution does not exist.");
            
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            
            throw sde;
            
        }
        
        if (kbDO.containsTable("SolutionInfo")) {
            
            ArrayList arr = new ArrayList();
            
            arr.add("SolutionInfo");
            
            // Pulls out a DataObject holding just the SolutionInfo rows for this solution, so the
            // update touches only that table.
            DataObject do1 = kbDO.getDataObject(arr, row);
            
            Long hits = (Long)do1.getFirstValue("SolutionInfo", "NOOFHITS");
            
            do1.set("SolutionInfo", "NOOFHITS", new Long(hits.longValue() + 1));
            
            ResourcesUtil.getInstance().getPersistenceRemote().update(do1);
            
        }
        
    }
     public Hashtable getAttachmentDetails(Long solID) throws Exception {
        Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Solutions",solID);
        return attDetails;
    }
	/**
	 * Parses id as a Long, so a non-numeric string throws NumberFormatException, and returns the
	 * stored ISPUBLIC flag.
	 */
	public Boolean checkPublic(String id) throws Exception {
		Criteria cr = new Criteria(new Column("SolutionInfo","SOLUTIONID"), new Long(id), 0);
		DataObject solDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SolutionInfo",cr);
		Boolean val = (Boolean)solDO.getFirstValue("SolutionInfo","ISPUBLIC");
		return val;
	}

    /**
     * Removes HTML tags by keeping the text before the first '<' and between each '>' and the next
     * '<', then trims to 100 through StringUtil. It stops early once more than 100 characters have
     * been collected. Example: "ab<b>cd</b>ef" collects "ab", then "cd" between index 4 and index
     * 7, then "ef" after index 10, giving "abcdef". A null input throws NullPointerException at
     * indexOf.
     */
    public String getTrimmedString(String stringInDB) {
        
        logger.log(Level.FINEST, "getTrimmedString : {0}", stringInDB);
        
        String str = "";
        
        int startTag = stringInDB.indexOf("<");
        
        logger.log(Level.FINEST, "getTrimmedString :  startTag : {0}", new Integer(startTag));
        
        // Text with no tags skips the scan and is trimmed as it is.
        if (startTag == -1) {
            
            logger.log(Level.INFO, "returning");
            
            return StringUtil.getInstance().getTrimmedString(stringInDB, 100);
            
        }
        
        logger.log(Level.FINEST, "getTrimmedString :  str {0}", str);
        
        str = str + stringInDB.substring(0, startTag);
        
        logger.log(Level.FINEST, "getTrimmedString -- :  str {0}", str);
        
        while (true) {
            
            int endTag = stringInDB.indexOf(">", startTag);
            
            logger.log(Level.FINEST, "getTrimmedString :  endTag {0}", new Integer(endTag));
            
            // A '<' with no closing '>' drops everything after it, so only the text collected so
            // far is kept.
            if (endTag == -1) {
                
                return StringUtil.getInstance().getTrimmedString(str, 100);
                
            }
            
            int nextStartTag = stringInDB.indexOf("<", endTag);
            
            logger.log(Level.FINEST, "getTrimmedString :  nextStartTag {0}", new Integer(nextStartTag));
            
            if (nextStartTag == -1) {
                
                str = str + stringInDB.substring(endTag + 1, stringInDB.length());
                
                logger.log(Level.INFO, "before returning getTrimmedString : +++ str {0}", str);
                
                return StringUtil.getInstance().getTrimmedString(str, 100);
                
            }
            
            str = str + stringInDB.substring(endTag + 1, nextStartTag);
            
            // Once more than 100 characters are kept, the rest of the text would be cut anyway, so
            // scanning stops.
            if (str.length() > 100) {
                
                logger.log(Level.INFO, "string length more than 100. returning getTrimmedString : +++ str {0}", str);
                
                return StringUtil.getInstance().getTrimmedString(str, 100);
                
            }
            
            logger.log(Level.FINEST, "getTrimmedString : +++  str {0}", str);
            
            startTag = nextStartTag;
            
        }
        
    }

	/**
	 * Builds a breadcrumb for topicId and stores it as the "Hierarchy" request attribute. Each
	 * ancestor becomes a link prepended with " > ", the current topic stays plain escaped text,
	 * and the whole string starts with " > ". Example: topic 9 "VPN" under root 4 "Network" gives
	 * " > <a href='showTopicDetails.sd?id=4' >Network</a> > VPN".
	 */
	public void getHierarchy(HttpServletRequest request,Long topicId) throws Exception {

				
		String Hierarchy = escapeHtml(getInstance().getTopicName(topicId));
		String url="showTopicDetails.sd?id=";
		// A requestID parameter is URL-encoded into every link so the topic pages keep that
		// request context.
		if(request.getParameter("requestID")!=null)
			url = "showTopicDetails.sd?requestID="+URLEncoder.encode(request.getParameter("requestID"), "UTF-8")+"&id="; //No I18N
		String Parent = null;
		String temp = null;
		while(topicId.longValue() != -1){
			Long Parentid = getInstance().getParentTopic(topicId);
			if(Parentid.longValue() != -1){
			temp = getInstance().getTopicName(Parentid);
			Parent = "<a href='"+url+Parentid+"' >"+ escapeHtml(temp)+"</a>";//No I18N
			// When the starting topic has no name, Hierarchy stays null and no links are added, so
			// the result is the text " > null".
			if(Hierarchy != null && Parent != null){
			Hierarchy = Parent + " > "+Hierarchy;//No I18N
			}
			}
			topicId=Parentid;
		}
			Hierarchy = " > "+Hierarchy;//No I18N

        request.setAttribute("Hierarchy", Hierarchy);//No I18N
    }

	/**
	 * Escapes the five HTML-sensitive characters so topic names can go into markup and
	 * single-quoted attributes; null passes through as null. Example: "R&D <x>" becomes "R&amp;D
	 * &lt;x&gt;".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;//No I18N
				case '<': sb.append("&lt;"); break;//No I18N
				case '>': sb.append("&gt;"); break;//No I18N
				case '"': sb.append("&quot;"); break;//No I18N
				case '\'': sb.append("&#39;"); break;//No I18N
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Fills three request attributes in order: "topicList" with the visible top-level topics,
	 * "topicHierarchy" with their indented trees, and "subTopics" with the child previews. If a
	 * stage fails, it adds a localized failure message, logs the exception and returns, so later
	 * stages are skipped while earlier attributes stay set.
	 */
	public void getCategoriesList(HttpServletRequest request) throws Exception {
		LinkedHashMap topics = null;
		LinkedHashMap subTopics=null;
		try
		{
			topics=getKBTopics(request);
			request.setAttribute("topicList",topics);
		}
		catch(Exception e)
		{
        	
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.home.alltopics.failure.parenttopics"), true);
			logger.log(Level.FINEST,"Exception while fetching the parent topics : ",e);
			return;
		}
		
		
		try
		{
			LinkedHashMap treemap = getAllTopicsWithHierarchy(topics);
			// getAsArrayList sets "topicHierarchy" only when the tree is not empty.
			getInstance().getAsArrayList(treemap,request, "topicHierarchy");
		}
		catch(Exception e)
		{

			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.failure.showalltopics"), true);
			logger.log(Level.FINEST,"Exception while fetching the hierarchy of the topics : ",e);
			return;
		}
		
		
		try
		{
			subTopics = getTruncatedSubTopics(topics);
			request.setAttribute("subTopics", subTopics);
		}
		catch(Exception e)
		{
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.home.alltopics.failure.subtopics"), true);
			logger.log(Level.FINEST,"Exception while fetching the truncated sub-topics : ",e);
			return;
		}
				
	}
		/**
		 * Maps each top-level topic id to a shortened preview of its direct children, as built by
		 * truncateSubTopics; topics without children map to an empty map.
		 */
		private LinkedHashMap getTruncatedSubTopics(LinkedHashMap topics) throws Exception {
            logger.entering("SolutionUtil", "getTruncatedSubTopics");
            LinkedHashMap hash = new LinkedHashMap();
            Set topicsSet = topics.entrySet();
            Iterator topicsIt = topicsSet.iterator();
			while(topicsIt.hasNext())
			{
				Map.Entry entry = (Map.Entry) topicsIt.next();
                    Long topicID = (Long) entry.getKey();
                    String topicName = (String) entry.getValue();
					LinkedHashMap orgsubTopicsHash =getInstance().getSubTopics(topicID);
					LinkedHashMap truncSubTopic = truncateSubTopics(orgsubTopicsHash);
					logger.log(Level.FINEST, "subTopics for the topic {0} is {1}", new Object[] {topicID, truncSubTopic});
						hash.put(topicID,truncSubTopic);
			}
            logger.exiting("SolutionUtil", "getTruncatedSubTopics", hash);
			return hash;
		}
         
		/**
		 * Keeps children, in name order, until the joined "name, " text would pass 50 characters.
		 * It then adds the marker -1 -> "truncated" and stops. The first child is always kept,
		 * whatever its length. Example with 20-character names: the first gives 22 characters and
		 * the second 44, so both are kept; the third reaches 66, so it is dropped and the marker
		 * is added instead.
		 */
		private LinkedHashMap truncateSubTopics(LinkedHashMap subTopicsHash) throws Exception  {
            logger.entering("SolutionUtil", "truncateSubTopics", subTopicsHash);
			String checkTopicLength = null;
            LinkedHashMap truncSubTopic = new LinkedHashMap();
			Set subTopicsSet = subTopicsHash.entrySet();
            Iterator keys = subTopicsSet.iterator();
			while(keys.hasNext())
			{
				Map.Entry entry = (Map.Entry) keys.next();
                    Long topicID = (Long) entry.getKey();
                    String topicName = (String) entry.getValue();
					if(checkTopicLength == null)
					{
						checkTopicLength = topicName+", ";//No I18N
					}
					else
					{
						checkTopicLength = topicName+", "+checkTopicLength;
						if(checkTopicLength.length() > 50)
						{
							truncSubTopic.put(new Long(-1), "truncated");
							break;
						}
					}
						truncSubTopic.put(topicID, topicName);
			}
            logger.exiting("SolutionUtil", "truncateSubTopics", truncSubTopic);
			return truncSubTopic;
		}
		/**
		 * Returns topicID followed by all its descendants, using temp1 as a work list processed
		 * from the front. Example: topic 1 with children 2 and 3, where 2 has child 4, gives [1,
		 * 2, 3, 4]. A topic with children is recorded, and its children are appended to the list;
		 * a leaf is recorded and removed.
		 */
		public ArrayList getSubTopicIds(Long topicID) throws Exception
		{
			ArrayList TopicIds = new ArrayList();
			ArrayList temp1= new ArrayList();
			Long TopicId = new Long(topicID.longValue());
			temp1.add(topicID);
			while (!temp1.isEmpty())
			{
				LinkedHashMap temp = getInstance().getSubTopics(TopicId);
				if (!temp.isEmpty())
				{
					// remove is called with a Long, so it removes that element by equality rather
					// than by index.
					temp1.remove(TopicId);
					TopicIds.add(TopicId);
					temp1.addAll(temp.keySet());
					TopicId=(Long)temp1.get(0);
				} 
				else {
					TopicIds.add(TopicId);	
					temp1.remove(TopicId); 
					// The next topic is read only when work remains; otherwise the loop test ends
					// the walk.
					if(!temp1.isEmpty())	
						TopicId=(Long)temp1.get(0);
					
				 }
			}
			return TopicIds;
		}
	
	/**
	 * Maps a status name such as "Approved" to its STATUSID; callers in this class pass fixed
	 * names, so those rows must exist.
	 */
	public Long getSolutionStatusId(String status) throws Exception {
		Criteria cri = new Criteria(new Column("Sol_StatusDefinition" , "STATUSNAME"),status , 0);
		DataObject dobj =  ResourcesUtil.getInstance().getPersistenceRemote().get("Sol_StatusDefinition" , cri);
		return (Long)dobj.getFirstValue("Sol_StatusDefinition" , "STATUSID");
	}
	
	/**
	 * Returns STATUSID to STATUSNAME for every status. The map is cached under
	 * "SDPSol_ApprovalStatus" and tied to the Sol_StatusDefinition table, so the table is read
	 * only on a cache miss. Properties extends Hashtable, so it fits the declared return type.
	 */
	public Hashtable getAllSolutionApprovalStatus() throws Exception{
		List tableNames=new ArrayList();
		tableNames.add("Sol_StatusDefinition");
		Hashtable allSol_ApprovalStatus= (Hashtable) CacheManager.getCacheRepository().getFromCache("SDPSol_ApprovalStatus", tableNames, true);
		if (allSol_ApprovalStatus==null){
			allSol_ApprovalStatus=new Properties();
			Criteria cri =null;
			// A null criteria loads every row of the status table.
			DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get("Sol_StatusDefinition",cri);
	              Iterator itr = dobj.getRows("Sol_StatusDefinition");
                      while (itr.hasNext()) {
                       Row row = (Row) itr.next();
			      allSol_ApprovalStatus.put((Long)row.get("STATUSID"), (String)row.get("STATUSNAME"));
                    }

	 	 CacheManager.getCacheRepository().addToCache("SDPSol_ApprovalStatus", allSol_ApprovalStatus, tableNames);
		}
		return allSol_ApprovalStatus;
	}


	/**
	 * Chooses mails by status: every status except "Approval Pending" sends
	 * NotifyAdd_UpdateSolution, and "Approved" also sends Notify_NewApprovedSolution. "Approved"
	 * or "Rejected" acknowledges the last updater, or the creator when there is none. statusId
	 * must be non-null, because equals is called on it.
	 */
	public void sendStatusChangeNotification(Long solutionId , Long statusId) throws Exception {

			Long approveStatus = getInstance().getSolutionStatusId("Approved");
                    	getInstance().getSolutionStatusId("UnApproved");
                   	Long approvalPendingStatus = getInstance().getSolutionStatusId("Approval Pending");
                   	Long rejectedStatus = getInstance().getSolutionStatusId("Rejected");

			Long temp = null;
			if(!statusId.equals(approvalPendingStatus)){
				NotificationFactory.getInstance().sendSolutionMailNotification("NotifyAdd_UpdateSolution",solutionId,temp);
			}
			if(statusId.equals(approveStatus)){
				NotificationFactory.getInstance().sendSolutionMailNotification("Notify_NewApprovedSolution",solutionId,temp);
			}
			if(statusId.equals(approveStatus) || statusId.equals(rejectedStatus)){
				if(getUpdationAuthor(solutionId) != null) {
					NotificationFactory.getInstance().sendSolutionMailNotification("AcknowledgeUserSolution",solutionId,getUpdationAuthor(solutionId));
				} else {
					NotificationFactory.getInstance().sendSolutionMailNotification("AcknowledgeUserSolution",solutionId,getCreationAuthor(solutionId));
				}
			}
	}
	
	
	/**
	 * Merges comment history with sent notifications into one map, keyed by time string, newest
	 * first.
	 */
	public TreeMap getSolutionCommentsHistory(Long solutionId) throws Exception {
		TreeMap treeMap=getCommentHistoryDetails(solutionId);
		treeMap=getSoutionNotificationDetails(treeMap,solutionId);
		return treeMap;
	}
	
	
	/**
	 * Builds a reverse-ordered map from UPDATEDTIME string to a table of STATUS, UPDATEDBY,
	 * UPDATEDTIME, COMMENTS, UPDATEDBYID and OPERATION for each comment row. Keys are compared as
	 * strings, which matches numeric order while the millisecond timestamps have the same number
	 * of digits. "Submitted for Approval" entries also get NOTIFYTO, built from
	 * approval-notification recipients that match users holding the SolutionsApprove role.
	 */
	public TreeMap getCommentHistoryDetails(Long solutionId) throws Exception {
		
		Comparator reverse = Collections.reverseOrder();
		TreeMap commentshistory = new TreeMap(reverse);
	        SelectQueryImpl sqImpl1 = new SelectQueryImpl(new Table("Sol_CommentHistory"));
	        Join join2 = new Join("Sol_CommentHistory","AaaUser",new String[]{"UPDATEDBY"},new String[]{"USER_ID"},"Sol_CommentHistory", "AaaUser",1);
        	sqImpl1.addJoin(join2);
        	sqImpl1.addSelectColumn(new Column("Sol_CommentHistory", "*"));
        	sqImpl1.addSelectColumn(new Column("AaaUser","USER_ID"));
	        sqImpl1.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
		sqImpl1.addSortColumn(new SortColumn(new Column("Sol_CommentHistory","UPDATEDTIME"), true));
		Criteria cri=new Criteria(new Column("Sol_CommentHistory","SOLUTIONID"),solutionId,0);
		sqImpl1.setCriteria(cri);
	        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl1);
        	Hashtable hash = getAllSolutionApprovalStatus();
        	Iterator it1=dobj1.getRows("Sol_CommentHistory");
		Row row1=null;
	        Criteria cri1 =null;
	        String userName1 =null;
		String status=null;
		Long lastUpdatedTime = getCreationTime(solutionId);
			Hashtable solutionApprList = ServiceDeskUtil.getInstance().getTechsWithRole("SolutionsApprove", "Email");
                	// One query fetches all Notify_ApproveSolution notifications and recipients
                	// for this solution; the loop below filters its rows in memory instead of
                	// querying again per entry.
                	SelectQueryImpl sqImpl2 = new SelectQueryImpl(new Table("Notify_Solution"));
                	Join join3 = new Join("Notify_Solution" , "Notification" , new String[] {"NOTIFICATIONID"} , new String[] {"NOTIFICATIONID"} , 1);
                	sqImpl2.addJoin(join3);
                	Join join4 = new Join("Notification" , "Notification_Recipients" , new String[] {"NOTIFICATIONID"} , new String[] {"NOTIFICATIONID"} , 1);
                	sqImpl2.addJoin(join4);
			Criteria cri2=null;
                	cri1 = new Criteria(new Column("Notify_Solution" , "SOLUTIONID") , solutionId , 0);
			cri2 = cri1.and(new Criteria(new Column("Notify_Solution" , "NOTIFICATIONTYPE") , "Notify_ApproveSolution" , 0));
                	sqImpl2.setCriteria(cri2);
                	sqImpl2.addSelectColumn(new Column("Notification" , "NOTIFICATIONID"));
                	sqImpl2.addSelectColumn(new Column("Notification" , "NOTIFICATIONDATE"));
                	sqImpl2.addSelectColumn(new Column("Notification_Recipients" , "NOTIFICATIONID"));
                	sqImpl2.addSelectColumn(new Column("Notification_Recipients" , "RECIPIENT_EMAIL"));
                	sqImpl2.addSelectColumn(new Column("Notify_Solution" , "SOLUTIONID"));
                	DataObject dobj2 = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl2);
			String[] temp=null;
			while(it1.hasNext()) {
				Hashtable commentsTemp = new Hashtable();
				row1 =(Row) it1.next();
				// Status ids are turned into names through the cached map; an id missing from it
				// would make status null, and the equals call below would then throw
				// NullPointerException.
				status = (String)hash.get(row1.get("STATUSID"));
        		        cri = new Criteria(new Column("AaaUser","USER_ID"),row1.get("UPDATEDBY"),0);
        		        userName1 = (String)dobj1.getValue("AaaUser","FIRST_NAME",cri);
				// Internal status names are relabelled for display: "UnApproved" as "Edited" and
				// "Approval Pending" as "Submitted for Approval".
				if(status.equals("UnApproved")) {
					status="Edited";
				} else if(status.equals("Approval Pending")){
					status = "Submitted for Approval";
				} 
				Long updatedbyID=(Long)row1.get("UPDATEDBY");
				commentsTemp.put("STATUS",status);
				commentsTemp.put("UPDATEDBY",userName1);
				commentsTemp.put("UPDATEDTIME",row1.get("UPDATEDTIME").toString());
				commentsTemp.put("COMMENTS",(String)row1.get("COMMENTS"));
				commentsTemp.put("UPDATEDBYID",updatedbyID.toString());
				commentsTemp.put("OPERATION",(String)row1.get("OPERATION"));
				if(status.equals("Submitted for Approval")) {
					Hashtable userName = new Hashtable();			
		                	// Picks recipient rows by comparing NOTIFICATIONDATE with this entry's
		                	// UPDATEDTIME and with the creation time, tying notifications to the
		                	// submission that caused them.
		                	cri1 = new Criteria(new Column("Notification" , "NOTIFICATIONDATE") , row1.get("UPDATEDTIME") , 6);
				        cri2 = cri1.and(new Criteria(new Column("Notification" , "NOTIFICATIONDATE") , lastUpdatedTime , 5));
					Iterator it2 = dobj2.getRows("Notification_Recipients" , cri2);
					Row row2 = null;
					while(it2.hasNext()) {
					row2 = (Row)it2.next();
					temp = (String[]) solutionApprList.get(row2.get("RECIPIENT_EMAIL"));
					if (temp != null) {
        		                // Keyed by the second element and valued by the first element of
        		                // the array that getTechsWithRole maps to that email; recipients
        		                // missing from that map are skipped.
        		                userName.put(temp[1],temp[0]);
					}
					}
					commentsTemp.put("NOTIFYTO",userName);
				}	
			// Two entries with the same UPDATEDTIME share a key, so the later row replaces the
			// earlier one.
			commentshistory.put(row1.get("UPDATEDTIME").toString() , commentsTemp);
			}
			logger.log(Level.INFO, "commentshistory : {0}",commentshistory);
			return commentshistory;
	}
	
	
	/**
	 * Adds the solution's sent notifications to the given history map, keyed by NOTIFICATIONDATE
	 * string, with OPERATION "Notifications sent" and the sender's first name. Rows are filtered
	 * by NOTIFICATIONTYPE against Notify_ApproveSolution, the type that getCommentHistoryDetails
	 * matches for approval entries. A notification with the same timestamp as a comment replaces
	 * that comment's entry.
	 */
	public TreeMap getSoutionNotificationDetails(TreeMap commentshistory,Long solutionId) throws Exception{
			SelectQueryImpl sqlImpl = new SelectQueryImpl(new Table("Notification"));

			Join join1 = new Join("Notification", "Notify_Solution", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, 1);
			sqlImpl.addJoin(join1);

			Join join2 = new Join("Notify_Solution", "Solution", new String[]{"SOLUTIONID"}, new String[]{"SOLUTIONID"}, 1);
			sqlImpl.addJoin(join2);

			sqlImpl.addSelectColumn(new Column("Solution", "SOLUTIONID"));
			sqlImpl.addSelectColumn(new Column("Notification", "*"));
			sqlImpl.addSelectColumn(new Column("Notify_Solution", "*"));

			sqlImpl.addSortColumn(new SortColumn(new Column("Notification", "NOTIFICATIONDATE"), true));
			Criteria crit = new Criteria(new Column("Notify_Solution","SOLUTIONID"),solutionId,0);
			crit = crit.and(new Criteria(new Column("Notification","NOTIFICATIONTYPE"),"Notify_ApproveSolution",1));
			sqlImpl.setCriteria(crit);
			DataObject solNotifyDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqlImpl);
			if(solNotifyDO.containsTable("Notification")){
				Iterator it=solNotifyDO.getRows("Notification");
				while(it.hasNext()) {
					Row notifyRow = (Row) it.next();
					Long senderID = (Long) notifyRow.get("SENDERID");
					Criteria cri=new Criteria(new Column("AaaUser","USER_ID"),senderID,0);
					String userName1 = (String) DBUtilities.getInstance().getResultObject("AaaUser", cri, "FIRST_NAME");
					String updatedtime=((Long)notifyRow.get("NOTIFICATIONDATE")).toString();
					Long notifyID=(Long)notifyRow.get("NOTIFICATIONID");
					Hashtable hash=new Hashtable();
					hash.put("OPERATION","Notifications sent");
					hash.put("UPDATEDBY",userName1);
					hash.put("UPDATEDBYID",senderID.toString());
					hash.put("UPDATEDTIME",updatedtime);
					hash.put("NOTIFYID",notifyID.toString());
					commentshistory.put(notifyRow.get("NOTIFICATIONDATE").toString(),hash);
				}
			logger.log(Level.INFO, "commentshistory : {0}",commentshistory);
			}
			return commentshistory;
	}
	
	/**
	 * TRUE only when the user holds SolutionsApprove and the showsolSelfApprove setting equals
	 * "true", ignoring case.
	 */
	public Boolean getSolutionSelfApprove(HttpServletRequest request) throws Exception {
		if(SDAuthorizationUtil.getInstance().isUserPermitted(request,"SolutionsApprove")) {
			String state = ServiceDeskUtil.getInstance().showsolSelfApprove();
			if(state.equalsIgnoreCase("true")){
				return Boolean.TRUE;
			}	
		}
		return Boolean.FALSE;
	}

	/**
	 * TRUE when self-approval is enabled, or when someone other than the current user last edited
	 * the solution, or created it if it was never updated. Example: with self-approval off, user 5
	 * gets FALSE for a solution user 5 last edited, and user 6 gets TRUE. A solution with neither
	 * author row makes userID null, and the equals call throws NullPointerException.
	 */
	public Boolean getSolutionSelfApprove(HttpServletRequest request,Long solId) throws Exception {
		
		String state = (getSolutionSelfApprove(request)).toString();
		Long userID = getUpdationAuthor(solId);
		if(userID == null) {
			userID = getCreationAuthor(solId);
		}
		if(state.equalsIgnoreCase("true") || !(userID.equals(AuthenticationUtil.getUserCredential().getUserId()))) {
			return Boolean.TRUE;
		}
		else {
			return Boolean.FALSE;
		}

	}

	 /**
	  * Returns the account's TOPICGROUPID as a string, or null when there is no mapping. Lookup
	  * failures are logged and also give null, and getKBTopics treats null as "show no topics".
	  */
	 public String GetAccountTopicCheck(Long accId) {
                String topicgpIDstr = null;
                 try{
                Criteria crit = new Criteria(new Column("Account_TopicGroup", "ACCOUNTID"), new Long(accId.longValue()), 0);
                logger.log(Level.INFO, "Criteria is...............>" + crit);
                Long topicgpID = (Long) DBUtilities.getInstance().getResultObject("Account_TopicGroup", crit, "TOPICGROUPID");
                if(topicgpID == null){
                return null;
                }
                topicgpIDstr = topicgpID.toString();
                 }
                 catch (Exception e)
                 {
			logger.log(Level.INFO, "Exception occured while get topic permission {0}",e);
                 }
                 return topicgpIDstr;
   }


	/**
	 * Gives fromId and every topic beneath it the Topic_Root ROOT value toId. The topic tree is
	 * loaded once and walked in memory, then the rows are updated one by one. The result is that
	 * of the last update only.
	 */
	public boolean updateTopicRoot(Long fromId, Long toId) throws Exception {
		DataObject SDO = getSolutionData();
		boolean result = false;
                Vector vect = new Vector();
		vect = getSubTopicsVector(fromId,SDO,vect);
		result = updateTopicRootDB(vect,toId);
		return result;
	}

	/**
	 * Loads all topics together with their TopicHierarchy rows in one query, so the subtree and
	 * root walks can run in memory without further queries.
	 */
	public DataObject getSolutionData() throws Exception {
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("KB_Topics"));
		Join join = new Join("KB_Topics","TopicHierarchy",new String[]{"TOPICID"},new String[]{"TOPICID"},1);
		sqImpl.addJoin(join);
	        SortColumn sortCol = new SortColumn(new Column("KB_Topics","TOPICNAME") , true);
                sqImpl.addSortColumn(sortCol);
		sqImpl.addSelectColumn(new Column("KB_Topics","*"));
		sqImpl.addSelectColumn(new Column("TopicHierarchy","*"));
		DataObject SDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		return SDO;
	} 

	/**
	 * Appends topicId, then recurses into each child found in obj, giving a depth-first list. The
	 * same vector is filled and returned, so callers pass an empty one.
	 */
	public Vector getSubTopicsVector(Long topicId,DataObject obj,Vector vect) throws Exception {
		vect.addElement(topicId);
		Criteria crit = new Criteria(new Column("TopicHierarchy","PARENTID"),topicId, 0);
		Iterator iterate = obj.getRows("TopicHierarchy",crit);
		while(iterate.hasNext()) {
			Row temp1 = (Row)iterate.next();
			getSubTopicsVector((Long)temp1.get("TOPICID"),obj,vect);
			}
		return vect;
		}
	/**
	 * Runs one ROOT update per listed topic id; an empty vector does no updates and returns false.
	 */
	public boolean updateTopicRootDB(Vector vect, Long id) throws Exception {
		boolean result = false;
                for(int i=0; i<vect.size(); i++) {
                         result = DBUtilities.getInstance().updateColumnStatus("Topic_Root","ROOT",id ,new Criteria(new Column("Topic_Root","TOPICID"),vect.get(i), 0));
                        }
		return result;
	}
	/**
	 * Resets each listed topic's ROOT to its top ancestor, as found by GetTopicRootValue in the
	 * hierarchy loaded at the start. Changes made during the loop are therefore not reflected in
	 * that snapshot.
	 */
	public boolean changeRootOnDeleteTopic(Vector vect) throws Exception {
		boolean result = false;
		logger.log(Level.INFO , "INSIDE ROOT_TOPIC UPDATE");
		DataObject solnDO = getSolutionData();
		for(int i=0; i < vect.size(); i++) {
			Long id = (Long)vect.get(i);
			Long root = GetTopicRootValue(solnDO,id);
			logger.log(Level.INFO , "TOPIC ID TO CHANGE IS "+id+" TO "+root);
			result = DBUtilities.getInstance().updateColumnStatus("Topic_Root","ROOT",root ,new Criteria(new Column("Topic_Root","TOPICID"),id, 0));
			}	
		return result;
		}
	/**
	 * Follows PARENTID links in dob until a topic has no hierarchy row and returns that topic.
	 * Example: 9 -> 4 -> 1 returns 1, and a root topic returns itself.
	 */
	public Long GetTopicRootValue(DataObject dob , Long topicId) throws Exception{
		Long root = topicId;
		Criteria crit = new Criteria(new Column("TopicHierarchy" , "TOPICID") , topicId , 0);
		Long db_root = (Long)dob.getValue("TopicHierarchy" , "PARENTID" , crit);
		if(db_root == null) {
			return root;
			}
		else{
			root = GetTopicRootValue(dob , db_root);
			}
		return root;
		}
     /**
      * Builds a table model of solutions sorted on NOOFHITS, limited by Range(1,5), with each
      * solution's topic and creator. Requesters and a null userType see only public solutions.
      * With an account id and isNeedJoin, the list is further limited to topics whose root appears
      * in Account_KBTopic for that account. Any other userType sees all solutions.
      */
     public CVTableModel getMostViewedTopics(String userType,Long accId,boolean isNeedJoin) throws Exception {
		logger.entering("SolutionHomeAction", "getMostViewedTopics");
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("Solution"));
		Join join = new Join("Solution","SolutionInfo",new String[]{"SOLUTIONID"},new String[]{"SOLUTIONID"},2);
		sqImpl.addJoin(join);
		Join join1 = new Join("Solution","KB_Topics",new String[]{"TOPICID"},new String[]{"TOPICID"},1);
		sqImpl.addJoin(join1);
		Join join2 = new Join("SolutionInfo","SolutionCreationInfo",new String[]{"SOLUTIONID"},new String[]{"SOLUTIONID"},1);
		sqImpl.addJoin(join2);
		Join join3 = new Join("SolutionCreationInfo","AaaUser",new String[]{"CREATEDBY"},new String[]{"USER_ID"},1);
		sqImpl.addJoin(join3);
		if(userType == null || userType.equals("Requester")) {
			Criteria criteria = new Criteria(new Column("SolutionInfo", "ISPUBLIC"), new Boolean(true), 0);
			// The account filter goes through Account_KBTopic, unlike getKBTopics, which goes
			// through TopicGroup_Topics.
			if(accId != null && isNeedJoin){
				Join joinax = new Join("KB_Topics","TopicHierarchy",new String[]{"TOPICID"},new String[]{"TOPICID"},1);
				Join joinay = new Join("KB_Topics","Topic_Root",new String[]{"TOPICID"},new String[]{"TOPICID"},2);
				Join joinaz = new Join("Topic_Root","Account_KBTopic",new String[]{"ROOT"},new String[]{"TOPICID"},2);
				sqImpl.addJoin(joinax);
				sqImpl.addJoin(joinay);
				sqImpl.addJoin(joinaz);
				Criteria crit = new Criteria(new Column("Account_KBTopic","ACCOUNTID"), accId,0);
				criteria = criteria.and(crit);
				}
			sqImpl.setCriteria(criteria);
			}
        SortColumn sortCol = new SortColumn(new Column("SolutionInfo", "NOOFHITS"), false);
        sqImpl.addSortColumn(sortCol);
		sqImpl.addSelectColumn(new Column("Solution", "SOLUTIONID"));		
		sqImpl.addSelectColumn(new Column("Solution","TITLE"));
		sqImpl.addSelectColumn(new Column("Solution","DESCRIPTION"));
		sqImpl.addSelectColumn(new Column("KB_Topics","TOPICID"));
		sqImpl.addSelectColumn(new Column("KB_Topics","TOPICNAME"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","SOLUTIONID"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","NOOFHITS"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","CREATEDTIME"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","LASTUPDATEDTIME"));
		sqImpl.addSelectColumn(new Column("AaaUser","USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
		Range r = new Range(1,5);
		sqImpl.setRange(r);
        	CVTableModel cvModel = SelectQueryUtil.getInstance().getTableModel(sqImpl);
		logger.log(Level.INFO,"getMostViewedTopics {0}",cvModel);
		logger.exiting("SolutionHomeAction","getMostViewedTopics",cvModel);
		return cvModel;
		}
		/**
		 * Same query, visibility rules and Range(1,5) as getMostViewedTopics, but sorted on
		 * CREATEDTIME instead of hit count.
		 */
		public CVTableModel getNewTopics(String userType,Long accId,boolean isNeedJoin) throws Exception{
		logger.entering("SolutionHomeAction", "getNewTopics");
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("Solution"));
		Join join = new Join("Solution","SolutionInfo",new String[]{"SOLUTIONID"},new String[]{"SOLUTIONID"},2);
		sqImpl.addJoin(join);
		Join join1 = new Join("Solution","KB_Topics",new String[]{"TOPICID"},new String[]{"TOPICID"},1);
		sqImpl.addJoin(join1);
		Join join2 = new Join("SolutionInfo","SolutionCreationInfo",new String[]{"SOLUTIONID"},new String[]{"SOLUTIONID"},1);
		sqImpl.addJoin(join2);
		Join join3 = new Join("SolutionCreationInfo","AaaUser",new String[]{"CREATEDBY"},new String[]{"USER_ID"},1);
		sqImpl.addJoin(join3);
		if(userType == null || userType.equals("Requester")) {
			Criteria criteria = new Criteria(new Column("SolutionInfo", "ISPUBLIC"), new Boolean(true), 0);
			if(accId != null && isNeedJoin){
				Join joinax = new Join("KB_Topics","TopicHierarchy",new String[]{"TOPICID"},new String[]{"TOPICID"},1);
				Join joinay = new Join("KB_Topics","Topic_Root",new String[]{"TOPICID"},new String[]{"TOPICID"},2);
				Join joinaz = new Join("Topic_Root","Account_KBTopic",new String[]{"ROOT"},new String[]{"TOPICID"},2);
				sqImpl.addJoin(joinax);
				sqImpl.addJoin(joinay);
				sqImpl.addJoin(joinaz);
				Criteria crit = new Criteria(new Column("Account_KBTopic","ACCOUNTID"), accId,0);
				criteria = criteria.and(crit);
				}
			sqImpl.setCriteria(criteria);
			}
        SortColumn sortCol = new SortColumn(new Column("SolutionInfo", "CREATEDTIME"), false);
        sqImpl.addSortColumn(sortCol);
		sqImpl.addSelectColumn(new Column("Solution", "SOLUTIONID"));		
		sqImpl.addSelectColumn(new Column("Solution","TITLE"));
		sqImpl.addSelectColumn(new Column("Solution","DESCRIPTION"));
		sqImpl.addSelectColumn(new Column("KB_Topics","TOPICID"));
		sqImpl.addSelectColumn(new Column("KB_Topics","TOPICNAME"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","SOLUTIONID"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","NOOFHITS"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","CREATEDTIME"));
		sqImpl.addSelectColumn(new Column("SolutionInfo","LASTUPDATEDTIME"));
		sqImpl.addSelectColumn(new Column("AaaUser","USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
                Range r = new Range(1,5);
                sqImpl.setRange(r);
        	CVTableModel cvModel = SelectQueryUtil.getInstance().getTableModel(sqImpl);
		logger.log(Level.INFO,"getNewTopics {0}",cvModel);
		logger.exiting("SolutionHomeAction","getNewTopics",cvModel);
		return cvModel;
			} 
	
}
