// Stand-in for the maker's generated-value setting of a column: the store makes the value
// (an AUTO_INCREMENT column).
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;

public class UniqueValueGeneration implements Serializable
{
	private String generatorName;

	public void setGeneratorName(String generatorName)
	{
		this.generatorName = generatorName;
	}

	public String getGeneratorName()
	{
		return generatorName;
	}
}
