/*
 * Loads 88 sound-effect resources into one SoundPool on a background thread and plays them on
 * request at the current media volume, with a rate chosen by the caller. The pool, the id map and
 * the audio manager are static, so all instances share them and each later loadSoundEffects call
 * replaces them. playEffect depends on that order: am and spMap are only assigned inside
 * initSound, so it must run after the loading thread has set them.
 */
package com.eldetia.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.eldetia.coolkeyboard.CoolKeyboardFree;
import com.eldetia.coolkeyboard.R;

import java.util.HashMap;

public class SoundEngine {
	/**
	 * Shared pool that holds every loaded effect; created anew in each initSound call.
	 */
	private static SoundPool sp;
	/**
	 * Maps effect numbers 1 to 88 to the sample ids returned by SoundPool.load.
	 */
	private static HashMap<Integer, Integer> spMap;
	/**
	 * Read by playEffect to scale playback to the music stream's volume.
	 */
	private static AudioManager am;

	private CoolKeyboardFree mActivity;
	/**
	 * Used both to reach the audio service and to load the raw resources.
	 */
	private Context mContext;

	public SoundEngine(CoolKeyboardFree activity, Context context) {
		mActivity = activity;
		mContext = context;
	}

	/**
	 * Returns at once; all resource loading happens on the new thread, so callers cannot tell from
	 * this call when the effects are ready.
	 */
	public void loadSoundEffects() {
		new Thread(new Runnable() {
			public void run() {
				initSound();
			}
		}).start();
	}

	/**
	 * fileNum is zero-based: 0 plays effect_1 and 87 plays effect_88. pitch is passed through as
	 * the SoundPool playback rate, where 1.0 is normal speed.
	 */
	public void playEffect(final int fileNum, final float pitch) {
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float audioCurrentVolumn = am
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Volume is the stream's current level over its maximum, so a level of 9 out of 15 gives
		// 0.6 for both channels.
		final float vol = audioCurrentVolumn / audioMaxVolumn;

		// The key is fileNum + 1, so numbers outside 0 to 87 find no entry and play nothing, with
		// no error.
		if (spMap.get(fileNum + 1) != null) {

			// Each effect is started on its own short-lived thread, so this method returns without
			// waiting on the pool.
			new Thread(new Runnable() {
				public void run() {
					// Priority 1 and loop 0 play the sample once.
					sp.play(spMap.get(fileNum + 1), vol, vol, 1, 0, pitch);
				}
			}).start();
		}
	}

