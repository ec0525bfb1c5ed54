/*
 * Stand-in for the licence reader's evaluation details. It answers as an installation with no
 * licence: there is no evaluation expiry date.
 */
package com.adventnet.tools.prevalent;

import java.util.Date;

public class Vendee
{
	private static Vendee vendee = null;

	public static synchronized Vendee getInstance()
	{
		if (vendee == null)
		{
			vendee = new Vendee();
		}
		return vendee;
	}

	/** The evaluation expiry date of the licence; null: no licence. */
	public Date getEvaluationExpiryDate()
	{
		return null;
	}
}
