/*
 * Lists the word-length modes, each holding its letter count, with MIXED coded as 100.
 */
package com.dravaza.hangman.vocab.helper;

public enum ModeType 
{
	THREE(3),
	FOUR(4),
	FIVE(5),
	SIX(6),
	SEVEN(7),
	MIXED(100);
	
	private int value;
	private ModeType (int intVal)
	{
		value = intVal;
	}
	
	public int getIntValue()
	{
		return value;
	}

}
