/*
 * Carries a custom filter between the filter pages and the code that saves it: the filter's
 * module, id, name and public flag, a list of filter ids, and fifteen numbered criteria rows. Most
 * values are kept as the raw strings Struts copies from the request. The exceptions are moduleID,
 * which Struts converts to a Long, and filterIds, which takes every value of a repeated parameter.
 * Nothing here validates or parses a value. setFormValuesNull resets a reused instance so it
 * starts from empty rows, with the superclass's setup fields cleared first.
 */
package com.adventnet.servicedesk.workorder.form;

import com.adventnet.servicedesk.setup.form.SetUpCommonForm;

/**
 * CustomFilterForm holds a custom filter of a module: its name, whether it is public, and up to
 * 15 criteria rows (column, criteria, value, criteria name, match type), read and written by
 * CustomFilterAction through reflection as getColumnID1 ... getMatchType15; an edit also sets
 * each row's column name (setColumnName1 ... setColumnName15).
 */
public class CustomFilterForm extends SetUpCommonForm
{
	/**
	 * Typed Long, so Struts converts the posted text before it lands here, unlike the String
	 * fields around it.
	 */
	private Long moduleID = null;
	/**
	 * Kept as the posted text rather than a number; any reader has to parse it.
	 */
	private String filterID = null;
	private String filterName = null;
	/**
	 * A String rather than a Boolean, so readers compare the posted text itself.
	 */
	private String isPublic = null;
	private String deleteButton = null;
	/**
	 * Struts fills this from every value of a repeated request parameter, one element per value;
	 * for example ids 3 and 8 posted under filterIds give {"3","8"}.
	 */
	private String[] filterIds = null;
	/**
	 * Start of criteria row 1. Only the shared number ties a row's fields together, so a change to
	 * one row's fields has to be repeated for all fifteen rows.
	 */
	private String columnID1 = null;
	private String criteriaID1 = null;
	private String values1 = null;
	private String criteriaName1 = null;
	private String matchType1 = null;
	private String columnName1 = null;
	private String columnID2 = null;
	private String criteriaID2 = null;
	private String values2 = null;
	private String criteriaName2 = null;
	private String matchType2 = null;
	private String columnName2 = null;
	private String columnID3 = null;
	private String criteriaID3 = null;
	private String values3 = null;
	private String criteriaName3 = null;
	private String matchType3 = null;
	private String columnName3 = null;
	private String columnID4 = null;
	private String criteriaID4 = null;
	private String values4 = null;
	private String criteriaName4 = null;
	private String matchType4 = null;
	private String columnName4 = null;
	private String columnID5 = null;
	private String criteriaID5 = null;
	private String values5 = null;
	private String criteriaName5 = null;
	private String matchType5 = null;
	private String columnName5 = null;
	private String columnID6 = null;
	private String criteriaID6 = null;
	private String values6 = null;
	private String criteriaName6 = null;
	private String matchType6 = null;
	private String columnName6 = null;
	private String columnID7 = null;
	private String criteriaID7 = null;
	private String values7 = null;
	private String criteriaName7 = null;
	private String matchType7 = null;
	private String columnName7 = null;
	private String columnID8 = null;
	private String criteriaID8 = null;
	private String values8 = null;
	private String criteriaName8 = null;
	private String matchType8 = null;
	private String columnName8 = null;
	private String columnID9 = null;
	private String criteriaID9 = null;
	private String values9 = null;
	private String criteriaName9 = null;
	private String matchType9 = null;
	private String columnName9 = null;
	private String columnID10 = null;
	private String criteriaID10 = null;
	private String values10 = null;
	private String criteriaName10 = null;
	private String matchType10 = null;
	private String columnName10 = null;
	private String columnID11 = null;
	private String criteriaID11 = null;
	private String values11 = null;
	private String criteriaName11 = null;
	private String matchType11 = null;
	private String columnName11 = null;
	private String columnID12 = null;
	private String criteriaID12 = null;
	private String values12 = null;
	private String criteriaName12 = null;
	private String matchType12 = null;
	private String columnName12 = null;
	private String columnID13 = null;
	private String criteriaID13 = null;
	private String values13 = null;
	private String criteriaName13 = null;
	private String matchType13 = null;
	private String columnName13 = null;
	private String columnID14 = null;
	private String criteriaID14 = null;
	private String values14 = null;
	private String criteriaName14 = null;
	private String matchType14 = null;
	private String columnName14 = null;
	private String columnID15 = null;
	private String criteriaID15 = null;
	private String values15 = null;
	private String criteriaName15 = null;
	private String matchType15 = null;
	private String columnName15 = null;

