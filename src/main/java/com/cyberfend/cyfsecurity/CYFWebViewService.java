package com.cyberfend.cyfsecurity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The service that the DCI signal manager starts with the JS signal's settings (URL, server-side signal, session
 * start): it keeps the settings of the last start. Running the JS needs a web view engine, which is not part of
 * this collector's code, so the service runs none.
 */
public class CYFWebViewService extends Service {
    private Bundle settings;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) settings = new Bundle(intent.getExtras());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
