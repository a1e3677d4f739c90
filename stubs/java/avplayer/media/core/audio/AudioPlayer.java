// Stand-in for the AV SDK's PCM audio player (not served): a thin AudioTrack wrapper that plays
// decoded 16-bit PCM. reset() stops every player still open (used on login and logout).
package avplayer.media.core.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AudioPlayer {
    private static final Set<AudioPlayer> OPEN = Collections.newSetFromMap(new WeakHashMap<AudioPlayer, Boolean>());

    private final int minBuffer;
    private AudioTrack track;

    public AudioPlayer() {
        this(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public AudioPlayer(int sampleRate, int channelConfig, int encoding) {
        int min = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        minBuffer = min > 0 ? min : sampleRate * 2;
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, minBuffer * 2,
                AudioTrack.MODE_STREAM);
        synchronized (OPEN) {
            OPEN.add(this);
        }
    }

    public int getMinBuffer() {
        return minBuffer;
    }

    public synchronized void play() {
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
    }

    public void start() {
        play();
    }

    public synchronized void pause() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.pause();
        }
    }

    public synchronized void stop() {
        if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.stop();
            track.flush();
        }
    }

    public synchronized boolean isPlaying() {
        return track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /** Queues PCM for playing; ignored unless the player is playing. */
    public synchronized int write(byte[] data, int length) {
        if (track == null || track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            return 0;
        }
        return track.write(data, 0, Math.min(length, data.length));
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
        synchronized (OPEN) {
            OPEN.remove(this);
        }
    }

    /** Stops and releases every open player. */
    public static void reset() {
        AudioPlayer[] players;
        synchronized (OPEN) {
            players = OPEN.toArray(new AudioPlayer[0]);
        }
        for (AudioPlayer p : players) {
            p.stop();
            p.release();
        }
    }
}
