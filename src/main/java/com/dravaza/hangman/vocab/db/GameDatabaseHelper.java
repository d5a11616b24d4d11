/*
 * Reads and updates the vocabulary tables of a SQLite database for the hangman game and its
 * flashcards. The constructor opens the database once, and every method runs its SQL through that
 * one shared handle. Each word query builds QuestionsDetails objects from its rows and passes each
 * one through getWordInNativeLanguage, which runs a second query per word to fill in the
 * translation. Favourites live in the deck_fav column as a date number, so marking, unmarking and
 * listing favourites all work on that one column.
 */
package com.dravaza.hangman.vocab.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.hangman.vocab.helper.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class GameDatabaseHelper {

	private SQLiteDatabase sqLiteDatabase = null;

	public GameDatabaseHelper(Context context){
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(context, "dbC");
		sqLiteDatabase = dbOpenHelper.openDataBase();
	}

	/**
	 * Reads the saved language index (0, the first entry of items, when none is saved) and sets
	 * the translation on the given object, which is also returned. The translation is taken from
	 * the column named after the language, in the local_languages row whose ID matches the word's
	 * ID. Only the first row is read, and if no row matches, the native word is left as it was.
	 */
	private QuestionsDetails getWordInNativeLanguage(QuestionsDetails questionsDetails, Context context){
		String[] items = { "hindi", "telugu", "marathi", "german", "spanish", "french","english"};
		SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(context);
		int languageIndex = sharedPrefHelper.getSharedPref().getInt("language", 0);
		// Index 6 is English, so the word itself is used
		if(languageIndex==6){
			questionsDetails.setWordNativeLanguage(questionsDetails.getWord());
		}
		else{
			String language = items[languageIndex];
			String query = "select * from local_languages where ID = ?";
			Cursor resultSet = sqLiteDatabase.rawQuery(query, new String[] { String.valueOf(questionsDetails.getID()) });
			resultSet.moveToFirst();
			while (!resultSet.isAfterLast()) {
				questionsDetails.setWordNativeLanguage(resultSet.getString(resultSet.getColumnIndex(language)));
				break;
			}
			resultSet.close();
		}
		return  questionsDetails;
	}

	/**
	 * Returns up to numOfQuestions words whose Count equals numLetters, with the highest Pri
	 * first. currQuestionNum is 1-based because OFFSET is currQuestionNum - 1: a currQuestionNum
	 * of 1 with numOfQuestions 5 gives rows 1 to 5, and a currQuestionNum of 6 gives rows 6 to 10.
	 */
	public ArrayList<QuestionsDetails> getNextWordDetails(int currQuestionNum, int numOfQuestions, Context context, int numLetters){
		String query = "select * from Vocab WHERE Count = ? ORDER BY Pri DESC LIMIT ? OFFSET ?";
		Cursor resultSet = sqLiteDatabase.rawQuery(query, new String[] { String.valueOf(numLetters),String.valueOf(numOfQuestions),String.valueOf(currQuestionNum - 1) });
		resultSet.moveToFirst();
		ArrayList<QuestionsDetails> questionList = new ArrayList<QuestionsDetails>();
		while (!resultSet.isAfterLast()) {
			String word = resultSet.getString(resultSet.getColumnIndex("Word"));
			String meaning = resultSet.getString(resultSet.getColumnIndex("Meaning"));
			String sentence = resultSet.getString(resultSet.getColumnIndex("Sentence"));
			int ID = resultSet.getInt(resultSet.getColumnIndex("ID"));
			QuestionsDetails questionsDetails = new QuestionsDetails(word, "", "", meaning, sentence, ID);
			questionsDetails = getWordInNativeLanguage(questionsDetails,context);
			questionList.add(questionsDetails);
			resultSet.moveToNext();
		}
		resultSet.close();
		return  questionList;
	}

	/**
	 * Stores today's date number in deck_fav, so calling getAllFavWordsForGivenDate with that
	 * number finds the word later; it returns true in every case.
	 */
	public boolean markWordFav(QuestionsDetails questionsDetails) {
		Calendar calendar = Calendar.getInstance();
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
		int month = calendar.get(Calendar.MONTH)+1;
		int year = calendar.get(Calendar.YEAR);
		// Date stored as yyyyMMdd
		int todayDate = (year*10000) + (month*100) + dayOfMonth;
		String query = "UPDATE Vocab SET deck_fav = ? WHERE ID =?";
		sqLiteDatabase.execSQL(query, new String[] { String.valueOf(todayDate),String.valueOf(questionsDetails.getID()) });
		return true;
	}

	/**
	 * Stores the negation of the deck_fav value held in the object, not the value in the table. A
	 * stored d becomes -d, which no longer matches the positive date number that favourite lookups
	 * search for.
	 */
	public void markWordNotFav(QuestionsDetails questionsDetails) {
		String query = "UPDATE Vocab SET deck_fav = ? WHERE ID =?";
		sqLiteDatabase.execSQL(query, new String[] { String.valueOf(questionsDetails.getDeckFav()*-1),String.valueOf(questionsDetails.getID()) });
	}

	/**
	 * Returns the number from the single COUNT(*) row, or 0 if the cursor holds no row.
	 */
	public int getTotalWordsInDB(){
		String query = "select COUNT(*) from Vocab";
		Cursor resultSet = sqLiteDatabase.rawQuery(query, new String[] {});
		resultSet.moveToFirst();
		int totalWords = 0;
		while (!resultSet.isAfterLast()) {
			totalWords = resultSet.getInt(0);
			break;
		}
		resultSet.close();
		return totalWords;
	}

	/**
	 * Lists every word whose deck_fav equals deckId, that is, the words favourited on that date
	 * number. A flashcard_viewed value counts as viewed only when it is exactly 1.
	 */
	public ArrayList<QuestionsDetails> getAllFavWordsForGivenDate(int deckId, Context context) {
		String query = "select * from Vocab WHERE deck_fav = ?";
		Cursor resultSet = sqLiteDatabase.rawQuery(query, new String[] { String.valueOf(deckId) });
		resultSet.moveToFirst();
		ArrayList<QuestionsDetails> questionList = new ArrayList<QuestionsDetails>();
		while (!resultSet.isAfterLast()) {
			String word = resultSet.getString(resultSet.getColumnIndex("Word"));
			String meaning = resultSet.getString(resultSet.getColumnIndex("Meaning"));
			String sentence = resultSet.getString(resultSet.getColumnIndex("Sentence"));
			int DeckFav = resultSet.getInt(resultSet.getColumnIndex("deck_fav"));
			int ID = resultSet.getInt(resultSet.getColumnIndex("ID"));
			int deck = resultSet.getInt(resultSet.getColumnIndex("deck"));
			int isViewedInt = resultSet.getInt(resultSet.getColumnIndex("flashcard_viewed"));
			Boolean isViewed = false;
			if(isViewedInt == 1) {
				isViewed = true;
			}
			QuestionsDetails questionsDetails = new QuestionsDetails(word, "", "", meaning, sentence, DeckFav, ID, deck, isViewed);
			questionsDetails = getWordInNativeLanguage(questionsDetails, context);
			questionList.add(questionsDetails);
			resultSet.moveToNext();
		}
		resultSet.close();
		return  questionList;
	}

	/**
	 * Sets the one value that getAllFavWordsForGivenDate reads as viewed.
	 */
	public void markWordViewedFlashCard(int ID){
		String query = "UPDATE Vocab SET flashcard_viewed = 1 WHERE ID =?";
		sqLiteDatabase.execSQL(query, new String[] { String.valueOf(ID) });
	}

	/**
	 * Returns null when no row has this ID, and if several rows match, it returns the last one
	 * read.
	 */
	public QuestionsDetails getNextWordDetailsGivenID(int ID, Context context){
		String query = "select * from Vocab WHERE ID = ?";
		Cursor resultSet = sqLiteDatabase.rawQuery(query, new String[] { String.valueOf(ID) });
		resultSet.moveToFirst();
		QuestionsDetails questionsDetails = null;
		while (!resultSet.isAfterLast()) {
			String word = resultSet.getString(resultSet.getColumnIndex("Word"));
			String meaning = resultSet.getString(resultSet.getColumnIndex("Meaning"));
			String sentence = resultSet.getString(resultSet.getColumnIndex("Sentence"));
			questionsDetails = new QuestionsDetails(word, "", "", meaning, sentence, ID);
			questionsDetails = getWordInNativeLanguage(questionsDetails, context);
			resultSet.moveToNext();
		}
		resultSet.close();
		return  questionsDetails;
	}

	/**
	 * Gives the date to up to five undated words, ordered by highest Count and then by Meaning
	 * descending. Rows that have been stamped are no longer NULL, so each later call moves on to
	 * the next five; when fewer are left, only those are stamped.
	 */
	public void updateWordOftheDay(int date) {
		String query = "select ID from Vocab WHERE date is NULL ORDER BY Count DESC, Meaning DESC LIMIT 5";
		Cursor resultSet = sqLiteDatabase.rawQuery(query, new String[] { });
		resultSet.moveToFirst();
		while (!resultSet.isAfterLast()) {
			int ID = resultSet.getInt(resultSet.getColumnIndex("ID"));
			String query1 = "UPDATE Vocab SET date = ? WHERE ID =?";
			sqLiteDatabase.execSQL(query1, new String[] { String.valueOf(date),String.valueOf(ID) });
			resultSet.moveToNext();
		}
		resultSet.close();
	}
}
