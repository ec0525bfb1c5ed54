/*
 * Serves the personal preferences page. On a save it stores or clears the user's chosen language
 * in AaaUserProfile and writes the email signature to SDUserProfile; otherwise it fills the form
 * with the saved locale and signature. The language row is keyed by the session's userID
 * attribute, while the signature row is keyed by the ID from getLoggedInUserID, so both IDs must
 * be available. Both profile lookups run before the branch, and their DataObjects decide between
 * insert and update. setCountryLanguage turns a locale string into the stored language and country
 * codes, and getGenderHonourID supplies the honorific ID set on a new profile row.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.helpdesk.form.LanguageForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LanguageAction extends Action {

	private static Logger logger = Logger.getLogger(LanguageAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		LanguageForm lf = (LanguageForm) form;

		String save = lf.getSave();

		String language = lf.getChooseLanguage();

		String signature = lf.getSignature();

		// Populate the LanguageArrayList
		ServiceDeskUtil.getAsArrayList(ResourcesUtil.getInstance().setLanguages(request), request, "languageArrayList");

		// Cast from the session attribute, so anything other than a Long fails with
		// ClassCastException. This ID keys only the AaaUserProfile query and row.
		Long userID = (Long) request.getSession().getAttribute("userID");

		SelectQuery sq = new SelectQueryImpl(new Table("AaaUserProfile"));

		sq.addSelectColumn(new Column("AaaUserProfile", "USER_ID"));

		sq.addSelectColumn(new Column("AaaUserProfile", "LANGUAGE_CODE"));

		sq.setCriteria(new Criteria(new Column("AaaUserProfile", "USER_ID"), userID, 0));

		// Holds at most this user's profile row. Whether it is empty decides between inserting and
		// updating or deleting on save.
		DataObject languageDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

		// Keys the SDUser query and is unboxed below with longValue, so a null here ends the
		// request with a NullPointerException.
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(request);

		SelectQuery sq1 = new SelectQueryImpl(new Table("SDUser"));

		sq1.addSelectColumn(new Column("SDUser", "*"));

		sq1.addSelectColumn(new Column("SDUserProfile", "*"));

		// SDUserProfile rows are joined to SDUser by USERID, so signatureDO contains that table
		// only when the user already has a profile row, which the save branch tests.
		sq1.addJoin(new Join("SDUser", "SDUserProfile", new String[] { "USERID" }, new String[] { "USERID" }, 1));

		sq1.setCriteria(new Criteria(new Column("SDUser", "USERID"), new Long(userId.longValue()), 0));

		DataObject signatureDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq1);

		// When the Save button is clicked
		if (save != null) {

			// Inserting

			if (languageDO.isEmpty()) {

				// There is no stored row and no real language was chosen, so there is nothing to
				// insert or delete and nothing is written.
				if ((language == null) || (language.equals("default"))) {
					// do nothing

				} else {// inserting the data

					Row row = new Row("AaaUserProfile");

					row.set("USER_ID", userID);

					// GH_ID is filled from the row whose HONORIFIC is Mr, and is null when no such
					// row exists.
					row.set("GH_ID", getGenderHonourID());

					// An unrecognised language string leaves LANGUAGE_CODE and COUNTRY_CODE unset
					// on the new row.
					setCountryLanguage(language, row);

					languageDO.addRow(row);

					// The DataObject returned by add replaces the local one.
					languageDO = ResourcesUtil.getInstance().getPersistenceRemote().add(languageDO);

				}

			} else {// updating / deleting the data

				// Picking default while a row exists removes the row instead of storing a value.
				if ((language == null) || (language.equals("default"))) // deleting
				{

					List tableNames = new ArrayList();
					tableNames.add("AaaUserProfile");
					ResourcesUtil.getInstance().getPersistenceRemote().delete(languageDO.getRow("AaaUserProfile"));
					// Only the AaaUserProfile table's cached data is removed here; the insert and
					// update paths do not touch the cache.
					CacheManager.getCacheRepository().removeCachedData(tableNames);

				} else // updating
				{

					// The existing row is changed in place and marked for update; with an unknown
					// language string no column changes.
					Row row = languageDO.getRow("AaaUserProfile");

					setCountryLanguage(language, row);

					languageDO.updateRow(row);

					ResourcesUtil.getInstance().getPersistenceRemote().update(languageDO);

				}

			}
			// updating the signature
			Row row1 = new Row("SDUserProfile");
			// A fresh SDUserProfile row keyed by USERID. SIGNATURE is set only for a non-empty
			// signature, so an empty or null one leaves that column out of the row.
			row1.set("USERID", userId);
			// Calling equals on the literal lets a null signature reach the null check without an
			// exception.
			if (!"".equals(signature) && signature != null)
			{	
				row1.set("SIGNATURE", signature);
			}
			// Whether the joined query found a profile row decides between adding the row and
			// updating it in memory.
			if (!signatureDO.containsTable("SDUserProfile")) 
			{
				signatureDO.addRow(row1);
			}
			else
			{
				signatureDO.updateRow(row1); 
			}
			if (!signatureDO.containsTable("SDUserProfile"))
			{
				ResourcesUtil.getInstance().getPersistenceRemote().add(signatureDO);
			}
			else
			{
				ResourcesUtil.getInstance().getPersistenceRemote().update(signatureDO);
			}

			// Both save paths end with the same localized success message and the showPage
			// forward.
			ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.save.success"));

			return mapping.findForward("showPage");

		}

		// Else / If the Save button is not clicked

		String locale = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getUserLocale(userID);

		// getUserLocale is asked with the session userID; a null result means nothing is saved,
		// and the form shows the default choice.
		if (locale != null) {

			String localeStr = locale;

			lf.setChooseLanguage(localeStr);

		}

		else {// default

			lf.setChooseLanguage("default");

		}
		//get signature
		Iterator itr = signatureDO.getRows("SDUserProfile");
		// Only the first joined SDUserProfile row is read; with none, the form's signature is
		// null.
		if (itr.hasNext()) {
			Row idRow = (Row) itr.next();
			lf.setSignature((String) idRow.get("SIGNATURE"));
		}
		else
		{
			lf.setSignature(null);
		}
		return mapping.findForward("showPage");

	}

	/**
	 * Queries AaaGenderHonorific for HONORIFIC Mr and returns the GH_ID of the first matching row,
	 * or null if none matches. Any query exception is printed and rethrown to the caller.
	 */
	private Long getGenderHonourID() throws Exception {
		Long hnr_id = null;

		try {
			SelectQuery sqImpl = new SelectQueryImpl(new Table("AaaGenderHonorific"));
			sqImpl.addSelectColumn(new Column("AaaGenderHonorific", "*"));

			Criteria cri = new Criteria(new Column("AaaGenderHonorific", "HONORIFIC"), "Mr", 0);
			sqImpl.setCriteria(cri);

			DataObject languageDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);

			if (!languageDO.isEmpty()) {
				Row row = languageDO.getFirstRow("AaaGenderHonorific");
				hnr_id = (Long) row.get("GH_ID");
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		// Writes the found ID, possibly null, to standard output.
		System.out.println("HRD = " + hnr_id);

		return hnr_id;
	}

	/**
	 * Maps a locale string to its two parts by exact match: pt_BR sets LANGUAGE_CODE pt and
	 * COUNTRY_CODE BR, while pt_PT sets pt and PT. A string outside the listed ones leaves the row
	 * unchanged, and a null language throws NullPointerException at the first equals call.
	 */
	public void setCountryLanguage(String language, Row row) {

		// setting the country code and language code
		if (language.equals("en_US")) {
			row.set("LANGUAGE_CODE", "en");
			row.set("COUNTRY_CODE", "US");
		}

		else if (language.equals("zh_CN")) {
			row.set("LANGUAGE_CODE", "zh");
			row.set("COUNTRY_CODE", "CN");

		}

		else if (language.equals("ja_JP")) {
			row.set("LANGUAGE_CODE", "ja");
			row.set("COUNTRY_CODE", "JP");

		}

		else if (language.equals("es_ES")) {
			row.set("LANGUAGE_CODE", "es");
			row.set("COUNTRY_CODE", "ES");

		}

		else if (language.equals("de_DE")) {
			row.set("LANGUAGE_CODE", "de");
			row.set("COUNTRY_CODE", "DE");

		}

		else if (language.equals("fr_FR")) {
			row.set("LANGUAGE_CODE", "fr");
			row.set("COUNTRY_CODE", "FR");

		}

		else if (language.equals("pt_PT")) {
			row.set("LANGUAGE_CODE", "pt");
			row.set("COUNTRY_CODE", "PT");

		}

		else if (language.equals("cs_CZ")) {
			row.set("LANGUAGE_CODE", "cs");
			row.set("COUNTRY_CODE", "CZ");

		}

		else if (language.equals("sv_SE")) {
			row.set("LANGUAGE_CODE", "sv");
			row.set("COUNTRY_CODE", "SE");

		}

		else if (language.equals("iw_IW")) {
			row.set("LANGUAGE_CODE", "iw");
			row.set("COUNTRY_CODE", "IW");

		}

		else if (language.equals("ru_RU")) {
			row.set("LANGUAGE_CODE", "ru");
			row.set("COUNTRY_CODE", "RU");

		}

		else if (language.equals("da_DA")) {
			row.set("LANGUAGE_CODE", "da");
			row.set("COUNTRY_CODE", "DA");

		}

		else if (language.equals("it_IT")) {
			row.set("LANGUAGE_CODE", "it");
			row.set("COUNTRY_CODE", "IT");

		}

		else if (language.equals("nl_NL")) {
			row.set("LANGUAGE_CODE", "nl");
			row.set("COUNTRY_CODE", "NL");

		}

		else if (language.equals("pt_BR")) {
			row.set("LANGUAGE_CODE", "pt");
			row.set("COUNTRY_CODE", "BR");

		}

		else if (language.equals("sr_SR")) {
			row.set("LANGUAGE_CODE", "sr");
			row.set("COUNTRY_CODE", "SR");

		}

		else if (language.equals("vi_VI")) {
			row.set("LANGUAGE_CODE", "vi");
			row.set("COUNTRY_CODE", "VI");

		}

		else if (language.equals("pl_PL")) {
			row.set("LANGUAGE_CODE", "pl");
			row.set("COUNTRY_CODE", "PL");

		}

		else if (language.equals("no_NO")) {
			row.set("LANGUAGE_CODE", "no");
			row.set("COUNTRY_CODE", "NO");

		}
	}

}
