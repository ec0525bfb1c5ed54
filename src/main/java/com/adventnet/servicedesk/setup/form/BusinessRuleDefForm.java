/*
 * Holds the text of a rule definition as JavaBean properties. These are the rule ID, type and
 * name, the single values cancel, saveOrder, editOrder, colList and andor, the array showFields,
 * and six groups of numbered String slots, 1 to 20 each, named rowName, rowVal, rowCond,
 * rowCondVal, rowActionName and rowActionVal. Each setter stores its argument in its own field and
 * each getter returns that field, with no parsing, trimming, checks or links between fields. The
 * shared number is the only thing that groups rowName3, rowVal3, rowCond3 and the rest. No member
 * calls into SetUpCommonForm, and no call order is required.
 */
package com.adventnet.servicedesk.setup.form;

/**
 * Declares no constructor, so the implicit no-argument one is used and all 129 fields start null:
 * nine single fields (ruleID through andor) and six groups of twenty numbered Strings. Anything
 * reading the form before its setters run has to treat null as the normal unset state.
 */
public class BusinessRuleDefForm extends SetUpCommonForm  {

/**
 * The rule identifier is kept as text with no numeric check, so a value such as "12a" is stored
 * and returned unchanged; a caller that converts it to a number has to handle both null and
 * non-numeric text.
 */
private String ruleID= null;
public String getRuleID()  {
	return ruleID;
}

/**
 * Overwrites any earlier value, null included; nothing prevents replacing an ID that was already
 * set.
 */
public void setRuleID(String ruleID) {
	this.ruleID = ruleID;
}

/**
 * Free text; the class does not restrict it to any set of values, so any check against allowed
 * types happens in the caller.
 */
private String ruleType =null;
public String getRuleType(){
	return ruleType;
}

public void setRuleType(String ruleType) {
	this.ruleType = ruleType;
}

/**
 * Stored exactly as given, surrounding spaces included, because the setter does no trimming; two
 * names that differ only in spaces stay distinct here.
 */
private String ruleName = null;
public String getRuleName()  {
	return ruleName;
}

public void setRuleName(String ruleName) {
	this.ruleName = ruleName;
}

/**
 * A non-null value here is just whatever text was set; the class draws no meaning from it, so a
 * caller testing for its presence compares against null itself.
 */
private String cancel = null;
public String getCancel() {
	return cancel;
}

public void setCancel(String cancel) {
	this.cancel = cancel;
}

/**
 * saveOrder and editOrder are independent fields: setting one neither clears nor checks the other,
 * so both can be non-null at once, and any caller that branches on them decides which one wins.
 */
private String saveOrder = null;
public String getSaveOrder() {
	return saveOrder;
}

public void setSaveOrder(String saveOrder) {
	this.saveOrder = saveOrder;
}

private String editOrder = null;
public String getEditOrder() {
	return editOrder;
}

public void setEditOrder(String editOrder) {
	this.editOrder = editOrder;
}

/**
 * A single String rather than an array; if it carries several entries, splitting them is left to
 * the caller, since nothing here parses it.
 */
private String colList = null;
public String getColList() {
	return colList;
}

public void setColList(String colList) {
	this.colList = colList;
}

/**
 * The only array-valued field. It starts null rather than as an empty array, so a caller that
 * iterates it has to test for null first; an array of length zero is stored as given.
 */
private String[] showFields = null;
public String[] getShowFields() {
	return showFields;
}

/**
 * Keeps the caller's array reference itself, and the getter returns that same reference, so a
 * write to showFields[0] through either side is seen by the other.
 */
public void setShowFields(String[] showFields) {
	this.showFields = showFields;
}

/**
 * There is one andor value for the whole form, not one per numbered slot; the class keeps no
 * per-slot variant of it.
 */
private String andor = null;
public String getAndor() {
	return andor;
}

public void setAndor(String andor) {
	this.andor = andor;
}
 /**
  * Starts the rowName/rowVal pairs, numbered 1 to 20. The name and value of slot n are tied only
  * by sharing n: setRowName1 and setRowVal1 fill slot 1, but nothing stops slot 1 from holding a
  * value with a null name, or the other way round.
  */
 private String rowName1 = null;
public String getRowName1() { 
	return rowName1;
}

public void setRowName1(String rowName1) {
	this.rowName1 = rowName1;
}


/**
 * JavaBeans introspection derives a property name by dropping get or set and lowering the first
 * letter, so getRowVal1 and setRowVal1 form the property "rowVal1". Names built from a loop
 * counter, as "rowVal" + i, reach these accessors for i from 1 to 20.
 */
private String rowVal1 = null;
public String getRowVal1() {
	return rowVal1;
}

public void setRowVal1(String rowVal1) {
	this.rowVal1 = rowVal1;
}
 /**
  * Slots need not be filled in order: slot 2 can hold text while slot 1 stays null, so a reader
  * that stops at the first null slot may miss later filled ones.
  */
 private String rowName2 = null;
public String getRowName2() { 
	return rowName2;
}

public void setRowName2(String rowName2) {
	this.rowName2 = rowName2;
}


private String rowVal2 = null;
public String getRowVal2() {
	return rowVal2;
}

public void setRowVal2(String rowVal2) {
	this.rowVal2 = rowVal2;
}
 private String rowName3 = null;
public String getRowName3() { 
	return rowName3;
}

public void setRowName3(String rowName3) {
	this.rowName3 = rowName3;
}


private String rowVal3 = null;
public String getRowVal3() {
	return rowVal3;
}

public void setRowVal3(String rowVal3) {
	this.rowVal3 = rowVal3;
}
 private String rowName4 = null;
public String getRowName4() { 
	return rowName4;
}

public void setRowName4(String rowName4) {
	this.rowName4 = rowName4;
}


private String rowVal4 = null;
public String getRowVal4() {
	return rowVal4;
}

public void setRowVal4(String rowVal4) {
	this.rowVal4 = rowVal4;
}
 private String rowName5 = null;
public String getRowName5() { 
	return rowName5;
}

public void setRowName5(String rowName5) {
	this.rowName5 = rowName5;
}


private String rowVal5 = null;
public String getRowVal5() {
	return rowVal5;
}

public void setRowVal5(String rowVal5) {
	this.rowVal5 = rowVal5;
}
 private String rowName6 = null;
public String getRowName6() { 
	return rowName6;
}

public void setRowName6(String rowName6) {
	this.rowName6 = rowName6;
}


private String rowVal6 = null;
public String getRowVal6() {
	return rowVal6;
}

public void setRowVal6(String rowVal6) {
	this.rowVal6 = rowVal6;
}
 private String rowName7 = null;
public String getRowName7() { 
	return rowName7;
}

public void setRowName7(String rowName7) {
	this.rowName7 = rowName7;
}


private String rowVal7 = null;
public String getRowVal7() {
	return rowVal7;
}

public void setRowVal7(String rowVal7) {
	this.rowVal7 = rowVal7;
}
 private String rowName8 = null;
public String getRowName8() { 
	return rowName8;
}

public void setRowName8(String rowName8) {
	this.rowName8 = rowName8;
}


private String rowVal8 = null;
public String getRowVal8() {
	return rowVal8;
}

public void setRowVal8(String rowVal8) {
	this.rowVal8 = rowVal8;
}
 private String rowName9 = null;
public String getRowName9() { 
	return rowName9;
}

public void setRowName9(String rowName9) {
	this.rowName9 = rowName9;
}


private String rowVal9 = null;
public String getRowVal9() {
	return rowVal9;
}

public void setRowVal9(String rowVal9) {
	this.rowVal9 = rowVal9;
}
 /**
  * From slot 10 up the names have two digits. A prefix match on "rowName1" therefore also matches
  * rowName10 through rowName19, so code that finds slots by name has to compare whole names.
  */
 private String rowName10 = null;
public String getRowName10() { 
	return rowName10;
}

public void setRowName10(String rowName10) {
	this.rowName10 = rowName10;
}


private String rowVal10 = null;
public String getRowVal10() {
	return rowVal10;
}

public void setRowVal10(String rowVal10) {
	this.rowVal10 = rowVal10;
}

