package com.adventnet.servicedesk.setup.form;

import java.util.Vector;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the UDF page.
 */
public class UDFForm extends ActionForm {
    /**
     * Struts fills this form by JavaBean property name, which comes from the accessor names, not
     * the field names. This field is bound as "udf_char1", so renaming a getter or setter changes
     * the request parameter and page property it answers to.
     */
    private String udfchar1 = null;
    private String udfchar1desc = null; // field description
    private String udfchar1slinedefault = null; // default value
    private String udfchar1fieldtype = null; // field type
    /**
     * The setter stores the caller's Vector reference as is. Changes made to that Vector
     * afterwards show up through the getter.
     */
    private Vector udfchar1listvalues = null; // list user values
    /**
     * This is kept separately from the Vector in the field above. Setting one never updates the
     * other, so callers must keep the two in step.
     */
    private String udfchar1listvaluesstr = null; // list user values string
    private String udfchar1listselected = null; // list selected value
    private String udfchar1mlinedefault = null; // default value

    private String udfchar2 = null;
    private String udfchar2desc = null; // field description
    private String udfchar2slinedefault = null; // default value
    private String udfchar2fieldtype = null; // field type
    private Vector udfchar2listvalues = null; // list user values
    private String udfchar2listvaluesstr = null; // list user values string
    private String udfchar2listselected = null; // list selected value
    private String udfchar2mlinedefault = null; // default value

    private String udfchar3 = null;
    private String udfchar3desc = null;
    private String udfchar3slinedefault = null; // default value
    private String udfchar3fieldtype = null; // field type
    private Vector udfchar3listvalues = null; // list user values
    private String udfchar3listvaluesstr = null; // list user values string
    private String udfchar3listselected = null; // list selected value
    private String udfchar3mlinedefault = null; // default value

    private String udfchar4 = null;
    private String udfchar4desc = null;
    private String udfchar4slinedefault = null; // default value
    private String udfchar4fieldtype = null; // field type
    private Vector udfchar4listvalues = null; // list user values
    private String udfchar4listvaluesstr = null; // list user values string
    private String udfchar4listselected = null; // list selected value
    private String udfchar4mlinedefault = null; // default value

    private String udfchar5 = null;
    private String udfchar5desc = null;
    private String udfchar5slinedefault = null; // default value
    private String udfchar5fieldtype = null; // field type
    private Vector udfchar5listvalues = null; // list user values
    private String udfchar5listvaluesstr = null; // list user values string
    private String udfchar5listselected = null; // list selected value
    private String udfchar5mlinedefault = null; // default value

    private String udfchar6 = null;
    private String udfchar6desc = null;
    private String udfchar6slinedefault = null; // default value
    private String udfchar6fieldtype = null; // field type
    private Vector udfchar6listvalues = null; // list user values
    private String udfchar6listvaluesstr = null; // list user values string
    private String udfchar6listselected = null; // list selected value
    private String udfchar6mlinedefault = null; // default value

    private String udfchar7 = null;
    private String udfchar7desc = null;
    private String udfchar7slinedefault = null; // default value
    private String udfchar7fieldtype = null; // field type
    private Vector udfchar7listvalues = null; // list user values
    private String udfchar7listvaluesstr = null; // list user values string
    private String udfchar7listselected = null; // list selected value
    private String udfchar7mlinedefault = null; // default value

    private String udfchar8 = null;
    private String udfchar8desc = null;
    private String udfchar8slinedefault = null; // default value
    private String udfchar8fieldtype = null; // field type
    private Vector udfchar8listvalues = null; // list user values
    private String udfchar8listvaluesstr = null; // list user values string
    private String udfchar8listselected = null; // list selected value
    private String udfchar8mlinedefault = null; // default value

    private String udfchar9 = null;
    private String udfchar9desc = null;
    private String udfchar9slinedefault = null; // default value
    private String udfchar9fieldtype = null; // field type
    private Vector udfchar9listvalues = null; // list user values
    private String udfchar9listvaluesstr = null; // list user values string
    private String udfchar9listselected = null; // list selected value
    private String udfchar9mlinedefault = null; // default value

    private String udfchar10 = null;
    private String udfchar10desc = null;
    private String udfchar10slinedefault = null; // default value
    private String udfchar10fieldtype = null; // field type
    private Vector udfchar10listvalues = null; // list user values
    private String udfchar10listvaluesstr = null; // list user values string
    private String udfchar10listselected = null; // list selected value
    private String udfchar10mlinedefault = null; // default value

    private String udfchar11 = null;
    private String udfchar11desc = null;
    private String udfchar11slinedefault = null; // default value
    private String udfchar11fieldtype = null; // field type
    private Vector udfchar11listvalues = null; // list user values
    private String udfchar11listvaluesstr = null; // list user values string
    private String udfchar11listselected = null; // list selected value
    private String udfchar11mlinedefault = null; // default value

    private String udfchar12 = null;
    private String udfchar12desc = null;
    private String udfchar12slinedefault = null; // default value
    private String udfchar12fieldtype = null; // field type
    private Vector udfchar12listvalues = null; // list user values
    private String udfchar12listvaluesstr = null; // list user values string
    private String udfchar12listselected = null; // list selected value
    private String udfchar12mlinedefault = null; // default value

    private String udfchar13 = null;
    private String udfchar13desc = null;
    private String udfchar13slinedefault = null; // default value
    private String udfchar13fieldtype = null; // field type
    private Vector udfchar13listvalues = null; // list user values
    private String udfchar13listvaluesstr = null; // list user values string
    private String udfchar13listselected = null; // list selected value
    private String udfchar13mlinedefault = null; // default value

    private String udfchar14 = null;
    private String udfchar14desc = null;
    private String udfchar14slinedefault = null; // default value
    private String udfchar14fieldtype = null; // field type
    private Vector udfchar14listvalues = null; // list user values
    private String udfchar14listvaluesstr = null; // list user values string
    private String udfchar14listselected = null; // list selected value
    private String udfchar14mlinedefault = null; // default value

    private String udfchar15 = null;
    private String udfchar15desc = null;
    private String udfchar15slinedefault = null; // default value
    private String udfchar15fieldtype = null; // field type
    private Vector udfchar15listvalues = null; // list user values
    private String udfchar15listvaluesstr = null; // list user values string
    private String udfchar15listselected = null; // list selected value
    private String udfchar15mlinedefault = null; // default value

    private String udfchar16 = null;
    private String udfchar16desc = null;
    private String udfchar16slinedefault = null; // default value
    private String udfchar16fieldtype = null; // field type
    private Vector udfchar16listvalues = null; // list user values
    private String udfchar16listvaluesstr = null; // list user values string
    private String udfchar16listselected = null; // list selected value
    private String udfchar16mlinedefault = null; // default value

    private String udfchar17 = null;
    private String udfchar17desc = null;
    private String udfchar17slinedefault = null; // default value
    private String udfchar17fieldtype = null; // field type
    private Vector udfchar17listvalues = null; // list user values
    private String udfchar17listvaluesstr = null; // list user values string
    private String udfchar17listselected = null; // list selected value
    private String udfchar17mlinedefault = null; // default value

    private String udfchar18 = null;
    private String udfchar18desc = null;
    private String udfchar18slinedefault = null; // default value
    private String udfchar18fieldtype = null; // field type
    private Vector udfchar18listvalues = null; // list user values
    private String udfchar18listvaluesstr = null; // list user values string
    private String udfchar18listselected = null; // list selected value
    private String udfchar18mlinedefault = null; // default value

    private String udfchar19 = null;
    private String udfchar19desc = null;
    private String udfchar19slinedefault = null; // default value
    private String udfchar19fieldtype = null; // field type
    private Vector udfchar19listvalues = null; // list user values
    private String udfchar19listvaluesstr = null; // list user values string
    private String udfchar19listselected = null; // list selected value
    private String udfchar19mlinedefault = null; // default value

    private String udfchar20 = null;
    private String udfchar20desc = null;
    private String udfchar20slinedefault = null; // default value
    private String udfchar20fieldtype = null; // field type
    private Vector udfchar20listvalues = null; // list user values
    private String udfchar20listvaluesstr = null; // list user values string
    private String udfchar20listselected = null; // list selected value
    private String udfchar20mlinedefault = null; // default value

