// Stand-in for the AV SDK's decoder output type (the native codec library is not served).
package avplayer.media.core.type;

/** What a decoder callback carries: decoded picture or sound, or a playback/cache state. */
public enum FrameType {
    AUDIO, YUV420, VIDEO_CUT_YUV,
    TF_CACHE_BUF_FULL, TF_CACHE_BUF_IDLE,
    REC_LOADING, REC_LOAD_SUCCESS,
    TF_CAPTURE_FINISH, TF_RECORD_FINISH, TF_PLAYBACK_FINISH
}
