/*
 * Shows a flashcard for one question in an untitled, centred dialog with a transparent background
 * that dims the window behind it. The constructor finds the activity's flash card fragment, sizes
 * it to the display and loads the question and the hidden flag into it. Tapping layout1 dismisses
 * the dialog, and dismissal removes that fragment from the activity's fragment manager. The
 * context must be a FragmentActivity, because it is cast to both Activity and FragmentActivity.
 * The fragment must be findable by flashCardFragment by the time the constructor runs.
 */
package com.dravaza.hangman.vocab.crossword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravaza.hangman.vocab.FlashCardFragment;
import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.wordsearch.R;

public class CustomFlashcardDialog extends Dialog implements
		View.OnClickListener {

	private Context mContext = null;
	FlashCardFragment cardFragment = null;
	QuestionsDetails questionsDetails = null;

	public CustomFlashcardDialog(final Context context,
			QuestionsDetails question, boolean isHidden) {
		super(context);
		// requestWindowFeature must come before setContentView, so the title is dropped first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crossword_flashcard_dialog);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams wlp = window.getAttributes();

		// dimAmount only takes effect with FLAG_DIM_BEHIND, and assigning flags with = replaces
		// every flag the window held before rather than adding this one.
		wlp.dimAmount = 0.75f;
		wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		getWindow().setAttributes(wlp);

		mContext = context;
		questionsDetails = question;
		cardFragment = (FlashCardFragment) ((FragmentActivity) context)
				.getSupportFragmentManager().findFragmentById(
						R.id.flashCardFragment);
		// The full display size, not the dialog's size, is what the card is resized against.
		int height = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		int widht = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		cardFragment.resizeFlashCard(widht, height);
		cardFragment.updateWordDetails(question, isHidden);
		// Removing the fragment on dismiss stops it from outliving the dialog; commit only
		// schedules the transaction, so the removal happens after onDismiss returns.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {

				FragmentManager fm = ((FragmentActivity) context)
						.getSupportFragmentManager();
				Fragment fragment = fm.findFragmentById(R.id.flashCardFragment);
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(fragment);
				ft.commit();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// onCreate runs when the dialog is first shown, after setContentView, so layout1 already
		// exists here.
		findViewById(R.id.layout1).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only layout1 is registered with this listener, so any other id falls through to the
		// empty default.
		switch (v.getId()) {
		case R.id.layout1:
			dismiss();
			break;

		default:
			break;
		}

	}

}
