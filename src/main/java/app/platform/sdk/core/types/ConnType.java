package app.platform.sdk.core.types;

/** Kinds of message requests. */
public class ConnType {
    public static final int MSG_QUERY = 1;
}
