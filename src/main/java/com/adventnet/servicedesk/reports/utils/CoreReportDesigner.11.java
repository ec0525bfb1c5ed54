package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds report query criteria from the stored criteria details, turning each criteria id and its
 * value into a Criteria on the matching table column.
 */
public class CoreReportDesigner {

    private String rquery = null;

    /***
     * Hook to alter the custom report query; returns it unchanged here.
     * @param sql - select query object
     */
    
    public SelectQueryImpl alterCustomReportSQL(SelectQueryImpl sql) throws Exception{
      return sql;
    }
    /**
     * This method will take the query and append the custom criteria to it,
     * keeping any group by / order by clause at the end.
     */
    private String appendQuery(String query, String customCriteria) {
        // The condition is spliced in before the first " group " or, failing that, the first "
        // order ", so those clauses stay at the end. Both checks are case-insensitive. A match at
        // index 0 is ignored because the test is > 0.
        if (query != null) {
            String groupAndOrderby = null;
            if(query.toLowerCase().indexOf(" group ") > 0){
            	groupAndOrderby = query.substring(query.toLowerCase().indexOf(" group "), query.length());
            	query= query.substring(0, query.toLowerCase().indexOf(" group "));
            }
            else if(query.toLowerCase().indexOf(" order ") > 0){
            	groupAndOrderby = query.substring(query.toLowerCase().indexOf(" order "), query.length());
            	query= query.substring(0, query.toLowerCase().indexOf(" order "));
            }
            // Any "where" after index 0 counts as an existing WHERE clause, even inside a name or
            // a literal.
            if (query.toLowerCase().indexOf("where") > 0) {                
                // Criteria that already start with and/or are appended as given, with no space
                // added. They must carry their own leading space.
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0 || customCriteria.toLowerCase().trim().indexOf("or") == 0 )
                    query += customCriteria;
                else
                    query += " AND "+customCriteria;
            } else {                
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0)
                {
                    // The substring starts at the first "and" in the untrimmed text, so leading
                    // blanks before it are dropped as well.
                    query += " WHERE "+customCriteria.substring(customCriteria.toLowerCase().indexOf("and")+3, customCriteria.length());
                }
                else if(customCriteria.toLowerCase().trim().indexOf("or") == 0)
                {
                    query += " WHERE "+customCriteria.substring(customCriteria.toLowerCase().indexOf("or")+2, customCriteria.length());
                }
                else{                
                    // A bare condition is wrapped in parentheses, so OR terms inside it stay
                    // grouped.
                    query += " WHERE ("+customCriteria+")";
                }
            }
            // Restores the group/order tail that was cut off above, with a separating space.
            if(groupAndOrderby != null){
            	query+=" "+groupAndOrderby;
            	}
        }
        return query;
    }
    public String getReportQuery() {        
        return rquery;
    }

    /**
     * Returns the entries of cols that are not in ids, followed by all of ids. The caller's cols
     * list is changed in place. Example: ids [3,5] and cols [5,7] give [7,3,5], and cols ends up
     * as [7]. If either input is null or cols is empty, ids is returned as is.
     */
    private Long[] concat(Long[] ids, ArrayList cols) throws Exception {
        Long[] tmp = ids;
        if (ids != null && cols != null && cols.size() > 0) {
            for (int i = 0; i < ids.length; i++) {
                if (cols.contains(ids[i])) {
                    // remove(Object) removes only the first equal element, and equality needs the
                    // list entries to be Long values.
                    cols.remove(ids[i]);
                }
            }
            int size = cols.size();
            tmp = new Long[ids.length + size];
            int count = 0;
            for (int i = 0; i < size; i++) {
                // Entries are rebuilt from their string form, so any element whose toString parses
                // as a long is accepted.
                tmp[count++] = new Long(cols.get(i).toString());
            }
            for (int i = 0; i < ids.length; i++) {
                tmp[count++] = ids[i];
            }
        }

        return tmp;
    }

    /**
     * Joins the criteria of every detail row in list order. The match type of the previous kept
     * row decides whether the current row is ANDed or ORed. The comparison with "and" is
     * case-sensitive, and any other value, including none, means OR. The result is null if no row
     * resolves to a column.
     */
    private Criteria setCriteria(Locale locale, ArrayList columnIds) throws Exception {
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(columnIds.toArray(), locale);

        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria cri = null;
        Column col = null;
        String matchType = null;

        ArrayList criteriaDetails = getCriteriaDetails();
        for (int i = 0; i < criteriaDetails.size(); i++) {
            cd = (CriteriaDetails)criteriaDetails.get(i);
            // The map is looked up with cd.columnID as is. Its key type must match what
            // getColumnTableDetails puts in the map.
            tc = (TableColumn)cds.get(cd.columnID);
            // A skipped row does not update matchType, so the next row is joined using the last
            // kept row's type.
            if (tc == null) {
                // Columns that no longer exist are skipped
                continue;
            }
            col = new Column(tc.tableAlias, tc.columnName);

            if (cri != null) {
                if ("and".equals(matchType)) {
                    cri = cri.and(getCriteria(cd, col));
                } else {
                    cri = cri.or(getCriteria(cd, col));
                }
            } else {
                cri = getCriteria(cd, col);
            }
            // A null match type keeps the previous one in force.
            if(cd.matchType !=null){
            matchType = cd.matchType.trim();
            }
        }
        return cri;
    }

    /**
     * Same joining rules as the overload above, but the column ids come from getCriteriaColumnIds
     * and the lookup key is forced to a Long.
     */
    private Criteria setCriteria(Locale locale) throws Exception {
        ArrayList columnIds = getCriteriaColumnIds();
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(columnIds.toArray(), locale);

        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria cri = null;
        Column col = null;
        String matchType = null;

        ArrayList criteriaDetails = getCriteriaDetails();
        for (int i = 0; i < criteriaDetails.size(); i++) {
            cd = (CriteriaDetails)criteriaDetails.get(i);
            tc = (TableColumn)cds.get(new Long(cd.columnID.longValue()));
            if (tc == null) {
                // Columns that no longer exist are skipped
                continue;
            }
            col = new Column(tc.tableAlias, tc.columnName);

            if (cri != null) {
                if ("and".equals(matchType)) {
                    cri = cri.and(getCriteria(cd, col));
                } else {
                    cri = cri.or(getCriteria(cd, col));
                }
            } else {
                cri = getCriteria(cd, col);
            }
            if(cd.matchType !=null){
            matchType = cd.matchType.trim();
            }
        }
        return cri;
    }

    /**
     * Splits a criteria value into its parts. A value wrapped in double quotes is split on the
     * commas that follow a closing quote, so commas inside a quoted value are kept. Any other
     * value is split on plain commas and each part is trimmed. A value with no comma becomes one
     * untrimmed entry.
     */
    private ArrayList parseString(String data) throws Exception {
        ArrayList v = new ArrayList();
        // Quoted data like "asas","dsds" is split on the commas between the quoted values

        if (data.startsWith("\"") && data.endsWith("\"")) {
            // The outer quotes are removed first. Example: "a", "b" becomes a", "b, which yields
            // the entries a and b.
            data = data.substring(1, data.length() - 1);
            StringBuffer buffer = new StringBuffer(data);
            int len = buffer.length();
            int start = 0;
            for (int i = 0; i < len; i++) {
                char c = buffer.charAt(i);
                if (c == '"') {
                    // Skips the blanks after a closing quote to see whether a comma follows.
                    // Reading past the end throws StringIndexOutOfBoundsException, so the text
                    // after a closing quote must hold a non-blank character.
                    int j = i;
                    j++;
                    c = buffer.charAt(j);
                    while (c == ' ' || c == '\t') {
                        c = buffer.charAt(++j);
                    }
                    // Got the comma character
                    c = buffer.charAt(j);
                    if (c == ',') {
                        // get substring (start, i) and add to the list
                        v.add(data.substring(start, i));
                        // Skips the blanks after the comma. start is set one past the next
                        // character, which steps over the opening quote of the next value.
                        j++; // Next character is post comma ...
                        c = buffer.charAt(j);
                        while (c == ' ' || c == '\t') {
                            c = buffer.charAt(++j);
                        }
                        // Here starts ...
                        start = j + 1;
                    }
                    // Moves the scan past the characters already examined, so they are not read
                    // again as quotes.
                    i = j;
                }
            }
            // The last entry runs to the end, since the closing outer quote has already been
            // removed.
            v.add(data.substring(start, len));
        } else {
            // A comma at index 0 gives no split, because the check is > 0. Such a value is kept as
            // one entry.
            if (data.indexOf(",") > 0) {
                String tmp[] = data.split(",");
                int len = tmp.length;
                for (int i = 0; i < len; i++) {
                    v.add(tmp[i].trim());
                }
                return v;
            }
            v.add(data);
        }

        return v;
    }

    /**
     * Maps one criteria detail to a Criteria on col. The id is matched after trimming and chosen
     * by its value type. An id that is not listed for a type gives null. An unknown type throws.
     * Several branches overwrite cd.value with the converted value, so later readers of the detail
     * see the converted form.
     */
    private Criteria getCriteria(CriteriaDetails cd, Column col) throws Exception {
        String type = getCriteriaType(cd.criteriaID);
        String cri_name = cd.criteriaID;
        cri_name = cri_name.trim();
        Criteria cri = null;
        ArrayList tmp = null;
        // In the string branches, a value of none or "none" (case-insensitive when it is the only
        // entry) means a null comparison instead of a literal match.
        if ("String".equals(type)) {
            if ("1".equals(cri_name)) {
                tmp = parseString(cd.value);
                int len = tmp.size();
                if (len == 1) {
                    // The none check uses the whole trimmed, lower-cased value, while the list
                    // entries in the multi-value path are compared case-sensitively.
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, tmp.get(0), 0);
                    } else {
                        cri = new Criteria(col, null, 0);
                    }
                } else {
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 0);
                            } else {
                                cri = cri.or(new Criteria(col, null, 0));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, tmp.get(i), 0);
                            } else {
                                cri = cri.or(new Criteria(col, tmp.get(i), 0));
                            }
                        }
                    }
                }
            } else if ("2".equals(cri_name)) {
                tmp = parseString(cd.value);
                int len = tmp.size();
                if (len == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, tmp.get(0), 1);
                        // For this id, a single value also lets null rows through by ORing in a
                        // null comparison with comparator 0.
                        cri = cri.or(new Criteria(col, null, 0));
                    } else {
                        cri = new Criteria(col, null, 1);
                    }
                } else {
                    // Multiple values are ANDed here rather than ORed. The null alternative is
                    // added only when none was not one of the values.
                    boolean noneAdded = false;
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            noneAdded = true;
                            if (cri == null) {
                                cri = new Criteria(col, null, 1);
                            } else {
                                cri = cri.and(new Criteria(col, null, 1));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, tmp.get(i), 1);
                            } else {
                                cri = cri.and(new Criteria(col, tmp.get(i), 1));
                            }
                        }
                    }
                    if (!noneAdded) {
                        cri = cri.or(new Criteria(col, null, 0));
                    }
                }
            } else if ("3".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        // Wildcards are placed around the value, so it is matched as a substring.
                        // The 5 and 6 branches put the wildcard only at the end or only at the
                        // start.
                        cri = new Criteria(col, "*" + tmp.get(0) + "*", 2);
                    } else {
                        cri = new Criteria(col, null, 2);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 2);
                            } else {
                                cri = cri.or(new Criteria(col, null, 2));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, "*" + tmp.get(i) + "*", 2);
                            } else {
                                cri = cri.or(new Criteria(col, "*" + tmp.get(i) + "*", 2));
                            }
                        }
                    }
                }
            } else if ("4".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, "*" + tmp.get(0) + "*", 3);
                        cri = cri.or(new Criteria(col, null, 0));
                    } else {
                        cri = new Criteria(col, null, 3);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    boolean noneAdded = false;
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            noneAdded = true;
                            if (cri == null) {
                                cri = new Criteria(col, null, 3);
                            } else {
                                cri = cri.and(new Criteria(col, null, 3));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, "*" + tmp.get(i) + "*", 3);
                            } else {
                                cri = cri.and(new Criteria(col, "*" + tmp.get(i) + "*", 3));
                            }
                        }
                    }
                    if (!noneAdded) {
                        cri = cri.or(new Criteria(col, null, 0));
                    }
                }
            } else if ("5".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, tmp.get(0) + "*", 2);
                    } else {
                        cri = new Criteria(col, null, 2);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 2);
                            } else {
                                cri = cri.or(new Criteria(col, null, 2));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, tmp.get(i) + "*", 2);
                            } else {
                                cri = cri.or(new Criteria(col, tmp.get(i) + "*", 2));
                            }
                        }
                    }
                }
            } else if ("6".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, "*" + tmp.get(0), 2);
                    } else {
                        cri = new Criteria(col, null, 2);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 2);
                            } else {
                                cri = cri.or(new Criteria(col, null, 2));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, "*" + tmp.get(i), 2);
                            } else {
                                cri = cri.or(new Criteria(col, "*" + tmp.get(i), 2));
                            }
                        }
                    }
                }
            }
        } else if ("Number".equals(type)) {
            if ("7".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    // A value with ':' is turned into milliseconds. Otherwise a value with "MB" is
                    // turned into bytes. The converted string replaces cd.value before it is
                    // compared.
                    if (cd.value.indexOf(":") >= 0) {
                        cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    } else if (cd.value.indexOf("MB") >= 0) {
                        cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }
                    if ("none".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, null, 0);
                    } else {
                        cri = new Criteria(col, cd.value, 0);
                    }
                } else if (tmp != null) {
                    // Entries in the multi-value path are compared as parsed, with no unit
                    // conversion and no none handling.
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (cri == null) {
                            cri = new Criteria(col, tmp.get(i), 0);
                        } else {
                            cri = cri.or(new Criteria(col, tmp.get(i), 0));
                        }
                    }
                }
            } else if ("8".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (cd.value.indexOf(":") >= 0) {
                        cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    } else if (cd.value.indexOf("MB") >= 0) {
                        cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }
                    if ("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, null, 1);
                    } else {
                        cri = new Criteria(col, cd.value, 1);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (cri == null) {
                            cri = new Criteria(col, tmp.get(i), 1);
                        } else {
                            cri = cri.or(new Criteria(col, tmp.get(i), 1));
                        }
                    }
                }
                // This runs for every outcome of the 8 branch. If parseString returned an empty
                // list, cri would still be null here.
                cri = cri.or(new Criteria(col, null, 0));
            } else if ("contains".equals(cri_name)) {
                tmp = parseString(cd.value);
                // parseString always returns at least one entry, so tmp.get(0) is present.
                cri = new Criteria(col, "*" + tmp.get(0) + "*", 2);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "*" + tmp.get(i) + "*", 2);
                }
            } else if ("not contains".equals(cri_name)) {
                tmp = parseString(cd.value);
                cri = new Criteria(col, "*" + tmp.get(0) + "*", 3);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "*" + tmp.get(i) + "*", 3);
                }
            } else if ("start with".equals(cri_name)) {
                tmp = parseString(cd.value);
                // These two branches put single quotes inside the pattern text, unlike the
                // numbered prefix and suffix branches.
                cri = new Criteria(col, "'" + tmp.get(0) + "*'", 2);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "'" + tmp.get(i) + "*'", 2);
                }
            } else if ("end with".equals(cri_name)) {
                tmp = parseString(cd.value);
                cri = new Criteria(col, "'*" + tmp.get(0) + "'", 2);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "'*" + tmp.get(i) + "'", 2);
                }
            } else if ("9".equals(cri_name)) {
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 7);
            } else if ("10".equals(cri_name)) {
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 6);
            } else if ("12".equals(cri_name)) {
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 5);
            } else if ("13".equals(cri_name)) {
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 4);
            }
        } else if ("Date".equals(type)) {
            if ("20".equals(cri_name))
            {
                if ("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())) {
                    cri = new Criteria(col, null, 0);
                } else {
                    // parseDate returns a two-element range. Index 0 is used as the lower bound
                    // and index 1 as the upper bound. cd.value is then replaced by the lower
                    // bound.
                    Long temp[] = parseDate(cd.value);
                    cri = new Criteria(col, temp[0], 4);
                    cri = cri.and(col, temp[1], 6);
                    // Rows are also constrained against 0 and null on comparator 1, as in the
                    // other date branches.
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    cri = cri.and(scri);
                    cd.value = temp[0].toString();
                }
            } else if ("21".equals(cri_name))
            {
                if ("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())) {
                    cri = new Criteria(col, null, 1);
                } else {
                    Long temp[] = parseDate(cd.value);
                    // For this id, the range comparators are ORed, and null rows are included as
                    // well.
                    cri = new Criteria(col, temp[0], 7);
                    cri = cri.or(col, temp[1], 5);
                    Criteria scri = new Criteria(col, null, 0);
                    cri = cri.or(scri);
                    cd.value = temp[0].toString();
                }
            } else if ("22".equals(cri_name))
            {
                // A null or blank value leaves cri null, so the caller receives null for this
                // detail.
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    // Values that contain fromdate or todate, or that arrive while the pre-date
                    // filter type is "customized", are used verbatim. Any other value is resolved
                    // through parseDate.
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[0].toString();
                    }
                    cri = new Criteria(col, cd.value, 7);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    // This branch and the 24 branch also exclude -1 on comparator 1, in addition
                    // to 0 and null.
                    scri = scri.and(col, new Long(-1L), 1);
                    cri = cri.and(scri);
                }
            } else if ("24".equals(cri_name))
            {
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[1].toString();
                    }
                    cri = new Criteria(col, cd.value, 6);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    scri = scri.and(col, new Long(-1L), 1);
                    cri = cri.and(scri);
                }
            } else if ("23".equals(cri_name))
            {
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[1].toString();
                    }
                    cri = new Criteria(col, cd.value, 5);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    cri = cri.and(scri);
                }
            } else if ("25".equals(cri_name))
            {
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[0].toString();
                    }
                    cri = new Criteria(col, cd.value, 4);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    cri = cri.and(scri);
                }
            } else if ("between".equals(cri_name)) {
                // The value must contain " to ". Without it, temp[1] throws
                // ArrayIndexOutOfBoundsException.
                String temp[] = cd.value.split(" to ");
                cri = new Criteria(col, temp[0], 4);
                cri = cri.and(col, temp[1], 6);
            }
        } else if ("Boolean".equals(type)) {
            System.out.println("Criteria Name = " + cri_name + ", value = " + cd.value);
            if (cd.value == null || cd.value.trim().equals("")) {
                // An empty value adds no criteria
            } else {
                if ("18".equals(cri_name))
                {
                    // Boolean values are matched exactly and case-sensitively, with or without
                    // surrounding quotes. Any other text leaves cri null.
                    if ("yes".equals(cd.value) || "\"yes\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.TRUE, 0);
                    } else if ("no".equals(cd.value) || "\"no\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.FALSE, 0);
                    } else if ("none".equals(cd.value) || "\"none\"".equals(cd.value)) {
                        cri = new Criteria(col, null, 0);
                    }

                } else if ("19".equals(cri_name))
                {
                    if ("yes".equals(cd.value) || "\"yes\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.TRUE, 1);
                        cri = cri.or(new Criteria(col, null, 0));
                    } else if ("no".equals(cd.value) || "\"no\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.FALSE, 1);
                        cri = cri.or(new Criteria(col, null, 0));
                    } else if ("none".equals(cd.value) || "\"none\"".equals(cd.value)) {
                        cri = new Criteria(col, null, 1);
                    }
                    // This runs after every 19 branch. If the value matched none of yes, no or
                    // none, cri is null here and the call throws NullPointerException.
                    Criteria addcri = new Criteria(col, null, 1);
                    cri = cri.or(addcri);
                }
            }
        } else {
            // Every criteria id must resolve to one of the four types handled above.
            throw new Exception("Unknown type !!!");
        }

        return cri;
    }
}
