package com.adventnet.servicedesk.home.util;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

//---------------------------------------------------------------------------------
//Field and Method Details
//---------------------------------------------------------------------------------
public class AnnounceUtilSelectQuery
{	
	//To Store the util class instance
	private static AnnounceUtilSelectQuery util = null;
	
	//Logger to report problems etc.
	private Logger logger = Logger.getLogger(AnnounceUtilSelectQuery.class.getName());

	//Persistence entry point.
	private PersistenceRemote persistenceRemote = null;
	/**
	 * Lazily created singleton that builds Announcement select queries and turns them into custom
	 * view table models for request attributes.
	 */
	private ResourcesUtil rUtil = null;

	//AnnounceUtilSelectQuery constructor.
	private AnnounceUtilSelectQuery()
	{
	}

	//---------------------------------------------------------------------------------
	//Method Name: init
	//Arguments	:
	//Returns	:
	//Thrown	: Exception
	//Purpose	: To initialize the resources. 
	//---------------------------------------------------------------------------------

	//get the remote interface for persistence lookup.
	private void init() throws Exception
	{
		// Both references are captured once in getInstance. If init throws, util stays null, so
		// the next call tries again.
		this.rUtil = ResourcesUtil.getInstance();
		this.persistenceRemote = rUtil.getPersistenceRemote();
		
	}

	//---------------------------------------------------------------------------------
	//Method Name	: getInstance
	//Arguments		:
	//Returns		: AnnounceUtilSelectQuery
	//Thrown		: Exception 
	//Purpose		: To return an instance of AnnounceUtilSelectQuery 
	//---------------------------------------------------------------------------------

	//Returns the instance of the class
	public static synchronized AnnounceUtilSelectQuery getInstance() throws Exception
	{
		// Synchronized so that concurrent first calls create and initialise only one instance.
		if(util == null)
		{
			AnnounceUtilSelectQuery instance = new AnnounceUtilSelectQuery();
			instance.init();
			util = instance;
		}
		return util;
	} 
	
	//---------------------------------------------------------------------------------
	//Method Name: setCVToRequest 
	//Arguments	: String modelName, HttpServletRequest request
	//Returns	:
	//Thrown	: Exception
	//Purpose	: To set the custom view model to the request
	//---------------------------------------------------------------------------------
	public void setCVToRequest(String modelName,HttpServletRequest request) throws Exception
	{
		// Stores the model under modelName + "Model", e.g. "announce" becomes request attribute
		// "announceModel". The page size options are set even when no model is found.
		this.logger.log(Level.FINE,"Inside setCVToRequest ... modelName : {0}",modelName);
		CVTableModelImpl model = null;
		// The cast requires the custom view manager to return a CVTableModelImpl; any other model
		// type throws ClassCastException.
		model = (CVTableModelImpl)getCVModel(modelName);
		modelName += "Model";
		this.logger.log(Level.FINE," modelName : {0}",modelName);
		this.logger.log(Level.FINE," model : {0}",model);
		if(model != null)
		{
			request.setAttribute(modelName,model);
			setListViewRange(request,model);
		}
		setViewOptionsList(request);
	}
	
	//---------------------------------------------------------------------------------
	//Method Name: setCVToRequest 
	//Arguments	: String modelName, String type, HttpServletRequest request
	//Returns	:
	//Thrown	: Exception
	//Purpose	: To set the custom view model to the request
	//---------------------------------------------------------------------------------
	public void setCVToRequest(String modelName,String type,HttpServletRequest request) throws Exception
	{
		this.logger.log(Level.FINE,"Inside setCVToRequest ... modelName : {0}",modelName);
		CVTableModelImpl model = null;
		// The three-argument getCVModel also adds the ISPUBLIC filter for non-technician sessions.
		model = (CVTableModelImpl)getCVModel(modelName,type,request);
		modelName = modelName + "Model";
		this.logger.log(Level.FINE," modelName : {0}",modelName);
		this.logger.log(Level.FINE," model : {0}",model);
		if(model != null)
		{
			request.setAttribute(modelName,model);
			setListViewRange(request,model);
		}
		setViewOptionsList(request);
	}