 /**
  * Slots 11 to 20 follow the same pattern as 1 to 10. There is no slot 0 and none past 20, so a
  * name such as rowName21 matches no accessor, and a twenty-first entry has no place in this
  * class.
  */
 private String rowName11 = null;
public String getRowName11() {
	return rowName11;
}

public void setRowName11(String rowName11) {
	this.rowName11 = rowName11;
}
private String rowVal11 = null;
public String getRowVal11() {
	return rowVal11;
}

public void setRowVal11(String rowVal11) {
	this.rowVal11 = rowVal11;
}
 private String rowName12 = null;
public String getRowName12() {
	return rowName12;
}

public void setRowName12(String rowName12) {
	this.rowName12 = rowName12;
}
private String rowVal12 = null;
public String getRowVal12() {
	return rowVal12;
}

public void setRowVal12(String rowVal12) {
	this.rowVal12 = rowVal12;
}
 private String rowName13 = null;
public String getRowName13() {
	return rowName13;
}

public void setRowName13(String rowName13) {
	this.rowName13 = rowName13;
}
private String rowVal13 = null;
public String getRowVal13() {
	return rowVal13;
}

public void setRowVal13(String rowVal13) {
	this.rowVal13 = rowVal13;
}
 private String rowName14 = null;
public String getRowName14() {
	return rowName14;
}

public void setRowName14(String rowName14) {
	this.rowName14 = rowName14;
}
private String rowVal14 = null;
public String getRowVal14() {
	return rowVal14;
}

public void setRowVal14(String rowVal14) {
	this.rowVal14 = rowVal14;
}
 private String rowName15 = null;
public String getRowName15() {
	return rowName15;
}

public void setRowName15(String rowName15) {
	this.rowName15 = rowName15;
}
private String rowVal15 = null;
public String getRowVal15() {
	return rowVal15;
}

public void setRowVal15(String rowVal15) {
	this.rowVal15 = rowVal15;
}
 private String rowName16 = null;
public String getRowName16() {
	return rowName16;
}

public void setRowName16(String rowName16) {
	this.rowName16 = rowName16;
}
private String rowVal16 = null;
public String getRowVal16() {
	return rowVal16;
}

public void setRowVal16(String rowVal16) {
	this.rowVal16 = rowVal16;
}
 private String rowName17 = null;
public String getRowName17() {
	return rowName17;
}

public void setRowName17(String rowName17) {
	this.rowName17 = rowName17;
}
private String rowVal17 = null;
public String getRowVal17() {
	return rowVal17;
}

public void setRowVal17(String rowVal17) {
	this.rowVal17 = rowVal17;
}
 private String rowName18 = null;
public String getRowName18() {
	return rowName18;
}

public void setRowName18(String rowName18) {
	this.rowName18 = rowName18;
}
private String rowVal18 = null;
public String getRowVal18() {
	return rowVal18;
}

public void setRowVal18(String rowVal18) {
	this.rowVal18 = rowVal18;
}
 private String rowName19 = null;
public String getRowName19() {
	return rowName19;
}

public void setRowName19(String rowName19) {
	this.rowName19 = rowName19;
}
private String rowVal19 = null;
public String getRowVal19() {
	return rowVal19;
}

public void setRowVal19(String rowVal19) {
	this.rowVal19 = rowVal19;
}
 /**
  * Last of the rowName/rowVal pairs; twenty pairs give forty fields in this group.
  */
 private String rowName20 = null;
public String getRowName20() {
	return rowName20;
}

public void setRowName20(String rowName20) {
	this.rowName20 = rowName20;
}
private String rowVal20 = null;
public String getRowVal20() {
	return rowVal20;
}

public void setRowVal20(String rowVal20) {
	this.rowVal20 = rowVal20;
}

