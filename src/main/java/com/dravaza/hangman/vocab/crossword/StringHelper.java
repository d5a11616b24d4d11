/*
 * Finds where a new word can join an already placed StringDetails, returning the grid position and
 * direction of the shared letters, or null.
 */
package com.dravaza.hangman.vocab.crossword;

class StringHelper {
	public StringHelper() {
	}

	/**
	 * Tries the word's prefixes from longest to shortest and returns the position in strSuffix
	 * where the first prefix that ends strSuffix begins.
	 */
	public StringPositionDetails checkSuffix(StringDetails strSuffix, String word) {

		if (!strSuffix.getStr().equals("")) {

			for (int i = word.length(); i > 0; i--) {
				String strPrefixSubString = word.substring(0, i);

				if (strSuffix.getStr().indexOf(strPrefixSubString) == -1) {
					continue;
				}

				// lastIndexOf, so a prefix that also appears earlier in strSuffix still passes the
				// end test: "TOT" and "TOY" overlap on the last "T".
				if (strSuffix.getStr().lastIndexOf(strPrefixSubString) == strSuffix.getStr().length() - 
						strPrefixSubString.length()) {

					int index = strSuffix.getStr().length() - strPrefixSubString.length();
					int xPosition = strSuffix.getXs().get(index);
					int yPoition = strSuffix.getYs().get(index);
					return new StringPositionDetails(xPosition, yPoition, strSuffix.getDirection());
				}
			}
		}
		return null;
	}

	/**
	 * Returns strPrefix's first position if word starts with any prefix of it; since the
	 * one-letter prefix is tried last, this holds exactly when both start with the same letter, as
	 * "CAT" and "COW" do.
	 */
	public StringPositionDetails checkPrefix(StringDetails strPrefix, String word) {
		
		if (!strPrefix.getStr().equals("")) {
			
			for (int i = strPrefix.getStr().length(); i > 0; i--) {
				String strPrefixSubString = strPrefix.getStr().substring(0, i);
				
				if (word.indexOf(strPrefixSubString) == 0) {
					return new StringPositionDetails(strPrefix.getXs().get(0),
							strPrefix.getYs().get(0), strPrefix.getDirection());
				}
			}
		}
		return null;
    }
}
