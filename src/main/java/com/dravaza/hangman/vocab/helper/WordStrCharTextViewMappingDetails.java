/*
 * Records where a piece of text sits, as a line number and a position within that line, both given
 * to the constructor.
 */
package com.dravaza.hangman.vocab.helper;

public class WordStrCharTextViewMappingDetails 
{
	private int lineNum = 1;
	private int postitionInLine = 1;
	String string = "";
	
	public WordStrCharTextViewMappingDetails(String string, int lineNum, int pos)
	{
		this.lineNum = lineNum;
		this.postitionInLine = pos;
		this.string = string;
	}
	
	public int getLineNum() {
		return lineNum;
	}
	public int getPostitionInLine() {
		return postitionInLine;
	}
	public String getString() {
		return string;
	}
}
