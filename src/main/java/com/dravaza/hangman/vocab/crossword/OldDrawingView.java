/*
 * Lets the player drag a straight line across a grid of letter Buttons and checks the letters
 * under it against the question words; the buttons have ids 1 to mNumberX*mNumberY, row by row. A
 * down touch records each button's offset from the overlay layout once and finds the start button.
 * An up touch finds the end button, walks the row, column or down-right diagonal between the two,
 * and builds formedWord from the letters. A match marks the question found, recolours its buttons,
 * keeps its line for green redraws and notifies WordFoundInterface.
 */
package com.dravaza.hangman.vocab.crossword;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.wordsearch.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class OldDrawingView extends View {

	private Paint mPaint;
	/**
	 * A move is only taken once it shifts at least this many pixels in x or y from (mX, mY).
	 */
	private static final float TOUCH_TOLERANCE = 4;
	private Context mContext = null;
	private float mX, mY, x1 = 0, y1 = 0, x2D = 0, y2D = 0, x2 = 0, y2 = 0;
	private ArrayList<ButtonDetails> mButtonDetailsList = null;
	private ArrayList<Integer> selectedButtonIdsList = null;
	private WordFoundInterface  mFoundInterface = null;
	private Hashtable<QuestionsDetails, Boolean> AllWordsGuessedHashTable = null; 
	/**
	 * Each found word's line as an "x1,y1,x2,y2" string, split and parsed back to floats in
	 * onDraw.
	 */
	private ArrayList<String>rightLines = null;
	private ArrayList<QuestionsDetails> mQuestionsDetailsList = null;
	
	private int buttonIdStart = -1;
	private int buttonIdEnd = -1;
	/**
	 * Side length in pixels of each square button, used as its hit box in
	 * findButtonAtGivenCoOrdinate.
	 */
	private int mWidthHeight = 0;
	private int mNumberY = 0;
	private int mNumberX = 0;
	private int locationX = 0;
	private int locationY = 0;
	
	/**
	 * Letters read between the start and end buttons on the last up touch; it stays empty when no
	 * straight path was found.
	 */
	String formedWord = "";
	
	private boolean layoutSizeCalculated = false;

	public OldDrawingView(Context c, Paint paint, int heightWidht, int maxX,
			int maxY, ArrayList<QuestionsDetails> questionsDetailsList, WordFoundInterface foundInterface) {
		super(c);
		mContext = c;
		mWidthHeight = heightWidht;
		mNumberX = maxX;
		mNumberY = maxY;
		mPaint = paint;
		
		mButtonDetailsList = new ArrayList<ButtonDetails>();
		
		mQuestionsDetailsList = questionsDetailsList;
		mFoundInterface = foundInterface;
		AllWordsGuessedHashTable = new Hashtable<QuestionsDetails, Boolean>();
		
		// Every question starts as not found, so checkAndCallBackIfAllWordsFound sees false for
		// each word still missing.
		for(QuestionsDetails questionsDetails : questionsDetailsList) {
			AllWordsGuessedHashTable.put(questionsDetails, false);
		}
		
		rightLines = new ArrayList<String>();
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) { 
		setDrawingCacheEnabled(true);
		
		// The drag line in progress uses whatever colour mPaint holds, which after the first draw
		// is the blue set at the end of this method.
		canvas.drawLine(x1, y1, x2, y2, mPaint); 
		
		mPaint.setColor(getResources().getColor(android.R.color.holo_green_dark));
		for(String str : rightLines){
			String[] c = str.split(",");
			canvas.drawLine(Float.parseFloat(c[0]), Float.parseFloat(c[1]),
					Float.parseFloat(c[2]), Float.parseFloat(c[3]), mPaint);
		}
		
		// Restores the colour for the next in-progress line, because the same mPaint was turned
		// green for the loop above.
		mPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark)); 
	}

	// On the first touch the positions of all grid buttons are collected once,
	// relative to the overlay layout, so touches can be mapped to buttons.
	private void touch_start(float x, float y) {

		x1 = x;
		y1 = y;

		// layoutSizeCalculated is only set inside the inner loop, so with zero rows or columns
		// this scan runs again on every touch.
		if (!layoutSizeCalculated) {

			mButtonDetailsList = new ArrayList<ButtonDetails>();
			int buttonId = 1;
			int[] Location = new int[2];
			((Activity) mContext).findViewById(R.id.overlayLinearLayout)
					.getLocationOnScreen(Location);
			x2D = Location[0];
			y2D = Location[1];
			for (int i = 0; i < mNumberY; i++) {
				for (int j = 0; j < mNumberX; j++) {

					Button v = (Button) ((Activity) mContext)
							.findViewById(buttonId);

					v.getLocationOnScreen(Location);
					locationX = (int) (Location[0] - x2D);
					locationY = (int) (Location[1] - y2D);

					mButtonDetailsList.add(new ButtonDetails(buttonId, "" + v
							.getText(), locationX, locationY));
					layoutSizeCalculated = true;

					buttonId++;
				}
			}
		}

		// Each gesture starts fresh; a down touch outside every button leaves buttonIdStart at -1,
		// so the up touch forms no word and shows no message.
		buttonIdStart = -1;
		buttonIdEnd = -1;
		formedWord = "";

		selectedButtonIdsList = new ArrayList<Integer>();

		buttonIdStart = findButtonAtGivenCoOrdinate(x1, y1);
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			x2D = x - locationX;
			y2D = y - locationY;
			x2 = x;
			y2 = y;
		}
	}

	private void touch_up(float x, float y) {

		x2 = x;
		y2 = y;

        buttonIdEnd = findButtonAtGivenCoOrdinate(x2, y2);

        highlightedAllButtonInGivenPath();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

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
		}
		// Returning true keeps this view receiving the move and up events of the gesture.
		return true;
	}

	/**
	 * Returns the id of the first stored button whose square, from (xTop, yTop) across
	 * mWidthHeight pixels, strictly contains the point, or -1; a point exactly on an edge misses.
	 */
	private int findButtonAtGivenCoOrdinate(float x, float y) {
		for (ButtonDetails buttonDetails : mButtonDetailsList) {

			float xTop = buttonDetails.getxTop();
			float yTop = buttonDetails.getyTop();

			float xBottom = xTop + mWidthHeight;
			float yBottom = yTop + mWidthHeight;
			
			if((xTop < x) && (xBottom > x) && (yTop < y) && (yBottom > y)) {
				return buttonDetails.getButtonid();
			}
		}
		return -1;
	}

	private void highlightedAllButtonInGivenPath() {
		// Horizontal is tried first, then vertical, then diagonal; each path is read from the
		// lower id to the higher, so dragging right to left or upward forms the same word as the
		// other way.
		if (buttonIdEnd != buttonIdStart && buttonIdStart != -1 && buttonIdEnd != -1) {
			if (!highlightedIfSelectedButtonsHorizontal()) {
				if (!highlightedIfSelectedButtonVertical()) {
					highlightedifSelectedButtonsDiagonal();
				}
			}
		}

		Boolean rightWordFound = false; 
		if (!formedWord.equals("")) { 

			for (QuestionsDetails questionsDetails : mQuestionsDetailsList) {
				if (formedWord.equals(questionsDetails.getWord())) { 
					// A word found before is not counted again.
					if (AllWordsGuessedHashTable.get(questionsDetails)) {
						rightWordFound = true;
						break;
					}
					Toast toast = Toast.makeText(mContext,"Right word found -" + formedWord, Toast.LENGTH_SHORT); 
					toast.show();
					rightWordFound = true;
					AllWordsGuessedHashTable.put(questionsDetails, true);
					mFoundInterface.newWordFound(questionsDetails.getWord());

					for (Integer selecteButtonid : selectedButtonIdsList) {
						((Activity) mContext)
							.findViewById(selecteButtonid)
							.setBackgroundResource(R.drawable.button);
					}
					

					// The green line uses the raw down and up points, not the button centres.
					rightLines.add(x1 + "," + y1 + "," + x2 + "," + y2);
					
					checkAndCallBackIfAllWordsFound();
					break;
				}
			}
			
			if(!rightWordFound){
				Toast toast = Toast.makeText(mContext, 
						"OOPS! The word you have selected is not the right word.",
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	private void checkAndCallBackIfAllWordsFound(){
		
		// Only questions with getShownOnScreen true count; if none is shown, the callback fires at
		// once.
		boolean allWordsGuessed = true;
		
		Set<QuestionsDetails> keys = AllWordsGuessedHashTable.keySet();
		for (QuestionsDetails key: keys){
			
			if(key.getShownOnScreen() == true){
				if(AllWordsGuessedHashTable.get(key) == false){
					allWordsGuessed = false;
					break;
				}
			}
			
		}
		if(allWordsGuessed){
			mFoundInterface.allWordsFound();
		}
	}

	private Boolean highlightedifSelectedButtonsDiagonal() {

		int minButtonId = Math.min(buttonIdStart, buttonIdEnd);
		int maxButtonId = Math.max(buttonIdStart, buttonIdEnd);

		// With mNumberX 5, ids 1 and 13 give row 0 column 1 and row 2 column 3; both differ by 2,
		// so the path is 1, 7, 13.
		int minButtonIdRowNum = (minButtonId - 1) / mNumberX;
		int minButtonIdColumnNum = minButtonId % mNumberX;

		int maxButtonIdRowNum = (maxButtonId - 1) / mNumberX;
		int maxButtonIdColumnNum = maxButtonId % mNumberX;
		// id % mNumberX is 0 in the last column; it is mapped to mNumberX so that columns run from
		// 1 to mNumberX.
		if (minButtonIdColumnNum == 0) {
			minButtonIdColumnNum = mNumberX;
		}
		if (maxButtonIdColumnNum == 0) {
			maxButtonIdColumnNum = mNumberX;
		}

		if ((maxButtonIdRowNum - minButtonIdRowNum) == (maxButtonIdColumnNum - minButtonIdColumnNum)) {

			// one row down and one column right per step
			int i;
			for (i = minButtonId; i <= maxButtonId; i = (i + mNumberX + 1)) {
				selectedButtonIdsList.add(i); 
				formedWord = formedWord
						+ ((Button) ((Activity) mContext).findViewById(i))
								.getText();
			}
			return true;
		} else {
			return false;
		}
	}

	private Boolean highlightedIfSelectedButtonVertical() {

		// An equal remainder means the same column; with mNumberX 5, ids 3 and 13 give the path 3,
		// 8, 13.
		int columnNumStart = buttonIdStart % mNumberX;
		int columnNumEnd = buttonIdEnd % mNumberX;

		if (columnNumStart == columnNumEnd) {

			int i;
			for (i = Math.min(buttonIdStart, buttonIdEnd); i <= Math.max(
					buttonIdStart, buttonIdEnd); i = (i + mNumberX)) {
				selectedButtonIdsList.add(i);
				formedWord = formedWord
						+ ((Button) ((Activity) mContext).findViewById(i))
								.getText();
			}
			return true;
		} else {
			return false;
		}
	}

	private Boolean highlightedIfSelectedButtonsHorizontal() {

		// Ids start at 1, hence the minus one; with mNumberX 5, ids 6 and 9 both lie in row 1 and
		// give 6, 7, 8, 9.
		int rowNumStart = (buttonIdStart - 1) / mNumberX;
		int rowNumEnd = (buttonIdEnd - 1) / mNumberX;

		if (rowNumEnd == rowNumStart) {

			int i;
			for (i = Math.min(buttonIdStart, buttonIdEnd); i <= Math.max(
					buttonIdStart, buttonIdEnd); i++) {
				selectedButtonIdsList.add(i);
				formedWord = formedWord
						+ ((Button) ((Activity) mContext).findViewById(i))
								.getText();
			}
			return true;
		} else {
			return false;
		}
	}

    /**
     * newWordFound gets a word the first time it is found; allWordsFound follows once no shown
     * word is left unfound.
     */
    interface WordFoundInterface{
    	void newWordFound(String newWord);
    	void allWordsFound();
	}
}
