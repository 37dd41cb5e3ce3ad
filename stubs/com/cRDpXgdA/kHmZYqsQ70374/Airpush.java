// Stand-in for the Airpush ad SDK, which no registry serves: it shows no ads.
package com.cRDpXgdA.kHmZYqsQ70374;

import android.content.Context;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
	}

	public void startIconAd() {
	}
}
