/*
 * Maps each exam choice to a fixed integer code and back, and gives each choice a display label
 * and a stored code string.
 */
package com.dravaza.hangman.vocab.helper;

public enum ExamType 
{
	GRE(1),
	COMMON_ENGLISH(2),
	NO_PREFERENCE(3),
	NEED_TO_CHOOSE(4);
	
	private int value;
	private ExamType (int intVal)
	{
		value = intVal;
	}
	
	/**
	 * Any code outside 1 to 4 falls to the default branch, so getExamTypeFromInt(0) or
	 * getExamTypeFromInt(9) gives NEED_TO_CHOOSE and never null.
	 */
	public static ExamType getExamTypeFromInt(int intValue)
	{
		switch (intValue) 
		{
			case 1:
				return GRE;
			case 2:
				return COMMON_ENGLISH;
			case 3:
				return NO_PREFERENCE;
			case 4:
				return NEED_TO_CHOOSE;
			default:
				return NEED_TO_CHOOSE;
		}
	}
	
	public int getIntValue()
	{
		return value;
	}
	
	/**
	 * NEED_TO_CHOOSE (value 4) has no case of its own and reaches the default branch, so it shares
	 * the No Preference label.
	 */
	public String getStringValue()
	{
		switch (value)
		{
			case 1:
				return "GRE";
			case 2:
				return "Common English Words";
			case 3:
				return "No Preference";
			default:
				return "No Preference";
		}
	}

	public String getStringValueInDB()
	{
		switch (value)
		{
			case 1:
				return "gre";
			case 2:
				return "I";
			case 3:
				return "";
			default:
				return "";
		}
	}
}
