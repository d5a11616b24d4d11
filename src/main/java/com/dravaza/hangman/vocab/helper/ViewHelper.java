/*
 * Sets the layout width, and optionally the height, of a view found by id in the activity held as
 * context.
 */
package com.dravaza.hangman.vocab.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewHelper 
{
	private Context mContext = null;
	
	public ViewHelper (Context context)
	{
		mContext = context; 
	}
	public void resizeElement(int id, int width)
	{
		// The context must be an Activity or the cast throws, and the id must exist in that
		// activity's layout or v is null.
		View v = ((Activity)mContext).findViewById(id);
		v.getLayoutParams().width = width;
	}
	
	public void resizeElement(int id, int width, int height)
	{
		View v = ((Activity)mContext).findViewById(id);
		v.getLayoutParams().width = width;
		v.getLayoutParams().height = height;
	}
}
