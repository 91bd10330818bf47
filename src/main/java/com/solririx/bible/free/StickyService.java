package com.solririx.bible.free;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once by SplashScreen. It does no work of its own; START_STICKY asks the system to
 * recreate it after the process is killed, which keeps the app's process alive.
 */
public class StickyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY, the system calls this again with a null intent after a restart. The
        // intent is never read, so that is harmless.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds to this service.
        return null;
    }
}
