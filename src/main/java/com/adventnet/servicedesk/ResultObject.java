package com.adventnet.servicedesk;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* A keyed collection of result attributes.
*/
public class ResultObject
{
	/**
	 * Backed by an unsynchronized raw HashMap, so null keys and values are allowed and the object
	 * needs outside locking if shared between threads.
	 */
	private HashMap resultObject = new HashMap();
	private static Logger logger = Logger.getLogger(ResultObject.class.getName());

	/**
	 * Returns the value of this attribute
	 * @param <code>String</code>
	 */
	public Object getAttribute (String key) {
		// Returns null both when the key is absent and when it maps to null; use hasKey to tell
		// the two apart.
		return resultObject.get(key);
	}

	/**
	 * Sets the value for this attribute
	 * @param <code>String</code>
	 * @param <code>Object</code>
	 */
	public void setAttribute (String key,Object value) {
		// Replaces any earlier value for the same key.
		resultObject.put(key,value);
	}

	/**
	 *  Same as setAttribute()
	 */
	public void push (String key,Object value) {
		// Identical to setAttribute; there is no stack, so a second push with a key overwrites the
		// first.
		resultObject.put(key,value);
	}

	/**
	 * Same as removeAttribute()
	 */
	public Object pop (String key) {
		// Identical to removeAttribute; returns the removed value, or null if the key was absent.
		return resultObject.remove(key);
	}

	/**
	 * Remove the value of this attribute from the object.
	 * @param <code>String</code>
	 */
	public Object removeAttribute (String key) {
		return resultObject.remove(key);
	}

	/**
	 * Returns all keys present in the Result Object
	 * @return <code>Set</code>
	 */
	public Set getKeys() {
		// The returned set is the map's live key view, so removing from it removes entries here.
		return resultObject.keySet();
	}

	/**
	 * Returns if this key exists on the object
	 * @return <code>Boolean</code>
	 */
	public Boolean hasKey(String key) {
		// Autoboxed to Boolean, so the result is never null.
		return resultObject.containsKey(key);
	}

	/**
	 * Empty the contents of the object
	 */
	public void empty() {
		resultObject.clear();
	}

	/**
	 * Returns the size of the resultObject
	 */
	public int size() {
		return resultObject.size();
	}

	/**
	 * Merges another ResultObject with this ResultObject into a new one.
	 * If a key exists in both, the value of this ResultObject is kept.
	 * If a key exists only in the other, its key-pair is copied.
	 *
	 * This method has no side effects on either ResultObject;
	 * the merged result is returned as a new object.
	 */
	public ResultObject merge (ResultObject obj) {
		ResultObject newObj = new ResultObject();
		// Copies this map first, so the keys of this object win on a clash. For example, this
		// {a=1} merged with {a=2, b=3} gives {a=1, b=3}.
		newObj.resultObject = new HashMap(resultObject);
		// Values are shared, not copied, between the result and both inputs.
		HashMap otherMap = obj.resultObject;
		Iterator iter = otherMap.keySet().iterator();
		Object key = null;
		Object value = null;
		while (iter.hasNext()) {
			key = iter.next();
			// Checks containsKey rather than get, so a key of this object mapped to null is still
			// kept over the other's value.
			if (!newObj.resultObject.containsKey(key)) {
				value = otherMap.get(key);
				newObj.resultObject.put(key, value);
			}
		}
		return newObj;
	}

	/**
	 * Prints the result Object to the printWriter passed.
	 */
	public void printResultObject(PrintWriter pw) {
		// Entries print in HashMap order, which is not insertion order.
		Iterator iter = resultObject.keySet().iterator();
		Object key = null;
		Object value = null;
		pw.println("ResultObject:");
		while (iter.hasNext()) {
			key = iter.next();
			value = resultObject.get(key);
			pw.println("Key:"+key+"  value:"+value);
		}
	}

	/**
	 * Prints the result Object to the printStream passed.
	 */
	public void printResultObject(PrintStream ps) {
		Iterator iter = resultObject.keySet().iterator();
		Object key = null;
		Object value = null;
		ps.println("ResultObject:");
		while (iter.hasNext()) {
			key = iter.next();
			value = resultObject.get(key);
			ps.println("Key:"+key+"  value:"+value);
		}
	}

	// Logs the result Object at FINE level
	public void printResultObject() {
		Iterator iter = resultObject.keySet().iterator();
		Object key = null;
		Object value = null;
		logger.log(Level.FINE,"ResultObject:");
		while (iter.hasNext()) {
			key = iter.next();
			value = resultObject.get(key);
			// Each line is built even when FINE is disabled.
			logger.log(Level.FINE,"Key:"+key+"  Value:"+value);
		}
	}
}
