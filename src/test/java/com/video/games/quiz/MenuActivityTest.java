/*
 * Drives the quiz menu under Robolectric and checks its timed entrance, button clicks, launch
 * counting, rate prompt, ad opt-in delay, online check and teardown. Helpers launch the menu with
 * a "name" extra, wait out its timers, click a button and count a raw sound's plays on the menu's
 * SoundPool. The fixed waits encode the expected timing: about 2.3 s until the greeting and icon,
 * then 1.5 s more until all four buttons. Rate-prompt tests reset the dialog shadow between calls
 * so each lookup sees only the newest dialog.
 */
package com.video.games.quiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.pad.android.xappad.AdController;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@After
	public void tearDown() {
		// optin is a static field, so without this reset a test that sets it would leave it set
		// for the tests run after it.
		AdController.optin = false;
	}

	/** The menu's timers are real threads: wait past the delay, then run what they posted. */
	static void waitAndIdle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		// idle() runs the main-looper tasks that are due, so the work the timer threads posted
		// during the sleep runs here.
		shadowOf(getMainLooper()).idle();
	}

	static ActivityController<MenuActivity> launch(String name) {
		// setup() takes the activity through create, start and resume, so each test begins with
		// the menu on screen.
		return Robolectric.buildActivity(MenuActivity.class,
				new Intent().putExtra("name", name)).setup();
	}

	/** Launches the menu and waits until all four buttons are in. */
	static MenuActivity menu(String name) throws InterruptedException {
		MenuActivity menu = launch(name).get();
		// The first wait brings the greeting and icon, and the second brings the buttons, matching
		// the checks in launcherOpensMenuForGuest.
		waitAndIdle(2300);
		waitAndIdle(1500);
		return menu;
	}

	static View[] iconsAndButtons(MenuActivity menu) {
		return new View[] { menu.iconI, menu.titleI, menu.newgameI, menu.challengeI,
				menu.topplayersI, menu.statisticsI, menu.newgameL, menu.challengeL,
				menu.topplayersL, menu.statisticsL };
	}

	/** Clicks a menu button and lets the reverse animation run out; returns what it started. */
	static Intent click(MenuActivity menu, View button) throws InterruptedException {
		button.performClick();
		waitAndIdle(900);
		// The looper's clock does not follow the real sleep, so idleFor advances it by 500 ms to
		// run posts made with a delay.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		// Returns null when the click started nothing, which the Guest top-players case relies on.
		return shadowOf(menu).getNextStartedActivity();
	}

	static int plays(MenuActivity menu, int sound) {
		// Counts the recorded playbacks of one raw resource on the pool inside the menu's
		// SoundManager. For example, the four buttons appearing give 4.
		return shadowOf(menu.snd.pool).getResourcePlaybacks(sound).size();
	}

	@Test
	public void launcherOpensMenuForGuest() throws InterruptedException {
		Intent launcher = RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.video.games.quiz");
		assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		// StartActivity forwards to the menu and finishes itself at once.
		assertTrue(start.isFinishing());

		// The menu is built from the very intent StartActivity started, so the "Guest" extra
		// arrives by the launcher's path.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		waitAndIdle(2300);
		assertEquals("Hello, Guest!", menu.nameT.getText().toString());
		assertEquals(View.VISIBLE, menu.iconI.getVisibility());
		// At 2.3 s only the icon is in; the title and buttons stay hidden, and a first launch
		// shows no dialog.
		assertEquals(View.INVISIBLE, menu.titleI.getVisibility());
		assertEquals(View.INVISIBLE, menu.newgameL.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());

		waitAndIdle(1500);
		for (View view : iconsAndButtons(menu)) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}
		// One entrance sound is expected per button, so four buttons give 4.
		assertEquals(4, plays(menu, R.raw.zvukpojavljivanjadugmeta));
	}

	@Test
	public void menuGreetsNamedPlayer() throws InterruptedException {
		MenuActivity menu = launch("Ann").get();
		waitAndIdle(2300);
		assertEquals("Hello, Ann!", menu.nameT.getText().toString());
	}

	static void assertOpensWithName(View button, MenuActivity menu, Class<? extends Activity> screen)
			throws InterruptedException {
		Intent started = click(menu, button);
		// The exit sound plays once per button, and every view must be hidden before the next
		// screen opens.
		assertEquals(4, plays(menu, R.raw.zvuksklanjanjadugmeta));
		for (View view : iconsAndButtons(menu)) {
			assertEquals(View.INVISIBLE, view.getVisibility());
		}
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals("Ann", started.getStringExtra("name"));
	}

	@Test
	public void newGameOpensNewGame() throws InterruptedException {
		MenuActivity menu = menu("Ann");
		assertOpensWithName(menu.newgameL, menu, NewGameActivity.class);
	}

	@Test
	public void challengeOpensChallenge() throws InterruptedException {
		MenuActivity menu = menu("Ann");
		assertOpensWithName(menu.challengeL, menu, ChallengeActivity.class);
	}

	@Test
	public void statisticsOpensStatistics() throws InterruptedException {
		MenuActivity menu = menu("Ann");
		assertOpensWithName(menu.statisticsL, menu, StatisticsActivity.class);
	}

	@Test
	public void topPlayersOpensForNamedPlayerOnly() throws InterruptedException {
		MenuActivity ann = menu("Ann");
		Intent started = click(ann, ann.topplayersL);
		assertEquals(TopPlayersActivity.class.getName(), started.getComponent().getClassName());

		MenuActivity guest = menu("Guest");
		// A Guest gets the sign-in dialog instead of a started activity, with no exit sound, and
		// the menu stays visible.
		assertNull(click(guest, guest.topplayersL));
		assertEquals("Login with facebook to view top players list.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, plays(guest, R.raw.zvuksklanjanjadugmeta));
		for (View view : iconsAndButtons(guest)) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}
	}

	@Test
	public void returnShowsMenuAgain() throws InterruptedException {
		MenuActivity menu = menu("Ann");
		Intent started = click(menu, menu.newgameL);
		// Delivering a result to the menu, even a cancelled one, must bring every view back.
		shadowOf(menu).receiveResult(started, Activity.RESULT_CANCELED, null);
		for (View view : iconsAndButtons(menu)) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}
	}

	@Test
	public void eachLaunchCountsOnce() {
		launch("Guest");
		MenuActivity second = launch("Guest").get();
		String key = "appCount_" + second.getPackageName();
		// Two launches must read 2 under a key built from the package name, in preferences named
		// by the package.
		assertEquals(2, second.getSharedPreferences(second.getPackageName(), Context.MODE_PRIVATE)
				.getInt(key, 0));
	}

	@Test
	public void adOptInShowsLoadingAndDelaysFirstMenu() throws InterruptedException {
		// With optin set, the AdController's loadOptin calls the listener at once.
		AdController.optin = true;
		MenuActivity first = launch("Guest").get();
		waitAndIdle(300);
		assertNotNull(first.airpush);
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Loading...", shadowOf(loading).getMessage());
		waitAndIdle(2000);
		// At 2.3 s the opted-in first launch has not built the menu yet, so nameT is still null.
		assertNull(first.nameT);
		assertTrue(loading.isShowing());
		waitAndIdle(5000);
		// By 7.3 s the greeting is up and the loading dialog is gone.
		assertEquals("Hello, Guest!", first.nameT.getText().toString());
		assertFalse(loading.isShowing());

		// A second launch keeps the normal 2.3 s timing.
		MenuActivity second = launch("Guest").get();
		waitAndIdle(2300);
		assertEquals("Hello, Guest!", second.nameT.getText().toString());
	}

	@Test
	public void ratePromptFromSetLaunchUntilDeclined() {
		MenuActivity menu = launch("Guest").get();
		// The menu's own launch counts as 1, so i = 2 to 4 brings launch_count to 4, still below
		// 5, and no dialog shows.
		for (int i = 2; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
			AppRater.app_launched(menu);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		AppRater.app_launched(menu);
		// The neutral button has no listener, so the stop flag stays unset and the sixth launch
		// prompts again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		ShadowAlertDialog.reset();
		AppRater.app_launched(menu);
		// Declining sets the stop flag, so the seventh launch shows nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		ShadowAlertDialog.reset();
		AppRater.app_launched(menu);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Neither declining button starts an activity, so no store intent is queued.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void rateOpensStorePageAndStopsPrompt() {
		MenuActivity menu = launch("Guest").get();
		// The launch plus four calls makes 5, so the last call shows the prompt.
		for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
			AppRater.app_launched(menu);
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.video.games.quiz", store.getDataString());
		ShadowAlertDialog.reset();
		AppRater.app_launched(menu);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void isOnlineNeedsNetworkAndCompletedRequest() throws Exception {
		MenuActivity menu = launch("Guest").get();
		ConnectivityManager cm = menu.getSystemService(ConnectivityManager.class);
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(menu.isOnline());
		// With no active network the check fails without any dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The hosts file given to the test JVM points the request at this machine.
		shadowOf(cm).setActiveNetworkInfo(connected);
		// With a network but nothing listening on loopback port 80, the request fails and the
		// connection-error dialog shows.
		assertFalse(menu.isOnline());
		assertEquals("Please check your internet connection and try again",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			// A response length of -1 sends the 200 status with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			assertTrue(menu.isOnline());
		} finally {
			// Stopping in finally frees port 80 even when the assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void destroyStopsEntranceAndSounds() throws InterruptedException {
		ActivityController<MenuActivity> controller = launch("Guest");
		MenuActivity menu = controller.get();
		waitAndIdle(2300);
		// Destroying the menu between the icon and the buttons must cancel the buttons: no
		// entrance sound plays and they stay hidden.
		controller.destroy();
		waitAndIdle(1500);
		assertEquals(0, plays(menu, R.raw.zvukpojavljivanjadugmeta));
		assertEquals(View.INVISIBLE, menu.statisticsL.getVisibility());
	}
}
