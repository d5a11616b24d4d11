/*
 * Static lookup of puzzle grid sizes by word length and difficulty, plus the number of words each
 * difficulty needs per game. initTable must run before getGridSize, which otherwise finds no
 * entry.
 */
package com.dravaza.hangman.vocab;

import com.dravaza.hangman.vocab.helper.ModeType;

import java.util.Hashtable;

public class GrizSizeMapping {
	static Hashtable<Integer, Hashtable<Integer, Integer>> hashtable = new Hashtable<Integer, Hashtable<Integer, Integer>> ();
	
	/**
	 * Keys 3 to 7 and the MIXED mode value each map difficulties 0, 1 and 2 to a grid size;
	 * calling this again overwrites entries with equal values.
	 */
	static void initTable() {
		Hashtable<Integer,Integer> temphashTable = new Hashtable<Integer,Integer>();
		temphashTable.put(0, 5);
		temphashTable.put(1, 7);
		temphashTable.put(2, 8);
		hashtable.put(3, temphashTable);
		
		temphashTable = new Hashtable<Integer,Integer>();
		temphashTable.put(0, 6);
		temphashTable.put(1, 8);
		temphashTable.put(2, 9);
		hashtable.put(4,temphashTable);
		
		temphashTable = new Hashtable<Integer,Integer>();
		temphashTable.put(0, 7);
		temphashTable.put(1, 9);
		temphashTable.put(2, 10);
		hashtable.put(5,temphashTable);
		
		temphashTable = new Hashtable<Integer,Integer>();
		temphashTable.put(0, 8);
		temphashTable.put(1, 10);
		temphashTable.put(2, 11);
		hashtable.put(6,temphashTable);
		
		temphashTable = new Hashtable<Integer,Integer>();
		temphashTable.put(0, 9);
		temphashTable.put(1, 11);
		temphashTable.put(2, 12);
		hashtable.put(7,temphashTable);
		
		temphashTable = new Hashtable<Integer,Integer>();
		temphashTable.put(0, 7);
		temphashTable.put(1, 9);
		temphashTable.put(2, 11);
		hashtable.put(ModeType.MIXED.getIntValue(),temphashTable);
		
		
		
		
	}
	
	/**
	 * For example, 5 letters at difficulty 1 gives 9; an unknown length or difficulty finds null,
	 * and unboxing it throws NullPointerException.
	 */
	public static int getGridSize(int numLetters, int difficulty) {
		return hashtable.get(numLetters).get(difficulty);
	}
	
	/**
	 * Difficulties 0, 1 and 2 need 5, 10 and 15 words; any other value falls back to 10.
	 */
	public static int getNumWordsNeeded(int difficulty) {
		switch (difficulty) {
		case 0:
			return 5;
		case 1:
			return 10;
		case 2:
			return 15;
		}
		
		return 10;
	}
	
	
}
