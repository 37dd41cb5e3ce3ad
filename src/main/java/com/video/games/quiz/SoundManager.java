package com.video.games.quiz;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/** Plays the menu's short sounds on a SoundPool. */
public class SoundManager {
	SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	Context context;
	float volume = 1f;

	public SoundManager(Context context) {
		this.context = context;
	}

	/** Returns the id that play takes. */
	public int load(int resId) {
		return pool.load(context, resId, 1);
	}

	/** 100 is full volume. */
	public void setVolume(float volume) {
		this.volume = volume / 100f;
	}

	public void play(int soundId) {
		pool.play(soundId, volume, volume, 1, 0, 1f);
	}

	public void unloadAll() {
		pool.release();
	}
}
