/*
 * Orders objects by their toString text, ignoring case, and never reports two objects as equal.
 */
package com.adventnet.servicedesk.common;

import java.io.Serializable;
import java.util.Comparator;

public class AlphabeticSortImpl implements Comparator,Serializable {
	public int compare(Object object1, Object object2) {
		String str1 = object1.toString();
		String str2 = object2.toString();

		// Equal text gives 1 rather than 0, so "abc" and "ABC" still count as different.
		if ( str1.compareToIgnoreCase(str2) == 0) {
			return 1;
		}
		else {
			return str1.compareToIgnoreCase(str2);
		}

	}
	public boolean equals(Object object){
		return false;
	}
}
