/*
 * Adds a touch layer over a grid of letter buttons. A drag from one button to another is drawn as
 * a line. Where the two ends share a row or a column, or lie on a diagonal running down and to the
 * right, the buttons between them are highlighted. On release their letters form a word, which is
 * compared, ignoring case, with each question's word. A match marks the buttons right and is
 * reported through WordFoundInterface, which also hears when no word is left unfound; a miss
 * flashes the wrong background for one second. Buttons are found by ids 1 to mNumberX*mNumberY in
 * row order, and their positions are measured once, on the first touch.
 */
package com.dravaza.hangman.vocab.crossword;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.wordsearch.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class DrawingView extends View {

	private Paint mPaint;
	private Context mContext = null;

	/**
	 * True from a touch-down until its touch-up or an exception, and only then does onDraw draw
	 * the drag line.
	 */
	boolean touchDownInProgress = false;

	private float x1 = 0;
	private float y1 = 0;
	private float x2D = 0;
	private float y2D = 0;

	private float x2 = 0;
	private float y2 = 0;

	// Track buttons of correctly answered words
	private ArrayList<Integer> rightButtonList = null;

	private ArrayList<ButtonDetails> mButtonDetailsList = null;
	private ArrayList<Integer> selectedButtonIdsList = null;
	private WordFoundInterface mFoundInterface = null;
	/**
	 * One entry per question, false until its word is formed; keys use QuestionsDetails equality,
	 * so equal questions share one entry.
	 */
	private Hashtable<QuestionsDetails, Boolean> AllWordsGuessedHashTable = null;
	private ArrayList<QuestionsDetails> mQuestionsDetailsList = null;

	// Member variables for button id
	private int buttonIdStart = -1;
	/**
	 * Grid ids of the buttons under the drag's start and its current end, or -1 when the point
	 * lies on no button.
	 */
	private int buttonIdEnd = -1;
	/**
	 * Side length of each square button, in the same units as touch coordinates, used for both
	 * width and height in hit tests.
	 */
	private int mWidthHeight = 0;
	private int mNumberY = 0;
	private int mNumberX = 0;
	private int locationX = 0;
	private int locationY = 0;

	/**
	 * Letters of the selected buttons, joined on touch-up and cleared on each touch-down.
	 */
	String formedWord = "";

	/**
	 * Button positions are read from the laid-out screen on the first touch-down and are kept
	 * fixed afterwards.
	 */
	private boolean layoutSizeCalculated = false;

	public DrawingView(Context c, Paint paint, int widthHeight, int mNumberX,
			int mNumberY, ArrayList<QuestionsDetails> mQuestionsDetailsList,
			WordFoundInterface mFoundInterface) {
		super(c);
		mContext = c;

		this.mWidthHeight = widthHeight;
		this.mNumberX = mNumberX;
		this.mNumberY = mNumberY;
		this.mPaint = paint;
		mButtonDetailsList = new ArrayList<ButtonDetails>();
		this.mQuestionsDetailsList = mQuestionsDetailsList;
		this.mFoundInterface = mFoundInterface;
		this.AllWordsGuessedHashTable = new Hashtable<QuestionsDetails, Boolean>();
		for (QuestionsDetails questionsDetails : mQuestionsDetailsList) {
			AllWordsGuessedHashTable.put(questionsDetails, false);
		}

		this.rightButtonList = new ArrayList<Integer>();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		setDrawingCacheEnabled(true);

		// Only the current drag is drawn; once touch-up clears the flag, the next invalidate
		// leaves the view empty.
		if (touchDownInProgress) {
			canvas.drawLine(x1, y1, x2, y2, mPaint);
		}
	}

	private void touch_start(float x, float y) {
		x1 = x;
		y1 = y;
		mX = x;
		mY = y;
		// Each button's screen position becomes an offset from overlayLinearLayout, so it can be
		// compared with the touch coordinates this view receives.
		if (!layoutSizeCalculated) {

			mButtonDetailsList = new ArrayList<ButtonDetails>();
			int buttonId = 1;
			int[] Location = new int[2];
			((Activity) mContext).findViewById(R.id.overlayLinearLayout)
					.getLocationOnScreen(Location);

			x2D = Location[0];
			y2D = Location[1];

			// Ids are assigned row by row; with mNumberX=5, the first button of the second row has
			// id 6.
			for (int i = 0; i < this.mNumberY; i++) {
				for (int j = 0; j < this.mNumberX; j++) {
					Button v = (Button) ((Activity) mContext)
							.findViewById(buttonId);
					v.getLocationOnScreen(Location);
					locationX = (int) (Location[0] - x2D);
					locationY = (int) (Location[1] - y2D);
					mButtonDetailsList.add(new ButtonDetails(buttonId, v
							.getText() + "", locationX, locationY));
					layoutSizeCalculated = true;

					buttonId++;
				}
			}
		}
		// Each touch-down starts a fresh selection; a start point on no button leaves
		// buttonIdStart at -1, so no path can form during this drag.
		buttonIdStart = -1;
		buttonIdEnd = -1;
		this.formedWord = "";
		this.selectedButtonIdsList = new ArrayList<Integer>();

		this.buttonIdStart = findButtonAtGivenCoOrdinate(x1, y1);

		touchDownInProgress = true;
	}

	private final static float TOUCH_TOLERANCE = 4;

	private float mX, mY;

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Moves under 4 units on both axes are ignored, so small jitter neither moves the line end
		// nor re-runs the path check.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mX = x;
			mY = y;
			x2D = x - locationX;
			y2D = y - locationY;
			x2 = x;
			y2 = y;

			int buttonIdEndTemp = findButtonAtGivenCoOrdinate(x2, y2);

			// The highlight is rebuilt only when the finger enters a different button or leaves
			// the grid, which gives -1.
			if (buttonIdEnd != buttonIdEndTemp) {
				buttonIdEnd = buttonIdEndTemp;
				checkIfSelectedButtonFormProperPath();
			}

		}
	}

	private void resetSelectedButtonState() {

		// Buttons of words already found go back to right_button instead of the plain background,
		// so a new drag across them keeps earlier results visible.
		for (int selectButtonid : selectedButtonIdsList) {

			if (rightButtonList.contains(selectButtonid)) {

				((Button) ((Activity) mContext).findViewById(selectButtonid))
						.setBackgroundResource(R.drawable.right_button);
			} else {
				((Button) ((Activity) mContext).findViewById(selectButtonid))
						.setBackgroundResource(R.drawable.button);
			}

		}
		this.selectedButtonIdsList = new ArrayList<Integer>();
	}

	/**
	 * Clears the previous highlight, then highlights and records the buttons on the new path, and
	 * returns whether such a path exists.
	 */
	private boolean checkIfSelectedButtonFormProperPath() {
		resetSelectedButtonState();
		return highlighIfSelectedButtonsFormAProperPath();
	}

	private void touch_up(float x, float y) {
		x2 = x;
		y2 = y;
		touchDownInProgress = false;
		// The release point, not the last move point, decides the end button.
		buttonIdEnd = findButtonAtGivenCoOrdinate(x2, y2);
		if (checkIfSelectedButtonFormProperPath()) {

			processAllButtonInGivenPath();

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		{
			try {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touch_start(x, y);

					break;
				case MotionEvent.ACTION_MOVE:
					touch_move(x, y);

					invalidate();
					break;
				case MotionEvent.ACTION_UP:
					touch_up(x, y);
					invalidate();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// A failure during the gesture, for example a null view from findViewById, drops
				// the whole selection and hides the line.
				this.buttonIdStart = -1;
				this.buttonIdEnd = -1;
				this.formedWord = "";
				this.selectedButtonIdsList = new ArrayList<Integer>();
				touchDownInProgress = false;
			}
		}
		// Returning true for ACTION_DOWN is what keeps this gesture's move and up events coming to
		// this view.
		return true;
	}

	private int findButtonAtGivenCoOrdinate(float x2, float y2) {

		// The first button whose square strictly contains the point wins, so a point exactly on an
		// edge matches nothing; with mWidthHeight=50 and a button at (0, 0), x=25 hits it but x=50
		// does not.
		for (ButtonDetails buttonDetails : mButtonDetailsList) {
			float xTop = buttonDetails.getxTop();
			float yTop = buttonDetails.getyTop();
			float xBottom = xTop + mWidthHeight;
			float yBottom = yTop + mWidthHeight;

			if ((xTop < x2 && xBottom > x2 && yTop < y2 && yBottom > y2)) {
				return buttonDetails.getButtonid();
			}

		}

		return -1;
	}

	private boolean highlighIfSelectedButtonsFormAProperPath() {

		// Equal ends, including both -1, report a path but select no button, so a tap gives an
		// empty word that is ignored; otherwise the horizontal, vertical and diagonal checks run
		// in that order and the first that fits selects the buttons.
		if (buttonIdEnd == buttonIdStart) {
			return true;
		} else if (buttonIdStart == -1 || buttonIdEnd == -1) {
			// One end off the grid forms no path.
			return false;
		} else if (findWordIfSelectedButtonsHorizontal()) {

			return true;
		} else if (findWordIfSelectedButtonVertical()) {
			return true;
		} else if (findWordIfSelectedButtonsDiagonal()) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Every path loop walks from the smaller id to the larger, so a word dragged backwards still
	 * reads left to right or top to bottom.
	 */
	private void processAllButtonInGivenPath() {
		for (int selectButtonid : selectedButtonIdsList) {

			this.formedWord += ((Button) ((Activity) mContext)
					.findViewById(selectButtonid)).getText();
		}

		Boolean rightWordFound = false;

		// Not Empty Word
		if (!this.formedWord.equals("")) {
			for (QuestionsDetails questionsDetails : mQuestionsDetailsList) {
				if (this.formedWord.toLowerCase().equals(
						questionsDetails.getWord().toLowerCase())) {
					// Correct Answer Found
					rightWordFound = true;

					// Update All Words Hash Table
					AllWordsGuessedHashTable.put(questionsDetails, true);

					// Inform Callback Class
					mFoundInterface.newWordFound(questionsDetails);

					// Mark selected buttons as right
					for (int selecteButtonid : selectedButtonIdsList) {
						((Activity) mContext).findViewById(selecteButtonid)
								.setBackgroundResource(R.drawable.right_button);
						this.rightButtonList.add(selecteButtonid);
					}

					// Check For Overall Completion
					checkAndCallBackIfAllWordsFound();
					// Only the first question whose word matches is credited.
					break;
				}
			}

			if (!rightWordFound) {
				// Play Wrong Word Sound
				mFoundInterface.playWrongSound();

				// Mark selected buttons as wrong, then restore them
				for (int selecteButtonid : selectedButtonIdsList) {
					// The button is final so the delayed Runnable can use it; after 1000 ms the
					// button returns to right_button if it belongs to a found word, and to the
					// plain background otherwise.
					final Button button = (Button) ((Activity) mContext)
							.findViewById(selecteButtonid);
					button.setBackgroundResource(R.drawable.wrong_button);
					button.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (rightButtonList.contains(button.getId())) {
								button.setBackgroundResource(R.drawable.right_button);
							} else {
								button.setBackgroundResource(R.drawable.button);
							}
						}
					}, 1000);
				}

			}

			// Show Right Or Wrong Sign
			showRightOrWrong(rightWordFound);
		}

	}

	/**
	 * Shows rightButton at the start button's position for one second, only for a right word,
	 * falling back to (100, 100) if that position cannot be read.
	 */
	private void showRightOrWrong(boolean rightWordFound) {
		float xPos = 100;
		float yPos = 100;
		try {
			xPos = ((Activity) mContext).findViewById(buttonIdStart).getX();
			yPos = ((Activity) mContext).findViewById(buttonIdStart).getY();
		} catch (Exception e) {
		}
		if (rightWordFound) {

			final View view = ((Activity) mContext)
					.findViewById(R.id.rightButton);

			// Put The View At Start Of Word
			view.setVisibility(View.VISIBLE);
			view.setX(xPos);
			view.setY(yPos);
			view.postDelayed(new Runnable() {

				@Override
				public void run() {
					view.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * Runs after each correct word, and reports completion only when no entry in the table is
	 * still false.
	 */
	private void checkAndCallBackIfAllWordsFound() {
		// Play Success Sound
		mFoundInterface.playRightSound();

		Boolean allWordsFound = true;
		// Check If All Words Found
		Set<QuestionsDetails> keys = this.AllWordsGuessedHashTable.keySet();
		for (QuestionsDetails key : keys) {
			if (!this.AllWordsGuessedHashTable.get(key)) {
				allWordsFound = false;
				break;
			}
		}

		// At this point , all the words found
		if (allWordsFound) {
			mFoundInterface.allWordsFound();
		}
	}

	/**
	 * From the smaller id, row and column must grow by the same amount; with mNumberX=5, ids 1 and
	 * 13 lie at rows 0 and 2 and columns 1 and 3, so ids 1, 7 and 13 are selected.
	 */
	private Boolean findWordIfSelectedButtonsDiagonal() {

		int startSelectedButtonId = Math.min(buttonIdStart, buttonIdEnd);
		int endSelectedButtonId = Math.max(buttonIdStart, buttonIdEnd);

		// Rows count from 0 as (id-1)/mNumberX, and the column is id % mNumberX, where the last
		// column gives 0 and is set to mNumberX. With mNumberX=5, id 5 is row 0, column 5.
		int startRowNumber = (startSelectedButtonId - 1) / mNumberX;
		int startColumnNumber = startSelectedButtonId % mNumberX;

		int endRowNumner = (endSelectedButtonId - 1) / mNumberX;
		int endColumnNumber = endSelectedButtonId % mNumberX;

		if (startColumnNumber == 0) {
			startColumnNumber = mNumberX;
		}
		if (endColumnNumber == 0) {
			endColumnNumber = mNumberX;
		}

		if (endRowNumner - startRowNumber == endColumnNumber
				- startColumnNumber) {

			// A step of mNumberX+1 moves one row down and one column to the right.
			for (int i = startSelectedButtonId; i <= endSelectedButtonId; i += mNumberX + 1) {
				processButton(i);
			}

			return true;
		} else {
			return false;
		}

	}

	/**
	 * The order in which ids are added here is the order in which their letters are read.
	 */
	private void processButton(int i) {
		((Activity) mContext).findViewById(i).setBackgroundResource(
				R.drawable.selected_button);
		selectedButtonIdsList.add(i);
	}

	/**
	 * Ids in the same column leave the same remainder mod mNumberX, so the last column's 0 needs
	 * no adjustment; with mNumberX=5, ids 3 and 13 select ids 3, 8 and 13.
	 */
	private Boolean findWordIfSelectedButtonVertical() {

		int startColumNumber = (buttonIdStart) % mNumberX;
		int endColumnNumber = (buttonIdEnd) % mNumberX;

		if (startColumNumber == endColumnNumber) {

			int startButtonId = Math.min(buttonIdStart, buttonIdEnd);
			int endButtonId = Math.max(buttonIdStart, buttonIdEnd);

			{
				for (int i = startButtonId; i <= endButtonId; i += mNumberX) {
					processButton(i);
				}
			}
			return true;
		} else {
			return false;
		}

	}

	/**
	 * With mNumberX=5, ids 6 and 10 both give row 1, so ids 6 to 10 are selected.
	 */
	private Boolean findWordIfSelectedButtonsHorizontal() {

		int startRowNumber = (buttonIdStart - 1) / mNumberX;
		int endRowNumber = (buttonIdEnd - 1) / mNumberX;

		if (endRowNumber == startRowNumber) {

			int startButtonId = Math.min(buttonIdStart, buttonIdEnd);
			int endButtonId = Math.max(buttonIdStart, buttonIdEnd);

			for (int i = startButtonId; i <= endButtonId; i++) {
				processButton(i);
			}

			return true;

		} else {
			return false;
		}

	}

	/**
	 * newWordFound and playRightSound fire for each correct word; allWordsFound fires after any
	 * correct word that leaves no word unfound; playWrongSound fires for each non-empty wrong
	 * word.
	 */
	interface WordFoundInterface {

		// Call When New Word Found
		public void newWordFound(QuestionsDetails mQuestionsDetails);

		// Call now all the words found
		public void allWordsFound();

		// Play Wrong Sound
		public void playWrongSound();

		// Play Success Sound
		public void playRightSound();
	}
}
