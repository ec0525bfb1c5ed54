/*
 * Carries the fields of an SLA definition form as JavaBean properties, almost all plain Strings
 * that are stored and returned unchanged. Scalar IDs, dates, names and flags start null. The
 * due-by time and the four numbered escalation levels start at "00" in each days, hours and
 * minutes field, so unsubmitted values read as zero text rather than null. Twenty numbered
 * rowName/rowVal pairs share one andor value, and four escalate-before values are exposed under
 * property names that differ from their fields. Only getCost does work: it passes the stored cost,
 * default "0.00", through LocaleUtil on every read.
 */
package com.adventnet.servicedesk.setup.form;

import com.adventnet.servicedesk.common.LocaleUtil;

/**
 * Final, and extends SetUpCommonForm; the property names below come from the accessor method
 * names, as JavaBeans introspection derives them.
 */
public final class SLADefForm extends SetUpCommonForm {

  /**
   * Held as text like every scalar here: a numeric ID arrives as, for example, "12" and is neither
   * parsed nor checked in this class; null means it was not supplied.
   */
  private String slaID         =null;
  public String getSlaID() {
		return slaID;
	}
	public void setSlaID(String slaID) {
		this.slaID = slaID;
	}

  private String slaName         =null;
  public String getSlaName() {
		return slaName;
	}
	public void setSlaName(String slaName) {
		this.slaName = slaName;
	}

  /**
   * Date bounds are raw text; nothing here parses them or checks that fromDate comes before
   * toDate.
   */
  private String fromDate =null;
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

  private String toDate =null;
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

  /**
   * Multi-valued selection that keeps the array reference it is given. It is null when never set,
   * so an empty selection (length 0) and an absent one (null) can differ.
   */
  private String[] userID         =null;
	public String[] getUserID() {
		return userID;
	}
	/**
	 * The declaration String userID[] is the same type as String[], so this still pairs with
	 * getUserID as one array property.
	 */
	public void setUserID(String userID[]) {
		this.userID = userID;
	}

  /**
   * Array property like userID, with the same null-versus-empty distinction.
   */
  private String[] departmentID   = null;
	public String[] getDepartmentID() {
		return departmentID;
	}
  public void setDepartmentID(String[] departmentID) {
		this.departmentID = departmentID;
	}

  /**
   * This and the ID fields down to productID each hold one selected value as text, null until set.
   */
  private String priorityID         =null;
	public String getPriorityID() {
		return priorityID;
	}
	public void setPriorityID(String priorityID) {
		this.priorityID = priorityID;
	}

  private String categoryID         =null;
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

  private String levelID            =null;
	public String getLevelID() {
		return levelID;
	}
	public void setLevelID(String levelID) {
		this.levelID = levelID;
	}

  private String supportPlanID        =null;
	public String getSupportPlanID() {
		return supportPlanID;
	}
	public void setSupportPlanID(String supportPlanID) {
		this.supportPlanID = supportPlanID;
	}

  private String accountID        =null;
	public String getAccountID() {
		return accountID;
	}
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

