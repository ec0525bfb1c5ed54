package com.adventnet.webclient.components.menu;

import com.adventnet.webclient.ClientException;
import com.adventnet.webclient.util.FrameWorkUtil;
import com.adventnet.webclient.util.ValueRetriever;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * This class is the base class of NavigationTag. It performs the initialization and in addition
 * contains a set of accessor methods
 */

public class BaseMenuTag extends BodyTagSupport
{

	/**
	 * The name of the scripting variable that refers to the Menu Hierarchy.
	 */ 
	private String dataSource = null;

	/**
	 * The name of the scripting variable that refers to the list of Menus which are to replace the PH_ID placeholders
	 */ 
	private String menuListVar = null;

	/**
	 * The fully qualified name of the java Class implementation that would be used to generate the menu.
	 * For example : To replace the default implementation of the menu tag to generate QuickMenu 
	 * <webclient:menu ... menuCreator="com.adventnet.webclient_demo.QuickMenuCreator" />
	 */
	private String menuCreatorClass = null;

	/**
	 * The fully qualified name of the java Class implementation that would be used to render the menu as a String.
	 * For example : To replace the default implementation of the menu tag to create a different DOM document. 
	 * <webclient:menu ... menuRenderer="com.adventnet.webclient_demo.QuickMenuRenderer" />
	 */
	private String menuRendererClass = null;

	/**
	 * This <code>StringBuffer</code> object contains the HTML text that needs to be written
	 */
    private StringBuffer constructedMenu; 


	
    /**
     * This <code>HashMap</code> stores the Place holders and its associated Menu Objects
     */
    private HashMap phVsMenu = null;


    /**
     * The <code>HttpServletRequest</code> object that is got from the page context
     */
    private HttpServletRequest request;

    /**
     * The <code>HttpSession</code> associated with the <code>HttpServletRequest</code> for this request.
	 * @see javax.servlet.http.HttpSession
     */
    protected HttpSession session;
    
    /**
     * Used to write the HTML text.
	 * @see javax.servlet.jsp.JspWriter
     */
	private JspWriter writer = null;

	

    /**
     * Used to log messages.
     */
    protected Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * This is the <code>MenuRenderer</code> implementation that is used.
	 */
	protected MenuRenderer menuRenderer = null;

	/**
	 * This is the <code>MenuCreator</code> implementation that is used.
	 */
	private MenuCreator menuCreator = null;

	/**
	 * This determines if the last seen menu node is a seperator or not.
	 * This is used to determine if two seperators should be rendered one after the other.
	 */
	private boolean isPreviousSeparator = false;

	/**
	 * This stores the menu-node vs. maintains the previous state of the menu node at any point in time.
	 */
    protected HashMap menuPlaceHolderModels = null;

    private ArrayList menuIds = new ArrayList();


	
	

	/**
 	 * The prefix of the session keys, built from the dataSource and the menuListVar.
	 */
	public String key = null;

	/**
	 * stores the ID of the root menu
	 */
	protected String rootId = null;

	/**
	 * Variable for ValueRetriever
	 */
	protected ValueRetriever retriever = null;

	/**
	 * This provides access to useful Framework Utility methods 
     */
    protected FrameWorkUtil util = null;

	/**
	 * The Rootnode of the tree.
	 */
	private TreeNode rootNode = null;

	


	/**
	 * Tag attribute naming the page, request, session or application attribute that holds the menu
	 * bar TreeModel; it is also the first part of the session key prefix.
	 */
	public void setDataSource(String dataSource)
	{
		this.dataSource = dataSource;
	}
	
	public String getDataSource()
	{
		return this.dataSource;
	}

	public void setMenuListVar(String menuListVar)
	{
		this.menuListVar = menuListVar;
	}
	
	public String getMenuListVar()
	{
		return this.menuListVar;
	}

	
    public void setMenuCreator(String menuCreatorClass)
    {
		this.menuCreatorClass = menuCreatorClass;
    }
	
    public String getMenuCreator()
    {
		return this.menuCreatorClass;
    }

