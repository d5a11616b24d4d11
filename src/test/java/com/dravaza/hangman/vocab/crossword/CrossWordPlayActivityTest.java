/*
 * Robolectric tests of the word-search play screen, driven as a player would drive it. Each puzzle
 * is opened through the main list, and grid loading is awaited by polling the progress bar. Drags
 * are touch events sent to the overlay at the centres of two grid buttons. Cell buttons have ids 1
 * to n*n, row by row, and the helpers convert between row/column and id. The tests cover grid
 * building, drag matching, hints, winning and replay, saved progress and the back-press reminder.
 */
package com.dravaza.hangman.vocab.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravaza.hangman.vocab.MainActivity;
import com.dravaza.hangman.vocab.MainActivityTest;
import com.dravaza.hangman.vocab.MyBroadcastReceiver;
import com.dravaza.hangman.vocab.dialog.QuizResultDialog;
import com.dravaza.hangman.vocab.helper.ExamTypeDetails;
import com.dravaza.hangman.vocab.db.GameDatabaseHelper;
import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.wordsearch.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrossWordPlayActivityTest {

	/** Stores the settings, then opens the category from the main screen as a player does. */
	public static ActivityController<CrossWordPlayActivity> startPuzzle(int letterRow, int grid, int hint) {
		Context context = RuntimeEnvironment.getApplication();
		// Grid and Hint are written before MainActivity is created, and commit stores them at
		// once, so the play screen started below sees them.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("Grid", grid).putInt("Hint", hint).commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = main.findViewById(R.id.mainListView);
		// letterRow is a list position, not a letter count: 0 is the 3-letter category, 1 is 4
		// letters and 2 is 5 letters.
		list.performItemClick(null, letterRow, letterRow);
		// Robolectric only records the started intent, so the play activity is built from it by
		// hand.
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<CrossWordPlayActivity> controller = Robolectric.buildActivity(CrossWordPlayActivity.class, intent).setup();
		waitForGrid(controller.get());
		return controller;
	}

	public static void waitForGrid(CrossWordPlayActivity activity) {
		// Runs queued main-looper tasks, then repeatedly advances looper time and sleeps on the
		// real clock until the progress bar is GONE. It fails if loading takes longer than 20
		// seconds.
		shadowOf(Looper.getMainLooper()).idle();
		long end = System.currentTimeMillis() + 20000;
		while (activity.findViewById(R.id.progressBar).getVisibility() != View.GONE) {
			assertTrue("grid not loaded", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			SystemClock.sleep(5);
		}
		// A last 100 ms of looper time lets tasks posted after the bar is hidden run before the
		// caller reads the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Reads the letter on a cell button found by its view id.
	 */
	static String cell(CrossWordPlayActivity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	/** The first and last button ids of a forward placement of word, or null. */
	static int[] locate(CrossWordPlayActivity activity, String word) {
		// Cell (row, col) has button id row * n + col + 1; for n = 7, row 1 col 2 is id 10.
		int n = activity.maxSizeOfMatrixX;
		// Steps are right, down and down-right only; a word placed in any other direction makes
		// locate return null.
		int[][] steps = { { 0, 1 }, { 1, 0 }, { 1, 1 } };
		for (int row = 0; row < n; row++) {
			for (int col = 0; col < n; col++) {
				for (int[] step : steps) {
					int k = 0;
					// k counts the letters that match along the step; both bounds are checked
					// before each cell is read, so no id outside the grid is looked up.
					while (k < word.length() && row + step[0] * k < n && col + step[1] * k < n
							&& cell(activity, (row + step[0] * k) * n + col + step[1] * k + 1).equals("" + word.charAt(k))) {
						k++;
					}
					if (k == word.length()) {
						int last = word.length() - 1;
						return new int[] { row * n + col + 1, (row + step[0] * last) * n + col + step[1] * last + 1 };
					}
				}
			}
		}
		return null;
	}

	/**
	 * Converts the button's centre to the overlay's coordinates by subtracting the two on-screen
	 * positions, then sends the event to the overlay's first child, which receives the drags.
	 */
	static void touch(CrossWordPlayActivity activity, int action, int buttonId) {
		View overlay = activity.findViewById(R.id.overlayLinearLayout);
		View button = activity.findViewById(buttonId);
		int[] overlayAt = new int[2];
		int[] buttonAt = new int[2];
		overlay.getLocationOnScreen(overlayAt);
		button.getLocationOnScreen(buttonAt);
		float x = buttonAt[0] - overlayAt[0] + button.getWidth() / 2f;
		float y = buttonAt[1] - overlayAt[1] + button.getHeight() / 2f;
		// Arguments are down time, event time, action, x, y and meta state; the times are
		// irrelevant to the matching.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		((LinearLayout) overlay).getChildAt(0).dispatchTouchEvent(event);
	}

	public static void drag(CrossWordPlayActivity activity, int fromId, int toId) {
		// A drag touches only its two end cells, with no cells in between, so the screen must work
		// out the line from the ends alone.
		touch(activity, MotionEvent.ACTION_DOWN, fromId);
		touch(activity, MotionEvent.ACTION_MOVE, toId);
		touch(activity, MotionEvent.ACTION_UP, toId);
	}

	public static void findAllWords(CrossWordPlayActivity activity) {
		// Iterates over a copy, so any change the screen makes to qListShownOnScreen while words
		// are found does not disturb the loop; a null from locate would fail here.
		for (QuestionsDetails word : new ArrayList<QuestionsDetails>(activity.qListShownOnScreen)) {
			int[] ends = locate(activity, word.getWord());
			drag(activity, ends[0], ends[1]);
		}
		// Runs whatever the last find posted, so winAndGetResult can read the latest dialog right
		// away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the drawable resource the cell background came from, which tells plain, right and
	 * wrong cells apart.
	 */
	static int background(CrossWordPlayActivity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static TextView listed(CrossWordPlayActivity activity, QuestionsDetails word) {
		// The hidden-word list has one TextView per shown word, in the same order, so the word's
		// index picks its view.
		int index = activity.qListShownOnScreen.indexOf(word);
		return (TextView) ((LinearLayout) activity.findViewById(R.id.hiddenWordsLinearLayout)).getChildAt(index);
	}

	@Test
	public void buildsGridOfTheCategoryWords() {
		CrossWordPlayActivity activity = startPuzzle(2, 1, 0).get();
		LinearLayout grid = activity.findViewById(R.id.topLinearLayout);
		// Grid setting 1 gives 9 rows of 9 cells.
		assertEquals(9, grid.getChildCount());
		assertEquals(9, ((LinearLayout) grid.getChildAt(0)).getChildCount());

		List<String> firstTen = new ArrayList<String>();
		// Shown words must come from the first ten 5-letter words; the number shown is only
		// required to be above zero.
		for (QuestionsDetails word : new GameDatabaseHelper(activity).getNextWordDetails(1, 10, activity, 5)) {
			firstTen.add(word.getWord());
		}
		int shown = activity.qListShownOnScreen.size();
		assertTrue(shown > 0);
		LinearLayout words = activity.findViewById(R.id.hiddenWordsLinearLayout);
		assertEquals(shown, words.getChildCount());
		for (int i = 0; i < shown; i++) {
			QuestionsDetails word = activity.qListShownOnScreen.get(i);
			assertTrue(firstTen.contains(word.getWord()));
			assertNotNull(word.getWord(), locate(activity, word.getWord()));
			// Under the Word hint, each entry reads as a 1-based position, a dot, then the word.
			assertEquals((i + 1) + "." + word.getWord(), ((TextView) words.getChildAt(i)).getText().toString());
		}
		assertEquals("0/" + shown, ((TextView) activity.findViewById(R.id.totalWordsFoundTextView)).getText().toString());
		assertEquals("5 Letter Words", ((TextView) activity.findViewById(R.id.numLetterWordsView)).getText().toString());
		assertTrue(((LinearLayout) activity.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void rightDragMarksTheWordAndWrongDragFlashes() {
		CrossWordPlayActivity activity = startPuzzle(0, 0, 0).get();
		QuestionsDetails word = activity.qListShownOnScreen.get(0);
		int[] ends = locate(activity, word.getWord());
		drag(activity, ends[0], ends[1]);

		// A matched drag paints both end cells with the right drawable, strikes the listed word
		// through and raises the found count.
		assertEquals(R.drawable.right_button, background(activity, ends[0]));
		assertEquals(R.drawable.right_button, background(activity, ends[1]));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rightButton).getVisibility());
		assertTrue(word.getSetAnswered());
		assertTrue((listed(activity, word).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("1/" + activity.qListShownOnScreen.size(),
				((TextView) activity.findViewById(R.id.totalWordsFoundTextView)).getText().toString());

		// A row read left to right that spells no listed word.
		int n = activity.maxSizeOfMatrixX;
		int row = 0;
		// Skips rows that spell a shown word or hold cells already found, so the drag below is
		// wrong and its flash can be seen to revert to plain.
		while (isWord(activity, rowText(activity, row, n)) || rowHasFound(activity, row, n)) {
			row++;
		}
		drag(activity, row * n + 1, row * n + n);
		assertEquals(R.drawable.wrong_button, background(activity, row * n + 1));
		assertEquals(R.drawable.wrong_button, background(activity, row * n + n));
		// 1100 ms of looper time is enough for the wrong flash to be undone on both end cells.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(R.drawable.button, background(activity, row * n + 1));
		assertEquals(R.drawable.button, background(activity, row * n + n));
		assertEquals(View.GONE, activity.findViewById(R.id.rightButton).getVisibility());
	}

	/**
	 * Concatenates the letters of one grid row from left to right.
	 */
	static String rowText(CrossWordPlayActivity activity, int row, int n) {
		String text = "";
		for (int id = row * n + 1; id <= row * n + n; id++) {
			text += cell(activity, id);
		}
		return text;
	}

	/**
	 * Any cell not on the plain drawable was marked by an earlier find.
	 */
	static boolean rowHasFound(CrossWordPlayActivity activity, int row, int n) {
		for (int id = row * n + 1; id <= row * n + n; id++) {
			if (background(activity, id) != R.drawable.button) {
				return true;
			}
		}
		return false;
	}

	static boolean isWord(CrossWordPlayActivity activity, String text) {
		for (QuestionsDetails word : activity.qListShownOnScreen) {
			if (word.getWord().equals(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void dragRules() {
		CrossWordPlayActivity activity = startPuzzle(0, 0, 0).get();
		int n = activity.maxSizeOfMatrixX;
		// A word read backwards, from its last letter to its first, is still found.
		QuestionsDetails word = activity.qListShownOnScreen.get(0);
		int[] ends = locate(activity, word.getWord());
		drag(activity, ends[1], ends[0]);
		assertTrue(word.getSetAnswered());

		// Drags that form no straight line change no cell: a knight's move, and from the end of
		// one row to the start of the next.
		int[][] crooked = { { n + 1, 2 * n + 3 }, { n, n + 1 }, { n, 2 * n + 2 } };
		// For n = 7 the pairs are ids 8 to 17 (row 1 col 0 to row 2 col 2), 7 to 8 (row 0's last
		// cell to row 1's first) and 7 to 16 (row 0 col 6 to row 2 col 1).
		for (int[] drag : crooked) {
			// Every cell's background is recorded before the drag and compared after it, so a
			// change to any cell fails the test.
			List<Integer> before = backgrounds(activity, n);
			drag(activity, drag[0], drag[1]);
			assertEquals(before, backgrounds(activity, n));
		}
	}

	@Test
	public void runEndingInTheWordsFirstLetterOverlapsAtItsEnd() {
		// Builds the run T-O-T at x = 0 to 2 on y = 4; checkSuffix with TOY must return (2, 4),
		// where the run's final T can start TOY.
		StringDetails run = new StringDetails();
		for (int x = 0; x < 3; x++) {
			run.addChar("TOT".charAt(x));
			run.addX(x);
			run.addY(4);
		}
		StringPositionDetails overlap = new StringHelper().checkSuffix(run, "TOY");
		assertEquals(2, overlap.getX());
		assertEquals(4, overlap.getY());
	}

	static List<Integer> backgrounds(CrossWordPlayActivity activity, int n) {
		List<Integer> all = new ArrayList<Integer>();
		// Ids run from 1 to n * n, covering every cell once.
		for (int id = 1; id <= n * n; id++) {
			all.add(background(activity, id));
		}
		return all;
	}

	static String text(android.app.Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void hintCardShowsTheMaskedWordAndCloses() {
		CrossWordPlayActivity activity = startPuzzle(0, 0, 0).get();
		// Two words are checked, so a second card must open after the first has closed.
		for (int i = 0; i < 2; i++) {
			QuestionsDetails word = activity.qListShownOnScreen.get(i);
			listed(activity, word).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			android.app.Dialog card = ShadowDialog.getLatestDialog();
			assertTrue(card instanceof CustomFlashcardDialog);
			assertTrue(card.isShowing());
			// The 3-letter category shows three blanks, each followed by a space, instead of the
			// word.
			assertEquals("_ _ _ ", text(card, R.id.wordName));
			String sentence = text(card, R.id.sentenceView);
			assertTrue(sentence, sentence.contains("___"));
			// Upper-casing the sentence checks that the word is hidden whatever its case in the
			// sentence.
			assertTrue(sentence, !sentence.toUpperCase().contains(word.getWord()));
			assertTrue(text(card, R.id.meaningView).contains(word.getMeaningFirst()));

			// Tapping layout1 inside the card closes it.
			card.findViewById(R.id.layout1).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(!card.isShowing());
		}
	}

	@Test
	public void hintTypesListMeaningsOrMaskedSentences() {
		CrossWordPlayActivity activity = startPuzzle(0, 0, 1).get();
		QuestionsDetails word = activity.qListShownOnScreen.get(0);
		// Hint setting 1 lists each word by its first meaning instead of its spelling.
		assertEquals("1." + word.getMeaningFirst(), listed(activity, word).getText().toString());

		activity = startPuzzle(0, 0, 2).get();
		word = activity.qListShownOnScreen.get(0);
		String shown = listed(activity, word).getText().toString();
		// Hint setting 2 lists a sentence with the word blanked out.
		assertTrue(shown, shown.startsWith("1.") && shown.contains("___") && !shown.toUpperCase().contains(word.getWord()));
	}

	static List<String> words(List<QuestionsDetails> list) {
		List<String> words = new ArrayList<String>();
		for (QuestionsDetails word : list) {
			words.add(word.getWord());
		}
		// Sorted, so two lists holding the same words compare equal whatever their display order.
		java.util.Collections.sort(words);
		return words;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Finding every shown word must end the puzzle with a showing QuizResultDialog.
	 */
	static QuizResultDialog winAndGetResult(CrossWordPlayActivity activity) {
		findAllWords(activity);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof QuizResultDialog);
		assertTrue(dialog.isShowing());
		return (QuizResultDialog) dialog;
	}

	@Test
	public void winCountsThePuzzleAndReplayOrNextLoadsAGrid() {
		CrossWordPlayActivity activity = startPuzzle(0, 0, 0).get();
		List<String> firstWords = words(activity.qListShownOnScreen);
		android.app.Dialog result = winAndGetResult(activity);
		// The completed tally is kept per category under PuzzlesComplete followed by the letter
		// count.
		assertEquals(1, prefs().getInt("PuzzlesComplete3", 0));
		assertTrue(text(result, R.id.tv_user_time).startsWith("Time : "));
		// The average time per word has a decimal point, for example "Avg : 4.2 s/word".
		assertTrue(text(result, R.id.tv_user_avg_time).matches("Avg : \\d+\\.\\d+ s/word"));

		// Replay reloads the same words: progress stays at 1, and winning again does not raise the
		// completed count.
		result.findViewById(R.id.b_replay_button).performClick();
		waitForGrid(activity);
		assertTrue(!result.isShowing());
		assertEquals(1, ExamTypeDetails.getQuesCorrectlyAnswered());
		assertEquals(firstWords, words(activity.qListShownOnScreen));
		result = winAndGetResult(activity);
		assertEquals(1, prefs().getInt("PuzzlesComplete3", 0));

		result.findViewById(R.id.b_next_button).performClick();
		waitForGrid(activity);
		// Next moves progress on by 15 words, from 1 to 16, and the new grid uses five 3-letter
		// words starting at 16.
		assertEquals(16, ExamTypeDetails.getQuesCorrectlyAnswered());
		assertEquals(words(new GameDatabaseHelper(activity).getNextWordDetails(16, 5, activity, 3)), words(activity.qListShownOnScreen));
		result = winAndGetResult(activity);
		assertEquals(2, prefs().getInt("PuzzlesComplete3", 0));

		ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.mainListView);
		// The two 3-letter wins appear in the main screen's completed count.
		assertEquals("3 Letter Words | 2 Puzzles, 2 completed", MainActivityTest.rowText(list, 0));
	}

	@Test
	public void resultHomeShareAndDismiss() {
		CrossWordPlayActivity activity = startPuzzle(0, 0, 0).get();
		android.app.Dialog result = winAndGetResult(activity);
		result.findViewById(R.id.b_share_button).performClick();
		// Share starts a chooser wrapping a plain-text ACTION_SEND intent and leaves the dialog
		// open.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(result.isShowing());

		// Dismissing the dialog without pressing a button also moves to the next puzzle, at
		// progress 16.
		result.dismiss();
		waitForGrid(activity);
		assertEquals(16, ExamTypeDetails.getQuesCorrectlyAnswered());

		result = winAndGetResult(activity);
		// Home closes the dialog and starts MainActivity.
		result.findViewById(R.id.b_home_button).performClick();
		assertTrue(!result.isShowing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void progressIsSavedPerLengthAndRestartsWhenWordsRunOut() {
		// Seeds progress so 3-letter play resumes at word 16 and 4-letter play at 31; score and
		// mLevel must come through a full lifecycle unchanged.
		prefs().edit().putInt("score", 70).putInt("mLevel", 3).putInt("wordsDone3", 16).putInt("wordsDone4", 31).commit();
		ActivityController<CrossWordPlayActivity> controller = startPuzzle(0, 0, 0);
		CrossWordPlayActivity activity = controller.get();
		assertEquals(words(new GameDatabaseHelper(activity).getNextWordDetails(16, 5, activity, 3)), words(activity.qListShownOnScreen));
		controller.pause().stop().destroy();
		assertEquals(70, prefs().getInt("score", 0));
		assertEquals(3, prefs().getInt("mLevel", 0));
		assertEquals(16, prefs().getInt("wordsDone3", 0));
		assertEquals(31, prefs().getInt("wordsDone4", 0));

		// 4-letter words are done from 31, past the 22 there are: play restarts at 1.
		activity = startPuzzle(1, 0, 0).get();
		// Progress wraps back to 1, and a toast explains the restart.
		assertEquals(1, ExamTypeDetails.getQuesCorrectlyAnswered());
		assertEquals(words(new GameDatabaseHelper(activity).getNextWordDetails(1, 5, activity, 4)), words(activity.qListShownOnScreen));
		assertEquals("Looking like you have completed all the puzzles in this category; restarting from the beginning.",
				ShadowToast.getTextOfLatestToast());
		// Backing out stores the reset start of 1 under wordsDone4.
		activity.onBackPressed();
		assertEquals(1, prefs().getInt("wordsDone4", 0));
	}

	@Test
	public void backSetsOneReminderThatOpensTheMainScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Two back presses schedule twice, yet one alarm remains, so each schedule replaces the
		// one before.
		for (int i = 0; i < 2; i++) {
			startPuzzle(0, 0, 0).get().onBackPressed();
		}
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		long hours23 = 23L * 60 * 60 * 1000;
		// The alarm must fire about 23 hours after the back press, within one minute.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - hours23) < 60000);

		PendingIntent fired = alarm.operation;
		assertEquals(MyBroadcastReceiver.class.getName(), shadowOf(fired).getSavedIntent().getComponent().getClassName());
		// Firing the stored PendingIntent delivers the broadcast, which must post exactly one
		// notification that opens MainActivity.
		fired.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertTrue(shadowOf(posted.get(0).contentIntent).isActivityIntent());
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
	}
}
