/*
 * Counts app launches in private preferences and, from the fifth launch on, shows a rate dialog on
 * each launch. Rating also opens the store page for this package. Both rating and declining set a
 * stop flag that ends all later counting. The neutral button sets nothing.
 */
package com.video.games.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** Asks the player to rate the game, from a set launch on, until rated or declined. */
public class AppRater {
	final static int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// The stop flag is checked before counting, so after rating or declining, launch_count is
		// never written again.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		int launchCount = prefs.getInt("launch_count", 0) + 1;
		prefs.edit().putInt("launch_count", launchCount).commit();
		// Example: with 4 stored, this launch makes 5 and the dialog shows. Stored counts of 0 to
		// 3 give 1 to 4 and return quietly.
		if (launchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}

		new AlertDialog.Builder(context)
				.setTitle("Rate this game")
				.setMessage("If you enjoy this game, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				// Remind me later only closes the dialog: the next launch asks again.
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				}).show();
	}
}
