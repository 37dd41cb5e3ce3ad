// Stand-in for the ad SDK's opt-in listener, which no registry serves.
package com.pad.android.listener;

public interface AdOptinListener {
	void onAdOptin();
}
