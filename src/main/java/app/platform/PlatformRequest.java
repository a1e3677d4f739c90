package app.platform;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.BaseRequest;

/**
 * Sends one request through the platform session when run on the worker pool. The reply comes back through
 * the session's receive callback. Server types: 0 api, 3 mqtt, 4 https.
 */
public class PlatformRequest implements Runnable {
    private final int serverType;
    private final BaseRequest request;
    private final int timeoutMs;
    private final int version;
    private final int flag;

    public PlatformRequest(BaseRequest request, int timeoutMs) {
        this(0, request, timeoutMs, 10, 0);
    }

    public PlatformRequest(int serverType, BaseRequest request, int timeoutMs, int version, int flag) {
        this.serverType = serverType;
        this.request = request;
        this.timeoutMs = timeoutMs;
        this.version = version;
        this.flag = flag;
    }

    @Override
    public void run() {
        PlatformSession.getSession().NativeSendRequest(serverType, request.getPlatCmd().ordinal(), request.toJSON(),
                timeoutMs, version, flag);
    }
}
