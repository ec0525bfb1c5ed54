/*
 * Carries every field of the add-workstation page between the request and the action. Struts sets
 * each property from the request parameter of the same name through its setter, and the page reads
 * it back through the getter. All values, numbers and flags included, are stored as strings
 * exactly as given, with no parsing, validation or defaults, so each is null until its setter
 * runs.
 */
package com.adventnet.servicedesk.asset.form;

import com.adventnet.servicedesk.UDFForm;

/**This class is used as a ViewBean for AddWorkstation Page
 */
public class AddWorkstationForm extends UDFForm{

    /**
     * Identity of the workstation: its id, name, model, service tag and manufacturer. Any string
     * is accepted, including an empty one.
     */
    private String workstationId;
    private String wsName;
    private String wsModel;
    private String serviceTag;
    private String wsManufacturer;
    /**
     * Processor count and speed are numbers held as text. Code that converts them must handle null
     * and non-numeric input, since nothing here rejects either.
     */
    private String processorCount;
    private String processorType;
    private String processorModel;
    private String processorSpeed; 
    private String processorManufacturer;
    /**
     * Memory and virtual capacity are also text, so any units or formatting are whatever the
     * request carried.
     */
    private String memoryCapacity;
    private String virtualCapacity;
    /**
     * Operating system name and service pack, stored unchanged.
     */
    private String osName; 
    private String osServicePack; 
    /**
     * Network settings: addresses, adapter details, DNS, gateway and DHCP. They are all single
     * strings, so several adapters or servers can only be packed into one value by the page
     * itself.
     */
    private String ipAddress; 
    private String macAddress; 
    private String nicInfo; 
    private String dnsServer; 
    private String gateway; 
    /**
     * A yes/no flag held as a string rather than a boolean, so readers must compare its text.
     */
    private String dhcpEnabled; 
    private String dhcpServer; 
    private String netAddress;
    /**
     * Peripheral details, as a type and a manufacturer each for monitor, keyboard and mouse.
     */
    private String monitorType; 
    private String monitorManufacturer; 
    private String keyboardType; 
    private String keyboardManufacturer; 
    private String mouseType; 
    private String mouseManufacturer; 
    /**
     * Where the workstation sits and who holds it: location, domain, department, owner, plus
     * free-text comments.
     */
    private String location; 
    private String domain; 
    private String department; 
    private String owner; 
    private String comments; 
    /**
     * Button values, each null until its setter has been called; a non-null value shows that its
     * parameter was present when the form was populated.
     */
    private String addButton;
    private String addAnotherButton;
    private String cancelButton;
    private String saveButton;
    
    /**
     * Struts links the request parameter "workstationId" to this pair by JavaBeans naming.
     * Renaming the getter and setter therefore changes the parameter name the page must send.
     */
    public void setWorkstationId(String workstationIdArg){
        this.workstationId=workstationIdArg;
    }
    public String getWorkstationId(){
        return workstationId;
    }

    public void setWsName(String wsNameArg){
        this.wsName=wsNameArg;
    }
    public String getWsName(){
        return wsName;
    }

    public void setWsModel(String wsModelArg){
        this.wsModel=wsModelArg;
    }
    public String getWsModel(){
        return wsModel;
    }

    
    public void setServiceTag(String serviceTagArg){
        this.serviceTag=serviceTagArg;
    }
    public String getServiceTag(){
        return serviceTag;
    }
    
    public void setWsManufacturer(String wsManufacturerArg){
        this.wsManufacturer=wsManufacturerArg;
    }
    public String getWsManufacturer(){
        return wsManufacturer;
    }
    
    
    public void setProcessorCount(String processorCountArg){
        this.processorCount=processorCountArg;
    }
    public String getProcessorCount(){
        return processorCount;
    }
    public void setProcessorType(String processorTypeArg){
        this.processorType=processorTypeArg;
    }
    public String getProcessorType(){
        return processorType;
    }
    public void setProcessorModel(String processorModelArg){
        this.processorModel=processorModelArg;
    }
    public String getProcessorModel(){
        return processorModel;
    }
    public void setProcessorSpeed(String processorSpeedArg){
        this.processorSpeed=processorSpeedArg;
    }
    public String getProcessorSpeed(){
        return processorSpeed;
    }
    public void setProcessorManufacturer(String processorManufacturerArg){
        this.processorManufacturer=processorManufacturerArg;
    }
    public String getProcessorManufacturer(){
        return processorManufacturer;
    }
    public void setMemoryCapacity(String memoryCapacityArg){
        this.memoryCapacity=memoryCapacityArg;
    }
    public String getMemoryCapacity(){
        return memoryCapacity;
    }
    public void setVirtualCapacity(String virtualCapacityArg){
        this.virtualCapacity=virtualCapacityArg;
    }
    public String getVirtualCapacity(){
        return virtualCapacity;
    }
    
