/*
 * Drives the real launch path: the splash screen runs, must leave the copied htmldatabase.db in
 * the app data folder, and must hand over to HomeActivity. Home is then built from that intent,
 * and its verse text and link text are read and checked. The whole window is drawn at 1080x1920
 * into a bitmap, one pixel comparison checks that the app icon is visible, and the picture is
 * written out as home.png.
 */
package com.solririx.bible.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.common.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start the README describes: launcher -> Home with the verse of the day; saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void splashCopiesDatabaseAndHomeShowsVerseOfTheDay() throws Exception {
        // startFromLauncher runs the splash screen through setup and drains the main looper, so
        // the database copy and the next intent are both finished by the time it returns.
        Intent next = startFromLauncher();
        assertTrue(new File(APP_DATA, "databases/htmldatabase.db").isFile());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = open(HomeActivity.class, next);
        String verse = ((TextView) home.findViewById(R.id.shareable_tv)).getText().toString();
        String link = ((TextView) home.findViewById(R.id.link_tv)).getText().toString();
        System.out.println("Home: verse of the day: " + verse.trim());
        System.out.println("Home: link: " + link);
        assertTrue(verse.trim().length() > 0);
        // The link must be some text, a space, then chapter:verse digits, for example "Yohana
        // 3:16"; the link itself is the failure message.
        assertTrue(link, link.matches(".+ \\d+:\\d+"));

        View root = home.getWindow().getDecorView();
        // The window is not attached to a real screen, so it is measured and laid out by hand at
        // the same fixed size as the bitmap before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // the book-list button (app icon) shows against the header it sits on
        View icon = home.findViewById(R.id.appicon_iv);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        int header = ((View) icon.getParent()).getLeft() + 2;
        // Compares the icon's centre pixel with a pixel two in from its parent's left edge on the
        // same row; equal colours would mean the icon blends into the header.
        assertTrue(shot.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2)
                != shot.getPixel(header, at[1] + icon.getHeight() / 2));
        // The folder comes from the screenshot.dir system property, falling back to "target"
        // relative to the working directory.
        File png = new File(System.getProperty("screenshot.dir", "target"), "home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home: screenshot saved to " + png.getAbsolutePath());
    }
}
