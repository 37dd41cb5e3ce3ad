/*
 * Empty Activity subclass that the menu's Top Players button opens for named players.
 */
package com.video.games.quiz;

import android.app.Activity;

public class TopPlayersActivity extends Activity {
}
