package sdk.core.net.device.code;

/** Why a device connection failed. */
public enum ConnectErrorCode {
    SUCCESS(0), UNKNOW(-1);

    private final int value;

    ConnectErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConnectErrorCode fromValue(int value) {
        for (ConnectErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UNKNOW;
    }
}
