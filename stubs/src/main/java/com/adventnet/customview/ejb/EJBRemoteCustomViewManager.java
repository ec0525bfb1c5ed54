// Stand-in for the framework's custom-view manager remote interface.
package com.adventnet.customview.ejb;

import com.adventnet.customview.CustomViewManager;

public interface EJBRemoteCustomViewManager extends CustomViewManager
{
}
