package com.dravaza.hangman.vocab;

import android.speech.tts.TextToSpeech;

/**
 * Holds the text-to-speech engine shared by the screens.
 */
public class TextToSpeechLoader {

	private static TextToSpeech engine = null;

	/**
	 * Shuts down and drops the engine if one is held.
	 */
	public static synchronized void disposeEngine() {
		if (engine != null) {
			engine.shutdown();
			engine = null;
		}
	}
}
