/*
 * Holds the text of user-defined field values as a Struts ActionForm, with one String property per
 * slot, so the framework can fill it from request parameters and pages can read it back through
 * the getters. There are 116 slots in five families: udfName1 to udfName50, assetudfName1 to
 * assetudfName20, UDF_CHAR1 to UDF_CHAR30, UDF_LONG1 to UDF_LONG8 and UDF_DATE1 to UDF_DATE8. Each
 * is a private field that starts as null and has a public getter and setter. No method here
 * validates, converts or resets a value, so each property keeps the String last set until a setter
 * replaces it. clone gives a field-by-field copy of a filled form.
 */
package com.adventnet.servicedesk;

import org.apache.struts.action.ActionForm;

/**
 * Implementing Cloneable is what lets the clone method below reach Object.clone without a
 * CloneNotSupportedException. The class adds no constructor, so Struts and callers create it
 * through the implicit no-argument one, and every slot then holds null. Validation and reset are
 * not overridden here, so whatever ActionForm supplies for them applies unchanged.
 */
public class UDFForm extends ActionForm implements Cloneable{
    // UDF DB VAlues
   
    private String udfName1=null;
	/**
	 * The getter and setter together form the JavaBean property udfName1, which is the name Struts
	 * matches against a request parameter and a page tag's property attribute. The field name only
	 * has to agree with the accessors by convention. Renaming a method renames the property that
	 * outside code must use.
	 */
	public String getUdfName1() {
		return udfName1;
	}
	public void setUdfName1(String udfName1) {
		this.udfName1 = udfName1;
	}
	/**
	 * The explicit null matches Java's default for a String field, so a slot never set by a
	 * request reads back as null, not as an empty string. Code that reads these values has to
	 * treat null as "not supplied".
	 */
	private String udfName2=null;
	public String getUdfName2() {
		return udfName2;
	}
	public void setUdfName2(String udfName2) {
		this.udfName2 = udfName2;
	}
	private String udfName3=null;
	public String getUdfName3() {
		return udfName3;
	}
	public void setUdfName3(String udfName3) {
		this.udfName3 = udfName3;
	}
	private String udfName4=null;
	public String getUdfName4() {
		return udfName4;
	}
	public void setUdfName4(String udfName4) {
		this.udfName4 = udfName4;
	}
	private String udfName5=null;
	public String getUdfName5() {
		return udfName5;
	}
	public void setUdfName5(String udfName5) {
		this.udfName5 = udfName5;
	}
	private String udfName6=null;
	public String getUdfName6() {
		return udfName6;
	}
	public void setUdfName6(String udfName6) {
		this.udfName6 = udfName6;
	}
	private String udfName7=null;
	public String getUdfName7() {
		return udfName7;
	}
	public void setUdfName7(String udfName7) {
		this.udfName7 = udfName7;
	}
	private String udfName8=null;
	public String getUdfName8() {
		return udfName8;
	}
	public void setUdfName8(String udfName8) {
		this.udfName8 = udfName8;
	}
	private String udfName9=null;
	public String getUdfName9() {
		return udfName9;
	}
	public void setUdfName9(String udfName9) {
		this.udfName9 = udfName9;
	}
	/**
	 * Every udfName slot follows the same pattern: a plain field with a getter and setter, and no
	 * trimming or length check. Text such as "  x " is therefore stored exactly as it was set.
	 */
	private String udfName10=null;
	public String getUdfName10() {
		return udfName10;
	}
	public void setUdfName10(String udfName10) {
		this.udfName10 = udfName10;
	}
	private String udfName11=null;
	public String getUdfName11() {
		return udfName11;
	}
	public void setUdfName11(String udfName11) {
		this.udfName11 = udfName11;
	}
	private String udfName12=null;
	public String getUdfName12() {
		return udfName12;
	}
	public void setUdfName12(String udfName12) {
		this.udfName12 = udfName12;
	}
	private String udfName13=null;
	public String getUdfName13() {
		return udfName13;
	}
	public void setUdfName13(String udfName13) {
		this.udfName13 = udfName13;
	}
	private String udfName14=null;
	public String getUdfName14() {
		return udfName14;
	}
	public void setUdfName14(String udfName14) {
		this.udfName14 = udfName14;
	}
	private String udfName15=null;
	public String getUdfName15() {
		return udfName15;
	}
	public void setUdfName15(String udfName15) {
		this.udfName15 = udfName15;
	}
	private String udfName16=null;
	public String getUdfName16() {
		return udfName16;
	}
	public void setUdfName16(String udfName16) {
		this.udfName16 = udfName16;
	}
	private String udfName17=null;
	public String getUdfName17() {
		return udfName17;
	}
	public void setUdfName17(String udfName17) {
		this.udfName17 = udfName17;
	}
	private String udfName18=null;
	public String getUdfName18() {
		return udfName18;
	}
	public void setUdfName18(String udfName18) {
		this.udfName18 = udfName18;
	}
	private String udfName19=null;
	public String getUdfName19() {
		return udfName19;
	}
	public void setUdfName19(String udfName19) {
		this.udfName19 = udfName19;
	}
	/**
	 * udfName20 ends the first run of this family. The numbering continues at udfName21 after the
	 * asset block, and declaration order has no effect on bean property lookup or on cloning.
	 */
	private String udfName20=null;
	public String getUdfName20() {
		return udfName20;
	}
	public void setUdfName20(String udfName20) {
		this.udfName20 = udfName20;
	}
	
