/*
 * Holds one report criterion as public fields, each null until a caller sets it.
 */
package com.adventnet.servicedesk.reports.utils;

public class CriteriaDetails {
    public String criteriaID = null;
    public Long columnID = null;
    public String columnName = null;
    public String criteriaName = null;
    public String matchType = null;
    public String value = null;
}
