package com.adventnet.sym.adsm.common.server;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Collects errors per step key. Every error set for a key is kept, in the order it was added.
 */
public class NativeError {

    /**
     * Maps each step key to a list of error tables. Each error table holds the
     * error severity, error code and error message.
     */
    private Hashtable errors = null;

    /**
     * Returns the error for the given stepName id /key
     *
     * @param key
     * @return the 0th index object of the error list for the given stepName id
     */
    public Hashtable getError(Object key) {
        // Returns only the first error recorded for the key, or null. A stored list is never
        // empty, because setErrorList always adds before it stores.
        System.out.println("The key on error is : " + key + " t error e" + errors);
        if (this.errors != null) {
            ArrayList errorList = (ArrayList) this.errors.get(key);
            if (errorList != null) {
                return (Hashtable) errorList.get(0);
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * Returns the serverity level for the given stepName id /key
     *
     * @param key
     * @return the error severity for the stepName id
     */
    public String getSeverityLevel(Object key) {
        String s = null;
        if (this.errors != null) {
            ArrayList errorList = (ArrayList) this.errors.get(key);
            if (errorList != null && !errorList.isEmpty()) {
                Hashtable h = (Hashtable) errorList.get(0);
                s = (String) h.get("ERROR_SEVERITY"); //NO I18N
            }
        }
        return s;
    }

    /**
     * Returns the errorMessage from the hashtable
     * @param key
     * @return the error message
     */
    public String getErrorMessage(Object key) {
        // Joins all messages for the key with no separator. Each message is cut at its last
        // period, so "Bind failed." becomes "Bind failed". Returns null when no errors are
        // recorded for the key.
        if (this.errors != null) {
            ArrayList errorList = (ArrayList) this.errors.get(key);
            StringBuilder stringBuilder = new StringBuilder();
            if (errorList != null && !errorList.isEmpty()) {
                for (Iterator iter = errorList.iterator(); iter.hasNext();) {
                    Hashtable hashtable = (Hashtable) iter.next();
                    String message = (String) hashtable.get("ERROR_MESSAGE"); //NO I18N
                    if (message.indexOf(".") != -1) {
                        message = message.substring(0, message.lastIndexOf(".")); //NO I18N
                    }
                    String s = "Error Message : " + message;
                    // The code is shown only when one was given. It must have been stored as a
                    // String for this cast to work.
                    if (hashtable.get("ERROR_CODE") != null) {
                        s = s + " - Error Code : " + (String) hashtable.get("ERROR_CODE"); //NO I18N
                    }
                    stringBuilder.append(s);
                }
                return stringBuilder.toString();
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * Creates the map and the list when first needed, and appends the error rather than replacing
     * earlier ones.
     */
    public void setErrorList(Object key, String errorSeverity, Object errorCode, Object errorMessage) {
        if (this.errors == null) {
            this.errors = new Hashtable();
        }
        ArrayList errorList = (ArrayList) this.errors.get(key);
        if (errorList == null) {
            errorList = new ArrayList();
        }
        Hashtable errorTable = new Hashtable();//errorTable for each specific error
        errorTable.put("ERROR_SEVERITY", errorSeverity); //NO I18N
        if (errorCode != null) {
            errorTable.put("ERROR_CODE", errorCode);
        }
        errorTable.put("ERROR_MESSAGE", errorMessage);
        errorList.add(errorTable);
        System.out.println("setting error lists : " + errorTable + " for the key : " + key);
        this.errors.put(key, errorList);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.errors != null) {
            for (Enumeration enumeration = this.errors.keys(); enumeration.hasMoreElements();) {
                // Keys are cast to String here, so this method expects string step keys.
                String key = (String) enumeration.nextElement();
                ArrayList list = (ArrayList) this.errors.get(key);
                builder.append("key is " + key); //NO I18N
                builder.append("error values = ");//NO I18N
                if (list != null && !list.isEmpty()) {
                    for (Iterator iter = list.iterator(); iter.hasNext();) {
                        Hashtable hashtable = (Hashtable) iter.next();
                        builder.append("{");
                        builder.append("ERROR_SEVERITY : " + hashtable.get("ERROR_SEVERITY")); //NO I18N
                        builder.append("ERROR_CODE : " + hashtable.get("ERROR_CODE")); //NO I18N
                        builder.append("ERROR_MESSAGE : " + hashtable.get("ERROR_MESSAGE")); //NO I18N
                        builder.append("}, ");//NO I18N
                    }

                }
            }
            return builder.toString();
        } else {
            return "Error Object is  null";
        }
    }
}