  private String productID        =null;
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}

  /**
   * Kept as whatever text was submitted; its values are not constrained here.
   */
  private String overrideOperatingHours =null;
	public String getOverrideOperatingHours() {
		return overrideOperatingHours;
	}
	public void setOverrideOperatingHours(String overrideOperatingHours) {
		this.overrideOperatingHours = overrideOperatingHours;
	}

  /**
   * The days, hours and minutes of the due-by time are three separate texts defaulting to "00". A
   * submission of 1, 4 and 30 is kept as "1", "4" and "30", with no padding, combining or range
   * check, so "75" minutes is stored as is.
   */
  private String dueByDays        ="00";
	public String getDueByDays() {
		return dueByDays;
	}
	public void setDueByDays(String dueByDays) {
		this.dueByDays = dueByDays;
	}

  private String dueByHours       ="00";
	public String getDueByHours() {
		return dueByHours;
	}

	public void setDueByHours(String dueByHours) {
		this.dueByHours = dueByHours;
	}
  private String dueByMinutes     ="00";
	public String getDueByMinutes() {
		return dueByMinutes;
	}
	public void setDueByMinutes(String dueByMinutes) {
		this.dueByMinutes = dueByMinutes;
	}

  /**
   * Array property declared C-style like userID; stored by reference and null until set.
   */
  private String[] workstationID     =null;
	public String[] getWorkstationID() {
		return workstationID;
	}
	public void setWorkstationID(String workstationID[]) {
		this.workstationID = workstationID;
	}

  /**
   * The getter and setter use java.lang.String, which is the same type as String, so cancel is an
   * ordinary text property, null unless a value is set.
   */
  private String cancel				=null;
  public java.lang.String getCancel() {
		return cancel;
	}
	public void setCancel(java.lang.String cancel) {
		this.cancel = cancel;
	}

  /**
   * Free text, stored unchanged; no length limit is applied in this class.
   */
  private String comments				=null;
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}

  /**
   * First of four escalation levels with identical shape: days, hours and minutes defaulting to
   * "00", then userList, notifyList, selected and checkbox defaulting to null. The level number is
   * only a name suffix, so a fifth level would need its own fields and accessors.
   */
  private String escalateAfterDays1		="00";
	public String getEscalateAfterDays1() {
		return escalateAfterDays1;
	}
	public void setEscalateAfterDays1(String escalateAfterDays1) {
		this.escalateAfterDays1 = escalateAfterDays1;
	}

  private String escalateAfterHours1		="00";
	public String getEscalateAfterHours1() {
		return escalateAfterHours1;
	}
	public void setEscalateAfterHours1(String escalateAfterHours1) {
		this.escalateAfterHours1 = escalateAfterHours1;
	}

  private String escalateAfterMinutes1	="00";
	public String getEscalateAfterMinutes1() {
		return escalateAfterMinutes1;
	}
	public void setEscalateAfterMinutes1(String escalateAfterMinutes1) {
		this.escalateAfterMinutes1 = escalateAfterMinutes1;
	}

  /**
   * A single String, not an array like userID, so any list of several entries has to fit in this
   * one text value.
   */
  private String userList1			=null;
	public String getUserList1() {
		return userList1;
	}
	public void setUserList1(String userList1) {
		this.userList1 = userList1;
	}

  /**
   * Text value for this level, separate from userList1 and likewise null until set.
   */
  private String notifyList1			=null;
	public String getNotifyList1() {
		return notifyList1;
	}
	public void setNotifyList1(String notifyList1) {
		this.notifyList1 = notifyList1;
	}

  private String selected1			=null;
	public String getSelected1() {
		return selected1;
	}
	public void setSelected1(String selected1) {
		this.selected1 = selected1;
	}

  /**
   * Browsers omit unchecked checkboxes from the request, so clearing the box leaves this field
   * untouched (null on a new form) rather than setting it to a false value.
   */
  private String checkbox1			=null;
	public String getCheckbox1() {
		return checkbox1;
	}
	public void setCheckbox1(String checkbox1) {
		this.checkbox1 = checkbox1;
	}

  /**
   * Second escalation level, with the same fields and defaults as level 1 and differing only by
   * the 2 suffix in each property name.
   */
  private String escalateAfterDays2		="00";
	public String getEscalateAfterDays2() {
		return escalateAfterDays2;
	}
	public void setEscalateAfterDays2(String escalateAfterDays2) {
		this.escalateAfterDays2 = escalateAfterDays2;
	}

  private String escalateAfterHours2		="00";
	public String getEscalateAfterHours2() {
		return escalateAfterHours2;
	}
	public void setEscalateAfterHours2(String escalateAfterHours2) {
		this.escalateAfterHours2 = escalateAfterHours2;
	}

  private String escalateAfterMinutes2	="00";
	public String getEscalateAfterMinutes2() {
		return escalateAfterMinutes2;
	}
	public void setEscalateAfterMinutes2(String escalateAfterMinutes2) {
		this.escalateAfterMinutes2 = escalateAfterMinutes2;
	}

  private String userList2			=null;
	public String getUserList2() {
		return userList2;
	}
	public void setUserList2(String userList2) {
		this.userList2 = userList2;
	}

  private String notifyList2			=null;
	public String getNotifyList2() {
		return notifyList2;
	}
	public void setNotifyList2(String notifyList2) {
		this.notifyList2 = notifyList2;
	}

  private String selected2			=null;
	public String getSelected2() {
		return selected2;
	}
	public void setSelected2(String selected2) {
		this.selected2 = selected2;
	}

  private String checkbox2			=null;
	public String getCheckbox2() {
		return checkbox2;
	}
	public void setCheckbox2(String checkbox2) {
		this.checkbox2 = checkbox2;
	}

  /**
   * Third level, with the same shape and defaults as level 1.
   */
  private String escalateAfterDays3		="00";
	public String getEscalateAfterDays3() {
		return escalateAfterDays3;
	}
	public void setEscalateAfterDays3(String escalateAfterDays3) {
		this.escalateAfterDays3 = escalateAfterDays3;
	}

  private String escalateAfterHours3		="00";
	public String getEscalateAfterHours3() {
		return escalateAfterHours3;
	}
	public void setEscalateAfterHours3(String escalateAfterHours3) {
		this.escalateAfterHours3 = escalateAfterHours3;
	}

  private String escalateAfterMinutes3	="00";
	public String getEscalateAfterMinutes3() {
		return escalateAfterMinutes3;
	}
	public void setEscalateAfterMinutes3(String escalateAfterMinutes3) {
		this.escalateAfterMinutes3 = escalateAfterMinutes3;
	}

  private String userList3			=null;
	public String getUserList3() {
		return userList3;
	}
	public void setUserList3(String userList3) {
		this.userList3 = userList3;
	}

  private String notifyList3			=null;
	public String getNotifyList3() {
		return notifyList3;
	}
	public void setNotifyList3(String notifyList3) {
		this.notifyList3 = notifyList3;
	}

  private String selected3			=null;
	public String getSelected3() {
		return selected3;
	}
	public void setSelected3(String selected3) {
		this.selected3 = selected3;
	}

  private String checkbox3			=null;
	public String getCheckbox3() {
		return checkbox3;
	}
	public void setCheckbox3(String checkbox3) {
		this.checkbox3 = checkbox3;
	}

  /**
   * Fourth and last level; because of the "00" defaults, a level never filled in still reads as
   * zero text for days, hours and minutes.
   */
  private String escalateAfterDays4		="00";
	public String getEscalateAfterDays4() {
		return escalateAfterDays4;
	}
	public void setEscalateAfterDays4(String escalateAfterDays4) {
		this.escalateAfterDays4 = escalateAfterDays4;
	}

  private String escalateAfterHours4		="00";
	public String getEscalateAfterHours4() {
		return escalateAfterHours4;
	}
	public void setEscalateAfterHours4(String escalateAfterHours4) {
		this.escalateAfterHours4 = escalateAfterHours4;
	}

  private String escalateAfterMinutes4	="00";
	public String getEscalateAfterMinutes4() {
		return escalateAfterMinutes4;
	}
	public void setEscalateAfterMinutes4(String escalateAfterMinutes4) {
		this.escalateAfterMinutes4 = escalateAfterMinutes4;
	}

  private String userList4			=null;
	public String getUserList4() {
		return userList4;
	}
	public void setUserList4(String userList4) {
		this.userList4 = userList4;
	}

  private String notifyList4			=null;
	public String getNotifyList4() {
		return notifyList4;
	}
	public void setNotifyList4(String notifyList4) {
		this.notifyList4 = notifyList4;
	}

  private String selected4			=null;
	public String getSelected4() {
		return selected4;
	}
	public void setSelected4(String selected4) {
		this.selected4 = selected4;
	}

  private String checkbox4			=null;
	public String getCheckbox4() {
		return checkbox4;
	}
	public void setCheckbox4(String checkbox4) {
		this.checkbox4 = checkbox4;
	}

  /**
   * saveOrder, editOrder and colList are plain text holders, null until set, with no parsing here.
   */
  private String saveOrder			=null;
  public String getSaveOrder()
  {
         return saveOrder;
  }
  public void setSaveOrder(String saveOrder)
  {
        this.saveOrder = saveOrder;
  }
  private String editOrder			=null;
  public String getEditOrder()
  {
         return editOrder;
  }
  public void setEditOrder(String editOrder)
  {
        this.editOrder = editOrder;
  }
  private String colList			=null;
    public String getColList()
    {
        return colList;
    }
    public void setColList(String colList)
    {
        this.colList = colList;
    }

  /**
   * Array property declared C-style; the same array reference is stored and returned.
   */
  private String[] showFields  = null;
  public String[] getShowFields() {
        return showFields;
  }
  public void setShowFields(String showFields[]) {
        this.showFields = showFields;
  }

  /**
   * One value for all twenty row pairs, so the rows cannot each carry their own connector.
   */
  private String andor    =null;
  public String getAndor()
  {
        return andor;
  }
  public void setAndor(String andor)
  {
        this.andor = andor;
  }
  /**
   * First of twenty numbered rowName/rowVal pairs. All are plain Strings defaulting to null and
   * are linked only by their number suffix, so nothing here checks that a name has a matching
   * value.
   */
  private String rowName1    =null;
  public String getRowName1()
  {
        return rowName1;
  }
  public void setRowName1(String rowName1)
  {
    this.rowName1 = rowName1;
}

  /**
   * Value half of pair 1; it may be set while rowName1 stays null, and the reverse.
   */
  private String rowVal1    =null;
  public String getRowVal1()
  {
        return rowVal1;
  }
  public void setRowVal1(String rowVal1)
  {
          this.rowVal1 = rowVal1;
  }
  private String rowName2    =null;
  public String getRowName2()
  {
        return rowName2;
  }
  public void setRowName2(String rowName2)
  {
    this.rowName2 = rowName2;
}

  private String rowVal2    =null;
  public String getRowVal2()
  {
        return rowVal2;
  }
  public void setRowVal2(String rowVal2)
  {
          this.rowVal2 = rowVal2;
  }
  private String rowName3    =null;
  public String getRowName3()
  {
        return rowName3;
  }
  public void setRowName3(String rowName3)
  {
    this.rowName3 = rowName3;
}

  private String rowVal3    =null;
  public String getRowVal3()
  {
        return rowVal3;
  }
  public void setRowVal3(String rowVal3)
  {
          this.rowVal3 = rowVal3;
  }
  private String rowName4    =null;
  public String getRowName4()
  {
        return rowName4;
  }
  public void setRowName4(String rowName4)
  {
    this.rowName4 = rowName4;
}

  private String rowVal4    =null;
  public String getRowVal4()
  {
        return rowVal4;
  }
  public void setRowVal4(String rowVal4)
  {
          this.rowVal4 = rowVal4;
  }
  private String rowName5    =null;
  public String getRowName5()
  {
        return rowName5;
  }
  public void setRowName5(String rowName5)
  {
    this.rowName5 = rowName5;
}

  private String rowVal5    =null;
  public String getRowVal5()
  {
        return rowVal5;
  }
  public void setRowVal5(String rowVal5)
  {
          this.rowVal5 = rowVal5;
  }
  private String rowName6   =null;
  public String getRowName6()
  {
        return rowName6;
  }
  public void setRowName6(String rowName6)
  {
    this.rowName6 = rowName6;
}

  private String rowVal6    =null;
  public String getRowVal6()
  {
        return rowVal6;
  }
  public void setRowVal6(String rowVal6)
  {
          this.rowVal6 = rowVal6;
  }
  private String rowName7    =null;
  public String getRowName7()
  {
        return rowName7;
  }
  public void setRowName7(String rowName7)
  {
    this.rowName7 = rowName7;
}

  private String rowVal7    =null;
  public String getRowVal7()
  {
        return rowVal7;
  }
  public void setRowVal7(String rowVal7)
  {
          this.rowVal7 = rowVal7;
  }
  private String rowName8    =null;
  public String getRowName8()
  {
        return rowName8;
  }
  public void setRowName8(String rowName8)
  {
    this.rowName8 = rowName8;
}

  private String rowVal8    =null;
  public String getRowVal8()
  {
        return rowVal8;
  }
  public void setRowVal8(String rowVal8)
  {
          this.rowVal8 = rowVal8;
  }
  private String rowName9    =null;
  public String getRowName9()
  {
        return rowName9;
  }
  public void setRowName9(String rowName9)
  {
    this.rowName9 = rowName9;
}

  private String rowVal9    =null;
  public String getRowVal9()
  {
        return rowVal9;
  }
  public void setRowVal9(String rowVal9)
  {
          this.rowVal9 = rowVal9;
  }
  /**
   * Two-digit suffixes work the same way: the property is rowName10, taken from the accessor name.
   */
  private String rowName10   =null;
  public String getRowName10()
  {
        return rowName10;
  }
  public void setRowName10(String rowName10)
  {
    this.rowName10 = rowName10;
}

  private String rowVal10  =null;
  public String getRowVal10()
  {
        return rowVal10;
  }
  public void setRowVal10(String rowVal10)
  {
          this.rowVal10 = rowVal10;
  }
  private String rowName11    =null;
  public String getRowName11()
  {
        return rowName11;
  }
  public void setRowName11(String rowName11)
  {
    this.rowName11 = rowName11;
}

  private String rowVal11  =null;
  public String getRowVal11()
  {
        return rowVal11;
  }
  public void setRowVal11(String rowVal11)
  {
          this.rowVal11 = rowVal11;
  }
  private String rowName12    =null;
  public String getRowName12()
  {
        return rowName12;
  }
  public void setRowName12(String rowName12)
  {
    this.rowName12 = rowName12;
}

  private String rowVal12  =null;
  public String getRowVal12()
  {
        return rowVal12;
  }
  public void setRowVal12(String rowVal12)
  {
          this.rowVal12 = rowVal12;
  }
  private String rowName13    =null;
  public String getRowName13()
  {
        return rowName13;
  }
  public void setRowName13(String rowName13)
  {
    this.rowName13 = rowName13;
}

  private String rowVal13  =null;
  public String getRowVal13()
  {
        return rowVal13;
  }
  public void setRowVal13(String rowVal13)
  {
          this.rowVal13 = rowVal13;
  }
  private String rowName14    =null;
  public String getRowName14()
  {
        return rowName14;
  }
  public void setRowName14(String rowName14)
  {
    this.rowName14 = rowName14;
}

  private String rowVal14  =null;
  public String getRowVal14()
  {
        return rowVal14;
  }
  public void setRowVal14(String rowVal14)
  {
          this.rowVal14 = rowVal14;
  }
  private String rowName15    =null;
  public String getRowName15()
  {
        return rowName15;
  }
  public void setRowName15(String rowName15)
  {
    this.rowName15 = rowName15;
}

  private String rowVal15  =null;
  public String getRowVal15()
  {
        return rowVal15;
  }
  public void setRowVal15(String rowVal15)
  {
          this.rowVal15 = rowVal15;
  }
  private String rowName16    =null;
  public String getRowName16()
  {
        return rowName16;
  }
  public void setRowName16(String rowName16)
  {
    this.rowName16 = rowName16;
}

  private String rowVal16  =null;
  public String getRowVal16()
  {
        return rowVal16;
  }
  public void setRowVal16(String rowVal16)
  {
          this.rowVal16 = rowVal16;
  }
  private String rowName17    =null;
  public String getRowName17()
  {
        return rowName17;
  }
  public void setRowName17(String rowName17)
  {
    this.rowName17 = rowName17;
}

  private String rowVal17  =null;
  public String getRowVal17()
  {
        return rowVal17;
  }
  public void setRowVal17(String rowVal17)
  {
          this.rowVal17 = rowVal17;
  }
  private String rowName18    =null;
  public String getRowName18()
  {
        return rowName18;
  }
  public void setRowName18(String rowName18)
  {
    this.rowName18 = rowName18;
}

  private String rowVal18  =null;
  public String getRowVal18()
  {
        return rowVal18;
  }
  public void setRowVal18(String rowVal18)
  {
          this.rowVal18 = rowVal18;
  }
  private String rowName19    =null;
  public String getRowName19()
  {
        return rowName19;
  }
  public void setRowName19(String rowName19)
  {
    this.rowName19 = rowName19;
}

  private String rowVal19  =null;
  public String getRowVal19()
  {
        return rowVal19;
  }
  public void setRowVal19(String rowVal19)
  {
          this.rowVal19 = rowVal19;
  }
  /**
   * Twentieth and last pair; a rowName21 in a request has no property here to bind to.
   */
  private String rowName20    =null;
  public String getRowName20()
  {
        return rowName20;
  }
  public void setRowName20(String rowName20)
  {
    this.rowName20 = rowName20;
  }

  private String rowVal20  =null;
  public String getRowVal20()
  {
        return rowVal20;
  }
  public void setRowVal20(String rowVal20)
  {
          this.rowVal20 = rowVal20;
  }

  /**
   * Text value, null until set; it has its own field, separate from the escalateBefore properties
   * below.
   */
  private String slaEsc    =null;
  public String getSlaEsc()
  {
        return slaEsc;
  }
  public void setSlaEsc(String slaEsc)
  {
          this.slaEsc = slaEsc;
  }
  /**
   * The field name differs from the property: the accessors make it escalateBefore1, so requests
   * and pages must use that name. Renaming the methods changes the property; renaming the field
   * does not.
   */
  private String slaEscbef    =null;
  public String getEscalateBefore1()
  {
        return slaEscbef;
  }
  public void setEscalateBefore1(String slaEscbef)
  {
          this.slaEscbef = slaEscbef;
  }
  /**
   * Same pattern for level 2: field slaEscbef2, property escalateBefore2.
   */
  private String slaEscbef2    =null;
  public String getEscalateBefore2()
  {
        return slaEscbef2;
  }
  public void setEscalateBefore2(String slaEscbef2)
  {
          this.slaEscbef2 = slaEscbef2;
  }
  /**
   * Level 3: field slaEscbef3, property escalateBefore3.
   */
  private String slaEscbef3    =null;
  public String getEscalateBefore3()
  {
        return slaEscbef3;
  }
  public void setEscalateBefore3(String slaEscbef3)
  {
          this.slaEscbef3 = slaEscbef3;
  }
  /**
   * Level 4: field slaEscbef4, property escalateBefore4, the last of the four.
   */
  private String slaEscbef4    =null;
  public String getEscalateBefore4()
  {
        return slaEscbef4;
  }
  public void setEscalateBefore4(String slaEscbef4)
  {
          this.slaEscbef4 = slaEscbef4;
  }
  
  /**
   * Defaults to the text "0.00"; setCost stores raw text and getCost converts it on read.
   */
  private String cost = "0.00";

  /**
   * Stores the text unchanged, with no parsing or validation here.
   */
  public void setCost(String cost) {
    this.cost = cost;
  }

  /**
   * Returns the getLocaleNumber result for the stored text on every call, not the stored string
   * itself, so a set followed by a get need not give back the same text. The LocaleUtil instance
   * is looked up each time.
   */
  public String getCost() {
    return LocaleUtil.getInstance().getLocaleNumber(cost);
  }
  
}
