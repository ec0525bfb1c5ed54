package com.adventnet.servicedesk.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StringUtil {
    private static Logger logger = Logger.getLogger(StringUtil.class.getName()); 
    private static StringUtil stringUtil = null;
    /**
     * Returns the shared instance of StringUtil, creating it on first use. */
    	public static StringUtil getInstance() {
        // StringUtil has no instance fields, so which instance a caller gets makes no difference.
        if (stringUtil == null) {
            stringUtil = new StringUtil();
        }
        return stringUtil;
    }
    /**
     * The method will calculate the no.of occuarances of characaters in the string.
     * <p>
     * @param str :String to be tokenized.
     * @param character :character to find the count.
     * @return in :Count of the the no.of occuarances of characaters in the string.
     */
     
     public int noOfOccurance( String str,char character ){ 
	      // The walk stops at the occurrence found by lastIndexOf. Example: "a,b,c" with ','
	      // returns 2. When the character is absent the loop never runs and 0 is returned.
	      int j=0,in=0;
	     int len=str.lastIndexOf(character);
	   	 for(int i=0;str.indexOf(character,j)!=-1;){
	   	   j=str.indexOf(character,j);
	   	   j++;
	   	   i++;
	   	    in=j-1;
	   	   if(in==len)
	   	     return i;
	    }
		return in;
	}     
     /**
     * The Method make a String using a Vector.
     * <p>
     * @param  v is a vector with some string elements
     * 
     * @return String of comma separated elements
     */
    
    public String makeString(Vector v) {
        // Elements must be Strings. A non-String element throws ClassCastException and a null one
        // throws NullPointerException. Example: ["a", " b"] gives "a,b", and an empty vector gives
        // "".
        String Str = "";
        String el = "";
        for (int i = 0; i < v.size(); i++) {
            el = (String) v.elementAt(i);
            el = el.trim();
            if (i == (v.size() - 1)) {
                Str += el;
            } else {
                Str += el + ",";
            }
        }
        return Str;
    }
    
       /**
    * The Method make a String using a Vector.
    * <p>
    * @param  v is a vector with some string elements
    * @param  s is the substring of the string which will be added before the vector elements
    *
    * @return String of comma separated elements
    */
    
    public String makeString(Vector v, String s) {
        // Each trimmed element is wrapped in s on both sides. Example: ["a", "b"] with "'" gives
        // "'a','b'".
        String Str = "";
        String el = "";
        for (int i = 0; i < v.size(); i++) {
            el = (String) v.elementAt(i);
            el = el.trim();
            if (i == (v.size() - 1)) {
                Str += s+el+s;
            } else {
                Str += s+el+s + ",";
            }
        }
        return Str;
    }    
    /**
      * The Method make a String using a Vector.
      * <p>
      * @param  v is a vector with some string elements
    * @param  s is the String to use as a seperator
      *
      * @return String of elements separated by s
      */
    
    public String makeSeparatedString(Vector v, String s) {
        String Str = "";
        String el = "";
        for (int i = 0; i < v.size(); i++) {
            el = (String) v.elementAt(i);
            el = el.trim();
            if (i == (v.size() - 1)) {
                Str += el;
            } else {
                Str += el+s;
            }
        }
        return Str;
    }    
    
    /**
 * The Method make a String using a Vector.
 * <p>
 * @param  v is a vector with some string elements
 * @param  s is the substring of the string which will be added before the vector elements
 *
 * @return String of comma separated elements
 */

public String makeString(Vector v,String s,int offSet) {
    // Elements up to and including index offSet are used. Example: [a,b,c], "'", 1 gives
    // "'a','b'". A negative offSet or one past the end uses every element.
    String Str = "";
    String el = "";
    for (int i = 0; i < v.size(); i++) {
        el = (String) v.elementAt(i);
        el = el.trim();
        if (i == (v.size() - 1) || i == offSet) {
            Str += s+el+s;
        } else {
            Str += s+el+s + ",";
        }
        if(i == offSet){
            break;}
        }
    return Str;
}
    
    /**
     * The Method make a String using a Vector.
     * <p>
     * @param  v is a vector with some string elements
     * @param  s is the substring of the string which will be added before the vector elements
     * 
     * @return String of comma separated elements
     */
    
    public String makeString(Vector v,String s,int     startIndex,int endIndex) {
        // Indexes run from startIndex to endIndex - 1. Example: [a,b,c,d], "'", 1, 3 gives
        // "'b','c'". An endIndex past v.size() throws ArrayIndexOutOfBoundsException.
        String Str = "";
        String el = "";
        for (int i = startIndex; i < endIndex; i++) {
            el = (String) v.elementAt(i);
            el = el.trim();
            if (i == (v.size() - 1) || i == (endIndex - 1)) {
                Str += s+el+s;
            } else {
                Str += s+el+s + ",";
            }
        }
        return Str;
    }
    
    
    /**
     * The Method make a String Arrat using a Vector.
     * <p>
     * @param  v is a vector with some string elements
     * 
     * @return String array of  elements
     */
    
    public String[] makeStringArray(Vector v) {
        int size = v.size();
        String[] Str = new String[size];
        String el = "";
        for (int i = 0; i < v.size(); i++) {
            el = (String) v.elementAt(i);
            el = el.trim();
            Str[i]=el;
        }
        return Str;
    }    
    
    /**
         *  The method will copy the two string arrays.
         *  <p>
    * @param src The source string array from which the elements
    * are to be copied.
         * @param dest The string array in which the elements of the
    * first string array are to be copied.
         */
         public String[] copyStringArray( String[] src , String[] dest ){
            // dest must be at least src.length long. The same dest array is filled and returned.
            for( int i = 0 ; i < src.length ; i++ ){
                dest[i] = src[i];
            }
            return dest;
         }
         
         /**
          * A null element in src throws NullPointerException. A null toCheck is never found.
          */
         public boolean hasString( String[] src , String toCheck ){
            for( int i = 0 ; i < src.length ; i++ ){
               if( src[i].equals( toCheck ) ){
                  return true;
               }
            }
            return false;
         }    
    
    
    public String[] removeStrFromArray( String[] src , String toRemove ){
	String[] dest = null;
        if( hasString( src , toRemove ) ){
	    dest = new String[ src.length - 1 ];
	    int j = 0;
	    for( int i = 0 ; i < src.length ; i++ ){
		if( !( src[i].equals( toRemove ) ) ){
		    dest[j] = src[i];
		    j++;
		}
	    }
	}
	else{
	    // When toRemove is absent, the same array object is returned, not a copy.
	    dest = src;
	}
	return dest;
    }
    
    /**
         * The Method make a String using a String Array.
         * <p>
         * @param  sa is a String Array with some string elements
         * 
         * @return String of comma separated elements
         * The method is used to join the elements of the string array.
         */
        public String makeString(String[] sa, String type, String s) {
                // The wildcards are written back into sa, so the caller's array is changed.
                // Example: ["ab","cd"], "Like", "'" gives " '%ab%',  '%cd%' ". Any other type adds
                // no '%'.
                String Str = "";
                for (int i = 0; i < sa.length; i++) {
                        if(type.equals("Starts-With")){
                                sa[i] = sa[i]+"%"; }
                        else if(type.equals("Ends-With")){
                                sa[i] = "%"+sa[i];  }
                        else if(type.equals("Like")){
                                sa[i] = "%" + sa[i] + "%"; }
                        if (i == (sa.length - 1)) {
                                Str += " " + s+sa[i]+s + " ";
                        } else {
                                Str += " " + s+sa[i]+s + ", ";
                        }
                }
                return Str;
        }
		
	    /**
         * The Method make a String using a Vector.
         * <p>
         * @param  v is a vector with some string elements.
         * @param  type A String that indicates the type of string match to be done.
         * @param  s is the substring of the string which will be added before the Vector
         * elements.
         * 
         * @return String containing all the elements of the Vector as a single string.
    * The method is used to join the elements of the vector.
         */
    
        public String makeString(Vector v, String type, String s) {
                // Unlike the array version, the vector is not changed and elements are not
                // trimmed.
                String Str = "";
                String en = "";
                for (int i = 0; i < v.size(); i++) {
                        en = (String) v.elementAt(i);
                        if(type.equals("Starts-With")){
                                en    = en+"%"; }
                        else if(type.equals("Ends-With")){
                                en = "%"+en; }
                        else if(type.equals("Like")){
                                en = "%" + en + "%"; }
                        if (i == (v.size() - 1)) {
                                Str += " " + s+en+s + " ";
                        } else {
                                Str += " " + s+en+s + ", ";
                        }
                }
                return Str;
        }
	    /**
         * The Method make a String using a String.
         * <p>
         * @param  str is the string which has to be modified.
         * @param  type A String that indicates the type of string match to be done.
         * 
         * @return String containing the modified string
    * The method is used to wrap the appropriate wildcard characters '%'
    * around the string depending on the operation to be performed.
         */
    
        public String makeString(String str, String type) {
                    // Example: "abc" with "Ends-With" gives "%abc". Unknown types return str
                    // unchanged, and a null type throws NullPointerException.
                    if(type.equals("Starts-With")){
                        str = str+"%"; }
                    else if(type.equals("Ends-With")){
                            str = "%" + str; }
                    else if(type.equals("Like")){
                            str = "%" + str + "%"; }
                return str;
        }    
    

    /**
    * The Method make a String using a String Array.
    * <p>
    * @param  sa is a String Array with some string elements
    *
    * @return String of comma separated elements
         * The method is used to join the elements of the string array.
         *
    */
    
    public String makeString(String[] sa,String s) {
        String Str = "";
        for (int i = 0; i < sa.length; i++) {
            if (i == (sa.length - 1)) {
                Str += s+sa[i]+s;
            } else {
                Str += s+sa[i]+s + ",";
            }
        }
        return Str;
    }
    
    /**
    * The Method make a String using a String Array.
    * <p>
    * @param  sa is a String Array with some string elements
    *
    * @return String of comma separated elements
    * The method is used to join the elements of the string array.
    */
    
    public String makeString(String[] sa) {
        String Str = "";
        for (int i = 0; i < sa.length; i++) {
            if (i == (sa.length - 1)) {
                Str += sa[i];
            } else {
                Str += sa[i] + ",";
            }
        }
        return Str;
    }
    
    /**
    * The Method Makes a Vector using a String.
    * <p>
    * @param  s is a String with some substrings
    * @param  tok is the token to be used for seperating the substrings
    *
    * @return Vector of substrings of s
    */
    
    public Vector makeVector(String s, String tok) {
        Vector v = new Vector();
        String eachToken = null;
        System.out.println("s : "+s);
        System.out.println("tok : "+tok);
        // tok is a set of delimiter characters, not a whole string. Runs of delimiters yield no
        // empty tokens, while a token of only spaces is kept as "".
        StringTokenizer stok = new StringTokenizer(s, tok);
        while (stok.hasMoreTokens()) {
            eachToken = stok.nextToken();
        System.out.println("eachToken : "+eachToken);
            if (eachToken != null) {
                eachToken = eachToken.trim();
                v.addElement(eachToken);
            System.out.println("v now : "+v);
            }
        }
    System.out.println("v finally : "+v);
        return v;
    }
    
	public Vector makeVectorUsingSplit (String s, String tok) {
		Vector v = new Vector();
		System.out.println("s before : "+s);
		String[] splitStr = null;
		// tok is a regular expression. Null or empty s gives an empty vector. Tokens are not
		// trimmed, and trailing empty pieces are dropped by split. Example: "a||b" split on "\\|"
		// gives [a, "", b].
		if (s != null && !s.equals("")) {            
			splitStr = s.split(tok);            
		}
		if(splitStr!=null)
		{
			for(int k=0;k<splitStr.length;k++)
			{                
				System.out.println("Adding : " + splitStr[k]);
				v.addElement(splitStr[k]);
			}
		}
    System.out.println("final vector : " + v);
		return v;
	} 
    
       /**
         * The Method Makes a Vector using a String.
         * <p>
         * @param  s is a string with some substrings
         * @param  tok is the token to be used for seperating the substrings
         * 
         * @return Vector of substrings of s
    *
    */
    
    public Vector makeVector(String s, String tok,String str,boolean wantToAdd) {
        Vector v = new Vector();
        String eachToken = null;
        StringTokenizer stok = new StringTokenizer(s, tok);
        while (stok.hasMoreTokens()) {
            eachToken = stok.nextToken();
            if (eachToken != null) {
                eachToken = eachToken.trim();
        try{
                // wantToAdd wraps each token in str; otherwise every occurrence of str is removed.
                // If that fails, the token is still added as it was.
                if(wantToAdd){
                eachToken = str+eachToken+str;
                }else{
                    eachToken=replaceSomeString(eachToken,str,"");}
                }catch(Exception e){
                System.out.println("Exception "+e);
                e.printStackTrace();
                    }
                    v.addElement(eachToken);
            }
        }
        return v;
    }
    
    public Vector makeVector(String s, String tok, int skipIndex) {        
        Vector v = new Vector();
        String eachToken = null;
        StringTokenizer stok = new StringTokenizer(s, tok);
        int i=0;
                
        while (stok.hasMoreTokens()) {
            eachToken = stok.nextToken();
            if (eachToken != null) {
                eachToken = eachToken.trim();
                // Example: "a,b,c" with "," and skipIndex 1 gives [b, c].
                if(i >= skipIndex){
                    v.addElement(eachToken);
                }
                i++;
            } 
        }
        return v;
    }

    
    public Vector filterVector(Vector v,String str){
        Vector vec = new Vector();    
        for( int i=0; i < v.size(); i++){
            String s = (String)v.elementAt(i);
            // Only elements containing str are kept, and each loses its first str.length()
            // characters. Example: "key:val" with "key:" gives "val".
            int in = s.indexOf(str);
            if(in != -1 ){
                in = str.length();
                s = s.substring(in);             
                vec.addElement(s);
            } 
        }
        return vec;
    }        
        
    
    
    /**
    * The Method replaces the special characters '<', '>' and '"'
    * in the mail body text.
    * <p>
    * @param  s is the string containing the URLs in the mail body text.
    *
    * @return String obtained after replacing the special characters in the
    * string.
    */
    
    public String replaceSpecialChars(String s) {
        // st and c are paired by index: '<' becomes "&lt;", '>' becomes "&gt;" and '"' becomes a
        // single space. Example: a<b"c gives a&lt;b c.
        String[] st = new String[] {"&lt;", "&gt;", " "};
        StringBuffer str = new StringBuffer();
        str.delete(0, str.length());
        char[] c = {'<', '>', '"'};
        str = str.append(s);
        for (int j = 0; j < st.length; j++) {
            int startIndex = 0;
            // s is refreshed after every replacement so its indexes match the buffer. startIndex++
            // steps past the first inserted character, and no inserted text contains the character
            // being searched, so nothing is matched twice.
            for (; s.indexOf(c[j], startIndex) != -1; startIndex++) {
                startIndex = s.indexOf(c[j], startIndex);
                str = str.replace(startIndex, startIndex + 1, st[j]);
                s = str.toString();
            }
        }
        return str.toString();
    }
    
    /**
    * The Method removes the empty spaces from the URLs in the mail body text.
    * <p>
    * @param  s is the string containing the URLs in the mail body text.
    *
    * @return String obtained after replacing the empty spaces in the
    * string.
    */
    
    public String replaceEmptySpace(String s) {
        StringBuffer str = new StringBuffer();
        str.delete(0, str.length());
        str = str.append(s);
            // Example: "a b c" gives "a%20b%20c". The inserted "%20" holds no space, so the search
            // never finds its own output.
            for (int startIndex = 0;
                s.indexOf(' ', startIndex) != -1;
                startIndex++) {
                startIndex = s.indexOf(' ', startIndex);
                str = str.replace(startIndex, startIndex + 1, "%20");
                s = str.toString();
            }
        return str.toString();
    }
    
    /**
    * The Method removes the empty spaces from the URLs in the mail body text and also gives the ability
    * to replace it with the custom string
    * <p>
    * @param  s is the string containing the URLs in the mail body text.
    * @param  toReplace is the String with which the empty space is to be replaced
    *
    * @return String obtained after replacing the empty spaces in the
    * string.
    */
    
    public String replaceEmptySpace(String s,String toReplace) {
        StringBuffer str = new StringBuffer();
        str.delete(0, str.length());
        str = str.append(s);
            // toReplace must not contain a space after its first character. Otherwise the next
            // search, which starts one past the insertion point, finds the inserted space and the
            // loop never ends.
            for (int startIndex = 0;
                s.indexOf(' ', startIndex) != -1;
                startIndex++) {
                startIndex = s.indexOf(' ', startIndex);
                str = str.replace(startIndex, startIndex + 1, toReplace);
                s = str.toString();
            }
        return str.toString();
    }
    
    /**
    * The Method replaces the input string's substring which has to be replaced
    * with the new one.
    * <p>
    * @param  s is the string in which replaced is to be done
    * @param  toBeReplaced is the required string to replace
    * @param  toReplace is the String with which the old string is to be replaced
    *
    * @return String obtained after replacing the old string  with the new one
    */
    
    public String replaceSomeString(String s, String toBeReplaced, String toReplace) throws Exception {
        StringBuffer str = new StringBuffer();
        str.delete(0, str.length());
        str = str.append(s);
        int startIndex = 0;
        while (s.indexOf(toBeReplaced, startIndex)
                != -1) {
                // lastIndex is taken before this replacement, so it marks the final occurrence in
                // the text as it stands.
                int lastIndex=s.lastIndexOf(toBeReplaced);
                startIndex = s.indexOf(toBeReplaced, startIndex);
                    str = str.replace(
                        startIndex,
                        startIndex + toBeReplaced.length(),
                        toReplace);
                        s = str.toString();
                        // The final occurrence has just been replaced, so there is nothing left to
                        // search.
                        if(lastIndex == startIndex)
                                break;
                // Skipping past the inserted text keeps a replacement that contains toBeReplaced
                // from being matched again. Example: "a.b.c" with "." to "::" gives "a::b::c" in
                // two passes.
                startIndex = startIndex + toReplace.length();
                System.out.println("startIndex "+startIndex);
            }
        return str.toString();
    }
    
    /**
    * The Method removes the character from the String
    * the ASCII value of the character which has to be removed from the string
    * <p>
    * @param  charToRemove is the character code to remove from the string
    * @param  fileStr is the input String from which the character is to be removed
    *
    * @return String obtained after replacing
    */
     
    public String removeChar(int charToRemove,String fileStr) {
        int ascii = 0, j = 0;
        String str1 = "";
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < fileStr.length(); i++) {
            // The char is compared as its UTF-16 code. Example: removeChar(13, "a\r\nb") gives
            // "a\nb".
            ascii = fileStr.charAt(i);
            if (ascii == charToRemove) {
                str1 = fileStr.substring(j, i);
                str.append(str1);
                j = i + 1;
            }
        }
        if (j != 0) {
            str.append(fileStr.substring(j));
        }else{
            str.append(fileStr);
        }
        return str.toString();        
    }
    
    /**
    * The Method removes the char charToRemove from the String
    * <p>
    * @param  charToRemove is the char to remove from the string
    * @param  fileStr is the input String from which the character is to be removed
    *
    * @return String obtained after replacing
    */
     
    public String removeChar(char charToRemove, String fileStr) {
        int j = 0;
        char ascii;
        String str1;
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < fileStr.length(); i++) {
            ascii = fileStr.charAt(i);
            if (ascii == charToRemove) {
                str1 = fileStr.substring(j, i);
                str.append(str1);
                j = i + 1;
            }
        }
        if (j != 0) {
            str.append(fileStr.substring(j));
        } else {
            str.append(fileStr);
        }
        return str.toString();
    }
    
    /**
    * The Method returns the indexes of a particular character
    * present in a string
    * <p>
    * @param  fileStr is the input String from which the indexes of a character are to be
    *         found
    * @param  character is the String whose indexes are to be found in the input string
    *
    * @return Vector consisting of the starting indexes of the character in the input string
    */
     
    public Vector getIndexOfChar(String fileStr, String character) {
        int i = 0;
        Vector indexes = new Vector();
        // The search restarts one past each hit, so overlapping matches count. Example: "aaa" with
        // "aa" gives ["0","1"]. Indexes are stored as Strings.
        for (i = 0; fileStr.indexOf(character, i) != -1; i++) {
            i = fileStr.indexOf(character, i);
            indexes.addElement(i+"");
        }
        return indexes;
    }
    
    /**
    * The Method shifts each index of vec1 down by the number of indexes in vec2
    * that are not greater than it, and by its own position in vec1.
    * <p>
    * @param  vec1 the indexes (as Strings) to be adjusted
    * @param  vec2 the indexes (as Strings) that were removed
    *
    * @return Vector of lesser indexes
    */
    
     public Vector getLesserIndex ( Vector vec1 ,Vector vec2 ){
        Vector index = new Vector();
        for(int l = 0 ; l < vec1.size() ; l++){
            String ind = (String)vec1.elementAt(l);
            // Example: vec1 ["5","9"] and vec2 ["2","7"] give ["4","6"]; 9 drops 2 for the removed
            // indexes and 1 for its own position. Non-numeric entries throw NumberFormatException.
            int shifted = Integer.parseInt(ind);
            int original = shifted;
            for(int s = 0 ; s < vec2.size() ; s++){
                String removedStr = (String)vec2.elementAt(s);
                int removed = Integer.parseInt(removedStr);
                if(removed <= original){
                    shifted--;
                }
            }
            shifted = shifted - l;
            index.addElement(shifted+"");
        }
        return index;
    }
    
    /**
    * The Method replace the character(character) with String(toReplace)
    * in the string str
    * <p>
    * @param  str is the String in which the replacing is to be done
    * @param  character is the character which is to be replaced
    * @param  toReplace is the which is to replace the character
    *
    * @return String obtained after replacing character with toReplace
    */
    
    public String replaceCharWithString ( String str , char character , String toReplace ){
        StringBuffer sb = new StringBuffer();
        String ss = "";
        int j = 0;
        for ( int i = 0 ; i < str.length() ; i++ ){
            char temp = str.charAt(i);
            if ( temp == character ){
                ss = str.substring ( j , i );
                sb.append(ss);
                sb.append(toReplace);
                j = i+1;
            }
        }
        // The tail after the last match is always appended. Example: ("a,b", ',', ";") gives
        // "a;b".
        sb.append(str.substring(j));
        ss = sb.toString();
        return ss;
    }
    
    
    /**
    * The Method replaces It replaces apartial list of special characters
    * <p>
    * @param  stringToBeReplaced is the String in which the processing to be done
    *
    * @return String obtained after processing the string
    */
    
    public String customizeSpecialCharacters( String stringToBeReplaced ){
            String resString = "";
        try
        {
            int lengthOfString = stringToBeReplaced.length();
            char tempChar;
            int j = 0;
            for ( int i = 0 ; i < lengthOfString ; i++ ){
                tempChar = stringToBeReplaced.charAt(i);
                // Example: it's becomes it\'s. On any exception the input is returned as is, so
                // null gives null.
                if ( tempChar == '\'' ){
                    resString = resString+ stringToBeReplaced.substring(j,i) + "\\'";
                    j = i+1;
                }
                else if ( tempChar == '\"' ){
                    resString = resString+ stringToBeReplaced.substring(j,i) + "\\\"";
                    j = i+1;
                }
                else if ( tempChar == '\\' ){
                    resString = resString+ stringToBeReplaced.substring(j,i) + "\\\\";
                    j = i+1;
                }
                else if ( tempChar == '>' ){
                    resString = resString+ stringToBeReplaced.substring(j,i) + "\\>";
                    j = i+1;
                }
            }
            resString = resString+ stringToBeReplaced.substring(j,lengthOfString);
        }
        catch( Exception e )
        {
            System.out.println("com.adventnet.servicedesk.common.StringUtil : customizeSpecialCharacters()");
            System.out.println("Exception in processing customizeSpecialCharacters......so returning the input argument");
            resString = stringToBeReplaced;
            e.printStackTrace();
        }
        return resString;
    }
    
    /**
    * The Method It returns the strings for the insert query.
    * <p>
    * @param  ht is the Hashtable containing the key and value pairs
    *
    * @return String for insert query
    */
    
    public String makeInsertString( Hashtable ht ){
        String strToReturn = "";
        String en = "";
        String enStr = "";
        String evStr = "";
        int i = ht.size();
        int j = 1;
        // Columns and values come from the same key enumeration, so they stay aligned; the
        // Hashtable order is otherwise unspecified. Example: {a=1} gives "(a) VALUES ('1')", and
        // an empty table gives "() VALUES ()".
        for( Enumeration e = ht.keys() ; e.hasMoreElements() ; ){
            en = (String) e.nextElement();
            enStr = enStr+en;
            evStr = evStr+"'"+(String)ht.get(en)+"'";
            if( j != i ){
                enStr = enStr+",";
                evStr = evStr+",";
            }
            j++;
        }
        strToReturn = "("+enStr+") VALUES ("+evStr+")";
        return strToReturn;
    }
    
    
    
    /** This method is used to handle the <Base Href="   "> tag.
<br>
The method parses the given string for a starting <Bese href= and the ending tag . the given string.
<br>
If the tag is located it takes the value inside the BaseHref.
<br>
Using this value the method prepends the url value to the Anchor tags which do not have the complete reference to the path

<br><br><ul>
    <li>If a starting  <i>  <Base Href= "  </i> is not found in the string , the same is returned.</li>
    <ul><br><li>If ending <i> </Base Href"> is not found or <i>"</i> cannot be located , the same is returned</li></ul>
        </ul>
        @param fileContent The string to be parsed for the base href value
        @return The modified string . The modified string refers to the string with <i><base href=..> </i> tag being substituted with a <i> <p> </i> tag. and with modified anchor tags.
     */

        public String parseStringAndReturnNewText(String fileContent){
       try{

        if(fileContent.toLowerCase().indexOf("<base href") != -1) {
               String contentInLowerCase = fileContent.toLowerCase() ;
                String theBaseHrefValue = null;
           int indexOfBHref = contentInLowerCase.indexOf("<base href") ;

           System.out.println("indexOfBHref : "+indexOfBHref);

           int indexOfBHrefEnd = contentInLowerCase.indexOf(">",indexOfBHref);

           System.out.println("indexOfBHrefEnd : "+indexOfBHrefEnd);

           if( indexOfBHref == -1 ) {
                   System.out.println("Inside if........");
               } else {

                   System.out.println("Inside else.........");
                int indexOfBegDoubleQuote = contentInLowerCase.indexOf("\"",indexOfBHref);

                System.out.println("indexOfBegDoubleQuote : "+indexOfBegDoubleQuote);
                  int indexOfEndDoubleQuote = contentInLowerCase.indexOf("\"",indexOfBegDoubleQuote + 1 );

                   System.out.println("indexOfEndDoubleQuote : "+indexOfEndDoubleQuote);

                   if (indexOfBegDoubleQuote == -1 || indexOfEndDoubleQuote == -1) {
                       System.out.println("Perhaps some syntax error....");
                   } else {
                      // The value is cut from the lowercased copy, so the base URL comes out in
                      // lower case.
                      theBaseHrefValue = contentInLowerCase.substring(indexOfBegDoubleQuote + 1 , indexOfEndDoubleQuote) ;
                      System.out.println("theBaseHrefValue :-> "+theBaseHrefValue);
                  // Anchors are rewritten first. The base tag is then replaced with " <P> " using
                  // indexes found before that rewrite.
                  fileContent = prependBaseUrlToAnchors(fileContent , theBaseHrefValue,(indexOfBHrefEnd + 1 ));
                      fileContent = removeRegionFromString(fileContent , indexOfBHref,indexOfBHrefEnd) ;
                      }
                 }
           }

       return fileContent;
       } catch (Exception en){

           System.out.println("Error in parsing base href... ");
           en.printStackTrace();
           // Any exception, including a null fileContent, gives null rather than the input.
           return null;
       }

   }


        /**
        Prepends the first anchor's link with the base url..
        <br>If an anchor tag is missing --&gt; <A href= --&gt; the same string is returned..
        @param fileStr The string to be parsed for anchors and for prepending the base url value
        @param toBePrepended The base href value.
        @param theBeginIndex The value from where the parsing should begin..

        */

   public String prependBaseUrlToAnchors(String fileStr,String toBePrepended,int theBeginIndex ){
       try{
        if(fileStr.toLowerCase().indexOf("<a href",theBeginIndex) != -1) {
         String conToLowerCase = fileStr.toLowerCase() ;

         String result = null;

         // Only the first anchor's href value is read. replaceSomeString then prefixes every
         // occurrence of that value in the whole text, not only inside that anchor.
         int ind1 = conToLowerCase.indexOf("<a href");

           System.out.println("ind1 : "+ind1);

         int ind2 = conToLowerCase.indexOf(">",ind1);

           System.out.println("ind2 : "+ind2);

         if( ind1 == -1 ){

               System.out.println("No index of <a href ??");

         } else {

                 System.out.println("Entered the else section......");
               int indexOfBegDoubleQuote = conToLowerCase.indexOf("\"",ind1);
               System.out.println("indexOfBegDoubleQuote : "+indexOfBegDoubleQuote);
               int indexOfEndDoubleQuote = conToLowerCase.indexOf("\"",indexOfBegDoubleQuote + 1);
               System.out.println("indexOfEndDoubleQuote : "+indexOfEndDoubleQuote);

                 if( indexOfBegDoubleQuote == -1 || indexOfEndDoubleQuote == -1 ){
                     System.out.println("Perhaps some syntax error....");
                 }  else {

                    result= fileStr.substring(indexOfBegDoubleQuote + 1,indexOfEndDoubleQuote) ;

                    System.out.println("theAnchorValue :-> "+result);
                    // Example: base "dir" and href "p.html" give "dir/p.html". A base that already
                    // ends in "/" is used unchanged.
                    if(!toBePrepended.endsWith("/")){
                    toBePrepended += "/";
                    }
                     String toReplace = toBePrepended+result;
                     System.out.println("Replace "+result+" with "+toBePrepended+""+result);
                      try{
                    fileStr = replaceSomeString(fileStr,result,toReplace);
                      } catch (Exception et ){
                          System.out.println("Error in replacing the links");
                          et.printStackTrace();
                      }
             }
         }
         }
        return fileStr;
     }catch(Exception etn){
            System.out.println("Error in prependText");
            etn.printStackTrace();
            // Any exception, including a null fileStr, gives null rather than the input.
            return null;

      }
   }


 /**
 Replaces the region between the given positions (both inclusive) with a <P> tag.
 <p>
 @param content the string from which the content is to be removed.
 @param begin The (int) position from where the removal process has to begin.
 @param end The  (int) position from where the removal process has to end.
 @return The string obtained after the removal of the content
 *
 */

 public String removeRegionFromString(String content,int begin,int end)  {

               // end is inclusive. Example: ("ab<x>cd", 2, 4) gives "ab <P> cd".
               String resultString = content.substring(0, begin);
               resultString = resultString + " <P> " ;
               resultString = resultString  + content.substring(end + 1);

              System.out.println("resultString :-> "+resultString);
                return(resultString) ;
  }





 /**
 * This method returns the sum of the Ascii values of the characters of String.
 * <p>
 * @param str : String for which the Ascii values to be computed.
 * @return int : Sum of the AscII values of String .
 */

  public int getAsciiValue(String str) {
     int ch = 0;
      int j = 0;
      // Sums UTF-16 codes: "abc" gives 294. The int wraps on overflow for very long strings.
      for (int i = 0; i < str.length(); i++) {
          j = str.charAt(i);
          ch = ch + j;
    }
     return ch;

 }

