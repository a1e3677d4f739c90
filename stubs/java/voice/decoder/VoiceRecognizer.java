// Stand-in for the sound-wave SDK's recognizer (native voiceRecog): while started it hears the tones
// played into stubs.camera.SoundRoom and turns those of its frequency table back into hex digits.
package voice.decoder;

import stubs.camera.SoundRoom;
import voice.encoder.VoicePlayer;

public class VoiceRecognizer implements SoundRoom.Ear {
    private final int sampleRate;
    private int[] freqs;
    private VoiceRecognizerListener listener;

    public VoiceRecognizer(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public void start() {
        SoundRoom.addEar(this);
    }

    public void stop() {
        SoundRoom.removeEar(this);
    }

    @Override
    public void hear(Object source, int[] tones) {
        VoiceRecognizerListener l = listener;
        if (l == null || freqs == null || tones.length < 2 || tones[0] != freqs[VoicePlayer.START]) return;
        // A tone above half the sample rate cannot be recorded.
        if (freqs[VoicePlayer.END] * 2 > sampleRate) return;
        l.onRecognizeStart(tones[0]);
        String digits = decodeTones(freqs, tones);
        l.onRecognizeEnd(tones[tones.length - 1], digits == null ? -1 : 0, digits == null ? "" : digits);
    }

    /** The hex digits of a start-to-end tone run, or null when a tone is not in the table. */
    public static String decodeTones(int[] freqs, int[] tones) {
        if (tones[tones.length - 1] != freqs[VoicePlayer.END]) return null;
        StringBuilder sb = new StringBuilder();
        int last = -1;
        for (int i = 1; i < tones.length - 1; i++) {
            int d = -1;
            for (int k = 0; k < 16; k++) if (freqs[k] == tones[i]) d = k;
            if (tones[i] == freqs[VoicePlayer.REPEAT] && last >= 0) d = last;
            if (d < 0) return null;
            sb.append(Character.forDigit(d, 16));
            last = tones[i] == freqs[VoicePlayer.REPEAT] ? -1 : d;
        }
        return sb.toString();
    }
}
