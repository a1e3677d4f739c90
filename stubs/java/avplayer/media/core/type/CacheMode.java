// Stand-in for the AV SDK's frame cache mode (the native codec library is not served).
package avplayer.media.core.type;

public enum CacheMode {
    StreamCache
}
