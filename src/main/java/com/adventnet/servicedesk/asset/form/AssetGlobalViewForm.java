package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**This class is used as a ViewBean for the asset global view
 */
public class AssetGlobalViewForm extends ActionForm{   
    
    
    private String componentType;
    
    public void setComponentType(String componentTypeArg){
        this.componentType=componentTypeArg;
    }
    public String getComponentType(){
        return componentType;
    }
     
 
    /**To string considering common attributes
     */
    public String toString(){
       StringBuffer sb=new StringBuffer();
       sb.append("Component Type : ").append(componentType);
       return sb.toString();
    }
}
