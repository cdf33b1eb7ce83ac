package com.valdario.common.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.valdario.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The beep of a read tag or code. initSoundPool loads the sounds once; sound 1 is the scan beep.
 */
public class SoundUtil {

    private static SoundPool sSoundPool;
    private static AudioManager sAudioManager;
    private static final Map<Integer, Integer> sSoundMap = new HashMap<>();
    private static int sStreamId;

    public static void initSoundPool(Context context) {
        if (sSoundPool != null) {
            return;
        }
        Context app = context.getApplicationContext();
        sSoundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        sSoundMap.put(1, sSoundPool.load(app, R.raw.scan_beep, 1));
        sAudioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Plays sound (1: scan beep) at the media volume; loop is the number of repeats after the
     * first play (-1 repeats until pasue).
     */
    public static void play(int sound, int loop) {
        float max = sAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float current = sAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volume = current / max;
        sStreamId = sSoundPool.play(sSoundMap.get(sound), volume, volume, 1, loop, 1f);
    }

    /**
     * Pauses the sound that play started last.
     */
    public static void pasue() {
        sSoundPool.pause(sStreamId);
    }
}
