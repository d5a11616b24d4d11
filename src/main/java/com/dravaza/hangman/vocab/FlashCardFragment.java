/*
 * Shows one vocabulary card: the word or its blanked form, an example sentence and a meaning. All
 * views are found through getView(), so resizeFlashCard and updateWordDetails work only after
 * onCreateView has inflated the layout. The host sizes the card once and then refills it for each
 * question.
 */
package com.dravaza.hangman.vocab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.wordsearch.R;

public class FlashCardFragment extends Fragment{
	boolean isFav = false; 
	String word = "";
	public interface FlashCardFragmentUpdateInterface {
		public void updateWordDetails();
		}
	
	View rootView = null;
	QuestionsDetails mCurentQuesDetails = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	  View v = inflater.inflate(R.layout.flashcard_fragment, container, false);
	  rootView = v;
	  return v;
	}
	
	/**
	 * The card takes 90% of the given width, and its scroll area takes half the height; for
	 * example, 720 by 1280 gives 648 wide and 640 high.
	 */
	public void resizeFlashCard(int widht, int height) {
		resizeElement(R.id.scrollLayout, (widht * 9) /10, height/2 );
		resizeElement(R.id.mainRelativeLayout, (widht * 9) /10);
	}
	
	private void resizeElement(int id, int width){
		View v = getView().findViewById(id);
		v.getLayoutParams().width = width;
	}
	
	private void resizeElement(int id, int width, int height){
		View v = getView().findViewById(id);
		v.getLayoutParams().width = width;
		v.getLayoutParams().height = height;
	}
	
	/**
	 * With hiddenWord true, the word shows as underscores and the sentence without the word, for
	 * guessing; false hands over to the overload that reveals everything.
	 */
	public void updateWordDetails(QuestionsDetails curentQuesDetails, Boolean hiddenWord ) {
		isFav = curentQuesDetails.isFav();
		word = curentQuesDetails.getWord();
		if(hiddenWord == true) {
			
			((TextView) getView().findViewById(R.id.wordName)).setText(curentQuesDetails.getUnderScoreWithSpaceForWord());
			// An empty sentence hides the view with GONE so it takes no space.
			if(!curentQuesDetails.getSentence().equals("")) {
				getView().findViewById(R.id.sentenceView).setVisibility(View.VISIBLE);
				((TextView) getView().findViewById(R.id.sentenceView)).setText(curentQuesDetails.getSentenceToDisplayWithoutWord());
			} else {
				getView().findViewById(R.id.sentenceView).setVisibility(View.GONE);
			
			}
			fillRestDetails(curentQuesDetails);
		} else {
			updateWordDetails(curentQuesDetails);
		}
	}
	
	/**
	 * Keeps the current question and shows its meaning, hiding the view when the meaning is empty.
	 */
	private void fillRestDetails(QuestionsDetails curentQuesDetails) {
		mCurentQuesDetails = curentQuesDetails;
		if (!curentQuesDetails.getMeaning().equals("")) {
			getView().findViewById(R.id.meaningView).setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.meaningView)).setText(curentQuesDetails.getMeaningToDisplay());
		} else {
			getView().findViewById(R.id.meaningView).setVisibility(View.GONE);
		
		}
		
	}
	
	/**
	 * Reveals the word and the full sentence, then uses the same meaning handling as the hidden
	 * form.
	 */
	public void updateWordDetails(QuestionsDetails curentQuesDetails) {
		word = curentQuesDetails.getWord();
		isFav = curentQuesDetails.isFav();
		((TextView) getView().findViewById(R.id.wordName)).setText(curentQuesDetails.getWord());
		if(!curentQuesDetails.getSentence().equals("")) {
			getView().findViewById(R.id.sentenceView).setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.sentenceView)).setText(curentQuesDetails.getSentenceToDisplay());
		} else {
			getView().findViewById(R.id.sentenceView).setVisibility(View.GONE);
		
		}
		
		fillRestDetails(curentQuesDetails);
	}
}
