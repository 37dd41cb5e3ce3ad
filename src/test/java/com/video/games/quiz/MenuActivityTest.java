package com.video.games.quiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/** The menu's timers are real threads: wait past the delay, then run what they posted. */
	static void waitAndIdle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idle();
	}

	static View[] iconsAndButtons(MenuActivity menu) {
		return new View[] { menu.iconI, menu.titleI, menu.newgameI, menu.challengeI,
				menu.topplayersI, menu.statisticsI, menu.newgameL, menu.challengeL,
				menu.topplayersL, menu.statisticsL };
	}

	static int plays(MenuActivity menu, int sound) {
		return shadowOf(menu.snd.pool).getResourcePlaybacks(sound).size();
	}

	@Test
	public void launcherOpensMenuForGuest() throws InterruptedException {
		Intent launcher = RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.video.games.quiz");
		assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		assertTrue(start.isFinishing());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		waitAndIdle(2300);
		assertEquals("Hello, Guest!", menu.nameT.getText().toString());
		assertEquals(View.VISIBLE, menu.iconI.getVisibility());
		assertEquals(View.INVISIBLE, menu.titleI.getVisibility());
		assertEquals(View.INVISIBLE, menu.newgameL.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());

		waitAndIdle(1500);
		for (View view : iconsAndButtons(menu)) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}
		assertEquals(4, plays(menu, R.raw.zvukpojavljivanjadugmeta));
	}
}