	//Assets UDF DB VAlues
	
	private String assetudfName1=null;
	/**
	 * The asset slots are independent of the udfName slots that carry the same number. Setting
	 * assetudfName1 leaves udfName1 untouched, and each keeps its own value.
	 */
	public String getAssetudfName1() {
		return assetudfName1;
	}
	public void setAssetudfName1(String assetudfName1) {
		this.assetudfName1 = assetudfName1;
	}
	private String assetudfName2=null;
	public String getAssetudfName2() {
		return assetudfName2;
	}
	public void setAssetudfName2(String assetudfName2) {
		this.assetudfName2 = assetudfName2;
	}
	private String assetudfName3=null;
	public String getAssetudfName3() {
		return assetudfName3;
	}
	public void setAssetudfName3(String assetudfName3) {
		this.assetudfName3 = assetudfName3;
	}
	private String assetudfName4=null;
	public String getAssetudfName4() {
		return assetudfName4;
	}
	public void setAssetudfName4(String assetudfName4) {
		this.assetudfName4 = assetudfName4;
	}
	private String assetudfName5=null;
	public String getAssetudfName5() {
		return assetudfName5;
	}
	public void setAssetudfName5(String assetudfName5) {
		this.assetudfName5 = assetudfName5;
	}
	private String assetudfName6=null;
	public String getAssetudfName6() {
		return assetudfName6;
	}
	public void setAssetudfName6(String assetudfName6) {
		this.assetudfName6 = assetudfName6;
	}
	private String assetudfName7=null;
	public String getAssetudfName7() {
		return assetudfName7;
	}
	public void setAssetudfName7(String assetudfName7) {
		this.assetudfName7 = assetudfName7;
	}
	private String assetudfName8=null;
	public String getAssetudfName8() {
		return assetudfName8;
	}
	public void setAssetudfName8(String assetudfName8) {
		this.assetudfName8 = assetudfName8;
	}
	private String assetudfName9=null;
	public String getAssetudfName9() {
		return assetudfName9;
	}
	public void setAssetudfName9(String assetudfName9) {
		this.assetudfName9 = assetudfName9;
	}
	private String assetudfName10=null;
	public String getAssetudfName10() {
		return assetudfName10;
	}
	public void setAssetudfName10(String assetudfName10) {
		this.assetudfName10 = assetudfName10;
	}
	private String assetudfName11=null;
	public String getAssetudfName11() {
		return assetudfName11;
	}
	public void setAssetudfName11(String assetudfName11) {
		this.assetudfName11 = assetudfName11;
	}
	private String assetudfName12=null;
	public String getAssetudfName12() {
		return assetudfName12;
	}
	public void setAssetudfName12(String assetudfName12) {
		this.assetudfName12 = assetudfName12;
	}
	private String assetudfName13=null;
	public String getAssetudfName13() {
		return assetudfName13;
	}
	public void setAssetudfName13(String assetudfName13) {
		this.assetudfName13 = assetudfName13;
	}
	private String assetudfName14=null;
	public String getAssetudfName14() {
		return assetudfName14;
	}
	public void setAssetudfName14(String assetudfName14) {
		this.assetudfName14 = assetudfName14;
	}
	private String assetudfName15=null;
	public String getAssetudfName15() {
		return assetudfName15;
	}
	public void setAssetudfName15(String assetudfName15) {
		this.assetudfName15 = assetudfName15;
	}
	private String assetudfName16=null;
	public String getAssetudfName16() {
		return assetudfName16;
	}
	public void setAssetudfName16(String assetudfName16) {
		this.assetudfName16 = assetudfName16;
	}
	private String assetudfName17=null;
	public String getAssetudfName17() {
		return assetudfName17;
	}
	public void setAssetudfName17(String assetudfName17) {
		this.assetudfName17 = assetudfName17;
	}
	private String assetudfName18=null;
	public String getAssetudfName18() {
		return assetudfName18;
	}
	public void setAssetudfName18(String assetudfName18) {
		this.assetudfName18 = assetudfName18;
	}
	private String assetudfName19=null;
	public String getAssetudfName19() {
		return assetudfName19;
	}
	public void setAssetudfName19(String assetudfName19) {
		this.assetudfName19 = assetudfName19;
	}
	/**
	 * assetudfName20 is the highest asset slot. A request parameter such as assetudfName21 has no
	 * matching setter, so it will not be stored on this form.
	 */
	private String assetudfName20=null;
	public String getAssetudfName20() {
		return assetudfName20;
	}
	public void setAssetudfName20(String assetudfName20) {
		this.assetudfName20 = assetudfName20;
	}
	
