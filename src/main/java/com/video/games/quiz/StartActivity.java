package com.video.games.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Launcher: opens the menu for a guest, as no sign-in service is rebuilt here. */
public class StartActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MenuActivity.class).putExtra("name", "Guest"));
		finish();
	}
}
