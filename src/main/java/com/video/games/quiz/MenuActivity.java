/*
 * Shows the quiz's animated main menu and sends the player to the new game, challenge, statistics
 * or top players screens. onCreate sets up dialogs, sounds, a launch counter and an ad opt-in
 * request. A polling timer then decides when the one-shot build task runs: after a loading spinner
 * if the opt-in callback fired, or at once after about 2000 ms if it did not. The build task finds
 * the views, loads paired show and hide animations, staggers the buttons in and wires their
 * clicks. A click records the target in action, and clickOnButton plays the hide animations whose
 * last listener starts that activity.
 */
package com.video.games.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cRDpXgdA.kHmZYqsQ70374.Airpush;
import com.pad.android.listener.AdOptinListener;
import com.pad.android.xappad.AdController;
import com.quizzes.parser.FileIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class MenuActivity extends Activity {
	/**
	 * Editor over mPrefs, used in onCreate to store the incremented launch count.
	 */
	SharedPreferences.Editor editor;
	ImageView iconI, titleI, newgameI, challengeI, topplayersI, statisticsI;
	LinearLayout newgameL, challengeL, topplayersL, statisticsL;
	public static ArrayList<String> konfiguracionePromenjive;
	public Animation iconAnimation, iconAnimationReverse;
	public Animation titleAnimation, titleAnimationReverse;
	/**
	 * Each button has four animations: icon show and hide (scale, reversescale) and background
	 * show and hide (alpha, reversealpha); only the reverse ones get listeners, which set their
	 * view INVISIBLE when they end.
	 */
	public Animation newgameAnimation, newgameReverseAnimation,
			newgameBackgroundAnimation, newgameBackgroundAnimationReverse;
	public Animation challengeAnimation, challengeReverseAnimation,
			challengeBackgroundAnimation, challengeBackgroundAnimationReverse;
	public Animation topplayersAnimation, topplayersReverseAnimation,
			topplayersBackgroundAnimation, topplayersBackgroundAnimationReverse;
	public Animation statisticsAnimation, statisticsReverseAnimation,
			statisticsBackgroundAnimation, statisticsBackgroundAnimationReverse;
	Typeface tf;
	TextView nameT;
	/**
	 * name comes from the launching intent's "name" extra; action is written by a button click and
	 * read only when the icon's hide animation ends, to pick the activity to start.
	 */
	String name, action;
	/**
	 * These fields hold the menu build, the polling and the staggered entrance timers so onDestroy
	 * can cancel them; clickOnButton creates its own local timers with the same names.
	 */
	Timer newgameTimer, challengeTimer, topplayersTimer, statisticsTimer,
			timerA, timerW, timerTitle, timer, pollTimer;
	RelativeLayout main;
	Airpush airpush;
	FileIO fileIO;
	/**
	 * Times in milliseconds. Entrance step k (title k=0, then buttons k=1..4) starts at
	 * buttonDelay + buttonAnimTime*k, e.g. statistics at 400 + 200*4 = 1200. The exit starts
	 * statistics at once and the rest at buttonDelayReverse + buttonAnimTime*k for k=0..2.
	 */
	int click, showButtonSound, hideButtonSound, buttonDelay = 400,
			buttonAnimTime = 200, buttonDelayReverse = 200;
	SoundManager snd;
	AlertDialog.Builder builderLogin, builder, builderLogin2;
	AlertDialog alert, alertLogin, alertLogin2;
	ProgressDialog dialog;
	private SharedPreferences mPrefs;
	/**
	 * Launch count read before it is incremented, so it is 0 on the first launch; the poll task
	 * uses that to choose the longer 7000 ms wait.
	 */
	public int appCount;
	/**
	 * Written as 1 by the opt-in callback and read by the poll task on the Timer thread; volatile
	 * makes the write visible to that thread.
	 */
	volatile int optin = 0;
	Timer timerApp;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, so the window setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.menu);

		// The builders are only prepared here; builder is shown when the HTTP test fails,
		// builderLogin when a guest taps top players.
		builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Please check your internet connection and try again")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		builderLogin = new AlertDialog.Builder(this);
		builderLogin
				.setMessage("Login with facebook to view top players list.")
				.setTitle("Top players unavaiable").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		builderLogin2 = new AlertDialog.Builder(this);
		builderLogin2.setMessage("Login with facebook to enable statistics")
				.setTitle("Statistics unavaiable").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		// load returns sound ids that are kept in fields and passed to play later; onDestroy
		// releases them with unloadAll.
		snd = new SoundManager(getApplicationContext());
		// Lets the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		showButtonSound = snd.load(R.raw.zvukpojavljivanjadugmeta);
		hideButtonSound = snd.load(R.raw.zvuksklanjanjadugmeta);
		click = snd.load(R.raw.click);

		snd.setVolume(100f);

		// The font is applied to the greeting text in the build task.
		tf = Typeface.createFromAsset(getAssets(), "font.ttc");

		AppRater.app_launched(this);

		main = findViewById(R.id.main);

		mPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		editor = mPrefs.edit();
		// The key includes the package name; commit writes the new count synchronously.
		appCount = mPrefs.getInt("appCount_" + getPackageName(), 0);
		editor.putInt("appCount_" + getPackageName(), appCount + 1);
		editor.commit();
		
		AdController optinController = new AdController(this, getApplicationContext().getResources().getString(R.string.LBnotification));
		// When the opt-in callback fires it starts the push and icon ad requests and then sets
		// optin, which the poll task below watches.
		optinController.loadOptin(this, getApplicationContext().getResources().getString(R.string.LBnotification), new AdOptinListener() {
			     @Override
			     public void onAdOptin(){
			    	 airpush = new Airpush(getApplicationContext());
			    	 airpush.startPushNotification(false);
			    	 
			    	 airpush.startIconAd();
			    	 AdController controlerNot = new AdController(getApplicationContext(), getApplicationContext().getResources().getString(R.string.LBnotification));
			    	 controlerNot.loadNotification();
			    	 AdController myControllerIcon = new AdController(getApplicationContext(), getResources().getString(R.string.LBappIcon));
					 myControllerIcon.loadIcon();
			    	 // Set last, so the poll reacts only after all the ad calls above have run.
			    	 optin = 1;
			     }
			 });
		
		// timer runs timerTask, the menu build, once; the poll task chooses the delay.
		timer = new Timer();
		final TimerTask timerTask = new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						// dialog is non-null only when the poll saw the opt-in and showed the
						// loading spinner.
						if (dialog != null) {
							dialog.dismiss();
						}
						
						// Reads the name the launching activity put in the extras; it drives the
						// greeting and the guest check on top players.
						Bundle receiveBundle = getIntent().getExtras();
						name = receiveBundle.getString("name");

						nameT = findViewById(R.id.nameT);
						nameT.setTypeface(tf, Typeface.BOLD);
						nameT.setText("Hello, " + name + "!");

						iconI = findViewById(R.id.iconI);
						titleI = findViewById(R.id.titleI);

						iconI.setVisibility(View.VISIBLE);

						newgameI = findViewById(R.id.newgameI);
						challengeI = findViewById(R.id.challengeI);
						topplayersI = findViewById(R.id.topplayersI);
						statisticsI = findViewById(R.id.statisticsI);
						challengeL = findViewById(R.id.challengeL);
						newgameL = findViewById(R.id.newGameL);
						topplayersL = findViewById(R.id.topplayersL);
						statisticsL = findViewById(R.id.statisticsL);

						iconAnimation = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.alpha_icon);
						iconAnimationReverse = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.reversealpha_icon);
						// The icon's hide animation is the last exit animation started, so its end
						// is where navigation happens: it hides the icon, maps action to the
						// target activity and passes name to all targets except top players.
						iconAnimationReverse
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										iconI.setVisibility(View.INVISIBLE);

										Intent i = null;
										if (action.equalsIgnoreCase("NEWGAME")) {
											Bundle sendBundle = new Bundle();
											sendBundle.putString("name", name);
											i = new Intent(MenuActivity.this,
													NewGameActivity.class);
											i.putExtras(sendBundle);
										} else if (action.equalsIgnoreCase("CHALLENGE")) {
											Bundle sendBundle = new Bundle();
											sendBundle.putString("name", name);
											i = new Intent(
													MenuActivity.this,
													ChallengeActivity.class);
											i.putExtras(sendBundle);
										} else if (action.equalsIgnoreCase("STATISTICS")) {
											Bundle sendBundle = new Bundle();
											sendBundle.putString("name", name);
											i = new Intent(MenuActivity.this,
													StatisticsActivity.class);
											i.putExtras(sendBundle);
										} else if (action.equalsIgnoreCase("TOPPLAYERS")) {
											i = new Intent(MenuActivity.this,
													TopPlayersActivity.class);
										}
										
										// Request code 1; when the started activity finishes,
										// onActivityResult restores the views the hide animations
										// left invisible.
										startActivityForResult(i, 1);
										// Replaces the default transition with the fade and hold
										// animations.
										overridePendingTransition(
												R.anim.fade, R.anim.hold);
									}
								});

						titleAnimation = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.alpha_title);
						titleAnimationReverse = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.reversealpha_title);
						titleAnimationReverse
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										titleI.setVisibility(View.INVISIBLE);
									}
								});

						newgameAnimation = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.scale);
						newgameReverseAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversescale);
						newgameReverseAnimation
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										newgameI.setVisibility(View.INVISIBLE);
									}
								});
						newgameBackgroundAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this, R.anim.alpha);
						newgameBackgroundAnimationReverse = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversealpha);
						newgameBackgroundAnimationReverse
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										newgameL.setVisibility(View.INVISIBLE);
									}
								});

						challengeAnimation = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.scale);
						challengeReverseAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversescale);
						challengeReverseAnimation
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										challengeI
												.setVisibility(View.INVISIBLE);
									}
								});
						challengeBackgroundAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this, R.anim.alpha);
						challengeBackgroundAnimationReverse = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversealpha);
						challengeBackgroundAnimationReverse
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {

										challengeL
												.setVisibility(View.INVISIBLE);
									}
								});

						topplayersAnimation = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.scale);
						topplayersReverseAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversescale);
						topplayersReverseAnimation
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										topplayersI
												.setVisibility(View.INVISIBLE);

									}
								});
						topplayersBackgroundAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this, R.anim.alpha);
						topplayersBackgroundAnimationReverse = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversealpha);
						topplayersBackgroundAnimationReverse
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {

										topplayersL
												.setVisibility(View.INVISIBLE);
									}
								});

						statisticsAnimation = AnimationUtils.loadAnimation(
								MenuActivity.this, R.anim.scale);
						statisticsReverseAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversescale);
						statisticsReverseAnimation
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										statisticsI
												.setVisibility(View.INVISIBLE);
									}
								});
						statisticsBackgroundAnimation = AnimationUtils
								.loadAnimation(MenuActivity.this, R.anim.alpha);
						statisticsBackgroundAnimationReverse = AnimationUtils
								.loadAnimation(MenuActivity.this,
										R.anim.reversealpha);
						statisticsBackgroundAnimationReverse
								.setAnimationListener(new AnimationListener() {
									public void onAnimationStart(
											Animation animation) {

									}

									public void onAnimationRepeat(
											Animation animation) {

									}

									public void onAnimationEnd(
											Animation animation) {
										statisticsL
												.setVisibility(View.INVISIBLE);
									}
								});

						// Entrance order: icon at once, title at 400 ms, new game at 600,
						// challenge at 800, top players at 1000 and statistics at 1200, each
						// posted back to the UI thread from its Timer.
						iconI.startAnimation(iconAnimation);

						timerTitle = new Timer();
						TimerTask timerTaskTitle = new TimerTask() {
							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {
										titleI.setVisibility(View.VISIBLE);
										titleI.startAnimation(titleAnimation);
									}
								});
							}
						};
						timerTitle.schedule(timerTaskTitle, buttonDelay);

						newgameTimer = new Timer();
						TimerTask newgameTimerTask = new TimerTask() {
							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {
										newgameI.setVisibility(View.VISIBLE);
										newgameL.setVisibility(View.VISIBLE);
										snd.play(showButtonSound);
										newgameI.startAnimation(newgameAnimation);
										newgameL.startAnimation(newgameBackgroundAnimation);
									}
								});
							}
						};
						// 400 + 200 = 600 ms after the build, once the title has started.
						newgameTimer.schedule(newgameTimerTask, buttonDelay
								+ buttonAnimTime);

						challengeTimer = new Timer();
						TimerTask challengeTimerTask = new TimerTask() {
							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {
										snd.play(showButtonSound);
										challengeI.setVisibility(View.VISIBLE);
										challengeL.setVisibility(View.VISIBLE);
										challengeI
												.startAnimation(challengeAnimation);
										challengeL
												.startAnimation(challengeBackgroundAnimation);
									}
								});
							}
						};
						// 400 + 200*2 = 800 ms.
						challengeTimer.schedule(challengeTimerTask, buttonDelay
								+ buttonAnimTime * 2);

						topplayersTimer = new Timer();
						TimerTask topplayersTimerTask = new TimerTask() {
							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {
										snd.play(showButtonSound);
										topplayersI.setVisibility(View.VISIBLE);
										topplayersL.setVisibility(View.VISIBLE);
										topplayersI
												.startAnimation(topplayersAnimation);
										topplayersL
												.startAnimation(topplayersBackgroundAnimation);
									}
								});
							}
						};
						// 400 + 200*3 = 1000 ms.
						topplayersTimer.schedule(topplayersTimerTask,
								buttonDelay + buttonAnimTime * 3);

						statisticsTimer = new Timer();
						TimerTask statisticsTimerTask = new TimerTask() {
							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {
										snd.play(showButtonSound);
										statisticsI.setVisibility(View.VISIBLE);
										statisticsL.setVisibility(View.VISIBLE);
										statisticsI
												.startAnimation(statisticsAnimation);
										statisticsL
												.startAnimation(statisticsBackgroundAnimation);
									}
								});
							}
						};
						// 400 + 200*4 = 1200 ms, the last entrance step.
						statisticsTimer.schedule(statisticsTimerTask,
								buttonDelay + buttonAnimTime * 4);

						// The click sound is played by the app itself, not by the system.
						newgameL.setSoundEffectsEnabled(false);
						// Each button stores its target in action before calling clickOnButton,
						// since the icon's hide listener reads it only when the exit ends.
						newgameL.setOnClickListener(
								new OnClickListener() {
									public void onClick(View v) {

										action = "NEWGAME";
										clickOnButton();
									}
								});

						challengeL.setSoundEffectsEnabled(false);
						challengeL
								.setOnClickListener(
										new OnClickListener() {
											public void onClick(View v) {

												action = "CHALLENGE";
												clickOnButton();
											}
										});
						statisticsL.setSoundEffectsEnabled(false);
						statisticsL
								.setOnClickListener(
										new OnClickListener() {
											public void onClick(View v) {

												action = "STATISTICS";
												clickOnButton();
											}
										});
						topplayersL.setSoundEffectsEnabled(false);
						topplayersL
								.setOnClickListener(
										new OnClickListener() {
											public void onClick(View v) {

												// A player named Guest, in any case, gets the login
												// dialog instead, and the menu stays on screen.
												if (name.equalsIgnoreCase("Guest")) {
													alertLogin = builderLogin
															.create();
													alertLogin.show();
												} else {
													action = "TOPPLAYERS";
													clickOnButton();
												}
											}
										});

					}
				});
			}
		};
		
		// Marks when polling began, so the fallback can tell when 2000 ms have passed without an
		// opt-in.
		final long pollStart = System.currentTimeMillis();
		pollTimer = new Timer();
		TimerTask pollTask = new TimerTask() {
		    @Override
		    public void run() {
		        // Opt-in seen: show a spinner, then build the menu after 7000 ms on the first
		        // launch or 2000 ms otherwise; the build task dismisses the spinner.
		        if(optin == 1) { 
		        	runOnUiThread(new Runnable() {
		        	    @Override
		        	    public void run() {
		        	    	dialog = new ProgressDialog(MenuActivity.this);
							dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							dialog.setMessage("Loading...");
							dialog.setCancelable(false);
							dialog.show();
		        	    }
		        	});
		        	
		        	if (appCount == 0){
		        		timer.schedule(timerTask, 7000); //7s
		        	} else {
		        		timer.schedule(timerTask, 2000); //2s
		        	}
		        	
		        	// Cancelling from inside the task stops further polls, so timerTask is
		        	// scheduled only once; scheduling the same TimerTask a second time throws
		        	// IllegalStateException.
		        	pollTimer.cancel();
		        } else if (System.currentTimeMillis() - pollStart >= 2000) {
		        	timer.schedule(timerTask, 0);
		        	pollTimer.cancel();
		        }
		    }    
		};
		// Starts polling 10 ms after creation, repeating every 300 ms until the opt-in callback
		// sets optin to 1; without it, the menu is built once 2000 ms have passed, with no dialog.
		pollTimer.schedule(pollTask, 10, 300); 
		
	}

	/**
	 * Plays the exit in reverse entrance order: statistics at once, top players after 200 ms,
	 * challenge after 400 ms, then new game, title and icon together after 600 ms. It uses the
	 * animations loaded by the build task, so it only works once the menu is built.
	 */
	public void clickOnButton() {

		snd.play(hideButtonSound);
		statisticsI.startAnimation(statisticsReverseAnimation);
		statisticsL.startAnimation(statisticsBackgroundAnimationReverse);

		Timer topplayersTimer = new Timer(); // TREJOVI OD DUGMETA
		TimerTask topplayersTimerTask = new TimerTask() { // TREJOVI OD DUGMETA
			public void run() { // TREJOVI OD DUGMETA

				runOnUiThread(new Runnable() { // TREJOVI OD DUGMETA
					public void run() {
						snd.play(hideButtonSound);
						topplayersI.startAnimation(topplayersReverseAnimation);
						topplayersL
								.startAnimation(topplayersBackgroundAnimationReverse);
					}
				});
			}
		};
		topplayersTimer.schedule(topplayersTimerTask, buttonDelayReverse); // TREJOVI
																			// OD
																			// DUGMETA

		Timer challengeTimer = new Timer(); // TREJOVI OD DUGMETA
		TimerTask challengeTimerTask = new TimerTask() { // TREJOVI OD DUGMETA
			public void run() { // TREJOVI OD DUGMETA

				runOnUiThread(new Runnable() { // TREJOVI OD DUGMETA
					public void run() {
						snd.play(hideButtonSound);
						challengeI.startAnimation(challengeReverseAnimation);
						challengeL
								.startAnimation(challengeBackgroundAnimationReverse);
					}
				});
			}
		};
		// 200 + 200 = 400 ms after the click.
		challengeTimer.schedule(challengeTimerTask, buttonDelayReverse
				+ buttonAnimTime); // TREJOVI OD DUGMETA

		Timer newgameTimer = new Timer(); // TREJOVI OD DUGMETA
		TimerTask newgameTimerTask = new TimerTask() { // TREJOVI OD DUGMETA
			public void run() { // TREJOVI OD DUGMETA

				runOnUiThread(new Runnable() { // TREJOVI OD DUGMETA
					public void run() {
						snd.play(hideButtonSound); // TREJ OD DUGMETA, IKONICA I
													// TEKST
						newgameI.startAnimation(newgameReverseAnimation);
						newgameL.startAnimation(newgameBackgroundAnimationReverse);
						titleI.startAnimation(titleAnimationReverse);
						iconI.startAnimation(iconAnimationReverse);
					}
				});
			}
		};
		// 200 + 200*2 = 600 ms; the icon animation started in this step is the one whose end
		// starts the chosen activity.
		newgameTimer.schedule(newgameTimerTask, buttonDelayReverse
				+ buttonAnimTime * 2); // TREJOVI OD DUGMETA

	}

	/**
	 * Runs when the activity started with request code 1 returns. The hide listeners left every
	 * icon and background invisible, so all are made visible again here, without replaying the
	 * entrance animations.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		iconI.setVisibility(View.VISIBLE);
		titleI.setVisibility(View.VISIBLE);

		newgameI.setVisibility(View.VISIBLE);
		challengeI.setVisibility(View.VISIBLE);
		topplayersI.setVisibility(View.VISIBLE);
		statisticsI.setVisibility(View.VISIBLE);

		newgameL.setVisibility(View.VISIBLE);
		challengeL.setVisibility(View.VISIBLE);
		topplayersL.setVisibility(View.VISIBLE);
		statisticsL.setVisibility(View.VISIBLE);

	}

	/**
	 * 
	 * Checks if the device is connected to a network
	 * 
	 * @return TRUE if successful, FALSE otherwise.
	 * 
	 */

	public boolean isOnline() {

		// Returns true only when an active network reports connected and the HTTP test also
		// succeeds; with no active network it returns false without running the test or showing
		// the alert.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnected()) {

			if (testHTTP()) // Ako ima interneta, testiram da li postoji i HTTP
							// konekcija
			{
				return true;
			}

			return false;

		}

		return false;

	}

	/**
	 * 
	 * Tests if an HTTP connection is possible.
	 * 
	 * @return TRUE if successful, FALSE otherwise.
	 * 
	 */

	boolean testHTTP() {

		// Any response from execute counts as success, whatever its status. A protocol or I/O
		// failure returns false and posts the connection alert to the UI thread, so the method can
		// be called from a worker thread. execute blocks the calling thread until the request
		// completes or fails.
		boolean result = false;

		HttpClient httpClient = new DefaultHttpClient();

		HttpUriRequest request = new HttpPost("http://www.google.com");

		try {
			httpClient.execute(request);

			result = true;

		} catch (ClientProtocolException e) {

			result = false;
			runOnUiThread(new Runnable() {
				public void run() {
					alert = builder.create();
					alert.show();
				}
			});
		} catch (IOException e) {

			result = false;
			runOnUiThread(new Runnable() {
				public void run() {
					alert = builder.create();
					alert.show();
				}
			});
		}

		return result;

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the polling, the menu build and pending entrance tasks so they don't touch views
		// or play sounds after the sounds are unloaded. Each entrance field is null if the menu was
		// never built.
		pollTimer.cancel();
		timer.cancel();

		if (statisticsTimer != null) {
			statisticsTimer.cancel();
		}

		if (timerTitle != null) {
			timerTitle.cancel();
		}

		if (newgameTimer != null) {
			newgameTimer.cancel();
		}

		if (challengeTimer != null) {
			challengeTimer.cancel();
		}

		if (topplayersTimer != null) {
			topplayersTimer.cancel();
		}

		snd.unloadAll();
	}
}
