// Stand-in for the sound-wave SDK's player: turns the hex digits of a message into tones of the
// frequency table (start tone, one tone per digit, a repeat tone for a digit equal to the one
// before, end tone) and plays them into the room the stand-in cameras hear (stubs.camera.SoundRoom).
package voice.encoder;

import stubs.camera.SoundRoom;

public class VoicePlayer {
    public static final int START = 16, END = 17, REPEAT = 18;
    private int[] freqs;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public static int[] toTones(int[] freqs, String text) {
        int[] tones = new int[text.length() + 2];
        tones[0] = freqs[START];
        int last = -1;
        for (int i = 0; i < text.length(); i++) {
            int d = Character.digit(text.charAt(i), 16);
            tones[i + 1] = d == last ? freqs[REPEAT] : freqs[d];
            last = d == last ? -1 : d;
        }
        tones[tones.length - 1] = freqs[END];
        return tones;
    }

    /** Plays the message times times, gapMs apart, on its own thread. */
    public void play(final String text, final int times, final int gapMs) {
        if (freqs == null || freqs.length <= REPEAT || text == null) return;
        final int[] tones = toTones(freqs, text);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < times; i++) {
                    if (i > 0) {
                        try {
                            Thread.sleep(gapMs);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    SoundRoom.play(VoicePlayer.this, tones);
                }
            }
        }, "voice-player");
        thread.setDaemon(true);
        thread.start();
    }
}