    public void setMenuRenderer(String menuRendererClass)
    {
		this.menuRendererClass = menuRendererClass;
    }
	
    public String getMenuRenderer()
    {
		return this.menuRendererClass;
    }

	public BaseMenuTag()
	{
        util = FrameWorkUtil.getInstance();
    }

	/**
	 * Will be called at the start of the tag by container.
	 *
	 * @exception JspTagException if the creator / renderer cannot be instantiated or the menu model is missing
	 */
	public int doStartTag() throws JspTagException
	{
		constructedMenu = new StringBuffer();
		
		// The key must be built before the session lookups below, since both session attribute
		// names are derived from it, e.g. dataSource "mainMenu" and no menuListVar gives
		// "mainMenu_Menu_PH_Mapping".
		this.key = this.getKey();

		request = (HttpServletRequest) pageContext.getRequest();

		session = request.getSession();

		writer = pageContext.getOut();
                
                retriever = new ValueRetriever(pageContext);

		String phKey = key + "Menu_PH_Mapping" ;

		// The placeholder map lives in the session, so menus registered on earlier requests for
		// the same key remain available until the session ends.
		phVsMenu = (HashMap)session.getAttribute(phKey);

		String menuKey =key+"TREE_MODELS"; 
                logger.log(Level.FINE, "menuKey = "+menuKey);

		menuPlaceHolderModels = (HashMap)session.getAttribute(menuKey);
		
		if(menuPlaceHolderModels == null)
		{
		    menuPlaceHolderModels = new HashMap();

		    session.setAttribute(menuKey,menuPlaceHolderModels);	
		}

		//first time access
		if(phVsMenu == null)
		{
			
			phVsMenu = new HashMap();
			
			session.setAttribute(phKey, phVsMenu);
			
		}
		
		
		// With no creator or renderer attribute, the DI default implementations are used; these
		// fields keep the defaults on this tag instance afterwards.
		if(menuCreatorClass == null)
		{
			this.menuCreatorClass = "com.adventnet.webclient.components.menu.di.DefaultMenuCreator";
		}

		if(menuRendererClass == null)
		{
			this.menuRendererClass = "com.adventnet.webclient.components.menu.di.DefaultMenuRenderer";
		}
	
		
		try
		{
			menuRenderer = (MenuRenderer)util.createInstance(this.menuRendererClass);
			menuCreator = (MenuCreator)util.createInstance(this.menuCreatorClass);
		}
		catch(ClientException ce)
		{
			throw new JspTagException(ce.getMessage());
		}

		// Associate the Value retriever with the Menu Renderer
		menuRenderer.setValueRetriever(retriever);

		TreeModel menuBarModel = getMenuBarModel();

		// getMenuBarModel throws when the model is missing or of the wrong type, so this branch is
		// only reached by an override that returns null; the page then continues without a body.
		if(menuBarModel == null)
		{
			return EVAL_PAGE;
		}

		rootNode = (TreeNode)menuBarModel.getRoot();

		
		
		// The renderer is stateful and reset between nodes; this pass only records the root ID,
		// and constructMenu() later walks the tree again from the start.
		menuRenderer.reset();
		
		menuRenderer.setTreeNode(rootNode,null);

		this.rootId = menuRenderer.getID();	      		
				
		// The Place Holder - Value pair of the tree is updated here
		// The place holder IDs are extracted and the place holder - value is again updated
		// Note: In case of a modified menu placed against a place holder, this should update the existing
		//	     place holder and not the one passed in the pageContext.
		
		TreeModel[] menuModels = getPlaceHolderMenuModels();

		if(menuModels != null)
		{
			int size = menuModels.length;

			for(int i = 0; i < size ; i++)
			{
				TreeModel model = menuModels[i];
				if(model != null)
				{
					TreeNode treeNode = (TreeNode)model.getRoot();
				
					// Only the root of each placeholder model is set here; its PH_ID child names
					// the placeholder slot this model fills.
					menuRenderer.setTreeNode(treeNode,null);
			
					String phid = menuRenderer.getPlaceHolderIdForMenu();
				
					updatePlaceHolder(phid,model);

				}

			}

		}

        // proceed with the body as we are still not done with it
        return EVAL_BODY_BUFFERED;
	}
	
	

