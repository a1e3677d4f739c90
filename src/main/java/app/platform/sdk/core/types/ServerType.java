package app.platform.sdk.core.types;

/** Generations of the platform's message server. */
public class ServerType {
    public static final int LEGACY = 0;
    public static final int STANDARD = 1;
    public static final int EXTENDED = 2;
}