 /**
  * Starts the rowCond slots 1 to 20, a group separate from rowName/rowVal. rowCond3 and rowName3
  * share a number but are different fields, and setting one leaves the other untouched.
  */
 private String rowCond1 = null;
public String getRowCond1() {
	return rowCond1;
}

public void setRowCond1(String rowCond1) {
	this.rowCond1 = rowCond1;
}
 private String rowCond2 = null;
public String getRowCond2() {
	return rowCond2;
}

public void setRowCond2(String rowCond2) {
	this.rowCond2 = rowCond2;
}
 private String rowCond3 = null;
public String getRowCond3() {
	return rowCond3;
}

public void setRowCond3(String rowCond3) {
	this.rowCond3 = rowCond3;
}
 private String rowCond4 = null;
public String getRowCond4() {
	return rowCond4;
}

public void setRowCond4(String rowCond4) {
	this.rowCond4 = rowCond4;
}
 private String rowCond5 = null;
public String getRowCond5() {
	return rowCond5;
}

public void setRowCond5(String rowCond5) {
	this.rowCond5 = rowCond5;
}
 private String rowCond6 = null;
public String getRowCond6() {
	return rowCond6;
}

public void setRowCond6(String rowCond6) {
	this.rowCond6 = rowCond6;
}
 private String rowCond7 = null;
public String getRowCond7() {
	return rowCond7;
}

public void setRowCond7(String rowCond7) {
	this.rowCond7 = rowCond7;
}
 private String rowCond8 = null;
public String getRowCond8() {
	return rowCond8;
}

public void setRowCond8(String rowCond8) {
	this.rowCond8 = rowCond8;
}
 private String rowCond9 = null;
public String getRowCond9() {
	return rowCond9;
}

public void setRowCond9(String rowCond9) {
	this.rowCond9 = rowCond9;
}
 private String rowCond10 = null;
public String getRowCond10() {
	return rowCond10;
}

public void setRowCond10(String rowCond10) {
	this.rowCond10 = rowCond10;
}
/**
 * Like every field here, rowCond11 is emptied by passing null to its setter; there is no separate
 * clear or reset method.
 */
private String rowCond11 = null;
public String getRowCond11() {
	return rowCond11;
}

public void setRowCond11(String rowCond11) {
	this.rowCond11 = rowCond11;
}
 private String rowCond12 = null;
public String getRowCond12() {
	return rowCond12;
}

public void setRowCond12(String rowCond12) {
	this.rowCond12 = rowCond12;
}
 private String rowCond13 = null;
public String getRowCond13() {
	return rowCond13;
}

public void setRowCond13(String rowCond13) {
	this.rowCond13 = rowCond13;
}
 private String rowCond14 = null;
public String getRowCond14() {
	return rowCond14;
}

public void setRowCond14(String rowCond14) {
	this.rowCond14 = rowCond14;
}
 private String rowCond15 = null;
public String getRowCond15() {
	return rowCond15;
}

public void setRowCond15(String rowCond15) {
	this.rowCond15 = rowCond15;
}
 private String rowCond16 = null;
public String getRowCond16() {
	return rowCond16;
}

public void setRowCond16(String rowCond16) {
	this.rowCond16 = rowCond16;
}
 private String rowCond17 = null;
public String getRowCond17() {
	return rowCond17;
}

public void setRowCond17(String rowCond17) {
	this.rowCond17 = rowCond17;
}
 private String rowCond18 = null;
public String getRowCond18() {
	return rowCond18;
}

public void setRowCond18(String rowCond18) {
	this.rowCond18 = rowCond18;
}
 private String rowCond19 = null;
public String getRowCond19() {
	return rowCond19;
}

public void setRowCond19(String rowCond19) {
	this.rowCond19 = rowCond19;
}
 private String rowCond20 = null;
public String getRowCond20() {
	return rowCond20;
}

public void setRowCond20(String rowCond20) {
	this.rowCond20 = rowCond20;
}
 /**
  * Starts the rowCondVal slots 1 to 20; for n = 7 the accessors are getRowCondVal7 and
  * setRowCondVal7, giving the property "rowCondVal7". Because the names share the prefix
  * "rowCond", a prefix match on it picks up both the rowCond and rowCondVal groups, 40 properties
  * in all.
  */
 private String rowCondVal1 = null;
public String getRowCondVal1() {
	return rowCondVal1;
}

public void setRowCondVal1(String rowCondVal1) {
	this.rowCondVal1 = rowCondVal1;
}
 private String rowCondVal2 = null;
public String getRowCondVal2() {
	return rowCondVal2;
}

public void setRowCondVal2(String rowCondVal2) {
	this.rowCondVal2 = rowCondVal2;
}
 private String rowCondVal3 = null;
public String getRowCondVal3() {
	return rowCondVal3;
}

public void setRowCondVal3(String rowCondVal3) {
	this.rowCondVal3 = rowCondVal3;
}
 private String rowCondVal4 = null;
public String getRowCondVal4() {
	return rowCondVal4;
}

public void setRowCondVal4(String rowCondVal4) {
	this.rowCondVal4 = rowCondVal4;
}
 private String rowCondVal5 = null;
public String getRowCondVal5() {
	return rowCondVal5;
}

public void setRowCondVal5(String rowCondVal5) {
	this.rowCondVal5 = rowCondVal5;
}
 private String rowCondVal6 = null;
public String getRowCondVal6() {
	return rowCondVal6;
}

public void setRowCondVal6(String rowCondVal6) {
	this.rowCondVal6 = rowCondVal6;
}

