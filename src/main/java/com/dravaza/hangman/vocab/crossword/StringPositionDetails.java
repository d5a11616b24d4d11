package com.dravaza.hangman.vocab.crossword;

/**
 * A grid cell and a direction: where a word starts and which way it runs.
 */
class StringPositionDetails {

	private int x = 0;
	private int y = 0;
	private Direction direction = Direction.HORIZONTAL;

	public StringPositionDetails(int x, int y, Direction direction) {
		this.x = x;
		this.y = y;
		this.direction = direction;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Direction getDirection() {
		return direction;
	}
}
