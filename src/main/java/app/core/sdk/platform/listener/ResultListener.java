package app.core.sdk.platform.listener;

import com.obravia.platform.api.result.PlatResult;

/** Receives the platform's results. */
public interface ResultListener {
    void onPlatResult(PlatResult result);
}
