package com.dravaza.hangman.vocab.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravaza.hangman.vocab.crossword.CrossWordPlayActivity;
import com.dravaza.hangman.vocab.crossword.CrossWordPlayActivityTest;
import com.dravaza.wordsearch.R;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class QuizResultDialogTest {

	static final String NETWORK_PROBLEM = "Sorry! Some problem in internet connection :(.";

	ScoreServer server;

	@Before
	public void startServer() throws Exception {
		server = new ScoreServer(80, 443);
		server.start();
		connectWifi(true);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A device's networks, named as the platform names them: Wi-Fi, and mobile data that is off. */
	static void connectWifi(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).clearAllNetworks();
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
	}

	static NetworkInfo network(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		}
	}

	/** Plays the first 3-letter puzzle for the given seconds and wins it. */
	static QuizResultDialog win(int seconds) {
		return win(CrossWordPlayActivityTest.startPuzzle(0, 0, 0).get(), seconds * 1000L);
	}

	static QuizResultDialog win(CrossWordPlayActivity activity, long millis) {
		// Robolectric's window is never shown to the app, so the clock's tick is given here, the
		// given time after its start.
		Chronometer clock = activity.findViewById(R.id.timeTextView);
		clock.setBase(SystemClock.elapsedRealtime() - millis);
		clock.getOnChronometerTickListener().onChronometerTick(clock);
		CrossWordPlayActivityTest.findAllWords(activity);
		return (QuizResultDialog) ShadowDialog.getLatestDialog();
	}

	static void enterName(Dialog dialog, String name) {
		((EditText) dialog.findViewById(R.id.dialog_name)).setText(name);
		dialog.findViewById(R.id.b_go_to_button).performClick();
	}

	static String rank(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_user_rank)).getText().toString();
	}

	static String row(Dialog dialog, int position) {
		ListView list = dialog.findViewById(R.id.list);
		View row = list.getAdapter().getView(position, null, list);
		boolean highlighted = row.findViewById(R.id.parentLayout).getBackground() instanceof ColorDrawable;
		return ((TextView) row.findViewById(R.id.tv_rank)).getText() + "" + ((TextView) row.findViewById(R.id.tv_nick_name)).getText()
				+ (highlighted ? " *" : "");
	}

	static void waitForList(Dialog dialog) {
		waitFor(() -> ((ListView) dialog.findViewById(R.id.list)).getAdapter() != null);
	}

	@Test
	public void twoPlayersGetTheirRanksAndRows() {
		Dialog dialog = win(7);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.enterNameParentLayout).getVisibility());
		enterName(dialog, "Alice");
		waitForList(dialog);
		assertEquals("Rank : 1", rank(dialog));
		assertEquals("Alice", prefs().getString("username", ""));
		assertEquals(1, prefs().getInt("user_id", 0));
		assertEquals("1. Alice *", row(dialog, 0));

		// Another device: a new player, faster on the same puzzle.
		prefs().edit().clear().commit();
		dialog = win(3);
		enterName(dialog, "Bob");
		waitForList(dialog);
		assertEquals("Rank : 1", rank(dialog));
		assertEquals(2, prefs().getInt("user_id", 0));
		assertEquals(2, ((ListView) dialog.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("1. Bob *", row(dialog, 0));
		assertEquals("2. Alice", row(dialog, 1));

		// A later win, name known: posted at once, with the banner.
		dialog.findViewById(R.id.b_replay_button).performClick();
		CrossWordPlayActivity activity = (CrossWordPlayActivity) dialog.getOwnerActivity();
		dialog = win(5);
		assertEquals(View.GONE, dialog.findViewById(R.id.enterNameParentLayout).getVisibility());
		assertTrue(((LinearLayout) dialog.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
		waitForList(dialog);
		assertEquals("Rank : 2", rank(dialog));
		assertEquals("1. Bob", row(dialog, 0));
		assertEquals("2. Bob *", row(dialog, 1));
		assertEquals("3. Alice", row(dialog, 2));
	}

	@Test
	public void timeAndAverageCountTheWordsOnTheGrid() {
		// 7 words are left from 16, fewer than the 15 that a large grid asks for.
		prefs().edit().putInt("wordsDone3", 16).commit();
		CrossWordPlayActivity activity = CrossWordPlayActivityTest.startPuzzle(0, 2, 0).get();
		int words = ((LinearLayout) activity.findViewById(R.id.hiddenWordsLinearLayout)).getChildCount();
		Dialog dialog = win(activity, 14005);
		assertEquals("Time : 14.005 s", ((TextView) dialog.findViewById(R.id.tv_user_time)).getText().toString());
		assertEquals(String.format(Locale.US, "Avg : %.1f s/word", 14f / words),
				((TextView) dialog.findViewById(R.id.tv_user_avg_time)).getText().toString());
	}

	@Test
	public void storedRegistrationWithoutANameStillPostsTheName() {
		// A registration id kept from an earlier try whose name never reached the server.
		prefs().edit().putString(QuizResultDialog.REG_ID, "kept-id").putInt("appVersion", 1).commit();
		Dialog dialog = win(2);
		enterName(dialog, "Dana");
		waitForList(dialog);
		assertEquals("Dana", prefs().getString("username", ""));
		assertEquals("1. Dana *", row(dialog, 0));
	}

	@Test
	public void blankNameShowsHint() {
		Dialog dialog = win(1);
		enterName(dialog, "");
		EditText name = dialog.findViewById(R.id.dialog_name);
		assertEquals("Name can't be blank.", name.getHint().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.enterNameParentLayout).getVisibility());
		assertEquals("", prefs().getString("username", ""));
	}

	@Test
	public void serverDownShowsInternetProblem() {
		server.stop();
		Dialog dialog = win(1);
		enterName(dialog, "Carol");
		waitFor(() -> NETWORK_PROBLEM.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) dialog.findViewById(R.id.list)).getChildCount());

		prefs().edit().putString("username", "Carol").commit();
		ShadowToast.reset();
		win(1);
		waitFor(() -> NETWORK_PROBLEM.equals(ShadowToast.getTextOfLatestToast()));
	}
}
