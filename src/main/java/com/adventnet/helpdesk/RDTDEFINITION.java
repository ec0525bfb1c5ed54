/*
 * Names the RDTDefinition table and its two columns, TYPE_ID at 1 and TYPE_NAME at 2, as static
 * constants.
 */
package com.adventnet.helpdesk;

public final class RDTDEFINITION
{
  private RDTDEFINITION()
  {
  }
  public static final java.lang.String TABLE="RDTDefinition"; // aim: RDTDefinition


  public static final java.lang.String TYPE_ID="TYPE_ID";
  public static final int TYPE_ID_IDX=1;

  public static final java.lang.String TYPE_NAME="TYPE_NAME";
  public static final int TYPE_NAME_IDX=2;
}
