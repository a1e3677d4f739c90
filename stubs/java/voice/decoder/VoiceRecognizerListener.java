// Stand-in for the sound-wave SDK's recognizer listener.
package voice.decoder;

public interface VoiceRecognizerListener {
    void onRecognizeStart(float freq);

    /** status 0: vals holds the message's hex digits; other statuses: the message was broken. */
    void onRecognizeEnd(float freq, int status, String vals);
}
