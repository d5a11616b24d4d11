/*
 * Holds a string placed on a grid as parallel lists: the character at each index sits at the x and
 * y stored at the same index, along one Direction. getStr rebuilds the text from the characters on
 * every call, and the getters return the live lists.
 */
package com.dravaza.hangman.vocab.crossword;

import java.util.ArrayList;

class StringDetails{
	
	private String str = "";
	private Direction direction = Direction.HORIZONTAL;
	private ArrayList<Character> chars = new ArrayList<>();
	private ArrayList<Integer> Xs = new ArrayList<>();
	private ArrayList<Integer> Ys = new ArrayList<>();

	public StringDetails() {
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public ArrayList<Character> getChars() {
		return chars;
	}

	public void addChar(Character character) {
		chars.add(character);
	}

	public ArrayList<Integer> getXs() {
		return Xs;
	}

	public void addX(Integer xs) {
		Xs.add(xs);
	}

	public ArrayList<Integer> getYs() {
		return Ys;
	}

	public void addY(Integer ys) {
		Ys.add(ys);
	}

	public String getStr() {
		str = "";
		for(Character character : chars){
			str += character;
		}
		return str;
	}
}
