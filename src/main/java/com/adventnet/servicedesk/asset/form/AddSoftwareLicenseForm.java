/*
 * Holds the software license page's fields as plain strings. Struts fills them through the setters
 * whose names match request parameters, and the page reads them back through the getters; nothing
 * is parsed or validated.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**This class is used as a ViewBean for Software License Page
 */
public class AddSoftwareLicenseForm extends ActionForm{

    private String swId;
    private String swName;
    private String productType; 
    /**
     * The license count is kept as text, and nothing here checks that it is a number or handles
     * null.
     */
    private String licenseCount;
    private String save;
    private String componentId;
    
    public void setSwId(String swIdArg){
        this.swId=swIdArg;
    }
    public String getSwId(){
        return swId;
    }
    public void setSwName(String swNameArg){
        this.swName=swNameArg;
    }
    public String getSwName(){
        return swName;
    }
    public void setProductType(String productTypeArg){
        this.productType=productTypeArg;
    }
    public String getProductType(){
        return productType;
    }
    public void setLicenseCount(String licenseCountArg){
        this.licenseCount=licenseCountArg;
    }
    public String getLicenseCount(){
        return licenseCount;
    }
    public void setSave(String saveArg){
        this.save=saveArg;
    }
    public String getSave(){
        return save;
    }

    /**
     * @param componentIdArg the componentId to set
     */
    public void setComponentId(String componentIdArg) {
        this.componentId = componentIdArg;
    }

    /**
     * @return the componentId
     */
    public String getComponentId() {
        return componentId;
    }
    
        /**To string considering common attributes
     */
    public String toString(){
       // Every entry, the first included, starts with ", ", and null fields print as "null", as in
       // ", swId : 5, swName : null, ...".
       StringBuffer sb=new StringBuffer();
       sb.append(", swId : "+swId);
       sb.append(", swName : "+swName);
       sb.append(", productType : "+productType);
       sb.append(", licenseCount : "+licenseCount);
       sb.append(", save : "+save);
       sb.append(", componentId : "+componentId);
       return sb.toString();
    }
    
}
