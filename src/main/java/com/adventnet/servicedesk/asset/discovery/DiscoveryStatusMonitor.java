package com.adventnet.servicedesk.asset.discovery;

import java.util.Hashtable;

/**
 * Keeps track of the discovery entities that have been asked to stop.
 */
public class DiscoveryStatusMonitor extends Hashtable
{
        private static DiscoveryStatusMonitor discoveryMonitorObject = null;
        
		/**
		 * Returns the singleton instance .
		 * 
		 * @return the  object
		 */
        public static synchronized DiscoveryStatusMonitor getInstance()
        {
                if(discoveryMonitorObject == null)
                {
                        discoveryMonitorObject = new DiscoveryStatusMonitor();
                }
                return discoveryMonitorObject;
        }

		/**
		 * Starts the domain discovery by setting default proceedDiscovery status.
		 * 
		 * @param entityKey discovery entityKey
		 */
        public void startDiscovery(String entityKey) 
    	{
    		// Clearing the key makes proceedDiscovery return true again, so a stop left over from
    		// an earlier run does not cancel a new one.
    		if(discoveryMonitorObject.containsKey(entityKey))
    		{
    			discoveryMonitorObject.remove(entityKey);
    		}
		}
        
		/**
		 * Stops the domain discovery by marking the entity as stopped.
		 * 
		 * @param entityKey discovery entityKey
		 */
        public void stopDiscovery(String entityKey) 
    	{
    		// Stores Boolean.TRUE under the key; proceedDiscovery reads that back and negates it.
    		discoveryMonitorObject.put(entityKey,true);
		}
        
		/**
		 * Checks whether the discovery should be proceeded.
		 * 
		 * @param entityKey discovery entityKey
		 * @return boolean
		 */
        public boolean proceedDiscovery(String entityKey) 
    	{
    		boolean result = true;
    		// A key that is absent means no stop was requested, so discovery proceeds.
    		if(discoveryMonitorObject.containsKey(entityKey))
    		{
    			Boolean tmpResult = (Boolean)discoveryMonitorObject.get(entityKey);
    			result = !tmpResult.booleanValue();
    		}
    				
    		return result;
		}
}
