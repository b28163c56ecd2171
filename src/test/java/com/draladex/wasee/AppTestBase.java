package com.draladex.wasee;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.util.HttpUtil;
import com.draladex.dollsdk.util.PrefsHelper;
import com.draladex.lib_uiframework.net.HttpManager;
import com.telteria.app.TelteriaApp;
import com.telteria.wilddogauth.TelteriaAuth;
import com.telteria.wilddogauth.TelteriaAuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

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

    protected StandInServer server;

    @Before
    public void startServers() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void clearSingletons() throws Exception {
        clear(TelteriaApp.class, "instances");
        clear(PrefsHelper.class, "instance");
        clear(HttpUtil.class, "client");
        clear(DollSdk.class, "instance");
        clear(HttpManager.class, "instance");
        clear(TelteriaAuth.class, "telteriaAuthMap");
        clear(TelteriaAuthManager.class, "instance");
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Collects one asynchronous result. */
    public static class Result<T> implements com.draladex.dollsdk.ResultCallback<T> {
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

        public Result<T> await() throws InterruptedException {
            if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("no answer");
            return this;
        }
    }
}