	public Long getModuleID()
	{
		return moduleID;
	}

	/**
	 * Struts calls this with the converted value after turning the posted moduleID text into a
	 * Long.
	 */
	public void setModuleID(Long moduleID)
	{
		this.moduleID = moduleID;
	}

	public String getFilterID()
	{
		return filterID;
	}

	public void setFilterID(String filterID)
	{
		this.filterID = filterID;
	}

	public String getFilterName()
	{
		return filterName;
	}

	public void setFilterName(String filterName)
	{
		this.filterName = filterName;
	}

	public String getIsPublic()
	{
		return isPublic;
	}

	public void setIsPublic(String isPublic)
	{
		this.isPublic = isPublic;
	}

	public String getDeleteButton()
	{
		return deleteButton;
	}

	public void setDeleteButton(String deleteButton)
	{
		this.deleteButton = deleteButton;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes to its elements show in
	 * the form.
	 */
	public String[] getFilterIds()
	{
		return filterIds;
	}

	public void setFilterIds(String[] filterIds)
	{
		this.filterIds = filterIds;
	}

	/**
	 * Row-1 accessors. Each getter returns its field exactly as set, and null when no parameter of
	 * that name was posted. The names must keep the exact property-plus-row-number pattern,
	 * because a lookup by a method name built from that pattern finds nothing after a rename.
	 */
	public String getColumnID1()
	{
		return columnID1;
	}

	public void setColumnID1(String columnID1)
	{
		this.columnID1 = columnID1;
	}

	public String getCriteriaID1()
	{
		return criteriaID1;
	}

	public void setCriteriaID1(String criteriaID1)
	{
		this.criteriaID1 = criteriaID1;
	}

	public String getValues1()
	{
		return values1;
	}

	public void setValues1(String values1)
	{
		this.values1 = values1;
	}

	public String getCriteriaName1()
	{
		return criteriaName1;
	}

	public void setCriteriaName1(String criteriaName1)
	{
		this.criteriaName1 = criteriaName1;
	}

	public String getMatchType1()
	{
		return matchType1;
	}

	public void setMatchType1(String matchType1)
	{
		this.matchType1 = matchType1;
	}

	public void setColumnName1(String columnName1)
	{
		this.columnName1 = columnName1;
	}

	/**
	 * Rows 2 to 15 follow row 1 exactly, and only the number in each name changes. When one group
	 * is copied to make another, every number in it must change, or a stale digit binds a
	 * parameter to the wrong row.
	 */
	public String getColumnID2()
	{
		return columnID2;
	}

	public void setColumnID2(String columnID2)
	{
		this.columnID2 = columnID2;
	}

	public String getCriteriaID2()
	{
		return criteriaID2;
	}

	public void setCriteriaID2(String criteriaID2)
	{
		this.criteriaID2 = criteriaID2;
	}

	public String getValues2()
	{
		return values2;
	}

	public void setValues2(String values2)
	{
		this.values2 = values2;
	}

	public String getCriteriaName2()
	{
		return criteriaName2;
	}

	public void setCriteriaName2(String criteriaName2)
	{
		this.criteriaName2 = criteriaName2;
	}

	public String getMatchType2()
	{
		return matchType2;
	}

	public void setMatchType2(String matchType2)
	{
		this.matchType2 = matchType2;
	}

	public void setColumnName2(String columnName2)
	{
		this.columnName2 = columnName2;
	}

	public String getColumnID3()
	{
		return columnID3;
	}

	public void setColumnID3(String columnID3)
	{
		this.columnID3 = columnID3;
	}

	public String getCriteriaID3()
	{
		return criteriaID3;
	}

	public void setCriteriaID3(String criteriaID3)
	{
		this.criteriaID3 = criteriaID3;
	}

	public String getValues3()
	{
		return values3;
	}

	/**
	 * Struts calls a setter only for a parameter that was posted: a post of values3=open calls
	 * setValues3("open") and leaves row 3's other fields as they were.
	 */
	public void setValues3(String values3)
	{
		this.values3 = values3;
	}

	public String getCriteriaName3()
	{
		return criteriaName3;
	}

	public void setCriteriaName3(String criteriaName3)
	{
		this.criteriaName3 = criteriaName3;
	}

	public String getMatchType3()
	{
		return matchType3;
	}

	public void setMatchType3(String matchType3)
	{
		this.matchType3 = matchType3;
	}

	public void setColumnName3(String columnName3)
	{
		this.columnName3 = columnName3;
	}

	public String getColumnID4()
	{
		return columnID4;
	}

	public void setColumnID4(String columnID4)
	{
		this.columnID4 = columnID4;
	}

	public String getCriteriaID4()
	{
		return criteriaID4;
	}

	public void setCriteriaID4(String criteriaID4)
	{
		this.criteriaID4 = criteriaID4;
	}

	public String getValues4()
	{
		return values4;
	}

	public void setValues4(String values4)
	{
		this.values4 = values4;
	}

	public String getCriteriaName4()
	{
		return criteriaName4;
	}

	public void setCriteriaName4(String criteriaName4)
	{
		this.criteriaName4 = criteriaName4;
	}

	public String getMatchType4()
	{
		return matchType4;
	}

	public void setMatchType4(String matchType4)
	{
		this.matchType4 = matchType4;
	}

	public void setColumnName4(String columnName4)
	{
		this.columnName4 = columnName4;
	}

	public String getColumnID5()
	{
		return columnID5;
	}

	public void setColumnID5(String columnID5)
	{
		this.columnID5 = columnID5;
	}

	public String getCriteriaID5()
	{
		return criteriaID5;
	}

	public void setCriteriaID5(String criteriaID5)
	{
		this.criteriaID5 = criteriaID5;
	}

	public String getValues5()
	{
		return values5;
	}

	public void setValues5(String values5)
	{
		this.values5 = values5;
	}

	public String getCriteriaName5()
	{
		return criteriaName5;
	}

	public void setCriteriaName5(String criteriaName5)
	{
		this.criteriaName5 = criteriaName5;
	}

	public String getMatchType5()
	{
		return matchType5;
	}

	public void setMatchType5(String matchType5)
	{
		this.matchType5 = matchType5;
	}

	public void setColumnName5(String columnName5)
	{
		this.columnName5 = columnName5;
	}

	public String getColumnID6()
	{
		return columnID6;
	}

	public void setColumnID6(String columnID6)
	{
		this.columnID6 = columnID6;
	}

	public String getCriteriaID6()
	{
		return criteriaID6;
	}

	public void setCriteriaID6(String criteriaID6)
	{
		this.criteriaID6 = criteriaID6;
	}

	public String getValues6()
	{
		return values6;
	}

	public void setValues6(String values6)
	{
		this.values6 = values6;
	}

	public String getCriteriaName6()
	{
		return criteriaName6;
	}

	public void setCriteriaName6(String criteriaName6)
	{
		this.criteriaName6 = criteriaName6;
	}

	public String getMatchType6()
	{
		return matchType6;
	}

	public void setMatchType6(String matchType6)
	{
		this.matchType6 = matchType6;
	}

	public void setColumnName6(String columnName6)
	{
		this.columnName6 = columnName6;
	}

	public String getColumnID7()
	{
		return columnID7;
	}

	public void setColumnID7(String columnID7)
	{
		this.columnID7 = columnID7;
	}

	public String getCriteriaID7()
	{
		return criteriaID7;
	}

	public void setCriteriaID7(String criteriaID7)
	{
		this.criteriaID7 = criteriaID7;
	}

	public String getValues7()
	{
		return values7;
	}

	public void setValues7(String values7)
	{
		this.values7 = values7;
	}

	public String getCriteriaName7()
	{
		return criteriaName7;
	}

	public void setCriteriaName7(String criteriaName7)
	{
		this.criteriaName7 = criteriaName7;
	}

	public String getMatchType7()
	{
		return matchType7;
	}

	public void setMatchType7(String matchType7)
	{
		this.matchType7 = matchType7;
	}

	public void setColumnName7(String columnName7)
	{
		this.columnName7 = columnName7;
	}

	public String getColumnID8()
	{
		return columnID8;
	}

	public void setColumnID8(String columnID8)
	{
		this.columnID8 = columnID8;
	}

	public String getCriteriaID8()
	{
		return criteriaID8;
	}

	public void setCriteriaID8(String criteriaID8)
	{
		this.criteriaID8 = criteriaID8;
	}

	public String getValues8()
	{
		return values8;
	}

	public void setValues8(String values8)
	{
		this.values8 = values8;
	}

	public String getCriteriaName8()
	{
		return criteriaName8;
	}

	public void setCriteriaName8(String criteriaName8)
	{
		this.criteriaName8 = criteriaName8;
	}

	public String getMatchType8()
	{
		return matchType8;
	}

	public void setMatchType8(String matchType8)
	{
		this.matchType8 = matchType8;
	}

	public void setColumnName8(String columnName8)
	{
		this.columnName8 = columnName8;
	}

	public String getColumnID9()
	{
		return columnID9;
	}

	public void setColumnID9(String columnID9)
	{
		this.columnID9 = columnID9;
	}

	public String getCriteriaID9()
	{
		return criteriaID9;
	}

	public void setCriteriaID9(String criteriaID9)
	{
		this.criteriaID9 = criteriaID9;
	}

	public String getValues9()
	{
		return values9;
	}

	public void setValues9(String values9)
	{
		this.values9 = values9;
	}

	public String getCriteriaName9()
	{
		return criteriaName9;
	}

	public void setCriteriaName9(String criteriaName9)
	{
		this.criteriaName9 = criteriaName9;
	}

	public String getMatchType9()
	{
		return matchType9;
	}

	public void setMatchType9(String matchType9)
	{
		this.matchType9 = matchType9;
	}

	public void setColumnName9(String columnName9)
	{
		this.columnName9 = columnName9;
	}

	public String getColumnID10()
	{
		return columnID10;
	}

	public void setColumnID10(String columnID10)
	{
		this.columnID10 = columnID10;
	}

	public String getCriteriaID10()
	{
		return criteriaID10;
	}

	public void setCriteriaID10(String criteriaID10)
	{
		this.criteriaID10 = criteriaID10;
	}

	public String getValues10()
	{
		return values10;
	}

	public void setValues10(String values10)
	{
		this.values10 = values10;
	}

	public String getCriteriaName10()
	{
		return criteriaName10;
	}

	public void setCriteriaName10(String criteriaName10)
	{
		this.criteriaName10 = criteriaName10;
	}

	public String getMatchType10()
	{
		return matchType10;
	}

	public void setMatchType10(String matchType10)
	{
		this.matchType10 = matchType10;
	}

	public void setColumnName10(String columnName10)
	{
		this.columnName10 = columnName10;
	}

	public String getColumnID11()
	{
		return columnID11;
	}

	public void setColumnID11(String columnID11)
	{
		this.columnID11 = columnID11;
	}

	public String getCriteriaID11()
	{
		return criteriaID11;
	}

	public void setCriteriaID11(String criteriaID11)
	{
		this.criteriaID11 = criteriaID11;
	}

	public String getValues11()
	{
		return values11;
	}

	public void setValues11(String values11)
	{
		this.values11 = values11;
	}

	public String getCriteriaName11()
	{
		return criteriaName11;
	}

	public void setCriteriaName11(String criteriaName11)
	{
		this.criteriaName11 = criteriaName11;
	}

	public String getMatchType11()
	{
		return matchType11;
	}

	public void setMatchType11(String matchType11)
	{
		this.matchType11 = matchType11;
	}

	public void setColumnName11(String columnName11)
	{
		this.columnName11 = columnName11;
	}

	public String getColumnID12()
	{
		return columnID12;
	}

	public void setColumnID12(String columnID12)
	{
		this.columnID12 = columnID12;
	}

	public String getCriteriaID12()
	{
		return criteriaID12;
	}

	public void setCriteriaID12(String criteriaID12)
	{
		this.criteriaID12 = criteriaID12;
	}

	public String getValues12()
	{
		return values12;
	}

	public void setValues12(String values12)
	{
		this.values12 = values12;
	}

	public String getCriteriaName12()
	{
		return criteriaName12;
	}

	public void setCriteriaName12(String criteriaName12)
	{
		this.criteriaName12 = criteriaName12;
	}

	public String getMatchType12()
	{
		return matchType12;
	}

	public void setMatchType12(String matchType12)
	{
		this.matchType12 = matchType12;
	}

	public void setColumnName12(String columnName12)
	{
		this.columnName12 = columnName12;
	}

	public String getColumnID13()
	{
		return columnID13;
	}

	public void setColumnID13(String columnID13)
	{
		this.columnID13 = columnID13;
	}

	public String getCriteriaID13()
	{
		return criteriaID13;
	}

	public void setCriteriaID13(String criteriaID13)
	{
		this.criteriaID13 = criteriaID13;
	}

	public String getValues13()
	{
		return values13;
	}

	public void setValues13(String values13)
	{
		this.values13 = values13;
	}

	public String getCriteriaName13()
	{
		return criteriaName13;
	}

	public void setCriteriaName13(String criteriaName13)
	{
		this.criteriaName13 = criteriaName13;
	}

	public String getMatchType13()
	{
		return matchType13;
	}

	public void setMatchType13(String matchType13)
	{
		this.matchType13 = matchType13;
	}

	public void setColumnName13(String columnName13)
	{
		this.columnName13 = columnName13;
	}

	public String getColumnID14()
	{
		return columnID14;
	}

	public void setColumnID14(String columnID14)
	{
		this.columnID14 = columnID14;
	}

	public String getCriteriaID14()
	{
		return criteriaID14;
	}

	public void setCriteriaID14(String criteriaID14)
	{
		this.criteriaID14 = criteriaID14;
	}

	public String getValues14()
	{
		return values14;
	}

	public void setValues14(String values14)
	{
		this.values14 = values14;
	}

	public String getCriteriaName14()
	{
		return criteriaName14;
	}

	public void setCriteriaName14(String criteriaName14)
	{
		this.criteriaName14 = criteriaName14;
	}

	public String getMatchType14()
	{
		return matchType14;
	}

	public void setMatchType14(String matchType14)
	{
		this.matchType14 = matchType14;
	}

	public void setColumnName14(String columnName14)
	{
		this.columnName14 = columnName14;
	}

	/**
	 * Row 15 is the last row. A sixteenth row needs its six fields, eleven accessors like these,
	 * and a group of lines in setFormValuesNull.
	 */
	public String getColumnID15()
	{
		return columnID15;
	}

	public void setColumnID15(String columnID15)
	{
		this.columnID15 = columnID15;
	}

	public String getCriteriaID15()
	{
		return criteriaID15;
	}

	public void setCriteriaID15(String criteriaID15)
	{
		this.criteriaID15 = criteriaID15;
	}

	public String getValues15()
	{
		return values15;
	}

	public void setValues15(String values15)
	{
		this.values15 = values15;
	}

	public String getCriteriaName15()
	{
		return criteriaName15;
	}

	public void setCriteriaName15(String criteriaName15)
	{
		this.criteriaName15 = criteriaName15;
	}

	public String getMatchType15()
	{
		return matchType15;
	}

	public void setMatchType15(String matchType15)
	{
		this.matchType15 = matchType15;
	}

	public void setColumnName15(String columnName15)
	{
		this.columnName15 = columnName15;
	}

	/**
	 * Clears the filter and its criteria rows; the module stays.
	 */
	public void setFormValuesNull()
	{
		// Clears the superclass's common fields before this class's own fields.
		super.setFormValuesNull();
		// After this, getFilterID, getFilterName and getFilterIds return null until new values are
		// set.
		filterID = null;
		filterName = null;
		isPublic = null;
		deleteButton = null;
		filterIds = null;
		// Each row's five posted criteria properties are nulled one row at a time; a criteria
		// property added to the rows needs a line here in all fifteen groups.
		columnID1 = null;
		criteriaID1 = null;
		values1 = null;
		criteriaName1 = null;
		matchType1 = null;
		columnID2 = null;
		criteriaID2 = null;
		values2 = null;
		criteriaName2 = null;
		matchType2 = null;
		columnID3 = null;
		criteriaID3 = null;
		values3 = null;
		criteriaName3 = null;
		matchType3 = null;
		columnID4 = null;
		criteriaID4 = null;
		values4 = null;
		criteriaName4 = null;
		matchType4 = null;
		columnID5 = null;
		criteriaID5 = null;
		values5 = null;
		criteriaName5 = null;
		matchType5 = null;
		columnID6 = null;
		criteriaID6 = null;
		values6 = null;
		criteriaName6 = null;
		matchType6 = null;
		columnID7 = null;
		criteriaID7 = null;
		values7 = null;
		criteriaName7 = null;
		matchType7 = null;
		columnID8 = null;
		criteriaID8 = null;
		values8 = null;
		criteriaName8 = null;
		matchType8 = null;
		columnID9 = null;
		criteriaID9 = null;
		values9 = null;
		criteriaName9 = null;
		matchType9 = null;
		columnID10 = null;
		criteriaID10 = null;
		values10 = null;
		criteriaName10 = null;
		matchType10 = null;
		columnID11 = null;
		criteriaID11 = null;
		values11 = null;
		criteriaName11 = null;
		matchType11 = null;
		columnID12 = null;
		criteriaID12 = null;
		values12 = null;
		criteriaName12 = null;
		matchType12 = null;
		columnID13 = null;
		criteriaID13 = null;
		values13 = null;
		criteriaName13 = null;
		matchType13 = null;
		columnID14 = null;
		criteriaID14 = null;
		values14 = null;
		criteriaName14 = null;
		matchType14 = null;
		// Row 15 closes the list; any row added after it needs its own group of lines here.
		columnID15 = null;
		criteriaID15 = null;
		values15 = null;
		criteriaName15 = null;
		matchType15 = null;
	}
}