	/**
	 * Assumes doStartTag returned EVAL_BODY_BUFFERED; if it returned EVAL_PAGE early, rootNode,
	 * menuCreator and writer may be unset from this request.
	 */
	public int doEndTag() throws JspTagException
	{
		// menuCreator at this point has to translate the menuProps information to a
		// string that has to be appended to the constructed Menu.
		// Here we provide default handling for creating HTML Menus.

		menuCreator.preConstruction(constructedMenu);

		constructMenu();

		menuCreator.postConstruction(constructedMenu);

		try
		{
			writer.println(constructedMenu.toString());
		}
		catch(IOException ioe)
		{
			throw new JspTagException(ioe.getMessage());
		}

		return EVAL_PAGE;
	}

	private void constructMenu()
	{
		// The current root is passed in and its properties are constructed.
		menuRenderer.reset();

		menuRenderer.setTreeNode(rootNode,null);

		rootId = menuRenderer.getID();

		Properties menuProps = menuRenderer.getMenuProperties();

		// Marking the root lets the creator skip emitting a menu entry for the menu bar node
		// itself.
		menuProps.setProperty("isRoot","true");

		menuCreator.constructMenu(menuProps,constructedMenu);

		// Recursively create the tree
		String id = menuRenderer.getID();

		int length = rootNode.getChildCount();

		for(int i = 0; i < length; i++)
		{
			TreeNode childNode = rootNode.getChildAt(i);

			menuRenderer.reset();
			
			menuRenderer.setTreeNode(childNode,id);	

			// The child check must follow reset and setTreeNode, because isPlaceHolder reflects
			// only the node most recently set.
			if(menuRenderer.isPlaceHolder())
			{
				constructPlaceHolder(id);	
			}
			else
			{
				constructMenu(childNode,id);
			}

		}


	}
	
	
	/**
	 * Recursive walk; parent is the ID that children are attached under. Any node that is not a
	 * leaf is treated as a menu, and any leaf as an item or separator.
	 */
	private void constructMenu(TreeNode menuNode,String parent)
	{
		menuRenderer.reset();

		menuRenderer.setTreeNode(menuNode,parent);

		Properties menuProps = menuRenderer.getMenuProperties();        

		String displayType = menuRenderer.getMenuDisplayType();

		String id = menuRenderer.getID();

		if(!menuNode.isLeaf())
		{

			
			if(displayType.equals("MENU"))
			{

				menuCreator.constructMenu(menuProps,constructedMenu);
			}
			else if(displayType.equals("TRANSPOSE_MENU"))
			{
				// TRANSPOSE_MENU emits no entry of its own; its children are attached straight to
				// this node's parent, so they appear one level up.
				id = parent;
			}

			int length = menuNode.getChildCount();

			for(int i = 0; i < length; i++)
			{
				TreeNode childNode = menuNode.getChildAt(i);

				menuRenderer.reset();

				menuRenderer.setTreeNode(childNode,id);			
				if(menuRenderer.isPlaceHolder())
				{
					constructPlaceHolder(id);	
				}
				else
				{
					constructMenu(childNode,id);
				}
			}

		}
		else
		{

			String menuItemCode = null;

			// A bit of conditional embedding
			if(menuRenderer.isSeparator())
			{					
				menuCreator.constructSeparator(menuProps,constructedMenu);
			}			
			else
			{
			
				menuCreator.constructMenu(menuProps,constructedMenu);
			}
			

		}
	}


	/**
	 * Each placeholder keeps its models in most-recent-first order; re-adding a model already
	 * present moves it to the front instead of duplicating it.
	 */
	private void updatePlaceHolder(String placeHolder,TreeModel menuModel)
	{

		Vector menuList =(Vector)phVsMenu.get(placeHolder);

		if(menuList == null)
		{
			menuList = new Vector();

			phVsMenu.put(placeHolder,menuList);
		}

		if(menuList.contains(menuModel))
		{
			menuList.remove(menuModel);
		}
		
		menuList.add(0,menuModel);

	}

