// Stand-in for the AV SDK's record/playback event type (the native codec library is not served).
package avplayer.media.core.type;

/** Record callback events: progress (time, size), a seek capture done, a record done, a file played to its end. */
public enum RecordEvent {
    AVRetPlayRecTime, AVRetPlayRecSeekCapture, AVRetPlayRecRecordFinish, AVRetPlayRecFinish
}
