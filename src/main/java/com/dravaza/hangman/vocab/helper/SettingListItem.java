/*
 * Describes one settings row whose chosen option is stored in shared preferences under prefName as
 * an index into valueList. Each tap advances that index, and the current value is looked up by it.
 */
package com.dravaza.hangman.vocab.helper;

import android.content.SharedPreferences;

import java.util.List;

public class SettingListItem 
{
	private String description = "";
	private int icon = 0;
	private List<String> valueList = null;
	private SharedPreferences sharedPreferences = null;
	private String prefName = "";
	
	public SettingListItem(String description, int icon, List<String> valueList, SharedPreferences sharedPreferences, String prefName)
	{
		this.description = description;
		this.icon = icon;
		this.valueList = valueList;
		this.sharedPreferences = sharedPreferences;
		this.prefName = prefName;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public int getIcon()
	{
		return icon;
	}
	
	public void incrementSelectedIndex()
	{
		// A missing key reads as 0, so the first value is the default.
		int selectedIndex = sharedPreferences.getInt(prefName, 0);
		selectedIndex++;
		// Wraps past the end, so with three values the index runs 0, 1, 2, 0. commit writes the
		// change synchronously before returning.
		if (selectedIndex == valueList.size())
			selectedIndex = 0;
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(prefName, selectedIndex);
		editor.commit();
	}
	
	public String getSelectedValue()
	{
		int selectedIndex = sharedPreferences.getInt(prefName, 0);
		// A stored index that is not below valueList.size() makes get throw
		// IndexOutOfBoundsException.
		return valueList.get(selectedIndex);
	}
}
