/*
 * Builds the home list from two kinds of row kept in one untyped list: one category row per
 * ModeType, then four setting rows backed by shared preferences. Each category's puzzle count
 * comes from counting that category's words in the database. The anonymous adapter picks how to
 * draw a row by checking its class, and the click listener branches the same way. A category tap
 * writes its letter count to preferences and starts its play activity; a setting tap advances the
 * setting's value and redraws the list.
 */
package com.dravaza.hangman.vocab;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravaza.hangman.vocab.crossword.CrossWordPlayActivity;
import com.dravaza.hangman.vocab.db.GameDatabaseHelper;
import com.dravaza.hangman.vocab.helper.MainPageListItem;
import com.dravaza.hangman.vocab.helper.ModeType;
import com.dravaza.hangman.vocab.helper.SettingListItem;
import com.dravaza.hangman.vocab.helper.SharedPrefHelper;
import com.dravaza.wordsearch.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: one row per category, then one row per setting. A category tap stores its
 * letter count under "Letter" and opens its play screen; a setting tap moves to its next value.
 */
public class MainActivity extends Activity {

	/** Each puzzle moves the progress on by this many words. */
	public static final int WORDS_PER_PUZZLE = 15;

	/**
	 * Category rows come first and setting rows after them; getView and the click listener cast
	 * any row that is not a MainPageListItem to SettingListItem, so only those two types may be
	 * added.
	 */
	private final ArrayList<Object> rows = new ArrayList<Object>();
	private BaseAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		GrizSizeMapping.initTable();

		SharedPreferences pref = new SharedPrefHelper(this).getSharedPref();
		GameDatabaseHelper gameDatabaseHelper = new GameDatabaseHelper(this);
		for (ModeType modeType : ModeType.values()) {
			int numLetters = modeType.getIntValue();
			// The Mixed category is recognised by comparing int values, not by enum identity.
			String description = numLetters == ModeType.MIXED.getIntValue() ? "Mixed Words" : numLetters + " Letter Words";
			// Asking for Integer.MAX_VALUE words from position 1 returns every word of this
			// length, so size() is the category's word total.
			int numWords = gameDatabaseHelper.getNextWordDetails(1, Integer.MAX_VALUE, this, numLetters).size();
			// Ceiling division: 22 words gives (22 + 14) / 15 = 2 puzzles, and 0 words gives 0.
			int numPuzzles = (numWords + WORDS_PER_PUZZLE - 1) / WORDS_PER_PUZZLE;
			rows.add(new MainPageListItem(description, numPuzzles, android.R.drawable.ic_menu_search,
					CrossWordPlayActivity.class, numLetters, pref));
		}
		// The last argument is the preference key; the order of the label list fixes which index
		// stands for which value, so reordering it changes the meaning of indexes already stored.
		rows.add(new SettingListItem("Hint", android.R.drawable.ic_menu_help,
				Arrays.asList("Word", "Definition", "Sentence"), pref, "Hint"));
		rows.add(new SettingListItem("Grid", android.R.drawable.ic_menu_crop,
				Arrays.asList("Small", "Medium", "Large"), pref, "Grid"));
		rows.add(new SettingListItem("Sound", android.R.drawable.ic_lock_silent_mode_off,
				Arrays.asList("On", "Off"), pref, "isSoundOn"));
		rows.add(new SettingListItem("Language", android.R.drawable.ic_menu_mapmode,
				Arrays.asList("Hindi", "Telugu", "Marathi", "German", "Spanish", "French", "English"), pref, "language"));

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return rows.size();
			}

			@Override
			public Object getItem(int position) {
				return rows.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled row view is reused when the list passes one; icon, title and detail
				// are set in both branches below, so no stale text survives reuse.
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.main_list_row, parent, false);
				}
				Object row = rows.get(position);
				ImageView icon = (ImageView) view.findViewById(R.id.rowIcon);
				TextView title = (TextView) view.findViewById(R.id.rowTitle);
				TextView detail = (TextView) view.findViewById(R.id.rowDetail);
				if (row instanceof MainPageListItem) {
					MainPageListItem item = (MainPageListItem) row;
					icon.setImageResource(item.getIcon());
					title.setText(item.getDescription());
					detail.setText(item.getNumPuzzlesStr() + ", " + item.getNumPuzzlesCompleted() + " completed");
				} else {
					SettingListItem item = (SettingListItem) row;
					icon.setImageResource(item.getIcon());
					title.setText(item.getDescription());
					detail.setText(item.getSelectedValue());
				}
				return view;
			}
		};

		ListView listView = (ListView) findViewById(R.id.mainListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object row = rows.get(position);
				if (row instanceof MainPageListItem) {
					MainPageListItem item = (MainPageListItem) row;
					SharedPreferences.Editor editor = new SharedPrefHelper(MainActivity.this).getEditor();
					editor.putInt("Letter", item.getNumLetters());
					// commit writes synchronously, so the value is stored before the play activity
					// starts.
					editor.commit();
					startActivity(new Intent(MainActivity.this, (Class<?>) item.getClassType()));
				} else {
					((SettingListItem) row).incrementSelectedIndex();
					// The row's new label appears only after the adapter is told that its data
					// changed.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Completed counts change while a puzzle is played.
		adapter.notifyDataSetChanged();
	}
}
