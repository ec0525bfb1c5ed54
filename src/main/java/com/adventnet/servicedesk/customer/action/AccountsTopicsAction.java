/*
 * Serves the page where knowledge base topics are assigned to an account. Each request first loads
 * every topic with its hierarchy. It then reads the account's saved topic ids (edit), replaces the
 * saved mapping with the ticked checkboxes (save), or clears the form (new). Whichever branch
 * runs, SetTreeString and ConstructString turn the loaded topics and the ids to pre-check into a
 * nested string. The page reads that string from the TreeNode attribute, and each topic name
 * passes through escapeMarkup first.
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.customer.form.AccountsTopicsForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccountsTopicsAction extends Action {
	
	private static Logger logger = Logger.getLogger(AccountsTopicsAction.class.getName());
	
        
        /**
         * Assigns knowledge base topics to an account and builds the topic tree shown on the page.
         */
        
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
			throws Exception {
            
		AccountsTopicsForm actf=(AccountsTopicsForm)form;		
		String addNew = request.getParameter("addNew");
		logger.log(Level.INFO, "Add New button is >>>>>>>>>>>"+addNew);
		String modeAT = request.getParameter("mode");
		logger.log(Level.INFO, "mode is ............."+modeAT);
		String save=actf.getSave();
		logger.log(Level.INFO, "Save button is?????????????????????/"+save);
		String[] topicArray = actf.getTopicId();
		// An unticked form gives null here, and the empty array lets the save branch loop zero
		// times instead of failing.
		if(topicArray == null){
			String[] test = {};
			topicArray = test;
		}
		logger.log(Level.INFO, "Topic id string[] is "+topicArray);
		String accId = request.getParameter("CustomerId");
		logger.log(Level.INFO, "Account id is,,,,,,,,,,,,,,,,"+accId);
		request.setAttribute("CUSTOMERID",accId);
		DataObject topicDataObj = null;
		// Loaded before branching because both GetTopicArray and the tree built after the branches
		// take this same DataObject. On failure it is null and a failure message is already on the
		// request.
		topicDataObj=GetAllTopicsToDisplay(request);
		String test = request.getParameter("Test");
		request.setAttribute("TEST", test);
		// Holds the ids whose checkboxes are drawn checked. Only the edit branch fills it, so
		// after a save or on a new page every box starts unchecked.
		Vector vect = new Vector();
		 
		if(modeAT!=null && modeAT.equals("edit")){			
			try
			{
				// new Long(accId) throws for a missing or non-numeric CustomerId. The catch below
				// only logs it, and the tree is still built.
				Criteria crit = new Criteria(new Column("Account_KBTopic","ACCOUNTID"),new Long(accId),0);
				logger.log(Level.INFO, "Criteria is...............>"+crit);
				vect = DBUtilities.getInstance().getResultVector("Account_KBTopic", crit,"TOPICID");
				logger.log(Level.INFO, "Vector from database is"+vect);
				DataObject checkDO = DBUtilities.getInstance().getRows("Account_KBTopic", crit);
				// An account with no mapping rows falls back to the ROOT column of Topic_Root for
				// its checked boxes. An account saved with nothing ticked still has its one row
				// with a null TOPICID, so it never reaches this fallback.
				if(checkDO.isEmpty()){
					logger.log(Level.INFO, "Inside all topic section");
					vect = DBUtilities.getInstance().getResultVector("Topic_Root",null,"ROOT");
				}
				String[] strArrList=GetStringArray(vect);
				logger.log(Level.INFO, "String Array list set to attribute is >>>>>>>>>>>"+strArrList);
				actf.setTopicId(strArrList);
				request.setAttribute("mode","Edit");
			}
			catch(Exception ex)
			{
                                logger.log(Level.INFO, "Exception occured while set the values in form details"+ex);
				logger.log(Level.INFO, "Exception occured while set the values in form details:{0}",ex);
			}
		} else if(save!=null){
			try{
                                // Existing mappings are removed first so that the inserted rows
                                // replace the previous selection rather than adding to it.
                                Criteria criteria = new Criteria(new Column("Account_KBTopic","ACCOUNTID"),accId,0);
                                ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
				Vector topicArr = GetTopicArray(topicArray,topicDataObj);
				boolean result = AssignTopicToAccount(new Long(accId),topicArr);
				logger.log(Level.INFO, "Result of boolean value is //////////"+result);
				request.setAttribute("ISCLOSE","CLOSE");
			}catch(Exception e){
				logger.log(Level.INFO, "Exception occured while saving the account topics mapping"+e);
				e.printStackTrace();
			}
		}else{
			String[] temp = new String[0];
			actf.setTopicId(temp);
			request.setAttribute("mode","Addnew");
		}
                
                // If the topic fetch failed, topicDataObj is null and building the tree throws
                // once a root is found. This catch absorbs that, leaving TreeNode unset.
                try{
                    String treeString = SetTreeString(topicDataObj, vect);
                    request.setAttribute("TreeNode", treeString);
                }
                catch(Exception eq){
                    eq.printStackTrace();
                }			
		
		return mapping.findForward("success");
	}
        
        /**
         * To map the topic to the account
         */
	
	public boolean AssignTopicToAccount(Long accID,Vector topicVec) throws Exception 
	{
		// Each topic goes through its own add call. With an empty vector, the single null-topic
		// row keeps the account holding a mapping row. The result is true whenever nothing throws.
		logger.log(Level.INFO, "Account ID inside operation {0}",accID);
			// No topics selected: store a single mapping row with an empty topic
			if(topicVec.size()==0){
				DataObject dobjNull = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row r_custUser_null = new Row("Account_KBTopic");
				r_custUser_null.set("ACCOUNTID",accID);
				r_custUser_null.set("TOPICID",null);
				dobjNull.addRow(r_custUser_null);
				logger.log(Level.FINE,"DataObject is :::::::::::::{0}",dobjNull);
				
				ResourcesUtil.getInstance().getPersistenceRemote().add(dobjNull);	
			}
			for(int i=0;i<topicVec.size();i++)
			{
				// Elements must be numeric strings. A bad one throws and stops the loop, and the
				// rows already added stay.
				Long topicID = new Long((String)topicVec.get(i));
			   logger.log(Level.INFO, "The topicid which is to be assigened to account {0}", topicID);
				
				DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row r_custUser= new Row("Account_KBTopic");
				r_custUser.set("ACCOUNTID",accID);
				r_custUser.set("TOPICID",new Long(topicID.longValue()));
				dobj1.addRow(r_custUser);
				logger.log(Level.INFO, "DataObject is :::::::::::::{0}",dobj1);
				
				ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);				
			}
			return true;
	}
	
	/**
	 * Exposes the topics as the topicList request attribute and returns them. On any failure it
	 * adds a localized failure message and returns null instead of throwing.
	 */
	public DataObject GetAllTopicsToDisplay( HttpServletRequest request) throws Exception{
		DataObject topics = null;
		try{
			topics =  getKBTopics();
			request.setAttribute("topicList", topics);
			return topics;
		}
		catch(Exception e){
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().
					getResourceBundle(request).
					getString("sdp.solutions.home.alltopics.failure.parenttopics")
					, true);
			logger.log(Level.INFO, "Exception while fetching the parent topics : ", e);
			return topics;
		}
		
	}
	//Get all topics together with their hierarchy, sorted by name
	public DataObject getKBTopics() throws Exception
	{
		logger.entering("SolutionUtil","getKBTopics");
		
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("KB_Topics")) ;	
		
		Join join = new Join("KB_Topics","TopicHierarchy",new String[] {"TOPICID"},new String[] {"TOPICID"},1);
		sqImpl.addJoin(join);
		
		SortColumn sortCol = new SortColumn(new Column("KB_Topics","TOPICNAME"),true);
		sqImpl.addSortColumn(sortCol);
		
		sqImpl.addSelectColumn(new Column("KB_Topics","*"));
		sqImpl.addSelectColumn(new Column("TopicHierarchy","*"));
		
		// ConstructString filters this one DataObject by PARENTID to find children, so it must
		// hold the TopicHierarchy columns as well as the names.
		DataObject SDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		logger.log(Level.INFO, "Data Object id ::::::::::{0}",SDO);
		
		return SDO;
	}
        
        /**
         * To get the root node for the hierarchy
         */
	public DataObject getKBTopicRoots() throws Exception
	{
		logger.entering("SolutionUtil","getKBTopics");
		
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("KB_Topics")) ;	
	
		// Filters on TopicHierarchy.TOPICID against null. The topics returned, in name order, are
		// the ones SetTreeString starts a branch from.
		Criteria criteria = new Criteria(new Column("TopicHierarchy","TOPICID"),null,0);	
		sqImpl.setCriteria(criteria);
		Join join = new Join("KB_Topics","TopicHierarchy",new String[] {"TOPICID"},new String[] {"TOPICID"},1);
		sqImpl.addJoin(join);
		
		SortColumn sortCol = new SortColumn(new Column("KB_Topics","TOPICNAME"),true);
		sqImpl.addSortColumn(sortCol);
		
		sqImpl.addSelectColumn(new Column("KB_Topics","*"));
		sqImpl.addSelectColumn(new Column("TopicHierarchy","*"));
		DataObject SDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		logger.log(Level.INFO, "Data Object id ::::::::::{0}",SDO);
		
		return SDO;
	}
        
        /**
         * To set the tree to the form and display it
         */
	public String SetTreeString(DataObject sdo,Vector vector) throws Exception{
		String treeStr="";
		DataObject root = getKBTopicRoots();
		Iterator iter= root.getRows("KB_Topics");
		boolean isFinished = true;
		int i=0;
		// Each root row starts a depth-first walk through ConstructString that appends that root's
		// whole branch. Roots A then B give A's branch followed by B's. The loop ends at the first
		// hasNext that is false.
		while(isFinished){
			if(iter.hasNext()){
				Row rTopicRow=(Row)iter.next();
				Long rTopicId = (Long)rTopicRow.get("TOPICID");
				System.out.println("Array of root D["+i+"] is"+rTopicId);
				treeStr= ConstructString(sdo, rTopicId,treeStr,true,vector);
			}else{
				isFinished=false;
			}
			i++;
		}
		logger.log(Level.INFO, "Total root is"+i);
		logger.log(Level.INFO, "String tobe returned is"+treeStr);
		return treeStr;
		
	}
        
        /**
         * To construct the string for the hierarchical representation of the topic
         */
	public String ConstructString(DataObject datObj,Long topicid,String data,boolean isParent,Vector vector)throws Exception
	{
		logger.log(Level.FINE, "Data string is>>>>>>>>>>>>>>>>>{0}",data);
		logger.log(Level.FINE, "topic id is>>>>>>>>>>>>>>>>>{0}",topicid);
		// A row holding only TOPICID is the key getValue uses to return the matching topic's
		// TOPICNAME from datObj.
		Row row= new Row("KB_Topics");
		
		row.set("TOPICID", topicid);
		String name=escapeMarkup((String) datObj.getValue("KB_Topics","TOPICNAME",row));
		logger.log(Level.FINE, "Name string is>>>>>>>>>>>>>>>>>{0}",name);
		
		// Only the top-level call passes isParent, so only root topics get a topicId checkbox and
		// descendants show as plain names. contains uses equals, so vector elements must be Long
		// values equal to topicid for a box to be checked.
		if(isParent) {
			if(vector.contains(topicid)){
				data=data+"[\""+"<table><tr><td><input type=checkbox name='topicId' value='"+topicid.toString()+"' checked='checked'/></td><td>"+name+"</td></tr></table>"+"\",null,null,";
			}else{
				data=data+"[\""+"<table><tr><td><input type=checkbox name='topicId' value='"+topicid.toString()+"'/></td><td>"+name+"</td></tr></table>"+"\",null,null,";
			}	
		}
		else{ 
			data=data+"[\""+"<table><tr><td>"+name+"</td></tr></table>"+"\",null,null,";
		} 
		// Trace: root 5 named Net with one child 7 named VPN yields
		// ["<table>…value='5'…Net…</table>",null,null,["<table><tr><td>VPN</td></tr></table>",null,null,],],
		// so each node opens with its label and two nulls. Its children follow inside it, then
		// "]," closes it.
		Criteria crit= new Criteria(new Column("TopicHierarchy","PARENTID"),topicid,0);
		Iterator iterate = datObj.getRows("TopicHierarchy",crit);
		while(iterate.hasNext()){
			data=ConstructString(datObj,(Long) ((Row)iterate.next()).get("TOPICID"),data,false,vector);
		}
		data=data+"],";
		return data;
	}
        
        /**
         * Copies the selected topic ids into a vector
         */
	public Vector GetTopicArray(String[] topicArray,DataObject datObj) throws Exception
	{
		Vector vect= new Vector();
		for(int i=0;i< topicArray.length;i++){			
			String topicId = topicArray[i];
			logger.log(Level.INFO, "Topic is in get Allview topic {0}",topicId);
			vect.addElement(topicId);
		}
		
		logger.log(Level.INFO, "String array is {0}",vect);
		return vect;
	}
        
        
        
	// Adds the topic and all of its descendants to the vector
	public Vector ArrayListSub(String topicId,DataObject obj,Vector vect)throws Exception
	{
		// The topic is added before recursing, so parents precede descendants. For 5 with children
		// 7 and 9, where 7 has child 8, the result is 5, 7, 8, 9 when rows come back in that
		// order.
		vect.addElement(topicId);
		Criteria crit = new Criteria(new Column("TopicHierarchy","PARENTID"), topicId, 0);
		Iterator iterate = obj.getRows("TopicHierarchy",crit);
		while(iterate.hasNext()){
			ArrayListSub(((Row) iterate.next()).get("TOPICID").toString(),obj,vect);	
		}
		return vect;
	}
        
        /**
         * To convert the vector to string array
         */
	public String[] GetStringArray(Vector vectList)
	{
		logger.log(Level.INFO, "Array list is :{0}",vectList);
		
		// One slot per element. Null elements, such as the null TOPICID of an account saved with
		// nothing ticked, stay null in the array.
		String[] strArr=new String[vectList.size()];
		
			for( int i=0 ; i<vectList.size() ;i++)
			{
		    if( vectList.get(i) != null )
		    {
				strArr[i]=vectList.get(i).toString();
		    }
		}
		logger.log(Level.INFO, "String Array :{0}",strArr);
		return strArr;
	}

	/**
	 * Each character that could end the double-quoted string or be read as markup becomes a
	 * decimal numeric entity. That covers &, <, >, both quotes, backslash, controls below 0x20,
	 * U+2028 and U+2029, so "a<b" becomes "a&#60;b". Null input returns null.
	 */
	private static String escapeMarkup(String s)
	{
		if(s == null){
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			if(c=='&' || c=='<' || c=='>' || c=='"' || c=='\'' || c=='\\' || c<0x20 || c=='\u2028' || c=='\u2029'){
				sb.append("&#").append((int) c).append(';');
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