	private void initSound() {
		am = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Up to 16 effects can sound at the same time on the music stream; the last argument is
		// the sample-rate converter quality.
		sp = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		spMap = new HashMap<Integer, Integer>();
		// Key n holds resource effect_n, which the fileNum + 1 lookup in playEffect depends on.
		spMap.put(1, sp.load(mContext, R.raw.effect_1, 1));
		spMap.put(2, sp.load(mContext, R.raw.effect_2, 1));
		spMap.put(3, sp.load(mContext, R.raw.effect_3, 1));
		spMap.put(4, sp.load(mContext, R.raw.effect_4, 1));
		spMap.put(5, sp.load(mContext, R.raw.effect_5, 1));
		spMap.put(6, sp.load(mContext, R.raw.effect_6, 1));
		spMap.put(7, sp.load(mContext, R.raw.effect_7, 1));
		spMap.put(8, sp.load(mContext, R.raw.effect_8, 1));
		spMap.put(9, sp.load(mContext, R.raw.effect_9, 1));
		spMap.put(10, sp.load(mContext, R.raw.effect_10, 1));
		spMap.put(11, sp.load(mContext, R.raw.effect_11, 1));
		spMap.put(12, sp.load(mContext, R.raw.effect_12, 1));
		spMap.put(13, sp.load(mContext, R.raw.effect_13, 1));
		spMap.put(14, sp.load(mContext, R.raw.effect_14, 1));
		spMap.put(15, sp.load(mContext, R.raw.effect_15, 1));
		spMap.put(16, sp.load(mContext, R.raw.effect_16, 1));
		spMap.put(17, sp.load(mContext, R.raw.effect_17, 1));
		spMap.put(18, sp.load(mContext, R.raw.effect_18, 1));
		spMap.put(19, sp.load(mContext, R.raw.effect_19, 1));
		spMap.put(20, sp.load(mContext, R.raw.effect_20, 1));
		spMap.put(21, sp.load(mContext, R.raw.effect_21, 1));
		spMap.put(22, sp.load(mContext, R.raw.effect_22, 1));
		spMap.put(23, sp.load(mContext, R.raw.effect_23, 1));
		spMap.put(24, sp.load(mContext, R.raw.effect_24, 1));
		spMap.put(25, sp.load(mContext, R.raw.effect_25, 1));
		spMap.put(26, sp.load(mContext, R.raw.effect_26, 1));
		spMap.put(27, sp.load(mContext, R.raw.effect_27, 1));
		spMap.put(28, sp.load(mContext, R.raw.effect_28, 1));
		spMap.put(29, sp.load(mContext, R.raw.effect_29, 1));
		spMap.put(30, sp.load(mContext, R.raw.effect_30, 1));
		spMap.put(31, sp.load(mContext, R.raw.effect_31, 1));
		spMap.put(32, sp.load(mContext, R.raw.effect_32, 1));
		spMap.put(33, sp.load(mContext, R.raw.effect_33, 1));
		spMap.put(34, sp.load(mContext, R.raw.effect_34, 1));
		spMap.put(35, sp.load(mContext, R.raw.effect_35, 1));
		spMap.put(36, sp.load(mContext, R.raw.effect_36, 1));
		spMap.put(37, sp.load(mContext, R.raw.effect_37, 1));
		spMap.put(38, sp.load(mContext, R.raw.effect_38, 1));
		spMap.put(39, sp.load(mContext, R.raw.effect_39, 1));
		spMap.put(40, sp.load(mContext, R.raw.effect_40, 1));
		spMap.put(41, sp.load(mContext, R.raw.effect_41, 1));
		spMap.put(42, sp.load(mContext, R.raw.effect_42, 1));
		spMap.put(43, sp.load(mContext, R.raw.effect_43, 1));
		spMap.put(44, sp.load(mContext, R.raw.effect_44, 1));
		spMap.put(45, sp.load(mContext, R.raw.effect_45, 1));
		spMap.put(46, sp.load(mContext, R.raw.effect_46, 1));
		spMap.put(47, sp.load(mContext, R.raw.effect_47, 1));
		spMap.put(48, sp.load(mContext, R.raw.effect_48, 1));
		spMap.put(49, sp.load(mContext, R.raw.effect_49, 1));
		spMap.put(50, sp.load(mContext, R.raw.effect_50, 1));
		spMap.put(51, sp.load(mContext, R.raw.effect_51, 1));
		spMap.put(52, sp.load(mContext, R.raw.effect_52, 1));
		spMap.put(53, sp.load(mContext, R.raw.effect_53, 1));
		spMap.put(54, sp.load(mContext, R.raw.effect_54, 1));
		spMap.put(55, sp.load(mContext, R.raw.effect_55, 1));
		spMap.put(56, sp.load(mContext, R.raw.effect_56, 1));
		spMap.put(57, sp.load(mContext, R.raw.effect_57, 1));
		spMap.put(58, sp.load(mContext, R.raw.effect_58, 1));
		spMap.put(59, sp.load(mContext, R.raw.effect_59, 1));
		spMap.put(60, sp.load(mContext, R.raw.effect_60, 1));
		spMap.put(61, sp.load(mContext, R.raw.effect_61, 1));
		spMap.put(62, sp.load(mContext, R.raw.effect_62, 1));
		spMap.put(63, sp.load(mContext, R.raw.effect_63, 1));
		spMap.put(64, sp.load(mContext, R.raw.effect_64, 1));
		spMap.put(65, sp.load(mContext, R.raw.effect_65, 1));
		spMap.put(66, sp.load(mContext, R.raw.effect_66, 1));
		spMap.put(67, sp.load(mContext, R.raw.effect_67, 1));
		spMap.put(68, sp.load(mContext, R.raw.effect_68, 1));
		spMap.put(69, sp.load(mContext, R.raw.effect_69, 1));
		spMap.put(70, sp.load(mContext, R.raw.effect_70, 1));
		spMap.put(71, sp.load(mContext, R.raw.effect_71, 1));
		spMap.put(72, sp.load(mContext, R.raw.effect_72, 1));
		spMap.put(73, sp.load(mContext, R.raw.effect_73, 1));
		spMap.put(74, sp.load(mContext, R.raw.effect_74, 1));
		spMap.put(75, sp.load(mContext, R.raw.effect_75, 1));
		spMap.put(76, sp.load(mContext, R.raw.effect_76, 1));
		spMap.put(77, sp.load(mContext, R.raw.effect_77, 1));
		spMap.put(78, sp.load(mContext, R.raw.effect_78, 1));
		spMap.put(79, sp.load(mContext, R.raw.effect_79, 1));
		spMap.put(80, sp.load(mContext, R.raw.effect_80, 1));
		spMap.put(81, sp.load(mContext, R.raw.effect_81, 1));
		spMap.put(82, sp.load(mContext, R.raw.effect_82, 1));
		spMap.put(83, sp.load(mContext, R.raw.effect_83, 1));
		spMap.put(84, sp.load(mContext, R.raw.effect_84, 1));
		spMap.put(85, sp.load(mContext, R.raw.effect_85, 1));
		spMap.put(86, sp.load(mContext, R.raw.effect_86, 1));
		spMap.put(87, sp.load(mContext, R.raw.effect_87, 1));
		spMap.put(88, sp.load(mContext, R.raw.effect_88, 1));
		// Logged once all 88 loads have been queued; the pool may still be decoding some of them.
		Log.i("InitSound", "Done");
	}

}
