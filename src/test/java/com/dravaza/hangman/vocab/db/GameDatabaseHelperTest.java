/*
 * Robolectric tests of GameDatabaseHelper against the bundled word database. They cover paging
 * words by length, the native form picked by the language preference, lookup by id and the total
 * count. They also cover favourites and flash-card flags matched by date, word-of-the-day dating,
 * and a check that no helper method leaves a cursor open. The expected words and counts depend on
 * that database's contents.
 */
package com.dravaza.hangman.vocab.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.dravaza.hangman.vocab.helper.QuestionsDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseHelperTest {

	final Context context = RuntimeEnvironment.getApplication();

	static List<String> words(List<QuestionsDetails> list) {
		List<String> words = new ArrayList<String>();
		for (QuestionsDetails word : list) {
			words.add(word.getWord());
		}
		return words;
	}

	/**
	 * Stores the language setting as an index into MainActivity's Language list, so 3 is German
	 * and 6 is English.
	 */
	void language(int index) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("language", index).commit();
	}

	@Test
	public void pagesWordsByPriWithTheirNativeForm() {
		GameDatabaseHelper helper = new GameDatabaseHelper(context);
		// Arguments are start position, count, context and word length: (1, 5) gives the first
		// five 3-letter words and (6, 3) the next three.
		List<QuestionsDetails> first = helper.getNextWordDetails(1, 5, context, 3);
		assertEquals(List.of("CAT", "DOG", "SUN", "EGG", "COW"), words(first));
		assertEquals(List.of("HAT", "BED", "KEY"), words(helper.getNextWordDetails(6, 3, context, 3)));
		assertEquals(List.of("BALLOON", "BLANKET"), words(helper.getNextWordDetails(1, 2, context, 7)));
		// A length of 100 gives 22 words here, and starting at 23 for 3-letter words gives an
		// empty list rather than an error.
		assertEquals(22, helper.getNextWordDetails(1, 100, context, 100).size());
		assertTrue(helper.getNextWordDetails(23, 5, context, 3).isEmpty());

		// With no language stored, the Hindi form is returned.
		assertEquals("बिल्ली", first.get(0).getWordNativeLanguage());
		language(3);
		assertEquals("Katze", helper.getNextWordDetails(1, 1, context, 3).get(0).getWordNativeLanguage());
		assertEquals("Bus", helper.getNextWordDetailsGivenID(12, context).getWordNativeLanguage());
		language(6);
		// English gives back the word itself as its native form.
		assertEquals("CAT", helper.getNextWordDetails(1, 1, context, 3).get(0).getWordNativeLanguage());
		language(0);
		assertEquals("", helper.getNextWordDetails(1, 1, context, 4).get(0).getWordNativeLanguage());
	}

	@Test
	public void wordByIdAndTotal() {
		GameDatabaseHelper helper = new GameDatabaseHelper(context);
		QuestionsDetails word = helper.getNextWordDetailsGivenID(2, context);
		assertEquals("DOG", word.getWord());
		assertEquals(2, word.getID());
		assertTrue(word.getSentence().contains("dog"));
		// An id not in the table gives null.
		assertNull(helper.getNextWordDetailsGivenID(9999, context));
		assertEquals(132, helper.getTotalWordsInDB());
	}

	@Test
	public void favouritesAndFlashCards() {
		GameDatabaseHelper helper = new GameDatabaseHelper(context);
		Calendar now = Calendar.getInstance();
		// Dates are packed as year * 10000 + month * 100 + day; Calendar months start at 0, hence
		// the + 1.
		int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		List<QuestionsDetails> firstTwo = helper.getNextWordDetails(1, 2, context, 5);
		for (QuestionsDetails word : firstTwo) {
			assertTrue(helper.markWordFav(word));
		}
		// Only the second favourite is marked as viewed, so both flag values get checked.
		helper.markWordViewedFlashCard(firstTwo.get(1).getID());

		List<QuestionsDetails> favs = helper.getAllFavWordsForGivenDate(today, context);
		assertEquals(List.of("APPLE", "BREAD"), words(favs));
		assertTrue(favs.get(0).isFav());
		assertEquals(today, favs.get(0).getDeckFav());
		assertEquals(0, favs.get(0).getDeck());
		assertFalse(favs.get(0).isFlashcardViewed());
		assertTrue(favs.get(1).isFlashcardViewed());

		helper.markWordNotFav(favs.get(0));
		assertEquals(List.of("BREAD"), words(helper.getAllFavWordsForGivenDate(today, context)));
		// Favourites are matched on the exact date, so the following day has none.
		assertTrue(helper.getAllFavWordsForGivenDate(today + 1, context).isEmpty());
	}

	/**
	 * Queries the dbC Vocab table directly, without the helper, for the ids of rows that carry the
	 * given date.
	 */
	List<Integer> idsDated(int date) {
		Cursor cursor = new ExternalDbOpenHelper(context, "dbC").openDataBase()
				.rawQuery("select ID from Vocab WHERE date = ?", new String[] { String.valueOf(date) });
		List<Integer> ids = new ArrayList<Integer>();
		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
		}
		cursor.close();
		return ids;
	}

	@Test
	public void wordOfTheDayDatesFiveNewWordsEachCall() {
		GameDatabaseHelper helper = new GameDatabaseHelper(context);
		// Each of two consecutive days must date five words, and none of the second day's words
		// may repeat the first day's.
		helper.updateWordOftheDay(20261217);
		helper.updateWordOftheDay(20261218);
		List<Integer> first = idsDated(20261217);
		List<Integer> second = idsDated(20261218);
		assertEquals(5, first.size());
		assertEquals(5, second.size());
		for (int id : second) {
			assertFalse(first.contains(id));
		}
	}

	@Test
	public void everyCallClosesItsCursors() {
		List<String> leaks = new ArrayList<String>();
		// Records each leaked Cursor whose allocation stack passes through GameDatabaseHelper,
		// naming the method that opened it.
		dalvik.system.CloseGuard.setReporter(new dalvik.system.CloseGuard.Reporter() {
			@Override
			public void report(String message, Throwable allocationSite) {
				for (StackTraceElement at : allocationSite.getStackTrace()) {
					if (message.contains("Cursor") && at.getClassName().equals(GameDatabaseHelper.class.getName())) {
						leaks.add(at.getMethodName());
						return;
					}
				}
			}
		});
		GameDatabaseHelper helper = new GameDatabaseHelper(context);
		helper.getNextWordDetails(1, 5, context, 3);
		helper.getNextWordDetailsGivenID(2, context);
		helper.getTotalWordsInDB();
		helper.getAllFavWordsForGivenDate(0, context);
		helper.updateWordOftheDay(20261219);
		// Repeated collection and finalization give the CloseGuards of unclosed cursors a chance
		// to report before the assertion runs.
		for (int i = 0; i < 3; i++) {
			System.gc();
			System.runFinalization();
		}
		assertEquals(List.of(), leaks);
	}
}
