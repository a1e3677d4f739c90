/*
 * A single process-wide instance that holds at most one MediaPlayer. Every play first stops and
 * releases the previous player, so two sounds never overlap. All three methods synchronize on the
 * instance, so calls from different threads cannot interleave.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays one raw sound resource on the phone, looping, until stop or the next play. */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(Context context, int rawId) {
        stop();
        // MediaPlayer.create returns null when the resource cannot be prepared. In that case
        // nothing plays, the field stays null, and isPlaying reports false.
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
