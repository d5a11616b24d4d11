/*
 * Holds one vocabulary entry and formats its parts for display. The constructors upper-case and
 * trim the word and upper-case the antonyms and synonyms. They also trim the meaning and sentence,
 * and a null in any of those four leaves that field empty. Each text field can hold several items
 * separated by semicolons. The display methods split on that separator, number the non-empty items
 * and fix their case, and the WithoutWord variants hide each occurrence of the word behind
 * underscores. Callers set the answered and shown flags freely.
 */
package com.dravaza.hangman.vocab.helper;

import java.util.ArrayList;
import java.util.List;

public class QuestionsDetails 
{
	private int ID = 0;
	private int deck = 0;
	private boolean isFlashcardViewed = false;
	private String word = "";
	private String antonym = "";
	private String synonym = "";
	private String meaning = "";
	private String sentence = "";
	private Boolean shownOnScreen = true;
	private Boolean setAnswered = false;
	private String wordNativeLanguage = "";
	private int deckFav = 0;
	private Boolean isFav = false;

	/**
	 * A translation spelled like the word is kept too, so English gives the word itself.
	 */
	public void setWordNativeLanguage(String wordNativeLanguage) {
		this.wordNativeLanguage = wordNativeLanguage;
	}

	public String getWordNativeLanguage() {
		return wordNativeLanguage;
	}

	public QuestionsDetails(	String word, String antonym, String synonym, String meaning, String sentence, int ID)
	{
		// At this point deckFav is still the field's initial 0, so this constructor always leaves
		// isFav false.
		if (deckFav <= 0)
			isFav = false;
		else
			isFav = true;
		
		this.ID = ID;
		// word must not be null, but the other text arguments may be.
		this.word = word.toUpperCase().trim();
		// Underscores become spaces, so "give_up" is stored as "GIVE UP".
		if (antonym != null)
			this.antonym = antonym.toUpperCase().trim().replace("_", " ");
		if (synonym != null)
			this.synonym = synonym.toUpperCase().trim().replace("_", " ");
		if (meaning != null)
			this.meaning = meaning.trim();
		if (sentence != null)
			this.sentence = sentence.trim();
	}
	
	public QuestionsDetails(	String word, String antonym, String synonym, String meaning, String sentence, int deckFav, int ID, int deck, boolean isFlashcardViewed)
	{
		// A positive deckFav marks the entry as a favourite, and zero or a negative value does
		// not.
		if (deckFav <= 0)
			isFav = false;
		else
			isFav = true;
		
		this.deckFav = deckFav;
		this.deck = deck;
		this.isFlashcardViewed = isFlashcardViewed;
		this.ID = ID;
		this.word = word.toUpperCase().trim();
		if (antonym != null)
			this.antonym = antonym.toUpperCase().trim().replace("_", " ");
		if (synonym != null)
			this.synonym = synonym.toUpperCase().trim().replace("_", " ");
		if (meaning != null)
			this.meaning = meaning.trim();
		if (sentence != null)
			this.sentence = sentence.trim();
	}

	public int getID()
	{
		return ID;
	}
	
	public int getDeck()
	{
		return deck;
	}

	public boolean isFlashcardViewed()
	{
		return isFlashcardViewed;
	}
	public int getDeckFav()
	{
		return deckFav;
	}

	public Boolean getSetAnswered()
	{
		return setAnswered;
	}
	
	public void setSetAnswered(Boolean setAnswered)
	{
		this.setAnswered = setAnswered;
	}
	
	public Boolean getShownOnScreen()
	{
		return shownOnScreen;
	}
	
	public void setShownOnScreen(Boolean shownOnScreen)
	{
		this.shownOnScreen = shownOnScreen;
	}
	
	public Boolean isFav()
	{
		return isFav;
	}
	
	public String getWord()
	{
		return word;
	}
	
	/**
	 * Each letter becomes "_ " and each space becomes two spaces, so "GO ON" gives "_ _   _ _ ".
	 * That keeps two output characters for every character of the word.
	 */
	public String getUnderScoreWithSpaceForWord()
	{
		String wordToStar = "";
		for (int i=0; i < word.length(); i++)
		{
			if (word.charAt(i) == ' ')
				wordToStar = wordToStar + "  ";
			else
				wordToStar = wordToStar + "_ ";
		}
		return wordToStar;
	}
	
	/**
	 * Gives one underscore per character, spaces included, so the mask has the same length as the
	 * word it replaces.
	 */
	public String getUnderscoreForWord()
	{
		String wordToStar = "";
		for (int i=0; i < word.length(); i++)
			wordToStar = wordToStar + "_";
		return wordToStar;
	}
	
	public String getAntonym()
	{
		return antonym;
	}
	
	public List<String> allSynonyms()
	{
		return getListOfWords(synonym);
	}
	/**
	 * Keeps only single-word items and drops empty ones and any with a space or underscore, so
	 * "BRAVE; HAVE A GO;BOLD" gives [brave, bold].
	 */
	private List<String> getListOfWords(String text)
	{
		List<String> returnList = new ArrayList<String>();
		String defintions[] = text.split(";");
		for (String string : defintions)
		{
			string  = string.trim();
			if (!string.equals("") && !string.contains(" ") && !string.contains("_"))
			{
				returnList.add(string.toLowerCase()); // Always lower case here
			}
		}
		return returnList;
	}
	public List<String> allAntonyms()
	{
		return getListOfWords(antonym);
	}
	
	public String getAntonymToDisplayH()
	{
		return getInDisplayFormH(this.antonym, "Antonyms");
	}
	
	public String getSynonymToDisplayH()
	{
		return getInDisplayFormH(this.synonym, "Synonyms");
	}
	
