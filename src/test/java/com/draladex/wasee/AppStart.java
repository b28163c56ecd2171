/*
 * Follows a chain of activities in one loop: each started intent is built with Robolectric, the
 * main looper runs in 50 ms steps alongside real sleeps, and the next started intent is taken,
 * until none is pending and the wait has run out. The last activity built is then reported: its
 * visible texts depth-first, the latest dialog's texts if it is still showing, and a 480x800
 * drawing. Servers, media info, login and permissions are all set up before the first activity is
 * built.
 */
package com.draladex.wasee;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric is the app's host here. Boots the app as Android
 * would (the manifest's Application, then the launcher activity, or -Dactivity=class with
 * -Dextras=key=value,...), with the stand-in servers running; follows the activities it starts,
 * lets the main looper run for -Dwait milliseconds, prints the texts on the screen and writes
 * target/screen.png. -Dlogin=name starts with a user of the wasee stand-in logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // Every media source reports a 15000 ms duration with no preparation delay, so players get
        // a length at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // Logging in before the first activity makes that activity start as a logged-in user.
        if (!System.getProperty("login", "").isEmpty()) AppTestBase.login(System.getProperty("login"));
        // the device has its storage mounted, and the person at it grants what the app asks
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Grants exactly the permissions the manifest requests, read back through the package
        // manager.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // With no -Dactivity there is nothing to start unless the manifest has a launcher
        // activity.
        if (intent == null) throw new IllegalStateException("the manifest names no launcher activity: give -Dactivity");
        // A comma ends a value only where "key=" follows, so a value may hold commas (JSON).
        for (String pair : System.getProperty("extras", "").split(",(?=[\\w.]+=)")) {
            // An empty -Dextras gives one empty pair: indexOf returns -1, so value is the whole
            // pair, and the contains check below skips it.
            String value = pair.substring(pair.indexOf('=') + 1);
            // key=[a;b] is a list of strings, such as the image preview's image_urls
            if (value.startsWith("[") && value.endsWith("]")) intent.putStringArrayListExtra(pair.substring(0, pair.indexOf('=')), new ArrayList<>(Arrays.asList(value.substring(1, value.length() - 1).split(";"))));
            else if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), value);
        }
        Activity activity = null;
        // -Dwait counts from here and defaults to 10000 ms.
        long end = System.currentTimeMillis() + Long.getLong("wait", 10000);
        // The loop continues while time remains or an intent is pending, so an activity started
        // near the deadline is still built.
        while (intent != null || System.currentTimeMillis() < end) {
            if (intent != null) {
                // setup() takes the activity through create, start and resume and makes it
                // visible, with the extras carried on the intent.
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("started " + intent.getComponent().getClassName());
            }
            // the app's clock goes on with real time, so animations and delayed work run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // getNextStartedActivity removes the intent from the queue, so each start is built
            // only once.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // activity is always set here: the first intent is non-null, so the loop builds at least
        // one activity.
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        // Measures and lays out at exactly 480x800, so the view tree can be drawn whatever size
        // the window has.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden branches are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the texts print in layout tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
