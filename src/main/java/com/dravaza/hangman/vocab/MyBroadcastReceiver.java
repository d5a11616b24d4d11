/*
 * Posts one reminder notification when the broadcast arrives; tapping it opens MainActivity in a
 * new or existing task and removes the notification. On Android O and later, a notification can
 * only be posted to an existing channel, so the channel is created on every receive. Creating a
 * channel again with the same ID does not duplicate it.
 */
package com.dravaza.hangman.vocab;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dravaza.wordsearch.R;

/**
 * The return reminder that BasePlayActivity schedules: posts a notification that opens
 * MainActivity.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	static final String CHANNEL_ID = "reminder";
	/**
	 * Serves as both the PendingIntent request code and the notification id, so each new reminder
	 * replaces the previous one instead of stacking.
	 */
	static final int NOTIFICATION_ID = 100;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mainIntent = new Intent(context, MainActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, mainIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.star_on)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("New puzzles are waiting for you.")
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
