// Stand-in for the ad SDK's controller, which no registry serves: it shows no ads.
package com.pad.android.xappad;

import android.app.Activity;
import android.content.Context;

import com.pad.android.listener.AdOptinListener;

public class AdController {
	/** The player has not opted in, unless a test sets this. */
	public static boolean optin = false;

	public AdController(Context context, String sectionId) {
	}

	/** Calls the listener at once when opted in; otherwise never. */
	public void loadOptin(Activity activity, String sectionId, AdOptinListener listener) {
		if (optin) {
			listener.onAdOptin();
		}
	}

	public void loadNotification() {
	}

	public void loadIcon() {
	}
}
