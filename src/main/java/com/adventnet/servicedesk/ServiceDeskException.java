/*
 * Checked exception that passes the four standard Exception constructors through and adds two
 * optional extras set after construction: an int error code and a ResultObject.
 */
package com.adventnet.servicedesk;

/**
 * <p>
 * The <code>ServiceDeskException</code> is used for any Exception in ServiceDesk.
 */
public class ServiceDeskException
	extends java.lang.Exception 
	{
	public ServiceDeskException()
	{
		super();
	}

	public ServiceDeskException(String msg)
	{
		super(msg);
	}

	public ServiceDeskException(String msg, Throwable cause)
	{
		super(msg,cause);
	}

	public ServiceDeskException(Throwable cause)
	{
		super(cause);
	}
	
	public void setErrorCode(int error){
	    errorCode=error;
	}
	
	public int getErrorCode(){
	      return errorCode;
   }
	/**
	 * Package-private and -1 until setErrorCode runs; setErrorCode stores any int without checking
	 * it against ServiceDeskErrorCode.
	 */
	int errorCode=-1;
	/**
	 * Null until setResultObj is called; the getter returns the same reference that was set.
	 */
	private ResultObject resultObj;
	public ResultObject getResultObj() {
		return resultObj;
	}

	public void setResultObj(ResultObject resultObj) {
		this.resultObj = resultObj;
	}

}
