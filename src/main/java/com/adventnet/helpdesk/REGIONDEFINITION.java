/*
 * Names the RegionDefinition table and its four columns, REGIONID, REGIONNAME, REGIONDESC and
 * ISDELETED, numbered 1 to 4 by their _IDX constants in a final class with a private constructor.
 */
package com.adventnet.helpdesk;

public final class REGIONDEFINITION
{
  private REGIONDEFINITION()
  {
  }
  public static final java.lang.String TABLE="RegionDefinition"; // aim: RegionDefinition


  public static final java.lang.String REGIONID="REGIONID";
  public static final int REGIONID_IDX=1;

  public static final java.lang.String REGIONNAME="REGIONNAME";
  public static final int REGIONNAME_IDX=2;

  public static final java.lang.String REGIONDESC="REGIONDESC";
  public static final int REGIONDESC_IDX=3;

  public static final java.lang.String ISDELETED="ISDELETED";
  public static final int ISDELETED_IDX=4;
}
