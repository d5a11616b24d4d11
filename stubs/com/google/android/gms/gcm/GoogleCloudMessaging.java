/*
 * Stand-in for the cloud messaging client: register hands out a new registration id for the
 * sender without reaching any messaging service.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("No sender id");
		}
		return context.getPackageName() + ":" + senderIds[0] + ":" + UUID.randomUUID();
	}
}
