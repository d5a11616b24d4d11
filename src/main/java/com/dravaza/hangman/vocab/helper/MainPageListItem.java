/*
 * Holds one row of the main list: a description, icon, target type and puzzle total for one word
 * length, and reads the finished-puzzle count for that length from shared preferences on each
 * call.
 */
package com.dravaza.hangman.vocab.helper;

import android.content.SharedPreferences;

public class MainPageListItem 
{
	private String description = "";
	private int icon = 0;
	private String numPuzzlesStr = "";
	private int numPuzzles = 0;
	private Object classType;
	private int numLetters = 3;
	SharedPreferences sharedPreferences;
	
	public MainPageListItem(String description, int numPuzzles, int icon, Object classType, int numLetters, SharedPreferences pref)
	{
		this.description = description;
		this.icon = icon;
		this.classType = classType;
		// The label is built once from the count, so 12 gives "12 Puzzles".
		this.numPuzzlesStr = numPuzzles + " Puzzles";
		this.numPuzzles = numPuzzles;
		this.numLetters = numLetters;
		this.sharedPreferences = pref;
	}
	
	public int getNumPuzzlesCompleted()
	{
		// The key is the prefix plus the letter count, so 5 letters reads "PuzzlesComplete5". A
		// missing key counts as 0, and the result is capped at numPuzzles, so a stored 15 against
		// 12 puzzles returns 12.
		int completed = sharedPreferences.getInt("PuzzlesComplete" + this.numLetters, 0);
		if (completed > this.numPuzzles)
		{
			completed = this.numPuzzles;
		}
		return completed;
	}
	
	public int getNumLetters()
	{
		return this.numLetters;
	}
	
	public String getNumPuzzlesStr()
	{
		return numPuzzlesStr;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public int getIcon()
	{
		return icon;
	}
	
	public Object getClassType()
	{
		return classType;
	}
	
}
