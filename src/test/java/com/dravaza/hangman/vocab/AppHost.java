package com.dravaza.hangman.vocab;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravaza.hangman.vocab.crossword.CrossWordPlayActivity;
import com.dravaza.hangman.vocab.crossword.CrossWordPlayActivityTest;
import com.dravaza.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host, Robolectric: launches MainActivity, prints its rows, then opens the
 * first category and prints the grid and the hidden words. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() {
		// Each screen's word database handle is left open for the collector; its leak reports are not shown.
		dalvik.system.CloseGuard.setReporter(new dalvik.system.CloseGuard.Reporter() {
			@Override
			public void report(String message, Throwable allocationSite) {
			}
		});
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView rows = main.findViewById(R.id.mainListView);
		System.out.println("== " + main.getString(R.string.app_name));
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			System.out.println(MainActivityTest.rowText(rows, i));
		}
		CrossWordPlayActivity play = CrossWordPlayActivityTest.startPuzzle(0, 0, 0).get();
		LinearLayout grid = play.findViewById(R.id.topLinearLayout);
		System.out.println("== " + ((TextView) play.findViewById(R.id.numLetterWordsView)).getText() + "  "
				+ ((TextView) play.findViewById(R.id.totalWordsFoundTextView)).getText());
		for (int row = 0; row < grid.getChildCount(); row++) {
			StringBuilder letters = new StringBuilder();
			LinearLayout cells = (LinearLayout) grid.getChildAt(row);
			for (int cell = 0; cell < cells.getChildCount(); cell++) {
				letters.append(((Button) cells.getChildAt(cell)).getText()).append(' ');
			}
			System.out.println(letters);
		}
		LinearLayout words = play.findViewById(R.id.hiddenWordsLinearLayout);
		for (int i = 0; i < words.getChildCount(); i++) {
			System.out.println(((TextView) words.getChildAt(i)).getText());
		}
	}
}
