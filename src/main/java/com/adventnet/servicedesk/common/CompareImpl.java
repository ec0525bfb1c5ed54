/*
 * Comparator whose compare always answers 1 and whose equals always answers false.
 */
package com.adventnet.servicedesk.common;

import java.io.Serializable;
import java.util.Comparator;

public class CompareImpl implements Comparator,Serializable {
	public int compare(Object object1, Object object2) {
		return 1;
	}
	public boolean equals(Object object){
		return false;
	}
}
