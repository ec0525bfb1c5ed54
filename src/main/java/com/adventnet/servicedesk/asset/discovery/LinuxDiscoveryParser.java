package com.adventnet.servicedesk.asset.discovery;

import java.util.StringTokenizer;
import java.util.Vector;

public class LinuxDiscoveryParser {
	static LinuxDiscoveryParser ldpObject = null;

	public LinuxDiscoveryParser() {
	}

	/**
	 * Not synchronized, so concurrent first calls can create more than one instance; the class
	 * holds no state, so each works the same.
	 */
	public static LinuxDiscoveryParser getInstance() {
		if (ldpObject == null) {
			ldpObject = new LinuxDiscoveryParser();
		}
		return ldpObject;
	}

	/**
	 * Returns the first line containing keyString, or null if none does.
	 * 
	 * @param dataVector
	 * @param keyString
	 * @return String
	 */
	public String getOutputLine(Vector dataVector, String keyString) {
		String currentLine;
		// Throws if dataVector is null, for example when the command has no entry in the output
		// table.
		for (int lineCount = 0; lineCount < dataVector.size(); lineCount++) {
			currentLine = (String) dataVector.elementAt(lineCount);
			if (currentLine.indexOf(keyString) != -1) {
				return currentLine;
			}// End if (currentLine.indexOf(keyString) != -1)
		}// End for(int lineCount=0;lineCount<dataVector.size();lineCount++)
		return null;
	}// End of getOutputLine()

	/**
	 * Returns the trimmed token at index colCount, or null if the line is null
	 * or has too few tokens.
	 * 
	 * @param outputLine
	 * @param token
	 * @param colCount
	 * @return String
	 */
	public String getData(String outputLine, String token, int colCount) {
		String valueObtainedString = null;
		StringTokenizer outTok = null;

		if (outputLine == null) {
			return null;
		}
		try {
			if (token != null) {
				outTok = new StringTokenizer(outputLine, token);
			} else {
				outTok = new StringTokenizer(outputLine);
			}// End of if(token != null)
			// Returns null rather than throwing when the line has fewer than colCount + 1 tokens.
			if (outTok.countTokens() < colCount + 1) {
				return null;
			}
			for (int j = 0; j < colCount; j++) {
				outTok.nextToken();
			}// End of for(int j=0; j<colCount;j++)
			valueObtainedString = outTok.nextToken();
		} catch (Exception e) {
			// Tokenizer failures return the marker "***" instead of null.
			valueObtainedString = "***";
		}//End of try
		return valueObtainedString.trim();
	}

	boolean isValidOutput(Vector outputVector, String checkString){
		boolean result=false;
		if((outputVector != null) && (outputVector.size() > 0)){
			String dataLine = (String)outputVector.elementAt(0);
			// Null or empty output counts as invalid.
			if(!dataLine.startsWith(checkString)){  //output starting with checkString means the command failed
				result=true;
			}
		}		
		return result;
	}
}
