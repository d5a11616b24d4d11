/*
 * Holds one grid button's id, its text and the top-left offset of that button from the overlay
 * layout, which DrawingView compares with touch points to find the button under a finger.
 */
package com.dravaza.hangman.vocab.crossword;

class ButtonDetails {

	private int buttonid = 0;
	private String charOnButton = null;
	private float xTop = 0;
	private float yTop = 0;

	public ButtonDetails(int buttonid, String charOnButton, float xTop,
			float yTop) {
		this.buttonid = buttonid;
		this.charOnButton = charOnButton;
		this.xTop = xTop;
		this.yTop = yTop;
	}

	public int getButtonid() {
		return buttonid;
	}

	public String getCharOnButton() {
		return charOnButton;
	}

	public float getxTop() {
		return xTop;
	}

	public float getyTop() {
		return yTop;
	}

}
