package com.dravaza.hangman.vocab.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the word database. On first open it is created from the SQL file of the same name in
 * assets, for example "dbC.sql" for "dbC", one statement a line.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

	private Context mContext = null;
	private String mName = "";

	public ExternalDbOpenHelper(Context context, String name) {
		super(context, name, null, 1);
		mContext = context;
		mName = name;
	}

	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					mContext.getAssets().open(mName + ".sql"), "UTF-8"));
			for (String line = null; (line = reader.readLine()) != null;) {
				if (!line.trim().equals("")) {
					db.execSQL(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
