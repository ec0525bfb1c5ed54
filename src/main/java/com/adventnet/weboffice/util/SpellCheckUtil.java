/*
 * Finds misspelled words in text that carries markup, then highlights them. filterWords splits the
 * text into runs outside angle-bracket tags and records their character offsets. spellCheck checks
 * each run case-insensitively and shifts the reported error offsets back into the whole text.
 * markBadWords then wraps each error range in a red dashed span. The calls must follow that order,
 * and each spellCheck call creates a fresh suggestions map for callers to fill.
 */
package com.adventnet.weboffice.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.dts.spell.SpellChecker;
import org.dts.spell.dictionary.SpellDictionary;
import org.dts.spell.event.SpellCheckEvent;
import org.dts.spell.event.SpellCheckListener;
import org.dts.spell.finder.StringBuilderWordFinder;
import org.dts.spell.finder.Word;

public class SpellCheckUtil {
	SpellChecker checker = null;
	SpellDictionary dict = null;

	/**
	 * With this constructor, suggestions stays null until spellCheck runs, and a new checker is
	 * built from the dictionary for every run checked.
	 */
	public SpellCheckUtil(SpellDictionary d) {
		dict = d;

	}

	HashMap suggestions = null;

	/**
	 * Reuses the given checker for every run; dict stays null.
	 */
	public SpellCheckUtil(SpellChecker checker) {
		suggestions = new HashMap();
		this.checker = checker;
	}

	public HashMap getSuggestions() {
		return suggestions;
	}

	/**
	 * Returns one [text, start, end] list per spelling error, with offsets relative to txt; if the
	 * check throws, the error is printed and the errors recorded so far are returned.
	 */
	private synchronized ArrayList spellCheckContent(String txt) {

		if (dict != null)
			checker = new SpellChecker(dict);
		checker.setCaseSensitive(false);
		StringBuilderWordFinder wf = new StringBuilderWordFinder(
				new StringBuilder(txt));
		final ArrayList al = new ArrayList();

		SpellCheckListener ls = new SpellCheckListener() {

			public void beginChecking(SpellCheckEvent event) {

			}

			public synchronized void spellingError(SpellCheckEvent event) {

				Word w = event.getCurrentWord();
				String errorString = w.getText();
				StringBuilderWordFinder f = (StringBuilderWordFinder) event
						.getWordFinder();
				ArrayList aal = new ArrayList();
				aal.add(w.getText());
				aal.add(new Integer(w.getStart()));
				aal.add(new Integer(w.getEnd()));
				synchronized (al) {
					al.add(aal);
				}

			}

			public void badCaseError(SpellCheckEvent event) {

			}

			public void repeatWordError(SpellCheckEvent event) {

			}

			public void endChecking(SpellCheckEvent event) {

			}
		};
		try {
			System.out.println(">>" + checker.check(wf, ls));

		}

		catch (Exception excep) {
			System.out.println("Exception:" + excep.getMessage());
		}

		return al;
	}

	/**
	 * Expects error ranges in ascending, non-overlapping order, and uses each end as an exclusive
	 * bound. For org "a teh b" and one error [teh, 2, 5], it emits "a ", then the span around
	 * "teh", then " b" from the trailing copy.
	 */
	public String markBadWords(ArrayList al, String org) {
		StringBuffer result = new StringBuffer();
		int marker = 0;
		String tagOpen = "<span style='border-bottom: 1px dashed rgb(218, 0, 0); color: rgb(218, 0, 0); cursor: pointer;' id='HA-spellcheck-error'>";
		String tagClose = "</span>";
		int len = org.length();
		int size = al.size();
		for (int j = 0; j < size; j++) {
			ArrayList errorWord = (ArrayList) al.get(j);
			String errorString = (String) errorWord.get(0);
			// get position for errorString
			Integer errorStart = (Integer) errorWord.get(1);
			Integer errorEnd = (Integer) errorWord.get(2);
			int ierrorStart = errorStart.intValue();
			int ierrorEnd = errorEnd.intValue();
			// mark as error
			result.append(org.substring(marker, ierrorStart) + tagOpen
					+ org.substring(ierrorStart, ierrorEnd) + tagClose);
			marker = ierrorEnd;
		}
		// substring(marker) is valid only while marker does not pass the string length.
		if (marker <= len)
			result.append(org.substring(marker));

		return result.toString();
	}