	/**
	 * The udfName family resumes here at 21 and goes up to 50. These slots behave the same as 1 to
	 * 20, and together they give 50 properties with the same naming pattern.
	 */
	private String udfName21=null;
	public String getUdfName21() {
		return udfName21;
	}
	public void setUdfName21(String udfName21) {
		this.udfName21 = udfName21;
	}
	private String udfName22=null;
	public String getUdfName22() {
		return udfName22;
	}
	public void setUdfName22(String udfName22) {
		this.udfName22 = udfName22;
	}
	private String udfName23=null;
	public String getUdfName23() {
		return udfName23;
	}
	public void setUdfName23(String udfName23) {
		this.udfName23 = udfName23;
	}
	private String udfName24=null;
	public String getUdfName24() {
		return udfName24;
	}
	public void setUdfName24(String udfName24) {
		this.udfName24 = udfName24;
	}
	private String udfName25=null;
	public String getUdfName25() {
		return udfName25;
	}
	public void setUdfName25(String udfName25) {
		this.udfName25 = udfName25;
	}
	private String udfName26=null;
	public String getUdfName26() {
		return udfName26;
	}
	public void setUdfName26(String udfName26) {
		this.udfName26 = udfName26;
	}
	private String udfName27=null;
	public String getUdfName27() {
		return udfName27;
	}
	public void setUdfName27(String udfName27) {
		this.udfName27 = udfName27;
	}
	private String udfName28=null;
	public String getUdfName28() {
		return udfName28;
	}
	public void setUdfName28(String udfName28) {
		this.udfName28 = udfName28;
	}
	private String udfName29=null;
	public String getUdfName29() {
		return udfName29;
	}
	public void setUdfName29(String udfName29) {
		this.udfName29 = udfName29;
	}
	private String udfName30=null;
	public String getUdfName30() {
		return udfName30;
	}
	public void setUdfName30(String udfName30) {
		this.udfName30 = udfName30;
	}
	private String udfName31=null;
	public String getUdfName31() {
		return udfName31;
	}
	public void setUdfName31(String udfName31) {
		this.udfName31 = udfName31;
	}
	private String udfName32=null;
	public String getUdfName32() {
		return udfName32;
	}
	public void setUdfName32(String udfName32) {
		this.udfName32 = udfName32;
	}
	private String udfName33=null;
	public String getUdfName33() {
		return udfName33;
	}
	public void setUdfName33(String udfName33) {
		this.udfName33 = udfName33;
	}
	private String udfName34=null;
	public String getUdfName34() {
		return udfName34;
	}
	public void setUdfName34(String udfName34) {
		this.udfName34 = udfName34;
	}
	private String udfName35=null;
	public String getUdfName35() {
		return udfName35;
	}
	public void setUdfName35(String udfName35) {
		this.udfName35 = udfName35;
	}
	private String udfName36=null;
	public String getUdfName36() {
		return udfName36;
	}
	public void setUdfName36(String udfName36) {
		this.udfName36 = udfName36;
	}
	private String udfName37=null;
	public String getUdfName37() {
		return udfName37;
	}
	public void setUdfName37(String udfName37) {
		this.udfName37 = udfName37;
	}
	private String udfName38=null;
	public String getUdfName38() {
		return udfName38;
	}
	public void setUdfName38(String udfName38) {
		this.udfName38 = udfName38;
	}
	private String udfName39=null;
	public String getUdfName39() {
		return udfName39;
	}
	public void setUdfName39(String udfName39) {
		this.udfName39 = udfName39;
	}
	private String udfName40=null;
	public String getUdfName40() {
		return udfName40;
	}
	public void setUdfName40(String udfName40) {
		this.udfName40 = udfName40;
	}
	private String udfName41=null;
	public String getUdfName41() {
		return udfName41;
	}
	public void setUdfName41(String udfName41) {
		this.udfName41 = udfName41;
	}
	private String udfName42=null;
	public String getUdfName42() {
		return udfName42;
	}
	public void setUdfName42(String udfName42) {
		this.udfName42 = udfName42;
	}
	private String udfName43=null;
	public String getUdfName43() {
		return udfName43;
	}
	public void setUdfName43(String udfName43) {
		this.udfName43 = udfName43;
	}
	private String udfName44=null;
	public String getUdfName44() {
		return udfName44;
	}
	public void setUdfName44(String udfName44) {
		this.udfName44 = udfName44;
	}
	private String udfName45=null;
	public String getUdfName45() {
		return udfName45;
	}
	public void setUdfName45(String udfName45) {
		this.udfName45 = udfName45;
	}
	private String udfName46=null;
	public String getUdfName46() {
		return udfName46;
	}
	public void setUdfName46(String udfName46) {
		this.udfName46 = udfName46;
	}
	private String udfName47=null;
	public String getUdfName47() {
		return udfName47;
	}
	public void setUdfName47(String udfName47) {
		this.udfName47 = udfName47;
	}
	private String udfName48=null;
	public String getUdfName48() {
		return udfName48;
	}
	public void setUdfName48(String udfName48) {
		this.udfName48 = udfName48;
	}
	private String udfName49=null;
	public String getUdfName49() {
		return udfName49;
	}
	public void setUdfName49(String udfName49) {
		this.udfName49 = udfName49;
	}
	/**
	 * udfName50 is the last slot in this family. Anything addressing udfName51 finds no property
	 * on this class.
	 */
	private String udfName50=null;
	public String getUdfName50() {
		return udfName50;
	}
	public void setUdfName50(String udfName50) {
		this.udfName50 = udfName50;
	}
	