    private String udfchar21 = null;
    private String udfchar21desc = null;
    private String udfchar21slinedefault = null; // default value
    private String udfchar21fieldtype = null; // field type
    private Vector udfchar21listvalues = null; // list user values
    private String udfchar21listvaluesstr = null; // list user values string
    private String udfchar21listselected = null; // list selected value
    private String udfchar21mlinedefault = null; // default value

    private String udfchar22 = null;
    private String udfchar22desc = null;
    private String udfchar22slinedefault = null; // default value
    private String udfchar22fieldtype = null; // field type
    private Vector udfchar22listvalues = null; // list user values
    private String udfchar22listvaluesstr = null; // list user values string
    private String udfchar22listselected = null; // list selected value
    private String udfchar22mlinedefault = null; // default value

    private String udfchar23 = null;
    private String udfchar23desc = null;
    private String udfchar23slinedefault = null; // default value
    private String udfchar23fieldtype = null; // field type
    private Vector udfchar23listvalues = null; // list user values
    private String udfchar23listvaluesstr = null; // list user values string
    private String udfchar23listselected = null; // list selected value
    private String udfchar23mlinedefault = null; // default value

    private String udfchar24 = null;
    private String udfchar24desc = null;
    private String udfchar24slinedefault = null; // default value
    private String udfchar24fieldtype = null; // field type
    private Vector udfchar24listvalues = null; // list user values
    private String udfchar24listvaluesstr = null; // list user values string
    private String udfchar24listselected = null; // list selected value
    private String udfchar24mlinedefault = null; // default value

    private String udfchar25 = null;
    private String udfchar25desc = null;
    private String udfchar25slinedefault = null; // default value
    private String udfchar25fieldtype = null; // field type
    private Vector udfchar25listvalues = null; // list user values
    private String udfchar25listvaluesstr = null; // list user values string
    private String udfchar25listselected = null; // list selected value
    private String udfchar25mlinedefault = null; // default value

    private String udfchar26 = null;
    private String udfchar26desc = null;
    private String udfchar26slinedefault = null; // default value
    private String udfchar26fieldtype = null; // field type
    private Vector udfchar26listvalues = null; // list user values
    private String udfchar26listvaluesstr = null; // list user values string
    private String udfchar26listselected = null; // list selected value
    private String udfchar26mlinedefault = null; // default value

    private String udfchar27 = null;
    private String udfchar27desc = null;
    private String udfchar27slinedefault = null; // default value
    private String udfchar27fieldtype = null; // field type
    private Vector udfchar27listvalues = null; // list user values
    private String udfchar27listvaluesstr = null; // list user values string
    private String udfchar27listselected = null; // list selected value
    private String udfchar27mlinedefault = null; // default value

    private String udfchar28 = null;
    private String udfchar28desc = null;
    private String udfchar28slinedefault = null; // default value
    private String udfchar28fieldtype = null; // field type
    private Vector udfchar28listvalues = null; // list user values
    private String udfchar28listvaluesstr = null; // list user values string
    private String udfchar28listselected = null; // list selected value
    private String udfchar28mlinedefault = null; // default value

    private String udfchar29 = null;
    private String udfchar29desc = null;
    private String udfchar29slinedefault = null; // default value
    private String udfchar29fieldtype = null; // field type
    private Vector udfchar29listvalues = null; // list user values
    private String udfchar29listvaluesstr = null; // list user values string
    private String udfchar29listselected = null; // list selected value
    private String udfchar29mlinedefault = null; // default value

    private String udfchar30 = null;
    private String udfchar30desc = null;
    private String udfchar30slinedefault = null; // default value
    private String udfchar30fieldtype = null; // field type
    private Vector udfchar30listvalues = null; // list user values
    private String udfchar30listvaluesstr = null; // list user values string
    private String udfchar30listselected = null; // list selected value
    private String udfchar30mlinedefault = null; // default value


    /**
     * Numeric fields are held as String, so any text, empty string or null is accepted here. Any
     * parsing or range check has to happen elsewhere.
     */
    private String udfint1 = null;
    private String udfint1desc = null;
    private String udfint2 = null;
    private String udfint2desc = null;
    private String udfint3 = null;
    private String udfint3desc = null;
    private String udfint4 = null;
    private String udfint4desc = null;
    private String udfint5 = null;
    private String udfint5desc = null;
    private String udfint6 = null;
    private String udfint6desc = null;
    private String udfint7 = null;
    private String udfint7desc = null;
    private String udfint8 = null;
    private String udfint8desc = null;
    private String udfint9 = null;
    private String udfint9desc = null;
    private String udfint10 = null;
    private String udfint10desc = null;


    /**
     * Date fields are also plain String, with no format enforced by this bean.
     */
    private String udfdate1 = null;
    private String udfdate1desc = null;
    private String udfdate2 = null;
    private String udfdate2desc = null;
    private String udfdate3 = null;
    private String udfdate3desc = null;
    private String udfdate4 = null;
    private String udfdate4desc = null;
    private String udfdate5 = null;
    private String udfdate5desc = null;
    private String udfdate6 = null;
    private String udfdate6desc = null;
    private String udfdate7 = null;
    private String udfdate7desc = null;
    private String udfdate8 = null;
    private String udfdate8desc = null;
    private String udfdate9 = null;
    private String udfdate9desc = null;
    private String udfdate10 = null;
    private String udfdate10desc = null;

    /**
     * These properties are bound as "module" and "submit". No accessor reads or sets them
     * conditionally, so they carry whatever the request sent.
     */
    private String module = null;
    private String submit = null;



    /**
     * The property name is "udf_char1", taken from the underscore spelling of the accessor. The
     * matching getter and setter must share both that spelling and the String type, or
     * introspection will not treat them as one read-write property.
     */
    public void setUdf_char1(String chars1Val) {
        udfchar1 = chars1Val;
    }

    public String getUdf_char1() {
        return udfchar1;
    }

    public void setUdf_char1_desc(String chars1descVal) {
        udfchar1desc = chars1descVal;
    }

    public String getUdf_char1_desc() {
        return udfchar1desc;
    }
    
    /** UDF_CHAR1 field type.
     * @return java.lang.String
     */
    public String getUdf_char1_field_type(){
    return udfchar1fieldtype;
    }
    public void setUdf_char1_field_type(String fieldType){
    	udfchar1fieldtype = fieldType;
    }
    
    /** UDF_CHAR1 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char1_sline_default(){
    return udfchar1slinedefault;
    }
    /** UDF_CHAR1 string line default value.
     * @param vl defult value
     */
    public void setUdf_char1_sline_default(String vl){
    	udfchar1slinedefault=vl;
    }
    
    /** UDF_CHAR1 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char1_mline_default(){
    return udfchar1mlinedefault;
    }
    /** UDF_CHAR1 multi line default value.
     * @param vl Multi line default value
     */
    public void setUdf_char1_mline_default(String vl){
    	udfchar1mlinedefault=vl;
    }
   
