// Stand-in for the maker's query type.
package com.adventnet.ds.query;

public interface Query extends java.io.Serializable
{
	Criteria getCriteria();

	void setCriteria(Criteria criteria);
}
