/*
 * Handles a spell-check request for posted editor content and requires a logged-in user unless the
 * editor is marked public. The content is trimmed and split by SpellCheckUtil into text runs
 * outside markup. Those runs are checked against an en_US dictionary loaded from a zip, and the
 * content is rewritten with its misspellings wrapped in markup. Suggestions for each distinct
 * misspelled word go into a map, and both results are set on the request before forwarding to the
 * success view; any exception is logged and null is returned.
 */
package com.adventnet.weboffice.services;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.weboffice.util.SpellCheckUtil;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dts.spell.SpellChecker;
import org.dts.spell.dictionary.openoffice.OpenOfficeSpellDictionary;
import org.dts.spell.dictionary.SpellDictionary;

/**
 * 
 * <p>
 * Struts action that spell checks the posted editor content
 * </p>
 */
public class DocumentSpellCheckService extends Action {
	private static Logger logger = Logger.getLogger("spell checker -->>documentspellcheckservice");

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */

	public ActionForward execute(ActionMapping actionMap, ActionForm actionForm,
			HttpServletRequest httpReq, HttpServletResponse httpRes)
			throws Exception {
		PrintWriter out = null;
		try {
			System.out.println("Spell Checker Called ");

			// The encoding has to be set before the first getParameter call, or the posted content
			// may be decoded with the container default.
			httpReq.setCharacterEncoding("UTF-8");
			String publicEditor = httpReq.getParameter("publicEditor");

			if (publicEditor == null
					|| !publicEditor.equals("public")) {

				// non-public editors require a logged-in user; a missing
				// credential ends in the exception handler below
				Credential credential = AuthUtil.getUserCredential();
				long accountId = credential.getAccountId();
			}

			String content = httpReq.getParameter("content");
			if (content != null) {
				content = content.trim();
			}
			// This relative path resolves against the process working directory, so the dict
			// folder must sit one level above it; the finally block closes the zip whatever
			// happens during checking.
			String dictFile = ".." + File.separator + "dict" + File.separator
					+ "en_US.zip";
			ZipFile dictZip = new ZipFile(dictFile);
			try {
			SpellDictionary dict = new OpenOfficeSpellDictionary(dictZip, false);
			synchronized (dict) {

				new SpellChecker(dict);

				SpellCheckUtil sp = new SpellCheckUtil(dict);
				// The order matters: spellCheck creates the suggestions map, so getSuggestions
				// would return null if called before it. A null content makes filterWords throw,
				// which ends in the handler below.
				ArrayList words = sp.filterWords(content);
				ArrayList badWords = sp.spellCheck(words);
				String result = sp.markBadWords(badWords, content);
				HashMap suggestions = sp.getSuggestions();
				// set suggestions

				int bsize = badWords.size();
				// Each misspelled string is collected once, so a word repeated three times in the
				// content gets a single dictionary lookup.
				ArrayList al = new ArrayList();
				for (int i = 0; i < bsize; i++) {
					ArrayList errorWord = (ArrayList) badWords.get(i);
					String errorString = (String) errorWord.get(0);

					if (al.contains(errorString) == false) {
						al.add(errorString);
					}
				}
				for (int i = 0; i < al.size(); i++) {
					String tt = (String) al.get(i);
					try {
						// A lookup that throws is printed and skipped, and that word gets no entry
						// in the map.
						List sug = dict.getSuggestions(tt);
						suggestions.put(tt, sug);
					} catch (ConcurrentModificationException cme) {
						System.out
								.println("Concurrent Modification Exception :"
										+ cme);
					}

				}

				httpReq.setAttribute("spellchecked_content", result);
				httpReq.setAttribute("spellchecked_suggestions", suggestions);
			}
			} finally {
				dictZip.close();
			}
			return actionMap
					.findForward("success");

		} catch (Exception exp) {
			logger.info("Exception :" + exp);
			exp.printStackTrace();
		}
		return null;
	}
}
