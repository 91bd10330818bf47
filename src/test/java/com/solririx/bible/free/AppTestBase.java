package com.solririx.bible.free;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gives each test the app data folder the app's code uses, as on a device, and removes it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The app's code reads and writes under this fixed folder. Every test shares it, so it is
     * wiped before and after each test.
     */
    protected static final File APP_DATA = new File("/data/data/com.solririx.swahili.bible.free");

    @Before
    public void createAppData() {
        // Deletes first, so files left by an aborted run cannot change this test's result.
        deleteAppData();
        APP_DATA.mkdirs();
    }

    @After
    public void deleteAppData() {
        deleteTree(APP_DATA);
    }

    /**
     * Children are deleted before their folder, because File.delete fails on a folder that is not
     * empty. listFiles returns null for a plain file or a missing path, and that ends the
     * recursion.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    protected static void idle() {
        // Work posted to the main looper runs only when the looper is idled here. The next started
        // activity and other posted results depend on this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the launcher activity as the host does and returns the screen it goes on to. */
    protected static Intent startFromLauncher() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        idle();
        // Returns null if the splash screen started nothing. The intent is taken off the queue, so
        // a second call does not return it again.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /**
     * Leaves the screen and comes back to it. The restart requeries each cursor the screen manages
     * and, on a device, throws if one fails; Robolectric only lists them, so they are requeried here.
     */
    protected static void leaveAndReturn(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
        // requery returns false when it fails. A false result stands in for the exception a device
        // would throw.
        for (Cursor c : shadowOf(screen.get()).getManagedCursors()) assertTrue(c.requery());
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
