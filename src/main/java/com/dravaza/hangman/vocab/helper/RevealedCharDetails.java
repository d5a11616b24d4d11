/*
 * Pairs a revealed character, null until set, with a flag that marks it as the last one.
 */
package com.dravaza.hangman.vocab.helper;

public class RevealedCharDetails 
{
	private Character revealedChar = null;
	boolean isLastChar = false;
	
	public Character getRevealedChar() {
		return revealedChar;
	}
	public void setRevealedChar(Character revealedChar) {
		this.revealedChar = revealedChar;
	}
	public boolean isLastChar() {
		return isLastChar;
	}
	public void setLastChar(boolean isLastChar) {
		this.isLastChar = isLastChar;
	}
	
	
}
