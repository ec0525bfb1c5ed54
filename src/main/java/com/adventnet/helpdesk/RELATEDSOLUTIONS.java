/*
 * Names the RelatedSolutions table and its two columns, SOLUTIONID at 1 and OTHERSOLUTION at 2, as
 * static constants.
 */
package com.adventnet.helpdesk;

public final class RELATEDSOLUTIONS
{
  private RELATEDSOLUTIONS()
  {
  }
  public static final java.lang.String TABLE="RelatedSolutions"; // aim: RelatedSolutions


  public static final java.lang.String SOLUTIONID="SOLUTIONID";
  public static final int SOLUTIONID_IDX=1;

  public static final java.lang.String OTHERSOLUTION="OTHERSOLUTION";
  public static final int OTHERSOLUTION_IDX=2;
}