 private String rowCondVal7 = null;
public String getRowCondVal7() {
	return rowCondVal7;
}

public void setRowCondVal7(String rowCondVal7) {
	this.rowCondVal7 = rowCondVal7;
}
 private String rowCondVal8 = null;
public String getRowCondVal8() {
	return rowCondVal8;
}

public void setRowCondVal8(String rowCondVal8) {
	this.rowCondVal8 = rowCondVal8;
}
 private String rowCondVal9 = null;
public String getRowCondVal9() {
	return rowCondVal9;
}

public void setRowCondVal9(String rowCondVal9) {
	this.rowCondVal9 = rowCondVal9;
}
 private String rowCondVal10 = null;
public String getRowCondVal10() {
	return rowCondVal10;
}

public void setRowCondVal10(String rowCondVal10) {
	this.rowCondVal10 = rowCondVal10;
}


 /**
  * No length or content limit applies to any slot, so a long string passed to setRowCondVal11 is
  * held in full.
  */
 private String rowCondVal11 = null;
public String getRowCondVal11() {
	return rowCondVal11;
}

public void setRowCondVal11(String rowCondVal11) {
	this.rowCondVal11 = rowCondVal11;
}
 private String rowCondVal12 = null;
public String getRowCondVal12() {
	return rowCondVal12;
}

public void setRowCondVal12(String rowCondVal12) {
	this.rowCondVal12 = rowCondVal12;
}
 private String rowCondVal13 = null;
public String getRowCondVal13() {
	return rowCondVal13;
}

public void setRowCondVal13(String rowCondVal13) {
	this.rowCondVal13 = rowCondVal13;
}
 private String rowCondVal14 = null;
public String getRowCondVal14() {
	return rowCondVal14;
}

public void setRowCondVal14(String rowCondVal14) {
	this.rowCondVal14 = rowCondVal14;
}
 private String rowCondVal15 = null;
public String getRowCondVal15() {
	return rowCondVal15;
}

public void setRowCondVal15(String rowCondVal15) {
	this.rowCondVal15 = rowCondVal15;
}
 private String rowCondVal16 = null;
public String getRowCondVal16() {
	return rowCondVal16;
}

public void setRowCondVal16(String rowCondVal16) {
	this.rowCondVal16 = rowCondVal16;
}
 private String rowCondVal17 = null;
public String getRowCondVal17() {
	return rowCondVal17;
}

public void setRowCondVal17(String rowCondVal17) {
	this.rowCondVal17 = rowCondVal17;
}
 private String rowCondVal18 = null;
public String getRowCondVal18() {
	return rowCondVal18;
}

public void setRowCondVal18(String rowCondVal18) {
	this.rowCondVal18 = rowCondVal18;
}
 private String rowCondVal19 = null;
public String getRowCondVal19() {
	return rowCondVal19;
}

public void setRowCondVal19(String rowCondVal19) {
	this.rowCondVal19 = rowCondVal19;
}
 private String rowCondVal20 = null;
public String getRowCondVal20() {
	return rowCondVal20;
}

public void setRowCondVal20(String rowCondVal20) {
	this.rowCondVal20 = rowCondVal20;
}

