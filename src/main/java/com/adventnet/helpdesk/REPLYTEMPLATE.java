/*
 * Names the ReplyTemplate table and its seven columns as string constants with _IDX values 1 to 7.
 * Because these are compile-time constants, they are copied into referencing classes when those
 * classes compile, so renaming a column string here requires rebuilding them.
 */
package com.adventnet.helpdesk;

public final class REPLYTEMPLATE
{
  private REPLYTEMPLATE()
  {
  }
  public static final java.lang.String TABLE="ReplyTemplate"; // aim: ReplyTemplate


  public static final java.lang.String TEMPLATEID="TEMPLATEID";
  public static final int TEMPLATEID_IDX=1;

  public static final java.lang.String TEMPLATENAME="TEMPLATENAME";
  public static final int TEMPLATENAME_IDX=2;

  public static final java.lang.String DESCRIPTION="DESCRIPTION";
  public static final int DESCRIPTION_IDX=3;

  public static final java.lang.String SUBJECT="SUBJECT";
  public static final int SUBJECT_IDX=4;

  public static final java.lang.String CONTENT="CONTENT";
  public static final int CONTENT_IDX=5;

  public static final java.lang.String CREATEDBY="CREATEDBY";
  public static final int CREATEDBY_IDX=6;

  public static final java.lang.String ISPUBLIC="ISPUBLIC";
  public static final int ISPUBLIC_IDX=7;
}
