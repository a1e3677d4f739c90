// Stand-in for Firebase's token service (needs the Play services app): a plain service whose
// onTokenRefresh runs when it is started.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        onTokenRefresh();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
