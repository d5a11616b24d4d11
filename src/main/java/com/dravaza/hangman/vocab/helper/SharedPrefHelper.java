/*
 * Wraps the default shared preferences for a context and exposes a boolean read, an editor and the
 * preferences object itself.
 */
package com.dravaza.hangman.vocab.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefHelper 
{
	SharedPreferences prefs = null;
	public SharedPrefHelper(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	public Boolean getBooleanPref(String name, Boolean defaultValue)
	{
		return prefs.getBoolean(name, defaultValue);
	}
	/**
	 * Each call returns a new editor, and its changes are saved only after commit or apply.
	 */
	public SharedPreferences.Editor getEditor()
	{
		return prefs.edit();
	}
	public SharedPreferences getSharedPref()
	{
		return prefs;
	}
}
