// Stand-in for the framework's custom-view manager home interface.
package com.adventnet.customview.ejb;

public interface EJBRemoteCustomViewManagerHome
{
	EJBRemoteCustomViewManager create() throws Exception;
}
