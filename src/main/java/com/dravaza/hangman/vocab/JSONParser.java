/*
 * Downloads the text at a URL as UTF-8 and parses it as one JSON object, closing the reader
 * whether parsing succeeds or throws.
 */
package com.dravaza.hangman.vocab;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads a JSON object from a URL.
 */
public class JSONParser {

	public JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
		try {
			StringBuilder builder = new StringBuilder();
			// readLine strips line terminators, so the lines are joined with nothing between them.
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line);
			}
			return new JSONObject(builder.toString());
		} finally {
			reader.close();
		}
	}
}
