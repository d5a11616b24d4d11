/*
 * Names three line directions, each paired with a fixed integer code from 0 to 2.
 */
package com.dravaza.hangman.vocab.crossword;

enum Direction {
	HORIZONTAL(0), VERTICAL(1), DIAGONAL(2);
	private int numVal;

	Direction(int numVal) {
		this.numVal = numVal;
	}

	public int getNumVal() {
		return numVal;
	}

}
