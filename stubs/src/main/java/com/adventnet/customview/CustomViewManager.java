// Stand-in for the framework's custom-view manager (bound in JNDI as "TableViewManager"): runs a
// custom-view request and answers its data.
package com.adventnet.customview;

public interface CustomViewManager
{
	ViewData getData(CustomViewRequest request) throws Exception;
}
