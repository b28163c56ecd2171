/*
 * Base for the app's Robolectric tests. Before each test it starts StandInServer and has the media
 * player report fixed media info. After each test it waits for outstanding IM replies and doll
 * HTTP calls, drains the main looper, then nulls static singletons and resets static flags by
 * reflection, so the next test's Application builds them afresh. Subclasses drive the app through
 * login, stickers, next and waitFor, which all run the main looper, and they read asynchronous SDK
 * results through Result.
 */
package com.draladex.wasee;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.util.HttpUtil;
import com.draladex.dollsdk.util.PrefsHelper;
import com.draladex.lib_uiframework.net.HttpManager;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.WSHomeActy;
import com.draladex.wasee.ui.activity.call.VideoChatPanel;
import com.draladex.wasee.ui.nim.avchat.AVChatProfile;
import com.draladex.wasee.utils.vad.recognizer.VadRecognizer;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telteria.app.TelteriaApp;
import com.telteria.wilddogauth.TelteriaAuth;
import com.telteria.wilddogauth.TelteriaAuthManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in Robolectric with the stand-in servers up. Robolectric makes a new Application
 * for every test in one process, so the process-wide singletons that a real process would build
 * once are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
// One sandbox (class loader) for every test: the stand-in servers are started once per class
// loader, and a second set would take over the process-wide settings that point at them.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * Set anew before every test by startServers. Subclasses and stickers reach the servers' state
     * through it, for example server.media.exps and server.wasee.
     */
    protected StandInServer server;

    @Before
    public void startServers() throws Exception {
        // Runs before each test method, so the servers are up before the app under test makes any
        // request.
        server = StandInServer.start();
        // The host's media player (Robolectric's) plays any address as 15 s of video without frames.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    /**
     * Runs after every test, even a failed one. Order matters: the waiting and idling come first,
     * so late callbacks still find the singletons they use, and only then are those singletons
     * nulled.
     */
    @After
    public void clearSingletons() throws Exception {
        // what the app still waits for from the IM server and the doll service is answered and
        // handled in this test, not in the next one's start
        Object core = get(NIMClient.class, null, "core");
        // core is null when the test never touched the IM client, and then there is nothing to
        // wait for.
        if (core != null) {
            // Only its emptiness is read; waitFor polls it until the map holds nothing.
            Map<?, ?> replies = (Map<?, ?>) get(core.getClass(), core, "replies");
            waitFor(replies::isEmpty);
        }
        OkHttpClient doll = (OkHttpClient) get(HttpUtil.class, null, "client");
        // No client means no doll request was made. Otherwise this waits, up to 10 s, until
        // OkHttp's dispatcher reports no running calls.
        if (doll != null) waitFor(() -> doll.dispatcher().runningCallsCount() == 0);
        // A last drain, so callbacks that those replies posted to the main looper run now, before
        // the singletons below go away.
        shadowOf(Looper.getMainLooper()).idle();
        // clear works only on static fields: Field.set with a null owner throws
        // NullPointerException for an instance field. A renamed field makes getDeclaredField throw
        // NoSuchFieldException, which fails every test's teardown.
        clear(TelteriaApp.class, "instances");
        clear(PrefsHelper.class, "instance");
        clear(HttpUtil.class, "client");
        clear(DollSdk.class, "instance");
        clear(HttpManager.class, "instance");
        clear(TelteriaAuth.class, "telteriaAuthMap");
        clear(TelteriaAuthManager.class, "instance");
        clear(UserCache.class, "instance");
        clear(NIMClient.class, "core");
        clear(Glide.class, "glide");
        clear(EventBus.class, "defaultInstance");
        clear(VadRecognizer.class, "listening");
        // Static flags that live outside the nulled singletons are reset by hand. AVChatProfile is
        // reached through getInstance because its instance is not cleared above.
        AVChatProfile.getInstance().setAVChatting(false);
        VideoChatPanel.connected = false;
        WSHomeActy.isInCall = false;
        WSHomeActy.isInHome = false;
        WSHomeActy.isActivityFinished = false;
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, not inherited ones, so type
     * must be the declaring class.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * owner is null for a static field and the object itself for an instance field, as with core's
     * replies.
     */
    private static Object get(Class<?> type, Object owner, String field) throws Exception {
        return field(type, field).get(owner);
    }

    private static void clear(Class<?> type, String field) throws Exception {
        field(type, field).set(null, null);
    }

    /**
     * Lets the main looper run until the condition holds, as the servers answer on other threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds, each sleeping 50 ms, give the 10 s the failure message names. The condition
        // is checked right after each drain, so a condition that is already true returns after one
        // idle, without sleeping.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        // Thrown as AssertionError, so a timeout fails the test the same way a failed assertion
        // does.
        throw new AssertionError("not reached in 10 s");
    }

    /** What the splash leaves: one sticker category with these stickers' icons; their bundles on the API. */
    protected void stickers(String... names) throws Exception {
        // Stored through BaseApplication's preferences, as the splash would store it; the value is
        // used as given.
        BaseApplication.getInstance().savePreference("wasee", "sticker_cat", "萌宠");
        for (String name : names) {
            // Icon files are named "0_" plus the sticker name. For example, stickers("cat") writes
            // 0_cat.png into the icon download dir with a one-byte body.
            try (FileOutputStream out = new FileOutputStream(new File(FileDownloader.getDownloadDir("wasee/stickers/icon"), "0_" + name + ".png"))) {
                out.write(new byte[]{1});
            }
            // Each bundle's bytes are the name plus " bundle", so "cat" is served as "cat bundle"
            // and a test can tell the bundles apart.
            server.media.exps.put(name, (name + " bundle").getBytes());
        }
    }

    /** Starts the activity the app asked for last, as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each call gets the next one.
        // If no activity was started it returns null, and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the same intent, so the activity sees the extras the app put in. setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Collects one asynchronous result. */
    public static class Result<T> implements com.draladex.dollsdk.ResultCallback<T> {
        /**
         * Counted down by whichever callback comes first. A later callback only overwrites its
         * field, because await is already released.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        public T data;
        public String error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFail(String error) {
            this.error = error;
            done.countDown();
        }

        /**
         * Returns itself so a test can chain .await().data. onSuccess sets data and onFail sets
         * error; the other one stays null.
         */
        public Result<T> await() throws InterruptedException {
            if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("no answer");
            return this;
        }
    }

    /**
     * Signs a user of the wasee stand-in in and keeps it as the app keeps the logged-in user: the
     * token under ("app_token", "app_token"), the user in UserCache; and logs its IM account (the
     * user's accid, with the session token) in.
     */
    public static User login(String name) throws Exception {
        StandInServer server = StandInServer.start();
        // Sign-in uses "acc_" plus the name, so login("host") passes "acc_host" and "host".
        String token = server.wasee.login("acc_" + name, name);
        BaseApplication.getInstance().savePreference("app_token", "app_token", token);
        // Serialising the server's user and reading it back as the app's User copies the fields
        // whose JSON names match in both classes. Any other field keeps its default.
        User user = new Gson().fromJson(new Gson().toJson(server.wasee.user(token)), User.class);
        UserCache.getInstance().saveUser(user);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getAccid(), token));
        // The IM login is asynchronous, so the status is polled for up to 10 s instead of being
        // awaited through a callback.
        waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        return user;
    }
}