    /** 
     * Returns the list values
     * @return Vector
     */
    public Vector getUdf_char1_list_values() { 
        return udfchar1listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char1_list_values(Vector value) {        
        udfchar1listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char1_list_values_str() {
        return udfchar1listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char1_list_values_str(String listValuesStr ) {        
        udfchar1listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char1_list_selected(){       
        return udfchar1listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char1_list_selected(String selVal) {        
        udfchar1listselected = selVal;
    }

    public void setUdf_char2(String chars2Val) {
        udfchar2 = chars2Val;
    }

    public String getUdf_char2() {
        return udfchar2;
    }

    public void setUdf_char2_desc(String chars2descVal) {
        udfchar2desc = chars2descVal;
    }

    public String getUdf_char2_desc() {
        return udfchar2desc;
    }
    
    /** UDF_CHAR2 field type.
     * @return java.lang.String
     */
    public String getUdf_char2_field_type(){
    return udfchar2fieldtype;
    }
    public void setUdf_char2_field_type(String fieldType){
    	udfchar2fieldtype = fieldType;
    }
    
    /** UDF_CHAR2 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char2_sline_default(){
    return udfchar2slinedefault;
    }

    /** UDF_CHAR2 string line default value.
     * @param vl defult value
     */
    public void setUdf_char2_sline_default(String vl){
    	udfchar2slinedefault=vl;
    }
    
    /**
     * This returns the same reference that was given to the setter. Null means it was never set.
     */
    public Vector getUdf_char2_list_values() { 
        return udfchar2listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char2_list_values(Vector value) {        
        udfchar2listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char2_list_values_str() {
        return udfchar2listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char2_list_values_str(String listValuesStr ) {        
        udfchar2listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char2_list_selected(){       
        return udfchar2listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char2_list_selected(String selVal) {        
        udfchar2listselected = selVal;
    }
    /** UDF_CHAR2 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char2_mline_default(){
    return udfchar2mlinedefault;
    }
    /** UDF_CHAR2 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char2_mline_default(String vl){
    	udfchar2mlinedefault=vl;
    }

    public void setUdf_char3(String chars3Val) {
        udfchar3 = chars3Val;
    }

    public String getUdf_char3() {
        return udfchar3;
    }

    public void setUdf_char3_desc(String chars3descVal) {
        udfchar3desc = chars3descVal;
    }

    public String getUdf_char3_desc() {
        return udfchar3desc;
    }
    
    /** UDF_CHAR3 field type.
     * @return java.lang.String
     */
    public String getUdf_char3_field_type(){
    return udfchar3fieldtype;
    }
    public void setUdf_char3_field_type(String fieldType){
    	udfchar3fieldtype = fieldType;
    }
  
    
    /** UDF_CHAR3 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char3_sline_default(){
    return udfchar3slinedefault;
    }
    /** UDF_CHAR3 string line default value.
     * @param vl defult value
     */
    public void setUdf_char3_sline_default(String vl){
    	udfchar3slinedefault=vl;
    }
    public Vector getUdf_char3_list_values() { 
        return udfchar3listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char3_list_values(Vector value) {        
        udfchar3listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char3_list_values_str() {
        return udfchar3listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char3_list_values_str(String listValuesStr ) {        
        udfchar3listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char3_list_selected(){       
        return udfchar3listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char3_list_selected(String selVal) {        
        udfchar3listselected = selVal;
    }
    /** UDF_CHAR3 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char3_mline_default(){
    return udfchar3mlinedefault;
    }
    /** UDF_CHAR3 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char3_mline_default(String vl){
    	udfchar3mlinedefault=vl;
    }

    public void setUdf_char4(String chars4Val) {
        udfchar4 = chars4Val;
    }

    public String getUdf_char4() {
        return udfchar4;
    }

    public void setUdf_char4_desc(String chars4descVal) {
        udfchar4desc = chars4descVal;
    }

    public String getUdf_char4_desc() {
        return udfchar4desc;
    }
    
    /** UDF_CHAR4 field type.
     * @return java.lang.String
     */
    public String getUdf_char4_field_type(){
    return udfchar4fieldtype;
    }
    public void setUdf_char4_field_type(String fieldType){
    	udfchar4fieldtype = fieldType;
    }
    
    /** UDF_CHAR4 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char4_sline_default(){
    return udfchar4slinedefault;
    }
    /** UDF_CHAR4 string line default value.
     * @param vl defult value
     */
    public void setUdf_char4_sline_default(String vl){
    	udfchar4slinedefault=vl;
    }
    public Vector getUdf_char4_list_values() { 
        return udfchar4listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char4_list_values(Vector value) {        
        udfchar4listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char4_list_values_str() {
        return udfchar4listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char4_list_values_str(String listValuesStr ) {        
        udfchar4listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char4_list_selected(){       
        return udfchar4listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char4_list_selected(String selVal) {        
        udfchar4listselected = selVal;
    }
    
    /** UDF_CHAR4 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char4_mline_default(){
    return udfchar4mlinedefault;
    }
    /** UDF_CHAR4 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char4_mline_default(String vl){
    	udfchar4mlinedefault=vl;
    }

    public void setUdf_char5(String chars5Val) {
        udfchar5 = chars5Val;
    }

    public String getUdf_char5() {
        return udfchar5;
    }

    public void setUdf_char5_desc(String chars5descVal) {
        udfchar5desc = chars5descVal;
    }

    public String getUdf_char5_desc() {
        return udfchar5desc;
    }
    
    /** UDF_CHAR5 field type.
     * @return java.lang.String
     */
    public String getUdf_char5_field_type(){
    return udfchar5fieldtype;
    }
    public void setUdf_char5_field_type(String fieldType){
    	udfchar5fieldtype = fieldType;
    }
  
    
    /** UDF_CHAR5 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char5_sline_default(){
    return udfchar5slinedefault;
    }
    /** UDF_CHAR5 string line default value.
     * @param vl defult value
     */
    public void setUdf_char5_sline_default(String vl){
    	udfchar5slinedefault=vl;
    }
    public Vector getUdf_char5_list_values() { 
        return udfchar5listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char5_list_values(Vector value) {        
        udfchar5listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char5_list_values_str() {
        return udfchar5listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char5_list_values_str(String listValuesStr ) {        
        udfchar5listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char5_list_selected(){       
        return udfchar5listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char5_list_selected(String selVal) {        
        udfchar5listselected = selVal;
    }
    
    /** UDF_CHAR5 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char5_mline_default(){
    return udfchar5mlinedefault;
    }
    /** UDF_CHAR5 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char5_mline_default(String vl){
    	udfchar5mlinedefault=vl;
    }

    public void setUdf_char6(String chars6Val) {
        udfchar6 = chars6Val;
    }

    public String getUdf_char6() {
        return udfchar6;
    }

    public void setUdf_char6_desc(String chars6descVal) {
        udfchar6desc = chars6descVal;
    }

    public String getUdf_char6_desc() {
        return udfchar6desc;
    }
    
    /** UDF_CHAR6 field type.
     * @return java.lang.String
     */
    public String getUdf_char6_field_type(){
    return udfchar6fieldtype;
    }
    public void setUdf_char6_field_type(String fieldType){
    	udfchar6fieldtype = fieldType;
    }
    
    /** UDF_CHAR6 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char6_sline_default(){
    return udfchar6slinedefault;
    }
    /** UDF_CHAR6 string line default value.
     * @param vl defult value
     */
    public void setUdf_char6_sline_default(String vl){
    	udfchar6slinedefault=vl;
    }
    public Vector getUdf_char6_list_values() { 
        return udfchar6listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char6_list_values(Vector value) {        
        udfchar6listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char6_list_values_str() {
        return udfchar6listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char6_list_values_str(String listValuesStr ) {        
        udfchar6listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char6_list_selected(){       
        return udfchar6listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char6_list_selected(String selVal) {        
        udfchar6listselected = selVal;
    }
    /** UDF_CHAR6 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char6_mline_default(){
    return udfchar6mlinedefault;
    }
    /** UDF_CHAR6 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char6_mline_default(String vl){
    	udfchar6mlinedefault=vl;
    }

    public void setUdf_char7(String chars7Val) {
        udfchar7 = chars7Val;
    }

    public String getUdf_char7() {
        return udfchar7;
    }

    public void setUdf_char7_desc(String chars7descVal) {
        udfchar7desc = chars7descVal;
    }

    public String getUdf_char7_desc() {
        return udfchar7desc;
    }
   
    /** UDF_CHAR7 field type.
     * @return java.lang.String
     */
    public String getUdf_char7_field_type(){
    return udfchar7fieldtype;
    }
    public void setUdf_char7_field_type(String fieldType){
    	udfchar7fieldtype = fieldType;
    }
    
    /** UDF_CHAR7 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char7_sline_default(){
    return udfchar7slinedefault;
    }
    /** UDF_CHAR7 string line default value.
     * @param vl defult value
     */
    public void setUdf_char7_sline_default(String vl){
    	udfchar7slinedefault=vl;
    }
    
    public Vector getUdf_char7_list_values() { 
        return udfchar7listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char7_list_values(Vector value) {        
        udfchar7listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char7_list_values_str() {
        return udfchar7listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char7_list_values_str(String listValuesStr ) {        
        udfchar7listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char7_list_selected(){       
        return udfchar7listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char7_list_selected(String selVal) {        
        udfchar7listselected = selVal;
    }
    /** UDF_CHAR7 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char7_mline_default(){
    return udfchar7mlinedefault;
    }
    /** UDF_CHAR7 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char7_mline_default(String vl){
    	udfchar7mlinedefault=vl;
    }

    /**
     * For fields 8 through 30, the description accessors come before the value accessors. The
     * order makes no difference to property binding.
     */
    public void setUdf_char8_desc(String chars8descVal) {
        udfchar8desc = chars8descVal;
    }

    public String getUdf_char8_desc() {
        return udfchar8desc;
    }

    public void setUdf_char8(String chars8Val) {
        udfchar8 = chars8Val;
    }

    public String getUdf_char8() {
        return udfchar8;
    }
    
    /** UDF_CHAR8 field type.
     * @return java.lang.String
     */
    public String getUdf_char8_field_type(){
    return udfchar8fieldtype;
    }
    public void setUdf_char8_field_type(String fieldType){
    	udfchar8fieldtype = fieldType;
    }
    
    /** UDF_CHAR8 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char8_sline_default(){
    return udfchar8slinedefault;
    }
    /** UDF_CHAR8 string line default value.
     * @param vl defult value
     */
    public void setUdf_char8_sline_default(String vl){
    	udfchar8slinedefault=vl;
    }
    public Vector getUdf_char8_list_values() { 
        return udfchar8listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char8_list_values(Vector value) {        
        udfchar8listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char8_list_values_str() {
        return udfchar8listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char8_list_values_str(String listValuesStr ) {        
        udfchar8listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char8_list_selected(){       
        return udfchar8listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char8_list_selected(String selVal) {        
        udfchar8listselected = selVal;
    }
    /** UDF_CHAR8 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char8_mline_default(){
    return udfchar8mlinedefault;
    }
    /** UDF_CHAR8 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char8_mline_default(String vl){
    	udfchar8mlinedefault=vl;
    }

    public void setUdf_char9_desc(String chars9descVal) {
        udfchar9desc = chars9descVal;
    }

    public String getUdf_char9_desc() {
        return udfchar9desc;
    }

    public void setUdf_char9(String chars9Val) {
        udfchar9 = chars9Val;
    }

    public String getUdf_char9() {
        return udfchar9;
    }
    
    /** UDF_CHAR9 field type.
     * @return java.lang.String
     */
    public String getUdf_char9_field_type(){
    return udfchar9fieldtype;
    }
    public void setUdf_char9_field_type(String fieldType){
    	udfchar9fieldtype = fieldType;
    }
    
    
    /** UDF_CHAR9 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char9_sline_default(){
    return udfchar9slinedefault;
    }
    /** UDF_CHAR9 string line default value.
     * @param vl defult value
     */
    public void setUdf_char9_sline_default(String vl){
    	udfchar9slinedefault=vl;
    }
    public Vector getUdf_char9_list_values() { 
        return udfchar9listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char9_list_values(Vector value) {        
        udfchar9listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char9_list_values_str() {
        return udfchar9listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char9_list_values_str(String listValuesStr ) {        
        udfchar9listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char9_list_selected(){       
        return udfchar9listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char9_list_selected(String selVal) {        
        udfchar9listselected = selVal;
    }
    /** UDF_CHAR9 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char9_mline_default(){
    return udfchar9mlinedefault;
    }
    /** UDF_CHAR9 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char9_mline_default(String vl){
    	udfchar9mlinedefault=vl;
    }

    public void setUdf_char10_desc(String chars10descVal) {
        udfchar10desc = chars10descVal;
    }

    public String getUdf_char10_desc() {
        return udfchar10desc;
    }

    public void setUdf_char10(String chars10Val) {
        udfchar10 = chars10Val;
    }

    public String getUdf_char10() {
        return udfchar10;
    }

    /** UDF_CHAR10 field type.
     * @return java.lang.String
     */
    public String getUdf_char10_field_type(){
    return udfchar10fieldtype;
    }
    public void setUdf_char10_field_type(String fieldType){
    	udfchar10fieldtype = fieldType;
    }
    
    /** UDF_CHAR10 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char10_sline_default(){
    return udfchar10slinedefault;
    }
    /** UDF_CHAR10 string line default value.
     * @param vl defult value
     */
    public void setUdf_char10_sline_default(String vl){
    	udfchar10slinedefault=vl;
    }
    public Vector getUdf_char10_list_values() { 
        return udfchar10listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char10_list_values(Vector value) {        
        udfchar10listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char10_list_values_str() {
        return udfchar10listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char10_list_values_str(String listValuesStr ) {        
        udfchar10listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char10_list_selected(){       
        return udfchar10listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char10_list_selected(String selVal) {        
        udfchar10listselected = selVal;
    }
    /** UDF_CHAR10 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char10_mline_default(){
    return udfchar10mlinedefault;
    }
    /** UDF_CHAR10 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char10_mline_default(String vl){
    	udfchar10mlinedefault=vl;
    }

    public void setUdf_char11_desc(String chars11descVal) {
        udfchar11desc = chars11descVal;
    }

    public String getUdf_char11_desc() {
        return udfchar11desc;
    }

    public void setUdf_char11(String chars11Val) {
        udfchar11 = chars11Val;
    }

    public String getUdf_char11() {
        return udfchar11;
    }
    
    /** UDF_CHAR11 field type.
     * @return java.lang.String
     */
    public String getUdf_char11_field_type(){
    return udfchar11fieldtype;
    }
    public void setUdf_char11_field_type(String fieldType){
    	udfchar11fieldtype = fieldType;
    }
    
    /** UDF_CHAR11 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char11_sline_default(){
    return udfchar11slinedefault;
    }
    /** UDF_CHAR11 string line default value.
     * @param vl defult value
     */
    public void setUdf_char11_sline_default(String vl){
    	udfchar11slinedefault=vl;
    }
    public Vector getUdf_char11_list_values() { 
        return udfchar11listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char11_list_values(Vector value) {        
        udfchar11listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char11_list_values_str() {
        return udfchar11listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char11_list_values_str(String listValuesStr ) {        
        udfchar11listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char11_list_selected(){       
        return udfchar11listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char11_list_selected(String selVal) {        
        udfchar11listselected = selVal;
    }
    /** UDF_CHAR11 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char11_mline_default(){
    return udfchar11mlinedefault;
    }
    /** UDF_CHAR11 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char11_mline_default(String vl){
    	udfchar11mlinedefault=vl;
    }

    public void setUdf_char12_desc(String chars12descVal) {
        udfchar12desc = chars12descVal;
    }

    public String getUdf_char12_desc() {
        return udfchar12desc;
    }

    public void setUdf_char12(String chars12Val) {
        udfchar12 = chars12Val;
    }

    public String getUdf_char12() {
        return udfchar12;
    }

    /** UDF_CHAR12 field type.
     * @return java.lang.String
     */
    public String getUdf_char12_field_type(){
    return udfchar12fieldtype;
    }
    public void setUdf_char12_field_type(String fieldType){
    	udfchar12fieldtype = fieldType;
    }
    
   
    /** UDF_CHAR12 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char12_sline_default(){
    return udfchar12slinedefault;
    }
    /** UDF_CHAR12 string line default value.
     * @param vl defult value
     */
    public void setUdf_char12_sline_default(String vl){
    	udfchar12slinedefault=vl;
    }
    public Vector getUdf_char12_list_values() { 
        return udfchar12listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char12_list_values(Vector value) {        
        udfchar12listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char12_list_values_str() {
        return udfchar12listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char12_list_values_str(String listValuesStr ) {        
        udfchar12listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char12_list_selected(){       
        return udfchar12listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char12_list_selected(String selVal) {        
        udfchar12listselected = selVal;
    }
    /** UDF_CHAR12 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char12_mline_default(){
    return udfchar12mlinedefault;
    }
    /** UDF_CHAR12 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char12_mline_default(String vl){
    	udfchar12mlinedefault=vl;
    }

    public void setUdf_char13_desc(String chars13descVal) {
        udfchar13desc = chars13descVal;
    }

    public String getUdf_char13_desc() {
        return udfchar13desc;
    }

    public void setUdf_char13(String chars13Val) {
        udfchar13 = chars13Val;
    }

    public String getUdf_char13() {
        return udfchar13;
    }

    /** UDF_CHAR13 field type.
     * @return java.lang.String
     */
    public String getUdf_char13_field_type(){
    return udfchar13fieldtype;
    }
    public void setUdf_char13_field_type(String fieldType){
    	udfchar13fieldtype = fieldType;
    }
    
    /** UDF_CHAR13 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char13_sline_default(){
    return udfchar13slinedefault;
    }
    /** UDF_CHAR13 string line default value.
     * @param vl defult value
     */
    public void setUdf_char13_sline_default(String vl){
    	udfchar13slinedefault=vl;
    }
    public Vector getUdf_char13_list_values() { 
        return udfchar13listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char13_list_values(Vector value) {        
        udfchar13listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char13_list_values_str() {
        return udfchar13listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char13_list_values_str(String listValuesStr ) {        
        udfchar13listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char13_list_selected(){       
        return udfchar13listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char13_list_selected(String selVal) {        
        udfchar13listselected = selVal;
    }
    /** UDF_CHAR13 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char13_mline_default(){
    return udfchar13mlinedefault;
    }
    /** UDF_CHAR13 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char13_mline_default(String vl){
    	udfchar13mlinedefault=vl;
    }

    public void setUdf_char14(String chars14Val) {
        udfchar14 = chars14Val;
    }

    public String getUdf_char14() {
        return udfchar14;
    }

    public void setUdf_char14_desc(String chars14descVal) {
        udfchar14desc = chars14descVal;
    }

    public String getUdf_char14_desc() {
        return udfchar14desc;
    }
    
    /** UDF_CHAR14 field type.
     * @return java.lang.String
     */
    public String getUdf_char14_field_type(){
    return udfchar14fieldtype;
    }
    public void setUdf_char14_field_type(String fieldType){
    	udfchar14fieldtype = fieldType;
    }
    
    /** UDF_CHAR14 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char14_sline_default(){
    return udfchar14slinedefault;
    }
    /** UDF_CHAR14 string line default value.
     * @param vl defult value
     */
    public void setUdf_char14_sline_default(String vl){
    	udfchar14slinedefault=vl;
    }
    public Vector getUdf_char14_list_values() { 
        return udfchar14listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char14_list_values(Vector value) {        
        udfchar14listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char14_list_values_str() {
        return udfchar14listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char14_list_values_str(String listValuesStr ) {        
        udfchar14listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char14_list_selected(){       
        return udfchar14listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char14_list_selected(String selVal) {        
        udfchar14listselected = selVal;
    }
    /** UDF_CHAR14 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char14_mline_default(){
    return udfchar14mlinedefault;
    }
    /** UDF_CHAR14 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char14_mline_default(String vl){
    	udfchar14mlinedefault=vl;
    }

    public void setUdf_char15_desc(String chars15descVal) {
        udfchar15desc = chars15descVal;
    }

    public String getUdf_char15_desc() {
        return udfchar15desc;
    }

    public void setUdf_char15(String chars15Val) {
        udfchar15 = chars15Val;
    }

    public String getUdf_char15() {
        return udfchar15;
    }
    
    /** UDF_CHAR15 field type.
     * @return java.lang.String
     */
    public String getUdf_char15_field_type(){
    return udfchar15fieldtype;
    }
    public void setUdf_char15_field_type(String fieldType){
    	udfchar15fieldtype = fieldType;
    }
    
    /** UDF_CHAR15 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char15_sline_default(){
    return udfchar15slinedefault;
    }
    /** UDF_CHAR15 string line default value.
     * @param vl defult value
     */
    public void setUdf_char15_sline_default(String vl){
    	udfchar15slinedefault=vl;
    }
    public Vector getUdf_char15_list_values() { 
        return udfchar15listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char15_list_values(Vector value) {        
        udfchar15listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char15_list_values_str() {
        return udfchar15listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char15_list_values_str(String listValuesStr ) {        
        udfchar15listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char15_list_selected(){       
        return udfchar15listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char15_list_selected(String selVal) {        
        udfchar15listselected = selVal;
    }
    /** UDF_CHAR15 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char15_mline_default(){
    return udfchar15mlinedefault;
    }
    /** UDF_CHAR15 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char15_mline_default(String vl){
    	udfchar15mlinedefault=vl;
    }

    public void setUdf_char16_desc(String chars16descVal) {
        udfchar16desc = chars16descVal;
    }

    public String getUdf_char16_desc() {
        return udfchar16desc;
    }

    public void setUdf_char16(String chars16Val) {
        udfchar16 = chars16Val;
    }

    public String getUdf_char16() {
        return udfchar16;
    }

    /** UDF_CHAR16 field type.
     * @return java.lang.String
     */
    public String getUdf_char16_field_type(){
    return udfchar16fieldtype;
    }
    public void setUdf_char16_field_type(String fieldType){
    	udfchar16fieldtype = fieldType;
    }
    
    /** UDF_CHAR16 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char16_sline_default(){
    return udfchar16slinedefault;
    }
    /** UDF_CHAR16 string line default value.
     * @param vl defult value
     */
    public void setUdf_char16_sline_default(String vl){
    	udfchar16slinedefault=vl;
    }
    public Vector getUdf_char16_list_values() { 
        return udfchar16listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char16_list_values(Vector value) {        
        udfchar16listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char16_list_values_str() {
        return udfchar16listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char16_list_values_str(String listValuesStr ) {        
        udfchar16listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char16_list_selected(){       
        return udfchar16listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char16_list_selected(String selVal) {        
        udfchar16listselected = selVal;
    }
    /** UDF_CHAR16 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char16_mline_default(){
    return udfchar16mlinedefault;
    }
    /** UDF_CHAR16 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char16_mline_default(String vl){
    	udfchar16mlinedefault=vl;
    }

    public void setUdf_char17_desc(String chars17descVal) {
        udfchar17desc = chars17descVal;
    }

    public String getUdf_char17_desc() {
        return udfchar17desc;
    }

    public void setUdf_char17(String chars17Val) {
        udfchar17 = chars17Val;
    }

    public String getUdf_char17() {
        return udfchar17;
    }
    
    /** UDF_CHAR17 field type.
     * @return java.lang.String
     */
    public String getUdf_char17_field_type(){
    return udfchar17fieldtype;
    }
    public void setUdf_char17_field_type(String fieldType){
    	udfchar17fieldtype = fieldType;
    }
    
    /** UDF_CHAR17 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char17_sline_default(){
    return udfchar17slinedefault;
    }
    /** UDF_CHAR17 string line default value.
     * @param vl defult value
     */
    public void setUdf_char17_sline_default(String vl){
    	udfchar17slinedefault=vl;
    }
    public Vector getUdf_char17_list_values() { 
        return udfchar17listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char17_list_values(Vector value) {        
        udfchar17listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char17_list_values_str() {
        return udfchar17listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char17_list_values_str(String listValuesStr ) {        
        udfchar17listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char17_list_selected(){       
        return udfchar17listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char17_list_selected(String selVal) {        
        udfchar17listselected = selVal;
    }
    /** UDF_CHAR17 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char17_mline_default(){
    return udfchar17mlinedefault;
    }
    /** UDF_CHAR17 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char17_mline_default(String vl){
    	udfchar17mlinedefault=vl;
    }

    public void setUdf_char18_desc(String chars18descVal) {
        udfchar18desc = chars18descVal;
    }

    public String getUdf_char18_desc() {
        return udfchar18desc;
    }

    public void setUdf_char18(String chars18Val) {
        udfchar18 = chars18Val;
    }

    public String getUdf_char18() {
        return udfchar18;
    }
    
    /** UDF_CHAR18 field type.
     * @return java.lang.String
     */
    public String getUdf_char18_field_type(){
    return udfchar18fieldtype;
    }
    public void setUdf_char18_field_type(String fieldType){
    	udfchar18fieldtype = fieldType;
    }
    
    /** UDF_CHAR18 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char18_sline_default(){
    return udfchar18slinedefault;
    }
    /** UDF_CHAR18 string line default value.
     * @param vl defult value
     */
    public void setUdf_char18_sline_default(String vl){
    	udfchar18slinedefault=vl;
    }
    public Vector getUdf_char18_list_values() { 
        return udfchar18listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char18_list_values(Vector value) {        
        udfchar18listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char18_list_values_str() {
        return udfchar18listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char18_list_values_str(String listValuesStr ) {        
        udfchar18listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char18_list_selected(){       
        return udfchar18listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char18_list_selected(String selVal) {        
        udfchar18listselected = selVal;
    }
    /** UDF_CHAR18 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char18_mline_default(){
    return udfchar18mlinedefault;
    }
    /** UDF_CHAR18 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char18_mline_default(String vl){
    	udfchar18mlinedefault=vl;
    }

    public void setUdf_char19_desc(String chars19descVal) {
        udfchar19desc = chars19descVal;
    }

    public String getUdf_char19_desc() {
        return udfchar19desc;
    }

    public void setUdf_char19(String chars19Val) {
        udfchar19 = chars19Val;
    }

    public String getUdf_char19() {
        return udfchar19;
    }
    
    /** UDF_CHAR19 field type.
     * @return java.lang.String
     */
    public String getUdf_char19_field_type(){
    return udfchar19fieldtype;
    }
    public void setUdf_char19_field_type(String fieldType){
    	udfchar19fieldtype = fieldType;
    }
    
    /** UDF_CHAR19 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char19_sline_default(){
    return udfchar19slinedefault;
    }
    /** UDF_CHAR19 string line default value.
     * @param vl defult value
     */
    public void setUdf_char19_sline_default(String vl){
    	udfchar19slinedefault=vl;
    }
    public Vector getUdf_char19_list_values() { 
        return udfchar19listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char19_list_values(Vector value) {        
        udfchar19listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char19_list_values_str() {
        return udfchar19listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char19_list_values_str(String listValuesStr ) {        
        udfchar19listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char19_list_selected(){       
        return udfchar19listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char19_list_selected(String selVal) {        
        udfchar19listselected = selVal;
    }
    /** UDF_CHAR19 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char19_mline_default(){
    return udfchar19mlinedefault;
    }
    /** UDF_CHAR19 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char19_mline_default(String vl){
    	udfchar19mlinedefault=vl;
    }

    public void setUdf_char20_desc(String chars20descVal) {
        udfchar20desc = chars20descVal;
    }

    public String getUdf_char20_desc() {
        return udfchar20desc;
    }

    public void setUdf_char20(String chars20Val) {
        udfchar20 = chars20Val;
    }

    public String getUdf_char20() {
        return udfchar20;
    }
    
    /** UDF_CHAR20 field type.
     * @return java.lang.String
     */
    public String getUdf_char20_field_type(){
    return udfchar20fieldtype;
    }
    public void setUdf_char20_field_type(String fieldType){
    	udfchar20fieldtype = fieldType;
    }
    
    /** UDF_CHAR20 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char20_sline_default(){
    return udfchar20slinedefault;
    }
    /** UDF_CHAR20 string line default value.
     * @param vl defult value
     */
    public void setUdf_char20_sline_default(String vl){
    	udfchar20slinedefault=vl;
    }
    public Vector getUdf_char20_list_values() { 
        return udfchar20listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char20_list_values(Vector value) {        
        udfchar20listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char20_list_values_str() {
        return udfchar20listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char20_list_values_str(String listValuesStr ) {        
        udfchar20listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char20_list_selected(){       
        return udfchar20listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char20_list_selected(String selVal) {        
        udfchar20listselected = selVal;
    }
    /** UDF_CHAR20 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char20_mline_default(){
    return udfchar20mlinedefault;
    }
    /** UDF_CHAR20 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char20_mline_default(String vl){
    	udfchar20mlinedefault=vl;
    }

    public void setUdf_char21_desc(String chars21descVal) {
        udfchar21desc = chars21descVal;
    }

    public String getUdf_char21_desc() {
        return udfchar21desc;
    }

    public void setUdf_char21(String chars21Val) {
        udfchar21 = chars21Val;
    }

    public String getUdf_char21() {
        return udfchar21;
    }
    
    /** UDF_CHAR21 field type.
     * @return java.lang.String
     */
    public String getUdf_char21_field_type(){
    return udfchar21fieldtype;
    }
    public void setUdf_char21_field_type(String fieldType){
    	udfchar21fieldtype = fieldType;
    }
    
    /** UDF_CHAR21 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char21_sline_default(){
    return udfchar21slinedefault;
    }
    /** UDF_CHAR21 string line default value.
     * @param vl defult value
     */
    public void setUdf_char21_sline_default(String vl){
    	udfchar21slinedefault=vl;
    }
    public Vector getUdf_char21_list_values() { 
        return udfchar21listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char21_list_values(Vector value) {        
        udfchar21listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char21_list_values_str() {
        return udfchar21listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char21_list_values_str(String listValuesStr ) {        
        udfchar21listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char21_list_selected(){       
        return udfchar21listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char21_list_selected(String selVal) {        
        udfchar21listselected = selVal;
    }
    /** UDF_CHAR21 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char21_mline_default(){
    return udfchar21mlinedefault;
    }
    /** UDF_CHAR21 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char21_mline_default(String vl){
    	udfchar21mlinedefault=vl;
    }

    public void setUdf_char22_desc(String chars22descVal) {
        udfchar22desc = chars22descVal;
    }

    public String getUdf_char22_desc() {
        return udfchar22desc;
    }

    public void setUdf_char22(String chars22Val) {
        udfchar22 = chars22Val;
    }

    public String getUdf_char22() {
        return udfchar22;
    }

    /** UDF_CHAR22 field type.
     * @return java.lang.String
     */
    public String getUdf_char22_field_type(){
    return udfchar22fieldtype;
    }
    public void setUdf_char22_field_type(String fieldType){
    	udfchar22fieldtype = fieldType;
    }
    
    /** UDF_CHAR22 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char22_sline_default(){
    return udfchar22slinedefault;
    }
    /** UDF_CHAR22 string line default value.
     * @param vl defult value
     */
    public void setUdf_char22_sline_default(String vl){
    	udfchar22slinedefault=vl;
    }
    public Vector getUdf_char22_list_values() { 
        return udfchar22listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char22_list_values(Vector value) {        
        udfchar22listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char22_list_values_str() {
        return udfchar22listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char22_list_values_str(String listValuesStr ) {        
        udfchar22listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char22_list_selected(){       
        return udfchar22listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char22_list_selected(String selVal) {        
        udfchar22listselected = selVal;
    }
    /** UDF_CHAR22 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char22_mline_default(){
    return udfchar22mlinedefault;
    }
    /** UDF_CHAR22 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char22_mline_default(String vl){
    	udfchar22mlinedefault=vl;
    }
    
    public void setUdf_char23_desc(String chars23descVal) {
        udfchar23desc = chars23descVal;
    }

    public String getUdf_char23_desc() {
        return udfchar23desc;
    }

    public void setUdf_char23(String chars23Val) {
        udfchar23 = chars23Val;
    }

    public String getUdf_char23() {
        return udfchar23;
    }
    
    /** UDF_CHAR23 field type.
     * @return java.lang.String
     */
    public String getUdf_char23_field_type(){
    return udfchar23fieldtype;
    }
    public void setUdf_char23_field_type(String fieldType){
    	udfchar23fieldtype = fieldType;
    }
    
    /** UDF_CHAR23 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char23_sline_default(){
    return udfchar23slinedefault;
    }
    /** UDF_CHAR23 string line default value.
     * @param vl defult value
     */
    public void setUdf_char23_sline_default(String vl){
    	udfchar23slinedefault=vl;
    }
    public Vector getUdf_char23_list_values() { 
        return udfchar23listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char23_list_values(Vector value) {        
        udfchar23listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char23_list_values_str() {
        return udfchar23listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char23_list_values_str(String listValuesStr ) {        
        udfchar23listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char23_list_selected(){       
        return udfchar23listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char23_list_selected(String selVal) {        
        udfchar23listselected = selVal;
    }
    /** UDF_CHAR23 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char23_mline_default(){
    return udfchar23mlinedefault;
    }
    /** UDF_CHAR23 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char23_mline_default(String vl){
    	udfchar23mlinedefault=vl;
    }
    
    public void setUdf_char24_desc(String chars24descVal) {
        udfchar24desc = chars24descVal;
    }

    public String getUdf_char24_desc() {
        return udfchar24desc;
    }

    public void setUdf_char24(String chars24Val) {
        udfchar24 = chars24Val;
    }

    public String getUdf_char24() {
        return udfchar24;
    }
    
    /** UDF_CHAR24 field type.
     * @return java.lang.String
     */
    public String getUdf_char24_field_type(){
    return udfchar24fieldtype;
    }
    public void setUdf_char24_field_type(String fieldType){
    	udfchar24fieldtype = fieldType;
    }
    
    /** UDF_CHAR24 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char24_sline_default(){
    return udfchar24slinedefault;
    }
    /** UDF_CHAR24 string line default value.
     * @param vl defult value
     */
    public void setUdf_char24_sline_default(String vl){
    	udfchar24slinedefault=vl;
    }
    public Vector getUdf_char24_list_values() { 
        return udfchar24listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char24_list_values(Vector value) {        
        udfchar24listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char24_list_values_str() {
        return udfchar24listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char24_list_values_str(String listValuesStr ) {        
        udfchar24listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char24_list_selected(){       
        return udfchar24listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char24_list_selected(String selVal) {        
        udfchar24listselected = selVal;
    }
    /** UDF_CHAR24 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char24_mline_default(){
    return udfchar24mlinedefault;
    }
    /** UDF_CHAR24 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char24_mline_default(String vl){
    	udfchar24mlinedefault=vl;
    }
    
    public void setUdf_char25_desc(String chars25descVal) {
        udfchar25desc = chars25descVal;
    }

    public String getUdf_char25_desc() {
        return udfchar25desc;
    }

    public void setUdf_char25(String chars25Val) {
        udfchar25 = chars25Val;
    }

    public String getUdf_char25() {
        return udfchar25;
    }
    
    /** UDF_CHAR25 field type.
     * @return java.lang.String
     */
    public String getUdf_char25_field_type(){
    return udfchar25fieldtype;
    }
    public void setUdf_char25_field_type(String fieldType){
    	udfchar25fieldtype = fieldType;
    }
    
    /** UDF_CHAR25 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char25_sline_default(){
    return udfchar25slinedefault;
    }
    /** UDF_CHAR25 string line default value.
     * @param vl defult value
     */
    public void setUdf_char25_sline_default(String vl){
    	udfchar25slinedefault=vl;
    }
    public Vector getUdf_char25_list_values() { 
        return udfchar25listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char25_list_values(Vector value) {        
        udfchar25listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char25_list_values_str() {
        return udfchar25listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char25_list_values_str(String listValuesStr ) {        
        udfchar25listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char25_list_selected(){       
        return udfchar25listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char25_list_selected(String selVal) {        
        udfchar25listselected = selVal;
    }
    /** UDF_CHAR25 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char25_mline_default(){
    return udfchar25mlinedefault;
    }
    /** UDF_CHAR25 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char25_mline_default(String vl){
    	udfchar25mlinedefault=vl;
    }
    
    public void setUdf_char26_desc(String chars26descVal) {
        udfchar26desc = chars26descVal;
    }

    public String getUdf_char26_desc() {
        return udfchar26desc;
    }

    public void setUdf_char26(String chars26Val) {
        udfchar26 = chars26Val;
    }

    public String getUdf_char26() {
        return udfchar26;
    }
    
    /** UDF_CHAR26 field type.
     * @return java.lang.String
     */
    public String getUdf_char26_field_type(){
    return udfchar26fieldtype;
    }
    public void setUdf_char26_field_type(String fieldType){
    	udfchar26fieldtype = fieldType;
    }
    
    /** UDF_CHAR26 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char26_sline_default(){
    return udfchar26slinedefault;
    }
    /** UDF_CHAR26 string line default value.
     * @param vl defult value
     */
    public void setUdf_char26_sline_default(String vl){
    	udfchar26slinedefault=vl;
    }
    public Vector getUdf_char26_list_values() { 
        return udfchar26listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char26_list_values(Vector value) {        
        udfchar26listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char26_list_values_str() {
        return udfchar26listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char26_list_values_str(String listValuesStr ) {        
        udfchar26listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char26_list_selected(){       
        return udfchar26listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char26_list_selected(String selVal) {        
        udfchar26listselected = selVal;
    }
    /** UDF_CHAR26 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char26_mline_default(){
    return udfchar26mlinedefault;
    }
    /** UDF_CHAR26 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char26_mline_default(String vl){
    	udfchar26mlinedefault=vl;
    }
    
    public void setUdf_char27_desc(String chars27descVal) {
        udfchar27desc = chars27descVal;
    }

    public String getUdf_char27_desc() {
        return udfchar27desc;
    }

    public void setUdf_char27(String chars27Val) {
        udfchar27 = chars27Val;
    }

    public String getUdf_char27() {
        return udfchar27;
    }
    
    
    /** UDF_CHAR27 field type.
     * @return java.lang.String
     */
    public String getUdf_char27_field_type(){
    return udfchar27fieldtype;
    }
    public void setUdf_char27_field_type(String fieldType){
    	udfchar27fieldtype = fieldType;
    }
    
    /** UDF_CHAR27 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char27_sline_default(){
    return udfchar27slinedefault;
    }
    /** UDF_CHAR27 string line default value.
     * @param vl defult value
     */
    public void setUdf_char27_sline_default(String vl){
    	udfchar27slinedefault=vl;
    }
    public Vector getUdf_char27_list_values() { 
        return udfchar27listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char27_list_values(Vector value) {        
        udfchar27listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char27_list_values_str() {
        return udfchar27listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char27_list_values_str(String listValuesStr ) {        
        udfchar27listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char27_list_selected(){       
        return udfchar27listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char27_list_selected(String selVal) {        
        udfchar27listselected = selVal;
    }
    /** UDF_CHAR27 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char27_mline_default(){
    return udfchar27mlinedefault;
    }
    /** UDF_CHAR27 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char27_mline_default(String vl){
    	udfchar27mlinedefault=vl;
    }
    
    public void setUdf_char28_desc(String chars28descVal) {
        udfchar28desc = chars28descVal;
    }

    public String getUdf_char28_desc() {
        return udfchar28desc;
    }

    public void setUdf_char28(String chars28Val) {
        udfchar28 = chars28Val;
    }

    public String getUdf_char28() {
        return udfchar28;
    }
    
    /** UDF_CHAR28 field type.
     * @return java.lang.String
     */
    public String getUdf_char28_field_type(){
    return udfchar28fieldtype;
    }
    public void setUdf_char28_field_type(String fieldType){
    	udfchar28fieldtype = fieldType;
    }
    
    /** UDF_CHAR28 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char28_sline_default(){
    return udfchar28slinedefault;
    }
    /** UDF_CHAR28 string line default value.
     * @param vl defult value
     */
    public void setUdf_char28_sline_default(String vl){
    	udfchar28slinedefault=vl;
    }
    public Vector getUdf_char28_list_values() { 
        return udfchar28listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char28_list_values(Vector value) {        
        udfchar28listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char28_list_values_str() {
        return udfchar28listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char28_list_values_str(String listValuesStr ) {        
        udfchar28listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char28_list_selected(){       
        return udfchar28listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char28_list_selected(String selVal) {        
        udfchar28listselected = selVal;
    }
    /** UDF_CHAR28 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char28_mline_default(){
    return udfchar28mlinedefault;
    }
    /** UDF_CHAR28 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char28_mline_default(String vl){
    	udfchar28mlinedefault=vl;
    }
    
    public void setUdf_char29_desc(String chars29descVal) {
        udfchar29desc = chars29descVal;
    }

    public String getUdf_char29_desc() {
        return udfchar29desc;
    }

    public void setUdf_char29(String chars29Val) {
        udfchar29 = chars29Val;
    }

    public String getUdf_char29() {
        return udfchar29;
    }

    /** UDF_CHAR29 field type.
     * @return java.lang.String
     */
    public String getUdf_char29_field_type(){
    return udfchar29fieldtype;
    }
    public void setUdf_char29_field_type(String fieldType){
    	udfchar29fieldtype = fieldType;
    }
    
    /** UDF_CHAR29 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char29_sline_default(){
    return udfchar29slinedefault;
    }
    /** UDF_CHAR29 string line default value.
     * @param vl defult value
     */
    public void setUdf_char29_sline_default(String vl){
    	udfchar29slinedefault=vl;
    }
    public Vector getUdf_char29_list_values() { 
        return udfchar29listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char29_list_values(Vector value) {        
        udfchar29listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char29_list_values_str() {
        return udfchar29listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char29_list_values_str(String listValuesStr ) {        
        udfchar29listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char29_list_selected(){       
        return udfchar29listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char29_list_selected(String selVal) {        
        udfchar29listselected = selVal;
    }
    /** UDF_CHAR29 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char29_mline_default(){
    return udfchar29mlinedefault;
    }
    /** UDF_CHAR29 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char29_mline_default(String vl){
    	udfchar29mlinedefault=vl;
    }
    
    public void setUdf_char30_desc(String chars30descVal) {
        udfchar30desc = chars30descVal;
    }

    public String getUdf_char30_desc() {
        return udfchar30desc;
    }

    public void setUdf_char30(String chars30Val) {
        udfchar30 = chars30Val;
    }

    public String getUdf_char30() {
        return udfchar30;
    }

    /** UDF_CHAR30 field type.
     * @return java.lang.String
     */
    public String getUdf_char30_field_type(){
    return udfchar30fieldtype;
    }
    public void setUdf_char30_field_type(String fieldType){
    	udfchar30fieldtype = fieldType;
    }
    
    /** UDF_CHAR30 string line default value.
     * @return java.lang.String
     */
    public String getUdf_char30_sline_default(){
    return udfchar30slinedefault;
    }
    /** UDF_CHAR30 string line default value.
     * @param vl defult value
     */
    public void setUdf_char30_sline_default(String vl){
    	udfchar30slinedefault=vl;
    }
    public Vector getUdf_char30_list_values() { 
        return udfchar30listvalues;
    }
   
    /** 
     * Sets the list values
     * @param value Vector
     */
    public void setUdf_char30_list_values(Vector value) {        
        udfchar30listvalues= value;
    }
    
    /** 
     * Returns the list values as a string
     * @return String
     */
    public String getUdf_char30_list_values_str() {
        return udfchar30listvaluesstr;
    }
   
    /** 
     * Sets the list values as a string
     * @param listValuesStr String
     */
    public void setUdf_char30_list_values_str(String listValuesStr ) {        
        udfchar30listvaluesstr = listValuesStr;
    }

     /** 
     * Returns the list selected option
     * @return String
     */
    public String getUdf_char30_list_selected(){       
        return udfchar30listselected;
    }
    
    /** 
     * Sets the list selected option
     * @param selVal String
     */
    public void setUdf_char30_list_selected(String selVal) {        
        udfchar30listselected = selVal;
    }
    /** UDF_CHAR30 multi line default value.
     * @return java.lang.String
     */
    public String getUdf_char30_mline_default(){
    return udfchar30mlinedefault;
    }
    /** UDF_CHAR30 multi line default value.
     * @param vl defult value
     */
    public void setUdf_char30_mline_default(String vl){
    	udfchar30mlinedefault=vl;
    }

    /**
     * This is bound as "udf_int1". The text is stored unparsed, so non-numeric input is kept as
     * given.
     */
    public void setUdf_int1(String int1Val) {
        udfint1 = int1Val;
    }

    public String getUdf_int1() {
        return udfint1;
    }

    public void setUdf_int1_desc(String int1descVal) {
        udfint1desc = int1descVal;
    }

    public String getUdf_int1_desc() {
        return udfint1desc;
    }

    public void setUdf_int2(String int2Val) {
        udfint2 = int2Val;
    }

    public String getUdf_int2() {
        return udfint2;
    }

    public void setUdf_int2_desc(String int2descVal) {
        udfint2desc = int2descVal;
    }

    public String getUdf_int2_desc() {
        return udfint2desc;
    }

    public void setUdf_int3(String int3Val) {
        udfint3 = int3Val;
    }

    public String getUdf_int3() {
        return udfint3;
    }

    public void setUdf_int3_desc(String int3descVal) {
        udfint3desc = int3descVal;
    }

    public String getUdf_int3_desc() {
        return udfint3desc;
    }

    public void setUdf_int4(String int4Val) {
        udfint4 = int4Val;
    }

    public String getUdf_int4() {
        return udfint4;
    }

    public void setUdf_int4_desc(String int4descVal) {
        udfint4desc = int4descVal;
    }

    public String getUdf_int4_desc() {
        return udfint4desc;
    }

    public void setUdf_int5(String int5Val) {
        udfint5 = int5Val;
    }

    public String getUdf_int5() {
        return udfint5;
    }

    public void setUdf_int5_desc(String int5descVal) {
        udfint5desc = int5descVal;
    }

    public String getUdf_int5_desc() {
        return udfint5desc;
    }

    public void setUdf_int6(String int6Val) {
        udfint6 = int6Val;
    }

    public String getUdf_int6() {
        return udfint6;
    }

    public void setUdf_int6_desc(String int6descVal) {
        udfint6desc = int6descVal;
    }

    public String getUdf_int6_desc() {
        return udfint6desc;
    }

    public void setUdf_int7(String int7Val) {
        udfint7 = int7Val;
    }

    public String getUdf_int7() {
        return udfint7;
    }

    public void setUdf_int7_desc(String int7descVal) {
        udfint7desc = int7descVal;
    }

    public String getUdf_int7_desc() {
        return udfint7desc;
    }

    public void setUdf_int8(String int8Val) {
        udfint8 = int8Val;
    }

    public String getUdf_int8() {
        return udfint8;
    }

    public void setUdf_int8_desc(String int8descVal) {
        udfint8desc = int8descVal;
    }

    public String getUdf_int8_desc() {
        return udfint8desc;
    }

    public void setUdf_int9(String int9Val) {
        udfint9 = int9Val;
    }

    public String getUdf_int9() {
        return udfint9;
    }

    public void setUdf_int9_desc(String int9descVal) {
        udfint9desc = int9descVal;
    }

    public String getUdf_int9_desc() {
        return udfint9desc;
    }

    public void setUdf_int10(String int10Val) {
        udfint10 = int10Val;
    }

    public String getUdf_int10() {
        return udfint10;
    }

    public void setUdf_int10_desc(String int10descVal) {
        udfint10desc = int10descVal;
    }

    public String getUdf_int10_desc() {
        return udfint10desc;
    }

    /**
     * This is bound as "udf_date1". The text is stored without any date parsing.
     */
    public void setUdf_date1(String date1Val) {
        udfdate1 = date1Val;
    }

    public String getUdf_date1() {
        return udfdate1;
    }

    public void setUdf_date1_desc(String date1descVal) {
        udfdate1desc = date1descVal;
    }

    public String getUdf_date1_desc() {
        return udfdate1desc;
    }

    public void setUdf_date2(String date2Val) {
        udfdate2 = date2Val;
    }

    public String getUdf_date2() {
        return udfdate2;
    }

    public void setUdf_date2_desc(String date2descVal) {
        udfdate2desc = date2descVal;
    }

    public String getUdf_date2_desc() {
        return udfdate2desc;
    }

    public void setUdf_date3(String date3Val) {
        udfdate3 = date3Val;
    }

    public String getUdf_date3() {
        return udfdate3;
    }

    public void setUdf_date3_desc(String date3descVal) {
        udfdate3desc = date3descVal;
    }

    public String getUdf_date3_desc() {
        return udfdate3desc;
    }

    public void setUdf_date4(String date4Val) {
        udfdate4 = date4Val;
    }

    public String getUdf_date4() {
        return udfdate4;
    }

    public void setUdf_date4_desc(String date4descVal) {
        udfdate4desc = date4descVal;
    }

    public String getUdf_date4_desc() {
        return udfdate4desc;
    }

    public void setUdf_date5(String date5Val) {
        udfdate5 = date5Val;
    }

    public String getUdf_date5() {
        return udfdate5;
    }

    public void setUdf_date5_desc(String date5descVal) {
        udfdate5desc = date5descVal;
    }

    public String getUdf_date5_desc() {
        return udfdate5desc;
    }

    public void setUdf_date6(String date6Val) {
        udfdate6 = date6Val;
    }

    public String getUdf_date6() {
        return udfdate6;
    }

    public void setUdf_date6_desc(String date6descVal) {
        udfdate6desc = date6descVal;
    }

    public String getUdf_date6_desc() {
        return udfdate6desc;
    }

    public void setUdf_date7(String date7Val) {
        udfdate7 = date7Val;
    }

    public String getUdf_date7() {
        return udfdate7;
    }

    public void setUdf_date7_desc(String date7descVal) {
        udfdate7desc = date7descVal;
    }

    public String getUdf_date7_desc() {
        return udfdate7desc;
    }

    public void setUdf_date8(String date8Val) {
        udfdate8 = date8Val;
    }

    public String getUdf_date8() {
        return udfdate8;
    }

    public void setUdf_date8_desc(String date8descVal) {
        udfdate8desc = date8descVal;
    }

    public String getUdf_date8_desc() {
        return udfdate8desc;
    }

    public void setUdf_date9(String date9Val) {
        udfdate9 = date9Val;
    }

    public String getUdf_date9() {
        return udfdate9;
    }

    public void setUdf_date9_desc(String date9descVal) {
        udfdate9desc = date9descVal;
    }

    public String getUdf_date9_desc() {
        return udfdate9desc;
    }

    public void setUdf_date10(String date10Val) {
        udfdate10 = date10Val;
    }

    public String getUdf_date10() {
        return udfdate10;
    }

    public void setUdf_date10_desc(String date10descVal) {
        udfdate10desc = date10descVal;
    }

    public String getUdf_date10_desc() {
        return udfdate10desc;
    }

    /**
     * The module value is stored with no check against a known set of names.
     */
    public void setModule(String mdl) {
        module = mdl;
    }

    public String getModule() {
        return module;
    }

    /**
     * This holds the submit parameter exactly as received. Null means the request did not include
     * it.
     */
    public void setSubmit(String sbmt) {
        submit = sbmt;
    }

    public String getSubmit() {
        return submit;
    }

}