 /**
  * Starts the rowActionName/rowActionVal pairs, 1 to 20, declared interleaved as a name and then a
  * value for each number, whereas rowCond and rowCondVal are declared as two separate runs. The
  * declaration order has no effect on behaviour, since each slot is its own field.
  */
 private String rowActionName1 = null;
public String getRowActionName1() {
	return rowActionName1;
}

public void setRowActionName1(String rowActionName1) {
	this.rowActionName1 = rowActionName1;
}

 /**
  * Across the six numbered groups there are 6 × 20 = 120 slot fields. With the nine single fields
  * the form holds 129 values, each with its own getter and setter, 258 accessor methods in all.
  */
 private String rowActionVal1 = null;
public String getRowActionVal1() {
	return rowActionVal1;
}

public void setRowActionVal1(String rowActionVal1) {
	this.rowActionVal1 = rowActionVal1;
}

 private String rowActionName2 = null;
public String getRowActionName2() {
	return rowActionName2;
}

public void setRowActionName2(String rowActionName2) {
	this.rowActionName2 = rowActionName2;
}

 private String rowActionVal2 = null;
public String getRowActionVal2() {
	return rowActionVal2;
}

public void setRowActionVal2(String rowActionVal2) {
	this.rowActionVal2 = rowActionVal2;
}