	private void constructPlaceHolder(String parentId)
	{
		String phId = menuRenderer.getID();

	
		String type = menuRenderer.getPlaceHolderType();

		Vector menuModels = (Vector)phVsMenu.get(phId);

		if(menuModels != null)
		{
			// REPLACE renders only the most recently registered model (index 0); APPEND walks
			// backwards so models appear in the order they were first registered.
			if(type.equals("REPLACE"))
			{
				TreeModel model = (TreeModel)menuModels.elementAt(0);
				TreeNode node = (TreeNode)model.getRoot();
			
				this.constructMenu(node,parentId);

			}
			else
			{

				int size = menuModels.size();
				
				for(int i = size-1 ; i >= 0 ; i--)
				{
					TreeModel model = (TreeModel)menuModels.elementAt(i);
					TreeNode node = (TreeNode)model.getRoot();
			
					this.constructMenu(node,parentId);
				}

			}// end of APPEND
		}

	}
	

	/**
	 * Produces "<dataSource>_" or "<dataSource>_<menuListVar>_"; a null dataSource becomes the
	 * text "null".
	 */
	private String getKey()
	{
		StringBuffer key = new StringBuffer();

		key.append(dataSource);
		key.append("_");
		if(menuListVar != null)
		{
			key.append(menuListVar);
			key.append("_");
		}

		return key.toString();

	}

	
	/**
	 * Returns null when menuListVar is unset, missing or not a List. Otherwise the array is sized
	 * to the list, and entries whose attribute is missing stay null at the end.
	 */
	public TreeModel[] getPlaceHolderMenuModels() throws JspTagException
	{
		TreeModel[] menuModels = null;
		
		if(menuListVar != null)
		{
			Object data = pageContext.findAttribute( menuListVar );
			
			if(data == null )
			{
			   logger.log(Level.FINEST , "Data could not be retrieved from the specified menuListVar" );
			} 
			else if(! ( data instanceof List ) )
			{
			   logger.log(Level.FINEST , "The value " + menuListVar + " specified for menuListVar is not a java.util.List Object" );
			}
			else
			{
			   List menuList = (List)data;
			  
			   menuModels = new TreeModel[menuList.size()];
			   
			   int j=0;
			   for(int i=0; i<menuList.size(); i++) { 
			       // Each list element must be a String attribute name, otherwise a
			       // ClassCastException is thrown.
			       TreeModel model = (TreeModel)pageContext.findAttribute( (String) menuList.get(i) );
                               System.out.println(" The  tree model at BaseMenuTag fori  "+ (String) menuList.get(i) + " is "+model);
			       if(model != null) { 
			           TreeNode root = (TreeNode)model.getRoot();
                                   menuRenderer.setTreeNode(root,null);
                                   String id = menuRenderer.getID();
                              
			           // A model already cached in the session under the same root ID takes
			           // precedence over the one in page scope, so changes made earlier in the
			           // session are kept.
			           menuModels[j] =  (TreeModel)menuPlaceHolderModels.get(id); 	
			           if( menuModels[j] == null ) {
			              menuModels[j] = model;
			              menuPlaceHolderModels.put(id ,menuModels[j]); 	
			           }
			            j++; 
			       } else {   
			            logger.log(Level.FINEST, "Data could not be retrieved for the placeholder dataSource = " + dataSource);			   
			       }
			    }	
			  
			}
		}
		return  menuModels;
	}
	


	public TreeModel getMenuBarModel() throws JspTagException
	{
		Object dataModel = pageContext.findAttribute(dataSource);
		
		if(dataModel == null)
		{
			throw new JspTagException("The data could not be retrieved from the dataSource "+ dataSource);
		}

		if(! (dataModel instanceof TreeModel) )
		{
			throw new JspTagException("Model not an instance of TreeModel for dataSource "+dataSource);
		}
		return (TreeModel)dataModel;
	}
	
	
}
