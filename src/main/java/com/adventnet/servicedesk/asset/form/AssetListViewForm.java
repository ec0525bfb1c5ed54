/*
 * Holds the asset list page's state: the checked rows, the delete and new-asset actions, the type
 * filters and the paging range. All are strings that Struts binds through the setters.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**This class is used as a ViewBean for AssetListView Page
 */
public final class AssetListViewForm extends ActionForm {
   
    /**
     * Exposed as the bean property "checkbox", not "selectedList", so the page's repeated
     * "checkbox" parameter fills this array.
     */
    private String selectedList[];//This holds checkbox list
    private String delete;
    private String newAsset;
    private String componentType;
    private String assetType;
    private String fromIndex;
    private String toIndex;
    
    /**
     * Stores the caller's array reference, and the getter hands back that same array.
     */
    public void setCheckbox(String[] selectedListArg){
        this.selectedList=selectedListArg;
    }
    public  String[] getCheckbox(){
        return selectedList;
    }
    
    public void setDelete(String deleteArg){
        this.delete=deleteArg;
    }
    public String getDelete(){
        return delete;
    }
    
    public void setNewAsset(String newAssetArg){
        this.newAsset=newAssetArg;
    }
    public String getNewAsset(){
        return newAsset;
    }
    
    public void setComponentType(String componentTypeArg){
        this.componentType=componentTypeArg;
    }
    public String getComponentType(){
        return componentType;
    }
    
    public void setAssetType(String assetTypeArg){
        this.assetType=assetTypeArg;
    }
    public String getAssetType(){
        return assetType;
    }
    
    public void setFromIndex(String fromIndexArg){
        this.fromIndex=fromIndexArg;
    }
    public String getFromIndex(){
        return fromIndex;
    }
    
    public void setToIndex(String toIndexArg){
        this.toIndex=toIndexArg;
    }
    public String getToIndex(){
        return toIndex;
    }
    
    /**To string considering common attributes
     */
    public String toString(){
       StringBuffer sb=new StringBuffer();
       sb.append("Selected Asset : ");
       // A null or empty selection writes nothing after the label; otherwise each value gets a
       // trailing comma, so ["3","7"] gives "Selected Asset : 3,7,, Delete button : ...".
       if(selectedList!=null && selectedList.length!=0){
           for(int i=0;i<selectedList.length;i++){
              sb.append(selectedList[i]).append(",");
           }
       }       
       // Only the delete value and the index range follow; newAsset, componentType and assetType
       // are not printed.
       sb.append(", Delete button : ").append(delete)
           .append(", From Index :").append(fromIndex)
           .append(", toIndex : ").append(toIndex);
       return sb.toString();
    }
}
