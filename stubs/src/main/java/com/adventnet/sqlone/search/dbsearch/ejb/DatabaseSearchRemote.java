/*
 * Stand-in for the database search's remote interface (reached through the "DatabaseSearch" JNDI
 * name).
 */
package com.adventnet.sqlone.search.dbsearch.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashMap;

public interface DatabaseSearchRemote
{
	/**
	 * Looks for the words of searchString ("*word*" contains the word, a quoted "some phrase"
	 * contains the phrase) in the searched tables of every application. Gives application name to
	 * an ArrayList of TableOutput, one per table holding them (with anyWord, a row holding any
	 * one of the words counts; else it must hold all); null when no table holds them.
	 */
	HashMap getTablesContainingWord(String searchString, boolean anyWord) throws SQLException, RemoteException;
}
