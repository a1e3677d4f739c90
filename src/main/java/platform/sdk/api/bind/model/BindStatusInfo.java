package platform.sdk.api.bind.model;

/** Whether a device is bound to an account: status 0 = not bound. */
public class BindStatusInfo {
    public String deviceId;
    public int status;
}
