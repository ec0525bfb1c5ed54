package com.adventnet.servicedesk.util;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads comma separated values one line at a time. Fields may be quoted with double quotes;
 * a quoted field may hold commas, line breaks and doubled quotes (""). Blank lines are
 * skipped, and a leading byte order mark is dropped.
 */
public class CSVReader {

	private BufferedReader reader;
	private boolean first = true;

	public CSVReader(Reader reader) {
		this.reader = new BufferedReader(reader);
	}

	/**
	 * The fields (Strings) of the next line; throws EOFException when no line is left.
	 */
	public Vector getAllFieldsInLine() throws IOException {
		String line;
		do {
			line = reader.readLine();
			if (line == null) {
				throw new EOFException("End of CSV input");
			}
			if (first) {
				first = false;
				if (line.startsWith("\uFEFF")) {
					line = line.substring(1);
				}
			}
		} while (line.trim().length() == 0);

		Vector fields = new Vector();
		StringBuffer field = new StringBuffer();
		boolean quoted = false;
		int i = 0;
		while (true) {
			if (i >= line.length()) {
				if (quoted) {
					// A quoted field goes on over the line break.
					String next = reader.readLine();
					if (next == null) {
						break;
					}
					field.append('\n');
					line = next;
					i = 0;
					continue;
				}
				break;
			}
			char c = line.charAt(i++);
			if (quoted) {
				if (c == '"') {
					if (i < line.length() && line.charAt(i) == '"') {
						field.append('"');
						i++;
					} else {
						quoted = false;
					}
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return fields;
	}

	public void close() throws IOException {
		reader.close();
	}
}