 private String rowActionName3 = null;
public String getRowActionName3() {
	return rowActionName3;
}

public void setRowActionName3(String rowActionName3) {
	this.rowActionName3 = rowActionName3;
}

 private String rowActionVal3 = null;
public String getRowActionVal3() {
	return rowActionVal3;
}

public void setRowActionVal3(String rowActionVal3) {
	this.rowActionVal3 = rowActionVal3;
}

 private String rowActionName4 = null;
public String getRowActionName4() {
	return rowActionName4;
}

public void setRowActionName4(String rowActionName4) {
	this.rowActionName4 = rowActionName4;
}

 private String rowActionVal4 = null;
public String getRowActionVal4() {
	return rowActionVal4;
}

public void setRowActionVal4(String rowActionVal4) {
	this.rowActionVal4 = rowActionVal4;
}

 private String rowActionName5 = null;
public String getRowActionName5() {
	return rowActionName5;
}

public void setRowActionName5(String rowActionName5) {
	this.rowActionName5 = rowActionName5;
}

 private String rowActionVal5 = null;
public String getRowActionVal5() {
	return rowActionVal5;
}

public void setRowActionVal5(String rowActionVal5) {
	this.rowActionVal5 = rowActionVal5;
}

 private String rowActionName6 = null;
public String getRowActionName6() {
	return rowActionName6;
}

public void setRowActionName6(String rowActionName6) {
	this.rowActionName6 = rowActionName6;
}

 private String rowActionVal6 = null;
public String getRowActionVal6() {
	return rowActionVal6;
}

public void setRowActionVal6(String rowActionVal6) {
	this.rowActionVal6 = rowActionVal6;
}

 private String rowActionName7 = null;
public String getRowActionName7() {
	return rowActionName7;
}

public void setRowActionName7(String rowActionName7) {
	this.rowActionName7 = rowActionName7;
}

 private String rowActionVal7 = null;
public String getRowActionVal7() {
	return rowActionVal7;
}

public void setRowActionVal7(String rowActionVal7) {
	this.rowActionVal7 = rowActionVal7;
}

 private String rowActionName8 = null;
public String getRowActionName8() {
	return rowActionName8;
}

public void setRowActionName8(String rowActionName8) {
	this.rowActionName8 = rowActionName8;
}

 private String rowActionVal8 = null;
public String getRowActionVal8() {
	return rowActionVal8;
}

public void setRowActionVal8(String rowActionVal8) {
	this.rowActionVal8 = rowActionVal8;
}

 private String rowActionName9 = null;
public String getRowActionName9() {
	return rowActionName9;
}

public void setRowActionName9(String rowActionName9) {
	this.rowActionName9 = rowActionName9;
}

 private String rowActionVal9 = null;
public String getRowActionVal9() {
	return rowActionVal9;
}

public void setRowActionVal9(String rowActionVal9) {
	this.rowActionVal9 = rowActionVal9;
}

 private String rowActionName10 = null;
public String getRowActionName10() {
	return rowActionName10;
}

public void setRowActionName10(String rowActionName10) {
	this.rowActionName10 = rowActionName10;
}

 private String rowActionVal10 = null;
public String getRowActionVal10() {
	return rowActionVal10;
}

public void setRowActionVal10(String rowActionVal10) {
	this.rowActionVal10 = rowActionVal10;
}

 private String rowActionName11 = null;
public String getRowActionName11() {
	return rowActionName11;
}

public void setRowActionName11(String rowActionName11) {
	this.rowActionName11 = rowActionName11;
}

 private String rowActionVal11 = null;
public String getRowActionVal11() {
	return rowActionVal11;
}

public void setRowActionVal11(String rowActionVal11) {
	this.rowActionVal11 = rowActionVal11;
}