	/**
	 * FROM_INDEX and TO_INDEX are read as String request attributes. Only FROM_INDEX is checked
	 * for null, so TO_INDEX must be set whenever FROM_INDEX is.
	 */
	public static void setListViewRange(HttpServletRequest request,CVTableModelImpl model)
	{
		String startIndex = (String)request.getAttribute("FROM_INDEX");
		String endIndex = (String)request.getAttribute("TO_INDEX");
		if(startIndex != null)
		{
			model.showRange(new Long(startIndex),new Long(endIndex));	
		}
		else
		{
			// Without request indexes, the model's own current range is applied again.
			model.showRange(model.getStartIndex(),model.getEndIndex());	
		}
	}
	public static void setViewOptionsList(HttpServletRequest request)
	{
		// Page size choices offered to the view: 10 and 25. The 25 matches the Range set in
		// getSelectQuery().
		ArrayList list = new ArrayList();
		list.add(new Integer(10));
		list.add(new Integer(25));

		request.setAttribute("optionsList",list);
	}
	
	
	//---------------------------------------------------------------------------------
	//Method Name: getCVModel 
	//Arguments	: SelectQuery sqImpl
	//Returns	: CVTableModel
	//Thrown	: Exception 
	//Purpose	: To get the custom view model
	//---------------------------------------------------------------------------------
	private CVTableModel getCVModel(SelectQuery sqImpl) throws Exception
	{
		//Instantiate the custom view manager		
		CustomViewManager cvMgr = rUtil.getCustomViewManager();

		//Get view data
		ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));

		this.logger.log(Level.FINEST,"ViewData : {0}",viewData);

		//Get the datamodel
		CVTableModel model = (CVTableModel)viewData.getModel();

		this.logger.log(Level.FINEST,"View Datamodel : {0}",model);
		return model;

	}
	
	//---------------------------------------------------------------------------------
	//Method Name: getCVModel 
	//Arguments	: String  task
	//Returns	: CVTableModel
	//Thrown	: Exception
	//Purpose	: To get the custom view model
	//---------------------------------------------------------------------------------

	public CVTableModel getCVModel(String task) throws Exception
	{	
		this.logger.log(Level.FINEST,"ViewTASK : {0}",task);
		SelectQuery sqImpl = getSelectQuery(task);
		CVTableModel model = getCVModel(sqImpl);

		this.logger.log(Level.FINEST,"ViewMODEL : {0}",model);
		return model;
	}
	
	//---------------------------------------------------------------------------------
	//Method Name: getCVModel 
	//Arguments	: String  task,String type, HttpServletRequest request
	//Returns	: CVTableModel
	//Thrown	: Exception
	//Purpose	: To get the custom view model
	//---------------------------------------------------------------------------------

	public CVTableModel getCVModel(String task,String type, HttpServletRequest request) throws Exception
	{	
		this.logger.log(Level.FINEST,"ViewTASK : {0}",task);
		SelectQuery sqImpl = getSelectQuery(task,type);
		// Any session whose userType is not exactly "Technician" sees public announcements only.
		// This includes a missing attribute, since the constant is on the left of equals.
		if(!("Technician".equals(request.getSession().getAttribute("userType"))))
		{
			// The ISPUBLIC clause goes first and any existing task criteria are ANDed after it, so
			// the date window is kept.
			Criteria c =new Criteria(new Column("Announcement","ISPUBLIC"),new Boolean(true), 0);
			Criteria tempC = sqImpl.getCriteria();
			if(tempC != null)
			{
				c = c.and(tempC);
			}
			sqImpl.setCriteria(c);
		}
		CVTableModel model = getCVModel(sqImpl);
		this.logger.log(Level.FINEST,"ViewMODEL : {0}",model);
		return model;
	}
	
	//---------------------------------------------------------------------------------
	//Method Name: getSelectQuery 
	//Arguments	: String task,String type
	//Returns	: SelectQuery 
	//Thrown	: Exception 
	//Purpose	: To create and return the traditional view select query
	//---------------------------------------------------------------------------------
	private SelectQuery getSelectQuery(String task, String type) throws Exception
	{
		// Type "2", or the "announcehome" task, always gives the currently showing list. Type "3"
		// gives upcoming and type "4" gives past announcements. Any other type, or a null type,
		// gives the unfiltered query.
		this.logger.log(Level.INFO,"Select query needed for the task : "+task);
		SelectQuery sq = null;
		
		if(type != null)
		{
			if(!type.equals("2") && !task.equals("announcehome"))
			{
				if(type.equals("3"))
					sq = getAnnounceToBeShownSelectQuery();
				else if(type.equals("4"))
					sq = getAnnounceAlreadyShownSelectQuery();
				else
					sq = getSelectQuery();	
			}
			else
				sq = getAnnouncehomeSelectQuery();
		}
		else
			sq = getSelectQuery();

		return sq;

	}
	
	//---------------------------------------------------------------------------------
	//Method Name: getSelectQuery 
	//Arguments	: String task
	//Returns	: SelectQueryImpl 
	//Thrown	: Exception 
	//Purpose	: To create and return the select query based on the view
	//---------------------------------------------------------------------------------
	private SelectQueryImpl getSelectQuery(String task) throws Exception
	{
		// Returns null for tasks other than "announce" and "announcehome". getCVModel would then
		// pass null into CustomViewRequest.
		SelectQueryImpl sqImpl = null;

		if(task.equals("announce"))
		{
			sqImpl = getSelectQuery();
		}
		
		else if(task.equals("announcehome"))
		{
			sqImpl = getAnnouncehomeSelectQuery();
		}
		
		return sqImpl;
	}
			

	//---------------------------------------------------------------------------------
	//Method Name: getAnnouncehomeSelectQuery
	//Arguments	: 
	//Returns	: SelectQueryImpl
	//Thrown	: Exception 
	//Purpose	: To create and return the select query to display the currently shown announcements
	//---------------------------------------------------------------------------------
	private SelectQueryImpl getAnnouncehomeSelectQuery() throws Exception
	{
		// Same columns, range and sort as the base query, restricted to the "currentlyShowing"
		// window.
		SelectQueryImpl sqImpl = null;
		sqImpl = getSelectQuery();
		Criteria criteria=null;
		criteria=AnnounceCriteria.getCriteria("currentlyShowing");
		this.logger.log(Level.FINEST,"criteria aaaaaaaaaaaaaaaaaaaaaa : {0}",criteria);
		sqImpl.setCriteria(criteria);
		this.logger.log(Level.FINEST,"sqImpl aaaaaaaaaaaaaaaaaaaaaa : {0}",sqImpl);
		return sqImpl;
	}
	
	//---------------------------------------------------------------------------------
	//Method Name: getAnnounceToBeShownSelectQuery
	//Arguments	: 
	//Returns	: SelectQueryImpl
	//Thrown	: Exception 
	//Purpose	: To create and return the select query to display the announcements that are to be shown
	//---------------------------------------------------------------------------------
	private SelectQueryImpl getAnnounceToBeShownSelectQuery() throws Exception
	{
		// Base query restricted to the "toBeShown" window from AnnounceCriteria.
		SelectQueryImpl sqImpl = null;
		sqImpl = getSelectQuery();
		Criteria criteria=null;
		criteria=AnnounceCriteria.getCriteria("toBeShown");
		this.logger.log(Level.FINEST,"criteria aaatobe : {0}",criteria);
		sqImpl.setCriteria(criteria);
		this.logger.log(Level.FINEST,"sqImpl Tobe : {0}",sqImpl);
		return sqImpl;
	}

	//---------------------------------------------------------------------------------
	//Method Name: getAnnounceAlreadyShownSelectQuery
	//Arguments	: 
	//Returns	: SelectQueryImpl
	//Thrown	: Exception 
	//Purpose	: To create and return the select query to display the already shown announcements
	//---------------------------------------------------------------------------------
	private SelectQueryImpl getAnnounceAlreadyShownSelectQuery() throws Exception
	{
		// Base query restricted to the "alreadyShown" window from AnnounceCriteria.
		SelectQueryImpl sqImpl = null;
		sqImpl = getSelectQuery();
		Criteria criteria=null;
		criteria=AnnounceCriteria.getCriteria("alreadyShown");
		this.logger.log(Level.FINEST,"criteria Already : {0}",criteria);
		sqImpl.setCriteria(criteria);
		this.logger.log(Level.FINEST,"sqImpl already : {0}",sqImpl);
		return sqImpl;
	}
	
	//---------------------------------------------------------------------------------
	//Method Name: getSelectQuery 
	//Arguments	: 
	//Returns	: SelectQueryImpl 
	//Thrown	: Exception 
	//Purpose	: To create and return the select query
	//---------------------------------------------------------------------------------
	private SelectQueryImpl getSelectQuery() throws Exception
	{
		
		// A new query is built on every call, so callers may set criteria on it without affecting
		// one another.
		String tableName = "Announcement";
		Table tb = new Table(tableName);
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		// Fetches rows 1 to 25, the larger of the page sizes in setViewOptionsList.
		Range range = new Range (1,25);
		sqImpl.setRange(range);

		 // The false flag on the DATE_FROM sort column sets its direction.
		 SortColumn sc = new SortColumn(new Column("Announcement","DATE_FROM"), false);
		 sqImpl.addSortColumn(sc);

		//SelectQuery Columns
		sqImpl.addSelectColumn(new Column(tableName,"ANNOUNCEID"));
		sqImpl.addSelectColumn(new Column(tableName,"TITLE"));
		sqImpl.addSelectColumn(new Column(tableName,"MESSAGE"));
		sqImpl.addSelectColumn(new Column(tableName,"ISPUBLIC"));
		sqImpl.addSelectColumn(new Column(tableName,"DATE_FROM"));
		sqImpl.addSelectColumn(new Column(tableName,"DATE_TO"));
		sqImpl.addSelectColumn(new Column(tableName,"CREATEDDATE"));
		sqImpl.addSelectColumn(new Column(tableName,"USERID"));
				
		return sqImpl;
		
	}
	
}