/**
     * Returns the content of the given file, wrapped soft or hard.
     * @param fileName The file from which the content has to be taken.
     * @param charsPerLine The maximum number of characters per line.
     * @param terminator The String to terminate the line.
     * @param type The type of wrapping (Types are Hard or Soft).
     */

    public String getWrappedContent(String fileName,int charsPerLine,String terminator,String type) throws FileNotFoundException {
        // Any type other than "Soft", in any case, gives a hard wrap. A null type throws
        // NullPointerException.
        if(type.equalsIgnoreCase("Soft")){
            return getSoftWrappedContent(fileName,charsPerLine,terminator);
        }else{
            return getHardWrappedContent(fileName,charsPerLine,terminator);
        }    
        
    }
    
    
    /**
 * Makes the given string content as Hard Wrap.
     * @param fileName  The file File from which the String has to be taken.
     * @param charsPerLine  The maximum number of characters per line.
     * @param terminator The String to terminate the line.
 * @return The string content that is hard wrapped with the given character length.
 */
    public String getHardWrappedContent(String fileName,int charsPerLine,String terminator) throws FileNotFoundException {
     StringBuffer contents  = new StringBuffer();     
     String eachLine = null;
     File   fileToBeRead    = new File(fileName);
     InputStream fstr       = new FileInputStream( fileToBeRead );
     BufferedReader str     = new BufferedReader(new InputStreamReader(fstr));
     String nextLine=null;
     int length = 0;
     try{     
     while((eachLine = str.readLine()) != null ){
            length = eachLine.length();
            // A short line pulls in the next one. Two short lines are written as they are, and
            // length -1 stops a second append. Otherwise the two are joined with no separator and
            // cut into chunks. At end of file the missing line counts as "", so a short last line
            // is followed by an empty one.
            if(length < charsPerLine){
                nextLine = str.readLine();               
                if(nextLine == null){
                    nextLine = "";
                }
                int len = nextLine.length();
                if(len < charsPerLine){
                    contents.append(eachLine+terminator+nextLine+terminator);
                    length = -1;
                }else{
                    eachLine = eachLine+nextLine;
                    length = eachLine.length();
                }                
            }

            // The strict > keeps a line of exactly charsPerLine whole. Example: 5 with "abcdefgh"
            // gives "abcde" and then "fgh".
            while(length > charsPerLine){
             contents.append(eachLine.substring(0,charsPerLine)+terminator);
             eachLine = eachLine.substring(charsPerLine,length);
                length = eachLine.length();
             }
            if(length >= 0){
                contents.append(eachLine+terminator);
            }
        }        
     }catch( Exception ee ){
         System.out.println("Exception  In Getting the Hard Wrapped Content "+ee);
         ee.printStackTrace();
     }

     return contents.toString();
 }
 
    /**
 * Makes the given content as soft wrap. The string is appended to the previous string.
     * @param fileName  The file File from which the String has to be taken.
     * @param charsPerLine  The maximum number of characters per line.
     * @param terminator The String to terminate the line.
 * @return The string content that is soft wrapped with the given character length.
 */
    
    public String getSoftWrappedContent(String fileName,int charsPerLine,String terminator) throws FileNotFoundException {
     StringBuffer contents  = new StringBuffer();     
     String eachLine = null;
     File   fileToBeRead    = new File(fileName);
     InputStream fstr       = new FileInputStream( fileToBeRead );
     BufferedReader str     = new BufferedReader(new InputStreamReader(fstr));
     String nextLine=null;
     try{     
     while((eachLine = str.readLine()) != null ){
         int length = eachLine.length();
         if(length > charsPerLine){             
             while(length > charsPerLine){
         // The break is at the first space at or after charsPerLine, else the last space before
         // it, and the space starts the next piece. Example: 5 with "hello world foo" gives
         // "hello", " world", and then " foo" joined with the next line.
         int indexOfSpace = eachLine.indexOf(" ",charsPerLine);
         if(indexOfSpace != -1){
             contents.append(eachLine.substring(0,indexOfSpace)+terminator);
             eachLine = eachLine.substring(indexOfSpace, length);
             length = eachLine.length();
             if(length <= charsPerLine){
             nextLine = str.readLine();               
                if(nextLine == null){
                    nextLine = "";
                }
                int len = nextLine.length();
                 if(len <= charsPerLine){
                    contents.append(eachLine+terminator+nextLine+terminator);
                    length--;                    
                 }else{
                     // Unlike the hard wrap, a long next line is joined with a space.
                     eachLine = eachLine+" "+nextLine;
                     length = eachLine.length();
                 }
             }
         }
         else{
             indexOfSpace = eachLine.lastIndexOf(" ",charsPerLine);
             if(indexOfSpace > 0){
             contents.append(eachLine.substring(0,indexOfSpace)+terminator);
             eachLine = eachLine.substring(indexOfSpace, length);
             length = eachLine.length();
             if(length <= charsPerLine){
             nextLine = str.readLine();               
                if(nextLine == null){
                    nextLine = "";
                }
                int len = nextLine.length();
                 if(len <= charsPerLine){
                    contents.append(eachLine+terminator+nextLine+terminator);
                    length--;                    
                 }else{
                     eachLine = eachLine+" "+nextLine;
                     length = eachLine.length();
                 }
             }
         }
             else{
                 contents.append(eachLine+terminator);
                    // With no usable space the line is written whole, and this value ends the
                    // inner loop.
                    length = charsPerLine - 1;                 
             }
         }
             }
         }else{
             contents.append(eachLine+terminator);
         }
        }

     }catch( Exception ee )
         {
         System.out.println("Exception  In Getting the Soft Wrapped Content "+ee);
         ee.printStackTrace();
     }

     return contents.toString();
 }
    
    
    
    
    
    
    
    public StringBuffer wrapFileContent(String fileName,String terminator,int charPerLine){       
        StringBuffer sbf = null;
        String eachLine = null;
        String content = "";
        int len=0;
        try{    
            File fileToBeRead        = new File( fileName );
            InputStream fstr         = new FileInputStream( fileToBeRead );
            BufferedReader str       = new BufferedReader( new InputStreamReader( fstr ));
            while( ( eachLine  = str.readLine() )!= null )
            {
                sbf = new StringBuffer(eachLine);
                eachLine = "";
                len = sbf.length();                
                if(len > charPerLine){
                    while(len > charPerLine){
                        // The cut goes at the first space at or after charPerLine, unless it lies
                        // more than 5 past it; then the last space before charPerLine is used,
                        // else a hard cut at charPerLine. Example: charPerLine 5, "abcdef ghij"
                        // cuts after "abcdef" and leaves " ghij".
                        len = sbf.toString().indexOf(" ",charPerLine);                        
                        if(len == -1){                            
                            len = charPerLine;
                        }else if(len > charPerLine + 5){
                            len = sbf.toString().lastIndexOf(" ",charPerLine);                            
                            // A cut at 0 would delete nothing and loop forever, so a space at
                            // position 0 is treated like no space.
                            if(len == -1 || len == 0){
                                len = charPerLine;
                            }
                        }
                        // The space at the cut stays at the head of the next piece.
                        eachLine += sbf.substring(0,len)+terminator; 
                        sbf = sbf.delete(0,len);
                        len = sbf.length();       
                    }                    
                }else{
                    // A line that needs no cut gets the terminator before its text. The last piece
                    // of a long line gets no terminator after it.
                    eachLine += terminator;
                }                
                eachLine += sbf.toString();
                content += eachLine;
            }            
        }catch(Exception e){
            System.out.println("Exception "+e);
        }        
        sbf = new StringBuffer(content);
        System.out.println("connnn : "+content);        
        return sbf;
    }
    
    
 /**
 * Gives a input string which starts and ends with the same set of characters and has three dots(...) at the middle.
     * <p>
     * @param  str is the input String to be trimmed
     * @param  noOfChars is the length from which on the string is trimmed
     *
     * @return String of trimmed the input string.
 */
    
    public String getSubString(String str,int noOfChars){
    
    int len= str.length();
    String s = "";
    if(len < noOfChars){
        return str;
    }else{
        // The result keeps n characters at each end, so it is 2n+3 long. Example: 20 characters
        // with noOfChars 11 gives n = 5 and 13 characters. A string exactly noOfChars long is also
        // shortened.
        int n =((noOfChars-3)/2) +1;        
        s = str.substring(0,n);
        s = s + "...";
        s = s + str.substring(len-n,len);
    }    
    return s;
    }

    /**
     * Gives the trimmed String upto the specified number of characters.
         *
     * @param     origStr, the oringinal String to be trimmed.
         * @param     noOfChars, the number of characters allowed.
         *
         * @return    the trimmed String.
         */
    
    public String getTrimmedString(String origStr,int noOfChars) {        
        if(origStr==null)
        {
            return null;
        }
        // A string of exactly noOfChars also gets "...". Example: ("abcdef", 3) gives "abc...".
        if (origStr.length()<noOfChars) {
            return origStr;
        } else {
            return (origStr.substring(0, noOfChars) + "...");
        }
    }
    
    
    /**
     * The method returns a comma seperated string of the keys of the
     * input Properties.
     * @param     props A set of Properties.
     * @return    The comma seperated String of the keys of Properties.
     */
    
    public String getStringFromProperties( Properties props ){
        String colString = "";
        int i = 1;
        int length = props.size();
        System.out.println("propLength : "+length);
        String key = "";
        for( Enumeration en = props.propertyNames() ; en.hasMoreElements() ; ){
            System.out.println("propi = "+i);
            key = (String)en.nextElement();
            System.out.println( "kk : "+key );
            if( i == length ){
                colString = colString + key ;
            }
            else{
                colString = colString + key+",";
            }
            i++;
        }
        // An empty Properties gives null rather than "".
        if ( colString.equals("") ){
            colString = null;
        }
        return colString;
    }
    
    /**
     * The method will append the second String array to the first String array.
     * @param     str1 A  String array where the second is to be appended.
     * @param     str2 A  String array which is to be appended to the first.
     * @return    The String array obtained after the appending of the two.
     */
    
    public String[] appendStringArray( String[] str1 , String[] str2 ){
        int len1 = str1.length;
        int len2 = str2.length;
        int finalLen = len1+len2;
        String[] finalStr = new String[finalLen];
        for( int i = 0 ; i < len1 ; i++ ){
            finalStr[i] = str1[i];
        }
        int j = 0;
        for( int i = len1 ; i < finalLen ; i++ ){
            finalStr[i] = str2[j];
            j++;
        }
        return finalStr;
    }

    // The method will find the substring (including startWord and endWord) in the string str and
    // removes it.
    // And the new string will be returned. If the string "str" is not found with both this startWord
    // and endWord in it, the input string str is returned without performing this operation.
    // The matching is case-insensitive; the case of the remaining text is kept.
    // For example,
    // str = "Hi <b>Hello</b> All"
    // startWord = "<b>"
    // endWord  = "</b>"
    // Then the final String will be "Hi  All"

    public String removeSubstringFromString(String str,String startWord,String endWord){
        try{
            String strLower = str.toLowerCase();
            String startLower = startWord.toLowerCase();
            String endLower = endWord.toLowerCase();
            int startInd = strLower.indexOf(startLower);
            if(startInd == -1)
                return str;
            // The end search starts one past startInd, so an endWord equal to startWord finds the
            // next occurrence. Only the first pair is removed.
            int endInd = strLower.indexOf(endLower,startInd+1);
            if(endInd == -1)
                return str;
            StringBuffer sb = new StringBuffer();
            sb.append(str.substring(0,startInd));
            sb.append(str.substring(endInd+endWord.length()));
            return sb.toString();
        }catch(Exception extn){
            System.out.println("Error in removing the substring from string...");
            extn.printStackTrace();
            return str;
        }
    }

    /**
    * This methods will converts the Properties variables to string
    * <p>
    * @param  prop the Properties variables to be converted into string.
    * <p>
    * @return Returns the Properties vairables value as string with line break converted to &lt;BR&gt; tag.
    */

    public String getWrappedString(Properties prop)
    {
        try
        {
            String contents = prop.getProperty("contents");
            // Only "\n" becomes "<BR>", and "\r" is kept. A null contents fails inside
            // replaceSomeString and null is returned.
            return( replaceSomeString(contents,"\n","<BR>") );
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return prop.getProperty("contents");
    }

/**
    * Method to make the first letter in a word CAPS..
    * @param words The String whose first letter has to be CAPS.
    * @param allWords The boolean value which determines whether all the words in the String should be changed or just the first word of the String. True =  all words.
    * @return The string whose words' first letter has been CAPSED.
    */
    public String makeFirstCharCaps(String words,boolean allWords){
        // Everything is lowercased first. Words of one character stay lowercase, and runs of
        // spaces collapse to one when allWords is set. Example: "a big DOG" gives "a Big Dog".
        words = words.toLowerCase();
        String toReturn="";
        if(allWords){
        StringTokenizer str = new StringTokenizer(words," ");
            while(str.hasMoreTokens()){
                String word = str.nextToken();
                if(word!=null && word.length()>1){
                toReturn += word.substring(0,1).toUpperCase()+word.substring(1)+" ";
                }
            else{
                toReturn+=word+" ";
                }
            }

        }else{
         if(words!=null && words.length()>1){
        toReturn=words.substring(0,1).toUpperCase()+words.substring(1);
        }else{
        toReturn=words;
        }
    }
  return toReturn.trim(); 
}
    
    
   /**
    * The method returns the subject from a Properties file.
    * From the method the value is retrieved from the Properties by keyword "subject"
    * The string retrieved is checked if the length of the string is more than "noOfChars"
    * (20 by default) characters the string is trunctaed.
    * @param p The source Properties from which the properties should be retrieved.
    * @return HTMLed String.
    *
    */
    
    public String getSubject(Properties p) {
        String sub = p.getProperty("subject");
        if(sub == null)
        {
            sub = "";
        }
        // The length limit counts the escaped text. Example: noOfChars 20 and a 25-character
        // subject give its first 17 characters plus "...". A non-numeric noOfChars returns the
        // whole escaped subject.
        sub = replaceSpecialChars(sub);
        String noOfChars = p.getProperty("noOfChars");
        if(noOfChars==null)
        {
            noOfChars="20";
        }
        try
        {
            if(sub.length()<=Integer.parseInt(noOfChars)){
                return sub;
            }
            else{
                return (sub.substring(0, Integer.parseInt(noOfChars)-3)+"...");
            }
        }catch(Exception e){
            e.printStackTrace();
            return sub;
        }
    }    

    
    /**
    * Returns the trimmed subject string that is html in content
    * <p>
    * @param stringInDB the string that is both html and plain text.
    * @return The trimmed plain text .
     * @param max The maximum number of characters the string should have.
    */
        public  String getUnHTMLTrimmedString(String stringInDB,int max) {
        logger.log(Level.FINEST, "getTrimmedString : {0}", stringInDB);
  
        String str = "";
 
             int startTag = stringInDB.indexOf( "<" );
            logger.log(Level.FINEST, "getTrimmedString :  startTag : {0}", startTag);
 
        if( startTag  == -1 ) {
            logger.log(Level.FINE, "returning");
                return getTrimmedString(stringInDB,max) ;
         }   // all normal text
 
           logger.log(Level.FINEST, "getTrimmedString :  str {0}", str );
         
        // Text before the first tag is kept as is. Example: "<b>Hi</b> there" with max 100 gives
        // "Hi there".
        str = str + stringInDB.substring( 0, startTag );
              logger.log(Level.FINEST, "getTrimmedString -- :  str {0}", str );
              
         // Each pass moves startTag to a later '<', because the next search starts past endTag or
         // one past startTag. The loop therefore ends once no '<' is left or the collected text
         // passes max.
         while( true ) {
          int endTag = stringInDB.indexOf( ">", startTag );
            logger.log(Level.FINEST, "getTrimmedString :  endTag {0}", endTag);
            
                int nextStartTag = 0 ;
                if ( endTag > startTag ) {
                     nextStartTag = stringInDB.indexOf( "<", endTag );                    
                }else {
                   nextStartTag = stringInDB.indexOf( "<", startTag +1 );//1 is added to startTag+1 so that infinite loop is avoided
                }

                logger.log(Level.FINEST, "getTrimmedString :  nextStartTag {0}", nextStartTag);
 
                 // caters to<br>
             
                if(nextStartTag == -1 && endTag >= 0){
                   str = str + stringInDB.substring( endTag + 1, stringInDB.length());
                    logger.log(Level.FINE, "before returning getTrimmedString : +++ str {0}", str);
                     return getTrimmedString( str, max );
                }else if( nextStartTag == -1 && endTag == -1 ){
                     str = str + stringInDB.substring( startTag + 1, stringInDB.length() ); 
                     return getTrimmedString( str, max );
                }else
                 {
                 // When the current '<' has no '>', the text from just after that '<' up to the
                 // next '<' is kept, so an unclosed '<' loses only itself.
                 str = str + stringInDB.substring( (endTag == -1 ? startTag : endTag) + 1, nextStartTag );
                }

                 // Stopping as soon as the text passes max avoids stripping the rest of a long
                 // body; getTrimmedString then cuts it to max and adds "...".
                 if(str.length()> max){
                //if string length more than max then return string.
                 logger.log(Level.FINE, "string length more than 100. returning getTrimmedString : +++ str {0}", str);
                   return getTrimmedString( str, max ); 
                 
                 }

                 logger.log(Level.FINEST, "getTrimmedString : +++  str {0}", str);
 
                 startTag = nextStartTag;

            }
   }  
    
     /**
      * Example: <a href="xyz$RequestLink"> becomes <a href="$RequestLink">. Only the first
      * $RequestLink and the nearest href=" before it are considered.
      */
     public static String removeJunkInNotification(String unparsedString) {
        
        try {
            logger.log(Level.FINE, "Description string to be parsed : {0}", unparsedString);
            int i = unparsedString.indexOf("$RequestLink");
            if (i < 0) {
                logger.log(Level.INFO, "$RequestLink is not configured in the notification description.");
                return unparsedString;
            }
            String str1 = unparsedString.substring(0, i);
            int j = str1.lastIndexOf("href=\"");
            if (j < 0) {
                logger.log(Level.INFO, "$RequestLink is not properly configured in the notification description with href link.");
                return unparsedString;
            }
            String str2 = unparsedString.substring(i, unparsedString.length());
            // 6 is the length of href=" so str3 is the text between the opening quote and
            // $RequestLink.
            String str3 = str1.substring(j + 6, str1.length());
            // A space in that text means the href does not run straight into $RequestLink, so the
            // input is left alone.
            if (str3.indexOf(" ") != -1) {
                logger.log(Level.INFO, "$RequestLink is properly configured with href link in the notification description.");
                return unparsedString;
            }
            String str4 = unparsedString.substring(0, j + 6);
            String finalString = str4 + str2;
            logger.log(Level.FINE, "Description string to be returned : {0}", finalString);
            return finalString;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while parsing for unwanted text in description field. "+unparsedString, e);
            return unparsedString;
        }
    }
     
     /**
     * Method to remove all the remaining urls from the string..
     * @param urledString The String from where the URLS has to be removed.
     */
    public String removeUrlLinks(String urledString) {

        String resultString = new String(urledString);
        boolean longtype = false;
        // Each pass removes one "<a href" tag, case-insensitively, while keeping the original case
        // of the rest. The loop stops when none is left or a tag has no '>'.
        while (resultString.toLowerCase().indexOf("<a href") != -1) {
            int ind1 = 0, ind2 = 0, ind3 = 0;
            longtype = true;
            String testString = resultString.toLowerCase();
            ind1 = testString.indexOf("<a href");
            ind2 = testString.indexOf(">", ind1);
            if (ind2 == -1) {
                break;
            }
            // When the character before '>' is 'a', only the opening tag is dropped. The same
            // happens when no "</a>" follows.
            if (testString.charAt(ind2 - 1) == 'a') {
                ind3 = ind2 + 1;
                longtype = false;
            } else {
                longtype = true;
                ind3 = testString.indexOf("</a>", ind2);
                if (ind3 == -1) {
                    ind3 = ind2 + 1;
                    longtype = false;
                }
            }
            if (longtype) {

                String part1 = resultString.substring(0, ind1);
                String part2 = resultString.substring(ind2 + 1, ind3);
                // The link text is kept and padded with a space on each side that lacks one.
                // Example: see <a href="x">doc</a>. gives "see  doc ." with "</a>" dropped.
                if (!part2.equals("") && resultString.charAt(ind2 + 1) != ' ') {
                    part2 = " " + part2;
                }
                if (!part2.equals("") && resultString.charAt(ind3 - 1) != ' ') {
                    part2 = part2 + " ";
                }
                String part3 = resultString.substring(ind3 + 4);
                resultString = part1 + part2 + part3;
                logger.log(Level.FINE, "Type 1 resultString >> "+resultString);
            } else {

                String part1 = resultString.substring(0, ind1);
                String part3 = resultString.substring(ind3);
                resultString = part1 + part3;
                logger.log(Level.FINE, "Type 2 resultString >> "+resultString);
            }
        }
        logger.log(Level.INFO, "removeUrlLinks >>> final string ::>> "+resultString);
        return resultString;
    }

    /** The text with its markup characters escaped (&amp; &lt; &gt; &quot; &#39;), for HTML; null stays null. */
    public static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // Each character is mapped once, so an '&' produced here is never escaped again. Example:
        // a<b & "c" gives a&lt;b &amp; &quot;c&quot;.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The text as a quoted script string's content (backslash, quotes and line ends escaped); null stays null. */
    public static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Only backslash, both quotes, '\n' and '\r' change. Example: it's followed by a newline
        // gives it\'s\n.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
