/*
 * Holds operating system details as strings, set one by one through setters. Name, version, build,
 * service pack and product id are returned exactly as stored. The four memory getters scale their
 * stored value by 1024 on every call and return the product as a decimal string, while the stored
 * text is never changed.
 */
package com.adventnet.servicedesk.asset;

/**
 * Object for storing the operating system information.
 */
public class OperatingSystemInfo  {
    
    
    private String name = null;
    private String version = null;
    private String buildNumber = null;
    private String servicePackMajor = null;
    private String servicePackMinor = null;
    private String productId = null;
    /**
     * Memory fields hold the raw text given to the setters; only the getters apply the 1024
     * factor.
     */
    private String totalPhysicalMemory = null;
    private String freePhysicalMemory = null;
    private String totalVirtualMemory = null;
    private String freeVirtualMemory = null;
    
    /** Creates a new instance of OperatingSystemInfo */
    public OperatingSystemInfo() {
        
    }
    
    public void setName(String nameArg){
        this.name = nameArg;
    }
    public String getName(){
        return this.name;
    }
    
    public void setVersion(String versionArg){
        this.version = versionArg;
    }
    public String getVersion(){
        return this.version;
    }
    
    public void setBuildNumber(String buildNumberArg){
        this.buildNumber = buildNumberArg;
    }
    public String getBuildNumber(){
        return this.buildNumber;
    }
    
    public void setServicePackMajor(String servicePackMajorArg){
        this.servicePackMajor = servicePackMajorArg;
    }
    public String getServicePackMajor(){
        return this.servicePackMajor;
    }
    
    public void setServicePackMinor(String servicePackMinorArg){
        this.servicePackMinor = servicePackMinorArg;
    }
    public String getServicePackMinor(){
        return this.servicePackMinor;
    }
    
    public void setProductId(String productIdArg){
        this.productId = productIdArg;
    }
    public String getProductId(){
        return this.productId;
    }
    
    public void setTotalPhysicalMemory(String totalPhysicalMemoryArg){
        this.totalPhysicalMemory = totalPhysicalMemoryArg;
    }
    /**
     * Null, blank or "-" is returned unchanged. Otherwise "2048" is parsed and returned as
     * "2097152". Text that is not a whole number makes the Long constructor throw
     * NumberFormatException. Only the blank check trims, so the parse sees the stored text as it
     * is.
     */
    public String getTotalPhysicalMemory(){
        if(this.totalPhysicalMemory != null && !"".equals(this.totalPhysicalMemory.trim())
			&& !"-".equals(this.totalPhysicalMemory))
        {
            // The factor is applied each time the getter is called, so calling it twice on the
            // same object gives the same result rather than compounding.
            long l = new Long(this.totalPhysicalMemory).longValue()*1024;
            return l+"";
        }
        return this.totalPhysicalMemory;
    }

    public void setFreePhysicalMemory(String freePhysicalMemoryArg){
        this.freePhysicalMemory = freePhysicalMemoryArg;
    }
    /**
     * Same rule as getTotalPhysicalMemory: null, blank or "-" comes back as is, and any other
     * value comes back times 1024.
     */
    public String getFreePhysicalMemory(){
        if(this.freePhysicalMemory != null && !"".equals(this.freePhysicalMemory.trim())
			&& !"-".equals(this.freePhysicalMemory))
        {
            long l = new Long(this.freePhysicalMemory).longValue()*1024;
            return l+"";
        }
        return this.freePhysicalMemory;
    }
    
    public void setTotalVirtualMemory(String totalVirtualMemoryArg){
        this.totalVirtualMemory = totalVirtualMemoryArg;
    }
    /**
     * Same scaling and pass-through rules as the physical memory getters.
     */
    public String getTotalVirtualMemory(){
        if(this.totalVirtualMemory != null && !"".equals(this.totalVirtualMemory.trim())
			&& !"-".equals(this.totalVirtualMemory))
        {
            long l = new Long(this.totalVirtualMemory).longValue()*1024;
            return l+"";
        }
        
        return this.totalVirtualMemory;
    }
    
    public void setFreeVirtualMemory(String freeVirtualMemoryArg){
        this.freeVirtualMemory = freeVirtualMemoryArg;
    }
    /**
     * Same scaling and pass-through rules; "-" passes through only when it is exactly that text,
     * with no spaces.
     */
    public String getFreeVirtualMemory(){
        if(this.freeVirtualMemory != null && !"".equals(this.freeVirtualMemory.trim())
			&& !"-".equals(this.freeVirtualMemory))
        {
            long l = new Long(this.freeVirtualMemory).longValue()*1024;
            return l+"";
        }
        
        return this.freeVirtualMemory;
    }
}
