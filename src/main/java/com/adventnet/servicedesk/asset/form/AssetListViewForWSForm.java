package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**This class is used as a ViewBean for AssetListView Page
 */
public final class AssetListViewForWSForm extends ActionForm {
   
    public AssetListViewForWSForm(){        
       
    }
}
