// Stand-in for the Braintree Android SDK (billing, not rebuilt): holds the client token and the listeners of one
// checkout screen and reports to them on the main thread.
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BraintreeFragment {
    private final Activity activity;
    private final String clientToken;
    private final List<BraintreeListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BraintreeFragment(Activity activity, String clientToken) {
        this.activity = activity;
        this.clientToken = clientToken;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        if (activity == null || TextUtils.isEmpty(authorization)) {
            throw new InvalidArgumentException("an activity and a client token are required");
        }
        return new BraintreeFragment(activity, authorization);
    }

    public void addListener(BraintreeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(BraintreeListener listener) {
        listeners.remove(listener);
    }

    public void onDestroy() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    String getClientToken() {
        return clientToken;
    }

    Activity getActivity() {
        return activity;
    }

    void postCancel(final int requestCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BraintreeListener l : listeners) {
                    if (l instanceof BraintreeCancelListener) ((BraintreeCancelListener) l).onCancel(requestCode);
                }
            }
        });
    }
}