	public String getMeaningToDisplayH()
	{
		return getInDisplayFormH(this.meaning, "Word Definition");
	}
	
	public String getSentenceToDisplayWithoutWordH()
	{
		return getInDisplayFormWithoutWordH(this.sentence, "Example Sentence");
	}
	
	public String getAntonymToDisplay()
	{
		return getInDisplayForm(this.antonym, "Antonyms");
	}
	
	public String getSynonymToDisplay()
	{
		return getInDisplayForm(this.synonym, "Synonyms");
	}
	
	public String getMeaningToDisplay()
	{
		return getInDisplayForm(this.meaning, "Word Definition");
	}
	
	public String getSentenceToDisplay()
	{
		return getInDisplayForm(this.sentence, "Example Sentences");
	}

	
	public String getSentenceToDisplayWithoutWord()
	{
		return getInDisplayFormWithoutWord(this.sentence, "Example Sentence");
	}

	
	/**
	 * Builds a header line and then one indented, numbered line per non-empty item, adding a full
	 * stop where it is missing, so "CALM;QUIET" gives lines "1. Calm." and "2. Quiet.". Items are
	 * not trimmed, so after "; " the leading space stays and the next letter stays lower-case.
	 */
	private String getInDisplayForm(String text, String typeStr)
	{
		String defintions[] = text.split(";");
		String textToSet = "\n" + typeStr + ":";
		int i = 1;
		for (String string : defintions)
		{
			if (!string.equals(""))
			{
				String tempStr = convertToGoodCase(string);
				if (!tempStr.endsWith("."))
				{
					tempStr += ".";
				}
				textToSet += "\n      " + i++ + ". " + tempStr + "  ";
			}
		}
		textToSet += "\n";
		return textToSet;
	}
	
	/**
	 * A one-line variant where items follow the label, and each item that does not end in a full
	 * stop gets a semicolon.
	 */
	private String getInDisplayFormH(String text, String typeStr)
	{
		String defintions[] = text.split(";");
		String textToSet = typeStr + ": ";
		int i = 1;
		for (String string : defintions)
		{
			if (!string.equals(""))
			{
				String tempStr = convertToGoodCase(string);
				if (!tempStr.endsWith("."))
				{
					tempStr += ";";
				}
				textToSet += "   " +  i++ + ". " + tempStr + "  ";
			}
		}
		return textToSet;
	}
	
	/**
	 * Fixes case and adds the semicolon before masking, and the match ignores case. With the word
	 * CALM, "stay calm" becomes "1. Stay ____;".
	 */
	private String getInDisplayFormWithoutWordH(String text, String typeStr)
	{
		String defintions[] = text.split(";");
		String textToSet = typeStr + ":";
		int i = 1;
		String starString = getUnderscoreForWord();
		for (String string : defintions)
		{
			if (string.equals(""))
				continue;
			
			string = convertToGoodCase(string);
			if (!string.endsWith("."))
			{
				string += ";";
			}
			
			String tempStr = string.replaceAll("(?i)"+this.word,starString);
			textToSet += "    " +  i++ + ". " + tempStr + "  ";
		}
		
		return textToSet;
	}

	/**
	 * Uses the same case-insensitive masking as the one-line form but adds no punctuation and puts
	 * each item on its own indented line.
	 */
	private String getInDisplayFormWithoutWord(String text, String typeStr)
	{
		String defintions[] = text.split(";");
		String textToSet = "\n" + typeStr + ":";
		int i = 1;
		String starString = getUnderscoreForWord();
		for (String string : defintions)
		{
			if (!string.equals(""))
			{
				string = convertToGoodCase(string);
				String tempStr = string.replaceAll("(?i)"+this.word,starString);
				textToSet += "\n      " + i++ + ". " + tempStr + "  ";
			}
		}
		textToSet += "\n";
		return textToSet;
	}
	/**
	 * Upper-cases the first character and lower-cases the rest, so "sTAY CALM" gives "Stay calm".
	 * Strings of length 0 or 1 are returned unchanged.
	 */
	private String convertToGoodCase(String text)
	{
		if (text.length() > 1)
		{
			String firstChar = "" + text.charAt(0);
			firstChar = firstChar.toUpperCase();
			text = firstChar + text.toLowerCase().substring(1);
		}
		return text;
	}
	
	/**
	 * A meaning of only ";" splits into no elements, which the length check turns into an empty
	 * result instead of an index error.
	 */
	public String getMeaningFirst()
	{
		String temp[] = meaning.split(";");
		return (temp.length > 0) ? convertToGoodCase( temp[0].trim() ) : "";
	}
	
	/**
	 * Returns the first item raw, neither trimmed nor case-fixed, but only when it contains the
	 * word in any case; otherwise it returns an empty string.
	 */
	public String getSentenceFirst()
	{
		String temp[] = sentence.split(";");
		return (temp.length > 0 && temp[0].toLowerCase().contains(word.toLowerCase())) ? temp[0] : "";
	}
	
	/**
	 * Checks for the word before changing case, then masks it and always appends a full stop, so
	 * "stay calm" with the word CALM gives "Stay ____.".
	 */
	public String getSentenceFirstWithoutWord()
	{
		String temp[] = sentence.split(";");
		if (temp.length > 0 && temp[0].toLowerCase().contains(word.toLowerCase()))
		{
			String textToSet = convertToGoodCase(temp[0]);
			String starString = getUnderscoreForWord();
			textToSet = textToSet.replaceAll("(?i)" + this.word, starString);
			textToSet = textToSet + ".";
			return textToSet;
		}
		
		return "";
	}
	
	public String getSynonym()
	{
		return synonym;
	}

	public String getMeaning()
	{
		return meaning;
	}

	public String getSentence()
	{
		return sentence;
	}
	
}
