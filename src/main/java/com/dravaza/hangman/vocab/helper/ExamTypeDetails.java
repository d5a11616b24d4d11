/*
 * Keeps a process-wide count of correctly answered questions per letter count, where the last
 * letter count passed to the init method picks the entry the getter and setter use.
 */
package com.dravaza.hangman.vocab.helper;

import java.util.Hashtable;

public class ExamTypeDetails 
{
	static int mode = 3;
	static Hashtable<Integer,Integer> hashtable = new Hashtable<Integer,Integer>();

    public static synchronized void ExamTypeDetailsInit(int quesCorrectlyAnswered, int numLetters)
    {
    	mode = numLetters;
        hashtable.put(numLetters, quesCorrectlyAnswered);
    }
 
    public static synchronized int getQuesCorrectlyAnswered()
    {
        // If there is no entry for the current mode, get returns null and unboxing it to int
        // throws NullPointerException.
        return hashtable.get(mode);
    }
    
    public static synchronized void setQuesCorrectlyAnswered(int number)
    {
        hashtable.put(mode, number);
    }
}