	/**
	 * Entries with a null offset are skipped. For example, a run starting at offset 10 whose
	 * checker reports an error at 0 to 3 yields the range 10 to 13 in the full text.
	 */
	public synchronized ArrayList spellCheck(ArrayList al) {
		ArrayList result = new ArrayList();
		suggestions = new HashMap();
		int size = al.size();

		for (int i = 0; i < size; i++) {

			ArrayList temp = (ArrayList) al.get(i);
			String word = (String) temp.get(0);
			Integer start = (Integer) temp.get(1);
			Integer end = (Integer) temp.get(2);
			if (start != null && end != null) {

				int istart = start.intValue();
				int iend = end.intValue();

				ArrayList ewords = spellCheckContent(word);

				int elen = ewords.size();
				for (int j = 0; j < elen; j++) {
					ArrayList errorWord = (ArrayList) ewords.get(j);
					String errorString = (String) errorWord.get(0);
					Integer errorStart = (Integer) errorWord.get(1);
					Integer errorEnd = (Integer) errorWord.get(2);
					int ierrorStart = errorStart.intValue();
					int ierrorEnd = errorEnd.intValue();
					ierrorStart = istart + ierrorStart;
					ierrorEnd = istart + ierrorEnd;
					ArrayList tempAL = new ArrayList();
					tempAL.add(errorString);
					tempAL.add(new Integer(ierrorStart));
					tempAL.add(new Integer(ierrorEnd));
					result.add(tempAL);
				}
			}
		}

		return result;
	}

	/**
	 * Each run is returned as [text, start, end] with an inclusive end. '<' sets isLT, which
	 * pauses collecting; '>' sets isGT, after which collecting resumes and the '>' itself is
	 * skipped. Tracing "<b>hi</b> yo": 'h' at 3 opens a run that the '<' at 5 flushes as [hi, 3,
	 * 4]; the run [ yo, 9, 11] is flushed after the loop. Whitespace-only runs are kept.
	 */
	public ArrayList filterWords(String content) {
		ArrayList words = new ArrayList();
		// character offsets, so positions match the string marked up later
		char[] data = content.toCharArray();
		int len = data.length;
		boolean isLT = false;
		boolean isGT = false;
		StringBuffer acc = new StringBuffer();
		int accStartPoint = -1;
		int endPoint = -1;
		for (int i = 0; i < data.length; i++) {
			char c = data[i];
			if (c == '<') {
				isLT = true;
				isGT = false;
				if (!acc.toString().equals("") && i - 1 >= 0) {
					ArrayList temp = new ArrayList();
					temp.add(acc.toString());
					temp.add(new Integer(accStartPoint));
					temp.add(new Integer(i - 1));
					words.add(temp);
					acc = new StringBuffer();

				}
				accStartPoint = -1;
			}
			if (c == '>') {
				isGT = true;
			}

			if (isLT == false && isGT == false) {
				acc.append(c + "");
				if (accStartPoint == -1)
					accStartPoint = i;
			}

			if (isLT && isGT && c != '>') {
				acc.append(c + "");
				if (accStartPoint == -1)
					accStartPoint = i;
			}

		}
		// Flushes the text left after the last tag, or the whole input when it has no tags.
		if (!acc.toString().equals("")) {
			if (accStartPoint == -1) {
				accStartPoint = 0;
			}
			endPoint = len - 1;
			ArrayList temp = new ArrayList();
			temp.add(acc.toString());
			temp.add(new Integer(accStartPoint));
			temp.add(new Integer(len - 1));
			words.add(temp);
			acc = new StringBuffer();

		}
		return words;
	}

}
