/*
 * Base screen for the game activities. It loads sound effects, restores the saved score, level,
 * sound setting and per-word-length progress, shows a banner ad, and leaves layout, sizing and
 * game loading to subclasses through abstract hooks. onCreate fixes the order: the subclass layout
 * is set before any view lookup, then saved state is restored, the screen size is read, the common
 * and subclass resizing run, and only then is the first game loaded. Progress lives in a static
 * counter in ExamTypeDetails and in shared preferences, and is written back on back press and on
 * every stop. A back press also schedules a broadcast alarm 23 hours ahead.
 */
package com.dravaza.hangman.vocab;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dravaza.hangman.vocab.db.GameDatabaseHelper;
import com.dravaza.hangman.vocab.helper.ExamTypeDetails;
import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.hangman.vocab.helper.SharedPrefHelper;
import com.dravaza.wordsearch.R;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class BasePlayActivity extends FragmentActivity implements OnClickListener {

	protected int word_guessed;
	protected int right_press;

	protected final int NUM_WORDS_AFTER_AD = 4;
	protected final Context context = this;

	/**
	 * One pool holds every effect; the five int sound fields keep the IDs that load returns, and
	 * playSound is given those IDs.
	 */
	SoundPool sp;
	protected int wrong_press;
	protected int loose_game;
	protected int win_game;

	/**
	 * Starting score of 50, the same default resumeCurrentState uses when nothing is stored.
	 */
	protected int mUserScore = 50;
	/**
	 * resumeCurrentState replaces this with the stored level, or with 1 when none is stored.
	 */
	protected int mLevel = 0;

	protected boolean isSoundOn = true;
	protected GameDatabaseHelper gameDatabaseHelper = null;
	protected ExamTypeDetails mExamTypeDetails = null; 

	protected String AD_UNIT_ID_Banner="";
	protected String AD_UNIT_ID_fullPage="";

	Boolean bIsInterstitialLoaded = false;
	protected FlashCardFragment cardFragment = null; 
	public int height = 0;
	protected int width = 0;
	/**
	 * Word length of the current category, read from the "Letter" preference; it also picks the
	 * progress key, so 4 gives "wordsDone4".
	 */
	protected int numLetters = 3;
	protected int numWordsNeededForOneGame = 1;
	
	protected ArrayList<QuestionsDetails> qList = null;
	protected String helpsSharedPref = "";
	protected int helpLayoutId = 0;
	protected InterstitialAd interstitial;
	protected AdView adView;
	/**
	 * Set when the word list ran out and progress was reset; showRestartMessage shows one toast
	 * and clears it again.
	 */
	boolean isStarted = false;
	protected SharedPrefHelper	sharedPrefHelper = null; 

	abstract protected void setContentView();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Up to five effects can play at once on the music stream.
		sp = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
		wrong_press = this.sp.load(this, R.raw.blast_1, 1);
		loose_game = this.sp.load(this, R.raw.loses, 2);
		win_game = this.sp.load(this, R.raw.played, 2);
		right_press = this.sp.load(this, R.raw.button_tap_1, 1);
		word_guessed = this.sp.load(this, R.raw.trumpet, 1);
		sharedPrefHelper = new SharedPrefHelper(this);		
		gameDatabaseHelper = new GameDatabaseHelper(context);
		AD_UNIT_ID_Banner = getString(R.string.ad_banner);
		AD_UNIT_ID_fullPage = getString(R.string.ad_fullscreen);
		
		// Must run before resumeCurrentState and loadAds, because both look up views from the
		// subclass layout.
		setContentView();

		resumeCurrentState();

		// Screen size is read before the resize hooks, which scale views from width and height.
		Display display = getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		loadAds();
		resizeUIElementsCommon();
		resizeUIElements();
		// The first game loads only after sizing, so it appears in the resized layout.
		loadNextGame();
		showInstructions();

	}

	protected void fillInstructionDetails() {
	}
	
	
	protected void showInstructions() {
	}
	protected abstract void loadNextGame(); 
	
	/**
	 * Asks the database for the next numWordsNeededForOneGame words of numLetters letters,
	 * starting at the stored progress counter.
	 */
	protected void getNewWordsFromDB() {
		qList = gameDatabaseHelper.getNextWordDetails(ExamTypeDetails.getQuesCorrectlyAnswered(),this.numWordsNeededForOneGame,context,numLetters);
		// An empty result means the category is used up, so progress goes back to 1, the query
		// runs again, and isStarted flags the restart for showRestartMessage.
		if(qList.size() == 0) {
			//restart
			isStarted = true;
			ExamTypeDetails.setQuesCorrectlyAnswered(1);
			qList = gameDatabaseHelper.getNextWordDetails(ExamTypeDetails.getQuesCorrectlyAnswered(),this.numWordsNeededForOneGame,context,numLetters);
		}
	}
	protected void showRestartMessage() {
		if(isStarted == true) {
			Toast toast = Toast.makeText(context, "Looking like you have completed all the puzzles in this category; restarting from the beginning.", Toast.LENGTH_SHORT);
			toast.show();
			isStarted = false;
		}
	}
	
	protected void resizeUIElementsCommon() {
		// The top details bar spans the full screen width and is 100 pixels high.
		resizeElementTypeAgnostic(R.id.topDetailsLayout, this.width, 100);
	}



	abstract protected void resizeUIElements(); 

	/**
	 * Builds a standard banner and adds it to the adLayout view, which the subclass layout must
	 * provide as a LinearLayout; the request marks the emulator and the listed devices as test
	 * devices.
	 */
	protected void loadBannerAdMob() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID_Banner);
		LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("27260CF7FCD2856523E87B43B9A10C9E").
				addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("B65ADCE334890793B4799880E6965766")
				.addTestDevice("A1078F1D124C347EB27E3B650E43C4FA").addTestDevice("1D9E6DDA8DC23810D8978715B178DF8B").build();
		adView.loadAd(adRequest);
	}
	private void loadAds() {
		loadBannerAdMob();
	}

	protected void displayInterstitial() {
	}

	protected void loadInterstitial() {
	}
	@Override
	protected void onStart() {
		super.onStart();
		updateScoreDisplay();
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(adView != null) adView.resume();
	}

	@Override
	public void onBackPressed() {
		// Progress is saved and the reminder alarm is scheduled before the activity finishes.
		saveCurrentState();
		createScheduledNotification();
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		// The ad pauses before the activity does, the reverse of onResume, where it resumes after
		// super.
		if(adView != null) adView.pause();
		super.onPause();
	}
	
		
	
	protected void updateScoreDisplay() {

	}
	/**
	 * Writes score, level and the progress counter; the counter key includes numLetters, so each
	 * word length keeps its own place. commit writes synchronously.
	 */
	protected void saveCurrentState() {
		SharedPreferences sharedPref = sharedPrefHelper.getSharedPref();
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("score", mUserScore);
		editor.putInt("mLevel", mLevel);
		editor.putInt("wordsDone"+numLetters, ExamTypeDetails.getQuesCorrectlyAnswered());

		editor.commit();

	}
	protected void resumeCurrentState() {
		SharedPreferences sharedPref = sharedPrefHelper.getSharedPref();
		mUserScore = sharedPref.getInt("score", 50);
		mLevel = sharedPref.getInt("mLevel", 1);
		// A stored 0, or no stored value, means sound on; any other value turns sound off.
		int isSoundOnInt = sharedPref.getInt("isSoundOn", 0);
		if(isSoundOnInt == 0)
			isSoundOn = true;
		else
			isSoundOn = false;
		numLetters = sharedPrefHelper.getSharedPref().getInt("Letter", 3);
		// Progress for the chosen length defaults to 1, the same start value used after a restart.
		ExamTypeDetails.ExamTypeDetailsInit(sharedPref.getInt("wordsDone"+numLetters, 1),numLetters);
		TextView textView = (TextView) findViewById(R.id.numLetterWordsView);
		textView.setText(numLetters+" Letter Words");
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
	
	@Override 
	protected void onStop() {
		super.onStop();
		// Saving on every stop keeps progress even when the screen is left without the back
		// button.
		saveCurrentState();
		TextToSpeechLoader.disposeEngine();
	}

	@Override
	protected void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}
		// Frees the loaded sounds; playSound relies on sp, so it must not run after this.
		sp.release();

		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
	}

	/**
	 * Plays at full volume on both channels, with no loop and at normal rate; skipped when sound
	 * is off or the ID is 0.
	 */
	protected void playSound(int soundId) {
		if(isSoundOn && soundId != 0)
			sp.play(soundId, 1, 1, 0, 0, 1f);
	}

	/**
	 * Replaces the view's layout params with new LinearLayout params clamped to the maximums, with
	 * 5-pixel margins, so the parent must be a LinearLayout. For example, width 900 with a maximum
	 * of 600 gives 600.
	 */
	protected void resizeElement(int id, int width, int hieght, int maxWidth, int maxHight) {
		View v = findViewById(id);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( Math.min(width, maxWidth), Math.min(hieght,maxHight ));
		params.setMargins(5, 5, 5, 5);
		v.setLayoutParams(params);

	}	
		
	/**
	 * Edits the existing layout params in place, so it works under any parent type, clamping each
	 * side to its maximum.
	 */
	protected void resizeElementTypeAgnostic(int id, int width, int hieght, int maxWidth, int maxHight) {
		View v = findViewById(id);
		v.getLayoutParams().height = Math.min(hieght,maxHight );
		v.getLayoutParams().width = Math.min(width, maxWidth);
	}

	/**
	 * Sets exact sizes with no clamping and returns the view so the caller can keep changing it.
	 */
	protected View resizeElementTypeAgnostic(int id, int width, int hieght) {
		View v = findViewById(id);
		v.getLayoutParams().width = width;
		v.getLayoutParams().height = hieght;
		return v;
	}

	/**
	 * New RelativeLayout params clamped like resizeElement, placed by the given alignment rule and
	 * pinned to the parent's top.
	 */
	protected void resizeElementRelativeLayout(int id, int width, int hieght, int maxWidth, int maxHight, int alignment) {
		View v = findViewById(id);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( Math.min(width, maxWidth), Math.min(hieght,maxHight ));
		params.addRule(alignment,RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		v.setLayoutParams(params);
	}

	protected void setTextPropertiesTextView(int id, int textSize) {
		TextView v = (TextView) findViewById(id);
		v.setTextSize(textSize);

	}

	protected void setTextPropertiesButton(int id) {
		Button b = (Button) findViewById(id);
		b.setTextSize(20);
	}

	/**
	 * Converts the dp text size to pixels, adds 2, measures the lowercased string and adds 50
	 * pixels of padding. For example, size 20 at density 2 gives a paint size of 42 px, and a
	 * measured width of 100 px returns 150.
	 */
	protected int getRequiredWidthForTextDisplay(int textSize, String str, Typeface typefce) {
		float density = context.getResources().getDisplayMetrics().density;
		float px = textSize * density;
		Paint textPaint = new Paint();
		textPaint.setTextSize(2 + px);
		return (int) (textPaint.measureText(str.toLowerCase())) + 50;
	}
	
	/**
	 * Schedules one broadcast to MyBroadcastReceiver 23 hours (23 * 60 minutes) from now on the
	 * wall clock; any exception is caught and ignored.
	 */
	private void createScheduledNotification() {
		final int PENDING_INTENT_ID = 100;
		try{

			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(System.currentTimeMillis());
			cal1.add(Calendar.MINUTE, 23 * 60);
			AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			Intent serviceIntent = new Intent(this,
					MyBroadcastReceiver.class);    
			// The fixed request code 100 with the same intent gives the same PendingIntent each
			// time, so cancelling it first leaves only one pending alarm.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, PENDING_INTENT_ID, serviceIntent, 0);
			//Cancel if exists, just to ensure it causes no duplicates
			cancelAlarmIfExists(alarmIntent, am);
			//set the alarm
			am.set(AlarmManager.RTC, cal1.getTimeInMillis(), alarmIntent);    
			
		}catch(Exception e){

		}
	}

	/**
	 * Cancels any alarm that matches the intent; an exception is only logged.
	 */
	public void cancelAlarmIfExists(PendingIntent alarmIntent, AlarmManager am) {
		try{am.cancel(alarmIntent);} catch(Exception e){Log.i("MyTag", e.getMessage());}
	}
}
