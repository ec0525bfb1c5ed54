// Stand-in for the maker's query comparator constants; the numbers are those the callers pass literally
// (0 equal, 1 not equal, 2 like with '*' wildcards, 3 not like, 4 >=, 5 >, 6 <=, 7 <, 8 in, 9 not in).
package com.adventnet.ds.query;

public interface QueryConstants
{
	int EQUAL = 0;
	int NOT_EQUAL = 1;
	int LIKE = 2;
	int NOT_LIKE = 3;
	int GREATER_EQUAL = 4;
	int GREATER_THAN = 5;
	int LESS_EQUAL = 6;
	int LESS_THAN = 7;
	int IN = 8;
	int NOT_IN = 9;
}