    public void setOsName(String osNameArg){
        this.osName=osNameArg;
    }
    public String getOsName(){
        return osName;
    }
    public void setOsServicePack(String osServicePackArg){
        this.osServicePack=osServicePackArg;
    }
    public String getOsServicePack(){
        return osServicePack;
    }
    public void setIpAddress(String ipAddressArg){
        this.ipAddress=ipAddressArg;
    }
    public String getIpAddress(){
        return ipAddress;
    }
    public void setMacAddress(String macAddressArg){
        this.macAddress=macAddressArg;
    }
    public String getMacAddress(){
        return macAddress;
    }
    public void setNicInfo(String nicInfoArg){
        this.nicInfo=nicInfoArg;
    }
    public String getNicInfo(){
        return nicInfo;
    }
    public void setDnsServer(String dnsServerArg){
        this.dnsServer=dnsServerArg;
    }
    public String getDnsServer(){
        return dnsServer;
    }
    public void setGateway(String gatewayArg){
        this.gateway=gatewayArg;
    }
    public String getGateway(){
        return gateway;
    }
    /**
     * Stores the flag text as sent; an absent parameter leaves it null rather than false.
     */
    public void setDhcpEnabled(String dhcpEnabledArg){
        this.dhcpEnabled=dhcpEnabledArg;
    }
    public String getDhcpEnabled(){
        return dhcpEnabled;
    }
    public void setDhcpServer(String dhcpServerArg){
        this.dhcpServer=dhcpServerArg;
    }
    public String getDhcpServer(){
        return dhcpServer;
    }
    
    public void setNetAddress(String netAddressArg){
        this.netAddress=netAddressArg;
    }
    public String getNetAddress(){
        return netAddress;
    }
    
    
    
    public void setMonitorType(String monitorTypeArg){
        this.monitorType=monitorTypeArg;
    }
    public String getMonitorType(){
        return monitorType;
    }
    public void setMonitorManufacturer(String monitorManufacturerArg){
        this.monitorManufacturer=monitorManufacturerArg;
    }
    public String getMonitorManufacturer(){
        return monitorManufacturer;
    }
    
    
    public void setKeyboardType(String keyboardTypeArg){
        this.keyboardType=keyboardTypeArg;
    }
    public String getKeyboardType(){
        return keyboardType;
    }
    public void setKeyboardManufacturer(String keyboardManufacturerArg){
        this.keyboardManufacturer=keyboardManufacturerArg;
    }
    public String getKeyboardManufacturer(){
        return keyboardManufacturer;
    }
    
    
    public void setMouseType(String mouseTypeArg){
        this.mouseType=mouseTypeArg;
    }
    public String getMouseType(){
        return mouseType;
    }
    public void setMouseManufacturer(String mouseManufacturerArg){
        this.mouseManufacturer=mouseManufacturerArg;
    }
    public String getMouseManufacturer(){
        return mouseManufacturer;
    }
    
    
    
    public void setLocation(String locationArg){
        this.location=locationArg;
    }
    public String getLocation(){
        return location;
    }
    public void setDomain(String domainArg){
        this.domain=domainArg;
    }
    public String getDomain(){
        return domain;
    }
    public void setDepartment(String departmentArg){
        this.department=departmentArg;
    }
    public String getDepartment(){
        return department;
    }
    public void setOwner(String ownerArg){
        this.owner=ownerArg;
    }
    public String getOwner(){
        return owner;
    }
    public void setComments(String commentsArg){
        this.comments=commentsArg;
    }
    public String getComments(){
        return comments;
    }
    
    /**
     * The button setters store whatever value was sent under the button's name and do not check
     * it.
     */
    public void setAddButton(String addButtonArg){
        this.addButton=addButtonArg;
    }
    public String getAddButton(){
        return addButton;
    }
    public void setAddAnotherButton(String addAnotherButtonArg){
        this.addAnotherButton=addAnotherButtonArg;
    }
    public String getAddAnotherButton(){
        return addAnotherButton;
    }
    public void setCancelButton(String cancelButtonArg){
        this.cancelButton=cancelButtonArg;
    }
    public String getCancelButton(){
        return cancelButton;
    }
    /**
     * Like the other button properties, this is neither cleared nor reset by the form.
     */
    public void setSaveButton(String saveButtonArg){
        this.saveButton=saveButtonArg;
    }
    public String getSaveButton(){
        return saveButton;
    }
}