	//UDF CHAR  db VALUES
	
				private String udfchar1=null;
				/**
				 * The bean property defined here is UDF_CHAR1, not udfchar1. JavaBeans
				 * introspection leaves a name unchanged when its first two letters are both
				 * uppercase, so setUDF_CHAR1 maps to the property UDF_CHAR1. Request parameters
				 * and page tags must use that exact spelling. The field name udfchar1 plays no
				 * part in the lookup.
				 */
				public void setUDF_CHAR1(String udfchar1) {
					this.udfchar1=udfchar1;
				}
				/**
				 * The getter returns the same String type that the setter takes. That match is
				 * what lets introspection treat UDF_CHAR1 as one read-write property, not as two
				 * unrelated accessors.
				 */
				public String getUDF_CHAR1() {
					return udfchar1;
				}
				
				private String udfchar2=null;
				public void setUDF_CHAR2(String udfchar2) {
					this.udfchar2=udfchar2;
				}
				public String getUDF_CHAR2() {
					return udfchar2;
				}
				private String udfchar3=null;
				public void setUDF_CHAR3(String udfchar3) {
					this.udfchar3=udfchar3;
				}
				public String getUDF_CHAR3() {
					return udfchar3;
				}
				
				private String udfchar4=null;
				public void setUDF_CHAR4(String udfchar4) {
					this.udfchar4=udfchar4;
				}
				public String getUDF_CHAR4() {
					return udfchar4;
				}
				
