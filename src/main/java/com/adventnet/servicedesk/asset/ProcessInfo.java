package com.adventnet.servicedesk.asset;

/**
 * This class is used for storing the process info.
 */
public class ProcessInfo  {
    
    /**
     * Both values are kept as strings exactly as set; nothing here parses or checks the process
     * ID.
     */
    private String processName = null;
    private String processID = null;
    
    /** Creates a new instance of ProcessInfo */
    public ProcessInfo() {
    }
    
    public void setProcessName(String processNameArg) {
        this.processName = processNameArg;
    }
    public String getProcessName(){
        return this.processName;
    }
    
    public void setProcessID(String processIDArg) {
        this.processID = processIDArg;
    }
    public String getProcessID(){
        return this.processID;
    }
    
}