 private String rowActionName12 = null;
public String getRowActionName12() {
	return rowActionName12;
}

public void setRowActionName12(String rowActionName12) {
	this.rowActionName12 = rowActionName12;
}

 private String rowActionVal12 = null;
public String getRowActionVal12() {
	return rowActionVal12;
}

public void setRowActionVal12(String rowActionVal12) {
	this.rowActionVal12 = rowActionVal12;
}

 private String rowActionName13 = null;
public String getRowActionName13() {
	return rowActionName13;
}

public void setRowActionName13(String rowActionName13) {
	this.rowActionName13 = rowActionName13;
}

 private String rowActionVal13 = null;
public String getRowActionVal13() {
	return rowActionVal13;
}

public void setRowActionVal13(String rowActionVal13) {
	this.rowActionVal13 = rowActionVal13;
}

 private String rowActionName14 = null;
public String getRowActionName14() {
	return rowActionName14;
}

public void setRowActionName14(String rowActionName14) {
	this.rowActionName14 = rowActionName14;
}

 private String rowActionVal14 = null;
public String getRowActionVal14() {
	return rowActionVal14;
}

public void setRowActionVal14(String rowActionVal14) {
	this.rowActionVal14 = rowActionVal14;
}

 private String rowActionName15 = null;
public String getRowActionName15() {
	return rowActionName15;
}

public void setRowActionName15(String rowActionName15) {
	this.rowActionName15 = rowActionName15;
}

 private String rowActionVal15 = null;
public String getRowActionVal15() {
	return rowActionVal15;
}

public void setRowActionVal15(String rowActionVal15) {
	this.rowActionVal15 = rowActionVal15;
}

 private String rowActionName16 = null;
public String getRowActionName16() {
	return rowActionName16;
}

public void setRowActionName16(String rowActionName16) {
	this.rowActionName16 = rowActionName16;
}

 private String rowActionVal16 = null;
public String getRowActionVal16() {
	return rowActionVal16;
}

public void setRowActionVal16(String rowActionVal16) {
	this.rowActionVal16 = rowActionVal16;
}

 private String rowActionName17 = null;
public String getRowActionName17() {
	return rowActionName17;
}

public void setRowActionName17(String rowActionName17) {
	this.rowActionName17 = rowActionName17;
}

 private String rowActionVal17 = null;
public String getRowActionVal17() {
	return rowActionVal17;
}

public void setRowActionVal17(String rowActionVal17) {
	this.rowActionVal17 = rowActionVal17;
}

 private String rowActionName18 = null;
public String getRowActionName18() {
	return rowActionName18;
}

public void setRowActionName18(String rowActionName18) {
	this.rowActionName18 = rowActionName18;
}

 private String rowActionVal18 = null;
public String getRowActionVal18() {
	return rowActionVal18;
}

public void setRowActionVal18(String rowActionVal18) {
	this.rowActionVal18 = rowActionVal18;
}

 private String rowActionName19 = null;
public String getRowActionName19() {
	return rowActionName19;
}

public void setRowActionName19(String rowActionName19) {
	this.rowActionName19 = rowActionName19;
}

 private String rowActionVal19 = null;
public String getRowActionVal19() {
	return rowActionVal19;
}

public void setRowActionVal19(String rowActionVal19) {
	this.rowActionVal19 = rowActionVal19;
}

 /**
  * Last action-name slot; a caller looping n from 1 to 20 ends here, and stepping to 21 finds no
  * rowActionName21 accessor.
  */
 private String rowActionName20 = null;
public String getRowActionName20() {
	return rowActionName20;
}

public void setRowActionName20(String rowActionName20) {
	this.rowActionName20 = rowActionName20;
}

 /**
  * Last field of the class. Its setter, like every other here, returns nothing and notifies no
  * one, so code that already holds a String from getRowActionVal20 keeps the old one after a later
  * set.
  */
 private String rowActionVal20 = null;
public String getRowActionVal20() {
	return rowActionVal20;
}

/**
 * No loop or array backs the numbered slots, so adding a slot 21 to any group means adding its
 * field and both accessors by hand, and code that loops up to 20 also has to change its bound.
 */
public void setRowActionVal20(String rowActionVal20) {
	this.rowActionVal20 = rowActionVal20;
}}