				private String udfchar5=null;
				public void setUDF_CHAR5(String udfchar5) {
					this.udfchar5=udfchar5;
				}
				public String getUDF_CHAR5() {
					return udfchar5;
				}
				
				private String udfchar6=null;
				public void setUDF_CHAR6(String udfchar6) {
					this.udfchar6=udfchar6;
				}
				public String getUDF_CHAR6() {
					return udfchar6;
				}
				
				private String udfchar7=null;
				public void setUDF_CHAR7(String udfchar7) {
					this.udfchar7=udfchar7;
				}
				public String getUDF_CHAR7() {
					return udfchar7;
				}
				
				private String udfchar8=null;
				public void setUDF_CHAR8(String udfchar8) {
					this.udfchar8=udfchar8;
				}
				public String getUDF_CHAR8() {
					return udfchar8;
				}
				
				private String udfchar9=null;
				public void setUDF_CHAR9(String udfchar9) {
					this.udfchar9=udfchar9;
				}
				public String getUDF_CHAR9() {
					return udfchar9;
				}
				
				private String udfchar10=null;
				public void setUDF_CHAR10(String udfchar10) {
					this.udfchar10=udfchar10;
				}
				public String getUDF_CHAR10() {
					return udfchar10;
				}
				
				private String udfchar11=null;
				public void setUDF_CHAR11(String udfchar11) {
					this.udfchar11=udfchar11;
				}
				public String getUDF_CHAR11() {
					return udfchar11;
				}
				
				private String udfchar12=null;
				public void setUDF_CHAR12(String udfchar12) {
					this.udfchar12=udfchar12;
				}
				public String getUDF_CHAR12() {
					return udfchar12;
				}
				
				private String udfchar13=null;
				public void setUDF_CHAR13(String udfchar13) {
					this.udfchar13=udfchar13;
				}
				public String getUDF_CHAR13() {
					return udfchar13;
				}
				
				private String udfchar14=null;
				public void setUDF_CHAR14(String udfchar14) {
					this.udfchar14=udfchar14;
				}
				public String getUDF_CHAR14() {
					return udfchar14;
				}
				
				private String udfchar15=null;
				public void setUDF_CHAR15(String udfchar15) {
					this.udfchar15=udfchar15;
				}
				public String getUDF_CHAR15() {
					return udfchar15;
				}
				
				private String udfchar16=null;
				public void setUDF_CHAR16(String udfchar16) {
					this.udfchar16=udfchar16;
				}
				public String getUDF_CHAR16() {
					return udfchar16;
				}
				
				private String udfchar17=null;
				public void setUDF_CHAR17(String udfchar17) {
					this.udfchar17=udfchar17;
				}
				public String getUDF_CHAR17() {
					return udfchar17;
				}
				
