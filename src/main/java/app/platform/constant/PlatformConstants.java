package app.platform.constant;

import app.platform.sdk.core.types.ServerType;

public class PlatformConstants {
    /** The message server generation the platform runs. */
    public static final int DEFAULT_SERVER_TYPE = ServerType.STANDARD;
}
