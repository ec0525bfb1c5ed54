/*
 * Carries the list view's filter: the component type, the asset type and the fromIndex/toIndex
 * range, all strings that Struts binds through the setters. Nothing converts the indexes to
 * numbers or checks that fromIndex is below toIndex.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**This class is used as a ViewBean for AssetListView Page
 */
public final class AssetListViewFilterForm extends ActionForm {
    
    
    private String componentType;
    private String assetType;
    private String fromIndex;
    private String toIndex;
    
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
       // StringBuffer.append writes null fields as "null", as in "ComponentType :null, AssetType
       // :x, fromIndex : 0, toIndex : 25".
       StringBuffer sb=new StringBuffer();
       sb.append("ComponentType :").append(componentType)
            .append(", AssetType :").append(assetType);
       sb.append(", fromIndex : ").append(fromIndex)
           .append(", toIndex : ").append(toIndex);
       return sb.toString();
    }
}
