/*
 * Robolectric tests of the home list. They check its rows and labels, check that a setting tap
 * cycles the value and that the value survives into a fresh activity, and check that a category
 * tap stores its letter count and opens the play screen. Other tests share rowText to read a row
 * as "title | detail".
 */
package com.dravaza.hangman.vocab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dravaza.hangman.vocab.crossword.CrossWordPlayActivity;
import com.dravaza.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	public static String rowText(ListView list, int position) {
		// Builds the row straight from the adapter with no recycled view, so the text reflects the
		// current data without laying out the ListView.
		android.view.View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.rowTitle)).getText() + " | "
				+ ((TextView) row.findViewById(R.id.rowDetail)).getText();
	}

	@Test
	public void showsEveryCategoryAndSetting() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(R.id.mainListView);
		// Six category rows (3 to 7 letters, then Mixed) followed by four settings make ten.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("3 Letter Words | 2 Puzzles, 0 completed", rowText(list, 0));
		assertEquals("7 Letter Words | 2 Puzzles, 0 completed", rowText(list, 4));
		assertEquals("Mixed Words | 2 Puzzles, 0 completed", rowText(list, 5));
		assertEquals("Hint | Word", rowText(list, 6));
		assertEquals("Grid | Small", rowText(list, 7));
		assertEquals("Sound | On", rowText(list, 8));
		assertEquals("Language | Hindi", rowText(list, 9));
	}

	@Test
	public void settingTapCyclesAndKeepsItsValue() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(R.id.mainListView);
		// Sound has two values, so a second tap brings it back to On.
		list.performItemClick(null, 8, 8);
		assertEquals("Sound | Off", rowText(list, 8));
		list.performItemClick(null, 8, 8);
		assertEquals("Sound | On", rowText(list, 8));
		list.performItemClick(null, 6, 6);
		// The preference holds the selected index, not the label: one tap on Hint moves it from
		// Word (0) to Definition (1).
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("Hint", 0));

		// A new activity reads the stored index back, so the choice outlives the first instance.
		list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.mainListView);
		assertEquals("Hint | Definition", rowText(list, 6));
	}

	@Test
	public void categoryTapStoresLetterAndOpensPlayScreen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(R.id.mainListView);
		// Row 2 is the 5-letter category, so 5 is stored under Letter.
		list.performItemClick(null, 2, 2);
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(activity).getInt("Letter", 0));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CrossWordPlayActivity.class.getName(), started.getComponent().getClassName());
	}
}
