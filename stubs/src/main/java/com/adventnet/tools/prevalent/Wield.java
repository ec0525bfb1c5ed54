/*
 * Stand-in for the licence reader's licence details. It answers as an installation with no
 * licence: no user type, no expiry date and no evaluation days. No licence file or key is read.
 */
package com.adventnet.tools.prevalent;

public class Wield
{
	private static Wield wield = null;

	public static synchronized Wield getInstance()
	{
		if (wield == null)
		{
			wield = new Wield();
		}
		return wield;
	}

	/** The licence's user type ("F", "T", "R", ...); null: no licence. */
	public String getUserType()
	{
		return null;
	}

	/** The evaluation expiry as written in the licence ("never" for none); null: no licence. */
	public String getEvaluationExpiryDate()
	{
		return null;
	}

	/** Days left in the evaluation; 0: no licence. */
	public long getEvaluationDays()
	{
		return 0;
	}
}