				private String udfchar18=null;
				public void setUDF_CHAR18(String udfchar18) {
					this.udfchar18=udfchar18;
				}
				public String getUDF_CHAR18() {
					return udfchar18;
				}
				
				private String udfchar19=null;
				public void setUDF_CHAR19(String udfchar19) {
					this.udfchar19=udfchar19;
				}
				public String getUDF_CHAR19() {
					return udfchar19;
				}
				
				private String udfchar20=null;
				public void setUDF_CHAR20(String udfchar20) {
					this.udfchar20=udfchar20;
				}
				public String getUDF_CHAR20() {
					return udfchar20;
				}
				
				private String udfchar21=null;
				public void setUDF_CHAR21(String udfchar21) {
					this.udfchar21=udfchar21;
				}
				public String getUDF_CHAR21() {
					return udfchar21;
				}
				
				private String udfchar22=null;
				public void setUDF_CHAR22(String udfchar22) {
					this.udfchar22=udfchar22;
				}
				public String getUDF_CHAR22() {
					return udfchar22;
				}
				
				private String udfchar23=null;
				public void setUDF_CHAR23(String udfchar23) {
					this.udfchar23=udfchar23;
				}
				public String getUDF_CHAR23() {
					return udfchar23;
				}
				
				private String udfchar24=null;
				public void setUDF_CHAR24(String udfchar24) {
					this.udfchar24=udfchar24;
				}
				public String getUDF_CHAR24() {
					return udfchar24;
				}
				
				private String udfchar25=null;
				public void setUDF_CHAR25(String udfchar25) {
					this.udfchar25=udfchar25;
				}
				public String getUDF_CHAR25() {
					return udfchar25;
				}
				
				private String udfchar26=null;
				public void setUDF_CHAR26(String udfchar26) {
					this.udfchar26=udfchar26;
				}
				public String getUDF_CHAR26() {
					return udfchar26;
				}
				
				private String udfchar27=null;
				public void setUDF_CHAR27(String udfchar27) {
					this.udfchar27=udfchar27;
				}
				public String getUDF_CHAR27() {
					return udfchar27;
				}
				
				private String udfchar28=null;
				public void setUDF_CHAR28(String udfchar28) {
					this.udfchar28=udfchar28;
				}
				public String getUDF_CHAR28() {
					return udfchar28;
				}
				
				private String udfchar29=null;
				public void setUDF_CHAR29(String udfchar29) {
					this.udfchar29=udfchar29;
				}
				public String getUDF_CHAR29() {
					return udfchar29;
				}
				
				/**
				 * UDF_CHAR30 is the highest slot in this family. Like the others in it, it stores
				 * whatever text was set, with no limit on length.
				 */
				private String udfchar30=null;
				public void setUDF_CHAR30(String udfchar30) {
					this.udfchar30=udfchar30;
				}
				public String getUDF_CHAR30() {
					return udfchar30;
				}
				
				
				/**
				 * UDF_LONG1 is held as a String even though its name suggests a number. A
				 * submitted value such as "12abc" or "" is stored exactly as it came, and no parse
				 * error can arise in this class. Turning it into a number, and handling empty or
				 * non-numeric text, is left to the code that reads the getter.
				 */
				private String udflong1=null;
				public void setUDF_LONG1(String udflong1) {
					this.udflong1=udflong1;
				}
				public String getUDF_LONG1() {
					return udflong1;
				}
				
				private String udflong2=null;
				public void setUDF_LONG2(String udflong2) {
					this.udflong2=udflong2;
				}
				public String getUDF_LONG2() {
					return udflong2;
				}
				
				private String udflong3=null;
				public void setUDF_LONG3(String udflong3) {
					this.udflong3=udflong3;
				}
				public String getUDF_LONG3() {
					return udflong3;
				}
				
				private String udflong4=null;
				public void setUDF_LONG4(String udflong4) {
					this.udflong4=udflong4;
				}
				public String getUDF_LONG4() {
					return udflong4;
				}
				
