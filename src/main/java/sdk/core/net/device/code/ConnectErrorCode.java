/*
 * Each constant carries an int code read by getValue; UNKNOW carries -1.
 */
package sdk.core.net.device.code;

/** Why a device connection failed. */
public enum ConnectErrorCode {
    UNKNOW(-1);

    private final int value;

    ConnectErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