				private String udflong5=null;
				public void setUDF_LONG5(String udflong5) {
					this.udflong5=udflong5;
				}
				public String getUDF_LONG5() {
					return udflong5;
				}
				
				private String udflong6=null;
				public void setUDF_LONG6(String udflong6) {
					this.udflong6=udflong6;
				}
				public String getUDF_LONG6() {
					return udflong6;
				}
				
				private String udflong7=null;
				public void setUDF_LONG7(String udflong7) {
					this.udflong7=udflong7;
				}
				public String getUDF_LONG7() {
					return udflong7;
				}
	
				/**
				 * UDF_LONG8 is the last of the eight slots in this family. A request parameter
				 * absent from the submission leaves it at null, or at whatever value was set
				 * earlier on the same instance.
				 */
				private String udflong8=null;
				public void setUDF_LONG8(String udflong8) {
					this.udflong8=udflong8;
				}
				public String getUDF_LONG8() {
					return udflong8;
				}
				
				/**
				 * UDF_DATE1 also holds raw text. No date format or range is enforced, so both
				 * "2020-01-01" and "tomorrow" are accepted, and interpreting the value is up to
				 * the reader of the getter.
				 */
				private String udfdate1=null;
				public void setUDF_DATE1(String udfdate1) {
					this.udfdate1=udfdate1;
				}
				public String getUDF_DATE1() {
					return udfdate1;
				}
				
				private String udfdate2=null;
				public void setUDF_DATE2(String udfdate2) {
					this.udfdate2=udfdate2;
				}
				public String getUDF_DATE2() {
					return udfdate2;
				}
				
				private String udfdate3=null;
				public void setUDF_DATE3(String udfdate3) {
					this.udfdate3=udfdate3;
				}
				public String getUDF_DATE3() {
					return udfdate3;
				}
					
				private String udfdate4=null;
				public void setUDF_DATE4(String udfdate4) {
					this.udfdate4=udfdate4;
				}
				public String getUDF_DATE4() {
					return udfdate4;
				}
				
				private String udfdate5=null;
				public void setUDF_DATE5(String udfdate5) {
					this.udfdate5=udfdate5;
				}
				public String getUDF_DATE5() {
					return udfdate5;
				}
				
				private String udfdate6=null;
				public void setUDF_DATE6(String udfdate6) {
					this.udfdate6=udfdate6;
				}
				public String getUDF_DATE6() {
					return udfdate6;
				}
				
				private String udfdate7=null;
				public void setUDF_DATE7(String udfdate7) {
					this.udfdate7=udfdate7;
				}
				public String getUDF_DATE7() {
					return udfdate7;
				}
				
				/**
				 * UDF_DATE8 is the last date slot, and it starts as null like every other field.
				 */
				private String udfdate8=null;
				   
				/**
				 * Same naming rule as the other UDF_ families: the property is UDF_DATE8 because
				 * its first two letters are uppercase.
				 */
				public void setUDF_DATE8(String udfdate8) {
					this.udfdate8=udfdate8;
				}
				public String getUDF_DATE8() {
					return udfdate8;
				}
				
    /**
     * Returns a new UDFForm whose fields refer to the same values as this one. Because String is
     * immutable, calling a setter on the copy later replaces only the copy's reference and leaves
     * the original's value unchanged. Callers must cast the Object result back to UDFForm.
     */
    public Object clone(){
        // Starting from null means the method returns null if copying fails, so a caller has to
        // check the result before using it.
        UDFForm udfForm = null;
        try{
            // Object.clone copies every instance field, including those inherited from ActionForm,
            // without running any constructor. It succeeds here because this class declares
            // Cloneable.
            udfForm = (UDFForm)super.clone();
        }catch(Exception e){
            // The failure is written to standard output and the stack trace to standard error.
            // Nothing is rethrown, so the caller sees only the null return.
            System.out.println("Exception occuered while cloning of UDFForm");
            e.printStackTrace();
        }
        // The result is either the full shallow copy or null, never a partly filled form.
        return udfForm;
    }
}
